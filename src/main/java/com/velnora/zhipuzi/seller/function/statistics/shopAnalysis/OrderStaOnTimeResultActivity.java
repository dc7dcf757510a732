/*
 * Shows a shop's order statistics as a six-column list, either by time slot from a single start
 * time or by day over a begin–end range, chosen by the intent's type extra ("1" selects by time
 * slot). initData reads the extras and sends the matching request, while initView sets the title,
 * shop name, range label and column headers and binds ItemAdapter to the shared staList. Both
 * requests reply into one callback, which parses the JSON, refills staList with the rows plus a
 * closing total row, and refreshes the adapter. The toolbar calendar icon opens a popup where
 * picking a day sets beginTime and endTime to that whole day and repeats the request.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.StaBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.KCalendar;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderStaOnTimeResultActivity extends BaseActivity {
    /**
     * Each request method creates a new dialog and stores it here, and every callback path
     * dismisses whichever dialog is current.
     */
    private MessageDialog loadingDialog;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    private String shopId;
    private String shopName;
    private ItemAdapter adapter;
    private String beginTime;
    private String endTime;
    private String type;
    private PopupWindow popupWindow;
    /**
     * Last day picked in the popup, in the calendar's dash-separated year-month-day form. While it
     * is null, the popup opens on the calendar's own month with no day highlighted.
     */
    private String selectedDate = null;
    /**
     * The same list object is handed to ItemAdapter, so clearing or filling it here and then
     * calling notifyDataSetChanged is enough to redraw the rows.
     */
    private ArrayList<StaBean> staList = new ArrayList<StaBean>();
    /**
     * Every path below closes the loading dialog first, so a failed or retried request never
     * leaves the spinner on screen.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry opens the login screen on top of this one; this activity is not finished.
            startActivity(new Intent(OrderStaOnTimeResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The rows of the previous range are not kept under a newly picked date.
            staList.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            // Both request methods pass requestCode 1, so both modes are handled by this branch.
            switch (requestCode) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Gson maps the whole response onto PublicFormatBean, and the visible rows
                    // come from data.arrayShow.
                    PublicFormatBean bean = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean.class);
                    // The table body is made visible only after a successful response has been
                    // parsed.
                    ll_body.setVisibility(View.VISIBLE);
                    staList.clear();
                    staList.addAll(bean.data.arrayShow);
                    // The summary row is built from the data.all_* fields and appended after the
                    // parsed rows, so it always shows at the bottom of the list.
                    StaBean staBean = new StaBean();
                    staBean.time = "总计";
                    staBean.percent = bean.data.all_percent;
                    staBean.todaynum = bean.data.all_today_num;
                    staBean.waimai = bean.data.all_waimai;
                    staBean.diannei = bean.data.all_diannei;
                    staBean.shouyinji = bean.data.all_shouyinji;
                    staList.add(staBean);

                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private Map<String, String> requestParams = new HashMap<String, String>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_six_sta);
        ButterKnife.bind(this);
        // The layout choice depends on type, which initData reads from the intent; while type is
        // null, this takes the by-day branch.
        if ("1".equals(type)) {
            mToolbar.setTitleText("订单按时段统计");
            mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
            mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
                @Override
                public void onBackClick() {
                    finish();
                }

                @Override
                public void onMenuClick() {
                    showCalendarPopup();
                }
            });
            mTvShopName.setText(shopName);
            // By-time mode covers a single start time, so only beginTime is shown; by-day mode
            // below shows the range with a dash between the two times.
            mTvStatisTime.setText(beginTime);

        } else {
            mToolbar.setTitleText("订单按天统计");
            mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
            mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
                @Override
                public void onBackClick() {
                    finish();
                }

                @Override
                public void onMenuClick() {
                    showCalendarPopup();
                }
            });
            mTvShopName.setText(shopName);
            mTvStatisTime.setText(beginTime + " — " + endTime);

        }

        // These header captions follow the same column order that ItemAdapter fills in item_six:
        // time, share, total orders, then the three channel counts.
        mTvOne.setText("时间");
        mTvTwo.setText("占比");
        mTvThree.setText("总订单数");
        mTvFour.setText("外卖");
        mTvFive.setText("快餐扫码下单");
        mTvSix.setText("收银机");
        adapter = new ItemAdapter(staList);
        mLvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // A type of "1" selects the time-slot request; any other value, including a missing extra,
        // falls through to the by-day request.
        if (getIntent() != null) {
            beginTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shopId");
            shopName = getIntent().getStringExtra("shopName");
            type = getIntent().getStringExtra("type");
            if ("1".equals(type)) {
                requestOrderByTime();
            } else {
                requestOrderByDay();
            }
        }


    }

    /**
     * 按天统计
     */
    private void requestOrderByDay() {
        // The dialog is attached to the activity that BaseActivity reports as current, rather than
        // to this instance directly.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("begin_time", beginTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        requestParams.putAll(map);
        // The map returned here is what is actually sent, not the raw map built above.
        HashMap<String, String> paramsMap = GetRequest.getCommonRequestParams(map);
        // Request code 1 is the only code onJsonResponse acts on, so a different code would still
        // dismiss the dialog but would leave the list unchanged.
        OkhttpUtils.getInstance().excuteOnUiThread(
                10,
                paramsMap,
                HttpUrl.chartorderbyday,
                callback, 1, OrderStaOnTimeResultActivity.this);
    }

    /**
     * 按时段统计
     */
    private void requestOrderByTime() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        // No end_time is sent in by-time mode; the server receives only the start time and the
        // shop.
        map.put("begin_time", beginTime);
        map.put("shop_id", shopId);
        requestParams.putAll(map);
        HashMap<String, String> paramsMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(
                10,
                paramsMap,
                HttpUrl.chartorderbytime,
                callback, 1, OrderStaOnTimeResultActivity.this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Uses the ViewHolder pattern over the activity's list, with one item_six row per StaBean,
     * including the trailing total row.
     */
    private class ItemAdapter extends BaseListAdapter {
        private ArrayList<StaBean> staList;

        public ItemAdapter(ArrayList<StaBean> staList) {
            super(staList);
            this.staList = staList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            StaBean staBean = staList.get(position);
            // A new row view is inflated and its six TextViews are looked up only once; recycled
            // views get their holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(OrderStaOnTimeResultActivity.this, R.layout.item_six, null);
                holder = new ViewHolder();
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.percentView = (TextView) convertView.findViewById(R.id.tv_two);
                holder.todayNumView = (TextView) convertView.findViewById(R.id.tv_three);
                holder.waimaiView = (TextView) convertView.findViewById(R.id.tv_four);
                holder.dianneiView = (TextView) convertView.findViewById(R.id.tv_five);
                holder.shouyinjiView = (TextView) convertView.findViewById(R.id.tv_six);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // All six cells are overwritten on every call, so a recycled view never keeps text
            // from the row it showed before.
            holder.timeView.setText(staBean.time);
            holder.percentView.setText(staBean.percent);
            holder.todayNumView.setText(staBean.todaynum);
            holder.waimaiView.setText(staBean.waimai);
            holder.dianneiView.setText(staBean.diannei);
            holder.shouyinjiView.setText(staBean.shouyinji);

            return convertView;
        }

        class ViewHolder {


            TextView timeView;
            TextView percentView;
            TextView todayNumView;
            TextView waimaiView;
            TextView dianneiView;
            TextView shouyinjiView;


        }
    }


    /**
     * show calendar layout.
     */
    private void showCalendarPopup() {

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_calendar2, null);
        final TextView mTextView = (TextView) contentView
                .findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) contentView
                .findViewById(R.id.popupwindow_calendar);
        RelativeLayout mMonthLeft = (RelativeLayout) contentView
                .findViewById(R.id.popupwindow_calendar_last_month);
        RelativeLayout mMonthRight = (RelativeLayout) contentView
                .findViewById(R.id.popupwindow_calendar_next_month);
        mTextView.setText(calendar.getCalendarYear() + "年"
                + calendar.getCalendarMonth() + "月");
        // Reopens the calendar on the month of the previous pick and highlights that day. The year
        // is the text before the first dash, and the month is the text between the first and last
        // dash.
        if (selectedDate != null) {
            int startYear = Integer.parseInt(selectedDate.substring(0,
                    selectedDate.indexOf("-")));
            int startMonth = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1,
                    selectedDate.lastIndexOf("-")));
            mTextView.setText(startYear + "年"
                    + startMonth + "月");
            calendar.showCalendar(startYear, startMonth);
            calendar.setCalendarDayBgColor(selectedDate,
                    R.drawable.calendar_date_focused);


        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The clicked month is parsed the same way, from the text between the first and
                // last dash of dateFormat.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                // A click on a leading or trailing day of an adjacent month only flips the page.
                // For example, if the shown month is 5 and the click lands in 4, then 5 − 4 = 1
                // and lastMonth runs. If the shown month is 1 and the click lands in 12, then 1 −
                // 12 = −11, which also counts as the previous month across the year boundary.
                if (calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();

                } else {
                    // Only a day inside the shown month is treated as a selection, and the old
                    // highlight is cleared first so that only one day stays marked.
                    calendar.removeAllBgColor();
                    calendar
                            .setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;
                    String[] date = selectedDate.split("-");
                    String year = date[0];
                    String mm = date[1];
                    String dd = date[2];
                    mTvStatisTime.setText(year + "年" + mm + "月" + dd + "日");
                    // The picked day becomes a full-day range from midnight to the last second, so
                    // by-day mode now queries just that one day.
                    beginTime = selectedDate + " 00:00:00";
                    endTime = selectedDate + " 23:59:59";
                    // The request is re-sent in the activity's current mode; its response replaces
                    // the list through the shared callback.
                    if ("1".equals(type)) {
                        requestOrderByTime();
                    } else {
                        requestOrderByDay();
                    }
                    // popupWindow is assigned before the popup is shown, so it is set by the time
                    // any day can be clicked.
                    popupWindow.dismiss();

                }
            }
        });
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                mTextView.setText(year + "年" + month + "月");
            }
        });
        mMonthLeft.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.lastMonth();


            }
        });
        mMonthRight.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextMonth();

            }
        });

        // Passing true makes the popup focusable, so it takes touch and key input while it is
        // open.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // dismiss it.
        Drawable dra = getResources().getDrawable(R.drawable.shape_popwindow_background);
        popupWindow.setBackgroundDrawable(dra);
        // The popup is anchored just below the toolbar whose menu icon opened it.
        popupWindow.showAsDropDown(mToolbar);


    }
}

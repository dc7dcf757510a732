/*
 * Shows, for each coupon, how many were issued and how many are unused in a time range, and lets
 * the user switch to a single day from a calendar popup. initData reads the range from the
 * launching intent and calls requestStatistics, which posts the range to the statistics endpoint
 * with request code 1. statisticsCallback parses the reply into couponResults and refreshes the
 * list adapter built in initView. startTime and endTime are shared by the intent, the header text
 * and each request. Picking a day in the popup overwrites both and repeats the request.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicCouponSearchResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.KCalendar;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoUseResultActivity extends BaseActivity {

    /**
     * Holds the day last picked in the popup as dash-separated year, month and day; while it is
     * null the popup opens on the calendar's own current month.
     */
    private String selectedDate = null; // 初始选择日期
    private String startTime;
    private String endTime;
    private PopupWindow calendarPopup;
    /**
     * Backs the list adapter directly, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<PublicCouponSearchResponse.CouponResult> couponResults = new ArrayList<PublicCouponSearchResponse.CouponResult>();
    /**
     * Collects every parameter map sent; putAll overwrites the begindate and enddate keys on each
     * request, so it ends up holding only the latest range.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private CouponResultAdapter adapter;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.lv_list)
    ListView mLvList;

    /**
     * 显示日期选择器
     */
    private void showCalendarPopup() {

        // 初始化日期
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView month = (TextView) contentView.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) contentView.findViewById(R.id.popupwindow_calendar);
        month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        // The month is the text between the first and last dash, so a value whose middle field is
        // 3 opens the grid on month 3 of that year with that day highlighted.
        if (selectedDate != null) {
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int month_selected = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            month.setText(year + "年" + month_selected + "月");
            calendar.showCalendar(year, month_selected); // 跳转到选择日期所在的月份
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused); // 标记选择日期
        }
        // 监听所选中的日期
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String dateFormat) {
                int month_str = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // The grid shows trailing days of neighbouring months, and tapping one turns the
                // page instead of selecting it: showing month 5 and tapping month 4 gives 1, and
                // showing 1 and tapping 12 gives 1 - 12 = -11, the year-crossing case, so both go
                // back.
                if (calendar.getCalendarMonth() - month_str == 1//跨年跳转
                        || calendar.getCalendarMonth() - month_str == -11) {
                    calendar.lastMonth();
                } else if (month_str - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month_str - calendar.getCalendarMonth() == -11) {
                    // Showing month 5 and tapping 6 gives 1, and showing 12 and tapping 1 gives 1
                    // - 12 = -11, so the page moves forward.
                    calendar.nextMonth();
                } else {
                    // Only a tap in the shown month selects: the old highlight is cleared and the
                    // new day marked, and the range becomes that whole day from 00:00:00 to
                    // 23:59:59 before the statistics are requested again.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat,
                            R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;// 最后返回给全局 date
                    String year = selectedDate.split("-")[0];
                    String month = selectedDate.split("-")[1];
                    String day = selectedDate.split("-")[2];
                    tv_statis_time.setText(year + "年" + month + "月" + day + "日");
                    String date = selectedDate;
                    startTime = date + " 00:00:00";
                    endTime = date + " 23:59:59";
                    requestStatistics();
                    // calendarPopup is assigned below before the popup is shown, so it is already
                    // set by the time a tap can arrive here.
                    calendarPopup.dismiss();
                }

            }

        });
        // 监听当前月份
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month_str) {
                month.setText(year + "年" + month_str + "月");
            }

        });
        RelativeLayout iv_calendar_last = (RelativeLayout) contentView.findViewById(R.id.popupwindow_calendar_last_month);
        iv_calendar_last.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        RelativeLayout iv_calendar_next = (RelativeLayout) contentView.findViewById(R.id.popupwindow_calendar_next_month);
        iv_calendar_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });

        // Being focusable and touchable outside, with a background drawable, lets a tap outside
        // close the popup; it drops down at full width under the toolbar.
        calendarPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        calendarPopup.showAsDropDown(mToolbar); // 无偏移量

    }


    /**
     * Sends startTime and endTime as begindate and enddate with request code 1, which is the case
     * statisticsCallback's switch matches. The common parameters are built from this map and
     * handed to the HTTP helper, which reports back through statisticsCallback.
     */
    private void requestStatistics() {

        Map<String, String> param = new HashMap<>();
        param.put("begindate", startTime);
        param.put("enddate", endTime);
        // 保存网络请求参数
        requestParams.putAll(param);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(param);

        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.notusedstatistics, statisticsCallback, 1, this);
    }

    private HttpCallback statisticsCallback = new HttpCallback() {

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int whichRequest) {

            switch (whichRequest) {
                // Replaces the list contents with data.lists from the parsed reply; the adapter
                // holds this same list, so notifyDataSetChanged is enough to redraw it.
                case 1: {
                    Gson gson = new Gson();
                    PublicCouponSearchResponse publicCouponSearchResponse = gson.fromJson(jsonObject.toString(),
                            com.velnora.zhipuzi.seller.bean.PublicCouponSearchResponse.class);
                    couponResults.clear();
                    couponResults.addAll(publicCouponSearchResponse.data.lists);
                    adapter.notifyDataSetChanged();

                }


            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            // On failure the list is emptied, so rows from an earlier range do not stay under the
            // new range header.
            couponResults.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onObjectFailure(Object o, int whichRequest, Exception error) {
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int whichRequest) {
        }
    };

    @Override
    public void initData() {
        Intent intent = getIntent();
        // NoUseTjActivity puts these extras as "yyyy-MM-dd HH:mm:00" strings; with no end time the
        // range collapses to the start value.
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            requestStatistics();
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the screen from startTime and endTime as already loaded: the menu icon opens the day
     * calendar, the shop name row is hidden, and the header shows either one date or a range.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_nouse_result);
        ButterKnife.bind(this);

        mToolbar.setTitleText("优惠券未使用统计");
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

        mTvShopName.setVisibility(View.GONE);

        String summary_start_year = null, summary_start_day = null, summary_start_month = null;
        String summary_end_year = null, summary_end_day = null, summary_end_month = null;
        // A value such as "yyyy-MM-dd HH:mm:ss" is cut at the space first, so both full timestamps
        // and bare dates yield the year, month and day fields.
        if (!TextUtils.isEmpty(startTime)) {
            if (startTime.contains(" ")) {
                summary_start_year = startTime.split(" ")[0].split("-")[0];
                summary_start_month = startTime.split(" ")[0].split("-")[1];
                summary_start_day = startTime.split(" ")[0].split("-")[2];
            } else {
                summary_start_year = startTime.split("-")[0];
                summary_start_month = startTime.split("-")[1];
                summary_start_day = startTime.split("-")[2];
            }
        }
        if (!TextUtils.isEmpty(endTime)) {
            if (endTime.contains(" ")) {
                summary_end_year = endTime.split(" ")[0].split("-")[0];
                summary_end_month = endTime.split(" ")[0].split("-")[1];
                summary_end_day = endTime.split(" ")[0].split("-")[2];
            } else {
                summary_end_year = endTime.split("-")[0];
                summary_end_month = endTime.split("-")[1];
                summary_end_day = endTime.split("-")[2];
            }

        }
        // Equal start and end, as when only a start time was passed, show a single date; otherwise
        // the two dates are joined with a dash.
        if (startTime.equals(endTime)) {
            tv_statis_time.setText(summary_start_year + "年" + summary_start_month + "月" + summary_start_day + "日");
        } else {
            tv_statis_time.setText(summary_start_year + "年" + summary_start_month + "月" + summary_start_day + "日" + "—" +
                    summary_end_year + "年" + summary_end_month + "月" + summary_end_day + "日");
        }
        // statisticsCallback refreshes this adapter, so it has to exist before a reply is handled.
        adapter = new CouponResultAdapter(couponResults);
        mLvList.setAdapter(adapter);

    }

    /**
     * Renders each CouponResult as one three-column row: the coupon name, the number sent and the
     * number not used.
     */
    private class CouponResultAdapter extends BaseListAdapter {
        private ArrayList<PublicCouponSearchResponse.CouponResult> couponList;

        public CouponResultAdapter(ArrayList<PublicCouponSearchResponse.CouponResult> objects) {
            super(objects);
            this.couponList = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicCouponSearchResponse.CouponResult couponResult = couponList.get(position);
            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated, and its three text views are cached in a
            // ViewHolder tag, only when no old row is passed in.
            if (convertView == null) {
                convertView = View.inflate(NoUseResultActivity.this, R.layout.item_three, null);
                holder = new ViewHolder();
                holder.couponNameText = (TextView) convertView.findViewById(R.id.tv_one);
                holder.sendNumText = (TextView) convertView.findViewById(R.id.tv_two);
                holder.notUsedNumText = (TextView) convertView.findViewById(R.id.tv_three);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.couponNameText.setText(couponResult.coupon_name);
            holder.sendNumText.setText(couponResult.send_num);
            holder.notUsedNumText.setText(couponResult.notused_num);

            return convertView;
        }

        class ViewHolder {
            TextView couponNameText;
            TextView sendNumText;
            TextView notUsedNumText;
        }
    }

}

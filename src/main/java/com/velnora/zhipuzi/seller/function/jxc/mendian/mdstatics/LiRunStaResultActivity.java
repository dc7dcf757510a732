/*
 * Shows one shop's profit statistics as a table and lets the user narrow it to a single day.
 * initData reads the shop and the time range from the launching intent and calls
 * requestProfitData. The response arrives in httpCallback, which refills the rows list, appends a
 * totals row and refreshes the ListView. StatResultAdapter holds that same list by reference.
 * Choosing a day in the calendar popup, opened from the toolbar menu, overwrites startTime and
 * endTime, relabels the header and requests again. Those two fields are therefore shared between
 * the request method, the popup and the header.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnora.zhipuzi.seller.bean.KuCun;
import com.velnora.zhipuzi.seller.bean.KuCunStaBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.KCalendar;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiRunStaResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Sent as the request's page number. It starts at 1 and the callback increments it whenever a
     * response carries any rows. Only initData sends it; a calendar pick sends "1" directly.
     */
    private int page = 1;
    /**
     * Backing list shared with StatResultAdapter. The callback changes the table only by mutating
     * this list and then notifying the adapter, so assigning a new list here would detach the
     * adapter from the data.
     */
    private ArrayList<KuCun> rows = new ArrayList<KuCun>();
    private StatResultAdapter adapter = null;
    private String shopName;
    private String shopId;
    private String startTime;
    private String endTime;
    /**
     * Collects every parameter map that requestProfitData builds. Keys repeat across requests, so
     * it holds the latest value for each key.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Day picked in the calendar, as the dash-separated string KCalendar reports. It is null until
     * the first pick. Once set, the popup reopens on that month with the day highlighted.
     */
    private String selectedDate=null;
    /**
     * Reassigned each time the popup is built, so the day-click handler dismisses the window that
     * is currently showing.
     */
    private PopupWindow calendarPopup;
    @Override
    public void initData() {
        // Same extra keys that MdStaticsActivity and SaleActivity use to pass the shop on. The two
        // time extras become the initial begin and end dates of the query.
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        startTime = getIntent().getStringExtra("order_start_time");
        endTime = getIntent().getStringExtra("order_end_time");

        // Requests the first page, because page is still 1 at this point.
        requestProfitData(shopId, "" + page);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_lirun_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("利润统计");
        // Calendar icon on the toolbar menu; onMenuClick below opens the day picker.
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
        // The header first shows the full range received. A calendar pick replaces it with a
        // single date.
        mTvStatisTime.setText(startTime+" —— "+endTime);

        // The adapter gets the same list instance that the callback fills.
        adapter = new StatResultAdapter(rows);
        listview.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private class StatResultAdapter extends BaseListAdapter {
        private ArrayList<KuCun> rows;

        public StatResultAdapter(ArrayList<KuCun> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Position indexes rows directly, so the totals row appended last is drawn like any
            // other row, with its rank column carrying the total label.
            KuCun model = rows.get(position);
            StatResultAdapter.ViewHolder viewHolder;
            // View-holder reuse: the eight column views are inflated and looked up only for a new
            // row view. A recycled view brings its holder back through the tag.
            if (convertView == null) {
                convertView = View.inflate(LiRunStaResultActivity.this, R.layout.item_eight, null);
                viewHolder = new StatResultAdapter.ViewHolder();
                viewHolder.tvRank = (TextView) convertView.findViewById(R.id.tv_one);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tv_three);
                viewHolder.tvTotalNum = (TextView) convertView.findViewById(R.id.tv_four);
                viewHolder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tv_five);
                viewHolder.tvTotalCost = (TextView) convertView.findViewById(R.id.tv_six);
                viewHolder.tvProfit = (TextView) convertView.findViewById(R.id.tv_seven);
                viewHolder.tvProfitPercent = (TextView) convertView.findViewById(R.id.tv_eight);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StatResultAdapter.ViewHolder) convertView.getTag();
            }
            viewHolder.tvRank.setText(model.rank);
            viewHolder.tvName.setText(model.name);
            viewHolder.tvUnit.setText(model.unit);
            viewHolder.tvTotalNum.setText(model.total_num);
            viewHolder.tvTotalPrice.setText(model.total_price);
            viewHolder.tvTotalCost.setText(model.total_cost);
            viewHolder.tvProfit.setText(model.profit);
            viewHolder.tvProfitPercent.setText(model.profit_percent);
            return convertView;
        }


        private class ViewHolder {

            private TextView tvTotalCost;

            private TextView tvTotalPrice;

            private TextView tvTotalNum;

            private TextView tvUnit;

            private TextView tvName;

            private TextView tvRank;

            private TextView tvProfit;

            private TextView tvProfitPercent;
        }
    }


    /**
     * Single callback for this screen's request. The failure path, the plain-success path and
     * onFailure itself all end by emptying the table.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object string, int requestCode, Exception error) {
            // The toast tells the user the request failed and to retry later. The list is then
            // cleared through onFailure.
            UIUtils.showToastSafe("请求失败，请稍后重试");
            onFailure(null, requestCode, error);
        }

        @Override
        public void onRetry(int requestCode) {
            // A retry is answered by opening the login screen rather than by reissuing the
            // request.
            startActivity(new Intent(LiRunStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // 3 is the request code that requestProfitData passes, so only that response fills the
            // table; other codes are ignored.
            if (requestCode == 3) {
                KuCunStaBean kuCunStaBean = new com.google.gson.Gson().fromJson(response.toString(), KuCunStaBean.class);
                // Clearing first makes each response replace the table rather than append to it,
                // so a day pick never mixes with rows from the earlier range.
                rows.clear();
                if (kuCunStaBean.data.rows.size() > 0) {
                    // The page advances only when rows came back; an empty result leaves it
                    // unchanged.
                    page++;
                }
                rows.addAll(kuCunStaBean.data.rows);

                // 追加一行总计
                KuCun model = new KuCun();
                // The totals row reuses the item model. The rank column carries the label, name
                // and unit stay blank, and the response's aggregate fields fill the numeric
                // columns, with total_money going to the price column.
                model.setRank("总计");
                model.setName("");
                model.setUnit("");
                model.setTotal_num(kuCunStaBean.data.total_num);
                model.setTotal_price(kuCunStaBean.data.total_money);
                model.setTotal_cost(kuCunStaBean.data.total_cost);
                model.setProfit(kuCunStaBean.data.total_profit);
                model.setProfit_percent(kuCunStaBean.data.total_profit_percent);

                rows.add(model);
                adapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onJsonSuccess(JSONObject obj, int requestCode) {
            // A response delivered as a plain success is treated like a failure and empties the
            // table.
            onFailure(null, requestCode, null);
        }


        @Override
        public void onFailure(Call call, int requestCode, Exception exception) {
            // Clears the table without a message; the toast comes only from onObjectFailure.
            rows.clear();
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 利润统计
     */
    private void requestProfitData(String shopId, String page) {
        // Builds the query from the shop id, the page and the current startTime and endTime
        // fields, so callers must set the time fields before calling.
        Map<String, String> map = new HashMap<String, String>();
        map.put("shop_id", shopId);
        map.put("page", page);
        map.put("begin_date", startTime);
        map.put("end_date", endTime);
        // Merged into requestParams for keeping. The map actually sent is the one GetRequest
        // builds from map.
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        // Request code 3 is what onJsonResponse checks. Changing one without the other stops the
        // table from filling.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.profitcount, httpCallback, 3, this);
    }

    private void showCalendarPopup() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);//this是activty

        final TextView monthTxt = (TextView) menuView.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) menuView.findViewById(R.id.popupwindow_calendar);
        //设置日历日期
        monthTxt.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        if (selectedDate != null) {
            // For a string in the form year-month-day, the year is the text before the first dash
            // and the month is the text between the first and last dash. parseInt drops a leading
            // zero, so "05" becomes 5.
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            monthTxt.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        //监听所选中的日期
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The grid also shows cells of the neighbouring months, so the clicked cell's
                // month is compared with the displayed month.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                //点击上个月的日期
                if ((calendar.getCalendarMonth() - month == 1) || (calendar.getCalendarMonth() - month == -11)) {
                    calendar.lastMonth();
                } else if ((month - calendar.getCalendarMonth() == 1) || (month - calendar.getCalendarMonth() == -11)) {
                    //点击下个月的日期
                    calendar.nextMonth();
                } else {
                    //点击本月的日期
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;//保存选中的日期
                    String[] dateArray = selectedDate.split("-");
                    String year = dateArray[0];
                    String month1 = dateArray[1];
                    String day = dateArray[2];
                    // A pick covers the whole day, from midnight to the last second. It is written
                    // into the shared time fields that requestProfitData reads.
                    startTime=dateFormat+" 00:00:00";
                    endTime=dateFormat+" 23:59:59";
                    mTvStatisTime.setText(year + "年" + month1 + "月" + day+"日");
                    // Sends "1" directly rather than the page field, which earlier responses may
                    // have advanced.
                    requestProfitData(shopId, "1");
                    // calendarPopup is assigned below before the window is shown, so it is set by
                    // the time any cell can be clicked.
                    calendarPopup.dismiss();
                }

            }
        });

        //监听当前月份
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                // Keeps the label in step when the grid changes, whether by the arrows or by a
                // click on a neighbouring month's cell.
                monthTxt.setText(year + "年" + month + "月");
            }
        });

        //上月监听按钮
        RelativeLayout lastMonth = (RelativeLayout) menuView.findViewById(R.id.popupwindow_calendar_last_month);
        lastMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });

        //下月监听按钮
        RelativeLayout nextMonth = (RelativeLayout) menuView.findViewById(R.id.popupwindow_calendar_next_month);
        nextMonth.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextMonth();
            }
        });
        // The popup spans the full width and its height follows its content. The last argument
        // makes it focusable so the calendar cells receive touches.
        calendarPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        // 设置点击窗口外边窗口消失
        calendarPopup.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        // Anchored directly below the toolbar.
        calendarPopup.showAsDropDown(mToolbar);

    }
}

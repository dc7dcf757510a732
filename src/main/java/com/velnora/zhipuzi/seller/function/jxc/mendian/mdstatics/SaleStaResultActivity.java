/*
 * Shows a paged sales-statistics list for one shop and time range, with a total row at the end.
 * initData reads the shop and range from the Intent and calls onRefresh. Pull-down calls onRefresh
 * and pull-up calls onLoadMore, and both send their request through requestSaleStatistics to
 * HttpUrl.salecount with resultCallback. refreshMode, set before each request, picks request code
 * 3 (replace) or 4 (append), and the callback uses that code to clear or extend dataList, which
 * the adapter shares. The toolbar calendar lets the user choose one day, which replaces the range
 * with that whole day and refreshes.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.content.Intent;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaleStaResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlvContent;
    @BindView(R.id.ll_tip)
    LinearLayout mLlTip;
    /**
     * Static, so one value is shared by every instance of this activity. It tells whether the latest
     * request replaces the list (1) or is appended to it (2); each request carries it to the
     * callback as request code 3 or 4.
     */
    private static int refreshMode = 1;
    /**
     * Next page to ask for. onRefresh resets it to 1, and it only advances when a response brings
     * at least one row, so a load-more that returns nothing asks for the same page again next
     * time.
     */
    private int page = 1;
    private KuCunAdapter adapter;
    private String endTime;

    private String startTime;

    /**
     * The same list object the adapter reads, so changing it and calling notifyDataSetChanged
     * updates the view. After each handled response, its last element is the total row.
     */
    private ArrayList<KuCun> dataList = new ArrayList<KuCun>();
    //请求参数
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * A new popup is created each time showCalendarPopup runs, and the day-click handler dismisses
     * the latest one.
     */
    private PopupWindow calendarPopup;
    /**
     * Last day picked in the calendar, as year, month and day text separated by '-', and null
     * until the first pick. When set, the calendar reopens at that month with that day
     * highlighted.
     */
    private String selectedDate = null;

    private String shopName;
    private String shopId;


    @Override
    public void onClick(View view) {

    }

    /**
     * Reads the range strings that SaleStaActivity built with seconds, then starts the first
     * request at page 1.
     */
    @Override
    public void initData() {
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        startTime = getIntent().getStringExtra("order_start_time");
        endTime = getIntent().getStringExtra("order_end_time");
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_sale_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("销量统计");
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
        // shopName, startTime and endTime are set in initData, which must have run before this for
        // the header to show them.
        mTvShopName.setText(shopName);
        mTvStatisTime.setText(startTime + " —— " + endTime);
        // BOTH turns on pull-down to refresh and pull-up to load more. The labels below use
        // (false, true) for the footer and (true, false) for the header.
        mXlvContent.setMode(PullToRefreshBase.Mode.BOTH);
        mXlvContent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mXlvContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mXlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                onRefresh();
            }
        });
        adapter = new KuCunAdapter(dataList);
        mXlvContent.setAdapter(adapter);
    }

    /**
     * Builds the month calendar popup and shows it under the toolbar. Clicking a day of a
     * neighbouring month shown in the grid only moves the calendar to that month. Clicking a day
     * of the shown month selects it as a whole-day range and refreshes the list.
     */
    private void showCalendarPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView title = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
        title.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        if (selectedDate != null) {
            // selectedDate is split at its first and last '-' to get the year and the month.
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            title.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                // The month difference decides the case, and -11 covers the turn of the year.
                // Showing month 1 and clicking a day of month 12 gives 1 - 12 = -11 here and goes
                // back a month. Showing month 12 and clicking month 1 gives 1 - 12 = -11 in the
                // second test and goes forward.
                if (calendar.getCalendarMonth() - month == 1 //跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();
                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();
                } else {
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;//更新全局变量

                    String selectDate = selectedDate;
                    String year = selectDate.split("-")[0];
                    String month1 = selectDate.split("-")[1];
                    String day = selectDate.split("-")[2];
                    mTvStatisTime.setText(year + "年" + month1 + "月" + day + "日");
                    // The whole chosen day, from 00:00:00 to 23:59:59, replaces the range from the
                    // Intent, and the header now shows only that day.
                    startTime = selectDate + " 00:00:00";
                    endTime = selectDate + " 23:59:59";
                    onRefresh();
                    calendarPopup.dismiss();

                }

            }
        });

        //监听显示月份的变化
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                title.setText(year + "年" + month + "月");
            }
        });

        //上月监听按钮
        RelativeLayout lastMonth = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
        lastMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calendar.lastMonth();
            }

        });

        //下月监听按钮
        RelativeLayout nextMonth = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
        nextMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calendar.nextMonth();
            }

        });

        // The popup is focusable and is closed by a touch outside it.
        calendarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        calendarPopup.showAsDropDown(mToolbar);
    }

    /**
     * Asks for the current page, which already points past the last loaded page, and marks the
     * request as an append.
     */
    public void onLoadMore() {
        refreshMode = 2;
        requestSaleStatistics(shopId, page + "");
    }

    /**
     * Resets to page 1 and marks the request as a replace.
     */
    public void onRefresh() {
        refreshMode = 1;
        page = 1;
        requestSaleStatistics(shopId, page + "");
    }

    /**
     * Each request sends the shop, the page and the current startTime and endTime. The map goes
     * through GetRequest.getCommonRequestParams before it is sent, and requestParams keeps the
     * latest value for each key.
     */
    private void requestSaleStatistics(String shop_id, String page) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("shop_id", shop_id);
        map.put("page", page);
        map.put("begin_date", startTime);
        map.put("end_date", endTime);
        requestParams.putAll(map);

        HashMap<String, String> handledParams = GetRequest.getCommonRequestParams(map);
        // Request code 3 (refresh) or 4 (load more) marks this call. onJsonResponse ignores any
        // other code.
        OkhttpUtils.getInstance().excuteOnUiThread(10, handledParams, HttpUrl.salecount, resultCallback, refreshMode == 1 ? 3 : 4, this);
    }

    private com.velnora.zhipuzi.seller.base.HttpCallback resultCallback = new HttpCallback() {

        // Ends the pull-to-refresh animation as the request starts, in either mode, if the list
        // view is bound.
        @Override
        public void onStart() {
            super.onStart();
            switch (refreshMode) {
                case 1:
                    if (mXlvContent != null)
                        mXlvContent.onRefreshComplete();
                    break;
                case 2:
                    if (mXlvContent == null) {
                        return;
                    }
                    mXlvContent.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onJsonResponse(JSONObject obj, int requestCode) {
            if (requestCode == 3 || requestCode == 4) {
                // A load-more answer that arrives after a later refresh was started is dropped.
                if (requestCode == 4 && refreshMode == 1) {
                    return;
                }
                com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                // Refresh (code 3) empties the list. Load more (code 4) removes only the last
                // element, the total row from the previous response, so that the new rows follow
                // the earlier ones and a fresh total goes last.
                switch (requestCode == 3 ? 1 : 2) {
                    case 1:
                        dataList.clear();
                        break;
                    case 2:
                        if (!dataList.isEmpty()) dataList.remove(dataList.size() - 1);
                        break;
                }
                KuCunStaBean bean = jsonParser.fromJson(obj.toString(), KuCunStaBean.class);
                if (bean.data.rows.size() > 0) {
                    page++;
                }
                dataList.addAll(bean.data.rows);
                // Builds the total row from total_num and total_money, with rank '总计' and an empty
                // name and unit, and appends it after the rows.
                KuCun total = new KuCun();
                total.setRank("总计");
                total.setName("");
                total.setUnit("");
                total.setTotal_num(bean.data.total_num);
                total.setTotal_price(bean.data.total_money);
                dataList.add(total);
                adapter.notifyDataSetChanged();
                // The list ends with the total row at this point, so a size of 1 means there are
                // no data rows and the tip is shown.
                if (dataList.size() > 1) {
                    mLlTip.setVisibility(View.GONE);
                } else {
                    mLlTip.setVisibility(View.VISIBLE);

                }
            }
        }

        // Handled the same way as a failure for the same request code.
        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            onFailure(null, requestCode, null);
        }

        // Shows a toast and then applies the failure handling below.
        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {
            UIUtils.showToastSafe("请求失败，请稍后重试");
            onFailure(null, requestCode, e);
        }


        // A failed refresh (code 3) empties the list, total row included. A failed load more (code
        // 4) leaves the list as it is.
        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {
            if (requestCode == 3) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
        }

        // Opens LoginActivity when the callback reports a retry.
        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(SaleStaResultActivity.this, LoginActivity.class));
        }
    };

    /**
     * Binds each KuCun to a five-column row: rank, name, unit, quantity and amount.
     */
    private class KuCunAdapter extends BaseListAdapter {
        private ArrayList<KuCun> items;

        public KuCunAdapter(ArrayList<KuCun> data) {
            super(data);
            items = data;
        }

        /**
         * Reuses the row view and its ViewHolder when convertView is given, so findViewById runs
         * only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            KuCun singleItem = items.get(position);
            // 复用convertView
            if (convertView == null) {
                convertView = View.inflate(SaleStaResultActivity.this, R.layout.item_five, null);
                mHolder = new ViewHolder();
                mHolder.rankView = (TextView) convertView.findViewById(R.id.tv_one);
                mHolder.nameView = (TextView) convertView.findViewById(R.id.tv_two);
                mHolder.unitView = (TextView) convertView.findViewById(R.id.tv_three);
                mHolder.totalNumView = (TextView) convertView.findViewById(R.id.tv_four);
                mHolder.totalPriceView = (TextView) convertView.findViewById(R.id.tv_five);
                convertView.setTag(mHolder); // view缓存
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.rankView.setText(singleItem.rank);
            mHolder.nameView.setText(singleItem.name);
            mHolder.unitView.setText(singleItem.unit);
            mHolder.totalNumView.setText(singleItem.total_num);
            mHolder.totalPriceView.setText(singleItem.total_price);
            return convertView;
        }

        private class ViewHolder {
            private TextView rankView;
            private TextView nameView;
            private TextView unitView;
            private TextView totalNumView;
            private TextView totalPriceView;
        }
    }
}

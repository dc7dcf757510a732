/*
 * Shows one store's cost statistics for a date range as a paged list that can be pulled down to
 * refresh or pulled up to load more. The store and date range come from the launching intent, and
 * a calendar popup can narrow the range to a single day. Each load builds a request through
 * requestCostCount, and requestCallback merges the JSON answer into the shared items list behind
 * CostAdapter. Every answer ends the list with a synthetic total row. pageMode and pageNumber are
 * set before each request and read again when the answer arrives, so the two must stay in step.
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

public class ChenBenResultActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.ll_tip)
    LinearLayout mLlTip;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlvContent;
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
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * The store name, store id and range bounds are read from the intent in initData, and the
     * calendar replaces the range bounds; every request sends the current shopId, beginDate and
     * endDate.
     */
    private String mendianName;
    private String shopId;
    private String beginDate;
    private String endDate;
    /**
     * Next page to request: onRefresh resets it to 1, and a response with at least one row
     * advances it, so a load-more asks for the page after the last non-empty one.
     */
    private int pageNumber = 1;
    /**
     * 1 replaces the list (refresh) and 2 appends to it (load more); each request carries it as its
     * request code, and the response handler picks the branch from that code.
     */
    private int pageMode = 1;
    private CostAdapter adapter;
    /**
     * Shared with CostAdapter by reference, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private ArrayList<KuCun> items = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Last day picked in the calendar, as a dash-separated year-month-day string; null until a day
     * is picked, which makes the next popup open on the calendar's own month.
     */
    private String selectedDate = null;
    /**
     * Replaced each time the popup opens; the day-click listener dismisses whichever popup is
     * current.
     */
    private PopupWindow calendarPopup;
    /**
     * Receives every answer to requestCostCount; the request code it is given tells a refresh (3)
     * from a load-more (4).
     */
    private HttpCallback requestCallback = new HttpCallback()
    {

        @Override
        public void onFailure(okhttp3.Call httpCall, int code, Exception error) {
            // Code 3 is a refresh, so a failed refresh empties the list rather than keeping stale
            // rows; a failed load-more leaves the rows already shown.
            if (code == 3) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onStart()
        {
            super.onStart();
            // Both branches stop the pull indicator once the request starts. The null check covers
            // a view that ButterKnife has already cleared.
            switch (pageMode)
            {
                case 1:
                {
                    if (mXlvContent == null)
                    {
                        return;
                    }
                    mXlvContent.onRefreshComplete();
                    break;
                }
                case 2:
                {
                    if (mXlvContent == null)
                    {
                        return;
                    }
                    mXlvContent.onRefreshComplete();
                    break;
                }
            }

        }

        @Override
        public void onRetry(int requestCode)
        {
            // A retry request is answered by opening the login screen.
            startActivity(new Intent(ChenBenResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode)
        {
                // requestCostCount passes 3 for a refresh and 4 for a load-more; other codes are ignored.
                if (requestCode == 3 || requestCode == 4) {
                    // A load-more answer that arrives after a later refresh was started is dropped.
                    if (requestCode == 4 && pageMode == 1) {
                        return;
                    }
                    KuCunStaBean sta;
                    switch (requestCode == 3 ? 1 : 2) {
                        case 1:
                            items.clear();
                            // Assumes the answer has data with a non-null rows list; a missing
                            // field fails on the size check below.
                            sta = new com.google.gson.Gson().fromJson(response.toString(), KuCunStaBean.class);
                            ll_body.setVisibility(View.VISIBLE);
                            if(sta.data.rows.size() >0){
                                // Example: a refresh sets pageNumber to 1 and sends page 1; if
                                // page 1 has rows, pageNumber becomes 2, so the next pull-up asks
                                // for page 2. If it comes back empty, pageNumber stays and the
                                // same page is asked again.
                                pageNumber++;
                            }
                            items.addAll(sta.data.rows);
                            // A synthetic last row labelled as the total carries the response's
                            // total count and total money; blank name, type and unit keep those
                            // cells empty.
                            KuCun last = new KuCun();
                            last.setRank("总计");
                            last.setName(" ");
                            last.setType(" ");
                            last.setUnit(" ");
                            last.setIn_storage_number(sta.data.total_num);
                            last.setTotal_price(sta.data.total_money);
                            items.add(last);
                            adapter.notifyDataSetChanged();
                            // The total row is always present, so a size above 1 means at least
                            // one real row. Otherwise the empty-data tip is shown.
                            if (items.size() > 1) {
                                mLlTip.setVisibility(View.GONE);
                            } else {
                                mLlTip.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Load-more assumes the list ends with the total row added by an earlier
                        // response. On an empty list there is nothing to remove.
                        case 2:
                            // 去掉上一页末尾的总计行
                            if (!items.isEmpty()) {
                                items.remove(items.size() - 1);
                            }
                            sta = new com.google.gson.Gson().fromJson(response.toString(), KuCunStaBean.class);
                            ll_body.setVisibility(View.VISIBLE);
                            // Load-more replaces the total row with the totals from the newest
                            // response, so the totals shown always come from the last page loaded.
                            if(sta.data.rows.size() >0){
                                pageNumber++;
                            }
                            items.addAll(sta.data.rows);
                            KuCun last1 = new KuCun();
                            last1.setRank("总计");
                            last1.setName(" ");
                            last1.setType(" ");
                            last1.setUnit(" ");
                            last1.setIn_storage_number(sta.data.total_num);
                            last1.setTotal_price(sta.data.total_money);
                            items.add(last1);
                            adapter.notifyDataSetChanged();
                            if (items.size() > 1) {
                                mLlTip.setVisibility(View.GONE);
                            } else {
                                mLlTip.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }

        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception error) {
            UIUtils.showToastSafe("请求失败，请稍后重试");
            // Shows a toast, then reuses onFailure so a failed refresh still clears the list.
            onFailure(null, requestCode, error);
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode)
        {
            // Also routes to onFailure with the same code, so a success callback for a refresh
            // (code 3) empties the list as well.
            onFailure(null, requestCode, null);
        }
    };

    @Override
    public void initView()
    {
        setContentView(R.layout.activity_public_pull_sta);
        ButterKnife.bind(this);
        // The menu icon on the toolbar opens the day-picking calendar, and back closes the screen.
        mToolbar.setTitleText("成本统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener()
        {
            @Override
            public void onBackClick()
            {
                finish();
            }

            @Override
            public void onMenuClick()
            {
                showCalendarPopup();
            }
        });
        // Column headers for the six cells that CostAdapter fills in item_six rows: rank, name,
        // type, unit, total received quantity and total purchase cost.
        mTvOne.setText("排名");
        mTvTwo.setText("名称");
        mTvThree.setText("类型");
        mTvFour.setText("单位");
        mTvFive.setText("入库总数");
        mTvSix.setText("采购总成本");

        mTvShopName.setText(mendianName);
        mTvStatisTime.setText(beginDate + " —— " + endDate);

        // BOTH enables pulling from either end. getLoadingLayoutProxy(false, true) sets the labels
        // for the bottom (load-more) end, and (true, false) sets those for the top (refresh) end.
        mXlvContent.setMode(PullToRefreshBase.Mode.BOTH);
        mXlvContent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mXlvContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mXlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        // The adapter gets the same list instance that the callback mutates.
        adapter = new CostAdapter(items);
        mXlvContent.setAdapter(adapter);
    }

    @Override
    public void initData()
    {
        // The extras give the store name and id and the start and end of the range; the range
        // strings are sent unchanged as begin_date and end_date.
        mendianName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        beginDate=getIntent().getStringExtra("order_start_time");
        endDate=getIntent().getStringExtra("order_end_time");

        // The first load runs as a refresh, so the list starts from page 1.
        onRefresh();
    }

    @Override
    public void onClick(View v) {}

    /**
     * 刷新
     */
    public void onRefresh()
    {
        // The mode is set before the request, because both the request code and the check for
        // stale load-more answers read it.
        pageMode = 1;
        pageNumber = 1;
        requestCostCount(shopId, pageNumber+"");
    }

    /**
     * 加载更多
     */
    public void onLoadMore()
    {
        // Keeps pageNumber as the last response left it.
        pageMode = 2;
        requestCostCount(shopId, pageNumber+"");
    }


    /**
     * 成本统统计数据
     */
    private void requestCostCount(String shopId, String page)
    {
        // These four fields are the screen-specific part; GetRequest.getCommonRequestParams builds
        // the final map from them before the request is sent.
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("page", page);
        params.put("begin_date", beginDate);
        params.put("end_date", endDate);
        requestParams.putAll(params);
        HashMap<String, String> finalParams = GetRequest.getCommonRequestParams(params);
        // Request code 3 marks a refresh and 4 a load-more; onJsonResponse checks for both.
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalParams, HttpUrl.costcount, requestCallback, pageMode == 1 ? 3 : 4, ChenBenResultActivity.this);
    }

    /**
     * Binds each KuCun, including the synthetic total row, to one six-column item_six row.
     */
    private class CostAdapter extends BaseListAdapter
    {
        private ArrayList<KuCun> items;

        public CostAdapter(ArrayList<KuCun> items)
        {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            KuCun item = items.get(position);
            ViewHolder holder;
            // A recycled row reuses the cached ViewHolder from its tag; only new rows are inflated
            // and looked up.
            if (convertView == null)
            {
                convertView = View.inflate(ChenBenResultActivity.this, R.layout.item_six, null);
                holder = new ViewHolder();
                holder.rankView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_two);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_three);
                holder.unitView = (TextView) convertView.findViewById(R.id.tv_four);
                holder.inStorageView = (TextView) convertView.findViewById(R.id.tv_five);
                holder.totalPriceView = (TextView) convertView.findViewById(R.id.tv_six);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();

            }
            holder.rankView.setText(item.rank);
            holder.nameView.setText(item.name);
            // The type code maps "0" to raw material and "1" to a product SKU. Any other value
            // clears the cell.
            if ("0".equalsIgnoreCase(item.type))
            {
                holder.typeView.setText("原料");
            }
            else if ("1".equalsIgnoreCase(item.type))
            {
                holder.typeView.setText("商品SKU");
            }
            else
            {
                holder.typeView.setText("");
            }
            holder.unitView.setText(item.unit);
            // The quantity and cost strings are shown as received, with no formatting.
            holder.inStorageView.setText(item.in_storage_number);
            holder.totalPriceView.setText(item.total_price);

            return convertView;
        }

        private class ViewHolder
        {
            private TextView rankView;
            private TextView nameView;
            private TextView typeView;
            private TextView unitView;
            private TextView inStorageView;
            private TextView totalPriceView;
        }
    }

    /**
     * Builds a new calendar popup under the toolbar on each menu click. Picking a day in the shown
     * month narrows the range to that day and reloads.
     */
    private void showCalendarPopup() {
        View contentView = LayoutInflater.from(ChenBenResultActivity.this).inflate(R.layout.pop_calendar2, null);
        final TextView popupwindow_calendar_month = (TextView) contentView.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) contentView.findViewById(R.id.popupwindow_calendar);
        popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        // Reopens on the month of the last picked day and marks it. The year is the text before
        // the first dash, and the month is the text between the first and last dash.
        if (selectedDate != null) {
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            String subYM = selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-"));
            int month = Integer.parseInt(subYM);
            popupwindow_calendar_month.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String dateFormat) {
                // dateFormat has the same dash-separated form, so the month is read the same way.
                String monthStr = dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-"));
                int month = Integer.parseInt(monthStr);
                // A click on a trailing or leading day of a neighbouring month only turns the
                // page. For example, when January is shown, clicking a December day gives 1 - 12 =
                // -11 and goes back a month; when December is shown, clicking a January day gives
                // 1 - 12 = -11 in the second test and goes forward.
                if (calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();

                } else {
                    // Only one day stays marked; earlier marks are cleared first.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;
                    // 选择的是具体哪一天
                    String date = selectedDate;
                    String year = date.split("-")[0];
                    String month1 = date.split("-")[1];
                    String day = date.split("-")[2];
                    // The header now names a single day instead of the range from the intent.
                    mTvStatisTime.setText(year + "年" + month1 + "月" + day + "日");
                    // The range is widened to the whole day by appending start and end times.
                    beginDate = date + " 00:00:00";
                    endDate = date + " 23:59:59";

                    // The refresh resets paging to page 1 before the popup closes.
                    onRefresh();
                    calendarPopup.dismiss();
                }
            }
        });

        // 切换月份时更新标题
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Keeps the popup title in step with the month the calendar shows, including turns
                // caused by clicking a neighbouring month's day.
                String amonth = year + "年" + month + "月";
                popupwindow_calendar_month.setText(amonth);
            }
        });

        RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) contentView.findViewById(R.id.popupwindow_calendar_last_month);
        popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View control) {
                calendar.lastMonth();
            }
        });
        RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) contentView.findViewById(R.id.popupwindow_calendar_next_month);
        popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View control) {
                calendar.nextMonth();
            }
        });
        // 一个自定义的布局，作为显示的内容
        calendarPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        // 设置焦点
        calendarPopup.setFocusable(true);
        // 控制popupwindow点击屏幕其他地方消失
        calendarPopup.setBackgroundDrawable(ChenBenResultActivity.this.getResources().getDrawable(
                R.drawable.shape_popwindow_background));// 设置背景图片
        // 设置好参数之后再show
        calendarPopup.showAsDropDown(mToolbar);


    }
}

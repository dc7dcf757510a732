/*
 * Shows a paged table of material transfer figures for one store over a date range, with columns
 * for code, name, unit, category, transferred quantity and amount, followed by a totals row. The
 * store and the initial range come from the launching intent; picking a day in a calendar popup
 * replaces the range with that single day. Pull-down and day selection restart at page 1, pull-up
 * asks for the next page, and both paths go through requestList. The callback then replaces or
 * extends the items list, which the adapter reads directly, and re-appends the totals row as the
 * last element.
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

/**
 * 原料调拨统计
 */
public class YLDiaoBoResultActivity extends BaseActivity {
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
    private Map<String, String> params = new HashMap<>();
    private PopupWindow calendarPopup;
    private String beginDate;//起始时间
    private String endDate;//结束时间
    private StockAdapter adapter;
    /**
     * Static, so every instance of this activity shares one value. Each request carries it to the
     * callback as id 3 or 4, which decides whether a response replaces the list (1) or extends it
     * (2).
     */
    private static int loadMode = 1;//1表示刷新  2表示加载下一页
    /**
     * Next page number to request; onRefresh resets it to 1 and a response raises it only when it
     * carries rows.
     */
    private int page = 1;
    /**
     * Same list object the adapter renders, so the callback edits it in place and then notifies
     * the adapter; after any handled response its last element is the totals row.
     */
    private ArrayList<KuCun> items = new ArrayList<>();
    /**
     * Day picked in the calendar as hyphen-separated year, month and day; null until the first
     * pick, and used to reopen the popup on that month with the day highlighted.
     */
    private String selectedDate = null;
    private String shopName;
    private String shopId;

    /**
     * Reads store name, store id and the start and end times from the intent extras, then starts
     * the first page-1 load.
     */
    @Override
    public void initData() {
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        beginDate = getIntent().getStringExtra("order_start_time");
        endDate = getIntent().getStringExtra("order_end_time");

        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_pull_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("原料调拨统计");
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
        mTvOne.setText("原料编号");
        mTvTwo.setText("原料名称");
        mTvThree.setText("单位");
        mTvFour.setText("分类");
        mTvFive.setText("调拨数量");
        mTvSix.setText("金额");
        mTvShopName.setText(shopName);
        mTvStatisTime.setText(beginDate + " —— " + endDate);
        // BOTH turns on both pull directions; the label proxies below with (false, true) style the
        // bottom pull-up footer, and those with (true, false) style the top pull-down header.
        mXlvContent.setMode(PullToRefreshBase.Mode.BOTH);
        mXlvContent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlvContent.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "松开加载更多...");

        mXlvContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "松开刷新...");
        mXlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }


            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        // The adapter receives the activity's items list itself, not a copy, which is why later
        // edits to items appear after notifyDataSetChanged.
        adapter = new StockAdapter(items);
        mXlvContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Renders each KuCun as one six-column row, recycling inflated rows through a ViewHolder kept
     * in the view tag.
     */
    private class StockAdapter extends BaseListAdapter {

        private ArrayList<KuCun> data;

        public StockAdapter(ArrayList<KuCun> items) {
            super(items);
            data = items;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            KuCun bean = data.get(i);
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(YLDiaoBoResultActivity.this, R.layout.item_six, null);
                holder = new ViewHolder();
                holder.tvOne = (TextView) view.findViewById(R.id.tv_one);
                holder.tvTwo = (TextView) view.findViewById(R.id.tv_two);
                holder.tvThree = (TextView) view.findViewById(R.id.tv_three);
                holder.tvFour = (TextView) view.findViewById(R.id.tv_four);
                holder.tvFive = (TextView) view.findViewById(R.id.tv_five);
                holder.tvSix = (TextView) view.findViewById(R.id.tv_six);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvOne.setText(bean.tag);
            holder.tvTwo.setText(bean.name);
            holder.tvThree.setText(bean.unit);
            holder.tvFour.setText(bean.type_name);
            holder.tvFive.setText(bean.out_storage_number);
            holder.tvSix.setText(bean.total_price);

            return view;
        }

        private class ViewHolder {
            private TextView tvOne;
            private TextView tvTwo;
            private TextView tvThree;
            private TextView tvFour;
            private TextView tvFive;
            private TextView tvSix;

        }


    }

    /**
     * Builds a fresh calendar popup under the toolbar on every call and stores it in calendarPopup
     * so the day-click handler can dismiss it.
     */
    private void showCalendarPopup() {
        final View cv = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        TextView dateShow = (TextView) cv.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) cv.findViewById(R.id.popupwindow_calendar);
        dateShow.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        if (selectedDate != null) {
            // Year is the text before the first hyphen and month the text between the first and
            // last hyphen, so the calendar opens on the month of the last pick.
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            dateShow.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Month of the clicked cell; the grid also shows greyed days from the neighbouring
                // months, which are handled first.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // A difference of 1, or -11 across a year boundary, means the click landed on a
                // previous-month day (shown month 1, clicked month 12 gives 1 - 12 = -11), so the
                // grid just steps back a month; the next branch mirrors this for following-month
                // days.
                if (calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1//跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();
                } else {
                    // A day of the shown month: highlight only it, keep it as selectedDate, show
                    // it as the statistics period, and reload.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;//最后返回给全局 date
                    String days[] = selectedDate.split("-");
                    String year = days[0];
                    String month2 = days[1];
                    String day = days[2];
                    mTvStatisTime.setText(year + "年" + month2 + "月" + day + "日");
                    // The chosen day becomes a full-day range, from 00:00:00 to 23:59:59, which
                    // requestList sends as begin_date and end_date.
                    beginDate = selectedDate + " 00:00:00";
                    endDate = selectedDate + " 23:59:59";
                    onRefresh();

                    calendarPopup.dismiss();
                }
            }
        });

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                dateShow.setText(year + "年" + month + "月");
            }
        });
        RelativeLayout lastMonth = (RelativeLayout) cv.findViewById(R.id.popupwindow_calendar_last_month);
        lastMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        RelativeLayout nextMonth = (RelativeLayout) cv.findViewById(R.id.popupwindow_calendar_next_month);
        nextMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });
        // Focusable, so it takes input until dismissed; with outside touch enabled and a
        // background drawable set, a tap outside closes it.
        calendarPopup = new PopupWindow(cv, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        calendarPopup.showAsDropDown(mToolbar);
    }

    /**
     * Sends one page query for the store and the current beginDate and endDate; the page is passed
     * as a string.
     */
    private void requestList(String shopId, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("page", page);
        params.put("begin_date", beginDate);
        params.put("end_date", endDate);
        this.params.putAll(params);
        // The request goes out with the common parameter set GetRequest builds from these four
        // values.
        HashMap<String, String> cParams = GetRequest.getCommonRequestParams(params);
        // Request id 3 (refresh) or 4 (load more) must match the id check in onJsonResponse, or the
        // response is ignored.
        OkhttpUtils.getInstance().excuteOnUiThread(10, cParams, HttpUrl.materialallotcount,
                requestCallback, loadMode == 1 ? 3 : 4, this);
    }


    /**
     * Handles answers for both load modes; ids 3 and 4 mean refresh and load-more, and other ids
     * are ignored by the response handler.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Both modes just stop the pull indicator when a request starts; the null check covers
            // a call after unbind has cleared the bound views.
            switch (loadMode) {
                case 1:
                    if (mXlvContent == null) return;
                    mXlvContent.onRefreshComplete();
                    break;
                case 2:
                    if (mXlvContent == null) return;
                    mXlvContent.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            if (id == 3 || id == 4) {
                // A load-more answer that arrives after a later refresh was started is dropped.
                if (id == 4 && loadMode == 1) {
                    return;
                }
                // Refresh discards all rows; load-more keeps them but first drops the previous
                // totals row, so exactly one totals row ends the list.
                switch (id == 3 ? 1 : 2) {
                    case 1:
                        items.clear();
                        break;
                    case 2:
                        if (!items.isEmpty()) {
                            items.remove(items.size() - 1);
                        }
                        break;
                }
                KuCunStaBean bean = new com.google.gson.Gson().fromJson(response.toString(), KuCunStaBean.class);
                ll_body.setVisibility(View.VISIBLE);
                // Example: a refresh with 10 rows leaves 11 items and page 2; a load-more with 5
                // rows removes the old total, adds 5 and a new total for 16 items and page 3; an
                // empty load-more keeps page 3.
                if (bean.data.rows.size() > 0) {
                    page++;
                }
                items.addAll(bean.data.rows);
                // Totals row built from the response's total_num and total_money, labelled in the
                // first column and blank in name, unit and category.
                KuCun total = new KuCun();
                total.setTag("总计");
                total.setName("");
                total.setUnit("");
                total.setType_name("");
                total.setOut_storage_number(bean.data.total_num);
                total.setTotal_price(bean.data.total_money);
                items.add(total);

                adapter.notifyDataSetChanged();
                // More than one item means at least one data row beside the totals row, so the
                // empty-state tip hides; with only the totals row it shows.
                if (items.size() > 1) {
                    mLlTip.setVisibility(View.GONE);
                } else {
                    mLlTip.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int id, Exception e) {
            // Only a failed refresh empties the table; a failed load-more leaves the rows already
            // shown.
            if (id == 3) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object response, int id, Exception e) {
            // Shows a retry toast, then applies the same list handling as onFailure.
            UIUtils.showToastSafe("请求失败，请稍后重试");
            onFailure(null, id, e);
        }

        @Override
        public void onRetry(int id) {
            // Opens the login screen when the HTTP layer asks for a retry.
            Intent intent = new Intent(YLDiaoBoResultActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {
            // Handled exactly like onFailure, so for a refresh id it empties the list.
            onFailure(null, id, null);
        }
    };


    // 刷新
    public void onRefresh() {
        // Setting loadMode to 1 also makes the callback drop any load-more answer still in flight.
        loadMode = 1;
        page=1;
        requestList(shopId, "" + page);
    }

    // 加载下一页
    public void onLoadMore() {
        // Asks for the current page value, which the last response with rows already advanced.
        loadMode = 2;
        requestList(shopId, page+"");
    }

}

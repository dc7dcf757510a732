/*
 * Shows one shop's damaged-goods (报损) statistics as a paged, pull-to-refresh table of SKU rows
 * followed by a totals row. The shop name, id and date range come from the launching Intent, and a
 * toolbar calendar can replace the range with one whole day. Pulling down or picking a date calls
 * onRefresh, and pulling up calls onLoadMore. Both go through requestDamagedList, and the shared
 * callback then either replaces or extends goodsList, which the adapter reads directly. The fields
 * page, loadType and loading carry the paging state from a request to its callback.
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
 * 商品报损统计
 */
public class GoodsBaoSunResultActivity extends BaseActivity {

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
    private String shopName;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Next page number to request. onRefresh resets it to 1, and it advances only when a response
     * brings at least one row.
     */
    private int page = 1;
    /**
     * Start of the queried range, sent as begin_date. It comes from the Intent, or a calendar pick
     * sets it to that day's 00:00:00.
     */
    private String beginDate;
    /**
     * End of the queried range, sent as end_date. A calendar pick sets it to the same day's
     * 23:59:59.
     */
    private String endDate;
    /**
     * This belongs to one instance of this screen. It picks the request code (3 replaces, 4
     * appends) and tells the callback whether a refresh was started since.
     */
    private int loadType = 1;//加载的类型
    /**
     * Set to true when a request is sent and back to false in the callback's onStart. While it is
     * true, onLoadMore ends the pull gesture without sending anything.
     */
    private boolean loading;// 是否有请求未返回
    /**
     * The adapter holds this same list, so changes show after notifyDataSetChanged. After a
     * response is handled, its last element is the synthetic totals row.
     */
    private ArrayList<KuCun> goodsList = new ArrayList<>();// 加载的报损数据
    /**
     * Day picked in the calendar, in the form the calendar reports, e.g. 2017-7-3. It stays null
     * until the first pick.
     */
    private String selectedDate = null;// 选中的日期
    private GoodsDamagedAdapter adapter;
    private String shopId;
    /**
     * Rebuilt on each menu click, and the day-click listener dismisses the latest one after a
     * pick.
     */
    private PopupWindow calendarPopup;//日历

    @Override
    public void initData() {
        // Reads the shop and range from the Intent, then starts the first page load.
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

        mToolbar.setTitleText("商品SKU报损统计");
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

        mTvOne.setText("商品SKU编号");
        mTvTwo.setText("商品SKU名称");
        mTvThree.setText("单位");
        mTvFour.setText("分类");
        mTvFive.setText("报损数量");
        mTvSix.setText("金额");


        mTvShopName.setText(shopName);
        // Shows the Intent range as given. A calendar pick later replaces this text with the
        // single chosen day.
        mTvStatisTime.setText(beginDate + " —— " + endDate);

        //设置刷新模式
        mXlvContent.setMode(PullToRefreshBase.Mode.BOTH);
        // In getLoadingLayoutProxy the first flag selects the pull-down header and the second the
        // pull-up footer, so these three labels belong to the footer.
        mXlvContent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mXlvContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mXlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });

        // The adapter is given goodsList itself, so the callback only has to change the list and
        // notify.
        adapter = new GoodsDamagedAdapter(goodsList);
        mXlvContent.setAdapter(adapter);

        mTvShopName.setText(shopName);
    }

    @Override
    public void onClick(View view) {

    }

    @SuppressWarnings("deprecation")
    private void showCalendarPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView tvYearMonth = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);

        // 设置默认显示当前月份
        tvYearMonth.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        // Reopening the popup jumps to the month of the last pick and highlights that day. Year
        // and month are cut out around the first and last '-' of selectedDate.
        if (selectedDate != null) {
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            tvYearMonth.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Month of the clicked cell, taken between the first and last '-'. A cell can
                // belong to a neighbouring month, and such a click only pages the calendar instead
                // of selecting.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                // Displayed minus clicked month is 1 for the previous month, or -11 across a year
                // boundary. E.g. displayed 3 and clicked 2 gives 1, and displayed 1 and clicked 12
                // gives -11; both page back.
                if (calendar.getCalendarMonth() - month == 1 // 跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 // 跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    // Reached for a cell in the following month, e.g. displayed 12 and clicked 1
                    // gives 1 - 12 = -11.
                    calendar.nextMonth();

                } else {
                    // A day in the shown month is selected. Only it stays highlighted, the range
                    // becomes that whole day, and a fresh first-page load starts before the popup
                    // closes.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;// 最后返回给全局 date
                    String year = selectedDate.split("-")[0];
                    String month1 = selectedDate.split("-")[1];//2017-7-3
                    String day = selectedDate.split("-")[2];

                    mTvStatisTime.setText(year + "年" + month1 + "月" + day + "日");
                    beginDate = selectedDate + " 00:00:00";
                    endDate = selectedDate + " 23:59:59";

                    onRefresh();
                    calendarPopup.dismiss();

                }
            }
        });

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                tvYearMonth.setText(year + "年" + month + "月");
            }
        });

        RelativeLayout lastMonth = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
        lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.lastMonth();

            }
        });

        RelativeLayout nextMonth = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.nextMonth();

            }
        });
        // Focusable and outside-touchable, so touches outside it can close it. It drops down below
        // the toolbar.
        calendarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        calendarPopup.showAsDropDown(mToolbar);
    }

    /**
     * Asks for the page held in page without resetting it. If a request is still out, it only ends
     * the pull gesture so the footer spinner does not hang.
     */
    public void onLoadMore() {
        if (loading) {
            mXlvContent.onRefreshComplete();
            return;
        }
        loadType = 2;
        requestDamagedList(shopId, "" + page);

    }

    /**
     * Restarts from page 1 without checking loading. Because loadType becomes 1, the callback
     * drops any load-more answer that was still outstanding.
     */
    public void onRefresh() {
        loadType = 1;
        page = 1;
        requestDamagedList(shopId, "" + page);
    }

    /**
     * One callback serves every request of this screen and tells them apart by request code.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Clears loading and ends the pull gesture for either load type. The null checks guard
            // against mXlvContent being null, as it is before binding and after unbind.
            loading = false;
            switch (loadType) {
                case 1:
                    if (mXlvContent != null) {
                        mXlvContent.onRefreshComplete();
                    }
                    break;
                case 2:
                    if (mXlvContent != null) {
                        mXlvContent.onRefreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {
            // Any retry request from the HTTP layer sends the user to the login screen.
            startActivity(new Intent(GoodsBaoSunResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Codes 3 (refresh) and 4 (load more) are the request codes passed in
            // requestDamagedList, so only responses to those requests are handled here.
            if (requestCode == 3 || requestCode == 4) {
                // A load-more answer that arrives after a later refresh was started is dropped.
                if (requestCode == 4 && loadType == 1) {
                    return;
                }
                switch (requestCode) {
                    case 3:
                        // A refresh discards every previous row, including the old totals row.
                        goodsList.clear();
                        break;
                    case 4:
                        // Removes the totals row the previous response appended, so only one
                        // totals row stays at the end. The emptiness check avoids removing index
                        // -1.
                        if (!goodsList.isEmpty()) {
                            goodsList.remove(goodsList.size() - 1);
                        }
                        break;
                }

                com.google.gson.Gson gson = new com.google.gson.Gson();
                KuCunStaBean bean = gson.fromJson(response.toString(), KuCunStaBean.class);

                ll_body.setVisibility(View.VISIBLE);
                // An empty page leaves page unchanged, so the next pull-up asks for that page
                // again. E.g. a refresh returning 20 rows leaves 21 list entries and page 2.
                if (bean.data.rows.size() > 0) {
                    page = page + 1;
                }
                goodsList.addAll(bean.data.rows);
                // Synthetic last row that shows 总计 in the code column, blank name, unit and type,
                // and the server's total_num and total_money.
                KuCun kuCun = new KuCun();
                kuCun.setTag("总计");
                kuCun.setName("");
                kuCun.setUnit("");
                kuCun.setType_name("");
                kuCun.setOut_storage_number(bean.data.total_num);
                kuCun.setTotal_price(bean.data.total_money);
                goodsList.add(kuCun);
                adapter.notifyDataSetChanged();

                // The totals row is always present here, so a size of 1 means no data rows and the
                // empty tip is shown.
                if (goodsList.size() > 1) {
                    mLlTip.setVisibility(View.GONE);
                } else {
                    mLlTip.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onObjectFailure(Object error, int requestCode, Exception exception) {
            // Shows a toast, then applies the same list handling as a plain failure.
            UIUtils.showToastSafe("请求失败，请稍后重试");
            onFailure(null, requestCode, exception);
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            // Only a failed refresh empties the table. A failed load-more keeps the rows already
            // shown.
            if (requestCode == 3) {
                goodsList.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            // Routed to onFailure, so for a refresh this path also empties the table.
            onFailure(null, requestCode, null);
        }
    };

    /**
     * 商品报损统计
     */
    private void requestDamagedList(String shop_id, String page) {
        // All values are strings. The map actually sent is built from these params by
        // GetRequest.getCommonRequestParams.
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("page", page);
        params.put("begin_date", beginDate);
        params.put("end_date", endDate);
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        // The callback receives request code 3 (refresh) or 4 (load more), which onJsonResponse
        // checks before touching the list.
        loading = true;
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.fooddamagedcount, callback, loadType == 1 ? 3 : 4, GoodsBaoSunResultActivity.this);
    }


    /**
     * Renders every entry of goodsList, data rows and the totals row alike, into the six-column
     * item_six layout that matches the header.
     */
    private class GoodsDamagedAdapter extends BaseListAdapter {

        private ArrayList<KuCun> items;

        public GoodsDamagedAdapter(ArrayList<KuCun> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            KuCun item = items.get(i);
            // New rows inflate the layout and cache its six TextViews in a ViewHolder stored as
            // the view's tag. Recycled rows reuse the cached views.
            if (convertView == null) {
                convertView = View.inflate(GoodsBaoSunResultActivity.this, R.layout.item_six, null);
                holder = new ViewHolder();
                holder.codeView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_two);
                holder.unitView = (TextView) convertView.findViewById(R.id.tv_three);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_four);
                holder.countView = (TextView) convertView.findViewById(R.id.tv_five);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_six);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Shows tag, which for the totals row is 总计.
            holder.codeView.setText(item.tag);// 商品SKU编号
            holder.nameView.setText(item.name);// 商品SKU名称
            holder.unitView.setText(item.unit);// 单位
            holder.typeView.setText(item.type_name);// 分类
            // For the totals row these two fields hold the server's total count and total amount.
            holder.countView.setText(item.out_storage_number);// 报损数量out_storage_number
            holder.priceView.setText(item.total_price);// 总额total_price

            return convertView;
        }

        private class ViewHolder {
            private TextView codeView;
            private TextView nameView;
            private TextView unitView;
            private TextView typeView;
            private TextView countView;
            private TextView priceView;
        }

    }
}

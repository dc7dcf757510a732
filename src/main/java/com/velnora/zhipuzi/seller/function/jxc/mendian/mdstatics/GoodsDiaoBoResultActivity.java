/*
 * Shows a paged table of per-SKU transfer totals for one shop over a date range, ending in a
 * synthetic total row. Shop, shop id and the first range come from Intent extras. Pulling down or
 * picking a day in the calendar popup reloads from page 1, and pulling up asks for the next page.
 * Each load posts shop id, page and dates to HttpUrl.foodallotcount and returns to
 * requestCallback. The callback parses the reply into KuCunStaBean and rewrites the items list
 * that the adapter shares, while page and loadMode tie each reply to the load that asked for it.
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

public class GoodsDiaoBoResultActivity extends BaseActivity {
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
     * 1 means refresh (replace the list from page 1) and 2 means load more (append the next page);
     * the request type follows it, and the response handler drops load-more replies once a refresh starts.
     */
    private int loadMode = 1;
    /**
     * Read from the "mendianName" and "mendianID" extras; shopId is sent as "shop_id" on every
     * request.
     */
    private String shopName;
    private String shopId;
    /**
     * Next page to ask for: onRefresh resets it to 1, and a reply advances it only when it brings
     * at least one row.
     */
    private int page = 1;
    /**
     * Sent as begin_date and end_date; picking a calendar day narrows them to that whole day.
     */
    private String beginDate, endDate;
    /**
     * The same list instance is handed to KuCunAdapter, so changing it and calling
     * notifyDataSetChanged redraws the table; after each handled reply its last element is the
     * total row.
     */
    private ArrayList<KuCun> items = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();
    private KuCunAdapter adapter;
    /**
     * Rebuilt on every menu tap and dismissed by the day-click listener.
     */
    private PopupWindow calendarPopup;
    /**
     * Last picked day in year-month-day form; null until the first pick, after which the popup
     * reopens on that month with the day highlighted.
     */
    private String selectedDate = null;

    /**
     * Builds a fresh calendar popup on each call and drops it below the toolbar; the header text
     * tracks the shown month through the date-changed listener.
     */
    private void showCalendarPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView tv = (TextView) contentView.findViewById(R.id.popupwindow_calendar_month);//标题
        final KCalendar calendar = (KCalendar) contentView.findViewById(R.id.popupwindow_calendar);
        RelativeLayout reLastMonth = (RelativeLayout) contentView.findViewById(R.id.popupwindow_calendar_last_month);
        RelativeLayout reNextMonth = (RelativeLayout) contentView.findViewById(R.id.popupwindow_calendar_next_month);
        tv.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        // The year is the text before the first '-', and the month the text between the first and
        // last '-'.
        if (selectedDate != null) {
            int beginYear = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));//已选日期的年份
            int beginMonth = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));//已选日期的月份
            tv.setText(beginYear + "年" + beginMonth + "月");//设置当前标题
            calendar.showCalendar(beginYear, beginMonth);//显示已选年月的日历
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        //监听所选中的日期
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            // The grid also shows spill-over days of the neighbouring months; clicking one only
            // turns the page, and only a day of the shown month is taken as a pick.
            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat
                        .lastIndexOf("-")));
                // The -11 and +11 cases cover the year wrap: with January shown, a December day
                // gives 1 - 12 = -11 and goes back; with December shown, a January day gives 1 -
                // 12 = -11 and goes forward.
                if (calendar.getCalendarMonth() - month == 1//点击上月日期，含跨年
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();
                } else if (month - calendar.getCalendarMonth() == 1 //点击下月日期，含跨年
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();
                } else {
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;//最后返回给全局 date
                    String[] split = selectedDate.split("-");
                    String year = split[0];
                    String month1 = split[1];
                    String day = split[2];
                    mTvStatisTime.setText(year + "年" + month1 + "月" + day + "日");
                    // The range runs from the first to the last second of the picked day, so the
                    // query covers exactly that day.
                    beginDate = selectedDate + " 00:00:00";
                    endDate = selectedDate + " 23:59:59";

                    // Restarts from page 1 with the new range before the popup closes.
                    onRefresh();//刷新数据
                    calendarPopup.dismiss();

                }

            }
        });
        //监听当前月份
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                tv.setText(year + "年" + month + "月");
            }
        });
        //上月监听按钮
        reLastMonth.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.lastMonth();
            }

        });

        //下月监听按钮
        reNextMonth.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextMonth();
            }

        });

        calendarPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));//设置pop背景显示
        calendarPopup.showAsDropDown(mToolbar);
    }

    /**
     * Every load goes through here. Type 3 (refresh) or 4 (load more) is passed with the request
     * and onJsonResponse handles only those, so both must change together.
     */
    private void requestData(String shopId, String page) {
        // A fresh map is built on each call, so only the given page and the current dates are
        // sent.
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("page", page);
        params.put("begin_date", beginDate);
        params.put("end_date", endDate);
        requestParams.putAll(params);
        // The map returned here, not params, is what goes out with the request.
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
            // The callback type is fixed by loadMode at send time: 3 for a refresh, 4 for a load
            // more.
            OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.foodallotcount, requestCallback, loadMode == 1 ? 3 : 4, GoodsDiaoBoResultActivity.this);

    }

    @Override
    public void initData() {
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        // These extras are shown in the header exactly as given until a calendar pick replaces
        // them.
        beginDate = getIntent().getStringExtra("order_start_time");
        endDate = getIntent().getStringExtra("order_end_time");
        // First load, page 1.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_pull_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品SKU调拨统计");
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
        mTvFive.setText("调拨数量");
        mTvSix.setText("金额");
        mTvShopName.setText(shopName);
        mTvStatisTime.setText(beginDate + " —— " + endDate);
        // BOTH enables pull-down, which calls onRefresh, and pull-up, which calls onLoadMore; the
        // (false, true) proxies set the footer labels and the (true, false) proxies the header
        // labels.
        mXlvContent.setMode(PullToRefreshBase.Mode.BOTH);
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
        // The adapter wraps the same items list the callback rewrites.
        adapter = new KuCunAdapter(items);
        mXlvContent.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * page already points past the last loaded page because each non-empty reply increments it.
     */
    public void onLoadMore() {
        loadMode = 2;
        requestData(shopId, page + "");
    }

    /**
     * Resets the paging before asking, so the reply's type 3 clears the list.
     */
    public void onRefresh() {
        loadMode = 1;
        page = 1;
        requestData(shopId, page + "");
    }

    /**
     * Shared by every request; it reads loadMode when the reply arrives, not as it was when the
     * request was sent.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            // In both modes the pull indicator is ended as soon as the request starts rather than
            // when its reply arrives.
            switch (loadMode) {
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
        public void onJsonSuccess(JSONObject jsonObject, int type) {
            onFailure(null, type, null);
        }

        @Override
        public void onJsonResponse(JSONObject object, int type) {
            // A refresh reply is always taken. A load-more reply is taken only while loadMode is
            // still 2, so one arriving after a refresh has set loadMode back to 1 is ignored.
            if (type == 3 || (type == 4 && loadMode == 2)) {
                switch (type) {
                    case 3:
                        items.clear();
                        break;
                    case 4:
                        //去掉上一页末尾的总计行
                        if (!items.isEmpty()) {
                            items.remove(items.size() - 1);
                        }
                        break;
                }
                // The whole reply is mapped by Gson, and bean.data.rows is read without a null
                // check.
                KuCunStaBean bean = new com.google.gson.Gson().fromJson(object.toString(), KuCunStaBean.class);
                ll_body.setVisibility(View.VISIBLE);
                // An empty page leaves page unchanged, so the next pull-up asks for the same page
                // again.
                if (bean.data.rows.size() > 0) {
                    page++;
                }
                items.addAll(bean.data.rows);
                // The total row puts its label in the SKU code column, blanks the text columns,
                // and carries the reply's total_num and total_money in the quantity and amount
                // columns.
                KuCun totalItem = new KuCun();
                totalItem.setTag("总计");
                totalItem.setName("");
                totalItem.setUnit("");
                totalItem.setType_name("");
                totalItem.setOut_storage_number(bean.data.total_num);
                totalItem.setTotal_price(bean.data.total_money);
                items.add(totalItem);
                adapter.notifyDataSetChanged();
                // More than one element means at least one real row besides the total, so the
                // empty tip is hidden; a reply with no rows shows the tip and a lone total row.
                if (items.size() > 1) {
                    mLlTip.setVisibility(View.GONE);
                } else {
                    mLlTip.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(okhttp3.Call request, int type, Exception e) {
            // Only a failed refresh empties the table; a failed load more keeps the rows already
            // shown.
            if (type == 3) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object failureRespString, int type, Exception e) {
            // Shows a toast, then takes the same path as onFailure with the same type.
            UIUtils.showToastSafe("请求失败，请稍后重试");
            onFailure(null, type, e);
        }

        @Override
        public void onRetry(int type) {
            // Opens the login screen without finishing this activity.
            startActivity(new Intent(GoodsDiaoBoResultActivity.this, LoginActivity.class));
        }
    };

    /**
     * 调拨统计listview适配器
     */
    private class KuCunAdapter extends BaseListAdapter {
        /**
         * Kept separately from the base class so getView can read typed KuCun rows.
         */
        private ArrayList<KuCun> items;

        public KuCunAdapter(ArrayList<KuCun> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The standard view-holder pattern: the six cells are looked up once per inflated row
            // and reused through the view tag.
            KuCun item = items.get(position);
            ItemHolder holder;
            if (convertView == null) {
                convertView = View.inflate(GoodsDiaoBoResultActivity.this, R.layout.item_six, null);
                holder = new ItemHolder();
                holder.skuCode = (TextView) convertView.findViewById(R.id.tv_one);
                holder.skuName = (TextView) convertView.findViewById(R.id.tv_two);
                holder.unit = (TextView) convertView.findViewById(R.id.tv_three);
                holder.typeName = (TextView) convertView.findViewById(R.id.tv_four);
                holder.quantity = (TextView) convertView.findViewById(R.id.tv_five);
                holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_six);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // For the total row this column shows "总计".
            holder.skuCode.setText(item.tag);
            holder.skuName.setText(item.name);
            holder.unit.setText(item.unit);
            holder.typeName.setText(item.type_name);
            // Shows the transfer quantity; the total row shows total_num here.
            holder.quantity.setText(item.out_storage_number);
            holder.totalPrice.setText(item.total_price);
            return convertView;
        }

        private class ItemHolder {
            private TextView skuCode, skuName, unit, typeName, quantity, totalPrice;
        }
    }
}

/*
 * Shows one shop's material stock-in statistics, as the toolbar title names them, as a paged list
 * for a date range. The shop and dates come from intent extras, and the range can be replaced by a
 * day picked in a calendar popup. A calendar pick or a pull-down calls onRefresh, and a pull-up
 * calls onLoadMore. Both go through requestStatistics, which sends the shop, page and dates under
 * request code 3 or 4. The shared callback parses each reply into KuCun rows, clears or extends
 * the items list the adapter also holds, and appends a total row that the next page's reply
 * removes first.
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

public class YRukuStaResultActivity extends BaseActivity {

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
     * Collects every parameter sent; putAll replaces equal keys, so it ends up holding the values
     * of the latest request.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    private String shopName;
    private String shopId;
    /**
     * Start and end of the range sent to the server: first the intent extras, after a calendar
     * pick that day with " 00:00:00" and " 23:59:59" appended.
     */
    private String beginDate;
    private String endDate;
    /**
     * Static, so every instance shares it. It reflects the most recent request, not necessarily
     * the one being answered: the request code (3 refresh, 4 pull-up) tells which one that is.
     */
    private static int requestMode = 1;//请求方式，1-刷新数据  2-上拉加载

    /**
     * Next page to request: reset to 1 by onRefresh and raised only when a reply carries rows, so
     * a pull-up after an empty page asks for the same page again.
     */
    private int page = 1;
    private StorageItemAdapter adapter;

    /**
     * The same list object the adapter renders; after each handled reply its last element is the
     * total row.
     */
    private ArrayList<KuCun> items = new ArrayList<KuCun>();

    private PopupWindow calendarPopup;
    /**
     * Null until a day is picked; afterwards the calendar's year-month-day string, split on '-'
     * when the popup reopens.
     */
    private String selectedDate = null;
    /**
     * True from onRefresh until the callback's onStart runs; meanwhile onLoadMore only ends the
     * pull animation, so no next page is merged into a list a refresh will clear.
     */
    private boolean refreshPending = false;

    /**
     * One callback serves refreshes and pull-ups alike; replies are told apart by request code,
     * not by which call sent them.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Both modes end the list's pull animation the same way; the null check covers a call
            // arriving when the list view is not bound.
            refreshPending = false;
            switch (requestMode) {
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
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            onFailure(null, requestCode, null);
        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(YRukuStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject object, int requestCode) {
            // 3 and 4 are the request codes that requestStatistics passes, so only this screen's
            // statistics responses are handled here.
            if (requestCode == 3 || requestCode == 4) {
                // A pull-up answer that arrives after a later refresh was started is dropped.
                if (requestCode == 4 && requestMode == 1) {
                    return;
                }
                switch (requestCode) {
                    case 3:
                        // A refresh reply replaces the whole list, including the old total row.
                        items.clear();
                        break;
                    case 4:
                        // 去掉上一页末尾的总计行
                        if (!items.isEmpty()) {
                            items.remove(items.size() - 1);
                        }
                        break;
                }

                // The full JSON is mapped by Gson; data.rows holds this page's rows and
                // data.total_num / total_money the totals placed in the summary row.
                KuCunStaBean kuCunStaBean = new com.google.gson.Gson().fromJson(object.toString(), KuCunStaBean.class);
                ll_body.setVisibility(View.VISIBLE);


                // Example: after a refresh page is 1, a reply with 10 rows makes it 2 and the next
                // pull-up asks for page 2; a reply with 0 rows leaves it at 2.
                if (kuCunStaBean.data.rows.size() > 0) page++;
                items.addAll(kuCunStaBean.data.rows);
                // The summary row puts the label in the first column, blanks the three text
                // columns and fills the last two with the server totals, so exactly one total
                // stays at the end after each reply.
                KuCun kuCuntotal = new KuCun();
                kuCuntotal.setTag("总计");
                kuCuntotal.setName("");
                kuCuntotal.setUnit("");
                kuCuntotal.setType_name("");
                kuCuntotal.setIn_storage_number(kuCunStaBean.data.total_num);
                kuCuntotal.setTotal_price(kuCunStaBean.data.total_money);

                items.add(kuCuntotal);
                adapter.notifyDataSetChanged();
                // Size 1 means only the total row is present, e.g. an empty result gives [total],
                // so the empty tip is shown.
                if (items.size() > 1) {
                    mLlTip.setVisibility(View.GONE);
                } else {
                    mLlTip.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            // Shows a toast, then reuses onFailure so a failed refresh empties the list as well.
            UIUtils.showToastSafe("请求失败，请稍后重试");
            onFailure(null, requestCode, e);
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            // Only a failed refresh (code 3) empties the list; a failed pull-up keeps the pages
            // already loaded.
            if (requestCode == 3) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 显示日历PopupWindow
     */
    private void showCalendarPopup() {
        // Builds a new popup on each call; the calendar and month title are local to this popup
        // and reached by the listeners below.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView mMonthText = (TextView) view.findViewById(R.id.popupwindow_calendar_month); //显示月份
        final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
        mMonthText.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        // Reopens at the previously picked month and highlights that day; parseInt drops a leading
        // zero, so "03" shows as 3 in the title.
        if (selectedDate != null) {
            String year = selectedDate.substring(0, selectedDate.indexOf("-"));
            String month = selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-"));
            mMonthText.setText(Integer.parseInt(year) + "年" + Integer.parseInt(month) + "月");
            calendar.showCalendar(Integer.parseInt(year), Integer.parseInt(month));
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The clicked cell's month is compared with the displayed one: a cell of the
                // previous month (difference 1, or -11 when the display is January and the cell
                // December) flips back, one of the next month flips forward, and only a cell of
                // the shown month is selected.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                if (calendar.getCalendarMonth() - month == 1 //跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();
                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();
                } else {
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;//最后返回给全局 date

                    String[] split = selectedDate.split("-");
                    String year = split[0];
                    String strmonth = split[1];
                    String day = split[2];
                    // Uses the split parts as given, so leading zeros stay here, unlike in the
                    // month title.
                    mTvStatisTime.setText(year + "年" + strmonth + "月" + day + "日");

                    // Replaces the intent range with a single whole day, which onRefresh then
                    // sends.
                    beginDate = selectedDate + " 00:00:00";
                    endDate = selectedDate + " 23:59:59";

                    // The refresh starts before the popup closes and already carries the new
                    // dates.
                    onRefresh();

                    calendarPopup.dismiss();
                }
            }

        });

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                mMonthText.setText(year + "年" + month + "月");
            }
        });

        //上月监听按钮
        RelativeLayout mBackLayout = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.lastMonth();
            }
        });

        //下月监听按钮
        RelativeLayout mForwardLayout = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
        mForwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.nextMonth();
            }
        });

        // Full width, content height and focusable, shown just below the toolbar.
        calendarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);

        //设置背景
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));

        //设置位置
        calendarPopup.showAsDropDown(mToolbar);
    }


    /**
     * requestMode must be set before this call, since it picks the request code; the page number
     * is sent as a string.
     */
    private void requestStatistics(String store_id, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", store_id);
        params.put("page", page);
        params.put("begin_date", beginDate);
        params.put("end_date", endDate);
        requestParams.putAll(params);
        // The specific fields are merged into the common request parameters before sending.
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(params);
        // The 3 (refresh) or 4 (pull-up) passed here is the request code that onJsonResponse checks.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.materialinstoragecount, callback, requestMode == 1 ? 3 : 4, YRukuStaResultActivity.this);


    }


    @Override
    public void initData() {
        // All four values come from the launching intent; the two dates are used as given in both
        // the request and the header text.
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        beginDate = getIntent().getStringExtra("order_start_time");
        endDate = getIntent().getStringExtra("order_end_time");
        onRefresh();
    }

    @Override
    public void initView() {
        // Binding must come before any use of the annotated fields below.
        setContentView(R.layout.activity_public_pull_sta);
        ButterKnife.bind(this);

        mToolbar.setTitleText("原料入库统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                YRukuStaResultActivity.this.finish();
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
        mTvFive.setText("入库总数");
        mTvSix.setText("金额");
        mTvShopName.setText(shopName);
        // Shows the intent range until a calendar pick replaces it with a single day.
        mTvStatisTime.setText(beginDate + " —— " + endDate);

        // BOTH enables pull-down and pull-up; getLoadingLayoutProxy(false, true) sets the footer
        // (pull-up) labels and (true, false) the header (pull-down) labels.
        mXlvContent.setMode(PullToRefreshBase.Mode.BOTH);
        mXlvContent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        mXlvContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");

        mXlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {   //上拉加载
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {  //下拉刷新
                onRefresh();
            }
        });
        // The adapter gets the same items list, so callback changes show after
        // notifyDataSetChanged.
        adapter = new StorageItemAdapter(items);
        mXlvContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 上拉加载
     */
    public void onLoadMore() {
        // Ignored while a refresh is outstanding; the pull animation is still ended so the footer
        // does not stay spinning.
        if (refreshPending) {
            mXlvContent.onRefreshComplete();
            return;
        }
        requestMode = 2;
        requestStatistics(shopId, "" + page);
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // Mode, flag and page are all set before the request, because requestStatistics reads
        // requestMode and page.
        requestMode = 1;//下拉刷新
        refreshPending = true;
        page = 1;
        requestStatistics(shopId, "" + page);
    }


    /**
     * Renders KuCun rows into the six-column item layout, reusing row views through a holder kept
     * in the view tag.
     */
    private class StorageItemAdapter extends BaseListAdapter {
        private ArrayList<KuCun> items;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final KuCun item = items.get(i);
            ItemViewHolder holder;
            if (view == null) {
                view = View.inflate(YRukuStaResultActivity.this, R.layout.item_six, null);
                holder = new ItemViewHolder();
                holder.tvOne = (TextView) view.findViewById(R.id.tv_one);
                holder.tvTwo = (TextView) view.findViewById(R.id.tv_two);
                holder.tvThree = (TextView) view.findViewById(R.id.tv_three);
                holder.tvFour = (TextView) view.findViewById(R.id.tv_four);
                holder.tvFive = (TextView) view.findViewById(R.id.tv_five);
                holder.tvSix = (TextView) view.findViewById(R.id.tv_six);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }

            // Column order matches the header labels set in initView: tag, name, unit, type,
            // quantity, price.
            holder.tvOne.setText(item.tag);
            holder.tvTwo.setText(item.name);
            holder.tvThree.setText(item.unit);
            holder.tvFour.setText(item.type_name);
            holder.tvFive.setText(item.in_storage_number);
            holder.tvSix.setText(item.total_price);
            return view;
        }

        private class ItemViewHolder {
            private TextView tvOne;
            private TextView tvTwo;
            private TextView tvThree;
            private TextView tvFour;
            private TextView tvFive;
            private TextView tvSix;

        }

        /**
         * The list goes to the base adapter and is also kept here for getView to read.
         */
        public StorageItemAdapter(ArrayList<KuCun> items) {
            super(items);
            this.items = items;
        }
    }
}

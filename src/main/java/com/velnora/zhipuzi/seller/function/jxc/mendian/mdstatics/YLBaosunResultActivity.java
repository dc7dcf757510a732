/*
 * Shows a paged, pull-to-refresh table of raw-material damage statistics for one shop over a date
 * range, ending with a total row. initData reads the shop and range from intent extras and starts
 * the first refresh; initView binds the views, labels the six columns, and wires pull-down to
 * onRefresh, pull-up to onLoadMore and the toolbar icon to a one-day calendar. Every path goes
 * through requestData, whose response reaches requestCallback, which rewrites the items list that
 * the inner adapter reads. The static loadType and pageIndex tie each response to the request that
 * produced it.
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
 * 原料报损
 */
public class YLBaosunResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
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
    @BindView(R.id.ll_tip)
    LinearLayout mLlTip;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlvContent;


    private String shopName;
    private String shopId;
    /**
     * These are sent as begin_date and end_date on every request; a calendar choice replaces them
     * with the start and end of one day.
     */
    private String beginDate;
    private String endDate;

    /**
     * 1 means refresh and 2 means load more. The value is static, so every instance of this
     * activity shares it. Each request carries it to the response callback as flag 3 or 4, which
     * decides whether to clear the list or drop the trailing total row.
     */
    private static int loadType = 1;//1是刷新，2是加载更多
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * This is the page number for the next request. onRefresh resets it to 1, and it advances only
     * after a response that has rows, so pulling up after an empty page asks for the same page
     * again.
     */
    private int pageIndex = 1;
    /**
     * The adapter shares this list by reference. After any handled response, its last entry is the
     * added total row.
     */
    private ArrayList<KuCun> items = new ArrayList<>();
    private DamagedItemAdapter adapter;
    /**
     * Kept in a field so the day-click listener can dismiss the popup once a day is chosen.
     */
    private PopupWindow popupWindow;
    /**
     * The last day chosen in the calendar, as year-month-day joined by '-'. It stays null until
     * the first choice and is used to reopen the calendar on that month.
     */
    private String selectedDate = null;

    @Override
    public void initData() {
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        beginDate = getIntent().getStringExtra("order_start_time");
        endDate = getIntent().getStringExtra("order_end_time");
        // The response handlers use the adapter and views that initView creates.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_pull_sta);
        ButterKnife.bind(this);

        mToolbar.setTitleText("原料报损统计");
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
        mTvFive.setText("报损数量");
        mTvSix.setText("金额");

        // shopName and the dates are read in initData, so these labels are filled only if that has
        // already run.
        mTvShopName.setText(shopName);
        mTvStatisTime.setText(beginDate + " —— " + endDate);

        // BOTH enables pull-down to refresh and pull-up to load more. The proxies below label the
        // bottom end (false, true) and the top end (true, false) separately.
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
                YLBaosunResultActivity.this.onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                YLBaosunResultActivity.this.onRefresh();
            }
        });

        // The adapter holds the same list object as the activity, so edits to items appear after
        // notifyDataSetChanged.
        adapter = new DamagedItemAdapter(items);
        mXlvContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        // pageIndex is not advanced here; the last response that had rows already advanced it.
        loadType = 2;
        requestData(shopId, "" + pageIndex);
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        // With loadType 1 the request is sent with flag 3, so its response clears the list instead
        // of appending.
        loadType = 1;
        pageIndex = 1;
        requestData(shopId, "" + pageIndex);
    }

    /**
     * 显示日历对话框
     */
    private void showCalendarPopup() {
        final View v = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView tv_month = (TextView) v.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) v.findViewById(R.id.popupwindow_calendar);
        tv_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        // Reopen on the previously chosen month and highlight that day. The year is the text
        // before the first '-', and the month is the text between the first and last '-'.
        if (selectedDate != null) {
            int dateYear = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int dateMonth = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
            tv_month.setText(dateYear + "年" + dateMonth + "月");
            calendar.showCalendar(dateYear, dateMonth);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // A click on a neighbouring month's day shown in the grid only moves the calendar.
                // The 1 and -11 checks cover the year boundary: viewing month 1 and clicking a day
                // of month 12 gives 1 - 12 = -11, so lastMonth is called.
                if (calendar.getCalendarMonth() - month == 1 || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();
                } else if (month - calendar.getCalendarMonth() == 1 || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();
                } else {
                    // For a day of the shown month: highlight only that day, show it in the header
                    // as year, month and day, narrow the range to that whole day, reload from page
                    // 1 and close the popup.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;
                    String timeDday = selectedDate;
                    String year = timeDday.split("-")[0];
                    String month2 = timeDday.split("-")[1];
                    String day = timeDday.split("-")[2];
                    mTvStatisTime.setText(year + "年" + month2 + "月" + day + "日");

                    // Choosing day D gives the range D 00:00:00 to D 23:59:59, so the statistics
                    // cover exactly that day.
                    beginDate = selectedDate+" 00:00:00";
                    endDate = selectedDate+" 23:59:59";

                    onRefresh();
                    popupWindow.dismiss();
                }
            }
        });
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                tv_month.setText(year + "年" + month + "月");
            }
        });

        RelativeLayout lastMonth = (RelativeLayout) v.findViewById(R.id.popupwindow_calendar_last_month);
        lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        RelativeLayout nextMonth = (RelativeLayout) v.findViewById(R.id.popupwindow_calendar_next_month);
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });


        // The popup is focusable and accepts outside touches, so it closes on a tap outside. It
        // drops down under the toolbar.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_popwindow_background));
        popupWindow.showAsDropDown(mToolbar);
    }


    /**
     * One callback serves every request. It tells a refresh from a load-more by the flag passed in
     * requestData, and it also checks the current loadType.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // For either kind of request, the pull indicator is stopped as soon as the request
            // starts, not when the data arrives.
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
                default:
                    break;
            }
        }


        @Override
        public void onRetry(int flag) {
            // When the callback asks for a retry, the login screen is opened.
            startActivity(new Intent(YLBaosunResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object response, int flag, Exception e) {
            // Shows a toast, then reuses onFailure, so a failed refresh also empties the list.
            UIUtils.showToastSafe("请求失败，请稍后重试");
            onFailure(null, flag, e);
        }

        @Override
        public void onFailure(okhttp3.Call call, int flag, Exception e) {
            // Only a failed refresh (flag 3) clears the rows; a failed load-more keeps what is
            // already shown.
            if (flag == 3) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int flag) {
            onFailure(null, flag, null);
        }

        @Override
        public void onJsonResponse(JSONObject result, int flag) {
            // 3 (refresh) or 4 (load more) is the flag passed to excuteOnUiThread in requestData.
            // Responses carrying any other flag are ignored.
            if (flag == 3 || flag == 4) {
                // A load-more answer that arrives after a later refresh was started is dropped.
                if (flag == 4 && loadType == 1) {
                    return;
                }
                // A refresh drops all old rows. A load-more drops only the last entry, which is
                // the previous total row, so the new rows follow the real rows and a fresh total
                // is appended.
                switch (flag == 3 ? 1 : 2) {
                    case 1:
                        items.clear();
                        break;
                    case 2:
                        if (!items.isEmpty()) {
                            items.remove(items.size() - 1);
                        }
                        break;
                }

                // This local name hides the items field, which is why the list is reached below as
                // YLBaosunResultActivity.this.items.
                KuCunStaBean items = new com.google.gson.Gson().fromJson(result.toString(), KuCunStaBean.class);
                ll_body.setVisibility(View.VISIBLE);


                // Advance only when this page returned rows. For example, page 1 with rows makes
                // the next pull-up request page 2.
                if (items.data.rows.size() > 0) {
                    pageIndex ++;
                }
                YLBaosunResultActivity.this.items.addAll(items.data.rows);

                // The added last row puts 总计 in the first column and the server's total quantity
                // and total money in the last two, leaving the other columns blank.
                KuCun totalItem = new KuCun();
                totalItem.setTag("总计");
                totalItem.setName("");
                totalItem.setUnit("");
                totalItem.setType_name("");
                totalItem.setOut_storage_number(items.data.total_num);
                totalItem.setTotal_price(items.data.total_money);
                YLBaosunResultActivity.this.items.add(totalItem);
                adapter.notifyDataSetChanged();

                // The total row is always present at this point, so more than one entry means at
                // least one real row. Otherwise the empty-state tip is shown.
                if (YLBaosunResultActivity.this.items.size() > 1) {
                    mLlTip.setVisibility(View.GONE);
                } else {
                    mLlTip.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    /**
     * 请求数据
     */
    private void requestData(String shop_id, String page) {
        // beginDate and endDate are read when the call is made, so a calendar choice applies to
        // this request and every later one.
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("page", page);
        params.put("begin_date", beginDate);
        params.put("end_date", endDate);
        requestParams.putAll(params);
        //添加公共请求参数
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(params);
        // The callback receives 3 (refresh) or 4 (load more) as its flag, and onJsonResponse checks
        // for those values.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.materialdamagedcount, requestCallback, loadType == 1 ? 3 : 4, this);
    }


    /**
     * Renders each KuCun as one item_six row: tag, name, unit, type name, out-storage number and
     * total price, in the order of the header labels set in initView.
     */
    private class DamagedItemAdapter extends BaseListAdapter {
        private ArrayList<KuCun> items;

        public DamagedItemAdapter(ArrayList<KuCun> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KuCun item = items.get(position);

            // A recycled row brings its holder in the view tag, so findViewById runs only when a
            // new row is inflated.
            DamagedItemHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(YLBaosunResultActivity.this, R.layout.item_six, null);
                holder = new DamagedItemHolder();
                holder.tvOne = (TextView) convertView.findViewById(R.id.tv_one);
                holder.tvTwo = (TextView) convertView.findViewById(R.id.tv_two);
                holder.tvThree = (TextView) convertView.findViewById(R.id.tv_three);
                holder.tvFour = (TextView) convertView.findViewById(R.id.tv_four);
                holder.tvFive = (TextView) convertView.findViewById(R.id.tv_five);
                holder.tvSix = (TextView) convertView.findViewById(R.id.tv_six);
                convertView.setTag(holder);
            } else {
                holder = (DamagedItemHolder) convertView.getTag();
            }

            holder.tvOne.setText(item.tag);
            holder.tvTwo.setText(item.name);
            holder.tvThree.setText(item.unit);
            holder.tvFour.setText(item.type_name);
            holder.tvFive.setText(item.out_storage_number);
            holder.tvSix.setText(item.total_price);

            return convertView;
        }

        private class DamagedItemHolder {
            private TextView tvOne;
            private TextView tvTwo;
            private TextView tvThree;
            private TextView tvFour;
            private TextView tvFive;
            private TextView tvSix;
        }
    }
}

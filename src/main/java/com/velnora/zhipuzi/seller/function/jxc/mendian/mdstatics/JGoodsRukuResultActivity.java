/*
 * Shows a paged table of per-SKU warehousing (入库) counts and amounts for one shop and date range,
 * with a server-supplied totals row at the end. initView binds the views and wires pull-down to
 * onRefresh and pull-up to onLoadMore, and initData reads the shop and dates from the Intent and
 * starts the first refresh. Both paths set listMode and call requestPage, and the reply comes back
 * to httpCallback. The callback fills or extends kuCunList, appends the totals row and notifies
 * KuCunAdapter. The calendar popup narrows the range to one chosen day and refreshes.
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

public class JGoodsRukuResultActivity extends BaseActivity {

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
     * Whether the latest request replaces the list (1) or extends it (2). Each request carries the
     * same choice as its id (3 or 4) to onJsonResponse. Being static, it is shared by every
     * instance of this screen.
     */
    private static int listMode = 1; // 1刷新，2加载更多
    private Map<String, String> requestParams = new HashMap<>();

    private String shopId;
    private String shopName;

    /**
     * Next page to ask for. onRefresh resets it to 1, and it moves up only when a reply carries
     * rows. For example, a refresh asks for page 1 and gets 20 rows, so page becomes 2. If the
     * pull-up that asks for page 2 then gets no rows, page stays 2 and the next pull-up asks for
     * page 2 again.
     */
    private int page = 1;
    private KuCunAdapter adapter;
    /**
     * The adapter holds this same list object, so changes show after notifyDataSetChanged. After
     * any handled reply its last element is the synthetic totals row.
     */
    private ArrayList<KuCun> kuCunList = new ArrayList<KuCun>();
    private PopupWindow calendarPopup;
    /**
     * Null until a day is picked in the popup. After that it holds the calendar's date text, three
     * parts split by '-' with the year first.
     */
    private String selectedDate = null;

    /**
     * These start as the Intent's range and are replaced by one day's bounds when a date is
     * picked. requestPage reads them on every call.
     */
    private String beginDate;
    private String endDate;

    private HttpCallback httpCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            switch (listMode) {
                case 1:
                    if (mXlvContent != null) {
                        mXlvContent.onRefreshComplete();
                    }
                    break;
                case 2:
                    if (mXlvContent == null) {
                        return;
                    } else {
                        mXlvContent.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRetry(int id) {
            // Any retry signal opens LoginActivity instead of sending the request again.
            startActivity(new Intent(JGoodsRukuResultActivity.this, LoginActivity.class));
        }


        @Override
        public void onFailure(okhttp3.Call call, int id, Exception ex) {
            // Only a failed refresh (id 3) empties the table, so rows from the earlier range or
            // page set do not stay. A failed load-more (id 4) keeps what is already shown.
            if (id == 3) {
                kuCunList.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int id) {
            // This path is handled the same as a failure, so for id 3 the list is emptied.
            onFailure(null, id, null);
        }

        @Override
        public void onObjectFailure(Object failureReason, int id, Exception e) {
            // Shows a toast, then applies the same id-based clearing as onFailure.
            UIUtils.showToastSafe("请求失败，请稍后重试");
            onFailure(null, id, e);
        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Id 3 (refresh) or 4 (load more) is the request id passed in requestPage, so only
            // replies from that call are handled here. A load-more reply that arrives after a
            // later refresh was started is dropped.
            if (id == 4 && listMode == 1) {
                return;
            }
            switch (id) {
                case 3:
                case 4:
                    // 刷新时清空；加载更多时先去掉上次的总计行
                    switch (id == 3 ? 1 : 2) {
                        case 1:
                            kuCunList.clear();
                            break;
                        case 2:
                            if (!kuCunList.isEmpty()) {
                                kuCunList.remove(kuCunList.size() - 1);
                            }
                            break;
                        default:
                            break;
                    }

                    // The whole reply is parsed with Gson, and beans.data and data.rows are used
                    // without null checks.
                    KuCunStaBean beans = new com.google.gson.Gson().fromJson(response.toString(), KuCunStaBean.class);
                    ll_body.setVisibility(View.VISIBLE);
                    if (beans.data.rows.size() > 0) {
                        page++;
                    }
                    kuCunList.addAll(beans.data.rows);


                    // The totals row is built from the server's total_num and total_money, not
                    // summed from the rows. Its "总计" tag shows in the first column, and its other
                    // text columns are blank.
                    KuCun hou = new KuCun();
                    hou.setTag("总计");
                    hou.setName("");
                    hou.setUnit("");
                    hou.setType_name("");
                    hou.setIn_storage_number(beans.data.total_num);
                    hou.setTotal_price(beans.data.total_money);
                    kuCunList.add(hou);

                    adapter.notifyDataSetChanged();

                    // The threshold is 1, not 0, because the totals row is always present. A
                    // refresh that returns no rows leaves one element and shows the tip.
                    if (kuCunList.size() > 1) {
                        mLlTip.setVisibility(View.GONE);
                    } else {
                        mLlTip.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void initData() {

        // The Intent keys are "mendianName", "mendianID", "order_start_time" and "order_end_time".
        // onRefresh then sends the first request with them.
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        beginDate = getIntent().getStringExtra("order_start_time");
        endDate = getIntent().getStringExtra("order_end_time");
        onRefresh();

    }

    @Override
    public void initView() {
        // The header texts give the order of the six columns that KuCunAdapter fills.
        setContentView(R.layout.activity_public_pull_sta);
        ButterKnife.bind(this);

        mToolbar.setTitleText("商品SKU入库统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {
                showDatePopup();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        mTvOne.setText("商品SKU编号");
        mTvTwo.setText("商品SKU名称");
        mTvThree.setText("单位");
        mTvFour.setText("分类");
        mTvFive.setText("入库总数");
        mTvSix.setText("金额");

        mTvShopName.setText(shopName);
        // Shows the raw begin and end strings. Picking a day replaces this with a single
        // year年month月day日 label.
        mTvStatisTime.setText(beginDate + " —— " + endDate);

        // BOTH turns on pull-down and pull-up. getLoadingLayoutProxy(false, true) sets the footer
        // (pull-up) labels, and (true, false) sets the header labels.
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

        // The adapter is given the same kuCunList, so the callback's edits feed it directly.
        adapter = new KuCunAdapter(kuCunList);
        mXlvContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Asks for the current page without changing it. page only advances once a reply with rows
     * arrives.
     */
    public void onLoadMore() {
        listMode = 2;
        requestPage(shopId, "" + page);
    }

    public void onRefresh() {
        // listMode must be set before requestPage runs, since the request id (3 or 4) is chosen
        // from it at send time.
        listMode = 1;
        page = 1;
        requestPage(shopId, "" + page);
    }

    /**
     * The page number goes as a string. begin_date and end_date come from the fields, which the
     * date popup can overwrite. Request id 3 (refresh) or 4 (load more) routes the reply to the
     * matching case in onJsonResponse.
     */
    private void requestPage(String mendianID, String p) {
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", mendianID);
        map.put("page", p);
        map.put("begin_date", beginDate);
        map.put("end_date", endDate);
        requestParams.putAll(map);
        // Only the four parameters built here are sent, wrapped by
        // GetRequest.getCommonRequestParams.
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.foodinstoragecount, httpCallback, listMode == 1 ? 3 : 4, this);
    }

    private class KuCunAdapter extends BaseListAdapter {

        private ArrayList<KuCun> items;

        public KuCunAdapter(ArrayList<KuCun> list) {
            super(list);
            items = list;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            KuCun item = items.get(i);
            ViewHolder vh;
            if (view == null) {
                view = View.inflate(JGoodsRukuResultActivity.this, R.layout.item_six, null);
                vh = new ViewHolder();
                vh.codeView = (TextView) view.findViewById(R.id.tv_one);
                vh.nameView = (TextView) view.findViewById(R.id.tv_two);
                vh.unitView = (TextView) view.findViewById(R.id.tv_three);
                vh.categoryView = (TextView) view.findViewById(R.id.tv_four);
                vh.storageView = (TextView) view.findViewById(R.id.tv_five);
                vh.priceView = (TextView) view.findViewById(R.id.tv_six);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            vh.codeView.setText(item.tag);
            vh.nameView.setText(item.name);
            vh.unitView.setText(item.unit);
            vh.categoryView.setText(item.type_name);
            vh.storageView.setText(item.in_storage_number);
            vh.priceView.setText(item.total_price);

            return view;
        }

        private class ViewHolder {
            private TextView codeView;
            private TextView nameView;
            private TextView unitView;
            private TextView categoryView;
            private TextView storageView;
            private TextView priceView;
        }
    }

    private void showDatePopup() {
        // Builds a new popup on each menu tap. The header starts at the calendar's own year and
        // month.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);

        popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

        // A day picked earlier reopens its month and highlights it. The year is the text before
        // the first '-', and the month is the text between the first and last '-'.
        if (selectedDate != null) {
            int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));

            popupwindow_calendar_month.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // A tap on a day of the neighbouring month pages the calendar instead of choosing
                // it, and -11 handles the year wrap. For example, showing month 1 and tapping a
                // month-12 day gives 1 - 12 = -11, so lastMonth runs. Showing month 12 and tapping
                // a month-1 day gives the same difference the other way, so nextMonth runs.
                if (calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();
                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();
                } else {
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;
                    String[] split = selectedDate.split("-");
                    String year = split[0];
                    String month_ = split[1];
                    String day = split[2];
                    mTvStatisTime.setText(year + "年" + month_ + "月" + day + "日");

                    // The range becomes the whole chosen day. It is set before onRefresh because
                    // requestPage reads beginDate and endDate, and onRefresh also resets page to
                    // 1.
                    beginDate = selectedDate + " 00:00:00";
                    endDate = selectedDate + " 23:59:59";

                    onRefresh();
                    calendarPopup.dismiss();

                }
            }
        });

        //监听显示的年月变化
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            public void onCalendarDateChanged(int year, int month) {
                // Keeps the month header in step whenever the calendar pages, whether by buttons
                // or by a neighbouring-day tap.
                popupwindow_calendar_month.setText(year + "年" + month + "月");
            }
        });

        //上月监听按钮
        RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
        popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.lastMonth();
            }
        });

        //下月监听按钮
        RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
        popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextMonth();
            }
        });

        // The popup is focusable and closes on outside touches. It drops down under the toolbar.
        calendarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarPopup.setTouchable(true);
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        calendarPopup.showAsDropDown(mToolbar);
    }

}

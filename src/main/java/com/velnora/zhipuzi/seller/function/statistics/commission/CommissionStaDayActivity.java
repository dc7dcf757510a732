/*
 * Lists the commission records of a single day, page by page, in a pull-to-refresh list fetched
 * from HttpUrl.waiterrecoredlist. The day arrives as a yyyy-MM-dd extra and is kept as separate
 * year, month and day strings that every request sends. Pulling down calls onRefresh, which resets
 * page to 1 and marks the next reply as a replacement; pulling up calls onLoadMore, which asks for
 * the current page and appends. Both share refreshMode, refreshing and page with requestCallback,
 * which fills records, the same list the adapter holds. Picking a new date rewrites the date
 * fields and refreshes; tapping a row opens CommissionDetailActivity.
 */
package com.velnora.zhipuzi.seller.function.statistics.commission;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CommissionStaDayActivity extends BaseActivity {

    private String days;//转过来的时间  yyyy-MM-dd
    /**
     * Collects the keys of the latest request; each loadRecords call overwrites page, year, month
     * and day here.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private String year;
    private String month;
    private String day;
    /**
     * Next page to request: onRefresh resets it to 1, and a reply raises it only when it carries
     * at least one row, so an empty page is asked for again on the next pull-up.
     */
    private int page = 1;
    /**
     * Shared by reference with the adapter, so clearing or adding here followed by
     * notifyDataSetChanged redraws the list.
     */
    private ArrayList<PublicFormatBean.PublicRows> records = new ArrayList<PublicFormatBean.PublicRows>();
    private CommissionDayAdapter adapter;
    // 3 = refresh, 4 = load more
    private static int refreshMode = 3;
    // True while a refresh request has not yet been answered.
    private boolean refreshing;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    /**
     * Sends one list request for the given page and date; request code 2 routes the reply to the
     * case 2 branch of onJsonResponse. The local map is merged into params before
     * GetRequest.getCommonRequestParams produces the map that is sent.
     */
    private void loadRecords(String page, String year, String month, String day) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        this.params.putAll(params);
        params = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.waiterrecoredlist, requestCallback, 2, this);
    }

    @Override
    public void initData() {
        // The extra must be yyyy-MM-dd or longer: year comes from indexes 0–3, month from 5–6 and
        // day from 8–9, and a null or shorter value throws here.
        days = getIntent().getStringExtra("days");
        year = days.substring(0, 4);
        month = days.substring(5, 7);
        day = days.substring(8, 10);
        // The first load goes through onRefresh so the page counter and replace mode are set as
        // for a pull-down.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_commission_sta_day);
        ButterKnife.bind(this);
        mToolbar.setTitleText("提成统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // onClick parses this text back by position, so it must stay in yyyy-MM-dd layout.
        tvTime.setText(days);
        adapter = new CommissionDayAdapter(records);
        mXlistView.setAdapter(adapter);
        // BOTH enables the pull-down header, wired to onRefresh, and the pull-up footer, wired to
        // onLoadMore.
        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        Drawable drawable = getResources().getDrawable(R.color.transparent);
        mXlistView.getRefreshableView().setSelector(drawable);
        // Proxy (false, true) sets the pull-up footer labels; (true, false) below sets the
        // pull-down header labels.
        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示

        mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示
        mXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                onRefresh();
            }
        });
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions here count the list's refresh header as row 0, so records are indexed
                // with position - 1: tapping the first record gives position 1 and records.get(0).
                Intent intent = new Intent(BaseActivity.getCurrentActivity(), CommissionDetailActivity.class);
                intent.putExtra("order_id", records.get(position - 1).order_id);
                intent.putExtra("is_refund", records.get(position - 1).is_refund);
                startActivity(intent);
            }
        });
    }

    private HttpCallback requestCallback = new HttpCallback() {

        // Clears refreshing so pull-ups are accepted again and stops the list's refresh animation;
        // both modes do the same, and the null check covers an unbound view.
        @Override
        public void onStart() {
            super.onStart();
            refreshing = false;
            switch (refreshMode) {
                case 3:
                    if (mXlistView != null) {
                        mXlistView.onRefreshComplete();
                    }
                    break;
                case 4:
                    if (mXlistView != null) {
                        mXlistView.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onJsonResponse(org.json.JSONObject response, int requestCode) {
            switch (requestCode) {
                case 2:
                    // A refresh (mode 3) replaces the rows; a load-more (mode 4) appends to them.
                    if (refreshMode == 3) {
                        records.clear();
                    }
                    PublicFormatBean bean = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                    // Example: a refresh asks for page 1 and gets rows, so page becomes 2; the
                    // next pull-up asks for page 2, and if that comes back empty page stays 2 and
                    // nothing is added.
                    if (bean.data.recoreds.size() > 0) {
                        page++;
                    }
                    records.addAll(bean.data.recoreds);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(org.json.JSONObject response, int requestCode) {
        }

        // A failed load-more keeps the pages shown; a failed refresh clears the previous day's rows.
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (refreshMode == 3) {
                records.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(getCurrentActivity(),LoginActivity.class));
        }
    };

    //加载更多
    public void onLoadMore() {
        // A pull-up while a refresh is still unanswered only ends the footer animation, so no page
        // is appended to rows the refresh is about to clear.
        if (refreshing) {
            mXlistView.onRefreshComplete();
            return;
        }
        refreshMode = 4;
        loadRecords("" + page, year, month, day);


    }


    //刷新
    public void onRefresh() {
        // Mode 3 tells requestCallback to clear records before adding, and refreshing blocks
        // onLoadMore until the callback's onStart resets it.
        refreshMode = 3;
        refreshing = true;
        page = 1;
        loadRecords("" + page, year, month, day);


    }

    @Override
    @OnClick({R.id.ll_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                final View timepickerview = LayoutInflater.from(BaseActivity.getCurrentActivity()).inflate(R.layout.timepicker, null);
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(BaseActivity.getCurrentActivity());
                final DateTimeWheel wheel = new DateTimeWheel(timepickerview, false);
                wheel.textSize = timePickerBuilder.getTextSize();
                String startTime = tvTime.getText().toString();
                int year;
                int month;
                int day;
                // An empty label falls back to today's date from Calendar.
                if (TextUtils.isEmpty(startTime)) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    year = Integer.parseInt(startTime.substring(0, 4));
                    // Calendar months are 0-based, so the 1-based month in the text is lowered by
                    // one: a label month of 03 seeds the wheel with 2.
                    month = Integer.parseInt(startTime.substring(5, 7)) - 1;
                    day = Integer.parseInt(startTime.substring(8, 10));
                }
                wheel.setDate(year, month, day);

                // The custom layout is set on the window after show(), because the AlertDialog
                // installs its own layout when first shown and would otherwise cover it.
                AlertDialog dlg = new AlertDialog.Builder(CommissionStaDayActivity.this).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(timepickerview);

                // Both buttons belong to the inflated timepicker layout, so they are found through
                // the window that now holds it.
                Button cancleButton = (Button) window.findViewById(R.id.time_cancel);
                Button ensureButton = (Button) window.findViewById(R.id.time_ensure);
                cancleButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.cancel();
                    }
                });
                ensureButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The label is set first and read back, so the fields below are cut from
                        // the same text the user sees; the positions need the wheel to format it
                        // as yyyy-MM-dd.
                        tvTime.setText(wheel.getFormattedTime());
                        String date = tvTime.getText().toString();

                        // The outer-class prefix is needed because onClick's local year, month and
                        // day variables hide these fields.
                        CommissionStaDayActivity.this.year = date.substring(0, 4);
                        CommissionStaDayActivity.this.month = date.substring(5, 7);
                        CommissionStaDayActivity.this.day = date.substring(8, 10);
                        // Refreshing restarts at page 1 for the new date before the dialog closes.
                        onRefresh();
                        dlg.cancel();


                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Binds each record to an item_commssion_list row, reusing recycled rows through a ViewHolder
     * kept in the view's tag so findViewById runs only when a row is first inflated. Its records
     * field is the activity's own list, so changes there show after notifyDataSetChanged.
     */
    public class CommissionDayAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> records;

        public CommissionDayAdapter(ArrayList<PublicFormatBean.PublicRows> datas) {
            super(datas);
            records = datas;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            PublicFormatBean.PublicRows bean = records.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_commssion_list);
                holder.orderMoneyView = (TextView) convertView.findViewById(R.id.tv_order_money);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                holder.orderNumberView = (TextView) convertView.findViewById(R.id.tv_order_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows show the commission from balance, the order amount from payMoney, the order
            // time and the order number.
            holder.moneyView.setText("提成金额：" + bean.balance + "元");
            holder.orderMoneyView.setText("订单金额：" + bean.payMoney + "元");
            holder.timeView.setText(bean.order_time);
            holder.orderNumberView.setText("订单编号：" + bean.order_num);

            return convertView;
        }

        public class ViewHolder {
            public TextView orderMoneyView;
            public TextView timeView;
            public TextView moneyView;
            public TextView orderNumberView;
        }
    }
}

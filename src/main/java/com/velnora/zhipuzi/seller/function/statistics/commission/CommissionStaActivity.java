/*
 * Shows commission statistics: the month and today totals, plus a pull-to-refresh, paged list of
 * monthly records. initData fires request 1 for the summary and request 2 for the first page, and
 * the shared callback branches on the request code. Tapping a row opens CommissionStaMonthActivity
 * with that row's months value. The static refreshMode decides whether a page reply replaces the
 * list (3) or appends to it (4). page moves forward only when a non-empty page arrives.
 */
package com.velnora.zhipuzi.seller.function.statistics.commission;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommissionStaActivity extends BaseActivity {
    /**
     * Because this field is static, it outlives the activity; a new instance starts with whatever
     * mode the last one left, and only the first-ever instance starts at 3.
     */
    private static int refreshMode = 3;
    private CommissionAdapter adapter;
    @BindView(R.id.tv_today_tc)
    TextView tvTodayTc;
    @BindView(R.id.tv_today_bs)
    TextView tvTodayBs;

    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_month_tc)
    TextView tv_month_tc;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Holds the next page number to request. Example: it starts at 1, a non-empty first page
     * raises it to 2, and onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * This is the same list the adapter holds, so changes here appear after notifyDataSetChanged.
     */
    private ArrayList<PublicFormatBean.PublicRows> records = new ArrayList<>();
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            switch (refreshMode) {
                case 3:// 刷新(上方)(下拉)
                    if (mXlistView != null) {
                        mXlistView.onRefreshComplete();
                    }
                    break;
                case 4:// 加载更多(底部)(上拉)
                    if (mXlistView == null) {
                    } else {
                        mXlistView.onRefreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            if (requestCode == 1) {
                Gson gson = new Gson();
                PublicFormatBean2 publicFormatBean2 = gson.fromJson(json.toString(), PublicFormatBean2.class);
                // The summary reply fills only the three total labels and does not touch the list.
                tv_month_tc.setText(publicFormatBean2.data.monthMoney + "元");
                tvTodayTc.setText(publicFormatBean2.data.dayMoney + "元");
                tvTodayBs.setText(publicFormatBean2.data.dayNum);
            } else if (requestCode == 2) {
                // In refresh mode the old rows are dropped before the new page is added, so a
                // pull-down replaces the list instead of extending it.
                if (refreshMode == 3)
                    records.clear();
                Gson gson = new Gson();
                PublicFormatBean publicFormatBean = gson.fromJson(json.toString(), PublicFormatBean.class);
                // An empty page leaves page unchanged, so the next pull-up asks for the same page
                // again.
                if (publicFormatBean.data.recoreds.size() > 0) {
                    page++;
                }
                records.addAll(publicFormatBean.data.recoreds);
                adapter.notifyDataSetChanged();
            }

        }


        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {

        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception e) {
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
        }
    };


    /**
     * Sends no fields of its own beyond what GetRequest.getCommonRequestParams adds, and uses code
     * 1 to reach the summary branch.
     */
    private void loadStatistics() {
        Map<String, String> params = new HashMap<>();
        requestParams.putAll(params);
        HashMap<String, String> signParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.waitercommissionstatistics, callback, 1, this);
    }

    private void loadMonthList(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        requestParams.putAll(params);
        HashMap<String, String> signParams = GetRequest.getCommonRequestParams(params);
        // Code 2 routes the reply to the list branch, which uses refreshMode to choose between
        // replace and append.
        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.waitermonthstatisticslist, callback, 2, this);
    }

    @Override
    public void initData() {
        // Both requests are sent without waiting, so their replies may arrive in either order;
        // each branch writes to different views.
        loadStatistics();
        loadMonthList("" + page);
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_commission_sta);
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

        adapter = new CommissionAdapter(records);
        mXlistView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up. The proxy with (false, true) sets the bottom labels
        // and (true, false) sets the top ones.
        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView listView = mXlistView.getRefreshableView();
        // A transparent selector stops tapped rows from showing a highlight.
        Drawable transparent = getResources().getDrawable(R.color.transparent);
        listView.setSelector(transparent);
        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getCurrentActivity(), CommissionStaMonthActivity.class);
                // Positions here count the list's header row, so position 1 maps to
                // records.get(0).
                intent.putExtra("months",records.get(position - 1).months);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    public void onLoadMore() {
        // Requests the current page value, which already points past the last non-empty page
        // received.
        refreshMode = 4;
        loadMonthList("" + page);
    }

    public void onRefresh() {
        // Resetting to page 1 together with mode 3 makes the reply clear the records and restart
        // paging from the top.
        refreshMode = 3;
        page = 1;
        loadMonthList("" + page);

    }

    public class CommissionAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> records;

        public CommissionAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
            super(list);
            this.records = list;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            PublicFormatBean.PublicRows publicRows = records.get(i);

            // Rows are inflated once and then reused through the ViewHolder stored as the tag, so
            // scrolling does not repeat findViewById.
            if (view == null) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_commssion_list);
                holder.orderAmount = (TextView) view.findViewById(R.id.tv_order_money);
                holder.monthText = (TextView) view.findViewById(R.id.tv_time);
                holder.commissionMoney = (TextView) view.findViewById(R.id.tv_money);
                holder.orderCount = (TextView) view.findViewById(R.id.tv_order_number);
                holder.rootLayout = (LinearLayout) view.findViewById(R.id.root);
                view.setTag(holder);// 将holder绑定到view上，缓存

            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.commissionMoney.setText("累计提成：" + publicRows.commissionMoney + "元");
            holder.orderAmount.setText("总订单金额：" + publicRows.consumptionMoeny + "元");
            holder.monthText.setText(publicRows.months);
            holder.orderCount.setText("提成笔数：" + publicRows.successNum + "笔");
            return view;
        }

        public class ViewHolder {
            public TextView orderAmount;
            public TextView monthText;
            public TextView commissionMoney;
            public TextView orderCount;
            public LinearLayout rootLayout;
        }
    }

}

/*
 * Shows a paged list of goods sales figures for the shop, machine account and time range passed in
 * the starting Intent. initData reads the stored credentials and the Intent extras, creates the
 * row list and triggers the first refresh. Pull-down calls onRefresh and pull-up calls onLoadMore,
 * and both go through loadPage, which shows a loading dialog and sends a request with the current
 * page number. The callback replaces the shared rows list on a refresh or appends to it on a
 * load-more, advances page when rows came back, and GoodsAdapter2 renders the list with rank
 * badges.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScanCashGoodsStaResultActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.xlv_statistics_result)
    PullToRefreshListView xlv_statistics_result;
    /**
     * Next page to request: starts at 1, is reset to 1 by onRefresh, and advances only when a
     * reply brings rows.
     */
    private int page = 1;
    /**
     * 1 marks a refresh and 2 a load-more; the field is static, so its value is shared by every
     * instance of this activity.
     */
    private static int pageMode = 1;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    private GoodsAdapter2 adapter;
    private MessageDialog loadingDialog;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String shopId;
    private String shopName;
    private String machineAccountId;
    private String startTime;
    private String endTime;
    /**
     * The one list GoodsAdapter2 reads from; it is changed in place and never reassigned after
     * initData, so the adapter sees every update.
     */
    private List<PublicFormatBean.PublicRows> rows;
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (pageMode) {
                case 1:
                    if (xlv_statistics_result == null) return;
                    xlv_statistics_result.onRefreshComplete();
                    break;
                case 2:
                    if (xlv_statistics_result == null) return;
                    xlv_statistics_result.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(ScanCashGoodsStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int code) {
            // Only replies under request code 3, the value loadPage passes, are handled.
            if (code == 3) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A refresh discards the rows shown so far before the new page is added, while a
                // load-more keeps them and appends.
                if (pageMode == 1) {
                    rows.clear();
                }
                PublicFormatBean data = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                // page advances only when rows arrived. For example, a refresh returning 10 rows
                // sets page to 2, so the next pull-up asks for page 2; if that reply is empty,
                // page stays 2 and the following pull-up asks for page 2 again.
                if (data.data.rows.size() > 0) {
                    page++;
                }
                rows.addAll(data.data.rows);
                // The tip shows only when the combined list is empty, for example after a refresh
                // that returns no rows.
                if (rows.size() > 0) {
                    ll_tip.setVisibility(View.GONE);
                } else {
                    ll_tip.setVisibility(View.VISIBLE);
                }
                // The adapter is created on the first handled reply and bound to the list; later
                // replies only notify it, because it already holds the same rows list.
                if (adapter == null) {
                    adapter = new GoodsAdapter2(rows);
                    xlv_statistics_result.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    private Map<String, String> params = new HashMap<>();

    /**
     * Each call builds a new loading dialog and replaces the previous reference. It then sends the
     * shop, machine account, time range and page, where page is the string form of the page field.
     */
    private void loadPage(String page) {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> initParams = new HashMap<>();
        initParams.put("username", username);
        initParams.put("password", password);
        initParams.put("type", "2");
        initParams.put("start_time", startTime);
        initParams.put("end_time", endTime);
        initParams.put("shop_id", shopId);
        initParams.put("machine_account_id", machineAccountId);
        initParams.put("page", page);
        initParams.put("url", HttpUrl.getcashergoodssta);
        params.putAll(initParams);
        HashMap<String, String> paramsOld = GetRequest2.old(initParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsOld, HttpUrl.getcashergoodssta, callback, 3, this);
    }


    /**
     * Restarts paging from page 1; the callback then clears rows before adding the reply.
     */
    public void onRefresh() {
        pageMode = 1;
        page = 1;
        loadPage(page + "");
    }

    /**
     * Requests the current page without touching rows, so the reply is appended.
     */
    public void onLoadMore() {
        pageMode = 2;
        loadPage(page + "");
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The extras, the row list and the first load are all set up only when an Intent is
        // present.
        if (getIntent()!=null){
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shop_id");
            shopName = getIntent().getStringExtra("shop_name");
            machineAccountId = getIntent().getStringExtra("machine_account_id");
            rows = new ArrayList<>();
            onRefresh();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan_cash_goods_sta_result);
        ButterKnife.bind(this);
        mToolbar.setTitleText("扫码收银商品销量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The shop name and time range come from fields set in initData, so they appear only if
        // initData has already run.
        tv_shop_name.setText("店铺："+shopName);
        tv_statis_time.setText(startTime+"-"+endTime);
        // BOTH enables pull-down and pull-up; the (false, true) proxies label the pull-up footer
        // and the (true, false) proxies label the pull-down header.
        xlv_statistics_result.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        // Pull-up continues paging through onLoadMore, and pull-down starts over through
        // onRefresh.
        xlv_statistics_result.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Caches the five TextViews of one row so that a recycled row skips findViewById.
     */
    public class GoodsViewHolder {
        TextView rankView;
        TextView nameView;
        TextView priceView;
        TextView numView;
        TextView unitView;
    }

    /**
     * Renders each row by position directly from the activity's rows list, the same list that is
     * passed to the base adapter.
     */
    public class GoodsAdapter2 extends BaseListAdapter {

        public GoodsAdapter2(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            GoodsViewHolder holder = null;
            // 视图缓存，提高加载效率
            if (convertView == null) {
                holder = new GoodsViewHolder();
                view = View.inflate(ScanCashGoodsStaResultActivity.this, R.layout.item_goods_sale_statistics, null);
                holder.rankView = (TextView) view.findViewById(R.id.tv_paixu);
                holder.nameView = (TextView) view.findViewById(R.id.tv_goods_name);
                holder.priceView = (TextView) view.findViewById(R.id.tv_goods_price);
                holder.numView = (TextView) view.findViewById(R.id.tv_goods_num);
                holder.unitView = (TextView) view.findViewById(R.id.tv_goods_unit);
                view.setTag(holder);// 绑定视图持有者
            } else {
                // A recycled row reuses the holder stored in its tag when it was first inflated.
                view = convertView;
                holder = (GoodsViewHolder) view.getTag();
            }

            // 前三名使用红色背景
            if (position < 3) {
                // Both branches set a background because a recycled row keeps its old one; without
                // the else branch, a row reused from positions 0 to 2 would stay red further down.
                holder.rankView.setBackgroundResource(R.drawable.shape_red_oval2);
            } else {
                holder.rankView.setBackgroundResource(R.drawable.shape_white_oval);
            }
            // The rank shown is position plus one, so position 0 shows 1.
            holder.rankView.setText((position + 1) + "");
            holder.nameView.setText(rows.get(position).food_name);
            holder.priceView.setText(rows.get(position).single_price);
            holder.numView.setText(rows.get(position).sales);
            holder.unitView.setText(rows.get(position).unit);
            return view;
        }
    }
}

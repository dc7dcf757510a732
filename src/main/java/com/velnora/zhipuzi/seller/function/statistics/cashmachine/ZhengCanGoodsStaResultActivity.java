/*
 * Shows a paged, pull-to-refresh list of goods sales statistics for one shop and time range.
 * initData reads the stored login and the shop, time range and machine account from the launching
 * intent, then calls onRefresh. Pulling down calls onRefresh and pulling up calls onLoadMore; both
 * set loadMode and call loadPage, which sends a request with id 3. On the JSON response,
 * requestCallback parses the rows, replaces or appends them in the shared rows list and advances
 * page. GoodsAdapter2 renders that same rows list, so notifyDataSetChanged is enough to show new
 * data.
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

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZhengCanGoodsStaResultActivity extends BaseActivity {

    private String username, password;
    private SharedPreferences prefs;
    private MessageDialog progressDialog;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_statistics_result)
    PullToRefreshListView xlv_statistics_result;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    private String startTime;
    private String endTime;
    private String shopId;
    private String shopName;
    private String machineAccountId;
    /**
     * Next page to request; onRefresh resets it to 1, and it rises by one only after a response
     * that returned rows.
     */
    private int page = 1;

    private GoodsAdapter2 adapter;
    private List<PublicFormatBean.PublicRows> rows;
    // 1 = refresh, 2 = load more
    private static int loadMode = 1;

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Sends one page request; page is the page number as a string, e.g. "1" from onRefresh, or "3"
     * from onLoadMore after two non-empty pages.
     */
    private void loadPage(String page) {
        // A new loading dialog is shown for every request; each callback below dismisses it if it
        // is still showing.
        progressDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("type", "5");
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        map.put("machine_account_id", machineAccountId);
        map.put("page", page);
        map.put("url", HttpUrl.getcashergoodssta);
        requestParams.putAll(map);
        // The map passed to OkhttpUtils is the one returned by GetRequest2.old, not map itself.
        HashMap<String, String> stringStringHashMap = GetRequest2.old(map);
        // Request id 3 is the id onJsonResponse handles; responses with other ids are ignored
        // there.
        OkhttpUtils.getInstance().excuteOnUiThread(10, stringStringHashMap, HttpUrl.getcashergoodssta, requestCallback, 3, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // onStart stops the pull-to-refresh indicator for both modes; the null checks return
            // early when the list view is not bound.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (loadMode) {
                case 1:
                    if (xlv_statistics_result == null) {
                        return;
                    }
                    xlv_statistics_result.onRefreshComplete();
                    break;
                case 2:
                    if (xlv_statistics_result == null) {
                        return;
                    }
                    xlv_statistics_result.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestId, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestId) {
            switch (requestId) {
                case 3:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // On refresh the old rows are dropped before the new page is added, so the
                    // list then holds only page 1.
                    if (loadMode == 1) {
                        rows.clear();
                    }
                    PublicFormatBean bean = new Gson().fromJson(json.toString(), PublicFormatBean.class);
                    ll_body.setVisibility(View.VISIBLE);
                    // Example: after a refresh returns 20 rows, page goes from 1 to 2 and pulling
                    // up asks for "2"; if page 2 returns no rows, page stays 2 and the next pull
                    // up asks for "2" again.
                    if (bean.data.rows.size() > 0) {
                        page++;
                    }
                    rows.addAll(bean.data.rows);
                    // ll_tip shows only while the combined list is empty, e.g. after a refresh
                    // that returns no rows.
                    if (rows.size() > 0) {
                        ll_tip.setVisibility(View.GONE);
                    } else {
                        ll_tip.setVisibility(View.VISIBLE);
                    }
                    // The adapter is built once around rows, so later responses only change that
                    // list and notify.
                    if (adapter == null) {
                        adapter = new GoodsAdapter2(rows);
                        xlv_statistics_result.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onRetry(int requestId) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Of all the callbacks, only onRetry leaves this screen, by opening LoginActivity.
            startActivity(new Intent(ZhengCanGoodsStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject json, int requestId) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // Credentials come from the app's shared preferences and default to empty strings when
        // missing.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        if (getIntent() != null) {
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shop_id");
            shopName = getIntent().getStringExtra("shop_name");
            machineAccountId = getIntent().getStringExtra("machine_account_id");
            // rows is created here, before onRefresh, because the response handler clears and
            // fills it.
            rows = new ArrayList<>();
            onRefresh();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan_cash_goods_sta_result);
        ButterKnife.bind(this);
        mToolbar.setTitleText("正餐收银商品销量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The header shows the values initData reads from the intent; the time range appears as
        // start and end joined by a hyphen.
        tv_shop_name.setText("店铺："+shopName);
        tv_statis_time.setText(startTime + "-" + endTime);
        // Mode BOTH enables pulling down to refresh and pulling up to load more; the calls below
        // set the footer labels through (false, true) and the header labels through (true, false).
        xlv_statistics_result.setMode(PullToRefreshBase.Mode.BOTH);
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setPullLabel(
                "上拉加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "松开加载更多...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在刷新...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        xlv_statistics_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
    }

    public void onLoadMore() {
        loadMode = 2;
        loadPage(page + "");
    }

    public void onRefresh() {
        loadMode = 1;
        page = 1;
        loadPage(page + "");
    }

    /**
     * Renders the rows list it shares with the activity; getView reads rows directly by position.
     */
    public class GoodsAdapter2 extends BaseListAdapter {
        public GoodsAdapter2(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsViewHolder holder = null;
            // Each row is inflated once, and its text views are cached in a GoodsViewHolder stored
            // as the view's tag, so recycled views skip the lookups.
            if (convertView == null) {
                holder = new GoodsViewHolder();
                convertView = View.inflate(ZhengCanGoodsStaResultActivity.this,
                        R.layout.item_goods_sale_statistics, null);
                holder.rankView = (TextView) convertView
                        .findViewById(R.id.tv_paixu);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_goods_name);
                holder.priceView = (TextView) convertView
                        .findViewById(R.id.tv_goods_price);
                holder.numView = (TextView) convertView
                        .findViewById(R.id.tv_goods_num);
                holder.unitView = (TextView) convertView
                        .findViewById(R.id.tv_goods_unit);
                convertView.setTag(holder);
            } else {
                holder = (GoodsViewHolder) convertView.getTag();
            }
            // Ranks are 1-based: positions 0, 1 and 2 show 1 to 3 on a red oval, and position 3
            // shows 4 on a white one.
            if (position < 3) {
                holder.rankView.setBackgroundResource(R.drawable.shape_red_oval2);
            } else {
                holder.rankView.setBackgroundResource(R.drawable.shape_white_oval);
            }
            holder.rankView.setText((position + 1) + "");
            holder.nameView.setText(rows.get(position).food_name);
            holder.priceView.setText(rows.get(position).single_price);
            holder.numView.setText(rows.get(position).sales);
            holder.unitView.setText(rows.get(position).unit);

            return convertView;
        }
    }


    /**
     * Caches the five text views of one item row so getView finds them through the tag.
     */
    public class GoodsViewHolder {
        TextView rankView;
        TextView nameView;
        TextView priceView;
        TextView numView;
        TextView unitView;
    }
}

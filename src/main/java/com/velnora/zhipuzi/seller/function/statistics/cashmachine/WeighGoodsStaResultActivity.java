/*
 * Shows one shop's weighed-goods sales ranking for a time range as a paged pull-to-refresh list.
 * initData reads the stored credentials and the intent extras, then calls onRefresh. onRefresh and
 * onLoadMore set the shared refreshType flag and the page number, and loadPage signs the
 * parameters and sends them with request code 3. The callback's onJsonResponse parses the reply,
 * clears rows only on a refresh, appends the new rows and advances page when any arrived. It then
 * creates GoodsAdapter2 once or just notifies it, and the adapter draws each entry from rows.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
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

public class WeighGoodsStaResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.xlv_statistics_result)
    PullToRefreshListView xlv_statistics_result;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Credentials are read once in initData and go into every page request built by loadPage.
     */
    private SharedPreferences prefs;
    private String username;
    private String password;

    private MessageDialog loadingDialog;

    /**
     * Static, so every instance of this activity shares the flag. onJsonResponse reads it to
     * decide whether the incoming page replaces the list or is appended to it.
     */
    private static int refreshType = 1;//1 刷新 2 加载
    /**
     * The next page to request. onRefresh resets it to 1 and onJsonResponse raises it only when a
     * page brought rows. Example: a refresh sends "1", gets 20 rows and page becomes 2; a pull-up
     * then sends "2", and if that comes back empty page stays 2, so the next pull-up asks for "2"
     * again.
     */
    private int page = 1;
    private String startTime;
    private String endTime;
    private String shopId;
    private String machineAccountId;
    private String shopName;
    /**
     * The one list the adapter shows; getView indexes this field directly, so changing it and then
     * calling notifyDataSetChanged is enough to redraw.
     */
    private List<PublicFormatBean.PublicRows> rows;
    private GoodsAdapter2 adapter;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        // With no intent, no fields are set, rows stays null and no request is sent.
        if (getIntent() != null) {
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
        mToolbar.setTitleText("称重收银商品销量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // These labels use fields that initData fills from the intent; if they are still null,
        // Java string concatenation shows the word null.
        tv_shop_name.setText("店铺：" + shopName);
        tv_statis_time.setText(startTime + "-" + endTime);

        // BOTH enables pulling at either end; the listener below sends pull-down to onRefresh and
        // pull-up to onLoadMore.
        xlv_statistics_result.setMode(PullToRefreshBase.Mode.BOTH);
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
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

    @Override
    public void onClick(View v) {

    }

    public void onLoadMore() {
        // page is not changed here, because the last response with rows has already moved it past
        // the loaded pages.
        refreshType = 2;
        loadPage(page + "");
    }

    public void onRefresh() {
        refreshType = 1;
        // A refresh always restarts from the first page; the old rows are dropped only when the
        // reply arrives.
        page = 1;
        loadPage(page + "");
    }

    /**
     * Each loadPage merges its parameters in with putAll, and since the keys repeat, the map holds
     * the values of the latest request.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();

    private void loadPage(String page) {
        // A new dialog is built on every call and replaces the reference, which the callback
        // methods dismiss.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "3");
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("machine_account_id", machineAccountId);
        params.put("page", page);
        // The endpoint is also placed among the parameters, so it takes part in the map passed to
        // GetRequest2.old.
        params.put("url", HttpUrl.getcashergoodssta);
        requestParams.putAll(params);
        HashMap<String, String> sign = GetRequest2.old(params);
        // Request code 3 is what onJsonResponse checks before it touches the list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, sign, HttpUrl.getcashergoodssta, callback, 3, this);
    }

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            // Dismisses the loading dialog and ends the pull indicator; both refresh types get the
            // same handling here.
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (refreshType) {
                case 1:
                    if (xlv_statistics_result != null) {
                        xlv_statistics_result.onRefreshComplete();
                    }
                    break;

                case 2:
                    if (xlv_statistics_result != null) {
                        xlv_statistics_result.onRefreshComplete();
                    }
                    break;

            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object errorMsg, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Dismisses the dialog and opens the login screen.
            startActivity(new Intent(WeighGoodsStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            // Replies with any other request code are ignored.
            if (requestCode == 3) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On a refresh the old rows are cleared just before the new page is added, so the
                // list never shows two copies of page one.
                if (refreshType == 1) {
                    rows.clear();
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean mGoodsListBean = gson.fromJson(json.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                // The page advances only on a non-empty page, so a pull-up past the end keeps
                // asking for the same page.
                if (mGoodsListBean.data.rows.size() > 0) {
                    page++;
                }
                rows.addAll(mGoodsListBean.data.rows);
                // The empty-state tip shows only when the whole list, not just the latest page, is
                // empty.
                if (rows.size() > 0) {
                    ll_tip.setVisibility(View.GONE);
                } else {
                    ll_tip.setVisibility(View.VISIBLE);
                }
                // The adapter is created once around rows; later pages only notify it, and it
                // reads the same list.
                if (adapter == null) {
                    adapter = new GoodsAdapter2(rows);
                    xlv_statistics_result.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    public class GoodsAdapter2 extends BaseListAdapter {
        public GoodsAdapter2(Collection<?> elements) {
            super(elements);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, so the five views are found only once per
            // inflated row and then kept as its tag.
            GoodsViewHolder holder;
            View view;

            if (convertView == null) {
                holder = new GoodsViewHolder();
                view = View.inflate(WeighGoodsStaResultActivity.this, R.layout.item_goods_sale_statistics, null);
                holder.rankView = (TextView) view.findViewById(R.id.tv_paixu);
                holder.nameView = (TextView) view.findViewById(R.id.tv_goods_name);
                holder.priceView = (TextView) view.findViewById(R.id.tv_goods_price);
                holder.numView = (TextView) view.findViewById(R.id.tv_goods_num);
                holder.unitView = (TextView) view.findViewById(R.id.tv_goods_unit);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GoodsViewHolder) convertView.getTag();
            }
            // Positions are zero-based, so only ranks 1 to 3 get the red badge. Example: position
            // 2 shows "3" in red, while position 3 shows "4" in white.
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
            return view;
        }

    }

    /**
     * Holds the text views of one inflated row.
     */
    public class GoodsViewHolder {
        TextView rankView;
        TextView nameView;
        TextView priceView;
        TextView numView;
        TextView unitView;
    }
}

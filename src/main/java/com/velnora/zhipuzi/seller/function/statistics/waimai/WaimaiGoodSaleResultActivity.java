/*
 * Shows a ranked, paged list of takeout item sales for one shop and time range taken from the
 * Intent. initData reads the stored credentials and extras, then onRefresh fetches page 1; pulling
 * down refreshes and pulling up calls onLoadMore for the next page. fetchPage sends every request
 * with request code 3, and the shared callback merges the returned rows into the rows list that
 * GoodsAdapter2 renders. loadMode, set just before each fetch, tells the callback whether to
 * replace or append, and pageIndex advances only when a page comes back non-empty.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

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

/**
 * 外卖商品销量统计结果页面
 */
public class WaimaiGoodSaleResultActivity extends BaseActivity {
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
    private SharedPreferences prefs;
    /**
     * Collects the parameters of every fetch; putAll overwrites matching keys, so after any call
     * it holds the latest request's values.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    private GoodsAdapter2 adapter;
    /**
     * One list shared by the callback and the adapter: a refresh clears it, each response appends
     * to it, and getView reads from it by position.
     */
    private List<PublicFormatBean.PublicRows> rows;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private String startTime, endTime, shopId, shopName, username, password;//传递过来的信息

    /**
     * Static, so the value is shared by every instance of this activity; the callback reads it
     * when a response arrives to choose between clearing and appending.
     */
    private static int loadMode = 1;    //1 下拉刷新  2 上拉加载
    /**
     * Next page to request; onRefresh resets it to 1 and a non-empty response increments it.
     */
    private int pageIndex = 1;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Missing credentials fall back to empty strings and are still sent with each request.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        if (getIntent() != null) {
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shop_id");
            shopName = getIntent().getStringExtra("shop_name");
            // rows must exist before onRefresh, because the response handler clears it and appends
            // to it.
            rows = new ArrayList<>();
            onRefresh();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan_cash_goods_sta_result);
        ButterKnife.bind(this);
        mToolbar.setTitleText("外卖商品销量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // String concatenation renders a null shop name or time as the text null.
        tv_shop_name.setText("店铺：" + shopName);
        tv_statis_time.setText(startTime + "-" + endTime);
        // BOTH enables the pull-down header and the pull-up footer; the proxies below label the
        // footer (false, true) and then the header (true, false).
        xlv_statistics_result.setMode(PullToRefreshBase.Mode.BOTH);
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        // OnRefreshListener2 separates the two gestures: pull-up loads the next page, pull-down
        // restarts from page 1.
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

    /**
     * Builds one page request from the credentials, time range and shop, with the page as a
     * string. Example: if pages 1 and 2 both returned rows, pageIndex is 3 and onLoadMore passes
     * "3".
     */
    private void fetchPage(String page) {
        // A new dialog is made per call; the callback's handlers dismiss whichever one
        // loadingDialog points to at that moment.
        loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("page", page);
        params.put("url", HttpUrl.takeoutgoodssalesta);
        requestParams.putAll(params);
        // The request goes out with the map returned by GetRequest2.old, not with params itself.
        HashMap<String, String> new_params = GetRequest2.old(params);
        // Request code 3 is the only code onJsonResponse handles.
        OkhttpUtils.getInstance().excuteOnUiThread(10, new_params, HttpUrl.takeoutgoodssalesta, callback, 3, WaimaiGoodSaleResultActivity.this);
    }

    private MessageDialog loadingDialog;

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Both modes end the pull animation the same way; the call is skipped when the list
            // field is null, as it is after the view binding is unbound.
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
                default:
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject info, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(WaimaiGoodSaleResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject info, int id) {
            // Responses with any other request code are ignored here.
            if (id == 3) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A refresh discards the rows already shown before adding page 1; a load-more
                // keeps them and appends.
                if (loadMode == 1) {
                    rows.clear();
                }
                // Gson parses the whole response; data and data.rows must be non-null, or the size
                // check below throws.
                PublicFormatBean bean = new com.google.gson.Gson().fromJson(info.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                // The counter moves only on a non-empty page. Example: page 2 returns rows, so
                // pageIndex becomes 3; if page 3 then returns none it stays 3, and the next
                // pull-up asks for page 3 again.
                if (bean.data.rows.size() > 0) {
                    pageIndex++;
                }
                rows.addAll(bean.data.rows);
                // The tip view shows only when the combined list is empty, for example when a
                // refresh's first page has no rows.
                if (rows.size() > 0) {
                    ll_tip.setVisibility(View.GONE);
                } else {
                    ll_tip.setVisibility(View.VISIBLE);
                }
                // The adapter is created on the first response and bound to rows; later responses
                // only notify it, since rows is changed in place.
                if (adapter == null) {
                    adapter = new GoodsAdapter2(rows);
                    xlv_statistics_result.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    public void onLoadMore() {
        // loadMode must be set before fetchPage so the response appends instead of replacing.
        loadMode = 2;
        fetchPage(pageIndex + "");
    }

    public void onRefresh() {
        loadMode = 1;
        // Resetting pageIndex here makes a refresh always request page 1, whatever was loaded
        // before.
        pageIndex = 1;
        fetchPage(pageIndex + "");
    }


    public class ViewHolder {

        TextView rankView;
        TextView goodsNameView;
        TextView priceView;
        TextView numView;
        TextView unitView;
    }

    /**
     * Renders each sales row with its rank. Item data is read from the activity's rows field by
     * position, so that list must match what the adapter counts.
     */
    public class GoodsAdapter2 extends BaseListAdapter {
        public GoodsAdapter2(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listView;
            ViewHolder holder;
            // Child views are inflated and looked up only for new rows; recycled views reuse the
            // holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                listView = View.inflate(WaimaiGoodSaleResultActivity.this, R.layout.item_goods_sale_statistics,
                        null);
                holder.rankView = (TextView) listView.findViewById(R.id.tv_paixu);
                holder.goodsNameView = (TextView) listView.findViewById(R.id.tv_goods_name);
                holder.priceView = (TextView) listView.findViewById(R.id.tv_goods_price);
                holder.numView = (TextView) listView.findViewById(R.id.tv_goods_num);
                holder.unitView = (TextView) listView.findViewById(R.id.tv_goods_unit);
                listView.setTag(holder);
            } else {
                listView = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set the background, because a recycled view keeps the one from its
            // previous position; positions 0 to 2, ranks 1 to 3, get the red oval.
            if (position < 3) {
                holder.rankView.setBackgroundResource(R.drawable.shape_red_oval2);
            } else {
                holder.rankView.setBackgroundResource(R.drawable.shape_white_oval);
            }
            // Rank is the position plus one, so the order of the rows is the ranking.
            holder.rankView.setText((position + 1) + "");
            holder.goodsNameView.setText(rows.get(position).food_name);
            holder.priceView.setText(rows.get(position).single_price);
            holder.numView.setText(rows.get(position).sales);
            holder.unitView.setText(rows.get(position).unit);
            return listView;
        }
    }

}

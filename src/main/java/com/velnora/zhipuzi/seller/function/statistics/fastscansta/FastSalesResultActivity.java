/*
 * Shows a paged ranking of goods sold through fast-food scan ordering, for the shop and time
 * window passed in the launching intent's extras. loadPage sends the stored credentials, the
 * window, the shop id and a page number with request code 3, and responseCallback parses the reply
 * into rows, which ResultAdapter renders. Pull-down calls onRefresh and pull-up calls onLoadMore;
 * each sets loadMode first, and the callback uses it to decide whether to replace or append rows.
 * pageIndex only advances when a page comes back non-empty, so an empty page is requested again on
 * the next pull-up.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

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

public class FastSalesResultActivity extends BaseActivity {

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
    private SharedPreferences prefs;
    //下拉加载模式
    private static int loadMode = 1;
    /**
     * Replaced with a new dialog on every loadPage call; each callback dismisses whichever dialog
     * this field holds at that moment, if it is showing.
     */
    private MessageDialog loadingDialog;
    private String startTime;
    private String endTime;
    /**
     * Accumulated result rows; ResultAdapter.getView reads this outer field by position, so the
     * list is changed in place with clear and addAll rather than reassigned.
     */
    private List<PublicFormatBean.PublicRows> rows;
    private ResultAdapter resultAdapter;
    private String username;
    private String password;
    private String shopId;
    private String shopName;
    /**
     * Number of the next page to request: set to 1 by onRefresh and raised by one after every
     * response that carried at least one row.
     */
    private int pageIndex;
    private Map<String, String> requestParams = new HashMap<String, String>();

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The extras fix the query window and shop for every later page request; the first page is
        // requested here.
        if (getIntent() != null) {
            //订单统计的开始时间和结束时间
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shopId");
            shopName = getIntent().getStringExtra("shopName");
            onRefresh();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_fast_sales);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快餐扫码下单商品销量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Created here, and the response callback clears and fills this same object, which the
        // adapter is later built on.
        rows = new ArrayList<>();
        // These labels rely on initData having already read shopName, startTime and endTime from
        // the intent; otherwise they show null.
        tv_shop_name.setText(shopName);
        tv_statis_time.setText(startTime + "--" + endTime);
        // BOTH enables the header and footer gestures, which the listener below routes to
        // onRefresh and onLoadMore.
        xlv_statistics_result.setMode(PullToRefreshBase.Mode.BOTH);
        //设置上拉、下拉的提示
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        // The (true, false) proxy sets the pull-down header labels, while the three calls above
        // with (false, true) set the pull-up footer labels.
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
    public void onClick(View view) {

    }

    /**
     * Requests the current pageIndex, which already points past the last non-empty page; mode 2
     * tells the callback to append rather than clear.
     */
    public void onLoadMore() {
        loadMode = 2;
        loadPage(pageIndex + "");
    }

    /**
     * Mode 1 plus page 1 makes the callback drop all existing rows before adding the first page.
     */
    public void onRefresh() {
        loadMode = 1;
        pageIndex = 1;
        loadPage(pageIndex + "");
    }

    /**
     * A new parameter map is built on every call, so only the page value differs between a refresh
     * and a load-more.
     */
    private void loadPage(String page) {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> maps = new HashMap<>();
        maps.put("username", username);
        maps.put("password", password);
        maps.put("start_time", startTime);
        maps.put("end_time", endTime);
        maps.put("shop_id", shopId);
        maps.put("page", page);
        maps.put("url", HttpUrl.wechatgoodssta);
        requestParams.putAll(maps);
        HashMap<String, String> params = GetRequest2.old(maps);
        // Request code 3 must match the case in responseCallback.onJsonResponse, or the reply is
        // ignored.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.wechatgoodssta,
                responseCallback, 3, this);
    }


    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // onStart dismisses the loading dialog and ends the pull animation in both modes; the
            // list view is null-checked because the ButterKnife unbind clears it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (loadMode) {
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
                default:
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject object, int reqType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // This callback opens LoginActivity on top of the result screen; this activity is not
            // finished.
            startActivity(new Intent(FastSalesResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject object, int reqType) {
            switch (reqType) {
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Only a refresh clears, so a pull-up adds the new page below the rows already
                    // shown.
                    if (loadMode == 1) {
                        rows.clear();
                    }
                    PublicFormatBean publicFormatBean = new com.google.gson.Gson().fromJson(object.toString(), PublicFormatBean.class);
                    ll_body.setVisibility(View.VISIBLE);
                    // Example: a refresh requests page 1 and gets 20 rows, so pageIndex becomes 2
                    // and the next pull-up asks for "2"; if page 2 comes back empty, pageIndex
                    // stays 2.
                    if (publicFormatBean.data.rows.size() > 0) {
                        pageIndex++;
                    }
                    rows.addAll(publicFormatBean.data.rows);
                    // The tip is shown only when the combined list is empty, not merely the latest
                    // page.
                    if (rows.size() > 0) {
                        ll_tip.setVisibility(View.GONE);
                    } else {
                        ll_tip.setVisibility(View.VISIBLE);
                    }
                    // The adapter is created once, on the first response, around the rows list;
                    // later responses only notify it, which works because rows stays the same
                    // object.
                    if (resultAdapter == null) {
                        resultAdapter = new ResultAdapter(rows);
                        xlv_statistics_result.setAdapter(resultAdapter);
                    } else {
                        resultAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object msg, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Caches the five row TextViews, so recycled rows skip the findViewById lookups.
     */
    public class ResultViewHolder {
        TextView rankView;
        TextView goodsNameView;
        TextView priceView;
        TextView numView;
        TextView unitView;
    }

    public class ResultAdapter extends BaseListAdapter {

        public ResultAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when the list offers none to recycle; otherwise its
            // holder is taken back from the tag.
            FastSalesResultActivity.ResultViewHolder vh = null;
            if (convertView == null) {
                vh = new FastSalesResultActivity.ResultViewHolder();
                convertView = View.inflate(FastSalesResultActivity.this, R.layout.item_goods_sale_statistics, null);
                vh.rankView = (TextView) convertView.findViewById(R.id.tv_paixu);
                vh.goodsNameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
                vh.priceView = (TextView) convertView.findViewById(R.id.tv_goods_price);
                vh.numView = (TextView) convertView.findViewById(R.id.tv_goods_num);
                vh.unitView = (TextView) convertView.findViewById(R.id.tv_goods_unit);
                convertView.setTag(vh);
            } else {
                vh = (FastSalesResultActivity.ResultViewHolder) convertView.getTag();
            }
            // Ranks are one-based: position 0 shows "1", and positions 0 to 2 (ranks 1 to 3) get
            // the red oval while rank 4 onward gets the white one.
            int jishu = position + 1;
            vh.rankView.setBackgroundResource(position < 3 ? R.drawable.shape_red_oval2 : R.drawable.shape_white_oval);
            vh.rankView.setText("" + jishu);
            vh.goodsNameView.setText(rows.get(position).food_name);
            vh.priceView.setText(rows.get(position).price);
            vh.numView.setText(rows.get(position).num);
            vh.unitView.setText(rows.get(position).unit);
            return convertView;
        }
    }
}

/*
 * Lists orders for one mendian in a pull-to-refresh list and lets the user pick one to continue to
 * ConfirmSKUActivity. initData reads the mendian id and calls onRefresh. Pulling down also calls
 * onRefresh, which resets page to 1, and pulling up calls onLoadMore, which requests the current
 * page. Both go through loadOrders, which shows a loading dialog and posts the request with
 * callback as its handler. The static loadMode tells callback whether to replace or append rows.
 * OrderAdapter shares the rows list with the activity, so callback updates it in place and
 * notifies the adapter.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProductOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.xlv_content)
    PullToRefreshListView mRecyclerView;

    private String mendianId;
    private PublicFormatBean response;
    private Map<String, String> params = new HashMap<>();
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    /**
     * This is the next page to request. It starts at 1, is reset by onRefresh, and goes up by one
     * after each handled response that contains rows.
     */
    private int page = 1;
    private OrderAdapter adapter;
    /**
     * 0 marks a refresh, where rows are replaced, and 3 marks a load-more, where rows are
     * appended. Because the field is static, the value belongs to the class rather than to each
     * activity.
     */
    private static int loadMode = 0;
    private MessageDialog loadingDialog;

    @Override
    public void initData() {
        Intent intent = getIntent();
        mendianId = intent.getStringExtra("mendianID");
        // The first load runs here, so the list fills without the user pulling.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);
        mToolbar.setTitleText("建立生产计划");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // The adapter is given the same rows list that callback fills. Adding to rows and calling
        // notifyDataSetChanged is therefore enough to redraw.
        adapter = new OrderAdapter(rows);
        mRecyclerView.setAdapter(adapter);
        // BOTH enables pull-down for refresh and pull-up for load-more. The label sets below go to
        // the end layout (false, true) and the start layout (true, false).
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mRecyclerView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");

        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> e_) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> e_) {
                onRefresh();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows a new loading dialog on each call and then sends the mendian id (s) and the page
     * number as strings, with callback handling the result. The two values are also merged into
     * the params field.
     */
    private void loadOrders(String s, String page) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("warehouse_id", s);
        params.put("page", page);
        this.params.putAll(params);
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getordertags, callback, 1, this);
    }

    /**
     * Requests the current page without changing it. page was already advanced when the previous
     * response had rows. Example: the first load returns rows, so page becomes 2, and pulling up
     * then asks for page 2.
     */
    public void onLoadMore() {
        loadMode = 3;
        loadOrders(mendianId, page+"");
    }

    /**
     * Resetting page to 1 restarts from the first page. loadMode 0 makes callback clear rows
     * before adding the new ones.
     */
    public void onRefresh() {
        loadMode = 0;
        page = 1;
        loadOrders(mendianId, page+"");
    }

    /**
     * Handles results for loadOrders. Every path first dismisses the loading dialog if it is still
     * showing.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // onStart ends the pull-to-refresh animation in both modes. The null check skips this
            // once the bound list field has been cleared.
            switch (loadMode) {
                case 0:
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.onRefreshComplete();
                    break;
                case 3:
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int code) {
            // Only code 1 is handled. Any other code leaves rows and page unchanged.
            if (code == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A refresh replaces the list, while a load-more keeps the existing rows and
                // appends below them.
                if (loadMode == 0) {
                    rows.clear();
                }
                // The response must carry data.rows, because the next line reads its size without
                // a null check.
                ProductOrderActivity.this.response = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);
                // page moves on only when rows came back, so an empty page is asked for again on
                // the next pull-up. Example: if page 3 returns no rows, page stays 3.
                if (ProductOrderActivity.this.response.data.rows.size() > 0) {
                    page++;
                }
                rows.addAll(ProductOrderActivity.this.response.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object msg, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // onRetry opens LoginActivity without finishing this screen.
        @Override
        public void onRetry(int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(ProductOrderActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Draws one row per order. selectedPosition holds the last tapped row, with -1 meaning none,
     * and that row is drawn with highlighted colours.
     */
    private class OrderAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;
        private int selectedPosition = -1;

        public OrderAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
            selectedPosition = -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PublicFormatBean.PublicRows row = rows.get(position);
            OrderViewHolder holder = null;
            // A row is inflated and its views cached in a holder tag only when no recycled view is
            // passed in. Recycled views reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(ProductOrderActivity.this, R.layout.item_public_order, null);
                holder = new OrderViewHolder();
                holder.arrowView = convertView.findViewById(R.id.iv_go);
                holder.orderNoView = convertView.findViewById(R.id.tv_order_no);
                holder.timeView = convertView.findViewById(R.id.tv_time);
                holder.workerView = convertView.findViewById(R.id.tv_worker);
                holder.goodsNameView = convertView.findViewById(R.id.tv_goodsname);
                holder.clickLayout = convertView.findViewById(R.id.ll_click);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }
            holder.orderNoView.setText("采购单号：" + row.order_number);
            holder.workerView.setText("操作人：" + row.operator_name);
            holder.goodsNameView.setText(row.shop_name_str);
            holder.timeView.setText(row.commit_time);

            // Both branches set every colour and the icon, because a recycled view may still show
            // the other state.
            if (selectedPosition == position) {
                holder.clickLayout.setSelected(true);
                holder.workerView.setTextColor(Color.parseColor("#ffffff"));
                holder.goodsNameView.setTextColor(Color.parseColor("#ffffff"));
                holder.orderNoView.setTextColor(Color.parseColor("#ffffff"));
                holder.arrowView.setImageResource(R.mipmap.arrow_white);
            } else {
                holder.clickLayout.setSelected(false);
                holder.arrowView.setImageResource(R.mipmap.middle_icon);
                holder.workerView.setTextColor(Color.parseColor("#666666"));
                holder.goodsNameView.setTextColor(Color.parseColor("#333333"));
                holder.orderNoView.setTextColor(Color.parseColor("#40bf69"));
            }
            // A fresh listener is set on each bind so it captures this row's position and data.
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    Intent intent = new Intent(ProductOrderActivity.this, ConfirmSKUActivity.class);
                    intent.putExtra("orderId",row.id);
                    intent.putExtra("mendianID",mendianId);
                    startActivity(intent);
                    // finish closes this list once ConfirmSKUActivity starts, so going back from
                    // there does not return here. The selection highlight set just before is only
                    // briefly visible.
                    finish();
                }
            });
            return convertView;
        }

        class OrderViewHolder {
            ImageView arrowView;
            TextView orderNoView;
            TextView timeView;
            TextView workerView;
            TextView goodsNameView;
            LinearLayout clickLayout;

        }
    }
}

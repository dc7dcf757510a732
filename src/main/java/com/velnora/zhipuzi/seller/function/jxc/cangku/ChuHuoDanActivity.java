/*
 * Lets the user pick an outbound order for one warehouse from a paged pull-to-refresh list, then
 * hands the chosen order to OutboundDetailsActivity2 and closes. initData reads the warehouse id,
 * name, order type and remark from the launching intent and calls onRefresh. onRefresh and
 * onLoadMore set the shared loadMode and page, then call the food or material loader depending on
 * whether the type is "1" or "2". Both loaders post to one callback under request codes 1 and 2,
 * and that callback replaces or extends the orders list the adapter wraps.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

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
import com.velnora.zhipuzi.seller.bean.CaigoudanListBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicOrderBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 出货单选择
 */

public class ChuHuoDanActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mRecyclerView;

    private MessageDialog loadingDialog;
    /**
     * Static, so every instance of this activity shares the value. 0 marks a refresh that replaces
     * the list; 3 marks a load-more that appends.
     */
    private static int loadMode = 0;
    private OrderAdapter adapter;
    private ArrayList<PublicOrderBean> orders = new ArrayList<>();
    /**
     * Next page to request; onRefresh resets it to 1 and each non-empty response advances it.
     */
    private int page = 1;
    private String depotId;
    /**
     * Value of the "chuhuodan" extra; only "1" (food) and "2" (material) lead to a request or to
     * navigation.
     */
    private String orderType;
    private String depotName;
    /**
     * Starts empty but is overwritten in initData with the "beizhu" extra, which is null when the
     * intent lacks it.
     */
    private String remark = "";
    private Map<String, String> params = new HashMap<>();

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends page and depot_id plus the common parameters to the material outbound endpoint with
     * request code 2. loadFoodOrders below differs only in its endpoint and in code 1, and
     * onJsonResponse uses that code to tell the two apart.
     */
    private void loadMaterialOrders(String page, String depotId) {
        this.loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        this.loadingDialog.show();
        Map<String, String> private_params = new HashMap<>();
        private_params.put("page", page);
        private_params.put("depot_id", depotId);
        this.params.putAll(private_params);
        HashMap<String, String> map = GetRequest.getCommonRequestParams(private_params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.materialoutstorageitem, callback, 2, this);
    }

    private void loadFoodOrders(String page, String depotId) {
        this.loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        this.loadingDialog.show();
        Map<String, String> private_params = new HashMap<>();
        private_params.put("page", page);
        private_params.put("depot_id", depotId);
        this.params.putAll(private_params);
        HashMap<String, String> map = GetRequest.getCommonRequestParams(private_params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.foodoutstorageitem, callback, 1, this);
    }

    /**
     * onStart closes the loading dialog and, in both load modes, ends the pull-to-refresh
     * indicator; the null check covers a list view that is not bound.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            if (ChuHuoDanActivity.this.loadingDialog != null && ChuHuoDanActivity.this.loadingDialog.isShowing()) {
                ChuHuoDanActivity.this.loadingDialog.dismiss();
            }
            switch (loadMode) {
                case 0:
                    if (null == mRecyclerView)
                        break;
                    mRecyclerView.onRefreshComplete();
                    break;
                case 3:
                    if (null == mRecyclerView)
                        break;
                    mRecyclerView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }

        // The failure paths only close the dialog and leave the orders list as it was.
        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {
            if (ChuHuoDanActivity.this.loadingDialog != null && ChuHuoDanActivity.this.loadingDialog.isShowing()) {
                ChuHuoDanActivity.this.loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (ChuHuoDanActivity.this.loadingDialog != null && ChuHuoDanActivity.this.loadingDialog.isShowing()) {
                ChuHuoDanActivity.this.loadingDialog.dismiss();
            }
        }

        // After closing the dialog, a retry opens LoginActivity while this picker stays open
        // underneath.
        @Override
        public void onRetry(int requestCode) {
            if (ChuHuoDanActivity.this.loadingDialog != null && ChuHuoDanActivity.this.loadingDialog.isShowing()) {
                ChuHuoDanActivity.this.loadingDialog.dismiss();
            }
            startActivity(new Intent(ChuHuoDanActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Both cases parse the reply into CaigoudanListBean and add its rows to orders, so
            // they behave the same apart from which request produced them.
            CaigoudanListBean caigoudanListBean;
            switch (requestCode) {
                case 1:
                    // A refresh clears the list before adding; a load-more keeps the existing rows
                    // and appends.
                    if (loadMode == 0) {
                        orders.clear();
                    }
                    if (ChuHuoDanActivity.this.loadingDialog != null && ChuHuoDanActivity.this.loadingDialog.isShowing()) {
                        ChuHuoDanActivity.this.loadingDialog.dismiss();
                    }
                    caigoudanListBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), CaigoudanListBean.class);
                    // Page advances only when rows came back. A refresh that returns 10 rows moves
                    // page from 1 to 2, so the next pull-up asks for page 2. An empty page leaves
                    // it unchanged, so the next pull-up asks for the same page again.
                    if (caigoudanListBean.data.rows.size() > 0) {
                        page++;
                    }
                    orders.addAll(caigoudanListBean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
                //物料
                case 2:
                    if (loadMode == 0) {
                        orders.clear();
                    }
                    if (ChuHuoDanActivity.this.loadingDialog != null && ChuHuoDanActivity.this.loadingDialog.isShowing()) {
                        ChuHuoDanActivity.this.loadingDialog.dismiss();
                    }
                    caigoudanListBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), CaigoudanListBean.class);
                    if (caigoudanListBean.data.rows.size() > 0) {
                        page++;
                    }
                    orders.addAll(caigoudanListBean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object data, int requestCode, Exception error) {
            if (ChuHuoDanActivity.this.loadingDialog != null && ChuHuoDanActivity.this.loadingDialog.isShowing()) {
                ChuHuoDanActivity.this.loadingDialog.dismiss();
            }
        }

    };

    /**
     * Reads the keys "cangID", "cangkuName", "chuhuodan" and "beizhu"; the id, name and remark are
     * later forwarded to the details screen.
     */
    @Override
    public void initData() {
        //获取仓库id和类型
        depotId = getIntent().getStringExtra("cangID");
        depotName = getIntent().getStringExtra("cangkuName");
        orderType = getIntent().getStringExtra("chuhuodan");
        remark = getIntent().getStringExtra("beizhu");
        // onRefresh needs orderType to be set first, because a missing or unknown type makes it
        // send no request at all.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);
        mToolbar.setTitleText("选择仓库出货单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        adapter = new OrderAdapter(orders);
        mRecyclerView.setAdapter(adapter);
        // Mode BOTH enables pull-down and pull-up. The proxies obtained with (false, true) label
        // the footer for loading more; those with (true, false) label the header for refreshing.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mRecyclerView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        mRecyclerView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        // OnRefreshListener2 gives a separate callback for each direction; pull-up maps to
        // onLoadMore and pull-down to onRefresh.
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
     * Requests the current page value without changing it, because the previous non-empty response
     * has already advanced it.
     */
    public void onLoadMore() {
        loadMode = 3;
        if ("1".equals(orderType)) {
            loadFoodOrders("" + page, depotId);
        } else if ("2".equals(orderType)) {
            loadMaterialOrders("" + page, depotId);
        }
    }

    /**
     * Resets to page 1 and marks the load as a refresh so the response replaces the list; with any
     * type other than "1" or "2", nothing is sent.
     */
    public void onRefresh() {
        loadMode = 0;
        page = 1;
        if ("1".equals(orderType)) {
            loadFoodOrders("" + page, depotId);
        } else if ("2".equals(orderType)) {
            loadMaterialOrders("" + page, depotId);
        }
    }

    /**
     * Renders each outbound order over the shared orders list and handles the tap that selects
     * one.
     */
    private class OrderAdapter extends BaseListAdapter {
        private ArrayList<PublicOrderBean> items;
        /**
         * Position of the tapped row, or -1 when none has been tapped.
         */
        private int selectedPosition = -1;

        public OrderAdapter(ArrayList<PublicOrderBean> items) {
            super(items);
            this.items = items;
            selectedPosition = -1;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Declared final so the click listener below can capture the order for this position.
            final PublicOrderBean order = items.get(i);
            if (convertView == null) {
                convertView = View.inflate(ChuHuoDanActivity.this, R.layout.item_public_order, null);
                holder = new ViewHolder();
                holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_go);
                holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order_no);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.workerView = (TextView) convertView.findViewById(R.id.tv_worker);
                holder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_goodsname);
                holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.ll_click);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.orderNoView.setText("发货任务单号：" + order.id);
            holder.workerView.setText("操作人：" + order.operator);
            holder.goodsNameView.setText(order.name_str);
            holder.timeView.setText(order.time);

            //选中时候的做法
            if (selectedPosition == i) {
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

            // A tap records the row as selected and redraws the list, then builds the details
            // intent. Both known order types open OutboundDetailsActivity2, and any other type
            // returns without navigating.
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = i;
                    notifyDataSetChanged();
                    Intent intent;
                    if ("1".equals(orderType)) {
                        intent = new Intent(ChuHuoDanActivity.this, OutboundDetailsActivity2.class);
                    } else if ("2".equals(orderType)) {
                        intent = new Intent(ChuHuoDanActivity.this, OutboundDetailsActivity2.class);
                    } else {
                        return;
                    }
                    // Forwards the order's fields plus the warehouse id, name and remark;
                    // "scan_types2" is "1" for food orders and "2" otherwise.
                    intent.putExtra("mPoid", order.id);
                    intent.putExtra("mTime", order.time);
                    intent.putExtra("mOperator", order.operator);
                    intent.putExtra("mShopArrs", order.shop_arr);
                    intent.putExtra("morder_id", order.order_id);
                    intent.putExtra("cangID", depotId);
                    intent.putExtra("scan_types2", ("1".equals(orderType) ? "1" : "2"));
                    intent.putExtra("cangkuName", depotName);
                    intent.putExtra("beizhu", remark);
                    startActivity(intent);
                    // The picker finishes itself after starting the details screen, so going back
                    // from there skips this list.
                    finish();
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView arrowView;
            TextView orderNoView;
            TextView timeView;
            TextView workerView;
            TextView goodsNameView;
            LinearLayout clickLayout;
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of purchase orders for one warehouse and opens the detail
 * screen for the row the user taps. onRefresh and onLoadMore set loadMode and page, and loadOrders
 * then shows a loading dialog and posts depot_id and page with request code 1. The shared callback
 * closes the dialog. For code 1 it parses the JSON into CaigoudanListBean, clears the list on a
 * refresh, appends the rows and advances page. The adapter keeps the same orders list, so
 * notifyDataSetChanged redraws the new rows.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
 * 采购单（原料入库）
 */
public class MaterialOrderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.xlv_content)
    PullToRefreshListView mRecyclerView;
    private OrderAdapter adapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private ArrayList<PublicOrderBean> orders = new ArrayList<>();

    private MessageDialog loadingDialog;

    private CaigoudanListBean listBean;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by onRefresh, and advances only
     * after a non-empty page.
     */
    private int page = 1;
    /**
     * Set to 0 for a refresh and 3 for a load more. Because the field is static, every instance of
     * this activity shares one value.
     */
    private static int loadMode;
    //仓库ID
    private String cangId;
    private String cangkuName;

    @Override
    public void initData() {
        cangId = getIntent().getStringExtra("cangID");
        cangkuName = getIntent().getStringExtra("cangkuName");

        onRefresh();
    }



    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);
        mToolbar.setTitleText("采购单入库");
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
        // BOTH enables pull-down for a refresh and pull-up for the next page. In the label calls,
        // getLoadingLayoutProxy(false, true) targets the footer and (true, false) targets the
        // header.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);

        mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mRecyclerView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");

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
     * Each request's arguments are merged in with putAll, so a later request overwrites the
     * depot_id and page values of an earlier one.
     */
    private Map<String, String> params = new HashMap<String, String>();
    @Override
    public void onClick(View v) {
    }

    private HttpCallback callback = new HttpCallback() {


        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The pull indicator is stopped as soon as a request starts, for both modes. The null
            // check guards against a view that is not bound.
            switch (loadMode) {
                case 0:
                    if (mRecyclerView != null) {
                        mRecyclerView.onRefreshComplete();
                    }
                    break;
                case 3:
                    if (mRecyclerView != null) {
                        mRecyclerView.onRefreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jObject, int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jObject, int what) {
            // 1 is the request code that loadOrders passes to excuteOnUiThread, so only the order
            // list request is handled here.
            if (what == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A refresh clears the old rows so that page 1 replaces the list. A load more
                // keeps them and appends.
                if (loadMode == 0) {
                    orders.clear();
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                listBean = gson.fromJson(jObject.toString(), CaigoudanListBean.class);
                // For example, a refresh requests page "1". If 10 rows come back, page becomes 2
                // and the next pull-up requests "2". If page 2 is empty, page stays 2, so a
                // further pull-up asks for "2" again.
                if (listBean.data.rows.size() > 0) {
                    page++;
                }
                orders.addAll(listBean.data.rows);
                adapter.notifyDataSetChanged();

            }

        }

        @Override
        public void onObjectFailure(Object response, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // LoginActivity is started without finish(), so this screen stays in the back stack
            // beneath it.
            Intent intent = new Intent(MaterialOrderActivity.this, LoginActivity.class);
            startActivity(intent);
        }



    };


    /**
     * startNum is the page number as a string, and shopNum is the warehouse ID, sent as depot_id.
     * Every call creates and shows a new loading dialog and replaces the loadingDialog reference.
     */
    private void loadOrders(final String startNum, final String shopNum) {
        loadingDialog = new MessageDialog(MaterialOrderActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("depot_id", shopNum);
        map.put("page", startNum);
        params.putAll(map);
        HashMap<String, String> bodyParams = GetRequest.getCommonRequestParams(map);
        // The final argument, 1, is the request code that onJsonResponse checks.
        OkhttpUtils.getInstance().excuteOnUiThread(10, bodyParams, HttpUrl.materialinstoragelist, callback, 1, MaterialOrderActivity.this);

    }


    public void onLoadMore() {
        loadMode = 3;
        loadOrders(page + "", cangId);
    }



    public void onRefresh() {
        loadMode = 0;
        // page is reset before the request, so a refresh always fetches page "1".
        page = 1;
        loadOrders(page + "", cangId);
    }




    /**
     * Renders each PublicOrderBean row and highlights the row that was tapped last.
     */
    private class OrderAdapter extends BaseListAdapter {
        private ArrayList<PublicOrderBean> items;
        /**
         * -1 means no row is selected, so every row starts in the unselected style.
         */
        private int selectedPosition = -1;// 选中的position

        public OrderAdapter(ArrayList<PublicOrderBean> infos) {
            super(infos);
            items = infos;
            selectedPosition = -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            final PublicOrderBean order = items.get(position);
            View view = convertView;
            // A view is inflated only when no recycled view is available. A recycled view reuses
            // the ViewHolder stored in its tag.
            if (view == null) {

                view = View.inflate(MaterialOrderActivity.this, R.layout.item_public_order, null);
                holder = new ViewHolder();
                holder.goIcon = (ImageView) view.findViewById(R.id.iv_go);
                holder.orderNo = (TextView) view.findViewById(R.id.tv_order_no);
                holder.time = (TextView) view.findViewById(R.id.tv_time);
                holder.worker = (TextView) view.findViewById(R.id.tv_worker);
                holder.goodsName = (TextView) view.findViewById(R.id.tv_goodsname);
                holder.clickLayout = (LinearLayout) view.findViewById(R.id.ll_click);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.orderNo.setText("采购单号："+order.po_id);
            holder.worker.setText("操作人："+order.operator);
            holder.goodsName.setText(order.meterial_name_str);
            holder.time.setText(order.time);

            // Both branches set the background, icon and text colors because a recycled view still
            // carries the style of the row it showed before.
            if (selectedPosition == position) {
                holder.clickLayout.setSelected(true);
                holder.worker.setTextColor(Color.parseColor("#ffffff"));
                holder.goodsName.setTextColor(Color.parseColor("#ffffff"));
                holder.orderNo.setTextColor(Color.parseColor("#ffffff"));
                holder.goIcon.setImageResource(R.mipmap.arrow_white);
            } else {
                holder.clickLayout.setSelected(false);
                holder.goIcon.setImageResource(R.mipmap.middle_icon);
                holder.worker.setTextColor(Color.parseColor("#666666"));
                holder.goodsName.setTextColor(Color.parseColor("#333333"));
                holder.orderNo.setTextColor(Color.parseColor("#40bf69"));
            }
            // The listener is set again on every bind so that the captured position and order
            // match the row being shown.
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored and the list redrawn so the tapped row turns
                    // highlighted. The detail screen then receives the order fields and warehouse
                    // extras, and this screen finishes.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    Intent intent = new Intent(MaterialOrderActivity.this, InventoryDetailsActivity2.class);
                    intent.putExtra("mPoid", order.po_id);
                    intent.putExtra("mTime", order.time);
                    intent.putExtra("mOperator", order.operator);
                    intent.putExtra("mShopArrs", order.shop_arr);
                    intent.putExtra("morder_id", order.order_id);
                    intent.putExtra("cangID", cangId);
                    intent.putExtra("scan_types", "2");
                    intent.putExtra("cangkuName", cangkuName);
                    startActivity(intent);
                    finish();
                }
            });
            return view;
        }

        class ViewHolder {
            TextView orderNo;
            TextView time;
            TextView worker;
            TextView goodsName;
            ImageView goIcon;
            LinearLayout clickLayout;
        }

    }
}

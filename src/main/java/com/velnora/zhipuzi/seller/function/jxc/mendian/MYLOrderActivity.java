/*
 * Shows a paged, pull-to-refresh list of orders for the id passed in the "mendianID" extra, always
 * requested with type "2". initView creates the adapter over the shared orders list and wires
 * pull-down to onRefresh and pull-up to onLoadMore, and initData reads the extras and starts the
 * first refresh. Both paths set loadMode and call loadOrders, which shows a loading dialog and
 * sends request code 1. The callback parses the reply, clears the list only on a refresh, appends
 * the rows and advances page. Tapping a row opens MStorageDetailsActivity for that order and
 * finishes this screen.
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

import com.google.gson.Gson;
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

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 原料入库
 */
public class MYLOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mRecyclerView;
    /**
     * Replaced by a new dialog on every loadOrders call, so the callbacks can only dismiss the one
     * shown for the latest request.
     */
    private MessageDialog loadingDialog;
    /**
     * Every request's warehouse_id, type and page are merged in here, so keys with the same name
     * hold the values of the most recent request.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * The adapter receives this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the rows on screen.
     */
    private ArrayList<PublicOrderBean> orders = new ArrayList<>();
    /**
     * Next page to request: onRefresh resets it to 1, and a reply with at least one row increments
     * it. Example: a refresh asks for page 1 and gets 10 rows, so page becomes 2 and the next
     * pull-up asks for page 2. If that reply is empty, page stays 2 and another pull-up asks for 2
     * again.
     */
    private int page = 1;
    private OrderAdapter orderAdapter;
    private CaigoudanListBean orderListBean;
    // 下拉刷新(0)和上拉加载更多(3)标志
    private static int loadMode = 0;
    private String mendianId;
    private String mendianName;

    /**
     * Only requestCode 1 responses fill the list; every other callback just closes the loading dialog.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // In refresh mode the old rows are removed first so that page 1 replaces the list.
                // In load-more mode (3) the new rows are appended after the existing ones.
                if (loadMode == 0) {
                    orders.clear();
                }
                Gson gson = new Gson();
                // The reply must contain data.rows, since the size check and addAll below
                // dereference both.
                orderListBean = gson.fromJson(response.toString(), CaigoudanListBean.class);
                if (orderListBean.data.rows.size() > 0) {
                    page++;
                }
                orders.addAll(orderListBean.data.rows);
                orderAdapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Both load modes end the pull-to-refresh animation, and any other mode value only
            // gets the dialog dismissal above. The null checks skip this when the list view is not
            // bound.
            switch (loadMode) {
                case 0:
                    if (mRecyclerView == null) {
                        break;
                    }
                    mRecyclerView.onRefreshComplete();
                    break;
                case 3:
                    if (mRecyclerView == null) {
                        break;
                    }
                    mRecyclerView.onRefreshComplete();
                    break;
            }

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }


        @Override
        public void onJsonSuccess(JSONObject object, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call httpCall, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Opens LoginActivity on top of this screen without finishing it.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(MYLOrderActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };

    /**
     * All arguments are sent as strings. The map is passed through
     * GetRequest.getCommonRequestParams before sending, and request code 1 routes the reply into
     * the list-filling branch of onJsonResponse.
     */
    private void loadOrders(String warehouse_id, String type, String page) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("warehouse_id", warehouse_id);
        map.put("type", type);
        map.put("page", page);
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getorderlist, callback, 1, this);
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and that null is then put into the
        // request map as warehouse_id.
        mendianId = getIntent().getStringExtra("mendianID");
        mendianName = getIntent().getStringExtra("mendianName");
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
        orderAdapter = new OrderAdapter(orders);
        mRecyclerView.setAdapter(orderAdapter);
        // BOTH enables pull-down at the start and pull-up at the end of the list, which fire the
        // two listener methods set below.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) addresses only the end (pull-up) loading layout. The
        // calls with (true, false) below set the start (pull-down) labels.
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

    @Override
    public void onClick(View v) {

    }


    /**
     * Requests the current page value, which the callback has already moved past the last page
     * that returned rows. Mode 3 makes the reply append.
     */
    public void onLoadMore() {
        loadMode = 3;
        loadOrders(mendianId, "2", page + "");
    }


    public void onRefresh() {
        // Mode 0 makes the callback clear the list, and page is reset before the request so that
        // page 1 is fetched.
        loadMode = 0;
        page = 1;
        loadOrders(mendianId, "2", page + "");
    }


    // 订单适配器
    private class OrderAdapter extends BaseListAdapter {

        private ArrayList<PublicOrderBean> orders;
        /**
         * -1 means no row is highlighted. A tap stores the row position here and redraws all rows.
         */
        private int selectedPosition = -1;// 选中的位置

        public OrderAdapter(ArrayList<PublicOrderBean> list) {
            super(list);
            orders = list;
            selectedPosition = -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OrderViewHolder holder;

            final PublicOrderBean order = orders.get(position);
            // A row view is inflated only when there is none to recycle, and the holder stored in
            // its tag saves the lookups on reuse.
            if (convertView == null) {
                convertView = View.inflate(MYLOrderActivity.this, R.layout.item_public_order, null);
                holder = new OrderViewHolder();
                holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_go);
                holder.orderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.worker = (TextView) convertView.findViewById(R.id.tv_worker);
                holder.goodsName = (TextView) convertView.findViewById(R.id.tv_goodsname);
                holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.ll_click);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }
            holder.orderNo.setText("采购单号：" + order.tag);
            holder.worker.setText("操作人：" + order.operator_name);
            holder.goodsName.setText(order.shop_name_str);
            holder.time.setText(order.init_date);
            // Both branches set the selected state, icon and colours, so a recycled view never
            // keeps the highlight of the row it showed before.
            if (selectedPosition == position) {
                holder.clickLayout.setSelected(true);
                holder.worker.setTextColor(Color.parseColor("#ffffff"));
                holder.goodsName.setTextColor(Color.parseColor("#ffffff"));
                holder.orderNo.setTextColor(Color.parseColor("#ffffff"));
                holder.arrowIcon.setImageResource(R.mipmap.arrow_white);
            } else {
                holder.clickLayout.setSelected(false);
                holder.arrowIcon.setImageResource(R.mipmap.middle_icon);
                holder.worker.setTextColor(Color.parseColor("#666666"));
                holder.goodsName.setTextColor(Color.parseColor("#333333"));
                holder.orderNo.setTextColor(Color.parseColor("#40bf69"));
            }
            // Set again on every bind so the listener captures this row's position and order, not
            // those of an earlier row that used the view.
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    //跳转入库单详情
                    Intent stockInDetailsIntent = new Intent(MYLOrderActivity.this,
                            MStorageDetailsActivity.class);
                    // The details screen gets this order's id plus the id and name passed into
                    // this screen. The key used here is scan_types.
                    stockInDetailsIntent.putExtra("morder_id",order.id);
                    stockInDetailsIntent.putExtra("mendianID",mendianId);
                    stockInDetailsIntent.putExtra("scan_types","2");
                    stockInDetailsIntent.putExtra("mendianName", mendianName);
                    startActivity(stockInDetailsIntent);
                    finish();
                }
            });


            return convertView;
        }

        class OrderViewHolder {
            ImageView arrowIcon;
            TextView orderNo;
            TextView time;
            TextView worker;
            TextView goodsName;
            LinearLayout clickLayout;
        }

    }


}

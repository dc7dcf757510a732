/*
 * Shows a paged, pull-to-refresh list of material outbound records for the store id passed in the
 * "mendianID" extra. Pull-down calls onRefresh (mode 0, page 1) and pull-up calls onLoadMore (mode
 * 3, current pageNum). Both go through requestList, which posts warehouse_id and page to the
 * outbound-list endpoint. The shared callback parses each reply into rows, which OrderAdapter also
 * holds, so notifyDataSetChanged redraws the list. Tapping a row opens YLHistoryActivity2 for that
 * record and finishes this screen.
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
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YLHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mRecyclerView;
    private OrderAdapter adapter;
    private String mendianId;
    private MessageDialog loadingDialog;
    /**
     * Static, so every instance of this screen shares one value. 0 marks a refresh that replaces
     * the list and 3 a load-more that appends to it; onStart and onJsonResponse both branch on it.
     */
    private static int loadMode = 0;

    /**
     * Holds the last parsed page; it is read only inside onJsonResponse.
     */
    private PublicFormatBean response;

    private Map<String, String> requestParams = new HashMap<>();
    /**
     * The same list instance is handed to OrderAdapter, so filling it and calling
     * notifyDataSetChanged is how the screen updates.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    /**
     * The next page to request. onRefresh resets it to 1, and it advances only after a page that
     * returned rows.
     */
    private int pageNum = 1;
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Ends the pull indicator for both refresh (0) and load-more (3), returning early if
            // the list view isn't bound.
            switch (loadMode) {
                case 0:
                    if (mRecyclerView == null) return;
                    mRecyclerView.onRefreshComplete();
                    break;
                case 3:
                    if (mRecyclerView == null) return;
                    mRecyclerView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject responseObj, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject responseObj, int requestCode) {
            // Only request code 1, the list request made by requestList, is handled here.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A refresh drops the earlier pages; a load-more keeps them and appends.
                if (loadMode == 0) {
                    rows.clear();
                }
                response = new Gson().fromJson(responseObj.toString(), PublicFormatBean.class);
                // Example: a refresh asks for page 1 and gets 10 rows, so pageNum becomes 2 and
                // the list holds 10. A pull-up then asks for page 2 and gets 10 more, so pageNum
                // becomes 3 and the list holds 20. An empty page leaves pageNum unchanged, so the
                // next pull-up asks for the same page again.
                if (response.data.rows.size() > 0) {
                    pageNum++;
                }
                rows.addAll(response.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object responseObj, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After dismissing the dialog, opens the login screen and leaves this screen open
            // underneath.
            startActivity(new Intent(YLHistoryActivity.this, LoginActivity.class));
        }

    };


    /**
     * Shows a new loading dialog, replacing the loadingDialog reference, then wraps warehouse_id
     * and page with GetRequest.getCommonRequestParams. It posts them to the outbound-list endpoint
     * with callback, whose onJsonResponse handles request code 1.
     */
    private void requestList(String id, String pagenum) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("warehouse_id", id);
        params.put("page", pagenum);

        requestParams.putAll(params);

        HashMap<String, String> request = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance()
                .excuteOnUiThread(10, request, HttpUrl.materialoutstoragelist, callback, 1, this);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        // The store id from the extra is sent as warehouse_id; onRefresh then loads page 1. The
        // callback uses adapter, so initView must have created it before a reply arrives.
        mendianId = getIntent().getStringExtra("mendianID");
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);
        mToolbar.setTitleText("原料出库记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        adapter = new OrderAdapter(rows);
        mRecyclerView.setAdapter(adapter);
        // BOTH enables pull-down, which calls onRefresh, and pull-up, which calls onLoadMore.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // (false, true) selects the footer labels shown when pulling up; the (true, false) calls
        // below set the header labels for pulling down.
        mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        mRecyclerView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 加载时
        mRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示

        mRecyclerView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        mRecyclerView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        mRecyclerView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示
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
     * 加载更多
     */
    public void onLoadMore() {
        // pageNum was already advanced by the last non-empty reply, so this asks for the page
        // after the last one loaded.
        loadMode = 3;
        requestList(mendianId, "" + pageNum);
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        loadMode = 0;
        // Resetting to page 1 together with mode 0 makes the callback replace rows instead of
        // appending.
        pageNum = 1;
        requestList(mendianId, "" + pageNum);
    }

    private class OrderAdapter extends BaseListAdapter {

        /**
         * Index of the tapped row, or -1 for none; only that row is drawn highlighted.
         */
        private int selectedPosition = -1;

        private ArrayList<PublicFormatBean.PublicRows> rows;

        public OrderAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
            selectedPosition = -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PublicFormatBean.PublicRows row = rows.get(position);
            OrderViewHolder holder;
            // Inflates item_public_order only when no recycled view is given, and caches its views
            // in the holder stored as the tag.
            if (convertView == null) {
                convertView = View.inflate(YLHistoryActivity.this, R.layout.item_public_order, null);
                holder = new OrderViewHolder();
                holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_go);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvWorker = (TextView) convertView.findViewById(R.id.tv_worker);
                holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goodsname);
                holder.llClick = (LinearLayout) convertView.findViewById(R.id.ll_click);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }

            holder.tvOrderNo.setText("出库单号：" + row.order_number);
            holder.tvWorker.setText("操作人：" + row.operator_name);
            holder.tvGoodsName.setText(row.shop_name_str);
            holder.tvTime.setText(row.commit_time);

            // Rows are recycled, so both branches set the selection, arrow and text colours.
            // Otherwise a reused view would keep another row's highlight.
            if (selectedPosition == position) {
                holder.llClick.setSelected(true);
                holder.tvWorker.setTextColor(Color.parseColor("#ffffff"));
                holder.tvGoodsName.setTextColor(Color.parseColor("#ffffff"));
                holder.tvOrderNo.setTextColor(Color.parseColor("#ffffff"));
                holder.ivArrow.setImageResource(R.mipmap.arrow_white);
            } else {
                holder.llClick.setSelected(false);
                holder.ivArrow.setImageResource(R.mipmap.middle_icon);
                holder.tvWorker.setTextColor(Color.parseColor("#666666"));
                holder.tvGoodsName.setTextColor(Color.parseColor("#333333"));
                holder.tvOrderNo.setTextColor(Color.parseColor("#40bf69"));
            }

            // A new listener is set on every bind, so it captures this position and its row.
            holder.llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Highlights the tapped row, then opens YLHistoryActivity2 with this record's
                    // record_id and the store id, and finishes this screen so back does not return
                    // to it.
                    selectedPosition = position;
                    OrderAdapter.this.notifyDataSetChanged();
                    Intent intent = new Intent(YLHistoryActivity.this, YLHistoryActivity2.class);
                    intent.putExtra("orderId", row.record_id);
                    intent.putExtra("mendianID", mendianId);
                    startActivity(intent);
                    finish();
                }
            });

            return convertView;
        }

        class OrderViewHolder {
            TextView tvTime;
            TextView tvOrderNo;
            TextView tvWorker;
            TextView tvGoodsName;
            ImageView ivArrow;
            LinearLayout llClick;
        }

    }

}

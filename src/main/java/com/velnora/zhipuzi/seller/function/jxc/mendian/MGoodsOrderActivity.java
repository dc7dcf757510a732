/*
 * Lists a store's purchase orders in a pull-to-refresh view with paging, and opens the details of
 * the one tapped. initData reads the store id and name and triggers the first load. Pulling down
 * reloads page 1, and pulling up requests the current pageNo. Each load shows a loading dialog and
 * posts to HttpUrl.getorderlist through OkhttpUtils. The shared requestCallback closes the dialog,
 * ends the pull animation and, on backCode 1, parses the reply into CaigoudanListBean and adds its
 * rows to orders, which the adapter reads directly. refreshMode tells the callback whether to
 * replace the rows (0) or append to them (3).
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

public class MGoodsOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mRecyclerView;
    private OrderAdapter adapter;

    /**
     * The adapter holds this same list by reference, so clearing or appending here and then
     * calling notifyDataSetChanged updates the view.
     */
    private ArrayList<PublicOrderBean> orders = new ArrayList<>();//数据源
    /**
     * The next page to request is reset to 1 on refresh and advanced only when a reply brings at
     * least one row, so pulling up after an empty page asks for that page again.
     */
    private int pageNo = 1;//页码
    private CaigoudanListBean caigoudanListBean;
    /**
     * Every request's fields are merged in with putAll, and later keys overwrite earlier ones, so
     * it holds the latest warehouse_id, type and page.
     */
    private Map<String, String> params = new HashMap<>();
    private String mendianId;
    private String mendianName;
    private MessageDialog loadingDialog;
    /**
     * Being static, the flag is shared by all instances of this activity; 0 marks a refresh and 3
     * marks a load-more.
     */
    private static int refreshMode;//刷新和加载更多的标识符

    @Override
    public void initData() {
        mendianId = getIntent().getStringExtra("mendianID");
        mendianName = getIntent().getStringExtra("mendianName");

        // 刷新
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
        //初始化appListview
        mRecyclerView.setAdapter(adapter);
        // BOTH enables pulling from the top and the bottom; the label calls below set the footer
        // texts with (false, true) and the header texts with (true, false).
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mRecyclerView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mRecyclerView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mRecyclerView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {//上拉加载更多
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {//下拉刷新
                onRefresh();
            }
        });
    }



    @Override
    public void onClick(View v) {

    }
    /***
     * 下拉刷新
     */
    public void onRefresh() {
        // 加载数据
        refreshMode = 0;
        // Resetting to 1 makes a refresh always fetch the first page, while mode 0 makes the
        // callback drop the old rows.
        pageNo = 1;

        // type is always "1" here, and the page number travels as a string, for example "1".
        loadOrders(mendianId, "1", "" + pageNo);
    }

    /**
     * 上拉加载更多
     */
    public void onLoadMore() {
        // 加载更多
        refreshMode = 3;
        // No increment here, because pageNo already points past the last page that returned rows;
        // the callback advanced it.
        loadOrders(mendianId, "1", "" + pageNo);
    }

    /**
     * 获取采购单列表
     */
    private void loadOrders(String mendian_id, String type, String page) {
        // A new dialog is created for each request; the callback closes whichever one
        // loadingDialog refers to when the reply arrives.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> requestData = new HashMap<>();
        requestData.put("warehouse_id", mendian_id);
        requestData.put("type", type);
        requestData.put("page", page);
        params.putAll(requestData);

        // The page fields are wrapped with the common request parameters before sending, and the 1
        // passed here is the same backCode value that onJsonResponse accepts.
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(requestData);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getorderlist, requestCallback, 1, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // For both modes, onStart closes the loading dialog and stops the pull animation;
            // mRecyclerView is null-checked in case the views are gone.
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            switch (refreshMode) {
                case 0:
                    if(mRecyclerView!=null)
                        mRecyclerView.onRefreshComplete();
                    break;
                case 3:
                    if(mRecyclerView!=null)
                        mRecyclerView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject responseObj, int backCode) {
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int backCode, Exception e) {
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int backCode) {
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // A retry reply sends the user to the login screen, and this list stays open
            // underneath.
            Intent intent = new Intent(MGoodsOrderActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject responseObj, int backCode) {
            // Only backCode 1 is handled; any other code leaves the list unchanged.
            if (backCode == 1) {
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // In mode 0 the old rows are dropped first so page 1 replaces them; in mode 3 the
                // new rows are appended.
                if (refreshMode == 0) {
                    orders.clear();
                }
                caigoudanListBean = new com.google.gson.Gson().fromJson(responseObj.toString(), CaigoudanListBean.class);
                // Example: after a refresh, page 1 returns 10 rows, so pageNo becomes 2 and the
                // next pull-up asks for page 2; if page 2 returns no rows, pageNo stays at 2.
                if (caigoudanListBean.data.rows.size() > 0) {
                    pageNo++;
                }
                orders.addAll(caigoudanListBean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object arg0, int backCode, Exception exception) {
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * 订单展示
     */
    private class OrderAdapter extends BaseListAdapter {
        private ArrayList<PublicOrderBean> orders;
        /**
         * The value -1 matches no valid position, so no row starts highlighted.
         */
        private int selectedPosition = -1;// 选中的位置
        public OrderAdapter(ArrayList<PublicOrderBean> orders) {
            super(orders);
            this.orders = orders;
            selectedPosition = -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OrderViewHolder holder;
            // The position indexes the shared orders list, so it always refers to rows the
            // callback has added.
            final PublicOrderBean order = orders.get(position);

            // Each row view is inflated once and then recycled, and the holder cached in its tag
            // avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(MGoodsOrderActivity.this, R.layout.item_public_order,
                        null);
                holder = new OrderViewHolder();
                holder.goIcon = (ImageView) convertView.findViewById(R.id.iv_go);
                holder.orderNoText = (TextView) convertView.findViewById(R.id.tv_order_no);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.workerText = (TextView) convertView.findViewById(R.id.tv_worker);
                holder.goodsNameText = (TextView) convertView.findViewById(R.id.tv_goodsname);
                holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.ll_click);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }
            holder.orderNoText.setText("采购单号：" + order.tag);
            holder.workerText.setText("操作人：" + order.operator_name);
            holder.goodsNameText.setText(order.shop_name_str);
            holder.dateText.setText(order.init_date);

            // Both branches set the selected state, icon and colors, so a recycled row does not
            // keep the highlight of the position it showed before.
            if (selectedPosition == position) {//被选中
                holder.clickLayout.setSelected(true);
                holder.workerText.setTextColor(Color.parseColor("#ffffff"));
                holder.goodsNameText.setTextColor(Color.parseColor("#ffffff"));
                holder.orderNoText.setTextColor(Color.parseColor("#ffffff"));
                holder.goIcon.setImageResource(R.mipmap.arrow_white);
            } else {
                holder.clickLayout.setSelected(false);
                holder.goIcon.setImageResource(R.mipmap.middle_icon);
                holder.workerText.setTextColor(Color.parseColor("#666666"));
                holder.goodsNameText.setTextColor(Color.parseColor("#333333"));
                holder.orderNoText.setTextColor(Color.parseColor("#40bf69"));
            }

            //如果背景被点击了
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row is highlighted before leaving; the order id and store data go
                    // to MStorageDetailsActivity, and the list finishes.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    Intent intent = new Intent(MGoodsOrderActivity.this, MStorageDetailsActivity.class);
                    intent.putExtra("morder_id", order.id);
                    intent.putExtra("mendianID", mendianId);
                    intent.putExtra("scan_types", "1");
                    intent.putExtra("mendianName", mendianName);
                    startActivity(intent);
                    finish();
                }
            });
            return convertView;
        }

        class OrderViewHolder {
            TextView orderNoText;
            TextView dateText;
            TextView workerText;
            TextView goodsNameText;
            ImageView goIcon;
            LinearLayout clickLayout;
        }
    }

}

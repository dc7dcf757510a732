/*
 * Shows a pull-to-refresh list of dine-in cashier orders, fetched page by page from
 * HttpUrl.dinnerlist. initData calls onRefresh, which resets pageNo and sets loadMode. loadPage
 * then shows a loading dialog and sends the request. requestCallback parses the JSON reply into
 * orders and notifies the adapter. loadMode and pageNo are the state shared between the trigger
 * methods and the callback: a refresh clears orders before appending, while a load-more only
 * appends. Tapping a row opens DinnerDetailActivity with that row's order_id, and the search bar
 * opens DinnerSearchActivity.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DinnerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    @BindView(R.id.myxlistview)
    PullToRefreshListView myXlistView;
    /**
     * 1 means refresh and 2 means load more; onRefresh and onLoadMore set it before each request,
     * and the callback reads it. Being static, it is shared by every instance of this activity.
     */
    private static int loadMode = 1;
    private MessageDialog loadingDialog;

    /**
     * This is the same list object the adapter reads from, so changes made here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<PublicFormatBean.PublicRows> orders = new ArrayList<>();
    private DinnerOrderAdapter adapter;
    /**
     * Next page to request; it starts at 1 and advances only when a reply contains rows.
     */
    private int pageNo = 1;
    private Map<String, String> requestParams = new HashMap<>();


    /**
     * Builds the request from a single page parameter merged with the common parameters from
     * GetRequest, then sends it. The 0 argument is the request id that onJsonResponse matches in
     * its case 0.
     */
    private void loadPage(String page) {//刷新加载的方法
        loadingDialog = new MessageDialog(this, R.style.transparentDialog, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        //在加载的地方调用此方法
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.dinnerlist, requestCallback, 0, DinnerActivity.this);
    }

    /**
     * Handles every outcome of the list request; the failure paths only close the loading dialog,
     * and onRetry also sends the user to LoginActivity.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null&&loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Both modes end the pull gesture the same way, so the list header or footer stops its
            // refreshing state.
            switch (loadMode) {//判断是加载数据还是刷新数据
                case 1:
                    if (myXlistView != null) {
                        myXlistView.onRefreshComplete();//刷新完成的关
                    }
                    break;
                case 2:
                    if (myXlistView != null) {
                        myXlistView.onRefreshComplete();//加载完成的关
                    }
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {
            if (loadingDialog != null&&loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }


        @Override
        public void onJsonSuccess(JSONObject responselnfo, int requestCode) {
            if (loadingDialog != null&&loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null&&loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(DinnerActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject responseInfo, int id) {
            switch (id) {
                case 0://上拉加载和刷新
                    if (loadingDialog != null&&loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Refresh replaces the list and load more appends to it; for example, a
                    // refresh returning 10 rows leaves orders at 10 items and pageNo at 2.
                    if (loadMode == 1) {//刷新的话先清空
                        orders.clear();
                    }
                    Gson gson_order = new Gson();
                    PublicFormatBean orderlist = gson_order.fromJson(responseInfo.toString(), PublicFormatBean.class);//解析
                    // An empty page leaves pageNo unchanged, so the next pull-up asks for the same
                    // page again.
                    if (orderlist.data.rows.size() > 0) {
                        pageNo++;
                    }
                    orders.addAll(orderlist.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
            }

        }

        @Override
        public void onObjectFailure(Object responseObject, int id, Exception e) {
            if (loadingDialog != null&&loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_orderlist);
        ButterKnife.bind(this);
        mToolbar.setTitleText("正餐收银订单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        mLlSearchShop.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                startActivity(new Intent(DinnerActivity.this, DinnerSearchActivity.class));
            }
        });


        adapter = new DinnerOrderAdapter(orders);
        myXlistView.setAdapter(adapter);

        // BOTH enables pull-down to refresh and pull-up for more; the first three proxies (false,
        // true) label the footer and the last three (true, false) label the header.
        myXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        myXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        myXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        myXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        myXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list's refresh header row, so rows are offset by one: tapping
                // position 3 opens orders.get(2). The bounds check skips the header and anything
                // past the last order.
                if (position > 0 && position <= orders.size()) {
                    Intent intent = new Intent(DinnerActivity.this, DinnerDetailActivity.class);//这里跳转到订单详情
                    intent.putExtra("orderId", orders.get(position - 1).order_id);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void initData() {
        onRefresh();
    }

    /**
     * Uses pageNo as left by the last reply, so after page 1 has loaded with rows this asks for
     * page 2.
     */
    public void onLoadMore() {
        loadMode = 2;
        loadPage(pageNo + "");
    }

    /**
     * Resets to page 1 and marks the mode so the reply replaces the list instead of appending to
     * it.
     */
    public void onRefresh() {
        loadMode = 1;
        pageNo = 1;
        loadPage(pageNo + "");
    }

    /**
     * Fills each order row from the item_dinner_weight layout, reusing row views through
     * DinnerOrderViewHolder.
     */
    public class DinnerOrderAdapter extends BaseListAdapter {

        public DinnerOrderAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
            super(list);
            this.rows = list;
        }

        private ArrayList<PublicFormatBean.PublicRows> rows;


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows row = rows.get(position);
            DinnerOrderViewHolder holder = null;
            // A new row inflates the layout and caches its views in a holder stored as the view's
            // tag; a recycled row reads that holder back from the tag.
            if (convertView == null) {
                holder = new DinnerOrderViewHolder();
                convertView = UIUtils.inflate(R.layout.item_dinner_weight);
                holder.tableInfo = (TextView) convertView.findViewById(R.id.tv_one);
                holder.payType = (TextView) convertView.findViewById(R.id.tv_two);
                holder.price = (TextView) convertView.findViewById(R.id.tv_three);
                holder.shopName = (TextView) convertView.findViewById(R.id.tv_four);
                holder.orderNumber = (TextView) convertView.findViewById(R.id.tv_five);
                holder.fromType = (TextView) convertView.findViewById(R.id.tv_six);
                holder.orderTime = (TextView) convertView.findViewById(R.id.tv_seven);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (DinnerOrderViewHolder) convertView.getTag();
            }
            // Without a table name only the head count shows, e.g. "4人"; with one the text reads
            // "A1 | 4人".
            if (TextUtils.isEmpty(row.table_name)) {
                holder.tableInfo.setText(row.person_num + "人");
            } else {
                holder.tableInfo.setText(row.table_name + " | " + row.person_num + "人");
            }
            holder.orderTime.setVisibility(android.view.View.VISIBLE);
            // Codes 0 to 4 map to fixed payment labels; code 5 is a custom payment method whose
            // label comes from zhifu_name.
            if ("0".equalsIgnoreCase(row.zhifu_type)) {
                holder.payType.setText("现金");
            } else if ("1".equalsIgnoreCase(row.zhifu_type)) {
                holder.payType.setText("微信支付");

            } else if ("2".equalsIgnoreCase(row.zhifu_type)) {
                holder.payType.setText("支付宝");
            } else if ("3".equalsIgnoreCase(row.zhifu_type)) {
                holder.payType.setText("刷卡");
            } else if ("4".equalsIgnoreCase(row.zhifu_type)) {
                holder.payType.setText("会员余额");
            } else if ("5".equalsIgnoreCase(row.zhifu_type)) {//自定义支付方式
                holder.payType.setText(row.zhifu_name);
            }
            holder.price.setText("￥" + row.yingshou_price);
            holder.shopName.setText("店铺：" + row.shop_name);
            // Order source code 1 (cashier) gets the red badge; codes 2 to 4 get the green one.
            if ("1".equals(row.from_type)) {
                holder.fromType.setBackgroundResource(R.drawable.shape_red);
                holder.fromType.setText("收银机下单");
            } else if ("2".equals(row.from_type)) {
                holder.fromType.setBackgroundResource(R.drawable.shape_green);
                holder.fromType.setText("微信下单");
            } else if ("3".equals(row.from_type)) {
                holder.fromType.setBackgroundResource(R.drawable.shape_green);
                holder.fromType.setText("支付宝下单");
            } else if ("4".equals(row.from_type)) {
                holder.fromType.setBackgroundResource(R.drawable.shape_green);
                holder.fromType.setText("APP下单");
            }
            holder.orderNumber.setText("订单编号：" + row.show_trade_no);
            holder.orderTime.setText("订单时间：" + row.init_time);
            // A refunded order ("1") shows the refund icon; any other value hides it, so a
            // recycled row does not keep an earlier row's icon.
            if (row.is_refund.equalsIgnoreCase("1")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.refund);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's views so getView does not search the layout again each time the row is
     * reused.
     */
    public class DinnerOrderViewHolder {
        public TextView tableInfo;
        public TextView payType;
        public TextView price;
        public TextView shopName;
        public TextView orderNumber;
        public TextView fromType;
        public TextView orderTime;
        private ImageView icon;
    }
}

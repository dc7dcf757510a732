/*
 * Shows a paged, pull-to-refresh list of orders fetched from HttpUrl.kuaicanlist. Tapping a row
 * opens that order's detail screen, and the search row opens a search screen. initView builds the
 * list and its listeners, and initData starts with onRefresh. onRefresh and onLoadMore set
 * loadMode and pageNum, then call loadPage, which shows a progress dialog and sends the request.
 * The shared requestCallback closes the dialog and the pull indicator; on a JSON response it
 * replaces orderRows (loadMode 1) or extends it (loadMode 2), and the adapter reads that list
 * directly.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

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

public class FastFoodActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.myxlistview)
    PullToRefreshListView myXlistView;
    private OrderAdapter adapter;
    /**
     * Backing list shared by reference with the adapter. The callback changes it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<PublicFormatBean.PublicRows> orderRows = new ArrayList<>();
    /**
     * Next page to request. It is 1 after a refresh and grows by one for each response that brings
     * rows.
     */
    private int pageNum = 1;
    private MessageDialog progressDialog;
    /**
     * 1 means the next response replaces the list and 2 means it is appended. The field is static,
     * so its value is shared by all instances of the activity.
     */
    private static int loadMode = 1;
    /**
     * Accumulates the parameters passed through loadPage. The only key loadPage puts is page, so
     * it holds the last page requested.
     */
    private Map<String, String> requestParams = new HashMap<>();
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_orderlist);
        ButterKnife.bind(this);
        // The version type picks one of two toolbar titles, and only "2" selects the first.
        if ("2".equals(getVersionType())) {
            mToolbar.setTitleText("商品收银订单");
        } else {
            mToolbar.setTitleText("点单收银订单");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        adapter = new OrderAdapter(orderRows);
        myXlistView.setAdapter(adapter);
        // Mode.BOTH allows pulling from the top (onRefresh) and from the bottom (onLoadMore). The
        // label calls below set the bottom texts with (false, true) and the top texts with (true,
        // false).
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


                // List position 0 is not mapped to an order; position p shows orderRows.get(p -
                // 1). With three orders, only positions 1 to 3 open a detail, and position 1
                // passes the id of orderRows.get(0).
                if (position > 0 && position <= orderRows.size()) {
                    Intent intent = new Intent(FastFoodActivity.this, FastDetailActivity.class);
                    intent.putExtra("orderId", orderRows.get(position-1).id);
                    startActivity(intent);

                }
            }

        });
        mLlSearchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FastFoodActivity.this,FastFoodSearchActivity.class));

            }
        });
    }

    /**
     * Each call creates and shows a new progress dialog, replacing the reference to any earlier
     * one. The map that is actually sent comes from GetRequest.getCommonRequestParams, built on
     * the page entry.
     */
    private void loadPage(String pageNum) {
        progressDialog = new MessageDialog(FastFoodActivity.this, R.style.transparentDialog, "正在加载中...");
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNum);
        requestParams.putAll(params);
        HashMap<String, String> generalParamsMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, generalParamsMap,
                HttpUrl.kuaicanlist, requestCallback, 0, FastFoodActivity.this);
    }

    /**
     * Handles the requests sent by loadPage. Each path closes the progress dialog if it is still
     * showing.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Both load modes end the pull indicator the same way. The null check covers a
            // callback that arrives after the binding has cleared myXlistView.
            switch (loadMode) {
                case 1:
                    if (myXlistView == null)
                        return;
                    myXlistView.onRefreshComplete();
                    break;
                case 2:
                    if (myXlistView == null)
                        return;
                    myXlistView.onRefreshComplete();
                    break;
            }

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object arg0, int requestCode, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject arg0, int requestCode) {
            // Only requestCode 0 changes the list.
            if (requestCode == 0) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A refresh empties the list before adding, so page 1 replaces what was shown. A
                // load-more keeps the old rows and appends the new ones.
                if (loadMode == 1) {
                    orderRows.clear();
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // data and data.rows are read without checks, so the response must contain both.
                PublicFormatBean publicFormatBean = gson.fromJson(arg0.toString(), PublicFormatBean.class);
                // pageNum moves on only when rows come back. After a refresh pageNum is 1; a
                // non-empty page 1 makes it 2, and the next pull-up requests page 2. An empty page
                // leaves pageNum as it is, so the next pull-up asks for the same page again.
                if (publicFormatBean.data.rows.size() > 0) {
                    pageNum++;
                }

                orderRows.addAll(publicFormatBean.data.rows);
                adapter.notifyDataSetChanged();

            }

        }

        @Override
        public void onJsonSuccess(JSONObject arg0, int requestCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // Closes the dialog and opens LoginActivity without finishing this screen.
        @Override
        public void onRetry(int requestCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(FastFoodActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Keeps its own reference to the same list it passes to BaseListAdapter. Changes made to
     * orderRows therefore show up after notifyDataSetChanged.
     */
    public class OrderAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> rows;

        public OrderAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PublicFormatBean.PublicRows data = rows.get(position);
            final View view;

            final OrderViewHolder holder;
            if (convertView == null) {// 如果缓存变量中没有数据，则重新创建
                holder = new OrderViewHolder(); // 创建内部类对象，用于缓存类中元素的结合，从而减少控件的查询次数，消耗时间
                view = UIUtils.inflate(R.layout.item_dinner_weight);
                holder.tvTable = view.findViewById(R.id.tv_one);
                holder.tvPayType = view.findViewById(R.id.tv_two);
                holder.tvPrice = view.findViewById(R.id.tv_three);
                holder.tvShopName = view.findViewById(R.id.tv_four);
                holder.tvOrderNo = view.findViewById(R.id.tv_five);
                holder.tvTime = view.findViewById(R.id.tv_seven);
                holder.ivRefund = view.findViewById(R.id.iv_icon);


                view.setTag(holder);// 将集合Holder与view对象绑定一起，保存起来
            } else {
                view = convertView;
                holder = (OrderViewHolder) view.getTag();// 取缓存的ViewHolder对象
            }
            // Without a table name the row shows only the person count, for example 3人. Otherwise
            // it shows the name, a bar and the count, as in A1 | 3人.
            if (TextUtils.isEmpty(data.table_name)) {
                holder.tvTable.setText( data.person_num + "人");
            } else {
                holder.tvTable.setText( data.table_name + " | " + data.person_num + "人");
            }
            // Every field is set on each call because a recycled row reuses the holder's views.
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvPayType.setText( data.zhifu_type);
            holder.tvPrice.setText("￥" + data.yingshou_price);
            holder.tvShopName.setText("店铺：" + data.shop_name);
            holder.tvOrderNo.setText("订单编号：" + data.show_trade_no);
            holder.tvTime.setText("订单时间：" + data.init_time);

            // The refund icon is shown only when is_refund is "1" in any letter case. Hiding it
            // otherwise also resets a recycled row that had shown it.
            if(data.is_refund.equalsIgnoreCase("1")){
                holder.ivRefund.setVisibility(View.VISIBLE);
                holder.ivRefund.setImageResource(R.mipmap.refund);
            }else{
                holder.ivRefund.setVisibility(View.GONE);
            }
            return view;

        }

    }

    /**
     * Holds a row's child views on the row's tag, so getView looks them up only when it inflates a
     * new row.
     */
    public class OrderViewHolder {
        public TextView tvTable;
        public TextView tvPayType;
        public TextView tvPrice;
        public TextView tvShopName;
        public TextView tvOrderNo;
        public TextView tvTime;
        private ImageView ivRefund;
    }

    /**
     * Requests pageNum as it stands, which is one past the last page that returned rows.
     */
    public void onLoadMore() {
        loadMode = 2;
        loadPage(pageNum + "");
    }

    /**
     * Resets paging to page 1, and its response then replaces orderRows.
     */
    public void onRefresh() {
        loadMode = 1;
        pageNum = 1;
        loadPage(pageNum + "");
    }
}

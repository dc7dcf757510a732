/*
 * Lists a warehouse's purchase orders as a pull-to-refresh list and opens a detail screen for the
 * one the user taps. initData reads the warehouse id and name from the launching intent and starts
 * the first load. Pulling down calls onRefresh and pulling up calls onLoadMore; both send a
 * request through requestList. Replies arrive in requestCallback, which reads loadMode to decide
 * whether to replace or append rows in orders, the same list the adapter draws from.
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

public class GoodsOrderActivity extends BaseActivity {
    @BindView(R.id.xlv_content)
    PullToRefreshListView mRecyclerView;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;


    private String cangId;
    private String cangkuName;
    private MessageDialog loadingDialog;
    private ArrayList<PublicOrderBean> orders = new ArrayList<PublicOrderBean>();
    /**
     * Static, so it is shared by every instance of this activity. 0 makes the next reply replace
     * the rows and 3 makes it append them.
     */
    private static int loadMode = 0;// 加载数据模式（0：刷新；3：加载更多）
    private OrderItemAdapter adapter;
    private CaigoudanListBean listBean;
    /**
     * Next page to request, reset to 1 by onRefresh and advanced only when a reply brings rows. A
     * refresh asks for page 1, and a reply with 10 rows sets this to 2, so a later pull up asks
     * for page 2. An empty reply leaves it at 2, so the next pull up asks for page 2 again.
     */
    private int page = 1;
    /**
     * Collects every parameter map that requestList sends, merged by key, so it ends up holding
     * the last depot_id and page.
     */
    private Map<String,String> requestParams = new HashMap<>();


    @Override
    public void initData() {
        // Both extras are passed on to the detail screen when a row is tapped, and cangId is the
        // depot_id of every list request.
        cangId = getIntent().getStringExtra("cangID");
        cangkuName = getIntent().getStringExtra("cangkuName");

        // Loads page 1 as soon as the warehouse id is known.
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

        adapter = new OrderItemAdapter(orders);
        mRecyclerView.setAdapter(adapter);

        // BOTH enables pull down and pull up. The proxy for (false, true) labels the pull-up end
        // loader, and the proxy for (true, false) labels the pull-down start loader.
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
     * No view on this screen is wired to this handler; row taps are handled inside the adapter.
     */
    @Override
    public void onClick(View v) {

    }


    private class OrderItemAdapter extends BaseListAdapter {
        /**
         * Row drawn highlighted; -1 means none, and it changes only when a row is tapped.
         */
        private int selectedPosition = -1;
        private ArrayList<PublicOrderBean> items;
        public OrderItemAdapter(ArrayList<PublicOrderBean> items) {
            super(items);
            this.items = items;
            selectedPosition = -1;
        }

        class ItemViewHolder {
            TextView tvTime;
            TextView tvOrderNo;
            TextView tvWorker;
            TextView tvGoodsName;
            ImageView ivGo;
            LinearLayout llClick;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            final PublicOrderBean order = items.get(position);
            // A recycled row keeps its holder in its tag, so the findViewById lookups run once per
            // created row.
            if (convertView == null) {
                convertView = View.inflate(GoodsOrderActivity.this, R.layout.item_public_order, null);
                holder = new ItemViewHolder();
                holder.ivGo = (ImageView) convertView.findViewById(R.id.iv_go);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvWorker = (TextView) convertView.findViewById(R.id.tv_worker);
                holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goodsname);
                holder.llClick = (LinearLayout) convertView.findViewById(R.id.ll_click);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // Both branches below set every color and icon, because a recycled row may still carry
            // the highlighted look of another position.
            holder.tvOrderNo.setText("采购单号：" + order.po_id);
            holder.tvWorker.setText("操作人：" + order.operator);
            holder.tvGoodsName.setText(order.food_name_str);
            holder.tvTime.setText(order.time);
            // 选中项高亮显示
            if (selectedPosition == position) {
                holder.llClick.setSelected(true);
                holder.tvWorker.setTextColor(Color.parseColor("#ffffff"));
                holder.tvGoodsName.setTextColor(Color.parseColor("#ffffff"));
                holder.tvOrderNo.setTextColor(Color.parseColor("#ffffff"));
                holder.ivGo.setImageResource(R.mipmap.arrow_white);
            } else {
                holder.llClick.setSelected(false);
                holder.ivGo.setImageResource(R.mipmap.middle_icon);
                holder.tvWorker.setTextColor(Color.parseColor("#666666"));
                holder.tvGoodsName.setTextColor(Color.parseColor("#333333"));
                holder.tvOrderNo.setTextColor(Color.parseColor("#40bf69"));
            }


            // A new listener is attached on each bind so it captures this row's position and
            // order.
            holder.llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight is set before the detail screen opens. finish then closes this
                    // list, so leaving the detail screen does not return here.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    // The detail screen receives the order's fields plus the warehouse id and name
                    // this activity received in its own intent.
                    Intent intent = new Intent(GoodsOrderActivity.this, InventoryDetailsActivity2.class);
                    intent.putExtra("mPoid", order.po_id);
                    intent.putExtra("mTime", order.time);
                    intent.putExtra("mOperator", order.operator);
                    intent.putExtra("mShopArrs", order.shop_arr);
                    intent.putExtra("morder_id", order.order_id);
                    intent.putExtra("cangID", cangId);
                    intent.putExtra("scan_types", "1");
                    intent.putExtra("cangkuName",cangkuName);
                    startActivity(intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Requests the current page without resetting it and marks the reply to be appended.
     */
    public void onLoadMore() {
        loadMode = 3;
        requestList(page + "", cangId);
    }


    /**
     * Marks the reply to replace the existing rows and restarts at page 1. loadMode must be set
     * before requestList, because the callback reads it when the reply arrives.
     */
    public void onRefresh() {
        loadMode = 0;
        page = 1;
        requestList(page + "", cangId);
    }


    private HttpCallback requestCallback = new HttpCallback() {


        // Closes the loading dialog and opens LoginActivity without finishing this screen, so it
        // stays underneath.
        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            Intent intent = new Intent(GoodsOrderActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }


            // Modes 0 and 3 both end the pull indicator, returning early if the list view field is
            // null; any other mode leaves it alone.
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

                default:
                    break;
            }

        }


        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Only replies tagged with id 1 are handled; other ids are ignored.
            if (id == 1) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // A refresh clears the list before appending, so the page 1 rows replace it; a
                // load-more keeps the existing rows.
                if (loadMode == 0) {
                    orders.clear();
                }

                listBean = new com.google.gson.Gson().fromJson(response.toString(), CaigoudanListBean.class);
                if (listBean.data.rows.size() > 0) {
                    page++;
                }
                // orders is the list the adapter holds, so notifyDataSetChanged is enough to show
                // the new rows.
                orders.addAll(listBean.data.rows);

                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onObjectFailure(Object t, int id, Exception e) {
            // Failures only close the dialog. page and the rows stay as they were, so the next
            // pull asks for the same page.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    private void requestList(String page, String storehouse_id) {
        // A new dialog is created and shown on every request, and the callbacks dismiss whichever
        // one loadingDialog holds at that moment.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("depot_id", storehouse_id);
        params.put("page", page);
        requestParams.putAll(params);
        // depot_id and page are passed through GetRequest.getCommonRequestParams before being sent
        // to HttpUrl.foodinstoragelist, with requestCallback receiving the reply.
        HashMap<String, String> betaPar = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, betaPar, HttpUrl.foodinstoragelist, requestCallback, 1, GoodsOrderActivity.this);
    }
}

/*
 * Shows a paged, pull-to-refresh list of records for one warehouse and opens a detail screen for
 * the tapped record. Pulling down resets page to 1 and replaces the list when the reply arrives,
 * while pulling up requests the current page and appends to the list. Both go through loadPage and
 * one callback. The static loadMode tells the response handler whether to clear the list first.
 * page is advanced only after a reply that has rows, so it names the next page to ask for.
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

/**
 * 商品SKU入库记录
 */
public class GoodskuHistoryActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in initView.
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mRecyclerView;

    private HistoryAdapter adapter;
    private String mendianId;
    /**
     * Holds the last parsed reply; only its rows are read.
     */
    private PublicFormatBean pageBean;
    private MessageDialog progressDialog;

    private ArrayList<PublicFormatBean.PublicRows> dataList = new ArrayList<>();
    /**
     * The next page number to request: 1 after a refresh, then incremented once per non-empty
     * reply.
     */
    private int page = 1;

    @Override
    public void initData() {
        mendianId = getIntent().getStringExtra("mendianID");

        // Loads the first page as soon as the warehouse id is read.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);

        mToolbar.setTitleText("商品SKU入库记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        adapter = new HistoryAdapter(dataList);
        mRecyclerView.setAdapter(adapter);
        // BOTH enables pulling down, which calls onRefresh, and pulling up, which calls
        // onLoadMore; below, (false, true) sets the pull-up footer labels and (true, false) the
        // pull-down header labels.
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

    private class HistoryAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> items;
        /**
         * -1 means no row is highlighted; the value is set when a row is tapped.
         */
        private int selectedPosition = -1;// 选中的位置

        public HistoryAdapter(ArrayList<PublicFormatBean.PublicRows> mList) {
            super(mList);
            items = mList;
            selectedPosition = -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final PublicFormatBean.PublicRows list = items.get(position);
            HistoryItemViewHolder viewHolder = null;

            // Rows are inflated only when no recycled view is offered, with their child views
            // cached in the tag.
            if (convertView == null) {
                convertView = View.inflate(GoodskuHistoryActivity.this, R.layout.item_public_order, null);
                viewHolder = new HistoryItemViewHolder();
                viewHolder.ivGo = convertView.findViewById(R.id.iv_go);
                viewHolder.tvOrderNo = convertView.findViewById(R.id.tv_order_no);
                viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
                viewHolder.tvWorker = convertView.findViewById(R.id.tv_worker);
                viewHolder.tvGoodsName = convertView.findViewById(R.id.tv_goodsname);
                viewHolder.llClick = convertView.findViewById(R.id.ll_click);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HistoryItemViewHolder) convertView.getTag();
            }

            viewHolder.tvOrderNo.setText("入库单号：" + list.order_number);
            viewHolder.tvWorker.setText("操作人：" + list.operator_name);
            viewHolder.tvGoodsName.setText(list.shop_name_str);
            viewHolder.tvTime.setText(list.commit_time);

            //处理点击后选中状态
            if (selectedPosition == position) {
                // The tapped row gets the selected background, white text and a white arrow.
                viewHolder.llClick.setSelected(true);
                viewHolder.tvWorker.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.tvGoodsName.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.tvOrderNo.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.ivGo.setImageResource(R.mipmap.arrow_white);
            } else {
                // Every other row resets its colours and icon explicitly, since a recycled view
                // may still carry the highlighted look.
                viewHolder.llClick.setSelected(false);
                viewHolder.ivGo.setImageResource(R.mipmap.middle_icon);
                viewHolder.tvWorker.setTextColor(Color.parseColor("#666666"));
                viewHolder.tvGoodsName.setTextColor(Color.parseColor("#333333"));
                viewHolder.tvOrderNo.setTextColor(Color.parseColor("#40bf69"));
            }
            //点击item事件
            viewHolder.llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set anew on each getView, so it captures this row's current
                    // item and position. The highlight is drawn just before the activity finishes,
                    // and the detail screen receives record_id as orderId along with the warehouse
                    // id.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    Intent intent = new Intent(GoodskuHistoryActivity.this, GoodskuHistoryActivity2.class);
                    intent.putExtra("orderId", list.record_id);
                    intent.putExtra("mendianID", mendianId);
                    startActivity(intent);
                    // finish() removes this list from the back stack, so going back from the
                    // detail screen does not return here.
                    finish();
                }
            });

            return convertView;
        }

        class HistoryItemViewHolder {
            TextView tvOrderNo;
            TextView tvWorker;
            TextView tvGoodsName;
            TextView tvTime;
            LinearLayout llClick;
            ImageView ivGo;


        }
    }

    private Map<String, String> params = new HashMap<>();
    /**
     * Static, so one value is shared by every instance of this activity: 0 makes the reply clear
     * the list first, and 3 appends to it.
     */
    private static int loadMode = 0;//0是刷新，3是加载更多

    /**
     * Shows a new loading dialog and sends warehouse_id and page with request code 1, whose reply
     * goes to requestCallback.
     */
    private void loadPage(String mendianId, String pageNo) {
        progressDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        progressDialog.show();
        Map<String, String> mparams = new HashMap<>();
        mparams.put("warehouse_id", mendianId);
        mparams.put("page", pageNo);
        this.params.putAll(mparams);
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(mparams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams,
                HttpUrl.foodinstoragel, requestCallback, 1, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        // Dismisses the loading dialog and ends the pull-to-refresh animation when loadMode is 0
        // or 3; any other value leaves the indicator running.
        @Override
        public void onStart() {
            super.onStart();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (loadMode) {
                case 0:
                    //刷新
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
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject o, int requestCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception exception) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int requestCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            startActivity(new Intent(GoodskuHistoryActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject o, int requestCode) {
            switch (requestCode) {
                case 1:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Clearing happens only here, on a refresh reply, so the old rows stay on
                    // screen while a refresh is in flight.
                    if (loadMode == 0) {
                        dataList.clear();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    pageBean = gson.fromJson(o.toString(), PublicFormatBean.class);
                    // page advances only for a non-empty reply. For example, after page 1 returns
                    // rows, page becomes 2; if page 2 then comes back empty, page stays 2, so the
                    // next pull up asks for page 2 again.
                    if (pageBean.data.rows.size() > 0) {
                        page++;
                    }
                    // Rows are appended in arrival order, so on load more they follow the rows
                    // already shown.
                    dataList.addAll(pageBean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    //上拉加载更多
    public void onLoadMore() {
        // page is left unchanged, because it already names the next page to fetch.
        loadMode = 3;
        loadPage(mendianId, page + "");
    }

    //下拉刷新
    public void onRefresh() {
        loadMode = 0;
        // Resets to page 1, so the next non-empty reply moves it to 2.
        page = 1;
        loadPage(mendianId, page + "");
    }

    @Override
    public void onClick(View v) {

    }
}

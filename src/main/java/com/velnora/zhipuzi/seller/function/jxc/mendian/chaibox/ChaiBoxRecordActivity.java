/*
 * Shows a paged, pull-to-refresh list of unboxing records for one warehouse and opens a detail
 * screen for a tapped record. initData reads the warehouse id and calls onRefresh. onRefresh and
 * onLoadMore set refreshMode and the page number, then loadRecords shows a loading dialog and
 * posts a request with request code 1. The shared requestCallback ends the pull indicator, parses
 * the reply into rows, advances pageNo when a page had data, and switches between the empty layout
 * and the list layout. The callback and RecordAdapter both work on the same rows list.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChaiBoxRecordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rv_list)
    PullToRefreshListView mRecyclerView;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    private MessageDialog loadingDialog;
    /**
     * Warehouse id read from the "mendianID" extra and sent as warehouse_id on every page request.
     */
    private String mendianId;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Next page to request. onRefresh resets it to 1, and a reply with at least one row adds one,
     * so after a refresh it is 2 and a pull-up asks for page 2. An empty page leaves it unchanged,
     * so the next pull-up asks for the same page again.
     */
    private int pageNo = 1;
    // 0: refresh, 3: load more
    private static int refreshMode;

    private PublicFormatBean response;
    /**
     * Holds every loaded row across pages. RecordAdapter is built on this same list, so adding or
     * clearing here and then calling notifyDataSetChanged is what updates the screen.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private RecordAdapter adapter;

    /**
     * Receives every reply from loadRecords, and each path closes the loading dialog if it is
     * showing.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Both modes stop the pull animation the same way, and any other refreshMode value
            // leaves it running. The null check covers a reply that arrives after unbind has
            // cleared the list view.
            switch (refreshMode) {
                case 3:
                    if (mRecyclerView == null)
                        return;
                    mRecyclerView.onRefreshComplete();
                    break;
                case 0:
                    if (mRecyclerView == null)
                        return;
                    mRecyclerView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Reveals ll_one, the same layout that onJsonResponse shows when there are no rows.
            ll_one.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            //重新登录
            Intent intent = new Intent(ChaiBoxRecordActivity.this, LoginActivity.class);
            ChaiBoxRecordActivity.this.startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Only requestCode 1 touches the list. Other codes leave the rows, the page number and the
            // two layouts as they were.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A refresh replaces the list, so old rows are dropped before the new page is
                // added. A load-more (mode 3) keeps them and appends.
                if (refreshMode == 0)
                    rows.clear();
                // Expects the reply to carry data.rows. The parsed bean is kept in the response
                // field.
                ChaiBoxRecordActivity.this.response = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                if (ChaiBoxRecordActivity.this.response.data.rows.size() > 0) {
                    pageNo++;
                }
                rows.addAll(ChaiBoxRecordActivity.this.response.data.rows);
                adapter.notifyDataSetChanged();

                // ll_one is shown only when no rows are loaded at all and ll_two only when there
                // is at least one, so exactly one of them is visible after each reply.
                if (rows.size() == 0) {
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                } else {
                    ll_one.setVisibility(View.GONE);
                    ll_two.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void initData() {
        // Without this extra, mendianId is null and that null is what goes into warehouse_id.
        mendianId = getIntent().getStringExtra("mendianID");
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_chaiboxrecords);
        ButterKnife.bind(this);
        mToolbar.setMenuText("拆箱记录");
        mToolbar.setTitleText("拆箱");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The adapter gets rows itself rather than a copy, so the response handler's changes to
        // rows reach it.
        adapter = new RecordAdapter(rows);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChaiBoxRecordActivity.this, ChaiBoxRecordDetailActivity.class);
                // The clicked position is one higher than the row index because the
                // pull-to-refresh list counts its header, so position 1 opens rows.get(0). The
                // record id travels as the "history_id" extra that the detail screen reads.
                intent.putExtra("history_id", rows.get(position-1).id);
                startActivity(intent);
            }
        });

        // BOTH enables pulling from either end. The end-side labels (false, true) are for loading
        // more, and the start-side labels (true, false) are for refreshing.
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

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends warehouse_id and page, merged into requestParams and wrapped with the common
     * parameters, to openboxhistory under request code 1, the only code onJsonResponse handles. A
     * new dialog is made on each call, and the callback dismisses it.
     */
    private void loadRecords(String page, String warehouse_id) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("warehouse_id", warehouse_id);
        map.put("page", page);
        requestParams.putAll(map);
        HashMap<String, String> requestData = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestData, HttpUrl.openboxhistory, requestCallback, 1,this);
    }

    public void onLoadMore() {
        // Mode 3 makes the handler append to rows instead of clearing them.
        refreshMode = 3;
        loadRecords("" + pageNo, mendianId);
    }

    public void onRefresh() {
        refreshMode = 0;
        // Page 1 is sent, and mode 0 makes the handler clear rows before adding the reply.
        pageNo = 1;
        loadRecords(pageNo + "", mendianId);
    }

    private class RecordAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> items;

        public RecordAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows bean = items.get(position);
            ViewHolder holder;
            // A row view is inflated only when none is recycled. Its three text views are cached
            // in a ViewHolder tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(ChaiBoxRecordActivity.this, R.layout.item_caigoulist4, null);
                holder = new ViewHolder();
                holder.rateText = (TextView) convertView.findViewById(R.id.tv_changlv);
                holder.shopNameText = (TextView) convertView.findViewById(R.id.tv_dainame);
                holder.chainNameText = (TextView) convertView.findViewById(R.id.tv_chainame);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The rate is shown with a percent sign, so a convert_rate of 50 reads "50%".
            holder.rateText.setText(bean.convert_rate+"%");
            holder.chainNameText.setText(bean.a_name);
            holder.shopNameText.setText(bean.b_name);
            return convertView;
        }

        class ViewHolder {
            TextView rateText;
            TextView shopNameText;
            TextView chainNameText;

        }

    }
}

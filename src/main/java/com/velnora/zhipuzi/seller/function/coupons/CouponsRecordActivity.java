/*
 * Shows a paged list of coupon sending records loaded from the server through pull-to-refresh. A
 * pull down calls onRefresh, which resets to page 1 and replaces the list; a pull up calls
 * onLoadMore, which requests the current page and appends to it. Both set the static loadMode
 * before loadPage sends the request, and the shared HttpCallback reads that mode to decide whether
 * to clear records before adding the new ones. page advances only when a response brings at least
 * one record. The search row opens GPhoneSearchActivity.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.CouponRecordBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CouponsRecordActivity extends BaseActivity {
    @BindView(R.id.tv_one)
    TextView tv_one;
    /**
     * 0 means refresh (replace the list) and 3 means load more (append). It is static, so every
     * instance of this activity shares it, and it must be set before loadPage runs.
     */
    private static int loadMode;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_search_goods)
    LinearLayout mLlSearchGoods;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.lv_list)
    PullToRefreshListView mLvList;

    /**
     * The next page to request. It starts at 1, onRefresh resets it to 1, and it goes up by one
     * after each non-empty response.
     */
    private int page = 1;
    private CouponRecordAdapter adapter;
    /**
     * The adapter receives this same list, so changing it and then calling notifyDataSetChanged is
     * how the screen updates.
     */
    private ArrayList<CouponRecordBean.CouponRecord> records=new ArrayList<>();
    /**
     * Collects the parameters of every request; each call overwrites its "page" key.
     */
    private Map<String ,String> requestParams=new HashMap<>();

    @Override
    public void initData() {
        // The first load goes through the same path as a pull-down, so page starts at 1 and the
        // list starts empty.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_record);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品券发放记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        tv_one.setText("商品券名称");

        mLlSearchGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CouponsRecordActivity.this,GPhoneSearchActivity.class));
            }
        });
        // The adapter holds records itself, not a copy made here, so later clear and addAll calls
        // show up on screen.
        adapter = new CouponRecordAdapter(records);
        mLvList.setAdapter(adapter);
        // BOTH turns on both gestures. The (false, true) proxy sets the footer labels for pull-up,
        // and (true, false) sets the header labels for pull-down.
        mLvList.setMode(PullToRefreshBase.Mode.BOTH);
        mLvList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mLvList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mLvList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mLvList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mLvList.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mLvList.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mLvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
     * Requests the page that is currently stored. For example, after page 1 returns 10 records,
     * page is 2 and this asks for page 2; if that page comes back empty, page stays 2 and the next
     * pull-up asks for page 2 again.
     */
    public void onLoadMore() {
        loadMode = 3;
        loadPage(page+"");
    }

    public void onRefresh() {
        loadMode = 0;
        page = 1;
        loadPage(page+"");
    }

    /**
     * Merges the page number into the common request parameters from GetRequest and sends them to
     * getsendgoodshistory with request code 1, which onJsonResponse checks.
     */
    private void loadPage(String page_){
        Map<String, String> params = new HashMap<>();
        params.put("page", page_);
        requestParams.putAll(params);
        HashMap<String, String> PostParams= GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, PostParams, HttpUrl.getsendgoodshistory,listener, 1,this);

    }

    private HttpCallback listener = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // The refresh indicator is closed as soon as the request starts, in both modes. The
            // null check guards against a list view that is not bound.
            switch (loadMode) {
                case 0:
                    if (mLvList != null) {
                        mLvList.onRefreshComplete();
                    }
                    break;
                case 3:
                    if (mLvList != null) {
                        mLvList.onRefreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {

        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            // Only responses tagged with request code 1, as sent by loadPage, update the list.
            if (requestCode == 1) {
                // In refresh mode the old rows are dropped first, so the new page replaces the
                // list instead of being appended.
                if (loadMode == 0) {
                    records.clear();
                }
                // The JSON must contain a data.lists array; its items become the new rows.
                CouponRecordBean recordBean = new com.google.gson.Gson().fromJson(result.toString(),CouponRecordBean.class);
                // page advances only on a non-empty page, so an empty result leaves it pointing at
                // the same page.
                if (recordBean.data.lists.size()>0){
                    page++;
                }
                records.addAll(recordBean.data.lists);
                adapter.notifyDataSetChanged();
                // The empty view depends on the total, not on the last page. For example, 10 rows
                // followed by an empty load-more keeps it hidden.
                ll_no_data.setVisibility(records.size() == 0 ?View.VISIBLE:View.GONE);
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {

        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception error) {

        }
    };

    /**
     * Keeps its own typed reference to the activity's records list so getView can read
     * CouponRecord items directly.
     */
    private class CouponRecordAdapter extends BaseListAdapter {

        private ArrayList<CouponRecordBean.CouponRecord> records;

        public CouponRecordAdapter(ArrayList<CouponRecordBean.CouponRecord> records) {
            super(records);
            this.records =records;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            CouponRecordBean.CouponRecord record = records.get(i);
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is supplied; its five TextViews are
            // cached in a ViewHolder stored as the view's tag, so reused rows skip findViewById.
            if(convertView == null){
                convertView = View.inflate(CouponsRecordActivity.this, R.layout.item_five, null);
                viewHolder = new ViewHolder();
                viewHolder.couponNameView = (TextView) convertView.findViewById(R.id.tv_one);
                viewHolder.customerNameView = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.customerPhoneView = (TextView) convertView.findViewById(R.id.tv_three);
                viewHolder.createTimeView = (TextView) convertView.findViewById(R.id.tv_four);
                viewHolder.sendNumView = (TextView) convertView.findViewById(R.id.tv_five);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            viewHolder.couponNameView.setText(record.goods_coupon_name);
            viewHolder.customerNameView.setText(record.lewaimai_customer_name);
            viewHolder.customerPhoneView.setText(record.lewaimai_customer_phone);
            viewHolder.createTimeView.setText(record.create_time);
            viewHolder.sendNumView.setText(record.send_num);
            return convertView;
        }

        private class ViewHolder{
            private TextView couponNameView;
            private TextView customerNameView;
            private TextView customerPhoneView;
            private TextView createTimeView;
            private TextView sendNumView;
        }

    }

}

/*
 * Shows the coupon issuing records as a paged list with pull-down refresh and pull-up load more,
 * plus a search bar that opens PhoneSearchActivity. Refresh and load more both set loadMode and
 * then call requestRecords with the current page. requestCallback reads loadMode to decide whether
 * the reply replaces or extends records. The adapter renders that same records list, so changes
 * made in the callback appear after notifyDataSetChanged.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * 优惠券发放记录
 */
public class CouponRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_search_goods)
    LinearLayout mLlSearchGoods;


    @BindView(R.id.lv_list)
    PullToRefreshListView mLvList;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private CouponRecordAdapter adapter;
    /**
     * Next page to request; it starts at 1 and each refresh resets it to 1.
     */
    private int page = 1;
    /**
     * 0 for a refresh and 3 for load more; set just before each request and read when its reply
     * arrives. Being static, it is one value for every instance of this screen.
     */
    private static int loadMode;
    /**
     * Backing list handed to the adapter in initView; it is only cleared or appended to, never
     * replaced, so the adapter keeps seeing current rows.
     */
    private ArrayList<CouponRecordBean.CouponRecord> records = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData() {
        // Loads the first page as soon as data setup runs.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_record);
        ButterKnife.bind(this);
        mToolbar.setTitleText("优惠券发放记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        tv_one.setText("优惠券名称");
        mLlSearchGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CouponRecordActivity.this, PhoneSearchActivity.class);
                startActivity(intent);
            }
        });
        adapter = new CouponRecordAdapter(records);
        mLvList.setAdapter(adapter);
        // BOTH enables pulls from either end; the proxy calls below label the bottom indicator for
        // load more and the top one for refresh.
        mLvList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        mLvList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mLvList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mLvList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        mLvList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mLvList.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mLvList.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mLvList.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Requests the current page value, which after a non-empty reply already points past the last
     * page received.
     */
    public void onLoadMore() {
        loadMode = 3;
        requestRecords("" + page, "");
    }


    /**
     * Resets to page 1 and mode 0, so the reply replaces the list instead of being appended.
     */
    public void onRefresh() {
        loadMode = 0;
        page = 1;
        requestRecords("" + page, "");
    }

    /**
     * pagesize is sent as an empty string on every call. The map is merged into the requestParams
     * field and passed to GetRequest.getCommonRequestParams, and request code 1 marks the reply as
     * a page of records.
     */
    private void requestRecords(String page, String number) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page", page);
        requestParams.put("pagesize", number);
        this.requestParams.putAll(requestParams);

        HashMap<String, String> params = GetRequest.getCommonRequestParams(requestParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getsendhistory, requestCallback, 1, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // In both modes the pull indicator closes as soon as the request starts, not when data
            // arrives; the null check covers a list that is no longer bound to this screen.
            switch (loadMode) {
                case 3:
                case 0:
                    if (mLvList == null) {
                        return;
                    }
                    mLvList.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            switch (requestCode) {
                case 1: { // 获取记录
                    // A refresh clears the old rows first; load more keeps them and appends the
                    // new ones.
                    if (loadMode == 0) {
                        records.clear();
                    }
                    CouponRecordBean bean = new com.google.gson.Gson().fromJson(response.toString(), CouponRecordBean.class);

                    // Worked case: a refresh gets page 1 with 10 rows, so page becomes 2; a
                    // pull-up for page 2 that returns nothing leaves page at 2, so the next
                    // pull-up asks for page 2 again.
                    if (bean.data.lists.size() > 0) {
                        page++;
                    }

                    records.addAll(bean.data.lists);

                    adapter.notifyDataSetChanged();

                    // The empty-state view shows only when no rows remain after the merge, for
                    // example after a refresh that returns an empty list.
                    if (records.size() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_data.setVisibility(View.GONE);
                    }

                    break;
                }
                default:
                    break;
            }
        }

        // Only onJsonResponse handles replies; failures and retries leave the list and the
        // empty-state view as they are.
        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {

        }

        @Override
        public void onObjectFailure(Object string, int requestCode, Exception e) {

        }
    };

    /**
     * Keeps its own reference to the activity's records list, so getView reads rows from the list
     * that the callback updates.
     */
    private class CouponRecordAdapter extends BaseListAdapter {
        private ArrayList<CouponRecordBean.CouponRecord> records;

        public CouponRecordAdapter(ArrayList<CouponRecordBean.CouponRecord> recordList) {
            super(recordList);
            this.records = recordList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponRecordBean.CouponRecord record = records.get(position);
            ViewHolder viewHolder = null;
            // Row recycling: the item layout is inflated and its five text views are looked up
            // once, then the holder is stored in the view tag and reused for later positions.
            if (convertView == null) {
                convertView = View.inflate(CouponRecordActivity.this, R.layout.item_five, null);
                viewHolder = new ViewHolder();
                viewHolder.tvCouponName = (TextView) convertView.findViewById(R.id.tv_one);
                viewHolder.tvCustomerName = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.tvCustomerPhone = (TextView) convertView.findViewById(R.id.tv_three);
                viewHolder.tvInitTime = (TextView) convertView.findViewById(R.id.tv_four);
                viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_five);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A row shows coupon name, customer name, phone, issue time and quantity in the item
            // layout's tv_one to tv_five.
            viewHolder.tvCouponName.setText(record.coupon_name);
            viewHolder.tvCustomerName.setText(record.lewaimai_customer_name);
            viewHolder.tvCustomerPhone.setText(record.lewaimai_customer_phone);
            viewHolder.tvInitTime.setText(record.coupon_init_time);
            viewHolder.tvNum.setText(record.num);
            return convertView;
        }

        private class ViewHolder {
            private TextView tvCouponName;
            private TextView tvCustomerName;
            private TextView tvCustomerPhone;
            private TextView tvInitTime;
            private TextView tvNum;
        }
    }
}

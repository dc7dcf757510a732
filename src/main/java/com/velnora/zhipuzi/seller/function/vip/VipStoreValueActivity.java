/*
 * Shows a pull-to-refresh list of member recharge offers fetched page by page from
 * HttpUrl.memberrechargeList. onRefresh and onLoadMore set the static loadMode and the page
 * counter, then loadPage shows a loading dialog and sends request code 0. requestCallback stops
 * the pull indicator, parses the JSON into PublicFormatBean, replaces or appends rows in dataList,
 * advances page and switches pull-up loading on or off. StoreValueAdapter renders the same
 * dataList through cached ViewHolder views. The menu and each row open VipStoreChangeActivity, and
 * onResume reloads the list when the "refresh" preference flag is set.
 */
package com.velnora.zhipuzi.seller.function.vip;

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
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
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

public class VipStoreValueActivity extends BaseActivity {
    /**
     * Set just before each request and read in requestCallback to decide whether old rows are
     * cleared. Being static, one value is shared by every instance of this screen.
     */
    private static int loadMode = 1; // 1：下拉刷新  2:上拉加载更多
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView myXlistView;
    private MessageDialog loadingDialog;
    private StoreValueAdapter adapter;
    /**
     * The adapter keeps this same list object, so clearing or adding rows here changes what it
     * shows once notifyDataSetChanged is called.
     */
    private ArrayList<PublicFormatBean.PublicRows> dataList = new ArrayList<PublicFormatBean.PublicRows>();
    /**
     * Next page number to request. onRefresh resets it to 1, and it only advances after a response
     * that carries rows.
     */
    private int page = 1;
    /**
     * 网络请求回调
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Case 2 has no break and falls through into case 1, so both load modes end the pull
            // indicator through onRefreshComplete. Each case checks the list view for null first.
            switch (loadMode) {
                case 2:
                    if (myXlistView == null)
                        return;
                case 1:
                    if (myXlistView == null)
                        return;
                    myXlistView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            switch (requestCode) {
                case 0: // 会员充值列表
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Only a refresh drops the old rows, so page 1 replaces the list while
                    // load-more appends to it.
                    if (loadMode == 1) {
                        dataList.clear();
                    }
                    PublicFormatBean publicFormatBean = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            PublicFormatBean.class);
                    // totalPage arrives as a string and is parsed here; only the load-more branch
                    // below reads it.
                    int totalPage = Integer.parseInt(publicFormatBean.data.totalPage);
                    // With totalPage = 3: a refresh moves page from 1 to 2, and two loads move it
                    // to 3 and then 4. The next load sends page 4 and gets no rows or fails 4 <=
                    // 3, so pull-up loading is switched off.
                    if (loadMode == 1) {
                        // On refresh, a non-empty first page advances page to 2 and enables
                        // pulling from both ends. An empty first page leaves pull-down as the only
                        // gesture.
                        if (publicFormatBean.data.datas.size() > 0) {
                            page += 1;
                            myXlistView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            myXlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // Load-more advances only when rows came back and the page just sent is
                        // within totalPage; otherwise pull-up is turned off until the next refresh
                        // restores BOTH.
                        if (publicFormatBean.data.datas.size() > 0 && page <= totalPage) {
                            page += 1;
                        } else {
                            myXlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    // Runs in both modes, after the clear on refresh, so the new rows always end
                    // up at the tail.
                    dataList.addAll(publicFormatBean.data.datas);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Any retry signal opens the login screen; this activity is not finished and stays on
            // the back stack.
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object errorMsg, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    };
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * 加载数据请求
     */
    private void loadPage(String p, String url) {
        // A new dialog is built for each request and replaces the field, so the callbacks dismiss
        // whichever dialog is current.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("page", p);
        // Every page request asks for a fixed 30 rows.
        map.put("page_size", "30");
        params.putAll(map);
        // The request code 0 passed below is what routes the response into case 0 of
        // onJsonResponse.
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, url,
                requestCallback, 0, this);
    }

    @Override
    public void initData() {
        // The first load goes through the refresh path, so page starts at 1 and the list is
        // cleared.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh_nomargin);
        // Must follow setContentView, because the generated binding looks the toolbar and list up
        // in the inflated layout; both fields stay null until it runs.
        ButterKnife.bind(this);

        mToolbar.setTitleText("会员储值设置");
        mToolbar.setMenuText("新增");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // Opens the edit screen without extras, unlike a row tap, which passes the row id
                // and flag "edit".
                Intent intent = new Intent(getCurrentActivity(), VipStoreChangeActivity.class);
                startActivity(intent);
            }
        });

        // Passes dataList itself, not a copy, which is what lets the callback update the list in
        // place.
        adapter = new StoreValueAdapter(dataList);
        myXlistView.setAdapter(adapter);

        // 设置使用方式
        myXlistView.setMode(PullToRefreshBase.Mode.BOTH);

        // The flags (false, true) select the footer labels used for pull-up loading; (true, false)
        // below selects the header used for pull-down refresh.
        myXlistView.getLoadingLayoutProxy(false, true)
                // 底部
                .setPullLabel("上拉加载...");
        myXlistView.getLoadingLayoutProxy(false, true)
                // 底部
                .setRefreshingLabel("正在加载...");
        myXlistView.getLoadingLayoutProxy(false, true)
                // 底部
                .setReleaseLabel("松开加载更多...");

        myXlistView.getLoadingLayoutProxy(true, false)
                // 头部
                .setPullLabel("下拉刷新...");
        myXlistView.getLoadingLayoutProxy(true, false)
                // 头部
                .setRefreshingLabel("正在刷新...");
        myXlistView.getLoadingLayoutProxy(true, false)
                // 头部
                .setReleaseLabel("松开刷新...");
        // 上拉与下拉监听器
        myXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the end loads the next page into the existing rows.
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the start reloads from page 1.
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 上拉加载
     */
    public void onLoadMore() {
        loadMode = 2;
        // Sends the current page value, which the last successful response already advanced.
        loadPage(page + "", HttpUrl.memberrechargeList);
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        loadMode = 1;
        // Reset before the request so page 1 is sent; a non-empty reply then moves page to 2.
        page = 1;
        loadPage(page + "", HttpUrl.memberrechargeList);
    }

    /**
     * Binds each offer row and rebuilds its coupon child views on every call, because recycled
     * rows can still hold another offer's coupons.
     */
    public class StoreValueAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> items;

        public StoreValueAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Final so the click listener below captures the row being bound now.
            final PublicFormatBean.PublicRows row = items.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_vipstore_list);
                holder.chargeGivingText = view.findViewById(R.id.tv_charge_giving);
                holder.pointText = view.findViewById(R.id.tv_point);
                holder.spjContainer = view.findViewById(R.id.ll_spj);
                holder.yhjContainer = view.findViewById(R.id.ll_yhj);
                holder.spjLayout = view.findViewById(R.id.ll_coupons);
                holder.yhjLayout = view.findViewById(R.id.ll_coupon);
                holder.rootLayout = view.findViewById(R.id.ll_root);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Set again on every bind so a recycled view opens the offer it now shows, not the one
            // it was first built for.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getCurrentActivity(), VipStoreChangeActivity.class);
                    intent.putExtra("id",row.id);
                    intent.putExtra("flag","edit");
                    startActivity(intent);
                }
            });

            holder.chargeGivingText.setText("充" + row.recharge_amount + "送" + row.giving_amount);

            // 积分
            if ("0".equalsIgnoreCase(row.is_store_package)) {
                holder.pointText.setVisibility(View.GONE);
            } else {
                holder.pointText.setVisibility(View.VISIBLE);
                holder.pointText.setText("赠送积分：" + row.store_package_integral);
            }

            // 优惠券
            if ("0".equalsIgnoreCase(row.is_yhj_coupon)) {
                holder.yhjLayout.setVisibility(View.GONE);
            } else {
                // The container is emptied and the section hidden first. The section becomes
                // visible only if at least one coupon is added, so a recycled row never keeps old
                // coupon entries.
                holder.yhjContainer.removeAllViews();
                holder.yhjLayout.setVisibility(View.GONE);
                if (row.yhj_coupon_info != null && row.yhj_coupon_info.size() > 0) {
                    for (int i = 0; i < row.yhj_coupon_info.size(); i++) {
                        holder.yhjLayout.setVisibility(View.VISIBLE);
                        View couponView = View.inflate(getCurrentActivity(), R.layout.item_yhj_spj, null);
                        TextView textView = couponView.findViewById(R.id.tv_value);
                        // Each entry is the name followed by the count and "张;", so name "A" with
                        // num "2" reads "A2张;".
                        textView.setText(row.yhj_coupon_info.get(i).name + row.yhj_coupon_info.get(i).num + "张;");
                        holder.yhjContainer.addView(couponView);
                    }
                }
            }

            // Same logic as the coupon section above, applied to the spj coupon list and its own
            // layouts.
            if ("0".equalsIgnoreCase(row.is_spj_coupon)) {
                holder.spjLayout.setVisibility(View.GONE);
            } else {
                holder.spjContainer.removeAllViews();
                holder.spjLayout.setVisibility(View.GONE);
                if (row.spj_coupon_info != null && row.spj_coupon_info.size() > 0) {
                    for (int i = 0; i < row.spj_coupon_info.size(); i++) {
                        holder.spjLayout.setVisibility(View.VISIBLE);
                        View couponView = View.inflate(getCurrentActivity(), R.layout.item_yhj_spj, null);
                        TextView textView = couponView.findViewById(R.id.tv_value);
                        textView.setText(row.spj_coupon_info.get(i).name + row.spj_coupon_info.get(i).num + "张;");
                        holder.spjContainer.addView(couponView);
                    }
                }
            }
            return view;
        }
    }

    /**
     * Holds the child views looked up once per inflated row; it is stored as the row's tag and
     * read back when a convertView is reused.
     */
    public class ViewHolder {
        public TextView chargeGivingText;
        public TextView pointText;
        private LinearLayout spjContainer;
        private LinearLayout yhjContainer;
        private LinearLayout spjLayout;
        private LinearLayout yhjLayout;
        private LinearLayout rootLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each time it is set it causes a single refresh
        // on return to this screen.
        if (BaseApplication.getPrefs().getBoolean("refresh", false)) {
            BaseApplication.getPrefs().edit().putBoolean("refresh", false).apply();
            onRefresh();
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of order rows fetched from HttpUrl.getsuccessUrl, and opens
 * EatInOrderDetailActivity for a tapped row. loadDataIfVisible starts the first load from
 * setUserVisibleHint or onResume, but only after createView has built the list. Pull gestures and
 * a "tangshiorderSUrefresh" prefs flag seen on resume trigger later loads. refreshFromTop and
 * refreshLoadMore set pageNumber and pageLoadMode and call requestOrders, and its callback uses
 * the same fields to decide whether to clear orderRows or append to it.
 */
package com.velnora.zhipuzi.seller.function.tangshi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TangshiOrderSuListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private SharedPreferences prefs;
    private String username;
    private String password;
    private PullToRefreshListView listView;
    private TangshiOrderSuAdapter orderAdapter;
    private MessageDialog loadingDialog;
    private List<PublicFormatBean.PublicRows> orderRows = new ArrayList<>();
    /**
     * requestOrders fetches only when this holds exactly "true"; an absent key reads as "" and is
     * refused.
     */
    private String tangshiListPermission;//查看堂食订单的权限
    /**
     * The first permitted requestOrders call sets this false, and after that loadDataIfVisible no
     * longer loads; while permission is missing it stays true.
     */
    private boolean firstLoad = true;//首次加载时显示加载框
    /**
     * refreshFromTop resets this to 1 and a response with rows raises it; e.g. page 1 with rows
     * leaves 2 for the next pull-up, and an empty page keeps the same number.
     */
    private int pageNumber = 1;
    /**
     * Written when a request starts and read in onJsonResponse: 0 clears orderRows before adding
     * rows, 1 appends.
     */
    private static int pageLoadMode = 0;  //0 下拉刷新 1 上拉加载更多
    private View rootView;
    /**
     * Becomes true only at the end of createView, so an early visibility hint cannot reach the
     * list before it exists.
     */
    private boolean viewReady = false;

    // 只在可见、视图已创建且首次加载时请求
    private void loadDataIfVisible() {
        // All three checks must pass; because requestOrders clears firstLoad, only the first
        // qualifying call goes on to refreshFromTop.
        if (!getUserVisibleHint() || !viewReady || !firstLoad) return;
        refreshFromTop();
    }

    @Override
    public void initData() {
        // The user name, password and permission are only read here, so they keep their initData
        // values for this instance.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        tangshiListPermission = prefs.getString("is_tangshiorder_list", "");
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview, null);
        listView = rootView.findViewById(R.id.myxlistview);
        orderAdapter = new TangshiOrderSuAdapter(orderRows);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(this);
        // Pull-down calls refreshFromTop and pull-up calls refreshLoadMore; the (false, true)
        // proxies set the bottom labels and (true, false) the top ones.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshFromTop();
            }

        });
        // Marks the view as built only after the list and adapter are attached.
        viewReady = true;
        return rootView;
    }


    private class TangshiOrderSuAdapter extends BaseListAdapter {
        public TangshiOrderSuAdapter(Collection<?> collection) {
            super(collection);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TangshiOrderSuViewHolder holder = null;
            // The adapter position indexes orderRows directly, the list given to the constructor.
            final PublicFormatBean.PublicRows fastScanRows = orderRows.get(position);
            // A view is inflated and its holder built only when there is no recycled view;
            // otherwise the tagged holder is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_jifen_fastscan, null);
                holder = new TangshiOrderSuViewHolder();
                holder.shopNameView = convertView.findViewById(R.id.tv_one);
                holder.orderTimeView = convertView.findViewById(R.id.tv_two);
                holder.payTypeView = convertView.findViewById(R.id.tv_paytype);
                holder.customerNameView = convertView.findViewById(R.id.tv_customer_name);
                convertView.setTag(holder);

            } else {
                holder = (TangshiOrderSuViewHolder) convertView.getTag();
            }

            holder.payTypeView.setVisibility(View.VISIBLE);
            holder.payTypeView.setText(fastScanRows.pay_type);
            holder.shopNameView.setText("店铺：" + fastScanRows.shopname);
            holder.orderTimeView.setText("订单时间：" + fastScanRows.init_date);
            // A row with table "B1" and 2 people reads "B1 | 2人".
            holder.customerNameView.setText(fastScanRows.table_name + " | " + fastScanRows.tangshi_renshu+"人");
            return convertView;
        }
    }

    public class TangshiOrderSuViewHolder {
        public TextView shopNameView;
        public TextView orderTimeView;
        public TextView payTypeView;
        public TextView customerNameView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row index is position - 1: position 0 is skipped and position 1 opens orderRows[0]; taps
        // past the last row are ignored.
        if (position > 0 && position <= orderRows.size()) {
            Intent intent = new Intent(context, EatInOrderDetailActivity.class);
            intent.putExtra("eat_in_orderId", orderRows.get(position - 1).id);
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles the first load; the prefs flag below lets code elsewhere ask for a reload on the
        // next resume.
        loadDataIfVisible();
        // 刷新标记位为真时清除标记并重新加载
        if (prefs.getBoolean("tangshiorderSUrefresh", false)) {
            // Clearing the flag first means it triggers one reload and not one per resume.
            prefs.edit().putBoolean("tangshiorderSUrefresh", false).apply();
            refreshFromTop();
        }
    }

    public void refreshLoadMore() {
        // Requests the page already stored in pageNumber, which the last non-empty response
        // advanced.
        pageLoadMode = 1;
        requestOrders("" + pageNumber);
    }

    public void refreshFromTop() {
        // Starting at page 1 in mode 0 makes the response replace orderRows.
        pageNumber = 1;
        pageLoadMode = 0;
        requestOrders("" + 1);
    }

    private Map<String, String> requestParams = new HashMap<>();
    private void requestOrders(String pageNum) {
        // When refused, the toast appears and onRefreshComplete stops the pull animation that
        // started this call.
        if (tangshiListPermission.equals("true")) {
            if (firstLoad) {
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                firstLoad = false;
            }
            Map<String, String> param = new HashMap<>();
            param.put("username", username);
            param.put("password", password);
            param.put("page", pageNum);
            // The URL is placed in the parameter map and also passed separately as the request
            // target.
            param.put("url", HttpUrl.getsuccessUrl);
            requestParams.putAll(param);
            HashMap<String, String> stringStringHashMap = GetRequest2.old(param);

            // requestCallback receives every outcome; code 3 routes the parsed response to the
            // branch in onJsonResponse.
            OkhttpUtils.getInstance().excuteOnUiThread(10, stringStringHashMap, HttpUrl.getsuccessUrl, requestCallback, 3,context);
        } else {
            UIUtils.showToastSafe("没有查看堂食订单的权限");
            listView.onRefreshComplete();
        }

    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Dismisses the first-load dialog and finishes the pull indicator for both modes.
            if (loadingDialog != null &&loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (pageLoadMode) {
                case 0: //下拉刷新
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
                case 1: //上拉加载更多
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            switch (requestCode) {
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Mode 0 drops old rows so a pull-down shows only page 1; mode 1 keeps them.
                    if (pageLoadMode == 0) {
                        orderRows.clear();
                    }
                    //当前页面数量加1
                    com.google.gson.Gson json = new com.google.gson.Gson();
                    // The rows are read as fastScanOrders.data.rows with no null check, so the
                    // response must include them.
                    PublicFormatBean fastScanOrders = json.fromJson(response.toString(), PublicFormatBean.class);
                    // Since the counter only moves on non-empty pages, pulling up at the end
                    // repeats the same page request.
                    if (fastScanOrders.data.rows.size() > 0) {
                        pageNumber++;
                    }

                    orderRows.addAll(fastScanOrders.data.rows);
                    // Refreshes the list after orderRows was changed in place.
                    orderAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            // These outcome handlers only close the dialog and leave the list and paging
            // untouched.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens LoginActivity through the fragment's startActivity rather than through
            // context.
            startActivity(new Intent(context, LoginActivity.class));
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A load is attempted only when the fragment becomes visible.
        if (isVisibleToUser) {
            loadDataIfVisible();
        }
    }
}

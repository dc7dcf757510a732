/*
 * Lists failed eat-in orders page by page in a pull-to-refresh list and opens the detail screen
 * for a tapped row. Pull-down runs refresh (page 1, loadMode 0) and pull-up runs loadMore (current
 * page, loadMode 1). Both call requestOrders, and onJsonResponse in httpCallback replaces or
 * extends orders according to loadMode. The first request waits in lazyLoad until the fragment is
 * both visible and has a view, and a preference flag read in onResume can request one more
 * refresh.
 */
package com.velnora.zhipuzi.seller.function.tangshi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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

public class EatInFailedOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private FailedOrderAdapter adapter;
    private List<PublicFormatBean.PublicRows> orders = new ArrayList<>();
    /**
     * Set to false by the first request; after that, neither the loading dialog nor lazyLoad's
     * automatic refresh happens again.
     */
    private boolean firstLoad = true;
    private MessageDialog loadingDialog;
    private SharedPreferences preferences;
    private String username;
    private String password;
    private String orderListEnabled;
    /**
     * Page number the next pull-up will ask for.
     */
    private int page = 1;
    private View rootView;
    private boolean viewCreated = false;
    private Map<String, String> params = new HashMap<>();
    /**
     * Static field: all instances of this fragment share it, so whichever call set it last decides
     * how the next response is merged (0 replace, 1 append).
     */
    private static int loadMode;

    private HttpCallback httpCallback = new HttpCallback() {
        // The dialog is closed and the pull indicator is ended here for both load modes.
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (loadMode) {
                case 0:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;

                case 1:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Closes the dialog and sends the user to the login screen.
        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject o, int type) {
            switch (type) {
                // Matches the request code 3 given in requestOrders.
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Refresh clears first so that the new page 1 replaces the old rows rather
                    // than duplicating them.
                    if (loadMode == 0) {
                        orders.clear();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean bean = gson.fromJson(o.toString(), PublicFormatBean.class);
                    // The counter advances only on a non-empty page: after refresh returns rows,
                    // page is 2; an empty page 2 leaves it at 2, so the next pull-up retries it.
                    if (bean.data.rows.size() > 0) {
                        page++;
                    }

                    orders.addAll(bean.data.rows);
                    // The adapter reads orders directly, so notifying redraws with the merged
                    // rows.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object t, int type, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Credentials and the "is_tangshiorder_list" flag are read once here; requestOrders compares
     * the flag with "true", and an unset key gives "" and therefore no access.
     */
    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        orderListEnabled = preferences.getString("is_tangshiorder_list", "");
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview, null);
        listView = rootView.findViewById(R.id.myxlistview);
        adapter = new FailedOrderAdapter(orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // BOTH allows pull-down and pull-up; the proxies configure the footer with (false, true)
        // and the header with (true, false).
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示
        listView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }

            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });

        // Marks the view as ready for lazyLoad.
        viewCreated = true;
        return rootView;
    }

    /**
     * Builds the request for one page of failed orders, or shows a toast when the permission flag
     * is not "true".
     */
    private void requestOrders(String searchPage) {
        if (orderListEnabled.equals("true")) {
            // Only the first request shows the dialog.
            if (firstLoad) {
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                firstLoad = false;
            }
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("page", searchPage);
            params.put("url", HttpUrl.getfailUrl);

            this.params.putAll(params);
            HashMap<String, String> paramsNew = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, paramsNew, HttpUrl.getfailUrl, httpCallback, 3, context);
        } else {
            // Without a request no callback will finish the pull, so the indicator is ended here.
            UIUtils.showToastSafe("没有查看堂食订单的权限");
            listView.onRefreshComplete();
        }
    }

    /**
     * Row positions are one ahead of the list: position 0 is skipped and position 3 opens
     * orders.get(2).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0 && position <= orders.size()) {
            Intent intent = new Intent(context, EatInOrderDetailActivity.class);
            intent.putExtra("eat_in_orderId", orders.get(position - 1).id);
            context.startActivity(intent);
        }
    }

    /**
     * The "tangshiorderFArefresh" flag is reset before refreshing, so it triggers only once each
     * time it is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
        boolean push = preferences.getBoolean("tangshiorderFArefresh", false);
        if (push) {
            preferences.edit().putBoolean("tangshiorderFArefresh", false).apply();
            refresh();
        }
    }

    /**
     * Asks for the stored page in append mode.
     */
    public void loadMore() {
        loadMode = 1;
        requestOrders(page + "");
    }

    /**
     * Starts over at page 1 in replace mode.
     */
    public void refresh() {
        page = 1;
        loadMode = 0;
        requestOrders("1");
    }

    /**
     * The fragment may become visible before the view exists; lazyLoad then waits, and onResume
     * tries again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Refreshes only if the fragment is visible, the view is created and nothing has been
     * requested yet.
     */
    private void lazyLoad() {
        if (getUserVisibleHint() && viewCreated && firstLoad) {
            refresh();
        }
    }

    /**
     * getView reads orders directly by position; it is the list handed to the constructor.
     */
    private class FailedOrderAdapter extends BaseListAdapter {
        public FailedOrderAdapter(Collection<?> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FailedOrderViewHolder holder = null;
            PublicFormatBean.PublicRows order = orders.get(position);
            // First use inflates the row and stores a holder in the tag; recycled rows take the
            // holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_jifen_fastscan, null);

                holder = new FailedOrderViewHolder();
                holder.shopName = convertView.findViewById(R.id.tv_one);
                holder.orderTime = convertView.findViewById(R.id.tv_two);
                holder.payType = convertView.findViewById(R.id.tv_paytype);
                holder.customerName = convertView.findViewById(R.id.tv_customer_name);

                convertView.setTag(holder);
            } else {
                holder = (FailedOrderViewHolder) convertView.getTag();
            }
            // All fields are rewritten each time, so a recycled row never keeps values from
            // another order.
            holder.payType.setVisibility(View.VISIBLE);
            holder.payType.setText(order.pay_type);
            holder.shopName.setText("店铺：" + order.shopname);
            holder.orderTime.setText("订单时间：" + order.init_date);
            holder.customerName.setText(order.table_name + " | " + order.tangshi_renshu + "人");

            return convertView;
        }
    }

    public class FailedOrderViewHolder {
        public TextView shopName;
        public TextView orderTime;
        public TextView payType;
        public TextView customerName;
    }
}

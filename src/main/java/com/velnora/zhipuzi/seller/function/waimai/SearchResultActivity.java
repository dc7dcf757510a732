/*
 * Shows the paged results of an order search whose criteria sit in public static fields, and opens
 * the detail screen for a tapped row. initData reads the stored credentials, wraps the orders list
 * in an OrderAdapter and starts a refresh. Pull-down calls onRefresh (page 1, replace) and pull-up
 * calls onLoadMore (next page, append), and both go through requestOrders, which posts the
 * criteria asynchronously. requestCallback parses the reply into orders, advances page and
 * notifies the adapter, using the static loadMode to choose between replacing and appending.
 * Leaving through either back path empties the static criteria.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetTakeOutOrderResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own item click listener, so taps on result rows reach onItemClick.
 */
public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView lv_search_result;

    /**
     * Rows shown in the list and read by onItemClick; requestCallback is the only place that
     * clears or extends it.
     */
    private List<GetTakeOutOrderResponse.TakeOutOrder> orders = new ArrayList<>();
    /**
     * Public static search criteria read by requestOrders on every page request. They outlive this
     * activity and are reset to empty strings only by the toolbar back handler and onKeyDown.
     */
    public static String orderNum;//订单号
    public static String startTime;//开始时间
    public static String endTime;//结束时间
    public static String customerId;// 顾客id
    public static String customerNickname;//顾客昵称
    public static String customerPhone;//顾客手机号码
    private SharedPreferences prefs;
    private String username;
    /**
     * Static, so it is shared by all instances: 0 makes the next response replace orders, 1 makes
     * it append.
     */
    private static int loadMode = 0;
    /**
     * True only until the first request, so the loading dialog appears once per activity instance,
     * not on every pull.
     */
    private boolean showDialog = true;
    private MessageDialog loadingDialog;
    /**
     * Next page to request: it starts at 1, is reset to 1 by onRefresh and is incremented only
     * when a response brings at least one row.
     */
    private int page = 1;
    private String password;
    private Map<String, String> requestParams = new HashMap<>();
    public static String shopId;
    private OrderAdapter adapter;
    public static String courierId;//配送员id

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);
        mToolbar.setTitleText("搜索结果");
        // Toolbar back clears the static criteria before finishing, so a later search starts from
        // empty values; onKeyDown does the same for the hardware back key.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                customerId = "";
                orderNum = "";
                customerNickname = "";
                customerPhone = "";
                startTime = "";
                endTime = "";
                shopId = "";
                courierId = "";
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        lv_search_result.setAdapter(adapter);
        lv_search_result.setOnItemClickListener(this);
        // BOTH enables pull-down to refresh and pull-up to load more. The proxy for (false, true)
        // labels the end (pull-up) layout and the proxy for (true, false) labels the start
        // (pull-down) layout.
        lv_search_result.setMode(PullToRefreshBase.Mode.BOTH);
        lv_search_result.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        lv_search_result.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        lv_search_result.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        lv_search_result.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        lv_search_result.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        lv_search_result.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");

        // OnRefreshListener2 gives one callback per direction: pull-up maps to onLoadMore and
        // pull-down to onRefresh.
        lv_search_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
    public void initData() {
        // Credentials come from shared preferences, default to empty strings, and are sent with
        // every request.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        adapter = new OrderAdapter(orders);
        // The first load goes through the refresh path, so page 1 is requested with loadMode 0.
        onRefresh();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * page2 is the page number as a string. The static criteria are put into the map as they
     * stand, so a criterion that was never set goes in as null.
     */
    private void requestOrders(String page2) {
        if (showDialog) {
            loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载数据，请稍等……");
            loadingDialog.show();
            showDialog = false;
        }

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_num", orderNum);
        params.put("customer_id", customerId);
        params.put("customer_nickname", customerNickname);
        params.put("custom_phone", customerPhone);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("courier_id", courierId);
        params.put("page", page2);
        params.put("url", HttpUrl.ordersearchUrl);
        //获取请求参数
        requestParams.putAll(params);

        // GetRequest2.old turns the map into the parameters actually posted. The request carries
        // request code 3, which requestCallback checks before it touches the list.
        HashMap<String, String> params2 = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, params2, HttpUrl.ordersearchUrl, requestCallback, 3, SearchResultActivity.this);

    }

    private class OrderAdapter extends BaseListAdapter {

        public OrderAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            OrderViewHolder holder = null;
            // Reads the row's order from the activity's orders list by position.
            final GetTakeOutOrderResponse.TakeOutOrder order = orders.get(i);
            // Standard view recycling: a new row is inflated, and its child views are cached in an
            // OrderViewHolder tag, only when no recycled view is supplied.
            if (view == null) {
                view = View.inflate(SearchResultActivity.this, R.layout.item_waimai_list, null);
                holder = new OrderViewHolder();
                holder.namePhone = (TextView) view.findViewById(R.id.tv_name_phone);
                holder.orderNumText = (TextView) view.findViewById(R.id.tv_order_num);
                holder.address = (TextView) view.findViewById(R.id.tv_address);
                holder.shopName = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.orderTime = (TextView) view.findViewById(R.id.tv_order_time);
                holder.selfTakeIcon = (ImageView) view.findViewById(R.id.iv_self_take);
                holder.sourceIcon = (ImageView) view.findViewById(R.id.img_icon);
                holder.pinTuanTag = (TextView) view.findViewById(R.id.tv_pin);
                view.setTag(holder);
            } else {
                holder = (OrderViewHolder) view.getTag();
            }
            // pinTuanTag is shown for any pintuan_order_id other than "0"; a null id also shows
            // it, because "0".equalsIgnoreCase(null) is false.
            if (!"0".equalsIgnoreCase(order.pintuan_order_id)) {
                holder.pinTuanTag.setVisibility(View.VISIBLE);
            } else {
                holder.pinTuanTag.setVisibility(View.GONE);
            }
            // Self-take takes precedence over booking: an order with both flags set to "1" shows
            // only the self-take icon, and with neither flag the icon is hidden.
            if (order.is_selftake.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.self_take);
            } else if (order.is_book.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.yuyue);
            } else {
                holder.selfTakeIcon.setVisibility(View.GONE);
            }

            holder.orderTime.setText("订单时间：" + order.order_date);
            holder.shopName.setText("店铺：" + order.shop_name);
            holder.address.setText(order.address);
            holder.namePhone.setText(order.customer_name + "    " + order.customer_phone);
            if (order.is_selftake.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.self_take);
            } else if (order.is_book.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.yuyue);
            } else {
                holder.selfTakeIcon.setVisibility(View.GONE);
            }
            // The badge is hidden when restaurant_number is empty or "0", but its background is
            // still set below according to the source.
            if (TextUtils.isEmpty(order.restaurant_number) || order.restaurant_number.equalsIgnoreCase("0")) {
                holder.orderNumText.setVisibility(View.GONE);
            } else {
                holder.orderNumText.setVisibility(View.VISIBLE);
                holder.orderNumText.setText(order.restaurant_number);
            }
            // The source icon and badge background follow from_type. The first two labels match as
            // substrings and the next three as whole strings (the last two ignoring case); any
            // other value gets the default logo and badge shape.
            if (order.from_type.contains("美团")) {
                holder.sourceIcon.setImageResource(R.mipmap.meituan);
                holder.orderNumText.setBackgroundResource(R.drawable.shape_meituan);
            } else if (order.from_type.contains("饿了么")) {
                holder.sourceIcon.setImageResource(R.mipmap.eleme);
                holder.orderNumText.setBackgroundResource(R.drawable.shape_elema);
            } else if (order.from_type.equals("乐外卖小程序订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.small_program);
                holder.orderNumText.setBackgroundResource(R.drawable.shape_small_progam);
            } else if (order.from_type.equalsIgnoreCase("消费者APP外卖订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.consumer);
                holder.orderNumText.setBackgroundResource(R.drawable.shape_consumer);
            } else if (order.from_type.equalsIgnoreCase("乐外卖平台")) {
                holder.sourceIcon.setImageResource(R.mipmap.lewaimai);
                holder.orderNumText.setBackgroundResource(R.drawable.shape_lewaimai);
            } else {
                holder.sourceIcon.setImageResource(R.mipmap.circle_logo);
                holder.orderNumText.setBackgroundResource(R.drawable.shape_zhipuzi);
            }
            return view;
        }
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    public class OrderViewHolder {
        public TextView shopName;
        public TextView namePhone;
        public TextView address;
        public TextView orderNumText;
        public TextView orderTime;
        public ImageView selfTakeIcon;
        public ImageView sourceIcon;
        public TextView pinTuanTag;
    }

    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            // Only request code 3, as sent by requestOrders, updates the list.
            if (requestCode == 3) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // loadMode chooses between replacing and appending: after onRefresh the old rows
                // are cleared first, and after onLoadMore they are kept.
                if (loadMode == 0) {
                    orders.clear();
                }
                // Gson maps the whole JSON body onto GetTakeOutOrderResponse, and the new rows are
                // read from data.rows.
                GetTakeOutOrderResponse response = new com.google.gson.Gson().fromJson(json.toString(), GetTakeOutOrderResponse.class);
                //page++还有数据
                if (response.data.rows.size() > 0)
                    page++;
                // Example: a refresh that returns 20 rows leaves page at 2, so the next pull-up
                // asks for page 2. If that returns no rows, page stays 2 and the following pull-up
                // asks for page 2 again.
                orders.addAll(response.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {
            // The success, failure and retry callbacks only close the loading dialog; they leave
            // orders and page unchanged.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // onRetry also opens LoginActivity without finishing this activity.
            startActivity(new Intent(SearchResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onStart() {
            super.onStart();
            // Both load modes stop the pull indicator in the same way; the null checks skip this
            // when the list view reference is null.
            switch (loadMode) {
                case 0:
                    if (lv_search_result == null)
                        return;
                    lv_search_result.onRefreshComplete();
                    break;
                case 1:
                    if (lv_search_result == null)
                        return;
                    lv_search_result.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of orders: position 1 opens orders.get(0), while position 0
        // and any position past the last order are ignored.
        if (position > 0 && position <= orders.size()) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("orderId", orders.get(position - 1).id);
            // A null or empty order_no is sent as "", so the extra is always a non-null string.
            intent.putExtra("take_orderNo", !TextUtils.isEmpty(orders.get(position - 1).order_no) ? orders.get(position - 1).order_no : "");
            startActivity(intent);
        }
    }

    /**
     * 接收按钮监听事件
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is consumed: it clears the criteria like the toolbar back
        // and finishes. Repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            customerId = "";
            orderNum = "";
            customerNickname = "";
            customerPhone = "";
            startTime = "";
            endTime = "";
            shopId = "";
            courierId = "";
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 上拉加载更多
     */
    public void onLoadMore() {
        // Requests the current page, which the last non-empty response already advanced; the
        // result is appended.
        loadMode = 1;
        requestOrders("" + page);
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // page is reset before the request, so a reply with rows sets it to 2 for the next
        // load-more.
        loadMode = 0;
        page = 1;
        requestOrders("" + page);
    }
}

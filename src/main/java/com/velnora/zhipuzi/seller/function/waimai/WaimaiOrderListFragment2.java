/*
 * Shows a pull-to-refresh list of takeout orders, fetched page by page with the stored username
 * and password. Pulling down calls reloadFirstPage and pulling up calls loadNextPage, and both go
 * through requestOrderList. Its request code (3 for a refresh, 5 for a load-more) tells the shared
 * httpCallback whether to clear orderList before appending the parsed rows. The fields page,
 * loadMode, mynewIsFalse and noMoreData carry paging state between those calls and the callback,
 * which also drives the footer and the load-more bar. Each row offers a courier call, the courier
 * location, delivery cancellation or a pickup announcement, and a broadcast, a visibility change
 * or a preference flag can each trigger a fresh reload.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetTakeOutOrderResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.SpeechUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * initData must run before any load, because requestOrderList reads waimaiPermission and the
 * credentials it sets. createView must run before any reload, because reloadFirstPage touches
 * loadMoreLayout and checks ready.
 */
public class WaimaiOrderListFragment2 extends BaseFragment implements AdapterView.OnItemClickListener {

    private View rootView;
    private PullToRefreshListView listView;
    private TextView footerText;
    private MessageDialog loadingDialog;
    private List<GetTakeOutOrderResponse.TakeOutOrder> orderList = new ArrayList<>();
    private OrderAdapter adapter;
    private View emptyView;
    /**
     * Static, so one value is shared by every instance of this fragment. The callback reads it to
     * drop stale load-more replies, and requestOrderList reads it to pick request code 3 or 5.
     */
    private static int loadMode = 0;//  0： 下拉刷新  1：  上提加载更多
    private View loadMoreLayout;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private OrderUpdateReceiver updateReceiver;
    /**
     * Stays true until the first permitted request shows the loading dialog. loadIfVisible also
     * checks it, so the automatic load on becoming visible keeps happening only until then.
     */
    private boolean first = true;
    /**
     * Next page number to ask for. Reloads and the two load buttons reset it to 1, and the
     * callback bumps it only when a reply brings at least one row.
     */
    private int page = 1;

    /**
     * Set at the end of createView; reloadFirstPage does nothing while this is false, because it
     * needs loadMoreLayout.
     */
    private boolean ready = false;
    private boolean pendingLoad = false;

    /**
     * Set by the two load buttons in bindListeners and cleared by reloadFirstPage. While it is
     * set, loadNextPage sends is_new "0" and the callback keeps loadMoreLayout hidden instead of
     * showing it.
     */
    private boolean mynewIsFalse = false;
    /**
     * Set when a reply has fewer than 20 rows and mynewIsFalse is false. The scroll listener then
     * shows loadMoreLayout once the bottom of the list is reached.
     */
    private boolean noMoreData = false;
    /**
     * One callback serves every request here; onJsonResponse uses the request code to tell list
     * loads (3 and 5) from delivery cancellation (41).
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject res, int requestCode) {
            switch (requestCode) {
                // Case 5 falls through into case 3 when loadMode is still 1. Both then share the
                // parsing below and differ only in whether orderList is cleared.
                case 5:
                    // A load-more answer that arrives after a later refresh was started is dropped.
                    if (loadMode == 0) {
                        break;
                    }
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Only a refresh replaces the list; a load-more appends to what is already
                    // shown.
                    if (requestCode == 3) {
                        orderList.clear();
                    }

                    // The footer, the load-more bar and noMoreData are reset first, so each reply
                    // sets them afresh from its own row count.
                    noMoreData = false;

                    footerText.setVisibility(View.GONE);

                    loadMoreLayout.setVisibility(View.GONE);
                    com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                    GetTakeOutOrderResponse orderResponse = jsonParser.fromJson(res.toString(), GetTakeOutOrderResponse.class);
                    // The page advances only on a non-empty batch, so an empty reply leaves the
                    // next pull-up asking for the same page.
                    if (orderResponse.data.rows.size() > 0)
                        page++;
                    orderList.addAll(orderResponse.data.rows);

                    // Example: a refresh returning 12 rows clears the list, adds 12, moves page
                    // from 1 to 2 and, with mynewIsFalse false, sets noMoreData. A load-more
                    // returning 0 rows to a list of 30 takes the middle branch instead, which
                    // shows the footer and a toast.
                    if (orderList.size() == 0) {
                        // When a refresh leaves nothing at all to show, the footer stays hidden so
                        // the empty view set in createView is what appears.
                        if (requestCode == 3) {
                            footerText.requestLayout();
                            footerText.setVisibility(View.GONE);
                        } else {
                            footerText.requestLayout();
                            footerText.setVisibility(View.VISIBLE);
                            UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                        }
                    } else if (orderResponse.data.rows.size() == 0) {
                        footerText.requestLayout();
                        footerText.setVisibility(View.VISIBLE);
                        UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                        // After normal paging the load-more bar is left visible; after a
                        // button-started load it stays hidden.
                        if (!mynewIsFalse) {
                            loadMoreLayout.setVisibility(View.VISIBLE);
                        } else {
                            loadMoreLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A batch of fewer than 20 rows is taken as the last one.
                        if (orderResponse.data.rows.size() < 20) {
                            if (!mynewIsFalse) {
                                noMoreData = true;
                            } else {
                                loadMoreLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // Cancellation reply: shows a toast and reloads from page 1.
                case 41:
                    UIUtils.showToastSafe("取消成功！");
                    reloadFirstPage();
                    break;
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (loadMode == 0) {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            } else if (loadMode == 1) {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject res, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    };


    /**
     * Every request's parameters are merged into this map, so a later request overwrites earlier
     * values under the same keys.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Read from preferences in initData. Only the exact string "true" lets requestOrderList send
     * anything.
     */
    private String waimaiPermission;

    private class OrderAdapter extends BaseListAdapter {
        public OrderAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder viewHolder = null;
            final GetTakeOutOrderResponse.TakeOutOrder order = orderList.get(position);
            // Views are looked up once per inflation and cached in a holder stored as the tag;
            // recycled views take the holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_waimai_list, null);
                viewHolder = new OrderViewHolder();
                viewHolder.namePhoneText = (TextView) convertView.findViewById(R.id.tv_name_phone);
                viewHolder.orderNumText = (TextView) convertView.findViewById(R.id.tv_order_num);
                viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.shopNameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.orderTimeText = (TextView) convertView.findViewById(R.id.tv_order_time);
                viewHolder.selfTakeIcon = (ImageView) convertView.findViewById(R.id.iv_self_take);
                viewHolder.sourceIcon = (ImageView) convertView.findViewById(R.id.img_icon);
                viewHolder.pinText = (TextView) convertView.findViewById(R.id.tv_pin);
                viewHolder.orderNoText = (TextView) convertView.findViewById(R.id.tv_order_no);
                viewHolder.selfDeliveryText = (TextView) convertView.findViewById(R.id.tv_self_delivery);
                viewHolder.thirdDeliveryText = (TextView) convertView.findViewById(R.id.tv_third_delivey);
                viewHolder.callQucanText = (TextView) convertView.findViewById(R.id.tv_call_qucan);
                viewHolder.courierNameText = (TextView) convertView.findViewById(R.id.tv_courier_name);
                viewHolder.courierPhoneText = (TextView) convertView.findViewById(R.id.tv_phone);
                viewHolder.callText = (TextView) convertView.findViewById(R.id.tv_call);
                viewHolder.showLocationText = (TextView) convertView.findViewById(R.id.tv_show_location);
                viewHolder.cancelDeliveryText = (TextView) convertView.findViewById(R.id.tv_cancel_delivey);
                viewHolder.elseLayout = (LinearLayout) convertView.findViewById(R.id.ll_else);
                viewHolder.opLayout = (LinearLayout) convertView.findViewById(R.id.ll_op);
                viewHolder.waitDeliveryLayout = (LinearLayout) convertView.findViewById(R.id.ll_wait_delivery);
                viewHolder.callLayout = (LinearLayout) convertView.findViewById(R.id.ll_call);
                viewHolder.deliveryInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_delivery_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OrderViewHolder) convertView.getTag();
            }
            // Any pintuan_order_id other than "0", compared ignoring case, shows the pin label. A
            // null id also shows it, because the comparison is called on the literal.
            if (!"0".equalsIgnoreCase(order.pintuan_order_id)) {
                viewHolder.pinText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pinText.setVisibility(View.GONE);
            }
            viewHolder.orderTimeText.setText("订单时间：" + order.order_date);
            viewHolder.shopNameText.setText("店铺：" + order.shop_name);
            viewHolder.addressText.setText(order.address);
            viewHolder.namePhoneText.setText(order.customer_name + "    " + order.customer_phone);
            viewHolder.elseLayout.setVisibility(View.VISIBLE);
            // Self-take orders show the self-take icon and the announce button and hide the
            // courier details. Both branches set the same four layouts, so a recycled row keeps
            // nothing from its previous order.
            if (order.is_selftake.equalsIgnoreCase("1")) {
                viewHolder.selfTakeIcon.setVisibility(View.VISIBLE);
                viewHolder.selfTakeIcon.setImageResource(R.mipmap.self_take);
                viewHolder.opLayout.setVisibility(View.GONE);
                viewHolder.waitDeliveryLayout.setVisibility(View.GONE);
                viewHolder.callLayout.setVisibility(View.VISIBLE);
                viewHolder.callQucanText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Speaks the pickup code followed by a fixed prompt through SpeechUtil.
                        SpeechUtil.getInstance(getContext()).speak(order.take_food_code + "请取餐！");
                    }
                });
                viewHolder.deliveryInfoLayout.setVisibility(View.GONE);
            } else {
                // For delivery orders, a booked order gets its own icon, and the courier block
                // with call, location and cancel actions is shown.
                if (order.is_book.equalsIgnoreCase("1")) {
                    viewHolder.selfTakeIcon.setVisibility(View.VISIBLE);
                    viewHolder.selfTakeIcon.setImageResource(R.mipmap.yuyue);
                } else {
                    viewHolder.selfTakeIcon.setVisibility(View.GONE);
                }
                viewHolder.opLayout.setVisibility(View.GONE);
                viewHolder.waitDeliveryLayout.setVisibility(View.GONE);
                viewHolder.callLayout.setVisibility(View.GONE);
                viewHolder.deliveryInfoLayout.setVisibility(View.VISIBLE);
                viewHolder.cancelDeliveryText.setVisibility(View.VISIBLE);
                String type = "";
                // courier_type values 1 and 3 through 9 each append a bracketed rider label to the
                // courier name. An empty or unlisted value appends nothing; for example, "5" gives
                // the name plus its label, while "2" gives the bare name.
                if (!TextUtils.isEmpty(order.courier_type)) {
                    if (order.courier_type.equals("1")) {
                        type += "（自配送骑手）";
                    } else if (order.courier_type.equals("3")) {
                        type += "（快服务骑手）";
                    } else if (order.courier_type.equals("4")) {
                        type += "（点我达骑手）";
                    } else if (order.courier_type.equals("5")) {
                        type += "（达达骑手）";
                    } else if (order.courier_type.equals("6")) {
                        type += "（乐外卖骑手）";
                    } else if (order.courier_type.equals("7")) {
                        type += "（顺丰同城骑手）";
                    } else if (order.courier_type.equals("8")) {
                        type += "（乐外卖配送平台骑手）";
                    } else if (order.courier_type.equals("9")) {
                        type += "（蜂鸟骑手）";
                    }

                }
                viewHolder.courierNameText.setText("骑手：" + order.courier_name + type);
                viewHolder.courierPhoneText.setText("手机：" + order.courier_phone);
                viewHolder.callText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCallDialog(order.courier_phone);
                    }
                });
                viewHolder.showLocationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the courier name, the courier id, the order id and courier_type
                        // to CourierLocationActivity.
                        Intent intent = new Intent(getContext(), CourierLocationActivity.class);
                        intent.putExtra("name", order.courier_name);
                        intent.putExtra("id", order.courier_id);
                        intent.putExtra("orderId", order.id);
                        intent.putExtra("courier_type", order.courier_type);
                        startActivity(intent);
                    }
                });
                viewHolder.cancelDeliveryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancellation reply comes back through httpCallback as request code
                        // 41.
                        cancelDelivery(order.id);
                    }
                });

            }
            // The restaurant number badge is hidden when the number is empty or "0".
            if (TextUtils.isEmpty(order.restaurant_number) || order.restaurant_number.equalsIgnoreCase("0")) {
                viewHolder.orderNumText.setVisibility(View.GONE);
            } else {
                viewHolder.orderNumText.setVisibility(View.VISIBLE);
                viewHolder.orderNumText.setText(order.restaurant_number);
            }

            // The first two sources are matched by substring and checked before the exact-name
            // ones. When is_self_deliver is "0" their rows switch to the waiting-delivery layout,
            // and the cancel action becomes INVISIBLE, so it keeps its space but is hidden.
            if (order.from_type.contains("美团")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.meituan);
                viewHolder.orderNumText.setBackgroundResource(R.drawable.shape_meituan);
                if (!TextUtils.isEmpty(order.is_self_deliver) && order.is_self_deliver.equals("0")) {
                    viewHolder.opLayout.setVisibility(View.GONE);
                    viewHolder.waitDeliveryLayout.setVisibility(View.VISIBLE);
                    viewHolder.callLayout.setVisibility(View.GONE);
                    viewHolder.deliveryInfoLayout.setVisibility(View.VISIBLE);
                    viewHolder.cancelDeliveryText.setVisibility(View.INVISIBLE);
                }
            } else if (order.from_type.contains("饿了么")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.eleme);
                viewHolder.orderNumText.setBackgroundResource(R.drawable.shape_elema);
                if (!TextUtils.isEmpty(order.is_self_deliver) && order.is_self_deliver.equals("0")) {

                    viewHolder.opLayout.setVisibility(View.GONE);
                    viewHolder.waitDeliveryLayout.setVisibility(View.VISIBLE);
                    viewHolder.callLayout.setVisibility(View.GONE);
                    viewHolder.deliveryInfoLayout.setVisibility(View.VISIBLE);
                    viewHolder.cancelDeliveryText.setVisibility(View.INVISIBLE);
                }
            } else if (order.from_type.equals("乐外卖小程序订单")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.small_program);
                viewHolder.orderNumText.setBackgroundResource(R.drawable.shape_small_progam);
            } else if (order.from_type.equalsIgnoreCase("消费者APP外卖订单")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.consumer);
                viewHolder.orderNumText.setBackgroundResource(R.drawable.shape_consumer);
            } else if (order.from_type.equalsIgnoreCase("乐外卖平台")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.lewaimai);
                viewHolder.orderNumText.setBackgroundResource(R.drawable.shape_lewaimai);
            } else {
                viewHolder.sourceIcon.setImageResource(R.mipmap.circle_logo);
                viewHolder.orderNumText.setBackgroundResource(R.drawable.shape_zhipuzi);
            }
            viewHolder.orderNoText.setText("订单编号：" + order.order_num);
            return convertView;
        }
    }

    /**
     * Holds the views found once for each inflated row and is stored as that row's tag.
     */
    public class OrderViewHolder {
        public TextView orderTimeText;
        public TextView orderNoText;
        public TextView shopNameText;
        public TextView namePhoneText;
        public TextView addressText;
        public TextView pinText;
        public TextView orderNumText;
        public TextView selfDeliveryText;
        public TextView thirdDeliveryText;
        public TextView callQucanText;
        public TextView courierNameText;
        public TextView courierPhoneText;
        public TextView callText;
        public TextView showLocationText;
        public TextView cancelDeliveryText;
        public ImageView sourceIcon;
        public ImageView selfTakeIcon;
        private LinearLayout elseLayout;
        private LinearLayout opLayout;
        private LinearLayout waitDeliveryLayout;
        private LinearLayout callLayout;
        private LinearLayout deliveryInfoLayout;

    }

    @Override
    public void initData() {
        // Loads the credentials sent with every request, plus the permission flag that
        // requestOrderList checks.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        waimaiPermission = prefs.getString("is_waimaiorder_list", "");
        updateReceiver = new OrderUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_yijiansuccess");
        // Unregistered in onDestroy, which pairs this registration with its removal.
        context.registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public View createView() {
        // Builds the list, its footer and the empty view, and wires pull-down to reloadFirstPage
        // and pull-up to loadNextPage.
        rootView = View.inflate(context, R.layout.xlistview2, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.myxlistview);
        loadMoreLayout = rootView.findViewById(R.id.ll_load_more);
        footerText = new TextView(getBaseActivity());
        footerText.setText("已经到底了");
        footerText.setTextSize(16);
        footerText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        footerText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        emptyView = UIUtils.inflate(R.layout.layout_waimai_emptyview);
        // The list shows this view while the adapter is empty; its button is wired in
        // bindListeners.
        listView.setEmptyView(emptyView);
        // bindListeners needs emptyView and listView, which are assigned above.
        bindListeners(rootView);
        adapter = new OrderAdapter(orderList);
        listView.setAdapter(adapter);
        // The footer is added to the inner ListView and stays hidden until the callback decides
        // the end has been reached.
        listView.getRefreshableView().addFooterView(footerText);
        footerText.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        // BOTH allows pull-down (refresh) and pull-up (next page). The proxies below set labels
        // separately for the start and end loading layouts.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 下来达到一定距离时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadFirstPage();
            }
        });
        // Marks the views as ready; before this, reloadFirstPage does nothing.
        ready = true;

        return rootView;
    }

    private void bindListeners(View rootView) {
        View mynew = rootView.findViewById(R.id.tv_load);
        // Both buttons start a page-1 load with is_new "0" but in load-more mode. The reply
        // therefore comes back as request code 5 and is appended without clearing orderList, and
        // mynewIsFalse keeps later pages on is_new "0".
        mynew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMode = 1;
                mynewIsFalse = true;
                page = 1;
                String is_new = "0";
                requestOrderList(page + "", is_new, HttpUrl.getDeliveryListUrl);
            }
        });

        emptyView.findViewById(R.id.btn_loadmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMode = 1;
                mynewIsFalse = true;
                page = 1;
                String is_new = "0";
                requestOrderList(page + "", is_new, HttpUrl.getDeliveryListUrl);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 1 header, 1 footer and 22 items in total, reaching last visible
                // position 20 gives 20+1+1=22, which is at least 22, so the bar appears if
                // noMoreData is set.
                if (listView.getRefreshableView().getLastVisiblePosition() + listView.getRefreshableView().getHeaderViewsCount() + listView.getRefreshableView().getFooterViewsCount() >= totalItemCount && noMoreData) {
                    loadMoreLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicked positions are offset by one against orderList: position 1 opens index 0.
        // Position 0 and positions past the list, such as the footer, are ignored.
        if (position > 0 && position <= orderList.size()) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", orderList.get(position - 1).id);
            // A missing order_no is passed as an empty string rather than null.
            intent.putExtra("take_orderNo", !TextUtils.isEmpty(orderList.get(position - 1).order_no) ? orderList.get(position - 1).order_no : "");
            intent.putExtra("courier_type", orderList.get(position - 1).courier_type);
            intent.putExtra("from_type", orderList.get(position - 1).from_type);
            context.startActivity(intent);
        }
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        // Asks for the current page value, which the callback has already advanced past the last
        // non-empty batch. is_new is "1" unless a load button has set mynewIsFalse.
        loadMode = 1;
        String is_new = "1";
        if (mynewIsFalse) {
            is_new = "0";
        }
        requestOrderList(page + "", is_new, HttpUrl.getDeliveryListUrl);
    }

    private String refreshTime = "";

    /**
     * 刷新第１页数据
     */
    public void reloadFirstPage() {
        // refreshTime is stamped with the current time and sent as refresh_time on this and every
        // later request until the next reload. Any exception thrown here is caught and ignored.
        try {
            if (ready) {
                refreshTime = dateFormat.format(new Date());
                //发送请求
                page = 1;
                // Resetting loadMode to 0 before sending makes the callback drop any load-more
                // reply that is still in flight.
                loadMode = 0;
                mynewIsFalse = false;
                loadMoreLayout.setVisibility(View.GONE);
                requestOrderList("1", "1", HttpUrl.getDeliveryListUrl);
            }
        } catch (Exception ex) {

        }
    }

    private void requestOrderList(String page, String is_new, String Url) {
        if (waimaiPermission.equals("true")) {
            // The loading dialog is shown only for the first permitted request.
            if (first) {
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                first = false;
            }
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("page", page);
            params.put("is_new", is_new);
            params.put("url", Url);
            // refreshTime is empty until the first reloadFirstPage.
            params.put("refresh_time", refreshTime);
            requestParams.putAll(params);
            HashMap<String, String> finalParams = GetRequest2.old(params);
            // The request code follows loadMode at send time: 3 for a refresh, 5 for a load-more.
            OkhttpUtils.getInstance().excuteOnUiThread(10, finalParams, Url, httpCallback, loadMode == 0 ? 3 : 5, context);
        } else {
            // Without permission, the pull indicator is stopped so it does not keep spinning.
            // first stays true, so later visibility changes try the load again.
            UIUtils.showToastSafe("没有查看外卖订单的权限");
            listView.onRefreshComplete();
        }

    }

    class OrderUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = new Message();
            msg.what = 11;
            handler.sendMessage(msg);
        }

    }

    /**
     * Tied to the main looper, so the reload runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    reloadFirstPage();
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible may start the first load; loadIfVisible holds the conditions.
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }


    /**
     * Used only for refreshTime. As an instance field it is initialised at construction, before
     * any reload can run.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private void loadIfVisible() {
        // Loads only while visible, after createView, and before any permitted request has shown
        // the loading dialog.
        if (this.getUserVisibleHint() && ready && first) {
            reloadFirstPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        context.unregisterReceiver(updateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
        // The flag is cleared before reloading, so setting it once triggers exactly one reload.
        if (prefs.getBoolean("waimaiorderDErefresh", false)) {
            prefs.edit().putBoolean("waimaiorderDErefresh", false).apply();
            reloadFirstPage();
        }

    }

    /**
     * Holds the permission tip dialog, not the call dialog.
     */
    private Dialog callDialog;
    private void dismissCallDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
        }
    }
    private void showCallDialog(final String phone) {
        // Opens a confirm dialog showing the number; the actual call starts only on confirm and
        // only when the permission has been granted.
        final Dialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_call_phone);
        Button cancel = (Button) window.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) window.findViewById(R.id.dialog_confirm);
        TextView tvCall = (TextView) window.findViewById(R.id.tv_call_user_phone);
        tvCall.setText(phone);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE, the tip dialog is shown and the permission is requested with
                // code 9. The call dialog stays open, so the user can press confirm again.
                if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionTips();
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},9);
                } else {
                    dialog.cancel();
                    Intent intent = null;
                    // Only the part before the first underscore is dialled; for example,
                    // "12345_67" dials 12345.
                    if (phone.contains("_")) {
                        intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phone.split("_")[0]));
                    } else {
                        intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phone));
                    }

                    startActivity(intent);
                }


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dismisses the tip dialog on any permission result, whether granted or not.
        dismissCallDialog();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showPermissionTips() {
        View tipView = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tvTip = tipView.findViewById(R.id.tv_info);
        tvTip.setText("请允许" + getString(R.string.app_name) + "使用“电话”权限");
        TextView tvDes = tipView.findViewById(R.id.tv_des);
        tvDes.setText("为了拨打电话，我们需要您授权电话权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用拨打电话功能，但不影响您正常使用APP其他功能。");
        callDialog = DialogUtils.topDialog(context, tipView);
        callDialog.setCancelable(false);
        callDialog.setCanceledOnTouchOutside(false);
        callDialog.show();
    }

    /**
     * 取消配送
     */
    private void cancelDelivery(String orderId) {
        // Sends the order id with the credentials to the cancel endpoint; the reply comes back
        // through httpCallback as request code 41, which reloads the list.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", orderId);
        params.put("url", HttpUrl.cancel_delivery);
        requestParams.putAll(params);
        HashMap<String, String> finalParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalParams, HttpUrl.cancel_delivery, httpCallback, 41, context);
    }

}

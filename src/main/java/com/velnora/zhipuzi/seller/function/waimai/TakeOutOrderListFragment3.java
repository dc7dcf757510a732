/*
 * Shows a paged list of takeout orders fetched through OkhttpUtils with credentials read from
 * shared preferences, and opens OrderDetailActivity for a tapped order. Pull-down, the broadcast,
 * visibility changes and resume call refresh(), which resets page to 1 and sets loadMode 0.
 * Pull-up calls loadMore(), and the two load buttons start a manual load; all of these set
 * loadMode 1. requestOrderList() tags each request with what 3 or 5 from loadMode, and the shared
 * requestCallback uses that tag and the static loadMode to decide whether to clear or append, and
 * which end-of-list views to show. initData() must run before any request, since it sets the
 * permission flag and credentials that requestOrderList() reads.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetTakeOutOrderResponse;
import com.velnora.zhipuzi.seller.function.lewaimaishop.CourseActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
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
 * The fragment is its own item-click listener; createView() registers it on the list.
 */
public class TakeOutOrderListFragment3 extends BaseFragment implements AdapterView.OnItemClickListener {
    private OrderListAdapter adapter;

    private View loadMoreView;
    private View emptyView;
    private TextView tipView;
    private PullToRefreshListView listView;
    private String username;
    private String password;
    private SharedPreferences prefs;
    private View rootView;

    /**
     * Cleared only by the first request that passes the permission check; until then
     * refreshIfVisible() keeps calling refresh() and the request shows the loading dialog.
     */
    private boolean isFirstLoad = true;
    private String waimaiOrderListPermission;

    /**
     * Backing list shared with the adapter, which reads it by position; a refresh answer (what 3)
     * replaces its contents and a load-more answer (what 5) appends to it.
     */
    private List<GetTakeOutOrderResponse.TakeOutOrder> orders = new ArrayList<GetTakeOutOrderResponse.TakeOutOrder>();
    /**
     * 到底提示的布局
     */
    private TextView endText;

    /**
     * 请求数据当前页
     */
    private int page = 1;
    /**
     * 加载模式
     */
    private static int loadMode = 0;

    /**
     * Set only at the end of createView(); refresh() does nothing while it is false, so broadcasts
     * or visibility changes before the view exists are ignored.
     */
    private boolean isViewCreated = false;

    private boolean isRefreshing = false;

    /**
     * 是否是手动点击加载
     */
    private boolean isManualLoad = false;

    /**
     * 是否已没有更多数据
     */
    private boolean hasNoMoreData = false;

    /**
     * Created only on the first permitted request; every callback path below dismisses it if it is
     * showing.
     */
    private MessageDialog loadingDialog;

    /**
     * Receives every answer to requestOrderList(); what is 3 for a refresh and 5 for a load-more,
     * and because loadMode is static it is the value shared by all instances of this class when
     * the answer arrives.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        // The condition reads as what == 3 || (what == 5 && loadMode == 1), since && binds tighter
        // than ||, so refresh answers are always handled.
        @Override
        public void onJsonResponse(JSONObject result, int what) {
            // A load-more answer (5) that arrives after a later refresh was started is dropped.
            if (what == 3 || what == 5 && loadMode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (what == 3) {//刷新的时候需要将原有的数据清除
                    orders.clear();
                }
                // Both end-of-list indicators are reset here and decided again below from this
                // response's row count.
                hasNoMoreData = false;
                endText.setVisibility(View.GONE);
                loadMoreView.setVisibility(View.GONE);

                // The whole JSON is parsed with Gson; data.rows holds this page's orders.
                GetTakeOutOrderResponse response = new Gson().fromJson(result.toString(), GetTakeOutOrderResponse.class);

                // Example: a refresh returns 20 rows, so page goes from 1 to 2 and the next
                // loadMore() asks for page 2; an empty page leaves page unchanged, so the same
                // page is asked for again.
                if (response.data.rows.size() > 0) {
                    page++;
                }

                orders.addAll(response.data.rows);
                // No orders at all: after a refresh the footer stays hidden and the list's empty
                // view shows; after a load-more the footer and a toast report the end.
                if (orders.size() == 0) {
                    if (what == 3) {
                        endText.requestLayout();
                        endText.setVisibility(View.GONE);
                    } else {
                        endText.requestLayout();
                        endText.setVisibility(View.VISIBLE);
                        UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                    }
                } else {
                    // Orders are already listed but this page was empty, so the end is reported at
                    // once; the load button appears only when the load was not manual.
                    if (response.data.rows.size() == 0) {
                        endText.requestLayout();
                        endText.setVisibility(View.VISIBLE);
                        UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                        if (!isManualLoad) {
                            loadMoreView.setVisibility(View.VISIBLE);
                        } else {
                            loadMoreView.setVisibility(View.GONE);
                        }
                    } else if (response.data.rows.size() < 20) {//没有20条时认为是没有更多数据
                        // Example: an automatic page of 12 rows sets hasNoMoreData, so the scroll
                        // listener shows the load button only when the bottom is reached; a manual
                        // page of 12 hides the button. A page of 20 or more leaves both indicators
                        // off.
                        if (!isManualLoad) {
                            // 自动加载时没到20条 先不显示 滚到底部显示
                            hasNoMoreData = true;
                        } else {
                            loadMoreView.setVisibility(View.GONE);
                        }
                    }
                }
                // Redraws from orders, which the adapter reads directly.
                adapter.notifyDataSetChanged();
            }
        }

        // On failure only the loading dialog is closed; orders, page and the indicators keep their
        // values, so a later pull asks for the same page again.
        @Override
        public void onObjectFailure(Object result, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int method) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After closing the dialog, opens LoginActivity.
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonSuccess(JSONObject result, int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Closes the dialog and stops the pull-to-refresh indicator; both loadMode branches do the
        // same, and this class only ever sets loadMode to 0 or 1.
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (loadMode == 0) {
                if (listView != null) {
                    listView.onRefreshComplete();//停止刷新
                }
            } else if (loadMode == 1) {
                if (listView != null) {
                    listView.onRefreshComplete();
                }

            }
        }
    };

    /**
     * 接收通知后刷新列表
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message message) {
            // Code 11 is the one RefreshReceiver sends; the handler is bound to the main looper,
            // so refresh() changes views on the UI thread.
            if (message.what == 11) {
                refresh();
            }
        }
    };


    /**
     * Called from createView() after emptyView has been inflated, which the second button lookup
     * needs.
     */
    private void initListeners(View view) {
        view.findViewById(R.id.tv_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual load restarts from page 1 with is_new "0" and loadMode 1, so its answer
                // comes back as what 5 and is appended to the current orders rather than replacing
                // them.
                loadMode = 1;
                // 设置为手动加载
                isManualLoad = true;
                page = 1;
                requestOrderList(page + "", "0", HttpUrl.getOpenListUrl);
            }
        });
        // The empty view's button does the same as tv_load.
        emptyView.findViewById(R.id.btn_loadmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMode = 1;
                isManualLoad = true;
                page = 1;
                requestOrderList(page + "", "0", HttpUrl.getOpenListUrl);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Header and footer counts are added to the last visible position before comparing
                // with totalItemCount; e.g. last visible 4 with one header and one footer gives 6,
                // which reaches a total of 5 and shows the button if hasNoMoreData is set.
                int lastVisiblePosition = listView.getRefreshableView().getLastVisiblePosition()
                        + listView.getRefreshableView().getHeaderViewsCount()
                        + listView.getRefreshableView().getFooterViewsCount();
                int totalCounts = totalItemCount;
                if (lastVisiblePosition >= totalCounts && hasNoMoreData) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 如果当前 Fragment 可见且未加载数据，则刷新
     */
    private void refreshIfVisible() {
        // All three must hold: visible to the user, view built, and no permitted request made yet;
        // once isFirstLoad is cleared, later visibility changes do not refresh.
        if (getUserVisibleHint() && isViewCreated && isFirstLoad) {
            refresh();
        }
    }

    /**
     * 查询当前页数据
     */
    private void requestOrderList(String page, String is_new, String url) {
        // The flag must be exactly the string "true"; otherwise no request is sent, a toast is
        // shown and the pull indicator is stopped.
        if (waimaiOrderListPermission.equals("true")) {
            if (isFirstLoad) {
                // Only the first permitted request shows the loading dialog; clearing isFirstLoad
                // here also stops refreshIfVisible() from firing again.
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                isFirstLoad = false;
            }

            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("page", page);
            params.put("is_new", is_new);
            params.put("url", url);
            // refresh_time is the timestamp taken by the latest refresh(); a manual load before
            // any refresh sends the field's initial value.
            params.put("refresh_time", refreshTime);
            paramsCache.putAll(params);
            HashMap<String, String> map = GetRequest2.old(params);
            // The parameters go through GetRequest2.old before sending; what is 3 when loadMode is
            // 0 and 5 otherwise, which is how the callback tells a refresh from a load-more.
            OkhttpUtils.getInstance().excuteOnUiThread(10, map, url
                    , requestCallback, loadMode == 0 ? 3 : 5, context);
        } else {
            UIUtils.showToastSafe("没有查看外卖订单的权限");
            listView.onRefreshComplete();
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Continues from the current page; is_new is "0" after a manual load and "1" otherwise,
        // until the next refresh() resets isManualLoad.
        loadMode = 1;
        requestOrderList(page + "", isManualLoad ? "0" : "1", HttpUrl.getOpenListUrl);
    }

    /**
     * Stamps refreshTime with the current time in yyyy-MM-dd HH:mm:ss form, resets page and manual
     * mode, hides the load button and requests page 1 as what 3, whose answer clears orders.
     * Nothing happens before createView() finishes, and any exception thrown inside is caught and
     * ignored.
     */
    public void refresh() {
        try {
            if (isViewCreated) {
                refreshTime = dateFormat.format(new Date());
                page = 1;
                loadMode = 0;
                isManualLoad = false;
                loadMoreView.setVisibility(View.GONE);
                requestOrderList("1", "1", HttpUrl.getOpenListUrl);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initData() {
        // Credentials and the permission flag fall back to empty strings when absent, and an empty
        // flag makes requestOrderList() refuse to load.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        waimaiOrderListPermission = prefs.getString("is_waimaiorder_list", "");
        //订阅刷新事件
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_yijianqueren");
        // Paired with unregisterReceiver in onDestroy(); each update_yijianqueren broadcast
        // reaches refresh() through refreshHandler.
        context.registerReceiver(refreshReceiver, intentFilter);

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview_torobbed, null);
        listView = rootView.findViewById(R.id.myxlistview);
        loadMoreView = rootView.findViewById(R.id.ll_load_more);

        // 初始化空布局和到底提示布局
        endText = new TextView(getBaseActivity());

        // endText is built in code as the end-of-list footer; it is added after setAdapter and
        // hidden until a response reports the end.
        endText.setText("已经到底了");
        endText.setTextSize(16);
        endText.setGravity(Gravity.CENTER);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        endText.setLayoutParams(lp);
        emptyView = UIUtils.inflate(R.layout.layout_waimai_emptyview);
        // emptyView, with its load button, shows whenever the adapter has no orders.
        listView.setEmptyView(emptyView);

        initListeners(rootView);//初始化监听事件

        tipView = rootView.findViewById(R.id.tv_order_tip);
        tipView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The adapter gets the same orders list object that this fragment changes.
        adapter = new OrderListAdapter(orders);
        listView.setAdapter(adapter);
        listView.getRefreshableView().addFooterView(endText);
        // 默认是没有到尾部,先将尾部的布局隐藏
        endText.setVisibility(View.GONE);
        // Mode.BOTH enables both pull directions; the (false, true) proxies label the bottom
        // pull-up and the (true, false) proxies label the top pull-down.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        // Pull-up appends the next page; pull-down reloads from page 1.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });

        // Set after all views are wired, so refresh() may now run.
        isViewCreated = true;

        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接启动新的 Activity
                Intent intent = new Intent(context, CourseActivity.class);
                context.startActivity(intent);
            }

        });
        tipView.setText("新订单不提醒怎么办？点我");

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData().
        context.unregisterReceiver(refreshReceiver);
    }

    /**
     * Binds orders to item_waimai_list rows, reusing each row's OrderViewHolder through the view
     * tag.
     */
    private class OrderListAdapter extends BaseListAdapter {
        public OrderListAdapter(Collection<?> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderViewHolder holder;

            // Reads the outer orders list directly; it is the same list that was passed to the
            // constructor.
            final GetTakeOutOrderResponse.TakeOutOrder order = orders.get(position);

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_waimai_list, null);
                holder = new OrderViewHolder();
                holder.nameAndPhoneView = (TextView) convertView.findViewById(R.id.tv_name_phone);
                holder.orderNumView = (TextView) convertView.findViewById(R.id.tv_order_num);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
                holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.orderTimeView = (TextView) convertView.findViewById(R.id.tv_order_time);
                holder.selfTakeIcon = (ImageView) convertView.findViewById(R.id.iv_self_take);
                holder.sourceIcon = (ImageView) convertView.findViewById(R.id.img_icon);
                holder.pinView = (TextView) convertView.findViewById(R.id.tv_pin);
                holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order_no);

                convertView.setTag(holder);

            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }


            // The group-buy marker shows unless pintuan_order_id is "0" in any case; a null id
            // also shows it.
            if (!"0".equalsIgnoreCase(order.pintuan_order_id)) {
                holder.pinView.setVisibility(View.VISIBLE);
            } else {
                holder.pinView.setVisibility(View.GONE);
            }
            holder.orderTimeView.setText("订单时间：" + order.order_date);
            holder.shopNameView.setText("店铺：" + order.shop_name);
            holder.addressView.setText(order.address);
            holder.nameAndPhoneView.setText(order.customer_name + "    " + order.customer_phone);
            // Self-pickup takes precedence over booking, so an order with both flags "1" shows
            // only the self-take icon.
            if (order.is_selftake.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.self_take);
            } else if (order.is_book.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.yuyue);
            } else {
                holder.selfTakeIcon.setVisibility(View.GONE);
            }

            // The restaurant number is hidden when it is null, empty or "0".
            if (!TextUtils.isEmpty(order.restaurant_number) && !order.restaurant_number.equalsIgnoreCase("0")) {
                holder.orderNumView.setVisibility(View.VISIBLE);
                holder.orderNumView.setText(order.restaurant_number);
            } else {
                holder.orderNumView.setVisibility(View.GONE);
            }

            // The source is matched in order: the first two by substring, the next three by exact
            // text, and anything else gets the default logo; the number badge background follows
            // the same choice.
            if (order.from_type.contains("美团")) {
                holder.sourceIcon.setImageResource(R.mipmap.meituan);
                holder.orderNumView.setBackgroundResource(R.drawable.shape_meituan);
            } else if (order.from_type.contains("饿了么")) {
                holder.sourceIcon.setImageResource(R.mipmap.eleme);
                holder.orderNumView.setBackgroundResource(R.drawable.shape_elema);
            } else if (order.from_type.equals("乐外卖小程序订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.small_program);
                holder.orderNumView.setBackgroundResource(R.drawable.shape_small_progam);
            } else if (order.from_type.equalsIgnoreCase("消费者APP外卖订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.consumer);
                holder.orderNumView.setBackgroundResource(R.drawable.shape_consumer);
            } else if(order.from_type.equalsIgnoreCase("乐外卖平台")){
                holder.sourceIcon.setImageResource(R.mipmap.lewaimai);
                holder.orderNumView.setBackgroundResource(R.drawable.shape_lewaimai);
            }else{
                holder.sourceIcon.setImageResource(R.mipmap.circle_logo);
                holder.orderNumView.setBackgroundResource(R.drawable.shape_zhipuzi);
            }

            holder.orderNoView.setText("订单编号：" + order.order_num);


            return convertView;
        }
    }


    /**
     * Holds a row's views so getView() looks them up once per inflated row.
     */
    public class OrderViewHolder {
        public TextView nameAndPhoneView;
        public TextView addressView;
        public TextView orderNumView;
        public TextView shopNameView;
        public TextView orderTimeView;
        public ImageView selfTakeIcon;
        public ImageView sourceIcon;
        public TextView pinView;
        public TextView orderNoView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of orders: position 1 maps to orders[0], and position 0 or
        // any position beyond orders.size() is ignored.
        if (position > 0 && position <= orders.size()) {
            Intent intent = new Intent(context, OrderDetailActivity.class);

            intent.putExtra("orderId", orders.get(position - 1).id);
            // order_no is passed as empty text when it is null or empty.
            intent.putExtra("take_orderNo", !TextUtils.isEmpty(orders.get(position - 1).order_no) ? orders.get(position - 1).order_no : "");
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // First refreshes if the first load is still pending.
        refreshIfVisible();
        // Then honours a one-shot waimaiorderRBrefresh flag, clearing it before refreshing; both
        // refreshes can fire on the same resume.
        if (prefs.getBoolean("waimaiorderRBrefresh", false)) {
            prefs.edit().putBoolean("waimaiorderRBrefresh", false).apply();
            refresh();
        }
    }

    /**
     * 收到广播后通知刷新列表
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands off to refreshHandler with code 11 instead of refreshing directly.
            Message message = new Message();
            message.what = 11;
            refreshHandler.sendMessage(message);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists; refreshIfVisible() checks isViewCreated, so
        // such a call does nothing and onResume() does the first load.
        super.setUserVisibleHint(isVisibleToUser);
        // 当 Fragment 可见且未加载数据时，刷新
        if (isVisibleToUser) {
            refreshIfVisible();
        }
    }

    private RefreshReceiver refreshReceiver;

    /**
     * Formats refreshTime for the refresh_time request parameter.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private String refreshTime = "";

    private Map<String, String> paramsCache = new HashMap<>();

}

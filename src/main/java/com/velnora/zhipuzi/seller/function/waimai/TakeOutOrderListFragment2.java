/*
 * Shows a paged, pull-to-refresh list of take-out orders from the succeeded-list URL and opens a
 * detail screen for a tapped row. createView builds the list and sets isViewReady, and
 * tryLoadWhenVisible then runs the first refresh once the fragment is both visible and ready.
 * refreshOrders, loadMore and the two load buttons set loadMode and pageNumber, then call
 * requestOrders, which tags the request 3 for a refresh or 5 for load-more. requestCallback parses
 * the rows into the shared orders list, advances pageNumber, sets the footer and load-more views,
 * and notifies the adapter. requestOrders uses the credentials and permission flag that initData
 * reads from preferences, so initData has to run first.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.content.Intent;
import android.content.SharedPreferences;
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

import okhttp3.Call;

import org.json.JSONObject;

public class TakeOutOrderListFragment2 extends BaseFragment implements AdapterView.OnItemClickListener {
    private boolean isViewReady = false;
    private boolean hasPendingLoad = false;
    /**
     * Cleared by the first requestOrders call, which is the only one that shows the loading
     * dialog; it also stops tryLoadWhenVisible from loading a second time.
     */
    private boolean isFirstRequest = true;
    private View rootView;
    private PullToRefreshListView pullListView;
    /**
     * True after tapping a load button, which restarts at page 1 with is_new "0"; a pull-down
     * refresh sets it back to false.
     */
    private boolean isButtonLoad;
    private TextView endOfListText;
    private View loadMoreView;
    private View emptyView;
    /**
     * Set when a pull-up page returns fewer than 20 rows; the scroll listener then shows
     * loadMoreView once the list is scrolled to its end.
     */
    private boolean noMoreData = false;
    private OrderAdapter orderAdapter;
    private MessageDialog loadingDialog;
    /**
     * Next page to request: reset to 1 by a refresh or a button, and incremented only when a
     * response carries rows.
     */
    private int pageNumber = 1;
    /**
     * The adapter's getView reads this field directly by position, so every change here must be
     * followed by notifyDataSetChanged.
     */
    private List<GetTakeOutOrderResponse.TakeOutOrder> orders = new ArrayList<>();
    private String username;
    private String password;
    /**
     * Static, so every instance of this fragment shares it: 0 is refresh, 1 is load-more. It picks
     * the request tag and decides whether a late tag-5 answer is dropped.
     */
    private static int loadMode;
    /**
     * Requests go out only when this preference string equals "true".
     */
    private String isWaimaiOrderListAllowed;
    private SharedPreferences prefs;
    /**
     * One callback serves every request; the `what` tag tells a refresh (3) from a load-more (5).
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            // Both load modes end the pull indicator here in the same way, so the spinner stops
            // whichever end was pulled.
            super.onStart();
            // 关闭加载动画
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // 结束刷新状态
            if (loadMode == 0) { // 下拉刷新
                if (pullListView != null) {
                    pullListView.onRefreshComplete();
                }
            } else if (loadMode == 1) { // 上拉加载
                if (pullListView != null) {
                    pullListView.onRefreshComplete();
                }
            }
        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After the dialog is dismissed, a retry sends the user to the login screen.
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int what) {
            // Case 5 falls through into case 3 unless loadMode is 0, so load-more and refresh
            // answers share one parsing path.
            switch (what) {
                case 5:
                    // A load-more answer that arrives after a later refresh was started is dropped.
                    if (loadMode == 0) {
                        break;
                    }
                case 3: // 获取外卖订单列表
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // 如果是下拉刷新
                    if (what == 3) {
                        // Only a refresh replaces the list; a tag-5 answer appends to what is
                        // already shown.
                        orders.clear();
                    }
                    // Footer state is reset here and then rebuilt from this page alone.
                    noMoreData = false;
                    endOfListText.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.GONE);
                    // 解析返回的数据，加入到集合中
                    Gson gson = new Gson();
                    // The code reads bean.data.rows with no null check, so a response without data
                    // or rows would throw here.
                    GetTakeOutOrderResponse bean = gson.fromJson(response.toString(), GetTakeOutOrderResponse.class);
                    // 控制页码增加
                    if (bean.data.rows.size() > 0) {
                        pageNumber++;
                    }
                    orders.addAll(bean.data.rows);
                    // Worked cases: a refresh with 0 rows leaves orders empty and the footer
                    // hidden, so the empty view shows. A pull-up with 0 rows after 40 orders shows
                    // the footer, a toast and loadMoreView. A pull-up with 12 rows sets
                    // noMoreData. With 20 or more rows none of these branches runs.
                    if (orders.size() == 0) {
                        // 下拉刷新加载处理
                        if (what == 3) {
                            endOfListText.requestLayout();
                            endOfListText.setVisibility(View.GONE);
                        }
                        // 上拉加载处理
                        else {
                            endOfListText.requestLayout();
                            endOfListText.setVisibility(View.VISIBLE);
                            UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                        }

                    } else if (bean.data.rows.size() == 0) {
                        endOfListText.requestLayout();
                        endOfListText.setVisibility(View.VISIBLE);
                        UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                        // After a button load, loadMoreView stays hidden even when nothing more
                        // came back.
                        if (!isButtonLoad) {
                            loadMoreView.setVisibility(View.VISIBLE);
                        } else {
                            loadMoreView.setVisibility(View.GONE);
                        }
                    } else if (bean.data.rows.size() < 20) {
                        // 上拉加载处理
                        if (!isButtonLoad) {
                            noMoreData = true; // 标记为没有数据了
                        } else {
                            loadMoreView.setVisibility(View.GONE);
                        }
                    }
                    orderAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int what, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Collects every parameter set ever sent; putAll overwrites earlier keys, so it holds the last
     * value of each key.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Both buttons restart at page 1 in load-more mode. Their answer is tagged 5, so the page-1
     * rows are added to any orders already listed rather than replacing them.
     */
    private void setupListeners(View rootView) {
        rootView.findViewById(R.id.tv_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMode = 1;
                isButtonLoad = true;
                pageNumber = 1;
                requestOrders(pageNumber + "", "0", HttpUrl.getSucceededListUrl);
            }
        });
        emptyView.findViewById(R.id.btn_loadmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMode = 1;
                isButtonLoad = true;
                pageNumber = 1;
                requestOrders(pageNumber + "", "0", HttpUrl.getSucceededListUrl);
            }
        });
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItems) {
                // Example: totalItems 22, one header, one footer, last visible position 20, so
                // 20+1+1 = 22 ≥ 22 and loadMoreView appears if noMoreData is set.
                int lastPosition =  (totalItems);
                if ((pullListView.getRefreshableView().getLastVisiblePosition() + pullListView.getRefreshableView().getHeaderViewsCount() + pullListView.getRefreshableView().getFooterViewsCount())>= lastPosition) {
                    if (noMoreData) {
                        loadMoreView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Called from both onResume and setUserVisibleHint; either may arrive first, and the load
     * waits until visibility, readiness and first-request hold together.
     */
    private void tryLoadWhenVisible() {
        // 只有当Fragment可见、视图已准备好且是首次请求时才加载数据
        if (getUserVisibleHint() && isViewReady && isFirstRequest) {
            refreshOrders();
        }
    }

    /**
     * urlType serves both as the "url" parameter and as the address called. The tag is 3 when
     * loadMode is 0 and 5 otherwise, so loadMode must be set before calling.
     */
    private void requestOrders(String pageIndex, String typeNew, String urlType) {
        if (isWaimaiOrderListAllowed.equals("true")) {
            if (isFirstRequest) {
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                isFirstRequest = false;
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("username", username);
            paramsMap.put("password", password);
            paramsMap.put("page", pageIndex);
            paramsMap.put("is_new", typeNew);
            paramsMap.put("url", urlType);
            // Load-more requests reuse the stamp of the last refresh; before any refresh it is "".
            paramsMap.put("refresh_time", refreshTime);
            requestParams.putAll(paramsMap);
            HashMap<String, String> requestMap = GetRequest2.old(paramsMap);
            OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, urlType, requestCallback, loadMode == 0 ? 3 : 5, context);
        } else {
            // Without permission the pull indicator is ended here, since no callback will end it.
            UIUtils.showToastSafe("没有查看外卖订单的权限");
            pullListView.onRefreshComplete();
        }
    }

    // 这是上拉加载更多
    public void loadMore() {
        loadMode = 1;
        requestOrders(pageNumber + "", isButtonLoad ? "0" : "1", HttpUrl.getSucceededListUrl);
    }

    // 下拉刷新
    public void refreshOrders() {
        try {
            if (isViewReady){
                refreshTime = refreshTimeFormat.format(new Date());
                pageNumber = 1;
                loadMode = 0;
                isButtonLoad = false;
                loadMoreView.setVisibility(View.GONE);
                requestOrders("1", "1", HttpUrl.getSucceededListUrl);
            }
        } catch (Exception e) {
            // 防止异常导致崩溃
        }
    }

    /**
     * 24-hour stamp sent as refresh_time; SimpleDateFormat is not thread-safe, and it is used only
     * from refreshOrders here.
     */
    private DateFormat refreshTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private String refreshTime = ""; // 全局的变量
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        isWaimaiOrderListAllowed = prefs.getString("is_waimaiorder_list", "");
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview2, null);
        pullListView = rootView.findViewById(R.id.myxlistview);
        loadMoreView = rootView.findViewById(R.id.ll_load_more);
        endOfListText = new TextView(getBaseActivity());
        endOfListText.setText("已经到底了");
        endOfListText.setTextSize(16);
        endOfListText.setGravity(Gravity.CENTER);
        endOfListText.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        emptyView = UIUtils.inflate(R.layout.layout_waimai_emptyview);
        // The empty view holds its own load button, which is how a user can load when no orders
        // are listed.
        pullListView.setEmptyView(emptyView);
        setupListeners(rootView);
        orderAdapter = new OrderAdapter(orders);
        pullListView.setAdapter(orderAdapter);
        // The "end of list" footer is added once and toggled by visibility rather than added and
        // removed.
        pullListView.getRefreshableView().addFooterView(endOfListText);
        endOfListText.setVisibility(View.GONE);
        pullListView.setOnItemClickListener(this);
        // BOTH turns on pulling from both ends: pull-down calls refreshOrders and pull-up calls
        // loadMore.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshOrders();
            }
        });
        isViewReady = true;
        return rootView;
    }

    /**
     * Reuses rows through OrderViewHolder stored in each row's tag, inflating a new row only when
     * none is recycled.
     */
    private class OrderAdapter extends BaseListAdapter {
        public OrderAdapter(Collection<?> data) {
            super(data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GetTakeOutOrderResponse.TakeOutOrder order = orders.get(position);
            OrderViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_waimai_list, null);
                holder = new OrderViewHolder();
                holder.nameAndPhone = (TextView) convertView.findViewById(R.id.tv_name_phone);
                holder.orderNum = (TextView) convertView.findViewById(R.id.tv_order_num);
                holder.address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
                holder.selfTakeIcon = (ImageView) convertView.findViewById(R.id.iv_self_take);
                holder.sourceIcon = (ImageView) convertView.findViewById(R.id.img_icon);
                holder.pinTag = (TextView) convertView.findViewById(R.id.tv_pin);
                holder.orderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }
            // The tag shows for any pintuan_order_id other than "0", ignoring case, and null also
            // counts as other.
            if (!"0".equalsIgnoreCase(order.pintuan_order_id)) {
                holder.pinTag.setVisibility(View.VISIBLE);
            } else {
                holder.pinTag.setVisibility(View.GONE);
            }
            holder.orderTime.setText("订单时间：" + order.order_date);
            holder.shopName.setText("店铺：" + order.shop_name);
            holder.address.setText(order.address);
            holder.nameAndPhone.setText(order.customer_name + "    " + order.customer_phone);
            // One ImageView serves both flags: self-take wins over booking, and neither hides it.
            if (order.is_selftake.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.self_take);
            } else if (order.is_book.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.yuyue);
            } else {
                holder.selfTakeIcon.setVisibility(View.GONE);
            }
            // 设置餐号
            if (!TextUtils.isEmpty(order.restaurant_number) && !order.restaurant_number.equalsIgnoreCase("0")) {
                holder.orderNum.setVisibility(View.VISIBLE);
                holder.orderNum.setText(order.restaurant_number);
            } else {
                holder.orderNum.setVisibility(View.GONE);
            }
            // 设置来源和图标
            if (order.from_type.contains("美团")) {
                holder.sourceIcon.setImageResource(R.mipmap.meituan);
                holder.orderNum.setBackgroundResource(R.drawable.shape_meituan);
            } else if (order.from_type.contains("饿了么")) {
                holder.sourceIcon.setImageResource(R.mipmap.eleme);
                holder.orderNum.setBackgroundResource(R.drawable.shape_elema);
            } else if (order.from_type.equals("乐外卖小程序订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.small_program);
                holder.orderNum.setBackgroundResource(R.drawable.shape_small_progam);
            } else if (order.from_type.equalsIgnoreCase("消费者APP外卖订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.consumer);
                holder.orderNum.setBackgroundResource(R.drawable.shape_consumer);
            } else if (order.from_type.equalsIgnoreCase("乐外卖平台")) {
                holder.sourceIcon.setImageResource(R.mipmap.lewaimai);
                holder.orderNum.setBackgroundResource(R.drawable.shape_lewaimai);
            } else {
                holder.sourceIcon.setImageResource(R.mipmap.circle_logo);
                holder.orderNum.setBackgroundResource(R.drawable.shape_zhipuzi);
            }
            holder.orderNo.setText("订单编号：" + order.order_num);
            return convertView;
        }
    }

    /**
     * Holds a row's child views so getView does not look them up again on reuse.
     */
    public class OrderViewHolder {
        public TextView nameAndPhone;
        public TextView orderNum;
        public TextView address;
        public TextView shopName;
        public TextView orderTime;
        public ImageView selfTakeIcon;
        public ImageView sourceIcon;
        public TextView pinTag;
        public TextView orderNo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0 && position <= orders.size()) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", orders.get(position - 1).id);
            // An empty or null order_no is sent as "".
            intent.putExtra("take_orderNo", TextUtils.isEmpty(orders.get(position - 1).order_no) ? "" : orders.get(position - 1).order_no);
            intent.putExtra("className", TakeOutOrderListFragment2.class.getSimpleName());
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查是否需要重新加载数据
        tryLoadWhenVisible();
        // 检查是否有外卖订单状态需要刷新
        if (prefs.getBoolean("waimaiorderSUrefresh", false)) {
            prefs.edit().putBoolean("waimaiorderSUrefresh", false).apply();
            refreshOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLoadWhenVisible();
        }
    }
}

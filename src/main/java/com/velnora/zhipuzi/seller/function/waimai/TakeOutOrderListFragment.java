/*
 * Shows a paged, pull-to-refresh list of take-out orders for the logged-in seller, fetched over
 * HTTP with the username, password and view permission stored in shared preferences. Pulling down,
 * resuming with a pending refresh flag, or first becoming both created and visible calls
 * refreshOrders, which restarts at page 1 and sends a request answered as type 3; that answer
 * replaces the list. Pulling up and the two load buttons send type 5 requests, and their rows are
 * appended. One shared callback parses each answer with Gson, moves the page counter forward and
 * sets the end-of-list footer and load-more bar from the row count. createView must run before any
 * request, because it builds the views the callback touches and sets the flag that lets refreshes
 * run.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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

import org.json.JSONObject;

public class TakeOutOrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private String username;
    private String password;
    /**
     * Being static, this mode is shared by every instance of this fragment class. 0 marks a
     * refresh and 1 a load-more; requestOrders turns it into response type 3 or 5.
     */
    private static int loadMode;
    private PullToRefreshListView listView;
    private List<GetTakeOutOrderResponse.TakeOutOrder> orders = new ArrayList<>();
    private OrderListAdapter adapter;
    private View emptyView;

    private MessageDialog loadingDialog;
    /**
     * Stays true until requestOrders actually sends a request with permission granted, so
     * loadIfVisible keeps retrying the first refresh on later visits until one goes out.
     */
    private boolean firstLoad = true;
    private int page = 1;
    /**
     * Set only at the end of createView; refreshOrders and loadIfVisible do nothing before then
     * because the list views do not exist yet.
     */
    private boolean initialized = false;
    private boolean unusedFlag = false;
    private boolean loadingMore = false;
    /**
     * Set when a page comes back short; the scroll listener reads it to reveal the load-more bar
     * once the user reaches the bottom.
     */
    private boolean noMoreData = false;
    private View loadMoreView;
    private TextView endOfListText;
    private SharedPreferences prefs;
    private String orderListPermission;
    private View rootView;

    /**
     * Every failure, success and retry path closes the loading dialog so it cannot stay on screen;
     * only onJsonResponse changes the list.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Both modes end the pull-to-refresh animation, so the header or footer spinner stops
            // however the request was started.
            switch (loadMode) {
                case 0:
                    if (listView != null)
                        listView.onRefreshComplete();
                    break;
                case 1:
                    if (listView != null)
                        listView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry is answered by sending the user to the login screen.
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int type) {
            switch (type) {
                case 5:
                    // A load-more answer that arrives after a later refresh was started is dropped.
                    if (loadMode == 0) {
                        break;
                    }
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // Only a refresh answer clears the old rows; a load-more answer falls through
                    // from type 5 and keeps them, appending the new page.
                    if(type == 3){
                        orders.clear();
                    }
                    // Each answer starts from a neutral state: the flag is cleared and the footer
                    // and bar are hidden, and the checks below turn on whichever one applies.
                    noMoreData = false;
                    endOfListText.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.GONE);

                    com.google.gson.Gson mGson = new com.google.gson.Gson();

                    GetTakeOutOrderResponse response = mGson.fromJson(json.toString(), GetTakeOutOrderResponse.class);
                    // The page advances only when rows came back. For example, 20 rows for page 1
                    // make page 2, so the next pull-up asks for "2"; an empty page leaves the
                    // counter where it is.
                    if(response.data.rows.size() > 0){
                        page ++;
                    }
                    orders.addAll(response.data.rows);

                    // An empty list after a refresh hides the footer and leaves the list's empty
                    // view on screen; an empty list after a load-more shows "end of list" and a
                    // toast instead.
                    if(orders.size() == 0){
                        if(type == 3){
                            endOfListText.requestLayout();
                            endOfListText.setVisibility(View.GONE);
                        }else{
                            endOfListText.requestLayout();
                            endOfListText.setVisibility(View.VISIBLE);
                            UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                        }
                    }else{
                        // Existing rows but an empty new page means the end was reached. The
                        // load-more bar is offered again only when this answer did not come from a
                        // load-button tap.
                        if(response.data.rows.size() == 0){
                            endOfListText.requestLayout();
                            endOfListText.setVisibility(View.VISIBLE);
                            UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                            if(!loadingMore){
                                loadMoreView.setVisibility(View.VISIBLE);
                            }else{
                                loadMoreView.setVisibility(View.GONE);
                            }
                        }else if(response.data.rows.size() < 20){
                            if(!loadingMore){
                                noMoreData = true;
                            }else{
                                loadMoreView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Must run after every change to orders, because the adapter reads that same
                    // list object directly.
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        orderListPermission = prefs.getString("is_waimaiorder_list" , "");
    }

    /**
     * Caches the row's child views in the row's tag so that recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        public TextView nameAndPhone;
        public TextView orderTime;
        public TextView address;
        public TextView shopName;
        public TextView restaurantNumber; //餐号
        public ImageView selfTakeIcon; //自取或预约标识
        public ImageView sourceIcon; //来源
        public TextView pintuanTag; //是否拼团
        public TextView orderNumber; //订单编号
    }

    /**
     * Wraps the fragment's orders list; getView indexes that list directly, which works because
     * createView passes this same list object to the adapter.
     */
    private class OrderListAdapter extends BaseListAdapter {
        public OrderListAdapter(Collection<?> mList) {
            super(mList);
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            // A recycled row keeps its old visibility and images, so every branch below sets each
            // view explicitly for the current order.
            GetTakeOutOrderResponse.TakeOutOrder itemOrder = orders.get(i);
            ViewHolder holder = null;
            if (contentView == null) {
                contentView = View.inflate(context, R.layout.item_waimai_list, null);
                holder = new ViewHolder();
                holder.nameAndPhone = (TextView)contentView.findViewById(R.id.tv_name_phone);
                holder.restaurantNumber = (TextView)contentView.findViewById(R.id.tv_order_num);
                holder.address = (TextView)contentView.findViewById(R.id.tv_address);
                holder.shopName = (TextView)contentView.findViewById(R.id.tv_shop_name);
                holder.orderTime = (TextView)contentView.findViewById(R.id.tv_order_time);
                holder.selfTakeIcon = (ImageView)contentView.findViewById(R.id.iv_self_take);
                holder.sourceIcon = (ImageView)contentView.findViewById(R.id.img_icon);
                holder.pintuanTag = (TextView)contentView.findViewById(R.id.tv_pin);
                holder.orderNumber = (TextView)contentView.findViewById(R.id.tv_order_no);
                contentView.setTag(holder);
            }else{
                holder = (ViewHolder)contentView.getTag();
            }

            // Any group-buy id other than "0", compared without case, shows the tag. A null id
            // also shows it, because equalsIgnoreCase returns false for null.
            if (! "0".equalsIgnoreCase(itemOrder.pintuan_order_id)) {
                holder.pintuanTag.setVisibility(View.VISIBLE);
            } else {
                holder.pintuanTag.setVisibility(View.GONE);
            }

            holder.orderTime.setText("订单时间：" + itemOrder.order_date);
            holder.shopName.setText("店铺：" + itemOrder.shop_name);
            holder.address.setText(itemOrder.address);
            holder.nameAndPhone.setText(itemOrder.customer_name + "    " + itemOrder.customer_phone);

            // Self-pickup takes priority over a booked order; the icon is hidden only when neither
            // flag equals "1".
            if (itemOrder.is_selftake.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.self_take);
            }else if (itemOrder.is_book.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.yuyue);
            }else {
                holder.selfTakeIcon.setVisibility(View.GONE);
            }

            // The number badge appears only when a non-empty value other than "0" is present.
            if (!TextUtils.isEmpty(itemOrder.restaurant_number) && (!itemOrder.restaurant_number.equalsIgnoreCase("0"))) {
                holder.restaurantNumber.setVisibility(View.VISIBLE);
                holder.restaurantNumber.setText(itemOrder.restaurant_number);
            }else {
                holder.restaurantNumber.setVisibility(View.GONE);
            }

            // The first matching source wins. The first two sources match by substring and the
            // rest by exact text; anything else gets the default logo and badge shape.
            if (itemOrder.from_type.contains("美团")) {
                holder.sourceIcon.setImageResource(R.mipmap.meituan);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_meituan);
            }else if (itemOrder.from_type.contains("饿了么")) {
                holder.sourceIcon.setImageResource(R.mipmap.eleme);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_elema);
            }else if (itemOrder.from_type.equals("乐外卖小程序订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.small_program);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_small_progam);
            }else if (itemOrder.from_type.equalsIgnoreCase("消费者APP外卖订单")) {
                holder.sourceIcon.setImageResource(R.mipmap.consumer);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_consumer);
            }else if (itemOrder.from_type.equalsIgnoreCase("乐外卖平台")) {
                holder.sourceIcon.setImageResource(R.mipmap.lewaimai);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_lewaimai);
            }
            else {
                holder.sourceIcon.setImageResource(R.mipmap.circle_logo);
                holder.restaurantNumber.setBackgroundResource(R.drawable.shape_zhipuzi);
            }

           holder.orderNumber.setText("订单编号：" + itemOrder.order_num);

            return contentView;
        }
    }

    private void setupListeners(View inflateView){
        // Both load buttons restart at page 1 with is_new "0" but run in load-more mode, so the
        // answer is appended to the current rows rather than replacing them. loadingMore stays
        // true until the next refresh.
        inflateView.findViewById(R.id.tv_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMode = 1;
                loadingMore = true;
                page = 1;
                requestOrders(page+"", "0", HttpUrl.getFailedListUrl);
            }
        });

        emptyView.findViewById(R.id.btn_loadmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMode = 1;
                loadingMore = true;
                page = 1;
                requestOrders(page+"", "0", HttpUrl.getFailedListUrl);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Adding header and footer counts to the last visible position tests whether the
                // end of the list is on screen; the bar appears only when the last page was short.
                if (listView.getRefreshableView().getLastVisiblePosition() + listView.getRefreshableView().getHeaderViewsCount()
                        + listView.getRefreshableView().getFooterViewsCount() >= totalItemCount && noMoreData) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Called from both onResume and setUserVisibleHint, so the first refresh waits until the view
     * exists and the fragment is the one the user sees, whichever happens last.
     */
    private void loadIfVisible() {
        if (getUserVisibleHint() && initialized) {
            if (firstLoad) {
                refreshOrders();
            }
        }
    }

    private void requestOrders(String page, String is_new, String failedListUrl) {
        if (orderListPermission.equals("true")) {
            // The blocking loading dialog is shown only for the first successful request; later
            // loads rely on the pull-to-refresh spinner.
            if(firstLoad){
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                firstLoad = false;
            }
            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("page", page);
            map.put("is_new", is_new);
            map.put("url", failedListUrl);
            map.put("refresh_time", refreshTime);
            // Keeps a copy of the most recent query parameters; putAll overwrites the same keys on
            // each call.
            lastParams.putAll(map);
            HashMap<String, String> getmap = GetRequest2.old(map);

            // The response type picks the branch in onJsonResponse: 3 replaces the list and 5
            // appends to it.
            OkhttpUtils.getInstance().excuteOnUiThread(10, getmap, failedListUrl, requestCallback, loadMode == 0 ? 3 : 5, context);
        } else {
            // Without permission the refresh spinner is stopped here, because no callback will run
            // to stop it.
            UIUtils.showToastSafe("没有查看外卖订单的权限");
            listView.onRefreshComplete();
        }
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // A pull-up reuses the current page counter, which the last non-empty answer already
        // advanced.
        loadMode = 1;

        // is_new becomes "0" after a load button was tapped and "1" otherwise, until a refresh
        // clears loadingMore.
        requestOrders(page + "", loadingMore ? "0" : "1", HttpUrl.getFailedListUrl);
    }

    /**
     * 刷新
     */
    public void refreshOrders(){
        try {
            // Before createView has run, loadMoreView is null, so this guard prevents a crash. An
            // exception inside the block is caught and ignored.
            if(initialized){
                //刷新需要重置刷新时间
                refreshTime = dateFormat.format(new Date());

                page = 1;
                // Setting mode 0 before the request makes a load-more answer still on its way be
                // dropped when it arrives.
                loadMode = 0;
                loadingMore = false;
                loadMoreView.setVisibility(View.GONE);
                requestOrders("1", "1", HttpUrl.getFailedListUrl);
            }
        } catch (Exception e) {

        }
    }

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    //上次刷新时间,如果是上拉刷新 =上次的值 ；如果是下拉刷新 =当前时间
    private String refreshTime = "";
    //上次点击查询所使用的参数
    private Map<String ,String> lastParams = new HashMap<>();

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview2, null);

        listView = (PullToRefreshListView)rootView.findViewById(R.id.myxlistview);
        loadMoreView = rootView.findViewById(R.id.ll_load_more);

        // The "end of list" text is created here in code and added as a list footer, so it scrolls
        // with the rows instead of staying fixed.
        endOfListText = new TextView(getBaseActivity());
        endOfListText.setText("已经到底了");
        endOfListText.setTextSize(16);
        endOfListText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        endOfListText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        // The list shows this view when the adapter has no rows; its button starts a load in the
        // same way as the main load button.
        emptyView = UIUtils.inflate(R.layout.layout_waimai_emptyview);
        listView.setEmptyView(emptyView);

        setupListeners(rootView);

        adapter = new OrderListAdapter(orders);
        listView.setAdapter(adapter);

        listView.getRefreshableView().addFooterView(endOfListText);
        endOfListText.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        // BOTH turns on pulling from the top and the bottom; the label calls below set the bottom
        // texts (false, true) and the top texts (true, false) separately.
        listView.setMode(Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshOrders();
            }
        });

        // Set last, so a refresh triggered by loadIfVisible always finds the listeners, adapter
        // and footer already in place.
        initialized = true;

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is treated as a row that is not an order, so each order sits one lower. For
        // example, position 3 opens orders.get(2); footer positions past the last order are
        // ignored.
        if (position > 0 && position <= orders.size()) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", orders.get(position - 1).id);
            intent.putExtra("take_orderNo", TextUtils.isEmpty(orders.get(position - 1).order_no) ? "" : orders.get(position - 1).order_no);
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
        // The flag is cleared before refreshing, so one request from elsewhere causes exactly one
        // refresh.
        if (prefs.getBoolean("waimaiorderFArefresh", false)) {
            prefs.edit().putBoolean("waimaiorderFArefresh", false).apply();
            refreshOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment does nothing; becoming visible may start the first load if the view
        // already exists.
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }


}

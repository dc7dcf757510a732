/*
 * Shows a pull-to-refresh list of takeout orders, fetched page by page from the cancelled-list
 * URL, and opens OrderDetailActivity for a tapped row. refresh and loadMore set the page, loadMode
 * and manualLoad state and then call requestOrders. requestOrders checks a stored permission flag
 * and sends the request with tag 3 for a refresh or 5 for a load more. The callback parses the
 * answer, replaces or appends orders, advances page and decides whether the end footer or the
 * manual load-more bar shows. The first refresh waits until the view exists and the fragment is
 * visible; onResume can also force one from a stored flag.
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

public class WaimaiOrderListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener
{

    /**
     * Backing list handed to OrderAdapter. Refresh answers clear it and both kinds of answer
     * append to it, so row indices in getView and onItemClick refer to this list.
     */
    private List<GetTakeOutOrderResponse.TakeOutOrder> orders = new ArrayList<>();
    /**
     * Read from preferences in initData and sent as parameters with every request.
     */
    private String username;
    private String password;
    private SharedPreferences prefs;
    private PullToRefreshListView listView;
    private OrderAdapter adapter;
    /**
     * Created and shown only for the first permitted request; each callback handler dismisses it
     * if it is showing.
     */
    private MessageDialog loadingDialog;
    /**
     * Stays true until the first permitted request is made. loadIfVisible uses it so the automatic
     * refresh happens once, and requestOrders uses it to show the loading dialog only then.
     */
    private boolean firstLoad = true;
    private View rootView;
    /**
     * Footer built in code under the list as the end marker; it is hidden by default and shown
     * only by the callback.
     */
    private TextView endOfListText;
    /**
     * Next page to request. refresh and both manual buttons reset it to 1, and it goes up only
     * after an answer that brought at least one row.
     */
    private int page = 1;
    /**
     * Set at the end of createView. refresh does nothing before that, because it touches
     * loadMoreLayout.
     */
    private boolean viewCreated = false;
    /**
     * Static, so its value is shared by every instance of this fragment. It picks the request tag
     * in requestOrders and lets the callback drop load-more answers once it is back to 0.
     */
    private static int loadMode = 0; // 0表示刷新 1表示加载更多
    /**
     * Only the exact string "true" lets requestOrders send anything.
     */
    private String waimaiOrderListPermission; // 外卖订单列表查看权
    private View emptyView;
    private boolean loadingMore = false; // 是否在加载更多
    private View loadMoreLayout; // 手动加载更多布局
    private boolean manualLoad = false; // 是否手动加载更多
    /**
     * Set by a non-manual load that returns a short last page, and cleared at the start of every
     * accepted answer. The scroll listener reads it.
     */
    private boolean noMoreData = false; // 滑到底部时是否显示手动加载更多
    /**
     * One callback serves every request; the tag passed to excuteOnUiThread tells onJsonResponse
     * whether an answer is a refresh (3) or a load more (5).
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            // Dismisses the dialog and ends the pull indicator as soon as a request is reported
            // started, not when its answer arrives.
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
            listView.onRefreshComplete();
        }

        // A failure leaves orders, the footer and the bar as they were; only the dialog is
        // dismissed.
        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int tag) {

            // A load-more answer (5) that arrives after a later refresh was started is dropped.
            if (tag == 3 || tag == 5 && loadMode == 1) // 获得外卖订单列表
            {
                if (loadingDialog != null && loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }

                // A refresh answer replaces the list, while a load-more answer keeps the existing
                // rows and appends to them.
                if (tag == 3) {
                    orders.clear();
                }
                // The footer, the manual bar and the short-page flag are reset first, so each
                // accepted answer alone decides which of them shows.
                noMoreData = false;
                endOfListText.setVisibility(View.GONE);
                loadMoreLayout.setVisibility(View.GONE);
                // Expects data and data.rows to be present, since the size of rows is read
                // directly after parsing.
                GetTakeOutOrderResponse getTakeOutOrderResponse = new com.google.gson.Gson().fromJson(response.toString(), GetTakeOutOrderResponse.class);
                if (getTakeOutOrderResponse.data.rows.size() > 0) {
                    // page advances only when rows came back, so an empty answer asks for the same
                    // page next time. Example: page 2 returns 20 rows and page becomes 3; page 3
                    // then returns 0 rows and page stays 3.
                    page++;
                }
                orders.addAll(getTakeOutOrderResponse.data.rows);

                // Nothing to show at all: after a refresh the empty view covers the list and the
                // footer stays hidden, while after a load more the footer and a toast mark the
                // end.
                if (orders.size() == 0) { // 没有数据
                    if (tag == 3) { // 刷新
                        endOfListText.requestLayout();
                        endOfListText.setVisibility(View.GONE);
                    } else { // 加载更多
                        endOfListText.requestLayout();
                        endOfListText.setVisibility(View.VISIBLE);
                        UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                    }
                } else { // 有数据
                    // The list has rows but this answer added none. The footer and a toast mark
                    // the end, and the manual bar appears unless this answer came from the manual
                    // bar itself.
                    if (getTakeOutOrderResponse.data.rows.size() == 0) { // 没有更多数据

                        endOfListText.requestLayout();
                        endOfListText.setVisibility(View.VISIBLE);
                        UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);

                        // 不是手动加载更多，显示手动加载更多
                        if (manualLoad == false)
                        {
                            loadMoreLayout.setVisibility(View.VISIBLE);
                        } else {
                            // 手动加载更多，隐藏手动加载更多
                            loadMoreLayout.setVisibility(View.GONE);
                        }

                    } else if (getTakeOutOrderResponse.data.rows.size() < 20) { // 最后一页
                        // 不是手动加载更多，滑到底部时显示手动加载更多
                        if (manualLoad == false)
                        {
                            // A non-empty answer with fewer than 20 rows counts as the last page;
                            // for example, 7 rows sets this flag. The manual bar is then deferred
                            // until the scroll listener sees the list end.
                            noMoreData = true;
                        } else { // 隐藏手动加载
                            loadMoreLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs after every accepted answer, including an empty one, so the adapter matches
                // orders.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object orginData, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }

        // Success without a list answer only dismisses the dialog.
        @Override
        public void onJsonSuccess(JSONObject data, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
            // A retry signal sends the user to LoginActivity after the dialog is dismissed.
            WaimaiOrderListFragment.this.startActivity(new Intent(context, LoginActivity.class));
        }


    };
    /**
     * Formats refreshTime. A new value is set on each refresh and reused by load-more requests, so
     * all pages of one refresh carry the same refresh_time.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private String refreshTime = "";
    /**
     * Every request's parameters are put here; putAll overwrites keys, so it ends up holding the
     * latest request's values.
     */
    private Map<String, String> mapParams = new HashMap<>();


    @Override
    public void initData() {
        // Missing keys read as empty strings, not null, so the later equals and put calls get
        // non-null values.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        waimaiOrderListPermission = prefs
                .getString("is_waimaiorder_list", "");

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview2, null);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.myxlistview);
        loadMoreLayout = rootView.findViewById(R.id.ll_load_more);

        // Built in code rather than inflated; AbsListView layout params are what a ListView footer
        // row uses.
        endOfListText = new TextView(getBaseActivity());
        endOfListText.setText("已经到底了");
        endOfListText.setTextSize(16);
        endOfListText.setGravity(Gravity.CENTER);
        endOfListText.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyView = UIUtils.inflate(R.layout.layout_waimai_emptyview);
        // While the adapter is empty, emptyView is shown instead. It carries its own load button,
        // which initListeners wires.
        listView.setEmptyView(emptyView);

        // Must come after emptyView and listView are assigned, because it reads both.
        initListeners(rootView);

        adapter = new OrderAdapter(orders);
        listView.setAdapter(adapter);
        // The footer goes on the inner ListView and counts as a list item, which onScroll accounts
        // for through getFooterViewsCount.
        listView.getRefreshableView().addFooterView(endOfListText); // 添加footerview
        endOfListText.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);

        // 支持下拉刷新和上拉加载
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置上拉加载更多的label
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 加载时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示
        // 设置下拉刷新的label
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示

        // Pulling up loads the next page; pulling down starts over from page 1.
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

        // Set last, once every view that refresh touches exists.
        viewCreated = true;

        return rootView;
    }

    /**
     * Wires the two manual load buttons and the scroll listener that reveals the manual bar at the
     * list end.
     */
    private void initListeners(View rootView)
    {
        //监听加载更多
        rootView.findViewById(R.id.tv_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts at page 1 but under loadMode 1, so the answer arrives as tag 5 and is
                // appended to the current rows instead of replacing them; is_new is sent as "0".
                loadMode = 1; //加载更多
                manualLoad = true;
                page = 1;
                requestOrders(page + "","0", HttpUrl.getCancelledListUrl);
            }
        });

        // Same action as the bar's button, reachable when the list is empty.
        emptyView.findViewById(R.id.btn_loadmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMode = 1; //加载更多
                manualLoad = true;
                page = 1;
                requestOrders(page + "","0",HttpUrl.getCancelledListUrl);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Checked on every scroll callback. The list counts as scrolled to its end once
                // the last visible position plus the header and footer counts reaches
                // totalItemCount; for example 21 + 1 + 1 >= 23.
                if(listView.getRefreshableView().getLastVisiblePosition() +listView.getRefreshableView().getHeaderViewsCount() +listView.getRefreshableView().getFooterViewsCount()>=totalItemCount){

                    // Only a short last page from a non-manual load sets noMoreData, so the bar
                    // appears just in that case.
                    if(noMoreData == true) {
                        loadMoreLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    private void loadIfVisible() {
        // All three must hold: visible, view built and nothing loaded yet. It is called from both
        // onResume and setUserVisibleHint, so whichever sees all three true first triggers the
        // refresh.
        if (getUserVisibleHint() && viewCreated && firstLoad) {
            refresh();

        }
    }

    /**
     * Sends page, is_new, url, the credentials and refreshTime as strings; GetRequest2.old turns
     * them into the map actually sent. The tag is chosen from loadMode at send time: 3 for 0, 5
     * otherwise.
     */
    private void requestOrders(String page, String is_new, String url)
    {
        if (waimaiOrderListPermission.equals("true")) {
            // The blocking dialog appears only for the very first permitted request; later
            // requests rely on the pull indicator.
            if (firstLoad) {
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                firstLoad = false;
            }
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("page", page);
            params.put("is_new", is_new);
            params.put("url", url);
            params.put("refresh_time", refreshTime);
            mapParams.putAll(params);
            HashMap<String, String> paramsMap = GetRequest2.old(params);
            OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, url, requestCallback, loadMode == 0 ? 3 : 5, context);
        } else {
            // Nothing is sent here, so the pull indicator is ended now instead of by the callback.
            UIUtils.showToastSafe("没有查看外卖订单的权限");
            listView.onRefreshComplete();
        }
    }

    public void loadMore()
    {
        loadMode = 1; //加载更多
        String is_new = "1";
        // After the manual bar has been used, pull-ups keep sending is_new "0" until the next
        // refresh clears manualLoad; otherwise they send "1".
        if(manualLoad == true) {
            is_new = "0";
        }

        requestOrders(page + "", is_new, HttpUrl.getCancelledListUrl);
    }

    public void refresh()
    {
        // Any exception is swallowed, so a refresh that fails to start leaves the current list
        // unchanged.
        try {
            if (viewCreated == true)
            {
                refreshTime = df.format(new Date());
                page = 1;
                loadMode = 0; //刷新
                // Cleared so that the next pull-up sends is_new "1" again and the manual bar can
                // reappear.
                manualLoad = false; // 默认刷新时不是手动加载更多
                loadMoreLayout.setVisibility(View.GONE);
                requestOrders("1","1", HttpUrl.getCancelledListUrl);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Holds one row's views and is stored in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    public class OrderViewHolder {
        public TextView orderNumText;
        public TextView customerNamePhone;
        public TextView addressText;
        public TextView shopNameText;
        public TextView orderTimeText;
        public ImageView selfTakeIcon;
        public ImageView sourceIcon;
        public TextView pinText;
        public TextView orderNoText;
    }

    private class OrderAdapter extends BaseListAdapter {
        public OrderAdapter(Collection<?> listData) {
            super(listData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder holder = null;
            // Reads orders directly; this is the same list that createView passed to the base
            // adapter.
            GetTakeOutOrderResponse.TakeOutOrder order = orders.get(position);
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.item_waimai_list, null);
                holder = new OrderViewHolder();
                holder.customerNamePhone = (TextView) convertView
                        .findViewById(R.id.tv_name_phone);
                holder.orderNumText = (TextView) convertView
                        .findViewById(R.id.tv_order_num);

                holder.addressText = (TextView) convertView
                        .findViewById(R.id.tv_address);
                holder.shopNameText = (TextView) convertView
                        .findViewById(R.id.tv_shop_name);
                holder.orderTimeText = (TextView) convertView
                        .findViewById(R.id.tv_order_time);
                holder.selfTakeIcon = (ImageView) convertView.findViewById((R.id.iv_self_take));
                holder.sourceIcon = (ImageView) convertView.findViewById(R.id.img_icon);
                holder.pinText = (TextView) convertView.findViewById(R.id.tv_pin);
                holder.orderNoText = (TextView) convertView.findViewById(R.id.tv_order_no);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }

            // Any pintuan_order_id other than "0" shows the group label. A null id also shows it,
            // since equalsIgnoreCase returns false for null.
            if (!"0".equalsIgnoreCase(order.pintuan_order_id)) {
                holder.pinText.setVisibility(View.VISIBLE);
            } else {
                holder.pinText.setVisibility(View.GONE);
            }

            holder.orderTimeText.setText("订单时间：" + order.order_date);
            holder.shopNameText.setText("店铺：" + order.shop_name);
            holder.addressText.setText(order.address);

            holder.customerNamePhone.setText(order.customer_name + "    " + order.customer_phone);

            // Self-take wins over booking when both flags are "1", and one icon view shows
            // whichever applies. Both flags must be non-null here.
            if(order.is_selftake.equalsIgnoreCase("1")){
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.self_take);
            } else if(order.is_book.equalsIgnoreCase("1")) {
                holder.selfTakeIcon.setVisibility(View.VISIBLE);
                holder.selfTakeIcon.setImageResource(R.mipmap.yuyue);
            } else {
                holder.selfTakeIcon.setVisibility(View.GONE);
            }

            // An empty or "0" restaurant number hides the badge; any other value is shown in it.
            if (TextUtils.isEmpty(order.restaurant_number) || order.restaurant_number.equalsIgnoreCase("0")) {
                holder.orderNumText.setVisibility(View.GONE);
            } else {
                holder.orderNumText.setVisibility(View.VISIBLE);
                holder.orderNumText.setText(order.restaurant_number);
            }

            // The source picks both the logo and the badge background. The first two cases match
            // by substring and the rest by exact text; any other source gets the default logo.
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

            holder.orderNoText.setText("订单编号：" + order.order_num);

            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // Position 0 is treated as a non-order row, so position p maps to orders[p-1], and the
        // bounds check also skips the footer. Example: with 3 orders, a click at 3 opens orders[2]
        // and a click at 4 does nothing.
        if (position > 0 && position <= orders.size()) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", orders.get(position-1).id);

            // A null or empty order_no is passed on as an empty string rather than null.
            String takeOutOrderNo = "";
            if (!TextUtils.isEmpty(orders.get(position-1).order_no)) {
                takeOutOrderNo = orders.get(position-1).order_no;
            }
            intent.putExtra("take_orderNo", takeOutOrderNo);
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        loadIfVisible();

        // A true flag forces one refresh. The flag is cleared first, so the next resume does not
        // repeat it.
        boolean waimaiorderCArefresh = prefs.getBoolean("waimaiorderCArefresh",
                false);
        if (waimaiorderCArefresh)
        {
            // 自动刷新
            prefs.edit().putBoolean("waimaiorderCArefresh", false).apply();
            refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible matters here; loadIfVisible still checks viewCreated, since this
        // can run before createView.
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

}

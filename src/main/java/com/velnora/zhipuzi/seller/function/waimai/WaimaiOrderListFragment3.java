/*
 * Shows a pull-to-refresh, paged list of takeout orders fetched from the server, with an
 * end-of-list footer, an empty view and a load-more strip for end-of-data states. Pull-down,
 * onResume and becoming visible go through reloadFirstPage, which resets paging; pull-up goes
 * through loadNextPage, and two load buttons restart paging in load-more mode. Every path ends in
 * requestOrderList, which checks a stored permission flag and posts the stored credentials with
 * the page, tagging the request 3 for a reload or 5 for a further page from the shared loadMode.
 * requestCallback parses the reply into orders, advances page and toggles the end-of-data views.
 * OrderAdapter renders orders, and tapping a row opens its detail screen.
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

public class WaimaiOrderListFragment3 extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshListView listView;
    private List<GetTakeOutOrderResponse.TakeOutOrder> orders = new ArrayList<>();
    private OrderAdapter adapter;
    /**
     * True until the first permitted request shows the loading dialog; loadWhenVisible reloads
     * only while it is still true, so the automatic first load happens once.
     */
    private boolean needShowLoading = true;
    /**
     * Next page to request; reset to 1 by reloads and the load buttons, and advanced by one only
     * when a reply brings at least one row.
     */
    private int page = 1;
    private String username;
    private MessageDialog loadingDialog;
    private String password;
    private SharedPreferences prefs;
    /**
     * 0 for a first-page reload, 1 for further pages; it picks request code 3 or 5. Being static,
     * its value is shared by every instance of this fragment.
     */
    private static int loadMode;
    private View emptyView;
    private TextView emptyHintView;
    /**
     * Set at the end of createView; reloadFirstPage does nothing before then.
     */
    private boolean isViewReady = false;
    private boolean isRefreshing = false;
    /**
     * Set by the two load buttons and cleared by reloadFirstPage; it decides the is_new value
     * loadNextPage sends and which end-of-data view a reply shows.
     */
    private boolean isLoadMore = false;
    private View rootView;
    /**
     * Raw preference string; requests go out only when it equals "true".
     */
    private String orderListAllowed;
    private View loadMoreView;
    /**
     * Set when a reply outside load-more mode has fewer than 20 rows; the scroll listener then
     * shows loadMoreView once the bottom is reached.
     */
    private boolean noMoreData = false;
    private TextView endOfListView;


    /**
     * Shared by every order request; each failure, retry and success path dismisses the loading
     * dialog.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // The dialog and the pull indicator are closed as soon as the request starts, in both
            // load modes.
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
        public void onFailure(okhttp3.Call httpCall, int code, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject t, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject t, int requestCode) {
            // A load-more answer (5) that arrives after a later refresh was started is dropped.
            if (requestCode == 3 || requestCode == 5 && loadMode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A reload replaces the list; a further page is appended to it.
                if (requestCode == 3) {
                    orders.clear();
                }

                noMoreData = false;
                endOfListView.setVisibility(View.GONE);
                loadMoreView.setVisibility(View.GONE);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GetTakeOutOrderResponse refundResponse = gson.fromJson(t.toString(), GetTakeOutOrderResponse.class);
                // page moves on only when rows arrived, so an empty reply leaves the same page to
                // be asked for again.
                if (refundResponse.data.rows.size() > 0) {
                    page++;
                }

                orders.addAll(refundResponse.data.rows);
                // Example: a reload that returns nothing keeps the footer hidden and leaves the
                // empty view to show; a further-page reply with no rows on an empty list shows the
                // footer and a toast instead.
                if (orders.size() == 0) {
                    if (requestCode == 3) {
                        endOfListView.requestLayout();
                        endOfListView.setVisibility(View.GONE);
                    } else {
                        endOfListView.requestLayout();
                        endOfListView.setVisibility(View.VISIBLE);
                        UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                    }
                } else if (refundResponse.data.rows.size() == 0) {
                    endOfListView.requestLayout();
                    endOfListView.setVisibility(View.VISIBLE);
                    UIUtils.showToastSafe("暂无更多数据", Toast.LENGTH_SHORT);
                    if (!isLoadMore) {
                        loadMoreView.setVisibility(View.VISIBLE);
                    } else {
                        loadMoreView.setVisibility(View.GONE);
                    }
                } else if (refundResponse.data.rows.size() < 20) {
                    if (!isLoadMore) {
                        noMoreData = true;
                    } else {
                        loadMoreView.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // A retry sends the user to the login screen.
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object t, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Empty until the first reload; every later page request sends the timestamp of the most
     * recent reload.
     */
    private String refreshTime = "";
    private Map<String, String> requestParams = new HashMap<>();


    private void bindListeners(View v) {
        // Both load buttons restart at page 1 in load-more mode with is_new "0"; the reply is
        // handled as code 5, so it is appended to the current list without clearing it.
        v.findViewById(R.id.tv_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMode = 1;
                isLoadMore = true;
                page = 1;
                requestOrderList("" + page, "0", HttpUrl.getRefundListUrl);
            }
        });

        emptyView.findViewById(R.id.btn_loadmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMode = 1;
                isLoadMore = true;
                page = 1;
                requestOrderList("" + page, "0", HttpUrl.getRefundListUrl);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                //当滚动到底部的时候
                if (((listView.getRefreshableView().getLastVisiblePosition()+ listView.getRefreshableView().getHeaderViewsCount() + listView.getRefreshableView().getFooterViewsCount()) >= totalItemCount)) {
                    //如果本页大小小于指定页面大小，则不再加载
                    if (noMoreData) {
                        loadMoreView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 在view实例化，且userVisibleHint为true时进行加载
     */
    private void loadWhenVisible() {
        // Called from both onResume and setUserVisibleHint, so it checks the hint as well as
        // whether createView has run.
        if (this.getUserVisibleHint()) {
            if (isViewReady && needShowLoading) {
                reloadFirstPage();
            }
        }
    }

    @Override
    public void initData() {
        // Credentials and the permission flag are read once here and reused by every request.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        orderListAllowed = prefs.getString("is_waimaiorder_list", "");
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview_refund, null);
        listView = rootView.findViewById(R.id.myxlistview);
        loadMoreView = rootView.findViewById(R.id.ll_load_more);

        // Footer built in code; it is added after setAdapter and starts hidden.
        endOfListView = new TextView(getBaseActivity());
        endOfListView.setText("已经到底了");
        endOfListView.setTextSize(16);
        endOfListView.setGravity(Gravity.CENTER);
        endOfListView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyView = UIUtils.inflate(R.layout.layout_waimai_emptyview);
        // The library shows emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);

        // Must run after emptyView and loadMoreView are assigned, since the listeners use both.
        bindListeners(rootView);
        emptyHintView = rootView.findViewById(R.id.tv_should_show);
        adapter = new OrderAdapter(orders);
        listView.setAdapter(adapter);
        listView.getRefreshableView().addFooterView(endOfListView);
        endOfListView.setVisibility(View.GONE);
        // Decided once from the list at creation; later replies do not change it.
        if (orders.size() == 0) {
            emptyHintView.setVisibility(View.VISIBLE);
        } else {
            emptyHintView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(this);
        //设置支持下拉刷新和上拉加载更多
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");//刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");//刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");//下来达到一定距离时，显示的提示

        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");//刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");//刷新时
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");//下来达到一定距离时，显示的提示
        //设置刷新事件监听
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
        // Marked last, so reloadFirstPage only runs against a fully built view.
        isViewReady = true;

        return rootView;
    }

    private void requestOrderList(String page, String isNew, String url) {
        // Without the flag the request is skipped with a toast and the pull indicator is stopped;
        // needShowLoading stays true, so every later visible event tries again.
        if (orderListAllowed.equals("true")) {
            if (needShowLoading) {
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                needShowLoading = false;
            }
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("page", page);
            params.put("is_new", isNew);
            params.put("url", url);
            params.put("refresh_time", refreshTime);
            requestParams.putAll(params);
            // The target url travels in the parameters as well as being passed to the call.
            HashMap<String, String> waimaiParams = GetRequest2.old(params);
            // Request code 3 marks a reload and 5 a further page; onJsonResponse uses it to clear
            // or append and to drop late further-page replies.
            OkhttpUtils.getInstance().excuteOnUiThread(10, waimaiParams,
                    url, requestCallback, loadMode == 0 ? 3 : 5, context);
        } else {
            UIUtils.showToastSafe("没有查看外卖订单的权限");
            listView.onRefreshComplete();
        }
    }

    public void loadNextPage() {
        loadMode = 1;
        // Sends the current page unchanged; is_new is "0" after a load button has set isLoadMore,
        // "1" otherwise.
        requestOrderList("" + page, isLoadMore ? "0" : "1", HttpUrl.getRefundListUrl);
    }

    public void reloadFirstPage() {
        // Any exception here is caught and ignored, leaving the state as far as it got.
        try {
            if (isViewReady) {
                // Taken before the request and reused by every later page until the next reload.
                refreshTime = dateFormat.format(new Date());
                page = 1;
                loadMode = 0;
                isLoadMore = false;
                loadMoreView.setVisibility(View.GONE);
                requestOrderList("1", "1", HttpUrl.getRefundListUrl);
            }
        } catch (Exception e) {

        }

    }


    private class OrderAdapter extends BaseListAdapter {
        public OrderAdapter(Collection<?> aArrayList) {
            super(aArrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup aViewGroup) {
            ViewHolder viewHolder = null;
            // Reads the fragment's orders, the same list given to the constructor, so
            // notifyDataSetChanged sees appended rows.
            GetTakeOutOrderResponse.TakeOutOrder takeOutOrder = orders.get(position);
            // Recycled rows keep their holder in the view tag; each field below is set on every
            // call, so a reused row carries nothing over.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_waimai_list, null);
                viewHolder = new ViewHolder();
                viewHolder.nameAndPhone = (TextView) convertView.findViewById(R.id.tv_name_phone);
                viewHolder.restaurantNumber = (TextView) convertView.findViewById(R.id.tv_order_num);
                viewHolder.address = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
                viewHolder.selfTakeIcon = (ImageView) convertView.findViewById(R.id.iv_self_take);
                viewHolder.sourceIcon = (ImageView) convertView.findViewById(R.id.img_icon);
                viewHolder.pinTag = (TextView) convertView.findViewById(R.id.tv_pin);
                viewHolder.orderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Any value other than "0", including null, shows the group tag.
            if (!"0".equalsIgnoreCase(takeOutOrder.pintuan_order_id)) {
                viewHolder.pinTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pinTag.setVisibility(View.GONE);
            }
            viewHolder.orderTime.setText("订单时间：" + takeOutOrder.order_date);
            viewHolder.shopName.setText("店铺：" + takeOutOrder.shop_name);
            viewHolder.address.setText(takeOutOrder.address);
            viewHolder.nameAndPhone.setText(takeOutOrder.customer_name + "    "
                    + takeOutOrder.customer_phone);
            // Self-take is checked first, so an order flagged both self-take and booked shows the
            // self-take icon.
            if (takeOutOrder.is_selftake.equalsIgnoreCase("1")) {
                viewHolder.selfTakeIcon.setVisibility(View.VISIBLE);
                viewHolder.selfTakeIcon.setImageResource(R.mipmap.self_take);
            } else if (takeOutOrder.is_book.equalsIgnoreCase("1")) {
                viewHolder.selfTakeIcon.setVisibility(View.VISIBLE);
                viewHolder.selfTakeIcon.setImageResource(R.mipmap.yuyue);
            } else {
                viewHolder.selfTakeIcon.setVisibility(View.GONE);
            }

            // A missing or "0" number hides the badge.
            if (TextUtils.isEmpty(takeOutOrder.restaurant_number) ||
                    takeOutOrder.restaurant_number.equalsIgnoreCase("0")) {
                viewHolder.restaurantNumber.setVisibility(View.GONE);
            } else {
                viewHolder.restaurantNumber.setVisibility(View.VISIBLE);
                viewHolder.restaurantNumber.setText(takeOutOrder.restaurant_number);
            }
            // The source string picks the icon and badge background; the first two branches match
            // by substring, the others need the whole string, and anything else gets the default
            // logo.
            if (takeOutOrder.from_type.contains("美团")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.meituan);
                viewHolder.restaurantNumber.setBackgroundResource(R.drawable.shape_meituan);
            } else if (takeOutOrder.from_type.contains("饿了么")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.eleme);
                viewHolder.restaurantNumber.setBackgroundResource(R.drawable.shape_elema);
            } else if (takeOutOrder.from_type.equals("乐外卖小程序订单")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.small_program);
                viewHolder.restaurantNumber.setBackgroundResource(R.drawable.shape_small_progam);
            } else if (takeOutOrder.from_type.equalsIgnoreCase("消费者APP外卖订单")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.consumer);
                viewHolder.restaurantNumber.setBackgroundResource(R.drawable.shape_consumer);
            } else if (takeOutOrder.from_type.equalsIgnoreCase("乐外卖平台")) {
                viewHolder.sourceIcon.setImageResource(R.mipmap.lewaimai);
                viewHolder.restaurantNumber.setBackgroundResource(R.drawable.shape_lewaimai);
            } else {
                viewHolder.sourceIcon.setImageResource(R.mipmap.circle_logo);
                viewHolder.restaurantNumber.setBackgroundResource(R.drawable.shape_zhipuzi);
            }
            viewHolder.orderNo.setText("订单编号：" + takeOutOrder.order_num);
            return convertView;
        }

    }


    /**
     * Caches one row's views; stored in the row's tag by getView.
     */
    public class ViewHolder {
        public TextView orderTime;
        public TextView pinTag;
        public TextView orderNo;
        public ImageView sourceIcon;
        public ImageView selfTakeIcon;
        public TextView shopName;
        public TextView nameAndPhone;
        public TextView address;
        public TextView restaurantNumber;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // List positions start one row before the first order, so the order index is position
        // minus one; position 0 and rows past the last order, such as the footer, are ignored.
        if (position > 0 && position <= orders.size()) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", orders.get(position - 1).id);
            intent.putExtra("take_orderNo", TextUtils.isEmpty(orders.get(position - 1).order_no) ?
                    "" : orders.get(position - 1).order_no);
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWhenVisible();
        // The flag is cleared before reloading, so setting it once triggers one reload.
        if (prefs.getBoolean("waimaiorderRFrefresh", false)) {
            prefs.edit().putBoolean("waimaiorderRFrefresh", false).apply();
            reloadFirstPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load; being hidden does nothing.
        if (isVisibleToUser) {
            loadWhenVisible();
        }
    }

}

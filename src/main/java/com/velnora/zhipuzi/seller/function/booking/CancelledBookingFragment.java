/*
 * Shows a pull-to-refresh list of booking orders requested with order_type 2 and tagged 已取消;
 * tapping a row opens BookingDetailActivity for that order. Pulling down calls loadFirstPage,
 * which resets page to 1 and raises refreshCount. Pulling up calls refreshOrders, which asks for
 * the current page and records refreshCount. Both paths go through requestOrders, which sends the
 * request with requestCallback, and onJsonResponse then clears or extends rows, advances page and
 * notifies the adapter, which draws straight from rows. The first automatic load waits until the
 * fragment is visible and its view has been built.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

//已取消
public class CancelledBookingFragment extends BaseFragment {
    private View rootView;
    private PullToRefreshListView listView;
    private CancelledBookingAdapter adapter;
    /**
     * Page number the next request will ask for; loadFirstPage puts it back to 1 and
     * onJsonResponse raises it by one only when a reply carries orders.
     */
    private int page = 1;
    private boolean viewCreated = false;
    /**
     * requestOrders clears this on the first request, so the automatic load from loadIfVisible and
     * the loading dialog happen once for each fragment instance.
     */
    private boolean firstLoad = true;//true表示是第一次，false表示不是第一次
    /**
     * One list is shared by the adapter, the item click handler and onJsonResponse, so changes
     * made in the callback show up in the list directly.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    /**
     * Only the first request creates and shows this dialog; the callbacks dismiss it if it is
     * still showing.
     */
    private MessageDialog loadingDialog;
    /**
     * Tells requestOrders whether a response replaces rows (0) or is appended (1).
     */
    private static int loadMode;
    /**
     * Counts first-page loads started. A load-more remembers the count when it starts; if a
     * first-page load has started since, its response is dropped.
     */
    private int refreshCount = 0;
    /**
     * Value of refreshCount that refreshOrders captured, compared with refreshCount again when a
     * load-more reply arrives.
     */
    private int loadMoreRefreshCount = 0;

    /**
     * Loads the first page once both conditions hold: the fragment is visible and createView has
     * run. onResume and setUserVisibleHint both call this because either may come first, and
     * firstLoad keeps the later call from loading again.
     */
    private void loadIfVisible() {
        if (getUserVisibleHint() && viewCreated) {
            if (firstLoad) {
                loadFirstPage();
            }
        }
    }

    /**
     * Sends one page request, with the page number as a string. The caller must set loadMode
     * first, because it picks the request code that the reply comes back with.
     */
    private void requestOrders(String page, String url) {
        if (firstLoad) {
            firstLoad = false;
            loadingDialog = new MessageDialog(context, R.style.transparentDialog, "正在加载中...");
            loadingDialog.show();
        }
        // Only page and order_type are put here; GetRequest.getCommonRequestParams turns this map
        // into the one that is sent.
        Map<String, String> param = new HashMap<>();
        param.put("page", page);
        // This value is the one request difference from PendingBookingFragment, which sends 0 to
        // the same url.
        param.put("order_type", "2");
        requestParams.putAll(param);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(param);
        // The 3 (first page) or 4 (load-more) passed here returns as what in onJsonResponse,
        // which ignores any other value.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, url, requestCallback, loadMode == 0 ? 3 : 4, context);
    }

    private Map<String, String> requestParams = new HashMap();
    /**
     * One callback serves every page request. It tells first-page and load-more replies apart by
     * the what code and not by loadMode, because loadMode may already have changed by the time a
     * reply arrives.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            // Ends the pull indicator for either direction, so the list can be pulled again.
            if (loadMode == 0) {
                if (listView != null)
                    listView.onRefreshComplete();
            } else if (loadMode == 1) {
                if (listView != null)
                    listView.onRefreshComplete();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
        }

        @Override
        public void onJsonSuccess(org.json.JSONObject jsonObj, int what) {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

        }

        // Besides dismissing the dialog, this opens LoginActivity.
        @Override
        public void onRetry(int what) {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            startActivity(new Intent(context, LoginActivity.class));
        }


        @Override
        public void onJsonResponse(org.json.JSONObject jsonObj, int what) {
            if (what == 3 || what == 4) {
                if (loadingDialog != null)
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                // A first-page load after this load-more makes its rows stale.
                if (what == 4 && loadMoreRefreshCount != refreshCount) {
                    return;
                }
                // A first-page response replaces the list and a load-more appends to it.
                if (what == 3) {
                    rows.clear();
                }
                Gson gson = new Gson();
                // Parses the whole reply into PublicFormatBean; data.orderlists holds the orders
                // of the page that was asked for.
                PublicFormatBean publicFormatBean = gson.fromJson(jsonObj.toString(), PublicFormatBean.class);
                // For example, a first-page reply with 10 orders moves page from 1 to 2, so the
                // next pull-up asks for page 2. An empty reply leaves page as it is, so the same
                // page is asked for again.
                if (publicFormatBean.data.orderlists.size() > 0) page++;
                rows.addAll(publicFormatBean.data.orderlists);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object o, int what, Exception e) {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.myxlistview);
        // The adapter gets the same rows list that onJsonResponse fills.
        adapter = new CancelledBookingAdapter(rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of rows: position 1 opens rows[0]. Position 0 and
                // anything past rows.size() do nothing, so with 5 rows only positions 1 to 5 open
                // an order.
                if (position > 0 && position <= rows.size()) {
                    Intent intent = new Intent(context, BookingDetailActivity.class);
                    intent.putExtra("orderId", rows.get(position - 1).id);
                    context.startActivity(intent);
                }
            }
        });
        // BOTH allows pulling down, bound to loadFirstPage, and pulling up, bound to
        // refreshOrders. The first three labels are for the bottom end and the last three for the
        // top.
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
                refreshOrders();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFirstPage();
            }
        });

        // Set only after listView and adapter exist, because onJsonResponse calls
        // adapter.notifyDataSetChanged and a load started earlier would reach a null adapter.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the visibility hint arrived before the view was built.
        loadIfVisible();
    }

    /**
     * Asks for the current page and appends it. Because refreshCount is captured, a later
     * pull-down makes this reply stale: if 2 is captured and loadFirstPage then raises the count
     * to 3, the reply is dropped.
     */
    public void refreshOrders() {
        loadMode = 1;
        loadMoreRefreshCount = refreshCount;
        String searchPage = page + "";
        requestOrders(searchPage, HttpUrl.yudinglist);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    /**
     * Starts again from page 1; its reply clears rows before adding to them.
     */
    public void loadFirstPage() {
        loadMode = 0;
        refreshCount++;
        page = 1;
        String searchPage = page + "";
        requestOrders(searchPage, HttpUrl.yudinglist);
    }

    private class CancelledBookingAdapter extends BaseListAdapter {

        public CancelledBookingAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads the item from the fragment's rows, not through the base adapter.
            PublicFormatBean.PublicRows item = rows.get(position);
            CancelledViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_booking_list, null);
                holder = new CancelledViewHolder();
                holder.tvNamePhone = (TextView) convertView.findViewById(R.id.tv_name_phone);
                holder.tvPerson = (TextView) convertView.findViewById(R.id.tv_person);
                holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_order_num);
                holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
                holder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
                convertView.setTag(holder);
            } else {
                holder = (CancelledViewHolder) convertView.getTag();
            }
            // Name and phone are joined with no separator between them.
            holder.tvNamePhone.setText(item.name + item.phone);
            holder.tvPerson.setText("人数：" + item.num + "人");
            holder.tvShopName.setText("店铺：" + item.shopname);
            holder.tvOrderNum.setText("订单编号：" + item.order_num);
            holder.tvOrderTime.setText("预订就餐时间：" + item.booking_time);
            holder.tvSign.setBackgroundResource(R.drawable.shape_848484);
            holder.tvSign.setText("已取消");
            return convertView;
        }
    }

    /**
     * Holds one row's six text views, so getView looks them up only when it inflates a new row.
     */
    public class CancelledViewHolder {
        public TextView tvNamePhone, tvPerson, tvShopName, tvOrderNum, tvOrderTime, tvSign;
    }
}

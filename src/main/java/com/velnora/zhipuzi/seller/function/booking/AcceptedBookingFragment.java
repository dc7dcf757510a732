/*
 * Shows a pull-to-refresh list of bookings and loads it page by page, with every request sending
 * order_type "1". createView builds the list and wires pull-down to refresh and pull-up to
 * loadMore. The first refresh runs from onResume or setUserVisibleHint, once the view exists and
 * the fragment is visible. Both paths go through requestBookings, which sends a request id of 3 or
 * 4. requestCallback uses that id to replace or append rows in bookings, the list the adapter
 * draws from. page holds the next page to ask for, and refreshCount with loadMoreRefreshCount lets
 * a late load-more reply be dropped.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 类 AcceptedBookingFragment 用于承载订位功能流程与状态。
public class AcceptedBookingFragment extends BaseFragment {

    private View rootView;
    private PullToRefreshListView listView;
    private AcceptedBookingAdapter adapter;
    /**
     * Next page number to request; refresh resets it to 1, and a reply advances it only when it
     * carries at least one row.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter; a refresh reply clears them first, while a load-more reply only
     * appends.
     */
    private ArrayList<PublicFormatBean.PublicRows> bookings = new ArrayList<>();
    //0：下拉刷新，1：加载更多
    private static int loadType = 0;
    /**
     * Counts refreshes started. A load-more remembers the count when it starts; if a refresh has
     * started since, its response is dropped.
     */
    private int refreshCount = 0;
    /**
     * Value of refreshCount taken when the latest load-more began; onJsonResponse compares the
     * two.
     */
    private int loadMoreRefreshCount = 0;
    /**
     * Set at the end of createView so that loadIfVisible never starts a request before listView
     * and adapter exist.
     */
    private boolean viewCreated = false;
    /**
     * True until the first request goes out; it gates both the loading dialog and the automatic
     * load, so each instance loads by itself at most once.
     */
    private boolean firstLoad = true;
    /**
     * Created and shown only by the first request; each callback dismisses it if it is still
     * showing.
     */
    private MessageDialog loadingDialog;

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.myxlistview);
        adapter = new AcceptedBookingAdapter(bookings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of bookings: position 0 is skipped and position 1
                // opens bookings[0]; the upper bound stops a position past the last row from
                // indexing out of range.
                if (position > 0 && position <= bookings.size()) {
                    Intent intent = new Intent(context, BookingDetailActivity.class);
                    // The detail screen receives the tapped booking's id under the "orderId" key.
                    intent.putExtra("orderId", bookings.get(position - 1).id);
                    context.startActivity(intent);
                }
            }
        });
        // BOTH enables pull-down and pull-up; the labels below are set separately for the end
        // layout (false, true) and the start layout (true, false).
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
                loadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling this both here and from setUserVisibleHint covers either order: visible before
        // the view exists, or view created before becoming visible.
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    /**
     * 检查可见并满足条件时加载当前状态数据。
     */
    private void loadIfVisible() {
        // Proceeds only if the fragment is visible, its view exists and no request has been made
        // yet; once firstLoad is false, later resumes do not reload.
        if (!getUserVisibleHint() || !viewCreated || !firstLoad) {
            return;
        }
        refresh();
    }

    public void loadMore() {
        // loadType is static, so its value is shared by every instance of this class.
        // requestBookings reads it to choose the request id.
        loadType = 1;
        // Example: after the second refresh a load-more stores 2; if the user pulls down again
        // before its reply arrives, refreshCount becomes 3 and that load-more reply is ignored.
        loadMoreRefreshCount = refreshCount;
        requestBookings(page + "", HttpUrl.yudinglist);
    }

    public void refresh() {
        loadType = 0;
        refreshCount++;
        // A refresh always asks for page 1; page moves on to 2 only when this reply holds rows.
        page = 1;
        requestBookings(page + "", HttpUrl.yudinglist);
    }

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * 请求订位列表并按订单类型分页。
     */
    private void requestBookings(String page, String url) {
        // Only the very first request shows the loading dialog, whether it is a refresh or a
        // load-more.
        if (firstLoad) {
            firstLoad = false;
            loadingDialog = new MessageDialog(context, R.style.transparentDialog, "正在加载中...");
            loadingDialog.show();
        }

        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("order_type", "1");
        requestParams.putAll(map);
        // The page and order_type map passes through GetRequest.getCommonRequestParams before it
        // is sent.
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        // The id here (3 for a refresh, 4 for a load-more) is handed back to the callbacks.
        // onJsonResponse only handles cases 3 and 4, so changing one without the other means rows
        // are never added.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, url, requestCallback, loadType == 0 ? 3 : 4, context);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Dismisses the first-load dialog and ends the pull indicator; refresh and load-more
            // are handled the same way, and any other loadType value leaves the list untouched.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (loadType) {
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
        public void onJsonResponse(JSONObject jsonObject, int id) {
            switch (id) {
                case 3:
                case 4:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (id == 4 && loadMoreRefreshCount != refreshCount) {
                        // A refresh started after this load-more, so its rows belong to the old list.
                        break;
                    }
                    // Only a refresh reply clears the rows, so a load-more reply lands after the
                    // rows already shown.
                    if (id == 3) {
                        bookings.clear();
                    }
                    PublicFormatBean bookingListBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    // Example: a refresh reply with 10 rows moves page from 1 to 2, so the next
                    // load-more asks for page 2; an empty reply leaves page unchanged, so the next
                    // load-more asks for the same page again.
                    if (bookingListBean.data.orderlists.size() > 0) {
                        page++;
                    }
                    bookings.addAll(bookingListBean.data.orderlists);
                    // Redraws the list from the updated bookings.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int id) {
            switch (id) {
                // Whatever the id, this only dismisses the dialog; rows are added in
                // onJsonResponse.
                default:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int id, Exception e) {
            switch (id) {
                default:
                    // On a network failure only the dialog is dismissed; bookings, page and the
                    // shown rows stay as they were.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object object, int id, Exception e) {
            switch (id) {
                default:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }

        @Override
        public void onRetry(int id) {
            switch (id) {
                default:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // For any id this also opens LoginActivity, after the dialog is dismissed.
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
            }
        }
    };

    /**
     * Draws each booking with the item_booking_list layout.
     */
    private class AcceptedBookingAdapter extends BaseListAdapter {

        public AcceptedBookingAdapter(Collection<?> elements) {
            super(elements);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AcceptedBookingHolder holder;
            // Reads straight from the fragment's bookings by adapter position, which starts at 0,
            // unlike the click positions.
            final PublicFormatBean.PublicRows publicRows = bookings.get(position);
            // Text views are looked up once per inflated row and kept in its tag, so a recycled
            // convertView reuses its holder.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_booking_list, null);
                holder = new AcceptedBookingHolder();
                holder.namePhone = (TextView) convertView.findViewById(R.id.tv_name_phone);
                holder.person = (TextView) convertView.findViewById(R.id.tv_person);
                holder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.orderNum = (TextView) convertView.findViewById(R.id.tv_order_num);
                holder.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
                holder.sign = (TextView) convertView.findViewById(R.id.tv_sign);
                convertView.setTag(holder);
            } else {
                holder = (AcceptedBookingHolder) convertView.getTag();
            }
            holder.namePhone.setText(publicRows.name + publicRows.phone);
            holder.person.setText("人数：" + publicRows.num + "人");
            holder.shopName.setText("店铺：" + publicRows.shopname);
            holder.orderNum.setText("订单编号：" + publicRows.order_num);
            holder.orderTime.setText("预订就餐时间：" + publicRows.booking_time);
            // The status badge is the same for every row here: a fixed background and fixed text.
            holder.sign.setBackgroundResource(R.drawable.shape_3690f6);
            holder.sign.setText("已接收");
            return convertView;
        }
    }

    /**
     * Holds the six text views of one row, stored as the row view's tag.
     */
    public class AcceptedBookingHolder {
        public TextView namePhone;
        public TextView person;
        public TextView shopName;
        public TextView orderNum;
        public TextView orderTime;
        public TextView sign;
    }
}

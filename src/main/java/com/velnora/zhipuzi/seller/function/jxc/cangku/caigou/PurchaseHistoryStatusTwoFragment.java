/*
 * Keeps a pull-to-refresh list of purchase orders with po_status "2" for the depot the host
 * HistoryActivity holds. Becoming visible, resuming or pulling down calls refresh, which restarts
 * at page 1 and flags a pending refresh. Pulling up calls loadMore, which is refused while that
 * flag is set. Both paths build their request in requestOrders and share one callback. Its onStart
 * ends the pull animation and clears the flag, and its onJsonResponse replaces or extends orders
 * and bumps page when rows come back. The inner adapter draws each order and starts
 * HistoryDetailActivity on a tap.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.CaigoudanListBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicOrderBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PurchaseHistoryStatusTwoFragment extends BaseFragment {
    private View rootView;
    private PullToRefreshListView listView;
    private PurchaseHistoryStatusTwoAdapter adapter;
    private CaigoudanListBean listBean;
    private String depotId;
    /**
     * The adapter holds this very list, so what the callback clears or appends is what is drawn
     * after notifyDataSetChanged.
     */
    private ArrayList<PublicOrderBean> orders = new ArrayList<PublicOrderBean>(); // 显示list的数据
    private Map<String, String> requestParams = new HashMap<String, String>(); //请求参数map
    private boolean needLoad = true;
    private int page = 1;
    private boolean viewCreated = false;
    /**
     * Static, hence one value for every instance of this class; each request sets it first, and
     * the callback reads it to pick between replacing and appending.
     */
    private static int refreshMode; // 0: 刷新, 3: 加载更多
    /**
     * Raised by refresh and lowered in the callback's onStart; in between, loadMore sends no
     * request, so page 2 is never asked for alongside a fresh page 1.
     */
    private boolean refreshPending = false;

    /**
     * Sends a refresh only when the fragment is visible, its view is built and needLoad is set;
     * until createView finishes, viewCreated keeps visibility hints from sending anything.
     */
    private void lazyLoad() {
        if (getUserVisibleHint() && viewCreated && needLoad) {
            refresh();
        }
    }

    @Override
    public void initData() {
        // Casting getActivity() requires a HistoryActivity host; cangId is read once and then used
        // by every request.
        depotId = ((HistoryActivity)getActivity()).cangId;
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.myxlistview);
        // Made here around the orders field, the list the callback edits, so its
        // notifyDataSetChanged call redraws these rows.
        adapter = new PurchaseHistoryStatusTwoAdapter(orders);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down for refresh and pull-up for loadMore; the header labels use
        // proxy (true, false) and the footer labels (false, true).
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
        lazyLoad();
        // Runs on resume when lazyLoad did not refresh, so coming back to the fragment always
        // restarts from page 1 with a single request.
        if (!(getUserVisibleHint() && viewCreated && needLoad))
            refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            lazyLoad();
    }

    /**
     * While a refresh is pending, only the footer indicator is closed and nothing is sent;
     * otherwise the stored page is requested.
     */
    private void loadMore() {
        if (refreshPending) {
            if (listView != null) listView.onRefreshComplete();
            return;
        }
        refreshMode = 3;
        // Example: after a refresh whose reply had rows, page is 2, so this requests page "2" with
        // po_status "2".
        requestOrders(page + "", depotId, "2");
    }

    private void refresh() {
        page = 1;
        refreshMode = 0;
        refreshPending = true;
        requestOrders(page + "", depotId, "2");
    }

    /**
     * The depot_id, page and po_status values pass through getCommonRequestParams before the post
     * to historyorderlist. requestParams keeps the newest value per key.
     */
    private void requestOrders(String page, String depot_id, String status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("depot_id", depot_id);
        params.put("page", page);
        params.put("po_status", status);
        requestParams.putAll(params);
        HashMap<String, String> requestparams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestparams, HttpUrl.historyorderlist, callback, 1, context);
    }

    /**
     * Shared by refresh and load-more alike, so replies are told apart only by the static
     * refreshMode.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            refreshPending = false;
            switch (refreshMode) {
                case 0:
                    if (listView != null) listView.onRefreshComplete();
                    break;
                case 3:
                    if (listView != null) listView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onRetry(int code) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject response, int code) {
            // Replies with any code other than 1 leave orders and page untouched.
            if (code == 1) {
                // On refresh the old rows are dropped, so the list shows just page 1; on load-more
                // the new rows follow the existing ones.
                if (refreshMode == 0)
                    orders.clear();
                listBean = new com.google.gson.Gson().fromJson(response.toString(), CaigoudanListBean.class);
                // page advances only on a non-empty reply. Page 1 with 5 rows moves it to 2; an
                // empty page-2 reply leaves it at 2, so the next pull-up repeats page 2.
                if (listBean.data.rows.size() > 0)
                    page++;
                orders.addAll(listBean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int code) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

        }
    };

    /**
     * Draws orders into item_public_order rows, caching views in a tagged holder and highlighting
     * the last tapped position (-1 for none).
     */
    private class PurchaseHistoryStatusTwoAdapter extends BaseListAdapter {
        private ArrayList<PublicOrderBean> orders;
        private int selectedPosition = -1;

        public PurchaseHistoryStatusTwoAdapter(ArrayList<PublicOrderBean> data) {
            super(data);
            this.orders = data;
            selectedPosition = -1;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final PublicOrderBean bean = orders.get(position);
            PurchaseHistoryStatusTwoHolder holder;
            if (view == null) {
                view = View.inflate(context, R.layout.item_public_order, null);
                holder = new PurchaseHistoryStatusTwoHolder();
                holder.arrowView = (ImageView) view.findViewById(R.id.iv_go);
                holder.orderNoView = (TextView) view.findViewById(R.id.tv_order_no);
                holder.timeView = (TextView) view.findViewById(R.id.tv_time);
                holder.workerView = (TextView) view.findViewById(R.id.tv_worker);
                holder.goodsNameView = (TextView) view.findViewById(R.id.tv_goodsname);
                holder.clickLayout = (LinearLayout) view.findViewById(R.id.ll_click);
                view.setTag(holder);
            } else {
                holder = (PurchaseHistoryStatusTwoHolder) view.getTag();
            }

            holder.orderNoView.setText("采购单号：" + bean.po_id);
            holder.workerView.setText("操作人：" + bean.operator);
            holder.goodsNameView.setText(bean.name_str);
            holder.timeView.setText(bean.time);

            // Selected state, colors and arrow are set in either case, because recycled rows would
            // otherwise keep the styling of their previous position.
            if (selectedPosition == position) {
                holder.clickLayout.setSelected(true);
                holder.workerView.setTextColor(Color.parseColor("#ffffff"));
                holder.goodsNameView.setTextColor(Color.parseColor("#ffffff"));
                holder.orderNoView.setTextColor(Color.parseColor("#ffffff"));
                holder.arrowView.setImageResource(R.mipmap.arrow_white);
            } else {
                holder.clickLayout.setSelected(false);
                holder.arrowView.setImageResource(R.mipmap.middle_icon);
                holder.workerView.setTextColor(Color.parseColor("#666666"));
                holder.goodsNameView.setTextColor(Color.parseColor("#333333"));
                holder.orderNoView.setTextColor(Color.parseColor("#40bf69"));
            }

            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    Intent intent = new Intent(context, HistoryDetailActivity.class);
                    intent.putExtra("cangID",depotId);
                    // Sends order_id as "po_id", po_id as "orderId", the depot as "cangID" and "2"
                    // as "statu". The new selectedPosition is drawn only when getView next runs
                    // for the row.
                    intent.putExtra("po_id",bean.order_id);
                    intent.putExtra("orderId",bean.po_id);
                    intent.putExtra("statu","2");
                    startActivity(intent);
                }
            });
            return view;
        }

        class PurchaseHistoryStatusTwoHolder {
            ImageView arrowView;
            TextView orderNoView;
            TextView workerView;
            TextView goodsNameView;
            TextView timeView;
            LinearLayout clickLayout;
        }
    }
}

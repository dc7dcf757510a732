/*
 * Lists scan-payment orders in a pull-to-refresh list. Pulling down reloads from page 1, pulling
 * up requests the current page counter, and each reply is parsed with Gson into PublicFormatBean
 * rows that are added to the rows list drawn by OrderAdapter. The fields loadMode and page are
 * shared by the pull handlers and requestCallback: fetchOrders tags each request with type 0 or 4
 * according to loadMode, and onJsonResponse uses that type to decide whether to clear the list.
 * Tapping a row opens SaomaDetailActivity, and the search row opens SaomaSearchActivity.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SaomaOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * The same list object is handed to OrderAdapter, so the list on screen reflects clearing or
     * adding here once notifyDataSetChanged runs.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private OrderAdapter adapter;
    @BindView(R.id.myxlistview)
    PullToRefreshListView myXlistView;
    /**
     * Next page to request; a refresh resets it to 1 and each non-empty reply moves it on by one.
     */
    private int page = 1;//请求页数
    /**
     * Each instance of this activity keeps its own mode. A load-more reply that arrives after a
     * later refresh was started is dropped.
     */
    private int loadMode = 1;//加载刷新模式  1加载 2更多
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    /**
     * A new dialog is created for each request, so this holds only the latest one, and the
     * callbacks dismiss whichever one is current.
     */
    private MessageDialog loadingDialog;//等待对话框

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_orderlist);
        ButterKnife.bind(this);
        mToolbar.setTitleText("扫码收银订单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mLlSearchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SaomaOrderActivity.this, SaomaSearchActivity.class));
            }
        });
        // OrderAdapter keeps the same reference as rows, which is why onJsonResponse only changes
        // rows and then notifies.
        adapter = new OrderAdapter(rows);
        myXlistView.setAdapter(adapter);
        // Mode.BOTH enables both pull directions; the proxies below set labels separately for the
        // end loader (false, true) and the start loader (true, false).
        myXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        myXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        myXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        myXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        myXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so a tap on position 1 maps to rows.get(0); positions
                // beyond the last row are ignored.
                if (position > 0 && position <= rows.size()) {//第一个为头部
                    Intent intent = new Intent(SaomaOrderActivity.this, SaomaDetailActivity.class);
                    intent.putExtra("orderId", rows.get(position - 1).id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first screen of data comes from a refresh, so it starts at page 1 with an empty
        // list.
        onRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    public void onLoadMore() {
        // page is not reset, so this asks for whatever page the last non-empty reply advanced to.
        loadMode = 2;
        fetchOrders("" + page);
    }

    public void onRefresh() {
        loadMode = 1;
        // page is reset before the request, so a refresh asks for page 1 even after earlier
        // load-mores have moved it.
        page = 1;
        fetchOrders("" + page);
    }

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * The parameter shadows the page field; it carries that field's value as a string into the
     * common request parameters built from params.
     */
    private void fetchOrders(String page) {
        loadingDialog = new MessageDialog(SaomaOrderActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        requestParams.putAll(params);
        HashMap<String, String> param = GetRequest.getCommonRequestParams(params);
        // Request type 0 (refresh) or 4 (load more) is the value onJsonResponse switches on.
        OkhttpUtils.getInstance().excuteOnUiThread(10, param, HttpUrl.saomaorder, requestCallback, loadMode == 1 ? 0 : 4, SaomaOrderActivity.this);
    }

    /**
     * 请求回调
     */

    private HttpCallback requestCallback = new HttpCallback() {

        // Ends the pull animation in either load mode; the null checks cover a list view that is
        // no longer bound.
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (loadMode) {
                case 1:
                    if (myXlistView != null) {
                        myXlistView.onRefreshComplete();
                    }
                    break;
                case 2:
                    if (myXlistView == null) return;
                    myXlistView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(Call httpCall, int reqType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int reqType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Sends the user to LoginActivity after dismissing the dialog; this activity is not
        // finished.
        @Override
        public void onRetry(int reqType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(SaomaOrderActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int reqType) {
            // Case 4 falls through into case 0 when loadMode is still 2, so both share the
            // parsing. Only reqType 0 clears rows first, and other types are ignored.
            switch (reqType) {
                case 4:
                    if (loadMode == 1) {
                        return;
                    }
                case 0:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    if (reqType == 0) {
                        rows.clear();
                    }
                    Gson gson = new Gson();
                    PublicFormatBean bean = gson.fromJson(json.toString(), PublicFormatBean.class);
                    // page advances only when rows came back. For example, 10 rows on page 3 make
                    // the next load-more ask for 4, while 0 rows keep it at 3, so that page is
                    // asked for again.
                    if (bean.data.rows.size() > 0) {
                        page++;
                    }
                    rows.addAll(bean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object object, int reqType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    };

    /**
     * Draws each PublicRows entry with the item_dinner_weight layout, reusing row views through a
     * ViewHolder stored as the view's tag.
     */
    public class OrderAdapter extends BaseListAdapter {
        public class ViewHolder {
            private ImageView refundIcon;
            public TextView tradeNo;
            public TextView initTime;
            public TextView employeeName;
            public TextView payType;
            public TextView totalPrice;
            public TextView shopName;
        }

        private ArrayList<PublicFormatBean.PublicRows> items;

        public OrderAdapter(ArrayList<PublicFormatBean.PublicRows> arrayList) {
            super(arrayList);
            this.items = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View view;
            PublicFormatBean.PublicRows item = items.get(position);
            // A row view is inflated only when none is offered for reuse; otherwise the holder
            // saved by setTag is reused, so the findViewById calls run once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_dinner_weight);
                holder.employeeName = (TextView) view.findViewById(R.id.tv_one);
                holder.payType = (TextView) view.findViewById(R.id.tv_two);
                holder.totalPrice = (TextView) view.findViewById(R.id.tv_three);
                holder.shopName = (TextView) view.findViewById(R.id.tv_four);
                holder.tradeNo = (TextView) view.findViewById(R.id.tv_five);
                holder.initTime = (TextView) view.findViewById(R.id.tv_seven);
                holder.refundIcon = (ImageView) view.findViewById(R.id.iv_icon);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Every field is set on each call because a recycled view still shows the previous
            // item's values.
            holder.initTime.setVisibility(View.VISIBLE);
            holder.employeeName.setText("收银员：" + item.employee_name);
            holder.payType.setText(item.zhifu_type);
            holder.totalPrice.setTextColor(getResources().getColor(R.color.red));
            holder.totalPrice.setText("￥" + item.total_price);
            holder.shopName.setText("店铺：" + item.shop_name);
            holder.tradeNo.setText("订单编号：" + item.show_trade_no);
            holder.initTime.setText("订单时间：" + item.init_time);


            // Both branches set the icon's visibility, so a recycled row that showed the refund
            // icon hides it for an item whose is_refund is not "1".
            if (item.is_refund.equalsIgnoreCase("1")) {
                holder.refundIcon.setVisibility(View.VISIBLE);
                holder.refundIcon.setImageResource(R.mipmap.refund);
            } else {
                holder.refundIcon.setVisibility(View.GONE);
            }
            return view;
        }

    }

}

/*
 * Lists scan-cashier payment orders under today's and this month's totals and opens an order's
 * detail when it is tapped. initData reads the stored credentials and requests the totals with
 * code 22. When that reply is handled, the first order page is requested with code 23, so the list
 * request waits for the totals. Pull-down and pull-up both go through loadOrderList with a page
 * number. The isLoadingMore flag set by the gesture tells the shared callback whether the results
 * replace orderList or extend it. The inner adapter renders that same list object after
 * notifyDataSetChanged.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.CashierOrderListResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.ScanCashierRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCashierOrderListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.listView_cashier_order)
    PullToRefreshListView listView_cashier_order;
    @BindView(R.id.tv_day_trade_money)
    TextView tv_day_trade_money;
    @BindView(R.id.tv_month_trade_money)
    TextView tv_month_trade_money;

    /**
     * This is the same instance the adapter holds. It is cleared and refilled but never replaced,
     * so the adapter always sees the current rows.
     */
    private ArrayList<CashierOrderListResponse.CashierOrderListInfo> orderList;
    private OrderListAdapter adapter;
    /**
     * Last page that returned rows. It starts at 1, and only a non-empty load-more reply raises
     * it.
     */
    private int page = 1;
    private SharedPreferences prefs;

    private String username;
    private String password;
    private MessageDialog loadingDialog;

    /**
     * The pull gesture sets this before its request, and the reply handler reads it. It is false
     * on the first load, so that result replaces the list.
     */
    private boolean isLoadingMore = false;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // The credentials must be read before loadMoneySum, which sends them.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        loadMoneySum();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan_cashier_order_list);
        ButterKnife.bind(this);

        toolbar.setTitleText("订单记录");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom. The first
        // label set belongs to the end (pull-up) layout and the second to the start (pull-down)
        // layout.
        listView_cashier_order.setMode(PullToRefreshBase.Mode.BOTH);

        listView_cashier_order.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView_cashier_order.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView_cashier_order.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        listView_cashier_order.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        listView_cashier_order.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView_cashier_order.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        listView_cashier_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                Log.i("PullToRefreshListView", "onPullUpToRefresh");
                // The flag is set before the request so that the reply handler appends instead of
                // replacing.
                isLoadingMore = true;
                loadNextPage();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                Log.i("PullToRefreshListView", "onPullUpToRefresh");
                isLoadingMore = false;
                loadFirstPage();
            }
        });

        orderList = new ArrayList<>();
        adapter = new OrderListAdapter(ScanCashierOrderListActivity.this, orderList);
        listView_cashier_order.setAdapter(adapter);

        listView_cashier_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ScanCashierOrderListActivity.this, ScanCashierOrderDetailActivity.class);
                // Subtracting one maps the list position to an index in orderList, which assumes
                // one row sits above the first order.
                intent.putExtra("id", orderList.get(position - 1).id);
                startActivity(intent);
            }
        });


    }


    /**
     * Collects the parameters of each totals request. Puts with the same key overwrite, so the map
     * holds the latest values.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * 加载交易金额
     */
    private void loadMoneySum() {
        // The dialog is kept in the field so that every callback path can dismiss it.
        loadingDialog = new MessageDialog(ScanCashierOrderListActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.SAO_MA_APY_MONEY_SUM);

        requestParams.putAll(params);
        HashMap<String, String> pp = GetRequest2.old(params);

        // Code 22 routes the reply to the totals branch of onJsonResponse, which then requests the
        // first page.
        OkhttpUtils.getInstance().excuteOnUiThread(10, pp, HttpUrl.SAO_MA_APY_MONEY_SUM, callback, 22, ScanCashierOrderListActivity.this);
    }


    /**
     * 下拉刷新 获取第一页订单列表
     */
    private void loadFirstPage() {
        // Resetting page here means a later load-more asks for page 2 again.
        page = 1;
        loadOrderList("" + page);
    }


    /**
     * 上拉加载 获取下一页
     */
    private void loadNextPage() {
        // page itself is not raised here. For example, with page at 1 a pull-up asks for 2. If
        // three rows arrive they are appended and page becomes 2; an empty reply leaves page at 1,
        // so the next pull asks for 2 again.
        loadOrderList("" + (page + 1));
    }

    private void loadOrderList(String page) {
        // ScanCashierRequest builds the full request map from the credentials, the list URL and
        // the page string.
        HashMap<String, String> map = ScanCashierRequest.getOrderListRequest(username, password, HttpUrl.SAO_MA_APY_LIST, page);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.SAO_MA_APY_LIST, callback, 23, ScanCashierOrderListActivity.this);
    }


    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onFailure(Call call, int what, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Ends the pull animation, so a failed request does not leave the list stuck in its
            // refreshing state.
            listView_cashier_order.onRefreshComplete();
        }

        @Override
        public void onJsonSuccess(JSONObject rootJson, int what) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }


        @Override
        public void onRetry(int what) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Any retry signal sends the user to the login screen once the dialog is dismissed.
            Intent intent = new Intent(ScanCashierOrderListActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject rootJson, int what) {
            switch (what) {
                case 22: {
                    try {
                        // errcode is compared as a string. Any other value shows errmsg as a toast
                        // and leaves the totals unchanged.
                        if (rootJson.getString("errcode").equals("0")) {
                            String day_trade_money = rootJson.getJSONObject("data").getString("today");
                            String month_trade_money = rootJson.getJSONObject("data").getString("month");
                            // An empty total keeps whatever text the view already shows.
                            if (!StringUtils.isEmpty(day_trade_money)) {
                                tv_day_trade_money.setText(day_trade_money);
                            }

                            if (!StringUtils.isEmpty(month_trade_money)) {
                                tv_month_trade_money.setText(month_trade_money);
                            }
                        } else {
                            UIUtils.showToastSafe(rootJson.getString("errmsg"));
                        }
                    } catch (JSONException e) {

                    }
                    // The first page is requested whatever the totals reply held, even after a
                    // JSON error. A totals request that ends in onFailure never reaches this line,
                    // so no list request follows it.
                    loadOrderList("" + page);
                    break;
                }

                case 23: {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CashierOrderListResponse cashierOrderListResponse = new com.google.gson.Gson().fromJson(rootJson.toString(), CashierOrderListResponse.class);
                    ArrayList<CashierOrderListResponse.CashierOrderListInfo> tempList = cashierOrderListResponse.data;
                    // A null or empty data list changes nothing. On refresh the old rows stay, and
                    // on load-more page is not raised.
                    if (tempList != null && tempList.size() > 0) {
                        if (isLoadingMore) {
                            orderList.addAll(cashierOrderListResponse.data);
                            // page is raised only here, after rows for page + 1 have arrived.
                            page++;
                        } else {
                            // Refresh and the first load both replace the rows; for a refresh,
                            // loadFirstPage has already reset page to 1.
                            orderList.clear();
                            orderList.addAll(cashierOrderListResponse.data);

                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Runs for every list reply, empty or not, so both pull indicators are
                    // released.
                    listView_cashier_order.onRefreshComplete();
                    break;
                }
            }


        }

        @Override
        public void onObjectFailure(Object obj, int what, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };


    /**
     * Renders one row per order. It keeps the passed list by reference, so changes to orderList
     * appear after notifyDataSetChanged.
     */
    public class OrderListAdapter extends BaseAdapter {
        public ArrayList<CashierOrderListResponse.CashierOrderListInfo> items;
        private Context context;

        public OrderListAdapter(Context context, ArrayList<CashierOrderListResponse.CashierOrderListInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the id. onItemClick uses its position argument rather than
            // this id.
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view = contentView;
            // A null contentView means no row is being recycled, so a new one is inflated and its
            // views are cached in a ViewHolder tag. A recycled row reuses its cached views.
            if (contentView == null) {

                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_cashier_order, null);
                viewHolder.payName = (TextView) view.findViewById(R.id.tv_pay_name);
                viewHolder.payTime = (TextView) view.findViewById(R.id.tv_pay_time);
                viewHolder.payMoney = (TextView) view.findViewById(R.id.tv_pay_money);
                viewHolder.payTypeIcon = (ImageView) view.findViewById(R.id.img_pay_type);
                view.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) contentView.getTag();
            }


            CashierOrderListResponse.CashierOrderListInfo itemInfo = items.get(position);

            // The checks run in order and the first substring match wins, giving a fixed label and
            // icon. For example, a type containing 支付宝 shows 支付宝支付 with the Alipay icon.
            if (!StringUtils.isEmpty(itemInfo.zhifu_type) && itemInfo.zhifu_type.contains("微信")) {
                viewHolder.payName.setText("微信支付");
                viewHolder.payTypeIcon.setImageResource(R.mipmap.order_weixin);
            } else if (!StringUtils.isEmpty(itemInfo.zhifu_type) && itemInfo.zhifu_type.contains("支付宝")) {
                viewHolder.payName.setText("支付宝支付");
                viewHolder.payTypeIcon.setImageResource(R.mipmap.order_alipay);
            } else if (!StringUtils.isEmpty(itemInfo.zhifu_type) && itemInfo.zhifu_type.contains("会员余额")) {
                viewHolder.payName.setText("会员支付");
                viewHolder.payTypeIcon.setImageResource(R.mipmap.icon_huiyuan);
            } else if (!StringUtils.isEmpty(itemInfo.zhifu_type) && itemInfo.zhifu_type.contains("刷卡支付")) {
                viewHolder.payName.setText("银行卡支付");
                viewHolder.payTypeIcon.setImageResource(R.mipmap.icon_yinghangka);
            } else {
                // Unknown, empty or null types show the raw text and clear the icon, so a recycled
                // row never keeps the previous row's icon.
                viewHolder.payName.setText(itemInfo.zhifu_type);
                viewHolder.payTypeIcon.setImageDrawable(null);
            }

            viewHolder.payTime.setText(itemInfo.complete_time);

            // An empty or missing amount is shown as 0.
            if (StringUtils.isEmpty(itemInfo.value)) {
                viewHolder.payMoney.setText("0");
            } else {
                viewHolder.payMoney.setText(itemInfo.value);
            }


            return view;
        }

        /**
         * Caches one row's views in the row's tag, so getView skips findViewById when a row is
         * reused.
         */
        public class ViewHolder {
            TextView payName;
            TextView payTime;
            TextView payMoney;
            ImageView payTypeIcon;
        }

    }

}

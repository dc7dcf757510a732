/*
 * Shows a paged list of quick-cash orders, loading pages from the fastlist endpoint and either
 * replacing the list on pull-down or extending it on pull-up. initView binds the views and wires
 * the toolbar, the search entry, the pull listeners and item clicks; initData then triggers the
 * first refresh. onRefresh and onLoadMore set loadType and page before loadPage sends the request,
 * and the shared callback reads loadType to decide whether to clear rows before appending the
 * parsed results. The adapter renders the same rows list, so the callback's changes appear after
 * notifyDataSetChanged, and tapping a row opens its detail screen by order id.
 */
package com.velnora.zhipuzi.seller.function.other;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RapidCashActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    @BindView(R.id.myxlistview)
    PullToRefreshListView myXlistView;

    private RapidCashAdapter adapter;
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    /**
     * Next page to request; reset to 1 on refresh and advanced only after a response that returned
     * rows, so an empty page is requested again on the next pull-up.
     */
    private int page = 1;

    private MessageDialog loadingDialog;
    /**
     * Static, so the value is shared by all instances of this activity; 1 means refresh and 2
     * means load more, and the callback reads it only after the request returns.
     */
    private static int loadType = 1;// 表示目前的加载状态是下拉刷新还是上拉加载更多
    /**
     * Accumulates every page number sent; the request itself is built from a fresh map in
     * loadPage, not from this one.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Formats amounts with at least one integer digit and exactly two decimals, e.g. 70 becomes
     * 70.00.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Closes the loading dialog and sends the user to the login screen.
            startActivity(new Intent(RapidCashActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int taskId) {
            // Only task id 0, the id loadPage passes, updates the list.
            if (taskId == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (loadType == 1) {//如果是下拉刷新，则把原list集合清空
                    rows.clear();
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean bean = gson.fromJson(response.toString(), PublicFormatBean.class);

                // The page advances only when rows came back: a refresh of page 1 with results
                // leaves page at 2, which is the page onLoadMore asks for next.
                if (bean.data.rows.size() > 0) {
                    page++;
                }
                rows.addAll(bean.data.rows);
                // rows is the same list the adapter holds, so notifying is enough to redraw it.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object obj, int taskId, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int taskId) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Both pull states end the list's refresh indicator; any other loadType leaves it
            // running, and a null list view skips it.
            switch (loadType) {
                case 1:
                    if (myXlistView == null)
                        return;
                    myXlistView.onRefreshComplete();
                    break;
                case 2:
                    if (myXlistView == null)
                        return;
                    myXlistView.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // The first load is a refresh, so the list starts from page 1.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_orderlist);
        // Binding must follow setContentView, since the bound fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mToolbar.setTitleText("快速收银订单");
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
                startActivity(new Intent(RapidCashActivity.this,RapidCashSearchActivity.class));
            }
        });
        adapter=new RapidCashAdapter(rows);
        myXlistView.setAdapter(adapter);
        //刷新模式
        myXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置上拉时的提示信息
        myXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        // 设置下拉时的提示信息
        myXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");

        // Pull-down restarts from page 1, while pull-up requests whatever page currently holds.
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
                // Positions are offset by one against rows, so position 0 is ignored and position
                // 3 opens rows.get(2); positions past the end of the list are ignored too.
                if(position>0&&position<=rows.size()){
                    Intent intent=new Intent(RapidCashActivity.this,RapidCashDetailActivity.class);
                    intent.putExtra("orderId",rows.get(position-1).id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载网络数据
     *
     * @param i 页码
     */
    private void loadPage(String i) {
        // A new dialog is created on every call and replaces the field, so the callbacks only ever
        // dismiss the latest one.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("page", i);
        requestParams.putAll(params);
        // Adds the app's common request parameters on top of the page number.
        HashMap<String, String> maps = GetRequest.getCommonRequestParams(params);
        // Task id 0 is the value onJsonResponse checks before it touches the list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.fastlist, requestCallback, 0,
                this);
    }

    public void onLoadMore() {
        // loadType 2 keeps the existing rows, so the response is appended after them.
        loadType = 2;
        loadPage(page + "");
    }

    public void onRefresh() {
        loadType = 1;
        // Page resets before the request so the refresh fetches page 1, and loadType 1 makes the
        // callback clear the old rows first.
        page = 1;
        loadPage(page + "");
    }


    /**
     * Renders each order row from the list passed in, which is the activity's rows list.
     */
    public class RapidCashAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> items;

        public RapidCashAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PublicFormatBean.PublicRows item = items.get(position);
            ViewHolder holder;
            // Inflates and looks up child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_jifen_fastscan);
                holder.employeeName = (TextView) convertView.findViewById(R.id.tv_customer_name);
                holder.shopName = (TextView) convertView.findViewById(R.id.tv_one);
                holder.orderNo = (TextView) convertView.findViewById(R.id.tv_two);
                holder.orderTime = (TextView) convertView.findViewById(R.id.tv_three);
                holder.chargeInfo = (TextView) convertView.findViewById(R.id.tv_four);
                holder.payType = (TextView) convertView.findViewById(R.id.tv_paytype);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Forced visible on every bind so a recycled row always shows its time and charge
            // lines.
            holder.orderTime.setVisibility(View.VISIBLE);
            holder.chargeInfo.setVisibility(View.VISIBLE);
            holder.employeeName.setText("收银员：" + item.employee_name);
            holder.shopName.setText("店铺：" + item.shop_name);
            holder.orderNo.setText("订单编号：" + item.out_trade_no);
            holder.orderTime.setText("订单时间：" + item.init_time);
            // The paid amount is shishou_value minus guazhang, e.g. 100 and 30 give 70.00; both
            // strings must parse as numbers or parseDouble throws.
            holder.chargeInfo.setText("挂账:￥" + item.guazhang + ";" + item.zhifu_name + ":￥" + moneyFormat.format(Double.parseDouble(item.shishou_value) - Double.parseDouble(item.guazhang)) + ";找零:￥" + item.zhaoling_value);
            holder.payType.setTextColor(getResources().getColor(R.color.red));
            holder.payType.setText("￥" + item.yingshou_value);
            // is_refund is compared case-insensitively to 1, and a null value would throw; the
            // else branch hides the icon so a recycled row does not keep a refund mark.
            if (item.is_refund.equalsIgnoreCase("1")) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.refund);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            return convertView;
        }


    }

    /**
     * Holds the looked-up child views of one row and is stored as that row view's tag.
     */
    public class ViewHolder {
        public TextView employeeName;
        public TextView shopName;
        public TextView orderNo;
        public TextView orderTime;
        public TextView chargeInfo;
        public TextView payType;
        private ImageView icon;
    }
}

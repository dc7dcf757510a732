/*
 * Shows per-day order counts for one shop over a time range. initData reads the range, shop and
 * source type from the launching Intent and calls loadOrders, which shows a loading dialog and
 * sends the parameters to the chart-order endpoint with request id 1. initView binds the views,
 * sets five fixed column headers and attaches ResultAdapter to dataList, and the toolbar's
 * calendar menu picks a new day and reloads. The JSON response handler refills the shared dataList
 * with one row per day plus a totals row and refreshes the list, while every callback path closes
 * the loading dialog.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.StaBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WaimaiOnDayResultActivity extends StatcisAbsCommonActivity {

    /**
     * Sent as begin_time and end_time; a calendar pick replaces them with a full-day span.
     */
    private String orderStartTime;
    private String orderEndTime;
    private String shopName;
    private String shopId;
    /**
     * Passed through unchanged as the from_type request parameter.
     */
    private String fromType;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private ResultAdapter adapter;
    /**
     * The same list instance is handed to ResultAdapter, so the list refreshes by changing this
     * list and then calling notifyDataSetChanged.
     */
    private ArrayList<StaBean> dataList = new ArrayList<>();
    private String pendingTitle = null;

    /**
     * Collects the parameters of every load; putAll overwrites existing keys, so it holds the most
     * recent values.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Replaced by a new dialog on each load; the callbacks dismiss whichever dialog is current.
     */
    private MessageDialog loadingDialog;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderStartTime = intent.getStringExtra("order_start_time");
            orderEndTime = intent.getStringExtra("order_end_time");
            shopName = intent.getStringExtra("shop_name");
            shopId = intent.getStringExtra("shop_id");
            fromType = intent.getStringExtra("from_type");
            // With no end time, the range collapses to the start time alone.
            if (TextUtils.isEmpty(orderEndTime)) {
                orderEndTime = orderStartTime;
            }
            loadOrders();
        }
    }

    private void loadOrders() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("begin_time", orderStartTime);
        map.put("end_time", orderEndTime);
        map.put("from_type", fromType);
        map.put("shop_id", shopId);
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        // The 1 passed here is the request id that onJsonResponse switches on.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.chartorder, requestCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_five_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单按天统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The result holds year, month and day as strings. The label joins them with the
                // Chinese year, month and day markers, and the query runs from 00:00:00 to
                // 23:59:59 of that day.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        mTvStatisTime.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        orderStartTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        orderEndTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadOrders();
                    }
                });
            }
        });

        mTvShopName.setText(shopName);
        // Shows the range as start and end joined by a hyphen until a calendar pick replaces it
        // with a single date.
        mTvStatisTime.setText(orderStartTime + "-" + orderEndTime);
        mTvOne.setText("时间");
        mTvTwo.setText("成功订单数");
        mTvThree.setText("货到付款成功订单数");
        mTvFour.setText("余额付款成功订单数");
        mTvFive.setText("在线支付成功订单数");

        // The response handler uses adapter and ll_body, so initView must have bound them before
        // the first reply arrives.
        adapter = new ResultAdapter(dataList);
        mLvList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Handles replies to loadOrders. Each branch checks isShowing before dismissing, so a dialog
     * that is already closed is left alone.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Closes the dialog and opens the login screen on top of this activity; no reload is
            // attempted.
            startActivity(new Intent(WaimaiOnDayResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Only request id 1, the one loadOrders sends, is handled; any other id leaves the
            // dialog and the list untouched.
            switch (id) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean result = gson.fromJson(response.toString(), PublicFormatBean.class);
                    // The body is made visible once a reply has been parsed.
                    ll_body.setVisibility(View.VISIBLE);
                    // Rows are replaced, not appended. For example, a reply with 3 days gives 4
                    // rows: the 3 days in server order, then the totals row.
                    dataList.clear();
                    dataList.addAll(result.data.arrayShow);
                    // summary row holding the totals over all days
                    StaBean staBean = new StaBean();
                    staBean.day = "总计";
                    staBean.succeededOrderTotal = result.data.all_succeeded_order_total;
                    staBean.cashOrderTotal = result.data.all_cash_order_total;
                    staBean.balanceOrderTotal = result.data.all_balance_order_total;
                    staBean.onlineOrderTotal = result.data.all_online_order_total;
                    dataList.add(staBean);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {
            // Every non-success callback closes the dialog; a network failure also clears the rows.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            dataList.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onObjectFailure(Object response, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Renders each StaBean as a five-column row matching the headers set in initView.
     */
    private class ResultAdapter extends BaseListAdapter {
        private ArrayList<StaBean> items;

        public ResultAdapter(ArrayList<StaBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StaBean staBean = items.get(position);
            ViewHolder holder = null;
            // Inflates item_five only for a new row and caches its five TextViews in a ViewHolder
            // stored as the tag; recycled rows reuse the cached views.
            if (convertView == null) {
                convertView = View.inflate(WaimaiOnDayResultActivity.this, R.layout.item_five, null);
                holder = new ViewHolder();
                holder.dayText = (TextView)convertView.findViewById(R.id.tv_one);
                holder.succeededText = (TextView) convertView.findViewById(R.id.tv_two);
                holder.cashText = (TextView) convertView.findViewById(R.id.tv_three);
                holder.balanceText = (TextView) convertView.findViewById(R.id.tv_four);
                holder.onlineText = (TextView) convertView.findViewById(R.id.tv_five);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is set on each call, so a recycled row never keeps the previous row's
            // values.
            holder.dayText.setText(staBean.day);
            holder.succeededText.setText(staBean.succeededOrderTotal);
            holder.cashText.setText(staBean.cashOrderTotal);
            holder.balanceText.setText(staBean.balanceOrderTotal);
            holder.onlineText.setText(staBean.onlineOrderTotal);
            return convertView;
        }

        class ViewHolder {
            TextView dayText;
            TextView succeededText;
            TextView cashText;
            TextView balanceText;
            TextView onlineText;
        }
    }
}

/*
 * Shows one courier's delivery statistics as a twelve-column table for a time range passed in by
 * the launching screen. initData reads the range, courier and timeout bounds from the Intent and
 * calls requestData, which posts them with request code 1. The response handler fills the shared
 * staList with one row per entry in data.arrayShow, then appends a totals row built from the all_*
 * fields. The calendar menu resets the range to a single chosen day and calls requestData again.
 * The handlers call adapter, which initView creates, and initView shows beginTime and
 * courier_name, which initData sets.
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

public class DeliverymenResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Range bounds sent as begin_time and end_time; the calendar menu replaces both with the start
     * and end of the chosen day.
     */
    private String beginTime;
    private String endTime;
    /**
     * Timeout bounds forwarded unchanged from the Intent to the request.
     */
    private String order_timeout_min;
    private String order_timeout_max;
    private String courier_id;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Backing list shared with the adapter; it is changed in place so notifyDataSetChanged shows
     * the new rows.
     */
    private ArrayList<StaBean> staList = new ArrayList<>();
    /**
     * A new dialog is created on each requestData call, and every callback dismisses the current
     * one before doing its own work.
     */
    private MessageDialog loadingDialog;
    private String courier_name;
    private DeliverymenAdapter adapter;
    private Map<String, String> paramsMap = new HashMap<>();

    /**
     * The same callback serves every request from this screen; only request code 1 is handled in
     * onJsonResponse.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call httpCall, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A failed request empties the table rather than leaving rows from an earlier range on
            // screen.
            staList.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On a retry signal the user is sent to the login screen; this activity stays on the
            // back stack.
            startActivity(new Intent(DeliverymenResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The whole JSON object is mapped through Gson into PublicFormatBean;
                // data.arrayShow holds the per-courier rows and the all_* fields hold the sums.
                PublicFormatBean publicinfo = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);
                // The body is revealed only after the first successful load.
                ll_body.setVisibility(View.VISIBLE);

                staList.clear();
                staList.addAll(publicinfo.data.arrayShow);
                // Summary row labelled "总计"; it is added after the per-courier rows, so it always
                // renders as the last table row, with the same twelve columns.
                StaBean zongji = new StaBean();
                zongji.courierName = "总计";
                zongji.orderTotal = publicinfo.data.all_order_total;
                zongji.succeededTotal = publicinfo.data.all_succeeded_total;
                zongji.faildTotal = publicinfo.data.all_faild_total;
                zongji.timeout_order_num = publicinfo.data.all_timeout_order_num;
                zongji.deliveryFeeTotal = publicinfo.data.all_delivery_fee_total;
                zongji.addServiceTotal = publicinfo.data.all_add_service_total;
                zongji.salesTotal = publicinfo.data.all_sales_total;
                zongji.cashTotal = publicinfo.data.all_cash_total;
                zongji.balanceTotal = publicinfo.data.all_balance_total;
                zongji.onlineTotal = publicinfo.data.all_online_total;
                zongji.orderFieldFeeTotal = publicinfo.data.all_order_field_fee_total;
                staList.add(zongji);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object t, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Builds the request from the current field values, so the calendar callback only has to
     * update beginTime and endTime before calling this.
     */
    private void requestData() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("begin_time", beginTime);
        infoMap.put("end_time", endTime);
        infoMap.put("order_timeout_min", order_timeout_min);
        infoMap.put("order_timeout_max", order_timeout_max);
        infoMap.put("courier_id", courier_id);
        // Keeps a copy of the latest parameters; later calls overwrite the same keys.
        paramsMap.putAll(infoMap);
        // GetRequest.getCommonRequestParams wraps the business fields into the common request map
        // posted to HttpUrl.chartcourier with request code 1.
        HashMap<String, String> json = GetRequest.getCommonRequestParams(infoMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, json, HttpUrl.chartcourier, requestCallback, 1, DeliverymenResultActivity.this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // No request is sent if there is no Intent, so the table stays empty.
        if (intent != null) {
            beginTime = intent.getStringExtra("begin_time");
            endTime = intent.getStringExtra("end_time");
            courier_id = intent.getStringExtra("courier_id");
            courier_name = intent.getStringExtra("courier_name");
            order_timeout_min = intent.getStringExtra("order_timeout_min");
            order_timeout_max = intent.getStringExtra("order_timeout_max");
            // A missing end time makes the range a single moment: if only begin_time is given,
            // both bounds take that value.
            if (TextUtils.isEmpty(endTime)) {
                endTime = beginTime;
            }
            requestData();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_deliveryman_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("配送员统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The callback receives {year, month, day} as strings; with s = {y, m, d} the
                // label becomes "y年m月d日" and the range becomes "y-m-d 00:00:00" to "y-m-d
                // 23:59:59".
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] s) {
                        mTvStatisTime.setText(s[0] + "年" + s[1] + "月" + s[2] + "日");
                        beginTime = s[0] + "-" + s[1] + "-" + s[2] + " 00:00:00";
                        endTime = s[0] + "-" + s[1] + "-" + s[2] + " 23:59:59";
                        requestData();
                    }
                });
            }
        });

        // The initial label joins the raw bounds with "-"; when endTime was defaulted it shows the
        // same value twice.
        mTvStatisTime.setText(beginTime + "-" + endTime);
        mTvShopName.setText(courier_name);
        // The adapter wraps the same staList instance the callbacks refill.
        adapter = new DeliverymenAdapter(staList);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Maps each StaBean to one row of twelve TextViews, recycling row views through ViewHolder
     * tags.
     */
    private class DeliverymenAdapter extends BaseListAdapter {
        private ArrayList<StaBean> items;

        public DeliverymenAdapter(ArrayList<StaBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            StaBean staBean = items.get(i);

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(DeliverymenResultActivity.this, R.layout.item_twlen, null);
                holder.tvOne = (TextView) convertView.findViewById(R.id.tv_one);
                holder.tvTwo = (TextView) convertView.findViewById(R.id.tv_two);
                holder.tvThree = (TextView) convertView.findViewById(R.id.tv_three);
                holder.tvFour = (TextView) convertView.findViewById(R.id.tv_four);
                holder.tvFive = (TextView) convertView.findViewById(R.id.tv_five);
                holder.tvSix = (TextView) convertView.findViewById(R.id.tv_six);
                holder.tvSeven = (TextView) convertView.findViewById(R.id.tv_seven);
                holder.tvEight = (TextView) convertView.findViewById(R.id.tv_eight);
                holder.tvNine = (TextView) convertView.findViewById(R.id.tv_nine);
                holder.tvTen = (TextView) convertView.findViewById(R.id.tv_ten);
                holder.tvEleven = (TextView) convertView.findViewById(R.id.tv_elven);
                holder.tvTwelve = (TextView) convertView.findViewById(R.id.tv_twelve);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Column order, left to right: name, order count, succeeded, failed, timed-out,
            // delivery fee, added service, sales, cash, balance, online and order field fee.
            holder.tvOne.setText(staBean.courierName);
            holder.tvTwo.setText(staBean.orderTotal);
            holder.tvThree.setText(staBean.succeededTotal);
            holder.tvFour.setText(staBean.faildTotal);
            holder.tvFive.setText(staBean.timeout_order_num);
            holder.tvSix.setText(staBean.deliveryFeeTotal);
            holder.tvSeven.setText(staBean.addServiceTotal);
            holder.tvEight.setText(staBean.salesTotal);
            holder.tvNine.setText(staBean.cashTotal);
            holder.tvTen.setText(staBean.balanceTotal);
            holder.tvEleven.setText(staBean.onlineTotal);
            holder.tvTwelve.setText(staBean.orderFieldFeeTotal);

            return convertView;
        }

        class ViewHolder {
            private TextView tvOne;
            private TextView tvTwo;
            private TextView tvThree;
            private TextView tvFour;
            private TextView tvFive;
            private TextView tvSix;
            private TextView tvSeven;
            private TextView tvEight;
            private TextView tvNine;
            private TextView tvTen;
            private TextView tvEleven;
            private TextView tvTwelve;
        }

    }
}

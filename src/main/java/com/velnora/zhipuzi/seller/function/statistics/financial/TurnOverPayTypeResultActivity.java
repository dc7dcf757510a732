/*
 * Shows turnover broken down by payment method for one shop over a time range, as a table, a pie
 * chart and a colour legend. initData reads the shop and range from the launching Intent. initView
 * builds the views and adapters, then calls requestPayTypeData. httpCallback's onJsonResponse then
 * parses the reply into the two backing lists that the adapters already hold. The toolbar calendar
 * narrows the range to a single day and requests again. The table, legend and chart all depend on
 * payTypeList and payModelList, which are only changed in place so the adapters keep seeing the
 * current contents.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.FinanceType;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PayModel;
import com.velnora.zhipuzi.seller.function.statistics.PayTagAdapter;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class TurnOverPayTypeResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.listview)
    ListViewForScrollView listView;
    @BindView(R.id.btn_check)
    Button btn_check;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;
    @BindView(R.id.ll_pie)
    LinearLayout ll_pie;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.pieChart)
    PieChart mPieChart;
    @BindView(R.id.line_meishi)
    View line_meishi;
    @BindView(R.id.tv_meishi)
    TextView tv_meishi;
    /**
     * Display pattern for the begin and end times shown in tv_statis_time; the raw values use
     * yyyy-MM-dd HH:mm:ss instead.
     */
    private String dateTimePattern = "yyyy年MM月dd日 HH:mm";

    private PayTypeAdapter payTypeAdapter;
    private PayTagAdapter payModelAdapter;
    private String shopId;
    private String shopName;
    private String beginTime;
    private String endTime;
    private String versionType;

    /**
     * Backing list for the table; PayTypeAdapter keeps this same reference, so the list is cleared
     * and refilled, never reassigned.
     */
    private List<FinanceType.PayTypeResponse.Data.Struct> payTypeList = new ArrayList<>();
    /**
     * Backing list for the legend adapter and the source of the pie entries; it is likewise only
     * mutated in place.
     */
    private List<PayModel> payModelList = new ArrayList<>();
    /**
     * Each request replaces this with a new dialog, and the callbacks dismiss whichever instance
     * is current.
     */
    private MessageDialog loadingDialog;

    @Override
    public void initData() {

        // Cached once, because initView and every row binding compare it with "1" to decide
        // whether the extra column is shown.
        versionType = getVersionType();
        Intent intent = getIntent();
        // Without an Intent the range and shop fields stay null and are sent that way by the first
        // request.
        if (intent != null) {
            beginTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_fin_bus_paytype);
        ButterKnife.bind(this);

        mToolbar.setTitleText("营业额支付方式统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        tv_shop_name.setText(shopName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // times holds year, month and day strings in [0], [1] and [2]. The range becomes
                // that whole day, from 00:00:00 to 23:59:59, in the same form the Intent extras
                // use, and the label shows only the date.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {

                    @Override
                    public void onResult(String[] times) {
                        tv_statis_time.setText(times[0] + "年" + times[1] + "月" + times[2] + "日");
                        beginTime = times[0] + "-" + times[1] + "-" + times[2] + " 00:00:00";
                        endTime = times[0] + "-" + times[1] + "-" + times[2] + " 23:59:59";
                        requestPayTypeData();
                    }
                });
            }
        });

        // The extras are expected in this pattern. If parsing fails, the stack trace is printed
        // and the time label is left unset, but the request below still runs with the raw strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date begin = format.parse(beginTime);
            Date end = format.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateTimePattern, Locale.CANADA).format(begin) + " - " + new SimpleDateFormat(dateTimePattern, Locale.CANADA).format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Any value other than "1" hides the extra header column; PayTypeAdapter hides the
        // matching cell in each row.
        if (!versionType.equals("1")) {
            line_meishi.setVisibility(View.GONE);
            tv_meishi.setVisibility(View.GONE);
        }

        payTypeAdapter = new PayTypeAdapter(payTypeList);
        listView.setAdapter(payTypeAdapter);

        setupPieChart(mPieChart);

        payModelAdapter = new PayTagAdapter(payModelList, this);
        lv_tag.setAdapter(payModelAdapter);

        // The first load runs only after the adapters exist, because the response handler writes
        // straight into their lists.
        requestPayTypeData();
    }

    /**
     * Every callback branch dismisses the loading dialog; only a JSON response with request code 1
     * fills the screen.
     */
    private HttpCallback httpCallback = new HttpCallback() {

        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry signal opens LoginActivity and closes this screen.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onObjectFailure(Object obj, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int code, Exception arg2) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A transport failure hides the whole body so old results are not left on screen; the
            // next successful response makes it visible again.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {

            // 1 is the request code that requestPayTypeData passes along with httpCallback.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                FinanceType.PayTypeResponse payTypeResponse = gson.fromJson(json.toString(),
                        FinanceType.PayTypeResponse.class);

                ll_body.setVisibility(View.VISIBLE);

                // Each entry pairs a label with an amount parsed from one of the response's all_*
                // strings, so every one of those fields must parse as a double or parseDouble
                // throws. Colours are taken from the palette by index, not in list order: the
                // fifth entry uses index 7 and the last entry uses index 4.
                List<PayModel> data = new ArrayList<>();
                List<Integer> colors = new ArrayList<>();
                colors.add(Color.parseColor("#ff7f52"));
                colors.add(Color.parseColor("#56e378"));
                colors.add(Color.parseColor("#33b8f4"));
                colors.add(Color.parseColor("#fadf5f"));
                colors.add(Color.parseColor("#1bfffc"));
                colors.add(Color.parseColor("#1bf4d4"));
                colors.add(Color.parseColor("#448F3F"));
                colors.add(Color.parseColor("#EE1111"));

                data.add(new PayModel("现金支付", Double.parseDouble(payTypeResponse.data.all_xianjin_pay), colors.get(0)));
                data.add(new PayModel("会员支付", Double.parseDouble(payTypeResponse.data.all_huiyuan_pay), colors.get(1)));
                data.add(new PayModel("微信支付", Double.parseDouble(payTypeResponse.data.all_weixin_pay), colors.get(2)));
                data.add(new PayModel("支付宝支付", Double.parseDouble(payTypeResponse.data.all_ali_pay), colors.get(3)));
                data.add(new PayModel("云闪付支付", Double.parseDouble(payTypeResponse.data.all_yunshanfu_pay), colors.get(7)));
                data.add(new PayModel("购物卡支付", Double.parseDouble(payTypeResponse.data.all_lipin_card_pay), colors.get(5)));
                // This gate reads the int BaseApplication.versionType, not the versionType string
                // field; when it equals 1, one more slice and legend row are added before the last
                // entry.
                if (BaseApplication.versionType == 1) {
                    data.add(new PayModel("美食城临时卡", Double.parseDouble(payTypeResponse.data.all_town_card_pay), colors.get(6)));
                }
                data.add(new PayModel("自定义支付", Double.parseDouble(payTypeResponse.data.all_slef_pay), colors.get(4)));

                // The order of data fixes the order of the slices and of the legend rows.
                showPieChart(mPieChart, data, "支付方式总金额");

                // Refilled in place because payModelAdapter holds this list object.
                payModelList.clear();
                payModelList.addAll(data);
                payModelAdapter.notifyDataSetChanged();

                payTypeList.clear();
                payTypeList.addAll(payTypeResponse.data.arrayShow);
                // Data and Struct are inner classes, so the total row needs an enclosing instance
                // built from payTypeResponse. Its cells copy the server's all_* totals as they
                // are; nothing is summed here.
                FinanceType.PayTypeResponse.Data.Struct sum = payTypeResponse.new Data().new Struct();
                sum.total_price = payTypeResponse.data.all_total_price;
                sum.name = "总计";
                sum.xianjin_pay = payTypeResponse.data.all_xianjin_pay;
                sum.huiyuan_pay = payTypeResponse.data.all_huiyuan_pay;
                sum.weixin_pay = payTypeResponse.data.all_weixin_pay;
                sum.ali_pay = payTypeResponse.data.all_ali_pay;
                sum.slef_pay = payTypeResponse.data.all_slef_pay;
                sum.lipin_card_pay = payTypeResponse.data.all_lipin_card_pay;
                sum.shuaka_pay = payTypeResponse.data.all_shuaka_pay;
                sum.town_card_pay = payTypeResponse.data.all_town_card_pay;
                sum.yunshanfu_pay = payTypeResponse.data.all_yunshanfu_pay;

                // Appended after the per-shop rows from arrayShow, so the total is always the last
                // row of the table.
                payTypeList.add(sum);

                payTypeAdapter.notifyDataSetChanged();

            }
        }
    };

    /**
     * A one-way switch from the table to the chart: it hides the button, menu and table and shows
     * the pie, and this handler never restores them.
     */
    @OnClick({R.id.btn_check})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                btn_check.setVisibility(View.GONE);
                ll_menu.setVisibility(View.GONE);
                ll_list.setVisibility(View.GONE);
                ll_pie.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Binds one table row per Struct and reuses row views through the ViewHolder stored in each
     * view's tag.
     */
    private class PayTypeAdapter extends BaseListAdapter {

        private List<FinanceType.PayTypeResponse.Data.Struct> items;

        public PayTypeAdapter(List<FinanceType.PayTypeResponse.Data.Struct> list) {
            super(list);
            items = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            FinanceType.PayTypeResponse.Data.Struct item = items.get(position);
            // Only new rows are inflated and looked up; a recycled convertView brings its cached
            // holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_bus_paytype, null);
                holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
                holder.tvCashPay = (TextView) convertView.findViewById(R.id.tv_cash_pay);
                holder.tvVipPay = (TextView) convertView.findViewById(R.id.tv_vip_pay);
                holder.tvWeixinPay = (TextView) convertView.findViewById(R.id.tv_weixin_pay);
                holder.tvZhifubaoPay = (TextView) convertView.findViewById(R.id.tv_zhifubao_pay);
                holder.tvSelfPay = (TextView) convertView.findViewById(R.id.tv_self_pay);
                holder.tvGiftPay = (TextView) convertView.findViewById(R.id.tv_gift_pay);
                holder.tvMeishiPay = (TextView) convertView.findViewById(R.id.tv_meishi_pay);
                holder.lineMeishi = convertView.findViewById(R.id.line_meishi);
                holder.tvCloud = (TextView) convertView.findViewById(R.id.tv_cloud);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvShopName.setText(item.name);
            holder.tvTotal.setText(item.total_price);
            holder.tvCashPay.setText(item.xianjin_pay);
            holder.tvVipPay.setText(item.huiyuan_pay);
            holder.tvWeixinPay.setText(item.weixin_pay);
            holder.tvZhifubaoPay.setText(item.ali_pay);
            holder.tvSelfPay.setText(item.slef_pay);
            holder.tvGiftPay.setText(item.lipin_card_pay);
            holder.tvMeishiPay.setText(item.town_card_pay);
            holder.tvCloud.setText(item.yunshanfu_pay);
            // Both branches set visibility explicitly, because a recycled row keeps whatever state
            // its previous binding left.
            if (versionType.equals("1")) {
                holder.tvMeishiPay.setVisibility(View.VISIBLE);
                holder.lineMeishi.setVisibility(View.VISIBLE);
            } else {
                holder.tvMeishiPay.setVisibility(View.GONE);
                holder.lineMeishi.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvShopName;
            TextView tvTotal;
            TextView tvCashPay;
            TextView tvVipPay;
            TextView tvWeixinPay;
            TextView tvZhifubaoPay;
            TextView tvSelfPay;
            TextView tvGiftPay;
            TextView tvMeishiPay;
            TextView tvCloud;
            View lineMeishi;
        }
    }

    /**
     * Shows a fresh loading dialog, then posts the current range and shop to the pay-type
     * statistics URL with request code 1 and httpCallback.
     */
    private void requestPayTypeData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        HashMap<String, String> values = new HashMap<>();
        values.put("begin_time", beginTime);
        values.put("end_time", endTime);
        values.put("shop_id", shopId);

        // The returned map replaces values, so the request sends whatever getCommonRequestParams
        // returns.
        values = GetRequest.getCommonRequestParams(values);

        // 创建一个Request
        OkhttpUtils.getInstance().excuteOnUiThread(10, values, HttpUrl.get_statics_fin_paytype, httpCallback, 1, this);
    }
}

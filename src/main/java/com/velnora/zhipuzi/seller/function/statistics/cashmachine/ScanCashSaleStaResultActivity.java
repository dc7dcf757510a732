/*
 * Shows scan-cashier sales for one shop and machine account, split by payment type. initData reads
 * the credentials from shared preferences and the time range, shop and account from the launching
 * Intent, then calls requestData, which sends them through OkhttpUtils with flag 1. The shared
 * httpCallback parses a flag-1 response into totalAmount and the per-zhifu_type amounts. It then
 * fills the text views and calls showChartData to rebuild the pie chart as shares of the total.
 * Picking a day from the toolbar calendar resets startTime and endTime to that day's bounds and
 * requests again.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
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

public class ScanCashSaleStaResultActivity extends StatcisAbsCommonActivity {
    private String filterDate = null;
    private String startTime;
    private String endTime;
    private SharedPreferences prefs;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    private String username;
    private String password;
    private String shopName;
    private String shopId;
    /**
     * Sent as machine_account_id; together with shopId it selects whose sales are queried.
     */
    private String machineAccountId;
    /**
     * Each payment amount is reset to 0 for every response and then set by the response row with
     * its zhifu_type. It stays 0 when the response has no such row.
     */
    private Float totalAmount;
    private Float cashAmount;
    private Float wechatAmount;
    private Float zhifubaoAmount;
    private Float cardAmount;
    private Float vipAmount;
    private Float shoppingCartAmount;
    private Float customAmount;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.tv_cash_pay)
    TextView tv_cash_pay;
    @BindView(R.id.tv_wechat_pay)
    TextView tv_wechat_pay;
    @BindView(R.id.tv_zhifubao_pay)
    TextView tv_zhifubao_pay;
    @BindView(R.id.tv_card_pay)
    TextView tv_card_pay;
    @BindView(R.id.tv_vip_pay)
    TextView tv_vip_pay;
    @BindView(R.id.tv_gouwu_pay)
    TextView tv_gouwu_pay;
    @BindView(R.id.tv_zidingyi_pay)
    TextView tv_zidingyi_pay;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private MessageDialog loadingDialog;
    /**
     * Slice labels indexed by zhifu_type code, so index 5 labels the custom slice and 6 the
     * shopping-cart slice, matching the switch in onJsonResponse.
     */
    private String[] chartLabels = new String[]{"", "", "", "", "", "", ""};
    /**
     * One callback instance serves every request from requestData; flag 1 marks the sales query,
     * the only flag onJsonResponse acts on.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int flag) {
            Gson gson = new Gson();
            if (flag == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean publicFormatBean = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);
                // Shown again on success because onFailure hides it.
                ll_body.setVisibility(View.VISIBLE);
                // Float.parseFloat throws on a null or non-numeric total, so data.total must
                // always be present in a flag-1 response.
                totalAmount = Float.parseFloat(publicFormatBean.data.total);
                // Reset before the loop so a type missing from this reply shows 0 and not the
                // value from the previous query.
                cashAmount = 0f;
                wechatAmount = 0f;
                zhifubaoAmount = 0f;
                cardAmount = 0f;
                vipAmount = 0f;
                customAmount = 0f;
                shoppingCartAmount = 0f;
                // If two rows share a zhifu_type the later row wins, and codes outside "0" to "6"
                // match no case and are skipped.
                for (int i = 0; i < publicFormatBean.data.rows.size(); i++) {
                    PublicFormatBean.PublicRows rows = publicFormatBean.data.rows.get(i);
                    switch (rows.zhifu_type) {
                        case "0":
                            cashAmount = Float.parseFloat(rows.total_price);
                            break;
                        case "1":
                            wechatAmount = Float.parseFloat(rows.total_price);
                            break;
                        case "2":
                            zhifubaoAmount = Float.parseFloat(rows.total_price);
                            break;
                        case "3":
                            cardAmount = Float.parseFloat(rows.total_price);
                            break;
                        case "4":
                            vipAmount = Float.parseFloat(rows.total_price);
                            break;
                        case "5":
                            customAmount = Float.parseFloat(rows.total_price);
                            break;
                        case "6":
                            shoppingCartAmount = Float.parseFloat(rows.total_price);
                            break;
                    }
                }
                // totalAmount goes through Float.toString, so 100 shows as 100.0 and 1234.5 as
                // 1234.5.
                String htmlString = "<font color='#333333'>扫码收银总营业额<br></font><font color='#fd9600'>" + totalAmount + "元</font>";
                mChart.setCenterText(Html.fromHtml(htmlString));
                mChart.setCenterTextSize(14f);
                // Clear any slice highlighted from the previous data before the chart is rebuilt.
                mChart.highlightValues(null);
                mChart.invalidate();
                // 6 matches the six slices, so a zero total gives each slice 100 / 6 ≈ 16.67 and
                // they come out equal.
                showChartData(6, 100f);
                // String concatenation with a Float prints 0 as 0.0, matching the center text
                // format.
                tv_cash_pay.setText("" + cashAmount);
                tv_wechat_pay.setText("" + wechatAmount);
                tv_zhifubao_pay.setText("" + zhifubaoAmount);
                tv_card_pay.setText("" + cardAmount);
                tv_vip_pay.setText("" + vipAmount);
                tv_zidingyi_pay.setText("" + customAmount);
                tv_gouwu_pay.setText("" + shoppingCartAmount);
            }
        }

        @Override
        public void onObjectFailure(Object response, int flag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int flag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Hides the figures from the last successful query when the request itself fails.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onRetry(int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // LoginActivity is started without finish(), so this screen stays on the back stack.
            startActivity(new Intent(ScanCashSaleStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject o, int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Gets each request's params by putAll; the keys never change, so each request overwrites the
     * previous values.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Opens a fresh loading dialog on BaseActivity.getCurrentActivity() before sending, and each
     * httpCallback method dismisses it if it is still showing.
     */
    private void requestData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "2");
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("machine_account_id", machineAccountId);
        params.put("account_type", "0");
        params.put("url", HttpUrl.getcashersalesta);
        requestParams.putAll(params);
        // The map returned by GetRequest2.old, not params, is what gets sent.
        HashMap<String, String> result = GetRequest2.old(params);
        // Flag 1 routes the reply to the only branch handled in onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, result, HttpUrl.getcashersalesta, httpCallback, 1, this);
    }

    /**
     * Turns the amounts into six slice values; partLength and defaultValue matter only when the
     * total is zero. totalAmount and the amounts are unboxed, so onJsonResponse must have set them
     * first.
     */
    private void showChartData(int partLength, float defaultValue) {
        float cashPart;
        float wechatPayPart;
        float zhifubaoPayPart;
        float cardPayPart;
        float vipPayPart;
        float shoppingCartPayPart;
        float customPayPart;
        // A zero total takes the equal-split branch, which keeps every slice from becoming 0 / 0 =
        // NaN.
        if (totalAmount == 0) {
            cashPart = defaultValue / partLength;
            cardPayPart = cashPart;
            wechatPayPart = cashPart;
            zhifubaoPayPart = cashPart;
            vipPayPart = cashPart;
            shoppingCartPayPart = cashPart;
            customPayPart = cashPart;
        } else {
            // Each slice is a fraction of the total, e.g. cash 50 of total 200 gives 0.25.
            cashPart = cashAmount / totalAmount;
            wechatPayPart = wechatAmount / totalAmount;
            zhifubaoPayPart = zhifubaoAmount / totalAmount;
            cardPayPart = cardAmount / totalAmount;
            vipPayPart = vipAmount / totalAmount;
            customPayPart = customAmount / totalAmount;
            shoppingCartPayPart = shoppingCartAmount / totalAmount;
        }
        // the card share is not shown in the chart
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(cashPart, chartLabels[0]));
        entries.add(new PieEntry(wechatPayPart, chartLabels[1]));
        entries.add(new PieEntry(zhifubaoPayPart, chartLabels[2]));
        entries.add(new PieEntry(vipPayPart, chartLabels[4]));
        entries.add(new PieEntry(shoppingCartPayPart, chartLabels[6]));
        entries.add(new PieEntry(customPayPart, chartLabels[5]));
        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setSliceSpace(0f);
        // Converts 6 dp to pixels: at 480 dpi this is 480 / 160 * 6 = 18 px of shift for a
        // selected slice.
        dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 6);
        // Colors follow the entry order above: cash, wechat, zhifubao, vip, shopping cart, custom.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FF3300"));
        colors.add(Color.parseColor("#44A639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#A04F91"));
        colors.add(Color.parseColor("#FF4081"));
        colors.add(Color.parseColor("#F8A504"));
        dataSet.setColors(colors);
        ChartData<IPieDataSet> chartData = new PieData(dataSet);
        // Slice values are shown through MPAndroidChart's PercentFormatter, which appends a
        // percent sign.
        chartData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        chartData.setValueTextSize(11f);
        chartData.setValueTextColor(Color.WHITE);
        mChart.setData(chartData);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopName = intent.getStringExtra("shop_name");
            shopId = intent.getStringExtra("shop_id");
            machineAccountId = intent.getStringExtra("machine_account_id");
            // An empty or absent end time reuses startTime, so the query runs from startTime to
            // startTime.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            requestData();
        }
    }

    @Override
    public void initView() {
        // setContentView must come before ButterKnife.bind so that the bound IDs exist in the view
        // tree.
        setContentView(R.layout.activity_scancash_order_sta_result);
        ButterKnife.bind(this);
        mToolbar.setTitleText("扫码收银营业额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] values) {
                        // values holds year, month and day; the picked day becomes the range from
                        // its 00:00:00 to 23:59:59.
                        tv_statis_time.setText(values[0] + "年" + values[1] + "月" + values[2] + "日");
                        startTime = values[0] + "-" + values[1] + "-" + values[2] + " 00:00:00";
                        endTime = values[0] + "-" + values[1] + "-" + values[2] + " 23:59:59";
                        requestData();
                    }
                });
            }
        });
        // Shows the range as the Intent gave it, before any calendar pick reformats it.
        tv_statis_time.setText(startTime + "-" + endTime);
        tv_shop_name.setText(shopName);
        // Chart appearance comes from setupPieChart in StatcisAbsCommonActivity; this class
        // supplies only the data.
        setupPieChart(mChart);
        //美食版
        if (BaseApplication.versionType != 1) {
            findViewById(R.id.ll_meishi).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }

}

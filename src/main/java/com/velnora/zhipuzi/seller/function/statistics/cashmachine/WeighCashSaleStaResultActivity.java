/*
 * Shows weighing cash-register sales broken down by payment type, for one shop and one machine
 * account over a period. initData reads the stored credentials and reads the period and ids from
 * the launching Intent, then loadData sends them and resultCallback receives the reply. On success
 * the callback parses the total and the per-type amounts into the Float fields, sets the pie
 * chart's centre text, calls drawPieChart for the slice shares and fills the amount TextViews.
 * Picking a day from the toolbar calendar replaces startTime and endTime with that day's bounds
 * and reloads. When BaseApplication.versionType is not 1, the meal row and its slice are left out.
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
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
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

/**
 * The view fields below are assigned by WeighCashSaleStaResultActivity_ViewBinding when initView
 * calls ButterKnife.bind, and they are null before that call.
 */
public class WeighCashSaleStaResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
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
    @BindView(R.id.tv_zidingyi_pay)
    TextView tv_zidingyi_pay;
    @BindView(R.id.tv_gouwu_pay)
    TextView tv_gouwu_pay;
    @BindView(R.id.tv_meishi_pay)
    TextView tv_meishi_pay;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String startTime;
    private String endTime;
    private String shopName;
    private String shopId;
    private String machineAccountId;
    private MessageDialog loadingDialog;
    private String pendingText = null;
    /**
     * Seven empty labels indexed like the payment values, so the slices carry no names.
     */
    private String[] pieLabels = {"", "", "", "", "", "", ""};
    /**
     * These are filled only by onJsonResponse, and drawPieChart unboxes them, so drawPieChart must
     * run after they are set.
     */
    private Float totalRevenue;
    private Float cashPay;
    private Float wechatPay;
    private Float zhifubaoPay;
    private Float cardPay;
    private Float vipPay;
    private Float customPay;
    private Float shoppingPay;
    private Float mealPay;

    /**
     * Collects the parameters of every loadData call; putAll overwrites existing keys, so it holds
     * the latest request's values.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Shows a loading dialog and requests the statistics for the current credentials, period, shop
     * and machine account; the reply comes back through resultCallback.
     */
    private void loadData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("username", username);
        parameters.put("password", password);
        parameters.put("type", "3");
        parameters.put("start_time", startTime);
        parameters.put("end_time", endTime);
        parameters.put("shop_id", shopId);
        parameters.put("machine_account_id", machineAccountId);
        parameters.put("account_type", "0");
        parameters.put("url", HttpUrl.getcashersalesta);
        requestParams.putAll(parameters);
        // The map that is actually sent is built from parameters by GetRequest2.old, not from
        // requestParams.
        HashMap<String, String> map = GetRequest2.old(parameters);
        // Request code 1 is the value that case 1 in onJsonResponse matches, so changing one means
        // changing the other.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getcashersalesta, resultCallback, 1, this);
    }

    private HttpCallback resultCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int method, Exception e) {
            // Each handler dismisses the dialog only if it exists and is still showing, so a
            // second callback for the same request does not dismiss it twice.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The results body is hidden on failure, so figures from an earlier load are not left
            // on screen.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject response, int method) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int method) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens LoginActivity without finishing this screen.
            startActivity(new Intent(WeighCashSaleStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int method) {
            Gson gson = new Gson();
            switch (method) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Float.parseFloat throws on a null or non-numeric total or total_price, so
                    // the reply must carry numeric strings.
                    PublicFormatBean bean = gson.fromJson(response.toString(), PublicFormatBean.class);
                    ll_body.setVisibility(View.VISIBLE);
                    totalRevenue = Float.parseFloat(bean.data.total);
                    // All eight amounts are reset first, so a payment type missing from this reply
                    // shows 0 instead of the previous load's figure.
                    cashPay = wechatPay = zhifubaoPay = cardPay = vipPay = customPay = shoppingPay = mealPay = 0f;
                    for (int i = 0; i < bean.data.rows.size(); i++) {
                        PublicFormatBean.PublicRows object = bean.data.rows.get(i);
                        // Codes 0 to 6 and 8 each map to one field, and any other code, 7
                        // included, is ignored; if a code repeats, the last row's amount is kept.
                        switch (object.zhifu_type) {
                            case "0":
                                cashPay = Float.parseFloat(object.total_price);
                                break;
                            case "1":
                                wechatPay = Float.parseFloat(object.total_price);
                                break;
                            case "2":
                                zhifubaoPay = Float.parseFloat(object.total_price);
                                break;
                            case "3":
                                cardPay = Float.parseFloat(object.total_price);
                                break;
                            case "4":
                                vipPay = Float.parseFloat(object.total_price);
                                break;
                            case "5":
                                customPay = Float.parseFloat(object.total_price);
                                break;
                            case "6":
                                shoppingPay = Float.parseFloat(object.total_price);
                                break;
                            case "8":
                                mealPay = Float.parseFloat(object.total_price);
                                break;
                        }
                    }

                    // The total is joined in through Float's string form, so a total of 250
                    // appears as 250.0.
                    String text = "<font color='#333333'>称重总营业额<br></font><font color='#fd9600'>" + totalRevenue + "元</font>";
                    mChart.setCenterText(Html.fromHtml(text));
                    mChart.setCenterTextSize(14f);
                    mChart.highlightValues(null);
                    mChart.invalidate();

                    // Count and range only matter when the total is zero, and then each slice gets
                    // 100/7 (or 100/6 without the meal slice).
                    drawPieChart(7, 100f);

                    // Concatenating with an empty string prints the Float's string form, such as
                    // 12.0 for a whole amount.
                    tv_cash_pay.setText("" + cashPay);
                    tv_wechat_pay.setText("" + wechatPay);
                    tv_zhifubao_pay.setText("" + zhifubaoPay);
                    tv_card_pay.setText("" + cardPay);
                    tv_vip_pay.setText("" + vipPay);
                    tv_zidingyi_pay.setText("" + customPay);
                    tv_gouwu_pay.setText("" + shoppingPay);
                    tv_meishi_pay.setText("" + mealPay);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object data, int method, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    };


    @Override
    public void initData() {
        // Missing stored credentials fall back to empty strings.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Intent intent = getIntent();
        // With no Intent nothing is requested.
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopName = intent.getStringExtra("shop_name");
            shopId = intent.getStringExtra("shop_id");
            machineAccountId = intent.getStringExtra("machine_account_id");


            // A missing end time means a one-day query, so the end is set equal to the start.
            if (TextUtils.isEmpty(endTime)) {//日常规统计
                endTime = startTime;
            }
            loadData();
        }
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_scancash_order_sta_result);
        ButterKnife.bind(this);
        mToolbar.setTitleText("称重收银营业额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new StatcisAbsCommonActivity.ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] data) {
                        // The year, month and day strings are shown as picked, with no zero
                        // padding added.
                        tv_statis_time.setText("" + data[0] + "年" + data[1] + "月" + data[2] + "日");

                        // The query covers the whole chosen day, from 00:00:00 to 23:59:59.
                        startTime = data[0] + "-" + data[1] + "-" + data[2] + " " + "00:00:00";
                        endTime = data[0] + "-" + data[1] + "-" + data[2] + " " + "23:59:59";
                        loadData();

                    }
                });
            }
        });
        // Shows the raw start and end strings as they stand when initView runs.
        tv_statis_time.setText(startTime + "-" + endTime);

        tv_shop_name.setText(shopName);

        setupPieChart(mChart);
        if (BaseApplication.versionType != 1) {
            // Hides the meal row when versionType is not 1; drawPieChart drops the matching slice
            // and colour.
            findViewById(R.id.ll_meishi).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The chart turns each amount into a share of the total, and the pie sizes its slices from
     * those shares.
     */
    private void drawPieChart(int count, float range) {
        if (BaseApplication.versionType != 1) {
            // One slice fewer when the meal slice is omitted, so the zero-total share below stays
            // range/count.
            count = count - 1;
        }
        // A share is amount divided by total, so cash 50 of a 200 total gives 0.25; a zero total
        // gives every slice range/count, for example 100/7 ≈ 14.29, so the slices come out equal.
        float value0 = totalRevenue == 0f ? range / count : cashPay / totalRevenue;
        float value1 = totalRevenue == 0f ? range / count : wechatPay / totalRevenue;
        float value2 = totalRevenue == 0f ? range / count : zhifubaoPay / totalRevenue;
        float value3 = totalRevenue == 0f ? range / count : cardPay / totalRevenue;
        float value4 = totalRevenue == 0f ? range / count : vipPay / totalRevenue;
        float value5 = totalRevenue == 0f ? range / count : customPay / totalRevenue;
        float value6 = totalRevenue == 0f ? range / count : shoppingPay / totalRevenue;
        float value7 = totalRevenue == 0f ? range / count : mealPay / totalRevenue;

        // Entries and colours are added in the same conditional order so that each slice keeps its
        // intended colour by index.
        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(value0, pieLabels[0]));//现金收银
        entries.add(new PieEntry(value1, pieLabels[1]));//微信收银
        entries.add(new PieEntry(value2, pieLabels[2]));//支付宝收银
        entries.add(new PieEntry(value4, pieLabels[4]));//会员支付
        entries.add(new PieEntry(value6, pieLabels[6]));//购物卡支付
        if (BaseApplication.versionType == 1) {
            // Added only when versionType is 1, which pairs with the extra colour added further
            // down.
            entries.add(new PieEntry(value7, pieLabels[6]));//餐饮抵值卡支付
        }
        entries.add(new PieEntry(value5, pieLabels[5]));//自定义收银
        // 饼状图数据集
        PieDataSet pieDataSet = new PieDataSet(entries, " ");
        pieDataSet.setSliceSpace(0f);
        // densityDpi/160 is the dp scale, so the selection shift is 6 dp; at 480 dpi that gives 18
        // px.
        pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 6);
        // 为PieChart的Item设置颜色
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#FF3300"));
        colors.add(Color.parseColor("#44A639"));
        colors.add(Color.parseColor("#07A0E4"));//蓝色
        colors.add(Color.parseColor("#A04F91"));//紫色
        colors.add(Color.parseColor("#FF4081"));//粉色
        if (BaseApplication.versionType == 1) {
            colors.add(Color.parseColor("#003366"));//沅蓝
        }
        colors.add(Color.parseColor("#F8A504"));//黄色

        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        // PercentFormatter prints each slice value with a percent sign.
        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);

        mChart.setData(pieData);
        // Clears any highlighted slice left over from a previous data set before redrawing.
        mChart.highlightValues(null);
        mChart.invalidate();

    }

}

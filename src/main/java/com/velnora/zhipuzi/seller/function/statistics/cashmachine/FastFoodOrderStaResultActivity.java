/*
 * Shows order statistics for one shop over a time range, broken down by payment type. initData
 * reads the login from preferences and the range from the starting intent, then loadOrderStats
 * sends request id 1. The shared requestCallback parses that reply into the count fields, fills
 * the text views and calls setChartData to redraw the pie chart. initView reads state that
 * initData sets. Picking a day from the toolbar calendar replaces the range with that whole day
 * and repeats the same request.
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

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收银订单统计结果
 */

public class FastFoodOrderStaResultActivity extends StatcisAbsCommonActivity {

    /**
     * Request parameters. endTime falls back to startTime when the intent gives none, and a
     * calendar pick overwrites both.
     */
    private String startTime;
    private String endTime;
    private String username;
    private String password;
    private String shopName;
    private String shopId;
    private String machineAccountId;

    /**
     * These counts are filled from the rows of request 1 and read by setChartData. Each
     * response sets them to zero before its rows are read.
     */
    private int totalOrders;
    private int cashCount;
    private int wechatCount;
    private int alipayCount;
    private int cardCount;
    private int vipCount;
    private int customCount;
    private int shoppingCount;
    private int mealCount;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;//门店名
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.tv_cash_pay)
    TextView tv_cash_pay;//现金支付量
    @BindView(R.id.tv_wechat_pay)
    TextView tv_wechat_pay;//微信支付量
    @BindView(R.id.tv_zhifubao_pay)
    TextView tv_zhifubao_pay;//支付宝支付量
    @BindView(R.id.tv_card_pay)
    TextView tv_card_pay;//刷卡支付量
    @BindView(R.id.tv_vip_pay)
    TextView tv_vip_pay;//会员卡支付量
    @BindView(R.id.tv_gouwu_pay)
    TextView tv_gouwu_pay;//购物卡支付量
    @BindView(R.id.tv_meishi_pay)
    TextView tv_meishi_pay;//美食卡支付量
    @BindView(R.id.tv_zidingyi_pay)
    TextView tv_zidingyi_pay;//自定义支付量
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    private String[] chartLabels = new String[]{"", "", "", "", "", "", ""};

    /**
     * A new dialog replaces this one on each load. Every callback path dismisses it only if it is
     * still showing.
     */
    private MessageDialog loadingDialog;

    private SharedPreferences preferences;

    /**
     * Receives every reply to the request that loadOrderStats sends with id 1.
     */
    private HttpCallback requestCallback= new HttpCallback() {
        @Override
        public void onObjectFailure(Object response, int requestId, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestId, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestId) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            switch (requestId) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean bean = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);
                    ll_body.setVisibility(View.VISIBLE);
                    // total and each total_number must be decimal integer strings, or
                    // Integer.parseInt throws here.
                    totalOrders = Integer.parseInt(bean.data.total);
                    cashCount = wechatCount = alipayCount = cardCount = vipCount = customCount = shoppingCount = mealCount = 0;
                    for (int i = 0; i < bean.data.rows.size(); i++) {
                        PublicFormatBean.PublicRows publicRows = bean.data.rows.get(i);
                        // Each row's payment code selects one counter. A code that is not listed,
                        // such as "7", changes nothing, and a repeated code overwrites the earlier
                        // value rather than adding to it. Example: rows ("0","12") and ("2","5")
                        // give cashCount 12, alipayCount 5 and 0 for all the others.
                        switch (publicRows.zhifu_type) {
                            case "0"://现金支付
                                cashCount = Integer.parseInt(publicRows.total_number);
                                break;
                            case "1"://微信支付
                                wechatCount = Integer.parseInt(publicRows.total_number);
                                break;
                            case "2"://支付宝
                                alipayCount = Integer.parseInt(publicRows.total_number);
                                break;
                            case "3"://刷卡
                                cardCount = Integer.parseInt(publicRows.total_number);
                                break;
                            case "4"://会员卡
                                vipCount = Integer.parseInt(publicRows.total_number);
                                break;
                            case "5"://自定义支付
                                customCount = Integer.parseInt(publicRows.total_number);
                                break;
                            case "6"://购物卡
                                shoppingCount = Integer.parseInt(publicRows.total_number);
                                break;
                            case "8"://美食卡
                                mealCount = Integer.parseInt(publicRows.total_number);
                                break;
                        }
                    }
                    String centrBuffer;
                    // The centre label depends on the version_type preference string, while
                    // setChartData and initView's meal-row check use BaseApplication.versionType
                    // instead.
                    if ("1".equals(preferences.getString("version_type",""))){
                        centrBuffer = "<font color='#333333'>点单收银总订单数<br>" +
                                "</font><font color='#fd9600'>" + totalOrders + "</font>";
                    }else {
                        centrBuffer = "<font color='#333333'>商品收银总订单数<br>" +
                                "</font><font color='#fd9600'>" + totalOrders + "</font>";
                    }

                    // Html.fromHtml turns the two font spans into styled text: a grey caption
                    // above the total in orange.
                    mChart.setCenterText(Html.fromHtml(centrBuffer));
                    mChart.setCenterTextSize(14f);
                    mChart.highlightValues(null);
                    mChart.invalidate();
                    // The counts must already be set at this point, since setChartData reads them
                    // straight from the fields; it is called with 7 slices and range 100.
                    setChartData(7, 100);
                    tv_cash_pay.setText(cashCount+"");
                    tv_wechat_pay.setText(wechatCount+"");
                    tv_zhifubao_pay.setText(alipayCount+"");
                    tv_card_pay.setText(cardCount+"");
                    tv_vip_pay.setText(vipCount+"");
                    tv_zidingyi_pay.setText(customCount+"");
                    tv_gouwu_pay.setText(shoppingCount+"");
                    tv_meishi_pay.setText(mealCount+"");

                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestId) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(FastFoodOrderStaResultActivity.this, LoginActivity.class));
        }


    };

    /**
     * Collects the parameters of each load; later loads overwrite the same keys.
     */
    private Map<String, String> requestParams = new HashMap<>();


    /**
     * Shows a loading dialog, then sends the statistics query built from the current fields. type
     * and account_type are fixed at "1" and "0", and the url is sent both as a parameter and as
     * the request target.
     */
    private void loadOrderStats() {

        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "1");
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("machine_account_id", machineAccountId);
        params.put("account_type", "0");
        params.put("url", HttpUrl.getcasherordersta);
        requestParams.putAll(params);
        HashMap<String, String> get_params = GetRequest2.old(params);
        // Request id 1 is the id that onJsonResponse matches; replies with any other id are
        // ignored there.
        OkhttpUtils.getInstance().excuteOnUiThread(10, get_params, HttpUrl.getcasherordersta, requestCallback, 1, this);

    }

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        Intent intent = getIntent();
        // With no intent, nothing is loaded and the time fields stay null.
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopName = intent.getStringExtra("shop_name");
            shopId = intent.getStringExtra("shop_id");
            machineAccountId = intent.getStringExtra("machine_account_id");
            // When the end time is empty or missing, the start time is used for both ends of the
            // range.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            loadOrderStats();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_scancash_order_sta_result2);
        ButterKnife.bind(this);
        if ("1".equals(preferences.getString("version_type",""))){
            mToolbar.setTitleText("点单收银订单统计");
        }else {
            mToolbar.setTitleText("商品收银订单统计");
        }
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The popup returns the year, month and day strings in that order, and both the
                // label and the range are rebuilt from them.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        // The range covers that whole day, from 00:00:00 to 23:59:59, and the
                        // query runs again.
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadOrderStats();
                    }
                });
            }
        });
        // Shows the raw start and end strings joined by a hyphen until a calendar pick replaces
        // them.
        tv_statis_time.setText(startTime + "-" + endTime);
        tv_shop_name.setText(shopName);
        setupPieChart(mChart);
        // Outside version type 1 the meal-card row is hidden, matching the slice that setChartData
        // leaves out.
        if (BaseApplication.versionType!=1){
            findViewById(R.id.ll_meishi).setVisibility(View.GONE);
        }
    }


    /**
     * Builds one pie slice per payment type from the count fields. When totalOrders is 0, every
     * slice gets range/count, so the chart shows equal parts. Otherwise each slice is its count
     * divided by totalOrders: for example, 30 cash orders out of 120 give 0.25.
     */
    private void setChartData(int count, float range) {
        // Outside version type 1 the meal slice is dropped, so count goes from 7 to 6 and the
        // equal share grows from 100/7 ≈ 14.29 to 100/6 ≈ 16.67.
        if (BaseApplication.versionType!=1)count--;
        float mult = range;
        float swf, wcf, zff, hyf, gwf, mfs, zdf;
        if (totalOrders==0){
            swf= mult/count;
            wcf=mult/count;
            zff=mult/count;
            hyf=mult/count;
            gwf=mult/count;
            mfs = mult/count;
            zdf=mult/count;
        }
        else {
            swf= (float) cashCount / totalOrders;
            wcf= (float) wechatCount / totalOrders;
            zff= (float) alipayCount / totalOrders;
            hyf= (float) vipCount / totalOrders;
            gwf= (float) shoppingCount / totalOrders;
            mfs = (float) mealCount / totalOrders;
            zdf= (float) customCount / totalOrders;
        }
        // The slices are ordered cash, WeChat, Alipay, member card, shopping card, meal card when
        // present, then custom. The colour list below follows the same order under the same
        // version check, so the two lists must change together.
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        yVals1.add(new PieEntry(swf, chartLabels[0]));
        yVals1.add(new PieEntry(wcf, chartLabels[1]));
        yVals1.add(new PieEntry(zff, chartLabels[2]));
        yVals1.add(new PieEntry(hyf, chartLabels[4]));
        yVals1.add(new PieEntry(gwf, chartLabels[6]));
        if (BaseApplication.versionType==1)yVals1.add(new PieEntry(mfs, chartLabels[6]));
        yVals1.add(new PieEntry(zdf, chartLabels[5]));

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals1, " ");
        dataSet.setSliceSpace(0f);
        // The highlight shift is 6 dp converted to pixels: at 480 dpi it is 480/160*6 = 18.
        dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 6f);
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#FF3300"));
        colors.add(Color.parseColor("#44A639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#A04F91"));
        colors.add(Color.parseColor("#FF4081"));
        if (BaseApplication.versionType==1)colors.add(Color.parseColor("#003366"));
        colors.add(Color.parseColor("#F8A504"));
        dataSet.setColors(colors);

        com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> pieData = new PieData(dataSet);
        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        // Setting the data, then clearing highlights and invalidating, redraws the chart with no
        // slice selected.
        mChart.setData(pieData);

        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows how many scan-to-pay cashier orders a shop's machine took in a time range, split by
 * payment type, as a pie chart plus one count per type. initData reads the saved credentials and
 * the range, shop and machine from the launching intent, then requestData posts them.
 * requestCallback parses a tag 1 reply into the count fields, and drawPieChart turns those counts
 * into slices. Picking a day from the toolbar calendar resets the range to that whole day and
 * repeats the request. The failure, retry and success callbacks each dismiss the loading dialog,
 * and onFailure also hides the result body.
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
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import com.google.gson.Gson;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 扫码收银订单查询
 */

public class ScanCashOrderStaResultActivity extends StatcisAbsCommonActivity {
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
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String startTime;//进入界面的时间条件
    /**
     * Set to startTime by initData when the intent gives no end time; the calendar sets it to the
     * last second of the chosen day.
     */
    private String endTime;
    private String shopName;
    private String shopId;
    private String machineAccountId;

    /**
     * requestData replaces this with a new dialog on each call; callbacks check isShowing before
     * dismissing, so a dialog that is already closed is left alone.
     */
    private MessageDialog loadingDialog;
    private String message = null;
    private int cashCount;//现金
    private int wechatCount;//微信
    private int alipayCount;//支付宝
    private int cardCount;//刷卡
    private int vipCount;//会员卡
    private int customCount;//自定义支付
    private int shoppingCount;//扫码购物

    /**
     * Parsed from data.total. It is both the number in the chart's center and the divisor for
     * every slice, and a value of 0 makes drawPieChart draw equal slices.
     */
    private int totalOrders;//总订单数
    /**
     * Slice labels, indexed like the zhifu_type codes 0 to 6; drawPieChart reads every index
     * except 3.
     */
    private String[] payTypeLabels = new String[]{"", "", "", "", "", "",""};

    @Override
    public void onClick(View view) {

    }

    private Map<String, String> requestParams = new HashMap<>();


    @Override
    public void initData() {
        // Username and password come from the app's shared preferences and are sent with every
        // statistics request.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Intent intent = getIntent();
        // Without a launching intent no request is made and the count fields keep their defaults
        // of zero.
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopName=intent.getStringExtra("shop_name");
            shopId=intent.getStringExtra("shop_id");
            machineAccountId=intent.getStringExtra("machine_account_id");
            // An empty or missing end time makes the range start and end at startTime.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            requestData();
        }
    }

    private void requestData() {

        // Built on the current foreground activity and shown until one of requestCallback's
        // methods dismisses it.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();

        params.put("username", username);
        params.put("password", password);
        params.put("type", "2");
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id",shopId);
        params.put("machine_account_id",machineAccountId);
        params.put("account_type", "0");
        params.put("url", HttpUrl.getcasherordersta);
        requestParams.putAll(params);

        HashMap<String, String> requestParams = GetRequest2.old(params);
        // The reply is delivered to requestCallback, whose onJsonResponse acts only on tag 1.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getcasherordersta, requestCallback, 1, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            // On a network failure the dialog closes and the whole result body is hidden, so
            // counts from an earlier query are not left on screen.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject result, int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The user is sent to LoginActivity; finish is not called, so this activity stays on
            // the back stack.
            startActivity(new Intent(ScanCashOrderStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jObject, int tag) {
            Gson gson = new Gson();

            switch (tag) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // data.total and each row's total_number are strings turned into ints below,
                    // so a non-numeric value throws NumberFormatException.
                    PublicFormatBean mFormat = gson.fromJson(jObject.toString(), PublicFormatBean.class);
                    // Shown again here because onFailure may have hidden it after an earlier
                    // request.
                    ll_body.setVisibility(View.VISIBLE);
                    totalOrders=Integer.parseInt(mFormat.data.total);
                    // pay types missing from this result must not keep the previous query's counts
                    cashCount = wechatCount = alipayCount = cardCount = vipCount = customCount = shoppingCount = 0;
                    for (int i = 0; i < mFormat.data.rows.size(); i++) {
                        PublicFormatBean.PublicRows rows = mFormat.data.rows.get(i);
                        // Each row sets one count by its zhifu_type code. A later row with the
                        // same code overwrites the count rather than adding to it, and unknown
                        // codes are ignored.
                        switch (rows.zhifu_type) {
                            case "0":
                                cashCount=Integer.parseInt(rows.total_number);
                                break;
                            case "1":
                                wechatCount=Integer.parseInt(rows.total_number);
                                break;
                            case "2":
                                alipayCount=Integer.parseInt(rows.total_number);
                                break;
                            case "3":
                                cardCount=Integer.parseInt(rows.total_number);
                                break;
                            case "4":
                                vipCount=Integer.parseInt(rows.total_number);
                                break;
                            case "5":
                                customCount=Integer.parseInt(rows.total_number);
                                break;
                            case "6":
                                shoppingCount = Integer.parseInt(rows.total_number);
                                break;
                        }
                    }
                    //设置中间的文字和颜色
                    String centerText="<font color='#333333'>扫码收银总订单数<br></font>" +
                            "<font color='#fd9600'>"+totalOrders+"</font>";
                    // Html.fromHtml renders the two font tags as a gray label line with the total
                    // below it in orange.
                    mChart.setCenterText(Html.fromHtml(centerText));
                    mChart.setCenterTextSize(14f);
                    mChart.highlightValues(null);
                    mChart.invalidate();
                    // Six slices; when there are no orders, 100 is split evenly among them.
                    drawPieChart(6, 100f);

                    // The text rows show raw counts, including cardCount, which the chart leaves
                    // out.
                    tv_cash_pay.setText(cashCount + "");
                    tv_wechat_pay.setText(wechatCount+"");
                    tv_zhifubao_pay.setText(alipayCount+"");
                    tv_card_pay.setText(cardCount+"");
                    tv_vip_pay.setText(vipCount+"");
                    tv_zidingyi_pay.setText(customCount+"");
                    tv_gouwu_pay.setText(shoppingCount+"");
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onObjectFailure(Object result, int tag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Builds one slice per charted payment type from the count fields and totalOrders, then
     * replaces the chart's data and redraws it. Slice values are fractions of totalOrders, so they
     * add up to 1 only when no orders are card payments.
     */
    private void drawPieChart(int splitNum, float totalValue) {
        float cashPrice, wechatPrice, zhifubaoPrice, vipPrice, customPrice,gouwuPrice;
        // With no orders every slice gets totalValue / splitNum, for example 100 / 6 ≈ 16.67, so
        // an empty day still draws six equal slices instead of dividing by zero.
        if (totalOrders == 0) {
            cashPrice = wechatPrice = zhifubaoPrice = gouwuPrice=vipPrice = customPrice = totalValue / splitNum;
        } else {
            // Otherwise each slice is its count over the total; for example, 3 cash orders out of
            // 12 give 0.25.
            cashPrice = cashCount / (float) totalOrders ;
            wechatPrice = wechatCount / (float) totalOrders ;
            zhifubaoPrice = alipayCount / (float) totalOrders ;
            vipPrice = vipCount / (float) totalOrders;
            customPrice = customCount / (float) totalOrders;
            gouwuPrice = shoppingCount / (float) totalOrders ;
        }


        // card payments get no slice
        ArrayList<PieEntry> yValues = new ArrayList<>();
        yValues.add(new PieEntry(cashPrice, payTypeLabels[0]));
        yValues.add(new PieEntry(wechatPrice, payTypeLabels[1]));
        yValues.add(new PieEntry(zhifubaoPrice, payTypeLabels[2]));
        yValues.add(new PieEntry(vipPrice, payTypeLabels[4]));
        yValues.add(new PieEntry(customPrice, payTypeLabels[5]));
        yValues.add(new PieEntry(gouwuPrice, payTypeLabels[6]));


        PieDataSet dataSet = new PieDataSet(yValues, " ");
        dataSet.setSliceSpace(0f);
        // densityDpi / 160 is the screen's density scale. For example, 480 dpi gives 3.0, so the
        // selection shift is 6 dp, which is 18 pixels here.
        int dpi = getResources().getDisplayMetrics().densityDpi;
        float density = dpi / 160f;
        dataSet.setSelectionShift(density * 6);

        // Colors are applied to the entries in order: cash, WeChat, Alipay, member card, custom,
        // scan shopping. Keep both lists the same length and order.
        ArrayList<Integer> color = new ArrayList<>();
        color.add(Color.parseColor("#FF3300"));
        color.add(Color.parseColor("#44A639"));
        color.add(Color.parseColor("#07A0E4"));
        color.add(Color.parseColor("#A04F91"));
        color.add(Color.parseColor("#FF4081"));
        color.add(Color.parseColor("#F8A504"));
        dataSet.setColors(color);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clearing highlights after setData means no slice stays selected from the previous
        // query's data.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void initView() {
        // The layout must be set and bound before any bound field below is used.
        setContentView(R.layout.activity_scancash_order_sta_result2);
        ButterKnife.bind(this);
        mToolbar.setTitleText("扫码收银订单统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The popup returns the year, month and day as strings in result[0], result[1] and
                // result[2].
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {

                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        // The chosen day becomes a full-day range from 00:00:00 to 23:59:59, and
                        // the query reruns with the same shop and machine.
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        requestData();
                    }
                });

            }
        });
        // These header texts read startTime, endTime and shopName, which initData fills from the
        // intent.
        tv_statis_time.setText(startTime + "-" + endTime);
        tv_shop_name.setText(shopName);
        setupPieChart(mChart);
        findViewById(R.id.ll_meishi).setVisibility(View.GONE);
    }
}

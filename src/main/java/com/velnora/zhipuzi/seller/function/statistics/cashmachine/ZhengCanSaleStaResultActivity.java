/*
 * Shows the dine-in sales total for one shop and period, split by payment method, as a pie chart
 * and a row of amounts. initView inflates and binds the views, sets up the toolbar and the chart,
 * and hides the meal row when versionType is not 1. initData reads the saved credentials and the
 * Intent extras, then calls loadSalesData. The response to request id 1 resets and refills the
 * per-method totals, then redraws the chart and the text views. Picking a day from the toolbar
 * calendar replaces the time range with that whole day and reloads.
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
 * Calls showCalendarPopup, setupPieChart and ResultCallback without defining them here, so they
 * come from StatcisAbsCommonActivity.
 */
public class ZhengCanSaleStaResultActivity extends StatcisAbsCommonActivity {

    /**
     * Filled by ButterKnife.bind in initView through the generated _ViewBinding class; every bound
     * field is null before that call.
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_gouwu_pay)
    TextView tv_gouwu_pay;
    @BindView(R.id.tv_zhifubao_pay)
    TextView tv_zhifubao_pay;
    @BindView(R.id.tv_wechat_pay)
    TextView tv_wechat_pay;
    @BindView(R.id.tv_card_pay)
    TextView tv_card_pay;
    @BindView(R.id.tv_vip_pay)
    TextView tv_vip_pay;
    @BindView(R.id.tv_cash_pay)
    TextView tv_cash_pay;
    @BindView(R.id.tv_zidingyi_pay)
    TextView tv_zidingyi_pay;
    @BindView(R.id.tv_meishi_pay)
    TextView tv_meishi_pay;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Username and password are read from preferences in initData and sent in the body of every
     * request.
     */
    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Come from the Intent extras, or from the calendar as "Y-M-D 00:00:00" and "Y-M-D 23:59:59"
     * for one chosen day.
     */
    private String startTime;
    private String endTime;
    private String shopName;
    private String shopId;
    private String machineAccountId;
    /**
     * A new dialog is created and shown on each load; every callback path dismisses it if it is
     * still showing.
     */
    private MessageDialog loadingDialog;


    /**
     * Each payment total is reset to zero on every load and then set only when the response has a
     * row with that payment code.
     */
    private Float totalSales;
    private Float cashTotal;
    private Float wechatTotal;
    private Float alipayTotal;
    private Float cardTotal;
    private Float vipTotal;
    private Float shoppingTotal;
    private Float customTotal;
    private Float mealTotal;
    private String tempText = null;
    private String[] labels = new String[]{"", "", "", "", "", "", ""};
    /**
     * Shared by every request this screen sends; only onJsonResponse checks the id, and it acts
     * only on id 1.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject json, int id) {
            Gson gson = new Gson();
            if (id == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean bean = gson.fromJson(json.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                // The total arrives as a string, so a value that is not numeric throws
                // NumberFormatException before any view is updated.
                totalSales = Float.parseFloat(bean.data.total);
                // The reset stops a payment code that is missing from this response from keeping
                // the amount of the previous load, for example after a new day is picked.
                cashTotal = wechatTotal = alipayTotal = cardTotal = vipTotal = shoppingTotal = customTotal = mealTotal = 0f;


                // Each row holds one payment code; a later row with the same code replaces the
                // earlier value, and codes without a case, such as "7", are ignored.
                for (int i = 0; i < bean.data.rows.size(); i++) {
                    PublicFormatBean.PublicRows rows = bean.data.rows.get(i);
                    switch (rows.zhifu_type) {
                        case "0"://现金
                            cashTotal = Float.parseFloat(rows.total_price);
                            break;
                        case "1"://微信
                            wechatTotal = Float.parseFloat(rows.total_price);
                            break;
                        case "2"://支付宝
                            alipayTotal = Float.parseFloat(rows.total_price);
                            break;
                        case "3"://卡
                            cardTotal = Float.parseFloat(rows.total_price);
                            break;
                        case "4"://会员
                            vipTotal = Float.parseFloat(rows.total_price);
                            break;
                        case "5"://自定义
                            customTotal = Float.parseFloat(rows.total_price);
                            break;
                        case "6"://购物
                            shoppingTotal = Float.parseFloat(rows.total_price);
                            break;
                        case "8"://美食
                            mealTotal = Float.parseFloat(rows.total_price);
                            break;
                    }
                }
                // The label is grey and the amount orange, with a line break between them; a total
                // of 1234.5 shows "1234.5元".
                String centerText = "<font color='#333333'>正餐收银总营业额<br></font><font color='#fd9600'>" + String.valueOf(totalSales) + "元</font>";
                mChart.setCenterText(Html.fromHtml(centerText));
                mChart.setCenterTextSize(14);
                mChart.highlightValues(null);
                mChart.invalidate();
                // Seven is the full slice count, and 100 is split evenly among the slices only
                // when the total is zero.
                drawPieChart(7, 100);
                tv_cash_pay.setText("" + String.valueOf(cashTotal));
                tv_wechat_pay.setText("" + String.valueOf(wechatTotal));
                tv_zhifubao_pay.setText("" + String.valueOf(alipayTotal));
                tv_card_pay.setText("" + String.valueOf(cardTotal));
                tv_vip_pay.setText("" + String.valueOf(vipTotal));
                tv_zidingyi_pay.setText("" + String.valueOf(customTotal));
                tv_gouwu_pay.setText("" + String.valueOf(shoppingTotal));
                tv_meishi_pay.setText("" + String.valueOf(mealTotal));
            }
        }

        @Override
        public void onObjectFailure(Object response, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The result area is hidden on a network failure, so values from an earlier load are
            // not left on screen.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens the login screen instead of retrying the request here.
            startActivity(new Intent(ZhengCanSaleStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    private Map<String, String> params = new HashMap<>();

    /**
     * Shows the loading dialog, builds the form fields from the current credentials, time range,
     * shop and account, and sends them with request id 1 so the shared callback fills the screen.
     */
    private void loadSalesData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("username", username);
        infoMap.put("password", password);
        infoMap.put("type", "5");
        infoMap.put("start_time", startTime);
        infoMap.put("end_time", endTime);
        infoMap.put("shop_id", shopId);
        infoMap.put("machine_account_id", machineAccountId);
        infoMap.put("account_type", "0");
        infoMap.put("url", HttpUrl.getcashersalesta);

        // putAll keeps keys from earlier loads and overwrites keys with the same name, so params
        // holds the most recent request fields.
        params.putAll(infoMap);
        HashMap<String, String> map = GetRequest2.old(infoMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getcashersalesta, callback, 1, this);
    }

    @Override
    public void onClick(View s) {
    }


    /**
     * value is the slice count and xValue the amount shared out when there are no sales; when
     * versionType is not 1 the count drops to 6, so each equal slice is 100/6 ≈ 16.67 instead of
     * 100/7 ≈ 14.29.
     */
    private void drawPieChart(int value, float xValue) {
        if (BaseApplication.versionType != 1) {
            value = value - 1;
        }
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        float val1;
        float val2;
        float val3;
        float val4;
        float val5;
        float val6;
        float val7;
        // Unboxes totalSales. With no sales, equal slices keep the chart from being empty;
        // otherwise each slice is its share of the total, so cash 50 of 200 gives 0.25.
        if (totalSales == 0) {
            val1 = (xValue / value);
            val2 = val3 = val4 = val5 = val6 = val7 = val1;
        } else {
            val1 = cashTotal / totalSales;
            val2 = wechatTotal / totalSales;
            val3 = alipayTotal / totalSales;
            val4 = cardTotal / totalSales;
            val5 = vipTotal / totalSales;
            val6 = customTotal / totalSales;
            val7 = shoppingTotal / totalSales;
            val4 = mealTotal / totalSales;
        }


        // Colours are matched to slices by index, so the entries here and the colour list below
        // must grow in step: five fixed, one more when versionType is 1, then one last entry,
        // giving 6 or 7 of each.
        yVals.add(new PieEntry(val1, labels[0]));
        yVals.add(new PieEntry(val2, labels[1]));
        yVals.add(new PieEntry(val3, labels[2]));
        yVals.add(new PieEntry(val5, labels[4]));
        yVals.add(new PieEntry(val7, labels[6]));
        if (BaseApplication.versionType == 1) {
            yVals.add(new PieEntry(val4, labels[6]));
        }

        yVals.add(new PieEntry(val6, labels[5]));

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals, " ");
        dataSet.setSliceSpace(0);
        // Scales a 6dp highlight offset to pixels, since densityDpi/160 is the dp factor; at 480
        // dpi the offset is 18 px.
        dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 6f);

        // add many colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#FF3300"));//橙色
        colors.add(Color.parseColor("#44A639"));//绿色
        colors.add(Color.parseColor("#07A0E4"));//蓝色
        colors.add(Color.parseColor("#A04F91"));//紫色
        colors.add(Color.parseColor("#FF4081"));//粉色
        if (BaseApplication.versionType == 1) {
            colors.add(Color.parseColor("#003366"));//深蓝色
        }

        colors.add(Color.parseColor("#F8A504"));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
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
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            loadSalesData();
        }
    }

    @Override
    public void initView() {
        // The layout must be set and bound before any bound field is used, including the toolbar
        // setup below.
        setContentView(R.layout.activity_scancash_order_sta_result);
        ButterKnife.bind(this);
        mToolbar.setTitleText("正餐收银营业额统计");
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
                    public void onResult(String[] selectedDate) {
                        // selectedDate holds year, month and day at indices 0 to 2; the display
                        // text and the full-day start and end range are built from the same three
                        // parts.
                        tv_statis_time.setText(selectedDate[0] + "年" + selectedDate[1] + "月" + selectedDate[2] + "日");
                        startTime = selectedDate[0] + "-" + selectedDate[1] + "-" + selectedDate[2] + " 00:00:00";
                        endTime = selectedDate[0] + "-" + selectedDate[1] + "-" + selectedDate[2] + " 23:59:59";
                        loadSalesData();
                    }
                });
            }
        });
        tv_statis_time.setText(startTime + "-" + endTime);
        tv_shop_name.setText(shopName);

        setupPieChart(mChart);
        // Hides the meal row for the same builds in which drawPieChart leaves out the extra slice.
        if(BaseApplication.versionType!=1){
            findViewById(R.id.ll_meishi).setVisibility(View.GONE);
        }
    }
}

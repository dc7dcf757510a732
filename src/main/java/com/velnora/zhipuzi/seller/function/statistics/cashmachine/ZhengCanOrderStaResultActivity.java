/*
 * Shows one shop's order counts per pay type for a time range, as a pie chart plus one text row
 * per type. initData reads the saved login and the range, shop and machine account from the
 * launching Intent, then calls requestOrderStats; picking a day from the toolbar calendar resets
 * the range and calls it again. The request's answer arrives in requestCallback, which fills the
 * counter fields and then draws the chart through updatePieChart. Where versionType is not 1, the
 * meal row and its pie slice are both left out.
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
 * 正餐收银订单统计
 */
public class ZhengCanOrderStaResultActivity extends StatcisAbsCommonActivity {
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
    @BindView(R.id.tv_meishi_pay)
    TextView tv_meishi_pay;

    private SharedPreferences prefs;
    /**
     * startTime and endTime are shared by initData, the calendar callback and requestOrderStats,
     * which sends whatever they hold when it is called.
     */
    private String startTime, endTime, shopName, shopId, machineAccountId; //机器账号id
    private String username;
    private String password;
    /**
     * Only requestCallback writes these counters, and updatePieChart reads them. totalOrders comes
     * from the response's own total, not from the sum of the rows.
     */
    private int cashOrders, wechatOrders, alipayOrders, cardOrders, vipOrders, customOrders, shoppingOrders, mealOrders, totalOrders;
    /**
     * A new dialog is assigned on each request; every callback path dismisses whichever one this
     * field holds at that moment.
     */
    private MessageDialog loadingDialog;
    private String pendingText = null;
    /**
     * All seven labels are empty, so the pie slices carry no label text; some indexes are used by
     * more than one slice.
     */
    private String[] payLabels = new String[]{"", "", "", "", "", "", ""};

    @Override
    public void initView() {
        setContentView(R.layout.activity_scancash_order_sta_result2);
        ButterKnife.bind(this);
        mToolbar.setTitleText("正餐收银订单统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The calendar result is read as year, month and day at indexes 0 to 2.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        // The picked day is turned into a full-day range, 00:00:00 to 23:59:59, so
                        // the new request covers just that one day.
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        requestOrderStats();
                    }
                });
            }
        });
        // This shows whatever startTime and endTime hold when initView runs; a calendar pick later
        // replaces it with the single day.
        tv_statis_time.setText(startTime + "-" + endTime);
        tv_shop_name.setText(shopName);
        setupPieChart(mChart);
        // This must agree with updatePieChart, which drops the meal slice and its colour under the
        // same test.
        if (BaseApplication.versionType != 1) {
            findViewById(R.id.ll_meishi).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // A missing login is sent as empty strings rather than null.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopName = intent.getStringExtra("shop_name");
            shopId = intent.getStringExtra("shop_id");
            machineAccountId = intent.getStringExtra("machine_account_id");
            // With no end time, the range collapses to the start time alone.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            requestOrderStats();
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * putAll overwrites the same keys on each request, so this map ends up holding the parameters
     * of the latest request.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private void requestOrderStats() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "5");
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("machine_account_id", machineAccountId);
        params.put("account_type", "0");
        // The endpoint address is sent inside the parameter map as well as being passed as the
        // target of the call.
        params.put("url", HttpUrl.getcasherordersta);

        requestParams.putAll(params);
        HashMap<String, String> maps = GetRequest2.old(params);
        // The request code 1 given here is the only one onJsonResponse acts on.
        OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.getcasherordersta, requestCallback, 1, this);
    }

    /**
     * Every path dismisses the loading dialog. Failure also hides the results panel, a retry opens
     * the login screen, and only onJsonResponse updates the counts and the chart.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The panel stays hidden until a later successful response sets it visible again.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject responseBody, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // This activity is not finished, so returning from the login screen comes back here.
            startActivity(new Intent(ZhengCanOrderStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject responseBody, int requestCode) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Only requestCode 1 is handled; for any other value nothing here runs.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean entity = gson.fromJson(responseBody.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                // A total that is not a whole number makes parseInt throw NumberFormatException
                // before any view is updated.
                totalOrders = Integer.parseInt(entity.data.total);
                // Counters are fields and are reset before this loop, so a pay type absent
                // from this response shows zero. Rows whose zhifu_type is not listed,
                // such as "7", are ignored.
                cashOrders = wechatOrders = alipayOrders = cardOrders = vipOrders = customOrders = shoppingOrders = mealOrders = 0;
                for (int i = 0; i < entity.data.rows.size(); i++) {
                    PublicFormatBean.PublicRows rows = entity.data.rows.get(i);
                    // Each matching row assigns rather than adds, so if one pay type appears twice
                    // the later row's count wins. A null zhifu_type would throw
                    // NullPointerException in this string switch.
                    switch (rows.zhifu_type) {
                        case "0": // 现金支付
                            cashOrders = Integer.parseInt(rows.total_number);
                            break;
                        case "1": // 微信支付
                            wechatOrders = Integer.parseInt(rows.total_number);
                            break;
                        case "2": // 支付宝支付
                            alipayOrders = Integer.parseInt(rows.total_number);
                            break;
                        case "3": // 刷卡支付
                            cardOrders = Integer.parseInt(rows.total_number);
                            break;
                        case "4": // 会员卡支付
                            vipOrders = Integer.parseInt(rows.total_number);
                            break;
                        case "5": // 自定义支付
                            customOrders = Integer.parseInt(rows.total_number);
                            break;
                        case "6": // 购物支付
                            shoppingOrders = Integer.parseInt(rows.total_number);
                            break;
                        case "8": // 美食支付
                            mealOrders = Integer.parseInt(rows.total_number);
                            break;
                    }
                }

                // The center text puts the label on one line and the total below it in a second
                // colour.
                String text = "<font color='#333333'>正餐收银总订单数" + "<br>" + "</font>" + "<font color='#fd9600'>" + totalOrders + "</font>";
                mChart.setCenterText(Html.fromHtml(text));
                mChart.setCenterTextSize(14);
                mChart.highlightValues(null);
                mChart.invalidate();

                // The 7 is the slice count with the meal slice; updatePieChart lowers it to 6 when
                // that slice is hidden.
                updatePieChart(7, 100f);
                tv_cash_pay.setText(cashOrders + "");
                tv_wechat_pay.setText(wechatOrders + "");
                tv_zhifubao_pay.setText(alipayOrders + "");
                tv_card_pay.setText(cardOrders + "");
                tv_vip_pay.setText(vipOrders + "");
                tv_zidingyi_pay.setText(customOrders + "");
                tv_gouwu_pay.setText(shoppingOrders + "");
                tv_meishi_pay.setText(mealOrders + "");
            }
        }

        @Override
        public void onObjectFailure(Object responseBody, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Builds the pie from the counter fields. count is the number of slices, and range is the
     * total to split evenly when there are no orders.
     */
    private void updatePieChart(int count, float range) {
        if (BaseApplication.versionType != 1) {
            count = count - 1;
        }
        float mult = range;
        float ratioCashHand;
        float ratioWechatHand;
        float ratioZhifubaoHand;
        float ratioMealHand;
        float ratioVipHand;
        float ratioShoppingHand;
        float ratioZidingyi;
        // With no orders, every slice gets an equal share of range: 100 / 7 ≈ 14.29 each with the
        // meal slice, or 100 / 6 ≈ 16.67 each without it.
        if (totalOrders == 0) {
            ratioCashHand = mult / count;
            ratioWechatHand = mult / count;
            ratioZhifubaoHand = mult / count;
            ratioMealHand = mult / count;
            ratioVipHand = mult / count;
            ratioShoppingHand = mult / count;
            ratioZidingyi = mult / count;
        } else {
            // Otherwise each slice is a fraction from 0 to 1; for example 4 cash orders out of 10
            // gives 0.4.
            ratioMealHand = (float) mealOrders / (float) totalOrders;
            ratioCashHand = (float) cashOrders / (float) totalOrders;
            ratioWechatHand = (float) wechatOrders / (float) totalOrders;
            ratioZhifubaoHand = (float) alipayOrders / (float) totalOrders;
            ratioVipHand = (float) vipOrders / (float) totalOrders;
            ratioZidingyi = (float) customOrders / (float) totalOrders;
            ratioShoppingHand = (float) shoppingOrders / (float) totalOrders;

        }
        // Entries are added in the order cash, WeChat, Alipay, member card, shopping, meal (only
        // when versionType is 1), custom, and the colour list below follows that same order.
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        yVals.add(new PieEntry(ratioCashHand, payLabels[0]));
        yVals.add(new PieEntry(ratioWechatHand, payLabels[1]));
        yVals.add(new PieEntry(ratioZhifubaoHand, payLabels[2]));
        yVals.add(new PieEntry(ratioVipHand, payLabels[3]));
        yVals.add(new PieEntry(ratioShoppingHand, payLabels[6]));
        if (BaseApplication.versionType == 1) {
            yVals.add(new PieEntry(ratioMealHand, payLabels[3]));
        }
        yVals.add(new PieEntry(ratioZidingyi, payLabels[5]));
        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals, " ");
        dataSet.setSliceSpace(0f);
        // Converts 6 dp to pixels, so a 480 dpi screen gives 6 × 3 = 18 px for the shift of a
        // selected slice.
        float px = 6 * (getResources().getDisplayMetrics().densityDpi / 160f);
        dataSet.setSelectionShift(px);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#FF3300"));
        colors.add(Color.parseColor("#44A639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#A04F91"));
        colors.add(Color.parseColor("#FF4081"));
        // The meal colour is added under the same test as the meal entry, so there is always
        // exactly one colour per entry.
        if (BaseApplication.versionType == 1) {
            colors.add(Color.parseColor("#003366"));
        }
        colors.add(Color.parseColor("#F8A504"));

        dataSet.setColors(colors);
        com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // setData replaces any chart data from an earlier request.
        mChart.setData(data);

        mChart.highlightValues(null);
        mChart.invalidate(); // 刷新
    }

}

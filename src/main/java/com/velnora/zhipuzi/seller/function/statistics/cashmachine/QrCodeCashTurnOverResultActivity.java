/*
 * Shows one QR-code cashier's turnover for a time range as three amounts and a pie chart, split
 * into WeChat, Alipay and member payments. initData takes the range, cashier and shop from the
 * Intent, adds the stored credentials and calls requestStatistics; the calendar menu sets a
 * single-day range and calls it again. requestStatistics shows a loading dialog and sends a
 * request tagged 1. requestCallback dismisses the dialog, parses the totals into the Float fields,
 * writes the center text and calls setupPieChart, which reads those fields. A failed request hides
 * the result body.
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
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QrCodeCashTurnOverResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.tv_weChat_pay)
    TextView tv_weChat_pay;
    @BindView(R.id.tv_zhifubao_pay)
    TextView tv_zhifubao_pay;
    @BindView(R.id.tv_vip_pay)
    TextView tv_vip_pay;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Range bounds sent as start_time and end_time, set either from the Intent or from the
     * calendar pick.
     */
    private String startTime;
    private String endTime;
    private String cashierId;
    private String shopId;
    private String username;
    private String password;
    private String cashierName;
    /**
     * Created anew by each requestStatistics call and dismissed by the callbacks if it is still
     * showing.
     */
    private MessageDialog loadingDialog;
    private SharedPreferences prefs;

    /**
     * Replies to requestStatistics; every callback closes the loading dialog, and onJsonResponse
     * does so only for tag 1.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject response, int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object info, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(QrCodeCashTurnOverResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            // 关闭菊花图
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Hides the result area so that no figures are shown after a failed request.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonResponse(JSONObject response, int tag) {
            switch (tag) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Gson maps the whole reply onto PublicFormatBean2; the totals arrive as
                    // strings in its data object.
                    PublicFormatBean2 info = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    ll_body.setVisibility(View.VISIBLE);
                    // Float.parseFloat throws on a null or non-numeric field, which leaves the
                    // dialog closed but the amounts and the chart not updated.
                    chargeTypeTotal = Float.parseFloat(info.data.charge_type_count);
                    tv_weChat_pay.setText(info.data.wechat_count);
                    tv_zhifubao_pay.setText(info.data.alipay_count);
                    tv_vip_pay.setText(info.data.member_count);
                    // These three fields, together with chargeTypeTotal, feed the slice shares in
                    // setupPieChart.
                    wechatTotal = Float.parseFloat(info.data.wechat_count);
                    alipayTotal = Float.parseFloat(info.data.alipay_count);
                    memberTotal = Float.parseFloat(info.data.member_count);
                    String money = "0";
                    // A zero or negative total shows "0"; otherwise two decimals are shown, e.g.
                    // 1234.5 becomes 1234.50.
                    if (chargeTypeTotal > 0) {
                        money = decimalFormat.format(chargeTypeTotal.floatValue());
                    }
                    // The center text has two lines: the label in dark gray and the amount in
                    // orange.
                    String s = "<font color='#333333'>" + "二维码收银台营业额" + "<br>" + "</font>" + "<font color='#fd9600'>" + money + "元" + "</font>";
                    mChart.setCenterText(Html.fromHtml(s));
                    mChart.setCenterTextSize(14.0f);
                    // 需要重置
                    mChart.highlightValues(null);
                    mChart.invalidate();
                    // Three slices on a scale of 100; the scale is used only when the total is
                    // zero.
                    setupPieChart(3, 100f);
                    break;
            }
        }
    };
    private Map<String, String> params = new HashMap<>();
    /**
     * "#0.00" keeps at least one integer digit and exactly two decimals, e.g. 0.5 becomes 0.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * The boxed totals stay null until the first reply; setupPieChart unboxes them, so it must run
     * only after onJsonResponse has set them.
     */
    private Float chargeTypeTotal;
    private Float wechatTotal;
    private Float alipayTotal;
    private Float memberTotal;

    /**
     * Each call replaces loadingDialog with a new dialog and sends the current range, cashier and
     * shop; the reply comes back through requestCallback with tag 1.
     */
    private void requestStatistics() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("username", username);
        params1.put("password", password);
        params1.put("start_time", startTime);
        params1.put("end_time", endTime);
        params1.put("shouyintai_id", cashierId);
        params1.put("shop_id", shopId);
        params1.put("url", HttpUrl.getShouyintaiSales);

        // Keeps the plain fields in params before GetRequest2.old yields the map that is sent.
        params.putAll(params1);


        params1 = GetRequest2.old(params1);
        OkhttpUtils.getInstance()
                .excuteOnUiThread(10, params1, HttpUrl.getShouyintaiSales, requestCallback, 1, QrCodeCashTurnOverResultActivity.this);
    }

    /**
     * 设置pieChart数据
     */
    private void setupPieChart(int count, float range) {
        float num1;
        float num2;
        float num3;
        // With a zero total every slice gets range / count, e.g. 100 / 3 ≈ 33.33, so the chart
        // shows three equal parts instead of dividing by zero.
        if (chargeTypeTotal == 0) {
            num1 = range / count;
            num2 = num1;
            num3 = num1;
        } else {
            // Otherwise each slice is its share of the total, e.g. 30, 50 and 20 out of 100 give
            // 0.3, 0.5 and 0.2.
            num1 = wechatTotal / chargeTypeTotal;
            num2 = alipayTotal / chargeTypeTotal;
            num3 = memberTotal / chargeTypeTotal;
        }
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();

        // Entry order matches the color order below: WeChat, then Alipay, then member.
        yVals.add(new PieEntry(num1, ""));
        yVals.add(new PieEntry(num2, ""));
        yVals.add(new PieEntry(num3, ""));
        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals, " ");
        dataSet.setSliceSpace(0f);
        // Converts 5 dp to pixels for how far a selected slice moves out, e.g. 480 dpi gives 15
        // px.
        dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#44A639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#A15092"));
        dataSet.setColors(colors);
        com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> data = new PieData(dataSet);
        // PercentFormatter appends a percent sign to each slice label.
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // 需要重置
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Intent intent = getIntent();
        // Without an Intent nothing is requested, and the range and ids stay null.
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            cashierId = intent.getStringExtra("shouyintai_id");
            cashierName = intent.getStringExtra("shouyintai_name");
            shopId = intent.getStringExtra("shop_id");
            // A missing end time makes the range start and end at startTime.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }

            // 接下来请求
            requestStatistics();
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shouyintai_order_sta_result);
        ButterKnife.bind(this);

        mToolbar.setTitleText("二维码收银台营业额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // 弹出日历
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] data) {
                        // The picked date arrives as year, month and day strings in data[0],
                        // data[1] and data[2].
                        tv_statis_time.setText(data[0] + "年" + data[1] + "月" + data[2] + "日");
                        // Expands the picked day to a full-day range, Y-M-D 00:00:00 to Y-M-D
                        // 23:59:59, before requesting it.
                        startTime = data[0] + "-" + data[1] + "-" + data[2] + " 00:00:00";
                        endTime = data[0] + "-" + data[1] + "-" + data[2] + " 23:59:59";
                        // 接下来请求
                        requestStatistics();
                    }
                });
            }
        });

        // Shows startTime and endTime as they are at this point; a later calendar pick replaces
        // this text with a single date.
        tv_statis_time.setText(startTime + "-" + endTime);
        tv_tips.setText("支付方式");
        tv_shop_name.setText(cashierName);
        tv_1.setText("元");
        tv_2.setText("元");
        tv_3.setText("元");

        // This one-argument setupPieChart comes from the superclass chain and is separate from the
        // private three-slice version that fills the data.
        setupPieChart(mChart);
    }


    /**
     * Empty because no views on this screen are bound to clicks here.
     */
    @Override
    public void onClick(View v) {

    }
}

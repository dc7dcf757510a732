/*
 * Shows how many QR-code cashier orders one cashier at one shop took over a time range, split into
 * WeChat, Alipay and member payments, both as text and as a three-slice pie chart. initView binds
 * the views, sets up the toolbar and the chart, and fills the labels. initData reads the stored
 * credentials and the intent extras, then calls loadOrders. The toolbar's calendar menu resets
 * startTime and endTime to the bounds of the picked day and calls loadOrders again. The response
 * callback stores the counts in fields that fillChart then reads to size the slices, and every
 * callback branch first closes the loading dialog if it is showing.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 二维码收银台订单
 */
public class QrCodeCashOrderResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.pieChart)
    PieChart mChart;
    private MessageDialog loadingDialog;
    /**
     * Shared by every request; id 1 is the id that loadOrders passes with its request, so only
     * that reply fills the screen.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int id) {
            if (id == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The counts arrive as strings and are parsed to int below. The parsed values feed
                // both the text views and the fields that fillChart reads.
                final PublicFormatBean2 responseBean = gson.fromJson(jsonObject.toString(), PublicFormatBean2.class);
                ll_body.setVisibility(View.VISIBLE);
                // The total order count, which fillChart uses as the divisor for each slice.
                chargeTypeCount = Integer.parseInt(responseBean.data.charge_type_count);
                tv_weChat_pay.setText(responseBean.data.wechat_count);
                tv_zhifubao_pay.setText(responseBean.data.alipay_count);
                tv_vip_pay.setText(responseBean.data.member_count);
                wechatCount = Integer.parseInt(responseBean.data.wechat_count);
                alipayCount = Integer.parseInt(responseBean.data.alipay_count);
                memberCount = Integer.parseInt(responseBean.data.member_count);
                // The chart's centre text has two lines: the grey label on top and the total in
                // orange below it.
                String content = "<font color='#333333'>二维码收银台订单<br></font>" +
                        "<font color='#fd9600'>" + chargeTypeCount + "</font>";
                mChart.setCenterText(Html.fromHtml(content));
                mChart.setCenterTextSize(14);
                mChart.highlightValues(null);
                mChart.invalidate();
                // Three slices. The value 100 is only used when the total is zero.
                fillChart(3, 100);
            }
        }

        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On retry the login screen is opened on top of this one.
            startActivity(new Intent(QrCodeCashOrderResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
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
            // Hides the body so that no figures are shown after a failed load.
            ll_body.setVisibility(View.GONE);
        }
    };
    /**
     * Holds the parameters of the last load. putAll overwrites the same keys on each call.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String startTime;
    private String endTime;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_weChat_pay)
    TextView tv_weChat_pay;
    @BindView(R.id.tv_zhifubao_pay)
    TextView tv_zhifubao_pay;
    @BindView(R.id.tv_vip_pay)
    TextView tv_vip_pay;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private String shopId;
    private String cashierId;
    private String shopName;
    private int chargeTypeCount;//二维码收银台交易笔数
    private int wechatCount;
    private int alipayCount;
    private int memberCount;

    @Override
    public void onClick(View v) {

    }

    private void loadOrders() {
        // Builds a new dialog on every call, attached to whichever activity BaseActivity reports
        // as current.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("shouyintai_id", cashierId);
        map.put("shop_id", shopId);
        // The endpoint URL is also sent as a parameter.
        map.put("url", HttpUrl.getShouyintaiOrder);
        requestParams.putAll(map);
        // The request is sent with the map returned by GetRequest2.old, not with map itself.
        HashMap<String, String> publicParams = GetRequest2.old(map);
        //发送网络请求
        OkhttpUtils.getInstance().excuteOnUiThread(10, publicParams, HttpUrl.getShouyintaiOrder, requestCallback, 1, this);

    }

    /************************************* 饼图展示 ****************************************/
    private void fillChart(int count, float range) {
        //1、计算饼图每一块所占比例
        float wechatPercent;
        float alipayPercent;
        float vipPercent;
        // Each slice is its count's share of the total. For example, with 3 WeChat, 1 Alipay, 0
        // member and a total of 4, the slices get 0.75, 0.25 and 0. A total of 0 would divide by
        // zero, so each slice instead gets 100 / 3 ≈ 33.33 and the chart shows equal thirds.
        if (chargeTypeCount != 0) {
            wechatPercent = wechatCount / (chargeTypeCount * 1f);
            alipayPercent = alipayCount / (chargeTypeCount * 1f);
            vipPercent = memberCount / (chargeTypeCount * 1f);
        } else {
            wechatPercent = range / count;
            alipayPercent = range / count;
            vipPercent = range / count;
        }
        //2、设置饼图中每一项的大小
        ArrayList<PieEntry> entries = new ArrayList<>();
        // The entry order (WeChat, Alipay, member) must match the order of the colours added
        // below.
        entries.add(new PieEntry(wechatPercent, ""));
        entries.add(new PieEntry(alipayPercent, ""));
        entries.add(new PieEntry(vipPercent, ""));
        //3、设置每一项对应的颜色
        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(entries, " ");
        dataSet.setSliceSpace(0f); //距离的位置
        // 按屏幕密度换算
        dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5f);
        ArrayList<Integer> colors = new ArrayList<>();
        // The colours are applied to the entries by position: the first is WeChat, the second
        // Alipay, the third member.
        colors.add(Color.parseColor("#44A639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#A15092"));
        dataSet.setColors(colors);
        //4、将数据集包装成图表数据
        com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> data = new PieData(dataSet);
        //设置显示样式
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clears any selected slice before the new data is drawn.
        mChart.highlightValues(null);
        mChart.invalidate();

    }

    @Override
    public void initData() {
        // Both credentials default to an empty string when nothing is stored.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Intent intent = getIntent();
        // The request is only sent when an intent is present.
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            cashierId = intent.getStringExtra("shouyintai_id");
            shopName = intent.getStringExtra("shouyintai_name");
            shopId = intent.getStringExtra("shop_id");
            // With no end time, the range collapses to the start time alone.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            loadOrders();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shouyintai_order_sta_result);
        ButterKnife.bind(this);
        mToolbar.setTitleText("二维码收银台订单统计");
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
                    public void onResult(String[] obj) {
                        // obj holds the year, month and day strings. The day is turned into a
                        // range from 00:00:00 to 23:59:59 of that date.
                        tv_statis_time.setText(obj[0] + "年" + obj[1] + "月" + obj[2] + "日");
                        startTime = obj[0] + "-" + obj[1] + "-" + obj[2] + " 00:00:00";
                        endTime = obj[0] + "-" + obj[1] + "-" + obj[2] + " 23:59:59";
                        loadOrders();
                    }
                });
            }
        });

        // Shows the raw start and end strings joined by a dash, whatever startTime and endTime
        // hold at this point.
        tv_statis_time.setText(startTime + "-" + endTime);
        tv_tips.setText("订单状态");
        tv_shop_name.setText(shopName);
        // Applies the chart styling from StatcisAbsCommonActivity before any data is set.
        setupPieChart(mChart);
    }
}

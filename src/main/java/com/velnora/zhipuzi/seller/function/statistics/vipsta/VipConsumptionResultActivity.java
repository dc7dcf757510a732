/*
 * Fetches and shows member consumption totals for the range and shop passed by
 * VipConsumptionActivity, split into three channels and drawn as a pie chart. initData reads the
 * extras and calls loadData, which shows a loading dialog and sends the request. Every callback
 * outcome dismisses that dialog. A tag-1 response fills the labels, the chart's centre text and
 * the slices. Choosing a day from the toolbar calendar replaces the range with that whole day and
 * calls loadData again, keeping the same shop.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipConsumptionResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_waimai)
    TextView tv_waimai;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_shouyinji)
    TextView tv_shouyinji;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.pieChart)
    PieChart mChart;

    /**
     * Parsed from the response strings. drawPieChart divides the three channel amounts by
     * totalAmount.
     */
    private Float totalAmount;
    private Float waimaiAmount;
    private Float diannei;
    private Float shouyinjiAmount;

    private SharedPreferences prefs;
    private String username;
    private String password;
    private String message = null;
    private String startTime;
    private String endTime;
    private String shopId;
    private String shopName;
    /**
     * A new dialog is created on each loadData. Each callback dismisses it only if it is still
     * showing.
     */
    private MessageDialog loadingDialog;
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int tag, Exception e) {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            ll_body.setVisibility(View.GONE);
        }

        // Only dismisses the dialog; the figures are rendered in onJsonResponse.
        @Override
        public void onJsonSuccess(JSONObject result, int tag) {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
        }

        @Override
        public void onRetry(int flag) {
            // The dialog is dismissed before the login screen starts, so it is not left over this
            // activity.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            Intent loginIntent = new Intent(VipConsumptionResultActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        }

        @Override
        public void onJsonResponse(JSONObject result, int tag) {
            // Tag 1 is what loadData sends.
            if (tag == 1) {
                if (loadingDialog != null)
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean2 formatBean = gson.fromJson(result.toString(), PublicFormatBean2.class);

                ll_body.setVisibility(View.VISIBLE);

                // Float.parseFloat throws if any of these fields is missing or not numeric.
                totalAmount = Float.parseFloat(formatBean.data.total);
                waimaiAmount = Float.parseFloat(formatBean.data.waimai);
                diannei = Float.parseFloat(formatBean.data.diannei);
                shouyinjiAmount = Float.parseFloat(formatBean.data.shouyinji);

                // The labels show the server strings unchanged; the parsed floats are used only
                // for the centre text and the slice fractions.
                tv_waimai.setText(formatBean.data.waimai);
                tv_shop.setText(formatBean.data.diannei);
                tv_shouyinji.setText(formatBean.data.shouyinji);

                String centerStr = "<font color='#333333'>会员消费额总计<br></font>";
                // totalAmount is appended as a Float, so 1234.5 prints as "1234.5", but a value of
                // 10^7 or more prints in exponent form, for example "1.2345678E7".
                centerStr += "<font color='#fd9600'>" + totalAmount + "元</font>";
                CharSequence charSequence = Html.fromHtml(centerStr);
                mChart.setCenterText(charSequence);
                mChart.setCenterTextSize(14f);
                mChart.highlightValues(null);
                mChart.invalidate();

                // count and val matter only when totalAmount is zero; drawPieChart then gives each
                // slice 100 / 3.
                int count = 3;
                float val = 100;
                drawPieChart(count, val);
            }
        }

        @Override
        public void onObjectFailure(Object response, int httpTag, Exception e) {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
        }
    };
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData() {

        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        password = prefs.getString("password", "");
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
            // A missing end time falls back to the start time.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            // loadData runs only when there is an intent, so the extras above are set before the
            // request is built.
            loadData();
        }
    }

    /**
     * Reads the current startTime, endTime and shopId, so a reload from the calendar reuses the
     * shop and sends the new day.
     */
    private void loadData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("url", HttpUrl.getMemberCostSta);
        // Keeps the raw parameters before GetRequest2.old turns them into the map that is sent.
        requestParams.putAll(params);
        HashMap<String, String> commifyParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commifyParams, HttpUrl.getMemberCostSta, responseCallback, 1, VipConsumptionResultActivity.this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_consumption);

        ButterKnife.bind(this);
        mToolbar.setTitleText("会员消费额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The selected date arrives as an array read as year, month and day. For a pick
                // {Y, M, D}, the range becomes "Y-M-D 00:00:00" to "Y-M-D 23:59:59".
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] selDate) {
                        tv_statis_time.setText(selDate[0] + "年" + selDate[1] + "月" + selDate[2] + "日");
                        startTime = selDate[0] + "-" + selDate[1] + "-" + selDate[2] + " 00:00:00";
                        endTime = selDate[0] + "-" + selDate[1] + "-" + selDate[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });
        // Shows the range exactly as received, for example "…08:00:00-…18:45:59". initData must
        // have run first, or this shows null.
        tv_statis_time.setText(startTime + "-" + endTime);
        tv_shop_name.setText(shopName);

        setupPieChart(mChart);
    }

    /**
     * Each slice is a channel's share of the total. For example, a total of 200 with 50 delivery,
     * 100 in-store and 50 cash register gives 0.25, 0.5 and 0.25.
     */
    private void drawPieChart(int count, float val) {
        float mult = val;

        // 下面这些数据计算消费额占比之用
        float p1;
        float p2;
        float p3;

        // totalAmount is unboxed here. A zero total would make the divisions below produce NaN, so
        // equal thirds are drawn instead.
        if (totalAmount != 0) {
            p1 = waimaiAmount / totalAmount;
            p2 = diannei / totalAmount;
            p3 = shouyinjiAmount / totalAmount;
        } else {
            p1 = mult / count;
            p2 = mult / count;
            p3 = mult / count;
        }

        ArrayList<PieEntry> vals1 = new ArrayList<PieEntry>();

        // The entry order must match the colour order below: delivery, in-store, cash register.
        vals1.add(new PieEntry(p1, ""));
        vals1.add(new PieEntry(p2, ""));
        vals1.add(new PieEntry(p3, ""));


        com.github.mikephil.charting.data.PieDataSet set1 = new com.github.mikephil.charting.data.PieDataSet(vals1, " ");
        set1.setSliceSpace(0f);
        // 5 scaled by densityDpi / 160, which is 5dp in pixels. At 480 dpi the shift is 15 px.
        set1.setSelectionShift(5f * (getResources().getDisplayMetrics().densityDpi / 160f));

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#43a639"));  // 外卖 绿
        colors.add(Color.parseColor("#a15093"));  // 店内 紫
        colors.add(Color.parseColor("#01A3E3"));  // 收银机 蓝

        set1.setColors(colors);


        PieData data = new PieData(set1);

        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);

        // Clears any highlighted slice left from a previous load before redrawing.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void onClick(View view) {

    }
}

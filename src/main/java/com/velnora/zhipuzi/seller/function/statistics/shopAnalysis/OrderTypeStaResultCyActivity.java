/*
 * Shows a shop's in-store orders as a six-slice pie chart and six count labels, first from counts
 * passed in the launching Intent and later from the server for a day the user picks. initData
 * copies the Intent extras into string fields. initView binds the views, sets the time label,
 * parses the extras into the int counters and draws them through updatePieData. A calendar pick
 * rewrites startTime and endTime and calls loadOrderTypeData, whose response in httpCallback
 * overwrites the same counters and redraws. The int counters are the state shared between the
 * first draw and every reload.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class OrderTypeStaResultCyActivity extends StatcisAbsCommonActivity {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.pieChart)
    PieChart mChart;
    /**
     * Sent as shop_id with every reload request.
     */
    private String shopId;
    private String time;
    private String shopName;
    /**
     * Total order count as text; initView parses it into totalOrders, so it must hold a decimal
     * integer or Integer.parseInt throws NumberFormatException.
     */
    private String todayNum;
    /**
     * Range bounds in yyyy-MM-dd HH:mm:ss form; initView parses them only when time is 总计, and a
     * calendar pick replaces them with the whole chosen day.
     */
    private String startTime, endTime;

    /**
     * Display pattern for the two ends of the range in the time label.
     */
    private String datePattern = "yyyy年MM月dd日";
    private String diancan;
    private String sy;
    private String chengzhong;
    private String erweima;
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
    private String zhengcan;
    private MessageDialog loadingDialog;
    /**
     * Slice labels, used by index 0 to 5 in the same order as the six counters and the six colours
     * in updatePieData.
     */
    private String[] labels = {"", "", "", "", "", ""};
    /**
     * Category counts shown both in the six TextViews and as slice sizes; set in initView and
     * again by each server response.
     */
    private int cashPayCount;
    private int wechatPayCount;
    private int zhifubaoPayCount;
    private int cardPayCount;
    private int vipPayCount;
    private int customPayCount;
    /**
     * Denominator for every slice value and the number in the chart centre; when it is 0,
     * updatePieData gives all slices an equal size instead of dividing.
     */
    private int totalOrders;
    private String diannei;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra is read as a String; a missing extra leaves its field null, and the
            // matching Integer.parseInt in initView then throws NumberFormatException.
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
            time = intent.getStringExtra("time");
            todayNum = intent.getStringExtra("todaynum");
            diancan = intent.getStringExtra("diancan");
            sy = intent.getStringExtra("sy");
            chengzhong = intent.getStringExtra("chengzhong");
            erweima = intent.getStringExtra("erweima");
            zhengcan = intent.getStringExtra("zhengcan");
            diannei = intent.getStringExtra("diannei");
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_type_cy);
        ButterKnife.bind(this);
        mToolbar.setTitleText("到店订单明细");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The callback takes year, month and day from the first three array elements; for
                // Y, M and D the range becomes Y-M-D 00:00:00 to Y-M-D 23:59:59 before the reload.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadOrderTypeData();
                    }
                });
            }
        });
        // Only the 总计 case builds a range label from startTime and endTime; any other time string
        // is shown unchanged. A ParseException is only printed, so the label keeps its layout
        // text.
        if ("总计".equals(time)) {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date begin = null;
            try {
                begin = dfs.parse(startTime);

                Date end = dfs.parse(endTime);
                tv_statis_time.setText(new SimpleDateFormat(datePattern, Locale.CANADA).format(begin) + " - " + new SimpleDateFormat(datePattern, Locale.CANADA).format(end));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            tv_statis_time.setText(time);
        }
        tv_shop_name.setText(shopName);
        setupPieChart(mChart);
        // totalOrders must be set before the centre text is built and before updatePieData divides
        // by it.
        totalOrders = Integer.parseInt(todayNum);
        // Two font runs: a grey label line, then the order count in orange.
        String centerColor = "<font color='#333333'>到店订单：<br></font><font color='#fd9600'>" + totalOrders + "单</font>";
        mChart.setCenterText(Html.fromHtml(centerColor));
        mChart.setCenterTextSize(14);
        // Clearing highlights drops any slice the user had selected.
        mChart.highlightValues(null);
        mChart.invalidate();

        // Pairing of extras to counters: cashPayCount from zhengcan, wechatPayCount from diancan,
        // zhifubaoPayCount from sy, cardPayCount from chengzhong, vipPayCount from diannei,
        // customPayCount from erweima; the response handler keeps the same pairing.
        cashPayCount = Integer.parseInt(zhengcan);
        wechatPayCount = Integer.parseInt(diancan);
        zhifubaoPayCount = Integer.parseInt(sy);
        cardPayCount = Integer.parseInt(chengzhong);
        vipPayCount = Integer.parseInt(diannei);
        customPayCount = Integer.parseInt(erweima);

        // The counters must be set before this call because updatePieData reads them; 6 is the
        // slice count and 100 is used only for the equal split when totalOrders is 0.
        updatePieData(6, 100);


        tv_cash_pay.setText("" + cashPayCount);
        tv_wechat_pay.setText("" + wechatPayCount);
        tv_zhifubao_pay.setText("" + zhifubaoPayCount);
        tv_card_pay.setText("" + cardPayCount);
        tv_vip_pay.setText("" + vipPayCount);
        tv_zidingyi_pay.setText("" + customPayCount);


    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Shows a loading dialog, then sends begin_time, end_time and shop_id, merged with the common
     * parameters from GetRequest, to the chart order-type URL under request code 1; the reply
     * arrives in httpCallback, which dismisses the dialog.
     */
    private void loadOrderTypeData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> para = new HashMap<String, String>();
        para.put("begin_time", startTime);
        para.put("end_time", endTime);
        para.put("shop_id", shopId);
        HashMap<String, String> maps = GetRequest.getCommonRequestParams(para);
        OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.chartordertype, httpCallback, 1, this);

    }

    /**
     * Every callback dismisses the loading dialog if it is showing; only onJsonResponse with
     * request code 1 updates the counters, and onRetry also opens LoginActivity.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // 1 is the request code loadOrderTypeData sends, so replies under other codes change
            // nothing.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean bean = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);
                // Each arrayShow entry overwrites all seven counters, so after the loop they hold
                // the last entry's values, and an empty array leaves the previous counts in place.
                // A null field counts as 0, but a non-numeric string makes parseInt throw.
                for (int i = 0; i < bean.data.arrayShow.size(); i++) {
                    totalOrders = Integer.parseInt(bean.data.arrayShow.get(i).not_waimai == null ? "0" : bean.data.arrayShow.get(i).not_waimai);
                    cashPayCount = Integer.parseInt(bean.data.arrayShow.get(i).zhengcan == null ? "0" : bean.data.arrayShow.get(i).zhengcan);
                    wechatPayCount = Integer.parseInt(bean.data.arrayShow.get(i).diancan == null ? "0" : bean.data.arrayShow.get(i).diancan);
                    zhifubaoPayCount = Integer.parseInt(bean.data.arrayShow.get(i).sy == null ? "0" : bean.data.arrayShow.get(i).sy);
                    cardPayCount = Integer.parseInt(bean.data.arrayShow.get(i).chengzhong == null ? "0" : bean.data.arrayShow.get(i).chengzhong);
                    vipPayCount = Integer.parseInt(bean.data.arrayShow.get(i).diannei == null ? "0" : bean.data.arrayShow.get(i).diannei);
                    customPayCount = Integer.parseInt(bean.data.arrayShow.get(i).erweima == null ? "0" : bean.data.arrayShow.get(i).erweima);
                }
                // Same centre text and redraw as in initView, now using the totalOrders from the
                // response.
                String centerColor = "<font color='#333333'>到店订单：<br></font><font color='#fd9600'>" + totalOrders + "单</font>";
                mChart.setCenterText(Html.fromHtml(centerColor));
                mChart.setCenterTextSize(14);
                mChart.highlightValues(null);
                mChart.invalidate();
                updatePieData(6, 100);

                tv_cash_pay.setText("" + cashPayCount);
                tv_wechat_pay.setText("" + wechatPayCount);
                tv_zhifubao_pay.setText("" + zhifubaoPayCount);
                tv_card_pay.setText("" + cardPayCount);
                tv_vip_pay.setText("" + vipPayCount);
                tv_zidingyi_pay.setText("" + customPayCount);
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Builds six slices whose values are each counter divided by totalOrders, for example
     * cashPayCount 4 out of totalOrders 10 gives r1 = 0.4. With totalOrders 0 every slice gets
     * range / count, 100 / 6 ≈ 16.67, so the ring shows six equal parts.
     */
    private void updatePieData(int count, float range) {

        float r1, r2, r3, r4, r5, r6;
        if (totalOrders == 0) {
            r1 = range / count;
            r2 = range / count;
            r3 = range / count;
            r4 = range / count;
            r5 = range / count;
            r6 = range / count;
        } else {
            // The counts are cast to float first; integer division would turn every share below
            // one whole into 0.
            float a1 = (float) cashPayCount;
            float a2 = (float) totalOrders;
            r1 = a1 / a2;
            r2 = (float) wechatPayCount / a2;
            r3 = (float) zhifubaoPayCount / a2;
            r4 = (float) cardPayCount / a2;
            r5 = (float) vipPayCount / a2;
            r6 = (float) customPayCount / a2;
        }
        ArrayList<PieEntry> values = new ArrayList<PieEntry>();
        values.add(new PieEntry(r1, labels[0]));
        values.add(new PieEntry(r2, labels[1]));
        values.add(new PieEntry(r3, labels[2]));
        values.add(new PieEntry(r4, labels[3]));
        values.add(new PieEntry(r5, labels[4]));
        values.add(new PieEntry(r6, labels[5]));
        PieDataSet dataSet = new PieDataSet(values, " ");
        dataSet.setSliceSpace(0f);
        // A 5 dp shift turned into pixels: densityDpi / 160 is the dp scale, so at 480 dpi the
        // selected slice moves 15 px.
        dataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160f));
        // Colours apply to slices by index, so this order must stay aligned with the order of
        // values and labels.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FF3300"));
        colors.add(Color.parseColor("#44A639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#003366"));
        colors.add(Color.parseColor("#A04F91"));
        colors.add(Color.parseColor("#F8A504"));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Slice values are formatted with PercentFormatter and drawn in white at size 11.
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        mChart.highlightValues(null);

        mChart.invalidate();
    }

}

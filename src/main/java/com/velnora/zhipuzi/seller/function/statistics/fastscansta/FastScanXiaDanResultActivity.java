/*
 * Shows a pie chart and three counts for fast-food scan orders in one shop over a time range.
 * initData reads the saved login and the range, shop id and shop name from the launching Intent,
 * then calls requestOrderStats to post them. requestCallback handles the reply under request id 1:
 * it fills the three count views and the chart's center total, then calls drawPieChart to turn
 * those counts into slices. The toolbar's calendar button swaps the range for one whole day and
 * requests again, so startTime, endTime and the count fields are shared state that each pick or
 * reply overwrites.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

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
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快餐扫码下单订单统计
 */
public class FastScanXiaDanResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;//统计时间
    @BindView(R.id.pieChart)
    MyCustomPieCharts mChart;//饼图
    @BindView(R.id.tv_daofu)
    TextView tv_daofu;//到付人数
    @BindView(R.id.tv_online)
    TextView tv_online;//在线人数
    @BindView(R.id.tv_vip_pay)
    TextView tv_vip_pay;//会员付款人数
    @BindView(R.id.ll_body)
    LinearLayout ll_body;//主体

    private SharedPreferences prefs;
    private String username;
    private String password;
    private MessageDialog loadingDialog;
    private Map<String, String> paramMap = new HashMap<String, String>();
    private String emptyText = null;
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String shopId;//门店ID
    private int chargeTypeCount;//总数
    private int offlineCount;//当面付人数
    private int onlineCount;//微信给商家付款人数
    private int memberCount;//会员支付人数
    private String shopName;//门店名称


    /**
     * 请求下单统计
     */
    private void requestOrderStats() {
        // Each request shows its own loading dialog, and every callback path below dismisses it
        // through this field.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        map.put("url", HttpUrl.getwechatordersta);
        paramMap.putAll(map);

        HashMap<String, String> map1 = GetRequest2.old(map);

        // The request code 1 passed here is the id that onJsonResponse checks before it uses the
        // reply.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map1, HttpUrl.getwechatordersta, requestCallback, 1, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Only replies tagged with request code 1 are handled; any other id leaves the screen
            // unchanged.
            if (id == 1) {
                // 下单统计
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);

                ll_body.setVisibility(View.VISIBLE);

                // Integer.parseInt throws on a null or non-numeric count, so the reply must carry
                // all four counts as integer strings. The same three strings are shown as text and
                // parsed for the chart.
                chargeTypeCount = Integer.parseInt(bean.data.charge_type_count);
                tv_daofu.setText(bean.data.offline_count);
                tv_online.setText(bean.data.online_count);
                tv_vip_pay.setText(bean.data.member_count);
                offlineCount = Integer.parseInt(bean.data.offline_count);
                onlineCount = Integer.parseInt(bean.data.online_count);
                memberCount = Integer.parseInt(bean.data.member_count);

                // The center text has two lines: a grey caption, then the total in orange. For
                // example, a total of 10 shows the caption above an orange 10.
                String tvCenterString = "<font color='#333333'>快餐扫码下单订单统计总计<br></font><font color='#fd9600'>" + chargeTypeCount + "</font>";
                mChart.setCenterText(Html.fromHtml(tvCenterString));
                mChart.setCenterTextSize(14);
                mChart.highlightValues(null);
                mChart.invalidate();

                // Three slices, and a range of 100 that is split equally when the total is zero.
                drawPieChart(3, 100);
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A transport failure hides the whole stats body, while onObjectFailure leaves it as
            // it was.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onObjectFailure(Object info, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            //跳转到登录界面
            startActivity(new Intent(FastScanXiaDanResultActivity.this, LoginActivity.class));
        }
    };

    /**
     * Builds three slices in the fixed order offline, online, member, and each slice takes the
     * colour at the same index in the colour list. With a total of 0, every slice is range /
     * count, e.g. 100 / 3 ≈ 33.33, so the chart shows three equal parts instead of nothing.
     * Otherwise each slice is its count over the total, e.g. 2, 3 and 5 of 10 give 0.2, 0.3 and
     * 0.5. count only sets the equal share, so it has to match the three entries added.
     */
    private void drawPieChart(int count, float range) {
        //绘制饼图
        float quarterly1;
        float quarterly2;
        float quarterly4;
        if (chargeTypeCount == 0) {
            // 无数据时平均分配
            quarterly1 = range / count;
            quarterly2 = range / count;
            quarterly4 = range / count;
        } else {
            // Multiplying by 1f forces float division; integer division would turn every share
            // smaller than the total into 0.
            quarterly1 = offlineCount / (chargeTypeCount * 1f);
            quarterly2 = onlineCount / (chargeTypeCount * 1f);
            quarterly4 = memberCount / (chargeTypeCount * 1f);
        }
        List<PieEntry> yValues = new ArrayList<>();
        yValues.add(new PieEntry(quarterly1, ""));
        yValues.add(new PieEntry(quarterly2, ""));
        yValues.add(new PieEntry(quarterly4, ""));

        PieDataSet pieDataSet = new PieDataSet(yValues, " ");
        pieDataSet.setSliceSpace(0f);
        final float scale = getResources().getDisplayMetrics().densityDpi;
        // Scales a 5-unit highlight offset by screen density relative to 160 dpi, e.g. 480 dpi
        // gives 15.
        pieDataSet.setSelectionShift(5f * (scale / 160));
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#43a639"));
        colors.add(Color.parseColor("#04a3e7"));
        colors.add(Color.parseColor("#a15093"));
        //饼图颜色
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());//设置百分比
        pieData.setValueTextSize(11f);//设置百分比字体大小
        pieData.setValueTextColor(0xffffffff);//设置百分比字体颜色
        mChart.setData(pieData);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void initData() {
        // Missing credentials default to empty strings and are still sent with the request.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Intent intent = getIntent();
        // Without an Intent no request is made, and the body keeps whatever state the layout gives
        // it.
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
            // An empty or absent end time is set equal to the start time.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            requestOrderStats();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_fastscan_xiadan_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快餐扫码下单订单统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                //选择日期
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] data) {
                        // data holds year, month and day in that order, matching the labels. The
                        // pick becomes a full-day range from 00:00:00 to 23:59:59.
                        tv_statis_time.setText(data[0] + "年" + data[1] + "月" + data[2] + "日");

                        startTime = data[0] + "-" + data[1] + "-" + data[2] + " 00:00:00";
                        endTime = data[0] + "-" + data[1] + "-" + data[2] + " 23:59:59";
                        requestOrderStats();
                    }
                });
            }
        });

        // Shows the range as passed in, with start and end joined by a hyphen.
        tv_statis_time.setText(startTime + "-" + endTime);
        mTvShopName.setText(shopName);
        setupPieChart(mChart);
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows how one shop's orders in a time range split across six sources, as a pie chart that
 * switches between order count and order amount when the user swipes. initData reads the range and
 * shop from the launching intent and calls loadData, which posts the request. onJsonResponse
 * parses the reply into analyzeResponse, stores the totals and installs a four-page pager whose
 * outer pages wrap round to the inner two. onPageSelected then redraws the chart through
 * updateOrderNumChart or updateOrderAmountChart, which read per-source figures through the
 * getters. Picking a day in the toolbar calendar sets a new range and reloads.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.MemberAnalyzeResponse;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单来源
 */
public class OrderFromTypeResultActivity extends StatcisAbsCommonActivity

        implements ViewPager.OnPageChangeListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.pieChart)
    MyCustomPieCharts mChart;
    @BindView(R.id.tv_show_type)
    TextView mTvShowType;
    @BindView(R.id.vp_sales)
    ViewPager mVpSales;
    @BindView(R.id.iv_dot1)
    ImageView mIvDot1;
    @BindView(R.id.iv_dot2)
    ImageView mIvDot2;
    /**
     * HTML rebuilt on every page change and passed through Html.fromHtml as the chart's centre
     * text: a fixed label line, then the count or amount total.
     */
    String centerText;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Filled from intent extras in initData and sent as request parameters; startTime and endTime
     * are also overwritten by a calendar choice.
     */
    private String shopId;
    private String startTime;
    private String endTime;
    private String shopName;
    /**
     * Pages for the pager. They are refilled with four entries on each successful response and are
     * read directly by the adapter.
     */
    private List<BaseFragment> fragments;
    private OrderFromTypePagerAdapter pagerAdapter;
    /**
     * Null until the first response arrives. Every per-source getter dereferences it, so the
     * getters may run only after onJsonResponse has set it.
     */
    private MemberAnalyzeResponse analyzeResponse;
    private MessageDialog loadingDialog;
    /**
     * Totals kept as strings from the response. They are the divisors in the chart methods and the
     * figures in the centre text; a null or empty value makes the chart fall back to equal slices.
     */
    private String orderNum;
    private String orderAmount;
    private String tempText = null;

    @Override
    public void initView() {
        // The layout must be set and bound before the toolbar or any other bound field is used,
        // because ButterKnife fills those fields here.
        setContentView(R.layout.activity_public_two_chart);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单来源");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The callback receives year, month and day strings in that order; the range
                // becomes that whole day, from 00:00:00 to 23:59:59, and the data is fetched
                // again.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        mTvStatisTime.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });
        // Concatenates the raw range strings. If initData has not set them yet, string
        // concatenation of nulls makes this read "null-null".
        mTvStatisTime.setText(startTime + "-" + endTime);
        mTvShopName.setText(shopName);
        mVpSales.addOnPageChangeListener(this);
        setupPieChart(mChart);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
            // A missing or empty end time falls back to the start time, so the request covers the
            // span from that instant to itself.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            // The list must exist before loadData runs, because onJsonResponse clears and refills
            // it. Without an intent nothing is loaded and fragments stays null.
            fragments = new ArrayList<>();
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void loadData() {
        // Each call creates a new dialog and replaces the reference, so the callbacks can dismiss
        // only the most recent one.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("begin_time", startTime);
        paramsMap.put("end_time", endTime);
        paramsMap.put("shop_id", shopId);
        HashMap<String, String> request = GetRequest.getCommonRequestParams(paramsMap);
        // Request code 1 ties the reply to the branch in onJsonResponse; replies with any other
        // code leave the screen unchanged.
        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.orderorigin, requestCallback, 1, this);

    }

    /**
     * Every callback path dismisses the loading dialog if it is showing. Only onJsonResponse with
     * code 1 updates the screen, and onRetry additionally opens LoginActivity.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();

            }
        }

        @Override
        public void onJsonSuccess(JSONObject data, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();

            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();

            }
            // The login screen opens on top of this activity, which is not finished and stays in
            // the back stack.
            startActivity(new Intent(OrderFromTypeResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject data, int requestCode) {
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();

                }
                // Gson maps the whole reply onto MemberAnalyzeResponse; the next lines require
                // data.arrayShow.total to be present in it.
                analyzeResponse = new com.google.gson.Gson().fromJson(data.toString(), MemberAnalyzeResponse.class);
                ll_body.setVisibility(View.VISIBLE);
                orderNum = analyzeResponse.data.arrayShow.total.num;
                orderAmount = analyzeResponse.data.arrayShow.total.totalPrice;
                // Pages 0 and 2 hold the count fragment and pages 1 and 3 the amount fragment.
                // onPageSelected maps each outer page to the inner page of the same kind, so
                // swiping past either end wraps round.
                fragments.clear();
                fragments.add(new OrderFromTypeFragment());
                fragments.add(new OrderFromTypeFragment2());
                fragments.add(new OrderFromTypeFragment());
                fragments.add(new OrderFromTypeFragment2());
                // A fresh adapter is installed each time data arrives, so the pager rebuilds its
                // pages from the refilled list.
                pagerAdapter = new OrderFromTypePagerAdapter(getSupportFragmentManager());
                mVpSales.setAdapter(pagerAdapter);
                // Moving from page 0 to page 1 dispatches onPageSelected(1), so the first chart
                // drawn after loading is the amount chart.
                mVpSales.setCurrentItem(1);
            }
        }

        @Override
        public void onObjectFailure(Object errorObj, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();

            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Redraws the chart for the selected page: page 1 shows amounts and page 2 shows counts. Page
     * 0 jumps without animation to page 2, and page 3 jumps to page 1, so swiping cycles between
     * the two views. The dot images mark which view is showing.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            mVpSales.setCurrentItem(2, false);
            mTvShowType.setText("订单数量占比");
            mIvDot1.setImageResource(R.mipmap.grey_dot);
            mIvDot2.setImageResource(R.mipmap.green_dot);
            centerText = "<font color='#333333'>订单渠道来源<br></font><font color='#fd9600'>" + orderNum + "单</font>";
            updateOrderNumChart(getWaimaiNum(), getXcxNum(), getZnjNum(), getLewaimaiNum(), getElemeNum(), getMeituanNum());
            mChart.setCenterText(Html.fromHtml(centerText));
            mChart.setCenterTextSize(14f);
            mChart.highlightValues(null);
            mChart.invalidate();
            // Reassigning i lets the page-2 block below run as well, which draws the same count
            // chart.
            i = 2;
        }
        if (i == 1) {
            mTvShowType.setText("订单营业额占比");
            mIvDot1.setImageResource(R.mipmap.green_dot);
            mIvDot2.setImageResource(R.mipmap.grey_dot);
            centerText = "<font color='#333333'>订单渠道来源<br></font><font color='#fd9600'>" + orderAmount + "元</font>";
            updateOrderAmountChart(getWaimaiTotalPrice(), getXcxTotalPrice(), getZnjTotalPrice(), getLewaimaiTotalPrice(), getElemeTotalPrice(), getMeituanTotalPrice());
            mChart.setCenterText(Html.fromHtml(centerText));
            mChart.setCenterTextSize(14f);
            mChart.highlightValues(null);
            mChart.invalidate();
        }
        if (i == 2) {

            mTvShowType.setText("订单数量占比");
            mIvDot1.setImageResource(R.mipmap.grey_dot);
            mIvDot2.setImageResource(R.mipmap.green_dot);
            centerText = "<font color='#333333'>订单渠道来源<br></font><font color='#fd9600'>" + orderNum + "单</font>";
            updateOrderNumChart(getWaimaiNum(), getXcxNum(), getZnjNum(), getLewaimaiNum(), getElemeNum(), getMeituanNum());
            mChart.setCenterText(Html.fromHtml(centerText));
            mChart.setCenterTextSize(14f);
            mChart.highlightValues(null);
            mChart.invalidate();
        }
        if (i == 3) {
            // Page 3 is reached by swiping forward from the count page; it is swapped for page 1,
            // which holds the same amount fragment.
            mVpSales.setCurrentItem(1, false);
            mTvShowType.setText("订单营业额占比");
            mIvDot1.setImageResource(R.mipmap.green_dot);
            mIvDot2.setImageResource(R.mipmap.grey_dot);
            centerText = "<font color='#333333'>订单渠道来源<br></font><font color='#fd9600'>" + orderAmount + "元</font>";
            updateOrderAmountChart(getWaimaiTotalPrice(), getXcxTotalPrice(), getZnjTotalPrice(), getLewaimaiTotalPrice(), getElemeTotalPrice(), getMeituanTotalPrice());
            mChart.setCenterText(Html.fromHtml(centerText));
            mChart.setCenterTextSize(14f);
            mChart.highlightValues(null);
            mChart.invalidate();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Serves pages straight from fragments, so its count is 0 before the first response and 4
     * after it.
     */
    class OrderFromTypePagerAdapter extends FragmentPagerAdapter {
        public OrderFromTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 订单渠道来源营业额图表
     */
    private void updateOrderAmountChart(String waimaiTotalPrice, String xcxTotalPrice, String znjTotalPrice, String yuandianTotalPrice, String elemeTotalPrice, String meituanTotalPrice) {
        // Each source's amount is divided by orderAmount to get its share; with a total of 200 and
        // 50 for the first source, that slice is 50 / 200 = 0.25. An empty or zero total leaves
        // all six values at 16, which gives equal slices. Once the total is non-zero, each
        // argument must parse as a number, or parseFloat throws NumberFormatException.
        float totalMoney = 0;
        //手动构造占比数据
        if (!TextUtils.isEmpty(orderAmount)) {
            totalMoney = Float.parseFloat(orderAmount);
        } else {
            totalMoney = 0f;
        }
        float value1 = 16, value2 = 16, value3 = 16, value4 = 16, value5 = 16, value6 = 16;
        if (totalMoney == 0) {

        } else {
            value1 = Float.parseFloat(waimaiTotalPrice);
            value2 = Float.parseFloat(xcxTotalPrice);
            value3 = Float.parseFloat(znjTotalPrice);
            value4 = Float.parseFloat(yuandianTotalPrice);
            value5 = Float.parseFloat(elemeTotalPrice);
            value6 = Float.parseFloat(meituanTotalPrice);
            value1 = value1 / totalMoney;
            value2 = value2 / totalMoney;
            value3 = value3 / totalMoney;
            value4 = value4 / totalMoney;
            value5 = value5 / totalMoney;
            value6 = value6 / totalMoney;
        }
        // Entry order follows the argument order and the colour list below, so the nth colour
        // paints the nth source.
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        entries1.add(new PieEntry(value1, ""));
        entries1.add(new PieEntry(value2, ""));
        entries1.add(new PieEntry(value3, ""));
        entries1.add(new PieEntry(value4, ""));
        entries1.add(new PieEntry(value5, ""));
        entries1.add(new PieEntry(value6, ""));

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(entries1, " ");
        dataSet.setSliceSpace(0.00f);
        // Converts 6 dp to pixels with 160 dpi as the baseline; at 480 dpi this gives 6 × 3 = 18
        // px, the distance a tapped slice moves outward.
        float px = 6 * (getResources().getDisplayMetrics().densityDpi / 160f);
        dataSet.setSelectionShift(px);
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#43a639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#A04F91"));
        colors.add(Color.parseColor("#ff6666"));
        colors.add(Color.parseColor("#ffff99"));
        colors.add(Color.parseColor("#999999"));
        dataSet.setColors(colors);


        com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clearing highlights before invalidating makes the chart redraw with the new data and
        // with no slice left pulled out.
        mChart.highlightValues(null);
        mChart.invalidate();
    }


    /**
     * 订单渠道来源
     */

    private void updateOrderNumChart(String waimaiNum, String xcxNum, String znjNum, String yuandianNum, String elemeNum, String meituanNum) {
        // Works like the amount chart but divides per-source order counts by orderNum; for
        // example, 3 of 12 orders gives 0.25. An empty or zero orderNum leaves six equal slices of
        // 16.
        float totalMoney = 0;
        //手动构造占比数据
        if (!TextUtils.isEmpty(orderNum)) {
            totalMoney = Float.parseFloat(orderNum);
        } else {
            totalMoney = 0f;
        }
        float value1 = 16, value2 = 16, value3 = 16, value4 = 16, value5 = 16, value6 = 16;
        if (totalMoney == 0) {

        } else {
            value1 = Float.parseFloat(waimaiNum);
            value2 = Float.parseFloat(xcxNum);
            value3 = Float.parseFloat(znjNum);
            value4 = Float.parseFloat(yuandianNum);
            value5 = Float.parseFloat(elemeNum);
            value6 = Float.parseFloat(meituanNum);
            value1 = value1 / totalMoney;
            value2 = value2 / totalMoney;
            value3 = value3 / totalMoney;
            value4 = value4 / totalMoney;
            value5 = value5 / totalMoney;
            value6 = value6 / totalMoney;
        }
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        entries1.add(new PieEntry(value1, ""));
        entries1.add(new PieEntry(value2, ""));
        entries1.add(new PieEntry(value3, ""));
        entries1.add(new PieEntry(value4, ""));
        entries1.add(new PieEntry(value5, ""));
        entries1.add(new PieEntry(value6, ""));

        // Slice spacing, selection shift and colours match the amount chart, so both views look
        // alike when the user swipes between them.
        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(entries1, " ");
        dataSet.setSliceSpace(0.00f);
        float px = 6 * (getResources().getDisplayMetrics().densityDpi / 160f);
        dataSet.setSelectionShift(px);
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#43a639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#A04F91"));
        colors.add(Color.parseColor("#ff6666"));
        colors.add(Color.parseColor("#ffff99"));
        colors.add(Color.parseColor("#999999"));
        dataSet.setColors(colors);


        com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * 外卖订单额
     */
    public String getWaimaiTotalPrice() {
        // Returns the raw string that updateOrderAmountChart parses. Like every getter below, it
        // throws NullPointerException if analyzeResponse or the nested objects on its path are
        // still null.
        return analyzeResponse.data.arrayShow.waimaiArr.totalPrice;
    }

    /**
     * 小程序订单额
     */
    public String getXcxTotalPrice() {
        return analyzeResponse.data.arrayShow.xcxArr.totalPrice;
    }

    /**
     * 智能机订单额
     */
    public String getZnjTotalPrice() {
        return analyzeResponse.data.arrayShow.znjArr.totalPrice;
    }

    public String getLewaimaiTotalPrice() {
        return analyzeResponse.data.arrayShow.lewaimaiArr.totalPrice;
    }

    /**
     * 饿了么订单额
     */
    public String getElemeTotalPrice() {
        return analyzeResponse.data.arrayShow.elemeArr.totalPrice;
    }

    /**
     * 美团订单额
     */
    public String getMeituanTotalPrice() {
        return analyzeResponse.data.arrayShow.meituanArr.totalPrice;
    }


    /**
     * 外卖订单数
     */
    public String getWaimaiNum() {
        // Count counterpart of the amount getters; returns the raw string that updateOrderNumChart
        // parses.
        return analyzeResponse.data.arrayShow.waimaiArr.num;
    }

    /**
     * 小程序订单数
     */
    public String getXcxNum() {
        return analyzeResponse.data.arrayShow.xcxArr.num;
    }

    /**
     * 智能机订单数
     */
    public String getZnjNum() {
        return analyzeResponse.data.arrayShow.znjArr.num;
    }

    public String getLewaimaiNum() {
        return analyzeResponse.data.arrayShow.lewaimaiArr.num;
    }

    /**
     * 饿了么订单数
     */
    public String getElemeNum() {
        return analyzeResponse.data.arrayShow.elemeArr.num;
    }

    /**
     * 美团订单数
     */
    public String getMeituanNum() {
        return analyzeResponse.data.arrayShow.meituanArr.num;
    }

}

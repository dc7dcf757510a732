/*
 * Fetches takeout turnover statistics for one shop and time range, then shows them as a pie chart
 * above a ViewPager of breakdown pages. initData reads the stored credentials and the intent's
 * range and sends the request. The response callback stores the total and two Statis objects,
 * rebuilds four pages (sales, payment, sales, payment) and selects page 1. onPageSelected redraws
 * the pie for the shown page and jumps from the edge pages 0 and 3 to their twins 2 and 1, so
 * swiping loops between two views. Picking a date in the toolbar calendar resets the range to that
 * whole day and repeats the request.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.Statis;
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

public class WaimaiTurnoverResultActivity extends StatcisAbsCommonActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.pieChart)
    MyCustomPieCharts mChart;
    @BindView(R.id.tv_show_type)
    TextView tv_show_type;
    @BindView(R.id.vp_sales)
    ViewPager vp_sales;
    @BindView(R.id.iv_dot1)
    ImageView iv_dot1;
    @BindView(R.id.iv_dot2)
    ImageView iv_dot2;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Pages served by TurnoverPagerAdapter; the list is empty until a response fills it, so the
     * pager has no pages before then.
     */
    private List<BaseFragment> fragments;
    private TurnoverPagerAdapter pagerAdapter;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String shopId;
    private String startTime;
    private String endTime;
    /**
     * A new dialog is created for each request; every callback path dismisses whichever one is
     * current.
     */
    private MessageDialog loadingDialog;
    private String placeholder = null;
    private String shopName;
    /**
     * Total turnover string from the response, shown in the chart centre and used as the divisor
     * for every slice share; empty or "0" switches the charts to fixed equal slices.
     */
    private String chargeTypeTotal;
    /**
     * Both stats objects are null until the first flag-1 response; the fragments and
     * onPageSelected read them.
     */
    private Statis salesStats;
    private Statis paymentStats;
    /**
     * Every callback dismisses the loading dialog; only onJsonResponse with flag 1, the flag
     * requestData sends, touches the data.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject json, int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int flag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry callback sends the user to the login screen instead of repeating the
            // request.
            startActivity(new Intent(WaimaiTurnoverResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            if (flag == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Gson maps the raw JSON onto PublicFormatBean2, and the body layout becomes
                // visible only once data exists.
                PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                ll_body.setVisibility(View.VISIBLE);
                chargeTypeTotal = bean.data.charge_type_count;
                // Argument order is online, member, offline; onPageSelected passes the same three
                // fields in that order to setPaymentChart.
                paymentStats = new Statis(bean.data.online_count, bean.data.member_count, bean.data.offline_count);
                salesStats = new Statis(bean.data.food_price_count, bean.data.rechive_count, bean.data.promotion_count, bean.data.dabao_money_count, bean.data.delivery_fee_count, bean.data.addservice_count, bean.data.order_field_fee_count);
                // Clearing first stops repeated requests from stacking pages; pages 0 and 2 are
                // sales and 1 and 3 are payment, and the duplicates let onPageSelected wrap
                // around.
                fragments.clear();
                fragments.add(new SalesFragment());
                fragments.add(new PaymentFragment());
                fragments.add(new SalesFragment());
                fragments.add(new PaymentFragment());
                // A fresh adapter is set on each response so the pager is rebuilt from the
                // refilled list.
                pagerAdapter = new TurnoverPagerAdapter(getSupportFragmentManager());
                vp_sales.setAdapter(pagerAdapter);
                // Page 1, the first payment page, is where the carousel starts.
                vp_sales.setCurrentItem(1);

                // Two-line centre label: grey caption, then the total in orange followed by the
                // yuan sign; Html.fromHtml turns the font tags into styled text.
                String mystyle2 = "<font color='#333333'>外卖营业额总计<br></font>" + "<font color='#fd9600'>" + chargeTypeTotal + "元</font>";
                mChart.setCenterText(Html.fromHtml(mystyle2));
                mChart.setCenterTextSize(14);
                mChart.highlightValues(null);
                mChart.invalidate();
            }
        }

        @Override
        public void onObjectFailure(Object object, int flag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_two_chart);
        ButterKnife.bind(this);
        mToolbar.setTitleText("外卖营业额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The calendar result is [year, month, day]; the range becomes that day from
                // 00:00:00 to 23:59:59, and the label and a new request follow.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        requestData();
                    }
                });
            }
        });
        // Shows the range exactly as the intent gave it, joined with "-".
        tv_statis_time.setText(startTime + "-" + endTime);
        tv_shop_name.setText(shopName);
        vp_sales.addOnPageChangeListener(this);
        // Applies the shared pie-chart setup from the base class before any data is set.
        setupPieChart(mChart);
    }

    @Override
    public void initData() {
        // Credentials come from shared preferences, default to empty strings and are sent with
        // every request.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Intent intent = getIntent();
        fragments = new ArrayList<>();
        if (getIntent() != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
            // When only a start time is passed, the range collapses to that single moment.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            requestData();
        }
    }

    private void requestData() {
        // The dialog is attached to whatever BaseActivity reports as current, not necessarily this
        // instance.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(),R.style.transparentDialog2,"正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        map.put("url", HttpUrl.gettakeoutsalesta);
        // requestParams collects every request's fields; putAll overwrites the same six keys each
        // time.
        requestParams.putAll(map);
        HashMap<String, String> requestMap = GetRequest2.old(map);
        // Flag 1 ties this request to the branch in onJsonResponse; the map sent is the one
        // GetRequest2.old built from the plain fields.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.gettakeoutsalesta, requestCallback, 1, this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 duplicates page 2: the pager jumps there without animation, draws the sales
        // chart, and position is set to 2 so the block below runs the same update. Pages exist
        // only after a response, so the stats are set by then.
        if (position == 0) {
            vp_sales.setCurrentItem(2, false);
            tv_show_type.setText("营业额构成");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.green_dot);
            setSalesChart(salesStats.food_price_count, salesStats.dabao_money_count, salesStats.delivery_fee_count, salesStats.addservice_count, salesStats.order_field_fee_count);
            position = 2;
        }
        // Page 1 is payment: the first dot turns green and the pie shows the three payment shares.
        if (position == 1) {
            tv_show_type.setText("支付方式");
            iv_dot1.setImageResource(R.mipmap.green_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            setPaymentChart(paymentStats.online_count, paymentStats.member_count, paymentStats.offline_count);
        }
        if (position == 2) {
            tv_show_type.setText("营业额构成");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.green_dot);
            setSalesChart(salesStats.food_price_count, salesStats.dabao_money_count, salesStats.delivery_fee_count, salesStats.addservice_count, salesStats.order_field_fee_count);
        }
        // Page 3 duplicates page 1, so the pager jumps back without animation and draws the
        // payment chart.
        if (position == 3) {
            vp_sales.setCurrentItem(1, false);
            tv_show_type.setText("支付方式");
            iv_dot1.setImageResource(R.mipmap.green_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            setPaymentChart(paymentStats.online_count, paymentStats.member_count, paymentStats.offline_count);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each slice is a count divided by the total, e.g. total 200 with online 120, member 30,
     * offline 50 gives 0.6, 0.15 and 0.25. With an empty or zero total there is nothing to divide
     * by, so three equal slices of 33 are drawn.
     */
    private void setPaymentChart(String onlineNum, String memberChargeNum, String offlineNum) {
        float allNum;
        if (!TextUtils.isEmpty(chargeTypeTotal)) {
            allNum = Float.parseFloat(chargeTypeTotal);
        } else {
            allNum = 0;
        }
        float op = 33;
        float mn = 33;
        float on = 33;
        if (allNum != 0) {
            float onNum = Float.parseFloat(onlineNum);
            float mnNum = Float.parseFloat(memberChargeNum);
            float offNum = Float.parseFloat(offlineNum);
            op = onNum / allNum;
            mn = mnNum / allNum;
            on = offNum / allNum;
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(op, ""));
        entries.add(new PieEntry(mn, ""));
        entries.add(new PieEntry(on, ""));
        com.github.mikephil.charting.data.PieDataSet pieDataSet = new com.github.mikephil.charting.data.PieDataSet(entries, " ");
        pieDataSet.setSliceSpace(0);
        // Scales 5 by the density factor densityDpi / 160, e.g. 15 at 480 dpi.
        pieDataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160f));
        ArrayList<Integer> pieColors = new ArrayList<>();
        // Colours pair with entries by index: online, member, offline.
        pieColors.add(Color.parseColor("#43a639"));
        pieColors.add(Color.parseColor("#a15093"));
        pieColors.add(Color.parseColor("#01A3E3"));
        pieDataSet.setColors(pieColors);

        PieData data = new PieData(pieDataSet);
        com.github.mikephil.charting.formatter.PercentFormatter formatter = new com.github.mikephil.charting.formatter.PercentFormatter();
        data.setValueFormatter(formatter);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Draws five slices, arguments 1 to 5 in order, each as its share of the total. For example,
     * total 100 with 70, 5, 15, 10 and an empty fifth value gives 0.7, 0.05, 0.15, 0.1 and 0. A
     * zero or empty total gives fixed slices 25, 25, 25, 25 and 20 instead.
     */
    private void setSalesChart(String number1, String number2, String number3, String number4, String number5) {
        float development = 0;
        float marketing = 0;
        float capital_prep = 0;
        float growth_capital = 0;
        float market = 0;
        float allNum;
        if (!TextUtils.isEmpty(chargeTypeTotal)) {
            allNum = Float.parseFloat(chargeTypeTotal);
        } else {
            allNum = 0;
        }
        // Only the zero case skips parsing, so with a non-zero total the first four arguments must
        // be numeric.
        if (allNum == 0) {
            marketing = 20;
            growth_capital = development = market = capital_prep = 25;
        } else {
            float mark = Float.parseFloat(number1);
            float cap = Float.parseFloat(number2);
            float growi = Float.parseFloat(number3);
            float deve = Float.parseFloat(number4);
            // the last share may be missing in the response
            float mar = TextUtils.isEmpty(number5) ? 0 : Float.parseFloat(number5);

            // Variable names do not match argument order; the shares still land on slices 1 to 5
            // in argument order through the entry list below.
            development = mark / allNum;
            market = cap / allNum;
            marketing = mar / allNum;
            capital_prep = deve / allNum;
            growth_capital = growi / allNum;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(development, ""));
        entries.add(new PieEntry(market, ""));
        entries.add(new PieEntry(growth_capital, ""));
        entries.add(new PieEntry(capital_prep, ""));
        entries.add(new PieEntry(marketing, ""));
        com.github.mikephil.charting.data.PieDataSet pieDataSet = new com.github.mikephil.charting.data.PieDataSet(entries, " ");
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160f));
        // Colours pair with the five entries by index, in the order they were added above.
        ArrayList<Integer> pieColors = new ArrayList<>();
        pieColors.add(Color.parseColor("#43a639"));
        pieColors.add(Color.parseColor("#04a3e7"));
        pieColors.add(Color.parseColor("#003366"));
        pieColors.add(Color.parseColor("#a15093"));
        pieColors.add(Color.parseColor("#FFCC66"));
        pieDataSet.setColors(pieColors);

        PieData data = new PieData(pieDataSet);
        com.github.mikephil.charting.formatter.PercentFormatter formatter = new com.github.mikephil.charting.formatter.PercentFormatter();
        data.setValueFormatter(formatter);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Returns null until the first response; the fragments check for that before reading.
     */
    public Statis getSalesStats() {
        return salesStats;
    }

    public Statis getPaymentStats() {
        return paymentStats;
    }

    /**
     * Serves pages straight from the activity's fragments list, so its count and contents follow
     * each clear-and-refill in the response handler.
     */
    class TurnoverPagerAdapter extends FragmentPagerAdapter {

        public TurnoverPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

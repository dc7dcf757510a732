/*
 * Shows turnover statistics for fast-food scan-to-order sales in one date range, as a pie chart
 * that switches between payment methods and turnover makeup. initData reads the stored login and
 * the intent extras, then calls requestData, which posts the query with request flag 1 while a
 * loading dialog shows. The shared requestCallback parses the response into paymentStats and
 * orderStats and rebuilds a four-page ViewPager. onPageSelected redraws mChart from those two
 * objects, so paging only works after a response has arrived. The calendar menu item replaces the
 * range with a single whole day and requests again.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.gson.Gson;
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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered as its own ViewPager listener in initView, so page changes drive which chart the
 * shared PieChart shows.
 */
public class FastScanTurnOverResultActivity extends StatcisAbsCommonActivity implements ViewPager.OnPageChangeListener {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_show_type)
    TextView tv_show_type;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.vp_sales)
    ViewPager vp_sales;
    @BindView(R.id.iv_dot1)
    ImageView iv_dot1;
    @BindView(R.id.iv_dot2)
    ImageView iv_dot2;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private MessageDialog loadingDialog;
    private String startTime;
    private String endTime;
    private String shopName;
    private String shopId;
    private String chargeTypeCount;
    private String selectedType = null;
    private SalesPagerAdapter pagerAdapter;
    /**
     * Holds the four fragments the pager shows; SalesPagerAdapter reads it directly, and each
     * successful response clears and refills it.
     */
    private List<BaseFragment> pages;
    private SharedPreferences prefs;

    private String username;
    private String password;
    private DecimalFormat decimalFormat;
    /**
     * Null until the first flag-1 response, and onPageSelected dereferences it without a check.
     */
    private Statis paymentStats;
    /**
     * Carries six counts from the response, but updateOrderChart draws only four of them: food
     * price and promotion are not charted.
     */
    private Statis orderStats;


    @Override
    public void initData() {
        // Missing preferences give empty strings, which are still sent as the username and
        // password parameters.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        decimalFormat = new DecimalFormat("#0.00");
        pages = new ArrayList<>();
        Intent intent = this.getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shopId");
            shopName = intent.getStringExtra("shopName");
            // A caller that passes only a start time gets a range that starts and ends at the same
            // value.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            requestData();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_two_chart);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快餐扫码下单营业额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The popup returns the picked year, month and day in times[0..2]; the range
                // becomes that one whole day, from 00:00:00 to 23:59:59.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] times) {
                        tv_statis_time.setText(times[0] + "年" + times[1] + "月" + times[2] + "日");
                        startTime = times[0] + "-" + times[1] + "-" + times[2] + " 00:00:00";
                        endTime = times[0] + "-" + times[1] + "-" + times[2] + " 23:59:59";
                        requestData();
                    }
                });
            }
        });
        // Shows the raw range as passed in the intent; a calendar pick later overwrites it with a
        // formatted single day.
        tv_statis_time.setText(startTime + "-" + endTime);
        vp_sales.setOnPageChangeListener(this);
        setupPieChart(mChart);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Each handler except onJsonResponse only closes the loading dialog and, on network failure,
     * hides the body, so a failed load leaves no chart visible.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onJsonSuccess(JSONObject response, int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int flag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onRetry(int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On retry the login screen is started, but this activity is not finished, so it
            // remains on the back stack.
            startActivity(new Intent(FastScanTurnOverResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            // Flag 1 is the value requestData passes to excuteOnUiThread, so only this screen's
            // query reaches this branch.
            if (flag == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean2 bean = new Gson().fromJson(response.toString(), PublicFormatBean2.class);

                ll_body.setVisibility(View.VISIBLE);
                chargeTypeCount = bean.data.charge_type_count;
                // The Statis constructor is given (online, member, offline) here, while
                // updatePaymentChart is later called with (online, offline, member); the slice
                // order follows the later call.
                paymentStats = new Statis(bean.data.online_count, bean.data.member_count, bean.data.offline_count);
                orderStats = new Statis(bean.data.food_price_count, bean.data.chawei_count, bean.data.kaitai_count, bean.data.addservice_count, bean.data.rechive_count, bean.data.promotion_count);
                // Clearing before adding keeps the page count at four on repeated requests, such
                // as after a calendar pick.
                pages.clear();
                // Pages 0 and 3 repeat pages 2 and 1, and onPageSelected jumps off them without
                // animation, which makes the pager wrap around in either direction.
                pages.add(new WechatSalesFragment());
                pages.add(new WechatChargeFragment());
                pages.add(new WechatSalesFragment());
                pages.add(new WechatChargeFragment());
                pagerAdapter = new SalesPagerAdapter(getSupportFragmentManager());
                vp_sales.setAdapter(pagerAdapter);
                // The new adapter resets the pager to page 0, so moving to page 1 fires
                // onPageSelected(1), which draws the payment chart; chart data is never set in
                // this method itself.
                vp_sales.setCurrentItem(1);

                // The centre text is HTML: a grey label, a line break, then the total charge count
                // in orange with a currency unit appended.
                String string = "<font color='#333333'>快餐扫码下单营业额总额<br></font><font color='#fd9600'>" + chargeTypeCount + "元</font>";
                mChart.setCenterText(Html.fromHtml(string));
                mChart.setCenterTextSize(14f);
                mChart.highlightValues(null);
                mChart.invalidate();
            }
        }

        @Override
        public void onObjectFailure(Object data, int flag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Accumulates across calls through putAll; each request overwrites the same keys, so it always
     * holds the latest parameters.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private void requestData() {
        // A new dialog is made on every request and replaces the reference, so the callbacks can
        // only dismiss the latest one.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        map.put("url", HttpUrl.wechatsalesta);

        requestParams.putAll(map);
        HashMap<String, String> map2 = GetRequest2.old(map);
        // The fifth argument, 1, comes back as the flag in requestCallback and picks the parsing
        // branch.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map2, HttpUrl.wechatsalesta,
                requestCallback, 1, this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 duplicates page 2, so the pager jumps to 2 and the order chart is drawn; setting
        // i to 2 lets the i == 2 block below run as well.
        if (i == 0) {
            vp_sales.setCurrentItem(2, false);
            tv_show_type.setText("营业额构成");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.green_dot);
            updateOrderChart(orderStats.rechive_count, orderStats.chawei_count, orderStats.kaitai_count, orderStats.addservice_count); // 切换后换图
            i = 2;
        }
        if (i == 1) {
            tv_show_type.setText("支付方式");
            iv_dot1.setImageResource(R.mipmap.green_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            updatePaymentChart(paymentStats.online_count, paymentStats.offline_count, paymentStats.member_count); // 切换后换图
        }
        if (i == 2) {
            tv_show_type.setText("营业额构成");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.green_dot);
            updateOrderChart(orderStats.rechive_count, orderStats.chawei_count, orderStats.kaitai_count, orderStats.addservice_count); // 切换后换图
        }
        // Page 3 duplicates page 1, so the pager jumps back to 1 and shows the payment chart,
        // closing the loop.
        if (i == 3) {
            vp_sales.setCurrentItem(1, false);
            tv_show_type.setText("支付方式");
            iv_dot1.setImageResource(R.mipmap.green_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            updatePaymentChart(paymentStats.online_count, paymentStats.offline_count, paymentStats.member_count); // 切换后换图
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves fragments straight from the shared pages list, so its count is zero before the first
     * response and four after.
     */
    class SalesPagerAdapter extends FragmentPagerAdapter {
        public SalesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }


    /**
     * Each slice is its count divided by chargeTypeCount: for a total of 200 and counts 120, 50
     * and 30, the slices are 0.6, 0.25 and 0.15. The second argument receives offline_count and
     * the third receives member_count.
     */
    private void updatePaymentChart(String online, String offline_ds, String offline) {
        float onlines = 0;
        if (!TextUtils.isEmpty(chargeTypeCount)) {
            onlines = Float.parseFloat(chargeTypeCount);
        }
        float _online = 33f;
        float _offline_ds = 33f;
        float _offline = 33f;
        // With no total, or a total of zero, all three slices stay at 33, which draws equal thirds
        // and avoids dividing by zero.
        if (onlines == 0) {

        } else {
            // These parses throw on null or non-numeric counts, so every count must be a number
            // whenever the total is non-zero.
            float old_online = Float.parseFloat(online);
            float old_offline_ds = Float.parseFloat(offline_ds);
            float old_offline = Float.parseFloat(offline);
            _online = old_online / onlines;
            _offline_ds = old_offline_ds / onlines;
            _offline = old_offline / onlines;

        }

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();

        yValues.add(new PieEntry(_online, ""));
        yValues.add(new PieEntry(_offline_ds, ""));
        yValues.add(new PieEntry(_offline, ""));

        PieDataSet dataSet = new PieDataSet(yValues, " ");
        dataSet.setSliceSpace(0);
        float aFloat = getResources().getDisplayMetrics().densityDpi;
        // Scales the highlight offset to about five density-independent pixels: at 480 dpi, 480 /
        // 160 * 5 gives 15 pixels.
        dataSet.setSelectionShift(aFloat / 160 * 5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The colours line up with the entries by index: green for online, red for the second
        // argument, purple for the third.
        colors.add(Color.parseColor("#43a639"));
        colors.add(Color.parseColor("#FF3333"));
        colors.add(Color.parseColor("#a15093"));
        dataSet.setColors(colors);

        ChartData<IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * This works the same way as updatePaymentChart, but with four slices in the order recharge,
     * table fee, opening fee and added service; for a total of 400 with 100 each, every slice is
     * 0.25.
     */
    private void updateOrderChart(String rechive, String chawei, String kaitai, String addservice) {
        float onlines = 0;
        if (!TextUtils.isEmpty(chargeTypeCount)) {
            onlines = Float.parseFloat(chargeTypeCount);
        }
        // The default 25 per slice draws equal quarters when the total is missing or zero.
        float _rechive = 25;
        float _chawei = 25;
        float _kaitai = 25;
        float _addservice = 25;

        if (onlines == 0) {

        } else {
            // A non-numeric or null count throws here, just as in the payment chart.
            float old_rechive = Float.parseFloat(rechive);
            float old_chawei = Float.parseFloat(chawei);
            float old_kaitai = Float.parseFloat(kaitai);
            float old_addservice = Float.parseFloat(addservice);
            _rechive = old_rechive / onlines;
            _chawei = old_chawei / onlines;
            _kaitai = old_kaitai / onlines;
            _addservice = old_addservice / onlines;

        }

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();

        yValues.add(new PieEntry(_rechive, ""));
        yValues.add(new PieEntry(_chawei, ""));
        yValues.add(new PieEntry(_kaitai, ""));
        yValues.add(new PieEntry(_addservice, ""));

        PieDataSet dataSet = new PieDataSet(yValues, " ");
        dataSet.setSliceSpace(0);

        float aFloat = getResources().getDisplayMetrics().densityDpi;
        dataSet.setSelectionShift(aFloat / 160 * 5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#43a639"));
        colors.add(Color.parseColor("#04a3e7"));
        colors.add(Color.parseColor("#003366"));
        colors.add(Color.parseColor("#a15093"));
        dataSet.setColors(colors);

        ChartData<IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * These two getters return null until a response has been parsed.
     */
    public Statis getPaymentStats() {
        return paymentStats;
    }

    public Statis getOrderStats() {
        return orderStats;
    }


}

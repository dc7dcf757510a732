/*
 * Shows a shop's member recharge statistics for a time range as a pie chart plus a swipeable pager
 * of detail pages. initData reads saved credentials and the range, shop id and shop name from the
 * intent, then loadData sends the request. The callback parses the reply into total, source and
 * composition data, rebuilds a four-page pager (compose, source, compose, source) and sets the
 * chart's center text. Selecting a page redraws the chart from that page's data, and the outer
 * pages jump to their inner copies so swiping appears to wrap. The fragments pull their data back
 * through getFromInfo and getComposeInfo.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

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
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.MemberAnalyzeResponse;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//会员充值来源和会员充值额统计
public class VipTopUpMoneyResultActivity extends StatcisAbsCommonActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.tv_show_type)
    TextView tv_show_type;
    @BindView(R.id.vp_sales)
    ViewPager vp_sales;
    @BindView(R.id.iv_dot1)
    ImageView iv_dot1;
    @BindView(R.id.iv_dot2)
    ImageView iv_dot2;
    private DecimalFormat decimalFormat;
    /**
     * A new dialog replaces this one on every loadData call, and each callback path dismisses the
     * current one if it is showing.
     */
    private MessageDialog loadingDialog;
    private SharedPreferences prefs;
    private SalesPagerAdapter pagerAdapter;
    /**
     * SalesPagerAdapter reads this list live. It is created in initData before the first request
     * so that the response handler can clear and refill it.
     */
    private List<BaseFragment> fragments;

    private String username;
    private String password;
    private String shopId;
    private String startTime;
    private String endTime;
    private String shopName;
    private String tempValue = null;
    /**
     * The total recharge amount, as a string from the reply; both chart methods divide by it and
     * the chart center shows it.
     */
    private String total;
    private MemberAnalyzeResponse.ComposeInfo composeInfo;//充值构成
    private MemberAnalyzeResponse.FromInfo fromInfo;//充值来源

    /**
     * Collects the parameters of every request sent; each call uses the same keys, so later calls
     * overwrite earlier values.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call request, int method, Exception ex) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject response, int method) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int method) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(VipTopUpMoneyResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int method) {
            if (method == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The reply is parsed with Gson. Total, source and composition are stored before
                // the pager is built, because the new fragments read them through the getters when
                // their views are created.
                MemberAnalyzeResponse cfr = new Gson().fromJson(response.toString(), MemberAnalyzeResponse.class);
                ll_body.setVisibility(View.VISIBLE);
                total = cfr.data.total;
                fromInfo = cfr.data.from;
                composeInfo = cfr.data.compose;
                // Four pages: 0 and 2 show composition, 1 and 3 show source. The copies at each
                // end let onPageSelected jump to the matching inner page and make swiping seem
                // endless.
                fragments.clear();
                fragments.add(new ComposeInfoFragment());
                fragments.add(new FromInfoFragment());
                fragments.add(new ComposeInfoFragment());
                fragments.add(new FromInfoFragment());
                //处理viewPager
                pagerAdapter = new SalesPagerAdapter(getSupportFragmentManager());
                vp_sales.setAdapter(pagerAdapter);
                // Moving to page 1, the source page, calls onPageSelected(1), which draws the
                // source pie chart; this handler gives the chart no data itself.
                vp_sales.setCurrentItem(1);
                StringBuilder builder = new StringBuilder();
                // The center text is HTML: a label line followed by the total with the yuan unit,
                // so a total of "1200" shows "1200元" on the second line.
                builder.append("<font color='#333333'>会员充值总金额<br></font>");
                builder.append("<font color='#fd9600'>").append(total).append("元</font>");
                mChart.setCenterText(Html.fromHtml(builder.toString()));
                mChart.setCenterTextSize(14f);
                // Clears any highlighted slice before the chart is redrawn.
                mChart.highlightValues(null);
                mChart.invalidate();
            }
        }

        @Override
        public void onObjectFailure(Object response, int method, Exception ex) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * 请求会员充值统计数据
     */
    private void loadData() {
        // The dialog is attached to whatever BaseActivity reports as the current activity, which
        // need not be this instance.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        // The endpoint also travels as the "url" entry of the map passed to GetRequest2.old.
        params.put("url", HttpUrl.getMemberRechargeSta);
        this.requestParams.putAll(params);
        HashMap<String, String> requestParams = GetRequest2.old(params);
        // The 1 is the method id handed back to requestCallback, which onJsonResponse checks
        // before it handles the reply.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getMemberRechargeSta, this.requestCallback, 1, this);
    }

    /**
     * 设置充值来源饼状图
     *
     * @param online  线上金额
     * @param machine 实体机
     * @param system  系统
     */
    private void setFromChart(String online, String machine, String system) {
        // The defaults give three equal slices when there is no total or the total is zero, which
        // avoids dividing by zero.
        float sum = 0, onlineVal = 33, machineVal = 33, systemVal = 33;
        if (!TextUtils.isEmpty(total)) {
            sum = Float.parseFloat(total);
        }
        // Each amount becomes its fraction of the total: a total of 200 with 100, 60 and 40 gives
        // 0.5, 0.3 and 0.2.
        if (sum != 0) {
            onlineVal = Float.parseFloat(online);
            machineVal = Float.parseFloat(machine);
            systemVal = Float.parseFloat(system);
            onlineVal = onlineVal / sum;
            machineVal = machineVal / sum;
            systemVal = systemVal / sum;
        }
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        yVals1.add(new PieEntry(onlineVal, ""));
        yVals1.add(new PieEntry(machineVal, ""));
        yVals1.add(new PieEntry(systemVal, ""));
        PieDataSet pieDataSet = new PieDataSet(yVals1, " ");
        pieDataSet.setSliceSpace(0F);
        // Shifts a selected slice by 5 dp converted to pixels; at 480 dpi that is 5 × 3 = 15 px.
        pieDataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160F));
        // One color per entry, in the same order as the slices.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#43a639"));
        colors.add(Color.parseColor("#01A3E3"));
        colors.add(Color.parseColor("#a15093"));
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        // Values pass through the library's PercentFormatter, which appends a percent sign when it
        // draws them.
        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        mChart.setData(pieData);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * 设置充值构成饼状图
     *
     * @param pay     实收金额
     * @param present 赠送金额
     */
    private void setComposeChart(String pay, String present) {
        // Gives two equal slices when the total is empty or zero. Otherwise the paid and gifted
        // amounts are divided by the total, so a total of 500 with 400 and 100 gives 0.8 and 0.2.
        float sum = 0, payVal = 50, presentVal = 50;
        if (!TextUtils.isEmpty(total)) {
            sum = Float.parseFloat(total);
        }
        if (sum != 0) {
            payVal = Float.parseFloat(pay);
            presentVal = Float.parseFloat(present);
            payVal = payVal / sum;
            presentVal = presentVal / sum;
        }
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        yVals1.add(new PieEntry(payVal, ""));
        yVals1.add(new PieEntry(presentVal, ""));
        PieDataSet pieDataSet = new PieDataSet(yVals1, " ");
        pieDataSet.setSliceSpace(0F);
        pieDataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160F));
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#43a639"));
        colors.add(Color.parseColor("#04a3e7"));
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        mChart.setData(pieData);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Read by FromInfoFragment when its view is built; null until the first successful response.
     */
    public MemberAnalyzeResponse.FromInfo getFromInfo() {
        return fromInfo;
    }

    /**
     * Read by ComposeInfoFragment when its view is built; null until a response has been parsed.
     */
    public MemberAnalyzeResponse.ComposeInfo getComposeInfo() {
        return composeInfo;
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Both are empty strings when nothing is saved, and both are sent with every request.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        decimalFormat = new DecimalFormat("#0.00");
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
            // A missing end time turns the range into a single point at the start time.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            // Created only when an intent is present, and before loadData, because the response
            // handler clears and refills this list.
            fragments = new ArrayList<>();
            loadData();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_two_chart);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员充值额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The picked date arrives as year, month and day strings. The range becomes that
                // whole day, from 00:00:00 to 23:59:59, and the data is loaded again.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] timeArr) {
                        tv_statis_time.setText(timeArr[0] + "年" + timeArr[1] + "月" + timeArr[2] + "日");
                        startTime = timeArr[0] + "-" + timeArr[1] + "-" + timeArr[2] + " 00:00:00";
                        endTime = timeArr[0] + "-" + timeArr[1] + "-" + timeArr[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });
        // Shows the range as read in initData, joined by a dash; picking a date later replaces it
        // with a single formatted day.
        this.tv_statis_time.setText(startTime + "-" + endTime);
        this.tv_shop_name.setText(shopName);
        // Page changes are handled by this activity itself, through onPageSelected.
        vp_sales.setOnPageChangeListener(this);
        setupPieChart(mChart);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Redraws the chart, title and indicator dots for the selected page: dot 1 marks source pages
     * and dot 2 marks composition pages. Page 0 jumps to page 2 and page 3 jumps to page 1 without
     * animation, so swiping past either end lands on the matching inner page. For example, swiping
     * back from page 1 reaches page 0 and is moved to page 2.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            i = 2;
            vp_sales.setCurrentItem(i, false);
            tv_show_type.setText("充值构成");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.green_dot);
            setComposeChart(composeInfo.pay, composeInfo.present);
        }
        if (i == 1) {
            tv_show_type.setText("充值来源");
            iv_dot1.setImageResource(R.mipmap.green_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            setFromChart(fromInfo.online, fromInfo.machine, fromInfo.system);
        }
        if (i == 2) {
            tv_show_type.setText("充值构成");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.green_dot);
            setComposeChart(composeInfo.pay, composeInfo.present);
        }
        if (i == 3) {
            i = 1;
            vp_sales.setCurrentItem(i, false);
            tv_show_type.setText("充值来源");
            iv_dot1.setImageResource(R.mipmap.green_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            setFromChart(fromInfo.online, fromInfo.machine, fromInfo.system);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves both the pages and the page count straight from the activity's fragments list. The
     * response handler refills that list and then sets a new instance of this adapter.
     */
    class SalesPagerAdapter extends FragmentPagerAdapter {

        public SalesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

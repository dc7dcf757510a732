/*
 * Shows a member breakdown screen: one request fetches the total member count plus age, sex and
 * balance groups, and a pie chart is redrawn for whichever group the pager has on screen. initData
 * reads the stored credentials and calls loadData. The response callback stores the groups, builds
 * the six-page pager and sets the chart's centre text. onPageSelected maps each page to one group,
 * sets the caption and the three indicator dots, and calls one of three chart builders, which turn
 * counts into shares of the total. The group fields are null until the response arrives, and the
 * page handler reads them.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.MemberAnalyzeResponse;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VipAnalysisStaActivity extends StatcisAbsCommonActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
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
    @BindView(R.id.iv_dot3)
    ImageView iv_dot3;

    /**
     * Credentials read from preferences in initData and sent with each loadData request; both are
     * empty strings when nothing is stored.
     */
    private String password;
    private String username;
    private SharedPreferences prefs;
    /**
     * Pager pages, created empty in initData and refilled on each response before a new adapter is
     * set; VipPagerAdapter reads this list directly for both items and count.
     */
    private List<BaseFragment> fragments;
    /**
     * Total member count as text from the response; each chart builder parses it as the divisor
     * and treats null or empty as zero.
     */
    private String totalCount;
    /**
     * Latest groups from the response; null until the first response, yet onPageSelected and the
     * getters read them.
     */
    private MemberAnalyzeResponse.AgeInfo ageInfo;
    private MemberAnalyzeResponse.SexInfo sexInfo;
    private MemberAnalyzeResponse.BalanceInfo balanceInfo;
    private VipPagerAdapter pagerAdapter;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The list must exist before loadData, since the response callback clears and fills it.
        fragments = new ArrayList<>();
        loadData();
    }

    /**
     * Handles the result of loadData; only request code 1, the code loadData sends, is acted on.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            if (requestCode == 1) {
                // Parses the JSON again through its text form into the response bean; Gson leaves
                // fields that are absent from the JSON as null.
                MemberAnalyzeResponse analyzeResponse = new com.google.gson.Gson().fromJson(jsonObject.toString(), MemberAnalyzeResponse.class);
                totalCount = analyzeResponse.data.total;
                ageInfo = analyzeResponse.data.age;
                sexInfo = analyzeResponse.data.sex;
                balanceInfo = analyzeResponse.data.balance;

                // The three pages are listed twice so the pager can wrap around
                fragments.clear();
                fragments.add(new BalanceInfoFragment());
                fragments.add(new AgeInfoFragment());
                fragments.add(new SexInfoFragment());

                fragments.add(new AgeInfoFragment());
                fragments.add(new BalanceInfoFragment());
                fragments.add(new SexInfoFragment());
                // A fresh adapter is set only after the list is complete, so the pager sees all
                // six pages from the start.
                pagerAdapter = new VipPagerAdapter(getSupportFragmentManager());
                vp_sales.setAdapter(pagerAdapter);
                // Index 2 is the first sex page; moving there from 0 fires onPageSelected(2),
                // which draws the sex chart, so the group fields above must be assigned first.
                vp_sales.setCurrentItem(2);

                // Two coloured spans form the text drawn at the chart's centre, the second holding
                // totalCount followed by a unit character.
                mChart.setCenterText(Html.fromHtml("<font color='#333333'>会员总人数总计<br></font>" + "<font color='#fd9600'>" + totalCount + "人</font>"));
                mChart.setCenterTextSize(14);
                mChart.highlightValues(null);
                mChart.invalidate();

            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {

        }

        // Opens the login screen on top of this one when the HTTP layer asks for a retry.
        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(VipAnalysisStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {

        }
    };
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Builds the request from the stored credentials plus the endpoint URL, signs it through
     * GetRequest2.old and sends the signed map; the answer arrives in requestCallback.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getMemberAnalyzeSta);
        requestParams.putAll(params);
        HashMap<String, String> signed2Params = GetRequest2.old(params);
        // The final 1 is the request code that onJsonResponse checks, so the two must stay equal
        // or the response is dropped.
        OkhttpUtils.getInstance().excuteOnUiThread(10, signed2Params, HttpUrl.getMemberAnalyzeSta, requestCallback, 1, VipAnalysisStaActivity.this);
    }

    /**
     * Turns six age-group counts into shares of totalCount and draws them as a six-slice pie.
     * Example: total "200" and age1 "50" gives 50 / 200 = 0.25 for the first slice. Group counts
     * are parsed only when the total is non-zero; in that case a non-numeric group value throws
     * NumberFormatException, and a null one throws NullPointerException.
     */
    private void showAgeChart(String age1, String age2, String age3, String age4, String age5, String age6) {
        float totalT;
        if (!TextUtils.isEmpty(totalCount)) {
            totalT = Float.parseFloat(totalCount);
        } else {
            totalT = 0f;
        }
        float age1F = 16f;
        float age2F = 16f;
        float age3F = 16f;
        float age4F = 16f;
        float age5F = 16f;
        float age6F = 16f;
        // Without members every slice gets the same size
        if (totalT == 0) {
            age1F = 16f;
            age2F = 16f;
            age3F = 16f;
            age4F = 16f;
            age5F = 16f;
            age6F = 16f;
        } else {
            float age1T = Float.parseFloat(age1);
            float age2T = Float.parseFloat(age2);
            float age3T = Float.parseFloat(age3);
            float age4T = Float.parseFloat(age4);
            float age5T = Float.parseFloat(age5);
            float age6T = Float.parseFloat(age6);
            age1F = age1T / totalT;
            age2F = age2T / totalT;
            age3F = age3T / totalT;
            age4F = age4T / totalT;
            age5F = age5T / totalT;
            age6F = age6T / totalT;
        }

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

        // Slice labels are empty, and slice order matches the colour order below, so the first age
        // group takes the first colour.
        yVals1.add(new PieEntry(age1F, ""));
        yVals1.add(new PieEntry(age2F, ""));
        yVals1.add(new PieEntry(age3F, ""));
        yVals1.add(new PieEntry(age4F, ""));
        yVals1.add(new PieEntry(age5F, ""));
        yVals1.add(new PieEntry(age6F, ""));

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals1, " ");
        dataSet.setSliceSpace(0f);

        // Lift of a highlighted slice: 5 dp in pixels, since densityDpi / 160 is the density
        // scale. At 480 dpi that is 3 × 5 = 15 px.
        dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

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
        // Replaces whatever chart the previous page drew; clearing the highlight and invalidating
        // forces a redraw with no slice lifted.
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Same scheme as showAgeChart with four balance groups; a zero or missing total gives four
     * equal slices of 25. Example: total "40" and balance3 "10" gives 0.25 for the third slice.
     */
    private void showBalanceChart(String balance1, String balance2, String balance3, String balance4) {
        float totalT;
        if (!TextUtils.isEmpty(totalCount)) {
            totalT = Float.parseFloat(totalCount);
        } else {
            totalT = 0f;
        }
        float balance1F = 25f;
        float balance2F = 25f;
        float balance3F = 25f;
        float balance4F = 25f;
        if (totalT == 0) {
            balance1F = 25f;
            balance2F = 25f;
            balance3F = 25f;
            balance4F = 25f;
        } else {
            float balance1T = Float.parseFloat(balance1);
            float balance2T = Float.parseFloat(balance2);
            float balance3T = Float.parseFloat(balance3);
            float balance4T = Float.parseFloat(balance4);
            balance1F = balance1T / totalT;
            balance2F = balance2T / totalT;
            balance3F = balance3T / totalT;
            balance4F = balance4T / totalT;
        }

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

        yVals1.add(new PieEntry(balance1F, ""));
        yVals1.add(new PieEntry(balance2F, ""));
        yVals1.add(new PieEntry(balance3F, ""));
        yVals1.add(new PieEntry(balance4F, ""));

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals1, " ");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#43a639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#A04F91"));
        colors.add(Color.parseColor("#ff6666"));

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
     * Same scheme for three sex groups, using 33 each when the total is zero or missing; the three
     * colours follow the male, female, othermale order.
     */
    private void showSexChart(String male, String female, String othermale) {
        float totalT;
        if (!TextUtils.isEmpty(totalCount)) {
            totalT = Float.parseFloat(totalCount);
        } else {
            totalT = 0f;
        }
        float maleF = 33f;
        float femaleF = 33f;
        float othermaleF = 33f;
        if (totalT == 0) {
            maleF = 33f;
            femaleF = 33f;
            othermaleF = 33f;
        } else {
            float maleT = Float.parseFloat(male);
            float femaleT = Float.parseFloat(female);
            float othermaleT = Float.parseFloat(othermale);
            maleF = maleT / totalT;
            femaleF = femaleT / totalT;
            othermaleF = othermaleT / totalT;
        }

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

        yVals1.add(new PieEntry(maleF, ""));
        yVals1.add(new PieEntry(femaleF, ""));
        yVals1.add(new PieEntry(othermaleF, ""));

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals1, " ");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#43a639"));
        colors.add(Color.parseColor("#07A0E4"));
        colors.add(Color.parseColor("#a15093"));

        dataSet.setColors(colors);

        com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the bound view IDs in it
        // and throws on a missing one.
        setContentView(R.layout.activity_vip_analysis);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员分析");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Routes page changes to onPageSelected, which drives the caption, the dots and the chart.
        vp_sales.setOnPageChangeListener(this);

        // Inherited chart setup runs once here, while the chart data is set per page later.
        setupPieChart(mChart);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pages hold sex at 2, age at 3 and balance at 4, and their copies at 0, 1 and 5 map back to
     * those. For page 0 or 1, i is reassigned to 4 or 3, so the later block for that index also
     * runs. Dot 1 marks sex, dot 2 marks age and dot 3 marks balance.
     */
    @Override
    public void onPageSelected(int i) {
        // Pages 0, 1 and 5 jump to their duplicate page so the pager appears to loop
        if (i == 0) {
            // Passing false moves without animation, so the swap to the duplicate page is not
            // seen.
            vp_sales.setCurrentItem(4, false);
            tv_show_type.setText("余额分布");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            iv_dot3.setImageResource(R.mipmap.green_dot);
            i = 4;
            // Reading balanceInfo here needs the response to have arrived; before that the field
            // is null.
            showBalanceChart(balanceInfo.balance1, balanceInfo.balance2, balanceInfo.balance3, balanceInfo.balance4);
        }
        if (i == 1) {
            tv_show_type.setText("年龄构成");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.green_dot);
            iv_dot3.setImageResource(R.mipmap.grey_dot);
            i = 3;
            showAgeChart(ageInfo.age1, ageInfo.age2, ageInfo.age3, ageInfo.age4, ageInfo.age5, ageInfo.age6);
        }
        // Page 2 is already one of the pages that stay put, so no jump is needed.
        if (i == 2) {
            tv_show_type.setText("性别构成");
            iv_dot1.setImageResource(R.mipmap.green_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            showSexChart(sexInfo.male, sexInfo.female, sexInfo.othermale);
        }

        if (i == 3) {
            // Jumps to page 3 when arriving from page 1; on a direct swipe to 3 the pager is
            // already there.
            vp_sales.setCurrentItem(i, false);
            tv_show_type.setText("年龄构成");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.green_dot);
            iv_dot3.setImageResource(R.mipmap.grey_dot);
            showAgeChart(ageInfo.age1, ageInfo.age2, ageInfo.age3, ageInfo.age4, ageInfo.age5, ageInfo.age6);
        }

        if (i == 4) {
            vp_sales.setCurrentItem(i, false);
            tv_show_type.setText("余额分布");
            iv_dot1.setImageResource(R.mipmap.grey_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            iv_dot3.setImageResource(R.mipmap.green_dot);
            showBalanceChart(balanceInfo.balance1, balanceInfo.balance2, balanceInfo.balance3, balanceInfo.balance4);
        }

        if (i == 5) {
            // Page 5 maps back to the sex page at index 2.
            vp_sales.setCurrentItem(2, false);
            tv_show_type.setText("性别构成");
            iv_dot1.setImageResource(R.mipmap.green_dot);
            iv_dot2.setImageResource(R.mipmap.grey_dot);
            iv_dot3.setImageResource(R.mipmap.grey_dot);
            showSexChart(sexInfo.male, sexInfo.female, sexInfo.othermale);
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the six fragments from the fragments list by position. FragmentPagerAdapter keeps
     * created fragments in the FragmentManager, so getItem runs only for positions not yet added.
     */
    class VipPagerAdapter extends FragmentPagerAdapter {

        public VipPagerAdapter(FragmentManager fm) {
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

    /**
     * These getters return null until requestCallback has parsed the first response.
     */
    public MemberAnalyzeResponse.AgeInfo getAgeInfo() {
        return ageInfo;
    }

    public MemberAnalyzeResponse.SexInfo getSexInfo() {
        return sexInfo;
    }

    public MemberAnalyzeResponse.BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }
}

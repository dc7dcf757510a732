/*
 * Shows how a shop's in-store turnover splits across four ways of taking payment, for one clicked
 * row or for the 总计 row, as a pie chart with a matching tag list. initData copies the period,
 * names and four amount strings from the launching Intent. initView reads those fields, so it
 * needs initData to have run first. It parses the amounts into four labelled, coloured PayModel
 * entries, and the same entries go to the pie chart and to the PayTagAdapter.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.PayModel;
import com.velnora.zhipuzi.seller.function.statistics.PayTagAdapter;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class GoodsTurnoverResultCyActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;

    private String shopName;
    private String startTime;
    private String endTime;
    /**
     * Row label the user tapped on the previous screen; initView compares it against 总计 to pick
     * the heading.
     */
    private String clickName;//点击的名字
    /**
     * Amounts arrive as strings and stay unparsed until initView turns each into a double for its
     * slice.
     */
    private String wholeMealAmount;//正餐收银
    private String dineInAmount;//点单收银或商品收银
    private String weightChargeAmount;//称重收银
    private String quickScanAmount;//快餐扫码下单

    private PayTagAdapter adapter;
    /**
     * The one list instance handed to the adapter; initView replaces its contents rather than the
     * list itself.
     */
    private List<PayModel> payModels = new ArrayList<>();


    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no Intent every field stays null, yet initView needs clickName and all four amounts
        // to be non-null.
        if (intent != null) {
            clickName = intent.getStringExtra("clickName");
            shopName = intent.getStringExtra("shop_name");
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            // The extra keys differ from the field names: "diancan" fills dineInAmount and
            // "diannei" fills quickScanAmount.
            dineInAmount = intent.getStringExtra("diancan");
            weightChargeAmount = intent.getStringExtra("chengzhong");
            wholeMealAmount = intent.getStringExtra("zhengcan");
            quickScanAmount = intent.getStringExtra("diannei");

        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_xiaoliang_cy2);
        ButterKnife.bind(this);
        mToolbar.setTitleText("到店营业额明细");
        // Back closes this screen; the menu callback does nothing.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        tv_statis_time.setText(startTime + " - " + endTime);
        // For example, clickName "总计" (any letter case) shows shopName, while a clicked row such
        // as "Store A" shows "Store A" itself.
        if (clickName.equalsIgnoreCase("总计")) {
            tv_shop_name.setText(shopName);
        } else tv_shop_name.setText(clickName);
        tv_tips.setText("到店订单");
        List<PayModel> res = new ArrayList<>();
        List<Integer> colorlist = new ArrayList<>();
        colorlist.add(Color.parseColor("#07A0E4"));
        colorlist.add(Color.parseColor("#FD6766"));
        colorlist.add(Color.parseColor("#FFCC5D"));
        colorlist.add(Color.parseColor("#3FDA85"));
        // Each amount must be decimal text, because Double.parseDouble throws on null or
        // unparsable input; slice i takes colorlist.get(i), so entry order fixes the colours.
        res.add(new PayModel("正餐收银(含APP)", Double.parseDouble(wholeMealAmount), colorlist.get(0), "元"));
        // versionType 1 labels the second slice 点单收银(含APP) and any other value labels it
        // 商品收银(含APP); both use dineInAmount.
        if (BaseApplication.versionType == 1) {
            res.add(new PayModel("点单收银(含APP)", Double.parseDouble(dineInAmount), colorlist.get(1), "元"));
        } else {
            res.add(new PayModel("商品收银(含APP)", Double.parseDouble(dineInAmount), colorlist.get(1), "元"));

        }
        res.add(new PayModel("称重收银", Double.parseDouble(weightChargeAmount), colorlist.get(2), "元"));
        res.add(new PayModel("快餐扫码下单", Double.parseDouble(quickScanAmount), colorlist.get(3), "元"));
        showPieChartWithUnit(mChart, res, "到店订单:", "元");
        // Clearing and refilling keeps payModels at exactly these four entries, even if initView
        // runs again.
        payModels.clear();
        payModels.addAll(res);

        adapter = new PayTagAdapter(payModels, this);
        lv_tag.setAdapter(adapter);

        setupPieChart(mChart);
        // Runs after the adapter is attached, so the list redraws from the current payModels.
        adapter.notifyDataSetChanged();


    }

    /**
     * Required by the base class; this screen handles no clicks.
     */
    @Override
    public void onClick(View v) {

    }
}

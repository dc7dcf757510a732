/*
 * Shows how in-store turnover for a chosen time range splits across three checkout channels, as a
 * pie chart with a legend list. initData reads the shop name, the clicked row name, the time
 * bounds and three amounts as strings from the Intent. initView, which must come after it, parses
 * each amount to a double, gives it a label and a color, and passes the same list to
 * showPieChartWithUnit and to a PayTagAdapter. Slices and legend rows therefore share order and
 * color.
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
import com.velnora.zhipuzi.seller.bean.PayModel;
import com.velnora.zhipuzi.seller.function.statistics.PayTagAdapter;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedTurnoverResultLsActivity extends StatcisAbsCommonActivity {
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
    private String clickName;
    private String startTime;
    private String endTime;
    private String dineInAmount;
    private String weighAmount;
    /**
     * Filled from the "saoma" extra. Like the other amounts it must be a numeric string before
     * initView parses it.
     */
    private String scanAmount;
    private PayTagAdapter payAdapter;
    private List<PayModel> payModels = new ArrayList<>();

    @Override
    public void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            shopName = intent.getStringExtra("shop_name");
            clickName = intent.getStringExtra("clickName");
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            dineInAmount = intent.getStringExtra("diancan");
            weighAmount = intent.getStringExtra("chengzhong");
            scanAmount = intent.getStringExtra("saoma");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_xiaoliang_ls2);
        ButterKnife.bind(this);
        mToolbar.setTitleText("到店营业额明细");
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
        // "总计" (the total row) shows the shop name; any other clicked name is shown as is.
        if (clickName.equalsIgnoreCase("总计")) {
            tv_shop_name.setText(shopName);
        } else {
            tv_shop_name.setText(clickName);
        }

        tv_tips.setText("到店订单");

        List<PayModel> pays = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // The color order differs from the four-channel screen. Index 1 is yellow and index 2 is
        // red, so the scan entry is yellow and weighing is red.
        colors.add(Color.parseColor("#07A0E4"));//蓝色
        colors.add(Color.parseColor("#FFCC5D"));//黄色
        colors.add(Color.parseColor("#FD6766"));//红色

        // The "diancan" amount always gets this label here, with no versionType check.
        pays.add(new PayModel("商品收银(含APP)", Double.parseDouble(dineInAmount), colors.get(0), "元"));

        pays.add(new PayModel("扫码收银", Double.parseDouble(scanAmount), colors.get(1), "元"));
        pays.add(new PayModel("称重收银", Double.parseDouble(weighAmount), colors.get(2), "元"));


        showPieChartWithUnit(mChart, pays, "到店订单:", "元");
        // Refilling the existing list keeps payModels at exactly three entries on any repeat call.
        payModels.clear();
        payModels.addAll(pays);
        payAdapter = new PayTagAdapter(payModels, this);
        lv_tag.setAdapter(payAdapter);
        setupPieChart(mChart);
        payAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {

    }

}

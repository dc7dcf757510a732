/*
 * Shows an in-store sales breakdown for one shop and time range as a pie chart with a matching
 * legend, split over three sales channels. initData copies the shop name, the time range, the
 * tapped row label and three amount strings from the Intent into fields. initView inflates the
 * layout, parses the amounts into PayModel slices and gives one list to both the chart and the
 * PayTagAdapter legend, so it relies on initData having run.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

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

/**
 * 类描述：  到店销量明细
 */
public class CommoditySalesResultLsActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;

    /**
     * Label of the tapped row; "总计" swaps in shopName for the header.
     */
    private String clickName;
    private String startTime;
    private String endTime;
    private String shopName;
    /**
     * Amount strings from the Intent; each must parse as a double in initView, or
     * Double.parseDouble throws.
     */
    private String dianCanAmount;
    private String chengZhongAmount;
    private String saoMaAmount;
    private PayTagAdapter payModelAdapter;
    /**
     * Legend data, refilled from the chart's slice list so rows and slices match.
     */
    private List<PayModel> payModels = new ArrayList<>();

    @Override
    public void initData() {
        // A missing extra leaves its field null, and initView later reads every one of these
        // fields.
        if (getIntent() != null) {
            clickName = getIntent().getStringExtra("clickName");
            shopName = getIntent().getStringExtra("shop_name");
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
            dianCanAmount = getIntent().getStringExtra("diancan");
            chengZhongAmount = getIntent().getStringExtra("chengzhong");
            saoMaAmount = getIntent().getStringExtra("saoma");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_xiaoliang_ls2);
        ButterKnife.bind(this);
        mToolbar.setTitleText("到店销量明细");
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
        // Example: clickName "总计" shows shopName, and any other label shows itself; clickName must
        // not be null.
        tv_shop_name.setText(clickName.equalsIgnoreCase("总计") ? shopName : clickName);
        tv_tips.setText("到店订单");
        List<PayModel> payTypes = new ArrayList<PayModel>();
        // Colors go to slices by position: index 0 for the first slice, 1 for the scan slice, 2
        // for the weighing slice.
        List<Integer> list = new ArrayList<>();
        list.add(Color.parseColor("#07A0E4"));
        list.add(Color.parseColor("#FFCC5D"));
        list.add(Color.parseColor("#FD6766"));
        payTypes.add(new PayModel("商品收银(含APP)", Double.parseDouble(dianCanAmount), list.get(0), "份"));
        // Example: a "saoma" extra of "5" gives a slice of 5.0 with unit 份.
        payTypes.add(new PayModel("扫码收银", Double.parseDouble(saoMaAmount), list.get(1), "份"));
        payTypes.add(new PayModel("称重收银", Double.parseDouble(chengZhongAmount), list.get(2), "份"));

        showPieChartWithUnit(mChart, payTypes, "到店订单:", "份");

        // Clearing first keeps a repeated initView call from doubling the legend rows.
        payModels.clear();
        payModels.addAll(payTypes);
        payModelAdapter = new PayTagAdapter(payModels, this);
        lv_tag.setAdapter(payModelAdapter);
        setupPieChart(mChart);
        // Makes the legend redraw from the refilled payModels.
        payModelAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the in-store order breakdown for one shop or for the total, as a pie chart and a legend
 * list of three cashier types. initData copies the time range, names and three amount strings from
 * the launching Intent into fields. initView reads those fields: it inflates the layout, binds the
 * views, fills the header texts and builds the three chart entries that both the chart and the
 * list adapter use.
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

public class SaleByCategoryStaResultLsActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Raw amount strings from the Intent extras diancan, chengzhong and saoma; initView parses
     * them as doubles.
     */
    private String dineInAmount, weighingAmount, scanAmount;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.pieChart)
    PieChart mChart;
    /**
     * Backing list held by tagAdapter; it is cleared and refilled rather than replaced, so the
     * adapter keeps working on the same list object.
     */
    private List<PayModel> payModels = new ArrayList<>();
    private PayTagAdapter tagAdapter;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;
    private String clickName;
    private String shopName;
    private String startTime;
    private String endTime;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            clickName = intent.getStringExtra("clickName");
            shopName = intent.getStringExtra("shop_name");
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            dineInAmount = intent.getStringExtra("diancan");
            weighingAmount = intent.getStringExtra("chengzhong");
            scanAmount = intent.getStringExtra("saoma");
        }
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
        tv_tips.setText("到店订单");
        //收银饼状图
        List<PayModel> payList = new ArrayList<>();
        List<Integer> payColorList = new ArrayList<>();
        // When the tapped row was the 总计 total (case-insensitive), the shop name is shown instead;
        // clickName must not be null here.
        tv_shop_name.setText(clickName.equalsIgnoreCase("总计") ? shopName : clickName);
        payColorList.add(Color.parseColor("#07A0E4"));
        payColorList.add(Color.parseColor("#FFCC5D"));
        payColorList.add(Color.parseColor("#FD6766"));
        // Entries are added in the order dine-in, scan, weighing, so scan takes the second colour
        // and weighing the third. Each amount must parse as a number: for example "12", "3" and
        // "5" give slices of 12, 3 and 5 份.
        payList.add(new PayModel("商品收银(含APP)", Double.parseDouble(dineInAmount), payColorList.get(0), "份"));
        payList.add(new PayModel("扫码收银", Double.parseDouble(scanAmount), payColorList.get(1), "份"));
        payList.add(new PayModel("称重收银", Double.parseDouble(weighingAmount), payColorList.get(2), "份"));
        showPieChartWithUnit(mChart, payList, "到店订单:", "份");
        payModels.clear();
        payModels.addAll(payList);
        tagAdapter = new PayTagAdapter(payModels, this);
        lv_tag.setAdapter(tagAdapter);
        setupPieChart(mChart);
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * Shows how one category's count is split among four checkout types, as a pie chart with a legend
 * list. initData takes the label, shop name, times and four count strings from the Intent, and
 * initView turns the counts into PayModel slices. The sender turns null counts into "0" because
 * each count goes through Double.parseDouble. The slice list goes both to showPieChartWithUnit
 * and, copied into payModels, to PayTagAdapter, so the chart and the legend show the same entries
 * in the same order.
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

public class SaleByCategoryStaResultCyActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;

    private String clickName;
    private String shopName;
    private String startTime;
    private String endTime;
    private String dianCanTotal;
    private String zhengCanTotal;
    private String chengZhongTotal;
    private String dianNeiTotal;

    private PayTagAdapter adapter;
    private List<PayModel> payModels = new ArrayList<>();

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            clickName = intent.getStringExtra("clickName");
            shopName = intent.getStringExtra("shop_name");
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");

            dianCanTotal = intent.getStringExtra("diancan");
            chengZhongTotal = intent.getStringExtra("chengzhong");
            zhengCanTotal = intent.getStringExtra("zhengcan");
            dianNeiTotal = intent.getStringExtra("diannei");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_xiaoliang_cy2);
        ButterKnife.bind(this);

        mToolbar.setTitleText("到店销量明细");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                SaleByCategoryStaResultCyActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The times are shown in the raw form the sender passed, not reformatted.
        tv_statis_time.setText(startTime + " - " + endTime);

        // The tapped total row has the name "总计", which shows the shop name in place of a category
        // name; clickName must not be null here.
        if (clickName.equalsIgnoreCase("总计")) {
            tv_shop_name.setText(shopName);
        } else {
            tv_shop_name.setText(clickName);
        }
        tv_tips.setText("到店订单");

        List<PayModel> data = new ArrayList<>();
        // The colors are used by position, so slice i gets color i, in the order the slices are
        // added below.
        List<Integer> color = new ArrayList<>();
        color.add(Color.parseColor("#07A0E4"));
        color.add(Color.parseColor("#FD6766"));
        color.add(Color.parseColor("#FFCC5D"));
        color.add(Color.parseColor("#3FDA85"));
        // A count extra that is not a number throws NumberFormatException here, before any chart
        // is drawn.
        data.add(new PayModel("正餐收银(含APP)", Double.parseDouble(zhengCanTotal), color.get(0), "份"));
        // Only the label of the second slice depends on BaseApplication.versionType being 1; its
        // value is the diancan count either way.
        if (BaseApplication.versionType == 1) {
            data.add(new PayModel("点单收银(含APP)", Double.parseDouble(dianCanTotal), color.get(1), "份"));
        } else {
            data.add(new PayModel("商品收银(含APP)", Double.parseDouble(dianCanTotal), color.get(1), "份"));
        }
        data.add(new PayModel("称重收银", Double.parseDouble(chengZhongTotal), color.get(2), "份"));
        data.add(new PayModel("快餐扫码下单", Double.parseDouble(dianNeiTotal), color.get(3), "份"));

        showPieChartWithUnit(mChart, data, "到店订单:", "份");

        // payModels is the list the legend adapter holds, filled with the same four entries that
        // were given to the chart.
        payModels.clear();
        payModels.addAll(data);
        adapter = new PayTagAdapter(payModels, this);
        lv_tag.setAdapter(adapter);
        setupPieChart(mChart);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows how in-store turnover for a chosen time range splits across four checkout channels, as a
 * pie chart with a matching legend list. initData copies the shop name, the clicked row name, the
 * two time bounds and four amounts from the launching Intent into string fields. initView reads
 * those fields, so it has to run after initData. It parses each amount to a double and pairs it
 * with a label and a color. The same four-entry list then feeds both showPieChartWithUnit and a
 * PayTagAdapter, so chart slices and legend rows keep the same order and colors.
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

public class ClassifiedTurnoverResultCyActivity extends StatcisAbsCommonActivity {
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
    /**
     * Raw values from the Intent. A field stays null when its extra is absent.
     */
    private String shopName;
    private String clickName;
    private String startTime;
    private String endTime;
    private String dineInAmount;
    private String weighAmount;
    private String mealAmount;
    private String scanOrderAmount;
    private PayTagAdapter payAdapter;
    /**
     * The list backing payAdapter. It is refilled in place rather than replaced.
     */
    private List<PayModel> payModels = new ArrayList<>();

    @Override
    public void initData() {
        Intent intent = getIntent();

        // initView needs clickName and all four amounts to be present. A null clickName fails on
        // equalsIgnoreCase, and a null or non-numeric amount makes Double.parseDouble throw.
        if (intent != null) {
            clickName = intent.getStringExtra("clickName");
            shopName = intent.getStringExtra("shop_name");
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            dineInAmount = intent.getStringExtra("diancan");
            weighAmount = intent.getStringExtra("chengzhong");
            mealAmount = intent.getStringExtra("zhengcan");
            scanOrderAmount = intent.getStringExtra("diannei");

        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_xiaoliang_cy2);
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
        // A click on the "总计" total row shows the shop name; a click on any other row shows that
        // row's own name as the heading.
        if (clickName.equalsIgnoreCase("总计")) {
            tv_shop_name.setText(shopName);
        } else {
            tv_shop_name.setText(clickName);
        }

        tv_tips.setText("到店订单");

        List<PayModel> pays = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Colors are taken by index in the order added. Entry 0 (blue) goes to the meal amount, 1
        // (red) to the "diancan" amount, 2 (yellow) to weighing and 3 (green) to the "diannei"
        // amount.
        colors.add(Color.parseColor("#07A0E4"));//蓝色
        colors.add(Color.parseColor("#FD6766"));//红色
        colors.add(Color.parseColor("#FFCC5D"));//黄色
        colors.add(Color.parseColor("#3FDA85"));//绿色

        pays.add(new PayModel("正餐收银(含APP)", Double.parseDouble(mealAmount), colors.get(0), "元"));

        // 版本不同时显示为点单收银或商品收银
        if (BaseApplication.versionType == 1) {
            pays.add(new PayModel("点单收银(含APP)", Double.parseDouble(dineInAmount), colors.get(1), "元"));
        } else {
            pays.add(new PayModel("商品收银(含APP)", Double.parseDouble(dineInAmount), colors.get(1), "元"));
        }


        pays.add(new PayModel("称重收银", Double.parseDouble(weighAmount), colors.get(2), "元"));
        pays.add(new PayModel("快餐扫码下单", Double.parseDouble(scanOrderAmount), colors.get(3), "元"));

        showPieChartWithUnit(mChart, pays, "到店订单:", "元");
        // Clearing before addAll keeps payModels at exactly these four entries, even if initView
        // runs again on the same instance.
        payModels.clear();
        payModels.addAll(pays);
        payAdapter = new PayTagAdapter(payModels, this);
        lv_tag.setAdapter(payAdapter);
        setupPieChart(mChart);
        payAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

    }

}

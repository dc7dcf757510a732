/*
 * Extends the charting library's PieChart without adding any behavior, so it can be declared in
 * layouts under this class name; each constructor passes its arguments straight through.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * 统计页面用的饼图，放在布局里（R.id.pieChart），由 StatcisAbsCommonActivity.setupPieChart/showPieChart
 * 当作 PieChart 设置样式和数据。
 */
public class MyCustomPieCharts extends PieChart {

    public MyCustomPieCharts(Context context) {
        super(context);
    }

    public MyCustomPieCharts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomPieCharts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * Connects SaleByCategoryStaResultLsActivity to its layout. The constructor finds the toolbar, the
 * time and shop labels, the pie chart, the tips label and the legend list by id under the source
 * view, and stores them in the activity's fields. unbind sets the same six fields back to null.
 * The activity is released before its fields are cleared, so the object supports only one unbind.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;

public class SaleByCategoryStaResultLsActivity_ViewBinding implements Unbinder {
    private SaleByCategoryStaResultLsActivity target;

    public SaleByCategoryStaResultLsActivity_ViewBinding(SaleByCategoryStaResultLsActivity target, View source) {
        this.target = target;

        // Every id is mandatory; ButterKnife throws if it is absent or if the view cannot be cast
        // to the stated class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListViewForScrollView.class);
    }

    @Override
    public void unbind() {
        SaleByCategoryStaResultLsActivity target = this.target;
        // Guards against unbinding twice: the second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_statis_time = null;
        target.tv_shop_name = null;
        target.mChart = null;
        target.tv_tips = null;
        target.lv_tag = null;
    }
}

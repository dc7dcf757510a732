/*
 * Binds the six views that ClassifiedTurnoverResultCyActivity declares by id into its fields, and
 * releases them again. The constructor looks each id up in source and casts it to the field's
 * type. Utils.findRequiredViewAsType throws if a view is missing or has the wrong class, so the
 * layout must contain all six ids. unbind nulls the same fields and may be called only once.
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

/**
 * 营业额分类明细结果页面的视图绑定
 */
public class ClassifiedTurnoverResultCyActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity's fields. Setting it to null marks the bindings as
     * cleared.
     */
    private ClassifiedTurnoverResultCyActivity target;

    public ClassifiedTurnoverResultCyActivity_ViewBinding(ClassifiedTurnoverResultCyActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);

        target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListViewForScrollView.class);
    }

    @Override
    public void unbind() {
        ClassifiedTurnoverResultCyActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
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

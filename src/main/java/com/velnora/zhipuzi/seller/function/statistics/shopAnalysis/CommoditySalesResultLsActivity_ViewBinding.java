/*
 * Connects the sales detail screen's views to its fields and releases them later. The constructor
 * finds each view by id under source, casts it to the field's type and assigns it to target.
 * unbind nulls the same six fields and may run only once per binding.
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

public class CommoditySalesResultLsActivity_ViewBinding implements Unbinder {
  private CommoditySalesResultLsActivity target;

  public CommoditySalesResultLsActivity_ViewBinding(CommoditySalesResultLsActivity target, View
      source) {
    this.target = target;

    // A lookup fails if the id is absent from the layout or has another view type, so layout ids
    // and field types must match.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    CommoditySalesResultLsActivity target = this.target;
    // A repeated unbind throws here because target was already set to null.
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

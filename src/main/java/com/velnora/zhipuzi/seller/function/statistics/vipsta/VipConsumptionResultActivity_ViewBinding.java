/*
 * Wires the views of a VipConsumptionResultActivity layout into that activity's fields and later
 * lets them go. The constructor looks up each required view in source by id and casts it to the
 * field's type. unbind then sets the same fields to null, once, so the constructor must run before
 * unbind.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipConsumptionResultActivity_ViewBinding implements Unbinder {
  private VipConsumptionResultActivity target;

  public VipConsumptionResultActivity_ViewBinding(VipConsumptionResultActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so a layout change must keep these ids and types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
    target.tv_waimai = Utils.findRequiredViewAsType(source, R.id.tv_waimai, "field 'tv_waimai'", TextView.class);
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    target.tv_shouyinji = Utils.findRequiredViewAsType(source, R.id.tv_shouyinji, "field 'tv_shouyinji'", TextView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipConsumptionResultActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was already
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_statis_time = null;
    target.tv_shop_name = null;
    target.mChart = null;
    target.tv_waimai = null;
    target.tv_shop = null;
    target.tv_shouyinji = null;
    target.ll_body = null;
  }
}

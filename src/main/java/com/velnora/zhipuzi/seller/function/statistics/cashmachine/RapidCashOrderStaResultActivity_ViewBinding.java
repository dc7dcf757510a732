/*
 * Binds the result screen's toolbar, shop and time labels, pie chart, payment list and content
 * container to RapidCashOrderStaResultActivity's fields. Each view is required, so a missing id or
 * a wrong type throws while binding. No listeners are set, so unbind only nulls the fields.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class RapidCashOrderStaResultActivity_ViewBinding implements Unbinder {
  private RapidCashOrderStaResultActivity target;

  public RapidCashOrderStaResultActivity_ViewBinding(RapidCashOrderStaResultActivity target,
                                                     View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RapidCashOrderStaResultActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so response handling that touches ll_body or
    // mPieChart must not run afterwards.
    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.mPieChart = null;
    target.lv_tag = null;
    target.ll_body = null;
  }
}

/*
 * Attaches the activity's ten view fields to views found by id under a source view, and detaches
 * them on unbind. The constructor resolves each id with Utils.findRequiredViewAsType, which throws
 * IllegalStateException when a view is missing or of another type, and keeps the activity as
 * target. unbind nulls every field and the target.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OrderTypeStaResultCyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks bindings that are already cleared.
   */
  private OrderTypeStaResultCyActivity target;

  public OrderTypeStaResultCyActivity_ViewBinding(OrderTypeStaResultCyActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
    target.tv_cash_pay = Utils.findRequiredViewAsType(source, R.id.tv_cash_pay, "field 'tv_cash_pay'", TextView.class);
    target.tv_wechat_pay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field 'tv_wechat_pay'", TextView.class);
    target.tv_zhifubao_pay = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao_pay, "field 'tv_zhifubao_pay'", TextView.class);
    target.tv_card_pay = Utils.findRequiredViewAsType(source, R.id.tv_card_pay, "field 'tv_card_pay'", TextView.class);
    target.tv_vip_pay = Utils.findRequiredViewAsType(source, R.id.tv_vip_pay, "field 'tv_vip_pay'", TextView.class);
    target.tv_zidingyi_pay = Utils.findRequiredViewAsType(source, R.id.tv_zidingyi_pay, "field 'tv_zidingyi_pay'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTypeStaResultCyActivity target = this.target;
    // A second unbind finds target null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.mToolbar = null;
    target.tv_statis_time = null;
    target.tv_shop_name = null;
    target.mChart = null;
    target.tv_cash_pay = null;
    target.tv_wechat_pay = null;
    target.tv_zhifubao_pay = null;
    target.tv_card_pay = null;
    target.tv_vip_pay = null;
    target.tv_zidingyi_pay = null;
  }
}

/*
 * Connects QrCodeCashOrderResultActivity's view fields to views found by id under a root view and
 * later disconnects them. The constructor looks up each of the nine ids as the field's type and
 * keeps the target. unbind sets each field and the target to null.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class QrCodeCashOrderResultActivity_ViewBinding implements Unbinder {
  private QrCodeCashOrderResultActivity target;

  public QrCodeCashOrderResultActivity_ViewBinding(QrCodeCashOrderResultActivity target,
      View source) {
    this.target = target;

    // A missing view, or one of the wrong type, raises an error whose message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
    target.tv_weChat_pay = Utils.findRequiredViewAsType(source, R.id.tv_weChat_pay, "field 'tv_weChat_pay'", TextView.class);
    target.tv_zhifubao_pay = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao_pay, "field 'tv_zhifubao_pay'", TextView.class);
    target.tv_vip_pay = Utils.findRequiredViewAsType(source, R.id.tv_vip_pay, "field 'tv_vip_pay'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QrCodeCashOrderResultActivity target = this.target;
    // A second call to unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_statis_time = null;
    target.tv_shop_name = null;
    target.mChart = null;
    target.tv_weChat_pay = null;
    target.tv_zhifubao_pay = null;
    target.tv_vip_pay = null;
    target.tv_tips = null;
    target.ll_body = null;
  }
}

/*
 * Connects ZhengCanSaleStaResultActivity's view fields to the views in an inflated layout. The
 * constructor looks up each required view by id in source and assigns it to the matching field.
 * unbind clears those fields and drops the reference to the activity. A second unbind therefore
 * throws, so this binder must be unbound at most once.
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

public class ZhengCanSaleStaResultActivity_ViewBinding implements Unbinder {
  private ZhengCanSaleStaResultActivity target;

  public ZhengCanSaleStaResultActivity_ViewBinding(ZhengCanSaleStaResultActivity target,
      View source) {
    this.target = target;

    // Throws if no view has this id or if it is not of the given class; the quoted field name
    // appears in that error message.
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
    target.tv_gouwu_pay = Utils.findRequiredViewAsType(source, R.id.tv_gouwu_pay, "field 'tv_gouwu_pay'", TextView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.tv_meishi_pay = Utils.findRequiredViewAsType(source, R.id.tv_meishi_pay, "field 'tv_meishi_pay'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhengCanSaleStaResultActivity target = this.target;
    // this.target is null only after an earlier unbind, so a repeated call fails at once instead
    // of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding; any later use of
    // one of them throws NullPointerException.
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
    target.tv_gouwu_pay = null;
    target.ll_body = null;
    target.tv_meishi_pay = null;
  }
}

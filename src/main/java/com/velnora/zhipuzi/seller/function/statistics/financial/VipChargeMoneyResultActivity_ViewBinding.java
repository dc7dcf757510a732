/*
 * Binds a VipChargeMoneyResultActivity's seven view fields to views found by id under the source
 * view, failing when a required id is missing or has the wrong type; unbind clears them and may
 * run once.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipChargeMoneyResultActivity_ViewBinding implements Unbinder {
  private VipChargeMoneyResultActivity target;

  /**
   * No click listeners are attached here, so unlike the form bindings, no views are kept for later
   * cleanup. The activity sets up its own toolbar listener and list adapter.
   */
  public VipChargeMoneyResultActivity_ViewBinding(VipChargeMoneyResultActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.xlv_statistics_result, "field 'listView'", ListView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipChargeMoneyResultActivity target = this.target;
    // A second unbind throws rather than nulling the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.ll_tip = null;
    target.listView = null;
    target.tv_right = null;
    target.ll_body = null;
  }
}

/*
 * Binds twenty views in FastPaySuccessActivity's layout to its fields by id and casts each one to
 * its declared type. No click listeners are attached, so the target is the only reference kept
 * here. unbind sets all twenty fields back to null and drops the target, so it can run only once,
 * and the activity's view fields stay null until they are bound again.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastPaySuccessActivity_ViewBinding implements Unbinder {
  private FastPaySuccessActivity target;

  public FastPaySuccessActivity_ViewBinding(FastPaySuccessActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent from the layout or the view
    // is not of the given class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_merber_discount = Utils.findRequiredViewAsType(source, R.id.tv_merber_discount, "field 'tv_merber_discount'", TextView.class);
    // The id and the field name differ here: R.id.zhifumoney2 fills zhifu_money2, while
    // R.id.zhifu_money fills zhifu_money further down.
    target.zhifu_money2 = Utils.findRequiredViewAsType(source, R.id.zhifumoney2, "field 'zhifu_money2'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.ll_take_food_code = Utils.findRequiredViewAsType(source, R.id.ll_take_food_code, "field 'll_take_food_code'", LinearLayout.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.merchant_name = Utils.findRequiredViewAsType(source, R.id.merchant_name, "field 'merchant_name'", TextView.class);
    target.table_name = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'table_name'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_rading_hours = Utils.findRequiredViewAsType(source, R.id.tv_rading_hours, "field 'tv_rading_hours'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.zhifu_money = Utils.findRequiredViewAsType(source, R.id.zhifu_money, "field 'zhifu_money'", TextView.class);
    target.merchant_name2 = Utils.findRequiredViewAsType(source, R.id.merchant_name2, "field 'merchant_name2'", TextView.class);
    target.table_name2 = Utils.findRequiredViewAsType(source, R.id.table_name2, "field 'table_name2'", TextView.class);
    target.pay_name = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'pay_name'", TextView.class);
    target.mBtnScan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'mBtnScan'", Button.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_vip_tips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tv_vip_tips'", TextView.class);
    target.ll_scan_pay = Utils.findRequiredViewAsType(source, R.id.ll_scan_pay, "field 'll_scan_pay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FastPaySuccessActivity target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added to one list has to be
    // added to the other as well.
    target.mToolbar = null;
    target.tv_merber_discount = null;
    target.zhifu_money2 = null;
    target.tv_pay_type = null;
    target.ll_take_food_code = null;
    target.tv_number = null;
    target.merchant_name = null;
    target.table_name = null;
    target.tv_sure = null;
    target.tv_rading_hours = null;
    target.tv_order_num = null;
    target.ll_pay = null;
    target.zhifu_money = null;
    target.merchant_name2 = null;
    target.table_name2 = null;
    target.pay_name = null;
    target.mBtnScan = null;
    target.tv_tip = null;
    target.tv_vip_tips = null;
    target.ll_scan_pay = null;
  }
}

/*
 * Looks up twenty-two views of PaySuccessActivity by resource id in a source view and stores them
 * in the activity's fields, then on unbind sets those same fields back to null. The constructor
 * does every lookup at once and unbind reverses them. Each instance supports one unbind, because
 * the target reference is cleared by the first call.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind uses the null value to detect a
   * repeated call.
   */
  private PaySuccessActivity target;

  /**
   * Each Utils.findRequiredViewAsType call throws IllegalStateException, naming the quoted field,
   * when the id is absent from source or the found view is not of the given class. A layout
   * missing any of these ids therefore fails here rather than later with a null field.
   */
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.zhifu_money2 = Utils.findRequiredViewAsType(source, R.id.zhifumoney2, "field 'zhifu_money2'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.merchant_name = Utils.findRequiredViewAsType(source, R.id.merchant_name, "field 'merchant_name'", TextView.class);
    target.table_name = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'table_name'", TextView.class);
    target.tv_worker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tv_worker'", TextView.class);
    target.tv_rading_hours = Utils.findRequiredViewAsType(source, R.id.tv_rading_hours, "field 'tv_rading_hours'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    target.btn_not_clear = Utils.findRequiredViewAsType(source, R.id.btn_not_clear, "field 'btn_not_clear'", Button.class);
    target.btn_clear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btn_clear'", Button.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.zhifu_money = Utils.findRequiredViewAsType(source, R.id.zhifu_money, "field 'zhifu_money'", TextView.class);
    target.merchant_name2 = Utils.findRequiredViewAsType(source, R.id.merchant_name2, "field 'merchant_name2'", TextView.class);
    target.table_name2 = Utils.findRequiredViewAsType(source, R.id.table_name2, "field 'table_name2'", TextView.class);
    target.pay_name = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'pay_name'", TextView.class);
    target.mBtnScan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'mBtnScan'", Button.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_vip_tips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tv_vip_tips'", TextView.class);
    target.tv_merber_discount = Utils.findRequiredViewAsType(source, R.id.tv_merber_discount, "field 'tv_merber_discount'", TextView.class);
    target.ll_scan_pay = Utils.findRequiredViewAsType(source, R.id.ll_scan_pay, "field 'll_scan_pay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the activity's fields are still
    // reached through the local.
    PaySuccessActivity target = this.target;
    // A second unbind on the same instance throws, since the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected while the activity object is still
    // referenced; after this, activity code that touches these fields sees null.
    target.mToolbar = null;
    target.zhifu_money2 = null;
    target.tv_pay_type = null;
    target.merchant_name = null;
    target.table_name = null;
    target.tv_worker = null;
    target.tv_rading_hours = null;
    target.tv_order_num = null;
    target.tv_point = null;
    target.ll_point = null;
    target.btn_not_clear = null;
    target.btn_clear = null;
    target.ll_pay = null;
    target.zhifu_money = null;
    target.merchant_name2 = null;
    target.table_name2 = null;
    target.pay_name = null;
    target.mBtnScan = null;
    target.tv_tip = null;
    target.tv_vip_tips = null;
    target.tv_merber_discount = null;
    target.ll_scan_pay = null;
  }
}

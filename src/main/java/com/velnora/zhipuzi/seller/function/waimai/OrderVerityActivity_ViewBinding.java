/*
 * Connects an OrderVerityActivity to the views of its inflated layout and later releases them. The
 * constructor looks up each required id in the source view, checks its class and stores it in the
 * matching field of the target. unbind clears the same fields and forgets the target, so the
 * constructor must run first and unbind may run only once.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OrderVerityActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose view fields are filled; it is set by the constructor and nulled by unbind,
   * which uses the null to detect a repeated call.
   */
  private OrderVerityActivity target;

  /**
   * source must contain every id listed below; if any id is missing or has another class,
   * Utils.findRequiredViewAsType throws, naming the field from the quoted description. A layout
   * change that drops one of these ids therefore fails here, at bind time.
   */
  public OrderVerityActivity_ViewBinding(OrderVerityActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the error message; the lookups are independent, so
    // their order does not change the result.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.tv_oreder_id = Utils.findRequiredViewAsType(source, R.id.tv_oreder_id, "field 'tv_oreder_id'", TextView.class);
    target.tv_foodinfo = Utils.findRequiredViewAsType(source, R.id.tv_foodinfo, "field 'tv_foodinfo'", TextView.class);
    target.tv_order_statu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'tv_order_statu'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_ziqu_time = Utils.findRequiredViewAsType(source, R.id.tv_ziqu_time, "field 'tv_ziqu_time'", TextView.class);
    target.tv_order_money = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tv_order_money'", TextView.class);
    target.tv_verify_time = Utils.findRequiredViewAsType(source, R.id.tv_verify_time, "field 'tv_verify_time'", TextView.class);
    target.ll_four = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'll_four'", LinearLayout.class);
    target.btn_one = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'btn_one'", Button.class);
    target.btn_two = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btn_two'", Button.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_take = Utils.findRequiredViewAsType(source, R.id.ll_take, "field 'll_take'", LinearLayout.class);
    target.tv_take_number = Utils.findRequiredViewAsType(source, R.id.tv_take_number, "field 'tv_take_number'", TextView.class);
    target.btn_three = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'btn_three'", Button.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderVerityActivity target = this.target;
    // The first call cleared target, so a second call throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields must not be read, since every one of them is set
    // to null.
    target.toolbar = null;
    target.iv_icon = null;
    target.tv_tips = null;
    target.tv_tip = null;
    target.tv_fail = null;
    target.ll_three = null;
    target.tv_oreder_id = null;
    target.tv_foodinfo = null;
    target.tv_order_statu = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_ziqu_time = null;
    target.tv_order_money = null;
    target.tv_verify_time = null;
    target.ll_four = null;
    target.btn_one = null;
    target.btn_two = null;
    target.ll_one = null;
    target.ll_take = null;
    target.tv_take_number = null;
    target.btn_three = null;
    target.ll_two = null;
  }
}

/*
 * Binds the coupon-verification screen's views to the activity's fields, then clears them again.
 * The constructor looks up each required view in the given source view and stores it in the
 * matching field of the target. unbind nulls those same fields, and it can do so only once. No
 * click listeners are attached, so unbind has nothing to detach.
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

public class VerifyCouponActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value here means the bindings were already cleared.
   */
  private VerifyCouponActivity target;

  public VerifyCouponActivity_ViewBinding(VerifyCouponActivity target, View source) {
    this.target = target;

    // Every lookup is required. If an id is missing, or its view is of another type, ButterKnife
    // throws and names the field using the quoted description. The layout must therefore contain
    // all twelve ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.ll_background = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'll_background'", LinearLayout.class);
    target.tv_coupon_name = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tv_coupon_name'", TextView.class);
    target.tv_coupon_value = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tv_coupon_value'", TextView.class);
    target.tv_coupon_basic_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_basic_price, "field 'tv_coupon_basic_price'", TextView.class);
    target.tv_coupon_deadline = Utils.findRequiredViewAsType(source, R.id.tv_coupon_deadline, "field 'tv_coupon_deadline'", TextView.class);
    target.tv_statu = Utils.findRequiredViewAsType(source, R.id.tv_statu, "field 'tv_statu'", TextView.class);
    target.tv_foodname = Utils.findRequiredViewAsType(source, R.id.tv_foodname, "field 'tv_foodname'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  public void unbind() {
    VerifyCouponActivity target = this.target;
    // A second unbind fails here. Target is copied to a local first, so the activity's fields can
    // still be nulled after this.target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_msg = null;
    target.tv_message = null;
    target.ll_background = null;
    target.tv_coupon_name = null;
    target.tv_coupon_value = null;
    target.tv_coupon_basic_price = null;
    target.tv_coupon_deadline = null;
    target.tv_statu = null;
    target.tv_foodname = null;
    target.tv_notice = null;
    target.btn_ok = null;
  }
}

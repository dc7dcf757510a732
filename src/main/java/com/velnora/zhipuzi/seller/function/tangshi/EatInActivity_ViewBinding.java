/*
 * Binds nine views of EatInActivity to its fields, looking each one up by id in the given root
 * view. Unbinding clears all nine fields and the link back to the activity.
 */
package com.velnora.zhipuzi.seller.function.tangshi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class EatInActivity_ViewBinding implements Unbinder {
  private EatInActivity target;

  /**
   * Each lookup is required and typed. A view that is missing, or is not of the expected class,
   * fails here, and the quoted field name identifies it in the error.
   */
  public EatInActivity_ViewBinding(EatInActivity target, View source) {
    this.target = target;

    target.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
    target.mRbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mRbTwo'", RadioButton.class);
    target.mRbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'mRbThree'", RadioButton.class);
    target.mRbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'mRbFour'", RadioButton.class);
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
    target.mVpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVpOrder'", ViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.order_more = Utils.findRequiredViewAsType(source, R.id.order_more, "field 'order_more'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException rather than null the
   * fields again. Nulling the fields releases the view references the activity holds.
   */
  @Override
  public void unbind() {
    EatInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbOne = null;
    target.mRbTwo = null;
    target.mRbThree = null;
    target.mRbFour = null;
    target.mRgTab = null;
    target.mVpOrder = null;
    target.iv_back = null;
    target.order_more = null;
    target.tv_tip = null;
  }
}

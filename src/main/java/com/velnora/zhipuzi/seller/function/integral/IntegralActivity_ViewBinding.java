/*
 * Connects IntegralActivity's annotated view fields to views found under a root view, and clears
 * them again when unbind is called.
 */
package com.velnora.zhipuzi.seller.function.integral;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted field
    // name goes into that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRbWaimai = Utils.findRequiredViewAsType(source, R.id.rb_waimai, "field 'mRbWaimai'", RadioButton.class);
    target.mRbDiannei = Utils.findRequiredViewAsType(source, R.id.rb_diannei, "field 'mRbDiannei'", RadioButton.class);
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
    target.mVpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVpOrder'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IntegralActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRbWaimai = null;
    target.mRbDiannei = null;
    target.mRgTab = null;
    target.mVpOrder = null;
  }
}

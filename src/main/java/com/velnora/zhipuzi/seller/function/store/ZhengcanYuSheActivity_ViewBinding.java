/*
 * Finds the five ZhengcanYuSheActivity views by id in source and assigns them to its fields;
 * unbind sets them back to null and can run only once.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ZhengcanYuSheActivity_ViewBinding implements Unbinder {
  private ZhengcanYuSheActivity target;

  /**
   * Each id must exist in source with the stated type, or the lookup throws and names the quoted
   * field.
   */
  public ZhengcanYuSheActivity_ViewBinding(ZhengcanYuSheActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRbWaimai = Utils.findRequiredViewAsType(source, R.id.rb_waimai, "field 'mRbWaimai'", RadioButton.class);
    target.mRbDiannei = Utils.findRequiredViewAsType(source, R.id.rb_diannei, "field 'mRbDiannei'", RadioButton.class);
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
    target.mVpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVpOrder'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ZhengcanYuSheActivity target = this.target;
    // target also serves as the cleared flag: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRbWaimai = null;
    target.mRbDiannei = null;
    target.mRgTab = null;
    target.mVpOrder = null;
  }
}

/*
 * Fills the five view fields of KuaiCanYuSheActivity from a source view by id and type, and
 * attaches no listeners. unbind nulls those fields and throws if called a second time.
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

public class KuaiCanYuSheActivity_ViewBinding implements Unbinder {
  private KuaiCanYuSheActivity target;

  public KuaiCanYuSheActivity_ViewBinding(KuaiCanYuSheActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or has another type, so the layout must
    // contain all five.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRbWaimai = Utils.findRequiredViewAsType(source, R.id.rb_waimai, "field 'mRbWaimai'", RadioButton.class);
    target.mRbDiannei = Utils.findRequiredViewAsType(source, R.id.rb_diannei, "field 'mRbDiannei'", RadioButton.class);
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
    target.mVpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVpOrder'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are nulled through the local copy. A repeated unbind
    // therefore hits the guard below.
    KuaiCanYuSheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRbWaimai = null;
    target.mRbDiannei = null;
    target.mRgTab = null;
    target.mVpOrder = null;
  }
}

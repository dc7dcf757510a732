/*
 * ButterKnife binding for FoundingActivity: the constructor finds each annotated view by id under
 * the given root and stores it in the activity's field, and unbind later sets those fields back to
 * null so the activity drops its view references.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FoundingActivity_ViewBinding implements Unbinder {
  private FoundingActivity target;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type, so
   * the layout must hold all six ids.
   */
  public FoundingActivity_ViewBinding(FoundingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
    target.mRbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mRbTwo'", RadioButton.class);
    target.mRbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'mRbThree'", RadioButton.class);
    target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FoundingActivity target = this.target;
    // Unbinding works once; target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRbOne = null;
    target.mRbTwo = null;
    target.mRbThree = null;
    target.rg_tab = null;
    target.mFlContent = null;
  }
}

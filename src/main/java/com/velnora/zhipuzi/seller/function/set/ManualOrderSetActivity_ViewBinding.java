/*
 * Looks up the toolbar and the auto-accept checkbox in the layout and assigns them to
 * ManualOrderSetActivity's fields. It fails if either id is missing or has the wrong type. unbind
 * sets both fields to null and throws if called twice.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ManualOrderSetActivity_ViewBinding implements Unbinder {
  private ManualOrderSetActivity target;

  public ManualOrderSetActivity_ViewBinding(ManualOrderSetActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.cbAutoSure = Utils.findRequiredViewAsType(source, R.id.cb_auto_sure, "field 'cbAutoSure'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ManualOrderSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.cbAutoSure = null;
  }
}

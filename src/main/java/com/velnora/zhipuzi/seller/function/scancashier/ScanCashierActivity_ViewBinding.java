/*
 * Binds ScanCashierActivity's toolbar, value text and number input view into its fields, and nulls
 * them on unbind. Each lookup fails at once if the id is missing or the view has another type, and
 * a second unbind throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomNumberInputView;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ScanCashierActivity_ViewBinding implements Unbinder {
  private ScanCashierActivity target;

  public ScanCashierActivity_ViewBinding(ScanCashierActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.scan_cashier_customNumberInputView, "field 'inputView'", CustomNumberInputView.class);
  }

  @Override
  public void unbind() {
    ScanCashierActivity target = this.target;
    // Nulling target before the fields marks the binding as cleared for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_value = null;
    target.inputView = null;
  }
}

/*
 * Looks up seven required views of FixedAmountCashierActivity by id and assigns them to its
 * fields, with no click listeners attached. unbind nulls the same seven fields and refuses to run
 * twice.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.view.ScanView;

import com.velnora.zhipuzi.seller.R;

public class FixedAmountCashierActivity_ViewBinding implements Unbinder {
  private FixedAmountCashierActivity target;

  public FixedAmountCashierActivity_ViewBinding(FixedAmountCashierActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or if the view is not of
    // the given class, so a layout change that drops or retypes one of these views fails here, at
    // bind time.
    target.cp = Utils.findRequiredViewAsType(source, R.id.cp, "field 'cp'", CameraPreview.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScanView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_set_data = Utils.findRequiredViewAsType(source, R.id.tv_set_data, "field 'tv_set_data'", TextView.class);
    target.cb_shake = Utils.findRequiredViewAsType(source, R.id.cb_shake, "field 'cb_shake'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FixedAmountCashierActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the exception above.
    this.target = null;

    target.cp = null;
    target.sv = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.tv_back = null;
    target.tv_set_data = null;
    target.cb_shake = null;
  }
}

/*
 * Binds the member-lookup screen. The constructor stores the toolbar, both input fields and the
 * three buttons in the activity's fields. Each button gets a debouncing listener that forwards to
 * the activity's single onClick, which tells the buttons apart by view id. The button views are
 * also kept here, so unbind can detach their listeners after it has nulled the activity's fields.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VerifyVipActivity_ViewBinding implements Unbinder {
  private VerifyVipActivity target;

  /**
   * Kept separately from target.mBtnCard because unbind nulls the activity field first. This
   * reference is what lets it remove the listener afterwards.
   */
  private View btnCardView;

  private View btnPhoneView;

  private View btnScanView;

  public VerifyVipActivity_ViewBinding(final VerifyVipActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.et_vip_card = Utils.findRequiredViewAsType(source, R.id.et_vip_card, "field 'et_vip_card'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_card, "field 'mBtnCard' and method 'onClick'");
    target.mBtnCard = Utils.castView(view, R.id.btn_card, "field 'mBtnCard'", Button.class);
    btnCardView = view;
    // The debouncing listener ignores a click that arrives too soon after another. A quick double
    // tap therefore sends only one lookup request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_vip_num = Utils.findRequiredViewAsType(source, R.id.et_vip_num, "field 'et_vip_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'mBtnPhone' and method 'onClick'");
    target.mBtnPhone = Utils.castView(view, R.id.btn_phone, "field 'mBtnPhone'", Button.class);
    btnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'onClick'");
    target.mBtnScan = Utils.castView(view, R.id.btn_scan, "field 'mBtnScan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyVipActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_vip_card = null;
    target.mBtnCard = null;
    target.et_vip_num = null;
    target.mBtnPhone = null;
    target.mBtnScan = null;

    btnCardView.setOnClickListener(null);
    btnCardView = null;
    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}

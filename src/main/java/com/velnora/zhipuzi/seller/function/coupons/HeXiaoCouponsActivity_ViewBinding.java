/*
 * Connects HeXiaoCouponsActivity's view fields to the views inside a given root view, and sends
 * clicks on the person, scan and cancel-type rows to the activity's onClick. The constructor looks
 * up each field by id with required-view lookups and casts it to the declared type. unbind clears
 * the fields and listeners again. After unbind, target is null, so a second unbind throws.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class HeXiaoCouponsActivity_ViewBinding implements Unbinder {
  private HeXiaoCouponsActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View llPersonView;

  private View llScanView;

  private View llCancelTypeView;

  public HeXiaoCouponsActivity_ViewBinding(final HeXiaoCouponsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'mLlPerson' and method 'onClick'");
    target.mLlPerson = Utils.castView(view, R.id.ll_person, "field 'mLlPerson'", LinearLayout.class);
    llPersonView = view;
    // A debouncing listener ignores rapid repeated clicks and forwards a click only when one is
    // not already being handled, so a double tap does not start two scans or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onClick'");
    target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_shop_info = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'tv_shop_info'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel_type, "field 'mLlCancelType' and method 'onClick'");
    target.mLlCancelType = Utils.castView(view, R.id.ll_cancel_type, "field 'mLlCancelType'", LinearLayout.class);
    llCancelTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeXiaoCouponsActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlPerson = null;
    target.mLlScan = null;
    target.tv_tip = null;
    target.tv_shop_info = null;
    target.mTvType = null;
    target.mLlCancelType = null;
    target.mLlType = null;
    target.tv_one = null;
    target.mEtCode = null;
    target.mLlCode = null;
    target.ll_shop = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click handlers after unbind.
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    llCancelTypeView.setOnClickListener(null);
    llCancelTypeView = null;
  }
}

/*
 * Wires VipChargeActivity to its layout: the constructor looks up each required view, stores it in
 * the activity's fields and routes clicks on the pay-type row and the save button to the
 * activity's onClick. unbind reverses this, clearing the fields and listeners, and may be called
 * only once.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipChargeActivity_ViewBinding implements Unbinder {
  private VipChargeActivity target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View chooseView;

  private View saveView;

  public VipChargeActivity_ViewBinding(final VipChargeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mEtZsongMoney = Utils.findRequiredViewAsType(source, R.id.et_zsong_money, "field 'mEtZsongMoney'", EditText.class);
    target.mTvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'mTvPaytype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'mLlChoose' and method 'onClick'");
    target.mLlChoose = Utils.castView(view, R.id.ll_choose, "field 'mLlChoose'", LinearLayout.class);
    chooseView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipChargeActivity target = this.target;
    // A second unbind call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvCard = null;
    target.mEtMoney = null;
    target.mEtZsongMoney = null;
    target.mTvPaytype = null;
    target.mLlChoose = null;
    target.mTvSave = null;

    // Clearing the listeners stops these views from keeping a reference to the activity.
    chooseView.setOnClickListener(null);
    chooseView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

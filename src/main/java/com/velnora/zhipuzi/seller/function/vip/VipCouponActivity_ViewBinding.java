/*
 * Connects VipCouponActivity's annotated fields to views under the given root and routes clicks on
 * the chooser row and the save button to its onClick; unbind undoes all of this. Both listeners
 * are ButterKnife debouncing listeners, so a click that follows another too closely is dropped.
 * The dialog's confirm and cancel buttons are not wired here.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipCouponActivity_ViewBinding implements Unbinder {
  private VipCouponActivity target;

  private View llChooseView;

  private View tvSaveView;

  public VipCouponActivity_ViewBinding(final VipCouponActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'mTvChoose'", TextView.class);
    // One lookup serves both the field cast and the click listener, and the view is kept in
    // llChooseView so that unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'mLlChoose' and method 'onClick'");
    target.mLlChoose = Utils.castView(view, R.id.ll_choose, "field 'mLlChoose'", LinearLayout.class);
    llChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipCouponActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvCard = null;
    target.mTvLeft = null;
    target.mTvChoose = null;
    target.mLlChoose = null;
    target.mTvSave = null;

    llChooseView.setOnClickListener(null);
    llChooseView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

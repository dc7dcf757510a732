/*
 * Connects FaCouponActivity's annotated fields to its layout and sends clicks on the choose and
 * send rows to its onClick. The constructor looks up each view by id and fails if one is missing
 * or of the wrong class. It keeps the two clickable views so unbind can detach their listeners
 * after clearing the activity's fields. The dialog buttons are wired by the activity itself, not
 * here.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FaCouponActivity_ViewBinding implements Unbinder {
  private FaCouponActivity target;

  /**
   * The choose and send rows are kept only so unbind can remove their click listeners.
   */
  private View chooseView;
  private View fafangView;

  public FaCouponActivity_ViewBinding(final FaCouponActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvChooseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_choose_coupon, "field 'mTvChooseCoupon'", TextView.class);
    // Looked up as a plain View first because it fills the field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'mLlChoose' and method 'onClick'");
    target.mLlChoose = Utils.castView(view, R.id.ll_choose, "field 'mLlChoose'", LinearLayout.class);
    chooseView = view;
    // Repeated rapid clicks are filtered before reaching onClick; the send branch also runs its
    // own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The quantity field and the phone field are bound without listeners; they are only read when
    // sending.
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_fafang, "field 'mLlFafang' and method 'onClick'");
    target.mLlFafang = Utils.castView(view, R.id.ll_fafang, "field 'mLlFafang'", LinearLayout.class);
    fafangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaCouponActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtPhone = null;
    target.mTvChooseCoupon = null;
    target.mLlChoose = null;
    target.mEtNum = null;
    target.mLlFafang = null;

    // Removing the listeners breaks the path from these views back to the activity.
    chooseView.setOnClickListener(null);
    chooseView = null;
    fafangView.setOnClickListener(null);
    fafangView = null;
  }
}

/*
 * Connects FaCouponsActivity's annotated fields and its onClick handler to views inside a given
 * root view. The constructor fills each field with a required view of the expected type. It also
 * gives both clickable rows a listener that forwards to target.onClick. Those two rows are kept in
 * fields so that unbind can later clear both the activity's fields and the listeners.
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

public class FaCouponsActivity_ViewBinding implements Unbinder {
  private FaCouponsActivity target;

  private View llChooseView;

  private View llFafangView;

  public FaCouponsActivity_ViewBinding(final FaCouponsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvChooseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_choose_coupon, "field 'mTvChooseCoupon'", TextView.class);
    // The row is looked up once and then cast, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'mLlChoose' and method 'onClick'");
    target.mLlChoose = Utils.castView(view, R.id.ll_choose, "field 'mLlChoose'", LinearLayout.class);
    llChooseView = view;
    // Forwards the tap to the activity's onClick, which tells the two rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_fafang, "field 'mLlFafang' and method 'onClick'");
    target.mLlFafang = Utils.castView(view, R.id.ll_fafang, "field 'mLlFafang'", LinearLayout.class);
    llFafangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaCouponsActivity target = this.target;
    // A second call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtPhone = null;
    target.mTvChooseCoupon = null;
    target.mLlChoose = null;
    target.mEtNum = null;
    target.mLlFafang = null;

    // Removing the listeners stops these views from holding a reference back to the activity
    // through the forwarding listeners.
    llChooseView.setOnClickListener(null);
    llChooseView = null;
    llFafangView.setOnClickListener(null);
    llFafangView = null;
  }
}

/*
 * Binds the shop type screen's toolbar, cancel text and two image views, and routes clicks on both
 * images to the activity's onClick. The constructor looks up each view by id and fails if one is
 * missing. The clickable images are also kept in this binding's own fields, so unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopTypeActivity_ViewBinding implements Unbinder {
  private ShopTypeActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View canyinView;

  private View linshouView;

  public ShopTypeActivity_ViewBinding(final ShopTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_canyin, "field 'ivCanyin' and method 'onClick'");
    target.ivCanyin = Utils.castView(view, R.id.iv_canyin, "field 'ivCanyin'", ImageView.class);
    canyinView = view;
    // DebouncingOnClickListener filters out repeated taps in quick succession, so a burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_linshou, "field 'ivLinshou' and method 'onClick'");
    target.ivLinshou = Utils.castView(view, R.id.iv_linshou, "field 'ivLinshou'", ImageView.class);
    linshouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShopTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvCancel = null;
    target.ivCanyin = null;
    target.ivLinshou = null;

    // Removing the listeners drops the references to the activity that the views would otherwise
    // still hold.
    canyinView.setOnClickListener(null);
    canyinView = null;
    linshouView.setOnClickListener(null);
    linshouView = null;
  }
}

/*
 * Binds ConfirmSKUActivity's toolbar, swipe list and its two bottom text buttons from a root view.
 * The cancel and next views both send their clicks to target.onClick, which chooses the action by
 * view id. Both clickable views are also stored here, so unbind can remove their listeners after
 * the activity's fields have been nulled. unbind may run only once per binding.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class ConfirmSKUActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding was already released.
   */
  private ConfirmSKUActivity target;

  private View cancelView;

  private View nextView;

  public ConfirmSKUActivity_ViewBinding(final ConfirmSKUActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mSvGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'mSvGoods'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // Each debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmSKUActivity target = this.target;
    // A repeated unbind throws here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSvGoods = null;
    target.mTvCancel = null;
    target.mTvNext = null;

    // Both listeners refer to target, so they are removed to stop the views from keeping the
    // activity reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}

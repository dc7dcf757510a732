/*
 * Binds OutboundDetailsAcitivty's toolbar, swipe-menu list and two text views from the source
 * view. Both text views send their clicks to the single target.onClick, so that method must tell
 * them apart by view id. unbind nulls every bound field and detaches both listeners. Once cleared,
 * target is null and any further unbind throws.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class OutboundDetailsAcitivty_ViewBinding implements Unbinder {
  private OutboundDetailsAcitivty target;

  /**
   * Both clickable views are kept here so unbind can still reach them to remove their listeners.
   */
  private View viewTvStorage;

  private View viewTvGoscan;

  public OutboundDetailsAcitivty_ViewBinding(final OutboundDetailsAcitivty target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mSvGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'mSvGoods'", SwipeMenuListView.class);
    // Looked up as a plain view first, so the same reference serves for the cast and the listener;
    // the cast fails if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_storage, "field 'mTvStorage' and method 'onClick'");
    target.mTvStorage = Utils.castView(view, R.id.tv_storage, "field 'mTvStorage'", TextView.class);
    viewTvStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local view is reused for the second clickable view after the first has been stored.
    view = Utils.findRequiredView(source, R.id.tv_goscan, "field 'mTvGoscan' and method 'onClick'");
    target.mTvGoscan = Utils.castView(view, R.id.tv_goscan, "field 'mTvGoscan'", TextView.class);
    viewTvGoscan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OutboundDetailsAcitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSvGoods = null;
    target.mTvStorage = null;
    target.mTvGoscan = null;

    // Uses the stored references, since the target's fields are already null at this point.
    viewTvStorage.setOnClickListener(null);
    viewTvStorage = null;
    viewTvGoscan.setOnClickListener(null);
    viewTvGoscan = null;
  }
}

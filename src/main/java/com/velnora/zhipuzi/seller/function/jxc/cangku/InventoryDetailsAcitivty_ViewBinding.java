/*
 * Binds an InventoryDetailsAcitivty to its inflated layout and releases it again. The constructor
 * looks up the toolbar, the swipe list and two text views by id, stores each in the target's
 * fields, and sends clicks on both text views to the target's onClick through ButterKnife's
 * debouncing listener. unbind clears those fields and detaches both listeners, so it must run
 * after construction and only once.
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

public class InventoryDetailsAcitivty_ViewBinding implements Unbinder {
  private InventoryDetailsAcitivty target;

  private View storageView;

  private View goscanView;

  public InventoryDetailsAcitivty_ViewBinding(final InventoryDetailsAcitivty target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mSvGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'mSvGoods'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.tv_storage, "field 'mTvStorage' and method 'onClick'");
    target.mTvStorage = Utils.castView(view, R.id.tv_storage, "field 'mTvStorage'", TextView.class);
    // The clickable views are kept here only so that unbind can remove their listeners, because
    // the target's own fields are nulled first.
    storageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goscan, "field 'mTvGoscan' and method 'onClick'");
    target.mTvGoscan = Utils.castView(view, R.id.tv_goscan, "field 'mTvGoscan'", TextView.class);
    goscanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryDetailsAcitivty target = this.target;
    // A second unbind finds target already null and throws, which keeps the listener removal below
    // from running on fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSvGoods = null;
    target.mTvStorage = null;
    target.mTvGoscan = null;

    storageView.setOnClickListener(null);
    storageView = null;
    goscanView.setOnClickListener(null);
    goscanView = null;
  }
}

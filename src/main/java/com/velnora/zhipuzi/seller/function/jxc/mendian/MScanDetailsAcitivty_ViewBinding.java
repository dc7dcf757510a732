/*
 * Connects the scan-details screen's views to fields of MScanDetailsAcitivty and sends clicks on
 * the storage and go-scan texts to its onClick through debouncing listeners. The constructor must
 * find each view in source or it throws. unbind clears the fields and listeners and may run once
 * per binding.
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

public class MScanDetailsAcitivty_ViewBinding implements Unbinder {
  private MScanDetailsAcitivty target;

  private View storageView;

  private View goscanView;

  public MScanDetailsAcitivty_ViewBinding(final MScanDetailsAcitivty target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mSvGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'mSvGoods'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.tv_storage, "field 'mTvStorage' and method 'onClick'");
    target.mTvStorage = Utils.castView(view, R.id.tv_storage, "field 'mTvStorage'", TextView.class);
    // Kept here because unbind detaches this listener after the target's field has already been
    // nulled.
    storageView = view;
    // Debouncing ignores a second click that arrives before the first has been handled, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goscan, "field 'mTvGoscan' and method 'onClick'");
    target.mTvGoscan = Utils.castView(view, R.id.tv_goscan, "field 'mTvGoscan'", TextView.class);
    goscanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MScanDetailsAcitivty target = this.target;
    // target is nulled below, so a second call to unbind lands here and throws.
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

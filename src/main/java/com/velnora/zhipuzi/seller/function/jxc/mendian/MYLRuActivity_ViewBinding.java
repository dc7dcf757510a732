/*
 * Binds MYLRuActivity's toolbar and two text views by id, and forwards clicks on both text views
 * to its onClick through debouncing listeners. The clickable views are kept in fields so that
 * unbind can detach their listeners. Unbind clears everything and may run only once.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MYLRuActivity_ViewBinding implements Unbinder {
  private MYLRuActivity target;

  private View purchaseView;

  private View scanView;

  public MYLRuActivity_ViewBinding(final MYLRuActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The quoted description appears in the error if the view is missing or is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase' and method 'onClick'");
    target.mTvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
    purchaseView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; accepted clicks
    // reach target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onClick'");
    target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MYLRuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvPurchase = null;
    target.mTvScan = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the activity.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}

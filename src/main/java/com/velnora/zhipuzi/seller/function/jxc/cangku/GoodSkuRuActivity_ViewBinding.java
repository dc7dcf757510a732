/*
 * Binds the toolbar and the purchase and scan text views of a GoodSkuRuActivity into its fields.
 * Clicks on both text views go to the activity's single onClick, so that handler must tell them
 * apart by the view it receives. unbind reverses the binding and may run only once.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GoodSkuRuActivity_ViewBinding implements Unbinder {
  private GoodSkuRuActivity target;

  /**
   * Kept after binding so unbind can detach the click listener; the activity's own field for this
   * view is nulled separately.
   */
  private View purchaseView;

  private View scanView;

  public GoodSkuRuActivity_ViewBinding(final GoodSkuRuActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase' and method 'onClick'");
    target.mTvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
    purchaseView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onClick'");
    target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodSkuRuActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvPurchase = null;
    target.mTvScan = null;

    purchaseView.setOnClickListener(null);
    purchaseView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}

/*
 * Connects MaterialInventoryActivity to its layout by looking up the toolbar and the two text
 * views in a source view and assigning them to the activity's fields. Clicks on both text views
 * are forwarded to target.onClick. The clicked views are kept in fields so that unbind can detach
 * their listeners and clear every reference.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MaterialInventoryActivity_ViewBinding implements Unbinder {
  private MaterialInventoryActivity target;

  private View purchaseView;

  private View scanView;

  public MaterialInventoryActivity_ViewBinding(final MaterialInventoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of the wrong type fails here at once, and the quoted field
    // description appears in the error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase' and method 'onClick'");
    target.mTvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
    purchaseView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not launch two
    // screens.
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
    MaterialInventoryActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvPurchase = null;
    target.mTvScan = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbinding.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}

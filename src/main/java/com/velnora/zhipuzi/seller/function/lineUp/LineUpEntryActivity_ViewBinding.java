/*
 * Connects a LineUpEntryActivity to its layout. The toolbar and two image buttons are looked up by
 * id into the activity's fields, and each button gets a click listener that forwards to the
 * activity's onClick. The button views are also kept here so unbind can remove those listeners.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class LineUpEntryActivity_ViewBinding implements Unbinder {
  private LineUpEntryActivity target;

  private View merchantsView;

  private View customerView;

  public LineUpEntryActivity_ViewBinding(final LineUpEntryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // Lookup and cast are separate steps so the raw view can be kept for unbinding and given a
    // listener. Either step throws if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.ll_merchants, "field 'llMerchants' and method 'onClick'");
    target.llMerchants = Utils.castView(view, R.id.ll_merchants, "field 'llMerchants'", ImageView.class);
    merchantsView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "field 'llCustomer' and method 'onClick'");
    target.llCustomer = Utils.castView(view, R.id.ll_customer, "field 'llCustomer'", ImageView.class);
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LineUpEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.llMerchants = null;
    target.llCustomer = null;

    // Removing the listeners keeps the views from holding the activity after unbinding.
    merchantsView.setOnClickListener(null);
    merchantsView = null;
    customerView.setOnClickListener(null);
    customerView = null;
  }
}

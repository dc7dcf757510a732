/*
 * Connects SaleStaActivity's annotated fields and its onClick handler to the views of the inflated
 * layout, and can undo that link. The constructor looks up each view by id and assigns it to the
 * activity's field. It also gives the two time rows and the statistics button a
 * DebouncingOnClickListener that forwards to onClick. unbind clears those fields and listeners.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class SaleStaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws IllegalStateException.
   */
  private SaleStaActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewOrderStartTime;

  private View viewOrderEndTime;

  private View viewStatistics;

  public SaleStaActivity_ViewBinding(final SaleStaActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    this.viewOrderStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    this.viewOrderEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    this.viewStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_select_shop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'll_select_shop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SaleStaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_order_start_time = null;
    target.mLlOrderStartTime = null;
    target.tv_order_end_time = null;
    target.mLlOrderEndTime = null;
    target.mBtStatistics = null;
    target.ll_select_shop = null;

    // Removing each listener drops the reference to the activity that its anonymous class holds
    // through the captured target.
    viewOrderStartTime.setOnClickListener(null);
    viewOrderStartTime = null;
    viewOrderEndTime.setOnClickListener(null);
    viewOrderEndTime = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
  }
}

/*
 * Wires a LiRunStaActivity to its layout. It finds the toolbar, both time text fields and rows,
 * the statistics button and the shop selector row in the source view, and stores them in the
 * activity's fields. The two time rows and the button each get a debouncing listener that calls
 * the activity's onClick with the tapped view. Those three views are also kept here, so unbind can
 * drop their listeners after it nulls the activity's fields, and unbind may run only once.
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

public class LiRunStaActivity_ViewBinding implements Unbinder {
  private LiRunStaActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewLlOrderStartTime;

  private View viewLlOrderEndTime;

  private View viewBtStatistics;

  public LiRunStaActivity_ViewBinding(final LiRunStaActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
    // A required lookup throws at bind time if the id is missing or the view is not the expected
    // type; the quoted text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    viewLlOrderStartTime = view;
    // The debouncing listener ignores repeat taps that arrive before the first one is handled, so
    // a quick double tap on a row opens a single picker dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    viewLlOrderEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    viewBtStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_select_shop gets no listener, so unbind needs no saved reference for it.
    target.ll_select_shop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'll_select_shop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiRunStaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw above.
    this.target = null;

    target.mToolbar = null;
    target.tv_order_start_time = null;
    target.mLlOrderStartTime = null;
    target.tv_order_end_time = null;
    target.mLlOrderEndTime = null;
    target.mBtStatistics = null;
    target.ll_select_shop = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity.
    viewLlOrderStartTime.setOnClickListener(null);
    viewLlOrderStartTime = null;
    viewLlOrderEndTime.setOnClickListener(null);
    viewLlOrderEndTime = null;
    viewBtStatistics.setOnClickListener(null);
    viewBtStatistics = null;
  }
}

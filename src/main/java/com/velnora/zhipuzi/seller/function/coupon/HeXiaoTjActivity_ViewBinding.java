/*
 * Wires the views of a statistics time-range screen into HeXiaoTjActivity's fields and routes
 * clicks on the start-time row, the end-time row and the statistics button to its onClick. The
 * constructor looks up each view by id from the source view and casts it to the field's type. The
 * three clickable views are also kept in this object so that unbind can detach their listeners.
 * unbind is meant to be called once: it clears the activity's view fields and listeners, and a
 * second call throws.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class HeXiaoTjActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private HeXiaoTjActivity target;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored on the target
   * as mLlOrderStartTime.
   */
  private View viewOrderStartTime;

  private View viewOrderEndTime;

  private View viewStatistics;

  public HeXiaoTjActivity_ViewBinding(final HeXiaoTjActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
    // findRequiredView fails with an error naming this description if the layout lacks the id, so
    // a layout change shows up at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    viewOrderStartTime = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled on the main thread, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    viewOrderEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    viewStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlSelectShop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeXiaoTjActivity target = this.target;
    // this.target is cleared on the next line, so any repeat call to unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_order_start_time = null;
    target.mLlOrderStartTime = null;
    target.tv_order_end_time = null;
    target.mLlOrderEndTime = null;
    target.mBtStatistics = null;
    target.mLlSelectShop = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // callbacks into the activity.
    viewOrderStartTime.setOnClickListener(null);
    viewOrderStartTime = null;
    viewOrderEndTime.setOnClickListener(null);
    viewOrderEndTime = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
  }
}

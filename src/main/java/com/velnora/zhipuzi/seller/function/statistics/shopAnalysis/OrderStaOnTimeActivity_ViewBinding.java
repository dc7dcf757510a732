/*
 * Connects OrderStaOnTimeActivity's annotated fields to views in the given layout, and sends
 * clicks on the start-time row, the shop row and the statistics button to its onClick. The
 * constructor performs every lookup at once. It keeps the three clickable views so unbind can
 * later detach their listeners. unbind clears its own target reference before the fields, so a
 * second call throws instead of running again.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OrderStaOnTimeActivity_ViewBinding implements Unbinder {
  private OrderStaOnTimeActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity holds the same view as a cast field.
   */
  private View viewOrderStartTime;

  private View viewOrderEndTime;

  private View viewStatistics;

  /**
   * findRequiredView fails when source lacks the id, so the layout must contain every id looked up
   * here.
   */
  public OrderStaOnTimeActivity_ViewBinding(final OrderStaOnTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    viewOrderStartTime = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not open two pickers or launch two result screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    viewOrderEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    target.mLlSelectShop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    viewStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'mTvDown'", TextView.class);
    target.mTvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'mTvUp'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderStaOnTimeActivity target = this.target;
    // After one unbind, target is null, so any later call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvOrderStartTime = null;
    target.mLlOrderStartTime = null;
    target.mTvOrderEndTime = null;
    target.mLlOrderEndTime = null;
    target.mTvBottomTips = null;
    target.mLlSelectShop = null;
    target.mBtStatistics = null;
    target.mTvDown = null;
    target.mTvUp = null;

    // Detaching the listeners stops these views from calling back into the activity after unbind.
    viewOrderStartTime.setOnClickListener(null);
    viewOrderStartTime = null;
    viewOrderEndTime.setOnClickListener(null);
    viewOrderEndTime = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
  }
}

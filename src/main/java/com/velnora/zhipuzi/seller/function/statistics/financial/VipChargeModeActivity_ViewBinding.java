/*
 * Connects the views of a VipChargeModeActivity layout to its fields and sends clicks on the
 * start-time row, end-time row and statistics button to onClick. The constructor finds each view,
 * casting where a typed field needs it. unbind clears the fields and then detaches the listeners
 * through views kept here, so the same binding cannot be unbound twice.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipChargeModeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private VipChargeModeActivity target;

  /**
   * The clicked view is stored separately because unbind nulls the activity's field before
   * removing the listener.
   */
  private View mLlOrderStartTimeListener;

  private View mLlOrderEndTimeListener;

  private View mBtStatisticsListener;

  public VipChargeModeActivity_ViewBinding(final VipChargeModeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    // Fetched as a plain View so one lookup serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    mLlOrderStartTimeListener = view;
    // The debouncing listener drops repeat taps until the main thread re-enables clicks, so
    // onClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    mLlOrderEndTimeListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSelectShop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    mBtStatisticsListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipChargeModeActivity target = this.target;
    // A repeated unbind fails fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvOrderStartTime = null;
    target.mLlOrderStartTime = null;
    target.mTvOrderEndTime = null;
    target.mTvBottomTips = null;
    target.mLlOrderEndTime = null;
    target.mLlSelectShop = null;
    target.mBtStatistics = null;

    // Removing the listeners lets the views drop their reference back to the activity.
    mLlOrderStartTimeListener.setOnClickListener(null);
    mLlOrderStartTimeListener = null;
    mLlOrderEndTimeListener.setOnClickListener(null);
    mLlOrderEndTimeListener = null;
    mBtStatisticsListener.setOnClickListener(null);
    mBtStatisticsListener = null;
  }
}

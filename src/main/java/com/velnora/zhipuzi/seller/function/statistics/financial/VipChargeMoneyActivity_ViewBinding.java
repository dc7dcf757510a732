/*
 * Wires a VipChargeMoneyActivity to its inflated layout. The constructor looks up each required
 * view by id under the source view, casts it and stores it in the activity's fields. It also gives
 * the start-time row, the end-time row and the statistics button listeners that forward clicks to
 * the activity's onClick. Those three clickable views are kept in this binding so that unbind can
 * later detach their listeners. unbind clears the fields and listeners and may run only once per
 * binding.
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

public class VipChargeMoneyActivity_ViewBinding implements Unbinder {
  private VipChargeMoneyActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the same view is also stored in the
   * activity's mLlOrderStartTime field.
   */
  private View llOrderStartTimeView;

  private View llOrderEndTimeView;

  private View btStatisticsView;

  public VipChargeMoneyActivity_ViewBinding(final VipChargeMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    // Looked up as a plain View first because it serves two bindings, the field and the click
    // handler. The description string names both, for the error raised when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    llOrderStartTimeView = view;
    // ButterKnife's debouncing listener drops further clicks until its posted re-enable has run on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    llOrderEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlSelectShop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    btStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VipChargeMoneyActivity target = this.target;
    // A second unbind fails here instead of touching an activity that was already released.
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

    // Listeners are removed after the fields are nulled, so clicks arriving after unbind no longer
    // reach the released activity's onClick.
    llOrderStartTimeView.setOnClickListener(null);
    llOrderStartTimeView = null;
    llOrderEndTimeView.setOnClickListener(null);
    llOrderEndTimeView = null;
    btStatisticsView.setOnClickListener(null);
    btStatisticsView = null;
  }
}

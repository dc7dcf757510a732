/*
 * Binds the marketing-activity screen's views into a MarkingActiveActivity and sends clicks on the
 * start-time row, end-time row, shop row and statistics button to the activity's onClick. The
 * constructor finds, casts and stores each view, and installs a debouncing listener on the four
 * clickable ones. unbind clears the target's fields and those listeners, and throws if called
 * twice.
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

public class MarkingActiveActivity_ViewBinding implements Unbinder {
  private MarkingActiveActivity target;

  /**
   * The four clickable views are also kept here so unbind can detach their listeners after nulling
   * the target's fields.
   */
  private View llOrderStartTimeView;

  private View llOrderEndTimeView;

  private View llSelectShopView;

  private View btStatisticsView;

  /**
   * Any missing or wrongly typed id makes the lookups throw here, with the quoted field
   * description in the message.
   */
  public MarkingActiveActivity_ViewBinding(MarkingActiveActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    llOrderStartTimeView = view;
    // Every clickable view calls the same target.onClick, which tells them apart by view id. The
    // debouncing base class drops a click that follows another too quickly.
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
    llOrderEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
    target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    llSelectShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The button is bound the same way as the rows: the plain View is kept for unbind and the cast
    // Button goes to the target.
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    btStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarkingActiveActivity target = this.target;
    // The target is read into a local and cleared first, so a repeated unbind throws instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvOrderStartTime = null;
    target.mLlOrderStartTime = null;
    target.mTvOrderEndTime = null;
    target.mTvBottomTips = null;
    target.mLlOrderEndTime = null;
    target.mTvShopInfo = null;
    target.mLlSelectShop = null;
    target.mBtStatistics = null;

    // Listeners are removed through the stored references because the target's fields are already
    // null. The references are then dropped.
    llOrderStartTimeView.setOnClickListener(null);
    llOrderStartTimeView = null;
    llOrderEndTimeView.setOnClickListener(null);
    llOrderEndTimeView = null;
    llSelectShopView.setOnClickListener(null);
    llSelectShopView = null;
    btStatisticsView.setOnClickListener(null);
    btStatisticsView = null;
  }
}

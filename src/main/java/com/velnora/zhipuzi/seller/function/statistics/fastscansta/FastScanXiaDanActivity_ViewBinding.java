/*
 * Connects FastScanXiaDanActivity's annotated fields to the views of the bound layout. It also
 * sends clicks on the start time, end time, shop and statistics views to the activity's onClick.
 * The constructor looks up each view by id, failing on a missing view or a wrong type. It keeps
 * the four clickable views so that unbind can detach their listeners. unbind clears the target's
 * fields and listeners and may run once; a second call throws.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastScanXiaDanActivity_ViewBinding implements Unbinder {
  private FastScanXiaDanActivity target;

  private View orderStartTimeView;

  private View orderEndTimeView;

  private View selectShopView;

  private View statisticsView;

  /**
   * Each clickable view is looked up once and used both for the field cast and for its listener;
   * ll_select_shop, for example, becomes mLlSelectShop and also routes its clicks to onClick.
   */
  public FastScanXiaDanActivity_ViewBinding(final FastScanXiaDanActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    orderStartTimeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    orderEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
    target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    selectShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FastScanXiaDanActivity target = this.target;
    // Clearing target marks the binding as used, which makes a second unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvOrderStartTime = null;
    target.mLlOrderStartTime = null;
    target.mTvOrderEndTime = null;
    target.mLlOrderEndTime = null;
    target.mTvShopInfo = null;
    target.mLlSelectShop = null;
    target.mBtStatistics = null;

    // Removing the listeners releases the anonymous listeners that hold a reference to the target
    // activity.
    orderStartTimeView.setOnClickListener(null);
    orderStartTimeView = null;
    orderEndTimeView.setOnClickListener(null);
    orderEndTimeView = null;
    selectShopView.setOnClickListener(null);
    selectShopView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
  }
}

/*
 * Binds the views of BussnessTypeCouponActivity from a source view: the toolbar, the start-time,
 * end-time, bottom-tips and shop-info text views, the start-time, end-time and shop-selection
 * rows, and the statistics button. Clicks on those three rows and the button all go to the
 * activity's single onClick method, through debouncing listeners. The clickable views are also
 * kept in fields of this class, so unbind can detach their listeners after clearing the activity's
 * fields. Calling unbind a second time throws.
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

public class BussnessTypeCouponActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind call is
   * detected.
   */
  private BussnessTypeCouponActivity target;

  /**
   * Kept here, apart from the activity's field, so unbind can still reach the view to remove its
   * click listener after the activity's reference is cleared.
   */
  private View llOrderStartTimeView;

  private View llOrderEndTimeView;

  private View llSelectShopView;

  private View btStatisticsView;

  public BussnessTypeCouponActivity_ViewBinding(final BussnessTypeCouponActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    // Uses findRequiredView and then castView, instead of findRequiredViewAsType, because the raw
    // view is also needed for the listener; ButterKnife throws if the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    llOrderStartTimeView = view;
    // All four listeners call the same target.onClick, so that method must tell the views apart by
    // v.getId(); the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    llOrderEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
    target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    llSelectShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    btStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BussnessTypeCouponActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing twice.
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

    // Each listener holds the activity through the captured final target parameter, so removing
    // the listeners lets the views stop referencing the activity.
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

/*
 * Connects CommoditySalesActivity to its inflated layout. The constructor looks up each annotated
 * view in the source view and stores it in the matching activity field. It attaches a debouncing
 * click listener to the five clickable views, and each listener forwards the view to
 * target.onClick. unbind clears those fields and listeners, and it can run only once.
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

public class CommoditySalesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind checks for this.
   */
  private CommoditySalesActivity target;

  /**
   * References kept only so that unbind can detach the click listeners it attached.
   */
  private View llOrderStartTimeView;
  private View llOrderEndTimeView;
  private View llSelectShopView;
  private View llFromTypeView;
  private View btStatisticsView;

  public CommoditySalesActivity_ViewBinding(CommoditySalesActivity target, View source) {
    this.target = target;

    // The string argument describes the field, and the library puts it in its error when a
    // required view is missing from the layout or has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    View view;
    // For clickable views, the view is looked up once and then cast, so the same instance is
    // stored in the field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    llOrderStartTimeView = view;
    // DebouncingOnClickListener drops rapid repeat taps. Each accepted tap is passed to the
    // activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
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
    target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_from_type, "field 'mLlFromType' and method 'onClick'");
    target.mLlFromType = Utils.castView(view, R.id.ll_from_type, "field 'mLlFromType'", LinearLayout.class);
    llFromTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    CommoditySalesActivity target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvOrderStartTime = null;
    target.mLlOrderStartTime = null;
    target.mTvOrderEndTime = null;
    target.mLlOrderEndTime = null;
    target.mTvShopInfo = null;
    target.mLlSelectShop = null;
    target.mTvFromType = null;
    target.mTvFour = null;
    target.mLlFromType = null;
    target.mBtStatistics = null;

    // Listeners are removed before the references are dropped, so a late tap cannot reach the
    // activity after unbind.
    llOrderStartTimeView.setOnClickListener(null);
    llOrderStartTimeView = null;
    llOrderEndTimeView.setOnClickListener(null);
    llOrderEndTimeView = null;
    llSelectShopView.setOnClickListener(null);
    llSelectShopView = null;
    llFromTypeView.setOnClickListener(null);
    llFromTypeView = null;
    btStatisticsView.setOnClickListener(null);
    btStatisticsView = null;
  }
}

/*
 * Connects FastFoodOrderStaActivity to its layout. The constructor looks up the toolbar, five text
 * views and five clickable views in source, stores each one in the activity's fields, and routes
 * clicks on the clickable views to the activity's single onClick handler. The clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. unbind must
 * follow the constructor exactly once: it clears the activity's fields and the listeners, and a
 * second call throws.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastFoodOrderStaActivity_ViewBinding implements Unbinder {
  private FastFoodOrderStaActivity target;

  /**
   * Holds the start-time row so that unbind can remove its click listener; the four fields below
   * do the same for their own views.
   */
  private View orderStartTimeView;

  private View orderEndTimeView;

  private View selectShopView;

  private View fromTypeView;

  private View statisticsView;

  /**
   * Each required lookup throws if source has no view with that id or the view has the wrong type,
   * so the layout must contain all eleven ids. The description string only appears in that error
   * message.
   */
  public FastFoodOrderStaActivity_ViewBinding(final FastFoodOrderStaActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    // The row is looked up once as a plain View and then cast for the field, so the same instance
    // receives both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    orderStartTimeView = view;
    // The debouncing listener collapses taps that come in quick succession. Every clickable view
    // shares target.onClick, which must tell them apart by the clicked view.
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
    target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
    // mTvFour is bound as a field only and gets no click listener.
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_from_type, "field 'mLlFromType' and method 'onClick'");
    target.mLlFromType = Utils.castView(view, R.id.ll_from_type, "field 'mLlFromType'", LinearLayout.class);
    fromTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The statistics button is the last clickable view and, like the rows, forwards its clicks to
    // onClick.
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
    FastFoodOrderStaActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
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

    // The listeners are removed as well as the references, because each anonymous listener
    // captures the activity and would otherwise keep it reachable from its view.
    orderStartTimeView.setOnClickListener(null);
    orderStartTimeView = null;
    orderEndTimeView.setOnClickListener(null);
    orderEndTimeView = null;
    selectShopView.setOnClickListener(null);
    selectShopView = null;
    fromTypeView.setOnClickListener(null);
    fromTypeView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
  }
}

/*
 * Connects WaimaiOnTimeActivity's annotated fields to the views inside a given root, and sends
 * clicks on the two time rows, the shop row, the source row and the statistics button to the
 * activity's onClick. The constructor does all the binding at once. unbind later nulls those
 * fields and detaches the listeners, and it may run only once per binding.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class WaimaiOnTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private WaimaiOnTimeActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View startTimeView;

  private View endTimeView;

  private View selectShopView;

  private View fromTypeView;

  private View statisticsView;

  /**
   * Each required lookup raises an error carrying the given description when the id is absent from
   * source, so a layout lacking any of these ids fails here rather than at first use.
   */
  public WaimaiOnTimeActivity_ViewBinding(final WaimaiOnTimeActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar and the two labels are bound as fields only; they get no click listener.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    startTimeView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
    target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
    target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    selectShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_from_type, "field 'mLlFromType' and method 'onClick'");
    target.mLlFromType = Utils.castView(view, R.id.ll_from_type, "field 'mLlFromType'", LinearLayout.class);
    fromTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WaimaiOnTimeActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvOrderStartTime = null;
    target.mLlOrderStartTime = null;
    target.mTvOrderEndTime = null;
    target.mLlOrderEndTime = null;
    target.mTvShopInfo = null;
    target.mTvFromType = null;
    target.mLlSelectShop = null;
    target.mLlFromType = null;
    target.mBtStatistics = null;

    // Clearing each listener drops the anonymous listener's reference back to the activity.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    selectShopView.setOnClickListener(null);
    selectShopView = null;
    fromTypeView.setOnClickListener(null);
    fromTypeView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
  }
}

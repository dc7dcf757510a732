/*
 * Fills TimeOutActivity's view fields from the source view and sends clicks on the two time rows,
 * the shop row, the courier row and the statistics button to target.onClick. Each clickable view
 * is also kept in its own field so unbind can detach its listener later. A missing view or one of
 * the wrong type fails binding, with the field name in the error. unbind clears all twelve target
 * fields and the five listeners, and a second call throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class TimeOutActivity_ViewBinding implements Unbinder {
  private TimeOutActivity target;

  private View orderStartTimeView;

  private View orderEndTimeView;

  private View selectShopView;

  private View fromTypeView;

  private View statisticsView;

  /**
   * Each clickable view is looked up once, then cast for the field and remembered locally, so the
   * same instance gets the listener and is later unbound.
   */
  public TimeOutActivity_ViewBinding(final TimeOutActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    orderStartTimeView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first click's
    // posted reset runs, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    orderEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
    target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    selectShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_from_type, "field 'mLlFromType' and method 'onClick'");
    target.mLlFromType = Utils.castView(view, R.id.ll_from_type, "field 'mLlFromType'", LinearLayout.class);
    fromTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two EditTexts only need field binding, because onClick reads their text directly.
    target.mEtStart = Utils.findRequiredViewAsType(source, R.id.et_start, "field 'mEtStart'", EditText.class);
    target.mEtEnd = Utils.findRequiredViewAsType(source, R.id.et_end, "field 'mEtEnd'", EditText.class);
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
    TimeOutActivity target = this.target;
    // Guards against a second unbind, since the references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the guard above.
    this.target = null;

    target.mToolbar = null;
    target.mTvOrderStartTime = null;
    target.mLlOrderStartTime = null;
    target.mTvOrderEndTime = null;
    target.mLlOrderEndTime = null;
    target.mTvShopInfo = null;
    target.mLlSelectShop = null;
    target.mTvFromType = null;
    target.mLlFromType = null;
    target.mEtStart = null;
    target.mEtEnd = null;
    target.mBtStatistics = null;

    // Removing each listener breaks the view's link to the activity through the listener's
    // captured target.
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

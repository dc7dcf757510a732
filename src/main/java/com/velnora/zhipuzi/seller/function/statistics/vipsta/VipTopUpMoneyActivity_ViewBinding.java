/*
 * Wires VipTopUpMoneyActivity's annotated fields to views under a root view, and sends clicks on
 * the two time rows, the shop row and the statistics button to the activity's onClick. Every
 * lookup throws if a view is missing or has the wrong type. unbind clears the fields, removes the
 * four listeners and may run only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipTopUpMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which also marks the binding as spent.
   */
  private VipTopUpMoneyActivity target;

  /**
   * The four view fields exist only so that unbind can remove their listeners.
   */
  private View viewLlOrderStartTime;

  private View viewLlOrderEndTime;

  private View viewLlSelectShop;

  private View viewBtStatistics;

  public VipTopUpMoneyActivity_ViewBinding(final VipTopUpMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this field description if the view is absent or of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    // Each clickable view is found once, cast into its field, kept, and given a debouncing
    // listener that calls onClick.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    viewLlOrderStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    viewLlOrderEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The shop label gets no listener; clicks go to the row around it.
    target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
    target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    viewLlSelectShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    viewBtStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipTopUpMoneyActivity target = this.target;
    // A second call fails here instead of clearing fields that are already null.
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

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewLlOrderStartTime.setOnClickListener(null);
    viewLlOrderStartTime = null;
    viewLlOrderEndTime.setOnClickListener(null);
    viewLlOrderEndTime = null;
    viewLlSelectShop.setOnClickListener(null);
    viewLlSelectShop = null;
    viewBtStatistics.setOnClickListener(null);
    viewBtStatistics = null;
  }
}

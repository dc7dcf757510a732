/*
 * Binds the views of VipConsumptionActivity's layout into the activity's fields. It also sends
 * clicks on the start-time row, the end-time row, the shop row and the statistics button to the
 * activity's single onClick(View). The constructor needs a source view that already contains every
 * listed id. unbind() reverses the binding exactly once: it nulls the activity's fields and
 * detaches the four listeners.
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

public class VipConsumptionActivity_ViewBinding implements Unbinder {
  private VipConsumptionActivity target;

  /**
   * The clickable views are kept here as well as in the activity, because unbind nulls the
   * activity's fields before it detaches the listeners.
   */
  private View viewOrderStartTime;

  private View viewOrderEndTime;

  private View viewSelectShop;

  private View viewStatistics;

  public VipConsumptionActivity_ViewBinding(final VipConsumptionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, and the message names the
    // quoted field. A layout that drops one of these ids therefore fails while binding, not later
    // on first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    // The view is found once as a plain View, so that the same instance can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    viewOrderStartTime = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. All four clickable views call the same target.onClick, which must tell them apart
    // by view id.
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
    viewOrderEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
    target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    viewSelectShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    viewStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipConsumptionActivity target = this.target;
    // The first call clears this.target, so a second call throws. The local copy lets the fields
    // still be nulled after this.target is gone.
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

    // Each listener holds the target captured by the constructor. Clearing the listeners stops the
    // views from keeping the activity reachable.
    viewOrderStartTime.setOnClickListener(null);
    viewOrderStartTime = null;
    viewOrderEndTime.setOnClickListener(null);
    viewOrderEndTime = null;
    viewSelectShop.setOnClickListener(null);
    viewSelectShop = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
  }
}

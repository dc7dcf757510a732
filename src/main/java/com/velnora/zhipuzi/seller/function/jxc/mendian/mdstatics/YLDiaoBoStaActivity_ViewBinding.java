/*
 * Wires the views of YLDiaoBoStaActivity's layout to its fields and sends clicks on the start-time
 * row, the end-time row and the statistics button to the activity's onClick. The constructor looks
 * up each id in the source view. Utils fails with the quoted field description when a required
 * view is absent or has the wrong type. unbind reverses the work: it clears the fields and removes
 * the three click listeners, and it may run only once per binding.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class YLDiaoBoStaActivity_ViewBinding implements Unbinder {
  private YLDiaoBoStaActivity target;

  /**
   * Keeps the three clickable views so that unbind can detach their listeners after the target's
   * fields have been set to null.
   */
  private View viewLlOrderStartTime;

  private View viewLlOrderEndTime;

  private View viewBtStatistics;

  public YLDiaoBoStaActivity_ViewBinding(final YLDiaoBoStaActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
    // The description string names both the field and the onClick method, so a failed lookup
    // reports both uses of the id.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    viewLlOrderStartTime = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which forwards
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    viewLlOrderEndTime = view;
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
    target.ll_select_shop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'll_select_shop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YLDiaoBoStaActivity target = this.target;
    // this.target is cleared on the first call, so a second unbind throws instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_order_start_time = null;
    target.mLlOrderStartTime = null;
    target.tv_order_end_time = null;
    target.mLlOrderEndTime = null;
    target.mBtStatistics = null;
    target.ll_select_shop = null;

    // Detaching the listeners stops the views from keeping the activity alive through the
    // anonymous listeners.
    viewLlOrderStartTime.setOnClickListener(null);
    viewLlOrderStartTime = null;
    viewLlOrderEndTime.setOnClickListener(null);
    viewLlOrderEndTime = null;
    viewBtStatistics.setOnClickListener(null);
    viewBtStatistics = null;
  }
}

/*
 * Connects YLBaosunStaActivity's annotated fields to views in the inflated layout by id. It routes
 * clicks on the two time rows and the statistics button to the activity's onClick through
 * debouncing listeners. unbind reverses this by nulling the fields and detaching the listeners; it
 * can run only once per binding.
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

public class YLBaosunStaActivity_ViewBinding implements Unbinder {
  private YLBaosunStaActivity target;

  /**
   * These views are kept so unbind can remove the click listeners it installed.
   */
  private View startTimeView;
  private View endTimeView;
  private View statisticsView;

  public YLBaosunStaActivity_ViewBinding(final YLBaosunStaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string is used in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    startTimeView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // target.onClick, which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_select_shop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'll_select_shop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YLBaosunStaActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_order_start_time = null;
    target.mLlOrderStartTime = null;
    target.tv_order_end_time = null;
    target.mLlOrderEndTime = null;
    target.mBtStatistics = null;
    target.ll_select_shop = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
  }
}

/*
 * Wires the RapidCashOrderStaActivity form by binding the toolbar, the text labels and seven
 * clickable views: six rows and the statistics button. A click on any of the seven goes to the
 * activity's single onClick(View), which receives the clicked view and so must tell them apart
 * itself. Each clickable view is also kept in a field of this binding so unbind can detach its
 * listener. The source view must already hold every id, and unbind reverses the binding once,
 * throwing on a second call.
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

public class RapidCashOrderStaActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is how a repeated unbind is detected.
   */
  private RapidCashOrderStaActivity target;

  /**
   * These seven view references belong to the binding, not the activity, so unbind can still reach
   * them after it has nulled the activity's fields.
   */
  private View orderStartTimeView;

  private View orderEndTimeView;

  private View selectShopView;

  private View machineView;

  private View appView;

  private View accountTypeView;

  private View statisticsButtonView;

  public RapidCashOrderStaActivity_ViewBinding(final RapidCashOrderStaActivity target,
                                               View source) {
    this.target = target;

    // Reused for each clickable view: each one is found as a plain View so a listener can be set
    // on it, then cast for the activity's field.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    // The message names both the field and onClick, so a missing id reports both of the bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    orderStartTimeView = view;
    // DebouncingOnClickListener ignores further clicks, on this view or on any other debounced
    // view, until a re-enable posted to the main thread has run. A fast double tap therefore
    // reaches onClick only once.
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
    // The account type label is bound here, but its row gets its listener further down; each
    // lookup is independent, so the order does not matter.
    target.mTvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'mTvAccountType'", TextView.class);
    target.mTvMachineId = Utils.findRequiredViewAsType(source, R.id.tv_machine_id, "field 'mTvMachineId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_machine, "field 'mLlMachine' and method 'onClick'");
    target.mLlMachine = Utils.castView(view, R.id.ll_machine, "field 'mLlMachine'", LinearLayout.class);
    machineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAppId = Utils.findRequiredViewAsType(source, R.id.tv_app_id, "field 'mTvAppId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_app, "field 'mLlApp' and method 'onClick'");
    target.mLlApp = Utils.castView(view, R.id.ll_app, "field 'mLlApp'", LinearLayout.class);
    appView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The account type row shares the same onClick as the other rows.
    view = Utils.findRequiredView(source, R.id.ll_account_type, "field 'mLlAccountType' and method 'onClick'");
    target.mLlAccountType = Utils.castView(view, R.id.ll_account_type, "field 'mLlAccountType'", LinearLayout.class);
    accountTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The statistics button is bound as a Button but dispatches through the same onClick as the
    // rows.
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    statisticsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RapidCashOrderStaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first. The listeners are then detached through this binding's
    // own references, which nulling the activity fields does not touch.
    target.mToolbar = null;
    target.mTvOrderStartTime = null;
    target.mLlOrderStartTime = null;
    target.mTvOrderEndTime = null;
    target.mLlOrderEndTime = null;
    target.mTvShopInfo = null;
    target.mLlSelectShop = null;
    target.mTvAccountType = null;
    target.mTvMachineId = null;
    target.mLlMachine = null;
    target.mTvAppId = null;
    target.mLlApp = null;
    target.mLlAccountType = null;
    target.mBtStatistics = null;

    // Removing each listener keeps a late click from calling onClick on an activity whose view
    // fields are now null.
    orderStartTimeView.setOnClickListener(null);
    orderStartTimeView = null;
    orderEndTimeView.setOnClickListener(null);
    orderEndTimeView = null;
    selectShopView.setOnClickListener(null);
    selectShopView = null;
    machineView.setOnClickListener(null);
    machineView = null;
    appView.setOnClickListener(null);
    appView = null;
    accountTypeView.setOnClickListener(null);
    accountTypeView = null;
    statisticsButtonView.setOnClickListener(null);
    statisticsButtonView = null;
  }
}

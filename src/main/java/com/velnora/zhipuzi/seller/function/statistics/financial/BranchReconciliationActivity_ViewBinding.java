/*
 * Wires BranchReconciliationActivity's @BindView fields and @OnClick handler to the views under a
 * given root. The constructor looks up each id, casts it to the field's type and assigns it on the
 * target. It also gives the four clickable views listeners that forward to target.onClick. Those
 * four views are kept here so unbind can detach their listeners, and unbind may run only once.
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

public class BranchReconciliationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second call is detected.
   */
  private BranchReconciliationActivity target;

  private View llOrderStartTimeView;

  private View llOrderEndTimeView;

  private View llSelectShopView;

  private View btStatisticsView;

  public BranchReconciliationActivity_ViewBinding(BranchReconciliationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing from
    // the layout or has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    View view;
    // The description names both the field and the method because this view feeds both.
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    llOrderStartTimeView = view;
    // ButterKnife's DebouncingOnClickListener wraps the call so rapid repeated taps are filtered
    // before they reach onClick.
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
    // Only these four ids get listeners here; tv_exit and tv_confirm in the shop dialog are wired
    // by the activity itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BranchReconciliationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds views after unbinding.
    target.mToolbar = null;
    target.mTvOrderStartTime = null;
    target.mLlOrderStartTime = null;
    target.mTvOrderEndTime = null;
    target.mTvBottomTips = null;
    target.mLlOrderEndTime = null;
    target.mTvShopInfo = null;
    target.mLlSelectShop = null;
    target.mBtStatistics = null;

    // Removes the listeners, which capture the target, before dropping the stored views.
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

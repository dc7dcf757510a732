/*
 * Connects VipTopUpActivity's view fields to its layout and routes clicks on the start-time row,
 * end-time row, shop row and statistics button to the activity's onClick. The constructor resolves
 * every required id, failing with IllegalStateException if one is missing or of the wrong class.
 * It keeps the four clickable views so unbind can detach their debouncing listeners. unbind clears
 * the target first, so calling it twice throws.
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

public class VipTopUpActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind depends on that.
     */
    private VipTopUpActivity target;

  private View viewLlOrderStartTime;
  private View viewLlOrderEndTime;
  private View viewLlSelectShop;
  private View viewBtStatistics;

  public VipTopUpActivity_ViewBinding(VipTopUpActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
      target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
      target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
      viewLlOrderStartTime = view;
      // Each listener forwards the clicked view, so the activity's onClick switches on its id;
      // these ids match the @OnClick list there.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
      // Bound although it takes no clicks, since initView writes the tip text into it.
      target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
      target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
      viewLlOrderEndTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
      view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
      target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
      viewLlSelectShop = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      // The button is cast to Button rather than LinearLayout; the stored view keeps it reachable
      // for unbind.
      view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
      target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
      viewBtStatistics = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
  }

  @Override
  public void unbind() {
    VipTopUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling fields releases the activity's hold on the views; the dialog's buttons are untouched
    // because the activity wires them itself.
    target.mToolbar = null;
      target.mTvOrderStartTime = null;
      target.mLlOrderStartTime = null;
      target.mTvOrderEndTime = null;
      target.mTvBottomTips = null;
      target.mLlOrderEndTime = null;
      target.mTvShopInfo = null;
      target.mLlSelectShop = null;
      target.mBtStatistics = null;

    // Clearing listeners drops each listener's captured target, so the views stop referencing the
    // activity.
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

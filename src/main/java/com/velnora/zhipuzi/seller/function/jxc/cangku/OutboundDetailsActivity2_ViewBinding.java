/*
 * Connects OutboundDetailsActivity2 to its layout. The constructor finds each required view in
 * source, casts it and assigns it to the matching field of the target, and it sends clicks on the
 * confirm row to target.onClick through a debouncing listener. unbind reverses this by clearing
 * the fields and the click listener.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class OutboundDetailsActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the bindings as already cleared.
   */
  private OutboundDetailsActivity2 target;

  /**
   * Kept so unbind can detach the click listener it added.
   */
  private View confirmView;

  public OutboundDetailsActivity2_ViewBinding(final OutboundDetailsActivity2 target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvProcurementNum = Utils.findRequiredViewAsType(source, R.id.tv_procurement_num, "field 'mTvProcurementNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'mTvOperator'", TextView.class);
    target.mSvGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'mSvGoods'", SwipeMenuListView.class);
    // The same view fills the mLlConfirm field and receives the click handler, so it is looked up
    // once and cast separately.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'mLlConfirm' and method 'onClick'");
    target.mLlConfirm = Utils.castView(view, R.id.ll_confirm, "field 'mLlConfirm'", LinearLayout.class);
    confirmView = view;
    // The debouncing listener drops clicks that arrive too close together before calling
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    OutboundDetailsActivity2 target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvProcurementNum = null;
    target.mTvTime = null;
    target.mTvOperator = null;
    target.mSvGoods = null;
    target.mLlConfirm = null;
    target.tv_tip = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

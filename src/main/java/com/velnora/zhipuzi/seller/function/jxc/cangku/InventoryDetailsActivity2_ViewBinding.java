/*
 * Binds an InventoryDetailsActivity2 to its inflated layout and releases it again. The constructor
 * stores the toolbar, three header text views, the tip label, the goods list and the confirm bar
 * in the target's fields. It sends confirm-bar clicks to the target's onClick through
 * ButterKnife's debouncing listener, which drops repeat taps that come too close together. unbind
 * clears every field and removes the click listener, and it may run only once.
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

public class InventoryDetailsActivity2_ViewBinding implements Unbinder {
  private InventoryDetailsActivity2 target;

  private View confirmView;

  public InventoryDetailsActivity2_ViewBinding(final InventoryDetailsActivity2 target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvProcurementNum = Utils.findRequiredViewAsType(source, R.id.tv_procurement_num, "field 'mTvProcurementNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'mTvOperator'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.mSvGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'mSvGoods'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'mLlConfirm' and method 'onClick'");
    target.mLlConfirm = Utils.castView(view, R.id.ll_confirm, "field 'mLlConfirm'", LinearLayout.class);
    // The confirm view is kept apart from the target's field so that unbind can still remove its
    // listener after mLlConfirm has been set to null.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryDetailsActivity2 target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing, because target has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvProcurementNum = null;
    target.mTvTime = null;
    target.mTvOperator = null;
    target.tv_tip = null;
    target.mSvGoods = null;
    target.mLlConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

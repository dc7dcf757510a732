/*
 * Connects the store stock-in screen's toolbar, order header texts, tip text, goods list and
 * confirm layout to fields of MStorageDetailsActivity. Clicks on the confirm layout go to its
 * onClick through a debouncing listener, which ignores a repeat click until the first has been
 * handled. The constructor throws if any of these views is missing from source or has the wrong
 * type. unbind nulls every bound field and detaches the listener, and may run only once per
 * binding.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class MStorageDetailsActivity_ViewBinding implements Unbinder {
  private MStorageDetailsActivity target;

  private View confirmView;

  public MStorageDetailsActivity_ViewBinding(final MStorageDetailsActivity target, View source) {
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
    // Held so unbind can remove the click listener even after mLlConfirm on the target has been
    // set to null.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MStorageDetailsActivity target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing the fields
    // twice.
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

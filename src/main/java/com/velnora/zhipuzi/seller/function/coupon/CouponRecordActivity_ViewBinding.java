/*
 * Connects CouponRecordActivity's five annotated fields to views in its layout and clears them
 * again on unbind; unlike the hub screen's binding it attaches no click listeners, because the
 * activity sets its own in initView.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CouponRecordActivity_ViewBinding implements Unbinder {
  private CouponRecordActivity target;

  /**
   * Every view is required, so a missing id or a mismatched type fails during binding, with the
   * field name in the message.
   */
  public CouponRecordActivity_ViewBinding(CouponRecordActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mLlSearchGoods = Utils.findRequiredViewAsType(source, R.id.ll_search_goods, "field 'mLlSearchGoods'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", PullToRefreshListView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponRecordActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlSearchGoods = null;
    target.ll_no_data = null;
    target.mLvList = null;
    target.tv_one = null;
  }
}

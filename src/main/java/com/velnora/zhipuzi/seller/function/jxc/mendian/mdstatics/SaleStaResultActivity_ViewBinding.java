/*
 * Fills SaleStaResultActivity's toolbar, shop and time labels, empty-state tip and pull-to-refresh
 * list from the given root view by id, and sets those same fields back to null in unbind.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class SaleStaResultActivity_ViewBinding implements Unbinder {
  private SaleStaResultActivity target;

  public SaleStaResultActivity_ViewBinding(SaleStaResultActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is not found under source or the view
    // is not of the stated type, and the message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvStatisTime = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'mTvStatisTime'", TextView.class);
    target.mLlTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLlTip'", LinearLayout.class);
    target.mXlvContent = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlvContent'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    SaleStaResultActivity target = this.target;
    // Unbind can run once per binding; the first call clears target, so a second call throws
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShopName = null;
    target.mTvStatisTime = null;
    target.mLlTip = null;
    target.mXlvContent = null;
  }
}

/*
 * Connects DinnerActivity's toolbar, search bar and pull-to-refresh list fields to views found by
 * id under source. A lookup fails with an exception naming the field when the view is missing or
 * of another type. unbind clears those fields and the stored target.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class DinnerActivity_ViewBinding implements Unbinder {
  private DinnerActivity target;

  public DinnerActivity_ViewBinding(DinnerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    target.myXlistView = Utils.findRequiredViewAsType(source, R.id.myxlistview, "field 'myXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    DinnerActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlSearchShop = null;
    target.myXlistView = null;
  }
}

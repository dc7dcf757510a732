/*
 * Binds SaomaOrderActivity's toolbar, shop-search row and pull-to-refresh list from the inflated
 * view into the activity's fields, and nulls them again on unbind. Each lookup fails at once if
 * the id is missing from the layout or the view has another type.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class SaomaOrderActivity_ViewBinding implements Unbinder {
  private SaomaOrderActivity target;

  public SaomaOrderActivity_ViewBinding(SaomaOrderActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    target.myXlistView = Utils.findRequiredViewAsType(source, R.id.myxlistview, "field 'myXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    SaomaOrderActivity target = this.target;
    // Clearing target before the fields means a second unbind throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlSearchShop = null;
    target.myXlistView = null;
  }
}

/*
 * Wires a ShopListActivity to its layout: the constructor looks up the toolbar, the search row and
 * the pull-to-refresh list under `source` by id and stores each, cast to its declared type, in the
 * activity's fields. No click listeners are set here. `unbind` nulls those three fields and may be
 * called only once per instance.
 */
package com.velnora.zhipuzi.seller.function.shopcharge;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  public ShopListActivity_ViewBinding(ShopListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.ll_search_shop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'll_search_shop'", LinearLayout.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ShopListActivity target = this.target;
    // A second call fails here because the first one already set `this.target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_search_shop = null;
    target.mXlistView = null;
  }
}

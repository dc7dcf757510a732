/*
 * Binds ProductOrderActivity's toolbar and pull-to-refresh list fields to views looked up in
 * source. unbind sets both fields back to null.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ProductOrderActivity_ViewBinding implements Unbinder {
  private ProductOrderActivity target;

  public ProductOrderActivity_ViewBinding(ProductOrderActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The view under xlv_content must be a PullToRefreshListView. findRequiredViewAsType fails if
    // the id is missing or holds another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mRecyclerView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ProductOrderActivity target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

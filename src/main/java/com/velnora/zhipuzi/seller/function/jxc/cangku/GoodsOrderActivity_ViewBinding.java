/*
 * Looks up the toolbar and the pull-to-refresh list view in the given source view and stores them
 * in a GoodsOrderActivity's fields, failing if either is missing or of another type. unbind nulls
 * both fields and may run only once.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GoodsOrderActivity_ViewBinding implements Unbinder {
  private GoodsOrderActivity target;

  public GoodsOrderActivity_ViewBinding(GoodsOrderActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mRecyclerView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    GoodsOrderActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

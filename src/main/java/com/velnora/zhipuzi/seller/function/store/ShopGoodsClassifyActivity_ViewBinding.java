/*
 * Fills the activity's toolbar and pull-to-refresh list fields from the given root view by id,
 * failing if either view is absent, and nulls both again on unbind. unbind works once; a second
 * call throws IllegalStateException because target is already cleared.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopGoodsClassifyActivity_ViewBinding implements Unbinder {
  private ShopGoodsClassifyActivity target;

  public ShopGoodsClassifyActivity_ViewBinding(ShopGoodsClassifyActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ShopGoodsClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mXlistView = null;
  }
}

/*
 * Fills FrezzShopListActivity's five annotated view fields from a layout root and clears them
 * again on unbind. No listeners are attached here; the activity sets its own. Each lookup throws
 * an exception naming the field if the id is missing or the view has the wrong type. unbind nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FrezzShopListActivity_ViewBinding implements Unbinder {
  private FrezzShopListActivity target;

  public FrezzShopListActivity_ViewBinding(FrezzShopListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.etSearchShop = Utils.findRequiredViewAsType(source, R.id.et_search_shop, "field 'etSearchShop'", TextView.class);
    target.llSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'llSearchShop'", LinearLayout.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    FrezzShopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etSearchShop = null;
    target.llSearchShop = null;
    target.mXlistView = null;
    target.imgAdd = null;
  }
}

/*
 * Connects ShopPackageActivity's toolbar, search bar and pull-to-refresh list fields to views
 * found by id in a source view, and clears those links again. The constructor fills all three
 * fields through findRequiredViewAsType. unbind sets the fields and its own target to null, so a
 * second unbind call throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopPackageActivity_ViewBinding implements Unbinder {
  private ShopPackageActivity target;

  public ShopPackageActivity_ViewBinding(ShopPackageActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.xlvContent = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'xlvContent'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ShopPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_search = null;
    target.xlvContent = null;
  }
}

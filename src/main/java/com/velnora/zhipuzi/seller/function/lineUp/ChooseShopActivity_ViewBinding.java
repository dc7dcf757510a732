/*
 * Connects a ChooseShopActivity to its layout by looking up the toolbar and the pull-to-refresh
 * list by id into the activity's fields. unbind clears them, and it throws if called a second
 * time.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ChooseShopActivity_ViewBinding implements Unbinder {
  private ChooseShopActivity target;

  public ChooseShopActivity_ViewBinding(ChooseShopActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ChooseShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mXlistView = null;
  }
}

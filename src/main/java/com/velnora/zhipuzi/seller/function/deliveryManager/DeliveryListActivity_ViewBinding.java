/*
 * Looks up the toolbar and the pull-to-refresh list inside the given root view and assigns them to
 * a DeliveryListActivity, then sets both fields back to null on unbind. The constructor must run
 * first, and unbind may run only once per binding.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class DeliveryListActivity_ViewBinding implements Unbinder {
  private DeliveryListActivity target;

  public DeliveryListActivity_ViewBinding(DeliveryListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.myXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'myXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    DeliveryListActivity target = this.target;
    // A second unbind finds target already null and throws, so the activity's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.myXlistView = null;
  }
}

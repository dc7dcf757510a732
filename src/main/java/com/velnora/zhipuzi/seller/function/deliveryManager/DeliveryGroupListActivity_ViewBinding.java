/*
 * Connects a DeliveryGroupListActivity to its layout by looking up the toolbar and the
 * pull-to-refresh list by id and storing them in the activity's fields. unbind clears those fields
 * and may be called only once, since a second call throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class DeliveryGroupListActivity_ViewBinding implements Unbinder {
  private DeliveryGroupListActivity target;

  public DeliveryGroupListActivity_ViewBinding(DeliveryGroupListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.myXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'myXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    DeliveryGroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.myXlistView = null;
  }
}

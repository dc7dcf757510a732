/*
 * Looks up MaterialOrderActivity's toolbar and pull-to-refresh list in a source view and assigns
 * them to the activity's fields. No click listeners are attached. unbind clears both fields and
 * throws if it is called a second time.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MaterialOrderActivity_ViewBinding implements Unbinder {
  private MaterialOrderActivity target;

  public MaterialOrderActivity_ViewBinding(MaterialOrderActivity target, View source) {
    this.target = target;

    // If either ID is missing or has the wrong view type, binding fails at once and the error
    // names the quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mRecyclerView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    MaterialOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

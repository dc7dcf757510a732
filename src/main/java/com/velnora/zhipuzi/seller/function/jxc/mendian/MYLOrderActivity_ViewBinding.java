/*
 * Looks up MYLOrderActivity's toolbar and pull-to-refresh list by id in the given view and assigns
 * them to its fields; unbind nulls both fields again.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MYLOrderActivity_ViewBinding implements Unbinder {
  private MYLOrderActivity target;

  public MYLOrderActivity_ViewBinding(MYLOrderActivity target, View source) {
    this.target = target;

    // Fails with the quoted field description if the view is missing or of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mRecyclerView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    MYLOrderActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

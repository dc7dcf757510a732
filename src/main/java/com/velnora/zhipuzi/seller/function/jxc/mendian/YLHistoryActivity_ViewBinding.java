/*
 * Binds a YLHistoryActivity's toolbar and pull-to-refresh list, found by id in the source view.
 * unbind nulls both fields, and a second call throws because the target is already cleared.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class YLHistoryActivity_ViewBinding implements Unbinder {
  private YLHistoryActivity target;

  public YLHistoryActivity_ViewBinding(YLHistoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The list is looked up under the xlv_content id but stored in the field named mRecyclerView;
    // the lookup throws unless the view is a PullToRefreshListView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mRecyclerView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    YLHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

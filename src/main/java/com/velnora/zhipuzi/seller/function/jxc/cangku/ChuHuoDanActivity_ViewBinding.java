/*
 * ButterKnife binding for ChuHuoDanActivity: the constructor finds the toolbar and the
 * pull-to-refresh list by id under the given root view and assigns them to the activity, failing
 * if either is absent or has another type. unbind nulls both fields and throws if it is called
 * again after they were cleared.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ChuHuoDanActivity_ViewBinding implements Unbinder {
  private ChuHuoDanActivity target;

  public ChuHuoDanActivity_ViewBinding(ChuHuoDanActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mRecyclerView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ChuHuoDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

/*
 * Binds and releases the toolbar and the pull-to-refresh list of CheckStandActivity. The
 * constructor finds both by id in the source view and throws if either is missing or of the wrong
 * type, and unbind nulls them.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CheckStandActivity_ViewBinding implements Unbinder {
  private CheckStandActivity target;

  public CheckStandActivity_ViewBinding(CheckStandActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.myXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'myXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    CheckStandActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.myXlistView = null;
  }
}

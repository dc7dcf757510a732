/*
 * Looks up the toolbar and the pull-to-refresh list in the given source view and stores them in
 * the activity's fields; unbind later clears those fields.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class LineUpHistoryActivity_ViewBinding implements Unbinder {
  private LineUpHistoryActivity target;

  public LineUpHistoryActivity_ViewBinding(LineUpHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the view is missing or has
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.myXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'myXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    LineUpHistoryActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.myXlistView = null;
  }
}

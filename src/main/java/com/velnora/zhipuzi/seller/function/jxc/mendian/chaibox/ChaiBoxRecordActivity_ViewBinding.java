/*
 * Connects ChaiBoxRecordActivity's annotated fields to the views of an inflated layout and clears
 * them again. The constructor looks up the toolbar, the pull-to-refresh list and both layouts by
 * id and type. unbind nulls those fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ChaiBoxRecordActivity_ViewBinding implements Unbinder {
  private ChaiBoxRecordActivity target;

  public ChaiBoxRecordActivity_ViewBinding(ChaiBoxRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another type, and the field
    // is named in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", PullToRefreshListView.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChaiBoxRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.ll_two = null;
    target.ll_one = null;
  }
}

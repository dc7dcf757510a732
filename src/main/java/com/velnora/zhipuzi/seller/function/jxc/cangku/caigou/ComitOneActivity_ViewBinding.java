/*
 * Assigns ComitOneActivity's toolbar, next button and goods list from views found under the given
 * root. If any view is missing or of the wrong type, it fails with the quoted field name. unbind
 * clears the three fields and the stored target.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class ComitOneActivity_ViewBinding implements Unbinder {
  private ComitOneActivity target;

  public ComitOneActivity_ViewBinding(ComitOneActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    target.mSvGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'mSvGoods'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    ComitOneActivity target = this.target;
    // Because target is set to null below, a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_next = null;
    target.mSvGoods = null;
  }
}

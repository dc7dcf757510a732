/*
 * Connects MenDianListActivity to its layout. The constructor looks up the toolbar and the list
 * inside source and stores them on the activity. unbind clears both fields so the activity no
 * longer holds those views.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MenDianListActivity_ViewBinding implements Unbinder {
  private MenDianListActivity target;

  public MenDianListActivity_ViewBinding(MenDianListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mRvList'", ListView.class);
  }

  @Override
  public void unbind() {
    MenDianListActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvList = null;
  }
}

/*
 * ButterKnife binding for CangkuListActivity: the constructor looks up the toolbar and list view
 * by id under the given root view and assigns them to the activity, failing if either is missing
 * or has another type. unbind clears both fields and throws if it is called a second time.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CangkuListActivity_ViewBinding implements Unbinder {
  private CangkuListActivity target;

  public CangkuListActivity_ViewBinding(CangkuListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mRvList'", ListView.class);
  }

  @Override
  public void unbind() {
    CangkuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvList = null;
  }
}

/*
 * Connects LiRunStaResultActivity's four annotated view fields to the inflated layout and clears
 * them again on unbind. The constructor looks up each id in source with its expected type. unbind
 * nulls the same fields so the activity no longer holds its views after teardown.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class LiRunStaResultActivity_ViewBinding implements Unbinder {
  private LiRunStaResultActivity target;

  public LiRunStaResultActivity_ViewBinding(LiRunStaResultActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvStatisTime = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'mTvStatisTime'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    LiRunStaResultActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShopName = null;
    target.mTvStatisTime = null;
    target.listview = null;
  }
}

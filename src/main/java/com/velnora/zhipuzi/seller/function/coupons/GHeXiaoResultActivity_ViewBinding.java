/*
 * Binds each view field of GHeXiaoResultActivity by looking up its id in the source view and
 * casting it to the field's type, and clears those fields again on unbind.
 * Utils.findRequiredViewAsType fails when a view is missing, and the quoted field name appears in
 * its error message. unbind can succeed only once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GHeXiaoResultActivity_ViewBinding implements Unbinder {
  private GHeXiaoResultActivity target;

  public GHeXiaoResultActivity_ViewBinding(GHeXiaoResultActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
  }

  /**
   * The bound target is copied to a local before the field is nulled, so the remaining lines can
   * still clear the view references while any later call sees null and throws.
   */
  @Override
  public void unbind() {
    GHeXiaoResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShopName = null;
    target.tv_statis_time = null;
    target.tv_one = null;
    target.tv_three = null;
    target.tv_two = null;
    target.mLvList = null;
  }
}

/*
 * Fills HeXiaoResultActivity's seven @BindView fields from a given root view. The constructor
 * looks up each id and casts it to the field's type. unbind nulls the same fields again and may
 * run only once.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class HeXiaoResultActivity_ViewBinding implements Unbinder {
  private HeXiaoResultActivity target;

  public HeXiaoResultActivity_ViewBinding(HeXiaoResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
  }

  @Override
  public void unbind() {
    HeXiaoResultActivity target = this.target;
    // A second unbind is refused, because the first call nulls target.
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

/*
 * Looks up the toolbar, shop name, date header and list views of NoUseResultActivity by id and
 * assigns them to its fields, failing with a message naming the field if one is missing. unbind
 * clears those fields and throws if it is called a second time.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class NoUseResultActivity_ViewBinding implements Unbinder {
  private NoUseResultActivity target;

  public NoUseResultActivity_ViewBinding(NoUseResultActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
  }

  @Override
  public void unbind() {
    NoUseResultActivity target = this.target;
    // this.target is nulled right after this check, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShopName = null;
    target.tv_statis_time = null;
    target.mLvList = null;
  }
}

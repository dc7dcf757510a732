/*
 * Wires eleven views of OrderStaOnTimeResultActivity into its fields, one more than the
 * five-column variant because it also binds tv_six into mTvSix, and releases them in unbind.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OrderStaOnTimeResultActivity_ViewBinding implements Unbinder {
  private OrderStaOnTimeResultActivity target;

  /**
   * Lookups run in field order; a missing or mistyped id stops binding with an error naming that
   * field, leaving earlier fields set and later ones untouched.
   */
  public OrderStaOnTimeResultActivity_ViewBinding(OrderStaOnTimeResultActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvStatisTime = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'mTvStatisTime'", TextView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  /**
   * Clears target before nulling the fields, so the guard makes any second unbind throw instead of
   * repeating silently; mTvSix is cleared along with the rest.
   */
  @Override
  public void unbind() {
    OrderStaOnTimeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShopName = null;
    target.mTvStatisTime = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mTvFive = null;
    target.mTvSix = null;
    target.mLvList = null;
    target.ll_body = null;
  }
}

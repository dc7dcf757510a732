/*
 * Looks up the seven views of PhoneSearchActivity's layout by id, assigns them to its fields with
 * a type check, and lets unbind null them again. Clicks are not wired here, because the activity
 * sets its own listeners in initView.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class PhoneSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the already-unbound marker.
   */
  private PhoneSearchActivity target;

  public PhoneSearchActivity_ViewBinding(PhoneSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing in source or the view is not the given class.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
  }

  @Override
  public void unbind() {
    PhoneSearchActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.et_search_content = null;
    target.mLlSearchShop = null;
    target.ll_nodata = null;
    target.mTvSearch = null;
    target.tv_one = null;
    target.mLvList = null;
  }
}

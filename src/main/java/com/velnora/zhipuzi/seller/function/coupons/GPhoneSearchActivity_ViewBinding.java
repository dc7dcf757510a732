/*
 * Binds seven fields of GPhoneSearchActivity to views found by id under a source view. Each view
 * is required and cast to its field's type. No listeners are attached here, because the activity
 * wires its own. unbind nulls every bound field and clears the stored target, so a second call
 * throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class GPhoneSearchActivity_ViewBinding implements Unbinder {
  private GPhoneSearchActivity target;

  public GPhoneSearchActivity_ViewBinding(GPhoneSearchActivity target, View source) {
    this.target = target;

    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
  }

  @Override
  public void unbind() {
    GPhoneSearchActivity target = this.target;
    // The null check on the saved target is what makes unbind usable once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.et_search_content = null;
    target.mLlSearchShop = null;
    target.ll_nodata = null;
    target.mTvSearch = null;
    target.mLvList = null;
    target.tv_one = null;
  }
}

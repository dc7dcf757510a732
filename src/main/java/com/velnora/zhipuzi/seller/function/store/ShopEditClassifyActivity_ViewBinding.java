/*
 * Connects the activity's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor looks up each required view and casts it to the
 * field's type. unbind nulls the fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopEditClassifyActivity_ViewBinding implements Unbinder {
  private ShopEditClassifyActivity target;

  public ShopEditClassifyActivity_ViewBinding(ShopEditClassifyActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_className = Utils.findRequiredViewAsType(source, R.id.et_shop_classify_name, "field 'et_className'", EditText.class);
    target.et_tag = Utils.findRequiredViewAsType(source, R.id.et_shop_tag, "field 'et_tag'", EditText.class);
  }

  @Override
  public void unbind() {
    ShopEditClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mToolbar = null;
    target.et_className = null;
    target.et_tag = null;
  }
}

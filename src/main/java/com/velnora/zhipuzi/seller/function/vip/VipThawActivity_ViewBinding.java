/*
 * Connects VipThawActivity's view fields to the views in its layout, and later releases them. The
 * constructor looks up each id under source and casts the view to the field's type. If an id is
 * absent or the view has another type, binding fails at once with a message that names the field.
 * unbind clears target and then every field, so the activity no longer holds its views, and a
 * second call throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipThawActivity_ViewBinding implements Unbinder {
  private VipThawActivity target;

  public VipThawActivity_ViewBinding(VipThawActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mtvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mtvCard'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // tv_captcha is looked up as an EditText, unlike the TextView fields around it, so the field's
    // declared type must stay compatible with EditText.
    target.tv_captcha = Utils.findRequiredViewAsType(source, R.id.tv_captcha, "field 'tv_captcha'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_get_captcha = Utils.findRequiredViewAsType(source, R.id.tv_get_captcha, "field 'tv_get_captcha'", TextView.class);
    target.ll_captcha = Utils.findRequiredViewAsType(source, R.id.ll_captcha, "field 'll_captcha'", LinearLayout.class);
    target.ll_set_captcha = Utils.findRequiredViewAsType(source, R.id.ll_set_captcha, "field 'll_set_captcha'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipThawActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means a repeated unbind hits the null check above instead
    // of nulling fields twice.
    this.target = null;

    target.mToolbar = null;
    target.mtvCard = null;
    target.tv_name = null;
    target.tv_gender = null;
    target.mTvSave = null;
    target.tv_captcha = null;
    target.tv_phone = null;
    target.tv_get_captcha = null;
    target.ll_captcha = null;
    target.ll_set_captcha = null;
  }
}

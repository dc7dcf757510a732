/*
 * Assigns LoginActivity's username and password inputs, its login and register texts, and the
 * views ll_xieyi, tv_xieyi, iv_xieyi and tv_zhengce from a root view. unbind sets them all back to
 * null. No listeners are set here.
 */
package com.velnora.zhipuzi.seller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the given class,
    // so the layout must contain all eight views.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    target.ll_xieyi = Utils.findRequiredViewAsType(source, R.id.ll_xieyi, "field 'll_xieyi'", LinearLayout.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    target.iv_xieyi = Utils.findRequiredViewAsType(source, R.id.iv_xieyi, "field 'iv_xieyi'", ImageView.class);
    target.tv_zhengce = Utils.findRequiredViewAsType(source, R.id.tv_zhengce, "field 'tv_zhengce'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Only one unbind is allowed. target is cleared before the fields, so a second call throws
    // instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.et_password = null;
    target.mTvLogin = null;
    target.mTvRegister = null;
    target.ll_xieyi = null;
    target.tv_xieyi = null;
    target.iv_xieyi = null;
    target.tv_zhengce = null;
  }
}

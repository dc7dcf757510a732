/*
 * Connects the message detail screen's fields to the views in its layout and releases them again.
 * The constructor looks up each required view by id in source and casts it to the field's type,
 * failing if one is absent. unbind clears the same fields and may run only once, since a second
 * call finds target null and throws.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.util.mMessageXlistView.mMessageXListView;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopMessageDetailActivity_ViewBinding implements Unbinder {
  private ShopMessageDetailActivity target;

  public ShopMessageDetailActivity_ViewBinding(ShopMessageDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.myXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'myXlistView'", mMessageXListView.class);
    target.et_message_reply = Utils.findRequiredViewAsType(source, R.id.et_message_reply, "field 'et_message_reply'", EditText.class);
    target.bt_succeed = Utils.findRequiredViewAsType(source, R.id.bt_succeed, "field 'bt_succeed'", TextView.class);
    target.mMessageCanReply = Utils.findRequiredViewAsType(source, R.id.message_can_reply, "field 'mMessageCanReply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopMessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail instead of touching the activity again.
    this.target = null;

    target.mToolbar = null;
    target.myXlistView = null;
    target.et_message_reply = null;
    target.bt_succeed = null;
    target.mMessageCanReply = null;
  }
}

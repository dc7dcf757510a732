/*
 * Assigns the three views of the payment result layout to PaySuccessActivity fields and clears
 * them again on unbind. No listeners are attached, so unbind only nulls the fields. A second
 * unbind call throws because activity is already null.
 */
package com.velnora.zhipuzi.seller.function.shopcharge;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity activity;

  public PaySuccessActivity_ViewBinding(PaySuccessActivity activity, View view) {
    this.activity = activity;

    // Each lookup throws if its id is missing or has another type, naming the field from the
    // quoted text.
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    activity.mTvOpen = Utils.findRequiredViewAsType(view, R.id.tv_open, "field 'mTvOpen'", TextView.class);
    activity.mTvGo = Utils.findRequiredViewAsType(view, R.id.tv_go, "field 'mTvGo'", TextView.class);
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mToolbar = null;
    target.mTvOpen = null;
    target.mTvGo = null;
  }
}

/*
 * Fills IntegralDetailActivity's bound view fields from a root view when constructed, and sets
 * them all to null in unbind so the activity holds no views after teardown.
 */
package com.velnora.zhipuzi.seller.function.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target, View source) {
    // target is kept only so that unbind can reach the same fields later.
    this.target = target;

    // Each typed lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name is used in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mLlClientMenu = Utils.findRequiredViewAsType(source, R.id.ll_client_menu, "field 'mLlClientMenu'", LinearLayout.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'mTvClientName'", TextView.class);
    target.mTvClientPhone = Utils.findRequiredViewAsType(source, R.id.tv_client_phone, "field 'mTvClientPhone'", TextView.class);
    target.mTvClientAddress = Utils.findRequiredViewAsType(source, R.id.tv_client_address, "field 'mTvClientAddress'", TextView.class);
    target.mTvExchangeTime = Utils.findRequiredViewAsType(source, R.id.tv_exchange_time, "field 'mTvExchangeTime'", TextView.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mTvXiaohao = Utils.findRequiredViewAsType(source, R.id.tv_xiaohao, "field 'mTvXiaohao'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    // ll_add_view is declared as a plain View, so it is looked up without a type check, unlike the
    // other fields.
    target.ll_add_view = Utils.findRequiredView(source, R.id.ll_add_view, "field 'll_add_view'");
  }

  @Override
  public void unbind() {
    IntegralDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets to null every field the constructor filled, so none of them keeps a view after unbind.
    target.mToolbar = null;
    target.mLlClientMenu = null;
    target.ll_body = null;
    target.mTvRemark = null;
    target.mTvClientName = null;
    target.mTvClientPhone = null;
    target.mTvClientAddress = null;
    target.mTvExchangeTime = null;
    target.mTvOrderState = null;
    target.mTvXiaohao = null;
    target.tv_save = null;
    target.iv_ad = null;
    target.ll_add_view = null;
  }
}

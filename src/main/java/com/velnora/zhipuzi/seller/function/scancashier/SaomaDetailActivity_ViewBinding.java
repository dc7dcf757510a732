/*
 * Fills the detail screen's fields from its layout. The constructor looks up twenty typed views by
 * id (a toolbar, linear layouts, text views and an image view) plus one untyped view, and it
 * stores each in SaomaDetailActivity. unbind clears target first and then nulls every one of the
 * same fields. No listeners are attached, so unbind has nothing to detach. Every lookup is
 * required, so the bound layout must contain all of these ids.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class SaomaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private SaomaDetailActivity target;

  public SaomaDetailActivity_ViewBinding(SaomaDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or its view has another class, so the first mismatch
    // in this list stops the binding with a message that names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mLlNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'mLlNew'", LinearLayout.class);
    target.mLlClientMenu = Utils.findRequiredViewAsType(source, R.id.ll_client_menu, "field 'mLlClientMenu'", LinearLayout.class);
    target.mTvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'mTvOrdernum'", TextView.class);
    target.mTvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShop'", TextView.class);
    target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
    target.mTvInitTime = Utils.findRequiredViewAsType(source, R.id.tv_init_time, "field 'mTvInitTime'", TextView.class);
    target.mTvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'mTvCashier'", TextView.class);
    target.mTvOrderStatu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'mTvOrderStatu'", TextView.class);
    target.mTvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'mTvRefundType'", TextView.class);
    target.mTvRefoundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refound_money, "field 'mTvRefoundMoney'", TextView.class);
    target.mTvRefundWay = Utils.findRequiredViewAsType(source, R.id.tv_refund_way, "field 'mTvRefundWay'", TextView.class);
    target.mTvRefundJifen = Utils.findRequiredViewAsType(source, R.id.tv_refund_jifen, "field 'mTvRefundJifen'", TextView.class);
    target.mTvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'mTvRefundTime'", TextView.class);
    target.mTvRefundRen1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_ren1, "field 'mTvRefundRen1'", TextView.class);
    target.mTvRefundRen2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_ren2, "field 'mTvRefundRen2'", TextView.class);
    // The field order here does not matter: each field gets the view whose id it names, whatever
    // its position in the layout.
    target.mLlRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'mLlRefund'", LinearLayout.class);
    target.mTvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'mTvRefund'", TextView.class);
    target.mLlOrderBody = Utils.findRequiredViewAsType(source, R.id.ll_order_body, "field 'mLlOrderBody'", LinearLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    // Bound with findRequiredView and no cast, so the field takes a View-typed value and the
    // view's class in the layout is not checked.
    target.ll_add_view = Utils.findRequiredView(source, R.id.ll_add_view, "field 'll_add_view'");
  }

  @Override
  public void unbind() {
    SaomaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call throws instead of nulling again.
    this.target = null;

    // The nulling order has no effect; the same twenty-one fields set in the constructor are all
    // cleared.
    target.mToolbar = null;
    target.mLlNew = null;
    target.mLlClientMenu = null;
    target.mTvOrdernum = null;
    target.mTvShop = null;
    target.mTvFromType = null;
    target.mTvInitTime = null;
    target.mTvCashier = null;
    target.mTvOrderStatu = null;
    target.mTvRefundType = null;
    target.mTvRefoundMoney = null;
    target.mTvRefundWay = null;
    target.mTvRefundJifen = null;
    target.mTvRefundTime = null;
    target.mTvRefundRen1 = null;
    target.mTvRefundRen2 = null;
    target.mLlRefund = null;
    target.mTvRefund = null;
    target.mLlOrderBody = null;
    target.iv_ad = null;
    target.ll_add_view = null;
  }
}

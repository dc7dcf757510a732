/*
 * Binds a toolbar, a set of text views, four linear layouts, an image view and one plain view from
 * a layout onto fields of a RapidCashDetailActivity, and later clears them. The constructor looks
 * up each view by id in the given source view and writes it into the matching activity field.
 * unbind nulls the same fields. The binder is single-use: it holds the activity from construction
 * until unbind, and after that it refuses another call.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class RapidCashDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value here marks the bindings as already cleared.
   */
  private RapidCashDetailActivity target;

  /**
   * Every lookup is required. If the source lacks one of these ids, or a view has a different
   * type, the lookup throws and the quoted field description names the field in the message. The
   * layout and the activity fields must therefore change together.
   */
  public RapidCashDetailActivity_ViewBinding(RapidCashDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'mTvOrdernum'", TextView.class);
    target.mTvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShop'", TextView.class);
    target.mTvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'mTvPaytype'", TextView.class);
    target.mTvPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'mTvPaymoney'", TextView.class);
    target.mTvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'mTvJifen'", TextView.class);
    target.mTvIsvip = Utils.findRequiredViewAsType(source, R.id.tv_isvip, "field 'mTvIsvip'", TextView.class);
    target.mTvVipnum = Utils.findRequiredViewAsType(source, R.id.tv_vipnum, "field 'mTvVipnum'", TextView.class);
    target.mTvViphone = Utils.findRequiredViewAsType(source, R.id.tv_viphone, "field 'mTvViphone'", TextView.class);
    target.mTvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'mTvCashier'", TextView.class);
    target.mTvChecktime = Utils.findRequiredViewAsType(source, R.id.tv_checktime, "field 'mTvChecktime'", TextView.class);
    target.mTvChecktype = Utils.findRequiredViewAsType(source, R.id.tv_checktype, "field 'mTvChecktype'", TextView.class);
    target.mTvOrderstatu = Utils.findRequiredViewAsType(source, R.id.tv_orderstatu, "field 'mTvOrderstatu'", TextView.class);
    target.tv_refound_way = Utils.findRequiredViewAsType(source, R.id.tv_refound_way, "field 'tv_refound_way'", TextView.class);
    target.mTvGuazhang = Utils.findRequiredViewAsType(source, R.id.mTvGuazhang, "field 'mTvGuazhang'", TextView.class);
    target.tv_refound_fu = Utils.findRequiredViewAsType(source, R.id.tv_refound_fu, "field 'tv_refound_fu'", TextView.class);
    target.tv_refound_cao = Utils.findRequiredViewAsType(source, R.id.tv_refound_cao, "field 'tv_refound_cao'", TextView.class);
    target.tv_refound_time = Utils.findRequiredViewAsType(source, R.id.tv_refound_time, "field 'tv_refound_time'", TextView.class);
    target.ll_order_body = Utils.findRequiredViewAsType(source, R.id.ll_order_body, "field 'll_order_body'", LinearLayout.class);
    target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
    target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    target.ll_guazhang = Utils.findRequiredViewAsType(source, R.id.ll_guazhang, "field 'll_guazhang'", LinearLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    // Looked up without a type check, so the field receives the view as a plain View.
    target.ll_add_view = Utils.findRequiredView(source, R.id.ll_add_view, "field 'll_add_view'");
  }

  /**
   * Copies target into a local and clears the field before nulling the views. A second call then
   * hits the null check and throws instead of running again.
   */
  @Override
  public void unbind() {
    RapidCashDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference stops the activity from holding its views after unbinding. Any later
    // read of these fields sees null.
    target.mToolbar = null;
    target.mTvOrdernum = null;
    target.mTvShop = null;
    target.mTvPaytype = null;
    target.mTvPaymoney = null;
    target.mTvJifen = null;
    target.mTvIsvip = null;
    target.mTvVipnum = null;
    target.mTvViphone = null;
    target.mTvCashier = null;
    target.mTvChecktime = null;
    target.mTvChecktype = null;
    target.mTvOrderstatu = null;
    target.tv_refound_way = null;
    target.mTvGuazhang = null;
    target.tv_refound_fu = null;
    target.tv_refound_cao = null;
    target.tv_refound_time = null;
    target.ll_order_body = null;
    target.ll_refund = null;
    target.ll_vip = null;
    target.ll_guazhang = null;
    target.iv_ad = null;
    target.ll_add_view = null;
  }
}

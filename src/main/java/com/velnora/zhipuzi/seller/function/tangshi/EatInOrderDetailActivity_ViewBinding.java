/*
 * Binds twenty-three views of EatInOrderDetailActivity to its fields by id, using source as the
 * root view to search. The constructor fills every field at once, and unbind releases them all,
 * together with its reference to the activity. Apart from ll_add_view, each field is checked
 * against a concrete class such as TextView, LinearLayout, ImageView or CustomToolbar.
 */
package com.velnora.zhipuzi.seller.function.tangshi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class EatInOrderDetailActivity_ViewBinding implements Unbinder {
  private EatInOrderDetailActivity target;

  /**
   * Each field is set from a required lookup. A missing id or a view of the wrong class stops
   * binding there, and the quoted field name appears in the error.
   */
  public EatInOrderDetailActivity_ViewBinding(EatInOrderDetailActivity target, View source) {
    this.target = target;

    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.ll_client_menu = Utils.findRequiredViewAsType(source, R.id.ll_client_menu, "field 'll_client_menu'", LinearLayout.class);
    target.mTvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'mTvOrdernum'", TextView.class);
    target.mTvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShop'", TextView.class);
    target.mTvXiadantime = Utils.findRequiredViewAsType(source, R.id.tv_xiadantime, "field 'mTvXiadantime'", TextView.class);
    target.mTvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'mTvPaytype'", TextView.class);
    target.mTvTablenum = Utils.findRequiredViewAsType(source, R.id.tv_tablenum, "field 'mTvTablenum'", TextView.class);
    target.mTvRenshu = Utils.findRequiredViewAsType(source, R.id.tv_renshu, "field 'mTvRenshu'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_refund_statu = Utils.findRequiredViewAsType(source, R.id.tv_refund_statu, "field 'tv_refund_statu'", TextView.class);
    target.tv_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tv_refund_time'", TextView.class);
    target.tv_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
    target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    target.ll_order_body = Utils.findRequiredViewAsType(source, R.id.ll_order_body, "field 'll_order_body'", LinearLayout.class);
    target.ll_new = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'll_new'", LinearLayout.class);
    target.ll_else_info = Utils.findRequiredViewAsType(source, R.id.ll_else_info, "field 'll_else_info'", LinearLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    // This lookup has no type check, so ll_add_view receives the plain View found under that id,
    // whatever its concrete class.
    target.ll_add_view = Utils.findRequiredView(source, R.id.ll_add_view, "field 'll_add_view'");
    target.ll_take_num = Utils.findRequiredViewAsType(source, R.id.ll_take_num, "field 'll_take_num'", LinearLayout.class);
  }

  /**
   * target is set to null before the fields are cleared, so calling unbind twice throws
   * IllegalStateException. After this, all twenty-three fields on the activity are null.
   */
  @Override
  public void unbind() {
    EatInOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number = null;
    target.mToolbar = null;
    target.ll_client_menu = null;
    target.mTvOrdernum = null;
    target.mTvShop = null;
    target.mTvXiadantime = null;
    target.mTvPaytype = null;
    target.mTvTablenum = null;
    target.mTvRenshu = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.tv_time = null;
    target.tv_refund_statu = null;
    target.tv_refund_time = null;
    target.tv_refund_reason = null;
    target.tv_refund = null;
    target.ll_order_body = null;
    target.ll_new = null;
    target.ll_else_info = null;
    target.ll_btn = null;
    target.iv_ad = null;
    target.ll_add_view = null;
    target.ll_take_num = null;
  }
}

/*
 * Connects DinnerDetailActivity's fields to views looked up by id under source: the toolbar,
 * several LinearLayout sections, the order and refund TextViews, an ImageView and one plain View.
 * Each typed lookup fails with an exception naming the field when the id is absent or the view has
 * the wrong type. unbind reverses this by setting every bound field and the stored target to null,
 * and it may run only once.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class DinnerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind so the fields can be cleared; a null value afterwards marks the binding
   * as released.
   */
  private DinnerDetailActivity target;

  /**
   * The layout holding all these ids must already be under source; the first missing or mistyped
   * view throws, and the assignments after it do not run.
   */
  public DinnerDetailActivity_ViewBinding(DinnerDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mLlNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'mLlNew'", LinearLayout.class);
    target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
    target.mLlClientMenu = Utils.findRequiredViewAsType(source, R.id.ll_client_menu, "field 'mLlClientMenu'", LinearLayout.class);
    target.mTvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'mTvOrdernum'", TextView.class);
    target.mTvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShop'", TextView.class);
    target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
    target.mTvRenshu = Utils.findRequiredViewAsType(source, R.id.tv_renshu, "field 'mTvRenshu'", TextView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
    target.mTvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'mTvSeven'", TextView.class);
    target.mTvEight = Utils.findRequiredViewAsType(source, R.id.tv_eight, "field 'mTvEight'", TextView.class);
    target.mTvNine = Utils.findRequiredViewAsType(source, R.id.tv_nine, "field 'mTvNine'", TextView.class);
    target.tv_ten = Utils.findRequiredViewAsType(source, R.id.tv_ten, "field 'tv_ten'", TextView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_refound_time = Utils.findRequiredViewAsType(source, R.id.tv_refound_time, "field 'tv_refound_time'", TextView.class);
    target.tv_refound_cao = Utils.findRequiredViewAsType(source, R.id.tv_refound_cao, "field 'tv_refound_cao'", TextView.class);
    target.tv_refound_fu = Utils.findRequiredViewAsType(source, R.id.tv_refound_fu, "field 'tv_refound_fu'", TextView.class);
    target.tv_refound_type = Utils.findRequiredViewAsType(source, R.id.tv_refound_type, "field 'tv_refound_type'", TextView.class);
    target.tv_refound_way = Utils.findRequiredViewAsType(source, R.id.tv_refound_way, "field 'tv_refound_way'", TextView.class);
    target.tv_refound_money = Utils.findRequiredViewAsType(source, R.id.tv_refound_money, "field 'tv_refound_money'", TextView.class);
    target.mLlOrderBody = Utils.findRequiredViewAsType(source, R.id.ll_order_body, "field 'mLlOrderBody'", LinearLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    // Bound with findRequiredView instead of the typed form, so only the view's presence is
    // checked and the field receives a plain View.
    target.ll_add_view = Utils.findRequiredView(source, R.id.ll_add_view, "field 'll_add_view'");
  }

  @Override
  public void unbind() {
    DinnerDetailActivity target = this.target;
    // Copying target into a local before clearing it lets the fields below still be nulled after
    // this.target is set to null; a repeated call throws just above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the activity's views be released even while this binding object
    // is still held.
    target.mToolbar = null;
    target.mLlNew = null;
    target.ll_refund = null;
    target.mLlClientMenu = null;
    target.mTvOrdernum = null;
    target.mTvShop = null;
    target.mTvFromType = null;
    target.mTvRenshu = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mTvFive = null;
    target.mTvSix = null;
    target.mTvSeven = null;
    target.mTvEight = null;
    target.mTvNine = null;
    target.tv_ten = null;
    target.tv_jifen = null;
    target.tv_refound_time = null;
    target.tv_refound_cao = null;
    target.tv_refound_fu = null;
    target.tv_refound_type = null;
    target.tv_refound_way = null;
    target.tv_refound_money = null;
    target.mLlOrderBody = null;
    target.iv_ad = null;
    target.ll_add_view = null;
  }
}

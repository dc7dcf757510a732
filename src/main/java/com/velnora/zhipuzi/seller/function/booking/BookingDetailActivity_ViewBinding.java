/*
 * Wires the views of BookingDetailActivity's layout to its fields, routes clicks on six of them to
 * the activity's single onClick method, and undoes both on unbind. The constructor finds each view
 * by id under the source view and casts it to the field's type. For each clickable view it also
 * keeps the raw View in a field of this class, so unbind can later detach that view's listener.
 * unbind may run once after construction; a second call throws.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class BookingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; unbind treats null here as a sign that it
   * has already run.
   */
  private BookingDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other five View fields
   * below serve the same purpose for their views.
   */
  private View ivClientPhoneView;

  private View tvCancelView;

  private View tvLeftView;

  private View tvRightView;

  private View llChooseView;

  private View llShnoteView;

  /**
   * The constructor assigns the activity's fields directly, so those fields must not be private.
   * Each required lookup throws if its id is absent under source, so a layout missing any of these
   * ids fails at bind time rather than on first use.
   */
  public BookingDetailActivity_ViewBinding(final BookingDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view through the lookup, the cast and the
    // listener registration.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tvKehu = Utils.findRequiredViewAsType(source, R.id.tv_kehu, "field 'tvKehu'", TextView.class);
    // The quoted description only appears in the exception message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.iv_client_phone, "field 'ivClientPhone' and method 'onClick'");
    target.ivClientPhone = Utils.castView(view, R.id.iv_client_phone, "field 'ivClientPhone'", ImageView.class);
    ivClientPhoneView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap on the phone
    // icon yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same target.onClick with the clicked view, so the
        // activity must tell them apart from the view it is given.
        target.onClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvJiucan = Utils.findRequiredViewAsType(source, R.id.tv_jiucan, "field 'tvJiucan'", TextView.class);
    target.tvJiucanTime = Utils.findRequiredViewAsType(source, R.id.tv_jiucan_time, "field 'tvJiucanTime'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvShNote = Utils.findRequiredViewAsType(source, R.id.tv_sh_note, "field 'tvShNote'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'tvFromType'", TextView.class);
    target.tFirstTime = Utils.findRequiredViewAsType(source, R.id.t_first_time, "field 'tFirstTime'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.tvCaozuo = Utils.findRequiredViewAsType(source, R.id.tv_caozuo, "field 'tvCaozuo'", TextView.class);
    target.tvYuanyin = Utils.findRequiredViewAsType(source, R.id.tv_yuanyin, "field 'tvYuanyin'", TextView.class);
    target.llYuanyin = Utils.findRequiredViewAsType(source, R.id.ll_yuanyin, "field 'llYuanyin'", LinearLayout.class);
    target.tvChooseTable = Utils.findRequiredViewAsType(source, R.id.tv_choose_table, "field 'tvChooseTable'", TextView.class);
    target.llFenpei = Utils.findRequiredViewAsType(source, R.id.ll_fenpei, "field 'llFenpei'", LinearLayout.class);
    // Cancel, left, right, choose and shnote go through the same find, cast, store and listen
    // steps as the phone icon.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.llOrderBody = Utils.findRequiredViewAsType(source, R.id.ll_order_body, "field 'llOrderBody'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'll_choose' and method 'onClick'");
    target.ll_choose = Utils.castView(view, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    llChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shnote, "field 'll_shnote' and method 'onClick'");
    target.ll_shnote = Utils.castView(view, R.id.ll_shnote, "field 'll_shnote'", LinearLayout.class);
    llShnoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'tvTable'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before any other work makes a second
    // unbind call hit the exception.
    BookingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigns is cleared here, so a field added to the constructor
    // needs a matching line in this list.
    target.mToolbar = null;
    target.tvKehu = null;
    target.ivClientPhone = null;
    target.tvPhone = null;
    target.tvJiucan = null;
    target.tvJiucanTime = null;
    target.tvNote = null;
    target.tvShNote = null;
    target.tvOrderNum = null;
    target.tvShopName = null;
    target.tvFromType = null;
    target.tFirstTime = null;
    target.tvLastTime = null;
    target.tvCaozuo = null;
    target.tvYuanyin = null;
    target.llYuanyin = null;
    target.tvChooseTable = null;
    target.llFenpei = null;
    target.tvCancel = null;
    target.llCancel = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llBtn = null;
    target.llOrderBody = null;
    target.ll_choose = null;
    target.ll_shnote = null;
    target.tvTable = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable. These fields are all set non-null in the constructor, and
    // unbind cannot get this far twice, so these calls never see null.
    ivClientPhoneView.setOnClickListener(null);
    ivClientPhoneView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llChooseView.setOnClickListener(null);
    llChooseView = null;
    llShnoteView.setOnClickListener(null);
    llShnoteView = null;
  }
}

/*
 * Binds the views of ShopPayTypeActivity found under a layout root and sends taps on nine of them
 * to the activity's single onClick, then undoes all of it in unbind. The constructor looks up each
 * id through ButterKnife's Utils, which throws if an id is missing or its view has the wrong type.
 * It writes each view into the activity's fields and keeps its own reference to every clickable
 * view. unbind can succeed only once after construction: it nulls the activity's fields, detaches
 * every listener through the kept references, and throws if called again.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;

public class ShopPayTypeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; set to null by unbind, which is how a second unbind
   * is detected.
   */
  private ShopPayTypeActivity target;

  /**
   * This and the following View fields exist only so unbind can clear click listeners after the
   * activity's own fields are already null; tv_save has no activity field, so saveView is its only
   * handle.
   */
  private View payOnDeliveryView;

  private View balancePayView;

  private View onlinePayView;

  private View wechatPayView;

  private View leshuaiWechatView;

  private View lewaimaiWechatMoreView;

  private View alipayView;

  private View payRestrictView;

  private View saveView;

  /**
   * source is the root searched for every id; the activity fields are assigned directly, so they
   * cannot be private.
   */
  public ShopPayTypeActivity_ViewBinding(final ShopPayTypeActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the untyped view is stored both as the typed activity
    // field and as the listener handle, so both point at the same instance.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.iv_pay_on_delivery = Utils.findRequiredViewAsType(source, R.id.iv_pay_on_delivery, "field 'iv_pay_on_delivery'", ImageView.class);
    // The description string only feeds the exception message if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.ll_pay_on_delivery, "field 'll_pay_on_delivery' and method 'onClick'");
    target.ll_pay_on_delivery = Utils.castView(view, R.id.ll_pay_on_delivery, "field 'll_pay_on_delivery'", LinearLayout.class);
    payOnDeliveryView = view;
    // ButterKnife's debouncing listener lets one tap through and drops further taps until the main
    // thread runs again, so a burst of taps on any bound view calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound view calls the same handler with the tapped view, so the activity has to
        // tell the views apart by the view it receives.
        target.onClick(clicked);
      }
    });
    target.iv_balance_pay = Utils.findRequiredViewAsType(source, R.id.iv_balance_pay, "field 'iv_balance_pay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_balance_pay, "field 'll_balance_pay' and method 'onClick'");
    target.ll_balance_pay = Utils.castView(view, R.id.ll_balance_pay, "field 'll_balance_pay'", LinearLayout.class);
    balancePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_online_pay = Utils.findRequiredViewAsType(source, R.id.iv_online_pay, "field 'iv_online_pay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_online_pay, "field 'll_online_pay' and method 'onClick'");
    target.ll_online_pay = Utils.castView(view, R.id.ll_online_pay, "field 'll_online_pay'", LinearLayout.class);
    onlinePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Here the clickable view is the ImageView iv_wechat_pay itself, not a surrounding
    // LinearLayout as in the rows above.
    view = Utils.findRequiredView(source, R.id.iv_wechat_pay, "field 'iv_wechat_pay' and method 'onClick'");
    target.iv_wechat_pay = Utils.castView(view, R.id.iv_wechat_pay, "field 'iv_wechat_pay'", ImageView.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_pay_leshuai = Utils.findRequiredViewAsType(source, R.id.iv_pay_leshuai, "field 'iv_pay_leshuai'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_leshuai_wechat, "field 'll_leshuai_wechat' and method 'onClick'");
    target.ll_leshuai_wechat = Utils.castView(view, R.id.ll_leshuai_wechat, "field 'll_leshuai_wechat'", LinearLayout.class);
    leshuaiWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_pay_lewaimai_shop_weixin = Utils.findRequiredViewAsType(source, R.id.iv_pay_lewaimai_shop_weixin, "field 'iv_pay_lewaimai_shop_weixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_lewaimai_wechat_more, "field 'll_lewaimai_wechat_more' and method 'onClick'");
    target.ll_lewaimai_wechat_more = Utils.castView(view, R.id.ll_lewaimai_wechat_more, "field 'll_lewaimai_wechat_more'", LinearLayout.class);
    lewaimaiWechatMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views from here to the next lookup are bound as fields only and get no click handling.
    target.listview_weixin = Utils.findRequiredViewAsType(source, R.id.listview_weixin, "field 'listview_weixin'", ListViewForScrollView.class);
    target.ll_pay_weixin_4 = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin_4, "field 'll_pay_weixin_4'", LinearLayout.class);
    target.ll_pay_weixin_3 = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin_3, "field 'll_pay_weixin_3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay' and method 'onClick'");
    target.iv_alipay = Utils.castView(view, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The layout element with id rl_tips must be a LinearLayout or a subclass of it; otherwise the
    // type check in the lookup throws.
    target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", LinearLayout.class);
    target.listview_leshuai = Utils.findRequiredViewAsType(source, R.id.listview_leshuai, "field 'listview_leshuai'", ListViewForScrollView.class);
    target.ll_pay_weixin_5 = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin_5, "field 'll_pay_weixin_5'", LinearLayout.class);
    target.ll_pay_weixin_2 = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin_2, "field 'll_pay_weixin_2'", LinearLayout.class);
    // Same pattern for iv_pay_restrict: the ImageView is both the field and the tap target.
    view = Utils.findRequiredView(source, R.id.iv_pay_restrict, "field 'iv_pay_restrict' and method 'onClick'");
    target.iv_pay_restrict = Utils.castView(view, R.id.iv_pay_restrict, "field 'iv_pay_restrict'", ImageView.class);
    payRestrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_pay_restrict_price = Utils.findRequiredViewAsType(source, R.id.et_pay_restrict_price, "field 'et_pay_restrict_price'", EditText.class);
    target.ll_pay_delivery = Utils.findRequiredViewAsType(source, R.id.ll_pay_delivery, "field 'll_pay_delivery'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // tv_save is looked up only to attach the click handler; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the statements below can still
    // reach the activity.
    ShopPayTypeActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mToolbar = null;
    target.iv_pay_on_delivery = null;
    target.ll_pay_on_delivery = null;
    target.iv_balance_pay = null;
    target.ll_balance_pay = null;
    target.iv_online_pay = null;
    target.ll_online_pay = null;
    target.iv_wechat_pay = null;
    target.iv_pay_leshuai = null;
    target.ll_leshuai_wechat = null;
    target.iv_pay_lewaimai_shop_weixin = null;
    target.ll_lewaimai_wechat_more = null;
    target.listview_weixin = null;
    target.ll_pay_weixin_4 = null;
    target.ll_pay_weixin_3 = null;
    target.iv_alipay = null;
    target.rl_tips = null;
    target.listview_leshuai = null;
    target.ll_pay_weixin_5 = null;
    target.ll_pay_weixin_2 = null;
    target.iv_pay_restrict = null;
    target.et_pay_restrict_price = null;
    target.ll_pay_delivery = null;
    target.tv_tips = null;

    // Each listener captured the activity, so clearing it breaks the link from the view back to
    // the activity; nulling the handle afterwards drops this binder's reference to the view too.
    payOnDeliveryView.setOnClickListener(null);
    payOnDeliveryView = null;
    balancePayView.setOnClickListener(null);
    balancePayView = null;
    onlinePayView.setOnClickListener(null);
    onlinePayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    leshuaiWechatView.setOnClickListener(null);
    leshuaiWechatView = null;
    lewaimaiWechatMoreView.setOnClickListener(null);
    lewaimaiWechatMoreView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    payRestrictView.setOnClickListener(null);
    payRestrictView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

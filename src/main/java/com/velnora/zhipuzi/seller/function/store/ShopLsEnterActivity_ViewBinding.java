/*
 * Binds the activity's layout views to its fields at construction and routes clicks on the six
 * menu rows to its onClick through debouncing listeners. The toolbar and ad image get no click
 * handling here. unbind undoes this once, clearing the fields and listeners.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopLsEnterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ShopLsEnterActivity target;

  /**
   * Row views are kept so unbind can detach their listeners.
   */
  private View fenleiManagerView;

  private View goodsManagerView;

  private View shopSetView;

  private View waimaiView;

  private View wechatView;

  private View shopPackageView;

  public ShopLsEnterActivity_ViewBinding(final ShopLsEnterActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has the wrong type, naming the field in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The same view backs both the field and the click handler, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_fenlei_manager, "field 'mLlFenleiManager' and method 'onClick'");
    target.mLlFenleiManager = Utils.castView(view, R.id.ll_fenlei_manager, "field 'mLlFenleiManager'", LinearLayout.class);
    fenleiManagerView = view;
    // The debouncing listener ignores rapid repeat clicks and passes the view, so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_manager, "field 'mLlGoodsManager' and method 'onClick'");
    target.mLlGoodsManager = Utils.castView(view, R.id.ll_goods_manager, "field 'mLlGoodsManager'", LinearLayout.class);
    goodsManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_set, "field 'mLlShopSet' and method 'onClick'");
    target.mLlShopSet = Utils.castView(view, R.id.ll_shop_set, "field 'mLlShopSet'", LinearLayout.class);
    shopSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waimai, "field 'mLlWaimai' and method 'onClick'");
    target.mLlWaimai = Utils.castView(view, R.id.ll_waimai, "field 'mLlWaimai'", LinearLayout.class);
    waimaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat' and method 'onClick'");
    target.mLlWechat = Utils.castView(view, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_package, "field 'll_shop_package' and method 'onClick'");
    target.ll_shop_package = Utils.castView(view, R.id.ll_shop_package, "field 'll_shop_package'", LinearLayout.class);
    shopPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener is attached here; the activity adds one in initView when the ad is shown.
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopLsEnterActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views.
    target.mToolbar = null;
    target.mLlFenleiManager = null;
    target.mLlGoodsManager = null;
    target.mLlShopSet = null;
    target.mLlWaimai = null;
    target.mLlWechat = null;
    target.ll_shop_package = null;
    target.mIvAd = null;

    // Listeners are removed so the views stop referencing listeners that call the activity.
    fenleiManagerView.setOnClickListener(null);
    fenleiManagerView = null;
    goodsManagerView.setOnClickListener(null);
    goodsManagerView = null;
    shopSetView.setOnClickListener(null);
    shopSetView = null;
    waimaiView.setOnClickListener(null);
    waimaiView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    shopPackageView.setOnClickListener(null);
    shopPackageView = null;
  }
}

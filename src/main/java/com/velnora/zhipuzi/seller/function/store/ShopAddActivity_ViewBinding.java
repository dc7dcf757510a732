/*
 * Binds ShopAddActivity's annotated fields to views in a given root and wires its click handler.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the target. The two clickable views get debouncing listeners that forward to the activity's
 * onClick, and the binding keeps both views so that unbind can detach those listeners. unbind must
 * be called at most once, after which the target's view fields are all null.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopAddActivity_ViewBinding implements Unbinder {
  private ShopAddActivity target;

  private View viewSelectShopClassify;

  private View viewGetLocation;

  /**
   * Each required lookup throws, quoting the given description, when the view is missing or has
   * the wrong type, which names the field and method that need it.
   */
  public ShopAddActivity_ViewBinding(final ShopAddActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_add_shop_tag = Utils.findRequiredViewAsType(source, R.id.et_add_shop_tag, "field 'et_add_shop_tag'", EditText.class);
    target.et_add_shop_name = Utils.findRequiredViewAsType(source, R.id.et_add_shop_name, "field 'et_add_shop_name'", EditText.class);
    target.tv_shop_classify_info = Utils.findRequiredViewAsType(source, R.id.tv_shop_classify_info, "field 'tv_shop_classify_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_shop_classify_list_info, "field 'select_shop_classify_list_info' and method 'onClick'");
    target.select_shop_classify_list_info = Utils.castView(view, R.id.select_shop_classify_list_info, "field 'select_shop_classify_list_info'", LinearLayout.class);
    // Kept so that unbind can detach this listener.
    viewSelectShopClassify = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one is
    // handled, then forwards the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_add_shop_phone = Utils.findRequiredViewAsType(source, R.id.et_add_shop_phone, "field 'et_add_shop_phone'", EditText.class);
    target.et_add_shop_address = Utils.findRequiredViewAsType(source, R.id.et_add_shop_address, "field 'et_add_shop_address'", EditText.class);
    target.et_add_shop_qq = Utils.findRequiredViewAsType(source, R.id.et_add_shop_qq, "field 'et_add_shop_qq'", EditText.class);
    target.et_add_shop_describe = Utils.findRequiredViewAsType(source, R.id.et_add_shop_describe, "field 'et_add_shop_describe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_get_location, "field 'mLlGetLocation' and method 'onClick'");
    target.mLlGetLocation = Utils.castView(view, R.id.ll_get_location, "field 'mLlGetLocation'", LinearLayout.class);
    // Kept so that unbind can detach this listener.
    viewGetLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_add_shop_latitude = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_latitude, "field 'tv_add_shop_latitude'", TextView.class);
    target.tv_add_shop_longitude = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_longitude, "field 'tv_add_shop_longitude'", TextView.class);
    target.et_add_order_front_name = Utils.findRequiredViewAsType(source, R.id.et_add_order_front_name, "field 'et_add_order_front_name'", EditText.class);
  }

  /**
   * Clears each bound field and detaches both click listeners; a second call throws because target
   * is already null.
   */
  @Override
  public void unbind() {
    ShopAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_add_shop_tag = null;
    target.et_add_shop_name = null;
    target.tv_shop_classify_info = null;
    target.select_shop_classify_list_info = null;
    target.et_add_shop_phone = null;
    target.et_add_shop_address = null;
    target.et_add_shop_qq = null;
    target.et_add_shop_describe = null;
    target.mLlGetLocation = null;
    target.tv_add_shop_latitude = null;
    target.tv_add_shop_longitude = null;
    target.et_add_order_front_name = null;

    // Removing the listeners stops these views from holding the activity through the forwarding
    // callbacks.
    viewSelectShopClassify.setOnClickListener(null);
    viewSelectShopClassify = null;
    viewGetLocation.setOnClickListener(null);
    viewGetLocation = null;
  }
}

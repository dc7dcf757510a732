/*
 * Binds ShopBasicActivity's annotated fields to views found by id in a source view, and routes
 * clicks on the location and save views to the activity's onClick through debouncing listeners.
 * The constructor sets up every binding at once. unbind reverses it by clearing the fields and
 * detaching both click listeners, and it may be called only once.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopBasicActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ShopBasicActivity target;

  /**
   * Kept so unbind can detach the click listener from the location view.
   */
  private View getLocationView;

  private View saveView;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, so a layout
   * without these ids fails here instead of later.
   */
  public ShopBasicActivity_ViewBinding(final ShopBasicActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_add_shop_tag = Utils.findRequiredViewAsType(source, R.id.et_add_shop_tag, "field 'et_add_shop_tag'", EditText.class);
    target.et_add_shop_name = Utils.findRequiredViewAsType(source, R.id.et_add_shop_name, "field 'et_add_shop_name'", EditText.class);
    target.et_add_shop_phone = Utils.findRequiredViewAsType(source, R.id.et_add_shop_phone, "field 'et_add_shop_phone'", EditText.class);
    target.et_add_shop_address = Utils.findRequiredViewAsType(source, R.id.et_add_shop_address, "field 'et_add_shop_address'", EditText.class);
    target.et_add_shop_describe = Utils.findRequiredViewAsType(source, R.id.et_add_shop_describe, "field 'et_add_shop_describe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getlocation, "field 'mTvGetlocation' and method 'onClick'");
    target.mTvGetlocation = Utils.castView(view, R.id.tv_getlocation, "field 'mTvGetlocation'", TextView.class);
    getLocationView = view;
    // DebouncingOnClickListener merges rapid repeat taps into one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_add_shop_latitude = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_latitude, "field 'tv_add_shop_latitude'", TextView.class);
    target.tv_add_shop_longitude = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_longitude, "field 'tv_add_shop_longitude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopBasicActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field so the activity no longer holds references to its views.
    target.mToolbar = null;
    target.et_add_shop_tag = null;
    target.et_add_shop_name = null;
    target.et_add_shop_phone = null;
    target.et_add_shop_address = null;
    target.et_add_shop_describe = null;
    target.mTvGetlocation = null;
    target.tv_add_shop_latitude = null;
    target.tv_add_shop_longitude = null;
    target.mTvSave = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach the
    // unbound activity.
    getLocationView.setOnClickListener(null);
    getLocationView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

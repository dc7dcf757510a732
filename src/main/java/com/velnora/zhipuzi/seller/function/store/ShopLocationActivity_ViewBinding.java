/*
 * Binds ShopLocationActivity's toolbar, map view and confirm button to its fields and clears them
 * again. The constructor finds each required view by id in source, casts it and assigns it. unbind
 * sets those fields back to null.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopLocationActivity_ViewBinding implements Unbinder {
  private ShopLocationActivity target;

  public ShopLocationActivity_ViewBinding(ShopLocationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mark_shop_map, "field 'mapView'", MapView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    ShopLocationActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mapView = null;
    target.mConfirm = null;
  }
}

/*
 * Binds CourierLocationActivity's toolbar, map view and placeholder image to the views with ids
 * toolbar, map and iv_disappear under source. Binding fails at once if any of these views is
 * absent or has another type. unbind releases them and rejects a second call.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CourierLocationActivity_ViewBinding implements Unbinder {
  private CourierLocationActivity target;

  public CourierLocationActivity_ViewBinding(CourierLocationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.iv_disappear = Utils.findRequiredViewAsType(source, R.id.iv_disappear, "field 'iv_disappear'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourierLocationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mapView = null;
    target.iv_disappear = null;
  }
}

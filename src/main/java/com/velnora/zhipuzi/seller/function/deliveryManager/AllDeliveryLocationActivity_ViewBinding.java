/*
 * Looks up the toolbar, the map view and an image view by id inside the given root view and
 * assigns them to the activity's fields, and unbind later sets those fields back to null. The
 * constructor must run before unbind, and unbind works only once.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class AllDeliveryLocationActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can find the activity again; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private AllDeliveryLocationActivity allDeliveryLocationActivity;

  public AllDeliveryLocationActivity_ViewBinding(AllDeliveryLocationActivity target, View source) {
    this.allDeliveryLocationActivity = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.iv_disappear = Utils.findRequiredViewAsType(source, R.id.iv_disappear, "field 'iv_disappear'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllDeliveryLocationActivity target = allDeliveryLocationActivity;
    // A second unbind finds this null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    allDeliveryLocationActivity = null;

    target.mToolbar = null;
    target.mapView = null;
    target.iv_disappear = null;
  }
}

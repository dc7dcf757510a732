/*
 * Binds DeliveryManagerActivity's toolbar and three row layouts from the root view and routes a
 * click on any row to the activity's onClick. Each row view is also kept in a field here, so that
 * unbind can remove the click listener it set as well as null the activity's fields. One binding
 * serves one activity and can be unbound once.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class DeliveryManagerActivity_ViewBinding implements Unbinder {
  private DeliveryManagerActivity target;

  /**
   * Held only so that unbind can detach this row's listener; the activity's own field is nulled
   * separately.
   */
  private View viewGroupList;

  private View viewLocation;

  private View viewList;

  public DeliveryManagerActivity_ViewBinding(final DeliveryManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The view is found as a plain View first, so the same reference can be cast for the field and
    // also given a listener. The message names both uses in case the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_delivery_group_list, "field 'mLlDeliveryGroupList' and method 'onClick'");
    target.mLlDeliveryGroupList = Utils.castView(view, R.id.ll_delivery_group_list, "field 'mLlDeliveryGroupList'", LinearLayout.class);
    viewGroupList = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens only one screen. It
    // passes the tapped view on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delivery_location, "field 'mLlDeliveryLocation' and method 'onClick'");
    target.mLlDeliveryLocation = Utils.castView(view, R.id.ll_delivery_location, "field 'mLlDeliveryLocation'", LinearLayout.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delivery_list, "field 'mLlDeliveryList' and method 'onClick'");
    target.mLlDeliveryList = Utils.castView(view, R.id.ll_delivery_list, "field 'mLlDeliveryList'", LinearLayout.class);
    viewList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlDeliveryGroupList = null;
    target.mLlDeliveryLocation = null;
    target.mLlDeliveryList = null;

    // Removing the listeners releases the anonymous classes that hold the final target, so the
    // views stop keeping the activity reachable.
    viewGroupList.setOnClickListener(null);
    viewGroupList = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewList.setOnClickListener(null);
    viewList = null;
  }
}

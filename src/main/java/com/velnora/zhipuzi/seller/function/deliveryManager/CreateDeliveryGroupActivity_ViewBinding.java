/*
 * Connects a CreateDeliveryGroupActivity to its layout. The constructor looks up eight views by id
 * from the source view and stores them in the activity's fields. It also wires three of those
 * views so that a click reaches the activity's onClick. Those three views are kept here as well,
 * so that unbind can detach their listeners. unbind must come after construction and only once,
 * because it clears both the activity's fields and this object's own references.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CreateDeliveryGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a second unbind call is detected.
   */
  private CreateDeliveryGroupActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view after the activity's own
   * field has been cleared.
   */
  private View selectDeliveryView;

  private View selectShopView;

  private View deleteGroupView;

  public CreateDeliveryGroupActivity_ViewBinding(final CreateDeliveryGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_create_delivery_group_name = Utils.findRequiredViewAsType(source, R.id.et_create_delivery_group_name, "field 'et_create_delivery_group_name'", EditText.class);
    target.tv_create_delivery_group_delivery = Utils.findRequiredViewAsType(source, R.id.tv_create_delivery_group_delivery, "field 'tv_create_delivery_group_delivery'", TextView.class);
    // Each clickable row is looked up once as a plain View and then cast to LinearLayout for the
    // field, so the same instance carries both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_create_delivery_group_select_delivery, "field 'll_create_delivery_group_select_delivery' and method 'onClick'");
    target.ll_create_delivery_group_select_delivery = Utils.castView(view, R.id.ll_create_delivery_group_select_delivery, "field 'll_create_delivery_group_select_delivery'", LinearLayout.class);
    selectDeliveryView = view;
    // The debouncing listener filters rapid repeated clicks, then hands the clicked view to the
    // activity's shared onClick method, which serves all three rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_create_delivery_group_shop = Utils.findRequiredViewAsType(source, R.id.tv_create_delivery_group_shop, "field 'tv_create_delivery_group_shop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_create_delivery_group_select_shop, "field 'll_create_delivery_group_select_shop' and method 'onClick'");
    target.ll_create_delivery_group_select_shop = Utils.castView(view, R.id.ll_create_delivery_group_select_shop, "field 'll_create_delivery_group_select_shop'", LinearLayout.class);
    selectShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_delete_delivery_group = Utils.findRequiredViewAsType(source, R.id.tv_delete_delivery_group, "field 'tv_delete_delivery_group'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete_delivery_group, "field 'll_delete_delivery_group' and method 'onClick'");
    target.ll_delete_delivery_group = Utils.castView(view, R.id.ll_delete_delivery_group, "field 'll_delete_delivery_group'", LinearLayout.class);
    deleteGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateDeliveryGroupActivity target = this.target;
    // Guards against a second unbind: the target reference is cleared before anything else, so a
    // repeat call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_create_delivery_group_name = null;
    target.tv_create_delivery_group_delivery = null;
    target.ll_create_delivery_group_select_delivery = null;
    target.tv_create_delivery_group_shop = null;
    target.ll_create_delivery_group_select_shop = null;
    target.tv_delete_delivery_group = null;
    target.ll_delete_delivery_group = null;

    // Listeners are removed through the views kept in this object, because the activity's fields
    // were set to null just above.
    selectDeliveryView.setOnClickListener(null);
    selectDeliveryView = null;
    selectShopView.setOnClickListener(null);
    selectShopView = null;
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
  }
}

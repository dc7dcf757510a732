/*
 * Fills the delivery form activity's fields by looking up text inputs, labels, an image and layout
 * rows by id in the given root view. Five of the rows also get click listeners that all forward to
 * the activity's single onClick. Each of those rows is kept in a private field of this class so
 * unbind can detach its listener after it has set every activity field back to null. Construct
 * first, then call unbind at most once, since a second call throws.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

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

public class CreateDeliveryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private CreateDeliveryActivity createDeliveryActivity;

  /**
   * This and the next four fields keep the clickable rows so unbind can remove their listeners
   * after the activity's own fields are cleared.
   */
  private View viewSelectSex;

  private View viewSelectShop;

  private View viewEditLocation;

  private View viewPhoto;

  private View viewDelete;

  /**
   * target is final because each anonymous click listener below captures it to call onClick.
   */
  public CreateDeliveryActivity_ViewBinding(final CreateDeliveryActivity target, View source) {
    this.createDeliveryActivity = target;

    View view;
    // findRequiredViewAsType throws if the id is not found, so a missing view stops binding here
    // rather than leaving a null field. Lookups that already ran stay assigned.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_create_delivery_name = Utils.findRequiredViewAsType(source, R.id.et_create_delivery_name, "field 'et_create_delivery_name'", EditText.class);
    target.et_create_delivery_app_name = Utils.findRequiredViewAsType(source, R.id.et_create_delivery_app_name, "field 'et_create_delivery_app_name'", EditText.class);
    target.et_create_delivery_app_password = Utils.findRequiredViewAsType(source, R.id.et_create_delivery_app_password, "field 'et_create_delivery_app_password'", EditText.class);
    target.et_create_delivery_phone = Utils.findRequiredViewAsType(source, R.id.et_create_delivery_phone, "field 'et_create_delivery_phone'", EditText.class);
    target.et_create_delivery_age = Utils.findRequiredViewAsType(source, R.id.et_create_delivery_age, "field 'et_create_delivery_age'", EditText.class);
    target.tv_create_delivery_sex = Utils.findRequiredViewAsType(source, R.id.tv_create_delivery_sex, "field 'tv_create_delivery_sex'", TextView.class);
    // The row is looked up as a plain View first because the same object is needed both for the
    // typed field and for attaching the listener. The description names both the field and the
    // method so a lookup error identifies both.
    view = Utils.findRequiredView(source, R.id.ll_create_delivery_select_sex, "field 'll_create_delivery_select_sex' and method 'onClick'");
    target.ll_create_delivery_select_sex = Utils.castView(view, R.id.ll_create_delivery_select_sex, "field 'll_create_delivery_select_sex'", LinearLayout.class);
    // Saved here so unbind can reach this view even after target.ll_create_delivery_select_sex is
    // set to null.
    viewSelectSex = view;
    // All five listeners call the same target.onClick, so the activity must tell the rows apart by
    // the clicked view's id. The debouncing base class drops repeat clicks that arrive while an
    // earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The shop label gets no listener; only its surrounding row at the next lookup is clickable.
    target.tv_create_delivery_shop = Utils.findRequiredViewAsType(source, R.id.tv_create_delivery_shop, "field 'tv_create_delivery_shop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_create_delivery_select_shop, "field 'll_create_delivery_select_shop' and method 'onClick'");
    target.ll_create_delivery_select_shop = Utils.castView(view, R.id.ll_create_delivery_select_shop, "field 'll_create_delivery_select_shop'", LinearLayout.class);
    viewSelectShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The location row is bound to a field and a click handler, but unlike the other rows it has
    // no paired label lookup.
    view = Utils.findRequiredView(source, R.id.ll_edit_delivery_location, "field 'll_edit_delivery_location' and method 'onClick'");
    target.ll_edit_delivery_location = Utils.castView(view, R.id.ll_edit_delivery_location, "field 'll_edit_delivery_location'", LinearLayout.class);
    viewEditLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The total, success and failed labels, their rows, and the else row are display-only and get
    // no listeners.
    target.tv_delivery_total = Utils.findRequiredViewAsType(source, R.id.tv_delivery_total, "field 'tv_delivery_total'", TextView.class);
    target.ll_delivery_total = Utils.findRequiredViewAsType(source, R.id.ll_delivery_total, "field 'll_delivery_total'", LinearLayout.class);
    target.tv_delivery_success = Utils.findRequiredViewAsType(source, R.id.tv_delivery_success, "field 'tv_delivery_success'", TextView.class);
    target.ll_delivery_success = Utils.findRequiredViewAsType(source, R.id.ll_delivery_success, "field 'll_delivery_success'", LinearLayout.class);
    target.tv_delivery_failed = Utils.findRequiredViewAsType(source, R.id.tv_delivery_failed, "field 'tv_delivery_failed'", TextView.class);
    target.ll_delivery_failed = Utils.findRequiredViewAsType(source, R.id.ll_delivery_failed, "field 'll_delivery_failed'", LinearLayout.class);
    target.ll_delivery_else = Utils.findRequiredViewAsType(source, R.id.ll_delivery_else, "field 'll_delivery_else'", LinearLayout.class);
    target.iv_create_delivery_photo = Utils.findRequiredViewAsType(source, R.id.iv_create_delivery_photo, "field 'iv_create_delivery_photo'", ImageView.class);
    // Tapping the photo row goes through onClick, while the ImageView found just above only shows
    // the picture.
    view = Utils.findRequiredView(source, R.id.ll_create_delivery_photo, "field 'll_create_delivery_photo' and method 'onClick'");
    target.ll_create_delivery_photo = Utils.castView(view, R.id.ll_create_delivery_photo, "field 'll_create_delivery_photo'", LinearLayout.class);
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_delete_delivery = Utils.findRequiredViewAsType(source, R.id.tv_delete_delivery, "field 'tv_delete_delivery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete_delivery, "field 'll_delete_delivery' and method 'onClick'");
    target.ll_delete_delivery = Utils.castView(view, R.id.ll_delete_delivery, "field 'll_delete_delivery'", LinearLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last lookup, so the delivery list container is only bound once every lookup
    // before it has succeeded.
    target.ll_delivery_list = Utils.findRequiredViewAsType(source, R.id.ll_delivery_list, "field 'll_delivery_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateDeliveryActivity target = createDeliveryActivity;
    // Guards against a second unbind. Without it, the target field reads below would throw a
    // NullPointerException instead of this clearer error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    createDeliveryActivity = null;

    // After this point the activity must not use any bound view field, since each one is null.
    target.mToolbar = null;
    target.et_create_delivery_name = null;
    target.et_create_delivery_app_name = null;
    target.et_create_delivery_app_password = null;
    target.et_create_delivery_phone = null;
    target.et_create_delivery_age = null;
    target.tv_create_delivery_sex = null;
    target.ll_create_delivery_select_sex = null;
    target.tv_create_delivery_shop = null;
    target.ll_create_delivery_select_shop = null;
    target.ll_edit_delivery_location = null;
    target.tv_delivery_total = null;
    target.ll_delivery_total = null;
    target.tv_delivery_success = null;
    target.ll_delivery_success = null;
    target.tv_delivery_failed = null;
    target.ll_delivery_failed = null;
    target.ll_delivery_else = null;
    target.iv_create_delivery_photo = null;
    target.ll_create_delivery_photo = null;
    target.tv_delete_delivery = null;
    target.ll_delete_delivery = null;
    target.ll_delivery_list = null;

    // Removing the listeners drops the anonymous instances that hold target, so these views no
    // longer keep a reference to the activity. The view fields themselves are then set to null.
    viewSelectSex.setOnClickListener(null);
    viewSelectSex = null;
    viewSelectShop.setOnClickListener(null);
    viewSelectShop = null;
    viewEditLocation.setOnClickListener(null);
    viewEditLocation = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}

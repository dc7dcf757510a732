/*
 * Binds DiscountActivity's toolbar, option rows, check marks, discount field and buttons by id
 * from a layout root. It forwards debounced clicks on the cancel and confirm buttons to the
 * activity's onClick. The two button views are kept so that unbind, after clearing every bound
 * field, can remove their listeners. unbind works once; after that target is null and another call
 * throws.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class DiscountActivity_ViewBinding implements Unbinder {
  private DiscountActivity target;

  private View cancelView;

  private View confirmView;

  public DiscountActivity_ViewBinding(final DiscountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires a view with this id and type, and the description string names the
    // field in the error thrown when it is missing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.img_select_1 = Utils.findRequiredViewAsType(source, R.id.img_select_1, "field 'img_select_1'", ImageView.class);
    target.tv_backdiscount = Utils.findRequiredViewAsType(source, R.id.tv_backdiscount, "field 'tv_backdiscount'", TextView.class);
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    target.img_select_2 = Utils.findRequiredViewAsType(source, R.id.img_select_2, "field 'img_select_2'", ImageView.class);
    target.et_discount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'et_discount'", EditText.class);
    target.ll_custom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    cancelView = view;
    // The listener passes on the clicked view, and onClick tells cancel from confirm by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DiscountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.img_select_1 = null;
    target.tv_backdiscount = null;
    target.ll_shop = null;
    target.img_select_2 = null;
    target.et_discount = null;
    target.ll_custom = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;

    // Removing the listeners drops their captured reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

/*
 * Looks up the delivery-fee screen's views in the given root view and assigns them to the fields
 * of a WaimaiPeiSongActivity. It wires three of them (the mode row, the free-delivery switch and
 * the save text) to the activity's onClick(View) through debouncing listeners and keeps its own
 * references to those three. unbind nulls all eleven fields, removes the three listeners and
 * throws if it is called again.
 */
package com.velnora.zhipuzi.seller.function.store;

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

public class WaimaiPeiSongActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  private WaimaiPeiSongActivity target;

  /**
   * Kept apart from the activity's fields so the listener can still be removed after those fields
   * are nulled.
   */
  private View llSelectTypeView;

  private View ivFreeView;

  private View saveView;

  public WaimaiPeiSongActivity_ViewBinding(final WaimaiPeiSongActivity target, View source) {
    this.target = target;

    View view;
    // Fields without a click handler are fetched and type-checked in one step; a missing id or a
    // wrong type fails with a message naming the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_select_type = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tv_select_type'", TextView.class);
    // Clickable views are fetched untyped first, so the same reference can be cast for the field
    // and also used to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_select_type, "field 'll_select_type' and method 'onClick'");
    target.ll_select_type = Utils.castView(view, R.id.ll_select_type, "field 'll_select_type'", LinearLayout.class);
    llSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_manmian = Utils.findRequiredViewAsType(source, R.id.ll_manmian, "field 'll_manmian'", LinearLayout.class);
    target.et_start_price = Utils.findRequiredViewAsType(source, R.id.et_start_price, "field 'et_start_price'", EditText.class);
    target.et_delivery_price = Utils.findRequiredViewAsType(source, R.id.et_delivery_price, "field 'et_delivery_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_free, "field 'iv_free' and method 'onClick'");
    target.iv_free = Utils.castView(view, R.id.iv_free, "field 'iv_free'", ImageView.class);
    ivFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_free_price = Utils.findRequiredViewAsType(source, R.id.et_free_price, "field 'et_free_price'", EditText.class);
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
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
    WaimaiPeiSongActivity target = this.target;
    // A second unbind fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_select_type = null;
    target.ll_select_type = null;
    target.ll_manmian = null;
    target.et_start_price = null;
    target.et_delivery_price = null;
    target.iv_free = null;
    target.et_free_price = null;
    target.ll_other = null;
    target.mTvNotice = null;
    target.mTvSave = null;

    // Listeners are detached before the references are dropped, so none of these views keeps
    // calling into the activity.
    llSelectTypeView.setOnClickListener(null);
    llSelectTypeView = null;
    ivFreeView.setOnClickListener(null);
    ivFreeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

/*
 * Looks up the store image screen's views in the given root view and stores them in the matching
 * fields of a WaimaiImgActivity. The constructor fetches each required view, casts it to the
 * field's type and assigns it. For the eleven clickable views (five image views, five image
 * buttons and the save text) it also keeps its own reference and installs a debouncing listener
 * that forwards to the activity's single onClick(View). unbind reverses this once: it nulls the
 * activity's fields, detaches every listener and drops its own references, and a second call
 * throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class WaimaiImgActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the bindings as cleared, which is what the guard
   * in unbind checks.
   */
  private WaimaiImgActivity target;

  /**
   * Each of these private View fields holds a clickable view apart from the activity's typed
   * field, so unbind can still reach the view to remove its listener after the activity's fields
   * have been nulled.
   */
  private View shopImage1View;

  private View btnShopImage1View;

  private View shopImage2View;

  private View btnShopImage2View;

  private View shopImage3View;

  private View btnShopImage3View;

  private View shopImage4View;

  private View btnShopImage4View;

  private View shopImage5View;

  private View btnShopImage5View;

  private View saveView;

  public WaimaiImgActivity_ViewBinding(final WaimaiImgActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar only gets a field and no click listener; findRequiredViewAsType fails with a
    // message naming the field if the id is absent or the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The untyped view is kept for the listener, and castView checks it against ImageView before
    // it is stored in the activity field.
    view = Utils.findRequiredView(source, R.id.iv_shop_image1, "field 'mIvShopImage1' and method 'onClick'");
    target.mIvShopImage1 = Utils.castView(view, R.id.iv_shop_image1, "field 'mIvShopImage1'", ImageView.class);
    shopImage1View = view;
    // All eleven listeners call the same target.onClick, so the activity has to tell the clicks
    // apart by view id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopimage1, "field 'mBtnShopimage1' and method 'onClick'");
    target.mBtnShopimage1 = Utils.castView(view, R.id.btn_shopimage1, "field 'mBtnShopimage1'", ImageView.class);
    btnShopImage1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_image2, "field 'mIvShopImage2' and method 'onClick'");
    target.mIvShopImage2 = Utils.castView(view, R.id.iv_shop_image2, "field 'mIvShopImage2'", ImageView.class);
    shopImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopimage2, "field 'mBtnShopimage2' and method 'onClick'");
    target.mBtnShopimage2 = Utils.castView(view, R.id.btn_shopimage2, "field 'mBtnShopimage2'", ImageView.class);
    btnShopImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_image3, "field 'mIvShopImage3' and method 'onClick'");
    target.mIvShopImage3 = Utils.castView(view, R.id.iv_shop_image3, "field 'mIvShopImage3'", ImageView.class);
    shopImage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopimage3, "field 'mBtnShopimage3' and method 'onClick'");
    target.mBtnShopimage3 = Utils.castView(view, R.id.btn_shopimage3, "field 'mBtnShopimage3'", ImageView.class);
    btnShopImage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_image4, "field 'mIvShopImage4' and method 'onClick'");
    target.mIvShopImage4 = Utils.castView(view, R.id.iv_shop_image4, "field 'mIvShopImage4'", ImageView.class);
    shopImage4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopimage4, "field 'mBtnShopimage4' and method 'onClick'");
    target.mBtnShopimage4 = Utils.castView(view, R.id.btn_shopimage4, "field 'mBtnShopimage4'", ImageView.class);
    btnShopImage4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_image5, "field 'mIvShopImage5' and method 'onClick'");
    target.mIvShopImage5 = Utils.castView(view, R.id.iv_shop_image5, "field 'mIvShopImage5'", ImageView.class);
    shopImage5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopimage5, "field 'mBtnShopimage5' and method 'onClick'");
    target.mBtnShopimage5 = Utils.castView(view, R.id.btn_shopimage5, "field 'mBtnShopimage5'", ImageView.class);
    btnShopImage5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The save text uses the same find, cast, keep and listen steps as the image views, but is
    // cast to TextView.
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
    WaimaiImgActivity target = this.target;
    // Calling unbind a second time lands here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a call that fails partway still leaves the bindings marked
    // as cleared.
    this.target = null;

    // Drops the activity's view references so it no longer holds views from this layout.
    target.mToolbar = null;
    target.mIvShopImage1 = null;
    target.mBtnShopimage1 = null;
    target.mIvShopImage2 = null;
    target.mBtnShopimage2 = null;
    target.mIvShopImage3 = null;
    target.mBtnShopimage3 = null;
    target.mIvShopImage4 = null;
    target.mBtnShopimage4 = null;
    target.mIvShopImage5 = null;
    target.mBtnShopimage5 = null;
    target.mTvSave = null;

    // Each listener is removed before the reference is nulled; in the other order the view could
    // no longer be reached and would keep a listener that points at the activity.
    shopImage1View.setOnClickListener(null);
    shopImage1View = null;
    btnShopImage1View.setOnClickListener(null);
    btnShopImage1View = null;
    shopImage2View.setOnClickListener(null);
    shopImage2View = null;
    btnShopImage2View.setOnClickListener(null);
    btnShopImage2View = null;
    shopImage3View.setOnClickListener(null);
    shopImage3View = null;
    btnShopImage3View.setOnClickListener(null);
    btnShopImage3View = null;
    shopImage4View.setOnClickListener(null);
    shopImage4View = null;
    btnShopImage4View.setOnClickListener(null);
    btnShopImage4View = null;
    shopImage5View.setOnClickListener(null);
    shopImage5View = null;
    btnShopImage5View.setOnClickListener(null);
    btnShopImage5View = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

/*
 * Wires WaimaiShowActivity's views: thirteen activity fields are assigned from views found by id
 * under the source view. Six of them, the five row layouts and the save text, also get a listener
 * that forwards clicks to the activity's onClick. The notice edit text, the logo image and the
 * value text views are looked up but receive no listener. unbind clears all thirteen fields and
 * detaches the six listeners, and throws if it is called twice.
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

public class WaimaiShowActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null means the bindings were already
   * cleared.
   */
  private WaimaiShowActivity target;

  /**
   * The six clickable views are kept here so unbind can remove their listeners.
   */
  private View styleView;

  private View unitView;

  private View logoView;

  private View saleView;

  private View detailView;

  private View saveView;

  public WaimaiShowActivity_ViewBinding(final WaimaiShowActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout change surfaces on binding rather than later as a null or cast error.
    target.et_shop_notice = Utils.findRequiredViewAsType(source, R.id.et_shop_notice, "field 'et_shop_notice'", EditText.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    // The view is found and cast in two steps because the same instance serves both as the field
    // and as the listener's owner.
    view = Utils.findRequiredView(source, R.id.ll_style, "field 'llStyle' and method 'onClick'");
    target.llStyle = Utils.castView(view, R.id.ll_style, "field 'llStyle'", LinearLayout.class);
    styleView = view;
    // target is final so the anonymous listener can capture it; every click goes to the one
    // onClick, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_unit, "field 'llUnit' and method 'onClick'");
    target.llUnit = Utils.castView(view, R.id.ll_unit, "field 'llUnit'", LinearLayout.class);
    unitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The field names in this binding are used exactly as the activity declares them, in mixed
    // naming styles.
    view = Utils.findRequiredView(source, R.id.ll_logo, "field 'll_logo' and method 'onClick'");
    target.ll_logo = Utils.castView(view, R.id.ll_logo, "field 'll_logo'", LinearLayout.class);
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sale, "field 'llSale' and method 'onClick'");
    target.llSale = Utils.castView(view, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'onClick'");
    target.llDetail = Utils.castView(view, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The save control is a TextView that acts as a button through this click listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaimaiShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest, so a repeated call fails at the guard instead of partway through.
    this.target = null;

    // Fields are cleared first, then listeners, and both lists must match the constructor's
    // bindings one for one.
    target.mToolbar = null;
    target.et_shop_notice = null;
    target.ivLogo = null;
    target.tvStyle = null;
    target.llStyle = null;
    target.tvUnit = null;
    target.llUnit = null;
    target.ll_logo = null;
    target.tvSale = null;
    target.llSale = null;
    target.tvDetail = null;
    target.llDetail = null;
    target.tvSave = null;

    // Detaching the listeners releases their captured reference to the activity.
    styleView.setOnClickListener(null);
    styleView = null;
    unitView.setOnClickListener(null);
    unitView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

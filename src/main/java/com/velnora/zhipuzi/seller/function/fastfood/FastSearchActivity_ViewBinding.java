/*
 * Wires FastSearchActivity to its layout: seventeen views are found by id, cast and stored in the
 * activity's fields, and five of them (the clear icon, the search button, the delete-history row,
 * the cart area and the submit button) get click listeners that forward to the activity's onClick.
 * The five private View fields hold those clickable views only so unbind can detach their
 * listeners. unbind sets all seventeen fields to null, removes the five listeners and drops the
 * target, and it throws if called a second time.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastSearchActivity_ViewBinding implements Unbinder {
  private FastSearchActivity target;

  /**
   * Holds the clear icon's view so unbind can remove its listener after the activity's own field
   * is cleared; the four fields below do the same for their views.
   */
  private View ivClearView;

  private View tvSearchView;

  private View llDeleteHistoryView;

  private View showCartView;

  private View tvSubmitView;

  public FastSearchActivity_ViewBinding(final FastSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    // Each clickable view is found once with findRequiredView, cast into the activity field, kept
    // for unbind and then given a debouncing listener, so one view object serves all three uses.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ry_goods = Utils.findRequiredViewAsType(source, R.id.ry_goods, "field 'ry_goods'", RecyclerView.class);
    target.history_listView = Utils.findRequiredViewAsType(source, R.id.history_listView, "field 'history_listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete_history, "field 'mLlDeleteHistory' and method 'onClick'");
    target.mLlDeleteHistory = Utils.castView(view, R.id.ll_delete_history, "field 'mLlDeleteHistory'", LinearLayout.class);
    llDeleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    // imgCart is bound as a LinearLayout; its type comes from the class passed here.
    target.imgCart = Utils.findRequiredViewAsType(source, R.id.imgCart, "field 'imgCart'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_cart, "field 'show_cart' and method 'onClick'");
    target.show_cart = Utils.castView(view, R.id.show_cart, "field 'show_cart'", RelativeLayout.class);
    showCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    // The field ll_fail is filled from R.id.ll_load_fail, so the layout id and the field name
    // differ.
    target.ll_fail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'll_fail'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FastSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.edt_search = null;
    target.iv_clear = null;
    target.tv_search = null;
    target.ry_goods = null;
    target.history_listView = null;
    target.mLlDeleteHistory = null;
    target.ll_history = null;
    target.imgCart = null;
    target.tvCount = null;
    target.show_cart = null;
    target.tvCost = null;
    target.tvSubmit = null;
    target.bottom = null;
    target.tv_fail = null;
    target.ll_fail = null;
    target.mainLayout = null;

    // The listeners are removed through the views kept in this class, because the activity's
    // fields were already set to null above.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llDeleteHistoryView.setOnClickListener(null);
    llDeleteHistoryView = null;
    showCartView.setOnClickListener(null);
    showCartView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

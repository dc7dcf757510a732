/*
 * Binds the search screen's views to the activity's fields: the search box and its controls, the
 * goods and history lists, the cart bar and the load-failure area. Five clickable views get
 * debouncing listeners that all call the activity's single onClick, so that method must branch on
 * view id. unbind first nulls every activity field, then detaches those five listeners through the
 * views kept here.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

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

public class ZCSearchActivity_ViewBinding implements Unbinder {
  private ZCSearchActivity target;

  /**
   * Each of these five fields holds a clickable view only so unbind can clear its listener after
   * the activity's fields are gone.
   */
  private View clearView;

  private View searchView;

  private View deleteHistoryView;

  private View showCartView;

  private View submitView;

  public ZCSearchActivity_ViewBinding(final ZCSearchActivity target, View source) {
    this.target = target;

    // The field name can differ from the id (toolbar is stored in mToolbar). If the view is
    // missing or has the wrong type, the error is reported with this description.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    View view;
    // findRequiredView keeps the raw view for the listener, and castView stores the typed copy in
    // the field. The cast fails if iv_clear in the layout is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ry_goods = Utils.findRequiredViewAsType(source, R.id.ry_goods, "field 'ry_goods'", RecyclerView.class);
    target.history_listView = Utils.findRequiredViewAsType(source, R.id.history_listView, "field 'history_listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete_history, "field 'll_delete_history' and method 'onClick'");
    target.ll_delete_history = Utils.castView(view, R.id.ll_delete_history, "field 'll_delete_history'", LinearLayout.class);
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    // imgCart is bound as a LinearLayout, so the layout must declare it as one or binding throws.
    target.imgCart = Utils.findRequiredViewAsType(source, R.id.imgCart, "field 'imgCart'", LinearLayout.class);
    // Id tvCount is stored in the field tvCountTotal.
    target.tvCountTotal = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCountTotal'", TextView.class);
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
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    // Id ll_load_fail is stored in the field ll_fail.
    target.ll_fail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'll_fail'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ZCSearchActivity target = this.target;
    // A second unbind throws. The local copy keeps the activity reachable while its fields are
    // being nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.edt_search = null;
    target.iv_clear = null;
    target.tv_search = null;
    target.ry_goods = null;
    target.history_listView = null;
    target.ll_delete_history = null;
    target.ll_history = null;
    target.imgCart = null;
    target.tvCountTotal = null;
    target.show_cart = null;
    target.tvCost = null;
    target.tvSubmit = null;
    target.bottom = null;
    target.tv_fail = null;
    target.ll_fail = null;
    target.mainLayout = null;

    // Listeners are removed after the activity fields are nulled. These views are still held here,
    // which is why the fields above exist.
    clearView.setOnClickListener(null);
    clearView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
    showCartView.setOnClickListener(null);
    showCartView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

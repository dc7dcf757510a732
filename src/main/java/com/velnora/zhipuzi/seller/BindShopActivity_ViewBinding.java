/*
 * Connects BindShopActivity's annotated fields and click handler to views under a given root view,
 * and later undoes that. The constructor looks up each view by id, assigns six fields, and routes
 * clicks on ll_shop, bt_save and bt_exit to the activity's onClick. It keeps those three views so
 * unbind can remove their listeners. unbind clears the fields and listeners and may run only once.
 */
package com.velnora.zhipuzi.seller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class BindShopActivity_ViewBinding implements Unbinder {
  private BindShopActivity target;

  private View viewLlShop;

  private View viewBtSave;

  private View viewBtExit;

  public BindShopActivity_ViewBinding(final BindShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'll_shop' and method 'onClick'");
    target.ll_shop = Utils.castView(view, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    viewLlShop = view;
    // Clicks pass through a debouncing listener, which drops clicks that arrive before the first
    // one is handled, and then reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onClick'");
    target.bt_save = Utils.castView(view, R.id.bt_save, "field 'bt_save'", Button.class);
    viewBtSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_erro = Utils.findRequiredViewAsType(source, R.id.ll_erro, "field 'll_erro'", LinearLayout.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    // bt_exit has no field in the activity, only a click handler, so the view is kept here only to
    // detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.bt_exit, "method 'onClick'");
    viewBtExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindShopActivity target = this.target;
    // A second call throws here, because the first call sets target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ll_shop = null;
    target.tv_shop = null;
    target.bt_save = null;
    target.ll_erro = null;
    target.ll_info = null;

    viewLlShop.setOnClickListener(null);
    viewLlShop = null;
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
    viewBtExit.setOnClickListener(null);
    viewBtExit = null;
  }
}

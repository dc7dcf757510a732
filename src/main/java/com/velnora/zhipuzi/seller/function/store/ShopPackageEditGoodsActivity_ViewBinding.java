/*
 * Binds the activity's toolbar, attribute container, scroll view and add button from the inflated
 * layout. It routes add-button clicks to the activity's onClick through a debouncing listener.
 * unbind clears those references and the click listener, and it works only once per binding.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopPackageEditGoodsActivity_ViewBinding implements Unbinder {
  private ShopPackageEditGoodsActivity target;

  private View addAttributeView;

  public ShopPackageEditGoodsActivity_ViewBinding(final ShopPackageEditGoodsActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing or has the wrong type, naming the
    // field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_attribute, "field 'tvAddAttribute' and method 'onClick'");
    target.tvAddAttribute = Utils.castView(view, R.id.tv_add_attribute, "field 'tvAddAttribute'", TextView.class);
    addAttributeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before
    // passing one on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopPackageEditGoodsActivity target = this.target;
    // A second call throws instead of clearing the references again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.llDefault = null;
    target.scroll = null;
    target.tvAddAttribute = null;

    addAttributeView.setOnClickListener(null);
    addAttributeView = null;
  }
}

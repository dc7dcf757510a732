/*
 * Binds FastChooseActivity's toolbar, search bar, two recycler lists, cart views and checkout bar
 * from the root view into its fields, and sets all eleven back to null on unbind. Only lookups
 * happen here: no adapter, layout manager or listener is set, so configuring the two RecyclerViews
 * is left to the activity after binding.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastChooseActivity_ViewBinding implements Unbinder {
  private FastChooseActivity target;

  public FastChooseActivity_ViewBinding(FastChooseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    // imgCart is bound as a LinearLayout, so code using it can only treat it as a layout, whatever
    // its name suggests.
    target.imgCart = Utils.findRequiredViewAsType(source, R.id.imgCart, "field 'imgCart'", LinearLayout.class);
    // The field tvCountTotal is bound to the view with id tvCount; the names differ, so search by
    // the id when tracing it in the layout.
    target.tvCountTotal = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCountTotal'", TextView.class);
    target.show_cart = Utils.findRequiredViewAsType(source, R.id.show_cart, "field 'show_cart'", RelativeLayout.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FastChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any later unbind call throws IllegalStateException.
    this.target = null;

    target.toolbar = null;
    target.rl_search = null;
    target.rvClassify = null;
    target.rvGoods = null;
    target.imgCart = null;
    target.tvCountTotal = null;
    target.show_cart = null;
    target.tvCost = null;
    target.tvSubmit = null;
    target.bottom = null;
    target.mainLayout = null;
  }
}

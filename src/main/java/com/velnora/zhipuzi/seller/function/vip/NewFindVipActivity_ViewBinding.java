/*
 * Connects NewFindVipActivity to its layout. The constructor looks up each view in source by id,
 * stores it in the activity's fields, and forwards clicks on ll_search_goods, ll_two, tv_add_vip
 * and tv_store_value to onClick. The four clickable views are also kept in private fields, so
 * unbind can remove their listeners and drop every reference.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class NewFindVipActivity_ViewBinding implements Unbinder {
  private NewFindVipActivity target;

  private View searchGoodsView;

  private View twoView;

  private View addVipView;

  private View storeValueView;

  /**
   * Utils.findRequiredView throws when an id is missing from source, and the quoted text names the
   * field or method in that error.
   */
  public NewFindVipActivity_ViewBinding(final NewFindVipActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_search_goods, "field 'mLlSearchGoods' and method 'onClick'");
    target.mLlSearchGoods = Utils.castView(view, R.id.ll_search_goods, "field 'mLlSearchGoods'", TextView.class);
    searchGoodsView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not start two
    // searches or open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", TextView.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // et_phone is only stored and gets no listener; tv_add_vip and tv_store_value below are the
    // reverse, with a listener but no activity field.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_vip, "method 'onClick'");
    addVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_value, "method 'onClick'");
    storeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewFindVipActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlSearchGoods = null;
    target.mLlTwo = null;
    target.et_phone = null;

    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    addVipView.setOnClickListener(null);
    addVipView = null;
    storeValueView.setOnClickListener(null);
    storeValueView = null;
  }
}

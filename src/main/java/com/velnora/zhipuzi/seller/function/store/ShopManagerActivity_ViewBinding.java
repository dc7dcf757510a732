/*
 * Binds ShopManagerActivity's annotated views and click handlers from a source view, and can
 * release them again. The constructor looks up four views by id and stores them in the activity's
 * fields. It also sends clicks on the search row and the add image to target.onClick, and keeps
 * those two views so unbind can detach their listeners later. unbind works only once, because a
 * second call finds target already null and throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopManagerActivity_ViewBinding implements Unbinder {
  private ShopManagerActivity target;

  private View searchShopView;
  private View addImageView;

  public ShopManagerActivity_ViewBinding(final ShopManagerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search_shop, "field 'mLlSearchShop' and method 'onClick'");
    target.mLlSearchShop = Utils.castView(view, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    searchShopView = view;
    // The debouncing listener drops a click that arrives right after the previous one, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onClick'");
    target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind call fails at the check above
    // instead of running twice.
    this.target = null;

    target.mToolbar = null;
    target.mLlSearchShop = null;
    target.mXlistView = null;
    target.mImgAdd = null;

    // Removing the listeners stops the detached views from holding the activity through their
    // click handlers.
    searchShopView.setOnClickListener(null);
    searchShopView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
  }
}

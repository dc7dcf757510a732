/*
 * Binds eleven views of HandleDetailActivity's layout into its fields by id, and unbind clears
 * them again. The activity's fields must keep these names and types. Calls run in a fixed order:
 * construct once with the root view, then unbind once when the views are no longer needed.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class HandleDetailActivity_ViewBinding implements Unbinder {
  private HandleDetailActivity target;

  /**
   * Each required lookup throws if the id is absent under source or the found view is not of the
   * requested class, so any layout this activity uses must contain all eleven ids.
   */
  public HandleDetailActivity_ViewBinding(HandleDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_tabel = Utils.findRequiredViewAsType(source, R.id.tv_tabel, "field 'tv_tabel'", TextView.class);
    target.tv_handle_time = Utils.findRequiredViewAsType(source, R.id.tv_handle_time, "field 'tv_handle_time'", TextView.class);
    target.tv_customer_info = Utils.findRequiredViewAsType(source, R.id.tv_customer_info, "field 'tv_customer_info'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.ll_else_info = Utils.findRequiredViewAsType(source, R.id.ll_else_info, "field 'll_else_info'", LinearLayout.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    // The field is named lv_goods but the lookup uses the id lv_goods_list; the id decides which
    // view is found.
    target.lv_goods = Utils.findRequiredViewAsType(source, R.id.lv_goods_list, "field 'lv_goods'", SwipeMenuListView.class);
    target.tv_total_tips = Utils.findRequiredViewAsType(source, R.id.tv_total_tips, "field 'tv_total_tips'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.mLlConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'mLlConfirm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HandleDetailActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_tabel = null;
    target.tv_handle_time = null;
    target.tv_customer_info = null;
    target.tv_note = null;
    target.ll_else_info = null;
    target.ll_menu = null;
    target.lv_goods = null;
    target.tv_total_tips = null;
    target.tv_total_price = null;
    target.mLlConfirm = null;
  }
}

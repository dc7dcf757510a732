/*
 * Copies the order-list screen's toolbar, its two trade-amount text views and its pull-to-refresh
 * list from the inflated view tree into the activity's fields, and clears them on unbind. The
 * constructor must run first, and unbind is valid once after it.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ScanCashierOrderListActivity_ViewBinding implements Unbinder {
   private ScanCashierOrderListActivity target;

   public ScanCashierOrderListActivity_ViewBinding(ScanCashierOrderListActivity target, View source) {
      this.target = target;
      // Each lookup fails with the quoted field name in its message if the id is missing or the
      // view has a different class, so the layout and field types must agree.
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
      target.tv_day_trade_money = Utils.findRequiredViewAsType(source, R.id.tv_day_trade_money, "field 'tv_day_trade_money'", TextView.class);
      target.tv_month_trade_money = Utils.findRequiredViewAsType(source, R.id.tv_month_trade_money, "field 'tv_month_trade_money'", TextView.class);
      target.listView_cashier_order = Utils.findRequiredViewAsType(source, R.id.listView_cashier_order, "field 'listView_cashier_order'", PullToRefreshListView.class);
   }

   @Override
   public void unbind() {
      ScanCashierOrderListActivity target = this.target;
      // A second unbind finds target already null and throws, so a binding can be released only
      // once.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.toolbar = null;
         target.tv_day_trade_money = null;
         target.tv_month_trade_money = null;
         target.listView_cashier_order = null;
      }
   }
}

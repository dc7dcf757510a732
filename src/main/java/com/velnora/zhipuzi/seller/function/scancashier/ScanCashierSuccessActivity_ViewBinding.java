/*
 * Copies the payment-success screen's toolbar, six receipt text views and print button from the
 * inflated view tree into the activity's fields, and nulls them all on unbind. Fields are filled
 * only in the constructor, which must run before the activity uses any of these views.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ScanCashierSuccessActivity_ViewBinding implements Unbinder {
   private ScanCashierSuccessActivity target;

   public ScanCashierSuccessActivity_ViewBinding(ScanCashierSuccessActivity target, View source) {
      this.target = target;
      // Each lookup fails with the quoted field name if the id is missing from the layout or the
      // view's class does not match, so renaming a layout id means changing it here too.
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
      target.tv_cashier_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_cashier_pay_type, "field 'tv_cashier_pay_type'", TextView.class);
      target.tv_cashier_money = Utils.findRequiredViewAsType(source, R.id.tv_cashier_money, "field 'tv_cashier_money'", TextView.class);
      target.tv_cashier_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_cashier_shop_name, "field 'tv_cashier_shop_name'", TextView.class);
      target.tv_operator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tv_operator'", TextView.class);
      target.tv_cashier_time = Utils.findRequiredViewAsType(source, R.id.tv_cashier_time, "field 'tv_cashier_time'", TextView.class);
      target.tv_cashier_order = Utils.findRequiredViewAsType(source, R.id.tv_cashier_order, "field 'tv_cashier_order'", TextView.class);
      target.btn_cashier_print = Utils.findRequiredViewAsType(source, R.id.btn_cashier_print, "field 'btn_cashier_print'", Button.class);
   }

   @Override
   public void unbind() {
      ScanCashierSuccessActivity target = this.target;
      // A null target means unbind already ran. Calling it again throws rather than clearing
      // twice.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.toolbar = null;
         target.tv_cashier_pay_type = null;
         target.tv_cashier_money = null;
         target.tv_cashier_shop_name = null;
         target.tv_operator = null;
         target.tv_cashier_time = null;
         target.tv_cashier_order = null;
         target.btn_cashier_print = null;
      }
   }
}

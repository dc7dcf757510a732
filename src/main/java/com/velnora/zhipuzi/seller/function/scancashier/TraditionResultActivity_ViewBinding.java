/*
 * Copies the payment-result screen's amount texts, pay-type icon, print and back views from the
 * inflated view tree into the activity's fields, and nulls them on unbind so the activity no
 * longer holds the views.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class TraditionResultActivity_ViewBinding implements Unbinder {
   private TraditionResultActivity target;

   public TraditionResultActivity_ViewBinding(TraditionResultActivity target, View source) {
      this.target = target;
      // Each lookup fails, naming the quoted field, when the id is missing or the view class
      // differs from the declared type.
      target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
      target.tv_info1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tv_info1'", TextView.class);
      target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
      target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
      target.tv_print_data = Utils.findRequiredViewAsType(source, R.id.tv_print_data, "field 'tv_print_data'", TextView.class);
      target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
   }

   @Override
   public void unbind() {
      TraditionResultActivity target = this.target;
      // Unbinding twice throws, since the first call nulled target before clearing the fields.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tv_value = null;
         target.tv_info1 = null;
         target.iv_type = null;
         target.tv_value2 = null;
         target.tv_print_data = null;
         target.tv_back = null;
      }
   }
}

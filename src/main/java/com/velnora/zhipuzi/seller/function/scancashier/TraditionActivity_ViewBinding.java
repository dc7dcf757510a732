/*
 * Copies the scan screen's camera preview, scan overlay and three text views from the inflated
 * view tree into the activity's fields, and releases them on unbind.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.view.ScanView;

import com.velnora.zhipuzi.seller.R;

public class TraditionActivity_ViewBinding implements Unbinder {
   private TraditionActivity target;

   public TraditionActivity_ViewBinding(TraditionActivity target, View source) {
      this.target = target;
      // A missing id or a view of the wrong class fails with the quoted field name in the message.
      target.cp = Utils.findRequiredViewAsType(source, R.id.cp, "field 'cp'", CameraPreview.class);
      target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScanView.class);
      target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
      target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
      target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
   }

   @Override
   public void unbind() {
      TraditionActivity target = this.target;
      // Repeated unbind throws, because the first call has already cleared target.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.cp = null;
         target.sv = null;
         target.tv_value = null;
         target.tv_value2 = null;
         target.tv_back = null;
      }
   }
}

/*
 * Shows the result of a payment on a full-screen page and can send it to a printer service.
 * initData reads the payment record from the "data" extra and prepares a receiver for
 * "action_traditon_value". initView fills and flips the views. The receiver is registered only
 * while the screen is resumed. When that broadcast arrives, the screen closes. The print and back
 * taps are routed through onClick.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.HardwareUtils;

public class TraditionResultActivity extends BaseActivity {
   /**
    * Null if the launching intent had no "data" extra. The view fill and printing both skip their
    * work in that case.
    */
   private PublicFormatBean2.PublicInfo2 info;
   private IntentFilter intentFilter;
   @BindView(R.id.iv_type)
   ImageView iv_type;
   private TraditionResultActivity.TraditionValueReceiver receiver;
   @BindView(R.id.tv_back)
   TextView tv_back;
   @BindView(R.id.tv_info1)
   TextView tv_info1;
   @BindView(R.id.tv_print_data)
   TextView tv_print_data;
   @BindView(R.id.tv_value)
   TextView tv_value;
   @BindView(R.id.tv_value2)
   TextView tv_value2;

   @Override
   public void initData() {
      // The filter and receiver are built even with no record, because onResume and onPause use
      // them on every visit.
      if(this.getIntent() != null) {
         this.info = (PublicFormatBean2.PublicInfo2)this.getIntent().getSerializableExtra("data");
      }

      this.intentFilter = new IntentFilter();
      this.intentFilter.addAction("action_traditon_value");
      this.receiver = new TraditionResultActivity.TraditionValueReceiver();
   }

   @Override
   public void initView() {
      // Window features must be requested before setContentView, or the platform throws.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.setContentView(R.layout.activity_traditon_result);
      ButterKnife.bind(this);
      // Flip these views upside down and mirrored
      this.tv_value.setScaleX(-1.0F);
      this.tv_value.setScaleY(-1.0F);
      this.tv_info1.setScaleX(-1.0F);
      this.tv_info1.setScaleY(-1.0F);
      this.iv_type.setScaleX(-1.0F);
      this.iv_type.setScaleY(-1.0F);
      // Both taps go to this activity's onClick, which tells them apart by view id.
      this.tv_print_data.setOnClickListener(this);
      this.tv_back.setOnClickListener(this);
      // initView fills the views only if initData has already stored the record.
      if(this.info != null) {
         this.tv_value.setText("￥" + this.info.value);
         this.tv_value2.setText("￥" + this.info.value);
         String payType = this.info.zhifu_type;
         // The icon is chosen by matching text inside the pay-type string, and the first match
         // wins. A string matching none of the three keeps the layout's default image.
         if(payType.contains("微信")) {
            this.iv_type.setImageResource(R.mipmap.icon_wxzf);
         } else if(payType.contains("支付宝")) {
            this.iv_type.setImageResource(R.mipmap.icon_zfb);
         } else if(payType.contains("会员余额")) {
            this.iv_type.setImageResource(R.mipmap.icon_hyk);
         }
      }

   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // Any id other than the print and back views falls through to the early return and is
      // ignored.
      if(id != R.id.tv_print_data) {
         if(id != R.id.tv_back) {
            return;
         }

         this.finish();
      } else {
         if(this.info != null) {
            // Pick the print service that fits this device
            Intent intent;
            // The same service choice is made as on the success screen. Devices of the USB-printer
            // type get USBGpService. A SIMCOM "V7" model gets NineSiPrintService unless
            // "is_use_ninesi_print" is false. HDX hardware gets USBGpService unless
            // "is_use_usb_print" is false. Everything else gets PrinterService.
            if(HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
               if(Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                  if(BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)) {
                     intent = new Intent(this, NineSiPrintService.class);
                  } else {
                     intent = new Intent(this, PrinterService.class);
                  }
               } else if(HardwareUtils.IsHDX()) {
                  if(BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                     intent = new Intent(this, USBGpService.class);
                  } else {
                     intent = new Intent(this, PrinterService.class);
                  }
               } else {
                  intent = new Intent(this, PrinterService.class);
               }
            } else {
               intent = new Intent(this, USBGpService.class);
            }

            // The receiving service reads the record from the "info" extra under this action.
            intent.setAction("action_print_scan_cashier");
            intent.putExtra("info", this.info);
            this.startService(intent);
         }

      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onPause() {
      super.onPause();
      // This unregister pairs with the register in onResume, so the receiver is held only between
      // resume and pause and is never left registered after pause.
      this.unregisterReceiver(this.receiver);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Because registration happens on every resume, a broadcast sent while the screen is paused
      // is missed and does not close it.
      this.registerReceiver(this.receiver, this.intentFilter);
   }

   // Closes this screen when the tradition value broadcast arrives
   private class TraditionValueReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         // The action match ignores case and also checks for null, so an intent with no action is
         // ignored rather than throwing.
         if(intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("action_traditon_value")) {
            TraditionResultActivity.this.finish();
         }

      }
   }
}

/*
 * Shows a finished scan-to-pay receipt and sends it to a printer service. initView binds the
 * views, reads the payment record from the "data" extra and fills the amount, order number, pay
 * type, shop, time and operator fields. It then starts a print service straight away. The print
 * button repeats the same print using the same service choice. Both print paths choose a service
 * from the hardware type, the build model and manufacturer, and two preference flags, then send
 * the record under the action "action_print_scan_cashier" with the extra "info".
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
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
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ScanCashierSuccessActivity extends BaseActivity {
   @BindView(R.id.btn_cashier_print)
   Button btn_cashier_print;
   /**
    * Payment record from the launching intent, or null if it was absent. It gates the text fill,
    * the automatic print and the button print.
    */
   private PublicFormatBean2.PublicInfo2 cashierInfo;
   @BindView(R.id.toolbar)
   CustomToolbar toolbar;
   @BindView(R.id.tv_cashier_money)
   TextView tv_cashier_money;
   @BindView(R.id.tv_cashier_order)
   TextView tv_cashier_order;
   @BindView(R.id.tv_cashier_pay_type)
   TextView tv_cashier_pay_type;
   @BindView(R.id.tv_cashier_shop_name)
   TextView tv_cashier_shop_name;
   @BindView(R.id.tv_cashier_time)
   TextView tv_cashier_time;
   @BindView(R.id.tv_operator)
   TextView tv_operator;

   @Override
   public void initData() {
   }

   @Override
   public void initView() {
      this.setContentView(R.layout.activity_scan_cashier_success);
      ButterKnife.bind(this);
      this.toolbar.setTitleText("扫码收款");
      this.toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
         @Override
         public void onBackClick() {
            ScanCashierSuccessActivity.this.finish();
         }

         @Override
         public void onMenuClick() {
         }
      });
      // The listener reads cashierInfo when it is clicked, not when it is set up, so it sees the
      // value assigned a few lines below.
      this.btn_cashier_print.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // With no record, a click does nothing and starts no service.
            if(ScanCashierSuccessActivity.this.cashierInfo != null) {
               // Pick the print service that fits this device
               Intent intent;
               // Devices of the USB-printer type always get USBGpService. Other devices go through
               // the model checks, which lower-case both sides. For example, a device whose model
               // is "XV7" and whose maker is "SIMCOM", with no saved preference, gets
               // NineSiPrintService because the flag defaults to true.
               if(HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
                  if(Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                     if(BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)) {
                        intent = new Intent(ScanCashierSuccessActivity.this, NineSiPrintService.class);
                     } else {
                        intent = new Intent(ScanCashierSuccessActivity.this, PrinterService.class);
                     }
                  } else if(HardwareUtils.IsHDX()) {
                     if(BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                        intent = new Intent(ScanCashierSuccessActivity.this, USBGpService.class);
                     } else {
                        intent = new Intent(ScanCashierSuccessActivity.this, PrinterService.class);
                     }
                  } else {
                     intent = new Intent(ScanCashierSuccessActivity.this, PrinterService.class);
                  }
               } else {
                  intent = new Intent(ScanCashierSuccessActivity.this, USBGpService.class);
               }

               // The action and the "info" extra are what the chosen service receives, and the
               // same pair is used on all three services.
               intent.setAction("action_print_scan_cashier");
               intent.putExtra("info", ScanCashierSuccessActivity.this.cashierInfo);
               ScanCashierSuccessActivity.this.startService(intent);
            }

         }
      });
      // This is read after the click listener is wired but before any text is set. A missing extra
      // leaves the views at their layout defaults.
      this.cashierInfo = (PublicFormatBean2.PublicInfo2)this.getIntent().getSerializableExtra("data");
      if(this.cashierInfo != null) {
         // The amount is shown exactly as stored, after the currency sign, with no formatting.
         this.tv_cashier_money.setText("￥" + this.cashierInfo.value);
         this.tv_cashier_order.setText(this.cashierInfo.out_trade_no);
         this.tv_cashier_pay_type.setText(this.cashierInfo.zhifu_type);
         this.tv_cashier_shop_name.setText(this.cashierInfo.shop_name);
         this.tv_cashier_time.setText(this.cashierInfo.complete_time);
         // The operator is the saved "username" preference, or empty if none was saved.
         String operatorName = BaseApplication.getPrefs().getString("username", "");
         this.tv_operator.setText(operatorName);
      }

      // Print the receipt right away
      Intent printIntent;
      // This automatic print follows the same branch order and preference defaults as the button,
      // so opening the screen and then pressing print sends the record twice.
      if(this.cashierInfo != null) {
         if(HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
            if(Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
               if(BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)) {
                  printIntent = new Intent(this, NineSiPrintService.class);
               } else {
                  printIntent = new Intent(this, PrinterService.class);
               }
            } else if(HardwareUtils.IsHDX()) {
               if(BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                  printIntent = new Intent(this, USBGpService.class);
               } else {
                  printIntent = new Intent(this, PrinterService.class);
               }
            } else {
               printIntent = new Intent(this, PrinterService.class);
            }
         } else {
            printIntent = new Intent(this, USBGpService.class);
         }

         printIntent.setAction("action_print_scan_cashier");
         printIntent.putExtra("info", this.cashierInfo);
         this.startService(printIntent);
      }

   }

   /**
    * Clicks are handled by the listeners set in initView, so this inherited handler is left empty.
    */
   @Override
   public void onClick(View view) {
   }
}

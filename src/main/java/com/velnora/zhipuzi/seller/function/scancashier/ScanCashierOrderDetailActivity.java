/*
 * Shows one scan-cashier payment order and lets the cashier reprint it. initView inflates the
 * layout, binds the views and wires the back and print buttons. initData then requests the order
 * detail with the stored username and password and the id passed in the launching intent. The
 * reply reaches the shared callback under request code 11, where Gson parses it into orderInfo.
 * That object fills the text fields and the pay-type icon and makes the detail block visible. The
 * print button hands orderInfo to a printer service chosen from the device type and two stored
 * preferences.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScanCashierOrderDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.img_pay_type)
    ImageView img_pay_type;
    @BindView(R.id.tv_cashier_pay_name)
    TextView tv_cashier_pay_name;
    @BindView(R.id.tv_cashier_money)
    TextView tv_cashier_money;
    @BindView(R.id.tv_cashier_shop_name)
    TextView tv_cashier_shop_name;
    @BindView(R.id.tv_cashier_time)
    TextView tv_cashier_time;
    @BindView(R.id.tv_cashier_order)
    TextView tv_cashier_order;
    @BindView(R.id.btn_cashier_print)
    Button btn_cashier_print;
    @BindView(R.id.ll_order_detail)
    LinearLayout ll_order_detail;

    /**
     * Both credentials are read from preferences on each detail load and sent as plain request
     * parameters.
     */
    private String username;
    private String password;

    private MessageDialog loadingDialog;
    /**
     * Set only by a detail response whose data is present. Until then it is null, so a print
     * started before the reply arrives sends a null info extra.
     */
    private PublicFormatBean2.PublicInfo2 orderInfo;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        loadOrderDetail();
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_scan_cashier_order_detail);
        // Binding must follow setContentView, because the generated binder looks up each required
        // view in the inflated layout and fails when one is missing.
        ButterKnife.bind(this);

        toolbar.setTitleText("订单详情");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        btn_cashier_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every branch below assigns an intent, so startSrv is never null when the action
                // is set.
                Intent startSrv = null;
                if (HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER)
                {
                    // Both sides are lowercased, so the match ignores case. For example, a
                    // non-USB-printer device whose model contains v7 and whose maker contains
                    // simcom gets NineSiPrintService, or PrinterService when is_use_ninesi_print
                    // is stored as false.
                    if (android.os.Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && android.os.Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                        boolean is_use_ninesi = BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true);
                        if (is_use_ninesi) {
                            startSrv = new Intent(ScanCashierOrderDetailActivity.this, NineSiPrintService.class);
                        } else {
                            startSrv = new Intent(ScanCashierOrderDetailActivity.this, PrinterService.class);
                        }
                    }
                    else if (HardwareUtils.IsHDX()) {
                        // On HDX devices the USB service is the default. The preference has to be
                        // stored as false to fall back to PrinterService.
                        boolean is_use_usb = BaseApplication.getPrefs().getBoolean("is_use_usb_print", true);
                        if (is_use_usb) {
                            startSrv = new Intent(ScanCashierOrderDetailActivity.this, USBGpService.class);
                        } else {
                            startSrv = new Intent(ScanCashierOrderDetailActivity.this, PrinterService.class);
                        }
                    } else {
                        startSrv = new Intent(ScanCashierOrderDetailActivity.this, PrinterService.class);
                    }

                } else {
                    // A device reporting the USB printer type always goes to USBGpService,
                    // whatever either preference holds.
                    startSrv = new Intent(ScanCashierOrderDetailActivity.this, USBGpService.class);
                }

                // Every branch uses the same action and the same extra key, so switching service
                // does not change what is sent.
                startSrv.setAction("action_print_scan_cashier_detail");
                startSrv.putExtra("info", orderInfo);
                startService(startSrv);

            }
        });



    }


    /**
     * Collects the parameters of every detail load. putAll overwrites keys of the same name, so
     * the map holds the latest values.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        username = BaseApplication.getPrefs().getString("username", "");
        password = BaseApplication.getPrefs().getString("password", "");
        // The list screen puts the tapped order's id under this key. A launch without it puts null
        // into the request map.
        String id = getIntent().getStringExtra("id");

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("id", id);
        params.put("url", HttpUrl.SAO_MA_APY_ORDER_DETAIL);

        requestParams.putAll(params);
        // The map actually sent is the one GetRequest2.old builds from params, not params itself.
        HashMap<String, String> pp = GetRequest2.old(params);

        // Request code 11 comes back as the what argument of onJsonResponse, which is how the
        // callback tells this reply apart.
        OkhttpUtils.getInstance().excuteOnUiThread(10, pp, HttpUrl.SAO_MA_APY_ORDER_DETAIL, callback, 11, ScanCashierOrderDetailActivity.this);

    }

    /**
     * Every hook dismisses loadingDialog when it is set; only onJsonResponse changes what the
     * screen shows.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onFailure(Call call, int what, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject rootJson, int what) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }


        @Override
        public void onRetry(int what) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject rootJson, int what) {
            switch (what) {
                case 11: {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // The whole JSON object is reparsed with Gson. Only data is read, and no error
                    // code is checked here.
                    PublicFormatBean2 publicFormatBean2 = new com.google.gson.Gson().fromJson(rootJson.toString(), PublicFormatBean2.class);
                    // A reply with null data leaves orderInfo, the fields and the detail block's
                    // visibility as they were.
                    if (publicFormatBean2.data != null) {

                        orderInfo = publicFormatBean2.data;

                        // The amount is shown as sent, with only the yuan sign prefixed; for
                        // example, 12.50 becomes ￥12.50.
                        tv_cashier_money.setText("￥" + orderInfo.value);
                        tv_cashier_order.setText(orderInfo.out_trade_no);
                        tv_cashier_time.setText(orderInfo.complete_time);
                        tv_cashier_pay_name.setText(orderInfo.zhifu_type);
                        tv_cashier_shop_name.setText(orderInfo.shop_name);
                        // Substring checks run in order and the first match wins. A type that
                        // matches none keeps the icon the layout set, as does a missing
                        // zhifu_type.
                        if (orderInfo.zhifu_type == null) {
                            // keep the layout icon
                        } else if (orderInfo.zhifu_type.contains("微信")) {
                            img_pay_type.setImageResource(R.mipmap.detail_weixin);
                        } else if (orderInfo.zhifu_type.contains("支付宝")) {
                            img_pay_type.setImageResource(R.mipmap.order_alipay);
                        } else if (orderInfo.zhifu_type.contains("会员余额")) {
                            img_pay_type.setImageResource(R.mipmap.icon_huiyuan);
                        } else if (orderInfo.zhifu_type.contains("刷卡支付")) {
                            img_pay_type.setImageResource(R.mipmap.icon_yinghangka);
                        }
                        // The block is shown only after all fields and the icon have been set.
                        ll_order_detail.setVisibility(View.VISIBLE);
                    }
                    break;

                }
            }


        }

        @Override
        public void onObjectFailure(Object obj, int what, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };

}

/*
 * Takes a party size from staff and gets a queue number for the shop, then prints a ticket.
 * initData reads shopId and shopName from the launching intent. The confirm button checks the
 * input and calls requestTakeNumber, which posts the shop id and party size under request code 1.
 * The response supplies the queue number, waiting count and QR code URL, which startPrintService
 * sends to a print service chosen by the device.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.booking.BookingDetailActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomNumberInputView2;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TakeNumModeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.scan)
    CustomNumberInputView2 inputView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private MessageDialog loadingDialog;
    private String shopId;
    private String shopName;
    /**
     * Each request copies its shop_id and num into this map, so the entries always hold the latest
     * submission.
     */
    private Map<String, String> submittedParams = new HashMap<String, String>();

    /**
     * Picks the print service in this order. A USB-printer device type uses USBGpService. A SIMCOM
     * V7 uses NineSiPrintService unless the is_use_ninesi_print preference is false. An HDX device
     * uses USBGpService unless is_use_usb_print is false. Anything else uses PrinterService, and
     * both preferences default to true.
     */
    private void startPrintService(String queueNo, String waiting_num, String info_qrcode_url, String shopName) {
        Intent intent;
        // device type 5 always prints over USB
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            intent = new Intent(getCurrentActivity(), USBGpService.class);
        }
        else {
            // Both checks are case-insensitive substring matches, so any model name containing
            // "v7" from a manufacturer containing "simcom" qualifies.
            if (android.os.Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && android.os.Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())){
                if (BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)){
                    intent = new Intent(getCurrentActivity(), NineSiPrintService.class);
                }
                else{
                    intent = new Intent(getCurrentActivity(), PrinterService.class);
                }
            }
            else {

                if (HardwareUtils.IsHDX()){
                    if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)){
                        intent = new Intent(getCurrentActivity(), USBGpService.class);
                    }
                    else{
                        intent = new Intent(getCurrentActivity(), PrinterService.class);
                    }
                }
                else {
                    intent = new Intent(getCurrentActivity(), PrinterService.class);
                }
            }
        }

        // Every service gets the same action and extras keys, so all three must read queue_no,
        // waiting_num, code and shopName.
        intent.setAction("action_print_lineup_order");
        intent.putExtra("queue_no", queueNo);
        intent.putExtra("waiting_num", waiting_num);
        intent.putExtra("code", info_qrcode_url);
        intent.putExtra("shopName", shopName);
        startService(intent);
    }

    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onJsonResponse(JSONObject jsonResponse, int what) {

            // Only code 1 is ever sent, so this is the only branch: close the dialog, show a
            // toast, parse the ticket data and print.
            if (what == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIUtils.showToastSafe("取号成功！");
                com.google.gson.Gson gson = new com.google.gson.Gson();
                final PublicFormatBean2 publicFormatBean = gson.fromJson(jsonResponse.toString(), PublicFormatBean2.class);
                startPrintService(publicFormatBean.data.queue_no, publicFormatBean.data.waiting_num, publicFormatBean.data.info_qrcode_url, shopName);
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonSuccess, int what) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int what, Exception error) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int what, Exception error) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int what) {

            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // A retry signal closes the dialog and opens BookingDetailActivity.
            startActivity(new Intent(getCurrentActivity(), BookingDetailActivity.class));
        }
    };

    private void requestTakeNumber() {
        // Each call builds a new dialog and replaces the field, so the callbacks only close the
        // newest one.
        loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("shop_id", shopId);
        // The party size is the trimmed text of tv_value, which the number input view fills.
        params.put("num", tv_value.getText().toString().trim());
        submittedParams.putAll(params);
        HashMap<String, String> newParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, newParams, HttpUrl.inline, requestCallback, 1, this);
    }

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shopId");
        shopName = getIntent().getStringExtra("shopName");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_take_number);
        ButterKnife.bind(this);
        mToolbar.setTitleText("取号");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        SpannableString ss = new SpannableString("请输入就餐人数");
        // The true flag sets the hint size in dip, so the hint text is 15 dip whatever the screen
        // density.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_value.setHint(new SpannedString(ss));
        inputView.setNumberTextView(tv_value);
        inputView.setNumberInputViewListener(new CustomNumberInputView2.PeopleNumberInputListener() {
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty value or one that parses to zero (for example "0" or "0.0") stops with
                // a toast, and parseDouble throws on text that is not a number.
                if (TextUtils.isEmpty(tv_value.getText().toString())) {
                    UIUtils.showToastSafe("请输入就餐人数");
                    return;
                }
                if (Double.parseDouble(tv_value.getText().toString()) == 0) {
                    UIUtils.showToastSafe("就餐人数不能为0");
                    return;
                }

                // The double-click check runs after validation, so rapid taps on bad input still
                // show the toasts.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }

                requestTakeNumber();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * Charges an amount at a shop till and reports the result. The amount is typed on the on-screen
 * keypad into tv_value or arrives as a byte frame from a serial port. It can be charged by
 * scanning a customer's payment code, scanning a member QR code, reading a member card over NFC or
 * a card reader, or passing the amount by intent to an external payment app. Every HTTP request
 * made with excuteOnUiThread here reports back to requestCallback, which switches on the action id
 * sent with the request to show a toast, open ScanCashierSuccessActivity or start the next step.
 * When a code-scan payment comes back with status "password", pollRunnable asks the server for the
 * order status every 5 seconds until it succeeds, the order is cancelled or the activity is
 * destroyed. Shared fields such as outTradeNo, cardUid and requestInProgress are written by one
 * step and read by a later one, so the order of these callbacks matters.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.welberia.tec.modelbus.SerialPortNative.SerialPortUtil;
import com.sunmi.pay.usdk.aidl.bean.CardInfo;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardCallback;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ScanCashierRequest;
import com.velnora.zhipuzi.seller.function.other.RapidCashActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.HexDump;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.SunmiUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomNumberInputView;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import androidx.core.content.ContextCompat;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the serial-port data listener so that onDataReceive can turn byte frames carrying a
 * price into the displayed amount.
 */
public class ScanCashierActivity extends BaseActivity implements SerialPortUtil.OnDataReceiveListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.scan_cashier_customNumberInputView)
    CustomNumberInputView inputView;
    /**
     * Confirmation dialog opened from the right button of payingDialog; its confirm button stops
     * polling and cancels the order.
     */
    private Dialog cancelDialog;
    /**
     * Dialog shown while a code-scan payment waits in status "password"; the poll success message
     * and the cancel confirmation both close it.
     */
    private Dialog payingDialog;
    /**
     * initData reads the credentials from preferences, and startPay reads them again before every
     * payment; every request body built here includes them.
     */
    private String username;
    private String password;
    /**
     * Order number of the current pending payment, taken from the reply to action 18 or 17 when
     * its status is "password"; pollRunnable and updateOrderStatus read it later.
     */
    private String outTradeNo;

    /**
     * startPay creates a fresh dialog for each payment, and every requestCallback method dismisses
     * whichever one is current.
     */
    private MessageDialog loadingDialog;
    /**
     * Shown by showCameraPermissionTip only while camera permission is missing; the scanner
     * callbacks close it once permission is granted or denied.
     */
    private Dialog permissionDialog;
    /**
     * onNfcTagDiscovered acts on a tag only while this dialog is showing, so a card tapped before
     * the card option is chosen triggers no payment.
     */
    private AlertDialog cardDialog;

    private Tag nfcTag;
    /**
     * Card UID after HexDump.hex2Change, written by the NFC path or by the card-reader callback
     * and read when the card payment is sent with action 16.
     */
    private String cardUid;
    /**
     * Written on the serial callback thread by onDataReceive and read on the main thread when
     * uiHandler gets message 2.
     */
    private String amountText;
    /**
     * Always prints two decimal places, for example 5.5 becomes "5.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Runs on the main looper, so the serial listener and the card-reader binder callback can
     * affect views through it. Message 2 copies amountText into tv_value, and message 3 starts a
     * card payment with the UID stored in cardUid.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2:
                    tv_value.setText(amountText);
                    break;
                case 3: {
                    // Only the stored value "0", compared without case, blocks the member feature.
                    // If the preference is absent, the default given here is returned, which is
                    // not "0", so payment goes ahead.
                    if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                        UIUtils.showToastSafe("尚未开通此功能");
                        return;
                    }

                    // Pays with the card UID alone, with pay type "4" and action 16, so the reply
                    // is handled by the same case as the NFC paths.
                    startPay("4", "", "", cardUid, "", 16);
                }
                break;
            }
        }
    };
    /**
     * One callback shared by every request in this screen; the actionId passed with each request
     * decides which branch handles it. The failure-style methods only close the loading dialog and
     * release requestInProgress; onJsonResponse does the real work.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onRetry(int actionId) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // requestInProgress is set by the member QR lookup (action 19), whose success then
            // sends action 16. So only these two ids release it here, and a failed lookup or
            // payment lets the next scan try again.
            if (actionId == 16 || actionId == 19) {
                requestInProgress = false;
            }

            // After the loading dialog closes, a retry response sends the user to LoginActivity.
            Intent intent = new Intent(ScanCashierActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFailure(Call request, int actionId, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (actionId == 16 || actionId == 19) {
                requestInProgress = false;
            }

        }

        @Override
        public void onJsonSuccess(JSONObject response, int actionId) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (actionId == 16 || actionId == 19) {
                requestInProgress = false;
            }
        }

        // Each case parses the reply with Gson into PublicFormatBean2 and reads its data part,
        // then branches on status.
        @Override
        public void onJsonResponse(JSONObject response, int actionId) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            switch (actionId) {
                case 16:
                    // Cleared before parsing, so the guard is released even if parsing the reply
                    // throws.
                    requestInProgress = false;//重置
                    PublicFormatBean2.PublicInfo2 info16 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class).data;
                    if (info16.status.equals("success")) {
                        Intent intent16 = new Intent(ScanCashierActivity.this, ScanCashierSuccessActivity.class);
                        intent16.putExtra("data", info16);
                        startActivity(intent16);
                    } else if (info16.status.equals("fail")) {
                        // The server message "系统异常" is replaced by a QR-code error toast; any
                        // other failure message is shown as sent.
                        if (info16.message.equals("系统异常")) {
                            UIUtils.showToastSafe("二维码有误");
                        } else {
                            UIUtils.showToastSafe(info16.message);
                        }
                    }
                    // The amount is cleared after each reply, whatever its status, so the next
                    // sale starts from an empty field.
                    tv_value.setText("");
                    break;
                case 18:
                    PublicFormatBean2.PublicInfo2 info18 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class).data;
                    if (info18.status.equals("success")) {
                        UIUtils.showToastSafe("支付成功");
                        Intent intent18 = new Intent(ScanCashierActivity.this, ScanCashierSuccessActivity.class);
                        intent18.putExtra("data", info18);
                        startActivity(intent18);
                    } else if (info18.status.equals("password")) {
                        outTradeNo = info18.out_trade_no;
                        showPayingDialog(outTradeNo);
                        statusHandler.post(pollRunnable);
                    } else if (info18.status.equals("fail")) {
                        if (info18.message.equals("系统异常")) {
                            UIUtils.showToastSafe("二维码有误");
                        } else {
                            UIUtils.showToastSafe(info18.message);
                        }
                    }
                    tv_value.setText("");
                    break;
                case 17:
                    PublicFormatBean2.PublicInfo2 info17 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class).data;
                    // Action 17 comes from the card button on P1 hardware, and only a "password"
                    // reply passes the order on to startSunmiPayment. This case leaves tv_value as
                    // it is, which matters because startSunmiPayment reads the amount back from
                    // tv_value.
                    if (info17.status.equals("password")) {
                        outTradeNo = info17.out_trade_no;
                        startSunmiPayment(outTradeNo);
                    } else if (info17.status.equals("fail")) {
                        UIUtils.showToastSafe("收银失败！");
                    }
                    break;
                case 19:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Action 19 is the member lookup: its card number and weixin_password become
                    // the member_card and keyword of the action 16 payment. requestInProgress
                    // stays true until the action 16 reply clears it, so a second scan cannot
                    // start another lookup in between.
                    PublicFormatBean2 bean19 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    cardNo = bean19.data.card_no;
                    String weixin_password = bean19.data.weixin_password;

                    if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                        UIUtils.showToastSafe("尚未开通此功能");
                        // No action 16 request follows when the feature is off, so the guard has
                        // to be released here.
                        requestInProgress = false;
                        return;
                    }

                    startPay("4", "", cardNo, "", weixin_password, 16);
                    break;
                case 20:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Action 20 is the reply to updateOrderStatus after the external payment app
                    // reports back; the failing status checked here is "failed".
                    PublicFormatBean2.PublicInfo2 info20 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class).data;
                    if (info20.status.equals("success")) {
                        UIUtils.showToastSafe("支付成功！");
                        Intent intent20 = new Intent(ScanCashierActivity.this, ScanCashierSuccessActivity.class);
                        intent20.putExtra("data", info20);
                        startActivity(intent20);
                    } else if (info20.status.equals("failed")) {
                        UIUtils.showToastSafe("支付失败！");
                    }
                    tv_value.setText("");
                    break;
                case 21:
                    PublicFormatBean2.PublicInfo2 info21 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class).data;
                    if (info21.status.equals("success")) {
                        UIUtils.showToastSafe("支付成功");
                        Intent intent21 = new Intent(ScanCashierActivity.this, ScanCashierSuccessActivity.class);
                        intent21.putExtra("data", info21);
                        startActivity(intent21);
                    } else if (info21.status.equals("fail")) {
                        if (info21.message.equals("系统异常")) {
                            UIUtils.showToastSafe("二维码有误");
                        } else {
                            UIUtils.showToastSafe(info21.message);
                        }
                    }
                    tv_value.setText("");
                    break;
                // Action 15 is the reply to cancelOrder.
                case 15:
                    PublicFormatBean2.PublicInfo2 info15 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class).data;
                    if (info15.status.equals("success")) {
                        UIUtils.showToastSafe("取消订单成功");
                    } else if (info15.status.equals("fail")) {
                        UIUtils.showToastSafe("取消订单失败");
                    }
                    tv_value.setText("");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int actionId, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (actionId == 16 || actionId == 19) {
                requestInProgress = false;
            }
        }
    };


    /**
     * Receives the result broadcast of the external payment app started by startSunmiPayment.
     * resultCode 0 reports "SUCCESS" and -1 reports "FAILED" to the server; other codes are
     * ignored. A broadcast without a resultCode extra reads as -1 and is treated as a failure.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sunmi.payment.L3.RESULT")) {
                int resultCode = intent.getIntExtra("resultCode", -1);
                Bundle extras = intent.getExtras();
                System.out.println("测试：：" + extras.toString());
                switch (resultCode) {
                    case 0:
                        // 支付成功
                        updateOrderStatus("SUCCESS");
                        break;
                    case -1:
                        // 支付失败
                        UIUtils.showToastSafe("支付失败：" + intent.getStringExtra("errorMsg"));
                        updateOrderStatus("FAILED");
                        break;
                }
            }
        }
    };

    /**
     * Set only by the member QR scan callbacks before they send the lookup, and cleared by the
     * replies to actions 16 and 19, or directly when the feature is off.
     */
    private boolean requestInProgress = false; // 请求整体的重复控制标志
    /**
     * Main-looper handler with three jobs: pollRunnable uses it as its timer, pollRunnable locks
     * on it, and it receives message 14, which carries the raw JSON of a successful status reply
     * from the network thread.
     */
    Handler statusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 14:
                    // success
                    if (payingDialog != null) {
                        payingDialog.dismiss();
                    }
                    // The message holds the raw response string, so it is parsed again here on the
                    // main thread before the success screen is opened.
                    PublicFormatBean2.PublicInfo2 info = new com.google.gson.Gson().fromJson((String) msg.obj, PublicFormatBean2.class).data;
                    if (info.status.equals("success")) {
                        UIUtils.showToastSafe("支付成功");
                        Intent intent = new Intent(ScanCashierActivity.this, ScanCashierSuccessActivity.class);
                        intent.putExtra("data", info);
                        startActivity(intent);
                    }
            }
        }
    };
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Each run sends one order-status request with a timeout of 5 and schedules the next run 5000
     * ms later, whatever the reply. Polling therefore goes on until removeCallbacks is called: on
     * success, on cancel confirmation, or in onDestroy.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (statusHandler) {
                Map map = new HashMap();
                map.put("username", username);
                map.put("password", password);
                map.put("out_trade_no", outTradeNo);
                map.put("url", HttpUrl.SAO_MA_APY_ORDER_STATUS);
                requestParams.putAll(map);
                HashMap<String, String> requestParams = GetRequest2.old(map);
                // The tag is the activity's string plus ":waitrunnable", which lets the success
                // branch and onDestroy cancel a status request that is still in flight.
                OkhttpUtils.getInstance().getTimeRequestCall(5, requestParams, HttpUrl.SAO_MA_APY_ORDER_STATUS, ScanCashierActivity.this + ":waitrunnable").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call request, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String responseStr = response.body().string();
                            MyLogUtils.printf(1, "SendRequestToServicer", responseStr);
                            JSONObject obj = new JSONObject(responseStr);
                            // Only errcode 0 with status "success" stops polling. Any other status
                            // or errcode, a network failure or a parse exception leaves the
                            // schedule running.
                            if (obj.getInt("errcode") == 0) {//请求成功
                                JSONObject data = obj.getJSONObject("data");
                                String status = data.getString("status");
                                if (status.equalsIgnoreCase("success")) {
                                    OkhttpUtils.getInstance().cancelTag(ScanCashierActivity.this + ":waitrunnable");
                                    // This runs on the network callback thread, so views are not
                                    // touched here; the raw response goes to statusHandler as
                                    // message 14 to be handled on the main thread.
                                    statusHandler.removeCallbacks(pollRunnable);
                                    Message msg = Message.obtain();
                                    msg.obj = responseStr;
                                    msg.what = 14;
                                    statusHandler.sendMessage(msg);
                                }
                            }
                        } catch (Exception e) {
                            MyLogUtils.printf(1, "SendRequestToServicer", e.toString());
                        }
                    }
                });
                // The next run is posted at the end of this run rather than when the reply
                // arrives, so requests go out about every 5 seconds even if earlier replies are
                // still pending.
                statusHandler.postDelayed(pollRunnable, 5000);
            }
        }
    };

    private String cardNo;

    /**
     * Reads the stored credentials and registers payResultReceiver; onDestroy unregisters it, so
     * the two must stay paired.
     */
    @Override
    public void initData() {
        username = BaseApplication.getPrefs().getString("username", "");
        password = BaseApplication.getPrefs().getString("password", "");
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("sunmi.payment.L3.RESULT");
        // The result comes from the Sunmi payment app, so the receiver stays open to other apps;
        // from Android 14 registering it without saying so throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, filter);
        }

    }

    /**
     * Inflates and binds the layout, then sets up the toolbar, the amount hint, the three keypad
     * payment routes and the card button.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_scan_cashier);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快速收银");
        mToolbar.setImageViewMenuIcon(R.mipmap.icon_dingdanjilu);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                startActivity(new Intent(ScanCashierActivity.this, RapidCashActivity.class));
            }
        });
        SpannableString ss = new SpannableString("输入金额");
        // 35 in device-independent pixels, applied only to the hint text "输入金额" and not to the
        // typed amount.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(35, true);
        ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_value.setHint(new SpannedString(ss));
        inputView = findViewById(R.id.scan_cashier_customNumberInputView);
        // The keypad writes digits into tv_value, and startPay and startSunmiPayment later read
        // the amount from that view.
        inputView.setNumberTextView(tv_value);
        inputView.setNumberInputViewListener(new CustomNumberInputView.AmountNumberInputListener() {

            // First checks the amount. An empty string is rejected, "0" or "0.00" parses to 0 and
            // is rejected, and text like "1.2.3" makes parseFloat throw, which the catch turns
            // into the bad-amount toast. Then, with isNFC_support or on P1 hardware, the cashier
            // picks member QR or card in showPayTypeDialog; otherwise the camera opens straight to
            // the member QR flow.
            @Override
            public void onConfirm(String number) {
                try {
                    if (StringUtils.isEmpty(number)) {
                        UIUtils.showToastSafe("请输入金额");
                        return;
                    } else if (Float.parseFloat(number) == 0) {
                        UIUtils.showToastSafe("金额不能为0");
                        return;
                    }
                    if (isNFC_support) {
                        if (!"0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                            showPayTypeDialog();
                        } else {
                            UIUtils.showToastSafe("尚未开通此功能");
                        }
                    } else {
                        if (HardwareUtils.IsP1()) {
                            if (!"0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                                showPayTypeDialog();
                            } else {
                                UIUtils.showToastSafe("尚未开通此功能");
                            }

                        } else {
                            if (!"0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                                QrConfig qrConfig = new QrConfig.Builder()
                                        .setShowDes(false)//是否显示扫码布局下面的描述，该描述文本为下面那个setDes设置的文本
                                        .setShowLight(true)//显示手电筒按钮
                                        .setShowTitle(true)//显示Title
                                        .setShowAlbum(true)//显示从相册选择按钮
                                        .setCornerColor(0xff33b55f)//设置扫描框四个角的颜色
                                        .setLineColor(0xff33b55f)//设置扫描线的颜色
                                        .setLineSpeed(3000)//设置扫描线的运动速度，单位：毫秒
                                        .setScanType(3)//设置扫码类型
                                        .setScanViewType(1)//设置扫描框类型
                                        .setTitleText("扫描二维码")//设置Tilte的文字
                                        .setTitleBackgroudColor(Color.WHITE)//设置Title背景颜色
                                        .setTitleTextColor(0xff484848)//设置Title文字颜色
                                        .create();
                                // The tip dialog opens before the scanner asks for permission, and
                                // the scanner's granted or denied callback closes it.
                                showCameraPermissionTip();
                                QrManager.getInstance().init(qrConfig).startScan(ScanCashierActivity.this, new QrManager.OnScanResultCallback() {
                                    @Override
                                    public void onScanSuccess(String result) {
                                        //扫描结果为会员二维码，去查询会员
                                        if (!requestInProgress) {
                                            requestInProgress = true;
                                            Map map = new HashMap();
                                            map.put("username", username);
                                            map.put("password", password);

                                            map.put("keyword", result);
                                            map.put("type", "3");
                                            map.put("url", HttpUrl.membercheckUrl);
                                            HashMap<String, String> requestParams = GetRequest2.old(map);
                                            // The lookup uses a timeout of 10 instead of the 30
                                            // used for payments; its reply is action 19, which
                                            // then pays with action 16.
                                            OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.membercheckUrl, requestCallback, 19, ScanCashierActivity.this);
                                        }
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        dismissPermissionDialog();
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        dismissPermissionDialog();
                                    }
                                });
                            } else {
                                UIUtils.showToastSafe("尚未开通此功能");
                            }

                        }
                    }
                } catch (Exception e) {
                    UIUtils.showToastSafe("金额有误，请重新输入！");
                }
            }

            // Scans a code and pays with pay type "10", passing the scanned text as keyword; the
            // reply is handled as action 21. This path has no requestInProgress guard.
            @Override
            public void onCardPay(String number) {
                try {
                    if (StringUtils.isEmpty(number)) {
                        UIUtils.showToastSafe("请输入金额");
                        return;
                    } else if (Float.parseFloat(number) == 0) {
                        UIUtils.showToastSafe("金额不能为0");
                        return;
                    }
                    QrConfig qrConfig = new QrConfig.Builder()
                            .setShowDes(false)//是否显示扫码布局下面的描述，该描述文本为下面那个setDes设置的文本
                            .setShowLight(true)//显示手电筒按钮
                            .setShowTitle(true)//显示Title
                            .setShowAlbum(true)//显示从相册选择按钮
                            .setCornerColor(0xff33b55f)//设置扫描框四个角的颜色
                            .setLineColor(0xff33b55f)//设置扫描线的颜色
                            .setLineSpeed(3000)//设置扫描线的运动速度，单位：毫秒
                            .setScanType(3)//设置扫码类型
                            .setScanViewType(1)//设置扫描框类型
                            .setTitleText("扫描二维码")//设置Tilte的文字
                            .setTitleBackgroudColor(Color.WHITE)//设置Title背景颜色
                            .setTitleTextColor(0xff484848)//设置Title文字颜色
                            .create();
                    showCameraPermissionTip();
                    QrManager.getInstance().init(qrConfig).startScan(ScanCashierActivity.this, new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String result) {
                            //用扫描结果发起支付
                            startPay("10", "", "", "", result, 21);

                        }

                        @Override
                        public void onPermissionDenied() {
                            dismissPermissionDialog();
                        }

                        @Override
                        public void onPermissionGranted() {
                            dismissPermissionDialog();
                        }
                    });
                } catch (Exception e) {
                    UIUtils.showToastSafe("金额有误，请重新输入！");
                }
            }

            // Scans the customer's payment code and sends it as auth_code with pay type "7". The
            // action 18 reply may end at once, or enter polling when its status is "password".
            @Override
            public void onWeixinPay(String number) {
                try {
                    if (StringUtils.isEmpty(number)) {
                        UIUtils.showToastSafe("请输入金额");
                        return;
                    } else if (Float.parseFloat(number) == 0) {
                        UIUtils.showToastSafe("金额不能为0");
                        return;
                    }
                    //打开扫一扫
                    QrConfig qrConfig = new QrConfig.Builder()
                            .setShowDes(false)//是否显示扫码布局下面的描述，该描述文本为下面那个setDes设置的文本
                            .setShowLight(true)//显示手电筒按钮
                            .setShowTitle(true)//显示Title
                            .setShowAlbum(true)//显示从相册选择按钮
                            .setCornerColor(0xff33b55f)//设置扫描框四个角的颜色
                            .setLineColor(0xff33b55f)//设置扫描线的颜色
                            .setLineSpeed(3000)//设置扫描线的运动速度，单位：毫秒
                            .setScanType(3)//设置扫码类型
                            .setScanViewType(1)//设置扫描框类型
                            .setTitleText("扫描二维码")//设置Tilte的文字
                            .setTitleBackgroudColor(Color.WHITE)//设置Title背景颜色
                            .setTitleTextColor(0xff484848)//设置Title文字颜色
                            .create();
                    showCameraPermissionTip();
                    QrManager.getInstance().init(qrConfig).startScan(ScanCashierActivity.this, new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String result) {
                            //用扫描到的付款码发起支付
                            startPay("7", result, "", "", "", 18);
                        }

                        @Override
                        public void onPermissionDenied() {
                            dismissPermissionDialog();
                        }

                        @Override
                        public void onPermissionGranted() {
                            dismissPermissionDialog();
                        }
                    });
                } catch (Exception e) {
                    UIUtils.showToastSafe("金额有误，请重新输入！");
                }
            }
        });
        // The card button is shown only on P1 or HDX hardware, with a label that depends on which
        // one it is.
        if (HardwareUtils.IsP1() || HardwareUtils.IsHDX()) {
            if (HardwareUtils.IsP1()) {
                ((TextView) findViewById(R.id.tv_card_pay)).setText("银行卡支付");
            } else {
                ((TextView) findViewById(R.id.tv_card_pay)).setText("自动收款");
            }
            findViewById(R.id.tv_card_pay).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_card_pay).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_card_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On P1 the amount in tv_value is checked and charged through action 17, which
                // hands the order to the external payment app. On any other device the button
                // opens FixedAmountCashierActivity instead.
                if (HardwareUtils.IsP1()) {
                    if (TextUtils.isEmpty(tv_value.getText().toString())) {
                        UIUtils.showToastSafe("请输入金额");
                    } else if (Double.parseDouble(tv_value.getText().toString()) != 0) {
                        startPay("3", "", "", "", "", 17);
                    } else {
                        UIUtils.showToastSafe("金额不能为0");
                    }
                } else {
                    startActivity(new Intent(ScanCashierActivity.this, FixedAmountCashierActivity.class));
                }
            }
        });
    }

    /**
     * Shared entry point for every server-side payment. It opens a new loading dialog, re-reads
     * the credentials, takes the trimmed amount from tv_value and posts with a timeout of 30.
     * Callers fill only the arguments their route uses and pass "" for the rest; for example, an
     * NFC card without a payload calls startPay("4", "", "", uid, "", 16). actionId only chooses
     * which requestCallback case handles the reply.
     */
    private void startPay(String payType, String auth_code, String member_card, String cardUid, String keyword, int actionId) {
        loadingDialog = new MessageDialog(ScanCashierActivity.this, R.style.transparentDialog2, "正在支付中...");
        loadingDialog.show();
        username = BaseApplication.getPrefs().getString("username", "");
        password = BaseApplication.getPrefs().getString("password", "");
        String amount = tv_value.getText().toString().trim();
        HashMap<String, String> map = ScanCashierRequest.getPayRequest(username, password, HttpUrl.SAO_MA_PAY, amount, payType, auth_code, member_card, cardUid, keyword);
        OkhttpUtils.getInstance().excuteOnUiThread(30, map, HttpUrl.SAO_MA_PAY, requestCallback, actionId, this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The reply comes back as action 15, which shows a cancel success or failure toast and clears
     * the amount.
     */
    private void cancelOrder(String out_trade_no) {// 当前是取消扫码支付订单
        HashMap<String, String> requestParams = ScanCashierRequest.getCancelOrderRequest(username, password, HttpUrl.SAO_MA_APY_ORDER_CANCEL, out_trade_no);
        OkhttpUtils.getInstance().excuteOnUiThread(30, requestParams, HttpUrl.SAO_MA_APY_ORDER_CANCEL, requestCallback, 15, this);
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * The confirm button stops polling before the cancel request goes out, so no further status
     * request is scheduled for the order being cancelled. The other button closes only this dialog
     * and leaves the waiting dialog and polling as they are.
     */
    private void showCancelConfirmDialog(final String out_trade_no) {
        View mView = UIUtils.inflate(R.layout.dialog_template);
        cancelDialog = DialogUtils.centerDialog2(this, mView);
        TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
        TextView tv_left = (TextView) mView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) mView.findViewById(R.id.tv_right);
        TextView tv_content = (TextView) mView.findViewById(R.id.tv_content);
        tv_left.setText("是，确认取消");
        tv_right.setText("否，等待顾客支付");
        tv_title.setText("温馨提示");
        tv_content.setText("请确认顾客已停止支付后再取消订单");
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusHandler.removeCallbacks(pollRunnable);
                cancelOrder(out_trade_no);
                cancelDialog.cancel();
                payingDialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.cancel();
            }
        });
        cancelDialog.show();
    }

    /**
     * Does nothing if camera permission is already granted. Otherwise the tip cannot be dismissed
     * by touch or back, so it stays until a scanner callback calls dismissPermissionDialog.
     */
    private void showCameraPermissionTip() {
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasCameraPermission) {
            View mView = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tv_info = (TextView) mView.findViewById(R.id.tv_info);
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tv_des = (TextView) mView.findViewById(R.id.tv_des);
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, mView);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * Starts the external payment app with the "sunmi.payment.L3" action, passing outTradeNo as
     * transId and the package name as appId. The result does not come back through this call; it
     * arrives later as the broadcast handled by payResultReceiver.
     */
    private void startSunmiPayment(String outTradeNo) {
        Intent intent = new Intent();
        intent.setAction("sunmi.payment.L3");
        /***************交易类型*****************/
        intent.putExtra("transType", 0);

        intent.putExtra("paymentType", 0);

        /***************金额*****************/
        // 单位为分
        double amount = Double.valueOf(Double.parseDouble(tv_value.getText().toString().trim()));
        // The amount is sent in fen, so yuan is multiplied by 100 and rounded rather than
        // truncated: 0.29 * 100 is 28.999999999999996 in double arithmetic, which a cast would
        // make 28 while Math.round gives 29.
        intent.putExtra("amount", Math.round(amount * 100));

        /***************原交易凭证号*****************/
        intent.putExtra("oriVoucherNo", "");

        /**************原交易参考号*****************/
        intent.putExtra("oriReferenceNo", "");

        /**************订单识别号*****************/
        intent.putExtra("transId", outTradeNo);

        /***************是否打印小票*****************/
        intent.putExtra("isPrintTicket", true);

        /****************应用Id******************/
        intent.putExtra("appId", getPackageName());
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        startActivity(intent);
    }

    /**
     * Reports the external app's result for outTradeNo to the server. The reply is action 20,
     * which shows the success screen or a failure toast.
     */
    private void updateOrderStatus(String status) {
        Map map = new HashMap();
        map.put("username", username);
        map.put("password", password);
        map.put("out_trade_no", outTradeNo);
        map.put("new_status", status);
        map.put("url", HttpUrl.change_saomashouyin_order);
        requestParams.putAll(map);
        HashMap<String, String> requestParams = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(30, requestParams, HttpUrl.change_saomashouyin_order, requestCallback, 20, this);
    }

    /**
     * Only tech-discovered NFC intents are handled; any other new intent is ignored here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            onNfcTagDiscovered(intent);
        }
    }

    /**
     * Converts the tag ID to hex with HexDump and then with hex2Change, and stores the result in
     * cardUid even when no dialog is open. While cardDialog is showing, an NdefFormatable tag is
     * charged by UID, while an Ndef tag is passed to readNdefPayload, which may add a card number
     * from its payload. A tag reporting neither tech is also charged by UID. Any exception, such
     * as a missing tag extra, gives the re-tap toast.
     */
    public void onNfcTagDiscovered(Intent intent) {
        try {
            nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            //id 是 设备硬件唯一字段
            byte[] id = nfcTag.getId();
            for (int i = 0; i < id.length; i++) {
                System.out.println("测试：" + id[i]);
            }
            String cardID = HexDump.toHexString(id);
            String cardNoString = cardID;
            System.out.println("测试：" + cardNoString);
            cardUid = HexDump.hex2Change(cardNoString);
            String[] techList = nfcTag.getTechList();
            boolean haveMifareUltralight = false;
            if (cardDialog != null && cardDialog.isShowing()) {
                for (int i = 0; i < techList.length; i++) {
                    if (techList[i].equals(NdefFormatable.class.getName())) {
                        haveMifareUltralight = true;
                        NdefFormatable.get(nfcTag);
                        if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                            UIUtils.showToastSafe("尚未开通此功能");
                        } else {
                            startPay("4", "", "", cardUid, "", 16);
                        }
                        cardDialog.dismiss();
                    } else if (techList[i].equals(Ndef.class.getName())) {
                        readNdefPayload(intent, cardUid);
                        haveMifareUltralight = true;
                    }
                }
                if (!haveMifareUltralight) {
                    if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                        UIUtils.showToastSafe("尚未开通此功能");
                    } else {
                        startPay("4", "", "", cardUid, "", 16);

                    }
                    cardDialog.dismiss();
                }
            }

        } catch (Exception e) {
            UIUtils.showToastSafe("卡片读取错误，请重刷！");
        }
    }

    /**
     * Reads the first record of the first NDEF message. A payload that splits on "\n" into exactly
     * two non-empty parts sends its first part as member_card along with the UID. For example,
     * "A123\nxyz" pays with member_card "A123". "A123" alone, or "A123\n" (split drops the
     * trailing empty part), leaves one part, so only the UID is sent. On success the method
     * returns before the error toast; an exception falls through to the read-error tip, and a null
     * intent to the card-left tip.
     */
    public void readNdefPayload(Intent intent, String cardUid) {
        String errorTip;
        if (intent != null) {
            errorTip = "卡片读取错误，请重刷！";
            try {
                Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
                // 记录，每个NDEF消息允许有多个“记录”；卡内没有NDEF消息时同空记录，按卡片UID支付
                NdefRecord record = rawMessages == null || rawMessages.length == 0 ? null : ((NdefMessage) rawMessages[0]).getRecords()[0];
                if (record == null || record.getPayload().length == 0) {
                    if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                        UIUtils.showToastSafe("尚未开通此功能");
                    } else {
                        startPay("4", "", "", cardUid, "", 16);
                    }
                } else {
                    // Decodes the payload bytes with the platform's default charset.
                    String s = new String(record.getPayload());
                    String[] keywords = s.split("\n");
                    if (keywords.length == 2) {
                        if (!TextUtils.isEmpty(keywords[0]) && !TextUtils.isEmpty(keywords[1])) {
                            String cardNo = keywords[0];
                            if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                                UIUtils.showToastSafe("尚未开通此功能");
                            } else {
                                startPay("4", "", cardNo, cardUid, "", 16);
                            }
                        } else {
                            if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                                UIUtils.showToastSafe("尚未开通此功能");
                            } else {
                                startPay("4", "", "", cardUid, "", 16);
                            }
                        }
                    } else {
                        if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                            UIUtils.showToastSafe("尚未开通此功能");
                        } else {
                            startPay("4", "", "", cardUid, "", 16);
                        }
                    }
                }
                cardDialog.dismiss();
                return;
            } catch (Exception e) {
                // 读取失败，提示重刷
            }
        } else {
            // 卡片已离开
            errorTip = "卡片离开，请重刷";
        }
        UIUtils.showToastSafe(errorTip);
    }

    /**
     * Offers two member routes. The QR option runs the same guarded lookup as the direct scan in
     * onConfirm, with reply action 19. The card option opens showCardReaderDialog, which lets NFC
     * taps through.
     */
    public void showPayTypeDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_cashier_pay_selected, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.create();
        alertDialog.setView(dialogView);
        builder.create();

        dialogView.findViewById(R.id.ll_pay_vipscan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                QrConfig qrConfig = new QrConfig.Builder()
                        .setShowDes(false)//是否显示扫码布局下面的描述，该描述文本为下面那个setDes设置的文本
                        .setShowLight(true)//显示手电筒按钮
                        .setShowTitle(true)//显示Title
                        .setShowAlbum(true)//显示从相册选择按钮
                        .setCornerColor(0xff33b55f)//设置扫描框四个角的颜色
                        .setLineColor(0xff33b55f)//设置扫描线的颜色
                        .setLineSpeed(3000)//设置扫描线的运动速度，单位：毫秒
                        .setScanType(3)//设置扫码类型
                        .setScanViewType(1)//设置扫描框类型
                        .setTitleText("扫描二维码")//设置Tilte的文字
                        .setTitleBackgroudColor(Color.WHITE)//设置Title背景颜色
                        .setTitleTextColor(0xff484848)//设置Title文字颜色
                        .create();
                showCameraPermissionTip();
                QrManager.getInstance().init(qrConfig).startScan(ScanCashierActivity.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        //这里拿到扫描的结果，拿到用户扫描的会员二维码
                        if (!requestInProgress) {
                            requestInProgress = true;
                            Map map = new HashMap();
                            map.put("username", username);
                            map.put("password", password);

                            map.put("keyword", result);
                            map.put("type", "3");
                            map.put("url", HttpUrl.membercheckUrl);
                            // Also copies the lookup parameters into the requestParams field,
                            // while the request itself uses the local map built by
                            // GetRequest2.old.
                            requestParams.putAll(map);
                            HashMap<String, String> requestParams = GetRequest2.old(map);
                            OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.membercheckUrl, requestCallback, 19, ScanCashierActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }
                });

            }
        });
        dialogView.findViewById(R.id.ll_pay_vipcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                showCardReaderDialog();
            }
        });
        alertDialog.show();
    }

    /**
     * Assigning cardDialog here is what makes onNfcTagDiscovered act on taps. On P1 hardware it
     * also connects the card reader through SunmiUtils; that AIDL callback runs on a binder
     * thread, so it stores the UID and posts message 3 to uiHandler instead of calling startPay
     * directly.
     */
    public void showCardReaderDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_show_sancard, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        cardDialog = builder.create();
        cardDialog.setView(dialogView);
        builder.create();

        if (HardwareUtils.IsP1())
            SunmiUtils.getInstance().Conncect(this, new ReadCardCallback.Stub() {
                @Override
                public void onCardDetected(CardInfo cardInfo) throws RemoteException {
                    UIUtils.showToastSafe(HexDump.hex2Change(cardInfo.uuid));
                    cardUid = HexDump.hex2Change(cardInfo.uuid);
                    uiHandler.sendEmptyMessage(3);
                    cardDialog.dismiss();
                }

                @Override
                public void onError(int i, String s) throws RemoteException {
                    Log.e("wl", "链接失败" + s + ":" + i);
                }

                @Override
                public void onStartCheckCard() throws RemoteException {
                    Log.e("wl", "链接check");
                }
            });
        cardDialog.show();
    }

    /**
     * The left button only hides the dialog while polling goes on in the background and can still
     * open the success screen. The right button asks for confirmation before cancelling the order.
     */
    public void showPayingDialog(final String out_trade_no) {
        View mView = UIUtils.inflate(R.layout.dialog_template);
        payingDialog = DialogUtils.centerDialog2(this, mView);
        TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
        TextView tv_left = (TextView) mView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) mView.findViewById(R.id.tv_right);
        TextView tv_content = (TextView) mView.findViewById(R.id.tv_content);
        tv_right.setText("取消支付");
        tv_title.setText("温馨提示");
        tv_content.setText("用户正在支付中");
        tv_left.setOnClickListener(new View.OnClickListener() {
            //隐藏，等待
            @Override
            public void onClick(View v) {
                payingDialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelConfirmDialog(out_trade_no);
            }
        });
        payingDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels any status request still in flight and removes queued poll runs, so no poll or
     * message 14 arrives after the activity is gone. It then closes the loading dialog,
     * unregisters the receiver registered in initData, and closes the card reader on P1.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkhttpUtils.getInstance().cancelTag(this + ":waitrunnable");

        statusHandler.removeCallbacks(pollRunnable);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
        if (HardwareUtils.IsP1()) {
            SunmiUtils.getInstance().Close();
        }
    }

    /**
     * Holds serial bytes across calls until a whole frame has arrived; receiveCount is the number
     * of valid bytes at its start.
     */
    private byte[] receiveBuffer = new byte[520];
    private int receiveCount = 0;

    /**
     * Expects a frame made of the start marker 0x1b 0x51 0x41, then ASCII digits and '.', then the
     * end byte 0x0d. For example, 0x1b 0x51 0x41 '1' '2' '.' '5' 0x0d gives "12.5", which is shown
     * as "12.50". This runs on the serial listener's thread, so the view update goes through
     * uiHandler message 2.
     */
    @Override
    public void onDataReceive(byte[] buffer, int size) {

        // If the new chunk would overflow the 520-byte buffer, the bytes gathered so far are
        // dropped and the chunk is written from offset 0.
        if (receiveCount + size > receiveBuffer.length) {
            receiveCount = 0;
        }
        System.arraycopy(buffer, 0, receiveBuffer, receiveCount, size);
        receiveCount += size;

        // Fewer than 4 bytes cannot hold both the 3-byte start marker and the end byte, so it
        // waits for more data.
        if (receiveCount < 4) {
            return;
        }
        boolean flag = true;
        int startIndex = 0;
        int endIndex = 0;
        for (startIndex = 0; startIndex < receiveCount - 2; startIndex++) {
            if (receiveBuffer[startIndex] == 0x1b && receiveBuffer[startIndex + 1] == 0x51 && receiveBuffer[startIndex + 2] == 0x41) {
                break;
            }
        }
        // 未找到起始标记
        if (startIndex >= receiveCount - 2) {
            // With no start marker found, only the last two bytes are kept, because a marker can
            // be split across chunks. For example, a chunk ending 0x1b 0x51 followed by one
            // beginning 0x41 still matches on the next call.
            System.arraycopy(receiveBuffer, receiveCount - 2, receiveBuffer, 0, 2);
            receiveCount = 2;
            return;
        }
        // Searches from the marker for the end byte. If none is found, flag ends false and the
        // method returns without consuming the buffer, so the next chunk is appended and the
        // search runs again.
        for (endIndex = startIndex; endIndex < receiveCount; endIndex++) {
            if (receiveBuffer[endIndex] == 0x0d) {
                flag = true;
                break;
            } else {
                flag = false;
            }
        }

        if (!flag)
            return;

        String diliverDataString = "";
        // Skips the three marker bytes and rebuilds the number as text: '.' is kept, and any other
        // byte has 0x30 subtracted, so '7' (0x37) adds "7".
        for (int i = startIndex + 3; i < endIndex; i++) {

            if (receiveBuffer[i] == '.') {
                diliverDataString += ".";
            } else {
                diliverDataString += (receiveBuffer[i] - 0x30);
            }
        }
        // Prefixes a 0 to a leading point, so ".5" becomes "0.5" and is formatted as "0.50".
        if (diliverDataString.startsWith("."))
            diliverDataString = 0 + diliverDataString;

        // After a complete frame the whole buffer is reset, including any bytes that followed the
        // end byte in the same data.
        receiveCount = 0;
        for (int i = 0; i < receiveBuffer.length; i++) {
            receiveBuffer[i] = 0;
        }

        try {
            // A string that is not a valid number, such as an empty one from a frame with no
            // digits, throws here and is ignored, so the displayed amount is left as it was.
            double price = Double.parseDouble(diliverDataString);

            amountText = decimalFormat.format(price);
            uiHandler.sendEmptyMessage(2);
            UIUtils.showToastSafe(decimalFormat.format(price));
        } catch (Exception e) {
            // 金额解析失败时忽略本次数据
        }
    }
}

/*
 * Runs a cashier screen that charges an amount by a scanned payment code or an NFC card tap. The
 * amount lives as text in tv_value: it comes from the starting intent, from a broadcast, or from
 * key events that BarcodeScannerResolver turns into characters. Camera scans (only on IsHDX
 * devices) and card taps call pay(), which posts the amount with a request id;
 * requestCallback.onJsonResponse switches on that id to open TraditionResultActivity, show a
 * toast, or start pollOrderStatus. A "password" status stores outTradeNo, shows a waiting dialog
 * and polls every 5 s through handler until success, a confirmed cancel or onDestroy. Scanned
 * member codes are first checked on the server, and their reply is paid as a card payment.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.view.ScanView;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ScanCashierRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.BarcodeScannerResolver;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.HexDump;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.ReslutDialog;
import com.velnora.zhipuzi.seller.util.SpeechUtil;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 传统收银
 */

public class TraditionActivity extends BaseActivity {

    /**
     * Plain amount text that pay() and scanCallback read and parse; tv_value2 shows the same value
     * with a "￥" prefix, and every write below updates both together.
     */
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    /**
     * cp and sv start hidden in initView and are shown, started and restarted only when
     * HardwareUtils.IsHDX() is true.
     */
    @BindView(R.id.cp)
    CameraPreview cp;
    @BindView(R.id.sv)
    ScanView sv;
    @BindView(R.id.tv_back)
    TextView tv_back;
    /**
     * Created and loaded only on IsHDX devices; scanCallback plays sample ID 1, the one sample
     * loaded in initView.
     */
    private SoundPool soundPool;
    /**
     * Amount from the starting intent or a ValueReceiver broadcast; handler message 12 copies it
     * into the views. pay() and scanCallback use a local of the same name read from tv_value
     * instead.
     */
    private String amount;
    /**
     * Loaded from prefs in initData and reloaded on each pay(); sent with the member check, cancel
     * and poll requests.
     */
    private String username;
    private String password;
    private IntentFilter intentFilter;
    private ValueReceiver receiver;
    private Dialog dialog;
    private BarcodeScannerResolver barcodeScannerResolver;
    private Dialog passwordDialog;
    private Dialog cancelOrderDialog;
    /**
     * Set from a "password" reply in case 18 and read by each pollOrderStatus run and by a
     * confirmed cancel.
     */
    private String outTradeNo;
    private MessageDialog loadingDialog;
    /**
     * Card number from the member-check reply (case 19), used as cardNumber for the follow-up card
     * payment.
     */
    private String cardNo;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Filled by handleNfcIntent; tagId is the UID converted through HexDump and is sent as
     * uidnumber on card payments.
     */
    private Tag tag;
    private String tagId;

    /**
     * Only tv_back gets this listener (see initView), so a click always finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 网络请求回调
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
        }

        // Network failure: dismisses the loading dialog, restarts the scan overlay and camera with
        // scanCallback on IsHDX devices, then shows the 3-second "收款失败" dialog.
        @Override
        public void onFailure(Call call, int id, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (HardwareUtils.IsHDX()) {
                if (sv != null)
                    sv.startScan();
                if (cp != null) {
                    cp.setScanCallback(scanCallback);
                    cp.start();
                }
            }
            showResultDialog(false);
        }

        // Handled the same way as onFailure: ends with the "收款失败" dialog; successful payment
        // replies are handled in onJsonResponse instead.
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int id) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (HardwareUtils.IsHDX()) {
                if (sv != null)
                    sv.startScan();
                if (cp != null) {
                    cp.setScanCallback(scanCallback);
                    cp.start();
                }
            }
            showResultDialog(false);
        }

        // Dismisses the loading dialog and opens LoginActivity without finishing this screen, so
        // it stays in the back stack.
        @Override
        public void onRetry(int id) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(TraditionActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        // Dispatches on the request id passed to excuteOnUiThread: 15 is the cancel reply, 18 a
        // scanned-code payment, 16 a card payment, 19 a member-code check. Cases that break fall
        // through to the failure dialog at the end; cases that return skip it.
        @Override
        public void onJsonResponse(JSONObject jsonObject, int id) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            PublicFormatBean2.PublicInfo2 data;
            Intent intent;
            switch (id) {
                case 15:
                    // Scanning is restarted before the reply is parsed, so it resumes whatever the
                    // status.
                    if (HardwareUtils.IsHDX()) {
                        if (sv != null)
                            sv.startScan();
                        if (cp != null) {
                            cp.setScanCallback(scanCallback);
                            cp.start();
                        }
                    }
                    Gson gson1 = new Gson();
                    PublicFormatBean2 publicFormatBean2 = gson1.fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    data = publicFormatBean2.data;
                    if (data.status.equals("success")) {
                        UIUtils.showToastSafe("取消订单成功");
                    } else if (data.status.equals("fail")) {
                        UIUtils.showToastSafe("取消订单失败");
                    }
                    break;
                // Scanned-code payment. "success" speaks, opens the result screen with the parsed
                // data and returns. "fail" toasts and breaks to the failure dialog. "password"
                // means the customer still has to confirm, so it shows the waiting dialog and
                // posts the first poll at once. Any other status returns silently.
                case 18:
                    if (HardwareUtils.IsHDX()) {
                        if (sv != null)
                            sv.startScan();
                        if (cp != null) {
                            cp.setScanCallback(scanCallback);
                            cp.start();
                        }
                    }
                    data = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class).data;
                    if (data.status.equals("success")) {
                        SpeechUtil.getInstance(getApplicationContext()).speak("收款成功！");
                        intent = new Intent(TraditionActivity.this, TraditionResultActivity.class);
                        intent.putExtra("data", data);
                        startActivity(intent);
                        return;
                    } else if (data.status.equals("fail")) {
                        // A "系统异常" message is shown to the cashier as "二维码有误"; any other message
                        // is shown as sent.
                        if (data.message.equals("系统异常")) {
                            UIUtils.showToastSafe("二维码有误");
                        } else {
                            UIUtils.showToastSafe(data.message);
                        }
                    } else if (data.status.equals("password")) {
                        //轮询订单状态
                        outTradeNo = data.out_trade_no;
                        showPasswordDialog(outTradeNo);
                        handler.post(pollOrderStatus);
                        return;
                    } else {
                        return;
                    }
                    break;
                // Card payment, also reached after a member check; same handling as case 18 but
                // with no "password" branch, so that status returns silently here.
                case 16:
                    if (HardwareUtils.IsHDX()) {
                        if (sv != null)
                            sv.startScan();
                        if (cp != null) {
                            cp.setScanCallback(scanCallback);
                            cp.start();
                        }
                    }
                    Gson gson = new Gson();
                    publicFormatBean2 = gson.fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    data = publicFormatBean2.data;
                    if (data.status.equals("success")) {
                        SpeechUtil.getInstance(getApplicationContext()).speak("收款成功！");
                        intent = new Intent(TraditionActivity.this, TraditionResultActivity.class);
                        intent.putExtra("data", data);
                        startActivity(intent);
                        return;
                    } else if (data.status.equals("fail")) {
                        if (data.message.equals("系统异常")) {
                            UIUtils.showToastSafe("二维码有误");
                        } else {
                            UIUtils.showToastSafe(data.message);
                        }
                    } else {
                        return;
                    }
                    break;
                // Member-code check reply: card_no and weixin_password feed a type "4" payment
                // with id 16, so its outcome is handled in case 16. pay() opens a new loading
                // dialog.
                case 19:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 publicFormatBean1 = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    cardNo = publicFormatBean1.data.card_no;
                    String weixin_password = publicFormatBean1.data.weixin_password;
                    // 支付方式4，卡号card_no，密码weixin_password
                    pay("4", "", cardNo, "", weixin_password, 16);
                    return;
                default:
                    return;
            }
            // Reached only by break: after any cancel reply (even a successful one) and after a
            // "fail" payment status.
            showResultDialog(false);
        }

        // Object-parse failure ends the same way as onFailure.
        @Override
        public void onObjectFailure(Object response, int id, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (HardwareUtils.IsHDX()) {
                if (sv != null)
                    sv.startScan();
                if (cp != null) {
                    cp.setScanCallback(scanCallback);
                    cp.start();
                }
            }
            showResultDialog(false);
        }
    };

    /**
     * 下单请求
     *
     * @param type
     * @param authCode
     * @param cardNumber
     * @param uidnumber
     * @param weixinPassword
     */
    private void pay(String type, String authCode, String cardNumber, String uidnumber, String weixinPassword, int id) {
        // The amount comes from tv_value, not the amount field. Empty or zero text is rejected
        // before any dialog or request. For example, "0.00" parses to 0 and only toasts, while
        // "12.5" goes on.
        String amount = tv_value.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            UIUtils.showToastSafe("请设置收银金额！");
            return;
        } else if (Double.parseDouble(amount) == 0) {
            UIUtils.showToastSafe("请设置收银金额！");
            return;
        }
        // A new loading dialog replaces the field each call; dispatchKeyEvent checks it to block
        // key input while a payment is pending.
        loadingDialog = new MessageDialog(TraditionActivity.this, R.style.transparentDialog2, "正在支付中...");
        loadingDialog.show();
        username = BaseApplication.getPrefs().getString("username", "");
        password = BaseApplication.getPrefs().getString("password", "");
        // Callers fill only the slots their method needs and pass "" for the rest: scans pass
        // authCode, card taps pass cardNumber and/or uidnumber, member codes pass cardNumber and
        // weixinPassword.
        HashMap<String, String> params = ScanCashierRequest.getPayRequest(username, password, HttpUrl.SAO_MA_PAY, amount, type, authCode, cardNumber, uidnumber, weixinPassword);
        // id comes back unchanged to requestCallback, selecting the onJsonResponse case that
        // handles this reply.
        OkhttpUtils.getInstance().excuteOnUiThread(30, params, HttpUrl.SAO_MA_PAY, requestCallback, id, TraditionActivity.this);
    }

    /**
     * 显示弹框
     *
     * @param b
     */
    private void showResultDialog(boolean b) {
        // b picks the success or failure icon and text; every call here passes false. The dialog
        // is dismissed through handler after 3000 ms, which is why a final copy is captured by the
        // Runnable.
        ReslutDialog reslutDialog;
        if (b) {
            reslutDialog = new ReslutDialog(TraditionActivity.this, R.style.transparentDialog2, R.mipmap.icon_zfcg2, "收款成功");
        } else {
            reslutDialog = new ReslutDialog(TraditionActivity.this, R.style.transparentDialog2, R.mipmap.icon_zfsb2, "收款失败");
        }
        reslutDialog.show();

        final ReslutDialog finalReslutDialog = reslutDialog;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finalReslutDialog.dismiss();
            }
        }, 3000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys are accepted only when dialog is null or not showing and loadingDialog is null or
        // not showing. Otherwise they go to super, so an open dialog receives them.
        boolean shouldEvent = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            shouldEvent = false;
            if (dialog != null && !dialog.isShowing()) {
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    shouldEvent = true;
                }
            } else if (dialog == null) {
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    shouldEvent = true;
                }
            }
            // An accepted DEL on non-empty text drops the last character from both views, e.g.
            // "12.5" becomes "12."; BACK, or a DEL on empty text, falls to super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && shouldEvent) {
                if (!TextUtils.isEmpty(tv_value.getText().toString())) {
                    String s = tv_value.getText().toString();
                    tv_value.setText(s.substring(0, s.length() - 1));
                    tv_value2.setText("￥" + s.substring(0, s.length() - 1));
                    return true;
                }
            }
        } else {
            shouldEvent = false;
            if (dialog != null && !dialog.isShowing()) {
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    shouldEvent = true;
                } else {
                    shouldEvent = false;
                }
            } else if (dialog == null) {
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    shouldEvent = true;
                } else {
                    shouldEvent = false;
                }
            }
            // Every other accepted key is fed to barcodeScannerResolver and consumed, so those
            // keys only build the amount; its listener in initData applies the result.
            if (shouldEvent) {
                barcodeScannerResolver.resolveKeyEvent(event);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {

            // Scan results are acted on only on IsHDX devices, which are the only ones that start
            // the camera. Each result plays the beep and turns the flash off, then gets the same
            // empty or zero amount check as pay().
            if (HardwareUtils.IsHDX()) {
                soundPool.play(1, 1, 1, 0, 0, 1);
                if (cp != null)
                    cp.setFlash(false);
                String amount = tv_value.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    UIUtils.showToastSafe("请设置收款金额！");
                } else if (Double.parseDouble(amount) == 0) {
                    UIUtils.showToastSafe("请设置收款金额！");
                } else {
                    // 0 先校验会员码，1、2、3 直接下单
                    int type = StringUtils.IsWeixinOrAlipay(result);
                    // Code types 1 to 3 are all sent as payment type "7", with the scanned text as
                    // authCode and id 18; types outside 0 to 3 send nothing.
                    String type_str = "7";
                    switch (type) {
                        case 0:
                            // A type 0 code is sent as keyword with type "3" to the member-check
                            // URL, using the credentials loaded in initData; id 19 routes its
                            // reply to the card payment in case 19.
                            Map<String, String> map = new HashMap<>();
                            map.put("username", username);
                            map.put("password", password);
                            map.put("keyword", result);
                            map.put("type", "3");
                            map.put("url", HttpUrl.membercheckUrl);
                            HashMap<String, String> params = GetRequest2.old(map);
                            OkhttpUtils.getInstance().excuteOnUiThread(30, params, HttpUrl.membercheckUrl, requestCallback, 19, TraditionActivity.this);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            pay(type_str, result, "", "", "", 18);
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void initData() {

        // 从本地读取用户名和密码
        username = BaseApplication.getPrefs().getString("username", "");
        password = BaseApplication.getPrefs().getString("password", "");

        // Only the filter and receiver are built here; onResume registers them and onPause
        // unregisters them, so broadcasts update the amount only while the screen is in front.
        intentFilter = new IntentFilter();
        intentFilter.addAction("action_traditon_value");
        receiver = new ValueReceiver();

        barcodeScannerResolver = new BarcodeScannerResolver();
        barcodeScannerResolver.setScanSuccessListener(new BarcodeScannerResolver.OnScanSuccessListener() {
            @Override
            public void onScanSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // Empty text or the "0.00" placeholder is replaced by the first key rather
                    // than appended to, and a leading "." is ignored. For example, "0.00" followed
                    // by "5" gives "5".
                    if (TextUtils.isEmpty(tv_value.getText().toString()) || "0.00".equals(tv_value.getText().toString())) {
                        if (s.equalsIgnoreCase(".")) {
                            return;
                        }

                        tv_value.setText(s);
                        tv_value2.setText("￥" + s);
                    } else {
                        String amount = tv_value.getText().toString();
//------------处理输入小数点问题----start---------------------------
                        if (amount.contains(".")) {//如果之前含有小数点，则不允许输入小数点
                            if (s.equalsIgnoreCase(".")) {
                                return;
                            } else {
                                // Limits the amount to two decimals: "12.3" + "4" gives "12.34";
                                // "12.34" + "5" splits to "34", which has length 2, so the key is
                                // dropped; "12." splits to just ["12"] because Java drops trailing
                                // empty parts, so "5" is appended to give "12.5".
                                String[] strings = amount.split("\\.");
                                if (strings.length > 1) {
                                    if (strings[1].length() >= 2) {
                                        return;
                                    } else {
                                        tv_value.setText(amount + s);
                                        tv_value2.setText("￥" + amount + s);
                                    }
                                } else {
                                    tv_value.setText(amount + s);
                                    tv_value2.setText("￥" + amount + s);
                                }
                            }
                        } else {
                            tv_value.setText(amount + s);
                            tv_value2.setText("￥" + amount + s);
                        }
//------------处理输入小数点问题----end---------------------------
                    }
                }
            }
        });
    }

    /**
     * 接收金额广播，更新显示的金额
     */
    private class ValueReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is stored in the amount field, and the views are updated through handler
            // message 12 on the main looper.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase("action_traditon_value")) {
                    amount = intent.getStringExtra("value");
                    handler.sendEmptyMessage(12);
                }
            }
        }
    }

    /**
     * Runs on the main looper and is used in three ways: to update the UI for messages 12 and 14,
     * to schedule pollOrderStatus and the result-dialog dismissal, and as the lock in
     * pollOrderStatus.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12:
                    tv_value.setText(amount);
                    tv_value2.setText("￥" + amount);
                    break;
                // Sent by pollOrderStatus from an OkHttp callback once the order reports
                // "success"; it closes the waiting dialog, restarts scanning and opens the result
                // screen on the main thread.
                case 14:
                    if (passwordDialog != null) {
                        passwordDialog.dismiss();
                    }
                    if (HardwareUtils.IsHDX()) {
                        if (sv != null)
                            sv.startScan();
                        if (cp != null) {
                            cp.setScanCallback(scanCallback);
                            cp.start();
                        }
                    }
                    // msg.obj is the raw response body string set by the poll callback.
                    PublicFormatBean2 publicFormatBean2 = new Gson().fromJson((String) msg.obj, PublicFormatBean2.class);
                    PublicFormatBean2.PublicInfo2 data = publicFormatBean2.data;
                    if (data.status.equals("success")) {
                        SpeechUtil.getInstance(getApplicationContext()).speak("收款成功！");
                        Intent intent = new Intent(TraditionActivity.this, TraditionResultActivity.class);
                        intent.putExtra("data", data);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // The window feature must be requested before setContentView, and ButterKnife binds after
        // it so the annotated views exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tradition);
        ButterKnife.bind(this);
        // The scanner library's static Symbol settings are assigned before the camera is started
        // on IsHDX devices.
        if (HardwareUtils.IsHDX()) {
            Symbol.scanType = 3;
            Symbol.scanFormat = -1;
            Symbol.is_only_scan_center = false;
        }
        // Both views are hidden first and made visible again only on IsHDX devices, so other
        // devices show no camera area.
        cp.setVisibility(View.GONE);
        sv.setVisibility(View.GONE);
        if (HardwareUtils.IsHDX()) {
            cp.setVisibility(View.VISIBLE);
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            soundPool.load(this, QrConfig.getDing_path(), 1);
            sv.setVisibility(View.VISIBLE);
            sv.setType(1);
            sv.startScan();
            sv.setCornerColor(0xFF33B55F);
            sv.setLineSpeed(3000);
            sv.setLineColor(0xFF33B55F);
        }

        // Scaling by -1 on both axes turns each of tv_info1 to tv_info5 by 180 degrees.
        findViewById(R.id.tv_info1).setScaleY(-1);
        findViewById(R.id.tv_info1).setScaleX(-1);

        findViewById(R.id.tv_info2).setScaleY(-1);
        findViewById(R.id.tv_info2).setScaleX(-1);

        findViewById(R.id.tv_info3).setScaleY(-1);
        findViewById(R.id.tv_info3).setScaleX(-1);


        findViewById(R.id.tv_info4).setScaleY(-1);
        findViewById(R.id.tv_info4).setScaleX(-1);

        findViewById(R.id.tv_info5).setScaleY(-1);
        findViewById(R.id.tv_info5).setScaleX(-1);
        if (getIntent() != null) {
            amount = getIntent().getStringExtra("value");
        }
        // Without an amount extra, the views start at "0.00", which the key listener treats as
        // empty.
        if (!TextUtils.isEmpty(amount)) {
            tv_value.setText(amount);
            tv_value2.setText("￥" + amount);
        } else {
            tv_value.setText("0.00");
            tv_value2.setText("￥0.00");
        }
        tv_back.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the receiver calls paired; the
        // camera gets scanCallback again each time the screen resumes.
        registerReceiver(receiver, intentFilter);
        if (HardwareUtils.IsHDX()) {
            if (cp != null) {
                cp.setScanCallback(scanCallback);
                cp.start();
            }
            sv.onResume();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        if (HardwareUtils.IsHDX()) {
            if (cp != null)
                cp.stop();
            sv.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight poll calls by their tag and removes the pending poll, so no request is
        // sent after the screen is gone.
        OkhttpUtils.getInstance().cancelTag(TraditionActivity.this + ":waitrunnable");
        handler.removeCallbacks(pollOrderStatus);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only ACTION_TECH_DISCOVERED intents are handled; others are ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            handleNfcIntent(intent);
        }
    }

    /**
     * The tag UID bytes go through HexDump.toHexString and then hex2Change to form tagId. The tech
     * list then chooses the payment: an NdefFormatable entry pays by UID, an Ndef entry reads
     * records first, and a tag with neither pays by UID. Any exception, such as a missing tag
     * extra, only shows a reread toast.
     */
    public void handleNfcIntent(Intent intent) {
        try {
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // 获取NFC标签的序列号
            byte[] tagIdbyte = tag.getId();//硬件id

            String tagId_dec = HexDump.toHexString(tagIdbyte);
            tagId = HexDump.hex2Change(tagId_dec);
            String[] techList = tag.getTechList();
            int flag = 0;
            for (int i = 0; i < techList.length; i++) {
                if (techList[i].equals(NdefFormatable.class.getName())) {
                    flag = 1;
                    NdefFormatable.get(tag);
                    pay("4", "", "", tagId, "", 16);
                } else if (techList[i].equals(Ndef.class.getName())) {
                    flag = 1;
                    readNdefRecords(intent, tagId);
                }
            }
            if (flag == 0) {//其他类型卡
                pay("4", "", "", tagId, "", 16);
            }
        } catch (Exception e) {
            UIUtils.showToastSafe("卡片读取错误，请重刷！");
        }
    }

    /**
     * With no NDEF message the card pays by UID. Otherwise the first record's payload is decoded
     * with the default charset and split on "\n". Exactly two non-empty lines make the first line
     * the card number, e.g. "A123\nB" gives "A123"; anything else gives "". The payment always
     * sends the tagId field as uidnumber.
     */
    public void readNdefRecords(Intent intent, String tagid) {
        String s;
        String id;
        if (intent != null) {
            try {
                Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
                if (messages == null || messages.length == 0) {//卡内没有NDEF消息，按卡片UID支付
                    pay("4", "", "", tagId, "", 16);
                    return;
                }
                NdefMessage ndefMessage = (NdefMessage) messages[0];
                NdefRecord[] records = ndefMessage.getRecords();
                if (records[0].getPayload().length != 0) {
                    s = new String(records[0].getPayload());
                    String[] split = s.split("\n");
                    if (split.length == 2) {
                        if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                            id = split[0];
                        } else {
                            id = "";
                        }
                    } else {
                        id = "";
                    }
                } else {
                    id = "";
                }
                pay("4", "", id, tagId, "", 16);

            } catch (Exception e) {
                UIUtils.showToastSafe("卡片读取错误，请重刷！");
            }
        } else {
            UIUtils.showToastSafe("卡片离开，请重刷");
        }

    }

    /**
     * 显示等待输入密码弹框
     *
     * @param outTradeNo
     */
    public void showPasswordDialog(final String outTradeNo) {

        // passwordDialog is kept in a field so that handler message 14 and a confirmed cancel can
        // close it; its cancel button only opens the confirmation, so polling keeps running until
        // the cashier confirms.
        View inflate = UIUtils.inflate(R.layout.dialog_input_pass);
        passwordDialog = DialogUtils.centerDialog2(TraditionActivity.this, inflate);
        TextView bt_cancel = (TextView) inflate.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelConfirmDialog(outTradeNo);
            }
        });
        passwordDialog.show();
    }

    /**
     * 取消支付dialog
     *
     * @param outTradeNo
     */
    private void showCancelConfirmDialog(final String outTradeNo) {
        // The left button confirms the cancel, the right one keeps waiting; only the confirm path
        // stops polling.
        View inflate = UIUtils.inflate(R.layout.dialog_template);
        cancelOrderDialog = DialogUtils.centerDialog2(TraditionActivity.this, inflate);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView mSureButton = (TextView) inflate.findViewById(R.id.tv_left);
        TextView mCancelButton = (TextView) inflate.findViewById(R.id.tv_right);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        mSureButton.setText("是，确认取消");
        mCancelButton.setText("否，等待顾客支付");
        tv_title.setText("温馨提示");
        tv_content.setText("请确认顾客已停止支付后再取消订单");

        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消“支付状态轮询”
                handler.removeCallbacks(pollOrderStatus);
                // 发送取消订单请求
                cancelOrder(outTradeNo);
                // Polling is removed before the cancel request is sent, then both dialogs are
                // closed; the cancel reply is handled in case 15.
                cancelOrderDialog.cancel();
                passwordDialog.cancel();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderDialog.cancel();
            }
        });
        cancelOrderDialog.show();
    }

    /**
     * 取消订单
     *
     * @param outTradeNo
     */
    private void cancelOrder(String outTradeNo) {
        // Request id 15 routes the reply to case 15, which toasts the outcome and restarts
        // scanning.
        HashMap<String, String> cancelOrderRequest = ScanCashierRequest.getCancelOrderRequest(username, password, HttpUrl.SAO_MA_APY_ORDER_CANCEL, outTradeNo);
        OkhttpUtils.getInstance().excuteOnUiThread(30, cancelOrderRequest, HttpUrl.SAO_MA_APY_ORDER_CANCEL, requestCallback, 15, TraditionActivity.this);
    }

    private Map<String, String> orderParams = new HashMap<>();

    /**
     * 每5s向服务器发送一次请求，查询订单是否已经完成支付，直到得到“success”。
     */
    Runnable pollOrderStatus = new Runnable() {
        // Each run enqueues one status request with a 5 timeout value, tagged so onDestroy can
        // cancel it, then reposts itself. Polling ends only when a reply reports "success", a
        // cancel is confirmed, or onDestroy runs. Failed calls, non-zero errcode and other
        // statuses are ignored, so polling simply continues.
        @Override
        public void run() {

            synchronized (handler) {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("out_trade_no", outTradeNo);
                params.put("url", HttpUrl.SAO_MA_APY_ORDER_STATUS);
                orderParams.putAll(params);
                HashMap<String, String> pollOrderStatusParams = GetRequest2.old(params);
                OkhttpUtils.getInstance().getTimeRequestCall(5, pollOrderStatusParams, HttpUrl.SAO_MA_APY_ORDER_STATUS, TraditionActivity.this + ":waitrunnable").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // This callback runs off the main thread, so a successful result is
                            // handed to handler as message 14 instead of touching views here.
                            String result = response.body().string();
                            MyLogUtils.printf(1, "SendRequestToServicer", result);
                            JSONObject jsonObject = new JSONObject(result);
                            int errcode = jsonObject.getInt("errcode");
                            if (errcode == 0) {
                                String status = jsonObject.getJSONObject("data").getString("status");
                                if (status.equalsIgnoreCase("success")) {
                                    // Stops polling by cancelling the tagged calls still in flight
                                    // and removing the queued run before the success message is
                                    // sent.
                                    OkhttpUtils.getInstance().cancelTag(TraditionActivity.this + ":waitrunnable");
                                    handler.removeCallbacks(pollOrderStatus);
                                    Message message = Message.obtain();
                                    message.obj = result;
                                    message.what = 14;
                                    handler.sendMessage(message);
                                }
                            }

                        } catch (Exception e) {
                            MyLogUtils.printf(1, "SendRequestToServicer", e.toString());
                        }
                    }
                });
                // The repost happens right after enqueueing, not after the reply, so requests go
                // out every 5000 ms even while an earlier one is still pending.
                handler.postDelayed(pollOrderStatus, 5000);
            }
        }
    };
}

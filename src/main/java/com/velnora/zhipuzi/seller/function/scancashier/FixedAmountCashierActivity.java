/*
 * Runs a cashier screen that collects an amount and charges it when a payment code is scanned or a
 * card is tapped. The amount lives in tv_value, mirrored with a currency sign in tv_value2, and
 * comes either from a stored fixed amount or from key events that dispatchKeyEvent passes to a
 * BarcodeScannerResolver. On HDX hardware the camera ScanCallback classifies each code and calls
 * pay, while NFC intents arrive through onNewIntent and readNfcTag. Every request reports to
 * apiCallback, whose request code picks the branch. When the server answers with status
 * "password", queryOrderRunnable polls the order every five seconds on the shared main-thread
 * handler until it sees success or the cashier cancels the order.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FixedAmountCashierActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.cp)
    CameraPreview cp;//预览窗口
    @BindView(R.id.sv)
    ScanView sv;
    @BindView(R.id.cb_shake)
    CheckBox cb_shake;
    @BindView(R.id.tv_set_data)
    TextView tv_set_data;
    /**
     * Read from preferences in initData and read again in pay, then sent with every payment,
     * member-check, poll and cancel request.
     */
    private String userName, password;
    private MessageDialog loadingDialog;
    /**
     * Defaults to true when the preference is absent. A successful payment clears the typed amount
     * only when this is false, and the camera path picks which amount to check by it.
     */
    private boolean fixedAmountEnabled;
    /**
     * Holds the value formatted to two decimals by showFixedAmountDialog, or an empty string when
     * it was never set.
     */
    private String fixedAmount;

    private SoundPool soundPool;
    private BarcodeScannerResolver barcodeScannerResolver;
    /**
     * Kept as fields so dispatchKeyEvent can see whether the fixed-amount dialog is open, and so
     * the cancel confirmation can close the password dialog.
     */
    private Dialog fixedAmountDialog, passwordDialog, cancelOrderDialog;
    private Tag nfcTag = null;
    /**
     * Card number returned by the member lookup (request code 19), then passed to pay.
     */
    private String cardNo;
    /**
     * Order number from a payment answered with status "password". queryOrderRunnable reads it on
     * each poll, so it must be set before the runnable is posted.
     */
    private String outTradeNo;
    /**
     * Tag UID converted through HexDump in readNfcTag; readNdefRecords reads this field rather
     * than its own parameter.
     */
    private String tagId;
    /**
     * Two fixed decimals with at least one integer digit: 5 becomes "5.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Loads credentials and fixed-amount settings and builds the key resolver. initView's
     * showAmount, its checkbox state and dispatchKeyEvent all read the fields set here, so they
     * match the stored settings only once this has run.
     */
    @Override
    public void initData() {
        userName = BaseApplication.getPrefs().getString("username", "");
        password = BaseApplication.getPrefs().getString("password", "");

        fixedAmountEnabled = BaseApplication.getPrefs().getBoolean("isOpenFixedAmount",true);//默认是打开的
        fixedAmount = BaseApplication.getPrefs().getString("fixed_amount","");

        barcodeScannerResolver = new BarcodeScannerResolver();
        // Each character the resolver produces is appended to the amount text, with at most two
        // digits allowed after a decimal point.
        barcodeScannerResolver.setScanSuccessListener(new BarcodeScannerResolver.OnScanSuccessListener() {
            @Override
            public void onScanSuccess(String scanResult) {
                if (!TextUtils.isEmpty(scanResult)) {

                   if (TextUtils.isEmpty(tv_value.getText().toString())) {
                        // On an empty field a lone "." is ignored, so the amount can never start
                        // with a point.
                        if (!scanResult.equalsIgnoreCase(".")) {
                            tv_value.setText(scanResult);
                            tv_value2.setText("￥"+scanResult);
                        }
                    } else {
                        String old_scan_result = tv_value.getText().toString();
                        if (old_scan_result.contains(".")) {
                            // A second point is refused once one is present.
                            if (scanResult.equalsIgnoreCase(".")) {
                                return;
                            }
                            // Trailing empty parts are dropped by split, so "12." yields only
                            // ["12"] and takes the plain-append branch below.
                            String[] split = old_scan_result.split("\\.");
                            if (split.length > 1) {
                                // Caps decimals at two: "12.3" plus "4" gives "12.34", and a
                                // further "5" is ignored because "34" already has two digits.
                                if (split[1].length() >= 2) {
                                    return;
                                }
                                tv_value.setText(old_scan_result + scanResult);
                                tv_value2.setText("￥"+old_scan_result + scanResult);

                            } else {
                                tv_value.setText(old_scan_result + scanResult);
                                tv_value2.setText("￥"+old_scan_result + scanResult);
                            }
                        } else {
                            // With no point yet, any character is appended, including the first
                            // ".".
                            tv_value.setText(old_scan_result + scanResult);
                            tv_value2.setText("￥"+old_scan_result + scanResult);
                        }
                    }
                }
            }
        });

    }

    /**
     * Bound to the main looper, so message 14, the polling reposts and the delayed result-dialog
     * dismissals all run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 14 is sent only by queryOrderRunnable after a poll returns status "success",
            // with the raw JSON in obj.
            if (msg.what == 14) {
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }
                // Scanning restarts here, as in apiCallback's branches, so the next code can be
                // read after the password step ends.
                if(HardwareUtils.IsHDX()){
                    if (sv!=null){
                        sv.startScan();
                    }
                    if (cp!=null){
                        cp.setScanCallback(scanCallback);
                        cp.start();
                    }
                }
                Gson gson=new Gson();
                String data = (String) msg.obj;
                PublicFormatBean2 bean2 = gson.fromJson(data, PublicFormatBean2.class);
                PublicFormatBean2.PublicInfo2 info = bean2.data;
                if (info.status.equals("success")){
                    SpeechUtil.getInstance(getApplicationContext()).speak("收款成功！");
                    // A fixed amount stays on screen for the next customer; a typed amount is
                    // cleared.
                    if(!fixedAmountEnabled){//不是固定金额的话，动态的显示金额
                        tv_value.setText("");//恢复默认的
                        tv_value2.setText("￥");
                    }
                    showResultDialog(true);
                }

            }
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {//当有nfc事件时触发到此
        // Only ACTION_TECH_DISCOVERED intents are read; any other intent delivered here is
        // ignored.
        super.onNewIntent(intent);
        // 如果这个intent是NFC相关intent则读取NFC卡的数据
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            readNfcTag(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight polls by their tag and drops any queued repost. Without this, polling
        // would keep firing every five seconds after the screen is gone.
        OkhttpUtils.getInstance().cancelTag(this + ":waitrunnable");
        handler.removeCallbacks(queryOrderRunnable);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only on HDX devices; elsewhere the preview stays hidden and is never
        // started.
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
        // Stops the preview that onResume started, on the same hardware check.
        if (HardwareUtils.IsHDX()) {
            if (cp != null) {
                cp.stop();
            }
            sv.onPause();
        }
    }

    /**
     * Sets a full-screen layout without a title bar, binds views, configures the scanner on HDX
     * devices, shows the current amount and syncs the fixed-amount checkbox with the stored flag.
     */
    @Override
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fixed_amount_cashier);
        ButterKnife.bind(this);
        if (HardwareUtils.IsHDX()) {
            // Static scanner settings are set before the preview is started, so the first scan
            // already uses them.
            Symbol.scanType = 3;//设置扫码类型
            Symbol.scanFormat = -1;//设置可识别码的格式
            Symbol.is_only_scan_center = false;//不仅仅识别中心区域
        }
        // Both scanner views start hidden and are shown only on HDX. On other devices this screen
        // starts payments only from NFC taps.
        cp.setVisibility(View.GONE);
        sv.setVisibility(View.GONE);
        if (HardwareUtils.IsHDX()) {
            cp.setVisibility(View.VISIBLE);
            // Up to 10 streams on the system stream; the loaded sound is played by scanCallback
            // for each decoded code.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            soundPool.load(this, QrConfig.getDing_path(), 1);
            sv.setVisibility(View.VISIBLE);
            sv.setType(1);//设置类型
            sv.startScan();
            sv.setCornerColor(0xff33b55f);//设置框线颜色
            sv.setLineSpeed(3000);
            sv.setLineColor(0xff33b55f);//设置扫描线颜色
        }

        //提示文字镜像翻转显示
        findViewById(R.id.tv_info1).setScaleY(-1);
        // A scale of -1 on both X and Y is a 180-degree turn, so these labels read upright for
        // someone facing the device from the opposite side.
        findViewById(R.id.tv_info1).setScaleX(-1);
        findViewById(R.id.tv_info2).setScaleY(-1);
        findViewById(R.id.tv_info2).setScaleX(-1);
        findViewById(R.id.tv_info3).setScaleY(-1);
        findViewById(R.id.tv_info3).setScaleX(-1);
        findViewById(R.id.tv_info4).setScaleY(-1);
        findViewById(R.id.tv_info4).setScaleX(-1);
        findViewById(R.id.tv_info5).setScaleY(-1);
        findViewById(R.id.tv_info5).setScaleX(-1);



        showAmount();
        tv_back.setOnClickListener(this);
        tv_set_data.setOnClickListener(this);
        cb_shake.setOnClickListener(this);
        // setChecked does not fire the click listener, so syncing the box here does not rewrite
        // the preference.
        if (fixedAmountEnabled){
            cb_shake.setChecked(true);
            tv_set_data.setVisibility(View.VISIBLE);
        }else {
            cb_shake.setChecked(false);
            tv_set_data.setVisibility(View.GONE);
        }
    }

    /** 显示收款金额：开启固定金额时显示固定金额（未设置为0.00），关闭时清空，等待输入 */
    private void showAmount() {
        if (fixedAmountEnabled){//开启固定金额
            if (!TextUtils.isEmpty(fixedAmount)){
                tv_value.setText(fixedAmount);
                tv_value2.setText("￥"+fixedAmount);
            }else {
                tv_value.setText("0.00");
                tv_value2.setText("￥0.00");
            }

        }else {
            tv_value.setText("");
            tv_value2.setText("￥");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_set_data:
                showFixedAmountDialog(fixedAmount);
                break;
            case R.id.cb_shake:
                fixedAmountEnabled = cb_shake.isChecked();
                if (fixedAmountEnabled){
                    tv_set_data.setVisibility(View.VISIBLE);
                }else {
                    tv_set_data.setVisibility(View.GONE);
                }
                showAmount();
                BaseApplication.getPrefs().edit().putBoolean("isOpenFixedAmount",fixedAmountEnabled).apply();

                break;
        }

    }

    /**
     * Each run sends one status query for outTradeNo and reposts itself five seconds later. It is
     * first posted by the "password" branch of apiCallback.
     */
    Runnable queryOrderRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                Map<String, String> request_parms = new HashMap<>();
                request_parms.put("username", userName);
                request_parms.put("password", password);
                request_parms.put("out_trade_no", outTradeNo);
                request_parms.put("url", HttpUrl.SAO_MA_APY_ORDER_STATUS);
                requestParams.putAll(request_parms);
                HashMap<String, String> request_parms_final = GetRequest2.old(request_parms);

                // The tag string matches the one used by cancelTag in onDestroy and in the success
                // branch below, so those calls can drop this request.
                OkhttpUtils.getInstance().getTimeRequestCall(5, request_parms_final, HttpUrl.SAO_MA_APY_ORDER_STATUS, FixedAmountCashierActivity.this + ":waitrunnable").enqueue(new Callback() {
                    // A failed poll is dropped; the next scheduled run simply asks again.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String json = response.body().string();
                            MyLogUtils.printf(1, "SendRequestToServicer", json);
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing field throws and is only logged. A nonzero errcode or any
                            // status other than "success" does nothing, so polling continues.
                            int err_code = jsonObject.getInt("errcode");
                            if (err_code == 0) {//查询成功
                                String status = jsonObject.getJSONObject("data").getString("status");
                                if (status.equalsIgnoreCase("success")) {//支付成功
                                    OkhttpUtils.getInstance().cancelTag(FixedAmountCashierActivity.this + ":waitrunnable");  //取消聚合定单轮询任务
                                    // run() queued its repost before this response arrived;
                                    // removing callbacks drops that pending repost and ends the
                                    // loop.
                                    handler.removeCallbacks(queryOrderRunnable);
                                    Message message = Message.obtain();
                                    message.obj = json;
                                    message.what = 14;
                                    handler.sendMessage(message);

                                }

                            }

                        } catch (Exception e) {
                            MyLogUtils.printf(1, "SendRequestToServicer", e.toString());
                        }

                    }


                });
                // The repost is unconditional. The loop ends only through removeCallbacks on
                // success, in the cancel confirmation, or in onDestroy.
                handler.postDelayed(this, 5 * 1000);
            }

        }
    };

    /**
     * Request code 15 routes the answer to the cancel branch of apiCallback.onJsonResponse.
     */
    private void cancelOrder(String out_trade_no) {
        HashMap<String, String> requestParams = ScanCashierRequest.getCancelOrderRequest(userName, password, HttpUrl.SAO_MA_APY_ORDER_CANCEL, out_trade_no);
        OkhttpUtils.getInstance().excuteOnUiThread(30, requestParams, HttpUrl.SAO_MA_APY_ORDER_CANCEL, apiCallback, 15, this);
    }

    /**
     * The amount is read from tv_value at call time. requestCode picks the result branch: 18 for
     * camera-scanned codes and 16 for member cards and NFC.
     */
    private void pay(String auth_code, String qrCode, String cardNo, String tagId, String passWordMc, int requestCode) {
        String amount = tv_value.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            UIUtils.showToastSafe("请设置收银金额！");
            return;
        }
        // Rejects a zero amount: "0.00" parses to 0 and is refused, while "0.5" passes.
        if (Double.parseDouble(amount)==0){
            UIUtils.showToastSafe("请设置收银金额！");
            return;
        }

        // Every apiCallback method dismisses this dialog. While it is showing, dispatchKeyEvent
        // stops editing the amount.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在支付中...");
        loadingDialog.show();

        // Credentials are read again so a change saved since initData is used.
        userName = BaseApplication.getPrefs().getString("username", "");
        password = BaseApplication.getPrefs().getString("password", "");

        HashMap<String, String> payRequestParams = ScanCashierRequest.getPayRequest(userName, password, HttpUrl.SAO_MA_PAY, amount, auth_code, qrCode, cardNo, tagId, passWordMc);
        OkhttpUtils.getInstance().excuteOnUiThread(30, payRequestParams, HttpUrl.SAO_MA_PAY, apiCallback, requestCode, this);
    }
    /**
     * Handles each decoded camera code: plays the scan sound, turns the flash off, checks the
     * amount and then starts either a member lookup or a direct payment.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            if (HardwareUtils.IsHDX()) {
                soundPool.play(1, 1, 1, 0, 0, 1);//播放提示音
                if (cp!=null){
                    cp.setFlash(false);
                }

                // The check uses the stored fixed amount when the option is on and the displayed
                // text otherwise; pay then validates tv_value again.
                String scanAmount = fixedAmountEnabled ? fixedAmount : tv_value.getText().toString().trim();
                if (TextUtils.isEmpty(scanAmount)){
                    UIUtils.showToastSafe("请设置收款金额！");
                    return;
                }
                if (Double.parseDouble(scanAmount) == 0){
                    UIUtils.showToastSafe("请设置收款金额！");
                    return;
                }
                // Result 0 starts a member lookup, results 1 to 3 pay directly with the code as
                // qrCode, and any other value does nothing.
                int i = StringUtils.IsWeixinOrAlipay(result);//0 是会员卡
                switch (i) {
                    case 0://会员卡
                        Map<String, String> request_parms = new HashMap<>();
                        request_parms.put("username", userName);
                        request_parms.put("password", password);
                        request_parms.put("keyword", result);
                        request_parms.put("type", "3");
                        request_parms.put("url", HttpUrl.membercheckUrl);
                        HashMap<String, String> request_parms_final = GetRequest2.old(request_parms);

                        // Request code 19 routes the lookup answer to the branch that pays with
                        // the returned card number.
                        OkhttpUtils.getInstance().excuteOnUiThread(10, request_parms_final, HttpUrl.membercheckUrl, apiCallback, 19, FixedAmountCashierActivity.this);
                        break;

                    case 1:
                    case 2:
                    case 3:
                        pay("7", result, "", "", "",18);
                        break;
                }
            }
        }
    };
    /**
     * One callback serves every request on this screen; the request code passed to OkhttpUtils
     * tells onJsonResponse which answer arrived.
     */
    private HttpCallback apiCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();

        }


        // On a network failure the loading dialog closes, scanning restarts and the failure result
        // is shown.
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if(HardwareUtils.IsHDX()){
                if (sv!=null){
                    sv.startScan();
                }
                if (cp!=null){
                    cp.setScanCallback(scanCallback);
                    cp.start();
                }
            }
            showResultDialog(false);
        }

        // Handled like the failure callbacks: dismiss, restart scanning and show the failure
        // result.
        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();//先关闭窗口
            }
            if(HardwareUtils.IsHDX()){
                if (sv!=null){
                    sv.startScan();
                }
                if (cp!=null){
                    cp.setScanCallback(scanCallback);
                    cp.start();
                }
            }
            showResultDialog(false);
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if(HardwareUtils.IsHDX()){
                if (sv!=null){
                    sv.startScan();
                }
                if (cp!=null){
                    cp.setScanCallback(scanCallback);
                    cp.start();
                }
            }
            showResultDialog(false);
        }

        // Opens LoginActivity on top of this screen after closing the loading dialog.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            Intent intent = new Intent(FixedAmountCashierActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        // Main dispatch by request code: 19 member lookup, 15 order cancel, 16 card payment, 18
        // scanned-code payment.
        @Override
        public void onJsonResponse(JSONObject jsonResult, int requestCode) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            switch (requestCode) {
                // The lookup answer supplies card_no and weixin_password, which start a card
                // payment under request code 16.
                case 19:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Gson gson = new Gson();
                    PublicFormatBean2 bean2 = gson.fromJson(jsonResult.toString(), PublicFormatBean2.class);
                    PublicFormatBean2.PublicInfo2 info2 = bean2.data;
                    cardNo = info2.card_no;
                    String passWordWx = info2.weixin_password;
                    pay("4", "", cardNo, "",passWordWx,16);

                    break;
                // Shows a toast for "success" or "fail", then always shows the failure result,
                // because no payment was collected.
                case 15:
                    if(HardwareUtils.IsHDX()){
                        if (sv!=null){
                            sv.startScan();
                        }
                        if (cp!=null){
                            cp.setScanCallback(scanCallback);
                            cp.start();
                        }
                    }
                    gson = new Gson();
                    PublicFormatBean2 bean3 = gson.fromJson(jsonResult.toString(), PublicFormatBean2.class);
                    PublicFormatBean2.PublicInfo2 info3 = bean3.data;
                    if (info3.status.equals("success")) {
                        UIUtils.showToastSafe("取消订单成功");
                    } else if (info3.status.equals("fail")) {
                        UIUtils.showToastSafe("取消订单失败");
                    }
                    showResultDialog(false);

                    break;
                // Card payments have no password step, so a status other than "success" or "fail"
                // only restarts scanning.
                case 16:
                    if(HardwareUtils.IsHDX()){
                        if (sv!=null){
                            sv.startScan();
                        }
                        if (cp!=null){
                            cp.setScanCallback(scanCallback);
                            cp.start();
                        }
                    }
                    Gson gson4 = new Gson();
                    PublicFormatBean2 publicFormatBean24 = gson4.fromJson(jsonResult.toString(), PublicFormatBean2.class);
                    PublicFormatBean2.PublicInfo2 publicInfo4 = publicFormatBean24.data;
                    if (publicInfo4.status.equals("success")) {
                        //直接收款成功
                        SpeechUtil.getInstance(getApplicationContext()).speak("收款成功！");
                        if(!fixedAmountEnabled){//不是固定金额的话，动态的显示金额
                            tv_value.setText("");//恢复默认的
                            tv_value2.setText("￥");
                        }
                        showResultDialog(true);
                    } else if (publicInfo4.status.equals("fail")) {
                        // The server message "系统异常" is replaced with a code-error toast; any other
                        // failure message is shown as sent.
                        if (publicInfo4.message.equals("系统异常")) {
                            UIUtils.showToastSafe("二维码有误");
                        } else {
                            UIUtils.showToastSafe(publicInfo4.message);
                        }
                        showResultDialog(false);
                    }


                    break;
                // Same as 16 plus the "password" status, where the customer must confirm the
                // payment on their own device.
                case 18:
                    if(HardwareUtils.IsHDX()){
                        if (sv!=null){
                            sv.startScan();
                        }
                        if (cp!=null){
                            cp.setScanCallback(scanCallback);
                            cp.start();
                        }
                    }
                    Gson gson5 = new Gson();
                    PublicFormatBean2 publicFormatBean25 = gson5.fromJson(jsonResult.toString(), PublicFormatBean2.class);
                    PublicFormatBean2.PublicInfo2 publicInfo5 = publicFormatBean25.data;
                    if (publicInfo5.status.equals("success")) {
                        //直接收款成功
                        SpeechUtil.getInstance(getApplicationContext()).speak("收款成功！");
                        if(!fixedAmountEnabled){//不是固定金额的话，动态的显示金额
                            tv_value.setText("");//恢复默认的
                            tv_value2.setText("￥");
                        }
                        showResultDialog(true);
                    } else if (publicInfo5.status.equals("password")) {//需输入密码
                        // The order number is stored before the first post because each poll reads
                        // outTradeNo.
                        outTradeNo = publicInfo5.out_trade_no;
                        showPasswordDialog(outTradeNo);
                        handler.post(queryOrderRunnable);//开始轮询订单是否支付成功

                    } else if (publicInfo5.status.equals("fail")) {
                        if (publicInfo5.message.equals("系统异常")) {
                            UIUtils.showToastSafe("二维码有误");
                        } else {
                            UIUtils.showToastSafe(publicInfo5.message);
                        }
                        showResultDialog(false);
                    }
                    break;
            }
        }

    };

    /**
     * The parameter shadows the field, so writes below name the field through the activity
     * instance.
     */
    private void showFixedAmountDialog(String fixedAmount){
        View dialog = UIUtils.inflate(R.layout.dialog_fixedamount);
        fixedAmountDialog = DialogUtils.centerDialog(this, dialog);
        Button bt_cancel = (Button) dialog.findViewById(R.id.bt_cancel);
        Button bt_confirm = (Button) dialog.findViewById(R.id.bt_confirm);
        final EditText et_paihao = (EditText) dialog.findViewById(R.id.et_paihao);
        et_paihao.setText(fixedAmount);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_paihao.getText().toString().trim())){
                    UIUtils.showToastSafe("请设置固定金额！");
                    return;
                }
                // Zero is refused. Otherwise the value is rounded to two decimals, so "3.456" is
                // stored as "3.46".
                if (Double.parseDouble(et_paihao.getText().toString().trim())==0){
                    UIUtils.showToastSafe("固定金额需大于0！");
                    return;
                }
                FixedAmountCashierActivity.this.fixedAmount = decimalFormat.format(Double.parseDouble(et_paihao.getText().toString().trim()));
                tv_value.setText(FixedAmountCashierActivity.this.fixedAmount);
                tv_value2.setText("￥"+FixedAmountCashierActivity.this.fixedAmount);
                // Persisted so initData restores the same fixed amount on the next launch.
                BaseApplication.getPrefs().edit().putString("fixed_amount", FixedAmountCashierActivity.this.fixedAmount).apply();
                fixedAmountDialog.cancel();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fixedAmountDialog.cancel();
            }
        });
        fixedAmountDialog.show();
    }



    /**
     * Each call builds a new dialog, and the handler dismisses it 3000 ms later.
     */
    private void showResultDialog(boolean isSuccess) {
        ReslutDialog reslutDialog;
        if (!isSuccess) {
            reslutDialog = new ReslutDialog(this, R.style.transparentDialog2, R.mipmap.icon_zfsb2, "收款失败");
        } else {
            reslutDialog = new ReslutDialog(this, R.style.transparentDialog2, R.mipmap.icon_zfcg2, "收款成功");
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

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Any exception, such as a missing tag extra, ends in a toast asking for another tap.
     */
    public void readNfcTag(Intent intent) {
        try {
            nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            tagId = HexDump.hex2Change(HexDump.toHexString(nfcTag.getId()));
            // 取出分析技术支持的标签
            String[] techList = nfcTag.getTechList();
            boolean haveMifareClassic = false;
            // Each technology entry is checked: NdefFormatable pays by tag UID, Ndef reads the
            // stored records, and a tag with neither pays by UID after the loop.
            for (int i = 0; i < techList.length; i++) {
                if (techList[i].equals(NdefFormatable.class.getName())) {
                    NdefFormatable.get(nfcTag);
                    pay("4", "", "", tagId, "",16);
                    haveMifareClassic = true;
                } else if (techList[i].equals(Ndef.class.getName())) {

                    readNdefRecords(intent, tagId);
                    haveMifareClassic = true;

                }
            }
            if (!haveMifareClassic) {
                pay("4", "", "", tagId, "",16);
            }
        } catch (Exception e) {
            UIUtils.showToastSafe("卡片读取错误，请重刷！");
        }
    }

    public void readNdefRecords(Intent intent, String tagId) {
        if (intent != null) {
            try {
                Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
                // Pays by the tagId field that readNfcTag set just before this call.
                if (messages == null || messages.length == 0) {//卡内没有NDEF消息，按卡片UID支付
                    pay("4", "", "", this.tagId, "", 16);
                    return;
                }
                NdefMessage ndef = (NdefMessage) messages[0];
                String payload = "";
                NdefRecord[] records = ndef.getRecords();
                // The first record's payload is decoded with the default charset and split on
                // newlines. Exactly two non-empty parts make the first part the card number, so
                // "A\nB" gives "A". Anything else leaves an empty card number, and the payment
                // still carries the tag id.
                String content = new String(records[0].getPayload());
                if (content.length() != 0) {
                    String[] cardinfo = new String(records[0].getPayload())
                            .split("\n");

                    if (cardinfo.length == 2) {
                        if (!TextUtils.isEmpty(cardinfo[0])
                                && !TextUtils.isEmpty(cardinfo[1])) {
                            payload = cardinfo[0];
                        }
                    }
                }
                pay("4", "", payload, this.tagId,"",16);
                return;
            } catch (Exception e) {
                UIUtils.showToastSafe("卡片读取错误，请重刷！");
                return;
            }
        }
        // Reached only when the intent is null.
        UIUtils.showToastSafe("卡片离开，请重刷");
    }

    /**
     * Shown while the order is being polled. Message 14 dismisses it on success, and its cancel
     * button opens a confirmation instead of cancelling at once.
     */
    public void showPasswordDialog(final String out_trade_no) {
        View dialog = UIUtils.inflate(R.layout.dialog_input_pass);
        passwordDialog = DialogUtils.centerDialog2(this, dialog);
        TextView bt_cancel = (TextView) dialog.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelOrderDialog(out_trade_no);
            }
        });
        passwordDialog.show();
    }

    /**
     * Asks the cashier to confirm before cancelling an order that the customer may still be
     * paying.
     */
    private void showCancelOrderDialog(final String out_trade_no) {
        final View dialog = UIUtils.inflate(R.layout.dialog_template);
        cancelOrderDialog = DialogUtils.centerDialog2(this, dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_left = (TextView) dialog.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dialog.findViewById(R.id.tv_right);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_left.setText("是，确认取消");
        tv_right.setText("否，等待顾客支付");
        tv_title.setText("温馨提示");
        tv_content.setText("请确认顾客已停止支付后再取消订单");
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Polling stops first; otherwise it would keep querying every five seconds for an
                // order being cancelled.
                handler.removeCallbacks(queryOrderRunnable);
                cancelOrder(out_trade_no);
                cancelOrderDialog.cancel();
                passwordDialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "No" closes only this confirmation; the password dialog and polling stay active.
                cancelOrderDialog.cancel();
            }
        });
        cancelOrderDialog.show();
    }
    /**
     * Routes hardware keys: DEL deletes the last amount character, other non-back keys go to the
     * scan resolver, and both are held back while the fixed-amount or loading dialog is showing.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isShow=true;
        // DEL removes one character, so "12.5" becomes "12.". When it is blocked, or the field is
        // empty, the event falls through to super so an open dialog's EditText can use it. The
        // back key always goes to super.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK||event.getKeyCode()==KeyEvent.KEYCODE_DEL){
            if (event.getKeyCode()==KeyEvent.KEYCODE_DEL){
                if (fixedAmountDialog != null){
                    if (fixedAmountDialog.isShowing()){
                        isShow = false;
                    }else {
                        if (loadingDialog != null && loadingDialog.isShowing()){
                            isShow = false;
                        }
                    }
                }else {
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        isShow = false;
                    }
                }
                if (isShow && !TextUtils.isEmpty(tv_value.getText().toString())) {
                    String oldData = tv_value.getText().toString();
                    tv_value.setText(oldData.substring(0,oldData.length()-1));
                    tv_value2.setText("￥"+oldData.substring(0,oldData.length()-1));
                    return true;
                }
            }
        } else {
            // With no dialog in the way, keys go to the resolver and are consumed. Otherwise they
            // reach super, so the fixed-amount EditText gets typed input.
            if (fixedAmountDialog != null){
                if (fixedAmountDialog.isShowing()){
                    isShow = false;
                }else {
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        isShow = false;
                    }
                }
            }else {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    isShow = false;
                }
            }
            if (isShow){
                barcodeScannerResolver.resolveKeyEvent(event);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

}

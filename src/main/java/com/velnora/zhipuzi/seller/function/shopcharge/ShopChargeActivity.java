/*
 * Lets a seller pay for a shop's service for one, two or three years with WeChat Pay or Alipay,
 * then polls the server until the payment is confirmed. initData reads credentials and intent
 * extras, and initView requests the price list; the selection dialogs then set payType and
 * chargeYears, and the pay button submits an order. The order response decides which SDK is
 * launched. The Alipay result comes back through payHandler, and a WeChat return is noticed in
 * onResume through a preference flag. Either path starts a runnable on handler that checks the
 * order every 5 seconds for up to 60 seconds, and payHandler turns its outcome into the success
 * screen or a failure toast.
 */
package com.velnora.zhipuzi.seller.function.shopcharge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BasePayActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PayResult;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopChargeActivity extends BasePayActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_select_type)
    LinearLayout mLlSelectType;
    @BindView(R.id.ll_select_time)
    LinearLayout mLlSelectTime;
    @BindView(R.id.pay)
    TextView mPay;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Comes from the "shop_id" intent extra and is sent as shop_id when the order is submitted.
     */
    private String shopId;
    private IWXAPI wxApi;//微信支付api
    /**
     * Filled by the price response (request id 2); its yi, er and san strings are parsed as
     * doubles and shown for chargeYears 1, 2 and 3. It stays null until that response arrives.
     */
    private PublicFormatBean2.PublicInfo2 priceInfo;
    /**
     * Only passed through to PaySuccessActivity as the "isnewcharge" extra; this screen does not
     * otherwise act on it.
     */
    private boolean isNewCharge = false;
    private String shopName;
    /**
     * Always two decimals with at least one integer digit, e.g. 98.5 becomes "98.50" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    /**
     * Ranges over 1 to 3 through the time dialog and is sent as pay_num, e.g. 2 becomes "2".
     */
    private int chargeYears = 1;
    private int payType = 1;// 1是微信 2是支付宝
    /**
     * Filled by the order response (request id 3); both check runnables read its order_no, so they
     * may only run after an order has been received.
     */
    private PublicFormatBean2.PublicInfo2 orderInfo;
    /**
     * Reused for every stage: each request or check replaces the reference, and the callbacks
     * dismiss whichever dialog is current at that moment.
     */
    private MessageDialog loadingDialog;
    /**
     * Set when a payment check starts and compared against 60000 ms (1000 * 60 * 1) to decide when
     * polling gives up.
     */
    private long payCheckStartTime;
    private Dialog payTypeDialog;
    private Dialog timeDialog;

    @Override
    public void initData() {
        // The app has to be registered with the WeChat API before payByWeixin can send a PayReq
        // through wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // username and password are sent with the price request, the order request and every
        // payment check; both default to an empty string when not stored.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        // Any of the extras may be missing: shopId and shopName then stay null, and isNewCharge
        // stays false.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shop_id");
            shopName = getIntent().getStringExtra("shop_name");
            isNewCharge = getIntent().getBooleanExtra("isnewcharge", false);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_charge);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
        mToolbar.setTitleText("充值店铺微信功能");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // With no name, the layout's own text for this view stays in place.
        if (!TextUtils.isEmpty(shopName)) {
            tv_shop_name.setText(shopName);
        }

        // Request id 2 is handled in requestCallback.onJsonResponse, which fills priceInfo and
        // reveals root.
        requestData(HttpUrl.GET_CHARGE_MONEY);
    }

    //请求网络
    private void requestData(String url) {
        // Shows a loading dialog, then sends the credentials and url through GetRequest2.old. The
        // id 2 given to excuteOnUiThread is the one onJsonResponse switches on.
        loadingDialog = new MessageDialog(ShopChargeActivity.this, R.style.transparentDialog2, "正在加载数据，请稍等……");
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", url);
        requestParams.putAll(map);
        HashMap<String, String> objectObjectHashMap = GetRequest2.old(map);

        OkhttpUtils.getInstance().excuteOnUiThread(10, objectObjectHashMap, url, requestCallback, 2, this);
    }

    /**
     * Collects every parameter map this screen sends; putAll overwrites keys that repeat, so it
     * holds the latest value for each key.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Shared by the price request (id 2) and the order request (id 3). Each callback dismisses the
     * loading dialog if it is showing, so a failed request does not leave the screen blocked.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object o, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Besides closing the dialog, it sends the user to LoginActivity and leaves this activity
        // open underneath.
        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(ShopChargeActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Other ids fall through the switch, which leaves the loading dialog showing.
            switch (id) {
                case 2://充值金额
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 bean2 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    priceInfo = bean2.data;
                    // A yi of "98.5", for example, is shown as "98.50"; this is the one-year
                    // price, which matches the default chargeYears of 1.
                    tv_money.setText(moneyFormat.format(Double.parseDouble(priceInfo.yi)));
                    // The content stays hidden until a price has been shown, so the pay button
                    // cannot be used before priceInfo is set.
                    root.setVisibility(View.VISIBLE);
                    break;
                case 3://获取充值订单

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    orderInfo = bean.data;

                    //调起weixin支付
                    if (orderInfo.paytype.equalsIgnoreCase("weixinzhifu")) {
                        payByWeixin(orderInfo.zhifuParameters);
                    } else {//调起alipay支付
                        payByAlipay(orderInfo.zhifubaoParameters);
                    }
                    break;
            }
        }
    };
    /**
     * Bound to the main looper so the Alipay worker thread and the OkHttp callback threads can
     * hand UI work to the main thread. Code 8 carries the Alipay SDK result; 11 and 13 open the
     * success screen; 12 and 14 report failure; 15 only closes the dialog after a timeout.
     */
    private Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8://检查alipay支付是否成功
                    // msg.obj is the Map returned by PayTask.payV2 in payByAlipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //开启去检测alipay是否交易成功
                        startAliPayCheck();
                    } else {
                        UIUtils.showToastSafe("支付失败，请重试！");
                    }
                    break;

                case 11://weixinpay
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // The WeChat success path (11) and the Alipay success path (13) behave the
                    // same: they open PaySuccessActivity with isnewcharge and finish this screen.
                    Intent intent = new Intent(ShopChargeActivity.this, PaySuccessActivity.class);
                    intent.putExtra("isnewcharge", isNewCharge);
                    startActivity(intent);
                    finish();
                    break;
                case 12:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    UIUtils.showToastSafe("支付失败，请重试！");
                    break;
                case 13://alipay
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Intent intent2 = new Intent(ShopChargeActivity.this, PaySuccessActivity.class);
                    intent2.putExtra("isnewcharge", isNewCharge);
                    startActivity(intent2);
                    finish();
                    break;
                case 14:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    UIUtils.showToastSafe("支付失败，请重试！");
                    break;
                // The poller has already shown the timeout toast before it sends 15, so this case
                // only closes the dialog.
                case 15:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    };

    //调用支付宝支付
    private void payByAlipay(final String payParams) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result
        // reaches the main thread as message 8. The true argument asks the SDK to show its own
        // loading indicator.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShopChargeActivity.this);
                Map<String, String> result = alipay.payV2(payParams, true);
                Log.i("msp", result.toString());

                Message msgpay = new Message();
                msgpay.what = 8;
                msgpay.obj = result;
                payHandler.sendMessage(msgpay);
            }
        };

        // 在子线程中调用支付宝
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //开启alipay检查
    private void startAliPayCheck() {
        // handler.post only queues the first check, and it runs after this method returns on the
        // main thread, so payCheckStartTime is already set when that first check compares against
        // it.
        loadingDialog = new MessageDialog(ShopChargeActivity.this, R.style.transparentDialog2, "正在检查支付状态，请稍等……");
        loadingDialog.show();

        handler.post(aliCheckRunnable);
        payCheckStartTime = System.currentTimeMillis();
    }

    //开启微信检查
    private void startWeixinPayCheck() {
        // Started from onResume when the WeChat flag is set; it uses the same timing as the Alipay
        // check but runs weixinCheckRunnable.
        loadingDialog = new MessageDialog(ShopChargeActivity.this, R.style.transparentDialog2, "正在检查支付状态，请稍等……");
        loadingDialog.show();

        handler.post(weixinCheckRunnable);
        payCheckStartTime = System.currentTimeMillis();
    }

    //提交订单
    private void submitOrder(String url, String charge_type, String pay_num, String shop_id) {
        // Request id 3 returns the order in onJsonResponse, which stores orderInfo and launches
        // the SDK chosen by its paytype.
        loadingDialog = new MessageDialog(ShopChargeActivity.this, R.style.transparentDialog2, "正在提交订单，请稍等……");
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("charge_type", charge_type);
        map.put("shop_id", shop_id);
        map.put("pay_num", pay_num);
        map.put("url", url);
        requestParams.putAll(map);
        HashMap<String, String> objectObjectHashMap = GetRequest2.old(map);

        OkhttpUtils.getInstance().excuteOnUiThread(10, objectObjectHashMap, url, requestCallback, 3, this);
    }

    //获取微信支付参数，开启支付
    private void payByWeixin(PublicFormatBean2.WeiXinPayInfo zhifuParameters) {
        // Copies the server's signed fields into a PayReq; only packageValue is fixed locally as
        // "Sign=WXPay". The payment result does not come back here; it is noticed in onResume.
        PayReq request2 = new PayReq();
        request2.appId = zhifuParameters.appid;
        request2.partnerId = zhifuParameters.partnerid;
        request2.prepayId = zhifuParameters.prepayid;
        request2.packageValue = "Sign=WXPay";
        request2.nonceStr = zhifuParameters.noncestr;
        request2.timeStamp = zhifuParameters.timestamp;
        request2.sign = zhifuParameters.sign;
        wxApi.sendReq(request2);
    }

    @OnClick({R.id.ll_select_type, R.id.ll_select_time, R.id.pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_type:
                showPayTypeDialog();
                break;
            case R.id.ll_select_time:
                showChargeTimeDialog();
                break;
            case R.id.pay:
                String url;
                String pay_num;
                String shop_id;
                String charge_type;
                //微信支付
                if (payType == 1) {
                    url = HttpUrl.SEND_SHOP_CHARGE_ORDER;
                    pay_num = chargeYears + "";
                    shop_id = shopId;
                    charge_type = "1";
                } else {
                    url = HttpUrl.SEND_SHOP_CHARGE_ORDER;
                    pay_num = chargeYears + "";
                    shop_id = shopId;
                    charge_type = "0";
                }
                submitOrder(url, charge_type, pay_num, shop_id);
                break;
        }
    }

    /**
     * 选择支付的方式
     */
    public void showPayTypeDialog() {
        // A new bottom dialog is inflated each time unless one is already showing, so repeated
        // taps do not stack dialogs. payType and the label change together.
        if (payTypeDialog == null || !payTypeDialog.isShowing()) {
            View view = View.inflate(this, R.layout.dialog_select_pay_type, null);

            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType = 1;
                    tv_pay_type.setText("微信支付");

                    payTypeDialog.dismiss();
                }
            });

            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType = 2;
                    tv_pay_type.setText("支付宝");
                    payTypeDialog.dismiss();
                }
            });

            payTypeDialog = DialogUtils.BottonDialog(this, view);
            payTypeDialog.show();
        }
    }

    /**
     * 选择充值的时长
     */
    public void showChargeTimeDialog() {
        // Each option sets chargeYears, its label and the matching price from priceInfo together,
        // so the amount shown always matches the number of years that will be submitted.
        if (timeDialog == null || !timeDialog.isShowing()) {
            View view = View.inflate(this, R.layout.dialog_select_charge_time, null);

            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chargeYears = 1;
                    tv_time.setText("1年");
                    tv_money.setText(moneyFormat.format(Double.parseDouble(priceInfo.yi)));
                    timeDialog.dismiss();
                }
            });

            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chargeYears = 2;
                    tv_time.setText("2年");
                    tv_money.setText(moneyFormat.format(Double.parseDouble(priceInfo.er)));
                    timeDialog.dismiss();
                }
            });

            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chargeYears = 3;
                    tv_time.setText("3年");
                    tv_money.setText(moneyFormat.format(Double.parseDouble(priceInfo.san)));
                    timeDialog.dismiss();
                }
            });

            timeDialog = DialogUtils.BottonDialog(this, view);
            timeDialog.show();
        }
    }

    /**
     * Cancels in-flight check calls by their tags and drops pending repeats of both runnables, so
     * no check keeps running for a destroyed activity; any exception is swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            //取消alipay的检查请求
            OkhttpUtils.getInstance().cancelTag(this + ":alirunnable");
            handler.removeCallbacks(aliCheckRunnable);
            //取消微信的检查请求
            OkhttpUtils.getInstance().cancelTag(this + ":weixinrunnable");
            handler.removeCallbacks(weixinCheckRunnable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Created on the thread that builds the activity; it schedules both check runnables, and the
     * 5-second repeats queue up on it.
     */
    Handler handler = new Handler();

    /**
     * 微信检查支付结果的runnable
     */
    Runnable weixinCheckRunnable = new Runnable() {
        @Override
        public void run() {
            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("out_trade_no", orderInfo.order_no);
            map.put("url", HttpUrl.CHECK_WEIXIN_PAY);
            requestParams.putAll(map);
            HashMap<String, String> objectObjectHashMap = GetRequest2.old(map);

            OkhttpUtils.getInstance().getTimeRequestCall(5, objectObjectHashMap, HttpUrl.CHECK_WEIXIN_PAY, ShopChargeActivity.this + ":weixinrunnable").enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure before 60 seconds does nothing, and the next scheduled run
                    // retries. Starting at 0 s, the checks run at 0, 5, 10 s and so on, and the
                    // first failure at or after 60 s ends the polling with code 15.
                    if ((System.currentTimeMillis() - payCheckStartTime) >= (1000 * 60 * 1)) {

                        UIUtils.showToastSafe("获取支付状态失败！请退出重新刷新重试！");
                        OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":weixinrunnable");
                        handler.removeCallbacks(weixinCheckRunnable);

                        payHandler.sendEmptyMessage(15);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        //extract data from response
                        String data = response.body().string();
                        MyLogUtils.printf(1, "SendRequestToServicer", data);
                        JSONObject object = new JSONObject(data);

                        // A nonzero errcode counts as pending. Polling goes on until the 60 s
                        // limit.
                        int i = object.getInt("errcode");
                        if (i == 0) {
                            // The JSON is parsed again with Gson to reach data.query_return_code;
                            // if that field is missing, the exception falls into the catch below
                            // and is treated as pending.
                            PublicFormatBean2 publicFormatBean2 = new com.google.gson.Gson().fromJson(object.toString(), PublicFormatBean2.class);

                            String query_return_code = publicFormatBean2.data.query_return_code;
                            if (query_return_code.equalsIgnoreCase("200")) {
                                //支付成功，停止检查，跳到成功页面
                                OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":weixinrunnable");
                                handler.removeCallbacks(weixinCheckRunnable);
                                payHandler.sendEmptyMessage(11);
                            } else if (query_return_code.equalsIgnoreCase("205")) {
                                //支付失败，停止检查，隐藏弹窗并提示
                                OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":weixinrunnable");
                                handler.removeCallbacks(weixinCheckRunnable);
                                payHandler.sendEmptyMessage(12);
                            } else {
                                // Any code other than "200" or "205" is pending, and it only ends
                                // polling once the 60-second limit has passed.
                                if ((System.currentTimeMillis() - payCheckStartTime) >= (1000 * 60 * 1)) {
                                    //超时仍未得到支付结果，停止检查并提示
                                    UIUtils.showToastSafe("获取支付状态失败！请退出重新刷新重试！");
                                    OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":weixinrunnable");
                                    handler.removeCallbacks(weixinCheckRunnable);

                                    payHandler.sendEmptyMessage(15);
                                }
                            }
                        } else if ((System.currentTimeMillis() - payCheckStartTime) >= (1000 * 60 * 1)) {
                            //超时仍未得到支付结果，停止检查并提示
                            UIUtils.showToastSafe("获取支付状态失败！请退出重新刷新重试！");
                            OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":weixinrunnable");
                            handler.removeCallbacks(weixinCheckRunnable);

                            payHandler.sendEmptyMessage(15);
                        }
                    } catch (Exception e) {
                        // A missing body, bad JSON or an absent field is treated like a failed
                        // call, and polling continues until the time limit.
                        if ((System.currentTimeMillis() - payCheckStartTime) >= (1000 * 60 * 1)) {
                            //超时仍未得到支付结果，停止检查并提示
                            UIUtils.showToastSafe("获取支付状态失败！请退出重新刷新重试！");
                            OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":weixinrunnable");
                            handler.removeCallbacks(weixinCheckRunnable);

                            payHandler.sendEmptyMessage(15);
                        }
                    }
                }
            });
            //5秒后再次检查
            handler.postDelayed(weixinCheckRunnable, 5000);
        }
    };

    /**
     * alipay检查支付结果的runnable
     */
    Runnable aliCheckRunnable = new Runnable() {
        @Override
        public void run() {
            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("out_trade_no", orderInfo.order_no);
            map.put("url", HttpUrl.CHECK_ALI_PAY);
            requestParams.putAll(map);
            HashMap<String, String> objectObjectHashMap = GetRequest2.old(map);

            OkhttpUtils.getInstance().getTimeRequestCall(5, objectObjectHashMap, HttpUrl.CHECK_ALI_PAY, ShopChargeActivity.this + ":alirunnable").enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if ((System.currentTimeMillis() - payCheckStartTime) >= (1000 * 60 * 1)) {

                        UIUtils.showToastSafe("获取支付状态失败！请退出重新刷新重试！");
                        OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":alirunnable");
                        handler.removeCallbacks(aliCheckRunnable);

                        payHandler.sendEmptyMessage(15);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        //extract data from response
                        String data = response.body().string();
                        MyLogUtils.printf(1, "SendRequestToServicer", data);
                        JSONObject object = new JSONObject(data);

                        // A nonzero errcode counts as pending here too, until the 60-second limit.
                        int i = object.getInt("errcode");
                        if (i == 0) {
                            PublicFormatBean2 publicFormatBean2 = new com.google.gson.Gson().fromJson(object.toString(), PublicFormatBean2.class);

                            String query_return_code = publicFormatBean2.data.query_return_code;
                            if (query_return_code.equalsIgnoreCase("200")) {
                                //支付成功，停止检查，跳到成功页面
                                OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":alirunnable");
                                handler.removeCallbacks(aliCheckRunnable);
                                payHandler.sendEmptyMessage(13);
                            } else if (query_return_code.equalsIgnoreCase("205")) {
                                //支付失败，停止检查，隐藏弹窗并提示
                                OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":alirunnable");
                                handler.removeCallbacks(aliCheckRunnable);
                                payHandler.sendEmptyMessage(14);
                            } else {
                                // After 60 seconds, for example at the first pending reply at 60 s
                                // or later, the tag is cancelled and code 15 closes the dialog.
                                if ((System.currentTimeMillis() - payCheckStartTime) >= (1000 * 60 * 1)) {
                                    //超时仍未得到支付结果，停止检查并提示
                                    UIUtils.showToastSafe("获取支付状态失败！请退出重新刷新重试！");
                                    OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":alirunnable");
                                    handler.removeCallbacks(aliCheckRunnable);

                                    payHandler.sendEmptyMessage(15);
                                }
                            }
                        } else if ((System.currentTimeMillis() - payCheckStartTime) >= (1000 * 60 * 1)) {
                            //超时仍未得到支付结果，停止检查并提示
                            UIUtils.showToastSafe("获取支付状态失败！请退出重新刷新重试！");
                            OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":alirunnable");
                            handler.removeCallbacks(aliCheckRunnable);

                            payHandler.sendEmptyMessage(15);
                        }
                    } catch (Exception e) {
                        if ((System.currentTimeMillis() - payCheckStartTime) >= (1000 * 60 * 1)) {
                            //超时仍未得到支付结果，停止检查并提示
                            UIUtils.showToastSafe("获取支付状态失败！请退出重新刷新重试！");
                            OkhttpUtils.getInstance().cancelTag(ShopChargeActivity.this + ":alirunnable");
                            handler.removeCallbacks(aliCheckRunnable);

                            payHandler.sendEmptyMessage(15);
                        }
                    }


                }
            });
            //5秒后再次检查
            handler.postDelayed(aliCheckRunnable, 5000);
        }
    };


    /**
     * The "isPaySuccess" preference marks a return from WeChat Pay. It is cleared before the check
     * starts, so a later resume does not start a second poll for the same payment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //若微信支付成功，账号跳回，开始检查当前订单是否交易成功
        boolean isPaySuccess = prefs.getBoolean("isPaySuccess", false);
        if (isPaySuccess) {
            prefs.edit().putBoolean("isPaySuccess", false).apply();
            startWeixinPayCheck();
        }
    }
}

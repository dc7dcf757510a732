/*
 * Runs a member top-up screen: the cashier enters an amount, an optional bonus and a pay type,
 * then scans the customer's payment QR code, and the scanned code is sent with the amounts as a
 * recharge request. One shared HTTP callback handles both the recharge request (what 1) and the
 * status checks (what 2). A "success" answer saves the returned balance and closes the screen; a
 * "password" answer opens a waiting dialog and starts a 5-second timer that re-checks the trade
 * until it succeeds or polling is stopped. The timer's Disposable and the waiting dialog are the
 * state that stopPolling tears down, and onDestroy calls it as well.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VipChargeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.et_zsong_money)
    EditText mEtZsongMoney;
    @BindView(R.id.tv_paytype)
    TextView mTvPaytype;
    @BindView(R.id.ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * A new instance is made on every submitRecharge; the callbacks below only dismiss it.
     */
    private Dialog loadingDialog;
    private Dialog permissionDialog;
    private Dialog payTypeDialog;
    private String cardNo;
    private String memberId;
    /**
     * Stays 0 until a row in the pay-type dialog is tapped; isInputInvalid checks the label in
     * mTvPaytype, which the same row listener sets together with this code.
     */
    private int payType = 0; //0 无 1支付宝，2微信，9云闪付
    /**
     * paymentDialog and timerSubscription exist only while a trade is being polled; stopPolling
     * dismisses the first and disposes the second.
     */
    private Dialog paymentDialog;
    private io.reactivex.disposables.Disposable timerSubscription;
    /**
     * Both requests pass this callback, and the integer "what" they pass (1 for recharge, 2 for
     * status check) picks the branch in onJsonResponse.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            // The field is also set to null here, so the null checks in the other callbacks skip
            // it until submitRecharge creates a new dialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The login screen is started on top; this activity is not finished, so it stays on
            // the back stack.
            startActivity(new Intent(VipChargeActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int what) {
            // Case 1 answers the request from submitRecharge; case 2 answers each poll sent by
            // pollChargeStatus.
            switch (what) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    JSONObject payJsonOBJ = json.optJSONObject("data");
                    String payStatus = payJsonOBJ.optString("status");
                    // Three outcomes: "success" saves the balance and falls through to finish();
                    // "password" starts polling and returns with the screen still open; any other
                    // status shows the server's message and returns, so the cashier can correct
                    // the form and scan again.
                    if ("success".equals(payStatus)) {
                        String money = payJsonOBJ.optString("balance");
                        UIUtils.showToastSafe("充值成功!");
                        // The balance is stored as the server's string, without parsing, under the
                        // "vip_charge" key.
                        BaseApplication.getPrefs().edit().putString("vip_charge",money).apply();
                    } else if ("password".equals(payStatus)) {
                        //需要输入密码
                        String trade_no = payJsonOBJ.optString("trade_no");
                        // This trade number is the only parameter each poll sends besides the
                        // common parameters.
                        pollChargeStatus(trade_no);
                        return;
                    } else {
                        String msg = payJsonOBJ.optString("message");
                        UIUtils.showToastSafe(msg);
                        return;
                    }
                    finish();
                    break;
                case 2:
                    JSONObject jsonObj = json.optJSONObject("data");
                    String status = jsonObj.optString("status");
                    // Any status other than "success" is ignored, so the timer keeps running and
                    // the next tick asks again.
                    if ("success".equals(status)) {
                        UIUtils.showToastSafe("充值成功！");
                        // Polling is stopped before finish() so no further interval ticks fire
                        // requests; onDestroy calls stopPolling again, which then finds nothing to
                        // dismiss or dispose.
                        stopPolling();
                        finish();
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object obj, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Shows a waiting dialog for a trade that needs the customer's password, then checks its
     * status immediately and every 5 seconds after that.
     */
    private void pollChargeStatus(String trade_no) {
        // A final copy so the anonymous listeners and the Observer below can use it.
        final String tradeNo = trade_no;
        View content = UIUtils.inflate(R.layout.dialog_template);
        paymentDialog = DialogUtils.centerDialog2(this, content);
        TextView title = content.findViewById(R.id.tv_title);
        TextView left = content.findViewById(R.id.tv_left);
        TextView right = content.findViewById(R.id.tv_right);
        TextView contentText = content.findViewById(R.id.tv_content);
        right.setText("取消支付");
        title.setText("温馨提示");
        contentText.setText("用户正在支付中");
        // The left button only closes the dialog; the timer is not disposed, so checks continue
        // until success, the confirm button in showCancelOrderDialog, or onDestroy.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentDialog.cancel();
            }
        });
        // Cancelling goes through a confirmation dialog instead of stopping at once.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelOrderDialog(tradeNo);
            }
        });
        paymentDialog.show();
        // 每5秒查询一次充值状态
        Observable.interval(0L, 5L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable subscriptionHandle) {
                // The stream never completes by itself, so this handle is the only way stopPolling
                // can end it.
                timerSubscription = subscriptionHandle;
            }

            @Override
            public void onNext(Long tick) {
                System.out.println("onNext");
                Map<String, String> values = new HashMap<String, String>();
                values.put("trade_no", tradeNo);
                HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(values);
                OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.member_verify_charge, requestCallback, 2, VipChargeActivity.this);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Returns true when the form is NOT ready, showing a toast for the first failed check only: an
     * amount that is blank after trimming, then an empty pay-type label; the amount text is not
     * checked for being a number.
     */
    private boolean isInputInvalid() {
        if (TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入充值金额！");
            return true;
        } else if (TextUtils.isEmpty(mTvPaytype.getText().toString())) {
            UIUtils.showToastSafe("请选择支付方式");
            return true;
        }
        return false;
    }


    /**
     * Each step is guarded, so calling this when no dialog is showing or no timer is running does
     * nothing.
     */
    private void stopPolling() {
        if (paymentDialog != null && paymentDialog.isShowing()) {
            paymentDialog.dismiss();
        }
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * The scanner's look is set here; the camera tip, if needed, is shown first and closed by the
     * permission callbacks.
     */
    private void startQrScan() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setShowDes(false)
                .setShowLight(true)
                .setShowTitle(true)
                .setShowAlbum(true)
                .setCornerColor(0xff33b55f)
                .setLineColor(0xff33b55f)
                .setLineSpeed(3000)
                .setScanType(3)
                .setScanViewType(1)
                .setTitleText("扫描二维码")
                .setTitleBackgroudColor(0xffffffff)
                .setTitleTextColor(0xff484848)
                .create();
        // Shows the tip only when the camera permission has not been granted yet.
        showCameraPermissionTip();
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                // The decoded QR text is sent unchanged as the payment code.
                submitRecharge(result);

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

    /**
     * Asks the cashier to confirm that the customer has stopped paying before polling is
     * abandoned.
     */
    private void showCancelOrderDialog(String trade_no) {
        View content = UIUtils.inflate(R.layout.dialog_template);
        final Dialog ordersDialog = DialogUtils.centerDialog2(this, content);
        TextView title = content.findViewById(R.id.tv_title);
        final TextView left = content.findViewById(R.id.tv_left);
        TextView right = content.findViewById(R.id.tv_right);
        TextView contentText = content.findViewById(R.id.tv_content);
        left.setText("是，确认取消");
        right.setText("否，等待顾客支付");
        title.setText("温馨提示");
        contentText.setText("请确认顾客已停止支付后再取消订单");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopPolling dismisses the waiting dialog and ends the timer; this confirm dialog
                // is then closed separately.
                stopPolling();
                if (ordersDialog != null && ordersDialog.isShowing()) {
                    ordersDialog.cancel();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ordersDialog != null && ordersDialog.isShowing()) {
                    ordersDialog.cancel();
                }
            }
        });
        ordersDialog.show();
    }

    /**
     * The first call builds the dialog and caches it in payTypeDialog; later calls reuse it, so
     * the tick images still show the last choice.
     */
    private void showPayTypeDialog() {
        if (payTypeDialog != null) {
            payTypeDialog.dismiss();
        }
        if (payTypeDialog == null) {
            View view_choose = View.inflate(this, R.layout.dialog_select_box, null);
            TextView tv_shengao = view_choose.findViewById(R.id.tv_one);
            TextView select_value = view_choose.findViewById(R.id.tv_two);
            TextView tv_value = view_choose.findViewById(R.id.tv_three);
            TextView tv_header = view_choose.findViewById(R.id.tv_header);
            final ImageView selectImg1 = view_choose.findViewById(R.id.img_select_1);
            final ImageView selectImg2 = view_choose.findViewById(R.id.img_select_2);
            final ImageView selectImg3 = view_choose.findViewById(R.id.img_3);
            View ll_select_3 = view_choose.findViewById(R.id.ll_select_3);
            ll_select_3.setVisibility(View.VISIBLE);
            tv_header.setText("选择支付方式");
            tv_shengao.setText("支付宝支付");
            select_value.setText("微信支付");
            tv_value.setText("云闪付");
            //支付宝支付
            View ll_select_1 = view_choose.findViewById(R.id.ll_select_1);
            ll_select_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row sets its own code (1, 2 or 9), shows only its own tick, copies its
                    // label into mTvPaytype for isInputInvalid, and closes the dialog.
                    payType = 1;
                    selectImg1.setVisibility(View.VISIBLE);
                    selectImg2.setVisibility(View.INVISIBLE);
                    selectImg3.setVisibility(View.INVISIBLE);
                    mTvPaytype.setText("支付宝支付");
                    payTypeDialog.dismiss();
                }
            });
            //微信支付
            View ll_select_2 = view_choose.findViewById(R.id.ll_select_2);
            ll_select_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 2;
                    selectImg1.setVisibility(View.INVISIBLE);
                    selectImg2.setVisibility(View.VISIBLE);
                    selectImg3.setVisibility(View.INVISIBLE);
                    mTvPaytype.setText("微信支付");
                    payTypeDialog.dismiss();
                }
            });
            //云闪付
            ll_select_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 9;
                    selectImg1.setVisibility(View.INVISIBLE);
                    selectImg2.setVisibility(View.INVISIBLE);
                    selectImg3.setVisibility(View.VISIBLE);
                    mTvPaytype.setText("云闪付");
                    payTypeDialog.dismiss();
                }
            });
            // The listeners read payTypeDialog only when clicked, so assigning it after they are
            // attached is enough.
            payTypeDialog = DialogUtils.BottonDialog(this, view_choose);
        }
        payTypeDialog.show();
    }

    private void showCameraPermissionTip() {
        // Not cancelable, so only dismissPermissionDialog, called from the scanner's grant or deny
        // callback, removes it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View content = UIUtils.inflate(R.layout.layout_show_tips);
            TextView info = content.findViewById(R.id.tv_info);
            TextView des = content.findViewById(R.id.tv_des);
            info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, content);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    //提交充值
    private void submitRecharge(String qrCode) {
        // Any earlier dialog object in the field is replaced, not reused.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在处理中...");
        loadingDialog.show();
        Map<String, String> txtParams = new HashMap<>();
        txtParams.put("member_id", memberId);
        // The pay-type code is sent as text; for example payType 2 becomes "2".
        txtParams.put("zhifu_type", "" + payType); //1支付宝，2微信，9云闪付
        txtParams.put("zhifu_code", qrCode);
        txtParams.put("pay_money",mEtMoney.getText().toString().trim());
        // A blank bonus is sent as "0"; for example "  " gives "0" and " 50 " gives "50".
        txtParams.put("zengsong_money", TextUtils.isEmpty(mEtZsongMoney.getText().toString().trim()) ? "0" : mEtZsongMoney.getText().toString().trim());
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(txtParams);
        // Request code 1 sends the reply to case 1 of requestCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.member_recharge, requestCallback, 1, this);
    }

    @Override
    public void initData() {
        // Both values come from the starting Intent; cardNo is what initView puts into mTvCard.
        memberId=getIntent().getStringExtra("id");
        cardNo=getIntent().getStringExtra("card_no");
    }

    @Override
    public void initView() {
        // ButterKnife.bind must follow setContentView so the bound ids can be found in the
        // inflated layout.
        setContentView(R.layout.activity_vip_charge);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员充值");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();

            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvCard.setText(cardNo);

    }

    /**
     * One handler serves both bound ids; the generated binding sends clicks from the two views
     * here.
     */
    @Override
    @OnClick({R.id.ll_choose, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose:
                showPayTypeDialog();
                break;
            case R.id.tv_save:
                // Scanning starts only after the form passes; the recharge request itself is sent
                // from the scan callback.
                if(isInputInvalid()){
                    return;
                }
                startQrScan();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends polling so timer ticks stop sending requests once the screen is destroyed.
        stopPolling();
    }
}

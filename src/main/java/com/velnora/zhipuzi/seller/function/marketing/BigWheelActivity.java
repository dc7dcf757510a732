/*
 * Lets a seller redeem a big-wheel prize by scanning a customer's QR code. A tap on the scan area
 * builds a scanner configuration, shows a permission tip if the camera is not granted yet, and
 * starts the scanner. The decoded text is split into four parameters, which are kept in a shared
 * map. A first request (callback code 1) fetches the prize details and shows them in a dialog.
 * Confirming resends the same parameters as a second request (code 2), after which the screen
 * shows a toast, closes the dialog and finishes.
 */
package com.velnora.zhipuzi.seller.function.marketing;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BigWheelActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.tv_shop_info)
    TextView tv_shop_info;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    private SharedPreferences prefs;
    String sessionToken;
    /**
     * couponDialog shows the fetched prize; tipDialog is the permission notice, created only when
     * the camera permission is missing at tap time.
     */
    private Dialog couponDialog, tipDialog;
    /**
     * Holds the data part of the last detail response (code 1), which is what the coupon dialog
     * displays.
     */
    private PublicFormatBean2.PublicInfo2 wheelInfo;

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_hexiao);
        ButterKnife.bind(this);
        mToolbar.setTitleText("大转盘核销");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        tv_tip.setText("扫码核销");
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // An empty-string default means a missing token is read as empty rather than null.
        sessionToken = prefs.getString("lwm_sess_token", "");
    }

    @Override
    @OnClick({R.id.ll_scan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scan:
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
                // Called before startScan so the tip is already on screen while the scanner asks
                // for permission; both permission callbacks below dismiss it.
                checkCameraPermission();
                QrManager.getInstance().init(qrConfig).startScan(BigWheelActivity.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        handleScanResult(result);
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissTipDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissTipDialog();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void checkCameraPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED, so the tip appears only when the camera
        // permission has not been granted yet.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) view.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            tipDialog = DialogUtils.topDialog(this, view);
            // Not cancelable by back or outside touch, so it closes only through dismissTipDialog
            // from the scanner's permission callbacks.
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.show();
        }
    }

    private void dismissTipDialog() {
        // The null check covers taps where permission was already granted and no tip dialog was
        // ever built.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    private void handleScanResult(String result) {
        // Strip separators; each value then sits between its key name and the next key name
        if (result.contains("=")) {
            result = result.replace("=", "");
        }
        if (result.contains(",")) {
            result = result.replace(",", "");
        }
        // A code without roulette_id gets a failure toast; one that has roulette_id but lacks any
        // of the other three keys sends no request and shows nothing.
        if (!result.contains("roulette_id")) {
            UIUtils.showToastSafe("核销失败！");
        } else if (result.contains("admin_id") && result.contains("lewaimai_customer_id") && result.contains("roulette_id") && result.contains("award_code")) {
            Map<String, String> requestParams = new HashMap<>();
            // The keys must appear in this order for the substrings to work:
            // "admin_id=5,lewaimai_customer_id=7,roulette_id=9,award_code=AB" becomes
            // "admin_id5lewaimai_customer_id7roulette_id9award_codeAB", giving admin_id "5",
            // customer "7", roulette "9" and award code "AB".
            int num = result.indexOf("admin_id");
            int num1 = result.indexOf("lewaimai_customer_id");
            int num2 = result.indexOf("roulette_id");
            int num3 = result.indexOf("award_code");
            // Each offset is the length of its key name (8, 20, 11, 10), so each value starts
            // right after its key and ends where the next key begins.
            String admin_id = result.substring(num + 8, num1);
            String customer_id = result.substring(num1 + 20, num2);
            String roulette_id = result.substring(num2 + 11, num3);
            String award_code = result.substring(num3 + 10);
            requestParams.put("lewaimai_customer_id", customer_id);
            requestParams.put("admin_id", admin_id);
            requestParams.put("roulette_id", roulette_id);
            requestParams.put("award_code", award_code);
            // Copied into the field so the confirm button can resend exactly these values; a later
            // scan overwrites them.
            this.requestParams.putAll(requestParams);
            HashMap<String, String> postParams = GetRequest.getCommonRequestParams(requestParams);
            // Callback code 1 routes the reply to the detail branch of requestCallback.
            OkhttpUtils.getInstance().excuteOnUiThread(10, postParams, HttpUrl.bigwheeldetail,
                    requestCallback, 1, this);
        }
    }

    /**
     * One callback serves both requests: code 1 is the prize-detail reply, code 2 the redemption
     * reply.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObj, int callBackCode) {
            switch (callBackCode) {
                case 1:
                    // Converts the JSON back to text so Gson can parse it into the wrapper, whose
                    // data part feeds the dialog.
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(jsonObj.toString(), PublicFormatBean2.class);
                    wheelInfo = bean.data;
                    showCouponDialog(wheelInfo);
                    break;
                case 2:
                    UIUtils.showToastSafe("核销成功");
                    if (couponDialog != null && couponDialog.isShowing()) {
                        couponDialog.dismiss();
                    }
                    // The screen closes after a successful redemption, so redeeming another prize
                    // means opening it again.
                    finish();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object error, int requestCode, Exception exception) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception exception) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObj, int reqCode) {

        }

        @Override
        public void onRetry(int reqCode) {

        }
    };

    /**
     * Filled by handleScanResult and read by the confirm button. It is declared after
     * requestCallback, but both are set at construction and used only later.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private void showCouponDialog(PublicFormatBean2.PublicInfo2 wheelInfo) {
        View view = UIUtils.inflate(R.layout.dialog_hxcoupon);
        couponDialog = DialogUtils.centerDialog(this, view);
        Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) view.findViewById(R.id.dialog_confirm);
        TextView tv_header = view.findViewById(R.id.tv_header);
        TextView tv_one = view.findViewById(R.id.tv_one);
        TextView tv_two = view.findViewById(R.id.tv_two);
        TextView tv_three = view.findViewById(R.id.tv_three);
        tv_header.setText("核销大转盘");
        tv_one.setText("大转盘活动名字：" + wheelInfo.roulette_name);
        // Only award types "1", "2" and "3" map to first, second and third prize; any other value
        // leaves tv_two with its layout text.
        if ("1".equals(wheelInfo.award_type)) {
            tv_two.setText("获得奖项：一等奖");
        } else if ("2".equals(wheelInfo.award_type)) {
            tv_two.setText("获得奖项：二等奖");
        } else if ("3".equals(wheelInfo.award_type)) {
            tv_two.setText("获得奖项：三等奖");
        }
        tv_three.setText("所获奖品：" + wheelInfo.award);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values come from the field, not from the wheelInfo argument, so the request
                // carries the parameters of the scan that opened this dialog.
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("lewaimai_customer_id", BigWheelActivity.this.requestParams.get("lewaimai_customer_id"));
                requestParams.put("admin_id", BigWheelActivity.this.requestParams.get("admin_id"));
                requestParams.put("roulette_id", BigWheelActivity.this.requestParams.get("roulette_id"));
                requestParams.put("award_code", BigWheelActivity.this.requestParams.get("award_code"));
                HashMap<String, String> postParams = GetRequest.getCommonRequestParams(requestParams);
                // Code 2 makes the callback show success, dismiss this dialog and finish the
                // activity.
                OkhttpUtils.getInstance().excuteOnUiThread(10, postParams, HttpUrl.bigwheelhx,
                        requestCallback, 2, BigWheelActivity.this);

            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the scanned parameters stay in the field until
                // the next scan.
                couponDialog.dismiss();
            }
        });
        couponDialog.show();
    }
}

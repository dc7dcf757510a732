/*
 * Scans a QR code, cuts four values out of the scanned text, fetches the matching award's details
 * and, after the user confirms in a dialog, posts the same values to a second endpoint, then
 * closes the screen when that succeeds. Control runs from the ll_scan click through the QR scanner
 * into handleScanResult, then into requestCallback, whose response code picks the step: 1 shows
 * the confirmation dialog and 2 finishes. The values parsed from the scan wait in awardParams
 * between the two requests, so the confirm button sends what the most recent scan stored. The
 * camera tips dialog opens before scanning and is closed by the scanner's permission callbacks.
 */
package com.velnora.zhipuzi.seller.function.marketing;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import androidx.core.content.ContextCompat;

public class KanjiaActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    private SharedPreferences sharedPreferences;

    String sessionToken;
    @BindView(R.id.tv_shop_info)
    TextView tv_shop_info;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private Dialog permissionDialog;
    private Dialog centerDialog;
    /**
     * Details parsed from the code 1 response; they only supply the text shown in the confirmation
     * dialog.
     */
    private PublicFormatBean2.PublicInfo2 publicInfo;

    /**
     * Holds the four values cut from the last complete scan, under the same keys both requests
     * use; handleScanResult fills it, the confirm button reads it, and each later scan overwrites
     * the same four keys.
     */
    private Map<String, String> awardParams = new HashMap<>();

    @Override
    public void initData() {
        sharedPreferences = BaseApplication.getPrefs();
        // A missing key yields an empty string rather than null.
        sessionToken = sharedPreferences.getString("lwm_sess_token", "");
    }

    /**
     * Shared by both requests; only onJsonResponse acts, and its cases 1 and 2 line up with the
     * action numbers passed in handleScanResult and the confirm button. Retry and failure
     * callbacks do nothing, so a failed request leaves the screen as it was.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onRetry(int action) {

        }

        @Override
        public void onJsonSuccess(JSONObject json, int code) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int code) {
            switch (code) {
                case 1:
                    // The whole JSON object is turned back into text and mapped onto
                    // PublicFormatBean2; only its data part is kept.
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean2 publicFormatBean = gson.fromJson(json.toString(), PublicFormatBean2.class);
                    publicInfo = publicFormatBean.data;
                    showRedeemDialog(publicInfo);
                    break;
                case 2:
                    UIUtils.showToastSafe("核销成功");
                    // The dialog may already be closed, so it is checked before dismiss.
                    if (centerDialog != null && centerDialog.isShowing()) {
                        centerDialog.dismiss();
                    }
                    finish();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object failure, int action, Exception e) {

        }

        @Override
        public void onFailure(Call httpCall, int action, Exception e) {

        }

    };

    /**
     * Opens a dialog only when the camera permission is not yet held; back and outside touches
     * cannot close it, so it stays until dismissPermissionDialog runs from one of the scanner's
     * permission callbacks.
     */
    private void showCameraPermissionTips() {
        if (ContextCompat.checkSelfPermission(KanjiaActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View view1 = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tv_info = (TextView) view1.findViewById(R.id.tv_info);
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tv_des = (TextView) view1.findViewById(R.id.tv_des);
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(KanjiaActivity.this, view1);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * 核销
     */
    private void showRedeemDialog(PublicFormatBean2.PublicInfo2 info) {
        // Builds a new centerDialog on each call and fills its three lines from info; the confirm
        // button posts awardParams rather than info, so the values sent come from the scan and
        // info only supplies the display text.
        View view = UIUtils.inflate(R.layout.dialog_hxcoupon);
        centerDialog = DialogUtils.centerDialog(KanjiaActivity.this, view);
        Button btn_dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button btn_dialog_confirm = (Button) view.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) view.findViewById(R.id.tv_three);

        tv_header.setText("核销砍价");
        tv_one.setText("砍价活动名字：" + info.kanjia_name);
        tv_two.setText("砍价商品：" + info.goods_name);
        tv_three.setText("支付金额：" + info.pay_money);
        //确认
        btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleScanResult has already stored these values, because this dialog only opens
                // after its request returns.
                Map<String, String> params = new HashMap<>();
                params.put("lewaimai_customer_id", awardParams.get("lewaimai_customer_id"));
                params.put("admin_id", awardParams.get("admin_id"));
                params.put("kanjia_id", awardParams.get("kanjia_id"));
                params.put("award_code", awardParams.get("award_code"));

                HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(params);
                // Action number 2 sends the reply to the case that shows the toast, closes the
                // dialog and finishes.
                OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.kanjiahx, requestCallback, 2, KanjiaActivity.this);
            }
        });
        //取消
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; awardParams keeps its values until the next scan
                // overwrites them.
                centerDialog.dismiss();
            }
        });
        centerDialog.show();
    }

    /**
     * The null and showing checks let both permission callbacks call this even when no tips dialog
     * was opened.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Removes every '=' and ',' from the scanned text, then, if all four key names are present,
     * cuts each value from the end of its key to the start of the next key. Example:
     * 'admin_id=12,lewaimai_customer_id=34,kanjia_id=56,award_code=78' becomes
     * 'admin_id12lewaimai_customer_id34kanjia_id56award_code78'; admin_id sits at 0, so 8 to 10
     * gives '12', 30 to 32 gives '34', 41 to 43 gives '56', and 53 to the end gives '78'.
     */
    private void handleScanResult(String result) {
        // Removing separators also removes any '=' or ',' that appears inside a value.
        if (result.contains("=")) {
            result = result.replace("=", "");
        }
        if (result.contains(",")) {
            result = result.replace(",", "");
        }
        // Text without kanjia_id gets the failure toast, while text that has kanjia_id but lacks
        // another key does nothing.
        if (result.contains("kanjia_id")) {
            if (result.contains("admin_id") && result.contains("lewaimai_customer_id") && result.contains("kanjia_id") && result.contains("award_code")) {
                Map<String, String> params = new HashMap<>();
                // Cutting needs the keys in the order admin_id, lewaimai_customer_id, kanjia_id,
                // award_code; in any other order an end index falls before its start and substring
                // throws StringIndexOutOfBoundsException.
                int adminIdStringIndex = result.indexOf("admin_id");
                int customerIdStringIndex = result.indexOf("lewaimai_customer_id");
                int kanjiaIdStringIndex = result.indexOf("kanjia_id");
                int awardCodeStringIndex = result.indexOf("award_code");

                // 每个值紧跟在其键名之后，截取到下一个键名为止
                String adminId = result.substring(adminIdStringIndex + 8, customerIdStringIndex);
                // The offsets 8, 20, 9 and 10 equal the lengths of the four key names, so each cut
                // starts just past its key.
                String lewaimaiCustomerId = result.substring(customerIdStringIndex + 20, kanjiaIdStringIndex);
                String kanjiaId = result.substring(kanjiaIdStringIndex + 9, awardCodeStringIndex);
                String awardCode = result.substring(awardCodeStringIndex + 10);
                params.put("lewaimai_customer_id", lewaimaiCustomerId);
                params.put("admin_id", adminId);
                params.put("kanjia_id", kanjiaId);
                params.put("award_code", awardCode);

                //临时保存
                awardParams.putAll(params);

                // Action number 1 makes requestCallback parse the returned details and open the
                // confirmation dialog.
                HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.getawarddetail, requestCallback, 1, this);
            }
        } else {
            UIUtils.showToastSafe("核销失败！");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_hexiao);
        // Binding must follow setContentView so the annotated fields find their views; mToolbar
        // and tv_tip are used right after.
        ButterKnife.bind(this);
        mToolbar.setTitleText("砍价核销");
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
    @OnClick({R.id.ll_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scan:
                QrConfig qrConfig = new QrConfig.Builder()
                        .setShowDes(false)//是否显示底部说明文字
                        .setShowLight(true)//是否显示闪光灯
                        .setShowTitle(true)//是否显示标题栏
                        .setShowAlbum(true)//是否显示相册按钮
                        .setCornerColor(0xff33b55f)//设置扫描框4个角的颜色
                        .setLineColor(0xff33b55f)//设置扫描线的颜色
                        .setLineSpeed(3000)//设置扫描线的移动速度
                        .setScanType(3)//设置扫码类型
                        .setScanViewType(1)//设置扫描框类型
                        .setTitleText("扫描二维码")//设置标题栏文字
                        .setTitleBackgroudColor(Color.WHITE)//设置标题栏背景色
                        .setTitleTextColor(0xff484848)//设置标题栏文字颜色
                        .create();
                // Opened before startScan so the tips are already on screen when the scanner
                // reports a permission result; when the permission is already held no dialog opens
                // and the callbacks' dismiss does nothing.
                showCameraPermissionTips();
                QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onScanSuccess(String result) {
                        handleScanResult(result);
                    }
                });
                break;
        }
    }

}

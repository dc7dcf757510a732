/*
 * Lets a seller redeem a scratch-card prize by scanning a QR code. A tap on the scan row opens the
 * zbar scanner, and handleScanResult pulls four values out of the scanned text. It stores them in
 * requestParams and sends a detail request with request code 1. The shared resultCallback turns
 * that reply into a confirmation dialog, whose confirm button resends the stored four values as a
 * redeem request with code 2. On that reply the activity shows a toast, closes the dialog and
 * finishes; the camera tip dialog is opened just before scanning and closed by the scanner's
 * permission callbacks.
 */
package com.velnora.zhipuzi.seller.function.marketing;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

public class ScratchCardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    private SharedPreferences preferences;
    String token;
    @BindView(R.id.tv_shop_info)
    TextView tv_shop_info;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Holds the camera tip dialog between showCameraPermissionTips and dismissPermissionTips. It
     * stays null when the permission was already granted, which is why dismissPermissionTips
     * checks for null.
     */
    private Dialog permissionDialog;
    /**
     * Prize details from the last detail reply; set just before the confirmation dialog is built
     * from them.
     */
    private PublicFormatBean2.PublicInfo2 awardInfo;
    /**
     * Latest confirmation dialog; each detail reply replaces it with a new instance, and the
     * redeem success branch closes it before finishing.
     */
    private Dialog resultDialog;

    /**
     * Serves both network calls, which it tells apart by the request code given to
     * excuteOnUiThread: 1 for the prize detail lookup and 2 for the redeem call.
     */
    private HttpCallback resultCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject jsObject, int requestCode) {
            switch (requestCode) {
                case 1:
                    // Maps the whole JSON reply onto PublicFormatBean2 with Gson and keeps its
                    // data part, which carries the activity name, award type and award text shown
                    // in the dialog.
                    PublicFormatBean2 publicFormatBean = new com.google.gson.Gson().fromJson(jsObject.toString(), PublicFormatBean2.class);
                    awardInfo = publicFormatBean.data;
                    showScratchResultDialog(awardInfo);
                    break;
                case 2:
                    UIUtils.showToastSafe("核销成功");
                    // The null and isShowing checks cover the case where the user closed the
                    // dialog with cancel while the redeem request was still running.
                    if (resultDialog != null && resultDialog.isShowing()) {
                        resultDialog.dismiss();
                    }
                    // Finishing ends the flow after one successful redeem, so another scan needs
                    // the screen to be opened again.
                    finish();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsObject, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception e) {

        }
    };

    /**
     * Shows a tip explaining why camera and storage access are needed, but only while CAMERA is
     * not granted. Back and outside taps cannot close it, so it stays up until a scanner
     * permission callback calls dismissPermissionTips.
     */
    private void showCameraPermissionTips() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(ScratchCardActivity.this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            View tipsView = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) tipsView.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) tipsView.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(ScratchCardActivity.this, tipsView);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * Keeps the four raw values parsed from the last scan so the confirm button can resend them.
     * Each scan writes the same four keys, so putAll overwrites the previous scan's values.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Builds and shows a new confirmation dialog on every call, filled from the prize details of
     * the detail reply.
     */
    private void showScratchResultDialog(PublicFormatBean2.PublicInfo2 info) {
        View dialogView = UIUtils.inflate(R.layout.dialog_hxcoupon);
        resultDialog = DialogUtils.centerDialog(ScratchCardActivity.this, dialogView);
        //取消按钮
        Button cancel = (Button) dialogView.findViewById(R.id.dialog_cancel);
        //确定按钮
        Button sure = (Button) dialogView.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) dialogView.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) dialogView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) dialogView.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) dialogView.findViewById(R.id.tv_three);
        tv_header.setText("核销刮刮卡");
        tv_one.setText("刮刮卡活动名字：" + info.guaguale_name);
        // award_type "1", "2" and "3" map to first, second and third prize; any other value leaves
        // tv_two as the layout provides it.
        if ("1".equals(info.award_type)) {
            tv_two.setText("获得奖项：一等奖");
        } else if ("2".equals(info.award_type)) {
            tv_two.setText("获得奖项：二等奖");
        } else if ("3".equals(info.award_type)) {
            tv_two.setText("获得奖项：三等奖");
        }
        tv_three.setText("所获奖品：" + info.award);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the request from the requestParams field rather than from info, so it
                // redeems exactly the code that was scanned; the local requestParams two lines
                // down shadows that field.
                Map<String, String> tempMap = new HashMap<String, String>();
                tempMap.put("lewaimai_customer_id", requestParams.get("lewaimai_customer_id"));
                tempMap.put("admin_id", requestParams.get("admin_id"));
                tempMap.put("guaguale_id", requestParams.get("guaguale_id"));
                tempMap.put("award_code", requestParams.get("award_code"));
                HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(tempMap);
                // Request code 2 sends the reply to the redeem branch of resultCallback.
                OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.guagualehx, resultCallback, 2, ScratchCardActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the stored scan values stay until the next scan
                // overwrites them.
                resultDialog.dismiss();
            }
        });
        resultDialog.show();
    }

    private void dismissPermissionTips() {
        if (permissionDialog != null) {
            if (permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }

    /**
     * Expects text such as admin_id=5,lewaimai_customer_id=7,guaguale_id=3,award_code=AB. After
     * removing '=' and ',' it becomes admin_id5lewaimai_customer_id7guaguale_id3award_codeAB. Each
     * value is then the text between the end of its key and the start of the next key.
     */
    private void handleScanResult(String result) {
        //去掉分隔符后按参数名截取各参数值
        if (result.contains("=")) {
            // Every '=' and ',' is removed, including any inside values, so values must not
            // contain these characters.
            result = result.replace("=", "");
        }
        if (result.contains(",")) {
            result = result.replace(",", "");
        }
        // Text without guaguale_id is rejected with a failure toast. Text that has guaguale_id but
        // lacks any of the other three keys falls through and nothing happens.
        if (!result.contains("guaguale_id")) {
            UIUtils.showToastSafe("核销失败！");
        } else {
            boolean isFind = result.contains("admin_id") && result.contains("lewaimai_customer_id") && result.contains("guaguale_id") && result.contains("award_code");
            if (isFind) {
                String admin_id;
                String guaguale_id;
                String award_code;
                String lewaimai_customer_id;
                Map<String, String> tempMap = new HashMap<>();
                int admin_id_begin = result.indexOf("admin_id");
                int lewaimai_customer_id_begin = result.indexOf("lewaimai_customer_id");
                int guaguale_id_begin = result.indexOf("guaguale_id");
                int award_code_begin = result.indexOf("award_code");

                // The slicing relies on the keys appearing in the order admin_id,
                // lewaimai_customer_id, guaguale_id, award_code. In the example, admin_id starts
                // at 0, so its value spans 8 to 9 ("5"), and lewaimai_customer_id starts at 9, so
                // its value spans 29 to 30 ("7"). guaguale_id starts at 30, giving 41 to 42 ("3"),
                // and award_code starts at 42, so everything from 52 on ("AB") is the code.
                admin_id = result.substring(admin_id_begin + "admin_id".length(), lewaimai_customer_id_begin);
                lewaimai_customer_id = result.substring(lewaimai_customer_id_begin + "lewaimai_customer_id".length(), guaguale_id_begin);
                guaguale_id = result.substring(guaguale_id_begin + "guaguale_id".length(), award_code_begin);
                award_code = result.substring(award_code_begin + "award_code".length());

                tempMap.put("lewaimai_customer_id", lewaimai_customer_id);
                tempMap.put("admin_id", admin_id);
                tempMap.put("guaguale_id", guaguale_id);
                tempMap.put("award_code", award_code);
                // Saved into the field before sending, so the confirm button in the later dialog
                // can resend the same four values.
                requestParams.putAll(tempMap);
                HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(tempMap);
                // Request code 1 sends the reply to the detail branch, which opens the
                // confirmation dialog.
                OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.guagualedetail, resultCallback, 1, this);
            }
        }
    }

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        // Falls back to "" when no session token is stored.
        token = preferences.getString("lwm_sess_token", "");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_hexiao);
        // Binding must follow setContentView, because it looks up the annotated fields' views in
        // the layout that was just set.
        ButterKnife.bind(this);
        mToolbar.setTitleText("刮刮卡核销");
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
    @OnClick(R.id.ll_scan)
    public void onClick(View view) {
        switch (view.getId()) {
            //扫描二维码
            case R.id.ll_scan:
                // The config only sets how the scanner screen looks and what it scans; it is
                // handed to init right before startScan.
                QrConfig qrConfig;
                //选择样式
                qrConfig = new QrConfig.Builder()
                        .setShowDes(false)//扫完码是否显示描述
                        .setShowLight(true)//显示手电筒按钮
                        .setShowTitle(true)//显示Title
                        .setShowAlbum(true)//显示从相册选择按钮
                        .setCornerColor(0xFF33B55F)//设置扫描框颜色
                        .setLineColor(0xFF33B55F)//设置扫描线颜色
                        .setLineSpeed(3000)//设置扫描线速度
                        .setScanType(3)//设置扫码类型
                        .setScanViewType(1)//设置扫描框类型
                        .setTitleText("扫描二维码")//设置Tilte文字
                        .setTitleBackgroudColor(0xFFFFFFFF)//设置状态栏颜色
                        .setTitleTextColor(0xFF484848)//设置Title文字颜色
                        .create();
                //相机权限提示
                showCameraPermissionTips();
                //二维码扫描
                QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
                    // Each decoded text goes straight to handleScanResult for parsing.
                    @Override
                    public void onScanSuccess(String result) {
                        //返回结果
                        handleScanResult(result);
                    }

                    @Override
                    public void onPermissionDenied() {
                        // Both permission outcomes close the tip dialog that was opened just
                        // before startScan; a denial shows nothing further here.
                        dismissPermissionTips();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionTips();
                    }
                });
                break;
        }
    }
}

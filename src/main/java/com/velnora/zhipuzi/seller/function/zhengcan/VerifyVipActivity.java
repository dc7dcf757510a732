/*
 * Looks up a member by card number, phone number or scanned QR code and hands the result back to
 * the calling screen. initData reads the stored login values and the table name, and initView then
 * uses that name as the toolbar title, so initData must run first. Each of the three buttons ends
 * in checkMember, which shows a loading dialog and sends one request with id 1. requestCallback
 * closes the dialog and, when the reply is ok, returns the member id and level through setResult
 * before finishing.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifyVipActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.et_vip_card)
    EditText et_vip_card;
    @BindView(R.id.btn_card)
    Button mBtnCard;
    @BindView(R.id.et_vip_num)
    EditText et_vip_num;
    @BindView(R.id.btn_phone)
    Button mBtnPhone;
    @BindView(R.id.btn_scan)
    Button mBtnScan;
    /**
     * Permission explanation shown over the scanner. It is kept in a field so the scan callbacks
     * can close it once the user answers the permission request.
     */
    private Dialog tipDialog;

    private String userName;
    private String password;
    private SharedPreferences preferences;
    /**
     * Recreated on every checkMember call. The callbacks dismiss whichever dialog this field
     * points to at that moment.
     */
    private MessageDialog loadingDialog;
    /**
     * Read from the extra zctablename and used as the screen title.
     */
    private String tableName;

    /**
     * Shared by every checkMember request. The request id passed there is 1, and that is the value
     * onJsonResponse switches on.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Opens the login screen on top of this one after closing the loading dialog. This screen
        // itself is not finished.
        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent=new Intent(VerifyVipActivity.this,LoginActivity.class);
            startActivity(intent);//重新登录
        }
        @Override
        public void onFailure(Call call, int requestCode, Exception arg2) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            switch (id) {

                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The reply is parsed with Gson. Only an errmsg of exactly ok returns a
                    // result; any other message leaves the screen open with the dialog already
                    // closed.
                    PublicFormatBean2 publicFormatBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    if (publicFormatBean.errmsg.equals("ok")) {
                        Intent intent=new Intent();
                        // The keys merber_id and member_level must match what the caller reads
                        // from the result intent.
                        intent.putExtra("merber_id",publicFormatBean.data.id);
                        intent.putExtra("member_level",publicFormatBean.data.member_level);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    break;
            }
        }

        // Unlike onJsonResponse, this does not check the request id. When errcode equals 10004
        // (ignoring case), the screen finishes with RESULT_OK but carries only merber_errcode. The
        // caller has to check for that extra to tell this case apart from a found member.
        @Override
        public void onJsonSuccess(JSONObject json, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            PublicFormatBean2 publicFormatBean = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean2.class);
            if (publicFormatBean.errcode.equalsIgnoreCase("10004")) {
                Intent intent=new Intent();
                intent.putExtra("merber_errcode",publicFormatBean.errcode);
                setResult(RESULT_OK,intent);
                finish();
            }
        }

        @Override
        public void onObjectFailure(Object result, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Collects the parameters of every lookup. putAll overwrites existing keys, so it holds the
     * values of the latest request.
     */
    private Map<String, String> cachedParams = new HashMap<String, String>();

    @Override
    public void initData() {
        // Both values default to empty strings when nothing was saved, and the lookup is still
        // sent with them.
        preferences = BaseApplication.getPrefs();
        userName = preferences.getString("username", "");
        password = preferences.getString("password", "");
        tableName = getIntent().getStringExtra("zctablename");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_verifyvip);
        ButterKnife.bind(this);
        // Relies on initData having already filled tableName; it is null when the extra was not
        // passed.
        toolbar.setTitleText(tableName);
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }

    @Override
    @OnClick({R.id.btn_card, R.id.btn_phone, R.id.btn_scan})
    public void onClick(View view) {
        // The type code sent with the keyword depends on the button: 1 for a card number, 2 for a
        // phone number, 3 for a scan result.
        switch (view.getId()) {
            case R.id.btn_card:
                String member_code = "";
                // The input is trimmed first, so text made only of spaces counts as empty. In that
                // case a toast is shown and no request is sent.
                if (!TextUtils.isEmpty(et_vip_card.getText().toString().trim())) {
                    member_code = et_vip_card.getText().toString().trim();
                    checkMember(member_code, "1");
                } else {
                    UIUtils.showToastSafe("请填写会员卡号");
                }
                break;
            case R.id.btn_phone:
                String member_phone = "";
                if (!TextUtils.isEmpty(et_vip_num.getText().toString().trim())) {
                    member_phone = et_vip_num.getText().toString().trim();
                    checkMember(member_phone, "2");
                } else {
                    UIUtils.showToastSafe("请填写会员手机号");
                }
                break;
            case R.id.btn_scan:
                // Scanner look and behaviour, handed to QrManager as they stand.
                QrConfig qrConfig = new QrConfig.Builder()
                        .setShowDes(false)//扫码框再屏幕下的说明
                        .setShowLight(true)
                        .setShowTitle(true)
                        .setShowAlbum(true)
                        .setCornerColor(0xff33b55f)
                        .setLineColor(0xff33b55f)
                        .setLineSpeed(3000)
                        .setScanType(3)
                        .setScanViewType(1)
                        .setTitleText("扫描二维码")
                        .setTitleBackgroudColor(Color.WHITE)
                        .setTitleTextColor(0xff484848)
                        .create();
                // Shown before startScan, so the explanation is already on screen when the scanner
                // asks for permission. It does nothing if the camera permission is already
                // granted.
                showCameraPermissionTip();
                QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // The decoded text is sent unchanged as the keyword, with type 3.
                        checkMember(result, "3");
                    }

                    @Override
                    public void onPermissionDenied() {
                        // Both the denied and the granted outcome close the tip dialog.
                        dismissTipDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissTipDialog();
                    }
                });
                break;
        }

    }

    /**
     * Builds the tip from layout_show_tips only when the camera permission is missing. Back
     * presses and outside touches cannot close it, so it goes away only through dismissTipDialog.
     */
    private void showCameraPermissionTip() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View view1 = UIUtils.inflate(R.layout.layout_show_tips);

            TextView tv_info = view1.findViewById(R.id.tv_info);
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tv_des = view1.findViewById(R.id.tv_des);
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            tipDialog = DialogUtils.topDialog(this, view1);
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.show();
        }
    }

    /**
     * Does nothing when no tip was created or when it is no longer showing.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();

        }
    }

    //扫码--手机号--会员卡号
    private void checkMember(String keyWord, String type) {
        // Shown before the request is sent, and closed by whichever requestCallback method runs.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", userName);
        params.put("password", password);
        params.put("keyword", keyWord);
        params.put("type", type);
        // The target url travels inside the parameter map and is also passed separately to
        // excuteOnUiThread.
        params.put("url", HttpUrl.membercheckUrl);
        cachedParams.putAll(params);
        // GetRequest2.old builds the map that is actually sent, from the collected parameters.
        HashMap<String, String> map = GetRequest2.old(params);

        // Request id 1 sends the reply to case 1 in onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.membercheckUrl, requestCallback, 1, this);
    }

}

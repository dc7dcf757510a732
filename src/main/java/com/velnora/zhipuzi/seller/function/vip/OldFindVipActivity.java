/*
 * Member lookup screen with three entries: ll_one scans a QR code and searches by it,
 * ll_search_goods opens VipSearchActivity when the stored is_member_search preference allows it,
 * and ll_two opens FindVipActivity. The QR search posts to HttpUrl.findmember with request code
 * 18. httpCallback then opens VipDetailNewActivity for the first matching row, or shows a toast
 * when none matches. loadingDialog is created per search and closed by the callback's onStart.
 * permissionDialog is shown before scanning and closed by the scanner's permission callbacks.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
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
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OldFindVipActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.ll_search_goods)
    LinearLayout mLlSearchGoods;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    private MessageDialog loadingDialog;
    /**
     * 相机、存储权限提示弹窗
     */
    private Dialog permissionDialog;
    /**
     * Handles only request code 18; replies with any other code are ignored, and the failure
     * callbacks do nothing.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonAllObject, int requestCode) {

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            if (requestCode == 18) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                JSONArray jsonArray1 = jsonObject1.optJSONArray("rows");
                // Empty rows means no member matched, so the user gets a toast and stays on this
                // screen.
                if (jsonArray1.length() == 0) {
                    UIUtils.showToastSafe("会员不存在！");
                } else {
                    // Only the first row is read; optString gives "" for any missing key, and all
                    // ten values go out as string extras.
                    JSONObject object = jsonArray1.optJSONObject(0);
                    String id = object.optString("id");
                    String card_no = object.optString("card_no");
                    String name = object.optString("name");
                    String sex = object.optString("sex");
                    String birthday = object.optString("birthday");
                    String phone = object.optString("phone");
                    String address = object.optString("address");
                    String freeze = object.optString("freeze");
                    String balance = object.optString("balance");
                    String lewaimai_customer_id = object.optString("lewaimai_customer_id");
                    Intent intent = new Intent(getCurrentActivity(), VipDetailNewActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("balance", balance);
                    intent.putExtra("card_no", card_no);
                    intent.putExtra("sex", sex);
                    intent.putExtra("address", address);
                    intent.putExtra("birthday", birthday);
                    intent.putExtra("phone", phone);
                    intent.putExtra("id", id);
                    intent.putExtra("freeze", freeze);
                    intent.putExtra("lewaimai_customer_id", lewaimai_customer_id);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onObjectFailure(Object error, int requestCode, Exception e) {

        }

        // Closes the dialog opened by searchVipByQrcode; the checks make this a no-op when nothing
        // is showing.
        @Override
        public void onStart() {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        // Opens LoginActivity and finishes this screen.
        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
            finish();
        }
    };

    /**
     * qrcode carries the scan result, type is "3", and content and card_identify go empty; the map
     * merged by GetRequest is sent with request code 18, which the callback matches.
     */
    private void searchVipByQrcode(String qrstr) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", "");
        params.put("card_identify", "");
        params.put("qrcode", qrstr);
        params.put("type", "3");
        HashMap<String, String> allParamsMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, allParamsMap, HttpUrl.findmember, httpCallback, 18, this);

    }

    private String username;
    private String password;

    /**
     * Copies the stored username and password preferences into fields, each defaulting to an empty
     * string when absent.
     */
    @Override
    public void initData() {
        username = BaseApplication.getPrefs().getString("username", "");
        password = BaseApplication.getPrefs().getString("password", "");
    }

    /**
     * Handles clicks from the three entries wired by the view binding.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ll_one, R.id.ll_search_goods, R.id.ll_two})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                QrConfig options = new QrConfig.Builder()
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
                // Shown before startScan so the tip is visible while the scanner asks for the
                // camera; both permission callbacks close it.
                showCameraPermissionTip();
                QrManager.getInstance().init(options).startScan(getCurrentActivity(), new QrManager.OnScanResultCallback() {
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
                        searchVipByQrcode(result);
                    }
                });
                break;
            case R.id.ll_search_goods:
                // The comparison ignores case, so "FALSE" also blocks the search; a missing
                // preference reads as "" and is let through.
                if (BaseApplication.getPrefs().getString("is_member_search", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有查看会员搜索的权限");
                    return;
                }
                startActivity(new Intent(getCurrentActivity(), VipSearchActivity.class));
                break;
            case R.id.ll_two:
                startActivity(new Intent(getCurrentActivity(), FindVipActivity.class));
                break;
        }
    }

    /**
     * Does nothing when the tip was never shown or is already closed.
     */
    private void dismissPermissionDialog() {
        if (null != permissionDialog && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * 点击扫描
     * 如果未获得相机权限，提醒用户需要授权
     */
    private void showCameraPermissionTip() {
        // The tip appears only while the camera permission is not granted; back and outside taps
        // cannot close it, so it stays until a scanner permission callback does.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) view.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，" +
                    "但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(OldFindVipActivity.this, view);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * ButterKnife.bind must follow setContentView and come before any use of mToolbar or mLlTwo,
     * which are null until then. The toolbar menu click does nothing here; scanning starts from
     * ll_one instead.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_manager);
        ButterKnife.bind(this);
        mToolbar.setTitleText("查找会员");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // ll_two is shown only when the inherited isNFC_support flag is set or
        // HardwareUtils.IsP1() returns true.
        if (isNFC_support || HardwareUtils.IsP1()) {
            mLlTwo.setVisibility(View.VISIBLE);
        } else {
            mLlTwo.setVisibility(View.GONE);
        }

    }

}

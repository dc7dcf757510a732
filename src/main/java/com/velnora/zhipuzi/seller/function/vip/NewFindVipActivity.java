/*
 * Looks up a store member by the phone number typed into et_phone or by a scanned QR code, and
 * opens VipDetailNewActivity for the first match. Both searches post to HttpUrl.findmember through
 * OkhttpUtils with the shared httpCallback. The phone search is tagged with request code 19 and
 * the QR search with 18, so onJsonResponse can tell the replies apart. Each search stores a fresh
 * MessageDialog in loadingDialog, which the callback's onStart closes. Scanning starts from the
 * toolbar menu icon: showCameraPermissionTip shows permissionDialog before the scan, and the
 * scanner's permission callbacks close it again.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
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
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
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

public class NewFindVipActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_search_goods)
    TextView mLlSearchGoods;
    @BindView(R.id.ll_two)
    TextView mLlTwo;
    @BindView(R.id.et_phone)
    EditText et_phone;
    /**
     * Replaced by each search call and closed only through the callback's onStart, which first
     * checks that it is non-null and showing.
     */
    private MessageDialog loadingDialog;
    /**
     * 相机、存储权限提示弹窗
     */
    private Dialog permissionDialog;
    /**
     * Shared by both search methods; the requestCode argument is the code passed to
     * excuteOnUiThread and decides which branch parses the reply.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonAllObject, int requestCode) {

        }

        // Both handled branches send the same ten string extras to VipDetailNewActivity, so the
        // detail screen gets identical keys whichever search found the member; any other request
        // code is ignored.
        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            System.out.println("测试来了没2？");
            if (requestCode == 18) {
                System.out.println("测试来了没3？");
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                JSONArray jsonArray1 = jsonObject1.optJSONArray("rows");
                // An empty rows array means no member matched, and the user gets a toast instead
                // of a new screen.
                if (jsonArray1.length() == 0) {
                    UIUtils.showToastSafe("会员不存在！");
                } else {
                    // Only the first row is used; with two matching rows, index 1 is never read.
                    // optString gives an empty string for a missing key, so absent fields reach
                    // the detail screen as "".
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
            } else if (requestCode == 19) {
                System.out.println("测试来了没？");
                // The phone reply is mapped with Gson onto PublicFormatBean rather than read key
                // by key; the extras are then copied from rows.get(0).
                PublicFormatBean model = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                // When rows is empty this branch shows no message and the user stays on this
                // screen, unlike the QR branch.
                if (model.data.rows.size() > 0) {
                    System.out.println("测试来了没？1");
                    Intent intent = new Intent(NewFindVipActivity.this, VipDetailNewActivity.class);
                    intent.putExtra("name", model.data.rows.get(0).name);
                    intent.putExtra("balance", model.data.rows.get(0).balance);
                    intent.putExtra("card_no", model.data.rows.get(0).card_no);
                    intent.putExtra("sex", model.data.rows.get(0).sex);
                    intent.putExtra("address", model.data.rows.get(0).address);
                    intent.putExtra("birthday", model.data.rows.get(0).birthday);
                    intent.putExtra("phone", model.data.rows.get(0).phone);
                    intent.putExtra("id", model.data.rows.get(0).id);
                    intent.putExtra("freeze", model.data.rows.get(0).freeze);
                    intent.putExtra("lewaimai_customer_id", model.data.rows.get(0).lewaimai_customer_id);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onObjectFailure(Object error, int requestCode, Exception e) {

        }

        // Closes the loading dialog opened by a search method; the null and isShowing checks make
        // it a no-op when no search has run or the dialog is already gone.
        @Override
        public void onStart() {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        // Sends the user to LoginActivity and finishes this screen, so back does not return to the
        // search.
        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
            finish();
        }
    };

    /**
     * QR search: qrcode carries the scan result, type is "3", and content and card_identify go out
     * empty; the reply comes back as request code 18.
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

    /**
     * Handles clicks from the four views wired by the view binding; only the phone search checks
     * input, while the other three just open another screen.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ll_search_goods, R.id.ll_two, R.id.tv_add_vip, R.id.tv_store_value})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_goods:
                // An empty field gets a toast and no request; text of only spaces is not empty and
                // is still sent.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    UIUtils.showToastSafe("请输入会员手机号！");
                    return;
                }
                searchVipByPhone(et_phone.getText().toString());
                break;
            case R.id.ll_two:
                startActivity(new Intent(getCurrentActivity(), FindVipActivity.class));
                break;
            case R.id.tv_add_vip: //添加会员
                startActivity(new Intent(getCurrentActivity(), AddVipNewActivity.class));
                break;
            case R.id.tv_store_value: //会员储值设置
                startActivity(new Intent(getCurrentActivity(), VipStoreValueActivity.class));
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Does nothing when the tip was never shown, for example when the camera was already granted,
     * or when it is already closed.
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
        // The tip appears only while the camera permission is missing; otherwise permissionDialog
        // keeps its previous value or stays null.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) view.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，" +
                    "但不影响您正常使用APP其他功能。");
            // Back and outside taps cannot close the dialog, so it stays until
            // dismissPermissionDialog runs from a scanner permission callback.
            permissionDialog = DialogUtils.topDialog(NewFindVipActivity.this, view);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * Phone search: type "1" with the phone in content, and card_identify and customer_id empty.
     * GetRequest merges in the common parameters, and the request goes out with code 19.
     */
    private void searchVipByPhone(String phoneNo) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("content", phoneNo);
        params.put("card_identify", "");
        params.put("customer_id", "");
        HashMap<String, String> allParamsMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, allParamsMap, HttpUrl.findmember, httpCallback, 19, this);

    }

    /**
     * mToolbar is null until ButterKnife.bind runs, so the bind must follow setContentView and
     * come before any toolbar call.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_manager);
        ButterKnife.bind(this);
        mToolbar.setTitleText("查找会员");
        mToolbar.setImageViewMenuIcon(R.mipmap.zhengcansaoma);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

                // Scanner look: title bar, torch and album buttons shown, description hidden.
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
                // Called before startScan so the tip is already on screen while the scanner asks
                // for the camera; onPermissionGranted and onPermissionDenied both close it.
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
                        // A successful scan starts the QR member search with the raw result
                        // string.
                        searchVipByQrcode(result);
                    }
                });
            }
        });
        // The ll_two entry, which opens FindVipActivity, is visible only when the inherited
        // isNFC_support flag is set or HardwareUtils.IsP1() returns true.
        if (isNFC_support || HardwareUtils.IsP1()) {
            mLlTwo.setVisibility(View.VISIBLE);
        } else {
            mLlTwo.setVisibility(View.GONE);
        }

    }

}

/*
 * Product coupon menu with three rows: issue coupons, verify a coupon by QR scan, and open
 * statistics. The toolbar menu opens the issuing records. Issuing and verifying are each gated by
 * a string flag in shared preferences. Verification uses two requests that share couponCallback.
 * The scanned code goes out as rand_number with action 1, and the reply is stored in couponInfo
 * and shown in a confirm dialog. Confirming sends the customer id, the coupon id and shopId with
 * action 2, after which the dialog closes and a success toast appears. initData must supply shopId
 * before the confirm request runs.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public class CouponsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.img_one)
    ImageView mImgOne;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.img_three)
    ImageView mImgThree;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.img_two)
    ImageView mImgTwo;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;

    /**
     * Hidden in initView.
     */
    @BindView(R.id.ll_2)
    LinearLayout ll_2;

    private SharedPreferences prefs;
    /**
     * Read from preferences in initData, defaulting to "", and sent with every verification
     * request.
     */
    private String shopId;
    /**
     * verifyDialog is rebuilt on each action-1 reply. permissionTipDialog exists only while the
     * camera permission is missing.
     */
    private Dialog verifyDialog, permissionTipDialog;
    /**
     * Written by the action-1 reply and read later by the dialog's confirm button.
     */
    private PublicFormatBean2.PublicInfo2 couponInfo;

    @Override
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //卡券发放
            case R.id.ll_one:
                // The flag is stored as a string, and a missing key counts as "true". A stored
                // "false", or any other text, shows the no-permission toast.
                boolean isFafang = BaseApplication.getPrefs().getString("is_send_product_coupon", "true").equals("true") ? true : false;
                if (isFafang) {
                    intent = new Intent(this, FaCouponsActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有权限！请联系管理员开通");
                }
                break;
            //卡券核销
            case R.id.ll_two:
                boolean isHexiao = BaseApplication.getPrefs().getString("is_hexiao_product_coupon", "true").equals("true") ? true : false;
                if (isHexiao) {
                    // Scanner options. The color arguments are ARGB ints, for example 0xFFFFFFFF
                    // for opaque white.
                    QrConfig options = new QrConfig.Builder()
                            .setShowDes(false)
                            .setShowLight(true)
                            .setShowTitle(true)
                            .setShowAlbum(true)
                            .setCornerColor(0xFF33B55F)
                            .setLineColor(0xFF33B55F)
                            .setLineSpeed(3000)
                            .setScanType(3)
                            .setScanViewType(1)
                            .setTitleText("扫描二维码")
                            .setTitleBackgroudColor(0xFFFFFFFF)
                            .setTitleTextColor(0xFF484848)
                            .create();
                    // Shows the tip before the scan starts so it is visible during the system
                    // permission prompt. Both permission callbacks below close it.
                    showCameraPermissionTip();
                    QrManager.getInstance().init(options).startScan(this, new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String result) {
                            // 返回扫码结果
                            queryCouponByCode(result);
                        }

                        @Override
                        public void onPermissionDenied() {
                            // 无相机权限的回调
                            dismissPermissionTipDialog();  // 用户拒绝相机权限，需要关闭权限申请提示框
                        }

                        @Override
                        public void onPermissionGranted() {
                            // 有相机权限的回调
                            dismissPermissionTipDialog();  // 用户同意打开相机，需要关闭权限申请提示框
                        }
                    });
                } else {
                    UIUtils.showToastSafe("您没有权限！请联系管理员开通");
                }
                break;
            //卡券统计
            case R.id.ll_three:
                intent = new Intent(this, CouponsTjActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 未授予相机权限时显示权限说明弹窗
     */
    private void showCameraPermissionTip() {
        // Only the camera permission is checked, so the tip appears only when camera access is not
        // granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        boolean enable = result == PackageManager.PERMISSION_GRANTED;
        if (enable != true) {
            // 用户引导提示框
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionTipDialog = DialogUtils.topDialog(this, view);
            // Neither back nor an outside tap closes the tip. It stays until a permission callback
            // dismisses it.
            permissionTipDialog.setCancelable(false);
            permissionTipDialog.setCanceledOnTouchOutside(false);
            permissionTipDialog.show();
        }
    }

    /**
     * 关闭权限引导弹窗
     */
    private void dismissPermissionTipDialog() {
        // The dialog may never have been created when the permission was already granted, hence
        // the null check.
        if (permissionTipDialog != null && permissionTipDialog.isShowing()) {
            permissionTipDialog.dismiss();
        }
    }

    // 二维码根据rand_number查询优惠券
    private void queryCouponByCode(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("rand_number", code);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
        // Action id 1 routes the reply to the branch that opens the confirm dialog.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.getcouponsinfo, couponCallback, 1, this);
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // An empty string is used when no shop id is stored.
        shopId = prefs.getString("manager_shop_id", "");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_three_pic_text);
        ButterKnife.bind(this);
        // Hides the layout's ll_2 block.
        ll_2.setVisibility(View.GONE);

        mToolbar.setTitleText("商品券管理");
        mToolbar.setMenuText("发放记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The toolbar menu text opens the issuing records screen.
                startActivity(new Intent(CouponsActivity.this, CouponsRecordActivity.class));
            }
        });
        mImgOne.setImageResource(R.mipmap.icon_quan);
        mImgTwo.setImageResource(R.mipmap.icon_hexiao);
        mImgThree.setImageResource(R.mipmap.icon_qtj);
        mTvOne.setText("发放商品券");
        mTvTwo.setText("核销商品券");
        mTvThree.setText("商品券统计");
    }

    private HttpCallback couponCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int actionId) {
            if (actionId == 1) {
                // bean.data goes into the field rather than a local, because the confirm button
                // reads it later.
                PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                couponInfo = bean.data;
                // 弹窗确认核销
                showVerifyDialog(couponInfo);
            } else if (actionId == 2) {
                // Action 2 is the verification reply. The dialog is closed only if it is still
                // showing.
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    verifyDialog.dismiss();
                }
                UIUtils.showToastSafe("核销成功");
            }
        }

        // The other callbacks are empty, so a failed request leaves any open dialog as it is and
        // shows no message.
        @Override
        public void onJsonSuccess(JSONObject response, int actionId) {

        }

        @Override
        public void onFailure(Call call, int actionId, Exception error) {

        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onObjectFailure(Object data, int actionId, Exception error) {

        }
    };

    /**
     * A new dialog is inflated on each call and replaces verifyDialog, so dismiss calls target the
     * newest one.
     */
    private void showVerifyDialog(PublicFormatBean2.PublicInfo2 couponInfo) {
        View view3 = UIUtils.inflate(R.layout.dialog_hxcoupon);
        verifyDialog = DialogUtils.centerDialog(this, view3);
        Button bt_cancel = (Button) view3.findViewById(R.id.dialog_cancel);
        Button bt_confirm = (Button) view3.findViewById(R.id.dialog_confirm);
        TextView headerText = (TextView) view3.findViewById(R.id.tv_header);
        TextView textView1 = (TextView) view3.findViewById(R.id.tv_one);
        TextView textView2 = (TextView) view3.findViewById(R.id.tv_two);
        TextView textView3 = (TextView) view3.findViewById(R.id.tv_three);
        TextView textView4 = (TextView) view3.findViewById(R.id.tv_four);

        // The fourth row is used here for the validity period.
        textView4.setVisibility(View.VISIBLE);

        headerText.setText("核销商品券");
        textView1.setText("商品券名字：" + couponInfo.info.goods_coupon_name);
        textView2.setText("商品券描述：" + couponInfo.info.intro);
        textView3.setText("绑定商品：" + couponInfo.info.bind_foods_name);
        textView4.setText("有效期：" + couponInfo.info.deadline);

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据商品券id核销优惠券
                Map<String, String> params = new HashMap<>();
                // Reads the activity field, which the action-1 branch set to the same object it
                // passed in.
                params.put("lewaimai_customer_id", CouponsActivity.this.couponInfo.info.lewaimai_customer_id);
                params.put("shop_id", shopId);
                params.put("goodscoupon_id", CouponsActivity.this.couponInfo.info.goodscoupon_id);
                HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
                // Action id 2 makes couponCallback close the dialog and show the success toast.
                OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.cancelgoodscoupon, couponCallback, 2, CouponsActivity.this);
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and sends no request.
                verifyDialog.dismiss();
            }
        });

        verifyDialog.show();
    }
}

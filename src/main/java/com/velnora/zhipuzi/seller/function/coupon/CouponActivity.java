/*
 * Coupon hub screen for a shop manager with three rows (issue coupons, redeem a scanned coupon,
 * view statistics) and a toolbar menu that opens the issuing records. initData caches the login
 * name, password and manager shop id from shared preferences, and both redeem requests read those
 * cached fields. Redeeming runs in steps through shared state: a QR scan yields text sent as
 * rand_number under request code 1, the reply is stored in couponInfo and shown in couponDialog,
 * and confirming sends that coupon's id under request code 2, whose reply closes the dialog. Both
 * requests report to the single requestCallback, which tells them apart by request code.
 */
package com.velnora.zhipuzi.seller.function.coupon;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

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

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity {

    /**
     * Filled by initData from shared preferences; a key that was never stored gives an empty
     * string, which is then sent in requests as it is.
     */
    private SharedPreferences prefs;
    private String username, password, shopId;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.img_one)
    ImageView mImgOne;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.img_two)
    ImageView mImgTwo;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.img_three)
    ImageView mImgThree;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;


    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopId = prefs.getString("manager_shop_id", "");

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_three_pic_text);
        ButterKnife.bind(this);
        // ll_2 is hidden so that only the three rows filled in below show on this screen.
        ll_2.setVisibility(View.GONE);
        mToolbar.setTitleText("优惠券管理");
        mToolbar.setMenuText("发放记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                startActivity(new Intent(CouponActivity.this, CouponRecordActivity.class));
            }
        });

        mImgOne.setImageResource(R.mipmap.icon_ffyhq);
        mImgTwo.setImageResource(R.mipmap.icon_hxyhq);
        mImgThree.setImageResource(R.mipmap.icon_yhqtj);
        mTvOne.setText("发放优惠券");
        mTvTwo.setText("核销优惠券");
        mTvThree.setText("优惠券统计");
    }

    /**
     * The binding class forwards clicks on the three rows here, and the view id picks the action.
     */
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three})
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_one: { //发放优惠券
                // Permission flags are strings read fresh on each click with the default "true",
                // so a missing key allows the action and only the exact value "true" does; a
                // stored "false" or "1", for example, shows the no-permission toast instead.
                if (BaseApplication.getPrefs().getString("is_send_coupon", "true").equals("true")) {
                    intent = new Intent(CouponActivity.this, FaCouponActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有权限！请联系管理员开通");
                }
                break;
            }
            case R.id.ll_two: { //核销优惠券
                // Redeeming needs both the is_hexiao_coupon flag and a camera permission that is
                // already granted; without the permission only a toast asks the user to enable it,
                // and no scan starts.
                if (BaseApplication.getPrefs().getString("is_hexiao_coupon", "true").equals("true")) {
                    //判断相机权限
                    if (ContextCompat.checkSelfPermission(CouponActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Sets the scanner's look and behaviour: title and album picker shown,
                        // description hidden, torch button on; the numeric options are passed to
                        // the scanner library as they stand.
                        QrConfig qrConfig = new QrConfig.Builder()
                                .setShowDes(false)
                                .setShowLight(true)
                                .setShowTitle(true)// 显示标题
                                .setShowAlbum(true)// 显示从相册选择
                                .setCornerColor(0xff33b55f)
                                .setLineColor(0xff33b55f)
                                .setLineSpeed(3000)// 线条上下移动速度
                                .setScanType(3)// 设置扫码方式
                                .setScanViewType(1)// 扫码框样式
                                .setTitleText("扫描二维码")// 设置标题文字
                                .setTitleBackgroudColor(0xffffffff)// 设置标题背景颜色
                                .setTitleTextColor(0xff484848)// 设置标题文字颜色
                                .create();

                        //判断相机权限
                        showScanPermissionTip();
                        //开始扫描
                        QrManager.getInstance().init(qrConfig).startScan(CouponActivity.this, new QrManager.OnScanResultCallback() {
                            // Either answer to the scanner's own permission request closes the tip
                            // dialog, if one was opened.
                            @Override
                            public void onPermissionDenied() {
                                //关闭弹框
                                dismissPermissionDialog();
                            }

                            @Override
                            public void onPermissionGranted() {
                                //关闭弹框
                                dismissPermissionDialog();
                            }

                            // The decoded text of the code is passed on unchanged as the coupon
                            // lookup value.
                            @Override
                            public void onScanSuccess(String result) {

                                requestCouponInfo(result);

                            }
                        });
                    } else {
                        UIUtils.showToastSafe("请手动开启拍照权限");
                    }
                } else {
                    UIUtils.showToastSafe("您没有权限！请联系管理员开通");
                }
                break;
            }
            // Statistics has no permission flag and always opens.
            case R.id.ll_three: { //优惠券统计
                intent = new Intent(CouponActivity.this, CouponTjActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Set only when showScanPermissionTip finds the camera permission missing, and stays null
     * otherwise.
     */
    private Dialog permissionDialog;

    /**
     * Does nothing when no tip dialog exists or it is already hidden.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    //请求优惠券详情
    private void requestCouponInfo(String data) {

        // Builds the lookup request from the cached credentials, the scanned text as rand_number
        // and the target url; GetRequest2.old then turns this map into the final parameters.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("username", username);
        requestParams.put("password", password);
        requestParams.put("rand_number", data);
        requestParams.put("url", HttpUrl.getcouponinfoUrl);

        HashMap<String, String> params = GetRequest2.old(requestParams);
        // Request code 1 routes the reply to the coupon-details branch of requestCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getcouponinfoUrl, requestCallback, 1, this);
    }

    //权限判断
    private void showScanPermissionTip() {
        //判断相机权限
        if (ContextCompat.checkSelfPermission(CouponActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Shows a top dialog explaining why camera and storage access is needed; back presses
            // and outside taps cannot close it, so it stays until a permission callback dismisses
            // it.
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) view.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，"
                    + "但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, view);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    //回调
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Only onJsonResponse acts on replies; the other callbacks are empty, so a failed or
            // retried request changes nothing on screen and leaves any open dialog as it is.
            switch (requestCode) {
                case 1: { //获取扫描的优惠券数据
                    // Parses the whole reply with Gson and keeps bean.data in the couponInfo
                    // field, which the confirm button later reads for the coupon id.
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    couponInfo = bean.data;
                    //弹出确认核销框
                    showCouponDialog(couponInfo);
                    break;
                }
                case 2: { //核销优惠券
                    // Closes the confirmation dialog only if it is still showing, then reports
                    // success.
                    if (couponDialog != null && couponDialog.isShowing()) {
                        couponDialog.dismiss();
                    }
                    UIUtils.showToastSafe("核销成功");
                    break;
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {

        }

        @Override
        public void onObjectFailure(Object string, int requestCode, Exception e) {

        }
    };

    /**
     * Last coupon looked up by a scan; replaced on every code 1 reply.
     */
    private PublicFormatBean2.PublicInfo2 couponInfo;
    /**
     * Most recent confirmation dialog; each lookup creates a new one and overwrites this
     * reference.
     */
    private Dialog couponDialog;

    /**
     * Fills a centered dialog with six labelled coupon fields and wires its buttons. The parameter
     * supplies the text, while the confirm handler reads the couponInfo field, which the code 1
     * branch set to the same object just before calling here.
     */
    private void showCouponDialog(final PublicFormatBean2.PublicInfo2 couponInfo) {
        View view = UIUtils.inflate(R.layout.dialog_hxcoupon);
        couponDialog = DialogUtils.centerDialog(this, view);

        Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) view.findViewById(R.id.dialog_confirm);
        TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
        TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
        TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
        TextView tv_five = (TextView) view.findViewById(R.id.tv_five);
        TextView tv_six = (TextView) view.findViewById(R.id.tv_six);

        // The last three rows are made visible here, so all six fields show whatever their setting
        // in the layout.
        tv_four.setVisibility(View.VISIBLE);
        tv_five.setVisibility(View.VISIBLE);
        tv_six.setVisibility(View.VISIBLE);

        tv_header.setText("核销优惠券");
        tv_one.setText("优惠券名称：" + couponInfo.coupon_name);
        tv_two.setText("适用店铺：" + couponInfo.shop_name);
        tv_three.setText("关联商品：" + couponInfo.food_name);
        tv_four.setText("优惠券面额：" + couponInfo.coupon_value);
        tv_five.setText("最低消费：" + couponInfo.coupon_basic_price);
        tv_six.setText("截止时间：" + couponInfo.coupon_deadline);

        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redeem request: the cached credentials, the coupon id and the cached shop id;
                // request code 2 sends the reply to the success branch, which dismisses this
                // dialog.
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("username", username);
                requestParams.put("password", password);
                requestParams.put("id", CouponActivity.this.couponInfo.id);
                requestParams.put("shop_id", shopId);
                requestParams.put("url", HttpUrl.cancelcouponUrl);

                HashMap<String, String> params = GetRequest2.old(requestParams);
                OkhttpUtils.getInstance().excuteOnUiThread(10, params,
                        HttpUrl.cancelcouponUrl, requestCallback, 2, CouponActivity.this);
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and sends no request.
                couponDialog.dismiss();
            }
        });

        couponDialog.show();
    }
}

/*
 * Lets the user choose how to stock SKUs into a store: from a purchase-order list or by scanning a
 * code. initData reads the store id and name from the launching intent, and both are forwarded to
 * whichever screen is chosen. This screen then finishes itself, so Back does not return here. For
 * scanning, it configures the zbar QrManager and shows a non-cancelable camera-permission tip when
 * the permission is not yet granted. It closes that tip from the permission callbacks, and a
 * successful scan opens MScanDetailsAcitivty with the raw result.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MGoodSkuRuActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_purchase)
    TextView mTvPurchase;
    @BindView(R.id.tv_scan)
    TextView mTvScan;

    /**
     * Set only when a scan is started without the camera permission; until then it stays null,
     * which is why dismissPermissionDialog checks for null.
     */
    private Dialog permissionDialog;
    private String mendianId;
    private String mendianName;

    @Override
    public void initData() {
        // Either extra may be null if the launcher did not supply it; both are passed on unchanged
        // to the next screen.
        mendianId = getIntent().getStringExtra("mendianID");
        mendianName = getIntent().getStringExtra("mendianName");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goodsku_ru);
        // Binding must come after setContentView so the annotated fields and the click handler are
        // resolved against this layout's views.
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品SKU入库");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }

    /**
     * One handler serves both buttons and picks the action from the clicked view's id.
     */
    @OnClick({R.id.tv_purchase, R.id.tv_scan})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_purchase:
                Intent purchaeIntent = new Intent(this, MGoodsOrderActivity.class);
                purchaeIntent.putExtra("mendianID", mendianId);
                purchaeIntent.putExtra("mendianName", mendianName);
                startActivity(purchaeIntent);
                // Finishing after starting the order list removes this chooser from the back
                // stack.
                finish();
                break;
            case R.id.tv_scan:
                //自定义
                QrConfig qrConfig = new QrConfig.Builder()
                        .setShowDes(false)//是否显示扫描到的内容下面的文字
                        .setShowLight(true)//显示手电筒按钮
                        .setShowTitle(true)//显示Title
                        .setShowAlbum(true)//显示从相册选择按钮
                        .setCornerColor(0xFF33B55F)//设置扫描框颜色
                        .setLineColor(0xFF33B55F)//设置扫描线颜色
                        .setLineSpeed(3000)//设置扫描线速度
                        .setScanType(3)//设置扫码类型（二维码，条形码，全部，自定义等，默认二维码）
                        .setScanViewType(1)//设置扫描框类型（矩形或者圆形）
                        .setTitleText("扫描二维码")//设置Tilte文字
                        .setTitleBackgroudColor(0xFFFFFFFF)//设置状态栏颜色
                        .setTitleTextColor(0xFF484848)//设置Title文字颜色
                        .create();
                // The tip is shown before startScan so it is visible while QrManager reports the
                // permission outcome, and each permission callback below closes it.
                showCameraPermissionTips();
                QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onPermissionDenied() {
                        // Both permission outcomes only close the tip; on denial no scan result
                        // arrives and the user stays on this screen.
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onScanSuccess(String result) {
                        // The scanned text is handed over as-is with the store data and a fixed
                        // scan_type of "1", and this screen finishes so Back skips it.
                        Intent intent = new Intent(MGoodSkuRuActivity.this, MScanDetailsAcitivty.class);
                        intent.putExtra("scanData", result);
                        intent.putExtra("mendianID", mendianId);
                        intent.putExtra("mendianName", mendianName);
                        intent.putExtra("scan_type", "1");
                        startActivity(intent);
                        finish();
                    }
                });
                break;
        }
        
    }

    /**
     * 展示摄像头权限提示框
     */
    private void showCameraPermissionTips() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        // The tip is built only when the camera permission is missing; if it is already granted
        // nothing is shown and permissionDialog keeps whatever it held before.
        if (result != PackageManager.PERMISSION_GRANTED) {
            //没有授权
            View tipView = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) tipView.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) tipView.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");

            permissionDialog = DialogUtils.topDialog(this, tipView);
            // Blocking both Back and outside touches keeps the tip up until a permission callback
            // dismisses it.
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * 关闭摄像头权限提示框
     */
    private void dismissPermissionDialog() {
        // The guard makes the call harmless when no tip was ever created or it is already closed.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }
}

/*
 * Activity that starts material warehousing for one warehouse, either from a purchase order list
 * or by scanning a QR code. initData reads the warehouse ID and name from the Intent, and initView
 * inflates the layout and binds the views. onClick then sends both values on to the next screen.
 * Both routes call finish() after starting the next screen, so pressing back there does not return
 * here. Before a scan, a top tip dialog appears if camera permission is missing, and the scanner's
 * permission callbacks close it.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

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

/**
 * 原料入库
 */
public class MaterialInventoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_purchase)
    TextView mTvPurchase;

    @BindView(R.id.tv_scan)
    TextView mTvScan;

    //仓库ID
    private String cangId;
    //仓库名称
    private String cangkuName;
    @Override
    public void initData() {

        // getStringExtra returns null when an extra is absent, so either field may be null and is
        // then forwarded as a null extra.
        cangId = getIntent().getStringExtra("cangID");
        cangkuName = getIntent().getStringExtra("cangkuName");

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goodsku_ru);
        ButterKnife.bind(this);
        mToolbar.setTitleText("原料入库");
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
     * Both text views share this handler, and it tells them apart by view ID.
     */
    @OnClick({R.id.tv_purchase, R.id.tv_scan})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_purchase:
                // The order list receives the warehouse ID and name under the same keys this
                // screen reads.
                Intent orderIntent = new Intent(MaterialInventoryActivity.this, MaterialOrderActivity.class);
                orderIntent.putExtra("cangID", cangId);
                orderIntent.putExtra("pop_type", "2");
                orderIntent.putExtra("cangkuName", cangkuName);
                startActivity(orderIntent);
                // finish() removes this screen from the back stack once the order list is
                // launched.
                finish();
                break;
            case R.id.tv_scan:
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
                // The tip is shown before startScan so that it is on screen while the scanner's
                // permission request is pending. It shows nothing when the camera permission is
                // already granted.
                showCameraPermissionTips();
                QrManager.getInstance().init(qrConfig).startScan(MaterialInventoryActivity.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {

                        // The raw scan text is passed on as scanData, together with the warehouse
                        // extras, and this screen then finishes.
                        Intent intent = new Intent(MaterialInventoryActivity.this, InventoryDetailsAcitivty.class);
                        intent.putExtra("scanData", result);
                        intent.putExtra("cangID", cangId);
                        intent.putExtra("cangkuName", cangkuName);
                        intent.putExtra("scan_type", "2");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // Whatever the permission outcome, the tip only explains a request that is
                        // now settled, so it is closed.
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
     * Holds the most recent tip dialog. It stays null when the permission was already granted,
     * which is why dismissTipDialog checks for null before closing it.
     */
    private Dialog tipDialog;
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
    // 未获得相机权限时，在顶部显示权限用途说明
    private void showCameraPermissionTips() {
        // Only the CAMERA permission is checked, and the dialog is built only when it is not
        // granted.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            View contentView = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tvInfo = contentView.findViewById(R.id.tv_info);
            tvInfo.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tvDes = contentView.findViewById(R.id.tv_des);
            tvDes.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            tipDialog = DialogUtils.topDialog(this, contentView);
            // Back press and outside touches cannot close the tip, so it stays until
            // dismissTipDialog runs from a permission callback.
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.show();
        }
    }
}

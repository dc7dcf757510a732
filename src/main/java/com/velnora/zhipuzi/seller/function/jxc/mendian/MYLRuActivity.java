/*
 * Offers two ways to continue: one tap opens MYLOrderActivity, and the other starts a QR scan and
 * then opens MScanDetailsAcitivty with the scanned text. Both pass on the mendianID and
 * mendianName extras read in initData, and both finish this screen after launching. Before the
 * scan starts, a tips dialog that cannot be cancelled is shown if camera permission is missing,
 * and the scan manager's permission callbacks close it.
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

/**
 * 原料入库
 */
public class MYLRuActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_purchase)
    TextView mTvPurchase;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    /**
     * Read from the launching intent in initData and forwarded unchanged in both outgoing intents.
     */
    private String mendianId;
    private String mendianName;
    /**
     * Created only when camera permission is missing, so it can still be null when
     * dismissTipsDialog runs.
     */
    private Dialog tipsDialog;

    @Override
    public void initData() {
        mendianId = getIntent().getStringExtra("mendianID");
        mendianName = getIntent().getStringExtra("mendianName");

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
     * Clicks on both text views reach this method through the generated binding, which tells them
     * apart by view id.
     */
    @OnClick({R.id.tv_purchase, R.id.tv_scan})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_purchase://通过采购单入库
                Intent orderIntent = new Intent(MYLRuActivity.this, MYLOrderActivity.class);
                orderIntent.putExtra("mendianID", mendianId);
                orderIntent.putExtra("pop_type", "2");
                orderIntent.putExtra("mendianName", mendianName);
                startActivity(orderIntent);
                finish();
                break;

            case R.id.tv_scan://扫描二维码直接入库
                // Scanner appearance and behaviour settings, passed unchanged to QrManager.init.
                QrConfig qrConfig = new QrConfig.Builder()
                        .setShowDes(false)//是否显示扫描二维码的描述
                        .setShowLight(true)//是否显示手电筒按钮
                        .setShowTitle(true)//是否显示Title
                        .setShowAlbum(true)//是否显示从相册选择图片按钮
                        .setCornerColor(0xFF33B55F)//设置扫描框4个角的颜色
                        .setLineColor(0xFF33B55F)//设置扫描线的颜色
                        .setLineSpeed(3000)//设置扫描线的速度
                        .setScanType(3)//设置扫码类型
                        .setScanViewType(1)//设置扫描框类型
                        .setTitleText("扫描二维码")//设置Tilte文字
                        .setTitleBackgroudColor(0xFFFFFFFF)//设置Title背景颜色
                        .setTitleTextColor(0xFF484848)//设置Title文字颜色
                        .create();
                // The tips dialog is opened before startScan so that it is already showing when
                // onPermissionGranted or onPermissionDenied closes it.
                showCameraPermissionTips();
                QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {

                    @Override
                    public void onScanSuccess(String result) {
                        //扫码成功直接跳入入库详情
                        Intent intent;
                        // The scanned text goes out as scanData, together with scan_type "2" and
                        // the id and name forwarded from this screen.
                        intent = new Intent(MYLRuActivity.this, MScanDetailsAcitivty.class);
                        intent.putExtra("scanData", result);
                        intent.putExtra("mendianID", mendianId);
                        intent.putExtra("mendianName", mendianName);
                        intent.putExtra("scan_type", "2");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissTipsDialog();

                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissTipsDialog();
                    }
                });
                break;
        }

    }

    /**
     * Does nothing when the dialog was never created or is already closed.
     */
    private void dismissTipsDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    private void showCameraPermissionTips() {
        // Only CAMERA is checked. When it is already granted, no dialog is created and tipsDialog
        // keeps its previous value.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
            tvInfo.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
            tvDes.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            tipsDialog = DialogUtils.topDialog(this, view);
            // With both cancel options off, back presses and outside taps cannot close the dialog;
            // only dismissTipsDialog does.
            tipsDialog.setCancelable(false);
            tipsDialog.setCanceledOnTouchOutside(false);
            tipsDialog.show();
        }


    }
}

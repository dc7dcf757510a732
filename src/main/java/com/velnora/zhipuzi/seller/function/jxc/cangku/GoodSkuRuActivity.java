/*
 * Runs the SKU stock-in screen for one warehouse, whose id and name arrive as intent extras, and
 * offers two paths. Purchase order stock-in opens the purchase order list straight away. Scan
 * stock-in shows a camera permission tip, scans a code, and sends the result with the warehouse
 * details to the inventory details page. Both paths then finish this screen.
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

public class GoodSkuRuActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_purchase)
    TextView mTvPurchase;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    private String cangkuName;
    private String cangID;
    private Dialog permissionDialog;

    /**
     * Closes the tip only if it exists and is still showing, so the scanner callbacks can call it
     * whether or not a tip was shown.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * The tip appears only while CAMERA is not granted and cannot be dismissed by the user; it
     * waits for a scanner permission callback to close it.
     */
    private void showCameraPermissionTip() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            View view = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) view.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, view);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }

    }

    /**
     * Either extra may be absent, leaving null that is then forwarded to the next pages.
     */
    @Override
    public void initData() {
        //接受参数
        cangID = getIntent().getStringExtra("cangID");
        cangkuName = getIntent().getStringExtra("cangkuName");
    }

    /**
     * ButterKnife.bind runs after setContentView, since the ids it binds, and the onClick below,
     * live in this layout.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_goodsku_ru);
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

    /*采购单入库，扫描二维码入库*/
    @OnClick({R.id.tv_purchase, R.id.tv_scan})
    @Override
    public void onClick(View v) {
        // Both buttons arrive here through the @OnClick binding; any other view id falls through
        // without action.
        switch (v.getId()) {
            case R.id.tv_purchase://采购单入库
                // Purchase stock-in needs no scan and passes the warehouse id and name to the
                // order list.
                Intent intent = new Intent(GoodSkuRuActivity.this, GoodsOrderActivity.class);
                intent.putExtra("cangID", cangID);
                intent.putExtra("cangkuName", cangkuName);
                startActivity(intent);
                // Finishing after startActivity removes this screen, so back from the next page
                // skips it.
                finish();
                break;
            case R.id.tv_scan://扫描二维码入库
                // Uses the same scanner settings as the stock-out screen.
                QrConfig qrConfig = new QrConfig.Builder()
                        .setShowDes(false)               //是否开启顶部说明
                        .setShowLight(true)              //是否显示开启闪光灯按钮
                        .setShowTitle(true)              //是否开启顶部标题
                        .setShowAlbum(true)              //是否显示从相册选择
                        .setCornerColor(0xff33b55f)         //设置扫描框颜色
                        .setLineColor(0xff33b55f)          //设置扫描线颜色
                        .setLineSpeed(3 * 1000)              //设置扫描线速度
                        .setScanType(3) //设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                        .setScanViewType(1)  //设置扫描框类型（二维码还是条形码，默认为二维码）
                        .setTitleText("扫描二维码")         //设置顶部标题文
                        .setTitleBackgroudColor(0xffffffff)   //设置顶部背景颜色
                        .setTitleTextColor(0xff484848)        //设置顶部文字颜色
                        .create();
                // Shown before the scan starts so the explanation is on screen while the
                // permission is requested; it does nothing if the camera is already allowed.
                showCameraPermissionTip();
                // Both permission outcomes close the tip; only a successful scan moves on.
                QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onPermissionDenied() {
                        //取消获取权限的提示
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        //取消获取权限的提示
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onScanSuccess(String result) {

                        Intent intent = new Intent(GoodSkuRuActivity.this, InventoryDetailsAcitivty.class);
                        intent.putExtra("scanData", result);
                        intent.putExtra("cangID", cangID);
                        intent.putExtra("cangkuName", cangkuName);
                        // scan_type set to 1 tells the inventory details page the data came from a
                        // scan, unlike the stock-out screen, which sends scan_type2.
                        intent.putExtra("scan_type", "1");
                        startActivity(intent);
                        finish();
                    }

                });
                break;
        }
    }
}

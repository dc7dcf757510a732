package com.velnora.zhipuzi.seller.function.other;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.function.lewaimaishop.SchoolActivity;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import androidx.core.app.ActivityCompat;

import java.text.SimpleDateFormat;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_version_info)
    TextView tv_version_info;
    @BindView(R.id.tv_pnone_number)
    TextView phone_number;
    @BindView(R.id.rl_call_phone)
    RelativeLayout mRlCallPhone;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_beian)
    LinearLayout ll_beian;
    @BindView(R.id.tv_beian)
    TextView tv_beian;
    /**
     * Set only by showCallPermissionTips, so it is null until the first permission request;
     * dismissPermissionTips checks for that.
     */
    private Dialog permissionDialog;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");

    @Override
    public void initData() {

    }

    /**
     * 关闭权限提示
     */
    private void dismissPermissionTips() {
        if (permissionDialog != null) {
            if (permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }

    /**
     * Reads versionName of the fixed package "com.velnora.zhipuzi.seller", not the context's own
     * package. An empty name or any lookup exception yields "", so the label then reads just
     * "当前版本V".
     */
    private String getVersionName(Context context) {
        try {
            String packName = context.getPackageManager().getPackageInfo("com.velnora.zhipuzi.seller", 0).versionName;
            if (TextUtils.isEmpty(packName)) {
                return "";
            }
            return packName;

        } catch (Exception e) {

        }
        return "";
    }

    private String getVersionText() {
        return "当前版本V" + getVersionName(AboutActivity.this);
    }

    /**
     * Shows the number in a confirmation dialog. Confirm either places the call or, without
     * CALL_PHONE, asks for that permission and leaves the dialog open, so the user can tap confirm
     * again after granting.
     */
    private void showCallPhoneDialog(final String phone) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog builds its own content on first
        // show, which would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_call_phone);
        Button cancel = (Button) window.findViewById(R.id.dialog_cancel);
        Button sure = (Button) window.findViewById(R.id.dialog_confirm);
        TextView phoneTV = (TextView) window.findViewById(R.id.tv_call_user_phone);
        phoneTV.setText(phone);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // The tip is shown right before the system request so it explains the prompt;
                    // request code 9 must match the case in onRequestPermissionsResult, where the
                    // tip is closed.
                    showCallPermissionTips();
                    //结果回调：PERMISSION_GRANTED 和PERMISSION_DENIED
                    ActivityCompat.requestPermissions(AboutActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                            9);
                } else {
                    dialog.cancel();
                    // 调用系统方法拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    // ACTION_CALL starts the call directly, with no further system confirmation,
                    // which is why it needs CALL_PHONE to be granted.
                    startActivity(intent);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, because it looks up the annotated views in the
        // layout that was just set.
        ButterKnife.bind(this);
        mToolbar.setTitleText("关于示例应用");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        tv_version_info.setText(getVersionText());
        //拨打客服电话
        mRlCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the number from the displayed text with hyphens removed, so "400-123-4567"
                // becomes "4001234567" before it goes into the tel: URI.
                String telphone = phone_number.getText().toString().trim().replace("-", "");
                showCallPhoneDialog(telphone);
            }
        });
        ll_beian.setVisibility(View.VISIBLE);
        ll_beian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record page inside the app by passing SchoolActivity a url extra and a
                // title extra.
                Intent intent = new Intent(AboutActivity.this, SchoolActivity.class);
                intent.putExtra("url", "https://beian.miit.gov.cn");
                intent.putExtra("title", "备案信息");
                startActivity(intent);
            }
        });
        // The year comes from the device clock at the moment the view is built.
        tv_time.setText("Copyright  " + dateFormat.format(System.currentTimeMillis()) + " 示例公司. All Rights Reserved.");
    }

    /**
     * Left empty; this screen's clicks use the listeners set in initView.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The tip is closed first for any request code, since it was shown just before
        // requestPermissions.
        dismissPermissionTips();
        switch (requestCode) {
            case 9:
                // 如果请求被取消，则结果数组为空。
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    UIUtils.showToastSafe("请允许使用电话权限！");
                }
                break;
        }
    }

    /**
     * Always shows the tip, because its only caller has already found CALL_PHONE missing. Back and
     * outside taps cannot close it, so it stays until dismissPermissionTips runs.
     */
    private void showCallPermissionTips() {
        View tipsView = UIUtils.inflate(R.layout.layout_show_tips);
        ((TextView) tipsView.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“电话”权限");
        ((TextView) tipsView.findViewById(R.id.tv_des)).setText("为了拨打电话，我们需要您授权电话权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用拨打电话功能，但不影响您正常使用APP其他功能。");
        permissionDialog = DialogUtils.topDialog(AboutActivity.this, tipsView);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }
}

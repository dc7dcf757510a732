/*
 * Hosts the seller home screen, where a bottom RadioGroup switches among five tab fragments kept
 * in one list, hiding and showing them rather than recreating them. initData fills that list with
 * one of two sets chosen by getVersionType(), reads the username from shared preferences and may
 * start UsbPhoneService. initView then sizes the tab icons, selects the first tab and takes the
 * user through notification, privacy and runtime-permission prompts. Once storage and phone-state
 * permissions are held, SpeechUtil and two push clients are started and keyed to an MD5 of the
 * username. Each onResume posts message 4 to a main-thread Handler, which requests ad info and the
 * app version. A forced newer version leads to a download with a progress dialog and an APK
 * install, passing through the unknown-sources settings screen when the system requires it.
 */
package com.velnora.zhipuzi.seller;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.maps.MapsInitializer;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.fragment.CyOrderFragment;
import com.velnora.zhipuzi.seller.fragment.CyStaFragment;
import com.velnora.zhipuzi.seller.fragment.CyWorkBenchFragment2;
import com.velnora.zhipuzi.seller.fragment.LsOrderFragment;
import com.velnora.zhipuzi.seller.fragment.LsStaFragment;
import com.velnora.zhipuzi.seller.fragment.LsWorkBenchFragment2;
import com.velnora.zhipuzi.seller.fragment.ManagerFragment2;
import com.velnora.zhipuzi.seller.fragment.MineFragment;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.UsbPhoneService;
import com.velnora.zhipuzi.seller.util.ActivityUtils;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.NotificationUtils;
import com.velnora.zhipuzi.seller.util.RomUtil;
import com.velnora.zhipuzi.seller.util.SpeechUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rb_manager)
    RadioButton rb_manager;
    @BindView(R.id.rb_mine)
    RadioButton rb_mine;
    @BindView(R.id.rb_order)
    RadioButton rb_order;
    @BindView(R.id.rb_static)
    RadioButton rb_static;
    @BindView(R.id.rb_more)
    RadioButton rb_work;
    @BindView(R.id.rg_button)
    RadioGroup rg_button;
    /**
     * The fragment now shown in fl_content; switchFragment hides it before showing the next one
     * and then replaces it. initDefaultFragment seeds it with an instance that is not in
     * fragments, so the first tab selection always counts as a change.
     */
    private BaseFragment currentFragment;
    /**
     * Filled once by initData with fixed positions: index 0 for rb_more, 1 for rb_order, 2 for
     * rb_manager, 3 for rb_static and 4 for rb_mine. onTabChecked relies on that order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab icon size in pixels, 24dp converted in initData; initView applies it as the bounds of
     * each tab's top drawable.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Set by each version response to true when the local version is below the server's version
     * field. showUpdateDialog reads it to decide whether to offer a dismiss button.
     */
    public boolean forceUpdate = true;//是否强制更新
    private ProgressDialog downloadDialog;
    /**
     * The APK written by downloadUpdate's background callback. It is kept as a field so
     * onActivityResult can install it after the user returns from the unknown-sources settings
     * screen.
     */
    private File updateFile;
    private View rootView;
    /**
     * Banner shown while storage or phone-state permission is missing. tv_open inside it retries
     * the permission flow, and the banner is hidden once both permissions are granted.
     */
    private LinearLayout perLayout;
    /**
     * topDialog is the permission tip shown alongside the runtime request and dismissed when the
     * result arrives; perDialog is the one-time privacy prompt.
     */
    private Dialog topDialog, perDialog;
    private TextView openView;
    private SharedPreferences prefs;
    private String username;
    /**
     * Holds the result of PushManager.bindAlias. Once it is true, later permission paths skip
     * initPushManager; it stays false when no client id was available.
     */
    private boolean isAliasBound = false;
    /**
     * Shared handler for the two requests sent from here: request code 2 is the version check and
     * 3 is the ad info, both handled in onJsonResponse.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen when the HTTP layer asks for a retry; this activity stays
            // underneath it.
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Parses the version payload. forceUpdate is compared against the version field, while
            // the update prompt appears only when the local build is also below newest_version.
            if (requestCode == 2) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean2 mPublicFormatBean = gson.fromJson(jsonObject.toString(), PublicFormatBean2.class);// 解析过程
                PublicFormatBean2.PublicInfo2 info = mPublicFormatBean.data;
                String versionName = getVersionName();
                forceUpdate = isOlderVersion(versionName, info.version);//本地版本低于 version 时强制更新
                SharedPreferences.Editor editor = prefs.edit();
                // Applied immediately with a fallback of "0" when the server sends nothing, so it
                // is saved even when the method returns early below.
                prefs.edit().putString("gray_upgrade", !TextUtils.isEmpty(info.gray_upgrade) ? info.gray_upgrade : "0").apply();
                if (isOlderVersion(versionName, info.newest_version)) {//低于最新版本
                    // Below newest_version but not below the forced version: the method returns
                    // without a prompt, and because editor.apply() is skipped, checkupdata,
                    // updataurl and updatainfo keep their earlier values.
                    if (!forceUpdate) {
                        return;
                    }
                    // Shows the prompt first, then records that an update is pending together with
                    // its URL and tips.
                    showUpdateDialog(info);
                    editor.putBoolean("checkupdata", false);
                    editor.putString("updataurl", info.url);
                    editor.putString("updatainfo", info.tips);
                } else {
                    // Up to date with newest_version, so the check is marked as passed.
                    editor.putBoolean("checkupdata", true);
                }
                editor.apply();
            } else if (requestCode == 3) {
                // Ad payload. Five fields are copied straight into prefs, each with its own apply;
                // a null field passed to putString removes that key.
                PublicFormatBean2 mPublicFormatBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                prefs.edit().putString("smalladurl", mPublicFormatBean.data.small_image).apply();
                prefs.edit().putString("bigadurl", mPublicFormatBean.data.big_image).apply();
                prefs.edit().putString("small_image_jump_url", mPublicFormatBean.data.small_image_jump_url).apply();
                prefs.edit().putString("small_image_position", mPublicFormatBean.data.small_image_position).apply();
                prefs.edit().putString("big_image_position", mPublicFormatBean.data.big_image_position).apply();
            }
        }

        @Override
        public void onObjectFailure(Object errorInfo, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

        }
    };

    /**
     * 检测新版本
     */
    private void checkAppVersion() {
        HashMap<String, String> mParamsMap = new HashMap<>();
        mParamsMap.put("username", username);
        // The version request sends only the username, and the response comes back to
        // requestCallback under code 2.
        OkhttpUtils.getInstance().excuteOnUiThread(10, mParamsMap, HttpUrl.getandroidversionUrl, requestCallback, 2, this);
    }

    //本地版本号是否低于服务器版本号
    private boolean isOlderVersion(String localVersion, String serverVersion) {
        // Delegates the comparison to StringUtils; a null from getVersionName is passed through as
        // it is.
        return StringUtils.isVersionLower(localVersion, serverVersion);
    }

    /**
     * Set to false when request 1001 comes back with any denial.
     */
    private boolean permissionsGranted = true;
    /**
     * The two permissions that every gate in this class checks before starting speech and push.
     */
    protected String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    // 检查需要请求的权限
    private void requestPermissionsIfNeeded(String... permissions) {
        List<String> permissionsToRequest = filterUngrantedPermissions(permissions);
        if (permissionsToRequest != null && permissionsToRequest.size() > 0) {
            // Requests only what filterUngrantedPermissions returns, under code 1001 so that
            // onRequestPermissionsResult picks up the result. With an empty list no system prompt
            // is shown.
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1001);
        }
    }

    private List<String> filterUngrantedPermissions(String[] permissions) {
        List<String> permissionsToRequest = new ArrayList<String>();
        for (String permission : permissions) {
            // A permission is kept when it is not granted, or when the system says a rationale
            // should be shown for it.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionsToRequest.add(permission);
            }
        }
        return permissionsToRequest;
    }

    private String getVersionName() {
        // Stays null when the package lookup fails, and that null goes on to the version
        // comparison.
        String localVersion = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return localVersion;
    }

    private void initDefaultFragment() {
        // Placeholder that gives switchFragment a current fragment to hide on the first tab
        // selection; it is a separate instance from the one in fragments.
        currentFragment = new CyWorkBenchFragment2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10086 is the code used when opening the unknown-sources settings. Installation resumes
        // only if the user allowed it there; any other request code is ignored.
        if (requestCode == 10086 && getPackageManager().canRequestPackageInstalls()) {
            installApk(updateFile);
        }
    }

    private void installApk(File apkFile) {
        // A null file, from a download that never set updateFile, falls through to the error
        // toast.
        if (apkFile != null) {
            Intent mIntent = new Intent("android.intent.action.VIEW");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 设置标记
            Uri mUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUri = FileProvider.getUriForFile(this, this.getString(R.string.less_provider_file_authorities), apkFile);
                mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                mUri = Uri.fromFile(apkFile);
            }
            if (mUri != null) {
                mIntent.setDataAndType(mUri, "application/vnd.android.package-archive");// 设置类型
                startActivity(mIntent);
                return;
            }
        }
        UIUtils.showToastSafe("出错了");
    }

    /**
     * Runs on the main looper so work triggered from the download's background thread and from
     * onResume can touch dialogs. Message 4 refreshes ad info and runs the version check; message
     * 5 shows the unknown-sources prompt.
     */
    private Handler messageHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    loadAdInfo();
                    checkAppVersion();
                    break;
                case 5:
                    showUnknownSourcesDialog();
                    break;
            }
        }
    };

    /**
     * 检测到用户拒绝的权限，用于设置权限时
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        // 取消
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons show the permission banner again, so the user can retry later
                // through tv_open.
                perLayout.setVisibility(View.VISIBLE);
                if (topDialog != null && topDialog.isShowing()) {
                    topDialog.dismiss();
                }
            }
        });

        // 设置
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (topDialog != null && topDialog.isShowing()) {
                    topDialog.dismiss();
                }
                perLayout.setVisibility(View.VISIBLE);
                openAppSettings();
            }
        });
        // Not cancelable, so the user has to choose one of the two buttons.
        builder.setCancelable(false);

        builder.show();
    }

    private void showUnknownSourcesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining unknown-sources access closes this activity outright.
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                // Started for a result so onActivityResult can install updateFile when the user
                // comes back.
                startActivityForResult(intent, 10086);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void showPrivacyDialog() {
        // isShowPerDF makes the privacy prompt appear only once. Either button sets it, and later
        // launches go straight to checkPermissionsAndInit(false).
        boolean aBoolean = BaseApplication.getPrefs().getBoolean("isShowPerDF", false);
        if (!aBoolean) {
            View view = UIUtils.inflate(R.layout.dialog_show_per);
            view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining still marks the prompt as shown but requests nothing; only the
                    // permission banner appears.
                    perDialog.dismiss();
                    BaseApplication.getPrefs().edit().putBoolean("isShowPerDF", true).apply();
                    perLayout.setVisibility(View.VISIBLE);
                }
            });
            view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    perDialog.dismiss();
                    BaseApplication.getPrefs().edit().putBoolean("isShowPerDF", true).apply();
                    // Accepting runs the first-time permission flow.
                    checkPermissionsAndInit(true);
                }
            });
            perDialog = DialogUtils.centerDialog4(this, view);
            perDialog.setCancelable(false);
            perDialog.setCanceledOnTouchOutside(false);
            perDialog.show();
        } else {
            checkPermissionsAndInit(false);
        }
    }

    /**
     * isReady is true only right after the privacy prompt is accepted. Before Android M,
     * permissions are granted at install, so speech and push start directly. The bindPushAccount
     * call at the end is reached only on paths that did not return early because a permission was
     * missing.
     */
    private void checkPermissionsAndInit(boolean isReady) {
        if (isReady) {
            perLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                SpeechUtil.getInstance(getApplicationContext());
                if (!isAliasBound) {
                    initPushManager();
                }
            } else {
                // isAShow records whether the first-time runtime request has been made. On that
                // first pass the method shows the tip and the system prompt and then returns; when
                // a request is made, push binding continues in onRequestPermissionsResult.
                boolean aShow = prefs.getBoolean("isAShow", false);
                if (!aShow) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        showPermissionTipDialog();
                        requestPermissionsIfNeeded(requiredPermissions);
                    }
                    // commit writes synchronously, so the flag is stored before the method
                    // returns.
                    prefs.edit().putBoolean("isAShow", true).commit();
                    return;
                } else {
                    // Later passes do not ask again. When a permission is missing the banner is
                    // shown, and the user has to tap tv_open.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        System.out.println("测试进来没");
                        perLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        perLayout.setVisibility(View.GONE);
                    }
                    SpeechUtil.getInstance(getApplicationContext());
                    if (!isAliasBound) {
                        initPushManager();
                    }
                }
            }
        } else {
            // Privacy was accepted on an earlier launch, so there is no system prompt here, only
            // the banner when a permission is missing.
            perLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                SpeechUtil.getInstance(getApplicationContext());
                if (!isAliasBound) {
                    initPushManager();
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    perLayout.setVisibility(View.VISIBLE);
                    return;
                }
                SpeechUtil.getInstance(getApplicationContext());
                if (!isAliasBound) {
                    initPushManager();
                }
            }
        }
        bindPushAccount();
    }

    /**
     * Top-anchored tip from DialogUtils shown above the system permission prompt. It is not
     * cancelable, so it stays until onRequestPermissionsResult or the denied dialog dismisses it.
     */
    private void showPermissionTipDialog() {
        View inflate = UIUtils.inflate(R.layout.layout_show_tips);
        topDialog = DialogUtils.topDialog(this, inflate);
        topDialog.setCancelable(false);
        topDialog.setCanceledOnTouchOutside(false);

        topDialog.show();
    }

    /**
     * Reads forceUpdate, so the field must be set before this call; the negative button is added
     * only when it is false. The dialog is not cancelable, so back does not close it.
     */
    private void showUpdateDialog(final PublicFormatBean2.PublicInfo2 versionInfo) {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        mAlertDialog.setTitle("发现新版本");
        mAlertDialog.setMessage("最新版本：" + versionInfo.newest_version + "\n\n" + versionInfo.tips);
        mAlertDialog.setIcon(R.mipmap.logo_notify);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The download starts only from the upgrade button.
                downloadUpdate(versionInfo);
            }
        });
        // 非强制更新，显示"稍后再说"选项
        if (!forceUpdate) {
            mAlertDialog.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        mAlertDialog.show();
    }

    //跳转到应用权限设置
    private void openAppSettings() {
        // A failure to open the app-details settings screen is caught and reported with a toast
        // instead.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    //给相应权限申请结果
    private boolean allPermissionsGranted(int[] grantResults) {
        // Returns false on the first denied entry; an empty array yields true.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Binds the cloud push account to the MD5 of the username, the same key initPushManager uses
     * for its alias. On success it adds one tag, admin or employee from the IsMain preference
     * (default true, so admin), with an empty alias. Failures are only logged or ignored.
     */
    private void bindPushAccount() {
        MyLogUtils.printf(1, "MD5", MD5.MD5(username));
        PushServiceFactory.getCloudPushService().bindAccount(MD5.MD5(username), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                MyLogUtils.printf(1, "tuisong", "绑定成功：" + PushServiceFactory.getCloudPushService().getDeviceId());
                PushServiceFactory.getCloudPushService().bindTag(2, new String[]{prefs.getBoolean("IsMain", true) ? "admin" : "employee"}, "", new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }

            @Override
            public void onFailed(String s, String s1) {
                MyLogUtils.printf(1, "tuisong", "绑定失败：" + "errorcode:" + s + "\n" + "errormsg:" + s1);
            }
        });
    }

    /**
     * 获取广告图信息
     */
    private void loadAdInfo() {

        HashMap<String, String> mParamsMap = new HashMap<>();
        // The ad request sends no parameters, and its response is handled under code 3.
        OkhttpUtils.getInstance().excuteOnUiThread(10, mParamsMap, HttpUrl.getAdUrl, requestCallback, 3, this);
    }

    /**
     * 下载更新文件
     */
    private void downloadUpdate(final PublicFormatBean2.PublicInfo2 info) {
        // Not cancelable, so it stays open until the download callback dismisses it, either on
        // failure or after the install step.
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle("下载中");
        downloadDialog.setMessage("正在下载更新文件...");
        // The target path is built from the file name taken from the download URL.
        final String filePath = FileUtils.getUpdateFilePath(this, FileUtils.getFileName(info.url));
        MyLogUtils.printf(1, "dow", info.url);
        final Request request = new Request.Builder().url(info.url).build();
        //发送请求获取apk文件
        downloadDialog.show();
        // enqueue runs these callbacks on an OkHttp background thread, which is why progress
        // updates are posted to the main looper and the settings prompt goes through message 5.
        OkhttpUtils.getInstance().getnormalClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadDialog.dismiss();
                UIUtils.showToastSafe("下载失败！请重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buffer = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                // The length from the response is used as the progress maximum.
                final long total = response.body().contentLength();
                long current = 0;
                try {
                    is = response.body().byteStream();
                    updateFile = new File(filePath);
                    fos = new FileOutputStream(updateFile);
                    int len = 0;
                    // Copies up to 2 KB at a time. Example: a 5000-byte body read in full chunks
                    // gives progress 2048, 4096, then 5000 against a max of 5000. read may return
                    // fewer bytes, so steps can be smaller.
                    while ((len = is.read(buffer)) != -1) {
                        current += len;
                        fos.write(buffer, 0, len);
                        // A final copy is needed because current changes while the anonymous
                        // Runnable captures it, and each chunk posts its own update to the main
                        // thread.
                        final long finalCurrent = current;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                downloadDialog.setMax((int) total);
                                downloadDialog.setProgress((int) (finalCurrent * 1.0));
                            }
                        });
                    }
                    fos.flush();
                } finally {
                    // Close failures are swallowed so that both streams get closed; an exception
                    // from reading or writing still leaves the method after this block.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
                //申请读写权限，如果有则安装
                if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Without write permission the install is skipped and only the system prompt
                    // is shown.
                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                } else {
                    //如果是安卓8.0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O the installer needs the per-app unknown-sources grant.
                        // Without it, message 5 shows the settings prompt on the main thread, and
                        // installation waits for onActivityResult.
                        boolean canInstall = getPackageManager().canRequestPackageInstalls();
                        if (!canInstall) {
                            messageHandler.sendEmptyMessage(5);
                        } else {
                            installApk(updateFile);
                        }
                    } else {
                        installApk(updateFile);
                    }
                }
                downloadDialog.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // prefs is set here, before any callback or permission path reads it.
        prefs = BaseApplication.getPrefs();
        prefs.edit().putBoolean("isShouldRebindAliYun", true).apply();
        username = prefs.getString("username", "");
        // Guards against adding the tabs twice if initData runs again on the same instance.
        if (fragments.size() == 0) {
            // getVersionType() picks which of two fragment sets fills the tabs. Both sets use the
            // same index order, and ManagerFragment2 and MineFragment appear in both.
            if ("1".equals(getVersionType())) {
                fragments.add(new CyWorkBenchFragment2());
                fragments.add(new CyOrderFragment());
                fragments.add(new ManagerFragment2());
                fragments.add(new CyStaFragment());
                fragments.add(new MineFragment());
            } else {
                fragments.add(new LsWorkBenchFragment2());
                fragments.add(new LsOrderFragment());
                fragments.add(new ManagerFragment2());
                fragments.add(new LsStaFragment());
                fragments.add(new MineFragment());
            }
        }
        iconWidth = UIUtils.dip2px(24);
        iconHeight = UIUtils.dip2px(24);
        // On a USB printer device, or when IsHDX() reports true, UsbPhoneService is started and an
        // init broadcast is sent. If the service is already running, both steps are skipped.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            if (ActivityUtils.isServiceRunning(getApplicationContext(), "com.velnora.zhipuzi.seller.service.UsbPhoneService")) {
                return;
            }
            startService(new Intent(this, UsbPhoneService.class));
            Intent intent = new Intent();
            intent.setAction("com.velnora.lewaimai.pos.init_method_data");
            sendBroadcast(intent);
        } else if (HardwareUtils.IsHDX()) {
            if (ActivityUtils.isServiceRunning(getApplicationContext(), "com.velnora.zhipuzi.seller.service.UsbPhoneService")) {
                return;
            }
            startService(new Intent(this, UsbPhoneService.class));
            Intent intent = new Intent();
            intent.setAction("com.velnora.lewaimai.pos.init_method_data");
            sendBroadcast(intent);
        }
    }

    @Override
    public void initView() {
        // Uses iconWidth, iconHeight and fragments, so initData must have run first; the default
        // tab selection below reads fragments.get(0).
        rootView = View.inflate(this, R.layout.activity_home, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        perLayout = (LinearLayout) rootView.findViewById(R.id.ll_per);
        openView = (TextView) rootView.findViewById(R.id.tv_open);
        // Index 1 is the top compound drawable. setCompoundDrawables draws at the drawable's own
        // bounds rather than its intrinsic size, so the bounds are set first.
        Drawable drawable_order = rb_order.getCompoundDrawables()[1];
        //左、上边距为0，宽高为iconWidth、iconHeight
        drawable_order.setBounds(0, 0, iconWidth, iconHeight);
        //把设置好边界大小的drawable重新设置给控件
        rb_order.setCompoundDrawables(null, drawable_order, null, null);
        Drawable drawable_static = rb_static.getCompoundDrawables()[1];
        drawable_static.setBounds(0, 0, iconWidth, iconHeight);
        rb_static.setCompoundDrawables(null, drawable_static, null, null);
        Drawable drawable_mine = rb_mine.getCompoundDrawables()[1];
        drawable_mine.setBounds(0, 0, iconWidth, iconHeight);
        rb_mine.setCompoundDrawables(null, drawable_mine, null, null);
        Drawable drawable_service = rb_manager.getCompoundDrawables()[1];
        drawable_service.setBounds(0, 0, iconWidth, iconHeight);
        rb_manager.setCompoundDrawables(null, drawable_service, null, null);
        Drawable drawable_more = rb_work.getCompoundDrawables()[1];
        drawable_more.setBounds(0, 0, iconWidth, iconHeight);
        rb_work.setCompoundDrawables(null, drawable_more, null, null);
        // The listener is registered before rb_work is checked, so that check goes through
        // onTabChecked and shows the first fragment.
        rg_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTabChecked(checkedId);
            }
        });
        initDefaultFragment();
        // Checking this button fires the listener above, switching from the placeholder to
        // fragments.get(0).
        rb_work.setChecked(true);
        //系统通知是否开启
        boolean enabled = NotificationUtils.isNotifyPermissionOpen(this);
        // Asks on each creation while notifications are off; choosing no just closes the prompt.
        if (!enabled) {
            new AlertDialog.Builder(this).setCancelable(false).setMessage("通知权限未打开，是否前去打开？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NotificationUtils.openNotifyPermissionSetting(HomeActivity.this);
                }
            }).setNegativeButton("否", null).show();
        }

        // Privacy consent for the map SDK is declared as shown and agreed before any map use.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        // Retry from the permission banner: with both permissions held it hides the banner and
        // starts speech and push; otherwise it shows the tip and asks again.
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    perLayout.setVisibility(View.GONE);
                    SpeechUtil.getInstance(getApplicationContext());
                    if (!isAliasBound) {
                        initPushManager();
                    }
                    bindPushAccount();
                } else {
                    showPermissionTipDialog();
                    requestPermissionsIfNeeded(requiredPermissions);
                }
            }
        });

        // When RomUtil.isEmui() is true, the privacy prompt is skipped and marked as shown. The
        // banner appears and is hidden right away if both permissions are already held, and the
        // version check runs once storage is allowed.
        if (!RomUtil.isEmui()) {
            showPrivacyDialog();
        } else {
            BaseApplication.getPrefs().edit().putBoolean("isShowPerDF", true).apply();
            perLayout.setVisibility(View.VISIBLE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                perLayout.setVisibility(View.GONE);
                SpeechUtil.getInstance(getApplicationContext());
                if (!isAliasBound) {
                    initPushManager();
                }
                bindPushAccount();
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                checkAppVersion();
            }
        }
    }

    private void initPushManager() {
        PushManager.getInstance().initialize(this);
        // Alias binding and tagging happen only when PushManager already has a client id.
        // Otherwise isAliasBound stays false, and a later permission path tries again.
        if ((PushManager.getInstance().getClientid(getApplicationContext())) != null) {
            isAliasBound = PushManager.getInstance().bindAlias(getApplicationContext(), MD5.MD5(username));
            Log.e("LoginActivity", "onReceiveClientId -> " + isAliasBound + "MD5:" + MD5.MD5(username));
            Tag tag = new Tag();
            tag.setName(prefs.getBoolean("IsMain", true) ? "admin" : "employee");
            Tag[] tags = new Tag[1];
            tags[0] = tag;
            // The tag call takes the current time in milliseconds as its string argument.
            PushManager.getInstance().setTag(getApplicationContext(), tags, System.currentTimeMillis() + "");
        }
    }

    /**
     * Maps each tab button to its fixed index in fragments, in the order initData adds them.
     */
    private void onTabChecked(int checkedId) {
        BaseFragment fragment = null;
        switch (checkedId) {
            case R.id.rb_manager:
                fragment = fragments.get(2);
                break;
            case R.id.rb_more:
                fragment = fragments.get(0);

                break;
            case R.id.rb_static:
                fragment = fragments.get(3);

                break;
            case R.id.rb_mine:
                fragment = fragments.get(4);

                break;
            case R.id.rb_order:
                fragment = fragments.get(1);

                break;
        }

        switchFragment(fragment);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 切换Fragment
     *
     * @param targetFragment
     */
    public void switchFragment(BaseFragment targetFragment) {
        // Selecting the tab already shown does nothing. Otherwise the current fragment is hidden
        // and the target is added to fl_content the first time, or just shown afterwards, so each
        // tab keeps its state between switches.
        if (currentFragment != targetFragment) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!targetFragment.isAdded()) {// 当前要显示的fragment是否被添加进入？
                // 没有显示并且没有添加，所以要添加上来
                mFragmentTransaction.hide(currentFragment).add(R.id.fl_content, targetFragment);// 现在将要显示的fragment放在内容布局中
            } else {// 将要显示的fragment已经在Activity中了
                // 显示隐藏的，隐藏当前的
                mFragmentTransaction.hide(currentFragment).show(targetFragment);

            }
            mFragmentTransaction.commit();
            currentFragment = targetFragment;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home do not close the screen. The task is moved to the background, or the
        // launcher home is opened when the manufacturer string matches, and AppIsTop is cleared.
        // If a step throws, the key falls through to default handling.
        if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
            try {
                if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                    goToLauncherHome();
                } else {
                    moveTaskToBack(true);
                }
                prefs.edit().putBoolean("AppIsTop", false).apply();
                return true;
            } catch (Exception e) {
            }

        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * @描述 跳转回launcher主页面
     */
    private void goToLauncherHome() {
        // Brings up the launcher through the home category instead of finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 1001, made by requestPermissionsIfNeeded, is handled here.
        switch (requestCode) {
            case 1001:
                // Any denial shows the dialog that offers the app settings. A full grant closes
                // the tip, starts speech and push, binds the account and hides the banner.
                if (!allPermissionsGranted(grantResults)) {
                    showPermissionDeniedDialog();
                    permissionsGranted = false;
                } else {
                    if (topDialog != null && topDialog.isShowing()) {
                        topDialog.dismiss();
                    }
                    SpeechUtil.getInstance(getApplicationContext());
                    if (!isAliasBound) {
                        initPushManager();
                    }
                    bindPushAccount();
                    perLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as being in the foreground, then posts message 4 so each return to this
        // screen refreshes ad info and repeats the version check.
        prefs.edit().putBoolean("AppIsTop", true).apply();
        messageHandler.sendEmptyMessage(4);
    }
}

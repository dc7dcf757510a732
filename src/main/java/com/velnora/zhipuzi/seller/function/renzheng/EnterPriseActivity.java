/*
 * Collects three enterprise certificate entries, each a typed number plus a photo, and submits
 * them to the server. initData reads earlier values from the launching intent, seeds picPaths with
 * any existing remote paths and requests upload settings, which arrive in resultCallback under tag
 * 2; initView then fills the fields and loads existing photos. Tapping a photo row sets photoSlot
 * and opens a bottom sheet whose camera or gallery result is scaled, saved locally and stored by
 * name in picPaths[photoSlot]. Confirm runs uploadNextImage over the three slots one at a time
 * through UploadEngine, then submitInfo posts the numbers with the remote paths, and tag 1 shows
 * the success dialog.
 */
package com.velnora.zhipuzi.seller.function.renzheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.StringRandom;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.Bimp;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import com.velnora.zhipuzi.seller.util.picutils.SmallFileUtils;
import com.velnora.zhipuzi.seller.util.tencentUpUtils.UpCompleteListener;
import com.velnora.zhipuzi.seller.util.tencentUpUtils.UpProgressListener;
import com.velnora.zhipuzi.seller.util.tencentUpUtils.UploadEngine;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The screen state is held in fields rather than passed between methods, so the order in which
 * initData, initView, the click handlers and the result callbacks run decides what each one sees.
 */
public class EnterPriseActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_zhucenum)
    EditText mEtZhucenum;
    @BindView(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @BindView(R.id.et_zuzhinum)
    EditText mEtZuzhinum;
    @BindView(R.id.ll_photo2)
    LinearLayout mLlPhoto2;
    @BindView(R.id.et_shuiwunum)
    EditText mEtShuiwunum;
    @BindView(R.id.ll_photo3)
    LinearLayout mLlPhoto3;
    @BindView(R.id.ll_comfirm)
    LinearLayout mLlComfirm;
    /**
     * Built once by showBottomDialog and then reused for every photo row, so the same three option
     * views route to onClick each time.
     */
    private Dialog bottomDialog;
    private View bottomDialogView;
    private View photographView;
    private View mapDepotView;
    private View cancelView;
    private File photoFile;
    /**
     * The three *Pic values keep the remote paths passed in by the intent; uploadNextImage
     * compares slots against them to skip images that were never replaced.
     */
    private String yingyezhizhaoNum;
    private String yingyezhizhaoPic;
    private String zuzhijigouNum;
    private String zuzhijigouPic;
    private String shuiwuNum;
    private String shuiwuPic;
    @BindView(R.id.iv_yingye)
    ImageView mIvYingye;
    @BindView(R.id.iv_zuzhi)
    ImageView mIvZuzhi;
    @BindView(R.id.iv_shuiwu)
    ImageView mIvShuiwu;
    /**
     * Regenerated for each upload and read again inside that upload's completion listener; this
     * works because only one upload is in flight at a time.
     */
    private String uploadKey;
    /**
     * These four values are copied from the tag 2 response of getUpyunInfo, which arrives
     * asynchronously after initData returns.
     */
    private String bucket;
    private String formApiKey;
    /**
     * Set in initData; used both to build each remote path and to recognise slots that already
     * hold an uploaded path.
     */
    private String uploadPathPrefix;
    private String savedPicName;
    private String operator;
    private String password;
    /**
     * Permission tip shown next to the system permission prompt; closed in
     * onRequestPermissionsResult once the user answers.
     */
    private Dialog topDialog;
    /**
     * Collects the parameters of both requests; putAll overwrites any key that both maps share.
     */
    private Map<String, String> uploadParams = new HashMap<>();
    /**
     * Indexes 0, 1 and 2 match photoSlot; filled at the end of initView, so onActivityResult can
     * only show a picture after initView has run.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Cursor of the upload chain, advanced either directly or from an upload's completion
     * listener.
     */
    private int picIndex = 0;
    /**
     * Set by onClick before the bottom sheet opens and read when the picture comes back in
     * onActivityResult.
     */
    private int photoSlot = 0;// 0营业执照，1组织机构代码证，2税务证
    private Map<Integer, String> picNamesByIndex = new HashMap<Integer, String>();
    /**
     * Each entry is empty, a remote path starting with uploadPathPrefix or given by the intent, or
     * the bare local file name (no extension) of a newly chosen picture.
     */
    private String[] picPaths = new String[3];
    private ProgressDialog loadingDialog;
    /**
     * Tag 1 is the certification submit and tag 2 the upload settings request; the failure and
     * retry hooks are empty, so a failed request gives the user no message here.
     */
    private HttpCallback resultCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int tag, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject json, int tag) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int tag) {
            switch (tag) {
                case 1:
                    // The success dialog ends the screen: its OK button closes the dialog and
                    // finishes the activity.
                    final View dialogView = UIUtils.inflate(R.layout.dialog_template2);
                    final Dialog dialog = DialogUtils.centerDialog2(EnterPriseActivity.this, dialogView);
                    TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                    ImageView iv_ok = (ImageView) dialogView.findViewById(R.id.iv_ok);
                    iv_ok.setVisibility(View.VISIBLE);
                    tv_content.setText("您的申请已提交成功，请耐心等候...");
                    dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            EnterPriseActivity.this.finish();
                        }
                    });
                    dialog.show();

                    break;
                case 2:
                    // The whole response is parsed with Gson into PublicFormatBean2 and only the
                    // fields under data are kept.
                    Gson gson = new Gson();
                    PublicFormatBean2 userInfoBean = gson.fromJson(json.toString(),
                            PublicFormatBean2.class);
                    bucket = userInfoBean.data.bucket;
                    formApiKey = userInfoBean.data.form_api_key;
                    operator = userInfoBean.data.operator;
                    password = userInfoBean.data.password;
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int tag, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {

        }
    };

    /**
     * 检测下图片，再提交
     */
    private void checkAndSubmit() {
        // Only the pictures are checked here; the three numbers are checked in submitInfo, which
        // runs after all uploads, so a missing number is reported only after the pictures have
        // been uploaded.
        if (TextUtils.isEmpty(picPaths[0]) || TextUtils.isEmpty(picPaths[1]) || TextUtils.isEmpty(picPaths[2])) {
            UIUtils.showToastSafe("请完善资料");
            return;
        }
        // Starting from zero on every confirm lets a retry after a failed upload walk all slots
        // again; slots already uploaded now start with uploadPathPrefix and are skipped.
        picIndex = 0;
        uploadNextImage();
    }
    /**
     * Delete a folder and all its files
     */
    public static void deleteFolder(String dir) {
        // Returns quietly when the path is missing or is a plain file; otherwise deletes files,
        // recurses into subfolders and removes the folder last, because a directory must be empty
        // before it can be deleted.
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return;
        }
        for (File file : dirFile.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteFolder(file.getPath());
            }
        }
        dirFile.delete();
    }

    /**
     * Null and visibility checks let this be called for a dialog that was never created or is
     * already closed.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void dismissTopDialog() {
        if (topDialog != null && topDialog.isShowing()) {
            topDialog.dismiss();
        }
    }

    /**
     * Sends the username and password stored in the app preferences together with the request url;
     * the reply is handled under tag 2 in resultCallback.
     */
    private void getUpyunInfo() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("username", BaseApplication.getPrefs().getString("username", ""));
        postParams.put("password", BaseApplication.getPrefs().getString("password", ""));
        postParams.put("url", HttpUrl.getupyunUrl);
        uploadParams.putAll(postParams);
        HashMap stringMap = GetRequest2.old(postParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, stringMap, HttpUrl.getupyunUrl, resultCallback, 2, EnterPriseActivity.this);
    }
    /**
     * True only when external storage reports MEDIA_MOUNTED; openCamera and onKeyDown use it to
     * choose between the external and internal files folders.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;
    }
    /**
     * The three options use this activity as their click listener, so their ids are handled in
     * onClick together with the ButterKnife-bound rows.
     */
    private View createPhotoDialogView() {
        View bottomDialogView = UIUtils.inflate(R.layout.dialog_photograph);
        photographView = bottomDialogView.findViewById(R.id.tv_photograph);
        mapDepotView = bottomDialogView.findViewById(R.id.tv_map_depot);
        cancelView = bottomDialogView.findViewById(R.id.tv_cancel);
        photographView.setOnClickListener(this);
        mapDepotView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return bottomDialogView;
    }

    /**
     * Runs after uploadNextImage has finished, when every picPaths entry holds a remote path; the
     * trimmed numbers must all be non-empty or a toast is shown and nothing is sent.
     */
    private void submitInfo() {
        if (TextUtils.isEmpty(mEtZhucenum.getText().toString().trim()) || TextUtils.isEmpty(mEtZuzhinum.getText().toString().trim()) || TextUtils.isEmpty(mEtShuiwunum.getText().toString().trim())) {
            UIUtils.showToastSafe("请完善资料");
            return;
        }
        Map<String, String> postParams = new HashMap<>();
        postParams.put("yingyezhizhao_num", mEtZhucenum.getText().toString().trim());
        postParams.put("zuzhijigou_num", mEtZuzhinum.getText().toString().trim());
        postParams.put("shuiwu_num", mEtShuiwunum.getText().toString().trim());
        postParams.put("yingyezhizhao_pic", picPaths[0]);//营业执照
        postParams.put("zuzhijigou_pic", picPaths[1]);//组织机构代码证
        postParams.put("shuiwu_pic", picPaths[2]);//税务证
        uploadParams.putAll(postParams);
        HashMap stringMap = GetRequest.getCommonRequestParams(postParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, stringMap, HttpUrl.qiye, resultCallback, 1, EnterPriseActivity.this);
    }

    /**
     * 显示进度对话框
     */
    private void showLoading() {
        // The loading dialog is created once and reused; uploadNextImage calls this at every step,
        // and showing an already visible dialog only keeps it visible.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        loadingDialog.show();
    }

    /**
     * 应用未被授权，则可直接打开权限设置页
     */
    private void showPermissionDialog() {
        // The dialog cannot be cancelled, so the user must either close this screen with the
        // negative button or go to the app settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        // 拒绝, 关闭当前页面
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                EnterPriseActivity.this.finish();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });

        builder.setCancelable(false);

        builder.show();
    }

    private void showBottomDialog() {
        if (bottomDialog == null) {
            if (bottomDialogView == null) {
                bottomDialogView = createPhotoDialogView();
            }
            bottomDialog = DialogUtils.BottonDialog(this, bottomDialogView);
        }
        bottomDialog.show();
    }

    /**
     * 通知请求权限
     */
    private void showPermissionTipDialog() {
        // Explains why camera and storage are needed while the system prompt is up; it cannot be
        // dismissed by the user and is closed by dismissTopDialog when the permission result
        // arrives.
        View inflate = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tv_info = (TextView) inflate.findViewById(R.id.tv_info);

        tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");

        TextView tv_des = (TextView) inflate.findViewById(R.id.tv_des);
        tv_des.setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");

        topDialog = DialogUtils.topDialog(this, inflate);
        topDialog.setCancelable(false);
        topDialog.setCanceledOnTouchOutside(false);

        topDialog.show();
    }
    /**
     * 打开应用设置页
     */
    private void openAppSettings() {
        // startActivity throws when no activity handles the settings intent, so the catch turns
        // that into a toast instead of a crash.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }
    /**
     * 权限是否都被授予
     */
    private boolean allGranted(int[] grantResults) {
        // 是否被授权
        boolean granted = true;

        // Stops at the first denied entry; for example {GRANTED, DENIED, GRANTED} returns false
        // after index 1, while an empty array leaves granted at its initial true.
        for (int i = 0; i < grantResults.length; i++) {
            granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

            if (!granted) {
                break;
            }
        }
        return granted;
    }

    /**
     * Works as a chain over picPaths: each call either skips a slot and recurses at once, or
     * starts one upload and returns, and the upload's completion listener continues the chain. For
     * {"/upload_files/image/x", "IMG_1", "IMG_2"}, slot 0 is skipped, slot 1 uploads and its
     * callback moves to slot 2, which uploads the same way, and at index 3 the dialog closes and
     * submitInfo runs.
     */
    private void uploadNextImage() {
        showLoading();
        if (picIndex < picPaths.length) {
            if (!TextUtils.isEmpty(picPaths[picIndex])) {
                boolean isSamePic = false;
                // A slot still equal to one of the intent's remote paths was not replaced by a new
                // picture, so it needs no upload.
                if (!TextUtils.isEmpty(yingyezhizhaoPic) && picPaths[picIndex].equalsIgnoreCase(yingyezhizhaoPic)) {
                    isSamePic = true;
                }
                if (!TextUtils.isEmpty(zuzhijigouPic) && picPaths[picIndex].equalsIgnoreCase(zuzhijigouPic)) {
                    isSamePic = true;
                }
                if (!TextUtils.isEmpty(shuiwuPic) && picPaths[picIndex].equalsIgnoreCase(shuiwuPic)) {
                    isSamePic = true;
                }
                // A path that already carries the upload prefix was uploaded in an earlier round.
                if (picPaths[picIndex].startsWith(uploadPathPrefix)) {
                    isSamePic = true;
                }
                if (!isSamePic) {// 不是已上传过的原图片，需要上传
                    // The remote name is the current date as yyyyMMdd, a slash, the current
                    // millisecond count and 19 random letters and digits, which keeps names from
                    // two uploads apart.
                    SimpleDateFormat dateFormatYMD = new SimpleDateFormat(
                            "yyyyMMdd");
                    String keyAfter = StringRandom.getRandomCharAndNum(19);
                    uploadKey = dateFormatYMD.format(new Date())
                            + "/" + System.currentTimeMillis() + keyAfter;// 上传后的图片名
                    UpProgressListener progressListener = new UpProgressListener() {
                        @Override
                        public void onRequestProgress(long bytesWrite, long contentLength) {
                        }
                    };
                    UpCompleteListener completeListener = new UpCompleteListener() {
                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            if (isSuccess == true) {
                                // Replacing the local name with the remote path means a later
                                // retry or submitInfo sees this slot as uploaded.
                                picPaths[picIndex] = uploadPathPrefix + uploadKey + ".jpg";
                                if (picIndex < picPaths.length) {
                                    picIndex++;
                                    uploadNextImage();
                                }
                            } else {
                                // On failure the chain stops with picIndex left on the failed
                                // slot; the next confirm restarts from zero and skips the slots
                                // that did upload.
                                dismissDialog(loadingDialog);
                                UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                            }
                        }
                    };
                    // The local source is the FileUtils.getSDPATH folder plus the stored name plus
                    // .JPEG, so it has to match where FileUtils.saveBitmap wrote the scaled copy
                    // in onActivityResult.
                    UploadEngine.getInstance().formUpload(uploadPathPrefix + uploadKey + ".jpg", FileUtils.getSDPATH(this) + picPaths[picIndex] + ".JPEG", completeListener, progressListener);
                    return;// 网络上传完回调，再进行下一个图片的上传
                }
            }
            // Empty and already-uploaded slots fall through to here and advance without any
            // network call.
            picIndex++;
            uploadNextImage();
        } else {
            // All three slots are processed, so the loading dialog is closed before submitInfo
            // validates and posts.
            dismissDialog(loadingDialog);
            submitInfo();
        }
    }

    @Override
    public void initData() {
        // Extras absent from the intent come back as null, which the isEmpty checks below treat
        // like empty strings.
        yingyezhizhaoNum = getIntent().getStringExtra("yingyezhizhao_num");
        yingyezhizhaoPic = getIntent().getStringExtra("yingyezhizhao_pic");
        zuzhijigouNum = getIntent().getStringExtra("zuzhijigou_num");
        zuzhijigouPic = getIntent().getStringExtra("zuzhijigou_pic");
        shuiwuNum = getIntent().getStringExtra("shuiwu_num");
        shuiwuPic = getIntent().getStringExtra("shuiwu_pic");
        if (!TextUtils.isEmpty(yingyezhizhaoPic)) {
            picPaths[0] = yingyezhizhaoPic;
        }
        if (!TextUtils.isEmpty(zuzhijigouPic)) {
            picPaths[1] = zuzhijigouPic;
        }
        if (!TextUtils.isEmpty(shuiwuPic)) {
            picPaths[2] = shuiwuPic;
        }
        // uploadPathPrefix must be set before any upload runs, because uploadNextImage calls
        // startsWith on it; setting it here keeps that true for any confirm tap.
        getUpyunInfo();
        uploadPathPrefix = "/upload_files/image/";
    }

    @Override
    public void initView() {
        // Reads the number and picture values that initData stored, so those fields must already
        // be filled when this runs.
        setContentView(R.layout.activity_enter_prise);
        ButterKnife.bind(this);
        mToolbar.setTitleText("企业认证");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                EnterPriseActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mEtShuiwunum.setText(shuiwuNum);
        mEtZhucenum.setText(yingyezhizhaoNum);
        mEtZuzhinum.setText(zuzhijigouNum);
        // Existing pictures are relative remote paths, loaded by prefixing the image host; the
        // default image is shown while loading, on error and when no path exists.
        if (!TextUtils.isEmpty(yingyezhizhaoPic)) {
            Glide.with(this)
                    .load("http://img.seller-app.example/" + yingyezhizhaoPic)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(mIvYingye);
        } else {
            mIvYingye.setImageResource(R.mipmap.default_img);
        }
        if (!TextUtils.isEmpty(zuzhijigouPic)) {
            Glide.with(this)
                    .load("http://img.seller-app.example/" + zuzhijigouPic)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(mIvZuzhi);
        } else {
            mIvZuzhi.setImageResource(R.mipmap.default_img);
        }
        if (!TextUtils.isEmpty(shuiwuPic)) {
            Glide.with(this)
                    .load("http://img.seller-app.example/" + shuiwuPic)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(mIvShuiwu);
        } else {
            mIvShuiwu.setImageResource(R.mipmap.default_img);
        }
        // The add order must match photoSlot: 0 business licence, 1 organisation code, 2 tax
        // certificate.
        imageViews.add(mIvYingye);
        imageViews.add(mIvZuzhi);
        imageViews.add(mIvShuiwu);
    }

    /**
     * Written by openCamera before the camera starts and read when request code 80 returns, to
     * find the file the camera wrote.
     */
    private String capturePath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here, leaving the slot's previous picture and path
        // unchanged.
        if (resultCode != Activity.RESULT_OK)// 不成功返回
            return;

        Uri uri = null;
        switch (requestCode) {
            // Gallery result: for a picked path like /sdcard/DCIM/IMG_1.jpg, the name between the
            // last slash and the last dot gives IMG_1, the scaled bitmap is saved under that name
            // and picPaths[photoSlot] becomes IMG_1.
            case 1:
                if (data == null) {
                    return;
                }
                uri = getUriFromIntent(data);
                if (!uri.equals(null)) {
                    try {
                        String imgPath = ImageUtil.getRealPathFromURI(this,
                                uri);// 不是照相，没有data返回，要选出绝对路经
                        Bitmap photo = null;
                        photo = Bimp.revitionImageSize(imgPath);
                        savedPicName = imgPath.substring(
                                imgPath.lastIndexOf("/") + 1,
                                imgPath.lastIndexOf("."));
                        FileUtils
                                .saveBitmap(photo, "" + savedPicName,
                                        EnterPriseActivity.this);
                        picPaths[photoSlot] = savedPicName;
                        picNamesByIndex.put(photoSlot, savedPicName);
                        imageViews.get(photoSlot).setImageBitmap(photo);
                    } catch (IOException e) {
                        // 图片读取失败则忽略
                    }
                }
                break;
            // Camera result: the file was written to capturePath, so the saved name is the
            // millisecond count openCamera used, without the .jpg ending.
            case 80:
                try {
                    Bitmap photo = null;
                    photo = Bimp.revitionImageSize(this.capturePath);
                    savedPicName = capturePath.substring(
                            capturePath.lastIndexOf("/") + 1,
                            capturePath.lastIndexOf("."));
                    FileUtils.saveBitmap(photo, "" + savedPicName,
                            EnterPriseActivity.this);
                    picPaths[photoSlot] = savedPicName;
                    imageViews.get(photoSlot).setImageBitmap(photo);
                } catch (IOException e) {
                    // 图片读取失败则忽略
                }
                break;
        }
    }
    /**
     * For a file scheme URI, looks up the MediaStore row whose DATA column equals the decoded path
     * and returns its content URI; if several rows match the last one wins, and if none match the
     * index stays 0 and the file URI is returned unchanged. Other schemes pass through as they
     * are.
     */
    public Uri getUriFromIntent(Intent data) {
        Uri uri = data.getData();
        if (uri.getScheme().equals("file")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(Images.ImageColumns.DATA).append("=?")
                        .append(")");
                Cursor cur = cr.query(Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{Images.ImageColumns._ID}, buff.toString(), new String[]{path},
                        null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur
                            .getColumnIndex(Images.ImageColumns._ID));
                    // set _id value
                }
                cur.close();
                if (index == 0) {
                    // do nothing
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * The photo goes into a MyPicture folder under the external files dir when storage is mounted,
     * else under internal files, named by the current millisecond count; request code 80 matches
     * the camera branch of onActivityResult.
     */
    public void openCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer sdDir = null;
        sdDir = new StringBuffer();
        sdDir.append(isSdCardMounted() == true ? this.getExternalFilesDir("")
                .getPath() + "/MyPicture/" : getFilesDir().getPath()
                + "/MyPicture/");
        File file = new File(sdDir.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        photoFile = new File(file, String.valueOf(System.currentTimeMillis())
                + ".jpg");
        capturePath = photoFile.getPath();
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this,
                    getString(R.string.less_provider_file_authorities),
                    photoFile);
            intentCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(photoFile);
        }
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intentCamera, 80);
    }

    /**
     * resolveActivity returns null when no app can handle the pick, so the toast replaces a start
     * that would otherwise throw.
     */
    public void openGallery(int requestCode) {
        // 相册
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            UIUtils.showToastSafe("您的手机暂不支持选择图片，请查看权限是否允许！");
        }
    }
    /**
     * Handles both the ButterKnife-bound rows on the page and the bottom sheet options, which
     * register this activity as their listener.
     */
    @Override
    @OnClick({R.id.ll_photo, R.id.ll_photo2, R.id.ll_photo3,R.id.ll_comfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_comfirm:
                checkAndSubmit();
                break;
            case R.id.ll_photo:
                photoSlot = 0;
                showBottomDialog();
                break;
            case R.id.ll_photo2:
                photoSlot = 1;
                showBottomDialog();
                break;
            case R.id.ll_photo3:
                photoSlot = 2;
                showBottomDialog();
                break;
            // The camera needs all three permissions and any missing one triggers the request;
            // after granting, the user has to tap the option again, since the request does not
            // reopen the camera.
            case R.id.tv_photograph:
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionTipDialog();
                    // Request code 21 is the one onRequestPermissionsResult checks before offering
                    // the settings dialog.
                    ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.CAMERA}, 21);
                    bottomDialog.dismiss();
                    return;
                }
                openCamera();
                bottomDialog.dismiss();
                break;
            case R.id.tv_map_depot:
                // The gallery branch asks for permission only when both storage permissions are
                // missing; if either one is granted it goes straight to openGallery.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionTipDialog();
                    ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 21);
                    bottomDialog.dismiss();
                    return;
                }
                openGallery(1);
                bottomDialog.dismiss();
                break;
            case R.id.tv_cancel:
                bottomDialog.dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key (repeat count 0) clears the picture folders and
        // finishes; the toolbar back button finishes without this cleanup.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            FileUtils.deleteDir(this);

            SmallFileUtils.deleteDir(this);

            StringBuffer sdDir = null;
            sdDir = new StringBuffer();
            sdDir.append(isSdCardMounted() == true ? this.getExternalFilesDir("")
                    .getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
            // Removes the same MyPicture folder openCamera writes to, using the same mounted check
            // to find it.
            deleteFolder(sdDir.toString());

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The tip dialog is closed for any request code. The settings prompt only follows a denied
        // request with code 21.
        dismissTopDialog();
        // 有权限没有通过，需要申请
        if (requestCode == 21) {

            // Any denied permission opens the settings dialog, whose cancel closes this screen.
            if (!allGranted(grantResults)) {
                showPermissionDialog();
                permissionGranted = false;
            }
        }
    }
    /**
     * Lists the same three permissions the camera option checks.
     */
    protected String[] requiredPermissions = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private boolean permissionGranted = true;

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Lets a seller apply for personal verification by entering a real name and an ID-card number and
 * adding a photo taken with the camera or picked from the gallery. On start it loads stored
 * credentials and intent extras, fills in the form, and asks the server for upload settings under
 * request code 2. Tapping the photo area opens a bottom dialog. Its options check permissions and
 * launch the camera (result 80) or the picker (result 1), and onActivityResult scales and saves
 * the image and records its name in photoName. Confirming uploads that file under a date-based
 * remote key, and only a successful upload posts the form under request code 1, whose reply opens
 * a dialog that closes the screen.
 */
package com.velnora.zhipuzi.seller.function.renzheng;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人认证页面
 */

public class PersonalActivity extends BaseActivity {

    
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_idcard)
    EditText mEtIdcard;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout mLlPhoto;
    /**
     * Confirm button; a tap reaches onClick and runs submit().
     */
    @BindView(R.id.ll_comfirm)
    LinearLayout ll_comfirm;
    private Dialog photoDialog;
    private View photoDialogView;
    private View photographView, mapDepotView, cancelView;//拍照,图库,取消
    /**
     * Absolute path the camera is told to write to. openCamera sets it before launching, and the
     * result-80 branch of onActivityResult reads it back. It is empty until a photo is taken.
     */
    private String currentPhotoPath = "";
    private String password;
    private String username;
    private File photoFile;
    private SharedPreferences prefs;
    private String realName;
    private String idCard;
    private String photoUrl;
    /**
     * Name of the chosen image without folder or extension. submit refuses to upload while it is
     * empty, and uploadImage rebuilds the local file path from it.
     */
    private String photoName;
    /**
     * remotePath is regenerated on each upload and uploadPathPrefix is set in initData.
     * uploadedImageKey holds the full remote key sent as the image parameter, and bucket,
     * operator, operatorPassword and formApiKey are filled from the upload-settings reply.
     */
    private String remotePath, bucket, operator, operatorPassword, formApiKey, uploadedImageKey, uploadPathPrefix;
    /**
     * Collects the parameters of every request made here; putAll only adds entries, so a later
     * request overwrites earlier keys with the same name.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Rationale dialog shown while a permission request is pending; it is replaced on each
     * showPermissionTips call and closed in onRequestPermissionsResult.
     */
    private Dialog permissionDialog;
    private ProgressDialog progressDialog;

    //请求回调
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

        }


        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            switch (requestCode) {
                case 2:
                    // Reply to requestUploadConfig: Gson parses it into PublicFormatBean2, and the
                    // values in its data block are copied into fields.
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(result.toString(), PublicFormatBean2.class);
                    bucket = bean.data.bucket;
                    formApiKey = bean.data.form_api_key;
                    operator = bean.data.operator;
                    operatorPassword = bean.data.password;
                    break;
                case 1:
                    // Reply to submitAuth: shows a centred dialog, and its OK button dismisses the
                    // dialog and then finishes this screen.
                    final View v = UIUtils.inflate(R.layout.dialog_template2);
                    final Dialog dialog = DialogUtils.centerDialog2(PersonalActivity.this, v);
                    TextView content = (TextView) v.findViewById(R.id.tv_content);
                    ImageView iv = (ImageView) v.findViewById(R.id.iv_ok);
                    iv.setVisibility(View.VISIBLE);
                    content.setText("您的申请已提交成功，请耐心等候...");
                    v.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }
    };

    /**
     * Deletes a folder recursively: plain files are deleted, sub-folders are emptied by a
     * recursive call, and the folder itself is deleted last. A missing path returns at once, and a
     * path that names a plain file is left untouched.
     */
    public static void deleteDirectory(String filePath) {
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            return;
        }
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                if (file.isFile()) {//删除子文件
                    file.delete();
                } else if (file.isDirectory()) {//删除子目录
                    deleteDirectory(file.getPath());
                }
            }
            // This delete runs after the loop because File.delete does not remove a directory that
            // still has entries.
            dirFile.delete();//删除空文件夹
        }

    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * 请求upyun上传信息
     */
    private void requestUploadConfig() {
        // Sends the stored username and password plus the endpoint URL itself. GetRequest2.old
        // builds the final map, and request code 2 routes the reply to the settings branch of
        // requestCallback.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        String url = HttpUrl.getupyunUrl;
        params.put("url", url);
        requestParams.putAll(params);
        HashMap<String, String> finalParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalParams, url, requestCallback, 2, this);
    }

    /**
     * 检测SDCard是否存在
     */
    public static boolean isSdCardMounted() {
        // Returns true only when the external storage state equals MEDIA_MOUNTED. openCamera and
        // onKeyDown both use it to choose between the external and internal app-files folder, so
        // they compute the same MyPicture path.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds the dialog content and points its three options at this activity's onClick, which
     * dispatches on their view ids.
     */
    private View createPhotoDialogView() {
        View view = UIUtils.inflate(R.layout.dialog_photograph);
        photographView = view.findViewById(R.id.tv_photograph);
        mapDepotView = view.findViewById(R.id.tv_map_depot);
        cancelView = view.findViewById(R.id.tv_cancel);
        photographView.setOnClickListener(this);
        mapDepotView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return view;
    }

    /**
     * Only a chosen photo is required here; the name and ID-card checks run later in submitAuth,
     * after the upload has succeeded.
     */
    private void submit() {
        if (!TextUtils.isEmpty(photoName)) {
            uploadImage();
        } else {
            UIUtils.showToastSafe("请完善资料");
        }
    }

    /**
     * Checks the trimmed ID number first and then the name, and stops at the first empty one with
     * a toast. Otherwise it posts both fields with the uploaded image key under request code 1.
     */
    private void submitAuth() {
        if (TextUtils.isEmpty(mEtIdcard.getText().toString().trim())) {
            UIUtils.showToastSafe("请填写身份证号码");
            return;
        }
        if (TextUtils.isEmpty(mEtRealName.getText().toString().trim())) {
            UIUtils.showToastSafe("请填写真实姓名");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("identitycard", mEtIdcard.getText().toString().trim());
        params.put("name", mEtRealName.getText().toString().trim());
        // uploadedImageKey was set by the upload completion callback just before this method is
        // called.
        params.put("image", uploadedImageKey);
        requestParams.putAll(params);
        HashMap<String, String> finalParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalParams, HttpUrl.geren, requestCallback, 1, this);
    }

    /**
     * Creates the progress dialog on first use and reuses the same one for later uploads.
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        progressDialog.show();
    }


    /**
     * 显示拍照弹窗
     */
    private void showPhotoDialog() {
        // The dialog and its view are built on the first tap and kept, so later taps reopen the
        // same instance.
        if (photoDialog == null) {
            if (photoDialogView == null) {
                photoDialogView = createPhotoDialogView();
            }
            photoDialog = DialogUtils.BottonDialog(PersonalActivity.this, photoDialogView);
        }
        photoDialog.show();
    }

    /**
     * 相机/存储权限提示弹窗
     */
    private void showPermissionTips() {
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
        TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
        tvInfo.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
        tvDes.setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");
        permissionDialog = DialogUtils.topDialog(this, view);
        // It cannot be dismissed with the back key or an outside touch, so it stays until
        // onRequestPermissionsResult closes it.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    /**
     * 上传图片并提交
     */
    private void uploadImage() {
        showLoadingDialog();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String yyyymmdd = sdf.format(new Date());
        String randomString = StringRandom.getRandomCharAndNum(19);
        // Remote key layout: a yyyyMMdd folder, then the current milliseconds followed by 19
        // random letters and digits. Two uploads in the same millisecond therefore still differ by
        // their suffix.
        remotePath = yyyymmdd + "/" + System.currentTimeMillis() + randomString;
        UpProgressListener pListener = new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {

            }
        };

        UpCompleteListener completeListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    // Same key as the upload target below, kept so submitAuth can send it as the
                    // image parameter.
                    uploadedImageKey = uploadPathPrefix + remotePath + ".jpg";
                    // submitAuth may return early with a validation toast; the progress dialog is
                    // dismissed either way.
                    submitAuth();
                    dismissDialog(progressDialog);
                } else {
                    dismissDialog(progressDialog);
                    UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                }
            }
        };
        // Reads the local file made from FileUtils.getSDPATH, photoName and a .JPEG extension,
        // which is meant to be the copy onActivityResult stored with FileUtils.saveBitmap under
        // that name. The outcome arrives in completeListener.
        UploadEngine.getInstance().formUpload(uploadPathPrefix + remotePath + ".jpg", FileUtils.getSDPATH(this) + photoName + ".JPEG", completeListener, pListener);
    }

    /**
     * 打开相机照相
     */
    public void openCamera() {
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer filepath = new StringBuffer();
        // Uses the same folder rule as onKeyDown, so the back-key cleanup there also removes
        // photos taken here.
        if (isSdCardMounted())
            filepath.append(getExternalFilesDir("").getPath() + "/MyPicture/");
        else
            filepath.append(getFilesDir().getPath() + "/MyPicture/");
        File imgaePath = new File(filepath.toString());
        if (!imgaePath.exists()) {
            imgaePath.mkdirs();
        }
        // Names the file by milliseconds: 1700000000000.jpg later gives photoName 1700000000000.
        String filename = String.valueOf(System.currentTimeMillis()) + ".jpg";
        photoFile = new File(imgaePath, filename);
        // Kept because the camera writes the picture to the EXTRA_OUTPUT URI; onActivityResult
        // reads the photo from this path rather than from the result intent.
        currentPhotoPath = photoFile.getPath();
        Uri mPhotoURI;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mPhotoURI = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), photoFile);
            getImageByCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mPhotoURI = Uri.fromFile(photoFile);
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoURI);
        // Request code 80 selects the camera branch in onActivityResult.
        startActivityForResult(getImageByCamera, 80);
    }

    /**
     * 选择本地图片
     */
    public void openGallery(int key) {
        // Opens a picker over images in shared storage. The key becomes the request code, and
        // onClick passes 1, which onActivityResult handles as the gallery branch.
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        // resolveActivity returns null when no app can handle the pick; startActivityForResult
        // would then throw ActivityNotFoundException, so a toast is shown instead.
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(i, key);
        } else {
            UIUtils.showToastSafe("您的手机暂不支持选择图片，请查看权限是否允许！");
        }
    }

    @Override
    public void initData() {
        // Credentials for requestUploadConfig come from shared preferences and default to empty
        // strings. The name, ID and image extras fill in the form when PersonalActivity2 opens
        // this screen after a failed verification.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        realName = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("identitycard");
        photoUrl = getIntent().getStringExtra("image");
        uploadPathPrefix = "/upload_files/image/";

        // Upload settings are fetched as soon as data is loaded, before any photo is chosen.
        requestUploadConfig();
    }

    @Override
    public void initView() {
        // The fill-in below reads realName, idCard and photoUrl, so it relies on initData having
        // run first.
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        mToolbar.setTitleText("个人认证");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        //初始赋值
        mEtRealName.setText(realName);
        mEtIdcard.setText(idCard);
        // Loads an earlier photo from the image host by its stored key; without one, a placeholder
        // is shown.
        if (!TextUtils.isEmpty(photoUrl))
            com.bumptech.glide.Glide.with(this).load("http://img.seller.example/" + photoUrl).error(R.mipmap.default_img).placeholder(R.mipmap.zhanweitu).into(mIvPhoto);
        else
            mIvPhoto.setImageResource(R.mipmap.zhanweitu);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker result leaves photoName and the preview unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 80: //拍照方式获取图片并显示到imageview
                try {
                    // Scales the captured file, saves a copy named by photoName for uploadImage,
                    // and shows it. An IOException is ignored, so the earlier photo state stays.
                    Bitmap cameraImage = Bimp.revitionImageSize(currentPhotoPath);
                    // Takes the text between the last slash and the last dot, e.g.
                    // ".../MyPicture/1700000000000.jpg" gives "1700000000000".
                    photoName = currentPhotoPath.substring(currentPhotoPath.lastIndexOf("/") + 1, currentPhotoPath.lastIndexOf("."));
                    FileUtils.saveBitmap(cameraImage, "" + photoName, this);
                    mIvPhoto.setImageBitmap(cameraImage);
                } catch (IOException e) {
                }
                break;
            case 1:
                if (data == null) return;

                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    try {
                        // The picker returns a content URI, so it is first turned into a file
                        // path; for example ".../DCIM/a.png" then gives photoName "a".
                        String stings = ImageUtil.getRealPathFromURI(this, selectedImage);
                        Bitmap image = Bimp.revitionImageSize(stings);
                        photoName = stings.substring(stings.lastIndexOf("/") + 1, stings.lastIndexOf("."));
                        FileUtils.saveBitmap(image, "" + photoName, this);
                        mIvPhoto.setImageBitmap(image);
                    } catch (IOException e) {
                    }
                }
                break;
        }
    }

    /**
     * ll_photo and ll_comfirm reach this method through the annotation; the three dialog options
     * reach it through createPhotoDialogView.
     */
    @OnClick({R.id.ll_photo, R.id.ll_comfirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_photo:
                showPhotoDialog();
                break;
            case R.id.tv_photograph:
                // The camera needs the read, write and camera permissions. If any is missing, the
                // tip dialog is shown and all three are requested with code 21, and the camera
                // stays closed, so the user must tap again after granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    showPermissionTips();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 21);
                }
                // photoDialog is set here because these option views exist only inside it.
                photoDialog.dismiss();
                break;
            case R.id.tv_map_depot:
                // The gallery needs only the two storage permissions and otherwise follows the
                // same request-and-retap path as the camera.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery(1);
                } else {
                    showPermissionTips();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
                }
                photoDialog.dismiss();
                break;
            case R.id.ll_comfirm:
                submit();
                break;
            case R.id.tv_cancel:
                photoDialog.dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press (repeat count 0) clears cached images. It empties
        // both FileUtils folders and the MyPicture camera folder, built with the same rule as
        // openCamera.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            FileUtils.deleteDir(this);// 清空SD卡图片;
            SmallFileUtils.deleteDir(this);
            StringBuffer filepath = new StringBuffer();//新建路径,清除相机图片
            if (isSdCardMounted())
                filepath.append(getExternalFilesDir("").getPath() + "/MyPicture/");
            else
                filepath.append(getFilesDir().getPath() + "/MyPicture/");
            deleteDirectory(filepath.toString());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only closes the rationale dialog; the camera or picker is not reopened, whatever the
        // grant results.
        dismissPermissionDialog();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

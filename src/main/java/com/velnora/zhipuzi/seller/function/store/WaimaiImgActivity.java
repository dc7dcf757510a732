/*
 * An Android screen that lets a seller view, replace, delete and re-upload up to five shop
 * pictures. At start, initData requests the upload settings (callback id 3) and the current
 * picture list (id 0), which loadServerImages splits on ";" into serverImages and shows slot by
 * slot. Tapping a slot opens a bottom dialog to take or pick a picture; onActivityResult saves a
 * resized local copy and puts its bare file name in that slot of shopImagePaths, while long-press
 * reveals a delete button whose click queues server paths into deletedImages. Saving runs
 * uploadNextImage over the slots one at a time, replacing each local name with its remote path,
 * and then submitShopImages posts the joined list (id 7), after which local picture folders are
 * wiped and the screen closes. shopImagePaths, serverImages, selectedIndex and uploadIndex are
 * shared state that every one of these paths reads or writes.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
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

public class WaimaiImgActivity extends BaseActivity implements View.OnLongClickListener {

    /**
     * Log tag used when loadServerImages prints each slot path.
     */
    private static String TAG = "WaimaiImgActivity";
    private static String tempPath = "";
    /**
     * The btn_shopimage views act as per-slot delete buttons: hidden by default, shown by a
     * long-press on the matching picture, and clicking one clears that slot.
     */
    @BindView(R.id.btn_shopimage1)
    ImageView mBtnShopimage1;
    @BindView(R.id.btn_shopimage2)
    ImageView mBtnShopimage2;
    @BindView(R.id.btn_shopimage3)
    ImageView mBtnShopimage3;
    @BindView(R.id.btn_shopimage4)
    ImageView mBtnShopimage4;
    @BindView(R.id.btn_shopimage5)
    ImageView mBtnShopimage5;
    /**
     * The five picture slots, in order; each shows a remote picture, a local picture or the
     * add-picture icon.
     */
    @BindView(R.id.iv_shop_image1)
    ImageView mIvShopImage1;
    @BindView(R.id.iv_shop_image2)
    ImageView mIvShopImage2;
    @BindView(R.id.iv_shop_image3)
    ImageView mIvShopImage3;
    @BindView(R.id.iv_shop_image4)
    ImageView mIvShopImage4;
    @BindView(R.id.iv_shop_image5)
    ImageView mIvShopImage5;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Shared preferences holding the login name, password and shop id; also receives the refresh
     * flag after a successful save.
     */
    private SharedPreferences prefs;
    private String username, password;
    /**
     * Remote key of the file currently being uploaded, built in uploadNextImage and read back by
     * its completion listener.
     */
    private String uploadPath;
    /**
     * Both lists are filled in initView in slot order 0 to 4, and every loop elsewhere indexes
     * them 0 to 4, so each must hold exactly five views.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<ImageView> deleteButtons = new ArrayList<>();
    /**
     * uploadDir is the remote folder prefix set in initData; currentFileName is the base name,
     * without extension, of the last picture taken or picked.
     */
    private String uploadDir, currentFileName;
    /**
     * uploadIndex is the cursor of the sequential upload and only onCreate resets it;
     * selectedIndex is the slot last tapped or long-pressed, which camera, gallery and delete
     * actions write into.
     */
    private int uploadIndex, selectedIndex = 0;
    /**
     * Scratch buffer that refreshImageViews uses to close gaps between filled slots.
     */
    private String[] compactedImages = new String[5];
    /**
     * Per slot: a server-relative path as received, a bare local file name awaiting upload, or
     * empty.
     */
    private String[] shopImagePaths = new String[5];
    /**
     * Server picture list; a one-element array holding "null" stands for no pictures. It stays
     * null until the id 0 response arrives, and most click and result handlers read it.
     */
    private String[] serverImages;
    /**
     * Scratch flag for "this slot holds a server picture", reset to false right after each use.
     */
    private Boolean needsDelete = false;
    /**
     * Prefix joined to server-relative paths to build the URLs Picasso loads.
     */
    private String imageBaseUrl = "http://img.shopimages.example";
    /**
     * Server paths to delete on save, each followed by ";"; submitShopImages strips the final
     * separator.
     */
    private String deletedImages = "";
    private String shopId, shopImageList;
    /**
     * Filled from the id 3 response.
     */
    private String bucket, operator, formApiKey, bucketPassword;
    /**
     * Created lazily by showLoadingDialog and reused afterwards.
     */
    private ProgressDialog loadingDialog;
    protected String[] permissions = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    private boolean permissionsGranted = true;
    /**
     * topDialog is the permission explanation shown above the system prompt; bottomDialog is the
     * camera/gallery chooser.
     */
    private Dialog topDialog, bottomDialog;
    private View bottomDialogView, photographButton, mapDepotButton, cancelButton;
    /**
     * One callback serves all three requests; the id passed with each request tells the responses
     * apart: 0 shop pictures, 3 upload settings, 7 save.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Each request start closes any loading dialog still showing.
            dismissDialog(loadingDialog);
        }

        @Override
        public void onFailure(Call call, int id, Exception error) {
        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            switch (id) {
                case 0:
                    PublicFormatBean2 bean2 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    // shopimage arrives as one ";"-separated string of server-relative paths.
                    shopImageList = bean2.data.shopimage;
                    loadServerImages();
                    break;
                case 3:
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    bucket = bean.data.bucket;
                    formApiKey = bean.data.form_api_key;
                    operator = bean.data.operator;
                    bucketPassword = bean.data.password;
                    break;
                case 7:
                    UIUtils.showToastSafe("店铺图片已更新");
                    // After a successful save: set the refresh flag, remove the cached local
                    // copies and the capture folder (the same cleanup the back paths run), then
                    // close the screen.
                    prefs.edit().putBoolean("goodsrefresh", true).apply();
                    FileUtils.deleteDir(WaimaiImgActivity.this);
                    SmallFileUtils.deleteDir(WaimaiImgActivity.this);
                    deleteDirectory(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
                    WaimaiImgActivity.this.finish();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object object, int id, Exception error) {

        }

        // onRetry sends the user to the login screen.
        @Override
        public void onRetry(int id) {
            Intent intent = new Intent(WaimaiImgActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {

        }
    };
    /**
     * Collects the fields of every request sent; the fetch methods declare a local map of the same
     * name for the request itself.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Set by openCamera and read in onActivityResult, since the camera app writes to this file
     * instead of returning data.
     */
    private File captureFile;
    private String capturePath = "";

    /**
     * 批量删除文件夹
     */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        // 如果dir对应的文件不存在，则退出
        if (!dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // 递归
            for (File file : files) {
                if (file.isFile()) {
                    // 删除子文件
                    file.delete();
                } else if (file.isDirectory()) {
                    // 递归删除子目录
                    deleteDirectory(file.getPath());
                }
            }
            // 删除当前目录
            dir.delete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every fresh screen starts uploading from slot 0.
        uploadIndex = 0;
        tempPath = "";
    }

    /**
     * 关闭改变店铺图片界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event of a press (repeat count 0) cleans up and finishes, so holding
        // the key does not repeat the deletion; the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                //删除图片文件
                FileUtils.deleteDir(WaimaiImgActivity.this);
                SmallFileUtils.deleteDir(WaimaiImgActivity.this);
                //删除父目录
                deleteDirectory(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resumes at uploadIndex, which only onCreate resets, so after a failed upload a second tap
     * restarts at the slot that failed instead of slot 0.
     */
    private void saveImages() {
        uploadNextImage();
    }

    /**
     * 关闭对话框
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
     * 获取又拍云链接信息
     */
    private void fetchUpyunConfig() {
        // Sends the stored credentials; the response, handled as id 3, fills bucket, operator,
        // formApiKey and bucketPassword.
        Map<String, String> postParam = new HashMap<>();

        postParam.put("username", username);
        postParam.put("password", password);
        postParam.put("url", HttpUrl.getupyunUrl);
        requestParams.putAll(postParam);

        HashMap<String, String> requestParams = GetRequest2.old(postParam);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getupyunUrl, requestCallback, 3, WaimaiImgActivity.this);
    }

    /**
     * 判断sd卡是否挂载
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 创建底部对话框的布局
     */
    private View createBottomDialogView() {
        // All three chooser options route to this activity's onClick, which branches on the view
        // id.
        View dialogView = UIUtils.inflate(R.layout.dialog_photograph);
        photographButton = dialogView.findViewById(R.id.tv_photograph);
        mapDepotButton = dialogView.findViewById(R.id.tv_map_depot);
        cancelButton = dialogView.findViewById(R.id.tv_cancel);

        photographButton.setOnClickListener(this);
        mapDepotButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return dialogView;
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        loadingDialog.show();
    }

    /**
     * 显示权限被拒绝的对话框，让用户手动去设置界面设置权限
     */
    private void showPermissionDeniedDialog() {
        // The dialog cannot be dismissed without a choice: "取消" closes the whole screen and "设置"
        // opens this app's system settings page.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WaimaiImgActivity.this.finish();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //引导用户到设置中去进行设置
                        openAppSettings();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 显示底部对话框
     */
    private void showBottomDialog() {
        // The chooser and its view are built once and reused on every later tap.
        if (bottomDialog == null) {
            if (bottomDialogView == null) {
                bottomDialogView = createBottomDialogView();
            }
            bottomDialog = DialogUtils.BottonDialog(this, bottomDialogView);
        }
        bottomDialog.show();
    }

    /**
     * 显示业务权限说明弹窗
     */
    private void showPermissionTipDialog() {

        // Explains why camera and storage are needed while the system prompt is up; it cannot be
        // cancelled and is closed in onRequestPermissionsResult.
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        StringBuffer buffer = new StringBuffer();
        ((TextView) view.findViewById(R.id.tv_info)).setText(buffer.append("请允许").append(getString(R.string.app_name)).append("使用“相机、存储”权限").toString());
        ((TextView) view.findViewById(R.id.tv_des)).setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");
        topDialog = DialogUtils.topDialog(this, view);
        topDialog.setCancelable(false);
        topDialog.setCanceledOnTouchOutside(false);
        topDialog.show();
    }

    /**
     * 打开APP的详情设置
     */
    private void openAppSettings() {
        // The catch covers devices with no activity for the app-details settings screen, shown as
        // a toast instead.
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * 检查权限是否全部授予
     */
    private boolean allGranted(int[] grantResults) {
        // Returns false at the first denied entry; an empty array returns true.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新图片
     */
    private void refreshImageViews() {
        // Hides every slot and delete button, then compacts the filled paths to the front; e.g.
        // ["a","","b","",""] becomes ["a","b","","",""] and is copied back into shopImagePaths.
        for (int i = 0; i < 5; i++) {
            imageViews.get(i).setVisibility(View.GONE);
            deleteButtons.get(i).setVisibility(View.GONE);
            compactedImages[i] = "";
        }
        int indexSkipped = 0;
        for (int i = 0; i < shopImagePaths.length; i++) {
            if (!TextUtils.isEmpty(shopImagePaths[i])) {
                compactedImages[indexSkipped] = shopImagePaths[i];
                indexSkipped++;
            }
        }
        Boolean loaded = false;
        int filled = 0;
        for (int i = 0; i < compactedImages.length; i++) {
            shopImagePaths[i] = compactedImages[i];
            if (!TextUtils.isEmpty(shopImagePaths[i])) {
                // The "null" sentinel means no server list, so every non-empty slot is then
                // treated as local.
                if (!serverImages[0].equalsIgnoreCase("null")) {
                    for (int mm = 0; mm < serverImages.length; mm++) {
                        // A slot matching any server entry, ignoring case, is loaded from
                        // imageBaseUrl; otherwise it is a local name loaded from the picture
                        // folder with a ".JPEG" suffix.
                        if (shopImagePaths[i].equalsIgnoreCase(serverImages[mm])) {
                            loaded = true;
                        }
                    }
                }
                if (loaded) {
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    Picasso.with(this).load(imageBaseUrl + shopImagePaths[i]).error(R.mipmap.pic_goods_image).into(imageViews.get(i));
                    // Reset per slot so one server match does not mark the following local slots
                    // as remote.
                    loaded = false;
                } else {
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    Picasso.with(this).load("file://" + FileUtils.getSDPATH(this) + shopImagePaths[i] + ".JPEG").error(R.mipmap.pic_goods_image).into(imageViews.get(i));
                }
                filled++;
            }
        }
        // After compaction, filled counts the pictures and is also the index of the first empty
        // slot; with two pictures, slot 2 shows the add icon, and with five none does.
        if (filled < 5) {
            imageViews.get(filled).setVisibility(View.VISIBLE);
            imageViews.get(filled).setImageResource(R.mipmap.icon_addpic_unfocused);
        }
    }

    /**
     * 保存修改的图片
     */
    private void submitShopImages() {
        // Joins non-empty slots with ";" and strips the trailing separator; e.g.
        // ["x","y","","",""] gives "x;y", and all-empty slots give "".
        String newShopImages;
        newShopImages = "";
        for (int i = 0; i < shopImagePaths.length; i++) {
            if (!TextUtils.isEmpty(shopImagePaths[i])) {
                newShopImages = newShopImages + shopImagePaths[i] + ";";
            }
        }
        if (!TextUtils.isEmpty(newShopImages)) {
            newShopImages = newShopImages.substring(0, newShopImages.length() - 1);
        }
        // Same trailing-";" strip for the queued deletions, e.g. "a;b;" becomes "a;b".
        String deleteList = deletedImages;
        if (!TextUtils.isEmpty(deleteList)) {
            deleteList = deleteList.substring(0, deleteList.length() - 1);
        }
        Map<String, String> postParam1 = new HashMap<>();
        postParam1.put("username", username);
        postParam1.put("password", password);
        postParam1.put("shop_id", shopId);
        postParam1.put("shopimage", newShopImages);
        postParam1.put("deleteimage", deleteList);
        postParam1.put("url", HttpUrl.saveshoppictureUrl);
        requestParams.putAll(postParam1);

        HashMap<String, String> requestParams1 = GetRequest2.old(postParam1);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams1, HttpUrl.saveshoppictureUrl, requestCallback, 7, WaimaiImgActivity.this);
    }

    // 请求数据
    private void fetchShopInfo(int id) {
        // Requests the shop's pictures (type "picture") for the stored shop id; initData passes id
        // 0 so the response is routed to loadServerImages.
        Map<String, String> postParam = new HashMap<>();
        postParam.put("username", username);
        postParam.put("password", password);
        postParam.put("shop_id", shopId);
        postParam.put("type", "picture");
        postParam.put("url", HttpUrl.getshopinfoUrl);
        requestParams.putAll(postParam);

        HashMap<String, String> requestParams = GetRequest2.old(postParam);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getshopinfoUrl, requestCallback, id, WaimaiImgActivity.this);
    }

    /**
     * Walks the slots by recursion: empty slots and slots already holding a server path are
     * skipped, a local picture is uploaded and the walk continues from the upload's completion
     * callback, and once uploadIndex passes the last slot the list is submitted.
     */
    private void uploadNextImage() {
        showLoadingDialog();
        Boolean loaded = false;
        if ((uploadIndex < shopImagePaths.length)) {
            if (!TextUtils.isEmpty(shopImagePaths[uploadIndex])) {
                if (!serverImages[0].equalsIgnoreCase("null")) {
                    for (int mm = 0; mm < serverImages.length; mm++) {
                        if (shopImagePaths[uploadIndex].equalsIgnoreCase(serverImages[mm])) {
                            loaded = true;
                        }
                    }
                }
                if (!loaded) {
                    //为确保上传路径唯一，添加当前时间戳和随机数
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                    Date curDate = new Date(System.currentTimeMillis());
                    String date = formatter.format(curDate);
                    String str = StringRandom.getRandomCharAndNum(19);
                    // Remote key is the day folder, the current milliseconds and 19 random
                    // characters, then uploadDir and ".jpg" are added around it when uploading.
                    uploadPath = date + "/" + System.currentTimeMillis() + str;
                    UpProgressListener progressListener = new UpProgressListener() {
                        @Override
                        public void onRequestProgress(long bytesWrite, long contentLength) {
                            // Logs upload progress as a whole percentage of the content length.
                            Log.e("EditShopImageActivity", bytesWrite * 100 / contentLength + "%");
                        }
                    };
                    //创建上传完成回调
                    UpCompleteListener completeListener = new UpCompleteListener() {
                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            if (isSuccess) {
                                // The slot now holds the remote path, so submitShopImages sends it
                                // instead of the local name.
                                shopImagePaths[uploadIndex] = uploadDir + uploadPath + ".jpg";
                                if (uploadIndex < shopImagePaths.length) {
                                    uploadIndex += 1;
                                    uploadNextImage();
                                }
                            } else {
                                // An upload failure stops the chain with uploadIndex left on the
                                // failed slot and nothing submitted.
                                dismissDialog(loadingDialog);
                                UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                            }
                            Log.e("EditShopImageActivity", isSuccess + ":" + (result == null ? "" : result));
                        }
                    };
                    // The source file is the local picture folder plus the slot's bare name and
                    // ".JPEG", the same path refreshImageViews loads local pictures from.
                    UploadEngine.getInstance().formUpload(uploadDir + uploadPath + ".jpg", FileUtils.getSDPATH(this) + shopImagePaths[uploadIndex] + ".JPEG",
                            completeListener, progressListener);
                } else {
                    uploadIndex += 1;
                    uploadNextImage();
                }
            } else {
                uploadIndex += 1;
                uploadNextImage();
            }
        } else {
            dismissDialog(loadingDialog);
            submitShopImages();
        }
    }

    /**
     * For a file: URI, looks up the media-store row whose DATA column equals the decoded path and
     * rewrites the URI to that row's content URI; the last matching row wins, no match (id 0)
     * keeps the file URI, and other schemes are returned unchanged.
     */
    public Uri getImageUri(Intent data) {
        Uri uri = data.getData();
        if (uri.getScheme().equals("file")) {
            String path = uri.getEncodedPath();
            if (null != path) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");

                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                }
                cur.close();
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // Creates the MyPicture folder under external app storage when the card is mounted, else
        // under internal app storage, and names the capture by the current milliseconds; the
        // result arrives in onActivityResult as request code 0x50.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer buff = new StringBuffer();
        buff.append(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
        File dir = new File(buff.toString());
        //生成保存目录
        if (!dir.exists()) {
            dir.mkdirs();
        }
        captureFile = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        capturePath = captureFile.getPath();
        Uri uri;
        //兼容Android7.0及以上调用拍照
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), captureFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(captureFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 0x50);
    }

    /**
     * 打开系统相册
     */
    public void openGallery(int requestCode) {
        // Opens a picker over external images; onClick passes request code 1, which
        // onActivityResult handles as a gallery pick.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //确认有应用可以处理选图请求
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            UIUtils.showToastSafe("您的手机暂不支持选择图片，请查看权限是否允许！");
        }
    }

    /**
     * Splits the server list, shows each picture in its slot and copies its path into
     * shopImagePaths, then reveals the next slot as the add button; e.g. "a;b" fills slots 0 and 1
     * and reveals slot 2. An empty list stores the "null" sentinel and reveals only slot 0.
     */
    protected void loadServerImages() {
        if (!TextUtils.isEmpty(shopImageList)) {
            serverImages = shopImageList.split(";");
            int bb = 0;
            while (bb < serverImages.length) {
                imageViews.get(bb).setVisibility(View.VISIBLE);
                Picasso.with(this).load(imageBaseUrl + serverImages[bb]).error(R.mipmap.pic_goods_image).into(imageViews.get(bb));// 网络图片
                shopImagePaths[bb] = serverImages[bb];
                MyLogUtils.printf(1, TAG, shopImagePaths[bb]);
                bb++;
            }
            if (serverImages.length >= 5) {
                return;
            }
            imageViews.get(serverImages.length).setVisibility(View.VISIBLE);
        } else {
            serverImages = new String[1];
            serverImages[0] = "null";
            imageViews.get(0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // 读取登录信息
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        // 获取又拍云认证
        fetchUpyunConfig();

        shopId = prefs.getString("shopid", "");
        uploadDir = "/upload_files/image/";

        // 请求数据
        fetchShopInfo(0);
    }

    @Override
    public void initView() {
        // Binds the views, builds the chooser view and wires the toolbar's back button to the same
        // cleanup as the back key.
        setContentView(R.layout.activity_kc_img);
        ButterKnife.bind(this);
        bottomDialogView = createBottomDialogView();
        mToolbar.setTitleText("店铺图片");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                //删除图片文件
                FileUtils.deleteDir(WaimaiImgActivity.this);
                SmallFileUtils.deleteDir(WaimaiImgActivity.this);
                //删除父目录
                deleteDirectory(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        imageViews.add(mIvShopImage1);
        imageViews.add(mIvShopImage2);
        imageViews.add(mIvShopImage3);
        imageViews.add(mIvShopImage4);
        imageViews.add(mIvShopImage5);

        deleteButtons.add(mBtnShopimage1);
        deleteButtons.add(mBtnShopimage2);
        deleteButtons.add(mBtnShopimage3);
        deleteButtons.add(mBtnShopimage4);
        deleteButtons.add(mBtnShopimage5);

        // Every slot takes both click (open chooser) and long-click (show delete button); all
        // slots start hidden until loadServerImages decides which to show.
        for (int kk = 0; kk < imageViews.size(); kk++) {
            imageViews.get(kk).setOnClickListener(this);
            imageViews.get(kk).setOnLongClickListener(this);
            imageViews.get(kk).setVisibility(View.GONE);
        }
        for (int kk = 0; kk < deleteButtons.size(); kk++) {
            deleteButtons.get(kk).setVisibility(View.GONE);
            deleteButtons.get(kk).setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the slot keeps its previous picture.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x50:  //拍照
                    try {
                        Bitmap bitmap = Bimp.revitionImageSize(capturePath);
                        // Base name of the capture without extension, e.g.
                        // ".../MyPicture/12345.jpg" gives "12345", which becomes the slot value
                        // and the local file name.
                        currentFileName = capturePath.substring(capturePath.lastIndexOf("/") + 1, capturePath.lastIndexOf("."));
                        FileUtils.saveBitmap(bitmap, "" + currentFileName, this);
                        // If the slot being replaced holds a picture that came from the server,
                        // its path is queued for deletion before being overwritten.
                        if (selectedIndex <= (serverImages.length - 1) && !TextUtils.isEmpty(serverImages[selectedIndex])
                                && !TextUtils.equals(serverImages[0], "null")) {
                            for (int mm = 0; mm < serverImages.length; mm++) {
                                if (TextUtils.equals(shopImagePaths[selectedIndex], serverImages[mm])) {
                                    needsDelete = true;
                                }
                            }
                            if (needsDelete) {
                                deletedImages += shopImagePaths[selectedIndex] + ";";
                                needsDelete = false;
                            }
                        }
                        shopImagePaths[selectedIndex] = currentFileName;
                        imageViews.get(selectedIndex).setImageBitmap(bitmap);
                        // Reveals the next slot so another picture can be added; slot 4 has no
                        // next slot.
                        if (selectedIndex < 4) {
                            imageViews.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        UIUtils.showToastSafe("图片读取失败，请重试");
                    }
                    break;
                case 1:     //选择图片
                    if (data == null)
                        return;
                    // Gallery results may be file: URIs, so they are turned into media-store
                    // content URIs first when a matching row exists.
                    Uri uri = getImageUri(data);
                    if (uri.equals(null))
                        return;
                    try {
                        // Resolves the picked URI to a file path, then resizes, names and saves it
                        // the same way as a camera result.
                        String filePath = ImageUtil.getRealPathFromURI(this, uri);
                        Bitmap bitmap = Bimp.revitionImageSize(filePath);
                        currentFileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
                        FileUtils.saveBitmap(bitmap, "" + currentFileName, this);
                        if (selectedIndex <= (serverImages.length - 1) && !TextUtils.isEmpty(serverImages[selectedIndex])
                                && !TextUtils.equals(serverImages[0], "null")) {
                            for (int mm = 0; mm < serverImages.length; mm++) {
                                if (TextUtils.equals(shopImagePaths[selectedIndex], serverImages[mm])) {
                                    needsDelete = true;
                                }
                            }
                            if (needsDelete) {
                                deletedImages += shopImagePaths[selectedIndex] + ";";
                                needsDelete = false;
                            }
                        }
                        shopImagePaths[selectedIndex] = currentFileName;
                        imageViews.get(selectedIndex).setImageBitmap(bitmap);
                        if (selectedIndex < 4) {
                            imageViews.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        UIUtils.showToastSafe("图片读取失败，请重试");
                    }
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.btn_shopimage1, R.id.iv_shop_image1, R.id.btn_shopimage2, R.id.iv_shop_image2, R.id.btn_shopimage3, R.id.iv_shop_image3, R.id.btn_shopimage4,
            R.id.iv_shop_image4, R.id.btn_shopimage5, R.id.iv_shop_image5, R.id.tv_save})
    public void onClick(View view) {
        // Each delete button queues the slot's path if it matches a server entry, clears the slot
        // and calls refreshImageViews to close the gap; because the current slot value is compared
        // with every server entry, a path moved by earlier compaction still matches.
        switch (view.getId()) {
            case R.id.btn_shopimage1:
                selectedIndex = 0;
                if ((0 <= serverImages.length - 1) && !TextUtils.isEmpty(serverImages[0]) && !TextUtils.equals(serverImages[0], "null")) {
                    for (int mm = 0; mm < serverImages.length; mm++) {
                        if (TextUtils.equals(shopImagePaths[selectedIndex], serverImages[mm])) {
                            needsDelete = true;
                        }
                    }
                    if (needsDelete) {
                        deletedImages += shopImagePaths[0] + ";";
                        needsDelete = false;
                    }
                }
                shopImagePaths[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.iv_shop_image1:
                selectedIndex = 0;
                showBottomDialog();
                break;
            case R.id.btn_shopimage2:
                selectedIndex = 1;
                // Slots 1 to 4 need no "null" test: the sentinel array has length 1, so the bounds
                // check already fails for them.
                if ((1 <= serverImages.length - 1) && !TextUtils.isEmpty(serverImages[1])) {
                    for (int mm = 0; mm < serverImages.length; mm++) {
                        if (TextUtils.equals(shopImagePaths[selectedIndex], serverImages[mm])) {
                            needsDelete = true;
                        }
                    }
                    if (needsDelete) {
                        deletedImages += shopImagePaths[1] + ";";
                        needsDelete = false;
                    }
                }
                shopImagePaths[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.iv_shop_image2:
                selectedIndex = 1;
                showBottomDialog();
                break;
            case R.id.btn_shopimage3:
                selectedIndex = 2;
                if ((2 <= serverImages.length - 1) && !TextUtils.isEmpty(serverImages[2])) {
                    for (int mm = 0; mm < serverImages.length; mm++) {
                        if (TextUtils.equals(shopImagePaths[selectedIndex], serverImages[mm])) {
                            needsDelete = true;
                        }
                    }
                    if (needsDelete) {
                        deletedImages += shopImagePaths[2] + ";";
                        needsDelete = false;
                    }
                }
                shopImagePaths[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.iv_shop_image3:
                selectedIndex = 2;
                showBottomDialog();
                break;
            case R.id.btn_shopimage4:
                selectedIndex = 3;
                if ((3 <= serverImages.length - 1) && !TextUtils.isEmpty(serverImages[3])) {
                    for (int mm = 0; mm < serverImages.length; mm++) {
                        if (TextUtils.equals(shopImagePaths[selectedIndex], serverImages[mm])) {
                            needsDelete = true;
                        }
                    }
                    if (needsDelete) {
                        deletedImages += shopImagePaths[3] + ";";
                        needsDelete = false;
                    }
                }
                shopImagePaths[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.iv_shop_image4:
                selectedIndex = 3;
                showBottomDialog();
                break;
            case R.id.btn_shopimage5:
                selectedIndex = 4;
                if ((4 <= serverImages.length - 1) && !TextUtils.isEmpty(serverImages[4])) {
                    for (int mm = 0; mm < serverImages.length; mm++) {
                        if (TextUtils.equals(shopImagePaths[selectedIndex], serverImages[mm])) {
                            needsDelete = true;
                        }
                    }
                    if (needsDelete) {
                        deletedImages += shopImagePaths[4] + ";";
                        needsDelete = false;
                    }
                }
                shopImagePaths[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.iv_shop_image5:
                selectedIndex = 4;
                showBottomDialog();
                break;
            case R.id.tv_save:
                saveImages();
                break;
            case R.id.tv_photograph:
                // Camera use needs all three permissions; without them the explanation and the
                // system prompt appear, and the camera is not opened afterwards, so the user taps
                // again once granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    showPermissionTipDialog();
                    String[] permissionGroup = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA};
                    ActivityCompat.requestPermissions(this, permissionGroup, 21);
                }
                bottomDialog.dismiss();
                break;
            case R.id.tv_map_depot:
                // The gallery opens when either storage permission is granted; otherwise the same
                // explanation and prompt with code 21 appear.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery(1);
                } else {
                    showPermissionTipDialog();
                    String[] permissionGroup = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, permissionGroup, 21);
                }
                bottomDialog.dismiss();
                break;
            case R.id.tv_cancel:
                bottomDialog.dismiss();
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long-press, so the slot's click handler does not also open
        // the chooser.
        switch (view.getId()) {
            case R.id.iv_shop_image1:
                selectedIndex = 0;
                deleteButtons.get(selectedIndex).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image2:
                selectedIndex = 1;
                deleteButtons.get(selectedIndex).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image3:
                selectedIndex = 2;
                deleteButtons.get(selectedIndex).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image4:
                selectedIndex = 3;
                deleteButtons.get(selectedIndex).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image5:
                selectedIndex = 4;
                deleteButtons.get(selectedIndex).setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The explanation dialog is closed whatever the outcome. The denial dialog is shown only
        // for request code 21, the code both permission requests use.
        dismissTopDialog();
        if (requestCode == 21) {
            if (!allGranted(grantResults)) {
                //请求权限失败
                showPermissionDeniedDialog();
                permissionsGranted = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Edits up to five shop images, which the server keeps as one semicolon-separated name list. On
 * start it requests upload settings (action 3) and the current list (action 0), and showShopImages
 * copies that list into the five imageNames slots that mirror the five image views. A gallery pick
 * or a camera shot is compressed, saved locally, and its bare file name goes into the slot given
 * by selectedIndex; deleting a slot makes refreshImageViews pack the rest forward. Saving uploads
 * local pictures one at a time through currentIndex and swaps in their remote paths. It then posts
 * the joined list (action 7), and on the reply clears the temporary pictures and closes.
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
import android.provider.Settings;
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

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velnora.zhipuzi.seller.LoginActivity;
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

//快餐店铺图片编辑
public class KuaiCanImgActivity extends BaseActivity implements View.OnLongClickListener {
    /**
     * Tag passed to MyLogUtils when showShopImages logs each server image name.
     */
    private static String logTag = "KuaiCanImgActivity";
    /**
     * Recursively removes a folder tree: plain files are deleted first, subfolders are handled by
     * a recursive call, and the folder itself goes last.
     */
    public static void deleteImageDir(String path) {
        File dir = new File(path);
        // A missing path or a plain file returns quietly, so cleanup can run even when no photo
        // was ever taken and the MyPicture folder was never created.
        if (!dir.exists() || !dir.isDirectory())
            return;

        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete(); // 删除所有文件
            } else if (file.isDirectory()) {
                deleteImageDir(file.getPath()); // 递规的方式删除文件夹
            }
        }
        // A directory can only be removed once it is empty, which is why this runs after the loop
        // has cleared its contents.
        dir.delete();// 删除目录本身
    }
    /**
     * Views bound by ButterKnife in initView; iv_shop_imageN and btn_shopimageN pair up by number
     * and are added to the lists below in that order.
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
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
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Index i in both lists matches slot i in imageNames and the selectedIndex values set in
     * onClick and onLongClick.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<ImageView> imageButtons = new ArrayList<>();
    /**
     * Content of the photo/gallery/cancel bottom sheet, built in initView and reused by
     * showBottomDialog.
     */
    private View bottomDialogView;
    private Dialog bottomDialog;
    private View cancelButton;
    private View mapDepotButton;
    private View photographButton;
    /**
     * The camera writes to this file and returns only a result code, so onActivityResult case 80
     * reads the picture back from this path.
     */
    private String photoPath = "";
    private File photoFile;
    /**
     * Slot (0 to 4) that the next gallery pick, photo or delete applies to.
     */
    private int selectedIndex = 0;
    /**
     * Scratch array that refreshImageViews uses to pack non-empty names to the front before
     * copying them back.
     */
    private String[] newImages = new String[5];
    /**
     * Names the server returned. When the server had none, this is the one-entry array {"null"},
     * and the other checks detect that case by testing serverImages[0].
     */
    private String[] serverImages;
    private String shopImageNames;
    private String shopId;
    /**
     * Cursor for the recursive uploadImages walk over the slots; it is reset to 0 only in
     * onCreate.
     */
    private int currentIndex;
    private ProgressDialog loadingDialog;
    /**
     * Each slot holds "", a server image name, a local file name without extension, or, after a
     * successful upload, uploadPath + uploadKey + ".jpg".
     */
    private String[] imageNames = new String[5];
    /**
     * Kept in a field because the completion callback builds the remote name after the
     * asynchronous upload finishes; only one upload runs at a time, so it always holds the key of
     * the one in flight.
     */
    private String uploadKey;
    /**
     * Set during a scan for a matching server name and cleared right after, so each scan starts
     * from false.
     */
    private Boolean hasDuplicate = false;
    /**
     * Collects server names that were replaced or removed, each followed by ';' (for example
     * "a.jpg;b.jpg;").
     */
    private String deletedImages = "";
    /**
     * Prefix joined directly to server image names when Picasso loads them.
     */
    private String imageBaseUrl = "http://img.storefront.example";
    /**
     * Handler for the save button; the list is submitted only after uploadImages has worked
     * through every slot.
     */
    private void saveShopImages() {
        // 先上传本地图片，再提交图片列表
        uploadImages();
    }

    /**
     * One callback serves all requests; the action number passed to excuteOnUiThread picks the
     * branch: 0 for the image list, 3 for upload settings, 7 for the save reply.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int action) {
            switch (action) {
                case 0: // 0:获取店铺图片
                    Gson gson = new Gson();
                    PublicFormatBean2 shopimage_bean = gson.fromJson(response.toString(), PublicFormatBean2.class);
                    // shopimage is the semicolon-joined name list; showShopImages must run before
                    // any pick or delete, because those read serverImages.
                    shopImageNames = shopimage_bean.data.shopimage;
                    showShopImages();
                    break;
                case 3: // 3:获取上传配置
                    Gson gson1 = new Gson();
                    PublicFormatBean2 pb = gson1.fromJson(response.toString(), PublicFormatBean2.class);
                    bucket = pb.data.bucket;
                    formApiKey = pb.data.form_api_key;
                    operator = pb.data.operator;
                    uploadPassword = pb.data.password;
                    break;
                case 7: // 7:更新店铺图片
                    UIUtils.showToastSafe("店铺图片已更新");
                    sharedPreferences.edit().putBoolean("goodsrefresh", true).apply();
                    // Temporary copies are removed only after the server accepted the list, since
                    // uploadImages reads the local pictures from these folders.
                    FileUtils.deleteDir(KuaiCanImgActivity.this);
                    SmallFileUtils.deleteDir(KuaiCanImgActivity.this);
                    // The folder choice repeats the one in takePhoto, so this cleanup reaches the
                    // same MyPicture folder the camera wrote to.
                    deleteImageDir(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
                    finish();
                    break;
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // dismissDialog tolerates a loading dialog that was never created or is already
            // hidden.
            dismissDialog(loadingDialog);
        }

        @Override
        public void onJsonSuccess(JSONObject response, int action) {

        }

        @Override
        public void onFailure(Call call, int action, Exception error) {

        }

        @Override
        public void onObjectFailure(Object o, int action, Exception error) {
        }

        @Override
        public void onRetry(int requestCode) {
            // A retry request sends the user to the login screen.
            Intent intent = new Intent(KuaiCanImgActivity.this, LoginActivity.class);
            startActivity(intent);
        }

    };
    private SharedPreferences sharedPreferences;
    private String username;
    private String password;
    /**
     * Running copy of every parameter map this screen sends; putAll overwrites keys such as
     * shop_id on later calls.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Null-safe and only dismisses a showing dialog, so it can be called repeatedly from
     * callbacks.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Sends the username and password read in initData, plus the settings URL itself as a
     * parameter. GetRequest2.old reshapes the map, and the reply arrives as action 3.
     */
    private void loadUploadConfig() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getupyunUrl);
        requestParams.putAll(params);
        params = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getupyunUrl, httpCallback, 3, KuaiCanImgActivity.this);
    }
    /**
     * True only for MEDIA_MOUNTED; a read-only card gives false, so callers fall back to the
     * internal files directory.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    /**
     * Inflates the bottom-sheet menu and routes its three options to onClick as tv_photograph,
     * tv_map_depot and tv_cancel.
     */
    private View buildPhotoMenuView() {
        View root = UIUtils.inflate(R.layout.dialog_photograph);
        photographButton = root.findViewById(R.id.tv_photograph);
        mapDepotButton = root.findViewById(R.id.tv_map_depot);
        cancelButton = root.findViewById(R.id.tv_cancel);

        photographButton.setOnClickListener(this);
        mapDepotButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return root;
    }
    /**
     * Created once and reused, so the repeated calls made by each uploadImages step show the same
     * dialog.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        loadingDialog.show();
    }
    /**
     * Not cancelable, so the user must either leave the screen (Cancel finishes it) or open the
     * app settings.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                KuaiCanImgActivity.this.finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private boolean permissionGranted = true;

    /**
     * Builds the dialog on first use only; later taps reuse both the dialog and its content view.
     */
    private void showBottomDialog() {
        if (bottomDialog == null) {
            if (bottomDialogView == null) {
                bottomDialogView = buildPhotoMenuView();
            }
            bottomDialog = DialogUtils.BottonDialog(this, bottomDialogView);
        }
        bottomDialog.show();
    }

    private Dialog permissionDialog;
    /**
     * Shown next to the system permission prompt and cannot be dismissed by the user;
     * onRequestPermissionsResult closes it. Each call inflates a new dialog and replaces the
     * field.
     */
    private void showPermissionTipsDialog() {
        View root = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tv_info = (TextView) root.findViewById(R.id.tv_info);
        tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
        TextView tv_des = (TextView) root.findViewById(R.id.tv_des);
        tv_des.setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传功能，但不影响您正常使用APP其他功能。");
        permissionDialog = DialogUtils.topDialog(this, root);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null) {
            if (permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }

    /**
     * Opens this app's details page in system settings; if starting that screen throws, a toast
     * tells the user to change permissions by hand.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        }catch (Exception e){
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * An empty result array returns true, since there is no denied entry to find.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    private String fileName;
    protected String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Hides all views and delete buttons, packs non-empty names forward, then redraws each slot
     * and shows an add placeholder in the first free one. Relies on showShopImages having already
     * set serverImages.
     */
    private void refreshImageViews() {
        for (int i = 0; i < 5; i++) {
            imageViews.get(i).setVisibility(View.GONE);
            imageButtons.get(i).setVisibility(View.GONE);
            newImages[i] = "";
        }
        int imageIndex = 0;
        // Packing example: imageNames {"a","","c","",""} becomes newImages {"a","c","","",""}.
        for (int i = 0; i < imageNames.length; i++) {
            if (!TextUtils.isEmpty(imageNames[i])) {
                newImages[imageIndex] = imageNames[i];
                imageIndex++;
            }
        }

        imageIndex = 0;
        Boolean hasServerImage = false;
        for (int i = 0; i < newImages.length; i++) {
            // The packed order is copied back, so slot indexes in imageNames change after a
            // delete.
            imageNames[i] = newImages[i];

            if (!TextUtils.isEmpty(imageNames[i])) {
                // The {"null"} sentinel skips the search, so every name is then treated as a local
                // file.
                if (!serverImages[0].equalsIgnoreCase("null")) {
                    for (int j = 0; j < serverImages.length; j++) {
                        if (imageNames[i].equalsIgnoreCase(serverImages[j])) {
                            hasServerImage = true;
                        }
                    }
                }
                // Server names load from imageBaseUrl; other names are local pictures, found at
                // FileUtils.getSDPATH + name + ".JPEG".
                if (hasServerImage) {
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    Picasso.with(this).load(imageBaseUrl + imageNames[i])
                            .error(R.mipmap.pic_goods_image)
                            .into(imageViews.get(i));
                    // Cleared after each server match so the next slot starts its own search from
                    // false.
                    hasServerImage = false;
                } else {
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    Picasso.with(this).load("file://" + FileUtils.getSDPATH(this) + imageNames[i] + ".JPEG")
                            .error(R.mipmap.pic_goods_image)
                            .into(imageViews.get(i));
                }

                imageIndex++;
            }

        }

        // imageIndex now counts the filled slots, so the first empty slot shows the add icon; with
        // all five filled (imageIndex 5) no placeholder appears.
        if (imageIndex < 5) {
            imageViews.get(imageIndex).setVisibility(View.VISIBLE);
            imageViews.get(imageIndex).setImageResource(R.mipmap.icon_addpic_unfocused);
        }
    }
    /**
     * Joins the non-empty slots with ';' and posts them as shopimage for shopId; the reply arrives
     * as action 7.
     */
    private void submitShopImages() {
        String shopImages = "";

        for (int i = 0; i < imageNames.length; i++) {
            if (!TextUtils.isEmpty(imageNames[i])) {
                shopImages += (imageNames[i] + ";");
            }
        }

        if (!TextUtils.isEmpty(shopImages)) {
            // Removes the trailing separator: {"x","y","","",""} gives "x;y;" and then "x;y". With
            // every slot empty, the string stays "".
            shopImages = shopImages.substring(0, shopImages.length() - 1);
        }
        if (!TextUtils.isEmpty(deletedImages)) {
            // deletedImages loses its trailing ';' in the same way.
            deletedImages = deletedImages.substring(0, deletedImages.length() - 1);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shop_id", shopId);
        params.put("shopimage", shopImages);

        requestParams.putAll(params);
        params = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.settangshishopimg, httpCallback, 7, KuaiCanImgActivity.this);
    }
    /**
     * The action value is passed straight to httpCallback; initData uses 0, which parses the reply
     * and calls showShopImages.
     */
    private void loadShopImages(int action) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        params = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.gettangshishopimg, httpCallback, action, KuaiCanImgActivity.this);
    }
    /**
     * Remote folder prefix for uploaded files, set in initData.
     */
    private String uploadPath;

    /**
     * Recursive walk: each call handles the slot at currentIndex and either starts one upload,
     * whose callback recurses, or advances and recurses at once. When the index passes the last
     * slot, it submits the list.
     */
    private void uploadImages() {
        showLoadingDialog();

        Boolean hasServerImage = false;

        // Example: {"s.jpg","1700000000000","","",""}, where s.jpg is a server name, skips slot 0,
        // uploads slot 1, skips slots 2 to 4, then submits.
        if (currentIndex < imageNames.length) {
            if (!TextUtils.isEmpty(imageNames[currentIndex])) {
                // Names already on the server need no upload; the {"null"} sentinel skips this
                // search.
                if (!serverImages[0].equalsIgnoreCase("null")) {
                    for (int j = 0; j < serverImages.length; j++) {
                        if (imageNames[currentIndex].equalsIgnoreCase(serverImages[j])) {
                            hasServerImage = true;
                        }
                    }
                }
                if (!hasServerImage) {
                    // The remote name is a yyyyMMdd folder, a slash, the current milliseconds and
                    // 19 random characters, placed under uploadPath with ".jpg".
                    String datetime = new SimpleDateFormat("yyyyMMdd").format(new Date());
                    String key = StringRandom.getRandomCharAndNum(19);
                    uploadKey = datetime + "/" + System.currentTimeMillis() + key;
                    UpProgressListener upProgressListener = new UpProgressListener() {
                        @Override
                        public void onRequestProgress(long bytesWrite, long contentLength) {
                            // Logs the percentage done; for example 512 of 2048 bytes gives 25%.
                            Log.e("EditShopImageActivity", ((100 * bytesWrite) / contentLength) + "%");
                        }
                    };
                    UpCompleteListener upCompleteListener = new UpCompleteListener() {
                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            if (isSuccess) {
                                // Replaces the local name with the remote path so the submitted
                                // list names the uploaded file. On failure currentIndex stays put,
                                // so a later save starts again at this slot.
                                imageNames[currentIndex] = uploadPath + uploadKey + ".jpg";
                                if (currentIndex < imageNames.length) {
                                    currentIndex++;
                                    uploadImages();
                                }
                            } else {
                                dismissDialog(loadingDialog);
                                UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                            }
                            Log.e("EditShopImageActivity", isSuccess + ":" + (result == null ? "" : result));
                        }
                    };
                    // The source is the compressed local copy, FileUtils.getSDPATH + name +
                    // ".JPEG", the same path refreshImageViews loads from.
                    UploadEngine.getInstance().formUpload(uploadPath + uploadKey + ".jpg", FileUtils.getSDPATH(KuaiCanImgActivity.this) + imageNames[currentIndex] + ".JPEG", upCompleteListener, upProgressListener);
                } else {
                    currentIndex++;
                    uploadImages();
                }
            } else {
                currentIndex++;
                uploadImages();
            }
        } else {
            // Every slot is handled, so the loading dialog closes and the list is posted.
            dismissDialog(loadingDialog);
            submitShopImages();
        }
    }
    private String formApiKey;
    private String bucket;
    private String operator;
    private String uploadPassword;

    public Uri resolveImageUri(Intent data) {
        Uri mImageCaptureUri = data.getData();
        if (mImageCaptureUri.getScheme().equals("file")) {
            String path = mImageCaptureUri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match, the last one's _ID wins; 0 means no row was found.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    // set _id value
                }
                cur.close();
                if (index == 0) {
                    //do nothing
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        mImageCaptureUri = uri_temp;
                    }
                }
            }
        }
        return mImageCaptureUri;
    }
    /**
     * Creates MyPicture under the external files directory when the card is mounted, otherwise
     * under internal storage, names the file after the current milliseconds, and asks the camera
     * to write there.
     */
    public void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer pictureDir = new StringBuffer();
        pictureDir.append(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
        File dir = new File(pictureDir.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 以当前时间戳命名拍照文件
        photoFile = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        photoPath = photoFile.getPath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), photoFile);
            takePhotoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        // Request code 80 is matched by onActivityResult, which reads photoPath.
        startActivityForResult(takePhotoIntent, 80);
    }
    /**
     * Checking resolveActivity first avoids starting an intent that no installed app can handle;
     * the caller passes 1, matching case 1 in onActivityResult.
     */
    public void pickImageFromGallery(int requestCode) {
        // Launch picker to choose a photo
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            UIUtils.showToastSafe("您的手机暂不支持选择图片，请查看权限是否允许！");
        }
    }
    /**
     * Splits the server list into serverImages, loads each into its slot and copies the names into
     * imageNames. For example, "a;b" fills slots 0 and 1 and reveals slot 2 as the add target.
     */
    protected void showShopImages() {
        if (!TextUtils.isEmpty(shopImageNames)) {
            serverImages = shopImageNames.split(";");
            for (int i = 0; i < serverImages.length; i++) {
                imageViews.get(i).setVisibility(View.VISIBLE);
                Picasso.with(this).load(imageBaseUrl + serverImages[i])
                        .error(R.mipmap.pic_goods_image)
                        .into(imageViews.get(i));

                imageNames[i] = serverImages[i];

                MyLogUtils.printf(1, logTag, imageNames[i]);
            }
            if (serverImages.length < 5) {
                imageViews.get(serverImages.length).setVisibility(View.VISIBLE);
            }
        } else {
            // With no server images, the {"null"} sentinel stands in for an empty list, and only
            // the first slot is shown as the add target.
            serverImages = new String[1];
            serverImages[0] = "null";
            imageViews.get(0).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reads the stored login, requests upload settings, takes shopId from the launching intent,
     * sets uploadPath, then requests the current image list.
     */
    @Override
    public void initData() {

        sharedPreferences = BaseApplication.getPrefs();
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        loadUploadConfig();
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        uploadPath = "/upload_files/image/";
        loadShopImages(0);
    }

    /**
     * Binds the views, sets up the toolbar, and registers click and long-click handlers on all
     * five slots; every slot starts hidden until showShopImages decides which to show.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_kc_img);
        ButterKnife.bind(this);
        bottomDialogView = buildPhotoMenuView();
        mToolbar.setTitleText("店铺图片");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {


            @Override
            public void onBackClick() {
                // The toolbar back button clears the temporary picture folders before closing, the
                // same as the hardware back key in onKeyDown.
                FileUtils.deleteDir(KuaiCanImgActivity.this);
                SmallFileUtils.deleteDir(KuaiCanImgActivity.this);
                deleteImageDir(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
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
        imageButtons.add(mBtnShopimage1);
        imageButtons.add(mBtnShopimage2);
        imageButtons.add(mBtnShopimage3);
        imageButtons.add(mBtnShopimage4);
        imageButtons.add(mBtnShopimage5);
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setOnClickListener(this);
            imageViews.get(i).setOnLongClickListener(this);
            imageViews.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < imageButtons.size(); i++) {
            imageButtons.get(i).setVisibility(View.GONE);
            imageButtons.get(i).setOnClickListener(this);
        }
    }

    /**
     * Handles results only when RESULT_OK: case 1 is a gallery pick, case 80 a camera shot. Both
     * compress the picture, save it, record its name in the selected slot and reveal the next
     * slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1: {
                if (null == data) {
                    break;
                }
                Uri photoUri = resolveImageUri(data);
                if (photoUri.equals(null)) {
                    break;
                }
                try {
                    String filePath = ImageUtil.getRealPathFromURI(KuaiCanImgActivity.this, photoUri);
                    // 压缩图片
                    Bitmap file_bitmap = Bimp.revitionImageSize(filePath);

                    // The name is the file name without folder or extension;
                    // "/x/MyPicture/1700000000000.jpg" gives "1700000000000".
                    fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
                    FileUtils.saveBitmap(file_bitmap, "" + fileName, KuaiCanImgActivity.this);

                    // The bounds check comes first, so serverImages[selectedIndex] is read only
                    // when the index exists, and the sentinel array never counts as a replaced
                    // server image.
                    if (selectedIndex<=(serverImages.length-1) && !TextUtils.isEmpty(serverImages[selectedIndex]) && !TextUtils.equals(serverImages[0],"null")) {
                        for (int i = 0; i < serverImages.length; i++){
                            if (TextUtils.equals(imageNames[selectedIndex],serverImages[i])){
                                hasDuplicate = true;
                            }
                        }
                        if (hasDuplicate){
                            deletedImages = deletedImages + imageNames[selectedIndex] + ";";
                            hasDuplicate = false;
                        }
                    }

                    // Overwrites whatever the slot held, whether a server name or an earlier local
                    // pick.
                    imageNames[selectedIndex] = fileName;
                    imageViews.get(selectedIndex).setImageBitmap(file_bitmap);
                    // Slot 4 is the last one, so there is no next slot to reveal.
                    if (selectedIndex < 4)
                        imageViews.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    UIUtils.showToastSafe("图片处理失败，请重试");
                }
            }
            break;
            case 80: {
                try {
                    // The camera returns no data here; the picture is read from photoPath, set in
                    // takePhoto.
                    Bitmap file_bitmap = Bimp.revitionImageSize(photoPath);

                    fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.lastIndexOf("."));
                    FileUtils.saveBitmap(file_bitmap, "" + fileName, KuaiCanImgActivity.this);
                    if (selectedIndex<=(serverImages.length-1) && !TextUtils.isEmpty(serverImages[selectedIndex]) && !TextUtils.equals(serverImages[0],"null")) {
                        for (int i = 0; i < serverImages.length; i++){
                            if (TextUtils.equals(imageNames[selectedIndex],serverImages[i])){
                                hasDuplicate = true;
                            }
                        }
                        if (hasDuplicate){
                            deletedImages = deletedImages + imageNames[selectedIndex] + ";";
                            hasDuplicate = false;
                        }
                    }

                    imageNames[selectedIndex] = fileName;
                    imageViews.get(selectedIndex).setImageBitmap(file_bitmap);

                    if (selectedIndex < 4)
                        imageViews.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    UIUtils.showToastSafe("照片保存失败，请重试");
                }
            }
            break;
        }

    }

    /**
     * Image taps set selectedIndex and open the bottom sheet. Sheet options start the camera or
     * the gallery, delete buttons clear a slot, and tv_save starts the upload.
     */
    @Override
    @OnClick({R.id.iv_shop_image1, R.id.btn_shopimage1, R.id.iv_shop_image2, R.id.btn_shopimage2, R.id.iv_shop_image3, R.id.btn_shopimage3, R.id.iv_shop_image4, R.id.btn_shopimage4, R.id.iv_shop_image5, R.id.btn_shopimage5, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_image1:
                selectedIndex = 0;
                showBottomDialog();
                break;
            case R.id.iv_shop_image2:
                selectedIndex = 1;
                showBottomDialog();
                break;
            case R.id.iv_shop_image3:
                selectedIndex = 2;
                showBottomDialog();
                break;
            case R.id.iv_shop_image4:
                selectedIndex = 3;
                showBottomDialog();
                break;
            case R.id.iv_shop_image5:
                selectedIndex = 4;
                showBottomDialog();
                break;
            case R.id.tv_photograph:
                // The camera path needs all three permissions. If any is missing, the tips dialog
                // appears with the system prompt, and the user must tap the option again after
                // granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    showPermissionTipsDialog();
                    // 请求（外部）存储权限
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    }, 21);
                }
                // The sheet closes in both branches, whether or not the camera started.
                bottomDialog.dismiss();
                break;
            case R.id.tv_map_depot:
                // The gallery path starts when either storage permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery(1);
                } else {
                    showPermissionTipsDialog();
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 21);
                }
                bottomDialog.dismiss();
                break;
            case R.id.tv_cancel:
                bottomDialog.dismiss();
                break;
            case R.id.btn_shopimage1:
                selectedIndex = 0;
                // Only this first delete checks the sentinel; for slots 1 to 4 the {"null"} array
                // has length 1, so the bounds check already excludes it.
                if (selectedIndex <= (serverImages.length-1) && !TextUtils.isEmpty(serverImages[selectedIndex]) && !TextUtils.equals(serverImages[0],"null")) {
                    for (int i = 0; i < serverImages.length; i++){
                        if (TextUtils.equals(imageNames[selectedIndex],serverImages[i])){
                            hasDuplicate = true;
                        }
                    }
                    if (hasDuplicate){
                        deletedImages = deletedImages + imageNames[0] + ";";
                        hasDuplicate = false;
                    }
                }
                // Clearing the slot and then refreshing packs the remaining names forward, so
                // deleting slot 0 of {"a","b"} leaves {"b"}.
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_shopimage2:
                selectedIndex = 1;
                if (selectedIndex <= (serverImages.length-1) && !TextUtils.isEmpty(serverImages[selectedIndex])) {
                    for (int i = 0; i < serverImages.length; i++){
                        if (TextUtils.equals(imageNames[selectedIndex],serverImages[i])){
                            hasDuplicate = true;
                        }
                    }
                    if (hasDuplicate){
                        deletedImages = deletedImages + imageNames[1] + ";";
                        hasDuplicate = false;
                    }
                }
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_shopimage3:
                selectedIndex = 2;
                if (selectedIndex <= (serverImages.length-1) && !TextUtils.isEmpty(serverImages[selectedIndex])) {
                    for (int i = 0; i < serverImages.length; i++){
                        if (TextUtils.equals(imageNames[selectedIndex],serverImages[i])){
                            hasDuplicate = true;
                        }
                    }
                    if (hasDuplicate){
                        deletedImages = deletedImages + imageNames[2] + ";";
                        hasDuplicate = false;
                    }
                }
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_shopimage4:
                selectedIndex = 3;
                if (selectedIndex <= (serverImages.length-1) && !TextUtils.isEmpty(serverImages[selectedIndex])) {
                    for (int i = 0; i < serverImages.length; i++){
                        if (TextUtils.equals(imageNames[selectedIndex],serverImages[i])){
                            hasDuplicate = true;
                        }
                    }
                    if (hasDuplicate){
                        deletedImages = deletedImages + imageNames[3] + ";";
                        hasDuplicate = false;
                    }
                }
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_shopimage5:
                selectedIndex = 4;
                if (selectedIndex <= (serverImages.length-1) && !TextUtils.isEmpty(serverImages[selectedIndex])) {
                    for (int i = 0; i < serverImages.length; i++){
                        if (TextUtils.equals(imageNames[selectedIndex],serverImages[i])){
                            hasDuplicate = true;
                        }
                    }
                    if (hasDuplicate){
                        deletedImages = deletedImages + imageNames[4] + ";";
                        hasDuplicate = false;
                    }
                }
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.tv_save:
                saveShopImages();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The upload cursor starts at the first slot for each new instance.
        currentIndex = 0;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            FileUtils.deleteDir(this);
            SmallFileUtils.deleteDir(this);
            deleteImageDir(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Long-pressing a slot reveals its delete button. Returning true marks the press as consumed,
     * so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_image1:
                selectedIndex = 0;
                imageButtons.get(0).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image2:
                selectedIndex = 1;
                imageButtons.get(1).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image3:
                selectedIndex = 2;
                imageButtons.get(2).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image4:
                selectedIndex = 3;
                imageButtons.get(3).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image5:
                selectedIndex = 4;
                imageButtons.get(4).setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The tips dialog closes for any request code. Only code 20 is checked for denials, which
        // show the settings dialog.
        dismissPermissionDialog();
        switch (requestCode) {
            case 20: {
                if (!allGranted(grantResults)) {
                    showPermissionDeniedDialog();
                    permissionGranted = false;
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

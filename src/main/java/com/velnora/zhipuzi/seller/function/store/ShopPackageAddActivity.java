/*
 * Collects the details of a new shop package and saves it to the server: name, unit, label,
 * prices, optional original price and dabao money, status, sort number, description, up to five
 * images, and the GoodsNature groups edited on a second screen. initData reads the stored login
 * and requests the upload settings, which arrive through uploadCallback as type 1. Picked or
 * photographed images are cropped and saved locally, and their names go into imagePaths at
 * currentImageIndex. Saving runs validateInput, then uploadNextImage, which uploads each local
 * image in turn and swaps in its remote path, then submitPackage, which posts the form. The type 2
 * response clears the temporary image folders and closes the screen.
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
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsNature;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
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

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Long presses on the five image slots reveal delete buttons. Clicks from the slots, the delete
 * buttons, the toggles and the photo dialog rows all go to the single onClick override below,
 * because each is registered with this as its listener.
 */
public class ShopPackageAddActivity extends BaseActivity implements View.OnLongClickListener {

    //相册选择（4.4以下）
    private static final int TAKE_AND_SINGLE_CROP_PHOTO = 3;
    /**
     * Handled in onActivityResult by reading photoPath directly, without a crop step.
     */
    private static final int PHOTO_RESOULT = 4;
    //拍照返回
    private static final int CODE_CAMERA_REQUEST = 5;
    //相册选择（4.4及以上）
    private static final int TAKE_AND_SINGLE_CROP_PHOTO_19 = 7;

    /**
     * Set by takePhoto. photoUri is the target handed to the camera through EXTRA_OUTPUT, and
     * photoFile is the file behind it.
     */
    private Uri photoUri;
    private File photoFile;

    /**
     * Parallel lists in slot order 0 to 4. Index i of imageViews, buttonViews, imagePaths and
     * slotImages all refer to the same slot, and currentImageIndex picks the slot that the next
     * picture or delete applies to.
     */
    private List<ImageView> imageViews = new ArrayList();
    private List<ImageView> buttonViews = new ArrayList();
    private int currentImageIndex = 0;

    //原始图片
    private String[] originalImages;
    //当前所有图片
    private String[] slotImages = new String[5];
    //当前上传图片数组
    private String[] imagePaths = new String[5];
    //获取当前图片名
    private String currentImageName;
    //上传图片的文件名
    private String uploadKey;
    /**
     * Scratch flag. It is set while scanning originalImages for a match and always reset to false
     * after the match is recorded.
     */
    private Boolean imageChanged = false;

    /**
     * Kept as fields because the crop result arrives in a later onActivityResult call, and the
     * 6709 branch reads cropOutputUri to find the cropped file.
     */
    private Uri cropSourceUri;
    private Uri cropOutputUri;

    /**
     * Prefix put in front of original image paths when Picasso loads them in refreshImageViews.
     */
    private String imageHost = "http://img.seller.example";
    /**
     * Accumulates original image paths that were deleted or replaced, each followed by ';'.
     * submitPackage strips the final ';'.
     */
    private String deletedImages = "";
    /**
     * Cursor into imagePaths for the upload chain. It starts at 0 and only ever increases. It
     * advances only after a slot succeeds or is skipped.
     */
    private int uploadIndex = 0;
    /**
     * Shared by both requests. The last integer passed to excuteOnUiThread comes back as type: 1
     * for the upload settings, 2 for the package save.
     */
    private HttpCallback uploadCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // The loading dialog is closed as soon as any request starts, so the save request runs
            // without it showing.
            dismissDialog(loadingDialog);
        }

        @Override
        public void onJsonResponse(JSONObject object, int type) {
            switch (type) {
                case 1:
                    // Parses the whole JSON with Gson and copies the upload settings out of
                    // bean.data into the fields used for image upload.
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(object.toString(), PublicFormatBean2.class);
                    uploadBucket = bean.data.bucket;
                    formApiKey = bean.data.form_api_key;
                    uploadOperator = bean.data.operator;
                    uploadPassword = bean.data.password;
                    break;
                // Successful save.
                case 2:
                    //保存成功并提示
                    prefs.edit().putBoolean("refresh", true).apply();
                    UIUtils.showToastSafe("保存成功");
                    // Clears the local copies made by FileUtils and SmallFileUtils and the
                    // MyPicture camera folder (the same base path takePhoto writes into) before
                    // finishing.
                    FileUtils.deleteDir(ShopPackageAddActivity.this);
                    SmallFileUtils.deleteDir(ShopPackageAddActivity.this);
                    deleteDirectoryContents(isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
                    finish();
                    break;
            }
        }

        @Override
        public void onRetry(int code) {
            // Whatever retry code arrives, this opens the login screen from the current activity.
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFailure(Call httpCall, int code, Exception error) {
        }

        @Override
        public void onObjectFailure(Object data, int code, Exception error) {

        }

        @Override
        public void onJsonSuccess(JSONObject object, int type) {}

    };


    /**
     * 保存资料文件夹所有东西删除
     */
    public static void deleteDirectoryContents(String path) {
        File directory = new File(path);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirectoryContents(file.getPath());
                }
            }
            directory.delete();
        }
    }


    /**
     * Null-safe, and only dismisses a dialog that is actually showing.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Same guard as dismissDialog, applied to the permission tips dialog.
     */
    private void dismissTipsDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    /**
     * Builds only a file URI named "<millis>.JPEG" in the FileUtils.getSDPATH folder. The file
     * itself is written later by the crop step.
     */
    private Uri createTempImageUri() {
        String temFileName = System.currentTimeMillis() + ".JPEG";
        File file = new File(FileUtils.getSDPATH(this), temFileName);
        return Uri.fromFile(file);
    }

    /**
     * Fixed name temp_crop.jpg under getSdcardPath. Returns null if building the path throws, for
     * example when a null external files dir reaches getPath inside getSdcardPath's fallback.
     */
    private File getTempCropFile() {
        try {
            return new File(getSdcardPath() + "/temp_crop.jpg");
        } catch (Exception e) {
            Log.d("tempcrop", e.getMessage());
            return null;
        }
    }

    /**
     * Collects every parameter map sent from this screen, the login map and the package map. A
     * later put overwrites a key of the same name.
     */
    private Map<String, String> requestParams = new HashMap<>();

    //图片上传配置
    private void loadUploadConfig() {
        // The credentials come from initData. The map is signed by GetRequest2.old before sending,
        // and the response comes back as type 1.
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", loginPassword);
        map.put("url", HttpUrl.getupyunUrl);
        requestParams.putAll(map);
        HashMap<String, String> signedParams = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signedParams, HttpUrl.getupyunUrl, uploadCallback, 1, this);
    }


    private Uri resolveImageUri(Intent data) {
        Uri selectedImage = data.getData();
        String mimeType = data.getType();
        if (selectedImage.getScheme().equals("file") && mimeType != null && mimeType.contains("image/")) {
            String path = selectedImage.getEncodedPath();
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
                // Reuses index first as the column position and then as the row's _ID value.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    // Set the pic path to be displayed
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    if (null != u) {
                        selectedImage = u;
                    }
                }
            }
        }
        return selectedImage;
    }


    //定义两种拍照存储路径
    public static boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED. A read-only mount or missing storage returns false, and
        // callers then fall back to the internal files dir.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }


    //获取上传图片的配置信息
    private String formApiKey;
    private String uploadPathPrefix;
    private String uploadBucket;
    private String uploadOperator;
    private String uploadPassword;

    //拍照添加图片Dialog
    private View photoDialogView;
    /**
     * Built lazily by showPhotoDialog around photoDialogView.
     */
    private Dialog photoDialog;
    private View photographView;
    private View mapDepotView;
    private View cancelView;

    /**
     * Inflates the chooser and routes its three rows (camera, gallery, cancel) to onClick, which
     * handles tv_photograph, tv_map_depot and tv_cancel.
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

    //包装图片Imageview
    private void initImageViews() {

        // Order matters: position in these lists is the slot number used by currentImageIndex and
        // imagePaths.
        imageViews.add(mIvShopImage1);
        imageViews.add(mIvShopImage2);
        imageViews.add(mIvShopImage3);
        imageViews.add(mIvShopImage4);
        imageViews.add(mIvShopImage5);
        buttonViews.add(mBtnShopimage1);
        buttonViews.add(mBtnShopimage2);
        buttonViews.add(mBtnShopimage3);
        buttonViews.add(mBtnShopimage4);
        buttonViews.add(mBtnShopimage5);

        // All slots start hidden with click and long-click listeners attached. refreshImageViews
        // and the result handlers reveal them later.
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setOnClickListener(this);
            imageViews.get(i).setOnLongClickListener(this);
            imageViews.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < buttonViews.size(); i++) {
            buttonViews.get(i).setVisibility(View.GONE);
            buttonViews.get(i).setOnClickListener(this);
        }
        // One-element sentinel meaning there are no original images. Code checks originalImages[0]
        // against "null" before matching, and the array must not be null because it is indexed
        // directly.
        originalImages = new String[1];
        originalImages[0] = "null";

        //显示第一个可见
        imageViews.get(0).setVisibility(View.VISIBLE);

        // Both flags start true, so these blocks flip them. The screen opens with the original
        // price and dabao money rows hidden and their switches shown as off.
        if (originalPriceVisible) {
            originalPriceVisible = false;
            ivOriginalPrice.setBackgroundResource(R.mipmap.btn_off);
            llOriginalPrice.setVisibility(View.GONE);
        } else {
            originalPriceVisible = true;
            ivOriginalPrice.setBackgroundResource(R.mipmap.btn_on);
            llOriginalPrice.setVisibility(View.VISIBLE);
        }

        if (dabaoMoneyVisible) {
            dabaoMoneyVisible = false;
            ivDabaomoney.setBackgroundResource(R.mipmap.btn_off);
            llGoodsDabaomoney.setVisibility(View.GONE);
        } else {
            dabaoMoneyVisible = true;
            ivDabaomoney.setBackgroundResource(R.mipmap.btn_on);
            llGoodsDabaomoney.setVisibility(View.VISIBLE);
        }

        // Puts the cursor at the end of any existing text.
        etOriginalPrice.setSelection(etOriginalPrice.getText().length());

        // Price input filter. It allows at most two decimals, puts 0 before a leading '.', and
        // allows a leading 0 only when '.' follows it. Each setText fires this watcher again with
        // the corrected text, and that pass changes nothing.
        etOriginalPrice.addTextChangedListener(new TextWatcher() {
            private int decimalDigits = 2;//小数的位数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // Counts characters after the dot. For "12.345": length 6, dot at 2, 6-1-2 = 3
                    // > 2, so the text is cut to subSequence(0, 5) = "12.34". Later checks use the
                    // cut text.
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalDigits) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalDigits + 1);
                        etOriginalPrice.setText(s);
                        etOriginalPrice.setSelection(s.length());
                    }
                }
                //如果第一个是"."则自动补零
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etOriginalPrice.setText(s);
                    etOriginalPrice.setSelection(2);
                }
                //如果首位为0 ，则只能在输入1个0的基础上输入小数点
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    // "0." and "0.5" pass. "05" is cut back to "0", so a second digit after a
                    // leading zero is dropped.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etOriginalPrice.setText(s.subSequence(0, 1));
                        etOriginalPrice.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etGoodsDabaomoney.setSelection(etGoodsDabaomoney.getText().length());

        // Same rules as the original price watcher, applied to the dabao money field.
        etGoodsDabaomoney.addTextChangedListener(new TextWatcher() {
            private int decimalDigits = 2;//小数的位数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // "1.234" becomes "1.23". A lone "." becomes "0.", and "07" becomes "0".
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalDigits) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalDigits + 1);
                        etGoodsDabaomoney.setText(s);
                        etGoodsDabaomoney.setSelection(s.length());
                    }
                }
                //如果第一个是"."则自动补零
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etGoodsDabaomoney.setText(s);
                    etGoodsDabaomoney.setSelection(2);
                }
                //如果首位为0 ，则只能在输入1个0的基础上输入小数点
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etGoodsDabaomoney.setText(s.subSequence(0, 1));
                        etGoodsDabaomoney.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etGoodsPrice.setSelection(etGoodsPrice.getText().length());
        // Same rules again, for the package price, which validateInput requires.
        etGoodsPrice.addTextChangedListener(new TextWatcher() {
            private int decimalDigits = 2;//小数的位数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // "9.999" becomes "9.99" with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalDigits) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalDigits + 1);
                        etGoodsPrice.setText(s);
                        etGoodsPrice.setSelection(s.length());
                    }
                }
                //如果第一个是"."则自动补零
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etGoodsPrice.setText(s);
                    etGoodsPrice.setSelection(2);
                }
                //如果首位为0 ，则只能在输入1个0的基础上输入小数点
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etGoodsPrice.setText(s.subSequence(0, 1));
                        etGoodsPrice.setSelection(1);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    //加工费
    private boolean dabaoMoneyVisible = true;

    //原价
    private boolean originalPriceVisible = true;

    //是否显示加工费
    private void toggleDabaoMoney() {

        if (dabaoMoneyVisible) {
            dabaoMoneyVisible = false;
            ivDabaomoney.setBackgroundResource(R.mipmap.btn_off);
            llGoodsDabaomoney.setVisibility(View.GONE);
        } else {
            dabaoMoneyVisible = true;
            ivDabaomoney.setBackgroundResource(R.mipmap.btn_on);
            llGoodsDabaomoney.setVisibility(View.VISIBLE);
        }
    }

    //是否显示原价
    private void toggleOriginalPrice() {
        if (originalPriceVisible) {
            originalPriceVisible = false;
            ivOriginalPrice.setBackgroundResource(R.mipmap.btn_off);
            llOriginalPrice.setVisibility(View.GONE);
        } else {
            originalPriceVisible = true;
            ivOriginalPrice.setBackgroundResource(R.mipmap.btn_on);
            llOriginalPrice.setVisibility(View.VISIBLE);
        }

    }

    //调整图片大小
    private Bitmap scaleBitmapBy(Bitmap bitmap, int times) {
        if (null != bitmap) {
            Bitmap newBitmap = resizeBitmap(bitmap, bitmap.getWidth() / times, bitmap.getHeight() / times);
            bitmap.recycle();
            return newBitmap;
        } else {
            return null;
        }
    }

    //按指定宽高缩放图片
    public Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    /**
     * Read from shared preferences in initData, defaulting to "" when absent. They are sent to
     * fetch the upload settings.
     */
    private String username;
    private String loginPassword;
    private SharedPreferences prefs;
    private ProgressDialog loadingDialog;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        //拿取登录用户名和密码
        username = prefs.getString("username", "");
        loginPassword = prefs.getString("password", "");
        loadUploadConfig();
        shopId = getIntent().getStringExtra("shopid");
        uploadPathPrefix = "/upload_files/image/";
    }

    /**
     * Creates the progress dialog once and reuses it. uploadNextImage calls this at every step, so
     * repeated calls only show the same dialog.
     */
    private void showLoading() {

        if (loadingDialog == null) {
            loadingDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        loadingDialog.show();
    }

    private View statusDialogView;
    private Dialog statusDialog;
    private Dialog tipsDialog;


    //商品状态点击
    private void showStatusDialog() {

        if (statusDialog == null) {

            if (statusDialogView == null) {
                statusDialogView = UIUtils.inflate(R.layout.dialog_goods_statue);
                statusDialogView.findViewById(R.id.tv_statue_normal).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //选中正常值
                        tvGoodsStatu.setText("正常");
                        dismissDialog(statusDialog);
                    }
                });
                statusDialogView.findViewById(R.id.tv_statue_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中下架
                        tvGoodsStatu.setText("下架");
                        dismissDialog(statusDialog);
                    }
                });
            }
            statusDialog = DialogUtils.BottonDialog(this, statusDialogView);
        }
        statusDialog.show();
    }

    /**
     * Set to false when the request with code 21 comes back with any denial.
     */
    private boolean permissionGranted = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The tips dialog shown before the request is closed for any result, whatever the request
        // code.
        dismissTipsDialog();
        if (requestCode == 21) {
            // An empty result array, as when the request is interrupted, counts as granted, so no
            // denial dialog appears.
            if (!allGranted(grantResults)) {
                showPermissionDeniedDialog();
                permissionGranted = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 展示权限缺失提示
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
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

    /**
     * 启动当前应用设置页面
     */
    private void openAppSettings() {
        // If no activity handles the settings intent, startActivity throws, and the toast tells
        // the user to change permissions by hand.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * 权限是否被允许
     */
    private boolean allGranted(int[] results) {
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    ///选择时显示未使用的所有图片
    private void refreshImageViews() {
        //使所有imageview隐藏占位
        for (int i = 0; i < 5; i++) {
            // Assumes five slots in each list, matching initImageViews and the arrays of length 5.
            imageViews.get(i).setVisibility(View.GONE);
            buttonViews.get(i).setVisibility(View.GONE);
            slotImages[i] = "";
        }

        int slotImageIndex = 0;
        //状态标记有内容true，无内容false
        Boolean change = false;
        //当前选择图片id集合
        for (int k = 0; k < imagePaths.length; k++) {
            //标记有图没图
            if (TextUtils.isEmpty(imagePaths[k])) {
                change = false;
            } else {
                change = true;
            }
            if (change) {
                // slotImageIndex only moves for filled entries, which is what shifts images left
                // past the gaps.
                slotImages[slotImageIndex] = imagePaths[k];
                slotImageIndex++;
            }
        }

        // Reset after each true branch so a match on one slot does not carry over to the next.
        Boolean originflag = false;
        int m = 0;
        //重新赋值图path
        for (int k = 0; k < slotImages.length; k++) {
            //排除修改过的旧图，重新匹配新图path
            imagePaths[k] = slotImages[k];
            if (!TextUtils.isEmpty(imagePaths[k])) {

                //判断是否是原始图进行标记
                //默认no原始图
                if (!originalImages[0].equalsIgnoreCase("null")) {

                    for (int j = 0; j < originalImages.length; j++) {
                        //原始图
                        if (imagePaths[k].equalsIgnoreCase(originalImages[j])) {
                            originflag = true;
                        }
                    }
                }

                if (originflag) {
                    imageViews.get(k).setVisibility(View.VISIBLE);
                    // Original images are remote paths loaded from imageHost. Local ones are read
                    // from getSDPATH plus the saved name plus ".JPEG", with a placeholder on
                    // error.
                    Picasso.with(BaseActivity.getCurrentActivity()).load(imageHost+imagePaths[k]).error(R.mipmap.pic_goods_image).into(imageViews.get(k));
                    originflag = false;
                } else {
                    imageViews.get(k).setVisibility(View.VISIBLE);
                    Picasso.with(BaseActivity.getCurrentActivity()).load("file://"+FileUtils.getSDPATH(this)+imagePaths[k]+".JPEG").error(R.mipmap.pic_goods_image).into(imageViews.get(k));
                }
                m++;
            }
        }

        //添加icon
        if (m < 5) {
            // m is the count of filled slots, so the add icon sits right after the last image.
            // With all five filled, no add slot is shown.
            imageViews.get(m).setVisibility(View.VISIBLE);
            imageViews.get(m).setImageResource(R.mipmap.icon_addpic_unfocused);

        }
    }

    private String shopId;
    //添加套餐
    private void submitPackage() {

        String imagePathStr = "";
        //过滤无图选项
        for (int i = 0; i < imagePaths.length; i++) {
            if (!TextUtils.isEmpty(imagePaths[i])) {
                imagePathStr += imagePaths[i] + ";";
            }
        }
        if (!TextUtils.isEmpty(imagePathStr)) {
            imagePathStr = imagePathStr.substring(0, imagePathStr.length() - 1);
        }
        if (!TextUtils.isEmpty(deletedImages)) {
            deletedImages = deletedImages.substring(0, deletedImages.length() - 1);
        }
        //将添加套餐所需的字段进行拼接
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", etGoodsName.getText().toString().trim());//套餐名称
        map.put("shop_id", shopId);//店铺id
        map.put("unit", etGoodsUnit.getText().toString().trim());//单位
        map.put("label", etGoodsLable.getText().toString().trim());//套餐标签（促销信息）
        map.put("price", etGoodsPrice.getText().toString().trim());//价格
        map.put("img", imagePathStr);//商品图片地址
        map.put("tag", etGoodsTag.getText().toString().trim());//排序号
        // Only the text "下架" maps to CLOSED. Anything else, including the layout's initial text,
        // is sent as NORMAL.
        map.put("status", tvGoodsStatu.getText().toString().trim().equalsIgnoreCase("下架") ? "CLOSED" : "NORMAL");//状态||正常或下架
        if (originalPriceVisible) {
            map.put("has_formerprice", "1");//是否有原价
        } else {
            map.put("has_formerprice", "0");//是否有原价
        }
        map.put("formerprice", etOriginalPrice.getText().toString().trim());//原价
        if (dabaoMoneyVisible) {
            map.put("is_dabao", "1");//是否有加工费
        } else {
            map.put("is_dabao", "0");//是否有加工费
        }
        map.put("dabao_money", etGoodsDabaomoney.getText().toString().trim());//加工费
        map.put("description", etGoodsDesc.getText().toString().trim());//商品介绍

        // Each GoodsNature is rebuilt with only its name and the ids of its foods_info entries. A
        // null or empty list is sent as "[]".
        ArrayList<GoodsNature> natures = new ArrayList<GoodsNature>();

        if (goodsNatures != null && goodsNatures.size() > 0) {
            for (int i = 0; i < goodsNatures.size(); i++) {

                GoodsNature goodsNature = new GoodsNature();
                goodsNature.name = goodsNatures.get(i).name;
                goodsNature.foods_ids = new ArrayList<>();
                List foodsids = new ArrayList();
                for (int j = 0; j < goodsNatures.get(i).foods_info.size(); j++) {

                    foodsids.add(goodsNatures.get(i).foods_info.get(j).id);
                }
                goodsNature.foods_ids.addAll(foodsids);
                natures.add(goodsNature);
            }
        }
        System.out.println("测试----准备提交---NATURE-22----" + new com.google.gson.Gson().toJson(natures));

        map.put("nature", new com.google.gson.Gson().toJson(natures));
        requestParams.putAll(map);
        // Signed by GetRequest.getCommonRequestParams and posted with callback type 2, whose
        // handler finishes the screen.
        HashMap<String, String> signedParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signedParams, HttpUrl.packageAdd, uploadCallback, 2, this);
    }

    /**
     * Uploads the slots one at a time by calling itself again from the completion listener. Empty
     * slots and slots that match originalImages are skipped. On success the slot's entry becomes
     * uploadPathPrefix + key + ".jpg". On failure uploadIndex stays on that slot, so the next save
     * resumes there. When the cursor passes the end, submitPackage runs.
     */
    private void uploadNextImage() {
        showLoading();
        Boolean originflag = false;
        if (uploadIndex < imagePaths.length) {
            if (!TextUtils.isEmpty(imagePaths[uploadIndex])) {
                if (!originalImages[0].equalsIgnoreCase("null")) {
                    for (int j = 0; j < originalImages.length; j++) {
                        if (imagePaths[uploadIndex].equalsIgnoreCase(originalImages[j])) {
                            originflag = true;
                        }
                    }
                }

                if (!originflag) {
                    // Key shape is "<yyyyMMdd>/<millis><19 random chars>". It is kept in the
                    // uploadKey field, which the listener reads when it fires, so only one upload
                    // may be in flight at a time.
                    String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
                    String randomCharAndNum = StringRandom.getRandomCharAndNum(19);
                    uploadKey = date + "/" + System.currentTimeMillis() + randomCharAndNum;
                    UpProgressListener upProgressListener = new UpProgressListener() {
                        @Override
                        public void onRequestProgress(long bytesWrite, long contentLength) {
                        }
                    };
                    UpCompleteListener upCompleteListener = new UpCompleteListener() {
                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            if (isSuccess) {
                                // Replaces the local file name with the remote path so
                                // submitPackage sends it and a later save treats the slot as
                                // already handled.
                                imagePaths[uploadIndex] = uploadPathPrefix + uploadKey + ".jpg";
                                //上传成功改变当前上传图片完成标志
                                if (uploadIndex < imagePaths.length) {
                                    uploadIndex++;
                                    uploadNextImage();
                                }
                            } else {
                                dismissDialog(loadingDialog);
                                UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                            }
                        }
                    };
                    UploadEngine uploadEngine = UploadEngine.getInstance();
                    // The local source is the file the result handlers saved: getSDPATH plus the
                    // slot name plus ".JPEG".
                    uploadEngine.formUpload(uploadPathPrefix+uploadKey + ".jpg", FileUtils.getSDPATH(this)+imagePaths[uploadIndex]+".JPEG", upCompleteListener, upProgressListener);

                } else {
                    // An original image is already on the server, so the chain just moves on.
                    uploadIndex++;
                    uploadNextImage();
                }
            } else {
                uploadIndex++;
                uploadNextImage();
            }
        } else {
            // All slots handled. The dialog is closed and the form is posted.
            dismissDialog(loadingDialog);
            //图片上传完毕添加商品套餐
            submitPackage();
        }
    }

    //上传表单必填项，防误填保存
    private void validateInput() {
        if (TextUtils.isEmpty(etGoodsName.getText().toString().trim())) {
            UIUtils.showToastSafe("商品名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(etGoodsPrice.getText().toString().trim())) {
            UIUtils.showToastSafe("商品价格不能为空");
            return;
        }
        if (TextUtils.isEmpty(etGoodsTag.getText().toString().trim())) {
            etGoodsTag.setText("0");
        }
        if (TextUtils.isEmpty(etOriginalPrice.getText().toString().trim())) {
            etOriginalPrice.setText("0.00");
        }

        uploadNextImage();
    }

    @Override
    public void initView() {
        // ButterKnife.bind must run before any bound view is used, including toolbar here and the
        // slots in initImageViews.
        setContentView(R.layout.activity_shop_package_add);
        ButterKnife.bind(this);
        photoDialogView = createPhotoDialogView();
        toolbar.setTitleText("新建商品套餐");
        toolbar.setMenuText("保存");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {

            @Override
            public void onMenuClick() {
                // The toolbar's "保存" menu is the only entry point into the save chain.
                validateInput();
            }

            @Override
            public void onBackClick() {
                // The toolbar back button only finishes. Unlike the hardware back key in
                // onKeyDown, it leaves the temporary image folders in place.
                finish();
            }
        });
        initImageViews();
    }

    @Override
    @OnClick({R.id.ll_edit, R.id.btn_shopimage1, R.id.btn_shopimage2, R.id.btn_shopimage3, R.id.btn_shopimage4, R.id.btn_shopimage5, R.id.iv_shop_image1, R.id.iv_shop_image2, R.id.iv_shop_image3, R.id.iv_shop_image4, R.id.iv_shop_image5, R.id.iv_dabaomoney, R.id.iv_original_price, R.id.tv_goods_statu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dabaomoney:
                //点击有无加工费
                toggleDabaoMoney();
                break;
            case R.id.iv_original_price:
                //点击有无原价
                toggleOriginalPrice();
                break;
            case R.id.tv_goods_statu:
                //商品状态
                showStatusDialog();
                break;
            // Remembers which slot was tapped so the result handlers put the picked image there.
            case R.id.iv_shop_image1:
                currentImageIndex = 0;
                showPhotoDialog();
                break;
            case R.id.iv_shop_image2:
                currentImageIndex = 1;
                showPhotoDialog();
                break;
            case R.id.iv_shop_image3:
                currentImageIndex = 2;
                showPhotoDialog();
                break;
            case R.id.iv_shop_image4:
                currentImageIndex = 3;
                showPhotoDialog();
                break;
            case R.id.iv_shop_image5:
                currentImageIndex = 4;
                showPhotoDialog();
                break;
            // Delete for slot 0. If real originals exist and the slot holds one of them, its path
            // is added to deletedImages. The slot is then cleared and refreshImageViews shifts the
            // remaining images left.
            case R.id.btn_shopimage1:
                /***点击图片恢复未选择状态*/
                currentImageIndex = 0;
                if ((originalImages.length - 1) >= 0) {
                    if (!TextUtils.isEmpty(originalImages[0]) && !TextUtils.equals(originalImages[0], "null")) {
                        //判断是否是原始图片
                        for (int k = 0; k < originalImages.length; k++) {
                            if (TextUtils.equals(imagePaths[currentImageIndex], originalImages[k])) {
                                imageChanged = true;
                            }
                        }
                        //改变副本图片
                        if (imageChanged) {
                            deletedImages = deletedImages + imagePaths[0] + ";";
                            imageChanged = false;
                        }
                    }
                }
                imagePaths[currentImageIndex] = "";
                //刷新imageviews
                refreshImageViews();
                break;
            case R.id.btn_shopimage2:
                /***点击图片恢复未选择状态*/
                currentImageIndex = 1;
                // Only checked when originalImages has at least two entries, so with the
                // one-element sentinel this block is skipped.
                if (1 <= (originalImages.length - 1)) {
                    if (!TextUtils.isEmpty(originalImages[1])) {
                        //判断是否是原始图片
                        for (int k = 0; k < originalImages.length; k++) {
                            if (TextUtils.equals(imagePaths[currentImageIndex], originalImages[k])) {
                                imageChanged = true;
                            }
                        }

                        //改变副本图片
                        if (imageChanged) {
                            deletedImages = deletedImages + imagePaths[1] + ";";
                            imageChanged = false;
                        }
                    }
                }
                imagePaths[currentImageIndex] = "";
                //刷新imageviews
                refreshImageViews();
                break;
            case R.id.btn_shopimage3:
                /***点击图片恢复未选择状态*/
                currentImageIndex = 2;
                // Needs at least three original entries. Otherwise the slot is just cleared.
                if (2 <= (originalImages.length - 1)) {
                    if (!TextUtils.isEmpty(originalImages[2])) {
                        //判断是否是原始图片
                        for (int k = 0; k < originalImages.length; k++) {
                            if (TextUtils.equals(imagePaths[currentImageIndex], originalImages[k])) {
                                imageChanged = true;
                            }
                        }

                        //改变副本图片
                        if (imageChanged) {
                            deletedImages = deletedImages + imagePaths[2] + ";";
                            imageChanged = false;
                        }
                    }
                }
                imagePaths[currentImageIndex] = "";
                //刷新imageviews
                refreshImageViews();
                break;
            case R.id.btn_shopimage4:
                /***点击图片恢复未选择状态*/
                currentImageIndex = 3;
                // Needs at least four original entries.
                if (3 <= (originalImages.length - 1)) {
                    if (!TextUtils.isEmpty(originalImages[3])) {
                        //判断是否是原始图片
                        for (int k = 0; k < originalImages.length; k++) {
                            if (TextUtils.equals(imagePaths[currentImageIndex], originalImages[k])) {
                                imageChanged = true;
                            }
                        }

                        //改变副本图片
                        if (imageChanged) {
                            deletedImages = deletedImages + imagePaths[3] + ";";
                            imageChanged = false;
                        }
                    }
                }
                imagePaths[currentImageIndex] = "";
                //刷新imageviews
                refreshImageViews();
                break;
            case R.id.btn_shopimage5:
                /***点击图片恢复未选择状态*/
                currentImageIndex = 4;
                // Needs all five original entries.
                if (4 <= (originalImages.length - 1)) {
                    if (!TextUtils.isEmpty(originalImages[4])) {
                        //判断是否是原始图片
                        for (int k = 0; k < originalImages.length; k++) {
                            if (TextUtils.equals(imagePaths[currentImageIndex], originalImages[k])) {
                                imageChanged = true;
                            }
                        }

                        //改变副本图片
                        if (imageChanged) {
                            deletedImages = deletedImages + imagePaths[4] + ";";
                            imageChanged = false;
                        }
                    }
                }
                imagePaths[currentImageIndex] = "";
                //刷新imageviews
                refreshImageViews();
                break;
            case R.id.tv_photograph:
                // The camera needs read, write and camera permissions. If any is missing, the tips
                // are shown and all three are requested with code 21. takePhoto is not retried
                // after the grant, so the user taps again.
                if (ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    showPermissionTips();
                    ActivityCompat.requestPermissions(BaseActivity.getCurrentActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 21);
                }
                // The chooser closes whether the camera starts or permissions are requested.
                photoDialog.dismiss();
                break;
            case R.id.tv_map_depot:
                // The gallery needs only the two storage permissions. Both request codes lead to
                // the same crop branch in onActivityResult.
                if (ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Intent local = new Intent(Intent.ACTION_GET_CONTENT, null);
                    local.addCategory(Intent.CATEGORY_OPENABLE);
                    local.setType("image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        startActivityForResult(local, TAKE_AND_SINGLE_CROP_PHOTO_19);
                    } else {
                        startActivityForResult(local, TAKE_AND_SINGLE_CROP_PHOTO);
                    }
                } else {
                    showPermissionTips();
                    ActivityCompat.requestPermissions(BaseActivity.getCurrentActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
                }
                photoDialog.dismiss();
                break;
            case R.id.tv_cancel:
                photoDialog.dismiss();
                break;

            // Hands the current GoodsNature list and shop id to the edit screen. Its result comes
            // back as request code 8.
            case R.id.ll_edit:
                //进去加料界面编辑
                Intent gotoEditGoods = new Intent(BaseActivity.getCurrentActivity(), ShopPackageEditGoodsActivity.class);
                gotoEditGoods.putExtra("nature", goodsNatures);
                gotoEditGoods.putExtra("shopid", shopId);
                startActivityForResult(gotoEditGoods, 8);
                break;

        }
    }

    /**
     * Normally reuses the view built in initView. It is rebuilt only if that view is missing.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            if (photoDialogView == null) {
                photoDialogView = createPhotoDialogView();
            }
            photoDialog = DialogUtils.BottonDialog(this, photoDialogView);


        }
        photoDialog.show();
    }

    /**
     * Builds a new non-cancelable tips dialog on each call and keeps it in tipsDialog so
     * onRequestPermissionsResult can close it.
     */
    private void showPermissionTips() {
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
        ((TextView) view.findViewById(R.id.tv_des)).setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");
        tipsDialog = DialogUtils.topDialog(this, view);
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    /**
     * Scans the output of "cat /proc/mounts" for a line containing both "sdcard" and
     * ".android_secure" with at least five space-separated fields, and returns its second field
     * without "/.android_secure". Example: "dev /mnt/sdcard/.android_secure vfat ro 0 0" gives
     * "/mnt/sdcard". If no line matches or an exception occurs, it falls back to the app's
     * external files dir.
     */
    public String getSdcardPath() {
        String path = null;
        //获取当前运行时环境
        Runtime runtime = Runtime.getRuntime();
        try {
            //执行Linux命令的输出对象
            Process proccess = runtime.exec("cat /proc/mounts");
            //将这个对象的信息流写到bufferedInputStream流里
            BufferedInputStream bis = new BufferedInputStream(proccess.getInputStream());
            //将这个流里的信息字节读入缓冲区
            BufferedReader br = new BufferedReader(new InputStreamReader(bis));
            String str = null;
            //循环读
            while ((str = br.readLine()) != null) {
                if (str.contains("sdcard") && str.contains(".android_secure")) {
                    String[] arrays = str.split(" ");
                    if (arrays != null && arrays.length >= 5) {
                        path = arrays[1].replace("/.android_secure", "");
                        return path;
                    }
                }
                // waitFor blocks until the cat process exits. The exit value is read but not used.
                if (proccess.waitFor() != 0) {
                    proccess.exitValue();
                }
            }
            br.close();
            bis.close();
        } catch (Exception e) {

        }
        return getExternalFilesDir("").getPath();
    }

    /**
     * Creates MyPicture under the external or internal files dir and names the photo
     * "<millis>.jpg". Its path is kept in photoPath for the CODE_CAMERA_REQUEST branch.
     */
    public void takePhoto() {
        Intent t = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        t.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer buff = new StringBuffer();
        buff.append(isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
        File file = new File(buff.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        photoFile = new File(file, String.valueOf(System.currentTimeMillis()) + ".jpg");
        photoPath = photoFile.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), photoFile);
            t.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        t.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        t.putExtra("return-data", false);
        t.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        t.putExtra("noFaceDetection", true);
        startActivityForResult(t, CODE_CAMERA_REQUEST);
    }

    /**
     * Written by takePhoto and overwritten by the 6709 branch with the crop output path.
     */
    private String photoPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {//请求图片成功方法result == Result_Ok
            return;
        }
        Crop crop;
        switch (requestCode) {
            case PHOTO_RESOULT:
                try {
                    Bitmap revitionImageSize = Bimp.revitionImageSize(photoPath);
                    // Name is the slot index plus the photo's base name. Example: slot 2 and
                    // ".../MyPicture/123.jpg" give "2_123".
                    currentImageName = currentImageIndex + "_" + photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.lastIndexOf("."));
                    FileUtils.saveBitmap(revitionImageSize, "" + currentImageName, ShopPackageAddActivity.this);
                    //当前图片下标在原始图片下标以内
                    if (currentImageIndex <= (originalImages.length - 1)) {
                        if (!TextUtils.isEmpty(originalImages[currentImageIndex]) && !TextUtils.equals(originalImages[0], "null")) {
                            //判断是否是副本
                            for (int k = 0; k < originalImages.length; k++) {
                                if (TextUtils.equals(imagePaths[currentImageIndex], originalImages[k])) {
                                    imageChanged = true;
                                }
                            }
                            if (imageChanged) {
                                //添加到删除副本
                                deletedImages = deletedImages + imagePaths[currentImageIndex] + ";";
                                imageChanged = false;
                            }
                        }
                    }
                    imagePaths[currentImageIndex] = currentImageName;
                    imageViews.get(currentImageIndex).setImageBitmap(revitionImageSize);

                    // Reveals the next slot so the user can add another image. Slot 4 has no next
                    // slot.
                    if (currentImageIndex < 4) {
                        imageViews.get(currentImageIndex + 1).setVisibility(View.VISIBLE);
                    }

                } catch (IOException e) {
                }
                break;
            case TAKE_AND_SINGLE_CROP_PHOTO:
            case TAKE_AND_SINGLE_CROP_PHOTO_19:
                //相册选择图片后提取uri并裁剪
                cropSourceUri = resolveImageUri(data);
                cropOutputUri = createTempImageUri();

                Log.i("cameraHandler", "requestCode == 0");
                crop = Crop.of(cropSourceUri, cropOutputUri);
                crop.asSquare().start(this);
                break;
            case CODE_CAMERA_REQUEST:
                // The camera wrote to photoPath, so that file is the crop source.
                cropSourceUri = Uri.fromFile(new File(photoPath));
                cropOutputUri = createTempImageUri();
                if (cropSourceUri != null) {
                    crop = Crop.of(cropSourceUri, cropOutputUri);
                    crop.asSquare().start(this);
                }
                break;
            // Reads the fixed temp_crop.jpg, halves it, and saves it as "<slot>_temp_crop". Any
            // exception is swallowed and the slot is left as it was.
            case 6:
                //读取裁剪临时文件
                if (data == null) {
                    return;
                }
                String tempAbsolutePath = getTempCropFile().getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(getTempCropFile().getAbsolutePath(), null);
                try {
                    Bitmap scaleBitmap1 = scaleBitmapBy(bitmap, 2);
                    currentImageName = currentImageIndex + "_" + tempAbsolutePath.substring(tempAbsolutePath.lastIndexOf("/") + 1, tempAbsolutePath.lastIndexOf("."));
                    FileUtils.saveBitmap(scaleBitmap1, "" + currentImageName, ShopPackageAddActivity.this);
                    //当前图片下标在原始图片下标以内

                    if (currentImageIndex <= (originalImages.length - 1)) {
                        if (!TextUtils.isEmpty(originalImages[currentImageIndex]) && !TextUtils.equals(originalImages[0], "null")) {
                            //判断是否是副本
                            for (int k = 0; k < originalImages.length; k++) {
                                if (TextUtils.equals(imagePaths[currentImageIndex], originalImages[k])) {
                                    imageChanged = true;
                                }
                            }
                            if (imageChanged) {
                                //添加到删除副本
                                deletedImages = deletedImages + imagePaths[currentImageIndex] + ";";
                                imageChanged = false;
                            }
                        }
                    }
                    imagePaths[currentImageIndex] = currentImageName;
                    imageViews.get(currentImageIndex).setImageBitmap(scaleBitmap1);

                    if (currentImageIndex < 4) {
                        imageViews.get(currentImageIndex + 1).setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                }
                break;
            // Replaces the whole list with the edited one. If the extra is missing this becomes
            // null, which submitPackage's null check handles.
            case 8://加料界面返回
                goodsNatures = (ArrayList<GoodsNature>) data.getSerializableExtra("nature");
                System.out.println("测试----goodsNatures****----" + new com.google.gson.Gson().toJson(goodsNatures));
                break;
            // Crop result. Unlike the other branches, the name has no slot prefix: it is the crop
            // file's base name, the "<millis>" from createTempImageUri. A failure shows a toast.
            case 6709:
                //裁剪完成，读取裁剪输出的图片
                try {
                    Log.i("cameraHandler", "requestCode == 222");
                    photoPath = cropOutputUri.getPath();
                    System.out.println("测试上传path：" + photoPath);
                    Bitmap croppedBitmap = Bimp.revitionImageSize(photoPath);
                    currentImageName = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.lastIndexOf("."));
                    FileUtils.saveBitmap(croppedBitmap, "" + currentImageName, ShopPackageAddActivity.this);
                    //当前图片下标在原始图片下标以内
                    if (currentImageIndex <= (originalImages.length - 1)) {
                        if (!TextUtils.isEmpty(originalImages[currentImageIndex]) && !TextUtils.equals(originalImages[0], "null")) {
                            //判断是否是副本
                            for (int k = 0; k < originalImages.length; k++) {
                                if (TextUtils.equals(imagePaths[currentImageIndex], originalImages[k])) {
                                    imageChanged = true;
                                }
                            }
                            if (imageChanged) {
                                //添加到删除副本
                                deletedImages = deletedImages + imagePaths[currentImageIndex] + ";";
                                imageChanged = false;
                            }
                        }
                    }
                    imagePaths[currentImageIndex] = currentImageName;
                    imageViews.get(currentImageIndex).setImageBitmap(croppedBitmap);

                    if (currentImageIndex < 4) {
                        imageViews.get(currentImageIndex + 1).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    UIUtils.showToastSafe("图片处理失败，请重试");
                }
                break;
        }
    }

    /**
     * Starts empty and is replaced by the list returned from the edit screen. It must stay an
     * ArrayList because it is sent as a Serializable extra.
     */
    private ArrayList<GoodsNature> goodsNatures = new ArrayList<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            FileUtils.deleteDir(ShopPackageAddActivity.this);
            SmallFileUtils.deleteDir(ShopPackageAddActivity.this);
            deleteDirectoryContents(isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_image1:
                //长按显示删除按钮
                currentImageIndex = 0;
                buttonViews.get(0).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image2:
                currentImageIndex = 1;
                buttonViews.get(1).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image3:
                currentImageIndex = 2;
                buttonViews.get(2).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image4:
                currentImageIndex = 3;
                buttonViews.get(3).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image5:
                currentImageIndex = 4;
                buttonViews.get(4).setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    /**
     * ButterKnife fills these fields in initView, so they are null before bind runs.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.et_goods_unit)
    EditText etGoodsUnit;
    @BindView(R.id.et_goods_lable)
    EditText etGoodsLable;
    @BindView(R.id.et_goods_price)
    EditText etGoodsPrice;
    @BindView(R.id.ll_original_price)
    LinearLayout llOriginalPrice;
    @BindView(R.id.et_original_price)
    EditText etOriginalPrice;
    @BindView(R.id.et_goods_desc)
    EditText etGoodsDesc;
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
    @BindView(R.id.iv_original_price)
    ImageView ivOriginalPrice;
    @BindView(R.id.tv_goods_statu)
    TextView tvGoodsStatu;
    @BindView(R.id.et_goods_tag)
    EditText etGoodsTag;

    @BindView(R.id.iv_dabaomoney)
    ImageView ivDabaomoney;
    @BindView(R.id.et_goods_dabaomoney)
    EditText etGoodsDabaomoney;
    @BindView(R.id.ll_goods_dabaomoney)
    LinearLayout llGoodsDabaomoney;

    @BindView(R.id.ll_goods_state)
    LinearLayout ll_goods_state;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    //删除按钮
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

    //权限
    protected String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

}

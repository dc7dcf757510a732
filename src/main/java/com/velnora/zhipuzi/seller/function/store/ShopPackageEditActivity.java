/*
 * Screen for editing one store package. It loads the package by the id passed in the intent and
 * fills the form. The seller can then change up to five photos, the prices, the dabao fee, the
 * status and the natures, and either save or delete the package. Every server call goes through
 * OkhttpUtils with requestCallback, and the reqType number tells the replies apart: 1 is the
 * detail, 2 the update, 4 the delete and 16 the upload settings. Photo slots are tracked by name
 * in imageNames: server names stay as loaded, while new picks hold a local file name until saving
 * replaces it with the uploaded path. A save runs checkAndSaveGoods, then uploadNextImage slot by
 * slot, then submitPackageUpdate, and the detail reply must arrive first because it sets
 * serverImageNames, which the photo handlers index into.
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
import android.text.InputType;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsData;
import com.velnora.zhipuzi.seller.bean.GoodsNature;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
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
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnLongClickListener so that a long press on a photo slot reveals its clear button.
 * Taps from the bound views and from the photo dialog's three options all land in the overridden
 * onClick.
 */
public class ShopPackageEditActivity extends BaseActivity implements View.OnLongClickListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.iv_goods_image1)
    ImageView ivGoodsImage1;
    @BindView(R.id.iv_goods_image2)
    ImageView ivGoodsImage2;
    @BindView(R.id.iv_goods_image3)
    ImageView ivGoodsImage3;
    @BindView(R.id.iv_goods_image4)
    ImageView ivGoodsImage4;
    @BindView(R.id.iv_goods_image5)
    ImageView ivGoodsImage5;
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.et_goods_tag)
    EditText etGoodsTag;
    @BindView(R.id.et_goods_price)
    EditText etGoodsPrice;
    @BindView(R.id.et_goods_lable)
    EditText etGoodsLable;
    @BindView(R.id.et_goods_unit)
    EditText etGoodsUnit;
    @BindView(R.id.tv_goods_statu)
    TextView tvGoodsStatu;
    @BindView(R.id.iv_original_price)
    ImageView ivOriginalPrice;
    @BindView(R.id.et_original_price)
    EditText etOriginalPrice;
    @BindView(R.id.ll_original_price)
    LinearLayout llOriginalPrice;
    @BindView(R.id.iv_dabaomoney)
    ImageView ivDabaomoney;
    @BindView(R.id.et_goods_dabaomoney)
    EditText etGoodsDabaomoney;
    @BindView(R.id.ll_goods_dabaomoney)
    LinearLayout llGoodsDabaomoney;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_delete_goods)
    TextView tvDeleteGoods;
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    @BindView(R.id.et_goods_desc)
    TextView et_goods_desc;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ll_image1)
    LinearLayout llImage1;
    @BindView(R.id.btn_image1)
    ImageView btnImage1;
    @BindView(R.id.btn_image2)
    ImageView btnImage2;
    @BindView(R.id.btn_image3)
    ImageView btnImage3;
    @BindView(R.id.btn_image4)
    ImageView btnImage4;
    @BindView(R.id.btn_image5)
    ImageView btnImage5;

    private SharedPreferences preferences;
    private String username;
    private String password;
    private String shopId;
    /**
     * Id of the package being edited, read from the "id" intent extra. It is sent as "id" in the
     * detail, update and delete requests.
     */
    private String packageId;
    /**
     * Stays null until the detail reply (reqType 1) arrives. The save menu and the delete button
     * both check it, so neither can act on a package that was never loaded.
     */
    private PublicDetailsResponse.DataInfo packageInfo;

    /**
     * Parameters of every request are added here with putAll and never removed. The map only grows
     * over the screen's life, and the requests themselves send the separately signed maps.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Working copy of the package fields, seeded from the detail reply and updated by the toggles,
     * the status dialog and checkAndSaveGoods. submitPackageUpdate reads the widgets again rather
     * than this object, apart from the natures.
     */
    private GoodsData goodsData = new GoodsData();
    /**
     * Mirrors the original-price switch. It defaults to true, is overwritten by the detail reply
     * and flipped by toggleOriginalPrice. Its value decides whether has_formerprice is sent as "1"
     * or "0".
     */
    private boolean hasOriginalPrice = true;
    private boolean hasDabao = true;
    /**
     * Single callback shared by all four requests. Each request passes its own reqType (1, 2, 4 or
     * 16) to excuteOnUiThread, and the switch below uses it to tell which reply it is handling.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int reqType) {
            switch (reqType) {
                case 1:
                    // The loading dialog is only created by loadPackageDetail, so only the detail
                    // reply needs to close it here. The null check covers replies that arrive
                    // before any detail load.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // Gson maps the raw JSON onto PublicDetailsResponse. The fields used below
                    // come from its data object, which is read without a null check.
                    PublicDetailsResponse response = gson.fromJson(jsonObject.toString(), PublicDetailsResponse.class);

                    llBody.setVisibility(View.VISIBLE);
                    packageInfo = response.data;
                    // natureList and goodsData.nature now refer to the same list object. A later
                    // result from the nature editor (request 3) replaces both references together.
                    goodsData.nature = packageInfo.nature;
                    natureList = packageInfo.nature;
                    goodsData.dabao_money = packageInfo.dabao_money;
                    goodsData.formerprice = packageInfo.formerprice;
                    goodsData.name = packageInfo.name;
                    goodsData.tag = packageInfo.tag;
                    goodsData.price = packageInfo.price;
                    goodsData.unit = packageInfo.unit;
                    goodsData.label = packageInfo.label;
                    goodsData.status = packageInfo.status;
                    goodsData.has_formerprice = packageInfo.has_formerprice;
                    goodsData.img = packageInfo.img;


                    // Kept for shareToWeChat, which refuses to share while shareUrl is empty.
                    // Until this reply arrives, the share option only shows a failure toast.
                    shareUrl = response.data.webpageUrl;
                    shareDescription = response.data.description;

                    et_goods_desc.setText(packageInfo.description);
                    etGoodsName.setText(packageInfo.name);
                    etGoodsTag.setText(packageInfo.tag);
                    etGoodsPrice.setText(packageInfo.price);

                    etGoodsLable.setText(packageInfo.label);
                    etGoodsUnit.setText(packageInfo.unit);
                    etOriginalPrice.setText(packageInfo.formerprice);
                    etGoodsDabaomoney.setText(packageInfo.dabao_money);
                    // Only the exact value NORMAL shows the normal label; any other status,
                    // including null, shows the closed label. submitPackageUpdate later turns that
                    // label text back into CLOSED or NORMAL.
                    if ("NORMAL".equals(packageInfo.status)) {
                        tvGoodsStatu.setText("正常");
                    } else {
                        tvGoodsStatu.setText("下架");
                    }
                    // A value of "1" (compared ignoring case) turns the dabao switch on and shows
                    // its fee row. Any other value, including null, turns it off and hides the
                    // row.
                    if ("1".equalsIgnoreCase(packageInfo.is_dabao)) {
                        hasDabao = true;
                        ivDabaomoney.setBackgroundResource(R.mipmap.btn_on);
                        llGoodsDabaomoney.setVisibility(View.VISIBLE);
                    } else {
                        hasDabao = false;
                        ivDabaomoney.setBackgroundResource(R.mipmap.btn_off);
                        llGoodsDabaomoney.setVisibility(View.GONE);
                    }

                    // The original-price switch follows the same rule as the dabao switch, but
                    // reads has_formerprice.
                    if ("1".equalsIgnoreCase(packageInfo.has_formerprice)) {
                        hasOriginalPrice = true;
                        ivOriginalPrice.setBackgroundResource(R.mipmap.btn_on);
                        llOriginalPrice.setVisibility(View.VISIBLE);
                    } else {
                        hasOriginalPrice = false;
                        ivOriginalPrice.setBackgroundResource(R.mipmap.btn_off);
                        llOriginalPrice.setVisibility(View.GONE);
                    }
                    // The thumbnail for sharing is fetched in the background from the first listed
                    // image. It is only fetched when the img field is non-empty.
                    if (!TextUtils.isEmpty(response.data.img)) {
                        loadThumbnail(response.data.img);
                    }
                    if (!TextUtils.isEmpty(packageInfo.img)) {
                        // img holds ';'-separated image names, and at most five are kept because
                        // there are five slots. For example, "a;b;c;d;e;f;g" keeps a to e, while
                        // "a;b" gives a two-element serverImageNames.
                        imageUrls = packageInfo.img.split(";");
                        if (imageUrls.length > 5) {
                            serverImageNames = new String[5];
                            for (int i = 0; i < 5; i++) {
                                serverImageNames[i] = imageUrls[i];
                            }
                        } else {
                            serverImageNames = new String[imageUrls.length];
                            for (int i = 0; i < imageUrls.length; i++) {
                                serverImageNames[i] = imageUrls[i];
                            }
                        }
                        // Each kept server image is shown in its slot, loaded by Picasso from the
                        // image host, with a fallback drawable on error. Its name is also copied
                        // into imageNames so later edits can tell server names from local ones.
                        for (int i = 0; i < serverImageNames.length; i++) {
                            goodsImageViews.get(i).setVisibility(View.VISIBLE);
                            Picasso.with(ShopPackageEditActivity.this)
                                    .load("http://img.example/" + serverImageNames[i])
                                    .error(R.mipmap.pic_goods_image)
                                    .into(goodsImageViews.get(i));
                            imageNames[i] = serverImageNames[i];
                        }

                        // With all five slots used, there is no room for an add slot. The return
                        // ends the callback here, which is harmless because nothing follows the
                        // switch.
                        if (serverImageNames.length >= 5) return;
                        // The slot right after the last server image is revealed as the next place
                        // to add a photo. With two images, for example, that is slot 2.
                        goodsImageViews.get(serverImageNames.length).setVisibility(View.VISIBLE);
                    } else {
                        // "null" is a sentinel meaning the package has no server images.
                        // refreshImageViews, uploadNextImage and the photo handlers test
                        // serverImageNames[0] against it before matching names. The one-element
                        // array also keeps those index checks in range.
                        serverImageNames = new String[1];
                        serverImageNames[0] = "null";
                        goodsImageViews.get(0).setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    // Update succeeded. The temporary image folders are deleted, including the
                    // MyPicture folder that openCamera writes to, a refresh flag is left in
                    // preferences, and the screen closes.
                    UIUtils.showToastSafe("修改成功");
                    FileUtils.deleteDir(ShopPackageEditActivity.this);
                    SmallFileUtils.deleteDir(ShopPackageEditActivity.this);
                    String dir = "";
                    // The folder is chosen the same way as in openCamera, using external app
                    // storage when mounted and internal files otherwise. This way the delete hits
                    // the folder the camera shots were written to.
                    if (isExternalStorageMounted()) {
                        dir = getExternalFilesDir("").getPath() + "/MyPicture/";
                    } else {
                        dir = getFilesDir().getPath() + "/MyPicture/";
                    }
                    deleteDirectory(dir);
                    preferences.edit().putBoolean("refresh", true).apply();
                    finish();
                    break;
                case 16:
                    // Stores the upload settings returned by loadUpyunConfig (bucket, form key,
                    // operator and password) in fields of this screen.
                    PublicFormatBean2 publicFormatBean2 = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    bucket = publicFormatBean2.data.bucket;
                    formApiKey = publicFormatBean2.data.form_api_key;
                    uploadOperator = publicFormatBean2.data.operator;
                    uploadPassword = publicFormatBean2.data.password;
                    break;
                // Delete succeeded. The cleanup and close steps are the same as after an update,
                // including setting the refresh flag.
                case 4://删除商品
                    UIUtils.showToastSafe("商品删除成功");
                    FileUtils.deleteDir(ShopPackageEditActivity.this);
                    SmallFileUtils.deleteDir(ShopPackageEditActivity.this);
                    String dir1 = "";
                    if (isExternalStorageMounted()) {
                        dir1 = getExternalFilesDir("").getPath() + "/MyPicture/";
                    } else {
                        dir1 = getFilesDir().getPath() + "/MyPicture/";
                    }
                    deleteDirectory(dir1);
                    preferences.edit().putBoolean("refresh", true).apply();
                    finish();
                    break;
            }

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int reqType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }


        @Override
        public void onObjectFailure(Object object, int reqType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int reqType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int reqType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }
    };
    /**
     * Created fresh by each loadPackageDetail call and closed by the callbacks above. It is
     * separate from waitDialog, which covers uploads.
     */
    private MessageDialog loadingDialog;
    /**
     * Index of the photo slot being acted on, 0 to 4. A tap, long press or clear button sets it
     * before the picker, camera or crop result reads it in onActivityResult.
     */
    private int selectedIndex = 0;
    private Dialog tipsDialog;
    private Uri photoUri;
    private Uri cropOutputUri;
    private Uri sourceUri;
    /**
     * Path of the last camera shot, set by openCamera before it launches the camera. Requests 11
     * and 12 read it when the photo comes back.
     */
    private String photoPath = "";
    private File photoFile;

    private Dialog photoDialog;
    private View photoDialogView;

    private View photographView;
    private View albumView;
    private View cancelView;
    private Dialog statusDialog;
    private View statusDialogView;
    private ProgressDialog waitDialog;
    private String bucket;
    private String formApiKey;
    private String uploadOperator;
    private String uploadPassword;
    /**
     * Server folder prefixed to every upload key. An uploaded slot name becomes uploadDir +
     * uploadKey + ".jpg".
     */
    private String uploadDir;
    /**
     * Key of the upload in progress. It is a field so the completion listener can build the slot's
     * new name from it.
     */
    private String uploadKey;
    /**
     * The five photo slots in order, filled in initView. The position in this list is the same
     * index used in imageNames.
     */
    private List<ImageView> goodsImageViews = new ArrayList<>();
    /**
     * Clear buttons, one per photo slot and at the same index as goodsImageViews. Each stays
     * hidden until a long press on its slot.
     */
    private List<ImageView> clearButtons = new ArrayList<>();
    /**
     * Current name of each slot, or empty or null when the slot is unused. Server images keep
     * their server name; new picks hold a local file name without extension until uploadNextImage
     * replaces it with the uploaded path.
     */
    private String[] imageNames = new String[5];
    /**
     * Scratch array used by refreshImageViews to pack the non-empty names to the front.
     */
    private String[] sortedImageNames = new String[5];
    /**
     * Names of the images the server returned, at most five, or the one-element {"null"} sentinel
     * when the package has none. It stays null until the detail reply arrives, and the photo
     * handlers index into it.
     */
    private String[] serverImageNames;
    private String[] imageUrls;
    /**
     * Collects server image names that were replaced or cleared, each followed by ';'. It is
     * static, so its contents are shared by every instance of this activity.
     */
    private static String removedImageNames = "";
    private String imageFileName;
    /**
     * Temporary flag set while scanning serverImageNames. Each handler resets it to false after
     * use.
     */
    private Boolean isServerImage = false;
    private ArrayList<GoodsNature> natureList = new ArrayList<>();
    private String shareUrl;
    private String shareDescription;
    /**
     * Compressed share thumbnail written by the download callback on a background thread. It stays
     * null if the download fails, and shareToWeChat then falls back to the logo.
     */
    private byte[] thumbnailBytes;
    /**
     * Handle for the thumbnail Observable, kept so that onDestroy can dispose it.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Next slot for uploadNextImage to look at. It starts at 0 and is only ever increased, so a
     * save that failed on one slot continues from that slot the next time.
     */
    private int uploadIndex = 0;
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Cleared only when a result for request code 20 comes back with any permission refused.
     */
    private boolean permissionGranted = true;

    /**
     * Non-cancelable dialog shown after a refused permission. Its negative button closes the whole
     * screen, and its positive button opens the app's system settings page.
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
     * The bottom sheet is built once and reused for later taps. initView already creates
     * photoDialogView, so the inner null check only matters if that view was never built.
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
     * Shows an explanation of the camera and storage request above the system prompt. Back and
     * outside taps cannot close it; onRequestPermissionsResult closes it through dismissTipsDialog
     * whatever the result.
     */
    private void showPermissionRationale() {
        View dialogView = UIUtils.inflate(R.layout.layout_show_tips);
        TextView infoText = dialogView.findViewById(R.id.tv_info);
        infoText.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
        TextView descriptionText = dialogView.findViewById(R.id.tv_des);
        descriptionText.setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。"
                + "如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");
        tipsDialog = DialogUtils.topDialog(ShopPackageEditActivity.this, dialogView);
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    /**
     * Opens this app's details page in system settings. If starting that activity throws, for
     * example because no activity handles it, a toast tells the user to grant the permissions by
     * hand.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * True only when every result equals PERMISSION_GRANTED. An empty array also returns true,
     * since the loop never runs.
     */
    private boolean allGranted(int[] results) {
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the current time in milliseconds to the prefix, for example "webpage" plus
     * 1700000000000 gives "webpage1700000000000". A null prefix returns the millisecond string
     * alone.
     */
    private String buildTransactionId(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    /**
     * First step of a save. An empty name or price shows a toast and stops, checked in that order.
     * Otherwise the trimmed values are copied into goodsData and the image uploads begin, which
     * end in submitPackageUpdate.
     */
    private void checkAndSaveGoods() {
        String goodsName = etGoodsName.getText().toString().trim();
        String price = etGoodsPrice.getText().toString().trim();
        String tag = etGoodsTag.getText().toString().trim();
        String unit = etGoodsUnit.getText().toString().trim();
        String label = etGoodsLable.getText().toString().trim();
        String dabao_money = etGoodsDabaomoney.getText().toString().trim();

        if (TextUtils.isEmpty(goodsName)) {
            UIUtils.showToastSafe("商品名称不能为空");
        } else if (TextUtils.isEmpty(price)) {
            UIUtils.showToastSafe("商品价格不能为空");
        } else {
            // An empty tag is stored as "0" in goodsData. submitPackageUpdate sends the raw tag
            // text from the field.
            String tagValue = TextUtils.isEmpty(tag) ? "0" : tag;
            goodsData.name = goodsName;
            goodsData.price = price;
            goodsData.tag = tagValue;
            goodsData.label = label;
            goodsData.unit = unit;
            goodsData.dabao_money = dabao_money;
            // An empty original price is stored as "0.0" in goodsData.
            goodsData.formerprice = TextUtils.isEmpty(etOriginalPrice.getText().toString().trim()) ? "0.0" :
                    etOriginalPrice.getText().toString().trim();
            uploadNextImage();
        }
    }

    /**
     * Deletes a folder tree from the bottom up: it deletes files, recurses into subfolders, then
     * removes the emptied folder itself. A path that does not exist, or that is a plain file, is
     * left alone.
     */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {

            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirectory(file.getPath());
                }
            }
            // This runs only after the contents are gone, because File.delete does not remove a
            // folder that still has entries.
            dir.delete();
        }
    }

    /**
     * Sends the delete request for packageId as reqType 4. The reply lands in the callback's case
     * 4, which cleans up and closes the screen. Only the confirm button of showDeleteConfirmDialog
     * calls it.
     */
    private void deletePackage() {
        Map<String, String> map = new HashMap<>();
        map.put("id", packageId);

        requestParams.putAll(map);
        // The common request parameters are added to the id and signed by GetRequest. That signed
        // map is what gets sent.
        HashMap<String, String> signParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.deletePackage, requestCallback, 4, this);
    }

    /**
     * Closes any dialog that exists and is showing. Passing null or an already hidden dialog does
     * nothing.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the permission rationale dialog if it is showing. It is called at the start of every
     * permission result.
     */
    private void dismissTipsDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    /**
     * Downloads the package's first image and compresses it into thumbnailBytes for WeChat
     * sharing. The Observable never emits anything; it only moves the request start onto the IO
     * scheduler, and OkHttp then finishes the call on its own thread.
     */
    private void loadThumbnail(String url) {
        // Only the first of several ';'-separated names is used, for example "a.jpg;b.jpg" gives
        // "a.jpg". That name is then prefixed with the image host.
        String link = (url.contains(";") ? url.split(";")[0] : url);
        link = "http://img.example/" + link;

        String finalLink = link;
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(finalLink)
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                // enqueue returns at once. The result is written to the field from OkHttp's
                // callback thread, and a failure only prints a line and leaves thumbnailBytes
                // null.
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println("error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                InputStream stream = response.body().byteStream();
                                // Bimp.bitmap2MaxBytes receives the decoded bitmap with 32 as its
                                // limit argument. shareToWeChat later checks the stored length
                                // against the same 32.
                                thumbnailBytes = Bimp.bitmap2MaxBytes(BitmapFactory.decodeStream(stream), 32);
                            }
                        } finally {
                            // The response is closed in finally, so it is released even when
                            // decoding or compression throws.
                            response.close();
                        }
                    }
                });
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable handle) {
                // The handle is stored so that onDestroy can dispose the subscription.
                disposable = handle;
            }

            @Override
            public void onNext(String o) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Crop target in the FileUtils.getSDPATH folder, named by the current milliseconds plus
     * ".JPEG". The crop result handler takes this file name without its extension as the slot
     * name.
     */
    private Uri createCropOutputUri() {
        String timeStamp = System.currentTimeMillis() + ".JPEG";
        return Uri.fromFile(new File(FileUtils.getSDPATH(ShopPackageEditActivity.this), timeStamp));
    }

    /**
     * Shows the loading dialog and asks for the package detail as reqType 1. The reply fills the
     * form and image slots in the callback's case 1.
     */
    private void loadPackageDetail() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", packageId);

        requestParams.putAll(map);
        HashMap<String, String> signParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.packageDetail, requestCallback, 1, this);
    }

    /**
     * File named temp_crop.jpg under the folder returned by findSdCardPath. It returns null only
     * if building the path throws.
     */
    private File getTempCropFile() {
        File file = null;
        try {
            file = new File(findSdCardPath() + "/temp_crop.jpg");
        } catch (Exception err) {
            Log.d("tempcrop", err.getMessage());
        }
        return file;
    }

    /**
     * Asks for the upload settings as reqType 16. It sends the stored username and password plus
     * the settings URL, signed with GetRequest2.old, and case 16 stores the reply.
     */
    private void loadUpyunConfig() {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getupyunUrl);

        requestParams.putAll(map);
        HashMap<String, String> signParams = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.getupyunUrl, requestCallback, 16, this);
    }

    private Uri resolveImageUri(Intent data) {
        Uri uri = data.getData();
        String scheme = data.getType();
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE) && scheme != null && scheme.contains("image/")) {

            String path = uri.getEncodedPath();

            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" so that the decoded path is passed as an
                // argument rather than placed in the SQL.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match, the last row's _ID wins, because each pass overwrites
                // index.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {

                    int columnIndex = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(columnIndex);
                }
                cur.close();
                // An index of 0 means no row matched, and the original file URI is kept.
                if (index == 0) {
                } else {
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
     * Only a fully mounted state counts. A read-only mount falls back to internal storage wherever
     * this is used.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        uploadDir = "/upload_files/image/";
        loadUpyunConfig();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_package_edit);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品套餐管理");
        mToolbar.setMenuText("保存");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // As with delete, nothing is saved until the detail has loaded: a screen rebuilt
                // after a rotation keeps the typed name and price even when the reload fails.
                if (packageInfo != null) {
                    checkAndSaveGoods();
                }
            }
        });

        // Building the sheet view here also registers this activity as the listener for its three
        // options.
        photoDialogView = createPhotoDialogView();
        goodsImageViews.add(ivGoodsImage1);
        goodsImageViews.add(ivGoodsImage2);
        goodsImageViews.add(ivGoodsImage3);
        goodsImageViews.add(ivGoodsImage4);
        goodsImageViews.add(ivGoodsImage5);

        clearButtons.add(btnImage1);
        clearButtons.add(btnImage2);
        clearButtons.add(btnImage3);
        clearButtons.add(btnImage4);
        clearButtons.add(btnImage5);

        // All slots start hidden. The detail reply reveals the used slots plus the next empty one.
        for (int i = 0; i < goodsImageViews.size(); i++) {
            goodsImageViews.get(i).setOnClickListener(this);
            goodsImageViews.get(i).setOnLongClickListener(this);
            goodsImageViews.get(i).setVisibility(View.GONE);
        }
        // Clear buttons start hidden. A long press reveals one, and refreshImageViews hides them
        // all again.
        for (int i = 0; i < clearButtons.size(); i++) {
            clearButtons.get(i).setVisibility(View.GONE);
            clearButtons.get(i).setOnClickListener(this);
        }
        initPriceWatchers();
        // TYPE_NULL stops the soft keyboard from opening for the description.
        et_goods_desc.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Looks for the sdcard mount in /proc/mounts. A line containing both "sdcard" and
     * ".android_secure" with at least five fields yields its second field minus
     * "/.android_secure"; for example "dev /mnt/sdcard/.android_secure vfat ro 0 0" gives
     * "/mnt/sdcard". Any exception is swallowed.
     */
    public String findSdCardPath() {
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        try {
            proc = runtime.exec("cat /proc/mounts");
            InputStream is = proc.getInputStream();
            BufferedInputStream bin = new BufferedInputStream(is);
            BufferedReader br = null;
            br = new BufferedReader(new InputStreamReader(bin));
            String line = "";
            while ((line = br.readLine()) != null) {
                if (line.contains("sdcard") && line.contains(".android_secure")) {
                    String[] strArray = line.split(" ");
                    if (null != strArray && strArray.length >= 5) {
                        return strArray[1].replace("/.android_secure", "");
                    }
                }
                if (proc.waitFor() != 0) {
                    proc.exitValue();
                }
            }
            br.close();
            bin.close();
        } catch (Exception e) {
        } finally {
            if (proc != null) {
                proc.destroy();
            }
        }
        // When no line matches or reading fails, the app's external files folder is used instead.
        return getExternalFilesDir("").getPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 3: {
                // The nature editor returns the edited list. Both natureList and goodsData.nature
                // point at it, and submitPackageUpdate sends it.
                natureList = (ArrayList<GoodsNature>) data.getSerializableExtra("nature");
                System.out.println("测试-----111----" + new com.google.gson.Gson().toJson(natureList));
                goodsData.nature = natureList;
                System.out.println("测试----222-----" + new com.google.gson.Gson().toJson(goodsData.nature));
                break;
            }

            case 12:  // 调用相机
                // The camera wrote to photoPath. That file is cropped square into a new crop
                // target, and the result comes back as Crop.REQUEST_CROP.
                sourceUri = Uri.fromFile(new File(photoPath));
                cropOutputUri = createCropOutputUri();
                if (sourceUri != null) {
                    Crop.of(sourceUri, cropOutputUri).asSquare().start(this);
                }
                break;
            case Crop.REQUEST_CROP:
                try {
                    // The crop wrote to cropOutputUri. The image is resized by Bimp, saved by
                    // FileUtils under its base name, and shown in the selected slot.
                    photoPath = cropOutputUri.getPath();
                    Bitmap bitmap = Bimp.revitionImageSize(photoPath);
                    // The slot name is the file name without folder or extension, for example
                    // ".../1700000000000.JPEG" gives "1700000000000".
                    imageFileName = photoPath.substring(photoPath.lastIndexOf("/") + 1,
                            photoPath.lastIndexOf("."));
                    FileUtils.saveBitmap(bitmap, "" + imageFileName, this);
                    // When the selected slot held a server image, its old name is added to
                    // removedImageNames. The test needs the index to exist in serverImageNames, a
                    // non-empty name there and no "null" sentinel; then a match against any server
                    // name is enough.
                    if (selectedIndex <= serverImageNames.length - 1 &&
                            !TextUtils.isEmpty(serverImageNames[selectedIndex])
                            && !TextUtils.equals(serverImageNames[0], "null")) {
                        for (int i = 0; i < serverImageNames.length; i++) {
                            if (TextUtils.equals(imageNames[selectedIndex], serverImageNames[i])) {
                                isServerImage = true;
                            }
                        }
                        if (isServerImage) {
                            removedImageNames += imageNames[selectedIndex] + ";";
                            isServerImage = false;
                        }
                    }
                    // The new local name replaces the slot's name, so uploadNextImage will upload
                    // it on the next save.
                    imageNames[selectedIndex] = imageFileName;
                    goodsImageViews.get(selectedIndex).setImageBitmap(bitmap);

                    // Slot 4 is the last slot, so there is no next slot to reveal and the method
                    // returns.
                    if (selectedIndex >= 4) return;
                    goodsImageViews.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    UIUtils.showToastSafe("图片处理失败，请重试");
                }
                break;
            case 10:
            case 14:
                if (data == null) {
                    return;
                }

                // Picker results (10, or 14 on KitKat and later) are turned into a content URI
                // when possible, then sent to the same square crop as camera shots.
                sourceUri = resolveImageUri(data);
                cropOutputUri = createCropOutputUri();
                Log.i("cameraHandler", "requestCode == 0");
                Crop.of(sourceUri, cropOutputUri).asSquare().start(this);
                break;
            case 11:
                try {
                    // Uses the camera file at photoPath directly, without cropping. Otherwise it
                    // follows the same naming, server-name bookkeeping and slot update as the crop
                    // result. IOException is swallowed without a message.
                    Bitmap bitmap = Bimp.revitionImageSize(photoPath);
                    imageFileName = photoPath.substring(photoPath.lastIndexOf("/") + 1,
                            photoPath.lastIndexOf("."));
                    FileUtils.saveBitmap(bitmap, "" + imageFileName, this);
                    if (selectedIndex <= serverImageNames.length - 1 &&
                            !TextUtils.isEmpty(serverImageNames[selectedIndex])
                            && !TextUtils.equals(serverImageNames[0], "null")) {
                        for (int i = 0; i < serverImageNames.length; i++) {
                            if (TextUtils.equals(imageNames[selectedIndex], serverImageNames[i])) {
                                isServerImage = true;
                            }
                        }
                        if (isServerImage) {
                            removedImageNames += imageNames[selectedIndex] + ";";
                            isServerImage = false;
                        }
                    }
                    imageNames[selectedIndex] = imageFileName;
                    goodsImageViews.get(selectedIndex).setImageBitmap(bitmap);
                    if (selectedIndex >= 4) return;
                    goodsImageViews.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                } catch (IOException e) {
                }
                break;
            case 13:
                if (data == null) {
                    return;
                }
                // Reads temp_crop.jpg, halves its size with shrinkBitmap, then applies the same
                // slot bookkeeping as the other image results. Any exception is swallowed.
                String cropPath = getTempCropFile().getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(getTempCropFile().getAbsolutePath(), null);
                try {
                    bitmap = shrinkBitmap(bitmap, 2);
                    imageFileName = cropPath.substring(cropPath.lastIndexOf("/") + 1,
                            cropPath.lastIndexOf("."));
                    FileUtils.saveBitmap(bitmap, "" + imageFileName, this);
                    if (selectedIndex <= serverImageNames.length - 1 &&
                            !TextUtils.isEmpty(serverImageNames[selectedIndex])
                            && !TextUtils.equals(serverImageNames[0], "null")) {
                        for (int i = 0; i < serverImageNames.length; i++) {
                            if (TextUtils.equals(imageNames[selectedIndex], serverImageNames[i])) {
                                isServerImage = true;
                            }
                        }
                        if (isServerImage) {
                            removedImageNames += imageNames[selectedIndex] + ";";
                            isServerImage = false;
                        }
                    }
                    imageNames[selectedIndex] = imageFileName;
                    goodsImageViews.get(selectedIndex).setImageBitmap(bitmap);
                    if (selectedIndex >= 4) return;
                    goodsImageViews.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.tv_share, R.id.tv_delete_goods, R.id.tv_goods_statu, R.id.iv_original_price,
            R.id.iv_dabaomoney, R.id.iv_goods_image1, R.id.iv_goods_image2, R.id.iv_goods_image3,
            R.id.iv_goods_image4, R.id.iv_goods_image5,
            R.id.ll_edit, R.id.btn_image4, R.id.btn_image3, R.id.btn_image1, R.id.btn_image2, R.id.btn_image5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_edit:
                // Opens the nature editor with the current natures and the shop id. Its result
                // comes back as request 3.
                Intent intent = new Intent(getCurrentActivity(), ShopPackageEditGoodsActivity.class);
                intent.putExtra("nature", goodsData.nature);
                intent.putExtra("shopid", shopId);
                startActivityForResult(intent, 3);
                break;
            case R.id.btn_image1:
                selectedIndex = 0;
                // Clearing slot 0 records the slot's server name in removedImageNames, then
                // empties the slot. refreshImageViews then moves the remaining photos forward.
                if (selectedIndex <= serverImageNames.length - 1 &&
                        !TextUtils.isEmpty(serverImageNames[0])
                        && !TextUtils.equals(serverImageNames[0], "null")) {
                    for (int i = 0; i < serverImageNames.length; i++) {
                        if (TextUtils.equals(imageNames[selectedIndex], serverImageNames[i])) {
                            isServerImage = true;
                        }
                    }
                    if (isServerImage) {
                        removedImageNames += imageNames[0] + ";";
                        isServerImage = false;
                    }
                }
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_image2:
                selectedIndex = 1;
                // For slots 1 to 4, the sentinel array {"null"} has length 1, so the length check
                // alone keeps the sentinel out. Slot 0 has to test for it explicitly.
                if (selectedIndex <= serverImageNames.length - 1 &&
                        !TextUtils.isEmpty(serverImageNames[1])) {
                    for (int i = 0; i < serverImageNames.length; i++) {
                        if (TextUtils.equals(imageNames[selectedIndex], serverImageNames[i])) {
                            isServerImage = true;
                        }
                    }
                    if (isServerImage) {
                        removedImageNames += imageNames[1] + ";";
                        isServerImage = false;
                    }
                }
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_image3:
                selectedIndex = 2;
                if (selectedIndex <= serverImageNames.length - 1 &&
                        !TextUtils.isEmpty(serverImageNames[2])) {
                    for (int i = 0; i < serverImageNames.length; i++) {
                        if (TextUtils.equals(imageNames[selectedIndex], serverImageNames[i])) {
                            isServerImage = true;
                        }
                    }
                    if (isServerImage) {
                        removedImageNames += imageNames[2] + ";";
                        isServerImage = false;
                    }
                }
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_image4:
                selectedIndex = 3;
                if (selectedIndex <= serverImageNames.length - 1 &&
                        !TextUtils.isEmpty(serverImageNames[3])) {
                    for (int i = 0; i < serverImageNames.length; i++) {
                        if (TextUtils.equals(imageNames[selectedIndex], serverImageNames[i])) {
                            isServerImage = true;
                        }
                    }
                    if (isServerImage) {
                        removedImageNames += imageNames[3] + ";";
                        isServerImage = false;
                    }
                }
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_image5:
                selectedIndex = 4;
                if (selectedIndex <= serverImageNames.length - 1 &&
                        !TextUtils.isEmpty(serverImageNames[4])) {
                    for (int i = 0; i < serverImageNames.length; i++) {
                        if (TextUtils.equals(imageNames[selectedIndex], serverImageNames[i])) {
                            isServerImage = true;
                        }
                    }
                    if (isServerImage) {
                        removedImageNames += imageNames[4] + ";";
                        isServerImage = false;
                    }
                }
                imageNames[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
            case R.id.tv_delete_goods:
                // Deleting needs the loaded detail, because the confirm dialog reads
                // packageInfo.name.
                if (packageInfo != null) {
                    showDeleteConfirmDialog();
                }
                break;
            case R.id.tv_goods_statu:
                showStatusDialog();
                break;
            case R.id.iv_original_price:
                toggleOriginalPrice();
                break;
            case R.id.iv_dabaomoney:
                toggleDabao();
                break;
            case R.id.iv_goods_image1:
                selectedIndex = 0;
                showPhotoDialog();
                break;
            case R.id.iv_goods_image2:
                selectedIndex = 1;
                showPhotoDialog();
                break;
            case R.id.iv_goods_image3:
                selectedIndex = 2;
                showPhotoDialog();

                break;
            case R.id.iv_goods_image4:
                selectedIndex = 3;
                showPhotoDialog();
                break;
            case R.id.iv_goods_image5:
                selectedIndex = 4;
                showPhotoDialog();
                break;
            case R.id.tv_photograph:
                // The camera needs storage read and write plus camera permission. If any is
                // missing, the rationale is shown and all three are requested with code 15;
                // otherwise openCamera runs.
                if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        showPermissionRationale();
                        ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        }, 15);
                    }
                } else {
                    showPermissionRationale();
                    ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    }, 15);
                }
                // The sheet closes whether the camera opened or a permission prompt appeared. The
                // user taps the slot again once permission is granted.
                photoDialog.dismiss();
                break;
            case R.id.tv_map_depot:
                if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    pickIntent.setType("image/*");
                    // KitKat and later use request 14 and older versions use 10. onActivityResult
                    // handles both codes the same way.
                    startActivityForResult(pickIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 14 : 10);
                } else {
                    showPermissionRationale();
                    ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 15);
                }
                photoDialog.dismiss();
                break;
            case R.id.tv_cancel:
                photoDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            FileUtils.deleteDir(ShopPackageEditActivity.this);
            SmallFileUtils.deleteDir(ShopPackageEditActivity.this);
            String dir = "";
            if (isExternalStorageMounted()) {
                dir = getExternalFilesDir("").getPath() + "/MyPicture/";
            } else {
                dir = getFilesDir().getPath() + "/MyPicture/";
            }
            deleteDirectory(dir);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goods_image1:
                selectedIndex = 0;
                clearButtons.get(0).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_goods_image2:
                selectedIndex = 1;
                clearButtons.get(1).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_goods_image3:
                selectedIndex = 2;
                clearButtons.get(2).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_goods_image4:
                selectedIndex = 3;
                clearButtons.get(3).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_goods_image5:
                selectedIndex = 4;
                clearButtons.get(4).setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        dismissTipsDialog();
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

    public void openCamera() {
        // Starts the camera, writing to MyPicture/<millis>.jpg in external app storage, or in
        // internal storage when that is not mounted. The path is kept in photoPath for the
        // request-12 result.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer buff = new StringBuffer();
        if (isExternalStorageMounted()) {
            buff.append(getExternalFilesDir("").getPath() + "/MyPicture/");
        } else {
            buff.append(getFilesDir().getPath() + "/MyPicture/");
        }
        File fileDir = new File(buff.toString());
        if (!fileDir.exists()) {
            fileDir.mkdirs();

        }
        // The millisecond file name makes each shot a new file, and the folder is created first if
        // it is missing.
        photoFile = new File(fileDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        photoPath = photoFile.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), photoFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 12);
    }

    /**
     * Inflates the photo source sheet and routes its three options (camera, album, cancel) to this
     * activity's onClick.
     */
    private View createPhotoDialogView() {
        View takePhoto = UIUtils.inflate(R.layout.dialog_photograph);
        photographView = takePhoto.findViewById(R.id.tv_photograph);
        albumView = takePhoto.findViewById(R.id.tv_map_depot);
        cancelView = takePhoto.findViewById(R.id.tv_cancel);
        photographView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return takePhoto;
    }

    /**
     * Redraws all five slots from imageNames after a clear. It packs the non-empty names to the
     * front, then shows each one, loading server names from the image host and other names from
     * the local ".JPEG" file. Finally it reveals the first empty slot with the add icon.
     */
    private void refreshImageViews() {
        //刷新图片
        for (int i = 0; i < 5; i++) {
            goodsImageViews.get(i).setVisibility(View.GONE);
            clearButtons.get(i).setVisibility(View.GONE);
            sortedImageNames[i] = "";
        }
        int selectIndex = 0;
        // Packing example: names {a, "", c, "", ""} become {a, c, "", "", ""}, so the slot order
        // follows the remaining images.
        for (int j = 0; j < imageNames.length; j++) {
            if (!TextUtils.isEmpty(imageNames[j])) {
                sortedImageNames[selectIndex] = imageNames[j];
                selectIndex++;
            }
        }
        Boolean isSelected = false;
        int placeHolderIdx = 0;

        // The packed order is written back into imageNames, so later saves and clears see the same
        // positions that are shown.
        for (int k = 0; k < sortedImageNames.length; k++) {
            imageNames[k] = sortedImageNames[k];
            if (!TextUtils.isEmpty(imageNames[k])) {
                // The server-name match is skipped entirely when the sentinel shows the package
                // had no server images, so every name is then treated as local.
                if (!serverImageNames[0].equalsIgnoreCase("null")) {
                    for (int i = 0; i < serverImageNames.length; i++) {
                        if (imageNames[k].equalsIgnoreCase(serverImageNames[i])) {
                            isSelected = true;
                        }
                    }
                }
                if (isSelected) {
                    isSelected = false;
                    goodsImageViews.get(k).setVisibility(View.VISIBLE);
                    Picasso.with(BaseActivity.getCurrentActivity())
                            .load("http://img.example/" + imageNames[k])
                            .error(R.mipmap.pic_goods_image)
                            .into(goodsImageViews.get(k));
                } else {
                    goodsImageViews.get(k).setVisibility(View.VISIBLE);
                    Picasso.with(BaseActivity.getCurrentActivity())
                            .load("file://" + FileUtils.getSDPATH(this) + imageNames[k] + ".JPEG")
                            .error(R.mipmap.pic_goods_image)
                            .into(goodsImageViews.get(k));
                }

                placeHolderIdx++;
            }
        }
        // placeHolderIdx counts the images shown. With two images, slot 2 becomes the add slot;
        // with five, no add slot appears.
        if (placeHolderIdx < 5) {

            goodsImageViews.get(placeHolderIdx).setVisibility(View.VISIBLE);
            goodsImageViews.get(placeHolderIdx).setImageResource(R.mipmap.icon_addpic_unfocused);

        }
    }


    /**
     * Adds input rules to the original price, dabao fee and price fields, then reads the shop and
     * package ids from the intent and starts the detail load. The detail therefore begins loading
     * from initView.
     */
    private void initPriceWatchers() {

        // Puts the cursor at the end of any text already in the field.
        etOriginalPrice.setSelection(etOriginalPrice.getText().length());
        etOriginalPrice.addTextChangedListener(new TextWatcher() {
            /**
             * 设置保留几位小数
             */
            private int decimalPrcsNum = 2;

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // More than two digits after the point are cut off, for example "12.345" becomes
                // "12.34". setText runs this watcher again, and that second pass finds the text
                // valid.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalPrcsNum) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPrcsNum + 1);
                        etOriginalPrice.setText(s);
                        etOriginalPrice.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etOriginalPrice.setText(s);
                    etOriginalPrice.setSelection(2);
                }


                // A leading zero may only be followed by a point. For example "05" is cut back to
                // "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etOriginalPrice.setText(s.subSequence(0, 1));
                        etOriginalPrice.setSelection(1);
                        return;
                    }
                }
            }
        });


        // The dabao fee field follows the same three rules as the original price: at most two
        // decimals, a lone point becomes "0.", and a leading zero must be followed by a point.
        etGoodsDabaomoney.setSelection(etGoodsDabaomoney.getText().length());
        etGoodsDabaomoney.addTextChangedListener(new TextWatcher() {
            /**
             * 设置保留几位小数
             */
            private int decimalPrcsNum = 2;

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalPrcsNum) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPrcsNum + 1);
                        etGoodsDabaomoney.setText(s);
                        etGoodsDabaomoney.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etGoodsDabaomoney.setText(s);
                    etGoodsDabaomoney.setSelection(2);
                }


                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etGoodsDabaomoney.setText(s.subSequence(0, 1));
                        etGoodsDabaomoney.setSelection(1);
                        return;
                    }
                }
            }
        });

        // The price field uses the same rules as well.
        etGoodsPrice.setSelection(etGoodsPrice.getText().length());
        etGoodsPrice.addTextChangedListener(new TextWatcher() {
            /**
             * 设置保留几位小数
             */
            private int decimalPrcsNum = 2;

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalPrcsNum) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPrcsNum + 1);
                        etGoodsPrice.setText(s);
                        etGoodsPrice.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etGoodsPrice.setText(s);
                    etGoodsPrice.setSelection(2);
                }


                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etGoodsPrice.setText(s.subSequence(0, 1));
                        etGoodsPrice.setSelection(1);
                        return;
                    }
                }
            }
        });
        // The ids come from the intent that opened this screen. The detail request here needs
        // packageId, so it runs only after the id is read.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopid");
            packageId = getIntent().getStringExtra("id");
            loadPackageDetail();
        }
    }

    /**
     * Last step of a save, reached after every slot has been uploaded or skipped. It reads the
     * form fields directly and sends them with the image list and natures as reqType 2, whose
     * success closes the screen.
     */
    private void submitPackageUpdate() {
        String imagesString = "";
        // Non-empty slot names are joined with ';' and the trailing separator is dropped. For
        // example {a, b, "", "", ""} gives "a;b", and no images gives an empty string.
        for (int i = 0; i < imageNames.length; i++) {
            if (!TextUtils.isEmpty(imageNames[i])) {
                imagesString += imageNames[i] + ";";
            }
        }
        if (!TextUtils.isEmpty(imagesString)) {
            imagesString = imagesString.substring(0, imagesString.length() - 1);
        }

        // The trailing ';' is removed from the collected names of replaced or cleared server
        // images.
        if (!TextUtils.isEmpty(removedImageNames)) {
            removedImageNames = removedImageNames.substring(0, removedImageNames.length() - 1);
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", packageId);
        map.put("name", etGoodsName.getText().toString().trim());
        map.put("unit", etGoodsUnit.getText().toString().trim());
        map.put("label", etGoodsLable.getText().toString().trim());
        map.put("price", etGoodsPrice.getText().toString().trim());
        map.put("img", imagesString);
        map.put("tag", etGoodsTag.getText().toString().trim());
        // The status is taken from the label's text rather than goodsData.status: the closed label
        // sends CLOSED, and any other text sends NORMAL.
        map.put("status", tvGoodsStatu.getText().toString().trim().equalsIgnoreCase("下架") ? "CLOSED" : "NORMAL");
        if (hasOriginalPrice) {
            map.put("has_formerprice", "1");
        } else {
            map.put("has_formerprice", "0");
        }
        // The original price and dabao fee texts are sent even when their switches hide the rows.
        // The has_formerprice and is_dabao flags say whether they apply.
        map.put("formerprice", etOriginalPrice.getText().toString().trim());
        if (hasDabao) {
            map.put("is_dabao", "1");
        } else {
            map.put("is_dabao", "0");
        }
        map.put("dabao_money", etGoodsDabaomoney.getText().toString().trim());

        map.put("description", et_goods_desc.getText().toString().trim());
        // Only the name and the ids of each nature's foods_info are sent. natureList holds the
        // server's natures until the nature editor returns (request 3) and replaces them.
        ArrayList<GoodsNature> goodsNatureslist = new ArrayList<>();
        System.out.println("测试----提交前---NATURE-----" + new com.google.gson.Gson().toJson(packageInfo.nature));
        System.out.println("测试---提交前--111----" + new com.google.gson.Gson().toJson(natureList));
        if (natureList != null && natureList.size() > 0) {
            GoodsNature goodsNature;
            List<String> temp;
            for (int i = 0; i < natureList.size(); i++) {
                goodsNature = new GoodsNature();
                goodsNature.name = natureList.get(i).name;
                goodsNature.foods_ids = new ArrayList<>();
                temp = new ArrayList<>();
                for (int j = 0; j < natureList.get(i).foods_info.size(); j++) {
                    temp.add(natureList.get(i).foods_info.get(j).id);
                }
                goodsNature.foods_ids.addAll(temp);
                goodsNatureslist.add(goodsNature);
            }
        }
        System.out.println("测试----准备提交---NATURE-----" + new com.google.gson.Gson().toJson(goodsNatureslist));
        // The natures are sent as one JSON string parameter, a list of objects each with name and
        // foods_ids.
        map.put("nature", new com.google.gson.Gson().toJson(goodsNatureslist));
        requestParams.putAll(map);
        HashMap<String, String> signParams = GetRequest.getCommonRequestParams(map);
        // The update is signed the same way as the detail and delete requests.
        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.packageUpdate, requestCallback, 2, this);
    }

    /**
     * Uploads new photos one slot at a time, calling itself for each next slot. Empty slots and
     * slots holding server names are skipped. A new photo is uploaded, and its completion callback
     * moves to the next slot, so only one upload runs at once. After slot 4, submitPackageUpdate
     * runs.
     */
    private void uploadNextImage() {
        // Runs on every step, but waitDialog is created only once, so calling show again keeps the
        // same dialog up.
        showLoadingDialog();
        if (uploadIndex < imageNames.length) {

            //判断此位置的图片文件名称是否为空
            if (!TextUtils.isEmpty(imageNames[uploadIndex])) {
                //判断图片是否是服务器上的
                //是则跳过不上传，否则上传
                Boolean hasServerImage = false;
                //要判断是否是服务器的图片名称
                if (!serverImageNames[0].equalsIgnoreCase("null")) {
                    // The slot is skipped when its name matches any server name, ignoring case,
                    // because that image is already on the server.
                    for (int i = 0; i < serverImageNames.length; i++) {
                        if (imageNames[uploadIndex].equalsIgnoreCase(serverImageNames[i])) {
                            //获取是否存在服务器的图片名称
                            hasServerImage = true;
                        }
                    }
                }
                if (hasServerImage) {
                    //跳过上传
                    uploadIndex++;
                    uploadNextImage();
                } else {
                    //上传
                    //获取当前时间
                    String dateToStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
                    // The key is built from the date as yyyyMMdd, the current milliseconds and 19
                    // random characters, so two uploads in the same millisecond still get
                    // different keys.
                    String randomStr = StringRandom.getRandomCharAndNum(19);

                    // For example, the date, then "/", then the milliseconds followed by the
                    // random part; the stored slot name later adds uploadDir in front and ".jpg"
                    // behind.
                    uploadKey = dateToStamp + "/" + System.currentTimeMillis() + randomStr;//要上传的key


                    UpProgressListener upProgressListener = new UpProgressListener() {
                        @Override
                        public void onRequestProgress(long bytesWrite, long contentLength) {
                        }
                    };


                    UpCompleteListener upCompleteListener = new UpCompleteListener() {
                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            if (isSuccess) {
                                try {
                                    // After a successful upload, the slot's local name is replaced
                                    // by its server path. submitPackageUpdate sends that path in
                                    // img.
                                    imageNames[uploadIndex] = uploadDir + uploadKey + ".jpg";
                                    //更新列表上传下一个
                                    if (uploadIndex < imageNames.length) {//当前索引小于图片数量
                                        uploadIndex++;
                                        uploadNextImage();
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                // On failure the chain stops at this slot and the wait dialog
                                // closes. No update is sent, and uploadIndex stays on this slot.
                                dismissDialog(waitDialog);
                                UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                            }
                        }
                    };

                    // The local file is read from the FileUtils.getSDPATH folder as name + ".JPEG"
                    // and sent to the server path built from uploadDir and the key.
                    UploadEngine.getInstance().formUpload(uploadDir + uploadKey + ".jpg",
                            FileUtils.getSDPATH(this) + imageNames[uploadIndex] + ".JPEG",
                            upCompleteListener, upProgressListener);
                }
            } else {
                //图片文件名为空跳过
                uploadIndex++;
                uploadNextImage();
            }
        } else {
            // Once every slot has been handled, the wait dialog closes and the update request is
            // sent.
            dismissDialog(waitDialog);
            submitPackageUpdate();
        }
    }

    /**
     * Flips the dabao switch: it updates hasDabao and goodsData.is_dabao, swaps the on and off
     * icon, and shows or hides the fee row.
     */
    private void toggleDabao() {
        if (hasDabao) {
            hasDabao = false;
            goodsData.is_dabao = "0";
            ivDabaomoney.setBackgroundResource(R.mipmap.btn_off);
            llGoodsDabaomoney.setVisibility(View.GONE);
        } else {
            hasDabao = true;
            goodsData.is_dabao = "1";
            ivDabaomoney.setBackgroundResource(R.mipmap.btn_on);
            llGoodsDabaomoney.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Flips the original-price switch in the same way, updating hasOriginalPrice and
     * goodsData.has_formerprice.
     */
    private void toggleOriginalPrice() {
        if (hasOriginalPrice) {
            hasOriginalPrice = false;
            goodsData.has_formerprice = "0";
            ivOriginalPrice.setBackgroundResource(R.mipmap.btn_off);
            llOriginalPrice.setVisibility(View.GONE);
        } else {
            hasOriginalPrice = true;
            goodsData.has_formerprice = "1";
            ivOriginalPrice.setBackgroundResource(R.mipmap.btn_on);
            llOriginalPrice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 等比例缩小Bitmap
     *
     * @param oriBitmap Source Bitmap
     * @param scale     缩放系数
     */
    private Bitmap shrinkBitmap(Bitmap oriBitmap, int scale) {
        // Divides both sides by scale with integer division, for example 1080x1920 with scale 2
        // gives 540x960. The source bitmap is then recycled, so callers must not use it
        // afterwards. A null source returns null.
        Bitmap bitmap = null;
        if (oriBitmap != null) {
            int width = oriBitmap.getWidth() / scale;
            int height = oriBitmap.getHeight() / scale;
            bitmap = scaleBitmap(oriBitmap, width, height);
            oriBitmap.recycle();
        }
        return bitmap;
    }

    /**
     * 按照指定宽高缩放Bitmap
     *
     * @param oriBitmap Source Bitmap
     * @param newWidth  缩放后宽
     * @param newHeight 缩放后高
     */
    public Bitmap scaleBitmap(Bitmap oriBitmap, int newWidth, int newHeight) {
        int oriWidth = oriBitmap.getWidth();
        int oriHeight = oriBitmap.getHeight();
        Matrix matrix = new Matrix();
        // The scale factors are the new size divided by the old, for example 540/1080 = 0.5 on
        // each axis. Filtering is on to smooth the result.
        matrix.postScale((float) newWidth / (float) oriWidth, (float) newHeight / (float) oriHeight);
        return Bitmap.createBitmap(oriBitmap, 0, 0, oriWidth, oriHeight, matrix, true);
    }

    /**
     * Bottom sheet with three choices: a chat target sends 0, the moments target sends 1, and
     * cancel closes. Each choice closes the sheet.
     */
    private void showShareDialog() {

        View shareView = View.inflate(this, R.layout.dialog_wx_share_layout, null);

        final Dialog shareDialog = DialogUtils.BottonDialog(this, shareView);

        shareView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        shareView.findViewById(R.id.ll_wx_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(0);
                shareDialog.dismiss();
            }
        });

        shareView.findViewById(R.id.ll_wx_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(1);
                shareDialog.dismiss();
            }
        });

        shareDialog.show();
    }

    /**
     * Shares the package as a WeChat web page, with the name field as title and the server
     * description. Target 0 sends to a chat and any other value to the timeline. Without a share
     * URL, only a failure toast appears.
     */
    private void shareToWeChat(int target) {
        if (TextUtils.isEmpty(shareUrl)) {
            UIUtils.showToastSafe("分享失败");
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage(webPage);
        mediaMessage.title = etGoodsName.getText().toString().trim();
        mediaMessage.description = shareDescription;
        if (thumbnailBytes == null) {
            mediaMessage.thumbData = Bimp.bitmap2MaxBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.logo), 32);
        } else {
            // length/1000 uses integer division before becoming a double. For example 32999 bytes
            // gives 32 and the thumbnail is kept, while 33000 gives 33 and the logo is used.
            double filesize = thumbnailBytes.length / 1000;
            if (filesize > 32) {
                mediaMessage.thumbData = Bimp.bitmap2MaxBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.logo), 32);
            } else {
                mediaMessage.thumbData = thumbnailBytes;
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = mediaMessage;
        // The transaction id is "webpage" plus the current milliseconds, and the request goes
        // through the app-wide WeChat API object.
        req.scene = target == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        BaseApplication.getWxApi().sendReq(req);
    }

    /**
     * Confirm dialog naming the package when it has a name. The right button runs deletePackage
     * and closes the dialog; the left button only closes it.
     */
    private void showDeleteConfirmDialog() {
        View deleteView = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, deleteView);
        TextView titleView = (TextView) deleteView.findViewById(R.id.tv_title);
        TextView contentView = (TextView) deleteView.findViewById(R.id.tv_content);
        titleView.setText("商家助手提示您");
        if (!TextUtils.isEmpty(packageInfo.name) && packageInfo.name != null) {
            contentView.setText("您确定删除" + packageInfo.name);
        }else{
            contentView.setText("您确定删除");
        }
        deleteView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        deleteView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes. Its result arrives later in the
                // callback's case 4.
                deletePackage();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The upload wait dialog is created once and reused for every upload step.
     */
    private void showLoadingDialog() {
        if (waitDialog == null) {
            waitDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        waitDialog.show();
    }

    /**
     * The status sheet is built once. Each choice sets goodsData.status and the label text;
     * submitPackageUpdate later turns that label back into the status it sends.
     */
    private void showStatusDialog() {
        if (statusDialog == null) {
            if (statusDialogView == null) {
                statusDialogView = UIUtils.inflate(R.layout.dialog_goods_statue);
                statusDialogView.findViewById(R.id.tv_statue_normal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsData.status = "NORMAL";
                        tvGoodsStatu.setText("正常");
                        dismissDialog(statusDialog);
                    }
                });
                statusDialogView.findViewById(R.id.tv_statue_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsData.status = "CLOSED";
                        tvGoodsStatu.setText("下架");
                        dismissDialog(statusDialog);
                    }
                });
            }


            // The sheet view is wrapped only once, and later taps show the same dialog again.
            statusDialog = DialogUtils.BottonDialog(this, statusDialogView);


        }

        statusDialog.show();
    }
}

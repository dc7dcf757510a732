/*
 * Runs a screen that either creates a delivery courier or shows, edits and deletes an existing
 * one, with the mode taken from the "isCreateDelivery" preference. initData reads the account
 * credentials and permission flags, then fires the shop list, upload config and, in edit mode,
 * courier detail requests; they all share httpCallback, whose onJsonResponse dispatches on the
 * flag passed with each request. Saving from the toolbar first uploads a newly picked photo when
 * photoName is set, and the upload's completion calls submit; otherwise submit runs directly and
 * sends a create or update request. Camera and gallery results come back through onActivityResult,
 * and the shop and sex pickers share one dialog switched by isSelectingShop. Every exit path
 * clears the cached picture folders before finishing.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.waimai.CourierLocationActivity;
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
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the item-click listener of the picker dialog's list, and handles taps on the bound rows
 * and on the dialog buttons in onClick.
 */
public class CreateDeliveryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Form inputs for the courier's name, app login name, app password, phone and age; in edit
     * mode they are filled by fillForm.
     */
    @BindView(R.id.et_create_delivery_name)
    EditText et_create_delivery_name;
    @BindView(R.id.et_create_delivery_app_name)
    EditText et_create_delivery_app_name;
    @BindView(R.id.et_create_delivery_app_password)
    EditText et_create_delivery_app_password;
    @BindView(R.id.et_create_delivery_phone)
    EditText et_create_delivery_phone;
    @BindView(R.id.et_create_delivery_age)
    EditText et_create_delivery_age;

    /**
     * Read back by submit: the shop name is turned into a shop id and the sex text into "1" or
     * "0".
     */
    @BindView(R.id.tv_create_delivery_shop)
    TextView tv_create_delivery_shop;
    @BindView(R.id.tv_create_delivery_sex)
    TextView tv_create_delivery_sex;

    /**
     * Delivery counts, shown only in edit mode once fillForm makes ll_delivery_else visible.
     */
    @BindView(R.id.tv_delivery_total)
    TextView tv_delivery_total;
    @BindView(R.id.tv_delivery_success)
    TextView tv_delivery_success;
    @BindView(R.id.tv_delivery_failed)
    TextView tv_delivery_failed;

    @BindView(R.id.ll_create_delivery_select_shop)
    LinearLayout ll_create_delivery_select_shop;
    @BindView(R.id.ll_create_delivery_select_sex)
    LinearLayout ll_create_delivery_select_sex;

    @BindView(R.id.ll_delivery_list)
    LinearLayout ll_delivery_list;
    @BindView(R.id.ll_delivery_total)
    LinearLayout ll_delivery_total;
    @BindView(R.id.ll_delivery_success)
    LinearLayout ll_delivery_success;
    @BindView(R.id.ll_delivery_failed)
    LinearLayout ll_delivery_failed;
    @BindView(R.id.ll_delivery_else)
    LinearLayout ll_delivery_else;
    /**
     * Hidden or shown in fillForm according to the delete permission flag.
     */
    @BindView(R.id.ll_delete_delivery)
    LinearLayout ll_delete_delivery;
    @BindView(R.id.ll_create_delivery_photo)
    LinearLayout ll_create_delivery_photo;
    @BindView(R.id.ll_edit_delivery_location)
    LinearLayout ll_edit_delivery_location;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.tv_delete_delivery)
    TextView tv_delete_delivery;

    @BindView(R.id.iv_create_delivery_photo)
    ImageView iv_create_delivery_photo;

    /**
     * Rebuilt on every showSelectDialog call, while photoDialog and photoView are built once and
     * reused.
     */
    private Dialog selectDialog;
    private Dialog photoDialog;
    private View photoView;
    private View photographView;
    private View mapDepotView;
    private View cancelView;
    private Dialog permissionDialog;

    /**
     * username and password are the logged-in account credentials sent with every request; the
     * *Allowed fields hold the permission flags as strings, compared with "true" or "false".
     */
    private SharedPreferences prefs;
    private String username, password;
    private String userId;
    private String deleteAllowed;
    private String updateAllowed;
    private String createAllowed;
    /**
     * Chooses between create mode (true, also the default) and edit mode for the whole screen.
     */
    private Boolean isCreate;
    /**
     * Set before each showSelectDialog call; it decides the dialog title, the adapter's data and
     * which text view the confirm button fills.
     */
    private Boolean isSelectingShop;

    private ListView listView;

    private String[] sexOptions;
    /**
     * Text of the row last tapped in the open picker; reset to null whenever the picker opens, so
     * confirming without a tap changes nothing.
     */
    private String selectedName;


    /**
     * Per-upload key made of the date, the current millis and 19 random characters; see
     * uploadPhoto.
     */
    private String uploadKey;
    /**
     * Filled from the upload config response (flag 3).
     */
    private String uploadBucket;
    private String formApiKey;
    private String uploadOperator;
    private String uploadPassword;

    private String uploadPrefix;//图片存放的路径头
    /**
     * Sent as "pic": the new upload's path, the existing head picture in edit mode, or an empty
     * string.
     */
    private String picKey;//完整的key
    private GetShopNameListResponse shopNameListResponse;

    /**
     * Null until the courier detail response (flag 5) arrives; onMenuClick returns early in edit
     * mode while it is still null.
     */
    private PublicFormatBean2.PublicInfo2 courierInfo;
    /**
     * Always starts with the synthetic "全部店铺" entry (id "0") ahead of the server's rows once the
     * flag 0 response is handled.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private ArrayList<String> sexList;
    private ShopAdapter adapter;//dialog适配器
    /**
     * Base name, without extension, of the last photo taken or picked; a non-empty value makes the
     * save button upload it before submitting.
     */
    private String photoName;

    /**
     * Camera output path chosen in takePhoto and read back when request 80 returns.
     */
    private String photoPath = "";
    private File photoFile;
    private GetShopNameListResponse.ShopNameInfo allShopsItem;
    private String courierId;
    private ProgressDialog loadingDialog;
    /**
     * In edit mode, set to the old head picture when a new photo replaced it, so the update
     * request names it as delete_image; empty otherwise.
     */
    private String deleteImage;//图片

    /**
     * Copied from the courier detail response.
     */
    private String longitude, latitude;//定位地址

    protected String[] permissions = new String[]{
            android.Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private boolean permissionGranted = true;


    /**
     * Single callback for every request on this screen; the flag argument given to
     * excuteOnUiThread identifies which response is being handled.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onFailure(Call httpCall, int flag, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Starts the login screen without finishing this activity.
            startActivity(new Intent(CreateDeliveryActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object obj, int flag, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject obj, int flag) {

        }

        @Override
        public void onJsonResponse(JSONObject result, int flag) {

            // Flags: 0 shop list, 2 created, 3 upload config, 5 courier detail, 6 deleted, 7
            // updated.
            switch (flag) {
                case 0:
                    // Parsed with Gson into the response bean; the list rows are appended after
                    // the synthetic entry below.
                    shopNameListResponse = new com.google.gson.Gson().fromJson(result.toString(), GetShopNameListResponse.class);
                    //防止多次执行
                    shopList.clear();
                    // ShopNameInfo is a non-static inner class, so an outer
                    // GetShopNameListResponse instance is needed to construct it.
                    allShopsItem = new GetShopNameListResponse().new ShopNameInfo();
                    // Id "0" matches submit's default when no shop is chosen, so picking "全部店铺"
                    // sends the same shop_id as leaving the field empty.
                    allShopsItem.shop_id = "0";
                    allShopsItem.shop_name = "全部店铺";
                    shopList.add(allShopsItem);
                    shopList.addAll(shopNameListResponse.data.rows);

                    break;

                case 2://创建配送员成功
                    // After a successful create, the cached picture folders are removed before the
                    // screen closes; cases 6 and 7 and the back paths repeat the same steps.
                    UIUtils.showToastSafe("创建配送员成功！");
                    FileUtils.deleteDir(CreateDeliveryActivity.this);
                    SmallFileUtils.deleteDir(CreateDeliveryActivity.this);
                    String picPath = null;
                    // Picks the external files dir when storage is mounted, otherwise internal
                    // storage, mirroring takePhoto's choice, so the folder cleared is the one
                    // camera shots were written to.
                    String sdCardExist = Environment.getExternalStorageState();
                    if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
                        picPath = getExternalFilesDir("").getPath() + "/MyPicture/";

                    } else {
                        picPath = getFilesDir().getPath() + "/MyPicture/";
                    }

                    clearDirectory(picPath);
                    finish();
                    break;
                case 3://获取配置信息
                    // Keeps the upload config fields from the response data.
                    PublicFormatBean2 upyunBean = new com.google.gson.Gson().fromJson(result.toString(), PublicFormatBean2.class);
                    uploadBucket = upyunBean.data.bucket;
                    formApiKey = upyunBean.data.form_api_key;
                    uploadOperator = upyunBean.data.operator;
                    uploadPassword = upyunBean.data.password;
                    break;
                case 5://获取配送员信息
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(result.toString(), PublicFormatBean2.class);
                    // The location is copied before fillForm fills the form from the same bean.
                    courierInfo = bean.data;

                    longitude = courierInfo.longitude;
                    latitude = courierInfo.latitude;
                    // fillForm can only show the shop name if the flag 0 response has already
                    // filled shopList, because both requests are sent together and may return in
                    // either order.
                    fillForm();
                    break;
                case 6:
                    UIUtils.showToastSafe("配送员删除成功！");
                    FileUtils.deleteDir(CreateDeliveryActivity.this);
                    SmallFileUtils.deleteDir(CreateDeliveryActivity.this);
                    String picPath1 = null;
                    String isExists = Environment.getExternalStorageState();
                    if (isExists.equals(Environment.MEDIA_MOUNTED)) {
                        picPath1 = getExternalFilesDir("").getPath() + "/MyPicture/";

                    } else {
                        picPath1 = getFilesDir().getPath() + "/MyPicture/";
                    }
                    clearDirectory(picPath1);
                    finish();
                    break;

                case 7://编辑成功，需要将缓存的图片删除。
                    UIUtils.showToastSafe("配送员信息修改成功！");
                    FileUtils.deleteDir(CreateDeliveryActivity.this);
                    SmallFileUtils.deleteDir(CreateDeliveryActivity.this);
                    String picPath2 = null;
                    String isExists1 = Environment.getExternalStorageState();
                    if (isExists1.equals(Environment.MEDIA_MOUNTED)) {
                        picPath2 = getExternalFilesDir("").getPath() + "/MyPicture/";

                    } else {
                        picPath2 = getFilesDir().getPath() + "/MyPicture/";
                    }
                    clearDirectory(picPath2);
                    finish();
                    break;
            }
        }

    };


    /**
     * Deletes the courier with the given id and reports back through flag 6. It is blocked only
     * when the flag is exactly "false", so an empty flag still lets the request go out.
     */
    private void deleteCourier(String field) {
        if (deleteAllowed.equals("false")) {
            UIUtils.showToastSafe("没有删除配送员的权限");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("id", field);
        params.put("url", HttpUrl.deletecourierUrl);
        // Every request's parameters are merged into requestParams, and later keys overwrite
        // earlier ones.
        requestParams.putAll(params);
        HashMap<String, String> finalMap = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap, HttpUrl.deletecourierUrl, httpCallback, 6, this);

    }

    /**
     * 清空目录
     *
     * @param filePath 要删除的文件的路径
     */
    public static void clearDirectory(String filePath) {

        // Deletes every file, recurses into each subfolder, then removes the folder itself.
        // Example: MyPicture holding a.jpg and sub/b.jpg loses a.jpg, then b.jpg and sub, then
        // MyPicture. A missing path or a plain file returns at once.
        File dir = new File(filePath);
        if (!(dir.exists() && dir.isDirectory()))// 判断是否是目录
            return;

        File[] files = dir.listFiles();

        for (File file : files) {

            if (file.isFile()) { //删除文件
                file.delete();
            } else if (file.isDirectory()) {  //递归删除目录中的子目录下

                clearDirectory(file.getPath());

            }

        }
        dir.delete();
    }

    /**
     * 隐藏dialog
     */
    private void dismissDialog(Dialog dialog) {
        // Null-checked so it can be called before the dialog was ever created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void dismissPermissionDialog() {
        // The rationale dialog only exists after showPermissionRationale has run, hence the null
        // check.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }


    /**
     * Accumulates the parameters of every request sent from this screen.
     */
    private Map<String, String> requestParams = new HashMap<>();


    /**
     * Must run before initView, which reads isCreate and updateAllowed set here.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        deleteAllowed = prefs.getString("is_couriermanage_delete", "");
        updateAllowed = prefs.getString("is_couriermanage_update", "");
        createAllowed = prefs.getString("is_couriermanage_create", "");
        isCreate = prefs.getBoolean("isCreateDelivery", true);
        userId = prefs.getString("user_id", "");
        shopList = new ArrayList<>();
        sexList = new ArrayList<>();

        // The list order fixes the picker rows: position 0 is "男", position 1 is "女".
        sexOptions = new String[]{"男", "女"};
        for (int i = 0; i < sexOptions.length; i++) {
            sexList.add(sexOptions[i]);
        }

        uploadPrefix = "/upload_files/image/";
        // Fired without waiting on each other; onJsonResponse handles each reply by its flag in
        // arrival order.
        fetchShopList();
        fetchUpyunInfo();
        // In edit mode the courier id comes from the launching intent's "id" extra.
        if (!isCreate) {
            courierId = getIntent().getStringExtra("id");
            fetchCourierInfo(courierId);
        }
    }

    /**
     * Requests the upload config, handled as flag 3.
     */
    private void fetchUpyunInfo() {
        Map<String, String> params = new HashMap<>();

        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getupyunUrl);
        requestParams.putAll(params);
        HashMap<String, String> finalMap = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap, HttpUrl.getupyunUrl, httpCallback, 3, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_create_delivery);
        ButterKnife.bind(this);

        // Create mode always shows the save menu. In edit mode the menu appears unless the update
        // flag equals "false" ignoring case, but submit still sends the update only when the flag
        // is exactly "true".
        if (isCreate) {
            mToolbar.setTitleText("新建配送员");
            mToolbar.setMenuText("保存");
        } else {
            if (!updateAllowed.equalsIgnoreCase("false")) {
                mToolbar.setMenuText("修改");
            }
            mToolbar.setTitleText("配送员详情");
        }

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Leaving through the toolbar back arrow clears the same cached picture folders as
                // a successful save.
                FileUtils.deleteDir(CreateDeliveryActivity.this);
                SmallFileUtils.deleteDir(CreateDeliveryActivity.this);
                String picPath = null;
                String sdCardExist = Environment.getExternalStorageState();
                if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
                    picPath = getExternalFilesDir("").getPath() + "/MyPicture/";

                } else {
                    picPath = getFilesDir().getPath() + "/MyPicture/";
                }

                clearDirectory(picPath);
                finish();
            }

            @Override
            public void onMenuClick() {
                // With a new photo, uploadPhoto runs first and its completion calls submit;
                // otherwise the existing head picture is kept in edit mode, or an empty pic is
                // sent on create.
                if (!TextUtils.isEmpty(photoName)) {
                    uploadPhoto();
                } else {
                    // Guards against saving before the courier detail has loaded.
                    if (!isCreate && courierInfo == null) {
                        return;
                    }
                    if (!isCreate && !TextUtils.isEmpty(courierInfo.head_picture)) {
                        picKey = courierInfo.head_picture;
                    } else
                        picKey = "";
                    // No picture was replaced, so there is nothing for the server to delete.
                    deleteImage = "";
                    submit();
                }
            }
        });
    }


    /**
     * Shows a confirmation dialog; the right button sends the delete for courierId and closes the
     * dialog, the left one only closes it.
     */
    private void showDeleteDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog centerDialog = DialogUtils.centerDialog2(CreateDeliveryActivity.this, view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_title.setText("云店宝提示您");
        tv_content.setText("您确定要删除该配送员吗？");

        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteCourier(courierId);
                centerDialog.dismiss();
            }
        });
        centerDialog.show();
    }

    /**
     * Handles the ButterKnife-bound rows and also the buttons of the photo and picker dialogs,
     * whose listeners are set to this activity.
     */
    @Override
    @OnClick({R.id.ll_create_delivery_select_shop, R.id.ll_create_delivery_select_sex, R.id.ll_create_delivery_photo, R.id.ll_edit_delivery_location, R.id.ll_delete_delivery})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_delete_delivery:
                showDeleteDialog();
                break;
            case R.id.ll_edit_delivery_location:
                // Opens the courier location screen with the courier's name and id and
                // courier_type "1".
                Intent intent1 = new Intent(CreateDeliveryActivity.this, CourierLocationActivity.class);
                intent1.putExtra("name", courierInfo.name);
                intent1.putExtra("id", courierInfo.id);
                intent1.putExtra("courier_type", "1");
                startActivity(intent1);
                break;
            case R.id.ll_create_delivery_photo:
                showPhotoDialog();
                break;

            case R.id.ll_create_delivery_select_sex:
                isSelectingShop = false;
                showSelectDialog();
                break;
            case R.id.ll_create_delivery_select_shop:
                // Ignored while shopList is still empty, which it is until the shop list response
                // arrives.
                if (shopList != null && shopList.size() > 0) {
                    isSelectingShop = true;
                    showSelectDialog();
                }
                break;
            case R.id.tv_photograph:
                // The camera needs both storage permissions and camera permission. When any is
                // missing, the rationale is shown and permissions are requested with code 21; the
                // result handler does not start the camera, so the user has to tap again.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                    takePhoto();
                    photoDialog.dismiss();
                } else {
                    showPermissionRationale();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 21);
                    photoDialog.dismiss();
                }

                break;

            case R.id.tv_map_depot:
                // The gallery needs only storage permissions; request code 1 is the gallery case
                // in onActivityResult.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickPhoto(1);
                    photoDialog.dismiss();
                } else {
                    showPermissionRationale();
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 21);
                    photoDialog.dismiss();
                }

                break;
            case R.id.tv_cancel:
                photoDialog.dismiss();
                break;

            case R.id.tv_confirm:
                // selectedName holds the name of the row last tapped in the current select dialog.
                selectDialog.cancel();
                // Nothing was tapped in this dialog, so the current text stays.
                if (selectedName == null) {
                    break;
                }
                if (isSelectingShop) {
                    tv_create_delivery_shop.setText(selectedName);
                } else {
                    tv_create_delivery_sex.setText(selectedName);
                }
                break;

            case R.id.tv_exit:
                selectDialog.cancel();
                break;

        }
    }

    /**
     * Fills the form from courierInfo. The password is left empty with only a hint, so submit
     * treats an empty password in edit mode as "keep the old one".
     */
    private void fillForm() {

        et_create_delivery_name.setText(courierInfo.name);
        et_create_delivery_app_name.setText(courierInfo.username);
        et_create_delivery_app_password.setHint("点击修改原密码");
        et_create_delivery_phone.setText(courierInfo.phone);
        et_create_delivery_age.setText(courierInfo.age);
        // The server sends "1" for male; any other value shows female.
        if (courierInfo.sex.equals("1")) {
            tv_create_delivery_sex.setText("男");
        } else {
            tv_create_delivery_sex.setText("女");
        }
        // Shows the name of the shop whose id matches, ignoring case; the last match wins, and
        // with no match the field stays empty, which makes submit send "0".
        for (int i = 0; i < shopList.size(); i++) {
            if (courierInfo.shop_id.equalsIgnoreCase(shopList.get(i).shop_id)) {
                tv_create_delivery_shop.setText(shopList.get(i).shop_name);
            }
        }
        ll_delivery_else.setVisibility(View.VISIBLE);
        tv_delivery_total.setText(courierInfo.total_num);
        tv_delivery_success.setText(courierInfo.successed_num);
        tv_delivery_failed.setText(courierInfo.failed_num);
        // The stored key is appended to a remote image base and loaded into the photo view with
        // Glide.
        if (!TextUtils.isEmpty(courierInfo.head_picture)) {
            com.bumptech.glide.Glide.with(this).load("http://img.example/" + courierInfo.head_picture).into(iv_create_delivery_photo);
        }
        // The delete row is hidden only for "false" ignoring case; any other value shows it.
        if (deleteAllowed.equalsIgnoreCase("false")) {
            ll_delete_delivery.setVisibility(View.GONE);
        } else {
            ll_delete_delivery.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载dialog
     */
    private void showLoading() {
        // Created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        loadingDialog.show();
    }

    /**
     * 提交数据
     */
    private void submit() {
        String name = et_create_delivery_name.getText().toString().trim();
        // This local username is the courier's app login and shadows the field; the account login
        // is read as this.username below.
        String username = et_create_delivery_app_name.getText().toString().trim();
        String password1 = et_create_delivery_app_password.getText().toString().trim();
        String phone = et_create_delivery_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToastSafe("配送员姓名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            UIUtils.showToastSafe("APP用户名不能为空！");
            return;
        }

        // 电话只在填写了密码时校验
        if (TextUtils.isEmpty(password1)) {
            if (isCreate) {
                UIUtils.showToastSafe("APP密码不能为空！");
                return;
            }
        } else if (TextUtils.isEmpty(phone)) {
            UIUtils.showToastSafe("配送员电话不能为空！");
            return;
        }


        String age = et_create_delivery_age.getText().toString().trim();
        // Sex is "1" when the field is empty or reads "男", otherwise "0".
        String sex = "0";
        if (TextUtils.isEmpty(tv_create_delivery_sex.getText().toString().trim())) {
            sex = "1";
        } else if (tv_create_delivery_sex.getText().toString().trim().equalsIgnoreCase("男")) {
            sex = "1";
        }

        // The shop id is found by matching the shown name against shopList, ignoring case; it
        // stays "0" if the field is empty or no name matches.
        String shopId = "0";
        if (TextUtils.isEmpty(tv_create_delivery_shop.getText().toString().trim())) {
            shopId = "0";
        } else {
            for (int i = 0; i < shopList.size(); i++) {
                if (tv_create_delivery_shop.getText().toString().trim().equalsIgnoreCase(shopList.get(i).shop_name)) {
                    shopId = shopList.get(i).shop_id;
                }
            }
        }


        if (isCreate) {
            // Creating requires the flag to be exactly "true"; an empty or missing flag is
            // refused.
            if (createAllowed.equals("true")) {
                Map<String, String> mapparams = new HashMap<>();
                mapparams.put("username", this.username);
                // Here password is the account password field, while new_password carries the
                // password typed for the courier.
                mapparams.put("password", password);
                mapparams.put("shop_id", shopId);
                mapparams.put("name", name);
                mapparams.put("user_name", username);
                mapparams.put("new_password", password1);
                mapparams.put("phone", phone);
                mapparams.put("pic", picKey);
                mapparams.put("age", age);
                mapparams.put("sex", sex);
                mapparams.put("url", HttpUrl.createcourierUrl);
                requestParams.putAll(mapparams);
                HashMap<String, String> finalMap = GetRequest2.old(mapparams);
                OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap, HttpUrl.createcourierUrl, httpCallback, 2, this);
            } else {
                UIUtils.showToastSafe("没有新建配送员的权限");
            }
        } else {
            if (updateAllowed.equals("true")) {
                Map<String, String> editmapparams = new HashMap<>();
                editmapparams.put("username", this.username);
                editmapparams.put("password", password);
                editmapparams.put("id", courierId);
                editmapparams.put("shop_id", shopId);
                editmapparams.put("name", name);
                editmapparams.put("user_name", username);
                editmapparams.put("new_password", password1);
                editmapparams.put("phone", phone);
                editmapparams.put("pic", picKey);
                editmapparams.put("age", age);
                editmapparams.put("sex", sex);
                // Non-empty only after a new photo replaced an existing head picture.
                editmapparams.put("delete_image", deleteImage);
                editmapparams.put("url", HttpUrl.updatecourierUrl);
                requestParams.putAll(editmapparams);
                HashMap<String, String> finalMap = GetRequest2.old(editmapparams);
                OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap, HttpUrl.updatecourierUrl, httpCallback, 7, this);
            } else {
                UIUtils.showToastSafe("没有修改配送员的权限");
            }

        }


    }

    /**
     * Requests one courier's details, handled as flag 5.
     */
    private void fetchCourierInfo(String field) {

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("id", field);
        params.put("url", HttpUrl.getcourierInfoUrl);
        requestParams.putAll(params);
        HashMap<String, String> finalMap = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap, HttpUrl.getcourierInfoUrl, httpCallback, 5, this);

    }

    /**
     * 上传照片
     */
    private void uploadPhoto() {
        showLoading();
        String path = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String dateString = format.format(new Date());
        String random = StringRandom.getRandomCharAndNum(19);
        // The key is a yyyyMMdd folder, a slash, the current millis and 19 random characters, so
        // two uploads on the same day still get different keys.
        uploadKey = dateString + "/" + System.currentTimeMillis() + random;

        UpProgressListener progressListener = new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Example: 512 of 2048 bytes written gives 512*100/2048 = 25, logged as "25%".
                long progress = (bytesWrite * 100) / contentLength;
                Log.e(CreateDeliveryActivity.class.getSimpleName(), progress + "%");
            }
        };

        UpCompleteListener completeListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    // Built from the same prefix and key passed to formUpload, so the pic sent to
                    // the server names the uploaded file.
                    picKey = uploadPrefix + uploadKey + ".jpg";
                    if (!isCreate) {
                        deleteImage = courierInfo.head_picture;
                    }
                    dismissDialog(loadingDialog);
                    submit();
                } else {
                    dismissDialog(loadingDialog);
                    UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                }
                Log.e("CreateDelivery", isSuccess + ":" + (result == null ? "" : result));
            }
        };

        // The source file path is built from FileUtils.getSDPATH, photoName and a .JPEG extension,
        // so it depends on photoName having been set by onActivityResult.
        path = FileUtils.getSDPATH(CreateDeliveryActivity.this) + photoName + ".JPEG";
        UploadEngine.getInstance().formUpload(uploadPrefix + uploadKey + ".jpg", path, completeListener, progressListener);
    }

    /**
     * Requests the shop names, handled as flag 0.
     */
    public void fetchShopList() {
        Map<String, String> params = new HashMap<>();
        params.put("username", this.username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        HashMap<String, String> finalMap = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap,
                HttpUrl.getshopnamelistUrl, httpCallback, 0, this);
    }


    /**
     * 创建选择图片dialog的布局
     */
    private View createPhotoDialogView() {
        // The three buttons report to this activity's onClick, which handles tv_photograph,
        // tv_map_depot and tv_cancel.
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
     * dialog选择图片
     */
    private void showPhotoDialog() {
        // The view and dialog are built on first use and reused afterwards.
        if (photoDialog == null) {
            if (photoView == null) {
                photoView = createPhotoDialogView();
            }
            photoDialog = DialogUtils.BottonDialog(CreateDeliveryActivity.this, photoView);
        }
        photoDialog.show();
    }

    /**
     * Creates MyPicture if needed, names the output file with the current millis plus .jpg, and
     * keeps its path in photoPath for the result with request code 80.
     */
    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer sb = new StringBuffer();

        if (isSdCardMounted()) {
            sb.append(getExternalFilesDir("").getPath() + "/MyPicture/");
        } else {
            sb.append(getFilesDir().getPath() + "/MyPicture/");
        }

        File filePath = new File(sb.toString());
        if (!filePath.exists()) {
            filePath.mkdirs();// 创建照片的存储目录
        }

        photoFile = new File(filePath, String.valueOf(System
                .currentTimeMillis()) + ".jpg");
        photoPath = photoFile.getPath();
        Uri imageUri;
        // From Android N a file URI passed to another app throws, so a FileProvider content URI
        // with read permission granted is used there; older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), photoFile);
            openCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(photoFile);
        }

        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(openCameraIntent, 80);
    }

    /**
     * Opens the system image picker with the given request code, or shows a toast when no app can
     * handle the pick.
     */
    public void pickPhoto(int code) {   //打开相册
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, code);
        } else {
            UIUtils.showToastSafe("您的手机暂不支持选择图片，请查看权限是否允许！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the previous photoName and preview unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data == null) {
                    return;
                }
                // The gallery returns a content URI that is turned into a file path before
                // resizing.
                Uri mImageCaptureUri = data.getData();

                if (mImageCaptureUri != null) {
                    try {
                        String real = ImageUtil.getRealPathFromURI(this, mImageCaptureUri);
                        Bitmap bitmap = Bimp.revitionImageSize(real);
                        // Strips the folder and extension: "/a/b/IMG_12.jpg" gives "IMG_12".
                        photoName = real.substring(real.lastIndexOf("/") + 1, real.lastIndexOf("."));
                        FileUtils.saveBitmap(bitmap, "" + photoName, this);
                        iv_create_delivery_photo.setImageBitmap(bitmap);

                    } catch (IOException e) {
                        UIUtils.showToastSafe("图片读取失败，请重试！");
                    }
                }
                break;
            case 80:

                try {
                    // 照片路径
                    Bitmap bitmap = Bimp.revitionImageSize(photoPath);
                    photoName = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.lastIndexOf("."));
                    FileUtils.saveBitmap(bitmap, "" + photoName, this);
                    iv_create_delivery_photo.setImageBitmap(bitmap);

                } catch (IOException e) {
                    UIUtils.showToastSafe("图片读取失败，请重试！");
                }

                break;

        }


    }


    /**
     * 显示选择店铺或则性别的dialog
     */
    public void showSelectDialog() {
        // A second tap while the picker is open does nothing.
        if (selectDialog != null && selectDialog.isShowing()) {
            return;
        }
        selectedName = null;
        // A fresh view and adapter are built each time, over shopList or sexList according to
        // isSelectingShop.
        View view = View.inflate(this, R.layout.dialog_select_diliveryman, null);
        listView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView cancel = (TextView) view.findViewById(R.id.tv_exit);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView dialog_name = (TextView) view.findViewById(R.id.tv_dialog_name);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        if (isSelectingShop) {
            dialog_name.setText("选择店铺");
            adapter = new ShopAdapter(shopList);

        } else {
            dialog_name.setText("选择性别");
            adapter = new ShopAdapter(sexList);
        }

        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);


        selectDialog = DialogUtils.BottonDialog(this, view);
        selectDialog.show();
    }

    /**
     * dialog列表适配器
     */

    public class ShopAdapter extends BaseListAdapter {

        /**
         * Holds the shop at the row being bound; it is only meaningful inside getView.
         */
        private GetShopNameListResponse.ShopNameInfo selectedShop;

        /**
         * Reuses the row view and its ViewHolder when one is recycled. Every bound row starts with
         * the unselected icon, and onItemClick marks the chosen one.
         */
        @Override
        @SuppressLint("NewApi")
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            View view;

            if (isSelectingShop) {
                selectedShop = shopList.get(position);
            }

            if (convertView == null) {
                view = View.inflate(CreateDeliveryActivity.this, R.layout.item_select_diliveryman, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tv_diliveryman_name);
                holder.borderView = (ImageView) view.findViewById(R.id.tv_select_border);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }


            if (isSelectingShop) {
                holder.nameView.setText(selectedShop.shop_name);
            } else {
                holder.nameView.setText(sexList.get(position));
            }

            holder.borderView.setBackgroundResource(R.mipmap.select);
            // Records the adapter position on the holder so onItemClick can match rows by
            // position.
            holder.position = position;

            return view;
        }

        /**
         * Passes the list through to BaseListAdapter.
         */
        public ShopAdapter(Collection<?> mDatas) {
            super(mDatas);
        }

    }

    /**
     * Row view cache; position is the adapter position the row currently shows.
     */
    public class ViewHolder {
        TextView nameView;
        ImageView borderView;
        private int position;
    }

    /**
     * Walks only the visible rows and matches by holder.position, because child indexes start at
     * the first visible row. Example: with position 3 at the top, tapping position 5 hits child 2.
     * The matched row gets the selected icon and its text becomes selectedName; the others are
     * reset.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int index;
        for (index = 0; index < listView.getChildCount(); index++) {
            ViewHolder holder = null;
            View item = listView.getChildAt(index);
            holder = (ViewHolder) item.getTag();
            if (holder.position == position) {
                ((ImageView) item.findViewById(R.id.tv_select_border)).setBackgroundResource(R.mipmap.selected);
                TextView name = (TextView) item.findViewById(R.id.tv_diliveryman_name);
                selectedName = name.getText().toString().trim();
            } else {
                ((ImageView) item.findViewById(R.id.tv_select_border)).setBackgroundResource(R.mipmap.select);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press (repeat count 0), clears the cached picture folders and
        // finishes; the event still goes to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            FileUtils.deleteDir(CreateDeliveryActivity.this);
            SmallFileUtils.deleteDir(CreateDeliveryActivity.this);
            String picPath = null;
            String sdCardExist = Environment.getExternalStorageState();
            if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
                picPath = getExternalFilesDir("").getPath() + "/MyPicture/";

            } else {
                picPath = getFilesDir().getPath() + "/MyPicture/";
            }

            clearDirectory(picPath);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测权限
     */
    private boolean allGranted(int[] rePer) {
        // An empty result array returns true, so a request that comes back with no results shows
        // no settings prompt.
        for (int re : rePer) {
            if (re != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED.
     */
    public static boolean isSdCardMounted() {
        String sdCardExist = Environment.getExternalStorageState();
        return sdCardExist.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 显示提示
     */
    private void showPermissionRationale() {
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        TextView title = (TextView) view.findViewById(R.id.tv_info);
        TextView info = (TextView) view.findViewById(R.id.tv_des);

        String name = getString(R.string.app_name);
        title.setText("请允许" + name + "使用“相机、存储”权限");
        info.setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");

        // Shown at the top and not cancelable; onRequestPermissionsResult dismisses it.
        permissionDialog = DialogUtils.topDialog(CreateDeliveryActivity.this, view);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    /**
     * 提示用户去应用设置界面手动开启权限
     */
    private void showUnknownSourcesDialog() {
        // Shown after a denial: "取消" finishes the activity and "设置" opens this app's settings
        // page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        // 拒绝, 关闭当前页面
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void openAppSettings() {
        // Opens this app's details page in system settings, and shows a toast when the device
        // cannot start that screen.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));

            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The rationale is dismissed for any result, before the request code is checked.
        dismissPermissionDialog();
        if (requestCode == 21) {
            if (!allGranted(grantResults)) {
                showUnknownSourcesDialog();
                permissionGranted = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}

/*
 * Lets a store edit its ordering display settings: up to five shop images, the image size used on
 * the menu, how a dish's detail opens, and whether sales counts show. Startup loads the current
 * settings and the upload settings over HTTP, and both replies arrive in one callback that
 * switches on a flag: 0 for load, 3 for upload settings, 7 for save. The shopImages array holds
 * the state of each slot, and taps, long presses, camera results and gallery results all edit it.
 * serverImages keeps the loaded names, so a slot can be told apart as an existing server image or
 * a new local file. Saving uploads the new local files one at a time, then submits the joined
 * names and the three codes read back from the labels.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velnora.zhipuzi.seller.widget.MessageDialog;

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
 * Screen with five image slots and three option rows. It is its own long-click listener and routes
 * clicks from the bound views and the photo dialog into one onClick switch.
 */
public class ZhengcanShowActivity extends BaseActivity implements View.OnLongClickListener {

    private static String TAG = "ZhengcanShowActivity";
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_waimai_num)
    TextView mTvWaimaiNum;
    @BindView(R.id.tv_diannei_num)
    TextView mTvDianneiNum;
    @BindView(R.id.tv_goodsale)
    TextView mTvGoodsale;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.iv_shop_image1)
    ImageView mIvShopImage1;
    @BindView(R.id.btn_shopimage1)
    ImageView mBtnShopimage1;
    @BindView(R.id.iv_shop_image2)
    ImageView mIvShopImage2;
    @BindView(R.id.btn_shopimage2)
    ImageView mBtnShopimage2;
    @BindView(R.id.iv_shop_image3)
    ImageView mIvShopImage3;
    @BindView(R.id.btn_shopimage3)
    ImageView mBtnShopimage3;
    @BindView(R.id.iv_shop_image4)
    ImageView mIvShopImage4;
    @BindView(R.id.btn_shopimage4)
    ImageView mBtnShopimage4;
    @BindView(R.id.iv_shop_image5)
    ImageView mIvShopImage5;
    @BindView(R.id.btn_shopimage5)
    ImageView mBtnShopimage5;
    @BindView(R.id.ll_choose_style)
    LinearLayout mLlChooseStyle;
    @BindView(R.id.ll_detail_style)
    LinearLayout mLlDetailStyle;
    @BindView(R.id.ll_sale)
    LinearLayout mLlSale;
    /**
     * Credentials read from preferences in initData and sent only with the upload-settings
     * request.
     */
    private String userName;
    private String loginPassword;
    /**
     * Shop id taken from the launching intent and sent with both the load request and the save
     * request.
     */
    private String shopId;
    /**
     * Slot i of the layout is entry i in each of these two lists. initView fills them in order 1
     * to 5, and every index from 0 to 4 used below relies on that order.
     */
    private List<ImageView> iv_shopimages = new ArrayList<>();//用于图片展示
    private List<ImageView> btn_shopimages = new ArrayList<>();//删除按钮
    /**
     * Next slot that uploadNextImage will examine. initData sets it to 0; the upload chain
     * advances it and does not reset it. After a failed upload it stays on the failed slot, so
     * tapping save again resumes at that slot.
     */
    private int uploadIndex;
    /**
     * Slot the user last tapped, long-pressed or cleared. The camera and gallery results write
     * into this slot.
     */
    private int selectedIndex = 0;
    //用于存放去除空位后的图片名
    private String[] compactImages = new String[5];
    //用于存放实际图片的名字和要上传图片的名字
    private String[] shopImages = new String[5];//图片名
    private String shopImageList;//接口获取到的图片
    /**
     * Split from shopImageList by refreshServerImages. When the server returned no images, it is a
     * one-element array holding the text "null". Callers test for that marker before matching, and
     * its length of 1 keeps index checks above 0 from passing.
     */
    private String[] serverImages;//接口获取到的图片分割为数组
    /**
     * Scratch flag for the name-matching loops. Each user sets it to true on a match and resets it
     * to false right after use.
     */
    private Boolean matchFlag = false;//标志位:默认不相同
    /**
     * Prefix joined directly to a stored image name to build the URL Picasso loads.
     */
    private String imageHost = "http://img.example";
    /**
     * Names of server images the user has cleared or replaced, each followed by ";".
     * submitShowSettings removes the last semicolon.
     */
    private String removedImages = "";//需要修改的原图片
    private String imageName;
    /**
     * Collects the parameters of every request this screen sends. putAll overwrites keys such as
     * shop_id on each call.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private SharedPreferences prefs;
    /**
     * These three are set by the option dialogs (1 or 2, and 1 to 3 for choose_style). The save
     * request instead reads the matching labels, so only the label text reaches the server.
     */
    private int detailStyle = 0;//1:"弹框展示", 2:"新页面"
    private int saleStyle = 0;//1:"不显示", 2:"显示"
    private int choose_style = 0;//1:"小图显示", 2:"中图显示" ，3:"大图显示"
    private Dialog chooseStyleDialog;
    private Dialog detailStyleDialog;
    private Dialog saleDialog;
    private ProgressDialog progressDialog;
    private MessageDialog loadingDialog;
    /**
     * Permission names listed as an array. The requests in onClick build their own arrays instead
     * of using this one.
     */
    protected String[] needPermissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Starts true and is set to false only when a request with code 20 comes back with any
     * permission refused.
     */
    private boolean permissionGranted = true;

    /**
     * Shared handler for the three requests. Every path closes loadingDialog if it is showing.
     * onStart also closes progressDialog. onRetry additionally opens the login screen.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            dismissDialog(progressDialog);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject body, int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry callback sends the user to log in again. This screen stays in the back stack
            // behind the login screen.
            Intent intent = new Intent(ZhengcanShowActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onObjectFailure(Object body, int flag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject body, int flag) {

            // The flag is the last number passed to excuteOnUiThread: 0 from loadShowSettings, 3
            // from requestUpyunConfig, 7 from submitShowSettings.
            switch (flag) {
                case 0:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Maps each server code to its label. showtype "1"/"2"/"3" gives
                    // small/medium/large, food_showtype "0"/"1" gives popup/new page, and
                    // showsales "0"/"1" gives hidden/shown. An unknown code leaves the label as
                    // the layout set it. The image names are stored first because
                    // refreshServerImages reads shopImageList.
                    Gson gson = new Gson();
                    PublicFormatBean2 gsonBean = gson.fromJson(body.toString(), PublicFormatBean2.class);
                    /*设置图片从接口获取到图片名*/
                    shopImageList = gsonBean.data.shopimage;
                    /*点餐展示方式*/
                    if ("1".equals(gsonBean.data.showtype)) {
                        mTvWaimaiNum.setText("小图显示");
                    } else if ("2".equals(gsonBean.data.showtype)) {
                        mTvWaimaiNum.setText("中图显示");
                    } else if ("3".equals(gsonBean.data.showtype)) {
                        mTvWaimaiNum.setText("大图显示");
                    }
                    /*点内展示方式*/
                    if ("0".equals(gsonBean.data.food_showtype)) {
                        mTvDianneiNum.setText("弹框展示");
                    } else if ("1".equals(gsonBean.data.food_showtype)) {
                        mTvDianneiNum.setText("新页面");
                    }
                    /*销量显示方式*/
                    if ("0".equals(gsonBean.data.showsales)) {
                        mTvGoodsale.setText("不显示");
                    } else if ("1".equals(gsonBean.data.showsales)) {
                        mTvGoodsale.setText("显示");
                    }
                    /*刷新图片*/
                    refreshServerImages();
                    break;
                // The save succeeded. The "goodsrefresh" preference is set so other screens
                // reading it can reload. The temporary picture folders are then cleared the same
                // way the back paths clear them, and the screen closes.
                case 7:
                    UIUtils.showToastSafe("店铺图片已更新");
                    prefs.edit().putBoolean("goodsrefresh", true).apply();
                    FileUtils.deleteDir(ZhengcanShowActivity.this);
                    SmallFileUtils.deleteDir(ZhengcanShowActivity.this);
                    deletePictureDir(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
                    finish();
                    break;
                // Stores the upload account values returned by the server in the four fields
                // declared near uploadNextImage.
                case 3:
                    PublicFormatBean2 info = new Gson().fromJson(body.toString(), PublicFormatBean2.class);
                    bucket = info.data.bucket;
                    formApiKey = info.data.form_api_key;
                    operator = info.data.operator;
                    upyunPassword = info.data.password;
                    break;
            }
        }
    };
    /**
     * The save button starts the upload chain. uploadNextImage calls submitShowSettings itself
     * once every slot has been handled.
     */
    private void saveSettings() {
        uploadNextImage();
    }
    /**
     * Deletes a directory tree depth-first: files first, then subdirectories by recursion, then
     * the directory itself. A path that does not exist or is not a directory is ignored.
     */
    public static void deletePictureDir(String dir_path) {
        File dir_file = new File(dir_path);  //输入要删除的文件夹的路径
        if (dir_file.exists() && dir_file.isDirectory()) {
            // listFiles can return null when the directory cannot be read, and iterating over it
            // would then throw.
            for (File file : dir_file.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deletePictureDir(file.getPath());  //递规的方式删除文件夹
                }
            }
            // The delete happens after the loop because a directory must be empty before it can be
            // removed.
            dir_file.delete();  //删除目录本身
        }
    }
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Closes the permission tips dialog opened in onClick. It is called at the start of every
     * permission result.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Asks the server for the upload account. The reply comes back as flag 3 and fills bucket,
     * formApiKey, operator and upyunPassword.
     */
    private void requestUpyunConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", loginPassword);
        params.put("url", HttpUrl.getupyunUrl);
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getupyunUrl, requestCallback, 3, this);
    }

    /**
     * True when the shared external storage is mounted. Callers then choose the app's external
     * files directory over its internal one.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Views of the bottom sheet used to pick camera, gallery or cancel. They are built once and
     * reused.
     */
    private View photoDialogView;
    private View photographView;
    private View mapDepotView;
    private View cancelView;
    private Dialog photoDialog;

    /**
     * Inflates the photo sheet and points all three entries at this activity, so their taps reach
     * onClick under tv_photograph, tv_map_depot and tv_cancel.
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
     * Each of the three option dialogs first dismisses an existing instance, builds its view only
     * the first time, and then shows the cached dialog. The check marks change only when a row is
     * tapped; nothing here sets them from the loaded label.
     */
    private void showChooseStyleDialog() {
        if (this.chooseStyleDialog != null) {
            this.chooseStyleDialog.dismiss();
        }
        // Choosing a row sets choose_style and the label together. The label is what
        // submitShowSettings reads, so changing only the field would not change the saved value.
        if (this.chooseStyleDialog == null) {
            View view = View.inflate(this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = view.findViewById(R.id.img_select_2);
            ImageView img_3 = view.findViewById(R.id.img_3);
            TextView tv_two = view.findViewById(R.id.tv_two);
            TextView tv_one = view.findViewById(R.id.tv_one);
            TextView tv_three = view.findViewById(R.id.tv_three);
            TextView tv_header = view.findViewById(R.id.tv_header);
            tv_header.setText("选择展示风格");
            tv_one.setText("小图显示");
            tv_two.setText("中图显示");
            tv_three.setText("大图显示");
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choose_style = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);

                    mTvWaimaiNum.setText("小图显示");

                    chooseStyleDialog.dismiss();
                }
            });
            //中图
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choose_style = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    mTvWaimaiNum.setText("中图显示");
                    chooseStyleDialog.dismiss();
                }
            });
            //大图
            view.findViewById(com.velnora.zhipuzi.seller.R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(com.velnora.zhipuzi.seller.R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choose_style = 3;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    mTvWaimaiNum.setText("大图显示");
                    chooseStyleDialog.dismiss();
                }
            });
            chooseStyleDialog = DialogUtils.BottonDialog(this, view);
        }
        chooseStyleDialog.show();
    }

    /**
     * Two-row version for the dish detail style. A tap sets detailStyle to 1 or 2, but the saved
     * code comes from the label: "弹框展示" sends 0 and anything else sends 1.
     */
    private void showDetailStyleDialog() {
        if (this.detailStyleDialog != null) {
            this.detailStyleDialog.dismiss();
        }
        if (this.detailStyleDialog == null) {
            View view = View.inflate(this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = view.findViewById(R.id.img_select_2);
            TextView tv_two = view.findViewById(R.id.tv_two);
            TextView tv_one = view.findViewById(R.id.tv_one);
            TextView tv_header = view.findViewById(R.id.tv_header);
            tv_header.setText("选择详情展示风格");
            tv_one.setText("弹框展示");
            tv_two.setText("新页面");
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    detailStyle = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);

                    mTvDianneiNum.setText("弹框展示");

                    detailStyleDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    detailStyle = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    mTvDianneiNum.setText("新页面");
                    detailStyleDialog.dismiss();
                }
            });
            detailStyleDialog = DialogUtils.BottonDialog(this, view);
        }
        detailStyleDialog.show();
    }

    /**
     * Creates the progress dialog once and shows it on every call. uploadNextImage calls this at
     * each step, so it stays up during the whole upload chain.
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        progressDialog.show();
    }

    /**
     * Blocking dialog with no cancel by touch: one button closes the screen and the other opens
     * this app's system settings page.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        }).setCancelable(false).show();
    }

    /**
     * Reuses the sheet view from initView and creates the dialog on first use only.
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
     * Two-row version for showing sales. "不显示" later sends showsales 0, and any other label sends
     * 1.
     */
    private void showSaleDialog() {
        if (this.saleDialog != null) {
            this.saleDialog.dismiss();
        }
        if (this.saleDialog == null) {
            View view = View.inflate(this, R.layout.dialog_select_box, null);
            ImageView img_select_1 = view.findViewById(R.id.img_select_1);
            ImageView img_select_2 = view.findViewById(R.id.img_select_2);
            TextView tv_two = view.findViewById(R.id.tv_two);
            TextView tv_one = view.findViewById(R.id.tv_one);
            TextView tv_header = view.findViewById(R.id.tv_header);
            tv_header.setText("选择是否显示");
            tv_one.setText("不显示");
            tv_two.setText("显示");
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saleStyle = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);

                    mTvGoodsale.setText("不显示");

                    saleDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saleStyle = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);

                    mTvGoodsale.setText("显示");
                    saleDialog.dismiss();
                }
            });
            saleDialog = DialogUtils.BottonDialog(this, view);
        }
        saleDialog.show();
    }

    /**
     * uploadPath is the dated random key of the upload currently in flight, and uploadDir is the
     * fixed remote folder set in initData.
     */
    private String uploadPath;
    private String uploadDir;
    private Dialog permissionDialog;


    /**
     * Shown at the top of the screen while the system permission prompt is up, explaining why
     * camera and storage are needed. It cannot be cancelled by the user;
     * onRequestPermissionsResult closes it.
     */
    private void showPermissionTipsDialog() {
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tv_info = view.findViewById(R.id.tv_info);
        TextView tv_des = view.findViewById(R.id.tv_des);
        tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
        tv_des.setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");
        permissionDialog = DialogUtils.topDialog(this, view);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    /**
     * Opens the system details page for this package. Any exception from startActivity, such as no
     * activity handling the action, ends in a toast asking the user to change permissions by hand.
     */
    private void openAppSettings() {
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
     * Returns true only if every result is granted, so an empty array, as delivered when a request
     * is interrupted, also counts as granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Redraws the slots after a delete. Empty entries are squeezed out so images fill the first
     * slots in order, then each shown image is loaded from the server or from the local picture
     * folder. The add icon goes on the first free slot.
     */
    private void refreshImageViews() {
        // All slots and delete buttons are hidden first. The buttons stay hidden afterwards, so a
        // long press is needed again to delete.
        for (int i = 0; i < 5; i++) {
            iv_shopimages.get(i).setVisibility(View.GONE);
            btn_shopimages.get(i).setVisibility(View.GONE);
            compactImages[i] = "";
        }

        // j counts the non-empty names copied so far. Example: shopImages ["a","","b","",""]
        // becomes compactImages ["a","b","","",""].
        int j = 0;
        for (int i = 0; i < shopImages.length; i++) {
            if (!TextUtils.isEmpty(shopImages[i])) {
                compactImages[j] = shopImages[i];

                j++;
            }
        }
        // Reset after each shown image so a match for one slot does not carry into the next.
        Boolean matchFlagPicture = false;

        int showflag = 0;
        // Copies the compacted order back into shopImages, so slot indexes change after a delete.
        // With the example above, "b" moves from slot 2 to slot 1.
        for (int i = 0; i < compactImages.length; i++) {
            shopImages[i] = compactImages[i];
            if (!TextUtils.isEmpty(shopImages[i])) {//当前位置上有图片
                // The "null" marker means there were no server images, so every name is treated as
                // a local file.
                if (!serverImages[0].equalsIgnoreCase("null")) {
                    for (int s = 0; s < serverImages.length; s++) {
                        if (shopImages[i].equalsIgnoreCase(serverImages[s])) {
                            matchFlagPicture = true;
                        }
                    }
                }
                //将位置为 i 的图片展示出来
                if (matchFlagPicture) {
                    // Names that match a server entry are loaded from the remote host.
                    iv_shopimages.get(i).setVisibility(View.VISIBLE);
                    Picasso.with(this).load(imageHost + shopImages[i])
                            .error(R.mipmap.pic_goods_image)
                            .into(iv_shopimages.get(i));
                    matchFlagPicture = false;//这里需要重置matchFlag的值为false
                } else {
                    // Any other name is a picture saved by FileUtils.saveBitmap in
                    // onActivityResult and is read from the local folder with the ".JPEG" suffix.
                    iv_shopimages.get(i).setVisibility(View.VISIBLE);
                    Picasso.with(ZhengcanShowActivity.this).load("file://" + FileUtils.getSDPATH(this) + shopImages[i] + ".JPEG")
                            .error(R.mipmap.pic_goods_image)
                            .into(iv_shopimages.get(i));

                }
                // showflag ends as the number of filled slots, which is also the index of the
                // first empty slot after compaction.
                showflag++;
            }
        }
        // With all five slots filled there is no room for the add icon. Example: two images give
        // showflag 2, so slot index 2 shows the add icon.
        if (showflag < 5) {
            //在最后一张图片之后显示添加图片的位置
            iv_shopimages.get(showflag).setVisibility(View.VISIBLE);
            iv_shopimages.get(showflag).setImageResource(R.mipmap.icon_addpic_unfocused);
        }
    }

    /**
     * Builds the save request from the slots and the labels and sends it with flag 7. It runs
     * after uploadNextImage has replaced every new local name with its remote path, so the joined
     * string holds server names and upload paths only.
     */
    private void submitShowSettings() {
        //最终图片字符
        String shopimages_after = "";

        //列队方式
        for (int i = 0; i < shopImages.length; i++) {
            if (!TextUtils.isEmpty(shopImages[i])) {
                // Joins the names with a trailing separator, then the step below removes the last
                // ";". Example: slots "a","","b" give "a;b;" and then "a;b". All empty slots give
                // an empty string.
                shopimages_after = shopimages_after + shopImages[i] + ";";
            }
        }

        if (!TextUtils.isEmpty(shopimages_after)) {
            shopimages_after = shopimages_after.substring(0, shopimages_after.length() - 1);
        }
        //去掉移除的原图片末尾的分号
        if (!TextUtils.isEmpty(removedImages)) {
            // removedImages keeps its trimmed value as a field, so a second save trims one more
            // character from it.
            removedImages = removedImages.substring(0, removedImages.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("shopimage", shopimages_after);
        // The label text decides each code. Any text other than the first two choices, including a
        // label the load never set, sends showtype "3". The same else-default applies to the next
        // two codes. Example: labels 中图显示, 新页面 and 不显示 send showtype 2, food_showtype 1 and
        // showsales 0.
        if ("小图显示".equalsIgnoreCase(mTvWaimaiNum.getText().toString().trim())) {
            params.put("showtype", "1");//1 小图显示，2 中图显示，3 大图显示
        } else if ("中图显示".equalsIgnoreCase(mTvWaimaiNum.getText().toString().trim())) {
            params.put("showtype", "2");
        } else {
            params.put("showtype", "3");
        }
        if ("弹框展示".equalsIgnoreCase(mTvDianneiNum.getText().toString().trim())) {
            params.put("food_showtype", "0"); //0 弹框展示、 1 新页面
        } else {
            params.put("food_showtype", "1");
        }
        if ("不显示".equalsIgnoreCase(mTvGoodsale.getText().toString().trim())) {
            params.put("showsales", "0"); //0 不显示、 1 显示
        } else {
            params.put("showsales", "1");
        }
        requestParams.putAll(params);
        HashMap<String, String> finalMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap, HttpUrl.setdinnershow, requestCallback, 7, this);
    }

    /**
     * Shows the blocking "loading" dialog and requests the current settings. The reply is handled
     * under flag 0, which fills the labels and the slots.
     */
    private void loadShowSettings() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        HashMap<String, String> finalMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap, HttpUrl.getdinnershow, requestCallback, 0, this);
    }


    /**
     * Upload account fields, filled when the flag 3 reply arrives.
     */
    private String bucket;
    private String formApiKey;
    private String operator;
    private String upyunPassword;

    /**
     * Walks the slots from uploadIndex to the end one at a time. An empty slot or a slot holding a
     * server name is skipped by calling this method again at once. A new local file is uploaded,
     * and the next step runs only from the upload's completion listener, so at most one upload is
     * in flight. When uploadIndex reaches 5, the settings are submitted.
     */
    private void uploadNextImage() {
        showLoadingDialog();
        Boolean matchFlagPicture = false;
        // The end condition: all five slots have been handled, so the upload part is done.
        if (uploadIndex < shopImages.length) {
            if (!TextUtils.isEmpty(shopImages[uploadIndex])) {//当前位置有图片
                //判断现在位置的图片名字是否在原图名字中
                if (!serverImages[0].equalsIgnoreCase("null")) {
                    for (int z = 0; z < serverImages.length; z++) {
                        if (shopImages[uploadIndex].equalsIgnoreCase(serverImages[z])) {
                            matchFlagPicture = true;
                        }
                    }
                }
                //如果当前位置的图片找不到对应原图
                if (!matchFlagPicture) {
                    // Builds a new remote key: the date folder, then the current milliseconds,
                    // then 19 random characters. The full upload path is uploadDir + that key +
                    // ".jpg", for example "/upload_files/image/" + "<yyyyMMdd>/<millis><19 chars>"
                    // + ".jpg".
                    String format = "yyyyMMdd";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
                    Date date = new Date();

                    String randomData = StringRandom.getRandomCharAndNum(19);
                    // Stored in a field that the completion listener reads later. This works
                    // because the next key is only built after this upload completes.
                    uploadPath = simpleDateFormat.format(date) + "/" + System.currentTimeMillis() + randomData;
                    UpProgressListener upProgressListener = new UpProgressListener() {
                        @Override
                        public void onRequestProgress(long bytesWrite, long contentLength) {
                            // Logs the percentage of bytes sent. For example, 512 bytes written of
                            // 2048 logs "25%".
                            Log.e("EditShopImageActivity", (100 * bytesWrite) / contentLength + "%");
                        }
                    };
                    UpCompleteListener upCompleteListener = new UpCompleteListener() {
                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            if (isSuccess) {
                                // On success the local name in this slot is replaced by its remote
                                // path, so submitShowSettings sends the path and a later save step
                                // would treat the slot like any other non-empty entry.
                                shopImages[uploadIndex] = uploadDir + uploadPath + ".jpg";
                                if (uploadIndex < shopImages.length) {
                                    uploadIndex++;
                                    uploadNextImage();
                                }
                            } else {
                                // On failure the chain stops here: the progress dialog closes,
                                // uploadIndex stays on this slot, and nothing is submitted.
                                dismissDialog(progressDialog);
                                UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                            }
                            Log.e("EditShopImageActivity", isSuccess + ":" + (result == null ? "" : result));
                        }
                    };
                    // The local file is the one saved by onActivityResult under
                    // FileUtils.getSDPATH with the ".JPEG" suffix. The remote key uses ".jpg".
                    UploadEngine.getInstance().formUpload(uploadDir + uploadPath + ".jpg", FileUtils.getSDPATH(this) + shopImages[uploadIndex] + ".JPEG", upCompleteListener, upProgressListener);
                } else {
                    // This slot already holds a server image, so there is nothing to upload for
                    // it.
                    uploadIndex = uploadIndex + 1;
                    uploadNextImage();
                }
            } else {
                uploadIndex = uploadIndex + 1;
                uploadNextImage();
            }
        } else {
            // Every slot has been handled, so the progress dialog closes before the save request
            // starts.
            dismissDialog(progressDialog);
            submitShowSettings();
        }
    }

    /**
     * Reads the stored login, the shop id and the upload folder, then fires the settings request
     * and the upload account request. Each reply is handled independently by its flag.
     */
    @Override
    public void initData() {
        uploadIndex = 0;
        prefs = BaseApplication.getPrefs();
        userName = prefs.getString("username", "");
        loginPassword = prefs.getString("password", "");
        shopId = getIntent().getStringExtra("shopId");

        // Remote folder prefix for every uploaded image. The date folder from uploadNextImage is
        // appended directly to it.
        uploadDir = "/upload_files/image/";
        loadShowSettings();
        requestUpyunConfig();
    }

    /**
     * Binds the views, wires the toolbar back button to the same cleanup as the key back path, and
     * registers click and long-click handlers on the slots. All slots and delete buttons start
     * hidden until the load reply shows the needed ones.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_zc_show);
        ButterKnife.bind(this);
        photoDialogView = createPhotoDialogView();
        mToolbar.setTitleText("显示设置");
        // Back from the toolbar deletes the local picture copies made during editing before
        // closing, the same cleanup used by the back key and after a successful save.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                FileUtils.deleteDir(ZhengcanShowActivity.this);
                SmallFileUtils.deleteDir(ZhengcanShowActivity.this);
                deletePictureDir(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // List order must match slot order 1 to 5; every index-based lookup in this class depends
        // on it.
        iv_shopimages.add(mIvShopImage1);
        iv_shopimages.add(mIvShopImage2);
        iv_shopimages.add(mIvShopImage3);
        iv_shopimages.add(mIvShopImage4);
        iv_shopimages.add(mIvShopImage5);

        btn_shopimages.add(mBtnShopimage1);
        btn_shopimages.add(mBtnShopimage2);
        btn_shopimages.add(mBtnShopimage3);
        btn_shopimages.add(mBtnShopimage4);
        btn_shopimages.add(mBtnShopimage5);


        for (int i = 0; i < iv_shopimages.size(); i++) {
            iv_shopimages.get(i).setOnClickListener(this);
            iv_shopimages.get(i).setOnLongClickListener(this);
            iv_shopimages.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < btn_shopimages.size(); i++) {
            btn_shopimages.get(i).setVisibility(View.GONE);
            btn_shopimages.get(i).setOnClickListener(this);
        }
    }

    /**
     * Handles the camera (80) and gallery (1) results. Both save a reduced bitmap under the file's
     * base name, record any server image being replaced in removedImages, put the new name in the
     * selected slot and reveal the next slot. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 80://拍照
                try {
                    // photoPath was set by takePhoto before the camera started; the camera wrote
                    // the picture to that file.
                    Bitmap bitmap = Bimp.revitionImageSize(photoPath);
                    //获得图片名
                    imageName = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.lastIndexOf("."));
                    // Saved under the base name so that refreshImageViews and uploadNextImage can
                    // later read it back as getSDPATH + name + ".JPEG".
                    FileUtils.saveBitmap(bitmap, "" + imageName, this);
                    //位置i有图片
                    //如果当前点击的图片位置有原始图片，则移除一张原图
                    if (selectedIndex <= serverImages.length - 1) {
                        // Only slots the server had filled are checked, and the "null" marker is
                        // excluded. If the old name in this slot is one of the server names, it is
                        // added to removedImages before being overwritten.
                        if (!TextUtils.isEmpty(serverImages[selectedIndex])) {
                            if (!TextUtils.equals(serverImages[0], "null")) {
                                //判断修改之前的图片是否为原始图片
                                for (int w = 0; w < serverImages.length; w++) {
                                    if (TextUtils.equals(shopImages[selectedIndex], serverImages[w])) {
                                        matchFlag = true;
                                    }
                                }

                                if (matchFlag) {
                                    removedImages = removedImages + shopImages[selectedIndex] + ";";
                                    matchFlag = false;
                                }
                            }
                        }
                    }
                    //保存图片
                    shopImages[selectedIndex] = imageName;
                    // The slot is not compacted here, unlike after a delete. Revealing the next
                    // view offers one more free slot; slot 4 has no next slot.
                    iv_shopimages.get(selectedIndex).setImageBitmap(bitmap);
                    if (selectedIndex < 4) {
                        iv_shopimages.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "photo read or save failed", e);
                    UIUtils.showToastSafe("图片读取失败，请重试");
                }
                break;
            case 1://相册选图
                // A cancelled picker can return OK with no data.
                if (data == null) return;
                // The URI may be a file URI or a content URI; ImageUtil turns it into a file path
                // for Bimp.
                Uri originalUri = resolveImageUri(data);
                if (originalUri.equals(null)) return;
                try {
                    String photo_path = ImageUtil.getRealPathFromURI(this, originalUri);
                    Bitmap bitmap = Bimp.revitionImageSize(photo_path);
                    //获得图片名
                    imageName = photo_path.substring(photo_path.lastIndexOf("/") + 1, photo_path.lastIndexOf("."));

                    // Same save, replace and reveal steps as the camera case, using the gallery
                    // file's base name.
                    FileUtils.saveBitmap(bitmap, "" + imageName, this);

                    //位置i有图片
                    //如果当前点击的图片位置有原始图片，则移除一张原图
                    if (selectedIndex <= serverImages.length - 1) {
                        if (!TextUtils.isEmpty(serverImages[selectedIndex])) {
                            if (!TextUtils.equals(serverImages[0], "null")) {
                                //判断修改之前的图片是否为原始图片
                                for (int w = 0; w < serverImages.length; w++) {
                                    if (TextUtils.equals(shopImages[selectedIndex], serverImages[w])) {
                                        matchFlag = true;
                                    }
                                }

                                if (matchFlag) {
                                    removedImages = removedImages + shopImages[selectedIndex] + ";";
                                    matchFlag = false;
                                }
                            }
                        }
                    }
                    //保存图片
                    shopImages[selectedIndex] = imageName;
                    iv_shopimages.get(selectedIndex).setImageBitmap(bitmap);
                    if (selectedIndex < 4) {
                        iv_shopimages.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "gallery image read or save failed", e);
                    UIUtils.showToastSafe("图片读取失败，请重试");
                }
                break;
        }
    }

    /**
     * Converts a file URI into a media-store content URI when the media store knows that file. The
     * path is looked up in the DATA column and the row's _ID is used. Content URIs, and file paths
     * with no matching row, come back unchanged.
     */
    public Uri resolveImageUri(Intent data) {
        Uri originalUri = data.getData();
        // getScheme can return null for a URI without a scheme, and equals would then throw here.
        if (originalUri.getScheme().equals("file")) {
            String imagePath = originalUri.getEncodedPath();
            if (imagePath != null) {
                String decoded = Uri.decode(imagePath);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                // The path is passed as a selection argument bound to "?", not pasted into the
                // query text.
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{decoded}, null);
                int index = 0;
                cur.moveToFirst();
                // If several rows match, the last row's _ID is kept. An empty result leaves index
                // at 0.
                while (!cur.isAfterLast()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                    cur.moveToNext();
                }
                cur.close();
                // An index of 0 means no row was found, so the original URI is returned.
                if (index == 0) {
                    //do nothing
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        originalUri = uri_temp;
                    }
                }
            }
        }
        return originalUri;
    }

    private File photoFile;
    private String photoPath = "";

    /**
     * Starts the camera writing to a new file named by the current milliseconds inside a MyPicture
     * folder, on external app storage when mounted and internal storage otherwise. The result
     * comes back as request 80. This folder is what the back paths delete.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        StringBuffer buff = new StringBuffer();
        // Same folder expression as the cleanup calls, so every photo taken here is removed when
        // the screen closes.
        buff.append(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
        File storageDir = new File(buff.toString());
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        photoFile = new File(storageDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        photoPath = photoFile.getPath();
        // From Android 7.0 a file URI may not be passed to another app. The file is shared through
        // a FileProvider whose authority comes from a string resource, and the camera app is
        // granted access to that URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //大于7.0使用此方法
            uri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), photoFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0以后，系统要求授予临时uri读取权限
        } else {
            //7.0以下使用这种方式
            uri = Uri.fromFile(photoFile);
        }
        // With EXTRA_OUTPUT set, the camera writes the full image to the file and not to the
        // result intent, which is why case 80 reads photoPath instead of data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 80);
    }

    /**
     * Opens the system image picker. req is the request code that onActivityResult switches on (1
     * for the gallery case). If no app can handle the pick, a toast is shown instead.
     */
    public void pickImage(int req) {
        Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pictureIntent, req);
        } else {
            UIUtils.showToastSafe("您的手机暂不支持选择图片，请查看权限是否允许！");
        }
    }

    /**
     * Fills the slots from the loaded ";" list: each name is shown from the remote host and copied
     * into shopImages, and the next slot after the last is shown. An empty list sets the
     * one-element "null" marker and shows slot 0.
     */
    protected void refreshServerImages() {
        if (!TextUtils.isEmpty(shopImageList)) {
            //获取到图片名，截取成指定的数组
            serverImages = shopImageList.split(";");
            //将图片传递数组中
            for (int i = 0; i < serverImages.length; i++) {
                // Slot i receives server name i. Example: "a;b" fills slots 0 and 1 and makes slot
                // 2 visible.
                iv_shopimages.get(i).setVisibility(View.VISIBLE);
                Picasso.with(this).load(imageHost + serverImages[i])
                        .error(R.mipmap.pic_goods_image)
                        .into(iv_shopimages.get(i));
                shopImages[i] = serverImages[i];
                MyLogUtils.printf(1, TAG, shopImages[i]);
            }

            // With five names there is no free slot left to show.
            switch (serverImages.length) {
                case 5:
                    break;
                default:
                    iv_shopimages.get(serverImages.length).setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            // Later code checks serverImages[0] against "null" instead of testing for an empty
            // array, so this marker must stay in place.
            serverImages = new String[1];
            serverImages[0] = "null";
            iv_shopimages.get(0).setVisibility(View.VISIBLE);
        }


    }

    /**
     * Single click handler for the bound views and the photo sheet entries. The delete buttons
     * record removed server images and compact the slots. The image slots open the photo sheet.
     * The sheet entries check permissions before opening the camera or the gallery.
     */
    @OnClick({R.id.btn_shopimage1, R.id.iv_shop_image1, R.id.btn_shopimage2, R.id.iv_shop_image2,
            R.id.btn_shopimage3, R.id.iv_shop_image3, R.id.btn_shopimage4, R.id.iv_shop_image4,
            R.id.btn_shopimage5, R.id.iv_shop_image5,
            R.id.ll_choose_style, R.id.ll_detail_style, R.id.ll_sale, R.id.tv_save})
    @Override
    public void onClick(View view) {

        // The delete cases for slots 2 to 5 omit the "null" check done for slot 1. The marker
        // array has length 1, so their index test already fails when there are no server images.
        switch (view.getId()) {
            case R.id.tv_save:
                saveSettings();
                break;
            case R.id.ll_choose_style:
                /*选取点餐展示风格*/
                showChooseStyleDialog();
                break;
            case R.id.ll_detail_style:
                /*选取详情展示方法*/
                showDetailStyleDialog();
                break;
            case R.id.ll_sale:
                /*选择是否显示*/
                showSaleDialog();
                break;
            case R.id.btn_shopimage1:
                // Deleting slot 0: if the server had an image at this index and the current name
                // is one of the server names, that name is added to removedImages. The slot is
                // then emptied and refreshImageViews moves the remaining images up.
                selectedIndex = 0;
                //如果要删除的图片位置是原图
                if (0 <= serverImages.length - 1) {
                    //判断是否有图片
                    if (!TextUtils.isEmpty(serverImages[0])) {
                        //判断原图是否为null，不为null匹配
                        if (!TextUtils.equals(serverImages[0], "null")) {
                            for (int k = 0; k < serverImages.length; k++) {
                                if (TextUtils.equals(shopImages[selectedIndex], serverImages[k])) {
                                    matchFlag = true;
                                }
                            }
                            //匹配成功的话就记录
                            if (matchFlag) {
                                removedImages = removedImages + shopImages[0] + ";";
                                matchFlag = false;//再次重置
                            }
                        }

                    }
                }

                //将图片置空
                shopImages[selectedIndex] = "";

                refreshImageViews();
                break;
            case R.id.btn_shopimage2:
                selectedIndex = 1;
                //如果要删除的图片位置是原图
                if (1 <= serverImages.length - 1) {
                    //判断是否有图片
                    if (!TextUtils.isEmpty(serverImages[1])) {
                        // Same match and record steps for slot 1. matchFlag is reset after
                        // recording so the next check starts clean.
                        for (int k = 0; k < serverImages.length; k++) {
                            if (TextUtils.equals(shopImages[selectedIndex], serverImages[k])) {
                                matchFlag = true;
                            }
                        }
                        if (matchFlag) {
                            removedImages = removedImages + shopImages[1] + ";";
                            matchFlag = false;//再次重置
                        }
                    }
                }

                //将图片置空
                shopImages[selectedIndex] = "";

                refreshImageViews();
                break;
            case R.id.btn_shopimage3:
                selectedIndex = 2;
                //如果要删除的图片位置是原图
                if (2 <= serverImages.length - 1) {
                    //判断是否有图片
                    if (!TextUtils.isEmpty(serverImages[2])) {
                        for (int k = 0; k < serverImages.length; k++) {
                            if (TextUtils.equals(shopImages[selectedIndex], serverImages[k])) {
                                matchFlag = true;
                            }
                        }

                        if (matchFlag) {
                            removedImages = removedImages + shopImages[2] + ";";
                            matchFlag = false;//再次重置
                        }
                    }
                }

                //将图片置空
                shopImages[selectedIndex] = "";

                refreshImageViews();
                break;
            case R.id.btn_shopimage4:
                selectedIndex = 3;
                //如果要删除的图片位置是原图
                if (3 <= serverImages.length - 1) {
                    //判断是否有图片
                    if (!TextUtils.isEmpty(serverImages[3])) {
                        for (int k = 0; k < serverImages.length; k++) {
                            if (TextUtils.equals(shopImages[selectedIndex], serverImages[k])) {
                                matchFlag = true;
                            }
                        }

                        if (matchFlag) {
                            removedImages = removedImages + shopImages[3] + ";";
                            matchFlag = false;//再次重置
                        }
                    }
                }

                //将图片置空
                shopImages[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_shopimage5:
                selectedIndex = 4;
                //如果要删除的图片位置是原图
                if (4 <= serverImages.length - 1) {
                    if (!TextUtils.isEmpty(serverImages[4])) {
                        for (int k = 0; k < serverImages.length; k++) {
                            if (TextUtils.equals(shopImages[selectedIndex], serverImages[k])) {
                                matchFlag = true;
                            }
                        }

                        if (matchFlag) {

                            removedImages = removedImages + shopImages[4] + ";";
                            matchFlag = false;

                        }
                    }
                }

                //将图片置空
                shopImages[selectedIndex] = "";
                refreshImageViews();
                break;
            case R.id.iv_shop_image1:
                selectedIndex = 0;
                /*选择图片*/
                showPhotoDialog();
                break;
            case R.id.iv_shop_image2:
                selectedIndex = 1;
                /*选择图片*/
                showPhotoDialog();
                break;
            case R.id.iv_shop_image3:
                selectedIndex = 2;
                /*选择图片*/
                showPhotoDialog();
                break;
            case R.id.iv_shop_image4:
                selectedIndex = 3;
                /*选择图片*/
                showPhotoDialog();
                break;
            case R.id.iv_shop_image5:
                selectedIndex = 4;
                /*选择图片*/
                showPhotoDialog();
                break;
            case R.id.tv_photograph:
                // The camera needs read storage, write storage and camera permissions. If any is
                // missing, the tips dialog is shown and the system prompt is raised with request
                // code 21, and no photo is taken on this tap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    showPermissionTipsDialog();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 21);
                }
                // The sheet closes on every path, including when a permission prompt is raised.
                photoDialog.dismiss();
                break;
            case R.id.tv_map_depot:
                // The gallery needs only the two storage permissions. Missing either one raises
                // the prompt with code 21; otherwise the picker opens with request code 1.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionTipsDialog();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
                } else {
                    pickImage(1);
                }
                photoDialog.dismiss();
                break;
            case R.id.tv_cancel:
                photoDialog.dismiss();
                break;
        }

    }

    /**
     * A first back press, not a repeat, clears the temporary picture folders and finishes. The
     * event is still passed to the base class afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            FileUtils.deleteDir(ZhengcanShowActivity.this);
            SmallFileUtils.deleteDir(ZhengcanShowActivity.this);
            deletePictureDir(isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A long press on a slot shows that slot's delete button and records the slot. Returning true
     * consumes the event, so the click handler does not also run.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_image1:
                selectedIndex = 0;
                btn_shopimages.get(0).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image2:
                selectedIndex = 1;
                btn_shopimages.get(1).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image3:
                selectedIndex = 2;
                btn_shopimages.get(2).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image4:
                selectedIndex = 3;
                btn_shopimages.get(3).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shop_image5:
                selectedIndex = 4;
                btn_shopimages.get(4).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Every result closes the tips dialog first. The switch acts only on request code 20, while
     * onClick sends its requests with 21, so those results only close the tips dialog and the user
     * taps the option again after granting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dismissPermissionDialog();

        switch (requestCode) {
            case 20:
                // Any refusal in a code 20 result shows the blocking dialog that leads to settings
                // or closes the screen.
                if (!allPermissionsGranted(grantResults)) {
                    showPermissionDeniedDialog();
                    permissionGranted = false;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Edits how a shop's storefront is displayed: the product layout style, whether units and sales
 * counts show, how product details open, the shop notice and the logo. On start it fetches the
 * current settings (request code 1) and the image-upload settings (code 3). The bottom-sheet
 * dialogs only rewrite the visible labels, and saving turns those labels back into server codes. A
 * new logo goes through camera or gallery, then a square crop, then a resized local copy. Saving
 * then uploads that copy before posting the settings (code 2). Every response comes back through
 * requestCallback and is routed by its request code.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WaimaiShowActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_shop_notice)
    EditText et_shop_notice;
    @BindView(R.id.ll_style)
    LinearLayout llStyle;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.ll_unit)
    LinearLayout llUnit;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.ll_sale)
    LinearLayout llSale;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.ll_logo)
    LinearLayout ll_logo;

    /**
     * Shop being edited, read from the "shopid" intent extra in initData and sent with the fetch
     * and save requests.
     */
    private String shopId;

    private String username;
    private String userPassword;
    private Dialog tipsDialog;
    private Gson gson;
    private ProgressDialog loadingDialog;

    /**
     * Destination of the square crop, built by createTempUri; its path later becomes the local
     * logo file and gives imageName.
     */
    private Uri cropUri;
    private Uri cameraUri;
    private Dialog photoDialog;
    private View photographView;
    private View mapDepotView;
    private View cancelView;
    /**
     * Full-size photo target handed to the camera; its path is also kept in cameraFilePath because
     * the camera result carries no data when EXTRA_OUTPUT is set.
     */
    private File cameraFile;
    private Uri sourceUri;
    /**
     * Survives from openCamera to the result callback, where case 12 rebuilds the crop source from
     * it; case 6709 overwrites it with the crop path.
     */
    private String cameraFilePath = "";
    private View photoDialogView;
    /**
     * Server-side logo path sent as "logo" by saveShopShow: either the freshly uploaded key or the
     * logo already stored for the shop.
     */
    private String logoPath;
    /**
     * File-name stem of the processed local logo, without extension; a non-empty value is what
     * makes the save button upload a new image first.
     */
    private String imageName;


    private SharedPreferences preferences;
    /**
     * Single callback shared by all three requests; the int passed last to excuteOnUiThread comes
     * back as requestCode and picks the branch in onJsonResponse.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

        }

        // Opens the login screen so the user can sign in again; this activity stays open
        // underneath.
        @Override
        public void onRetry(int requestCode) {
            //重新登录
            Intent intent = new Intent(WaimaiShowActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        // Code 1 fills the form from the stored settings, code 2 confirms the save and closes,
        // code 3 keeps the upload settings.
        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            switch (requestCode) {
                // Maps each server code to the label its dialog shows; saveShopShow holds the
                // reverse table, so both must change together (showtype 2, 5, 4 and 3 map to left
                // one-per-row, left two-per-row, top one-per-row and top two-per-row). An unknown
                // code leaves the label from the layout untouched.
                case 1:
                    shopInfo = gson.fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    et_shop_notice.setText(shopInfo.data.shop_notice);
                    if (!TextUtils.isEmpty(shopInfo.data.logo)) {
                        // The stored logo is a relative path, so a fixed image host is prefixed
                        // before Glide loads it; with no logo the placeholder from the layout
                        // stays.
                        Glide.with(WaimaiShowActivity.this).load("http://img.example/" + shopInfo.data.logo).into(ivLogo);
                    }
                    if ("2".equals(shopInfo.data.showtype)) {
                        tvStyle.setText("左侧栏一行一个");
                    } else if ("5".equals(shopInfo.data.showtype)) {
                        tvStyle.setText("左侧栏一行两个");
                    } else if ("4".equals(shopInfo.data.showtype)) {
                        tvStyle.setText("顶部栏一行一个");
                    } else if ("3".equals(shopInfo.data.showtype)) {
                        tvStyle.setText("顶部栏一行两个");
                    }

                    if ("0".equals(shopInfo.data.unitshow)) {
                        tvUnit.setText("不显示");
                    } else if ("1".equals(shopInfo.data.unitshow)) {
                        tvUnit.setText("显示");
                    }

                    if ("0".equals(shopInfo.data.showsales)) {
                        tvSale.setText("不显示");
                    } else if ("1".equals(shopInfo.data.showsales)) {
                        tvSale.setText("显示");
                    }

                    if ("0".equals(shopInfo.data.food_showtype)) {
                        tvDetail.setText("弹框显示");
                    } else if ("1".equals(shopInfo.data.food_showtype)) {
                        tvDetail.setText("新页面显示");
                    }
                    break;
                // Runs only after the server accepts the save: it removes every local temp image
                // (picker output, resized copies and camera photos) and then leaves the screen.
                case 2:
                    UIUtils.showToastSafe("设置成功");
                    FileUtils.deleteDir(WaimaiShowActivity.this);
                    SmallFileUtils.deleteDir(WaimaiShowActivity.this);
                    // Same MyPicture directory openCamera writes into, on external storage when it
                    // is mounted and in internal files otherwise.
                    clearDirectory(isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
                    finish();
                    break;
                // Stores the upload settings returned for request code 3 in the four fields
                // declared above fetchUpyunConfig.
                case 3:
                    PublicFormatBean2 bean = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    bucket = bean.data.bucket;
                    formApiKey = bean.data.form_api_key;
                    operator = bean.data.operator;
                    cloudPassword = bean.data.password;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {

        }
    };


    private Map<String, String> requestParams = new HashMap();

    private PublicFormatBean2 shopInfo;
    private Dialog saleDialog;
    private int displayChoice = 0;
    private Dialog unitDialog;
    private Dialog detailDialog;
    private int detailChoice = 0;
    private Dialog styleDialog;
    private int styleChoice = 0;
    private int pendingChoice = 0;

    /**
     * Depth-first delete: files are removed first, subdirectories recurse, and the emptied
     * directory itself is deleted last. A missing path or a plain file does nothing.
     */
    public static void clearDirectory(String filePath) {    //filePath:要删除的目录路径

        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            // Children must go first because File.delete cannot remove a directory that still has
            // entries.
            for (File item : file.listFiles()) {
                if (item.isFile()) {
                    item.delete();
                } else if (item.isDirectory()) {
                    clearDirectory(item.getPath()); //递归
                }
            }
            file.delete();
        }
    }

    /**
     * Guarded so it can be called when the dialog was never created or is already closed.
     */
    private void dismissDialog(Dialog dialog) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void dismissTipsDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    /**
     * The crop target sits in FileUtils.getSDPATH under a millisecond name with a .JPEG extension.
     * uploadImage later reads getSDPATH + imageName + ".JPEG", which is this same file.
     */
    private Uri createTempUri() {
        String name = System.currentTimeMillis() + ".JPEG";
        return Uri.fromFile(new File(FileUtils.getSDPATH(this), name));
    }

    /**
     * Points at temp_crop.jpg under the path probed by getExternalStoragePath; the file is not
     * created here, and null is returned only if building the path throws.
     */
    private File getTempCropFile() {
        try {
            File cropFile = new File(getExternalStoragePath() + "/temp_crop.jpg");
            return cropFile;
        } catch (Exception e) {
            Log.d("tempcrop", e.getMessage());
        }
        return null;
    }

    /**
     * Upload settings filled from the code 3 response; they stay null until that response arrives.
     */
    private String bucket;
    private String operator;
    private String cloudPassword;
    private String formApiKey;
    private String uploadPrefix;

    /**
     * Fires the request whose code 0x3 lands in the case 3 branch; it runs right after
     * fetchShopInfo without waiting for it.
     */
    private void fetchUpyunConfig() {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", userPassword);
        map.put("url", HttpUrl.getupyunUrl);
        requestParams.putAll(map);
        // The map carries the endpoint under "url" as well as the credentials before
        // GetRequest2.old turns it into the form that is actually sent.
        HashMap<String, String> truemap = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(0x0a, truemap, HttpUrl.getupyunUrl, requestCallback, 0x3, this);
    }


    // 将file类型的图片Uri转换为媒体库的content Uri
    private Uri resolveImageUri(Intent data) {
        // The picked image's URI comes straight from the result intent; a result without data
        // makes getData null and the scheme check below throws.
        Uri origUri = data.getData();
        String mimeType = data.getType();
        // Only file-scheme URIs with an image MIME type are rewritten; content URIs and untyped
        // results are returned unchanged.
        if (origUri.getScheme().equals("file") && mimeType != null && mimeType.contains("image/")) {
            String filePath = origUri.getEncodedPath();
            if (filePath != null) {
                filePath = Uri.decode(filePath);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // Looks up the media-store row whose DATA column equals the decoded path, with the
                // path bound as a selection argument rather than pasted into the SQL.
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{filePath}, null);
                int index = 0;
                if (cur != null) {
                    // If several rows match, the last id read wins.
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    }
                    cur.close();
                }
                // An id of 0 means no row matched, so the original file URI is kept; otherwise the
                // URI becomes the external-images content URI ending in that id, for example id 42
                // gives .../images/media/42.
                if (index != 0) {
                    Uri mediaUri = Uri.parse("content://media/external/images/media/" + index);
                    if (mediaUri != null) {
                        origUri = mediaUri;
                    }
                }
            }
        }
        return origUri;
    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount counts
     * as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private View createPhotoView() {
        View inflate = UIUtils.inflate(R.layout.dialog_photograph);
        photographView = inflate.findViewById(R.id.tv_photograph);
        mapDepotView = inflate.findViewById(R.id.tv_map_depot);
        cancelView = inflate.findViewById(R.id.tv_cancel);
        photographView.setOnClickListener(this);
        mapDepotView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return inflate;
    }

    /**
     * Shrinks both sides by the same integer divisor, for example 1000x800 with ratio 2 gives
     * 500x400. Ratio must be positive, and the input bitmap is recycled, so callers must not touch
     * it afterwards.
     */
    private Bitmap scaleBitmap(Bitmap origin, int ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        // Integer division rounds down, so 999 / 2 gives 499.
        int newWidth = width / ratio;
        int newHeight = height / ratio;
        Bitmap newBM = resizeBitmap(origin, newWidth, newHeight);
        origin.recycle();
        return newBM;
    }

    /**
     * 选择商品详情显示方式
     */
    private void showDetailDialog() {
        // The dialog is built once and reused; later calls only close and reshow it, so the check
        // mark from the last pick stays on screen.
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
        if (detailDialog == null) {
            View inflate = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView img1 = (ImageView) inflate.findViewById(R.id.img_select_1);
            final ImageView img2 = (ImageView) inflate.findViewById(R.id.img_select_2);
            TextView two = (TextView) inflate.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) inflate.findViewById(R.id.tv_header);
            tv_header.setText("选择商品详情显示");
            tv_one.setText("弹框显示");
            two.setText("新页面显示");
            // Tapping an option sets detailChoice, moves the check mark and rewrites tvDetail.
            // Only the label text is read back when saving.
            inflate.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailChoice = 1;
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    tvDetail.setText("弹框显示");
                    detailDialog.dismiss();
                }
            });
            inflate.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailChoice = 2;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    tvDetail.setText("新页面显示");
                    detailDialog.dismiss();
                }
            });
            detailDialog = DialogUtils.BottonDialog(this, inflate);
        }
        detailDialog.show();
    }

    /**
     * 显示loading
     */
    private void showLoading() {

        // Created lazily and reused for every upload; it is closed by uploadImage's completion
        // listener.
        if (loadingDialog == null) {
                loadingDialog = DialogUtils.loadDialog(this,
                        "请稍后", "");
        }
        loadingDialog.show();
    }

    /**
     * 显示访问相册、图库的窗口
     */
    private void showPhotoDialog() {
        // Reuses the sheet view built in initView; createPhotoView runs here only if that view is
        // somehow still missing.
        if (photoDialog == null) {
            if (photoDialogView == null) {
                photoDialogView = createPhotoView();
            }
            photoDialog = DialogUtils.BottonDialog(WaimaiShowActivity.this, photoDialogView);;
        }
        photoDialog.show();
    }

    /**
     * 选择是否显示商品销量
     */
    private void showSaleDialog() {
        // Same build-once pattern as the detail dialog; its choice only reaches the server through
        // the text of tvSale.
        if (saleDialog != null) {
            saleDialog.dismiss();
        }
        if (saleDialog == null) {
            View inflate = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView img1 = (ImageView) inflate.findViewById(R.id.img_select_1);
            final ImageView img2 = (ImageView) inflate.findViewById(R.id.img_select_2);
            TextView two = (TextView) inflate.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) inflate.findViewById(R.id.tv_header);
            tv_header.setText("选择商品销量");
            tv_one.setText("显示");
            two.setText("不显示");
            inflate.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayChoice = 1;
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    tvSale.setText("显示");
                    saleDialog.dismiss();
                }
            });
            inflate.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayChoice = 2;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    tvSale.setText("不显示");
                    saleDialog.dismiss();
                }
            });
            saleDialog = DialogUtils.BottonDialog(this, inflate);;
        }
        saleDialog.show();
    }

    /**
     * 选择商品展示风格
     */
    private void showStyleDialog() {
        // Built once, with the third and fourth rows of the shared select-box layout made visible,
        // since only this dialog offers four choices.
        if (styleDialog != null) {
            styleDialog.dismiss();
        }
        if (styleDialog == null) {
            View inflate = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView img1 = (ImageView) inflate.findViewById(R.id.img_select_1);
            final ImageView img2 = (ImageView) inflate.findViewById(R.id.img_select_2);
            final ImageView img3 = (ImageView) inflate.findViewById(R.id.img_3);
            final ImageView img4 = (ImageView) inflate.findViewById(R.id.img_4);
            TextView two = (TextView) inflate.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) inflate.findViewById(R.id.tv_header);
            TextView tv_three = (TextView) inflate.findViewById(R.id.tv_three);
            TextView tv_four = (TextView) inflate.findViewById(R.id.tv_four);
            tv_header.setText("选择商品展示风格");
            tv_one.setText("左侧栏一行一个");
            two.setText("左侧栏一行两个");
            tv_three.setText("顶部栏一行一个");
            tv_four.setText("顶部栏一行两个");
            // The shared layout hides rows 3 and 4 by default; without these two calls the top-bar
            // styles could not be chosen.
            inflate.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    styleChoice = 1;
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    tvStyle.setText("左侧栏一行一个");
                    styleDialog.dismiss();
                }
            });
            inflate.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    styleChoice = 2;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    tvStyle.setText("左侧栏一行两个");
                    styleDialog.dismiss();
                }
            });
            inflate.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    styleChoice = 3;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    tvStyle.setText("顶部栏一行一个");
                    styleDialog.dismiss();
                }
            });
            inflate.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    styleChoice = 4;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    tvStyle.setText("顶部栏一行两个");
                    styleDialog.dismiss();
                }
            });
            styleDialog = DialogUtils.BottonDialog(this, inflate);
        }
        styleDialog.show();
    }

    /**
     * 显示系统申请权限的dialog
     */
    private void showPermissionTips() {
        // Shown next to the system permission prompt and closed in onRequestPermissionsResult; a
        // new dialog is created on each call.
        View tipsView = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tipsInfo = tipsView.findViewById(R.id.tv_info);
        tipsInfo.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
        TextView tv_des = tipsView.findViewById(R.id.tv_des);
        tv_des.setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");
        tipsDialog = DialogUtils.topDialog(this, tipsView);
        // Back and outside taps are blocked so the note stays up until the permission result
        // arrives.
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    /**
     * 显示单位
     */
    private void showUnitDialog() {
        // Same build-once pattern; its picks are written to tvUnit, which saveShopShow reads back
        // as unitshow.
        if (unitDialog != null) {
            unitDialog.dismiss();
        }
        if (unitDialog == null) {
            View inflate = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView img1 = (ImageView) inflate.findViewById(R.id.img_select_1);
            final ImageView img2 = (ImageView) inflate.findViewById(R.id.img_select_2);
            TextView two = (TextView) inflate.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) inflate.findViewById(R.id.tv_header);
            tv_header.setText("选择商品单位");
            tv_one.setText("显示");
            two.setText("不显示");
            inflate.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayChoice = 1;
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    tvUnit.setText("显示");
                    unitDialog.dismiss();
                }
            });
            inflate.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayChoice = 2;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    tvUnit.setText("不显示");
                    unitDialog.dismiss();
                }
            });
            unitDialog = DialogUtils.BottonDialog(this, inflate);
        }
        unitDialog.show();
    }

    /**
     * Uploads the resized local logo under a fresh remote key, and only on success posts the
     * settings, so the saved logo path always refers to a finished upload.
     */
    private void uploadImage() {
        showLoading();
        // The remote key is a date folder, a slash, the current milliseconds and 19 random
        // characters, for example <yyyyMMdd>/<millis><19 chars>, which keeps names apart even
        // within the same millisecond.
        String format = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String photo = StringRandom.getRandomCharAndNum(19);
        remoteKey = format + "/" + System.currentTimeMillis() + photo;
        UpProgressListener progressListener = new UpProgressListener() {

            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
            }
        };

        // Called once the upload ends; on failure nothing is saved and the user stays on the
        // screen to retry.
        UpCompleteListener completeListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isComplete, String result) {
                if (isComplete) {
                    // logoPath must be set before saveShopShow, which copies it into the request;
                    // with uploadPrefix it becomes /upload_files/image/<key>.jpg.
                    logoPath = uploadPrefix + remoteKey + ".jpg";
                    saveShopShow();
                    dismissDialog(loadingDialog);
                } else {
                    dismissDialog(loadingDialog);
                    UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                }
            }
        };
        // Local source is getSDPATH + imageName + ".JPEG", which is the crop output named by
        // createTempUri; the remote name matches the logoPath built above.
        UploadEngine.getInstance().formUpload(uploadPrefix + remoteKey + ".jpg", FileUtils.getSDPATH(this) + imageName + ".JPEG", completeListener, progressListener);

    }

    private String remoteKey;

    /**
     * Loads the shop's current display settings, with type "show"; the response fills the form in
     * case 1.
     */
    public void fetchShopInfo()// 获取外卖信息
    {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", userPassword);
        map.put("shop_id", shopId);
        map.put("type", "show");
        map.put("url", HttpUrl.getshopinfoUrl);
        requestParams.putAll(map);
        // 0x1 is the code that selects case 1 in onJsonResponse.
        HashMap<String, String> truemap = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(0x0a, truemap, HttpUrl.getshopinfoUrl, requestCallback, 0x1, this);

    }

    /**
     * Finds the SD card mount point by scanning /proc/mounts and falls back to the app's external
     * files directory when no line matches or anything throws.
     */
    public String getExternalStoragePath() {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Each mounts line reads device, mount point, type, options and so on, so the second
            // field is the mount point.
            Process process = runtime.exec("cat /proc/mounts");
            InputStream is = process.getInputStream();
            BufferedInputStream inputStream = new BufferedInputStream(is);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A line naming both sdcard and .android_secure marks the card; for example a
                // mount point of /mnt/sdcard/.android_secure yields /mnt/sdcard.
                if (line.contains("sdcard") && line.contains(".android_secure")) {
                    String[] strArray = line.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        String result = strArray[1].replace("/.android_secure", "");
                        reader.close();
                        process.destroy();
                        return result;
                    }
                }
                if (process.waitFor() != 0) {
                    process.exitValue();
                }
            }
            reader.close();
            inputStream.close();
            process.destroy();
        } catch (Exception e) {

        }
        //如果上面代码没有获取到文件路径,则取另一个方法直接获取路径
        return getExternalFilesDir("").getPath();
    }


    /**
     * Launches the camera to write a full-size JPEG into the MyPicture directory; the result
     * returns with request code 12.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定存储路径，这样就可以保存原图了
        StringBuffer buff = new StringBuffer();
        // Uses external app storage when mounted and internal files otherwise, the same choice
        // clearDirectory later empties.
        buff = buff.append(isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
        File dir = new File(buff.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Millisecond naming keeps each capture in its own file.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        cameraFilePath = cameraFile.getPath();
        //Android 7.0 权限问题处理
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), cameraFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }
        // Because EXTRA_OUTPUT is set, the camera writes to cameraFile and the result intent
        // carries no image, which is why case 12 rebuilds the URI from cameraFilePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 12);
    }


    /**
     * Builds the save request from the current screen state: the notice text, logoPath and the
     * four labels turned back into codes. Blank values are sent for notice, link type and area
     * fields.
     */
    public void saveShopShow() {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", userPassword);
        map.put("shop_id", shopId);
        // These fields are sent empty and shop_notice_used as "0" on every save.
        map.put("notice", "");
        map.put("shop_notice_used", "0");
        map.put("shop_notice", et_shop_notice.getText().toString().trim());
        map.put("linktype", "");
        map.put("area", "");
        map.put("is_show_area", "");
        // Must already be set by the caller, either by uploadImage or by the save button's
        // fallback to the stored logo.
        map.put("logo", logoPath);
        // The reverse of the table in onJsonResponse: a label matching none of the four options
        // leaves showtype out of the request.
        if ("左侧栏一行一个".equals(tvStyle.getText().toString().trim())) {
            map.put("showtype", "2");
        } else if ("左侧栏一行两个".equals(tvStyle.getText().toString().trim())) {
            map.put("showtype", "5");
        } else if ("顶部栏一行一个".equals(tvStyle.getText().toString().trim())) {
            map.put("showtype", "4");
        } else if ("顶部栏一行两个".equals(tvStyle.getText().toString().trim())) {
            map.put("showtype", "3");
        }

        // The unit, sales and detail labels are turned back into 0/1 codes the same way; any other
        // text omits that key.
        if ("不显示".equals(tvUnit.getText().toString().trim())) {
            map.put("unitshow", "0");
        } else if ("显示".equals(tvUnit.getText().toString().trim())) {
            map.put("unitshow", "1");
        }

        if ("不显示".equals(tvSale.getText().toString().trim())) {
            map.put("showsales", "0");
        } else if ("显示".equals(tvSale.getText().toString().trim())) {
            map.put("showsales", "1");
        }

        if ("弹框显示".equals(tvDetail.getText().toString().trim())) {
            map.put("food_showtype", "0");
        } else if ("新页面显示".equals(tvDetail.getText().toString().trim())) {
            map.put("food_showtype", "1");
        }
        // 0x2 below selects case 2 in onJsonResponse, which cleans up and closes the screen.
        map.put("url", HttpUrl.saveshopshowUrl);
        System.out.println("---pic--" + logoPath);
        requestParams.putAll(map);
        HashMap<String, String> truemap = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(0x0a, truemap, HttpUrl.saveshopshowUrl, requestCallback, 0x2, this);

    }


    /**
     * Scales by separate x and y factors so the output is exactly newWidth by newHeight; filtering
     * is on for smoother scaling.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // For example 1000 to 500 gives 0.5; float division avoids the integer result of 0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return resizeBitmap;
    }

    /**
     * Reads the stored credentials (empty when absent) and starts both network requests;
     * uploadPrefix is set here, before any upload can begin.
     */
    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        userPassword = preferences.getString("password", "");
        gson = new Gson();
        // Requests the current settings only when an intent exists; shopId is null if the "shopid"
        // extra is missing.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopid");
            fetchShopInfo();
        }

        // Remote folder that is prefixed to every uploaded key and to the logoPath saved after
        // upload.
        uploadPrefix = "/upload_files/image/";

        fetchUpyunConfig();

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_show);
        ButterKnife.bind(this);
        mToolbar.setTitleText("店铺显示");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Built here so showPhotoDialog only needs to wrap it in a dialog.
        photoDialogView = createPhotoView();
    }

    /**
     * Chains the logo flow: picker or camera, then a square crop, then a resized copy saved under
     * imageName and shown in ivLogo. Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery results (14 from KitKat on, 10 before) are handled the same way:
                // normalize the URI and start a square crop into a new temp file.
                case 10:
                case 14:
                    sourceUri = resolveImageUri(intent);
                    cropUri = createTempUri();
                    Log.i("cameraHandler", "requestCode == 0");
                    Crop.of(sourceUri, cropUri).asSquare().start(this);
                    break;
                // Camera result: the photo is at cameraFilePath, so it is wrapped as a file URI
                // and cropped; the null check never fails because Uri.fromFile always returns a
                // URI.
                case 12:
                    sourceUri = Uri.fromFile(new File(cameraFilePath));
                    cropUri = createTempUri();
                    if (sourceUri != null) {
                        Crop.of(sourceUri, cropUri).asSquare().start(this);
                    }
                    break;
                // 6709 is the request code the Crop library's start uses, so this branch receives
                // the finished crop.
                case 6709:
                    Bitmap smaB = null;
                    try {
                        // cameraFilePath is reused to hold the crop output path from here on.
                        cameraFilePath = cropUri.getPath();
                        smaB = Bimp.revitionImageSize(cameraFilePath);
                        // Takes the name between the last slash and the last dot, for example
                        // .../123.JPEG gives 123; a path without a dot makes substring throw.
                        imageName = cameraFilePath.substring(cameraFilePath.lastIndexOf("/") + 1, cameraFilePath.lastIndexOf("."));
                        FileUtils.saveBitmap(smaB, "" + imageName, this);
                        ivLogo.setImageBitmap(smaB);
                    } catch (IOException e) {
                        UIUtils.showToastSafe("图片处理失败，请重试");
                    }
                    break;
                // Same processing as the crop branch, but it reads the camera file directly and
                // ignores errors silently.
                case 11:
                    Bitmap smallBit = null;
                    try {
                        smallBit = Bimp.revitionImageSize(cameraFilePath);
                        imageName = cameraFilePath.substring(cameraFilePath.lastIndexOf("/") + 1, cameraFilePath.lastIndexOf("."));
                        FileUtils.saveBitmap(smallBit, "" + imageName, this);
                        ivLogo.setImageBitmap(smallBit);
                    } catch (IOException e) {
                    }
                    break;
                // Reads temp_crop.jpg, halves it with scaleBitmap and saves and shows it, using
                // that file's stem, temp_crop, as imageName.
                case 13:
                    if (intent == null) {
                        return;
                    }
                    String path = getTempCropFile().getAbsolutePath();
                    Bitmap protraitBitmap = BitmapFactory.decodeFile(getTempCropFile().getAbsolutePath(), null);
                    try {
                        // A null decode makes scaleBitmap return null, and the following steps run
                        // inside the silent catch.
                        Bitmap bm = scaleBitmap(protraitBitmap, 2);
                        imageName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                        FileUtils.saveBitmap(bm, "" + imageName, this);
                        ivLogo.setImageBitmap(bm);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    /**
     * Handles both the ButterKnife-bound rows and the photo sheet buttons that createPhotoView
     * wired to this activity.
     */
    @Override
    @OnClick({R.id.ll_logo, R.id.ll_style, R.id.ll_unit, R.id.ll_sale, R.id.ll_detail, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_logo:
                showPhotoDialog();
                break;
            case R.id.ll_style:
                showStyleDialog();
                break;
            case R.id.ll_unit:
                showUnitDialog();
                break;
            case R.id.ll_sale:
                showSaleDialog();
                break;
            case R.id.ll_detail:
                showDetailDialog();
                break;
            // Sheet buttons exist only after showPhotoDialog has created photoDialog, so the
            // dismiss calls in these branches have a dialog to close.
            case R.id.tv_cancel:
                photoDialog.dismiss();
                break;
            case R.id.tv_photograph:
                // The camera path needs storage read and write plus camera; when any one is
                // missing it asks for all three at once.
                if (ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(),
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionTips();
                    // Request code 21 is only used to close the tips dialog; the camera does not
                    // open after the grant, so the user taps again.
                    ActivityCompat.requestPermissions(BaseActivity.getCurrentActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 21);
                } else {
                    openCamera();
                }
                // The sheet closes whether the camera opened or the permission prompt was shown.
                photoDialog.dismiss();
                break;
            case R.id.tv_map_depot:
                if (ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(BaseActivity.getCurrentActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionTips();
                    ActivityCompat.requestPermissions(BaseActivity.getCurrentActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
                } else {
                    Intent intentPicture = new Intent(
                            Intent.ACTION_GET_CONTENT, null);
                    intentPicture.addCategory(Intent.CATEGORY_OPENABLE);
                    intentPicture.setType("image/*");
                    // Both codes lead to the same branch in onActivityResult.
                    int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 14 : 10;
                    startActivityForResult(intentPicture, code);
                }
                photoDialog.dismiss();
                break;
            // Three outcomes: a new local logo is uploaded first, unloaded shop data blocks the
            // save, otherwise the save goes out with the logo already stored.
            case R.id.tv_save:
                if (!TextUtils.isEmpty(imageName)) {
                    uploadImage();
                } else if (shopInfo == null) {
                    UIUtils.showToastSafe("店铺信息未加载，请稍后重试");
                } else {
                    // Keeps the current logo path, or sends an empty one when the shop has none.
                    logoPath = !TextUtils.isEmpty(shopInfo.data.logo) ? shopInfo.data.logo : "";
                    saveShopShow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On the first back press (repeat count 0) it removes the same temp image directories as a
     * successful save and then finishes; holding the key does not run the cleanup again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    FileUtils.deleteDir(this);
                    SmallFileUtils.deleteDir(this);
                    clearDirectory(isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The tips dialog only needs to last for the system prompt, so it is closed whatever the
     * result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dismissTipsDialog();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

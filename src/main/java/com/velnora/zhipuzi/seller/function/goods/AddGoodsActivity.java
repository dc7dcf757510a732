/*
 * Runs the screen where a seller adds a new goods item: it fills a form, picks up to five images,
 * uploads them one at a time, then posts the goods record. On creation it starts three network
 * requests for the upload settings, the level-1 categories and the member levels. Their JSON
 * answers come back in requestCallback, which tells them apart by request code. Picks made in the
 * pop-up lists go through messageHandler into the selected indices and goodsData. Picked images
 * live in the static lists of Bimp, shared with PhotoActivity, and are cleared on back, on the
 * toolbar back button and after a successful submit.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.AddGoods;
import com.velnora.zhipuzi.seller.bean.GetLv1ListResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsData;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.store.PhotoActivity;
import com.velnora.zhipuzi.seller.function.store.ShopGoodsClassifyActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.PictureHelper;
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
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGoodsActivity extends Activity implements View.OnClickListener {

    /**
     * Image grid fed by GoodsImageAdapter; its last cell is always the add-picture cell.
     */
    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.cb_inventory)
    CheckBox cb_inventory;
    @BindView(R.id.ll_attribute)
    LinearLayout ll_attribute;
    private Dialog photoDialog;

    @BindView(R.id.cb_dabaomoney)
    CheckBox cb_dabaomoney;

    @BindView(R.id.cb_original_price)
    CheckBox cb_original_price;

    @BindView(R.id.cb_vip_price)
    CheckBox cb_vip_price;

    @BindView(R.id.cb_vip_right)
    CheckBox cb_vip_right;

    @BindView(R.id.ll_goods_dabao_money)
    LinearLayout ll_goods_dabao_money;

    @BindView(R.id.ll_original_price)
    LinearLayout ll_original_price;

    @BindView(R.id.ll_vip_price)
    LinearLayout ll_vip_price;

    @BindView(R.id.ll_goods_inventory)
    LinearLayout ll_goods_inventory;

    @BindView(R.id.ll_goods_type)
    LinearLayout ll_goods_type;


    @BindView(R.id.ll_goods_son_type)
    LinearLayout ll_goods_son_type;

    @BindView(R.id.ll_up_img)
    LinearLayout ll_up_img;

    @BindView(R.id.et_goods_price)
    EditText et_goods_price;

    @BindView(R.id.et_original_price)
    EditText et_original_price;

    @BindView(R.id.et_goods_dabao_money)
    EditText et_goods_dabao_money;

    @BindView(R.id.et_goods_name)
    EditText et_goods_name;

    @BindView(R.id.et_goods_desc)
    EditText et_goods_desc;

    @BindView(R.id.et_goods_num)
    EditText et_goods_num;

    @BindView(R.id.et_goods_label)
    EditText et_goods_label;

    @BindView(R.id.et_goods_barcode)
    EditText et_goods_barcode;


    @BindView(R.id.et_goods_unit)
    EditText et_goods_unit;

    @BindView(R.id.et_goods_inventory)
    EditText et_goods_inventory;

    @BindView(R.id.ll_goods_state)
    LinearLayout ll_goods_state;

    @BindView(R.id.tv_goods_type)
    TextView tv_goods_type;

    @BindView(R.id.tv_goods_son_type)
    TextView tv_goods_son_type;

    @BindView(R.id.tv_goods_state)
    TextView tv_goods_state;

    @BindView(R.id.tv_shop_image)
    TextView tv_shop_image;

    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;

    @BindView(R.id.tv_bind_sku)
    TextView tv_bind_sku;

    @BindView(R.id.ll_yes)
    LinearLayout ll_yes;

    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    @BindView(R.id.tv_choose_result)
    TextView tv_choose_result;

    @BindView(R.id.tv_bind_result)
    TextView tv_bind_result;

    @BindView(R.id.rl_kucun)
    RelativeLayout rl_kucun;

    @BindView(R.id.tv_result_tips)
    TextView tv_result_tips;

    @BindView(R.id.tv_close_bind)
    TextView tv_close_bind;

    private ProgressDialog progressDialog;

    private BitmapUtils bitmapUtils;

    /**
     * Name and id returned by the SKU binding screen for request 99; popId is reset to an empty
     * string when the user unbinds.
     */
    String popName;
    String popId;

    private String username;
    private String loginPassword;
    private SharedPreferences preferences;

    /**
     * Shop id taken from the "shopid" intent extra, or from saved state after recreation, and sent
     * with every category and submit request.
     */
    public String shopId;
    /**
     * Filled from the response to request code 3; they stay null if that response has no data
     * object.
     */
    private String upyunBucket;
    private String upyunFormKey;
    private String upyunOperator;
    private String upyunPassword;
    /**
     * Remote folder prefix put in front of every uploaded image key, set once in initData.
     */
    private String imageUploadPath;
    /**
     * Key of the image being uploaded; the upload listener reads this field on completion, which
     * works only because uploads run one after another.
     */
    private String uploadKey;

    private Dialog typeDialog;
    private Dialog subTypeDialog;
    private Dialog statusDialog;
    private Dialog tipsDialog;
    /**
     * Accumulates the form values in checkAndSubmit and the attribute result of request 33, then
     * submitGoods copies them into an AddGoods object.
     */
    public GoodsData goodsData = new GoodsData();

    private GetLv1ListResponse lv1Response;
    private PublicFormatBean2 lv2Response;

    /**
     * Each row is {id, display name, kind}; the kind "1", "2" or "3" tells PopupListAdapter which
     * selected index to compare against when highlighting.
     */
    private List<String[]> level1Types = new ArrayList<>();
    private List<String[]> level2Types = new ArrayList<>();
    private List<String[]> statusItems = new ArrayList<>();

    /**
     * Mirror the checkboxes; checkAndSubmit reads them to decide which inputs are required and
     * what defaults go into goodsData.
     */
    private boolean inventoryEnabled = false;
    private boolean dabaoEnabled = false;
    private boolean originalPriceEnabled = false;

    private boolean vipPriceEnabled = false;

    private boolean vipRightEnabled = false;

    /**
     * Index into Bimp.drr of the next image to upload; it is not reset after a failure, so a new
     * submit resumes with the image that failed.
     */
    private int currentImageIndex = 0;
    private int selectedIndex = 0;

    /**
     * -1 means nothing picked yet; checkAndSubmit refuses to submit while level1Index is -1, and a
     * -1 statusIndex becomes status "NORMAL".
     */
    private int level1Index = -1;
    private int level2Index = -1;
    private int statusIndex = -1;

    /**
     * Remote paths of uploaded images, one slot per position in Bimp.drr; five slots match the
     * five-image limit enforced when a cropped image is added.
     */
    private String[] imageUrls = new String[5];

    protected String[] permissions = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private GoodsImageAdapter goodsImageAdapter;
    private boolean permissionGranted = true;
    private File cameraFile;
    private Uri cameraUri;
    private String cameraPath = "";
    private Uri sourceUri;
    private Uri cropOutputUri;
    private View photographView;
    private View mapDepotView;
    private TextView cancelView;
    private View photoView;
    private MessageDialog settingsDialog;


    /**
     * Shared callback for every request made here; onJsonResponse dispatches on the request code
     * passed to excuteOnUiThread (2, 3, 5, 9 or 22), and each failure path closes the progress
     * dialog.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (progressDialog != null) {
                dismissDialog(progressDialog);
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (progressDialog != null) {
                dismissDialog(progressDialog);
            }
        }

        // Codes not listed here return at once. Lists are cleared before refilling, so the same
        // list objects held by the pop-up adapters see the new contents.
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            switch (requestCode) {
                default:
                    return;
                // Level-2 categories of the chosen level-1 id; each row gets kind "2" so the
                // pop-up highlights against level2Index.
                case 2:
                    com.google.gson.Gson lv2Gson = new com.google.gson.Gson();
                    lv2Response = lv2Gson.fromJson(response.toString(), PublicFormatBean2.class);
                    level2Types.clear();
                    for (int j = 0; j < lv2Response.data.goods_types.size(); j++) {
                        String[] lv2Item = new String[3];
                        lv2Item[0] = lv2Response.data.goods_types.get(j).type_id;
                        lv2Item[1] = lv2Response.data.goods_types.get(j).name;
                        lv2Item[2] = "2";
                        level2Types.add(lv2Item);
                    }
                    break;
                // Stores the upload account settings; the fields stay as they were if the response
                // carries no data object.
                case 3:
                    PublicFormatBean2 upyunConfig = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    if (upyunConfig.data != null) {
                        upyunBucket = upyunConfig.data.bucket;
                        upyunFormKey = upyunConfig.data.form_api_key;
                        upyunOperator = upyunConfig.data.operator;
                        upyunPassword = upyunConfig.data.password;
                    }
                    break;
                // Level-1 categories; an empty list means the shop has no categories yet, so the
                // user is sent toward the category screen instead of filling level1Types.
                case 5:
                    com.google.gson.Gson lv1Gson = new com.google.gson.Gson();
                    lv1Response = lv1Gson.fromJson(response.toString(), GetLv1ListResponse.class);
                    if (lv1Response.data.goods_types.size() == 0) {
                        showGoGoodsClassifyDialog();
                    } else {
                        level1Types.clear();
                        for (int i = 0; i < lv1Response.data.goods_types.size(); i++) {
                            String[] lv1Item = new String[3];
                            lv1Item[0] = lv1Response.data.goods_types.get(i).type_id;
                            lv1Item[1] = lv1Response.data.goods_types.get(i).name;
                            lv1Item[2] = "1";
                            level1Types.add(lv1Item);
                        }
                    }
                    break;
                // Goods saved: the temporary image files and the static Bimp lists are cleared, so
                // the next add screen starts empty, then the screen closes.
                case 9:
                    if (progressDialog != null) {
                        dismissDialog(progressDialog);
                    }
                    Toast.makeText(AddGoodsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    FileUtils.deleteDir(AddGoodsActivity.this);
                    SmallFileUtils.deleteDir(AddGoodsActivity.this);
                    Bimp.bmp.clear();
                    Bimp.drr.clear();
                    Bimp.max = 0;
                    // Same MyPicture folder that takePhoto writes camera shots into, chosen the
                    // same way by storage state.
                    String str = "";
                    if (isExternalStorageMounted()) {
                        str = getExternalFilesDir("").getPath() + "/MyPicture/";
                    } else {
                        str = getFilesDir().getPath() + "/MyPicture/";
                    }
                    deleteDirectory(str);
                    // Leaves a flag in the shared preferences for another screen to read, telling
                    // it the goods list should be reloaded.
                    preferences.edit().putBoolean("isShouldRefreshGoodsList", true).apply();
                    finish();
                    break;
                // Member levels from data.rows; each row becomes {id, level_name, ""}, where the
                // third slot is the starting value of the price input rather than a kind tag.
                case 22:
                    List<String[]> vipLevels = new ArrayList<>();

                    JSONObject data = response.optJSONObject("data");
                    JSONArray rows = data.optJSONArray("rows");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        String[] vipLevel = new String[3];
                        vipLevel[0] = row.optString("id");
                        vipLevel[1] = row.optString("level_name");
                        vipLevel[2] = "";
                        vipLevels.add(vipLevel);
                    }

                    showVipLevels(vipLevels);

                    break;

            }
        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception e) {
            if (progressDialog != null) {
                dismissDialog(progressDialog);
            }


        }

        // Clears the progress dialog and opens LoginActivity without finishing this screen.
        @Override
        public void onRetry(int requestCode) {
            if (progressDialog != null) {
                dismissDialog(progressDialog);
            }


            AddGoodsActivity.this.startActivity(new Intent(AddGoodsActivity.this, LoginActivity.class));
        }

        // Closes any progress dialog when a request starts; the submit flow reopens it through
        // showProgress during image uploads.
        @Override
        public void onStart() {
            super.onStart();
            if (progressDialog != null) {
                dismissDialog(progressDialog);
            }
        }
    };

    /**
     * Receives pop-up list choices on the main thread: arg1 is the code given to createPopupDialog
     * (11, 12 or 13) and obj is the tapped position as an Integer. Any exception, such as a
     * position out of range, is swallowed.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.arg1) {
                    default:
                        return;
                    // A new level-1 choice invalidates the level-2 choice: level2Index goes back
                    // to -1, the level-2 label is reset and the level-2 list is requested again
                    // for the chosen id.
                    case 11:
                        typeDialog.dismiss();
                        level1Index = ((Integer) msg.obj).intValue();
                        level2Index = -1;
                        tv_goods_type.setText(level1Types.get(Integer.parseInt(msg.obj.toString()))[1]);
                        goodsData.type_lv1_id = level1Types.get(Integer.parseInt(msg.obj.toString()))[0];
                        tv_goods_son_type.setText("点击选择商品二级分类");
                        // Only sends the request; level2Types keeps its old rows until the code-2
                        // response clears and refills it.
                        loadLv2Types(level1Types.get(Integer.parseInt(msg.obj.toString()))[0]);
                        break;
                    // Level-2 pick: stores the index for highlighting and the type id for the
                    // submit.
                    case 12:
                        subTypeDialog.dismiss();
                        level2Index = ((Integer) msg.obj).intValue();
                        tv_goods_son_type.setText(level2Types.get(Integer.parseInt(msg.obj.toString()))[1]);
                        goodsData.type_lv2_id = level2Types.get(Integer.parseInt(msg.obj.toString()))[0];
                        break;
                    // Status pick: row [0] is the value sent ("NORMAL" or "CLOSED") and row [1] is
                    // the label shown.
                    case 13:
                        statusDialog.dismiss();
                        statusIndex = ((Integer) msg.obj).intValue();
                        tv_goods_state.setText(statusItems.get(Integer.parseInt(msg.obj.toString()))[1]);
                        goodsData.goods_status = statusItems.get(Integer.parseInt(msg.obj.toString()))[0];
                        break;

                }

            } catch (Exception e) {
            }


        }
    };

    /**
     * Rebuilds the member-price rows from scratch: each row's name view carries the level id as
     * its tag, and submitGoods later reads that tag back together with the typed price.
     */
    private void showVipLevels(List<String[]> data) {
        ll_vip.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View view = View.inflate(this, R.layout.item_vip_level, null);
            TextView tv_level_name = view.findViewById(R.id.tv_level_name);
            EditText et_vip_value = view.findViewById(R.id.et_vip_value);
            String[] strings = data.get(i);
            tv_level_name.setTag(strings[0]);
            // The colon is added here and removed again in submitGoods; for example, level name
            // "gold" shows as "vipgold:".
            tv_level_name.setText(addVipPrefix(strings[1] + ":"));
            et_vip_value.setText(strings[2]);
            et_vip_value.setHint("请输入" + strings[1] + "会员价");
            ll_vip.addView(view);
        }
    }

    /**
     * Deletes files depth first and removes each folder after its contents; a missing path or a
     * plain file returns without doing anything.
     */
    public static void deleteDirectory(String filePath) {
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        for (File file : dirFile.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirectory(file.getPath());
            }
        }
        dirFile.delete();
    }

    /**
     * Collects the parameters of every request made by this screen through putAll; keys from later
     * requests overwrite earlier ones.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * 检查是否所有权限都已授权
     */
    private boolean allGranted(int[] grantResults) {
        // Any single denial makes the result false; an empty results array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Validates in order and stops at the first missing required value with a toast: name, price,
     * level-1 category, then inventory and packaging fee only when their switches are on. After
     * that it copies the form into goodsData and starts the upload chain; the goods record is sent
     * only once every image has uploaded.
     */
    private void checkAndSubmit() {
        if (TextUtils.isEmpty(et_goods_name.getText().toString().trim())) {
            UIUtils.showToastSafe("请填写商品名");
            return;
        }
        if (TextUtils.isEmpty(et_goods_price.getText().toString().trim())) {
            UIUtils.showToastSafe("请填写商品价格");
            return;
        }
        // The level-2 category and the status are optional; only the level-1 pick is enforced.
        if (level1Index == -1) {
            UIUtils.showToastSafe("请填选择商品分类");
            return;
        }
        // An empty inventory field is accepted while the inventory switch is off, because the
        // stock is then forced to "0" below.
        if (TextUtils.isEmpty(et_goods_inventory.getText().toString().trim())) {
            if (inventoryEnabled) {
                UIUtils.showToastSafe("请填写商品库存量");
                return;
            }

        }
        if (TextUtils.isEmpty(et_goods_dabao_money.getText().toString().trim())) {
            if (dabaoEnabled) {
                UIUtils.showToastSafe("请填写餐盒费");
                return;
            }
        }
        // Keeps a status picked earlier; without a pick the goods are submitted as "NORMAL".
        if (statusIndex == -1) {
            goodsData.goods_status = "NORMAL";
        }
        // An empty et_goods_num field is sent as goods_tag "0".
        if (TextUtils.isEmpty(et_goods_num.getText().toString().trim())) {
            goodsData.goods_tag = "0";
        } else {
            goodsData.goods_tag = et_goods_num.getText().toString().trim();
        }

        if (!TextUtils.isEmpty(et_goods_label.getText().toString().trim())) {
            goodsData.goods_label = et_goods_label.getText().toString().trim();
        }


        goodsData.goods_name = et_goods_name.getText().toString().trim();
        goodsData.goods_price = et_goods_price.getText().toString().trim();
        goodsData.goods_desc = et_goods_desc.getText().toString().trim();
        goodsData.unit = et_goods_unit.getText().toString().trim();
        goodsData.barcode = et_goods_barcode.getText().toString().trim();


        // With the switch off, the typed stock is ignored and "CLOSED" with "0" is sent; with it
        // on, the text is sent as entered.
        if (inventoryEnabled) {
            goodsData.stock_status = "OPEN";
            goodsData.stock = et_goods_inventory.getText().toString().trim();
        } else {
            goodsData.stock_status = "CLOSED";
            goodsData.stock = "0";
        }
        if (dabaoEnabled) {
            goodsData.is_dabao = "1";
            goodsData.dabao_money = et_goods_dabao_money.getText().toString().trim();
        } else {
            goodsData.is_dabao = "0";
            goodsData.dabao_money = "0";
        }

        // When enabled but left empty, the original price defaults to "0.0".
        if (originalPriceEnabled) {
            goodsData.has_formerprice = "1";
            goodsData.formerprice = TextUtils.isEmpty(et_original_price.getText().toString().trim()) ? "0.0" : et_original_price.getText().toString().trim();
        } else {
            goodsData.has_formerprice = "0";
            goodsData.formerprice = "0.0";
        }

        // Only the flag depends on the switch; submitGoods reads the member-price rows whatever
        // the switch state.
        if (vipPriceEnabled) {
            goodsData.member_price_used = "1";
        } else {
            goodsData.member_price_used = "0";
        }

        if (vipRightEnabled) {
            goodsData.memberlimit = "1";
        } else {
            goodsData.memberlimit = "0";
        }

        // Takes over from here: it shows the progress dialog and recurses once per image before
        // calling submitGoods.
        uploadNextImage();
    }

    /**
     * Names the crop target after the current millisecond, for example "1700000000000.JPEG",
     * inside the FileUtils.getSDPATH folder, so two crops in the same millisecond would share a
     * file.
     */
    private Uri createCropOutputUri() {
        String fileName = System.currentTimeMillis() + ".JPEG";
        return Uri.fromFile(new File(FileUtils.getSDPATH(this), fileName));
    }

    /**
     * Request code 3; the answer is handled in requestCallback and fills the upyun* fields.
     */
    private void loadUpyunConfig() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("username", username);
        requestParams.put("password", loginPassword);
        requestParams.put("url", HttpUrl.getupyunUrl);
        this.requestParams.putAll(requestParams);

        // GetRequest2.old turns the plain parameter map, including its "url" entry, into the map
        // that is actually sent.
        HashMap<String, String> requestParams2 = GetRequest2.old(requestParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams2, HttpUrl.getupyunUrl, requestCallback, 3, this);
    }

    /**
     * Sends no parameters of its own; GetRequest.getCommonRequestParams builds the sent map from
     * an empty one, and the answer arrives as request code 22.
     */
    private void loadMemberLevels() {
        HashMap<String, String> requestParams = new HashMap<>();
        this.requestParams.putAll(requestParams);

        HashMap<String, String> geturl = GetRequest.getCommonRequestParams(requestParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, geturl, HttpUrl.getmemberlevel, requestCallback, 22, this);
    }

    /**
     * Drops the first three characters when the name starts with "vip", e.g. "vipgold" becomes "gold". This
     * undoes addVipPrefix for names that start with it.
     */
    private String stripVipPrefix(String name) {
        if (name.startsWith("vip")) {
            return name.substring(3);
        }
        return name;
    }

    /**
     * Checks for "vip" anywhere in the name, not only at the start: "gold:" becomes "vipgold:",
     * while "supervip:" stays unchanged and stripVipPrefix then leaves "supervip" untouched.
     */
    private String addVipPrefix(String name) {
        if (!name.contains("vip")) {
            return "vip" + name;
        }
        return name;
    }


    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; read-only mounts count
     * as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Must run before initViews and after shopId is set, because the category request sends
     * shop_id. Login name and password come from the shared preferences and are sent with each
     * request.
     */
    private void initData() {
        SharedPreferences sharedPreferences = preferences = BaseApplication.getPrefs();
        this.username = sharedPreferences.getString("username", "");
        this.loginPassword = sharedPreferences.getString("password", "");
        this.imageUploadPath = "/upload_files/image/";

        this.bitmapUtils = new BitmapUtils(this);

        // The two fixed status rows; kind "3" makes the pop-up compare against statusIndex.
        String[] normalStatus = new String[3];
        normalStatus[0] = "NORMAL";
        normalStatus[1] = "正常";
        normalStatus[2] = "3";
        statusItems.add(normalStatus);
        String[] closedStatus = new String[3];
        closedStatus[0] = "CLOSED";
        closedStatus[1] = "下架";
        closedStatus[2] = "3";
        statusItems.add(closedStatus);

        // The three requests are started in sequence and answered asynchronously in any order
        // through requestCallback.
        loadUpyunConfig();
        loadLv1Types();

        loadMemberLevels();
    }

    /**
     * Builds the bottom sheet for taking or choosing a photo; its three rows call this activity's
     * onClick.
     */
    private View createPhotoDialogView() {
        View dialogView = UIUtils.inflate(R.layout.dialog_photograph);

        photographView = dialogView.findViewById(R.id.tv_photograph);
        mapDepotView = dialogView.findViewById(R.id.tv_map_depot);
        cancelView = dialogView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        photographView.setOnClickListener(this);
        mapDepotView.setOnClickListener(this);

        return dialogView;
    }

    /**
     * Sets up the toolbar, the image grid, the switch panels and the SKU binding rows. The panels
     * start hidden because all switch flags start false.
     */
    private void initViews() {
        mToolbar.setTitleText("添加商品");
        mToolbar.setMenuText("提交");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            // Performs the same cleanup as the hardware back key in onKeyDown, so leaving by
            // either route drops the unsent images.
            @Override
            public void onBackClick() {
                FileUtils.deleteDir(AddGoodsActivity.this);
                SmallFileUtils.deleteDir(AddGoodsActivity.this);
                Bimp.bmp.clear();
                Bimp.drr.clear();
                Bimp.max = 0;
                String str = "";
                if (isExternalStorageMounted()) {
                    str = getExternalFilesDir("").getPath() + "/MyPicture/";
                } else {
                    str = getFilesDir().getPath() + "/MyPicture/";
                }
                deleteDirectory(str);
                finish();
            }

            @Override
            public void onMenuClick() {
                checkAndSubmit();
            }
        });

        photoView = createPhotoDialogView();

        // A transparent selector removes the default grid highlight on tap.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        goodsImageAdapter = new GoodsImageAdapter(this);
        noScrollgridview.setAdapter(goodsImageAdapter);

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index Bimp.bmp.size() is the add cell; for example, with two images,
                // position 2 opens the photo dialog and positions 0 and 1 open PhotoActivity with
                // that index.
                if (position == Bimp.bmp.size()) {
                    showPhotoDialog();
                } else {
                    //点击图片跳转到大图查看
                    Intent intent = new Intent(AddGoodsActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });



        // Applies the starting switch states; the listeners below keep the panels in step
        // afterwards.
        if (dabaoEnabled) {
            ll_goods_dabao_money.setVisibility(View.VISIBLE);
        } else {
            ll_goods_dabao_money.setVisibility(View.GONE);
        }

        if (inventoryEnabled) {
            ll_goods_inventory.setVisibility(View.VISIBLE);
        } else {
            ll_goods_inventory.setVisibility(View.GONE);
        }

        if (originalPriceEnabled) {
            ll_original_price.setVisibility(View.VISIBLE);
        } else {
            ll_original_price.setVisibility(View.GONE);
        }

        if (vipPriceEnabled) {
            ll_vip_price.setVisibility(View.VISIBLE);
        } else {
            ll_vip_price.setVisibility(View.GONE);
        }


        cb_dabaomoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dabaoEnabled = isChecked;
                if (dabaoEnabled) {
                    ll_goods_dabao_money.setVisibility(View.VISIBLE);
                } else {
                    ll_goods_dabao_money.setVisibility(View.GONE);
                }
            }
        });
        cb_inventory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                inventoryEnabled = isChecked;
                if (inventoryEnabled) {
                    ll_goods_inventory.setVisibility(View.VISIBLE);
                } else {
                    ll_goods_inventory.setVisibility(View.GONE);
                }
            }
        });

        // 原价开关
        cb_original_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                originalPriceEnabled = isChecked;
                if (originalPriceEnabled) {
                    ll_original_price.setVisibility(View.VISIBLE);
                } else {
                    ll_original_price.setVisibility(View.GONE);
                }
            }
        });

        cb_vip_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vipPriceEnabled = isChecked;
                if (vipPriceEnabled) {
                    ll_vip_price.setVisibility(View.VISIBLE);
                } else {
                    ll_vip_price.setVisibility(View.GONE);
                }
            }
        });
        cb_vip_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vipRightEnabled = isChecked;

            }
        });

        // Shows the inventory panel even though inventoryEnabled starts false; unchecking the
        // inventory box hides it again through its listener.
        rl_kucun.setVisibility(View.VISIBLE);
        ll_goods_inventory.setVisibility(View.VISIBLE);

        // Unbinding asks for confirmation in a custom dialog; only the confirm button clears the
        // binding.
        tv_close_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(AddGoodsActivity.this).create();
                dialog.show();
                Window window = dialog.getWindow();

                window.setContentView(R.layout.dialog_dissociated);

                Button dialog_cancel = (Button) window.findViewById(R.id.dialog_cancel);
                Button dialog_confirm = (Button) window.findViewById(R.id.dialog_confirm);

                dialog_cancel.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns the view to the unbound state; popId becomes empty while popName
                        // keeps its last value.
                        popId = "";
                        ll_yes.setVisibility(View.GONE);
                        ll_no.setVisibility(View.VISIBLE);
                        tv_bind_result.setText("否");
                        tv_result_tips.setText("若为“否”则上方设置的商品库存等项目将生效，交易、下单、入库等不计算商品SKU库存");

                        dialog.dismiss();

                    }
                });

            }
        });

        // The SKU screen needs the goods name, passed as "dainame", so an empty name stops here
        // with a toast; its answer comes back as request 99.
        tv_bind_sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_goods_name.getText().toString().trim())) {
                    UIUtils.showToastSafe("请填写商品名");
                } else {
                    Intent intent = new Intent(AddGoodsActivity.this, AssociatedGoodActivity.class);
                    intent.putExtra("dainame", et_goods_name.getText().toString().trim());
                    startActivityForResult(intent, 99);
                }

            }
        });

    }

    /**
     * Request code 2; code is the level-1 type id, sent as "pid".
     */
    private void loadLv2Types(String code) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("username", username);
        requestParams.put("password", loginPassword);
        requestParams.put("shop_id", shopId);
        requestParams.put("pid", code);

        requestParams.put("url", HttpUrl.getlv2listUrl);
        this.requestParams.putAll(requestParams);

        HashMap<String, String> requestParams2 = GetRequest2.old(requestParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams2, HttpUrl.getlv2listUrl, requestCallback, 2, this);
    }

    /**
     * Request code 5; an empty answer leads to showGoGoodsClassifyDialog.
     */
    private void loadLv1Types() {
        // 加载一级分类列表
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("username", username);
        requestParams.put("password", loginPassword);
        requestParams.put("shop_id", shopId);

        requestParams.put("url", HttpUrl.getlv1listUrl);
        this.requestParams.putAll(requestParams);

        HashMap<String, String> requestParams2 = GetRequest2.old(requestParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams2, HttpUrl.getlv1listUrl, requestCallback, 5, this);
    }

    /**
     * Creates the dialog once and reuses it, so repeated calls during the image chain only show
     * the same instance.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        progressDialog.show();
    }

    /**
     * Null-checked and only dismisses a dialog that is showing, so it can be called from any
     * failure path more than once.
     */
    private void dismissDialog(final Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示权限被拒绝对话框
     */
    private void showPermissionDeniedDialog() {
        // Not cancelable, so the user must choose: cancel closes this whole screen, while settings
        // leaves it open behind the system settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (settingsDialog != null && settingsDialog.isShowing()) {
                    settingsDialog.dismiss();
                }
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (settingsDialog != null && settingsDialog.isShowing()) {
                    settingsDialog.dismiss();
                }

                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Creates the bottom dialog on first use and shows the same instance afterwards.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            if (photoView == null) {
                photoView = createPhotoDialogView();
            }

            photoDialog = DialogUtils.BottonDialog(this, photoView);
        }
        photoDialog.show();
    }

    /**
     * Explains why camera and storage access is needed while the system permission prompt is up;
     * onRequestPermissionsResult closes it.
     */
    private void showPermissionTips() {
        View view = UIUtils.inflate(R.layout.layout_show_tips);

        TextView infoView = view.findViewById(R.id.tv_info);
        String info = "请允许" + getString(R.string.app_name) + "使用“相机、存储”权限";
        infoView.setText(info);
        TextView desView = view.findViewById(R.id.tv_des);
        String des = "为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。";
        desView.setText(des);


        // Cannot be closed by the user; it stays until dismissTipsDialog runs.
        tipsDialog = DialogUtils.topDialog(this, view);
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();


    }

    /**
     * Safe to call when the tips dialog was never created or is already closed.
     */
    private void dismissTipsDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    /**
     * 打开App设置界面
     */
    private void openAppSettings() {
        // Opens this app's system details page through a "package:" URI; if no activity handles
        // it, a toast asks the user to change the permissions by hand.
        try {
            // 打开本应用设置界面
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * Runs at the end of the upload chain. It builds the AddGoods payload from goodsData, the
     * uploaded image paths and the member-price rows, then posts it as request code 9.
     */
    private void submitGoods() {
        goodsData.goods_img = "";

        // Skips empty slots and joins the rest with ";"; for example, paths "a" and "b" build
        // "a;b;", and the trailing separator is cut below to give "a;b".
        for (int i = 0; i < imageUrls.length; i++) {
            if (!TextUtils.isEmpty(imageUrls[i])) {
                goodsData.goods_img += imageUrls[i] + ";";
            }
        }

        // With no images the field stays an empty string.
        if (!TextUtils.isEmpty(goodsData.goods_img)) {
            goodsData.goods_img = goodsData.goods_img.substring(0, goodsData.goods_img.length() - 1);
        }

        AddGoods addGoods = new AddGoods();
        addGoods.dabao_money = goodsData.dabao_money;
        addGoods.goods_desc = goodsData.goods_desc;
        addGoods.goods_img = goodsData.goods_img;
        addGoods.goods_name = goodsData.goods_name;
        addGoods.goods_price = goodsData.goods_price;
        addGoods.goods_tag = goodsData.goods_tag;
        addGoods.is_dabao = goodsData.is_dabao;
        addGoods.stock = goodsData.stock;
        addGoods.stock_status = goodsData.stock_status;
        addGoods.unit = goodsData.unit;
        addGoods.goods_status = goodsData.goods_status;
        addGoods.type_lv1_id = goodsData.type_lv1_id;
        addGoods.type_lv2_id = goodsData.type_lv2_id;

        addGoods.goods_label = goodsData.goods_label;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        addGoods.nature = gson.toJson(goodsData.nature);
        // Copies is_nature only for "0" or "1"; any other value, including null before the
        // attribute screen returns, leaves the AddGoods default.
        if ("0".equals(goodsData.is_nature)) {
            addGoods.is_nature = "0";
        } else if ("1".equals(goodsData.is_nature)) {
            addGoods.is_nature = "1";
        }

        List<String[]> vipStringArray = new ArrayList<>();

        // Each row in ll_vip was built by showVipLevels, so the name view's tag holds the level id
        // and its text holds the shown label.
        for (int i = 0; i < ll_vip.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) ll_vip.getChildAt(i);
            TextView tv_level_name = child.findViewById(R.id.tv_level_name);
            EditText et_vip_value = child.findViewById(R.id.et_vip_value);
            String level1 = tv_level_name.getText().toString();
            // Drops only the last character, which showVipLevels made the colon: "vipgold:"
            // becomes "vipgold".
            if (level1.contains(":")) {
                level1 = level1.substring(0, level1.length() - 1);
            }

            // Row layout is {level id, shown label without colon, typed price}; an untouched price
            // input gives the empty string.
            String[] strings = new String[]{(String) tv_level_name.getTag(), level1, et_vip_value.getText().toString().trim()};
            vipStringArray.add(strings);
        }

        JSONArray jsonArray = new JSONArray();
        try {
            for (String[] vipStringArr : vipStringArray) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", vipStringArr[0]);
                // Sends the level name without the display prefix; "vipgold" goes out as "gold".
                // The price is sent as typed, even when empty.
                jsonObject.put("level", stripVipPrefix(vipStringArr[1]));
                jsonObject.put("price", vipStringArr[2]);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addGoods.member_price_json = jsonArray.toString();

        // The whole goods record travels as one JSON string in the "post_fields" parameter.
        String goodsDatas = JSON.toJSONString(addGoods);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("username", username);
        requestParams.put("password", loginPassword);
        requestParams.put("shop_id", shopId);
        requestParams.put("delete_imgs", " ");
        requestParams.put("post_fields", goodsDatas);
        requestParams.put("url", HttpUrl.insertgoodsUrl);
        // Session token saved in the shared preferences; an empty string is sent when none is
        // stored.
        requestParams.put("lwm_sess_token", preferences.getString("lwm_sess_token", ""));
        this.requestParams.putAll(requestParams);

        HashMap<String, String> requestParams2 = GetRequest2.old(requestParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams2, HttpUrl.insertgoodsUrl, requestCallback, 9, this);

    }


    /**
     * Uploads the image at currentImageIndex and, on success, calls itself for the next one; when
     * the index reaches the size of Bimp.drr it closes the progress dialog and submits. For
     * example, with two images it uploads index 0, then index 1, then submits at index 2. A failed
     * upload stops the chain with a toast.
     */
    public void uploadNextImage() {
        showProgress();

        // With no images at all, this goes straight to submitGoods.
        if (currentImageIndex < Bimp.drr.size()) {
            // Takes the file name between the last "/" and the last "."; a path ending in
            // "/shots/123.jpg" gives "123".
            String name = Bimp.drr.get(currentImageIndex).substring(Bimp.drr.get(currentImageIndex).lastIndexOf("/") + 1, Bimp.drr.get(currentImageIndex).lastIndexOf("."));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date date = new java.util.Date();
            String str = formatter.format(date);
            String randomCharAndNum = StringRandom.getRandomCharAndNum(19);
            // Remote key is the day as yyyyMMdd, a slash, the current milliseconds and 19 random
            // characters; imageUploadPath and ".jpg" are added around it when uploading.
            uploadKey = str + "/" + System.currentTimeMillis() + randomCharAndNum;

            UpProgressListener progressListener = new UpProgressListener() {
                @Override
                public void onRequestProgress(long bytesWrite, long contentLength) {
                    // Integer percent; for example, 512 of 2048 bytes written gives 25.
                    long progress = 100 * bytesWrite / contentLength;
                    Log.e("AddGoodsActivity", progress + "%");
                }
            };

            UpCompleteListener completeListener = new UpCompleteListener() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    if (isSuccess) {
                        //上传成功
                        imageUrls[currentImageIndex] = imageUploadPath + uploadKey + ".jpg";
                        // Advance and recurse; the slot just written in imageUrls keeps the same
                        // index as its source path in Bimp.drr.
                        if (currentImageIndex < Bimp.drr.size()) {
                            currentImageIndex++;
                            uploadNextImage();
                        }

                    } else {
                        //上传失败
                        dismissDialog(progressDialog);
                        UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                    }
                    Log.e("AddGoodsActivity", isSuccess + ":" + (null == result ? "" : result));
                }
            };
            // The local file is found by the same base name that onActivityResult passed to
            // FileUtils.saveBitmap, in the FileUtils.getSDPATH folder with a ".JPEG" ending.
            UploadEngine.getInstance().formUpload(imageUploadPath + uploadKey + ".jpg", FileUtils.getSDPATH(this) + name + ".JPEG", completeListener, progressListener);
        } else {
            // Closes the upload progress before submitGoods sends the goods record.
            dismissDialog(progressDialog);
            submitGoods();
        }

    }

    /**
     * Bound by ButterKnife to four form rows and set directly on the three photo dialog rows. The
     * chosen branch either shows a dialog, starts an activity, or leaves requestCode and toastMsg
     * set for the shared steps at the end.
     */
    @Override
    @OnClick({
            R.id.ll_goods_type,
            R.id.ll_goods_son_type,
            R.id.ll_goods_state,
            R.id.ll_attribute})
    public void onClick(View view) {
        Dialog dialog = null;
        Intent intent = null;
        // Zero means no activity to start at the end; the camera branch starts its own with
        // request 0 inside takePhoto.
        int requestCode = 0;
        String toastMsg = null;
        switch (view.getId()) {
            case R.id.ll_goods_type:
                View view3 = View.inflate(this, R.layout.dialog_goods_type, null);
                // Created once from level1Types; the adapter keeps that list object, which the
                // code-5 response refills in place.
                if (typeDialog == null) {
                    typeDialog = createPopupDialog(new Dialog(this), view3, "商品类型", level1Types, 11);
                }
                dialog = typeDialog;

                dialog.show();
                break;
            case R.id.ll_goods_son_type:
                // The level-2 list opens only after a level-1 pick and once the level-2 response
                // has rows; otherwise a toast explains why.
                if (level1Index == -1) {
                    toastMsg = "请先选择商品一级类型";
                    break;
                } else if (level2Types.size() > 0) {
                    View view2 = View.inflate(this, R.layout.dialog_goods_type, null);
                    if (subTypeDialog == null) {
                        dialog = new Dialog(this);
                        subTypeDialog = createPopupDialog(dialog, view2, "商品二级类型", level2Types, 12);
                    }
                    dialog = subTypeDialog;

                    dialog.show();
                } else {
                    toastMsg = "该商品类型下没有二级类型";
                }
                break;
            case R.id.ll_goods_state:
                View view1 = View.inflate(this, R.layout.dialog_goods_type, null);
                if (statusDialog == null) {
                    dialog = new Dialog(this);
                    statusDialog = createPopupDialog(dialog, view1, "商品状态", statusItems, 13);
                }
                dialog = statusDialog;

                dialog.show();
                break;
            // photoDialog exists by now, because this view is only reachable from inside it.
            case R.id.tv_cancel:
                if (photoDialog.isShowing()) {
                    photoDialog.cancel();
                }
                break;
            case R.id.tv_map_depot:
                // Gallery needs both storage permissions; the camera is also requested so one
                // prompt covers the photograph branch as well.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent("android.intent.action.GET_CONTENT", null);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");

                    // 145 selects the handler that resolves the returned URI with
                    // PictureHelper.getPath; 144 reads the path from the DATA column directly.
                    requestCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 145 : 144;
                } else {
                    // Granting does not reopen the picker; after the prompt the user has to tap
                    // the row again.
                    showPermissionTips();
                    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                    ActivityCompat.requestPermissions(this, permissions, 8);
                }

                break;
            case R.id.tv_photograph:
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();


                } else {
                    showPermissionTips();
                    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                    ActivityCompat.requestPermissions(this, permissions, 8);
                }
                // Closes the photo dialog in both branches, whether the camera started or the
                // permission prompt appeared.
                photoDialog.dismiss();
                break;
            case R.id.ll_attribute:
                // Passes the current attributes so the editor starts from them; its answer comes
                // back as request 33.
                Intent attributeIntent = new Intent(BaseActivity.getCurrentActivity(), EditAttributeActivity.class);
                attributeIntent.putExtra("nature", goodsData.nature);
                attributeIntent.putExtra("is_nature", goodsData.is_nature);


                startActivityForResult(attributeIntent, 33);
                break;
        }

        // Starts the gallery picker chosen above; other branches leave requestCode at zero.
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        }

        if (!TextUtils.isEmpty(toastMsg)) {
            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the shared dialog layout with a title and a list of rows. A tap re-colours the visible
     * rows and posts the position to messageHandler with arg1 = what, where the pick is stored.
     * The dialog argument is not used; a new bottom dialog is returned around view.
     */
    public Dialog createPopupDialog(Dialog dialog, View view, String title, List<String[]> items, final int what) {
        ((TextView) view.findViewById(R.id.tv_titel)).setText(title);
        final ListView listView = (ListView) view.findViewById(R.id.lv_goods_type);
        // The adapter keeps the given list object rather than a copy, so later refills of that
        // list are what it reads.
        PopupListAdapter popupListAdapter = new PopupListAdapter(items);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // First resets every visible row to grey and no tick, then once i passes the last
                // child marks the tapped row and posts the choice.
                for (int i = 0; ; i++) {
                    if (i >= listView.getChildCount()) {
                        ((TextView) itemView.findViewById(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.green2));
                        ((ImageView) itemView.findViewById(R.id.iv_order_state)).setVisibility(View.VISIBLE);
                        // Stored position and dialog dismissal happen in messageHandler, not here.
                        Message message = new Message();
                        message.obj = position;
                        message.arg1 = what;
                        messageHandler.sendMessage(message);
                        return;
                    }
                    View childView = listView.getChildAt(i);
                    ((TextView) childView.findViewById(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.text_gray));
                    ((ImageView) childView.findViewById(R.id.iv_order_state)).setVisibility(View.GONE);
                }
            }
        });
        listView.setAdapter(popupListAdapter);

        // The caller caches this dialog in its field, so the same dialog and list are shown on
        // later taps.
        return DialogUtils.BottonDialog(this, view);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // 调用系统的拍照功能
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        // Camera output goes to a new file named after the current milliseconds in the MyPicture
        // folder, the same folder the cleanup code deletes.
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        // 指定调用相机拍照后照片的储存路径
        StringBuffer strBu = new StringBuffer();
        // Uses the app's external files folder when storage is mounted, otherwise its internal
        // files folder.
        strBu.append(isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");

        File folder = new File(strBu.toString());
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // cameraPath is what onActivityResult request 0 reads back, since the camera returns no
        // path of its own here.
        cameraFile = new File(folder,
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        cameraPath = cameraFile.getPath();
        // From Android N on, a file URI cannot be handed to another app, so a FileProvider content
        // URI with the given authority is used; setFlags replaces any flags set earlier with the
        // read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), cameraFile);
            // 授予临时读取权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Request code 0 leads to the crop step in onActivityResult.
        startActivityForResult(intent, 0);

    }


    /**
     * Shown when the shop has no level-1 categories; its only button opens
     * ShopGoodsClassifyActivity with the shop id and closes this screen.
     */
    public void showGoGoodsClassifyDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(AddGoodsActivity.this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.alpha = 1f;
        // Keeps the dialog fully opaque and dims the screen behind it to 30 percent.
        layoutParams.dimAmount = 0.3f;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_go_goods_classify);
        Button bt_go_goods_classify = window.findViewById(R.id.bt_go_goods_classify);
        bt_go_goods_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddGoodsActivity.this, ShopGoodsClassifyActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Ends each image step and each sub-screen: camera (0) and gallery (144, 145) both lead to a
     * 400 by 400 square crop, and the crop result (6709, the code the crop library's start uses)
     * adds the image. Requests 99 and 33 bring back the SKU binding and the attributes. Any result
     * other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // 裁剪完成
            case 6709:
                try {
                    // 拍照图片应该大于0张小于5张

                    if (Bimp.drr.size() < 5 && resultCode == RESULT_OK) {
                        Log.i("cameraHandler", "requestCode == 222");
                        // Added only while fewer than five paths are held, so at most five images
                        // can be collected.
                        String path = cropOutputUri.getPath();
                        // 将图片地址加入list集合
                        cameraPath = path;
                        Bimp.drr.add(path);
                        System.out.println("测试上传path：" + cameraPath);
                        // Bimp.max counts how many paths in Bimp.drr already have a bitmap in
                        // Bimp.bmp; for example, with two images max is 2, the new path makes the
                        // size 3, and the else branch decodes path index 2 and raises max to 3.
                        if (Bimp.max == Bimp.drr.size()) {
                            goodsImageAdapter.notifyDataSetChanged();
                        } else {
                            try {
                                // The bitmap is saved under the path's base name, which is how
                                // uploadNextImage later finds the file to upload.
                                String photoPath = Bimp.drr.get(Bimp.max);
                                Bitmap bitmap = Bimp.revitionImageSize(photoPath);
                                Bimp.bmp.add(bitmap);
                                FileUtils.saveBitmap(bitmap, ""
                                        + photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.lastIndexOf(".")), this);
                                System.out.println("测试保存：" + new com.google.gson.Gson().toJson(Bimp.drr));
                                Bimp.max++;
                                goodsImageAdapter.notifyDataSetChanged();
                            } catch (IOException e) {
                                System.out.println("测试保存：" + e.toString());
                                // Undoes the partial add so that Bimp.bmp, Bimp.drr and Bimp.max
                                // stay aligned after a failed decode or save.
                                if (Bimp.bmp.size() > Bimp.max) {
                                    Bimp.bmp.remove(Bimp.max);
                                }
                                Bimp.drr.remove(Bimp.drr.size() - 1);
                                UIUtils.showToastSafe("图片添加失败，请重试");
                            }
                        }
                    }

                } catch (Exception e) {
                }
                break;
            // Resolves the picked URI to a file path through the DATA column of the media store;
            // any failure is only logged.
            case 144:
                try {
                    Uri selectPhotoUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = this.getContentResolver().query(selectPhotoUri, filePathColumn, null, null, null);
                    String picturePath;
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }

                    // Crop reads from a file URI of the resolved path and writes to a new file
                    // from createCropOutputUri.
                    sourceUri = Uri.fromFile(new File(picturePath));
                    cropOutputUri = createCropOutputUri();
                    if (sourceUri != null) {
                        // Square crop limited to 400 by 400; the result returns here as request
                        // 6709.
                        com.soundcloud.android.crop.Crop.of(sourceUri, cropOutputUri)
                                .withMaxSize(400, 400)
                                .asSquare().start(this);
                    }
                    System.out.println("测试图片路径1");

                } catch (Exception e) {
                    System.out.println("测试图片路径2" + e.toString());
                    MyLogUtils.printf(4, "AddGoodsActivity SELECT_PHOTO : ", e.toString());
                }
                break;
            // Same as 144, but the path is resolved with PictureHelper.getPath.
            case 145:
                try {
                    String path = PictureHelper.getPath(AddGoodsActivity.this, data.getData());
                    sourceUri = Uri.fromFile(new File(path));
                    cropOutputUri = createCropOutputUri();
                    if (sourceUri != null) {

                        com.soundcloud.android.crop.Crop.of(sourceUri, cropOutputUri)
                                .withMaxSize(400, 400)
                                .asSquare().start(this);


                    }
                } catch (Exception e) {
                    MyLogUtils.printf(4, "AddGoodsActivity SELECT_PHOTO_HIGH : ", e.toString());
                }
                break;
            // 拍照返回后裁剪
            case 0:
                // Crops the photo just taken, using the path that takePhoto stored.
                sourceUri = Uri.fromFile(new File(cameraPath));
                cropOutputUri = createCropOutputUri();
                if (sourceUri != null) {
                    com.soundcloud.android.crop.Crop.of(sourceUri, cropOutputUri)
                            .withMaxSize(400, 400)
                            .asSquare()
                            .start(this);
                }
                break;
            // An empty popId from the SKU screen means no binding, which restores the unbound
            // texts.
            case 99:
                popName = data.getStringExtra("popName");
                popId = data.getStringExtra("popId");
                // The hint text explains which stock counts: the form's stock when unbound, the
                // bound SKU's stock when bound.
                if (TextUtils.isEmpty(popId)) {
                    ll_yes.setVisibility(View.GONE);
                    ll_no.setVisibility(View.VISIBLE);
                    tv_bind_result.setText("否");
                    tv_result_tips.setText("若为“否”则上方设置的商品库存等项目将生效，交易、下单、入库等不计算商品SKU库存");

                } else {
                    ll_yes.setVisibility(View.VISIBLE);
                    ll_no.setVisibility(View.GONE);
                    tv_bind_result.setText("是");
                    tv_result_tips.setText("若为“是”则上方设置的商品库存等项目将失效，交易、下单、入库扣减的将是对应的商品SKU的库存");
                    tv_choose_result.setText(popName);
                }
                break;
            // Stores the attribute list and its on or off flag; submitGoods serialises nature with
            // Gson.
            case 33:
                goodsData.is_nature = data.getStringExtra("is_nature");
                goodsData.nature = (ArrayList) data.getSerializableExtra("nature");
                break;
        }
    }

    /**
     * Shows one cell per bitmap in Bimp.bmp plus a trailing add cell; image cells load their
     * picture from the matching Bimp.drr path through bitmapUtils.
     */
    public class GoodsImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private int selectedPosition = -1;

        /**
         * A message with what == 1 refreshes the grid through the activity's adapter field.
         */
        Handler refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        goodsImageAdapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }

        };

        public GoodsImageAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell for the add button; for example, three images give four cells.
            int count = Bimp.bmp.size() + 1;
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsImageAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new GoodsImageAdapter.ViewHolder();

                holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (GoodsImageAdapter.ViewHolder) convertView.getTag();
            }

            // The cell after the last image shows the add icon; at position 5 the grid already
            // holds five images, so the icon is hidden.
            if (position == Bimp.bmp.size()) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_addpic_unfocused));
                if (position == 5) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                // Relies on Bimp.drr having at least as many entries as Bimp.bmp, which the 6709
                // handling keeps true.
                bitmapUtils.display(holder.imageView, Bimp.drr.get(position));
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView imageView;

            public ViewHolder() {
            }
        }
    }

    /**
     * Draws the rows of all three pop-up lists; each row's kind tag in slot [2] decides whether it
     * is compared with level1Index, level2Index or statusIndex for the green tick.
     */
    private class PopupListAdapter extends BaseListAdapter {
        public List<String[]> items;

        public PopupListAdapter(Collection<?> collection) {
            super(collection);
            // Keeps the same list object the caller passed, with no copy.
            this.items = ((List) (List<?>) collection);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddGoodsActivity.PopupViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new AddGoodsActivity.PopupViewHolder();

                view = View.inflate(AddGoodsActivity.this, R.layout.item_popup_list, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_order_state);
                holder.checkView = (ImageView) view.findViewById(R.id.iv_order_state);
                view.setTag(holder);
            } else {
                holder = (AddGoodsActivity.PopupViewHolder) convertView.getTag();
                view = convertView;
            }

            // Reset first because row views are recycled, so a reused view does not keep the tick
            // of another position.
            holder.nameView.setTextColor(getResources().getColor(R.color.text_gray));
            holder.checkView.setVisibility(View.GONE);
            // Rows with another kind tag keep the plain look.
            if (items.get(position)[2].equals("1")) {
                if (position == level1Index) {
                    holder.nameView.setTextColor(getResources().getColor(R.color.text_green));
                    holder.checkView.setVisibility(View.VISIBLE);
                }
            } else if (items.get(position)[2].equals("2")) {
                if (position == level2Index) {
                    holder.nameView.setTextColor(getResources().getColor(R.color.text_green));
                    holder.checkView.setVisibility(View.VISIBLE);
                }
            } else if (items.get(position)[2].equals("3")) {
                if (position == statusIndex) {
                    holder.nameView.setTextColor(getResources().getColor(R.color.text_green));
                    holder.checkView.setVisibility(View.VISIBLE);
                }
            }

            holder.nameView.setText(items.get(position)[1]);


            return view;
        }


    }

    /**
     * Holds the name and tick views of one pop-up row, stored as the row view's tag.
     */
    public class PopupViewHolder {
        public TextView nameView;
        public ImageView checkView;

        public PopupViewHolder() {
        }
    }

    /**
     * Handles the back key the same way as the toolbar back button: cleans up the picked images
     * and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event counts; held-key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            FileUtils.deleteDir(AddGoodsActivity.this);
            SmallFileUtils.deleteDir(AddGoodsActivity.this);
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
            String str = "";
            if (isExternalStorageMounted()) {
                str = getExternalFilesDir("").getPath() + "/MyPicture/";
            } else {
                str = getFilesDir().getPath() + "/MyPicture/";
            }
            deleteDirectory(str);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * shopId must be set before initData, because the first category request sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        ButterKnife.bind(this);
        selectedIndex = 0;
        currentImageIndex = 0;
        // Saved state wins over the intent extra when the activity is recreated.
        shopId = getIntent().getStringExtra("shopid");

        if (savedInstanceState != null) {
            shopId = savedInstanceState.getString("shopId");
        }

        // initData comes first so the request callbacks can find the preferences and lists ready;
        // initViews then builds the dialogs and listeners.
        initData();
        initViews();
    }

    /**
     * Always closes the tips dialog first, whatever the request code.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        dismissTipsDialog();

        // Code 8 is the one both photo rows use; any denial shows the dialog offering the settings
        // page and sets permissionGranted to false.
        if (requestCode == 8) {
            if (!allGranted(grantResults)) {
                showPermissionDeniedDialog();
                permissionGranted = false;
            }
        }
    }

    /**
     * Only shopId is kept across recreation; the form fields and the picked images are not saved
     * here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shopId", shopId);

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

}

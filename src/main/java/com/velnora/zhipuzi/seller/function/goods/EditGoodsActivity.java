/*
 * Loads one existing goods item for a shop, lets the user edit it, and then saves or deletes it.
 * initData sends the startup requests, and the shared requestCallback routes each reply by its
 * integer flag: 1 is the detail, 2 the update, 3 the upload settings, 6 the second-level types, 7
 * the delete and 9 the member levels. The detail reply seeds goodsData, the working copy, and
 * goodsInfo, the server snapshot; watchers, switches, dialogs and activity results then keep
 * goodsData in step with the screen. Up to five images sit in goodsImageKeys. Saving validates the
 * form, uploads new local images one at a time, and only then posts the update.
 */
package com.velnora.zhipuzi.seller.function.goods;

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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsData;
import com.velnora.zhipuzi.seller.bean.GoodsDetailInfo;
import com.velnora.zhipuzi.seller.bean.MemberPrice;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.UpdateGoods;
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

/**
 * Plain clicks from every view registered with setOnClickListener(this) arrive in onClick, which
 * picks the action by view id. Long clicks on the five image views reveal the matching delete
 * button.
 */
public class EditGoodsActivity extends BaseActivity implements View.OnLongClickListener {
    /**
     * Created only by fetchGoodsDetail, so it stays null until the first detail request is sent.
     * Every callback path and fillGoodsInfo dismiss it when it is showing.
     */
    private MessageDialog loadingDialog;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private View rootView;
    private LinearLayout bodyLayout;
    private EditText goodsName;
    private EditText goodsTag;
    private EditText goodsPrice;
    private EditText goodsUnit;
    private EditText goodsLabel;
    private EditText goodsStock;
    private EditText dabaoMoney;
    private EditText originalPrice;
    private View deleteView;
    private View photographView;
    private View mapDepotView;
    private View cancelView;
    private String imageName;
    private TextView firstLevelText;
    private TextView secondLevelText;
    private TextView goodsDescEdit;
    private TextView statusText;
    private TextView bindSkuText;
    private io.reactivex.disposables.Disposable disposable;
    private String webpageUrl;
    private String goodsDesc;
    private byte[] thumbData;
    private LinearLayout vipContainer;
    private View photoDialogView;
    private Dialog photoDialog;
    private Dialog statusDialog;
    /**
     * Image slots 0 to 4 in layout order. The position in this list equals the index used in
     * goodsImageKeys and imageButtons and the value of currentImageIndex.
     */
    private List<ImageView> goodsImageViews = new ArrayList<ImageView>();
    /**
     * Delete buttons paired by index with goodsImageViews. They stay hidden until a long click on
     * the matching image, and refreshImageViews hides them again.
     */
    private List<ImageView> imageButtons = new ArrayList<ImageView>();
    private PublicFormatBean2 memberLevelBean;
    /**
     * Working copy of the goods. It is filled from the detail reply and updated by text watchers,
     * toggles, the status dialog and activity results. On exit it is compared with goodsInfo as
     * JSON.
     */
    private GoodsData goodsData = new GoodsData();
    private LinearLayout skuLayout;
    private LinearLayout goodsSkuLayout;
    private LinearLayout attributeLayout;
    private View statusDialogView;
    // 默认数据获取成功后下列为不为-1且不为空
    private int firstLevelIndex = -1;
    /**
     * Selected positions in firstLevelList and secondLevelList, where -1 means nothing is chosen.
     * Picking a new first level resets the second to -1. TypeListAdapter highlights the row whose
     * position equals the index for its level.
     */
    private int secondLevelIndex = -1;
    /**
     * Server image paths as loaded, at most five. When the goods has no images this holds the
     * single string "null", which the image code tests for before it matches keys against server
     * paths.
     */
    private String[] imageUrls;
    /**
     * Full result of splitting goods_img on ";", before it is capped at five entries.
     */
    private String[] splitImageUrls;
    private List<GoodsDetailInfo.ClasstityFirst> firstLevelTypes;
    /**
     * Rows are {type_id, name, level marker}. The marker "1" or "2" tells TypeListAdapter which
     * selected index to compare a row with.
     */
    private List<String[]> firstLevelList = new ArrayList<String[]>();
    private List<String[]> secondLevelList = new ArrayList<String[]>();
    private GoodsDetailInfo.GoodsInfo goodsInfo;
    /**
     * Slot that the next picked, cropped or removed image applies to. Clicks and long clicks on
     * the image views and their delete buttons set it.
     */
    private int currentImageIndex = 0;
    private Dialog firstLevelDialog;
    private Dialog secondLevelDialog;
    private String shopId;
    private String goodsId;

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * One entry per image slot. An entry is a server path for an existing or freshly uploaded
     * image, a local base name for a new one, or empty or null for a free slot. A local base name
     * stands for a file under FileUtils.getSDPATH with a ".JPEG" suffix.
     */
    private String[] goodsImageKeys = new String[5];
    /**
     * Scratch array that refreshImageViews uses to move non-empty keys to the front before copying
     * them back.
     */
    private String[] compactedImageKeys = new String[5];

    /**
     * Set while scanning imageUrls when the slot being replaced or removed holds a server image.
     * It is cleared right after that path is appended to deletedImageRefs.
     */
    private Boolean shouldDeleteImageFlag = false;
    private Uri photoUri;
    /**
     * Server image paths removed during this edit, each followed by ";". The field is static, so
     * initData resets it when the activity loads. submitUpdate drops the trailing separator and
     * sends the rest as delete_imgs.
     */
    private static String deletedImageRefs = "";
    private File captureFile;
    /**
     * Path of the file the camera writes to. The camera result branches read it to crop or decode
     * the shot.
     */
    private String photoPath = "";

    private LinearLayout dabaoLayout;
    private LinearLayout formerPriceLayout;
    private LinearLayout stockLayout;
    private LinearLayout vipPriceLayout;
    /**
     * These five flags mirror the on/off switches. fillGoodsInfo derives them from the server
     * strings, and each toggle method flips one flag together with its goodsData field, switch
     * image and section visibility.
     */
    private boolean stockOpen = true;
    private boolean dabaoOn = true;
    private boolean formerPriceOn = true;
    private boolean memberPriceOn = true;
    private boolean memberLimitOn = true;
    LinearLayout inventoryLayout;
    private String memberPriceJsonValue = null;
    private View dabaoSwitch;
    private View stockSwitch;
    private View memberPriceSwitch;
    private View formerPriceSwitch;
    /**
     * Id of the SKU item this goods is bound to, where empty means unbound. It is sent as
     * food_sku_id on update, so a binding change only reaches the server when the user saves.
     */
    String bindId = "";
    String popName;
    private TextView bindResultText;
    private TextView resultTipsText;
    private LinearLayout unbindLayout;
    private LinearLayout bindLayout;
    private TextView chooseResultText;
    private TextView closeBindText;
    private View memberLimitSwitch;
    private String goodsDeleteFlag;
    private String goodsUpdateFlag;
    /**
     * Slot that uploadImages is working on. It advances by one slot per step, and once it reaches
     * goodsImageKeys.length the update request is posted.
     */
    private int uploadIndex = 0;
    /**
     * Remote key of the image currently being uploaded. The completion listener needs it to build
     * the stored path.
     */
    private String uploadKey;
    private String uploadPathPrefix;
    private CustomToolbar toolbar;
    /**
     * Per-level prices parsed from member_price_json. renderMemberLevels fills each level row from
     * the entry whose id matches.
     */
    private ArrayList<MemberPrice> memberPrices = new ArrayList<>();
    /**
     * Rows of {id, level_name, price} from the member-level reply. It stays null until that reply
     * arrives, which fillGoodsInfo checks before rendering.
     */
    private List<String[]> memberLevels;
    /**
     * Collects the parameters of every request sent from this screen; each fetch adds its own map
     * with putAll.
     */
    private Map<String, String> requestParams = new HashMap<>();


    /**
     * Runs on the main thread and handles category picks and the second-level type reply. arg1
     * selects the case: 4 and 5 are the type values given to showTypeListDialog, and 6 comes from
     * the request callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what set to 404 only shows the network error toast and skips every
            // selection case.
            if (msg.what == 404) {
                Toast.makeText(EditGoodsActivity.this, "请求失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (msg.arg1) {
                case 4:
                    firstLevelDialog.dismiss();
                    // obj holds the tapped list position. The second-level choice is cleared
                    // because it belonged to the old first level, its label is reset to the
                    // prompt, and the second-level list is fetched again for the new type id.
                    firstLevelIndex = (int) msg.obj;
                    secondLevelIndex = -1;    //选择完第一级后 第二级需要选择
                    firstLevelText.setText(firstLevelList.get(Integer.parseInt(msg.obj.toString()))[1]);
                    goodsData.type_lv1_id = firstLevelList.get(Integer.parseInt(msg.obj.toString()))[0];
                    secondLevelText.setText("点击选择商品二级分类"); //选择一级分类后 显示需重新选择二级分类
                    fetchSecondLevelTypes(firstLevelList.get(Integer.parseInt(msg.obj.toString()))[0]);
                    break;
                case 5:
                    secondLevelDialog.dismiss();
                    // Stores the tapped second-level position and copies that row's type id into
                    // goodsData.
                    secondLevelIndex = (int) msg.obj;
                    secondLevelText.setText(secondLevelList.get(Integer.parseInt(msg.obj.toString()))[1]);
                    goodsData.type_lv2_id = secondLevelList.get(Integer.parseInt(msg.obj.toString()))[0];
                    break;
                case 6:
                    // Rebuilds secondLevelList from the reply of fetchSecondLevelTypes. The
                    // callback has already cleared secondLevelDialog, so the next tap builds a
                    // dialog over this new list.
                    memberLevelBean = new com.google.gson.Gson().fromJson(msg.obj.toString(), PublicFormatBean2.class);
                    secondLevelList.clear();
                    for (int j = 0; j < memberLevelBean.data.goods_types.size(); j++) {
                        Bundle map = new Bundle();
                        String ids = memberLevelBean.data.goods_types.get(j).type_id;
                        String name = memberLevelBean.data.goods_types.get(j).name;
                        String[] strings1 = {ids, name, "2"};
                        secondLevelList.add(strings1);
                    }
                    break;
            }
        }
    };


    /**
     * Shared by every request on this screen. The int flag passed when a request is sent tells
     * onJsonResponse which reply it is holding.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call request, int flag, Exception exception) {
            // A transport failure closes both the progress dialog used by save and delete and the
            // loading dialog, so the screen is not left blocked.
            dismissDialog(progressDialog);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int flag, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            switch (flag) {
                case 1:
                    // Detail reply. goods_row becomes goodsInfo, the server snapshot, and its
                    // fields are copied one by one into goodsData, the working copy. Keeping the
                    // two apart lets isDataChanged tell whether anything was edited.
                    GoodsDetailInfo goodsInfo = new com.google.gson.Gson().fromJson(response.toString(), GoodsDetailInfo.class);
                    EditGoodsActivity.this.goodsInfo = goodsInfo.data.goods_row;

                    goodsData.type_lv1_id = EditGoodsActivity.this.goodsInfo.type_lv1_id;
                    goodsData.type_lv2_id = EditGoodsActivity.this.goodsInfo.type_lv2_id;
                    //是否自填商品规格
                    goodsData.nature = EditGoodsActivity.this.goodsInfo.nature;
                    goodsData.is_nature = EditGoodsActivity.this.goodsInfo.is_nature;
                    goodsData.dabao_money = EditGoodsActivity.this.goodsInfo.dabao_money;
                    goodsData.formerprice = EditGoodsActivity.this.goodsInfo.formerprice;
                    goodsData.goods_desc = EditGoodsActivity.this.goodsInfo.goods_desc;
                    goodsData.goods_id = EditGoodsActivity.this.goodsInfo.goods_id;
                    goodsData.goods_thumb_img = EditGoodsActivity.this.goodsInfo.goods_thumb_img;
                    goodsData.point = EditGoodsActivity.this.goodsInfo.point;
                    goodsData.shop_id = EditGoodsActivity.this.goodsInfo.shop_id;
                    goodsData.stock = EditGoodsActivity.this.goodsInfo.stock;
                    goodsData.unit = EditGoodsActivity.this.goodsInfo.unit;
                    goodsData.goods_tag = EditGoodsActivity.this.goodsInfo.goods_tag;
                    goodsData.goods_label = EditGoodsActivity.this.goodsInfo.goods_label;
                    goodsData.goods_name = EditGoodsActivity.this.goodsInfo.goods_name;
                    goodsData.goods_price = EditGoodsActivity.this.goodsInfo.goods_price;

                    goodsData.member_price_json = EditGoodsActivity.this.goodsInfo.member_price_json;

                    goodsData.barcode = EditGoodsActivity.this.goodsInfo.barcode;

                    // 查询商品类型
                    firstLevelTypes = goodsInfo.data.types_lv1_ids;
                    // Builds firstLevelList and records the position of the goods' current
                    // first-level type, so the dialog opens with that row marked. If no id
                    // matches, firstLevelIndex stays at -1 and picking a second level is refused
                    // until a first level is chosen.
                    for (int i = 0; i < firstLevelTypes.size(); i++) {
                        String ids = firstLevelTypes.get(i).type_id;
                        String name = firstLevelTypes.get(i).name;
                        String[] strings1 = {ids, name, "1"};
                        if (EditGoodsActivity.this.goodsInfo.type_lv1_id.equals(firstLevelTypes.get(i).type_id)) {
                            firstLevelIndex = i;
                            firstLevelText.setText(firstLevelTypes.get(i).name);
                        }
                        firstLevelList.add(strings1);
                    }
                    // The detail reply already contains the second-level types of the current
                    // first level, so no separate fetch is needed on first load. The current
                    // type's position is recorded the same way.
                    for (int i = 0; i < goodsInfo.data.types_lv2_ids.size(); i++) {
                        String ids = goodsInfo.data.types_lv2_ids.get(i).type_id;
                        String name = goodsInfo.data.types_lv2_ids.get(i).name;
                        String[] strings1 = {ids, name, "2"};
                        if (EditGoodsActivity.this.goodsInfo.type_lv2_id.equals(goodsInfo.data.types_lv2_ids.get(i).type_id)) {
                            secondLevelIndex = i;
                            secondLevelText.setText(goodsInfo.data.types_lv2_ids.get(i).name);
                        }
                        secondLevelList.add(strings1);
                    }

                    // Fills the form. The share link and the description are kept in fields for
                    // shareToWechat.
                    fillGoodsInfo(EditGoodsActivity.this.goodsInfo);
                    webpageUrl = goodsInfo.data.webpageUrl;
                    goodsDesc = goodsInfo.data.goods_row.goods_desc;

                    //加载图片
                    if (!TextUtils.isEmpty(goodsInfo.data.goods_row.goods_img)) {
                        // Fetches the first image in the background to serve as the share
                        // thumbnail.
                        loadRemoteImage(goodsInfo.data.goods_row.goods_img);
                    }


                    //展示sku绑定信息
                    if (!TextUtils.isEmpty(goodsInfo.data.is_bind)) {
                        // A non-empty is_bind shows the SKU section. "0" shows the unbound state
                        // and clears bindId. Any other value shows the bound SKU's name and keeps
                        // its id, so saving without touching the binding keeps it.
                        goodsSkuLayout.setVisibility(View.VISIBLE);
                        skuLayout.setVisibility(View.VISIBLE);
                        if ("0".equals(goodsInfo.data.is_bind)) { //解除绑定状态
                            bindLayout.setVisibility(View.GONE);
                            unbindLayout.setVisibility(View.VISIBLE);
                            bindResultText.setText("否");
                            resultTipsText.setText("若为“否”则上方设置的商品库存等项目将生效，交易、下单、入库等不计算商品SKU库存");
                            bindId = ""; //解除绑定清空
                        } else {  //绑定状态
                            bindLayout.setVisibility(View.VISIBLE);
                            unbindLayout.setVisibility(View.GONE);
                            bindResultText.setText("是");
                            resultTipsText.setText("若为“是”则上方设置的商品库存等项目将失效，交易、下单、入库扣减的将是对应的商品SKU的库存");
                            chooseResultText.setText(goodsInfo.data.bind_data.name);
                            bindId = goodsInfo.data.bind_data.id;
                        }
                    } else {
                        goodsSkuLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2://修改商品
                    // Update succeeded. The goodsrefresh preference is set to true, the local
                    // image folders used while editing are removed, and the screen closes.
                    UIUtils.showToastSafe("商品信息已更新");
                    prefs.edit().putBoolean("goodsrefresh", true).apply();
                    FileUtils.deleteDir(EditGoodsActivity.this);
                    SmallFileUtils.deleteDir(EditGoodsActivity.this);
                    // This is the folder that takePhoto writes into: the app's external files
                    // directory when storage is mounted, otherwise the internal files directory.
                    String path = isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/";
                    deleteDirectory(path);
                    finish();
                    break;

                case 3:
                    // Upload settings reply; its four values are stored in fields.
                    PublicFormatBean2 upyuninfo = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    upyunBucket = upyuninfo.data.bucket;
                    upyunFormApiKey = upyuninfo.data.form_api_key;
                    upyunOperator = upyuninfo.data.operator;
                    upyunPassword = upyuninfo.data.password;
                    break;
                case 6:
                    // Clearing secondLevelDialog forces the next tap to build a new dialog over
                    // the refreshed list. The raw reply is handed to the handler as a message with
                    // arg1 set to 6, which parses it into secondLevelList.
                    secondLevelDialog = null;
                    Message typeMsg = handler.obtainMessage();
                    typeMsg.arg1 = 6;
                    typeMsg.obj = response.toString();
                    handler.sendMessage(typeMsg);
                    break;
                case 7: //删除商品
                    // Delete succeeded. The progress dialog closes, both refresh preferences are
                    // set to true, the local image folders are removed, and the screen closes.
                    UIUtils.showToastSafe("商品删除成功");
                    dismissDialog(progressDialog);
                    prefs.edit().putBoolean("goodsrefresh", true).apply();
                    FileUtils.deleteDir(EditGoodsActivity.this);
                    SmallFileUtils.deleteDir(EditGoodsActivity.this);
                    String pathName = isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/";
                    deleteDirectory(pathName);
                    finish();
                    prefs.edit().putBoolean("isShouldRefreshGoodsList", true).apply();
                    break;
                case 9:     //会员等级
                    // Level rows are {id, level_name, ""}, and the empty third slot is filled from
                    // memberPrices when rendered. The replies can arrive in either order: if the
                    // detail came first the prices show at once, otherwise fillGoodsInfo renders
                    // again once memberPrices is parsed.
                    memberLevels = new ArrayList<>();
                    JSONArray rows = response.optJSONObject("data").optJSONArray("rows");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject levelObj = rows.optJSONObject(i);
                        String levelId = levelObj.optString("id");
                        String levelName = levelObj.optString("level_name");
                        memberLevels.add(new String[]{levelId, levelName, ""});
                    }
                    renderMemberLevels(memberLevels);
                    break;
            }
        }


        @Override
        public void onRetry(int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The onRetry path closes the loading dialog and opens the login screen.
            startActivity(new Intent(EditGoodsActivity.this, LoginActivity.class));
        }
    };

    /**
     * Rebuilds vipContainer with one row per member level. The level id goes into the label's tag
     * so that submitUpdate can read it back. The label gets a "vip" prefix and a trailing colon.
     */
    private void renderMemberLevels(List<String[]> memberLevels) {
        vipContainer.removeAllViews();
        for (int j = 0; j < memberLevels.size(); j++) {
            View vipView = View.inflate(this, R.layout.item_vip_level, null);
            TextView tvLevelName = (TextView) vipView.findViewById(R.id.tv_level_name);
            final EditText editText = (EditText) vipView.findViewById(R.id.et_vip_value);
            editText.addTextChangedListener(new TextWatcher() {
                // Maximum number of digits allowed after the decimal point.
                private int digits = 2;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Cuts input to two decimals. For "12.345" the dot is at index 2, and 6 - 1 -
                    // 2 = 3 > 2, so the text becomes "12.34" with the cursor at the end.
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + digits + 1);
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0." with the cursor placed after the dot.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        editText.setText(s);
                        editText.setSelection(2);
                    }

                    // A leading zero must be followed by a dot. "05" is cut back to "0", while
                    // "0.5" is kept.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            editText.setText(s.subSequence(0, 1));
                            editText.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            String[] memberLevel = memberLevels.get(j);
            tvLevelName.setTag(memberLevel[0]);
            // Example label: level name Gold becomes "vipGold:". A name already containing "vip"
            // anywhere is left unprefixed.
            tvLevelName.setText(addVipPrefix(memberLevel[1] + ":"));
            // The price comes from the first memberPrices entry with the same id. With no match,
            // the row keeps whatever the level row's third column already holds.
            for (int i = 0; i < memberPrices.size(); i++) {
                if (memberLevel[0].equals(memberPrices.get(i).id)) {
                    memberLevel[2] = memberPrices.get(i).price;
                    break;
                }
            }

            editText.setText(memberLevel[2]);
            editText.setHint("请输入" + memberLevel[1] + "会员价");
            vipContainer.addView(vipView);
        }
    }

    /**
     * Result is the prefix followed by the current milliseconds. With a null prefix only the
     * milliseconds are returned; for example "webpage" and 12345 give "webpage12345".
     */
    private String buildUniqueKey(String prex) {
        if (prex == null) {
            return System.currentTimeMillis() + "";
        }
        return prex + System.currentTimeMillis();
    }

    /**
     * Save entry point from the toolbar menu. It validates the text fields, writes them into
     * goodsData, and starts the image upload chain that ends in submitUpdate. Images are not
     * validated here.
     */
    private void validateAndSave() {
        // 提交修改信息 排除图片信息进行检查
        String goodsNameEx = goodsName.getText().toString().trim();
        String goodsPriceEx = goodsPrice.getText().toString().trim();
        String goodsTagEx = goodsTag.getText().toString().trim();
        String goodsUnitEx = goodsUnit.getText().toString().trim();
        String goodsLabelEx = goodsLabel.getText().toString().trim();
        String dabaoMoneyEx = dabaoMoney.getText().toString().trim();
        String goodsStockEx = goodsStock.getText().toString().trim();

        // Name and price are always required. Stock is required only while the stock switch is on,
        // and the packing fee only while its switch is on.
        if (TextUtils.isEmpty(goodsNameEx)) {
            UIUtils.showToastSafe("商品名称不能为空");
            return;
        } else if (TextUtils.isEmpty(goodsPriceEx)) {
            UIUtils.showToastSafe("商品价格不能为空");
            return;
        }
        if (TextUtils.isEmpty(goodsStockEx)) {
            if (stockOpen) {
                UIUtils.showToastSafe("请填写商品库存量");
                return;
            }
        }
        if (TextUtils.isEmpty(dabaoMoneyEx)) {
            if (dabaoOn) {
                UIUtils.showToastSafe("请填写餐盒费");
                return;
            }
        }
        // An empty tag is sent as "0".
        if (TextUtils.isEmpty(goodsTagEx)) {
            goodsTagEx = "0";
        }
        // With member prices on and at least one level row, the first row must hold a non-zero
        // number. "0.00" parses to 0 and is rejected.
        if (goodsData.member_price_used.equals("1") && vipContainer.getChildCount() >= 1) {
            EditText firstVipValue = (EditText) vipContainer.getChildAt(0).findViewById(R.id.et_vip_value);
            if (TextUtils.isEmpty(firstVipValue.getText().toString())) {
                UIUtils.showToastSafe("必须设置VIP1折扣值！");
                return;
            }
            double vipPriceValue = Double.parseDouble(firstVipValue.getText()
                    .toString());
            if (vipPriceValue == 0) {
                UIUtils.showToastSafe("VIP1折扣值不能为0！");
                return;
            }
        }
        // 提交修改
        goodsData.goods_name = goodsNameEx;
        goodsData.goods_price = goodsPriceEx;
        goodsData.stock = goodsStockEx;
        goodsData.goods_tag = goodsTagEx;
        goodsData.goods_label = goodsLabelEx;
        goodsData.unit = goodsUnitEx;
        goodsData.dabao_money = dabaoMoneyEx;
        goodsData.barcode = barcode.getText().toString().trim();
        // An empty original price is sent as "0.0".
        goodsData.formerprice = TextUtils.isEmpty(originalPrice.getText().toString().trim()) ? "0.0" : originalPrice.getText().toString().trim();

        // goodsData is complete at this point, so submitUpdate can build the request once the
        // uploads finish.
        uploadImages();
    }


    /**
     * Reads stored credentials and permission flags, then sends the upload settings and member
     * level requests. When an intent is present, the detail request goes out with the intent's
     * shopid and goodsid extras.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The reset is needed because the field is static; without it, removals from an earlier
        // instance of this activity would be sent again.
        deletedImageRefs = "";
        fetchUpyunConfig();
        fetchMemberLevels();
        goodsDeleteFlag = prefs.getString("is_goods_delete", "");
        goodsUpdateFlag = prefs.getString("is_goods_update", "");
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopid");
            goodsId = getIntent().getStringExtra("goodsid");
            // Server folder for uploaded images. uploadImages builds each remote path as this
            // prefix, plus the key, plus ".jpg".
            uploadPathPrefix = "/upload_files/image/";
            fetchGoodsDetail(goodsId);
        }
    }

    /**
     * Inflates the layout and wires views and listeners. Every image slot starts hidden;
     * fillGoodsInfo shows the filled slots and one add slot, then reveals the body.
     */
    @Override
    public void initView() {
        rootView = UIUtils.inflate(R.layout.activity_edit_goods);
        setContentView(rootView);
        toolbar = (CustomToolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setTitleText("商品详情");
        // Reads goodsUpdateFlag, which initData loads from prefs. When it is "false" in any letter
        // case, the save menu text is blanked.
        if (goodsUpdateFlag.equalsIgnoreCase("false")) {
            toolbar.setMenuText("");
        } else {
            toolbar.setMenuText("保存修改");
        }
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {
                validateAndSave();
            }

            @Override
            public void onBackClick() {
                // isDataChanged returns true when goodsData and goodsInfo serialize to the same
                // JSON. In that case the local image folders are removed and the screen closes;
                // otherwise the exit confirmation dialog is shown.
                if (isDataChanged(goodsData, goodsInfo)) {
                    FileUtils.deleteDir(EditGoodsActivity.this);
                    SmallFileUtils.deleteDir(EditGoodsActivity.this);
                    String path = isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/";
                    deleteDirectory(path);
                    finish();
                } else {
                    showExitConfirmDialog();
                }
            }
        });


        // The photo option dialog's view is built here so its three option views already send
        // clicks to onClick.
        photoDialogView = createPhotoDialogView();
        bodyLayout = (LinearLayout) findViewById(R.id.ll_body);
        skuLayout = (LinearLayout) findViewById(R.id.ll_sku);
        goodsSkuLayout = (LinearLayout) findViewById(R.id.ll_goods_sku);
        goodsImageViews.add((ImageView) rootView.findViewById(R.id.iv_goods_image1));
        goodsImageViews.add((ImageView) rootView.findViewById(R.id.iv_goods_image2));
        goodsImageViews.add((ImageView) rootView.findViewById(R.id.iv_goods_image3));
        goodsImageViews.add((ImageView) rootView.findViewById(R.id.iv_goods_image4));
        goodsImageViews.add((ImageView) rootView.findViewById(R.id.iv_goods_image5));
        imageButtons.add((ImageView) rootView.findViewById(R.id.btn_image1));
        imageButtons.add((ImageView) rootView.findViewById(R.id.btn_image2));
        imageButtons.add((ImageView) rootView.findViewById(R.id.btn_image3));
        imageButtons.add((ImageView) rootView.findViewById(R.id.btn_image4));
        imageButtons.add((ImageView) rootView.findViewById(R.id.btn_image5));
        bindResultText = (TextView) rootView.findViewById(R.id.tv_bind_result);
        resultTipsText = (TextView) rootView.findViewById(R.id.tv_result_tips);
        unbindLayout = (LinearLayout) rootView.findViewById(R.id.ll_no);
        bindLayout = (LinearLayout) rootView.findViewById(R.id.ll_yes);
        bindSkuText = (TextView) rootView.findViewById(R.id.tv_bind_sku);
        chooseResultText = (TextView) rootView.findViewById(R.id.tv_choose_result);
        closeBindText = (TextView) rootView.findViewById(R.id.tv_close_bind);

        // Unbinding only changes local state: bindId is cleared and the unbound section is shown.
        // The server learns of it through food_sku_id on the next save.
        closeBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditGoodsActivity.this);
                final AlertDialog dialog = builder.create();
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
                        bindId = ""; //解绑id为空
                        bindLayout.setVisibility(View.GONE);
                        unbindLayout.setVisibility(View.VISIBLE);
                        bindResultText.setText("否");
                        resultTipsText.setText("若为“否”则上方设置的商品库存等项目将生效，交易、下单、入库等不计算商品SKU库存");
                        dialog.dismiss();
                    }
                });
            }
        });

        // Opens the SKU picker with the current goods name as a hint. Its result comes back as
        // request 2.
        bindSkuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EditGoodsActivity.this, AssociatedGoodActivity.class);
                String dainame = goodsName.getText().toString().trim();
                intent.putExtra("dainame", dainame);
                startActivityForResult(intent, 2);
            }
        });

        goodsName = (EditText) rootView.findViewById(R.id.et_goods_name);
        inventoryLayout = (LinearLayout) rootView.findViewById(R.id.ll_kucun);
        goodsTag = (EditText) rootView.findViewById(R.id.et_goods_tag);
        goodsPrice = (EditText) rootView.findViewById(R.id.et_goods_price);
        goodsUnit = (EditText) rootView.findViewById(R.id.et_goods_unit);
        goodsLabel = (EditText) rootView.findViewById(R.id.et_goods_lable);

        goodsStock = (EditText) rootView.findViewById(R.id.et_goods_stock);
        originalPrice = (EditText) rootView.findViewById(R.id.et_original_price);
        statusText = (TextView) rootView.findViewById(R.id.tv_goods_statu);
        dabaoMoney = (EditText) rootView.findViewById(R.id.et_goods_dabaomoney);
        secondLevelText = (TextView) rootView.findViewById(R.id.tv_secend_classfity);
        firstLevelText = (TextView) rootView.findViewById(R.id.tv_first_classfity);
        goodsDescEdit = (TextView) rootView.findViewById(R.id.tv_goods_desc_edit);

        dabaoLayout = (LinearLayout) rootView.findViewById(R.id.ll_goods_dabaomoney);
        formerPriceLayout = (LinearLayout) rootView.findViewById(R.id.ll_original_price);
        stockLayout = (LinearLayout) rootView.findViewById(R.id.ll_goods_stock);
        vipPriceLayout = (LinearLayout) rootView.findViewById(R.id.ll_vip_price);
        vipContainer = (LinearLayout) rootView.findViewById(R.id.ll_vip);
        attributeLayout = (LinearLayout) rootView.findViewById(R.id.ll_attribute);
        deleteView = rootView.findViewById(R.id.tv_delete_goods);
        dabaoSwitch = rootView.findViewById(R.id.iv_dabaomoney);
        stockSwitch = rootView.findViewById(R.id.iv_stock_statue);
        memberPriceSwitch = rootView.findViewById(R.id.iv_vip_price);
        formerPriceSwitch = rootView.findViewById(R.id.iv_original_price);
        memberLimitSwitch = rootView.findViewById(R.id.iv_vip_right);

        // Each of these views sends clicks to onClick, which switches on the view id.
        rootView.findViewById(R.id.tv_share).setOnClickListener(this);
        stockSwitch.setOnClickListener(this);
        dabaoSwitch.setOnClickListener(this);
        formerPriceSwitch.setOnClickListener(this);
        memberPriceSwitch.setOnClickListener(this);
        memberLimitSwitch.setOnClickListener(this);

        attributeLayout.setOnClickListener(this);
        secondLevelText.setOnClickListener(this);
        firstLevelText.setOnClickListener(this);
        statusText.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        barcode = (EditText) rootView.findViewById(R.id.et_goods_barcode);

        // Image views start hidden and listen for clicks (pick an image) and long clicks (show the
        // delete button).
        for (int i = 0; i < goodsImageViews.size(); i++) {
            goodsImageViews.get(i).setOnClickListener(this);
            goodsImageViews.get(i).setOnLongClickListener(this);
            goodsImageViews.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < imageButtons.size(); i++) {
            imageButtons.get(i).setVisibility(View.GONE);
            imageButtons.get(i).setOnClickListener(this);
        }

        stockLayout.setVisibility(View.VISIBLE);
        inventoryLayout.setVisibility(View.VISIBLE);
        unbindLayout.setVisibility(View.GONE);
        bindLayout.setVisibility(View.GONE);

        // Each watcher below copies its trimmed text into the matching goodsData field after every
        // edit, so the exit comparison sees unsaved changes.
        goodsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsData.goods_name = goodsName.getText().toString().trim();
            }
        });

        goodsTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsData.goods_tag = goodsTag.getText().toString().trim();
            }
        });

        goodsPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsData.goods_price = goodsPrice.getText().toString().trim();
            }
        });

        goodsUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsData.unit = goodsUnit.getText().toString().trim();
            }
        });

        goodsLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsData.goods_label = goodsLabel.getText().toString().trim();
            }
        });

        dabaoMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsData.dabao_money = dabaoMoney.getText().toString().trim();
            }
        });

        goodsStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsData.stock = goodsStock.getText().toString().trim();
            }
        });

        originalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsData.formerprice = originalPrice.getText().toString().trim();
            }
        });

    }

    private EditText barcode;
    private Dialog tipsDialog;

    /**
     * Shown when a permission request is refused. Cancel closes the activity, and Settings opens
     * the app details page. The dialog is not cancelable, so the user must pick one of the two.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        // 取消则关闭当前页面
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        openAppSettings();
                    }
                });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开应用详情设置页
     */
    private void openAppSettings() {
        // Some devices have no activity for this action. The catch shows a toast asking the user
        // to set the permissions by hand.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * 顶部提示申请相机、存储权限的用途
     */
    private void showPermissionTips() {
        // Banner at the top explaining why camera and storage access is needed. It stays up while
        // the system prompt is open and is dismissed in onRequestPermissionsResult.
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        ((TextView) view.findViewById(R.id.tv_info))
                .setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
        ((TextView) view.findViewById(R.id.tv_des))
                .setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");
        tipsDialog = DialogUtils.topDialog(this, view);
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    private void dismissTipsDialog() {
        if (null != tipsDialog && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    /**
     * Set to false when a request-8 result contains any denial.
     */
    private boolean permissionGranted = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 8 is used by both the camera and the gallery permission requests.
        dismissTipsDialog();
        if (requestCode == 8) {
            if (!allPermissionsGranted(grantResults)) {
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
     * Called after an image is removed. It packs non-empty keys to the front, reloads each slot,
     * and shows one extra empty slot as the add button. Example: keys {a, "", b, "", ""} become
     * {a, b, "", "", ""}, so slots 0 and 1 show images and slot 2 shows the add icon.
     */
    private void refreshImageViews() {
        // Hides every slot and delete button and clears the scratch array first, so no key or
        // button from the previous layout survives.
        for (int i = 0; i < 5; i++) {
            goodsImageViews.get(i).setVisibility(View.GONE);
            imageButtons.get(i).setVisibility(View.GONE);
            compactedImageKeys[i] = "";
        }
        int index = 0;
        for (int i = 0; i < goodsImageKeys.length; i++) {
            if (!TextUtils.isEmpty(goodsImageKeys[i])) {
                compactedImageKeys[index] = goodsImageKeys[i];
                index++;
            }
        }

        int visibleCount = 0;
        // Reset after each use, so a server match on one slot does not carry over to the next.
        Boolean isNetImage = false;
        for (int i = 0; i < compactedImageKeys.length; i++) {
            goodsImageKeys[i] = compactedImageKeys[i];
            if (!TextUtils.isEmpty(goodsImageKeys[i])) {
                // A key counts as a server image when it equals one of imageUrls. The check is
                // skipped when imageUrls is the "null" marker.
                if (!imageUrls[0].equalsIgnoreCase("null")) {
                    for (int j = 0; j < imageUrls.length; j++) {
                        if (goodsImageKeys[i].equalsIgnoreCase(imageUrls[j])) {
                            isNetImage = true;
                        }
                    }
                }
                // Server images load from the image host plus the path. Local ones load from
                // FileUtils.getSDPATH plus the base name plus ".JPEG". Both fall back to the
                // default goods picture on error.
                if (isNetImage) {
                    goodsImageViews.get(i).setVisibility(View.VISIBLE);
                    Picasso
                            .with(this)
                            .load("http://img.goods.example/" + goodsImageKeys[i])
                            .error(R.mipmap.pic_goods_image)
                            .into(goodsImageViews.get(i));
                    isNetImage = false;
                } else {
                    goodsImageViews.get(i).setVisibility(View.VISIBLE);
                    Picasso
                            .with(this)
                            .load("file://" + FileUtils.getSDPATH(this) + goodsImageKeys[i] + ".JPEG")
                            .error(R.mipmap.pic_goods_image)
                            .into(goodsImageViews.get(i));
                }

                visibleCount++;
            }

        }
        // With five images there is no add slot; otherwise the first free slot shows the add icon.
        if (visibleCount < 5) {
            goodsImageViews.get(visibleCount).setVisibility(View.VISIBLE);
            goodsImageViews.get(visibleCount).setImageResource(R.mipmap.icon_addpic_unfocused);
        }
    }


    /**
     * Builds the update request once all uploads are done. It joins the image keys, trims the
     * deleted-path list, copies goodsData into UpdateGoods, and serializes it with fastjson as
     * post_fields.
     */
    private void submitUpdate() {
        String joinedImages = "";
        // Empty slots are skipped. Keys {a, b, "", "", ""} give "a;b;", and the trim below turns
        // that into "a;b".
        for (String goodsImageKey : goodsImageKeys) {
            if (!TextUtils.isEmpty(goodsImageKey)) {
                joinedImages += (goodsImageKey + ";");
            }
        }
        if (!TextUtils.isEmpty(joinedImages)) {
            joinedImages = joinedImages.substring(0, joinedImages.length() - 1);
        }

        String deleteImgs = deletedImageRefs;
        if (!TextUtils.isEmpty(deleteImgs)) {
            deleteImgs = deleteImgs.substring(0, deleteImgs.length() - 1);
        }
        // The description is read from its text view here rather than tracked by a watcher.
        goodsData.goods_desc = goodsDescEdit.getText().toString().trim();

        UpdateGoods updateGoods = new UpdateGoods();
        updateGoods.is_dabao = goodsData.is_dabao;
        updateGoods.stock_status = goodsData.stock_status;
        updateGoods.type_lv2_id = goodsData.type_lv2_id;
        updateGoods.type_lv1_id = goodsData.type_lv1_id;
        updateGoods.goods_status = goodsData.goods_status;
        updateGoods.dabao_money = goodsData.dabao_money;
        updateGoods.goods_desc = goodsData.goods_desc;
        updateGoods.goods_img = joinedImages;
        updateGoods.goods_price = goodsData.goods_price;
        updateGoods.goods_name = goodsData.goods_name;
        updateGoods.goods_tag = goodsData.goods_tag;
        updateGoods.stock = goodsData.stock;
        updateGoods.stock_status = goodsData.stock_status;
        updateGoods.unit = goodsData.unit;
        updateGoods.goods_label = goodsData.goods_label;
        updateGoods.formerprice = goodsData.formerprice;
        updateGoods.member_price = goodsData.member_price;
        updateGoods.memberlimit = goodsData.memberlimit;
        updateGoods.has_formerprice = goodsData.has_formerprice;
        updateGoods.member_price_used = goodsData.member_price_used;
        updateGoods.barcode = goodsData.barcode;

        ArrayList<String[]> strings = new ArrayList<>();
        // Reads member prices back from the rendered rows; the level id was stored as the label's
        // tag by renderMemberLevels.
        for (int i = 0; i < vipContainer.getChildCount(); i++) {
            ViewGroup vipRow = (ViewGroup) vipContainer.getChildAt(i);
            TextView tvLevelName = (TextView) vipRow.findViewById(R.id.tv_level_name);
            EditText etVipValue = (EditText) vipRow.findViewById(R.id.et_vip_value);
            String vipName = tvLevelName.getText().toString();
            // Drops the trailing colon added by renderMemberLevels.
            if (vipName.contains(":")) {
                vipName = vipName.substring(0, vipName.length() - 1);
            }
            strings.add(new String[]{(String) tvLevelName.getTag(), vipName, etVipValue.getText()
                    .toString().trim()});
        }

        JSONArray jsonArray = new JSONArray();
        try {
            for (String[] memberValue : strings) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", memberValue[0]);
                // Label "vipGold:" ends up as level "Gold": the colon was removed above and
                // stripVipPrefix removes the leading "vip".
                jsonObject.put("level", stripVipPrefix(memberValue[1]));
                jsonObject.put("price", memberValue[2]);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        updateGoods.member_price_json = jsonArray.toString();
        // is_nature "0" or "1" is sent as it is. Any other value leaves the UpdateGoods field at
        // its default.
        if (!"0".equals(goodsData.is_nature)) {
            if ("1".equals(goodsData.is_nature)) {
                updateGoods.is_nature = "1";
            }
        } else {
            updateGoods.is_nature = "0";

        }
        // The attribute list is serialized with Gson and sent as a string inside post_fields.
        updateGoods.nature = new com.google.gson.Gson().toJson(goodsData.nature);
        String post = JSON.toJSONString(updateGoods);
        // When is_goods_update is "false" the request is not sent and a toast explains why. Unlike
        // the check in initView, this comparison is case-sensitive.
        if (goodsUpdateFlag.equals("false")) {
            UIUtils.showToastSafe("没有修改商品的权限");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("goods_id", goodsId);
            params.put("shop_id", shopId);
            params.put("delete_imgs", deleteImgs);
            params.put("post_fields", post);
            // food_sku_id carries bindId, which is empty when the goods is unbound.
            params.put("food_sku_id", bindId);
            params.put("lwm_sess_token", prefs.getString("lwm_sess_token", ""));
            params.put("url", HttpUrl.updategoodsUrl);
            requestParams.putAll(params);
            HashMap<String, String> httpParams = GetRequest2.old(params);
            // Flag 2 routes the reply to the update success branch of requestCallback.
            OkhttpUtils.getInstance().excuteOnUiThread(10, httpParams, HttpUrl.updategoodsUrl, requestCallback, 2, this);
        }
    }

    /**
     * Walks the slots one step per call. Empty slots and server images advance at once by a direct
     * recursive call. A local image is uploaded, and the next step runs from its completion
     * listener. After the last slot the progress dialog closes and submitUpdate runs.
     */
    private void uploadImages() {
        showProgressDialog();
        if (uploadIndex < goodsImageKeys.length) {
            if (!TextUtils.isEmpty(goodsImageKeys[uploadIndex])) {
                Boolean isNetImage = false;
                if (!imageUrls[0].equalsIgnoreCase("null")) {
                    for (int j = 0; j < imageUrls.length; j++) {
                        if (goodsImageKeys[uploadIndex].equalsIgnoreCase(imageUrls[j])) {
                            isNetImage = true;
                        }
                    }
                }
                // 只有本地新增的图片需要上传
                if (!isNetImage) {
                    // Remote key is the date as yyyyMMdd, a slash, the current milliseconds and 19
                    // random characters. The stored path is uploadPathPrefix, then the key, then
                    // ".jpg".
                    SimpleDateFormat picDateFormat = new SimpleDateFormat("yyyyMMdd");
                    Date nowDate = new Date();
                    String dateStr = picDateFormat.format(nowDate);
                    String randomKey = StringRandom.getRandomCharAndNum(19);
                    uploadKey = dateStr + "/" + System.currentTimeMillis() + randomKey;
                    UpProgressListener progresslistener = new UpProgressListener() {
                        @Override
                        public void onRequestProgress(long bytesWrite, long contentLength) {
                            // Logs progress as a whole percentage; for example, 512 of 2048 bytes
                            // logs "25%".
                            Log.e(EditGoodsActivity.class.getSimpleName(), bytesWrite * 100L / contentLength + "%");
                        }
                    };
                    UpCompleteListener completelistener = new UpCompleteListener() {
                        @Override
                        public void onComplete(boolean isSuccess, String result) {
                            // On success the slot's local name is replaced by the remote path, so
                            // submitUpdate sends only server paths, and the chain moves on. On
                            // failure the progress dialog closes with a toast, the chain stops,
                            // and no update is sent.
                            if (isSuccess) {
                                try {
                                    String fileUrl = uploadPathPrefix + uploadKey + ".jpg";
                                    goodsImageKeys[uploadIndex] = fileUrl;
                                    if (uploadIndex < goodsImageKeys.length) {
                                        uploadIndex++;
                                        uploadImages();
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                dismissDialog(progressDialog);
                                UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                            }
                            Log.e(EditGoodsActivity.class.getSimpleName(), isSuccess + ":" + (result == null ? "" : result) + ":" + "");
                        }

                    };
                    // The local source file is FileUtils.getSDPATH plus the slot's base name plus
                    // ".JPEG", the same name FileUtils.saveBitmap was given when the image was
                    // picked.
                    UploadEngine.getInstance().formUpload(uploadPathPrefix + uploadKey + ".jpg", FileUtils.getSDPATH(this) + goodsImageKeys[uploadIndex] + ".JPEG", completelistener, progresslistener);
                    return;
                }
            }
            // Empty slots and server images reach this point and advance without uploading.
            uploadIndex++;
            uploadImages();
        } else {
            dismissDialog(progressDialog);
            submitUpdate();
        }
    }


    /**
     * Copies the server snapshot into the form fields, image slots, switches and member prices.
     * The last step closes the loading dialog and shows the body, which initView left hidden.
     */
    protected void fillGoodsInfo(GoodsDetailInfo.GoodsInfo goodsInfo) {
        goodsName.setText(goodsInfo.goods_name);
        goodsTag.setText(goodsInfo.goods_tag);
        goodsPrice.setText(goodsInfo.goods_price);
        goodsLabel.setText(goodsInfo.goods_label);
        barcode.setText(goodsInfo.barcode);
        // "NORMAL" shows as normal; any other status shows as off shelf.
        if ("NORMAL".equals(goodsInfo.goods_status)) {
            statusText.setText("正常");
        } else {
            statusText.setText("下架");
        }
        goodsUnit.setText(goodsInfo.unit);
        goodsData.goods_status = goodsInfo.goods_status;
        if (!TextUtils.isEmpty(goodsInfo.goods_img)) {
            // goods_img is a ";"-joined list, and only the first five entries are kept. With six
            // entries, the first five fill all slots and no add slot is shown.
            splitImageUrls = goodsInfo.goods_img.split(";");
            if (splitImageUrls.length <= 5) {
                imageUrls = new String[splitImageUrls.length];
                for (int j = 0; j < splitImageUrls.length; j++) {
                    imageUrls[j] = splitImageUrls[j];
                }
            } else {
                imageUrls = new String[5];
                for (int j = 0; j < 5; j++) {
                    imageUrls[j] = splitImageUrls[j];
                }
            }

            for (int i = 0; i < imageUrls.length; i++) {
                goodsImageViews.get(i).setVisibility(View.VISIBLE);
                Picasso
                        .with(this)
                        .load("http://img.goods.example/" + imageUrls[i])
                        .error(R.mipmap.pic_goods_image)
                        .into(goodsImageViews.get(i));
                // Seeds goodsImageKeys with the server paths, so untouched images are recognized
                // as server images and are never uploaded again.
                goodsImageKeys[i] = imageUrls[i];
            }
            // With fewer than five images, the next slot becomes visible as the add slot.
            if (imageUrls.length < 5) {
                goodsImageViews.get(
                        imageUrls.length)
                        .setVisibility(View.VISIBLE);
            }
        } else {
            // With no images, the "null" marker goes into imageUrls and only the first slot is
            // shown, as the add slot.
            imageUrls = new String[1];
            imageUrls[0] = "null";
            goodsImageViews.get(0).setVisibility(View.VISIBLE);
        }

        goodsStock.setText(goodsInfo.stock);
        dabaoMoney.setText(goodsInfo.dabao_money);
        if (!TextUtils.isEmpty(goodsInfo.goods_desc)) {
            goodsDescEdit.setText(goodsInfo.goods_desc);
        }

        // 餐盒费状态切换
        goodsData.stock_status = goodsInfo.stock_status;
        goodsData.is_dabao = goodsInfo.is_dabao;
        // Each switch flag is derived from the server string. is_dabao "1", stock_status "OPEN",
        // has_formerprice "1", member_price_used "1" and memberlimit "1" mean on; anything else
        // means off.
        dabaoOn = "1".equals(goodsData.is_dabao);
        if ("1".equals(goodsData.is_dabao)) {
            dabaoSwitch.setBackgroundResource(R.mipmap.btn_on);
            dabaoLayout.setVisibility(View.VISIBLE);
        } else {
            dabaoSwitch.setBackgroundResource(R.mipmap.btn_off);
            dabaoLayout.setVisibility(View.GONE);
        }

        // 库存状态切换
        stockOpen = "OPEN".equals(goodsData.stock_status);
        if ("OPEN".equals(goodsData.stock_status)) {
            stockSwitch.setBackgroundResource(R.mipmap.btn_on);
            stockLayout.setVisibility(View.VISIBLE);
        } else {
            stockSwitch.setBackgroundResource(R.mipmap.btn_off);
            stockLayout.setVisibility(View.GONE);
        }
        // 原价状态切换
        goodsData.has_formerprice = goodsInfo.has_formerprice;
        originalPrice.setText(goodsInfo.formerprice);

        // 初始化会员价格
        memberPriceJsonValue = goodsInfo.member_price_json;
        goodsData.member_price = goodsInfo.member_price;
        goodsData.member_price_used = goodsInfo.member_price_used;
        goodsData.memberlimit = goodsInfo.memberlimit;
        goodsData.goods_img = goodsInfo.goods_img;

        // 切换开关
        formerPriceOn = "1".equals(goodsInfo.has_formerprice);
        if ("1".equals(goodsInfo.has_formerprice)) {
            formerPriceSwitch.setBackgroundResource(R.mipmap.btn_on);
            formerPriceLayout.setVisibility(View.VISIBLE);
        } else {
            formerPriceSwitch.setBackgroundResource(R.mipmap.btn_off);
            formerPriceLayout.setVisibility(View.GONE);
        }
        memberPriceOn = "1".equals(goodsInfo.member_price_used);
        if ("1".equals(goodsInfo.member_price_used)) {
            memberPriceSwitch.setBackgroundResource(R.mipmap.btn_on);
            vipPriceLayout.setVisibility(View.VISIBLE);
        } else {
            memberPriceSwitch.setBackgroundResource(R.mipmap.btn_off);
            vipPriceLayout.setVisibility(View.GONE);
        }
        //初始化会员折扣值
        if (!TextUtils.isEmpty(goodsInfo.member_price_json)) {
            // If the member levels have already arrived, they are rendered again so the parsed
            // prices appear. Otherwise the level reply renders them later using these prices.
            memberPrices = JSON.parseObject(goodsInfo.member_price_json,
                    new TypeReference<ArrayList<MemberPrice>>() {
                    });
            if (memberLevels != null) {
                renderMemberLevels(memberLevels);
            }
        }

        //切换 会员限制开关
        memberLimitOn = "1".equals(goodsInfo.memberlimit);
        if ("1".equals(goodsInfo.memberlimit)) {
            memberLimitSwitch.setBackgroundResource(R.mipmap.btn_on);
        } else {
            memberLimitSwitch.setBackgroundResource(R.mipmap.btn_off);
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        bodyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 比较本地数据与服务器数据
     *
     * @return true不改变, false改变
     */
    public boolean isDataChanged(Object localO, Object serverO) {
        // Returns true when both arguments are null, or when both serialize to identical fastjson
        // strings, and false otherwise. Callers treat true as "nothing changed".
        if (localO == null && serverO == null) {
            return true;
        }
        if ((localO == null && serverO != null) || (localO != null && serverO == null)) {
            return false;
        }
        if (!JSON.toJSONString(localO).equals(JSON.toJSONString(serverO))) {
            return false;
        }
        return true;
    }

    /**
     * Holds a row's label and check icon, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView label;
        public ImageView checkIcon;
    }

    /**
     * Adapter for the category dialogs. Each row shows a name, and the row whose position equals
     * the selected index for its level marker is shown in green with a check mark.
     */
    private class TypeListAdapter extends BaseListAdapter {
        public List<String[]> items;

        public TypeListAdapter(Collection<?> collection) {
            super(collection);
            // The caller always passes a List<String[]> of {id, name, level marker} rows.
            items = (List<String[]>) collection;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(EditGoodsActivity.this, R.layout.item_popup_list, null);
                holder = new EditGoodsActivity.ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_order_state);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_order_state);
                convertView.setTag(holder);
            } else {
                holder = (EditGoodsActivity.ViewHolder) convertView.getTag();
            }

            // Colors are reset first, because a recycled row may still carry the highlight from
            // another position.
            holder.label.setTextColor(getResources().getColor(R.color.text_gray));
            holder.checkIcon.setVisibility(View.GONE);
            if (items.get(position)[2].equals("1")) {
                if (position == firstLevelIndex) {
                    holder.label.setTextColor(getResources().getColor(R.color.text_green));
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }
            } else if (items.get(position)[2].equals("2")) {
                if (position == secondLevelIndex) {
                    holder.label.setTextColor(getResources().getColor(R.color.text_green));
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }
            }
            holder.label.setText(items.get(position)[1]);
            return convertView;
        }
    }

    /**
     * Turns a file URI for an image into a media store content URI. It looks up the _ID whose DATA
     * column equals the decoded path. Content URIs, or any URI that cannot be resolved, are
     * returned unchanged.
     */
    private Uri resolveImageUri(Intent imageReturnedIntent) {
        Uri selectedImageUri = imageReturnedIntent.getData();
        String type = imageReturnedIntent.getType();
        // Only file-scheme URIs with an image MIME type go through the lookup.
        if (selectedImageUri.getScheme().equals("file") && type.contains("image/")) {
            // 用户从图库取图
            String path = selectedImageUri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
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
                int dataIdx;
                // If several rows match, the last id wins. With no match, index stays 0 and the
                // original URI is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(dataIdx);
                }
                cur.close();
                if (index != 0) {
                    Uri newUri = Uri.parse("content://media/external/images/media/" + index);
                    if (newUri != null) {
                        selectedImageUri = newUri;
                    }
                }
            }
        }
        return selectedImageUri;
    }

    /**
     * 创建临时图片
     */
    private Uri createTempImageUri() {
        // Crop output goes to a new file named by the current milliseconds with a ".JPEG" suffix
        // under FileUtils.getSDPATH.
        String imagePath = System.currentTimeMillis() + ".JPEG";
        return Uri.fromFile(new File(FileUtils.getSDPATH(EditGoodsActivity.this), imagePath));
    }

    /**
     * 裁剪临时文件
     */
    private File getTempCropFile() {
        try {
            // Fixed temp_crop.jpg path under FileUtils.getSDPATH, which the request-13 branch
            // reads back.
            return new File(FileUtils.getSDPATH(this) + "/temp_crop.jpg");
        } catch (Exception e) {
            Log.d("crop_temp", e.getMessage());
            return null;
        }
    }

    private Uri cropSourceUri;
    private Uri cropOutputUri;

    /**
     * Dispatches clicks from switches, dialogs, category labels, image slots, delete buttons and
     * photo options by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dabaomoney: //餐盒费开关
                toggleDabao();
                break;
            case R.id.iv_stock_statue: //库存开关
                toggleStock();
                break;
            case R.id.iv_vip_price: //会员价格开关
                toggleMemberPrice();
                break;
            case R.id.iv_original_price:
                toggleFormerPrice();
                break;
            case R.id.iv_vip_right:
                toggleMemberLimit();
                break;
            case R.id.tv_delete_goods:
                // Delete is only offered after the detail has loaded, because the dialog shows
                // goodsInfo's name.
                if (goodsInfo != null) {
                    showDeleteConfirmDialog();
                }
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
            case R.id.tv_first_classfity:
                View view1 = View.inflate(this, R.layout.dialog_goods_type,
                        null);
                // The first-level dialog is built once and reused, since its list only changes
                // with the detail reply.
                if (firstLevelDialog == null) {
                    firstLevelDialog = new Dialog(this);
                    firstLevelDialog = showTypeListDialog(firstLevelDialog, view1, "商品类型",
                            firstLevelList, 4);
                }
                firstLevelDialog.show();
                break;
            case R.id.tv_secend_classfity:
                // Picking a second level needs a first level chosen and a non-empty second-level
                // list; otherwise a toast explains what is missing.
                if (firstLevelIndex != -1) {
                    if (secondLevelList.size() > 0) {
                        View view2 = View.inflate(this, R.layout.dialog_goods_type,
                                null);
                        if (secondLevelDialog == null) {
                            secondLevelDialog = new Dialog(this);
                            secondLevelDialog = showTypeListDialog(secondLevelDialog, view2, "商品二级类型",
                                    secondLevelList, 5);
                        }
                        secondLevelDialog.show();
                    } else {
                        Toast.makeText(this, "该商品类型下没有二级类型", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先选择商品一级类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_goods_image1: //增加图片时进行图片选择
                currentImageIndex = 0;
                showPhotoDialog();
                break;
            case R.id.iv_goods_image2: //增加图片时进行图片选择
                currentImageIndex = 1;
                showPhotoDialog();
                break;
            case R.id.iv_goods_image3:
                currentImageIndex = 2;
                showPhotoDialog();
                break;
            case R.id.iv_goods_image4: //增加图片时进行图片选择
                currentImageIndex = 3;
                showPhotoDialog();
                break;
            case R.id.iv_goods_image5: //增加图片时进行图片选择
                currentImageIndex = 4;
                showPhotoDialog();
                break;
            case R.id.tv_photograph: //拍照
                // All three permissions must already be granted. Otherwise the tips banner and the
                // system request (code 8) are shown, the dialog closes, and the user taps again
                // after granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                } else {
                    showPermissionTips();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 8);
                    photoDialog.dismiss();
                    return;

                }
                takePhoto();

                photoDialog.dismiss();
                break;
            case R.id.tv_map_depot: //图库
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT, null);

                    intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
                    intentFromGallery.setType("image/*"); // 设置文件类型
                    // The gallery uses request code 14 on KitKat and later and 10 before;
                    // onActivityResult handles both codes the same way.
                    startActivityForResult(intentFromGallery, Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 14 : 10);
                } else {
                    showPermissionTips();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);
                    photoDialog.dismiss();
                    return;
                }
                photoDialog.dismiss();
                break;
            case R.id.tv_cancel: //取消
                photoDialog.dismiss();
                break;
            // Status choices set goodsData.goods_status to "NORMAL" or "CLOSED" and update the
            // label; the server sees the change only on save.
            case R.id.tv_statue_normal: //  正常
                dismissDialog(statusDialog);
                goodsData.goods_status = "NORMAL";
                statusText.setText("正常");
                break;
            case R.id.tv_statue_close: // 下架
                dismissDialog(statusDialog);
                goodsData.goods_status = "CLOSED";
                statusText.setText("下架");
                break;
            case R.id.tv_goods_statu: // 默认底部弹出框
                showStatusDialog();
                break;
            case R.id.ll_attribute:
                // Opens the attribute editor with the current attributes; the edited list comes
                // back as request 33.
                Intent intent1 = new Intent(BaseActivity.getCurrentActivity(), EditAttributeActivity.class);
                intent1.putExtra("nature", goodsData.nature);
                intent1.putExtra("is_nature", goodsData.is_nature);
                startActivityForResult(intent1, 33);
                break;
            case R.id.btn_image1:
                currentImageIndex = 0;
                // Removing slot 0: if it holds one of the server images, its path is queued in
                // deletedImageRefs. The slot is then cleared and refreshImageViews packs the rest
                // forward. This check also skips the "null" marker used when the goods had no
                // server images.
                if (currentImageIndex <= imageUrls.length - 1 && !TextUtils.isEmpty(imageUrls[0]) && !TextUtils.equals(imageUrls[0], "null")) {

                    for (int j = 0; j < imageUrls.length; j++) {
                        if (TextUtils.equals(goodsImageKeys[currentImageIndex], imageUrls[j])) {
                            shouldDeleteImageFlag = true;
                        }
                    }
                    if (shouldDeleteImageFlag) {
                        deletedImageRefs += (goodsImageKeys[0] + ";");
                        shouldDeleteImageFlag = false;
                    }
                }
                goodsImageKeys[currentImageIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_image2:
                currentImageIndex = 1;
                // Same as slot 0 for slot 1. The length check keeps the index inside imageUrls
                // when there are fewer server images.
                if (currentImageIndex <= imageUrls.length - 1 && !TextUtils.isEmpty(imageUrls[1])) {

                    for (int j = 0; j < imageUrls.length; j++) {
                        if (TextUtils.equals(goodsImageKeys[currentImageIndex], imageUrls[j])) {
                            shouldDeleteImageFlag = true;
                        }
                    }
                    if (shouldDeleteImageFlag) {
                        deletedImageRefs += (goodsImageKeys[1] + ";");
                        shouldDeleteImageFlag = false;
                    }
                }
                goodsImageKeys[currentImageIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_image3:
                currentImageIndex = 2;
                // Same removal logic, for slot 2.
                if (currentImageIndex <= imageUrls.length - 1 && !TextUtils.isEmpty(imageUrls[2])) {

                    for (int j = 0; j < imageUrls.length; j++) {
                        if (TextUtils.equals(goodsImageKeys[currentImageIndex], imageUrls[j])) {
                            shouldDeleteImageFlag = true;
                        }
                    }
                    if (shouldDeleteImageFlag) {
                        deletedImageRefs += (goodsImageKeys[2] + ";");
                        shouldDeleteImageFlag = false;
                    }
                }
                goodsImageKeys[currentImageIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_image4:
                currentImageIndex = 3;
                // Same removal logic, for slot 3.
                if (currentImageIndex <= imageUrls.length - 1 && !TextUtils.isEmpty(imageUrls[3])) {

                    for (int j = 0; j < imageUrls.length; j++) {
                        if (TextUtils.equals(goodsImageKeys[currentImageIndex], imageUrls[j])) {
                            shouldDeleteImageFlag = true;
                        }
                    }
                    if (shouldDeleteImageFlag) {
                        deletedImageRefs += (goodsImageKeys[3] + ";");
                        shouldDeleteImageFlag = false;
                    }
                }
                goodsImageKeys[currentImageIndex] = "";
                refreshImageViews();
                break;
            case R.id.btn_image5:
                currentImageIndex = 4;
                // Same removal logic, for slot 4.
                if (currentImageIndex <= imageUrls.length - 1 && !TextUtils.isEmpty(imageUrls[4])) {

                    for (int j = 0; j < imageUrls.length; j++) {
                        if (TextUtils.equals(goodsImageKeys[currentImageIndex], imageUrls[j])) {
                            shouldDeleteImageFlag = true;
                        }
                    }
                    if (shouldDeleteImageFlag) {
                        deletedImageRefs += (goodsImageKeys[4] + ";");
                        shouldDeleteImageFlag = false;
                    }
                }
                goodsImageKeys[currentImageIndex] = "";
                refreshImageViews();
                break;
        }
    }

    /**
     * Creates the MyPicture folder if needed and a capture file named by the current milliseconds,
     * then passes it to the camera as EXTRA_OUTPUT. The result arrives as request 12, which crops
     * from photoPath.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);//action is capture
        StringBuffer path = new StringBuffer();
        path.append(isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/");
        File destDir = new File(path.toString());
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        captureFile = new File(destDir, System.currentTimeMillis() + ".jpg");
        photoPath = captureFile.getPath();
        // From Android 7.0 on, a FileProvider content URI with a read grant is passed instead of a
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            photoUri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), captureFile);
            //临时授予接收方读取该Uri的权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(captureFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//将拍取的照片保存到指定路径
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 12);
    }

    /**
     * Scales down by an integer divisor and recycles the source. For example, 800x600 with divisor
     * 2 gives 400x300, and odd sizes round down (801 becomes 400). A null input returns null.
     */
    private Bitmap shrinkBitmap(Bitmap bitmap, int widthRation) {
        Bitmap resizedBitmap = null;
        if (bitmap != null) {

            // 按比例缩小图片
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int widthNew = width / widthRation;
            int heightNew = height / widthRation;
            resizedBitmap = resizeBitmap(bitmap, widthNew, heightNew);

            bitmap.recycle();
        }
        return resizedBitmap;

    }

    /**
     * The photo option dialog and its view are built on first use and then reused.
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
     * The status dialog is built on first use, and its two options send clicks to onClick.
     */
    private void showStatusDialog() {
        if (statusDialog == null) {
            if (statusDialogView == null) {
                statusDialogView = UIUtils.inflate(R.layout.dialog_goods_statue);
                statusDialogView.findViewById(R.id.tv_statue_normal).setOnClickListener(this);
                statusDialogView.findViewById(R.id.tv_statue_close).setOnClickListener(this);
            }
            statusDialog = DialogUtils.BottonDialog(this, statusDialogView);
        }
        statusDialog.show();
    }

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
     * Shows the loading dialog and requests the goods detail; flag 1 routes the reply.
     */
    private void fetchGoodsDetail(String goodsId) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("goods_id", goodsId);
        params.put("url", HttpUrl.getgoodsUrl);
        requestParams.putAll(params);
        HashMap<String, String> httpParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, httpParams, HttpUrl.getgoodsUrl, requestCallback, 1, this);
    }

    /**
     * Requests the second-level types under the given first-level id (sent as pid); flag 6 routes
     * the reply.
     */
    private void fetchSecondLevelTypes(String firstLevelId) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shopId);
        params.put("pid", firstLevelId);
        params.put("url", HttpUrl.getlv2listUrl);
        requestParams.putAll(params);
        HashMap<String, String> httpParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, httpParams, HttpUrl.getlv2listUrl, requestCallback, 6, this);
    }


    protected String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Requests the upload settings; flag 3 stores them in the fields below.
     */
    private void fetchUpyunConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getupyunUrl);
        requestParams.putAll(params);
        HashMap<String, String> httpParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, httpParams, HttpUrl.getupyunUrl, requestCallback, 3, this);
    }

    private String upyunBucket;
    private String upyunFormApiKey;
    private String upyunPassword;
    private String upyunOperator;

    /**
     * Compares the external storage state with MEDIA_MOUNTED; it decides whether the MyPicture
     * folder lives in external or internal app storage.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 下载商品首图作为分享缩略图
     */
    private void loadRemoteImage(String goodsImg) {
        // Uses only the first image of a ";"-joined list. The Observable never emits; it only runs
        // the enqueue call on an io thread. A successful download is passed to
        // Bimp.bitmap2MaxBytes with 32 and kept as thumbData. A failure leaves thumbData null, so
        // sharing falls back to the logo.
        final String imageUrl = "http://img.goods.example/" + (goodsImg.contains(";") ? goodsImg.split(";")[0] : goodsImg);
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                new OkHttpClient().newCall(new Request.Builder().url(imageUrl).get().build()).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException exception) {
                        System.out.println("error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                thumbData = Bimp.bitmap2MaxBytes(BitmapFactory.decodeStream(response.body().byteStream()), 32);
                            }
                        } finally {
                            // Closes the response whether or not decoding succeeds.
                            response.close();
                        }
                    }
                });
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable handle) {
                // The subscription handle is kept so onDestroy can dispose it.
                disposable = handle;
            }

            @Override
            public void onNext(String value) {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Results that are not RESULT_OK are ignored, so cancelling a picker or the camera leaves
     * everything as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // SKU picker result. An empty popId shows the unbound state; otherwise the chosen name
            // is shown and bindId takes the new id.
            case 2:
                String popName = data.getStringExtra("popName");    //商品名称
                String popId = data.getStringExtra("popId");    //商品id
                this.popName = popName;
                bindId = popId;
                if (TextUtils.isEmpty(bindId)) {
                    bindLayout.setVisibility(View.GONE);
                    unbindLayout.setVisibility(View.VISIBLE);
                    bindResultText.setText("否");
                    resultTipsText.setText("若为“否”则上方设置的商品库存等项目将生效，交易、下单、入库等不计算商品SKU库存");
                } else {
                    bindLayout.setVisibility(View.VISIBLE);
                    unbindLayout.setVisibility(View.GONE);
                    bindResultText.setText("是");
                    resultTipsText.setText("若为“是”则上方设置的商品库存等项目将失效，交易、下单、入库扣减的将是对应的商品SKU的库存");
                    chooseResultText.setText(popName);
                }
                break;
            case 33: // 商品属性返回
                // Attribute editor result: the flag and the attribute list replace those in
                // goodsData.
                goodsData.is_nature = data.getStringExtra("is_nature");
                goodsData.nature = (ArrayList) data.getSerializableExtra("nature");
                break;
            // Result of the crop started by the gallery and camera branches. The cropped file is
            // decoded and saved under its base name. If the slot held a server image, that image
            // is queued for deletion. The base name is then stored in the slot, shown, and the
            // next slot is revealed.
            case 6709: // 裁剪之后
                try {
                    Log.i("cameraHandler", "requestCode == 222");
                    photoPath = cropOutputUri.getPath();
                    System.out.println("测试上传path：" + photoPath);
                    Bitmap originalBitmap = Bimp.revitionImageSize(photoPath);
                    // The base name lies between the last slash and the last dot; for example,
                    // "/x/123.JPEG" gives "123".
                    imageName = photoPath.substring(photoPath.lastIndexOf("/") + 1,
                            photoPath.lastIndexOf("."));
                    FileUtils.saveBitmap(originalBitmap, "" + imageName, EditGoodsActivity.this);
                    // Only when the slot index lies inside imageUrls and the goods has server
                    // images can the old slot content be a server image to delete.
                    if (currentImageIndex <= imageUrls.length - 1 && !TextUtils.isEmpty(imageUrls[currentImageIndex]) && !TextUtils.equals(imageUrls[0], "null")) {

                        for (int j = 0; j < imageUrls.length; j++) {
                            if (TextUtils.equals(goodsImageKeys[currentImageIndex], imageUrls[j])) {
                                shouldDeleteImageFlag = true;
                            }
                        }
                        if (shouldDeleteImageFlag) {
                            deletedImageRefs += (goodsImageKeys[currentImageIndex] + ";");
                            shouldDeleteImageFlag = false;
                        }
                    }

                    goodsImageKeys[currentImageIndex] = imageName;
                    goodsImageViews.get(currentImageIndex).setImageBitmap(originalBitmap);
                    // Reveals the next slot as an add slot, except after slot 4.
                    if (currentImageIndex < 4) {
                        goodsImageViews.get(currentImageIndex + 1).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
                break;
            case 10:
            // Gallery pick: the image is resolved to a URI and sent to a square crop of at most
            // 400x400 pixels, whose result returns to the crop branch.
            case 14: { // 图库
                if (data == null) {
                    return;
                }
                cropSourceUri = resolveImageUri(data);
                cropOutputUri = createTempImageUri();
                Log.i("cameraHandler", "requestCode == 0");
                // 支持图片裁剪
                Crop.of(cropSourceUri, cropOutputUri)
                        .withMaxSize(400, 400)
                        .asSquare()
                        .start(this);
                break;
            }
            // Uses the camera file at photoPath directly, without cropping, and otherwise follows
            // the same save-and-replace steps as the crop result.
            case 11: // 直接使用拍照文件
                try {
                    Bitmap originalBitmap = Bimp.revitionImageSize(photoPath);
                    imageName = photoPath.substring(photoPath.lastIndexOf("/") + 1,
                            photoPath.lastIndexOf("."));
                    FileUtils.saveBitmap(originalBitmap, "" + imageName, EditGoodsActivity.this);
                    if (currentImageIndex <= imageUrls.length - 1 && !TextUtils.isEmpty(imageUrls[currentImageIndex]) && !TextUtils.equals(imageUrls[0], "null")) {

                        for (int j = 0; j < imageUrls.length; j++) {
                            if (TextUtils.equals(goodsImageKeys[currentImageIndex], imageUrls[j])) {
                                shouldDeleteImageFlag = true;
                            }
                        }
                        if (shouldDeleteImageFlag) {
                            deletedImageRefs += (goodsImageKeys[currentImageIndex] + ";");
                            shouldDeleteImageFlag = false;
                        }
                    }

                    goodsImageKeys[currentImageIndex] = imageName;
                    goodsImageViews.get(currentImageIndex).setImageBitmap(originalBitmap);
                    if (currentImageIndex < 4) {
                        goodsImageViews.get(currentImageIndex + 1).setVisibility(View.VISIBLE);
                    }
                } catch (IOException e) {
                }
                break;
            case 12: { // 相机
                // Camera shot: the file at photoPath is sent to the same square crop of at most
                // 400x400 pixels.
                cropSourceUri = Uri.fromFile(new File(photoPath));
                cropOutputUri = createTempImageUri();
                if (cropSourceUri != null) {
                    Crop.of(cropSourceUri, cropOutputUri)
                            .withMaxSize(400, 400)
                            .asSquare()
                            .start(this);
                }
                break;
            }
            case 13: {
                // Reads temp_crop.jpg, halves its size, and saves it under the base name
                // "temp_crop" before placing it in the current slot.
                if (data == null) {
                    return;
                }

                String path = getTempCropFile().getAbsolutePath();
                Bitmap originalBitmap = BitmapFactory.decodeFile(getTempCropFile().getAbsolutePath(), null);
                try {
                    Bitmap resizedBitmap = shrinkBitmap(originalBitmap, 2);

                    imageName = path.substring(path.lastIndexOf("/") + 1,
                            path.lastIndexOf("."));
                    FileUtils.saveBitmap(resizedBitmap, "" + imageName,
                            EditGoodsActivity.this);
                    if (currentImageIndex <= imageUrls.length - 1 && !TextUtils.isEmpty(imageUrls[currentImageIndex]) && !TextUtils.equals(imageUrls[0], "null")) {

                        for (int j = 0; j < imageUrls.length; j++) {
                            if (TextUtils.equals(goodsImageKeys[currentImageIndex], imageUrls[j])) {
                                shouldDeleteImageFlag = true;
                            }
                        }
                        if (shouldDeleteImageFlag) {
                            deletedImageRefs += (goodsImageKeys[currentImageIndex] + ";");
                            shouldDeleteImageFlag = false;
                        }
                    }
                    goodsImageKeys[currentImageIndex] = imageName;
                    goodsImageViews.get(currentImageIndex).setImageBitmap(resizedBitmap);
                    if (currentImageIndex < 4) {
                        goodsImageViews.get(currentImageIndex + 1).setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                }

                break;
            }
        }
    }

    /**
     * Scale factors are target size divided by source size; 800 to 400 gives 0.5. createBitmap
     * applies the matrix with filtering enabled.
     */
    public Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽，高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newBitmap;
    }

    /**
     * Builds a bottom list dialog. A tap recolors the visible rows, marks the tapped one, and
     * posts a message with arg1 set to type and obj set to the position; the handler then closes
     * the dialog and applies the choice. The Dialog argument is replaced by the one DialogUtils
     * builds.
     */
    public Dialog showTypeListDialog(Dialog dialog, View view, String title, List<String[]> yourList, final int type) {
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_titel));
        tvTitle.setText(title);
        final ListView lvGoodsType = (ListView) view.findViewById(R.id.lv_goods_type);
        TypeListAdapter typeListAdapter = new TypeListAdapter(yourList);
        lvGoodsType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only visible rows exist as child views, so only those are reset here. Rows
                // scrolled off are reset by the adapter when they are rebound.
                int childCount = lvGoodsType.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = lvGoodsType.getChildAt(i);
                    ((TextView) child.findViewById(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.text_gray));
                    ((ImageView) child.findViewById(R.id.iv_order_state)).setVisibility(View.GONE);
                }

                ((TextView) view.findViewById(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.text_green));
                ((ImageView) view.findViewById(R.id.iv_order_state)).setVisibility(View.VISIBLE);
                Message msg = new Message();
                msg.obj = position;
                msg.arg1 = type;
                handler.sendMessage(msg);
            }
        });
        lvGoodsType.setAdapter(typeListAdapter);
        dialog = DialogUtils.BottonDialog(this, view);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Stops the thumbnail subscription if it is still active.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goods_image1:
                currentImageIndex = 0;
                imageButtons.get(currentImageIndex).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_goods_image2:
                currentImageIndex = 1;
                imageButtons.get(currentImageIndex).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_goods_image3:
                currentImageIndex = 2;
                imageButtons.get(currentImageIndex).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_goods_image4:
                currentImageIndex = 3;
                imageButtons.get(currentImageIndex).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_goods_image5:
                currentImageIndex = 4;
                imageButtons.get(currentImageIndex).setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press (repeat count 0). When goodsData still matches
        // goodsInfo, the image folders are removed and the screen closes. Otherwise the exit
        // dialog is shown and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            boolean isChanged = isDataChanged(goodsData, goodsInfo);
            if (isChanged) {
                FileUtils.deleteDir(EditGoodsActivity.this);
                SmallFileUtils.deleteDir(EditGoodsActivity.this);
                String path = isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/";
                deleteDirectory(path);
                finish();
            } else {
                showExitConfirmDialog();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出确认框
     */
    private void showExitConfirmDialog() {
        // Right button discards: it removes the local image folders and closes the screen. Left
        // button only closes the dialog.
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.deleteDir(EditGoodsActivity.this);
                SmallFileUtils.deleteDir(EditGoodsActivity.this);
                String path = isExternalStorageMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/";
                deleteDirectory(path);
                finish();
                dialog.dismiss();
            }
        });
        tvTitle.setText("确认退出？");
        tvContent.setText("退出后修改的内容不会保存，是否退出？");
        dialog.show();

    }

    /**
     * 删除提示
     */
    private void showDeleteConfirmDialog() {
        // Asks before deleting and names the goods when a name is set; the right button sends the
        // delete request.
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTitle.setText("掌柜提示您");
        if (TextUtils.isEmpty(goodsInfo.goods_name) || goodsInfo.goods_name == null) {
            tvContent.setText("您确定删除  ");
        } else {
            tvContent.setText("您确定删除  " + goodsInfo.goods_name);
        }

        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void deleteGoods() {
        // Sends the delete request with the goods id as goods_ids; flag 7 routes the reply to the
        // delete success branch.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("goods_ids", goodsId);
        params.put("shop_id", shopId);
        params.put("url", HttpUrl.deletegoodsUrl);
        requestParams.putAll(params);
        HashMap<String, String> httpParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, httpParams, HttpUrl.deletegoodsUrl, requestCallback, 7, this);
    }

    private ProgressDialog progressDialog;

    private void showProgressDialog() {
        // A single progress dialog is created on first use and reused by both save and delete.
        if (progressDialog == null) {
            progressDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        progressDialog.show();
    }

    /**
     * Deletes files depth first, so each directory is empty when its own delete runs. A path that
     * does not exist, or that is a plain file, is left alone.
     */
    public static void deleteDirectory(String sPath) {
        File dirFile = new File(sPath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            //删除文件夹下的所有文件(包括子目录)
            File[] files = dirFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                //删除子文件
                if (files[i].isFile()) {
                    files[i].delete();
                } //删除子目录
                else if (files[i].isDirectory()) {
                    deleteDirectory(files[i].getPath());
                }
            }
            //删除当前目录
            dirFile.delete();
        }
    }

    private String stripVipPrefix(String raw) {
        // "vipGold" gives "Gold". The match is case-sensitive and only at the start.
        return raw.startsWith("vip") ? raw.substring(3) : raw;
    }

    private String addVipPrefix(String raw) {
        // Adds the prefix unless "vip" occurs anywhere; for example, "Gold:" gives "vipGold:".
        return !raw.contains("vip") ? "vip" + raw : raw;
    }

    /**
     * Requests member levels with only the common request parameters; flag 9 routes the reply.
     */
    private void fetchMemberLevels() {
        HashMap<String, String> params = new HashMap<>();
        requestParams.putAll(params);
        HashMap<String, String> httpParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, httpParams, HttpUrl.getmemberlevel, requestCallback, 9, this);
    }

    /**
     * Bottom dialog with chat and timeline targets; each target shares, then closes the dialog.
     */
    private void showShareDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_wx_share_layout, null);
        final Dialog dialog = DialogUtils.BottonDialog(this, dialogView);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.ll_wx_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat(SendMessageToWX.Req.WXSceneSession);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.ll_wx_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void shareToWechat(final int scene) {
        // Sharing needs the link from the detail reply, so it fails with a toast before that reply
        // arrives.
        if (TextUtils.isEmpty(webpageUrl)) {
            UIUtils.showToastSafe("分享失败");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = goodsName.getText().toString().trim();
        msg.description = goodsDesc;
        // The thumbnail falls back to the logo when none was downloaded or it is over 32 KB by
        // integer division. For example, 40000 bytes gives 40 > 32 and uses the logo, while 32999
        // bytes gives 32 and is kept.
        if (thumbData == null) {
            msg.thumbData = Bimp.bitmap2MaxBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.logo), 32);
        } else if (thumbData.length / 1000 > 32) {
            msg.thumbData = Bimp.bitmap2MaxBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.logo), 32);
        } else {
            msg.thumbData = thumbData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildUniqueKey("webpage");
        req.message = msg;
        // Scene 0 maps to a chat; any other value maps to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        BaseApplication.getWxApi().sendReq(req);
    }

    private boolean allPermissionsGranted(int[] grantResults) {
        // An empty result array counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Flips the stock switch. goodsData.stock_status becomes "CLOSED" or "OPEN", and the stock
     * field is hidden or shown to match.
     */
    private void toggleStock() {
        if (stockOpen) {
            stockOpen = false;
            goodsData.stock_status = "CLOSED";
            stockSwitch.setBackgroundResource(R.mipmap.btn_off);
            stockLayout.setVisibility(View.GONE);
        } else {
            stockOpen = true;
            goodsData.stock_status = "OPEN";
            stockSwitch.setBackgroundResource(R.mipmap.btn_on);
            stockLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the packing fee switch, setting is_dabao to "0" or "1"; validateAndSave only requires
     * the fee while it is on.
     */
    private void toggleDabao() {
        if (dabaoOn) {
            dabaoOn = false;
            goodsData.is_dabao = "0";
            dabaoSwitch.setBackgroundResource(R.mipmap.btn_off);
            dabaoLayout.setVisibility(View.GONE);
        } else {
            dabaoOn = true;
            goodsData.is_dabao = "1";
            dabaoSwitch.setBackgroundResource(R.mipmap.btn_on);
            dabaoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the original price switch, setting has_formerprice to "0" or "1" and showing or hiding
     * the price field.
     */
    private void toggleFormerPrice() {
        if (formerPriceOn) {
            formerPriceOn = false;
            goodsData.has_formerprice = "0";
            formerPriceSwitch.setBackgroundResource(R.mipmap.btn_off);
            formerPriceLayout.setVisibility(View.GONE);
        } else {
            formerPriceOn = true;
            goodsData.has_formerprice = "1";
            formerPriceSwitch.setBackgroundResource(R.mipmap.btn_on);
            formerPriceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the member price switch. member_price_used becomes "0" or "1", which also decides
     * whether validateAndSave checks the first level's price.
     */
    private void toggleMemberPrice() {
        if (memberPriceOn) {
            memberPriceOn = false;
            goodsData.member_price_used = "0";
            memberPriceSwitch.setBackgroundResource(R.mipmap.btn_off);
            vipPriceLayout.setVisibility(View.GONE);
        } else {
            memberPriceOn = true;
            goodsData.member_price_used = "1";
            memberPriceSwitch.setBackgroundResource(R.mipmap.btn_on);
            vipPriceLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Flips the member limit switch, setting memberlimit to "0" or "1"; only the switch image
     * changes on screen.
     */
    private void toggleMemberLimit() {
        if (memberLimitOn) {
            memberLimitOn = false;
            goodsData.memberlimit = "0";
            memberLimitSwitch.setBackgroundResource(R.mipmap.btn_off);
        } else {
            memberLimitOn = true;
            goodsData.memberlimit = "1";
            memberLimitSwitch.setBackgroundResource(R.mipmap.btn_on);
        }
    }
}

/*
 * Login screen for the seller app: it checks the agreement checkbox and the typed credentials,
 * sends a login request, and on success writes the session token, account data and a large set of
 * permission flags into shared preferences before opening the home screen or the shop-binding
 * screen. On start, initData loads saved credentials and asks the server for version info. If a
 * newer version exists, an update dialog downloads the APK with OkHttp and hands it to the system
 * installer, requesting storage and unknown-source permission along the way. Both network requests
 * share requestCallback and are told apart by request code, 1 for login and 2 for the version
 * check. Until the user accepts it, an agreement dialog appears on each launch, and refusing it
 * leads to an exit confirmation.
 */
package com.velnora.zhipuzi.seller;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.LoginRequest;
import com.velnora.zhipuzi.seller.bean.LoginResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.other.RegisterActivity;
import com.velnora.zhipuzi.seller.function.other.ShopTypeActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.MyClickSpan;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private String userName;                 //用户名
    private String visiblePassword;          //明码密码
    /**
     * Holds the MD5.BIGMD5 result of the typed password in whatever case that method returns; only
     * the request parameter is lowercased, while this value is what gets stored under "password"
     * and passed to ShopTypeActivity.
     */
    private String encryptedPassword;        //加密密码
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.iv_xieyi)
    ImageView iv_xieyi;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.tv_zhengce)
    TextView tv_zhengce;
    @BindView(R.id.ll_xieyi)
    LinearLayout ll_xieyi;

    /**
     * Assigned from BaseApplication.getPrefs in initData; initView, the callbacks and the dialogs
     * all read or write through it, so initData has to run before any of them.
     */
    private SharedPreferences prefs;
    private LoginResponse loginResponse;
    /**
     * Created anew on each login attempt that passes validation; every requestCallback handler
     * dismisses it if it is showing, including handlers fired by the version request.
     */
    private MessageDialog loadingDialog;
    /**
     * Built lazily by showAgreementDialog and then reused, so its tv_no and tv_yes buttons keep
     * routing to this activity's onClick for as long as the activity lives.
     */
    Dialog agreementDialog;
    private Dialog exitDialog;
    /**
     * Starts as true and is overwritten by the version check before showUpdateDialog is called;
     * while it is true the update dialog is built without a dismiss button.
     */
    public boolean forceUpdate = true;
    /**
     * Keeps the update info while the storage permission request with code 9 is outstanding, so
     * onRequestPermissionsResult can start the download once it is granted; it is cleared after
     * that use.
     */
    private PublicFormatBean2.PublicInfo2 pendingInfo;
    /**
     * Written on the download thread inside downloadUpdate's response handler and then passed to
     * installApk.
     */
    private File updateFile;
    private ProgressDialog progressDialog;

    /**
     * Sends an empty parameter map to the version URL with request code 2, so the reply is handled
     * by case 2 of requestCallback.onJsonResponse.
     */
    private void checkAppVersion() {
        HashMap<String, String> hashMap = new HashMap<>();
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.getandroidversionUrl, requestCallback, 2, this);
    }

    /**
     * One callback object serves both requests issued from this screen, and onJsonResponse tells
     * them apart by request code, 1 for login and 2 for the version check. Each handler dismisses
     * loadingDialog when it is showing and swallows any exception the dismissal throws, so a
     * dialog whose window is already gone does not break the callback.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestcode) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onProgress(int requestCode) {
            super.onProgress(requestCode);
            // On this callback the current credentials are written back to preferences and
            // ShopTypeActivity is opened with the username and the hashed password as extras. Any
            // exception is swallowed, so a failure here leaves the screen unchanged.
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                prefs.edit().putString("username", userName).apply();
                prefs.edit().putString("password", encryptedPassword).apply();
                prefs.edit().putString("visiblepass", visiblePassword).apply();

                Intent intent = new Intent(LoginActivity.this, ShopTypeActivity.class);
                intent.putExtra("username", userName);
                intent.putExtra("password", encryptedPassword);
                startActivity(intent);
            } catch (Exception e) {

            }
        }

        @Override
        public void onRetry(int requestCode) {
            // Clears the stored hashed and plain passwords and marks the user as logged out, but
            // keeps the saved username, so the next launch prefills only the name field.
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                prefs.edit().putString("password", null).apply();
                prefs.edit().putString("visiblepass", null).apply();
                prefs.edit().putBoolean("isLogin", false).apply();
            } catch (Exception e) {

            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestcode) {
            switch (requestcode) {
                //登录成功
                case 1:
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                    // Gson maps the whole JSON reply into LoginResponse. The writes below
                    // dereference data and data.authority outside any try block, so a reply
                    // lacking either of them throws from this callback after the loading dialog
                    // has been dismissed.
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    loginResponse = gson.fromJson(json.toString(), LoginResponse.class);
                    // Copies server permission flags into preferences under the keys other screens
                    // read. Several keys are fed by one server field and others are fixed to
                    // "true" whatever the reply says. Each line opens its own editor and applies
                    // it separately, and where a key is written twice the later write wins.
                    prefs.edit().putString("is_zhengcan_shouyin_jiesuan", loginResponse.data.authority.is_zhengcan_shouyin_jiesuan).apply();
                    prefs.edit().putString("is_diandan_shouyin", loginResponse.data.authority.is_diandan_shouyin).apply();
                    prefs.edit().putString("is_shop_jxc", "true").apply();
                    prefs.edit().putString("user_level", loginResponse.data.user_level).apply();
                    prefs.edit().putString("is_statistics_employeecommissionstatics", "true").apply();
                    prefs.edit().putString("is_member_fun_module", loginResponse.data.is_member_fun_module).apply();
                    // Every inventory and warehouse key from here down to
                    // is_depot_purchasing_management takes the single server flag is_shop_kucun,
                    // so granting or revoking that one flag switches all of them together.
                    prefs.edit().putString("is_shop_material_instorage", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_shop_food_instorage", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_shop_material_outstorage", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_shop_food_outstorage", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_shop_material_inventory_warning", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_shop_food_inventory_warning", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_shop_production_plan", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_shop_unboxing", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_shop_jxc_statistics", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_depot_jxc", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_depot_material_instorage", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_depot_food_instorage", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_depot_material_outstorage", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_depot_food_outstorage", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_depot_material_inventory_warning", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_depot_food_inventory_warning", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_depot_purchasing_management", loginResponse.data.authority.is_shop_kucun).apply();
                    prefs.edit().putString("is_statistics_chartallsellinfobytype", "true").apply();
                    prefs.edit().putString("is_statistics_chartallsellinfomoneybytype", "true").apply();
                    prefs.edit().putString("is_statistics_chartallsellinfomoney", "true").apply();
                    prefs.edit().putString("zpz_type", loginResponse.data.type).apply();
                    prefs.edit().putString("cangID", loginResponse.data.id).apply();
                    prefs.edit().putString("cangkuName", loginResponse.data.name).apply();
                    prefs.edit().putString("is_open_jxc", "true").apply();
                    prefs.edit().putString("username", userName).apply();
                    // The session token from the reply is stored next to the username, the hashed
                    // password and the plain password, the same three credential values that
                    // initData reads back to prefill the form.
                    prefs.edit().putString("lwm_sess_token", loginResponse.data.lwm_sess_token).apply();
                    prefs.edit().putString("password", encryptedPassword).apply();
                    prefs.edit().putString("visiblepass", visiblePassword).apply();
                    prefs.edit().putString("user_id", loginResponse.data.user_id).apply();


                    //统计权限
                    prefs.edit().putString("is_statistics_chartrevenuecount", "true").apply();
                    // is_statistics_ordercount follows the takeaway statistics flag, while its
                    // neighbours are fixed to "true".
                    prefs.edit().putString("is_statistics_ordercount", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_chartsellinfocount", "true").apply();

                    //短信记录权限
                    prefs.edit().putString("is_sms_list", "true").apply();

                    //店铺管理权限
                    prefs.edit().putString("is_shop_list", loginResponse.data.authority.is_shop).apply();
                    // All shop and shop-type keys in this block, and is_shop_openshopwx further
                    // down, mirror the single is_shop flag.
                    prefs.edit().putString("is_shop_create", loginResponse.data.authority.is_shop).apply();
                    prefs.edit().putString("is_shop_update_status", loginResponse.data.authority.is_shop).apply();
                    prefs.edit().putString("is_shop_update_info", loginResponse.data.authority.is_shop).apply();
                    prefs.edit().putString("is_shop_delete", loginResponse.data.authority.is_shop).apply();
                    prefs.edit().putString("is_shoptype_create", loginResponse.data.authority.is_shop).apply();
                    prefs.edit().putString("is_shoptype_update", loginResponse.data.authority.is_shop).apply();
                    prefs.edit().putString("is_shoptype_delete", loginResponse.data.authority.is_shop).apply();

                    //菜品管理权限
                    prefs.edit().putString("is_goods_list", loginResponse.data.authority.is_goods).apply();
                    // Every goods and goods-type key in this block, covering both category levels,
                    // mirrors the single is_goods flag.
                    prefs.edit().putString("is_goods_insert", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goods_update", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goodstype_updatetypes", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goods_delete", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goodstype_goodslv1list", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goodstype_insertlv1", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goodstype_updatelv1", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goodstype_deletelv1", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goodstype_lv2list", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goodstype_insertlv2", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goodstype_updatelv2", loginResponse.data.authority.is_goods).apply();
                    prefs.edit().putString("is_goodstype_deletelv2", loginResponse.data.authority.is_goods).apply();

                    //外卖权限
                    prefs.edit().putString("is_waimaiorder_list", loginResponse.data.authority.is_waimaiorder).apply();
                    // All takeaway order actions follow is_waimaiorder, so list, confirm, fail,
                    // succeed, distribute and search are granted or denied together.
                    prefs.edit().putString("is_waimaiorder_confirm", loginResponse.data.authority.is_waimaiorder).apply();
                    prefs.edit().putString("is_waimaiorder_fail", loginResponse.data.authority.is_waimaiorder).apply();
                    prefs.edit().putString("is_waimaiorder_succeeded", loginResponse.data.authority.is_waimaiorder).apply();
                    prefs.edit().putString("is_waimaiorder_distribute", loginResponse.data.authority.is_waimaiorder).apply();
                    prefs.edit().putString("is_waimaiorder_search", loginResponse.data.authority.is_waimaiorder).apply();

                    //堂食权限
                    prefs.edit().putString("is_tangshiorder_list", loginResponse.data.authority.is_tangshiorder).apply();
                    prefs.edit().putString("is_tangshiorder_manage", loginResponse.data.authority.is_tangshiorder).apply();

                    //跑腿权限
                    prefs.edit().putString("is_errandorder_openlist", loginResponse.data.authority.is_tangshiorder).apply();
                    // The errand-order keys in this block take their value from is_tangshiorder,
                    // the same flag used for the dine-in keys just above.
                    prefs.edit().putString("is_errandorder_confirmedlist", loginResponse.data.authority.is_tangshiorder).apply();
                    prefs.edit().putString("is_errandorder_succeededlist", loginResponse.data.authority.is_tangshiorder).apply();
                    prefs.edit().putString("is_errandorder_failedlist", loginResponse.data.authority.is_tangshiorder).apply();
                    prefs.edit().putString("is_errandorder_orderdetail", loginResponse.data.authority.is_tangshiorder).apply();
                    prefs.edit().putString("is_errandorder_setcourier", loginResponse.data.authority.is_tangshiorder).apply();
                    prefs.edit().putString("is_errandorder_succeed", loginResponse.data.authority.is_tangshiorder).apply();
                    prefs.edit().putString("is_errandorder_failed", loginResponse.data.authority.is_tangshiorder).apply();
                    prefs.edit().putString("is_errandorder_statistics", loginResponse.data.authority.is_tangshiorder).apply();

                    //消息通知权限
                    prefs.edit().putString("is_message_list", loginResponse.data.authority.is_message_list).apply();

                    //晒图评价权限
                    prefs.edit().putString("is_comment_list", loginResponse.data.authority.is_comment_list).apply();

                    //收银台权限
                    prefs.edit().putString("is_shouyintai_list", loginResponse.data.authority.is_shouyintai).apply();

                    //配送员管理 添加 修改 删除 配送员列表权限
                    prefs.edit().putString("is_couriermanage_list", "true").apply();
                    // Courier management and courier-group keys are fixed to "true" for every
                    // login, whatever the server sends.
                    prefs.edit().putString("is_couriermanage_create", "true").apply();
                    prefs.edit().putString("is_couriermanage_update", "true").apply();
                    prefs.edit().putString("is_couriermanage_delete", "true").apply();

                    //配送员分组
                    prefs.edit().putString("is_couriercollection_create", "true").apply();
                    prefs.edit().putString("is_couriercollection_list", "true").apply();
                    prefs.edit().putString("is_couriercollection_delete", "true").apply();
                    prefs.edit().putString("is_couriercollection_courierandshopinfo", "true").apply();
                    prefs.edit().putString("is_couriercollection_courierlist", "true").apply();

                    //以下权限登录成功后默认为true
                    prefs.edit().putString("is_admin_oauth", "true").apply();
                    // Withdrawal, account and group-buy keys likewise never depend on the reply.
                    prefs.edit().putString("is_withdraw_apply", "true").apply();
                    prefs.edit().putString("is_withdraw_history", "true").apply();
                    prefs.edit().putString("is_account_history", "true").apply();
                    prefs.edit().putString("is_account_edit", "true").apply();
                    prefs.edit().putString("is_tuangou_verify", "true").apply();
                    prefs.edit().putString("is_tuangou_openlist", "true").apply();
                    prefs.edit().putString("is_tuangou_usedlist", "true").apply();
                    prefs.edit().putString("is_tuangou_failedlist", "true").apply();

                    prefs.edit().putString("is_shop_update_deliveryfee_basicprice", "true").apply();
                    prefs.edit().putString("is_shop_update_weixinxiadan", "true").apply();

                    prefs.edit().putString("is_statistics_chart", loginResponse.data.authority.is_statistics_chart).apply();
                    prefs.edit().putString("is_statistics_chengben", "true").apply();
                    prefs.edit().putString("is_statistics_waimaiorder", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_waimaiorderincomes", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    // Second write of is_statistics_chartsellinfocount. Because the applies run in
                    // order, it replaces the "true" stored a few lines earlier, so the stored
                    // value ends up equal to is_statistics_waimaiorder.
                    prefs.edit().putString("is_statistics_chartsellinfocount", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_waimaiordercourier", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_waimaiorderfinance", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_waimaiorderfinancenew", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_machine", "true").apply();
                    // Each machine order type's statistics keys follow that type's own server
                    // flag. diancan, saoma and chengzhong get count, income and sales; shouyin
                    // gets count and income; zhengcan gets sum, count and item.
                    prefs.edit().putString("is_statistics_machine_diancan_order_count", loginResponse.data.authority.is_statistics_machine_diancan_order).apply();
                    prefs.edit().putString("is_statistics_machine_diancan_order_income", loginResponse.data.authority.is_statistics_machine_diancan_order).apply();
                    prefs.edit().putString("is_statistics_machine_diancan_order_sales", loginResponse.data.authority.is_statistics_machine_diancan_order).apply();
                    prefs.edit().putString("is_statistics_machine_saoma_order_count", loginResponse.data.authority.is_statistics_machine_saoma_order).apply();
                    prefs.edit().putString("is_statistics_machine_saoma_order_income", loginResponse.data.authority.is_statistics_machine_saoma_order).apply();
                    prefs.edit().putString("is_statistics_machine_saoma_order_sales", loginResponse.data.authority.is_statistics_machine_saoma_order).apply();
                    prefs.edit().putString("is_statistics_machine_chengzhong_order_count", loginResponse.data.authority.is_statistics_machine_chengzhong_order).apply();
                    prefs.edit().putString("is_statistics_machine_chengzhong_order_income", loginResponse.data.authority.is_statistics_machine_chengzhong_order).apply();
                    prefs.edit().putString("is_statistics_machine_chengzhong_order_sales", loginResponse.data.authority.is_statistics_machine_chengzhong_order).apply();
                    prefs.edit().putString("is_statistics_machine_shouyin_order_count", loginResponse.data.authority.is_statistics_machine_shouyin_order).apply();
                    prefs.edit().putString("is_statistics_machine_shouyin_order_income", loginResponse.data.authority.is_statistics_machine_shouyin_order).apply();
                    prefs.edit().putString("is_statistics_machine_zhengcan_order_sum", loginResponse.data.authority.is_statistics_machine_zhengcan_order).apply();
                    prefs.edit().putString("is_statistics_machine_zhengcan_order_count", loginResponse.data.authority.is_statistics_machine_zhengcan_order).apply();
                    prefs.edit().putString("is_statistics_machine_zhengcan_order_item", loginResponse.data.authority.is_statistics_machine_zhengcan_order).apply();
                    prefs.edit().putString("is_saoma_shoukuan", loginResponse.data.authority.is_saoma_shoukuan).apply();
                    prefs.edit().putString("is_statistics_tangshiorder", loginResponse.data.authority.is_statistics_tangshiorder).apply();
                    prefs.edit().putString("is_statistics_tangshiordercount", loginResponse.data.authority.is_statistics_tangshiorder).apply();
                    prefs.edit().putString("is_statistics_tangshiorderincomes", loginResponse.data.authority.is_statistics_tangshiorder).apply();
                    prefs.edit().putString("is_statistics_tangshiorderfoodsell", loginResponse.data.authority.is_statistics_tangshiorder).apply();
                    prefs.edit().putString("is_statistics_courier", "true").apply();
                    prefs.edit().putString("is_statistics_errandordercount", "true").apply();
                    prefs.edit().putString("is_statistics_errandservice", "true").apply();
                    prefs.edit().putString("is_statistics_errandcourier", "true").apply();
                    prefs.edit().putString("is_statistics_tuangou", "true").apply();
                    prefs.edit().putString("is_statistics_tuangouorder", "true").apply();
                    // The cash-desk statistics keys and the scan-payment statistics keys all
                    // follow is_statistics_shouyintai.
                    prefs.edit().putString("is_statistics_shouyintai", loginResponse.data.authority.is_statistics_shouyintai).apply();
                    prefs.edit().putString("is_statistics_shouyintaiordercount", loginResponse.data.authority.is_statistics_shouyintai).apply();
                    prefs.edit().putString("is_statistics_shouyintaiincome", loginResponse.data.authority.is_statistics_shouyintai).apply();
                    prefs.edit().putString("is_statistics_saomashoukuanincome", loginResponse.data.authority.is_statistics_shouyintai).apply();
                    prefs.edit().putString("is_statistics_saomashoukuanordercount", loginResponse.data.authority.is_statistics_shouyintai).apply();

                    // The member statistics keys here, and is_statistics_memberstatistics below,
                    // all follow is_member_tongji.
                    prefs.edit().putString("is_statistics_member", loginResponse.data.authority.is_member_tongji).apply();
                    prefs.edit().putString("is_statistics_chartmembernumber", loginResponse.data.authority.is_member_tongji).apply();
                    prefs.edit().putString("is_statistics_chartmembercost", loginResponse.data.authority.is_member_tongji).apply();
                    prefs.edit().putString("is_statistics_memberchartrecharge", loginResponse.data.authority.is_member_tongji).apply();
                    prefs.edit().putString("is_statistics_memberanalyse", loginResponse.data.authority.is_member_tongji).apply();
                    prefs.edit().putString("is_statistics_operation", "true").apply();
                    prefs.edit().putString("is_statistics_chartorderbytime", "true").apply();
                    prefs.edit().putString("is_statistics_chartcustomercount", "true").apply();
                    prefs.edit().putString("is_statistics_preferential", "true").apply();
                    prefs.edit().putString("is_statistics_preferential_money", "true").apply();
                    prefs.edit().putString("is_shop_openshopwx", loginResponse.data.authority.is_shop).apply();//开通店铺微信消息
                    prefs.edit().putString("is_statistics_chartorderbytimenew", "true").apply();
                    prefs.edit().putString("is_statistics_chartorderbyday", "true").apply();
                    prefs.edit().putString("is_statistics_chartallsellinfo", "true").apply();
                    prefs.edit().putString("is_statistics_chartordertype", "true").apply();
                    prefs.edit().putString("is_statistics_waimaiordercount", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_orderlist", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_savesort", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_orderorigin", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                    prefs.edit().putString("is_statistics_ordertimeout", loginResponse.data.authority.is_statistics_waimaiorder).apply();

                    prefs.edit().putString("is_statistics_chartbusiness", "true").apply();
                    prefs.edit().putString("is_statistics_fendiancompare", "true").apply();
                    prefs.edit().putString("is_statistics_salesdiscount", "true").apply();
                    prefs.edit().putString("is_statistics_marketingactivity", "true").apply();
                    prefs.edit().putString("is_statistics_memberstatistics", loginResponse.data.authority.is_member_tongji).apply();
                    prefs.edit().putString("is_statistics_messagestatistics", "true").apply();
                    prefs.edit().putString("is_statistics_machine_shouyinjirefund", "true").apply();

                    prefs.edit().putString("is_member_manage", loginResponse.data.authority.is_member_manage).apply();
                    // Member search reads is_member_info and both balance changes read
                    // is_member_yue, while the remaining member actions follow is_member_manage.
                    prefs.edit().putString("is_member_search", loginResponse.data.authority.is_member_info).apply();
                    prefs.edit().putString("is_member_balance_recharge", loginResponse.data.authority.is_member_yue).apply();
                    prefs.edit().putString("is_member_balance_reduce", loginResponse.data.authority.is_member_yue).apply();
                    prefs.edit().putString("is_member_recharge_history", loginResponse.data.authority.is_member_manage).apply();
                    prefs.edit().putString("is_member_freeze", loginResponse.data.authority.is_member_manage).apply();
                    prefs.edit().putString("is_member_hb_send", loginResponse.data.authority.is_member_manage).apply();
                    prefs.edit().putString("is_member_unfreeze", loginResponse.data.authority.is_member_manage).apply();
                    prefs.edit().putString("is_member_send_yhcoupons", loginResponse.data.authority.is_member_manage).apply();
                    // Two coupon flags are stored under other names: is_coupon becomes
                    // is_coupon_total and is_product_coupon becomes is_product_total.
                    prefs.edit().putString("is_coupon_total", loginResponse.data.authority.is_coupon).apply();
                    prefs.edit().putString("is_send_coupon", loginResponse.data.authority.is_send_coupon).apply();
                    prefs.edit().putString("is_hexiao_coupon", loginResponse.data.authority.is_hexiao_coupon).apply();
                    prefs.edit().putString("is_product_total", loginResponse.data.authority.is_product_coupon).apply();
                    prefs.edit().putString("is_send_product_coupon", loginResponse.data.authority.is_send_product_coupon).apply();
                    prefs.edit().putString("is_hexiao_product_coupon", loginResponse.data.authority.is_hexiao_product_coupon).apply();
                    // An empty or null version_type counts as 1. "2" and "1" set
                    // BaseApplication.versionType; any other string leaves the static value as it
                    // was but is still stored. For example, "3" keeps the previous versionType
                    // while preferences hold "3".
                    if (TextUtils.isEmpty(loginResponse.data.version_type)) {
                        BaseApplication.versionType = 1;
                        prefs.edit().putString("version_type", "1").apply();
                    } else {
                        if (loginResponse.data.version_type.equals("2")) {
                            BaseApplication.versionType = 2;
                        } else if (loginResponse.data.version_type.equals("1")) {
                            BaseApplication.versionType = 1;
                        }
                        prefs.edit().putString("version_type", loginResponse.data.version_type).apply();
                    }
                    // Called only after both the static versionType and its preference hold this
                    // login's values.
                    HttpHelper.changeUrl();


                    // isLogin is set before navigating, so it is true on both branches below.
                    prefs.edit().putBoolean("isLogin", true).apply();
                    // A shop counts as bound when shop_id is non-empty and not "0". For example,
                    // "0" or an empty value sends the user to BindShopActivity with type 1, while
                    // "15" stores the shop and opens HomeActivity.
                    if (!TextUtils.isEmpty(loginResponse.data.shop_id) && !loginResponse.data.shop_id.equalsIgnoreCase("0")) {
                        // commit writes synchronously, so the shop id and name reach disk before
                        // HomeActivity starts, unlike the apply calls above, which write in the
                        // background.
                        prefs.edit().putString("manager_shop_id", loginResponse.data.shop_id).commit();
                        prefs.edit().putString("manager_shopname", loginResponse.data.shopname).commit();
                        entryActivity(HomeActivity.class, true);
                    } else {
                        //未绑定店铺时跳到绑定店铺的页面
                        Intent intent = new Intent(LoginActivity.this, BindShopActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                    break;
                case 2: {
                    //获取版本号
                    PublicFormatBean2.PublicInfo2 data = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean2.class).data;
                    // May be null if the package lookup fails, and is then passed on to
                    // StringUtils.isVersionLower as null.
                    String versionName = getVersionName();
                    //判断最低版本号
                    forceUpdate = isVersionLower(versionName, data.version);
                    // This editor is applied only inside the if below, so checkupdata, updataurl
                    // and updatainfo change only when a newer version is reported. gray_upgrade is
                    // written through separate editors either way and defaults to "0" when the
                    // reply leaves it empty.
                    SharedPreferences.Editor editor = prefs.edit();
                    if (!TextUtils.isEmpty(data.gray_upgrade)) {
                        prefs.edit().putString("gray_upgrade", data.gray_upgrade).apply();
                    } else {
                        prefs.edit().putString("gray_upgrade", "0").apply();
                    }
                    // If isVersionLower is true against both version and newest_version, the
                    // dialog appears without a later button. If it is true only against
                    // newest_version, the user can dismiss the dialog. If it is false against
                    // newest_version, nothing is shown, even when forceUpdate is true.
                    if (isVersionLower(versionName, data.newest_version)) {
                        showUpdateDialog(data);
                        editor.putBoolean("checkupdata", false);
                        editor.putString("updataurl", data.url);
                        editor.putString("updatainfo", data.tips);
                        editor.apply();
                    }
                }
                break;
            }

        }

        @Override
        public void onObjectFailure(Object result, int requestcode, Exception error) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * Bound to the main looper so that downloadUpdate's response handler, which runs off the UI
     * thread, can ask for the unknown-sources dialog by sending message 5. Other message codes are
     * ignored.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    showUnknownSourcesDialog();
                    break;
            }
        }
    };
    /**
     * putAll overwrites the same two keys on each attempt, so after several tries it holds only
     * the most recent username and lowercased hash.
     */
    private Map<String, String> loginParams = new HashMap<>();
    /**
     * Starts false on every creation of this activity, so the checkbox has to be ticked again on
     * each launch even after the agreement dialog was accepted. Both login and register refuse to
     * proceed while it is false.
     */
    private boolean isAgreementChecked = false;


    /**
     * Passes both strings unchanged to StringUtils.isVersionLower, a null current version
     * included; the callers treat true as "current is behind".
     */
    private boolean isVersionLower(String currentVersion, String minVersion) {
        return StringUtils.isVersionLower(currentVersion, minVersion);
    }


    /**
     * 获取应用程序版本名称
     *
     * @return 当前应用的版本名称
     */
    private String getVersionName() {
        // Returns this package's versionName, or null when the package manager cannot find the
        // package.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Starts a new thread on every call, so each login tap that passes validation runs initSdks
     * again on its own thread, separately from the login request.
     */
    private void runBackgroundInit() {
        new Thread() {
            @Override
            public void run() {
                ((BaseApplication) getApplication()).initSdks();
            }
        }.start();
    }

    /**
     * On Android N and later the file is exposed through the FileProvider authority taken from
     * resources, because handing a file URI to another app throws there; older versions get a
     * plain file URI. A null file or a null URI ends in an error toast instead of an install.
     */
    private void installApk(File installFile) {
        if (installFile != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), installFile);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(installFile);
            }
            if (uri != null) {
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
                return;
            }
        }
        UIUtils.showToastSafe("出错了");
    }

    /**
     * Checks in order: the agreement checkbox first, then a non-empty trimmed username and
     * password. Only after both pass does it start SDK init, show the loading dialog and send
     * request code 1.
     */
    private void login() {
        // 检查是否已勾选隐私政策
        if (!isAgreementChecked) {
            UIUtils.showToastSafe("请阅读并同意隐私协议和用户政策！");
            return;
        }

        if (TextUtils.isEmpty(et_username.getText().toString().trim()) || TextUtils.isEmpty(et_password.getText().toString().trim())) {
            UIUtils.showToastSafe("用户名或密码不能为空");
            return;
        }

        runBackgroundInit();
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在登录，请稍等…");
        loadingDialog.show();
        String userNameTemp = et_username.getText().toString().trim();

        //判断用户名中的中文：和英文:
        boolean isMain = false;
        // Normalises the account separator: a full-width colon is turned into an ASCII one only
        // when it does not sit alone at position 0 and no ASCII colon precedes it.
        int chineseIndex = userNameTemp.indexOf("：");                         //用户名中是否含有中文：
        int chinaIndex = userNameTemp.indexOf(":");                             //用户名中是否含有英文:
        // A name with no colon of either kind is treated as a main account, so IsMain is stored as
        // true.
        if (chineseIndex == -1 && chinaIndex == -1) {
            userName = userNameTemp;
            isMain = true;

        } else if ((chineseIndex == -1 && chinaIndex != -1) || chinaIndex == 0 || (chinaIndex != -1 && chineseIndex != -1 && chinaIndex < chineseIndex)
                || (chineseIndex == 0 && chinaIndex == -1)) {
            // Kept as typed when only an ASCII colon exists, when an ASCII colon starts the name,
            // when the ASCII colon comes before the full-width one, or when a lone full-width
            // colon starts the name. For example, "shop:a", ":a", "a:b：c" and "：a" all pass
            // through unchanged.
            userName = userNameTemp;
            isMain = false;
        } else {
            // Reached when a full-width colon comes first and is not a lone one at position 0. For
            // example, "shop：a" becomes "shop:a", "a：b:c" becomes "a:b:c" and "：a:b" becomes
            // ":a:b"; only the first full-width colon is replaced.
            userName = userNameTemp.replaceFirst("\\：", ":");
            isMain = false;
        }

        // IsMain is saved before the request is sent, so it reflects this attempt even if the
        // login later fails.
        prefs.edit().putBoolean("IsMain", isMain).apply();
        visiblePassword = et_password.getText().toString().trim();
        encryptedPassword = MD5.BIGMD5(visiblePassword);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("username", userName);
        // The server gets the lowercased hash, while encryptedPassword itself keeps BIGMD5's case
        // for storage and for the extras sent to ShopTypeActivity.
        paramsMap.put("password", encryptedPassword.toLowerCase());
        loginParams.putAll(paramsMap);
        // LoginRequest.login builds the final parameter map from the username and hash, and the
        // reply arrives at requestCallback with request code 1.
        HashMap<String, String> params = LoginRequest.login(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.loginUrl, requestCallback, 1, LoginActivity.this);
    }

    private void showAgreementDialog() {
        // The dialog is built once and reused, so later calls only show it again with the same
        // listeners and spans.
        if (agreementDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_xieyi_new, null);
            view.findViewById(R.id.tv_no).setOnClickListener(this);
            view.findViewById(R.id.tv_yes).setOnClickListener(this);
            TextView tv_content = view.findViewById(R.id.tv_content);
            String content = tv_content.getText().toString();
            // Both titles inside the dialog text become links that open AgreementActivity, type
            // "0" for the service agreement and "1" for the privacy policy, matching the
            // underlined links on the login screen.
            setClickableSpans(tv_content, content, "《用户服务协议》", "《隐私政策》", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            });
            // Not cancelable, so it closes only through tv_yes or tv_no, which are handled in
            // onClick.
            agreementDialog = DialogUtils.centerDialog(this, view);
            agreementDialog.setCancelable(false);
        }
        agreementDialog.show();
    }

    /**
     * Builds a fresh dialog on every call, and its own listeners handle the buttons: tv_no ends
     * the process with System.exit(0) and tv_yes reopens the agreement dialog. Refusing the
     * agreement therefore loops between the two dialogs until the user accepts or quits.
     */
    private void showExitDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_app, null);
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                System.exit(0);
            }
        });
        view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                showAgreementDialog();
            }
        });
        TextView tv_content = view.findViewById(R.id.tv_content);
        String content = tv_content.getText().toString();
        exitDialog = DialogUtils.centerDialog(this, view);
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    /**
     * Shown through messageHandler when installer permission is missing on Android O and later.
     * Cancel finishes this activity; the settings button opens this app's unknown-sources page
     * with request code 10086.
     */
    private void showUnknownSourcesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10086);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * The upgrade button is always present, but the later button is added only when forceUpdate is
     * false. Because the dialog is not cancelable, a forced update leaves no way to close it
     * except starting the upgrade.
     */
    private void showUpdateDialog(final PublicFormatBean2.PublicInfo2 oldInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本");
        builder.setMessage("最新版本：" + oldInfo.newest_version + "\n\n" + oldInfo.tips);
        builder.setIcon(R.mipmap.logo_notify);
        builder.setCancelable(false);
        builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Without storage permission, the info is parked in pendingInfo and request code 9
                // is sent; onRequestPermissionsResult resumes the download from there.
                if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    pendingInfo = oldInfo;
                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                } else {
                    downloadUpdate(oldInfo);
                }
            }
        });
        if (!forceUpdate) {
            builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * Streams the file at updateInfo.url to the path FileUtils derives from its name, updating a
     * horizontal progress dialog as it goes, then either installs it or asks for the missing
     * permission. The OkHttp callbacks below run on a background thread.
     */
    private void downloadUpdate(final PublicFormatBean2.PublicInfo2 updateInfo) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("下载中");
        progressDialog.setMessage("正在下载更新文件...");
        String path = FileUtils.getFileName(updateInfo.url);
        final String updateInstallPath = FileUtils.getUpdateFilePath(this, path);
        MyLogUtils.printf(1, "dow", updateInfo.url);
        Request request = new Request.Builder()
                .url(updateInfo.url)
                .build();

        progressDialog.show();
        OkhttpUtils.getInstance().getnormalClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only dismisses the progress dialog and shows a toast; nothing
                // is retried.
                progressDialog.dismiss();
                UIUtils.showToastSafe("下载失败！请重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Reads 2048 bytes at a time. A 1,048,576-byte file takes 512 reads, and each read
                // posts one progress update to the main thread.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // contentLength is the byte count the server announced. It is cast to int for
                // setMax, so the bar counts in bytes.
                final long total = response.body().contentLength();
                long curr = 0;
                try {
                    is = response.body().byteStream();
                    updateFile = new File(updateInstallPath);
                    fos = new FileOutputStream(updateFile);
                    while ((len = is.read(buf)) != -1) {
                        curr += len;
                        fos.write(buf, 0, len);
                        // curr changes on every iteration, so its value is copied into a final
                        // local for the posted Runnable to capture.
                        final long finalCurr = curr;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setMax((int) total);
                                progressDialog.setProgress((int) (finalCurr * 1.0));
                            }
                        });
                    }
                    fos.flush();
                } finally {
                    // Both streams are closed here even if the copy throws, and close errors are
                    // ignored. An exception from the copy still propagates out of onResponse and
                    // skips the install and the final dismiss below.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException fdsf) {

                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException fdsf) {

                        }
                    }
                }
                // Permission is checked again after the file is written. If it is missing, request
                // code 9 is sent without setting pendingInfo, so granting it at this point does
                // not restart the download.
                if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 如果是Android O版本之后，新增未知来源应用安装权限判断
                        boolean b = getPackageManager().canRequestPackageInstalls();
                        // On Android O and later the installer is started only when this app may
                        // request package installs; otherwise message 5 brings up the
                        // unknown-sources dialog on the main thread.
                        if (b) {
                            installApk(updateFile);
                        } else {
                            messageHandler.sendEmptyMessage(5);
                        }
                    } else {
                        installApk(updateFile);
                    }
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * p1 and p2 are compiled as regular expressions, so the titles match literally only while they
     * contain no regex metacharacters. Every occurrence of each title gets a green MyClickSpan;
     * for example, a title that appears twice becomes two links to the same listener.
     */
    public void setClickableSpans(TextView textView, String content, String p1, String p2, View.OnClickListener listener1, View.OnClickListener listener2) {
        //设置Textview的ClickableSpan才有效果
        textView.setClickable(true);
        //设置Span点击时的背景颜色
        textView.setHighlightColor(0);
        //使ClickableSpan可以响应点击事件
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spanableInfo = new SpannableString(content);

        //给p1添加单击事件
        Matcher matcher1 = Pattern.compile(p1).matcher(spanableInfo);
        while (matcher1.find()) {
            int start = matcher1.start();
            int end = matcher1.end();
            spanableInfo.setSpan(new MyClickSpan(ContextCompat.getColor(this, R.color.green), listener1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        //给p2添加单击事件
        Matcher matcher2 = Pattern.compile(p2).matcher(spanableInfo);
        while (matcher2.find()) {
            int start = matcher2.start();
            int end = matcher2.end();
            spanableInfo.setSpan(new MyClickSpan(ContextCompat.getColor(this, R.color.green), listener2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        textView.setText(spanableInfo);
    }

    @Override
    public void initData() {
        // Reads the saved username and both password forms into the fields that initView uses to
        // prefill the form, clears isShouldRebindAliYun, and starts the version check. Missing
        // keys give empty strings.
        prefs = BaseApplication.getPrefs();
        userName = prefs.getString("username", "");
        encryptedPassword = prefs.getString("password", "");
        visiblePassword = prefs.getString("visiblepass", "");

        prefs.edit().putBoolean("isShouldRebindAliYun", false).apply();

        checkAppVersion();
    }

    @Override
    public void initView() {
        // Relies on initData having set prefs and the credential fields, since it prefills the
        // form from them and reads prefs for the agreement flag.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The login button is live only while the trimmed password is non-empty: on every edit the
        // watcher swaps the button's background and attaches or removes its click listener. The
        // username is not checked here; login does that.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    mTvLogin.setBackgroundResource(R.drawable.shape_ccc);
                    mTvLogin.setOnClickListener(null);
                } else {
                    mTvLogin.setBackgroundResource(R.drawable.shape_green);
                    mTvLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            login();
                        }
                    });
                }
            }
        });


        if (!TextUtils.isEmpty(userName)) {
            et_username.setText(userName);
        } else {
            et_username.setText(null);
        }
        // Setting the saved password goes through the watcher added above, so a remembered
        // password enables the login button right away.
        et_password.setText(TextUtils.isEmpty(visiblePassword) ? null : visiblePassword);
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is gated by the same checkbox as login, so both stay blocked until
                // iv_xieyi has been ticked in this session.
                if (!isAgreementChecked) {
                    UIUtils.showToastSafe("请阅读并同意隐私协议和用户政策！");
                    return;
                }
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        // The agreement dialog shows on every launch until tv_yes stores isFirstShowXieyi as true.
        if (!prefs.getBoolean("isFirstShowXieyi", false)) {
            showAgreementDialog();
        }
        // 设置下划线
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_zhengce.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        iv_xieyi.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        tv_zhengce.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // tv_no and tv_yes come from the agreement dialog's view, whose buttons point to this
        // method; the exit dialog's buttons with the same ids have their own listeners.
        switch (v.getId()) {
            case R.id.tv_no:
                agreementDialog.dismiss();
                showExitDialog();
                break;
            case R.id.tv_yes:
                agreementDialog.dismiss();
                // Accepting only stores isFirstShowXieyi and does not tick the checkbox, so
                // isAgreementChecked stays as it was.
                prefs.edit().putBoolean("isFirstShowXieyi", true).apply();
                break;
            case R.id.iv_xieyi:
                // Each tap flips isAgreementChecked and swaps the icon to match, so the image
                // always shows the current state.
                if (isAgreementChecked) {
                    isAgreementChecked = false;
                    iv_xieyi.setImageResource(R.mipmap.xieyi_not_select);
                } else {
                    isAgreementChecked = true;
                    iv_xieyi.setImageResource(R.mipmap.xieyi_select);
                }
                break;
            case R.id.tv_xieyi:
                //跳转到协议
                intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.tv_zhengce:
                //跳转到政策
                intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background and consumes the key, so the default
        // handling that would finish this activity never runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            moveTaskToBack(true); //设置HOME键效果

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 9. A denial shows a toast. A grant resumes the download only
        // when pendingInfo was set by the update dialog, and then clears it. Empty results, as
        // when the request is interrupted, do nothing.
        if (requestCode == 9) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIUtils.showToastSafe("请允许使用写的权限！");
            } else if (grantResults.length > 0 && pendingInfo != null) {
                downloadUpdate(pendingInfo);
                pendingInfo = null;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}

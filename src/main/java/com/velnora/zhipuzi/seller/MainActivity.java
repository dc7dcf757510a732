/*
 * Runs the seller app's launch screen. If a password is saved, it shows a splash image and checks
 * the app version, which may be followed by an automatic login. If no password is saved, it shows
 * a three-page welcome pager. Version-check and login responses both arrive at requestCallback,
 * told apart by request codes 2 and 1: the version response either opens the update dialog or
 * calls login(), and the login response stores the account and its permission flags in
 * SharedPreferences before autoJumpTask moves on. The update path downloads an APK on an OkHttp
 * thread, checks its signature against this app, then installs it, asking for storage permission
 * or the unknown-sources setting when needed. Request failures lead to LoginActivity, while the
 * skip buttons go through enterHomeOrLogin.
 */
package com.velnora.zhipuzi.seller;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.LoginRequest;
import com.velnora.zhipuzi.seller.bean.LoginResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.jxc.cangku.CKTotalEntryActivity;
import com.velnora.zhipuzi.seller.function.other.ShopTypeActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.widget.WelcomePageTransformer;

import com.bumptech.glide.Glide;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The two dispatch points are the request-code switch in requestCallback and the message-code
 * switch in imageHandler, and most fields exist to carry state between them and the dialogs.
 */
public class MainActivity extends BaseActivity {
  
  /**
   * These ButterKnife fields are only filled by ButterKnife.bind in initView, after
   * setContentView, so they are null before that.
   */
  @BindView(R.id.iv_start)
  ImageView   mIvStart;
  @BindView(R.id.vp_welcome)
  ViewPager   mVpWelcome;
  @BindView(R.id.ll_point)
  LinearLayout   mLlPoint;
  @BindView(R.id.point1)
  ImageView   mPoint1;
  @BindView(R.id.point2)
  ImageView   mPoint2;
  @BindView(R.id.point3)
  ImageView   mPoint3;
  @BindView(R.id.sp_jump_btn)
  Button   mSpJumpBtn;
  /**
   * prefs is assigned only in initData, and initView reads it at once, so initData must run before
   * initView and before any callback here.
   */
  private SharedPreferences prefs;
  /**
   * These are loaded in initData with "" as the default, so checkVersion and the version-response
   * branch test them for emptiness rather than only for null.
   */
  private String            username, password, visiblePass;
  private LoginResponse     loginResponse;
  private ProgressDialog    progressDialog;
  /**
   * zpzType is read once in initData; a login during this launch writes "zpz_type" to prefs but
   * does not refresh this field, so enterHomeOrLogin sees the value stored before this launch.
   */
  private String            zpzType;
  //欢迎页图片
  private ImageView welcomeImage1,welcomeImage2,welcomeImage3;
  /**
   * Holds the three inflated welcome pages in display order; its size sets the adapter count, the
   * pointDots length and the pager's offscreen limit.
   */
  private List<View>        welcomeViews = new ArrayList<>();
  private ImageView[]       pointDots;
  /**
   * initWelcomePages indexes this by page position, and the page listener loops over its length
   * into pointDots (sized by welcomeViews), so both must hold the same count, three here.
   */
  private int[] pointIds = new int[]{R.id.point1, R.id.point2, R.id.point3};
  /**
   * Bound to the main looper, so messages sent from any thread run on the UI thread: code 0 loads
   * the splash image, codes 2 to 4 load the welcome images, and code 5 opens the install-source
   * dialog.
   */
  private Handler imageHandler = new Handler(Looper.getMainLooper()) {

    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          try {
          // The stored URL is reduced to its last path segment without extension, for example
          // ".../ad/pic123.jpg" gives "pic123", and the image is then expected at the SD path plus
          // "pic123.JPEG".
          String defaultStart = prefs.getString("bigadurl", "");
          String[] split = defaultStart.split("/");
          String[] split1 = split[split.length - 1].split("\\.");
          // The file is looked up by name only; the bundled start_img serves as Glide's
          // placeholder while the load runs.
          File file = new File(FileUtils.getSDPATH(MainActivity.this)+ split1[0]+".JPEG");
          Glide.with(MainActivity.this).load(file).placeholder(R.mipmap.start_img).into(mIvStart);
          mSpJumpBtn.setVisibility(View.VISIBLE);
          // The skip button and its countdown appear only on this branch, where a splash image
          // load has been started.
          countdownTimer.start();
          } catch (Exception e) {
            // Any exception while building the path hides the skip button and falls back to the
            // bundled start image.
            mSpJumpBtn.setVisibility(View.GONE);
            mIvStart.setImageResource(R.mipmap.start_img);
          }

          break;

        // Cases 2 to 4 come one per page from initWelcomePages, so each image load runs after the
        // page views have been inflated.
        case 2:
          Glide.with(MainActivity.this).load("file:///android_asset/welcome_img1.png").into(welcomeImage1);
          break;
        case 3:
          Glide.with(MainActivity.this).load("file:///android_asset/welcome_img2.png").into(welcomeImage2);
          break;
        case 4:
          Glide.with(MainActivity.this).load("file:///android_asset/welcome_img3.png").into(welcomeImage3);
          break;
        case 5: // 检测未知来源安装权限
          // This message is sent from downloadApk's OkHttp callback thread; going through the
          // handler keeps the AlertDialog on the main thread.
          showInstallSourceDialog();
          break;
      }

    }
  };
  /**
   * Each login call merges its parameters in with putAll, so a later login overwrites the same
   * keys instead of adding entries.
   */
  private Map<String, String> loginParams = new HashMap<>();
  /**
   * Starts true and is reassigned in the version branch before showUpdateDialog reads it, so the
   * "later" button appears only when the current version is not older than ver.version.
   */
  public boolean              forceUpdate = true;
  /**
   * Cleared only when request 1001 comes back with any permission denied.
   */
  private boolean permissionGranted = true;
  /**
   * Written on the OkHttp thread in downloadApk and read again by onActivityResult after the
   * unknown-sources screen; until a download starts it is null, and installApk then shows an error
   * toast.
   */
  private File apkFile;
  /**
   * Holds the version whose download is waiting on storage permission; onRequestPermissionsResult
   * resumes it and then clears it.
   */
  private PublicFormatBean2.PublicInfo2 pendingVer;

  /**
   * The no-argument Handler uses the looper of the thread that builds the activity; here it only
   * schedules and cancels autoJumpTask.
   */
  private Handler handler            = new Handler();
  /**
   * Once enterHomeOrLogin sets this false, a login response that arrives later no longer schedules
   * the automatic jump.
   */
  private boolean                    autoJumpEnabled = true;
  private Runnable autoJumpTask = new Runnable() {
    @Override
    public void run() {
      // Runs 3000 ms after a login response: for example shop_id "12" stores the id and name and
      // opens HomeActivity, while "0" or an empty id opens BindShopActivity with type 1; commit()
      // writes to disk before the next screen starts.
      String idString = loginResponse.data.shop_id;
      if(!TextUtils.isEmpty(idString) && !idString.equalsIgnoreCase("0")){
        prefs.edit().putString("manager_shop_id",loginResponse.data.shop_id).commit();
        prefs.edit().putString("manager_shopname", loginResponse.data.shopname).commit();
        entryActivity(HomeActivity.class, true);
      }else{
        Intent intent = new Intent(MainActivity.this,BindShopActivity.class);
        intent.putExtra("type",1);
        startActivity(intent);
      }
    }
  };
  /**
   * Shared by the version check (code 2) and login (code 1); the failure callbacks ignore
   * requestCode, so a failed version check also ends on LoginActivity.
   */
  private HttpCallback requestCallback = new HttpCallback() {

    @Override
    public void onProgress(int requestCode) {
      super.onProgress(requestCode);
      prefs.edit().putString("username", username).apply();
      prefs.edit().putString("password", password).apply();
      prefs.edit().putString("visiblepass", visiblePass).apply();
      Intent intent = new Intent(MainActivity.this, ShopTypeActivity.class);
      intent.putExtra("username",username);
      intent.putExtra("password",password);
      startActivity(intent);
    }

    @Override
    public void onJsonResponse(JSONObject jsonObject, int requestCode) {
      switch (requestCode) {
        case 1:
          // Every write below dereferences loginResponse.data and data.authority, so a response
          // without either object throws here, before isLogin is set.
          loginResponse = new com.google.gson.Gson().fromJson(jsonObject.toString(), LoginResponse.class);
          // apply() updates the in-memory prefs at once and writes to disk later. Many keys copy
          // one server flag (all storage and depot keys copy authority.is_shop_kucun), and others
          // are fixed to "true".
          prefs.edit().putString("is_shop_jxc", "true").apply();
          prefs.edit().putString("user_level", loginResponse.data.user_level).apply();
          prefs.edit().putString("is_statistics_employeecommissionstatics", "true").apply();
          prefs.edit().putString("is_member_fun_module", loginResponse.data.is_member_fun_module).apply();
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
          prefs.edit().putString("username", username).apply();
          prefs.edit().putString("lwm_sess_token", loginResponse.data.lwm_sess_token).apply();
          prefs.edit().putString("password", password).apply();
          prefs.edit().putString("visiblepass", visiblePass).apply();
          prefs.edit().putString("user_id", loginResponse.data.user_id).apply();
          prefs.edit().putString("is_statistics_chartrevenuecount", "true").apply();
          prefs.edit().putString("is_statistics_ordercount", loginResponse.data.authority.is_statistics_waimaiorder).apply();
          // This key is written again further down from authority.is_statistics_waimaiorder; the
          // writes reach the same in-memory map in order, so the later value is the one kept.
          prefs.edit().putString("is_statistics_chartsellinfocount", "true").apply();
          prefs.edit().putString("is_sms_list", "true").apply();
          prefs.edit().putString("is_shop_list", loginResponse.data.authority.is_shop).apply();
          prefs.edit().putString("is_shop_create", loginResponse.data.authority.is_shop).apply();
          prefs.edit().putString("is_shop_update_status", loginResponse.data.authority.is_shop).apply();
          prefs.edit().putString("is_shop_update_info", loginResponse.data.authority.is_shop).apply();
          prefs.edit().putString("is_shop_delete", loginResponse.data.authority.is_shop).apply();
          prefs.edit().putString("is_shoptype_create", loginResponse.data.authority.is_shop).apply();
          prefs.edit().putString("is_shoptype_update", loginResponse.data.authority.is_shop).apply();
          prefs.edit().putString("is_shoptype_delete", loginResponse.data.authority.is_shop).apply();
          prefs.edit().putString("is_goods_list", loginResponse.data.authority.is_goods).apply();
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
          prefs.edit().putString("is_waimaiorder_list", loginResponse.data.authority.is_waimaiorder).apply();
          prefs.edit().putString("is_waimaiorder_confirm", loginResponse.data.authority.is_waimaiorder).apply();
          prefs.edit().putString("is_waimaiorder_fail", loginResponse.data.authority.is_waimaiorder).apply();
          prefs.edit().putString("is_waimaiorder_succeeded", loginResponse.data.authority.is_waimaiorder).apply();
          prefs.edit().putString("is_waimaiorder_distribute", loginResponse.data.authority.is_waimaiorder).apply();
          prefs.edit().putString("is_waimaiorder_search", loginResponse.data.authority.is_waimaiorder).apply();
          prefs.edit().putString("is_tangshiorder_list", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_tangshiorder_manage", loginResponse.data.authority.is_tangshiorder).apply();
          // The errand-order keys take their value from the is_tangshiorder flag, not from a flag
          // of their own.
          prefs.edit().putString("is_errandorder_openlist", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_errandorder_confirmedlist", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_errandorder_succeededlist", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_errandorder_failedlist", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_errandorder_orderdetail", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_errandorder_setcourier", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_errandorder_succeed", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_errandorder_failed", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_errandorder_statistics", loginResponse.data.authority.is_tangshiorder).apply();
          prefs.edit().putString("is_message_list", loginResponse.data.authority.is_message_list).apply();
          prefs.edit().putString("is_comment_list", loginResponse.data.authority.is_comment_list).apply();



          prefs.edit().putString("is_shouyintai_list", loginResponse.data.authority.is_shouyintai).apply();
          prefs.edit().putString("is_couriermanage_list", "true").apply();
          prefs.edit().putString("is_couriermanage_create", "true").apply();
          prefs.edit().putString("is_couriermanage_update", "true").apply();
          prefs.edit().putString("is_couriermanage_delete", "true").apply();
          prefs.edit().putString("is_couriercollection_create", "true").apply();
          prefs.edit().putString("is_couriercollection_list", "true").apply();
          prefs.edit().putString("is_couriercollection_delete", "true").apply();
          prefs.edit().putString("is_couriercollection_courierandshopinfo", "true").apply();
          prefs.edit().putString("is_couriercollection_courierlist", "true").apply();
          prefs.edit().putString("is_admin_oauth", "true").apply();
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
          prefs.edit().putString("is_zhengcan_shouyin_jiesuan", loginResponse.data.authority.is_zhengcan_shouyin_jiesuan).apply();
          prefs.edit().putString("is_diandan_shouyin", loginResponse.data.authority.is_diandan_shouyin).apply();
          prefs.edit().putString("is_statistics_chengben", "true").apply();
          prefs.edit().putString("is_statistics_waimaiorder", loginResponse.data.authority.is_statistics_waimaiorder).apply();
          prefs.edit().putString("is_statistics_waimaiorderincomes", loginResponse.data.authority.is_statistics_waimaiorder).apply();
          prefs.edit().putString("is_statistics_chartsellinfocount", loginResponse.data.authority.is_statistics_waimaiorder).apply();
          prefs.edit().putString("is_statistics_waimaiordercourier", loginResponse.data.authority.is_statistics_waimaiorder).apply();
          prefs.edit().putString("is_statistics_waimaiorderfinance", loginResponse.data.authority.is_statistics_waimaiorder).apply();
          prefs.edit().putString("is_statistics_waimaiorderfinancenew", loginResponse.data.authority.is_statistics_waimaiorder).apply();
          prefs.edit().putString("is_statistics_machine", "true").apply();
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
          prefs.edit().putString("is_statistics_shouyintai", loginResponse.data.authority.is_statistics_shouyintai).apply();
          prefs.edit().putString("is_statistics_shouyintaiordercount", loginResponse.data.authority.is_statistics_shouyintai).apply();
          prefs.edit().putString("is_statistics_shouyintaiincome", loginResponse.data.authority.is_statistics_shouyintai).apply();
          prefs.edit().putString("is_statistics_saomashoukuanincome", loginResponse.data.authority.is_statistics_shouyintai).apply();
          prefs.edit().putString("is_statistics_saomashoukuanordercount", loginResponse.data.authority.is_statistics_shouyintai).apply();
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

          prefs.edit().putString("is_shop_openshopwx", loginResponse.data.authority.is_shop).apply();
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
          prefs.edit().putString("is_member_search", loginResponse.data.authority.is_member_info).apply();
          prefs.edit().putString("is_member_balance_recharge", loginResponse.data.authority.is_member_yue).apply();
          prefs.edit().putString("is_member_balance_reduce", loginResponse.data.authority.is_member_yue).apply();
          prefs.edit().putString("is_member_recharge_history", loginResponse.data.authority.is_member_manage).apply();
          prefs.edit().putString("is_member_freeze", loginResponse.data.authority.is_member_manage).apply();
          prefs.edit().putString("is_member_hb_send", loginResponse.data.authority.is_member_manage).apply();
          prefs.edit().putString("is_member_unfreeze", loginResponse.data.authority.is_member_manage).apply();
          prefs.edit().putString("is_member_send_yhcoupons", loginResponse.data.authority.is_member_manage).apply();
          //优惠劵总控接口
          prefs.edit().putString("is_coupon_total", loginResponse.data.authority.is_coupon).apply();
          //发放优惠券权限
          prefs.edit().putString("is_send_coupon", loginResponse.data.authority.is_send_coupon).apply();
          //核销优惠券权限
          prefs.edit().putString("is_hexiao_coupon", loginResponse.data.authority.is_hexiao_coupon).apply();
          //优惠券总控接口(商品ID)
          prefs.edit().putString("is_product_total", loginResponse.data.authority.is_product_coupon).apply();
          //发放优惠券权限(商品ID)
          prefs.edit().putString("is_send_product_coupon", loginResponse.data.authority.is_send_product_coupon).apply();
          //核销优惠券权限(商品ID)
          prefs.edit().putString("is_hexiao_product_coupon", loginResponse.data.authority.is_hexiao_product_coupon).apply();
          // enterHomeOrLogin reads this flag to choose between the home screen and the login
          // screen.
          prefs.edit().putBoolean("isLogin", true).apply();
          // Trace: empty gives versionType 1 and stores "1"; "2" gives 2; "1" gives 1; any other
          // value leaves versionType unchanged but stores the raw string, which initData maps to 1
          // on the next launch.
          if(TextUtils.isEmpty(loginResponse.data.version_type)){
            BaseApplication.versionType = 1;
            prefs.edit().putString("version_type","1").apply();
          }else{
            if(loginResponse.data.version_type.equals("2")){
              BaseApplication.versionType = 2;
            }else if(loginResponse.data.version_type.equals("1")){
              BaseApplication.versionType = 1;
            }
            prefs.edit().putString("version_type",loginResponse.data.version_type).apply();
          }
          // 动态更改版本类型
          HttpHelper.changeUrl();

          // For type "5" the warehouse id and name are written again with the same values already
          // stored above.
          if ("5".equals(loginResponse.data.type)) {
            prefs.edit().putString("cangID", loginResponse.data.id).apply();
            prefs.edit().putString("cangkuName",loginResponse.data.name).apply();

          }

          // The jump is delayed 3000 ms; if the skip button is pressed first, autoJumpEnabled is
          // false or the posted task is removed, so only one navigation happens.
          if (autoJumpEnabled) {
            handler.postDelayed(autoJumpTask, 3000);
          }
          break;
        case 2:
          // The version response's data object supplies the force version (version), the offered
          // version (newest_version), the download url, the tips text and gray_upgrade.
          PublicFormatBean2.PublicInfo2 ver = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class).data;
          // getVersionName returns null if the package lookup fails, and that null goes straight
          // into both version comparisons.
          String nowVersion = getVersionName();
          //当前版本低于强制更新版本
          forceUpdate =isVersionOlder(nowVersion,ver.version);
          // This editor collects checkupdata, url and tips and is applied once in whichever branch
          // runs, while gray_upgrade uses separate editors.
          SharedPreferences.Editor edit = prefs.edit();
          // A missing gray_upgrade value is stored as "0", so later readers always find the key.
          if(!TextUtils.isEmpty(ver.gray_upgrade)){
            prefs.edit().putString("gray_upgrade",ver.gray_upgrade).apply();
          }else{
            prefs.edit().putString("gray_upgrade","0").apply();
          }
          // forceUpdate must be set before this call because showUpdateDialog reads it. When both
          // comparisons report older, the dialog has no "later" button.
          if (isVersionOlder(nowVersion, ver.newest_version)) {
            showUpdateDialog(ver);
            edit.putBoolean("checkupdata", false);
            edit.putString("updataurl", ver.url);
            edit.putString("updatainfo", ver.tips);
            edit.apply();
          } else {
            edit.putBoolean("checkupdata",true);
            edit.apply();
            // Login only starts when no update is offered and both credentials are non-empty;
            // otherwise nothing is started from this branch.
            if(username!=null && password != null && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
              login();
            }
          }
          break;
      }
    }

    @Override
    public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
      // Both request codes end on the login screen when this callback fires.
      entryActivity(LoginActivity.class, true);
    }

    @Override
    public void onObjectFailure(Object response, int requestCode, Exception e) {
      entryActivity(LoginActivity.class, true);
    }

    @Override
    public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
      entryActivity(LoginActivity.class, true);
    }

    @Override
    public void onRetry(int requestCode) {
      // Storing null removes these keys, so on the next launch initView reads an empty password
      // and shows the welcome pager instead of the splash.
      prefs.edit().putString("password", null).apply();
      prefs.edit().putString("visiblepass", null).apply();
      prefs.edit().putBoolean("isLogin", false).apply();
      entryActivity(LoginActivity.class, true);
    }
  };
  /**
   * An empty result array passes this check, since the loop never runs and true is returned.
   */
  private boolean allGranted(int[] grantResults) {
     for (int grantResult : grantResults) {
      if (grantResult != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }
  /**
   * The dialog can't be dismissed by tapping outside; "取消" finishes the activity and "设置" opens
   * this app's system settings page.
   */
  private void showPermissionDialog() {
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
   * If no activity can handle the settings intent, the exception is caught and a toast asks the
   * user to grant permissions by hand.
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
   * password must be non-null for toLowerCase; values loaded in initData default to "". Only the
   * sent copy is lowercased, and the stored password keeps its case.
   */
  public void login() {
    prefetchCache();
    Map<String, String> params = new HashMap<>();

    params.put("username", username);
    params.put("password", password.toLowerCase());

    loginParams.putAll(params);
    HashMap<String, String> dataMap = LoginRequest.login(params);
    // Request code 1 sends the response to the login branch of requestCallback.
    OkhttpUtils.getInstance().excuteOnUiThread(10, dataMap, HttpUrl.loginUrl, requestCallback, 1, this);
  }
  /** 在子线程中初始化 */
  private void prefetchCache() {
    // Each call starts a new thread, so the SDK setup runs off the UI thread once per login
    // attempt.
    new Thread() {
      @Override
      public void run() {
        ((BaseApplication)getApplication()).initSdks();
      }
    }.start();
  }
  /**
   * The three pages come from the same layout; each page's tv_jump goes through enterHomeOrLogin,
   * and only the third page shows tv_login.
   */
  private void initWelcomePages() {
    View welcomeView1 = View.inflate(this, R.layout.item_welcome, null);
    welcomeImage1 = (ImageView) welcomeView1.findViewById(R.id.iv_welcome);
    welcomeView1.findViewById(R.id.tv_jump).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        enterHomeOrLogin();
      }
    });
    welcomeView1.findViewById(R.id.tv_login).setVisibility(View.GONE);
    // Image loads go through imageHandler messages 2 to 4 instead of being made directly here.
    imageHandler.sendEmptyMessage(2);

    View welcomeView2 = View.inflate(this, R.layout.item_welcome, null);
    welcomeImage2 = (ImageView) welcomeView2.findViewById(R.id.iv_welcome);
    welcomeView2.findViewById(R.id.tv_jump).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        enterHomeOrLogin();
      }
    });
    welcomeView2.findViewById(R.id.tv_login).setVisibility(View.GONE);
    imageHandler.sendEmptyMessage(3);

    View welcomeView3 = View.inflate(this, R.layout.item_welcome, null);
    welcomeImage3= (ImageView) welcomeView3.findViewById(R.id.iv_welcome);
    welcomeView3.findViewById(R.id.tv_jump).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        enterHomeOrLogin();
      }
    });
    TextView tvLogin = (TextView) welcomeView3.findViewById(R.id.tv_login);
    tvLogin.setVisibility(View.VISIBLE);
    imageHandler.sendEmptyMessage(4);
    
    welcomeViews.add(welcomeView1);
    welcomeViews.add(welcomeView2);
    welcomeViews.add(welcomeView3);
    // Dot views are looked up by pointIds in page order, one per welcome page.
    pointDots = new ImageView[welcomeViews.size()];
    for (int i = 0; i < welcomeViews.size(); i++) {
      pointDots[i] = (ImageView) findViewById(pointIds[i]);
    }
    WelcomePagerAdapter adapter = new WelcomePagerAdapter();
    mVpWelcome.setAdapter(adapter);
    mVpWelcome.setPageTransformer(true, new WelcomePageTransformer());
    // The offscreen limit equals the page count, so every page stays attached once created.
    mVpWelcome.setOffscreenPageLimit(welcomeViews.size());
    mVpWelcome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        for (int i = 0; i < pointIds.length; i++) {
          // Only the selected page's dot is blue; for example position 1 makes the second dot blue
          // and the others gray.
          pointDots[i].setImageResource(position == i ? R.mipmap.blue_dot : R.mipmap.gray_dot);
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    tvLogin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This link opens LoginActivity directly, without checking isLogin.
        entryActivity(LoginActivity.class, true);
      }
    });
  }

  /**
   * 安装apk
   */
  private void installApk(File file) {
    // apkFile is null when onActivityResult runs before any download has started.
    if (null == file) {
      UIUtils.showToastSafe("出错了");
      return;
    }
    Intent i = new Intent("android.intent.action.VIEW");
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // setFlags replaces rather than adds, so the flags in effect are those of the last call: read
    // and write grants before Android N, only the read grant from N on.
    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    Uri uri = null;
    if  (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) { // android 7.0 文件权限
      // From Android N a content URI is built through FileProvider; the authority string resource
      // must match a provider that covers the update file path, or getUriForFile throws.
      uri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), file);
      i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else { // android 7.0以前
      uri = Uri.fromFile(file);
    }
    if (null != uri) {
      i.setDataAndType(uri, "application/vnd.android.package-archive");
      startActivity(i);
    } else {
      UIUtils.showToastSafe("出错了");
    }
  }

  /**
   * Serves the pre-inflated welcomeViews instead of creating pages on demand.
   */
  private class WelcomePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return welcomeViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      // instantiateItem returns the page view itself, so an identity check is enough.
      return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The view is only detached; it stays in welcomeViews and is added again if the page comes
      // back.
      container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The same view instance is attached each time, so page state lasts across detach and
      // reattach.
      container.addView(welcomeViews.get(position));
      return welcomeViews.get(position);
    }
  }
  
  /**
   * 3400 ms with 1000 ms ticks: the first tick shows 3s, then 2s and 1s; at about 400 ms left no
   * further tick fits, and onFinish shows 0s. The timer only updates the label and does not
   * navigate.
   */
  private CountDownTimer countdownTimer     = new CountDownTimer(3400, 1000) {
                                              public void onTick(long millisUntilFinished) {
                                                mSpJumpBtn.setText("跳过(" + millisUntilFinished / 1000 + "s)");
                                              }

                                              @Override
                                              public void onFinish() {
                                                mSpJumpBtn.setText("跳过(0s)");
                                              }
                                            };
  @Override
  public void onClick(View view) {}
  /** 版本检测 */
  private void checkVersion() {
    HashMap<String, String> dataMap = new HashMap<String, String>();
    // The username is sent only when both credentials are stored; otherwise the version request
    // carries an empty map.
    if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
      dataMap.put("username", username);
    }
    OkhttpUtils.getInstance().excuteOnUiThread(10, dataMap, HttpUrl.getandroidversionUrl, requestCallback,
        2, this);
  }
  /**
   * 比较版本号
   */
  private boolean isVersionOlder(String nowVersion, String newestVersion) {
    // Argument order matters: the installed version comes first and the version to compare against
    // comes second.
    return StringUtils.isVersionLower(nowVersion, newestVersion);
  }

  /**
   * 获取本地版本名称
   *
   */
  private String getVersionName() {
    // Returns null instead of throwing when the package can't be found.
    String versionName = null;
    try {
      PackageManager manager = getPackageManager();
      PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
      versionName = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
    return versionName;
  }

  @Override
  public void initView() {
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    // A stored password decides the screen: the splash image plus a version check, or the welcome
    // pager with its dots.
    if(!TextUtils.isEmpty(prefs.getString("password",""))){
      mVpWelcome.setVisibility(View.GONE);
      mIvStart.setVisibility(View.VISIBLE);
      mLlPoint.setVisibility(View.GONE);
      checkVersion();
    }else{
      mVpWelcome.setVisibility(View.VISIBLE);
      mIvStart.setVisibility(View.GONE);
      mLlPoint.setVisibility(View.VISIBLE);
      initWelcomePages();
    }
    // The skip button gets its listener in both branches, whether it is shown or not.
    mSpJumpBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        enterHomeOrLogin();
      }
    });
  }

  private void enterHomeOrLogin() {
    // Stops the countdown and cancels or blocks the pending automatic jump, so a tap can't be
    // followed by a second navigation from autoJumpTask.
    countdownTimer.cancel();
    autoJumpEnabled = false;
    handler.removeCallbacks(autoJumpTask);
    if (prefs.getBoolean("isLogin", false)) {
      // Uses zpzType as read in initData, not the type from a login during this launch.
      if ("5".equals(zpzType)) { //仓库方授权
        Intent intent = new Intent(MainActivity.this,CKTotalEntryActivity.class);
        intent.putExtra("cangID",prefs.getString("cangID",""));
        intent.putExtra("cangkuName",prefs.getString("cangkuName",""));
        startActivity(intent);
        // This branch calls finish() itself and returns before entryActivity is reached.
        finish();
        return;
      }
      entryActivity(HomeActivity.class, true);
    } else {
      entryActivity(LoginActivity.class, true);
    }
  }

  /**
   * Only sent on Android O and later, where canRequestPackageInstalls was false; "设置" opens this
   * app's unknown-sources page for a result, and "取消" finishes the activity.
   */
  private void showInstallSourceDialog() {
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
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            // Request code 10086 is matched in onActivityResult, which retries the install.
            startActivityForResult(intent, 10086);
          }
        });
        builder.setCancelable(false);
        builder.show();
    }
    @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 10086) {
      // Reached only from the Android O path, so canRequestPackageInstalls exists. If permission
      // is still missing, the user is sent on through enterHomeOrLogin instead.
      if (getPackageManager().canRequestPackageInstalls()) {
        installApk(apkFile);
      } else {
        enterHomeOrLogin();
      }
    }
  }

  @Override
  public void initData() {
    // Everything else in the class reads prefs and the credential fields set here, so this method
    // has to run first.
    prefs = BaseApplication.getPrefs();
    // Reset to false each time this activity loads its data.
    prefs.edit().putBoolean("isShouldRebindAliYun", false).apply();
    username = prefs.getString("username", "");
    password = prefs.getString("password", "");
    visiblePass = prefs.getString("visiblepass", "");
    zpzType = BaseApplication.getPrefs().getString("zpz_type","");
    // 查看是否已经设置版本类型
    BaseApplication.versionType = prefs.getString("version_type","1").equals("2")?2:1;
    // 动态更改版本类型
    HttpHelper.changeUrl();
  }
  /**
   * The message joins the newest version and the server's tips. Without forceUpdate there is only
   * "立即升级", and the dialog can't be cancelled.
   */
  private void showUpdateDialog(final PublicFormatBean2.PublicInfo2 ver) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("发现新版本");
    String msg = "最新版本：" + ver.newest_version + "\n\n" + ver.tips;
    builder.setMessage(msg);
    builder.setIcon(R.mipmap.logo_notify);
    builder.setCancelable(false);
    builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // When storage permission is missing, the version is kept in pendingVer and request 9 asks
        // for it; onRequestPermissionsResult then starts the download.
        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          pendingVer = ver;
          ActivityCompat.requestPermissions(MainActivity.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 9);
        } else {
          downloadApk(ver);
        }
      }
    });
    if (!forceUpdate) {
      builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
        // These fields are filled again on every click from prefs.
        private String savedUsername;
        private String savedPassword;

        @Override
        public void onClick(DialogInterface dialog, int which) {
          savedUsername = prefs.getString("username", null);
          savedPassword = prefs.getString("password", null);
          // With no stored username or password, the dialog only closes and the activity stays on
          // the current screen.
          if (savedUsername != null && savedPassword != null) {

            // Created on the main thread during the click, so HomeActivity opens on the UI thread
            // after 3000 ms.
            new Handler().postDelayed(new Runnable() {
              public void run() {
                entryActivity(HomeActivity.class, true);
              }
            }, 3000);
          }
          dialog.dismiss();
        }
      });
    }
    builder.show();
  }

  /**
   * The progress dialog can't be cancelled, and the APK is written to a fixed update path derived
   * from the URL's file name, so a file with the same name is overwritten.
   */
  private void downloadApk(PublicFormatBean2.PublicInfo2 ver) {
    progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setTitle("下载中");
    progressDialog.setMessage("正在下载更新文件...");
    // 如果存在文件名相同的文件，直接替换
    final String path = FileUtils.getUpdateFilePath(this, FileUtils.getFileName(ver.url));

    MyLogUtils.printf(1, "dow", ver.url);
    Request request = new Request.Builder().url(ver.url).build();
    progressDialog.show();
    // enqueue runs both callbacks on an OkHttp worker thread, so UI changes inside onResponse go
    // through a main-looper Handler.
    OkhttpUtils.getInstance().getnormalClient().newCall(request).enqueue(new Callback() {

      @Override
      public void onFailure(okhttp3.Call call, IOException e) {
        progressDialog.dismiss();
        UIUtils.showToastSafe("下载失败！请重试");
      }

      @Override
      public void onResponse(okhttp3.Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // OkHttp reports -1 when the server sends no length, and that value is what later reaches
        // setMax.
        final long total = response.body().contentLength();
        try {
          is = response.body().byteStream();
          long current = 0;
          apkFile = new File(path);
          fos = new FileOutputStream(apkFile);// 输出流
          // Copies in 2048-byte chunks and posts one progress update per chunk; a 1,048,576-byte
          // file gives 512 updates.
          while ((len = is.read(buf)) != -1) {
            current += len;
            // A fresh final copy is needed because the Runnable may only capture effectively final
            // locals.
            final long finalCurrent = current;
            fos.write(buf, 0, len);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                progressDialog.setMax((int) total);
                progressDialog.setProgress(((int) (finalCurrent * 1.0)));
              }
            });
          }
          fos.flush();

        } finally {
          // Both streams are closed even if reading or writing throws; close errors are ignored.
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {}
          }
          if (fos != null) {
            try {
              fos.close();
            } catch (IOException e) {}
          }
        }
        // Runs after the file is complete and closed and before any install; on a mismatch the
        // file is deleted and the user sees the download-failed toast.
        if (!isSignedLikeThisApp(apkFile)) {
          apkFile.delete();
          progressDialog.dismiss();
          UIUtils.showToastSafe("下载失败！请重试");
          return;
        }
        // 检查是否有安装权限
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.N){ 

          if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 9);
          } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
              installApk(apkFile);
            } else {
              imageHandler.sendEmptyMessage(5);
            }
          } else {
            installApk(apkFile);
          }
        }else{

          if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 9);
          }else {
            installApk(apkFile);
          }
        }
        // Dismissed once an install has started, a permission request has been made, or the dialog
        // path has been chosen.
        progressDialog.dismiss();
      }
    });
  }
  /**
   * Accepts the APK only if it parses, has at least one signature, has this app's package name and
   * has a signature array equal to the installed app's.
   */
  private boolean isSignedLikeThisApp(File file) {
    try {
      PackageManager pm = getPackageManager();
      PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
      if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
        return false;
      }
      PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      return getPackageName().equals(archive.packageName) && Arrays.equals(own.signatures, archive.signatures);
    } catch (Exception e) {
      // Any failure while reading either package counts as a mismatch, which makes downloadApk
      // delete the file.
      return false;
    }
  }
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // For 1001, any denied permission shows the settings dialog and clears permissionGranted; an
    // empty result passes allGranted and changes nothing.
    if (requestCode == 1001) {
      if (!allGranted(grantResults)) {
        showPermissionDialog();
        permissionGranted = false;
      }
    } else if (requestCode == 9) {
      // 请求被中断时结果数组为空，按未授权处理
      if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        UIUtils.showToastSafe("请允许使用写的权限！");
      } else if (pendingVer != null) {
        downloadApk(pendingVer);
        pendingVer = null;
      }
    }
  }
  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops further onTick calls from writing to the skip button after the activity is gone.
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the launch intent only brought an existing task to the front, this new instance
    // finishes, after super.onCreate has already run.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
    }
  }
}

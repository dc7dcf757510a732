/*
 * Lets a user who has already entered credentials pick one of two shop types, then logs in again
 * with that choice and turns the login response into local settings. initData reads the username
 * and password from the launching intent and takes the shared preferences. Tapping either image
 * calls login, which shows a loading dialog and sends the credentials plus a version_type of "1"
 * or "2" with request code 1. The shared loginCallback hides the dialog on each of its outcomes.
 * Only a JSON response for request code 1 parses a LoginResponse, writes permission flags, account
 * fields and the version type into preferences, and opens BindShopActivity or HomeActivity
 * depending on the shop id.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.BindShopActivity;
import com.velnora.zhipuzi.seller.HomeActivity;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.LoginRequest;
import com.velnora.zhipuzi.seller.bean.LoginResponse;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopTypeActivity extends BaseActivity {
    /**
     * Toolbar whose back button only finishes this screen; unlike the cancel text it does not open
     * LoginActivity first.
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    /**
     * Tapping this image starts a login with version_type "1".
     */
    @BindView(R.id.iv_canyin)
    ImageView ivCanyin;

    /**
     * Tapping this image starts a login with version_type "2".
     */
    @BindView(R.id.iv_linshou)
    ImageView ivLinshou;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Replaced by a new dialog on each login call; every callback method checks it for null and
     * for isShowing before dismissing it.
     */
    private MessageDialog loadingDialog;
    /**
     * Set only inside onJsonResponse for request code 1, and then read right away by every
     * preference write there.
     */
    private LoginResponse loginResponse;
    /**
     * Assigned in initData and used by every write in the callback, so it must be set before any
     * login response arrives.
     */
    private SharedPreferences prefs;
    /**
     * Comes from the intent extra "username"; it is sent unchanged and also stored in preferences
     * after a successful response.
     */
    private String username;
    /**
     * Comes from the intent extra "password". login sends it lowercased, but the callback stores
     * this original value, so "AbC" is sent as "abc" and stored as "AbC".
     */
    private String password;

    /**
     * Each login call merges its three entries into this map with putAll, so repeated taps
     * overwrite the same keys rather than adding new ones.
     */
    private Map<String, String> loginParams = new HashMap<String, String>();

    /**
     * One callback instance is shared by every login from this screen. Each method hides the
     * loading dialog. onJsonResponse with request code 1 is the only path that saves state and
     * navigates, and onRetry also clears the stored password and login flag.
     */
    private HttpCallback loginCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject obj, int requestCode) {
            // login always passes request code 1. A response with any other code is ignored here,
            // and this method then leaves the dialog open.
            if (requestCode == 1) {
                // An exception thrown while dismissing is caught and dropped, so parsing and
                // storing below still run.
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // Gson maps the whole JSON object onto LoginResponse. Every write below reads
                // loginResponse.data, and most read loginResponse.data.authority, so both must be
                // present in the response.
                loginResponse = new Gson().fromJson(obj.toString(), LoginResponse.class);

                // Each line opens its own editor and queues an apply. The writes land in memory in
                // the order shown, so a key written twice keeps the later value. Flags are
                // strings, either the constant "true" or a value copied from the response.
                prefs.edit().putString("is_shop_jxc", "true").apply();
                prefs.edit().putString("user_level", loginResponse.data.user_level).apply();
                prefs.edit().putString("is_statistics_employeecommissionstatics", "true").apply();
                prefs.edit().putString("is_member_fun_module", loginResponse.data.is_member_fun_module).apply();
                // The single authority.is_shop_kucun value fans out to every shop and depot
                // inventory key down to is_depot_purchasing_management, so after one response
                // these keys all hold the same string.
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

                // Fixed "true" flags that do not depend on the response.
                prefs.edit().putString("is_statistics_chartallsellinfobytype", "true").apply();
                prefs.edit().putString("is_statistics_chartallsellinfomoneybytype", "true").apply();

                prefs.edit().putString("is_statistics_chartallsellinfomoney", "true").apply();
                // Account fields data.type, data.id and data.name are saved under zpz_type, cangID
                // and cangkuName.
                prefs.edit().putString("zpz_type", loginResponse.data.type).apply();
                prefs.edit().putString("cangID", loginResponse.data.id).apply();
                prefs.edit().putString("cangkuName", loginResponse.data.name).apply();
                prefs.edit().putString("is_open_jxc", "true").apply();
                // username and password here come from the intent extras, not from the response,
                // while the session token and user id below come from the response.
                prefs.edit().putString("username", username).apply();
                prefs.edit().putString("lwm_sess_token", loginResponse.data.lwm_sess_token).apply();
                prefs.edit().putString("password", password).apply();
                prefs.edit().putString("user_id", loginResponse.data.user_id).apply();
                prefs.edit().putString("is_statistics_chartrevenuecount", "true").apply();
                // is_statistics_ordercount copies authority.is_statistics_waimaiorder rather than
                // a constant.
                prefs.edit().putString("is_statistics_ordercount", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                // This "true" does not last: is_statistics_chartsellinfocount is written again
                // later in this callback from authority.is_statistics_waimaiorder, and that later
                // apply wins.
                prefs.edit().putString("is_statistics_chartsellinfocount", "true").apply();
                prefs.edit().putString("is_sms_list", "true").apply();

                // authority.is_shop drives every shop and shop-type management key in this group,
                // and is_shop_openshopwx further down.
                prefs.edit().putString("is_shop_list", loginResponse.data.authority.is_shop).apply();
                prefs.edit().putString("is_shop_create", loginResponse.data.authority.is_shop).apply();
                prefs.edit().putString("is_shop_update_status", loginResponse.data.authority.is_shop).apply();
                prefs.edit().putString("is_shop_update_info", loginResponse.data.authority.is_shop).apply();
                prefs.edit().putString("is_shop_delete", loginResponse.data.authority.is_shop).apply();
                prefs.edit().putString("is_shoptype_create", loginResponse.data.authority.is_shop).apply();
                prefs.edit().putString("is_shoptype_update", loginResponse.data.authority.is_shop).apply();
                prefs.edit().putString("is_shoptype_delete", loginResponse.data.authority.is_shop).apply();

                // authority.is_goods drives all goods keys and both the lv1 and lv2 goods-type
                // keys.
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
                // authority.is_waimaiorder drives all six waimaiorder order keys.
                prefs.edit().putString("is_waimaiorder_list", loginResponse.data.authority.is_waimaiorder).apply();
                prefs.edit().putString("is_waimaiorder_confirm", loginResponse.data.authority.is_waimaiorder).apply();
                prefs.edit().putString("is_waimaiorder_fail", loginResponse.data.authority.is_waimaiorder).apply();
                prefs.edit().putString("is_waimaiorder_succeeded", loginResponse.data.authority.is_waimaiorder).apply();
                prefs.edit().putString("is_waimaiorder_distribute", loginResponse.data.authority.is_waimaiorder).apply();
                prefs.edit().putString("is_waimaiorder_search", loginResponse.data.authority.is_waimaiorder).apply();
                // authority.is_tangshiorder drives both the tangshiorder keys and every
                // errandorder key that follows, so errandorder access matches tangshiorder access.
                prefs.edit().putString("is_tangshiorder_list", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_tangshiorder_manage", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_errandorder_openlist", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_errandorder_confirmedlist", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_errandorder_succeededlist", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_errandorder_failedlist", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_errandorder_orderdetail", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_errandorder_setcourier", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_errandorder_succeed", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_errandorder_failed", loginResponse.data.authority.is_tangshiorder).apply();
                prefs.edit().putString("is_errandorder_statistics", loginResponse.data.authority.is_tangshiorder).apply();

                // Message, comment and shouyintai list keys each copy one authority field of their
                // own.
                prefs.edit().putString("is_message_list", loginResponse.data.authority.is_message_list).apply();
                prefs.edit().putString("is_comment_list", loginResponse.data.authority.is_comment_list).apply();
                prefs.edit().putString("is_shouyintai_list", loginResponse.data.authority.is_shouyintai).apply();

                /*** 配送员管理 ***/
                prefs.edit().putString("is_couriermanage_list", "true").apply();
                /* 添加配送员 */
                prefs.edit().putString("is_couriermanage_create", "true").apply();
                /* 编辑配送员 */
                prefs.edit().putString("is_couriermanage_update", "true").apply();
                /* 配送员解除绑定 */
                prefs.edit().putString("is_couriermanage_delete", "true").apply();

                /*** 骑手归集管理 ***/
                /* 添加骑手归集 */
                prefs.edit().putString("is_couriercollection_create", "true").apply();
                /* 骑手归集管理 */
                prefs.edit().putString("is_couriercollection_list", "true").apply();
                /* 解除骑手归集关系 */
                prefs.edit().putString("is_couriercollection_delete", "true").apply();
                /* 查看骑手*/
                prefs.edit().putString("is_couriercollection_courierandshopinfo", "true").apply();
                /* 查看骑手列表*/
                prefs.edit().putString("is_couriercollection_courierlist", "true").apply();

                /*** 授权相关 ***/
                /* 查看*/
                prefs.edit().putString("is_admin_oauth", "true").apply();

                /*** 提现相关 ***/
                /* 确认申请*/
                prefs.edit().putString("is_withdraw_apply", "true").apply();
                /* 申请记录*/
                prefs.edit().putString("is_withdraw_history", "true").apply();
                /* 查看*/
                prefs.edit().putString("is_account_history", "true").apply();
                /* 编辑*/
                prefs.edit().putString("is_account_edit", "true").apply();

                /*** 团购相关 ***/
                /* 扫码验证*/
                prefs.edit().putString("is_tuangou_verify", "true").apply();
                /* 未使用列表 */
                prefs.edit().putString("is_tuangou_openlist", "true").apply();
                /* 已使用列表 */
                prefs.edit().putString("is_tuangou_usedlist", "true").apply();
                /* 已过期列表 */
                prefs.edit().putString("is_tuangou_failedlist", "true").apply();

                /*** 配送设置 ***/
                /* 配送费 起送价 编辑 */
                prefs.edit().putString("is_shop_update_deliveryfee_basicprice", "true").apply();
                /** 微信商城下单设置*/
                prefs.edit().putString("is_shop_update_weixinxiadan", "true").apply();

                /*** 统计相关 ***/
                prefs.edit().putString("is_statistics_chart", loginResponse.data.authority.is_statistics_chart).apply();
                /* 成本 */
                prefs.edit().putString("is_statistics_chengben", "true").apply();
                /* 外卖 */
                prefs.edit().putString("is_statistics_waimaiorder", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                /* 外卖 营业额*/
                prefs.edit().putString("is_statistics_waimaiorderincomes", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                /* 外卖 销量*/
                prefs.edit().putString("is_statistics_chartsellinfocount", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                /* 外卖 骑手*/
                prefs.edit().putString("is_statistics_waimaiordercourier", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                /* 外卖 财务*/
                prefs.edit().putString("is_statistics_waimaiorderfinance", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                // Uses the same source as the other waimaiorder statistics keys, so finance and
                // financenew always hold equal values.
                prefs.edit().putString("is_statistics_waimaiorderfinancenew", loginResponse.data.authority.is_statistics_waimaiorder).apply();

                /* 机器 */
                prefs.edit().putString("is_statistics_machine", "true").apply();
                /* 点餐机 */
                prefs.edit().putString("is_statistics_machine_diancan_order_count", loginResponse.data.authority.is_statistics_machine_diancan_order).apply();
                // The diancan count, income and sales keys share
                // authority.is_statistics_machine_diancan_order.
                prefs.edit().putString("is_statistics_machine_diancan_order_income", loginResponse.data.authority.is_statistics_machine_diancan_order).apply();
                prefs.edit().putString("is_statistics_machine_diancan_order_sales", loginResponse.data.authority.is_statistics_machine_diancan_order).apply();
                /* 扫码点餐机*/
                prefs.edit().putString("is_statistics_machine_saoma_order_count", loginResponse.data.authority.is_statistics_machine_saoma_order).apply();
                // The saoma count, income and sales keys share
                // authority.is_statistics_machine_saoma_order.
                prefs.edit().putString("is_statistics_machine_saoma_order_income", loginResponse.data.authority.is_statistics_machine_saoma_order).apply();
                prefs.edit().putString("is_statistics_machine_saoma_order_sales", loginResponse.data.authority.is_statistics_machine_saoma_order).apply();
                /*称重机*/
                prefs.edit().putString("is_statistics_machine_chengzhong_order_count", loginResponse.data.authority.is_statistics_machine_chengzhong_order).apply();
                // The chengzhong count, income and sales keys share
                // authority.is_statistics_machine_chengzhong_order.
                prefs.edit().putString("is_statistics_machine_chengzhong_order_income", loginResponse.data.authority.is_statistics_machine_chengzhong_order).apply();
                prefs.edit().putString("is_statistics_machine_chengzhong_order_sales", loginResponse.data.authority.is_statistics_machine_chengzhong_order).apply();
                /*收银台*/
                prefs.edit().putString("is_statistics_machine_shouyin_order_count", loginResponse.data.authority.is_statistics_machine_shouyin_order).apply();
                // The shouyin machine gets only count and income keys; no sales key is written for
                // it.
                prefs.edit().putString("is_statistics_machine_shouyin_order_income", loginResponse.data.authority.is_statistics_machine_shouyin_order).apply();
                /*正餐*/
                prefs.edit().putString("is_statistics_machine_zhengcan_order_sum", loginResponse.data.authority.is_statistics_machine_zhengcan_order).apply();
                // The zhengcan sum, count and item keys share
                // authority.is_statistics_machine_zhengcan_order.
                prefs.edit().putString("is_statistics_machine_zhengcan_order_count", loginResponse.data.authority.is_statistics_machine_zhengcan_order).apply();
                prefs.edit().putString("is_statistics_machine_zhengcan_order_item", loginResponse.data.authority.is_statistics_machine_zhengcan_order).apply();
                /* 扫码收款*/
                prefs.edit().putString("is_saoma_shoukuan", loginResponse.data.authority.is_saoma_shoukuan).apply();

                /* 堂食 */
                prefs.edit().putString("is_statistics_tangshiorder", loginResponse.data.authority.is_statistics_tangshiorder).apply();
                // All four tangshiorder statistics keys copy authority.is_statistics_tangshiorder.
                prefs.edit().putString("is_statistics_tangshiordercount", loginResponse.data.authority.is_statistics_tangshiorder).apply();
                prefs.edit().putString("is_statistics_tangshiorderincomes", loginResponse.data.authority.is_statistics_tangshiorder).apply();
                prefs.edit().putString("is_statistics_tangshiorderfoodsell", loginResponse.data.authority.is_statistics_tangshiorder).apply();
                /* 配送 */
                prefs.edit().putString("is_statistics_courier", "true").apply();
                // The errand statistics keys are fixed to "true" and do not follow
                // authority.is_tangshiorder the way the errandorder list keys do.
                prefs.edit().putString("is_statistics_errandordercount", "true").apply();
                prefs.edit().putString("is_statistics_errandservice", "true").apply();
                prefs.edit().putString("is_statistics_errandcourier", "true").apply();
                /* 团购 */
                prefs.edit().putString("is_statistics_tuangou", "true").apply();
                // Tuangou statistics are always enabled, whatever the response holds.
                prefs.edit().putString("is_statistics_tuangouorder", "true").apply();
                /* 收银台 */
                prefs.edit().putString("is_statistics_shouyintai", loginResponse.data.authority.is_statistics_shouyintai).apply();
                // The shouyintai count and income keys copy authority.is_statistics_shouyintai.
                prefs.edit().putString("is_statistics_shouyintaiordercount", loginResponse.data.authority.is_statistics_shouyintai).apply();
                prefs.edit().putString("is_statistics_shouyintaiincome", loginResponse.data.authority.is_statistics_shouyintai).apply();
                /* 扫码收款*/
                prefs.edit().putString("is_statistics_saomashoukuanincome", loginResponse.data.authority.is_statistics_shouyintai).apply();
                // The saomashoukuan statistics keys follow is_statistics_shouyintai, not the
                // authority.is_saoma_shoukuan field used for the is_saoma_shoukuan key.
                prefs.edit().putString("is_statistics_saomashoukuanordercount", loginResponse.data.authority.is_statistics_shouyintai).apply();
                /* 会员 */
                prefs.edit().putString("is_statistics_member", loginResponse.data.authority.is_member_tongji).apply();
                // All member chart keys copy authority.is_member_tongji, as does
                // is_statistics_memberstatistics below.
                prefs.edit().putString("is_statistics_chartmembernumber", loginResponse.data.authority.is_member_tongji).apply();
                prefs.edit().putString("is_statistics_chartmembercost", loginResponse.data.authority.is_member_tongji).apply();
                prefs.edit().putString("is_statistics_memberchartrecharge", loginResponse.data.authority.is_member_tongji).apply();
                prefs.edit().putString("is_statistics_memberanalyse", loginResponse.data.authority.is_member_tongji).apply();
                /* 经营 */
                prefs.edit().putString("is_statistics_operation", "true").apply();


                // The zhengcan and diandan cashier keys copy their matching authority fields one
                // to one.
                prefs.edit().putString("is_zhengcan_shouyin_jiesuan", loginResponse.data.authority.is_zhengcan_shouyin_jiesuan).apply();
                prefs.edit().putString("is_diandan_shouyin", loginResponse.data.authority.is_diandan_shouyin).apply();

                // Order-time and customer-count charts are fixed to "true".
                prefs.edit().putString("is_statistics_chartorderbytime", "true").apply();
                prefs.edit().putString("is_statistics_chartcustomercount", "true").apply();

                prefs.edit().putString("is_statistics_preferential", "true").apply();
                prefs.edit().putString("is_statistics_preferential_money", "true").apply();

                // Shares authority.is_shop with the shop management keys above.
                prefs.edit().putString("is_shop_openshopwx", loginResponse.data.authority.is_shop).apply();

                prefs.edit().putString("is_statistics_chartorderbytimenew", "true").apply();
                prefs.edit().putString("is_statistics_chartorderbyday", "true").apply();
                prefs.edit().putString("is_statistics_chartallsellinfo", "true").apply();
                prefs.edit().putString("is_statistics_chartordertype", "true").apply();
                // This key and the order list, sort, origin and timeout keys all follow
                // authority.is_statistics_waimaiorder.
                prefs.edit().putString("is_statistics_waimaiordercount", loginResponse.data.authority.is_statistics_waimaiorder).apply();

                prefs.edit().putString("is_statistics_orderlist", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                prefs.edit().putString("is_statistics_savesort", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                prefs.edit().putString("is_statistics_orderorigin", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                prefs.edit().putString("is_statistics_ordertimeout", loginResponse.data.authority.is_statistics_waimaiorder).apply();
                // The business, branch comparison, discount, marketing and message statistics keys
                // are fixed to "true".
                prefs.edit().putString("is_statistics_chartbusiness", "true").apply();
                prefs.edit().putString("is_statistics_fendiancompare", "true").apply();
                prefs.edit().putString("is_statistics_salesdiscount", "true").apply();
                prefs.edit().putString("is_statistics_marketingactivity", "true").apply();
                prefs.edit().putString("is_statistics_memberstatistics", loginResponse.data.authority.is_member_tongji).apply();
                prefs.edit().putString("is_statistics_messagestatistics", "true").apply();


                // Fixed "true", independent of the shouyin machine authority.
                prefs.edit().putString("is_statistics_machine_shouyinjirefund","true").apply();

                /*** 会员相关 ***/
                prefs.edit().putString("is_member_manage", loginResponse.data.authority.is_member_manage).apply();/* 会员信息 */
                // Member keys draw on three fields: is_member_manage for most, is_member_info for
                // search, and is_member_yue for balance recharge and reduce.
                prefs.edit().putString("is_member_search", loginResponse.data.authority.is_member_info).apply();/* 会员查询 */
                prefs.edit().putString("is_member_balance_recharge", loginResponse.data.authority.is_member_yue).apply();/* 会员充值，充值完成 */
                prefs.edit().putString("is_member_balance_reduce", loginResponse.data.authority.is_member_yue).apply();/* 会员扣款，扣款完成 */
                prefs.edit().putString("is_member_recharge_history", loginResponse.data.authority.is_member_manage).apply();/* 会员充值记录 */
                prefs.edit().putString("is_member_freeze", loginResponse.data.authority.is_member_manage).apply();/* 会员冻结 */
                prefs.edit().putString("is_member_hb_send", loginResponse.data.authority.is_member_manage).apply();/* 会员发红包 */
                prefs.edit().putString("is_member_unfreeze", loginResponse.data.authority.is_member_manage).apply();/* 会员解冻 */
                prefs.edit().putString("is_member_send_yhcoupons", loginResponse.data.authority.is_member_manage).apply();/* 会员发优惠券 */

                // is_coupon_total and is_product_total come from is_coupon and is_product_coupon;
                // the other four coupon keys copy fields of the same name.
                prefs.edit().putString("is_coupon_total", loginResponse.data.authority.is_coupon).apply();
                prefs.edit().putString("is_send_coupon", loginResponse.data.authority.is_send_coupon).apply();
                prefs.edit().putString("is_hexiao_coupon", loginResponse.data.authority.is_hexiao_coupon).apply();
                prefs.edit().putString("is_product_total", loginResponse.data.authority.is_product_coupon).apply();
                prefs.edit().putString("is_send_product_coupon", loginResponse.data.authority.is_send_product_coupon).apply();
                prefs.edit().putString("is_hexiao_product_coupon", loginResponse.data.authority.is_hexiao_product_coupon).apply();


                // A null or empty version_type defaults to 1, both in BaseApplication.versionType
                // and in the stored string.
                if (TextUtils.isEmpty(loginResponse.data.version_type)) {
                    BaseApplication.versionType = 1;
                    prefs.edit().putString("version_type", "1").apply();
                } else {
                    // Only "2" and "1" change BaseApplication.versionType. Any other string, for
                    // example "3", leaves versionType at its previous value, while "3" is still
                    // stored in preferences.
                    if (loginResponse.data.version_type.equals("2")) {
                        BaseApplication.versionType = 2;
                    } else if (loginResponse.data.version_type.equals("1")) {
                        BaseApplication.versionType = 1;
                    }
                    prefs.edit().putString("version_type", loginResponse.data.version_type).apply();
                }
                // Runs after versionType and the stored version_type are updated, so it sees the
                // version this response chose.
                HttpHelper.changeUrl();


                // Written before either navigation branch, so the login flag is set whether the
                // user goes on to bind a shop or to the home screen.
                prefs.edit().putBoolean("isLogin", true).apply();//登录成功，保存登录状态
                // A null, empty or "0" shop_id sends the user to BindShopActivity with type 1, and
                // this screen is not finished. Any other value, such as "15", is saved and
                // HomeActivity opens.
                if (TextUtils.isEmpty(loginResponse.data.shop_id) || loginResponse.data.shop_id.equalsIgnoreCase("0")) {
                    Intent intent = new Intent(ShopTypeActivity.this, BindShopActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    // commit writes synchronously, so manager_shop_id is persisted before
                    // HomeActivity is entered, unlike the queued apply calls above.
                    prefs.edit().putString("manager_shop_id", loginResponse.data.shop_id).commit();
                    entryActivity(HomeActivity.class, true);
                }
            }
        }

        // Hides the dialog, sets the stored password to null and sets isLogin to false. All three
        // steps share one try block, so if dismiss throws, the two writes are skipped.
        @Override
        public void onRetry(int requestCode) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                prefs.edit().putString("password", null).apply();
                prefs.edit().putBoolean("isLogin", false).apply();
            } catch (Exception e) {

            }
        }

        // Hides the dialog only; preferences stay unchanged and the user stays on this screen and
        // can tap a shop type again.
        @Override
        public void onObjectFailure(Object response, int requestCode, Exception ex) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }

        // Hides the dialog without parsing or storing anything, so a result delivered here creates
        // no login state and opens no screen.
        @Override
        public void onJsonSuccess(JSONObject obj, int requestCode) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }

        // Request failure: hides the dialog and leaves preferences untouched.
        @Override
        public void onFailure(Call call, int requestCode, Exception ex) {
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }

    };

    /**
     * Missing intent extras leave username or password null, and a null password makes login throw
     * at toLowerCase.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        if (getIntent() != null) {
            username = getIntent().getStringExtra("username");
            password = getIntent().getStringExtra("password");
        }
    }

    @Override
    public void initView() {
        // setContentView must come before ButterKnife.bind so the @BindView fields and @OnClick
        // handlers find their views.
        setContentView(R.layout.activity_shop_type);

        ButterKnife.bind(this);

        // The menu callback is left empty, so only the back button has an effect.
        mToolbar.setTitleText("选择开通的店铺类型");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Opens LoginActivity and finishes this screen, so pressing back from the login screen
        // does not return here.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopTypeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Turns the tapped image into a version_type: iv_canyin gives "1" and iv_linshou gives "2".
     * Any other view id returns before login, so only these two images send a request.
     */
    @OnClick({R.id.iv_canyin, R.id.iv_linshou})
    @Override
    public void onClick(View v) {
        String version_type;
        switch (v.getId()) {
            case R.id.iv_canyin:
                version_type = "1";
                break;
            case R.id.iv_linshou:
                version_type = "2";
                break;
            default:
                return;
        }
        login(version_type);
    }

    //登录
    private void login(String version_type) {
        // The new dialog is kept in the field so whichever callback runs can find and dismiss it.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在登录，请稍等…");
        loadingDialog.show();
        Map<String, String> pares = new HashMap<String, String>();
        pares.put("username", username);
        // Lowercased for the request only; the copy saved on success keeps its original case.
        pares.put("password", password.toLowerCase());
        pares.put("version_type", version_type);
        loginParams.putAll(pares);
        // LoginRequest.login builds the final request parameters from these three entries.
        HashMap<String, String> params = LoginRequest.login(pares);
        // Request code 1 is what onJsonResponse checks before saving anything, and loginCallback
        // receives every outcome of this call.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.loginUrl, loginCallback, 1, this);
    }
}

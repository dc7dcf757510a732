/*
 * Seller workbench screen: it reads login credentials and feature flags from shared preferences,
 * shows a grid of entry tiles, and on a tap opens the matching activity once that feature's
 * permission flag passes. Two network requests share one callback and are told apart by request
 * code: code 1 fills the unhandled order badge and code 2 fills today's order counts and total
 * takings. Both createView and onResume refresh data, and both read prefs, which initData sets, so
 * initData must run first. A main-thread handler can show or hide the ad image, and it checks
 * first whether the view has been unbound.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.TodayStaticResponse;
import com.velnora.zhipuzi.seller.function.calltake.CallTakeActivity;
import com.velnora.zhipuzi.seller.function.coupon.CouponActivity;
import com.velnora.zhipuzi.seller.function.coupons.CouponsActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastChooseActivity;
import com.velnora.zhipuzi.seller.function.jxc.JxcActivity;
import com.velnora.zhipuzi.seller.function.lineUp.LineUpEntryActivity;
import com.velnora.zhipuzi.seller.function.marketing.MarketActivity;
import com.velnora.zhipuzi.seller.function.other.ServiceNoticeActivity;
import com.velnora.zhipuzi.seller.function.scancashier.ScanCashierActivity;
import com.velnora.zhipuzi.seller.function.vip.NewFindVipActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.ZhengCanActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CyWorkBenchFragment2 extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.ll_kuaican)
    LinearLayout mLlKuaican;
    @BindView(R.id.ll_zhengcan)
    LinearLayout mLlZhengcan;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.ll_goods_coupon)
    LinearLayout mLlGoodsCoupon;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;



     @BindView(R.id.ll_price)
     LinearLayout ll_price;
     @BindView(R.id.tv_price)
     TextView tv_price;
     @BindView(R.id.tv_diannei)
     TextView tv_diannei;
     @BindView(R.id.tv_online)
     TextView tv_online;
    @BindView(R.id.ll_hexiao)
    LinearLayout ll_hexiao;
     @BindView(R.id.ll_call)
     LinearLayout ll_call;
    @BindView(R.id.tv_num)
    TextView tv_num;


    /**
     * The pattern '#0.00' always prints two decimals and at least one integer digit, so 0.5 shows
     * as 0.50 and 19.5 as 19.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");


    /**
     * Read once in initData, so flag changes stored later are seen only after initData runs again;
     * isJxcOpen gates the jxc tile.
     */
    private String zpzType, isJxcOpen;

    /**
     * Set in initData; createView, onResume and onClick all dereference it, so initData must have
     * run before any of them.
     */
    private SharedPreferences prefs;
    private String username;
    /**
     * Sent as plain request parameters by loadTodayStatistics; both default to an empty string
     * when no login has been stored.
     */
    private String password;


    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        zpzType = BaseApplication.getPrefs().getString("zpz_type", "");
        isJxcOpen = BaseApplication.getPrefs().getString("is_open_jxc", "");

    }

    private View rootView;

    /**
     * Collects the parameters of every request this fragment makes; keys from later calls
     * overwrite earlier ones, and the count request adds nothing because its map is empty.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Set by createView and released in onDestroyView, which therefore expects createView to have
     * run.
     */
    Unbinder unbinder;

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_cy_workbench2, null);
        // After this call the @BindView fields and the twelve click listeners are live; the
        // statistics block below needs ll_price to be bound.
        unbinder = ButterKnife.bind(this, rootView);


        //店内数据
        if (!prefs.getString("is_statistics_chart", "").equalsIgnoreCase("false")) {
            // Reached for any is_statistics_chart value except 'false' in any letter case,
            // including a missing key read as an empty string, so the block is shown by default.
            ll_price.setVisibility(View.VISIBLE);
            loadTodayStatistics();
        } else {
            ll_price.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and detaches the click listeners; after this iv_ad is null, which
        // the handler checks before touching it.
        unbinder.unbind();
    }

    /**
     * Chooses the branch the handler takes; it starts false, and false hides the ad image.
     */
    private boolean showAd;//是否显示广告图片
    /**
     * Bound to the main looper, so the view calls in handleMessage run on the UI thread; only
     * message code 0 is handled and other codes do nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 0){

                if(iv_ad!=null){//视图解绑后为空
                    if(showAd){

                        iv_ad.setVisibility(View.VISIBLE);


                        // Glide loads an image bundled in the app's assets into iv_ad, with its
                        // request tied to context.
                        com.bumptech.glide.Glide.with(context).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(iv_ad);
                   }else {
                        iv_ad.setVisibility(View.GONE);
                        System.out.println("测试isneedShow：3");
                    }
                }

            }

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // The badge count is refreshed each time the fragment returns to the foreground, not only
        // when the view is created.
        loadUnhandledCount();

            //店内数据
            if (!prefs.getString("is_statistics_chart", "").equalsIgnoreCase("false")) {
                // The same flag check as in createView runs again, so the figures and the block's
                // visibility follow the current is_statistics_chart value on every resume.
                ll_price.setVisibility(View.VISIBLE);
                loadTodayStatistics();
            } else {
                ll_price.setVisibility(View.GONE);
            }
    }

    /**
     * ButterKnife binds this to twelve ids; each tile case either builds an intent and breaks, or
     * shows a toast and returns, so startActivity at the end never receives a null intent.
     */
    @OnClick({R.id.ll_vip, R.id.ll_kuaican, R.id.ll_zhengcan, R.id.ll_coupon, R.id.ll_goods_coupon, R.id.ll_hexiao,R.id.ll_notice,R.id.ll_call,R.id.ll_scan_cash,R.id.ll_lineup,
    R.id.iv_ad, R.id.ll_jxc})
    @Override
    public void onClick(View v) {
        Intent intent = null;



        switch (v.getId()) {
            case R.id.ll_vip:
                // Member functions count as off only when is_member_fun_module is '0'; a missing
                // key passes, and is_member_manage then blocks only on 'false'.
                if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) { //未开启会员功能
                    UIUtils.showToastSafe("尚未开通此功能！");
                    return;
                } else {
                    if (!prefs.getString("is_member_manage", "").equalsIgnoreCase("false")) {
                        intent = new Intent(context, NewFindVipActivity.class);
                    } else {
                        UIUtils.showToastSafe("您没有查看会员管理的权限");
                        return;
                    }
                }
                break;
            case R.id.ll_kuaican:
                intent = new Intent(context, FastChooseActivity.class);

                break;
            case R.id.ll_zhengcan:
                intent = new Intent(context, ZhengCanActivity.class);

                break;
            case R.id.ll_coupon:
                // Unlike the other flags, this one defaults to 'true' and must equal 'true'
                // exactly, so 'TRUE', 'false' or any other stored text denies access.
                if (prefs.getString("is_coupon_total", "true").equals("true")) {
                    intent = new Intent(context, CouponActivity.class);
                } else {
                    UIUtils.showToastSafe("您没有权限！请联系管理员开通");
                    return;
                }

                break;
            case R.id.ll_goods_coupon:
                // Same rule as the coupon tile, applied to is_product_total.
                if (prefs.getString("is_product_total", "true").equals("true")) {
                    intent = new Intent(context, CouponsActivity.class);
                } else {
                    UIUtils.showToastSafe("您没有权限！请联系管理员开通");
                    return;
                }

                break;
            case R.id.ll_hexiao:
                intent = new Intent(context, MarketActivity.class);
                break;
            case R.id.ll_notice:
                intent = new Intent(context, ServiceNoticeActivity.class);
                break;
            case R.id.ll_scan_cash:
                // Denied only by 'false' in any letter case; a missing flag allows access.
                if (!prefs.getString("is_saoma_shoukuan", "").equalsIgnoreCase("false")) {//是否开启扫码收款权限
                    intent = new Intent(context, ScanCashierActivity.class);
                } else {
                    UIUtils.showToastSafe("您没有快速收银的权限！");
                    return;
                }

                break;
            case R.id.ll_lineup:

                intent = new Intent(context, LineUpEntryActivity.class);
                // Shop id and shop name come from prefs and are passed as empty strings when no
                // shop is stored.
                intent.putExtra("shopId", prefs.getString("manager_shop_id", ""));
                intent.putExtra("shopName", prefs.getString("manager_shopname", ""));
                break;
            case R.id.ll_call://喊号
                 intent = new Intent(context, CallTakeActivity.class);
                break;
            case R.id.ll_jxc://进销存
                // Default deny: only the exact string 'true' cached by initData opens this screen,
                // and a missing flag, read as an empty string, is refused.
                if ("true".equals(isJxcOpen)) {
                    intent = new Intent(context, JxcActivity.class);
                } else {
                    UIUtils.showToastSafe("您没有权限！请联系管理员开通");
                    return;
                }
                break;
            case R.id.iv_ad:
                // The ad tap launches the WeChat mini program itself and then returns, since it
                // has no activity of this app to start.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                BaseApplication.getWxApi().sendReq(req);



                return;
            default:
                return;
        }
        startActivity(intent);
    }
    /**
     * 加载所有未处理订单数
     * 不需要任何参数
     */
    private void loadUnhandledCount() {
        // This request carries only the common parameters GetRequest builds from an empty map;
        // putting map2 into requestParams changes nothing.
        HashMap<String, String> map2 = new HashMap<>();
        requestParams.putAll(map2);

        HashMap<String, String> params = GetRequest.getCommonRequestParams(map2);
        // Request code 1 routes the reply to the badge branch of responseListener; the leading 10
        // matches what the statistics request passes.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getallunhandelcount, responseListener, 1, context);
    }

    /**
     * 获取当天经营数据
     */
    private void loadTodayStatistics() {
        Map<String, String> map2 = new HashMap<>();
        map2.put("username",username);
        map2.put("password",password);
        // The endpoint is also put into the parameter map itself, before GetRequest2.old builds
        // the final parameters from that map.
        map2.put("url",HttpUrl.get_shop_today_static);
        requestParams.putAll(map2);

        HashMap<String, String> params = GetRequest2.old(map2);
        // Request code 2 routes the reply to the statistics branch of responseListener.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.get_shop_today_static, responseListener, 2, context);
    }

    /**
     * Shared by both requests; only onJsonResponse updates views, so after a failure the badge and
     * figures keep their previous values, and onRetry sends the user to the login screen.
     */
    private HttpCallback responseListener = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {

            if (requestCode == 1) {
                PublicFormatBean2 all_unhandle_count = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean2.class);
                // A count of '0' hides the badge; any other text, such as '3', is shown as it
                // stands.
                if ("0".equalsIgnoreCase(all_unhandle_count.data.count)) {
                    tv_num.setVisibility(View.GONE);
                } else {
                    tv_num.setText(all_unhandle_count.data.count);
                    tv_num.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 2) {

                TodayStaticResponse todayStatic = new com.google.gson.Gson().fromJson(json.toString(), TodayStaticResponse.class);
                tv_diannei.setText(todayStatic.data.shop_num_today);
                tv_online.setText(todayStatic.data.waimai_num_today);
                // Both amounts are parsed from strings, so a null or non-numeric amount throws
                // here, leaving tv_price unchanged while the two counts above are already set.
                double v1 = Double.parseDouble(todayStatic.data.shop_money_today);
                double v2 = Double.parseDouble(todayStatic.data.waimai_money_today);
                // Total takings are in-store plus delivery: '12.5' and '7' give 19.5, displayed as
                // 19.50.
                double v = v1 + v2;
                tv_price.setText(priceFormat.format(v));
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Starts the login screen from the fragment's context for either request code.
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    };

}

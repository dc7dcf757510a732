/*
 * Shows a seller workbench screen: tiles that open other activities or a WeChat mini program, plus
 * an optional panel with today's sales counts and takings. initData reads the saved login and
 * feature flags from shared preferences. createView inflates and binds the layout and, unless the
 * statistics flag is "false", requests today's figures; onResume repeats that check each time the
 * fragment resumes. The server reply reaches the shared callback, which fills the three statistics
 * text views. onClick checks preference flags for most tiles before starting an activity or
 * showing a toast, and onDestroyView releases the bindings.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.TodayStaticResponse;
import com.velnora.zhipuzi.seller.function.calltake.CallTakeActivity;
import com.velnora.zhipuzi.seller.function.coupon.CouponActivity;
import com.velnora.zhipuzi.seller.function.coupons.CouponsActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastChooseActivity;
import com.velnora.zhipuzi.seller.function.jxc.JxcActivity;
import com.velnora.zhipuzi.seller.function.marketing.MarketActivity;
import com.velnora.zhipuzi.seller.function.scancashier.ScanCashierActivity;
import com.velnora.zhipuzi.seller.function.vip.NewFindVipActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LsWorkBenchFragment2 extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.ll_fast_check)
    LinearLayout mLlFastCheck;
    @BindView(R.id.ll_goods_check)
    LinearLayout mLlGoodsCheck;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.ll_goods_coupon)
    LinearLayout mLlGoodsCoupon;
    @BindView(R.id.ll_hexiao)
    LinearLayout ll_hexiao;
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_online)
    TextView tv_online;
    @BindView(R.id.tv_diannei)
    TextView tv_diannei;
    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    /**
     * Set in createView and released in onDestroyView; the binding's unbind throws
     * IllegalStateException on a second call.
     */
    Unbinder unbinder;
    private View rootView;
    /**
     * Assigned only in initData, so createView, onResume and onClick all rely on initData having
     * run first; before that, every getString call would hit a null reference.
     */
    private SharedPreferences preferences;
    /**
     * Both credentials are cached once in initData and sent with each statistics request; they
     * default to an empty string when nothing is stored.
     */
    private String username;
    private String password;
    /**
     * Bound to the main looper so the ad view is only touched on the UI thread; a message with
     * what 0 shows the view and loads the bundled asset image into it when adVisible is true, and
     * hides it otherwise.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (adVisible) {
                    mIvAd.setVisibility(View.VISIBLE);
                    Glide.with(context).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(mIvAd);
                } else {
                    mIvAd.setVisibility(View.GONE);
                }
            }
        }
    };

    private boolean adVisible;
    /**
     * putAll writes the same three keys on every statistics request, so the map holds at most
     * those entries.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private String zpzType;
    /**
     * A snapshot taken in initData; the ll_jxc tile checks this copy, so later changes to the
     * preference are not seen until initData runs again.
     */
    private String openJxcFlag;

    /**
     * Shared by the requests this fragment sends; replies are told apart by the request code given
     * to excuteOnUiThread, and only code 2 is used here.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {

        }

        // Opens LoginActivity, using the fragment's context to start it.
        @Override
        public void onRetry(int requestCode) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            // Code 2 is the today-statistics request from loadTodayStatistics; replies with any
            // other code are ignored.
            if (requestCode == 2) {
                Gson gson = new Gson();

                TodayStaticResponse todayStaticResponse = gson.fromJson(result.toString(), TodayStaticResponse.class);
                // The counts are shown exactly as the server sends them, without formatting.
                tv_diannei.setText(todayStaticResponse.data.shop_num_today);
                tv_online.setText(todayStaticResponse.data.waimai_num_today);

                // Both money fields must be numeric strings, because Double.parseDouble throws
                // NumberFormatException otherwise. For example, shop_money_today "12.5" plus
                // waimai_money_today "3.25" gives 15.75.
                Double todayTotal = Double.parseDouble(todayStaticResponse.data.shop_money_today) + Double.parseDouble(todayStaticResponse.data.waimai_money_today);
                // "#0.00" keeps at least one integer digit and exactly two decimals, so 15.75
                // shows as "15.75", 0.5 as "0.50" and 7 as "7.00".
                tv_price.setText(priceFormat.format(todayTotal));
            }


        }

        @Override
        public void onObjectFailure(Object info, int requestCode, Exception e) {

        }
    };
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Sends the saved username and password, with the endpoint under "url", to the
     * today-statistics address. GetRequest2.old builds the map that is actually sent. The reply
     * comes back to callback with request code 2.
     */
    private void loadTodayStatistics() {


        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.get_shop_today_static);
        requestParams.putAll(params);
        HashMap<String, String> maps = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.get_shop_today_static, callback, 2, context);

    }


    /**
     * Must run before createView, which reads preferences. Missing keys default to "", and most
     * flag checks treat that as allowed; openJxcFlag is the exception, since it needs exactly
     * "true".
     */
    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();

        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        zpzType = BaseApplication.getPrefs().getString("zpz_type", "");
        openJxcFlag = BaseApplication.getPrefs().getString("is_open_jxc", "");
    }

    @Override
    public View createView() {
        // The view is inflated with no parent. The BindView fields stay null until the bind call
        // on the next line fills them.
        rootView = View.inflate(context, R.layout.fragment_ls_workbench2, null);
        unbinder = ButterKnife.bind(this, rootView);

        // The panel is shown and loaded unless the flag equals "false", ignoring case. A missing
        // key reads as "" and so shows it.
        if (!preferences.getString("is_statistics_chart", "").equalsIgnoreCase("false")) {
            ll_price.setVisibility(View.VISIBLE);
            loadTodayStatistics();
        } else {
            ll_price.setVisibility(View.GONE);

        }
        return rootView;
    }


    /**
     * LsWorkBenchFragment2_ViewBinding connects these views to this method and places a debouncing
     * listener in between.
     */
    @Override
    @OnClick({R.id.ll_fast_check, R.id.ll_goods_check, R.id.ll_coupon, R.id.ll_goods_coupon, R.id.ll_hexiao, R.id.iv_ad, R.id.ll_call,R.id.ll_vip, R.id.ll_jxc})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_ad:
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "gh_000000000000"; // 填小程序原始id
                req.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // The WeChat API object is the app-wide one held by BaseApplication.
                BaseApplication.getWxApi().sendReq(req);
                break;
            case R.id.ll_fast_check:
                // Allowed unless the flag is "false" in any letter case; a missing flag allows it.
                if (!preferences.getString("is_saoma_shoukuan", "").equalsIgnoreCase("false")) {
                    Intent intent = new Intent(context, ScanCashierActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("\u60a8\u6ca1\u6709\u626b\u7801\u6536\u6b3e\u7684\u6743\u9650\uff01");
                }

                break;
            case R.id.ll_goods_check:
                Intent intent1 = new Intent(context, FastChooseActivity.class);
                intent1.putExtra("ls", "2");
                startActivity(intent1);
                break;
            case R.id.ll_coupon:
                Intent intent2;
                // Unlike the scan check, this defaults to "true" and compares case-sensitively.
                // Only an exact "true" or a missing key opens CouponActivity; "TRUE" or "false"
                // shows the toast instead.
                if (preferences.getString("is_coupon_total","true").equals("true")){
                    intent2 = new Intent(context, CouponActivity.class);
                    startActivity(intent2);
                }else{
                    UIUtils.showToastSafe("\u60a8\u6ca1\u6709\u6743\u9650\uff01\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5f00\u901a");
                }


                break;
            case R.id.ll_goods_coupon:

                // Same rule as the coupon tile, keyed on is_product_total.
                if (preferences.getString("is_product_total","true").equals("true")){
                    Intent intent3;
                    intent3 = new Intent(context, CouponsActivity.class);
                    startActivity(intent3);
                }else{
                    UIUtils.showToastSafe("\u60a8\u6ca1\u6709\u6743\u9650\uff01\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5f00\u901a");
                }


                break;
            case R.id.ll_hexiao:

                Intent intent4 = new Intent(context, MarketActivity.class);
                startActivity(intent4);

                break;
            case R.id.ll_vip:
                // A module flag of "0" blocks the member tile and returns before the permission
                // check runs; a missing flag passes.
                if ("0".equalsIgnoreCase(BaseApplication.getPrefs().getString("is_member_fun_module", ""))) {
                    UIUtils.showToastSafe("\u5c1a\u672a\u5f00\u901a\u6b64\u529f\u80fd\uff01");
                    return;
                }
                // After that, the permission flag allows any value except "false", ignoring case.
                if (!preferences.getString("is_member_manage", "").equalsIgnoreCase("false")) {
                    Intent intent5 = new Intent(context, NewFindVipActivity.class);
                    startActivity(intent5);
                } else {
                    UIUtils.showToastSafe("\u60a8\u6ca1\u6709\u67e5\u770b\u4f1a\u5458\u7ba1\u7406\u7684\u6743\u9650");
                }
                break;
            case R.id.ll_call:
                Intent phoneIntent = new Intent(context, CallTakeActivity.class);
                startActivity(phoneIntent);
                break;
            case R.id.ll_jxc:
                // Uses the value cached in initData and requires exactly "true", so a missing
                // preference shows the toast.
                if ("true".equals(openJxcFlag)) {
                    startActivity(new Intent(context, JxcActivity.class));
                } else {
                    UIUtils.showToastSafe("\u60a8\u6ca1\u6709\u6743\u9650\uff01\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5f00\u901a");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Releases the bound views. unbind throws if the bindings were already cleared, so it must run
     * once per createView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!preferences.getString("is_statistics_chart", "").equalsIgnoreCase("false")) {
            ll_price.setVisibility(View.VISIBLE);
            loadTodayStatistics();

        } else {
            ll_price.setVisibility(View.GONE);

        }
    }
}

/*
 * Shows the seller's own account page: shop logo and name, a small ad image, a verification status
 * badge, and rows that open other screens. initData reads stored credentials from shared
 * preferences, and createView inflates and binds the layout, drawing any cached user info right
 * away. createView reads prefs, so initData must run before it. Each onResume sends a user-info
 * request (type 1) and a verification request (type 3) and re-reads the ad settings. Both requests
 * share resultCallback, which switches on the request type. The type 1 reply is saved back to
 * prefs as "mineInfo", so the next createView can draw it at once.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velnora.zhipuzi.seller.BindShopActivity;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.lewaimaishop.OperationActivity;
import com.velnora.zhipuzi.seller.function.lewaimaishop.SchoolActivity;
import com.velnora.zhipuzi.seller.function.other.AboutActivity;
import com.velnora.zhipuzi.seller.function.other.MessageCenterActivity;
import com.velnora.zhipuzi.seller.function.renzheng.EnterPriseActivity2;
import com.velnora.zhipuzi.seller.function.renzheng.PersonalActivity2;
import com.velnora.zhipuzi.seller.function.renzheng.RenZhengActivity;
import com.velnora.zhipuzi.seller.function.set.ManualOrderSetActivity;
import com.velnora.zhipuzi.seller.function.set.NoticeActivity;
import com.velnora.zhipuzi.seller.function.set.SettingActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MyircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineFragment  extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_shop_logo)
    MyircleImageView mIvShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_redcircle)
    TextView mTvRedcircle;
    @BindView(R.id.tv_account_balance)
    TextView mTvAccountBalance;
    @BindView(R.id.ll_account_balance)
    LinearLayout mLlAccountBalance;
    @BindView(R.id.tv_message_balance)
    TextView mTvMessageBalance;
    @BindView(R.id.ll_operation)
    LinearLayout mLlOperation;
    @BindView(R.id.ll_lewaimai_shop)
    LinearLayout mLlLewaimaiShop;
    @BindView(R.id.ll_school)
    LinearLayout mLlSchool;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.img_set)
    ImageView mImgSet;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_rzresult)
    TextView tv_rzresult;
    @BindView(R.id.ll_my)
    LinearLayout ll_my;
    @BindView(R.id.ll_manual_order)
    LinearLayout ll_manual_order;
    @BindView(R.id.ll_employee)
    LinearLayout ll_employee;
    @BindView(R.id.ll_change_shop)
    LinearLayout ll_change_shop;
    @BindView(R.id.ll_tongzhi)
    LinearLayout ll_tongzhi;
    private View rootView;
    /**
     * Holds the ButterKnife binding made in createView, so that onDestroyView can release the
     * views.
     */
    private Unbinder unbinder;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Set in initData and then read by createView, loadAdConfig and the type 1 callback, so all of
     * them need initData to have run first.
     */
    private SharedPreferences prefs;
    /**
     * Read only once, in initData, and sent with every user-info request. A new value saved in
     * prefs later is not seen until initData runs again.
     */
    private String username;
    private String password;
    /**
     * The last parsed user-info response. It comes either from the "mineInfo" cache in createView
     * or from a fresh type 1 reply, and updateShopInfo draws from it.
     */
    private PublicFormatBean2 mineInfo;
    /**
     * Ad settings read from prefs in loadAdConfig. smallAdUrl and smallImagePosition only decide
     * whether the ad shows; smallImageJumpUrl is read but clicks on the ad go to the mini program.
     */
    private String smallAdUrl, smallImagePosition, smallImageJumpUrl;
    /**
     * Written by loadAdConfig and read inside adHandler on the main thread, which decides the ad's
     * visibility.
     */
    private boolean showSmallAd;

    @Override
    public void initData() {
        // Falls back to "" when no username or password was ever saved, and those empty strings
        // are then sent as request parameters.
        prefs=BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
    }

    /**
     * Works out showSmallAd from the comma-separated position list. For example, "1,4" splits into
     * ["1","4"] and the second entry matches, so the ad shows. "14" gives the single entry "14",
     * and "1, 4" gives " 4" with a leading space, so neither matches and the ad stays hidden.
     */
    private void loadAdConfig(){
        smallImagePosition = prefs.getString("small_image_position", "");
        smallImageJumpUrl = prefs.getString("small_image_jump_url", "");
        smallAdUrl=prefs.getString("smalladurl","");
        // A missing URL or a missing position list each hides the ad, whatever the other value
        // holds.
        if(TextUtils.isEmpty(smallAdUrl)|| TextUtils.isEmpty(smallImagePosition)){
            showSmallAd=false;
        }else {
            String[] imagePositionArr = smallImagePosition.split(",");
            // Reset before the loop, so that a true left from an earlier onResume does not survive
            // when "4" is no longer listed.
            showSmallAd=false;
            for (int i=0;i<imagePositionArr.length;i++){
                if(imagePositionArr[i].equalsIgnoreCase("4")){
                    showSmallAd=true;
                    break;
                }
            }
        }
        // Posts to adHandler instead of touching mIvAd directly, so the view change always runs on
        // the main looper.
        Message message = new Message();
        message.what = 0;
        adHandler.sendMessage(message);
    }

    /**
     * Bound to the main looper so the ImageView is touched on the UI thread whatever thread posts
     * to it. This handler shows mIvAd while the ad is on and hides it otherwise.
     */
    private Handler adHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 does anything; loadAdConfig sends exactly that code.
            switch (msg.what) {
                case 0:
                    if(showSmallAd){
                        mIvAd.setVisibility(View.VISIBLE);
                        // Loads a fixed bundled asset image, not smallAdUrl, so smallAdUrl only
                        // controls visibility here.
                        com.bumptech.glide.Glide.with(context).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(mIvAd);
                    }else {
                        mIvAd.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View createView() {
        // Inflated without a parent; the base fragment gets this view back as the return value.
        rootView = View.inflate(context, R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, rootView);
        //更新界面
        if(!TextUtils.isEmpty(prefs.getString("mineInfo",""))){
            // Parsed with fastjson, matching the JSON.toJSONString call in the type 1 callback
            // that wrote this cache.
            mineInfo=JSON.parseObject(prefs.getString("mineInfo",""),new TypeReference<PublicFormatBean2>(){});
            updateShopInfo();
        }
        return rootView;
    }

    /**
     * Expects mineInfo and mineInfo.data to be non-null. user_type must also be non-null, because
     * equals is called on it.
     */
    private void updateShopInfo() {
        // The change-shop row shows only for accounts whose user_type is not "employee";
        // ll_employee is hidden in both branches.
        if(mineInfo.data.user_type.equals("employee")){
            ll_employee.setVisibility(View.GONE);
            ll_change_shop.setVisibility(View.GONE);
        }else {
            ll_employee.setVisibility(View.GONE);
            ll_change_shop.setVisibility(View.VISIBLE);
        }
        // A null or empty image URL shows the mine_phone resource. For a URL, the same resource
        // stays as the placeholder while Glide loads it.
        if(!TextUtils.isEmpty(mineInfo.data.image)){
            com.bumptech.glide.Glide.with(context).load(mineInfo.data.image).placeholder(R.mipmap.mine_phone).into(mIvShopLogo);
        }else {
            mIvShopLogo.setImageResource(R.mipmap.mine_phone);
        }
        mTvShopName.setText(mineInfo.data.username);
    }

    @Override
    @OnClick({R.id.img_set, R.id.ll_about, R.id.ll_manual_order, R.id.ll_message, R.id.ll_operation, R.id.ll_lewaimai_shop, R.id.iv_ad, R.id.ll_school,R.id.ll_change_shop,R.id.ll_tongzhi})
    public void onClick(View v) {
        // Each case builds and starts its own intent; ids not handled in the switch do nothing.
        Intent intent=null;
        // Shared by the two cases that open the WeChat mini program through the application's
        // WeChat API object.
        WXLaunchMiniProgram.Req req;
        switch (v.getId()) {
            case R.id.ll_manual_order: //手动下单
                intent = new Intent(context, ManualOrderSetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tongzhi://通知设置
                intent = new Intent(context, NoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_message: //消息中心
                intent = new Intent(context, MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_shop://切换账号
                intent = new Intent(context, BindShopActivity.class);
                // Adds an int extra "type" = 2 before opening BindShopActivity; the other screens
                // are started with no extras.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.img_set:
                intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_operation:
                intent = new Intent(context, OperationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_school:
                intent=new Intent(context, SchoolActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_lewaimai_shop: //拉起小程序
                req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";//小程序的原始ID
                req.path = "";//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                BaseApplication.getWxApi().sendReq(req);
                break;
            // The ad image sends exactly the same mini-program request as the ll_lewaimai_shop
            // row.
            case R.id.iv_ad: //拉起小程序
                req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";//小程序的原始ID
                req.path = "";//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                BaseApplication.getWxApi().sendReq(req);
                break;
            case R.id.ll_about://关于我们
                intent=new Intent(context,AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run asynchronously and may finish in either order. Type 1 only touches the
        // shop views and type 3 only the badge views, so the order does not matter.
        requestUserInfo();
        loadAdConfig();
        requestRenzheng();
    }

    /**
     * 拉取用户信息
     */
    private void requestUserInfo() {
        // A fresh map is built on each call, so earlier calls leave nothing behind. The URL goes
        // in as a parameter as well as being passed as the request address.
        Map<String, String> commonRequestParams = new HashMap<>();
        commonRequestParams.put("username", username);
        commonRequestParams.put("password", password);
        commonRequestParams.put("url", HttpUrl.getuserinfoUrl);
        requestParams.putAll(commonRequestParams);
        HashMap<String, String> params = GetRequest2.old(commonRequestParams);
        // Request type 1 sends the reply to case 1 of resultCallback.onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getuserinfoUrl, resultCallback, 1, context);
    }

    private void requestRenzheng() {
        // Sends an empty map, so the outgoing parameters are only the ones
        // GetRequest.getCommonRequestParams produces.
        HashMap<String, String> commonRequestParams = new HashMap<>();
        requestParams.putAll(commonRequestParams);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(commonRequestParams);
        // Request type 3 sends the reply to the verification-status branch of resultCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getrenzheng, resultCallback, 3, context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields; later calls that touch them need the view to be
        // created again.
        unbinder.unbind();
    }


    //请求结果回调：1 用户信息，2 消息数，3 认证状态
    private HttpCallback resultCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFailure(okhttp3.Call call, int code, Exception e) {
            //请求失败
        }

        @Override
        public void onObjectFailure(Object response, int requestType, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestType) {
            tv_result.setVisibility(View.VISIBLE);
            tv_result.setBackgroundResource(R.drawable.shape_green);
            tv_result.setText("未认证");
            tv_rzresult.setText("立即认证");
            ll_my.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, RenZhengActivity.class));
                }
            });
        }

        @Override
        public void onRetry(int requestType) {
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestType) {
            switch (requestType) {
                case 1:
                    // Parsed with Gson, then written back with fastjson so that createView can
                    // read it with JSON.parseObject the next time the view is created.
                    mineInfo=new Gson().fromJson(response.toString(),PublicFormatBean2.class);
                    prefs.edit().putString("mineInfo", JSON.toJSONString(mineInfo)).apply();
                    //更新界面
                    updateShopInfo();
                    break;
                case 2: //消息获取
                    if (mTvRedcircle != null) {
                        final PublicFormatBean2 message = new Gson().fromJson(response.toString(), PublicFormatBean2.class);
                        // "0" hides the red dot, and any other count, for example "3", is shown as
                        // text. A null count throws, because equalsIgnoreCase is called on it.
                        if (message.data.count.equalsIgnoreCase("0")) {
                            mTvRedcircle.setVisibility(View.GONE);
                        } else {
                            mTvRedcircle.setVisibility(View.VISIBLE);
                            mTvRedcircle.setText(message.data.count);
                        }
                    }
                    break;
                case 3:
                    // Declared final because every click listener below captures it and reads its
                    // fields when tapped.
                    final PublicFormatBean2 info = new Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    // The company status is checked first; the personal status matters only when
                    // company_status is "0". For example, company_status "2" with status "0" shows
                    // the verified badge and opens the enterprise details. Values outside "0" to
                    // "3" leave the badge and the ll_my listener unchanged.
                    if ("0".equals(info.data.company_status)) { //未提交企业认证
                        // This unverified case matches onJsonSuccess, so it shows the same badge
                        // and opens RenZhengActivity.
                        if ("0".equals(info.data.status)) { //未认证
                            tv_result.setVisibility(View.VISIBLE);
                            tv_result.setBackgroundResource(R.drawable.shape_green);
                            tv_result.setText("未认证");
                            tv_rzresult.setText("立即认证");
                            ll_my.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(context, RenZhengActivity.class));
                                }
                            });
                        } else if ("1".equals(info.data.status)) { //认证中
                            tv_result.setVisibility(View.VISIBLE);
                            tv_result.setBackgroundResource(R.drawable.shape_green);
                            tv_result.setText("认证中");
                            tv_rzresult.setText("查看详情");
                            ll_my.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The personal detail screen gets the name, ID card number and
                                    // image. The status is also put under an extra whose key is
                                    // the status code itself, here "1".
                                    Intent intent = new Intent(context, PersonalActivity2.class);
                                    intent.putExtra("name", info.data.name);
                                    intent.putExtra("identitycard", info.data.identitycard);
                                    intent.putExtra("image", info.data.image);
                                    intent.putExtra("1", info.data.status);
                                    startActivity(intent);
                                }
                            });
                        } else if ("2".equals(info.data.status)) { //认证通过
                            tv_result.setVisibility(View.VISIBLE);
                            tv_result.setBackgroundResource(R.drawable.shape_green);
                            tv_result.setText("已认证");
                            tv_rzresult.setText("查看详情");
                            ll_my.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, PersonalActivity2.class);
                                    intent.putExtra("name", info.data.name);
                                    intent.putExtra("identitycard", info.data.identitycard);
                                    intent.putExtra("image", info.data.image);
                                    intent.putExtra("2", info.data.status);
                                    startActivity(intent);
                                }
                            });
                         } else if ("3".equals(info.data.status)) { //审核失败
                            tv_result.setVisibility(View.VISIBLE);
                            // Only the failed status (3) uses the red badge background; the other
                            // statuses use green.
                            tv_result.setBackgroundResource(R.drawable.shape_red);
                            tv_result.setText("认证失败");
                            tv_rzresult.setText("去修改");
                            ll_my.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, PersonalActivity2.class);
                                    intent.putExtra("name", info.data.name);
                                    intent.putExtra("identitycard", info.data.identitycard);
                                    intent.putExtra("image", info.data.image);
                                    intent.putExtra("3", info.data.status);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else if ("1".equals(info.data.company_status)) { //认证中
                        tv_result.setVisibility(View.VISIBLE);
                        tv_result.setBackgroundResource(R.drawable.shape_green);
                        tv_result.setText("认证中");
                        tv_rzresult.setText("查看详情");
                        ll_my.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The enterprise detail screen gets the licence, organisation and
                                // tax numbers with their pictures. The company status goes under
                                // an extra keyed by its own code, here "1".
                                Intent intent = new Intent(context, EnterPriseActivity2.class);
                                intent.putExtra("yingyezhizhao_num", info.data.yingyezhizhao_num);
                                intent.putExtra("yingyezhizhao_pic", info.data.yingyezhizhao_pic);
                                intent.putExtra("zuzhijigou_num", info.data.zuzhijigou_num);
                                intent.putExtra("zuzhijigou_pic", info.data.zuzhijigou_pic);
                                intent.putExtra("shuiwu_num", info.data.shuiwu_num);
                                intent.putExtra("shuiwu_pic", info.data.shuiwu_pic);
                                intent.putExtra("1", info.data.company_status);
                                startActivity(intent);
                            }
                        });
                    } else if ("2".equals(info.data.company_status)) { //审核成功
                        tv_result.setVisibility(View.VISIBLE);
                        tv_result.setBackgroundResource(R.drawable.shape_green);
                        tv_result.setText("已认证");
                        tv_rzresult.setText("查看详情");
                        ll_my.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same extras as the under-review case, with the status code "2"
                                // used as both the key and the value.
                                Intent intent = new Intent(context, EnterPriseActivity2.class);
                                intent.putExtra("yingyezhizhao_num", info.data.yingyezhizhao_num);
                                intent.putExtra("yingyezhizhao_pic", info.data.yingyezhizhao_pic);
                                intent.putExtra("zuzhijigou_num", info.data.zuzhijigou_num);
                                intent.putExtra("zuzhijigou_pic", info.data.zuzhijigou_pic);
                                intent.putExtra("shuiwu_num", info.data.shuiwu_num);
                                intent.putExtra("shuiwu_pic", info.data.shuiwu_pic);
                                intent.putExtra("2", info.data.company_status);
                                startActivity(intent);
                            }
                        });
                    } else if ("3".equals(info.data.company_status)) { //审核失败
                        tv_result.setVisibility(View.VISIBLE);
                        tv_result.setBackgroundResource(R.drawable.shape_red);
                        tv_result.setText("认证失败");
                        tv_rzresult.setText("去修改");
                        ll_my.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same extras again, keyed and valued "3" for the failed review,
                                // which the badge above shows in red.
                                Intent intent = new Intent(context, EnterPriseActivity2.class);
                                intent.putExtra("yingyezhizhao_num", info.data.yingyezhizhao_num);
                                intent.putExtra("yingyezhizhao_pic", info.data.yingyezhizhao_pic);
                                intent.putExtra("zuzhijigou_num", info.data.zuzhijigou_num);
                                intent.putExtra("zuzhijigou_pic", info.data.zuzhijigou_pic);
                                intent.putExtra("shuiwu_num", info.data.shuiwu_num);
                                intent.putExtra("shuiwu_pic", info.data.shuiwu_pic);
                                intent.putExtra("3", info.data.company_status);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
            }
        }
    };
}

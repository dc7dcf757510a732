/*
 * Shows the management menu for one shop, which arrives as the "data" Intent extra. initData reads
 * the saved credentials and the shop row, and decides from preferences whether to show the small
 * ad; initView uses shopName and showSmallAd from it, so initData must run first. Each menu row
 * opens a screen for this shop. When onResume finds a refresh flag set, it requests the shop info.
 * The callback keeps the description and share URL and starts a background download of the shop
 * image, whose compressed bytes become the thumbnail when the shop is shared to WeChat.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BasePayActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.shopcharge.ShopListActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.Bimp;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopLsEnterActivity extends BasePayActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_waimai)
    LinearLayout mLlWaimai;

    private SharedPreferences preferences;
    private String username;
    private String password;
    /**
     * Null when the "data" extra is missing; initData then returns early and leaves shopId,
     * shopName and the ad fields unset.
     */
    private PublicFormatBean.PublicRows shopRow;
    private String shopId, shopName;
    /**
     * Comma-separated position codes read from preferences; only the code "3" enables the ad on
     * this page.
     */
    private String smallImagePosition;
    private boolean showSmallAd;
    private String smallAdUrl;
    private String smallImageJumpUrl;

    /**
     * Collects every parameter map sent by requestShopInfo; putAll replaces equal keys, so repeat
     * requests overwrite rather than grow it.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Set only from the shop-info response, so until one arrives shareToWechat shows a failure
     * toast.
     */
    private String shareUrl;

    private String shopDescription;

    /**
     * Written on the OkHttp callback thread once a download succeeds; while null, shares use the
     * app logo.
     */
    private byte[] shopImageBytes;

    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.ll_fenlei_manager)
    LinearLayout mLlFenleiManager;
    @BindView(R.id.ll_goods_manager)
    LinearLayout mLlGoodsManager;
    @BindView(R.id.ll_shop_set)
    LinearLayout mLlShopSet;
    @BindView(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @BindView(R.id.ll_shop_package)
    LinearLayout ll_shop_package;

    /**
     * Each loadShopImage call overwrites this, so onDestroy disposes only the latest subscription.
     */
    private Disposable disposable;

    @Override
    public void initData() {
        // Missing credentials default to empty strings and are sent as such with the shop-info
        // request.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");

        // The extra must be a serialized PublicRows; without it a toast is shown and nothing below
        // runs.
        shopRow = (PublicFormatBean.PublicRows) getIntent().getSerializableExtra("data");
        if (null == shopRow) {
            UIUtils.showToastSafe("当前数据丢失了，请重试");
            return;
        }

        // The id is a String, so concatenating "" turns a null id into the text "null" rather than
        // throwing.
        preferences.edit().putString("shopid", shopRow.shop_id + "").apply();
        shopId = shopRow.shop_id + "";
        shopName = shopRow.shop_name + "";

        smallImagePosition = preferences.getString("small_image_position", "");
        smallImageJumpUrl = preferences.getString("small_image_jump_url", "");

        smallAdUrl = preferences.getString("smalladurl", "");
        // Both values must be non-empty. For example, "1,3" splits into ["1","3"] and the loop
        // stops at "3", while "13" never matches.
        if (!TextUtils.isEmpty(smallAdUrl) && !TextUtils.isEmpty(smallImagePosition)) {
            String[] split = smallImagePosition.split(",");
            showSmallAd = false;
            // position "3" marks this page as showing the small ad
            for (int i = 0; i < split.length; i++) {
                if (split[i].equalsIgnoreCase("3")) {
                    showSmallAd = true;
                    break;
                }
            }
        }
    }

    @Override
    public void initView() {
        // The layout must be inflated before ButterKnife.bind, whose generated binding throws when
        // a required id is missing.
        setContentView(R.layout.activity_shop_ls_enter);
        ButterKnife.bind(this);
        mToolbar.setTitleText(shopName);
        mToolbar.setImageViewMenuIcon(R.mipmap.icon_share);
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showShareDialog();
            }
        });

        // iv_ad is not in the @OnClick list, so it is wired here with setOnClickListener(this) to
        // reach the iv_ad case of onClick.
        if (showSmallAd) {
            mIvAd.setVisibility(View.VISIBLE);
            mIvAd.setOnClickListener(this);
            Glide.with(this).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(mIvAd);
        }
    }

    /**
     * Every case except ll_wechat passes shopId under "shopid"; clicks on the listed rows arrive
     * through the binding's debouncing listeners.
     */
    @Override
    @OnClick({R.id.ll_waimai, R.id.ll_fenlei_manager, R.id.ll_goods_manager, R.id.ll_shop_set, R.id.ll_shop_package, R.id.ll_wechat})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_waimai:
                intent = new Intent(this, WaimaiSetActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;

            case R.id.ll_fenlei_manager:
                intent = new Intent(this, ShopGoodsClassifyActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;

            case R.id.ll_goods_manager:
                intent = new Intent(this, GoodsManagerActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;

            case R.id.ll_shop_set:
                intent = new Intent(this, ShopSetActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;

            case R.id.ll_shop_package:
                // Unlike the other cases, this Intent is built with the activity that BaseActivity
                // reports as current.
                intent = new Intent(BaseActivity.getCurrentActivity(), ShopPackageActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;

            case R.id.ll_wechat:
                intent = new Intent(this, ShopListActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_ad:
                // opens the WeChat mini program behind the ad
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = "";
                req.miniprogramType = 0;
                BaseApplication.getWxApi().sendReq(req);
                break;
        }
    }

    /**
     * Shows the bottom dialog for sharing the shop to WeChat.
     */
    private void showShareDialog() {
        // Inflated with no parent because the dialog supplies the container.
        @SuppressLint("InflateParams") View view = View.inflate(ShopLsEnterActivity.this, R.layout.dialog_wx_share_layout, null);
        // Declared final so the row listeners below can dismiss it.
        final Dialog dialog = DialogUtils.BottonDialog(ShopLsEnterActivity.this, view);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ll_wx_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scene 0 shares to a chat session; the share request is sent before the dialog
                // closes.
                shareToWechat(0);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ll_wx_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scene 1 shares to the timeline.
                shareToWechat(1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shares the shop page to WeChat.
     *
     * @param flag 0 shares to a chat session, any other value to the timeline
     */
    private void shareToWechat(int flag) {
        // An empty or null shareUrl means the shop info has not been fetched yet.
        if (TextUtils.isEmpty(shareUrl)) {

            UIUtils.showToastSafe("分享失败");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Falls back to an empty title when the shop row is missing.
        msg.title = shopRow != null ? shopRow.shop_name : "";
        msg.description = shopDescription;

        // the app logo is used when the shop image is missing or larger than 32 KB
        if (shopImageBytes == null) {
            Bitmap png = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            byte[] bytes = Bimp.bitmap2MaxBytes(png, 32);
            // Sizes are logged in thousands of bytes using integer division.
            System.out.println("picturew===" + bytes.length / 1000 + "kb");
            msg.thumbData = bytes;
        } else {
            System.out.println("picture===" + shopImageBytes.length / 1000 + "kb");
            // Integer division sets the cut-off: 32,999 bytes gives 32 and keeps the shop image,
            // while 33,000 gives 33 and switches to the logo.
            if (shopImageBytes.length / 1000 > 32) {
                Bitmap png = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                byte[] bytes = Bimp.bitmap2MaxBytes(png, 32);
                msg.thumbData = bytes;
            } else {
                msg.thumbData = shopImageBytes;
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current millisecond clock value.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        BaseApplication.getWxApi().sendReq(req);
    }

    private String buildTransaction(String type) {
        // A null type yields only the digits of the clock value.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Requires shopRow to be non-null, since its shop_id is read. Request code 7 routes the reply
     * to the branch in onJsonResponse.
     */
    private void requestShopInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shopRow.shop_id);
        // The endpoint is also sent as a parameter under "url", next to the credentials and shop
        // id.
        params.put("url", HttpUrl.getshopUrl);

        requestParams.putAll(params);
        HashMap<String, String> request = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.getshopUrl, requestCallback, 7, ShopLsEnterActivity.this);
    }

    /**
     * Only onJsonResponse acts. When a request fails, the earlier description, share URL and image
     * stay in place.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            // Matches the request code passed by requestShopInfo, so replies to other requests are
            // ignored.
            if (requestCode == 7) {
                PublicFormatBean2 publicFormatBean = new Gson().fromJson(result.toString(), PublicFormatBean2.class);

                // The parsed data object is read without a null check.
                shopDescription = publicFormatBean.data.shopdes;
                shareUrl = publicFormatBean.data.share_webpageUrl;

                // When no image is returned, any earlier shopImageBytes is kept.
                if (!TextUtils.isEmpty(publicFormatBean.data.shopimage)) {
                    loadShopImage(publicFormatBean.data.shopimage);
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {

        }
    };

    /**
     * Downloads the first shop image and keeps a compressed copy as the share thumbnail.
     */
    private void loadShopImage(final String uri) {
        // Only the first entry of a ";"-separated list is used. For example, "a.jpg;b.jpg" loads
        // "a.jpg".
        String url = "http://img.example/" + ((uri.contains(";")) ? uri.split(";")[0] : uri);
        // The emitter is never called, so the observer receives only onSubscribe. The subscribe
        // body just queues the download on an io thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                // A new client is built for every download.
                OkHttpClient client = new OkHttpClient();
                Request.Builder request = new Request.Builder()
                        .url(url)
                        .get();
                Call call = client.newCall(request.build());
                // enqueue returns at once, and the callbacks run on OkHttp's own thread rather
                // than the Rx io thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println("error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        System.out.println("isSuccessful=call");
                        try {
                            if (response.isSuccessful()) {
                                System.out.println("isSuccessful");
                                ResponseBody c = response.body();
                                // The body stream is decoded directly into a bitmap, then
                                // compressed into shopImageBytes.
                                Bitmap bitmap = BitmapFactory.decodeStream(c.byteStream());

                                shopImageBytes = Bimp.bitmap2MaxBytes(bitmap, 32);
                            }
                        } finally {
                            // Closing in finally releases the connection even when decoding throws
                            // or the response is unsuccessful.
                            response.close();
                        }
                    }
                });


            }

        }).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can dispose it.
                disposable = d;


            }

            @Override
            public void onNext(String value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dispose is skipped when the subscription has already ended, and super.onDestroy runs
        // last.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to false, so shop info is fetched only after something sets it.
        if(preferences.getBoolean("isShouldRefeshShopInfo", false)){
            // Clearing the flag before requesting means each setting triggers one fetch.
            preferences.edit().putBoolean("isShouldRefeshShopInfo", false).apply();
            requestShopInfo();
        }
    }


}

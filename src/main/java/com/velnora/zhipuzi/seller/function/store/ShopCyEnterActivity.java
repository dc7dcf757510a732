/*
 * Shows the entry screen for one shop passed in the "data" intent extra: tiles that open that
 * shop's management screens, an optional ad image, and a toolbar menu that shares the shop to
 * WeChat. initData reads stored login fields and ad settings from shared preferences and sets
 * shopName and smallAdVisible, which initView then uses for the title and the ad. Share data comes
 * only from the shop-info request, which onResume sends when the "isShouldRefeshShopInfo"
 * preference is true. Its callback fills shareDescription and shareUrl and starts a download that
 * fills shopThumbnail, and shareToWeChat reads these fields when the user picks a target in the
 * share dialog.
 */
package com.velnora.zhipuzi.seller.function.store;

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

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopCyEnterActivity extends BasePayActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_fenlei_manager)
    LinearLayout mLlFenleiManager;
    @BindView(R.id.ll_goods_manager)
    LinearLayout mLlGoodsManager;
    @BindView(R.id.ll_shop_set)
    LinearLayout mLlShopSet;
    @BindView(R.id.ll_waimai)
    LinearLayout mLlWaimai;
    @BindView(R.id.ll_kuaican)
    LinearLayout mLlKuaican;
    @BindView(R.id.ll_zhengcan)
    LinearLayout mLlZhengcan;
    @BindView(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @BindView(R.id.ll_shop_package)
    LinearLayout ll_shop_package;
    @BindView(R.id.iv_ad)
    ImageView mIvAd;

    /**
     * Collects the entries of each shop-info request map; the request itself sends the map built
     * by GetRequest2.old, held in a local of the same name.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private SharedPreferences preferences;
    private String username, password;
    /**
     * Shop from the "data" extra; it stays null when the extra is absent, and initData then stops
     * after a toast.
     */
    private PublicFormatBean.PublicRows shopRow = null;
    /**
     * Subscription of the thumbnail download, kept so onDestroy can dispose it.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Downloaded shop image compressed by Bimp.bitmap2MaxBytes with a limit of 32; null until a
     * download succeeds, and until then shareToWeChat falls back to the app logo.
     */
    private byte[] shopThumbnail;
    private String shopId;
    private String shopName;
    private String shareDescription;
    /**
     * Set only by shopInfoCallback; while it is null or empty, shareToWeChat shows a failure toast
     * instead of sharing.
     */
    private String shareUrl;
    //图片展示位置（逗号分隔）
    private String smallImagePosition;
    //图片链接
    private String smallAdUrl;
    //图片跳转链接
    private String smallImageJumpUrl;
    //是否显示小广告
    private boolean smallAdVisible;

    /**
     * 设置dialog显示
     */
    private void showShareDialog() {
        View view = View.inflate(this, R.layout.dialog_wx_share_layout, null);
        final Dialog dialog = DialogUtils.BottonDialog(this, view);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Both share options call shareToWeChat before dismissing: 0 for a chat session, 1 for the
        // timeline; cancel only dismisses the dialog.
        view.findViewById(R.id.ll_wx_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(0);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_wx_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat(int type) {
        // Before any shop-info response has arrived shareUrl is still null, so the share ends
        // here.
        if (TextUtils.isEmpty(shareUrl)) {
            UIUtils.showToastSafe("分享失败");
            return;
        }
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写网页的url
        webpage.webpageUrl = shareUrl;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //填写网页标题、描述、位图
        msg.title = shopRow != null ? shopRow.shop_name : "";
        msg.description = shareDescription;

        // With no downloaded image the logo is compressed to the 32 limit; a downloaded one is
        // used only if length / 1000 is at most 32, and since this is integer division, 32,999
        // bytes gives 32 and is kept while 33,000 bytes gives 33 and falls back to the logo.
        if (shopThumbnail == null) {
            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo);
            byte[] pictureData = Bimp.bitmap2MaxBytes(bmp, 32);
            System.out.println("picturew===" + pictureData.length / 1000 + "kb");
            msg.thumbData = pictureData;
        } else {
            System.out.println("picture===" + shopThumbnail.length / 1000 + "kb");
            if (shopThumbnail.length / 1000 > 32) {
                Bitmap bmp1 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo);
                byte[] pictureData1 = Bimp.bitmap2MaxBytes(bmp1, 32);
                msg.thumbData = pictureData1;
            } else {
                msg.thumbData = shopThumbnail;
            }

        }


        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The result is "webpage" followed by the current millisecond count, so requests sent in
        // different milliseconds get different transaction values.
        req.transaction = buildTransaction("webpage"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // Type 0 selects the chat session scene; any other value, including 1, selects the
        // timeline.
        req.scene = (type == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        //调用api接口，发送数据到微信
        BaseApplication.getWxApi().sendReq(req);
    }

    /**
     * 获取门店信息
     */
    private void requestShopInfo() {
        // Reads shopRow.shop_id, so it needs the shopRow loaded by initData; the credentials come
        // from preferences and are empty strings when none were stored.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("shop_id", shopRow.shop_id);
        map.put("url", HttpUrl.getshopUrl);
        requestParams.putAll(map);
        HashMap<String, String> requestParams = GetRequest2.old(map);
        // Callback id 7 is the value shopInfoCallback checks in onJsonResponse to recognise this
        // reply.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getshopUrl, shopInfoCallback, 7, this);
    }

    /**
     * Handles the shop-info reply; the failure, retry and other paths do nothing, so on failure
     * the share fields keep their previous values.
     */
    private HttpCallback shopInfoCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int callbackid, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonobject, int callbackid) {

        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onJsonResponse(JSONObject jsonobject, int callbackid) {
            // Replies with other ids are ignored; each reply tagged 7 overwrites the description
            // and link, and the thumbnail is fetched only when shopimage is non-empty.
            if (callbackid == 7) {
                Gson gson = new Gson();
                PublicFormatBean2 publicFormatBean2 = gson.fromJson(jsonobject.toString(), PublicFormatBean2.class);
                shareDescription = publicFormatBean2.data.shopdes;
                shareUrl = publicFormatBean2.data.share_webpageUrl;
                if (!TextUtils.isEmpty(publicFormatBean2.data.shopimage)) {
                    loadShopImage(publicFormatBean2.data.shopimage);
                }
            }

        }

        @Override
        public void onObjectFailure(Object object, int callbackid, Exception e) {

        }
    };

    /**
     * Returns type followed by the current millisecond count, or the count alone when type is
     * null.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void loadShopImage(String shopimage) {
        // Only the first ';'-separated entry of shopimage is appended to the fixed image host:
        // "a.jpg;b.jpg" yields a.jpg, and a value with no ';' is used whole.
        final String url = "http://img.storefront.example/" + ((shopimage.contains(";")) ? shopimage.split(";")[0] : shopimage);
        io.reactivex.Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                        // The subscribe body runs on an io thread and only enqueues the download;
                        // OkHttp runs the callback below on its own thread, which is where
                        // shopThumbnail gets written.
                        OkHttpClient okHttpClient = new OkHttpClient();
                        final Request request = new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        Call call = okHttpClient.newCall(request);
                        call.enqueue(new okhttp3.Callback() {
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
                                        Bitmap tempMap = BitmapFactory.decodeStream(response.body().byteStream());
                                        // shopThumbnail changes only on a successful response; a
                                        // failed request leaves the earlier thumbnail, or null, in
                                        // place.
                                        shopThumbnail = Bimp.bitmap2MaxBytes(tempMap, 32);
                                    }
                                } finally {
                                    // Closing in finally releases the response even if decoding or
                                    // compression throws.
                                    response.close();
                                }
                            }
                        });

                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Stored so onDestroy can dispose the subscription when the screen closes.
                        disposable = d;
                    }

                    @Override
                    public void onNext(String imgLocalPath) {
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
    public void initData() {

        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        // Without the "data" extra, shopRow stays null and the setup below is skipped, so shopName
        // stays null and the ad stays hidden.
        shopRow = (PublicFormatBean.PublicRows) getIntent().getSerializableExtra("data");
        if (shopRow == null) {
            UIUtils.showToastSafe("当前数据丢失了，请重试");
            return;
        } else {
            // Saves the shop id as a string under "shopid"; shopId and shopName are the same
            // values as strings for the title and the tile intents.
            preferences.edit().putString("shopid", shopRow.shop_id + "").apply();
            shopId = shopRow.shop_id + "";
            shopName = shopRow.shop_name + "";
            smallImagePosition = preferences.getString("small_image_position", "");
            smallImageJumpUrl = preferences.getString("small_image_jump_url", "");
            smallAdUrl = preferences.getString("smalladurl", "");
            // The ad stays hidden, since smallAdVisible defaults to false, when either the ad
            // image link or the position list is empty.
            if (TextUtils.isEmpty(smallAdUrl) || TextUtils.isEmpty(smallImagePosition)) {

            } else {
                String[] position = smallImagePosition.split(",");
                smallAdVisible = false;
                // The ad shows when any comma-separated entry equals "3": "1,3" sets it, while
                // "13" or "1, 3" does not, because entries are compared without trimming.
                for (int i = 0; i < position.length; i++) {
                    if (position[i].equalsIgnoreCase("3")) {
                        smallAdVisible = true;
                        break;
                    }
                }
            }

        }
    }

    @Override
    public void initView() {
        // ButterKnife must bind the views before the toolbar and mIvAd are used below; the title
        // uses shopName, which initData set.
        setContentView(R.layout.activity_shop_cy_enter);
        ButterKnife.bind(this);
        mToolbar.setTitleText(shopName);
        mToolbar.setImageViewMenuIcon(R.mipmap.icon_share);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showShareDialog();
            }
        });
        // The ad image is shown only when initData set smallAdVisible; its picture comes from a
        // bundled asset, and this activity becomes its click listener, so taps reach the iv_ad
        // case in onClick.
        if (smallAdVisible) {
            mIvAd.setVisibility(View.VISIBLE);
            mIvAd.setOnClickListener(this);
            Glide.with(this).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(mIvAd);
        }
    }

    @Override
    @OnClick({R.id.ll_fenlei_manager, R.id.ll_goods_manager, R.id.ll_shop_set, R.id.ll_waimai, R.id.ll_kuaican, R.id.ll_zhengcan, R.id.ll_wechat, R.id.ll_shop_package})
    public void onClick(View v) {
        Intent intent;
        // Each tile except ll_wechat opens its screen with the current shop id under "shopid";
        // ll_wechat opens ShopListActivity without it.
        switch (v.getId()) {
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
            case R.id.ll_waimai:
                intent = new Intent(this, WaimaiSetActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.ll_kuaican:
                intent = new Intent(this, KuaicanSetActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.ll_zhengcan:
                intent = new Intent(this, ZhengcanSetActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.ll_wechat:
                intent = new Intent(this, ShopListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_shop_package:
                intent = new Intent(this, ShopPackageActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.iv_ad:
                // The ad launches a WeChat mini program by its user name, in the release version.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                req.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                BaseApplication.getWxApi().sendReq(req);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the thumbnail subscription before the activity is torn down.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so each time it is set leads to exactly one
        // shop-info request on the next resume.
        boolean isShouldRefeshShopInfo = preferences.getBoolean("isShouldRefeshShopInfo", false);
        if (isShouldRefeshShopInfo) {
            preferences.edit().putBoolean("isShouldRefeshShopInfo", false).apply();
            requestShopInfo();
        }
    }
}

/*
 * Drives the seller's shop management screen. It inflates a set of entries whose clicks open
 * settings and management screens, most of them given the current shop id. Each onResume restores
 * the shop id saved in preferences and posts a shop-info request. Its JSON answer, tagged 7, fills
 * the shop name, description, share link and id, and when an image path is present it starts a
 * background download of a share thumbnail. The share icon opens a bottom dialog that sends a
 * webpage message built from those fields to a WeChat chat or the timeline.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.deliveryManager.DeliveryManagerActivity;
import com.velnora.zhipuzi.seller.function.other.ShopCommentActivity;
import com.velnora.zhipuzi.seller.function.other.ShopMessageActivity;
import com.velnora.zhipuzi.seller.function.set.PrintSettingActivity2;
import com.velnora.zhipuzi.seller.function.store.GoodsManagerActivity;
import com.velnora.zhipuzi.seller.function.store.KuaicanSetActivity;
import com.velnora.zhipuzi.seller.function.store.PingtaiBindActivity;
import com.velnora.zhipuzi.seller.function.store.ShopGoodsClassifyActivity;
import com.velnora.zhipuzi.seller.function.store.ShopPackageActivity;
import com.velnora.zhipuzi.seller.function.store.ShopSetActivity;
import com.velnora.zhipuzi.seller.function.store.WaimaiSetActivity;
import com.velnora.zhipuzi.seller.function.store.ZhengcanSetActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.Bimp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Clicks arrive through onClick, which the binding class wires to every listed id; implementing
 * View.OnClickListener lets the same method serve as a plain listener too.
 */
public class ManagerFragment2 extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_kuaicansaoma)
    LinearLayout ll_kuaicansaoma;
    @BindView(R.id.ll_zhengcansaoma)
    LinearLayout ll_zhengcansaoma;
    @BindView(R.id.ll_peisongyuan)
    LinearLayout mLlPeisongyuan;
    /**
     * Returned by ButterKnife.bind in createView and released in onDestroyView; after that the
     * bound view fields are null.
     */
    Unbinder unbinder;
    /**
     * Collects each request's parameters in requestShopInfo; keys already present are overwritten
     * on every call.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Shop id passed as the "shopid" extra; it is loaded from preferences in onResume and replaced
     * by the tag 7 response, so it is an empty string until either supplies a value.
     */
    private String shopId;
    @BindView(R.id.ll_custom_liuyan)
    LinearLayout mLlCustomLiuyan;
    @BindView(R.id.ll_print)
    LinearLayout ll_print;
    private String messageListFlag;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.ll_custom_pinglun)
    LinearLayout mLlCustomPinglun;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Subscription from the latest loadShareImage call, disposed in onDestroyView; each new call
     * replaces it.
     */
    private Disposable requestDisposable;
    private View rootView;
    /**
     * 店铺名称
     */
    private String shopName;
    private String shopDesc;
    /**
     * Webpage link for WeChat sharing; while it is empty, shareToWeChat shows a failure toast and
     * sends nothing.
     */
    private String shareUrl;
    /**
     * Thumbnail bytes written from the OkHttp callback thread in loadShareImage; null until a
     * download succeeds, and while null, sharing falls back to the app logo.
     */
    private byte[] shareThumb;
    /**
     * Handles OkhttpUtils answers by request tag: tag 1 updates the badge in tv_num, tag 7 stores
     * the shop details; the failure callbacks do nothing, and onRetry opens the login screen.
     */
    private HttpCallback shopCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsObject, int tag) {
            switch (tag) {
                case 1://获取信息
                    PublicFormatBean2 messageCountBean = new Gson().fromJson(jsObject.toString(), PublicFormatBean2.class);
                    // The count is compared as text, so only the exact string "0" hides the badge;
                    // "5" shows the badge reading 5.
                    if ("0".equals(messageCountBean.data.count)) {
                        tv_num.setVisibility(View.GONE);
                    } else {
                        tv_num.setVisibility(View.VISIBLE);
                        tv_num.setText(messageCountBean.data.count);
                    }
                    break;

                case 7://获取店铺信息
                    PublicFormatBean2 shopBean = new Gson().fromJson(jsObject.toString(), PublicFormatBean2.class);
                    shopName = shopBean.data.shop_name;
                    shopId = shopBean.data.shop_id;
                    // Saved with commit, which writes synchronously, so the next onResume reads
                    // this id.
                    prefs.edit().putString("manager_shop_id", shopBean.data.shop_id).commit();
                    shopDesc = shopBean.data.shopdes;
                    shareUrl = shopBean.data.share_webpageUrl;
                    // Without an image path the thumbnail keeps its previous value, which is null
                    // on a fresh fragment, and sharing then uses the logo.
                    if (!TextUtils.isEmpty(shopBean.data.shopimage)) {
                        loadShareImage(shopBean.data.shopimage);
                    }

                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int tag, Exception e) {

        }

        @Override
        public void onFailure(Call call, int tag, Exception e) {

        }

        @Override
        public void onRetry(int tag) {
            //重新登录
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }

        @Override
        public void onJsonSuccess(JSONObject jsObject, int tag) {

        }
    };

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_manager2, null);
        unbinder = ButterKnife.bind(this, rootView);
        // version_type defaults to "1" when missing, so ll_kuaicansaoma shows unless another value
        // is stored; INVISIBLE hides it but keeps its space in the layout.
        if ("1".equals(getVersionType())) {
            ll_kuaicansaoma.setVisibility(View.VISIBLE);
        } else {
            ll_kuaicansaoma.setVisibility(View.INVISIBLE);
        }
        // Copies the first entry's visibility so both entries always match.
        ll_zhengcansaoma.setVisibility(ll_kuaicansaoma.getVisibility());

        return rootView;
    }

    public String getVersionType() {
        return BaseApplication.getPrefs().getString("version_type", "1");
    }

    @Override
    public void initData() {
        // Caches the preferences and credentials later read by onResume and requestShopInfo; both
        // dereference prefs, so this must run before them.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        messageListFlag = prefs.getString("is_message_list", "");
    }

    @Override
    @OnClick({R.id.ll_peisongyuan, R.id.ll_custom_liuyan, R.id.ll_kuaicansaoma, R.id.ll_zhengcansaoma, R.id.ll_custom_pinglun, R.id.ll_shangpinfenleiguanli, R.id.ll_shangpinguanli, R.id.ll_dianpushezhi, R.id.ll_taocanguanli, R.id.ll_waimaishezhi, R.id.ll_pingtai, R.id.ll_print, R.id.iv_share})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.ll_kuaicansaoma: //快餐用餐设置
                intent = new Intent(context, KuaicanSetActivity.class);
                // shopId may still be empty here if no id was saved before and the shop request
                // has not answered yet.
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.ll_zhengcansaoma: //正餐用餐设置
                intent = new Intent(context, ZhengcanSetActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.ll_peisongyuan: //配送员管理
                intent = new Intent(context, DeliveryManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_custom_liuyan:

                intent = new Intent(context, ShopMessageActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_custom_pinglun:

                intent = new Intent(context, ShopCommentActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_shangpinfenleiguanli:
                intent = new Intent(context, ShopGoodsClassifyActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.ll_shangpinguanli:
                intent = new Intent(context, GoodsManagerActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.ll_dianpushezhi:
                intent = new Intent(context, ShopSetActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;

            case R.id.ll_taocanguanli:
                intent = new Intent(context, ShopPackageActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;


            case R.id.ll_waimaishezhi:
                intent = new Intent(context, WaimaiSetActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);

                break;
            case R.id.ll_print:
                intent = new Intent(context, PrintSettingActivity2.class);
                startActivity(intent);

                break;
            case R.id.ll_pingtai: //绑定第三方平台
                intent = new Intent(context, PingtaiBindActivity.class);
                startActivity(intent);
                break;
            // The share icon opens the dialog; the shared fields come from the last tag 7
            // response.
            case R.id.iv_share: {
                showShareDialog();
            }
            break;
        }
    }

    /**
     * Sends the stored username and password plus the shop URL through GetRequest2.old; tag 7
     * routes the JSON answer to the shop-details branch of shopCallback.
     */
    private void requestShopInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshopUrl);
        params.putAll(map);
        HashMap<String, String> sParams = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, sParams, HttpUrl.getshopUrl, shopCallback, 7, context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes only when a subscription exists and is still live, which skips the null field
        // when no image load was ever started.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        // After this the fragment's bound view fields are null, as the binding's unbind sets them.
        unbinder.unbind();
    }

    /**
     * Builds the WeChat transaction id: the type followed by the current time in milliseconds, or
     * the bare millisecond value when type is null; shareToWeChat passes "webpage".
     */
    private String makeTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    /**
     * Downloads the shop image for the share thumbnail. The Observable only starts an asynchronous
     * OkHttp call and never emits, so the result arrives as a side effect that sets shareThumb; a
     * failed request leaves it unchanged.
     */
    private void loadShareImage(String url11) {
        String url1 = "http://img.seller.example/";
        // Several image paths are separated by ';' and only the first is used: "a.jpg;b.jpg"
        // becomes "a.jpg", appended to the fixed host prefix.
        if (url11.contains(";")) {
            url11 = url11.split(";")[0];
        }
        url1 = url1 + url11;
        // Copied into an effectively final local so the anonymous class below can read it.
        String finalUrl = url1;
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                final OkHttpClient okHttpClient = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(finalUrl)
                        .get()//默认就是GET请求，可以不写
                        .build();
                Call call = okHttpClient.newCall(request);
                // enqueue returns at once and runs the callback on an OkHttp thread, not on the io
                // scheduler.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println("error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        System.out.println("isSuccessful=call");
                        try {
                            // A non-success status leaves shareThumb untouched; the response is
                            // closed in either case.
                            if (response.isSuccessful()) {//回调的方法执行在子线程。
                                System.out.println("isSuccessful");
                                byte[] banner = Bimp.bitmap2MaxBytes(BitmapFactory.decodeStream(response.body().byteStream()), 32);
                                shareThumb = banner;
                            }
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can dispose it.
                        requestDisposable = d;
                    }

                    @Override
                    public void onNext(String s) {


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
    public void onResume() {
        super.onResume();
        // Reloads the saved id first, so clicks made before the response arrives use the last
        // known shop id; the shop info is then requested again on every resume.
        shopId = prefs.getString("manager_shop_id", "");
        requestShopInfo();
    }

    /**
     * 显示微信分享对话框
     */
    private void showShareDialog() {
        View contentView = View.inflate(context, R.layout.dialog_wx_share_layout, null);
        // Cancel only dismisses the dialog; the two share rows call shareToWeChat with 0 for chat
        // or 1 for timeline, then dismiss.
        final Dialog dialog = DialogUtils.BottonDialog(context, contentView);
        // 取消
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 微信好友
        contentView.findViewById(R.id.ll_wx_session).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareToWeChat(0);
                dialog.dismiss();
            }
        });

        // 朋友圈
        contentView.findViewById(R.id.ll_wx_room).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareToWeChat(1);
                dialog.dismiss();
            }
        });
        // 显示对话框
        dialog.show();
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat(int flag) {
        // Any exception while building or sending the request ends in the same failure toast.
        try {
            if (TextUtils.isEmpty(shareUrl)) {
                UIUtils.showToastSafe("分享失败");
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shopName;
            msg.description = shopDesc;
            // Without a downloaded thumbnail, the app logo is passed through Bimp.bitmap2MaxBytes
            // with 32 and used instead.
            if (shareThumb == null) {
                byte[] banner = Bimp.bitmap2MaxBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.logo), 32);
                System.out.println("picturew===" + banner.length / 1000 + "kb");
                msg.thumbData = banner;
            } else {

                System.out.println("picture===" + shareThumb.length / 1000 + "kb");
                // length / 1000 is integer division: 40000 bytes gives 40, which is over 32, so
                // the logo replaces the image; 32999 bytes gives 32, so the downloaded bytes are
                // kept.
                if (shareThumb.length / 1000 > 32) {
                    byte[] banner = Bimp.bitmap2MaxBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.logo), 32);
                    msg.thumbData = banner;
                } else {
                    msg.thumbData = shareThumb;
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeTransactionId("webpage");
            req.message = msg;
            // flag 0 selects WXSceneSession; any other value, including 1, selects
            // WXSceneTimeline.
            req.scene = flag == 0 ? (SendMessageToWX.Req.WXSceneSession)
                    : SendMessageToWX.Req.WXSceneTimeline;
            // Sends through the app-wide WeChat API held by BaseApplication.
            BaseApplication.getWxApi().sendReq(req);//发送分享请求
        } catch (Exception e) {
            UIUtils.showToastSafe("分享失败");
        }
    }
}

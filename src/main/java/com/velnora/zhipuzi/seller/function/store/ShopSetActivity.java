/*
 * Shows the settings menu for one shop, whose id arrives as the "shopid" intent extra and is also
 * written to shared preferences under the same key. initData reads the stored credentials, the
 * shop-deleted flag and the id. initView inflates the layout, binds the rows through ButterKnife
 * and hides the payment row. onClick turns each tapped row into an Intent for a sub-screen and
 * passes the shop id along. The HttpCallback handles responses by request code, either setting
 * refresh flags in preferences or reading feature switches from the response.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BasePayActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店铺设置
 */

public class ShopSetActivity extends BasePayActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rl_basic_info)
    LinearLayout mRlBasicInfo;
    @BindView(R.id.rl_paytype)
    LinearLayout mRlPaytype;
    @BindView(R.id.rl_shop_show)
    LinearLayout mRlShopShow;
    @BindView(R.id.rl_showset)
    LinearLayout mRlShowset;
    /**
     * Taken from the application in initData; the callback writes refresh flags through it, so
     * initData must have run before any response arrives.
     */
    private SharedPreferences preferences;
    private String username;
    private String password;
    private String isShopDelete;
    private String shopId;

    /**
     * Feature switches filled only by a request-code 0 response; each is true when the matching
     * response field equals "1", ignoring case.
     */
    private boolean basicEnabled;
    private boolean payEnabled;
    private boolean showEnabled;

    /**
     * Starts false, so the activity switch reads as off until a code 0 response sets it.
     */
    private boolean shopActivityEnabled=false;

    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Handles server responses by the request code the call was issued with; the failure callbacks
     * here do nothing.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject jo, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen on top without finishing this one.
            Intent intent = new Intent(ShopSetActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject jo, int requestCode) {
            switch (requestCode) {
                // Code 2 shows a toast, sets "shouldRefreshShopList" so the shop list can reload,
                // and then calls finishAll rather than finish.
                case 2://冻结
                    UIUtils.showToastSafe("店铺冻结成功");
                    preferences.edit().putBoolean("shouldRefreshShopList", true).apply();
                    finishAll();
                    break;
                case 1://删除
                    // Code 1 sets "goodsrefresh" and closes only this activity.
                    UIUtils.showToastSafe("店铺删除成功");
                    preferences.edit().putBoolean("goodsrefresh", true).apply();
                    finish();
                    break;
                case 0:
                    // Code 0 parses the whole JSON into PublicFormatBean2; data and its basic,
                    // pay, shopactivity and show fields must all be present, since each one is
                    // dereferenced.
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean2 item = gson.fromJson(jo.toString(), PublicFormatBean2.class);
                    basicEnabled = item.data.basic.equalsIgnoreCase("1");
                    payEnabled = item.data.pay.equalsIgnoreCase("1");
                    shopActivityEnabled=item.data.shopactivity.equalsIgnoreCase("1");
                    showEnabled = item.data.show.equalsIgnoreCase("1");
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }
    };

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        isShopDelete = preferences.getString("is_shop_delete", "");
        shopId = getIntent().getStringExtra("shopid");
        // Stores the id so that screens reading "shopid" from preferences see this shop; if the
        // extra is missing, shopId is null here.
        preferences.edit().putString("shopid", shopId).apply();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_set);
        // Binding must come after setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
        mToolbar.setTitleText("店铺设置");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        //此处隐藏支付项
        findViewById(R.id.rl_paytype).setVisibility(View.GONE);


    }

    @Override
    @OnClick({R.id.rl_basic_info, R.id.rl_paytype, R.id.rl_shop_show, R.id.rl_showset})
    public void onClick(View v) {
        // The intent stays null for an id that is not listed, and the early return below then
        // launches nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_basic_info:
                intent = new Intent(ShopSetActivity.this, ShopBasicActivity.class);
                break;
            case R.id.rl_paytype:
                intent = new Intent(ShopSetActivity.this, ShopPayTypeActivity.class);
                break;
            case R.id.rl_shop_show:
                    intent = new Intent(this, ShopShowActivity.class);
                break;
            case R.id.rl_showset:
                intent = new Intent(ShopSetActivity.this, ShopShowSetActivity.class);
                break;

            default:
                break;
        }
        if (intent == null) return;
        // Every sub-screen receives the same "shopid" extra that this activity received.
        intent.putExtra("shopid", shopId);
        startActivity(intent);

    }
}

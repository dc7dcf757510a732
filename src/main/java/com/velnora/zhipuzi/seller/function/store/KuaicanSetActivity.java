/*
 * Shows a settings menu for one shop with four rows, each opening its own settings screen and
 * passing the shop id along. The id comes from the launching intent, is saved to shared
 * preferences and kept in a field. Row clicks are wired through ButterKnife in initView and
 * handled by onClick. A response callback turns flag strings from a server reply into booleans.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KuaicanSetActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rl_basic_info)
    LinearLayout mRlBasicInfo;
    @BindView(R.id.rl_yushe)
    LinearLayout mRlYushe;
    @BindView(R.id.rl_zengzhi)
    LinearLayout mRlZengzhi;
    @BindView(R.id.rl_shopimg)
    LinearLayout mRlShopimg;
    /**
     * Read from the intent extra "shopid" and forwarded to each sub-screen under the key "shopId";
     * null if the launching intent carried no such extra.
     */
    private String shopId;
    private boolean addServiceEnabled = false;
    /**
     * Set only by requestCallback when a reply with request code 0 arrives; false until then.
     */
    private boolean businessInfoEnabled, fieldsEnabled, shopImageHidden;
    private Map<String, String> params = new HashMap<>();

    /**
     * Also writes the id to the application's preferences under "shopid"; apply() updates the
     * in-memory value at once and writes to disk in the background.
     */
    @Override

    public void initData() {
        shopId = getIntent().getStringExtra("shopid");
        BaseApplication.getPrefs().edit().putString("shopid", shopId).apply();
    }

    /**
     * onRetry sends the user to LoginActivity. For request code 0, onJsonResponse maps each flag
     * to true only when its string is "1", ignoring case. shopImageHidden is the inverse, so
     * shopimage "1" gives false and "0" gives true.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onRetry(int what) {
            Intent intent = new Intent(KuaicanSetActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFailure(Call call, int what, Exception error) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int what) {

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int what) {

            if (what == 0) {
                Gson gson = new Gson();
                PublicFormatBean2 publicFormatBean2 = gson.fromJson(jsonObject.toString(), PublicFormatBean2.class);
                businessInfoEnabled = publicFormatBean2.data.businessinfo.equalsIgnoreCase("1");
                fieldsEnabled = publicFormatBean2.data.fields.equalsIgnoreCase("1");
                addServiceEnabled = publicFormatBean2.data.addservice.equalsIgnoreCase("1");
                shopImageHidden = !publicFormatBean2.data.shopimage.equalsIgnoreCase("1");
            }
        }

        @Override
        public void onObjectFailure(Object o, int what, Exception error) {

        }
    };


    @Override

    public void initView() {
        // ButterKnife.bind must follow setContentView, since it looks the views up in the inflated
        // layout; mToolbar is null until then.
        setContentView(R.layout.activity_kuaican_set);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快餐扫码下单设置");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }

    /**
     * Each row id picks a target screen, e.g. tapping rl_zengzhi opens KuaiCanZengZhiActivity with
     * the current shopId; the default branch returns, so intent is never null when the extra is
     * added.
     */
    @Override

    @OnClick({R.id.rl_basic_info, R.id.rl_yushe, R.id.rl_zengzhi,R.id.rl_shopimg})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_basic_info:
                intent = new Intent(this, KuaiCanYingYeActivity.class);
                break;

            case R.id.rl_yushe:
                intent = new Intent(this, KuaiCanYuSheActivity.class);
                break;

            case R.id.rl_zengzhi:
                intent = new Intent(this, KuaiCanZengZhiActivity.class);
                break;

            case R.id.rl_shopimg:
                intent = new Intent(this, KuaiCanImgActivity.class);
                break;

            default:
                return;
        }
        intent.putExtra("shopId", shopId);
        startActivity(intent);
    }
}

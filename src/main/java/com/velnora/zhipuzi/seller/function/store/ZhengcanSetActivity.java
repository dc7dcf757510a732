/*
 * Acts as the hub of the shop's settings screens. It takes the shop id from the launching intent,
 * keeps it in the app preferences and passes it to whichever of three settings screens the user
 * opens. A callback also turns a reply tagged 0 into three on/off flags.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//正餐扫码下单设置
public class ZhengcanSetActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rl_showset)
    LinearLayout mRlShowset;
    @BindView(R.id.rl_yingye)
    LinearLayout mRlYingye;
    @BindView(R.id.rl_yushe)
    LinearLayout mRlYushe;

    /**
     * Each flag is true only when the matching data field equals "1", ignoring case.
     */
    private boolean businessEnabled;
    private boolean fieldsEnabled;
    private boolean showSetEnabled = false;

    private String shopId;
    private Map<String, String> params = new HashMap<>();
    private MessageDialog loadingDialog;


    /**
     * Handles replies by their type tag, and only tag 0 is parsed. Every other path just closes
     * the loading dialog if it is showing, and onRetry also opens LoginActivity.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int type) {
            if(loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonmsg, int type) {

            if(type==0) {
                if(loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // Parsed with Gson into PublicFormatBean2, whose data supplies businessinfo,
                // fields and showset.
                PublicFormatBean2 userInfoBean = new com.google.gson.Gson().fromJson(jsonmsg.toString(), PublicFormatBean2.class);
                businessEnabled = userInfoBean.data.businessinfo.equalsIgnoreCase("1");
                fieldsEnabled = userInfoBean.data.fields.equalsIgnoreCase("1");
                showSetEnabled = userInfoBean.data.showset.equalsIgnoreCase("1");

            }
        }

        @Override
        public void onRetry(int type) {
            if(loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            startActivity(new Intent(ZhengcanSetActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(Call call, int type,Exception e) {
            if(loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int type,Exception e) {
            if(loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void initData() {
        // The incoming extra key is "shopid" in lower case, and the value is null when the intent
        // lacks it. The same value is stored under "shopid" in preferences, and apply writes it
        // asynchronously.
        shopId = getIntent().getStringExtra("shopid");
        BaseApplication.getPrefs().edit().putString("shopid", shopId).apply();

    }


    @Override
    public void initView() {
        // setContentView must run before ButterKnife.bind, so that the toolbar and rows exist when
        // they are bound.
        setContentView(R.layout.activity_zc_shop_set);
        ButterKnife.bind(this);
        mToolbar.setTitleText("正餐扫码下单设置");
        // Back closes this screen, and the menu button does nothing.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                ZhengcanSetActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

    }


    @Override
    @OnClick({R.id.rl_showset, R.id.rl_yingye, R.id.rl_yushe})
    public void onClick(View v) {
        Intent intent;
        // Each row opens its screen with the shop id under "shopId", spelled unlike the incoming
        // "shopid". Any other view id returns without starting anything.
        switch (v.getId()) {
            case R.id.rl_showset:
                intent = new Intent(this, ZhengcanShowActivity.class);
                break;
            case R.id.rl_yingye:
                intent = new Intent(this, ZhengcanYingYeActivity.class);
                break;
            case R.id.rl_yushe:
                intent = new Intent(this, ZhengcanYuSheActivity.class);
                break;
            default:
                return;
        }
        intent.putExtra("shopId", shopId);
        startActivity(intent);
    }




}

/*
 * Shows a shop's delivery-settings menu and saves one setting, the auto-print flag. initData reads
 * the shop id from the launching intent and the auto-print flag from shared preferences, initView
 * inflates the layout, binds the views and checks the box to match that flag, and onClick either
 * writes the checkbox state back or opens a detail screen. The code relies on initData running
 * before initView, so the flag is loaded before the box is set, and before any click, so prefs is
 * non-null. The shop id is also stored in preferences under "shopid" and passed as an extra to
 * five of the six screens.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.set.ManualOrderSetActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：外卖设置主页面
 */

public class WaimaiSetActivity extends BaseActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rl_basic_info)
    LinearLayout mRlBasicInfo;
    @BindView(R.id.rl_peisong)
    LinearLayout mRlPeisong;
    @BindView(R.id.rl_show)
    LinearLayout mRlShow;
    @BindView(R.id.rl_shopimg)
    LinearLayout mRlShopimg;
    @BindView(R.id.rl_zengzhi)
    LinearLayout mRlZengzhi;
    @BindView(R.id.cb_auto_print)
    CheckBox mCbAutoPrint;
    private String username;
    private String password;
    private String shopId;
    private boolean enabled = false;
    private Map<String, String> extras = new HashMap<>();
    private boolean autoPrint;
    /**
     * Set in initData and reused by onClick to persist the checkbox state.
     */
    private SharedPreferences prefs;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // Is null when the launching intent carries no "shopid" extra, and that null is then
        // stored and forwarded to the detail screens.
        shopId = getIntent().getStringExtra("shopid");
        // Defaults to true, so with nothing saved yet the checkbox starts checked.
        autoPrint = prefs.getBoolean("is_auto_print", true);
        // apply() commits asynchronously, so the write does not block startup.
        prefs.edit().putString("shopid", shopId).apply();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_waimai_set);
        // Must follow setContentView, because binding looks the ids up in the inflated layout and
        // fails if they are absent.
        ButterKnife.bind(this);
        mToolbar.setTitleText("外卖设置");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // Mirrors the stored flag into the checkbox, so the box reflects the last saved choice
        // each time the screen opens.
        if (autoPrint) {
            mCbAutoPrint.setChecked(true);
        } else {
            mCbAutoPrint.setChecked(false);
        }
    }

    /**
     * Seven ids route here; rl_zidongjiedan has no field and is bound for clicks only.
     */
    @OnClick({R.id.rl_basic_info, R.id.rl_peisong, R.id.rl_show, R.id.rl_shopimg, R.id.rl_zengzhi, R.id.cb_auto_print, R.id.rl_zidongjiedan})
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cb_auto_print:
                // A CheckBox toggles itself before its click listener runs, so isChecked() already
                // returns the new state; for example, tapping a checked box stores false.
                autoPrint = mCbAutoPrint.isChecked();
                prefs.edit().putBoolean("is_auto_print", autoPrint).apply();
                break;
            case R.id.rl_basic_info:
                // Each settings row opens its screen with the same shop id extra, so every screen
                // edits the same shop.
                intent = new Intent(this, WaimaiYingYeActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.rl_peisong:
                intent = new Intent(this, WaimaiPeiSongActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.rl_show:
                intent = new Intent(this, WaimaiShowActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.rl_shopimg:
                intent = new Intent(this, WaimaiImgActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.rl_zengzhi:
                intent = new Intent(this, WaimaiZengzhiActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.rl_zidongjiedan:
                // Unlike the other rows, this screen is started without a shop id.
                intent = new Intent(this, ManualOrderSetActivity.class);
                startActivity(intent);
                break;
        }
    }
}

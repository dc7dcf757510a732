/*
 * Shows one checkbox for automatic order acceptance, backed by the is_auto_sure preference.
 * initData reads the value, defaulting to true, and initView shows it. Each toggle writes the new
 * state straight back, so there is no save step.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ManualOrderSetActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.cb_auto_sure)
    CheckBox cbAutoSure;
    private boolean autoSure;

    @Override
    public void initData() {
        autoSure = BaseApplication.getPrefs().getBoolean("is_auto_sure", true);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_manual_order_set);
        ButterKnife.bind(this);
        mToolbar.setTitleText("自动接单设置");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The listener is attached after setChecked, so showing the stored value does not trigger
        // a write.
        cbAutoSure.setChecked(autoSure ? true : false);
        cbAutoSure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                autoSure = cbAutoSure.isChecked();
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                BaseApplication.getPrefs().edit().putBoolean("is_auto_sure", autoSure).apply();
            }
        });
    }

    /**
     * Overrides BaseActivity's onClick with an empty body, since this screen has no click-bound
     * views.
     */
    @Override
    public void onClick(View v) {

    }
}

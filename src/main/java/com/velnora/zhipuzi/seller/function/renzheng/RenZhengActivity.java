/*
 * Shows a choice screen with a titled toolbar and two option rows. Tapping the first row opens
 * PersonalActivity and tapping the second opens EnterPriseActivity; this screen closes in either
 * case.
 */
package com.velnora.zhipuzi.seller.function.renzheng;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class RenZhengActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_renzheng);
        ButterKnife.bind(this);
        mToolbar.setTitleText("实名认证");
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

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_one, R.id.ll_two})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                startActivity(new Intent(this, PersonalActivity.class));
                // finish removes this chooser from the back stack, so backing out of the chosen
                // screen does not return here.
                finish();
                break;
            case R.id.ll_two:
                startActivity(new Intent(this, EnterPriseActivity.class));
                finish();
                break;
        }
    }
}

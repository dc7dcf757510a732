/*
 * Entry screen for operating statistics that reuses a four-row item layout. It shows only the
 * first row, labelled 顾客统计, and hides the other three. Tapping that row opens ClientStaActivity
 * unless a stored preference turns the customer statistics permission off.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OperatingStaActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;

    /**
     * Nothing is read from the Intent; the screen depends only on its layout and stored
     * preferences.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_item);
        ButterKnife.bind(this);
        mToolbar.setTitleText("运营统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOne.setText("顾客统计");
        // The layout has four rows, but only the customer statistics row is used, so the other
        // three are hidden.
        mLlTwo.setVisibility(View.GONE);
        mLlThree.setVisibility(View.GONE);
        mLlFour.setVisibility(View.GONE);

    }

    /**
     * Only ll_one is wired to onClick, so the switch has a single case.
     */
    @OnClick({R.id.ll_one})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                //未关闭顾客统计权限时才允许进入
                if (!BaseApplication.getPrefs().getString("is_statistics_chartcustomercount", "").equalsIgnoreCase("false"))
                    startActivity(new Intent(this, ClientStaActivity.class));
                else
                    UIUtils.showToastSafe("您没有查看顾客统计的权限");
                break;
        }
    }
}

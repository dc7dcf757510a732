/*
 * Menu screen for turnover statistics: four rows each open a different statistics activity, and a
 * footnote's text depends on the version type. initView sets up the toolbar, the row labels and
 * the footnote. onClick maps the tapped row to the activity it opens.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class TurnOverStaActivity extends BaseActivity {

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
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;

    /**
     * This screen reads nothing from its launching Intent.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_public_item);
        ButterKnife.bind(this);

        mToolbar.setTitleText("营业额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The toolbar menu icon does nothing on this screen.
            @Override
            public void onMenuClick() {

            }
        });

        mTvOne.setText("营业额统计");
        mTvTwo.setText("营业额明细统计");
        mTvThree.setText("营业额支付方式统计");
        mTvFour.setText("营业额自定义支付方式统计");

        // "1".equals does not throw on null, so a missing version type gets the else footnote.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }
    }

    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four})
    @Override
    public void onClick(View view) {
        // Each row id picks its target activity; any other id returns early, so startActivity
        // never receives a null Intent.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_one:
                intent = new Intent(this, TurnOverStaActivity2.class);
                break;
            case R.id.ll_two:
                intent = new Intent(this, TurnOverDetailsActivity.class);
                break;
            case R.id.ll_three:
                intent = new Intent(this, TurnOverPayTypeActivity.class);
                break;
            case R.id.ll_four:
                intent = new Intent(this, TurnOverCustomPayTypeActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}

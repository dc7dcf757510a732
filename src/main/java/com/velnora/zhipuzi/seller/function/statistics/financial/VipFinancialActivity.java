/*
 * Shows the member financial statistics menu: eight labeled rows, each opening its own statistics
 * screen. initView inflates the shared item layout, binds it and makes rows five to eight visible.
 * It writes every row label and chooses the footer note from getVersionType. onClick maps each row
 * id to its target activity. Every row except the sixth also passes this activity's simple class
 * name as "className".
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

public class VipFinancialActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;
    @BindView(R.id.ll_five)
    LinearLayout mLlFive;
    @BindView(R.id.ll_six)
    LinearLayout mLlSix;
    @BindView(R.id.ll_seven)
    LinearLayout mLlSeven;
    @BindView(R.id.ll_eight)
    LinearLayout mLlEight;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.tv_seven)
    TextView mTvSeven;
    @BindView(R.id.tv_eight)
    TextView mTvEight;

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_item);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员财务统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Rows five to eight are set visible explicitly; rows one to four are left as the layout
        // declares them.
        mLlFive.setVisibility(View.VISIBLE);
        mLlSix.setVisibility(View.VISIBLE);
        mLlSeven.setVisibility(View.VISIBLE);
        mLlEight.setVisibility(View.VISIBLE);
        mTvOne.setText("会员充值金额统计");
        mTvTwo.setText("会员充值方式统计");
        mTvThree.setText("会员充值支付方式统计");
        mTvFour.setText("会员充值赠送金额统计");
        mTvFive.setText("门店会员充值金额统计");
        mTvSix.setText("门店会员充值自定义支付统计");
        mTvSeven.setText("会员消费统计");
        mTvEight.setText("门店会员结算统计");
        // When the version type is "1", the note lists four counted sources including quick-meal
        // scan ordering; any other value, null included, gives the three-source note.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }
    }

    @Override
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five, R.id.ll_six, R.id.ll_seven,R.id.ll_eight})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_one://会员充值金额统计
                intent = new Intent(this, VipChargeMoneyActivity.class);
                // "className" carries the simple name of the launching class, here
                // "VipFinancialActivity", to the opened screen.
                intent.putExtra("className", getClass().getSimpleName());
                startActivity(intent);
                break;
            case R.id.ll_two://会员充值方式统计
                intent = new Intent(this, VipChargeModeActivity.class);
                intent.putExtra("className", getClass().getSimpleName());
                startActivity(intent);
                break;
            case R.id.ll_three://会员充值支付方式统计
                intent = new Intent(this, VipChargePayMentActivity.class);
                intent.putExtra("className", getClass().getSimpleName());
                startActivity(intent);
                break;
            case R.id.ll_four://会员充值赠送金额统计
                intent = new Intent(this, VipChargeGivingMoneyActivity.class);
                intent.putExtra("className", getClass().getSimpleName());
                startActivity(intent);
                break;
            case R.id.ll_five://门店会员充值金额统计
                intent = new Intent(this, VipTopUpActivity.class);
                intent.putExtra("className", getClass().getSimpleName());
                startActivity(intent);
                break;
            case R.id.ll_six://门店会员充值自定义支付统计
                // The sixth row opens the time and shop picker and, unlike the other rows, passes
                // no "className" extra.
                intent = new Intent(this, VipCustomizeSelectTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_seven://会员消费统计
                intent = new Intent(this, VipConsumptionActivity.class);
                intent.putExtra("className", getClass().getSimpleName());
                startActivity(intent);
                break;
            // The eighth row opens the store member settlement statistics screen named by its
            // label.
            case R.id.ll_eight:
                intent=new Intent(this, VipChargeSettlementActivity.class);
                intent.putExtra("className", getClass().getSimpleName());
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}

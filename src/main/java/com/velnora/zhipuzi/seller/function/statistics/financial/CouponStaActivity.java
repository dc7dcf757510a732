/*
 * Menu screen for coupon statistics with three entries, each opening its own activity: coupon
 * money, coupons by business type and coupons by coupon type. The fourth row of the shared layout
 * is hidden. The bottom note depends on getVersionType.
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

/**
 * 优惠统计
 */
public class CouponStaActivity extends BaseActivity
{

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
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    /**
     * Only the first three rows are wired to clicks; ll_four has no case, in keeping with it being
     * hidden in initView.
     */
    @Override
    @OnClick({R.id.ll_one, R.id.ll_three, R.id.ll_two})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_one:
                intent = new Intent(this, CouponMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_two:
                intent = new Intent(this, BussnessTypeCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_three:
                intent = new Intent(this, CouponTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * No data is loaded here; the screen only navigates to other screens.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_item);
        ButterKnife.bind(this);
        mToolbar.setTitleText("优惠统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener()
        {
            @Override
            public void onBackClick()
            {
                finish();
            }

            @Override
            public void onMenuClick()
            {

            }
        });
        // The activity_public_item layout provides four rows and this screen uses three.
        mLlFour.setVisibility(View.GONE);
        mTvOne.setText("优惠金额统计");
        mTvTwo.setText("业务类型优惠统计");
        mTvThree.setText("优惠类型优惠统计");
        // A version type of "1" gives a note listing four counted channels: takeout, fast-food
        // scan ordering, cash register and QR-code payment. Any other value, including null, gives
        // a note that lists three and leaves out scan ordering.
        if ("1".equals(getVersionType()))
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        else
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
    }
}

/*
 * Refund statistics menu built on a shared layout with four entries. It hides the third and fourth
 * entries, labels the other two and the summary captions for refund orders and refund amounts, and
 * opens the matching detail screen when the first or second entry is tapped. The screen loads no
 * data itself: initData is empty and the toolbar menu does nothing.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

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
 * 退款模块
 */
public class RefundStaActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_left_tips)
    TextView mTvLeftTips;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_right_tips)
    TextView mTvRightTips;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_sta_item);
        ButterKnife.bind(this);
        mToolbar.setTitleText("退款统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // Only the first two entries of the shared layout apply to refunds.
        mLlThree.setVisibility(View.GONE);
        mLlFour.setVisibility(View.GONE);
        mTvLeftTips.setText("今日退款总订单");
        mTvRightTips.setText("今日退款总金额");
        mTvOne.setText("退款订单统计");
        mTvTwo.setText("退款金额统计");
    }

    @Override
    @OnClick({R.id.ll_one, R.id.ll_two})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.ll_one:
                intent = new Intent(this, RefundOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_two:
                intent = new Intent(this, RefundMoneyActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initData() {

    }

}

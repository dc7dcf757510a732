/*
 * Shows a coupon statistics menu and opens one of three statistics screens, picked by which row is
 * tapped. It reuses a generic layout with four labelled rows, hides the fourth and sets the other
 * three labels in code. The toolbar back button closes the screen. Clicks on the three rows arrive
 * at onClick through the bindings set up in initView.
 */
package com.velnora.zhipuzi.seller.function.coupon;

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

public class CouponTjActivity extends BaseActivity {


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
     * Nothing is loaded here: the row labels are fixed strings set in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_item);
        // Must follow setContentView, because binding looks the annotated views up in the content
        // view that has just been set.
        ButterKnife.bind(this);
        mToolbar.setTitleText("优惠券统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shared layout has four rows, but this menu needs only three, so the spare row is
        // removed from the layout entirely.
        mLlFour.setVisibility(View.GONE);
        mTvOne.setText("优惠券发放统计");
        mTvTwo.setText("优惠券核销统计");
        mTvThree.setText("优惠券未使用统计");
    }

    @Override
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three})
    public void onClick(View v) {
        Intent intent;
        // Only the three rows listed in @OnClick reach this switch, so any other id falls through
        // and nothing happens.
        switch (v.getId()) {
            case R.id.ll_one:
                //优惠券发放统计
                intent = new Intent(this, FafangTjActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_two:
                //核销统计
                intent = new Intent(this, HeXiaoTjActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_three:
                //未使用统计
                intent = new Intent(this, NoUseTjActivity.class);
                startActivity(intent);
                break;
        }
    }
}

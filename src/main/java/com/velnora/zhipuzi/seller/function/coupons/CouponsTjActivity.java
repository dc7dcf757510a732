/*
 * Shows a menu of coupon statistics pages on the shared activity_public_item layout. It uses three
 * of that layout's four rows: it labels them in initView and hides the fourth. A click on a row
 * reaches onClick through the @OnClick binding and starts GFafangTjActivity, GHeXiaoTjActivity or
 * GNoUseTjActivity, depending on the row's id.
 */
package com.velnora.zhipuzi.seller.function.coupons;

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

public class CouponsTjActivity extends BaseActivity {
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
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_item);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品券统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shared layout has four rows, but only three are used, and ll_four is not among the
        // @OnClick ids.
        mLlFour.setVisibility(View.GONE);
        mTvOne.setText("商品券发放统计");
        mTvTwo.setText("商品券核销统计");
        mTvThree.setText("商品券未使用统计");

    }

    /**
     * Clicks arrive here through the generated binding's listeners on these three ids.
     */
    @OnClick({R.id.ll_one,  R.id.ll_three,R.id.ll_two})
    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()) {
            case R.id.ll_one:
                intent = new Intent(CouponsTjActivity.this,GFafangTjActivity.class);
                break;
            case R.id.ll_two:
                intent = new Intent(CouponsTjActivity.this,GHeXiaoTjActivity.class);
                break;
            case R.id.ll_three:
                intent = new Intent(CouponsTjActivity.this,GNoUseTjActivity.class);
                break;
            default:
                // Any other id leaves intent null, so returning here keeps startActivity from
                // being called with no target.
                return;
        }
        startActivity(intent);
    }
}

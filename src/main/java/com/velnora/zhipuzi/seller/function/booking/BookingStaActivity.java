/*
 * Shows the booking statistics menu. It reuses a generic four-row layout, titles three rows for
 * booking, cancelled-booking and refused-booking statistics, and hides the fourth. Tapping a row
 * opens the matching statistics activity through onClick, which ButterKnife binds to the three row
 * ids.
 */
package com.velnora.zhipuzi.seller.function.booking;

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

public class BookingStaActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_item);
        // Binding must follow setContentView, since the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        mToolbar.setTitleText("预订统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shared layout has four rows and only three are used here, so the last is taken out
        // of the layout with GONE rather than left empty.
        mLlFour.setVisibility(View.GONE);
        mTvOne.setText("预订统计");
        mTvTwo.setText("取消预订统计");
        mTvThree.setText("拒绝预订统计");

    }

    @Override
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three})
    public void onClick(View view) {
        Intent intent;
        // Each row id maps to one target activity; an id not listed matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_one:
                intent = new Intent(BookingStaActivity.this, BookingStaActivity2.class);
                startActivity(intent);
                break;
            case R.id.ll_two:
                intent = new Intent(BookingStaActivity.this, BookingCancelStaActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_three:
                intent = new Intent(BookingStaActivity.this, BookingRefuseStaActivity.class);
                startActivity(intent);
                break;
        }
    }
}

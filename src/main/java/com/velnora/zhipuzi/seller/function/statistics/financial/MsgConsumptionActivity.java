/*
 * Presents a two-entry menu for SMS usage statistics in a shared item layout, with its third and
 * fourth rows hidden. Tapping either entry opens ShopTimeSelectActivity and passes the class name
 * of the screen to open next along with its title. The first entry leads to
 * MsgConsumptionActivity2 and the second to MsgDetailActivity.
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

public class MsgConsumptionActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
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
        ButterKnife.bind(this);
        mToolbar.setTitleText("短信消费统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                MsgConsumptionActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shared layout has four rows; only the first two are used on this screen.
        mLlThree.setVisibility(View.GONE);
        mLlFour.setVisibility(View.GONE);
        mTvOne.setText("短信消费统计");
        mTvTwo.setText("短信消费明细");

    }

    /**
     * Only ll_one and ll_two are bound to this handler, so no other id reaches the switch.
     */
    @Override
    @OnClick({R.id.ll_one, R.id.ll_two})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                Intent intent1 = new Intent(this, ShopTimeSelectActivity.class);
                // The next screen is passed by class name in the "activity" extra.
                intent1.putExtra("activity", MsgConsumptionActivity2.class.getName());
                intent1.putExtra("title", "短信消费统计");
                startActivity(intent1);
                break;
            case R.id.ll_two:
                Intent intent2 = new Intent(this, ShopTimeSelectActivity.class);
                intent2.putExtra("activity", MsgDetailActivity.class.getName());
                intent2.putExtra("title", "短信消费明细");
                startActivity(intent2);
                break;

        }

    }
}

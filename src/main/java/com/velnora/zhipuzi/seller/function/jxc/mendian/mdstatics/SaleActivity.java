/*
 * Sales-statistics menu for one shop, with two choices: sales volume and profit. It reuses a
 * four-row layout, hides rows three and four, and labels the first two. onClick is bound to those
 * two rows only and opens SaleStaActivity or LiRunStaActivity, carrying the shop id and name it
 * received.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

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

public class SaleActivity extends BaseActivity {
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
    private String shopName;
    private String shopId;

    @Override
    public void initData() {
        // Same extra keys that MdStaticsActivity puts on its intent, so the shop arrives from
        // there unchanged.
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_item);
        ButterKnife.bind(this);
        mToolbar.setTitleText("销售统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        // Rows three and four are hidden, and they also get no click binding: onClick is
        // registered only for rows one and two.
        mLlFour.setVisibility(View.GONE);
        mLlThree.setVisibility(View.GONE);
        mTvOne.setText("销量统计");
        // Row one reads sales-volume statistics and row two reads profit statistics, matching the
        // two cases in onClick.
        mTvTwo.setText("利润统计");
    }

    @Override
    @OnClick({R.id.ll_one, R.id.ll_two})
    public void onClick(View view) {
        Intent intent;
        // Both cases pass the shop on under the same two keys that this screen read.
        switch (view.getId()) {
            case R.id.ll_one:
                intent = new Intent(this, SaleStaActivity.class);
                intent.putExtra("mendianID", shopId);
                intent.putExtra("mendianName", shopName);
                startActivity(intent);
                break;
            case R.id.ll_two:
                intent = new Intent(this, LiRunStaActivity.class);
                intent.putExtra("mendianID", shopId);
                intent.putExtra("mendianName", shopName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

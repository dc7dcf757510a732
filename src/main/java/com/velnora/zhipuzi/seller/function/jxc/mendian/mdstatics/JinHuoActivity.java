/*
 * Shows a three-entry purchase statistics menu on the shared item layout and opens the chosen
 * statistics screen. initData reads the store name and id from the launching intent, and initView
 * labels the first three rows and hides the fourth. onClick forwards the store extras to the
 * target activity.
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

//进货统计：商品SKU入库统计、原料入库统计、成本统计
public class JinHuoActivity extends BaseActivity {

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
     * Passed on under the same keys to every screen opened from this menu.
     */
    private String mendianName;
    private String mendianId;


    @Override
    public void initData() {
        mendianName = getIntent().getStringExtra("mendianName");
        mendianId = getIntent().getStringExtra("mendianID");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_item);
        ButterKnife.bind(this);

        mToolbar.setTitleText("进货统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shared layout has a fourth row with no entry here and no click id, so it is hidden.
        mLlFour.setVisibility(View.GONE);
        mTvOne.setText("商品SKU入库统计");
        mTvTwo.setText("原料入库统计");
        mTvThree.setText("成本统计");
    }

    /**
     * Picks the target by row id. The default return means an unmatched id starts nothing and
     * never reaches putExtra with a null intent.
     */
    @OnClick({R.id.ll_one, R.id.ll_three, R.id.ll_two})
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_one:
                intent = new Intent(this, JGoodsRukuStaActivity.class);
                break;
            case R.id.ll_two:
                intent = new Intent(this, YRukuStaActivity.class);
                break;
            case R.id.ll_three:
                intent = new Intent(this, ChenBenStaActivity.class);
                break;
            default:
                return;
        }
        intent.putExtra("mendianID", mendianId);
        intent.putExtra("mendianName", mendianName);
        startActivity(intent);
    }
}

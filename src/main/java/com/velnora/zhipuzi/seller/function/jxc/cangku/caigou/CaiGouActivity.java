/*
 * Shows a menu screen with two tappable rows: one opens the purchase request flow and the other
 * opens the purchase history. Each row passes on the warehouse id that this screen received in its
 * launching intent. initData reads that id from the "cangID" extra. initView inflates the shared
 * three-row layout, hides the third row and fills in the icons and labels. onClick starts the
 * chosen screen and then closes this one, so pressing back there does not return here.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CaiGouActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.img_one)
    ImageView mImgOne;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.img_two)
    ImageView mImgTwo;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;

    /**
     * Warehouse id from the "cangID" extra. It is null if the launching intent lacks that extra,
     * and it is then passed on as null.
     */
    private String cangId;

    @Override
    public void initData() {
        Intent intent = getIntent();
        cangId = intent.getStringExtra("cangID");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_three_pic_text);
        ButterKnife.bind(this);
        mToolbar.setTitleText("采购管理");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The layout has three rows, but only two are used here. GONE removes the third from the
        // layout instead of leaving an empty gap.
        mLlThree.setVisibility(View.GONE);
        mImgOne.setImageResource(R.mipmap.icon_sqcg);
        mImgTwo.setImageResource(R.mipmap.icon_lscgd);
        mTvOne.setText("申请采购");
        mTvTwo.setText("历史采购单");
    }

    /**
     * Bound to both rows. A click from any other view matches no case and does nothing.
     */
    @OnClick({R.id.ll_one, R.id.ll_two})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_one:
                intent = new Intent(this, ComitOneActivity.class);
                intent.putExtra("cangID", cangId);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_two:
                intent = new Intent(this, HistoryActivity.class);
                intent.putExtra("cangID", cangId);
                startActivity(intent);
                finish();
                break;
        }
    }
}

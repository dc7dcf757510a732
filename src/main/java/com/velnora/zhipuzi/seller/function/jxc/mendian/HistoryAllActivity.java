/*
 * Menu screen with two entries that open history lists. Tapping ll_one starts
 * GoodskuHistoryActivity and tapping ll_two starts YLHistoryActivity, and each receives the same
 * "mendianID" extra this screen was started with. The layout's third entry is hidden in initView.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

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

public class HistoryAllActivity extends BaseActivity {
    @BindView(R.id.img_one)
    ImageView mImgOne;
    @BindView(R.id.img_two)
    ImageView mImgTwo;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;

    private String mendianId;

    @Override
    public void initData() {
        // Kept only to forward to whichever list screen is opened; it is null if the starting
        // Intent lacked the extra.
        mendianId = getIntent().getStringExtra("mendianID");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_three_pic_text);
        ButterKnife.bind(this);
        mToolbar.setTitleText("历史记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                HistoryAllActivity.this.finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // The third row is not used here; GONE hides it and also removes the space it would take.
        mLlThree.setVisibility(View.GONE);
        mImgOne.setImageResource(R.mipmap.sprkjl);
        mImgTwo.setImageResource(R.mipmap.ylckjl);
        mTvOne.setText("商品SKU入库记录");
        mTvTwo.setText("原料出库记录");
    }

    /**
     * The binding class sends clicks on both rows here through a debouncing listener.
     */
    @Override
    @OnClick({R.id.ll_one, R.id.ll_two})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_one:
                intent = new Intent(this, GoodskuHistoryActivity.class);
                break;
            case R.id.ll_two:
                intent = new Intent(this, YLHistoryActivity.class);
                break;
            // Any other id returns before an Intent is built, so intent is always assigned once
            // the switch is passed.
            default:
                return;
        }
        // Both target screens get the store id under the same "mendianID" key.
        intent.putExtra("mendianID", mendianId);
        startActivity(intent);
    }
}

/*
 * Shows a two-entry menu for one mendian and opens the next screen when an entry is tapped.
 * initData reads the mendian id and name from the launching Intent. initView labels the shared
 * three-entry layout and hides its third entry. onClick forwards those values: the first entry
 * starts ProductOrderActivity with both id and name, and the second starts HistoryAllActivity with
 * only the id.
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

public class ProductActivity extends BaseActivity {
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

    private String mendianId, mendianName;

    @Override
    public void initData() {
        Intent intent = getIntent();
        mendianName = intent.getStringExtra("mendianName");
        // The extra key is "mendianID" with a capital ID, and the same key is used when
        // forwarding, so sender and receivers must keep it identical.
        mendianId = intent.getStringExtra("mendianID");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_three_pic_text);
        ButterKnife.bind(this);
        mToolbar.setTitleText("安排生产计划");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        // The layout has three rows and only two are used here. GONE removes the third from layout
        // instead of leaving an empty gap.
        mLlThree.setVisibility(View.GONE);
        mImgOne.setImageResource(R.mipmap.icon_jlscjh);
        mImgTwo.setImageResource(R.mipmap.icon_lsjl);
        mTvOne.setText("建立生产计划");
        mTvTwo.setText("历史记录");

    }

    @Override
    @OnClick({R.id.ll_one,R.id.ll_two})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.ll_one:
                intent = new Intent(this,ProductOrderActivity.class);
                intent.putExtra("mendianID",mendianId);
                intent.putExtra("mendianName",mendianName);
                break;
            case R.id.ll_two:
                intent = new Intent(this,HistoryAllActivity.class);
                intent.putExtra("mendianID",mendianId);
                break;
            // Any other id returns before startActivity, so a null intent is never started.
            default:
                return;
        }
        startActivity(intent);
    }
}

/*
 * Shows a four-entry menu, each entry a LinearLayout with an icon and a label, and opens a
 * separate screen for the tapped entry. initView fills the icons and labels after binding, and
 * taps reach onClick through the @OnClick ids, which start KanjiaActivity, ScratchCardActivity,
 * BigWheelActivity or CiKaActivity.
 */
package com.velnora.zhipuzi.seller.function.marketing;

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

public class LsMarkActivity extends BaseActivity {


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
    @BindView(R.id.img_three)
    ImageView mImgThree;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;

    @BindView(R.id.img_four)
    ImageView img_four;
    @BindView(R.id.tv_four)
    TextView tv_four;
    @BindView(R.id.ll_four)
    LinearLayout ll_four;


    /**
     * Nothing to load; all content is fixed in initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_three_pic_text);
        // Binding right after setContentView is needed before any bound field below is touched.
        ButterKnife.bind(this);
        mToolbar.setTitleText("营销核销");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Icons and labels fill slots one to four, matching the click cases in onClick.
        mImgOne.setImageResource(R.mipmap.kanjia);
        mImgTwo.setImageResource(R.mipmap.guaguaka);
        mImgThree.setImageResource(R.mipmap.bigwheel);
        img_four.setImageResource(R.mipmap.cika);
        mTvOne.setText("砍价核销");
        mTvTwo.setText("刮刮卡核销");
        mTvThree.setText("大转盘核销");
        tv_four.setText("次卡");

    }

    @Override
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three,R.id.ll_four})
    public void onClick(View view) {
        // Each case starts a new screen with no extras and does not finish this one, so going back
        // returns here.
        switch (view.getId()) {
            case R.id.ll_one:
                Intent intent = new Intent(LsMarkActivity.this, KanjiaActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_two:
                Intent intent2 = new Intent(LsMarkActivity.this, ScratchCardActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_three:
                Intent intent3 = new Intent(LsMarkActivity.this, BigWheelActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_four:
                Intent intent4 = new Intent(LsMarkActivity.this, CiKaActivity.class);
                startActivity(intent4);
                break;
        }
    }
}

/*
 * Entry screen for one shop's statistics, offering three choices: purchase, sales and inventory.
 * initData takes the shop id and name from the intent. initView fills a shared
 * three-image-and-text layout with icons and labels. onClick is wired to the three row layouts and
 * opens the matching screen with the same two extras.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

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

public class MdStaticsActivity extends BaseActivity {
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
    private String shopName;
    private String shopId;

    @Override
    public void initData() {
        // The keys "mendianName" and "mendianID" are also the ones SaleActivity and
        // LiRunStaResultActivity read, so the shop passes unchanged down the chain of screens.
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_three_pic_text);
        ButterKnife.bind(this);
        mToolbar.setTitleText("统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // A menu click does nothing on this screen.
            @Override
            public void onMenuClick() {
            }
        });

        mImgOne.setImageResource(R.mipmap.coupon_send);
        mImgTwo.setImageResource(R.mipmap.coupon_shenhe);
        mImgThree.setImageResource(R.mipmap.coupon_tj);

        // The labels read purchase, sales and inventory statistics. Their row order decides which
        // screen each row opens in onClick.
        mTvOne.setText("进货统计");
        mTvTwo.setText("销售统计");
        mTvThree.setText("库存统计");
    }

    @Override
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three})
    public void onClick(View view) {
        Intent intent;
        // Each case forwards both extras. The default case ignores other views, although only the
        // three row ids are wired to this method.
        switch (view.getId()) {
            case R.id.ll_one:
                intent = new Intent(this, JinHuoActivity.class);
                intent.putExtra("mendianID", shopId);
                intent.putExtra("mendianName", shopName);
                startActivity(intent);
                break;
            case R.id.ll_two:
                intent = new Intent(this, SaleActivity.class);
                intent.putExtra("mendianID", shopId);
                intent.putExtra("mendianName", shopName);
                startActivity(intent);
                break;
            case R.id.ll_three:
                intent = new Intent(this, KuCunActivity.class);
                intent.putExtra("mendianID", shopId);
                intent.putExtra("mendianName", shopName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}

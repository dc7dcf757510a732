/*
 * Entry screen of the queue feature for one shop. It reads the shop id and name from the intent,
 * and each of its two image buttons opens a different mode screen, passing those same extras on.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class LineUpEntryActivity extends BaseActivity {
    @BindView(R.id.ll_merchants)
    ImageView llMerchants;
    @BindView(R.id.ll_customer)
    ImageView llCustomer;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    private String shopId;
    private String shopName;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both extras are null when the screen is opened without them.
        shopId = intent.getStringExtra("shopId");
        shopName = intent.getStringExtra("shopName");
        // 没有店铺id（账号未绑定管理店铺）时先到店铺列表选择，列表再带着id和店名打开本页
        if (TextUtils.isEmpty(shopId)) {
            startActivity(new Intent(this, ChooseShopActivity.class));
            finish();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_lineup_entry);
        ButterKnife.bind(this);
        // The back button only closes this screen; the menu callback does nothing.
        mToolbar.setTitleText("排队");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

    }

    /**
     * One handler serves both buttons, which the binding wires with debounced listeners. The view
     * id picks the customer ticket screen or the merchant screen, and both receive shopId and
     * shopName.
     */
    @OnClick({R.id.ll_customer, R.id.ll_merchants})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_customer:
                intent = new Intent(BaseActivity.getCurrentActivity(), TakeNumModeActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("shopName", shopName);
                startActivity(intent);
                break;
            case R.id.ll_merchants:
                intent = new Intent(BaseActivity.getCurrentActivity(), MerchantModeActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("shopName", shopName);
                startActivity(intent);
                break;
        }
    }
}

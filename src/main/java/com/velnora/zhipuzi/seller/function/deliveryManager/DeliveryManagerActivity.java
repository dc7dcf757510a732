/*
 * Hub screen that links to three delivery-staff screens. initView inflates the layout, binds the
 * views and makes the toolbar's back button finish the activity; onClick then opens the delivery
 * list, the delivery group list or the all-delivery-location screen, depending on which row was
 * tapped. initData does nothing here, and the toolbar menu click is ignored.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class DeliveryManagerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.ll_delivery_group_list)
    LinearLayout mLlDeliveryGroupList;
    @BindView(R.id.ll_delivery_location)
    LinearLayout mLlDeliveryLocation;
    @BindView(R.id.ll_delivery_list)
    LinearLayout mLlDeliveryList;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_delivery_manager);
        // Binding must follow setContentView because the views are looked up in the layout it just
        // inflated; mToolbar is null until this line runs.
        ButterKnife.bind(this);
        mToolbar.setTitleText("配送员管理");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {

            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                DeliveryManagerActivity.this.finish();
            }
        });


    }
    /**
     * These three row ids are the ones wired to this method; a view with any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.ll_delivery_list,R.id.ll_delivery_group_list,R.id.ll_delivery_location})
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_delivery_list:
                intent = new Intent(this, DeliveryListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_delivery_group_list:
                intent = new Intent(this, DeliveryGroupListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_delivery_location:
                // Before the location screen opens, a flag is stored in shared preferences to
                // record that it was entered from here. apply writes it to disk asynchronously,
                // but the value can be read from the preferences at once.
                BaseApplication.getPrefs().edit().putBoolean("isDeliveryGroupClick", true).apply();
                intent = new Intent(this, AllDeliveryLocationActivity.class);
                startActivity(intent);
                break;
        }
    }
}

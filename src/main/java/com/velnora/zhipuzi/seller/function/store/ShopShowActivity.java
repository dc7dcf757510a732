/*
 * Shows a two-tab pager of shop activities, with one fragment for delivery orders and one for
 * in-store orders, and keeps the radio tabs and the ViewPager in step in both directions. initData
 * builds the fragment list and reads the "shopid" extra into a public field. initView binds the
 * views, labels the tabs and attaches the adapter. Checking a tab moves the pager, and changing
 * the page checks the radio button whose child index equals the current page.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺活动
 */

public class ShopShowActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rb_waimai)
    RadioButton mRbWaimai;
    @BindView(R.id.rb_diannei)
    RadioButton mRbDiannei;
    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;
    @BindView(R.id.vp_order)
    ViewPager mVpOrder;
    /**
     * Position 0 is the delivery fragment and position 1 the in-store fragment; the tab mapping
     * and the adapter indexes depend on this order.
     */
    private List<Fragment> fragments;
    private ShopShowActivity.ShopPagerAdapter pagerAdapter;
    public String shopId;

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        // The list was created on the line above, so this check always passes and both fragments
        // are added on every initData call.
        if (fragments.size() == 0) {
            fragments.add(new ShopWaiMaiFragment());
            fragments.add(new ShopDianNeiFragment());
        }
        // Without an intent, shopId stays null.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopid");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_two_tab_vp);
        ButterKnife.bind(this);
        mToolbar.setTitleText("店铺活动");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mRbWaimai.setText("外卖店铺活动");
        mRbDiannei.setText("店内订单店铺活动");
        // The tab is checked before the listener is attached, so this initial check does not fire
        // onCheckedChanged.
        mRbWaimai.setChecked(true);
        mRgTab.setOnCheckedChangeListener(this);
        pagerAdapter = new ShopPagerAdapter(getSupportFragmentManager());
        mVpOrder.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any earlier page listener instead of adding another
        // one.
        mVpOrder.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position;
        // Maps tab ids to pages; any other id falls back to page 0.
        if (checkedId == mRbWaimai.getId()) {
            position = 0;
        } else if (checkedId == mRbDiannei.getId()) {
            position = 1;
        } else {
            position = 0;
        }
        mVpOrder.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int i) {
        // Relies on the RadioGroup's child order matching the page order, so child 0 goes with
        // page 0 and child 1 with page 1. Checking the button fires onCheckedChanged, which sets
        // the same page again, so the round trip stops there.
        RadioButton radioButton = (RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem());
        radioButton.setChecked(true);
    }


    /**
     * Reads the activity's fragments list directly; the page count is the list size, which is 2
     * here.
     */
    class ShopPagerAdapter extends FragmentPagerAdapter {

        public ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}

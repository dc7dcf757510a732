/*
 * Shows two order-list pages in a ViewPager under a two-button radio tab bar. The first page holds
 * unprocessed points-exchange orders and the second holds processed ones. initData fills the
 * fragment list, and initView binds the views, labels the tabs and attaches an adapter that reads
 * that list whenever the pager asks for a page or the count. Checking a tab moves the pager to the
 * matching index, and selecting a page checks the radio button at that index, so the bar and the
 * pager stay in step.
 */
package com.velnora.zhipuzi.seller.function.integral;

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

public class IntegralActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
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
     * Page fragments in tab order: index 0 pairs with mRbWaimai and index 1 with mRbDiannei.
     */
    private List<Fragment> fragments;
    
    private OrderPagerAdapter pagerAdapter;
    
    @Override
    public void initData() {
        // Each call builds a new list, so the size check below always passes and the list ends up
        // with exactly two fragments.
        fragments = new ArrayList<>();
        if (fragments.size() == 0) {
            fragments.add(new OpenOrderFragment());
            fragments.add(new ConfirmOrderFragment());
        }
    }
    
    @Override
    public void initView() {
        setContentView(R.layout.activity_two_tab_vp);
        ButterKnife.bind(this);
        
        mToolbar.setTitleText("积分兑换订单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }
            
            @Override
            public void onMenuClick() {
            }
        });
        
        mRbWaimai.setText("未处理");
        mRbDiannei.setText("已处理");
        // This button is checked before the listener is attached in the next step, so this first
        // check does not move the pager.
        mRbWaimai.setChecked(true);
        
        mRgTab.setOnCheckedChangeListener(this);
        
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mVpOrder.setAdapter(pagerAdapter);
        mVpOrder.setOnPageChangeListener(this);
    }
    
    @Override
    public void onClick(View v) {
    
    }
    
    class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            // Reads the activity's list, which must already hold the fragments when the pager
            // first asks for page 0.
            return fragments.get(position);
        }
        
        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
    }
    
    /**
     * Checks the radio button at the pager's current index, which assumes the group's children are
     * the buttons in page order. That check fires onCheckedChanged, which asks for the same page
     * again.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem())).setChecked(true);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id that matches neither button leaves the pager on page 0.
        int currentPos = 0;
        if (checkedId == mRbWaimai.getId()) {
            currentPos = 0;
        } else if (checkedId == mRbDiannei.getId()) {
            currentPos = 1;
        }
        
        mVpOrder.setCurrentItem(currentPos);
        
    }
}

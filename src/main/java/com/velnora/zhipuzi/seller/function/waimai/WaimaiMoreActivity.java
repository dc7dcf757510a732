/*
 * Shows finished delivery orders in three swipeable pages, with a radio-button tab row and a
 * ViewPager kept in step the same way WaimaiActivity does it. Checking a tab moves the pager, and
 * selecting a page checks the tab at the same index. The toolbar's back action finishes the
 * activity.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class WaimaiMoreActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private List<Fragment> fragments = new ArrayList<>();
    private WaimaiMorePagerAdapter pagerAdapter;

    @BindView(R.id.rb_one)
    RadioButton rb_one;
    @BindView(R.id.rb_two)
    RadioButton rb_two;
    @BindView(R.id.rb_three)
    RadioButton rb_three;
    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;
    @BindView(R.id.vp_order)
    ViewPager mVpOrder;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @Override
    public void initData() {
        // The empty check stops the three pages from being added again if initData runs a second
        // time.
        if (fragments.size() == 0) {
            fragments.add(new TakeOutOrderListFragment2());
            fragments.add(new TakeOutOrderListFragment());
            fragments.add(new WaimaiOrderListFragment());
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_tab_three);
        ButterKnife.bind(this);

        mToolbar.setTitleText("已完成订单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        rb_one.setText("成功");
        rb_two.setText("失败");
        rb_three.setText("已取消");

        mRgTab.setOnCheckedChangeListener(this);
        pagerAdapter = new WaimaiMorePagerAdapter(getSupportFragmentManager());
        mVpOrder.setAdapter(pagerAdapter);
        mVpOrder.setOnPageChangeListener(this);
        // The button is checked after the listener and adapter are set, so onCheckedChanged runs
        // here and moves the pager to page 0.
        rb_one.setChecked(true);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A checked id that matches no button falls back to page 0.
        int index = 0;
        if (checkedId == (rb_one.getId())) {
            index = 0;
        } else if (checkedId == (rb_two.getId())) {
            index = 1;
        } else if (checkedId == (rb_three.getId())) {
            index = 2;
        }
        mVpOrder.setCurrentItem(index);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Assumes the three buttons are the group's first children, in page order. Re-checking a
        // button that is already checked fires no listener, so the tab and page listeners do not
        // loop.
        RadioButton rb = (RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem());
        rb.setChecked(true);
    }

    class WaimaiMorePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public WaimaiMorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // returns the fragment for the given page
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance for that position, so the pager's page order matches the
            // list order.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}

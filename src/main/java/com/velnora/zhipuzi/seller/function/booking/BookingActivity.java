/*
 * Shows four booking lists as pages of a ViewPager, with a RadioGroup of four tabs above it kept
 * in step in both directions. initData fills the fragment list that BookingPagerAdapter serves, so
 * it has to run before initView sets the adapter. Checking a tab moves the pager to the same
 * index, and selecting a page checks the radio child at that index.
 */
package com.velnora.zhipuzi.seller.function.booking;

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

public class BookingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.rb_three)
    RadioButton mRbThree;
    @BindView(R.id.rb_four)
    RadioButton mRbFour;
    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;
    @BindView(R.id.vp_order)
    ViewPager mVpOrder;

    private List<Fragment> fragments = new ArrayList<>();
    private BookingActivity.BookingPagerAdapter pagerAdapter;
    private int currentTab = 0;


    @Override
    public void initData() {
        // The size check keeps a repeated initData from adding a second set of four fragments. The
        // order here is the page order and must match the tab order.
        if (fragments.size() == 0) {
            fragments.add(new PendingBookingFragment());
            fragments.add(new AcceptedBookingFragment());
            fragments.add(new CancelledBookingFragment());
            fragments.add(new RejectedBookingFragment());
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_tab_four);

        ButterKnife.bind(this);

        toolbar.setTitleText("预订记录");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });


        mRbOne.setText("待处理");
        mRbTwo.setText("已接收");
        mRbThree.setText("已取消");
        mRbFour.setText("已拒绝");

        // This is checked before the listener is attached, so it does not move the pager; the
        // pager starts on page 0 anyway.
        mRbOne.setChecked(true);

        mRgTab.setOnCheckedChangeListener(this);

        // pager
        pagerAdapter = new BookingActivity.BookingPagerAdapter(getSupportFragmentManager());
        mVpOrder.setAdapter(pagerAdapter);
        mVpOrder.setOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches none of the four leaves currentTab as it was, and the pager is set to
        // that same index again.
        if (checkedId == mRbOne.getId()) {
            currentTab = 0;
        } else if (checkedId == mRbTwo.getId()) {
            currentTab = 1;
        } else if (checkedId == mRbThree.getId()) {
            currentTab = 2;
        } else if (checkedId == mRbFour.getId()) {
            currentTab = 3;
        }
        mVpOrder.setCurrentItem(currentTab);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Takes the radio group's child at the current page index, so the group's children must be
     * exactly the four buttons in page order. Checking a button that is already checked raises no
     * change event, which keeps the tab and page listeners from calling each other without end.
     */
    @Override
    public void onPageSelected(int i) {
        ((RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem())).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment the FragmentManager
     * does not already hold, so the instances in fragments are reused rather than rebuilt.
     */
    private class BookingPagerAdapter extends FragmentPagerAdapter {
        public BookingPagerAdapter(FragmentManager fm) {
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

/*
 * Shows the purchase order history as three swipeable pages labelled 待处理, 进行中 and 已完成, each served
 * by its own status fragment. initData builds the page list. createView binds the views, sets the
 * title and labels, and wires the toolbar back button to the host HistoryActivity. The RadioGroup
 * and ViewPager listeners keep the checked tab and the current page in step.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.vp_order)
    ViewPager mVpOrder;
    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;
    @BindView(R.id.rb_one)
    RadioButton rb_one;
    @BindView(R.id.rb_two)
    RadioButton rb_two;
    @BindView(R.id.rb_three)
    RadioButton rb_three;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    Unbinder unbinder;
    private View rootView;
    private List<Fragment> fragments;
    private PageAdapter adapter;

    @Override
    public void initData() {
        // Page indexes 0, 1 and 2 hold the status one, two and three fragments, matching rb_one,
        // rb_two and rb_three in onCheckedChanged.
        fragments = new ArrayList<>();
        if (fragments.size() == 0) {
            fragments.add(new PurchaseHistoryStatusOneFragment());
            fragments.add(new PurchaseHistoryStatusTwoFragment());
            fragments.add(new PurchaseHistoryStatusThreeFragment());
        }
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.activity_tab_three, null);
        unbinder = ButterKnife.bind(this, rootView);
        mToolbar.setTitleText("历史采购单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                ((HistoryActivity) getActivity()).exit();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The labels are set in code and replace any text the layout gives these buttons.
        rb_one.setText("待处理");
        rb_two.setText("进行中");
        rb_three.setText("已完成");
        mRgTab.setOnCheckedChangeListener(this);
        adapter = new PageAdapter(getChildFragmentManager());
        mVpOrder.setAdapter(adapter);
        mVpOrder.setOnPageChangeListener(this);
        // Set after the listeners are attached, so page 0 is chosen through onCheckedChanged.
        rb_one.setChecked(true);
        return rootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // An id that matches none of the three buttons falls back to page 0.
        int currentIndex = 0;
        if (checkId == rb_one.getId()) {
            currentIndex = 0;
        } else if (checkId == rb_two.getId()) {
            currentIndex = 1;
        } else if (checkId == rb_three.getId()) {
            currentIndex = 2;
        }

        mVpOrder.setCurrentItem(currentIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // clear the child FragmentManager through reflection
        try {
            // Nulls the private child manager field on the androidx Fragment after detach; a
            // missing field or denied access is rethrown as RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * The group's children must be in page order, since the current page index picks the child to
     * check.
     */
    @Override
    public void onPageSelected(int i) {
        ((RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem())).setChecked(true);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Returns the fixed fragment instances, so the page count is always three.
     */
    class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}

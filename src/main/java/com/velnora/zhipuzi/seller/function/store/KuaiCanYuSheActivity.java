/*
 * A two-tab screen. A RadioGroup and a ViewPager switch between a KOptionsFragment page and a
 * KInputFragment page. initData builds the fragment list and reads shopId from the launching
 * intent. initView inflates the layout, binds views and attaches the adapter, which serves pages
 * straight from that list, so the list must be filled before the pager asks for pages. The two
 * controls keep each other in step by index: checking a button moves the pager, and selecting a
 * page checks the matching button. shopId and the two FieldOne lists are public and also have
 * getters and setters.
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
import com.velnora.zhipuzi.seller.bean.FieldOne;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class KuaiCanYuSheActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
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
    private List<Fragment> fragments; //维护的fragment
    private TabPagerAdapter pagerAdapter; //滑动适配器
    public ArrayList<FieldOne> optionFields = new ArrayList<>();  //选项字段
    public ArrayList<FieldOne> fillFields = new ArrayList<>();  //填写字段
    /**
     * Stays null when the intent has no "shopId" extra.
     */
    public String shopId;

    @Override
    public void initData() {
        fragments = new ArrayList<Fragment>();
        if (fragments.size() == 0) {
            // List order sets the page index: 0 is options, 1 is input. This matches the button
            // order that onCheckedChanged and onPageSelected rely on.
            fragments.add(new KOptionsFragment());
            fragments.add(new KInputFragment());
        }
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopId");
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_two_tab_vp);
        // Must follow setContentView so the ids exist in the inflated layout.
        ButterKnife.bind(this);
        mToolbar.setTitleText("预设选项");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {finish();}

            @Override
            public void onMenuClick() {}
        });
        // 设置默认选中
        mRbWaimai.setText("选项字段");
        mRbDiannei.setText("填写字段");
        // The button is checked before the listener is registered, so no callback fires for this
        // initial state. The pager starts on page 0 anyway.
        mRbWaimai.setChecked(true);
        mRgTab.setOnCheckedChangeListener(this); // 注册监听
        // 设置ViewPager适配器

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mVpOrder.setAdapter(pagerAdapter);
        mVpOrder.setOnPageChangeListener(this); // 注册监听
    }


    /**
     * getItem and getCount read the activity's fragments list, so the page count is that list's
     * size (2 here).
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unrecognised checkedId falls back to page 0.
        int index = 0;
        if (checkedId == mRbWaimai.getId()) {
            index = 0;
        } else if (checkedId == mRbDiannei.getId()) {
            index = 1;
        }
        // This fires onPageSelected, which checks the same button again. A button that is already
        // checked raises no new change, so the round trip stops there.
        mVpOrder.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    /**
     * Requires child i of mRgTab to be a RadioButton for each page i. A different child at that
     * index makes the cast fail.
     */
    @Override
    public void onPageSelected(int arg0) {
        ((RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem())).setChecked(true);
    }


    public ArrayList<FieldOne> getFillFields() {
        return fillFields;
    }

    public ArrayList<FieldOne> getOptionFields() {
        return optionFields;
    }

    /**
     * Replaces the reference rather than copying, so anyone holding the old list no longer sees
     * this activity's field.
     */
    public void setFillFields(ArrayList<FieldOne> fillFields) {
        this.fillFields = fillFields;
    }

    public void setOptionFields(ArrayList<FieldOne> optionFields) {
        this.optionFields = optionFields;
    }
}

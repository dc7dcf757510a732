/*
 * Shows a two-tab screen whose tab buttons and ViewPager pages stay in step: page 0 holds a
 * ZOptionsFragment and page 1 holds a ZInputFragment. initData builds the fragment list and reads
 * the shopId extra from the launching intent. initView inflates the layout, binds the views,
 * labels the tabs and attaches a pager adapter that serves pages directly from that list. Checking
 * a tab moves the pager, and swiping to a page checks the matching tab. shopId and two FieldOne
 * lists are public, and the lists also have getters and setters.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

public class ZhengcanYuSheActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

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
     * The adapter reads this list whenever it needs a page, so it must be filled before the pager
     * asks for one.
     */
    private List<androidx.fragment.app.Fragment> fragments;
    public ArrayList<FieldOne> inputFields = new ArrayList<>();
    public ArrayList<FieldOne> optionFields = new ArrayList<>();
    public String shopId;

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        if (fragments.size() == 0) {
            fragments.add(new ZOptionsFragment());
            fragments.add(new ZInputFragment());
        }
        // If the intent has no "shopId" extra, shopId stays null.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopId");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_two_tab_vp);
        // Binding has to come after setContentView because the views are looked up in the inflated
        // layout, and the calls below use the bound fields.
        ButterKnife.bind(this);
        mToolbar.setTitleText("预设选项");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        mRbWaimai.setText("选项字段");
        mRbDiannei.setText("填写字段");
        // The first tab is checked before the listener is attached, so this initial check does not
        // reach onCheckedChanged.
        mRbWaimai.setChecked(true);
        mRgTab.setOnCheckedChangeListener(this);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());


        mVpOrder.setAdapter(pagerAdapter);
        mVpOrder.setOnPageChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int position = 0;
        // An id that matches neither button leaves position at 0, which shows the first page.
        if (i == mRbWaimai.getId()) { // 选项字段页
            position = 0;
        } else if (i == mRbDiannei.getId()) { // 填写字段页
            position = 1;
        }
        mVpOrder.setCurrentItem(position);

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Checks the tab at the pager's current index, so the tabs must be the RadioGroup's children
     * in page order. That check fires onCheckedChanged, which selects the same item again, so the
     * exchange stops there.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem())).setChecked(true);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    private ZhengcanYuSheActivity.OrderPagerAdapter pagerAdapter;

    /**
     * ViewPager的适配器
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment stored for the position; it
         * returns the instance built in initData.
         */
        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public ArrayList<FieldOne> getInputFields() {
        return inputFields;
    }

    public ArrayList<FieldOne> getOptionFields() {
        return optionFields;
    }

    /**
     * Replaces the list reference itself, so code still holding the previous list no longer sees
     * what the activity holds.
     */
    public void setInputFields(ArrayList<FieldOne> inputFields) {
        this.inputFields = inputFields;
    }

    public void setOptionFields(ArrayList<FieldOne> optionFields) {
        this.optionFields = optionFields;
    }
}

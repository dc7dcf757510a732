/*
 * Builds one tab per ViewPager page inside a horizontally scrolling row, and keeps the highlighted
 * tab in step with the pager in both directions. When the user swipes, the page listener updates
 * currentTab. A tap calls setCurrentTab, which moves the pager, and then notifies the listener.
 * updateTabStyles recolors every title and scrolls the selected tab into view. Tabs are built
 * once, when setViewPager runs, from the adapter the pager holds at that moment.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnora.zhipuzi.seller.R;

/**
 * 和 ViewPager 联动的横向标签栏：标签文字取 adapter 的 getPageTitle，每个标签右边可显示一个数字
 * （setTabNum，例如排队等待人数，0 时不显示）。点标签切换页面并回调 TabSelectListener，
 * 翻页时跟着高亮对应标签。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private TabSelectListener listener;
    /**
     * Index of the highlighted tab; the click handler, the page listener and updateTabStyles all
     * use it.
     */
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the width of the scroll view when the tabs are narrower than
        // it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabStyles();
            }
        });
        // Starts from the pager's current page, because the listener only hears later changes.
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // If the pager has no adapter, no tabs are made.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = dp(12);
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.HORIZONTAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);

            // Each tab holds its title at child 0 and its count at child 1. setTabNum and
            // updateTabStyles read the tab's children by those indexes.
            TextView title = new TextView(getContext());
            CharSequence pageTitle = adapter.getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.addView(title);

            TextView num = new TextView(getContext());
            num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            num.setTextColor(getResources().getColor(R.color.red));
            num.setPadding(dp(3), 0, 0, 0);
            num.setVisibility(GONE);
            tab.addView(num);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already highlighted reports a reselect and leaves
                    // the pager alone.
                    if (currentTab == position) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        // setCurrentItem also fires onPageSelected, which sets the same index and
                        // restyles the tabs again.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    /** 标签右边的数字，0 或负数时隐藏 */
    public void setTabNum(int position, int num) {
        // Positions out of range are ignored, including calls made before the tabs exist.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TextView numView = (TextView) ((LinearLayout) tabsContainer.getChildAt(position)).getChildAt(1);
        numView.setText(String.valueOf(num));
        numView.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((LinearLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(getResources().getColor(i == currentTab ? R.color.green : R.color.text_gray));
        }
        if (currentTab >= 0 && currentTab < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(currentTab);
            // Leaves 48 dp of room to the left of the tab, clamped at 0. Before the first layout
            // getLeft is 0, so this scrolls to the start.
            smoothScrollTo(Math.max(0, tab.getLeft() - dp(48)), 0);
        }
    }

    private int dp(float value) {
        // For example, dp(12) is 36 px at density 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

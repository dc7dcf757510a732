/*
 * Callbacks that carry the tapped tab's position, split by whether that tab was already selected.
 */
package com.velnora.zhipuzi.seller.widget;

/**
 * SlidingTabLayout 的标签点击回调：点了另一个标签 onTabSelect，点了当前标签 onTabReselect。
 */
public interface TabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

/*
 * Holds the ordered buttons of one row's swipe menu together with the adapter view type the row
 * was built for. The list fills in viewType before it hands the menu to the creator.
 */
package com.velnora.zhipuzi.seller.widget.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：若干 SwipeMenuItem，viewType 是这一行在适配器里的类型
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();
    private int viewType;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return menuItems.get(index);
    }

    /**
     * Alias of getMenuItem; an index out of range throws IndexOutOfBoundsException.
     */
    public SwipeMenuItem getItem(int index) {
        return getMenuItem(index);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, so items added through it also appear in the menu.
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

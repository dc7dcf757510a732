package com.velnora.zhipuzi.seller.widget.swipemenulistview;

/**
 * 为 SwipeMenuListView 的每一行创建侧滑菜单（按 menu.getViewType() 区分行的类型）
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

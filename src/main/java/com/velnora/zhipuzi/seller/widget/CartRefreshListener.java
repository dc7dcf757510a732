/*
 * Each default forwards to the next method, ending at an empty refreshGoodsList. Overriding one
 * method therefore receives calls made to any method earlier in the chain, but not calls made to
 * later ones.
 */
package com.velnora.zhipuzi.seller.widget;

/**
 * 购物车弹窗里数量变化（加、减、清空）后，通知页面刷新购物车和商品列表。
 * <p>
 * 各个页面对这个刷新的叫法不一样（onCartChanged、refreshCart、refresh、refreshCartState、
 * refreshGoodsList），所以这里全部给出默认实现并依次往下转：弹窗调用前面的名字，
 * 页面覆写其中任意一个即可收到通知。
 */
public interface CartRefreshListener {

    /**
     * 快餐购物车弹窗（CartDialog）调用
     */
    default void onCartChanged() {
        refreshCart();
    }

    /**
     * 正餐购物车弹窗（ShopCartDialog）调用
     */
    default void refreshCart() {
        refresh();
    }

    default void refresh() {
        refreshCartState();
    }

    default void refreshCartState() {
        refreshGoodsList();
    }

    default void refreshGoodsList() {
    }
}

/*
 * With change animations disabled, a changed item rebinds in place instead of cross-fading between
 * two holders.
 */
package com.velnora.zhipuzi.seller.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 购物车/商品列表用的动画：数量加减时 notifyItemChanged 不再做淡入淡出，避免整行闪烁，
 * 增删行的动画保持默认。
 */
public class CartItemAnimator extends DefaultItemAnimator {

    public CartItemAnimator() {
        super();
        setSupportsChangeAnimations(false);
    }
}

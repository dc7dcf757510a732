/*
 * Callbacks that a cart item list uses to report that one goods entry at a given position was
 * increased, decreased or changed.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.view.View;

import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;

/**
 * 购物车中条目动作监听器
 */
public interface CartActionListener {
    void  onItemIncrease(View view, int postion, ShoppingCartResponse.GoodsInfo goods);

    void  onItemDecrease(View view, int postion, ShoppingCartResponse.GoodsInfo goods);

    void  onItemChanged(ShoppingCartResponse.GoodsInfo groupGoodsItem,int postion);
}

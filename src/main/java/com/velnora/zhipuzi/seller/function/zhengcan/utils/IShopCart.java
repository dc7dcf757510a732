/*
 * Callbacks the adapter fires after a successful cart add or remove, or when an item needs its
 * selection dialog.
 */
package com.velnora.zhipuzi.seller.function.zhengcan.utils;

import android.view.View;

import com.velnora.zhipuzi.seller.bean.GoodsInfo;

public interface IShopCart {

    void add(View view, int pos, GoodsInfo goodsInfo);

    void remove(View view, int pos, GoodsInfo goodsInfo);

    void showNatureDialog(GoodsInfo goodsInfo, int position);

}

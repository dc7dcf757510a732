/*
 * Shows the cart contents in a dialog whose list is a CartDetailAdapter over the shared ShopCart,
 * with this dialog registered as the adapter's IShopCart listener. The add and remove callbacks
 * forward to the registered CartRefreshListener so the page outside can redraw. Removing the last
 * unit or pressing clear closes the dialog. Showing slides the root layout up from 1000 pixels
 * below over 300 ms.
 */
package com.velnora.zhipuzi.seller.function.zhengcan.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.widget.CartItemAnimator;
import com.velnora.zhipuzi.seller.widget.CartRefreshListener;
import com.velnora.zhipuzi.seller.widget.DividerDecoration;

public class ShopCartDialog extends Dialog implements View.OnClickListener, IShopCart {

    /**
     * The same cart instance the caller holds, so changes made through the list are visible to the
     * page without copying.
     */
    private ShopCart shopCart;
    /**
     * 购物车刷新接口
     */
    private CartRefreshListener updateCartInterface;

    private LinearLayout ll_root;

    public ShopCartDialog(Context context, ShopCart shopCart, int themeResId) {
        super(context, themeResId);
        this.shopCart = shopCart;
    }

    /**
     * 隐藏动画
     */
    private void animationHide(int time) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rl_rootAnimation = ObjectAnimator.ofFloat(ll_root, "translationY", 0, 1000).setDuration(time);

        set.playTogether(rl_rootAnimation);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The dialog is dismissed only when the slide-out finishes;
                // ShopCartDialog.super.dismiss goes straight to Dialog and bypasses this class's
                // dismiss override.
                ShopCartDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 弹出动画
     */
    private void animationShow(int time) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rl_rootAnimation = ObjectAnimator.ofFloat(ll_root, "translationY", 1000, 0).setDuration(time);

        set.playTogether(rl_rootAnimation);
        set.start();
    }


    @Override
    public void add(View view, int position, GoodsInfo goodsInfo) {
        //更新购物车主界面的展现
        if (updateCartInterface != null) {
            //购物车对外处理逻辑的接口，主要处理与页面的关联关系
            updateCartInterface.refreshCart();
        }
    }

    @Override
    public void showNatureDialog(GoodsInfo goodsInfo, int position) {

    }


    @Override
    public void remove(View view, int position, GoodsInfo goodsInfo) {
        if (updateCartInterface != null) {
            updateCartInterface.refreshCart();
        }
        //若减少之后为空，则关闭弹窗
        if (shopCart.getShoppingAccount() == 0) {
            // A unit count of 0 means the last unit was removed, so nothing is left to list.
            dismiss();

        }
    }

    /**
     * Empties the cart before refreshing, so the refresh callback already sees zero items, then
     * closes the dialog.
     */
    public void clearCart() {
        shopCart.clear();
        if (updateCartInterface != null) {
            //刷新购物车数量
            updateCartInterface.refreshCart();
        }
        dismiss();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_clear:
                clearCart();
                break;
        }
    }

    /**
     * 初始化view
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_cart_detail2);

        LinearLayout ll_clear = (LinearLayout) findViewById(R.id.ll_clear);
        RecyclerView rlvCart = (RecyclerView) findViewById(R.id.rcl_cart);
        // ll_root must be set here because both animations move it.
        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        rlvCart.setItemAnimator(new CartItemAnimator());
        rlvCart.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration divider = new DividerDecoration();
        divider.setDividerColor(Color.parseColor("#EBEBEB"));
        rlvCart.addItemDecoration(divider);
        // The adapter works on the live cart and reports back through this dialog's add and
        // remove.
        CartDetailAdapter cartDetailAdapter2 = new CartDetailAdapter(getContext(), shopCart);
        cartDetailAdapter2.setShopCartListener(this);
        rlvCart.setAdapter(cartDetailAdapter2);
        ll_clear.setOnClickListener(this);


    }

    public void setIShopCartDialog(CartRefreshListener updateCartInterface) {
        this.updateCartInterface = updateCartInterface;
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show runs onCreate on first display, so super.show must come first for ll_root to
        // exist before the slide-in starts.
        animationShow(300);
    }
}

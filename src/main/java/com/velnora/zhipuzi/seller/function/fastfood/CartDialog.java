/*
 * Shows the cart contents in a dialog that slides up from below. The dialog lists the shared
 * ShoppingCart through CartDetailAdapter and offers a clear-all button. The adapter reports item
 * changes back through CartActionListener. Each change is forwarded to an optional
 * CartRefreshListener so the host can refresh its own totals. Clearing the cart always closes the
 * dialog, and so does an increase that leaves the cart with a total count of zero.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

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
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.widget.CartItemAnimator;
import com.velnora.zhipuzi.seller.widget.CartRefreshListener;
import com.velnora.zhipuzi.seller.widget.DividerDecoration;

public class CartDialog extends Dialog implements View.OnClickListener, CartActionListener {

    private CartRefreshListener listener;
    /**
     * The same cart object the caller holds, so changes made through this dialog are visible to
     * the caller.
     */
    private ShoppingCart cart;
    private LinearLayout rootLayout;

    /**
     * defaultFlag is passed to Dialog as its theme resource id.
     */
    public CartDialog(Context context, ShoppingCart data, int defaultFlag) {
        super(context, defaultFlag);
        this.cart = data;
    }

    /**
     * 启动显示动画
     */
    private void startShowAnimation(int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        // rootLayout is assigned in onCreate, which Dialog runs during the first show, so it
        // exists before this animation starts; the layout slides from 1000 px below up to its own
        // place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootLayout, "translationY", 1000f, 0f).setDuration(duration);
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    /**
     * The host is told before the zero-count check, so it refreshes even when the dialog then
     * closes.
     */
    @Override
    public void onItemIncrease(View view, int postion, ShoppingCartResponse.GoodsInfo goods) {
        if (listener != null) {
            listener.onCartChanged();
        }
        if (cart.getTotalCount() == 0) {
            dismiss();
        }
    }

    @Override
    public void onItemDecrease(View view, int postion, ShoppingCartResponse.GoodsInfo goods) {
        if (listener != null) {
            listener.onCartChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clear:
                clearCart(); // 清空购物车
                break;


            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_cart_detail2);
        LinearLayout ll_clear = (LinearLayout) findViewById(R.id.ll_clear);
        RecyclerView rcl = (RecyclerView) findViewById(R.id.rcl_cart);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        rcl.setItemAnimator(new CartItemAnimator());
        rcl.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration divider = new DividerDecoration();
        divider.setDividerColor(Color.parseColor("#EBEBEB"));
        rcl.addItemDecoration(divider);
        // The adapter gets this dialog as its action listener, which routes item changes to the
        // callbacks above.
        CartDetailAdapter adapter = new CartDetailAdapter(getContext(), cart);
        adapter.setActionListener(this);
        rcl.setAdapter(adapter);
        ll_clear.setOnClickListener(this);

    }

    /**
     * 显示
     */
    @Override
    public void show() {
        super.show();
        startShowAnimation(300);
    }

    @Override
    public void onItemChanged(ShoppingCartResponse.GoodsInfo groupGoodsItem, int postion) {

    }

    /**
     * 清空购物车
     */
    public void clearCart() {
        // The cart is emptied before the host is notified, so the listener reads the cleared
        // totals.
        cart.clear();
        if (listener != null) {
            listener.onCartChanged();
        }
        dismiss();
    }

    public void setListener(CartRefreshListener listener) {
        this.listener = listener;
    }
}

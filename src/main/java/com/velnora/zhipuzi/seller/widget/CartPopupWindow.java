/*
 * Builds a full-window PopupWindow whose root is a translucent mask holding a bottom-aligned
 * container for caller content. setContentLayout, also reached through setPopupView and showAt,
 * swaps the content but does not show the window. showPopup then shows it at the bottom of the
 * activity's decor view, and tapping the mask dismisses it.
 */
package com.velnora.zhipuzi.seller.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 点单页选规格的弹窗：铺满整个窗口的半透明遮罩，规格内容贴在底部。
 * <p>
 * 小球动画从弹窗里飞向购物车时加到根布局上（rootLayout / popupLayout / animLayout /
 * bubbleContainer 都是根布局），根布局从窗口左上角开始，所以可以直接用窗口坐标。
 * contentView / popupView / contentLayout 是装规格内容的那一层。点遮罩关闭弹窗。
 */
public class CartPopupWindow extends PopupWindow {

    private final Context context;

    /** 弹窗根布局（遮罩），小球动画加在这里 */
    public final FrameLayout rootLayout;
    /**
     * Aliases of rootLayout for callers that use other names; all three point to the same
     * FrameLayout.
     */
    public final FrameLayout popupLayout;
    public final FrameLayout animLayout;
    public final FrameLayout bubbleContainer;

    /** 装规格内容的布局，贴在底部 */
    public final FrameLayout contentView;
    /**
     * Aliases of contentView, the same FrameLayout under other names.
     */
    public final FrameLayout popupView;
    public final FrameLayout contentLayout;

    public CartPopupWindow(Context context) {
        super(context);
        this.context = context;

        rootLayout = new FrameLayout(context);
        rootLayout.setBackgroundColor(0x80000000);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        contentView = new FrameLayout(context);
        // 内容区自己吃掉点击，免得点到内容也关闭弹窗
        contentView.setClickable(true);
        rootLayout.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        popupLayout = rootLayout;
        animLayout = rootLayout;
        bubbleContainer = rootLayout;
        popupView = contentView;
        contentLayout = contentView;

        setContentView(rootLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent window background leaves the mask color on rootLayout as the only tint.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 设置弹窗里显示的规格内容
     */
    public void setContentLayout(View view) {
        contentView.removeAllViews();
        // A view can have only one parent, so it is detached from any previous parent before being
        // added here; otherwise addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPopupView(View view) {
        setContentLayout(view);
    }

    /**
     * Only replaces the content; the window is not shown until showPopup or show is called.
     */
    public void showAt(View view) {
        setContentLayout(view);
    }

    /**
     * 在当前页面底部弹出
     */
    public void showPopup() {
        // Showing needs an Activity window as the anchor; with any other context this returns
        // without showing anything.
        if (!(context instanceof Activity)) {
            return;
        }
        View anchor = ((Activity) context).getWindow().getDecorView();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void show() {
        showPopup();
    }

    public void dismissPopup() {
        // Calling it while the window is already dismissed does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public void hidePopup() {
        dismissPopup();
    }
}

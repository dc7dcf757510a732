package com.velnora.zhipuzi.seller.widget;

/**
 * 加入购物车的小球动画结束的回调
 */
public interface AnimationEndListener {

    /**
     * 小球落到购物车后调用（一般让购物车图标做个缩放动画）
     */
    void onAnimationFinished();
}

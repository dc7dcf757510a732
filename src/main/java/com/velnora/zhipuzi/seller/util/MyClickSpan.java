/*
 * A ClickableSpan that draws its text in a fixed colour without an underline and forwards clicks
 * to a View.OnClickListener; with a null listener, clicks do nothing.
 */
package com.velnora.zhipuzi.seller.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字：指定颜色、无下划线，点击交给 listener
 */
public class MyClickSpan extends ClickableSpan {

    private int color;
    private View.OnClickListener listener;

    public MyClickSpan(int color, View.OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link colour and underline that ClickableSpan applies.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}

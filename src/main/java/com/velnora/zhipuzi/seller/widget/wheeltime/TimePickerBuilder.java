/*
 * Reads the screen height in pixels from the context's display metrics on every call; build
 * returns getTextSize, which returns getHeight, so all three yield the same number, for example
 * 1920 on a screen 1920 pixels tall.
 */
package com.velnora.zhipuzi.seller.widget.wheeltime;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 时间选择滚轮的屏幕参数：按屏幕高度给 DateWheel / DateTimeWheel 算滚轮字号
 * （它们拿到后再按 textSize/120*3、textSize/120*4 折算给每个 WheelView）。
 */
public class TimePickerBuilder {

    private final Context context;

    public TimePickerBuilder(Context context) {
        this.context = context;
    }

    /**
     * 屏幕高度（px）
     */
    public int getHeight() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 传给滚轮的字号基数，即屏幕高度（px）
     */
    public int getTextSize() {
        return getHeight();
    }

    public int build() {
        return getTextSize();
    }
}

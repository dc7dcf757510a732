/*
 * Plain settings for one swipe-menu button, read once when the list builds the row. Changing them
 * afterwards does not affect buttons already built.
 */
package com.velnora.zhipuzi.seller.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 侧滑菜单里的一个按钮：背景、图标、标题、宽度（px）
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    private Drawable icon;
    private Drawable background;
    /**
     * Left at 0, the title is drawn fully transparent.
     */
    private int titleColor;
    /**
     * A value of 0 or less keeps the TextView's default text size.
     */
    private int titleSize;
    /**
     * Used directly as the button's layout width in px; left at 0, the button gets no width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        // The resource is resolved right away with the item's context.
        this.icon = ContextCompat.getDrawable(context, resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = ContextCompat.getDrawable(context, resId);
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * 标题字号，单位 sp
     */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * 按钮宽度，单位 px
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

/*
 * Clips the image to a circle centered in the view, with the shorter side as its diameter. For
 * example, a 100 by 60 view gets a circle at (50, 30) with radius 30.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（店铺头像）：把图片裁成以 View 中心为圆心、短边为直径的圆。
 */
public class MyircleImageView extends ImageView {

    /**
     * Reused on every draw and reset each time, so drawing does not allocate a new path.
     */
    private final Path clipPath = new Path();

    public MyircleImageView(Context context) {
        super(context);
    }

    public MyircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // save and restore limit the clip to the image content that super.onDraw draws.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

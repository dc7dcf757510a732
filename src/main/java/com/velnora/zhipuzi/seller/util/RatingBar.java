/*
 * A read-only five-star view. setStar clamps the score and halfStar picks the rounding step; both
 * only store a value and invalidate, and onDraw derives the shown score on each draw. Each star is
 * built into one reused Path, drawn grey, then drawn again in the fill colour, clipped to the
 * filled fraction.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 只读的五星评分条：setStar 设置分数，halfStar(false) 时分数四舍五入到整星，true 时可显示半星。
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    /**
     * Star edge and gap in pixels, set from 16dp and 4dp in the constructor.
     */
    private float starSize;
    private float starPadding;
    private float star;
    /**
     * Defaults to half-star display.
     */
    private boolean halfStar = true;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        starPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        fillPaint.setColor(Color.parseColor("#FFB400"));
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    /**
     * 是否允许半星
     */
    public void halfStar(boolean halfStar) {
        this.halfStar = halfStar;
        invalidate();
    }

    /**
     * 设置分数（0~5）
     */
    public void setStar(float star) {
        // Out-of-range scores are clamped, so -1 shows no stars and 7 shows five.
        if (star < 0) {
            star = 0;
        }
        if (star > STAR_COUNT) {
            star = STAR_COUNT;
        }
        this.star = star;
        invalidate();
    }

    private float shownStar() {
        if (halfStar) {
            // Rounds to the nearest half: 3.3 doubles to 6.6, rounds to 7 and shows as 3.5, while
            // 3.2 shows as 3.0.
            return (float) (Math.round(star * 2) / 2.0);
        }
        // Math.round rounds halves up, so 3.5 shows four whole stars.
        return Math.round(star);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps plus padding, which at 16dp and 4dp is 96dp wide and 16dp tall
        // before padding.
        int w = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps this size unless the parent's spec forces or caps it.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float shown = shownStar();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // The fill fraction of star i is the shown score minus i, clamped to 0..1: a score of
            // 3.5 fills stars 0–2 fully, star 3 halfway and star 4 not at all.
            float part = Math.min(1f, Math.max(0f, shown - i));
            if (part > 0) {
                // save and restore keep each clip from affecting the next star.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * part, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /**
     * 以 (left, top) 为左上角、边长 starSize 的正方形内画五角星
     */
    private void buildStar(float left, float top) {
        starPath.reset();
        float cx = left + starSize / 2;
        float cy = top + starSize / 2;
        float outer = starSize / 2;
        float inner = outer * 0.4f;
        // Ten vertices 36° apart alternate between the outer and inner radius, with the inner
        // radius at 0.4 of the outer; starting at -90° puts the first point straight up, because y
        // grows downward.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}

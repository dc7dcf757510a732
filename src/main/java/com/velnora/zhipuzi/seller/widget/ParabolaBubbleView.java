/*
 * Draws a small filled circle and moves it along a quadratic Bezier curve from a start point to an
 * end point, using translation, over 500 ms with an accelerating interpolator. When the view has a
 * parent, playBubbleAnimation moves it into the parent's overlay. It then lays the view out at the
 * origin and updates the translation on each frame. When the animation ends, the view is removed
 * and the end listener is called. Set the start and end points before playing.
 */
package com.velnora.zhipuzi.seller.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.animation.AccelerateInterpolator;

/**
 * 加入购物车时的小球：从起点沿抛物线飞到终点（购物车），结束后自己移除并回调。
 * <p>
 * 起点、终点都是在父布局里的坐标。调用方先 addView 到父布局，再 playBubbleAnimation；
 * 播放时小球挪到父布局的 overlay 上画，不参与父布局的排版。
 */
public class ParabolaBubbleView extends View {

    private static final long DURATION = 500;

    /**
     * The Point objects are stored as passed, and they are read only once, when the animation
     * starts.
     */
    private Point startPosition = new Point();
    private Point endPosition = new Point();
    private AnimationEndListener animatorListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;

    public ParabolaBubbleView(Context context) {
        this(context, null);
    }

    public ParabolaBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp rounded down after adding 0.5; density 2 gives 16.5, which becomes 16 px.
        radius = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        paint.setColor(0xFFFF5D5D);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setStartPosition(Point startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    public void setAnimatorListener(AnimationEndListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(radius * 2, radius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(radius, radius, radius, paint);
    }

    /**
     * 开始播放抛物线动画
     */
    public void playBubbleAnimation() {
        final ViewGroup parent = (ViewGroup) getParent();
        final ViewGroupOverlay overlay = parent != null ? parent.getOverlay() : null;
        if (overlay != null) {
            // Adding the view to the overlay takes it out of the parent's children. It then draws
            // above its siblings and no longer takes part in the parent's layout.
            overlay.add(this);
        }
        // Nothing lays out overlay views, so the bounds are set here. The position comes only from
        // translation.
        layout(0, 0, radius * 2, radius * 2);

        final float sx = startPosition.x;
        final float sy = startPosition.y;
        final float ex = endPosition.x;
        final float ey = endPosition.y;
        // 控制点在两点中间、比较高的那个点再往上一段，形成抛物线
        final float cx = (sx + ex) / 2;
        // y grows downward, so subtracting lifts the control point ten radii above the higher end
        // point. Example: radius 16 and sy = ey = 1000 give cy = 840. At t = 0.5 the curve's y is
        // 0.25*1000 + 0.5*840 + 0.25*1000 = 920.
        final float cy = Math.min(sy, ey) - radius * 10;
        moveTo(sx, sy);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // 二阶贝塞尔曲线
                float x = u * u * sx + 2 * t * u * cx + t * t * ex;
                float y = u * u * sy + 2 * t * u * cy + t * t * ey;
                moveTo(x, y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (overlay != null) {
                    overlay.remove(ParabolaBubbleView.this);
                } else if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ParabolaBubbleView.this);
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationFinished();
                }
            }
        });
        animator.start();
    }

    private void moveTo(float x, float y) {
        // Offsets by the radius so that the center of the circle sits on the given point.
        setTranslationX(x - radius);
        setTranslationY(y - radius);
        invalidate();
    }
}

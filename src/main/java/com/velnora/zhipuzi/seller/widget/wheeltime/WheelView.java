/*
 * Draws a vertical number wheel over a NumericWheelAdapter and turns finger drags into a change of
 * current row. A drag adds to scrollOffset; applyOffset moves the current row whenever the offset
 * passes half a row and keeps the remainder, and on release settle animates that remainder back to
 * zero. onDraw paints the rows around currentItem, shifted by the offset. Every change of row,
 * whether from code or from touch, goes through setCurrentItem, which clamps or wraps the index
 * and tells the listeners.
 */
package com.velnora.zhipuzi.seller.widget.wheeltime;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮：上下拖动选择，松手后停到最近的一项，中间一项是当前项（后面带上 label）。
 * <p>
 * scrollSpeed 由 DateWheel / DateTimeWheel 按屏幕高度折算（textSize/120*3 等），
 * 这里用作每一项的字号（px），同时决定行高，即拖动一项要滑过的距离；为 0 时用默认字号。
 */
public class WheelView extends View {

    /** 显示的行数 */
    private static final int VISIBLE_ITEMS = 5;

    public int scrollSpeed;

    private NumericWheelAdapter adapter;
    private boolean cyclic;
    private String label;
    /**
     * Index into the adapter's rows, not the number shown: with a 1-to-12 adapter, index 0 shows
     * 1.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    /** 拖动中的偏移（px），正数表示往下拉 */
    private float scrollOffset;
    /**
     * Finger Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastY;
    /**
     * Kept so that a new touch can stop a settle that is still running.
     */
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemPaint.setColor(0xFF999999);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(0xFF222222);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // 比如 31 日换成 30 天的月份，当前项落到最后一天
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The only place currentItem changes; an empty adapter makes it a no-op, and listeners hear of
     * a change only when the index really differs.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                // Wraps in both directions: with 12 rows, -1 becomes ((-1 % 12) + 12) % 12 = 11,
                // and 12 becomes 0.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates a copy, so a listener may add listeners during its callback without
            // breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getTextSizePx() {
        if (scrollSpeed > 0) {
            return scrollSpeed;
        }
        // Falls back to 18 sp in pixels when no size was set.
        return 18 * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Row height is twice the text size: 30 px text gives 60 px rows and, with five rows, a view
     * 300 px tall before padding.
     */
    private int getItemHeight() {
        return (int) (getTextSizePx() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(getTextSizePx());
        // Width is measured on the last row's text plus the label, with twice the text size added
        // as margin.
        String sample = String.valueOf(adapter == null ? "0000" : adapter.getItem(Math.max(0, getItemsCount() - 1)));
        int width = (int) (itemPaint.measureText(sample + (label == null ? "" : label)) + getTextSizePx() * 2)
                + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float textSize = getTextSizePx();
        itemPaint.setTextSize(textSize);
        currentPaint.setTextSize(textSize);
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // 中间选中区的上下两条线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        // half is 3, so seven rows are drawn, one beyond the five visible rows at each side, and a
        // row sliding in during a drag is already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            float y = centerY + i * itemHeight + scrollOffset;
            // Shifts by half of descent plus ascent so that the text's vertical centre lands on y.
            float baseline = y - (itemPaint.descent() + itemPaint.ascent()) / 2;
            // The centre row keeps the dark paint and the label only until it has been dragged
            // half a row away.
            if (i == 0 && Math.abs(scrollOffset) < itemHeight / 2f) {
                canvas.drawText(label == null ? text : text + label, centerX, baseline, currentPaint);
            } else {
                canvas.drawText(text, centerX, baseline, itemPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel returns false here, so it takes no touches.
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                applyOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /**
     * 偏移超过一行时换当前项（往下拉是前一项）
     */
    private void applyOffset() {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        // Dragging down past half a row steps to the previous row and keeps the rest: with 60 px
        // rows, an offset of 70 becomes 10 and the index drops by one.
        while (scrollOffset > itemHeight / 2f) {
            if (!cyclic && currentItem == 0) {
                // At the first row of a non-cyclic wheel the offset stops at half a row, so the
                // wheel cannot be pulled any further; the loop below does the same at the last
                // row.
                scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
                break;
            }
            scrollOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (scrollOffset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
                break;
            }
            scrollOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
    }

    /**
     * 松手后回到当前项的正中
     */
    private void settle() {
        // Animates from the leftover offset back to 0 in 150 ms; the current row was already
        // chosen during the drag, so only the drawing moves.
        settleAnimator = ValueAnimator.ofFloat(scrollOffset, 0f);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
    }
}

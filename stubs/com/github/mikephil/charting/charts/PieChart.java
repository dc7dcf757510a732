// Stand-in for MPAndroidChart 3.1.0 PieChart (com.github.mikephil.charting.charts.PieChart), which
// no registry serves. A plain View usable from XML layouts that keeps the data and settings it is
// given and draws them: one slice per entry sized by its value in the data set's colours, the hole
// and its translucent ring, the centre text, the value texts and entry labels, and the description.
// Dragging rotates the pie when rotation is enabled.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.text.DecimalFormat;

/**
 * Draws a pie much as MPAndroidChart does, but never draws the legend or highlighted slices, never
 * selects a slice on tap, and stops turning as soon as a drag ends.
 */
public class PieChart extends View {
    private ChartData<? extends IPieDataSet> mData;
    private boolean usePercentValues = false;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSizeDp = 12f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSizeDp = 13f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private final Legend legend = new Legend();
    private Highlight[] highlighted;
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();
    private float touchStartAngle;
    private float rotationAtTouch;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    // ---- data ----

    public void setData(ChartData<? extends IPieDataSet> data) {
        this.mData = data;
        this.highlighted = null;
    }

    public PieData getData() {
        return mData instanceof PieData ? (PieData) mData : null;
    }

    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        IPieDataSet set = dataSet();
        return set == null || set.getEntryCount() == 0;
    }

    private IPieDataSet dataSet() {
        if (mData == null || mData.getDataSets().isEmpty()) return null;
        return mData.getDataSets().get(0);
    }

    // ---- settings ----

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** Extra space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        this.offsetLeft = left;
        this.offsetTop = top;
        this.offsetRight = right;
        this.offsetBottom = bottom;
    }

    /**
     * Clamped as in MPAndroidChart, but nothing in this stub reads the coefficient, because there
     * is no fling after a drag.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        if (coef < 0f) coef = 0f;
        if (coef >= 1f) coef = 0.999f;
        this.dragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** Radius of the translucent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        this.centerTextSizeDp = sizeDp;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /** Entry label size in dp. */
    public void setEntryLabelTextSize(float sizeDp) {
        this.entryLabelTextSizeDp = sizeDp;
    }

    /** Angle in degrees where the first slice starts, 0 being three o'clock, clockwise. */
    public void setRotationAngle(float angle) {
        // A negative angle stays negative here (-30 gives -30), while MPAndroidChart normalises it
        // into [0, 360) and would store 330; getRotationAngle then returns the negative value.
        this.rotationAngle = angle % 360f;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Stored only: nothing in this stub reads the flag, and a tap never selects a slice.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setDescription(Description desc) {
        this.description = desc;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /**
     * This stub keeps the Legend but onDraw never draws it, while MPAndroidChart draws an enabled
     * legend next to the pie and leaves room for it.
     */
    public Legend getLegend() {
        return legend;
    }

    /** null clears all highlights. */
    public void highlightValues(Highlight[] highs) {
        // onDraw never reads the stored highlights, so unlike MPAndroidChart no highlighted slice
        // is pulled out by the data set's selection shift.
        this.highlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    // ---- animation ----

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        animateY(durationMillis, option == null ? Easing.Linear : option.function());
    }

    /** Slices grow from nothing to their full angle over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phaseY = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    // ---- drawing ----

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IPieDataSet set = dataSet();
        if (set == null || set.getEntryCount() == 0) {
            if (noDataText != null && noDataText.length() > 0) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(dp(12f));
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float left = getPaddingLeft() + dp(offsetLeft);
        float top = getPaddingTop() + dp(offsetTop);
        float right = getWidth() - getPaddingRight() - dp(offsetRight);
        float bottom = getHeight() - getPaddingBottom() - dp(offsetBottom);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = Math.min(right - left, bottom - top) / 2f - dp(set.getSelectionShift() / 3f);
        if (radius <= 0) return;
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        int count = set.getEntryCount();
        float[] sweeps = new float[count];
        for (int i = 0; i < count; i++) {
            float v = Math.abs(set.getEntryForIndex(i).getY());
            sweeps[i] = total == 0f ? 0f : v / total * 360f * phaseY;
        }

        int layer = canvas.saveLayer(null, null);
        slicePaint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        float gap = set.getSliceSpace() > 0f ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        for (int i = 0; i < count; i++) {
            if (sweeps[i] > 0f) {
                slicePaint.setColor(set.getColor(i));
                float g = sweeps[i] > gap ? gap : 0f;
                canvas.drawArc(circleBox, angle + g / 2f, sweeps[i] - g, true, slicePaint);
            }
            angle += sweeps[i];
        }
        float holeR = radius * holeRadius / 100f;
        if (drawHole) {
            float ringR = radius * transparentCircleRadius / 100f;
            if (ringR > holeR) {
                slicePaint.setColor(transparentCircleColor);
                slicePaint.setAlpha(Math.max(0, Math.min(255, transparentCircleAlpha)));
                canvas.drawCircle(cx, cy, ringR, slicePaint);
            }
            canvas.drawCircle(cx, cy, holeR, clearPaint);
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, slicePaint);
        }
        canvas.restoreToCount(layer);

        // values and entry labels, at the middle of each slice
        float textR = drawHole ? (radius + holeR) / 2f : radius * 0.7f;
        ValueFormatter formatter = set.getValueFormatter();
        DecimalFormat plain = new DecimalFormat("###,###,##0.0");
        angle = rotationAngle;
        for (int i = 0; i < count; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(angle + sweeps[i] / 2f);
            angle += sweeps[i];
            if (sweeps[i] <= 0f) continue;
            float x = cx + (float) (textR * Math.cos(mid));
            float y = cy + (float) (textR * Math.sin(mid));
            boolean hasLabel = drawEntryLabels && e.getLabel() != null && e.getLabel().length() > 0;
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? (total == 0f ? 0f : Math.abs(e.getY()) / total * 100f) : e.getY();
                String text = formatter != null ? formatter.getPieLabel(value, e) : plain.format(value);
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(text, x, hasLabel ? y : y + textPaint.getTextSize() / 3f, textPaint);
                y += textPaint.getTextSize();
            }
            if (hasLabel) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSizeDp));
                canvas.drawText(e.getLabel(), x, y, textPaint);
            }
        }

        // centre text, wrapped inside the hole
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(centerTextSizeDp));
            int width = (int) Math.max(1f, (drawHole ? holeR : radius) * 2f * 0.9f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            canvas.save();
            canvas.translate(cx, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }

        if (description != null && description.isEnabled() && description.getText() != null
                && description.getText().length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(8f));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5f),
                    getHeight() - getPaddingBottom() - dp(5f), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    // ---- touch: drag to rotate ----

    private float angleOf(float x, float y) {
        // Measured from the view's centre, ignoring padding and extra offsets, whereas
        // MPAndroidChart measures from the pie's own centre; with uneven offsets a drag here turns
        // about a different point.
        double a = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) a;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled || isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartAngle = angleOf(event.getX(), event.getY());
                rotationAtTouch = rotationAngle;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setRotationAngle(rotationAtTouch + angleOf(event.getX(), event.getY()) - touchStartAngle);
                invalidate();
                return true;
            // Lifting the finger only ends the drag; MPAndroidChart would keep the pie turning,
            // slowed by the friction coefficient, and would highlight a tapped slice.
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

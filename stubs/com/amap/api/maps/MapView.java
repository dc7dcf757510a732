// Stand-in for the AMap (高德) map SDK's MapView (com.amap.api.maps.MapView), which no registry
// serves. A view usable from XML layouts whose AMap holds the camera and markers; it draws a plain
// grid for the ground (no map tiles), the markers with their pictures, the shown info window and the
// my-location dot. Dragging pans the camera; tapping a marker or its info window calls the listeners.
// The map counts as loaded once onCreate has been called.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * In this stub only a one-finger drag and a tap are handled, with no pinch, double-tap or rotate
 * gesture, so the zoom changes only through AMap.moveCamera, unlike AMap's MapView, whose gestures
 * also zoom and rotate the map.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LAT = "amap.mapview.lat", KEY_LNG = "amap.mapview.lng", KEY_ZOOM = "amap.mapview.zoom";
    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private Marker infoMarker;
    private final RectF infoRect = new RectF();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        AMap m = getMap();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            m.restore(new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM));
        }
        m.onLoaded();
    }

    public void onResume() {
        invalidate();
    }

    /**
     * The body is empty in this stub, unlike AMap's MapView, which pauses map rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null || map == null) return;
        outState.putDouble(KEY_LAT, map.target().latitude);
        outState.putDouble(KEY_LNG, map.target().longitude);
        outState.putFloat(KEY_ZOOM, map.zoom());
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AMap m = getMap();
        canvas.drawColor(Color.rgb(245, 243, 239));
        // ground grid, moving with the camera
        float[] origin = m.toScreen(new LatLng(0, 0));
        float step = dp(64);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.rgb(222, 218, 210));
        float startX = ((origin[0] % step) + step) % step, startY = ((origin[1] % step) + step) % step;
        for (float x = startX; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (float y = startY; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, paint);

        Location my = m.getMyLocation();
        if (my != null) {
            float[] p = m.toScreen(new LatLng(my.getLatitude(), my.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], dp(8), paint);
            paint.setColor(Color.rgb(30, 136, 229));
            canvas.drawCircle(p[0], p[1], dp(6), paint);
        }

        infoMarker = null;
        for (Marker marker : m.markers()) {
            float[] p = markerPixel(marker);
            if (p == null) continue;
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(229, 57, 53));
                canvas.drawCircle(p[0], p[1] - dp(12), dp(8), paint);
                canvas.drawLine(p[0], p[1] - dp(12), p[0], p[1], paint);
            }
            if (marker.isInfoWindowShown()) infoMarker = marker;
        }
        if (infoMarker != null) drawInfoWindow(canvas, infoMarker);
    }

    private float[] markerPixel(Marker marker) {
        int[] fixed = marker.getFixedPixel();
        if (fixed != null) return new float[]{fixed[0], fixed[1]};
        LatLng pos = marker.getPosition();
        return pos == null ? null : getMap().toScreen(pos);
    }

    private int iconHeight(Marker marker) {
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        return icon != null ? icon.getHeight() : (int) dp(20);
    }

    private void drawInfoWindow(Canvas canvas, Marker marker) {
        float[] p = markerPixel(marker);
        if (p == null) return;
        AMap.InfoWindowAdapter adapter = getMap().infoWindowAdapter();
        View window = adapter != null ? adapter.getInfoWindow(marker) : null;
        boolean framed = false;
        if (window == null && adapter != null) {
            window = adapter.getInfoContents(marker);
            framed = true;
        }
        float bottom = p[1] - iconHeight(marker);
        if (window != null) {
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            window.measure(spec, spec);
            int w = window.getMeasuredWidth(), h = window.getMeasuredHeight();
            window.layout(0, 0, w, h);
            float pad = framed ? dp(8) : 0f;
            infoRect.set(p[0] - w / 2f - pad, bottom - h - 2 * pad, p[0] + w / 2f + pad, bottom);
            if (framed) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawRect(infoRect, paint);
            }
            canvas.save();
            canvas.translate(infoRect.left + pad, infoRect.top + pad);
            window.draw(canvas);
            canvas.restore();
            return;
        }
        String title = marker.getTitle(), snippet = marker.getSnippet();
        if ((title == null || title.isEmpty()) && (snippet == null || snippet.isEmpty())) return;
        paint.setTextSize(dp(14));
        float lineH = paint.getFontSpacing();
        float w = Math.max(title == null ? 0 : paint.measureText(title), snippet == null ? 0 : paint.measureText(snippet));
        int lines = (title == null || title.isEmpty() ? 0 : 1) + (snippet == null || snippet.isEmpty() ? 0 : 1);
        float pad = dp(8);
        infoRect.set(p[0] - w / 2f - pad, bottom - lines * lineH - 2 * pad, p[0] + w / 2f + pad, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(infoRect, paint);
        paint.setColor(Color.BLACK);
        float y = infoRect.top + pad - paint.ascent();
        if (title != null && !title.isEmpty()) {
            canvas.drawText(title, infoRect.left + pad, y, paint);
            y += lineH;
        }
        if (snippet != null && !snippet.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(snippet, infoRect.left + pad, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap m = getMap();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    m.panBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    m.panFinished();
                } else {
                    tap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) m.panFinished();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tap(float x, float y) {
        AMap m = getMap();
        if (infoMarker != null && infoMarker.isInfoWindowShown() && infoRect.contains(x, y)) {
            m.infoWindowTapped(infoMarker);
            return;
        }
        Marker hit = null;
        for (Marker marker : m.markers()) {
            float[] p = markerPixel(marker);
            if (p == null) continue;
            float half = Math.max(dp(12), iconHeight(marker) / 2f);
            if (Math.abs(x - p[0]) <= half && y <= p[1] + dp(4) && y >= p[1] - iconHeight(marker) - dp(4)) hit = marker;
        }
        if (hit != null) {
            m.markerTapped(hit);
        } else if (infoMarker != null) {
            infoMarker.hideInfoWindow();
        }
    }
}

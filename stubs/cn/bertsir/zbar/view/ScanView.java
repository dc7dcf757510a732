// Stand-in for the cn.bertsir.zbar scanner library's ScanView, which no registry serves: the scan
// frame drawn over the camera preview (usable from XML layouts): corner marks and a scan line that
// sweeps the frame once every lineSpeed milliseconds while scanning. Type 1 is a square QR frame,
// type 2 a wide bar-code frame.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScanView extends FrameLayout {
    private int type = 1;
    private int cornerColor = 0xff33b55f;
    private int lineColor = 0xff33b55f;
    private int lineSpeed = 3000;
    private boolean scanning = false;
    private long scanStart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setCornerColor(int color) {
        this.cornerColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    public void setLineSpeed(int millis) {
        this.lineSpeed = millis;
    }

    public void startScan() {
        scanning = true;
        scanStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public void onPause() {
        scanning = false;
    }

    public void onResume() {
        startScan();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float size = Math.min(w, h) * 0.7f;
        float fw = size, fh = type == 2 ? size / 3f : size;
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        float d = getResources().getDisplayMetrics().density;
        float len = 16 * d;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * d);
        paint.setColor(cornerColor);
        float l = frame.left, t = frame.top, r = frame.right, b = frame.bottom;
        canvas.drawLine(l, t, l + len, t, paint);
        canvas.drawLine(l, t, l, t + len, paint);
        canvas.drawLine(r, t, r - len, t, paint);
        canvas.drawLine(r, t, r, t + len, paint);
        canvas.drawLine(l, b, l + len, b, paint);
        canvas.drawLine(l, b, l, b - len, paint);
        canvas.drawLine(r, b, r - len, b, paint);
        canvas.drawLine(r, b, r, b - len, paint);
        if (scanning && lineSpeed > 0) {
            float p = ((SystemClock.uptimeMillis() - scanStart) % lineSpeed) / (float) lineSpeed;
            float y = t + (b - t) * p;
            paint.setColor(lineColor);
            paint.setStrokeWidth(2 * d);
            canvas.drawLine(l + len / 2f, y, r - len / 2f, y, paint);
            postInvalidateOnAnimation();
        }
    }
}

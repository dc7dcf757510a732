// Stand-in for the cn.bertsir.zbar scanner library's CameraPreview, which no registry serves: an
// embedded camera preview (usable from XML layouts) that decodes codes and reports them to its
// ScanCallback. There is no camera here: start() reports the code QrManager's stand-in hook gives
// (QrManager.setScannedCode or the zbar.scan.result system property) on the main thread after a
// start(), taking it away as it is read, so a code is reported once however often the preview is
// started again; stop() cancels a pending report.
package cn.bertsir.zbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback callback;
    private boolean previewing = false;
    private boolean flash = false;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!previewing || callback == null) {
                return;
            }
            String code = QrManager.takeCode();
            if (!TextUtils.isEmpty(code)) {
                callback.onScanResult(code);
            }
        }
    };

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public boolean start() {
        previewing = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
        return true;
    }

    public void stop() {
        previewing = false;
        handler.removeCallbacks(deliver);
        flash = false;
    }

    public void setFlash(boolean open) {
        this.flash = open;
    }


}

// Stand-in for the cn.bertsir.zbar scanner library's QrManager, which no registry serves. The real
// one opens a camera scan screen; this stand-in has no camera: the "code in front of the camera"
// comes from QrManager.setScannedCode(..) (for tests) or else the system property
// zbar.scan.result. startScan hands that code to the callback on the main thread, or nothing when
// none is set (as when the user leaves the scan screen without scanning). A code is read once: once
// handed on it is gone (hook and property cleared), as a customer's phone is taken away after its
// code is read; the next scan reads nothing until a code is set again.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private static volatile String scannedCode;
    private QrConfig options;

    public interface OnScanResultCallback {
        void onScanSuccess(String result);

        void onPermissionDenied();

        void onPermissionGranted();
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.options = config;
        return this;
    }


    public void startScan(Activity activity, final OnScanResultCallback callback) {
        final String code = callback == null ? null : takeCode();
        // No camera permission to ask for here: the stand-in reports it as granted.
        if (callback != null) callback.onPermissionGranted();
        if (callback == null || TextUtils.isEmpty(code)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onScanSuccess(code);
            }
        });
    }

    /** Stand-in hook: the code the scanner will read from now on; null means nothing to read. */
    public static void setScannedCode(String code) {
        scannedCode = code;
    }

    /** The code in front of the camera, taken away as it is read: a second read gets none. */
    static synchronized String takeCode() {
        String code = scannedCode;
        if (code != null) {
            scannedCode = null;
            return code;
        }
        return (String) System.getProperties().remove("zbar.scan.result");
    }
}

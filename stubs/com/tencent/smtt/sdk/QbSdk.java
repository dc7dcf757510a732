// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.sdk.QbSdk). No X5 core is loaded: the
// WebView stand-in runs on Android's own android.webkit.WebView, so init reports the core ready and
// the X5 view not in use (onViewInitFinished(false)), as the real SDK does when it falls back.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}

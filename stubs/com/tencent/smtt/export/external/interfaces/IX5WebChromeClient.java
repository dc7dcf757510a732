// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.export.external.interfaces.IX5WebChromeClient):
// only its full-screen CustomViewCallback.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}

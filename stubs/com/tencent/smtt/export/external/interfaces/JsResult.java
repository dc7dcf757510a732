// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.export.external.interfaces.JsResult):
// wraps android.webkit.JsResult, so confirm/cancel answer the page's script.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        if (result != null) {
            result.confirm();
        }
    }

    public void cancel() {
        if (result != null) {
            result.cancel();
        }
    }
}

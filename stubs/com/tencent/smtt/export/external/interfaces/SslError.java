// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.export.external.interfaces.SslError):
// wraps android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public int getPrimaryError() {
        return error != null ? error.getPrimaryError() : -1;
    }
}

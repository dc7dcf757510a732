// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.export.external.interfaces.JsPromptResult):
// wraps android.webkit.JsPromptResult.
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult extends JsResult {
    public JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
    }
}

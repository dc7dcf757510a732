// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.sdk.WebView): a FrameLayout that wraps
// Android's own android.webkit.WebView, and forwards its client callbacks to the app's X5
// WebViewClient / WebChromeClient, so the app's overrides run.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebView extends FrameLayout {
    private final android.webkit.WebView view;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        view = new android.webkit.WebView(context);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The system WebView this stand-in draws with. */
    public android.webkit.WebView getView() {
        return view;
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(view.getSettings());
        }
        return settings;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
        view.loadData(data, mimeType, encoding);
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void destroy() {
        removeView(view);
        view.destroy();
    }

    /**
     * Only URL loading, page finished and SSL errors are forwarded; X5 also delivers callbacks
     * such as onPageStarted and onReceivedError, which never run here.
     */
    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            view.setWebViewClient(null);
            return;
        }
        view.setWebViewClient(new android.webkit.WebViewClient() {
            // Only the request's URL reaches the app, through its String overload; X5's own
            // WebViewClient also has a request-taking overload, which this stub never calls.
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView v, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), new SslError(error));
            }
        });
    }

    /**
     * Only JS dialogs, progress and full-screen views are forwarded; X5 callbacks such as
     * onReceivedTitle never reach the app's client in this stub.
     */
    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            view.setWebChromeClient(null);
            return;
        }
        view.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsAlert(android.webkit.WebView v, String url, String message, android.webkit.JsResult result) {
                return client.onJsAlert(WebView.this, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView v, String url, String message, android.webkit.JsResult result) {
                return client.onJsConfirm(WebView.this, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView v, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                return client.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult(result));
            }

            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onShowCustomView(View customView, final android.webkit.WebChromeClient.CustomViewCallback callback) {
                client.onShowCustomView(customView, new IX5WebChromeClient.CustomViewCallback() {
                    @Override
                    public void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }
        });
    }
}

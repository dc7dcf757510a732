/*
 * Shows a web page inside the seller app: the page named in the "url" intent extra, or a fixed
 * default page when that extra is missing or empty. initData reads the extra into url. initView
 * binds the views, sets the toolbar title using the same empty test, and calls setupWebView, which
 * configures the WebView, installs both clients and loads the page. The chrome client drives the
 * progress bar, answers JavaScript dialogs, and swaps the WebView for a fullscreen custom view and
 * back.
 */
package com.velnora.zhipuzi.seller.function.lewaimaishop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class SchoolActivity extends BaseActivity {

    /**
     * Stays empty unless initData stores the extra. getStringExtra may return null, which
     * TextUtils.isEmpty treats like empty.
     */
    private String url = "";

    /**
     * Keeps what is needed to undo a fullscreen custom view: the view shown in its place, the
     * WebView it replaced, and the callback to notify on hide.
     */
    private class WebChromeClientImpl extends WebChromeClient {

        View originalView;
        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(SchoolActivity.this).setTitle("Alert").
                    setMessage(message).
                    setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();

            // The result is confirmed as soon as the dialog is shown, without waiting for OK.
            // Returning true stops the WebView from showing its own alert.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Confirms before delegating, so the page gets an accepted answer without the user
            // choosing; onJsPrompt below does the same for prompts.
            result.confirm();
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.confirm();
            return super.onJsPrompt(view, url, message, defaultValue, result);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value brings it back; for example, after one page
            // reached 100, a new load reporting 10 shows the bar again at 10.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE)
                    progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // Expects the WebView to be attached right now. The custom view takes its place in the
            // same parent, and the WebView is saved so onHideCustomView can put it back.
            ViewGroup frameLayout = (ViewGroup) webView.getParent();
            frameLayout.removeView(webView);
            frameLayout.addView(view);
            customView = view;
            originalView = webView;
            this.customViewCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            // The callback is told first, then the custom view is swapped for the saved WebView.
            // Nulling both makes a repeated hide call do nothing.
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            }
            if (this.customView != null) {
                ViewGroup frameLayout = (ViewGroup) customView.getParent();
                frameLayout.removeView(customView);
                frameLayout.addView(originalView);
                customView = null;
            }
        }
    }

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.pb_view)
    ProgressBar progressbar;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        //设置webview
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放。
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 opens, or creates, private app directories for the app cache,
        // databases and geolocation data.
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages are loaded from the network rather than the HTTP cache, while app cache and DOM
        // storage stay on for the page's own use.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClientImpl());

        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                }
        );
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl(getDefaultUrl());
        } else
            webView.loadUrl(url);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_lewaimai_shop);
        ButterKnife.bind(this);
        if (TextUtils.isEmpty(url)) {
            toolbar.setTitleText("云店学堂");
        } else {
            toolbar.setTitleText("");
        }
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        setupWebView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Sets the translucent window format before the superclass creates the activity; initView
        // sets it again before setting content.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown, and any exception from it is
        // swallowed so it does not leave onDestroy.
        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Subclasses can override this to change the page that loads when no url extra is passed.
     */
    protected String getDefaultUrl() {
        return "https://www.yundian.example/school/index/2";
    }

}

/*
 * Shows a service agreement page in a web view under a toolbar, with a progress bar while it
 * loads. initView sets the layout, binds the views through ButterKnife, wires the toolbar's back
 * button to finish the activity and then calls initWebView. initWebView configures the settings,
 * installs a page client and a chrome client, and loads whatever getAgreementUrl returns. The
 * nested chrome client drives the progress bar from load progress and answers JavaScript dialogs.
 * It also swaps the web view out of its parent while a page shows a custom view, and puts it back
 * afterwards.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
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


/**
 * The three bound fields are filled by ButterKnife.bind in initView and stay null until that call
 * has run.
 */
public class AgreeMentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.pb_view)
    ProgressBar progressbar;
    @BindView(R.id.webview)
    WebView webView;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The layout must be set before binding, because binding looks up toolbar, pb_view and
        // webview in the content view and throws if any required id is missing.
        setContentView(R.layout.activity_lewaimai_shop);
        ButterKnife.bind(this);
        toolbar.setTitleText("示例商家注册服务协议");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The web view is set up only after binding, since initWebView uses webView directly and
        // the chrome client later uses progressbar.
        initWebView();
    }

    private void initWebView() {

        // Pages may use JavaScript, DOM storage and geolocation, while zoom controls and a wide
        // viewport let the user scale the page.
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache, database and geolocation stores are kept in app directories made by getDir
        // with mode 0, which is the private mode.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.setWebChromeClient(new CustomWebChromeClient());
        // LOAD_NO_CACHE makes every load fetch the page from the network instead of a cached copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page client adds nothing to the default finish handling; progress is tracked by the
        // chrome client instead.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        // The address comes from a protected method, so a subclass can point the same screen at
        // another page.
        webView.loadUrl(getAgreementUrl());

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The three fields carry state from onShowCustomView to onHideCustomView, and the swap back
     * only works when a show came first.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;
        View originalView;
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // Prompts are confirmed at once without showing anything, and then the base class
            // result is returned.
            result.confirm();
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            // Confirm dialogs are likewise accepted without asking the user.
            result.confirm();
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Alerts appear as a native dialog whose OK button only closes it. The result is
            // confirmed right away, before any tap, and returning true marks the alert as handled.
            new AlertDialog.Builder(AgreeMentActivity.this)
                    .setTitle("Alert")
                    .setMessage(message)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
            result.confirm();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is hidden; any lower value shows it again and sets it. For example,
            // 40 shows the bar at 40, then 100 hides it, and a later 10 brings it back.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE)
                    progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // The web view is removed from its parent and the page's view is added in its place,
            // and originalView keeps the web view so it can be restored.
            originalView=webView;
            ViewGroup parent = (ViewGroup) originalView.getParent();
            parent.removeView(originalView);
            parent.addView(view);
            customView=view;
            customViewCallback=callback;

        }

        @Override
        public void onHideCustomView() {
            // The callback is told once that the view is hidden and then cleared, so a repeated
            // hide call does nothing.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            // The swap back runs only while a custom view is present, and the web view is re-added
            // at the end of the parent's children.
            if(customView!=null){
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(originalView);
                customView=null;
            }
        }
    }

    /**
     * Returns a fixed HTTPS address, which initWebView loads.
     */
    protected String getAgreementUrl() {
        return "https://www.shop-agreement.example/protocol.html";
    }
}

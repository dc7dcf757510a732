/*
 * Shows one message passed in through intent extras, with its title and date in text views and its
 * HTML body in an embedded WebView. Opening the screen sends a mark-as-read request (code 2), and
 * the toolbar's delete action sends a delete request (code 1). Both use one callback, which acts
 * only on code 1 by showing a toast and closing the screen. The body is wrapped in fixed CSS
 * before loading, and link navigation inside the page is blocked.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.tv_titel)
    TextView tv_titel;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.webview)
    WebView webView;

    private SharedPreferences prefs;

    private String username;
    private String password;

    /**
     * Values taken from the list screen's extras; any of them may be null when an extra is absent.
     */
    private String title;
    private String date;
    private String content;
    private String messageId;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // markAsRead runs after username, password and messageId are set, because it reads all
        // three.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("titel");
            date = getIntent().getStringExtra("date");
            content = getIntent().getStringExtra("content");
            messageId = getIntent().getStringExtra("messageid");
            markAsRead();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);

        toolbar.setTitleText("消息详情");
        toolbar.setMenuText("删除");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // Same delete endpoint as the list screen's clear-all, here with this message's
                // id. Request code 1 leads to a toast and finish on reply.
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("id", messageId);
                params.put("url", HttpUrl.addnotifydeleteUrl);
                requestParams.putAll(params);
                HashMap<String, String> stringStringHashMap = GetRequest2.old(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, stringStringHashMap, HttpUrl.addnotifydeleteUrl, requestCallback, 1, MessageDetailActivity.this);
            }
        });

        // An empty or missing title leaves the view blank. The date line always keeps its label
        // and appends the date only when one is present.
        if (TextUtils.isEmpty(title)) {
            tv_titel.setText("");
        } else {
            tv_titel.setText(title);
        }

        if (TextUtils.isEmpty(date)) {
            tv_date.setText("发布日期：");
        } else {
            tv_date.setText("发布日期：" + date);
        }

        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowFileAccess(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 creates private app directories for the cache, database and
        // geolocation paths.
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Resources are fetched fresh rather than served from cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new DetailWebChromeClient());
        // 监听网页加载情况
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // 不加载跳转的链接
                System.out.println("跳转Sort：" + s);
                // Returning true stops every link tap from navigating away from the message; the
                // target is only printed.
                return true;
            }
        });
        // With no content the WebView stays empty.
        if (!TextUtils.isEmpty(content)) {
            String htmlContent = wrapHtml(content);
            // The wrapped page is loaded as UTF-8 text, so non-ASCII content such as Chinese
            // displays correctly.
            webView.loadData(htmlContent, "text/html;charset=utf-8", "utf-8");
        }

    }

    /**
     * Handles JavaScript dialogs and full-screen custom views for the content page.
     */
    private class DetailWebChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int progress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            // The alert is shown as a native dialog, and the page's alert is confirmed at once, so
            // the script continues without waiting for OK.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    MessageDetailActivity.this);
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setPositiveButton("OK",
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            // Confirm and prompt are accepted immediately, so the page always receives the
            // positive answer.
            result.confirm();
            return super.onJsConfirm(view, url, message, result);
        }

        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            result.confirm();
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Holds the full-screen view, the WebView it replaced and the callback, so
         * onHideCustomView can undo the swap.
         */
        View customView;
        View originalView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;

        // This is called whenever we request to display a Custom View, as can
        // be the case from a fullscreen video.
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback viewCallback) {
            // This container is what we will display our Custom View inside
            ViewGroup parent = (ViewGroup) webView.getParent();
            // Remove the WebView and add the custom view
            parent.removeView(webView);
            parent.addView(view);

            customView = view;
            originalView = webView;
            customViewCallback = viewCallback;
        }

        // This is called whenever we want to hide our custom view, such as if
        // the user pressed the back button or if we are watching a video and it
        // ends.
        public void onHideCustomView() {
            // The callback is notified once and cleared. The swap back runs only while a custom
            // view is showing, so a second hide does nothing.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            if (customView != null) {
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(originalView);
                customView = null;
            }
        }
    }

    // 将图片调整到适合webview的大小
    private String wrapHtml(String html) {

        // Wraps the body in a page with a device-width viewport, 15px padding and 15px text. The
        // img rule of max-width 100% with auto sizes scales a wide image, say 1200px, down to the
        // column width while keeping its aspect ratio.
        String reset = "<html><head>" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>" + "html{padding:15px;} "
                + "body{word-wrap:break-word;font-size:15px;padding:0px;margin:0px} p{padding:0px;margin:0px;" + "font-size:15px;color:#222222;" + "line-height:1.3;} "
                + "img{padding:0px,margin:0px;" + "max-width:100%; " + "width:auto; " + "height:auto;}" + "</style>" + "</head>" + "<body>"
                + html + "</body></html>";

        return reset;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed with the activity; any exception from destroy is ignored so
        // teardown still finishes.
        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the mark-as-read request with code 2; requestCallback does not act on its reply.
     */
    public void markAsRead() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("id", messageId);
        params.put("url", HttpUrl.addnotifyreadUrl);
        requestParams.putAll(params);
        HashMap<String, String> stringStringHashMap = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, stringStringHashMap, HttpUrl.addnotifyreadUrl, requestCallback, 2, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Only the delete reply (code 1) is handled: a toast, then closing back to the list,
            // which reloads in its onStart.
            if (requestCode == 1) {
                UIUtils.showToastSafe("删除成功！");
                finish();
            }
        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception error) {

        }

        @Override
        public void onRetry(int requestCode) {
            // On retry the user is sent to the login screen.
            startActivity(new Intent(MessageDetailActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
        }
    };

    /**
     * Gathers every parameter map sent from here, with later keys replacing earlier ones.
     */
    private Map<String, String> requestParams = new HashMap<>();

}

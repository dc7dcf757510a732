/*
 * Shows a web page inside an in-app WebView from the Tencent X5 SDK, taking its address from the
 * "url" intent extra. initData reads that extra and must run before initView, since initView sets
 * up the toolbar, configures the WebView and calls loadUrl with the stored value. WebPageClient
 * keeps every navigation inside the view and rejects pages with certificate errors.
 * ProgressChromeClient drives the progress bar, and JavascriptBridge lets page script close the
 * activity.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {
	@BindView(R.id.web_agreement)
	WebView webAgreement;

	@BindView(R.id.progressbar)
	ProgressBar progressBar;
  @BindView(R.id.toolbar)
  CustomToolbar mToolbar;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_web_view);
		ButterKnife.bind(this);

    mToolbar.setMenuText("");
    mToolbar.setTitleText("绑定第三方外卖平台");
    // Back closes the screen; the menu action does nothing, matching the empty menu text.
    mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
      @Override
      public void onBackClick() {
        WebViewActivity.this.finish();
      }

      @Override
      public void onMenuClick() {

      }
    });

		WebSettings settings = webAgreement.getSettings();
    // Wide viewport plus overview mode lays the page out at its own viewport width, then zooms out
    // so it fits the screen.
    settings.setUseWideViewPort(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
    // 设置是否支持变焦
    settings.setBuiltInZoomControls(true);
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		settings.setDisplayZoomControls(false);

		settings.setCacheMode(1);
		// The last call wins, so every load skips the cache and goes to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);

		// Exposed to page script as window.android, so a page can call android.webgoback() to
		// close this activity.
		webAgreement.addJavascriptInterface(new JavascriptBridge(this), "android");
		webAgreement.setWebChromeClient(new ProgressChromeClient());
		webAgreement.setWebViewClient(new WebPageClient());
		webAgreement.loadUrl(url);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
	}

	@Override
	public void onClick(View v) {
		
	}

	private WebPageListener pageListener;

	/**
	 * Callbacks forwarded from the two clients when pageListener is non-null: one per progress
	 * change and one when a page finishes.
	 */
	public static interface WebPageListener {
		public void onProgress(WebView view, int progress);
		public void onPageFinished2(WebView view);
	}

	private class WebPageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("测试url:" + url);
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
			if (pageListener != null) {
				pageListener.onPageFinished2(view);
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancels on any certificate error, so such a page never loads.
			handler.cancel();
		}
	}

	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// For example, 40 shows the bar if it is hidden and sets it to 40, while 100 hides it.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			if (pageListener != null) {
				pageListener.onProgress(view, newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@SuppressLint("JavascriptInterface")
	public class JavascriptBridge {

		private Context context;

		public JavascriptBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void webgoback() {
			((WebViewActivity) context).finish();
		}
	}
}

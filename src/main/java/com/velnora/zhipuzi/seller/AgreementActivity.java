/*
 * Shows one of two legal documents in a WebView. initData reads the "type" extra, and initView
 * uses it to choose both the toolbar title and the URL. The privacy policy loads only when type is
 * exactly "1"; any other value, including a missing extra, gets the user agreement.
 */
package com.velnora.zhipuzi.seller;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * 协议页：extra "type" 为 "0" 显示《用户服务协议》，为 "1" 显示《隐私政策》。
 */
public class AgreementActivity extends BaseActivity {

    private static final String USER_AGREEMENT_URL = "https://www.yundian.example/agreement/user";
    private static final String PRIVACY_POLICY_URL = "https://www.yundian.example/agreement/privacy";

    private String type;
    private CustomToolbar mToolbar;
    private WebView webView;

    @Override
    public void initData() {
        // initView reads type, so the page choice depends on initData having run first.
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_agreement);
        mToolbar = (CustomToolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.web_agreement);
        mToolbar.setTitleText("1".equals(type) ? "隐私政策" : "用户服务协议");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("1".equals(type) ? PRIVACY_POLICY_URL : USER_AGREEMENT_URL);
    }

    @Override
    public void onClick(View view) {

    }
}

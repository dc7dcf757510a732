/*
 * Reuses SchoolActivity's screen with its own toolbar title and start page. The title is set after
 * super.initView, so it runs after the parent's setup.
 */
package com.velnora.zhipuzi.seller.function.lewaimaishop;

/**
 * 运营服务页：与云店学堂同一个网页界面（toolbar、进度条、X5 WebView，绑定见
 * OperationActivity_ViewBinding），默认打开运营服务页面。
 */
public class OperationActivity extends SchoolActivity {

    @Override
    public void initView() {
        super.initView();
        toolbar.setTitleText("运营服务");
    }

    @Override
    protected String getDefaultUrl() {
        return "https://www.yundian.example/operation/index";
    }
}

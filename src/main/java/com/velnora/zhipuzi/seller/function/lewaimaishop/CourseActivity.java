/*
 * Reuses SchoolActivity's screen, changing only the toolbar title after super.initView and the
 * start URL returned from getDefaultUrl.
 */
package com.velnora.zhipuzi.seller.function.lewaimaishop;

/**
 * 使用教程页：外卖待处理列表顶部提示条打开。与云店学堂同一个网页界面，默认打开教程页面。
 */
public class CourseActivity extends SchoolActivity {

    @Override
    public void initView() {
        super.initView();
        toolbar.setTitleText("使用教程");
    }

    @Override
    protected String getDefaultUrl() {
        return "https://www.yundian.example/school/course";
    }
}

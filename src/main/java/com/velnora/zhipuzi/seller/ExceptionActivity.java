/*
 * Shows an error screen that lets the user either quit or relaunch the app. When the intent
 * carries a non-empty "error" extra, that text is shown and the relaunch button is hidden, leaving
 * only quit. Relaunching starts the package's launch intent and then quits the same way the other
 * button does.
 */
package com.velnora.zhipuzi.seller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.base.BaseActivity;

/**
 * 异常界面
 */
public class ExceptionActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_yes)
    TextView tv_yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);
        ButterKnife.bind(this);

        String errorMsg=getIntent().getStringExtra("error");
        // When the extra is missing or empty, the layout's default text stays and both buttons
        // remain visible.
        if(!TextUtils.isEmpty(errorMsg)){
            tv_content.setText(errorMsg);
            tv_yes.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }

    @Override
    @OnClick({R.id.tv_no, R.id.tv_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                exitAppAndFinish();
                break;
            case R.id.tv_yes:
                restartApp();
                break;
        }
    }

    /**
     * Restart app.
     */
    private void restartApp() {
        Intent restartIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // NEW_TASK lets the launch activity start as its own task. CLEAR_TOP removes any
        // activities above it if it is already in the stack.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(restartIntent);
        exitAppAndFinish();
    }

    private void exitAppAndFinish() {
        finish();
        exitApp();
    }

}

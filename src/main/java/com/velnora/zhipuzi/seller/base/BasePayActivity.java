/*
 * Base for pay screens that keeps its own newest-first payActivityList beside BaseActivity's and
 * loads the stored username and password in initData. Because BaseActivity.onCreate calls
 * initData, these fields are set before this onCreate adds the instance to payActivityList.
 */
package com.velnora.zhipuzi.seller.base;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BasePayActivity extends BaseActivity {

    public static final List<BasePayActivity> payActivityList = new LinkedList<BasePayActivity>();


    /**
     * Static, so this hides BaseActivity.finishAll instead of overriding it; it finishes only pay
     * activities, working on a snapshot taken under the class lock.
     */
    public static void finishAll() {
        List<BaseActivity> copy;
        synchronized (BasePayActivity.class) {
            copy = new ArrayList<BaseActivity>(payActivityList);
        }
        for (BaseActivity activity : copy) {
            activity.finish();
        }
    }

    protected SharedPreferences prefs;
    protected String username;
    protected String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检测当前 apk 的 api 等级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // Front insertion keeps the list newest first; onDestroy removes the entry.
        payActivityList.add(0, this);
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Both fall back to an empty string when the key is missing.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payActivityList.remove(this);
    }



    @Override
    public void onClick(View v) {
    }

}

/*
 * Closes the account whose credentials are stored in preferences. initData reads the stored
 * username and password, and initView shows the name in a prompt. The delete button opens a
 * confirmation dialog, and its confirm button shows a loading dialog and sends both credentials to
 * the delete-account address. When the response for request code 1 arrives, logoutAfterDelete
 * removes the push alias, the account and the role tag, clears the stored login and replaces this
 * screen with LoginActivity. All these steps share the same preferences, and username must be
 * loaded before initView builds the prompt text.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.igexin.sdk.PushManager;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.LoadingDialog;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.ll_delete)
    Button ll_delete;
    @BindView(R.id.iv_shop_logo)
    ImageView iv_shop_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Created on the first showProgress call and reused afterwards. It stays null until then,
     * which dismissProgress checks for.
     */
    private LoadingDialog progressDialog;
    private Gson requestHelper = new Gson();
    /**
     * Filled by initData from preferences, as an empty string when a key is missing, and sent
     * unchanged in the delete request.
     */
    private String username, password;
    private SharedPreferences preferences;

    /**
     * The url is both put into the parameter map and passed as the endpoint, and GetRequest2.old
     * turns the map into the final request parameters. The request code 1 passed here is the value
     * onJsonResponse switches on, so changing one means changing the other.
     */
    private void requestDeleteAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.deleteAccount);
        HashMap<String, String> map = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.deleteAccount, requestCallback, 1, this);
    }

    /**
     * Shared by the request this screen sends. Only onStart and onJsonResponse act on the screen;
     * the other callbacks just print.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            System.out.println("进来没有6");
            dismissProgress();
        }

        @Override
        public void onJsonSuccess(JSONObject response, int type) {
            System.out.println("进来没有2");
        }

        @Override
        public void onObjectFailure(Object info, int type, Exception e) {
            System.out.println("进来没有5");
        }

        @Override
        public void onFailure(okhttp3.Call call, int whichRequest, Exception e) {
            System.out.println("进来没有4");
        }

        @Override
        public void onRetry(int requestCode) {
            System.out.println("进来没有3");
        }

        @Override
        public void onJsonResponse(JSONObject result, int whichRequest) {
            // Only request code 1 is handled. Any JSON response for it starts the logout, and none
            // of the response's fields are read.
            switch (whichRequest) {
                case 1:
                    System.out.println("进来没有");
                    logoutAfterDelete();
                    break;
            }
        }
    };

    /**
     * Does nothing when the dialog was never created or is already hidden, so any callback can
     * call it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog on every click. The layout's second tip line is hidden, so only the
     * first line carries the question.
     */
    private void showConfirmDialog() {
        View view = View.inflate(DeleteAccountActivity.this, R.layout.dialog_normal, null);
        final Dialog dialog = new Dialog(DeleteAccountActivity.this, R.style.CenterDialogTheme2);

        //去除底部黑线
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        // If the platform has no such id or the dialog has no such view, divider is null and this
        // step is skipped.
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        tv_tips1.setText("是否确定注销?");
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        tv_tips2.setVisibility(View.GONE);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确定");
        TextView tv_quit = view.findViewById(R.id.tv_quit);
        tv_quit.setText("取消");
        // 设置弹窗布局
        dialog.setContentView(view);
        // Touches outside the dialog cannot close it, which leaves the two buttons and the back
        // key as the ways out.
        dialog.setCanceledOnTouchOutside(false);
        // 设置弹窗关闭点击事件
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // 设置弹窗确定点击事件
        dialog.findViewById(R.id.tv_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the question first, then shows the loading dialog and sends the
                        // request. The confirm view was reached through the dialog, which works
                        // only because setContentView ran before this listener was attached.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showProgress();
                        requestDeleteAccount();
                    }
                });
        dialog.show();
    }

    private void showProgress() {
        // Creates one loading dialog lazily, so repeated confirms reuse it instead of stacking new
        // ones.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.style.transparentDialog);
        }
        progressDialog.show();
    }

    @Override
    public void initData() {
        // Missing keys give empty strings, so username and password are never null after this
        // runs.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_delete_account);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("注销");
        mToolbar.setMenuText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Reads username, so initData must have run first; otherwise the prompt would contain
        // "null".
        tv_name.setText("确定要注销" + username + "账号吗？");

    }

    /**
     * Reached through the binding class's debouncing listener. The switch lets more ids share this
     * handler.
     */
    @OnClick({R.id.ll_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delete:
                showConfirmDialog();
                break;
        }

    }

    /**
     * Only passes through to BaseActivity; the layout is set in initView and the stored values are
     * read in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /***
     * 清空当前登陆账号信息,退出至登陆界面
     */
    public void logoutAfterDelete() {

        // The message dialog stays on screen until one of the callbacks dismisses it. The try only
        // covers exceptions raised while this method runs; a callback that runs after the method
        // returns is outside it.
        try {
            final MessageDialog messageDialog = new MessageDialog(DeleteAccountActivity.this, R.style.transparentDialog2, "正在退出登录，请稍等……");
            messageDialog.show();
            System.out.println("测试退出1");
            //解绑定别名
            String usernameStr = preferences.getString("username", "");
            // Reads the name again from preferences rather than from the username field. Both give
            // the same value unless preferences changed after initData ran.
            unbindPushAlias(usernameStr);
            System.out.println("测试退出2");
            //解绑定账户
            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    System.out.println("测试退出3");
                    System.out.println("解绑:" + response);
                    //解绑定设备标签，主账号使用admin 子账号使用employee
                    String tag;
                    final String[] addTag;
                    // IsMain defaults to true, so an account with no stored flag is treated as the
                    // main account and unbinds the admin tag.
                    if (preferences.getBoolean("IsMain", true)) {
                        tag = "admin";
                        addTag = new String[]{tag};
                    } else {
                        tag = "employee";
                        addTag = new String[]{tag};
                    }
                    // The code after this call does not wait for its callbacks. It clears the
                    // stored login and opens the login screen at once; whichever of it and the
                    // unbindTag callback runs second finds the screen finishing and opens nothing.
                    PushServiceFactory.getCloudPushService().unbindTag(2, addTag, "", new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {
                            System.out.println("测试退出4");
                            if (messageDialog != null && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                            System.out.println("解绑1:" + response);
                            // Each key is written in its own edit. apply updates the in-memory
                            // preferences at once and writes to disk in the background, so
                            // LoginActivity already sees the cleared values.
                            preferences.edit().putString("password", null).apply();
                            preferences.edit().putString("visiblepass", null).apply();
                            preferences.edit().putBoolean("isLogin", false).apply();
                            if (isFinishing()) return;
                            startActivity(new Intent(DeleteAccountActivity.this, LoginActivity.class));
                            finish();
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            System.out.println("测试退出5");
                            if (messageDialog != null && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                            System.out.println("解绑3:" + errorCode);
                            preferences.edit().putString("password", null).apply();
                            preferences.edit().putString("visiblepass", null).apply();
                            preferences.edit().putBoolean("isLogin", false).apply();
                            if (isFinishing()) return;
                            startActivity(new Intent(DeleteAccountActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                    System.out.println("测试退出6");
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.dismiss();
                    }
                    System.out.println("解绑4:" + response);
                    preferences.edit().putString("password", null).apply();
                    preferences.edit().putString("visiblepass", null).apply();
                    preferences.edit().putBoolean("isLogin", false).apply();
                    // mineInfo is cleared only on this path. The unbindTag callbacks and the
                    // unbindAccount failure path leave it as it is.
                    preferences.edit().putString("mineInfo", "").apply();
                    if (isFinishing()) return;
                    startActivity(new Intent(DeleteAccountActivity.this, LoginActivity.class));
                    finish();

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    System.out.println("测试退出7");
                    System.out.println("解绑失败" + ":" + errorCode + ":" + errorMessage);
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.dismiss();
                    }
                    System.out.println("解绑3:" + errorCode);
                    preferences.edit().putString("password", null).apply();
                    preferences.edit().putString("visiblepass", null).apply();
                    preferences.edit().putBoolean("isLogin", false).apply();
                    startActivity(new Intent(DeleteAccountActivity.this, LoginActivity.class));
                    finish();
                }
            });

        } catch (Exception e) {
            System.out.println("测试错误：" + e.toString());
        }
    }

    //解绑定别名
    private void unbindPushAlias(String aliasName) {
        // Skips the unbind while the push client has no id. The alias is the MD5 hash of the name,
        // not the raw name, and the result is only logged.
        if (PushManager.getInstance().getClientid(getApplicationContext()) != null) {
            boolean result = PushManager.getInstance().unBindAlias(getApplicationContext(), MD5.MD5(aliasName), true);
            Log.e("LoginActivity", "onReceiveClientId -> " + result + "MD5:" + MD5.MD5(aliasName));

        }
    }
}

/*
 * Shows a numeric keypad for entering a pickup number and calling it. Digit taps build the number
 * in tv_code, delete and clear edit it, and the call button sends it. initData loads the stored
 * username and password, and initView inflates the layout, binds the views and picks labels by
 * comparing getVersionType() with "1". callTake relies on those credential fields, shows a single
 * reused loading dialog and sends the request with request code 1. The callback dismisses that
 * dialog, clears the number only when onJsonResponse gets code 1, and opens LoginActivity on
 * onRetry.
 */
package com.velnora.zhipuzi.seller.function.calltake;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.SoundPlayUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CallTakeActivity extends BaseActivity {


    /**
     * 取餐号
     */
    @BindView(R.id.tv_code)
    TextView tv_code;
    /**
     * 1
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    /**
     * 2
     */
    @BindView(R.id.tv_2)
    TextView tv_2;
    /**
     * 3
     */
    @BindView(R.id.tv_3)
    TextView tv_3;
    /**
     * 4
     */
    @BindView(R.id.tv_4)
    TextView tv_4;
    /**
     * 5
     */
    @BindView(R.id.tv_5)
    TextView tv_5;
    /**
     * 6
     */
    @BindView(R.id.tv_6)
    TextView tv_6;
    /**
     * 7
     */
    @BindView(R.id.tv_7)
    TextView tv_7;
    /**
     * 8
     */
    @BindView(R.id.tv_8)
    TextView tv_8;
    /**
     * 9
     */
    @BindView(R.id.tv_9)
    TextView tv_9;
    /**
     * 0
     */
    @BindView(R.id.tv_0)
    TextView tv_0;
    /**
     * 删除单个
     */
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * 清理
     */
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    /**
     * 叫号
     */
    @BindView(R.id.tv_call)
    TextView tv_call;
    /**
     * Label shown next to the number; initView sets its text from the version type.
     */
    @BindView(R.id.tv_des)
    TextView tv_des;

    /**
     * Title bar whose text also depends on the version type; initView makes its back button finish
     * the activity.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    /**
     * Obtained from BaseApplication.getPrefs() in initData and used only to read the stored
     * credentials.
     */
    private SharedPreferences prefs;
    /**
     * Read once in initData and put into every call request.
     */
    private String username;
    /**
     * Read once in initData and sent with the username on each call.
     */
    private String password;
    /**
     * 正在加载
     */
    private MessageDialog loadingDialog;

    @Override
    public void initData() {
        // Both keys default to "", so a missing entry yields an empty string rather than null.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view by id and fails on any that is absent.
        setContentView(R.layout.activity_call_take);
        ButterKnife.bind(this);
        // "1".equals also copes with a null version type; any value other than "1", null included,
        // gets the order wording.
        if ("1".equals(getVersionType())) {
            toolbar.setTitleText("呼叫取餐");
            tv_des.setText("取餐号");
            tv_call.setText("呼叫取餐");
        } else {
            toolbar.setTitleText("呼叫取单");
            tv_des.setText("取单号");
            tv_call.setText("呼叫取单");
        }
        // Back closes this screen; the menu button does nothing.
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

    }


    @Override
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_0, R.id.tv_delete, R.id.tv_clear, R.id.tv_call})
    public void onClick(View view) {
        // Snapshot of the current number, read only by the delete case.
        String s = tv_code.getText().toString();

        // Every digit goes through pdSendStatus, which may refuse a leading zero; the other three
        // buttons edit or send the number directly.
        switch (view.getId()) {
            case R.id.tv_1:
                pdSendStatus("1");
                break;
            case R.id.tv_2:
                pdSendStatus("2");
                break;
            case R.id.tv_3:
                pdSendStatus("3");
                break;
            case R.id.tv_4:
                pdSendStatus("4");
                break;
            case R.id.tv_5:
                pdSendStatus("5");
                break;
            case R.id.tv_6:
                pdSendStatus("6");
                break;
            case R.id.tv_7:
                pdSendStatus("7");
                break;
            case R.id.tv_8:
                pdSendStatus("8");
                break;
            case R.id.tv_9:
                pdSendStatus("9");
                break;
            case R.id.tv_0:
                pdSendStatus("0");
                break;
            case R.id.tv_delete:
                // Drops the last character, so "123" becomes "12"; on empty text nothing happens,
                // which keeps substring from getting an end index of -1.
                if (!TextUtils.isEmpty(s)) {
                    tv_code.setText(s.substring(0, s.length() - 1));
                }
                break;
            case R.id.tv_clear:
                tv_code.setText("");
                break;
            case R.id.tv_call:
                // An empty number shows a toast and returns before any sound or request.
                if (TextUtils.isEmpty(tv_code.getText().toString())) {
                    UIUtils.showToastSafe("请输入取餐码！");
                    return;
                }
                // Sound is played only for version type "1", before the request is sent and
                // whatever its result.
                if ("1".equals(getVersionType())) {
                    SoundPlayUtils.newInstance().playCode(tv_code.getText().toString());
                }
                // The number stays on screen here; only a successful response clears it.
                callTake(tv_code.getText().toString());
                break;
        }
    }


    //1:点击按钮，进行叫号

    /**
     * @param code 取餐号
     */
    private void callTake(String code) {
        try {
            // The dialog is created on the first call and reused afterwards.
            if (loadingDialog == null) {
                loadingDialog = new MessageDialog(CallTakeActivity.this, R.style.transparentDialog2, "正在呼叫...");
            }
            // The isShowing check keeps repeated taps from showing the same dialog twice.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            System.out.println("测试11111111");
            // Credentials, the number and the endpoint url go into one map, which GetRequest2.old
            // turns into the request parameters.
            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("code", code);
            map.put("url", HttpUrl.calltakefood);
            System.out.println("测试3333333");

            HashMap<String, String> params = GetRequest2.old(map);
            // Results arrive in callback; request code 1 is the value that onJsonResponse's case 1
            // expects.
            OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.calltakefood, callback, 1, this);
            System.out.println("测试4444444");
        } catch (Exception e) {
            // Exceptions from building or sending the request are printed and not rethrown.
            System.out.println("测试：" + e.toString());
        }


    }

    /**
     * 在取餐号末尾追加一位数字，号码不能以0开头
     *
     * @param status 追加的数字
     */
    private void pdSendStatus(String status) {

        String s = tv_code.getText().toString();
        // A digit is appended unless the field is empty and the digit is "0": "" plus "0" stays
        // "", "" plus "5" gives "5", and "5" plus "0" gives "50".
        if (!TextUtils.isEmpty(s) || !status.equals("0")) {
            s += status;
            tv_code.setText(s);
        }
    }


    /**
     * Every handler checks for null and isShowing before dismissing, since the dialog may never
     * have been created or may already be closed.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject t, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The dialog is closed before LoginActivity starts; this activity is not finished, so
            // it stays on the back stack.
            startActivity(new Intent(CallTakeActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject obj, int requestCode) {
            // Only request code 1 is handled; any other code leaves the dialog and the number
            // untouched.
            switch (requestCode) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIUtils.showToastSafe("呼叫成功！");
                    // Clearing the number makes the next entry start empty again, so the
                    // leading-zero rule applies once more.
                    tv_code.setText("");

                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle bundle) {
        // Adds nothing beyond the superclass call.
        super.onCreate(bundle);
    }

}

/*
 * Deregisters a member after SMS verification, using the name, id, phone and balance passed in the
 * intent. One shared callback handles two requests by tag. Tag 2 sends the code to the displayed
 * phone and starts a 60-second countdown on the send button. Tag 1 deletes the member with the
 * entered code and returns RESULT_OK. A loading dialog covers the delete request and is dismissed
 * by the failure and success callbacks.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteVipActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.et_captcha)
    EditText et_captcha;
    @BindView(R.id.tv_get_captcha)
    TextView tv_get_captcha;
    @BindView(R.id.tv_save)
    TextView tv_save;


    /**
     * Taken from intent extras in initData; any missing extra leaves its field null.
     */
    private String memberName;
    private String memberId;
    private String memberPhone;
    private String memberBalance;

    /**
     * A new dialog is created on each save tap and dismissed by whichever callback ends the
     * request.
     */
    private MessageDialog loadingDialog;

    /**
     * Created in initData; onDestroy checks it for null in case that never ran.
     */
    private CaptchaCountDownTimer captchaTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks, which would otherwise keep writing to the send button after the
        // screen is gone.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_delete_vip);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员注销");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Reads the fields that initData fills, so the labels are correct only if initData has
        // already run.
        fillVipInfo();

    }

    @Override
    public void initData() {
        memberName = getIntent().getStringExtra("name");
        memberId = getIntent().getStringExtra("id");
        memberBalance = getIntent().getStringExtra("balance");
        memberPhone = getIntent().getStringExtra("phone");

        // 60000 ms in 1000 ms steps, so onTick fires about once a second with the remaining time.
        captchaTimer = new CaptchaCountDownTimer(60000, 1000);
    }

    @OnClick({R.id.tv_save, R.id.tv_get_captcha})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:

                // This check is untrimmed, so spaces count as input and are sent as the code.
                if (TextUtils.isEmpty(et_captcha.getText().toString())) {
                    UIUtils.showToastSafe("请输入验证码");
                    return;
                }

                loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在修改...");
                loadingDialog.show();

                Map<String, String> map = new HashMap<>();
                map.put("member_id", memberId);
                map.put("code", et_captcha.getText().toString());
                HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
                // Tag 1 marks the delete reply; requestCaptcha uses tag 2 on the same callback.
                OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.deleteVip, callback, 1, this);

                break;
            case R.id.tv_get_captcha:
                requestCaptcha();
                break;

        }
    }


    private void requestCaptcha() {

        // The phone comes from the displayed label, which holds the intent's "phone" extra.
        if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
            UIUtils.showToastSafe("会员手机号不能为空！");
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("phone", tv_phone.getText().toString().trim());
        // Passed through unchanged; this screen always sends "2".
        map.put("type", "2");
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.sendsorv, callback, 2, this);
    }

    private HttpCallback callback = new HttpCallback() {


        @Override
        public void onRetry(int what) {
            // Closes the loading dialog before sending the user to the login screen; this screen
            // stays in the back stack.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent loginIntent = new Intent(DeleteVipActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        }

        @Override
        public void onJsonResponse(JSONObject response, int what) {
            switch (what) {
                case 1:
                    // Lets the caller know the member was removed; the extras it was started with
                    // are not sent back.
                    setResult(RESULT_OK);
                    finish();
                    break;

                case 2:
                    UIUtils.showToastSafe("验证码已发送");
                    // The countdown starts only once the server has accepted the send, so a failed
                    // request leaves the button clickable.
                    captchaTimer.start();
                    break;


            }
        }

        @Override
        public void onObjectFailure(Object o, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int what, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };


    private void fillVipInfo() {
        tv_phone.setText(memberPhone);
        tv_balance.setText(memberBalance);
        tv_name.setText(memberName);

    }


    private class CaptchaCountDownTimer extends CountDownTimer {

        public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enabled only after the full 60 seconds, since each tick disables it again.
            tv_get_captcha.setText("重新发送");
            tv_get_captcha.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_captcha.setClickable(false);
            // Integer division rounds down, for example 59000 ms shows "59秒" and 58999 ms shows
            // "58秒".
            tv_get_captcha.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}

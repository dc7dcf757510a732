/*
 * Drives a phone-based signup made of three requests. First a captcha is requested for the entered
 * phone. Then the phone and captcha are checked, and only when that check answers does a second
 * request submit the hashed password, location and optional recommender code. All three requests
 * share one callback and are told apart by the request type passed with each call: 0 for the
 * check, 1 for the captcha and 2 for the submit. At startup a background thread fills province and
 * city from a location lookup, and a sixty-second countdown locks the captcha button after each
 * successful send.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.LoginRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_recommended)
    LinearLayout llRecommended;
    @BindView(R.id.ll_click)
    LinearLayout llClick;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_recommended_code)
    EditText etRecommendedCode;
    /**
     * Created on each verify tap and shown only while the first request runs; every callback path
     * checks for null and showing before dismissing, since the captcha request never creates a
     * dialog.
     */
    private MessageDialog progressDialog;
    /**
     * Accumulates every field sent by any request on this screen, merged after each send.
     */
    private Map<String, String> params = new HashMap<>();
    private RegisterActivity.CaptchaTimer captchaTimer;
    /**
     * Filled by the background lookup in initData; if the lookup or its parsing fails they stay
     * null and go into the step-two request as null.
     */
    private String province;
    private String city;
    /**
     * Shared by all three requests; the number passed as the next-to-last argument of
     * excuteOnUiThread comes back as requestType, so the cases below must match the values used in
     * onClick and submitRegistration.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requesttype) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestType) {
            switch (requestType) {
                case 0:  //注册第一步(验证验证码)
                    // The dialog is closed before step two starts, so the second request runs with
                    // no visible progress dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Step two starts only after step one has answered, which chains the captcha
                    // check ahead of the submission.
                    submitRegistration();
                    break;
                case 1:  //获取验证码
                    UIUtils.showToastSafe("验证码已发送");
                    // captchaTimer is created in initData, so it must exist by the time a captcha
                    // response arrives; starting it locks the button for the next 60 seconds.
                    captchaTimer.start();
                    break;
                case 2://注册第二步(提交注册信息)
                    Intent intent = new Intent(BaseActivity.getCurrentActivity(), ShopTypeActivity.class);
                    // The phone number doubles as the username handed to the next screen, and the
                    // password goes over as the same MD5 digest sent to the server.
                    intent.putExtra("username", mEtPhone.getText().toString().trim());
                    intent.putExtra("password", MD5.MD5(etPassword.getText().toString().trim()));
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestType, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


        @Override
        public void onObjectFailure(Object response, int requestType, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A retry signal sends the user to the login screen instead of re-sending the request.
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        }
    };

    private void submitRegistration() {
        Map<String, String> mParams = new HashMap<>();
        // Username is sent as an empty string while phone carries the entered number; password and
        // repassword get the same hash of the same field, so they always match here.
        mParams.put("username", "");
        mParams.put("password", MD5.MD5(etPassword.getText().toString().trim()));
        mParams.put("repassword", MD5.MD5(etPassword.getText().toString().trim()));
        mParams.put("phone", mEtPhone.getText().toString().trim());
        mParams.put("province", province);
        mParams.put("isnewversion", "0");
        mParams.put("city", city);
        mParams.put("area", "");
        // Empty when the recommender row was never opened or was left blank.
        mParams.put("agent_code", etRecommendedCode.getText().toString().trim());
        params.putAll(mParams);
        // Only this request's own fields are wrapped with the common parameters; the merged params
        // map is not what gets sent.
        HashMap<String, String> paramsMap = LoginRequest2.getCommonRequestParams(mParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.registerStepTwo, callback, 2, this);
    }


    @Override
    public void initData() {
        // Runs 60000 ms in total with a tick every 1000 ms; the label text is worked out in
        // onTick.
        captchaTimer = new RegisterActivity.CaptchaTimer(60000, 1000);
        // The lookup runs off the main thread and only writes the two fields, so a submit sent
        // before it finishes uses whatever they hold then, null at first.
        new Thread() {
            @Override
            public void run() {
                String location = OkhttpUtils.getInstance().getLocation();
                try {
                    // The location string is parsed once for each key; if province parses but city
                    // throws, only province is set, and the exception is swallowed.
                    province = new JSONObject(location).getString("province");
                    city = new JSONObject(location).getString("city");
                } catch (Exception e) {

                }
            }
        }.start();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from touching the captcha label after the screen is gone;
        // the null check covers the case where initData never ran.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    @OnClick({R.id.tv_get_captcha, R.id.tv_next, R.id.tv_register, R.id.tv_agreement, R.id.ll_click})
    public void onClick(View v) {
        HashMap<String, String> paramsMap;
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_get_captcha:
                // Only the phone is required for a captcha, and no progress dialog is shown for
                // this request.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    Map<String, String> mParams = new HashMap<>();
                    mParams.put("phone", mEtPhone.getText().toString().trim());
                    params.putAll(mParams);
                    paramsMap = LoginRequest2.getCommonRequestParams(mParams);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.getcode, callback, 1, this);
                } else {
                    UIUtils.showToastSafe("请输入手机号");
                }
                break;
            case R.id.tv_next:
                // Phone, captcha and password must all be non-empty; the recommender code is
                // optional.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim()) && !TextUtils.isEmpty(mEtCaptcha.getText().toString().trim()) && !TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    progressDialog = new MessageDialog(this, R.style.transparentDialog2, "正在提交中...");
                    progressDialog.show();
                    Map<String, String> mParams = new HashMap<>();
                    mParams.put("phone", mEtPhone.getText().toString().trim());
                    mParams.put("code", mEtCaptcha.getText().toString().trim());
                    params.putAll(mParams);
                    paramsMap = LoginRequest2.getCommonRequestParams(mParams);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.registerStepOne, callback, 0, this);
                } else {
                    UIUtils.showToastSafe("以上信息都不能为空");
                }
                break;
            case R.id.tv_register:
                intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                intent = new Intent(BaseActivity.getCurrentActivity(), AgreeMentActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_click:
                // Swaps the link for the recommender-code input; nothing on this screen collapses
                // it again.
                llClick.setVisibility(View.GONE);
                llRecommended.setVisibility(View.VISIBLE);
                break;

        }
    }


    /**
     * 倒计时器
     */
    private class CaptchaTimer extends CountDownTimer {
        public CaptchaTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is cleared on every tick, so taps during the countdown do nothing until
            // onFinish.
            mTvGetCaptcha.setClickable(false);
            // Integer division drops the remainder, so 59999 ms left shows "(59)" and 999 ms left
            // shows "(0)".
            mTvGetCaptcha.setText("已发送(" + millisUntilFinished / 1000 + ")");

        }

        @Override
        public void onFinish() {
            // Reached after the full 60 seconds; the button becomes tappable again so a new code
            // can be requested.
            mTvGetCaptcha.setText("重新获取");
            mTvGetCaptcha.setClickable(true);

        }
    }
}

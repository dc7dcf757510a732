/*
 * Freezes or unfreezes a member, depending on the "freeze" extra. "0" selects freeze mode and any
 * other value selects thaw. initData stores the member extras, and initView shows them, sets the
 * title and button text, and wires the save button. The save button checks a permission
 * preference, then calls freezeMember (request code 3) or thawMember (request code 1); a success
 * reply shows a toast and finishes the screen. A captcha path also exists: sendCaptcha sends
 * request code 2, and its reply starts the 60-second CaptchaTimer on tv_get_captcha, although both
 * captcha layouts are hidden in either mode.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipThawActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_card)
    TextView mtvCard;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_captcha)
    EditText tv_captcha;
    @BindView(R.id.ll_set_captcha)
    LinearLayout ll_set_captcha;
    @BindView(R.id.ll_captcha)
    LinearLayout ll_captcha;
    @BindView(R.id.tv_get_captcha)
    TextView tv_get_captcha;
    private MessageDialog loadingDialog;
    private String memberId, cardNo, phone, sex, name;
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * "0" means the member is not frozen, so the screen offers freezing. It is overwritten from
     * the intent and must be non-null when initView compares it.
     */
    private String freezeFlag="0";
    /**
     * Created in initData, started only after a captcha send succeeds, and cancelled in onDestroy.
     */
    private CaptchaTimer captchaTimer;
    /**
     * 网络请求回调
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // The cases match the request codes passed to excuteOnUiThread: 1 is thaw, 2 is
            // captcha send and 3 is freeze. Case 2 dismisses no dialog because sendCaptcha shows
            // none.
            switch (requestCode) {
                case 1: // 解冻
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIUtils.showToastSafe("解冻成功");
                    finish();
                    break;
                case 2: // 发送验证码
                    UIUtils.showToastSafe("验证码已发送");
                    captchaTimer.start();
                    break;
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIUtils.showToastSafe("冻结成功");
                    finish();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object errorMsg, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(VipThawActivity.this, LoginActivity.class));
        }
    };

    /**
     * Sends only member_id, with request code 3 so the reply reaches the freeze case.
     */
    private void freezeMember() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在处理中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("member_id", memberId);
        params.putAll(map);
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.memberfreeze,
                requestCallback, 3, this);
    }

    private void sendCaptcha() {
        // Uses the phone number shown on screen; a blank number stops the request before anything
        // is sent.
        if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
            UIUtils.showToastSafe("会员手机号不能为空！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", tv_phone.getText().toString().trim());
        map.put("type", "2");
        params.putAll(map);
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.sendsorv,
                requestCallback, 2, this);
    }

    /**
     * Mirrors freezeMember with the thaw endpoint and request code 1.
     */
    private void thawMember() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在处理中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("member_id", memberId);
        params.putAll(map);
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.memberthaw,
                requestCallback, 1, this);
    }

    @Override
    public void initData() {
        memberId = getIntent().getStringExtra("id");
        cardNo = getIntent().getStringExtra("card_no");
        phone = getIntent().getStringExtra("phone");
        sex = getIntent().getStringExtra("sex");
        name = getIntent().getStringExtra("name");
        // getStringExtra returns null when the extra is absent, and that null would reach
        // freezeFlag.equals in initView, so callers must pass "freeze".
        freezeFlag=getIntent().getStringExtra("freeze");

        // A 60000 ms countdown ticking every 1000 ms. With 45300 ms left, integer division shows
        // "45秒".
        captchaTimer = new CaptchaTimer(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching views after the
        // activity is gone.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_thaw);
        ButterKnife.bind(this);
        // Both branches hide ll_captcha, so the modes differ only in the title and the button
        // label.
        if (freezeFlag.equals("0")){
            mToolbar.setTitleText("会员冻结");
            ll_captcha.setVisibility(View.GONE);
            mTvSave.setText("冻结");
        }else {
            mToolbar.setTitleText("会员解冻");
            ll_captcha.setVisibility(View.GONE);
            mTvSave.setText("解冻");
        }

        ll_set_captcha.setVisibility(View.GONE);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mtvCard.setText(cardNo);
        tv_name.setText(name);
        tv_gender.setText(sex);
        tv_phone.setText(phone);

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freezeFlag.equals("0")){
                    // Only a stored value equal to "false" (any case) blocks the action. A missing
                    // key reads as "" and is allowed.
                    if (!BaseApplication.getPrefs().getString("is_member_freeze", "").equalsIgnoreCase("false")) {
                        freezeMember();
                    } else {
                        UIUtils.showToastSafe("您没有会员冻结的权限");
                    }
                }else {
                    // Same rule for thawing, checked against the is_member_unfreeze preference.
                    if (!BaseApplication.getPrefs().getString("is_member_unfreeze", "").equalsIgnoreCase("false")) {
                        thawMember();
                    } else {
                        UIUtils.showToastSafe("您没有会员解冻的权限");
                    }
                }
            }
        });

        tv_get_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCaptcha();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private class CaptchaTimer extends CountDownTimer {
        // millisInFuture总计时长millisInFuture时 countDownInterval 表示时间间隔countDownInterval
        // 然后每隔countDownInterval执行 onTick()方法
        public CaptchaTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the countdown ends, the button can be tapped again to send another code.
            tv_get_captcha.setText("重新发送");
            tv_get_captcha.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick, so it stays unclickable for the whole
            // countdown.
            tv_get_captcha.setClickable(false);
            tv_get_captcha.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}

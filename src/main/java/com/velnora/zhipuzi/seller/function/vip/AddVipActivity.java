/*
 * Registers a new member from a form with a member type, phone number, optional phone verification
 * code, optional card-free payment password, name, gender, birthday and address. Tapping the
 * get-code button first looks up the phone (request 3), and only when no member is found does it
 * send a code (request 1), which starts a 60-second countdown on the button. Saving validates the
 * form; with verification on it looks the phone up again (request 4), then submits (request 2) and
 * closes on success. requestCallback handles every request by request code, and the screen shares
 * isMember, lastPhone and cardIdentify between the form, the lookups and the card-binding screen's
 * result.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.SwitchButton;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;
import com.velnora.zhipuzi.seller.widget.wheeltime.WheelTimeUtils;

import okhttp3.Call;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddVipActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_vip_type)
    TextView mTvVipType;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_phone)
    SwitchButton mIvPhone;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.ll_verify_num)
    LinearLayout ll_verify_num;
    @BindView(R.id.ll_card)
    LinearLayout ll_card;
    @BindView(R.id.et_card)
    EditText mEtCard;
    @BindView(R.id.iv_phone_psd)
    SwitchButton mIvPhonePsd;
    @BindView(R.id.ll_psd)
    LinearLayout ll_psd;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.ck_man)
    CheckBox mCkMan;
    @BindView(R.id.ck_women)
    CheckBox mCkWomen;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout mLlBirthday;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    //    当前选择的会员类型
    private int vipType = 0;
    /**
     * Parses the birthday label back into a date when the picker opens, so the wheel starts on the
     * date already shown, for example "1990-05-20".
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//格式化出来时间字符串
    /**
     * The birth fields hold the date given to the wheel; the month is Calendar's zero-based month,
     * so May is stored as 4.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Passed to each new DateTimeWheel as its cyclic-scrolling flag.
     */
    private Boolean isCyclic = false;//是否滚动循环
    /**
     * Snapshot of the birthday label taken each time the picker opens.
     */
    private String birthdayText;
    /**
     * Built on the first call to showVipTypeDialog and reused after that, so its option images
     * keep their last state.
     */
    private Dialog typeDialog;
    /**
     * Set by both member lookups when the result has at least one row. While it is true, save is
     * refused with a toast. The phone watcher clears it when a different 11-character number is
     * entered.
     */
    private boolean isMember;
    /**
     * Shared by every request on this screen; the request code tells the steps apart: 1 code sent,
     * 2 member added, 3 lookup before sending a code, 4 lookup before adding.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception e) {
        }

        @Override
        public void onStart() {
            // Turns the client's error display back on; findMember switches it off before each
            // lookup.
            OkhttpUtils.getInstance().setShowErrMsg(true);
        }

        @Override
        public void onRetry(int requestCode) {
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
//            开通会员界面的交互
            switch (requestCode) {
                // Code accepted: the countdown starts, and its ticks lock the button until it
                // finishes.
                case 1:
                    UIUtils.showToastSafe("验证码已发送");
                    captchaTimer.start();
                    break;
                // Member added, so the screen closes.
                case 2:
                    UIUtils.showToastSafe("");
                    finish();
                    break;
                case 3://获取验证码前的查询会员事件
                    // An empty rows list means no member exists for the phone sent in the lookup.
                    PublicFormatBean memberFormatBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    if (memberFormatBean.data.rows.size() == 0) {
                        isMember = false;
                    } else {
                        isMember = true;
                    }
                    //                    不是会员才可以开通
                    if (!isMember) {//              需要发送验证码
                        // Reads the phone field again when the response arrives, so the code goes
                        // to whatever text is in the field at that moment.
                        sendCaptcha(mEtPhone.getText().toString().trim());
                    } else {
                        UIUtils.showToastSafe("该手机号码已开通会员，请到会员详情查询");
                    }
                    break;
                case 4://开通会员前的查询会员事件
                    // Same decision as request 3, except that a phone with no member goes straight
                    // to submission.
                    PublicFormatBean memberFormatBean2 = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    if (memberFormatBean2.data.rows.size() == 0) {
                        isMember = false;
                    } else {
                        isMember = true;
                    }
                    //                    不是会员才可以开通
                    if (!isMember) {
                        addMember();
                    } else {
                        UIUtils.showToastSafe("该手机号码已开通会员，请到会员详情查询");
                    }
                    break;
            }
        }

        // On this path, requests 3 and 4 go on to send a code or submit without looking at any
        // rows.
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            switch (requestCode) {
                case 3://没有开通会员，需要发送验证码
                    sendCaptcha(mEtPhone.getText().toString().trim());
                    break;
                case 4://没有开通会员，直接开通
                    addMember();
                    break;
            }
        }
    };
    /**
     * Collects every map sent by sendCaptcha and addMember through putAll; a later value replaces
     * an earlier one under the same key.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Card identity returned by BindCardActivity; addMember will not submit without it when
     * is_no_card is "0".
     */
    private String cardIdentify;
    /**
     * Phone recorded at the last addMember call; the phone watcher compares new input with it.
     */
    private String lastPhone;

    /**
     * 查询会员请求数据
     */
    private void findMember(String content, int requestCode) {
        // Looks up by phone with type "1" and blank card and QR fields; the outcome arrives in
        // requestCallback under the given request code (3 or 4).
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("content", content);
        params.put("card_identify", "");
        params.put("qrcode", "");
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
        // Hides the client's error display for this lookup; requestCallback.onStart turns it back
        // on.
        OkhttpUtils.getInstance().setShowErrMsg(false);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.findmember, requestCallback, requestCode, this);
    }

    /**
     * 发送验证码请求数据
     */
    private void sendCaptcha(String mobilePhone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", mobilePhone);
        // Sends the phone with code type "2"; the same pair is also copied into requestParams.
        params.put("type", "2");//验证码类型
        requestParams.putAll(params);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.sendsorv, requestCallback, 1, this);
    }

    /**
     * 开通会员请求
     */
    private void addMember() {
        // Stored before any check below, so the phone watcher compares against it even if this
        // call returns early.
        lastPhone = mEtPhone.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        // Man checked gives "0", otherwise women checked gives "1", and neither gives "0"; the
        // checkbox listeners keep at most one box checked.
        String sex = mCkMan.isChecked() ? "0" : mCkWomen.isChecked() ? "1" : "0";
        // is_no_card depends only on whether the type label equals a fixed string; the options in
        // the type dialog set that label.
        if ("".equals(mTvVipType.getText().toString().trim())) {
            params.put("is_no_card", "1");
        } else {
            params.put("is_no_card", "0");
        }

        // A click state of 1 means the switch is on; the same test below decides whether the code
        // and the payment password are sent.
        if (mIvPhone.getClickState() == 1) {

            params.put("is_verify_phone", "1");
        } else params.put("is_verify_phone", "0");
        if (mIvPhonePsd.getClickState() == 1) {
            params.put("open_no_card_payment", "1");
        } else {
            params.put("open_no_card_payment", "0");
        }
        // The password is always hashed, but the hash is sent only when the payment switch is on.
        String pwd_newpwd = MD5.BIGMD5(mEtPsd.getText().toString().trim());
        params.put("phone", mEtPhone.getText().toString().trim());
        // card_no is the typed card number or the phone, chosen by the same label comparison used
        // for is_no_card.
        params.put("card_no", "".equals(mTvVipType.getText().toString()) ? mEtCard.getText().toString().trim() : mEtPhone.getText().toString().trim());
        params.put("name", mEtName.getText().toString().trim());
        params.put("birthday", mTvBirthday.getText().toString().trim());
        params.put("", sex);
        params.put("address", mEtAddress.getText().toString().trim());
        if (TextUtils.isEmpty(cardIdentify)) {
            params.put("card_identify", "");
        } else {
            params.put("card_identify", cardIdentify);
        }
        params.put("code", mIvPhone.getClickState() == 1 ? mEtCaptcha.getText().toString().trim() : "");
        params.put("pay_password", mIvPhonePsd.getClickState() == 1 ? pwd_newpwd : "");
        // With is_no_card "0", a missing card identity shows a toast and returns before anything
        // is sent or copied into requestParams.
        if (params.get("is_no_card").equals("0")) {
            if (TextUtils.isEmpty(cardIdentify)) {
                UIUtils.showToastSafe("");
                return;
            }
        }
        requestParams.putAll(params);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
        // Request 2; requestCallback closes the screen on success.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.addmember, requestCallback, 2, this);
    }


    /**
     * Shows the type chooser, building it on the first call only. Option one sets vipType 1 and
     * hides the card row. Option two sets vipType 2, shows the card row and opens BindCardActivity
     * for a card identity.
     */
    private void showVipTypeDialog() {
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
        if (typeDialog == null) {
            View view = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView selectImg1 = view.findViewById(R.id.img_select_1);
            final ImageView selectImg2 = view.findViewById(R.id.img_select_2);
            TextView tvTwo = view.findViewById(R.id.tv_two);
            TextView tvOne = view.findViewById(R.id.tv_one);
            TextView tvHeader = view.findViewById(R.id.tv_header);
            tvHeader.setText("选择开通会员类型");
            tvOne.setText("");
            tvTwo.setText("");
            // The second option stays visible only when isNFC_support is true or
            // HardwareUtils.IsP1() returns true.
            if (!isNFC_support && !HardwareUtils.IsP1()) {
                view.findViewById(R.id.ll_select_2).setVisibility(View.GONE);
            }
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vipType = 1;
                    selectImg1.setVisibility(View.VISIBLE);
                    selectImg2.setVisibility(View.INVISIBLE);
                    mTvVipType.setText("");
                    ll_card.setVisibility(View.GONE);
                    typeDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vipType = 2;
                    selectImg1.setVisibility(View.INVISIBLE);
                    selectImg2.setVisibility(View.VISIBLE);
                    mTvVipType.setText("");
                    ll_card.setVisibility(View.VISIBLE);
                    typeDialog.dismiss();
                    // Request code 200 must match the check in onActivityResult, or the returned
                    // card identity is ignored.
                    startActivityForResult(new Intent(getCurrentActivity(), BindCardActivity.class), 200);

                }
            });
            typeDialog = DialogUtils.BottonDialog(this, view);
        }
        typeDialog.show();

    }

    private CaptchaTimer captchaTimer;


    @Override
    public void initData() {
        // Counts down 60 000 ms in 1 000 ms steps; it is created once here and restarted on each
        // accepted code request.
        captchaTimer = new CaptchaTimer(60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update the button after the screen is
        // destroyed.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // ButterKnife.bind must follow setContentView so that the bound views and the @OnClick
        // targets exist.
        setContentView(R.layout.activity_add_vip);
        ButterKnife.bind(this);
        mToolbar.setTitleText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // The two gender boxes act as a pair: checking one unchecks the other, and unchecking the
        // checked box leaves neither, which addMember sends as "0".
        mCkMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCkMan.setText("");
                    mCkWomen.setChecked(false);
                }
            }
        });
        mCkWomen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCkWomen.setText("");
                    mCkMan.setChecked(false);
                }
            }
        });
        mIvPhone.setListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitchChanged(View view, boolean isOn) {
                // When off, the code row is removed and the get-code button becomes INVISIBLE, so
                // the button keeps its space in the layout.
                ll_verify_num.setVisibility(!isOn ? View.GONE : View.VISIBLE);
                mTvGetCaptcha.setVisibility(!isOn ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mIvPhonePsd.setListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitchChanged(View view, boolean isOn) {
                // Shows the payment password row only while card-free payment is on.
                ll_psd.setVisibility(isOn ? View.VISIBLE : View.GONE);
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an 11-character number that differs from lastPhone clears isMember.
                // lastPhone is set only by addMember, so after a code-3 lookup with no prior save
                // it is still null, and any 11-character entry clears the flag.
                String phone = mEtPhone.getText().toString().trim();

                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11 && !phone.equals(lastPhone)) {
                        isMember = false;
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card identity is read only for request 200 with RESULT_OK; a cancelled bind keeps
        // the previous value.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            cardIdentify = data.getStringExtra("");
        }
    }


    @Override
    @OnClick({R.id.ll_type, R.id.tv_get_captcha, R.id.tv_save, R.id.ll_birthday})
    public void onClick(View view) {
        String mobilePhone;
        switch (view.getId()) {
            case R.id.ll_birthday:
                final View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this);
                // A new wheel is created each time the picker opens, starting at year 1950.
                timePicker = new DateTimeWheel(timepickerview, isCyclic);
                timePicker.setStartYear(1950);//设置开始年份
                timePicker.textSize = timePickerBuilder.getTextSize();//将字体大小传递
                birthdayText = mTvBirthday.getText().toString();
                Calendar calendar = Calendar.getInstance();
                // If WheelTimeUtils rejects the label or parsing fails, the calendar keeps the
                // current date, so the wheel opens on today.
                if (WheelTimeUtils.isValidDate(birthdayText, "")) {
                    try {
                        calendar.setTime(dateFormat.parse(birthdayText));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                birthYear = calendar.get(Calendar.YEAR);
                birthMonth = calendar.get(Calendar.MONTH);
                birthDay = calendar.get(Calendar.DAY_OF_MONTH);


                // Month comes from Calendar.MONTH and is therefore zero-based, like the value the
                // wheel receives.
                timePicker.setDate(birthYear, birthMonth, birthDay);


                //弹出时间选择器
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                Window window = dialog.getWindow();
                // The dialog is shown before its window content is replaced, and the buttons are
                // then looked up in that window.
                window.setContentView(timepickerview);

                Button time_cancel = (Button) window.findViewById(R.id.time_cancel);
                Button time_ensure = (Button) window.findViewById(R.id.time_ensure);

                time_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                time_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmed text becomes the label that addMember sends as birthday
                        // and that the next opening parses with dateFormat.
                        mTvBirthday.setText(timePicker.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            case R.id.ll_type:
                showVipTypeDialog();
                break;
            case R.id.tv_get_captcha://发送验证码
                mobilePhone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)) {
                    UIUtils.showToastSafe("手机号不能为空");
                } else {
                    // A non-empty phone starts lookup 3, which leads to sending a code only when
                    // no member is found.
                    findMember(mobilePhone, 3);

                }
                break;
            case R.id.tv_save://确定开通会员
//                开通会员前先查询该电话号码是否已经是会员
                if (validateInput()) {
                    // A phone already known to be a member is refused at once. With verification
                    // on, lookup 4 runs before submission; with it off, the form is submitted
                    // without a lookup.
                    if (!isMember) {
                        if (mIvPhone.getClickState() == 1) {
                            mobilePhone = mEtPhone.getText().toString().trim();
                            findMember(mobilePhone, 4);
                        } else {
                            addMember();
                        }
                    } else {
                        UIUtils.showToastSafe("该手机号码已开通会员，请到会员详情查询");
                    }
                }
                break;
        }
    }

    private DateTimeWheel timePicker;

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing only that message:
     * type chosen, card number when the label matches, phone present, phone pattern, code when
     * verification is on, password when card-free payment is on.
     */
    private boolean validateInput() {
        String msg = "";
        boolean isCallback = true;
        if (TextUtils.isEmpty(mTvVipType.getText().toString().trim())) {
            msg = "请选择会员类型";
            isCallback = false;
        } else {
            if (TextUtils.isEmpty(mEtCard.getText().toString().trim()) && "".equals(mTvVipType.getText().toString())) {
                msg = "";
                isCallback = false;
            } else {
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    msg = "请填写手机号！";
                    isCallback = false;
                } else {
                    if (!mEtPhone.getText().toString().trim().matches("")) {
                        msg = "手机号输入有误！";
                        isCallback = false;
                    } else {
                        if (mIvPhone.getClickState() == 1 && TextUtils.isEmpty(mEtCaptcha.getText().toString().trim()) && TextUtils.isEmpty(mEtCaptcha.getText().toString().trim())) {
                            msg = "请输入收到的验证码！";
                            isCallback = false;
                        } else {
                            if (mIvPhonePsd.getClickState() == 1) {
                                if (TextUtils.isEmpty(mEtPsd.getText().toString().trim())) {
                                    msg = "";
                                    isCallback = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!isCallback) {
            UIUtils.showToastSafe(msg);
        }
        return isCallback;
    }

    /**
     * Counts down on the get-code button, which stays unclickable until the count ends.
     */
    private class CaptchaTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CaptchaTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, using integer division: 58 400 ms shows "58".
            mTvGetCaptcha.setClickable(false);
            mTvGetCaptcha.setText((millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            // Ends the count: resets the label and makes the button clickable again.
            mTvGetCaptcha.setText("");
            mTvGetCaptcha.setClickable(true);
        }
    }

}

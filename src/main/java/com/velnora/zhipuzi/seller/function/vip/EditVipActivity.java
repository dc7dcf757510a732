/*
 * Edits a member's card number, name, sex, birthday and address, then submits them to the member
 * update endpoint. initData copies the current values from the launching intent, and initView
 * binds the layout and shows them through refreshViews, so initData has to run first. The two
 * check boxes act as a single choice stored in the sex field. Tapping the birthday field opens a
 * date wheel dialog that writes its result back into that field. Tapping save validates the form,
 * shows a loading dialog and posts it, and resultCallback closes the screen on code 1.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;

import okhttp3.Call;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditVipActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.ck_man)
    CheckBox ck_man;
    @BindView(R.id.ck_women)
    CheckBox ck_women;
    @BindView(R.id.et_birth)
    TextView et_birth;
    @BindView(R.id.et_address)
    EditText et_address;

    private MessageDialog loadingDialog;
    private String memberId;
    /**
     * Holds "男" or "女". It is sent as the sex parameter, so this field, not the check box states,
     * decides what is saved.
     */
    private String sex;
    private String birth;
    private String address;
    private String phone;
    private String cardNo;
    private String name;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        memberId = getIntent().getStringExtra("id");
        phone = getIntent().getStringExtra("phone");
        cardNo = getIntent().getStringExtra("card_no");
        name = getIntent().getStringExtra("name");
        birth = getIntent().getStringExtra("birth");
        address = getIntent().getStringExtra("address");
        sex = getIntent().getStringExtra("sex");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_edit_vip);
        ButterKnife.bind(this);
        mToolbar.setTitleText("修改会员信息");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        refreshViews();
    }

    /**
     * Shows the intent values. Any sex other than "男" checks the women box, and a null sex throws
     * at equals.
     */
    private void refreshViews() {
        tv_phone.setText(phone);
        et_card.setText(cardNo);
        et_name.setText(name);
        et_address.setText(address);
        et_birth.setText(birth);

        if (sex.equals("男")) {
            ck_man.setChecked(true);
            ck_women.setChecked(false);
        } else {
            ck_man.setChecked(false);
            ck_women.setChecked(true);
        }
    }

    /**
     * The callback reads loadingDialog when it fires, so it sees the dialog created by the most
     * recent save tap.
     */
    private HttpCallback resultCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int code) {
            switch (code) {
                case 1:
                    UIUtils.showToastSafe("修改成功！");
                    finish();
                    break;
            }
        }

        @Override
        public void onStart() {
            // Dismisses the loading dialog from the save tap, if one exists and is showing, when
            // onStart is invoked.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int code) {

        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int code) {
            // Opens the login screen and closes this one; form edits are not kept.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }
    };

    @OnClick({R.id.tv_save, R.id.et_birth, R.id.ck_man, R.id.ck_women})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_man:
                // The check boxes are kept exclusive by hand. The tapped box is forced to checked,
                // so tapping an already checked box cannot leave both unchecked.
                sex = "男";
                ck_man.setChecked(true);
                ck_women.setChecked(false);
                break;
            case R.id.ck_women:
                sex = "女";
                ck_man.setChecked(false);
                ck_women.setChecked(true);
                break;
            case R.id.et_birth:
                // The picker is always opened for the date only, so its hour and minute parts are
                // not used here.
                showDatePicker(et_birth, false);
                break;
            case R.id.tv_save:
                // Only the card number and name are required; birthday and address may be sent
                // empty.
                if (TextUtils.isEmpty(et_card.getText().toString())) {
                    UIUtils.showToastSafe("请输入会员卡号！");
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    UIUtils.showToastSafe("请输入会员姓名！");
                    return;
                }
                loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在修改...");
                loadingDialog.show();


                Map<String, String> param = new HashMap<>();
                param.put("member_id", memberId);
                param.put("name", et_name.getText().toString());
                param.put("sex", sex);
                // The birthday comes from the view text, which holds either the intent value or
                // whatever the picker last wrote.
                param.put("birthday", et_birth.getText().toString());
                param.put("card_no", et_card.getText().toString());
                param.put("address", et_address.getText().toString());
                // The six fields are wrapped by getCommonRequestParams, and the resulting map is
                // what gets posted to HttpUrl.updateVip.
                HashMap<String, String> map = GetRequest.getCommonRequestParams(param);
                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.updateVip, resultCallback, 1, this);
                break;

        }
    }

    /**
     * Opens a dialog with a date wheel preset from the text already in textView and writes the
     * chosen value back into it on confirm. The text must read year-month-day, followed by "
     * hour:minute" when isAll is true. An empty text starts the wheel at the current date and
     * time.
     */
    public void showDatePicker(final TextView textView, boolean isAll) {
        View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this);
        final DateTimeWheel wheelMain = new DateTimeWheel(timepickerview, isAll);
        // Years before 1950 cannot be picked on the wheel.
        wheelMain.setStartYear(1950);
        wheelMain.textSize = timePickerBuilder.getTextSize();
        int year;
        int month;
        int day;
        int hour;
        int min;
        String time1 = textView.getText().toString();
        // An empty text falls back to now. The month from Calendar is already zero-based, so it is
        // passed as is.
        if (TextUtils.isEmpty(time1)) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
        } else {
            String[] times = time1.split(" ");

            if (isAll) {//全部都要
                year = Integer.parseInt(times[0].split("-")[0]);
                // The month is lowered by one to match the zero-based month used in the Calendar
                // branch. For example, "1990-05-12" gives year 1990, month 4 and day 12.
                month = Integer.parseInt(time1.split(" ")[0].split("-")[1]) - 1;
                day = Integer.parseInt(time1.split(" ")[0].split("-")[2]);

                // Requires a time part after the space. For example, "1990-05-12 08:30" gives hour
                // 8 and minute 30.
                hour = Integer.parseInt(time1.split(" ")[1].split(":")[0]);
                min = Integer.parseInt(time1.split(" ")[1].split(":")[1]);

            } else {//只选年月日
                year = Integer.parseInt(times[0].split("-")[0]);
                month = Integer.parseInt(time1.split(" ")[0].split("-")[1]) - 1;
                day = Integer.parseInt(time1.split(" ")[0].split("-")[2]);

                // These are placeholders: with isAll false only setDate is called, so these values
                // are never read.
                hour = 1;
                min = 1;

            }
        }

        if (isAll) {
            wheelMain.setDateTime(year, month, day, hour, min);

        } else {
            wheelMain.setDate(year, month, day);

        }

        // The dialog is shown before its window content is replaced with the picker layout, and
        // the two buttons are then looked up on that window.
        final AlertDialog targetTimeDialog = new AlertDialog.Builder(this).create();
        targetTimeDialog.show();
        Window window = targetTimeDialog.getWindow();
        window.setContentView(timepickerview);
        final Button timeCancel = (Button) window.findViewById(R.id.time_cancel);
        final Button timeEnsure = (Button) window.findViewById(R.id.time_ensure);

        timeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetTimeDialog.cancel();
            }
        });
        timeEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the wheel's formatted value into the same view the picker was opened
                // from, then closes the dialog. Cancel closes it without touching the text.
                textView.setText(wheelMain.getFormattedTime());
                targetTimeDialog.cancel();
            }
        });
    }

}

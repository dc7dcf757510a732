/*
 * Collects search filters for dine-in orders and hands them to EatInSearchResultActivity. The
 * filters are order number, customer id, table name and value, and an optional start and stop
 * time. Each time row opens a wheel picker in a dialog, and that dialog writes the chosen value
 * back into its label. Reset clears every input. search() copies the trimmed inputs into static
 * fields of EatInSearchResultActivity and refuses a range whose start is not before its stop. It
 * then starts that activity, which reads the statics when it loads. onCreate binds the views and
 * sets showTime and dateFormat, so it must run before any click reaches onClick.
 */
package com.velnora.zhipuzi.seller.function.tangshi;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;
import com.velnora.zhipuzi.seller.widget.wheeltime.WheelTimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EatInOrderSearchActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_eat_in_search_order_no)
    EditText et_eat_in_search_order_no;
    @BindView(R.id.et_eat_in_search_custom_id)
    EditText et_eat_in_search_custom_id;
    @BindView(R.id.et_eat_in_search_table_name)
    EditText et_eat_in_search_table_name;
    @BindView(R.id.et_eat_in_search_table_value)
    EditText et_eat_in_search_table_value;

    @BindView(R.id.tv_eat_in_order_start_time)
    TextView tv_eat_in_order_start_time;
    @BindView(R.id.select_eat_in_order_start_time)
    LinearLayout mSelectEatInOrderStartTime;
    @BindView(R.id.tv_eat_in_order_stop_time)
    TextView tv_eat_in_order_stop_time;
    @BindView(R.id.select_eat_in_order_stop_time)
    LinearLayout mSelectEatInOrderStopTime;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_search)
    Button mBtnSearch;

    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Picker for the dialog most recently opened; each time-row click replaces it, and the confirm
     * listener reads this field when pressed.
     */
    private DateTimeWheel timePicker;
    /**
     * Date-only pattern set in onCreate, used only to turn an existing time label back into a
     * Calendar that seeds the picker.
     */
    private DateFormat dateFormat;
    private String selectedTime;
    /**
     * Set to true in onCreate, so pickers include hour and minute; it is a boxed Boolean, so it
     * must be assigned before the picker code unboxes it.
     */
    private Boolean showTime;
    /**
     * pickYear through pickMinute hold the preset last computed for a picker; Calendar.MONTH is
     * zero-based, so January arrives here as 0.
     */
    private int pickYear;
    private int pickMonth;
    private int pickDay;
    private int pickHour;
    private int pickMinute;

    /**
     * Returns true when start is equal to or later than stop, both parsed as yyyy-MM-dd HH:mm. For
     * example, start 10:30 and stop 10:30 on the same day compare as 0 and give true, so equal
     * times are refused as well as reversed ones. If either string fails to parse, its Calendar
     * keeps the current time from getInstance, and the comparison runs on that.
     */
    private boolean isStartNotBeforeStop(String start, String stop) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar startt = Calendar.getInstance();
        Calendar stopt = Calendar.getInstance();
        try {
            startt.setTime(simpleDateFormat.parse(start));
            stopt.setTime(simpleDateFormat.parse(stop));
        } catch (ParseException e) {
            System.err.println("");
        }
        if (startt.compareTo(stopt) >= 0) {
            return true;
        } else {
            return false;
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * Single handler for the four clickable views, dispatched by view id.
     */
    @Override
    @OnClick({R.id.select_eat_in_order_start_time, R.id.select_eat_in_order_stop_time, R.id.btn_reset, R.id.btn_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                search();
                break;
            case R.id.btn_reset:
                // Reset blanks the four text inputs and both time labels only; the static fields
                // on the result screen keep their values until the next search writes them.
                et_eat_in_search_custom_id.setText("");
                et_eat_in_search_table_value.setText("");
                et_eat_in_search_order_no.setText("");
                et_eat_in_search_table_name.setText("");
                tv_eat_in_order_start_time.setText("");
                tv_eat_in_order_stop_time.setText("");

                break;
            // Stop-time row: builds a fresh picker, presets it from the current stop label, and
            // shows it in a dialog whose confirm button writes the chosen time back to that label.
            case R.id.select_eat_in_order_stop_time:
                final View view2 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder pickerBuilder2 = new TimePickerBuilder(this);
                timePicker = new DateTimeWheel(view2, showTime);
                timePicker.textSize = pickerBuilder2.build();

                selectedTime = tv_eat_in_order_stop_time.getText().toString();
                Calendar calendar2 = Calendar.getInstance();
                // Only a label that WheelTimeUtils.isValidTime accepts is parsed. An empty label,
                // as after reset, leaves calendar2 at the current time, and a swallowed
                // ParseException has the same result.
                if (WheelTimeUtils.isValidTime(selectedTime, "")) {
                    try {
                        calendar2.setTime(dateFormat.parse(selectedTime));
                    } catch (ParseException e) {
                    }
                }
                pickYear = calendar2.get(Calendar.YEAR);
                pickMonth = calendar2.get(Calendar.MONTH);
                pickDay = calendar2.get(Calendar.DAY_OF_MONTH);
                pickHour = calendar2.get(Calendar.HOUR_OF_DAY);
                pickMinute = calendar2.get(Calendar.MINUTE);
                // With setDate only, the wheels get no hour or minute preset.
                if (showTime) {
                    timePicker.setDateTime(pickYear, pickMonth, pickDay, pickHour, pickMinute);
                } else {
                    timePicker.setDate(pickYear, pickMonth, pickDay);
                }

                // Showing the dialog first lets AlertDialog install its own content; the later
                // setContentView then replaces it with the picker layout.
                final AlertDialog dialog2 = new AlertDialog.Builder(this).create();
                dialog2.show();
                final Window window2 = dialog2.getWindow();

                window2.setContentView(view2);

                // The cancel and confirm buttons belong to the inflated timepicker layout, so they
                // are looked up through the dialog window.
                Button cancel2 = (Button) window2.findViewById(R.id.time_cancel);
                Button ensure2 = (Button) window2.findViewById(R.id.time_ensure);
                cancel2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog2.cancel();
                    }
                });
                ensure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm puts the picker's formatted value into the stop label, where
                        // search() later reads and compares it.
                        tv_eat_in_order_stop_time.setText(timePicker.getFormattedTime());
                        dialog2.cancel();
                    }
                });


                break;
            // Start-time row: same steps as the stop branch, but reading and writing the start
            // label.
            case R.id.select_eat_in_order_start_time:


                final View view = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder pickerBuilder = new TimePickerBuilder(this);
                timePicker = new DateTimeWheel(view, showTime);
                timePicker.textSize = pickerBuilder.build();
                // A valid start label seeds the wheels; otherwise they start at the current time.
                selectedTime = tv_eat_in_order_start_time.getText().toString();
                Calendar calendar = Calendar.getInstance();
                if (WheelTimeUtils.isValidTime(selectedTime, "")) {
                    try {
                        calendar.setTime(dateFormat.parse(selectedTime));
                    } catch (ParseException e) {
                    }
                }
                pickYear = calendar.get(Calendar.YEAR);
                pickMonth = calendar.get(Calendar.MONTH);
                pickDay = calendar.get(Calendar.DAY_OF_MONTH);
                pickHour = calendar.get(Calendar.HOUR_OF_DAY);
                pickMinute = calendar.get(Calendar.MINUTE);
                if (showTime) {
                    timePicker.setDateTime(pickYear, pickMonth, pickDay, pickHour, pickMinute);
                } else {
                    timePicker.setDate(pickYear, pickMonth, pickDay);
                }

                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                final Window window = dialog.getWindow();

                window.setContentView(view);

                Button cancel = (Button) window.findViewById(R.id.time_cancel);
                Button ensure = (Button) window.findViewById(R.id.time_ensure);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The start label receives the formatted time, and search() checks it
                        // against the stop label.
                        tv_eat_in_order_start_time.setText(timePicker.getFormattedTime());
                        dialog.cancel();
                    }
                });

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_in_order_search);
        // Binding right after setContentView makes every @BindView field non-null before a click
        // can reach onClick.
        ButterKnife.bind(EatInOrderSearchActivity.this);
        mToolbar.setTitleText("");
        // Toolbar back only finishes this screen; the menu callback does nothing.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        showTime = true;
        dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
    }


    /**
     * The four text filters are copied before the time check, so they are updated even when that
     * check returns early.
     */
    public void search() {

        EatInSearchResultActivity.orderNum = et_eat_in_search_order_no.getText().toString().trim();
        EatInSearchResultActivity.customerId = et_eat_in_search_custom_id.getText().toString().trim();
        EatInSearchResultActivity.tableName = et_eat_in_search_table_name.getText().toString().trim();
        EatInSearchResultActivity.tableValue = et_eat_in_search_table_value.getText().toString().trim();

        // The range check runs only when both labels are filled; if either side is blank, the
        // check is skipped. The toast says the stop time cannot be earlier than the start time.
        if (!TextUtils.isEmpty(tv_eat_in_order_stop_time.getText().toString().trim()) && !TextUtils.isEmpty(tv_eat_in_order_start_time.getText().toString().trim())) {
            if (isStartNotBeforeStop(tv_eat_in_order_start_time.getText().toString().trim(), tv_eat_in_order_stop_time.getText().toString().trim())) {
                UIUtils.showToastSafe("下单截止时间不能小于下单开始时间！");
                return;
            }
        }
        // Each non-empty time gets ":00" appended, so a label ending in 14:05 is sent ending in
        // 14:05:00. An empty label stores an empty string, which replaces any value left from an
        // earlier search.
        if (!TextUtils.isEmpty(tv_eat_in_order_stop_time.getText().toString().trim())) {
            EatInSearchResultActivity.endTime = tv_eat_in_order_stop_time.getText().toString().trim() + ":00";
        } else {
            EatInSearchResultActivity.endTime = "";
        }
        if (!TextUtils.isEmpty(tv_eat_in_order_start_time.getText().toString().trim())) {
            EatInSearchResultActivity.startTime = tv_eat_in_order_start_time.getText().toString().trim() + ":00";
        } else {
            EatInSearchResultActivity.startTime = "";
        }
        // The result screen gets no extras; it reads the static fields set above.
        Intent it = new Intent(this, EatInSearchResultActivity.class);
        startActivity(it);
    }
}

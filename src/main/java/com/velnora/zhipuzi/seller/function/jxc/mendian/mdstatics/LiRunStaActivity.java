/*
 * Lets the user pick a start and end date-time for the "利润统计" query, validates them, and then
 * opens LiRunStaResultActivity with the range and the store id and name it received. initData
 * reads the intent extras and computes the default range, today at 00:00 up to the current minute,
 * which initView then writes into the two text fields. Tapping either time row opens a wheel
 * picker dialog seeded from that field's text. Tapping the statistics button checks both fields in
 * order and either shows a toast or starts the result screen. Both default times use the
 * "yyyy-MM-dd HH:mm" form that the picker seeding and both validators parse.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LiRunStaActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView tv_order_start_time;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView tv_order_end_time;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    /**
     * Store id and name from the launching intent, forwarded unchanged to the result screen;
     * getStringExtra leaves them null if the extras were not supplied.
     */
    String mendianId;
    String mendianName;
    @BindView(R.id.ll_select_shop)
    LinearLayout ll_select_shop;

    public LiRunStaActivity() {
    }

    /**
     * Set in initData: the current time to the minute, and today's date followed by " 00:00". Both
     * are in the form the validators parse.
     */
    private String currentDateTime;
    private String todayStart;

    /**
     * Starts true and is not reassigned in this class, so both pickers take the setDateTime
     * branch.
     */
    private Boolean showTime = true;

    /**
     * Parses both strings with the minute-precision pattern and compares the calendars. A
     * compareTo result of 0 counts as valid, so an end equal to the start returns true. If parsing
     * throws, the message is printed and any calendar not yet set keeps the current time it got
     * from getInstance, and the comparison still runs on those values.
     */
    private boolean isEndAfterStart(String end, String start) {
        //格式化时间
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //实例化两个时间
        Calendar endCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        try {
            endCal.setTime(dateFormat.parse(end));
            startCal.setTime(dateFormat.parse(start));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = endCal.compareTo(startCal);
        if (result >= 0) {
            return true;
        }
        return false;
    }

    //判断选取的时间是否在31天内
    private boolean isWithin31Days(String dateStr1, String dateStr2) {
        // The millisecond difference is divided by one day's milliseconds before abs is applied,
        // so partial days are truncated and argument order does not matter. A gap of 30 days 23
        // hours 59 minutes gives 30 and passes; a gap of exactly 31 days gives 31 and fails.
        Date date1 = null;
        Date date2 = null;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date1 = dateFormat.parse(dateStr1);
            date2 = dateFormat.parse(dateStr2);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        //Math.abs(); 绝对值
        long absInterval = Math.abs((date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000));
        return absInterval < 31;
    }

    @Override
    public void initData() {
        // The same "mendianName" and "mendianID" keys are used again when forwarding to the result
        // screen.
        mendianName = getIntent().getStringExtra("mendianName");
        mendianId = getIntent().getStringExtra("mendianID");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // initView writes both defaults into the text fields, so initData has to run before it or
        // the fields would get null.
        currentDateTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        // The start of today, so the default range covers today up to the current minute.
        todayStart = simpleDateFormat2.format(new Date(System.currentTimeMillis())) + " 00:00";
    }

    /**
     * One handler serves the two time rows and the button, dispatching on the view id; the binding
     * class routes these same three ids here.
     */
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        TimePickerBuilder timePickerBuilder;
        Button tv_cancle;
        Button tv_ok;
        switch (v.getId()) {
            case R.id.ll_order_start_time: {
                View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                timePickerBuilder = new TimePickerBuilder(this);

                // The wheel is built on the inflated layout and takes the builder's text size.
                // showTime is passed in and also chooses setDateTime over setDate below.
                final DateTimeWheel timePicker = new DateTimeWheel(timepickerview, showTime);
                timePicker.textSize = timePickerBuilder.getTextSize();

                String startTime = tv_order_start_time.getText().toString();
                int year_start, month_start, day_start, hour_start, minute_start;

                // An empty field seeds the picker from the current time; Calendar.MONTH is already
                // zero-based, so no adjustment is needed.
                if (TextUtils.isEmpty(startTime)) {
                    Calendar calendar = Calendar.getInstance();
                    year_start = calendar.get(Calendar.YEAR);
                    month_start = calendar.get(Calendar.MONTH);
                    day_start = calendar.get(Calendar.DAY_OF_MONTH);
                    hour_start = calendar.get(Calendar.HOUR_OF_DAY);
                    minute_start = calendar.get(Calendar.MINUTE);
                } else {
                    // Otherwise the text is split at the space into date and time, then on "-" and
                    // ":". The field must hold the yyyy-MM-dd HH:mm form for these splits to work.
                    // The month is reduced by 1 to match Calendar's zero-based months, so month
                    // "03" and time "09:05" seed month 2, hour 9, minute 5.
                    year_start = Integer.parseInt(startTime.split(" ")[0].split("-")[0]);
                    month_start = Integer.parseInt(startTime.split(" ")[0].split("-")[1]) - 1;
                    day_start = Integer.parseInt(startTime.split(" ")[0].split("-")[2]);

                    hour_start = Integer.parseInt(startTime.split(" ")[1].split(":")[0]);
                    minute_start = Integer.parseInt(startTime.split(" ")[1].split(":")[1]);
                }

                if (showTime) {
                    timePicker.setDateTime(year_start, month_start, day_start, hour_start, minute_start);
                } else {
                    timePicker.setDate(year_start, month_start, day_start);
                }
                // The dialog is shown before its window content is replaced with the picker view,
                // and the two buttons are then found in that window.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(timepickerview);
                tv_cancle = window.findViewById(R.id.time_cancel);
                tv_ok = window.findViewById(R.id.time_ensure);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm writes the picker's formatted time into the start field. Cancel
                        // only closes the dialog and leaves the field unchanged.
                        tv_order_start_time.setText(timePicker.getFormattedTime());
                        dialog.cancel();
                    }
                });

                break;
            }
            // Same flow as the start case, but seeded from and writing back to the end field.
            case R.id.ll_order_end_time: {
                View timepickerview2 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                timePickerBuilder = new TimePickerBuilder(this);

                final DateTimeWheel timePicker = new DateTimeWheel(timepickerview2, showTime);
                timePicker.textSize = timePickerBuilder.getTextSize();

                String endTime = tv_order_end_time.getText().toString();
                int year_end, month_end, day_end, hour_end, minute_end;

                if (TextUtils.isEmpty(endTime)) {
                    Calendar calendar = Calendar.getInstance();
                    year_end = calendar.get(Calendar.YEAR);
                    month_end = calendar.get(Calendar.MONTH);
                    day_end = calendar.get(Calendar.DAY_OF_MONTH);
                    hour_end = calendar.get(Calendar.HOUR_OF_DAY);
                    minute_end = calendar.get(Calendar.MINUTE);
                } else {
                    year_end = Integer.parseInt(endTime.split(" ")[0].split("-")[0]);
                    month_end = Integer.parseInt(endTime.split(" ")[0].split("-")[1]) - 1;
                    day_end = Integer.parseInt(endTime.split(" ")[0].split("-")[2]);

                    hour_end = Integer.parseInt(endTime.split(" ")[1].split(":")[0]);
                    minute_end = Integer.parseInt(endTime.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    timePicker.setDateTime(year_end, month_end, day_end, hour_end, minute_end);
                } else {
                    timePicker.setDate(year_end, month_end, day_end);
                }
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                Window window2 = dialog.getWindow();
                window2.setContentView(timepickerview2);
                tv_cancle = window2.findViewById(R.id.time_cancel);
                tv_ok = window2.findViewById(R.id.time_ensure);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tv_order_end_time.setText(timePicker.getFormattedTime());
                        dialog.cancel();
                    }
                });

                break;
            }

            case R.id.bt_statistics:
                // Only the first failing check sets a message. An empty message means every check
                // passed and the result screen was started.
                String message = "";

                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    message = "请选择开始时间";
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    message = "请选择结束时间";
                } else {
                    //结束时间需要大于开始时间
                    if (!isEndAfterStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                        // The end string is passed first; equal start and end times pass this
                        // check.
                        message = "结束时间需要大于开始时间！";
                    } else {
                        //统计周期不能超过31天
                        if (!isWithin31Days(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                            // Argument order does not affect this check, because the day count is
                            // taken as an absolute value.
                            message = "统计周期不能超过31天！";
                        } else {
                            Intent it = new Intent(this, LiRunStaResultActivity.class);
                            // Appending ":00" adds zero seconds, so "08:30" is sent as "08:30:00".
                            it.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                            it.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                            it.putExtra("mendianID", mendianId);
                            it.putExtra("mendianName",mendianName);
                            startActivity(it);
                        }
                    }
                }

                // The toast appears only on failure; on success the result screen has already been
                // started.
                if (!TextUtils.isEmpty(message)) {
                    UIUtils.showToastSafe(message);
                }
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        // The shared layout includes a shop selector row, which this screen hides.
        ll_select_shop.setVisibility(View.GONE);
        mToolbar.setTitleText("利润统计");
        // Back closes the screen; the menu callback does nothing.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Fills in the default range computed in initData.
        tv_order_start_time.setText(todayStart);
        tv_order_end_time.setText(currentDateTime);
    }
}

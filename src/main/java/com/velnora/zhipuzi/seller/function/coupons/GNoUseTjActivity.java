/*
 * A form that collects a start and end date-time and, when the statistics button is pressed, opens
 * GNoUseResultActivity with them. initData computes defaults that initView writes into the two
 * TextViews. From then on those TextViews are the only store of the chosen times. They are read
 * back both to seed the wheel pickers and to validate. Validation requires both times, an end that
 * is not before the start, and a gap under 31 whole days; a failed check shows a toast. On success
 * each time gets ":00" appended, so the result screen receives seconds.
 */
package com.velnora.zhipuzi.seller.function.coupons;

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
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GNoUseTjActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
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

    private Boolean withTime = true;
    private String defaultStartTime; // 系统默认显示的时间
    private String defaultEndTime;

    /**
     * Both strings are parsed as "yyyy-MM-dd HH:mm", so the comparison works to the minute. Equal
     * times count as valid and return true.
     */
    private boolean isEndAfterStart(String end, String start) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calstart = Calendar.getInstance();
        Calendar calend = Calendar.getInstance();
        try {
            calend.setTime(sdf.parse(end));// 结束时间
            calstart.setTime(sdf.parse(start));// 开始时间

        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // compareTo is 0 for the same instant and positive when the end is later.
        int result = calend.compareTo(calstart);
        if (result >= 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isWithinMaxRange(String end, String start) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date calstart = null;
        Date calend = null;
        try {
            calstart = sdf.parse(end);
            calend = sdf.parse(start);

        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // The millisecond difference divided by 86,400,000 truncates toward zero. A gap of 30 days
        // 23 hours gives 30 and passes, while exactly 31 days gives 31 and fails. Math.abs makes
        // the argument order irrelevant.
        long between_days = (calstart.getTime() - calend.getTime())
                / (1000 * 3600 * 24);
        if (Math.abs(between_days) >= 31) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The defaults are midnight today for the start and the current minute for the end. Both use
     * the "yyyy-MM-dd HH:mm" form that the validators and the picker parsing expect.
     */
    @Override
    public void initData() {
        // 得到系统的当前时间
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        String defaultEndTime1 = formatter.format(new Date(System
                .currentTimeMillis()));
        defaultEndTime = defaultEndTime1;

        SimpleDateFormat formatter2 = new SimpleDateFormat(
                "yyyy-MM-dd");
        String date = formatter2.format(new Date(System
                .currentTimeMillis()));
        defaultStartTime = date + " 00:00";
    }

    /**
     * Writes the defaults from initData into the fields. Until the user picks other times, these
     * values are what the pickers and validators read.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品券未使用统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shop row is hidden because this screen only sends a time window.
        mLlSelectShop.setVisibility(View.GONE);
        // 设置默认显示时间
        tv_order_start_time.setText(defaultStartTime);
        tv_order_end_time.setText(defaultEndTime);
    }

    /**
     * ButterKnife routes the two time rows and the button here, and they are told apart by id.
     */
    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                // Each tap inflates a fresh picker view and dialog. Nothing is reused between
                // taps.
                final View timepickerview = LayoutInflater.from(this)
                        .inflate(R.layout.timepicker, null);
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(
                        this);
                final DateTimeWheel wheelMain = new DateTimeWheel(
                        timepickerview, withTime);
                wheelMain.textSize = timePickerBuilder.getTextSize();
                int year;
                int month;
                int day;
                int hour;
                int min;
                // The wheel is seeded from the shown text: split on the space, then on '-' and
                // ':'. An empty field falls back to the current time.
                String extracston_time = tv_order_start_time.getText().toString();
                if (TextUtils.isEmpty(extracston_time)) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    min = calendar.get(Calendar.MINUTE);
                } else {
                    year = Integer.parseInt(extracston_time.split(" ")[0].split("-")[0]);
                    // One is subtracted so that both branches give a zero-based month like
                    // Calendar.MONTH. A text month of 5 becomes 4.
                    month = Integer.parseInt(extracston_time.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(extracston_time.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(extracston_time.split(" ")[1].split(":")[0]);
                    min = Integer.parseInt(extracston_time.split(" ")[1].split(":")[1]);
                }
                // withTime is set to true at declaration and never changed in this class, so the
                // wheel receives hour and minute as well.
                if (withTime) {
                    wheelMain.setDateTime(year, month, day, hour, min);
                } else {
                    wheelMain.setDate(year, month, day);
                }
                // The dialog is shown before its window content is replaced. The buttons are then
                // looked up in that window after setContentView.
                final AlertDialog dialog = new AlertDialog.Builder(GNoUseTjActivity.this).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(timepickerview);
                Button mTime_cancel = (Button) window.findViewById(R.id.time_cancel);
                final Button mTime_ensure = (Button) window.findViewById(R.id.time_ensure);
                mTime_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
                mTime_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker's formatted text becomes the stored start time. The later
                        // parsing and the validators need it in "yyyy-MM-dd HH:mm".
                        tv_order_start_time.setText(wheelMain.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            // Same flow as the start row, but it reads and writes the end field.
            case R.id.ll_order_end_time:
                final View timepickerview1 = LayoutInflater.from(this)
                        .inflate(R.layout.timepicker, null);
                TimePickerBuilder timePickerBuilder2 = new TimePickerBuilder(
                        this);
                final DateTimeWheel wheelMain2 = new DateTimeWheel(
                        timepickerview1, withTime);
                wheelMain2.textSize = timePickerBuilder2.getTextSize();
                int year1;
                int month1;
                int day1;
                int hour1;
                int min1;
                String extracston_time2 = tv_order_end_time.getText().toString();
                if (TextUtils.isEmpty(extracston_time2)) {
                    Calendar calendar = Calendar.getInstance();
                    year1 = calendar.get(Calendar.YEAR);
                    month1 = calendar.get(Calendar.MONTH);
                    day1 = calendar.get(Calendar.DAY_OF_MONTH);
                    hour1 = calendar.get(Calendar.HOUR_OF_DAY);
                    min1 = calendar.get(Calendar.MINUTE);
                } else {
                    year1 = Integer.parseInt(extracston_time2.split(" ")[0].split("-")[0]);
                    month1 = Integer.parseInt(extracston_time2.split(" ")[0].split("-")[1]) - 1;
                    day1 = Integer.parseInt(extracston_time2.split(" ")[0].split("-")[2]);
                    hour1 = Integer.parseInt(extracston_time2.split(" ")[1].split(":")[0]);
                    min1 = Integer.parseInt(extracston_time2.split(" ")[1].split(":")[1]);
                }
                if (withTime) {
                    wheelMain2.setDateTime(year1, month1, day1, hour1, min1);
                } else {
                    wheelMain2.setDate(year1, month1, day1);
                }
                final AlertDialog dialog1 = new AlertDialog.Builder(GNoUseTjActivity.this).create();
                dialog1.show();
                Window window2 = dialog1.getWindow();
                window2.setContentView(timepickerview1);
                Button mTime_cancel2 = (Button) window2.findViewById(R.id.time_cancel);
                final Button mTime_ensure2 = (Button) window2.findViewById(R.id.time_ensure);
                mTime_cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                mTime_ensure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_order_end_time.setText(wheelMain2.getFormattedTime());
                        dialog1.cancel();
                    }
                });
                break;
            // The checks run in order, and the first failing one chooses the toast message. Every
            // check reads the trimmed field text.
            case R.id.bt_statistics:
                // 跳转
                String errMsg = "";
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    errMsg = "请选择开始时间";
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    errMsg = "请选择结束时间";
                } else if (!isEndAfterStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    errMsg = "结束时间需要大于开始时间！";
                } else if (!isWithinMaxRange(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    errMsg = "统计周期不能超过31天！";
                } else {
                    Intent intent = new Intent(
                            GNoUseTjActivity.this,
                            GNoUseResultActivity.class);
                    // ":00" adds seconds, so "... 09:30" is sent as "... 09:30:00". This matches
                    // the "HH:mm:ss" form the result screen uses for its own day window.
                    String order_start_time = tv_order_start_time.getText().toString().trim() + ":00";
                    intent.putExtra("order_start_time", order_start_time);
                    String order_end_time = tv_order_end_time.getText().toString().trim() + ":00";
                    intent.putExtra("order_end_time", order_end_time);
                    startActivity(intent);
                    // Returning here skips the toast below, which is reached only when a check
                    // failed.
                    return;
                }
                UIUtils.showToastSafe(errMsg);
                break;
        }
    }

}

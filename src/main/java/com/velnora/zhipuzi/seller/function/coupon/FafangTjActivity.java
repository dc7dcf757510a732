/*
 * Lets the user choose a start and an end date-time, each with a wheel picker shown in a dialog,
 * and then opens `FafangResultActivity` for that range. Both fields default to today: the start at
 * 00:00 and the end at the current minute. The statistics button checks, in order, that both
 * fields are filled, that the end is not before the start, and that the span is under 31 days; the
 * first failure is shown as a toast. Both checks parse the field texts with the pattern
 * "yyyy-MM-dd HH:mm", the same form the defaults use.
 */
package com.velnora.zhipuzi.seller.function.coupon;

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

public class FafangTjActivity extends BaseActivity {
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
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    /**
     * True makes the pickers include the hour and minute. The field text then carries a time after
     * a space, which the parsing in `onClick` reads as `split(" ")[1]`.
     */
    private Boolean showTime = true;
    private String nowTime;
    private String todayStart;

    /**
     * Returns true when the end is equal to or later than the start, so an identical minute
     * passes. If a string fails to parse, its Calendar keeps the current time from `getInstance`.
     */
    private boolean isEndNotBeforeStart(String end_time, String start_time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar endCalendar = Calendar.getInstance();
        Calendar beginCalendar = Calendar.getInstance();
        try {
            endCalendar.setTime(df.parse(end_time));
            beginCalendar.setTime(df.parse(start_time));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int eresult = endCalendar.compareTo(beginCalendar);
        // 返回true,说明结束时间不早于起始时间,
        // 返回false,说明结束时间早于起始时间
        return eresult >= 0;
    }

    /**
     * Takes the millisecond difference and divides it by 86,400,000, which truncates to whole
     * days. It then accepts an absolute value below 31. For example, a span of 30 days and 23
     * hours gives 30 and passes, while exactly 31 days gives 31 and fails.
     */
    private boolean isWithinMonthRange(String end_time, String start_time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date endCalendar = null;
        Date beginCalendar = null;
        try {
            endCalendar = df.parse(end_time);
            beginCalendar = df.parse(start_time);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        long daysDiff = (endCalendar.getTime() - beginCalendar.getTime()) / (1000 * 60 * 60 * 24);
        return Math.abs(daysDiff) < 31;
    }

    @Override
    public void initData() {
        // Both defaults are formatted to the minute in the pattern the validators parse. The start
        // is today's date with " 00:00" appended.
        nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        todayStart = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))+ " 00:00";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("优惠券发放统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shop-selection row in this shared layout is hidden, because this screen filters only
        // by time.
        mLlSelectShop.setVisibility(View.GONE);
        tv_order_start_time.setText(todayStart);
        tv_order_end_time.setText(nowTime);
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_statistics:
                String toast = "";
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    toast = "请选择开始时间";
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    toast = "请选择结束时间";
                } else {
                    // The validators receive the end first and the start second, matching their
                    // parameter order.
                    if (isEndNotBeforeStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                        if (isWithinMonthRange(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                            Intent intent = new Intent(FafangTjActivity.this, FafangResultActivity.class);
                            // Appending ":00" adds seconds, so the result screen receives
                            // "yyyy-MM-dd HH:mm:ss". Its `initView` splits on the space to read
                            // the date part.
                            intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                            intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                            startActivity(intent);
                            // Returns here so a successful launch skips the toast after the
                            // checks.
                            return;
                        } else {
                            toast = "统计周期不能超过31天！";
                        }
                    } else {
                        toast = "结束时间需要大于开始时间！";
                    }
                }
                UIUtils.showToastSafe(toast);
                break;
            case R.id.ll_order_end_time:
                final View timepickerview = LayoutInflater.from(this)
                        .inflate(R.layout.timepicker, null);
                final TimePickerBuilder builder = new TimePickerBuilder(this);
                final DateTimeWheel bottomSheet = new DateTimeWheel(timepickerview, showTime);
                bottomSheet.textSize = builder.getTextSize();
                String str = tv_order_end_time.getText().toString();
                // The picker takes a zero-based month like `Calendar.MONTH`. A month parsed from
                // the text is therefore reduced by 1; for example, 5 becomes 4.
                int year = 0, month = 0, day = 0, hour = 0, minutes = 0;
                if (TextUtils.isEmpty(str)) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DATE);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minutes = calendar.get(Calendar.MINUTE);
                } else {
                    // The text is read as a date and a time separated by one space: the date part
                    // is split on "-" and the time part on ":".
                    year = Integer.parseInt(str.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(str.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(str.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(str.split(" ")[1].split(":")[0]);
                    minutes = Integer.parseInt(str.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    bottomSheet.setDateTime(year, month, day, hour, minutes);
                } else {
                    bottomSheet.setDate(year, month, day);
                }

                // The dialog is shown first and only then has its window content replaced by the
                // picker view. The cancel and ensure buttons are looked up in that window.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(timepickerview);
                Button cancel = (Button) window
                        .findViewById(R.id.time_cancel);
                Button ensure = (Button) window
                        .findViewById(R.id.time_ensure);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the picked value back into the field. That text is what the next
                        // opening of this picker and the statistics checks parse.
                        tv_order_end_time.setText(bottomSheet.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            // Mirrors the end-time branch for the start field, using separate locals and its own
            // dialog.
            case R.id.ll_order_start_time:
                final View timepickerview1 = LayoutInflater.from(this)
                        .inflate(R.layout.timepicker, null);
                final TimePickerBuilder builder1 = new TimePickerBuilder(this);
                final DateTimeWheel bottomSheet1 = new DateTimeWheel(timepickerview1, showTime);
                bottomSheet1.textSize = builder1.getTextSize();
                String str1 = tv_order_start_time.getText().toString();
                int year1 = 0, month1 = 0, day1 = 0, hour1 = 0, minutes1 = 0;
                if (TextUtils.isEmpty(str1)) {
                    Calendar calendar1 = Calendar.getInstance();
                    year1 = calendar1.get(Calendar.YEAR);
                    month1 = calendar1.get(Calendar.MONTH);
                    day1 = calendar1.get(Calendar.DATE);
                    hour1 = calendar1.get(Calendar.HOUR_OF_DAY);
                    minutes1 = calendar1.get(Calendar.MINUTE);
                } else {
                    year1 = Integer.parseInt(str1.split(" ")[0].split("-")[0]);
                    month1 = Integer.parseInt(str1.split(" ")[0].split("-")[1]) - 1;
                    day1 = Integer.parseInt(str1.split(" ")[0].split("-")[2]);
                    hour1 = Integer.parseInt(str1.split(" ")[1].split(":")[0]);
                    minutes1 = Integer.parseInt(str1.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    bottomSheet1.setDateTime(year1, month1, day1, hour1, minutes1);
                } else {
                    bottomSheet1.setDate(year1, month1, day1);
                }

                final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
                dialog1.show();
                Window window1 = dialog1.getWindow();
                window1.setContentView(timepickerview1);
                Button cancel1 = (Button) window1
                        .findViewById(R.id.time_cancel);
                Button ensure1 = (Button) window1
                        .findViewById(R.id.time_ensure);
                cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                ensure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_order_start_time.setText(bottomSheet1.getFormattedTime());
                        dialog1.cancel();
                    }
                });
                break;
        }
    }
}

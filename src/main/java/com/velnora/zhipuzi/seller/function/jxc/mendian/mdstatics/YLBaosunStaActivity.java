/*
 * Shows a screen where the user picks a start and an end time, both as "yyyy-MM-dd HH:mm" text,
 * and then opens YLBaosunResultActivity for the store passed in by the launching Intent. initData
 * computes the default range (today at 00:00 up to now) and reads the store extras. initView then
 * writes those defaults into the two text views, so it relies on initData having run first.
 * onClick serves three views: each time row opens a wheel dialog seeded from its text view's
 * current value, and the statistics button validates the range before launching the result screen.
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
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YLBaosunStaActivity extends BaseActivity {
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
     * Both defaults are built in initData in the same "yyyy-MM-dd HH:mm" shape that the pickers
     * and both checks parse.
     */
    private String defaultStartTime;
    private String defaultEndTime;
    /**
     * Read from the "mendianName" and "mendianID" extras and forwarded to the result screen as
     * they are; they are null if the launcher did not supply them.
     */
    String mendianName;
    String mendianId;
    @BindView(R.id.ll_select_shop)
    LinearLayout ll_select_shop;
    /**
     * Set to true and not changed in this class, so both pickers take the setDateTime branch and
     * include hour and minute.
     */
    private Boolean showTime = true;

    /**
     * 判断结束时间是否不早于开始时间
     */
    private boolean isEndNotBeforeStart(String end, String start) {

        // The pattern has to match the text view contents; a text in another shape makes parse
        // throw, and the exception is only printed.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar backTime = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        try {
            backTime.setTime(format.parse(end));
            startTime.setTime(format.parse(start));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // compareTo returns 0 for equal instants, so an end equal to the start (for example both
        // at 10:00 on the same day) counts as valid.
        int result = backTime.compareTo(startTime);
        return result >= 0 ? true : false;

    }

    /**
     * 判断两个时间相差是否小于31天
     */
    private boolean isWithinMonthSpan(String end, String start) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date backTime = null;
        Date startTime = null;
        try {
            backTime = format.parse(end);
            startTime = format.parse(start);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // The millisecond difference is divided by the milliseconds in one day, and integer
        // division truncates. A 30-day-23-hour span gives 30 and passes, while exactly 31 days
        // gives 31 and fails. Math.abs makes the argument order irrelevant.
        long diff = backTime.getTime() - startTime.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        return Math.abs(days) < 31 ? true : false;
    }

    @Override
    public void initData() {
        // The end default is the current minute. The start default is today's date followed by "
        // 00:00", so both strings share the pattern parsed later.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        defaultEndTime = formatter.format(curDate);
        SimpleDateFormat formatterStart = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate2 = new Date(System.currentTimeMillis());
        defaultStartTime = formatterStart.format(curDate2) + " 00:00";

        // These keys must match the ones the launching screen uses; the same keys are reused for
        // the result Intent.
        mendianName = getIntent().getStringExtra("mendianName");
        mendianId = getIntent().getStringExtra("mendianID");

    }

    @Override
    public void initView() {
        // The layout is shared with other time-range screens. Its store selector is hidden here
        // because the store comes from the Intent.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        ll_select_shop.setVisibility(View.GONE);
        mToolbar.setTitleText("原料报损统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Shows the values from initData; if initView ran before it, both would be null.
        tv_order_start_time.setText(defaultStartTime);
        tv_order_end_time.setText(defaultEndTime);
    }


    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View view) {
        View vi;
        TimePickerBuilder timePickerBuilder;
        int year;
        int month;
        int day;
        int hour;
        int minute;
        // The date fields are declared once and reassigned in each picker case before use.
        switch (view.getId()) {
            case R.id.ll_order_start_time:// 点击选择开始日期时间
                vi = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                timePickerBuilder = new TimePickerBuilder(this);
                final DateTimeWheel dateTimeWheel1 = new DateTimeWheel(vi, showTime);
                dateTimeWheel1.textSize = timePickerBuilder.getTextSize();
                // The text is split back into fields: first on the space, then on "-" and ":". The
                // month has 1 subtracted because Calendar months start at 0, so "-03-" with "
                // 08:05" gives month 2, hour 8 and minute 5.
                String mStartTime1 = tv_order_start_time.getText().toString();
                // An empty text view falls back to the current date and time from Calendar.
                if (TextUtils.isEmpty(mStartTime1)) {
                    //默认时间
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                } else {
                    year = Integer.parseInt(mStartTime1.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(mStartTime1.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(mStartTime1.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(mStartTime1.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(mStartTime1.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    dateTimeWheel1.setDateTime(year, month, day, hour, minute);
                } else {
                    dateTimeWheel1.setDate(year, month, day);
                }
                // The dialog is shown before its window's content is replaced. The cancel and
                // ensure buttons are then looked up inside the inflated timepicker layout.
                final AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.show();
                Window window1 = alertDialog1.getWindow();
                window1.setContentView(vi);
                Button btnCancel1 = (Button) window1.findViewById(R.id.time_cancel);
                Button btnSure1 = (Button) window1.findViewById(R.id.time_ensure);
                btnCancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog1.cancel();
                    }
                });
                btnSure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击开始时间的确认按钮的时候，刷新文字框
                        tv_order_start_time.setText(dateTimeWheel1.getFormattedTime());
                        alertDialog1.cancel();

                    }
                });
                break;
            // Mirrors the start case but reads and writes tv_order_end_time, so each picker opens
            // at its own current value.
            case R.id.ll_order_end_time:// 点击选择结束日期时间
                vi = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                timePickerBuilder = new TimePickerBuilder(this);
                final DateTimeWheel dateTimeWheel2 = new DateTimeWheel(vi, showTime);
                dateTimeWheel2.textSize = timePickerBuilder.getTextSize();
                String mStartTime2 = tv_order_end_time.getText().toString();
                if (TextUtils.isEmpty(mStartTime2)) {
                    //默认时间
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                } else {
                    year = Integer.parseInt(mStartTime2.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(mStartTime2.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(mStartTime2.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(mStartTime2.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(mStartTime2.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    dateTimeWheel2.setDateTime(year, month, day, hour, minute);
                } else {
                    dateTimeWheel2.setDate(year, month, day);
                }

                final AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
                alertDialog2.show();
                Window window2 = alertDialog2.getWindow();
                window2.setContentView(vi);
                Button btnCancel2 = (Button) window2.findViewById(R.id.time_cancel);
                Button btnSure2 = (Button) window2.findViewById(R.id.time_ensure);
                btnCancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog2.cancel();
                    }
                });
                btnSure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击结束时间的确认按钮的时候，刷新文字框
                        tv_order_end_time.setText(dateTimeWheel2.getFormattedTime());
                        alertDialog2.cancel();
                    }
                });
                break;
            // The checks run in order: empty start, empty end, end before start, then a span of 31
            // days or more. The first failure shows a toast and returns without launching
            // anything.
            case R.id.bt_statistics://统计

                String tips = "";
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    tips = "请选择开始时间";
                    UIUtils.showToastSafe(tips);
                    return;
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    tips = "请选择结束时间";
                    UIUtils.showToastSafe(tips);
                    return;
                } else if (!isEndNotBeforeStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    //判断结束时间不能比开始时间小
                    tips = "结束时间需要大于开始时间！";
                    UIUtils.showToastSafe(tips);
                    return;
                } else {
                    if (isWithinMonthSpan(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                        //跳转到统计结果页
                        Intent intent = new Intent(this, YLBaosunResultActivity.class);
                        // Appending ":00" adds seconds, turning "yyyy-MM-dd HH:mm" into a
                        // "yyyy-MM-dd HH:mm:ss" string for the result screen.
                        intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                        intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                        intent.putExtra("mendianID", mendianId);
                        intent.putExtra("mendianName", mendianName);
                        startActivity(intent);
                    } else {
                        tips = "统计周期不能超过31天！";
                        UIUtils.showToastSafe(tips);
                        return;
                    }
                }
                break;
        }
    }
}

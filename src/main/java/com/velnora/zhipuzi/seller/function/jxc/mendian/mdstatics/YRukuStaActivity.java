/*
 * Lets the user pick a start and end time for one shop's ingredient stock-in statistics and, once
 * the range passes validation, opens the result screen with it. initData reads the shop id and
 * name from the launching intent and computes the default range, from today at 00:00 to the
 * current minute; initView writes those defaults into the two time labels. Tapping either time row
 * opens a wheel picker seeded from that label's text, and its confirm button writes the picked
 * time back. The statistics button validates both labels in order and starts the result activity
 * only when every check passes.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YRukuStaActivity extends BaseActivity {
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
    LinearLayout ll_select_shop;

    private String defaultStartTime;
    private String currentTime;
    /**
     * Never reassigned in this class, so both pickers show hour and minute wheels and take the
     * setDateTime branch.
     */
    private Boolean showHourMinute = true;

    /**
     * Read from the "mendianID" and "mendianName" extras and passed on unchanged to the result
     * screen.
     */
    String shopId, shopName;

    /**
     * Parses both strings with the same minute-precision pattern and compares them as calendars; a
     * result of zero counts as ordered, so equal start and end times pass.
     */
    private boolean isEndAfterStart(String endTime, String startTime) {
        boolean result = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(format.parse(endTime));
            c2.setTime(format.parse(startTime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // compareTo is negative when the end is earlier, e.g. an end at 08:00 against a start at
        // 09:00 on the same day gives a negative value and so false.
        int num = c1.compareTo(c2);
        if (num >= 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns false when the two times are 31 or more whole days apart, in either direction
     * because of Math.abs.
     */
    private boolean isRangeWithin31Days(String endTime, String startTime) {
        boolean result = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date endDate = null;
        Date startDate = null;
        try {
            endDate = sdf.parse(endTime);
            startDate = sdf.parse(startTime);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // Integer division drops partial days: a gap of 30 days and 23 hours gives 30 and passes,
        // while exactly 31 days gives 31 and fails.
        long day = (endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000);
        if (Math.abs(day) >= 31) {
            result = false;
        }
        return result;
    }

    @Override
    public void initData() {
        // The shop is supplied by the caller rather than chosen on this screen, which is why the
        // shop selector row is hidden in initView.
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Both defaults use the same minute-precision pattern that the two validators parse, so
        // untouched labels pass validation; the start is today at 00:00 and the end is the current
        // minute.
        currentTime = formatter.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        defaultStartTime = formatter1.format(new Date(System.currentTimeMillis())) + " 00:00";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        // The shared layout includes a shop selector row that this screen does not use because the
        // shop is fixed by the intent.
        ll_select_shop.setVisibility(View.GONE);
        mToolbar.setTitleText("原料入库统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Uses the values computed in initData, so that method must have run before this one for
        // the labels to get their defaults.
        tv_order_start_time.setText(defaultStartTime);
        tv_order_end_time.setText(currentTime);
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View view) {
        // Dispatches by clicked view id; the two time cases are parallel and differ only in which
        // label they read and write.
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                final View timeView1 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                final TimePickerBuilder builder1 = new TimePickerBuilder(this);
                final DateTimeWheel wheel1 = new DateTimeWheel(timeView1, showHourMinute);
                wheel1.textSize = builder1.getTextSize();
                // An empty label falls back to the current clock time; otherwise the text is split
                // as "yyyy-MM-dd HH:mm", and it must have that shape for every split index used
                // below to exist.
                String timeText1 = tv_order_start_time.getText().toString();
                int currentYear1;
                int currentMonth1;
                int currentDay1;
                int currentHour1;
                int currentMinute1;
                if (TextUtils.isEmpty(timeText1)) {
                    Calendar calendar1 = Calendar.getInstance();
                    currentYear1 = calendar1.get(Calendar.YEAR);
                    currentMonth1 = calendar1.get(Calendar.MONTH);
                    currentDay1 = calendar1.get(Calendar.DAY_OF_MONTH);
                    currentHour1 = calendar1.get(Calendar.HOUR_OF_DAY);
                    currentMinute1 = calendar1.get(Calendar.MINUTE);
                } else {
                    currentYear1 = Integer.parseInt(timeText1.split(" ")[0].split("-")[0]);
                    // Calendar months are zero-based, so a label month of 05 becomes 4 for the
                    // wheel.
                    currentMonth1 = Integer.parseInt(timeText1.split(" ")[0].split("-")[1]) - 1;
                    currentDay1 = Integer.parseInt(timeText1.split(" ")[0].split("-")[2]);
                    currentHour1 = Integer.parseInt(timeText1.split(" ")[1].split(":")[0]);
                    currentMinute1 = Integer.parseInt(timeText1.split(" ")[1].split(":")[1]);
                }
                if (showHourMinute) {
                    wheel1.setDateTime(currentYear1, currentMonth1, currentDay1,
                            currentHour1, currentMinute1);
                } else {
                    wheel1.setDate(currentYear1, currentMonth1, currentDay1);
                }

                // The dialog is shown before its window content is replaced, so the window exists
                // and the dialog's own layout, installed when it is shown, does not override the
                // picker view.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                Window window1 = dialog.getWindow();
                window1.setContentView(timeView1);
                Button cancel1 = (Button) window1.findViewById(R.id.time_cancel);
                Button ensure1 = (Button) window1.findViewById(R.id.time_ensure);
                cancel1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                ensure1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The picked time replaces the start label and becomes both the seed for
                        // the next opening of this picker and the value the statistics button
                        // validates.
                        tv_order_start_time.setText(wheel1.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            case R.id.ll_order_end_time:
                View timeView = LayoutInflater.from(this).inflate(
                        R.layout.timepicker, null);
                TimePickerBuilder builder = new TimePickerBuilder(this);
                final DateTimeWheel wheel = new DateTimeWheel(timeView, showHourMinute);
                wheel.textSize = builder.getTextSize();
                // Seeds the end picker from the end label exactly as the start picker is seeded
                // from the start label.
                String timeText = tv_order_end_time.getText().toString();
                int currentYear;
                int currentMonth;
                int currentDay;
                int currentHour;
                int currentMinute;
                if (TextUtils.isEmpty(timeText)) {
                    Calendar calendar = Calendar.getInstance();
                    currentYear = calendar.get(Calendar.YEAR);
                    currentMonth = calendar.get(Calendar.MONTH);
                    currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                    currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                    currentMinute = calendar.get(Calendar.MINUTE);
                } else {
                    currentYear = Integer.parseInt(timeText.split(" ")[0].split("-")[0]);
                    currentMonth = Integer.parseInt(timeText.split(" ")[0].split("-")[1]) - 1;
                    currentDay = Integer.parseInt(timeText.split(" ")[0].split("-")[2]);
                    currentHour = Integer.parseInt(timeText.split(" ")[1].split(":")[0]);
                    currentMinute = Integer.parseInt(timeText.split(" ")[1].split(":")[1]);
                }
                if (showHourMinute) {
                    wheel.setDateTime(currentYear, currentMonth, currentDay,
                            currentHour, currentMinute);
                } else {
                    wheel.setDate(currentYear, currentMonth, currentDay);
                }

                final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
                dialog1.show();
                Window window = dialog1.getWindow();
                window.setContentView(timeView);
                Button cancel = (Button) window.findViewById(R.id.time_cancel);
                Button ensure = (Button) window.findViewById(R.id.time_ensure);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                ensure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The picked time replaces the end label, which the statistics button
                        // later reads and validates.
                        tv_order_end_time.setText(wheel.getFormattedTime());
                        dialog1.cancel();
                    }
                });

                break;
            case R.id.bt_statistics:
                // Checks run in order and stop at the first failure with a toast: empty start,
                // empty end, end before start, then a span of 31 days or more.
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (!isEndAfterStart(tv_order_end_time.getText().toString().trim(),
                        tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                } else if (!isRangeWithin31Days(tv_order_end_time.getText().toString().trim(),
                        tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                } else {
                    Intent intent = new Intent(this, YRukuStaResultActivity.class);
                    // Seconds are appended as ":00" so the result screen receives "yyyy-MM-dd
                    // HH:mm:ss" strings, e.g. a label ending in 08:30 is sent ending in 08:30:00.
                    intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                    // The shop id and name received from the caller are forwarded under the same
                    // keys they were read with.
                    intent.putExtra("mendianID", this.shopId);
                    intent.putExtra("mendianName", this.shopName);
                    startActivity(intent);
                }

                break;
        }
    }
}

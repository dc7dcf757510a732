/*
 * Lets the user choose a start and end time for the coupon redemption statistics and opens
 * GHeXiaoResultActivity with them. initData sets defaultStartTime to today at 00:00 and
 * defaultEndTime to the current minute, and initView shows them in the two time fields. Tapping a
 * field opens a wheel picker dialog seeded from that field's text, and confirming writes the
 * picked time back. The statistics button checks that both fields are filled, that the end is not
 * before the start and that the span is under 31 days. It then passes both values, with ':00'
 * appended, as the order_start_time and order_end_time extras.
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
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GHeXiaoTjActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_start_time)
    TextView tv_order_start_time;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.tv_order_end_time)
    TextView tv_order_end_time;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    /**
     * Both are held as yyyy-MM-dd HH:mm, the shape that the picker parsing and both check methods
     * expect.
     */
    private String defaultEndTime;
    private String defaultStartTime;
    /**
     * True selects the date-and-time wheels; false would seed only the date wheels.
     */
    private Boolean showTime = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);

        mToolbar.setTitleText("商品券核销统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shop selection row is hidden, so only the two times are chosen here.
        mLlSelectShop.setVisibility(View.GONE);
        tv_order_start_time.setText(defaultStartTime);
        tv_order_end_time.setText(defaultEndTime);


    }

    @Override
    public void initData() {
        //获取系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        // The end defaults to now, to the minute.
        defaultEndTime = formatter.format(curDate);//结束时间


        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate2 = new Date(System.currentTimeMillis());
        // The start keeps only today's date and appends 00:00 to match the end's yyyy-MM-dd HH:mm
        // shape, so the default range covers today so far.
        defaultStartTime = formatter2.format(curDate2) + " 00:00";


    }
    /**
     * 判断结束时间是否不早于开始时间
     *
     * @param endTime   结束时间
     * @param startTime 开始时间
     */
    private boolean isEndAfterStart(String endTime, String startTime) {
        // Both strings are parsed as yyyy-MM-dd HH:mm. Because compareTo is tested for >= 0, equal
        // times also pass, so a zero-length range is accepted.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        try {
            endCalendar.setTime(df.parse(endTime));
            startCalendar.setTime(df.parse(startTime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = endCalendar.compareTo(startCalendar);
        return result >= 0;
    }

    /**
     * 2个日期是否在最大时间范围内
     */
    private boolean isWithinMaxRange(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = df.parse(startTime);
            date2 = df.parse(endTime);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // The millisecond difference is divided by 86,400,000 and truncated, so only whole days
        // count. A gap of 30 days 23 hours gives 30 and passes; a gap of exactly 31 days gives 31
        // and fails. Math.abs makes the argument order irrelevant, and the caller relies on this
        // by passing the end first.
        long l = Math.abs((date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24));

        return l < 31;
    }


    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                // Each time field opens a new picker dialog; the two cases differ only in which
                // TextView they read and write.
                final View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this);
                final DateTimeWheel wheelMain = new DateTimeWheel(timepickerview, showTime);
                wheelMain.textSize = timePickerBuilder.getTextSize();

                String currentTime = tv_order_start_time.getText().toString();

                int year, month, day, hour, min;

                if (TextUtils.isEmpty(currentTime)) {
                    //为空就显示当前时间
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    min = calendar.get(Calendar.MINUTE);

                } else {
                    //界面上有时间就获取当时设定的时间
                    year = Integer.parseInt(currentTime.split(" ")[0].split("-")[0]);
                    // The field text is split on the space, then on '-' and ':'. The month is
                    // lowered by one to match the zero-based Calendar.MONTH used in the empty
                    // branch, so a text month of 03 is passed as 2.
                    month = Integer.parseInt(currentTime.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(currentTime.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(currentTime.split(" ")[1].split(":")[0]);
                    min = Integer.parseInt(currentTime.split(" ")[1].split(":")[1]);
                }

                // showTime decides whether the hour and minute wheels are seeded as well.
                if (showTime) {
                    wheelMain.setDateTime(year, month, day, hour, min);
                } else {
                    wheelMain.setDate(year, month, day);
                }

                // The buttons are looked up only after the picker view becomes the window content,
                // because they live in that view.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(timepickerview);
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

                        // Confirm copies the wheel's time into the field, while cancel leaves the
                        // field unchanged. The next picker open and the statistics checks both
                        // parse this text, so it has to keep the yyyy-MM-dd HH:mm shape.
                        tv_order_start_time.setText(wheelMain.getFormattedTime());
                        dialog.cancel();
                    }
                });

                break;
            case R.id.ll_order_end_time:


                View timepickerview2 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder timePickerBuilder2 = new TimePickerBuilder(this);
                final DateTimeWheel wheelMain2 = new DateTimeWheel(timepickerview2, showTime);
                wheelMain2.textSize = timePickerBuilder2.getTextSize();

                String currentTime2 = tv_order_end_time.getText().toString();

                int year2, month2, day2, hour2, min2;
                if (TextUtils.isEmpty(currentTime2)) {
                    //为空就显示当前时间
                    Calendar calendar = Calendar.getInstance();
                    year2 = calendar.get(Calendar.YEAR);
                    month2 = calendar.get(Calendar.MONTH);
                    day2 = calendar.get(Calendar.DAY_OF_MONTH);
                    hour2 = calendar.get(Calendar.HOUR_OF_DAY);
                    min2 = calendar.get(Calendar.MINUTE);

                } else {
                    //界面上有时间就获取当时设定的时间
                    year2 = Integer.parseInt(currentTime2.split(" ")[0].split("-")[0]);
                    // Same parsing as the start field, including the month offset.
                    month2 = Integer.parseInt(currentTime2.split(" ")[0].split("-")[1]) - 1;
                    day2 = Integer.parseInt(currentTime2.split(" ")[0].split("-")[2]);
                    hour2 = Integer.parseInt(currentTime2.split(" ")[1].split(":")[0]);
                    min2 = Integer.parseInt(currentTime2.split(" ")[1].split(":")[1]);
                }

                if (showTime) {
                    wheelMain2.setDateTime(year2, month2, day2, hour2, min2);
                } else {
                    wheelMain2.setDate(year2, month2, day2);
                }
                final AlertDialog dialog2 = new AlertDialog.Builder(this).create();
                dialog2.show();
                Window window2 = dialog2.getWindow();
                window2.setContentView(timepickerview2);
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

                        tv_order_end_time.setText(wheelMain2.getFormattedTime());
                        dialog2.cancel();

                    }
                });

                break;
            case R.id.bt_statistics:
                // The checks run in order and stop at the first failure with a toast: start set,
                // end set, end not before start, span under 31 days.
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                    return;
                }

                if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                    return;
                }

                if (!isEndAfterStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                    return;
                }


                if (!isWithinMaxRange(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                    return;
                }

                Intent intent = new Intent(this, GHeXiaoResultActivity.class);
                // Appending ':00' adds seconds, so the result screen receives yyyy-MM-dd HH:mm:ss.
                // It splits off the date at the space for its caption and sends the full value as
                // begindate or enddate.
                intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                startActivity(intent);
                break;
        }

    }
}

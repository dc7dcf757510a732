/*
 * Lets the user pick a start and end time for a goods transfer statistic and, once the range
 * passes validation, opens GoodsDiaoBoResultActivity with it. initData computes the defaults,
 * midnight today to the current minute in "yyyy-MM-dd HH:mm", and reads the shop name and id from
 * the launching intent. initView shows those defaults in the two time TextViews, so initData must
 * run first. Tapping either time row opens a wheel picker dialog seeded from that TextView's text,
 * and confirming writes the picked value back. The statistics button reads the same two TextViews,
 * checks them with isEndNotBeforeStart and isRangeWithin31Days, and passes them on with seconds
 * added.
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

public class GoodsDiaoBoStaActivity extends BaseActivity {
    /**
     * Shop name and id come from the launching intent in initData and are forwarded unchanged to
     * the result screen under the same keys.
     */
    String mendianName, mendianId;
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

    /**
     * Defaults shown in the time fields when the screen opens; initData sets them and initView
     * reads them.
     */
    private String defaultEndTime;
    private String defaultStartTime;

    /**
     * Selects how the picker is seeded. With true it uses setDateTime with hour and minute, and
     * with false it uses setDate only. It is also handed to the DateTimeWheel constructor.
     */
    private Boolean showTime = true;

    /**
     * 结束时间是否不早于开始时间
     *
     * @param endDateStr 结束时间 不能为空(null),需要正确的日期格式
     * @param startDateIn     开始时间
     * @return 结束时间不早于开始时间时返回 true
     */
    private boolean isEndNotBeforeStart(String endDateStr, String startDateIn) {
        // 注意注册的时间格式要和传进来的时间格式一致，要不然会报错
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Both strings are parsed with the same pattern, so the two Calendars compare by instant.
        Calendar end = Calendar.getInstance();
        Calendar oriDate = Calendar.getInstance();
        try {
            end.setTime(df.parse(endDateStr));
            oriDate.setTime(df.parse(startDateIn));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // compareTo gives 0 for equal instants, so an end equal to the start is accepted. For
        // example, 08:00 against 08:00 on the same day returns true, while an end of 07:59 gives a
        // negative result and false.
        int result = end.compareTo(oriDate);
        if (result >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the two times are less than 31 whole days apart, in either direction. The
     * millisecond gap is divided by one day in milliseconds, and integer division drops the
     * remainder. For example, a gap of 30 days 23 hours gives 30 and passes, while a gap of
     * exactly 31 days gives 31 and fails.
     */
    private boolean isRangeWithin31Days(String endDateStr, String startDateIn) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date endTime  = null;
        Date startTime  = null;
        try {
            endTime = df.parse(endDateStr);
            startTime = df.parse(startDateIn);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // 1000 × 24 × 60 × 60 = 86,400,000 ms, which fits in int before it is widened to long.
        long nd = 1000 * 24 * 60 * 60;

        long diff = endTime.getTime() - startTime.getTime();
        long day = diff / nd;
        // Math.abs makes the result independent of order, although the button handler only reaches
        // this after the order check has passed.
        return Math.abs(day) < 31;
    }


    @Override
    public void initData() {

        // The end default is the current minute and the start default is midnight of the same day,
        // so the opening range covers today up to now.
        defaultEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        defaultStartTime = date + " 00:00";

        // getStringExtra returns null for an absent extra, and that null is then forwarded to the
        // result screen as is.
        mendianName = getIntent().getStringExtra("mendianName");
        mendianId = getIntent().getStringExtra("mendianID");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品SKU调拨统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The shop selector in this shared layout is hidden, because the shop is fixed by the
        // intent.
        ll_select_shop.setVisibility(View.GONE);
        tv_order_start_time.setText(defaultStartTime);
        tv_order_end_time.setText(defaultEndTime);
    }

    /**
     * Handles the three views that the generated binding wires to it: the statistics button and
     * the two time rows.
     */
    @OnClick({R.id.bt_statistics, R.id.ll_order_end_time, R.id.ll_order_start_time})
    @Override
    public void onClick(View view) {
        final View timepickerview;

        switch (view.getId()) {
            case R.id.bt_statistics:
                // Checks run in order and only the first failing one sets mMessage. An empty
                // message therefore means every check passed.
                String mMessage = "";
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    mMessage = "请选择开始时间";
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    mMessage = "请选择结束时间";
                } else if (!isEndNotBeforeStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    mMessage = "结束时间需要大于开始时间！";
                } else if (!isRangeWithin31Days(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    mMessage = "统计周期不能超过31天！";
                }

                if (!TextUtils.isEmpty(mMessage)) {
                    UIUtils.showToastSafe(mMessage);
                    return;
                }
                Intent intent = new Intent(this, GoodsDiaoBoResultActivity.class);
                // The fields hold minutes only, so ":00" supplies the seconds. For example, a
                // value ending in "08:30" is sent ending in "08:30:00".
                intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                intent.putExtra("mendianID", mendianId);
                intent.putExtra("mendianName",mendianName);
                startActivity(intent);

                break;
            case R.id.ll_order_end_time:
                // Each tap inflates a fresh picker layout and dialog, so nothing carries over
                // between taps. The start branch below mirrors this one.
                timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder builder2 = new TimePickerBuilder(this);
                final com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel dateTimeWheel2 = new DateTimeWheel(timepickerview, showTime);
                dateTimeWheel2.textSize = builder2.getTextSize();
                String endTime = tv_order_end_time.getText().toString();
                // With empty text the picker starts at the current moment. Otherwise the text is
                // split on the space, "-" and ":", which assumes the "yyyy-MM-dd HH:mm" shape the
                // defaults use.
                int endYear = 0, endMonth = 0, endDay = 0, endHour = 0, endMinute = 0;
                if (TextUtils.isEmpty(endTime)) {
                    Calendar calendar = Calendar.getInstance();
                    endYear = calendar.get(Calendar.YEAR);
                    endMonth = calendar.get(Calendar.MONTH);
                    endDay = calendar.get(Calendar.DAY_OF_MONTH);
                    endHour = calendar.get(Calendar.HOUR_OF_DAY);
                    endMinute = calendar.get(Calendar.MINUTE);
                } else {
                    endYear = Integer.parseInt(endTime.split(" ")[0].split("-")[0]);
                    // Calendar months are zero-based, so the parsed month is reduced by one. For
                    // example, a month field of 03 becomes 2.
                    endMonth = Integer.parseInt(endTime.split(" ")[0].split("-")[1]) - 1;
                    endDay = Integer.parseInt(endTime.split(" ")[0].split("-")[2]);
                    endHour = Integer.parseInt(endTime.split(" ")[1].split(":")[0]);
                    endMinute = Integer.parseInt(endTime.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    dateTimeWheel2.setDateTime(endYear, endMonth, endDay, endHour, endMinute);
                } else {
                    dateTimeWheel2.setDate(endYear, endMonth, endDay);
                }
                // show() comes before setContentView because AlertDialog installs its own content
                // when first shown, which would replace the picker layout. The buttons are then
                // looked up inside that window.
                final AlertDialog dialog2 = new AlertDialog.Builder(this).create();
                dialog2.show();
                Window window2 = dialog2.getWindow();
                window2.setContentView(timepickerview);
                Button time_cancel2 = (Button) window2.findViewById(R.id.time_cancel);
                Button time_ensure2 = (Button) window2.findViewById(R.id.time_ensure);
                time_cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.cancel();
                    }
                });
                time_ensure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm copies the wheel's formatted value into the end field and closes
                        // the dialog; cancel leaves the field unchanged. That value is later
                        // parsed by the checks and by this picker, so its format has to match
                        // theirs.
                        String startTime = dateTimeWheel2.getFormattedTime();
                        tv_order_end_time.setText(startTime);
                        dialog2.cancel();

                    }
                });
                break;
            case R.id.ll_order_start_time:
                timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder builder = new TimePickerBuilder(this);
                final DateTimeWheel dateTimeWheel = new DateTimeWheel(timepickerview, showTime);
                dateTimeWheel.textSize = builder.getTextSize();
                // Same steps as the end branch, reading and writing tv_order_start_time instead.
                String startTime = tv_order_start_time.getText().toString();
                int startYear = 0, startMonth = 0, startDay = 0, startHour = 0, startMinute = 0;
                if (TextUtils.isEmpty(startTime)) {
                    Calendar calendar = Calendar.getInstance();
                    startYear = calendar.get(Calendar.YEAR);
                    startMonth = calendar.get(Calendar.MONTH);
                    startDay = calendar.get(Calendar.DAY_OF_MONTH);
                    startHour = calendar.get(Calendar.HOUR_OF_DAY);
                    startMinute = calendar.get(Calendar.MINUTE);

                } else {
                    startYear = Integer.parseInt(startTime.split(" ")[0].split("-")[0]);
                    startMonth = Integer.parseInt(startTime.split(" ")[0].split("-")[1]) - 1;
                    startDay = Integer.parseInt(startTime.split(" ")[0].split("-")[2]);
                    startHour = Integer.parseInt(startTime.split(" ")[1].split(":")[0]);
                    startMinute = Integer.parseInt(startTime.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    dateTimeWheel.setDateTime(startYear, startMonth, startDay, startHour, startMinute);
                } else {
                    dateTimeWheel.setDate(startYear, startMonth, startDay);
                }
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(timepickerview);
                Button time_cancel = (Button) window.findViewById(R.id.time_cancel);
                Button time_ensure = (Button) window.findViewById(R.id.time_ensure);
                time_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                time_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String startTime = dateTimeWheel.getFormattedTime();
                        tv_order_start_time.setText(startTime);
                        dialog.cancel();
                    }
                });
                break;
        }
    }

}

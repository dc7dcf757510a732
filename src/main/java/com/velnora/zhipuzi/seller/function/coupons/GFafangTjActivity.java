/*
 * Lets the user pick a start and end date-time for coupon issuance statistics, then opens
 * GFafangResultActivity with that range. initData builds today's midnight and the current minute
 * as strings, and initView shows them as the defaults. Each time row opens a wheel-picker dialog
 * seeded from that row's current text. The statistics button checks that both fields are filled,
 * that the end is not before the start and that the span is under 31 days, then passes both times
 * as intent extras with seconds appended. Times move between these steps as text in yyyy-MM-dd
 * HH:mm.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GFafangTjActivity extends BaseActivity {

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
     * Passed to each DateTimeWheel; while true the picker is seeded through setDateTime, including
     * hour and minute, otherwise through setDate.
     */
    private Boolean withTime = true;

    /**
     * Current moment formatted as yyyy-MM-dd HH:mm, set in initData and used as the default end
     * time.
     */
    private String currentDateTime;
    /**
     * Today's date followed by 00:00, used as the default start time.
     */
    private String todayStartTime;

    //比较两个日期大小，判断结束时间必须大于开始时间
    private boolean isEndNotBeforeStart(String str1, String str2) {


        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        try {
            c1.setTime(df.parse(str1));
            c2.setTime(df.parse(str2));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = c1.compareTo(c2);
        if (result >= 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Parses both strings and returns true when their absolute gap in whole days is below 31, so
     * the order of the arguments does not change the result.
     */
    private boolean isWithin31Days(String str1, String str2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = df.parse(str1);
            d2 = df.parse(str2);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }

        long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
        // Integer division drops partial days: a gap of 30 days 23 hours gives 30 and passes,
        // while exactly 31 days gives 31 and fails.
        long days = diff / (1000 * 60 * 60 * 24);


        if (Math.abs(days) < 31) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void initData() {
        // initView reads currentDateTime and todayStartTime, so this must run before it.
        currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        todayStartTime = currentDate + " " + "00:00";
    }

    @Override
    public void initView() {
        // Binding must follow setContentView so the views it looks up exist.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);

        mToolbar.setTitleText("商品券发放统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        //该活动没有选择分店
        mLlSelectShop.setVisibility(View.GONE);

        // The default range runs from today's midnight to the current minute.
        tv_order_start_time.setText(todayStartTime);
        tv_order_end_time.setText(currentDateTime);
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_order_start_time:
                final View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                final TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this);
                final DateTimeWheel mydateTime = new DateTimeWheel(timepickerview, withTime);
                mydateTime.textSize = timePickerBuilder.getTextSize();
                String starttime = tv_order_start_time.getText().toString();
                int year, month, day, hour, minute;
                // Empty text falls back to the current moment from Calendar.
                if (TextUtils.isEmpty(starttime)) {
                    Calendar c = Calendar.getInstance();
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);

                } else {
                    // Non-empty text is split on the space and then on '-' and ':' to recover the
                    // fields. The month is reduced by one to match the zero-based Calendar.MONTH
                    // used in the empty branch, e.g. a month part of 03 becomes 2.
                    year = Integer.parseInt(starttime.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(starttime.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(starttime.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(starttime.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(starttime.split(" ")[1].split(":")[1]);
                }
                if (withTime) {
                    mydateTime.setDateTime(year, month, day, hour, minute);
                } else {
                    mydateTime.setDate(year, month, day);
                }
                final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
                // The picker layout is set on the window after show(), replacing the dialog's own
                // content, and the cancel and ensure buttons are then found inside that layout.
                mAlertDialog.show();
                Window window = mAlertDialog.getWindow();
                //对话框显示的内容
                window.setContentView(timepickerview);
                final Button time_cancel = (Button) window.findViewById(R.id.time_cancel);
                final Button time_ensure = (Button) window.findViewById(R.id.time_ensure);
                time_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.cancel();
                    }
                });
                time_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this button writes the picked time back, while cancel leaves the
                        // text unchanged; the statistics check later parses this text as
                        // yyyy-MM-dd HH:mm.
                        tv_order_start_time.setText(mydateTime.getFormattedTime());
                        mAlertDialog.cancel();
                    }
                });
                break;
            case R.id.ll_order_end_time:
                // Same flow as the start row, but seeded from and written back to the end-time
                // text view.
                final View timepickerview2 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                final TimePickerBuilder timePickerBuilder2 = new TimePickerBuilder(this);
                final DateTimeWheel mydateTime2 = new DateTimeWheel(timepickerview2, withTime);
                mydateTime2.textSize = timePickerBuilder2.getTextSize();
                String endTime = tv_order_end_time.getText().toString();
                int year2, month2, day2, hour2, minute2;
                if (TextUtils.isEmpty(endTime)) {
                    Calendar c = Calendar.getInstance();
                    year2 = c.get(Calendar.YEAR);
                    month2 = c.get(Calendar.MONTH);
                    day2 = c.get(Calendar.DAY_OF_MONTH);
                    hour2 = c.get(Calendar.HOUR_OF_DAY);
                    minute2 = c.get(Calendar.MINUTE);
                } else {
                    year2 = Integer.parseInt(endTime.split(" ")[0].split("-")[0]);
                    month2 = Integer.parseInt(endTime.split(" ")[0].split("-")[1]) - 1;
                    day2 = Integer.parseInt(endTime.split(" ")[0].split("-")[2]);
                    hour2 = Integer.parseInt(endTime.split(" ")[1].split(":")[0]);
                    minute2 = Integer.parseInt(endTime.split(" ")[1].split(":")[1]);
                }
                if (withTime) {
                    mydateTime2.setDateTime(year2, month2, day2, hour2, minute2);
                } else {
                    mydateTime2.setDate(year2, month2, day2);
                }
                final AlertDialog mAlertDialog2 = new AlertDialog.Builder(this).create();
                mAlertDialog2.show();
                Window window2 = mAlertDialog2.getWindow();
                //对话框显示的内容
                window2.setContentView(timepickerview2);
                final Button time_cancel2 = (Button) window2.findViewById(R.id.time_cancel);
                final Button time_ensure2 = (Button) window2.findViewById(R.id.time_ensure);
                time_cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog2.cancel();
                    }
                });
                time_ensure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_order_end_time.setText(mydateTime2.getFormattedTime());
                        mAlertDialog2.cancel();
                    }
                });
                break;
            case R.id.bt_statistics:
                // Checks run in order: start filled, end filled, end not before start, span under
                // 31 days. The first failure shows its toast and stops there.
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else {

                    //判断时间
                    boolean endAfterStart = isEndNotBeforeStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim());//true:大于
                    // The end time is the first argument, so true means the end is at or after the
                    // start.
                    if (endAfterStart == true) {
                        // Only whole days count here, so a span of 30 days and some hours is still
                        // accepted.
                        boolean withinRange = isWithin31Days(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim());//true:正常
                        if (withinRange == true) {
                            Intent intent = new Intent(this, GFafangResultActivity.class);
                            // Appending :00 turns the minute-precision text into yyyy-MM-dd
                            // HH:mm:ss for the result screen.
                            intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                            intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                            startActivity(intent);
                        } else {
                            UIUtils.showToastSafe("统计周期不能超过31天！");
                        }

                    } else {
                        UIUtils.showToastSafe("结束时间需要大于开始时间！");
                    }

                }
                break;
        }
    }
}

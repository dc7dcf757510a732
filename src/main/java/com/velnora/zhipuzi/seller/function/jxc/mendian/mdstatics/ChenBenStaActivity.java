/*
 * Lets the user pick a start and end date-time for a cost statistics query, then opens
 * ChenBenResultActivity with that range. initData reads the shop name and id from the launching
 * intent and builds today's midnight and the current minute as strings. initView shows those two
 * strings as defaults. Tapping either time row opens a wheel dialog seeded from that row's text
 * and writes the chosen value back. The statistics button checks the pair (both present, end not
 * before start, span under 31 days) and forwards it with seconds appended.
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

public class ChenBenStaActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView tv_order_start_time;//开始时间
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;//开始时间
    @BindView(R.id.tv_order_end_time)
    TextView tv_order_end_time;//结束时间
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;//结束时间
    @BindView(R.id.ll_select_shop)
    LinearLayout ll_select_shop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;//统计


    /**
     * Shop name and id come from the launching intent extras and are passed on unchanged to the
     * result screen.
     */
    String shopName;
    String shopId;
    /**
     * Both default strings use the yyyy-MM-dd HH:mm form that the picker parsing, isEndAfterStart
     * and isWithinMaxRange all expect.
     */
    private String currentDateTime;//当前日期时间
    private String todayStartTime;//今日开始时间
    /**
     * Chooses whether the pickers include hours and minutes; nothing in this class reassigns it,
     * so the date-time branch is the one taken.
     */
    private Boolean withTime = true;//是否带时间

    @Override
    public void initData() {
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        //当前时分
        String pattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        currentDateTime = sdf.format(new Date(System.currentTimeMillis()));

        //今日00:00
        String pattern1 = "yyyy-MM-dd";

        SimpleDateFormat sdf1 = new SimpleDateFormat(pattern1);
        String currentDate = sdf1.format(new Date(System.currentTimeMillis()));
        // Appending 00:00 to the date-only string gives today's midnight in the same form as
        // currentDateTime.
        todayStartTime = currentDate + " 00:00";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("成本统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The shop row is hidden because the shop is already fixed by the intent extras read in
        // initData.
        ll_select_shop.setVisibility(View.GONE);

        // These setters read values built in initData, so initData must have run before this
        // point.
        tv_order_start_time.setText(todayStartTime);
        tv_order_end_time.setText(currentDateTime);
    }

    /**
     * 判断结束时间是否大于等于开始时间
     * endTime 结束时间
     * beginTime 开始时间
     */
    private boolean isEndAfterStart(String endTime, String beginTime) {
        //设置时间格式
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //设置两个日历类，一个用来保存结束日期，一个用来保存开始日期
        Calendar endDate = Calendar.getInstance();
        Calendar beginDate = Calendar.getInstance();
        // If parsing throws, the affected calendar keeps the current time it got from getInstance,
        // and the comparison still runs.
        try {
            //使用刚才设置的格式化工具，把两个时间转化成Date类
            endDate.setTime(df.parse(endTime));
            beginDate.setTime(df.parse(beginTime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        //比较两个日期的大小，日期小的返回值小，相等返回0，日期大的返回1
        int result = endDate.compareTo(beginDate);
        // compareTo gives zero for equal instants, so a start equal to the end is accepted.
        return result >= 0;
    }

    /**
     * 判断两个时间的间隔是否在最大的天数范围内
     */
    private boolean isWithinMaxRange(String bTime, String eTime) {
        //最大的日期范围（天）
        long MaxDate = 31;
        //设置时间格式
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // The caller passes the end first and the start second; taking the absolute difference
        // below makes that order irrelevant.
        Date bDate = null;
        Date eDate = null;
        try {
            bDate = df.parse(bTime);
            eDate = df.parse(eTime);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        //使用getTime()方法把时间类转化成毫秒进行减法运算，再除以一天的毫秒数转换成天
        long time = (eDate.getTime() - bDate.getTime()) / (1000 * 60 * 60 * 24);
        // Integer division truncates to whole days. A span of 30 days 23 hours gives 30 and
        // passes, while exactly 31 days gives 31 and fails, as does anything longer.
        return Math.abs(time) < MaxDate;
    }

    /**
     * ButterKnife's binding routes taps on the two time rows and the statistics button here.
     */
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                LayoutInflater inflater = LayoutInflater.from(this);
                // Each tap inflates a fresh picker layout and creates a new dialog; nothing from
                // an earlier tap is reused.
                final View timepickerview = inflater.inflate(R.layout.timepicker, null);
                TimePickerBuilder builder = new TimePickerBuilder(this);

                final DateTimeWheel mWheelView = new DateTimeWheel(timepickerview, withTime);
                mWheelView.textSize = builder.getTextSize();
                String timeText = tv_order_start_time.getText().toString();
                int year;
                int month;
                int day;
                int hour;
                int minute;

                // Empty text falls back to the current moment. Otherwise the text must be date and
                // time separated by one space, since index 1 of the space split is read.
                if (TextUtils.isEmpty(timeText)) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DATE);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);

                } else {
                    year = Integer.parseInt(timeText.split(" ")[0].split("-")[0]);
                    // Calendar months are zero-based, so text month 03 becomes 2, matching what
                    // Calendar.MONTH yields in the empty branch.
                    month = Integer.parseInt(timeText.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(timeText.split(" ")[0].split("-")[2]);

                    hour = Integer.parseInt(timeText.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(timeText.split(" ")[1].split(":")[1]);
                }

                if (withTime) mWheelView.setDateTime(year, month, day, hour, minute);
                else mWheelView.setDate(year, month, day);


                final AlertDialog builder_dialog = new AlertDialog.Builder(this).create();
                builder_dialog.show();
                Window window = builder_dialog.getWindow();

                // The cancel and ensure buttons are looked up in the dialog window after the
                // picker view is set as its content, so they come from the timepicker layout.
                window.setContentView(timepickerview);
                Button time_cancel = (Button) window.findViewById(R.id.time_cancel);
                Button time_ensure = (Button) window.findViewById(R.id.time_ensure);
                time_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder_dialog.cancel();
                    }
                });

                time_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The formatted value becomes the start text that the statistics button
                        // later parses, so it has to stay in the yyyy-MM-dd HH:mm form.
                        tv_order_start_time.setText(mWheelView.getFormattedTime());
                        builder_dialog.cancel();
                    }
                });
                break;
            // Same flow as the start row, but it seeds from and writes back to the end time text
            // view.
            case R.id.ll_order_end_time:
                LayoutInflater inflater1 = LayoutInflater.from(this);
                final View timepickerview1 = inflater1.inflate(R.layout.timepicker, null);
                TimePickerBuilder builder1 = new TimePickerBuilder(this);

                final DateTimeWheel mWheelView1 = new DateTimeWheel(timepickerview1, withTime);
                mWheelView1.textSize = builder1.getTextSize();
                String timeText1 = tv_order_end_time.getText().toString();
                int year1;
                int month1;
                int day1;
                int hour1;
                int minute1;

                if (TextUtils.isEmpty(timeText1)) {
                    Calendar calendar = Calendar.getInstance();
                    year1 = calendar.get(Calendar.YEAR);
                    month1 = calendar.get(Calendar.MONTH);
                    day1 = calendar.get(Calendar.DATE);
                    hour1 = calendar.get(Calendar.HOUR_OF_DAY);
                    minute1 = calendar.get(Calendar.MINUTE);

                } else {
                    year1 = Integer.parseInt(timeText1.split(" ")[0].split("-")[0]);
                    month1 = Integer.parseInt(timeText1.split(" ")[0].split("-")[1]) - 1;
                    day1 = Integer.parseInt(timeText1.split(" ")[0].split("-")[2]);

                    hour1 = Integer.parseInt(timeText1.split(" ")[1].split(":")[0]);
                    minute1 = Integer.parseInt(timeText1.split(" ")[1].split(":")[1]);
                }

                if (withTime) mWheelView1.setDateTime(year1, month1, day1, hour1, minute1);
                else mWheelView1.setDate(year1, month1, day1);


                final AlertDialog builder_dialog1 = new AlertDialog.Builder(this).create();
                builder_dialog1.show();
                Window window1 = builder_dialog1.getWindow();

                window1.setContentView(timepickerview1);
                Button time_cancel1 = (Button) window1.findViewById(R.id.time_cancel);
                Button time_ensure1 = (Button) window1.findViewById(R.id.time_ensure);
                time_cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder_dialog1.cancel();
                    }
                });

                time_ensure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_order_end_time.setText(mWheelView1.getFormattedTime());
                        builder_dialog1.cancel();
                    }
                });
                break;
            case R.id.bt_statistics:
                //开始时间
                String orderTime = tv_order_start_time.getText().toString().trim();
                //结束时间
                String endTime = tv_order_end_time.getText().toString().trim();
                // Both texts were trimmed, so text made only of whitespace counts as missing here.
                if (TextUtils.isEmpty(orderTime)) {
                    UIUtils.showToastSafe("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    UIUtils.showToastSafe("请选择结束时间");
                    return;
                }
                //判断结算时间结束时间大于开始时间
                if (!isEndAfterStart(endTime, orderTime)) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                    return;
                }
                // Each check shows its own toast and returns on failure, so one tap shows at most
                // one message.
                if (!isWithinMaxRange(endTime, orderTime)) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                    return;
                }
                Intent intent = new Intent(ChenBenStaActivity.this, ChenBenResultActivity.class);
                // Appending :00 gives yyyy-MM-dd HH:mm:ss; a start of midnight, for example, is
                // sent ending in 00:00:00.
                intent.putExtra("order_start_time", orderTime + ":00");
                intent.putExtra("order_end_time", endTime + ":00");

                intent.putExtra("mendianID", shopId);
                intent.putExtra("mendianName", shopName);
                startActivity(intent);
                break;
        }
    }
}

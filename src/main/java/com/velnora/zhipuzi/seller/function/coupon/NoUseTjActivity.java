/*
 * Lets the user pick a start and an end time for the unused-coupon statistics and, after checking
 * them, opens NoUseResultActivity with that range. initData sets the defaults to today at 00:00
 * and to the current minute, and initView shows them in the two time fields. onClick either opens
 * a wheel date-time dialog for one field, or validates both fields and starts the result screen.
 * The two text views are the only store of the chosen range; every check and both extras read them
 * back as "yyyy-MM-dd HH:mm" strings.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NoUseTjActivity extends BaseActivity {
    /**
     * Today's date at midnight in "yyyy-MM-dd HH:mm" form, used as the default start time.
     */
    private String todayStart;
    private String nowTime;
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
     * When true, the pickers are filled with setDateTime including hour and minute; when false,
     * only setDate is used.
     */
    private Boolean withTime = true;//设置是否显示时间


    /**
     * 判断结束时间是否大于开始时间，前者小于后者，则返回false
     */

    private boolean isEndAfterStart(String enddate, String statrtdate) {
        // Returns false only when the end is strictly before the start, so equal times pass. Both
        // strings are parsed to the minute, so seconds never take part.
        boolean flag = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            java.util.Date date;
            date = format.parse(enddate);
            c1.setTime(date);
            date = format.parse(statrtdate);
            c2.setTime(date);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = c1.compareTo(c2);
        if (result < 0) {
            // c1 比 c2 小
            flag = false;
        }
        return flag;
    }

    /**
     * 判断起始日期，在31天内返回true,返回false表示超过31天上限：
     */

    private boolean isWithinMonthRange(String statrtdate, String enddate) {
        // Counts whole days between the two times, truncated by integer division: 30 days 23 hours
        // gives 30 and passes, while exactly 31 days gives 31 and fails. Math.abs makes the order
        // of the arguments irrelevant.
        boolean flag = false;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date enddate_d = null;
        Date statrtdate_d = null;
        try {
            enddate_d = format.parse(statrtdate);
            statrtdate_d = format.parse(enddate);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // nd is one day in milliseconds: 1000 * 24 * 60 * 60 = 86,400,000, which fits in an int
        // before being widened.
        long nd = 1000 * 24 * 60 * 60;
        // 获得两个时间的毫秒时间差异
        long diff = enddate_d.getTime() - statrtdate_d.getTime();
        // 计算差多少天
        long day = diff / nd;
        if (Math.abs(day) < 31) {
            flag = true;
        }
        return flag;
    }


    @Override
    public void initData() {
        // nowTime keeps minute precision to match the picker and the checks; todayStart takes only
        // the date part and has " 00:00" appended.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        nowTime = sdf.format(new Date(System.currentTimeMillis()));
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        todayStart = sdf.format(new Date(System.currentTimeMillis()));
        todayStart = todayStart + " 00:00";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);

        mToolbar.setTitleText("优惠券未使用统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Shop selection is hidden on this screen, and the two fields start on todayStart and
        // nowTime, so initData must have run before this.
        mLlSelectShop.setVisibility(View.GONE);
        tv_order_start_time.setText(todayStart);
        tv_order_end_time.setText(nowTime);
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_statistics:

                String msg = null;
                // The checks run in order and stop at the first failure: empty start, empty end,
                // end before start, then a span of 31 days or more. The message is shown as a
                // toast and nothing is launched.
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    msg = "请选择开始时间";
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    msg = "请选择结束时间";
                } else if (!isEndAfterStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    msg = "结束时间需要大于开始时间！";
                } else if (!isWithinMonthRange(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    msg = "统计周期不能超过31天！";
                }
                if (!TextUtils.isEmpty(msg)) {
                    UIUtils.showToastSafe(msg);
                    return;
                }
                Intent intent = new Intent(NoUseTjActivity.this, NoUseResultActivity.class);
                // Appending ":00" adds seconds, giving "yyyy-MM-dd HH:mm:ss" strings for the
                // result screen's request.
                intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                startActivity(intent);
                break;
            case R.id.ll_order_end_time: {
                // Opens a wheel picker in a dialog, preloaded with the field's current value or
                // with the current time if the field is empty; confirming writes the picker's
                // formatted value back to the end field.
                View view2 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder build = new TimePickerBuilder(this);
                final DateTimeWheel timePicker = new DateTimeWheel(view2, withTime);
                timePicker.textSize = build.getTextSize();

                int year, month, day, hour, minute;
                String time = tv_order_end_time.getText().toString();
                if (TextUtils.isEmpty(time)) {//为空的时候，显示为当前时间
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                } else {//不为空的时候，正常显示
                    year = Integer.parseInt(time.split(" ")[0].split("-")[0]);
                    // Calendar months count from 0, so the "MM" field is reduced by one (03
                    // becomes 2), matching calendar.get(Calendar.MONTH) in the empty case.
                    month = Integer.parseInt(time.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(time.split(" ")[0].split("-")[2]);
                    // The hour and minute come from the part after the space, so this branch
                    // expects the "yyyy-MM-dd HH:mm" shape that the fields are given.
                    hour = Integer.parseInt(time.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(time.split(" ")[1].split(":")[1]);
                }


                if (withTime) {
                    timePicker.setDateTime(year, month, day, hour, minute);

                } else {
                    timePicker.setDate(year, month, day);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final AlertDialog dialog = builder.create();
                // The picker view is set on the dialog's window after show(), and the cancel and
                // confirm buttons are then looked up from that window.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(view2);
                Button time_cancel = (Button) window.findViewById(R.id.time_cancel);
                Button time_ensure = (Button) window.findViewById(R.id.time_ensure);
                time_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                time_ensure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tv_order_end_time.setText(timePicker.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            }
            // Works the same as the end-time case, but reads and writes the start field.
            case R.id.ll_order_start_time: {
                View view2 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder build = new TimePickerBuilder(this);
                final DateTimeWheel timePicker = new DateTimeWheel(view2, withTime);
                timePicker.textSize = build.getTextSize();

                int year, month, day, hour, minute;
                String time = tv_order_start_time.getText().toString();
                if (TextUtils.isEmpty(time)) {//为空的时候，显示为当前时间
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                } else {//不为空的时候，正常显示
                    year = Integer.parseInt(time.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(time.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(time.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(time.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(time.split(" ")[1].split(":")[1]);
                }


                if (withTime) {
                    timePicker.setDateTime(year, month, day, hour, minute);

                } else {
                    timePicker.setDate(year, month, day);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final AlertDialog dialog = builder.create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(view2);
                Button time_cancel = (Button) window.findViewById(R.id.time_cancel);
                Button time_ensure = (Button) window.findViewById(R.id.time_ensure);
                time_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                time_ensure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tv_order_start_time.setText(timePicker.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            }
        }
    }
}

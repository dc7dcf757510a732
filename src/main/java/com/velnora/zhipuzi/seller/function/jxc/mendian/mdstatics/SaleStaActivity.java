/*
 * Lets the user pick a start and end time for one shop's sales statistics, then opens
 * SaleStaResultActivity with them. initData reads the shop id and name from the launching Intent
 * and builds a default range from today at 00:00 to now. initView binds the views and shows those
 * defaults, and onClick handles the two time rows and the statistics button. Each time row opens a
 * wheel picker dialog that starts at the row's current text and writes the chosen time back into
 * it. The button checks both texts with isEndNotBefore and isWithin31Days, then sends them with
 * seconds appended to the result screen.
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

public class SaleStaActivity extends BaseActivity {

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
     * Shop id and name come from the launching Intent in initData and go on unchanged to the
     * result screen.
     */
    String shopId;
    String shopName;
    @BindView(R.id.ll_select_shop)
    LinearLayout ll_select_shop;
    /**
     * Passed to each DateTimeWheel: when true the wheel is set to a date and a time, otherwise to
     * the date only.
     */
    private Boolean showTime = true;

    /**
     * Returns true when the end time is the same as or later than the start time, both parsed with
     * the pattern yyyy-MM-dd HH:mm that the time rows hold. Equal times compare as 0 and so pass.
     * If a text fails to parse, its Calendar keeps the current time it was created with, and the
     * comparison uses that.
     */
    private boolean isEndNotBefore(String endDateStr,String startDateStr){
        Boolean weihu = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //创建日历类
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        try {
            endDate.setTime(df.parse(endDateStr));
            startDate.setTime(df.parse(startDateStr));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = endDate.compareTo(startDate);

        if (result < 0) {
            weihu = false;
        } else {
            weihu = true;
        }
        return weihu;
    }
    /**
     * Returns true when the two times are less than 31 whole days apart. The millisecond gap is
     * divided by the length of a day with integer division, so partial days are dropped: a gap of
     * 30 days and 23 hours gives 30 and passes, while exactly 31 days gives 31 and fails. Math.abs
     * makes the result the same whichever time is earlier.
     */
    private boolean isWithin31Days(String endStr,String startStr){
        boolean weihu = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date endDate = null;
        Date startDate = null;
        try {
            endDate = df.parse(endStr);
            startDate = df.parse(startStr);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // 传入的日期相差多少天
        long day = (endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24);
        // The divisor 1000 * 60 * 60 * 24 = 86,400,000 fits in an int, and the subtraction is in
        // long, so the quotient is computed in long.
        if (Math.abs(day)>=31) {
            weihu = false;
        } else {
            weihu = true;
        }
        return weihu;
    }

    /**
     * Receives the clicks that the view binding wires up for the two time rows and the statistics
     * button. The two time cases differ only in which TextView they read and write.
     */
    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_end_time:
                final View timepickerview = LayoutInflater.from(SaleStaActivity.this).inflate(R.layout.timepicker, null);
                TimePickerBuilder mTimePickerBuilder = new TimePickerBuilder(SaleStaActivity.this);
                final DateTimeWheel mDateTimeWheel = new DateTimeWheel(timepickerview, showTime);
                mDateTimeWheel.textSize = mTimePickerBuilder.getTextSize();
                // The picker opens at the time already shown in the row, or at the current time
                // when the row is empty.
                String timeStr = tv_order_end_time.getText().toString();
                int year, month, day, hour, minute;
                if (TextUtils.isEmpty(timeStr)) {
                    Calendar c = Calendar.getInstance();
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DATE);
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                } else {
                    // Splits text of the form yyyy-MM-dd HH:mm first on the space, then on '-' and
                    // ':'. The month is reduced by one to match the zero-based Calendar.MONTH used
                    // in the empty-text branch, so month text 07 gives 6.
                    year = Integer.parseInt(timeStr.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(timeStr.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(timeStr.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(timeStr.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(timeStr.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    mDateTimeWheel.setDateTime(year, month, day, hour, minute);
                } else {
                    mDateTimeWheel.setDate(year, month, day);
                }
                // The dialog is shown before setContentView so that its window exists and the
                // picker layout replaces the default content. The cancel and ensure buttons are
                // then looked up inside that window.
                final AlertDialog dialog = new AlertDialog.Builder(SaleStaActivity.this).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(timepickerview);
                Button cancel = (Button) window.findViewById(R.id.time_cancel);
                Button enusure = (Button) window.findViewById(R.id.time_ensure);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                enusure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chosen time becomes the row text that isEndNotBefore and
                        // isWithin31Days later parse with yyyy-MM-dd HH:mm, so the wheel's
                        // formatted time must follow that pattern.
                        tv_order_end_time.setText(mDateTimeWheel.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            // Same flow as the end-time case, but reading and writing the start-time row.
            case R.id.ll_order_start_time:
                final View timepickerview1 = LayoutInflater.from(SaleStaActivity.this).inflate(R.layout.timepicker, null);
                TimePickerBuilder mTimePickerBuilder1 = new TimePickerBuilder(SaleStaActivity.this);
                final DateTimeWheel mDateTimeWheel1 = new DateTimeWheel(timepickerview1, showTime);
                mDateTimeWheel1.textSize = mTimePickerBuilder1.getTextSize();
                String timeStr1 = tv_order_start_time.getText().toString();
                int year1, month1, day1, hour1, minute1;
                if (TextUtils.isEmpty(timeStr1)) {
                    Calendar calendar1 = Calendar.getInstance();
                    year1 = calendar1.get(Calendar.YEAR);
                    month1 = calendar1.get(Calendar.MONTH);
                    day1 = calendar1.get(Calendar.DATE);
                    hour1 = calendar1.get(Calendar.HOUR_OF_DAY);
                    minute1 = calendar1.get(Calendar.MINUTE);
                } else {
                    year1 = Integer.parseInt(timeStr1.split(" ")[0].split("-")[0]);
                    month1 = Integer.parseInt(timeStr1.split(" ")[0].split("-")[1]) - 1;
                    day1 = Integer.parseInt(timeStr1.split(" ")[0].split("-")[2]);
                    hour1 = Integer.parseInt(timeStr1.split(" ")[1].split(":")[0]);
                    minute1 = Integer.parseInt(timeStr1.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    mDateTimeWheel1.setDateTime(year1, month1, day1, hour1, minute1);
                } else {
                    mDateTimeWheel1.setDate(year1, month1, day1);
                }
                final AlertDialog dialog1 = new AlertDialog.Builder(SaleStaActivity.this).create();
                dialog1.show();
                Window window1 = dialog1.getWindow();
                window1.setContentView(timepickerview1);
                Button cancel1 = (Button) window1.findViewById(R.id.time_cancel);
                Button enusure1 = (Button) window1.findViewById(R.id.time_ensure);
                cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                enusure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_order_start_time.setText(mDateTimeWheel1.getFormattedTime());
                        dialog1.cancel();
                    }
                });
                break;
            // The checks run in order, and the first that fails picks the toast message: missing
            // start, missing end, end before start, then a span of 31 days or more. Only when all
            // of them pass is the result screen started, and the early return skips the toast.
            case R.id.bt_statistics:
                String message = "";
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    message = "请选择开始时间";
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    message = "请选择结束时间";
                }else if (!isEndNotBefore(tv_order_end_time.getText().toString().trim(),tv_order_start_time.getText().toString().trim())) {
                    message = "结束时间需要大于开始时间！";
                }else if (!isWithin31Days(tv_order_end_time.getText().toString().trim(),tv_order_start_time.getText().toString().trim())){
                    message = "统计周期不能超过31天！";
                } else {
                    Intent intent = new Intent(SaleStaActivity.this, SaleStaResultActivity.class);
                    // The rows hold minutes only, so ':00' adds the seconds. The result screen
                    // sends these strings on as begin_date and end_date.
                    intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                    intent.putExtra("mendianID", shopId);
                    intent.putExtra("mendianName", shopName);
                    startActivity(intent);
                    return;
                }
                UIUtils.showToastSafe(message);
                break;
        }
    }

    /**
     * Reads the shop from the Intent and builds the default range. Both ends come from the same
     * currentTime: the end is the current minute and the start is that day at 00:00, so the
     * defaults pass both checks in onClick.
     */
    @Override
    public void initData() {
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");
        long currentTime = System.currentTimeMillis();
        String dateformat = "yyyy-MM-dd HH:mm";
        String dateformat1 = "yyyy-MM-dd";
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateformat);
        endTime = simpleDateFormat.format(new Date(currentTime));
        final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(dateformat1);
        startTime = simpleDateFormat1.format(new Date(currentTime)) + " 00:00";
    }


    /**
     * Binds the views and shows the default times. It reads startTime and endTime, so initData
     * must have set them before this runs, or the rows receive null.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("销量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // The shop comes from the Intent, and the shop selector row is hidden on this screen.
        ll_select_shop.setVisibility(View.GONE);

        tv_order_start_time.setText(startTime);
        tv_order_end_time.setText(endTime);
    }

    /**
     * Default range built in initData and shown by initView. Later picks live only in the
     * TextViews, which onClick reads.
     */
    private String startTime;
    private String endTime;

}

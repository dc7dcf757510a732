/*
 * Lets the user choose a start and end time for one shop and then opens YLDiaoBoResultActivity
 * with that range. initData sets the defaults: the start is midnight of the current day and the
 * end is the current minute. It also reads the shop id and name from the launching intent.
 * initView shows these values in the two time text views. Tapping a time row opens a wheel picker
 * that is seeded from the text currently shown, and confirming writes the picked value back to
 * that text view, so the text views hold the live range. The statistics button checks that range
 * with isEndAfterStart and isWithin31Days before starting the result screen.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YLDiaoBoStaActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    /**
     * Read from the "mendianID" and "mendianName" extras in initData and forwarded unchanged to
     * the result screen under the same keys.
     */
    String shopId, shopName;
    /**
     * startTime and endTime only seed the text views in initView; later picks update the views,
     * not these fields.
     */
    private String startTime;
    private String endTime;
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
     * When true, the pickers show hour and minute and are seeded with setDateTime; otherwise only
     * setDate is used.
     */
    private Boolean withTime = true;

    /**
     * Parses both texts as "yyyy-MM-dd HH:mm" and returns true when the end is equal to or later
     * than the start, so 08:00 to 08:00 on the same day passes.
     */
    private boolean isEndAfterStart(String endTime, String startTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            // Each Calendar starts at the current time; setTime overwrites it with the parsed
            // value before the comparison.
            c1.setTime(formatter.parse(endTime)); //结束时间
            c2.setTime(formatter.parse(startTime)); //开始时间
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }

        return c1.compareTo(c2) >= 0;
    }

    /**
     * Counts whole days between the two times: the millisecond difference is divided by
     * 86,400,000, which truncates partial days, and the sign is dropped. For example, 30 days and
     * 23 hours gives 30 and passes, while exactly 31 days gives 31 and fails.
     */
    private boolean isWithin31Days(String endTime, String startTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = formatter.parse(endTime); //结束时间
            date2 = formatter.parse(startTime); //开始时间
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }

        long diff = date1.getTime() - date2.getTime();
        // 1000 * 60 * 60 * 24 is 86,400,000 and fits in an int; the long difference is then
        // divided by it.
        long days = Math.abs(diff / (1000 * 60 * 60 * 24));
        return days < 31; //结束时间超过开始时间31天 false
    }

    @Override
    public void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        endTime = sdf.format(new Date(System.currentTimeMillis()));

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf2.format(new Date(System.currentTimeMillis()));
        // Appending " 00:00" to today's date makes the default start midnight of the current day
        // in the device time zone.
        String selectTime = time + " 00:00";
        startTime = selectTime;

        // getStringExtra returns null when an extra is absent, and that null is passed on to the
        // result screen as it is.
        shopName = getIntent().getStringExtra("mendianName");
        shopId = getIntent().getStringExtra("mendianID");

    }

    @Override
    public void initView() {
        // 初始化页面
        setContentView(R.layout.activity_public_time_shop);
        // Must come after setContentView, because binding looks up the ids in the layout that is
        // now installed.
        ButterKnife.bind(this);
        mToolbar.setTitleText("原料调拨统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The shop is fixed by the intent, so the shop selector row in this shared layout is
        // hidden.
        ll_select_shop.setVisibility(View.GONE);

        tv_order_start_time.setText(startTime);
        tv_order_end_time.setText(endTime);
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        // Clicks reach this method through the listeners that YLDiaoBoStaActivity_ViewBinding
        // attaches to the three ids listed above.
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                // Each tap builds a new picker view, wheel and dialog; nothing is reused between
                // openings.
                final View timepickerview1 = LayoutInflater.from(YLDiaoBoStaActivity.this).inflate(R.layout.timepicker, null);
                TimePickerBuilder timeBottomDialog1 = new TimePickerBuilder(YLDiaoBoStaActivity.this);
                final DateTimeWheel wheel1 = new DateTimeWheel(timepickerview1, withTime);
                wheel1.textSize = timeBottomDialog1.getTextSize();
                int year = 0;
                int month = 0;
                int day = 0;
                int hour = 0;
                int minute = 0;
                String oldtime = tv_order_start_time.getText().toString();
                // Empty text seeds the wheel with the current time. Otherwise the text is split on
                // the space, then on "-" and ":", which assumes the "yyyy-MM-dd HH:mm" shape.
                if (TextUtils.isEmpty(oldtime)) {
                    Calendar c = Calendar.getInstance();
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DATE);
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                } else {
                    year = Integer.parseInt(oldtime.split(" ")[0].split("-")[0]);
                    // Calendar months are zero-based, so a text month of "07" becomes 6 for the
                    // wheel.
                    month = Integer.parseInt(oldtime.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(oldtime.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(oldtime.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(oldtime.split(" ")[1].split(":")[1]);
                }

                if (withTime)
                    wheel1.setDateTime(year, month, day, hour, minute);
                else wheel1.setDate(year, month, day);

                // setContentView on the window is called after show(), so the picker view replaces
                // the dialog's own content once that content exists.
                final AlertDialog alertDialog1 = new AlertDialog.Builder(YLDiaoBoStaActivity.this).create();
                alertDialog1.show();
                Window window1 = alertDialog1.getWindow();
                window1.setContentView(timepickerview1);
                Button time_cancel1 = (Button) window1.findViewById(R.id.time_cancel);
                Button time_ensure1 = (Button) window1.findViewById(R.id.time_ensure);
                time_cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog1.cancel();
                    }
                });
                time_ensure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the text view is updated; the check on the statistics button reads
                        // this text directly.
                        tv_order_start_time.setText(wheel1.getFormattedTime());
                        alertDialog1.cancel();
                    }
                });
                break;
            // Mirrors the start-time case, but it reads from and writes to the end-time text view.
            case R.id.ll_order_end_time:
                final View timepickerview2 = LayoutInflater.from(YLDiaoBoStaActivity.this).inflate(R.layout.timepicker, null);
                TimePickerBuilder timeBottomDialog2 = new TimePickerBuilder(YLDiaoBoStaActivity.this);
                final DateTimeWheel wheel2 = new DateTimeWheel(timepickerview2, withTime);
                wheel2.textSize = timeBottomDialog2.getTextSize();
                int year2 = 0;
                int month2 = 0;
                int day2 = 0;
                int hour2 = 0;
                int minute2 = 0;
                String oldtime2 = tv_order_end_time.getText().toString();
                if (TextUtils.isEmpty(oldtime2)) {
                    Calendar c = Calendar.getInstance();
                    year2 = c.get(Calendar.YEAR);
                    month2 = c.get(Calendar.MONTH);
                    day2 = c.get(Calendar.DATE);
                    hour2 = c.get(Calendar.HOUR_OF_DAY);
                    minute2 = c.get(Calendar.MINUTE);
                } else {
                    year2 = Integer.parseInt(oldtime2.split(" ")[0].split("-")[0]);
                    month2 = Integer.parseInt(oldtime2.split(" ")[0].split("-")[1]) - 1;
                    day2 = Integer.parseInt(oldtime2.split(" ")[0].split("-")[2]);
                    hour2 = Integer.parseInt(oldtime2.split(" ")[1].split(":")[0]);
                    minute2 = Integer.parseInt(oldtime2.split(" ")[1].split(":")[1]);
                }

                if (withTime)
                    wheel2.setDateTime(year2, month2, day2, hour2, minute2);
                else wheel2.setDate(year2, month2, day2);

                final AlertDialog alertDialog2 = new AlertDialog.Builder(YLDiaoBoStaActivity.this).create();
                alertDialog2.show();
                Window window2 = alertDialog2.getWindow();
                window2.setContentView(timepickerview2);
                Button time_cancel2 = (Button) window2.findViewById(R.id.time_cancel);
                Button time_ensure2 = (Button) window2.findViewById(R.id.time_ensure);
                time_cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog2.cancel();
                    }
                });
                time_ensure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_order_end_time.setText(wheel2.getFormattedTime());
                        alertDialog2.cancel();
                    }
                });
                break;
            // The checks run in a fixed order: start present, end present, end not before start,
            // then range under 31 days. The first one that fails shows a toast, and break skips
            // the navigation.
            case R.id.bt_statistics:
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                    break;
                }
                if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                    break;
                }
                if (!isEndAfterStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                    break;
                }

                if (!isWithin31Days(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                    break;
                }
                Intent intent=new Intent(YLDiaoBoStaActivity.this,YLDiaoBoResultActivity.class);
                // Appends ":00" to both values, so the result screen receives "yyyy-MM-dd
                // HH:mm:ss".
                intent.putExtra("order_start_time",tv_order_start_time.getText().toString().trim()+":00");
                intent.putExtra("order_end_time",tv_order_end_time.getText().toString().trim()+":00");
                intent.putExtra("mendianID",shopId);
                intent.putExtra("mendianName",shopName);
                startActivity(intent);
                break;
        }
    }
}

/*
 * Lets the user choose a start and end time in wheel-picker dialogs, checks the range, and opens
 * GoodsBaoSunResultActivity with the range plus the store id and name it was started with.
 * initData builds the default range (today 00:00 to the current minute) and reads the store
 * extras, and initView shows those defaults, so initData has to run first. The two time TextViews
 * are the shared state: each picker reads one to seed its wheels and writes it back on confirm,
 * and the statistics button reads both for validation and forwarding.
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

/**
 * Screen for choosing the time range of the per-SKU loss statistics for one store, with views
 * injected through ButterKnife.
 */
public class GoodsBaoSunStaActivity extends BaseActivity {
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
     * The shared layout has a shop-selection row, but initView hides it because the store comes
     * fixed from the intent extras.
     */
    @BindView(R.id.ll_select_shop)
    LinearLayout ll_select_shop;

    /**
     * Current time as "yyyy-MM-dd HH:mm", used as the initial end time.
     */
    private String defaultEndTime;
    /**
     * Today's date with " 00:00" appended, so it matches the same minute-precision pattern as the
     * end time.
     */
    private String defaultStartTime;




    /**
     * Read from the launching intent and passed unchanged to the result screen; the id extra key
     * is "mendianID".
     */
    String mendianName;
    String mendianId;

    //1-----判断结束时间是否不小于开始时间，小于返回false，中文提示需要大于开始时间
    private boolean isEndNotBefore(String end, String start) {
        // Both strings are parsed with the same minute-precision pattern the TextViews hold, and
        // the Calendars are then compared by instant.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c2 = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        try {
            c2.setTime(sdf.parse(end));
            c1.setTime(sdf.parse(start));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // Only a strictly earlier end fails, so an end equal to the start is accepted.
        if (c2.compareTo(c1) < 0) {
            //结束时间小于开始时间
            return false;
        }

        //结束时间大于开始时间（或者等于）

        return true;
    }

    //2----判断结束时间是否在31天内，是返回true，否则返回false
    private boolean isWithin31Days(String end, String start) {
        // Span check that runs only after isEndNotBefore has passed in the statistics branch, so
        // the order of the two times is already settled there.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(end);
            date2 = sdf.parse(start);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // Integer division drops partial days; for example, day 1 00:00 to day 31 23:59 gives 30
        // and passes, while day 1 00:00 to day 32 00:00 gives 31 and is rejected.
        long diff = (date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
        if (Math.abs(diff) < 31)
            return true;
        else
            return false;

    }

    /**
     * When true, the pickers show hour and minute wheels and are seeded with setDateTime;
     * otherwise only the date wheels are set.
     */
    private Boolean  withTime=true ;

    @Override
    public void initData() {
        defaultEndTime=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        // Only the date part of now is kept here, and the next line pins the time to midnight.
        defaultStartTime=new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));

        defaultStartTime=defaultStartTime+" 00:00";
        mendianName=getIntent().getStringExtra("mendianName");
        mendianId=getIntent().getStringExtra("mendianID");
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, or the bound ids would not be found.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品SKU报损统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        ll_select_shop.setVisibility(View.GONE);
        // Seeds both fields so the pickers and the statistics check have text to work from even
        // before any selection.
        tv_order_start_time.setText(defaultStartTime);
        tv_order_end_time.setText(defaultEndTime);

    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                // A fresh picker view and dialog are built on every tap, so no picker state
                // carries over between openings except what is stored in the TextView.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                //页面控件
                final TimePickerBuilder builder = new TimePickerBuilder(this);
                final DateTimeWheel timePicker = new DateTimeWheel(dialogView,withTime);
                timePicker.textSize = builder.getTextSize();
                // The wheel opens on the currently shown start time; empty text falls back to the
                // current moment.
                final String initTime = tv_order_start_time.getText().toString();
                int year, month, date, hour,minute;
                if (TextUtils.isEmpty(initTime)) {
                    Calendar calendar = Calendar.getInstance();
                    year= calendar.get(Calendar.YEAR);
                    month=calendar.get(Calendar.MONTH);
                    date=calendar.get(Calendar.DATE);
                    hour=calendar.get(Calendar.HOUR_OF_DAY);
                    minute=calendar.get(Calendar.MINUTE);
                } else {
                    //解析上一次的时间
                    year= Integer.parseInt(initTime.split(" ")[0].split("-")[0]);
                    // Calendar months are zero-based, so "…-03-…" becomes 2, which matches what
                    // the Calendar branch yields.
                    month=Integer.parseInt(initTime.split(" ")[0].split("-")[1])-1;
                    date=Integer.parseInt(initTime.split(" ")[0].split("-")[2]);
                    // Expects "yyyy-MM-dd HH:mm": hour and minute come from the part after the
                    // space.
                    hour=Integer.parseInt(initTime.split(" ")[1].split(":")[0]);
                    minute=Integer.parseInt(initTime.split(" ")[1].split(":")[1]);
                }
                if(withTime){
                    timePicker.setDateTime(year, month, date, hour, minute);
                }else{
                    timePicker.setDate(year, month, date);
                }
                //创建对话框
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // The dialog is shown before its window content is replaced, since showing an
                // AlertDialog installs its own layout, which would otherwise overwrite the picker
                // view.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(dialogView);
                // The buttons belong to the inflated picker view, so they are looked up through
                // the dialog window after setContentView.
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
                        // The confirmed value becomes the text that the next opening of this
                        // picker and the statistics check both parse.
                        tv_order_start_time.setText(timePicker.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            // Same flow as the start picker, but it reads and writes tv_order_end_time.
            case R.id.ll_order_end_time:
                View dialogView1 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                //页面控件
                final TimePickerBuilder builder1 = new TimePickerBuilder(this);
                final DateTimeWheel timePicker1 = new DateTimeWheel(dialogView1,withTime);
                timePicker1.textSize = builder1.getTextSize();
                final String initTime1 = tv_order_end_time.getText().toString();
                int year1, month1, date1, hour1,minute1;
                if (TextUtils.isEmpty(initTime1)) {
                    Calendar calendar = Calendar.getInstance();
                    year1 = calendar.get(Calendar.YEAR);
                    month1 = calendar.get(Calendar.MONTH);
                    date1 = calendar.get(Calendar.DATE);
                    hour1 = calendar.get(Calendar.HOUR_OF_DAY);
                    minute1 = calendar.get(Calendar.MINUTE);
                } else {
                    //解析上一次的时间
                    year1 = Integer.parseInt(initTime1.split(" ")[0].split("-")[0]);
                    month1 = Integer.parseInt(initTime1.split(" ")[0].split("-")[1]) - 1;
                    date1 = Integer.parseInt(initTime1.split(" ")[0].split("-")[2]);
                    hour1 = Integer.parseInt(initTime1.split(" ")[1].split(":")[0]);
                    minute1 = Integer.parseInt(initTime1.split(" ")[1].split(":")[1]);
                }
                if (withTime) {
                    timePicker1.setDateTime(year1, month1, date1, hour1, minute1);
                } else {
                    timePicker1.setDate(year1, month1, date1);
                }
                //创建对话框
                final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
                dialog1.show();
                Window window1 = dialog1.getWindow();
                window1.setContentView(dialogView1);
                Button cancel1 = (Button) window1.findViewById(R.id.time_cancel);
                Button ensure1 = (Button) window1.findViewById(R.id.time_ensure);
                cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                ensure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_order_end_time.setText(timePicker1.getFormattedTime());
                        dialog1.cancel();
                    }
                });
                break;

            case R.id.bt_statistics:
                // Checks run in order (start empty, end empty, end before start, span of 31 days
                // or more), and only the first failure shows its toast.
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (!isEndNotBefore(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");

                } else if (!isWithin31Days(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");

                } else {
                    Intent intent = new Intent(GoodsBaoSunStaActivity.this, GoodsBaoSunResultActivity.class);
                    // Seconds are appended to both times, for example "… 08:30" becomes "…
                    // 08:30:00".
                    intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim()+":00");
                    intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim()+":00");
                    intent.putExtra("mendianID", mendianId);
                    intent.putExtra("mendianName", mendianName);
                    startActivity(intent);
                }
                break;

        }
    }


}

/*
 * Lets the user pick a start and end time for SKU stock-in statistics and, once they pass
 * validation, opens JGoodsRukuResultActivity with that range and the store. initData reads the
 * store name and id from the launching intent and computes today's midnight and the current
 * minute, and initView shows these as the default range. Tapping either time row opens a wheel
 * dialog seeded from that row's text, and confirming writes the picked time back into the label.
 * The statistics button reads both labels, checks them with isEndNotBefore and isWithinMonthSpan,
 * and either shows a toast or starts the result screen.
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

//商品SKU入库统计：选择起止时间后查看入库信息
public class JGoodsRukuStaActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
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
    @BindView(R.id.tv_order_start_time)
    TextView tv_order_start_time;

    /**
     * Store name and id from the launching intent, read under the keys "mendianName" and
     * "mendianID" and forwarded unchanged to the result screen.
     */
    String mendianName;
    String mendianId;
    /**
     * Never reassigned in this class, so both pickers always use the date-plus-time wheel and the
     * setDate branches are not reached.
     */
    private Boolean showTime = true;
    /**
     * Default start label: today's date followed by " 00:00".
     */
    private String todayStart;
    /**
     * Default end label: the current time to the minute, in yyyy-MM-dd HH:mm.
     */
    private String currentTime;

    /**
     * Returns true when endTime is at or after startTime, with both parsed as yyyy-MM-dd HH:mm.
     * Equal times pass, so a zero-length range such as 09:30 to 09:30 on the same day is accepted.
     */
    private boolean isEndNotBefore(String endTime, String startTime)
    {
        boolean returnData = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try
        {
            c1.setTime(df.parse(endTime));
            c2.setTime(df.parse(startTime));
        }
        catch (ParseException e)
        {
            System.err.println("格式不正确");
        }
        // compareTo is negative only when the end is earlier than the start, and that is the one
        // case mapped to false.
        int result = c1.compareTo(c2);
        returnData = result>=0?true:false;
        return returnData;
    }

    /**
     * Checks that two yyyy-MM-dd HH:mm times are less than 31 whole days apart. The absolute value
     * makes the argument order irrelevant.
     */
    private boolean isWithinMonthSpan(String one,String two)
    {
        boolean flag = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = null;
        Date date2 = null;
        // Limit in days. The test compares against m + 1, so the allowed whole-day difference is 0
        // to 30.
        long m = 30;
        try
        {
            date1 = df.parse(one);
            date2 = df.parse(two);
        }
        catch (ParseException e)
        {
            System.err.println("格式不正确");
        }
        // The millisecond difference is divided by one day and truncated toward zero, so partial
        // days are dropped. For example, 30 days 23 hours 59 minutes gives 30 and passes, while
        // exactly 31 days gives 31 and fails the test below.
        long diff = (date1.getTime() - date2.getTime())/(24*60*60*1000);
        if(Math.abs(diff)>=m+1){
            flag=false;
        }
        return flag;
    }

    /**
     * Captures the store extras and builds both default times from the same clock. initView writes
     * todayStart and currentTime into the labels, so they must be set before it runs.
     */
    @Override
    public void initData() {
        mendianName = getIntent().getStringExtra("mendianName");
        mendianId = getIntent().getStringExtra("mendianID");
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        currentTime= dateFormat.format(new Date(System.currentTimeMillis())); // 获取当前时间
        SimpleDateFormat dateFormatDay=new SimpleDateFormat("yyyy-MM-dd");
        // Formatting only the date part and appending " 00:00" yields midnight of the current day
        // without any Calendar arithmetic.
        todayStart=dateFormatDay.format(new Date(System.currentTimeMillis()))+" 00:00"; // 当天零点
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        // The shared layout contains a store selector, which is hidden because the store comes
        // from the intent.
        ll_select_shop.setVisibility(View.GONE);
        mToolbar.setTitleText("商品SKU入库统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The default range runs from today's midnight to now, which satisfies both validation
        // checks without any user input.
        tv_order_start_time.setText(todayStart);
        tv_order_end_time.setText(currentTime);
    }

    /**
     * The statistics button validates the range and launches the result screen; each time row
     * opens its own picker dialog.
     */
    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_statistics:
                // The checks run in order and only the first failing one sets the message. An
                // empty message means all checks passed and the result screen was started.
                String noticeString = "";
                if(TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())){
                    noticeString = "请选择开始时间";
                }else if(TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())){
                    noticeString = "请选择结束时间";
                }else if(!isEndNotBefore(tv_order_end_time.getText().toString().trim(),tv_order_start_time.getText().toString().trim())){
                    noticeString = "结束时间需要大于开始时间！";
                }else if(!isWithinMonthSpan(tv_order_end_time.getText().toString().trim(),tv_order_start_time.getText().toString().trim())){
                    noticeString = "统计周期不能超过31天！";
                }else{
                    Intent intent = new Intent(this, JGoodsRukuResultActivity.class);
                    // Appending ":00" turns the yyyy-MM-dd HH:mm label into yyyy-MM-dd HH:mm:ss,
                    // so the result screen receives times with seconds.
                    intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim()+":00");
                    intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim()+":00");
                    intent.putExtra("mendianID", mendianId);
                    intent.putExtra("mendianName", mendianName);
                    startActivity(intent);
                }
                if(!TextUtils.isEmpty(noticeString)){
                    UIUtils.showToastSafe(noticeString);
                }

                break;
            case R.id.ll_order_end_time:
                // End-time picker: the wheel is built on an inflated timepicker layout and takes
                // the builder's text size.
                View timepickerview1 = LayoutInflater.from(JGoodsRukuStaActivity.this).inflate(R.layout.timepicker, null);
                TimePickerBuilder builder1 = new TimePickerBuilder(this);
                int year1, month1, day1,hour1,minute1;
                DateTimeWheel wheelMain1 = new DateTimeWheel(timepickerview1, showTime);
                wheelMain1.textSize = builder1.getTextSize();

                Calendar calendar1 = Calendar.getInstance();
                String time1 = tv_order_end_time.getText().toString();
                // An empty label falls back to the current clock. Otherwise the label text is
                // split on the space, the dashes and the colon.
                if (TextUtils.isEmpty(time1)) {

                    year1 = calendar1.get(Calendar.YEAR);
                    month1 = calendar1.get(Calendar.MONTH);
                    day1 = calendar1.get(Calendar.DAY_OF_MONTH);

                    hour1 = calendar1.get(Calendar.HOUR_OF_DAY);
                    minute1 = calendar1.get(Calendar.MINUTE);

                } else {
                    // "yyyy-MM-dd HH:mm"
                    year1 = Integer.parseInt(time1.split(" ")[0].split("-")[0]);
                    // The label holds a 1-based month, so one is subtracted to match the
                    // Calendar.MONTH value used in the empty-label branch: "03" becomes 2.
                    month1 = Integer.parseInt(time1.split(" ")[0].split("-")[1]) - 1;
                    day1 = Integer.parseInt(time1.split(" ")[0].split("-")[2]);

                    // For a time part "08:05" this gives hour 8 and minute 5.
                    hour1 = Integer.parseInt(time1.split(" ")[1].split(":")[0]);
                    minute1 = Integer.parseInt(time1.split(" ")[1].split(":")[1]);
                }


                if (showTime) {
                    wheelMain1.setDateTime(year1, month1, day1, hour1, minute1);
                } else {
                    wheelMain1.setDate(year1, month1, day1);
                }

                final AlertDialog dialog1 = new AlertDialog.Builder(JGoodsRukuStaActivity.this).create();
                // The custom view is set on the dialog window after show(), so it replaces the
                // layout the AlertDialog builds when first shown.
                dialog1.show();
                Window timewindow1 = dialog1.getWindow();
                timewindow1.setContentView(timepickerview1);
                Button time_cancel1 = (Button) timewindow1.findViewById(R.id.time_cancel);
                Button time_ensure1 = (Button) timewindow1.findViewById(R.id.time_ensure);
                time_cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                time_ensure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming overwrites the end label with the wheel's text, while cancel
                        // leaves the label unchanged. The statistics check later parses this text
                        // as yyyy-MM-dd HH:mm.
                        tv_order_end_time.setText(wheelMain1.getFormattedTime());
                        dialog1.cancel();
                    }
                });
                break;
            case R.id.ll_order_start_time:
                // Same flow as the end-time case, but seeded from the start label and writing back
                // to it.
                View timepickerview = LayoutInflater.from(JGoodsRukuStaActivity.this).inflate(R.layout.timepicker, null);
                TimePickerBuilder builder = new TimePickerBuilder(this);
                int year, month, day,hour,minute;
                DateTimeWheel wheelMain = new DateTimeWheel(timepickerview, showTime);
                wheelMain.textSize = builder.getTextSize();

                Calendar calendar = Calendar.getInstance();
                String time = tv_order_start_time.getText().toString();
                if (TextUtils.isEmpty(time)) {

                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);

                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);

                } else {
                    // "yyyy-MM-dd HH:mm"
                    year = Integer.parseInt(time.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(time.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(time.split(" ")[0].split("-")[2]);

                    hour = Integer.parseInt(time.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(time.split(" ")[1].split(":")[1]);
                }


                if (showTime) {
                    wheelMain.setDateTime(year, month, day, hour, minute);
                } else {
                    wheelMain.setDate(year, month, day);
                }

                final AlertDialog dialog = new AlertDialog.Builder(JGoodsRukuStaActivity.this).create();
                dialog.show();
                Window timewindow = dialog.getWindow();
                timewindow.setContentView(timepickerview);
                Button time_cancel = (Button) timewindow.findViewById(R.id.time_cancel);
                Button time_ensure = (Button) timewindow.findViewById(R.id.time_ensure);
                time_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                time_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_order_start_time.setText(wheelMain.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
        }

    }
}

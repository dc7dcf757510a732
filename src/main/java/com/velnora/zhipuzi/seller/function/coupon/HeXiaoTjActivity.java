/*
 * Lets the user choose a start and end time, then opens HeXiaoResultActivity for that range.
 * initData computes default times and initView puts them in the two labels. Each time row opens a
 * wheel dialog seeded from its label's current text, and the confirm button writes the chosen time
 * back. The statistics button checks that both labels are filled, that end is not before start and
 * that they are under 31 days apart. It then passes both times as Intent extras with ":00"
 * appended. The labels are the only place the chosen times are held.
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
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 优惠券核销统计
 */

public class HeXiaoTjActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_start_time)
    TextView tv_order_start_time;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.tv_order_end_time)
    TextView tv_order_end_time;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    /**
     * Never changed in this class, so both wheels always include hour and minute, and the labels
     * always carry a time part.
     */
    private Boolean showHourMinute = true;
    //默认时间
    private String defaultStartTime;
    /**
     * Together with defaultStartTime, these defaults make start today at 00:00 and end the current
     * minute, both as "yyyy-MM-dd HH:mm".
     */
    private String defaultEndTime;


    /**
     * Parses both strings as "yyyy-MM-dd HH:mm" and returns true when the first is at or after the
     * second, so equal times pass. A string that fails to parse leaves its Calendar at the current
     * time, because getInstance starts there.
     */
    private boolean isEndAfterStart(String selectDate, String currentdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(sdf.parse(selectDate));
            c2.setTime(sdf.parse(currentdate));
        } catch (java.text.ParseException e) {
            System.err.println("格式不正确");
        }
        int result = c1.compareTo(c2);
        if (result >= 0)
            return true;
        else
            return false;
    }

    /**
     * Returns true when the two times are less than 31 whole days apart, in either direction.
     */
    private boolean isWithinMonth(String endTag, String startTag) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        Date mydate = null;
        try {
            date = myFormatter.parse(endTag);
            mydate = myFormatter.parse(startTag);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // Integer division truncates, so 30 days 23 hours counts as 30 and passes, while exactly
        // 31 days gives 31 and fails.
        long day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
        if (Math.abs(day) < 31) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        defaultEndTime = sdf1.format(curDate);

        SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate2 = new Date(System.currentTimeMillis());//获取当前时间
        defaultStartTime = sdf11.format(curDate2);
        // Start keeps today's date but sets the time to midnight, in the same "yyyy-MM-dd HH:mm"
        // shape as the end.
        defaultStartTime = defaultStartTime + " 00:00";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);

        mToolbar.setTitleText("优惠券核销统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The layout's shop row has no use on this screen and is hidden.
        mLlSelectShop.setVisibility(View.GONE);
        tv_order_start_time.setText(defaultStartTime);
        tv_order_end_time.setText(defaultEndTime);
    }

    /**
     * ButterKnife routes clicks on the two time rows and the statistics button to this method.
     */
    @OnClick({R.id.bt_statistics, R.id.ll_order_end_time, R.id.ll_order_start_time})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                //选择时间
                final View dialogView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder builder = new TimePickerBuilder(HeXiaoTjActivity.this);
                final DateTimeWheel wheel = new DateTimeWheel(dialogView, showHourMinute);
                wheel.textSize = builder.getTextSize();

                String text = tv_order_start_time.getText().toString();
                int year;
                int month;
                int day;
                int hour;
                int min;

                // With an empty label the wheel starts at the current time. Calendar.MONTH is
                // already zero-based there, so this branch needs no -1.
                if (TextUtils.isEmpty(text)) {
                    final Calendar curCal = Calendar.getInstance();
                    year = curCal.get(Calendar.YEAR);
                    month = curCal.get(Calendar.MONTH);
                    day = curCal.get(Calendar.DAY_OF_MONTH);
                    hour = curCal.get(Calendar.HOUR_OF_DAY);
                    min = curCal.get(Calendar.MINUTE);
                } else {
                    // Expects the "yyyy-MM-dd HH:mm" shape initData writes: the part before the
                    // space splits on '-', the part after on ':'. For example, month text "03"
                    // becomes 2.
                    year = Integer.parseInt(text.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(text.split(" ")[0].split("-")[1]) - 1;//calendar 月份是从0开始的 1~9  0~8
                    day = Integer.parseInt(text.split(" ")[0].split("-")[2]);

                    hour = Integer.parseInt(text.split(" ")[1].split(":")[0]);
                    min = Integer.parseInt(text.split(" ")[1].split(":")[1]);

                }

                if (showHourMinute) {
                    wheel.setDateTime(year, month, day, hour, min);
                } else {
                    wheel.setDate(year, month, day);
                }

                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // show() comes before setContentView because AlertDialog builds its own content
                // when first shown; setting the picker view afterwards keeps it from being
                // replaced.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(dialogView);
                Button timeCancel = (Button) window.findViewById(R.id.time_cancel);
                Button timeEnsure = (Button) window.findViewById(R.id.time_ensure);
                timeCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                timeEnsure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The label is the only store of the choice; the statistics branch
                        // re-reads and validates it.
                        tv_order_start_time.setText(wheel.getFormattedTime());
                        dialog.cancel();
                    }
                });

                break;
            // Same flow as the start row, but seeded from and written back to the end label.
            case R.id.ll_order_end_time:

                //选择时间
                final View dialogView2 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder builder2 = new TimePickerBuilder(HeXiaoTjActivity.this);
                final DateTimeWheel wheel2 = new DateTimeWheel(dialogView2, showHourMinute);
                wheel2.textSize = builder2.getTextSize();

                String text2 = tv_order_end_time.getText().toString();
                int year2;
                int month2;
                int day2;
                int hour2;
                int min2;

                if (TextUtils.isEmpty(text2)) {
                    final Calendar curCal = Calendar.getInstance();
                    year2 = curCal.get(Calendar.YEAR);
                    month2 = curCal.get(Calendar.MONTH);
                    day2 = curCal.get(Calendar.DAY_OF_MONTH);
                    hour2 = curCal.get(Calendar.HOUR_OF_DAY);
                    min2 = curCal.get(Calendar.MINUTE);
                } else {
                    year2 = Integer.parseInt(text2.split(" ")[0].split("-")[0]);
                    month2 = Integer.parseInt(text2.split(" ")[0].split("-")[1]) - 1;//calendar 月份是从0开始的 1~9  0~8
                    day2 = Integer.parseInt(text2.split(" ")[0].split("-")[2]);

                    hour2 = Integer.parseInt(text2.split(" ")[1].split(":")[0]);
                    min2 = Integer.parseInt(text2.split(" ")[1].split(":")[1]);

                }

                if (showHourMinute) {
                    wheel2.setDateTime(year2, month2, day2, hour2, min2);
                } else {
                    wheel2.setDate(year2, month2, day2);
                }

                final AlertDialog dialog2 = new AlertDialog.Builder(this).create();
                dialog2.show();
                Window window2 = dialog2.getWindow();
                window2.setContentView(dialogView2);
                Button timeCancel2 = (Button) window2.findViewById(R.id.time_cancel);
                Button timeEnsure2 = (Button) window2.findViewById(R.id.time_ensure);
                timeCancel2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog2.cancel();
                    }
                });
                timeEnsure2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tv_order_end_time.setText(wheel2.getFormattedTime());
                        dialog2.cancel();
                    }
                });
                break;
            case R.id.bt_statistics://统计
                // Checks run in order and stop at the first failure with a toast: empty start,
                // empty end, end before start, then a span of 31 days or more.
                if (TextUtils.isEmpty(tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(tv_order_end_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                    return;
                }

                //比较
                if (!isEndAfterStart(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                    return;
                }
                //30天之内
                if (!isWithinMonth(tv_order_end_time.getText().toString().trim(), tv_order_start_time.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                    return;
                }
                Intent intent = new Intent(this, HeXiaoResultActivity.class);
                // Appending ":00" turns "yyyy-MM-dd HH:mm" into "yyyy-MM-dd HH:mm:ss".
                // HeXiaoResultActivity sends these values as begindate and enddate, and for its
                // label uses only the date part before the space.
                intent.putExtra("order_start_time", tv_order_start_time.getText().toString().trim() + ":00");
                intent.putExtra("order_end_time", tv_order_end_time.getText().toString().trim() + ":00");
                startActivity(intent);
                break;
        }
    }
}

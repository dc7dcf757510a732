/*
 * Shared base for statistics screens: it styles pie charts, fills them from PayModel lists with a
 * total in the center, compares "yyyy-MM-dd HH:mm" strings, and lets the user pick a date through
 * a wheel dialog or a calendar popup. setupPieChart sets only the chart's look, and showPieChart
 * or showPieChartWithUnit supplies its data. The wheel dialog reads its start value from a
 * TextView and writes the chosen value back into it. The calendar popup stores the last picked day
 * in a field, so the next popup opens on that month with that day marked.
 */
package com.velnora.zhipuzi.seller.function.statistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.bean.PayModel;
import com.velnora.zhipuzi.seller.util.KCalendar;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class StatcisAbsCommonActivity extends BaseActivity {
    protected Unbinder unbinder;
    private Dialog dialog = null;
    /**
     * Last day picked in the calendar popup, kept as the calendar's year-month-day string. It is
     * null until the first pick, and after that every new popup opens on its month and highlights
     * it.
     */
    private String selectedDate;
    /**
     * Holds the popup most recently created by showCalendarPopup, and the day-click listener
     * dismisses through this field, so it closes whichever popup was opened last.
     */
    private PopupWindow popupWindow;//自定义弹框


    /**
     * Receives a result; showCalendarPopup passes a String array of year, month and day split from
     * the chosen date.
     */
    public interface ResultCallback<T> {
        void onResult(T type);
    }

    /**
     * Returns true when the start is at or after the end, so equal strings, or a start one hour
     * past the end, give true. If a string fails to parse, an error is printed and that Calendar
     * keeps the current time from getInstance, so the comparison is made against now.
     */
    public boolean isNotEarlierDateTime(String stime, String etime) {
        //stime 开始时间  etime 结束时间
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            begin.setTime(dfs.parse(stime));
            end.setTime(dfs.parse(etime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = begin.compareTo(end);
        if (result >= 0)
            return true;//开始时间大于结束时间(或者相等),返回true
        else
            return false;//开始时间小于结束时间,返回false
    }

    /**
     * Applies a fixed style: values as percentages of the total, a transparent 40% hole inside a
     * 44% translucent white ring, touch rotation and tap highlighting, no description or legend, a
     * loading text for when no data is set, and a 1400 ms vertical animation. It sets no data.
     */
    public void setupPieChart(PieChart pieChart) {

        pieChart.setUsePercentValues(true);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setHoleColor(Color.TRANSPARENT);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setHoleRadius(40f);
        pieChart.setTransparentCircleRadius(44f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.setDescription(null);
        pieChart.setNoDataText("加载数据中，请稍等...");

        // modify the legend ...
        pieChart.getLegend().setEnabled(false);
        pieChart.animateY(1400, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);

    }

    /**
     * Returns true when the two times are less than 31 whole days apart, in either order, because
     * of Math.abs. The millisecond gap is divided by 86400000 with integer division, so 30 days
     * and 23 hours counts as 30 and passes, while exactly 31 days fails. If a string fails to
     * parse, its Date stays null and getTime throws a NullPointerException.
     */
    public boolean isWithinOneMonth(String stime, String etime) {
        //stime 开始时间  etime 结束时间
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date begin = null;
        Date end = null;
        try {
             begin =  dfs.parse(stime);
            end =  dfs.parse(etime);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }

        long between_days=(begin.getTime()-end.getTime())/(1000*3600*24);
       // 两个日期相差不足31天
        if (Math.abs(between_days) < 31) {
            return true;
        }

            return false;
    }

    /**
     * Builds one slice per PayModel in list order, each worth its money divided by the sum of all
     * money; for example, 30 and 10 give 0.75 and 0.25. When the sum is 0, each slice gets 1/n, so
     * three zero items draw three equal thirds. An empty list yields a data set with no entries.
     */
    public void showPieChart(PieChart pieChart, List<PayModel> payModelList, String extraInfo) {
        double total = 0;
        for (PayModel item : payModelList) {
            total += item.getMoney();
        }
        ArrayList<String> names = new ArrayList<>();//饼状图的各部分名称
        ArrayList<Double> values = new ArrayList<>();//饼状图的百分比数值
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        for (int i = 0; i < payModelList.size(); i++) {
            if (total == 0) {
                values.add(((double) 1) / payModelList.size());
                yVals.add(new PieEntry(((float) 1) / payModelList.size(), ""));
            } else {
                yVals.add(new PieEntry((float) (payModelList.get(i).getMoney() / total), ""));
                values.add(payModelList.get(i).getMoney() / total);
            }
            yVals.get(i).setX(i);
            names.add(payModelList.get(i).getPayType());
        }
        PieDataSet dataSet = new PieDataSet(yVals, " ");
        dataSet.setSliceSpace(0f);
        // Distance a tapped slice moves out: 5 dp converted to pixels, since densityDpi/160 is the
        // dp scale; at 480 dpi that is 5 * 3 = 15 px.
        dataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160f));

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are added in the same order as the entries, so slice i takes item i's color and
        // the two lists always have the same length.
        for (PayModel payModel : payModelList) {//自定义颜色 颜色统计
            colors.add(payModel.getColor());
        }

        //饼状图不同部分的颜色，colors
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // With setUsePercentValues on, the formatter prints each slice's share as a percent label.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(true);
        pieChart.setData(data);
        // The total is printed in plain notation, for example "12.5元".
        pieChart.setCenterText(Html.fromHtml("<font color='#333333'>" + extraInfo + "<br>" + "</font>" + "<font color='#fd9600'>" + new DecimalFormat("0.0#").format(total) + "元" + "</font>"));
        pieChart.setCenterTextSize(14f);
        // clear highlights
        pieChart.highlightValues(null);
        // Redraws the chart so the new data, the center text and the cleared highlight appear
        // together.
        pieChart.invalidate();
    }

    /**
     * Uses the same slice, color and percent logic as showPieChart. The only difference is that
     * the caller's unitstr follows the total in the center text in place of the fixed 元.
     */
    public void showPieChartWithUnit(PieChart pieChart, List<PayModel> payModelList, String extraInfo, String unitstr) {
        double total = 0;
        for (PayModel item : payModelList) {
            total += item.getMoney();
        }
        ArrayList<String> names = new ArrayList<>();//饼状图的各部分名称
        ArrayList<Double> values = new ArrayList<>();//饼状图的百分比数值
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        for (int i = 0; i < payModelList.size(); i++) {
            if (total == 0) {
                values.add(((double) 1) / payModelList.size());
                yVals.add(new PieEntry(((float) 1) / payModelList.size(), ""));
            } else {
                yVals.add(new PieEntry((float) (payModelList.get(i).getMoney() / total), ""));
                values.add(payModelList.get(i).getMoney() / total);
            }
            yVals.get(i).setX(i);
            names.add(payModelList.get(i).getPayType());
        }
        PieDataSet dataSet = new PieDataSet(yVals, " ");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160f));

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (PayModel payModel : payModelList) {//自定义颜色 颜色统计
            colors.add(payModel.getColor());
        }
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(true);
        pieChart.setData(data);
        // With unitstr "kg", a total of 7 is shown as "7.0kg".
        pieChart.setCenterText(Html.fromHtml("<font color='#333333'>" + extraInfo + "<br>" + "</font>" + "<font color='#fd9600'>" + new DecimalFormat("0.0#").format(total) + unitstr  +"</font>"));
        pieChart.setCenterTextSize(14f);
        // clear highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Opens a wheel dialog for a date, or a date and time when isShowTime is true. It starts from
     * valueView's text and writes the wheel's result back into that view only when the user
     * confirms.
     */
    public void showTimePicker(final TextView valueView, boolean isShowTime) {
        View outerView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        TimePickerBuilder builder = new TimePickerBuilder(this);

        final DateTimeWheel wheel = new DateTimeWheel(outerView, isShowTime);
        wheel.screenHeight = builder.getHeight();
        String date = valueView.getText().toString();
        int year, month, day, hour, minute;
        // Empty text starts the wheel at the current moment. Otherwise the text must be
        // "yyyy-MM-dd HH:mm", because the time part is parsed even when isShowTime is false, and
        // text without a space throws ArrayIndexOutOfBoundsException.
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } else {
            year = Integer.parseInt(date.split(" ")[0].split("-")[0]);
            // Minus 1 because Calendar months count from 0, which matches the other branch; a
            // month text of 03 becomes 2.
            month = Integer.parseInt(date.split(" ")[0].split("-")[1]) - 1;
            day = Integer.parseInt(date.split(" ")[0].split("-")[2]);
            hour = Integer.parseInt(date.split(" ")[1].split(":")[0]);
            minute = Integer.parseInt(date.split(" ")[1].split(":")[1]);
        }

        if (isShowTime) {
            wheel.initDateTimePicker(year, month, day, hour, minute);
        } else {
            wheel.initDatePicker(year, month, day);
        }


        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        // The custom layout is put on the dialog's window after show(), and both buttons are then
        // looked up in it, so R.layout.timepicker must contain time_cancel and time_ensure.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(outerView);
        Button cancel = (Button) window.findViewById(R.id.time_cancel);
        Button ensure = (Button) window.findViewById(R.id.time_ensure);
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        mAlertDialog.cancel();
                    }
                });

        ensure.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // 将选择的时间显示到指定的界面上
                        valueView.setText(wheel.getTime());
                        mAlertDialog.cancel();
                    }
                }
        );
    }

    /**
     * Shows a calendar popup anchored below the given view. Clicking a day of the shown month
     * highlights it, stores it in selectedDate, passes year, month and day to callback when
     * callback is not null, and closes the popup. Clicking a day that belongs to the previous or
     * next month only switches the calendar to that month.
     */
    public void showCalendarPopup(View view, ResultCallback<String[]> callback) {
        final View outerView = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
        final TextView popupwindow_calendar_month = (TextView) outerView.findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) outerView.findViewById(R.id.popupwindow_calendar);

        //默认在标题栏显示当前年月
        popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
        //若指定了日期
        if (selectedDate != null) {
            // selectedDate is split at its first and last hyphen, so the month is whatever lies
            // between them: a middle part of 7 gives month 7.
            int selectedYear = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
            String substring = selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-"));
            int selectedMonth = Integer.parseInt(substring);
            popupwindow_calendar_month.setText(selectedYear + "年" + selectedMonth + "月");
            calendar.showCalendar(selectedYear, selectedMonth);
            calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
        }
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // The clicked month is one before the shown month, or it is December while January
                // is shown (1 - 12 = -11), so the calendar steps back. The next branch mirrors
                // this: January clicked while December is shown gives 1 - 12 = -11 and steps
                // forward.
                if (calendar.getCalendarMonth() - month == 1 //跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();
                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();
                } else {
                    // The click is in the shown month, so the old highlights are cleared and only
                    // this day stays marked.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    selectedDate = dateFormat;//最后返回给全局 date
                    String[] split = selectedDate.split("-");
                    String year = split[0];
                    String month1 = split[1];
                    String day = split[2];

                    if (callback != null) {
                        callback.onResult(new String[]{year, month1, day});
                    }
                    // popupWindow is assigned further down, after this listener is registered, but
                    // clicks arrive only once the popup is showing, so by then the field holds
                    // this popup.
                    popupWindow.dismiss();

                }

            }
        });
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                // Keeps the title in step whenever the calendar reports a new year and month.
                popupwindow_calendar_month.setText(year + "年" + month + "月");
            }
        });
        RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) outerView.findViewById(R.id.popupwindow_calendar_last_month);
        popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) outerView.findViewById(R.id.popupwindow_calendar_next_month);
        popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });

        // Focusable, with outside touches enabled and a background set, so tapping outside closes
        // it. Each call creates a new popup and overwrites the field.
        popupWindow = new PopupWindow(outerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        popupWindow.showAsDropDown(view);
    }

}

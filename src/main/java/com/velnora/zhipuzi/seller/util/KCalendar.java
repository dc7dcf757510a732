/*
 * A 6×7 month grid is built once in init; showCalendar later only rewrites the text, the colours
 * and the date string behind each cell. Each cell's "yyyy-MM-dd" entry in cellDates is the shared
 * key: click callbacks read it, and applyBg looks it up in dayBgColorMap so chosen backgrounds
 * follow a date across months. lastMonth and nextMonth wrap the year, redraw, then notify the
 * date-changed listener; direct showCalendar calls do not notify. The grid opens on the current
 * month at construction.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 月历控件：一行星期表头加 6 行 × 7 列日期（周日开始）。首尾空格显示相邻月份的日期（灰色）。
 * 点击日期回调 OnCalendarClickListener(row, col, "yyyy-MM-dd")；
 * 翻月（lastMonth/nextMonth）后回调 OnCalendarDateChangedListener(year, month)，month 从 1 开始。
 */
public class KCalendar extends LinearLayout {

    private static final int ROWS = 6;
    private static final int COLS = 7;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private int calendarYear;
    private int calendarMonth;// 1~12
    private final TextView[][] cells = new TextView[ROWS][COLS];
    /**
     * Every cell gets a date from showCalendar, so cells showing adjacent-month days are clickable
     * too.
     */
    private final String[][] cellDates = new String[ROWS][COLS];
    /**
     * 日期 -> 背景资源
     */
    private final Map<String, Integer> dayBgColorMap = new HashMap<>();
    /**
     * Captured once in init and compared with each cell date to pick the highlight colour.
     */
    private String today;

    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        super(context);
        init();
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 40dp converted to pixels; every header and date cell gets this height and an equal width
        // share through weight 1.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        LinearLayout weekRow = new LinearLayout(getContext());
        weekRow.setOrientation(HORIZONTAL);
        for (String w : WEEK) {
            TextView tv = new TextView(getContext());
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#666666"));
            weekRow.addView(tv, new LayoutParams(0, cellHeight, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < COLS; c++) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                final int fr = r;
                final int fc = c;
                // Each listener captures its own row and column and reads cellDates at click time,
                // so it reports whatever date the cell currently shows.
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored when no listener is set or the cell has no date.
                        if (onCalendarClickListener != null && cellDates[fr][fc] != null) {
                            onCalendarClickListener.onCalendarClick(fr, fc, cellDates[fr][fc]);
                        }
                    }
                });
                cells[r][c] = tv;
                row.addView(tv, new LayoutParams(0, cellHeight, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // today and the first month shown both come from the device's default time zone.
        Calendar now = Calendar.getInstance();
        today = format(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    private static String format(int year, int month, int day) {
        // Locale.US keeps the digits ASCII so cell keys and normalized keys match; format(2020, 3,
        // 5) gives "2020-03-05".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * 把 "2020-3-5" 一类写法统一成 "2020-03-05"，无法解析时原样返回
     */
    private static String normalize(String date) {
        if (date == null) {
            return null;
        }
        // Only the first three parts are used; with fewer parts, or a non-numeric part, the input
        // is returned unchanged and then matches no cell.
        String[] p = date.trim().split("-");
        if (p.length < 3) {
            return date;
        }
        try {
            return format(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        } catch (NumberFormatException e) {
            return date;
        }
    }

    /**
     * 显示指定年月，month 从 1 开始
     */
    public void showCalendar(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear drops the current time fields so only year, month and day 1 remain; set is
        // lenient, so showCalendar(2024, 13) shows January 2025 and stores that in calendarYear
        // and calendarMonth.
        cal.clear();
        cal.set(year, month - 1, 1);
        calendarYear = cal.get(Calendar.YEAR);
        calendarMonth = cal.get(Calendar.MONTH) + 1;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so a month starting on Wednesday gives 3 and the
        // grid begins three days before the 1st.
        int firstWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;// 0 = 周日
        // 从第一格对应的日期开始逐格往后排
        cal.add(Calendar.DAY_OF_MONTH, -firstWeekDay);
        // 42 cells always cover a whole month: at most 6 leading days plus 31 days is 37.
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                String date = format(y, m, d);
                cellDates[r][c] = date;
                TextView tv = cells[r][c];
                tv.setText(String.valueOf(d));
                // Adjacent-month grey takes precedence over today's green, so today is highlighted
                // only inside the month shown.
                if (m != calendarMonth) {
                    tv.setTextColor(Color.parseColor("#CCCCCC"));
                } else if (date.equals(today)) {
                    tv.setTextColor(Color.parseColor("#4CAF50"));
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Re-applied after every redraw because the same date lands in a different cell from month
        // to month.
        applyBg();
    }

    private void applyBg() {
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                Integer res = dayBgColorMap.get(cellDates[r][c]);
                if (res != null) {
                    cells[r][c].setBackgroundResource(res);
                } else {
                    // Cells without an entry are cleared so a background does not stay behind on a
                    // cell whose date changed.
                    cells[r][c].setBackground(null);
                }
            }
        }
    }

    /**
     * 给某天设置背景（如选中状态），翻月后仍保留
     */
    public void setCalendarDayBgColor(String date, int resId) {
        // Keys are normalized so "2020-3-5" and "2020-03-05" reach the same cell; a later call for
        // the same date replaces the resource.
        String key = normalize(date);
        if (key == null) {
            return;
        }
        dayBgColorMap.put(key, resId);
        applyBg();
    }

    /**
     * 清除所有日期背景
     */
    public void removeAllBgColor() {
        dayBgColorMap.clear();
        applyBg();
    }

    public void lastMonth() {
        if (calendarMonth == 1) {
            showCalendar(calendarYear - 1, 12);
        } else {
            showCalendar(calendarYear, calendarMonth - 1);
        }
        // Notified after the redraw, so the listener sees the new year and month.
        notifyDateChanged();
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            showCalendar(calendarYear + 1, 1);
        } else {
            showCalendar(calendarYear, calendarMonth + 1);
        }
        notifyDateChanged();
    }

    private void notifyDateChanged() {
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    /**
     * 当前显示的月份，1~12
     */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    /**
     * row and col are grid positions starting at 0; the date may belong to an adjacent month.
     */
    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}

/*
 * Decides whether a text parses under a date pattern, with one public check for dates and one for
 * date-times; each swaps an empty pattern for its own default and hands off to isValid, which
 * parses strictly and reports any failure, including empty text, as false.
 */
package com.velnora.zhipuzi.seller.widget.wheeltime;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间滚轮的工具：判断输入框里原来的文字能不能当作初始时间
 */
public class WheelTimeUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 是否是合法的日期文字
     *
     * @param date    文字
     * @param pattern 格式，空时为 "yyyy-MM-dd"
     */
    public static boolean isValidDate(String date, String pattern) {
        return isValid(date, TextUtils.isEmpty(pattern) ? DATE_PATTERN : pattern);
    }

    /**
     * 是否是合法的日期时间文字
     *
     * @param time    文字
     * @param pattern 格式，空时为 "yyyy-MM-dd HH:mm"
     */
    public static boolean isValidTime(String time, String pattern) {
        return isValid(time, TextUtils.isEmpty(pattern) ? TIME_PATTERN : pattern);
    }

    private static boolean isValid(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects fields such as month 13 instead of rolling them over into
        // the next year.
        format.setLenient(false);
        try {
            format.parse(text.trim());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}

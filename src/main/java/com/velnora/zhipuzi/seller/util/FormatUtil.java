/*
 * Removes trailing fractional zeros from numeric strings so they display compactly.
 */
package com.velnora.zhipuzi.seller.util;

/**
 * 数字显示格式
 */
public class FormatUtil {

    /**
     * 去掉小数部分末尾多余的 0 和小数点，例如 "12.50" -> "12.5"，"3.0" -> "3"，"0.00" -> "0"。
     * 没有小数点的字符串（或 null）原样返回。
     */
    public static String numFormat(String num) {
        if (num == null || num.indexOf(".") < 0) {
            return num;
        }
        String s = num.trim();
        // The input is known to hold a dot, so stripping zeros always stops at it and never
        // removes integer digits: "100.00" becomes "100." here, then "100".
        while (s.endsWith("0")) {
            s = s.substring(0, s.length() - 1);
        }
        if (s.endsWith(".")) {
            s = s.substring(0, s.length() - 1);
        }
        // Covers inputs like ".00" or "-.0", which shrink to "" or "-".
        if (s.length() == 0 || s.equals("-")) {
            return "0";
        }
        return s;
    }
}

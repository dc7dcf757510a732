/*
 * String helpers for version comparison, card-number masking, payment-code type by length and
 * prefix, and keyword highlighting in a SpannableString.
 */
package com.velnora.zhipuzi.seller.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * null 或空串
     */
    /**
     * 版本号按段比较：version 是否低于 otherVersion，如 1.1 高于 1.0.0，1.10 高于 1.9。
     */
    public static boolean isVersionLower(String version, String otherVersion) {
        String[] parts = version.split("\\.");
        String[] otherParts = otherVersion.split("\\.");
        // A missing segment counts as 0, so "1.0" and "1.0.0" are equal and the result is false; a
        // non-numeric segment throws NumberFormatException, and a null argument throws
        // NullPointerException.
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int num = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherNum = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (num != otherNum) {
                // The first segment that differs decides the result.
                return num < otherNum;
            }
        }
        return false;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 卡号脱敏：保留前 3 位和后 4 位，中间每位换成 *；7 位及以下原样返回
     */
    public static String GetHidingString(String s) {
        if (s == null || s.length() <= 7) {
            return s;
        }
        // A 10-character "1234567890" becomes "123***7890", with one star for each of the 3 middle
        // characters.
        StringBuilder sb = new StringBuilder(s.substring(0, 3));
        for (int i = 3; i < s.length() - 4; i++) {
            sb.append('*');
        }
        sb.append(s.substring(s.length() - 4));
        return sb.toString();
    }

    /**
     * 付款码类型：1 微信（18 位，10~15 开头），2 支付宝（16~24 位，25~30 开头），
     * 3 银联（19 位，62 开头），其它按会员码返回 0
     */
    public static int IsWeixinOrAlipay(String code) {
        if (code == null) {
            return 0;
        }
        String s = code.trim();
        // Trimmed input must be all digits; anything else is treated as a member code.
        if (!s.matches("\\d+")) {
            return 0;
        }
        // matches checks the whole string; the prefixes 10–15, 25–30 and 62 don't overlap, so the
        // order of these checks does not change the result.
        if (s.length() == 18 && s.matches("1[0-5]\\d+")) {
            return 1;
        }
        if (s.length() >= 16 && s.length() <= 24 && s.matches("(2[5-9]|30)\\d+")) {
            return 2;
        }
        if (s.length() == 19 && s.startsWith("62")) {
            return 3;
        }
        return 0;
    }

    /**
     * 把 text 中出现的每处 keyword（不区分大小写）标成 color；keyword 为空时返回 null
     */
    public static SpannableString matcherSearchWord(int color, String text, String keyword) {
        if (text == null || keyword == null || keyword.length() == 0) {
            return null;
        }
        SpannableString ss = new SpannableString(text);
        // Pattern.quote makes regex characters in the keyword literal, so "1.5" matches only
        // "1.5"; matches don't overlap, so "aa" in "aaa" marks only the first two characters.
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(ss);
        while (m.find()) {
            // Each match needs its own span object, because setting the same span again moves it
            // instead of adding another.
            ss.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}

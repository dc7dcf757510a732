/*
 * Converts NFC card UID bytes to hexadecimal text, and hexadecimal card numbers to decimal text;
 * both methods return "" for null input.
 */
package com.velnora.zhipuzi.seller.util;

import java.math.BigInteger;

/**
 * 字节与十六进制字符串互转（NFC 卡片 UID）
 */
public class HexDump {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组转大写十六进制字符串，不带分隔符，例如 {0x04, (byte) 0xA1} -> "04A1"
     */
    public static String toHexString(byte[] array) {
        if (array == null) {
            return "";
        }
        char[] buf = new char[array.length * 2];
        for (int i = 0; i < array.length; i++) {
            // A negative byte sign-extends on the shift, so the mask keeps only the high nibble:
            // (byte) 0xA1 gives 0xA, then 0x1.
            buf[i * 2] = HEX_DIGITS[(array[i] >> 4) & 0x0f];
            buf[i * 2 + 1] = HEX_DIGITS[array[i] & 0x0f];
        }
        return new String(buf);
    }

    /**
     * 十六进制卡号转十进制卡号字符串，例如 "04A1" -> "1185"。空串返回 ""。
     */
    public static String hex2Change(String hex) {
        if (hex == null) {
            return "";
        }
        String s = hex.replace(" ", "").replace(":", "").trim();
        if (s.length() == 0) {
            return "";
        }
        // BigInteger keeps long UIDs exact beyond 64 bits; any non-hex character left after
        // removing spaces and colons throws NumberFormatException.
        return new BigInteger(s, 16).toString();
    }
}

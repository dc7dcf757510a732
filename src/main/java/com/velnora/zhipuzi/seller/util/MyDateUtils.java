package com.velnora.zhipuzi.seller.util;

/**
 * 日期工具
 */
public class MyDateUtils {

    /**
     * 请求签名用的时间戳：当前时间的 Unix 秒数（10 位）
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}

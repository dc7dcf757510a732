package com.velnora.zhipuzi.seller.util;

import android.os.Build;

/**
 * 判断应用运行在哪种收银/POS 设备上（按 Build.MODEL、Build.MANUFACTURER、Build.BRAND 不区分大小写匹配）。
 * 普通手机上 IsHDX()、IsP1() 都为 false，DeviceType() 为 0。
 */
public class HardwareUtils {

    /**
     * 自带 USB 口打印机的设备（L101）
     */
    public static final int TYPE_USB_PRINTER = 5;

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    /**
     * 设备类型：5 为自带 USB 口打印机的 L101，其它设备为 0
     */
    public static int DeviceType() {
        if (lower(Build.MODEL).contains("l101")) {
            return TYPE_USB_PRINTER;
        }
        return 0;
    }

    /**
     * 是否 HDX 收银机（带扫码头，USB 打印）
     */
    public static boolean IsHDX() {
        return lower(Build.MODEL).contains("hdx") || lower(Build.MANUFACTURER).contains("hdx")
                || lower(Build.BRAND).contains("hdx");
    }

    /**
     * 是否商米 P1（带读卡器）
     */
    public static boolean IsP1() {
        boolean sunmi = lower(Build.MANUFACTURER).contains("sunmi") || lower(Build.BRAND).contains("sunmi");
        return sunmi && lower(Build.MODEL).startsWith("p1");
    }
}

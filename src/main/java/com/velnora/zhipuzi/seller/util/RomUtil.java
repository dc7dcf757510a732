/*
 * Reports a Huawei or Honor device when the lowercased manufacturer contains "huawei" or the brand
 * contains "huawei" or "honor"; null fields count as empty.
 */
package com.velnora.zhipuzi.seller.util;

import android.os.Build;

/**
 * 系统 ROM 判断
 */
public class RomUtil {

    /**
     * 是否华为 EMUI（厂商或品牌为华为/荣耀）
     */
    public static boolean isEmui() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return manufacturer.contains("huawei") || brand.contains("huawei") || brand.contains("honor");
    }
}

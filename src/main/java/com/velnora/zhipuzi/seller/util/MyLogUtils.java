/*
 * Sends a message to android.util.Log at a numeric level. All output is gated by the public static
 * isDebug flag, which callers can switch off at run time to silence logging.
 */
package com.velnora.zhipuzi.seller.util;

import android.util.Log;

/**
 * 日志输出。level：1 verbose，2 debug，3 info，4 warn，5 error
 */
public class MyLogUtils {

    /**
     * 是否输出日志
     */
    public static boolean isDebug = true;

    public static void printf(int level, String tag, String msg) {
        if (!isDebug) {
            return;
        }
        if (msg == null) {
            // A null message is logged as the text "null".
            msg = "null";
        }
        switch (level) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            // Any level outside 1–4, including 0 or 6, is logged as an error.
            default:
                Log.e(tag, msg);
                break;
        }
    }
}

/*
 * Shared instance that posts Runnables to the main thread's queue, so they run later on the UI
 * thread rather than inline.
 */
package com.velnora.zhipuzi.seller.util.networkutils;

import android.os.Handler;
import android.os.Looper;

/**
 * OkhttpUtils 的回调派发：execute() 把任务交给主线程执行
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    private Handler handler;

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        // The Handler is created on first use and bound to the main Looper, whatever thread calls
        // execute.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}

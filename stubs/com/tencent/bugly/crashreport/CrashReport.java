/*
 * Stand-in for the Bugly crash-report SDK (com.tencent.bugly.crashreport), a reporting service that can't be
 * reached here: it uploads nothing. Reported exceptions and user data are kept in memory and logged.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashReport {
    private static final List<Throwable> caught = new ArrayList<>();
    private static final Map<String, String> userData = new LinkedHashMap<>();

    public static class UserStrategy {
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.i("CrashReport", "crash reports kept locally, app " + appId);
    }

    public static synchronized void postCatchedException(Throwable e) {
        caught.add(e);
        Log.w("CrashReport", "caught", e);
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }
}

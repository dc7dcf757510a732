// Stand-in for the Sunmi pay SDK (com.sunmi.pay.usdk.kernel.SunmiPayKernel): binds the pay service.
// The "service" is local: connectPayService hands out a ReadCardOpt stand-in and reports connected.
package com.sunmi.pay.usdk.kernel;

import android.content.Context;

import com.sunmi.pay.usdk.aidl.readcard.ReadCardOpt;

public class SunmiPayKernel {
    private static final SunmiPayKernel instance = new SunmiPayKernel();

    public ReadCardOpt mReadCardOpt;

    public interface ConnectCallback {
        void onServiceConnected();

        void onServiceDisconnected();

        void illegal();
    }

    public static SunmiPayKernel getInstance() {
        return instance;
    }

    public void connectPayService(ConnectCallback callback, Context context) {
        if (mReadCardOpt == null) {
            mReadCardOpt = new ReadCardOpt();
        }
        if (callback != null) {
            callback.onServiceConnected();
        }
    }
}

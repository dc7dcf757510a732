package com.velnora.zhipuzi.seller.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * USB 打印服务：常驻后台，接收 USBGpService 等发来的打印数据广播，逐条交给打印机。
 * add_gp_data（普通机型）与 add_usbremin_data（HDX 机型）携带同样的 "data"（ArrayList<byte[]>）；
 * init_method_data 只要求打印机做初始化。本机没有 USB 打印机，数据交给 StandInPrinter。
 */
public class UsbPhoneService extends Service {

    public static final String ACTION_ADD_GP_DATA = "com.velnora.lewaimai.pos.add_gp_data";
    public static final String ACTION_ADD_USBREMIN_DATA = "com.velnora.lewaimai.pos.add_usbremin_data";
    public static final String ACTION_INIT_METHOD_DATA = "com.velnora.lewaimai.pos.init_method_data";

    private PrintDataReceiver printDataReceiver;
    /** 打印机是否已初始化 */
    private boolean initialized = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        printDataReceiver = new PrintDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ADD_GP_DATA);
        filter.addAction(ACTION_ADD_USBREMIN_DATA);
        filter.addAction(ACTION_INIT_METHOD_DATA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(printDataReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(printDataReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(printDataReceiver);
        super.onDestroy();
    }

    private void initPrinter() {
        initialized = true;
    }

    private synchronized void printData(ArrayList<byte[]> data) {
        if (!initialized) {
            initPrinter();
        }
        for (byte[] bytes : data) {
            StandInPrinter.print(bytes);
        }
    }

    private class PrintDataReceiver extends BroadcastReceiver {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_INIT_METHOD_DATA.equals(action)) {
                initPrinter();
            } else if (ACTION_ADD_GP_DATA.equals(action) || ACTION_ADD_USBREMIN_DATA.equals(action)) {
                Serializable extra = intent.getSerializableExtra("data");
                if (extra instanceof ArrayList) {
                    printData((ArrayList<byte[]>) extra);
                }
            }
        }
    }
}

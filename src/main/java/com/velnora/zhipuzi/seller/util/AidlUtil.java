/*
 * Singleton wrapper around the device printer's AIDL interface. connectPrinterService binds, and
 * the ServiceConnection stores or clears the proxy. Every fill call does nothing while the proxy
 * is null, whereas print shows a toast instead. Format state is shared between calls: callers set
 * it, fill lines, then call print, which resets it to defaults. Methods are synchronized on the
 * instance, so format changes and fills from different threads do not mix.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ralrorel.service.dev.aidl.printer.PrinterProvider;

/**
 * 内置打印机（SIMCOM V7）打印服务的封装：connectPrinterService 绑定设备的打印服务（PrinterProvider），
 * 打印内容按当前格式逐行填入该服务，print() 时由服务整单打印。未连接时不打印。
 */
public class AidlUtil {

    private static final String TAG = "AidlUtil";
    private static final AidlUtil INSTANCE = new AidlUtil();

    /**
     * 设备打印服务所在的包与绑定它的 action
     */
    public static final String SERVICE_PACKAGE = "com.ralrorel.service.dev";
    public static final String SERVICE_ACTION = "com.ralrorel.service.dev.aidl.printer.PrinterProvider";

    private PrinterProvider printerProvider;
    /**
     * 当前格式：字号（1 普通，2 倍高倍宽）、对齐（0 左，1 中，2 右）、是否加粗
     */
    private int size = 1;
    private int align = 0;
    private int bold = 0;

    /**
     * These callbacks run on the main thread after bindService. Until onServiceConnected fires,
     * printerProvider stays null and fills are dropped.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printerProvider = PrinterProvider.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printerProvider = null;
        }
    };

    private AidlUtil() {
    }

    public static AidlUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 绑定设备的打印服务
     */
    public void connectPrinterService(Context context) {
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 设置后续内容的字号、对齐、加粗
     */
    public synchronized void setFillFomat(int size, int align, int bold) {
        this.size = size;
        this.align = align;
        this.bold = bold;
    }

    /**
     * 按当前格式填入一行
     */
    public synchronized void fillString(String text) {
        if (printerProvider == null) {
            return;
        }
        try {
            // A null text is sent as an empty string.
            printerProvider.fillString(text == null ? "" : text, size, align, bold);
        } catch (RemoteException e) {
            Log.e(TAG, "fillString", e);
        }
    }

    /**
     * 按给定字号、对齐、加粗填入一行，之后的内容沿用该格式
     */
    public synchronized void fillStringFormat(String text, int size, int align, int bold) {
        // The format set here persists for later fillString calls until the next setFillFomat or
        // print.
        setFillFomat(size, align, bold);
        fillString(text);
    }

    public synchronized void fillBitmap(Bitmap bitmap) {
        if (printerProvider == null || bitmap == null) {
            return;
        }
        try {
            // Bitmaps use only the current alignment; size and bold do not apply to them.
            printerProvider.fillBitmap(bitmap, align);
        } catch (RemoteException e) {
            Log.e(TAG, "fillBitmap", e);
        }
    }

    /**
     * 打印已填入的一单，格式恢复默认
     */
    public synchronized void print() {
        // The format resets before the connection check, so even a failed print leaves the next
        // order starting with defaults.
        size = 1;
        align = 0;
        bold = 0;
        if (printerProvider == null) {
            UIUtils.showToastSafe("未连接内置打印机！");
            return;
        }
        try {
            printerProvider.print();
        } catch (RemoteException e) {
            Log.e(TAG, "print", e);
        }
    }
}

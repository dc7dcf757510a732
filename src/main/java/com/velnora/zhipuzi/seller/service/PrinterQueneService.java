/*
 * Runs a foreground service that gathers byte chunks, sent by a broadcast or a start intent, into
 * a shared queue and writes them in order to a Bluetooth printer. onCreate registers the receiver
 * and starts a connect thread, and addData appends to dataQueue and then starts either the connect
 * thread (when not connected) or the print thread. The connect thread opens an RFCOMM socket to
 * the address saved under "sureBle" in preferences, sets connected and starts the print thread.
 * The print thread sends the head of the queue, waits, removes it, and hands back to a new connect
 * thread when a write fails. Queue access shares the service's monitor, and each thread clears its
 * own field before ending so that a fresh one can be created.
 */
package com.velnora.zhipuzi.seller.service;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.BleListInfo;
import com.velnora.zhipuzi.seller.util.UIUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/*这个service的功能
* 接收别的界面或者service的打印通知
*打印队列有数据则打印，
*数据队列
* 连接蓝牙
*
* */
public class PrinterQueneService extends Service {

    /**
     * Set by the connect thread after a successful connect and cleared by the print thread when
     * sending fails; addData reads it to choose which thread to start.
     */
    private boolean connected = false;  //蓝牙连接状态 用于控制添加数据时的操作
    private static final UUID SPP_UUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    private OutputStream outputStream;  //用于发送打印内容
    /**
     * Chunks waiting to print, in arrival order; index 0 is the chunk being sent and is removed
     * only after it was written and the pause below has passed.
     */
    public volatile ArrayList<byte[]> dataQueue = new ArrayList<>();
    private SharedPreferences prefs;
    private ConnectThread connectThread;
    private BluetoothSocket socket;
    private AddDataReceiver addDataReceiver;

    private PrintThread printThread;

    /**
     * Set in onDestroy; only the connect loop checks it, while the print loop stops on interrupt
     * alone.
     */
    private volatile boolean destroyed = false;

    /*
    * 连接蓝牙的线程*/
    private class ConnectThread extends Thread {

        @Override
        public void run() {
            super.run();
            // After a failed attempt the loop retries every half second until connected,
            // interrupted or destroyed.
            while (!isInterrupted() && !destroyed) {
                    if(!connected) {

                    System.out.println("测试lllllllll");
                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

                    // With Bluetooth off or absent, the thread flags itself interrupted so the
                    // loop ends after this pass, clears its field and stops the service.
                    if (btAdapter == null || !btAdapter.isEnabled()) {
                        UIUtils.showToastSafe( "请打开蓝牙！");
                        System.out.println("测试8：");
                        this.interrupt();
                        connectThread = null;
                        stopSelf();
                    }else {
                        System.out.println("测试lllllllll2");
                        if (hasLocationPermission()) {
                            try {
                                String jsonstr = prefs.getString("sureBle", "");
                                BleListInfo bleListInfo = JSON.parseObject(jsonstr,
                                        new TypeReference<BleListInfo>() {
                                        });
                                String address = bleListInfo.getAddress();

                                // Close any socket left from an earlier attempt before opening a
                                // new one.
                                if(socket!=null){
                                    try {
                                        socket.close();
                                    }catch (Exception e4){
                                        System.out.println("测试7："+e4.toString());
                                    }
                                }
                                BluetoothDevice btDevice = btAdapter.getRemoteDevice(address);
                                socket=btDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                                // connect blocks until the link is up or throws, so outputStream
                                // and connected are only updated after a successful connection.
                                socket.connect();
                                outputStream = socket.getOutputStream();
                                connected = true;
                                if(printThread==null) {
                                    printThread = new PrintThread();
                                    printThread.start();
                                }
                                System.out.println("测试9：");
                            } catch (Exception e) {
                                // On failure the socket is closed and the thread sleeps 500 ms;
                                // connected is still false, so the loop tries again.
                                System.out.println("测试6："+e.toString());
                                if(socket!=null){
                                    try {
                                        socket.close();
                                    }catch (Exception e2){
                                        System.out.println("测试7："+e2.toString());
                                    }
                                }
                                try {
                                    Thread.sleep(500);
                                }catch (Exception e3){

                                }
                            }
                        }else {
                            System.out.println("测试4：");
                            UIUtils.showToastSafe("请打开模拟位置权限，才能进行蓝牙打印");
                            this.interrupt();
                            connectThread = null;
                            stopSelf();
                        }
                    }

                } else {
                        // Already connected: this thread ends itself and makes sure a print thread
                        // is running.
                        System.out.println("测试5：");
                        this.interrupt();
                        connectThread = null;
                        if(printThread==null) {
                            printThread = new PrintThread();
                            printThread.start();
                        }
                    }
                }


        }
    }

    private class PrintThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Each pass sends at most one queue entry.
            while (!isInterrupted()) {
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                if(btAdapter == null || !btAdapter.isEnabled()){
                    UIUtils.showToastSafe("请打开蓝牙！");
                    System.out.println("测试3：");
                    this.interrupt();
                    printThread = null;
                    stopSelf();
                }else {

                    if (dataQueue.size()>0) {
                        //处理打印数据

                        try {
                            byte[] head;
                            // The head is read under the same monitor as addData and the removal
                            // below, while the write runs outside the lock so adding data is not
                            // blocked during I/O.
                            synchronized (PrinterQueneService.this) {
                                head = dataQueue.get(0);
                            }
                            outputStream.write(head, 0, head.length);
                            outputStream.flush();
                        }catch (Exception e){
                            System.out.println("测试w："+e.toString());
                            // Write failed: mark disconnected, end this thread and start a connect
                            // thread, which starts a new print thread once connected. Because this
                            // thread is now interrupted, the sleep below throws at once and the
                            // remove is skipped, so the failed chunk stays at the head and is sent
                            // again after reconnecting.
                            try {
                                this.interrupt();
                                printThread = null;
                                connected = false;
                                if(connectThread==null){
                                    connectThread = new ConnectThread();
                                    connectThread.start();

                                }
                            }catch (Exception e2){
                                System.out.println("测试1："+e2.toString());
                                this.interrupt();
                                printThread = null;
                                connected = false;
                                if(connectThread==null){
                                    connectThread = new ConnectThread();
                                    connectThread.start();
                                }
                                continue;
                            }
                        }

                        try {
                            // One-second gap between chunks before the sent entry is dropped.
                            Thread.sleep(1000);

                            synchronized (PrinterQueneService.this){
                                dataQueue.remove(0);
                            }
                        } catch (Exception e2) {
                            System.out.println("测试1："+e2.toString());

                            connected = false;
                            this.interrupt();
                            printThread = null;
                            if(connectThread==null){
                                connectThread = new ConnectThread();
                                connectThread.start();

                            }
                        }

                    }else {
                        // The size is checked again under the lock that addData holds, so data
                        // added since the first check keeps this thread running; otherwise the
                        // thread ends and the next addData starts a new one.
                        synchronized (PrinterQueneService.this) {
                            if (dataQueue.size() == 0) {
                                System.out.println("测试2：");
                                this.interrupt();
                                printThread = null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the service, the same monitor the print thread uses. A null list is ignored
     * and duplicates are appended as they are; for example a queue of 2 entries plus a list of 3
     * gives 5, with the head unchanged.
     */
    private synchronized void addData(final ArrayList<byte[]> data) {
        if(dataQueue==null){
            dataQueue = new ArrayList<>();
        }
        if(data!=null) {
            dataQueue.addAll(data);

            if(!connected ) {
                if(connectThread==null) {
                    connectThread = new ConnectThread();
                    connectThread.start();
                }
            } else {
                if(printThread==null) {
                    printThread = new PrintThread();
                    printThread.start();
                }
            }
        }
    }

    private class AddDataReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){
                // The action is compared ignoring case, and the "data" extra is read as a
                // serializable list of byte arrays.
                if(intent.getAction().equalsIgnoreCase("com.velnora.zhipuzi.seller.service.add_data")){
                    //完成添加数据的操作
                    ArrayList<byte[]> data = (ArrayList<byte[]>) intent.getSerializableExtra("data");
                    addData(data);
                    System.out.println("测试wwwwwww");
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // prefs has to be set before the connect thread starts, because that thread reads the
        // saved device from it.
        prefs = BaseApplication.getPrefs();
        //启前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, the service runs in the foreground with notification id 14 on
            // this channel id.
            String CHANNEL_ID = 1972184156 + "";
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            int id = 14;
            startForeground(id, notification);
        }

        addDataReceiver = new AddDataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velnora.zhipuzi.seller.service.add_data");
        // The receiver is registered as not exported; before Android 13 senders need a permission
        // named after the package instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(addDataReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(addDataReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        if(!connected){
            if(connectThread ==null) {
                connectThread = new ConnectThread();
                connectThread.start();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Fields are copied to locals because the threads clear these fields themselves;
        // interrupting ends the print loop, and the connect loop also stops on destroyed.
        ConnectThread ct = connectThread;
        if (ct != null) {
            ct.interrupt();
        }
        PrintThread pt = printThread;
        if (pt != null) {
            pt.interrupt();
        }

        // Closing the socket makes a blocked connect or write on it fail, which lets the threads
        // leave their loops.
        if(socket!=null){
            try {
                socket.close();
            }catch (Exception e){
                System.out.println("测试7："+e.toString());
            }
        }
        unregisterReceiver(addDataReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null){
            try {
                // Errors from reading the extra are swallowed, so a start intent without usable
                // data only keeps the service running.
                ArrayList<byte[]> data = (ArrayList<byte[]>) intent.getSerializableExtra("data");
                if(data!=null) {
                    addData(data);
                }
            } catch (Exception e){

            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    private boolean hasLocationPermission() {
        // Below Android 6 the permission is granted at install; from then on either coarse or fine
        // location is enough.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

}

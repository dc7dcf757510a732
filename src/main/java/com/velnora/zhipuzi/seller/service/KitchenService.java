/*
 * Runs a long-lived service that keeps one KitchenPrinter per open printer IP and passes kitchen
 * print jobs to them. Two local broadcasts drive it. A printer-list change makes updatePrinters
 * reconcile the live list against a JSON array of Printer records. A print-data broadcast makes
 * dispatchPrintData hand byte chunks to the printer whose IP matches, refreshing the list first
 * when nothing matches. Both methods and teardown take the service instance's monitor, so the
 * printer list is only changed under that lock, and a partial wake lock is held from onCreate
 * until onDestroy.
 */
package com.velnora.zhipuzi.seller.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.bean.Printer;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrinter;

import java.util.ArrayList;

public class KitchenService extends Service {


    /**
     * Live printers, matched by IP compared case-insensitively. Entries are created only by
     * updatePrinters, and each one is closed before it is removed.
     */
    private ArrayList<KitchenPrinter> kitchenPrinters = new ArrayList<KitchenPrinter>();
    private KitchenPrintReceiver printReceiver;
    /**
     * Null until acquireWakeLock creates the lock and again after releaseWakeLock, which is how
     * both methods avoid a second acquire or release.
     */
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O background services are restricted, so the service promotes itself to the
        // foreground with a bare notification on a fixed channel id, shown under id 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = 1972184156 + "";
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
            startForeground(21, notification);
        }
        printReceiver = new KitchenPrintReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.example.kitchen_print_change");
        filter.addAction("com.android.example.kitchen_print_data");
        // From Android 13 the not-exported flag limits delivery to this app. Earlier releases lack
        // that flag, so senders must instead hold a permission named after the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(printReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(printReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Held for the service's whole life and released in onDestroy.
        acquireWakeLock();

    }


    private void acquireWakeLock() {
        // Any failure while getting the lock is swallowed, so the service keeps running without a
        // held lock.
        try {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
                // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off.
                // ON_AFTER_RELEASE only touches the screen timeout when the lock is released.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE,this.getPackageName()+":KitchenService");
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        }catch (Exception e){}
    }
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
    @Override
    public void onDestroy() {
        // Announces the shutdown before the receiver and printers are torn down.
        Intent localIntent = new Intent(
                "com.velnora.zhipuzi.seller.service.kitchen_service_destory");
        sendBroadcast(localIntent);
        // Unregistered before the printers are closed, so no later broadcast can reach
        // updatePrinters or dispatchPrintData during teardown.
        unregisterReceiver(printReceiver);
        // Uses the same monitor as dispatchPrintData and updatePrinters, so any call holding it
        // finishes before each printer is closed and the list emptied.
        synchronized (this) {
            for (int i = 0; i < kitchenPrinters.size(); i++) {
                kitchenPrinters.get(i).ClosePrinter();
            }
            kitchenPrinters.clear();
        }
        releaseWakeLock();
        super.onDestroy();
    }


    private synchronized void dispatchPrintData(String printer_list, String apIp,
                                                ArrayList<byte[]> data) {
        boolean flag = false;
        for (int i = 0; i < kitchenPrinters.size(); i++) {
            if (kitchenPrinters.get(i).getPrinterIp().equalsIgnoreCase(apIp)) {
                kitchenPrinters.get(i).AddPrintData(data);
                flag = true;
                break;
            }
        }
        if (!flag) {
            // Unknown printer: refresh the printer list, then try again
            updatePrinters(printer_list);
        } else {
            return;
        }
        // Second pass over the refreshed list. Without a match here, the data goes nowhere.
        for (int i = 0; i < kitchenPrinters.size(); i++) {
            if (kitchenPrinters.get(i).getPrinterIp().equalsIgnoreCase(apIp)) {
                kitchenPrinters.get(i).AddPrintData(data);
                break;
            }
        }
    }

    /**
     * Reconciles the live list with printer_list in two passes. The first pass adds a
     * KitchenPrinter for each isOpen == 1 entry whose IP is not yet live. The second closes and
     * removes each live printer that has no open entry. Null or empty input changes nothing, so an
     * empty string never clears the printers. Example: live [A, B] with list [A open, B closed, C
     * open] becomes [A, B, C], then [A, C] with B closed.
     */
    private synchronized void updatePrinters(String printer_list) {

        if (!TextUtils.isEmpty(printer_list)) {

            ArrayList<Printer> TempPrinters = JSON.parseObject(printer_list,
                    new TypeReference<ArrayList<Printer>>() {
                    });
            System.out.println("测试打印：" + JSON.toJSONString(TempPrinters));
            for (int i = 0; i < TempPrinters.size(); i++) {
                if (TempPrinters.get(i).isOpen == 1) {
                    boolean flag = false;
                    // If one IP appears twice as open, only one printer is added, because the
                    // second check finds the printer the first one created.
                    for (int j = 0; j < kitchenPrinters.size(); j++) {
                        if (kitchenPrinters
                                .get(j)
                                .getPrinterIp()
                                .equalsIgnoreCase(TempPrinters.get(i).ip)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        KitchenPrinter printer = new KitchenPrinter(TempPrinters.get(i).ip);
                        kitchenPrinters.add(printer);
                        System.out.println("测试添加IP：" + TempPrinters.get(i).ip);
                    }
                }

            }
            // Close and drop printers that are no longer open in the list
            int list_length = kitchenPrinters.size();
            for (int i = 0; i < list_length; i++) {
                boolean flag = false;
                for (int j = 0; j < TempPrinters.size(); j++) {
                    if (TempPrinters.get(j).isOpen == 1 && TempPrinters.get(j).ip
                            .equalsIgnoreCase(kitchenPrinters.get(i)
                                    .getPrinterIp())) {
                        flag = true;
                        break;
                    }
                }

                if (!flag) {
                    System.out.println("测试删除IP：" + kitchenPrinters.get(i).getPrinterIp());
                    kitchenPrinters.get(i).ClosePrinter();
                    // Removing an entry shifts the later ones down, so the bound and the index
                    // both step back, and the slot now holding the next printer is checked.
                    kitchenPrinters.remove(i);
                    list_length--;
                    i--;
                }
            }


        }

    }

    private class KitchenPrintReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards the string comparisons below against a missing intent or action.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase(
                    "com.android.example.kitchen_print_change")) {
                String printer_list = intent.getStringExtra("printer_list");
                updatePrinters(printer_list);
                System.out.println("测试接受广播1");
            } else if (intent.getAction().equalsIgnoreCase(
                    "com.android.example.kitchen_print_data")) {
                // The payload is a serializable list of byte arrays. printer_list travels with it,
                // so an unknown IP can be resolved without a separate change broadcast.
                ArrayList<byte[]> data = (ArrayList<byte[]>) intent
                        .getSerializableExtra("data");
                String apIp = intent.getStringExtra("ip");
                String printer_list = intent.getStringExtra("printer_list");
                dispatchPrintData(printer_list, apIp, data);
                System.out.println("测试接受广播2");
            }

        }
    }

}

/*
 * Keeps one open USB connection to a printer-class device and writes receipt bytes to it on
 * demand. Broadcasts arrive on the receiver registered in onCreate. Print requests go through
 * printData, which calls initPrinter lazily, so a device is opened on the first print after start,
 * after a failed write, or after permission is granted. Both methods are synchronized on the
 * service, so device lookup and writes do not interleave. The connection is released in onDestroy.
 */
package com.velnora.zhipuzi.seller.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.IBinder;

import com.velnora.zhipuzi.seller.util.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * USB 打印服务：常驻后台，接收 USBGpService 等发来的打印数据广播，逐条交给打印机。
 * add_gp_data（普通机型）与 add_usbremin_data（HDX 机型）携带同样的 "data"（ArrayList<byte[]>）；
 * init_method_data 只要求打印机做初始化：经 UsbManager 找到 USB 打印机（打印机类接口上的批量 OUT 端点）并打开，
 * 没有权限时先向用户申请，授权结果再发一次 init_method_data。数据经该端点 bulkTransfer 写给打印机。
 */
public class UsbPhoneService extends Service {

    public static final String ACTION_ADD_GP_DATA = "com.velnora.lewaimai.pos.add_gp_data";
    public static final String ACTION_ADD_USBREMIN_DATA = "com.velnora.lewaimai.pos.add_usbremin_data";
    public static final String ACTION_INIT_METHOD_DATA = "com.velnora.lewaimai.pos.init_method_data";

    private PrintDataReceiver printDataReceiver;
    /** 已打开的打印机连接与其批量 OUT 端点，未找到打印机时为 null */
    private UsbDeviceConnection connection;
    private UsbEndpoint endpoint;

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
        // From Android 13 a dynamically registered receiver must declare whether it is exported.
        // On older versions, senders must instead hold the package-scoped permission named here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(printDataReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(printDataReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. Closing the open connection, if any, ends the
        // interface claim along with the service.
        unregisterReceiver(printDataReceiver);
        if (connection != null) {
            connection.close();
        }
        super.onDestroy();
    }

    private synchronized void initPrinter() {
        // When already connected, the lookup is skipped, so a reconnect happens only after
        // printData clears connection on a failed write.
        if (connection != null) {
            return;
        }
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // Scans every attached device and interface, taking the first printer-class interface with
        // a bulk OUT endpoint that can be opened and claimed.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                if (usbInterface.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) {
                    continue;
                }
                for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                    UsbEndpoint out = usbInterface.getEndpoint(j);
                    if (out.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK || out.getDirection() != UsbConstants.USB_DIR_OUT) {
                        continue;
                    }
                    // Without permission, the system asks the user and later sends
                    // init_method_data to this package carrying EXTRA_PERMISSION_GRANTED. The
                    // search stops here and resumes in the receiver.
                    if (!usbManager.hasPermission(device)) {
                        Intent granted = new Intent(ACTION_INIT_METHOD_DATA).setPackage(getPackageName());
                        // FLAG_MUTABLE lets the system add the permission-result extra to the
                        // broadcast on Android 12 and later, where a mutability flag must be
                        // given.
                        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
                        usbManager.requestPermission(device, PendingIntent.getBroadcast(this, 0, granted, flags));
                        return;
                    }
                    UsbDeviceConnection opened = usbManager.openDevice(device);
                    // claimInterface with force true detaches any kernel driver bound to the
                    // interface. If opening or claiming fails, the connection is closed and the
                    // next endpoint or device is tried.
                    if (opened != null && opened.claimInterface(usbInterface, true)) {
                        connection = opened;
                        endpoint = out;
                        return;
                    }
                    if (opened != null) {
                        opened.close();
                    }
                }
            }
        }
    }

    private synchronized void printData(ArrayList<byte[]> data) {
        initPrinter();
        // A null connection here means no printer was found, permission is pending, or opening
        // failed. In each case the data is dropped, not queued.
        if (connection == null) {
            UIUtils.showToastSafe("未连接USB打印机！");
            return;
        }
        for (byte[] bytes : data) {
            // Each chunk is sent separately with a 5000 ms timeout. A negative return means the
            // write failed or timed out, and the remaining chunks are skipped.
            if (connection.bulkTransfer(endpoint, bytes, bytes.length, 5000) < 0) {
                // 写失败（打印机被拔出等）：关闭连接，下次打印重新查找
                connection.close();
                connection = null;
                UIUtils.showToastSafe("打印失败！");
                return;
            }
        }
    }

    private class PrintDataReceiver extends BroadcastReceiver {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_INIT_METHOD_DATA.equals(action)) {
                // Defaults to true, so an init_method_data broadcast sent without the extra (not
                // from the permission dialog) still triggers initialization. A denial skips it.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true)) {
                    initPrinter();
                }
            } else if (ACTION_ADD_GP_DATA.equals(action) || ACTION_ADD_USBREMIN_DATA.equals(action)) {
                Serializable extra = intent.getSerializableExtra("data");
                // Anything other than an ArrayList under "data", including a missing extra, is
                // ignored. Element types are not checked, so senders must put byte arrays.
                if (extra instanceof ArrayList) {
                    printData((ArrayList<byte[]>) extra);
                }
            }
        }
    }
}

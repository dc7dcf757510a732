/*
 * Drives the seller app under Robolectric from a new-order push, a queued print request or a print
 * button to the bytes or text a printer receives. Each test points HttpHelper at a local
 * MockWebServer and logs in through initSdks so the print and auto-accept queues exist. It then
 * waits for the queue to request the order row and start the print service for the device model.
 * Robolectric does not run started services by itself, so each test takes the started Intent off
 * the shadow application and builds that service with it. Output is taken from a Bluetooth socket
 * sink, a USB connection's outgoing stream, a broadcast, or PrinterProviderStandIn's printed list,
 * and checked for receipt lines.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.os.Parcelable;
import android.widget.ListView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.ralrorel.service.dev.aidl.printer.PrinterProviderStandIn;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.function.set.PrintSettingActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.receiver.AliPushReceiver;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterQueneService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.service.UsbPhoneService;
import com.velnora.zhipuzi.seller.util.AidlUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * New-order push: the app's receiver notifies and auto-accepts; a take-out receipt printed as the app prints it reaches
 * the Bluetooth socket, the USB printer's bulk OUT endpoint, or the built-in printer's device service.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndPrintTest {
    /** the take-out order's detail, as getorderrow answers it */
    private static final String TAKE_OUT_ORDER = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"shop_name\":\"示例餐厅\","
            + "\"restaurant_number\":\"12\",\"is_selftake\":\"0\",\"from_type\":\"微信\",\"order_num\":\"N8001\","
            + "\"customer_name\":\"张三\",\"customer_order_total\":\"3\",\"phone\":\"13800000000\",\"address\":\"人民路1号\","
            + "\"order_field\":[],\"order_date\":\"2024-05-01 12:00:00\",\"order_item\":[{\"food_name\":\"宫保鸡丁\","
            + "\"item_price\":18.0,\"quantity\":\"2\"}],\"memo\":\"少辣\",\"invoice_type\":\"0\",\"is_firstcut\":\"0\","
            + "\"firstcut_value\":\"0\",\"discount\":\"10\",\"dabao_money\":\"1\",\"delivery\":\"3\",\"promotion\":\"\","
            + "\"coupon\":\"0\",\"member_discount\":\"0\",\"addservice\":[],\"price\":\"40\",\"pay_type\":\"在线支付\"}}";
    /** ESC/POS: GS V 66 1, feed and cut, the end of each receipt */
    private static final byte[] CUT = {0x1D, 0x56, 66, 1};

    private MockWebServer server;
    private Application app;
    /**
     * Runs the blocking reads in receive off the test thread, so the main looper can still be
     * idled while printer bytes arrive; one thread, so one receive per test.
     */
    private ExecutorService reader;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        app = RuntimeEnvironment.getApplication();
        reader = Executors.newSingleThreadExecutor();
        // commit writes synchronously, so the login, the shake and voice settings turned off, and
        // one Bluetooth copy are in place before any test step reads them.
        BaseApplication.getPrefs().edit().putString("username", "cy_demo").putString("password", "123456")
                .putBoolean("isShake", false).putBoolean("isTipVoice", false).putInt("ble_print_num", 1)
                .putString("print_urllink", "").putString("print_content", "").commit();
    }

    @After
    public void tearDown() throws Exception {
        // shutdownNow tries to interrupt a reader still blocked because the receipt's cut never
        // came.
        reader.shutdownNow();
        // Cleared so the next test's server, on another port, is not shadowed by this one's
        // address.
        System.clearProperty("seller.server");
        server.shutdown();
    }

    /** the print and auto-accept queues are set up by initSdks, which the app runs at login on the device */
    private void logIn() {
        ((BaseApplication) app).initSdks();
    }

    /**
     * About two seconds of real time (40 × 50 ms), idling the main looper on each step so
     * callbacks that background threads posted to it also run.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** the last start of the given service since the previous look */
    private Intent startedService(Class<?> type) {
        Intent found = null;
        Intent next;
        // The whole queue is drained, so a later call only sees starts made after this one;
        // implicit intents with no component are skipped, and the last matching start wins.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** the take-out order is fetched by the print queue and handed to the printing service of the device */
    private Intent takeOutOrderSentTo(Class<?> service) throws Exception {
        // takeRequest gives null after 5 seconds without a request, which the assertion reports.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/seller/order/getorderrow", request.getPath());
        // The response is handled after the request is recorded, so the service start is only
        // looked for once settle has let it happen.
        settle();
        Intent started = startedService(service);
        assertNotNull(started);
        assertEquals("action_print_Take_Out_Now", started.getAction());
        return started;
    }

    /** reads what the printer receives until the receipt's cut */
    private Future<byte[]> receive(InputStream in) {
        // The whole buffer is searched again after each read, so a cut split across two reads is
        // still found; at end of stream the partial bytes are returned and the receipt assertions
        // report what arrived.
        return reader.submit(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            while (indexOf(out.toByteArray(), CUT) < 0) {
                int n = in.read(buf);
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        });
    }

    private byte[] await(Future<byte[]> received) throws Exception {
        // Polls up to 8 seconds (160 × 50 ms) while idling the looper; get then throws
        // TimeoutException if the read has still not finished.
        for (int i = 0; i < 160 && !received.isDone(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return received.get(1, TimeUnit.SECONDS);
    }

    /** the app's ESC/POS take-out receipt: ESC @ first, GB2312 text, feed and cut last */
    private static void assertTakeOutReceipt(byte[] bytes) {
        // ESC @ must sit at offset 0, and the cut must be the last four bytes: a 300-byte receipt
        // has its cut at 296. indexOf finds the first cut, so an earlier second cut also fails.
        assertEquals(0, indexOf(bytes, new byte[]{0x1B, 0x40}));
        assertEquals(bytes.length - CUT.length, indexOf(bytes, CUT));
        // Decoded as GB2312 because the expected Chinese lines are compared as text.
        String text = new String(bytes, Charset.forName("GB2312"));
        assertTrue(text, text.contains("#12示例餐厅"));
        assertTrue(text, text.contains("订单编号：N8001"));
        assertTrue(text, text.contains("宫保鸡丁"));
        assertTrue(text, text.contains("合计：40.00元"));
    }

    /**
     * Plain search for the first match: returns -1 when part is longer than data or absent, and 0
     * for an empty part, since its inner loop never runs.
     */
    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    @Test
    public void newOrderPushNotifiesAndAutoAccepts() throws Exception {
        // Logged in before the flags are set: auto print off, auto accept on, so the only request
        // expected is the confirm call, answered with an empty data object.
        logIn();
        BaseApplication.getPrefs().edit().putBoolean("is_auto_print", false).putBoolean("is_auto_sure", true).commit();
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{}}"));

        Intent push = new Intent(MessageReceiver.ACTION_MESSAGE_RECEIVED);
        push.putExtra("msgId", "m7001");
        push.putExtra("title", "新订单");
        push.putExtra("content", "{\"order_type\":\"waimai_order\",\"order_id\":\"7001\",\"order_no\":\"N7001\","
                + "\"title\":\"新订单\",\"content\":\"您有新的外卖订单，请及时处理\"}");
        // onReceive is called directly with the push intent, so no broadcast delivery is involved.
        new AliPushReceiver().onReceive(app, push);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/seller/order/orderconfirm", request.getPath());
        // The confirm form body carries the push's order_id as ids.
        assertTrue(request.getBody().readUtf8().contains("ids=7001"));
        settle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, whose text is the content field nested inside the push's JSON
        // content.
        assertEquals(1, shown.size());
        assertEquals("您有新的外卖订单，请及时处理", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(BaseApplication.getPrefs().getBoolean("waimaiorderRBrefresh", false));
    }

    @Test
    public void takeOutReceiptReachesTheBluetoothPrinterChosenInPrintSettings() throws Exception {
        // Permissions and a paired, enabled adapter are set before logIn and before the settings
        // screen lists bonded devices.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("蓝牙打印机");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        logIn();

        // 打印设置: Bluetooth printing, then the paired printer as the default one
        PrintSettingActivity settings = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        // Chooses Bluetooth printing; item 0 is the single bonded printer, and tv_right confirms
        // it as the default.
        settings.findViewById(R.id.rl_bluetooth).performClick();
        ListView printers = settings.findViewById(R.id.lv_ble_list);
        shadowOf(printers).performItemClick(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        // The saved sureBle value must include the chosen device's address.
        assertTrue(BaseApplication.getPrefs().getString("sureBle", ""), BaseApplication.getPrefs().getString("sureBle", "").contains("00:11:22:33:44:55"));

        // a new take-out order is pushed, with auto print on
        BaseApplication.getPrefs().edit().putBoolean("is_auto_print", true).putBoolean("is_auto_sure", false).commit();
        server.enqueue(new MockResponse().setBody(TAKE_OUT_ORDER));
        Intent push = new Intent(MessageReceiver.ACTION_MESSAGE_RECEIVED);
        push.putExtra("msgId", "m8001");
        push.putExtra("title", "新订单");
        push.putExtra("content", "{\"order_type\":\"waimai_order\",\"order_id\":\"8001\",\"order_no\":\"N8001\","
                + "\"title\":\"新订单\",\"content\":\"您有新的外卖订单，请及时处理\"}");
        new AliPushReceiver().onReceive(app, push);
        Intent print = takeOutOrderSentTo(PrinterService.class);

        // The socket is taken for this device and UUID so its output sink is watched before
        // PrinterService starts writing.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // receive starts before the service runs, so the reader is already waiting on the sink
        // when bytes are written.
        Future<byte[]> received = receive(shadowOf(socket).getOutputStreamSink());
        Robolectric.buildService(PrinterService.class, print).create().startCommand(0, 1);
        Intent queued = null;
        // Polls up to 5 seconds for PrinterService to start PrinterQueneService, which is then
        // built by hand with that intent.
        for (int i = 0; i < 100 && queued == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            queued = startedService(PrinterQueneService.class);
        }
        assertNotNull(queued);
        ServiceController<PrinterQueneService> queue = Robolectric.buildService(PrinterQueneService.class, queued).create().startCommand(0, 1);
        try {
            assertTakeOutReceipt(await(received));
        } finally {
            // Waits up to 3 seconds for the queue's dataQueue to empty before destroy, whether the
            // receipt check passed or not.
            for (int i = 0; i < 60 && !queue.get().dataQueue.isEmpty(); i++) {
                Thread.sleep(50);
            }
            queue.destroy();
        }
    }

    @Test
    public void takeOutReceiptReachesTheUsbPrinter() throws Exception {
        // L101: the cash register whose printer is on USB, printed through USBGpService
        ShadowBuild.setModel("L101");
        // Endpoint address 0x01 has bit 7 clear, so it is an OUT endpoint; bulk transfers, 64-byte
        // packets.
        UsbEndpoint bulkOut = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface printerInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        // The endpoint goes into a printer-class interface, and that interface into the device's
        // only configuration.
        printerInterface.setEndpoints(new Parcelable[]{bulkOut});
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0, 50);
        configuration.setInterfaces(new Parcelable[]{printerInterface});
        UsbDevice printer = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5720, 0, 0, 0, "GP", "58", "1.0",
                new UsbConfiguration[]{configuration}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // true grants permission for the device, so the app can open it without a permission
        // prompt.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
        logIn();

        // as the home screen does on this device: the USB print service starts and opens the printer
        ServiceController<UsbPhoneService> usb = Robolectric.buildService(UsbPhoneService.class).create();
        // The broadcast makes UsbPhoneService open the printer; idling the looper delivers it to
        // the registered receiver.
        app.sendBroadcast(new Intent(UsbPhoneService.ACTION_INIT_METHOD_DATA));
        ShadowLooper.idleMainLooper();
        // The private connection field must be set, or the service never opened the device.
        UsbDeviceConnection connection = ReflectionHelpers.getField(usb.get(), "connection");
        assertNotNull(connection);
        // The outgoing stream carries the bytes the app sends to the connection.
        Future<byte[]> received = receive(shadowOf(connection).getOutgoingDataStream());

        server.enqueue(new MockResponse().setBody(TAKE_OUT_ORDER));
        // a take-out order queued for printing, as the push receivers do with auto print on
        BaseApplication.getPrintQueue().addOrder("waimai", "8001", "N8001", "", 1);
        // On model L101 the order is handed to USBGpService.
        Intent print = takeOutOrderSentTo(USBGpService.class);
        Robolectric.buildService(USBGpService.class, print).create().startCommand(0, 1);
        try {
            assertTakeOutReceipt(await(received));
        } finally {
            usb.destroy();
        }
    }

    /** SIMCOM V7: the built-in printer, whose device service the app binds at login */
    private PrinterProviderStandIn logInOnV7() {
        // Manufacturer and model are set before logIn, since the bind to the built-in printer's
        // service is made at login.
        ShadowBuild.setManufacturer("SIMCOM");
        ShadowBuild.setModel("V7");
        PrinterProviderStandIn printerService = new PrinterProviderStandIn();
        // Binding with this action and package connects to printerService under the given
        // component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AidlUtil.SERVICE_ACTION).setPackage(AidlUtil.SERVICE_PACKAGE),
                new ComponentName(AidlUtil.SERVICE_PACKAGE, AidlUtil.SERVICE_ACTION), printerService);
        logIn();
        // Idling runs the connection callback for the bind.
        ShadowLooper.idleMainLooper();
        return printerService;
    }

    /** the receipts the built-in printer's service printed, once the print service has printed one */
    private static List<String> printedBy(PrinterProviderStandIn printerService) throws InterruptedException {
        // Waits up to 5 seconds for the first print; the list is returned even if still empty, so
        // the size assertions report it.
        for (int i = 0; i < 100 && printerService.getPrinted().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return printerService.getPrinted();
    }

    @Test
    public void takeOutReceiptReachesTheBuiltInPrinterService() throws Exception {
        PrinterProviderStandIn printerService = logInOnV7();

        server.enqueue(new MockResponse().setBody(TAKE_OUT_ORDER));
        BaseApplication.getPrintQueue().addOrder("waimai", "8001", "N8001", "", 1);
        // On the V7 the order is handed to NineSiPrintService.
        Intent print = takeOutOrderSentTo(NineSiPrintService.class);
        Robolectric.buildService(NineSiPrintService.class, print).create().startCommand(0, 1);

        List<String> printed = printedBy(printerService);
        assertEquals(1, printed.size());
        String receipt = printed.get(0);
        // The receipt must open with the shop header line holding the restaurant number 12 and
        // then the take-out order line.
        assertTrue(receipt, receipt.startsWith("<2,1>**#12示例餐厅**\n<1,1>外卖订单\n"));
        assertTrue(receipt, receipt.contains("订单编号：N8001"));
        assertTrue(receipt, receipt.contains("宫保鸡丁"));
        assertTrue(receipt, receipt.contains("合计：40.00元"));
    }

    @Test
    public void reprintOfAShippedTakeOutOrderPrintsThatOrder() throws Exception {
        PrinterProviderStandIn printerService = logInOnV7();
        // the stand-in's answer for the pending row 1002 (李四, self-take, a 2.00 coupon)
        Map<String, String> answers = new HashMap<>();
        // The order row is read from a file relative to the working directory, so the test must
        // run from the directory holding stubs.
        answers.put("/seller/order/getorderrow", new String(Files.readAllBytes(
                Paths.get("stubs/server/data/seller/order/getorderrow/id=1002.json")), StandardCharsets.UTF_8));
        // The dispatcher replaces queued responses; its map gives the getorderrow answer from that
        // file.
        server.setDispatcher(new StandInDispatcher(new ArrayList<>(), answers));
        // The screen opens on order 1002; its number 202406120002 is expected on the receipt with
        // a WM prefix.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "1002").putExtra("take_orderNo", "202406120002")).setup().get();
        settle();
        // The reprint button is found by its shown text in the toolbar.
        ShownText.find(detail.findViewById(R.id.toolbar), "补打订单").performClick();
        // No server request is awaited here: the print service is expected to have been started
        // once the detail screen has settled.
        Intent print = startedService(NineSiPrintService.class);
        assertNotNull(print);
        Robolectric.buildService(NineSiPrintService.class, print).create().startCommand(0, 1);

        List<String> printed = printedBy(printerService);
        assertEquals(1, printed.size());
        String receipt = printed.get(0);
        assertTrue(receipt, receipt.contains("订单编号：WM202406120002"));
        assertTrue(receipt, receipt.contains("姓名：李四"));
        assertTrue(receipt, receipt.contains("水煮鱼"));
        assertTrue(receipt, receipt.contains("优惠券：2.00元"));
        // The total 32.50 comes from the file's order row, with the 2.00 coupon listed on its own
        // line.
        assertTrue(receipt, receipt.contains("合计：32.50元"));
    }

    @Test
    public void cashierPaymentReceiptReachesTheUsbPrinterWithNoBluetoothPrinterSaved() throws Exception {
        // Model L101 with no sureBle saved, so the USB print path is expected.
        ShadowBuild.setModel("L101");
        logIn();
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"shouyintai_name\":\"前台收银台\","
                + "\"charge_type\":\"微信支付\",\"customer_id\":\"88001\",\"value\":\"40.00\",\"complete_time\":\"2024-06-12 12:05:00\",\"memo\":\"\"}}"));
        // a cashier payment queued for printing, as the push receivers do with auto print on
        BaseApplication.getPrintQueue().addOrder("shouyintai", "6101", "", "", 1);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/seller/shouyintai/getrow", request.getPath());
        settle();
        Intent print = startedService(USBGpService.class);
        assertNotNull(print);
        Robolectric.buildService(USBGpService.class, print).create().startCommand(0, 1);
        settle();

        // the receipt handed to the USB print service
        Intent sent = null;
        // All broadcasts are scanned and the last add_gp_data one is kept; its data extra is a
        // list of byte arrays whose first entry is the receipt.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if ("com.velnora.lewaimai.pos.add_gp_data".equals(broadcast.getAction())) {
                sent = broadcast;
            }
        }
        assertNotNull(sent);
        String receipt = new String(((ArrayList<byte[]>) sent.getSerializableExtra("data")).get(0), Charset.forName("GB2312"));
        assertTrue(receipt, receipt.contains("收银台收款通知"));
        assertTrue(receipt, receipt.contains("付款金额：40.00"));
    }

    /** a settlement bill as the pay-success screens send it: a total of 38.00, no discount, paid in cash */
    private Intent bill(String action) {
        // The 38.00 totals, a discount of 100 and cash payment are used for both the 正餐 and 快餐
        // bills.
        Intent intent = new Intent(app, NineSiPrintService.class).setAction(action).putExtra("zctotalprice", "38.00")
                .putExtra("ftotalprice", "38.00").putExtra("zcdiscount", "100").putExtra("zctype", "现金")
                .putExtra("ftype", "现金").putExtra("is_guazhang", "0");
        // Each of these deduction extras is given as 0, so the bill shows 38.00 with no
        // deductions.
        for (String name : new String[]{"goods_coupon_band_food_value", "time_coupon_band_food_value", "shop_discount_money",
                "member_discount_money", "eq_card_discount_money", "timescoupon_discount_money", "promotion_value",
                "time_coupon_full_reduce_value", "zcmerberdelete", "zccoupon_value", "zcadd_money", "zccoupon", "zcmoling",
                "fmerberdelete", "fcoupon_value", "faddmoney", "fcoupon", "fmoling"}) {
            intent.putExtra(name, "0");
        }
        return intent;
    }

    @Test
    public void settlementBillsPrintEachRowsAmountAndTheTotalsOnce() throws Exception {
        PrinterProviderStandIn printerService = logInOnV7();

        // 正餐 bill: a packed dish, 2 × 18
        GoodsSelectList dish = new GoodsSelectList();
        // Packed dish: 2 × 18 gives the 36.00 row checked below, with the 【打包】 mark before its
        // name.
        dish.name = "宫保鸡丁";
        dish.single_price = "18";
        dish.num = 2;
        dish.open_dabao = true;
        dish.is_dabao = "1";
        dish.dabao_money = "1";
        Robolectric.buildService(NineSiPrintService.class, bill("action_print_zhengcan_jiesuanorder")
                .putExtra("zcorderInfo", new ArrayList<>(Collections.singletonList(dish)))).create().startCommand(0, 1);
        String receipt = printedBy(printerService).get(0);
        assertTrue(receipt, receipt.contains("【打包】宫保鸡丁") && receipt.contains("36.00"));

        // 快餐 bill: two cart lines, 3 pieces
        ArrayList<ShoppingCartResponse.GoodsInfo> cart = new ArrayList<>();
        for (int count = 1; count <= 2; count++) {
            // GoodsInfo is an inner class, so each needs an outer ShoppingCartResponse instance.
            ShoppingCartResponse.GoodsInfo goods = new ShoppingCartResponse().new GoodsInfo();
            goods.name = "米饭" + count;
            goods.price = "2";
            // Counts 1 and 2 give the 3 pieces in the expected total line; the 38.00 there comes
            // from the bill's extras.
            goods.count = count;
            goods.nature = new ArrayList<>();
            cart.add(goods);
        }
        Robolectric.buildService(NineSiPrintService.class, bill("action_print_kuaican_jiesuanorder").putExtra("finfo", cart))
                .create().startCommand(0, 1);
        // Waits up to 5 seconds for the second receipt; index 1 is the 快餐 bill.
        for (int i = 0; i < 100 && printerService.getPrinted().size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        receipt = printerService.getPrinted().get(1);
        assertTrue(receipt, receipt.contains("共：3份，合计：38.00元"));
        // The first and last 合计： match, so the total appears exactly once.
        assertEquals(receipt, receipt.indexOf("合计："), receipt.lastIndexOf("合计："));
    }

    @Test
    public void receiptsPrintedBackToBackHoldOnlyTheirOwnLines() throws Exception {
        PrinterProviderStandIn printerService = logInOnV7();
        // The service is created but its intents are run on this thread through onHandleIntent.
        NineSiPrintService service = Robolectric.buildService(NineSiPrintService.class).create().get();
        // the printer is held here, as a slow print would hold it: a receipt whose printing is left
        // to another thread cannot be printed before the test lets go
        synchronized (AidlUtil.getInstance()) {
            for (String tradeNo : new String[]{"S1001", "S1002"}) {
                // PublicInfo2 is an inner class and needs an outer PublicFormatBean2 instance;
                // only the trade number is set.
                PublicFormatBean2.PublicInfo2 info = new PublicFormatBean2().new PublicInfo2();
                info.out_trade_no = tradeNo;
                ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(
                        Intent.class, new Intent("action_print_scan_cashier").putExtra("info", info)));
            }
            List<String> printed = printerService.getPrinted();
            // Both receipts must be printed while the lock is held, each holding only its own
            // trade number; a line left over from S1001 would show in the second.
            assertEquals(printed.toString(), 2, printed.size());
            assertTrue(printed.get(0), printed.get(0).contains("S1001") && !printed.get(0).contains("S1002"));
            assertTrue(printed.get(1), printed.get(1).contains("S1002") && !printed.get(1).contains("S1001"));
        }
    }
}

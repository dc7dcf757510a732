package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.igexin.sdk.GTIntentService;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.fastfood.FastDetailActivity;
import com.velnora.zhipuzi.seller.function.tangshi.EatInOrderDetailActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandlerActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandlerNewActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.receiver.MeizuPushReceiver;
import com.velnora.zhipuzi.seller.receiver.XMMessageReceiver;
import com.velnora.zhipuzi.seller.service.GeTuiService;
import com.velnora.zhipuzi.seller.service.KitchenService;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.robolectric.shadows.ShadowLooper;

/** Getui / Meizu / Xiaomi pushes reach the app's handling; a dine-in or take-out order's kitchen ticket goes over TCP. */
@RunWith(RobolectricTestRunner.class)
public class PushAndKitchenTest {
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        app = RuntimeEnvironment.getApplication();
        // the print and auto-accept queues are set up by initSdks, which the app runs at login
        ((BaseApplication) app).initSdks();
        BaseApplication.getPrefs().edit().putString("username", "cy_demo").putString("password", "123456")
                .putBoolean("isShake", false).putBoolean("isTipVoice", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private Intent startedService(Class<?> type) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    @Test
    public void getuiDineInPushNotifiesAndConfirmsTheOrder() throws Exception {
        BaseApplication.getPrefs().edit().putBoolean("is_auto_print", false).putBoolean("is_auto_sure", true).commit();
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{}}"));

        // as PushManager hands a pass-through message to the app's GTIntentService
        String payload = "{\"order_type\":\"tangshi_order\",\"order_id\":\"9101\",\"order_no\":\"T9101\","
                + "\"title\":\"堂食新订单\",\"content\":\"3号桌下单了\"}";
        Intent push = new Intent(GTIntentService.ACTION).setClassName(app.getPackageName(), GeTuiService.class.getName())
                .putExtra(GTIntentService.EXTRA_TYPE, GTIntentService.TYPE_PAYLOAD)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, "gt9101")
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GeTuiService.class, push).create().startCommand(0, 1);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/seller/tangshiorder/confirmOrder", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("id=9101"));
        settle();

        Notification shown = onlyNotification();
        assertEquals("堂食新订单", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("3号桌下单了", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(FastDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9101", open.getStringExtra("orderId"));
    }

    @Test
    public void meizuTakeOutPushSetsRefreshFlagsAndNotifies() throws Exception {
        BaseApplication.getPrefs().edit().putBoolean("is_auto_print", false).putBoolean("is_auto_sure", false)
                .putBoolean("waimaiorderHBrefresh", false).putBoolean("waimaiorderRBrefresh", false).commit();

        Intent push = new Intent(MzPushMessageReceiver.ACTION)
                .putExtra(MzPushMessageReceiver.EXTRA_TYPE, MzPushMessageReceiver.TYPE_NOTIFICATION_ARRIVED)
                .putExtra(MzPushMessageReceiver.EXTRA_TASK_ID, "mz7201")
                .putExtra(MzPushMessageReceiver.EXTRA_TITLE, "新订单")
                .putExtra(MzPushMessageReceiver.EXTRA_CONTENT, "{\"order_type\":\"waimai_order\",\"order_id\":\"7201\","
                        + "\"order_no\":\"N7201\",\"title\":\"新订单\",\"content\":\"您有新的外卖订单\"}");
        new MeizuPushReceiver().onReceive(app, push);
        settle();

        assertTrue(BaseApplication.getPrefs().getBoolean("waimaiorderHBrefresh", false));
        assertTrue(BaseApplication.getPrefs().getBoolean("waimaiorderRBrefresh", false));
        Notification shown = onlyNotification();
        assertEquals("您有新的外卖订单", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7201", open.getStringExtra("orderId"));
        assertEquals("N7201", open.getStringExtra("take_orderNo"));
        // neither auto print nor auto accept is on: nothing is asked of the server
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void xiaomiTableOpenedPushNotifiesWithTheHandlerScreen() throws Exception {
        // Xiaomi's receiver handles the message when its notification is clicked
        Intent push = new Intent(PushMessageReceiver.ACTION)
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_NOTIFICATION_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_ID, "xm5301")
                .putExtra(PushMessageReceiver.EXTRA_TITLE, "开台通知")
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, "{\"order_type\":\"zhengcan_kaitai_h5\",\"order_id\":\"5301\","
                        + "\"title\":\"开台通知\",\"content\":\"5号桌扫码开台\"}");
        new XMMessageReceiver().onReceive(app, push);
        settle();

        Notification shown = onlyNotification();
        assertEquals("开台通知", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("5号桌扫码开台", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HandlerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5301", open.getStringExtra("handler_orderId"));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void dineInKitchenTicketReachesTheNetworkPrinter() throws Exception {
        String text = kitchenTicketOf("tangshi", "9201", "T9201", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"shop_name\":\"示例餐厅\","
                + "\"table_name\":\"A3\",\"show_trade_no\":\"T9201\",\"memo\":\"不要香菜\","
                + "\"order_item\":[{\"food_name\":\"水煮鱼\",\"quantity\":\"1\",\"type_id\":\"5\"}]}}",
                "/trade/order/kuaican/getorderitem", "order_id=9201");
        assertTrue(text, text.contains("水煮鱼"));
        assertTrue(text, text.contains("桌号:A3"));
    }

    @Test
    public void takeOutKitchenTicketReachesTheNetworkPrinter() throws Exception {
        String text = kitchenTicketOf("waimai", "8001", "N8001", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"shop_name\":\"示例餐厅\","
                + "\"order_num\":\"N8001\",\"is_selftake\":\"0\",\"order_date\":\"2024-05-01 12:00:00\",\"memo\":\"少辣\","
                + "\"order_item\":[{\"food_name\":\"宫保鸡丁\",\"item_price\":18.0,\"quantity\":\"2\",\"type_id\":\"5\"}]}}",
                "/seller/order/getorderrow", "id=8001");
        assertTrue(text, text.contains("外卖单"));
        assertTrue(text, text.contains("宫保鸡丁"));
        assertTrue(text, text.contains("少辣"));
    }

    @Test
    public void aHotDishPrinterGetsOnlyTheHotDishesOfEachOrder_anAllClassesPrinterGetsThemAll() throws Exception {
        server.setDispatcher(new StandInDispatcher(new ArrayList<>(), new HashMap<>()).byField());
        BaseApplication.getPrefs().edit().putString("manager_shop_id", "101").commit();
        ServerSocket hot = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ServerSocket all = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        List<String> hotTickets = new CopyOnWriteArrayList<>();
        List<String> allTickets = new CopyOnWriteArrayList<>();
        ExecutorService readers = Executors.newFixedThreadPool(2);
        ServiceController<KitchenService> kitchen = null;
        try {
            // as 厨房打印设置 saves them: shop 101's 热菜 (goods class 11) only, and one with 按分类打印 off
            BaseApplication.getPrefs().edit().putInt("kitchen_print", 1).putString("isFontSize", "")
                    .putString("kitchen_printer_list", "[{\"ip\":\"127.0.0.1:" + hot.getLocalPort() + "\",\"isOpen\":1,"
                            + "\"isFendan\":0,\"is_classfy\":1,\"fenlei_id\":\"11,\",\"shop_id\":\"101\",\"printer_size\":\"58mm\"},"
                            + "{\"ip\":\"127.0.0.1:" + all.getLocalPort() + "\",\"isOpen\":1,\"isFendan\":0,\"is_classfy\":0,"
                            + "\"printer_size\":\"58mm\"}]").commit();
            kitchen = Robolectric.buildService(KitchenService.class).create();
            readers.submit(() -> receive(hot, hotTickets));
            readers.submit(() -> receive(all, allTickets));

            // take-out 1001 (宫保鸡丁, 米饭) and fast-food 902 (鱼香肉丝, 米饭, 酸辣汤), printed from the queue
            BaseApplication.getPrintQueue().addOrder("waimai", "1001", "WM202406120001", "", 1);
            BaseApplication.getPrintQueue().addOrder("tangshi", "902", "KC20240612002", "", 1);
            // dine-in 501 (宫保鸡丁, 米饭): its details' 打印订单
            EatInOrderDetailActivity eatIn = Robolectric.buildActivity(EatInOrderDetailActivity.class,
                    new Intent().putExtra("eat_in_orderId", "501")).setup().get();
            settle();
            ShownText.find(eatIn.getWindow().getDecorView(), "打印订单").performClick();
            // a table's scan order (可乐 饮品 13, 双人套餐) accepted
            HandlerNewActivity pending = Robolectric.buildActivity(HandlerNewActivity.class).setup().get();
            settle();
            ListView orders = pending.findViewById(R.id.lv_info);
            orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_sure).performClick();

            for (int i = 0; i < 200 && (hotTickets.size() < 3 || allTickets.size() < 4); i++) {
                Intent next;
                while ((next = shadowOf(app).getNextStartedService()) != null) {
                    if (next.getComponent() != null && KitchenPrintService.class.getName().equals(next.getComponent().getClassName())) {
                        Robolectric.buildService(KitchenPrintService.class, next).create().startCommand(0, 1);
                    }
                }
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            settle();
            String hotText = String.join("", hotTickets);
            String allText = String.join("", allTickets);
            assertEquals(hotText, 3, hotTickets.size());
            for (String dish : new String[]{"宫保鸡丁", "米饭", "鱼香肉丝", "酸辣汤"}) {
                assertTrue(hotText, hotText.contains(dish));
                assertTrue(allText, allText.contains(dish));
            }
            assertTrue(hotText, !hotText.contains("可乐") && !hotText.contains("双人套餐"));
            assertEquals(allText, 4, allTickets.size());
            assertTrue(allText, allText.contains("可乐") && allText.contains("双人套餐"));
        } finally {
            if (kitchen != null) {
                kitchen.destroy();
            }
            readers.shutdownNow();
            hot.close();
            all.close();
        }
    }

    /** A network kitchen printer: each connection's bytes, as GB2312 text, until the socket is closed. */
    private static void receive(ServerSocket printer, List<String> tickets) {
        while (!printer.isClosed()) {
            try (Socket socket = printer.accept(); InputStream in = socket.getInputStream()) {
                tickets.add(new String(in.readAllBytes(), Charset.forName("GB2312")));
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * An order queued for printing, as the push receivers do with auto print on, with one kitchen printer listening on
     * 127.0.0.1 as 厨房打印设置 saves it: its ticket, received over TCP, ends with the cut.
     */
    private String kitchenTicketOf(String parent, String orderId, String orderNo, String detail, String path, String param)
            throws Exception {
        ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        printer.setSoTimeout(8000);
        ExecutorService reader = Executors.newSingleThreadExecutor();
        ServiceController<KitchenService> kitchen = null;
        try {
            BaseApplication.getPrefs().edit().putInt("kitchen_print", 1).putString("isFontSize", "")
                    .putString("kitchen_printer_list", "[{\"ip\":\"127.0.0.1:" + printer.getLocalPort() + "\",\"isOpen\":1,"
                            + "\"isFendan\":0,\"is_classfy\":0,\"printer_size\":\"58mm\",\"printer_name\":\"热菜\"}]").commit();
            kitchen = Robolectric.buildService(KitchenService.class).create();
            Future<byte[]> received = reader.submit(() -> {
                try (Socket socket = printer.accept(); InputStream in = socket.getInputStream()) {
                    socket.setSoTimeout(5000);
                    return in.readAllBytes();
                }
            });

            server.enqueue(new MockResponse().setBody(detail));
            BaseApplication.getPrintQueue().addOrder(parent, orderId, orderNo, "", 1);
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertTrue(request.getPath(), request.getPath().endsWith(path));
            assertTrue(request.getBody().readUtf8().contains(param));
            settle();

            Intent started = startedService(KitchenPrintService.class);
            assertNotNull(started);
            Robolectric.buildService(KitchenPrintService.class, started).create().startCommand(0, 1);
            for (int i = 0; i < 160 && !received.isDone(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            byte[] bytes = received.get(1, TimeUnit.SECONDS);
            assertTrue(indexOf(bytes, new byte[]{0x1D, 0x56, 66, 1}) >= 0);
            return new String(bytes, Charset.forName("GB2312"));
        } finally {
            if (kitchen != null) {
                kitchen.destroy();
            }
            reader.shutdownNow();
            printer.close();
        }
    }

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
}

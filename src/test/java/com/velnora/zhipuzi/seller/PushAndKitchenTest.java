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
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.function.fastfood.FastChooseActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastDetailActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastPaySuccessActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastSettlementActivity;
import com.velnora.zhipuzi.seller.function.tangshi.EatInOrderDetailActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.CommitOrderActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandlerActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandlerNewActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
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
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Getui / Meizu / Xiaomi pushes reach the app's handling; a dine-in or take-out order's kitchen ticket goes over TCP. */
@RunWith(RobolectricTestRunner.class)
public class PushAndKitchenTest {
    /**
     * A new server for each test, so getRequestCount and takeRequest see only the calls this
     * test's code made through HttpHelper.
     */
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        // Called after the property is set, so the base it picks up is this test's server and not
        // one left from an earlier test.
        HttpHelper.changeUrl();
        app = RuntimeEnvironment.getApplication();
        // the print and auto-accept queues are set up by initSdks, which the app runs at login
        ((BaseApplication) app).initSdks();
        // commit writes synchronously, so the saved credentials and the muted shake and voice
        // settings are in place before any push or service reads them.
        BaseApplication.getPrefs().edit().putString("username", "cy_demo").putString("password", "123456")
                .putBoolean("isShake", false).putBoolean("isTipVoice", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        // System properties are JVM-wide, so clearing this one keeps later test classes from
        // sending to a server that is about to shut down.
        System.clearProperty("seller.server");
        server.shutdown();
    }

    /**
     * About two seconds in all: 40 rounds of a 50 ms sleep, each followed by an idle of the main
     * looper. Work that background threads post late is therefore still run by a later round.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Fails on zero notifications as well as on two or more, so each caller checks that exactly
     * one was posted.
     */
    private Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /**
     * Drains the whole started-service queue and keeps the last intent whose component matches, or
     * null if none does. Intents of other services are consumed too, so a second call in the same
     * test starts from an empty queue.
     */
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
        // With auto print off and auto accept on, the only expected call is the confirm request,
        // and exactly one response is queued for it.
        BaseApplication.getPrefs().edit().putBoolean("is_auto_print", false).putBoolean("is_auto_sure", true).commit();
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{}}"));

        // as PushManager hands a pass-through message to the app's GTIntentService
        String payload = "{\"order_type\":\"tangshi_order\",\"order_id\":\"9101\",\"order_no\":\"T9101\","
                + "\"title\":\"堂食新订单\",\"content\":\"3号桌下单了\"}";
        // Sent with the SDK's action but addressed explicitly to GeTuiService, with the payload as
        // UTF-8 bytes, as a pass-through message arrives.
        Intent push = new Intent(GTIntentService.ACTION).setClassName(app.getPackageName(), GeTuiService.class.getName())
                .putExtra(GTIntentService.EXTRA_TYPE, GTIntentService.TYPE_PAYLOAD)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, "gt9101")
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        // create has to come before startCommand; the push intent then reaches onStartCommand as
        // start id 1.
        Robolectric.buildService(GeTuiService.class, push).create().startCommand(0, 1);

        // takeRequest returns null after five seconds if nothing arrived, which is why the next
        // line checks for null.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/seller/tangshiorder/confirmOrder", request.getPath());
        // The body must carry the payload's order_id as id=9101.
        assertTrue(request.getBody().readUtf8().contains("id=9101"));
        // Runs the response's callbacks on the main looper before the notification is checked.
        settle();

        Notification shown = onlyNotification();
        assertEquals("堂食新订单", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("3号桌下单了", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // getSavedIntent returns the intent wrapped in the content PendingIntent. A tangshi_order
        // opens FastDetailActivity with the order id under "orderId".
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(FastDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9101", open.getStringExtra("orderId"));
    }

    /** A Getui pass-through message without payload is passed over: no crash, nothing shown or sent. */
    @Test
    public void getuiMessageWithoutPayloadIsPassedOver() throws Exception {
        // Calls onReceiveMessageData directly with a null payload, bypassing the intent path that
        // startCommand takes.
        Robolectric.buildService(GeTuiService.class).create().get()
                .onReceiveMessageData(app, new GTTransmitMessage("gt0", null));
        settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // No response is queued in this test, so a count of zero shows that no request was even
        // attempted.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void meizuTakeOutPushSetsRefreshFlagsAndNotifies() throws Exception {
        // The two refresh flags start as false, so the asserts below show that this push set them.
        BaseApplication.getPrefs().edit().putBoolean("is_auto_print", false).putBoolean("is_auto_sure", false)
                .putBoolean("waimaiorderHBrefresh", false).putBoolean("waimaiorderRBrefresh", false).commit();

        Intent push = new Intent(MzPushMessageReceiver.ACTION)
                .putExtra(MzPushMessageReceiver.EXTRA_TYPE, MzPushMessageReceiver.TYPE_NOTIFICATION_ARRIVED)
                .putExtra(MzPushMessageReceiver.EXTRA_TASK_ID, "mz7201")
                .putExtra(MzPushMessageReceiver.EXTRA_TITLE, "新订单")
                .putExtra(MzPushMessageReceiver.EXTRA_CONTENT, "{\"order_type\":\"waimai_order\",\"order_id\":\"7201\","
                        + "\"order_no\":\"N7201\",\"title\":\"新订单\",\"content\":\"您有新的外卖订单\"}");
        // Called directly instead of broadcast; the receiver works from the extra type
        // TYPE_NOTIFICATION_ARRIVED and the JSON in EXTRA_CONTENT.
        new MeizuPushReceiver().onReceive(app, push);
        settle();

        assertTrue(BaseApplication.getPrefs().getBoolean("waimaiorderHBrefresh", false));
        assertTrue(BaseApplication.getPrefs().getBoolean("waimaiorderRBrefresh", false));
        Notification shown = onlyNotification();
        assertEquals("您有新的外卖订单", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7201", open.getStringExtra("orderId"));
        // The order number travels under "take_orderNo", beside the id under "orderId".
        assertEquals("N7201", open.getStringExtra("take_orderNo"));
        // neither auto print nor auto accept is on: nothing is asked of the server
        assertEquals(0, server.getRequestCount());
    }

    /** A Meituan cancellation (status other than 1) by Meizu or Xiaomi stays in the notification list. */
    @Test
    public void thirdPartyCancellationPushStaysNotified() throws Exception {
        BaseApplication.getPrefs().edit().putBoolean("is_auto_print", false).putBoolean("is_auto_sure", false).commit();
        String content = "{\"order_type\":\"waimai_order_cancel\",\"order_id\":\"7202\",\"order_no\":\"N7202\",\"third_name\":\"美团外卖\","
                + "\"reason_type\":\"1\",\"status\":\"0\",\"restaurant_number\":\"12\",\"content\":\"顾客取消了订单\"}";
        // each receiver also queues the order's cancel slip, whose details are asked for and refused here
        server.enqueue(new MockResponse().setBody("{\"errcode\":1,\"errmsg\":\"\"}"));
        // One refused response for each receiver, since both the Meizu and the Xiaomi path ask the
        // server for the cancelled order.
        server.enqueue(new MockResponse().setBody("{\"errcode\":1,\"errmsg\":\"\"}"));
        new MeizuPushReceiver().onReceive(app, new Intent(MzPushMessageReceiver.ACTION)
                .putExtra(MzPushMessageReceiver.EXTRA_TYPE, MzPushMessageReceiver.TYPE_NOTIFICATION_ARRIVED)
                .putExtra(MzPushMessageReceiver.EXTRA_TASK_ID, "mz7202").putExtra(MzPushMessageReceiver.EXTRA_CONTENT, content));
        new XMMessageReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION)
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_NOTIFICATION_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_ID, "xm7202").putExtra(PushMessageReceiver.EXTRA_CONTENT, content));
        // Both requests are awaited before settle, so neither receiver's work is still pending
        // when the notifications are counted.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        settle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One notification from each receiver. The content carries no title, and the expected
        // title includes restaurant_number "12".
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            // Every posted notification has to carry this exact title, not just one of them.
            assertEquals("取消通知：您有美团订单取消，流水号12，请及时处理", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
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
        // No auto print or auto accept setting is written in this test, and the final assert
        // expects no server call at all.
        new XMMessageReceiver().onReceive(app, push);
        settle();

        Notification shown = onlyNotification();
        assertEquals("开台通知", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("5号桌扫码开台", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HandlerActivity.class.getName(), open.getComponent().getClassName());
        // The table id is read under "handler_orderId", not under "orderId" as in the order
        // screens.
        assertEquals("5301", open.getStringExtra("handler_orderId"));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void dineInKitchenTicketReachesTheNetworkPrinter() throws Exception {
        // A dine-in ticket: its details are asked for at the kuaican order-item path with order_id
        // as the parameter.
        String text = kitchenTicketOf("tangshi", "9201", "T9201", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"shop_name\":\"示例餐厅\","
                + "\"table_name\":\"A3\",\"show_trade_no\":\"T9201\",\"memo\":\"不要香菜\","
                + "\"order_item\":[{\"food_name\":\"水煮鱼\",\"quantity\":\"1\",\"type_id\":\"5\"}]}}",
                "/trade/order/kuaican/getorderitem", "order_id=9201");
        assertTrue(text, text.contains("水煮鱼"));
        // The table appears on the ticket as "桌号:" followed by the detail's table_name.
        assertTrue(text, text.contains("桌号:A3"));
    }

    @Test
    public void takeOutKitchenTicketReachesTheNetworkPrinter() throws Exception {
        // A take-out ticket: its details come from getorderrow with id as the parameter, and the
        // memo has to be printed as well.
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
        // The dispatcher replaces the enqueue queue, so the many detail and submit calls in this
        // test are answered without a response queued for each one.
        server.setDispatcher(new StandInDispatcher(new ArrayList<>(), new HashMap<>()).byField());
        BaseApplication.getPrefs().edit().putString("manager_shop_id", "101").commit();
        ServerSocket hot = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ServerSocket all = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // Thread-safe lists, because the reader threads add tickets while the test thread polls
        // their sizes.
        List<String> hotTickets = new CopyOnWriteArrayList<>();
        List<String> allTickets = new CopyOnWriteArrayList<>();
        // One thread per printer, because receive keeps accepting until its socket is closed.
        ExecutorService readers = Executors.newFixedThreadPool(2);
        ServiceController<KitchenService> kitchen = null;
        try {
            // as 厨房打印设置 saves them: shop 101's 热菜 (goods class 11) only, and one with 按分类打印 off
            BaseApplication.getPrefs().edit().putInt("kitchen_print", 1).putString("isFontSize", "")
                    .putString("kitchen_printer_list", "[" + printerOf(hot, "11,") + "," + printerOf(all, null) + "]").commit();
            // The service is created only after the printer list has been committed.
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
            // Presses the details screen's print button once its data has settled.
            ShownText.find(eatIn.getWindow().getDecorView(), "打印订单").performClick();
            // a table's scan order (可乐 饮品 13, 双人套餐 of 宫保鸡丁 and 米饭, 热菜 11) accepted
            HandlerNewActivity pending = Robolectric.buildActivity(HandlerNewActivity.class).setup().get();
            settle();
            ListView orders = pending.findViewById(R.id.lv_info);
            // Builds row 0 fresh from the adapter and clicks its accept view, so the first pending
            // scan order is accepted.
            orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_sure).performClick();

            // Four orders in all (take-out, fast-food, dine-in and the scan order), so each
            // printer waits for four tickets.
            printStartedKitchenJobs(() -> hotTickets.size() >= 4 && allTickets.size() >= 4);
            String hotText = String.join("", hotTickets);
            String allText = String.join("", allTickets);
            assertEquals(hotText, 4, hotTickets.size());
            for (String dish : new String[]{"宫保鸡丁", "米饭", "鱼香肉丝", "酸辣汤"}) {
                assertTrue(hotText, hotText.contains(dish));
                assertTrue(allText, allText.contains(dish));
            }
            // the set meal's 热菜 picks, without the set meal or the drink
            String hotScan = hotTickets.stream().filter(t -> t.contains("大厅2号桌")).findFirst().orElse("");
            assertTrue(hotText, hotScan.contains("宫保鸡丁") && hotScan.contains("米饭"));
            assertTrue(hotText, !hotText.contains("可乐") && !hotText.contains("双人套餐"));
            assertEquals(allText, 4, allTickets.size());
            // the set meal's name with its picks under it
            assertTrue(allText, allText.contains("可乐") && allText.contains("双人套餐"));
            // The exact layout: the set meal's line ends in "x1份", with each pick below it
            // indented two spaces and followed by " x1".
            assertTrue(allText, allText.contains("x1份\n  宫保鸡丁 x1\n  米饭 x1\n"));
            // the take-out's and the dine-in's numbers, from their details' order_num
            assertTrue(allText, allText.contains("单号:WM202406120001") && allText.contains("单号:TS20240612120100501"));
        } finally {
            // Null when setup threw before the service was created.
            if (kitchen != null) {
                kitchen.destroy();
            }
            // shutdownNow alone does not end a blocked accept; closing the sockets next makes
            // accept throw, and receive then returns.
            readers.shutdownNow();
            hot.close();
            all.close();
        }
    }

    /**
     * A 正餐 order of 双人套餐 (宫保鸡丁 and 米饭 picked) and 可乐 x2 committed, and a fast-food 柠檬茶 with 冰 paid: the 热菜
     * printer gets the set meal's picks, the 饮品 printer the drinks, the tea named with its 冰 as the payment names it.
     */
    @Test
    public void aSetMealsPicksReachTheirClassesPrinters_aChosenOptionIsPrinted() throws Exception {
        server.setDispatcher(new StandInDispatcher(new ArrayList<>(), new HashMap<>()).byField());
        BaseApplication.getPrefs().edit().putString("manager_shop_id", "101").commit();
        ServerSocket hot = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ServerSocket drinks = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ServerSocket all = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        List<String> hotTickets = new CopyOnWriteArrayList<>();
        List<String> drinkTickets = new CopyOnWriteArrayList<>();
        List<String> allTickets = new CopyOnWriteArrayList<>();
        ExecutorService readers = Executors.newFixedThreadPool(3);
        ServiceController<KitchenService> kitchen = null;
        try {
            BaseApplication.getPrefs().edit().putInt("kitchen_print", 1).putString("isFontSize", "").putString("kitchen_printer_list",
                    "[" + printerOf(hot, "11,") + "," + printerOf(drinks, "13,") + "," + printerOf(all, null) + "]").commit();
            // Three printers: class 11 only, class 13 only, and one without class filtering.
            kitchen = Robolectric.buildService(KitchenService.class).create();
            readers.submit(() -> receive(hot, hotTickets));
            readers.submit(() -> receive(drinks, drinkTickets));
            readers.submit(() -> receive(all, allTickets));

            // 正餐: the cart as the menu (zhengcan/getfoodinfo) fills it, the set meal of class "taocan"
            ShopCart cart = new ShopCart();
            // Two pick groups. Only 宫保鸡丁 and 米饭 have is_selected true, which is why the hot ticket
            // must leave out 鱼香肉丝.
            cart.addShoppingSingle(JSON.parseObject("{\"id\":\"41\",\"name\":\"双人套餐\",\"type_id\":\"taocan\",\"price\":\"58.00\","
                    + "\"unit\":\"份\",\"is_dabao\":\"0\",\"dabao_money\":\"0\",\"packageNature\":["
                    + "{\"name\":\"主菜\",\"value\":[{\"id\":\"11\",\"name\":\"宫保鸡丁\",\"type_id\":\"11\",\"is_selected\":true},"
                    + "{\"id\":\"12\",\"name\":\"鱼香肉丝\",\"type_id\":\"11\"}]},"
                    + "{\"name\":\"主食\",\"value\":[{\"id\":\"21\",\"name\":\"米饭\",\"type_id\":\"11\",\"is_selected\":true}]}]}", GoodsInfo.class));
            GoodsInfo cola = JSON.parseObject("{\"id\":\"31\",\"name\":\"可乐\",\"type_id\":\"13\",\"price\":\"5.00\",\"unit\":\"瓶\","
                    + "\"is_dabao\":\"0\",\"dabao_money\":\"0\",\"stockvalid\":\"0\",\"nature\":[]}", GoodsInfo.class);
            cart.addShoppingSingle(cola);
            // The same drink added twice, giving the order's 可乐 x2.
            cart.addShoppingSingle(cola);
            // The cart reaches the screen as a JSON string extra, along with the order, table,
            // guest count and shop.
            CommitOrderActivity commit = Robolectric.buildActivity(CommitOrderActivity.class, new Intent()
                    .putExtra("shopCart", JSON.toJSONString(cart)).putExtra("orderId", "802").putExtra("tableName", "大厅3号桌")
                    .putExtra("tableId", "3").putExtra("personNum", "2").putExtra("shopId", "101").putExtra("shopname", "示例餐厅")).setup().get();
            click(commit.findViewById(R.id.tv_commit));
            settle();

            // 快餐: 柠檬茶 under 饮品 with 冰 chosen, paid in cash
            FastChooseActivity choose = Robolectric.buildActivity(FastChooseActivity.class).setup().get();
            settle();
            tap(choose.getWindow().getDecorView(), "饮品");
            settle();
            RecyclerView goods = choose.findViewById(R.id.rv_goods);
            // Creates and binds the view for position 0 with view type 0, the first goods row once
            // the 饮品 class is shown.
            RecyclerView.ViewHolder tea = goods.getAdapter().createViewHolder(goods, 0);
            goods.getAdapter().bindViewHolder(tea, 0);
            tap(tea.itemView, "选规格");
            // The spec chooser opens as a popup window, so its options are looked up in the latest
            // popup's content.
            View spec = shadowOf(app).getLatestPopupWindow().getContentView();
            tap(spec, "冰");
            tap(spec, "加入购物车");
            tap(choose.getWindow().getDecorView(), "去结算");
            FastSettlementActivity settlement = Robolectric.buildActivity(FastSettlementActivity.class,
                    shadowOf(choose).getNextStartedActivity()).setup().get();
            settle();
            click(settlement.findViewById(R.id.ll_paytype));
            ListView payTypes = ShadowDialog.getLatestDialog().findViewById(R.id.lv_shop);
            // Builds each pay-type row and clicks the one that shows 现金支付, using its position as
            // both position and id.
            for (int i = 0; i < payTypes.getAdapter().getCount(); i++) {
                View payType = payTypes.getAdapter().getView(i, null, payTypes);
                if (ShownText.find(payType, "现金支付") != null) {
                    payTypes.performItemClick(payType, i, i);
                }
            }
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
            click(settlement.findViewById(R.id.tvSubmit));
            settle();
            // The pay success screen is built from the intent that settlement started and set up,
            // so whatever it starts on creation has run before the print jobs are collected.
            Robolectric.buildActivity(FastPaySuccessActivity.class, shadowOf(settlement).getNextStartedActivity()).setup();

            // Expected: one hot ticket (the set meal's picks), two drink tickets (可乐 from the 正餐
            // order and the tea) and two unfiltered tickets, one per order.
            printStartedKitchenJobs(() -> hotTickets.size() >= 1 && drinkTickets.size() >= 2 && allTickets.size() >= 2);
            String hotText = String.join("", hotTickets);
            String drinkText = String.join("", drinkTickets);
            String allText = String.join("", allTickets);
            // Exact counts, checked after the wait, so an extra ticket such as a separate ticket
            // for the set meal fails here.
            assertEquals(hotText, 1, hotTickets.size());
            assertTrue(hotText, hotText.contains("宫保鸡丁") && hotText.contains("米饭") && !hotText.contains("鱼香肉丝"));
            assertTrue(hotText, !hotText.contains("双人套餐") && !hotText.contains("可乐"));
            assertEquals(drinkText, 2, drinkTickets.size());
            assertTrue(drinkText, drinkText.contains("可乐") && drinkText.contains("柠檬茶(冰)") && !drinkText.contains("宫保鸡丁"));
            assertEquals(allText, 2, allTickets.size());
            assertTrue(allText, allText.contains("x1份\n  宫保鸡丁 x1\n  米饭 x1\n") && allText.contains("柠檬茶(冰)"));
        } finally {
            if (kitchen != null) {
                kitchen.destroy();
            }
            readers.shutdownNow();
            hot.close();
            drinks.close();
            all.close();
        }
    }

    /** Taps a shown text as a finger does: the nearest ancestor that takes the tap. */
    private static void tap(View root, String text) {
        View v = ShownText.tapped(root, text);
        // The text is the failure message, so a missing label names itself.
        assertNotNull(text, v);
        click(v);
    }

    private static void click(View v) {
        v.performClick();
        // Idles after each click, so work the click posted to the main looper runs before the next
        // step.
        ShadowLooper.idleMainLooper();
    }

    /** A printer as 厨房打印设置 saves it: shop 101's by the given goods classes, or every dish when none is given. */
    private static String printerOf(ServerSocket printer, String classes) {
        return "{\"ip\":\"127.0.0.1:" + printer.getLocalPort() + "\",\"isOpen\":1,\"isFendan\":0,\"printer_size\":\"58mm\","
                + (classes == null ? "\"is_classfy\":0}" : "\"is_classfy\":1,\"fenlei_id\":\"" + classes + "\",\"shop_id\":\"101\"}");
    }

    /** Runs each started KitchenPrintService as Android does, until the printers have received what is awaited. */
    private void printStartedKitchenJobs(BooleanSupplier received) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, stopping as soon as the condition holds. A
        // timeout does not fail here; the caller's exact-count asserts catch it.
        for (int i = 0; i < 200 && !received.getAsBoolean(); i++) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (next.getComponent() != null && KitchenPrintService.class.getName().equals(next.getComponent().getClassName())) {
                    // A new service instance for each started intent, run through create and
                    // onStartCommand. Intents for other services are dropped.
                    Robolectric.buildService(KitchenPrintService.class, next).create().startCommand(0, 1);
                }
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        settle();
    }

    /** A network kitchen printer: each connection's bytes, as GB2312 text, until the socket is closed. */
    private static void receive(ServerSocket printer, List<String> tickets) {
        // readAllBytes returns only when the sender closes the connection, so each connection
        // becomes one ticket. Once the socket is closed, accept throws and the loop ends through
        // the catch.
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
        // The eight-second timeout makes accept throw if no job ever connects. received.get then
        // fails with that error instead of hanging.
        ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        printer.setSoTimeout(8000);
        ExecutorService reader = Executors.newSingleThreadExecutor();
        ServiceController<KitchenService> kitchen = null;
        try {
            BaseApplication.getPrefs().edit().putInt("kitchen_print", 1).putString("isFontSize", "")
                    .putString("kitchen_printer_list", "[{\"ip\":\"127.0.0.1:" + printer.getLocalPort() + "\",\"isOpen\":1,"
                            + "\"isFendan\":0,\"is_classfy\":0,\"printer_size\":\"58mm\",\"printer_name\":\"热菜\"}]").commit();
            kitchen = Robolectric.buildService(KitchenService.class).create();
            // Submitted before the order is queued, so the printer is already accepting when the
            // job connects.
            Future<byte[]> received = reader.submit(() -> {
                try (Socket socket = printer.accept(); InputStream in = socket.getInputStream()) {
                    // A stalled sender ends the read after five seconds instead of blocking the
                    // reader.
                    socket.setSoTimeout(5000);
                    return in.readAllBytes();
                }
            });

            // Exactly one response, for the single detail request that queuing the order triggers.
            server.enqueue(new MockResponse().setBody(detail));
            BaseApplication.getPrintQueue().addOrder(parent, orderId, orderNo, "", 1);
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            // endsWith accepts any prefix the app puts before the path.
            assertTrue(request.getPath(), request.getPath().endsWith(path));
            assertTrue(request.getBody().readUtf8().contains(param));
            settle();

            // The last KitchenPrintService intent the queue started; it is run by hand because
            // Robolectric only records started services.
            Intent started = startedService(KitchenPrintService.class);
            assertNotNull(started);
            Robolectric.buildService(KitchenPrintService.class, started).create().startCommand(0, 1);
            // Waits up to 160 rounds of 50 ms, about eight seconds, while idling the main looper
            // so the job's posted steps run.
            for (int i = 0; i < 160 && !received.isDone(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // Throws TimeoutException if the reader is still not done, or ExecutionException if
            // accept or the read failed.
            byte[] bytes = received.get(1, TimeUnit.SECONDS);
            // The four-byte sequence only has to occur somewhere in the bytes; any position gives
            // an index of 0 or more.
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

    /**
     * A plain forward search that returns the first start index. For data {1,2,3,4} and part
     * {3,4}, starts 0 and 1 fail at j=0 and start 2 matches, giving 2. An empty part returns 0,
     * and a part longer than the data returns -1.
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
}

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
import android.os.Build;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.receiver.AliPushReceiver;
import com.velnora.zhipuzi.seller.service.StandInPrinter;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.service.UsbPhoneService;

import java.nio.charset.Charset;
import java.util.List;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** New-order push: the app's receiver notifies and auto-accepts; a take-out receipt ends at the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndPrintTest {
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
        StandInPrinter.clear();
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

    @Test
    public void newOrderPushNotifiesAndAutoAccepts() throws Exception {
        BaseApplication.getPrefs().edit().putBoolean("is_auto_print", false).putBoolean("is_auto_sure", true).commit();
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{}}"));

        Intent push = new Intent(MessageReceiver.ACTION_MESSAGE_RECEIVED);
        push.putExtra("msgId", "m7001");
        push.putExtra("title", "新订单");
        push.putExtra("content", "{\"order_type\":\"waimai_order\",\"order_id\":\"7001\",\"order_no\":\"N7001\","
                + "\"title\":\"新订单\",\"content\":\"您有新的外卖订单，请及时处理\"}");
        new AliPushReceiver().onReceive(app, push);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/seller/order/orderconfirm", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("ids=7001"));
        settle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("您有新的外卖订单，请及时处理", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(BaseApplication.getPrefs().getBoolean("waimaiorderRBrefresh", false));
    }

    @Test
    public void takeOutReceiptEndsAtTheStandInPrinter() throws Exception {
        // L101: the cash register with a USB printer, printed through USBGpService
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "L101");
        BaseApplication.getPrefs().edit().putInt("ble_print_num", 1).putString("print_urllink", "").putString("print_content", "").commit();
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"shop_name\":\"示例餐厅\","
                + "\"restaurant_number\":\"12\",\"is_selftake\":\"0\",\"from_type\":\"微信\",\"order_num\":\"N8001\","
                + "\"customer_name\":\"张三\",\"customer_order_total\":\"3\",\"phone\":\"13800000000\",\"address\":\"人民路1号\","
                + "\"order_field\":[],\"order_date\":\"2024-05-01 12:00:00\",\"order_item\":[{\"food_name\":\"宫保鸡丁\","
                + "\"item_price\":18.0,\"quantity\":\"2\"}],\"memo\":\"少辣\",\"invoice_type\":\"0\",\"is_firstcut\":\"0\","
                + "\"firstcut_value\":\"0\",\"discount\":\"10\",\"dabao_money\":\"1\",\"delivery\":\"3\",\"promotion\":\"\","
                + "\"coupon\":\"0\",\"member_discount\":\"0\",\"addservice\":[],\"price\":\"40\",\"pay_type\":\"在线支付\"}}"));

        Robolectric.buildService(UsbPhoneService.class).create();
        BaseApplication.getPrintQueue().addOrder("waimai", "8001", "N8001", "", 1);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/seller/order/getorderrow", request.getPath());
        settle();

        Intent started = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && USBGpService.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull(started);
        assertEquals("action_print_Take_Out_Now", started.getAction());
        Robolectric.buildService(USBGpService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && StandInPrinter.getJobs().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        List<byte[]> jobs = StandInPrinter.getJobs();
        assertEquals(1, jobs.size());
        String text = new String(jobs.get(0), Charset.forName("GB2312"));
        assertTrue(text, text.contains("示例餐厅"));
        assertTrue(text, text.contains("订单编号：N8001"));
        assertTrue(text, text.contains("宫保鸡丁"));
        assertTrue(text, text.contains("合计：40.00元"));
    }
}

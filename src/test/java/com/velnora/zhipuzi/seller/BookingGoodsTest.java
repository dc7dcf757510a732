package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.booking.BookingActivity;
import com.velnora.zhipuzi.seller.function.booking.BookingDetailActivity;
import com.velnora.zhipuzi.seller.function.goods.GoodsSearchActivity;
import com.velnora.zhipuzi.seller.function.scancashier.ScanCashierActivity;
import com.velnora.zhipuzi.seller.function.scancashier.ScanCashierOrderListActivity;
import com.velnora.zhipuzi.seller.function.set.AddPrinterActivity;
import com.velnora.zhipuzi.seller.function.set.PrinterDatabaseHelper;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Bookings, goods search, printers and the scan cashier against a path-answering server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class BookingGoodsTest {
    private MockWebServer server;
    /** path and body of every request, in arrival order */
    private final List<String[]> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(new String[]{path, request.getBody().readUtf8()});
                String data = "{}";
                if (path.endsWith("/booking/booking/getOrderLists")) {
                    data = "{\"orderlists\":[{\"id\":\"501\",\"name\":\"王先生\",\"phone\":\"13800000001\",\"num\":\"4\","
                            + "\"shopname\":\"示例餐厅\",\"order_num\":\"YD001\",\"booking_time\":\"2024-05-01 18:30\"},"
                            + "{\"id\":\"502\",\"name\":\"李女士\",\"phone\":\"13800000002\",\"num\":\"2\","
                            + "\"shopname\":\"示例餐厅\",\"order_num\":\"YD002\",\"booking_time\":\"2024-05-01 19:00\"}]}";
                } else if (path.endsWith("/booking/booking/getOrderInfo")) {
                    data = "{\"id\":\"501\",\"shop_id\":\"101\",\"name\":\"王先生\",\"phone\":\"13800000001\",\"num\":\"4\","
                            + "\"booking_time\":\"2024-05-01 18:30\",\"order_num\":\"YD001\",\"shopname\":\"示例餐厅\","
                            + "\"order_type\":\"0\"}";
                } else if (path.endsWith("/goods/searchgoods")) {
                    data = "{\"count\":\"2\",\"goods_rows\":[{\"goods_id\":\"9001\",\"goods_name\":\"宫保鸡丁\","
                            + "\"goods_price\":\"28.00\",\"stock_status\":\"1\",\"stock\":\"50\",\"goods_status\":\"1\"},"
                            + "{\"goods_id\":\"9002\",\"goods_name\":\"鱼香肉丝\",\"goods_price\":\"26.00\","
                            + "\"stock_status\":\"0\",\"stock\":\"0\",\"goods_status\":\"0\"}]}";
                } else if (path.endsWith("/shop/getshopnamelist")) {
                    data = "{\"count\":\"1\",\"rows\":[{\"shop_id\":\"101\",\"shop_name\":\"示例餐厅\"}]}";
                } else if (path.endsWith("/saomashoukuan/getsum")) {
                    data = "{\"today\":\"53.50\",\"month\":\"1280.00\"}";
                } else if (path.endsWith("/saomashoukuan/getlist")) {
                    data = "[{\"id\":\"7001\",\"complete_time\":\"2024-05-01 12:10:00\",\"zhifu_type\":\"微信支付\",\"value\":\"35.00\"}]";
                }
                return new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        BaseApplication.getPrefs().edit()
                .putString("version_type", "1")
                .putString("username", "cy_demo")
                .putString("password", "e10adc3949ba59abbe56e057f20f883e")
                .putString("manager_shop_id", "101")
                .putString("lwm_sess_token", "t1")
                .putString("is_goods_list", "true")
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

    private void settle() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    private String[] sent(String pathEnd) {
        for (String[] r : requests) {
            if (r[0].endsWith(pathEnd)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void bookingListShowsThePendingBookingsTheServerSent() {
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class).setup().get();
        settle();
        String[] list = sent("/seller/common/booking/booking/getOrderLists");
        assertTrue(list != null);
        assertTrue(list[1], list[1].contains("order_type=0"));
        assertTrue(shows(booking, "王先生13800000001"));
        assertTrue(shows(booking, "李女士13800000002"));
        assertTrue(shows(booking, "订单编号：YD002"));
    }

    @Test
    public void acceptingABookingPostsItsId() {
        Intent intent = new Intent().putExtra("orderId", "501");
        BookingDetailActivity detail = Robolectric.buildActivity(BookingDetailActivity.class, intent).setup().get();
        settle();
        assertTrue(sent("/booking/booking/getOrderInfo")[1].contains("order_id=501"));
        assertEquals("接受预订", ((TextView) detail.findViewById(R.id.tv_right)).getText().toString());
        assertTrue(shows(detail, "订单编号：YD001"));

        detail.findViewById(R.id.tv_right).performClick();
        settle();
        String[] accept = sent("/seller/common/booking/booking/acceptOrder");
        assertTrue(accept != null);
        assertTrue(accept[1], accept[1].contains("order_id=501"));
        assertEquals("接受预订成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void goodsSearchShowsTheGoodsTheServerSent() {
        Intent intent = new Intent().putExtra("shopid", "101");
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.et_search_content);
        keyword.setText("鸡");
        // what the search button runs after hiding the keyboard (no window focus under Robolectric)
        search.onRefresh();
        settle();
        String[] request = sent("/seller/goods/searchgoods");
        assertTrue(request != null);
        assertTrue(request[1], request[1].contains("shop_id=101"));
        assertTrue(shows(search, "宫保鸡丁"));
        assertTrue(shows(search, "鱼香肉丝"));
        assertTrue(shows(search, "￥28.00"));
    }

    @Test
    public void addingAPrinterWithAnEmptyIpShowsItsMessageAndStoresNothing() {
        AddPrinterActivity add = Robolectric.buildActivity(AddPrinterActivity.class).setup().get();
        settle();
        ((EditText) add.findViewById(R.id.et_name)).setText("后厨打印机");
        ((TextView) add.findViewById(R.id.tv_size)).setText("58mm");
        add.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("请完善信息！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        PrinterDatabaseHelper helper = PrinterDatabaseHelper.getInstance(add);
        Cursor cursor = helper.acquireReadableDatabase().query("printer_table", null, null, null, null, null, null);
        try {
            assertEquals(0, cursor.getCount());
        } finally {
            cursor.close();
            helper.release();
        }
    }

    @Test
    public void scanCashierWithAnEmptyAmountShowsItsMessageAndSendsNoOrder() {
        ScanCashierActivity cashier = Robolectric.buildActivity(ScanCashierActivity.class).setup().get();
        settle();
        cashier.findViewById(R.id.btn_number_ok).performClick();
        settle();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, sent("/saomashoukuan/sendorder"));
    }

    @Test
    public void scanCashierOrderListShowsTheSumsAndOrders() {
        ScanCashierOrderListActivity list = Robolectric.buildActivity(ScanCashierOrderListActivity.class).setup().get();
        settle();
        assertTrue(sent("/seller/saomashoukuan/getlist") != null);
        assertTrue(shows(list, "53.50"));
        assertTrue(shows(list, "1280.00"));
        assertTrue(shows(list, "35.00"));
        assertTrue(shows(list, "微信支付"));
    }
}

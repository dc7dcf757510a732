/*
 * Robolectric tests that drive the booking, queue, goods search, printer and scan-cashier screens
 * against a MockWebServer on loopback, checking both what the screens show and what they post. The
 * dispatcher records every request's path and decoded body, answers a few paths with inline data,
 * falls back to a JSON file under stubs/server/data that matches the path, and otherwise sends an
 * empty data object in the usual envelope. setUp points HttpHelper at the server and fills the
 * preferences before each test; settle, shows, sent and tap let each test act like a user and then
 * inspect the recorded traffic.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.booking.BookingActivity;
import com.velnora.zhipuzi.seller.function.booking.BookingDetailActivity;
import com.velnora.zhipuzi.seller.function.booking.BookingStaResultActivity2;
import com.velnora.zhipuzi.seller.function.booking.BookingStaResultActivity3;
import com.velnora.zhipuzi.seller.function.booking.ChooseTableActivity;
import com.velnora.zhipuzi.seller.function.lineUp.LineUpFragment;
import com.velnora.zhipuzi.seller.function.lineUp.LineUpHistoryActivity;
import com.velnora.zhipuzi.seller.function.lineUp.MerchantModeActivity;
import com.velnora.zhipuzi.seller.function.lineUp.TakeNumModeActivity;
import com.velnora.zhipuzi.seller.function.goods.GoodsSearchActivity;
import com.velnora.zhipuzi.seller.function.scancashier.ScanCashierActivity;
import com.velnora.zhipuzi.seller.function.scancashier.ScanCashierOrderListActivity;
import com.velnora.zhipuzi.seller.function.set.AddPrinterActivity;
import com.velnora.zhipuzi.seller.function.set.PrinterDatabaseHelper;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Bookings, goods search, printers and the scan cashier against a path-answering server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class BookingGoodsTest {
    private MockWebServer server;
    /** path and body of every request, in arrival order */
    private final List<String[]> requests = new CopyOnWriteArrayList<>();
    /** Holds the queue's table types back until the test lets them through, as a network does until the screen is up. */
    private volatile CountDownLatch tableTypesHeld = new CountDownLatch(0);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Runs on MockWebServer's own thread, which is why the request list is a
        // CopyOnWriteArrayList and the latch is volatile.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                try {
                    // URL-decoding turns %3D into =, so checks such as contains("order_id=501")
                    // see plain text; a body that fails to decode is kept raw.
                    body = URLDecoder.decode(body, "UTF-8");
                } catch (Exception ignored) {
                }
                requests.add(new String[]{path, body});
                // "{}" means that no inline answer has been chosen; it is both the default data
                // and the trigger for the file fallback below.
                String data = "{}";
                if (path.endsWith("/booking/booking/getOrderLists")) {
                    data = "{\"orderlists\":[{\"id\":\"501\",\"name\":\"王先生\",\"phone\":\"13800000001\",\"num\":\"4\","
                            + "\"shopname\":\"示例餐厅\",\"order_num\":\"YD001\",\"booking_time\":\"2024-05-01 18:30\"},"
                            + "{\"id\":\"502\",\"name\":\"李女士\",\"phone\":\"13800000002\",\"num\":\"2\","
                            + "\"shopname\":\"示例餐厅\",\"order_num\":\"YD002\",\"booking_time\":\"2024-05-01 19:00\"}]}";
                } else if (path.endsWith("/booking/booking/getOrderInfo") && body.contains("order_id=503")) {
                    data = "{\"id\":\"503\",\"shop_id\":\"101\",\"name\":\"张先生\",\"phone\":\"13800000003\",\"num\":\"6\","
                            + "\"order_num\":\"YD003\",\"order_type\":\"1\",\"table\":\"大厅2号桌\"}";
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
                // The query string is dropped before the path is mapped to a file, so
                // /seller/x/y?a=1 reads stubs/server/data/seller/x/y.json.
                File file = new File("stubs/server/data" + path.replaceAll("\\?.*", "") + ".json");
                // The file is used only when no inline answer was chosen and the file exists; any
                // failure while reading falls through to the envelope with {}.
                if ("{}".equals(data) && file.isFile()) {
                    try {
                        if (path.endsWith("/getshoptabletype")) {
                            // Holds this reply for up to 5 s while a test's latch is unreleased;
                            // with the default zero-count latch the wait returns at once.
                            tableTypesHeld.await(5, TimeUnit.SECONDS);
                        }
                        return new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    } catch (Exception ignored) {
                    }
                }
                // Inline data is wrapped in errcode 0 / errmsg ok here, while file contents are
                // sent unwrapped.
                return new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        // Stored before any activity is built, so screens find a login, a session token and
        // manager_shop_id 101, matching the shop_id in the inline answers; commit writes
        // synchronously.
        BaseApplication.getPrefs().edit()
                .putString("version_type", "1")
                .putString("username", "cy_demo")
                .putString("password", "e14fcd72fc01736928c70c08a0328de5")
                .putString("manager_shop_id", "101")
                .putString("lwm_sess_token", "t1")
                .putString("is_goods_list", "true")
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        // Only the property is cleared; the next setUp sets a new server address anyway.
        System.clearProperty("seller.server");
        server.shutdown();
    }

    /**
     * Takes about 1.5 s of real time in 30 steps, each advancing the main looper's clock by 50 ms,
     * so that work posted to the main thread, including delayed posts, gets run; an interrupt ends
     * it early.
     */
    private void settle() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the device's clock goes on too
        }
    }

    /**
     * Depth-first search for any TextView, buttons and edit fields included, whose text contains
     * the given text; visibility is not checked.
     */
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

    /**
     * Returns the first recorded request whose path ends with pathEnd, in arrival order, or null;
     * iterating the CopyOnWriteArrayList sees a snapshot, so appends from the server thread cannot
     * break the loop.
     */
    private String[] sent(String pathEnd) {
        for (String[] r : requests) {
            if (r[0].endsWith(pathEnd)) {
                return r;
            }
        }
        return null;
    }

    /** Taps a shown text as a finger does: the nearest ancestor that takes the tap. */
    private void tap(View root, String text) {
        View v = ShownText.tapped(root, text);
        // A missing text fails with the text itself as the message.
        assertNotNull(text, v);
        v.performClick();
        settle();
    }

    /**
     * Unwraps the adapter that a ListView adds for headers or footers, so counts and positions are
     * those of the data rows.
     */
    private static ListAdapter rowsOf(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void bookingListShowsThePendingBookingsTheServerSent() {
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class).setup().get();
        settle();
        // The list is requested under the full /seller/common prefix, with order_type=0 for the
        // first tab.
        String[] list = sent("/seller/common/booking/booking/getOrderLists");
        assertTrue(list != null);
        assertTrue(list[1], list[1].contains("order_type=0"));
        // The name and phone must sit in one TextView for this substring match to hold.
        assertTrue(shows(booking, "王先生13800000001"));
        assertTrue(shows(booking, "李女士13800000002"));
        assertTrue(shows(booking, "订单编号：YD002"));
    }

    @Test
    public void acceptingABookingPostsItsId() {
        Intent intent = new Intent().putExtra("orderId", "501");
        // The body holds order_id=501, not 503, so the default getOrderInfo answer with order_type
        // 0 is served.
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
    public void eachBookingTabRequestsItsOrderType_swipingChecksItsTab() {
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class).setup().get();
        settle();
        // Taps the other three tabs in turn; together with the initial load that makes four list
        // requests.
        tap(booking.getWindow().getDecorView(), "已接收");
        tap(booking.getWindow().getDecorView(), "已取消");
        tap(booking.getWindow().getDecorView(), "已拒绝");
        StringBuilder types = new StringBuilder();
        for (String[] r : requests) {
            if (r[0].endsWith("/booking/booking/getOrderLists")) {
                // Keeps just the digit after order_type=; "0123" means one request per tab, in tap
                // order, with none repeated.
                types.append(r[1].replaceAll(".*order_type=(\\d).*", "$1"));
            }
        }
        assertEquals("0123", types.toString());
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) booking.findViewById(R.id.vp_order);
        // Paging in code must check the matching radio button, here page 1 and rb_two.
        pager.setCurrentItem(1);
        settle();
        assertTrue(((android.widget.RadioButton) booking.findViewById(R.id.rb_two)).isChecked());
        assertFalse(((android.widget.RadioButton) booking.findViewById(R.id.rb_four)).isChecked());
    }

    @Test
    public void refusingAPendingBookingPostsTheChosenReason() {
        BookingDetailActivity detail = Robolectric.buildActivity(BookingDetailActivity.class, new Intent().putExtra("orderId", "501")).setup().get();
        settle();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_fenpei).getVisibility());
        tap(detail.getWindow().getDecorView(), "拒绝预订");
        // The reason list is the dialog just shown; its view is kept so both taps act within that
        // dialog.
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(reasons, "不在营业时间");
        tap(reasons, "确定");
        String[] refuse = sent("/booking/booking/refuseOrder");
        assertNotNull(refuse);
        assertTrue(refuse[1], refuse[1].contains("order_id=501"));
        // The reason tapped is expected to be posted as type 1.
        assertTrue(refuse[1], refuse[1].contains("refuse_reason_type=1"));
        assertEquals("拒绝预订成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anAcceptedBookingOffersTableAndCancel_cancellingPostsTheReason() {
        // Order 503 gets the answer with order_type 1 and a table name, the one branch the
        // dispatcher checks before the default.
        BookingDetailActivity detail = Robolectric.buildActivity(BookingDetailActivity.class, new Intent().putExtra("orderId", "503")).setup().get();
        settle();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_fenpei).getVisibility());
        assertEquals("大厅2号桌", ((TextView) detail.findViewById(R.id.tv_choose_table)).getText().toString());
        tap(detail.getWindow().getDecorView(), "分配桌位");
        // Only the started intent is inspected; ChooseTableActivity is tested on its own below.
        Intent choose = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChooseTableActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("101", choose.getStringExtra("shop_id"));
        assertEquals("503", choose.getStringExtra("id"));

        tap(detail.getWindow().getDecorView(), "取消预订");
        // Confirms in the dialog that the cancel tap opened.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String[] cancel = sent("/booking/booking/cancelOrder");
        assertNotNull(cancel);
        assertTrue(cancel[1], cancel[1].contains("order_id=503"));
        assertTrue(cancel[1], cancel[1].contains("cancel_type=0"));
        assertEquals("取消预订成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingATableAssignsItToTheBooking() {
        Intent intent = new Intent().putExtra("shop_id", "101").putExtra("id", "503");
        // getTableLists has no inline answer, so the grid is filled from the JSON file for that
        // path.
        ChooseTableActivity tables = Robolectric.buildActivity(ChooseTableActivity.class, intent).setup().get();
        settle();
        assertTrue(sent("/booking/booking/getTableLists")[1].contains("shop_id=101"));
        GridView grid = (GridView) tables.findViewById(R.id.xlv_content);
        assertEquals(3, grid.getAdapter().getCount());
        // The third cell is built by the adapter outside the grid and tapped directly; its tap
        // opens a dialog whose 分配桌位 button sends the assignment.
        View cell = grid.getAdapter().getView(2, null, grid);
        tap(cell, "包间A");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分配桌位");
        String[] assign = sent("/booking/booking/assignTable");
        assertNotNull(assign);
        assertTrue(assign[1], assign[1].contains("order_id=503"));
        assertTrue(assign[1], assign[1].contains("table_id=3"));
        assertEquals("桌位分配成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tables.isFinishing());
    }

    @Test
    public void bookingStatisticsListTheDays_aDaysDetailListsItsBookings() {
        Intent intent = new Intent().putExtra("order_start_time", "2024-05-01 00:00:00").putExtra("order_end_time", "2024-05-02 23:59:59")
                .putExtra("shop_id", "101").putExtra("shop_name", "示例餐厅");
        // statistics and statisticsInfo have no inline answer, so both come from files under
        // stubs/server/data.
        BookingStaResultActivity2 result = Robolectric.buildActivity(BookingStaResultActivity2.class, intent).setup().get();
        settle();
        String[] sta = sent("/booking/booking/statistics");
        assertTrue(sta[1], sta[1].contains("start_time=2024-05-01 00:00:00") && sta[1].contains("shop_id=101"));
        ListView days = (ListView) result.findViewById(R.id.listview);
        assertEquals(3, days.getAdapter().getCount());
        // The last of the three rows is expected to hold the total.
        View total = days.getAdapter().getView(2, null, days);
        assertNotNull(ShownText.find(total, "总计"));
        assertNotNull(ShownText.find(total, "12"));
        // Each row's detail link carries that row's date to the next screen; row 0 is expected to
        // carry the first day of the range.
        tap(days.getAdapter().getView(0, null, days), "查看详情");
        Intent toDetail = shadowOf(result).getNextStartedActivity();
        assertEquals("2024-05-01", toDetail.getStringExtra("date"));

        BookingStaResultActivity3 detail = Robolectric.buildActivity(BookingStaResultActivity3.class, toDetail).setup().get();
        settle();
        assertTrue(sent("/booking/booking/statisticsInfo")[1].contains("date=2024-05-01"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_body).getVisibility());
        assertTrue(shows(detail, "李女士"));
    }

    @Test
    public void merchantQueueListsTheWaiting_passSeatAndTakeANumberPostTheirRequests() {
        Intent intent = new Intent().putExtra("shopId", "101").putExtra("shopName", "示例餐厅");
        // A one-count latch holds the table-type reply until the activity is built and set up, and
        // is then released, so the reply arrives after the screen exists.
        tableTypesHeld = new CountDownLatch(1);
        MerchantModeActivity queue = Robolectric.buildActivity(MerchantModeActivity.class, intent).setup().get();
        tableTypesHeld.countDown();
        settle();
        // The first fragment lists the whole queue and is requested with table_type_id=0.
        assertTrue(sent("/paidui/paidui/linelist")[1].contains("table_type_id=0"));
        LineUpFragment all = (LineUpFragment) queue.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) all.getView().findViewById(R.id.listview);
        ListAdapter rows = rowsOf(list);
        // Two waiting rows; the first, A001, carries id 61 in both the pass and the dine requests.
        assertEquals(2, rows.getCount());
        View first = rows.getView(0, null, list);
        assertNotNull(ShownText.find(first, "A001"));
        tap(first, "过号");
        assertTrue(sent("/paidui/paidui/outline")[1].contains("id=61"));
        assertEquals("已过号！", ShadowToast.getTextOfLatestToast());
        tap(first, "就餐");
        assertTrue(sent("/paidui/paidui/dinner")[1].contains("id=61"));
        assertEquals("就餐成功！", ShadowToast.getTextOfLatestToast());

        tap(queue.getWindow().getDecorView(), "取号");
        // The picker dialog offers six party sizes; position 3, the fourth choice, is posted as
        // num=4人.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView sizes = (ListView) picker.findViewById(R.id.lv_shop);
        assertEquals(6, sizes.getAdapter().getCount());
        // performItemClick takes the view, the position and the id; id 3 is passed for row 3.
        sizes.performItemClick(sizes.getAdapter().getView(3, null, sizes), 3, 3);
        tap(picker, "确定");
        String[] take = sent("/paidui/paidui/inline");
        assertTrue(take[1], take[1].contains("num=4人") && take[1].contains("shop_id=101"));
        assertEquals("取号成功！", ShadowToast.getTextOfLatestToast());

        tap(queue.getWindow().getDecorView(), "历史记录");
        Intent history = shadowOf(queue).getNextStartedActivity();
        assertEquals(LineUpHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("101", history.getStringExtra("shopId"));
    }

    @Test
    public void counterTakeNumberPostsTheTypedPartySize_zeroIsRefused() {
        Intent intent = new Intent().putExtra("shopId", "101").putExtra("shopName", "示例餐厅");
        TakeNumModeActivity take = Robolectric.buildActivity(TakeNumModeActivity.class, intent).setup().get();
        // Taps the key showing 0 and then confirms; a party of zero must raise the toast and send
        // nothing.
        tap(take.getWindow().getDecorView(), "0");
        tap(take.getWindow().getDecorView(), "确认取号");
        assertEquals("就餐人数不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals(null, sent("/paidui/paidui/inline"));
        // Clears the typed digits so that the next 4 is the whole number.
        tap(take.getWindow().getDecorView(), "清空");
        tap(take.getWindow().getDecorView(), "4");
        tap(take.getWindow().getDecorView(), "确认取号");
        String[] sentTake = sent("/paidui/paidui/inline");
        assertNotNull(sentTake);
        assertTrue(sentTake[1], sentTake[1].contains("num=4"));
        assertEquals("取号成功！", ShadowToast.getTextOfLatestToast());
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
        // The goods search posts to /seller/goods/searchgoods carrying shop_id=101.
        String[] request = sent("/seller/goods/searchgoods");
        assertTrue(request != null);
        assertTrue(request[1], request[1].contains("shop_id=101"));
        assertTrue(shows(search, "宫保鸡丁"));
        assertTrue(shows(search, "鱼香肉丝"));
        // Prices are shown with a ￥ prefix.
        assertTrue(shows(search, "￥28.00"));
    }

    @Test
    public void addingAPrinterWithAnEmptyIpShowsItsMessageAndStoresNothing() {
        AddPrinterActivity add = Robolectric.buildActivity(AddPrinterActivity.class).setup().get();
        settle();
        ((EditText) add.findViewById(R.id.et_name)).setText("后厨打印机");
        ((TextView) add.findViewById(R.id.tv_size)).setText("58mm");
        // Saves with the name and size set but the IP left empty.
        add.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("请完善信息！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        PrinterDatabaseHelper helper = PrinterDatabaseHelper.getInstance(add);
        // Reads printer_table directly to prove that the refused save wrote no row.
        Cursor cursor = helper.acquireReadableDatabase().query("printer_table", null, null, null, null, null, null);
        try {
            assertEquals(0, cursor.getCount());
        } finally {
            cursor.close();
            // release pairs with acquireReadableDatabase and runs even when the assertion fails.
            helper.release();
        }
    }

    @Test
    public void scanCashierWithAnEmptyAmountShowsItsMessageAndSendsNoOrder() {
        ScanCashierActivity cashier = Robolectric.buildActivity(ScanCashierActivity.class).setup().get();
        settle();
        // Presses OK with no digits typed.
        cashier.findViewById(R.id.btn_number_ok).performClick();
        settle();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // sendorder must never be requested.
        assertEquals(null, sent("/saomashoukuan/sendorder"));
    }

    @Test
    public void scanCashierOrderListShowsTheSumsAndOrders() {
        ScanCashierOrderListActivity list = Robolectric.buildActivity(ScanCashierOrderListActivity.class).setup().get();
        settle();
        // The sums come from the inline getsum answer and the row from the inline getlist answer.
        assertTrue(sent("/seller/saomashoukuan/getlist") != null);
        assertTrue(shows(list, "53.50"));
        assertTrue(shows(list, "1280.00"));
        assertTrue(shows(list, "35.00"));
        assertTrue(shows(list, "微信支付"));
    }
}

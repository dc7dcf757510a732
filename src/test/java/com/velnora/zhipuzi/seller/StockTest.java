/*
 * Drives the stock screens under Robolectric the way a person would, against a local MockWebServer
 * that records every request and answers it. Each test opens an activity, taps the text it shows,
 * takes the intent that tap started and opens that as the next activity, then checks the recorded
 * requests, toasts, dialogs and list rows. All tests share the requests list and the answers map;
 * a test that puts a path's answer into the map, or swaps in a byField dispatcher, must do so
 * before the screen asks for that path. The scanned code set through QrManager is read by the next
 * scan tap and is cleared after each test.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bertsir.zbar.QrManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.jxc.JxcActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.CKTotalEntryActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.CangkuListActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.ChuHuoDanActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.GoodSkuChuActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.GoodSkuRuActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.GoodsOrderActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.InventoryDetailsActivity2;
import com.velnora.zhipuzi.seller.function.jxc.cangku.InventoryDetailsAcitivty;
import com.velnora.zhipuzi.seller.function.jxc.cangku.MaterialInventoryActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.MaterialOutBoundActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.OutboundDetailsAcitivty;
import com.velnora.zhipuzi.seller.function.jxc.cangku.OutboundDetailsActivity2;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.ComitTwoActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.HistoryDetailActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.ConfirmSKUActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.ConfirmYLActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.GoodskuHistoryActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.GoodskuHistoryActivity2;
import com.velnora.zhipuzi.seller.function.jxc.mendian.GoodskuHistoryActivity3;
import com.velnora.zhipuzi.seller.function.jxc.mendian.HistoryAllActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MGoodSkuChuActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MGoodSkuRuActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MGoodsOrderActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MScanDetailsAcitivty2;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MStorageDetailsActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MYLChuActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MYLOrderActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MYLRuActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.ProductOrderActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.ChenBenStaActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.GoodsBaoSunStaActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.GoodsDiaoBoStaActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.JGoodsRukuStaActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.LiRunStaActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.SaleStaActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.YLBaosunStaActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.YLDiaoBoStaActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.YLDiaoBoResultActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.YRukuStaActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.yujing.MaterialWarmingActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Stock (进销存) jobs by taps on what the screens show, on the shipped stand-in answers
 * (stubs/server/data): warehouses and their in- and out-bound, store in- and out-bound from
 * purchase orders, production, history, the date-range statistics and purchasing.
 */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
    /**
     * Opening of a success envelope whose data value and closing brace are left for the caller, so
     * OK + "{...}}" gives a whole object: the last brace closes the outer envelope.
     */
    private static final String OK = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":";

    /**
     * Started fresh in setUp and shut down in tearDown, so each test gets its own port and
     * recorded traffic.
     */
    private MockWebServer server;
    /**
     * Filled by the dispatcher and read by sentTo; entries have the form "path&decoded body", as
     * sentTo's comment describes.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Per-path answers that tests put in; the dispatcher is handed this same map, so a put made
     * after setUp still reaches the next matching request.
     */
    private final Map<String, String> answers = new HashMap<>();

    /**
     * Runs before each test, so every screen starts with the same server address and stored
     * session values.
     */
    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Both collections are passed by reference, so the dispatcher and the test see the same
        // request log and the same answer overrides.
        server.setDispatcher(new StandInDispatcher(requests, answers));
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        // Called only after the property is set, so the helper can see the new address when it
        // changes its base.
        HttpHelper.changeUrl();
        // commit() writes synchronously, so the shop id, session token and flags are stored before
        // any activity below reads them; "101" here is the same id the STORE extras and request
        // checks use.
        BaseApplication.getPrefs().edit()
                .putString("manager_shop_id", "101")
                .putString("lwm_sess_token", "t1")
                .putString("version_type", "1")
                .putString("is_depot_jxc", "true")
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so a code set by one test cannot feed a scan tap in the next.
        QrManager.setScannedCode(null);
        System.clearProperty("seller.server");
        server.shutdown();
    }

    /**
     * Lets work that finishes off the main thread land: twenty rounds of a 50 ms sleep followed by
     * idling the main looper 50 ms, about one second of wall time plus one second of looper time
     * in all.
     */
    private void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early instead of failing the test.
                return;
            }
            // Runs whatever the network callbacks posted to the main thread during the sleep, such
            // as adapter updates, toasts and dialogs.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and becoming visible, so its
        // first requests go out here.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits for those first answers so the lists are filled before the caller looks at them.
        settle();
        return activity;
    }

    /**
     * Builds an explicit intent from key/value pairs: with(X, "cangID", "201") puts one string
     * extra. An odd number of strings makes the last key read past the array and throw.
     */
    private static Intent with(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Steps by two so extras[i] is always a key and extras[i + 1] its value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * Takes the next started intent from the activity's shadow, which removes it from the queue,
     * so a second call sees only later starts.
     */
    private static Intent opened(Activity from, Class<?> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // Compares the component's class name, so the check holds for any intent aimed at that
        // activity whatever its extras.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The last request to a path ending so, as "path&decoded body". */
    private String sentTo(String pathEnd) {
        // The list is shared with the dispatcher, and MockWebServer calls dispatchers on its own
        // threads, so reads lock the same object.
        synchronized (requests) {
            // Walks from newest to oldest, so after several requests to one path the latest one
            // wins.
            for (int i = requests.size() - 1; i >= 0; i--) {
                String r = requests.get(i);
                // Compares only the path before the first '&' (the whole string when there is
                // none), so "/depotorder/foodinstorage" matches neither
                // "/depotorder/foodinstoragelist" nor the body text, and
                // "/depotorder/getitembyscan" does not match "/depotorder/getorderitembyscan".
                if (r.substring(0, r.indexOf('&') < 0 ? r.length() : r.indexOf('&')).endsWith(pathEnd)) {
                    return r;
                }
            }
        }
        // Prints every recorded request so a failing test shows what did go out.
        throw new AssertionError("nothing sent to " + pathEnd + " in " + requests);
    }

    /**
     * Turns sentTo's failure into false, for tests that check a request was not made.
     */
    private boolean wasSent(String pathEnd) {
        try {
            sentTo(pathEnd);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static void assertHas(String request, String part) {
        // Uses the whole request as the failure message, so a missing part shows the body that was
        // sent.
        assertTrue(request, request.contains(part));
    }

    /** Taps the shown text as a person does: the nearest ancestor that takes the tap. */
    private static void tap(View root, String text) {
        // ShownText.find is expected to return the TextView showing that text, or null when none
        // is found.
        TextView shown = ShownText.find(root, text);
        assertNotNull("no shown text " + text, shown);
        View v = shown;
        // Climbs from the text toward the root until a view with a click listener is found, since
        // rows and buttons often put the listener on a parent of the label.
        while (v != null && !v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            // The decor view's parent is not a View, so the climb ends in null rather than leaving
            // the window.
            v = p instanceof View ? (View) p : null;
        }
        assertNotNull("nothing takes a tap on " + text, v);
        v.performClick();
        // Runs work posted by the click, such as a started activity, popup or dialog; network
        // answers still need settle().
        ShadowLooper.idleMainLooper();
    }

    private static void tap(Activity activity, String text) {
        // Searches the whole window, so any text on the screen, including its toolbar, can be
        // tapped.
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Row views of a (pull-to-refresh) list, headers left out. */
    private static View row(View list, int position) {
        // A pull-to-refresh list wraps the real ListView, which is taken out here; any other view
        // must already be a ListView.
        ListView lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
        // Adds the header count because the adapter counts its headers before the data rows: with
        // one header, data row 0 is adapter position 1. Passing null asks the adapter for a
        // freshly built row view.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + position, null, lv);
    }

    private static void pickFromPopup(int position) {
        // Robolectric keeps the most recently shown popup on the application's shadow, so this
        // reads whichever popup the last tap opened.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Some popups are a bare ListView and others hold one under R.id.listview; both layouts
        // are accepted.
        ListView list = content instanceof ListView ? (ListView) content : (ListView) content.findViewById(R.id.listview);
        // Position is also passed as the item id, so a listener that reads either one sees the
        // same value.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Waits out UIUtils.isFastDoubleClick's half second between guarded taps. */
    private static void pauseBetweenTaps() throws InterruptedException {
        // Sleeps 50 ms past that half second so the next guarded tap is not dropped as a double
        // click.
        Thread.sleep(550);
    }

    /**
     * Key/value extras for with(): the store id "101" equals the stored manager_shop_id, and tests
     * expect it back as warehouse_id or shop_id.
     */
    private static final String[] STORE = {"mendianID", "101", "mendianName", "城东店"};
    /**
     * Key/value extras for the warehouse screens; "201" is expected back as depot_id.
     */
    private static final String[] DEPOT = {"cangID", "201", "cangkuName", "中心仓库"};

    // ---------------------------------------------------------------- warehouses

    @Test
    public void warehouseRowsOpenTheActiveWarehouseAndExplainAStoppedOne() {
        // A plain intent is enough here, since this screen is opened without extras.
        JxcActivity jxc = open(JxcActivity.class, new Intent());
        tap(jxc, "仓库进销存");
        // The intent the tap started is handed straight to open, so the list screen gets exactly
        // the extras the previous screen put in.
        CangkuListActivity list = open(CangkuListActivity.class, opened(jxc, CangkuListActivity.class));
        sentTo("/gw/jxc/seller/depot/getdepotlist");
        View rows = list.findViewById(R.id.lv_list);
        // The list's adapter is expected to hold two warehouses: row 0 active and row 1 stopped.
        assertEquals(2, ((ListView) rows).getAdapter().getCount());

        View active = row(rows, 0);
        assertEquals("负责人：王强", ((TextView) active.findViewById(R.id.tv_header)).getText().toString());
        // Tapping the warehouse name reaches the row's click listener through tap's climb to the
        // parent.
        tap(active, "中心仓库");
        Intent entry = opened(list, CKTotalEntryActivity.class);
        assertEquals("201", entry.getStringExtra("cangID"));
        assertEquals("中心仓库", entry.getStringExtra("cangkuName"));

        View stopped = row(rows, 1);
        assertEquals("停用", ((TextView) stopped.findViewById(R.id.tv_statu)).getText().toString());
        tap(stopped, "工业路9号");
        // The earlier opened() call already took the entry intent, so null here means tapping the
        // stopped row started nothing.
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("该仓库已停止使用"));
        // Tapping the dialog's button must close it, as the next line checks.
        tap(dialog.getWindow().getDecorView(), "知道了");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inboundWithAnEmptyOrZeroQuantityShowsItsMessage() {
        // Replaced before the activity opens, so its first scan request is already answered by the
        // byField dispatcher.
        server.setDispatcher(new StandInDispatcher(requests, answers).byField());
        InventoryDetailsAcitivty activity = open(InventoryDetailsAcitivty.class,
                with(InventoryDetailsAcitivty.class, "scanData", "6901234567890", "cangID", "201", "scan_type", "1"));
        String scan = sentTo("/depotorder/getitembyscan");
        assertHas(scan, "code_str=6901234567890");

        ListView list = (ListView) activity.findViewById(R.id.sv_goods);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("可乐 330ml", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // Tapping the row opens the quantity dialog that the next lines fill in.
        list.performItemClick(row, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_num)).setText("");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入入库数量", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_num)).setText("0.0");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("不能输入0", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void materialScanInboundAddsTheScannedCodesOwnMaterialAndNothingForAnUnknownCode() {
        server.setDispatcher(new StandInDispatcher(requests, answers).byField());
        MaterialInventoryActivity ru = open(MaterialInventoryActivity.class, with(MaterialInventoryActivity.class, DEPOT));
        // Set before the tap, so the scan the tap starts returns this code.
        QrManager.setScannedCode("YL032");
        tap(ru, "扫码入库");
        InventoryDetailsAcitivty details = open(InventoryDetailsAcitivty.class, opened(ru, InventoryDetailsAcitivty.class));
        // The scan started from the inbound screen goes to the order-item scan path, not the plain
        // getitembyscan one.
        assertHas(sentTo("/depotorder/getorderitembyscan"), "code_str=YL032");
        ListView list = (ListView) details.findViewById(R.id.sv_goods);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("白糖", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        QrManager.setScannedCode("YL099");
        // A code with no match must leave the list at one row and show the not-found toast.
        tap(details, "继续扫描");
        // The second scan is answered off the main thread, so settle waits for the toast.
        settle();
        assertEquals("未找到该条码对应的商品或原料", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void warehouseGoodsInboundFromAPurchaseOrder() throws Exception {
        GoodSkuRuActivity ru = open(GoodSkuRuActivity.class, with(GoodSkuRuActivity.class, DEPOT));
        tap(ru, "采购单入库");
        GoodsOrderActivity orders = open(GoodsOrderActivity.class, opened(ru, GoodsOrderActivity.class));
        assertHas(sentTo("/depotorder/foodinstoragelist"), "depot_id=201");
        tap(row(orders.findViewById(R.id.xlv_content), 0), "采购单号：PO20240501");
        InventoryDetailsActivity2 details = open(InventoryDetailsActivity2.class, opened(orders, InventoryDetailsActivity2.class));
        ListView list = (ListView) details.findViewById(R.id.sv_goods);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("可乐 330ml", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        // The confirm button is guarded against double taps, so the pause keeps this tap from
        // being dropped.
        pauseBetweenTaps();
        tap(details, "确认");
        settle();
        String in = sentTo("/depotorder/foodinstorage");
        assertHas(in, "order_id=501");
        // The body carries the order's items as JSON, with sku id 9 and quantity 24 as strings.
        assertHas(in, "{\"food_sku_id\":\"9\",\"shop_num\":\"24\"}");
        assertEquals("入库成功！", ShadowToast.getTextOfLatestToast());
        // A successful inbound finishes the details screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void warehouseShipsAGoodsShippingTask() throws Exception {
        GoodSkuChuActivity chu = open(GoodSkuChuActivity.class, with(GoodSkuChuActivity.class, DEPOT));
        // The default use shown on the outbound screen is the first option, before any popup pick.
        assertEquals("发往门店", ((TextView) chu.findViewById(R.id.tv_use)).getText().toString());
        tap(chu, "扫码出库");
        ChuHuoDanActivity tasks = open(ChuHuoDanActivity.class, opened(chu, ChuHuoDanActivity.class));
        assertHas(sentTo("/depotorder/foodoutstorageitem"), "depot_id=201");
        tap(row(tasks.findViewById(R.id.xlv_content), 0), "发货任务单号：FH20240505001");
        OutboundDetailsActivity2 details = open(OutboundDetailsActivity2.class, opened(tasks, OutboundDetailsActivity2.class));
        assertEquals(2, ((ListView) details.findViewById(R.id.sv_goods)).getAdapter().getCount());

        pauseBetweenTaps();
        tap(details, "确认");
        settle();
        String out = sentTo("/depotorder/foodoutstorage");
        assertHas(out, "order_id=521");
        // type=1 is sent alongside the task's order id when shipping goods from a task.
        assertHas(out, "type=1");
        assertHas(out, "可乐 330ml");
        assertEquals("出库成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void warehouseTransfersAScannedMaterialToAnotherWarehouse() throws Exception {
        // Gives the scan a material answer so the outbound details list has one material to send.
        answers.put("/depotorder/getitembyscan", OK + "{\"id\":\"31\",\"sku_id\":\"31\",\"material_id\":\"31\",\"shop_name\":\"面粉\",\"tag\":\"YL031\"}}");
        MaterialOutBoundActivity chu = open(MaterialOutBoundActivity.class, with(MaterialOutBoundActivity.class, DEPOT));
        // The transfer target list is requested as soon as the screen opens, before any pick.
        assertHas(sentTo("/depotorder/transferstoragelist"), "depot_id=201");
        tap(chu, "发往门店");
        // Third entry of the use popup switches the use and shows the row for picking a target
        // warehouse.
        pickFromPopup(2);
        assertEquals("调拨", ((TextView) chu.findViewById(R.id.tv_use)).getText().toString());
        assertEquals(View.VISIBLE, chu.findViewById(R.id.ll_one).getVisibility());
        tap(chu, "请选择");
        // First target in the popup, whose id "202" is then carried in the intent to the details
        // screen.
        pickFromPopup(0);

        QrManager.setScannedCode("6920000000031");
        tap(chu, "扫码出库");
        Intent toDetails = opened(chu, OutboundDetailsAcitivty.class);
        // The picked target travels as an extra and comes back in the outbound request as
        // target_depot_id.
        assertEquals("202", toDetails.getStringExtra("target_depot_id"));
        OutboundDetailsAcitivty details = open(OutboundDetailsAcitivty.class, toDetails);
        // The details screen asks for the scanned item with type=2, the same flag the outbound
        // request then sends.
        assertHas(sentTo("/depotorder/getitembyscan"), "type=2");

        pauseBetweenTaps();
        tap(details, "确认出库");
        settle();
        String out = sentTo("/depotorder/materialoutstorage");
        assertHas(out, "type=2");
        assertHas(out, "target_depot_id=202");
        assertHas(out, "\"shop_name\":\"面粉\"");
        assertEquals("出库成功！", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- stores

    @Test
    public void storeGoodsInboundFromAPurchaseOrder() throws Exception {
        MGoodSkuRuActivity ru = open(MGoodSkuRuActivity.class, with(MGoodSkuRuActivity.class, STORE));
        tap(ru, "采购单入库");
        MGoodsOrderActivity orders = open(MGoodsOrderActivity.class, opened(ru, MGoodsOrderActivity.class));
        // The order list request carries the store as warehouse_id and type=1 for goods.
        String list = sentTo("/shop-inventory/get-order-list");
        assertHas(list, "warehouse_id=101");
        assertHas(list, "type=1");
        tap(row(orders.findViewById(R.id.xlv_content), 0), "采购单号：CG20240501001");
        MStorageDetailsActivity details = open(MStorageDetailsActivity.class, opened(orders, MStorageDetailsActivity.class));
        String detail = sentTo("/shop-inventory/get-order-details");
        // The details screen asks for the tapped order by id with the same type flag.
        assertHas(detail, "order_id=601");
        assertHas(detail, "type=1");
        assertEquals("采购单号：CG20240501001", ((TextView) details.findViewById(R.id.tv_procurement_num)).getText().toString());
        assertEquals(2, ((ListView) details.findViewById(R.id.sv_goods)).getAdapter().getCount());

        pauseBetweenTaps();
        tap(details, "确认");
        settle();
        String in = sentTo("/shop-inventory/handle-in-storage");
        // The order id is sent as po_id on the inbound request, together with the item list as
        // JSON.
        assertHas(in, "po_id=601");
        assertHas(in, "type=1");
        assertHas(in, "\"name\":\"雪碧 330ml\"");
        assertEquals("入库成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void storeMaterialOrdersOpenTheirDetailsAsMaterials() {
        MYLRuActivity ru = open(MYLRuActivity.class, with(MYLRuActivity.class, STORE));
        tap(ru, "采购单入库");
        MYLOrderActivity orders = open(MYLOrderActivity.class, opened(ru, MYLOrderActivity.class));
        // The material orders list asks with type=2 instead of goods' type=1.
        assertHas(sentTo("/shop-inventory/get-order-list"), "type=2");
        // Second row of the list, so the test also proves the row index maps to the right order.
        tap(row(orders.findViewById(R.id.xlv_content), 1), "采购单号：CG20240502002");
        Intent details = opened(orders, MStorageDetailsActivity.class);
        // The material order opens the same details screen as goods, with type "2" in scan_types
        // telling it to treat the items as materials.
        assertEquals("602", details.getStringExtra("morder_id"));
        assertEquals("2", details.getStringExtra("scan_types"));
    }

    @Test
    public void storeMaterialOutboundForProductionSendsTheScannedMaterial() throws Exception {
        // Swapped before opening so the screen's first request is already served by the byField
        // dispatcher.
        server.setDispatcher(new StandInDispatcher(requests, answers).byField());
        MYLChuActivity chu = open(MYLChuActivity.class, with(MYLChuActivity.class, STORE));
        assertHas(sentTo("/shop-inventory/get-allot-shop-list"), "warehouse_id=101");
        assertEquals("生产加工", ((TextView) chu.findViewById(R.id.tv_use)).getText().toString());
        ((EditText) chu.findViewById(R.id.et_note)).setText("早班备料");
        QrManager.setScannedCode("YL031");
        tap(chu, "扫码出库");
        MScanDetailsAcitivty2 details = open(MScanDetailsAcitivty2.class, opened(chu, MScanDetailsAcitivty2.class));
        assertHas(sentTo("/shop-inventory/allot-food-material-detail"), "type=2");

        pauseBetweenTaps();
        tap(details, "确认出库");
        settle();
        String out = sentTo("/shop-inventory/handle-out-storage");
        // The production use is sent as usage=1 and materials as out_type=2.
        assertHas(out, "usage=1");
        assertHas(out, "out_type=2");
        assertHas(out, "remark=早班备料");
        assertEquals("出库成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productionPlanConfirmsItsGoodsAndTheirMaterials() throws Exception {
        ProductOrderActivity plans = open(ProductOrderActivity.class, with(ProductOrderActivity.class, STORE));
        // The plan list asks for the store's order tags by warehouse id.
        assertHas(sentTo("/shop-inventory/get-order-tags"), "warehouse_id=101");
        tap(row(plans.findViewById(R.id.xlv_content), 0), "采购单号：SC20240505001");
        ConfirmSKUActivity goods = open(ConfirmSKUActivity.class, opened(plans, ConfirmSKUActivity.class));
        assertHas(sentTo("/shop-inventory/get-order-by-id"), "order_id=701");
        assertEquals(2, ((ListView) goods.findViewById(R.id.sv_goods)).getAdapter().getCount());
        // Goods are confirmed first; the next step asks for the materials those goods need, so the
        // material request carries the goods' names.
        tap(goods, "下一步");
        ConfirmYLActivity materials = open(ConfirmYLActivity.class, opened(goods, ConfirmYLActivity.class));
        assertHas(sentTo("/shop-inventory/get-material-by-food"), "\"name\":\"鸡腿堡\"");
        assertEquals(2, ((ListView) materials.findViewById(R.id.sv_goods)).getAdapter().getCount());

        // Confirming sends the plan's id and its materials, then shows the finished dialog.
        tap(materials, "确认生产");
        settle();
        String done = sentTo("/shop-inventory/confirm-maching");
        assertHas(done, "order_id=701");
        assertHas(done, "\"name\":\"鸡腿肉\"");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本次生产加工已完成！", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        tap(dialog.getWindow().getDecorView(), "查看");
        // The dialog's view button opens the history screen for the same store.
        assertEquals("101", opened(materials, HistoryAllActivity.class).getStringExtra("mendianID"));
    }

    @Test
    public void storeInboundHistoryOpensAnOrderAndOneOfItsSkus() {
        GoodskuHistoryActivity history = open(GoodskuHistoryActivity.class, with(GoodskuHistoryActivity.class, STORE));
        assertHas(sentTo("/shop-inventory/food-in-storage-list"), "warehouse_id=101");
        tap(row(history.findViewById(R.id.xlv_content), 0), "入库单号：RK20240501001");
        GoodskuHistoryActivity2 order = open(GoodskuHistoryActivity2.class, opened(history, GoodskuHistoryActivity2.class));
        // The tapped record's id goes out as record_id for its sku list.
        assertHas(sentTo("/shop-inventory/get-history-food-sku-list"), "record_id=901");
        ListView skus = (ListView) order.findViewById(R.id.lv_list);
        // The sku list is a plain ListView, so its item click is fired directly with the row built
        // by row().
        skus.performItemClick(row(skus, 0), 0, 0);
        GoodskuHistoryActivity3 sku = open(GoodskuHistoryActivity3.class, opened(order, GoodskuHistoryActivity3.class));
        String detail = sentTo("/shop-inventory/get-food-details");
        assertHas(detail, "sku_id=9");
        // The sku's id and quantity from the list row are sent together for its details.
        assertHas(detail, "num=24");
        assertEquals("SKU009", ((TextView) sku.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("60.00", ((TextView) sku.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void materialWarningListsTheLowMaterials() {
        MaterialWarmingActivity warming = open(MaterialWarmingActivity.class, with(MaterialWarmingActivity.class, STORE));
        assertHas(sentTo("/shop-inventory/get-shop-warning-material"), "warehouse_id=101");
        RecyclerView list = (RecyclerView) warming.findViewById(R.id.xrecyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // RecyclerView rows are not laid out by the test, so one holder is built and bound by hand
        // for position 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("面粉", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        // The stock count is shown with its label prefix.
        assertEquals("库存：3", ((TextView) holder.itemView.findViewById(R.id.tv_kucun)).getText().toString());
    }

    @Test
    public void dateRangeStatisticsShowTheirRowsAndATotal() {
        // Each row holds the pick screen's class, the statistics path its result screen asks, and
        // one text its rows must show; all use the same store extras.
        Object[][] screens = {
                {JGoodsRukuStaActivity.class, "/statistics/food-in-storage-count", "可乐 330ml"},
                {YRukuStaActivity.class, "/statistics/material-in-storage-count", "面粉"},
                {ChenBenStaActivity.class, "/statistics/cost-count", "面粉"},
                {SaleStaActivity.class, "/statistics/sale-count", "鸡腿堡"},
                {LiRunStaActivity.class, "/statistics/profit-count", "55.07%"},
                {GoodsDiaoBoStaActivity.class, "/statistics/food-allot-count", "鸡腿堡"},
                {GoodsBaoSunStaActivity.class, "/statistics/food-damaged-count", "鸡腿堡"},
                {YLDiaoBoStaActivity.class, "/statistics/material-allot-count", "白糖"},
                {YLBaosunStaActivity.class, "/statistics/material-damaged-count", "白糖"},
        };
        for (Object[] s : screens) {
            // asSubclass checks at run time that each table entry is an activity.
            Class<? extends Activity> type = ((Class<?>) s[0]).asSubclass(Activity.class);
            Activity pick = open(type, with(type, STORE));
            tap(pick, "统计");
            // The tap must start the result screen; its class is read from the intent, not from
            // the table.
            Intent toResult = Shadows.shadowOf(pick).getNextStartedActivity();
            assertNotNull(type.getSimpleName(), toResult);
            Activity result = open(activityClass(toResult), toResult);
            // Requests from earlier rounds stay in the log, but each path is distinct, so sentTo
            // finds this round's request.
            String request = sentTo((String) s[1]);
            assertHas(request, "shop_id=101");
            // The begin date sent must equal the start time the pick screen passed in its intent.
            assertHas(request, "begin_date=" + toResult.getStringExtra("order_start_time"));
            View window = result.getWindow().getDecorView();
            assertNotNull(type.getSimpleName(), ShownText.find(window, "城东店"));
            assertNotNull(type.getSimpleName(), ShownText.find(window, (String) s[2]));
            // The store name, one data row and the total label must all be on the result screen.
            assertNotNull(type.getSimpleName(), ShownText.find(window, "总计"));
        }
    }

    @Test
    public void aPickedDayWhoseStatisticsAreRefusedShowsNoRowsOfTheOldRange() {
        // The result screen is opened directly with a month range, skipping the pick screen.
        Activity result = open(YLDiaoBoResultActivity.class, with(YLDiaoBoResultActivity.class, "mendianID", "101", "mendianName", "城东店",
                "order_start_time", "2024-05-01 00:00:00", "order_end_time", "2024-05-31 23:59:59"));
        assertNotNull(ShownText.find(result.getWindow().getDecorView(), "白糖"));
        // Put after the first load, so only the request made for the newly picked day is refused.
        answers.put("/statistics/material-allot-count", "{\"errcode\":1,\"errmsg\":\"查询失败\"}");
        ViewGroup toolbar = result.findViewById(R.id.toolbar);
        // The last child of the toolbar opens the calendar popup.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        ArrayList<View> day = new ArrayList<>();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_calendar).findViewsWithText(day, "15", View.FIND_VIEWS_WITH_TEXT);
        day.get(0).performClick();
        settle();
        // The new request must cover the picked day, whose time part starts at midnight.
        assertHas(sentTo("/statistics/material-allot-count"), "-15 00:00:00");
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.xlv_content)).getRefreshableView();
        // The adapter counts headers and footers with data rows, so a count equal to headers plus
        // footers means no rows from the old range remain.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class named by the started intent so open() can build that activity.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A started intent naming a class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    // ---------------------------------------------------------------- purchasing

    @Test
    public void purchaseRequestGeneratesAnOrderAndOpensIt() throws Exception {
        // The empty list extra stands for no items picked on the previous step; the screen still
        // loads what the warehouse needs by depot id.
        ComitTwoActivity two = open(ComitTwoActivity.class, with(ComitTwoActivity.class, "cangID", "201").putExtra("onelist", new ArrayList<String>()));
        assertHas(sentTo("/depotorder/gettobeproducelist"), "depot_id=201");
        assertEquals(2, ((ListView) two.findViewById(R.id.sv_goods)).getAdapter().getCount());
        tap(two, "生成采购单");
        settle();
        String order = sentTo("/depotorder/generateorder");
        assertHas(order, "depot_id=201");
        // Each item goes out as JSON with its sku id and quantity as strings.
        assertHas(order, "{\"sku_id\":\"31\",\"sku_num\":\"20\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the number of the order just generated.
        assertNotNull(ShownText.find(dialog.getWindow().getDecorView(), "采购单号：PO20240509"));
        tap(dialog.getWindow().getDecorView(), "查看");
        Intent detail = opened(two, HistoryDetailActivity.class);
        // The generated order's id and the warehouse id are both passed to the details screen.
        assertEquals("541", detail.getStringExtra("po_id"));
        assertEquals("201", detail.getStringExtra("cangID"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void purchaseWithNothingLeftExplainsAndSendsNoOrder() {
        // Empty goods and material arrays leave nothing to order.
        answers.put("/depotorder/gettobeproducelist", OK + "{\"food_data\":[],\"material_data\":[]}}");
        ComitTwoActivity two = open(ComitTwoActivity.class, with(ComitTwoActivity.class, "cangID", "201").putExtra("onelist", new ArrayList<String>()));
        tap(two, "生成采购单");
        settle();
        // With nothing left, no order request must go out at all.
        assertFalse(wasSent("/depotorder/generateorder"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(ShownText.find(dialog.getWindow().getDecorView(), "暂时没有商品SKU或原料可供采供，无法生成仓库采购单哦"));
    }

    @Test
    public void inboundSkusTheServerCannotFindAreListedAndTheScreenStays() throws Exception {
        // An inbound answer naming skus the server could not find.
        answers.put("/shop-inventory/handle-in-storage", OK + "{\"del_product_str\":\"SKU099 奶茶\"}}");
        MStorageDetailsActivity details = open(MStorageDetailsActivity.class,
                with(MStorageDetailsActivity.class, "morder_id", "601", "mendianID", "101", "scan_types", "1"));
        pauseBetweenTaps();
        tap(details, "确认");
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("商品SKU入库", ((TextView) dialog.findViewById(R.id.tv_header)).getText().toString());
        // The unfound skus are shown exactly as the server sent them.
        assertEquals("SKU099 奶茶", ((TextView) dialog.findViewById(R.id.tv_goodsname)).getText().toString());
        // Unlike a full success, the screen stays open.
        assertFalse(details.isFinishing());
        tap(dialog.getWindow().getDecorView(), "确定");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storeOutboundUseDecidesTheRowsShownAndTheFlagSent() {
        MGoodSkuChuActivity chu = open(MGoodSkuChuActivity.class, with(MGoodSkuChuActivity.class, STORE));
        // The default use shows the first row of fields and hides the second.
        assertEquals(View.VISIBLE, chu.findViewById(R.id.ll_one).getVisibility());
        assertEquals(View.GONE, chu.findViewById(R.id.ll_two).getVisibility());

        tap(chu, "出库用途");
        // Second entry of the use popup swaps which row of fields is visible.
        pickFromPopup(1);
        assertEquals("退货", ((TextView) chu.findViewById(R.id.tv_use)).getText().toString());
        assertEquals(View.GONE, chu.findViewById(R.id.ll_one).getVisibility());
        assertEquals(View.VISIBLE, chu.findViewById(R.id.ll_two).getVisibility());
        ((EditText) chu.findViewById(R.id.et_note)).setText("包装破损");

        QrManager.setScannedCode("6901234567890");
        tap(chu, "扫码出库");
        Intent toDetails = opened(chu, MScanDetailsAcitivty2.class);
        // The return use is flagged by tuihuo "1" while diaobo is left unset, and the typed note
        // travels as beizhu.
        assertEquals("1", toDetails.getStringExtra("tuihuo"));
        assertNull(toDetails.getStringExtra("diaobo"));
        assertEquals("包装破损", toDetails.getStringExtra("beizhu"));
    }
}

/*
 * Drives the seller app's store-stock and purchasing screens under Robolectric: each test builds
 * an activity, taps its views and reads what the lists, toasts and dialogs show. Every HTTP call
 * goes to a MockWebServer. Its dispatcher logs the path and URL-decoded body into sent, then
 * answers with the body stored in replies for the matching path ending, or with an empty success
 * envelope. setUp fills replies, starts the server, publishes its base URL and writes session
 * prefs; a test may overwrite a reply before the screen that asks for it opens. Replies land on
 * other threads, so the helpers idle the main looper before anything is read or checked with
 * sentTo and countSentTo.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bertsir.zbar.QrManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.jxc.JxcActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.CKTotalEntryActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.CaiGouActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.ComitOneActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.ComitTwoActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.FoodPurchaseFragment;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.HistoryActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.HistoryDetailActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.PurchaseHistoryStatusOneFragment;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MDTotalEntryActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MGoodSkuChuActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MGoodSkuRuActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MScanDetailsAcitivty;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MScanDetailsAcitivty2;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MenDianListActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox.ChaiBoxActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox.ChaiBoxSearchActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.GoodsKuCunResultActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.KuCunActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.MdStaticsActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.yujing.GoodsWarmingActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Store stock (门店进销存: list, entry, scan in/out-bound, warnings, unboxing, statistics) and
 * purchasing (采购: the to-purchase list, history, an order's detail), through the screens as the
 * app joins them, against a MockWebServer answering by path.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreStockTest {
    /**
     * Prefix of the success envelope; reply() closes it with the trailing "}" after the data
     * object.
     */
    private static final String OK = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":";

    /**
     * Started in setUp and shut down in tearDown, so each test gets a fresh server and port.
     */
    private MockWebServer server;
    /** "path?decoded form body" of every request, in order. */
    private final List<String> sent = new ArrayList<>();
    /** Whole reply body per path ending; a test may replace one before it triggers the request. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // reply() wraps each of these in the success envelope. The store list holds two stores,
        // ids 101 and 102, but the allot list holds only 102, so a transfer picker's row 0 yields
        // store 102 later.
        reply("/shop-inventory/get-shop-list", "{\"rows\":["
                + "{\"id\":\"101\",\"shopname\":\"城东店\",\"shopaddress\":\"建设路18号\",\"orderphone\":\"0571-88880001\"},"
                + "{\"id\":\"102\",\"shopname\":\"城西店\",\"shopaddress\":\"文一路66号\",\"orderphone\":\"0571-88880002\"}]}");
        reply("/shop-inventory/get-allot-shop-list", "{\"rows\":[{\"id\":\"102\",\"shopname\":\"城西店\"}]}");
        // The plain detail and the allot detail answer the same SKU 9; only the allot one carries
        // present_repertory 12, which the unboxing search shows as stock and passes on as max_num.
        reply("/shop-inventory/get-food-material-detail",
                "{\"id\":\"9\",\"sku_id\":\"9\",\"name\":\"可乐 330ml\",\"tag\":\"SKU009\",\"unit\":\"瓶\"}");
        reply("/shop-inventory/allot-food-material-detail",
                "{\"id\":\"9\",\"sku_id\":\"9\",\"name\":\"可乐 330ml\",\"tag\":\"SKU009\",\"unit\":\"瓶\",\"present_repertory\":\"12\"}");
        reply("/shop-inventory/handle-in-storage", "{\"del_product_str\":\"\"}");
        reply("/shop-inventory/handle-out-storage", "{\"del_product_str\":\"\"}");
        reply("/shop-inventory/get-food-material-types", "{\"rows\":[{\"id\":\"3\",\"name\":\"饮料\"}]}");
        reply("/shop-inventory/get-shop-warning-food",
                "{\"rows\":[{\"id\":\"9\",\"name\":\"可乐 330ml\",\"tag\":\"SKU009\",\"stock\":\"2\"}]}");
        reply("/shop-inventory/open-box-list", "{\"rows\":[{\"id\":\"15\",\"name\":\"可乐 单瓶\"}]}");
        reply("/shop-inventory/confirm-open-box", "{\"id\":\"77\"}");
        // The totals in this reply equal the sums of its rows, 12 + 2 = 14 and 30 + 8.5 = 38.5, so
        // the total row checked later reads the same whether it comes from total_num/total_money
        // or is added up.
        reply("/statistics/food-storage-count", "{\"total_num\":\"14\",\"total_money\":\"38.5\",\"rows\":["
                + "{\"tag\":\"SKU009\",\"name\":\"可乐 330ml\",\"unit\":\"瓶\",\"classify\":\"饮料\",\"stock\":\"12\",\"money\":\"30\"},"
                + "{\"tag\":\"SKU010\",\"name\":\"雪碧 330ml\",\"unit\":\"瓶\",\"classify\":\"饮料\",\"stock\":\"2\",\"money\":\"8.5\"}]}");
        reply("/depotorder/historyorderlist", "{\"rows\":[{\"order_id\":\"501\",\"po_id\":\"PO20240501\","
                + "\"name_str\":\"可乐 330ml\",\"operator\":\"王强\",\"time\":\"2024-05-01 10:00\"}]}");
        // One food line and one material line, so an order's intake must send both sku/num pairs:
        // 9 with 24 and 31 with 5.
        reply("/depotorder/getorderinfo", "{\"food_data\":[{\"sku_id\":\"9\",\"sku_name\":\"可乐 330ml\",\"num\":\"24\","
                + "\"price\":\"2.50\",\"unit\":\"瓶\",\"total_price\":\"60.00\"}],"
                + "\"material_data\":[{\"sku_id\":\"31\",\"sku_name\":\"白糖\",\"num\":\"5\",\"price\":\"4.00\","
                + "\"unit\":\"千克\",\"total_price\":\"20.00\"}]}");
        reply("/depotorder/instorage", "{\"del_product_str\":\"\"}");
        // One food item and an empty material_data, so the list handed on from the to-purchase
        // screen has exactly one entry.
        reply("/depotorder/gettobeproducelist", "{\"food_data\":[{\"sku_id\":\"9\",\"sku_name\":\"可乐 330ml\","
                + "\"sku_price\":\"2.5\",\"sku_num\":\"10\",\"sku_totalprice\":\"25.00\",\"tag\":\"SKU009\"}],\"material_data\":[]}");

        // The dispatcher is set before start(), so it logs and answers every request from the
        // first one on.
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body can be read only once, so the text kept here is what the log stores.
                String body = request.getBody().readUtf8();
                try {
                    // Form bodies arrive URL-encoded; decoding lets assertions match fragments
                    // such as "num":"2" inside a posted JSON field. A malformed percent sequence
                    // makes decode throw, and then the raw text is kept.
                    body = URLDecoder.decode(body, "UTF-8");
                } catch (Exception ignored) {
                    // keep the raw body
                }
                // Server threads append while the test thread reads, and ArrayList is not
                // thread-safe, so every access to sent locks on the list itself.
                synchronized (sent) {
                    sent.add(path + "?" + body);
                }
                // A path with no stored reply still gets errcode 0 with an empty data object.
                String answer = OK + "{}}";
                // Matching is by suffix, so the keys leave out host and gateway prefix; none of
                // the keys used here ends another, so at most one matches a given path.
                for (Map.Entry<String, String> e : replies.entrySet()) {
                    if (path.endsWith(e.getKey())) {
                        answer = e.getValue();
                    }
                }
                return new MockResponse().setBody(answer);
            }
        });
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        // Session prefs make store 101 the managed shop; commit() writes them synchronously,
        // before any screen is built.
        BaseApplication.getPrefs().edit()
                .putString("manager_shop_id", "101")
                .putString("lwm_sess_token", "t1")
                .putString("version_type", "1")
                .commit();
    }

    /**
     * Clears the staged scan code and the server property so neither carries into the next test,
     * then stops the server.
     */
    @After
    public void tearDown() throws Exception {
        QrManager.setScannedCode(null);
        System.clearProperty("seller.server");
        server.shutdown();
    }

    /**
     * Wraps data in the success envelope: reply(p, "{"id":"77"}") stores OK + {"id":"77"} + "}".
     * Error bodies are complete envelopes, so tests put those straight into replies.
     */
    private void reply(String pathEnd, String data) {
        replies.put(pathEnd, OK + data + "}");
    }

    /**
     * Gives network callbacks 20 rounds of 50 ms, about one second. The main looper is idled after
     * each sleep so work posted from reply threads runs. It always waits the full time, and an
     * interrupt ends it early.
     */
    private void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The last request sent to a path ending so, as "path?decoded body"; fails if none. */
    private String sentTo(String pathEnd) {
        // Walks from the end so the most recent request to the path wins.
        synchronized (sent) {
            for (int i = sent.size() - 1; i >= 0; i--) {
                String s = sent.get(i);
                // Only the text before the first '?' is compared, so a body that happens to end
                // with the path cannot match.
                if (s.substring(0, s.indexOf('?')).endsWith(pathEnd)) {
                    return s;
                }
            }
        }
        // The message lists every logged request, which shows what was sent instead.
        throw new AssertionError("nothing sent to " + pathEnd + " in " + sent);
    }

    /**
     * Counts every logged request to the path ending, matched as in sentTo; gives 0 when there are
     * none.
     */
    private int countSentTo(String pathEnd) {
        int n = 0;
        synchronized (sent) {
            for (String s : sent) {
                if (s.substring(0, s.indexOf('?')).endsWith(pathEnd)) n++;
            }
        }
        return n;
    }

    /**
     * The whole request text is the failure message, so a miss shows what was actually sent.
     */
    private static void assertHas(String request, String part) {
        assertTrue(request, request.contains(part));
    }

    /**
     * Idles the main looper after the click so work the handler posted runs before the caller
     * checks toasts or launches.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The screen the activity opened, checked against the expected class. */
    private Intent opened(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls on the same
        // activity see successive launches.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // Compares class names, so a launch of another screen fails showing both names.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * setup() runs the activity through create, start and resume; settle() then lets the requests
     * it made on opening be answered and shown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Throws if the id is missing from the row or does not name a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose whole text equals wanted; partial matches do not
     * count.
     */
    private static boolean shows(View root, String wanted) {
        if (root instanceof TextView && wanted.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), wanted)) return true;
            }
        }
        return false;
    }

    /** Taps a TitlePopupWindow picker and picks the row at position from the list it drops. */
    private void pick(View picker, int position) {
        picker.performClick();
        ShadowLooper.idleMainLooper();
        // The latest PopupWindow the application has recorded is taken as the one this tap opened,
        // and its content view must be a ListView.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView list = (ListView) popup.getContentView();
        // A fresh row is built from the adapter and clicked with its position as both position and
        // id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** How many data rows the list shows (not counting the pull-to-refresh header or any footer). */
    private static int dataRows(ListView list) {
        // getCount on a list with headers or footers counts those too. The statistics list, with
        // two stock rows and a total row, gives 3 here.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Waits out UIUtils.isFastDoubleClick's half second between guarded taps. */
    private static void pauseBetweenTaps() throws InterruptedException {
        // 550 ms leaves 50 ms of margin beyond the half second.
        Thread.sleep(550);
    }

    /**
     * Extras naming store 101, the same store the session prefs manage.
     */
    private Intent storeExtras(Class<?> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("mendianID", "101");
        intent.putExtra("mendianName", "城东店");
        return intent;
    }

    // ---------------------------------------------------------------- main jobs

    @Test
    public void storeListFromJxcShowsStoresAndOpensAStoresEntry() {
        // Sets is_shop_jxc before the screen is built; only the tap and the launch it causes are
        // checked, so no settle is needed.
        BaseApplication.getPrefs().edit().putString("is_shop_jxc", "true").commit();
        JxcActivity jxc = Robolectric.buildActivity(JxcActivity.class).setup().get();
        click(jxc, R.id.ll_mendian);
        MenDianListActivity stores = open(MenDianListActivity.class, opened(jxc, MenDianListActivity.class));

        // The full gateway prefix is matched here, so the request must go under /gw/jxc/seller.
        sentTo("/gw/jxc/seller/shop-inventory/get-shop-list");
        ListView list = (ListView) stores.findViewById(R.id.lv_list);
        // Both stores from the reply are listed. The phone gets a 电话： prefix, while the name and
        // address are shown as sent.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("城东店", text(first, R.id.tv_cangku_name));
        assertEquals("电话：0571-88880001", text(first, R.id.tv_header));
        assertEquals("建设路18号", text(first, R.id.tv_address));

        // The tap target inside the row is ll_bg; the entry screen receives the store's id and
        // name.
        first.findViewById(R.id.ll_bg).performClick();
        Intent entry = opened(stores, MDTotalEntryActivity.class);
        assertEquals("101", entry.getStringExtra("mendianID"));
        assertEquals("城东店", entry.getStringExtra("mendianName"));
    }

    /**
     * Only the outbound and statistics keys are set, the two tiles tapped below.
     */
    @Test
    public void storeEntryOpensAGrantedStockScreenWithTheStore() {
        BaseApplication.getPrefs().edit().putString("is_shop_food_outstorage", "true")
                .putString("is_shop_jxc_statistics", "true").commit();
        MDTotalEntryActivity entry = open(MDTotalEntryActivity.class, storeExtras(MDTotalEntryActivity.class));
        // The store name from the extras appears somewhere in the window.
        assertTrue(shows(entry.getWindow().getDecorView(), "城东店"));

        assertTrue(ShownText.reachable(entry.findViewById(R.id.ll_goodsku_chu)));
        click(entry, R.id.ll_goodsku_chu);
        Intent out = opened(entry, MGoodSkuChuActivity.class);
        assertEquals("101", out.getStringExtra("mendianID"));
        assertEquals("城东店", out.getStringExtra("mendianName"));

        // The first launch was already taken by opened, so this call sees the statistics screen.
        click(entry, R.id.ll_mdstatics);
        assertEquals("101", opened(entry, MdStaticsActivity.class).getStringExtra("mendianID"));
    }

    /**
     * The scan screen hands the code to the details screen and finishes. A second scan of the same
     * code raises the existing row's count, and submitting posts that count.
     */
    @Test
    public void storeInboundByScanCountsRepeatScansAndSubmitsTheList() throws Exception {
        MGoodSkuRuActivity ru = open(MGoodSkuRuActivity.class, storeExtras(MGoodSkuRuActivity.class));
        // The code is staged before the tap that starts scanning.
        QrManager.setScannedCode("6901234567890");
        click(ru, R.id.tv_scan);
        Intent toDetails = opened(ru, MScanDetailsAcitivty.class);
        assertEquals("6901234567890", toDetails.getStringExtra("scanData"));
        assertEquals("1", toDetails.getStringExtra("scan_type"));
        assertTrue(ru.isFinishing());

        MScanDetailsAcitivty details = open(MScanDetailsAcitivty.class, toDetails);
        // type=1 in the lookup matches the scan_type of 1 handed over.
        String lookup = sentTo("/shop-inventory/get-food-material-detail");
        assertHas(lookup, "code_str=6901234567890");
        assertHas(lookup, "type=1");
        ListView list = (ListView) details.findViewById(R.id.sv_goods);
        // One scan gives one row with num 1.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("可乐 330ml", text(row, R.id.tv_name));
        assertEquals("1", text(row, R.id.tv_num));

        // the same code scanned again adds one to the row instead of a second row
        QrManager.setScannedCode("6901234567890");
        click(details, R.id.tv_goscan);
        settle();
        // The repeat scan still asks the server, so there are two lookups, but the list keeps one
        // row, now with num 2.
        assertEquals(2, countSentTo("/shop-inventory/get-food-material-detail"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2", text(list.getAdapter().getView(0, null, list), R.id.tv_num));

        // Without the pause the submit tap would fall within the double-click guard.
        pauseBetweenTaps();
        click(details, R.id.tv_storage);
        settle();
        // The posted list carries the single row, id 9 with num 2, against warehouse 101.
        String submit = sentTo("/shop-inventory/handle-in-storage");
        assertHas(submit, "warehouse_id=101");
        assertHas(submit, "type=1");
        assertHas(submit, "\"num\":\"2\"");
        assertHas(submit, "\"id\":\"9\"");
        // Success shows a toast and closes the screen.
        assertEquals("入库成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }

    /**
     * Without the pick() below, the next tap is refused, as
     * storeOutboundTransferNeedsATargetStoreFirst shows.
     */
    @Test
    public void storeOutboundTransferToAChosenStoreSubmitsTheScannedGoods() throws Exception {
        MGoodSkuChuActivity chu = open(MGoodSkuChuActivity.class, storeExtras(MGoodSkuChuActivity.class));
        assertHas(sentTo("/shop-inventory/get-allot-shop-list"), "warehouse_id=101");
        // Row 0 of the allot list is store 102, the only one in its reply, and it becomes
        // target_depot_id.
        pick(chu.findViewById(R.id.tpop), 0);

        QrManager.setScannedCode("6901234567890");
        click(chu, R.id.tv_next);
        Intent toDetails = opened(chu, MScanDetailsAcitivty2.class);
        assertEquals("1", toDetails.getStringExtra("diaobo"));
        assertEquals("102", toDetails.getStringExtra("target_depot_id"));

        MScanDetailsAcitivty2 details = open(MScanDetailsAcitivty2.class, toDetails);
        String lookup = sentTo("/shop-inventory/allot-food-material-detail");
        // The lookup names both the source store and the scanned code.
        assertHas(lookup, "warehouse_id=101");
        assertHas(lookup, "code_str=6901234567890");
        ListView list = (ListView) details.findViewById(R.id.sv_goods);
        assertEquals("可乐 330ml", text(list.getAdapter().getView(0, null, list), R.id.tv_name));

        pauseBetweenTaps();
        click(details, R.id.tv_storage);
        settle();
        // The out-bound post names target_id 102 with out_type 1 and usage 0.
        String submit = sentTo("/shop-inventory/handle-out-storage");
        assertHas(submit, "warehouse_id=101");
        assertHas(submit, "usage=0");
        assertHas(submit, "target_id=102");
        assertHas(submit, "out_type=1");
        assertHas(submit, "\"id\":\"9\"");
        assertEquals("出库成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void stockWarningsListLowGoodsAndReloadForAChosenType() {
        Intent intent = new Intent();
        intent.putExtra("mendianID", "101");
        GoodsWarmingActivity warming = open(GoodsWarmingActivity.class, intent);
        assertHas(sentTo("/shop-inventory/get-food-material-types"), "type=1");
        String first = sentTo("/shop-inventory/get-shop-warning-food");
        assertHas(first, "warehouse_id=101");
        // The first load asks for type_id 0, before any type is picked.
        assertHas(first, "type_id=0");

        RecyclerView recycler = (RecyclerView) warming.findViewById(R.id.xrecyclerview);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // The holder is created and bound by hand for position 0, so the row can be read without
        // relying on RecyclerView layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("可乐 330ml", text(holder.itemView, R.id.tv_name));
        assertEquals("SKU009", text(holder.itemView, R.id.tv_tag));
        assertEquals("库存：2", text(holder.itemView, R.id.tv_kucun));

        // Position 1 is picked while the types reply has a single row, so the picker is expected
        // to hold one entry ahead of the server's types. The reload carries that row's id, 3.
        pick(warming.findViewById(R.id.tp), 1);
        settle();
        assertEquals(2, countSentTo("/shop-inventory/get-shop-warning-food"));
        assertHas(sentTo("/shop-inventory/get-shop-warning-food"), "type_id=3");
    }

    @Test
    public void unboxingAScannedSkuIntoAnotherConfirmsAndOffersTheRecord() {
        ChaiBoxSearchActivity search = open(ChaiBoxSearchActivity.class, storeExtras(ChaiBoxSearchActivity.class));
        QrManager.setScannedCode("6901234567890");
        click(search, R.id.iv_scan);
        settle();
        String lookup = sentTo("/shop-inventory/allot-food-material-detail");
        assertHas(lookup, "warehouse_id=101");
        ListView found = (ListView) search.findViewById(R.id.lv_goods);
        View row = found.getAdapter().getView(0, null, found);
        // The stock shown is the allot detail's present_repertory of 12.
        assertEquals("库存：12", text(row, R.id.tv_kucun));

        found.performItemClick(row, 0, 0);
        Intent toBox = opened(search, ChaiBoxActivity.class);
        // The same 12 becomes max_num, the cap the unboxing screen checks, and SKU 9 is the one
        // being unboxed.
        assertEquals("12", toBox.getStringExtra("max_num"));
        assertEquals("9", toBox.getStringExtra("sku_id"));

        ChaiBoxActivity box = open(ChaiBoxActivity.class, toBox);
        assertHas(sentTo("/shop-inventory/open-box-list"), "sku_id=9");
        assertEquals("可乐 330ml", ((TextView) box.findViewById(R.id.tv_chainame)).getText().toString());
        assertEquals("12", ((TextView) box.findViewById(R.id.tv_max_num)).getText().toString());
        // ll_one shows because the box-type list came back non-empty; the empty case swaps it for
        // ll_two.
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_one).getVisibility());

        // Row 0 is box type 15; with num 6 the confirm posts b_id 9, a_id 15 and num 6.
        pick(box.findViewById(R.id.tpop), 0);
        ((EditText) box.findViewById(R.id.et_num)).setText("6");
        click(box, R.id.ll_confirm);
        settle();
        String confirm = sentTo("/shop-inventory/confirm-open-box");
        assertHas(confirm, "b_id=9");
        assertHas(confirm, "a_id=15");
        assertHas(confirm, "num=6");
        assertHas(confirm, "warehouse_id=101");
        // The completion notice is an AlertDialog whose text sits in tv_content.
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(done);
        assertEquals("本次拆箱已完成！", ((TextView) done.getWindow().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void storeStockStatisticsListTheStockWithATotalRow() {
        // Reaches the result screen through statistics via ll_three, then ll_one, each launch
        // opened for real.
        MdStaticsActivity statics = open(MdStaticsActivity.class, storeExtras(MdStaticsActivity.class));
        click(statics, R.id.ll_three);
        KuCunActivity kucun = open(KuCunActivity.class, opened(statics, KuCunActivity.class));
        click(kucun, R.id.ll_one);
        GoodsKuCunResultActivity result = open(GoodsKuCunResultActivity.class, opened(kucun, GoodsKuCunResultActivity.class));

        // The first load asks for page 1 of store 101.
        String request = sentTo("/gw/jxc/seller/statistics/food-storage-count");
        assertHas(request, "shop_id=101");
        assertHas(request, "page=1");
        assertEquals("城东店", ((TextView) result.findViewById(R.id.tv_shop_name)).getText().toString());
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.xlv_content)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // Two stock rows plus the total row.
        assertEquals(3, dataRows(list));
        View first = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("SKU009", text(first, R.id.tv_one));
        // Values are shown with two decimals, so stock 12 reads 12.00 and money 30 reads 30.00.
        assertEquals("12.00", text(first, R.id.tv_five));
        assertEquals("30.00", text(first, R.id.tv_six));
        // The total row comes last, at header count + 2, showing 14.00 and 38.50.
        View total = adapter.getView(list.getHeaderViewsCount() + 2, null, list);
        assertEquals("总计", text(total, R.id.tv_one));
        assertEquals("14.00", text(total, R.id.tv_five));
        assertEquals("38.50", text(total, R.id.tv_six));
    }

    @Test
    public void storeStockStatisticsLoadMoreAfterAFailedFirstLoadShowsThePage() {
        // Keeps the good body so it can be restored after the failing first load.
        String rows = replies.get("/statistics/food-storage-count");
        // Error bodies go in whole, not through reply(), since reply() would wrap them in errcode
        // 0.
        replies.put("/statistics/food-storage-count", "{\"errcode\":40001,\"errmsg\":\"稍后再试\",\"data\":{}}");
        GoodsKuCunResultActivity result = open(GoodsKuCunResultActivity.class, storeExtras(GoodsKuCunResultActivity.class));
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.xlv_content)).getRefreshableView();
        assertEquals(0, dataRows(list));

        replies.put("/statistics/food-storage-count", rows);
        // Called directly rather than through a pull gesture; the load that follows the failed one
        // fills the list with both rows and the total.
        result.onLoadMore();
        settle();
        assertEquals(3, dataRows(list));
        assertEquals("总计", text(list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list), R.id.tv_one));
    }

    @Test
    public void toPurchaseListShowsTheWarehousesGoodsAndGoesOnWithThem() {
        // Sets the purchasing key; depot id 201 rides along through each screen.
        BaseApplication.getPrefs().edit().putString("is_depot_purchasing_management", "true").commit();
        Intent intent = new Intent();
        intent.putExtra("cangID", "201");
        intent.putExtra("cangkuName", "中心仓库");
        CKTotalEntryActivity depot = open(CKTotalEntryActivity.class, intent);
        click(depot, R.id.ll_caigou);
        CaiGouActivity caigou = open(CaiGouActivity.class, opened(depot, CaiGouActivity.class));
        click(caigou, R.id.ll_one);
        ComitOneActivity one = open(ComitOneActivity.class, opened(caigou, ComitOneActivity.class));

        assertHas(sentTo("/depotorder/gettobeproducelist"), "depot_id=201");
        ListView list = (ListView) one.findViewById(R.id.sv_goods);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("可乐 330ml", text(row, R.id.tv_name));
        assertEquals("10", text(row, R.id.tv_num));
        // The price shows as sent, 2.5, and the money column shows the reply's 25.00 unchanged.
        assertEquals("2.5", text(row, R.id.tv_price));
        assertEquals("25.00", text(row, R.id.tv_money));

        click(one, R.id.ll_next);
        Intent two = opened(one, ComitTwoActivity.class);
        assertEquals("201", two.getStringExtra("cangID"));
        // onelist holds the one food item; material_data was empty.
        assertEquals(1, ((List<?>) two.getSerializableExtra("onelist")).size());
    }

    @Test
    public void purchaseHistoryListsPendingOrdersAndOpensOne() {
        Intent intent = new Intent();
        intent.putExtra("cangID", "201");
        CaiGouActivity caigou = open(CaiGouActivity.class, intent);
        click(caigou, R.id.ll_two);
        HistoryActivity history = open(HistoryActivity.class, opened(caigou, HistoryActivity.class));

        String request = sentTo("/depotorder/historyorderlist");
        assertHas(request, "depot_id=201");
        int pendingAsks = 0;
        synchronized (sent) {
            for (String s : sent) {
                if (s.contains("/depotorder/historyorderlist?") && s.contains("po_status=1")) pendingAsks++;
            }
        }
        // one page-1 request, so the next pull-up asks for page 2
        assertEquals(1, pendingAsks);
        // The pending-orders fragment may sit inside another fragment, so find also searches child
        // managers.
        PurchaseHistoryStatusOneFragment pending = find(history, PurchaseHistoryStatusOneFragment.class);
        assertNotNull(pending);
        // getRefreshableView gives the inner ListView, whose pull header dataRows leaves out.
        ListView list = ((PullToRefreshListView) pending.getView().findViewById(R.id.myxlistview)).getRefreshableView();
        assertEquals(1, dataRows(list));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The order number and operator get label prefixes.
        assertEquals("采购单号：PO20240501", text(row, R.id.tv_order_no));
        assertEquals("操作人：王强", text(row, R.id.tv_worker));

        // The extras cross the reply's names: po_id carries the row's order_id 501 and orderId
        // carries its po_id. statu is 1 for this list.
        row.findViewById(R.id.ll_click).performClick();
        Intent detail = Shadows.shadowOf(history).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("po_id"));
        assertEquals("PO20240501", detail.getStringExtra("orderId"));
        assertEquals("1", detail.getStringExtra("statu"));
    }

    /**
     * With statu 2 the intake button is expected to be visible.
     */
    @Test
    public void purchaseOrderDetailShowsItsGoodsAndTakesThemIntoStock() {
        Intent intent = new Intent();
        intent.putExtra("cangID", "201");
        intent.putExtra("po_id", "501");
        intent.putExtra("orderId", "PO20240501");
        intent.putExtra("statu", "2");
        HistoryDetailActivity detail = open(HistoryDetailActivity.class, intent);

        String request = sentTo("/depotorder/getorderinfo");
        assertHas(request, "depot_id=201");
        assertHas(request, "order_id=501");
        assertTrue(shows(detail.getWindow().getDecorView(), "采购单号：PO20240501"));
        FoodPurchaseFragment foods = find(detail, FoodPurchaseFragment.class);
        assertNotNull(foods);
        ListView list = (ListView) foods.getView().findViewById(R.id.lv_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("可乐 330ml", text(row, R.id.tv_name));
        assertEquals("24", text(row, R.id.tv_num));
        // The price shows as unit price over unit, 2.50/瓶.
        assertEquals("2.50/瓶", text(row, R.id.tv_price));
        assertEquals("60.00", text(row, R.id.tv_money));

        View confirm = detail.findViewById(R.id.ll_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        settle();
        String in = sentTo("/depotorder/instorage");
        assertHas(in, "order_id=501");
        // The intake body lists the lines from both food_data and material_data as sku_id/num
        // pairs.
        assertHas(in, "{\"sku_id\":\"9\",\"num\":\"24\"}");
        assertHas(in, "{\"sku_id\":\"31\",\"num\":\"5\"}");
        assertEquals("入库成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    /**
     * Starts from the activity's own fragments; the overload below descends into their children.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Searches depth-first in list order and returns the first instance of type, or null. It only
     * descends into added fragments, because getChildFragmentManager throws on a fragment with no
     * host.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void storeOutboundAboveTheStockIsRefusedWithTheServersMessage() throws Exception {
        // The server refuses with an errmsg, which the screen must show verbatim while staying
        // open.
        replies.put("/shop-inventory/handle-out-storage",
                "{\"errcode\":40001,\"errmsg\":\"可乐 330ml 库存不足，当前库存12\",\"data\":{}}");
        // Opens the details screen directly with the extras the transfer screen would pass,
        // skipping the pick and scan.
        Intent intent = storeExtras(MScanDetailsAcitivty2.class);
        intent.putExtra("scanData", "6901234567890");
        intent.putExtra("scan_type2", "1");
        intent.putExtra("diaobo", "1");
        intent.putExtra("target_depot_id", "102");
        intent.putExtra("beizhu", "");
        MScanDetailsAcitivty2 details = open(MScanDetailsAcitivty2.class, intent);
        ListView list = (ListView) details.findViewById(R.id.sv_goods);
        View row = list.getAdapter().getView(0, null, list);

        pauseBetweenTaps();
        // Tapping the row opens a quantity dialog; 13 is one above the stock of 12, yet it is
        // accepted locally.
        list.performItemClick(row, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("13");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // The row shows 13 at once, before anything is sent.
        assertEquals("13", text(list.getAdapter().getView(0, null, list), R.id.tv_num));

        pauseBetweenTaps();
        click(details, R.id.tv_storage);
        settle();
        assertHas(sentTo("/shop-inventory/handle-out-storage"), "\"num\":\"13\"");
        assertEquals("可乐 330ml 库存不足，当前库存12", ShadowToast.getTextOfLatestToast());
        // After the refusal the screen stays open and keeps its one row.
        assertFalse(details.isFinishing());
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * With no target store picked, the tap only toasts and launches nothing.
     */
    @Test
    public void storeOutboundTransferNeedsATargetStoreFirst() {
        MGoodSkuChuActivity chu = open(MGoodSkuChuActivity.class, storeExtras(MGoodSkuChuActivity.class));
        QrManager.setScannedCode("6901234567890");
        click(chu, R.id.tv_next);
        assertEquals("请选择调拨的仓库", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(chu).getNextStartedActivity());
    }

    /**
     * The checks run in order: target SKU first (3 is a valid count, but no SKU is picked), then
     * an empty count, then a count over max_num. None of them sends a request.
     */
    @Test
    public void unboxingMoreThanTheStockOrWithoutATargetSkuIsRefused() {
        Intent intent = storeExtras(ChaiBoxActivity.class);
        intent.putExtra("sku_id", "9");
        intent.putExtra("sku_name", "可乐 330ml");
        intent.putExtra("max_num", "12");
        ChaiBoxActivity box = open(ChaiBoxActivity.class, intent);
        EditText num = (EditText) box.findViewById(R.id.et_num);

        num.setText("3");
        click(box, R.id.ll_confirm);
        assertEquals("请选择被转换商品SKU名称", ShadowToast.getTextOfLatestToast());

        pick(box.findViewById(R.id.tpop), 0);
        num.setText("");
        click(box, R.id.ll_confirm);
        assertEquals("请输入拆箱数量", ShadowToast.getTextOfLatestToast());

        // 12.5 is half a unit above the max_num of 12.
        num.setText("12.5");
        click(box, R.id.ll_confirm);
        settle();
        assertEquals("不可超过最多可拆箱数量！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, countSentTo("/shop-inventory/confirm-open-box"));
    }

    @Test
    public void unboxingASkuWithNoBoxTypesShowsTheEmptyNotice() {
        // Set before opening, so the box-type list arrives empty.
        reply("/shop-inventory/open-box-list", "{\"rows\":[]}");
        Intent intent = storeExtras(ChaiBoxActivity.class);
        intent.putExtra("sku_id", "9");
        intent.putExtra("sku_name", "可乐 330ml");
        intent.putExtra("max_num", "12");
        ChaiBoxActivity box = open(ChaiBoxActivity.class, intent);
        assertEquals(View.GONE, box.findViewById(R.id.ll_one).getVisibility());
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_two).getVisibility());
    }

    /**
     * None of these tiles' keys is set in this test, so each of the three taps only toasts.
     */
    @Test
    public void storeEntryRefusesATileWithoutItsPermission() {
        MDTotalEntryActivity entry = open(MDTotalEntryActivity.class, storeExtras(MDTotalEntryActivity.class));
        click(entry, R.id.ll_open);
        assertEquals("您没有开通拆箱的权限！", ShadowToast.getTextOfLatestToast());
        click(entry, R.id.ll_goods_warming);
        assertEquals("您没有开通商品SKU库存预警的权限！", ShadowToast.getTextOfLatestToast());
        click(entry, R.id.ll_mdstatics);
        assertEquals("您没有开通进销存统计的权限！", ShadowToast.getTextOfLatestToast());
        // None of the three taps launched anything.
        assertNull(Shadows.shadowOf(entry).getNextStartedActivity());
    }

    /**
     * The lookup fails with errcode 40004; its errmsg is toasted and the list stays empty.
     */
    @Test
    public void storeInboundWithNothingFoundCannotBeSubmitted() throws Exception {
        replies.put("/shop-inventory/get-food-material-detail",
                "{\"errcode\":40004,\"errmsg\":\"找不到该商品\",\"data\":{}}");
        Intent intent = storeExtras(MScanDetailsAcitivty.class);
        intent.putExtra("scanData", "0000000000000");
        intent.putExtra("scan_type", "1");
        MScanDetailsAcitivty details = open(MScanDetailsAcitivty.class, intent);
        assertEquals("找不到该商品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) details.findViewById(R.id.sv_goods)).getAdapter().getCount());

        pauseBetweenTaps();
        click(details, R.id.tv_storage);
        // With no rows, submitting is refused locally and no in-storage request is sent.
        assertEquals("没有商品，无法入库", ShadowToast.getTextOfLatestToast());
        assertEquals(0, countSentTo("/shop-inventory/handle-in-storage"));
    }

    /**
     * 4.5 × 2.5 = 11.25: the row's money is recomputed from the new quantity and the price of 2.5,
     * and the dialog closes.
     */
    @Test
    public void changingAToPurchaseQuantityRepricesTheRow() {
        Intent intent = new Intent();
        intent.putExtra("cangID", "201");
        ComitOneActivity one = open(ComitOneActivity.class, intent);
        ListView list = (ListView) one.findViewById(R.id.sv_goods);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("4.5");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("4.5", text(row, R.id.tv_num));
        assertEquals("11.25", text(row, R.id.tv_money));
        assertFalse(dialog.isShowing());
    }
}

/*
 * Drives the statistics picker screens under Robolectric against a MockWebServer and checks both
 * the request each result screen sends and what it shows from the reply. Every test follows the
 * same path: build a picker, let its startup requests land, write a time range straight into its
 * two text views, tap the statistics button, take the intent the picker started, build the result
 * screen from that intent, settle, then read its views. The first two tests queue canned replies,
 * which are handed out one per request in arrival order. The rest install a StandInDispatcher,
 * which answers from inline bodies or data files and records each request as "path&decoded body".
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.statistics.financial.TurnOverStaActivity2;
import com.velnora.zhipuzi.seller.function.statistics.financial.TurnOverStaActivityResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.ClientStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.ClientStaResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.CommoditySalesActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.GoodsTurnoverActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.GoodsTurnoverResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.OrderTypeStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.OrderTypeStaResultActivity2;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.SaleByCategoryStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.SaleByCategoryStaResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.SaleByCategoryStaResultCyActivity;
import com.velnora.zhipuzi.seller.function.statistics.waimai.DeliverymenActivity;
import com.velnora.zhipuzi.seller.function.statistics.waimai.WaimaiOnDayActivity;
import com.velnora.zhipuzi.seller.function.statistics.waimai.WaimaiOnDayResultActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Statistics (统计): a result screen asks for its time range and shows what came back. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * A new server per test; until a dispatcher is set, it answers each request with the next
     * queued response, so the queue order must match the order of the app's requests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be started before its url can be read below.
        server = new MockWebServer();
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        // commit writes synchronously, so shop 101, token t1 and version type "2" are stored
        // before any activity is built; a test needing another version overwrites a key the same
        // way.
        BaseApplication.getPrefs().edit()
                .putString("manager_shop_id", "101")
                .putString("lwm_sess_token", "t1")
                .putString("version_type", "2")
                .commit();
    }

    /**
     * Clearing the property keeps a later test from inheriting the address of a server this method
     * shuts down.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

    /**
     * Twenty rounds of 50 ms, about one second, each running the main looper so that callbacks
     * posted by network threads get to run; an interrupt ends the wait early.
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

    /** ButterKnife's click listener takes one click per main-looper turn, so the looper runs first. */
    private static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        // The second turn runs what the click posted, such as a started activity or a shown
        // dialog.
        ShadowLooper.idleMainLooper();
    }

    /**
     * readUtf8 drains the recorded body, so this is called once per request; the result, e.g.
     * "/a/b&x=1&y=2", is still URL-encoded.
     */
    private static String sent(RecordedRequest request) {
        return request.getPath() + "&" + request.getBody().readUtf8();
    }

    @Test
    public void turnoverRangeForAChosenShopIsRequestedAndItsDaysAndTotalListed() throws Exception {
        // First queued reply: the shop list, which the picker asks for as soon as it is created.
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"count\":\"1\","
                + "\"rows\":[{\"shop_id\":\"101\",\"shop_name\":\"示例餐厅\"}]}}"));
        // Second queued reply: the turnover for the range; all_num 2338.50 is the sum of the two
        // days, 1208.00 + 1130.50.
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"all_num\":\"2338.50\","
                + "\"arrayShow\":[{\"time\":\"2024-05-01\",\"todaynum\":\"1208.00\"},{\"time\":\"2024-05-02\",\"todaynum\":\"1130.50\"}]}}"));
        TurnOverStaActivity2 picker = Robolectric.buildActivity(TurnOverStaActivity2.class).setup().get();
        // takeRequest waits up to 5 s and returns null on timeout, so a missing request fails on
        // the getPath call.
        RecordedRequest shops = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(shops.getPath(), shops.getPath().endsWith("/shop/getshopnamelist"));
        settle();

        click(picker.findViewById(R.id.ll_select_shop));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView shopList = dialog.findViewById(R.id.lv_shop);
        // One shop came back, yet the list holds two entries; position 1 is picked, and the next
        // assertions show it is 示例餐厅.
        assertEquals(2, shopList.getAdapter().getCount());
        shopList.performItemClick(null, 1, 1);
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("示例餐厅", ((TextView) picker.findViewById(R.id.tv_shop_info)).getText().toString());
        ((TextView) picker.findViewById(R.id.tv_order_start_time)).setText("2024-05-01 00:00");
        ((TextView) picker.findViewById(R.id.tv_order_end_time)).setText("2024-05-02 23:59");
        // The range was typed straight into the text views, bypassing the date dialogs, before the
        // button is tapped.
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        // If no activity started, the failure message is the latest toast, which can show why the
        // picker refused.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(TurnOverStaActivityResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("shop_info"));

        // Built from the started intent so the result screen reads the same extras; its request is
        // the second one taken from the server.
        TurnOverStaActivityResultActivity activity = Robolectric.buildActivity(TurnOverStaActivityResultActivity.class, next).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().endsWith("/analysis/financial/statistics/chartbusiness"));
        // Decoding turns the encoded form readable; the asserts show the minutes-only range gained
        // seconds, "00:00" to "00:00:00" and "23:59" to "23:59:59".
        String form = URLDecoder.decode(sent(request), "UTF-8");
        assertTrue(form, form.contains("begin_time=2024-05-01 00:00:00"));
        assertTrue(form, form.contains("end_time=2024-05-02 23:59:59"));
        assertTrue(form, form.contains("shop_id=101"));
        // Lets the queued reply reach the screen before its views are read.
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body).getVisibility());
        assertEquals("店铺：示例餐厅", ((TextView) activity.findViewById(R.id.tv_shop_name)).getText().toString());
        ListView list = activity.findViewById(R.id.xlv_statistics_result);
        // Three rows: one per day plus a total row at the end, which shows 总计 and all_num.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2024-05-01", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("1208.00", ((TextView) first.findViewById(R.id.tv_total)).getText().toString());
        View last = list.getAdapter().getView(2, null, list);
        assertEquals("总计", ((TextView) last.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("2338.50", ((TextView) last.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void customerCountRangeIsRequestedAndItsTotalShown() throws Exception {
        // Committed before the picker is built, so the picker and result screen read it from the
        // start.
        BaseApplication.getPrefs().edit().putString("is_statistics_chartcustomercount", "true").commit();
        // Only one reply is queued: the first request taken must be the customer count, so the
        // picker sends nothing of its own first.
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"total\":\"26\","
                + "\"rows\":[{\"day\":\"2024-05-01\",\"num\":\"14\"},{\"day\":\"2024-05-02\",\"num\":\"12\"}]}}"));
        ClientStaActivity picker = Robolectric.buildActivity(ClientStaActivity.class).setup().get();
        ((TextView) picker.findViewById(R.id.tv_order_start_time)).setText("2024-05-01 00:00");
        ((TextView) picker.findViewById(R.id.tv_order_end_time)).setText("2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(ClientStaResultActivity.class.getName(), next.getComponent().getClassName());

        ClientStaResultActivity activity = Robolectric.buildActivity(ClientStaResultActivity.class, next).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().endsWith("/statistics/chartcustomercount"));
        String form = URLDecoder.decode(sent(request), "UTF-8");
        // This endpoint's range field is start_time, not begin_time as for turnover.
        assertTrue(form, form.contains("start_time=2024-05-01 00:00:00"));
        assertTrue(form, form.contains("end_time=2024-05-02 23:59:59"));
        settle();

        // 26 is the server's total, equal to the rows' 14 + 12, shown as sent.
        assertEquals("26", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tip).getVisibility());
    }

    @Test
    public void anEmptyDeliveryTotalIsDrawnAsAZeroSlice() throws Exception {
        List<String> requests = new ArrayList<>();
        HashMap<String, String> answers = new HashMap<>();
        // The inline body answers any path ending in /chartordertype; all_waimai is blank while
        // all_not_waimai is "5".
        answers.put("/chartordertype", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"all_today_num\":\"5\","
                + "\"all_waimai\":\"\",\"all_not_waimai\":\"5\",\"arrayShow\":[]}}");
        server.setDispatcher(new StandInDispatcher(requests, answers));
        OrderTypeStaActivity picker = Robolectric.buildActivity(OrderTypeStaActivity.class).setup().get();
        settle();
        ((TextView) picker.findViewById(R.id.tv_order_start_time)).setText("2024-05-01 00:00");
        ((TextView) picker.findViewById(R.id.tv_order_end_time)).setText("2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        OrderTypeStaResultActivity2 activity = Robolectric.buildActivity(OrderTypeStaResultActivity2.class, next).setup().get();
        settle();
        ListView tags = activity.findViewById(R.id.lv_tag);
        // Two slices, delivery first; its blank total is expected to be drawn as "0.0".
        assertEquals(2, tags.getAdapter().getCount());
        View delivery = tags.getAdapter().getView(0, null, tags);
        assertEquals("外卖: ", ((TextView) delivery.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0.0", ((TextView) delivery.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void goodsSalesPickerOutlivesAShopWithoutCategoriesAndAsksTheNextShopsOwn() throws Exception {
        List<String> requests = new ArrayList<>();
        HashMap<String, String> answers = new HashMap<>();
        // The first shop gets no categories, so the category text stays empty, which the picker
        // must survive.
        answers.put("/getallfoodkinds", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"rows\":[]}}");
        server.setDispatcher(new StandInDispatcher(requests, answers));
        CommoditySalesActivity picker = Robolectric.buildActivity(CommoditySalesActivity.class).setup().get();
        settle();
        assertEquals("示例餐厅", ((TextView) picker.findViewById(R.id.tv_shop_info)).getText().toString());
        assertEquals("", ((TextView) picker.findViewById(R.id.tv_from_type)).getText().toString());

        // The second shop has the shipped categories 热菜 (31) and 主食.
        answers.clear();
        // With the inline answers cleared, the next category request falls through to the
        // dispatcher's data file for its path.
        click(picker.findViewById(R.id.ll_select_shop));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv_shop)).performItemClick(null, 1, 1);
        click(dialog.findViewById(R.id.tv_confirm));
        settle();
        // The last recorded entry is "path&decoded body"; the "&" after /getallfoodkinds pins the
        // path end, and shop_id=102 shows the newly chosen shop was asked.
        String kinds = requests.get(requests.size() - 1);
        assertTrue(kinds, kinds.contains("/getallfoodkinds&") && kinds.contains("shop_id=102"));
        assertEquals("热菜", ((TextView) picker.findViewById(R.id.tv_from_type)).getText().toString());
        ((TextView) picker.findViewById(R.id.tv_order_start_time)).setText("2024-05-01 00:00");
        ((TextView) picker.findViewById(R.id.tv_order_end_time)).setText("2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals("102", next.getStringExtra("shop_id"));
        // No category was picked, so the first shipped one, 热菜 with id 31, is the one passed on.
        assertEquals("31", next.getStringExtra("type_id"));
    }

    @Test
    public void goodsTurnoverLoadMoreAsksThePageAfterTheFirst() throws Exception {
        List<String> requests = new ArrayList<>();
        // No inline answers: every request gets its data file or the default errcode 0 with empty
        // data.
        server.setDispatcher(new StandInDispatcher(requests, new HashMap<>()));
        GoodsTurnoverActivity picker = Robolectric.buildActivity(GoodsTurnoverActivity.class).setup().get();
        settle();
        ((TextView) picker.findViewById(R.id.tv_order_start_time)).setText("2024-05-01 00:00");
        ((TextView) picker.findViewById(R.id.tv_order_end_time)).setText("2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        GoodsTurnoverResultActivity activity = Robolectric.buildActivity(GoodsTurnoverResultActivity.class, next).setup().get();
        settle();
        ListView list = activity.findViewById(R.id.xlv_content);
        // The footer under the rows loads the next page when tapped.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle();
        String more = requests.get(requests.size() - 1);
        // "&page=2&" requires a field on each side, so page=20 or a page field ending the body
        // would not match.
        assertTrue(more, more.contains("/chartallsellinfomoneybytype&") && more.contains("&page=2&"));
    }

    @Test
    public void aCategoryRowOpensItsDetailFromAnyColumnOnTheShippedAnswers() throws Exception {
        // Overwrites only the version type from setUp; shop and token stay.
        BaseApplication.getPrefs().edit().putString("version_type", "1").commit();
        List<String> requests = new ArrayList<>();
        server.setDispatcher(new StandInDispatcher(requests, new HashMap<>()));
        SaleByCategoryStaActivity picker = Robolectric.buildActivity(SaleByCategoryStaActivity.class).setup().get();
        settle();
        ((TextView) picker.findViewById(R.id.tv_order_start_time)).setText("2024-05-01 00:00");
        ((TextView) picker.findViewById(R.id.tv_order_end_time)).setText("2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        SaleByCategoryStaResultActivity activity = Robolectric.buildActivity(SaleByCategoryStaResultActivity.class, next).setup().get();
        settle();
        assertTrue(requests.toString(), requests.toString().contains("/analysis/shopanalysis/statistics/chartallsellinfo&"));
        ListView list = activity.findViewById(R.id.lv_list);
        // Three rows come from the data file for the category statistics path.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("热菜", ((TextView) row.findViewById(R.id.tv_one)).getText().toString());

        // The category name, not just the last column, takes the tap.
        View name = row.findViewById(R.id.tv_one);
        // Climbs from the name text to its first clickable ancestor, the view a finger's tap on
        // the name would reach.
        while (!name.isClickable()) {
            name = (View) name.getParent();
        }
        name.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(SaleByCategoryStaResultCyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("热菜", detail.getStringExtra("clickName"));
        // The detail screen is built from the intent the row tap started and titles itself with
        // clickName.
        SaleByCategoryStaResultCyActivity cy = Robolectric.buildActivity(SaleByCategoryStaResultCyActivity.class, detail).setup().get();
        assertEquals("热菜", ((TextView) cy.findViewById(R.id.tv_shop_name)).getText().toString());
        ListView tags = cy.findViewById(R.id.lv_tag);
        // Four tag rows; the first shows a money value of "10.0".
        assertEquals(4, tags.getAdapter().getCount());
        View meal = tags.getAdapter().getView(0, null, tags);
        assertEquals("10.0", ((TextView) meal.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void allSourcesStaysFirstAfterTheShippedSourcesArriveAndSendsIdZero() throws Exception {
        List<String> requests = new ArrayList<>();
        server.setDispatcher(new StandInDispatcher(requests, new HashMap<>()));
        WaimaiOnDayActivity picker = Robolectric.buildActivity(WaimaiOnDayActivity.class).setup().get();
        settle();
        // The picker asks for its source list on creation, before any tap.
        assertTrue(requests.toString(), requests.toString().contains("/analysis/waimai/statistics/getwaimaifromtypes&"));
        click(picker.findViewById(R.id.ll_from_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView sources = dialog.findViewById(R.id.lv_shop);
        // Three entries, the first being 全部来源, which must stay first after the shipped sources are
        // added.
        assertEquals(3, sources.getAdapter().getCount());
        View all = sources.getAdapter().getView(0, null, sources);
        // The row view is passed so the list's item listener gets the same view a tap would give.
        sources.performItemClick(all, 0, 0);
        click(dialog.findViewById(R.id.tv_confirm_acount));
        assertEquals("全部来源", ((TextView) picker.findViewById(R.id.tv_from_type)).getText().toString());
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        // Choosing all sources sends id "0" on to the result screen.
        assertEquals("0", next.getStringExtra("from_type"));

        // Built only for the request it sends; the last recorded entry must be its chartorder
        // call.
        Robolectric.buildActivity(WaimaiOnDayResultActivity.class, next).setup();
        settle();
        String sent = requests.get(requests.size() - 1);
        assertTrue(sent, sent.contains("/analysis/waimai/statistics/chartorder&") && sent.contains("from_type=0"));
    }

    @Test
    public void aCourierTappedThenCancelledIsNotTheOneSent() throws Exception {
        server.setDispatcher(new StandInDispatcher(new ArrayList<String>(), new HashMap<>()));
        DeliverymenActivity picker = Robolectric.buildActivity(DeliverymenActivity.class).setup().get();
        settle();
        click(picker.findViewById(R.id.ll_from_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView couriers = dialog.findViewById(R.id.lv_shop);
        // Taps the second courier, then leaves the dialog with its cancel button rather than
        // confirming.
        couriers.performItemClick(couriers.getAdapter().getView(1, null, couriers), 1, 1);
        click(dialog.findViewById(R.id.tv_exit_acount));
        ((TextView) picker.findViewById(R.id.et_start)).setText("10");
        ((TextView) picker.findViewById(R.id.et_end)).setText("30");
        // et_start and et_end are filled before the button, as the picker takes them along with
        // the courier.
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        // After the cancel, both the label and the extras still name all couriers, with id "0".
        assertEquals("全部配送员", ((TextView) picker.findViewById(R.id.tv_from_type)).getText().toString());
        assertEquals("0", next.getStringExtra("courier_id"));
        assertEquals("全部配送员", next.getStringExtra("courier_name"));
    }
}

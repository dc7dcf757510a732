/*
 * Exercises the dine-in screens of the seller app under Robolectric against a local mock HTTP
 * server, with no device. Most tests start a screen, wait for its requests to be answered, read
 * the rendered rows, then tap and check the query sent and the toast shown. Answers come from the
 * stub data files unless a test puts a body in `answers` under the end of the request path.
 * `requests` is shared with the dispatcher, so tests clear it under its lock before a tap whose
 * request must not be confused with an earlier one. The two cart classes are driven directly, with
 * totals checked by hand-worked sums.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsNatureBean;
import com.velnora.zhipuzi.seller.bean.GoodsNatureData;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.function.calltake.CallTakeActivity;
import com.velnora.zhipuzi.seller.function.fastfood.ShoppingCart;
import com.velnora.zhipuzi.seller.function.lineUp.LineUpFragment;
import com.velnora.zhipuzi.seller.function.lineUp.MerchantModeActivity;
import com.velnora.zhipuzi.seller.function.tangshi.EatInActivity;
import com.velnora.zhipuzi.seller.function.tangshi.EatInOrderDetailActivity;
import com.velnora.zhipuzi.seller.function.tangshi.EatInOrderSearchActivity;
import com.velnora.zhipuzi.seller.function.tangshi.EatInSearchResultActivity;
import com.velnora.zhipuzi.seller.function.tangshi.TangshiOrderRbListFragment;
import com.velnora.zhipuzi.seller.function.zhengcan.ChangeTableActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.ClearTableActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.CommitOrderActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.DinnerActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.DinnerDetailActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.DinnerSearchActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.FoundingActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandleDetailActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandlerActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandlerNewActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.PaySuccessActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.ZhengCanActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Dine-in (tables), dine-in orders, fast food cart, calling take-out numbers and the queue: each
 * screen shows what the server sent and posts what staff did; the carts keep their totals.
 */
@RunWith(RobolectricTestRunner.class)
public class DineInTest extends StandInServerScreens {
    /** Inline answers by the end of the request path; anything else comes from stubs/server/data. */
    private final Map<String, String> answers = new HashMap<>();

    /**
     * Two tables for the grid: table 1 has status "1", person_num 0 and order_id 0; table 2 has
     * status "2", three guests and order 801. The grid tests expect the first as 未开台 showing its
     * person limit and the second as 待结账 showing its guest count.
     */
    private static final String TABLES = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
            + "\"table_info_array\":["
            + "{\"id\":\"1\",\"table_id\":\"1\",\"name\":\"大厅1号桌\",\"status\":\"1\",\"is_me\":\"1\",\"person_num\":\"0\","
            + "\"order_id\":\"0\",\"order_init_time\":\"\",\"shop_id\":\"12\",\"type_id\":\"1\",\"person_limit\":\"1-4人\",\"table_fee\":\"0\",\"tea_fee\":\"0\"},"
            + "{\"id\":\"2\",\"table_id\":\"2\",\"name\":\"大厅2号桌\",\"status\":\"2\",\"is_me\":\"1\",\"person_num\":\"3\","
            + "\"order_id\":\"801\",\"order_init_time\":\"2024-06-12 18:05:00\",\"shop_id\":\"12\",\"type_id\":\"1\",\"person_limit\":\"1-4人\",\"table_fee\":\"0\",\"tea_fee\":\"0\"}],"
            + "\"person_limit_array\":[{\"id\":\"1\",\"min_num\":\"1\",\"max_num\":\"4\"}],"
            + "\"table_type_array\":[{\"id\":\"1\",\"name\":\"大厅\"}]}}";

    /**
     * Runs before each test, so every test gets a fresh server, a fresh `answers` map and a
     * signed-in user whose is_tangshiorder_list preference is "true".
     */
    @Before
    public void setUp() throws Exception {
        // The anonymous dispatcher gets the shared request list and answer map, and overrides only
        // how file-based answers are finished.
        startServer(new StandInDispatcher(requests, answers) {
            @Override
            MockResponse fileAnswer(String path, MockResponse answer) {
                // Only the table-type answer is delayed; every other file answer goes back
                // unchanged.
                if (path.endsWith("/getshoptabletype")) {
                    // As on a device, the table types arrive after the screen's first layout
                    // (the queue pages are attached to the pager then).
                    answer.setBodyDelay(400, TimeUnit.MILLISECONDS);
                }
                return answer;
            }
        }.byField());
        // Called after the server has started.
        HttpHelper.changeUrl();
        // Puts is_tangshiorder_list into the editor that loggedIn returns and commits it; the
        // permission test later overwrites it with "false".
        loggedIn("2")
                .putString("is_tangshiorder_list", "true")
                .commit();
    }

    /**
     * A ListView that has header or footer views wraps its adapter in a HeaderViewListAdapter,
     * whose count includes those views. Unwrapping lets the tests count and render only data rows;
     * a plain adapter is returned as it is.
     */
    private static ListAdapter unwrap(ListAdapter a) {
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    // ---------------------------------------------------------------- call take

    @Test
    public void callingANumberPostsItAndClearsTheField() throws Exception {
        // Digits go through the keypad views, so the code field is filled the same way a tap would
        // fill it: 1, 2, 0 gives "120".
        CallTakeActivity a = Robolectric.buildActivity(CallTakeActivity.class).setup().get();
        TextView code = (TextView) a.findViewById(R.id.tv_code);
        assertEquals("呼叫取单", ((TextView) a.findViewById(R.id.tv_call)).getText().toString());
        click(a.findViewById(R.id.tv_1));
        click(a.findViewById(R.id.tv_2));
        click(a.findViewById(R.id.tv_0));
        assertEquals("120", code.getText().toString());

        click(a.findViewById(R.id.tv_call));
        // The call is only checked after settling, because the post, its answer and the toast all
        // happen asynchronously.
        settle();
        String sent = find("/order/calltakefood");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("code=120"));
        assertEquals("呼叫成功！", ShadowToast.getTextOfLatestToast());
        // An emptied field after success is what lets the next customer's number be typed without
        // clearing first.
        assertEquals("", code.getText().toString());
    }

    /**
     * Keypad rules traced: a leading 0 is dropped, giving ""; 5, 0, 7 gives "507" because a zero
     * after the first digit is kept; delete drops the last digit, giving "50"; clear gives "";
     * delete on an empty field leaves "".
     */
    @Test
    public void keypadRules_noLeadingZero_deleteAndClear_emptyCallRefused() throws Exception {
        CallTakeActivity a = Robolectric.buildActivity(CallTakeActivity.class).setup().get();
        TextView code = (TextView) a.findViewById(R.id.tv_code);
        click(a.findViewById(R.id.tv_0));
        assertEquals("", code.getText().toString());
        click(a.findViewById(R.id.tv_5));
        click(a.findViewById(R.id.tv_0));
        click(a.findViewById(R.id.tv_7));
        assertEquals("507", code.getText().toString());
        click(a.findViewById(R.id.tv_delete));
        assertEquals("50", code.getText().toString());
        click(a.findViewById(R.id.tv_clear));
        assertEquals("", code.getText().toString());
        click(a.findViewById(R.id.tv_delete));
        assertEquals("", code.getText().toString());

        // An empty code must be refused locally: the toast asks for a code and find must give null
        // for calltakefood.
        click(a.findViewById(R.id.tv_call));
        settle();
        assertEquals("请输入取餐码！", ShadowToast.getTextOfLatestToast());
        assertNull(find("/order/calltakefood"));
    }

    // ---------------------------------------------------------------- queue

    private LineUpFragment firstQueuePage(MerchantModeActivity a) {
        // The fragment manager can hold queue pages whose views are not created, so only a
        // LineUpFragment with a view counts. Null is returned when no page has a view yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LineUpFragment && f.getView() != null) {
                return (LineUpFragment) f;
            }
        }
        return null;
    }

    /**
     * shopId in the intent becomes shop_id=12 in both the list and the call requests; the first
     * list load asks for table_type_id=0.
     */
    @Test
    public void queueListShowsTheWaitingNumbers_callingOnePostsIt() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("shopId", "12");
        intent.putExtra("shopName", "示例餐厅");
        MerchantModeActivity a = Robolectric.buildActivity(MerchantModeActivity.class, intent).setup().get();
        settle();
        // Both loads are asserted because the table types arrive after the 400 ms delay set in
        // setUp, and the queue list must still be requested once they do.
        assertNotNull(String.valueOf(requests), find("/common/paidui/paidui/getshoptabletype"));
        String list = find("/common/paidui/paidui/linelist");
        assertNotNull(String.valueOf(requests), list);
        assertTrue(list, list.contains("table_type_id=0"));
        assertTrue(list, list.contains("shop_id=12"));

        LineUpFragment page = firstQueuePage(a);
        assertNotNull(page);
        ListView lv = (ListView) page.getView().findViewById(R.id.listview);
        ListAdapter adapter = unwrap(lv.getAdapter());
        assertEquals(2, adapter.getCount());
        // Row 0 is rendered through the unwrapped adapter, so index 0 is the first waiting number
        // (A001) and not a header.
        View row = adapter.getView(0, null, lv);
        assertEquals("A001", ((TextView) row.findViewById(R.id.tv_numeral)).getText().toString());
        assertEquals("2人", ((TextView) row.findViewById(R.id.tv_people_num)).getText().toString());
        assertEquals("已等待5分钟", ((TextView) row.findViewById(R.id.tv_wait_time)).getText().toString());

        // Clicking the call area of that row posts its queue number A001 together with the shop.
        row.findViewById(R.id.ll_call_num).performClick();
        settle();
        String call = find("/common/paidui/paidui/callnum");
        assertNotNull(String.valueOf(requests), call);
        assertTrue(call, call.contains("queue_no=A001"));
        assertTrue(call, call.contains("shop_id=12"));
    }

    /**
     * Row 1 is skipped here, and its server id 62 must be the value sent as id.
     */
    @Test
    public void queueSkippingANumberPostsItsIdAndReloads() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("shopId", "12");
        MerchantModeActivity a = Robolectric.buildActivity(MerchantModeActivity.class, intent).setup().get();
        settle();
        LineUpFragment page = firstQueuePage(a);
        ListView lv = (ListView) page.getView().findViewById(R.id.listview);
        ListAdapter adapter = unwrap(lv.getAdapter());
        View row = adapter.getView(1, null, lv);
        // Clearing the shared list under its lock makes the later linelist lookup prove a reload
        // after the skip, not the first load.
        synchronized (requests) {
            requests.clear();
        }
        row.findViewById(R.id.ll_pass_num).performClick();
        settle();
        String pass = find("/common/paidui/paidui/outline");
        assertNotNull(String.valueOf(requests), pass);
        assertTrue(pass, pass.contains("id=62"));
        assertEquals("已过号！", ShadowToast.getTextOfLatestToast());
        assertNotNull("list reloaded: " + requests, find("/common/paidui/paidui/linelist"));
    }

    /**
     * The new table-type body is set only after the first load, so only the refresh triggered by
     * the broadcast sees one type.
     */
    @Test
    public void queueTypesChangedOnRefresh_theNewPagesShowAndLoad() throws Exception {
        MerchantModeActivity a = Robolectric.buildActivity(MerchantModeActivity.class,
                new Intent().putExtra("shopId", "12")).setup().get();
        settle();
        answers.put("/getshoptabletype", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"row\":[{\"id\":\"1\","
                + "\"name\":\"小桌\",\"sequence\":\"A\",\"min_num\":\"1\",\"max_num\":\"2\",\"waiting_num\":2}]}}");
        synchronized (requests) {
            requests.clear();
        }
        // The "refresh_tablelist" broadcast is the reload path under test; with one type from the
        // server the pager ends up with 2 pages.
        a.sendBroadcast(new Intent("refresh_tablelist"));
        settle();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        String list = find("/common/paidui/paidui/linelist");
        assertNotNull(String.valueOf(requests), list);
        assertTrue(list, list.contains("table_type_id=0"));
        // A page with a view after the refresh shows that the rebuilt pages were attached and not
        // left empty.
        assertNotNull(firstQueuePage(a));
    }

    @Test
    public void queuePickerOnAShorterTypeConfirmsItsOwnFirstSize() throws Exception {
        MerchantModeActivity a = Robolectric.buildActivity(MerchantModeActivity.class,
                new Intent().putExtra("shopId", "12")).setup().get();
        settle();
        click(a.findViewById(R.id.ll_takeno));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView sizes = (ListView) picker.findViewById(R.id.lv_shop);
        sizes.performItemClick(sizes.getAdapter().getView(5, null, sizes), 5, 5);
        click(picker.findViewById(R.id.tv_exit));

        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1, false);
        settle();
        // On page 1 the picker lists only that type's 2 sizes; confirming without picking must
        // send that type's first size, num=1人, rather than index 5, which this list does not have.
        click(a.findViewById(R.id.ll_takeno));
        picker = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) picker.findViewById(R.id.lv_shop)).getAdapter().getCount());
        click(picker.findViewById(R.id.tv_confirm));
        settle();
        String take = find("/common/paidui/paidui/inline");
        assertNotNull(String.valueOf(requests), take);
        assertTrue(take, take.contains("num=1人"));
    }

    // ---------------------------------------------------------------- dine-in orders

    @Test
    public void dineInOrderListShowsTheOrders() throws Exception {
        // Works only while is_tangshiorder_list is "true", as setUp leaves it; the next test shows
        // the refusal.
        EatInActivity a = Robolectric.buildActivity(EatInActivity.class).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/tangshiorder/getopen"));
        TangshiOrderRbListFragment pending = null;
        // The loop keeps the last TangshiOrderRbListFragment found, and that one is taken as the
        // pending list.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TangshiOrderRbListFragment) {
                pending = (TangshiOrderRbListFragment) f;
            }
        }
        assertNotNull(pending);
        // PullToRefreshListView wraps the real ListView, so the rows are read from
        // getRefreshableView, and unwrap removes its header from the count of 2.
        ListView lv = ((PullToRefreshListView) pending.getView().findViewById(R.id.myxlistview)).getRefreshableView();
        ListAdapter adapter = unwrap(lv.getAdapter());
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, lv);
        assertEquals("店铺：示例餐厅", ((TextView) row.findViewById(R.id.tv_one)).getText().toString());
        assertEquals("订单时间：2024-06-12 12:20:00", ((TextView) row.findViewById(R.id.tv_two)).getText().toString());
        assertEquals("现金支付", ((TextView) row.findViewById(R.id.tv_paytype)).getText().toString());
        assertEquals("A02 | 4人", ((TextView) row.findViewById(R.id.tv_customer_name)).getText().toString());
    }

    @Test
    public void dineInOrderListWithoutPermissionAsksNothing() throws Exception {
        // Set before the activity is built, so the permission check on start already reads
        // "false"; the toast appears and getopen is never requested.
        BaseApplication.getPrefs().edit().putString("is_tangshiorder_list", "false").commit();
        Robolectric.buildActivity(EatInActivity.class).setup().get();
        settle();
        assertEquals("没有查看堂食订单的权限", ShadowToast.getTextOfLatestToast());
        assertNull(find("/tangshiorder/getopen"));
    }

    // ---------------------------------------------------------------- tables

    @Test
    public void tableListShowsTheServersTables() throws Exception {
        // The inline TABLES body replaces the stub answer for this test only, because `answers` is
        // rebuilt in setUp.
        answers.put("/zhengcan/gettableinfo", TABLES);
        ZhengCanActivity a = Robolectric.buildActivity(ZhengCanActivity.class).setup().get();
        settle();
        String req = find("/zhengcan/gettableinfo");
        assertNotNull(String.valueOf(requests), req);
        // The main grid asks for table_status=0; the change-table screen later asks with
        // table_status=1.
        assertTrue(req, req.contains("table_status=0"));
        GridView grid = (GridView) a.findViewById(R.id.gv_content);
        assertEquals(2, grid.getAdapter().getCount());
        View empty = grid.getAdapter().getView(0, null, grid);
        assertEquals("大厅1号桌", ((TextView) empty.findViewById(R.id.tv_tablename)).getText().toString());
        assertEquals("未开台", ((TextView) empty.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("1-4人", ((TextView) empty.findViewById(R.id.tv_renshu)).getText().toString());
        View busy = grid.getAdapter().getView(1, null, grid);
        assertEquals("待结账", ((TextView) busy.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("3", ((TextView) busy.findViewById(R.id.tv_renshu)).getText().toString());
        // The activity is finished so that it does not remain started after the test.
        a.finish();
    }

    @Test
    public void openingAnEmptyTablePostsThePartySize_zeroRefused() throws Exception {
        answers.put("/zhengcan/gettableinfo", TABLES);
        ZhengCanActivity a = Robolectric.buildActivity(ZhengCanActivity.class).setup().get();
        settle();
        GridView grid = (GridView) a.findViewById(R.id.gv_content);
        // Tapping the empty table opens the open-table dialog in place; idling the main looper
        // lets the dialog appear without waiting on the server.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("大厅1号桌", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        EditText people = (EditText) dialog.findViewById(R.id.et_people);

        // Party sizes traced: "0" gives the zero toast; "005" gives the format toast, so leading
        // zeros are refused, not parsed as 5. Neither sends opentable.
        people.setText("0");
        dialog.findViewById(R.id.tv_open).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("不能输入0", ShadowToast.getTextOfLatestToast());
        people.setText("005");
        dialog.findViewById(R.id.tv_open).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("输入的格式有误", ShadowToast.getTextOfLatestToast());
        assertNull(find("/zhengcan/opentable"));

        // Only the valid "3" posts, with the tapped table's id 1 taken from TABLES.
        people.setText("3");
        dialog.findViewById(R.id.tv_open).performClick();
        settle();
        String open = find("/zhengcan/opentable");
        assertNotNull(String.valueOf(requests), open);
        assertTrue(open, open.contains("person=3"));
        assertTrue(open, open.contains("table_id=1"));
        a.finish();
    }

    // ---------------------------------------------------------------- cart rules

    private static ShoppingCartResponse.GoodsInfo food(String id, String price, String stockvalid, String stock) {
        // GoodsInfo here is an inner class of ShoppingCartResponse, so an outer instance has to
        // exist to create it. The name is built from the id, and the empty nature list means the
        // goods carry no options.
        ShoppingCartResponse.GoodsInfo g = new ShoppingCartResponse().new GoodsInfo();
        g.id = id;
        g.name = "菜" + id;
        g.type_id = "t1";
        g.price = price;
        g.stockvalid = stockvalid;
        g.stock = stock;
        g.nature = new ArrayList<>();
        return g;
    }

    @Test
    public void fastFoodCartTotalsWithOptionsAndRemovals() throws Exception {
        // Worked totals: rice 12.5 plus the selected 大份 at 2 gives 14.5 a unit. Two rice is 29.0
        // and one tea is 3.3, so 32.3 for 3 units on 2 lines.
        ShoppingCart cart = new ShoppingCart();
        ShoppingCartResponse r = new ShoppingCartResponse();
        ShoppingCartResponse.GoodsInfo rice = food("1", "12.5", "0", "0");
        ShoppingCartResponse.GoodsNature size = r.new GoodsNature();
        size.naturename = "份量";
        size.data = new ArrayList<>();
        ShoppingCartResponse.GoodsNatureData big = r.new GoodsNatureData();
        big.naturevalue = "大份";
        big.price = "2";
        big.is_selected = true;
        size.data.add(big);
        rice.nature = new ArrayList<>();
        rice.nature.add(size);
        ShoppingCartResponse.GoodsInfo tea = food("2", "3.3", "0", "0");

        // Adding the same goods twice raises the count of its line to 2 instead of adding a second
        // line.
        assertTrue(cart.addGoods(rice));
        assertTrue(cart.addGoods(rice));
        assertTrue(cart.addGoods(tea));
        assertEquals(3, cart.getTotalCount());
        assertEquals(2, cart.getGoods().size());
        assertEquals(2, cart.getGoods().get(0).count);
        assertEquals(32.3f, cart.getTotalPrice(), 0.001f);

        // One rice removed leaves 14.5 + 3.3 = 17.8. Tea removed leaves one line at 14.5. A second
        // tea removal returns false and leaves the total at 14.5.
        assertTrue(cart.removeGoods(rice));
        assertEquals(2, cart.getTotalCount());
        assertEquals(17.8f, cart.getTotalPrice(), 0.001f);
        assertTrue(cart.removeGoods(tea));
        assertEquals(1, cart.getGoods().size());
        assertFalse(cart.removeGoods(tea));
        assertEquals(14.5f, cart.getTotalPrice(), 0.001f);
    }

    @Test
    public void fastFoodCartRefusesBeyondStock() throws Exception {
        // The refusal's toast needs a screen on top (UIUtils shows it on the current activity).
        Robolectric.buildActivity(CallTakeActivity.class).setup();
        // Stock rules traced: stockvalid "1" with stock "0" refuses the first add. Stock "2" takes
        // two adds and refuses a third, leaving 2 units × 5 = 10. clear empties both the count and
        // the lines.
        ShoppingCart cart = new ShoppingCart();
        assertFalse(cart.addGoods(food("3", "5", "1", "0")));
        ShadowLooper.idleMainLooper();
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        ShoppingCartResponse.GoodsInfo soup = food("4", "5", "1", "2");
        assertTrue(cart.addGoods(soup));
        assertTrue(cart.addGoods(soup));
        assertFalse(cart.addGoods(soup));
        assertEquals(2, cart.getTotalCount());
        assertEquals(10f, cart.getTotalPrice(), 0.001f);
        cart.clear();
        assertEquals(0, cart.getTotalCount());
        assertEquals(0, cart.getGoods().size());
    }

    private static GoodsInfo dish(String id, String price) {
        // A top-level GoodsInfo for the table cart; stockvalid "0" means no stock limit applies in
        // these tests, and the nature list starts empty.
        GoodsInfo g = new GoodsInfo();
        g.id = id;
        g.name = "菜" + id;
        g.type_id = "t1";
        g.price = price;
        g.stockvalid = "0";
        g.stock = "0";
        g.nature = new ArrayList<>();
        return g;
    }

    @Test
    public void tableCartTotalsWithSeveralDishesAndRemovals() throws Exception {
        // Worked totals: fish 38 plus the selected 特辣 at 1.5 gives 39.5; rice at 2 three times
        // gives 6.0; together 45.5 for 4 units on 2 lines.
        ShopCart cart = new ShopCart();
        GoodsInfo fish = dish("1", "38");
        GoodsNatureBean spicy = new GoodsNatureBean();
        spicy.naturename = "辣度";
        spicy.data = new ArrayList<>();
        GoodsNatureData hot = new GoodsNatureData();
        hot.naturevalue = "特辣";
        hot.price = "1.5";
        hot.is_selected = true;
        spicy.data.add(hot);
        fish.nature = new ArrayList<>();
        fish.nature.add(spicy);
        GoodsInfo rice = dish("2", "2");

        assertTrue(cart.addShoppingSingle(fish));
        assertTrue(cart.addShoppingSingle(rice));
        assertTrue(cart.addShoppingSingle(rice));
        assertTrue(cart.addShoppingSingle(rice));
        assertEquals(4, cart.getShoppingAccount());
        assertEquals(2, cart.getShoppingSingleMap().size());
        assertEquals(45.5f, cart.getShoppingTotalPrice(), 0.001f);

        // Removing the single fish drops its line, so the one remaining line is rice with count 3.
        // One rice removed leaves 2 × 2 = 4.
        assertTrue(cart.subShoppingSingle(fish));
        assertEquals(1, cart.getShoppingSingleMap().size());
        assertEquals(3, cart.getShoppingSingleMap().get(0).count);
        assertTrue(cart.subShoppingSingle(rice));
        assertEquals(2, cart.getShoppingAccount());
        assertEquals(4f, cart.getShoppingTotalPrice(), 0.001f);
        // Removing goods that are no longer in the cart returns false and leaves the cart
        // unchanged.
        assertFalse(cart.subShoppingSingle(fish));
    }

    /** Goods sent without a nature list count on one row; the total reads on a device whose decimal separator is a comma. */
    @Test
    public void tableCartKeepsOneRowForGoodsWithoutNatures_totalOnACommaLocale() {
        // The default locale is process-wide, so it is put back in finally; otherwise later tests
        // would run with a comma as the decimal separator.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ShopCart cart = new ShopCart();
            GoodsInfo tea = dish("3", "6.5");
            // A null nature list, not an empty one, is the case under test; the two adds must
            // still share one line, giving 2 × 6.5 = 13.
            tea.nature = null;
            assertTrue(cart.addShoppingSingle(tea));
            assertTrue(cart.addShoppingSingle(tea));
            assertEquals(1, cart.getShoppingSingleMap().size());
            assertEquals(2, cart.getShoppingSingleMap().get(0).count);
            assertEquals(13f, cart.getShoppingTotalPrice(), 0.001f);
            assertTrue(cart.subShoppingSingle(tea));
            assertEquals(1, cart.getShoppingAccount());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The member price a table's menu shows: the lowest of the member prices, else the selling price. */
    @Test
    public void menuMemberPriceIsTheLowestOrTheSellingPrice() {
        // Member prices 36.00 and 35.00 give the lower one, 35. Rice has no member price list and
        // formerprice "0", so its selling price 2 is used.
        GoodsInfo fish = dish("1", "38");
        fish.member_price_json = "[{\"level\":\"1\",\"price\":\"36.00\"},{\"level\":\"2\",\"price\":\"35.00\"}]";
        assertEquals(35f, fish.getLeastPrice(), 0.001f);
        GoodsInfo rice = dish("2", "2");
        rice.formerprice = "0";
        assertEquals(2f, rice.getLeastPrice(), 0.001f);
    }

    @Test
    public void tableCartRefusesBeyondStock() throws Exception {
        // Built only so the stock toast has a screen to appear on, as the fast-food stock test
        // notes.
        Robolectric.buildActivity(CallTakeActivity.class).setup();
        ShopCart cart = new ShopCart();
        GoodsInfo crab = dish("9", "88");
        crab.stockvalid = "1";
        crab.stock = "1";
        // Stock 1 with stockvalid "1": the first crab is taken and the second refused, so the cart
        // stays at 1 unit and 88.
        assertTrue(cart.addShoppingSingle(crab));
        assertFalse(cart.addShoppingSingle(crab));
        ShadowLooper.idleMainLooper();
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart.getShoppingAccount());
        assertEquals(88f, cart.getShoppingTotalPrice(), 0.001f);
    }

    // ---------------------------------------------------------------- table ordering, from the table grid

    /** The activity that `from` started last, created as Android does with its intent. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity hands back the latest intent `from` started and no longer returns
        // it afterwards, so each call moves on to the next screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // The class comes from the intent's component, and the activity is built with that same
        // intent so its extras reach it. The unchecked cast only fails where the caller assigns
        // the result to a different screen type.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, intent).setup().get();
        // Settling after setup lets the new screen's first requests be answered before the caller
        // reads it.
        settle();
        return a;
    }

    /** Opens the checkout's payment picker, checks that row {@code row} is {@code name}, picks it and confirms. */
    private void choosePayType(View pay, int row, String name) {
        // The row is rendered from the dialog's adapter and its label compared first, so a
        // reordered list fails on the name instead of paying with the wrong method.
        click(pay.findViewById(R.id.ll_paytype));
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = (ListView) types.findViewById(R.id.lv_shop);
        assertEquals(name, text(list.getAdapter().getView(row, null, list), R.id.tv_check_box_text));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        click(types.findViewById(R.id.tv_confirm));
    }

    /** The shipped table list (大厅1号桌 empty, 大厅2号桌 awaiting payment, 大厅3号桌 to clear); taps one. */
    private <T extends Activity> T tapTable(int position) throws Exception {
        // No inline answer is set, so the grid comes from the stub data: position 0 is the empty
        // table, 1 the one awaiting payment and 2 the one to clear. Each starts a different
        // screen, which next builds.
        ZhengCanActivity zc = Robolectric.buildActivity(ZhengCanActivity.class).setup().get();
        settle();
        GridView grid = (GridView) zc.findViewById(R.id.gv_content);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return next(zc);
    }

    @Test
    public void occupiedTableShowsItsOrder_tabsSwitch_dishesOrderedAndCommitted() throws Exception {
        // Position 1 is the occupied table, so its order 801 is requested and its six ordered
        // lines fill goodsSelectList.
        FoundingActivity f = tapTable(1);
        String info = find("/zhengcan/getorderinfo");
        assertNotNull(String.valueOf(requests), info);
        assertTrue(info, info.contains("order_id=801"));
        assertEquals("桌号：大厅2号桌", text(f.findViewById(android.R.id.content), R.id.tv_table_name));
        assertEquals("3", text(f.findViewById(android.R.id.content), R.id.tv_person_num));
        assertEquals("靠窗", text(f.findViewById(android.R.id.content), R.id.tv_note));
        assertEquals("刷新", text(f.findViewById(android.R.id.content), R.id.tv_kaitai));
        assertEquals(6, f.goodsSelectList.size());
        assertEquals("双人套餐(宫保鸡丁、米饭)", f.goodsSelectList.get(5).name);

        // 下单 is a tab of the RadioGroup: tapping it shows the menu of the order's table
        click(f.findViewById(R.id.rb_two));
        settle();
        // The menu request carries the order's table id 2, taken from the opened table.
        String foods = find("/zhengcan/getfoodinfo");
        assertNotNull(String.valueOf(requests), foods);
        assertTrue(foods, foods.contains("table_id=2"));
        View menu = f.fragments.get(1).getView();
        RecyclerView goods = (RecyclerView) menu.findViewById(R.id.rv_goods);
        // Robolectric lays nothing out on its own, so the RecyclerView is measured and laid out at
        // 320 × 2000 by hand; without it getChildAt has no rows to return.
        goods.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 320, 2000);
        View rice = goods.getChildAt(0);
        assertEquals("双人套餐", text(rice, R.id.tvName));
        RecyclerView types = (RecyclerView) menu.findViewById(R.id.rv_type);
        types.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 96, 2000);
        // Tapping the second type refreshes the goods list, and the list is laid out again so
        // child 0 is rebound to 宫保鸡丁 instead of the set meal.
        click(types.getChildAt(1).findViewById(R.id.rl_root));
        settle();
        goods.layout(0, 0, 320, 2000);
        View chicken = goods.getChildAt(0);
        assertEquals("宫保鸡丁", text(chicken, R.id.tvName));
        // Two taps on the add button of one dish give 2 units on a single cart line.
        click(chicken.findViewById(R.id.llAdd));
        click(chicken.findViewById(R.id.llAdd));
        assertEquals(2, f.shopCart.getShoppingAccount());
        assertEquals(1, f.shopCart.getShoppingSingleMap().size());

        click(menu.findViewById(R.id.tvSubmit));
        CommitOrderActivity commit = next(f);
        // The commit screen's goods total is the two units just added, ￥56.00.
        assertEquals("￥56.00", text(commit.findViewById(android.R.id.content), R.id.tv_goodstotal_price));
        click(commit.findViewById(R.id.tv_commit));
        settle();
        String sent = find("/zhengcan/sendorder");
        assertNotNull(String.valueOf(requests), sent);
        // The sent order joins the existing order 801 on table 2 with its 3 guests; the dish line
        // goes as JSON with food_id 11 and quantity 2.
        assertTrue(sent, sent.contains("order_id=801"));
        assertTrue(sent, sent.contains("table_id=2"));
        assertTrue(sent, sent.contains("person_num=3"));
        assertTrue(sent, sent.contains("\"food_id\":\"11\""));
        assertTrue(sent, sent.contains("\"quantity\":\"2\""));
    }

    @Test
    public void commitScreenTakesADecimalPartySize() throws Exception {
        // The open-table and party-size dialogs send "2.5" as it is, so the commit screen takes it too.
        FoundingActivity f = tapTable(1);
        // Submitting from the menu with nothing added still opens the commit screen; the decimal
        // size then goes through its party-size dialog.
        click(f.findViewById(R.id.rb_two));
        settle();
        click(f.fragments.get(1).getView().findViewById(R.id.tvSubmit));
        CommitOrderActivity commit = next(f);
        click(commit.findViewById(R.id.ll_person));
        Dialog person = ShadowDialog.getLatestDialog();
        ((EditText) person.findViewById(R.id.et_person)).setText("2.5");
        click(person.findViewById(R.id.bt_confirm));
        assertEquals("2.5", text(commit.findViewById(android.R.id.content), R.id.tv_person_num));
        assertFalse(person.isShowing());
    }

    @Test
    public void checkoutFiguresFromTheOrder_cashPaysThenTheTableIsCleared() throws Exception {
        // The checkout tab figures for order 801: goods 144.00, shop promotion 10.00, so 134.00 is
        // due.
        FoundingActivity f = tapTable(1);
        click(f.findViewById(R.id.rb_three));
        settle();
        View pay = f.fragments.get(2).getView();
        assertEquals("144.00", text(pay, R.id.tv_goodstotal_price));
        assertEquals("10.00", text(pay, R.id.tv_shop_promotion));
        assertEquals("待支付：￥134.00", text(pay, R.id.tv_shouldpay));

        // no payment chosen yet: refused
        click(pay.findViewById(R.id.tvSubmit));
        assertEquals("支付方式不能为空且购物车不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(find("/zhengcan/pay"));

        // Cash is row 1 of the picker and is sent as zhifu_type=0.
        choosePayType(pay, 1, "现金支付");
        click(pay.findViewById(R.id.tvSubmit));
        settle();
        String paid = find("/zhengcan/pay");
        assertNotNull(String.valueOf(requests), paid);
        assertTrue(paid, paid.contains("order_id=801"));
        assertTrue(paid, paid.contains("zhifu_type=0"));
        assertTrue(paid, paid.contains("table_id=2"));

        // After paying, the success screen repeats the amount due, the method and the order code
        // from the order data.
        PaySuccessActivity done = next(f);
        View screen = done.findViewById(android.R.id.content);
        assertEquals("￥134.00", text(screen, R.id.zhifu_money));
        assertEquals("现金支付", text(screen, R.id.tv_pay_type));
        assertEquals("ZC20240612180500801", text(screen, R.id.tv_order_num));
        // Clearing from the success screen posts order 801, toasts success and closes the screen.
        click(done.findViewById(R.id.btn_clear));
        settle();
        String clear = find("/zhengcan/cleartable");
        assertNotNull(String.valueOf(requests), clear);
        assertTrue(clear, clear.contains("order_id=801"));
        assertEquals("清台成功", ShadowToast.getTextOfLatestToast());
        assertTrue(done.isFinishing());
    }

    /** 会员余额 with a times card's second-item offer on 米饭 (3 × 2) and a goods coupon on 鱼香肉丝 (2 × 26): one unit of each is left out. */
    @Test
    public void aSecondCardAndAGoodsCouponOnTwoLinesLeaveOutOneUnitOfEach() throws Exception {
        // The member check answers for card 880001, which the scan below supplies as its code.
        answers.put("/customer/membercheck", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"id\":\"3101\",\"member_level\":\"\",\"card_no\":\"880001\",\"weixin_password\":\"\"}}");
        FoundingActivity f = tapTable(1);
        click(f.findViewById(R.id.rb_three));
        settle();
        View pay = f.fragments.get(2).getView();
        choosePayType(pay, 2, "会员余额支付");
        click(pay.findViewById(R.id.tvSubmit));
        Intent toPaid = shadowOf(f).getNextStartedActivity();
        toPaid.putExtra("second_goods_position", 1);
        toPaid.putExtra("goods_coupon_position", 4);
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, toPaid).setup().get();
        settle();
        // The scanner is given the card number first, so tapping scan goes straight to the balance
        // payment.
        cn.bertsir.zbar.QrManager.setScannedCode("880001");
        click(done.findViewById(R.id.btn_scan));
        settle();
        String paid = find("/zhengcan/pay");
        assertNotNull(String.valueOf(requests), paid);
        // 144 less 2 (米饭) and 26 (鱼香肉丝) is 116, less 10 for reaching 100
        assertTrue(paid, paid.contains("yingshou_value=106.00"));
    }

    @Test
    public void checkoutPaymentPickerConfirmedWithNothingPickedAsksForOne() throws Exception {
        FoundingActivity f = tapTable(1);
        click(f.findViewById(R.id.rb_three));
        settle();
        View pay = f.fragments.get(2).getView();
        click(pay.findViewById(R.id.ll_paytype));
        Dialog types = ShadowDialog.getLatestDialog();
        click(types.findViewById(R.id.tv_confirm));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(types.isShowing());
    }

    @Test
    public void changingTableSendsOldAndPickedEmptyTable_nothingPickedSendsNothing() throws Exception {
        FoundingActivity f = tapTable(1);
        // Cleared so that the later gettableinfo lookup finds the change screen's own load, with
        // table_status=1, not the main grid's load with 0.
        synchronized (requests) {
            requests.clear();
        }
        click(f.findViewById(R.id.ll_change_table));
        ChangeTableActivity change = next(f);
        String load = find("/zhengcan/gettableinfo");
        assertTrue(load, load.contains("table_status=1"));

        // Confirming before a table is picked sends no change request.
        click(change.findViewById(R.id.tv_sure_change));
        settle();
        assertNull(find("/zhengcan/changetable"));

        // Row 1 is the busy table: tapping it leaves the target empty. Row 0 is empty: tapping it
        // sets "换到：大厅1号桌".
        GridView grid = (GridView) change.findViewById(R.id.xlv_content);
        View busy = grid.getAdapter().getView(1, null, grid);
        click(busy.findViewById(R.id.rl_background));
        assertEquals("", text(change.findViewById(android.R.id.content), R.id.tv_to_change));
        View empty = grid.getAdapter().getView(0, null, grid);
        click(empty.findViewById(R.id.rl_background));
        assertEquals("换到：大厅1号桌", text(change.findViewById(android.R.id.content), R.id.tv_to_change));
        click(change.findViewById(R.id.tv_sure_change));
        settle();
        String sent = find("/zhengcan/changetable");
        assertNotNull(String.valueOf(requests), sent);
        // The request carries the current table 2 as old and the picked table 1 as new; afterwards
        // the screen finishes.
        assertTrue(sent, sent.contains("old_table_id=2"));
        assertTrue(sent, sent.contains("new_table_id=1"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void tableToClearShowsItsOrder_callHandled_tableCleared() throws Exception {
        // Position 2 is the table to clear, whose order 802 is loaded along with its service calls
        // and dishes.
        ClearTableActivity clear = tapTable(2);
        String info = find("/zhengcan/getorderinfo");
        assertTrue(info, info.contains("order_id=802"));
        View screen = clear.findViewById(android.R.id.content);
        assertEquals("2人", text(screen, R.id.tv_person_num));
        assertEquals("订单编号：ZC20240612002", text(screen, R.id.tv_order_num));
        ListView calls = (ListView) clear.findViewById(R.id.lv_call_service);
        assertEquals(2, calls.getAdapter().getCount());
        View call = calls.getAdapter().getView(0, null, calls);
        assertEquals("加水", text(call, R.id.tv_server_type));
        // Handling the first call (加水) posts its id 73.
        click(call.findViewById(R.id.tv_handle_server));
        settle();
        String handled = find("/zhengcan/handleserver");
        assertNotNull(String.valueOf(requests), handled);
        assertTrue(handled, handled.contains("id=73"));

        ListView dishes = (ListView) clear.findViewById(R.id.lv_edit_list);
        assertEquals(7, dishes.getAdapter().getCount());
        // The dish list must have laid out rows at least one row high, and the clear button must
        // stay reachable below all seven rows.
        assertTrue(dishes.getChildCount() > 0 && dishes.getHeight() >= dishes.getChildAt(0).getHeight());
        assertTrue(ShownText.reachable(clear.findViewById(R.id.tv_qingtai)));
        // Clearing posts order 802 and finishes the screen.
        click(clear.findViewById(R.id.tv_qingtai));
        settle();
        String cleared = find("/zhengcan/cleartable");
        assertNotNull(String.valueOf(requests), cleared);
        assertTrue(cleared, cleared.contains("order_id=802"));
        assertTrue(clear.isFinishing());
    }

    @Test
    public void tableToClearWhoseOrderDidNotLoad_clearTapSendsNothing() throws Exception {
        // A non-zero errcode leaves the screen without its order, so tapping clear must send
        // nothing and the screen stays open.
        answers.put("/zhengcan/getorderinfo", "{\"errcode\":1,\"errmsg\":\"订单不存在\"}");
        ClearTableActivity clear = tapTable(2);
        assertNotNull(String.valueOf(requests), find("/zhengcan/getorderinfo"));
        click(clear.findViewById(R.id.tv_qingtai));
        settle();
        assertNull(find("/zhengcan/cleartable"));
        assertFalse(clear.isFinishing());
    }

    @Test
    public void packageQuantityWithDecimalsShowsOnTheOrderScreens() throws Exception {
        // The order's package line (双人套餐 × 3 at 58.00) arrives with its quantity written "3.00".
        answers.put("/zhengcan/getorderinfo", new String(Files.readAllBytes(Paths.get(
                "stubs/server/data/seller/zhengcan/getorderinfo/order_id=802.json")), StandardCharsets.UTF_8)
                .replace("\"quantity\":\"3\",\"type_id\":\"taocan\"", "\"quantity\":\"3.00\",\"type_id\":\"taocan\""));
        // The inline answer is keyed by path end, so it serves every getorderinfo in this test:
        // the clear screen and the later table 1 screen both read the edited 802 body.
        ClearTableActivity clear = tapTable(2);
        ListView dishes = (ListView) clear.findViewById(R.id.lv_edit_list);
        // Row 6 is the package line: "3.00" shows as "x 3.0", and 3 × 58.00 = ￥174.00.
        View bag = dishes.getAdapter().getView(6, null, dishes);
        assertEquals("x 3.0", text(bag, R.id.tv_num));
        assertEquals("￥174.00", text(bag, R.id.tv_price));
        FoundingActivity f = tapTable(1);
        // On the ordering screen the same line parses to 3 units, and the checkout goods total
        // comes to 356.00.
        assertEquals(3f, f.goodsSelectList.get(6).num, 0f);
        click(f.findViewById(R.id.rb_three));
        settle();
        assertEquals("356.00", text(f.fragments.get(2).getView(), R.id.tv_goodstotal_price));
    }

    // ---------------------------------------------------------------- orders waiting for the shop

    @Test
    public void pendingScanOrdersListed_acceptSendsOrderAndAddOnNumber_rejectClearsIt() throws Exception {
        // The shop's untreated-orders entry opens the pending list; two orders arrive from the
        // stub data.
        ZhengCanActivity zc = Robolectric.buildActivity(ZhengCanActivity.class).setup().get();
        settle();
        click(zc.findViewById(R.id.ll_not_hand));
        HandlerNewActivity pending = next(zc);
        ListView lv = (ListView) pending.findViewById(R.id.lv_info);
        assertEquals(2, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("加单1 | 大厅2号桌", text(first, R.id.tv_table_name));
        assertEquals("接单", text(first, R.id.tv_sure));
        assertEquals("拒绝", text(first, R.id.tv_cancel));
        // Rejecting the add-on sends jiacai_no as a bracketed list, [1], with its order 801.
        click(first.findViewById(R.id.tv_cancel));
        settle();
        String rejected = find("/zhengcan/clearorderitem");
        assertNotNull(String.valueOf(requests), rejected);
        assertTrue(rejected, rejected.contains("jiacai_no=[1]"));
        assertTrue(rejected, rejected.contains("order_id=801"));

        click(first.findViewById(R.id.tv_sure));
        settle();
        String taken = find("/zhengcan/takenothandleorder");
        assertNotNull(String.valueOf(requests), taken);
        // Accepting sends jiacai_no=1 as a plain value; the check matches it followed by & or at
        // the end, so a longer number such as 10 would not pass.
        assertTrue(taken, taken.contains("jiacai_no=1&") || taken.endsWith("jiacai_no=1"));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmationFromANoticeOpensItsDetail_confirmingSendsTheAddOn() throws Exception {
        // The push notice (AliPushReceiver.buildHandlerIntent) opens this screen with the order id.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), HandlerActivity.class);
        // handler_orderId is the extra this screen reads the order from, here order 801.
        notice.putExtra("handler_orderId", "801");
        HandlerActivity h = Robolectric.buildActivity(HandlerActivity.class, notice).setup().get();
        settle();
        ListView lv = (ListView) h.findViewById(R.id.slv_handler);
        assertEquals(2, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("微信：张三", text(first, R.id.tv_weixin_name));
        click(first.findViewById(R.id.ll_click));
        // The first row opens the detail of the first order (首单) on table 2, at ￥10.00.
        HandleDetailActivity detail = next(h);
        View screen = detail.findViewById(android.R.id.content);
        assertEquals("首单   |   大厅2号桌", text(screen, R.id.tv_tabel));
        assertEquals("￥10.00", text(screen, R.id.tv_total_price));
        click(detail.findViewById(R.id.ll_confirm));
        settle();
        String sent = find("/zhengcan/takenothandleorder");
        assertNotNull(String.valueOf(requests), sent);
        // Confirming the first order sends add-on number 0 with order 801.
        assertTrue(sent, sent.contains("jiacai_no=0"));
        assertTrue(sent, sent.contains("order_id=801"));
    }

    @Test
    public void dineInOrderDetailShowsDishesAndFigures_confirmingSendsItsId() throws Exception {
        EatInActivity a = Robolectric.buildActivity(EatInActivity.class).setup().get();
        settle();
        TangshiOrderRbListFragment pending = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TangshiOrderRbListFragment) {
                pending = (TangshiOrderRbListFragment) f;
            }
        }
        ListView lv = ((PullToRefreshListView) pending.getView().findViewById(R.id.myxlistview)).getRefreshableView();
        // Position 1 is the first order row on the wrapped list, the pull-to-refresh header taking
        // position 0; it opens order 501.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        EatInOrderDetailActivity detail = next(a);
        String info = find("/tangshiorder/orderinfo");
        assertTrue(info, info.contains("id=501"));
        View screen = detail.findViewById(android.R.id.content);
        assertEquals("取餐号：A018", text(screen, R.id.tv_number));
        assertEquals("桌号：A01：靠窗", text(screen, R.id.tv_tablenum));
        LinearLayout dishes = (LinearLayout) detail.findViewById(R.id.ll_new);
        // The detail shows two dish rows in ll_new; the second costs ￥4.00.
        assertEquals(2, dishes.getChildCount());
        assertEquals("￥4.00", text(dishes.getChildAt(1), R.id.tv_four));
        assertEquals("确认有效", text(screen, R.id.tv_right));
        // Confirming sends the order's id 501 and closes the detail.
        click(detail.findViewById(R.id.tv_right));
        settle();
        String sent = find("/tangshiorder/confirmOrder");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("id=501"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void printingADineInOrderWhoseDetailFailedSendsNothing() throws Exception {
        // The detail answer fails with errcode 1, so the screen has no order loaded when printing
        // is tapped.
        answers.put("/tangshiorder/orderinfo", "{\"errcode\":1,\"errmsg\":\"订单不存在\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EatInOrderDetailActivity.class);
        intent.putExtra("eat_in_orderId", "599");
        EatInOrderDetailActivity detail = Robolectric.buildActivity(EatInOrderDetailActivity.class, intent).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/tangshiorder/orderinfo"));
        // The print action is found by its shown text, then tapped; no printorder request may
        // follow.
        click(ShownText.tapped(detail.getWindow().getDecorView(), "打印订单"));
        settle();
        assertNull(find("/tangshiorder/printorder"));
    }

    // ---------------------------------------------------------------- searches

    @Test
    public void dinnerOrderSearchListsTheOrderOfTheNumber_rowOpensItsDetail_unknownNone_emptyRefused() throws Exception {
        // Search rules traced: an empty number is refused with a toast and no request; an unknown
        // number sends its ordercode and lists 0 rows; the stubbed number lists one row.
        DinnerActivity list = Robolectric.buildActivity(DinnerActivity.class).setup().get();
        settle();
        click(list.findViewById(R.id.ll_search_shop));
        DinnerSearchActivity search = next(list);
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入订单编号", ShadowToast.getTextOfLatestToast());
        assertNull(find("/zhengcan/searchorderlist"));

        EditText number = (EditText) search.findViewById(R.id.et_search_content);
        ListView lv = ((PullToRefreshListView) search.findViewById(R.id.myxlistview)).getRefreshableView();
        number.setText("ZC20991231999");
        click(search.findViewById(R.id.tv_search));
        settle();
        assertTrue(find("/zhengcan/searchorderlist").contains("ordercode=ZC20991231999"));
        assertEquals(0, unwrap(lv.getAdapter()).getCount());

        number.setText("ZC20240612001");
        click(search.findViewById(R.id.tv_search));
        settle();
        ListAdapter rows = unwrap(lv.getAdapter());
        assertEquals(1, rows.getCount());
        assertEquals("订单编号：ZC20240612001", text(rows.getView(0, null, lv), R.id.tv_five));

        // The row is clicked at position 1 because the list's header takes position 0; the detail
        // loads order 800's items and shows 4 lines.
        lv.performItemClick(lv.getChildAt(0), 1, 1);
        DinnerDetailActivity detail = next(search);
        String item = find("/zhengcan/getorderitem");
        assertTrue(item, item.contains("order_id=800"));
        View screen = detail.findViewById(android.R.id.content);
        assertEquals("订单编号：ZC20240612001", text(screen, R.id.tv_ordernum));
        assertEquals(4, ((LinearLayout) detail.findViewById(R.id.ll_new)).getChildCount());
    }

    @Test
    public void dineInSearchFromTheMoreMenu_numberListsItsOrder_unknownNone_blankAll() throws Exception {
        EatInActivity a = Robolectric.buildActivity(EatInActivity.class).setup().get();
        settle();
        click(a.findViewById(R.id.order_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("一键确认订单", text(more.getContentView(), R.id.rb_two));
        click(more.getContentView().findViewById(R.id.rb_one));
        EatInOrderSearchActivity search = next(a);
        // The three searches run in turn: a known number lists 1 order, an unknown one 0, and a
        // blank one lists 2.
        String[] numbers = {"TS20240612120100501", "TS20991231999", ""};
        int[] found = {1, 0, 2};
        for (int i = 0; i < numbers.length; i++) {
            ((EditText) search.findViewById(R.id.et_eat_in_search_order_no)).setText(numbers[i]);
            // Each search opens a new result screen; next takes the intent the search screen
            // started last.
            click(search.findViewById(R.id.btn_search));
            EatInSearchResultActivity result = next(search);
            String sent = null;
            // Keeps the last searchorder request seen, with "&" added so that "order_num=X&"
            // matches the exact value even at the end of the query; for the blank search it checks
            // that order_num is sent empty.
            for (String r : requests) {
                sent = r.contains("/tangshiorder/searchorder") ? r + "&" : sent;
            }
            assertTrue(sent, sent.contains("order_num=" + numbers[i] + "&"));
            ListView lv = ((PullToRefreshListView) result.findViewById(R.id.xlv_content)).getRefreshableView();
            assertEquals(numbers[i], found[i], unwrap(lv.getAdapter()).getCount());
            // Only the first search has a row to open; its detail screen must hold order id 501.
            if (i == 0) {
                lv.performItemClick(lv.getChildAt(0), 1, 1);
                assertEquals("501", ((EatInOrderDetailActivity) next(result)).orderId);
            }
        }
    }

    @Test
    public void confirmAllFromTheMoreMenuTellsHowManyOrdersWereSet() throws Exception {
        EatInActivity a = Robolectric.buildActivity(EatInActivity.class).setup().get();
        settle();
        click(a.findViewById(R.id.order_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The second menu item asks for confirmation in a dialog; its right button sends
        // confirmallorder.
        click(more.getContentView().findViewById(R.id.rb_two));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        settle();
        assertNotNull(String.valueOf(requests), find("/tangshiorder/confirmallorder"));
        // The result dialog reports how many orders were set, 2 here.
        assertEquals("2单设置成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tips));
    }
}

package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import com.velnora.zhipuzi.seller.function.tangshi.TangshiOrderRbListFragment;
import com.velnora.zhipuzi.seller.function.zhengcan.ZhengCanActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Dine-in (tables), dine-in orders, fast food cart, calling take-out numbers and the queue: each
 * screen shows what the server sent and posts what staff did; the carts keep their totals.
 */
@RunWith(RobolectricTestRunner.class)
public class DineInTest {
    private MockWebServer server;
    /** path + "&" + decoded body of every request, in order. */
    private final List<String> requests = new ArrayList<>();
    /** Inline answers by the end of the request path; anything else comes from stubs/server/data. */
    private final Map<String, String> answers = new HashMap<>();

    private static final String TABLES = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
            + "\"table_info_array\":["
            + "{\"id\":\"1\",\"table_id\":\"1\",\"name\":\"大厅1号桌\",\"status\":\"1\",\"is_me\":\"1\",\"person_num\":\"0\","
            + "\"order_id\":\"0\",\"order_init_time\":\"\",\"shop_id\":\"12\",\"type_id\":\"1\",\"person_limit\":\"1-4人\",\"table_fee\":\"0\",\"tea_fee\":\"0\"},"
            + "{\"id\":\"2\",\"table_id\":\"2\",\"name\":\"大厅2号桌\",\"status\":\"2\",\"is_me\":\"1\",\"person_num\":\"3\","
            + "\"order_id\":\"801\",\"order_init_time\":\"2024-06-12 18:05:00\",\"shop_id\":\"12\",\"type_id\":\"1\",\"person_limit\":\"1-4人\",\"table_fee\":\"0\",\"tea_fee\":\"0\"}],"
            + "\"person_limit_array\":[{\"id\":\"1\",\"min_num\":\"1\",\"max_num\":\"4\"}],"
            + "\"table_type_array\":[{\"id\":\"1\",\"name\":\"大厅\"}]}}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new StandInDispatcher(requests, answers) {
            @Override
            MockResponse fileAnswer(String path, MockResponse answer) {
                if (path.endsWith("/getshoptabletype")) {
                    // As on a device, the table types arrive after the screen's first layout
                    // (the queue pages are attached to the pager then).
                    answer.setBodyDelay(400, TimeUnit.MILLISECONDS);
                }
                return answer;
            }
        });
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        BaseApplication.getPrefs().edit()
                .putString("manager_shop_id", "12")
                .putString("lwm_sess_token", "t1")
                .putString("version_type", "2")
                .putString("username", "cy_demo")
                .putString("password", "pw")
                .putString("is_tangshiorder_list", "true")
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

    private void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private String find(String pathEnd) {
        synchronized (requests) {
            for (String r : requests) {
                if (r.split("&")[0].replaceAll("\\?.*", "").endsWith(pathEnd)) {
                    return r;
                }
            }
        }
        return null;
    }

    private static ListAdapter unwrap(ListAdapter a) {
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    // ---------------------------------------------------------------- call take

    @Test
    public void callingANumberPostsItAndClearsTheField() throws Exception {
        CallTakeActivity a = Robolectric.buildActivity(CallTakeActivity.class).setup().get();
        TextView code = (TextView) a.findViewById(R.id.tv_code);
        assertEquals("呼叫取单", ((TextView) a.findViewById(R.id.tv_call)).getText().toString());
        click(a.findViewById(R.id.tv_1));
        click(a.findViewById(R.id.tv_2));
        click(a.findViewById(R.id.tv_0));
        assertEquals("120", code.getText().toString());

        click(a.findViewById(R.id.tv_call));
        settle();
        String sent = find("/order/calltakefood");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("code=120"));
        assertEquals("呼叫成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", code.getText().toString());
    }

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

        click(a.findViewById(R.id.tv_call));
        settle();
        assertEquals("请输入取餐码！", ShadowToast.getTextOfLatestToast());
        assertNull(find("/order/calltakefood"));
    }

    // ---------------------------------------------------------------- queue

    private LineUpFragment firstQueuePage(MerchantModeActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LineUpFragment && f.getView() != null) {
                return (LineUpFragment) f;
            }
        }
        return null;
    }

    @Test
    public void queueListShowsTheWaitingNumbers_callingOnePostsIt() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("shopId", "12");
        intent.putExtra("shopName", "示例餐厅");
        MerchantModeActivity a = Robolectric.buildActivity(MerchantModeActivity.class, intent).setup().get();
        settle();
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
        View row = adapter.getView(0, null, lv);
        assertEquals("A001", ((TextView) row.findViewById(R.id.tv_numeral)).getText().toString());
        assertEquals("2人", ((TextView) row.findViewById(R.id.tv_people_num)).getText().toString());
        assertEquals("已等待5分钟", ((TextView) row.findViewById(R.id.tv_wait_time)).getText().toString());

        row.findViewById(R.id.ll_call_num).performClick();
        settle();
        String call = find("/common/paidui/paidui/callnum");
        assertNotNull(String.valueOf(requests), call);
        assertTrue(call, call.contains("queue_no=A001"));
        assertTrue(call, call.contains("shop_id=12"));
    }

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

    // ---------------------------------------------------------------- dine-in orders

    @Test
    public void dineInOrderListShowsTheOrders() throws Exception {
        EatInActivity a = Robolectric.buildActivity(EatInActivity.class).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/tangshiorder/getopen"));
        TangshiOrderRbListFragment pending = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TangshiOrderRbListFragment) {
                pending = (TangshiOrderRbListFragment) f;
            }
        }
        assertNotNull(pending);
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
        BaseApplication.getPrefs().edit().putString("is_tangshiorder_list", "false").commit();
        Robolectric.buildActivity(EatInActivity.class).setup().get();
        settle();
        assertEquals("没有查看堂食订单的权限", ShadowToast.getTextOfLatestToast());
        assertNull(find("/tangshiorder/getopen"));
    }

    // ---------------------------------------------------------------- tables

    @Test
    public void tableListShowsTheServersTables() throws Exception {
        answers.put("/zhengcan/gettableinfo", TABLES);
        ZhengCanActivity a = Robolectric.buildActivity(ZhengCanActivity.class).setup().get();
        settle();
        String req = find("/zhengcan/gettableinfo");
        assertNotNull(String.valueOf(requests), req);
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
        a.finish();
    }

    @Test
    public void openingAnEmptyTablePostsThePartySize_zeroRefused() throws Exception {
        answers.put("/zhengcan/gettableinfo", TABLES);
        ZhengCanActivity a = Robolectric.buildActivity(ZhengCanActivity.class).setup().get();
        settle();
        GridView grid = (GridView) a.findViewById(R.id.gv_content);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("大厅1号桌", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        EditText people = (EditText) dialog.findViewById(R.id.et_people);

        people.setText("0");
        dialog.findViewById(R.id.tv_open).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("不能输入0", ShadowToast.getTextOfLatestToast());
        people.setText("005");
        dialog.findViewById(R.id.tv_open).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("输入的格式有误", ShadowToast.getTextOfLatestToast());
        assertNull(find("/zhengcan/opentable"));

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

        assertTrue(cart.addGoods(rice));
        assertTrue(cart.addGoods(rice));
        assertTrue(cart.addGoods(tea));
        assertEquals(3, cart.getTotalCount());
        assertEquals(2, cart.getGoods().size());
        assertEquals(2, cart.getGoods().get(0).count);
        assertEquals(32.3f, cart.getTotalPrice(), 0.001f);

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

        assertTrue(cart.subShoppingSingle(fish));
        assertEquals(1, cart.getShoppingSingleMap().size());
        assertEquals(3, cart.getShoppingSingleMap().get(0).count);
        assertTrue(cart.subShoppingSingle(rice));
        assertEquals(2, cart.getShoppingAccount());
        assertEquals(4f, cart.getShoppingTotalPrice(), 0.001f);
        assertFalse(cart.subShoppingSingle(fish));
    }

    @Test
    public void tableCartRefusesBeyondStock() throws Exception {
        Robolectric.buildActivity(CallTakeActivity.class).setup();
        ShopCart cart = new ShopCart();
        GoodsInfo crab = dish("9", "88");
        crab.stockvalid = "1";
        crab.stock = "1";
        assertTrue(cart.addShoppingSingle(crab));
        assertFalse(cart.addShoppingSingle(crab));
        ShadowLooper.idleMainLooper();
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart.getShoppingAccount());
        assertEquals(88f, cart.getShoppingTotalPrice(), 0.001f);
    }
}

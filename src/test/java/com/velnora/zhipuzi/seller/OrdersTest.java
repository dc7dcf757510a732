package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.function.waimai.TakeOutOrderListFragment3;
import com.velnora.zhipuzi.seller.function.waimai.WaimaiActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Take-out orders: the pending list shows what the server sent; the detail shows its dishes; confirming an order posts its id. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private MockWebServer server;
    /** path + "&" + decoded body of every request, in order. */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new StandInDispatcher(requests, new java.util.HashMap<>()));
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        BaseApplication.getPrefs().edit()
                .putString("manager_shop_id", "12")
                .putString("lwm_sess_token", "t1")
                .putString("version_type", "1")
                .putString("username", "cy_demo")
                .putString("password", "pw")
                .putString("is_waimaiorder_list", "true")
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

    @Test
    public void pendingTakeOutListShowsTheServersOrders() throws Exception {
        WaimaiActivity activity = Robolectric.buildActivity(WaimaiActivity.class).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/seller/order/getopenlist"));

        TakeOutOrderListFragment3 pending = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TakeOutOrderListFragment3) {
                pending = (TakeOutOrderListFragment3) f;
            }
        }
        assertNotNull(pending);
        PullToRefreshListView pull = (PullToRefreshListView) pending.getView().findViewById(R.id.myxlistview);
        ListView list = pull.getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        int rows = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) rows++;
        }
        assertEquals(3, rows);
        int first = list.getHeaderViewsCount();
        View row = adapter.getView(first, null, list);
        assertEquals("张三    13800000001", ((TextView) row.findViewById(R.id.tv_name_phone)).getText().toString());
        assertEquals("订单编号：WM2024061200" + "01", ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("店铺：示例餐厅", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
    }

    @Test
    public void confirmingAnOrderPostsItsId() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("orderId", "1001");
        intent.putExtra("take_orderNo", "202406120001");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        String detail = find("/seller/order/getorderrow");
        assertNotNull(String.valueOf(requests), detail);
        assertTrue(detail, detail.contains("id=1001"));

        // The dishes of getorderrow's order_item, one row each: name, count, unit price, line total.
        ViewGroup dishes = (ViewGroup) activity.findViewById(R.id.ll_new);
        assertEquals(2, dishes.getChildCount());
        String[][] expected = {{"宫保鸡丁", "x1", "￥18.0", "￥18.00"}, {"米饭", "x2", "￥5.0", "￥10.00"}};
        int[] ids = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four};
        for (int i = 0; i < expected.length; i++) {
            for (int j = 0; j < ids.length; j++) {
                TextView cell = (TextView) dishes.getChildAt(i).findViewById(ids[j]);
                assertEquals(expected[i][j], cell.getText().toString());
                assertTrue(expected[i][j], cell.isShown() && cell.getWidth() > 0);
            }
        }
        assertTrue("one row under the other", dishes.getChildAt(1).getTop() >= dishes.getChildAt(0).getBottom());

        TextView confirm = (TextView) activity.findViewById(R.id.tv_right);
        assertEquals("确认有效", confirm.getText().toString());
        confirm.performClick();
        settle();
        String sent = find("/seller/order/orderconfirm");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("ids=1001"));
    }
}

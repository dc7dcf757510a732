/*
 * Drives the take-out order screens in Robolectric against a local HTTP server, checking both the
 * requests that reach it and what the screens render from its answers. Each test builds a screen,
 * calls settle so replies land and the UI updates, then reads widgets or looks a request up with
 * find by its path. page and listOf reach a fragment of a given type and its pull-to-refresh list,
 * more taps an item of the 更多 popup by its label, and verifying follows the intent that item
 * starts into OrderVerityActivity.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.bertsir.zbar.QrManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.function.waimai.CyWaimaiActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderVerityActivity;
import com.velnora.zhipuzi.seller.function.waimai.TakeOutOrderListFragment2;
import com.velnora.zhipuzi.seller.function.waimai.TakeOutOrderListFragment3;
import com.velnora.zhipuzi.seller.function.waimai.WaimaiActivity;
import com.velnora.zhipuzi.seller.function.waimai.WaimaiMoreActivity;
import com.velnora.zhipuzi.seller.function.waimai.WaimaiOrderListFragment3;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Take-out orders: the pending lists of the shop and the restaurant, the refund tab, the detail with its dishes,
 * confirming and refusing an order, and the 更多 menu's jobs (finished orders, one-tap confirm, self-take verification).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends StandInServerScreens {
    @Before
    public void setUp() throws Exception {
        // The dispatcher is given the shared requests list and a fresh, empty answers map;
        // requests is also printed in failure messages below, so a missing call shows everything
        // that was sent.
        startServer(new StandInDispatcher(requests, new java.util.HashMap<>()).byField());
        // The server is started first and HttpHelper is pointed at it only afterwards, the same
        // order OtherJobsTest uses with its seller.server property.
        HttpHelper.changeUrl();
        // loggedIn returns an editor; the list flag is added and commit writes synchronously, so
        // the prefs are in place before any screen is built.
        loggedIn("1")
                .putString("is_waimaiorder_list", "true")
                .commit();
    }

    @Test
    public void pendingTakeOutListShowsTheServersOrders() throws Exception {
        WaimaiActivity activity = Robolectric.buildActivity(WaimaiActivity.class).setup().get();
        // Lets the list request reach the server and its reply fill the fragment before anything
        // is read.
        settle();
        assertNotNull(String.valueOf(requests), find("/seller/order/getopenlist"));

        // Every attached fragment is scanned and the last match is kept; pending stays null when
        // none is found, which the next assertion catches.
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
        // Only non-null adapter items are counted, and the server's open list must yield exactly
        // three of them.
        int rows = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) rows++;
        }
        assertEquals(3, rows);
        // With header views added, ListView.getAdapter wraps the data, so the first order row sits
        // at the header count rather than at 0.
        int first = list.getHeaderViewsCount();
        View row = adapter.getView(first, null, list);
        // Name and phone are joined by four spaces in the row.
        assertEquals("张三    13800000001", ((TextView) row.findViewById(R.id.tv_name_phone)).getText().toString());
        assertEquals("订单编号：WM2024061200" + "01", ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("店铺：示例餐厅", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
    }

    @Test
    public void confirmingAnOrderPostsItsId() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("orderId", "1001");
        intent.putExtra("take_orderNo", "202406120001");
        // The screen gets the order id and take-out number through its intent extras, as the list
        // would pass them.
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        String detail = find("/seller/order/getorderrow");
        assertNotNull(String.valueOf(requests), detail);
        // The detail request must carry the id from the intent extra.
        assertTrue(detail, detail.contains("id=1001"));

        // The dishes of getorderrow's order_item, one row each: name, count, unit price, line total.
        ViewGroup dishes = (ViewGroup) activity.findViewById(R.id.ll_new);
        assertEquals(2, dishes.getChildCount());
        // Each dish row is name, "x" plus count, unit price with one decimal and line total with
        // two: 1 × 18.0 gives ￥18.00, 2 × 5.0 gives ￥10.00.
        String[][] expected = {{"宫保鸡丁", "x1", "￥18.0", "￥18.00"}, {"米饭", "x2", "￥5.0", "￥10.00"}};
        int[] ids = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four};
        for (int i = 0; i < expected.length; i++) {
            for (int j = 0; j < ids.length; j++) {
                TextView cell = (TextView) dishes.getChildAt(i).findViewById(ids[j]);
                assertEquals(expected[i][j], cell.getText().toString());
                // Besides the text, each cell must be shown and laid out with a nonzero width, so
                // a cell hidden or squeezed to nothing fails.
                assertTrue(expected[i][j], cell.isShown() && cell.getWidth() > 0);
            }
        }
        // The second dish's top must not be above the first's bottom, so the rows stack instead of
        // overlapping.
        assertTrue("one row under the other", dishes.getChildAt(1).getTop() >= dishes.getChildAt(0).getBottom());

        TextView confirm = (TextView) activity.findViewById(R.id.tv_right);
        assertEquals("确认有效", confirm.getText().toString());
        // The confirm click is followed by settle so the post reaches the server before it is
        // looked up.
        confirm.performClick();
        settle();
        String sent = find("/seller/order/orderconfirm");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("ids=1001"));
    }

    /**
     * Returns the first attached fragment of the type, or fails naming the type; unlike the loop
     * in the first test, it never returns null.
     */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Assumes the fragment's view is created and holds a PullToRefreshListView under myxlistview.
     */
    private static ListView listOf(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.myxlistview)).getRefreshableView();
    }

    /** Taps 更多 and the menu item with this text. */
    private void more(Activity activity, String item) {
        activity.findViewById(R.id.order_more).performClick();
        // The popup opened by the 更多 click is the application's latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Menu entries are matched by their label; every child of rg_tab is cast to RadioButton.
        ViewGroup group = (ViewGroup) popup.getContentView().findViewById(R.id.rg_tab);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (item.equals(button.getText().toString())) {
                button.performClick();
                // Settling after the tap lets the dialog, started activity or request it causes
                // take effect before the caller looks.
                settle();
                return;
            }
        }
        // Reached only when no entry's text equals item.
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void restaurantsPendingTabShowsTheOpenOrders() {
        CyWaimaiActivity activity = Robolectric.buildActivity(CyWaimaiActivity.class).setup().get();
        settle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_order);
        // The pager's first page must be the pending-orders fragment.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof TakeOutOrderListFragment3);
        assertNotNull(String.valueOf(requests), find("/seller/order/getopenlist"));
        ListView list = listOf(page(activity, TakeOutOrderListFragment3.class));
        // getView inflates a detached row at the first data position, which is enough to read its
        // text.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("张三    13800000001", ((TextView) row.findViewById(R.id.tv_name_phone)).getText().toString());
    }

    @Test
    public void refundTabShowsItsRows() {
        CyWaimaiActivity activity = Robolectric.buildActivity(CyWaimaiActivity.class).setup().get();
        settle();
        ((RadioButton) activity.findViewById(R.id.rb_four)).setChecked(true);
        settle();
        assertNotNull(String.valueOf(requests), find("/seller/order/getrefundlist"));
        ListView list = listOf(page(activity, WaimaiOrderListFragment3.class));
        // The list must have been laid out with real height, so the row read next is a child
        // actually on screen.
        assertTrue("the list has room", list.getHeight() > 200);
        // getChildAt reads a row the ListView itself laid out, unlike getView, so its visibility
        // and height mean something.
        View first = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(first.isShown() && first.getHeight() > 0);
        assertEquals("张三    13800000001", ((TextView) first.findViewById(R.id.tv_name_phone)).getText().toString());
    }

    @Test
    public void moreOpensFinishedOrdersWhoseTabsAndPagesFollowEachOther() {
        CyWaimaiActivity activity = Robolectric.buildActivity(CyWaimaiActivity.class).setup().get();
        settle();
        more(activity, "查看更多订单");
        // getNextStartedActivity pops the intent the menu fired; Robolectric does not start it, so
        // it is built by hand next.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WaimaiMoreActivity.class.getName(), opened.getComponent().getClassName());
        WaimaiMoreActivity finished = Robolectric.buildActivity(WaimaiMoreActivity.class, opened).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/seller/order/getsucceededlist"));
        // The finished-orders screen's first page is TakeOutOrderListFragment2, filled from
        // getsucceededlist.
        ListView list = listOf(page(finished, TakeOutOrderListFragment2.class));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("赵六    13800000011", ((TextView) row.findViewById(R.id.tv_name_phone)).getText().toString());

        ViewPager pager = (ViewPager) finished.findViewById(R.id.vp_order);
        ((RadioButton) finished.findViewById(R.id.rb_two)).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Going the other way, moving the pager to page 2 must check rb_three and load the
        // cancelled list.
        pager.setCurrentItem(2);
        settle();
        assertTrue(((RadioButton) finished.findViewById(R.id.rb_three)).isChecked());
        assertNotNull(String.valueOf(requests), find("/seller/order/getcancelledlist"));
    }

    @Test
    public void oneTapConfirmPostsAndShowsHowManyOrders() {
        CyWaimaiActivity activity = Robolectric.buildActivity(CyWaimaiActivity.class).setup().get();
        settle();
        more(activity, "一键确认订单");
        // The latest dialog is the confirmation asked for by 一键确认订单; its tv_right accepts.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_right).performClick();
        settle();
        assertNotNull(String.valueOf(requests), find("/seller/order/confirmonemonthorder"));
        Dialog done = ShadowDialog.getLatestDialog();
        // The count of confirmed orders from the server's answer appears at the front of the tip.
        assertEquals("3单设置成功", ((TextView) done.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void verifyingASelfTakeCodeShowsItsOwnOrder_anUnknownCodeFails() {
        CyWaimaiActivity activity = Robolectric.buildActivity(CyWaimaiActivity.class).setup().get();
        settle();
        // The code the scan will deliver is set before the menu item starts scanning.
        QrManager.setScannedCode("202406120052");
        more(activity, "核销自取单");
        OrderVerityActivity verify = verifying(activity);
        String sent = find("/seller/order/verifyselftakeorder");
        // The verify post carries the scanned code as order_no and is_ignore=0.
        assertTrue(sent, sent.contains("order_no=202406120052") && sent.contains("is_ignore=0"));
        assertEquals("核销成功 !", ((TextView) verify.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("订单ID：1052", ((TextView) verify.findViewById(R.id.tv_oreder_id)).getText().toString());
        assertEquals("商品信息：水煮鱼x1，米饭x1", ((TextView) verify.findViewById(R.id.tv_foodinfo)).getText().toString());
        assertEquals("订单金额：￥32.50", ((TextView) verify.findViewById(R.id.tv_order_money)).getText().toString());
        assertEquals("查看订单详情", ((TextView) verify.findViewById(R.id.btn_three)).getText().toString());

        // A second, unknown code goes through the same menu path; the screen shows the failure
        // line and hides the order fields.
        QrManager.setScannedCode("A02");
        more(activity, "核销自取单");
        verify = verifying(activity);
        assertEquals("验证失败", ((TextView) verify.findViewById(R.id.tv_tips)).getText().toString());
        assertTrue(verify.findViewById(R.id.tv_fail).isShown());
        assertFalse(verify.findViewById(R.id.tv_oreder_id).isShown());
    }

    @Test
    public void verifyingAnAlreadyVerifiedCodeShowsItsPickupNumber() {
        CyWaimaiActivity activity = Robolectric.buildActivity(CyWaimaiActivity.class).setup().get();
        settle();
        // This code is answered as already verified, so the pickup block with its number is shown.
        QrManager.setScannedCode("202406110012");
        more(activity, "核销自取单");
        OrderVerityActivity verify = verifying(activity);
        assertEquals("该订单已被核销", ((TextView) verify.findViewById(R.id.tv_tips)).getText().toString());
        assertTrue(verify.findViewById(R.id.ll_take).isShown());
        assertEquals("A12", ((TextView) verify.findViewById(R.id.tv_take_number)).getText().toString());
    }

    /**
     * Pops the next started intent, checks it targets OrderVerityActivity, then builds and settles
     * that screen; each call consumes one intent, so repeated menu taps need one call each.
     */
    private OrderVerityActivity verifying(Activity from) {
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(OrderVerityActivity.class.getName(), opened.getComponent().getClassName());
        OrderVerityActivity verify = Robolectric.buildActivity(OrderVerityActivity.class, opened).setup().get();
        settle();
        return verify;
    }

    @Test
    public void markingAnOrderInvalidNeedsAReason() {
        Intent intent = new Intent();
        intent.putExtra("orderId", "1001");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        // tv_left opens the dialog that asks why the order is invalid.
        activity.findViewById(R.id.tv_left).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Accepting with the reason field empty only shows a toast and sends nothing, so find
        // still returns null.
        reason.findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals("请填写订单无效的原因！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, find("/seller/order/orderfail"));
        ((EditText) reason.findViewById(R.id.et_reason)).setText("顾客电话打不通");
        reason.findViewById(R.id.tv_right).performClick();
        settle();
        String sent = find("/seller/order/orderfail");
        assertNotNull(String.valueOf(requests), sent);
        // The post carries the order id as ids and the reason text as typed.
        assertTrue(sent, sent.contains("ids=1001") && sent.contains("failed_reason=顾客电话打不通"));
    }
}

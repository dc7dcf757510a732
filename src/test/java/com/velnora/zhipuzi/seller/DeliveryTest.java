/*
 * Runs the seller app's take-out screens under Robolectric against a test server whose answers
 * come from the replies map, from JSON files under stubs/server/data, or an empty ok. setUp starts
 * that server, calls HttpHelper.changeUrl, and stores a logged-in session with the order-list
 * flag. Each test builds an activity, calls settle so its requests and answers complete, looks up
 * what was sent with find, then checks views, toasts and the next started intent. The private
 * helpers find toolbar texts, list rows below pull-to-refresh headers, and the first order row of
 * a take-out tab. Tests that open an order detail must put its getorderrow answer before building
 * the detail activity.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.deliveryManager.AllDeliveryLocationActivity;
import com.velnora.zhipuzi.seller.function.deliveryManager.CreateDeliveryActivity;
import com.velnora.zhipuzi.seller.function.deliveryManager.CreateDeliveryGroupActivity;
import com.velnora.zhipuzi.seller.function.deliveryManager.DeliveryGroupListActivity;
import com.velnora.zhipuzi.seller.function.deliveryManager.DeliveryListActivity;
import com.velnora.zhipuzi.seller.function.deliveryManager.DeliveryManagerActivity;
import com.velnora.zhipuzi.seller.function.lewaimaishop.CourseActivity;
import com.velnora.zhipuzi.seller.function.lewaimaishop.OperationActivity;
import com.velnora.zhipuzi.seller.function.lewaimaishop.SchoolActivity;
import com.velnora.zhipuzi.seller.function.statistics.waimai.ShopOrderQuantityResultActivity;
import com.velnora.zhipuzi.seller.function.waimai.CourierLocationActivity;
import com.velnora.zhipuzi.seller.function.waimai.CyWaimaiActivity;
import com.velnora.zhipuzi.seller.function.waimai.DistributeActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderSearchActivity;
import com.velnora.zhipuzi.seller.function.waimai.SearchResultActivity;
import com.velnora.zhipuzi.seller.function.waimai.TakeOutOrderFragment;
import com.velnora.zhipuzi.seller.function.waimai.TakeOutOrderListFragment3;
import com.velnora.zhipuzi.seller.function.waimai.WaimaiOrderListFragment2;
import com.velnora.zhipuzi.seller.function.waimai.WaimaiOrderListFragment3;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Take-out jobs beyond the pending list: couriers and courier groups, refunds, order search,
 * assigning a courier, take-out statistics and the lewaimai web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest extends StandInServerScreens {
    /** Replies a test sets by path end; other paths get the stand-in's file (by path and sent fields) or an empty ok. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // The dispatcher gets the same replies map the tests fill, so an answer put before an
        // activity is built is the one its request receives. The map is a ConcurrentHashMap, so
        // the dispatcher's reads and a test's writes need no locking. The dispatcher also gets the
        // requests collection, which find and the assertion messages read afterwards.
        startServer(new StandInDispatcher(requests, replies).byField());
        // HttpHelper.changeUrl runs only after startServer has returned, so it is called once the
        // server exists.
        HttpHelper.changeUrl();
        // loggedIn hands back an editor, so the extra flag goes into the same commit as the
        // session. Flags such as this one are stored as the strings "true" or "false", and a test
        // turns one off by committing "false" after setUp.
        loggedIn("1")
                .putString("is_waimaiorder_list", "true")
                .commit();
    }

    /**
     * Maps an answer path to a file under stubs/server/data, adding ".json" and decoding the bytes
     * as UTF-8. For example, "/seller/order/getorderrow/id=1041" reads
     * stubs/server/data/seller/order/getorderrow/id=1041.json, relative to the working directory.
     * A missing file throws, which fails the calling test.
     */
    private static String file(String path) throws Exception {
        return new String(Files.readAllBytes(new File("stubs/server/data" + path + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /** The toolbar's text menu ("新建", "保存", "修改"), a plain child TextView of the toolbar. */
    private static TextView menu(Activity activity, String text) {
        // Only direct children of the toolbar are searched, and the first one whose text matches
        // wins.
        CustomToolbar toolbar = (CustomToolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        // Throwing an AssertionError that names the text makes a missing menu fail with a readable
        // message instead of a NullPointerException in the test.
        throw new AssertionError("no menu " + text);
    }

    /**
     * Takes the first TextView child as the title. This works only while the title view comes
     * before the menu TextViews in child order, because menu texts are TextViews too.
     */
    private static String title(Activity activity) {
        CustomToolbar toolbar = (CustomToolbar) activity.findViewById(R.id.toolbar);
        // When the toolbar has no TextView, firstTextChild gives -1 and getChildAt(-1) gives null,
        // so reading its text throws.
        return ((TextView) toolbar.getChildAt(firstTextChild(toolbar))).getText().toString();
    }

    /**
     * Gives the index of the first direct child that is a TextView, or -1 when there is none.
     */
    private static int firstTextChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) return i;
        }
        return -1;
    }

    /**
     * List screens put a pull-to-refresh wrapper at R.id.xlv_content. The rows are counted and
     * built on the ListView inside it.
     */
    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.xlv_content)).getRefreshableView();
    }

    /** Data rows of a list (header rows of the pull-to-refresh list left out). */
    private static int rows(ListView list) {
        // The adapter's count includes the pull-to-refresh header rows. With one header, two
        // couriers and no footer, this gives 3 - 1 - 0 = 2.
        ListAdapter adapter = list.getAdapter();
        return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Positions are shifted past the header rows. Passing a null convertView makes the adapter
        // build a fresh view, so this works even for a row the list has not laid out.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    // ---- couriers ----

    @Test
    public void courierListShowsTheServersCouriers() {
        // setup() takes the activity through create, start and resume. settle() then lets the list
        // request and its answer complete before anything is read.
        DeliveryListActivity activity = Robolectric.buildActivity(DeliveryListActivity.class).setup().get();
        settle();
        String sent = find("/seller/couriermanage/getcourierlist");
        // When find gives null, the message prints every recorded request, which shows what was
        // sent instead.
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("username=cy_demo"));
        ListView list = list(activity);
        // The two rows come from the answer the server gives for this path, because the test puts
        // no reply of its own.
        assertEquals(2, rows(list));
        View first = row(list, 0);
        assertEquals("赵师傅", text(first, R.id.tv_delivery_list_name));
        assertEquals("13900000001", text(first, R.id.tv_delivery_list_phone));
        assertEquals("示例餐厅", text(first, R.id.tv_delivery_list_shop_name));
        assertEquals("钱师傅", text(row(list, 1), R.id.tv_delivery_list_name));
    }

    @Test
    public void creatingACourierPostsItsFieldsAndCloses() {
        // Both flags are committed before buildActivity, so they are in place when setup() runs
        // the screen's creation code. The boolean selects the new-courier form, as the title
        // checked below shows.
        BaseApplication.getPrefs().edit().putBoolean("isCreateDelivery", true)
                .putString("is_couriermanage_create", "true").commit();
        CreateDeliveryActivity activity = Robolectric.buildActivity(CreateDeliveryActivity.class, new Intent()).setup().get();
        settle();
        assertEquals("新建配送员", title(activity));
        ((EditText) activity.findViewById(R.id.et_create_delivery_name)).setText("孙师傅");
        ((EditText) activity.findViewById(R.id.et_create_delivery_app_name)).setText("sun01");
        ((EditText) activity.findViewById(R.id.et_create_delivery_app_password)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_create_delivery_phone)).setText("13900000003");
        // The toolbar's save text submits the form. The request's fields mirror the four
        // EditTexts.
        click(menu(activity, "保存"));
        settle();
        String sent = find("/seller/couriermanage/createcourier");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("name=孙师傅"));
        assertTrue(sent, sent.contains("user_name=sun01"));
        assertTrue(sent, sent.contains("new_password=123456"));
        assertTrue(sent, sent.contains("phone=13900000003"));
        // No shop was picked in the form, and the request still carries shop_id=0.
        assertTrue(sent, sent.contains("shop_id=0"));
        assertEquals("创建配送员成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creatingACourierWithoutANameShowsItsMessageAndSendsNothing() {
        // This uses the same flags as the successful create, so the only difference is the missing
        // name.
        BaseApplication.getPrefs().edit().putBoolean("isCreateDelivery", true)
                .putString("is_couriermanage_create", "true").commit();
        CreateDeliveryActivity activity = Robolectric.buildActivity(CreateDeliveryActivity.class, new Intent()).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.et_create_delivery_phone)).setText("13900000003");
        click(menu(activity, "保存"));
        settle();
        // Only the phone is filled. The name message shows and no createcourier request is
        // recorded, so validation runs before anything is sent.
        assertEquals("配送员姓名不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(String.valueOf(requests), find("/seller/couriermanage/createcourier"));
        // The screen stays open after a rejected save.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGalleryAnswerWithoutAnImageLeavesTheFormAsItWas() {
        // Granting both storage permissions up front keeps the screen from asking for them when
        // the photo row is tapped.
        BaseApplication.getPrefs().edit().putBoolean("isCreateDelivery", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        CreateDeliveryActivity activity = Robolectric.buildActivity(CreateDeliveryActivity.class, new Intent()).setup().get();
        click(activity.findViewById(R.id.ll_create_delivery_photo));
        // tv_map_depot in the dialog that the photo row opens is the choice that sends the pick
        // intent.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_map_depot));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An OK result whose Intent carries no image data. The only check that follows is that the
        // screen is not finishing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertFalse(activity.isFinishing());
    }

    // ---- courier groups ----

    @Test
    public void groupListShowsGroupsAndEditingOnePostsItsMembers() {
        // The answer text is OK followed by a data object. The last extra closing brace ends the
        // envelope that OK opens. The row's courier_ids and shop_ids are the values the update
        // request must send back.
        replies.put("/seller/couriercollection/getcollection", OK + "{\"rows\":[{\"id\":\"5\",\"name\":\"午市组\","
                + "\"courier_number\":\"2\",\"shop_number\":\"1\",\"shop_name\":\"示例餐厅\",\"courier_name\":\"赵师傅,钱师傅\","
                + "\"courier_ids\":\"71,72\",\"shop_ids\":\"12\"}]}}");
        // An empty shop and courier list for the editor keeps the group row's own fields as its
        // only source of data.
        replies.put("/seller/couriercollection/getcourierlist", OK + "{\"shop\":[],\"courier\":[]}}");
        DeliveryGroupListActivity groups = Robolectric.buildActivity(DeliveryGroupListActivity.class).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/seller/couriercollection/getcollection"));
        ListView list = list(groups);
        assertEquals(1, rows(list));
        View first = row(list, 0);
        assertEquals("午市组", text(first, R.id.tv_delivery_group_list_name));
        assertEquals("配送员数量：2", text(first, R.id.tv_delivery_group_list_delivery_number));
        assertEquals("店铺数量：1", text(first, R.id.tv_delivery_group_list_shop_number));

        // Clicking at the header-count position selects the first data row, which should start the
        // group editor.
        list.performItemClick(first, list.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(groups).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CreateDeliveryGroupActivity.class.getName(), opened.getComponent().getClassName());

        // The editor is built from the captured intent, so it gets exactly the extras that the
        // list put in it.
        CreateDeliveryGroupActivity editor = Robolectric.buildActivity(CreateDeliveryGroupActivity.class, opened).setup().get();
        settle();
        // An editor opened from a row shows the details title and a "修改" menu, where a new group
        // shows "保存".
        assertEquals("群组详情", title(editor));
        assertEquals("午市组", ((EditText) editor.findViewById(R.id.et_create_delivery_group_name)).getText().toString());
        assertEquals("赵师傅,钱师傅", ((TextView) editor.findViewById(R.id.tv_create_delivery_group_delivery)).getText().toString());
        click(menu(editor, "修改"));
        settle();
        String sent = find("/seller/couriercollection/updatecollection");
        assertNotNull(String.valueOf(requests), sent);
        // find gives back the sent fields as text, and contains is a substring test. For example,
        // "id=5" would also match a field whose name ends in id.
        assertTrue(sent, sent.contains("id=5"));
        assertTrue(sent, sent.contains("collection_name=午市组"));
        // The courier and shop ids are posted as the same comma-joined strings the group row
        // carried.
        assertTrue(sent, sent.contains("courier_id=71,72"));
        assertTrue(sent, sent.contains("shop_id=12"));
        assertEquals("群组信息修改成功！", ShadowToast.getTextOfLatestToast());
    }

    // ---- take-out orders ----

    /** The refund tab's first row, tapped: its detail (the shipped answer for its id) shows the refund buttons. */
    private OrderDetailActivity openRefundingOrder() throws Exception {
        // rb_four is the refund tab, and its page is a WaimaiOrderListFragment3.
        CyWaimaiActivity tabs = takeOutTab(R.id.rb_four);
        Intent intent = openFirstRow(tabs, WaimaiOrderListFragment3.class);
        assertEquals("1041", intent.getStringExtra("orderId"));
        // The detail answer is put only after the row tap and before the detail is built, because
        // the detail's own load is what reads it.
        replies.put("/seller/order/getorderrow", file("/seller/order/getorderrow/id=1041"));
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/seller/order/getorderrow"));
        // Both refund tests depend on this: the agree and refuse buttons sit inside ll_refund.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_refund).getVisibility());
        return activity;
    }

    @Test
    public void agreeingToARefundPostsTheOrderId() throws Exception {
        OrderDetailActivity activity = openRefundingOrder();
        // Agreeing posts the order id from the intent, shows the success toast and closes the
        // detail.
        click(activity.findViewById(R.id.bt_agree));
        settle();
        String sent = find("/seller/order/agreerefund");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("order_id=1041"));
        assertEquals("退款成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderSearchListsJustTheOrderOfTheNumber_orTheCustomersOrders_noneForAnUnknownOne() throws Exception {
        // One search screen is reused for four searches. Each tap starts a new result screen,
        // which the test builds from the intent it took.
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        settle();
        ((EditText) search.findViewById(R.id.et_search_order_no)).setText("WM202406110012");
        click(search.findViewById(R.id.btn_search));
        // The search screen itself sends no ordersearch request. Only the result screen built from
        // this intent does.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, opened).setup().get();
        settle();
        String sent = find("/seller/order/ordersearch");
        // The first results page is requested as page=1, with the typed order number.
        assertTrue(sent, sent.contains("order_num=WM202406110012") && sent.contains("page=1"));
        ListView list = list(results);
        assertEquals(1, rows(list));
        // The name-and-phone row joins the two values with four spaces.
        assertEquals("孙七    13800000012", text(row(list, 0), R.id.tv_name_phone));

        ((EditText) search.findViewById(R.id.et_search_order_no)).setText("WM209912319999");
        click(search.findViewById(R.id.btn_search));
        results = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        settle();
        // There is no answer file for this number, so the empty ok answer gives a list with zero
        // rows.
        assertEquals(0, rows(list(results)));

        ((EditText) search.findViewById(R.id.et_search_order_no)).setText("");
        ((EditText) search.findViewById(R.id.et_search_name)).setText("王五");
        ((EditText) search.findViewById(R.id.et_search_phone_num)).setText("13800000003");
        click(search.findViewById(R.id.btn_search));
        // The order number is cleared, so this search goes by customer name and phone and gets its
        // own answer, with three rows.
        list = list(Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get());
        settle();
        assertEquals(3, rows(list));
        for (int i = 0; i < 3; i++) {
            assertEquals("王五    13800000003", text(row(list, i), R.id.tv_name_phone));
        }

        ((EditText) search.findViewById(R.id.et_search_name)).setText("钱二");
        ((EditText) search.findViewById(R.id.et_search_phone_num)).setText("");
        click(search.findViewById(R.id.btn_search));
        results = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        settle();
        // A name with no phone gets no rows back.
        assertEquals(0, rows(list(results)));
    }

    @Test
    public void assigningACourierPostsTheOrderAndCourier() {
        // This courier answer gives the markers: id 71 becomes the marker's snippet, and the name
        // plus the delivering count in parentheses becomes its title.
        replies.put("/seller/couriermanage/getcourierlistfordistribute", OK + "{\"rows\":[{\"id\":\"71\",\"name\":\"赵师傅\","
                + "\"delivering_number\":\"1\",\"latitude\":\"23.13\",\"longitude\":\"113.32\"}]}}");
        // An empty code in the distribute answer's row is what the success toast follows.
        replies.put("/seller/order/orderdistribute", OK + "{\"rows\":[{\"code\":\"\"}]}}");
        BaseApplication.getPrefs().edit().putBoolean("isDestribute", true).commit();
        Intent intent = new Intent();
        // These extras give the order to assign and the shop's id, name and position. Only shop_id
        // is checked in the list request.
        intent.putExtra("shop_id", "12");
        intent.putExtra("orderId", "1001");
        intent.putExtra("latitude", "23.12");
        intent.putExtra("longitude", "113.30");
        intent.putExtra("shop_name", "示例餐厅");
        DistributeActivity activity = Robolectric.buildActivity(DistributeActivity.class, intent).setup().get();
        settle();
        String list = find("/seller/couriermanage/getcourierlistfordistribute");
        assertNotNull(String.valueOf(requests), list);
        assertTrue(list, list.contains("shop_id=12"));

        MapView map = (MapView) activity.findViewById(R.id.map);
        Marker courier = null;
        // Markers are matched by snippet, because the title is display text. If more than one has
        // snippet 71, the last one found is kept.
        for (Marker m : map.getMap().getMapScreenMarkers()) {
            if ("71".equals(m.getSnippet())) courier = m;
        }
        assertNotNull(courier);
        assertEquals("赵师傅 (1)", courier.getTitle());
        // The marker listener is called directly rather than by a tap on the map view.
        activity.onMarkerClick(courier);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("赵师傅 (1)", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        // tv_right on the confirm dialog accepts the assignment.
        click(confirm.findViewById(R.id.tv_right));
        settle();
        String sent = find("/seller/order/orderdistribute");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("courier_id=71"));
        // contains is a substring test, so "id=1001" is satisfied by any field ending in id that
        // carries 1001.
        assertTrue(sent, sent.contains("id=1001"));
        assertEquals("订单分配成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- take-out statistics ----

    @Test
    public void shopOrderQuantityResultRequestsItsRangeAndShowsTheRanking() {
        // The total row's 12 is the all_order_total value sent by the server, which here equals 9
        // + 3 for the two shops.
        replies.put("/seller/analysis/waimai/statistics/orderlist", OK + "{\"all_order_total\":\"12\",\"arrayShow\":["
                + "{\"shopName\":\"示例餐厅\",\"orderTotal\":\"9\"},{\"shopName\":\"二号店\",\"orderTotal\":\"3\"}]}}");
        Intent intent = new Intent();
        intent.putExtra("order_start_time", "2024-06-01 00:00:00");
        intent.putExtra("order_end_time", "2024-06-12 23:59:59");
        // The range travels in these two intent extras and is sent as begin_time and end_time.
        ShopOrderQuantityResultActivity activity = Robolectric.buildActivity(ShopOrderQuantityResultActivity.class, intent).setup().get();
        settle();
        String sent = find("/seller/analysis/waimai/statistics/orderlist");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("begin_time=2024-06-01 00:00:00"));
        assertTrue(sent, sent.contains("end_time=2024-06-12 23:59:59"));
        // The time label joins the start and the end with a single hyphen.
        assertEquals("2024-06-01 00:00:00-2024-06-12 23:59:59", ((TextView) activity.findViewById(R.id.tv_statis_time)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        // Three rows: one for each shop, plus a final total row labelled "总计".
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("示例餐厅", text(first, R.id.tv_one));
        assertEquals("9", text(first, R.id.tv_two));
        View total = list.getAdapter().getView(2, null, list);
        assertEquals("总计", text(total, R.id.tv_one));
        assertEquals("12", text(total, R.id.tv_two));
    }

    // ---- lewaimai web pages ----

    @Test
    public void lewaimaiScreensOpenTheirPages() {
        // Each entry gives a screen class, its expected toolbar title and the URL its web view
        // should load.
        Object[][] screens = {
                {SchoolActivity.class, "云店学堂", "https://www.yundian.example/school/index/2"},
                {CourseActivity.class, "使用教程", "https://www.yundian.example/school/course"},
                {OperationActivity.class, "运营服务", "https://www.yundian.example/operation/index"},
        };
        // The same steps run for each screen. An unchecked cast turns the table's Object entry
        // back into an activity class.
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            assertEquals(s[1], title(activity));
            // getView() on this web view yields an android.webkit.WebView, which Robolectric's
            // shadow can report the last loaded URL for.
            WebView web = ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView();
            assertEquals(s[2], shadowOf(web).getLastLoadedUrl());
        }
        // Opening these pages records no request to the app's own server.
        assertTrue(String.valueOf(requests), requests.isEmpty());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void courierListErrorShowsTheServersMessageAndKeepsTheListEmpty() {
        // A nonzero errcode with an errmsg. The message becomes the toast and no rows are added.
        replies.put("/seller/couriermanage/getcourierlist", "{\"errcode\":1,\"errmsg\":\"账号已停用\",\"data\":{}}");
        DeliveryListActivity activity = Robolectric.buildActivity(DeliveryListActivity.class).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/seller/couriermanage/getcourierlist"));
        assertEquals("账号已停用", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(activity)));
    }

    @Test
    public void courierListLostSessionOpensLogin() {
        // errcode 10003 shows its message and also starts LoginActivity.
        replies.put("/seller/couriermanage/getcourierlist", "{\"errcode\":10003,\"errmsg\":\"登录已过期\",\"data\":{}}");
        DeliveryListActivity activity = Robolectric.buildActivity(DeliveryListActivity.class).setup().get();
        settle();
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void courierListWithoutPermissionSendsNothing() {
        // This overrides the list permission after setUp. The denial toast shows, and no
        // getcourierlist request is recorded.
        BaseApplication.getPrefs().edit().putString("is_couriermanage_list", "false").commit();
        Robolectric.buildActivity(DeliveryListActivity.class).setup().get();
        settle();
        assertEquals("您没有查看配送员列表的权限！", ShadowToast.getTextOfLatestToast());
        assertNull(String.valueOf(requests), find("/seller/couriermanage/getcourierlist"));
    }

    @Test
    public void courierWithAPasswordButNoPhoneShowsItsMessageAndSendsNothing() {
        // Name, account and password are filled and only the phone is left out, so the phone check
        // is the one that fails.
        BaseApplication.getPrefs().edit().putBoolean("isCreateDelivery", true)
                .putString("is_couriermanage_create", "true").commit();
        CreateDeliveryActivity activity = Robolectric.buildActivity(CreateDeliveryActivity.class, new Intent()).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.et_create_delivery_name)).setText("孙师傅");
        ((EditText) activity.findViewById(R.id.et_create_delivery_app_name)).setText("sun01");
        ((EditText) activity.findViewById(R.id.et_create_delivery_app_password)).setText("123456");
        click(menu(activity, "保存"));
        settle();
        assertEquals("配送员电话不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(String.valueOf(requests), find("/seller/couriermanage/createcourier"));
    }

    @Test
    public void newGroupWithoutANameShowsItsMessageAndSendsNothing() {
        // The empty courier list keeps the new-group editor from getting a file answer for its
        // pickers.
        replies.put("/seller/couriercollection/getcourierlist", OK + "{\"shop\":[],\"courier\":[]}}");
        BaseApplication.getPrefs().edit().putBoolean("isCreateDeliveryGroup", true).commit();
        CreateDeliveryGroupActivity activity = Robolectric.buildActivity(CreateDeliveryGroupActivity.class).setup().get();
        settle();
        assertEquals("新建群组", title(activity));
        // Saving a new group with an empty name shows its message before any createcollection
        // request.
        click(menu(activity, "保存"));
        settle();
        assertEquals("请填写群组名称", ShadowToast.getTextOfLatestToast());
        assertNull(String.valueOf(requests), find("/seller/couriercollection/createcollection"));
    }

    @Test
    public void refusingARefundPostsTheOrderIdAndShowsTheRefusal() throws Exception {
        OrderDetailActivity activity = openRefundingOrder();
        // Refusing leaves the detail open. It shows the refusal memo and hides the agree button,
        // unlike agreeing, which closes the screen.
        click(activity.findViewById(R.id.bt_unagree));
        settle();
        String sent = find("/seller/order/disagreerefund");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("order_id=1041"));
        assertEquals("已拒绝顾客退款申请!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_refund_memo1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_agree).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptySearchFormOpensNoResults() {
        // Tapping search with every field empty starts no result screen and records no ordersearch
        // request.
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        settle();
        click(search.findViewById(R.id.btn_search));
        settle();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertNull(String.valueOf(requests), find("/seller/order/ordersearch"));
    }

    @Test
    public void schoolScreenOpensTheUrlItIsGivenWithoutItsTitle() {
        // With a url extra, the screen loads that address. The title extra is not shown, and the
        // toolbar title stays empty.
        Intent intent = new Intent();
        intent.putExtra("url", "https://beian.miit.gov.cn");
        intent.putExtra("title", "备案信息");
        SchoolActivity activity = Robolectric.buildActivity(SchoolActivity.class, intent).setup().get();
        assertEquals("", title(activity));
        assertEquals("https://beian.miit.gov.cn", shadowOf(((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView()).getLastLoadedUrl());
    }

    // ---- courier manager, courier positions, confirmed and delivering rows (shipped answers) ----

    /** The first order row of a take-out tab's page, as the list shows it. */
    private static View firstRow(FragmentActivity activity, Class<? extends Fragment> type) {
        // Only the first fragment that is an instance of the type is used. If none is, an
        // AssertionError names the page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.myxlistview)).getRefreshableView();
                // getChildAt reads only rows the list has laid out, unlike row(), which builds
                // views through the adapter. It gives null when there is no laid-out child at that
                // index.
                return list.getChildAt(list.getHeaderViewsCount());
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private CyWaimaiActivity takeOutTab(int tab) {
        CyWaimaiActivity activity = Robolectric.buildActivity(CyWaimaiActivity.class).setup().get();
        // The first settle completes the default tab's load. The second, after checking the radio
        // button, completes the chosen tab's load.
        settle();
        ((RadioButton) activity.findViewById(tab)).setChecked(true);
        settle();
        return activity;
    }

    /** Taps the first order row of a take-out tab's page; the intent it starts. */
    private Intent openFirstRow(CyWaimaiActivity activity, Class<? extends Fragment> type) {
        View row = firstRow(activity, type);
        // The row's parent is the ListView, and clicking at the header-count position selects its
        // first data row.
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void confirmedRowOpensItsDetailWhichMarksTheOrderSucceeded() throws Exception {
        // rb_two is the confirmed tab, whose page is a TakeOutOrderFragment. Its first row is
        // order 1051, whose file becomes the detail's answer.
        Intent intent = openFirstRow(takeOutTab(R.id.rb_two), TakeOutOrderFragment.class);
        replies.put("/seller/order/getorderrow", file("/seller/order/getorderrow/id=1051"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        TextView succeeded = (TextView) detail.findViewById(R.id.tv_right);
        // For this order, the detail's right-hand toolbar text reads "成功". Tapping it posts
        // ordersucceeded with ids=1051 and closes the detail.
        assertEquals("成功", succeeded.getText().toString());
        click(succeeded);
        settle();
        String sent = find("/seller/order/ordersucceeded");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("ids=1051"));
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void reassigningADadaOrderConfirmsAndReloadsItsDetail() throws Exception {
        replies.put("/seller/order/getorderrow",
                file("/seller/order/getorderrow/id=1061").replace("\"courier_type\": \"1\"", "\"courier_type\": \"5\""));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "1061")).setup().get();
        settle();
        // bt_cancel opens a dialog of delivery platforms. ll_select_2 picks the second one, and
        // tv_left on the next dialog confirms it.
        click(detail.findViewById(R.id.bt_cancel));
        settle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        settle();
        String sent = find("/seller/order/orderthirdcourierreassign");
        assertNotNull(String.valueOf(requests), sent);
        // The second platform is sent as type=2, the same value the first send from a confirmed
        // row uses.
        assertTrue(sent, sent.contains("order_id=1061") && sent.contains("type=2"));
        assertEquals("发单成功，请耐心等待第三方配送员接单", ShadowToast.getTextOfLatestToast());
        // the reloaded detail shows its one remark once
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.tv_label)).getChildCount());
    }

    @Test
    public void pendingRowOpensItsOwnDetailWhichConfirmsThatOrder() throws Exception {
        // rb_one is the pending tab. The row after the first is tapped, so the test checks that
        // the detail follows the tapped row and not the first one.
        CyWaimaiActivity tabs = takeOutTab(R.id.rb_one);
        View row = firstRow(tabs, TakeOutOrderListFragment3.class);
        ListView list = (ListView) row.getParent();
        View second = list.getChildAt(list.getHeaderViewsCount() + 1);
        assertEquals("李四    13800000002", text(second, R.id.tv_name_phone));
        // Position header count + 1 is the second data row, order 1002.
        list.performItemClick(second, list.getHeaderViewsCount() + 1, 0);
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals("1002", intent.getStringExtra("orderId"));
        replies.put("/seller/order/getorderrow", file("/seller/order/getorderrow/id=1002"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        // The customer line reads from the decor view, and it carries how many times the customer
        // has ordered.
        assertEquals("姓名：李四(第3次下单)", text(detail.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("订单编号：WM202406120002", text(detail.getWindow().getDecorView(), R.id.tv_ordernum));
        TextView confirm = (TextView) detail.findViewById(R.id.tv_right);
        assertEquals("确认有效", confirm.getText().toString());
        click(confirm);
        settle();
        String sent = find("/seller/order/orderconfirm");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("ids=1002"));
    }

    @Test
    public void courierManagerRowsOpenTheirScreens() {
        DeliveryManagerActivity activity = Robolectric.buildActivity(DeliveryManagerActivity.class).setup().get();
        // The two arrays run in parallel: each manager row, and the screen it should start.
        int[] rows = {R.id.ll_delivery_list, R.id.ll_delivery_group_list, R.id.ll_delivery_location};
        Class<?>[] opens = {DeliveryListActivity.class, DeliveryGroupListActivity.class, AllDeliveryLocationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = (ViewGroup) activity.findViewById(rows[i]);
            // Each row must show label text and have a laid-out height before it is clicked.
            assertTrue(((TextView) row.getChildAt(0)).getText().length() > 0 && row.getHeight() > 0);
            click(row);
            // Started intents are taken in order, so each loop turn reads the intent from its own
            // click.
            assertEquals(opens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void courierPositionsMapShowsEveryCourier() {
        // This flag is set before the map screen is built. The test then expects a
        // getcourierstation request.
        BaseApplication.getPrefs().edit().putBoolean("isDeliveryGroupClick", true).commit();
        AllDeliveryLocationActivity activity = Robolectric.buildActivity(AllDeliveryLocationActivity.class).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/seller/couriermanage/getcourierstation"));
        List<String> titles = new ArrayList<>();
        for (Marker m : ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers()) titles.add(m.getTitle());
        // Marker titles are compared in the order the map returns them: name followed by the
        // delivering count in parentheses.
        assertEquals("[赵师傅 (1), 钱师傅 (1)]", titles.toString());
        // an interrupted phone permission request answers no results
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
    }

    @Test
    public void courierDetailShowsTheCourierAndOpensItsPosition() {
        // With the create flag false and an id extra, the screen shows courier 71's details
        // instead of the new-courier form.
        BaseApplication.getPrefs().edit().putBoolean("isCreateDelivery", false).commit();
        CreateDeliveryActivity activity = Robolectric.buildActivity(CreateDeliveryActivity.class,
                new Intent().putExtra("id", "71")).setup().get();
        settle();
        assertEquals("赵师傅", ((EditText) activity.findViewById(R.id.et_create_delivery_name)).getText().toString());
        // The total comes from the courier detail answer and is read inside the ll_delivery_total
        // row.
        assertEquals("120", text(activity.findViewById(R.id.ll_delivery_total), R.id.tv_delivery_total));
        click(activity.findViewById(R.id.ll_edit_delivery_location));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourierLocationActivity.class.getName(), opened.getComponent().getClassName());
        CourierLocationActivity location = Robolectric.buildActivity(CourierLocationActivity.class, opened).setup().get();
        settle();
        String sent = find("/seller/order/getcourierlocation");
        assertNotNull(String.valueOf(requests), sent);
        // The location screen asks for the courier's position using the id it got from the detail
        // screen.
        assertTrue(sent, sent.contains("courier_id=71"));
        assertEquals(View.VISIBLE, location.findViewById(R.id.map).getVisibility());
    }

    @Test
    public void selfDeliveryFromAConfirmedRowOpensTheCourierMapAtTheShop() {
        CyWaimaiActivity activity = takeOutTab(R.id.rb_two);
        // The self-delivery text on the first confirmed row starts the assignment map without
        // sending a request. Its extras carry the order id and a latitude and longitude.
        click(firstRow(activity, TakeOutOrderFragment.class).findViewById(R.id.tv_self_delivery));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistributeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1051", opened.getStringExtra("orderId"));
        assertEquals("23.13", opened.getStringExtra("latitude"));
        assertEquals("113.32", opened.getStringExtra("longitude"));
    }

    @Test
    public void thirdPartyDeliveryFromAConfirmedRowPostsThePlatform() {
        CyWaimaiActivity activity = takeOutTab(R.id.rb_two);
        // The third-party text first asks which platforms can take order 1051, and then shows them
        // in a dialog.
        click(firstRow(activity, TakeOutOrderFragment.class).findViewById(R.id.tv_third_delivey));
        settle();
        String asked = find("/seller/order/getthirdcourierbyorderid");
        assertNotNull(String.valueOf(requests), asked);
        assertTrue(asked, asked.contains("order_id=1051"));
        Dialog platforms = ShadowDialog.getLatestDialog();
        // The fourth platform choice is hidden for this order.
        assertEquals(View.GONE, platforms.findViewById(R.id.ll_select_4).getVisibility());
        click(platforms.findViewById(R.id.ll_select_2));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog repeats the chosen platform's name followed by a question mark.
        assertEquals("达达?", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        click(confirm.findViewById(R.id.tv_left));
        settle();
        String sent = find("/seller/order/sendtothird");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("order_id=1051") && sent.contains("type=2"));
        assertEquals("发单成功，请耐心等待第三方配送员接单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowReusedFromAWaitingOrderOffersNoCancelOfThatOrder() throws Exception {
        // The confirmed list's file is edited in place. The first order gets courier_type 5, and
        // the third gets another order source and an empty courier_type.
        JSONObject answer = new JSONObject(file("/seller/order/getconfirmedlist"));
        JSONArray orders = answer.getJSONObject("data").getJSONArray("rows");
        orders.getJSONObject(0).put("courier_type", "5");
        orders.getJSONObject(2).put("from_type", "美团外卖").put("courier_type", "");
        replies.put("/seller/order/getconfirmedlist", answer.toString());
        CyWaimaiActivity activity = takeOutTab(R.id.rb_two);
        ListView list = (ListView) firstRow(activity, TakeOutOrderFragment.class).getParent();
        // The first row is built fresh, and it shows the waiting text for the third-party courier.
        View waiting = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("等待达达骑手接单", text(waiting, R.id.tv_wait_info));
        // The third order's row is built into the first row's view. The checks show that the
        // cancel button and the waiting text from the earlier order do not carry over.
        View reused = list.getAdapter().getView(list.getHeaderViewsCount() + 2, waiting, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.ll_wait_delivery).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("", text(reused, R.id.tv_wait_info));
    }

    @Test
    public void deliveringRowLocatesAndCancelsItsCourier() {
        // rb_three is the delivering tab, whose page is a WaimaiOrderListFragment2.
        CyWaimaiActivity activity = takeOutTab(R.id.rb_three);
        View row = firstRow(activity, WaimaiOrderListFragment2.class);
        click(row.findViewById(R.id.tv_show_location));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourierLocationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1061", opened.getStringExtra("orderId"));
        // The location intent carries the courier's id and name along with the order id.
        assertEquals("71", opened.getStringExtra("id"));
        assertEquals("赵师傅", opened.getStringExtra("name"));
        // The cancel text on the same row posts cancelthirdorder for order 1061.
        click(row.findViewById(R.id.tv_cancel_delivey));
        settle();
        String sent = find("/seller/order/cancelthirdorder");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("order_id=1061"));
        assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
    }
}

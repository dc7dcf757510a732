/*
 * Robolectric tests that drive the store management screens against the mock server set up by
 * StoreScreens. Each test builds one activity with the shop id extra that screen reads, calls
 * settle so the answers built by dataFor reach the views, checks what is shown, then clicks save
 * and reads the decoded form body the screen posted through sentTo. dataFor maps each path ending
 * to canned data, and any other path gets an empty object inside a success envelope. Small helpers
 * walk view trees to find rows, labelled text views and number pickers. The tests named rules_
 * check that bad input ends in a toast and in no recorded request to that path.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.set.AddPrinterActivity;
import com.velnora.zhipuzi.seller.function.set.KictenPrintActivity;
import com.velnora.zhipuzi.seller.function.store.ShopCyEnterActivity;
import com.velnora.zhipuzi.seller.function.store.ShopDianNeiFragment;
import com.velnora.zhipuzi.seller.function.store.ShopGoodsClassifyActivity;
import com.velnora.zhipuzi.seller.function.store.ShopManagerActivity;
import com.velnora.zhipuzi.seller.function.store.ShopPackageActivity;
import com.velnora.zhipuzi.seller.function.store.ShopPackageEditActivity;
import com.velnora.zhipuzi.seller.function.store.ShopShowActivity;
import com.velnora.zhipuzi.seller.function.store.ShopWaiMaiFragment;
import com.velnora.zhipuzi.seller.function.store.WaimaiPeiSongActivity;
import com.velnora.zhipuzi.seller.function.store.WaimaiYingYeActivity;
import com.velnora.zhipuzi.seller.function.store.ZhengcanYingYeActivity;
import com.velnora.zhipuzi.seller.function.store.ZhengcanYuSheActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Store management (店铺管理) beyond StoreTest: the shop list, dine-in preset fields, business hours, delivery fee,
 * shop activities, packages, the goods classify list and the kitchen printer's classify picker, then the rules those
 * screens check before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest extends StoreScreens {
    /**
     * Runs on the mock server's dispatcher thread for each request, and its result is pasted
     * unchanged into the data field of the envelope, so it must be valid JSON. Matching uses
     * endsWith on the whole request path, so a query string after the path would make it fall
     * through to the default.
     */
    @Override
    protected String dataFor(String path) {
        // Save, update and delete paths are not listed, so they get this empty object with errcode
        // 0, which is what lets the screens show their success toasts.
        String data = "{}";
        // Two shops: 12 is NORMAL and 13 is CLOSED. The list test expects the second row's status
        // to read 已关闭, and the printer test picks shop 13 from a different list.
        if (path.endsWith("/shop/getlist")) {
            data = "{\"rows\":[{\"shop_id\":\"12\",\"shop_name\":\"Sample Kitchen\",\"shop_phone\":\"13800000000\","
                    + "\"shop_address\":\"Tianhe Road 1\",\"shop_status\":\"NORMAL\",\"order_status\":\"OPEN\"},"
                    + "{\"shop_id\":\"13\",\"shop_name\":\"Night Noodles\",\"shop_phone\":\"13900000000\","
                    + "\"shop_address\":\"Beijing Road 8\",\"shop_status\":\"CLOSED\",\"order_status\":\"OPEN\"}]}";
        } else if (path.endsWith("/zhengcanshop/getorderfield")) {
            // One field named 桌号 with two options whose second has is_open 0, and an empty
            // field_two, so the dine-in preset screen shows exactly one field row holding two
            // option rows.
            data = "{\"field_one\":[{\"name\":\"桌号\",\"type\":\"1\",\"value\":[{\"name\":\"1号桌\",\"is_open\":\"1\"},"
                    + "{\"name\":\"2号桌\",\"is_open\":\"0\"}]}],\"field_two\":[]}";
        } else if (path.endsWith("/zhengcanshop/getshopbusinessinfo")) {
            // The switches come as 1, 1, 1, 0 and only the first range is set, 09:00-21:00; the
            // save test checks these switches are posted back unchanged.
            data = "{\"ordervalid\":\"1\",\"shop_notice_used\":\"1\",\"is_show_waiter\":\"1\",\"open_selfpay\":\"0\","
                    + "\"timeline_name\":\"全天\",\"timeline_name2\":\"\",\"timeline_name3\":\"\",\"timeline_name4\":\"\","
                    + "\"ordervalid_remind\":\"\",\"shop_notice\":\"欢迎光临\","
                    + "\"shop_start_time\":\"09:00:00\",\"shop_stop_time\":\"21:00:00\","
                    + "\"shop_start_time_2\":\"00:00:00\",\"shop_stop_time_2\":\"00:00:00\","
                    + "\"shop_start_time_3\":\"00:00:00\",\"shop_stop_time_3\":\"00:00:00\","
                    + "\"shop_start_time_4\":\"00:00:00\",\"shop_stop_time_4\":\"00:00:00\"}";
        } else if (path.endsWith("/shop/getshopinfo")) {
            // Only the first delivery range and the first self-take range are set; the rest are
            // 00:00:00. The delivery hours test expects the second rows hidden and these zero
            // ranges posted back as they are, with weeks 1,2,3.
            data = "{\"ordervalid\":\"0\",\"is_merchant_deliver\":\"1\",\"open_selftake\":\"0\","
                    + "\"open_limitcancelorder\":\"0\",\"auth_type\":\"0\",\"weeks\":\"1,2,3\","
                    + "\"shop_start_time\":\"09:00:00\",\"shop_stop_time\":\"21:00:00\","
                    + "\"shop_start_time_2\":\"00:00:00\",\"shop_stop_time_2\":\"00:00:00\","
                    + "\"shop_start_time_3\":\"00:00:00\",\"shop_stop_time_3\":\"00:00:00\","
                    + "\"shop_start_selftake_time\":\"10:00:00\",\"shop_stop_selftake_time\":\"20:00:00\","
                    + "\"shop_start_selftake_time_2\":\"00:00:00\",\"shop_stop_selftake_time_2\":\"00:00:00\","
                    + "\"shop_start_selftake_time_3\":\"00:00:00\",\"shop_stop_selftake_time_3\":\"00:00:00\"}";
        } else if (path.endsWith("/goodspackage/list")) {
            // Package p1 is NORMAL at 58 and p2 is CLOSED at 28; the list test expects the action
            // button to read 下架 on the NORMAL row and 上架 on the CLOSED one.
            data = "{\"totalPage\":\"1\",\"datas\":[{\"id\":\"p1\",\"name\":\"双人套餐\",\"price\":\"58\",\"status\":\"NORMAL\"},"
                    + "{\"id\":\"p2\",\"name\":\"单人套餐\",\"price\":\"28\",\"status\":\"CLOSED\"}]}";
        } else if (path.endsWith("/goodspackage/view")) {
            // p1 carries one nature, 主菜, holding food 9001 with limit_choose and foods_info; the
            // update test expects it posted back cut down to its name and foods_ids only.
            data = "{\"id\":\"p1\",\"name\":\"双人套餐\",\"tag\":\"T1\",\"price\":\"58\",\"unit\":\"份\",\"label\":\"\","
                    + "\"formerprice\":\"68\",\"has_formerprice\":\"1\",\"is_dabao\":\"1\",\"dabao_money\":\"2\","
                    + "\"status\":\"NORMAL\",\"description\":\"两荤一素\",\"img\":\"\",\"nature\":[{\"name\":\"主菜\","
                    + "\"limit_choose\":\"1\",\"foods_info\":[{\"id\":\"9001\",\"name\":\"宫保鸡丁\"}],\"foods_ids\":[\"9001\"]}]}";
        } else if (path.endsWith("shopactivityinfo")) {
            // The match above has no leading slash, so any path whose last segment ends in
            // shopactivityinfo gets this answer. Promotion tiers are 50 off 5 and 100 off 12, the
            // first-order discount is 3, and is_coupon is 0, which the take-out page shows by
            // hiding its coupon block.
            data = "{\"is_open_shopactive\":\"1\",\"is_first_discount\":\"1\",\"first_discount\":\"3\",\"is_discount\":\"1\","
                    + "\"discount_value\":\"9.5\",\"discountlimitmember\":\"0\",\"is_only_discount\":\"0\",\"is_discount_for_yue\":\"0\","
                    + "\"is_eq_card_discount\":\"0\",\"eq_card_discount_value\":\"9\",\"is_vip_price_for_yue\":\"0\",\"is_delivery_free\":\"0\","
                    + "\"is_free_delivery_fee_for_yue\":\"0\",\"open_promotion\":\"1\",\"is_only_promotion\":\"0\","
                    + "\"promotion\":[{\"amount\":\"50\",\"discount\":\"5\"},{\"amount\":\"100\",\"discount\":\"12\"}],"
                    + "\"open_apportion\":\"0\",\"apportion_ratio\":\"0.5\",\"is_coupon\":\"0\",\"is_only_online\":\"0\",\"coupon_max\":\"20\","
                    + "\"open_fullcoupon\":\"0\",\"fullcoupon\":[],\"open_full_gift\":\"0\",\"full_gift\":{\"full\":\"\",\"name\":\"\",\"gift_id\":\"\"},"
                    + "\"open_kuaican_full_gift\":\"0\",\"kuaican_package_status\":\"PAY\",\"received_package_status\":\"PAY\","
                    + "\"discount_info\":[{\"level_id\":\"1\",\"level_name\":\"普通会员\",\"discount_value\":\"9.5\",\"is_open\":\"1\"}]}";
        } else if (path.endsWith("/coupon/getlist") || path.endsWith("/couponpackage/getpackagelist")) {
            // Both coupon lists answer with no rows, so the activity pages load with nothing to
            // show there.
            data = "{\"rows\":[]}";
        } else if (path.endsWith("/shop/getshopnamelist")) {
            // The shop picker's list; index 1 is shop 13, which the printer test taps.
            data = "{\"rows\":[{\"shop_id\":\"12\",\"shop_name\":\"Sample Kitchen\"},{\"shop_id\":\"13\",\"shop_name\":\"Night Noodles\"}]}";
        } else if (path.endsWith("/goodstype/getlist")) {
            // Type 7 has week days 1 and 3, type 8 has 6 and 7; the classify list test expects
            // these to read 周一周三 and 周六周日, so day 1 is shown as 周一 and day 7 as 周日.
            data = "{\"goods_types\":[{\"type_id\":\"7\",\"name\":\"热菜\",\"week\":[1,3]},"
                    + "{\"type_id\":\"8\",\"name\":\"凉菜\",\"week\":[6,7]}]}";
        }
        // Only the data part is returned; the envelope with errcode 0 is added by the dispatcher
        // in StoreScreens.
        return data;
    }

    /**
     * Finds the body of the latest request whose path ends with pathEnd, or null when none was
     * made; the rules_ tests rely on that null to prove nothing was sent.
     */
    private String sentTo(String pathEnd) throws Exception {
        // The dispatcher appends to paths and bodies together under this same lock from the server
        // thread, so index i in both lists belongs to one request.
        synchronized (paths) {
            // Walking backwards makes the newest matching request win when a screen posts to the
            // same path more than once.
            for (int i = paths.size() - 1; i >= 0; i--) {
                if (paths.get(i).endsWith(pathEnd)) {
                    // Form bodies are URL-encoded, so decoding turns %XX runs back into UTF-8 text
                    // and plus signs into spaces; assertions can then look for plain text such as
                    // name=三人套餐 or JSON fragments.
                    return URLDecoder.decode(bodies.get(i), "UTF-8");
                }
            }
        }
        return null;
    }

    /**
     * Depth-first walk that adds root before its children, so the list comes out in layout order;
     * pickRange depends on that order to tell the four pickers apart.
     */
    private static List<View> collect(View root, Class<?> type, List<View> out) {
        if (type.isInstance(root)) {
            out.add(root);
        }
        // Only view groups have children; a leaf view ends the recursion here.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * Returns the first TextView, in layout order, whose text equals text exactly, or null when
     * none does.
     */
    private static TextView withText(View root, String text) {
        for (View v : collect(root, TextView.class, new ArrayList<View>())) {
            // contentEquals compares characters, so a label held as a Spannable or other
            // CharSequence still matches a plain String.
            if (text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    private static ListView listOf(Activity activity) {
        // The screens wrap their list in a pull-to-refresh view with id xlv_content; the inner
        // ListView holds the adapter and any header or footer views.
        return ((PullToRefreshListView) activity.findViewById(R.id.xlv_content)).getRefreshableView();
    }

    private static int dataRows(ListView lv) {
        // With headers or footers added, the ListView's adapter counts them too; for example one
        // header, two shops and one footer give 4, and this returns 2.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int index) {
        // Builds a fresh row for the data index, shifted past the headers, with no view to reuse,
        // so it shows the adapter's current data and any click listeners the adapter sets on it.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
    }

    /** Sets the open picker dialog to start..end ("HH:mm") and presses 确定. */
    private static void pickRange(int startHour, int startMinute, int endHour, int endMinute) {
        // The dialog opened by the click that came just before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("time range dialog shown", dialog);
        View root = dialog.getWindow().getDecorView();
        // The dialog must hold exactly four pickers, taken in layout order as start hour, start
        // minute, end hour and end minute.
        List<View> pickers = collect(root, NumberPicker.class, new ArrayList<View>());
        assertEquals(4, pickers.size());
        ((NumberPicker) pickers.get(0)).setValue(startHour);
        ((NumberPicker) pickers.get(1)).setValue(startMinute);
        ((NumberPicker) pickers.get(2)).setValue(endHour);
        ((NumberPicker) pickers.get(3)).setValue(endMinute);
        // Finds the confirm button by its label; idling the main looper afterwards lets anything
        // the click posted run before the caller asserts.
        withText(root, "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    // ---- main jobs ----

    @Test
    public void shopListShowsTheShopsAndARowOpensThatShop() {
        // setup takes the activity through create, start and resume, which starts the shop list
        // request; settle then waits for its answer.
        ShopManagerActivity activity = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        settle();
        ListView lv = listOf(activity);
        assertEquals(2, dataRows(lv));
        View first = row(lv, 0);
        assertEquals("Sample Kitchen", ((TextView) first.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("13800000000", ((TextView) first.findViewById(R.id.tv_phone_number)).getText().toString());
        // The address is shown with a 地址： prefix added by the row.
        assertEquals("地址：Tianhe Road 1", ((TextView) first.findViewById(R.id.tv_shop_address)).getText().toString());
        assertEquals("已关闭", ((TextView) row(lv, 1).findViewById(R.id.tv_shop_status)).getText().toString());

        // Item positions count header views, so this is the second shop, 13, whatever headers the
        // list has.
        int pos = lv.getHeaderViewsCount() + 1;
        lv.performItemClick(row(lv, 1), pos, lv.getAdapter().getItemId(pos));
        // Returns the intent the row click started, so the class name shows which screen the tap
        // opens.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCyEnterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dineInPresetOptionsShowTheServersFieldsAndSavingPostsThem() throws Exception {
        // This screen is given its shop under the key shopId, while the other screens here are
        // given shopid.
        Intent start = new Intent().putExtra("shopId", "12");
        ZhengcanYuSheActivity activity = Robolectric.buildActivity(ZhengcanYuSheActivity.class, start).setup().get();
        settle();
        LinearLayout rows = activity.findViewById(R.id.ll_value);
        // The outer field list and each field's option list share the id ll_value; looking it up
        // from the field row below finds the nested option list.
        assertEquals(1, rows.getChildCount());
        View field = rows.getChildAt(0);
        assertEquals("桌号", ((EditText) field.findViewById(R.id.et_word)).getText().toString());
        LinearLayout options = field.findViewById(R.id.ll_value);
        assertEquals(2, options.getChildCount());
        assertEquals("2号桌", ((EditText) options.getChildAt(1).findViewById(R.id.et_options)).getText().toString());

        click(activity.findViewById(R.id.tv_save));
        settle();
        String sent = sentTo("/zhengcanshop/setorderfield");
        assertNotNull("save request sent", sent);
        assertTrue(sent, sent.contains("shop_id=12"));
        assertTrue(sent, sent.contains("\"name\":\"桌号\""));
        // Both option names and the second option's is_open of 0 must be in the posted JSON, so
        // saving keeps closed options.
        assertTrue(sent, sent.contains("\"name\":\"1号桌\"") && sent.contains("\"is_open\":\"0\""));
    }

    @Test
    public void dineInBusinessHoursShowTheServersRangeAndSavingPostsTheRangeChosen() throws Exception {
        Intent start = new Intent().putExtra("shopId", "12");
        ZhengcanYingYeActivity activity = Robolectric.buildActivity(ZhengcanYingYeActivity.class, start).setup().get();
        settle();
        TextView range = activity.findViewById(R.id.tv_business_date1);
        // The server's 09:00:00 and 21:00:00 are shown without seconds.
        assertEquals("09:00-21:00", range.getText().toString());

        click(activity.findViewById(R.id.rl_business_date1));
        // Tapping the row opens the time range dialog, and the range set here, 10:30 to 22:00,
        // must replace the shown one.
        pickRange(10, 30, 22, 0);
        assertEquals("10:30-22:00", range.getText().toString());

        click(activity.findViewById(R.id.tv_save));
        settle();
        String sent = sentTo("/zhengcanshop/setshopbusinessinfo");
        assertNotNull("save request sent", sent);
        assertTrue(sent, sent.contains("shop_id=12"));
        // A contains check, so this passes whether or not seconds follow 10:30 in the form.
        assertTrue(sent, sent.contains("shop_start_time=10:30"));
        assertTrue(sent, sent.contains("shop_stop_time=22:00"));
        assertTrue(sent, sent.contains("shop_notice=欢迎光临"));
        // the switches were not touched, so each goes back as it came
        assertTrue(sent, sent.contains("ordervalid=1"));
        assertTrue(sent, sent.contains("shop_notice_used=1"));
        assertTrue(sent, sent.contains("is_show_waiter=1"));
        assertTrue(sent, sent.contains("open_selfpay=0"));
    }

    @Test
    public void packageListShowsThePackagesAndEditOpensTheOneTapped() {
        // Package screens read the shop id under shopid.
        Intent start = new Intent().putExtra("shopid", "12");
        ShopPackageActivity activity = Robolectric.buildActivity(ShopPackageActivity.class, start).setup().get();
        settle();
        ListView lv = listOf(activity);
        assertEquals(2, dataRows(lv));
        View first = row(lv, 0);
        assertEquals("双人套餐", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥58", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("下架", ((TextView) first.findViewById(R.id.btn_click)).getText().toString());
        assertEquals("上架", ((TextView) row(lv, 1).findViewById(R.id.btn_click)).getText().toString());

        // The edit button sits on a row built by row(), and its listener is set for that row's
        // package, so the started intent names p1 and shop 12.
        first.findViewById(R.id.btn_edit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopPackageEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("id"));
        assertEquals("12", next.getStringExtra("shopid"));
    }

    @Test
    public void packageEditShowsThePackageAndSavingPostsTheChanges() throws Exception {
        Intent start = new Intent().putExtra("shopid", "12").putExtra("id", "p1");
        ShopPackageEditActivity activity = Robolectric.buildActivity(ShopPackageEditActivity.class, start).setup().get();
        settle();
        EditText name = activity.findViewById(R.id.et_goods_name);
        assertEquals("双人套餐", name.getText().toString());
        assertEquals("58", ((EditText) activity.findViewById(R.id.et_goods_price)).getText().toString());
        // Status NORMAL is shown as 正常.
        assertEquals("正常", ((TextView) activity.findViewById(R.id.tv_goods_statu)).getText().toString());

        name.setText("三人套餐");
        // The save action is a text view in the toolbar found by its label, and it is clicked
        // without the click helper.
        withText(activity.findViewById(R.id.toolbar), "保存").performClick();
        settle();
        String sent = sentTo("/goodspackage/update");
        assertNotNull("update request sent", sent);
        assertTrue(sent, sent.contains("id=p1"));
        assertTrue(sent, sent.contains("name=三人套餐"));
        assertTrue(sent, sent.contains("price=58"));
        assertTrue(sent, sent.contains("status=NORMAL"));
        // Price, status and packing flag were not touched, so they go back as loaded.
        assertTrue(sent, sent.contains("is_dabao=1"));
        // the nature editor was not opened, so the stored natures go back as they came
        assertTrue(sent, sent.contains("nature=[{\"name\":\"主菜\",\"foods_ids\":[\"9001\"]}]"));
    }

    @Test
    public void goodsClassifyListShowsEachClassifyWithItsDays() {
        Intent start = new Intent().putExtra("shopid", "12");
        ShopGoodsClassifyActivity activity = Robolectric.buildActivity(ShopGoodsClassifyActivity.class, start).setup().get();
        settle();
        ListView lv = listOf(activity);
        assertEquals(2, dataRows(lv));
        View first = row(lv, 0);
        assertEquals("热菜", ((TextView) first.findViewById(R.id.tv_classify_name)).getText().toString());
        assertEquals("显示：周一周三", ((TextView) first.findViewById(R.id.tv_classify_time)).getText().toString());
        assertEquals("显示：周六周日", ((TextView) row(lv, 1).findViewById(R.id.tv_classify_time)).getText().toString());
        String sent;
        // The list load is taken to be the newest request recorded, so the last body is checked
        // for the shop id.
        synchronized (paths) {
            sent = bodies.get(paths.size() - 1);
        }
        assertTrue(sent, sent.contains("shop_id=12"));
    }

    @Test
    public void goodsClassifyMenuDeletesTheTappedClassify() throws Exception {
        ShopGoodsClassifyActivity activity = Robolectric.buildActivity(ShopGoodsClassifyActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        ListView lv = listOf(activity);
        // Opens the menu of the second classify, type 8.
        click(row(lv, 1).findViewById(R.id.classify_menu));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertNotNull(withText(menu.getWindow().getDecorView(), "删除"));
        // Clicking the delete entry sends the delete straight away; the test shows no confirm
        // step.
        click(menu.findViewById(R.id.ll_remove));
        settle();
        String sent = sentTo("/goodstype/deletelv1");
        assertNotNull("delete request sent", sent);
        // type_id 8 shows the menu acted on the tapped row and not the first one.
        assertTrue(sent, sent.contains("type_id=8"));
        assertTrue(sent, sent.contains("shop_id=12"));
        // The empty success answer is enough for the screen to show 操作成功.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryHoursSaveSendsTheShownRangesWithTheUnusedOnesEmpty() throws Exception {
        WaimaiYingYeActivity activity = Robolectric.buildActivity(WaimaiYingYeActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        // The second delivery range and second self-take range came as 00:00:00, so their rows are
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_business_date2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_business_date02).getVisibility());
        click(activity.findViewById(R.id.tv_save));
        settle();
        String sent = sentTo("/shop/savesalesinfo");
        assertNotNull("save request sent", sent);
        assertTrue(sent, sent.contains("shop_start_time=09:00:00"));
        // A hidden range is still posted, with the zero time the server gave.
        assertTrue(sent, sent.contains("shop_stop_time_2=00:00:00"));
        assertTrue(sent, sent.contains("shop_start_selftake_time=10:00:00"));
        assertTrue(sent, sent.contains("weeks=1,2,3"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryFeeModePickedInTheDialogIsSaved() throws Exception {
        WaimaiPeiSongActivity activity = Robolectric.buildActivity(WaimaiPeiSongActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        // Opens the fee mode dialog; picking option 3 and confirming sets the label to 按距离 and
        // hides ll_other.
        click(activity.findViewById(R.id.ll_select_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ll_select_3));
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("按距离", ((TextView) activity.findViewById(R.id.tv_select_type)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_other).getVisibility());
        ((EditText) activity.findViewById(R.id.et_start_price)).setText("20");
        // The start price typed in is sent as basicprice together with the chosen mode.
        click(activity.findViewById(R.id.tv_save));
        settle();
        String sent = sentTo("/shop/savedeliveryfeeinfo");
        assertNotNull("save request sent", sent);
        assertTrue(sent, sent.contains("delivery_fee_mode=3"));
        assertTrue(sent, sent.contains("basicprice=20"));
        assertTrue(sent, sent.contains("shop_id=12"));
    }

    @Test
    public void shopActivitiesShowTheServersTiersAndSavingPostsThem() throws Exception {
        ShopShowActivity activity = Robolectric.buildActivity(ShopShowActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        View page = null;
        // The activity holds fragments for its pages; this loop keeps the view of the take-out
        // fragment, and page stays null if it is not there.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopWaiMaiFragment) {
                page = f.getView();
            }
        }
        assertNotNull("take-out page shown", page);
        // The first tier's amount 50 fills et_manjian1 and the second tier's discount 12 fills
        // et_jian2, showing tiers are placed in server order.
        assertEquals("50", ((EditText) page.findViewById(R.id.et_manjian1)).getText().toString());
        assertEquals("12", ((EditText) page.findViewById(R.id.et_jian2)).getText().toString());
        assertEquals("3", ((EditText) page.findViewById(R.id.et_shoudan_jian)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_manjian).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_coupon).getVisibility());

        ((EditText) page.findViewById(R.id.et_jian1)).setText("8");
        click(page.findViewById(R.id.tv_save));
        settle();
        String sent = sentTo("/shop/setshopinfo");
        assertNotNull("save request sent", sent);
        assertTrue(sent, sent.contains("shop_id=12"));
        assertTrue(sent, sent.contains("\"amount\":\"50\"") && sent.contains("\"discount\":\"8\""));
        assertTrue(sent, sent.contains("is_first_discount=1"));
        assertTrue(sent, sent.contains("first_discount=3"));
    }

    @Test
    public void shopActivitiesSaveWithTheOrdinaryDiscountTurnedOffAndItsValueCleared() throws Exception {
        ShopShowActivity activity = Robolectric.buildActivity(ShopShowActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        View page = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopWaiMaiFragment) {
                page = f.getView();
            }
        }
        // The ordinary discount came on, so this tap turns it off; its value is then cleared and
        // saving must still post is_discount=0 rather than stopping on the empty value.
        click(page.findViewById(R.id.iv_is_discount));
        ((EditText) page.findViewById(R.id.et_kehu_discount)).setText("");
        click(page.findViewById(R.id.tv_save));
        settle();
        String sent = sentTo("/shop/setshopinfo");
        assertNotNull("save request sent", sent);
        assertTrue(sent, sent.contains("is_discount=0"));
    }

    @Test
    public void dineInActivitiesSaveTheMemberLevelDiscountSwitchAsTurnedOn() throws Exception {
        ShopShowActivity activity = Robolectric.buildActivity(ShopShowActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        View page = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopDianNeiFragment) {
                page = f.getView();
            }
        }
        // discountlimitmember came as 0, so one tap on this switch must send 1.
        click(page.findViewById(R.id.iv_only_yue));
        click(page.findViewById(R.id.tv_save));
        settle();
        String sent = sentTo("/shop/setdianneishopinfo");
        assertNotNull("save request sent", sent);
        assertTrue(sent, sent.contains("discountlimitmember=1"));
    }

    @Test
    public void kitchenPrinterByClassSavesThatShopsTickedClassAndShowsItOnWhenEdited() throws Exception {
        // Built with no extras, so the screen is adding a new printer.
        AddPrinterActivity activity = Robolectric.buildActivity(AddPrinterActivity.class).setup().get();
        settle();
        // a new printer starts with 按分类打印 shown off, and a tap turns it on
        assertEquals(switchOf(activity, R.mipmap.btn_off), switchOf(activity, 0));
        // The off/on check compares resource ids through switchOf, since two Drawable objects for
        // the same picture are not equal.
        click(activity.findViewById(R.id.iv_fenlei));
        assertEquals(switchOf(activity, R.mipmap.btn_on), switchOf(activity, 0));
        click(activity.findViewById(R.id.ll_shop));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView shops = dialog.findViewById(R.id.lv_shop);
        // Row 1 of the shop dialog is shop 13; the position and the id passed are both 1.
        shops.performItemClick(shops.getAdapter().getView(1, null, shops), 1, 1);
        click(dialog.findViewById(R.id.tv_confirm));
        settle();
        // Confirming a shop loads that shop's goods types, so the request must carry shop_id=13.
        String sent = sentTo("/goodstype/getlist");
        assertTrue(sent, sent.contains("shop_id=13"));

        ListView classifies = activity.findViewById(R.id.lv_device_list);
        // This list has no headers, so its adapter count is the two types sent by dataFor.
        assertEquals(2, classifies.getAdapter().getCount());
        View first = classifies.getAdapter().getView(0, null, classifies);
        assertEquals("热菜", ((TextView) first.findViewById(R.id.tv_choose)).getText().toString());
        click(first.findViewById(R.id.iv_choose));
        // The row is built again after the tap, since the earlier view is a detached copy; the new
        // one shows the tick set for classify 7.
        View ticked = classifies.getAdapter().getView(0, null, classifies);
        assertEquals(shadowOf(activity.getResources().getDrawable(R.mipmap.icon_selected3)).getCreatedFromResId(),
                shadowOf(((ImageView) ticked.findViewById(R.id.iv_choose)).getBackground()).getCreatedFromResId());

        ((EditText) activity.findViewById(R.id.et_name)).setText("凉菜间");
        ((com.velnora.zhipuzi.seller.widget.IPEditText) activity.findViewById(R.id.et_ip)).setText("192.168.1.60");
        ((TextView) activity.findViewById(R.id.tv_size)).setText("58mm");
        click(activity.findViewById(R.id.tv_save));
        settle();
        // A finishing activity shows the save went through and the screen closed.
        assertTrue(activity.isFinishing());
        // A fresh list screen reads the printers stored so far.
        KictenPrintActivity list = Robolectric.buildActivity(KictenPrintActivity.class).setup().get();
        settle();
        // what KitchenPrintService reads: by class, that class only
        String saved = BaseApplication.getPrefs().getString("kitchen_printer_list", "");
        // The stored entry marks printing by classify and lists the ticked ids each followed by a
        // comma, here only 7.
        assertTrue(saved, saved.contains("\"is_classfy\":1") && saved.contains("\"fenlei_id\":\"7,\""));
        ListView printers = list.findViewById(R.id.lv_device_list);
        View row = null;
        // Picks the row saved above by its name prefix among any other printers listed.
        for (int i = 0; i < printers.getAdapter().getCount(); i++) {
            View each = printers.getAdapter().getView(i, null, printers);
            if (((TextView) each.findViewById(R.id.tv_name)).getText().toString().startsWith("凉菜间")) row = each;
        }
        // Tapping the row's body starts the edit screen; that started intent is then used to build
        // a new AddPrinterActivity, so it opens on the saved printer.
        click(row.findViewById(R.id.ll_body));
        AddPrinterActivity edit = Robolectric.buildActivity(AddPrinterActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        // On editing, the switch must show on again and classify 7 must show ticked.
        assertEquals(switchOf(edit, R.mipmap.btn_on), switchOf(edit, 0));
        ListView editClassifies = edit.findViewById(R.id.lv_device_list);
        assertEquals(shadowOf(edit.getResources().getDrawable(R.mipmap.icon_selected3)).getCreatedFromResId(),
                shadowOf(((ImageView) editClassifies.getAdapter().getView(0, null, editClassifies)
                        .findViewById(R.id.iv_choose)).getBackground()).getCreatedFromResId());
    }

    /** The resource id the 按分类打印 switch shows, or that of the given picture when one is given. */
    private int switchOf(Activity activity, int picture) {
        // Reads the resource id the Drawable was built from through its Robolectric shadow; with 0
        // it reads the switch's current background instead of loading a picture.
        return shadowOf(picture != 0 ? activity.getResources().getDrawable(picture)
                : activity.findViewById(R.id.iv_fenlei).getBackground()).getCreatedFromResId();
    }

    // ---- rules those jobs rest on ----

    @Test
    public void rules_aBlankPresetFieldNameIsRefusedAndNothingIsSent() throws Exception {
        Intent start = new Intent().putExtra("shopId", "12");
        ZhengcanYuSheActivity activity = Robolectric.buildActivity(ZhengcanYuSheActivity.class, start).setup().get();
        settle();
        click(activity.findViewById(R.id.tv_option_word)); // adds a field row with an empty name
        settle();
        click(activity.findViewById(R.id.tv_save));
        settle();
        // The refusal is shown as a toast and no request to setorderfield is recorded.
        assertEquals("选项字段字段名不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(sentTo("/zhengcanshop/setorderfield"));
    }

    @Test
    public void rules_aPackageWithoutANameIsRefusedAndNothingIsSent() throws Exception {
        Intent start = new Intent().putExtra("shopid", "12").putExtra("id", "p1");
        ShopPackageEditActivity activity = Robolectric.buildActivity(ShopPackageEditActivity.class, start).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.et_goods_name)).setText("  ");
        withText(activity.findViewById(R.id.toolbar), "保存").performClick();
        settle();
        assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(sentTo("/goodspackage/update"));
    }

    @Test
    public void rules_aDeliveryRangeEndingBeforeItStartsIsRefusedAndTheShownRangeKept() {
        Intent start = new Intent().putExtra("shopid", "12");
        WaimaiYingYeActivity activity = Robolectric.buildActivity(WaimaiYingYeActivity.class, start).setup().get();
        settle();
        TextView range = activity.findViewById(R.id.tv_business_date1);
        assertEquals("09:00-21:00", range.getText().toString());

        // Tapping the range text itself opens the picker.
        click(range);
        // 18:00 to 09:00 ends before it starts, so the screen shows the refusal toast, keeps
        // 09:00-21:00 and still closes the dialog.
        pickRange(18, 0, 9, 0);
        assertEquals("结束时间必须大于起始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("09:00-21:00", range.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rules_anAddedDeliveryRangeLeftEmptyIsRefusedAndNothingIsSent() throws Exception {
        WaimaiYingYeActivity activity = Robolectric.buildActivity(WaimaiYingYeActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        // Adding shows the second range row with no time chosen yet.
        click(activity.findViewById(R.id.ll_add));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_business_date2).getVisibility());
        click(activity.findViewById(R.id.tv_save));
        settle();
        // An added row left empty stops the save with 请选择时间段.
        assertEquals("请选择时间段", ShadowToast.getTextOfLatestToast());
        assertNull(sentTo("/shop/savesalesinfo"));
    }

    @Test
    public void rules_aDeliveryRangeDeletedThenAddedAgainShowsEmptyAndIsRefused() throws Exception {
        WaimaiYingYeActivity activity = Robolectric.buildActivity(WaimaiYingYeActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        // The text of the second delivery range row.
        TextView range = activity.findViewById(R.id.tv_business_date2);
        click(activity.findViewById(R.id.ll_add));
        click(range);
        pickRange(12, 0, 14, 0);
        assertEquals("12:00-14:00", range.getText().toString());
        // The delete icon asks first; tv_right confirms, and the row must then be hidden.
        click(activity.findViewById(R.id.iv_del_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_business_date2).getVisibility());

        // the range deleted is not sent, so the row added again must not show it
        click(activity.findViewById(R.id.ll_add));
        assertEquals("", range.getText().toString());
        click(activity.findViewById(R.id.tv_save));
        settle();
        // The re-added empty row is refused just as a newly added one is.
        assertEquals("请选择时间段", ShadowToast.getTextOfLatestToast());
        assertNull(sentTo("/shop/savesalesinfo"));
    }

    @Test
    public void rules_aPackageScreenTurnedWhileOfflineSendsNothingOnSave() throws Exception {
        Intent start = new Intent().putExtra("shopid", "12").putExtra("id", "p1");
        ActivityController<ShopPackageEditActivity> controller =
                Robolectric.buildActivity(ShopPackageEditActivity.class, start).setup();
        settle();
        // the network drops, then the phone is turned: the screen is rebuilt with the typed name and price
        System.setProperty("seller.server", "http://127.0.0.1:9");
        HttpHelper.changeUrl();
        // recreate destroys the activity and builds a new one from its saved state, as a screen
        // rotation does.
        controller.recreate();
        settle();
        ShopPackageEditActivity activity = controller.get();
        // The name loaded before the change of address is still shown after the rebuild.
        assertEquals("双人套餐", ((EditText) activity.findViewById(R.id.et_goods_name)).getText().toString());
        withText(activity.findViewById(R.id.toolbar), "保存").performClick();
        settle();
        // No update request may be recorded after pressing save on the rebuilt screen.
        assertNull(sentTo("/goodspackage/update"));
    }
}

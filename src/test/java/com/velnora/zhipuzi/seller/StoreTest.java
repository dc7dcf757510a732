/*
 * Robolectric checks for the store management screens: each test starts a real activity, lets its
 * requests finish and then reads its views or the requests it sent. Server answers come from
 * dataFor, which StoreScreens consults by request path. The sent paths and bodies, which
 * StoreScreens records in the paired lists paths and bodies, are read back through bodyOf.
 * settle() is called after each start or action, because the assertions expect the server data to
 * be on screen or the request to have gone out by then.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.function.goods.EditGoodsActivity;
import com.velnora.zhipuzi.seller.function.store.GoodsManagerActivity;
import com.velnora.zhipuzi.seller.function.store.KInputFragment;
import com.velnora.zhipuzi.seller.function.store.KuaiCanYuSheActivity;
import com.velnora.zhipuzi.seller.function.store.PingtaiBindActivity;
import com.velnora.zhipuzi.seller.function.store.PublishedActivity;
import com.velnora.zhipuzi.seller.function.store.ShopBasicActivity;
import com.velnora.zhipuzi.seller.function.store.ShopClassifActivity;
import com.velnora.zhipuzi.seller.function.store.ShopDianNeiFragment;
import com.velnora.zhipuzi.seller.function.store.ShopGoodsListActivity;
import com.velnora.zhipuzi.seller.function.store.ShopSetActivity;
import com.velnora.zhipuzi.seller.function.store.ShopShowActivity;
import com.velnora.zhipuzi.seller.function.store.WebViewActivity;
import com.velnora.zhipuzi.seller.util.picutils.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Store management (店铺管理): shop settings rows, the basic info screen, the shop type list, the goods list with its
 * batch bar, and the take-out platform binding.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends StoreScreens {
    /**
     * Chooses the answer by the end of the request path, so the query string or host never
     * matters; the first matching branch wins.
     */
    @Override
    protected String dataFor(String path) {
        // Any path not listed below, such as the save endpoints, gets an empty object.
        String data = "{}";
        if (path.endsWith("/shop/getshopinfo")) {
            // These values are checked twice: on screen after loading, and in the save form, where
            // type_id=3 and coordinate_y=113.2644 must be sent back unchanged.
            data = "{\"shop_id\":\"12\",\"tag\":\"A01\",\"shopname\":\"Sample Kitchen\",\"type_id\":\"3\","
                    + "\"category_id\":\"1\",\"orderphone\":\"13800000000\",\"shopaddress\":\"Tianhe Road 1\","
                    + "\"shopdes\":\"home food\",\"order_prefix\":\"A\",\"coordinate_x\":\"23.1291\","
                    + "\"coordinate_y\":\"113.2644\",\"edit_shop_num_permission\":\"1\"}";
        } else if (path.endsWith("/shoptype/getshoptypelist")) {
            // Two shop types, so the list test expects two data rows with 中餐 first.
            data = "{\"rows\":[{\"id\":\"3\",\"name\":\"中餐\",\"tag\":\"01\"},{\"id\":\"4\",\"name\":\"快餐\",\"tag\":\"02\"}]}";
        } else if (path.endsWith("/goods/getlist")) {
            // Goods 9001 is NORMAL and 9002 is CLOSED, so adapter row 0 is the on-sale row and row
            // 1 the off-sale row in the goods tests.
            data = "{\"goods_types\":[{\"type_id\":\"7\",\"name\":\"热菜\"},{\"type_id\":\"8\",\"name\":\"凉菜\"}],"
                    + "\"goods_rows\":[{\"goods_id\":\"9001\",\"goods_name\":\"宫保鸡丁\",\"goods_price\":\"28.00\",\"stock\":\"50\",\"goods_status\":\"NORMAL\"},"
                    + "{\"goods_id\":\"9002\",\"goods_name\":\"鱼香肉丝\",\"goods_price\":\"26.00\",\"stock\":\"0\",\"goods_status\":\"CLOSED\"}]}";
        } else if (path.endsWith("/goods/changestatus")) {
            // Only the presence of the answer matters; the tests read the request body, not this
            // count.
            data = "{\"count\":\"1\"}";
        } else if (path.endsWith("/shop/thirdBindShop")) {
            // Meituan is bound with type 1 and Eleme is not, so the bind test expects Meituan's
            // info row visible with its name and Eleme's hidden.
            data = "{\"meituan\":{\"is_bind\":\"1\",\"type\":\"1\",\"third_name\":\"Kitchen MT\",\"unbind_url\":\"http://open.example/mt\"},"
                    + "\"eleme\":{\"is_bind\":\"0\",\"third_name\":\"\"}}";
        } else if (path.endsWith("/shop/bindEleme")) {
            // The url here is what the bind test expects as the "url" extra of the started
            // WebViewActivity.
            data = "{\"url\":\"http://open.example/eleme\",\"url2\":\"\"}";
        } else if (path.endsWith("shopactivityinfo")) {
            // the ordinary discount is switched off and left empty; slot one holds coupon c1
            data = "{\"is_open_shopactive\":\"0\",\"is_first_discount\":\"0\",\"first_discount\":\"\",\"is_delivery_free\":\"0\","
                    + "\"is_free_delivery_fee_for_yue\":\"0\",\"is_discount\":\"0\",\"discount_value\":\"\",\"discountlimitmember\":\"0\",\"is_only_discount\":\"0\","
                    + "\"is_discount_for_yue\":\"0\",\"is_eq_card_discount\":\"0\",\"eq_card_discount_value\":\"9\","
                    + "\"is_vip_price_for_yue\":\"0\",\"open_promotion\":\"0\",\"is_only_promotion\":\"0\",\"promotion\":[],"
                    + "\"open_apportion\":\"0\",\"apportion_ratio\":\"0.5\",\"is_coupon\":\"0\",\"is_only_online\":\"0\","
                    + "\"coupon_max\":\"20\",\"open_fullcoupon\":\"1\",\"fullcoupon\":[{\"full\":\"100\",\"coupon\":\"c1\",\"name\":\"满100减10\"}],"
                    + "\"open_full_gift\":\"0\",\"full_gift\":{\"full\":\"\",\"name\":\"\",\"gift_id\":\"\"},\"open_kuaican_full_gift\":\"0\","
                    + "\"kuaican_package_status\":\"PAY\",\"received_package_status\":\"PAY\","
                    + "\"discount_info\":[{\"level_id\":\"1\",\"level_name\":\"普通会员\",\"discount_value\":\"9.5\",\"is_open\":\"1\"}]}";
        } else if (path.endsWith("/coupon/getlist")) {
            // Coupon c2 at index 1 is the one the dine-in test taps in the picker before
            // cancelling.
            data = "{\"rows\":[{\"id\":\"c1\",\"name\":\"满100减10\"},{\"id\":\"c2\",\"name\":\"满200减30\"}]}";
        } else if (path.endsWith("/tangshishop/getorderfield")) {
            // The first row of field_two supplies the 备注 text that the fast-food test reads and
            // then overwrites.
            data = "{\"field_one\":[],\"field_two\":[{\"name\":\"备注\",\"type\":\"2\",\"content\":\"少辣\",\"value\":[]}]}";
        } else if (path.endsWith("/couponpackage/getpackagelist")) {
            // An empty package list is enough for the dine-in screen to finish loading.
            data = "{\"rows\":[]}";
        }
        return data;
    }

    /**
     * Returns the body of the most recent request whose path ends with pathEnd, or null when none
     * did.
     */
    private String bodyOf(String pathEnd) {
        // Both lists are read under the lock on paths, so index i of paths and index i of bodies
        // describe the same request.
        synchronized (paths) {
            // Walks backwards so that a later request to the same endpoint wins over an earlier
            // one.
            for (int i = paths.size() - 1; i >= 0; i--) {
                if (paths.get(i).endsWith(pathEnd)) {
                    return bodies.get(i);
                }
            }
        }
        // Callers that decode the result straight away depend on the request having been sent.
        return null;
    }

    @Test
    public void shopSetRowOpensBasicInfoWithTheShopId() {
        // The settings screen passes this shopid on to the screen it opens.
        Intent start = new Intent().putExtra("shopid", "12");
        ShopSetActivity set = Robolectric.buildActivity(ShopSetActivity.class, start).setup().get();
        set.findViewById(R.id.rl_basic_info).performClick();
        // Runs ButterKnife's posted re-enable; left queued, it is dropped at the test's end and every later click in this JVM is ignored.
        ShadowLooper.idleMainLooper();
        // Takes the intent of the activity the click started; the asserts then check its target
        // and that "12" was forwarded.
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(ShopBasicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("shopid"));
    }

    @Test
    public void basicInfoShowsWhatTheServerSentAndSavingPostsIt() throws Exception {
        Intent start = new Intent().putExtra("shopid", "12");
        ShopBasicActivity activity = Robolectric.buildActivity(ShopBasicActivity.class, start).setup().get();
        // The fields below are filled from the getshopinfo answer only after this settles.
        settle();
        EditText name = activity.findViewById(R.id.et_add_shop_name);
        assertEquals("Sample Kitchen", name.getText().toString());
        assertEquals("13800000000", ((EditText) activity.findViewById(R.id.et_add_shop_phone)).getText().toString());
        assertEquals("Tianhe Road 1", ((EditText) activity.findViewById(R.id.et_add_shop_address)).getText().toString());
        assertEquals("23.1291", ((TextView) activity.findViewById(R.id.tv_add_shop_latitude)).getText().toString());

        // Only the name changes; the save must still carry the other loaded values.
        name.setText("New Kitchen");
        activity.findViewById(R.id.tv_save).performClick();
        settle();
        String body = bodyOf("/shop/saveshopbasicinfo");
        assertNotNull("save request sent", body);
        // The body is a URL-encoded form, so it is decoded before matching plain text such as
        // "shopname=New Kitchen".
        String sent = URLDecoder.decode(body, "UTF-8");
        assertTrue(sent, sent.contains("shopname=New Kitchen"));
        assertTrue(sent, sent.contains("shop_id=12"));
        assertTrue(sent, sent.contains("type_id=3"));
        assertTrue(sent, sent.contains("coordinate_y=113.2644"));
    }

    @Test
    public void shopTypeListShowsTheTypesTheServerSent() {
        ShopClassifActivity activity = Robolectric.buildActivity(ShopClassifActivity.class).setup().get();
        settle();
        PullToRefreshListView list = activity.findViewById(R.id.xlv_content);
        ListView lv = list.getRefreshableView();
        // The pull-to-refresh ListView wraps its adapter with header and footer rows, so these are
        // subtracted to count only the two shop types.
        assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // The first data row sits right after the headers, which is why the header count is used
        // as the position.
        TextView first = (TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv)
                .findViewById(R.id.tv_shop_classify_name);
        assertEquals("中餐", first.getText().toString());
    }

    @Test
    public void goodsListShowsEachStatusAndEditOpensTheTappedGoods() {
        GoodsManagerActivity activity = Robolectric.buildActivity(GoodsManagerActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        ListView lv = activity.findViewById(R.id.lv_goods);
        // A plain ListView with no headers: the count is exactly the two goods.
        assertEquals(2, lv.getAdapter().getCount());
        View onSale = lv.getAdapter().getView(0, null, lv);
        View offSale = lv.getAdapter().getView(1, null, lv);
        // For each row the status text shows the current state and the button offers the opposite
        // action, so 正常 pairs with 下架 and 下架 pairs with 上架.
        assertEquals("正常", ((TextView) onSale.findViewById(R.id.tv_statu)).getText().toString());
        assertEquals("下架", ((TextView) onSale.findViewById(R.id.btn_click)).getText().toString());
        assertEquals("下架", ((TextView) offSale.findViewById(R.id.tv_statu)).getText().toString());
        assertEquals("上架", ((TextView) offSale.findViewById(R.id.btn_click)).getText().toString());

        // Editing row 1 must carry 9002 as goodsid together with the screen's shopid.
        click(offSale.findViewById(R.id.btn_edit));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9002", next.getStringExtra("goodsid"));
        assertEquals("12", next.getStringExtra("shopid"));
    }

    @Test
    public void goodsBatchOffSaleShowsTheChecksAndSendsTheCheckedGoodsOnSale() throws Exception {
        GoodsManagerActivity activity = Robolectric.buildActivity(GoodsManagerActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        ListView lv = activity.findViewById(R.id.lv_goods);
        View bar = activity.findViewById(R.id.ll_pop);
        // Before batch mode the bar and the per-row check areas are hidden.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_cb).getVisibility());

        click(activity.findViewById(R.id.tv_piliang));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Rows are built again after tv_piliang, because views made earlier still show the old
        // mode.
        View first = lv.getAdapter().getView(0, null, lv);
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_cb).getVisibility());
        // In batch mode each row shows its checkbox in place of its buttons.
        assertEquals(View.GONE, first.findViewById(R.id.ll_btn).getVisibility());
        ((CheckBox) first.findViewById(R.id.ck_check)).performClick();
        ((CheckBox) second.findViewById(R.id.ck_check)).performClick(); // already off sale: not sent
        // Only 9001 is expected in goods_id, together with goods_status=CLOSED and is_new=1.
        click(activity.findViewById(R.id.ll_down));
        settle();
        String sent = URLDecoder.decode(bodyOf("/goods/changestatus"), "UTF-8");
        assertTrue(sent, sent.contains("goods_id=[\"9001\"]"));
        assertTrue(sent, sent.contains("goods_status=CLOSED"));
        assertTrue(sent, sent.contains("is_new=1"));
    }

    @Test
    public void goodsListBatchStartsUncheckedAfterASelectAllWasCancelled() throws Exception {
        ShopGoodsListActivity activity = Robolectric.buildActivity(ShopGoodsListActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        // Enter batch mode, select all, cancel, then enter again; the second entry must start with
        // nothing selected.
        click(activity.findViewById(R.id.tv_piliang));
        click(activity.findViewById(R.id.ck_check2)); // select all
        click(activity.findViewById(R.id.ll_cancel));
        click(activity.findViewById(R.id.tv_piliang));
        assertFalse(((CheckBox) activity.findViewById(R.id.ck_check2)).isChecked());
        ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.xlv_content)).getRefreshableView();
        View first = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertFalse(((CheckBox) first.findViewById(R.id.ck_check)).isChecked());
        ((CheckBox) first.findViewById(R.id.ck_check)).performClick();
        click(activity.findViewById(R.id.ll_down));
        settle();
        String sent = URLDecoder.decode(bodyOf("/goods/changestatus"), "UTF-8");
        assertTrue(sent, sent.contains("goods_id=[\"9001\"]"));
    }

    @Test
    public void fastFoodFillFieldSavedAsJustTyped() throws Exception {
        KuaiCanYuSheActivity activity = Robolectric.buildActivity(KuaiCanYuSheActivity.class,
                new Intent().putExtra("shopId", "12")).setup().get();
        settle();
        View page = null;
        // Finds the view of the KInputFragment among the attached fragments; with more than one,
        // the last one listed is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof KInputFragment) {
                page = f.getView();
            }
        }
        // Each child of ll_value is one field row, and the first comes from field_two in the
        // getorderfield answer.
        LinearLayout rows = page.findViewById(R.id.ll_value);
        assertEquals("备注", ((EditText) rows.getChildAt(0).findViewById(R.id.et_word)).getText().toString());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_word)).setText("口味");
        click(page.findViewById(R.id.tv_save));
        settle();
        // The saved field list is JSON inside the form, so the new name appears as "name":"口味".
        String sent = URLDecoder.decode(bodyOf("/tangshishop/setorderfield"), "UTF-8");
        assertTrue(sent, sent.contains("\"name\":\"口味\""));
    }

    @Test
    public void dineInActivitiesSaveWithTheDiscountEmptyAndKeepTheCouponACancelledPickLeft() throws Exception {
        ShopShowActivity activity = Robolectric.buildActivity(ShopShowActivity.class,
                new Intent().putExtra("shopid", "12")).setup().get();
        settle();
        View page = null;
        // The dine-in page is a ShopDianNeiFragment inside ShopShowActivity, located the same way
        // as in the fast-food test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopDianNeiFragment) {
                page = f.getView();
            }
        }
        // Slot one starts with coupon c1's name from the fullcoupon list.
        assertEquals("满100减10", ((TextView) page.findViewById(R.id.tv_coupon1)).getText().toString());
        click(page.findViewById(R.id.ll_coupon1));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView coupons = picker.findViewById(R.id.lv_diliveryman);
        // Picking c2 and then leaving through tv_exit must not change the slot: the text stays on
        // c1.
        shadowOf(coupons).performItemClick(1);
        click(picker.findViewById(R.id.tv_exit));
        assertEquals("满100减10", ((TextView) page.findViewById(R.id.tv_coupon1)).getText().toString());

        click(page.findViewById(R.id.tv_save));
        settle();
        String body = bodyOf("/shop/setdianneishopinfo");
        assertNotNull("save request sent", body);
        String sent = URLDecoder.decode(body, "UTF-8");
        // The coupon id c1 must still be in the saved full-coupon list after the cancelled pick.
        assertTrue(sent, sent.contains("\"coupon\":\"c1\""));
        // The discount was loaded as an empty string, so the form must send discount_value with no
        // value, whether in the middle or at the end of the body.
        assertTrue(sent, sent.contains("discount_value=&") || sent.endsWith("discount_value="));
    }

    @Test
    public void platformBindShowsEachPlatformAndBindingElemeOpensItsPage() throws Exception {
        PingtaiBindActivity activity = Robolectric.buildActivity(PingtaiBindActivity.class).setup().get();
        settle();
        // The root only shows once thirdBindShop has answered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_root).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_meituan_bind_info).getVisibility());
        assertEquals("Kitchen MT", ((TextView) activity.findViewById(R.id.tv_meituan_info)).getText().toString());
        // Bind type "1" from the answer is shown as 无冲突模式, and a bound platform offers 解除绑定.
        assertEquals("无冲突模式", ((TextView) activity.findViewById(R.id.tv_bind_meituan_type)).getText().toString());
        assertEquals("解除绑定", ((TextView) activity.findViewById(R.id.tv_meituan_bind)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_eleme_bind_info).getVisibility());

        TextView eleme = activity.findViewById(R.id.tv_eleme_bind);
        assertEquals("去绑定", eleme.getText().toString());
        // Tapping the unbound platform's button first calls bindEleme and then opens the url from
        // its answer.
        click(eleme);
        settle();
        assertNotNull("bind request sent", bodyOf("/shop/bindEleme"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://open.example/eleme", next.getStringExtra("url"));
    }

    @Test
    public void imagePickerShowsAPhotoTakenWithTheCameraWhenItComesBack() throws Exception {
        // Bimp holds static lists shared by all tests in the JVM, so they are emptied before the
        // screen reads them and again in the finally block.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        ActivityController<PublishedActivity> controller = Robolectric.buildActivity(PublishedActivity.class).setup();
        PublishedActivity activity = controller.get();
        settle();
        // FileProvider keeps the roots of the test that first used its authority, in that test's data folder
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        GridView grid = activity.findViewById(R.id.noScrollgridview);
        // With no pictures, position 0 is the add tile, which opens the popup offering the camera.
        grid.performItemClick(null, 0, 0); // the add tile
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // Pausing and stopping the screen stands for the camera app taking the foreground.
        controller.pause().stop();

        // the camera writes the shot where it was told, then Android restarts the screen before the result
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Picks the same folder the activity uses: the external files dir when isSdCardMounted()
        // is true, otherwise the internal files dir, then MyPicture plus the name from the
        // requested output URI.
        File shot = new File(PublishedActivity.isSdCardMounted() ? activity.getExternalFilesDir("") : activity.getFilesDir(),
                "MyPicture/" + output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(shot)) {
            // A small 40×30 JPEG is enough for the screen to decode and show a picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Restart, deliver the result, then resume: the same order Android uses when coming back
        // from the camera.
        controller.restart();
        settle();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        controller.resume();
        settle();
        try {
            // Two tiles: the new photo plus the add tile that stays last.
            assertEquals("the shot and the add tile", 2, grid.getAdapter().getCount());
        } finally {
            // Runs even when the assertion fails, so later tests start with empty Bimp state.
            Bimp.drr.clear();
            Bimp.bmp.clear();
            Bimp.max = 0;
        }
    }
}

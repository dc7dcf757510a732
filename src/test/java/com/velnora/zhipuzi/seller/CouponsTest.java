/*
 * Robolectric tests that drive the seller app's coupon, goods coupon, points order, marketing
 * redemption, member charge and freeze, shop type login, message, certification and shop charge
 * screens against canned server replies. Each test fills the inherited replies map with
 * path-to-reply entries, opens a screen, taps its views, then checks the request text recorded for
 * a path, the latest toast, the shown dialog, list rows and whether the screen is finishing. setUp
 * seeds two side lists, the login prefs and the camera grant; tearDown clears the scanned code and
 * pay status that tests set through static calls. Private helpers read text and list rows and
 * build shared starting points such as the member detail, the charge screen, the shop type screen,
 * the mine tab and an Alipay-paid shop charge.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.bertsir.zbar.QrManager;

import com.alipay.sdk.app.PayTask;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.fragment.MineFragment;
import com.velnora.zhipuzi.seller.function.coupon.CouponActivity;
import com.velnora.zhipuzi.seller.function.coupon.CouponRecordActivity;
import com.velnora.zhipuzi.seller.function.coupon.CouponTjActivity;
import com.velnora.zhipuzi.seller.function.coupon.FaCouponActivity;
import com.velnora.zhipuzi.seller.function.coupon.FafangResultActivity;
import com.velnora.zhipuzi.seller.function.coupon.FafangTjActivity;
import com.velnora.zhipuzi.seller.function.coupon.HeXiaoResultActivity;
import com.velnora.zhipuzi.seller.function.coupon.HeXiaoTjActivity;
import com.velnora.zhipuzi.seller.function.coupon.NoUseResultActivity;
import com.velnora.zhipuzi.seller.function.coupon.NoUseTjActivity;
import com.velnora.zhipuzi.seller.function.coupon.PhoneSearchActivity;
import com.velnora.zhipuzi.seller.function.coupons.CouponsActivity;
import com.velnora.zhipuzi.seller.function.coupons.CouponsRecordActivity;
import com.velnora.zhipuzi.seller.function.coupons.CouponsTjActivity;
import com.velnora.zhipuzi.seller.function.coupons.FaCouponsActivity;
import com.velnora.zhipuzi.seller.function.coupons.GFafangResultActivity;
import com.velnora.zhipuzi.seller.function.coupons.GFafangTjActivity;
import com.velnora.zhipuzi.seller.function.coupons.GHeXiaoResultActivity;
import com.velnora.zhipuzi.seller.function.coupons.GHeXiaoTjActivity;
import com.velnora.zhipuzi.seller.function.coupons.GNoUseResultActivity;
import com.velnora.zhipuzi.seller.function.coupons.GNoUseTjActivity;
import com.velnora.zhipuzi.seller.function.coupons.GPhoneSearchActivity;
import com.velnora.zhipuzi.seller.function.integral.IntegralActivity;
import com.velnora.zhipuzi.seller.function.integral.IntegralDetailActivity;
import com.velnora.zhipuzi.seller.function.marketing.CiKaActivity;
import com.velnora.zhipuzi.seller.function.marketing.MarketActivity;
import com.velnora.zhipuzi.seller.function.other.MessageCenterActivity;
import com.velnora.zhipuzi.seller.function.other.ShopTypeActivity;
import com.velnora.zhipuzi.seller.function.renzheng.PersonalActivity2;
import com.velnora.zhipuzi.seller.function.renzheng.RenZhengActivity;
import com.velnora.zhipuzi.seller.function.shopcharge.PaySuccessActivity;
import com.velnora.zhipuzi.seller.function.shopcharge.ShopChargeActivity;
import com.velnora.zhipuzi.seller.function.shopcharge.ShopListActivity;
import com.velnora.zhipuzi.seller.function.vip.VipChargeActivity;
import com.velnora.zhipuzi.seller.function.vip.VipDetailActivity;
import com.velnora.zhipuzi.seller.function.vip.VipDetailNewActivity;
import com.velnora.zhipuzi.seller.function.vip.VipThawActivity;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Coupons, points orders, marketing redeem, member charge and freeze, shop type and messages,
 * certification and the shop charge, against a server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest extends MemberAndCouponScreens {
    /**
     * Runs before every test, so any test that needs one of these two lists to hold rows must put
     * its own reply over the empty one here.
     */
    @Before
    public void setUp() throws Exception {
        // lists the screens load on the side
        replies.put("/crm/marketing/coupon/getcouponlists", "{\"rows\":[]}");
        replies.put("/pointprize/getconfirmlist", "{\"rows\":[]}");
        // The username stored here is what later requests carry, for example the username=demo
        // checked on the coupon info query; commit() writes synchronously, so the screens opened
        // next already see these values.
        BaseApplication.getPrefs().edit()
                .putString("username", "demo")
                .putString("password", "e14fcd72fc01736928c70c08a0328de5")
                .putBoolean("isShowPerDF", true)
                .commit();
        // Scanning clicks go ahead only with the camera granted; the refusal test denies it again
        // to reach the permission toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * The scanned code and the Alipay result status are set through static calls, so both are
     * reset here to keep one test's code or status out of the next.
     */
    @After
    public void tearDown() throws Exception {
        // With no code set, a scan-driven click gets nothing from QrManager, unless a test sets a
        // code first.
        QrManager.setScannedCode(null);
        // A null status is the unpaid case that anUnpaidShopChargeShowsItsNotPaidResult depends
        // on, so tests that need a paid result must set "9000" themselves.
        PayTask.setTestResultStatus(null);
    }

    /** Replies in {@link #replies} may also be a whole reply starting with {"errcode". */
    @Override
    protected MockResponse reply(String data) {
        // For example, the refused login reply {"errcode":10003,...} is sent exactly as written,
        // while a plain body such as {"rows":[]} goes through the inherited reply method.
        if (data.startsWith("{\"errcode\"")) {
            return new MockResponse().setBody(data);
        }
        return super.reply(data);
    }

    // ---------------------------------------------------------------- helpers

    private static String text(Dialog d, int id) {
        // Casts without a check: an id that is missing from the dialog or is not a TextView fails
        // the test with an exception rather than an assertion message.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The row view the list's adapter gives for data row i (after the list's header rows, as the app counts them). */
    private static View row(ListView list, int i) {
        // A ListView with header views hands out an adapter whose positions count those headers,
        // so with one pull-to-refresh header row(list, 0) asks for position 1; a null convertView
        // makes the adapter build a fresh row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** How many data rows the list shows (not counting the pull-to-refresh header or any footer). */
    private static int dataRows(ListView list) {
        // getCount includes header and footer views; for example a count of 3 with one header and
        // one footer gives 1 data row.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The member detail screen as the member search opens it. */
    private VipDetailNewActivity memberDetail(String freeze) {
        // the detail screen reloads the member on resume
        replies.put("/crm/account/member/findmemer", "{\"total\":\"1\",\"rows\":[{\"id\":\"3101\",\"card_no\":\"880001\","
                + "\"name\":\"张三\",\"sex\":\"男\",\"birthday\":\"1990-05-01\",\"phone\":\"13800001111\","
                + "\"address\":\"人民路8号\",\"freeze\":\"" + freeze + "\",\"balance\":\"120.00\"}]}");
        // The extras carry the same member as the reply row, id 3101 and card 880001, so the
        // screen shows the same data before and after its reload; the id is what the charge and
        // freeze requests must send as member_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipDetailNewActivity.class);
        intent.putExtra("name", "张三");
        intent.putExtra("balance", "120.00");
        intent.putExtra("card_no", "880001");
        intent.putExtra("sex", "男");
        intent.putExtra("address", "人民路8号");
        intent.putExtra("birthday", "1990-05-01");
        intent.putExtra("phone", "13800001111");
        intent.putExtra("id", "3101");
        // The freeze value goes into both the extra and the reply; "0" gives the 冻结 label and "1"
        // gives 解冻, as freezingAndThawingAMemberPostTheMemberId checks.
        intent.putExtra("freeze", freeze);
        intent.putExtra("lewaimai_customer_id", "70001");
        // Returns the created activity so callers can tap its views and take the intents it
        // starts.
        return open(VipDetailNewActivity.class, intent);
    }

    // ---------------------------------------------------------------- coupons

    @Test
    public void couponRecordListShowsTheSentCoupons() {
        // The send history reply keeps its rows under "lists", unlike the "rows" key of the coupon
        // list replies.
        replies.put("/crm/marketing/coupon/getsendhistory", "{\"lists\":[{\"coupon_name\":\"满50减10\","
                + "\"lewaimai_customer_name\":\"李四\",\"lewaimai_customer_phone\":\"13900002222\","
                + "\"coupon_init_time\":\"2024-05-01 10:00\",\"num\":\"2\"}]}");
        CouponActivity coupons = open(CouponActivity.class, null);
        // Finds the toolbar's child with this text and clicks it directly, which starts the record
        // screen.
        withText(coupons.findViewById(R.id.toolbar), "发放记录").performClick();
        // next takes the intent the coupon screen started for the record screen, and opening it
        // with that intent gives the record screen the same extras the app passes.
        CouponRecordActivity records = open(CouponRecordActivity.class, next(coupons, CouponRecordActivity.class));
        // The first load asks for page 1, and the returned request text is checked for that query
        // parameter.
        assertTrue(awaitSent("/crm/marketing/coupon/getsendhistory").contains("page=1"));
        ListView list = (ListView) records.findViewById(android.R.id.list);
        // The single reply entry must become exactly one data row, with the refresh header left
        // out by dataRows.
        assertEquals(1, dataRows(list));
        View row = row(list, 0);
        assertEquals("满50减10", ((TextView) row.findViewById(R.id.tv_one)).getText().toString());
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_two)).getText().toString());
        assertEquals("13900002222", ((TextView) row.findViewById(R.id.tv_three)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_five)).getText().toString());
        // The no-data panel stays hidden because a row came back.
        assertEquals(View.GONE, records.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void sendingACouponPostsTheChosenCouponAndClosesTheScreen() {
        // Two coupons, ids 11 and 12, so the chooser can be shown to pick the second one and send
        // its id.
        replies.put("/crm/marketing/coupon/getcouponlists",
                "{\"rows\":[{\"id\":\"11\",\"name\":\"满50减10\"},{\"id\":\"12\",\"name\":\"满100减30\"}]}");
        CouponActivity coupons = open(CouponActivity.class, null);
        click(coupons.findViewById(R.id.ll_one));
        FaCouponActivity send = open(FaCouponActivity.class, next(coupons, FaCouponActivity.class));
        // Waiting for the list request first means the chooser dialog opened next has both rows in
        // its adapter.
        awaitSent("/crm/marketing/coupon/getcouponlists");

        click(send.findViewById(R.id.ll_choose));
        Dialog choose = dialogWith(R.id.lv_shop);
        assertNotNull(choose);
        ListView list = (ListView) choose.findViewById(R.id.lv_shop);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second coupon, 满100减30 with id 12, which the confirm button then
        // copies into the coupon label.
        list.performItemClick(row(list, 1), 1, 1);
        click(choose.findViewById(R.id.tv_confirm));
        assertEquals("满100减30", text(send, R.id.tv_choose_coupon));
        // another row tapped, then the dialog left: the confirmed coupon stays the one sent
        click(send.findViewById(R.id.ll_choose));
        Dialog again = dialogWith(R.id.lv_shop);
        ListView list2 = (ListView) again.findViewById(R.id.lv_shop);
        list2.performItemClick(row(list2, 0), 0, 0);
        // Tapping row 0 would point at id 11; leaving with tv_exit instead of tv_confirm must
        // leave id 12 as the chosen coupon, which the coupon_id=12 check below proves.
        click(again.findViewById(R.id.tv_exit));

        ((EditText) send.findViewById(R.id.et_phone)).setText("13900002222");
        ((EditText) send.findViewById(R.id.et_num)).setText("3");
        click(send.findViewById(R.id.ll_fafang));
        // The request text must hold all three form values: the confirmed coupon id, the typed
        // phone and the typed count.
        String request = awaitSent("/crm/marketing/coupon/sendcoupon");
        assertTrue(request, request.contains("coupon_id=12"));
        assertTrue(request, request.contains("phone=13900002222"));
        assertTrue(request, request.contains("num=3"));
        assertEquals("发放成功", ShadowToast.getTextOfLatestToast());
        // A successful send both toasts and closes the send screen.
        assertTrue(send.isFinishing());
    }

    @Test
    public void redeemingAScannedCouponShowsItAndCancelsItOnConfirm() {
        // The coupon info reply gives id 501, which the cancel request must send back, and the
        // fields the confirm dialog prints with its labels.
        replies.put("/coupon/getcouponinfobyrandnumber", "{\"id\":\"501\",\"coupon_name\":\"满50减10\","
                + "\"shop_name\":\"示例餐厅\",\"food_name\":\"全部商品\",\"coupon_value\":\"10\","
                + "\"coupon_basic_price\":\"50\",\"coupon_deadline\":\"2024-12-31\"}");
        // Set before the click, because tapping the redeem row reads the code from QrManager and
        // uses it as rand_number.
        QrManager.setScannedCode("R778899");
        CouponActivity coupons = open(CouponActivity.class, null);
        click(coupons.findViewById(R.id.ll_two));
        String info = awaitSent("/coupon/getcouponinfobyrandnumber");
        assertTrue(info, info.contains("rand_number=R778899"));
        // The username comes from the prefs written in setUp.
        assertTrue(info, info.contains("username=demo"));

        // Looks up the showing dialog by a view id it contains; a null result means no confirm
        // dialog came up.
        Dialog dialog = dialogWith(R.id.dialog_confirm);
        assertNotNull(dialog);
        assertEquals("优惠券名称：满50减10", text(dialog, R.id.tv_one));
        assertEquals("适用店铺：示例餐厅", text(dialog, R.id.tv_two));
        assertEquals("优惠券面额：10", text(dialog, R.id.tv_four));
        assertEquals("截止时间：2024-12-31", text(dialog, R.id.tv_six));

        // Confirming sends the cancel request with the coupon id from the info reply.
        click(dialog.findViewById(R.id.dialog_confirm));
        String cancel = awaitSent("/coupon/cancelcoupon");
        assertTrue(cancel, cancel.contains("id=501"));
        assertTrue(cancel, cancel.contains("shop_id=101"));
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        // After a successful redeem the dialog is dismissed, but the coupon screen itself is not
        // checked here.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void couponScreensRefuseWithoutRightsCameraOrInput() {
        // no right to send
        BaseApplication.getPrefs().edit().putString("is_send_coupon", "false").commit();
        // The string "false" under is_send_coupon is enough to block the send row.
        CouponActivity coupons = open(CouponActivity.class, null);
        click(coupons.findViewById(R.id.ll_one));
        assertEquals("您没有权限！请联系管理员开通", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the refusal happens before any navigation.
        assertNull(shadowOf(coupons).getNextStartedActivity());
        // The right is removed again so that only the first part of this test runs without it.
        BaseApplication.getPrefs().edit().remove("is_send_coupon").commit();

        // no camera: nothing is scanned or asked
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // A code is set on purpose: if the camera check were passed by, a query for it would be
        // sent, and the wasSent check at the end shows none was.
        QrManager.setScannedCode("R1");
        click(coupons.findViewById(R.id.ll_two));
        assertEquals("请手动开启拍照权限", ShadowToast.getTextOfLatestToast());

        // sending with nothing filled in
        FaCouponActivity send = open(FaCouponActivity.class, null);
        // Waiting for the coupon list load before tapping keeps that request out of the way of the
        // checks that follow.
        awaitSent("/crm/marketing/coupon/getcouponlists");
        // With no coupon chosen and phone and count empty, the screen stops at the empty-input
        // toast.
        click(send.findViewById(R.id.ll_fafang));
        assertEquals("以上信息都不能为空", ShadowToast.getTextOfLatestToast());
        // Both checks cover the whole test: neither the denied scan nor the empty send reached the
        // server.
        assertFalse(wasSent("/coupon/getcouponinfobyrandnumber"));
        assertFalse(wasSent("/crm/marketing/coupon/sendcoupon"));
    }

    // ---------------------------------------------------------------- points orders

    @Test
    public void pointsOrderListShowsTheOpenOrders() {
        // One open order; the points screen loads this list as soon as it starts.
        replies.put("/pointprize/getopenlist", "{\"rows\":[{\"id\":\"801\",\"name\":\"王五\",\"phone\":\"13700003333\","
                + "\"address\":\"解放路1号\",\"init_time\":\"2024-05-02 10:00\"}]}");
        IntegralActivity orders = open(IntegralActivity.class, null);
        String request = awaitSent("/pointprize/getopenlist");
        assertTrue(request, request.contains("page=1"));
        // Lets the fragment transactions and list binding finish before their views are searched.
        settle();
        ListView list = null;
        // Picks the first fragment that has a view and is visible, which is the open-orders tab
        // shown when the screen starts.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.isVisible()) {
                list = (ListView) f.getView().findViewById(android.R.id.list);
                break;
            }
        }
        // A null list means no visible fragment was found, and the test fails here rather than on
        // a null dereference.
        assertNotNull(list);
        assertEquals(1, dataRows(list));
        View row = row(list, 0);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_customer_name)).getText().toString());
        // Rows print the phone and exchange time behind fixed labels, so the comparisons include
        // those labels.
        assertEquals("电话：13700003333", ((TextView) row.findViewById(R.id.tv_one)).getText().toString());
        assertEquals("兑换时间：2024-05-02 10:00", ((TextView) row.findViewById(R.id.tv_three)).getText().toString());
    }

    /**
     * The %s is the order status filled in by String.format; quantity 3 times prize_point 12 is
     * 36, the same as total_point, so the 36.00 line in the menu holds whichever of the two the
     * screen formats.
     */
    private static final String POINTS_DETAIL = "{\"id\":\"801\",\"name\":\"王五\",\"phone\":\"13700003333\","
            + "\"address\":\"解放路1号\",\"memo\":\"不要辣\",\"total_point\":\"36\",\"status\":\"%s\","
            + "\"init_time\":\"2024-05-02 10:00\",\"order_item\":[{\"prize_name\":\"保温杯\",\"quantity\":\"3\",\"prize_point\":12}]}";

    @Test
    public void pointsOrderDetailShowsTheOrderAndConfirmsIt() {
        // 未确认 is the status that keeps the confirm button visible.
        replies.put("/pointprize/getdetail", String.format(POINTS_DETAIL, "未确认"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class);
        intent.putExtra("orderId", "801");
        // The order id travels only in the orderId extra, and the detail request must carry it as
        // id=801.
        IntegralDetailActivity detail = open(IntegralDetailActivity.class, intent);
        assertTrue(awaitSent("/pointprize/getdetail").contains("id=801"));
        assertEquals("姓名：王五", text(detail, R.id.tv_client_name));
        assertEquals("配送地址：解放路1号", text(detail, R.id.tv_client_address));
        assertEquals("消耗的总积分：36", text(detail, R.id.tv_xiaohao));
        // Each item line is searched for by text within the menu container, so the checks do not
        // rely on the position of each text.
        assertNotNull(withText(detail.findViewById(R.id.ll_client_menu), "保温杯"));
        assertNotNull(withText(detail.findViewById(R.id.ll_client_menu), "x3"));
        assertNotNull(withText(detail.findViewById(R.id.ll_client_menu), "36.00"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_save).getVisibility());

        // Confirming posts the same order id, toasts, closes the screen and sets a pref flag.
        click(detail.findViewById(R.id.tv_save));
        assertTrue(awaitSent("/pointprize/confirmorder").contains("id=801"));
        assertEquals("确认成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The default passed here is false, so the check passes only if confirming stored true
        // under IntegralNotOrderRefresh.
        assertTrue(BaseApplication.getPrefs().getBoolean("IntegralNotOrderRefresh", false));
    }

    @Test
    public void aConfirmedPointsOrderHasNoConfirmButton() {
        // With 已确认 as the status, the detail shows that status and hides the confirm button.
        replies.put("/pointprize/getdetail", String.format(POINTS_DETAIL, "已确认"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class);
        intent.putExtra("orderId", "801");
        IntegralDetailActivity detail = open(IntegralDetailActivity.class, intent);
        awaitSent("/pointprize/getdetail");
        assertEquals("订单状态：已确认", text(detail, R.id.tv_order_state));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_save).getVisibility());
    }

    // ---------------------------------------------------------------- marketing

    @Test
    public void bigWheelScanShowsThePrizeAndRedeemsIt() {
        // award_type "2" is shown as 二等奖 in the dialog, as the check on tv_two expects.
        replies.put("/crm/marketing/roulette/getawarddetail",
                "{\"roulette_name\":\"五一大转盘\",\"award_type\":\"2\",\"award\":\"保温杯\"}");
        // The scanned code is comma-separated key=value pairs, and each of the four pairs must
        // appear in the detail request.
        QrManager.setScannedCode("admin_id=12,lewaimai_customer_id=34,roulette_id=56,award_code=78");
        MarketActivity market = open(MarketActivity.class, null);
        click(market.findViewById(R.id.ll_big_wheel));
        String detail = awaitSent("/crm/marketing/roulette/getawarddetail");
        assertTrue(detail, detail.contains("admin_id=12"));
        assertTrue(detail, detail.contains("lewaimai_customer_id=34"));
        assertTrue(detail, detail.contains("roulette_id=56"));
        // All four values reach the server, so the screen splits the code at the commas and the
        // equals signs.
        assertTrue(detail, detail.contains("award_code=78"));

        Dialog dialog = dialogWith(R.id.dialog_confirm);
        assertNotNull(dialog);
        assertEquals("大转盘活动名字：五一大转盘", text(dialog, R.id.tv_one));
        assertEquals("获得奖项：二等奖", text(dialog, R.id.tv_two));
        assertEquals("所获奖品：保温杯", text(dialog, R.id.tv_three));
        // Confirming sends the exchange request with the same award code, then toasts and closes
        // the marketing screen.
        click(dialog.findViewById(R.id.dialog_confirm));
        String redeem = awaitSent("/crm/marketing/roulette/exchangeaward");
        assertTrue(redeem, redeem.contains("award_code=78"));
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(market.isFinishing());
    }

    @Test
    public void bigWheelScanOfAForeignOrIncompleteCodeSendsNothing() {
        MarketActivity market = open(MarketActivity.class, null);
        // A code without the key=value pairs the screen looks for ends in the failure toast.
        QrManager.setScannedCode("http://example.invalid/other?x=1");
        click(market.findViewById(R.id.ll_big_wheel));
        assertEquals("核销失败！", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts here means the null check below can only pass if the second scan
        // showed no toast at all.
        ShadowToast.reset();
        // This code lacks admin_id and lewaimai_customer_id; the screen neither toasts nor sends
        // for it.
        QrManager.setScannedCode("roulette_id=56,award_code=78");
        click(market.findViewById(R.id.ll_big_wheel));
        // Lets any pending work run, so the checks below see the final state rather than one taken
        // too early.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Neither scan reached the server, and the screen stays open after both.
        assertFalse(wasSent("/crm/marketing/roulette/getawarddetail"));
        assertFalse(market.isFinishing());
    }

    // ---------------------------------------------------------------- goods coupons

    @Test
    public void sendingAGoodsCouponConfirmsThenPostsPhoneCouponAndCount() {
        // Goods coupons 601 and 602; position 1 picks 602, the one whose id the send must carry.
        replies.put("/crm/marketing/goodscoupon/getgoodscouponlists",
                "{\"rows\":[{\"id\":\"601\",\"name\":\"奶茶兑换券\"},{\"id\":\"602\",\"name\":\"薯条兑换券\"}]}");
        CouponsActivity coupons = open(CouponsActivity.class, null);
        click(coupons.findViewById(R.id.ll_one));
        FaCouponsActivity send = open(FaCouponsActivity.class, next(coupons, FaCouponsActivity.class));
        awaitSent("/crm/marketing/goodscoupon/getgoodscouponlists");
        click(send.findViewById(R.id.ll_choose));
        Dialog choose = dialogWith(R.id.lv_shop);
        ListView list = (ListView) choose.findViewById(R.id.lv_shop);
        list.performItemClick(row(list, 1), 1, 1);
        click(choose.findViewById(R.id.tv_confirm));
        assertEquals("薯条兑换券", text(send, R.id.tv_choose_coupon));
        ((EditText) send.findViewById(R.id.et_phone)).setText("13900002222");
        ((EditText) send.findViewById(R.id.et_num)).setText("2");
        // Unlike the plain coupon send, this tap opens a confirm dialog first instead of posting
        // at once.
        click(send.findViewById(R.id.ll_fafang));
        Dialog confirm = dialogWith(R.id.tv_content2);
        // The dialog joins the coupon name and the count with four spaces and adds 张, for example
        // 薯条兑换券 and 2 give "薯条兑换券    2张".
        assertEquals("薯条兑换券    2张", text(confirm, R.id.tv_content2));
        // tv_right is the button that goes ahead; only after it is the send request posted.
        click(confirm.findViewById(R.id.tv_right));
        String request = awaitSent("/crm/marketing/goodscoupon/sendgoodscoupon");
        assertTrue(request, request.contains("coupon_id=602"));
        assertTrue(request, request.contains("phone=13900002222"));
        // Goods coupons send the count as send_num, where plain coupons use num.
        assertTrue(request, request.contains("send_num=2"));
        assertEquals("发放成功", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isFinishing());
    }

    @Test
    public void redeemingAScannedGoodsCouponShowsItAndCancelsIt() {
        // The goods coupon fields sit under an "info" object, unlike the flat plain coupon reply.
        replies.put("/crm/marketing/goodscoupon/getgoodscouponinfobyrandnumber", "{\"info\":{\"goodscoupon_id\":\"601\","
                + "\"goods_coupon_name\":\"奶茶兑换券\",\"intro\":\"兑换奶茶一杯\",\"bind_foods_name\":\"招牌奶茶\","
                + "\"deadline\":\"2024-12-31\",\"lewaimai_customer_id\":\"70001\"}}");
        QrManager.setScannedCode("G445566");
        CouponsActivity coupons = open(CouponsActivity.class, null);
        click(coupons.findViewById(R.id.ll_two));
        assertTrue(awaitSent("/crm/marketing/goodscoupon/getgoodscouponinfobyrandnumber").contains("rand_number=G445566"));
        Dialog dialog = dialogWith(R.id.dialog_confirm);
        assertEquals("商品券名字：奶茶兑换券", text(dialog, R.id.tv_one));
        assertEquals("有效期：2024-12-31", text(dialog, R.id.tv_four));
        // tv_five is hidden in the goods coupon dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_five).getVisibility());
        click(dialog.findViewById(R.id.dialog_confirm));
        String cancel = awaitSent("/crm/marketing/goodscoupon/cancelgoodscoupon");
        // The cancel request carries the coupon id and the customer id taken from the info reply.
        assertTrue(cancel, cancel.contains("goodscoupon_id=601"));
        assertTrue(cancel, cancel.contains("lewaimai_customer_id=70001"));
        assertTrue(cancel, cancel.contains("shop_id=101"));
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recordScreensShowNoDataOnlyWhenNothingCame() {
        String rows = "{\"lists\":[{\"goods_coupon_name\":\"奶茶兑换券\",\"lewaimai_customer_name\":\"李四\","
                + "\"lewaimai_customer_phone\":\"13900002222\",\"create_time\":\"2024-05-01 11:00\",\"send_num\":\"2\"}]}";
        // One sent goods coupon, so the first record screen must list exactly one row and hide its
        // no-data panel.
        replies.put("/crm/marketing/goodscoupon/getsendgoodshistory", rows);
        CouponsActivity coupons = open(CouponsActivity.class, null);
        // Same toolbar lookup as the plain coupon records, here through the click helper.
        click(withText(coupons.findViewById(R.id.toolbar), "发放记录"));
        CouponsRecordActivity records = open(CouponsRecordActivity.class, next(coupons, CouponsRecordActivity.class));
        awaitSent("/crm/marketing/goodscoupon/getsendgoodshistory");
        ListView list = (ListView) records.findViewById(android.R.id.list);
        assertEquals(1, dataRows(list));
        assertEquals("奶茶兑换券", ((TextView) row(list, 0).findViewById(R.id.tv_one)).getText().toString());
        assertEquals(View.GONE, records.findViewById(R.id.ll_no_data).getVisibility());

        // Putting a new entry before opening a second screen makes that screen's load return no
        // rows.
        replies.put("/crm/marketing/goodscoupon/getsendgoodshistory", "{\"lists\":[]}");
        CouponsRecordActivity empty = open(CouponsRecordActivity.class, null);
        // No awaitSent is used for this load, so settle gives it time to finish before the panel
        // is checked.
        settle();
        // With zero rows the no-data panel shows, which is the case the test's name covers.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_data).getVisibility());

        replies.put("/crm/marketing/coupon/getsendhistorybyphone", "{\"lists\":[]}");
        // The plain coupon phone search shows its own empty panel, with the id ll_nodata rather
        // than ll_no_data.
        PhoneSearchActivity search = open(PhoneSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("13900002222");
        click(search.findViewById(R.id.tv_search));
        awaitSent("/crm/marketing/coupon/getsendhistorybyphone");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void recordsSearchedByPhoneListThatCustomersCoupons() {
        replies.put("/crm/marketing/coupon/getsendhistorybyphone", "{\"lists\":[{\"coupon_name\":\"满50减10\","
                + "\"lewaimai_customer_name\":\"李四\",\"lewaimai_customer_phone\":\"13900002222\","
                + "\"coupon_init_time\":\"2024-05-01 10:00\",\"num\":\"2\"}]}");
        replies.put("/crm/marketing/goodscoupon/getsendgoodshistorybyphone", "{\"lists\":[{\"goods_coupon_name\":\"奶茶兑换券\","
                + "\"lewaimai_customer_name\":\"李四\",\"lewaimai_customer_phone\":\"13900002222\","
                + "\"create_time\":\"2024-05-01 11:00\",\"send_num\":\"3\"}]}");
        // The record screens load their full history when opened; empty replies keep their own
        // lists out of the way.
        replies.put("/crm/marketing/coupon/getsendhistory", "{\"lists\":[]}");
        replies.put("/crm/marketing/goodscoupon/getsendgoodshistory", "{\"lists\":[]}");
        CouponRecordActivity records = open(CouponRecordActivity.class, null);
        // On the plain coupon record screen this row opens PhoneSearchActivity, and on the goods
        // record screen it opens GPhoneSearchActivity.
        click(records.findViewById(R.id.ll_search_goods));
        PhoneSearchActivity search = open(PhoneSearchActivity.class, next(records, PhoneSearchActivity.class));
        // The search screen's column header names the plain coupon, which shows it was opened for
        // plain coupons.
        assertEquals("优惠券名称", text(search, R.id.tv_one));
        ((EditText) search.findViewById(R.id.et_search_content)).setText("13900002222");
        click(search.findViewById(R.id.tv_search));
        // The typed phone number is what the search request sends as phone.
        assertTrue(awaitSent("/crm/marketing/coupon/getsendhistorybyphone").contains("phone=13900002222"));
        // Rows are read at adapter position 0 directly, without the header offset row() adds.
        ListView list = (ListView) search.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("满50减10", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_one)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.ll_nodata).getVisibility());

        // Opened directly with no intent to reach the goods side of the same search.
        CouponsRecordActivity goods = open(CouponsRecordActivity.class, null);
        click(goods.findViewById(R.id.ll_search_goods));
        GPhoneSearchActivity goodsSearch = open(GPhoneSearchActivity.class, next(goods, GPhoneSearchActivity.class));
        ((EditText) goodsSearch.findViewById(R.id.et_search_content)).setText("13900002222");
        click(goodsSearch.findViewById(R.id.tv_search));
        assertTrue(awaitSent("/crm/marketing/goodscoupon/getsendgoodshistorybyphone").contains("phone=13900002222"));
        ListView goodsList = (ListView) goodsSearch.findViewById(R.id.lv_list);
        // The goods row shows send_num, 3 here, in tv_five.
        assertEquals("3", ((TextView) goodsList.getAdapter().getView(0, null, goodsList).findViewById(R.id.tv_five)).getText().toString());
    }

    /** From the statistics menu: each kind's range screen, its 统计 button, and the result's first row. */
    private void statistics(Activity menu, Object[][] kinds) {
        // Each kind is {menu row id, range screen class, result screen class, request path, texts
        // expected in the first result row...}; the expected texts start at index 4.
        for (Object[] kind : kinds) {
            click(menu.findViewById((Integer) kind[0]));
            // The casts to Class are unchecked, and a kind whose classes do not match the screens
            // the menu starts fails in next.
            Activity range = open((Class<? extends Activity>) kind[1], next(menu, (Class<?>) kind[1]));
            click(range.findViewById(R.id.bt_statistics));
            // The 统计 button starts the result screen with the chosen start time, which must fall
            // on midnight, so it ends with " 00:00:00".
            Intent result = next(range, (Class<?>) kind[2]);
            assertTrue(result.getStringExtra("order_start_time").endsWith(" 00:00:00"));
            Activity shown = open((Class<? extends Activity>) kind[2], result);
            String request = awaitSent((String) kind[3]);
            // The result screen's request sends exactly the start time it was handed, as
            // begindate.
            assertTrue(request, request.contains("begindate=" + result.getStringExtra("order_start_time")));
            ListView list = (ListView) shown.findViewById(R.id.lv_list);
            // Every reply in both tests holds two entries, so each result list must show two rows.
            assertEquals(kind[3] + "", 2, list.getAdapter().getCount());
            View first = list.getAdapter().getView(0, null, list);
            // For example, the cancel kind checks that "12" and "7" appear somewhere in the first
            // row.
            for (int i = 4; i < kind.length; i++) {
                assertNotNull(kind[3] + " " + kind[i], withText(first, (String) kind[i]));
            }
        }
    }

    @Test
    public void couponStatisticsShowTheServersCountsForTheRange() {
        replies.put("/crm/marketing/coupon/sendstatistics", "{\"lists\":[{\"coupon_name\":\"满50减5券\",\"num\":\"12\"},"
                + "{\"coupon_name\":\"满100减15券\",\"num\":\"5\"}]}");
        replies.put("/crm/marketing/coupon/cancelstatistics", "{\"lists\":[{\"coupon_name\":\"满50减5券\",\"send_num\":\"12\","
                + "\"cancel_num\":\"7\"},{\"coupon_name\":\"满100减15券\",\"send_num\":\"5\",\"cancel_num\":\"2\"}]}");
        replies.put("/crm/marketing/coupon/notusedstatistics", "{\"lists\":[{\"coupon_name\":\"满50减5券\",\"send_num\":\"12\","
                + "\"notused_num\":\"4\"},{\"coupon_name\":\"满100减15券\",\"send_num\":\"5\",\"notused_num\":\"3\"}]}");
        CouponActivity coupons = open(CouponActivity.class, null);
        click(coupons.findViewById(R.id.ll_three));
        CouponTjActivity menu = open(CouponTjActivity.class, next(coupons, CouponTjActivity.class));
        // The expected texts come from the first entry of each reply: the name and send count for
        // sends, send and cancel counts for cancels, and send and unused counts for unused.
        statistics(menu, new Object[][]{
                {R.id.ll_one, FafangTjActivity.class, FafangResultActivity.class, "/crm/marketing/coupon/sendstatistics", "满50减5券", "12"},
                {R.id.ll_two, HeXiaoTjActivity.class, HeXiaoResultActivity.class, "/crm/marketing/coupon/cancelstatistics", "12", "7"},
                {R.id.ll_three, NoUseTjActivity.class, NoUseResultActivity.class, "/crm/marketing/coupon/notusedstatistics", "12", "4"}});
    }

    @Test
    public void goodsCouponStatisticsShowTheServersCountsForTheRange() {
        replies.put("/crm/marketing/goodscoupon/sendstatistics", "{\"lists\":[{\"goods_coupon_name\":\"奶茶兑换券\",\"send_num\":\"20\"},"
                + "{\"goods_coupon_name\":\"薯条兑换券\",\"send_num\":\"8\"}]}");
        replies.put("/crm/marketing/goodscoupon/cancelstatistics", "{\"lists\":[{\"goods_coupon_name\":\"奶茶兑换券\","
                + "\"send_num\":\"20\",\"cancel_num\":\"11\"},{\"goods_coupon_name\":\"薯条兑换券\",\"send_num\":\"8\",\"cancel_num\":\"3\"}]}");
        replies.put("/crm/marketing/goodscoupon/notusedstatistics", "{\"lists\":[{\"goods_coupon_name\":\"奶茶兑换券\","
                + "\"send_num\":\"20\",\"notuse_num\":\"9\"},{\"goods_coupon_name\":\"薯条兑换券\",\"send_num\":\"8\",\"notuse_num\":\"5\"}]}");
        CouponsActivity coupons = open(CouponsActivity.class, null);
        click(coupons.findViewById(R.id.ll_three));
        CouponsTjActivity menu = open(CouponsTjActivity.class, next(coupons, CouponsTjActivity.class));
        // Goods coupons use the same three screens under the G prefix and the goodscoupon paths.
        statistics(menu, new Object[][]{
                {R.id.ll_one, GFafangTjActivity.class, GFafangResultActivity.class, "/crm/marketing/goodscoupon/sendstatistics", "奶茶兑换券", "20"},
                {R.id.ll_two, GHeXiaoTjActivity.class, GHeXiaoResultActivity.class, "/crm/marketing/goodscoupon/cancelstatistics", "20", "11"},
                {R.id.ll_three, GNoUseTjActivity.class, GNoUseResultActivity.class, "/crm/marketing/goodscoupon/notusedstatistics", "20", "9"}});
    }

    // ---------------------------------------------------------------- points, handled

    @Test
    public void pointsHandledTabListsTheConfirmedOrders() {
        // Replaces the empty handled list from setUp with one confirmed order.
        replies.put("/pointprize/getconfirmlist", "{\"rows\":[{\"id\":\"790\",\"name\":\"钱七\",\"phone\":\"13500005555\","
                + "\"address\":\"和平路3号\",\"init_time\":\"2024-04-30 09:10\"}]}");
        // The open-orders tab loads first and is left empty here.
        replies.put("/pointprize/getopenlist", "{\"rows\":[]}");
        IntegralActivity orders = open(IntegralActivity.class, null);
        // The first tab's load is awaited so the handled tab's request can be told apart from it.
        awaitSent("/pointprize/getopenlist");
        // Switching to this tab makes the handled list load from page 1.
        click(orders.findViewById(R.id.rb_diannei));
        assertTrue(awaitSent("/pointprize/getconfirmlist").contains("page=1"));
        settle();
        ListView list = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Looks the fragment up by its type, because after the switch more than one tab
            // fragment may be attached.
            if (f instanceof com.velnora.zhipuzi.seller.function.integral.ConfirmOrderFragment) {
                list = (ListView) f.getView().findViewById(android.R.id.list);
            }
        }
        assertNotNull(list);
        assertEquals(1, dataRows(list));
        assertEquals("钱七", ((TextView) row(list, 0).findViewById(R.id.tv_customer_name)).getText().toString());
    }

    // ---------------------------------------------------------------- marketing, the other scans

    @Test
    public void eachMarketingScanShowsItsPrizeAndRedeemsIt() {
        // Each row is {path segment, id key in the scan code, detail reply, expected first dialog
        // line}; smashegg uses smash_egg_id as its key.
        String[][] kinds = {
                {"kanjia", "kanjia_id", "{\"kanjia_name\":\"五一砍价\",\"goods_name\":\"奶茶\",\"pay_money\":\"5.00\"}", "砍价活动名字：五一砍价"},
                {"guaguale", "guaguale_id", "{\"guaguale_name\":\"刮刮乐\",\"award_type\":\"1\",\"award\":\"保温杯\"}", "刮刮卡活动名字：刮刮乐"},
                {"shake", "shake_id", "{\"shake_name\":\"摇一摇\",\"award\":\"小食\",\"award_time\":\"2024-05-01\"}", "摇一摇活动名字：摇一摇"},
                {"smashegg", "smash_egg_id", "{\"smash_egg_name\":\"砸金蛋\",\"award\":\"代金券\",\"award_time\":\"2024-05-02\"}", "砸金蛋活动名字：砸金蛋"}};
        // Parallel to kinds by index: entry i is the marketing row that starts scan kind i.
        int[] rows = {R.id.ll_kanjia, R.id.ll_guaguaka, R.id.ll_shake, R.id.ll_zjd};
        for (int i = 0; i < kinds.length; i++) {
            replies.put("/crm/marketing/" + kinds[i][0] + "/getawarddetail", kinds[i][2]);
            // For i = 0 this gives
            // "admin_id=12,lewaimai_customer_id=34,kanjia_id=56,award_code=78".
            QrManager.setScannedCode("admin_id=12,lewaimai_customer_id=34," + kinds[i][1] + "=56,award_code=78");
            // A new marketing screen each pass, because a successful redeem finishes the one
            // before.
            MarketActivity market = open(MarketActivity.class, null);
            click(market.findViewById(rows[i]));
            String detail = awaitSent("/crm/marketing/" + kinds[i][0] + "/getawarddetail");
            // The kind's own id key must be the one sent, so each row reads its own activity key
            // from the code.
            assertTrue(detail, detail.contains(kinds[i][1] + "=56"));
            Dialog dialog = dialogWith(R.id.dialog_confirm);
            assertEquals(kinds[i][3], text(dialog, R.id.tv_one));
            click(dialog.findViewById(R.id.dialog_confirm));
            String redeem = awaitSent("/crm/marketing/" + kinds[i][0] + "/exchangeaward");
            assertTrue(redeem, redeem.contains("award_code=78"));
            assertTrue(redeem, redeem.contains("admin_id=12"));
            assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
            assertTrue(market.isFinishing());
        }
    }

    @Test
    public void timesCardRedeemNeedsAShopAndShowsTheCardsOffer() {
        // Two shops; the test picks the second, id 102, which both card requests must send as
        // shop_id.
        replies.put("/shop/getshopnamelist", "{\"rows\":[{\"shop_id\":\"101\",\"shop_name\":\"示例餐厅\"},"
                + "{\"shop_id\":\"102\",\"shop_name\":\"示例便利店\"}]}");
        // deduct_type "2" is shown as 抵扣, and offer is printed as the offer line.
        replies.put("/crm/marketing/timescoupon/gettimescouponinfobyrandnumber", "{\"timescoupon_id\":\"901\","
                + "\"timescoupon_name\":\"洗车十次卡\",\"deduct_type\":\"2\",\"offer\":\"30\",\"lewaimai_customer_id\":\"70001\"}");
        QrManager.setScannedCode("T12345");
        MarketActivity market = open(MarketActivity.class, null);
        click(market.findViewById(R.id.ll_cika));
        CiKaActivity card = open(CiKaActivity.class, next(market, CiKaActivity.class));
        awaitSent("/shop/getshopnamelist");
        // Scanning before a shop is chosen stops at the choose-shop toast and sends no query.
        click(card.findViewById(R.id.ll_scan));
        assertEquals("请选择店铺", ShadowToast.getTextOfLatestToast());
        assertFalse(wasSent("/crm/marketing/timescoupon/gettimescouponinfobyrandnumber"));

        click(card.findViewById(R.id.ll_person));
        Dialog shops = dialogWith(R.id.lv_diliveryman);
        ListView list = (ListView) shops.findViewById(R.id.lv_diliveryman);
        // Lets the list lay out its child views, since getChildAt returns only views already laid
        // out.
        settle();
        // Child 1 is the second shop, 示例便利店, which confirm copies into tv_shop_info.
        list.performItemClick(list.getChildAt(1), 1, 1);
        click(shops.findViewById(R.id.tv_confirm));
        assertEquals("示例便利店", text(card, R.id.tv_shop_info));
        click(card.findViewById(R.id.ll_scan));
        String query = awaitSent("/crm/marketing/timescoupon/gettimescouponinfobyrandnumber");
        assertTrue(query, query.contains("rand_number=T12345"));
        assertTrue(query, query.contains("shop_id=102"));
        Dialog dialog = dialogWith(R.id.dialog_confirm);
        assertEquals("次卡名字：洗车十次卡", text(dialog, R.id.tv_one));
        assertEquals("次卡优惠方式：抵扣", text(dialog, R.id.tv_two));
        assertEquals("优惠额度/兑换商品：30", text(dialog, R.id.tv_three));
        // Confirming redeems with the card id and customer id from the info reply and the chosen
        // shop.
        click(dialog.findViewById(R.id.dialog_confirm));
        String redeem = awaitSent("/crm/marketing/timescoupon/canceltimescoupon");
        assertTrue(redeem, redeem.contains("timescoupon_id=901"));
        assertTrue(redeem, redeem.contains("lewaimai_customer_id=70001"));
        assertTrue(redeem, redeem.contains("shop_id=102"));
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }

    // ---------------------------------------------------------------- member charge, freeze

    private VipChargeActivity chargeScreen() {
        // A member who is not frozen; charging starts from the detail screen's charge button.
        VipDetailNewActivity detail = memberDetail("0");
        click(detail.findViewById(R.id.tv_charge));
        VipChargeActivity charge = open(VipChargeActivity.class, next(detail, VipChargeActivity.class));
        // The card number passed on from the detail screen is shown on the charge screen.
        assertEquals("880001", text(charge, R.id.tv_card));
        return charge;
    }

    private void choosePayType(VipChargeActivity charge, int rowId) {
        click(charge.findViewById(R.id.ll_choose));
        // The pay type dialog is found by its first row; rowId then picks the type, ll_select_1
        // giving zhifu_type=1 and ll_select_2 giving 微信支付 and zhifu_type=2.
        Dialog types = dialogWith(R.id.ll_select_1);
        assertNotNull(types);
        click(types.findViewById(rowId));
    }

    @Test
    public void memberChargePostsTheAmountWithTheScannedPayCode() {
        // A success reply carries the new balance, which the screen stores in the vip_charge pref.
        replies.put("/crm/account/member/memberrecharge", "{\"status\":\"success\",\"balance\":\"220.00\"}");
        // The charge screen sends the scanned code as zhifu_code.
        QrManager.setScannedCode("283456789012345678");
        VipChargeActivity charge = chargeScreen();
        ((EditText) charge.findViewById(R.id.et_money)).setText("100");
        choosePayType(charge, R.id.ll_select_2);
        assertEquals("微信支付", text(charge, R.id.tv_paytype));
        click(charge.findViewById(R.id.tv_save));
        String request = awaitSent("/crm/account/member/memberrecharge");
        assertTrue(request, request.contains("member_id=3101"));
        assertTrue(request, request.contains("pay_money=100"));
        // With the bonus field left empty, the request sends zengsong_money=0.
        assertTrue(request, request.contains("zengsong_money=0"));
        assertTrue(request, request.contains("zhifu_type=2"));
        assertTrue(request, request.contains("zhifu_code=283456789012345678"));
        assertEquals("充值成功!", ShadowToast.getTextOfLatestToast());
        // The stored balance is the reply's 220.00 string, not worked out from the 100 paid.
        assertEquals("220.00", BaseApplication.getPrefs().getString("vip_charge", ""));
        assertTrue(charge.isFinishing());
    }

    @Test
    public void memberChargeChecksItsInputAndKeepsTheScreenOnARefusal() {
        // A fail reply's message becomes the toast.
        replies.put("/crm/account/member/memberrecharge", "{\"status\":\"fail\",\"message\":\"付款码已失效\"}");
        QrManager.setScannedCode("283456789012345678");
        VipChargeActivity charge = chargeScreen();
        // The empty amount is checked first, then the missing pay type, and only after both does a
        // request go out.
        click(charge.findViewById(R.id.tv_save));
        assertEquals("请输入充值金额！", ShadowToast.getTextOfLatestToast());
        ((EditText) charge.findViewById(R.id.et_money)).setText("50");
        click(charge.findViewById(R.id.tv_save));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Neither refused tap reached the server.
        assertFalse(wasSent("/crm/account/member/memberrecharge"));

        choosePayType(charge, R.id.ll_select_1);
        ((EditText) charge.findViewById(R.id.et_zsong_money)).setText("5");
        click(charge.findViewById(R.id.tv_save));
        String request = awaitSent("/crm/account/member/memberrecharge");
        assertTrue(request, request.contains("zhifu_type=1"));
        assertTrue(request, request.contains("zengsong_money=5"));
        assertEquals("付款码已失效", ShadowToast.getTextOfLatestToast());
        // On a fail reply the screen stays open so the charge can be tried again.
        assertFalse(charge.isFinishing());
    }

    @Test
    public void freezingAndThawingAMemberPostTheMemberId() {
        // freeze "0" makes the button read 冻结, and the freeze screen it opens shows the same label
        // and the member's name.
        VipDetailNewActivity detail = memberDetail("0");
        assertEquals("冻结", text(detail, R.id.tv_frezz));
        click(detail.findViewById(R.id.tv_frezz));
        VipThawActivity freeze = open(VipThawActivity.class, next(detail, VipThawActivity.class));
        assertEquals("冻结", text(freeze, R.id.tv_save));
        assertEquals("张三", text(freeze, R.id.tv_name));
        click(freeze.findViewById(R.id.tv_save));
        // Freezing posts to /crm/account/member/Freeze and thawing to
        // /crm/account/member/unfreeze, both with member_id.
        assertTrue(awaitSent("/crm/account/member/Freeze").contains("member_id=3101"));
        assertEquals("冻结成功", ShadowToast.getTextOfLatestToast());
        assertTrue(freeze.isFinishing());

        // A second detail screen with freeze "1" reads 解冻 and takes the thaw path.
        VipDetailNewActivity frozen = memberDetail("1");
        assertEquals("解冻", text(frozen, R.id.tv_frezz));
        click(frozen.findViewById(R.id.tv_frezz));
        VipThawActivity thaw = open(VipThawActivity.class, next(frozen, VipThawActivity.class));
        assertEquals("解冻", text(thaw, R.id.tv_save));
        click(thaw.findViewById(R.id.tv_save));
        assertTrue(awaitSent("/crm/account/member/unfreeze").contains("member_id=3101"));
        assertEquals("解冻成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freezingWithoutTheRightSendsNothing() {
        VipDetailNewActivity detail = memberDetail("0");
        click(detail.findViewById(R.id.tv_frezz));
        // This intent is taken while the right is still held, so the freeze screen can still be
        // opened after the right is removed.
        Intent toFreeze = next(detail, VipThawActivity.class);
        BaseApplication.getPrefs().edit().putString("is_member_freeze", "false").commit();
        // With is_member_freeze "false" the same tap now starts nothing.
        click(detail.findViewById(R.id.tv_frezz));
        assertNull(shadowOf(detail).getNextStartedActivity());
        VipThawActivity freeze = open(VipThawActivity.class, toFreeze);
        // The freeze screen checks the right again on save, so opening it through the earlier
        // intent still gets the refusal.
        click(freeze.findViewById(R.id.tv_save));
        assertEquals("您没有会员冻结的权限", ShadowToast.getTextOfLatestToast());
        assertFalse(wasSent("/crm/account/member/Freeze"));
        assertFalse(freeze.isFinishing());
        // Removed so the refusal does not carry on past this test.
        BaseApplication.getPrefs().edit().remove("is_member_freeze").commit();
    }

    @Test
    public void theOlderMemberDetailOpensNoFreezeWithoutTheRight() {
        BaseApplication.getPrefs().edit().putString("is_member_freeze", "false").commit();
        // The older detail screen is opened with only the freeze extra.
        VipDetailActivity detail = open(VipDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipDetailActivity.class).putExtra("freeze", "0"));
        // Its freeze button, tv_frezz_vip, starts nothing without the right.
        click(detail.findViewById(R.id.tv_frezz_vip));
        assertNull(shadowOf(detail).getNextStartedActivity());
        BaseApplication.getPrefs().edit().remove("is_member_freeze").commit();
    }

    // ---------------------------------------------------------------- shop type, messages

    private ShopTypeActivity shopTypeScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopTypeActivity.class);
        intent.putExtra("username", "ls_demo");
        // The password extra is upper case here; the login request must send it in lower case, as
        // the choosing test checks.
        intent.putExtra("password", "E1DB6F0379E148A24BE84916D1457BD0");
        return open(ShopTypeActivity.class, intent);
    }

    @Test
    public void choosingTheShopTypeLogsInWithItAndOpensHome() {
        // The reply's authority map is stored as string prefs, so is_send_coupon comes back as
        // "false".
        replies.put("/login/login", "{\"shop_id\":\"205\",\"type\":\"1\",\"version_type\":\"2\",\"lwm_sess_token\":\"t9\","
                + "\"user_id\":\"9\",\"authority\":{\"is_goods\":\"true\",\"is_send_coupon\":\"false\",\"is_member_manage\":\"true\"}}");
        // versionType is kept and restored in finally, so whatever the login leaves in this static
        // field does not carry into other tests.
        int before = BaseApplication.versionType;
        try {
            ShopTypeActivity type = shopTypeScreen();
            // This image picks version type 2, which the login request must send as version_type.
            click(type.findViewById(R.id.iv_linshou));
            String login = awaitSent("/login/login");
            assertTrue(login, login.contains("version_type=2"));
            assertTrue(login, login.contains("username=ls_demo"));
            // The login request sends the password in lower case, though the intent gave it in
            // upper case.
            assertTrue(login, login.contains("password=e14fcd72fc01736928c70c08a0328de5"));
            // The successful login must start the home screen; next fails the test if it did not.
            next(type, HomeActivity.class);
            assertEquals("205", BaseApplication.getPrefs().getString("manager_shop_id", ""));
            assertEquals("t9", BaseApplication.getPrefs().getString("lwm_sess_token", ""));
            assertEquals("false", BaseApplication.getPrefs().getString("is_send_coupon", ""));
            // isLogin is read with a default of false, so this passes only if the login stored
            // true.
            assertTrue(BaseApplication.getPrefs().getBoolean("isLogin", false));
        } finally {
            BaseApplication.versionType = before;
            // is_send_coupon is removed because the login stored "false", which would block coupon
            // sending in later tests.
            BaseApplication.getPrefs().edit().remove("is_send_coupon").commit();
        }
    }

    @Test
    public void aRefusedShopTypeLoginStaysAndForgetsThePassword() {
        // Starts with {"errcode", so the reply override sends it exactly as written.
        replies.put("/login/login", "{\"errcode\":10003,\"errmsg\":\"用户名或密码错误！\",\"data\":{}}");
        ShopTypeActivity type = shopTypeScreen();
        // This image picks version type 1.
        click(type.findViewById(R.id.iv_canyin));
        assertTrue(awaitSent("/login/login").contains("version_type=1"));
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(type).getNextStartedActivity());
        // The password pref is emptied on a refused login, so the stored value set in setUp is
        // gone.
        assertEquals("", BaseApplication.getPrefs().getString("password", ""));
        // Read with a default of true, so this passes only if the refusal stored false under
        // isLogin.
        assertFalse(BaseApplication.getPrefs().getBoolean("isLogin", true));
    }

    @Test
    public void messageCenterListsTheMessagesAndClearsThemAll() {
        // flag "0" is the row state that shows the point view checked below.
        replies.put("/appnotify/getnotifylist", "{\"rows\":[{\"id\":\"901\",\"title\":\"系统升级通知\",\"init_time\":\"2024-05-03\","
                + "\"content\":\"今晚升级\",\"header\":\"\",\"flag\":\"0\"}]}");
        MessageCenterActivity messages = open(MessageCenterActivity.class, null);
        assertTrue(awaitSent("/appnotify/getnotifylist").contains("page=1"));
        ListView list = (ListView) messages.findViewById(android.R.id.list);
        assertEquals(1, dataRows(list));
        View row = row(list, 0);
        assertEquals("系统升级通知", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今晚升级", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The point view shows for this row because its flag is "0".
        assertEquals(View.VISIBLE, row.findViewById(R.id.point).getVisibility());

        // Empties the recorded requests so the later wait for /appnotify/getnotifylist can only
        // match the reload that follows the clear.
        sent.clear();
        click(withText(messages.findViewById(R.id.toolbar), "全部清除"));
        Dialog confirm = dialogWith(R.id.dialog_confirm);
        assertNotNull(confirm);
        click(confirm.findViewById(R.id.dialog_confirm));
        // Clearing all messages sends id=0 rather than one message's id.
        assertTrue(awaitSent("/appnotify/addnotifydelete").contains("id=0"));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the screen loads its list again.
        awaitSent("/appnotify/getnotifylist");
    }

    // ---------------------------------------------------------------- certification

    private Fragment mineTab() {
        // Replies for the loads the home screen makes when it starts, so those requests get
        // answers.
        replies.put("/version/getandroidversion", "{\"version\":\"0.0.1\",\"newest_version\":\"0.0.1\",\"gray_upgrade\":\"0\"}");
        replies.put("/tangshinotify/getallunhandelcount", "{\"count\":\"0\"}");
        replies.put("/order/todaystatistics", "{\"shop_num_today\":\"1\",\"shop_money_today\":\"1.00\","
                + "\"waimai_num_today\":\"1\",\"waimai_money_today\":\"1.00\"}");
        replies.put("/user/getuserinfo", "{\"user_type\":\"admin\",\"username\":\"demo\",\"image\":\"\"}");
        // Cleared before the home screen starts.
        BaseApplication.getPrefs().edit().remove("mineInfo").commit();
        // Built straight through Robolectric, then settled so the first tab's loads finish before
        // the mine tab is chosen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        click(home.findViewById(R.id.rb_mine));
        Fragment mine = null;
        // The last MineFragment found is kept; a null means the tab never attached one.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f;
            }
        }
        assertNotNull(mine);
        // Showing the mine tab queries the certification info, and callers' checks depend on that
        // reply having arrived.
        awaitSent("/common/merchant/account/admin/getcertificationinfo");
        return mine;
    }

    @Test
    public void certificationScreenShowsWhatTheServerSent() {
        // status "2" is shown as 已认证, both on the mine tab and on the certification screen.
        replies.put("/common/merchant/account/admin/getcertificationinfo", "{\"company_status\":\"0\",\"status\":\"2\","
                + "\"name\":\"赵六\",\"identitycard\":\"110101199001011234\",\"image\":\"\"}");
        Fragment mine = mineTab();
        assertEquals("已认证", ((TextView) mine.getView().findViewById(R.id.tv_result)).getText().toString());
        click(mine.getView().findViewById(R.id.ll_my));
        // A certified merchant's tap opens PersonalActivity2, which shows the name and ID number
        // from the reply.
        PersonalActivity2 shown = open(PersonalActivity2.class, next(mine.getActivity(), PersonalActivity2.class));
        assertEquals("个人认证：已认证", text(shown, R.id.tv_tips));
        assertEquals("赵六", text(shown, R.id.tv_real_name));
        assertEquals("110101199001011234", text(shown, R.id.tv_idcard));
        // The tv_up view is visible on this certified screen.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_up).getVisibility());
    }

    @Test
    public void aRefusedCertificationQueryOffersToCertify() {
        // A refused reply with errcode 1 is sent as written by the reply override.
        replies.put("/common/merchant/account/admin/getcertificationinfo", "{\"errcode\":1,\"errmsg\":\"\",\"data\":{}}");
        Fragment mine = mineTab();
        // A refused query leaves the tab at 未认证.
        assertEquals("未认证", ((TextView) mine.getView().findViewById(R.id.tv_result)).getText().toString());
        click(mine.getView().findViewById(R.id.ll_my));
        // Tapping then opens RenZhengActivity instead of the certification details.
        next(mine.getActivity(), RenZhengActivity.class);
    }

    // ---------------------------------------------------------------- shop charge

    private ShopChargeActivity alipayCharge() {
        // flag "3" is shown as 未开通, and its row's button opens the charge screen for shop 205.
        replies.put("/shop/getshopwxstatuslist", "{\"rows\":[{\"shop_id\":\"205\",\"shop_name\":\"二号店\",\"flag\":\"3\","
                + "\"due_date\":\"\",\"shop_image\":\"\"}]}");
        // The three prices for one, two and three periods; the screen starts on the first, 99.00.
        replies.put("/shop/getshopwxmoney", "{\"yi\":\"99\",\"er\":\"188\",\"san\":\"270\"}");
        // The order number T501 is what the paid check must send back as out_trade_no.
        replies.put("/shop/openshopwxforpay", "{\"paytype\":\"zhifubao\",\"zhifubaoParameters\":\"app_id=1&biz=x\",\"order_no\":\"T501\"}");
        replies.put("/shop/queryzhifubaozhifu", "{\"query_return_code\":\"200\"}");
        ShopListActivity shops = open(ShopListActivity.class, null);
        awaitSent("/shop/getshopwxstatuslist");
        ListView list = (ListView) shops.findViewById(android.R.id.list);
        View row = row(list, 0);
        assertEquals("未开通", ((TextView) row.findViewById(R.id.tv_shop_status)).getText().toString());
        click(row.findViewById(R.id.tv_do));
        ShopChargeActivity charge = open(ShopChargeActivity.class, next(shops, ShopChargeActivity.class));
        awaitSent("/shop/getshopwxmoney");
        assertEquals("二号店", text(charge, R.id.tv_shop_name));
        assertEquals("99.00", text(charge, R.id.tv_money));

        click(charge.findViewById(R.id.ll_select_time));
        // The third period row changes the price to 270.00 and makes the order send pay_num=3.
        click(dialogWith(R.id.ll_select_3).findViewById(R.id.ll_select_3));
        assertEquals("270.00", text(charge, R.id.tv_money));
        click(charge.findViewById(R.id.ll_select_type));
        // The second type row picks 支付宝, the Alipay path whose result the tests control through
        // PayTask.
        click(dialogWith(R.id.ll_select_2).findViewById(R.id.ll_select_2));
        assertEquals("支付宝", text(charge, R.id.tv_pay_type));

        // Paying first asks the server to open the order, with charge type 0, the period count and
        // the shop id.
        click(charge.findViewById(R.id.pay));
        String order = awaitSent("/shop/openshopwxforpay");
        assertTrue(order, order.contains("charge_type=0"));
        assertTrue(order, order.contains("pay_num=3"));
        assertTrue(order, order.contains("shop_id=205"));
        return charge;
    }

    @Test
    public void anUnpaidShopChargeShowsItsNotPaidResult() {
        ShopChargeActivity charge = alipayCharge();
        // Settles up to 50 times until the failure toast shows, because the payment result comes
        // back in its own time.
        for (int i = 0; i < 50 && !"支付失败，请重试！".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals("支付失败，请重试！", ShadowToast.getTextOfLatestToast());
        // With no paid status set, the screen never asks the server whether the order was paid.
        assertFalse(wasSent("/shop/queryzhifubaozhifu"));
        // An unpaid result starts no screen and leaves the charge screen open.
        assertNull(shadowOf(charge).getNextStartedActivity());
        assertFalse(charge.isFinishing());
    }

    @Test
    public void aPaidShopChargeIsCheckedAndShowsSuccess() {
        // Status "9000" is the paid result set through PayTask, which leads to the paid check and
        // the success screen.
        PayTask.setTestResultStatus("9000");
        ShopChargeActivity charge = alipayCharge();
        // The paid check sends the order number from the openshopwxforpay reply.
        assertTrue(awaitSent("/shop/queryzhifubaozhifu").contains("out_trade_no=T501"));
        // Settles up to 50 times until the screen finishes, since the check reply and the finish
        // come after the payment result.
        for (int i = 0; i < 50 && !charge.isFinishing(); i++) {
            settle();
        }
        Intent success = next(charge, PaySuccessActivity.class);
        // The success screen is told this was a new charge through the isnewcharge extra.
        assertTrue(success.getBooleanExtra("isnewcharge", false));
        assertTrue(charge.isFinishing());
    }
}

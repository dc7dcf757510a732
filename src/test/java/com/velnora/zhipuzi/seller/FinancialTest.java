/*
 * Tests drive the financial statistics and commission screens under Robolectric. A menu click
 * starts a picker, the picker's 统计 button builds an intent for a result screen, and that result
 * screen, built from the intent, posts a form to a path answered from the shared replies map. Each
 * test checks both the form it sent and the views filled from the reply. Every reply is registered
 * before the screen that requests it is set up. Tests that write BaseApplication preferences or
 * the static HttpUrl field do so before building activities, and the URL change is undone in a
 * finally block.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.statistics.commission.CommissionDetailActivity;
import com.velnora.zhipuzi.seller.function.statistics.commission.CommissionStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.commission.CommissionStaDayActivity;
import com.velnora.zhipuzi.seller.function.statistics.commission.CommissionStaMonthActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.BranchReconciliationActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.BranchReconciliationResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.CouponStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.FinancialActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.MarkingActiveActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.MarkingActiveResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.MsgConsumptionActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.MsgDetailActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.ShopTimeSelectActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.StaffCommissionActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.StaffCommissionResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.TurnOverCustomPayTypeActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.TurnOverCustomPayTypeResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.TurnOverPayTypeActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.TurnOverPayTypeResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.TurnOverStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.VipChargeMoneyActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.VipChargeMoneyResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.VipFinancialActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Financial statistics (财务统计) and commissions (提成): the menus open their screens, each picker opens its
 * result screen, which asks for the chosen range and shows what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancialTest extends StatisticsScreens {
    /** Clicks a menu row and returns the screen it started. */
    private static Intent open(Activity menu, int row) {
        click(menu.findViewById(row));
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own click started; the permission check at the end of the first test relies on this when
        // it expects null.
        Intent next = shadowOf(menu).getNextStartedActivity();
        // The latest toast text is the failure message, so a row that refuses to open reports its
        // reason instead of a bare null.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    /** Sets the range on the picker, presses 统计 and returns the result screen's intent. */
    private static Intent statistics(Activity picker, Class<?> result) {
        // Only minutes are entered here; assertRange expects the form to carry seconds, with the
        // begin value gaining :00 and the end value gaining :59.
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        // Class names are compared as strings because the intent's component holds only the name
        // of the screen to start.
        assertEquals(result.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The begin key is passed in because branch reconciliation sends start_time while the other
     * endpoints send begin_time; the end key is end_time in every case. Matching with contains
     * keeps the check independent of field order in the form.
     */
    private static void assertRange(String form, String beginKey) {
        assertTrue(form, form.contains(beginKey + "=2024-05-01 00:00:00"));
        assertTrue(form, form.contains("end_time=2024-05-02 23:59:59"));
    }

    @Test
    public void financialMenuOpensItsSevenScreensAndRefusesOneWithoutPermission() throws Exception {
        // commit writes synchronously, so the refused permission is stored before the menu reads
        // it during setup; the last block of this test expects row two to be refused because of
        // it.
        BaseApplication.getPrefs().edit().putString("is_statistics_fendiancompare", "FALSE").commit();
        FinancialActivity menu = Robolectric.buildActivity(FinancialActivity.class).setup().get();
        assertEquals("营业额统计", text(menu, R.id.tv_one));
        assertEquals("短信消费统计", text(menu, R.id.tv_seven));
        // Row seven is checked for visibility here, while the other rows are only proved reachable
        // by the clicks below.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_seven).getVisibility());

        // Each open call consumes one started intent, so the order of rows does not matter; row
        // two is left out here and tested last.
        assertEquals(TurnOverStaActivity.class.getName(), open(menu, R.id.ll_one).getComponent().getClassName());
        assertEquals(CouponStaActivity.class.getName(), open(menu, R.id.ll_three).getComponent().getClassName());
        assertEquals(MarkingActiveActivity.class.getName(), open(menu, R.id.ll_four).getComponent().getClassName());
        assertEquals(VipFinancialActivity.class.getName(), open(menu, R.id.ll_five).getComponent().getClassName());
        assertEquals(StaffCommissionActivity.class.getName(), open(menu, R.id.ll_six).getComponent().getClassName());
        assertEquals(MsgConsumptionActivity.class.getName(), open(menu, R.id.ll_seven).getComponent().getClassName());

        // With the permission set to FALSE, the click must show the refusal toast and start
        // nothing.
        click(menu.findViewById(R.id.ll_two));
        assertEquals("您没有查看分店对账的权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void payTypeTurnoverShowsATableWithTotalAndPieSharesOfEachPayment() throws Exception {
        // The reply gives a total of 500 split as cash 100, member 50, WeChat 200, Alipay 50 and
        // custom 100 under the key spelled all_slef_pay; the pie shares asserted below derive from
        // these figures.
        replies.put("/analysis/financial/statistics/salespayway", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
                + "\"all_total_price\":\"500.00\",\"all_xianjin_pay\":\"100\",\"all_huiyuan_pay\":\"50\",\"all_weixin_pay\":\"200\","
                + "\"all_ali_pay\":\"50\",\"all_yunshanfu_pay\":\"0\",\"all_lipin_card_pay\":\"0\",\"all_town_card_pay\":\"0\","
                + "\"all_shuaka_pay\":\"0\",\"all_slef_pay\":\"100\",\"arrayShow\":[{\"name\":\"示例餐厅\",\"id\":\"101\","
                + "\"total_price\":\"500.00\",\"xianjin_pay\":\"100\",\"weixin_pay\":\"200\"}]}}");
        TurnOverStaActivity menu = Robolectric.buildActivity(TurnOverStaActivity.class).setup().get();
        Intent pickerIntent = open(menu, R.id.ll_three);
        assertEquals(TurnOverPayTypeActivity.class.getName(), pickerIntent.getComponent().getClassName());
        TurnOverPayTypeActivity picker = Robolectric.buildActivity(TurnOverPayTypeActivity.class, pickerIntent).setup().get();
        // The picker loads the shop list during setup, and its default label is all shops.
        awaitRequest("/shop/getshopnamelist", 1);
        assertEquals("全部店铺", text(picker, R.id.tv_shop_info));
        Intent next = statistics(picker, TurnOverPayTypeResultActivity.class);
        // All shops travels to the result screen as the extra value 0, which then appears in the
        // form as shop_id=0.
        assertEquals("0", next.getStringExtra("shop_info"));

        TurnOverPayTypeResultActivity activity = Robolectric.buildActivity(TurnOverPayTypeResultActivity.class, next).setup().get();
        // The count argument 1 waits for the first request to this path and returns its form body.
        String form = awaitRequest("/analysis/financial/statistics/salespayway", 1);
        assertRange(form, "begin_time");
        assertTrue(form, form.contains("shop_id=0"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body).getVisibility());
        assertEquals("全部店铺", text(activity, R.id.tv_shop_name));
        // This screen shows hours and minutes in its range label, unlike the marketing and message
        // screens below, which show dates only.
        assertEquals("2024年05月01日 00:00 - 2024年05月02日 23:59", text(activity, R.id.tv_statis_time));
        ListView table = activity.findViewById(R.id.listview);
        // One shop row plus the appended 总计 row makes two.
        assertEquals(2, rowsOf(table).getCount());
        assertEquals("示例餐厅", cell(table, 0, R.id.tv_shop_name));
        assertEquals("200", cell(table, 0, R.id.tv_weixin_pay));
        assertEquals("总计", cell(table, 1, R.id.tv_shop_name));
        assertEquals("500.00", cell(table, 1, R.id.tv_total));

        PieChart chart = activity.findViewById(R.id.pieChart);
        String centre = chart.getCenterText().toString();
        assertTrue(centre, centre.contains("支付方式总金额"));
        // The centre label reads 500.0 rather than the reply's text 500.00, so it is built from a
        // parsed number and not copied from the reply.
        assertTrue(centre, centre.contains("500.0元"));
        IPieDataSet slices = chart.getData().getDataSet();
        // cash, member, WeChat, Alipay, cloud pay, shopping card, custom (no food-court card in version 2)
        assertEquals(7, slices.getEntryCount());
        // Slice values are shares of the total: cash 100/500 = 0.2 at index 0, WeChat 200/500 =
        // 0.4 at index 2, custom 100/500 = 0.2 at index 6.
        assertEquals(0.2f, slices.getEntryForIndex(0).getY(), 0.001f);
        assertEquals(0.4f, slices.getEntryForIndex(2).getY(), 0.001f);
        assertEquals(0.2f, slices.getEntryForIndex(6).getY(), 0.001f);
        // The legend list under the chart has one entry per slice.
        assertEquals(7, ((ListView) activity.findViewById(R.id.lv_tag)).getAdapter().getCount());
    }

    @Test
    public void marketingActivityListsEachShopsCouponsAndATotal() throws Exception {
        // One shop with coupon value 35.00 and business coupon value 12.00; the all_ fields repeat
        // these numbers for the total row.
        replies.put("/analysis/financial/statistics/marketingactivitystatistics", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
                + "\"all_coupon_value\":\"35.00\",\"all_business_coupon_value\":\"12.00\",\"arrayShow\":["
                + "{\"name\":\"示例餐厅\",\"coupon_value\":\"35.00\",\"business_coupon_value\":\"12.00\"}]}}");
        MarkingActiveActivity picker = Robolectric.buildActivity(MarkingActiveActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        Intent next = statistics(picker, MarkingActiveResultActivity.class);

        MarkingActiveResultActivity activity = Robolectric.buildActivity(MarkingActiveResultActivity.class, next).setup().get();
        String form = awaitRequest("/analysis/financial/statistics/marketingactivitystatistics", 1);
        assertRange(form, "begin_time");
        assertTrue(form, form.contains("shop_id=0"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body).getVisibility());
        // The range label here drops the times and keeps only the two dates.
        assertEquals("2024年05月01日 - 2024年05月02日", text(activity, R.id.tv_statis_time));
        ListView list = activity.findViewById(R.id.listview);
        // One shop row plus the 总计 row.
        assertEquals(2, rowsOf(list).getCount());
        assertEquals("示例餐厅", cell(list, 0, R.id.tv_shop_name));
        assertEquals("35.00", cell(list, 0, R.id.tv_coupon));
        assertEquals("总计", cell(list, 1, R.id.tv_shop_name));
        // The total row's tv_goods cell takes all_business_coupon_value, 12.00.
        assertEquals("12.00", cell(list, 1, R.id.tv_goods));
    }

    @Test
    public void branchReconciliationFillsSalesRechargeAndTotalsByPayment() throws Exception {
        // The same pays object is reused for all four sales channels, while the total object
        // carries different figures (110 rather than 10), so a cell filled from the wrong object
        // gives a different number.
        String pays = "{\"cash_pay\":\"10\",\"member_pay\":\"20\",\"weixin_pay\":\"30\",\"zhifubao_pay\":\"40\","
                + "\"yunshanfu_pay\":\"0\",\"card_pay\":\"5\",\"self_defined_pay\":\"6\",\"lipinka_pay\":\"7\"}";
        replies.put("/statistics/fendiancompare", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
                + "\"total\":{\"cash_pay\":\"110\",\"member_pay\":\"120\",\"weixin_pay\":\"130\",\"zhifubao_pay\":\"140\","
                + "\"yunshanfu_pay\":\"0\",\"card_pay\":\"15\",\"self_defined_pay\":\"16\",\"lipinka_pay\":\"17\"},"
                + "\"sales\":{\"waimai\":" + pays + ",\"diannei\":" + pays + ",\"shouyinji\":" + pays + ",\"shouyintai\":" + pays + "},"
                + "\"member\":{\"recharge_pay\":{\"cash_pay\":\"88\",\"weixin_pay\":\"66\",\"zhifubao_pay\":\"0\","
                + "\"yunshanfu_pay\":\"0\",\"self_defined_pay\":\"0\",\"card_pay\":\"0\"}}}}");
        BranchReconciliationActivity picker = Robolectric.buildActivity(BranchReconciliationActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        Intent next = statistics(picker, BranchReconciliationResultActivity.class);
        // This picker passes the shop under the extra key shop_id, not shop_info as the pay-type
        // picker does.
        assertEquals("0", next.getStringExtra("shop_id"));

        BranchReconciliationResultActivity activity = Robolectric.buildActivity(BranchReconciliationResultActivity.class, next).setup().get();
        String form = awaitRequest("/statistics/fendiancompare", 1);
        // The fendiancompare form names its begin field start_time.
        assertRange(form, "start_time");
        assertTrue(form, form.contains("shop_id=0"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body).getVisibility());
        assertEquals("全部店铺", text(activity, R.id.tv_shop_name));
        // version 2: no fast-food scan column, no food-court card row
        assertEquals(View.GONE, activity.findViewById(R.id.ll_fast).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_meishi).getVisibility());
        assertEquals("10", text(activity, R.id.tv_cash1));
        assertEquals("30", text(activity, R.id.tv_wei3));
        assertEquals("7", text(activity, R.id.tv_gif4));
        assertEquals("0", text(activity, R.id.tv_mei1));
        assertEquals("0", text(activity, R.id.tv_ele2));
        // The recharge cells come from member.recharge_pay: cash 88 and WeChat 66.
        assertEquals("88", text(activity, R.id.tv_rec_cash));
        assertEquals("66", text(activity, R.id.tv_rec_weixin));
        // Totals are read from the reply's total object, not summed: four channels of cash 10
        // would add up to 40, yet the cell shows 110.
        assertEquals("110", text(activity, R.id.tv_total_cash));
        assertEquals("140", text(activity, R.id.tv_total_zhifubao));
        assertEquals("17", text(activity, R.id.tv_total_gift));
    }

    @Test
    public void branchReconciliationDayPickClearsAnAbsentFoodCourtCardAndAFailedPickHidesTheOldFigures() throws Exception {
        // With version_type set to 1 before the screens are built, the food-court card cell
        // tv_meishi1 is expected to be filled from town_card_pay, whereas the previous test, which
        // did not set this preference, finds ll_meishi gone.
        BaseApplication.getPrefs().edit().putString("version_type", "1").commit();
        // %1$s fills the takeaway cash value and %2$s inserts an optional town_card_pay field into
        // both total and takeaway; formatting with 10 and the field gives cash 10 and a card value
        // of 9.
        String reply = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"total\":{\"cash_pay\":\"40\"%2$s},"
                + "\"sales\":{\"waimai\":{\"cash_pay\":\"%1$s\"%2$s},\"diannei\":{},\"shouyinji\":{},\"shouyintai\":{}},"
                + "\"member\":{\"recharge_pay\":{}}}}";
        replies.put("/statistics/fendiancompare", String.format(reply, "10", ",\"town_card_pay\":\"9\""));
        BranchReconciliationActivity picker = Robolectric.buildActivity(BranchReconciliationActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        Intent next = statistics(picker, BranchReconciliationResultActivity.class);
        BranchReconciliationResultActivity activity = Robolectric.buildActivity(BranchReconciliationResultActivity.class, next).setup().get();
        awaitRequest("/statistics/fendiancompare", 1);
        // The first request's reply carries town_card_pay 9, so the cell shows it.
        assertEquals("9", text(activity, R.id.tv_meishi1));

        // the day picked from the calendar has no food-court card payments
        replies.put("/statistics/fendiancompare", String.format(reply, "20", ""));
        // Before the pick, the reply is replaced without the card field and with takeaway cash 20,
        // so the second request is served the new body.
        pickDay(activity, "15");
        // The count 2 waits for the second request to the same path, the one the calendar pick
        // sends.
        awaitRequest("/statistics/fendiancompare", 2);
        assertEquals("20", text(activity, R.id.tv_cash1));
        // An absent key blanks the cell and its total instead of leaving the 9 from the earlier
        // reply.
        assertEquals("", text(activity, R.id.tv_meishi1));
        assertEquals("", text(activity, R.id.tv_total_meishi));

        // the next pick meets a network failure: the figures of the day before are not left under the new date
        String url = HttpUrl.get_statics_fin_bracnch;
        // Port 0 binds a free port; closing the socket straight away leaves a port with nothing
        // listening, so the request to it fails.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        HttpUrl.get_statics_fin_bracnch = "http://127.0.0.1:" + closed.getLocalPort() + "/statistics/fendiancompare";
        closed.close();
        try {
            pickDay(activity, "16");
            // The failure callback is posted to the main looper, so the loop keeps idling it until
            // the body is hidden or five seconds pass.
            long until = System.currentTimeMillis() + 5000;
            while (activity.findViewById(R.id.ll_body).getVisibility() == View.VISIBLE && System.currentTimeMillis() < until) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // The date label already shows the new day even though its request failed, and the
            // body holding the old figures is hidden.
            assertTrue(text(activity, R.id.tv_statis_time), text(activity, R.id.tv_statis_time).endsWith("16日"));
            assertEquals(View.GONE, activity.findViewById(R.id.ll_body).getVisibility());
        } finally {
            HttpUrl.get_statics_fin_bracnch = url;
        }
    }

    /** Opens the toolbar's calendar and taps the given day of the shown month. */
    private static void pickDay(Activity activity, String day) {
        // The calendar opener is taken as the last visible ImageView among the toolbar's children,
        // so when several are visible the one latest in child order wins.
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        View menu = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageView && toolbar.getChildAt(i).getVisibility() == View.VISIBLE) {
                menu = toolbar.getChildAt(i);
            }
        }
        click(menu);
        // The calendar is read from the latest popup window the application shows, so this must
        // run right after the click that opens it.
        ViewGroup calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_calendar);
        // The search starts at child 1, so child 0 of the calendar is never matched; within the
        // rows, cells are compared by their text, and the first match in reading order is the one
        // clicked.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (day.equals(((TextView) row.getChildAt(c)).getText().toString())) {
                    click(row.getChildAt(c));
                    return;
                }
            }
        }
        // A day not found in any row fails the test rather than leaving the screen unchanged.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void memberRechargeFromTheMemberMenuListsEachDayAndATotal() throws Exception {
        // Two days of 500.00 and 300.00 give the total of 800.00.
        replies.put("/analysis/financial/statistics/chartrecharge", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
                + "\"all_recharge_money_total\":\"800.00\",\"arrayShow\":[{\"day\":\"2024-05-01\",\"rechargeMoneyTotal\":\"500.00\"},"
                + "{\"day\":\"2024-05-02\",\"rechargeMoneyTotal\":\"300.00\"}]}}");
        VipFinancialActivity menu = Robolectric.buildActivity(VipFinancialActivity.class).setup().get();
        assertEquals("会员充值金额统计", text(menu, R.id.tv_one));
        Intent pickerIntent = open(menu, R.id.ll_one);
        assertEquals(VipChargeMoneyActivity.class.getName(), pickerIntent.getComponent().getClassName());
        VipChargeMoneyActivity picker = Robolectric.buildActivity(VipChargeMoneyActivity.class, pickerIntent).setup().get();
        Intent next = statistics(picker, VipChargeMoneyResultActivity.class);

        VipChargeMoneyResultActivity activity = Robolectric.buildActivity(VipChargeMoneyResultActivity.class, next).setup().get();
        String form = awaitRequest("/analysis/financial/statistics/chartrecharge", 1);
        assertRange(form, "begin_time");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body).getVisibility());
        assertEquals("会员充值总金额", text(activity, R.id.tv_right));
        // With data returned, the tip area stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tip).getVisibility());
        ListView list = activity.findViewById(R.id.xlv_statistics_result);
        // Two day rows plus the 总计 row make three.
        assertEquals(3, rowsOf(list).getCount());
        assertEquals("2024-05-01", cell(list, 0, R.id.tv_time));
        assertEquals("500.00", cell(list, 0, R.id.tv_total));
        assertEquals("总计", cell(list, 2, R.id.tv_time));
        assertEquals("800.00", cell(list, 2, R.id.tv_total));
    }

    @Test
    public void messageDetailIsPickedThroughTheTimeScreenAndListsEachMessage() throws Exception {
        replies.put("/analysis/financial/statistics/phonemessagehistory", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"arrayShow\":["
                + "{\"id\":\"1\",\"typeName\":\"验证码\",\"operator\":\"店长\",\"phone\":\"13800000000\",\"content\":\"您的验证码是1234\","
                + "\"number\":\"1\",\"reg_time\":\"2024-05-01 10:00:00\"}]}}");
        MsgConsumptionActivity menu = Robolectric.buildActivity(MsgConsumptionActivity.class).setup().get();
        Intent pickerIntent = open(menu, R.id.ll_two);
        assertEquals(ShopTimeSelectActivity.class.getName(), pickerIntent.getComponent().getClassName());
        ShopTimeSelectActivity picker = Robolectric.buildActivity(ShopTimeSelectActivity.class, pickerIntent).setup().get();
        // This picker hides the shop selector, and no shop_id is checked in the form that follows.
        assertEquals(View.GONE, picker.findViewById(R.id.ll_select_shop).getVisibility());
        Intent next = statistics(picker, MsgDetailActivity.class);

        MsgDetailActivity activity = Robolectric.buildActivity(MsgDetailActivity.class, next).setup().get();
        String form = awaitRequest("/analysis/financial/statistics/phonemessagehistory", 1);
        assertRange(form, "begin_time");

        assertEquals("2024年05月01日 - 2024年05月02日", text(activity, R.id.tv_statis_time));
        ListView list = activity.findViewById(R.id.listview);
        // The message list has one row per message and no appended total row.
        assertEquals(1, rowsOf(list).getCount());
        assertEquals("验证码", cell(list, 0, R.id.tv_consume_type));
        assertEquals("店长", cell(list, 0, R.id.tv_username));
        assertEquals("13800000000", cell(list, 0, R.id.tv_phone));
        assertEquals("您的验证码是1234", cell(list, 0, R.id.tv_content));
        assertEquals("2024-05-01 10:00:00", cell(list, 0, R.id.tv_send_time));
    }

    @Test
    public void staffCommissionForAChosenEmployeeIsAskedAndListedPerDay() throws Exception {
        replies.put("/analysis/financial/statistics/getemployeelist", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"rows\":["
                + "{\"id\":\"9\",\"true_name\":\"王小二\"}]}}");
        replies.put("/analysis/financial/statistics/employeecommissionstatics", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
                + "\"all_balance\":\"18.50\",\"arrayShow\":[{\"time\":\"2024-05-01\",\"balance\":\"10.00\"},"
                + "{\"time\":\"2024-05-02\",\"balance\":\"8.50\"}]}}");
        StaffCommissionActivity picker = Robolectric.buildActivity(StaffCommissionActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        // Setup requests both the shop list and the employee list; each is awaited before the
        // labels are read.
        awaitRequest("/analysis/financial/statistics/getemployeelist", 1);
        assertEquals("全部员工", text(picker, R.id.tv_from_type));
        assertEquals("选择员工", text(picker, R.id.tv_four));
        // tv_four sits inside ll_from_type, so the row clicked next is the one labelled 选择员工.
        assertEquals(picker.findViewById(R.id.ll_from_type), picker.findViewById(R.id.tv_four).getParent());

        click(picker.findViewById(R.id.ll_from_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView employees = dialog.findViewById(R.id.lv_shop);
        // The dialog lists an all-employees entry plus the single employee from the reply, so
        // position 1 is that employee.
        assertEquals(2, employees.getAdapter().getCount());
        employees.performItemClick(null, 1, 1);
        // The choice takes effect only when the dialog's confirm view is clicked.
        click(dialog.findViewById(R.id.tv_confirm_acount));
        assertEquals("王小二", text(picker, R.id.tv_from_type));
        Intent next = statistics(picker, StaffCommissionResultActivity.class);
        // Both the employee's id and name are carried to the result screen.
        assertEquals("9", next.getStringExtra("employee_id"));
        assertEquals("王小二", next.getStringExtra("account"));

        StaffCommissionResultActivity activity = Robolectric.buildActivity(StaffCommissionResultActivity.class, next).setup().get();
        String form = awaitRequest("/analysis/financial/statistics/employeecommissionstatics", 1);
        assertRange(form, "begin_time");
        // The form carries the chosen employee together with all shops.
        assertTrue(form, form.contains("employee_id=9"));
        assertTrue(form, form.contains("shop_id=0"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body).getVisibility());
        // The employee label is the name followed by 员工.
        assertEquals("王小二员工", text(activity, R.id.tv_emp));
        assertEquals("全部店铺", text(activity, R.id.tv_shop_name));
        assertEquals("提成金额（元）", text(activity, R.id.tv_right));
        assertEquals("2024年05月01日 - 2024年05月02日", text(activity, R.id.tv_statis_time));
        ListView list = activity.findViewById(R.id.xlv_statistics_result);
        // Two day rows plus 总计, whose 18.50 is the reply's all_balance, matching 10.00 + 8.50.
        assertEquals(3, rowsOf(list).getCount());
        assertEquals("10.00", cell(list, 0, R.id.tv_total));
        assertEquals("总计", cell(list, 2, R.id.tv_time));
        assertEquals("18.50", cell(list, 2, R.id.tv_total));
    }

    @Test
    public void commissionSummaryShowsTodayAndMonthThenAMonthOpensItsDays() throws Exception {
        replies.put("/waiter/waiter/waitercommissionstatistics", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
                + "\"dayMoney\":\"12.00\",\"dayNum\":\"3\",\"monthMoney\":\"240.00\"}}");
        replies.put("/waiter/waiter/waitermonthstatisticslist", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"recoreds\":["
                + "{\"months\":\"2024-05\",\"commissionMoney\":\"240.00\",\"consumptionMoeny\":\"4800.00\",\"successNum\":\"60\"}]}}");
        CommissionStaActivity activity = Robolectric.buildActivity(CommissionStaActivity.class).setup().get();
        awaitRequest("/waiter/waiter/waitercommissionstatistics", 1);
        // The first page of the month list is requested as page=1.
        String page = awaitRequest("/waiter/waiter/waitermonthstatisticslist", 1);
        assertTrue(page, page.contains("page=1"));

        // Money values get the 元 suffix; the order count at tv_today_bs is shown bare.
        assertEquals("12.00元", text(activity, R.id.tv_today_tc));
        assertEquals("3", text(activity, R.id.tv_today_bs));
        assertEquals("240.00元", text(activity, R.id.tv_month_tc));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.xlv_content)).getRefreshableView();
        assertEquals(1, rowsOf(list).getCount());
        assertEquals("2024-05", cell(list, 0, R.id.tv_time));
        assertEquals("累计提成：240.00元", cell(list, 0, R.id.tv_money));
        assertEquals("总订单金额：4800.00元", cell(list, 0, R.id.tv_order_money));
        assertEquals("提成笔数：60笔", cell(list, 0, R.id.tv_order_number));

        // the list's first position is the pull-to-refresh header
        list.performItemClick(null, 1, 0);
        // Clicking position 1 starts the month screen for the first data row.
        Intent month = shadowOf(activity).getNextStartedActivity();
        assertNotNull(month);
        assertEquals(CommissionStaMonthActivity.class.getName(), month.getComponent().getClassName());
        // The month screen receives the row's months value as its months extra.
        assertEquals("2024-05", month.getStringExtra("months"));
    }

    @Test
    public void commissionDayAsksForThatDayAndListsItsOrders() throws Exception {
        replies.put("/waiter/waiter/waiterrecoredlist", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"recoreds\":["
                + "{\"order_id\":\"5001\",\"is_refund\":\"0\",\"order_num\":\"NO5001\",\"order_time\":\"2024-05-02 12:30\","
                + "\"balance\":\"4.00\",\"payMoney\":\"80.00\"}]}}");
        // The day screen needs the days extra in its intent at build time, since its request is
        // sent during setup.
        Intent intent = new Intent(BaseApplication.getInstance(), CommissionStaDayActivity.class).putExtra("days", "2024-05-02");
        CommissionStaDayActivity activity = Robolectric.buildActivity(CommissionStaDayActivity.class, intent).setup().get();
        // The days string is split into year, month and day fields, each keeping its leading zero.
        String form = awaitRequest("/waiter/waiter/waiterrecoredlist", 1);
        assertTrue(form, form.contains("year=2024"));
        assertTrue(form, form.contains("month=05"));
        assertTrue(form, form.contains("day=02"));
        assertTrue(form, form.contains("page=1"));

        assertEquals("2024-05-02", text(activity, R.id.tv_time));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.xlv_content)).getRefreshableView();
        assertEquals(1, rowsOf(list).getCount());
        assertEquals("提成金额：4.00元", cell(list, 0, R.id.tv_money));
        assertEquals("订单金额：80.00元", cell(list, 0, R.id.tv_order_money));
        assertEquals("订单编号：NO5001", cell(list, 0, R.id.tv_order_number));

        // As with the month list, position 1 is the first data row.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(CommissionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the row's order_id and is_refund values unchanged.
        assertEquals("5001", detail.getStringExtra("order_id"));
        assertEquals("0", detail.getStringExtra("is_refund"));
    }

    @Test
    public void customPayTypeTurnoverListsEachShopUnderItsPayWayHeaders() throws Exception {
        // Both %s slots take pay values; the same two pay ways fill the shop row and the total, so
        // the header built from them has one column per pay way.
        String payWays = "[{\"pay_name\":\"美团券\",\"pay_value\":\"%s\"},{\"pay_name\":\"挂账\",\"pay_value\":\"%s\"}]";
        replies.put("/analysis/financial/statistics/salesselfpayway", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"arrayShow\":["
                + "{\"shop_id\":\"101\",\"shop_name\":\"示例餐厅\",\"total_price\":\"210.00\",\"payWayArray\":" + String.format(payWays, "120.00", "90.00") + "}],"
                + "\"total\":{\"total_price\":\"210.00\",\"payWayArray\":" + String.format(payWays, "120.00", "90.00") + "}}}");
        TurnOverCustomPayTypeActivity picker = Robolectric.buildActivity(TurnOverCustomPayTypeActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        // This picker hides the ll_from_type row.
        assertEquals(View.GONE, picker.findViewById(R.id.ll_from_type).getVisibility());
        Intent next = statistics(picker, TurnOverCustomPayTypeResultActivity.class);

        TurnOverCustomPayTypeResultActivity activity = Robolectric.buildActivity(TurnOverCustomPayTypeResultActivity.class, next).setup().get();
        String form = awaitRequest("/analysis/financial/statistics/salesselfpayway", 1);
        assertRange(form, "begin_time");
        LinearLayout header = activity.findViewById(R.id.titleLayout);
        // shop, total and two pay ways, with a divider between each
        assertEquals(7, header.getChildCount());
        // With dividers at the odd indices, child 0 is the shop name, 2 the total, 4 the first pay
        // way and 6 the second, 挂账.
        assertEquals("店铺名称", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("挂账", ((TextView) header.getChildAt(6)).getText().toString());
        ListView list = activity.findViewById(R.id.listview);
        // One shop row plus the total row.
        assertEquals(2, list.getAdapter().getCount());
        // Without measure and layout the list creates no child views; laying out at 480 by 800
        // gives both rows room on screen.
        activity.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.getWindow().getDecorView().layout(0, 0, 480, 800);
        // The rows get room under the header: both are laid out on screen.
        assertEquals(2, list.getChildCount());
        // The list starts at or below the header's bottom edge, so no row is hidden under it.
        assertTrue(list.getTop() >= header.getBottom());
        LinearLayout total = list.getChildAt(1).findViewById(R.id.ll_content);
        assertEquals("总计", ((TextView) total.getChildAt(0)).getText().toString());
        // The total row uses the header's child order, so index 6 holds the second pay way's
        // 90.00.
        assertEquals("90.00", ((TextView) total.getChildAt(6)).getText().toString());
    }
}

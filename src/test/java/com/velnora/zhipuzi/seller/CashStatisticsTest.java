/*
 * Drives the seller app's statistics screens under Robolectric. Each test stores a canned JSON
 * reply for a request path in the inherited replies map. It then builds a picker activity, fills a
 * time range and presses the statistics button. The result activity is rebuilt from the intent the
 * picker started. Requests are awaited by path, and the form each one sent is checked for its time
 * bounds, shop, account, sort and page fields before the shown labels, list rows and pie slices
 * are compared with the reply. Other tests check refusals: a toast, no started activity and no
 * request.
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
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.CashMachineStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.CashMachineStaActivity2;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.DinnerCashActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.FastFoodOrderStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.FastFoodOrderStaResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.FastFoodSaleStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.FastFoodSaleStaResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.QrCodeCashSetActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.RapidCashOrderStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.RapidCashOrderStaResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.RapidCashSaleStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.RapidCashStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.RefundMoneyResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.RefundOrderActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.RefundOrderResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.RefundStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.ScanCashSaleStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.ScanCashSaleStaResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.ZhengCanOrderStaResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.ZhengCanStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.commission.CommissionStaDayActivity;
import com.velnora.zhipuzi.seller.function.statistics.fastscansta.FastSalesResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.fastscansta.FastScanSalesActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.CommoditySalesActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.CommoditySalesResultActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.CommoditySalesResultLsActivity;
import com.velnora.zhipuzi.seller.function.statistics.vipsta.VipNumberActivity;
import com.velnora.zhipuzi.seller.function.statistics.vipsta.VipNumberResultActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.widget.wheeltime.WheelView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cash-register, fast-scan, goods-sales and member statistics (统计): each picker opens its result screen,
 * which asks for the chosen range and shows what came back; the pickers refuse a bad range.
 */
@RunWith(RobolectricTestRunner.class)
public class CashStatisticsTest extends StatisticsScreens {
    /** The goods pickers ask for the food kinds too. */
    @Before
    public void foodKinds() {
        replies.put("/analysis/shopanalysis/statistics/getallfoodkinds", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"rows\":["
                + "{\"id\":\"31\",\"name\":\"热菜\"},{\"id\":\"32\",\"name\":\"主食\"}]}}");
    }

    /**
     * Follows one account from the dialog through to the request and the result screen. The result
     * shows one figure per payment type, plus pie slices as shares of the total.
     */
    @Test
    public void cashRegisterOrderStatsForAChosenAccountShowCountsAndPieShares() throws Exception {
        // The version type is set both in the stored prefs and in the static field. The
        // seven-slice chart checked at the end depends on version 1.
        BaseApplication.getPrefs().edit().putString("version_type", "1").commit();
        BaseApplication.versionType = 1;
        replies.put("/statistics/getmachineaccountid", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"rows\":["
                + "{\"id\":\"7\",\"true_name\":\"收银员甲\"}]}}");
        // Three payment types are listed against a total of 12. Type 2 is missing on purpose, so
        // its figure must come out as 0 rather than keep a stale value.
        replies.put("/statistics/machinedaysordercount", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"total\":\"12\",\"rows\":["
                + "{\"zhifu_type\":\"0\",\"total_number\":\"3\"},{\"zhifu_type\":\"1\",\"total_number\":\"6\"},"
                + "{\"zhifu_type\":\"4\",\"total_number\":\"3\"}]}}");
        // setup() takes the activity through create, start and resume, so the picker's start-up
        // requests for shops and accounts are already sent here.
        FastFoodOrderStaActivity picker = Robolectric.buildActivity(FastFoodOrderStaActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        awaitRequest("/statistics/getmachineaccountid", 1);
        assertEquals("全部账号", text(picker, R.id.tv_from_type));

        click(picker.findViewById(R.id.ll_from_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView accounts = dialog.findViewById(R.id.lv_shop);
        assertEquals(2, accounts.getAdapter().getCount());
        // Position 1 is the second entry, after the all-accounts one. That entry is the account
        // with id 7, which later shows up as machine_account_id=7.
        accounts.performItemClick(null, 1, 1);
        click(dialog.findViewById(R.id.tv_confirm_acount));
        assertEquals("收银员甲", text(picker, R.id.tv_from_type));
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        // getNextStartedActivity returns null when nothing was started. The latest toast is passed
        // as the failure message, so a refused range shows why.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(FastFoodOrderStaResultActivity.class.getName(), next.getComponent().getClassName());

        // Building the result screen from the captured intent gives it exactly the extras the
        // picker put in.
        FastFoodOrderStaResultActivity activity = Robolectric.buildActivity(FastFoodOrderStaResultActivity.class, next).setup().get();
        String form = awaitRequest("/statistics/machinedaysordercount", 1);
        assertTrue(form, form.contains("start_time=2024-05-01 00:00:00"));
        assertTrue(form, form.contains("end_time=2024-05-02 23:59:59"));
        assertTrue(form, form.contains("machine_account_id=7"));
        // No shop was picked, so the request sends shop_id=0 and the screen shows 全部店铺.
        assertTrue(form, form.contains("shop_id=0"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body).getVisibility());
        assertEquals("全部店铺", text(activity, R.id.tv_shop_name));
        assertEquals("3", text(activity, R.id.tv_cash_pay));
        assertEquals("6", text(activity, R.id.tv_wechat_pay));
        // Payment type 2 has no row in the reply, so this label falls back to 0 instead of staying
        // empty.
        assertEquals("0", text(activity, R.id.tv_zhifubao_pay));
        assertEquals("3", text(activity, R.id.tv_vip_pay));
        PieChart chart = activity.findViewById(R.id.pieChart);
        assertTrue(chart.getCenterText().toString(), chart.getCenterText().toString().contains("点单收银总订单数"));
        assertTrue(chart.getCenterText().toString(), chart.getCenterText().toString().contains("12"));
        IPieDataSet slices = chart.getData().getDataSet();
        // cash, WeChat, Alipay, member card, shopping card, meal card (version 1), custom
        assertEquals(7, slices.getEntryCount());
        // Each slice is count over total. Type 0 gives 3/12 = 0.25 and type 1 gives 6/12 = 0.5.
        // Type 2 is absent and gives 0. Type 4, shown at index 3, gives 3/12 = 0.25.
        assertEquals(0.25f, slices.getEntryForIndex(0).getY(), 0.001f);
        assertEquals(0.5f, slices.getEntryForIndex(1).getY(), 0.001f);
        assertEquals(0f, slices.getEntryForIndex(2).getY(), 0.001f);
        assertEquals(0.25f, slices.getEntryForIndex(3).getY(), 0.001f);
    }

    /**
     * Reloads the result screen for another day. Checks that a payment type missing from the new
     * reply drops to 0 and does not keep the earlier day's count.
     */
    @Test
    public void dinnerCashOrdersForAnotherDayShowZeroForAPaymentThatDayLacks() throws Exception {
        // The first day has 3 orders of type 0 and 9 of type 1, out of 12.
        replies.put("/statistics/machinedaysordercount", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"total\":\"12\",\"rows\":["
                + "{\"zhifu_type\":\"0\",\"total_number\":\"3\"},{\"zhifu_type\":\"1\",\"total_number\":\"9\"}]}}");
        // The statistics_type extra is set to "0" before the picker is built, because the picker
        // reads it from its intent.
        Intent intent = new Intent(BaseApplication.getInstance(), ZhengCanStaActivity.class).putExtra("statistics_type", "0");
        ZhengCanStaActivity picker = Robolectric.buildActivity(ZhengCanStaActivity.class, intent).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        ZhengCanOrderStaResultActivity activity = Robolectric.buildActivity(ZhengCanOrderStaResultActivity.class, next).setup().get();
        awaitRequest("/statistics/machinedaysordercount", 1);
        assertEquals("9", text(activity, R.id.tv_wechat_pay));

        // The other day has cash orders only; the calendar is the toolbar's menu icon.
        replies.put("/statistics/machinedaysordercount", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"total\":\"4\",\"rows\":["
                + "{\"zhifu_type\":\"0\",\"total_number\":\"4\"}]}}");
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The last child of the toolbar is tapped. This opens a popup window, not a dialog, so it
        // is fetched from the application shadow.
        click(toolbar.getChildAt(toolbar.getChildCount() - 1));
        View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_calendar);
        ArrayList<View> day = new ArrayList<>();
        // findViewsWithText collects every view whose text contains "15". The first match is taken
        // as the day cell.
        calendar.findViewsWithText(day, "15", View.FIND_VIEWS_WITH_TEXT);
        click(day.get(0));
        // A count of 2 waits for the second request to this path, the one sent after the day tap.
        // Its start time ends in the fifteenth at 00:00:00.
        String form = awaitRequest("/statistics/machinedaysordercount", 2);
        assertTrue(form, form.contains("-15 00:00:00"));
        assertEquals("4", text(activity, R.id.tv_cash_pay));
        // The second reply has no type-1 row, so the earlier 9 must be reset to 0.
        assertEquals("0", text(activity, R.id.tv_wechat_pay));
        IPieDataSet slices = ((PieChart) activity.findViewById(R.id.pieChart)).getData().getDataSet();
        // Four cash orders out of four gives a share of 4/4 = 1, and the missing type gets 0.
        assertEquals(1f, slices.getEntryForIndex(0).getY(), 0.001f);
        assertEquals(0f, slices.getEntryForIndex(1).getY(), 0.001f);
    }

    /**
     * Same flow for amounts instead of counts. The labels show parsed floats, so 25.00 in the
     * reply becomes 25.0.
     */
    @Test
    public void cashRegisterSalesWithoutSomePaymentTypesShowThoseAsZero() throws Exception {
        replies.put("/statistics/machinedaysincome", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"total\":\"100.00\",\"rows\":["
                + "{\"zhifu_type\":\"0\",\"total_price\":\"25.00\"},{\"zhifu_type\":\"1\",\"total_price\":\"75.00\"}]}}");
        FastFoodSaleStaActivity picker = Robolectric.buildActivity(FastFoodSaleStaActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(FastFoodSaleStaResultActivity.class.getName(), next.getComponent().getClassName());

        FastFoodSaleStaResultActivity activity = Robolectric.buildActivity(FastFoodSaleStaResultActivity.class, next).setup().get();
        awaitRequest("/statistics/machinedaysincome", 1);
        // The reply text 25.00 is parsed as a number and printed back as 25.0. That is why the
        // expected strings have one decimal place.
        assertEquals("25.0", text(activity, R.id.tv_cash_pay));
        assertEquals("75.0", text(activity, R.id.tv_wechat_pay));
        assertEquals("0.0", text(activity, R.id.tv_zhifubao_pay));
        assertEquals("0.0", text(activity, R.id.tv_vip_pay));
        IPieDataSet slices = ((PieChart) activity.findViewById(R.id.pieChart)).getData().getDataSet();
        // Shares are amount over total: 25/100 = 0.25 and 75/100 = 0.75.
        assertEquals(0.25f, slices.getEntryForIndex(0).getY(), 0.001f);
        assertEquals(0.75f, slices.getEntryForIndex(1).getY(), 0.001f);
    }

    /**
     * Scan-register sales follow the same path. Types 2 and 4 are missing and must show 0.0 and a
     * zero slice.
     */
    @Test
    public void scanCashSalesWithoutSomePaymentTypesShowThoseAsZero() throws Exception {
        replies.put("/statistics/machinedaysincome", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"total\":\"100.00\",\"rows\":["
                + "{\"zhifu_type\":\"0\",\"total_price\":\"25.00\"},{\"zhifu_type\":\"1\",\"total_price\":\"75.00\"}]}}");
        ScanCashSaleStaActivity picker = Robolectric.buildActivity(ScanCashSaleStaActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        ScanCashSaleStaResultActivity activity = Robolectric.buildActivity(ScanCashSaleStaResultActivity.class, next).setup().get();
        awaitRequest("/statistics/machinedaysincome", 1);
        assertEquals("25.0", text(activity, R.id.tv_cash_pay));
        assertEquals("0.0", text(activity, R.id.tv_zhifubao_pay));
        assertEquals("0.0", text(activity, R.id.tv_vip_pay));
        IPieDataSet slices = ((PieChart) activity.findViewById(R.id.pieChart)).getData().getDataSet();
        // Index 1 is type 1: 75/100 = 0.75. Index 2 has no row, so its share is 0.
        assertEquals(0.75f, slices.getEntryForIndex(1).getY(), 0.001f);
        assertEquals(0f, slices.getEntryForIndex(2).getY(), 0.001f);
    }

    /**
     * A cashier tapped in the dialog and then dismissed with back must not replace the one shown,
     * nor the one sent to the result screen.
     */
    @Test
    public void aCashierTappedButNotConfirmedIsNeitherShownNorAskedFor() throws Exception {
        replies.put("/statistics/geterweimashopshouyintaimap", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
                + "\"shop\":[{\"shop_id\":\"101\",\"name\":\"示例餐厅\"}],\"shouyintai\":["
                + "{\"shouyintai_id\":\"21\",\"name\":\"前台收银台\"},{\"shouyintai_id\":\"22\",\"name\":\"吧台收银台\"}]}}");
        // On start the picker asks for shops and cashiers together. It shows the first cashier, id
        // 21, by default.
        QrCodeCashSetActivity picker = Robolectric.buildActivity(QrCodeCashSetActivity.class).setup().get();
        awaitRequest("/statistics/geterweimashopshouyintaimap", 1);
        assertEquals("前台收银台", text(picker, R.id.tv_from_type));
        click(picker.findViewById(R.id.ll_from_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv_shop)).performItemClick(null, 1, 1);
        // Back closes the dialog without the confirm button, so the tap on the second cashier (id
        // 22) is dropped.
        dialog.onBackPressed();
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals("前台收银台", next.getStringExtra("shouyintai_name"));
        // Both extras still carry the default cashier, which proves the unconfirmed tap never
        // reached the picker's state.
        assertEquals("21", next.getStringExtra("shouyintai_id"));
    }

    /**
     * The shop picked in the picker is carried to the result request. The rows are listed in reply
     * order with a rank starting at 1.
     */
    @Test
    public void fastScanGoodsSalesForTheRangeAreRankedWithPriceCountAndUnit() throws Exception {
        replies.put("/statistics/tangshiorderfoodsell", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"rows\":["
                + "{\"food_name\":\"宫保鸡丁\",\"price\":\"28.00\",\"num\":\"15\",\"unit\":\"份\"},"
                + "{\"food_name\":\"米饭\",\"price\":\"2.00\",\"num\":\"40\",\"unit\":\"碗\"}]}}");
        FastScanSalesActivity picker = Robolectric.buildActivity(FastScanSalesActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        click(picker.findViewById(R.id.ll_select_shop));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView shopList = dialog.findViewById(R.id.lv_shop);
        assertEquals(2, shopList.getAdapter().getCount());
        // Position 1 is the named shop. After confirm, its id 101 is what the result request sends
        // as shop_id.
        shopList.performItemClick(null, 1, 1);
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("示例餐厅", text(picker, R.id.tv_shop_info));
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(FastSalesResultActivity.class.getName(), next.getComponent().getClassName());

        FastSalesResultActivity activity = Robolectric.buildActivity(FastSalesResultActivity.class, next).setup().get();
        String form = awaitRequest("/statistics/tangshiorderfoodsell", 1);
        assertTrue(form, form.contains("start_time=2024-05-01 00:00:00"));
        assertTrue(form, form.contains("end_time=2024-05-02 23:59:59"));
        assertTrue(form, form.contains("shop_id=101"));
        // The first load always asks for page 1.
        assertTrue(form, form.contains("page=1"));

        assertEquals("示例餐厅", text(activity, R.id.tv_shop_name));
        // The tip row is checked to be hidden when the reply has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tip).getVisibility());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.xlv_statistics_result)).getRefreshableView();
        assertEquals(2, rowsOf(list).getCount());
        // The rank column counts from 1 in reply order: row 0 is "1" and row 1 is "2".
        assertEquals("1", cell(list, 0, R.id.tv_paixu));
        assertEquals("宫保鸡丁", cell(list, 0, R.id.tv_goods_name));
        // Price is shown as the reply's text, 28.00, not reparsed. This differs from the cash
        // screens' 25.0.
        assertEquals("28.00", cell(list, 0, R.id.tv_goods_price));
        assertEquals("15", cell(list, 0, R.id.tv_goods_num));
        assertEquals("份", cell(list, 0, R.id.tv_goods_unit));
        assertEquals("2", cell(list, 1, R.id.tv_paixu));
        assertEquals("米饭", cell(list, 1, R.id.tv_goods_name));
    }

    /**
     * Load-more appends a page. Picking a day resets to page 1 and replaces the rows, and later
     * refreshes keep the picked day.
     */
    @Test
    public void commissionDayForAPickedDateReplacesTheListAndIsAskedAgainOnRefresh() throws Exception {
        String path = "/waiter/waiter/waiterrecoredlist";
        replies.put(path, "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"recoreds\":["
                + "{\"order_id\":\"5001\",\"is_refund\":\"0\",\"order_num\":\"NO5001\",\"order_time\":\"2024-05-02 12:30\","
                + "\"balance\":\"4.00\",\"payMoney\":\"80.00\"}]}}");
        Intent intent = new Intent(BaseApplication.getInstance(), CommissionStaDayActivity.class).putExtra("days", "2024-05-02");
        CommissionStaDayActivity activity = Robolectric.buildActivity(CommissionStaDayActivity.class, intent).setup().get();
        // The first request is sent on start for the day passed in the days extra.
        awaitRequest(path, 1);
        activity.onLoadMore();
        assertTrue(awaitRequest(path, 2).contains("page=2"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.xlv_content)).getRefreshableView();
        assertEquals(2, rowsOf(list).getCount());

        click(activity.findViewById(R.id.ll_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(2);
        click(picker.findViewById(R.id.time_ensure));
        String form = awaitRequest(path, 3);
        assertTrue(form, form.contains("day=03"));
        assertTrue(form, form.contains("page=1"));
        // The new day's reply replaces the list instead of adding to it: back from 2 rows to 1.
        assertEquals(1, rowsOf(list).getCount());
        activity.onRefresh();
        form = awaitRequest(path, 4);
        // A pull-to-refresh after the pick still asks for day 03, so the picked day is kept in the
        // screen's state.
        assertTrue(form, form.contains("day=03"));
    }

    /**
     * Network failures: a failed load-more keeps the rows already shown, while a failed day pick
     * clears them.
     */
    @Test
    public void commissionDayKeepsItsRowsWhenALoadMoreFailsAndDropsThemWhenAPickedDayFails() throws Exception {
        String path = "/waiter/waiter/waiterrecoredlist";
        replies.put(path, "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"recoreds\":["
                + "{\"order_id\":\"5001\",\"is_refund\":\"0\",\"order_num\":\"NO5001\",\"order_time\":\"2024-05-02 12:30\","
                + "\"balance\":\"4.00\",\"payMoney\":\"80.00\"}]}}");
        Intent intent = new Intent(BaseApplication.getInstance(), CommissionStaDayActivity.class).putExtra("days", "2024-05-02");
        CommissionStaDayActivity activity = Robolectric.buildActivity(CommissionStaDayActivity.class, intent).setup().get();
        awaitRequest(path, 1);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.xlv_content)).getRefreshableView();
        assertEquals(1, rowsOf(list).getCount());

        // from here on the network fails
        String url = HttpUrl.waiterrecoredlist;
        // Port 0 asks the system for a free port. Closing the socket right away leaves a local
        // address where connections are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        // Only this static URL field is redirected, so just this screen's requests fail.
        HttpUrl.waiterrecoredlist = "http://127.0.0.1:" + closed.getLocalPort() + path;
        closed.close();
        try {
            activity.onLoadMore();
            // settle lets the failing request finish before the row count is read.
            settle();
            assertEquals(1, rowsOf(list).getCount());

            click(activity.findViewById(R.id.ll_time));
            Dialog picker = ShadowDialog.getLatestDialog();
            ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(2);
            click(picker.findViewById(R.id.time_ensure));
            settle();
            // The label moves to the picked day even though its request failed.
            assertTrue(text(activity, R.id.tv_time), text(activity, R.id.tv_time).contains("03"));
            // Rows from the previous day are dropped, so a failed pick shows an empty list rather
            // than the wrong day's rows.
            assertEquals(0, rowsOf(list).getCount());
        } finally {
            // The static URL field is put back even when an assertion fails, so later tests reach
            // the canned replies again.
            HttpUrl.waiterrecoredlist = url;
        }
    }

    /**
     * Checks the request per category and default sort, a column tap that re-sorts, and a row cell
     * that opens the detail screen with that item's figures.
     */
    @Test
    public void goodsSalesRankingIsAskedPerCategoryResortedByColumnAndOpensAnItemsDetail() throws Exception {
        replies.put("/analysis/shopanalysis/statistics/chartallsellinfobytype", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"arrayShow\":["
                + "{\"name\":\"宫保鸡丁\",\"totalNum\":\"20\",\"waimai\":\"5\",\"daodian\":\"15\",\"shouyinjisaoma\":\"4\",\"chengzhong\":\"0\",\"diancan\":\"11\"},"
                + "{\"name\":\"米饭\",\"totalNum\":\"12\",\"waimai\":\"2\",\"daodian\":\"10\"}]}}");
        CommoditySalesActivity picker = Robolectric.buildActivity(CommoditySalesActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        String kinds = awaitRequest("/analysis/shopanalysis/statistics/getallfoodkinds", 1);
        // The kinds request carries the default shop's id, so the picker has picked a shop before
        // it asks for kinds.
        assertTrue(kinds, kinds.contains("shop_id=101"));
        assertEquals("示例餐厅", text(picker, R.id.tv_shop_info));
        assertEquals("热菜", text(picker, R.id.tv_from_type));
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(CommoditySalesResultActivity.class.getName(), next.getComponent().getClassName());

        CommoditySalesResultActivity activity = Robolectric.buildActivity(CommoditySalesResultActivity.class, next).setup().get();
        String form = awaitRequest("/analysis/shopanalysis/statistics/chartallsellinfobytype", 1);
        assertTrue(form, form.contains("begin_time=2024-05-01 00:00:00"));
        assertTrue(form, form.contains("end_time=2024-05-02 23:59:59"));
        assertTrue(form, form.contains("shop_id=101"));
        assertTrue(form, form.contains("type_id=31"));
        // The default order is by total, descending.
        assertTrue(form, form.contains("sort_name=total"));
        assertTrue(form, form.contains("sort_value=down"));
        assertTrue(form, form.contains("page=1"));

        // The header date is reformatted to a year/month/day form and drops the time of day.
        assertEquals("2024年05月01日 - 2024年05月02日", text(activity, R.id.tv_statis_time));
        ListView list = activity.findViewById(R.id.xlv_content);
        assertEquals(2, rowsOf(list).getCount());
        assertEquals("宫保鸡丁", cell(list, 0, R.id.tv_one));
        // Cells two to four hold totalNum, waimai and daodian in that order.
        assertEquals("20", cell(list, 0, R.id.tv_two));
        assertEquals("5", cell(list, 0, R.id.tv_three));
        assertEquals("15", cell(list, 0, R.id.tv_four));

        // Tapping the third column header re-asks with sort_name=waimai, switches to ascending and
        // starts again from page 1.
        click(activity.findViewById(R.id.rl_three));
        String resort = awaitRequest("/analysis/shopanalysis/statistics/chartallsellinfobytype", 2);
        assertTrue(resort, resort.contains("sort_name=waimai"));
        assertTrue(resort, resort.contains("sort_value=up"));
        assertTrue(resort, resort.contains("page=1"));

        // getView with no view to reuse builds a fresh row with its click handlers bound, so the
        // cell can be clicked outside the list.
        View first = rowsOf(list).getView(0, null, list);
        first.findViewById(R.id.ll_four).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(CommoditySalesResultLsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("宫保鸡丁", detail.getStringExtra("clickName"));
        // The detail intent carries the row's shouyinjisaoma as saoma (4) and its diancan (11),
        // along with the range start.
        assertEquals("4", detail.getStringExtra("saoma"));
        assertEquals("11", detail.getStringExtra("diancan"));
        assertEquals("2024-05-01 00:00:00", detail.getStringExtra("startTime"));
    }

    /**
     * The member picker shows today's count and the overall total on start. The result lists new
     * members per day of the range.
     */
    @Test
    public void memberCountsShowTodayThenTheRangesNewMembersPerDay() throws Exception {
        replies.put("/statistics/membertotaltaday", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"today_count\":\"3\",\"total\":\"128\"}}");
        replies.put("/statistics/chartmembernumber", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"rows\":["
                + "{\"day\":\"2024-05-01\",\"num\":\"5\"},{\"day\":\"2024-05-02\",\"num\":\"2\"}]}}");
        VipNumberActivity picker = Robolectric.buildActivity(VipNumberActivity.class).setup().get();
        // The today request is sent when the picker starts, before any range is chosen.
        awaitRequest("/statistics/membertotaltaday", 1);
        assertEquals("3", text(picker, R.id.tv_left));
        assertEquals("128", text(picker, R.id.tv_right));

        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(VipNumberResultActivity.class.getName(), next.getComponent().getClassName());

        VipNumberResultActivity activity = Robolectric.buildActivity(VipNumberResultActivity.class, next).setup().get();
        String form = awaitRequest("/statistics/chartmembernumber", 1);
        assertTrue(form, form.contains("start_time=2024-05-01 00:00:00"));
        assertTrue(form, form.contains("end_time=2024-05-02 23:59:59"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body).getVisibility());
        // The right column header is the fixed 新增会员数 text.
        assertEquals("新增会员数", text(activity, R.id.tv_right));
        ListView list = activity.findViewById(R.id.lv_list);
        assertEquals(2, rowsOf(list).getCount());
        assertEquals("2024-05-01", cell(list, 0, R.id.tv_one));
        // Each list row pairs a day with its num: 5 on the first day and 2 on the second.
        assertEquals("5", cell(list, 0, R.id.tv_two));
        assertEquals("2", cell(list, 1, R.id.tv_two));
    }

    /** The range rules each picker applies before it opens its result screen. */
    private void assertRefused(Activity picker, String start, String end, String message) {
        // Sets the given range, presses the button, then expects the toast to match the message
        // and no activity to have started.
        range(picker, start, end);
        click(picker.findViewById(R.id.bt_statistics));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndNothingIsAsked() throws Exception {
        FastScanSalesActivity fastScan = Robolectric.buildActivity(FastScanSalesActivity.class).setup().get();
        assertRefused(fastScan, "2024-05-02 10:00", "2024-05-01 10:00", "结束时间需要大于开始时间！");
        VipNumberActivity member = Robolectric.buildActivity(VipNumberActivity.class).setup().get();
        assertRefused(member, "2024-05-02 10:00", "2024-05-02 09:59", "结束时间需要大于开始时间！");
        FastFoodOrderStaActivity cash = Robolectric.buildActivity(FastFoodOrderStaActivity.class).setup().get();
        assertRefused(cash, "2024-05-02 10:00", "2024-05-01 10:00", "结束时间需要大于开始时间！");
        // Lets any pending work finish, so the zero request counts below cannot come from requests
        // still in flight.
        settle();
        assertEquals(0, sentTo("/statistics/tangshiorderfoodsell").size());
        assertEquals(0, sentTo("/statistics/chartmembernumber").size());
        assertEquals(0, sentTo("/statistics/machinedaysordercount").size());
    }

    @Test
    public void aRangeOfThirtyOneDaysOrMoreIsRefusedAndNothingIsAsked() throws Exception {
        FastScanSalesActivity fastScan = Robolectric.buildActivity(FastScanSalesActivity.class).setup().get();
        assertRefused(fastScan, "2024-04-01 00:00", "2024-05-02 00:00", "统计周期不能超过31天！");
        VipNumberActivity member = Robolectric.buildActivity(VipNumberActivity.class).setup().get();
        assertRefused(member, "2024-04-01 00:00", "2024-05-02 23:59", "统计周期不能超过31天！");
        CommoditySalesActivity goods = Robolectric.buildActivity(CommoditySalesActivity.class).setup().get();
        // The goods picker waits for its kinds before pressing, so the refusal comes from the
        // range rule and not from a half-loaded screen.
        awaitRequest("/analysis/shopanalysis/statistics/getallfoodkinds", 1);
        assertRefused(goods, "2024-04-01 00:00", "2024-05-02 00:00", "统计周期不能超过31天！");
        settle();
        assertEquals(0, sentTo("/statistics/tangshiorderfoodsell").size());
        assertEquals(0, sentTo("/statistics/chartmembernumber").size());
        assertEquals(0, sentTo("/analysis/shopanalysis/statistics/chartallsellinfobytype").size());
    }

    /** Taps the shown label as a person does: its nearest clickable ancestor gets the click. */
    private static void tapLabel(Activity activity, int labelId) {
        View view = activity.findViewById(labelId);
        // isShown is false when the label or any ancestor is not visible.
        assertTrue("label not shown", view.isShown());
        // Climbs parents until one is clickable and clicks that one. This matches the row that
        // really receives a finger tap.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Version 1 changes which rows the menu shows. The header shows today's order count and amount
     * from the reply.
     */
    @Test
    public void cashRegisterMenuRowsOpenByTheirLabelsAndHiddenRowsHideTheirLabels() throws Exception {
        BaseApplication.versionType = 1;
        replies.put("/statistics/machinetodayincome", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"total_number\":\"36\",\"total_price\":\"2816.50\"}}");
        CashMachineStaActivity menu = Robolectric.buildActivity(CashMachineStaActivity.class).setup().get();
        awaitRequest("/statistics/machinetodayincome", 1);
        // total_number goes to the left label and total_price to the right one, as text.
        assertEquals("36", text(menu, R.id.tv_left));
        assertEquals("2816.50", text(menu, R.id.tv_right));
        assertEquals("正餐收银统计", text(menu, R.id.tv_one));
        // 扫码收银 and 称重收银 are hidden rows: their labels go with them.
        assertEquals(false, menu.findViewById(R.id.tv_three).isShown());
        assertEquals(false, menu.findViewById(R.id.tv_four).isShown());

        tapLabel(menu, R.id.tv_one);
        // Each label's row starts a different screen. The class name of the started intent tells
        // them apart.
        assertEquals(DinnerCashActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tapLabel(menu, R.id.tv_five);
        assertEquals(RapidCashStaActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tapLabel(menu, R.id.tv_six);
        assertEquals(RefundStaActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShopMenuRefundRowNeedsTheRefundStatisticsRight() throws Exception {
        // The refund right is stored as the string "false" in prefs before the menu is built, so
        // the menu reads it on start.
        BaseApplication.getPrefs().edit().putString("is_statistics_machine_shouyinjirefund", "false").commit();
        CashMachineStaActivity2 menu = Robolectric.buildActivity(CashMachineStaActivity2.class).setup().get();
        tapLabel(menu, R.id.tv_six);
        // Without the right nothing starts and the toast explains why.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("您没有查看退款统计的权限", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The rapid-cash picker asks for an account type first. Choosing 收银机账号 shows the machine row,
     * and the chosen machine's id goes to the result request.
     */
    @Test
    public void rapidCashOrdersForAChosenMachineAccountAreAskedAndShownPerPayment() throws Exception {
        replies.put("/statistics/getmachineaccountid", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"rows\":["
                + "{\"id\":\"7\",\"true_name\":\"收银员甲\"}]}}");
        replies.put("/statistics/machinedaysordercount", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"total\":\"12\",\"rows\":["
                + "{\"zhifu_type\":\"0\",\"total_number\":\"3\"},{\"zhifu_type\":\"1\",\"total_number\":\"9\"}]}}");
        RapidCashOrderStaActivity picker = Robolectric.buildActivity(RapidCashOrderStaActivity.class).setup().get();
        awaitRequest("/shop/getshopnamelist", 1);
        awaitRequest("/statistics/getmachineaccountid", 1);
        // Three requests go out when this picker starts: shops, machine accounts and shop
        // accounts.
        awaitRequest("/statistics/getshopaccountmap", 1);
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        // With no account type chosen the button only toasts. The machine row stays hidden until a
        // type is picked.
        assertEquals("请选择账号类型！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals(View.GONE, picker.findViewById(R.id.ll_machine).getVisibility());

        tapLabel(picker, R.id.tv_account_type);
        // ll_select_2 is the machine-account choice. It sets the label, hides the app-account row
        // and makes the machine row tappable.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_2).performClick();
        assertEquals("收银机账号", text(picker, R.id.tv_account_type));
        assertEquals(View.GONE, picker.findViewById(R.id.ll_app).getVisibility());
        tapLabel(picker, R.id.tv_machine_id);
        Dialog machines = ShadowDialog.getLatestDialog();
        ListView list = machines.findViewById(R.id.lv_shop);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the machine account with id 7, after the dialog's first entry.
        list.performItemClick(null, 1, 1);
        click(machines.findViewById(R.id.tv_confirm));
        assertEquals("收银员甲", text(picker, R.id.tv_machine_id));
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(RapidCashOrderStaResultActivity.class.getName(), next.getComponent().getClassName());
        // The machine id travels to the result screen as the machineId extra.
        assertEquals("7", next.getStringExtra("machineId"));

        RapidCashOrderStaResultActivity activity = Robolectric.buildActivity(RapidCashOrderStaResultActivity.class, next).setup().get();
        String form = awaitRequest("/statistics/machinedaysordercount", 1);
        // The request for machine accounts sends account_type=1.
        assertTrue(form, form.contains("account_type=1"));
        assertTrue(form, form.contains("machine_account_id=7"));
        assertTrue(form, form.contains("start_time=2024-05-01 00:00:00"));
        ListView tags = activity.findViewById(R.id.lv_tag);
        // One tag per payment row in the reply, so two tags here.
        assertEquals(2, tags.getAdapter().getCount());
        View cash = tags.getAdapter().getView(0, null, tags);
        assertEquals("现金支付: ", ((TextView) cash.findViewById(R.id.tv_name)).getText().toString());
        // Counts are shown as floats, so 3 becomes "3.0".
        assertEquals("3.0", ((TextView) cash.findViewById(R.id.tv_money)).getText().toString());
        PieChart chart = activity.findViewById(R.id.pieChart);
        assertTrue(chart.getCenterText().toString(), chart.getCenterText().toString().contains("12"));
    }

    /**
     * A machine confirmed once must survive a later tap that is cancelled with exit.
     */
    @Test
    public void rapidCashSalesSendTheConfirmedMachineNotOneTappedAndCancelled() throws Exception {
        replies.put("/statistics/getmachineaccountid", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"rows\":["
                + "{\"id\":\"7\",\"true_name\":\"收银员甲\"}]}}");
        RapidCashSaleStaActivity picker = Robolectric.buildActivity(RapidCashSaleStaActivity.class).setup().get();
        awaitRequest("/statistics/getmachineaccountid", 1);
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        tapLabel(picker, R.id.tv_account_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_2).performClick();
        tapLabel(picker, R.id.tv_machine_id);
        Dialog machines = ShadowDialog.getLatestDialog();
        ((ListView) machines.findViewById(R.id.lv_shop)).performItemClick(null, 1, 1);
        click(machines.findViewById(R.id.tv_confirm));
        tapLabel(picker, R.id.tv_machine_id);
        machines = ShadowDialog.getLatestDialog();
        ((ListView) machines.findViewById(R.id.lv_shop)).performItemClick(null, 0, 0);
        click(machines.findViewById(R.id.tv_exit));
        assertEquals("收银员甲", text(picker, R.id.tv_machine_id));
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals("7", next.getStringExtra("machineId"));
    }

    /**
     * Both refund screens list each shop followed by a totals row. In the shop version the
     * scan-order column and its header are hidden together.
     */
    @Test
    public void refundStatsListEachShopAndTheShopVersionDropsTheScanOrderColumnWithItsHeader() throws Exception {
        String refunds = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"all_today_num\":\"120\",\"all_today_refund_num\":\"6\","
                + "\"all_waimai\":\"2\",\"all_diannei\":\"1\",\"all_shouyinji\":\"3\",\"all_percent\":\"5.00%\",\"arrayShow\":["
                + "{\"id\":\"101\",\"name\":\"示例餐厅\",\"todaynum\":\"80\",\"todayrefundnum\":\"4\",\"waimai\":\"1\",\"diannei\":\"1\","
                + "\"shouyinji\":\"2\",\"percent\":\"5.00%\"}]}}";
        replies.put("/analysis/shouyinji/statistics/shouyinjirefund", refunds);
        replies.put("/analysis/shouyinji/statistics/shouyinjirefundmoney", "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{"
                + "\"all_today_money\":\"3600.00\",\"all_today_refund_money\":\"126.00\",\"all_waimai\":\"40.00\",\"all_diannei\":\"28.00\","
                + "\"all_shouyinji\":\"58.00\",\"arrayShow\":[{\"id\":\"101\",\"name\":\"示例餐厅\",\"todaymoney\":\"3600.00\","
                + "\"todayrefundmoney\":\"126.00\",\"waimai\":\"40.00\",\"diannei\":\"28.00\",\"shouyinji\":\"58.00\"}]}}");
        // The picker asks for machine accounts on start. It needs no account choice before the
        // button opens the result.
        RefundOrderActivity picker = Robolectric.buildActivity(RefundOrderActivity.class).setup().get();
        awaitRequest("/statistics/getmachineaccountid", 1);
        range(picker, "2024-05-01 00:00", "2024-05-02 23:59");
        click(picker.findViewById(R.id.bt_statistics));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(RefundOrderResultActivity.class.getName(), next.getComponent().getClassName());

        RefundOrderResultActivity orders = Robolectric.buildActivity(RefundOrderResultActivity.class, next).setup().get();
        String form = awaitRequest("/analysis/shouyinji/statistics/shouyinjirefund", 1);
        assertTrue(form, form.contains("begin_time=2024-05-01 00:00:00"));
        ListView list = orders.findViewById(R.id.listview);
        // One shop row plus one totals row makes two rows.
        assertEquals(2, rowsOf(list).getCount());
        assertEquals("示例餐厅", cell(list, 0, R.id.tv_shop_name));
        assertEquals("80", cell(list, 0, R.id.tv_total));
        assertEquals("4", cell(list, 0, R.id.tv_back_total));
        assertEquals("5.00%", cell(list, 0, R.id.tv_percent));
        // The totals row takes all_today_refund_num, which is 6.
        assertEquals("6", cell(list, 1, R.id.tv_back_total));
        assertEquals(View.GONE, orders.findViewById(R.id.tv_title5).getVisibility());
        // The tv_snack cell is hidden in each row, like the tv_title5 header above it.
        assertEquals(View.GONE, rowsOf(list).getView(0, null, list).findViewById(R.id.tv_snack).getVisibility());

        // The money screen is built from the same intent as the order screen, so both ask with the
        // same range.
        RefundMoneyResultActivity money = Robolectric.buildActivity(RefundMoneyResultActivity.class, next).setup().get();
        awaitRequest("/analysis/shouyinji/statistics/shouyinjirefundmoney", 1);
        ListView moneyList = money.findViewById(R.id.listview);
        assertEquals("126.00", cell(moneyList, 0, R.id.tv_back_total));
        // The 收银机 column shows the shop's shouyinji refund amount.
        assertEquals("58.00", cell(moneyList, 0, R.id.tv_machine));
        // The scan-order header goes with its cells; 收银机退款金额 stays over the 收银机 figures.
        assertEquals(View.GONE, money.findViewById(R.id.tv_title4).getVisibility());
        assertEquals(View.VISIBLE, money.findViewById(R.id.tv_title5).getVisibility());
        assertEquals("收银机退款金额", text(money, R.id.tv_title5));
    }
}

/*
 * Robolectric tests that drive the fast-food cashier screens and the table order screens against a
 * local HTTP server started in setUp, then check both what each screen posted and what it shows. A
 * test puts JSON answers into the answers map keyed by request path, builds an activity (often
 * from the Intent the previous screen started), taps views, and calls settle before reading the
 * recorded requests through find or the requests list. Screens chain: the choose screen's Intent
 * opens settlement, whose Intent opens the paid screen, so the helpers return each screen for the
 * next step. setUp resets the static version type before every test, and the comma-locale test
 * restores the default Locale in finally.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.function.calltake.CallTakeActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastChooseActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastDetailActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastFoodActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastFoodSearchActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastPaySuccessActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastSearchActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastSettlementActivity;
import com.velnora.zhipuzi.seller.function.scancashier.SaomaOrderActivity;
import com.velnora.zhipuzi.seller.function.scancashier.SaomaSearchActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.ClearTableActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.CommitOrderActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Fast food cashier (choose goods, settle, paid) and the table screens (commit a table's order,
 * settle/clear a table): each screen shows what the server sent and posts what staff did.
 */
@RunWith(RobolectricTestRunner.class)
public class FastFoodTest extends StandInServerScreens {
    /** Inline answers by the end of the request path; anything else comes from stubs/server/data. */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // The dispatcher gets the same requests list the assertions read and the answers map the
        // tests fill, so an answer put before a screen is built is the one that screen receives.
        startServer(new StandInDispatcher(requests, answers).byField());
        // Logged in as a restaurant (the main screen sets the version type from the prefs).
        BaseApplication.versionType = 1;
        // versionType is static and the shop test sets it to 2, so setUp sets 1 again before every
        // test and only then changes the URL.
        HttpHelper.changeUrl();
        // loggedIn returns an editor that is committed here; the shop test commits a second one
        // with an extra username, overwriting this account for that test.
        loggedIn("1").commit();
    }

    /**
     * Casts the view with the given id to TextView; an id missing from the layout gives a
     * NullPointerException rather than an assertion message.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a shown text as a finger does: the nearest ancestor that takes the tap. */
    private void tap(View root, String text) {
        View v = ShownText.tapped(root, text);
        // The text itself is the failure message, so a missing label names itself in the report.
        assertNotNull(text, v);
        click(v);
    }

    // ---------------------------------------------------------------- fast food

    @Test
    public void fastFoodOrderListShowsTheOrders() throws Exception {
        // One order row; the assertions below expect the table name and person count joined as "A3
        // | 2人", the price prefixed with ￥ and the trade number with 订单编号：.
        answers.put("/trade/order/kuaican/getorderlist", OK + "{\"rows\":["
                + "{\"id\":\"501\",\"table_name\":\"A3\",\"person_num\":\"2\",\"zhifu_type\":\"现金支付\",\"yingshou_price\":\"56.00\","
                + "\"shop_name\":\"示例餐厅\",\"show_trade_no\":\"KC20240612001\",\"init_time\":\"2024-06-12 12:00:00\",\"is_refund\":\"0\"}]}}");
        FastFoodActivity a = Robolectric.buildActivity(FastFoodActivity.class).setup().get();
        settle();
        String req = find("/trade/order/kuaican/getorderlist");
        assertNotNull(String.valueOf(requests), req);
        // The first load must ask for page 1.
        assertTrue(req, req.contains("page=1"));
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.myxlistview)).getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        // The list may wrap the data adapter in a HeaderViewListAdapter; unwrapping makes getCount
        // the number of orders (1) rather than orders plus header rows.
        ListAdapter data = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        assertEquals(1, data.getCount());
        View row = data.getView(0, null, lv);
        assertEquals("A3 | 2人", text(row, R.id.tv_one));
        assertEquals("￥56.00", text(row, R.id.tv_three));
        assertEquals("订单编号：KC20240612001", text(row, R.id.tv_five));

        // The row is data item 0 but the click passes position 1; the list's item listener must
        // still open the detail for order 501, carried as the orderId extra.
        lv.performItemClick(row, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("501", next.getStringExtra("orderId"));
    }

    /** Opens the choose screen on the logged-in account's shop, puts one 宫保鸡丁 (28) in the cart and returns the screen. */
    private FastChooseActivity chooseOneDish() {
        // The goods come from the server answers, and the first of the three listed goods must be
        // 宫保鸡丁 before its + is tapped.
        FastChooseActivity a = Robolectric.buildActivity(FastChooseActivity.class).setup().get();
        settle();
        RecyclerView goods = (RecyclerView) a.findViewById(R.id.rv_goods);
        assertNotNull("goods list loaded: " + requests, goods.getAdapter());
        RecyclerView.Adapter adapter = goods.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // The row is created and bound directly from the adapter, so clicking its llAdd runs
        // whatever listener the adapter binds for position 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(goods, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("宫保鸡丁", text(holder.itemView, R.id.tvName));
        click(holder.itemView.findViewById(R.id.llAdd));
        return a;
    }

    /** Taps + on the first dish of the choose screen's list. */
    private void tapAddOnTheFirstDish(FastChooseActivity choose) {
        RecyclerView goods = (RecyclerView) choose.findViewById(R.id.rv_goods);
        // Uses view type 0 directly where chooseOneDish asks the adapter, so it relies on the
        // first row being of type 0.
        RecyclerView.ViewHolder holder = goods.getAdapter().createViewHolder(goods, 0);
        goods.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(R.id.llAdd));
    }

    /** Taps the choose screen's submit and opens the settlement screen it starts. */
    private FastSettlementActivity submitToSettlement(FastChooseActivity choose) {
        // The settlement screen is built from the exact Intent that submit started, so the cart
        // and shop extras reach it unchanged.
        click(choose.findViewById(R.id.tvSubmit));
        FastSettlementActivity s = Robolectric.buildActivity(FastSettlementActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        settle();
        return s;
    }

    /** Picks the first row of the settlement's payment picker and confirms it. */
    private void chooseTheFirstPayType(FastSettlementActivity s) {
        click(s.findViewById(R.id.ll_paytype));
        // The latest dialog is the pay-type picker opened by ll_paytype; its list is lv_shop, and
        // row 0 is the first entry of the pay_array answer.
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_shop);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        // Confirm must come after the item click; confirming with nothing picked is refused, as
        // settlingWithoutAPayTypeIsRefused shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    @Test
    public void choosingADishPutsItInTheCart_submitOpensSettlementWithTheCart() throws Exception {
        FastChooseActivity a = chooseOneDish();
        // The tests treat a null from find as no such request having been sent.
        String foods = find("/kuaican/getfoodinfo");
        assertNotNull(String.valueOf(requests), foods);
        assertNotNull(String.valueOf(requests), find("/kuaican/getshopinfo"));
        assertEquals("1", text(a, R.id.tvCount));
        // startsWith leaves room for any decimal tail after 28.
        assertTrue(text(a, R.id.tvCost), text(a, R.id.tvCost).startsWith("总价￥ 28"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvSubmit).getVisibility());

        click(a.findViewById(R.id.tvSubmit));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FastSettlementActivity.class.getName(), next.getComponent().getClassName());
        // 101 is the logged-in account's shop, passed on as fshopid alongside the serialized cart
        // under fshopCart.
        assertEquals("101", next.getStringExtra("fshopid"));
        assertNotNull(next.getSerializableExtra("fshopCart"));
    }

    /**
     * A single cash entry with zhifu_type 0, so picking row 0 of the picker sends zhifu_type=0.
     */
    private static final String PAY_TYPES = OK + "{\"pay_array\":["
            + "{\"name\":\"现金支付\",\"zhifu_type\":\"0\",\"channel_id\":\"\"}]}}";

    /** ls_demo's 商品收银: the shop info answers its own shop, 102 示例便利店, which the pay sends and the paid screen names. */
    @Test
    public void settlingInCashPostsTheOrderAndOpensThePaidScreen() throws Exception {
        // Version type 2 and a username make this run as the shop account; the shop info answer
        // then names shop 102, which must replace 101 in the pay request and show on the paid
        // screen.
        BaseApplication.versionType = 2;
        loggedIn("2").putString("username", "ls_demo").commit();
        answers.put("/common/shop/shop/payment", PAY_TYPES);
        // The pay answer carries the take-food code A18 and trade number KC0001 that the paid
        // screen's Intent must pass on.
        answers.put("/kuaican/pay", OK + "{\"status\":\"success\",\"take_food_code\":\"A18\",\"show_trade_no\":\"KC0001\"}}");
        FastChooseActivity choose = chooseOneDish();
        click(choose.findViewById(R.id.tvSubmit));
        Intent toSettle = shadowOf(choose).getNextStartedActivity();

        FastSettlementActivity s = Robolectric.buildActivity(FastSettlementActivity.class, toSettle).setup().get();
        settle();
        assertNotNull(String.valueOf(requests), find("/common/shop/shop/payment"));
        click(s.findViewById(R.id.ll_paytype));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView types = (ListView) dialog.findViewById(R.id.lv_shop);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        click(dialog.findViewById(R.id.tv_confirm));
        // The chosen pay type's name is shown on the settlement screen before paying.
        assertTrue(text(s, R.id.tv_paytype), text(s, R.id.tv_paytype).contains("现金支付"));

        click(s.findViewById(R.id.tvSubmit));
        settle();
        String pay = find("/kuaican/pay");
        assertNotNull(String.valueOf(requests), pay);
        assertTrue(pay, pay.contains("zhifu_type=0"));
        assertTrue(pay, pay.contains("shop_id=102"));
        // food_price=28 is one 宫保鸡丁 at 28; the dish name appears inside the posted goods JSON.
        assertTrue(pay, pay.contains("food_price=28"));
        assertTrue(pay, pay.contains("宫保鸡丁"));
        assertEquals("收银成功！", ShadowToast.getTextOfLatestToast());
        Intent paid = shadowOf(s).getNextStartedActivity();
        assertNotNull(paid);
        assertEquals(FastPaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("A18", paid.getStringExtra("take_food_code"));
        // The trade number travels under the key no_trade_no, not show_trade_no.
        assertEquals("KC0001", paid.getStringExtra("no_trade_no"));

        FastPaySuccessActivity done = Robolectric.buildActivity(FastPaySuccessActivity.class, paid).setup().get();
        settle();
        assertEquals("KC0001", text(done, R.id.tv_order_num));
        // Though A18 was passed in the Intent, tv_number stays empty for this version type.
        assertEquals("a shop shows no take-food code", "", text(done, R.id.tv_number));
        assertEquals("示例便利店", text(done, R.id.merchant_name));
        // startsWith accepts 28 with any decimal tail.
        assertTrue(text(done, R.id.zhifu_money), text(done, R.id.zhifu_money).startsWith("￥28"));
    }

    @Test
    public void aDishTappedTwiceIsOneCartLineOfTwo_payPostsItOnce() throws Exception {
        answers.put("/common/shop/shop/payment", PAY_TYPES);
        FastChooseActivity choose = chooseOneDish();
        // A second tap on the same dish takes the count from 1 to 2 and the total from 28 to 56.
        tapAddOnTheFirstDish(choose);
        assertEquals("2", text(choose, R.id.tvCount));
        assertEquals("总价￥ 56", text(choose, R.id.tvCost));

        FastSettlementActivity s = submitToSettlement(choose);
        chooseTheFirstPayType(s);
        click(s.findViewById(R.id.tvSubmit));
        settle();
        String pay = find("/kuaican/pay");
        assertNotNull(String.valueOf(requests), pay);
        // Counts occurrences by splitting: a body with this food_id once splits into two pieces,
        // giving 1; twice would give 2. The same dish must be one line with quantity 2, not two
        // lines of 1, and food_price is 2 × 28 = 56.
        assertEquals(pay, 1, pay.split("\"food_id\":\"11\"").length - 1);
        assertTrue(pay, pay.contains("\"quantity\":2"));
        assertTrue(pay, pay.contains("food_price=56"));
    }

    /** On a device whose decimal separator is a comma the settlement still opens and pays 28.00 in cash. */
    @Test
    public void settlingInCashOnACommaLocalePostsTheOrder() throws Exception {
        Locale before = Locale.getDefault();
        // The default Locale is JVM-wide, so it is saved and restored in finally to keep the
        // German decimal comma from leaking into later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            answers.put("/common/shop/shop/payment", PAY_TYPES);
            FastChooseActivity choose = chooseOneDish();
            FastSettlementActivity s = submitToSettlement(choose);
            chooseTheFirstPayType(s);
            click(s.findViewById(R.id.tvSubmit));
            settle();
            String pay = find("/kuaican/pay");
            assertNotNull(String.valueOf(requests), pay);
            // Even under a comma locale the amount must go out as 28.00 with a dot.
            assertTrue(pay, pay.contains("food_price=28.00"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void settlingWithoutAPayTypeIsRefused() throws Exception {
        answers.put("/common/shop/shop/payment", PAY_TYPES);
        FastChooseActivity choose = chooseOneDish();
        click(choose.findViewById(R.id.tvSubmit));
        Intent toSettle = shadowOf(choose).getNextStartedActivity();
        FastSettlementActivity s = Robolectric.buildActivity(FastSettlementActivity.class, toSettle).setup().get();
        settle();
        // Submit with no pay type chosen only toasts.
        click(s.findViewById(R.id.tvSubmit));
        settle();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Clears toasts so the next assertion can only pass on a new toast from the confirm below,
        // not on the one just checked.
        ShadowToast.reset();
        click(s.findViewById(R.id.ll_paytype));
        // Opens the picker and confirms without clicking any row.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("the pay-type dialog confirmed with none chosen", "请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the pay request.
        assertNull(find("/kuaican/pay"));
    }

    /** 抹零到元 on 23.47, paid by a member scanned on the paid screen: 23.0 is charged and -0.47 is sent as the change. */
    @Test
    public void aMemberPayRoundedToTheYuanChargesTheRoundedTotal() throws Exception {
        // Replaces the goods answer with one dish priced 23.47 and an empty nature list, so the
        // screen is built directly and the dish is added once.
        answers.put("/kuaican/getfoodinfo", OK + "{\"foodtype\":[{\"id\":\"11\",\"name\":\"热菜\"}],\"foodlist\":[{\"id\":\"11\","
                + "\"type_id\":\"11\",\"name\":\"宫保鸡丁\",\"price\":\"23.47\",\"formerprice\":\"23.47\",\"dabao_money\":\"0\","
                + "\"is_dabao\":\"0\",\"is_nature\":\"0\",\"stock\":\"99\",\"stockvalid\":\"0\",\"member_price_used\":\"0\",\"nature\":[]}]}}");
        // The only pay type is member balance (zhifu_type 4); the test reads the pay request only
        // after a member code is scanned on the paid screen.
        answers.put("/common/shop/shop/payment", OK + "{\"pay_array\":[{\"name\":\"会员余额支付\",\"zhifu_type\":\"4\",\"channel_id\":\"\"}]}}");
        FastChooseActivity choose = Robolectric.buildActivity(FastChooseActivity.class).setup().get();
        settle();
        tapAddOnTheFirstDish(choose);
        FastSettlementActivity s = submitToSettlement(choose);
        click(s.findViewById(R.id.ll_moling));
        // Picks the 抹零到元 option in the rounding dialog that ll_moling opens.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抹零到元");
        chooseTheFirstPayType(s);
        click(s.findViewById(R.id.tvSubmit));

        FastPaySuccessActivity p = Robolectric.buildActivity(FastPaySuccessActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        settle();
        // Sets the code the scan hands back, so tapping btn_scan goes on with 880001.
        cn.bertsir.zbar.QrManager.setScannedCode("880001");
        click(p.findViewById(R.id.btn_scan));
        settle();
        String pay = find("/kuaican/pay");
        assertNotNull(String.valueOf(requests), pay);
        // Matching the following & or the end of the body makes 23.0 the whole value, so a value
        // such as 23.01 would fail.
        assertTrue(pay, pay.contains("yingshou_value=23.0&") || pay.endsWith("yingshou_value=23.0"));
        assertTrue(pay, pay.contains("price_moling=-0.47"));
    }

    /** Two 宫保鸡丁 (28) with a times card's second-item offer on the line and no goods coupon: one unit (28) is left out, not both. */
    @Test
    public void aSecondItemOfferLeavesOutOneUnitOfItsLine() throws Exception {
        answers.put("/common/shop/shop/payment", OK + "{\"pay_array\":[{\"name\":\"会员余额支付\",\"zhifu_type\":\"4\",\"channel_id\":\"\"}]}}");
        FastChooseActivity choose = chooseOneDish();
        tapAddOnTheFirstDish(choose);
        FastSettlementActivity s = submitToSettlement(choose);
        chooseTheFirstPayType(s);
        click(s.findViewById(R.id.tvSubmit));
        Intent paid = shadowOf(s).getNextStartedActivity();
        // getIntExtra's default is 0, so reading -1 proves settlement put the no-coupon marker
        // itself.
        assertEquals(-1, paid.getIntExtra("goods_coupon_position", 0));
        paid.putExtra("second_goods_position", 0);

        FastPaySuccessActivity p = Robolectric.buildActivity(FastPaySuccessActivity.class, paid).setup().get();
        settle();
        cn.bertsir.zbar.QrManager.setScannedCode("880001");
        click(p.findViewById(R.id.btn_scan));
        settle();
        String pay = find("/kuaican/pay");
        assertNotNull(String.valueOf(requests), pay);
        // The line holds 2 × 28 = 56; leaving out one unit gives 28.0, where leaving out both
        // would give 0.
        assertTrue(pay, pay.contains("yingshou_value=28.0&") || pay.endsWith("yingshou_value=28.0"));
    }

    /** A dish sent without a nature list is two cart lines for two taps; packing all merges them, and verifying a member after that still charges two units (56), not three. */
    @Test
    public void packingAllThenVerifyingAMemberChargesEachUnitOnce() throws Exception {
        // No nature key at all here, unlike the 23.47 answer's empty list; this answer is what
        // makes two taps two cart lines.
        answers.put("/kuaican/getfoodinfo", OK + "{\"foodtype\":[{\"id\":\"11\",\"name\":\"热菜\"}],\"foodlist\":[{\"id\":\"11\","
                + "\"type_id\":\"11\",\"name\":\"宫保鸡丁\",\"price\":\"28\",\"formerprice\":\"28\",\"dabao_money\":\"0\","
                + "\"is_dabao\":\"0\",\"is_nature\":\"0\",\"stock\":\"99\",\"stockvalid\":\"0\",\"member_price_used\":\"0\"}]}}");
        answers.put("/common/shop/shop/payment", PAY_TYPES);
        FastChooseActivity choose = Robolectric.buildActivity(FastChooseActivity.class).setup().get();
        settle();
        tapAddOnTheFirstDish(choose);
        tapAddOnTheFirstDish(choose);
        FastSettlementActivity s = submitToSettlement(choose);
        // Two rows before packing confirms the split lines.
        assertEquals(2, ((ListView) s.findViewById(R.id.lv_goods_list)).getAdapter().getCount());
        // tv_all_dabao marks everything for packing, which merges the two lines.
        click(s.findViewById(R.id.tv_all_dabao));
        settle();
        click(s.findViewById(R.id.ll_verifyvip));
        // Delivers the member screen's result directly: RESULT_OK with member id 3101 under the
        // key merber_id.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("merber_id", "3101"));
        settle();
        // Two units are 2 × 28 = 56.0; three units would be 84.0.
        assertEquals("待支付：￥56.0", text(s, R.id.tv_shouldpay));
    }

    @Test
    public void aDishWithSpecsGoesIntoTheCartAtItsChosenPrice_theCartDialogListsAndClearsIt() throws Exception {
        FastChooseActivity a = Robolectric.buildActivity(FastChooseActivity.class).setup().get();
        settle();
        // Switching to the 饮品 category reloads the list to its single dish.
        tap(a.getWindow().getDecorView(), "饮品");
        settle();
        RecyclerView goods = (RecyclerView) a.findViewById(R.id.rv_goods);
        assertEquals(1, goods.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = goods.getAdapter().createViewHolder(goods, 0);
        goods.getAdapter().bindViewHolder(holder, 0);
        assertEquals("柠檬茶", text(holder.itemView, R.id.tvName));
        // The quantity controls are hidden for this dish; it is added through the 选规格 picker
        // instead.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ll_edit_goods).getVisibility());
        tap(holder.itemView, "选规格");
        // The spec picker is a PopupWindow, reached through the application shadow rather than
        // ShadowDialog.
        View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("￥8", text(spec, R.id.tv_price));
        tap(spec, "冰");
        // Choosing 冰 raises the shown price from 8 to 9; the cart takes the chosen price, so the
        // total becomes 9, not 8.
        assertEquals("￥9", text(spec, R.id.tv_price));
        tap(spec, "加入购物车");
        // The popup shows its own count, read from the popup view rather than the screen.
        assertEquals("1", text(spec, R.id.tvCount));
        assertEquals("总价￥ 9", text(a, R.id.tvCost));

        click(a.findViewById(R.id.show_cart));
        Dialog cart = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) cart.findViewById(R.id.rcl_cart);
        assertEquals(1, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        // The cart line keeps the chosen nature and its price.
        assertEquals("冰", text(row.itemView, R.id.tvNature));
        assertEquals("￥9", text(row.itemView, R.id.tvPrice));
        tap(cart.getWindow().getDecorView(), "清空购物车");
        // With the cart emptied the submit button hides again.
        assertEquals(View.GONE, a.findViewById(R.id.tvSubmit).getVisibility());
    }

    @Test
    public void searchingGoodsPostsTheWordAndListsTheFound_anEmptyWordIsRefused() throws Exception {
        FastChooseActivity choose = Robolectric.buildActivity(FastChooseActivity.class).setup().get();
        settle();
        click(choose.findViewById(R.id.rl_search));
        Intent toSearch = shadowOf(choose).getNextStartedActivity();
        assertEquals(FastSearchActivity.class.getName(), toSearch.getComponent().getClassName());
        FastSearchActivity s = Robolectric.buildActivity(FastSearchActivity.class, toSearch).setup().get();

        click(s.findViewById(R.id.tv_search));
        // An empty word only toasts and sends nothing.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        assertNull(find("/kuaican/searchfood"));

        ((EditText) s.findViewById(R.id.edt_search)).setText("鸡");
        click(s.findViewById(R.id.tv_search));
        settle();
        String sent = find("/kuaican/searchfood");
        assertNotNull(String.valueOf(requests), sent);
        // The word goes out as search_name.
        assertTrue(sent, sent.contains("search_name=鸡"));
        RecyclerView found = (RecyclerView) s.findViewById(R.id.ry_goods);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(2, found.getAdapter().getItemCount());
        RecyclerView.ViewHolder soldOut = found.getAdapter().createViewHolder(found, 0);
        // Position 1 is bound into a holder made for view type 0; row 1 is the sold-out 辣子鸡, shown
        // with the sold-out mark and without edit controls.
        found.getAdapter().bindViewHolder(soldOut, 1);
        assertEquals("辣子鸡", text(soldOut.itemView, R.id.tvName));
        assertEquals(View.VISIBLE, soldOut.itemView.findViewById(R.id.iv_sale_out).getVisibility());
        assertEquals(View.GONE, soldOut.itemView.findViewById(R.id.fl_edit).getVisibility());
    }

    /**
     * 快餐订单's and 扫码订单's searches by order number: the number's order, none for an unknown one, each new search
     * from page 1; 扫码订单's button also sends a blank number, which lists every order.
     */
    @Test
    public void orderSearchesListTheOrderOfTheNumber_noneForAnUnknownOne() throws Exception {
        FastFoodActivity fast = Robolectric.buildActivity(FastFoodActivity.class).setup().get();
        settle();
        click(fast.findViewById(R.id.ll_search_shop));
        FastFoodSearchActivity byNumber = Robolectric.buildActivity(FastFoodSearchActivity.class,
                shadowOf(fast).getNextStartedActivity()).setup().get();
        SaomaOrderActivity saoma = Robolectric.buildActivity(SaomaOrderActivity.class).setup().get();
        settle();
        click(saoma.findViewById(R.id.ll_search_shop));
        SaomaSearchActivity saomaByNumber = Robolectric.buildActivity(SaomaSearchActivity.class,
                shadowOf(saoma).getNextStartedActivity()).setup().get();
        // Each pair is a number and the row count expected. Numbers starting with KC go to the
        // fast-food search and the rest to the 扫码 search, so the blank number runs on the 扫码
        // screen and expects 2 rows, the whole list.
        String[][] searches = {{"KC20240612002", "1"}, {"KC20991231999", "0"}, {"SM20240501002", "1"}, {"SM20991231999", "0"}, {"", "2"}};
        for (String[] search : searches) {
            android.app.Activity screen = search[0].startsWith("KC") ? byNumber : saomaByNumber;
            ((EditText) screen.findViewById(R.id.et_search_content)).setText(search[0]);
            click(screen.findViewById(R.id.tv_search));
            settle();
            // The last request is taken with & appended so every parameter, the last included,
            // ends in &; "&ordercode=&" then proves a blank number is sent as an empty value, and
            // "&page=1&" rejects page=10.
            String sent = requests.get(requests.size() - 1) + "&";
            assertTrue(sent, sent.contains("searchorderlist") && sent.contains("&ordercode=" + search[0] + "&")
                    && sent.contains("&page=1&"));
            ListView list = ((PullToRefreshListView) screen.findViewById(R.id.myxlistview)).getRefreshableView();
            // The adapter is cast to HeaderViewListAdapter outright, so the cast fails if a search
            // screen does not wrap its adapter.
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            assertEquals(search[0], Integer.parseInt(search[1]), rows.getCount());
            // Only a single-row result is checked for its number; the 2-row blank search is
            // checked by count alone.
            if (rows.getCount() == 1) {
                assertNotNull(ShownText.find(rows.getView(0, null, list), "订单编号：" + search[0]));
            }
        }
    }

    @Test
    public void fastFoodOrderDetailShowsTheOrder_refundPostsItsId() throws Exception {
        // The detail screen takes the order id from the orderId extra and must send it as
        // order_id.
        FastDetailActivity a = Robolectric.buildActivity(FastDetailActivity.class, new Intent().putExtra("orderId", "901")).setup().get();
        settle();
        String detail = find("/trade/order/kuaican/getorderitem");
        assertNotNull(String.valueOf(requests), detail);
        assertTrue(detail, detail.contains("order_id=901"));
        assertEquals("A18", text(a, R.id.tv_number));
        assertEquals("订单状态：成功订单(现金)", text(a, R.id.tv_paystatu));
        assertEquals("订单编号：KC20240612001", text(a, R.id.tv_ordernum));
        // ll_new holds the dishes and ll_client_menu the payment lines, which include 找零.
        assertNotNull(ShownText.find(a.findViewById(R.id.ll_new), "宫保鸡丁"));
        assertNotNull(ShownText.find(a.findViewById(R.id.ll_client_menu), "找零"));

        tap(a.getWindow().getDecorView(), "退款");
        // tv_right confirms the refund dialog; the refund request must carry the same order id.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_right);
        click(confirm);
        settle();
        String refund = find("/trade/order/kuaican/refund");
        assertNotNull(String.valueOf(requests), refund);
        assertTrue(refund, refund.contains("order_id=901"));
    }

    @Test
    public void callTakePostsTheTypedCode_aLeadingZeroAndAnEmptyCodeAreRefused() throws Exception {
        CallTakeActivity a = Robolectric.buildActivity(CallTakeActivity.class).setup().get();
        assertEquals("取餐号", text(a, R.id.tv_des));
        click(a.findViewById(R.id.tv_call));
        // Calling with no code only toasts.
        assertEquals("请输入取餐码！", ShadowToast.getTextOfLatestToast());
        // A 0 as the first digit is dropped, so the code stays empty.
        tap(a.getWindow().getDecorView(), "0");
        assertEquals("", text(a, R.id.tv_code));
        tap(a.getWindow().getDecorView(), "1");
        tap(a.getWindow().getDecorView(), "0");
        tap(a.getWindow().getDecorView(), "7");
        tap(a.getWindow().getDecorView(), "删除");
        // 1, 0, 7 give 107; 删除 removes the 7 and 5 makes 105, so a 0 after the first digit is
        // kept.
        tap(a.getWindow().getDecorView(), "5");
        assertEquals("105", text(a, R.id.tv_code));
        // Typing alone sends nothing; only tv_call posts.
        assertNull(find("/order/calltakefood"));

        click(a.findViewById(R.id.tv_call));
        settle();
        String call = find("/order/calltakefood");
        assertNotNull(String.valueOf(requests), call);
        assertTrue(call, call.contains("code=105"));
        assertEquals("呼叫成功！", ShadowToast.getTextOfLatestToast());
        // A successful call clears the code for the next one.
        assertEquals("", text(a, R.id.tv_code));
    }

    // ---------------------------------------------------------------- tables

    private static GoodsInfo dish(String id, String name, String price) {
        // Builds a plain dish: same price and formerprice, fixed type and type_id, packing off
        // with zero packing money, stock fields "0", and an empty nature list rather than null.
        GoodsInfo g = new GoodsInfo();
        g.id = id;
        g.name = name;
        g.type_id = "1";
        g.price = price;
        g.formerprice = price;
        g.stockvalid = "0";
        g.stock = "0";
        g.is_dabao = "0";
        g.dabao_money = "0";
        g.type = "0";
        g.nature = new ArrayList<>();
        return g;
    }

    /**
     * The cart goes in as a JSON string under shopCart; chaweifee 2 with personNum 3 gives the
     * ￥6.00 cover charge asserted below, and orderId 801 is what the commit posts as order_id.
     */
    private Intent commitIntent(ShopCart cart) {
        Intent i = new Intent();
        i.putExtra("orderId", "801");
        i.putExtra("shopCart", JSON.toJSONString(cart));
        i.putExtra("personNum", "3");
        i.putExtra("note", "");
        i.putExtra("chaweifee", "2");
        i.putExtra("kaitaifee", "5");
        i.putExtra("tableName", "大厅2号桌");
        i.putExtra("tableId", "2");
        i.putExtra("shopId", "12");
        i.putExtra("initTime", "2024-06-12 18:05:00");
        i.putExtra("shopname", "示例餐厅");
        i.putExtra("isOrNot", true);
        return i;
    }

    @Test
    public void committingATablesOrderPostsTheDishesAndTheCoverCharge() throws Exception {
        answers.put("/zhengcan/sendorder", OK + "{\"id\":\"801\"}}");
        ShopCart cart = new ShopCart();
        GoodsInfo fish = dish("31", "酸菜鱼", "38");
        GoodsInfo rice = dish("21", "米饭", "2");
        // Adding the same rice twice gives one line of quantity 2, so the goods total is 38 + 2 ×
        // 2 = 42.
        cart.addShoppingSingle(fish);
        cart.addShoppingSingle(rice);
        cart.addShoppingSingle(rice);
        CommitOrderActivity a = Robolectric.buildActivity(CommitOrderActivity.class, commitIntent(cart)).setup().get();
        assertEquals("桌号：大厅2号桌", text(a, R.id.tv_table_name));
        assertEquals("￥42.00", text(a, R.id.tv_goodstotal_price));
        // The cover charge is 2 per person × 3 people = 6.00; the kaitaifee of 5 is not in it.
        assertEquals("￥6.00", text(a, R.id.tv_chawei_fee));

        click(a.findViewById(R.id.tv_commit));
        settle();
        String sent = find("/zhengcan/sendorder");
        assertNotNull(String.valueOf(requests), sent);
        assertTrue(sent, sent.contains("order_id=801"));
        assertTrue(sent, sent.contains("person_num=3"));
        assertTrue(sent, sent.contains("cover_charge=6.00"));
        assertTrue(sent, sent.contains("table_id=2"));
        assertTrue(sent, sent.contains("酸菜鱼"));
        // Quantities are posted as strings in this payload, "2" in quotes, unlike the fast-food
        // pay's number 2.
        assertTrue(sent, sent.contains("\"quantity\":\"2\""));
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(result);
        // Success is shown in a dialog's tv_tips, not a toast.
        assertEquals("下单成功", text(result.getWindow().getDecorView(), R.id.tv_tips));
    }

    @Test
    public void committingAnEmptyOrderIsRefused() throws Exception {
        // An empty ShopCart still builds the screen; the commit is refused before any request.
        CommitOrderActivity a = Robolectric.buildActivity(CommitOrderActivity.class, commitIntent(new ShopCart())).setup().get();
        click(a.findViewById(R.id.tv_commit));
        settle();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(find("/zhengcan/sendorder"));
    }

    @Test
    public void settledTableShowsItsOrder_clearingItPostsTheOrderId() throws Exception {
        // The order answer holds one order_item with one 酸菜鱼 line and empty table_server and
        // need_confirm_array lists.
        answers.put("/zhengcan/getorderinfo", OK + "{"
                + "\"order_info\":{\"id\":\"801\",\"table_id\":\"2\",\"show_trade_no\":\"ZC0801\",\"shop_id\":\"12\",\"admin_note\":\"少辣\","
                + "\"kaitai_time\":\"2024-06-12 18:05:00\",\"order_status\":\"已完成\",\"zhifu_name\":\"现金支付\",\"complete_time\":\"2024-06-12 19:00:00\","
                + "\"from_type\":\"收银台\",\"person_num\":\"3\"},"
                + "\"table_server\":[],\"need_confirm_array\":[],"
                + "\"order_item\":[{\"food_list\":[{\"id\":\"9001\",\"order_id\":\"801\",\"food_id\":\"31\",\"food_name\":\"酸菜鱼\",\"single_price\":\"38\","
                + "\"formerprice\":\"38\",\"type_id\":\"1\",\"quantity\":\"1\",\"is_dabao\":\"0\",\"dabao_money\":\"0\",\"is_jiacai\":\"0\",\"is_tuicai\":\"0\","
                + "\"is_weight\":\"0\"}],\"foodpackage_array\":[]}]}}");
        Intent i = new Intent();
        i.putExtra("tableName", "大厅2号桌");
        i.putExtra("personNum", "3");
        i.putExtra("orderId", "801");
        // The screen reads tableName, personNum and orderId; only orderId is checked in the
        // request, as order_id.
        ClearTableActivity a = Robolectric.buildActivity(ClearTableActivity.class, i).setup().get();
        settle();
        String info = find("/zhengcan/getorderinfo");
        assertNotNull(String.valueOf(requests), info);
        assertTrue(info, info.contains("order_id=801"));
        assertEquals("3人", text(a, R.id.tv_person_num));
        assertEquals("少辣", text(a, R.id.tv_note));
        assertEquals("订单编号：ZC0801", text(a, R.id.tv_order_num));
        assertEquals("支付方式：现金支付", text(a, R.id.tv_paytype));
        ListView items = (ListView) a.findViewById(R.id.lv_edit_list);
        assertEquals(2, items.getAdapter().getCount());

        // tv_qingtai must clear the table with the same order id, toast 清台成功 and finish the
        // screen.
        click(a.findViewById(R.id.tv_qingtai));
        settle();
        String clear = find("/zhengcan/cleartable");
        assertNotNull(String.valueOf(requests), clear);
        assertTrue(clear, clear.contains("order_id=801"));
        assertEquals("清台成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}

/*
 * Drives each member screen under Robolectric through the base class's loopback server. setUp
 * supplies the member lookup and both coupon lists; tests add or replace replies, or mark a path
 * as shipped, before opening a screen. Robolectric does not launch activities itself, so each
 * screen is built from the intent the previous screen started, and each request is checked by its
 * decoded form fields. memberDetail and choose cover the two steps most tests share: opening a
 * member's detail and picking a row in a list dialog.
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
import android.widget.ListView;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.other.RegisterActivity;
import com.velnora.zhipuzi.seller.function.vip.AddVipActivity;
import com.velnora.zhipuzi.seller.function.vip.AddVipNewActivity;
import com.velnora.zhipuzi.seller.function.vip.DeleteVipActivity;
import com.velnora.zhipuzi.seller.function.vip.EditPassActivity;
import com.velnora.zhipuzi.seller.function.vip.EditVipActivity;
import com.velnora.zhipuzi.seller.function.vip.FindVipActivity;
import com.velnora.zhipuzi.seller.function.vip.NewFindVipActivity;
import com.velnora.zhipuzi.seller.function.vip.VipCouponActivity;
import com.velnora.zhipuzi.seller.function.vip.VipDetailNewActivity;
import com.velnora.zhipuzi.seller.function.vip.VipRecordsActivity;
import com.velnora.zhipuzi.seller.function.vip.VipRedBallActivity;
import com.velnora.zhipuzi.seller.function.vip.VipStoreChangeActivity;
import com.velnora.zhipuzi.seller.function.vip.VipStoreValueActivity;
import com.velnora.zhipuzi.seller.widget.wheeltime.WheelView;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardOpt;
import com.sunmi.pay.usdk.kernel.SunmiPayKernel;

import cn.bertsir.zbar.QrManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * Members (会员): search, add, the detail's jobs (edit, pay password, records, loss report, delete, coupons and
 * red packets), stored-value packages, and registration step one, against a server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersTest extends MemberAndCouponScreens {
    /**
     * The %s fills is_no_card. The default reply uses 0, and the loss report test formats it with
     * 1 to get a member without a bound card.
     */
    private static final String MEMBER = "{\"total\":\"1\",\"rows\":[{\"id\":\"3101\",\"card_no\":\"880001\",\"name\":\"张三\","
            + "\"sex\":\"男\",\"birthday\":\"1990-05-01\",\"phone\":\"13800001111\",\"address\":\"人民路8号\",\"freeze\":\"0\","
            + "\"balance\":\"120.00\",\"lewaimai_customer_id\":\"70001\",\"is_no_card\":\"%s\",\"open_no_card_payment\":\"1\"}]}";

    @Before
    public void setUp() throws Exception {
        // These are defaults: a test that puts its own reply for the same path afterwards replaces
        // them.
        replies.put("/crm/account/member/findmemer", String.format(MEMBER, "0"));
        replies.put("/crm/marketing/coupon/getcouponlists", "{\"rows\":[{\"id\":\"501\",\"name\":\"满50减5券\"},{\"id\":\"502\",\"name\":\"满100减15券\"}]}");
        replies.put("/crm/marketing/goodscoupon/getgoodscouponlists", "{\"rows\":[{\"id\":\"601\",\"name\":\"奶茶兑换券\"}]}");
    }

    /**
     * Sets the text directly. Text watchers on the field still run, but no focus or key events are
     * sent.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The member detail screen as the member search opens it. */
    private VipDetailNewActivity memberDetail() {
        // The extras mirror the member row in MEMBER. The detail then looks the member up again,
        // and waiting for that request keeps its answer from arriving in the middle of the test's
        // own steps.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipDetailNewActivity.class);
        intent.putExtra("name", "张三");
        intent.putExtra("balance", "120.00");
        intent.putExtra("card_no", "880001");
        intent.putExtra("sex", "男");
        intent.putExtra("address", "人民路8号");
        intent.putExtra("birthday", "1990-05-01");
        intent.putExtra("phone", "13800001111");
        intent.putExtra("id", "3101");
        intent.putExtra("freeze", "0");
        intent.putExtra("lewaimai_customer_id", "70001");
        VipDetailNewActivity detail = open(VipDetailNewActivity.class, intent);
        awaitSent("/crm/account/member/findmemer");
        return detail;
    }

    /** Taps the picker row, then the list row at position, then the dialog's 确定. */
    private void choose(View pickerRow, int position) {
        click(pickerRow);
        Dialog picker = dialogWith(R.id.lv_shop);
        assertNotNull(picker);
        ListView list = (ListView) picker.findViewById(R.id.lv_shop);
        // getView builds a fresh row for the click, and the position doubles as the id. Both the
        // coupon and red packet pickers are found through lv_shop.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        click(picker.findViewById(R.id.tv_confirm));
    }

    // ---------------------------------------------------------------- search, add

    @Test
    public void memberSearchOpensTheMemberTheServerSent() {
        // The lookup is answered from the shipped data here. 13900009999 finds nobody there and
        // starts nothing, while 13800001111 opens 张三.
        shipped.add("/crm/account/member/findmemer");
        NewFindVipActivity activity = open(NewFindVipActivity.class, null);
        type(activity, R.id.et_phone, "13900009999");
        click(activity.findViewById(R.id.ll_search_goods));
        awaitSent("/crm/account/member/findmemer");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cleared so that awaitSent waits for the second search instead of returning the first.
        sent.clear();
        type(activity, R.id.et_phone, "13800001111");
        click(activity.findViewById(R.id.ll_search_goods));
        String find = awaitSent("/crm/account/member/findmemer");
        assertTrue(find, find.contains("content=13800001111"));
        assertTrue(find, find.contains("type=1"));
        Intent next = next(activity, VipDetailNewActivity.class);
        assertEquals("张三", next.getStringExtra("name"));
        assertEquals("3101", next.getStringExtra("id"));
        assertEquals("120.00", next.getStringExtra("balance"));
    }

    @Test
    public void aScannedCardNumberFindsItsMemberAndAnUnknownCodeNone() {
        shipped.add("/crm/account/member/findmemer");
        NewFindVipActivity activity = open(NewFindVipActivity.class, null);
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        // The scan button is the toolbar's last child. Tapping it sends the code set here as
        // qrcode.
        QrManager.setScannedCode("880099");
        click(toolbar.getChildAt(toolbar.getChildCount() - 1));
        assertTrue(awaitSent("/crm/account/member/findmemer").contains("qrcode=880099"));
        // 880099 is unknown in the shipped data, so the screen shows a toast and starts nothing.
        assertEquals("会员不存在！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        sent.clear();
        QrManager.setScannedCode("880001");
        click(toolbar.getChildAt(toolbar.getChildCount() - 1));
        assertTrue(awaitSent("/crm/account/member/findmemer").contains("qrcode=880001"));
        Intent next = next(activity, VipDetailNewActivity.class);
        assertEquals("张三", next.getStringExtra("name"));
        assertEquals("3101", next.getStringExtra("id"));
    }

    @Test
    public void aCardOnTheP1OpensItsOwnMemberAndAnUnknownCardNone() throws Exception {
        shipped.add("/crm/account/member/findmemer");
        // With the device reporting SUNMI P1, ll_two opens FindVipActivity, which reacts to cards
        // presented to the pay kernel's reader.
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("P1");
        NewFindVipActivity search = open(NewFindVipActivity.class, null);
        click(search.findViewById(R.id.ll_two));
        FindVipActivity find = open(FindVipActivity.class, next(search, FindVipActivity.class));
        ReadCardOpt reader = SunmiPayKernel.getInstance().mReadCardOpt;
        reader.presentCard("DEADBEEF");
        // The card id reaches the request as the unsigned decimal value of its hex form: DEADBEEF
        // becomes 3735928559, and 04A1B2C3 below becomes 77705923.
        assertTrue(awaitSent("/crm/account/member/findmemer").contains("card_identify=3735928559"));
        assertEquals("会员不存在！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(find).getNextStartedActivity());

        sent.clear();
        reader.presentCard("04A1B2C3");
        assertTrue(awaitSent("/crm/account/member/findmemer").contains("card_identify=77705923"));
        Intent member = next(find, VipDetailNewActivity.class);
        assertEquals("张三", member.getStringExtra("name"));
        // A found card finishes the card screen. The detail opened from its intent then looks the
        // member up by member_id.
        assertTrue(find.isFinishing());
        sent.clear();
        VipDetailNewActivity detail = open(VipDetailNewActivity.class, member);
        assertTrue(awaitSent("/crm/account/member/findmemer").contains("member_id=3101"));
        // The balance label puts 会员余额： in front of the balance from the lookup.
        assertEquals("会员余额：120.00", text(detail, R.id.tv_balance));
    }

    @Test
    public void addingAMemberChecksThePhoneThenPostsIt() {
        AddVipNewActivity activity = open(AddVipNewActivity.class, null);
        click(activity.findViewById(R.id.tv_save));
        // Each rejected save is checked before any request is sent: an empty phone and 12812345678
        // are both refused, and nothing reaches /member/add.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "12812345678");
        click(activity.findViewById(R.id.tv_save));
        assertEquals("手机号输入有误！", ShadowToast.getTextOfLatestToast());
        assertFalse(wasSent("/crm/account/member/add"));

        type(activity, R.id.et_phone, "13912345678");
        type(activity, R.id.et_pass, "123456");
        type(activity, R.id.et_name, "李四");
        click(activity.findViewById(R.id.iv_pass));
        click(activity.findViewById(R.id.tv_save));
        String add = awaitSent("/crm/account/member/add");
        assertTrue(add, add.contains("phone=13912345678"));
        assertTrue(add, add.contains("name=李四"));
        // Here the pay password goes out as uppercase hex, while EditPassActivity sends the
        // lowercase form for the same 123456. After iv_pass is tapped, the form carries
        // open_no_card_payment=0.
        assertTrue(add, add.contains("pay_password=E1DB6F0379E148A24BE84916D1457BD0"));
        assertTrue(add, add.contains("open_no_card_payment=0"));
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBirthdayPickerReopensAtTheChosenBirthday() {
        AddVipActivity activity = open(AddVipActivity.class, null);
        click(activity.findViewById(R.id.ll_birthday));
        Dialog picker = dialogWith(R.id.time_ensure);
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(40);
        click(picker.findViewById(R.id.time_ensure));
        String birthday = text(activity, R.id.tv_birthday);
        assertTrue(birthday, birthday.startsWith("1990-"));
        click(activity.findViewById(R.id.ll_birthday));
        click(dialogWith(R.id.time_ensure).findViewById(R.id.time_ensure));
        assertEquals(birthday, text(activity, R.id.tv_birthday));
    }

    // ---------------------------------------------------------------- the detail's jobs

    @Test
    public void consumptionRecordsOpenFromTheDetailAndListTheHistory() {
        // Worked case for the row format: change_money -30.5 shows as -30.50 and new_balance 120
        // as 120.00, both with two decimals. Row 1 is the second history entry.
        replies.put("/crm/account/member/balancehistory", "{\"rows\":[{\"reason\":\"充值\",\"change_money\":\"100\","
                + "\"new_balance\":\"220\",\"info\":\"微信支付充值\",\"change_date\":\"2024-05-01 10:00\"},{\"reason\":\"消费\","
                + "\"change_money\":\"-30.5\",\"new_balance\":\"120\",\"info\":\"堂食订单\",\"change_date\":\"2024-04-28 12:30\"}]}");
        VipDetailNewActivity detail = memberDetail();
        click(detail.findViewById(R.id.tv_records));
        Intent intent = next(detail, VipRecordsActivity.class);
        assertEquals("3101", intent.getStringExtra("id"));
        VipRecordsActivity records = open(VipRecordsActivity.class, intent);
        assertTrue(awaitSent("/crm/account/member/balancehistory").contains("member_id=3101"));
        assertEquals("880001", text(records, R.id.tv_vip_num));
        ListView list = (ListView) records.findViewById(R.id.lv_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("消费", ((TextView) row.findViewById(R.id.tv_one)).getText().toString());
        assertEquals("-30.50", ((TextView) row.findViewById(R.id.tv_two)).getText().toString());
        assertEquals("120.00", ((TextView) row.findViewById(R.id.tv_three)).getText().toString());

        // without the right to see the history, nothing opens
        BaseApplication.getPrefs().edit().putString("is_member_recharge_history", "false").commit();
        // The first tap worked with the key absent, so an absent key counts as allowed. The
        // finally block removes the key again even when an assert fails.
        try {
            click(detail.findViewById(R.id.tv_records));
            assertEquals("您没有查看会员历史记录的权限", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            BaseApplication.getPrefs().edit().remove("is_member_recharge_history").commit();
        }
    }

    @Test
    public void reportingALostCardAsksFirstThenPostsTheMember() {
        VipDetailNewActivity detail = memberDetail();
        click(detail.findViewById(R.id.tv_guashi));
        // The confirmation is found by tv_left, the button labelled 确定挂失. Tapping it posts the
        // loss report, closes the dialog and looks the member up again.
        Dialog confirm = dialogWith(R.id.tv_left);
        assertNotNull(confirm);
        assertEquals("确定挂失", ((TextView) confirm.findViewById(R.id.tv_left)).getText().toString());
        sent.clear();
        click(confirm.findViewById(R.id.tv_left));
        assertTrue(awaitSent("/crm/account/member/LostMemberCard").contains("member_id=3101"));
        assertEquals("实体卡挂失成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing());
        awaitSent("/crm/account/member/findmemer");

        // a member without a bound card has nothing to report
        replies.put("/crm/account/member/findmemer", String.format(MEMBER, "1"));
        // With is_no_card 1, the detail refuses the report locally: it shows a toast and sends
        // nothing.
        VipDetailNewActivity noCard = memberDetail();
        sent.clear();
        click(noCard.findViewById(R.id.tv_guashi));
        assertEquals("该会员还未绑定实体卡，无需挂失！", ShadowToast.getTextOfLatestToast());
        assertFalse(wasSent("/crm/account/member/LostMemberCard"));
    }

    @Test
    public void editingAMemberPostsTheChangedFields() {
        VipDetailNewActivity detail = memberDetail();
        click(detail.findViewById(R.id.tv_edit));
        // The edit screen is filled from the detail's intent. Fields left alone, card_no and
        // birthday, are still posted alongside the changed name and sex.
        EditVipActivity edit = open(EditVipActivity.class, next(detail, EditVipActivity.class));
        assertEquals("13800001111", text(edit, R.id.tv_phone));
        assertEquals("张三", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "张三丰");
        click(edit.findViewById(R.id.ck_women));
        click(edit.findViewById(R.id.tv_save));
        String update = awaitSent("/crm/account/member/update");
        assertTrue(update, update.contains("member_id=3101"));
        assertTrue(update, update.contains("name=张三丰"));
        assertTrue(update, update.contains("sex=女"));
        assertTrue(update, update.contains("card_no=880001"));
        assertTrue(update, update.contains("birthday=1990-05-01"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changingThePayPasswordNeedsTwoEqualEntries() {
        VipDetailNewActivity detail = memberDetail();
        click(detail.findViewById(R.id.tv_edit_pass));
        Intent intent = next(detail, EditPassActivity.class);
        // open_no_card_payment is not among the extras memberDetail passes, so this 1 comes from
        // the member lookup reply.
        assertEquals("1", intent.getStringExtra("open_no_card_payment"));
        EditPassActivity pass = open(EditPassActivity.class, intent);
        type(pass, R.id.et_pass, "123456");
        type(pass, R.id.et_re_pass, "654321");
        // Mismatched entries are refused locally, with a toast and no update request.
        click(pass.findViewById(R.id.tv_save));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(wasSent("/crm/account/member/update"));

        type(pass, R.id.et_re_pass, "123456");
        click(pass.findViewById(R.id.tv_save));
        String update = awaitSent("/crm/account/member/update");
        assertTrue(update, update.contains("member_id=3101"));
        assertTrue(update, update.contains("pay_password=e14fcd72fc01736928c70c08a0328de5"));
        assertTrue(update, update.contains("open_no_card_payment=1"));
        assertTrue(pass.isFinishing());
    }

    @Test
    public void deletingAMemberSendsTheCodeAndClosesTheDetail() {
        VipDetailNewActivity detail = memberDetail();
        click(detail.findViewById(R.id.tv_delete));
        // DeleteVipActivity opens showing the member's balance. Saving without a code is refused
        // before anything is sent.
        DeleteVipActivity delete = open(DeleteVipActivity.class, next(detail, DeleteVipActivity.class));
        assertEquals("120.00", text(delete, R.id.tv_balance));
        click(delete.findViewById(R.id.tv_save));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(delete.findViewById(R.id.tv_get_captcha));
        // The code request goes to a common merchant path with the member's phone, and the entered
        // code is then sent with the delete.
        String code = awaitSent("/common/merchant/account/admin/sendsorv");
        assertTrue(code, code.contains("phone=13800001111"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(delete, R.id.et_captcha, "2468");
        click(delete.findViewById(R.id.tv_save));
        // The delete carries the member id and the typed code 2468, and the screen finishes with
        // RESULT_OK.
        String del = awaitSent("/crm/account/member/delete");
        assertTrue(del, del.contains("member_id=3101"));
        assertTrue(del, del.contains("code=2468"));
        assertTrue(delete.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());

        // Robolectric does not deliver results between activities, so the test replays RESULT_OK
        // to the detail with the intent it started for a result. The detail then finishes too.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void sendingACouponAndARedPacketToTheMember() {
        replies.put("/crm/marketing/hongbao/hongbaolist", "{\"rows\":[{\"id\":\"701\",\"act_name\":\"新会员红包\"},"
                + "{\"id\":\"702\",\"act_name\":\"生日红包\"}]}");
        VipDetailNewActivity detail = memberDetail();
        click(detail.findViewById(R.id.tv_send_coupon));
        VipCouponActivity coupon = open(VipCouponActivity.class, next(detail, VipCouponActivity.class));
        awaitSent("/crm/marketing/coupon/getcouponlists");
        // Saving before a coupon is chosen only shows a toast.
        click(coupon.findViewById(R.id.tv_save));
        assertEquals("请选择需要发送的优惠券！", ShadowToast.getTextOfLatestToast());
        choose(coupon.findViewById(R.id.ll_choose), 1);
        assertEquals("满100减15券", text(coupon, R.id.tv_choose));
        click(coupon.findViewById(R.id.tv_save));
        Dialog confirm = dialogWith(R.id.tv_content);
        // The confirm text combines the card number with the chosen coupon's name. Position 1 is
        // the second row of the getcouponlists reply, so its id 502 is what gets sent.
        assertEquals("确定要给会员880001发放满100减15券吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        click(confirm.findViewById(R.id.tv_right));
        String send = awaitSent("/crm/marketing/coupon/sendcoupons");
        assertTrue(send, send.contains("vip_coupon_id=502"));
        assertTrue(send, send.contains("member_id=3101"));
        assertEquals("发放成功", ShadowToast.getTextOfLatestToast());
        assertTrue(coupon.isFinishing());

        click(detail.findViewById(R.id.tv_send_hb));
        VipRedBallActivity packet = open(VipRedBallActivity.class, next(detail, VipRedBallActivity.class));
        awaitSent("/crm/marketing/hongbao/hongbaolist");
        // Row 0 of the hongbaolist reply is id 701, which is sent as hongbao_id.
        choose(packet.findViewById(R.id.ll_choose), 0);
        assertEquals("新会员红包", text(packet, R.id.tv_choose));
        click(packet.findViewById(R.id.tv_save));
        click(dialogWith(R.id.tv_content).findViewById(R.id.tv_right));
        String hongbao = awaitSent("/crm/marketing/hongbao/sendhongbao");
        assertTrue(hongbao, hongbao.contains("hongbao_id=701"));
        assertTrue(hongbao, hongbao.contains("member_id=3101"));
        assertTrue(packet.isFinishing());
    }

    @Test
    public void aCouponTappedAndThenLeftWithExitIsNotTheOneSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipCouponActivity.class);
        intent.putExtra("id", "3101");
        intent.putExtra("card_no", "880001");
        VipCouponActivity coupon = open(VipCouponActivity.class, intent);
        awaitSent("/crm/marketing/coupon/getcouponlists");
        choose(coupon.findViewById(R.id.ll_choose), 0);
        // Tapping row 1 in a reopened picker and leaving with tv_exit must not replace the
        // confirmed row 0, so the send still uses id 501.
        click(coupon.findViewById(R.id.ll_choose));
        Dialog picker = dialogWith(R.id.lv_shop);
        ListView list = (ListView) picker.findViewById(R.id.lv_shop);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(picker.findViewById(R.id.tv_exit));
        assertEquals("满50减5券", text(coupon, R.id.tv_choose));
        click(coupon.findViewById(R.id.tv_save));
        Dialog confirm = dialogWith(R.id.tv_content);
        assertEquals("确定要给会员880001发放满50减5券吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        click(confirm.findViewById(R.id.tv_right));
        String send = awaitSent("/crm/marketing/coupon/sendcoupons");
        assertTrue(send, send.contains("vip_coupon_id=501"));
    }

    // ---------------------------------------------------------------- stored-value packages

    @Test
    public void storedValuePackagesListAndOpenTheTappedOneForEditing() {
        // There are two packages: the first has points and a 满50减5券 coupon, the second has
        // neither. The row checks below all read the first.
        replies.put("/crm/common/memberrecharge/list", "{\"total\":\"2\",\"totalPage\":\"1\",\"datas\":[{\"id\":\"11\",\"recharge_amount\":\"100\","
                + "\"giving_amount\":\"20\",\"is_store_package\":\"1\",\"store_package_integral\":\"50\",\"is_yhj_coupon\":\"1\","
                + "\"yhj_coupon_info\":[{\"name\":\"满50减5券\",\"num\":\"2\"}],\"is_spj_coupon\":\"0\"},{\"id\":\"12\","
                + "\"recharge_amount\":\"300\",\"giving_amount\":\"80\",\"is_store_package\":\"0\",\"is_yhj_coupon\":\"0\",\"is_spj_coupon\":\"0\"}]}");
        replies.put("/crm/common/memberrecharge/view", "{\"id\":\"11\",\"recharge_amount\":\"100\",\"giving_amount\":\"20\","
                + "\"is_store_package\":\"1\",\"store_package_integral\":\"50\",\"is_yhj_coupon\":\"1\","
                + "\"yhj_coupon_info\":[{\"id\":\"501\",\"name\":\"满50减5券\",\"num\":\"2\"}],\"is_spj_coupon\":\"0\"}");
        VipStoreValueActivity packages = open(VipStoreValueActivity.class, null);
        // The list asks for its first page when it opens.
        assertTrue(awaitSent("/crm/common/memberrecharge/list").contains("page=1"));
        ListView list = (ListView) packages.findViewById(android.R.id.list);
        // Header and footer views are excluded, so the count is the data rows only. getView at the
        // header count is therefore the first package.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Worked case: recharge_amount 100 and giving_amount 20 render as 充100送20, and the
        // coupon's name with num 2 renders as 满50减5券2张;.
        assertEquals("充100送20", ((TextView) row.findViewById(R.id.tv_charge_giving)).getText().toString());
        assertEquals("赠送积分：50", ((TextView) row.findViewById(R.id.tv_point)).getText().toString());
        assertNotNull(withText(row.findViewById(R.id.ll_coupon), "满50减5券2张;"));
        assertEquals(View.GONE, row.findViewById(R.id.ll_coupons).getVisibility());

        click(row.findViewById(R.id.ll_root));
        Intent intent = next(packages, VipStoreChangeActivity.class);
        assertEquals("11", intent.getStringExtra("id"));
        VipStoreChangeActivity change = open(VipStoreChangeActivity.class, intent);
        // The change screen loads the package by its id and, for an existing package, shows its
        // body and giving sections.
        assertTrue(awaitSent("/crm/common/memberrecharge/view").contains("id=11"));
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_body).getVisibility());
        assertEquals("100", text(change, R.id.et_charge));
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_giving).getVisibility());
        // Only the charge changes, to 150. The other fields go out as loaded, for example
        // is_store_package=1.
        type(change, R.id.et_charge, "150");
        click(change.findViewById(R.id.tv_save));
        String update = awaitSent("/crm/common/memberrecharge/update");
        assertTrue(update, update.contains("id=11"));
        assertTrue(update, update.contains("recharge_amount=150"));
        assertTrue(update, update.contains("is_store_package=1"));
        // The coupon list goes out as JSON inside a form field, so the test looks for the quoted
        // id pair rather than a key=value.
        assertTrue(update, update.contains("\"id\":\"501\""));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // A successful save leaves the refresh flag true in preferences.
        assertTrue(BaseApplication.getPrefs().getBoolean("refresh", false));
        assertTrue(change.isFinishing());
    }

    @Test
    public void addingAStoredValuePackageWithACoupon() {
        // Opened with no intent, the screen creates a new package through /add and loads the
        // coupon list for its pickers.
        VipStoreChangeActivity add = open(VipStoreChangeActivity.class, null);
        awaitSent("/crm/marketing/coupon/getcouponlists");
        click(add.findViewById(R.id.tv_save));
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(wasSent("/crm/common/memberrecharge/add"));

        type(add, R.id.et_charge, "500");
        type(add, R.id.et_giving, "100");
        // The coupon section stays hidden until iv_coupon is tapped, and tv_add_coupon then adds
        // exactly one editable row.
        assertEquals(View.GONE, add.findViewById(R.id.ll_coupon).getVisibility());
        click(add.findViewById(R.id.iv_coupon));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_coupon).getVisibility());
        click(add.findViewById(R.id.tv_add_coupon));
        ViewGroup rows = (ViewGroup) add.findViewById(R.id.ll_coupon_value);
        assertEquals(1, rows.getChildCount());
        // Row 0 of the coupon list from setUp is 满50减5券 with id 501. With num 3 typed, both appear
        // in the JSON sent, while is_store_package stays 0 because it was never switched on.
        choose(rows.getChildAt(0).findViewById(R.id.ll_click), 0);
        View row = rows.getChildAt(0);
        assertEquals("满50减5券", ((TextView) row.findViewById(R.id.tv_left)).getText().toString());
        ((EditText) row.findViewById(R.id.et_num)).setText("3");
        click(add.findViewById(R.id.tv_save));
        String request = awaitSent("/crm/common/memberrecharge/add");
        assertTrue(request, request.contains("recharge_amount=500"));
        assertTrue(request, request.contains("giving_amount=100"));
        assertTrue(request, request.contains("is_yhj_coupon=1"));
        assertTrue(request, request.contains("is_store_package=0"));
        assertTrue(request, request.contains("\"num\":\"3\""));
        assertTrue(request, request.contains("\"id\":\"501\""));
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    // ---------------------------------------------------------------- registration

    @Test
    public void registrationStepOneWithAnEmptyPhoneShowsItsMessage() {
        RegisterActivity activity = open(RegisterActivity.class, null);
        click(activity.findViewById(R.id.tv_next));
        // Empty fields are refused with a toast before any request to a path ending with
        // registerStepOne.
        assertEquals("以上信息都不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(wasSent("registerStepOne"));
    }
}

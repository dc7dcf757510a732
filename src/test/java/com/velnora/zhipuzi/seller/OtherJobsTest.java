/*
 * Drives the message, comment, service-notice, cash and weighed order, scan-to-collect and
 * certification screens in Robolectric against a MockWebServer, checking what they send and what
 * they show. setUp starts the server with a StandInDispatcher holding the requests list, publishes
 * its base address through the seller.server property, calls HttpHelper.changeUrl and stores a
 * login; tearDown undoes the property and scanned code and stops the server. Tests open a screen
 * (which settles), look requests up by path end with sent and last, and read views with text.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.other.MessageCenterActivity;
import com.velnora.zhipuzi.seller.function.other.MessageDetailActivity;
import com.velnora.zhipuzi.seller.function.other.RapidCashActivity;
import com.velnora.zhipuzi.seller.function.other.RapidCashDetailActivity;
import com.velnora.zhipuzi.seller.function.other.ServiceNoticeActivity;
import com.velnora.zhipuzi.seller.function.other.ShopCommentDetailActivity;
import com.velnora.zhipuzi.seller.function.other.ShopMessageDetailActivity;
import com.velnora.zhipuzi.seller.function.other.WeightDetailActivity;
import com.velnora.zhipuzi.seller.function.renzheng.PersonalActivity;
import com.velnora.zhipuzi.seller.function.scancashier.ScanCashierActivity;
import com.velnora.zhipuzi.seller.function.scancashier.ScanCashierSuccessActivity;
import com.velnora.zhipuzi.seller.function.scancashier.TraditionActivity;
import com.velnora.zhipuzi.seller.function.scancashier.TraditionResultActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.util.XListView.XListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bertsir.zbar.QrManager;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages, comments, service notices, cash and weighing orders, scan-to-collect and certification, each on the
 * stand-in server's shipped answers (stubs/server/data).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    /**
     * A new server is made and started for each test.
     */
    private MockWebServer server;
    /**
     * The dispatcher adds to this list from the server's threads; sent reads it under its lock.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Handed to the dispatcher; no test in this file puts anything in it.
     */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new StandInDispatcher(requests, answers).byField());
        server.start();
        // server.url("/") ends in a slash, which is cut off so paths can be appended: "…:port/"
        // becomes "…:port".
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        // Must follow setProperty so HttpHelper sees the new address.
        HttpHelper.changeUrl();
        // A session token, account and list flags are written with commit, which stores them
        // before any screen reads them.
        BaseApplication.getPrefs().edit()
                .putString("lwm_sess_token", "t1")
                .putString("username", "cy_demo")
                .putString("password", "pw")
                .putString("is_message_list", "true")
                .putString("is_comment_list", "true")
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the code a test set so it cannot reach the next test's scanner.
        QrManager.setScannedCode(null);
        System.clearProperty("seller.server");
        server.shutdown();
    }

    /**
     * Up to thirty rounds of a 40 ms sleep then idling the main looper, about 1.2 s, give the
     * server thread time to answer and the posted callbacks time to run; an interrupt ends it
     * early.
     */
    private void settle() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Keeps every request whose path ends with pathEnd, in the order sent: the text before the
     * first '&' is taken, then anything from '?' is dropped, so "…/getnotifylist?page=2&x=1" is
     * matched as "…/getnotifylist".
     */
    private List<String> sent(String pathEnd) {
        List<String> out = new ArrayList<>();
        synchronized (requests) {
            for (String r : requests) {
                if (r.split("&")[0].replaceAll("\\?.*", "").endsWith(pathEnd)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /**
     * Fails, printing every request and the latest toast, when nothing matched; otherwise returns
     * the most recent match.
     */
    private String last(String pathEnd) {
        List<String> all = sent(pathEnd);
        assertTrue(pathEnd + " not sent: " + requests + " toast " + ShadowToast.getTextOfLatestToast(), !all.isEmpty());
        return all.get(all.size() - 1);
    }

    /**
     * setup runs create, start and resume, and settling lets the screen's first requests be
     * answered.
     */
    private <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so views outside the content layout are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The id must name a PullToRefreshListView; its inner ListView is returned.
     */
    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The notice list shows the server's notices; tapping one opens its detail with title and date. */
    @Test
    public void messageCenterListsNoticesAndOpensOne() {
        MessageCenterActivity center = open(MessageCenterActivity.class, new Intent());
        ListView list = list(center, R.id.xlv_content);
        int first = list.getHeaderViewsCount();
        // Data rows are the count less headers and footers: two notices.
        assertEquals(2, list.getCount() - first - list.getFooterViewsCount());
        assertEquals("系统升级通知", text(list.getAdapter().getView(first, null, list), R.id.tv_title));

        // The click uses the header-offset position, as a real tap on the first notice would.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        MessageDetailActivity shown = open(MessageDetailActivity.class, detail);
        assertEquals("系统升级通知", text(shown, R.id.tv_titel));
        assertEquals("发布日期：2024-06-10 09:00:00", text(shown, R.id.tv_date));
    }

    /** A pull-down refresh starts again at page 1, so the next pull-up asks for page 2. */
    @Test
    public void messageCenterLoadsPageTwoAfterARefresh() {
        MessageCenterActivity center = open(MessageCenterActivity.class, new Intent());
        // Both handlers are called directly, each followed by settle so its reply lands before the
        // next one.
        center.onRefresh();
        settle();
        center.onLoadMore();
        settle();
        String more = last("/appnotify/getnotifylist");
        assertTrue(more, more.contains("page=2"));
    }

    /** Rapid-cash orders list their rows; a row's own detail shows its paid part as shishou_value less guazhang. */
    @Test
    public void rapidCashOrderShowsItsPaidAmount() {
        RapidCashActivity orders = open(RapidCashActivity.class, new Intent());
        ListView list = list(orders, R.id.myxlistview);
        int first = list.getHeaderViewsCount();
        // first + 1 is the second order row.
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("挂账:￥10.00;现金:￥30.00;找零:￥2.00", text(row, R.id.tv_four));

        list.performItemClick(row, first + 1, 0);
        Intent toDetail = shadowOf(orders).getNextStartedActivity();
        // The row passes its own order id to the detail screen.
        assertEquals("7102", toDetail.getStringExtra("orderId"));
        RapidCashDetailActivity detail = open(RapidCashDetailActivity.class, toDetail);
        // The detail loads its items by that id, so what it shows comes from getorderitem rather
        // than the list row.
        assertTrue(last("/kuaisushouyin/getorderitem").contains("order_id=7102"));
        assertEquals("订单编号：KS20240612002", text(detail, R.id.tv_ordernum));
        assertTrue(detail.findViewById(R.id.ll_order_body).isShown());
        assertEquals("支付金额：30.00", text(detail, R.id.tv_paymoney));
        assertEquals("挂账：10.00", text(detail, R.id.mTvGuazhang));
        // The 挂账 line is shown, not just filled in.
        assertTrue(detail.findViewById(R.id.mTvGuazhang).isShown());
    }

    /** A weighed order's detail lists each item with weight × unit price, under its order number. */
    @Test
    public void weighedOrderDetailListsItsItems() {
        WeightDetailActivity detail = open(WeightDetailActivity.class, new Intent().putExtra("orderId", "7201"));
        assertEquals("订单编号：CZ20240612001", text(detail, R.id.tv_ordernum));
        ViewGroup items = (ViewGroup) detail.findViewById(R.id.ll_new);
        assertEquals(2, items.getChildCount());
        assertEquals("称重排骨", text(items.getChildAt(0), R.id.tv_one));
        // The item's line total is shown with two decimals.
        assertEquals("￥19.20", text(items.getChildAt(0), R.id.tv_four));
    }

    /** Choosing a notice type asks for that type; 处理 posts the notice id, then the list and counts reload. */
    @Test
    public void serviceNoticeFiltersByTypeAndHandlesANotice() {
        ServiceNoticeActivity notices = open(ServiceNoticeActivity.class, new Intent());
        assertTrue(notices.findViewById(R.id.ll_body).isShown());
        ListView types = (ListView) notices.findViewById(R.id.lv_type);
        assertEquals("全部", text(types.getAdapter().getView(0, null, types), R.id.tv_name));
        // The 全部 entry carries the total count of notices, 3.
        assertEquals("3", text(types.getAdapter().getView(0, null, types), R.id.tv_num));

        // Choosing the second type sends a list request with type_id=1 and leaves that entry
        // checked.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        settle();
        assertTrue(last("/tangshinotify/getnotifylist").contains("type_id=1"));
        assertTrue(types.isItemChecked(1));

        XListView items = (XListView) notices.findViewById(R.id.lv_item);
        int first = items.getHeaderViewsCount();
        assertEquals(2, items.getCount() - first - items.getFooterViewsCount());
        // The second row's type reads 呼叫服务员.
        assertEquals("呼叫服务员", text(items.getAdapter().getView(first + 1, null, items), R.id.tv_type));
        View row = items.getAdapter().getView(first, null, items);
        TextView handle = (TextView) row.findViewById(R.id.btn_handle);
        assertEquals("处理", handle.getText().toString());
        // The count of type loads before the click lets the reload after handling be checked as
        // exactly one more.
        int typeLoads = sent("/tangshinotify/gettangshiservicetype").size();
        handle.performClick();
        settle();
        assertTrue(last("/tangshinotify/handlenotify").contains("id=9101"));
        assertEquals("处理完成", ShadowToast.getTextOfLatestToast());
        // Handling a notice reloads the type counts once.
        assertEquals(typeLoads + 1, sent("/tangshinotify/gettangshiservicetype").size());
    }

    /** A reply to a customer's message goes to the shop and customer the conversation names. */
    @Test
    public void replyToACustomerMessage() {
        ShopMessageDetailActivity chat = open(ShopMessageDetailActivity.class,
                new Intent().putExtra("id", "3101").putExtra("shop_name", "示例餐厅"));
        ((EditText) chat.findViewById(R.id.et_message_reply)).setText("周末营业到晚上十点");
        chat.findViewById(R.id.bt_succeed).performClick();
        settle();
        String reply = last("/message/replymessage");
        // Neither shop_id nor customer_id is in the intent; the reply takes them from the
        // conversation the screen loaded for id 3101.
        assertTrue(reply, reply.contains("shop_id=101"));
        assertTrue(reply, reply.contains("customer_id=5501"));
        assertTrue(reply, reply.contains("content=周末营业到晚上十点"));
    }

    /** An unanswered comment shows the reply form; confirming posts the reply and reloads its status. */
    @Test
    public void replyToACommentAfterConfirming() {
        ShopCommentDetailActivity comment = open(ShopCommentDetailActivity.class, new Intent()
                .putExtra("id", "4101").putExtra("shop_name", "示例餐厅").putExtra("nickname", "王先生")
                .putExtra("grade", "5").putExtra("content", "菜品新鲜，上菜很快。").putExtra("init_time", "2024-06-12 13:00:00"));
        // For this comment the reply area and its field are shown.
        assertTrue(comment.findViewById(R.id.is_view).isShown());
        assertTrue(comment.findViewById(R.id.et_comment_reply).isShown());
        ((EditText) comment.findViewById(R.id.et_comment_reply)).setText("谢谢光临");
        comment.findViewById(R.id.bt_reply_comment).performClick();
        // The reply is posted only after the confirmation dialog's tv_right is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        settle();
        String reply = last("/comment/replycomment");
        assertTrue(reply, reply.contains("id=4101") && reply.contains("content=谢谢光临"));
        assertEquals("评论回复成功！", ShadowToast.getTextOfLatestToast());
        // getcommentreply is sent twice: when the screen opens and again after the reply succeeds.
        assertEquals(2, sent("/comment/getcommentreply").size());
    }

    /**
     * HDX scan-to-collect: the amount comes from the register, the scanner reads the customer's code, the order is
     * sent once and the result screen opens, however often the screen restarts its scanner after the reply.
     */
    @Test
    public void hdxScanToCollectPaysAScannedCodeOnce() {
        // Build.MODEL reads HDX-T2 for the rest of the test, which is what these two tests rely
        // on.
        ShadowBuild.setModel("HDX-T2");
        // The code is set before the screen opens so its first scan returns it.
        QrManager.setScannedCode("134567890123456789");
        TraditionActivity collect = open(TraditionActivity.class, new Intent().putExtra("value", "12.50"));
        // A second settle gives any restarted scan time to resend, so the count of one below means
        // the order went out once.
        settle();
        assertEquals(1, sent("/saomashoukuan/sendorder").size());
        String order = last("/saomashoukuan/sendorder");
        assertTrue(order, order.contains("134567890123456789"));
        Intent result = shadowOf(collect).getNextStartedActivity();
        assertEquals(TraditionResultActivity.class.getName(), result.getComponent().getClassName());
        TraditionResultActivity shown = open(TraditionResultActivity.class, result);
        assertEquals("￥12.50", text(shown, R.id.tv_value2));
    }

    /** HDX scan-to-collect with no amount from the register: the scanned code pays the amount typed on the keypad. */
    @Test
    public void hdxScanToCollectPaysTheTypedAmount() {
        ShadowBuild.setModel("HDX-T2");
        // The controller is kept so the lifecycle can be driven after typing.
        ActivityController<TraditionActivity> screen = Robolectric.buildActivity(TraditionActivity.class, new Intent()).setup();
        settle();
        TraditionActivity collect = screen.get();
        // Pressing 8 then Enter sets the shown amount to "8".
        collect.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        collect.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("8", text(collect, R.id.tv_value));
        QrManager.setScannedCode("134567890123456789");
        // Pausing and resuming restarts the scan, which now returns the code set just above and
        // sends the typed amount.
        screen.pause().resume();
        settle();
        assertTrue(last("/saomashoukuan/sendorder").contains("value=8"));
    }

    /** 扫码收款 of 8: the scanned code pays the typed amount, and the result screen shows that amount. */
    @Test
    public void scanToCollectShowsTheAmountPaid() {
        ScanCashierActivity collect = open(ScanCashierActivity.class, new Intent());
        collect.findViewById(R.id.btn_number_8).performClick();
        QrManager.setScannedCode("134567890123456789");
        // The 微信 button starts the scan with the typed amount of 8.
        collect.findViewById(R.id.btn_weixin).performClick();
        settle();
        assertTrue(last("/saomashoukuan/sendorder").contains("value=8"));
        ScanCashierSuccessActivity shown = open(ScanCashierSuccessActivity.class, shadowOf(collect).getNextStartedActivity());
        // A whole amount is shown without decimals.
        assertEquals("￥8", text(shown, R.id.tv_cashier_money));
    }

    /** 扫码收款's card-pay result receiver says it is open to the pay app, as Android 14 requires, so the screen opens there. */
    @Test
    public void scanToCollectsPayResultReceiverIsMarkedExported() {
        open(ScanCashierActivity.class, new Intent());
        // Stays -1 unless a receiver for the pay result action is registered, which fails the
        // check.
        int flags = -1;
        // Every registered receiver is checked; the last one with the action decides.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction("sunmi.payment.L3.RESULT")) {
                flags = w.flags;
            }
        }
        assertEquals(android.content.Context.RECEIVER_EXPORTED, flags);
    }

    /** Personal certification: a picked photo is uploaded, then the name, id number and image key are posted. */
    @Test
    public void personalCertificationUploadsThePhotoAndPostsTheForm() throws Exception {
        // Storage permissions are granted so the photo pick goes ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        // Registers a resolver for an image pick so the form's pick intent resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);

        PersonalActivity form = open(PersonalActivity.class, new Intent());
        ((EditText) form.findViewById(R.id.et_real_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_idcard)).setText("110101199001011234");
        form.findViewById(R.id.ll_photo).performClick();
        // tv_map_depot is the dialog choice that picks from the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_map_depot).performClick();
        Intent asked = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, asked.getAction());

        // A real 40 × 30 JPEG is written to the cache so the screen can read the Uri handed back.
        File photo = new File(form.getCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the picked photo as the gallery's result to the pick request.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        form.findViewById(R.id.ll_comfirm).performClick();
        settle();
        String posted = last("/account/admin/personalcertification");
        assertTrue(posted, posted.contains("name=王五"));
        assertTrue(posted, posted.contains("identitycard=110101199001011234"));
        // The image value is the key from the upload's reply, which starts with the upload path.
        assertTrue(posted, posted.contains("image=/upload_files/image/"));
    }
}

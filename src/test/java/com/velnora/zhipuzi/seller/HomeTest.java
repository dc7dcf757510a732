/*
 * Drives the seller app's home screen, and screens reached from it, under Robolectric against a
 * MockWebServer that answers every request with a success envelope. setUp points the app's HTTP
 * base at that server. Each test seeds shared preferences, builds an activity, clicks or taps
 * views, and calls settle so network callbacks reach the main thread before it checks fragments,
 * dialogs, started intents, recorded paths or saved preferences. The paths list and versionData
 * are shared between the test thread and the dispatcher. Screens an activity starts are created
 * from the captured intent by next, in the order a user would reach them.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.fragment.CyOrderFragment;
import com.velnora.zhipuzi.seller.fragment.CyWorkBenchFragment2;
import com.velnora.zhipuzi.seller.fragment.LsStaFragment;
import com.velnora.zhipuzi.seller.fragment.LsWorkBenchFragment2;
import com.velnora.zhipuzi.seller.function.set.AddPrinterActivity;
import com.velnora.zhipuzi.seller.function.set.DeleteAccountActivity;
import com.velnora.zhipuzi.seller.function.set.KictenPrintActivity;
import com.velnora.zhipuzi.seller.function.set.NoticeActivity;
import com.velnora.zhipuzi.seller.function.set.SettingActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home screen: the fragment set of the account's version type, and switching by its tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MockWebServer server;
    /**
     * Every request path in arrival order. The dispatcher adds to it on the server's threads, so
     * the add is synchronized; the account-deletion test searches it for /user/off.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Reply data for the version check. Both version fields match here;
     * downloadAnUpdateFromSettings swaps in a higher newest_version and a download url before
     * Settings asks.
     */
    private String versionData = "{\"version\":\"0.0.1\",\"newest_version\":\"0.0.1\",\"gray_upgrade\":\"0\"}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // One dispatcher serves every path: it records the path, picks a data object by path
        // suffix, and wraps it in the same envelope.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                synchronized (paths) {
                    paths.add(path);
                }
                // Unmatched paths, such as /user/off and /app.apk, get an empty object as data.
                String data = "{}";
                if (path.endsWith("/version/getandroidversion")) {
                    data = versionData;
                } else if (path.endsWith("/tangshinotify/getallunhandelcount")) {
                    data = "{\"count\":\"3\"}";
                } else if (path.endsWith("/shop/getshopnamelist")) {
                    data = "{\"count\":\"1\",\"rows\":[{\"shop_id\":\"101\",\"shop_name\":\"示例餐厅\"}]}";
                } else if (path.endsWith("/user/getuserinfo")) {
                    data = "{\"username\":\"demo\",\"user_type\":\"1\",\"image\":\"\"}";
                } else if (path.endsWith("/order/todaystatistics")) {
                    // Today's money figures add up to 356.50 + 210.00 = 566.50, the total the
                    // restaurant workbench test looks for.
                    data = "{\"shop_num_today\":\"12\",\"shop_money_today\":\"356.50\",\"waimai_num_today\":\"8\",\"waimai_money_today\":\"210.00\"}";
                }
                // errcode is always 0, so every call in these tests takes the success path.
                return new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        // server.url("/") ends in a slash, which is stripped so the property holds a bare base
        // address. The property is set before HttpHelper.changeUrl runs.
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so a later test does not start with the address of a server that has shut down.
        System.clearProperty("seller.server");
        server.shutdown();
    }

    private HomeActivity openHome(String versionType) {
        // The preferences are written with commit, which is synchronous, so they are in place
        // before the activity below is created. version_type "1" gives the restaurant set of tabs
        // and "2" the shop set.
        BaseApplication.getPrefs().edit()
                .putString("version_type", versionType)
                .putString("username", "demo")
                .putString("password", "e14fcd72fc01736928c70c08a0328de5")
                .putString("manager_shop_id", "101")
                .putString("lwm_sess_token", "t1")
                .putBoolean("isShowPerDF", true)
                .commit();
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached when settle runs.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    private void settle() {
        // Twenty rounds of 50 ms give background HTTP calls about one second. Idling the main
        // looper after each sleep runs the callbacks they posted.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early; whatever has arrived by then is all the test
                // sees.
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The fragment shown in the content frame (added and not hidden). */
    private Fragment shown(HomeActivity home) {
        Fragment found = null;
        // The last added, unhidden fragment in the manager's list wins. If none matches, null is
        // returned, and the callers' instanceof checks fail with "null" as their message.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                found = f;
            }
        }
        return found;
    }

    private static boolean showsText(View view, String text) {
        // Matches the whole text exactly and searches depth first through child views, so "566.50"
        // does not match a view showing "¥566.50".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Creates the activity that {@code from} started last, as Android would. */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from Robolectric's queue. If nothing was
        // started, the call on the next line throws NullPointerException.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // The activity is built from the captured intent, so any extras it carries reach the new
        // screen.
        T activity = Robolectric.buildActivity(expected, started).setup().get();
        settle();
        return activity;
    }

    /** The 我的 tab of a restaurant account. */
    private HomeActivity openMine() {
        HomeActivity home = openHome("1");
        // 我的 is the mine tab; the click swaps the shown fragment, which settle lets finish.
        home.findViewById(R.id.rb_mine).performClick();
        settle();
        return home;
    }

    @Test
    public void restaurantAccountShowsTheCyWorkbenchAndSwitchesToOrders() throws Exception {
        HomeActivity home = openHome("1");
        // On a restaurant account the workbench tab is labelled 工作台 and is the tab checked on
        // open.
        assertEquals("工作台", ((RadioButton) home.findViewById(R.id.rb_more)).getText().toString());
        assertTrue(((RadioButton) home.findViewById(R.id.rb_more)).isChecked());
        Fragment first = shown(home);
        assertTrue(String.valueOf(first), first instanceof CyWorkBenchFragment2);
        // the workbench asked the server for today's figures and shows their sum
        assertTrue(showsText(first.getView(), "566.50"));

        // Switching tabs hides the previous fragment rather than removing it, as the isHidden
        // check below shows.
        home.findViewById(R.id.rb_order).performClick();
        settle();
        Fragment orders = shown(home);
        assertTrue(String.valueOf(orders), orders instanceof CyOrderFragment);
        assertTrue(showsText(orders.getView(), "外卖订单"));
        assertTrue(first.isHidden());
    }

    @Test
    public void shopAccountShowsTheLsWorkbenchAndSwitchesToStatistics() throws Exception {
        HomeActivity home = openHome("2");
        Fragment first = shown(home);
        assertTrue(String.valueOf(first), first instanceof LsWorkBenchFragment2);

        home.findViewById(R.id.rb_static).performClick();
        settle();
        Fragment sta = shown(home);
        assertTrue(String.valueOf(sta), sta instanceof LsStaFragment);
        assertTrue(showsText(sta.getView(), "外卖统计"));
        // Confirms the shop home really called the mock server.
        assertTrue(server.getRequestCount() > 0);
    }

    @Test
    public void onAPhoneWithNfcTheMemberSearchOffersTheCardRow() throws Exception {
        // NFC is declared and enabled before the home screen is built, because the home activity
        // starts its foreground dispatch while it opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(nfc).setEnabled(true);
        // These two member flags are written before openHome, whose own commit leaves them in
        // place, so the workbench offers the member entry.
        BaseApplication.getPrefs().edit().putString("is_member_fun_module", "1")
                .putString("is_member_manage", "true").commit();
        HomeActivity home = openHome("1");
        // Android 12 and later refuse a foreground dispatch whose PendingIntent is not mutable
        assertTrue((Shadows.shadowOf(Shadows.shadowOf(nfc).getIntent()).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);
        // ll_vip is the member entry on the restaurant workbench shown first.
        shown(home).getView().findViewById(R.id.ll_vip).performClick();
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("com.velnora.zhipuzi.seller.function.vip.NewFindVipActivity", started.getComponent().getClassName());
        // The search screen is loaded by the class name found in the intent.
        android.app.Activity search = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Activity.class), started).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_two).getVisibility());
        assertEquals("刷卡查找会员", ((TextView) search.findViewById(R.id.ll_two)).getText().toString());
    }

    @Test
    public void tappingTheSettingsLabelOfMineOpensSettings() {
        HomeActivity home = openMine();
        TextView label = ShownText.find(shown(home).getView(), "设置");
        // Scrolls the mine fragment so the label's row is at its top, which puts the label on
        // screen before its window position is read.
        shown(home).getView().scrollTo(0, ((View) label.getParent()).getTop());
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // a tap on the label itself, beside the picture
        float x = at[0] + 1, y = at[1] + label.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = home.getWindow().getDecorView();
        // A real touch sequence, DOWN then UP 50 ms later at the same point, goes through the
        // window's hit testing; performClick would skip it.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        next(home, SettingActivity.class);
    }

    @Test
    public void aNoticeFrequencyPickedInTheDialogIsShownAndKept() {
        HomeActivity home = openMine();
        shown(home).getView().findViewById(R.id.ll_tongzhi).performClick();
        NoticeActivity notice = next(home, NoticeActivity.class);
        notice.findViewById(R.id.ll_qrcode).performClick();
        settle();
        // ll_select_2 is the dialog's second choice; its text is checked before it is picked.
        View box = ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_2);
        assertEquals("提示2次", ((TextView) box.findViewById(R.id.tv_two)).getText().toString());
        box.performClick();
        assertEquals("提示2次", ((TextView) notice.findViewById(R.id.tv_qrcode)).getText().toString());
        // The pick is also stored under qrOrder, so it survives the notice screen.
        assertEquals("提示2次", BaseApplication.getPrefs().getString("qrOrder", ""));
    }

    @Test
    public void deletingTheAccountAsksFirstThenTellsTheServerAndReturnsToLogin() {
        HomeActivity home = openMine();
        home.findViewById(R.id.img_set).performClick();
        SettingActivity settings = next(home, SettingActivity.class);
        settings.findViewById(R.id.ll_delete).performClick();
        DeleteAccountActivity delete = next(settings, DeleteAccountActivity.class);
        // This click only opens the confirm dialog; nothing is sent until 确定 is pressed.
        delete.findViewById(R.id.ll_delete).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) ask.findViewById(R.id.tv_quit)).getText().toString());
        TextView confirm = ask.findViewById(R.id.tv_confirm);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        settle();
        // The paths list is the message, so a failure shows every path that was called.
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("/user/off")));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        // the login screen is opened once, not again by the tag unbind's answer
        assertEquals(null, Shadows.shadowOf(delete).getNextStartedActivity());
        // The default of true means a missing key also fails; the flag must have been written as
        // false.
        assertTrue(!BaseApplication.getPrefs().getBoolean("isLogin", true));
    }

    /** Settings finds a newer version and the update is downloaded, with storage granted and no install leave. */
    private SettingActivity downloadAnUpdateFromSettings() {
        // newest_version 99.0 is higher than the installed 0.0.1, and the url points at the mock
        // server, whose /app.apk answer is the usual JSON envelope.
        versionData = "{\"version\":\"0.0.1\",\"newest_version\":\"99.0\",\"gray_upgrade\":\"0\",\"url\":\"" + server.url("/app.apk") + "\",\"tips\":\"\"}";
        // Storage permission is granted up front, so the download starts without a permission
        // prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_check_versions).performClick();
        settle();
        // The first positive button accepts the update; settle then lets the download run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return settings;
    }

    @Test
    public void anUpdateDownloadedWithoutInstallLeaveAsksForThatLeave() {
        downloadAnUpdateFromSettings();
        // the app stays open to show the leave dialog (before, it exited as soon as the download ended)
        assertEquals("安装应用需要打开未知来源权限，请去设置中开启权限",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anUpdateIsInstalledOnceTheLeaveIsGrantedAndSettingsAreLeftWithBack() {
        SettingActivity settings = downloadAnUpdateFromSettings();
        // The second positive button is on the leave dialog and opens the system screen for
        // unknown sources.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent leave = Shadows.shadowOf(settings).getNextStartedActivity();
        // The leave is granted before the result arrives, as if the user switched it on and then
        // pressed back.
        Shadows.shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
        try {
            // the settings screen answers RESULT_CANCELED when left with back, even after the switch is on
            Shadows.shadowOf(settings).receiveResult(leave, android.app.Activity.RESULT_CANCELED, null);
            // The application/vnd.android.package-archive type marks the next intent as the
            // install of the downloaded APK.
            assertEquals("application/vnd.android.package-archive", Shadows.shadowOf(settings).getNextStartedActivity().getType());
        } finally {
            // the leave is kept across tests, and with it a finished download ends the process
            Shadows.shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(false);
        }
    }

    @Test
    public void aKitchenPrinterAddedWithItsPaperSizeIsListed() {
        KictenPrintActivity kitchen = Robolectric.buildActivity(KictenPrintActivity.class).setup().get();
        settle();
        // the toolbar's add icon
        ((android.view.ViewGroup) kitchen.findViewById(R.id.toolbar)).getChildAt(3).performClick();
        AddPrinterActivity add = next(kitchen, AddPrinterActivity.class);
        ((TextView) add.findViewById(R.id.et_name)).setText("后厨1");
        ((com.velnora.zhipuzi.seller.widget.IPEditText) add.findViewById(R.id.et_ip)).setText("192.168.1.50");
        add.findViewById(R.id.ll_go).performClick();
        settle();
        // The second choice of the paper size dialog is 80mm.
        View size = ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_2);
        assertEquals("80mm", ((TextView) size.findViewById(R.id.tv_two)).getText().toString());
        size.performClick();
        assertEquals("80mm", ((TextView) add.findViewById(R.id.tv_size)).getText().toString());
        add.findViewById(R.id.tv_save).performClick();
        settle();
        // Saving finishes the add screen instead of leaving it open.
        assertTrue(add.isFinishing());
        // A new list screen is built so the single row it shows comes from the stored list, not
        // from the first screen's memory.
        KictenPrintActivity again = Robolectric.buildActivity(KictenPrintActivity.class).setup().get();
        settle();
        android.widget.ListView list = again.findViewById(R.id.lv_device_list);
        assertEquals(1, list.getAdapter().getCount());
        // 按分类打印 left off as shown: KitchenPrintService sends it every dish
        String saved = BaseApplication.getPrefs().getString("kitchen_printer_list", "");
        // The saved JSON is the failure message, so a failed check shows what was stored.
        assertTrue(saved, saved.contains("\"is_classfy\":0"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("后厨1(192.168.1.50)", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("测试打印", ((TextView) row.findViewById(R.id.tv_test)).getText().toString());
    }
}

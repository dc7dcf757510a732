/*
 * Drives the home screen under Robolectric against a MockWebServer on loopback that answers the
 * startup calls, then taps a workbench entry and reads which activity was started. Each test seeds
 * the shared preferences first, because the home screen is built from them. openHome then waits
 * for the startup requests to settle, and tapJxc checks which workbench fragment is visible before
 * it clicks. setUp creates the server, its system property and the HTTP base address for each
 * test, and tearDown undoes them.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.fragment.CyWorkBenchFragment2;
import com.velnora.zhipuzi.seller.fragment.LsWorkBenchFragment2;
import com.velnora.zhipuzi.seller.function.jxc.JxcActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Screens joined to an opener: the 进销存 entry of both workbenches opens JxcActivity. */
@RunWith(RobolectricTestRunner.class)
public class JoinsTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Every path gets an errcode 0 envelope. Only three startup calls get real data and any
        // other path gets an empty object; for example, a todaystatistics request is answered with
        // one order and 1.00 for both shop and takeaway.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = "{}";
                if (request.getPath().endsWith("/version/getandroidversion")) {
                    data = "{\"version\":\"0.0.1\",\"newest_version\":\"0.0.1\",\"gray_upgrade\":\"0\"}";
                } else if (request.getPath().endsWith("/tangshinotify/getallunhandelcount")) {
                    data = "{\"count\":\"0\"}";
                } else if (request.getPath().endsWith("/order/todaystatistics")) {
                    data = "{\"shop_num_today\":\"1\",\"shop_money_today\":\"1.00\",\"waimai_num_today\":\"1\",\"waimai_money_today\":\"1.00\"}";
                }
                return new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

    private HomeActivity openHome(String versionType, String openJxc) {
        // commit writes synchronously, so the values are in place before HomeActivity is built. As
        // the tests assert, version_type 1 leads to the restaurant workbench and 2 to the shop
        // one.
        BaseApplication.getPrefs().edit()
                .putString("version_type", versionType)
                .putString("is_open_jxc", openJxc)
                .putString("username", "demo")
                .putString("password", "e14fcd72fc01736928c70c08a0328de5")
                .putString("manager_shop_id", "101")
                .putString("lwm_sess_token", "t1")
                .putBoolean("isShowPerDF", true)
                .commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    /**
     * Waits roughly one second. Each 50 ms sleep lets the loopback server answer, and each idle
     * runs whatever was posted to the main Looper meanwhile. An interrupt ends the wait early.
     */
    private void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Keeps the last added, visible fragment in the manager's order, or null when none is visible.
     */
    private Fragment shown(HomeActivity home) {
        Fragment found = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                found = f;
            }
        }
        return found;
    }

    /** Taps the workbench's 进销存 entry and returns the activity it started, if any. */
    private Intent tapJxc(HomeActivity home, Class<?> workbench) {
        Fragment bench = shown(home);
        assertTrue(String.valueOf(bench), workbench.isInstance(bench));
        View entry = bench.getView().findViewById(R.id.ll_jxc);
        assertNotNull(entry);
        // Clearing first drops activities started while the home screen was set up, so only a
        // start caused by this click is returned. A null result means the tap started nothing.
        Shadows.shadowOf(home).clearNextStartedActivities();
        entry.performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void restaurantWorkbenchJxcEntryOpensJxc() {
        Intent started = tapJxc(openHome("1", "true"), CyWorkBenchFragment2.class);
        assertNotNull(started);
        assertEquals(JxcActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shopWorkbenchJxcEntryOpensJxc() {
        Intent started = tapJxc(openHome("2", "true"), LsWorkBenchFragment2.class);
        assertNotNull(started);
        assertEquals(JxcActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void jxcEntryWithoutTheSettingOpensNothing() {
        // The tap is still made, but with is_open_jxc false it starts nothing and only shows a
        // toast.
        assertNull(tapJxc(openHome("1", "false"), CyWorkBenchFragment2.class));
        assertEquals("您没有权限！请联系管理员开通", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Runs the login and registration screens under Robolectric against a MockWebServer whose
 * dispatcher records each request to /login/login and answers it with loginReply. Every other path
 * is passed to a StandInDispatcher. Each test sets loginReply before submitting, and submit then
 * waits and returns the first recorded login request. Robolectric does not launch started
 * activities by itself, so mineName builds the HomeActivity from the intent the login screen
 * started and reads the name on its 我的 tab.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.other.RegisterActivity;
import com.velnora.zhipuzi.seller.function.other.ShopTypeActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The login job against a server on loopback (other paths on the shipped answers): success opens the home screen,
 * whose 我的 shows the account, a wrong password stays; registering logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private MockWebServer server;
    private LoginActivity login;
    /**
     * Written by the test thread and read on the server's dispatcher thread, hence volatile. The
     * same reasoning applies to the thread-safe logins list below.
     */
    private volatile String loginReply;
    private final java.util.List<RecordedRequest> logins = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final StandInDispatcher shipped = new StandInDispatcher(new java.util.ArrayList<>(), new java.util.HashMap<>()).byField();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/login/login")) {
                    logins.add(request);
                    return new MockResponse().setBody(loginReply);
                }
                return shipped.dispatch(request);
            }
        });
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        // Built only after the server and base address are in place. iv_xieyi is then tapped once,
        // so every test starts its login from that state.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_xieyi).performClick();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

    private RecordedRequest submit(String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        settle();
        // Returns null when no request reached /login/login, for example when the screen rejected
        // the input before sending.
        return logins.isEmpty() ? null : logins.get(0);
    }

    private void settle() throws InterruptedException {
        // Waits about three seconds in 50 ms steps, idling the main Looper after each step so that
        // results posted to it are handled.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens the home screen that was started, taps 我的 and reads the name it shows. */
    private String mineName(Intent home) throws InterruptedException {
        HomeActivity shown = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shown.findViewById(R.id.rb_mine).performClick();
        settle();
        return ((TextView) shown.findViewById(R.id.tv_shop_name)).getText().toString();
    }

    @Test
    public void lsDemoSeesItsOwnNameInMine() throws Exception {
        // The data object is read from the shipped account file, relative to the working
        // directory. It is wrapped in the same errcode 0 envelope as the inline replies.
        loginReply = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":"
                + new String(Files.readAllBytes(Paths.get("stubs/server/data/accounts/ls_demo.json")), StandardCharsets.UTF_8) + "}";
        submit("ls_demo", "123456");
        assertEquals("ls_demo", mineName(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void rightPasswordStoresTheAccountAndOpensHome() throws Exception {
        loginReply = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"shop_id\":\"101\",\"shopname\":\"示例餐厅\","
                + "\"type\":\"1\",\"version_type\":\"2\",\"lwm_sess_token\":\"t1\",\"authority\":{\"is_goods\":\"true\"}}}";
        RecordedRequest request = submit("cy_demo", "123456");
        // The app puts /seller in front of the login path. The typed 123456 is not sent as typed;
        // it goes out as the fixed hex string asserted below.
        assertEquals("/seller/login/login", request.getPath());
        String body = request.getBody().readUtf8();
        assertEquals(true, body.contains("username=cy_demo"));
        assertEquals(true, body.contains("password=e14fcd72fc01736928c70c08a0328de5"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Worked case: shop_id 101 ends up in manager_shop_id, and versionType follows
        // version_type 2 rather than type 1 from the same reply.
        assertEquals("101", BaseApplication.getPrefs().getString("manager_shop_id", ""));
        assertEquals(2, BaseApplication.versionType);
    }

    @Test
    public void registeringThenChoosingTheShopTypeLogsInWithItAndOpensHome() throws Exception {
        loginReply = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"shop_id\":\"101\",\"shopname\":\"13800001111\","
                + "\"type\":\"1\",\"version_type\":\"2\",\"lwm_sess_token\":\"t2\",\"authority\":{\"is_goods\":\"true\"}}}";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800001111");
        ((EditText) register.findViewById(R.id.et_captcha)).setText("4321");
        ((EditText) register.findViewById(R.id.et_password)).setText("123456");
        register.findViewById(R.id.tv_next).performClick();
        settle();
        Intent chosen = shadowOf(register).getNextStartedActivity();
        // The shop type screen is built from the intent the register screen started. Tapping
        // iv_linshou is what sends the login, with version_type=2 in its form.
        ShopTypeActivity shopType = Robolectric.buildActivity(ShopTypeActivity.class, chosen).setup().get();
        shopType.findViewById(R.id.iv_linshou).performClick();
        settle();
        String body = logins.get(0).getBody().readUtf8();
        assertEquals(true, body.contains("username=13800001111"));
        assertEquals(true, body.contains("password=e14fcd72fc01736928c70c08a0328de5"));
        assertEquals(true, body.contains("version_type=2"));
        Intent next = shadowOf(shopType).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, BaseApplication.versionType);
        // The 我的 tab shows the reply's shopname, which here is the phone number used to register.
        assertEquals("13800001111", mineName(next));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        loginReply = "{\"errcode\":10003,\"errmsg\":\"用户名或密码错误\",\"data\":{}}";
        submit("cy_demo", "bad");
        // Worked case: errcode 10003 makes the screen show the server's errmsg as a toast, word
        // for word, and start nothing.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyUsernameShowsItsMessageAndSendsNothing() throws Exception {
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // One idle is enough for the toast to appear, and by then no login request has been
        // recorded.
        ShadowLooper.idleMainLooper();
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, logins.size());
    }
}

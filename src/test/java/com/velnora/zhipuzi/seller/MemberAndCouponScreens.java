/*
 * Gives the screen tests one loopback MockWebServer per test that records every request as a
 * decoded string. A request is answered from a shipped file when its path ends with a suffix in
 * shipped; otherwise it is answered from replies, wrapped in an errcode 0 envelope. startServer
 * also points the app's HTTP base at the server and seeds the signed-in shop in preferences.
 * Subclasses open activities with open, trigger them with click, and check requests through
 * awaitSent and wasSent, which both read the shared sent list.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the member and coupon screen tests share: the server on loopback that records each request and answers
 * from {@link #replies}, the signed-in shop, and the settle/await/click/find helpers.
 */
abstract class MemberAndCouponScreens {
    private MockWebServer server;
    /** Path suffix -> the "data" of an errcode 0 reply (see {@link #reply(String)}). */
    protected final Map<String, String> replies = new ConcurrentHashMap<>();
    /** Each request as "path?decoded form body". */
    protected final List<String> sent = new CopyOnWriteArrayList<>();
    /** Path suffixes answered from the shipped stand-in answers (stubs/server/data), picked as the stand-in does. */
    protected final Set<String> shipped = ConcurrentHashMap.newKeySet();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body can be read only once, so it is decoded here and reused both for the
                // record and for picking a shipped answer. If decoding fails, the raw body is
                // kept.
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                try {
                    body = URLDecoder.decode(body, "UTF-8");
                } catch (Exception ignored) {
                }
                // The request is recorded before it is answered, for example as
                // path?member_id=3101, so awaitSent can see it even when the answer fails.
                sent.add(path + "?" + body);
                // Shipped suffixes take precedence: a path listed there is never answered from
                // replies.
                for (String suffix : shipped) {
                    if (path.endsWith(suffix)) {
                        return shippedAnswer(path, body);
                    }
                }
                // A path with no matching entry still gets an errcode 0 answer, with an empty data
                // object.
                String data = "{}";
                for (Map.Entry<String, String> e : replies.entrySet()) {
                    if (path.endsWith(e.getKey())) {
                        data = e.getValue();
                    }
                }
                return reply(data);
            }
        });
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        // Every subclass test starts as shop 101 with session token t1 and version_type 2.
        BaseApplication.getPrefs().edit()
                .putString("manager_shop_id", "101")
                .putString("lwm_sess_token", "t1")
                .putString("version_type", "2")
                .commit();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

    /** The server's answer for the reply data found for a request. */
    protected MockResponse reply(String data) {
        return new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + data + "}");
    }

    /** The shipped answer the stand-in server picks for this request. */
    private static MockResponse shippedAnswer(String path, String body) {
        // The file's content is the whole answer, so it is not wrapped in an envelope. A missing
        // or unreadable file fails the test, and the error names the file.
        File file = StandInDispatcher.shippedFile(path, body);
        try {
            return new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError("no shipped answer " + file, e);
        }
    }

    protected void settle() {
        // Waits roughly half a second: twelve 40 ms sleeps, each followed by an idle of the main
        // Looper.
        for (int i = 0; i < 12; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits (bounded) for a request whose path ends with suffix, idling the main Looper meanwhile. */
    protected String awaitSent(String suffix) {
        // Tries up to 100 rounds of 30 ms, matching only the part before the first question mark,
        // so a suffix that appears only in a body does not count. The first match in list order
        // wins, which is why tests clear sent before waiting on a repeated request. After a hit it
        // settles, so the reply gets handled.
        for (int i = 0; i < 100; i++) {
            for (String s : sent) {
                if (s.split("\\?", 2)[0].endsWith(suffix)) {
                    settle();
                    return s;
                }
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                break;
            }
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no request to " + suffix + " in " + sent);
    }

    /**
     * Checks only what has been recorded so far and does not wait, so it is used after a click has
     * already settled.
     */
    protected boolean wasSent(String suffix) {
        for (String s : sent) {
            if (s.split("\\?", 2)[0].endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    protected void click(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    protected static TextView withText(View view, String text) {
        // Searches depth-first in child order and returns the first view whose whole text equals
        // the argument, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest dialog still showing that holds the given view id. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks backwards from the newest shown dialog and skips dismissed ones, so an older
        // dialog with the same id is not returned while a newer one is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected Intent next(Activity from, Class<?> expected) {
        // Pops the next recorded start, so consecutive calls see consecutive starts. It fails when
        // nothing was started or the started class differs.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}

package com.velnora.zhipuzi.seller;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.robolectric.shadows.ShadowLooper;

/**
 * Screens tested against the stand-in server: the server the app is pointed at, the requests it got, the logged-in
 * prefs, and the helpers that let the main looper settle, tap a view and find a request.
 */
abstract class StandInServerScreens {
    private MockWebServer server;
    /** path + "&" + decoded body of every request, in order. */
    protected final List<String> requests = new ArrayList<>();

    protected static final String OK = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":";

    /** Starts the server with the dispatcher and points the app at it. */
    protected void startServer(Dispatcher dispatcher) throws Exception {
        server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
    }

    /** The prefs of shop 12's cy_demo with the version type; the caller adds its own keys and commits. */
    protected static SharedPreferences.Editor loggedIn(String versionType) {
        return BaseApplication.getPrefs().edit()
                .putString("manager_shop_id", "12")
                .putString("lwm_sess_token", "t1")
                .putString("version_type", versionType)
                .putString("username", "cy_demo")
                .putString("password", "pw");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

    protected void settle() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    protected static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected String find(String pathEnd) {
        synchronized (requests) {
            for (String r : requests) {
                if (r.split("&")[0].replaceAll("\\?.*", "").endsWith(pathEnd)) {
                    return r;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

package com.velnora.zhipuzi.seller;

import android.view.View;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the store management (店铺管理) tests share: a mock server that records each request and wraps the data the
 * subclass gives for its path, the signed-in shop 12 pointed at it, and the settle/click helpers.
 */
abstract class StoreScreens {
    private MockWebServer server;
    protected final List<String> bodies = new ArrayList<>();
    protected final List<String> paths = new ArrayList<>();

    /** The data part of the server's answer to a request on this path. */
    protected abstract String dataFor(String path);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                synchronized (paths) {
                    paths.add(path);
                    bodies.add(request.getBody().readUtf8());
                }
                String data = dataFor(path);
                return new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        BaseApplication.getPrefs().edit()
                .putString("manager_shop_id", "12")
                .putString("lwm_sess_token", "t1")
                .putString("version_type", "1")
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

    protected void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** A ButterKnife-bound click, then the main Looper idled so its posted re-enable runs. */
    protected void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}

package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the statistics screen tests share: a mock server that answers each path ending from {@link #replies}
 * (the shop list already there, an empty row list for any other path) and records every request, a signed-in
 * version-2 manager of shop 101, and helpers that wait for a request, click, fill a picker's range and read
 * texts and list cells.
 */
abstract class StatisticsScreens {
    private static final String SHOPS = "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"count\":\"1\","
            + "\"rows\":[{\"shop_id\":\"101\",\"shop_name\":\"示例餐厅\"}]}}";

    private MockWebServer server;
    /** Reply body per path ending. */
    protected final Map<String, String> replies = new HashMap<>();
    /** Every request as "path&decoded form", in arrival order. */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        replies.put("/shop/getshopnamelist", SHOPS);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath();
                String line;
                try {
                    line = URLDecoder.decode(path + "&" + request.getBody().readUtf8(), "UTF-8");
                } catch (Exception e) {
                    line = path;
                }
                synchronized (sent) {
                    sent.add(line);
                }
                String bare = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
                for (Map.Entry<String, String> reply : replies.entrySet()) {
                    if (bare.endsWith(reply.getKey())) {
                        return new MockResponse().setBody(reply.getValue());
                    }
                }
                return new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"rows\":[]}}");
            }
        });
        server.start();
        System.setProperty("seller.server", server.url("/").toString().replaceAll("/$", ""));
        HttpHelper.changeUrl();
        BaseApplication.getPrefs().edit()
                .putString("manager_shop_id", "101")
                .putString("lwm_sess_token", "t1")
                .putString("version_type", "2")
                .commit();
        BaseApplication.versionType = 2;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

    /** The requests sent so far whose path contains the given ending. */
    protected List<String> sentTo(String ending) {
        List<String> found = new ArrayList<>();
        synchronized (sent) {
            for (String line : sent) {
                String path = line.split("&", 2)[0];
                if (path.split("\\?", 2)[0].endsWith(ending)) {
                    found.add(line);
                }
            }
        }
        return found;
    }

    /** Waits (at most 5 s, running the main looper) for the n-th request to the ending, then lets its reply land. */
    protected String awaitRequest(String ending, int n) throws InterruptedException {
        long until = System.currentTimeMillis() + 5000;
        while (sentTo(ending).size() < n && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<String> found = sentTo(ending);
        assertTrue("no request " + n + " to " + ending + " in " + sent, found.size() >= n);
        settle();
        return found.get(n - 1);
    }

    protected void settle() {
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** ButterKnife's click listener takes one click per main-looper turn, so the looper runs first. */
    protected static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void range(Activity picker, String start, String end) {
        ((TextView) picker.findViewById(R.id.tv_order_start_time)).setText(start);
        ((TextView) picker.findViewById(R.id.tv_order_end_time)).setText(end);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static ListAdapter rowsOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    protected static String cell(ListView list, int position, int id) {
        View row = rowsOf(list).getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.other.RegisterActivity;
import com.velnora.zhipuzi.seller.function.vip.AddVipNewActivity;
import com.velnora.zhipuzi.seller.function.vip.NewFindVipActivity;
import com.velnora.zhipuzi.seller.function.vip.VipDetailNewActivity;
import com.velnora.zhipuzi.seller.http.HttpHelper;

import java.util.ArrayList;
import java.util.List;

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

/** Members (会员), registration: the member search, adding a member, registration step one. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {
    private MockWebServer server;
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                synchronized (paths) {
                    paths.add(path);
                }
                String data = "{}";
                if (path.endsWith("/crm/account/member/findmemer")) {
                    data = "{\"total\":\"1\",\"rows\":[{\"id\":\"3101\",\"card_no\":\"880001\",\"name\":\"张三\",\"sex\":\"1\","
                            + "\"birthday\":\"1990-05-01\",\"phone\":\"13800001111\",\"address\":\"人民路8号\",\"freeze\":\"0\","
                            + "\"balance\":\"120.00\",\"lewaimai_customer_id\":\"70001\"}]}";
                }
                return new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + data + "}");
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
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("seller.server");
        server.shutdown();
    }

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

    @Test
    public void memberSearchOpensTheMemberTheServerSent() throws Exception {
        NewFindVipActivity activity = Robolectric.buildActivity(NewFindVipActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800001111");
        activity.findViewById(R.id.ll_search_goods).performClick();
        settle();
        RecordedRequest find = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull("no member search request sent: " + paths, find);
        assertTrue(find.getPath(), find.getPath().endsWith("/crm/account/member/findmemer"));
        assertTrue((find.getPath() + "&" + find.getBody().readUtf8()).contains("content=13800001111"));
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", next.getStringExtra("name"));
        assertEquals("3101", next.getStringExtra("id"));
        assertEquals("120.00", next.getStringExtra("balance"));
    }

    @Test
    public void addingAMemberWithAnEmptyPhoneShowsItsMessage() throws Exception {
        AddVipNewActivity activity = Robolectric.buildActivity(AddVipNewActivity.class).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(paths), paths.isEmpty());
    }

    @Test
    public void registrationStepOneWithAnEmptyPhoneShowsItsMessage() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals("以上信息都不能为空", ShadowToast.getTextOfLatestToast());
        synchronized (paths) {
            for (String p : paths) {
                assertTrue(p, !p.contains("registerStepOne"));
            }
        }
    }
}

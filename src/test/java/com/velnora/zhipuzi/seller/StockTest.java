package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.jxc.cangku.CangkuListActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.InventoryDetailsAcitivty;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Stock (进销存): the warehouse list and the in-bound quantity check. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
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
                if (path.endsWith("/depot/getdepotlist")) {
                    data = "{\"rows\":[{\"id\":\"201\",\"name\":\"中心仓库\",\"address\":\"物流园3号库\",\"principal\":\"王强\",\"status\":\"1\"},"
                            + "{\"id\":\"202\",\"name\":\"备用仓库\",\"address\":\"工业路9号\",\"principal\":\"李娜\",\"status\":\"0\"}]}";
                } else if (path.endsWith("/depotorder/getitembyscan")) {
                    data = "{\"id\":\"9\",\"sku_id\":\"9\",\"shop_name\":\"可乐 330ml\",\"tag\":\"SKU009\"}";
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
                .putString("version_type", "1")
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
    public void warehouseListShowsWhatTheServerSent() throws Exception {
        CangkuListActivity activity = Robolectric.buildActivity(CangkuListActivity.class).setup().get();
        settle();
        assertTrue(String.valueOf(paths), paths.get(0).endsWith("/gw/jxc/seller/depot/getdepotlist"));
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("中心仓库", ((TextView) first.findViewById(R.id.tv_cangku_name)).getText().toString());
        assertEquals("负责人：王强", ((TextView) first.findViewById(R.id.tv_header)).getText().toString());
        View second = adapter.getView(1, null, list);
        assertEquals("停用", ((TextView) second.findViewById(R.id.tv_statu)).getText().toString());
    }

    @Test
    public void inboundWithAnEmptyQuantityShowsItsMessage() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("scanData", "6901234567890");
        intent.putExtra("cangID", "201");
        intent.putExtra("cangkuName", "中心仓库");
        intent.putExtra("scan_type", "1");
        InventoryDetailsAcitivty activity = Robolectric.buildActivity(InventoryDetailsAcitivty.class, intent).setup().get();
        settle();
        RecordedRequest scan = server.takeRequest();
        assertTrue(scan.getPath().endsWith("/depotorder/getitembyscan"));
        assertTrue((scan.getPath() + "&" + scan.getBody().readUtf8()).contains("code_str=6901234567890"));

        ListView list = (ListView) activity.findViewById(R.id.sv_goods);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("可乐 330ml", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        list.performItemClick(row, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        EditText num = (EditText) dialog.findViewById(R.id.et_num);
        num.setText("");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入入库数量", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}

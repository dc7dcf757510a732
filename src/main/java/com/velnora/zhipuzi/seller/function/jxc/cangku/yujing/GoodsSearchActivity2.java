/*
 * Searches stock warnings by product name within one warehouse and lists the matches. initData
 * reads the warehouse id from the "cangID" intent extra. initView binds the views and wires the
 * keyboard search action. A search from the keyboard or the search button sends type "1", the
 * warehouse id and the text to getwarningbyname. The reply replaces the rows shown by a
 * GoodsWarmAdapter.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.yujing;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsSearchActivity2 extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.xrecyclerview)
    RecyclerView mXrecyclerview;
    private GoodsWarmAdapter adapter;
    /**
     * Collects every parameter sent; later searches overwrite the type, warehouse_id and
     * search_str values.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Handed to the adapter in initView and refilled in place on each reply.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private String warehouseId;
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Only code 1, the one searchGoods sends, is handled. Unlike the purchase fragments,
            // the adapter is refreshed directly here, without a Handler.
            if (requestCode == 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean bean = gson.fromJson(response.toString(), PublicFormatBean.class);
                // Clearing first makes each reply replace the previous result instead of appending
                // to it; ArrayList.addAll throws if data.rows is missing.
                rows.clear();
                rows.addAll(bean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }


        @Override
        public void onRetry(int requestCode) {
            //重新登录
            startActivity(new Intent(GoodsSearchActivity2.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

    };

    @Override
    public void initData() {
        // Stays null if the starting intent has no "cangID" extra.
        warehouseId = getIntent().getStringExtra("cangID");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_search_warming);
        // Must follow setContentView, because the binding looks each view up in the content just
        // set and fails on any required view it cannot find.
        ButterKnife.bind(this);
        et_search_content.setHint("请输入商品名称");
        et_search_content.requestFocus();
        et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; blank or whitespace-only text shows a toast
                // and sends nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        searchGoods(et_search_content.getText().toString().trim());
                    } else {
                        UIUtils.showToastSafe("请输入商品名称");
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrecyclerview.setLayoutManager(manager);
        adapter = new GoodsWarmAdapter(GoodsSearchActivity2.this, rows);
        mXrecyclerview.setAdapter(adapter);
    }


    /**
     * 按名称搜索预警
     * <p>
     * type: 1.商品 2.原料
     */
    private void searchGoods(String searchStr) {
        Map<String, String> params = new HashMap<>();
        // Type "1" selects the product search; GoodsSearchActivity3 sends "2" for the same
        // endpoint.
        params.put("type", "1");
        params.put("warehouse_id", warehouseId);
        params.put("search_str", searchStr);
        requestParams.putAll(params);
        HashMap<String, String> getRequest = GetRequest.getCommonRequestParams(params);
        // Request code 1 routes the reply to the branch in onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, getRequest, HttpUrl.getwarningbyname, callback, 1, this);
    }


    @Override
    @OnClick({R.id.ll_back, R.id.tv_search})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                // Unlike the keyboard path, the button sends the trimmed text without checking
                // that it is empty.
                searchGoods(et_search_content.getText().toString().trim());
                break;
        }
    }
}

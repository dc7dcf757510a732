/*
 * Searches by entered text and lists the matching rows, posting to HttpUrl.getshopwarningmaterial.
 * initData takes two ids from the launching Intent, and initView wires up the field, the buttons
 * and the list. searchGoods sends the ids with the query under task 1. callback refills the rows
 * list that GoodsWarmAdapter holds by reference and redraws it.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.yujing;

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

import com.google.gson.Gson;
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

public class GoodsSearchActivity3 extends BaseActivity {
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
    private String warehouseId;
    /**
     * Taken from the "mendianID" and "pid" extras; getStringExtra gives null for a missing extra,
     * and null is put into the request as it is.
     */
    private String typeId;

    /**
     * Builds warehouse_id, search_str and type_id and runs them through
     * GetRequest.getCommonRequestParams before sending. For example, entering "flour" posts
     * search_str=flour with both ids, tagged as task 1 for the callback.
     */
    private void searchGoods(String pd){
        Map<String, String> map = new HashMap<>();
        map.put("warehouse_id", warehouseId);
        map.put("search_str", pd);
        map.put("type_id", typeId);
        requestParams.putAll(map);
        HashMap<String, String> paramsNew = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsNew, HttpUrl.getshopwarningmaterial, callback, 1, GoodsSearchActivity3.this);
    }

    @Override
    public void initData() {
        warehouseId = getIntent().getStringExtra("mendianID");
        typeId = getIntent().getStringExtra("pid");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_search_warming);
        ButterKnife.bind(this);
        et_search_content.setHint("请输入原料名称");
        et_search_content.requestFocus();
        et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置输入法 回车键
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other editor actions skip
                // straight to returning false.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A query that is blank after trimming shows a toast instead of a request.
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        searchGoods(et_search_content.getText().toString().trim());
                    } else {
                        UIUtils.showToastSafe("请输入原料名称");
                    }
                }
                // False leaves the action unconsumed, so default handling by the system still
                // follows.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrecyclerview.setLayoutManager(layoutManager);
        // The adapter is given this same rows list, so changes made to rows in place appear after
        // notifyDataSetChanged.
        adapter = new GoodsWarmAdapter(this, rows);
        mXrecyclerview.setAdapter(adapter);
    }

    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Initialized at construction, before initView runs, so the adapter never receives null.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int taskId) {
            // The reply is used only for task 1, the id passed by searchGoods, and is parsed whole
            // with Gson.
            if (taskId == 1) {
                Gson gson = new Gson();
                PublicFormatBean infoBean = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);
                // Clearing and adding keep the list object the adapter draws from; assigning a new
                // list would leave the adapter showing the old one.
                rows.clear();
                rows.addAll(infoBean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object exceptionMessage, int taskId, Exception e) {

        }

        @Override
        public void onFailure(Call call, int taskId, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int taskId) {

        }

        @Override
        public void onRetry(int taskId) {
            // Starts LoginActivity while this activity stays open.
            startActivity(new Intent(GoodsSearchActivity3.this, LoginActivity.class));
        }
    };

    @Override
    @OnClick({R.id.ll_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                // The button path sends the trimmed text with no emptiness check, unlike the
                // keyboard path.
                searchGoods(et_search_content.getText().toString().trim());
                break;
        }
    }
}

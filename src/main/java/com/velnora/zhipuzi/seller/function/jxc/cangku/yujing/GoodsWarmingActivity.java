/*
 * Screen that lists, for one warehouse, the rows returned by HttpUrl.getwarninginventory with type
 * "1", and lets the user filter them by category. The warehouse id comes from the "cangID" extra.
 * initView binds views and attaches two adapters to goodsList and categoryList. initData builds
 * the fixed all-categories row and fires two requests, categories with request code 2 and goods
 * with code 1, both answered by callback, which refills the shared lists in place and notifies
 * their adapters. Picking a popup row sets sortId and reloads goods; tapping the search bar opens
 * GoodsSearchActivity2 with the same warehouse id.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.yujing;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsWarmingActivity extends BaseActivity implements TitlePopupWindow.OnPopupItemListener{
    private String warehouseId;
    private Map<String, String> params = new HashMap<>();
    /**
     * Category filter sent as sort_id. "0" matches allCategory's id, so the first load and the
     * all-categories row ask for the same thing.
     */
    private String sortId="0";
    @BindView(R.id.ll_back)
    LinearLayout mRlBack;
    @BindView(R.id.tp)
    TitlePopupWindow mTp;
    @BindView(R.id.ll_search_goods)
    LinearLayout mLlSearchGoods;
    @BindView(R.id.xrecyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    private MessageDialog loadingDialog;
    private MessageDialog skuTypeLoadingDialog;


    private PopupAdapter popupAdapter;

    private GoodsWarmAdapter adapter;
    /**
     * Held by reference by adapter, so it is only cleared and refilled, never replaced.
     */
    private ArrayList<PublicFormatBean.PublicRows> goodsList=new ArrayList<>();

    private PublicFormatBean.PublicRows allCategory;
    /**
     * Backs popupAdapter. Once categories have loaded, index 0 is allCategory, so popup positions
     * map straight onto these rows.
     */
    private ArrayList<PublicFormatBean.PublicRows> categoryList = new ArrayList<>();

    /**
     * Request code 1 is the goods list and 2 the category list. The failure, retry and success
     * paths dismiss whichever loading dialog is still showing; onJsonResponse dismisses only the
     * one for its own code.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject responseDecodeJson, int requestCodeJson) {
            switch (requestCodeJson){
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Replaces the goods rows with data.rows from the response. adapter must
                    // already exist, so initView has to have run before this response arrives.
                    PublicFormatBean perBean = new Gson().fromJson(responseDecodeJson.toString(), PublicFormatBean.class);
                    goodsList.clear();
                    goodsList.addAll(perBean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (skuTypeLoadingDialog != null && skuTypeLoadingDialog.isShowing()) {
                        skuTypeLoadingDialog.dismiss();
                    }
                    PublicFormatBean categoryBean = new Gson().fromJson(responseDecodeJson.toString(), PublicFormatBean.class);
                    categoryList.clear();
                    // allCategory goes first so that popup position 0 means no filter (id "0") and
                    // server rows start at position 1.
                    categoryList.add(allCategory);
                    categoryList.addAll(categoryBean.data.rows);
                    popupAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (skuTypeLoadingDialog != null && skuTypeLoadingDialog.isShowing()) {
                skuTypeLoadingDialog.dismiss();
            }
            // Besides closing the dialogs, this path sends the user to LoginActivity.
            startActivity(new Intent(GoodsWarmingActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object response, int requestCodeJson, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (skuTypeLoadingDialog != null && skuTypeLoadingDialog.isShowing()) {
                skuTypeLoadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call request, int requestCodeJson, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (skuTypeLoadingDialog != null && skuTypeLoadingDialog.isShowing()) {
                skuTypeLoadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCodeJson) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (skuTypeLoadingDialog != null && skuTypeLoadingDialog.isShowing()) {
                skuTypeLoadingDialog.dismiss();
            }
        }
    };

    /**
     * 获取商品信息
     */
    private void loadGoods() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String,String> map=new HashMap<>();
        // type "1" sets this screen apart from MaterialWarmingActivity, which sends "2" to the
        // same endpoints.
        map.put("type","1");
        map.put("warehouse_id",warehouseId);
        map.put("sort_id", sortId);
        params.putAll(map);
        // The map goes through GetRequest.getCommonRequestParams and the result is sent. Request
        // code 1 routes the answer to the goods branch of callback.
        HashMap<String, String> newMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, newMap, HttpUrl.getwarninginventory, callback, 1,GoodsWarmingActivity.this);
    }

    /**
     * 获取商品分类信息
     */
    private void loadCategories() {
        skuTypeLoadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        skuTypeLoadingDialog.show();
        Map<String,String> map=new HashMap<>();
        map.put("type","1");
        params.putAll(map);
        HashMap<String, String> newMap = GetRequest.getCommonRequestParams(map);
        // Request code 2 routes the answer to the category branch, which rebuilds categoryList.
        OkhttpUtils.getInstance().excuteOnUiThread(10, newMap, HttpUrl.getskutypelist, callback, 2,GoodsWarmingActivity.this);
    }


    /**
     * 弹出框回调
     */
    @Override
    public void onItemSelected(int selected) {
        // selected is a popup position that indexes categoryList. For example, 0 gives allCategory
        // and sortId "0", and 2 gives the second row from the server.
        sortId=categoryList.get(selected).id;
        loadGoods();
    }


    @Override
    public void initData() {
        warehouseId=getIntent().getStringExtra("cangID");
        // PublicRows is an inner class, so an enclosing PublicFormatBean instance is needed to
        // create it.
        allCategory = new PublicFormatBean().new PublicRows();
        allCategory.name="全部分类";
        // Created before loadCategories so that the category response can put it at index 0.
        allCategory.id="0";
        // 获取品类
        loadCategories();
        // 获取商品
        loadGoods();
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_jxcwarming);
        ButterKnife.bind(this);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_tips.setText("请输入商品SKU名称");
        mTp.setTitle("全部分类");
        // The popup adapter shares categoryList, so the callback's in-place refill shows once
        // notifyDataSetChanged runs.
        popupAdapter = new PopupAdapter(categoryList);
        // 设置参数
        mTp.initPopup(popupAdapter, -1, -1);
        // 设置item监听器
        mTp.setOnPopupItemListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GoodsWarmingActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares goodsList, and loadGoods results reach the screen through it.
        adapter = new GoodsWarmAdapter(this, goodsList);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.ll_search_goods})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_search_goods:
                Intent intent = new Intent(GoodsWarmingActivity.this, GoodsSearchActivity2.class);
                // Passes the warehouse id on under the same "cangID" key it arrived with.
                intent.putExtra("cangID", warehouseId);
                startActivity(intent);
        }
    }

    public class PopupAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> items;

        public PopupAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused; a new one is inflated only when convertView is null.
            if (convertView == null) {
                convertView = View.inflate(GoodsWarmingActivity.this, R.layout.item_popup_list, null);
            }
            final PublicFormatBean.PublicRows category = items.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_order_state);
            ImageView iv_bill = (ImageView) convertView.findViewById(R.id.iv_order_state);
            textView.setText(category.name);
            // Color and icon are reset on every call because a reused view may still show another
            // row's selected state.
            textView.setTextColor(getResources().getColor(R.color.text_gray));
            iv_bill.setVisibility(View.GONE);

            // The row at the position that mTp.getOptState returns is drawn green with its icon
            // shown.
            if (position == mTp.getOptState()) {
                textView.setTextColor(getResources().getColor(R.color.green2));
                iv_bill.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}

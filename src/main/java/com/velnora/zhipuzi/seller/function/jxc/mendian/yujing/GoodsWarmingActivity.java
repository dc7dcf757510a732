/*
 * Shows a store's stock-warning list of goods, filtered by a category picked from a title popup.
 * initData reads the store id from the intent and starts two requests that share one HttpCallback:
 * request code 2 fills typeList, which always begins with a built-in "all categories" row whose id
 * is "0", and request code 1 fills goodsList for the current typeId. Picking a popup row stores
 * that row's id in typeId and reloads the goods. Tapping the search bar opens GoodsSearchActivity2
 * with the store id and the same typeId. The response handlers use the adapters built in initView,
 * so initView must have run before any reply arrives.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.yujing;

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

import com.google.gson.Gson;

import org.json.JSONObject;

public class GoodsWarmingActivity extends BaseActivity implements TitlePopupWindow.OnPopupItemListener {
    private GoodsTypeAdapter typeAdapter;
    @BindView(R.id.ll_back)
    LinearLayout mRlBack;
    @BindView(R.id.tp)
    TitlePopupWindow mTp;
    @BindView(R.id.xrecyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_search_goods)
    LinearLayout mLlSearchGoods;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Each load merges its parameters into this map, so keys from both loads build up here and a
     * later value replaces an earlier one under the same key.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private String mendianId;
    /**
     * Sent as type_id. It starts at "0", the same id given to allType, so the first goods load
     * matches the "all categories" row.
     */
    private String typeId = "0";
    private ArrayList<PublicFormatBean.PublicRows> goodsList = new ArrayList<>();
    private ArrayList<PublicFormatBean.PublicRows> typeList = new ArrayList<>();
    private GoodsWarmAdapter goodsAdapter; // 商品Adapter
    /**
     * A built-in first entry of typeList. It is added again at index 0 on every category reply, so
     * popup position 0 always maps to id "0".
     */
    private PublicFormatBean.PublicRows allType;
    /**
     * There are two dialogs because the goods and category loads run at the same time, and each
     * success branch closes only its own dialog.
     */
    private MessageDialog loadingDialog;
    private MessageDialog typeLoadingDialog;
    /**
     * Request code 1 is the goods load and 2 is the category load. The failure handlers get no
     * request code, so they close whichever dialog is showing.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (typeLoadingDialog != null && typeLoadingDialog.isShowing()) {
                typeLoadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object object, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (typeLoadingDialog != null && typeLoadingDialog.isShowing()) {
                typeLoadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestcode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (typeLoadingDialog != null && typeLoadingDialog.isShowing()) {
                typeLoadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestcode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (typeLoadingDialog != null && typeLoadingDialog.isShowing()) {
                typeLoadingDialog.dismiss();
            }
            startActivity(new Intent(GoodsWarmingActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestcode) {
            switch (requestcode) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean goodsBean = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                    // goodsAdapter was built on this same list, so the list is cleared and
                    // refilled in place and then the adapter is notified.
                    goodsList.clear();
                    goodsList.addAll(goodsBean.data.rows);
                    goodsAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (typeLoadingDialog != null && typeLoadingDialog.isShowing()) {
                        typeLoadingDialog.dismiss();
                    }
                    PublicFormatBean typeBean = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                    // GoodsTypeAdapter keeps a reference to this exact list, so it must be changed
                    // in place rather than replaced.
                    typeList.clear();
                    // allType goes first, so server rows move up by one. For example, with 3
                    // server rows the list has 4 entries, and popup position 2 is the second
                    // server row.
                    typeList.add(allType);
                    typeList.addAll(typeBean.data.rows);
                    typeAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void loadGoods() {
        // Each call creates a new dialog, and the field keeps only the latest one, which is the
        // one the callbacks close.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("warehouse_id", mendianId);
        // The search text is always empty here; only the store and the category filter this list.
        map.put("search_str", "");
        map.put("type_id", typeId);
        requestParams.putAll(map);
        // Only this call's local map is passed on, not the requestParams map.
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(map);
        // Request code 1 sends the reply to the goods branch of onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.getshopwarningfood,
                callback, 1, this);
    }

    private void loadTypes() {
        typeLoadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        typeLoadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // Category type "1"; MaterialWarmingActivity asks the same endpoint with "2".
        map.put("type", "1");
        requestParams.putAll(map);
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.getshopwarningtype,
                callback, 2, this);
    }

    @Override
    public void onItemSelected(int position) {
        // The position indexes typeList, so position 0 gives "0" from allType, and every pick
        // triggers a new goods load.
        typeId = typeList.get(position).id;
        loadGoods();
    }

    @Override
    public void initData() {
        // The store id from the caller's "mendianID" extra. It is sent as warehouse_id and passed
        // on to the search screen.
        mendianId = getIntent().getStringExtra("mendianID");
        allType = new PublicFormatBean().new PublicRows();
        allType.name = "全部分类";
        allType.id = "0";

        // The two loads run at the same time and may finish in either order; the request code
        // tells the callback which list to fill.
        loadTypes();
        loadGoods();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_jxcwarming);
        ButterKnife.bind(this);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_tips.setText("请输入商品SKU名称");
        // The header starts with the same label as allType, to match position 0 before any pick.
        mTp.setTitle("全部分类");
        typeAdapter = new GoodsTypeAdapter(typeList);
        mTp.initPopup(typeAdapter, -1, -1);
        // Registers this activity so onItemSelected receives the picked position.
        mTp.setOnPopupItemListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        //设置adapter
        goodsAdapter = new GoodsWarmAdapter(this, goodsList);
        mRecyclerView.setAdapter(goodsAdapter);
    }

    @Override
    @OnClick({R.id.ll_search_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_goods:
                Intent intent = new Intent(this, GoodsSearchActivity2.class);
                intent.putExtra("mendianID", mendianId);
                // Passing typeId as "pid" gives the search screen the category selected now.
                intent.putExtra("pid", typeId);
                startActivity(intent);
                break;
        }
    }

    /**
     * The popup list adapter. It reads the same typeList the activity refills, so
     * notifyDataSetChanged in onJsonResponse is enough to update it.
     */
    public class GoodsTypeAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> items;

        public GoodsTypeAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated only when there is no recycled view to reuse.
            if (view == null) {
                view = View.inflate(GoodsWarmingActivity.this, R.layout.item_popup_list, null);
            }

            PublicFormatBean.PublicRows row = items.get(i);
            TextView tv = (TextView) view.findViewById(R.id.tv_order_state);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_order_state);

            tv.setText(row.name);

            //设置默认的颜色
            tv.setTextColor(getResources().getColor(R.color.text_gray));
            iv.setVisibility(View.GONE);
            // Only the row whose index equals the popup's getOptState() value is shown in green
            // with its icon visible.
            if (i == mTp.getOptState()) {
                tv.setTextColor(getResources().getColor(R.color.green2));
                iv.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }
}

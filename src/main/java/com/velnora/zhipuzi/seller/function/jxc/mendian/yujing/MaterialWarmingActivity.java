/*
 * Shows a store's stock-warning list of materials, filtered by a category picked from a title
 * popup. initData reads the store id and starts two requests that share one HttpCallback: code 2
 * fills typeList, which always begins with an "all categories" row whose id is "0", and code 1
 * fills goodsList from the material-warning endpoint for the current typeId. Picking a popup row
 * sets typeId and reloads the list. The search bar opens GoodsSearchActivity3 with the store id
 * and typeId. The response handlers rely on adapters built in initView, so initView must have run
 * before any reply arrives.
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

public class MaterialWarmingActivity extends BaseActivity implements TitlePopupWindow.OnPopupItemListener {
    private MaterialTypeAdapter typeAdapter;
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
     * Both loads merge their parameters into this map, so keys from both build up here and a
     * repeated key keeps only its latest value.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private String mendianId;
    /**
     * Sent as type_id. It starts at "0", the same id allType gets, so the first load matches the
     * "all categories" row.
     */
    private String typeId = "0";
    private ArrayList<PublicFormatBean.PublicRows> goodsList = new ArrayList<>();
    private ArrayList<PublicFormatBean.PublicRows> typeList = new ArrayList<>();
    /**
     * It reuses the goods row adapter, so the material rows are shown with that adapter's layout.
     */
    private GoodsWarmAdapter goodsAdapter; // 商品Adapter
    /**
     * A built-in head entry of typeList, added again on each category reply so that popup position
     * 0 always yields id "0".
     */
    private PublicFormatBean.PublicRows allType;
    /**
     * One dialog per load, because both loads are in flight together and each success branch
     * closes only its own dialog.
     */
    private MessageDialog loadingDialog;
    private MessageDialog typeLoadingDialog;
    /**
     * Request code 1 means the material list and 2 means the categories. The failure handlers get
     * no request code, so they close whichever dialog is still showing.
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
            startActivity(new Intent(MaterialWarmingActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestcode) {
            switch (requestcode) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean goodsBean = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                    // goodsAdapter was built on this same list, so the list is refilled in place
                    // before the notify.
                    goodsList.clear();
                    goodsList.addAll(goodsBean.data.rows);
                    goodsAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (typeLoadingDialog != null && typeLoadingDialog.isShowing()) {
                        typeLoadingDialog.dismiss();
                    }
                    PublicFormatBean typeBean = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                    // The list object must stay the same, since MaterialTypeAdapter keeps a
                    // reference to it.
                    typeList.clear();
                    // allType goes in first, so server rows move up by one. For example, with 2
                    // server rows, popup position 1 is the first server row and position 2 the
                    // second.
                    typeList.add(allType);
                    typeList.addAll(typeBean.data.rows);
                    typeAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void loadGoods() {
        // Each call makes a new dialog, and the field points only to the newest one, which the
        // callbacks close.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("warehouse_id", mendianId);
        // The search text is sent empty; only the store and the category narrow this list.
        map.put("search_str", "");
        map.put("type_id", typeId);
        requestParams.putAll(map);
        // Only this call's own map is passed on; requestParams is not sent.
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(map);
        // Request code 1 sends the reply to the list branch of onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.getshopwarningmaterial,
                callback, 1, this);
    }

    private void loadTypes() {
        typeLoadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        typeLoadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // Category type "2"; GoodsWarmingActivity asks the same endpoint with "1".
        map.put("type", "2");
        requestParams.putAll(map);
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.getshopwarningtype,
                callback, 2, this);
    }

    @Override
    public void onItemSelected(int position) {
        // The position indexes typeList, where 0 is allType with id "0". Every pick starts a new
        // material load.
        typeId = typeList.get(position).id;
        loadGoods();
    }

    @Override
    public void initData() {
        // The store id from the "mendianID" extra. It becomes warehouse_id and is passed on to the
        // search screen.
        mendianId = getIntent().getStringExtra("mendianID");
        allType = new PublicFormatBean().new PublicRows();
        allType.name = "全部分类";
        allType.id = "0";

        // The two requests run at the same time and may reply in either order; the request code
        // picks which list gets filled.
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
        tv_tips.setText("请输入原料名称");
        // The same label as allType, so the header matches position 0 until the user picks a row.
        mTp.setTitle("全部分类");
        typeAdapter = new MaterialTypeAdapter(typeList);
        mTp.initPopup(typeAdapter, -1, -1);
        // Registers this activity to receive the picked position in onItemSelected.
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
                Intent intent = new Intent(this, GoodsSearchActivity3.class);
                intent.putExtra("mendianID", mendianId);
                // typeId is passed as "pid", so the search screen gets the category selected now.
                intent.putExtra("pid", typeId);
                startActivity(intent);
                break;
        }
    }

    /**
     * The popup adapter. It reads the same typeList the activity refills, so notifyDataSetChanged
     * is all it needs to show new categories.
     */
    public class MaterialTypeAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> items;

        public MaterialTypeAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a row only when there is no recycled view to reuse.
            if (view == null) {
                view = View.inflate(MaterialWarmingActivity.this, R.layout.item_popup_list, null);
            }

            PublicFormatBean.PublicRows row = items.get(i);
            TextView tv = (TextView) view.findViewById(R.id.tv_order_state);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_order_state);

            tv.setText(row.name);

            //设置默认的颜色
            tv.setTextColor(getResources().getColor(R.color.text_gray));
            iv.setVisibility(View.GONE);
            // Only the row whose index equals the popup's getOptState() value gets the green text
            // and the visible icon.
            if (i == mTp.getOptState()) {
                tv.setTextColor(getResources().getColor(R.color.green2));
                iv.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }
}

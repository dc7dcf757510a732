/*
 * Runs a keyword search over one shop's goods and shows the results in a pull-to-refresh list that
 * pages through them. initData reads the stored credentials, the listing permission and the shop
 * id from the launching intent, and creates the list and adapter that initView attaches to the
 * list view. The search button, the Enter key, pull-down and a one-shot resume flag all lead to
 * onRefresh, while pull-up leads to onLoadMore; both send their request through requestGoodsList.
 * requestCallback merges each reply into goodsList, which the adapter shares, and a successful
 * status change from a row's button reruns the search. The fields page, hasMore and loadMode carry
 * the paging state from a request to its reply.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsList;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsSearchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    LinearLayout mIvBack;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;
    private MessageDialog loadingDialog;
    /**
     * Becomes false once a page comes back with no rows; onLoadMore then stops requesting until
     * onRefresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Next page number to request; onRefresh resets it to 1 and each non-empty search reply
     * advances it by one.
     */
    private int page = 1;
    //3 刷新 4 加载更多
    private static int loadMode = 3;
    private Map<String, String> params = new HashMap<>();
    /**
     * The same list object is handed to the adapter, so changing it and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<GoodsList.GoodsInfo> goodsList;
    private GoodsListAdapter adapter;
    private String shopId;
    private String username;
    private String password;
    /**
     * Kept as a string; only the exact value "false" blocks searching, so a missing key (read with
     * default "") still allows it.
     */
    private String goodsListPermission;
    private SharedPreferences prefs;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so later resumes do not search again; this relies
        // on prefs having been assigned in initData.
        boolean isShouldRefresh = prefs.getBoolean("isShouldRefreshGoodsList", false);
        if (isShouldRefresh) {
            prefs.edit().putBoolean("isShouldRefreshGoodsList", false).apply();
            onRefresh();
        }

    }

    /**
     * Either refuses when the listing permission is "false", ending the pull animation so the list
     * does not keep spinning, or sends the search with request code 2 so the reply is handled in
     * case 2 of requestCallback.
     */
    private void requestGoodsList(String keyword, String shop_id, String p, String url) {
        if (goodsListPermission.equals("false")) {
            UIUtils.showToastSafe("没有查看查看商品的权限");
            if (loadMode == 3 || loadMode == 4) {
                mXlistView.onRefreshComplete();
            }
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("username", username);
            param.put("password", password);
            param.put("key_word", keyword);
            param.put("shop_id", shop_id);
            param.put("page", p);
            param.put("url", url);
            // The parameters are also merged into the params field, but the request itself is sent
            // with the map returned by GetRequest2.old.
            params.putAll(param);
            HashMap<String, String> signMap = GetRequest2.old(param);
            OkhttpUtils.getInstance().excuteOnUiThread(10, signMap, url,
                    requestCallback,
                    2, this);
        }
    }

    //请求码 2 搜索商品, 5 下架, 6 上架
    private HttpCallback requestCallback = new HttpCallback() {
        // Runs when a request begins: it closes any loading dialog and ends the pull animation;
        // since loadMode is always 3 or 4, the switch reaches onRefreshComplete whenever the list
        // view still exists.
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (loadMode) {
                case 3:
                case 4:
                    if (mXlistView == null) {
                        return;
                    } else {
                        mXlistView.onRefreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception exception) {
            // Failures only close the dialog, leaving the list and paging state as they were.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            // Code 2 is a page of search results; 5 and 6 come from the status button in the
            // adapter and are handled alike.
            switch (requestCode) {
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A refresh replaces the list, while a load-more appends to it.
                    if (loadMode == 3) {
                        goodsList.clear();
                    }
                    GoodsList result = new Gson().fromJson(json.toString(), GoodsList.class);
                    // Example: a refresh sends page 1 and gets 10 rows, so the list holds those 10
                    // and page becomes 2; a pull-up then sends page 2, and if that returns 0 rows
                    // hasMore turns false and no toast appears because the list is not empty.
                    if (result.data.goods_rows.size() == 0) {
                        hasMore = false;
                        if (goodsList.isEmpty()) {
                            UIUtils.showToastSafe("没有您搜索的商品！");
                        }
                    } else if (result.data.goods_rows.size() > 0) {
                        page++;
                        goodsList.addAll(result.data.goods_rows);
                    } else {
                        goodsList.addAll(result.data.goods_rows);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 5:
                case 6:
                    UIUtils.showToastSafe("修改成功");
                    // Reruns the search from page 1; if the search box is blank by then, this only
                    // ends the pull animation.
                    onRefresh();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry from the request layer closes the dialog and opens LoginActivity.
            Intent intent = new Intent(GoodsSearchActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        goodsListPermission = prefs.getString("is_goods_list", "");
        goodsList = new ArrayList<>();
        adapter = new GoodsListAdapter(goodsList);//显示列表
        if (mXlistView == null) {
            initView();
        }
        Intent intent = getIntent();
        // The shop id is sent with every search and passed on to EditGoodsActivity when a row is
        // opened.
        shopId = intent.getStringExtra("shopid");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goods_search);
        ButterKnife.bind(this);
        mXlistView.setAdapter(adapter);
        // BOTH enables pull-down at the header and pull-up at the footer; the label calls with
        // (false, true) set footer text and those with (true, false) set header text.
        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one above list indexes: position 1 opens goodsList[0], while
                // position 0 or any position past the list is ignored.
                if (position > 0 && position <= goodsList.size()) {
                    Intent intent = new Intent(GoodsSearchActivity.this, EditGoodsActivity.class);
                    intent.putExtra("shopid", shopId);
                    intent.putExtra("goodsid", goodsList.get(position - 1).goods_id);
                    startActivity(intent);
                }
            }
        });

        et_search_content.requestFocus();//调用获取焦点
        et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search, so the matching key-up does not run
                // it a second time.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //先隐藏键盘
                    ((InputMethodManager) getSystemService(GoodsSearchActivity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(GoodsSearchActivity.this
                                            .getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // Blank or whitespace-only text shows a prompt instead of searching.
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        onRefresh();
                    } else {
                        UIUtils.showToastSafe("请输入要搜索的商品名称");
                    }
                }
                // Returning false leaves the key event unconsumed, so the text field still gets
                // its default handling.
                return false;
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先隐藏键盘
                ((InputMethodManager) getSystemService(GoodsSearchActivity.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(GoodsSearchActivity.this
                                        .getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // Same check as the Enter key: the keyboard is hidden first, and blank text only
                // shows the prompt.
                if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                    onRefresh();
                } else {
                    UIUtils.showToastSafe("请输入要搜索的商品名称");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Requests the current page with loadMode 4 while more rows may exist and the box has text;
     * otherwise it only ends the footer animation.
     */
    public void onLoadMore() {
        if (hasMore && !TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
            loadMode = 4;
            requestGoodsList(et_search_content.getText().toString().trim(), shopId, page + "", HttpUrl.searchGoodsUrl);
        } else {
            mXlistView.onRefreshComplete();
        }

    }

    /**
     * Starts a fresh search from page 1 with loadMode 3 and re-enables paging; with blank text it
     * only ends the pull animation.
     */
    public void onRefresh() {
        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
            loadMode = 3;
            page = 1;
            hasMore = true;
            requestGoodsList(et_search_content.getText().toString().trim(), shopId, page + "", HttpUrl.searchGoodsUrl);
        } else {
            mXlistView.onRefreshComplete();
        }
    }

    /**
     * Renders each goods entry as a row with name, price, status, stock and edit and status
     * buttons, reading from the list object it is given.
     */
    public class GoodsListAdapter extends BaseListAdapter {

        private List<GoodsList.GoodsInfo> goodsList;

        public GoodsListAdapter(List<GoodsList
                .GoodsInfo> data) {
            super(data);
            this.goodsList = data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GoodsList.GoodsInfo goodsInfo = goodsList.get(position);
            ViewHolder holder;
            View view = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_goods_list2);
                holder.goodsName = (TextView) view
                        .findViewById(R.id.tv_goods_name);
                holder.statusText = (TextView) view.findViewById(R.id.tv_statue);
                holder.priceText = (TextView) view.findViewById(R.id.tv_price);
                holder.itemLayout = (LinearLayout) view.findViewById(R.id.rl_bg);
                holder.stockText = (TextView) view.findViewById(R.id.tv_stock);
                holder.statusButton = (Button) view.findViewById(R.id.btn_click);
                holder.editButton = (Button) view.findViewById(R.id.btn_edit);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.goodsName.setText(goodsInfo.goods_name);
            holder.priceText.setText("￥" + goodsInfo.goods_price);
            // Only the exact status "CLOSED" gets the off-shelf look and a button offering to put
            // it back on sale; any other status is shown as normal.
            if (goodsInfo.goods_status.equals("CLOSED")) {
                holder.statusText.setTextColor(0xff333333);
                holder.statusText.setText("下架");
                holder.statusButton.setText("上架");
                holder.itemLayout.setBackgroundColor(0xfff5f5f5);
                holder.itemLayout.setBackgroundResource(R.drawable.layerlist_gray_bg);
            } else {
                holder.statusText.setTextColor(0xff40bf69);
                holder.statusText.setText("正常");
                holder.statusButton.setText("下架");
                holder.itemLayout.setBackgroundColor(0xffffffff);
            }
            // Empty or null stock is shown as 0.
            if (TextUtils.isEmpty(goodsInfo.stock)) {
                holder.stockText.setText("库存  0");
            } else {
                holder.stockText.setText("库存  " + goodsInfo.stock);
            }
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GoodsSearchActivity.this, EditGoodsActivity.class);
                    intent.putExtra("shopid", shopId);
                    intent.putExtra("goodsid", goodsInfo.goods_id);
                    startActivity(intent);
                }
            });
            holder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CLOSED item is sent the status NORMAL with request code 6, a NORMAL item
                    // is sent CLOSED with code 5, and any other status sends nothing.
                    if (goodsInfo.goods_status.equals("CLOSED")) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("username", username);
                        param.put("password", password);
                        param.put("goods_id", goodsInfo.goods_id);
                        param.put("goods_status", "NORMAL");
                        param.put("is_new", "0");
                        param.put("url", HttpUrl.changestatusUrl);
                        params.putAll(param);
                        HashMap<String, String> signMap = GetRequest2.old(param);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, signMap, HttpUrl.changestatusUrl,
                                requestCallback,
                                6, GoodsSearchActivity.this);
                    } else if (goodsInfo.goods_status.equals("NORMAL")) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("username", username);
                        param.put("password", password);
                        param.put("goods_id", goodsInfo.goods_id);
                        param.put("goods_status", "CLOSED");
                        param.put("is_new", "0");
                        param.put("url", HttpUrl.changestatusUrl);
                        params.putAll(param);
                        HashMap<String, String> signMap = GetRequest2.old(param);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, signMap, HttpUrl.changestatusUrl,
                                requestCallback,
                                5, GoodsSearchActivity.this);
                    }
                }
            });

            return view;
        }

        /**
         * Holds the row's child views and is stored as the row's tag, so the findViewById lookups
         * run once per inflated row.
         */
        public class ViewHolder {
            public TextView goodsName;
            public TextView statusText;
            public TextView priceText;
            Button statusButton;
            Button editButton;
            public LinearLayout itemLayout;
            public TextView stockText;
        }
    }
}

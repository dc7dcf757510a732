/*
 * Runs a goods search screen for one shop's table order. Searches go through `OkhttpUtils` to
 * `searchCallback`, which merges locally matching package goods with the server's `foodlist` into
 * `searchResults`, the list shown by a `GoodsSearchAdapter`. The shared `ShopCart` comes in
 * through the intent as fastjson text and changes through the adapter, the cart dialog and the
 * attribute popup, each of which calls back into this activity to refresh the totals. Search terms
 * are kept as JSON under `history_shop_search` in the app preferences. The back key and toolbar
 * back return the cart as JSON, and submit forwards it with the order extras to
 * `CommitOrderActivity`.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsNatureBean;
import com.velnora.zhipuzi.seller.bean.GoodsNatureData;
import com.velnora.zhipuzi.seller.bean.GoodsSearchBean;
import com.velnora.zhipuzi.seller.bean.PackageNature;
import com.velnora.zhipuzi.seller.bean.PackageNatureValue;
import com.velnora.zhipuzi.seller.bean.SearchHostoryBean;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.GoodsSearchAdapter;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.HositoryAdapter;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.IShopCart;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCartDialog;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.FormatUtil;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.AnimationEndListener;
import com.velnora.zhipuzi.seller.widget.CartItemAnimator;
import com.velnora.zhipuzi.seller.widget.CartPopupWindow;
import com.velnora.zhipuzi.seller.widget.CartRefreshListener;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.ParabolaBubbleView;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagFlowLayout;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagViewHolder;

import io.reactivex.Observer;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The adapter, the cart dialog and the bubble views receive this activity as their listener.
 * Through that link they reach `add`, `remove`, `showNatureDialog`, `refresh` and
 * `onAnimationFinished`.
 */
public class ZCSearchActivity extends BaseActivity implements IShopCart, CartRefreshListener, AnimationEndListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.imgCart)
    LinearLayout imgCart;

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ry_goods)
    RecyclerView ry_goods;
    @BindView(R.id.tvCount)
    TextView tvCountTotal;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.show_cart)
    RelativeLayout show_cart;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.history_listView)
    ListView history_listView;
    @BindView(R.id.ll_delete_history)
    LinearLayout ll_delete_history;
    @BindView(R.id.ll_load_fail)
    LinearLayout ll_fail;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.tv_fail)
    TextView tv_fail;
    /**
     * One cart instance is shared by reference with every adapter and `ShopCartDialog` built here,
     * so a change made in any of them shows up in all of them. It is serialized back to JSON
     * whenever the screen hands it on.
     */
    private ShopCart shopCart;
    /**
     * The "#0.00" pattern always gives two decimals and at least one integer digit, so 12.5
     * becomes "12.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * A new dialog is created for each request and replaces the previous reference; the callback
     * dismisses whichever one is current.
     */
    private MessageDialog loadingDialog;
    private String orderId;
    private String note;
    private String initTime;
    private String chaweiFee;
    private String kaitaiFee;
    private String tableName;
    private String tableId;
    /**
     * `personNum` and the other order strings below are only carried from the incoming intent into
     * the submit intent.
     */
    private String personNum;
    private String shopId;
    private String shopName;
    /**
     * Read from the "isOrNot" extra with a default of true, and passed on unchanged on submit.
     */
    private boolean orNot;
    /**
     * A copy of the cart entries taken in `initData`. Later cart changes are not copied into it.
     */
    private ArrayList<GoodsInfo> cartGoods = new ArrayList<>();
    /**
     * Package goods passed in by the caller. They are never sent to the server; instead they are
     * matched locally by name and listed before the server results.
     */
    private ArrayList<GoodsInfo> packageList = new ArrayList<>();
    /**
     * Blocks the scroll listener from sending a second page request. It is set when a page load
     * starts and cleared by `onStart` or by a parsed response.
     */
    private boolean isLoading;
    /**
     * True only for requests started by scrolling. It tells the callback to append to the current
     * results instead of rebuilding them.
     */
    private boolean loadingMore;
    /**
     * The next page number to request. Fresh searches reset it to 1, and each non-empty
     * first-branch response adds 1.
     */
    private int page;
    /**
     * The same list object is handed to each new adapter. It is cleared and refilled in place, so
     * a `notifyDataSetChanged` call is enough to show appended pages.
     */
    private ArrayList<GoodsInfo> searchResults = new ArrayList<>();
    private GoodsSearchAdapter searchAdapter;
    private HositoryAdapter historyAdapter;
    private String password;
    private String username;
    private SharedPreferences prefs;
    /**
     * The history shown in the list view. `initView` replaces it with a fresh load, and the clear
     * buttons empty it in memory.
     */
    private ArrayList<SearchHostoryBean.HistoryBean> historyList;

    /**
     * The single callback for every search request. Its `method` argument selects the branch: 1 is
     * used by the search button, the keyboard action and scroll paging, and 2 by a history tap.
     */
    private HttpCallback searchCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // When invoked, this clears the paging guard and dismisses the current loading dialog.
            isLoading = false;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int method) {

            // Branch 1 handles both fresh searches and appended pages, told apart by
            // `loadingMore`.
            if (method == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The response is parsed with Gson here, while the cart uses fastjson elsewhere.
                // `data` is read without a null check.
                GoodsSearchBean goodsSearchBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), GoodsSearchBean.class);
                isLoading = false;
                // A null `foodlist` leaves the results and the visible panels as they were; only
                // the dialog and the guard are reset.
                if (goodsSearchBean.data.foodlist != null) {
                    if (goodsSearchBean.data.foodlist.size() > 0) {
                        // After a fresh search for page 1 returns items, `page` becomes 2, so the
                        // next scroll request asks for page 2, and so on.
                        page += 1;
                        // A fresh search starts from an empty list and puts the matching package
                        // goods first. Appended pages skip this step, so packages appear only once
                        // at the top.
                        if (!loadingMore) {
                            searchResults.clear();
                            for (GoodsInfo shopCartGoods : packageList) {
                                // This is a case-sensitive substring match on the untrimmed edit
                                // text. A trailing space typed after a name can therefore fail to
                                // match a package that has no such space.
                                if (shopCartGoods.name.indexOf(edt_search.getText().toString()) != -1) {
                                    searchResults.add(shopCartGoods);
                                }
                            }
                        }
                        for (GoodsInfo nowGoods : goodsSearchBean.data.foodlist) {
                            // Goods flagged `is_nature` "0" have their `nature` entries emptied,
                            // even if the server sent some, before they reach the adapter.
                            if ("0".equals(nowGoods.is_nature)) {
                                if (nowGoods.nature != null) {
                                    nowGoods.nature.clear();
                                }
                            }
                            searchResults.add(nowGoods);
                        }

                        // Paging keeps the existing adapter and only refreshes it. The appended
                        // items are already in the shared `searchResults`.
                        if (loadingMore) {
                            if (searchAdapter != null) {
                                // A full page is taken to mean more may follow. A page of 50 or
                                // 100 items keeps paging open, while a page of 37 marks the
                                // results as fully loaded.
                                if (goodsSearchBean.data.foodlist.size() % 50 == 0) {
                                    searchAdapter.setIsLoadAll(false);
                                } else {
                                    searchAdapter.setIsLoadAll(true);
                                }
                                searchAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A fresh search builds a new adapter over the shared results and
                            // cart, then switches the view from history to results.
                            searchAdapter = new GoodsSearchAdapter(ZCSearchActivity.this, searchResults, shopCart);
                            searchAdapter.setShopCartListener(ZCSearchActivity.this);
                            if (goodsSearchBean.data.foodlist.size() % 50 == 0) {
                                searchAdapter.setIsLoadAll(false);
                            } else {
                                searchAdapter.setIsLoadAll(true);
                            }
                            ry_goods.setVisibility(View.VISIBLE);
                            ll_history.setVisibility(View.GONE);
                            ll_fail.setVisibility(View.GONE);
                            ry_goods.setAdapter(searchAdapter);
                            // The highlight word is the trimmed text, while the package filter
                            // above uses the untrimmed text.
                            searchAdapter.setSearchWord(edt_search.getText().toString().trim());
                        }

                    } else {
                        // An empty appended page ends paging. The existing items stay on screen.
                        if (loadingMore) {
                            searchAdapter.setIsLoadAll(true);
                        } else {
                            // An empty fresh search still shows any package goods whose names
                            // contain the typed text.
                            searchResults.clear();
                            for (GoodsInfo shopCartGoods : packageList) {
                                if (shopCartGoods.name.indexOf(edt_search.getText().toString()) != -1) {
                                    searchResults.add(shopCartGoods);
                                }
                            }
                            if (searchResults.size() > 0) {
                                searchAdapter = new GoodsSearchAdapter(ZCSearchActivity.this, searchResults, shopCart);
                                searchAdapter.setShopCartListener(ZCSearchActivity.this);
                                // Here `foodlist` is empty and 0 % 50 is 0, so this always takes
                                // the `setIsLoadAll(false)` branch.
                                if (goodsSearchBean.data.foodlist.size() % 50 == 0) {
                                    searchAdapter.setIsLoadAll(false);
                                } else {
                                    searchAdapter.setIsLoadAll(true);
                                }
                                ry_goods.setVisibility(View.VISIBLE);
                                ll_fail.setVisibility(View.GONE);
                                ll_history.setVisibility(View.GONE);
                                ry_goods.setAdapter(searchAdapter);
                                searchAdapter.setSearchWord(edt_search.getText().toString().trim());
                            } else {
                                // With neither packages nor server goods, only the failure panel
                                // is shown.
                                ll_history.setVisibility(View.GONE);
                                ry_goods.setVisibility(View.GONE);
                                ll_fail.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

            } else if (method == 2) {
                // Branch 2, started by a history tap, always rebuilds the list from scratch. It
                // does not change `page` or the load-all flag.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                GoodsSearchBean goodsSearchBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), GoodsSearchBean.class);
                isLoading = false;

                // The package filter reads the edit text, which the history tap sets to the chosen
                // name.
                searchResults.clear();
                for (GoodsInfo shopCartGoods : packageList) {
                    if (shopCartGoods.name.indexOf(edt_search.getText().toString()) != -1) {
                        searchResults.add(shopCartGoods);
                    }
                }
                // A null `foodlist` is treated as an empty one, so package matches alone can still
                // fill the list.
                for (GoodsInfo nowGoods : goodsSearchBean.data.foodlist != null ? goodsSearchBean.data.foodlist : new ArrayList<GoodsInfo>()) {
                    if ("0".equals(nowGoods.is_nature)) {
                        if (nowGoods.nature != null) {
                            nowGoods.nature.clear();
                        }
                    }
                    searchResults.add(nowGoods);
                }
                // Either a new adapter with the results is shown, or the failure panel when
                // nothing matched.
                if (searchResults.size() > 0) {
                    searchAdapter = new GoodsSearchAdapter(ZCSearchActivity.this, searchResults, shopCart);
                    searchAdapter.setShopCartListener(ZCSearchActivity.this);
                    ry_goods.setAdapter(searchAdapter);
                    searchAdapter.setSearchWord(edt_search.getText().toString().trim());
                    searchAdapter.notifyDataSetChanged();
                    ll_history.setVisibility(View.GONE);
                    ry_goods.setVisibility(View.VISIBLE);
                    ll_fail.setVisibility(View.GONE);
                } else {
                    ll_history.setVisibility(View.GONE);
                    ry_goods.setVisibility(View.GONE);
                    ll_fail.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int method) {
            // This callback only dismisses the dialog and shows the failure panel; the other
            // panels keep their current visibility.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_fail.setVisibility(View.VISIBLE);
        }

        @Override
        public void onObjectFailure(Object errorData, int method, Exception error) {
            // This and the two callbacks below only dismiss the dialog. They leave `isLoading` as
            // it was.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int method, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int method) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Each request merges its parameters in with `putAll`, so the map keeps the latest value for
     * each key.
     */
    private Map<String, String> searchParams = new HashMap<>();


    @Override
    public void initData() {
        // Reads the stored login fields that are sent with every search, then the cart and order
        // extras from the starting intent.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The cart arrives as fastjson text under "shopCart" and is rebuilt into a `ShopCart` with
        // a type reference.
        shopCart = JSON.parseObject(getIntent().getStringExtra("shopCart"), new TypeReference<ShopCart>() {
        });
        // The package list is a serializable extra, cast directly to `ArrayList<GoodsInfo>`.
        packageList = (ArrayList<GoodsInfo>) getIntent().getSerializableExtra("packageList");
        orderId = getIntent().getStringExtra("orderId");
        note = getIntent().getStringExtra("note");
        initTime = getIntent().getStringExtra("initTime");
        chaweiFee = getIntent().getStringExtra("chaweifee");
        kaitaiFee = getIntent().getStringExtra("kaitaifee");
        tableName = getIntent().getStringExtra("tableName");
        tableId = getIntent().getStringExtra("tableId");
        personNum = getIntent().getStringExtra("personNum");
        shopId = getIntent().getStringExtra("shopId");
        shopName = getIntent().getStringExtra("shopname");
        orNot = getIntent().getBooleanExtra("isOrNot", true);

        // The snapshot is cleared first so a repeated call does not duplicate entries.
        cartGoods.clear();
        cartGoods.addAll(shopCart.getShoppingSingleMap());
        // Ensures a non-null list before `initView` replaces it with the stored history.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
    }

    @Override
    public void initView() {

        // Binds the layout and views, wires the toolbar, history, search box and result list, then
        // draws the cart summary.
        setContentView(R.layout.activity_fast_search);
        ButterKnife.bind(this);
        mToolbar.setTitleText(tableName);
        // Toolbar back returns the possibly changed cart as JSON with `RESULT_OK`, the same way
        // the back key does.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                Intent intent = new Intent();
                intent.putExtra("shopCart", JSON.toJSONString(shopCart));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // `loadSearchHistory` never returns null. With no stored entries, the history panel is
        // hidden and no click listener is set.
        historyList = loadSearchHistory();
        if (historyList != null && historyList.size() != 0) {
            historyAdapter = new HositoryAdapter(this, historyList);
            history_listView.setAdapter(historyAdapter);
            history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history tap starts a fresh search for page 1 using the stored name, and
                    // sends it with method code 2.
                    page = 1;
                    loadingMore = false;
                    loadingDialog = new MessageDialog(ZCSearchActivity.this, R.style.transparentDialog2, "正在加载...");
                    loadingDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", password);
                    params.put("shop_id", shopId);
                    params.put("search_name", historyList.get(position).name);
                    params.put("page", "" + page);
                    params.put("url", HttpUrl.searchfoodUrl);
                    searchParams.putAll(params);
                    HashMap<String, String> requestParams = GetRequest2.old(params);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.searchfoodUrl, searchCallback, 2, ZCSearchActivity.this);
                    // The box is filled with the chosen name after the request is sent, and the
                    // callback later reads this text when filtering packages. A history tap does
                    // not add the name to the history again.
                    edt_search.setText(historyList.get(position).name);
                }
            });
        } else {
            ll_history.setVisibility(View.GONE);
        }

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after every change, including the `setText` calls
                // from a history tap and the clear buttons.
                edt_search.setSelection(s.length());
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Returning false leaves the event
                // unconsumed in every case.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        // The empty check uses the raw text, but the request sends the trimmed
                        // text and the history stores the raw text.
                        if (!StringUtils.isEmpty(edt_search.getText().toString())) {
                            page = 1;
                            loadingMore = false;
                            loadingDialog = new MessageDialog(ZCSearchActivity.this, R.style.transparentDialog2, "正在加载...");
                            loadingDialog.show();
                            Map<String, String> params = new HashMap<>();
                            params.put("username", username);
                            params.put("password", password);
                            params.put("shop_id", shopId);
                            params.put("search_name", edt_search.getText().toString().trim());
                            params.put("page", "" + page);
                            params.put("url", HttpUrl.searchfoodUrl);
                            searchParams.putAll(params);
                            HashMap<String, String> requestParams = GetRequest2.old(params);
                            OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.searchfoodUrl, searchCallback, 1, ZCSearchActivity.this);
                            //搜索并保存
                            SearchHostoryBean.HistoryBean historyBean = new SearchHostoryBean.HistoryBean();
                            historyBean.name = edt_search.getText().toString();
                            // `Observable.just` builds the item right away, and `observeOn` sends
                            // `onNext` to the main thread. So the history read, change and commit
                            // below run on the UI thread.
                            io.reactivex.Observable.just(historyBean).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<SearchHostoryBean.HistoryBean>() {
                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                                }

                                @Override
                                public void onNext(SearchHostoryBean.HistoryBean historyBean) {
                                    // This local `historyList` hides the field. The list on screen
                                    // is not updated until the history is loaded again.
                                    SearchHostoryBean.HistoryBean t = new SearchHostoryBean.HistoryBean();
                                    ArrayList<SearchHostoryBean.HistoryBean> historyList = loadSearchHistory();
                                    t.name = historyBean.name;
                                    boolean remove = true;
                                    for (int i = 0; i < historyList.size(); i++) {
                                        if (historyBean.name.equals(historyList.get(i).name)) {
                                            historyList.remove(i);
                                            remove = false;
                                            break;
                                        }
                                    }
                                    // An existing name is removed and then re-added at the end, so
                                    // it is never stored twice. For a new name, the oldest stored
                                    // entry is dropped only when more than 10 are stored, so the
                                    // list settles at 11: 11 stored plus a new name trims to 10,
                                    // then appends to 11.
                                    if (remove && historyList.size() > 10) {
                                        historyList.remove(0);
                                    }
                                    historyList.add(t);
                                    SearchHostoryBean t1 = new SearchHostoryBean();
                                    t1.search = historyList;
                                    // The whole list is saved under `history_shop_search` in the
                                    // same `{search:[...]}` shape that `loadSearchHistory` reads
                                    // back.
                                    String s = new com.google.gson.Gson().toJson(t1);
                                    SharedPreferences.Editor editor = BaseApplication.getPrefs().edit();
                                    editor.putString("history_shop_search", s);
                                    // `commit` writes synchronously and returns only when the
                                    // write is done, while `clearSearchHistory` uses the
                                    // asynchronous `apply`.
                                    editor.commit();
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        } else {
                            UIUtils.showToastSafe("请输入商品名称");
                        }
                    }
                }
                return false;
            }
        });
        // The layout manager is final so the scroll listener can read its counts.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ry_goods.setLayoutManager(layoutManager);
        ry_goods.setItemAnimator(new CartItemAnimator());
        ry_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 50 items, 8 children on screen and the first visible at position 42, 50 - 8
                // = 42 <= 42 is true, so scrolling down (dy > 0) asks for the next page.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // The `isLoading` guard stops repeated scroll events from sending overlapping page
                // requests before a response arrives.
                if (!isLoading && (totalItemCount - visibleItemCount) <= firstVisibleItem && dy > 0) {
                    isLoading = true;
                    loadingMore = true;
                    loadingDialog = new MessageDialog(ZCSearchActivity.this, R.style.transparentDialog2, "正在加载...");
                    loadingDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", password);
                    params.put("shop_id", shopId);
                    params.put("search_name", edt_search.getText().toString().trim());
                    // Sends the page number left by the last non-empty first-branch response.
                    params.put("page", "" + page);
                    params.put("url", HttpUrl.searchfoodUrl);
                    searchParams.putAll(params);
                    HashMap<String, String> requestParams = GetRequest2.old(params);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.searchfoodUrl, searchCallback, 1, ZCSearchActivity.this);
                }
            }
        });

        // Draws the totals for the incoming cart before any search has run.
        refreshCartSummary();
    }

    /**
     * 清空搜索历史
     */
    public static void clearSearchHistory() {
        SharedPreferences.Editor editor = BaseApplication.getPrefs().edit();
        editor.putString("history_shop_search", "{search:[]}");
        editor.apply();
    }

    /**
     * 获取搜索历史
     */
    public static ArrayList<SearchHostoryBean.HistoryBean> loadSearchHistory() {
        // Always returns a new list, which is empty when the stored text parses to null or has no
        // `search` array.
        ArrayList<SearchHostoryBean.HistoryBean> list = new ArrayList<>();
        SharedPreferences sharedPreferences = BaseApplication.getPrefs();
        String s = sharedPreferences.getString("history_shop_search", "{search:[]}");
        SearchHostoryBean searchHostoryBean = new com.google.gson.Gson().fromJson(s, SearchHostoryBean.class);
        if (searchHostoryBean != null) {
            if (searchHostoryBean.search != null) {
                list.addAll(searchHostoryBean.search);
            }
        }
        return list;
    }

    private void refreshCartSummary() {
        // The !(total > 0) test hides the price, count and submit button for a null cart and for
        // a zero or negative total.
        if (shopCart == null || !(shopCart.getShoppingTotalPrice() > 0)) {
            tvCost.setVisibility(View.INVISIBLE);
            tvCountTotal.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
        } else {
            tvCost.setVisibility(View.VISIBLE);
            // The total is formatted to two decimals before `FormatUtil.numFormat`; a total of
            // 25.5 becomes "25.50" first.
            String total = priceFormat.format(shopCart.getShoppingTotalPrice());
            tvCost.setText("总价￥ " + FormatUtil.numFormat(total));
            tvCountTotal.setVisibility(View.VISIBLE);
            // Shows the cart's item count from `getShoppingAccount`.
            tvCountTotal.setText("" + shopCart.getShoppingAccount());
            if (shopCart.getShoppingTotalPrice() > 0) {
                tvSubmit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 展示购物车
     */
    private void showCartDialog() {
        // Opens only for a cart that is present and not empty.
        if (null != shopCart && shopCart.getShoppingAccount() > 0) {
            ShopCartDialog shopCartDialog = new ShopCartDialog(this, shopCart, R.style.cartdialog);
            Window dialogWindow = shopCartDialog.getWindow();

            shopCartDialog.setCanceledOnTouchOutside(true);
            shopCartDialog.setCancelable(true);
            shopCartDialog.setIShopCartDialog(this);
            // The window attributes are changed after `show`, so the settings below apply to the
            // dialog on screen.
            shopCartDialog.show();

            /** * 设置窗口的相关属性 */
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Sets full width and content height, anchored to the bottom of the window.
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;  //宽高可设置具体大小
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.x = 0;
            // With bottom gravity, `y` lifts the dialog by the bottom bar's height so the bar
            // stays visible beneath it.
            params.y = bottom.getHeight();
            // Dims the screen behind the dialog to half strength.
            params.dimAmount = 0.5f;
            dialogWindow.setAttributes(params);
        }
    }

    @Override
    public void refresh() {
        // Redraws the totals and rebinds every visible row so each one shows its current cart
        // count.
        refreshCartSummary();
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @OnClick({R.id.tv_search, R.id.tvSubmit, R.id.iv_clear, R.id.show_cart, R.id.ll_delete_history})
    public void onClick(View v) {
        // Handles the search button, submit, the clear icon, the cart bar and delete history, as
        // bound through `@OnClick`.
        switch (v.getId()) {
            case R.id.tv_search: {
                // Like the keyboard search, this starts a fresh page-1 request with method code 1,
                // but it does not save the term to history.
                if (!StringUtils.isEmpty(edt_search.getText().toString())) {
                    page = 1;
                    loadingMore = false;
                    loadingDialog = new MessageDialog(ZCSearchActivity.this, R.style.transparentDialog2, "正在加载...");
                    loadingDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", password);
                    params.put("shop_id", shopId);
                    params.put("search_name", edt_search.getText().toString().trim());
                    params.put("page", "" + page);
                    params.put("url", HttpUrl.searchfoodUrl);
                    searchParams.putAll(params);
                    HashMap<String, String> requestParams = GetRequest2.old(params);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.searchfoodUrl, searchCallback, 1, this);
                } else {
                    UIUtils.showToastSafe("请输入商品名称");
                }
                break;
            }
            case R.id.tvSubmit: {
                // Forwards the cart and every order extra received in `initData` under the same
                // keys, plus `shopCart`.
                Intent intent = new Intent(ZCSearchActivity.this, CommitOrderActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("shopCart", JSON.toJSONString(shopCart));
                intent.putExtra("personNum", personNum);
                intent.putExtra("note", note);
                intent.putExtra("chaweifee", chaweiFee);
                intent.putExtra("kaitaifee", kaitaiFee);
                intent.putExtra("tableName", tableName);
                intent.putExtra("tableId", tableId);
                intent.putExtra("shopId", shopId);
                intent.putExtra("initTime", initTime);
                intent.putExtra("shopname", shopName);
                intent.putExtra("isOrNot", orNot);
                startActivity(intent);
                // Finishing right after `startActivity` closes this screen without setting a
                // result.
                finish();
                break;
            }
            case R.id.iv_clear: {
                // Clears the text, the history and the results in memory only. The stored history
                // is kept and appears again on the next `loadSearchHistory`.
                edt_search.setText("");
                historyList.clear();
                searchResults.clear();
                ry_goods.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
                // 刷新adapter
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.ll_delete_history: {
                edt_search.setText("");
                // Does the same as the clear icon but also wipes the stored history.
                clearSearchHistory();
                historyList.clear();
                searchResults.clear();
                ry_goods.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
                // 刷新adapter
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.show_cart: {
                // `showCartDialog` repeats this count check and also guards against a null cart.
                if (shopCart.getShoppingAccount() > 0) {
                    showCartDialog();
                }
                break;
            }

        }
    }

    /**
     * The attribute popup currently open, if any. `flyToCart` places its bubble inside it, and
     * `onDestroy` dismisses it.
     */
    private CartPopupWindow natureDialog;

    /**
     * 展示属性dialog
     */
    @Override
    public void showNatureDialog(final GoodsInfo goods, final int position) {
        // Builds a popup for choosing attributes of one goods item. Package goods (`type_id`
        // "taocan") use `packageNature` options with stock limits, and all other goods use
        // `nature` groups with extra prices. Every tag choice writes `is_selected` back into the
        // goods objects, and the add and minus buttons change the shared cart.
        View natureView = View.inflate(this, R.layout.dialog_select_nature, null);
        TextView tvNatureName = (TextView) natureView.findViewById(R.id.goods_name);
        final TextView tvPrice = (TextView) natureView.findViewById(R.id.tv_price);
        final TextView tvSelectNatureValue = (TextView) natureView.findViewById(R.id.tv_nature);
        final TextView tvCount = (TextView) natureView.findViewById(R.id.tvCount);
        LinearLayout ll_nature_container = (LinearLayout) natureView.findViewById(R.id.ll_nature_container);
        final LinearLayout ll_add_cart = (LinearLayout) natureView.findViewById(R.id.ll_add_cart);
        final LinearLayout ll_edit_goods = (LinearLayout) natureView.findViewById(R.id.ll_edit_goods);
        LinearLayout ll_minus = (LinearLayout) natureView.findViewById(R.id.ll_minus);
        final LinearLayout ll_add = (LinearLayout) natureView.findViewById(R.id.ll_add);
        LinearLayout ll_close = (LinearLayout) natureView.findViewById(R.id.ll_close);
        tvNatureName.setText(goods.name);
        // Each package option group becomes one row with its own tag layout.
        if ("taocan".equals(goods.type_id)) {
            for (final PackageNature pn : goods.packageNature) {
                View view = View.inflate(ZCSearchActivity.this, R.layout.item_nature_value, null);
                TextView valueName = (TextView) view.findViewById(R.id.valueName);
                valueName.setText(pn.name);
                TagFlowLayout valueLayout = (TagFlowLayout) view.findViewById(R.id.valueFlowLayout);
                valueLayout.setAdapter(new TagAdapter<PackageNatureValue>(pn.value) {
                    @Override
                    public View getView(TagViewHolder holder, int position, PackageNatureValue s) {
                        TextView textView = (TextView) View.inflate(ZCSearchActivity.this, R.layout.item_tv, null);
                        textView.setText(s.name);//给标签设置名称
                        // Values that track stock ("1") and have a stock of 0 or less are drawn
                        // greyed out. `isCanSelect` below also refuses to select them.
                        if ("1".equals(s.stockvalid)) {//如果限制库存
                            if (Double.parseDouble(s.stock) <= 0) {//小于等于0
                                textView.setBackgroundResource(R.drawable.shape_tag_no_stock);
                                textView.setTextColor(Color.parseColor("#c6c6c6"));
                            }
                        }
                        return textView;
                    }
                });
                // Only one value can be chosen in each package group.
                valueLayout.setMaxSelectCount(1);
                final LinearLayout finalLl_add_cart = ll_add_cart;
                final TextView finalTvPrice = tvPrice;
                final TextView finalTvSelectNatureValue = tvSelectNatureValue;
                valueLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelect(Set<Integer> selectPosSet) {
                        // Rewrites every value's `is_selected` flag in the group from the chosen
                        // positions, so earlier choices are cleared.
                        for (int i = 0; i < pn.value.size(); i++) {
                            if (selectPosSet.contains(i)) {
                                pn.value.get(i).is_selected = true;
                            } else {
                                pn.value.get(i).is_selected = false;
                            }
                        }
                        int count = 0;
                        // The shown count comes from the matching cart entry, or 0 when the cart
                        // does not contain this goods item.
                        if (shopCart.shopContains(goods)) {
                            count = shopCart.getShoppingSingleMap().get(shopCart.getNowPosition(goods)).count;
                        }
                        if (count == 0) {
                            finalLl_add_cart.setVisibility(View.VISIBLE);
                            ll_edit_goods.setVisibility(View.INVISIBLE);
                        } else {
                            finalLl_add_cart.setVisibility(View.GONE);
                            ll_edit_goods.setVisibility(View.VISIBLE);
                            tvCount.setText(String.valueOf(count));
                        }
                        // `goods.count` is reset to the cart's count on every selection change.
                        goods.count = count;
                        String natureName = "";
                        // Collects the selected names across all groups, each followed by a space.
                        // Choosing "Large" and "Spicy" shows "(Large Spicy )".
                        for (PackageNature pn : goods.packageNature) {

                            for (PackageNatureValue s : pn.value) {
                                if (s.is_selected) {
                                    natureName += s.name + " ";
                                }
                            }
                        }
                        // Package options do not change the price, so the base price is shown for
                        // any selection.
                        finalTvPrice.setText("￥" + FormatUtil.numFormat(priceFormat.format(Float.parseFloat(goods.price))));
                        String nature = "(" + natureName + ")";
                        finalTvSelectNatureValue.setText(nature);
                    }
                });
                valueLayout.setOnIsCanSelectListener(new TagFlowLayout.OnIsCanSelectListener() {
                    @Override
                    public boolean isCanSelect(int position) {
                        PackageNatureValue value = pn.value.get(position);
                        if ("1".equals(value.stockvalid)) {//如果限制库存
                            // Stock is parsed as a double. A value such as "0" or "-1" blocks
                            // selection, while "3" allows it.
                            return !(Double.parseDouble(value.stock) <= 0);
                        }
                        return true;
                    }
                });
                // Preselects the first value that either does not track stock or has stock above
                // 0. If every value is out of stock, nothing is preselected.
                for (int i = 0; i < pn.value.size(); i++) {
                    if (!"1".equals(pn.value.get(i).stockvalid) || Double.parseDouble(pn.value.get(i).stock) > 0) {
                        valueLayout.setSelected(i);
                        break;
                    }
                }
                ll_nature_container.addView(view);
            }
        } else {
            // Ordinary goods show one row per attribute group.
            for (final GoodsNatureBean bean : goods.nature) {
                View view = View.inflate(ZCSearchActivity.this, R.layout.item_nature_value, null);
                TextView valueName = (TextView) view.findViewById(R.id.valueName);
                valueName.setText(bean.naturename);
                TagFlowLayout valueLayout = (TagFlowLayout) view.findViewById(R.id.valueFlowLayout);
                valueLayout.setAdapter(new TagAdapter<GoodsNatureData>(bean.data) {
                    @Override
                    public View getView(TagViewHolder holder, int position, GoodsNatureData s) {
                        TextView textView = (TextView) View.inflate(ZCSearchActivity.this, R.layout.item_tv, null);
                        textView.setText(s.naturevalue);//给标签设置名称
                        return textView;
                    }
                });
                // `maxchoose` sets how many values a group allows, and an empty value means 1. It
                // is parsed with `Integer.parseInt`.
                if (!TextUtils.isEmpty(bean.maxchoose)) {
                    valueLayout.setMaxSelectCount(Integer.parseInt(bean.maxchoose));
                } else {
                    valueLayout.setMaxSelectCount(1);
                }
                final LinearLayout finalLl_add_cart = ll_add_cart;
                final TextView finalTvPrice1 = tvPrice;
                final TextView finalTvSelectNatureValue1 = tvSelectNatureValue;
                valueLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelect(Set<Integer> selectPosSet) {
                        for (int i = 0; i < bean.data.size(); i++) {
                            if (selectPosSet.contains(i)) {
                                bean.data.get(i).is_selected = true;
                            } else {
                                bean.data.get(i).is_selected = false;
                            }
                        }
                        int count = 0;
                        if (shopCart.shopContains(goods)) {
                            count = shopCart.getShoppingSingleMap().get(shopCart.getNowPosition(goods)).count;
                        }
                        if (count == 0) {
                            finalLl_add_cart.setVisibility(View.VISIBLE);
                            ll_edit_goods.setVisibility(View.INVISIBLE);
                        } else {
                            finalLl_add_cart.setVisibility(View.GONE);
                            ll_edit_goods.setVisibility(View.VISIBLE);
                            tvCount.setText(String.valueOf(count));
                        }
                        goods.count = count;

                        // The shown price is the base price plus each selected value's non-empty
                        // price. With a base of "10" and add-ons "2" and "1.5", the total is 13.5
                        // and shows as "13.50".
                        float temPrice = Float.parseFloat(goods.price);
                        String natureName = "";
                        for (GoodsNatureBean value : goods.nature) {
                            for (GoodsNatureData s : value.data) {
                                if (s.is_selected) {
                                    if (!TextUtils.isEmpty(s.price)) {
                                        temPrice += Float.parseFloat(s.price);
                                    }
                                    natureName += s.naturevalue + " ";
                                }
                            }
                        }
                        finalTvPrice1.setText("￥" + FormatUtil.numFormat(priceFormat.format(Float.parseFloat(String.valueOf(temPrice)))));
                        String nature = "(" + natureName + ")";
                        finalTvSelectNatureValue1.setText(nature);
                    }
                });
                // Preselects the first value of each group that has values.
                if (bean.data.size() > 0) {
                    valueLayout.setSelected(0);
                }
                ll_nature_container.addView(view);
            }
        }

        final LinearLayout finalLl_add1 = ll_add;
        ll_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count text is reset to "0" before the simulated `ll_add` click raises it to
                // 1. This is needed because a minus from 1 leaves the text at "1".
                tvCount.setText("0");
                finalLl_add1.performClick();
            }
        });
        final LinearLayout finalLl_add_cart2 = ll_add_cart;
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a successful cart add switches to the edit controls, raises the shown count
                // and starts the fly animation.
                if (shopCart.addShoppingSingle(goods)) {
                    finalLl_add_cart2.setVisibility(View.GONE);
                    ll_edit_goods.setVisibility(View.VISIBLE);
                    int made = Integer.parseInt(tvCount.getText().toString());
                    tvCount.setText(String.valueOf(made + 1));
                    flyToCart(v, position, goods);
                }
                // The list row is refreshed whether or not the add succeeded.
                searchAdapter.notifyItemChanged(position);
            }
        });
        final LinearLayout finalLl_add_cart4 = ll_add_cart;
        ll_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing changes unless the cart reports that it removed one.
                if (shopCart.subShoppingSingle(goods)) {
                    int made = Integer.parseInt(tvCount.getText().toString());
                    // At a count of 1, the minus switches back to the add button and leaves the
                    // text at "1"; the add button resets it.
                    if (made == 1) {
                        ll_edit_goods.setVisibility(View.GONE);
                        finalLl_add_cart4.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setText(String.valueOf(made - 1));
                    }
                    searchAdapter.notifyItemChanged(position);
                    remove(v, position, goods);
                }
            }
        });
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (natureDialog != null) {
                    natureDialog.dismiss();
                }
            }
        });

        // A new popup is created on each call and replaces the previous `natureDialog` reference.
        natureDialog = new CartPopupWindow(ZCSearchActivity.this);
        natureDialog.showAt(natureView);
        natureDialog.show();

    }

    /**
     * 飞向购物车
     */
    public void flyToCart(View v, int position, GoodsInfo goods) {
        // Animates a bubble from the tapped button inside the popup to the cart icon, then redraws
        // the totals.
        int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        int[] end_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        int[] des = new int[2];
        v.getLocationInWindow(start_location);// 获取点击的加入购物车的View的地址
        imgCart.getLocationInWindow(end_location);// 这是用来存储动画结束位置的X、Y坐标
        natureDialog.contentView.getLocationInWindow(des);

        ParabolaBubbleView bubble = new ParabolaBubbleView(this);
        bubble.setStartPosition(new Point(start_location[0], start_location[1]));//动画开始坐标
        // The target point is the cart icon's horizontal center, one icon height above its top
        // edge.
        bubble.setEndPosition(new Point(end_location[0] + imgCart.getWidth() / 2, end_location[1] - imgCart.getHeight()));//动画结束坐标
        // The bubble is added to the popup's own container so that it appears above the popup.
        natureDialog.bubbleContainer.addView(bubble);
        bubble.setAnimatorListener(this);
        bubble.playBubbleAnimation();
        refreshCartSummary();
    }

    @Override
    public void add(View v, int position, GoodsInfo goods) {
        //商品数量加+后，执行动画
        int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        int[] end_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        int[] des = new int[2];
        v.getLocationInWindow(start_location);// 获取点击的加入购物车的View的地址
        ry_goods.getLocationInWindow(des);
        imgCart.getLocationInWindow(end_location);// 这是用来存储动画结束位置的X、Y坐标

        ParabolaBubbleView bubble = new ParabolaBubbleView(this);
        bubble.setStartPosition(new Point(start_location[0], start_location[1] - imgCart.getHeight() / 2));//动画开始坐标
        bubble.setEndPosition(new Point(end_location[0] + imgCart.getWidth() / 2, end_location[1] - imgCart.getHeight()));//动画结束坐标
        // Adding to `mainLayout` draws the bubble over the list.
        mainLayout.addView(bubble);
        bubble.setAnimatorListener(this);
        bubble.playBubbleAnimation();

        refreshCartSummary();
    }

    @Override
    public void onAnimationFinished() {
        //购物车的一个相应的属性动画
        ObjectAnimator animator = new ObjectAnimator();
        animator = ObjectAnimator.ofFloat(imgCart, "scaleX", new float[]{1.2f, 1f});
        ObjectAnimator animatorY = new ObjectAnimator();
        animatorY = ObjectAnimator.ofFloat(imgCart, "scaleY", new float[]{1.2f, 1f});
        animator.setInterpolator(new AccelerateInterpolator());
        animatorY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(animatorY);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before the activity is torn down, so it is not left attached to a
        // dead window.
        if (natureDialog != null) {
            natureDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the cart as JSON with `RESULT_OK` and consumes the key, matching the toolbar
        // back action.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.putExtra("shopCart", JSON.toJSONString(shopCart));
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void remove(View v, int position, GoodsInfo goods) {
        refreshCartSummary();
    }


}

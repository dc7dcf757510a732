/*
 * Searches one shop's goods by name and lets the cashier add the results, with their spec or
 * package choices, to a shopping cart handed over by the calling screen. When the screen is left,
 * the cart is handed back. Each search goes through OkhttpUtils with request code 1 (typed search
 * and scroll paging) or 2 (a tapped history entry). requestCallback turns the JSON reply into
 * searchResults, the list behind a GoodsAdapter2 in ry_goods. The adapter and CartDialog report
 * cart edits back here, and each edit redraws the price and count bar. Past search terms are kept
 * as one Gson-encoded JSON string in the application's shared preferences.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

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

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.SearchHostoryBean;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.HositoryAdapter;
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
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagFlowLayout;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagViewHolder;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.ParabolaBubbleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Serves as the action listener for GoodsAdapter2, the refresh listener for CartDialog and the end
 * listener of every bubble animation. Adapter taps, dialog edits and finished animations therefore
 * all meet here and keep the summary bar in step with the cart.
 */
public class FastSearchActivity extends BaseActivity implements CartActionListener, CartRefreshListener, AnimationEndListener {
    @BindView(R.id.ll_load_fail)
    LinearLayout ll_fail;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.ll_delete_history)
    LinearLayout mLlDeleteHistory;
    @BindView(R.id.history_listView)
    ListView history_listView;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.ry_goods)
    RecyclerView ry_goods;
    @BindView(R.id.show_cart)
    RelativeLayout show_cart;
    @BindView(R.id.imgCart)
    LinearLayout imgCart;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_fail)
    TextView tv_fail;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;

    // 用于小数点后面保留2位;
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    /**
     * Shared preferences from BaseApplication; the same store holds the login pair and the search
     * history.
     */
    private SharedPreferences prefs;

    /**
     * Read from preferences in initData and sent with every search request; blank if nothing was
     * stored.
     */
    private String username;
    private String password;
    private String shopId;
    /**
     * Next page to ask the server for: reset to 1 by each fresh search and raised by one after
     * each non-empty code-1 reply, so a scroll request always asks for the page after the last one
     * received.
     */
    private int page;
    /**
     * True only while a scroll-triggered request is in flight; the reply handler uses it to append
     * to the current adapter instead of rebuilding the list.
     */
    private boolean isLoadMore;
    /**
     * Set by the scroll listener before a paging request so further scroll events do not queue
     * duplicates; cleared again by the callback.
     */
    private boolean isLoading;
    /**
     * In-memory copy of the stored history shown in history_listView; clearing it does not touch
     * the stored copy.
     */
    private ArrayList<SearchHostoryBean.HistoryBean> historyList;
    /**
     * Holds the spec popup most recently opened by onItemChanged; animateToCartFromDialog draws
     * into this popup, so it must be the one on screen.
     */
    private CartPopupWindow cartPopup;
    /**
     * A new dialog is created for every request and replaces this reference; the callbacks dismiss
     * whichever one is current.
     */
    private MessageDialog loadingDialog;


    private HositoryAdapter historyAdapter;
    /**
     * Cart received from the caller under "fshopCart"; the screen edits it in place and returns it
     * under "shopCart".
     */
    private ShoppingCart cart;


    /**
     * Snapshot of the cart's goods taken once in initData.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> cartGoods = new ArrayList<>();
    /**
     * Source for local name matching: every non-paged reply first copies the entries whose name
     * contains the raw search text, then appends the server's items.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> allGoods = new ArrayList<>();
    private GoodsAdapter2 goodsAdapter;

    /**
     * Passed through unchanged to FastSettlementActivity.
     */
    public ArrayList<PublicFormatBean2.Promotion> promotions;

    public ArrayList<PublicFormatBean2.DiscountInfo> discountInfos;
    private String shopName;
    /**
     * Discount value for settlement: the caller's "shopDiscount" extra when is_discount is "1",
     * otherwise "100".
     */
    private String shopDiscount;
    private String isDiscount;
    /**
     * Starts as "0" but initData overwrites it with the intent extra, which is null when the
     * caller did not send one.
     */
    private String isEqCardDiscount="0";

    /**
     * The one list object handed to every GoodsAdapter2 built here, so clearing or appending to it
     * changes what the current adapter shows once notified.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> searchResults=new ArrayList<>();


    /**
     * Resets the stored history to an empty search array. Gson's lenient parsing accepts the
     * unquoted key, so loadSearchHistory reads it back as an empty list.
     */
    public static void clearSearchHistory() {
        SharedPreferences.Editor prefs = BaseApplication.getPrefs().edit();
        prefs.putString("history_shop_search2", "{search:[]}");
        prefs.apply();
    }

    /**
     * Always returns a new, non-null list; a missing key falls back to the empty-array JSON, and a
     * null bean or null search field yields an empty list.
     */
    public static ArrayList<SearchHostoryBean.HistoryBean> loadSearchHistory() {
        ArrayList<SearchHostoryBean.HistoryBean> list = new ArrayList<>();
        SharedPreferences sp = BaseApplication.getPrefs();
        String json = sp.getString("history_shop_search2", "{search:[]}");
        SearchHostoryBean searchHostoryBean = new com.google.gson.Gson().fromJson(json, SearchHostoryBean.class);
        if (searchHostoryBean != null && searchHostoryBean.search != null) {
            list.addAll(searchHostoryBean.search);
        }
        return list;
    }

    /**
     * Shared by all three search paths; the request code tells onJsonResponse whether the reply
     * came from a typed or scrolled search (1) or from a history tap (2).
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            isLoading = false;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int code, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onJsonSuccess(JSONObject jo, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_fail.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(FastSearchActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jo, int requestCode) {

            switch (requestCode) {

                // Typed search and scroll paging share this branch, split by isLoadMore. Nothing
                // is shown when the reply has no foodlist.
                case 1://搜索

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 publicFormatBeanGoods = new com.google.gson.Gson().fromJson(jo.toString(), PublicFormatBean2.class);

                    isLoading = false;

                    ArrayList<ShoppingCartResponse.GoodsInfo> foodlist = publicFormatBeanGoods.data.foodlist;

                    if (foodlist != null) {

                        if (foodlist.size() > 0) {
                            // Example: a fresh search sends page 1; a non-empty reply moves page
                            // to 2, which the next scroll request sends.
                            page = page + 1;//先累加,方便下次搜索


                            if (!isLoadMore){//加载更多时不再重复加入
                                searchResults.clear();
                                for (ShoppingCartResponse.GoodsInfo info:allGoods){
                                    // Matches the untrimmed field text as a plain substring, while
                                    // the highlight word set below is trimmed; a trailing space
                                    // can therefore drop local matches.
                                    if (info.name.indexOf(edt_search.getText().toString())!=-1){
                                        searchResults.add(info);
                                    }
                                }
                            }

                            for (ShoppingCartResponse.GoodsInfo info2 : publicFormatBeanGoods.data.foodlist) {


                                // Items whose is_nature is "0" lose any nature entries, so the
                                // spec popup builds no spec rows for them.
                                if ("0".equals(info2.is_nature)) {
                                    if (info2.nature != null) {
                                        info2.nature.clear();//清除规格
                                    }
                                }

                                searchResults.add(info2);//把搜索结果加入

                            }


                            // Paging keeps the existing adapter and its list, which already
                            // received the new items above, and only updates the end-of-list flag
                            // before returning.
                            if (isLoadMore) {
                                if (goodsAdapter != null) {
                                    // A full page is taken to be 50 items: a reply of 50 or 100
                                    // items leaves loading open, while 37 items marks the list as
                                    // fully loaded.
                                    if (publicFormatBeanGoods.data.foodlist.size() % 50 == 0) {
                                        goodsAdapter.setIsLoadAll(false);
                                    } else {
                                        goodsAdapter.setIsLoadAll(true);
                                    }
                                    goodsAdapter.notifyDataSetChanged();
                                }
                                return;
                            }

                            // A fresh search always builds a new adapter over searchResults, so
                            // scroll position and adapter state start over.
                            goodsAdapter = new GoodsAdapter2(FastSearchActivity.this, searchResults, cart);
                            goodsAdapter.setActionListener(FastSearchActivity.this);


                            if (publicFormatBeanGoods.data.foodlist.size() % 50 != 0) {
                                goodsAdapter.setIsLoadAll(true);
                            } else {
                                goodsAdapter.setIsLoadAll(false);
                            }

                        } else {//说明后台获取的商品数为空
                            // An empty page while paging only marks the list complete. An empty
                            // first page falls back to the local matches alone.
                            if (isLoadMore) {
                                goodsAdapter.setIsLoadAll(true);
                                return;
                            } else {
                                searchResults.clear();

                                for (ShoppingCartResponse.GoodsInfo info:allGoods){
                                    if (info.name.indexOf(edt_search.getText().toString())!=-1){
                                        searchResults.add(info);
                                    }
                                }

                                if (searchResults.size()>0){
                                goodsAdapter = new GoodsAdapter2(FastSearchActivity.this,searchResults,cart);
                                goodsAdapter.setActionListener(FastSearchActivity.this);

                                // Here foodlist is empty, so its size 0 gives 0 % 50 == 0 and the
                                // adapter is marked as not fully loaded.
                                if (publicFormatBeanGoods.data.foodlist.size() % 50 != 0) {
                                    goodsAdapter.setIsLoadAll(true);
                                } else {
                                    goodsAdapter.setIsLoadAll(false);
                                }
                                }else {

                                    // Neither local nor server matches were found: the failure
                                    // panel replaces both the history and the result list.
                                    ll_history.setVisibility(View.GONE);
                                    ry_goods.setVisibility(View.GONE);
                                    ll_fail.setVisibility(View.VISIBLE);
                                    return;

                                }

                            }
                        }


                        // Shared tail for fresh searches that found something: show the list,
                        // attach the new adapter and pass the trimmed term for highlighting.
                        ry_goods.setVisibility(View.VISIBLE);
                        ll_fail.setVisibility(View.GONE);
                        ll_history.setVisibility(View.GONE);

                        ry_goods.setAdapter(goodsAdapter);
                        goodsAdapter.setSearchWord(edt_search.getText().toString().trim());
                    }


                    break;
                // Reply to a history tap: the body is parsed as ShoppingCartResponse, and page,
                // isLoadMore and the end-of-list flag are left as they are.
                case 2://搜索历史

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ShoppingCartResponse shoppingCartResponse = new com.google.gson.Gson().fromJson(jo.toString(), ShoppingCartResponse.class);

                    isLoading = false;

                    // Rebuilds the list exactly as a fresh search does: local matches first, then
                    // the server's items.
                    searchResults.clear();

                    for (ShoppingCartResponse.GoodsInfo info:allGoods){
                        if (info.name.indexOf(edt_search.getText().toString())!=-1){
                            searchResults.add(info);
                        }
                    }

                    for (ShoppingCartResponse.GoodsInfo info2 : shoppingCartResponse.data.foodlist) {

                        if ("0".equals(info2.is_nature)) {
                            if (info2.nature != null) {
                                info2.nature.clear();//清除规格
                            }
                        }
                        searchResults.add(info2);

                    }

                    // An adapter is built only when something matched; otherwise the failure panel
                    // is shown and the previous adapter stays attached but hidden.
                    if (searchResults.size()>0){
                        goodsAdapter = new GoodsAdapter2(FastSearchActivity.this,searchResults,cart);
                        goodsAdapter.setActionListener(FastSearchActivity.this);
                        ry_goods.setAdapter(goodsAdapter);
                        goodsAdapter.setSearchWord(edt_search.getText().toString().trim());
                        goodsAdapter.notifyDataSetChanged();

                        ll_history.setVisibility(View.GONE);
                        ry_goods.setVisibility(View.VISIBLE);
                        ll_fail.setVisibility(View.GONE);

                    }else {
                        ll_history.setVisibility(View.GONE);
                        ry_goods.setVisibility(View.GONE);
                        ll_fail.setVisibility(View.VISIBLE);

                    }
                    break;
            }

        }

        @Override
        public void onObjectFailure(Object info, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    };
    /**
     * Every search merges its parameters in with putAll, so later values replace earlier ones
     * under the same keys.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Draws the bottom bar from the cart: with a positive total, cost, count and submit are shown;
     * with no cart or a total of zero, cost becomes INVISIBLE (keeping its space) and count and
     * submit are removed.
     */
    private void refreshCartSummary() {
        if (cart != null && cart.getTotalPrice() > 0) {
            tvCost.setVisibility(View.VISIBLE);
            // Example: a total of 23.5 is formatted by "#0.00" to "23.50" before
            // FormatUtil.numFormat and the "总价￥ " prefix are applied.
            String cost = priceFormat.format(cart.getTotalPrice());
            tvCost.setText("总价￥ " + FormatUtil.numFormat(cost));
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("" + cart.getTotalCount());
            if (cart.getTotalPrice() > 0) {

                tvSubmit.setVisibility(View.VISIBLE);
            }
        } else {
            tvCost.setVisibility(View.INVISIBLE);
            tvCount.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * Opens only when the cart holds at least one item; the click handler checks the count as
     * well.
     */
    private void showCartDialog() {
        if (cart != null && cart.getTotalCount() > 0) {
            // 出现在底部
            CartDialog orderDialog = new CartDialog(this, cart, R.style.cartdialog);
            Window window = orderDialog.getWindow();
            orderDialog.setCanceledOnTouchOutside(true);
            orderDialog.setCancelable(true);
            orderDialog.setListener(this);
            orderDialog.show();
            // Window attributes are set after show(), stretching the dialog to full width and
            // placing it at the bottom with a half-strength dim behind it.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.x = 0;
            // With bottom gravity, y is an offset from the bottom edge, so the dialog sits just
            // above the summary bar instead of covering it.
            params.y = bottom.getHeight();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
    }


    /**
     * 规格对话框中点加号时，从对话框内播放加入购物车的动画
     *
     * @param view      对话框中的加号按钮
     * @param position
     * @param goodsInfo
     */
    public void animateToCartFromDialog(View view, int position, ShoppingCartResponse.GoodsInfo goodsInfo) {
        // Start and end come from getLocationInWindow, so both points are in the same window
        // coordinates the bubble draws in.
        int[] start = new int[2];
        int[] end = new int[2];
        int[] popupLocation = new int[2];

        view.getLocationInWindow(start);
        imgCart.getLocationInWindow(end);
        cartPopup.popupView.getLocationInWindow(popupLocation);

        ParabolaBubbleView bubbleView = new ParabolaBubbleView(FastSearchActivity.this);
        bubbleView.setStartPosition(new Point(start[0], start[1]));
        // The bubble lands at the horizontal centre of the cart icon, one icon height above its
        // top edge.
        bubbleView.setEndPosition(new Point(end[0] + imgCart.getWidth() / 2, end[1] - imgCart.getHeight()));
        // Added to the popup's own layout so the bubble is drawn above the popup.
        cartPopup.popupLayout.addView(bubbleView);
        bubbleView.setAnimatorListener(this);
        bubbleView.playBubbleAnimation();

        refreshCartSummary();

    }

    /**
     * Also called by the popup's minus handler; it only redraws the summary bar.
     */
    @Override
    public void onItemIncrease(View view, int position, ShoppingCartResponse.GoodsInfo goodsInfo) {
        refreshCartSummary();
    }

    /**
     * Builds and shows the spec popup for one item. Package items (type_id "taocan") get one
     * single-choice row per package part, with out-of-stock values greyed and blocked. Other items
     * get one row per nature, with maxchoose as the row's limit, and their price is recomputed
     * from the chosen values. The popup's add and minus buttons change the cart directly and
     * refresh the list row at position.
     */
    @Override
    public void onItemChanged(final ShoppingCartResponse.GoodsInfo goodsInfo, final int position) {
        // A new view is inflated each time, so the selection state lives in the goods objects
        // (is_selected), not in the popup.
        View w = View.inflate(this, R.layout.dialog_select_nature, null);

        TextView goodsName = (TextView) w.findViewById(R.id.goods_name);
        final TextView price = (TextView) w.findViewById(R.id.tv_price);
        final TextView tvNature = (TextView) w.findViewById(R.id.tv_nature);
        final TextView tvCount = (TextView) w.findViewById(R.id.tvCount);
        final LinearLayout ll_nature_container = (LinearLayout) w.findViewById(R.id.ll_nature_container);
        final LinearLayout ll_add_cart = (LinearLayout) w.findViewById(R.id.ll_add_cart);
        final LinearLayout ll_edit_goods = (LinearLayout) w.findViewById(R.id.ll_edit_goods);
        LinearLayout ll_minus = (LinearLayout) w.findViewById(R.id.ll_minus);
        final LinearLayout ll_add = (LinearLayout) w.findViewById(R.id.ll_add);
        final LinearLayout ll_close = (LinearLayout) w.findViewById(R.id.ll_close);

        goodsName.setText(goodsInfo.name);

        if ("taocan".equals(goodsInfo.type_id)) {//是套餐
            for (final ShoppingCartResponse.PackageNature packageNature : goodsInfo.packageNature) {
                View npw = View.inflate(this, R.layout.item_nature_value, null);
                TextView valueName = (TextView) npw.findViewById(R.id.valueName);
                valueName.setText(packageNature.name);

                // 流式布局
                final TagFlowLayout flowLayout = (TagFlowLayout) npw.findViewById(R.id.valueFlowLayout);

                flowLayout.setAdapter(new TagAdapter<ShoppingCartResponse.PackageNatureValue>(packageNature.value) {
                    @Override
                    public View getView(TagViewHolder tagViewHolder, int i, ShoppingCartResponse.PackageNatureValue packageNatureValue) {
                        TextView tv = (TextView) View.inflate(FastSearchActivity.this, R.layout.item_tv, null);
                        tv.setText(packageNatureValue.name);

                        // A value counts as out of stock only when stockvalid is "1" and its stock
                        // parses to zero or less; other values stay normal whatever their stock.
                        if ("1".equals(packageNatureValue.stockvalid) && Double.parseDouble(packageNatureValue.stock) <= 0) {//如果限制库存
                            tv.setBackgroundResource(R.drawable.shape_tag_no_stock);
                            tv.setTextColor(Color.parseColor("#c6c6c6"));
                        }
                        return tv;
                    }
                });
                // Each package part allows exactly one choice.
                flowLayout.setMaxSelectCount(1);


                flowLayout.setOnSelectListener(new TagFlowLayout.OnTagSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // 标记选中的规格
                        for (int a = 0; a < packageNature.value.size(); a++) {
                            if (selectPosSet.contains(a)) {
                                packageNature.value.get(a).is_selected = true;
                            } else {
                                packageNature.value.get(a).is_selected = false;
                            }
                        }
                        // 规格改变后，更新加入购物车按钮和数量
                        int countTemp = 0;
                        // The cart count is looked up again on each selection change, and the add
                        // button or the count editor is shown to match.
                        if (cart.containsGoods(goodsInfo)) { //规格变了，可能和之前的不一样，所以再找一次
                            countTemp = cart.getGoods().get(cart.findGoodsIndex(goodsInfo)).count;//这是已存在的数量；
                        }
                        if (countTemp == 0) {
                            ll_add_cart.setVisibility(View.VISIBLE);
                            ll_edit_goods.setVisibility(View.INVISIBLE);
                        } else {
                            ll_add_cart.setVisibility(View.GONE);
                            ll_edit_goods.setVisibility(View.VISIBLE);
                            tvCount.setText(String.valueOf(countTemp));
                        }
                        // The item's count is overwritten with the cart's count for the current
                        // selection, or 0 if the cart does not contain it.
                        goodsInfo.count = countTemp;
                        // 套餐的规格不含价格
                        String tvNatureStr = "";
                        for (ShoppingCartResponse.PackageNature packageNature2 : goodsInfo.packageNature) {//这是某个分类
                            for (ShoppingCartResponse.PackageNatureValue value : packageNature2.value) {//这是某个分类下的某一个值
                                if (value.is_selected) {
                                    tvNatureStr += value.name + " ";
                                }
                            }
                        }
                        // 套餐直接显示基准价格
                        price.setText("￥" + FormatUtil.numFormat(priceFormat.format(Float.parseFloat(goodsInfo.price))));


                        // Example: choosing "A" and "B" gives the text "(A B )", since every name
                        // is followed by a space.
                        tvNatureStr = "(" + tvNatureStr + ")";
                        tvNature.setText(tvNatureStr);

                    }
                });

                // Stops the flow layout from selecting an out-of-stock value, using the same rule
                // as the grey styling above.
                flowLayout.setOnIsCanSelectListener(new TagFlowLayout.OnTagCanSelectListener(){
                    @Override
                    public boolean isCanSelect(int position) {
                        ShoppingCartResponse.PackageNatureValue packageNatureValue=packageNature.value.get(position);
                        if ("1".equals(packageNatureValue.stockvalid) && Double.parseDouble(packageNatureValue.stock) <= 0) {//如果限制库存
                            return false;
                        }else {
                            return true;
                        }
                    }
                });

                //默认选中第一个有库存的规格
                for (int i = 0; i < packageNature.value.size(); i++) {//这是当前分类下的某一个值
                    // Picks the first value that is not out of stock; if all are, nothing is
                    // preselected in that row.
                    if ("1".equals(packageNature.value.get(i).stockvalid) && Double.parseDouble(packageNature.value.get(i).stock) <= 0) {//如果限制库存
                        continue;
                    }else {
                        flowLayout.setSelected(i);
                        break;
                    }

                }

                // Each part's row is appended in the order of goodsInfo.packageNature.
                ll_nature_container.addView(npw);
            }

        } else {
            // 是普通商品

            for (final ShoppingCartResponse.GoodsNature nature : goodsInfo.nature) {
                // 添加规格名称
                View npw = View.inflate(this, R.layout.item_nature_value, null);
                TextView valueName = (TextView) npw.findViewById(R.id.valueName);
                valueName.setText(nature.naturename);

                // 流式布局
                final TagFlowLayout flowLayout = (TagFlowLayout) npw.findViewById(R.id.valueFlowLayout);
                flowLayout.setAdapter(new TagAdapter<ShoppingCartResponse.GoodsNatureData>(nature.data) {
                    @Override
                    public View getView(TagViewHolder tagViewHolder, int i, ShoppingCartResponse.GoodsNatureData goodsNatureData) {
                        TextView tv = (TextView) View.inflate(FastSearchActivity.this, R.layout.item_tv, null);
                        tv.setText(goodsNatureData.naturevalue);
                        return tv;
                    }
                });
                // maxchoose is parsed as an integer when present; an empty or missing value limits
                // the row to a single choice.
                if (!TextUtils.isEmpty(nature.maxchoose)) {
                    flowLayout.setMaxSelectCount(Integer.parseInt(nature.maxchoose));
                } else {
                    flowLayout.setMaxSelectCount(1);
                }

                flowLayout.setOnSelectListener(new TagFlowLayout.OnTagSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // 标记选中的规格
                        for (int a = 0; a < nature.data.size(); a++) {
                            if (selectPosSet.contains(a)) {
                                nature.data.get(a).is_selected = true;

                            } else {
                                nature.data.get(a).is_selected = false;
                            }
                        }

                        // 规格改变后，更新加入购物车按钮和数量
                        int countTemp = 0;
                        // Same cart lookup as for packages: the count shown follows whatever the
                        // cart holds for the item after the change.
                        if (cart.containsGoods(goodsInfo)) { //规格变了，可能和之前的不一样，所以再找一次
                            countTemp = cart.getGoods().get(cart.findGoodsIndex(goodsInfo)).count;//这是已存在的数量；
                        }
                        if (countTemp == 0) {
                            ll_add_cart.setVisibility(View.VISIBLE);
                            ll_edit_goods.setVisibility(View.INVISIBLE);
                        } else {
                            ll_add_cart.setVisibility(View.GONE);
                            ll_edit_goods.setVisibility(View.VISIBLE);
                            tvCount.setText(String.valueOf(countTemp));
                        }
                        goodsInfo.count = countTemp;

                        // 不是套餐类的，动态改变商品的价格（默认价格加规格价格）
                        float temp = Float.parseFloat(goodsInfo.price);
                        // Example: a base price of "12.5" with chosen values priced "2" and ""
                        // gives 14.5, shown as "14.50"; values with an empty price add nothing.
                        String tvNatureStr = "";
                        for (ShoppingCartResponse.GoodsNature nature2 : goodsInfo.nature) {//这是某个分类
                            for (ShoppingCartResponse.GoodsNatureData value : nature2.data) {//这是某个分类下的某一个值
                                if (value.is_selected) {
                                    if (!TextUtils.isEmpty(value.price)) {
                                        temp += Float.parseFloat(value.price);
                                    }
                                    tvNatureStr += value.naturevalue + " ";
                                }
                            }
                        }
                        price.setText("￥" + FormatUtil.numFormat(priceFormat.format(temp)));
                        tvNatureStr = "(" + tvNatureStr + ")";
                        tvNature.setText(tvNatureStr);
                    }
                });

                // 默认选中第一个规格
                if (nature.data.size() > 0) {
                    // Unlike package parts, ordinary rows select index 0 without any stock check.
                    flowLayout.setSelected(0);
                }
                ll_nature_container.addView(npw);
            }
        }
        // Sets the counter to "0" and then reuses the plus handler, so a first add shows 1 and
        // runs the same cart and animation path.
        ll_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCount.setText("0");
                ll_add.performClick();//让点击加号执行
            }
        });

        // 加（加入购物车和规格里面的加）
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter and animation change only when addGoods reports success; the list
                // row is refreshed either way.
                if (cart.addGoods(goodsInfo)) {
                    ll_add_cart.setVisibility(View.GONE);
                    ll_edit_goods.setVisibility(View.VISIBLE);
                    int num = Integer.parseInt(tvCount.getText().toString());
                    num = num + 1;
                    tvCount.setText(String.valueOf(num));
                    animateToCartFromDialog(v, position, goodsInfo);
                }
                // Relies on goodsAdapter being the adapter whose row at position opened this
                // popup.
                goodsAdapter.notifyItemChanged(position);
            }
        });

        // 减（规格里面的减）
        ll_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the counter drops by one; at 1 the editor is hidden and the add
                // button shown instead, leaving the old digit, which the add button resets to "0"
                // next time.
                if (cart.removeGoods(goodsInfo)) {
                    int num = Integer.parseInt(tvCount.getText().toString());
                    if (num == 1) {
                        ll_edit_goods.setVisibility(View.GONE);
                        ll_add_cart.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setText(String.valueOf(num - 1));
                    }
                    goodsAdapter.notifyItemChanged(position);
                    // Redraws the summary bar after the removal.
                    onItemIncrease(v, position, goodsInfo);
                }
            }
        });

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartPopup != null) {
                    cartPopup.dismissPopup();
                }
            }
        });

        // A new popup is created on each call and replaces the cartPopup reference; the close
        // button and onDestroy dismiss only the popup that reference holds.
        cartPopup = new CartPopupWindow(this);
        cartPopup.setPopupView(w);
        cartPopup.showPopup();
    }


    // 从列表中的按钮位置播放飞入购物车的动画
    @Override
    public void onItemDecrease(View view, int position, ShoppingCartResponse.GoodsInfo goodsInfo) {
        // Plays the fly-to-cart bubble from a list button to the cart icon, then redraws the
        // summary bar.
        int[] start = new int[2];
        int[] end = new int[2];
        int[] listStart = new int[2];
        view.getLocationInWindow(start);
        ry_goods.getLocationInWindow(listStart);
        imgCart.getLocationInWindow(end);
        ParabolaBubbleView bubbleView = new ParabolaBubbleView(FastSearchActivity.this);
        // The start is raised by half the cart icon's height above the tapped view's top-left
        // corner.
        bubbleView.setStartPosition(new Point(start[0], (start[1] - imgCart.getHeight() / 2)));
        bubbleView.setEndPosition(new Point(end[0] + imgCart.getWidth() / 2, end[1] - imgCart.getHeight()));
        // Added to the main layout, so this bubble is drawn over the list rather than inside a
        // popup.
        mainLayout.addView(bubbleView);
        bubbleView.setAnimatorListener(this);
        bubbleView.playBubbleAnimation();
        refreshCartSummary();
    }

    // 动画结束
    @Override
    public void onAnimationFinished() {
        // 购物车抖动动画
        ObjectAnimator animX = new ObjectAnimator();
        // The cart icon snaps to 120% on both axes and shrinks back to 100%; both animators run
        // together over 400 ms.
        animX = ObjectAnimator.ofFloat(imgCart, "scaleX", new float[]{1.2f, 1.0f});
        ObjectAnimator animY = new ObjectAnimator();
        animY = ObjectAnimator.ofFloat(imgCart, "scaleY", new float[]{1.2f, 1.0f});
        animX.setInterpolator(new AccelerateInterpolator());
        animY.setInterpolator(new AccelerateInterpolator());

        AnimatorSet setAnimator = new AnimatorSet();
        setAnimator.play(animX).with(animY);
        setAnimator.setDuration(400);
        setAnimator.start();
    }


    @Override
    public void initData() {
        // Reads the login pair from preferences and the cart and shop settings from the intent;
        // the cart extra must be present, since its goods are copied right away.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        cart= (ShoppingCart) getIntent().getSerializableExtra("fshopCart");
        shopId = getIntent().getStringExtra("fshopid");
        shopName = getIntent().getStringExtra("fshopname");
        promotions = (ArrayList<PublicFormatBean2.Promotion>) getIntent().getSerializableExtra("promotion");
        discountInfos = (ArrayList<PublicFormatBean2.DiscountInfo>) getIntent().getSerializableExtra("discount_info");
        isDiscount = getIntent().getStringExtra("is_discount");
        isEqCardDiscount = getIntent().getStringExtra("is_eq_card_discount");
        // When is_discount is "1", the caller's shopDiscount is taken as is, even if that extra is
        // missing.
        shopDiscount = "1".equals(isDiscount) ? getIntent().getStringExtra("shopDiscount") : "100";   // 默认100，没有打折

        cartGoods.addAll(cart.getGoods());
        if (historyList == null) historyList = new ArrayList<>();
    }

    @Override
    public void initView() {

        // Binding must come before any bound view is touched; everything below uses ButterKnife
        // fields.
        setContentView(R.layout.activity_fast_search);
        ButterKnife.bind(this);

        // getVersionType "2" picks the goods-cashier title; any other value picks the ordering
        // title.
        if ("2".equals(getVersionType())) {
            mToolbar.setTitleText("商品收银搜索");
        } else {
            mToolbar.setTitleText("点单收银搜索");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Back from the toolbar returns the edited cart under "shopCart" with RESULT_OK,
                // the same as the hardware back key.
                Intent intent = new Intent();
                intent.putExtra("shopCart", cart);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Replaces the list made in initData with the stored history; with no entries the history
        // panel stays hidden and no adapter is attached.
        historyList = loadSearchHistory();
        if (historyList == null || historyList.size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            historyAdapter = new HositoryAdapter(this, historyList);
            history_listView.setAdapter(historyAdapter);
            history_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history tap always starts a fresh search from page 1 for the stored name.
                    page = 1;
                    isLoadMore = false;
                    loadingDialog = new MessageDialog(FastSearchActivity.this, R.style.transparentDialog2, "正在加载...");
                    loadingDialog.show();
                    Map<String, String> data = new HashMap<>();
                    data.put("username", username);
                    data.put("password", password);
                    data.put("shop_id", shopId);
                    data.put("search_name", historyList.get(position).name);
                    data.put("page", "" + page);
                    data.put("url", HttpUrl.searchfoodUrl2);
                    requestParams.putAll(data);
                    HashMap<String, String> maps = GetRequest2.old(data);
                    // Request code 2 sends the reply to the history branch of the callback.
                    OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.searchfoodUrl2, requestCallback, 2, FastSearchActivity.this);
                    // The field is filled with the chosen term after the request is sent; the
                    // reply handler reads this field for local matching and highlighting.
                    edt_search.setText(historyList.get(position).name);


                }
            });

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
                // Keeps the cursor at the end after each edit; setSelection does not change the
                // text, so it does not fire this watcher again.
                edt_search.setSelection(s.length());
            }
        });


        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 键盘的确定搜索功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the keyboard's search action is handled; a blank field shows a toast
                    // and sends nothing.
                    if (!StringUtils.isEmpty(edt_search.getText().toString())) {
                        page = 1;
                        isLoadMore = false;
                        loadingDialog = new MessageDialog(FastSearchActivity.this, R.style.transparentDialog2, "正在加载...");
                        loadingDialog.show();
                        Map<String, String> data = new HashMap<>();
                        data.put("username", username);
                        data.put("password", password);
                        data.put("shop_id", shopId);
                        data.put("search_name", edt_search.getText().toString().trim());
                        data.put("page", "" + page);
                        data.put("url", HttpUrl.searchfoodUrl2);
                        requestParams.putAll(data);
                        HashMap<String, String> maps = GetRequest2.old(data);
                        // Request code 1: the reply takes the fresh-search path because isLoadMore
                        // was just cleared.
                        OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.searchfoodUrl2, requestCallback, 1, FastSearchActivity.this);

                        // The term is stored untrimmed, while the request above sends it trimmed.
                        final SearchHostoryBean.HistoryBean hoteSearchBean = new SearchHostoryBean.HistoryBean();
                        hoteSearchBean.name = edt_search.getText().toString();
                        // 在后台线程保存搜索历史
                        io.reactivex.Observable.just(hoteSearchBean).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.Observer<SearchHostoryBean.HistoryBean>() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(SearchHostoryBean.HistoryBean hotBean) {
                                        SearchHostoryBean.HistoryBean temp = new SearchHostoryBean.HistoryBean();
                                        // 去重
                                        ArrayList<SearchHostoryBean.HistoryBean> historyList = loadSearchHistory();
                                        // A repeated term is removed from its old place and added
                                        // again at the end, so the newest term is always last.
                                        boolean addFlag = true;
                                        for (int i = 0; i < historyList.size(); i++) {
                                            if (hotBean.name.equals(historyList.get(i).name)) {
                                                historyList.remove(i);
                                                addFlag = false;
                                                break;
                                            }
                                        }
                                        // Only new terms can drop the oldest entry, and only when
                                        // more than ten are stored: a list of 11 drops one and
                                        // gains one, staying at 11.
                                        if (addFlag && historyList.size() > 10) {
                                            historyList.remove(0);
                                        }
                                        temp.name = hotBean.name;
                                        historyList.add(temp);
                                        SearchHostoryBean info = new SearchHostoryBean();
                                        info.search = historyList;
                                        com.google.gson.Gson gson = new com.google.gson.Gson();
                                        String json = gson.toJson(info);
                                        SharedPreferences.Editor prefs = BaseApplication.getPrefs().edit();
                                        prefs.putString("history_shop_search2", json);
                                        // Because of observeOn, this handler and its synchronous
                                        // commit run on the main thread.
                                        prefs.commit();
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
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ry_goods.setLayoutManager(layoutManager);
        ry_goods.setItemAnimator(new CartItemAnimator());
        ry_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts the rows attached to the RecyclerView, which is roughly the number on
                // screen.
                int visibleItemCount = recyclerView.getChildCount();//当前界面显示的列表项数
                int totalItemCount = layoutManager.getItemCount();
                int mVisibleThreshold = layoutManager.findFirstVisibleItemPosition();
                // Loads more when scrolling down and the rows below the visible ones are no more
                // than the first visible index. Example: 50 rows, 8 shown and first visible 42
                // give 42 <= 42, so a request is sent.
                if (!isLoading && (totalItemCount - visibleItemCount) <= mVisibleThreshold && dy > 0) {
                    isLoading = true;
                    isLoadMore = true;
                    loadingDialog = new MessageDialog(FastSearchActivity.this, R.style.transparentDialog2, "正在加载...");
                    loadingDialog.show();
                    Map<String, String> data = new HashMap<>();
                    data.put("username", username);
                    data.put("password", password);
                    data.put("shop_id", shopId);
                    data.put("search_name", edt_search.getText().toString().trim());
                    // page was already advanced by the last non-empty reply, so this asks for the
                    // following page.
                    data.put("page", "" + page);
                    data.put("url", HttpUrl.searchfoodUrl2);
                    requestParams.putAll(data);
                    HashMap<String, String> maps = GetRequest2.old(data);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.searchfoodUrl2, requestCallback, 1, FastSearchActivity.this);
                }
            }
        });
        // Draws the summary bar for the cart received from the caller before any search.
        refreshCartSummary();
    }


    /**
     * Called after the cart changes from outside the list; redraws the bar and every row of the
     * current adapter.
     */
    @Override
    public void refreshGoodsList() {
        refreshCartSummary();
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The five clickable views are bound through ButterKnife and routed here by view id.
     */
    @OnClick({R.id.iv_clear, R.id.ll_delete_history, R.id.show_cart, R.id.tvSubmit, R.id.tv_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                edt_search.setText("");
                // Clears only the in-memory history and results; the stored history survives and
                // appears again the next time the screen opens.
                historyList.clear();

                searchResults.clear();
                ry_goods.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_delete_history:
                edt_search.setText("");
                // Also wipes the stored history, so the history panel stays empty on later visits.
                clearSearchHistory();
                historyList.clear();

                searchResults.clear();

                ry_goods.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.show_cart:
                // Opens the cart dialog only when the cart holds items.
                if (cart.getTotalCount() > 0) {
                    showCartDialog();
                }
                break;

            case R.id.tvSubmit:
                // Passes the same cart object and shop and discount extras on to settlement; this
                // screen stays open underneath.
                Intent intent = new Intent(FastSearchActivity.this, FastSettlementActivity.class);
                intent.putExtra("fshopCart", cart);
                intent.putExtra("shopDiscount", shopDiscount);
                intent.putExtra("fshopid", shopId);
                intent.putExtra("fshopname", shopName);
                intent.putExtra("is_discount",isDiscount);

                intent.putExtra("is_eq_card_discount", isEqCardDiscount);
                intent.putExtra("discount_info",discountInfos);
                intent.putExtra("promotion",promotions);
                startActivity(intent);
                break;
            case R.id.tv_search:
                // Same request as the keyboard search action, but this path does not save the term
                // to history.
                if (!StringUtils.isEmpty(edt_search.getText().toString())) {
                    page = 1;
                    isLoadMore = false;
                    loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载...");
                    loadingDialog.show();
                    Map<String, String> data = new HashMap<>();
                    data.put("username", username);
                    data.put("password", password);
                    data.put("shop_id", shopId);
                    data.put("search_name", edt_search.getText().toString().trim());
                    data.put("page", "" + page);
                    data.put("url", HttpUrl.searchfoodUrl2);
                    requestParams.putAll(data);
                    HashMap<String, String> maps = GetRequest2.old(data);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.searchfoodUrl2, requestCallback, 1, FastSearchActivity.this);
                } else {
                    UIUtils.showToastSafe("请输入商品名称");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a spec popup that is still open before the activity goes away.
        if (cartPopup != null) {
            cartPopup.dismissPopup();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the edited cart under "shopCart" with RESULT_OK and consumes the
        // event; other keys get the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.putExtra("shopCart", cart);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

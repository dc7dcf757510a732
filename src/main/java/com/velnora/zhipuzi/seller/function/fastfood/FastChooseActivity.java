/*
 * Lets a seller pick fast-food items into one shared ShoppingCart and then go on to settlement or
 * search. initData reads the stored credentials and fires two requests: shop info (code 3) and the
 * category list (code 1). Picking a category then either shows the locally built package entries
 * or requests that category's foods (code 2). All three responses go through requestCallback,
 * which tells them apart by request code. Tapping an item opens a spec popup whose add and minus
 * buttons change the cart, then update category badges, bubble animations and the bottom summary;
 * the search screen's returned cart replaces the current one through refreshCartState.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.FormatUtil;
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

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 快餐 点菜收银点单 点菜
 */
public class FastChooseActivity extends BaseActivity implements GoodsTypeAdapter.TypeSelectListener, CartActionListener, CartRefreshListener, AnimationEndListener {

    /**
     * These views are injected by ButterKnife.bind in initView and stay unset until that call, so
     * nothing may touch them before it.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.rv_classify)
    RecyclerView rvClassify;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tvCost)
    TextView tvCost;
    /**
     * Bound to the layout id tvCount; the spec popup has its own tvCount, which onItemChanged
     * looks up from the popup's inflated view, so the two never clash.
     */
    @BindView(R.id.tvCount)
    TextView tvCountTotal;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    /**
     * Its measured height is used as the vertical offset of the cart dialog, which keeps the
     * dialog above this bar.
     */
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.show_cart)
    RelativeLayout show_cart;
    /**
     * Target point of every bubble animation, and the view that pulses in onAnimationFinished.
     */
    @BindView(R.id.imgCart)
    LinearLayout imgCart;


    /**
     * The single cart shared with the goods adapter, CartDialog and the popup; onActivityResult
     * can swap in a new instance, which is why the adapters are given setCart again afterwards.
     */
    private ShoppingCart cart = new ShoppingCart();
    /**
     * Always prints two decimals, e.g. 25.5 becomes "25.50" and 3 becomes "3.00"; the text then
     * goes through FormatUtil.numFormat.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    private MessageDialog loadingDialog;
    private GoodsTypeAdapter classifyAdapter;
    private ChooseGoodsAdapter goodsAdapter;
    /**
     * Holds whichever code 1 or code 2 response was parsed last; each new response overwrites it.
     */
    private ShoppingCartResponse cartResponse;
    /**
     * Category list behind classifyAdapter; when packages exist, index 0 is the synthetic "taocan"
     * category, and each entry's count serves as its badge.
     */
    private ArrayList<ShoppingCartResponse.GoodsType> goodsTypes = new ArrayList<>();
    /**
     * The same list object backs goodsAdapter, so it is always cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> goodsList = new ArrayList<>();//展示的商品列表
    /**
     * Snapshot of the cart's goods, refreshed each time the cart dialog is requested.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> cartGoods = new ArrayList<>();
    private SharedPreferences preferences;
    private String username, password;
    /**
     * Parsed code 3 response; supplies shop_id for items and all the discount extras passed to
     * settlement and search.
     */
    private PublicFormatBean2 shopInfo;
    private FinishReceiver finishReceiver;

    //存放taocan 和 商品信息
    public ArrayList<ShoppingCartResponse.GoodsInfo> packageGoods = new ArrayList<>();//接受taocan

    /**
     * Sent right after the settlement screen is started.
     */
    private void sendChoosePopBroadcast() {
        Intent intent = new Intent();
        intent.setAction("choose_pop");
        sendBroadcast(intent);
    }

    /**
     * Closes this screen on the "finish_fast_food" action; it is registered in initData and
     * unregistered in onDestroy.
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * 更新底部工具栏
     */
    private void updateCartSummary() {
        // An empty cart hides the summary: cost goes INVISIBLE so it keeps its space, while the
        // count and submit views go GONE.
        if (cart == null || cart.totalCount <= 0) {
            tvCost.setVisibility(View.INVISIBLE);
            tvCost.setText("");
            tvCountTotal.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            return;
        }

        tvCost.setVisibility(View.VISIBLE);
        // Example: a total of 25.5 is formatted "25.50", and the label becomes "总价￥ " followed by
        // numFormat's result.
        String costStr = priceFormat.format(cart.getTotalPrice());
        tvCost.setText("总价￥ " + FormatUtil.numFormat(costStr));

        tvCountTotal.setVisibility(View.VISIBLE);
        tvCountTotal.setText("" + cart.getTotalCount());

        if (cart.totalCount > 0) {
            tvSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示购物车内容
     */
    private void showCartDialog() {
        // The snapshot is taken before the empty check, so cartGoods is refreshed even when no
        // dialog opens.
        cartGoods.clear();
        cartGoods.addAll(cart.getGoods());
        if (cart == null || cart.getTotalCount() <= 0) {
            return;
        }
        // The dialog receives this same cart instance and this activity as listener, so edits made
        // inside it come back through refreshCartState.
        CartDialog dialog = new CartDialog(FastChooseActivity.this, cart, R.style.cartdialog);
        Window cartDialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setListener(this);
        dialog.show();

        // Window attributes are applied after show(). They dock the dialog full width at the
        // bottom, lift it by the bottom bar's height and dim the screen behind it at 0.5.
        WindowManager.LayoutParams p = cartDialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度填充屏幕
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        p.gravity = Gravity.BOTTOM;
        p.x = 0;
        p.y = bottom.getHeight();
        p.dimAmount = 0.5f;
        cartDialogWindow.setAttributes(p);
    }

    /**
     * 加载商品
     */
    private void loadFoods(String typeId, String page) {
        // Splits selectedGoods ids into package ids and food ids without duplicates. Example: ids
        // 5 (taocan), 7, 7 give foodPack ["5"] and foods ["7"]; both lists go out as JSON arrays.
        ArrayList<String> foods = new ArrayList<>();
        ArrayList<String> foodPack = new ArrayList<>();

        for (ShoppingCartResponse.GoodsInfo selectedGood : selectedGoods) {
            if ("taocan".equals(selectedGood.type_id)) {
                if (!foodPack.contains(selectedGood.id))
                    foodPack.add(selectedGood.id);
            } else {
                if (!foods.contains(selectedGood.id))
                    foods.add(selectedGood.id);
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("food_type_id", typeId);
        map.put("food_selected_array", new Gson().toJson(foods));
        map.put("foodpackage_selected_array", new Gson().toJson(foodPack));
        map.put("page", page);
        map.put("url", HttpUrl.getfoodinfoUrl);
        // requestParams gathers the parameters of every request, and a later request overwrites
        // keys of the same name.
        requestParams.putAll(map);
        // The map handed to GetRequest2.old includes the "url" entry; only the returned map is
        // sent.
        HashMap<String, String> signedMap = GetRequest2.old(map);
        // Request code 1 routes the reply to case 1 of onJsonResponse, which builds the category
        // list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, signedMap, HttpUrl.getfoodinfoUrl, requestCallback, 1, this);
    }

    /**
     * 获取店铺信息
     */
    private void loadShopInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshopinfo);
        requestParams.putAll(map);
        HashMap<String, String> signedMap = GetRequest2.old(map);
        // Request code 3 routes the reply to case 3, which stores shopInfo and back-fills shop_id.
        OkhttpUtils.getInstance().excuteOnUiThread(10, signedMap, HttpUrl.getshopinfo, requestCallback, 3, this);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onTypeSelected(int position, ShoppingCartResponse.GoodsType type) {

        // 如果选择的是套餐
        if ("taocan".equals(type.id)) {
            // The package category needs no request: goodsList is refilled from packageGoods. The
            // goods adapter is created lazily by whichever path runs first.
            goodsList.clear();
            //直接读取套餐
            goodsList.addAll(packageGoods);

            if (goodsAdapter == null) {
                goodsAdapter = new ChooseGoodsAdapter(this, goodsList, cart);
                rvGoods.setAdapter(goodsAdapter);
                goodsAdapter.setActionListener(this);
            } else {
                goodsAdapter.setCart(cart);
                goodsAdapter.notifyDataSetChanged();
            }
            return;
        } else {
            ArrayList<String> foods = new ArrayList<>();
            ArrayList<String> foodPack = new ArrayList<>();

            for (ShoppingCartResponse.GoodsInfo selectedGood : selectedGoods) {
                if ("taocan".equals(selectedGood.type_id)) {
                    if (!foodPack.contains(selectedGood.id))
                        foodPack.add(selectedGood.id);
                } else {
                    if (!foods.contains(selectedGood.id))
                        foods.add(selectedGood.id);
                }
            }

            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            // The category id is read from goodsTypes at the given position, and the page is fixed
            // at "1". Code 2 makes case 2 replace goodsList with this category's foods.
            map.put("food_type_id", goodsTypes.get(position).id);
            map.put("food_selected_array", new Gson().toJson(foods));
            map.put("foodpackage_selected_array", new Gson().toJson(foodPack));
            map.put("page", "1");
            map.put("url", HttpUrl.getfoodinfoUrl);
            requestParams.putAll(map);
            HashMap<String, String> signedMap = GetRequest2.old(map);
            OkhttpUtils.getInstance().excuteOnUiThread(10, signedMap, HttpUrl.getfoodinfoUrl, requestCallback, 2, this);
        }


    }

    /**
     * Shared by all three requests; each hook closes loadingDialog if it is showing, and onRetry
     * also opens LoginActivity.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jSONObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(FastChooseActivity.this, LoginActivity.class));
        }

        // flag is the request code given to excuteOnUiThread: 1 for categories, 2 for one
        // category's foods, 3 for shop info.
        @Override
        public void onJsonResponse(JSONObject jSONObject, int flag) {
            switch (flag) {
                case 1:

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    cartResponse = new Gson().fromJson(jSONObject.toString(), ShoppingCartResponse.class);
                    goodsTypes.clear();
                    goodsTypes.addAll(cartResponse.data.foodtype);

                    // 如果有套餐数据
                    if (cartResponse.data.food_package != null && cartResponse.data.food_package.size() > 0) {
                        ShoppingCartResponse.GoodsType taocan = new ShoppingCartResponse().new GoodsType();
                        taocan.id = "taocan";
                        taocan.name = "套餐";
                        for (ShoppingCartResponse.GoodsPackage goodsPackage : cartResponse.data.food_package) {
                            ShoppingCartResponse.GoodsInfo info = new ShoppingCartResponse().new GoodsInfo();
                            info.type_id = "taocan";
                            info.shop_id = goodsPackage.shop_id;
                            info.id = goodsPackage.id;
                            info.name = goodsPackage.name;
                            info.img = goodsPackage.img;
                            info.price = goodsPackage.price;
                            info.is_dabao = goodsPackage.is_dabao;
                            info.dabao_money = goodsPackage.dabao_money;
                            info.unit = goodsPackage.unit;
                            info.packageNature = goodsPackage.nature;
                            packageGoods.add(info);
                        }
                        // Inserting at index 0 puts packages first. Example: server types [A, B]
                        // plus packages become [套餐, A, B].
                        goodsTypes.add(0, taocan);
                    }

                    if (classifyAdapter == null) {
                        classifyAdapter = new GoodsTypeAdapter(FastChooseActivity.this, goodsTypes);
                        rvClassify.setAdapter(classifyAdapter);
                        classifyAdapter.addListener(FastChooseActivity.this);
                        // Only the first creation selects position 0; later code 1 responses just
                        // refresh the existing adapter.
                        classifyAdapter.setSelectedPositon(0);
                    } else {
                        classifyAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Each code 2 response replaces the displayed list completely.
                    cartResponse = new Gson().fromJson(jSONObject.toString(), ShoppingCartResponse.class);
                    goodsList.clear();
                    for (ShoppingCartResponse.GoodsInfo info : cartResponse.data.foodlist) {
                        // The shop id is set here when the flag 3 response is already parsed;
                        // otherwise it is filled in when that response arrives.
                        if (shopInfo != null) {
                            info.shop_id = shopInfo.data.shop_id;
                        }
                        goodsList.add(info);
                    }

                    if (goodsAdapter == null) {
                        goodsAdapter = new ChooseGoodsAdapter(FastChooseActivity.this, goodsList, cart);
                        rvGoods.setAdapter(goodsAdapter);
                        goodsAdapter.setActionListener(FastChooseActivity.this);
                    } else {
                        goodsAdapter.setCart(cart);
                        goodsAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    shopInfo = new Gson().fromJson(jSONObject.toString(), PublicFormatBean2.class);
                    // Back-fills shop_id on the items already shown; package entries are skipped
                    // because they carry the shop_id copied from their package.
                    for (ShoppingCartResponse.GoodsInfo info : goodsList) {
                        if (!"taocan".equals(info.type_id)) {
                            info.shop_id = shopInfo.data.shop_id;
                        }
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    };

    @Override
    public void initData() {
        // Credentials default to "" when nothing is stored. Both requests start back to back, so
        // their replies may arrive in either order; that is why shop_id is set in both case 2 and
        // case 3.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        // 加载店铺信息
        loadShopInfo();

        //根据所选的数据，加载商品
        loadFoods("0", "1");

        // Paired with unregisterReceiver in onDestroy.
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_fast_food");
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_fast_choose);
        ButterKnife.bind(this);
        // The title depends on getVersionType: "2" shows 商品收银, and any other value shows 点单收银.
        if ("2".equals(getVersionType())) {
            toolbar.setTitleText("商品收银");
        } else {
            toolbar.setTitleText("点单收银");
        }
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        LinearLayoutManager classifyLinearLayoutManager = new LinearLayoutManager(this);
        rvClassify.setLayoutManager(classifyLinearLayoutManager);

        LinearLayoutManager goodsLinearLayoutManager = new LinearLayoutManager(this);
        goodsLinearLayoutManager.setStackFromEnd(false);
        rvGoods.setLayoutManager(goodsLinearLayoutManager);
        // Custom item animator for the goods list.
        rvGoods.setItemAnimator(new CartItemAnimator());

        //订单详情页
        tvSubmit.setOnClickListener(v -> {
            // Reads shopInfo.data directly, so it depends on the code 3 response having been
            // parsed. The cart itself is passed as the "fshopCart" extra.
            Intent intent = new Intent(FastChooseActivity.this, FastSettlementActivity.class);

            intent.putExtra("fshopCart", cart);
            intent.putExtra("shopDiscount", shopInfo.data.discount_value);

            intent.putExtra("fshopid", shopInfo.data.shop_id);
            intent.putExtra("fshopname", shopInfo.data.shopname);
            intent.putExtra("is_discount", shopInfo.data.is_discount);
            intent.putExtra("is_eq_card_discount", shopInfo.data.is_eq_card_discount);
            intent.putExtra("discount_info", shopInfo.data.discount_info);
            intent.putExtra("promotion", shopInfo.data.promotion);
            startActivity(intent);
            sendChoosePopBroadcast();
        });

        // 设置购物车监听
        findViewById(R.id.show_cart).setOnClickListener(v -> showCartDialog());

        //搜索
        findViewById(R.id.rl_search).setOnClickListener(v -> {
            // Opens search with request code 99, carrying the same extras as settlement;
            // onActivityResult handles the result.
            Intent intent = new Intent(FastChooseActivity.this, FastSearchActivity.class);

            intent.putExtra("fshopCart", cart);
            intent.putExtra("shopDiscount", shopInfo.data.discount_value);

            intent.putExtra("fshopid", shopInfo.data.shop_id);
            intent.putExtra("fshopname", shopInfo.data.shopname);
            intent.putExtra("is_discount", shopInfo.data.is_discount);
            intent.putExtra("is_eq_card_discount", shopInfo.data.is_eq_card_discount);
            intent.putExtra("discount_info", shopInfo.data.discount_info);
            intent.putExtra("promotion", shopInfo.data.promotion);
            startActivityForResult(intent, 99);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request 99 with RESULT_OK. The cart comes back under the "shopCart" key and
        // replaces the current instance, then refreshCartState rebuilds the badges and the
        // adapters' cart.
        if (resultCode == RESULT_OK && requestCode == 99) {

            cart = (ShoppingCart) data.getSerializableExtra("shopCart");
            refreshCartState();
        }

    }

    @Override
    protected void onDestroy() {
        // Detaches the category listener and unregisters the receiver registered in initData.
        super.onDestroy();
        //移除监听
        if (classifyAdapter != null) {
            classifyAdapter.removeListener(this);
        }
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The spec popup opened most recently; animateToCart draws into it and the close button
     * dismisses it.
     */
    private CartPopupWindow cartPopup;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Source of the selected id arrays that loadFoods and onTypeSelected send with each food
     * request.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> selectedGoods = new ArrayList<>();

    /**
     * 规格选择
     */
    @Override
    public void onItemChanged(ShoppingCartResponse.GoodsInfo goods, int adapterPosition) {

        // Builds the spec popup: one row per nature group, each row holding a TagFlowLayout of
        // values plus the add, minus and close controls.
        View view = View.inflate(this, R.layout.dialog_select_nature, null);
        TextView tvGoodsName = (TextView) view.findViewById(R.id.goods_name);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvNature = (TextView) view.findViewById(R.id.tv_nature);
        TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
        LinearLayout llNatureContainer = (LinearLayout) view.findViewById(R.id.ll_nature_container);
        LinearLayout llAddCart = (LinearLayout) view.findViewById(R.id.ll_add_cart);
        LinearLayout llEditGoods = (LinearLayout) view.findViewById(R.id.ll_edit_goods);
        LinearLayout llMinus = (LinearLayout) view.findViewById(R.id.ll_minus);
        LinearLayout llAdd = (LinearLayout) view.findViewById(R.id.ll_add);
        LinearLayout llClose = (LinearLayout) view.findViewById(R.id.ll_close);

        tvGoodsName.setText(goods.name);

        //如果是套餐
        if ("taocan".equals(goods.type_id)) {

            // Package path: every group is single-choice, and values out of stock are shown grey
            // and cannot be picked.
            for (ShoppingCartResponse.PackageNature packageNature : goods.packageNature) {
                View inflate = View.inflate(this, R.layout.item_nature_value, null);

                TextView tvName = (TextView) inflate.findViewById(R.id.valueName);
                tvName.setText(packageNature.name);

                TagFlowLayout valueFlowLayout = (TagFlowLayout) inflate.findViewById(R.id.valueFlowLayout);

                valueFlowLayout.setAdapter(new TagAdapter<ShoppingCartResponse.PackageNatureValue>(packageNature.value) {
                    @Override
                    public View getView(TagViewHolder holder, int position, ShoppingCartResponse.PackageNatureValue s) {
                        TextView textView = (TextView) View.inflate(FastChooseActivity.this, R.layout.item_tv, null);
                        textView.setText(s.name);

                        // A value counts as out of stock when stockvalid is "1" and stock parses
                        // to 0 or less; stock must be numeric text for parseDouble.
                        if ("1".equals(s.stockvalid) && Double.parseDouble((s.stock)) <= 0) {
                            textView.setBackgroundResource(R.drawable.shape_tag_no_stock);
                            textView.setTextColor(Color.parseColor("#c6c6c6"));
                        }

                        return textView;
                    }
                });

                // 设置最多选多少项
                valueFlowLayout.setMaxSelectCount(1);

                valueFlowLayout.setOnSelectListener(new TagFlowLayout.OnTagSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {

                        // Mirrors the current selection into each value's is_selected flag, which
                        // the nature text below is built from.
                        for (int i = 0; i < packageNature.value.size(); i++) {
                            if (selectPosSet.contains(i)) {
                                packageNature.value.get(i).is_selected = true;
                            } else {
                                packageNature.value.get(i).is_selected = false;
                            }
                        }

                        /*
                        实时计算当前产品的数量
                         */
                        int count = 0;
                        // Count comes from the cart entry found for this goods, or 0 if there is
                        // none. It decides between the add button and the count editor, and is
                        // written back into goods.count.
                        if (cart.containsGoods(goods)) {
                            count = cart.getGoods().get(cart.findGoodsIndex(goods)).count;
                        }

                        //显示的数量
                        if (count == 0) {
                            llAddCart.setVisibility(View.VISIBLE);
                            llEditGoods.setVisibility(View.INVISIBLE);
                        } else {
                            llAddCart.setVisibility(View.GONE);
                            llEditGoods.setVisibility(View.VISIBLE);
                            tvCount.setText(String.valueOf(count));
                        }
                        goods.count = count;

                        String natureStr = "";
                        for (ShoppingCartResponse.PackageNature packageNature : goods.packageNature) {
                            for (ShoppingCartResponse.PackageNatureValue packageNatureValue : packageNature.value) {
                                if (packageNatureValue.is_selected) {
                                    natureStr += packageNatureValue.name + " ";
                                }
                            }
                        }

                        // Package price is not changed by the selection, e.g. "18" shows as
                        // "￥18.00" after numFormat.
                        tvPrice.setText("￥" + FormatUtil.numFormat(priceFormat.format(Float.parseFloat(goods.price))));
                        String natureText = "(" + natureStr + ")";
                        tvNature.setText(natureText);

                    }
                });

                valueFlowLayout.setOnIsCanSelectListener(new TagFlowLayout.OnTagCanSelectListener() {
                    @Override
                    public boolean canSelect(int position) {
                        // Same stock test as the grey-out, so greyed values are exactly the ones
                        // that cannot be selected.
                        ShoppingCartResponse.PackageNatureValue packageNatureValue = packageNature.value.get(position);
                        if ("1".equals(packageNatureValue.stockvalid) && Double.parseDouble((packageNatureValue.stock)) <= 0) {
                            return false;
                        }
                        return true;
                    }
                });

                //默认选中第一有库存的一个
                for (int i = 0; i < packageNature.value.size(); i++) {
                    if ("1".equals(packageNature.value.get(i).stockvalid) && Double.parseDouble((packageNature.value.get(i).stock)) <= 0) {
                        continue;
                    } else {
                        valueFlowLayout.setSelected(i);
                        break;
                    }
                }

                llNatureContainer.addView(inflate);
            }

        }//如果是普通商品
        else {
            // Plain goods path: each nature group may allow several values, and selected values
            // can add to the price.
            for (ShoppingCartResponse.GoodsNature nature : goods.nature) {
                View inflate = View.inflate(this, R.layout.item_nature_value, null);

                TextView tvName = (TextView) inflate.findViewById(R.id.valueName);
                tvName.setText(nature.naturename);

                TagFlowLayout valueFlowLayout = (TagFlowLayout) inflate.findViewById(R.id.valueFlowLayout);

                valueFlowLayout.setAdapter(new TagAdapter<ShoppingCartResponse.GoodsNatureData>(nature.data) {
                    @Override
                    public View getView(TagViewHolder holder, int position, ShoppingCartResponse.GoodsNatureData s) {
                        TextView textView = (TextView) View.inflate(FastChooseActivity.this, R.layout.item_tv, null);
                        textView.setText(s.naturevalue);
                        return textView;
                    }
                });

                //是否可选多个规格
                if (!TextUtils.isEmpty(nature.maxchoose)) {
                    // maxchoose is parsed as an int, e.g. "2" lets two values be picked; an empty
                    // value means single choice.
                    valueFlowLayout.setMaxSelectCount(Integer.parseInt(nature.maxchoose));
                } else {
                    valueFlowLayout.setMaxSelectCount(1);
                }

                valueFlowLayout.setOnSelectListener(new TagFlowLayout.OnTagSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {

                        for (int i = 0; i < nature.data.size(); i++) {
                            if (selectPosSet.contains(i)) {
                                nature.data.get(i).is_selected = true;
                            } else {
                                nature.data.get(i).is_selected = false;
                            }
                        }

                        /*
                        实时计算当前产品的数量
                         */
                        int count = 0;
                        if (cart.containsGoods(goods)) {
                            count = cart.getGoods().get(cart.findGoodsIndex(goods)).count;
                        }


                        //显示的数量
                        if (count == 0) {
                            llAddCart.setVisibility(View.VISIBLE);
                            llEditGoods.setVisibility(View.INVISIBLE);
                        } else {
                            llAddCart.setVisibility(View.GONE);
                            llEditGoods.setVisibility(View.VISIBLE);
                            tvCount.setText(String.valueOf(count));
                        }
                        goods.count = count;

                        // Shown price is the base price plus every selected value's non-empty
                        // price. Example: base "10" with values priced "2" and "3" gives 15, shown
                        // "￥15.00".
                        float price = Float.parseFloat(goods.price);
                        String natureStr = "";
                        for (ShoppingCartResponse.GoodsNature goodsNature : goods.nature) {
                            for (ShoppingCartResponse.GoodsNatureData natureData : goodsNature.data) {
                                if (natureData.is_selected) {
                                    if (!TextUtils.isEmpty(natureData.price)) {
                                        price += Float.parseFloat(natureData.price);
                                    }
                                    natureStr += natureData.naturevalue + " ";
                                }
                            }
                        }

                        tvPrice.setText("￥" + FormatUtil.numFormat(priceFormat.format(price)));
                        String natureText = "(" + natureStr + ")";
                        tvNature.setText(natureText);
                    }
                });

                //选中第一项
                if (nature.data.size() > 0) {
                    // Preselects the first value of each non-empty group, which also fills price
                    // and nature text through onSelected.
                    valueFlowLayout.setSelected(0);
                }

                llNatureContainer.addView(inflate);
            }
        }

        //加入购物车按钮
        llAddCart.setOnClickListener(v -> {
            // Sets the count to "0" before delegating to llAdd, so the first add shows 1.
            tvCount.setText("0");
            llAdd.performClick();
        });

        llAdd.setOnClickListener(v -> {

            // Counter, animation and badge change only when the cart accepts the add; the row is
            // refreshed either way.
            if (cart.addGoods(goods)) {

                llAddCart.setVisibility(View.GONE);
                llEditGoods.setVisibility(View.VISIBLE);

                //改变数量
                int oldCount = Integer.parseInt(tvCount.getText().toString());
                oldCount = oldCount + 1;
                tvCount.setText(String.valueOf(oldCount));

                //飞速动画
                animateToCart(v, adapterPosition, goods);
            }

            goodsAdapter.notifyItemChanged(adapterPosition);

        });

        llMinus.setOnClickListener(v -> {
            // After a successful remove, a count of 1 switches back to the add button and leaves
            // the text as is; llAddCart resets it later. onItemIncrease then adjusts the badge and
            // the summary.
            if (cart.removeGoods(goods)) {
                int oldCount = Integer.parseInt(tvCount.getText().toString());
                if (oldCount == 1) {
                    llEditGoods.setVisibility(View.GONE);
                    llAddCart.setVisibility(View.VISIBLE);
                } else {
                    oldCount = oldCount - 1;
                    tvCount.setText(String.valueOf(oldCount));
                }

                goodsAdapter.notifyItemChanged(adapterPosition);
                onItemIncrease(v, adapterPosition, goods);
            }
        });

        llClose.setOnClickListener(v -> {
            if (cartPopup != null) {
                cartPopup.dismissPopup();
            }
        });


        // A new popup is built on every call and replaces the previous reference.
        cartPopup = new CartPopupWindow(this);
        cartPopup.setContentLayout(view);
        cartPopup.showPopup();

    }

    /**
     * Increments the badge of each category whose id matches the item's type_id, plays a bubble
     * from the tapped view to the cart, then refreshes the summary.
     */
    @Override
    public void onItemDecrease(View currentView, int position, ShoppingCartResponse.GoodsInfo info) {
        // 判断是否有已经选中有对应分类产品
        for (ShoppingCartResponse.GoodsType goodsType : goodsTypes) {
            if (goodsType.id.equals(info.type_id)) {
                goodsType.count++;
                if (classifyAdapter != null) {
                    classifyAdapter.notifyDataSetChanged();
                }
            }
        }
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        int[] parentLocation = new int[2];
        currentView.getLocationInWindow(startLocation);
        rvGoods.getLocationInWindow(parentLocation);
        imgCart.getLocationInWindow(endLocation);

        ParabolaBubbleView parabolaBubbleView = new ParabolaBubbleView(this);
        // The bubble is added to mainLayout, so y is measured from rvGoods. Example: the view at y
        // 900 and rvGoods at y 200 start the bubble at y 700, and it ends at the cart's horizontal
        // centre.
        parabolaBubbleView.setStartPosition(new Point(startLocation[0], startLocation[1] - parentLocation[1]));
        //设置图片最终应该跑到的位置
        parabolaBubbleView.setEndPosition(new Point(endLocation[0] + imgCart.getWidth() / 2, endLocation[1] - parentLocation[1]));
        mainLayout.addView(parabolaBubbleView);
        parabolaBubbleView.setAnimatorListener(this);
        parabolaBubbleView.playBubbleAnimation();

        updateCartSummary();
    }

    /**
     * Decrements the matching category badge, but never below 0, then refreshes the summary.
     */
    @Override
    public void onItemIncrease(View currentView, int position, ShoppingCartResponse.GoodsInfo info) {

        // 判断是否有已经选中有对应分类产品
        for (ShoppingCartResponse.GoodsType goodsType : goodsTypes) {
            if (goodsType.id.equals(info.type_id)) {
                if (goodsType.count > 0) {
                    goodsType.count--;
                    if (classifyAdapter != null) {
                        classifyAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        updateCartSummary();
    }

    @Override
    public void onAnimationFinished() {
        // Pulses the cart icon from 1.2x back to 1x on both axes over 400 ms; each bubble calls
        // this when its flight ends.
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX = ObjectAnimator.ofFloat(imgCart, "scaleX", 1.2f, 1f);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY = ObjectAnimator.ofFloat(imgCart, "scaleY", 1.2f, 1f);

        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleY.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);  // 两个动画同时开始
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    /**
     * 购物车动画
     *
     * @param view
     * @param position
     * @param goods
     */
    public void animateToCart(View view, int position, ShoppingCartResponse.GoodsInfo goods) {

        // 判断是否有已经选中有对应分类产品
        for (ShoppingCartResponse.GoodsType goodsType : goodsTypes) {
            // Bumps the badge of the category that matches the item's type_id.
            if (goodsType.id.equals(goods.type_id)) {
                goodsType.count++;
                if (classifyAdapter != null) {
                    classifyAdapter.notifyDataSetChanged();
                }
            }
        }
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        int[] parentLocation = new int[2];
        view.getLocationInWindow(startLocation);
        imgCart.getLocationInWindow(endLocation);
        // Start and end points are raw window coordinates because the bubble is drawn in the
        // popup's rootLayout; this needs cartPopup, which exists because the call comes from the
        // popup.
        cartPopup.contentView.getLocationInWindow(parentLocation);

        ParabolaBubbleView parabolaBubbleView = new ParabolaBubbleView(this);
        parabolaBubbleView.setStartPosition(new Point(startLocation[0], startLocation[1]));
        //设置图片最终应该跑到的位置
        parabolaBubbleView.setEndPosition(new Point(endLocation[0] + imgCart.getWidth() / 2, endLocation[1] - imgCart.getHeight()));
        cartPopup.rootLayout.addView(parabolaBubbleView);
        parabolaBubbleView.setAnimatorListener(this);
        parabolaBubbleView.playBubbleAnimation();

        updateCartSummary();
    }

    @Override
    public void refreshCartState() {
        updateCartSummary();

        for (ShoppingCartResponse.GoodsType goodsType : goodsTypes) {
            int count = 0;
            // Sums the counts of cart items sharing the category id. Example: items of type 3 with
            // counts 2 and 1 give badge 3; an empty cart resets every badge to 0.
            if (cart.getTotalCount() > 0) {
                for (ShoppingCartResponse.GoodsInfo info : cart.getGoods()) {
                    if (goodsType.id.equals(info.type_id)) {
                        count += info.count;
                    }
                }
            }
            goodsType.count = count;
        }

        classifyAdapter.notifyDataSetChanged();
        goodsAdapter.setCart(cart);
        goodsAdapter.notifyDataSetChanged();
    }
}

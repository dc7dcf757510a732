/*
 * Shows the menu for building an order: a list of food types, the goods of the selected type, and
 * a bottom bar that sums up the shared cart. initData reads the saved username and password and
 * the shop, order and table ids from the hosting FoundingActivity, takes that activity's ShopCart,
 * and sends a type-1 request whose response fills the type list. Selecting a type either shows the
 * locally held package items or sends a type-2 request whose response fills the goods list.
 * Adapter, dialog and popup callbacks change the per-type counts, redraw the cart summary and fly
 * a bubble toward the cart icon. The cart is replaced when the search screen returns a result and
 * cleared when an update_info broadcast arrives.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsListBean;
import com.velnora.zhipuzi.seller.bean.GoodsNatureBean;
import com.velnora.zhipuzi.seller.bean.GoodsNatureData;
import com.velnora.zhipuzi.seller.bean.GoodsPackage;
import com.velnora.zhipuzi.seller.bean.PackageNature;
import com.velnora.zhipuzi.seller.bean.PackageNatureValue;
import com.velnora.zhipuzi.seller.bean.Type;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.GoodsAdapter;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.IShopCart;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCartDialog;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.TypeAdapter;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.FormatUtil;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.AnimationEndListener;
import com.velnora.zhipuzi.seller.widget.CartItemAnimator;
import com.velnora.zhipuzi.seller.widget.CartPopupWindow;
import com.velnora.zhipuzi.seller.widget.CartRefreshListener;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagFlowLayout;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagViewHolder;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.ParabolaBubbleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONObject;

public class ChooseBuyFragment extends BaseFragment implements TypeAdapter.OnItemSelectedListener, IShopCart, CartRefreshListener, AnimationEndListener, View.OnClickListener {

    Unbinder unbinder;
    private View rootView;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.rv_type)
    RecyclerView mRvType;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.imgCart)
    LinearLayout imgCart;//购物车图片
    @BindView(R.id.tvCost)
    TextView tvCost;//总钱数
    @BindView(R.id.tvCount)
    TextView tvCountTotal;//购物车图片右上角计数
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;//提交订单
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.show_cart)
    RelativeLayout mShowCart;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    /**
     * Backs mRvType. After a type-1 response it holds the server's food types, with a built
     * "taocan" entry inserted at index 0 when packages exist. Each Type.count is the number of
     * cart units of that type shown in the list.
     */
    private ArrayList<Type> types = new ArrayList<>();
    /**
     * Backs GoodsAdapter. It is cleared and refilled in place, so the adapter keeps the same
     * reference; the new items come either from a type-2 response or from packageItems.
     */
    private ArrayList<GoodsInfo> goodsList = new ArrayList<>();
    /**
     * Refilled from the cart's single list each time showCartDialog runs.
     */
    public ArrayList<GoodsInfo> cartItems = new ArrayList<>();//显示文案的购物车集合
    /**
     * Built from food_package in the type-1 response and never fetched per type, so selecting the
     * "taocan" type only copies it. It is also handed to the search screen.
     */
    public ArrayList<GoodsInfo> packageItems = new ArrayList<>();//套餐集合
    private GoodsListBean goodsListBean;
    /**
     * Starts as the hosting activity's cart object. onActivityResult assigns the cart from the
     * result intent to this field only; the activity's field is not touched here.
     */
    private ShopCart shopCart;
    private TypeAdapter typeAdapter;
    private GoodsAdapter goodsAdapter;
    /**
     * Always two decimals with at least one integer digit, e.g. 3.5 becomes "3.50", before
     * FormatUtil.numFormat processes the text.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private SharedPreferences preferences;
    private String username;
    private String password;
    /**
     * A new dialog is created and shown before each request, and every callback path dismisses the
     * one this field currently holds.
     */
    private MessageDialog loadingDialog;
    private UpdateInfoReceiver updateReceiver;
    /**
     * Copy of the cart lines taken once in initData. The selected-id arrays sent with both list
     * requests are built from this copy, not from the live cart.
     */
    private ArrayList<GoodsInfo> cartSnapshot = new ArrayList<>();
    /**
     * Each request's map is merged in with putAll, so it holds the latest value for every key used
     * so far.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private String shopId;
    private String orderId;
    private String tableId;

    /**
     * Shared by both list requests. The int type given to excuteOnUiThread picks the branch: 1 for
     * the type list from requestFoods, 2 for the goods of one type from onTypeItemSelected.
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
        public void onObjectFailure(Object o, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int type) {
            switch (type) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The whole response is parsed with Gson into GoodsListBean, and data.foodtype
                    // becomes the new type list.
                    goodsListBean = new Gson().fromJson(json.toString(), GoodsListBean.class);
                    types.clear();
                    packageItems.clear();
                    types.addAll(goodsListBean.data.foodtype);

                    //讲套餐的数据直接加进去
                    if (goodsListBean.data.food_package != null && goodsListBean.data.food_package.size() > 0) {
                        // Packages are turned into GoodsInfo with type_id "taocan", so
                        // GoodsAdapter and ShopCart handle them like goods. That type_id also
                        // routes them into the package branches of onTypeItemSelected,
                        // showNatureDialog and the id split in requests.
                        Type type1 = new Type();
                        type1.id = "taocan";
                        type1.name = "套餐";
                        for (GoodsPackage goodsPackage : goodsListBean.data.food_package) {
                            GoodsInfo goodsInfo = new GoodsInfo();
                            goodsInfo.type_id = "taocan";
                            goodsInfo.shop_id = goodsPackage.shop_id;
                            goodsInfo.id = goodsPackage.id;
                            goodsInfo.name = goodsPackage.name;
                            goodsInfo.img = goodsPackage.img;
                            goodsInfo.price = goodsPackage.price;
                            goodsInfo.is_dabao = goodsPackage.is_dabao;
                            goodsInfo.dabao_money = goodsPackage.dabao_money;
                            goodsInfo.unit = goodsPackage.unit;
                            // The package's nature list is kept on packageNature, which
                            // showNatureDialog reads instead of nature for these items.
                            goodsInfo.packageNature = goodsPackage.nature;
                            packageItems.add(goodsInfo);
                        }
                        // Inserted after the loop at index 0, so the package type is listed first
                        // and is the entry at the position passed to setSelectedPositon(0) on the
                        // first load.
                        types.add(0, type1);
                    }
                    // The adapter and its listener are created only on the first response. Later
                    // type-1 responses just notify, because types was changed in place.
                    if (typeAdapter == null) {
                        typeAdapter = new TypeAdapter(getContext(), types);
                        mRvType.setAdapter(typeAdapter);
                        typeAdapter.addItemSelectedListener(ChooseBuyFragment.this);
                        typeAdapter.setSelectedPositon(0);
                    } else {
                        typeAdapter.notifyDataSetChanged();
                    }
                    // The content area is made visible here, once a type list has been parsed.
                    ll_content.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    goodsListBean = new Gson().fromJson(json.toString(), GoodsListBean.class);
                    goodsList.clear();

                    // Every goods item gets this fragment's shopId, replacing whatever the server
                    // sent, before it enters goodsList.
                    for (GoodsInfo goodsInfo : goodsListBean.data.foodlist) {
                        goodsInfo.shop_id = shopId;
                        goodsList.add(goodsInfo);
                    }
                    // On the first response the adapter is built on goodsList and the current
                    // cart. After that the current cart object is handed over again before
                    // notifying, since the field may have been replaced.
                    if (goodsAdapter == null) {
                        goodsAdapter = new GoodsAdapter(getContext(), goodsList, shopCart);
                        rvGoods.setAdapter(goodsAdapter);
                        goodsAdapter.setShopCartListener(ChooseBuyFragment.this);
                    } else {
                        goodsAdapter.updateShopCart(shopCart);
                        goodsAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }

        @Override
        public void onJsonSuccess(JSONObject json, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int type) {
            // A retry is handled by opening the login screen rather than repeating the request.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            //跳转到登录界面
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);

        }
    };
    /**
     * Builds the food-info parameter map and sends it as request type 1, so the response always
     * takes the type-list branch whatever url is passed. initData calls it with food_type_id "0",
     * page "1" and the fragment's order and table ids.
     */
    private void requestFoods(String url, String food_type_id, String page, String order_id, String table_id) {
        loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();


        // Cart line ids are split by whether the line's type_id is "taocan". Repeated ids are
        // skipped with contains, so lines A(food 5), B(food 5) and C(taocan 9) give foodIDs ["5"]
        // and packageIDs ["9"].
        List<String> foodIDs = new ArrayList<>();
        List<String> packageIDs = new ArrayList<>();
        for (GoodsInfo goods : cartSnapshot) {
            if ("taocan".equals(goods.type_id)) {
                if (!packageIDs.contains(goods.id))
                    packageIDs.add(goods.id);
            } else {
                if (!foodIDs.contains(goods.id))
                    foodIDs.add(goods.id);
            }
        }

        Map<String, String> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        body.put("food_type_id", food_type_id);
        // Both id lists are sent as JSON array strings, e.g. ["5"] and ["9"], or [] when the
        // snapshot is empty.
        body.put("food_selected_array", new Gson().toJson(foodIDs));
        body.put("foodpackage_selected_array", new Gson().toJson(packageIDs));
        body.put("page", page);
        body.put("order_id", order_id);
        body.put("table_id", table_id);
        body.put("url", url);
        requestParams.putAll(body);
        // The map goes through GetRequest2.old, and its result is what OkhttpUtils sends to the
        // url.
        HashMap<String, String> params = GetRequest2.old(body);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, url, requestCallback, 1, context);

    }


    // 更新右下角购物车
    private void updateCartSummary() {
        // A missing or empty cart hides the cost, the badge and the submit button. tvCost uses
        // INVISIBLE, so it keeps its space, while the other two use GONE.
        if (shopCart == null || shopCart.shoppingAccount <= 0) {
            tvCost.setVisibility(View.INVISIBLE);
            tvCost.setText("");
            tvCountTotal.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);

        } else {
            tvCost.setVisibility(View.VISIBLE);
            // A total of 12.5 is formatted as "12.50", passed through FormatUtil.numFormat, and
            // then given the total-price prefix.
            String s = priceFormat.format(shopCart.getShoppingTotalPrice());
            tvCost.setText("总价￥ " + FormatUtil.numFormat(s));
            tvCountTotal.setVisibility(View.VISIBLE);
            tvCountTotal.setText("" + shopCart.getShoppingAccount());
            if (shopCart.shoppingAccount > 0) tvSubmit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 展示购物车弹窗
     */

    private void showCartDialog() {
        // cartItems is refilled from the cart's single list every time the cart bar is tapped.
        cartItems.clear();
        cartItems.addAll(shopCart.getShoppingSingleMap());

        if (shopCart != null && shopCart.getShoppingAccount() > 0) {
            // The dialog works on the cart object itself and gets this fragment as its listener,
            // so its changes come back through the IShopCart callbacks.
            ShopCartDialog dialog = new ShopCartDialog(getContext(), shopCart, R.style.cartdialog);
            Window dialogWindow = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setIShopCartDialog(ChooseBuyFragment.this);
            dialog.show();
            // Attributes are changed after show. Width -1 and height -2 are the MATCH_PARENT and
            // WRAP_CONTENT values, and with BOTTOM gravity, y lifts the dialog by the bottom bar's
            // height so the bar stays visible below it.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = -1;   //宽度
            lp.height = -2;
            lp.gravity = Gravity.BOTTOM;
            //显示位置
            lp.x = 0;
            //获取bottom的高度
            lp.y = bottom.getHeight();
            //背景透明度
            lp.dimAmount = 0.5f;
            dialogWindow.setAttributes(lp);
        }
    }


    @Override
    public void add(View view, int position, GoodsInfo goodsInfo) {
        // Every type whose id equals the goods' type_id is incremented, and the type list is
        // notified each time.
        for (Type type : types) {
            if (type.id.equals(goodsInfo.type_id)) {
                type.count += 1;
                if (typeAdapter != null)
                    typeAdapter.notifyDataSetChanged();
            }
        }
        // Window coordinates are taken and the y values are shifted by rvGoods' top, e.g. a view
        // at y 800 with rvGoods at y 200 starts the bubble at y 600. The end point is the
        // horizontal centre of imgCart.
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        int[] parent_location = new int[2];
        view.getLocationInWindow(start_location);//商品原来的位置
        rvGoods.getLocationInWindow(parent_location);
        imgCart.getLocationInWindow(end_location);// 购物车的位置
        ParabolaBubbleView bubbleView = new ParabolaBubbleView(getContext());//Bubble 动画View
        bubbleView.setStartPosition(new Point(start_location[0], start_location[1] - parent_location[1]));//动画开始位置
        bubbleView.setEndPosition(new Point(end_location[0] + imgCart.getWidth() / 2, end_location[1] - parent_location[1]));//动画结束位置
        mainLayout.addView(bubbleView);
        // When the bubble lands, onAnimationFinished pulses the cart icon.
        bubbleView.setAnimatorListener(this);
        bubbleView.playBubbleAnimation();
        //更新下小计的
        updateCartSummary();
    }

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        shopId = ((FoundingActivity) getActivity()).shopId;
        orderId = ((FoundingActivity) getActivity()).orderId;
        tableId = ((FoundingActivity) getActivity()).tableId;
        shopCart = ((FoundingActivity) getActivity()).shopCart;
        // 刷新购物车
        cartSnapshot.clear();
        // The snapshot is taken only here; every later request reuses it for the selected-id
        // arrays.
        cartSnapshot.addAll(shopCart.getShoppingSingleMap());
        // 加载第一个分类
        requestFoods(HttpUrl.getzcfoodinfo, "0", "1", orderId, tableId);
        // 注册update_info广播
        updateReceiver = new UpdateInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_info");
        // From TIRAMISU on, the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it. Older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(updateReceiver, filter);
        }

    }

    @Override
    public View createView() {
        // The view is bound before the layout managers are set, because the @BindView fields stay
        // null until ButterKnife.bind runs.
        rootView = View.inflate(context, R.layout.fragment_choosebuy, null);
        unbinder = ButterKnife.bind(this, rootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvType.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setStackFromEnd(false);
        rvGoods.setLayoutManager(linearLayoutManager2);
        // CartItemAnimator handles goods-row changes such as the notifyItemChanged calls from the
        // nature popup.
        rvGoods.setItemAnimator(new CartItemAnimator());
        return rootView;
    }

    @Override
    public void onAnimationFinished() {
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX = scaleX.ofFloat(imgCart, "scaleX", 1.2f, 1.0f);
        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY = scaleY.ofFloat(imgCart, "scaleY", 1.2f, 1.0f);
        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.setDuration(400);
        set.start();
    }

    @Override
    public void refreshCart() {
        updateCartSummary();
        for (Type type : types) {
            int currentWeight = 0;
            if (shopCart.getShoppingAccount() > 0) {
                for (GoodsInfo goodsInfo : shopCart.getShoppingSingleMap()) {
                    if (type.id.equals(goodsInfo.type_id)) {
                        currentWeight += goodsInfo.count;
                    }
                }
            }
            type.count = currentWeight;
        }
        typeAdapter.notifyDataSetChanged();
        goodsAdapter.updateShopCart(shopCart);
        goodsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used when opening the search screen.
        // The cart is replaced by the copy the search screen sends back. Any exception, such as
        // null data, leaves the previous cart in place and skips the refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            try {
                shopCart = (ShopCart) data.getSerializableExtra("shopCart");
                refreshCart();
            } catch (Exception e) {
            }


        }
    }

    @Override
    @OnClick({R.id.rl_search, R.id.show_cart, R.id.tvSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_cart:
                showCartDialog();
                break;
            case R.id.tvSubmit:
                Intent mIntent = new Intent(context, CommitOrderActivity.class);
                mIntent.putExtra("orderId", orderId);
                mIntent.putExtra("shopCart", JSON.toJSONString(shopCart));
                mIntent.putExtra("personNum", ((FoundingActivity) getActivity()).personNum);
                mIntent.putExtra("note", ((FoundingActivity) getActivity()).note);
                mIntent.putExtra("chaweifee", ((FoundingActivity) getActivity()).chaWeiFee);
                mIntent.putExtra("kaitaifee", ((FoundingActivity) getActivity()).kaitaiFee);
                mIntent.putExtra("tableName", ((FoundingActivity) getActivity()).tableName);
                mIntent.putExtra("tableId", ((FoundingActivity) getActivity()).tableId);
                mIntent.putExtra("shopId", ((FoundingActivity) getActivity()).shopId);
                mIntent.putExtra("initTime", ((FoundingActivity) getActivity()).initTime);
                mIntent.putExtra("shopname", ((FoundingActivity) getActivity()).shopName);
                mIntent.putExtra("isOrNot", ((FoundingActivity) getActivity()).initialized);
                startActivity(mIntent);
                break;
            case R.id.rl_search:
                Intent mIntent1 = new Intent(context, ZCSearchActivity.class);
                mIntent1.putExtra("orderId", orderId);
                mIntent1.putExtra("shopCart", JSON.toJSONString(shopCart));
                mIntent1.putExtra("personNum", ((FoundingActivity) getActivity()).personNum);
                mIntent1.putExtra("note", ((FoundingActivity) getActivity()).note);
                mIntent1.putExtra("chaweifee", ((FoundingActivity) getActivity()).chaWeiFee);
                mIntent1.putExtra("kaitaifee", ((FoundingActivity) getActivity()).kaitaiFee);
                mIntent1.putExtra("tableName", ((FoundingActivity) getActivity()).tableName);
                mIntent1.putExtra("tableId", ((FoundingActivity) getActivity()).tableId);
                mIntent1.putExtra("shopId", ((FoundingActivity) getActivity()).shopId);
                mIntent1.putExtra("initTime", ((FoundingActivity) getActivity()).initTime);
                mIntent1.putExtra("shopname", ((FoundingActivity) getActivity()).shopName);
                mIntent1.putExtra("isOrNot", ((FoundingActivity) getActivity()).initialized);
                // ArrayList selects the Serializable overload of putExtra for the package list.
                mIntent1.putExtra("packageList", packageItems);
                startActivityForResult(mIntent1, 99);
                break;
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (typeAdapter != null)
            typeAdapter.removeItemSelectedListener(this);
        if (updateReceiver != null) {
            context.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        unbinder.unbind();
    }


    @Override
    public void onTypeItemSelected(int position, Type type) {
        if ("taocan".equals(type.id)) {
            goodsList.clear();
            goodsList.addAll(packageItems);
            if (goodsAdapter == null) {
                goodsAdapter = new GoodsAdapter(getContext(), goodsList, shopCart);
                rvGoods.setAdapter(goodsAdapter);
                goodsAdapter.setShopCartListener(ChooseBuyFragment.this);
            } else {
                goodsAdapter.updateShopCart(shopCart);
                goodsAdapter.notifyDataSetChanged();
            }
        } else {
            loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
            loadingDialog.show();


            List<String> foodIDs = new ArrayList<>();
            List<String> packageIDs = new ArrayList<>();
            for (GoodsInfo goods : cartSnapshot) {
                if ("taocan".equals(goods.type_id)) {
                    if (!packageIDs.contains(goods.id))
                        packageIDs.add(goods.id);
                } else {
                    if (!foodIDs.contains(goods.id))
                        foodIDs.add(goods.id);
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("food_type_id", types.get(position).id);
            map.put("food_selected_array", new Gson().toJson(foodIDs));
            map.put("foodpackage_selected_array", new Gson().toJson(packageIDs));
            map.put("page", "1");
            map.put("order_id", orderId);
            map.put("table_id", tableId);
            map.put("url", HttpUrl.getzcfoodinfo);
            requestParams.putAll(map);
            HashMap<String, String> params = GetRequest2.old(map);
            // Type 2 routes the response into the goods-list branch of requestCallback.
            OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getzcfoodinfo, requestCallback, 2, context);
        }
    }

    /**
     * 移除购物车数量
     */
    @Override
    public void remove(View view, int position, GoodsInfo goodsInfo) {
        for (Type type : types) {
            if (type.id.equals(goodsInfo.type_id)) {
                // A type's count stops at zero here, so an extra removal leaves it at 0.
                if (type.count > 0) {
                    type.count -= 1;
                    if (typeAdapter != null)
                        typeAdapter.notifyDataSetChanged();
                }
            }
        }
        updateCartSummary();


    }

    /**
     * Holds the most recent nature popup. The close button and flyToCartFromPopup act on whichever
     * popup this field holds when they run.
     */
    private CartPopupWindow cartPop;


    /**
     * 选择规格和属性单位
     */
    @Override
    public void showNatureDialog(GoodsInfo goods, int position) {
        //popwindow的局部布局
        View view = View.inflate(getContext(), R.layout.dialog_select_nature, null);
        TextView tvGoodsName = view.findViewById(R.id.goods_name);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvNature = view.findViewById(R.id.tv_nature);
        TextView tv_count = view.findViewById(R.id.tvCount);
        LinearLayout llContainer = view.findViewById(R.id.ll_nature_container);
        LinearLayout ll_add_cart = view.findViewById(R.id.ll_add_cart);
        LinearLayout ll_edit_goods = view.findViewById(R.id.ll_edit_goods);
        LinearLayout ll_minus = view.findViewById(R.id.ll_minus);
        LinearLayout ll_add = view.findViewById(R.id.ll_add);
        LinearLayout ll_close = view.findViewById(R.id.ll_close);
        tvGoodsName.setText(goods.name);
        if ("taocan".equals(goods.type_id)) {
            for (PackageNature packageNature : goods.packageNature) {
                View view_value = View.inflate(getContext(), R.layout.item_nature_value, null);
                TextView valueName = view_value.findViewById(R.id.valueName);
                valueName.setText(packageNature.name);
                TagFlowLayout valueFlowLayout = view_value.findViewById(R.id.valueFlowLayout);
                valueFlowLayout.setAdapter(new TagAdapter<PackageNatureValue>(packageNature.value) {
                    @Override
                    public View createTagView(TagViewHolder h, int position, PackageNatureValue packageNatureValue) {
                        TextView tv = (TextView) View.inflate(getContext(), R.layout.item_tv, null);
                        tv.setText(packageNatureValue.name);
                        // Stock is checked only when stockvalid is "1". A value whose stock parses
                        // to 0 or less, e.g. "0", is drawn greyed.
                        if ("1".equals(packageNatureValue.stockvalid)) {
                            if (Double.parseDouble(packageNatureValue.stock) <= 0) {
                                tv.setBackgroundResource(R.drawable.shape_tag_no_stock);
                                tv.setTextColor(Color.parseColor("#c6c6c6"));
                            }
                        }
                        return tv;
                    }
                });
                valueFlowLayout.setMaxSelectCount(1);
                valueFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> set) {
                        // The selected index set is copied onto every value of this group, so
                        // values that are no longer selected are cleared too.
                        for (int i = 0; i < packageNature.value.size(); i++) {
                            if (set.contains(i)) {
                                packageNature.value.get(i).is_selected = true;
                            } else {
                                packageNature.value.get(i).is_selected = false;
                            }
                        }

                        int count = 0;
                        // count is the quantity on the cart line found by getNowPosition, or 0
                        // when the cart does not contain this goods.
                        if (shopCart.shopContains(goods)) {
                            count = shopCart.getShoppingSingleMap().get(shopCart.getNowPosition(goods)).count;
                        }
                        if (count == 0) {//添加购物车
                            ll_add_cart.setVisibility(View.VISIBLE);
                            ll_edit_goods.setVisibility(View.INVISIBLE);
                        } else {
                            ll_add_cart.setVisibility(View.GONE);
                            ll_edit_goods.setVisibility(View.VISIBLE);
                            tv_count.setText(String.valueOf(count));
                        }
                        // goods.count is overwritten with that cart quantity.
                        goods.count = count;
                        String natureNames = "";
                        for (PackageNature packageNature : goods.packageNature) {
                            for (PackageNatureValue tempNature : packageNature.value) {
                                if (tempNature.is_selected) {
                                    natureNames += tempNature.name + " ";
                                }
                            }
                        }
                        // For packages only the base price is shown; selected natures change the
                        // label text, not the price.
                        tvPrice.setText("￥" + FormatUtil.numFormat((priceFormat.format(Float.parseFloat(goods.price)))));
                        tvNature.setText("(" + natureNames + ")");
                    }
                });
                // canSelect refuses out-of-stock values with the same stock rule used for the grey
                // styling.
                valueFlowLayout.setOnIsCanSelectListener(new TagFlowLayout.OnIsCanSelectListener() {
                    @Override
                    public boolean canSelect(int position) {
                        PackageNatureValue value = packageNature.value.get(position);
                        if ("1".equals(value.stockvalid)) {
                            if (Double.parseDouble(value.stock) <= 0) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
                //这段代码是用来避免没有库存的情况下被默认选中
                for (int i = 0; i < packageNature.value.size(); i++) {
                    PackageNatureValue value = packageNature.value.get(i);
                    if ("1".equals(value.stockvalid)) {
                        if (Double.parseDouble(value.stock) <= 0) {
                            continue;
                        }
                    }
                    // The first value with stock is preselected; if every value is out of stock,
                    // nothing is.
                    valueFlowLayout.setSelected(i);
                    break;
                }

                llContainer.addView(view_value);
            }
        } else {
            for (GoodsNatureBean bean : goods.nature) {
                View view_value = View.inflate(getContext(), R.layout.item_nature_value, null);
                TextView valueName = view_value.findViewById(R.id.valueName);
                valueName.setText(bean.naturename);
                TagFlowLayout valueFlowLayout = view_value.findViewById(R.id.valueFlowLayout);
                valueFlowLayout.setAdapter(new TagAdapter<GoodsNatureData>(bean.data) {
                    @Override
                    public View createTagView(TagViewHolder h, int position, GoodsNatureData goodsNatureData) {
                        TextView tv = (TextView) View.inflate(getContext(), R.layout.item_tv, null);
                        tv.setText(goodsNatureData.naturevalue);
                        return tv;
                    }
                });
                // maxchoose must hold an integer string when present, or parseInt throws. A null
                // or empty value allows one choice.
                if (!TextUtils.isEmpty(bean.maxchoose)) {
                    valueFlowLayout.setMaxSelectCount(Integer.parseInt(bean.maxchoose));
                } else {
                    valueFlowLayout.setMaxSelectCount(1);
                }
                valueFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> set) {
                        for (int i = 0; i < bean.data.size(); i++) {
                            if (set.contains(i)) {
                                bean.data.get(i).is_selected = true;
                            } else {
                                bean.data.get(i).is_selected = false;
                            }
                        }

                        int count = 0;
                        if (shopCart.shopContains(goods)) {
                            count = shopCart.getShoppingSingleMap().get(shopCart.getNowPosition(goods)).count;
                        }
                        if (count == 0) {//添加购物车
                            ll_add_cart.setVisibility(View.VISIBLE);
                            ll_edit_goods.setVisibility(View.INVISIBLE);
                        } else {
                            ll_add_cart.setVisibility(View.GONE);
                            ll_edit_goods.setVisibility(View.VISIBLE);
                            tv_count.setText(String.valueOf(count));
                        }
                        goods.count = count;
                        // The total is the base price plus the price of every selected value in
                        // all groups, with empty prices skipped. Base 10 with chosen extras 2 and
                        // 1.5 gives 13.5, shown as "13.50" before numFormat.
                        float total = Float.parseFloat(goods.price);
                        String natureNames = "";
                        for (GoodsNatureBean bean : goods.nature) {
                            for (GoodsNatureData tempNature : bean.data) {
                                if (tempNature.is_selected) {
                                    if (!TextUtils.isEmpty(tempNature.price)) {
                                        total += Float.parseFloat(tempNature.price);
                                    }
                                    natureNames += tempNature.naturevalue + " ";
                                }
                            }
                        }

                        tvPrice.setText("￥" + FormatUtil.numFormat((priceFormat.format(Float.parseFloat(String.valueOf(total))))));
                        tvNature.setText("(" + natureNames + ")");
                    }
                });
                // The first value of each non-empty group is preselected.
                if (bean.data.size() > 0) {
                    valueFlowLayout.setSelected(0);
                }

                llContainer.addView(view_value);
            }
        }
        // Resets the counter text to 0 and reuses the plus button's handler, so the first add
        // shows 1.
        ll_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_count.setText("0");
                ll_add.performClick();

            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor, the counter and the bubble change only when the cart accepts the
                // add; the goods row is refreshed either way.
                if (shopCart.addShoppingSingle(goods)) {
                    //动画效果：1.是goods图片上的那个动画  2.是商品的数量+1
                    ll_add_cart.setVisibility(View.GONE);
                    ll_edit_goods.setVisibility(View.VISIBLE);
                    // The shown quantity lives only in the TextView and is read back with
                    // parseInt.
                    int count = Integer.parseInt(tv_count.getText().toString());
                    count += 1;
                    tv_count.setText(String.valueOf(count));

                    flyToCartFromPopup(v, position, goods);
                }
                goodsAdapter.notifyItemChanged(position);
            }
        });
        ll_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A removal at quantity 1 swaps the editor back to the add button and leaves the
                // text at 1. The add button resets it to 0 before the next add.
                if (shopCart.subShoppingSingle(goods)) {
                    int count = Integer.parseInt(tv_count.getText().toString());
                    if (count == 1) {
                        ll_edit_goods.setVisibility(View.GONE);
                        ll_add_cart.setVisibility(View.VISIBLE);

                    } else {
                        count -= 1;
                        tv_count.setText(String.valueOf(count));
                    }
                    goodsAdapter.notifyItemChanged(position);
                    // remove is reused to lower the type count and redraw the summary.
                    remove(v, position, goods);
                }
            }
        });
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartPop != null) {
                    cartPop.hidePopup();
                }
            }
        });

        //设置对应的view
        cartPop = new CartPopupWindow( getActivity());
        cartPop.setPopupView(view);
        //显示弹窗
        cartPop.showPopup();
    }

    /**
     * Popup version of add, with the same type-count increment and summary redraw. Here the bubble
     * goes into the popup's animLayout and uses raw window coordinates.
     */
    public void flyToCartFromPopup(View view, int position, GoodsInfo goodsInfo) {
        for (Type type : types) {
            if (type.id.equals(goodsInfo.type_id)) {
                type.count += 1;
                if (typeAdapter != null)
                    typeAdapter.notifyDataSetChanged();
            }
        }
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        int[] parent_location = new int[2];
        view.getLocationInWindow(start_location);//商品原来的位置
        imgCart.getLocationInWindow(end_location);// 购物车的位置
        cartPop.contentLayout.getLocationInWindow(parent_location);
        ParabolaBubbleView bubbleView = new ParabolaBubbleView(getContext());//Bubble 动画View
        bubbleView.setStartPosition(new Point(start_location[0], start_location[1]));//动画开始位置
        // The end point is the icon's horizontal centre, one icon height above its top. An icon at
        // (40, 1700) with width 60 and height 50 ends at (70, 1650).
        bubbleView.setEndPosition(new Point(end_location[0] + imgCart.getWidth() / 2, end_location[1] - imgCart.getHeight()));//动画结束位置

        cartPop.animLayout.addView(bubbleView);
        bubbleView.setAnimatorListener(this);
        bubbleView.playBubbleAnimation();
        updateCartSummary();

    }

    /**
     * 收到update_info广播时更新订单号，清空购物车并刷新
     */

    class UpdateInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the update_info action is handled. The new order id is used by later requests
            // and intents, and clearing the cart followed by refreshCart sets every type count to
            // 0.
            if (intent.getAction().equals("update_info")) {
                orderId = intent.getStringExtra("order_id");
                // The cart is cleared in place, so while this field still holds the activity's
                // cart object, the activity sees it empty too.
                shopCart.clear();
                refreshCart();
            }
        }
    }
}

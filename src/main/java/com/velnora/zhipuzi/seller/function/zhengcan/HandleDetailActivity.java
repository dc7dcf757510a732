/*
 * Shows a pending dine-in order that arrives through Intent extras, and lets staff remove lines,
 * confirm the order or void it. initData copies the extras into fields and flattens single dishes
 * and set meals into selectList. initView, the swipe-delete dialog, the totals and the printers
 * all read that list, so initData has to run before initView. Deleting a row records server ids in
 * deletedIds, removes the row and posts message 3 to messageHandler to recompute the totals.
 * Confirm sends deletedIds, and on success the shared callback prints the remaining lines,
 * broadcasts "update_table" and returns to ZhengCanActivity; void sends every add-on number
 * instead.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.HandleNatureValue;
import com.velnora.zhipuzi.seller.bean.HandleSelectList;
import com.velnora.zhipuzi.seller.bean.OrderField;
import com.velnora.zhipuzi.seller.bean.ZCOrderDetailResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenu;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuCreator;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuItem;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HandleDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.lv_goods_list)
    SwipeMenuListView lv_goods;
    @BindView(R.id.tv_total_tips)
    TextView tv_total_tips;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.ll_confirm)
    LinearLayout mLlConfirm;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_handle_time)
    TextView tv_handle_time;
    @BindView(R.id.tv_tabel)
    TextView tv_tabel;
    @BindView(R.id.tv_customer_info)
    TextView tv_customer_info;
    @BindView(R.id.ll_else_info)
    LinearLayout ll_else_info;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;


    /**
     * Credentials read from shared preferences in initData and put in every request map; they are
     * empty strings when absent.
     */
    private String username;
    private String password;
    private String customerName; //微信名
    private String customerId;
    private String jiacaiNo; //"0" 为首单，否则为加菜单数
    private String initTime; //时间
    private String tableName; //桌名
    private String note; //备注
    private String orderId; //订单ID
    private String personNum; //就餐人数
    private String shopName;
    private String shopId;
    /**
     * Kept unchanged after initData, because void and delete both look up ids and add-on numbers
     * here rather than in selectList.
     */
    private ArrayList<ZCOrderDetailResponse.GoodItem2> goodItems; //单品
    private ArrayList<ZCOrderDetailResponse.PackageItem2> packageItems; //套餐
    private ArrayList<OrderField> orderFields;

    /**
     * Read in initData for the credentials and again in printOrder to choose the printer on a
     * SIMCOM V7.
     */
    private SharedPreferences sp;
    /**
     * A new dialog is made on each void or confirm tap; callback methods close it when it is
     * showing.
     */
    private MessageDialog loadingDialog;
    private AlertDialog tipDialog;
    private SelectListAdapter adapter;
    /**
     * Portion count shown at first, summed once in initView; later counts come from updateTotals,
     * which leaves this field alone.
     */
    private int totalCount = 0;
    /**
     * Rebuilt from zero on each updateTotals call.
     */
    private float totalPrice = 0;

    /**
     * Rows shown in the list: single dishes first, then set meals, each in intent order. The
     * adapter holds this same list, so removing an entry and calling notifyDataSetChanged is how a
     * row disappears.
     */
    private ArrayList<HandleSelectList> selectList = new ArrayList<>();
    private String deletedItemsJson;
    /**
     * Price of the order before any deletion, set in initView.
     */
    private float initialPrice;
    /**
     * Formats prices with two decimals, e.g. 25 becomes "25.00" and 7.5 becomes "7.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * requestCode is the tag given as the fifth argument to excuteOnUiThread: 1 is the void request
     * from the toolbar menu and 2 is the confirm request from mLlConfirm. Every non-success path
     * only closes the loading dialog, so the screen stays open and can be retried.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(final Object o, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Acts on the reply by requestCode. Void shows a "处理成功" notice for 3000 ms, then opens
        // ZhengCanActivity and finishes. Confirm prints, broadcasts and leaves at once. Any other
        // code does nothing.
        @Override
        public void onJsonResponse(JSONObject root, int requestCode) {
            switch (requestCode) {
                case 1://作废
                    // show() comes first; the custom layout is then set on the window of the
                    // dialog already on screen.
                    tipDialog = new AlertDialog.Builder(HandleDetailActivity.this).create();
                    tipDialog.show();
                    android.view.Window window = tipDialog.getWindow();
                    window.setContentView(com.velnora.zhipuzi.seller.R.layout.dialog_public4);
                    TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
                    tv_tips.setText("处理成功");
                    // The delay keeps the notice visible for three seconds; tipDialog is dismissed
                    // before finish so it is not left on the closing screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();
                            Intent intent = new Intent(HandleDetailActivity.this, ZhengCanActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);
                    break;
                case 2://下单成功
                    UIUtils.showToastSafe("下单成功");

                    // Printing runs before finish and uses selectList as it stands after any
                    // deletions.
                    printOrder();
                    // Tells listeners of "update_table" to refresh before this screen returns to
                    // ZhengCanActivity.
                    sendUpdateTableBroadcast();
                    Intent intent = new Intent(HandleDetailActivity.this, ZhengCanActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(HandleDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Each request's map is merged in here, so a later key overwrites an earlier one of the same
     * name.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Integer ids of deleted rows; a set meal adds each of its dishes' ids and then its own. Sent
     * as a JSON array in "item" on confirm, e.g. [8,9,7]. It is never cleared, so deletions build
     * up for the life of the screen.
     */
    ArrayList<Integer> deletedIds = new ArrayList<>();
    /**
     * Cleared and refilled on every void tap.
     */
    ArrayList<Integer> jiacaiNos = new ArrayList<>();

    //处理handler 在主线程
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Posted by the delete dialog after a row is removed; totals are recomputed before
                // the list redraws, on the main thread.
                case 3:


                    updateTotals();

                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void initData() {

        // Missing credentials fall back to empty strings.
        sp = BaseApplication.getPrefs();
        username = sp.getString("username", "");
        password = sp.getString("password", "");

        customerName = getIntent().getStringExtra("customer_name");
        shopName = getIntent().getStringExtra("shopName");
        customerId = getIntent().getStringExtra("customer_id");

            // Must be present, because initView calls equals on it.
            jiacaiNo = getIntent().getStringExtra("jiacai_no");
        initTime = getIntent().getStringExtra("init_time");
        tableName = getIntent().getStringExtra("table_name");
        note = getIntent().getStringExtra("note");
        orderId = getIntent().getStringExtra("nullify_id");
        personNum = getIntent().getStringExtra("personNum");
        shopId = getIntent().getStringExtra("shopId");

        // May be null; fillElseInfo checks for that.
        orderFields = (ArrayList<OrderField>) getIntent().getSerializableExtra("order_field");
        System.out.println("测试：" + JSON.toJSONString(orderFields));


        // Both lists must be present, since size() is called on them with no null check.
        goodItems = (ArrayList<ZCOrderDetailResponse.GoodItem2>) getIntent().getSerializableExtra("order_item_food_list");
        System.out.println("测试1：" + JSON.toJSONString(goodItems));
        packageItems = (ArrayList<ZCOrderDetailResponse.PackageItem2>) getIntent().getSerializableExtra("order_item_foodpackage_array");
        System.out.println("测试2：" + JSON.toJSONString(packageItems));
        // Each dish becomes one HandleSelectList with its fields copied one by one. type_id keeps
        // the dish's own value, so the adapter shows it as a plain row without a dish list.
        if (goodItems.size() > 0) {
            for (ZCOrderDetailResponse.GoodItem2 goodItem : goodItems) {
                HandleSelectList handleSelectList = new HandleSelectList();
                handleSelectList.id = goodItem.id;
                handleSelectList.order_id = goodItem.order_id;
                handleSelectList.food_id = goodItem.food_id;
                handleSelectList.food_name = goodItem.food_name;
                handleSelectList.time = goodItem.time;
                handleSelectList.formerprice = goodItem.formerprice;
                handleSelectList.single_price = goodItem.single_price;
                handleSelectList.quantity = goodItem.quantity;
                handleSelectList.dabao_money = goodItem.dabao_money;
                handleSelectList.open_dabao = goodItem.open_dabao;
                handleSelectList.isOpenVip = goodItem.isOpenVip;
                handleSelectList.vipPrice = goodItem.vipPrice;
                handleSelectList.unit = goodItem.unit;
                handleSelectList.is_dabao = goodItem.is_dabao;
                handleSelectList.jiacai_no = goodItem.jiacai_no;
                handleSelectList.is_tuicai = goodItem.is_tuicai;
                handleSelectList.is_jiacai = goodItem.is_jiacai;
                handleSelectList.is_confirm = goodItem.is_confirm;
                handleSelectList.type_id = goodItem.type_id;

                ArrayList<HandleNatureValue> handleNatureValues = new ArrayList<>();
                for (int i = 0; i < goodItem.food_item.size(); i++) {
                    HandleNatureValue handleNatureValue = new HandleNatureValue();
                    handleNatureValue.id = goodItem.food_item.get(i).id;
                    handleNatureValue.order_id = goodItem.food_item.get(i).order_id;
                    handleNatureValue.food_id = goodItem.food_item.get(i).food_id;
                    handleNatureValue.type_id = goodItem.food_item.get(i).type_id;
                    handleNatureValue.food_name = goodItem.food_item.get(i).food_name;
                    handleNatureValue.time = goodItem.food_item.get(i).time;
                    handleNatureValue.formerprice = goodItem.food_item.get(i).formerprice;
                    handleNatureValue.single_price = goodItem.food_item.get(i).single_price;
                    handleNatureValue.dabao_money = goodItem.food_item.get(i).dabao_money;
                    handleNatureValue.quantity = goodItem.food_item.get(i).quantity;
                    handleNatureValue.open_dabao = goodItem.food_item.get(i).open_dabao;
                    handleNatureValue.isOpenVip = goodItem.food_item.get(i).isOpenVip;
                    handleNatureValue.vipPrice = goodItem.food_item.get(i).vipPrice;
                    handleNatureValue.unit = goodItem.food_item.get(i).unit;
                    handleNatureValue.is_dabao = goodItem.food_item.get(i).is_dabao;
                    handleNatureValue.is_jiacai = goodItem.food_item.get(i).is_jiacai;
                    handleNatureValue.is_tuicai = goodItem.food_item.get(i).is_tuicai;
                    handleNatureValue.jiacai_no = goodItem.food_item.get(i).jiacai_no;
                    handleNatureValue.is_confirm = goodItem.food_item.get(i).is_confirm;
                    handleNatureValues.add(handleNatureValue);
                }
                selectList.add(handleSelectList);
            }

        }
        // Set meals are tagged with type_id "taocan" so the adapter lists their dishes; food_name
        // and old_name both hold the meal name.
        if (packageItems.size() > 0) {
            for (ZCOrderDetailResponse.PackageItem2 packageItem : packageItems) {
                HandleSelectList handleSelectList = new HandleSelectList();
                handleSelectList.id = packageItem.id;
                handleSelectList.old_name = packageItem.food_name;
                handleSelectList.type_id = "taocan";
                handleSelectList.order_id = packageItem.order_id;
                handleSelectList.food_id = packageItem.food_id;

                handleSelectList.time = packageItem.time;
                handleSelectList.formerprice = packageItem.formerprice;
                handleSelectList.single_price = packageItem.single_price;
                handleSelectList.quantity = packageItem.quantity;
                handleSelectList.dabao_money = packageItem.dabao_money;
                handleSelectList.open_dabao = packageItem.open_dabao;
                handleSelectList.isOpenVip = packageItem.isOpenVip;
                handleSelectList.vipPrice = packageItem.vipPrice;
                handleSelectList.unit = packageItem.unit;
                handleSelectList.is_dabao = packageItem.is_dabao;
                handleSelectList.jiacai_no = packageItem.jiacai_no;
                handleSelectList.is_tuicai = packageItem.is_tuicai;
                handleSelectList.is_jiacai = packageItem.is_jiacai;
                handleSelectList.is_confirm = packageItem.is_confirm;

                // Each dish of the meal is copied into a HandleNatureValue. The list is stored as
                // a JSON string in food_item, which the adapter parses back to show the dish
                // names.
                ArrayList<HandleNatureValue> handleNatureValues = new ArrayList<>();
                String food_names = "";
                for (int i = 0; i < packageItem.food_item.size(); i++) {
                    HandleNatureValue handleNatureValue = new HandleNatureValue();
                    handleNatureValue.id = packageItem.food_item.get(i).id;
                    handleNatureValue.order_id = packageItem.food_item.get(i).order_id;
                    handleNatureValue.food_id = packageItem.food_item.get(i).food_id;
                    handleNatureValue.type_id = packageItem.food_item.get(i).type_id;
                    handleNatureValue.food_name = packageItem.food_item.get(i).food_name;
                    food_names = food_names + packageItem.food_item.get(i).food_name + "、";
                    handleNatureValue.time = packageItem.food_item.get(i).time;
                    handleNatureValue.formerprice = packageItem.food_item.get(i).formerprice;
                    handleNatureValue.single_price = packageItem.food_item.get(i).single_price;
                    handleNatureValue.dabao_money = packageItem.food_item.get(i).dabao_money;
                    handleNatureValue.quantity = packageItem.food_item.get(i).quantity;
                    handleNatureValue.open_dabao = packageItem.food_item.get(i).open_dabao;
                    handleNatureValue.isOpenVip = packageItem.food_item.get(i).isOpenVip;
                    handleNatureValue.vipPrice = packageItem.food_item.get(i).vipPrice;
                    handleNatureValue.unit = packageItem.food_item.get(i).unit;
                    handleNatureValue.is_dabao = packageItem.food_item.get(i).is_dabao;
                    handleNatureValue.is_jiacai = packageItem.food_item.get(i).is_jiacai;
                    handleNatureValue.is_tuicai = packageItem.food_item.get(i).is_tuicai;
                    handleNatureValue.jiacai_no = packageItem.food_item.get(i).jiacai_no;
                    handleNatureValue.is_confirm = packageItem.food_item.get(i).is_confirm;
                    handleNatureValues.add(handleNatureValue);
                }
                handleSelectList.food_name = packageItem.food_name;
                // Example: dishes A and B give a JSON array of two objects whose food_name values
                // are A and B.
                handleSelectList.food_item = JSON.toJSONString(handleNatureValues);
                selectList.add(handleSelectList);
            }

        }
        System.out.println("测试3：" + JSON.toJSONString(selectList));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_handler_detail);
        ButterKnife.bind(this);

        // The menu text "作废" labels the void action handled in onMenuClick.
        mToolbar.setTitleText(tableName);
        mToolbar.setMenuText("作废");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

                //点击作废
                loadingDialog = new MessageDialog(HandleDetailActivity.this, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                jiacaiNos.clear();
                // Void sends the add-on number of every single dish and of every dish inside every
                // set meal. These come from the intent lists, so deleted rows are included. Each
                // jiacai_no must be a numeric string or parseInt throws. Example: dishes with "0"
                // and "0" plus a meal dish with "1" give "[0,0,1]"; duplicates are kept.
                for (int i = 0; i < goodItems.size(); i++) {
                    jiacaiNos.add(Integer.parseInt(goodItems.get(i).jiacai_no));
                }
                for (int i = 0; i < packageItems.size(); i++) {
                    for (int j = 0; j < packageItems.get(i).food_item.size(); j++) {
                        jiacaiNos.add(Integer.parseInt(packageItems.get(i).food_item.get(j).jiacai_no));
                    }
                }
                String jiacaiJson = JSON.toJSONString(jiacaiNos);
                Map<String, String> map = new HashMap<>();
                map.put("username", username);
                map.put("password", password);
                map.put("order_id", orderId);//order_id
                map.put("jiacai_no", jiacaiJson);
                map.put("url", HttpUrl.clearorderitem);
                requestParams.putAll(map);
                HashMap hashMap = GetRequest2.old(map);
                OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.clearorderitem, callback, 1, HandleDetailActivity.this);
            }
        });
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm is blocked once every row has been deleted, so an emptied order is not
                // sent.
                if (selectList.size() > 0) {
                    loadingDialog = new MessageDialog(HandleDetailActivity.this, R.style.transparentDialog2, "正在加载中...");
                    loadingDialog.show();
                    // deletedIds is serialized at tap time; with no deletions it becomes "[]".
                    deletedItemsJson = JSON.toJSONString(deletedIds);
                        Map<String, String> map = new HashMap<>();
                        map.put("username", username);
                        map.put("password", password);
                        map.put("order_id", orderId);//order_id
                        // The single add-on number from the intent is sent here, unlike void,
                        // which sends one per dish.
                        map.put("jiacai_no", jiacaiNo);
                        map.put("item", deletedItemsJson);
                        map.put("url", HttpUrl.takenothandleorder);
                        requestParams.putAll(map);
                        HashMap hashMap = GetRequest2.old(map);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.takenothandleorder, callback, 2, HandleDetailActivity.this);

                } else {
                    UIUtils.showToastSafe("购物车空空如也，快去选购吧");
                }

            }
        });
        tv_note.setText("备注：" + note);
        tv_handle_time.setText(initTime);
        tv_customer_info.setText("微信：" + customerName);
        // Example: "0" shows "首单   |   " plus the table; "2" shows "加菜2   |   " plus the table.
        if (jiacaiNo.equals("0")) {
            tv_tabel.setText("首单   |   " + tableName);

        } else {
            tv_tabel.setText("加菜" + jiacaiNo + "   |   " + tableName);

        }

        lv_goods.setItemsCanFocus(true);
        lv_goods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The adapter keeps a reference to selectList rather than a copy, so removals made
        // elsewhere show after notifyDataSetChanged.
        adapter = new SelectListAdapter(selectList);
        lv_goods.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Initial totals are quantity times unit price per row. Example: 2 × "12.5" plus 1 × "8"
        // gives 33.00. single_price must parse as a float.
        initialPrice = 0f;
        for (int i = 0; i < selectList.size(); i++) {

            initialPrice = initialPrice + selectList.get(i).quantity * Float.parseFloat(selectList.get(i).single_price);
            totalCount = totalCount + selectList.get(i).quantity;
        }
        tv_total_tips.setText(totalCount + "");
        tv_total_price.setText("￥" + decimalFormat.format(initialPrice));

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                if (menu.getViewType() == 0) {
                    // Only rows of view type 0 get the swipe button; other types get an empty
                    // menu.
                    buildDeleteItem(menu);
                }

            }

            // Builds a single 80 dp wide "删除" button; its title is what onMenuItemClick switches
            // on.
            private void buildDeleteItem(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        HandleDetailActivity.this);
                // set item background
                deleteItem.setBackground(R.drawable.selector_change_table);
                // set item width
                deleteItem.setWidth(dpToPx(80));
                // set item title
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                // add to menu

                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lv_goods.setMenuCreator(creator);
        lv_goods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Reads the title of menu item 0, not of the item at index; these match because
                // the menu holds only the delete button.
                switch (menu.getMenuItem(0).getTitle()) {
                    case "删除":
                        System.out.println("测试：" + position);

                        showDeleteDialog(position);
                        break;
                }
                return false;
            }
        });

        fillElseInfo();
    }

    /**
     * Adds one name and ":value" row per extra order field under ll_else_info. Old rows are
     * removed first so a repeat call does not duplicate them; a null list leaves the area empty.
     */
    private void fillElseInfo() {
        ll_else_info.removeAllViews();
        if (orderFields != null) {
            for (int i = 0; i < orderFields.size(); i++) {

                OrderField orderField = orderFields.get(i);
                View view = View.inflate(this, R.layout.item_else_info2, null);
                TextView tv_value_name = (TextView) view.findViewById(R.id.tv_info_name);
                TextView tv_value_value = (TextView) view.findViewById(R.id.tv_info_value);
                tv_value_name.setText(orderField.name);
                tv_value_value.setText(":" + orderField.value);
                ll_else_info.addView(view);
            }
        }
    }

    /**
     * Converts density-independent pixels with the screen density and truncates the result.
     * Example: 80 dp at density 2.0 gives 160 px, and at 1.5 gives 120.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                        getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends an implicit broadcast with action "update_table" and no extras.
     */
    private void sendUpdateTableBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_table");
        sendBroadcast(intent);
    }

    /**
     * Asks before removing the row at position. Cancel only closes the dialog. Confirm looks up
     * the row's id in the intent lists: a matching dish adds its id, and a matching set meal adds
     * each dish id and then its own. Example: meal 7 with dishes 8 and 9 adds 8, 9, 7.
     */
    private void showDeleteDialog(final int position) {
        // 加载自定义布局
        View dialogView = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(HandleDetailActivity.this, dialogView);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        tv_title.setText("智铺子提示您");
        tv_content.setText("您确定要删除吗？");
        dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The row's id string is compared against both goodItems and packageItems; each
                // matched id must be numeric for parseInt.
                for (int i = 0; i < goodItems.size(); i++) {
                    if (selectList.get(position).id.equals(goodItems.get(i).id)) {
                        deletedIds.add(Integer.parseInt(goodItems.get(i).id));
                    }
                }
                for (int i = 0; i < packageItems.size(); i++) {
                    if (selectList.get(position).id.equals(packageItems.get(i).id)) {
                        for (int j = 0; j < packageItems.get(i).food_item.size(); j++) {
                            deletedIds.add(Integer.parseInt(packageItems.get(i).food_item.get(j).id));
                        }
                        deletedIds.add(Integer.parseInt(packageItems.get(i).id));

                    }
                }
                // Removed only after its ids are read, since selectList.get(position) is used
                // above; message 3 then updates the totals and redraws through messageHandler.
                selectList.remove(position);

                Message message = new Message();
                message.what = 3;
                messageHandler.sendMessage(message);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts two services with the same order data: KitchenPrintService first, then one receipt
     * printer service chosen by device.
     */
    private void printOrder() {
        Intent intent = new Intent(this, KitchenPrintService.class);

        intent.putExtra("mHandleSelect", selectList);
        intent.putExtra("order_field", orderFields);

        intent.putExtra("username", username);
        intent.putExtra("init_time", initTime);
        intent.putExtra("table_name", tableName);

        intent.putExtra("personNum", personNum);

        intent.putExtra("note", note);
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopId", shopId);

        intent.setAction("action_print_h5_order");
        startService(intent);

        // A USB printer device uses USBGpService. A SIMCOM V7 uses NineSiPrintService unless
        // "is_use_ninesi_print" is false, in which case it uses PrinterService. An HDX device uses
        // USBGpService unless "is_use_usb_print" is false, in which case it uses PrinterService.
        // Any other device uses PrinterService. Both preferences default to true.
        if (HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
            // Both checks compare lowercase strings, so the model and maker match in any letter
            // case.
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {

                if (sp.getBoolean("is_use_ninesi_print", true)) {
                    intent = new Intent(this, NineSiPrintService.class);
                } else {
                    intent = new Intent(this, PrinterService.class);
                }
            } else if (HardwareUtils.IsHDX()) {
                if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                    intent = new Intent(this, USBGpService.class);
                } else {
                    intent = new Intent(this, PrinterService.class);
                }

            } else {
                intent = new Intent(this, PrinterService.class);

            }
        } else {
            intent = new Intent(this, USBGpService.class);
        }
        // The second intent carries the same extras as the kitchen one, except shopId.
        intent.putExtra("mHandleSelect", selectList);
        intent.putExtra("order_field", orderFields);

        intent.putExtra("username", username);
        intent.putExtra("init_time", initTime);
        intent.putExtra("table_name", tableName);

        intent.putExtra("personNum", personNum);

        intent.putExtra("note", note);
        intent.putExtra("shopName", shopName);
        intent.setAction("action_print_h5_order");
        startService(intent);

    }

    /**
     * Binds each HandleSelectList row to item_settle_cart2 and reuses views through a ViewHolder
     * kept in the view tag.
     */
    private class SelectListAdapter extends BaseListAdapter {

        private ArrayList<HandleSelectList> items;

        public SelectListAdapter(ArrayList<HandleSelectList> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HandleSelectList item = items.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_settle_cart2);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
                viewHolder.nature = (TextView) convertView.findViewById(R.id.tv_nature);
                viewHolder.count = (TextView) convertView.findViewById(R.id.tvCount);
                viewHolder.price = (TextView) convertView.findViewById(R.id.tvPrice);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // The line price is unit price times quantity as a raw float, not formatted to two
            // decimals: "12.5" × 2 shows "￥25.0".
            float single_price = Float.parseFloat(item.single_price);
            int count = item.quantity;
            viewHolder.count.setText("x" + item.quantity);
            viewHolder.price.setText("￥" + single_price * count);
            if ("taocan".equals(item.type_id)) {

                // The JSON was written from HandleNatureValue objects; only the food_name key is
                // read here.
                ArrayList<HandleSelectList> natuerValue = JSON.parseObject(item.getFood_item(), new TypeReference<ArrayList<HandleSelectList>>() {
                });
                viewHolder.nature.setVisibility(View.VISIBLE);
                // Example: dishes A and B build "A、B、"; the trailing separator is cut, giving
                // "【A、B】". A meal with no dishes hides this line.
                String names = "";
                for (int i = 0; i < natuerValue.size(); i++) {
                    names = names + natuerValue.get(i).food_name + "、";
                }

                if (!TextUtils.isEmpty(names)) {
                    viewHolder.nature.setText("【" + names.substring(0, names.length() - 1) + "】");
                } else {
                    viewHolder.nature.setVisibility(View.GONE);
                }

                // Takeaway items get the "【打包】" prefix.
                if (!item.open_dabao) {
                    viewHolder.name.setText((item.food_name));
                } else {
                    viewHolder.name.setText("【打包】" + (item.food_name));
                }
            } else {//其他
                // Visibility is set in every branch because a recycled view may still carry the
                // state of a set-meal row.
                viewHolder.nature.setVisibility(View.GONE);
                if (!item.open_dabao) {
                    viewHolder.name.setText((item.food_name));
                } else {
                    viewHolder.name.setText("【打包】" + (item.food_name));
                }
            }


            return convertView;

        }

        class ViewHolder {
            TextView name;
            TextView nature;
            TextView count;
            TextView price;
        }

    }

    /**
     * Rebuilds count and price from the current selectList, so deleted rows drop out. Example:
     * rows 2 × 12.5 and 1 × 8 give 2 and "￥25.00" after the second is deleted; an empty list gives
     * 0 and "￥0.00".
     */
    private void updateTotals() {
        totalPrice = 0f;
        int allCount = 0;
        HandleSelectList goodsBean;
        for (int i = 0; i < selectList.size(); i++) {
            goodsBean = selectList.get(i);
            totalPrice = totalPrice + Float.parseFloat(goodsBean.single_price) * goodsBean.quantity;
            allCount += goodsBean.quantity;
        }
        tv_total_tips.setText(allCount + "");
        tv_total_price.setText("￥" + decimalFormat.format(totalPrice));
    }
}

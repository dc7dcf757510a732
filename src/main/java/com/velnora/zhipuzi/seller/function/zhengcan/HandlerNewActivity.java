/*
 * Shows a list of pending orders fetched from the server and lets staff reject or accept each one.
 * initData reads credentials and shop details from preferences and builds the adapter over the
 * shared orders list. initView binds the views, attaches that adapter and loads the list with
 * request code 1. A row's cancel or sure button stores that row's order and item list in
 * selectedOrder and selectedFoods, then posts request code 2 or 3. All three requests report back
 * to the shared httpListener, and after a code 3 success the stored selection is printed, a
 * table-update broadcast is sent and the screen closes.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetNotHandListResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.HandleNatureValue;
import com.velnora.zhipuzi.seller.bean.HandleSelectList;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HandlerNewActivity extends BaseActivity {
    /**
     * Set in initData from BaseApplication; printKitchenOrders reads it to choose a print service.
     */
    protected SharedPreferences prefs;
    /**
     * Read with an empty-string default, so a missing key still sends an empty value; both
     * credentials go with every request.
     */
    private String username;
    private String password;
    /**
     * Each request method replaces this with a new dialog, so the listener can only dismiss the
     * most recently shown one.
     */
    private MessageDialog loadingDialog;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.lv_info)
    ListView lv_info;
    private OrderListAdapter orderAdapter;
    /**
     * The adapter holds this same list instance, so refilling it in place and calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private ArrayList<GetNotHandListResponse.NotHandOrder> orders = new ArrayList<>();
    /**
     * Read in initData; shopId is passed only to the kitchen print intent, while shopName goes to
     * both print intents.
     */
    private String shopId;
    private String shopName;
    /**
     * Set by a row's button just before its request is built, then read again after a code 3
     * response, so it must still point to that order when printing runs.
     */
    private GetNotHandListResponse.NotHandOrder selectedOrder;

    /**
     * Every callback dismisses the loading dialog if it is showing; only onJsonResponse also acts
     * on the request code.
     */
    private HttpCallback httpListener = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jo, int requestCode) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onJsonResponse(JSONObject jo, int requestCode) {
            // Codes match the ones passed to excuteOnUiThread: 1 from loadNotHandList, 2 from
            // clearOrderItem, 3 from takeNotHandleOrder; any other code does nothing here.
            switch (requestCode) {
                case 1:             //获取未处理的列表
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    // The response is parsed with Gson from the JSON text, and data.rows replaces
                    // the whole list, so orders no longer returned by the server disappear from
                    // the screen.
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    GetNotHandListResponse response = gson.fromJson(jo.toString(), GetNotHandListResponse.class);
                    orders.clear();
                    orders.addAll(response.data.rows);
                    orderAdapter.notifyDataSetChanged();
                    break;
                case 2:             //退菜之后做处理
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    UIUtils.showToastSafe("处理成功");
                    // After a code 2 success the screen closes without reloading the list.
                    finish();
                    break;
                case 3:             //整单通过的做处理
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    UIUtils.showToastSafe("下单成功");
                    // Printing must run before finish, because it reads selectedOrder and
                    // selectedFoods and starts services with this activity as the context.
                    printKitchenOrders();
                    // The broadcast also goes out before finish, using this activity as the
                    // sender.
                    sendUpdateBroadcast();
                    finish();
                    break;
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    };
    /**
     * Reused buffer that is cleared on each clearOrderItem call, so it holds only the one number
     * sent in that request.
     */
    private ArrayList<Integer> foodIds = new ArrayList<>();
    /**
     * Refilled from the clicked row's item list and passed to both print services under the
     * "mHandleSelect" key.
     */
    private ArrayList<HandleSelectList> selectedFoods = new ArrayList<>();
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Must run before initView, which attaches the orderAdapter created here; missing
        // preference keys give empty strings.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopId = prefs.getString("manager_shop_id", "");
        shopName = prefs.getString("manager_shopname", "");
        orderAdapter = new OrderListAdapter(orders);
    }

    @Override
    public void initView() {
        // The layout is set before ButterKnife.bind so that the toolbar and lv_info ids exist when
        // they are looked up.
        setContentView(R.layout.activity_handler_new);
        ButterKnife.bind(this);
        toolbar.setTitleText("扫码点餐待处理");
        toolbar.setMenuText("刷新");
        toolbar.setMenuTextColor(R.color.green);
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The menu entry reloads the list by sending a fresh code 1 request with a new loading
            // dialog.
            @Override
            public void onMenuClick() {
                loadNotHandList();
            }
        });
        lv_info.setAdapter(orderAdapter);
        // The first load happens as soon as the list has its adapter.
        loadNotHandList();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the credentials, an order_id of "0" and the target url into a map, passes it through
     * GetRequest2.old, and sends it with request code 1; the result is handled in httpListener
     * case 1.
     */
    private void loadNotHandList() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        paramsMap.put("order_id", "0");
        paramsMap.put("url", HttpUrl.getNotHandList);
        HashMap<String, String> totalDetailMap = GetRequest2.old(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, totalDetailMap, HttpUrl.getNotHandList, httpListener, 1, this);
    }


    private void clearOrderItem() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在设置...");
        loadingDialog.show();
        foodIds.clear();
        // jiacai_no must parse as an int, otherwise Integer.parseInt throws NumberFormatException
        // and no request is sent. For example, "2" becomes the list [2], which fastjson writes as
        // the text "[2]".
        foodIds.add(Integer.parseInt(selectedOrder.jiacai_no));
        String foodids = JSON.toJSONString(foodIds);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        paramsMap.put("order_id", selectedOrder.order_id);
        // This request sends the JSON array text, while takeNotHandleOrder sends the raw jiacai_no
        // string.
        paramsMap.put("jiacai_no", foodids);
        paramsMap.put("url", HttpUrl.clearorderitem);
        HashMap<String, String> totalDetailMap = GetRequest2.old(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, totalDetailMap, HttpUrl.clearorderitem, httpListener, 2, HandlerNewActivity.this);
    }

    /**
     * Accepts selectedOrder by sending its order_id and raw jiacai_no with an empty item field
     * under request code 3; a success leads to printing and closing the screen.
     */
    private void takeNotHandleOrder() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在设置...");
        loadingDialog.show();

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        paramsMap.put("order_id", selectedOrder.order_id);
        paramsMap.put("jiacai_no", selectedOrder.jiacai_no);
        paramsMap.put("item", "");
        paramsMap.put("url", HttpUrl.takenothandleorder);
        HashMap<String, String> totalDetailMap = GetRequest2.old(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, totalDetailMap, HttpUrl.takenothandleorder, httpListener, 3, HandlerNewActivity.this);
    }

    /**
     * Starts two services with the same action and order extras: KitchenPrintService every time,
     * then one more print service picked by device checks.
     */
    private void printKitchenOrders() {

        //后厨打印
        Intent intentKitchen = new Intent(HandlerNewActivity.this, KitchenPrintService.class);
        intentKitchen.putExtra("mHandleSelect", selectedFoods);
        intentKitchen.putExtra("order_field", selectedOrder.order_field);
        intentKitchen.putExtra("username", username);
        intentKitchen.putExtra("init_time", selectedOrder.init_time);
        intentKitchen.putExtra("table_name", selectedOrder.table_name);
        intentKitchen.putExtra("personNum", selectedOrder.personNum);
        intentKitchen.putExtra("note", selectedOrder.note);
        intentKitchen.putExtra("shopName", shopName);
        intentKitchen.putExtra("shopId", shopId);
        System.out.println("测试：进来了");
        // Both intents use this same action string, so each service is asked to do the same kind
        // of print job.
        intentKitchen.setAction("action_print_h5_order");
        startService(intentKitchen);

        Intent intent;

        // The branches are tried in order. A USB printer device type always gets USBGpService.
        // Otherwise a model and manufacturer match gets NineSiPrintService unless
        // is_use_ninesi_print is false. Otherwise IsHDX gets USBGpService unless is_use_usb_print
        // is false. Every other device gets PrinterService.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            intent = new Intent(HandlerNewActivity.this, USBGpService.class);
        } else {
            // Both sides are lowercased, so this is a case-insensitive substring match on the
            // model and the manufacturer.
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                // Defaults to true, so on a matching device with no saved preference
                // NineSiPrintService is used.
                if (prefs.getBoolean("is_use_ninesi_print", true)) {
                    //九思打印机
                    intent = new Intent(HandlerNewActivity.this, NineSiPrintService.class);
                } else {
                    intent = new Intent(HandlerNewActivity.this, PrinterService.class);
                }

            } else {
                if (HardwareUtils.IsHDX()) {
                    // Reads BaseApplication.getPrefs() directly instead of the prefs field; with
                    // no saved value the default true selects USBGpService.
                    if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                        intent = new Intent(HandlerNewActivity.this, USBGpService.class);
                    } else {
                        intent = new Intent(HandlerNewActivity.this, PrinterService.class);
                    }
                } else {
                    intent = new Intent(HandlerNewActivity.this, PrinterService.class);
                }
            }
        }

        // Carries the same extras as the kitchen intent, except that no shopId is added.
        intent.putExtra("mHandleSelect", selectedFoods);
        intent.putExtra("order_field", selectedOrder.order_field);
        intent.putExtra("username", username);
        intent.putExtra("init_time", selectedOrder.init_time);
        intent.putExtra("table_name", selectedOrder.table_name);
        intent.putExtra("personNum", selectedOrder.personNum);
        intent.putExtra("note", selectedOrder.note);
        intent.putExtra("shopName", shopName);
        intent.setAction("action_print_h5_order");
        startService(intent);
    }

    /**
     * Renders each pending order as a card whose food area is rebuilt on every bind. It keeps the
     * list it was given, which is the activity's orders list, so it sees refreshes without being
     * recreated.
     */
    private class OrderListAdapter extends BaseListAdapter {
        private ArrayList<GetNotHandListResponse.NotHandOrder> orders;

        public OrderListAdapter(ArrayList<GetNotHandListResponse.NotHandOrder> mList) {
            super(mList);
            this.orders = mList;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            OrderViewHolder viewHolder;
            View v;
            final GetNotHandListResponse.NotHandOrder order = orders.get(position);
            // A new row is inflated and its child views are looked up only once, then kept in the
            // tag; recycled rows reuse the holder from their tag.
            if (view == null) {
                viewHolder = new OrderViewHolder();
                v = View.inflate(HandlerNewActivity.this, R.layout.item_handle_order_new, null);
                viewHolder.tableNameView = (TextView) v.findViewById(R.id.tv_table_name);
                viewHolder.timeView = (TextView) v.findViewById(R.id.tv_time);
                viewHolder.cancelButton = (TextView) v.findViewById(R.id.tv_cancel);
                viewHolder.sureButton = (TextView) v.findViewById(R.id.tv_sure);
                viewHolder.foodContainer = (LinearLayout) v.findViewById(R.id.ll_food);
                v.setTag(viewHolder);
            } else {
                v = view;
                viewHolder = (OrderViewHolder) v.getTag();
            }

            viewHolder.timeView.setText(order.init_time);
            // A jiacai_no of "0" (case ignored) shows one prefix, and any other value shows a
            // different prefix followed by that value. For example, "3" with table "A1" gives "加单3
            // | A1".
            if (order.jiacai_no.equalsIgnoreCase("0")) {
                viewHolder.tableNameView.setText("首单" + " | " + order.table_name);
            } else {
                viewHolder.tableNameView.setText("加单" + order.jiacai_no + " | " + order.table_name);
            }

            //下单
            final ArrayList<HandleSelectList> selected = new ArrayList<>();

            // Each plain dish is copied into a HandleSelectList; open_dabao becomes true only when
            // it equals "1".
            if (order.item.food_list.size() > 0) {
                for (GetNotHandListResponse.FoodList selectList4 : order.item.food_list) {
                    HandleSelectList handleSelectList1 = new HandleSelectList();

                    handleSelectList1.id = selectList4.id;
                    handleSelectList1.order_id = selectList4.order_id;
                    handleSelectList1.food_id = selectList4.food_id;
                    handleSelectList1.food_name = selectList4.food_name;
                    handleSelectList1.time = selectList4.time;
                    handleSelectList1.formerprice = selectList4.formerprice;
                    handleSelectList1.single_price = selectList4.single_price;
                    handleSelectList1.quantity = selectList4.quantity;
                    handleSelectList1.dabao_money = selectList4.dabao_money;
                    handleSelectList1.open_dabao = selectList4.open_dabao.equals("1") ? true : false;
                    handleSelectList1.isOpenVip = selectList4.isOpenVip;
                    handleSelectList1.vipPrice = selectList4.vipPrice;
                    handleSelectList1.unit = selectList4.unit;
                    handleSelectList1.is_dabao = selectList4.is_dabao;
                    handleSelectList1.jiacai_no = selectList4.jiacai_no;
                    handleSelectList1.is_tuicai = selectList4.is_tuicai;
                    handleSelectList1.is_jiacai = selectList4.is_jiacai;
                    handleSelectList1.is_confirm = selectList4.is_confirm;
                    handleSelectList1.type_id = selectList4.type_id;
                    selected.add(handleSelectList1);
                }
            }
            // Each package becomes one HandleSelectList whose type_id is "taocan". Its sub-items
            // are copied into HandleNatureValue objects and stored in food_item as fastjson text,
            // which the display loop below parses back.
            if (order.item.foodpackage_array.size() > 0) {
                for (GetNotHandListResponse.FoodPackageList foodPackageList : order.item.foodpackage_array) {
                    HandleSelectList handleSelectList = new HandleSelectList();
                    handleSelectList.id = foodPackageList.id;
                    handleSelectList.old_name = foodPackageList.food_name;
                    handleSelectList.type_id = "taocan";
                    handleSelectList.order_id = foodPackageList.order_id;
                    handleSelectList.food_id = foodPackageList.food_id;
                    handleSelectList.time = foodPackageList.time;
                    handleSelectList.formerprice = foodPackageList.formerprice;
                    handleSelectList.single_price = foodPackageList.single_price;
                    handleSelectList.quantity = foodPackageList.quantity;
                    handleSelectList.dabao_money = foodPackageList.dabao_money;
                    handleSelectList.open_dabao = foodPackageList.open_dabao.equals("1") ? true : false;

                    handleSelectList.isOpenVip = foodPackageList.isOpenVip;
                    handleSelectList.vipPrice = foodPackageList.vipPrice;
                    handleSelectList.unit = foodPackageList.unit;
                    handleSelectList.is_dabao = foodPackageList.is_dabao;
                    handleSelectList.jiacai_no = foodPackageList.jiacai_no;
                    handleSelectList.is_tuicai = foodPackageList.is_tuicai;
                    handleSelectList.is_jiacai = foodPackageList.is_jiacai;
                    handleSelectList.is_confirm = foodPackageList.is_confirm;

                    ArrayList<HandleNatureValue> natureList = new ArrayList<HandleNatureValue>();
                    HandleNatureValue natureValue;
                    String nature_name = "";
                    for (int i = 0; i < foodPackageList.food_item.size(); i++) {
                        natureValue = new HandleNatureValue();
                        natureValue.id = foodPackageList.food_item.get(i).id;
                        natureValue.order_id = foodPackageList.food_item.get(i).order_id;
                        natureValue.food_id = foodPackageList.food_item.get(i).food_id;
                        natureValue.type_id = foodPackageList.food_item.get(i).type_id;
                        natureValue.food_name = foodPackageList.food_item.get(i).food_name;
                        nature_name += foodPackageList.food_item.get(i).food_name + "、";
                        natureValue.time = foodPackageList.food_item.get(i).time;
                        natureValue.formerprice = foodPackageList.food_item.get(i).formerprice;
                        natureValue.single_price = foodPackageList.food_item.get(i).single_price;
                        natureValue.dabao_money = foodPackageList.food_item.get(i).dabao_money;
                        natureValue.quantity = foodPackageList.food_item.get(i).quantity;
                        natureValue.open_dabao = foodPackageList.food_item.get(i).open_dabao.equals("1") ? true : false;
                        natureValue.isOpenVip = foodPackageList.food_item.get(i).isOpenVip;
                        natureValue.vipPrice = foodPackageList.food_item.get(i).vipPrice;
                        natureValue.unit = foodPackageList.food_item.get(i).unit;
                        natureValue.is_dabao = foodPackageList.food_item.get(i).is_dabao;
                        natureValue.is_jiacai = foodPackageList.food_item.get(i).is_jiacai;
                        natureValue.is_tuicai = foodPackageList.food_item.get(i).is_tuicai;
                        natureValue.jiacai_no = foodPackageList.food_item.get(i).jiacai_no;
                        natureValue.is_confirm = foodPackageList.food_item.get(i).is_confirm;
                        natureList.add(natureValue);
                    }
                    handleSelectList.food_name = foodPackageList.food_name;
                    // Serializing here lets a package entry travel through the same
                    // HandleSelectList list, and on to the print services, as plain dishes.
                    handleSelectList.food_item = JSON.toJSONString(natureList);
                    selected.add(handleSelectList);
                }
            }

            // Recycled rows still contain the previous order's dish views, so without this clear
            // they would pile up on each bind.
            viewHolder.foodContainer.removeAllViews();
            for (int i = 0; i < selected.size(); i++) {
                View view1 = View.inflate(HandlerNewActivity.this, R.layout.item_hand, null);
                TextView tvName = (TextView) view1.findViewById(R.id.tvName);
                TextView tvCount = (TextView) view1.findViewById(R.id.tvCount);
                TextView tv_nature = (TextView) view1.findViewById(R.id.tv_nature);
                // For package entries the stored text is parsed as HandleSelectList objects and
                // only food_name is read. For example, sub-items A and B build "A、B、", the
                // trailing separator is cut, and the line shows "【A、B】"; an empty list hides the
                // line.
                if ("taocan".equals(selected.get(i).type_id)) {
                    ArrayList<HandleSelectList> handleSelectLists = JSON.parseObject(selected.get(i).getFood_item(), new TypeReference<ArrayList<HandleSelectList>>() {
                    });
                    tv_nature.setVisibility(View.VISIBLE);
                    String foodName="";
                    for (int j = 0; j < handleSelectLists.size(); j++) {
                        foodName += handleSelectLists.get(j).food_name + "、";
                    }
                    if (!TextUtils.isEmpty(foodName)) {
                        tv_nature.setText("【" + foodName.substring(0, foodName.length() - 1) + "】");
                    }else {
                        tv_nature.setVisibility(View.GONE);
                    }
                    // When open_dabao is true the name gets a bracketed prefix; this is decided
                    // the same way for packages and plain dishes.
                    if (!selected.get(i).open_dabao) {
                        tvName.setText(selected.get(i).food_name );
                    } else {
                        tvName.setText("【打包】" + selected.get(i).food_name);
                    }
                } else {
                    tv_nature.setVisibility(View.GONE);
                    if (!selected.get(i).open_dabao) {
                        tvName.setText(selected.get(i).food_name);
                    } else {
                        tvName.setText("【打包】" + selected.get(i).food_name);
                    }
                }
                // The quantity follows an "x", so 2 shows as "x2".
                tvCount.setText("x" + selected.get(i).quantity);
                viewHolder.foodContainer.addView(view1);
            }

            // Extra order fields are added below the dishes in the same container, each shown as
            // its name with ":" and the value.
            for (int i = 0; i < order.order_field.size(); i++) {
                View view1 = View.inflate(HandlerNewActivity.this, R.layout.item_else_info2, null);
                TextView tv_info_name = (TextView) view1.findViewById(R.id.tv_info_name);
                TextView tv_info_value = (TextView) view1.findViewById(R.id.tv_info_value);
                tv_info_name.setText(order.order_field.get(i).name);
                tv_info_value.setText(":" + order.order_field.get(i).value);
                viewHolder.foodContainer.addView(view1);
            }

            // The listeners are replaced on every bind and capture this row's order and its
            // freshly built selected list, so a recycled view never acts on the order it showed
            // before.
            viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's data is copied into activity fields before the request, because
                    // the request builder and the later print step both read these fields.
                    selectedOrder = order;
                    selectedFoods.clear();
                    selectedFoods.addAll(selected);

                    clearOrderItem();
                }
            });
            viewHolder.sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedOrder = order;
                    selectedFoods.clear();
                    selectedFoods.addAll(selected);

                    takeNotHandleOrder();
                }
            });
            return v;
        }

        /**
         * Caches the card's child views so recycled rows skip the findViewById lookups.
         */
        class OrderViewHolder {
            TextView tableNameView, timeView, cancelButton, sureButton;
            LinearLayout foodContainer;
        }
    }

    /**
     * Sends an implicit broadcast with the action "update_table" for any receiver registered to
     * it; this is called only after a code 3 success.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_table");
        sendBroadcast(intent);
    }
}

/*
 * Shows one dine-in table inside FoundingActivity: with no order (orderId "0") staff set the diner
 * count and a note and open the table, and once an order exists the fragment loads its details,
 * flattens every sub-order into one list of header rows and dish rows, and lists pending
 * confirmations and service calls. Every request goes through OkhttpUtils with the shared
 * httpCallback, whose task-type number picks the branch that handles the reply. Many replies write
 * their results into fields of the hosting activity, which also supplies the starting table and
 * order fields in initData. Returning a dish runs from the swipe menu to a quantity dialog, then
 * request 4, then an in-place list edit and a kitchen print. A receiver registered in initData and
 * unregistered in onDestroyView picks up a new order id and reloads.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.Nature;
import com.velnora.zhipuzi.seller.bean.NatureValue;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ReturnGood;
import com.velnora.zhipuzi.seller.bean.ZCOrderDetailResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.ScrollListView;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenu;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuCreator;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuItem;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TableInfoFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.lv_edit_list)
    SwipeMenuListView lv_edit_list;//已点菜品列表
    @BindView(R.id.ll_handler)
    LinearLayout ll_handler;
    @BindView(R.id.lv_handler)
    ScrollListView lv_handler;
    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    @BindView(R.id.lv_call_service)
    ScrollListView lv_call_service;

    @BindView(R.id.tv_find_all)
    TextView tv_find_all;
    @BindView(R.id.tv_find_allserives)
    TextView tv_find_allserives;

    private MessageDialog loadingDialog;
    /**
     * Each request copies its own parameter map in here, so a later request overwrites keys of the
     * same name from an earlier one; the map itself is not passed to any request in this class.
     */
    private Map<String, String> paramsMap = new HashMap<String, String>();
    private GoodsSelectAdapter goodsAdapter;
    /**
     * createView replaces this with an empty list bound to goodsAdapter; the order-detail reply
     * rebuilds it in place and hands the same list object to the activity, so the adapter and the
     * activity see the same rows.
     */
    private ArrayList<GoodsSelectList> goodsList;
    /**
     * Sub-order tags such as "00" or "01", one per header row in goodsList; the adapter uses
     * membership in this list to tell header rows from dish rows.
     */
    private ArrayList<String> orderTags;
    private String username, password;
    private SharedPreferences prefs;
    private String tableId;
    private String tableType;
    private String shopId;
    /**
     * "0" means the table has no order yet; the value comes from the activity and is replaced by
     * each "update_info" broadcast.
     */
    private String orderId;
    private String tableName;
    private String note;
    private String personNum;
    private String adminNote;//后台添加备注
    private String deleteId;
    /**
     * Row of goodsList being returned; set from the swipe-menu position, read by reply 4 and reset
     * to -1 afterwards.
     */
    private int selectedPosition = -1;//选中的项
    /**
     * Portions sent in the last return request; it stays at 1 when the dialog is left blank, and
     * reply 4 resets it to 1.
     */
    private float returnQuantity = 1;//退菜的份数
    /**
     * Two decimals with at least one integer digit, e.g. 12.5 prints as "12.50" and 0.3 as "0.30".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");//设置保留位数
    /**
     * Holds the single returned row passed to the kitchen print; reply 4 adds one row, prints,
     * then clears it.
     */
    private ArrayList<GoodsSelectList> returnList = new ArrayList<GoodsSelectList>();//退菜数组

    @BindView(R.id.tv_order_statu)
    TextView tv_order_statu;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_kaitai_time)
    TextView tv_kaitai_time;
    @BindView(R.id.tv_shoudan_time)
    TextView tv_shoudan_time;
    @BindView(R.id.tv_table_name)
    TextView tv_table_name;
    @BindView(R.id.tv_from_type)
    TextView tv_from_type;
    @BindView(R.id.tv_kaitai)
    TextView tv_kaitai;

    @BindView(R.id.ll_orderlist)
    LinearLayout ll_orderlist;
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;
    @BindView(R.id.ll_yixiadan)
    LinearLayout ll_yixiadan;
    @BindView(R.id.ll_note)
    LinearLayout mLlNote;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.ll_person)
    LinearLayout mLlPerson;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.ll_change_table)
    TextView mLlChangeTable;

    private ConfirmListAdapter confirmAdapter;
    private ServerListAdapter serverAdapter;
    /**
     * Full service-call list from the last order-detail reply; serverRows2 holds what is actually
     * displayed, either its first two rows or all of them.
     */
    private ArrayList<ZCOrderDetailResponse.ServerRows> serverRows = new ArrayList<ZCOrderDetailResponse.ServerRows>();
    private ArrayList<ZCOrderDetailResponse.ServerRows> serverRows2 = new ArrayList<ZCOrderDetailResponse.ServerRows>();
    private AlertDialog successDialog, handleSuccessDialog;
    private ZCOrderDetailResponse orderDetail;
    /**
     * Full confirmation list from the last reply; confirmList2 is the displayed subset built the
     * same way as serverRows2.
     */
    private ArrayList<ZCOrderDetailResponse.NeedConfirm> needConfirmArray = new ArrayList<ZCOrderDetailResponse.NeedConfirm>();
    private ArrayList<ZCOrderDetailResponse.NeedConfirm> confirmList2 = new ArrayList<ZCOrderDetailResponse.NeedConfirm>();
    private UpdateInfoReceiver updateReceiver;
    /**
     * Diner count sent by changePersonNum; it reaches the screen and the activity only when reply
     * 6 arrives.
     */
    private String personNumInput = "";
    /**
     * True while the service-call list shows every row; flipped by taps on tv_find_allserives.
     */
    private boolean isExpanded2;
    private View rootView;
    Unbinder unbinder;
    /**
     * 1开台 2查询订单详情 3处理 4退菜 5获取支付信息 6修改就餐人数 7撤台
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Any loading dialog still showing is closed as a request starts, fails or returns.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject t, int taskType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Dismisses the loading dialog and opens LoginActivity so the user can sign in again.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent reLogin = new Intent(context, LoginActivity.class);
            context.startActivity(reLogin);
        }

        @Override
        public void onJsonResponse(JSONObject t, int taskType) {
            switch (taskType) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Success is decided by errmsg equalling "ok"; any other reply leaves the
                    // screen and the activity unchanged.
                    PublicFormatBean2 openTable = new com.google.gson.Gson().fromJson(t.toString(), PublicFormatBean2.class);
                    if (openTable.errmsg.equals("ok")) {
                        ((FoundingActivity) getActivity()).orderId = openTable.data.order_id;
                        ((FoundingActivity) getActivity()).tableId = openTable.data.table_id;
                        ((FoundingActivity) getActivity()).note = tv_note.getText().toString();
                        ((FoundingActivity) getActivity()).personNum = tv_person_num.getText().toString();

                        // The new order and table ids plus the note and diner count are written
                        // into the activity before the tip dialog is built, so they are in place
                        // before the order tab is shown.
                        successDialog = new AlertDialog.Builder(context).create();
                        successDialog.show();
                        Window window = successDialog.getWindow();
                        window.setContentView(R.layout.dialog_public4);
                        TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
                        tv_tips.setText("开台成功");
                        // Keeps the success tip visible for 1500 ms, then broadcasts
                        // "update_table", closes the tip and asks the activity to show its order
                        // tab.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendUpdateTableBroadcast();
                                successDialog.dismiss();
                                ((FoundingActivity) getActivity()).showOrderTab();
                            }
                        }, 1500);
                    }
                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Order-detail reply: the whole list is rebuilt from scratch on every load, so
                    // clearing goodsList and orderTags first prevents rows from a previous load
                    // being duplicated.
                    orderDetail = new com.google.gson.Gson().fromJson(t.toString(), ZCOrderDetailResponse.class);
                    goodsList.clear();
                    orderTags.clear();
                    // A missing or empty admin note is shown as an empty string instead of the
                    // previous value.
                    if (!TextUtils.isEmpty(orderDetail.data.order_info.admin_note)) {
                        adminNote = orderDetail.data.order_info.admin_note;
                    } else {
                        adminNote = "";
                    }
                    deleteId = orderDetail.data.order_info.id;
                    ((FoundingActivity) getActivity()).note = orderDetail.data.order_info.note;
                    ((FoundingActivity) getActivity()).personNum = orderDetail.data.order_info.person_num;
                    tv_note.setText(adminNote);
                    personNum = orderDetail.data.order_info.person_num;

                    // size counts down while i counts up, so the i-th sub-order gets tag n-1-i:
                    // with three sub-orders, order_item[0] is tagged "02", [1] "01" and [2] "00".
                    // Only values below 9 get a leading zero, so 8 gives "08" but 9 gives "9" and
                    // 10 gives "10".
                    int size = orderDetail.data.order_item.size() - 1;
                    int i = 0;
                    //-----------这里是循环的菜单的数据------------
                    for (; size > -1 && i < orderDetail.data.order_item.size(); size--, i++) {
                        // A header row (type "4") with the sub-order tag is added before that
                        // sub-order's dishes, and the tag is also recorded in orderTags, which the
                        // activity shares.
                        GoodsSelectList goodsSelectList = new GoodsSelectList();
                        goodsSelectList.order_tag = size < 9 ? "0" + size : "" + size;
                        goodsSelectList.type = "4";
                        goodsList.add(goodsSelectList);
                        orderTags.add(goodsSelectList.order_tag);
                        ((FoundingActivity) getActivity()).selectedNames = orderTags;
                        ZCOrderDetailResponse.OrderItem indentItem = orderDetail.data.order_item.get(i);
                        // Each single dish becomes one dish row with an empty order_tag; tag_id
                        // keeps the order line id that a return request sends.
                        if (indentItem.food_list.size() > 0) {
                            for (ZCOrderDetailResponse.GoodItem bean : indentItem.food_list) {

                                GoodsSelectList goods = new GoodsSelectList();
                                goods.id = bean.food_id;
                                //退菜需要用到这个tag_id
                                goods.tag_id = bean.id;
                                goods.name = bean.food_name;
                                goods.formerprice = bean.formerprice;
                                goods.single_price = bean.single_price;
                                goods.type_id = bean.type_id;
                                goods.dabao_money = bean.dabao_money;
                                // The string is_dabao of the row takes the bean's open_dabao,
                                // while the boolean open_dabao becomes true only when the bean's
                                // is_dabao is "1".
                                goods.is_dabao = bean.open_dabao;
                                if ("1".equals(bean.is_dabao)) {
                                    goods.open_dabao = true;
                                } else {
                                    goods.open_dabao = false;
                                }
                                goods.isOpenVip = bean.isOpenVip;
                                goods.vipPrice = bean.vipPrice;
                                // is_jiacai "1" gives type "0" and is_tuicai "1" gives type "2";
                                // the return check runs second, so a line with both flags ends up
                                // as "2".
                                if ("1".equals(bean.is_jiacai)) {
                                    goods.type = "0";
                                }
                                if ("1".equals(bean.is_tuicai)) {
                                    goods.type = "2";
                                }
                                goods.is_nature = "0";//没有多规格
                                goods.foodpackage_id = bean.foodpackage_id;
                                goods.is_foodpackage = bean.is_foodpackage;
                                goods.unit = bean.unit;
                                goods.member_price_json = bean.member_price_json;

                                // Quantity parsing depends on is_weight: with "1" the quantity is
                                // parsed directly; with any other value, or none, an unparseable
                                // quantity falls back to one portion and marks the row as weighed.
                                // For example is_weight "0" with quantity "abc" gives num 1 and
                                // is_weight "1".
                                if (!TextUtils.isEmpty(bean.is_weight)) {
                                    if (bean.is_weight.equalsIgnoreCase("1")) {
                                        goods.num = Float.parseFloat(bean.quantity);
                                    } else {
                                        try {
                                            goods.num = Float.parseFloat(bean.quantity);
                                        } catch (Exception e) {
                                            goods.num = 1;
                                            goods.is_weight = "1";
                                        }
                                    }
                                } else {
                                    goods.is_weight = "0";
                                    try {
                                        goods.num = Float.parseFloat(bean.quantity);
                                    } catch (Exception e) {
                                        goods.num = 1;
                                        goods.is_weight = "1";
                                    }
                                }
                                goodsList.add(goods);
                            }
                        }

                        // Each package becomes one row whose type_id is "taocan"; the adapter and
                        // the return dialog both branch on that value, and foodpackage_id gets the
                        // ":taocan" suffix.
                        if (indentItem.foodpackage_array.size() > 0) {
                            for (ZCOrderDetailResponse.PackageItem bean : indentItem.foodpackage_array) {

                                GoodsSelectList goods = new GoodsSelectList();
                                goods.id = bean.foodpackage_id;
                                goods.old_name = bean.food_name;
                                goods.type_id = "taocan";
                                //退菜需要用到这个tag_id
                                goods.tag_id = bean.id;
                                goods.single_price = bean.single_price;
                                goods.formerprice = bean.formerprice;

                                goods.is_dabao = bean.open_dabao;
                                if ("1".equals(bean.is_dabao)) {
                                    goods.open_dabao = true;
                                } else {
                                    goods.open_dabao = false;
                                }

                                goods.dabao_money = bean.dabao_money;


                                goods.isOpenVip = bean.isOpenVip;
                                goods.vipPrice = bean.vipPrice;
                                if ("1".equals(bean.is_jiacai)) {
                                    goods.type = "0";
                                }
                                if ("1".equals(bean.is_tuicai)) {
                                    goods.type = "2";
                                }
                                // Package quantities are read as numbers, so "2.00" gives 2.
                                goods.num = Float.parseFloat(bean.quantity);
                                goods.is_foodpackage = bean.is_foodpackage;
                                goods.foodpackage_id = bean.foodpackage_id + ":" + "taocan";
                                goods.is_nature = "1";//套餐按多规格处理
                                goods.is_weight = "0";
                                goods.member_price_json = bean.member_price_json;

                                //套餐内的单品作为规格
                                ArrayList<NatureValue> values = new ArrayList<NatureValue>();
                                String name = "";

                                for (int k = 0; k < bean.food_item.size(); k++) {

                                    NatureValue value = new NatureValue();
                                    value.name = bean.food_item.get(k).food_name;
                                    name += bean.food_item.get(k).food_name + "、";
                                    value.value = bean.food_item.get(k).single_price;
                                    value.id = bean.food_item.get(k).id;
                                    value.price = bean.food_item.get(k).single_price;
                                    value.type_id = bean.food_item.get(k).type_id;
                                    value.is_select = true;
                                    values.add(value);

                                }
                                // Each content dish is wrapped in its own single-value Nature, so
                                // the nature JSON is a list of one-item groups; the adapter and
                                // the return dialog walk this structure to find the selected
                                // contents.
                                ArrayList<Nature> natureList = new ArrayList<Nature>();
                                //每个单品单独作为一个默认选中的规格
                                for (NatureValue mingxi : values) {
                                    Nature nature = new Nature();
                                    ArrayList<NatureValue> natureValues = new ArrayList<NatureValue>();
                                    natureValues.add(mingxi);
                                    nature.value = natureValues;
                                    natureList.add(nature);
                                }
                                // Drops the trailing separator: contents A and B build "A、B、",
                                // which becomes "A、B", and the row name becomes the package name
                                // followed by "(A、B)".
                                if (!TextUtils.isEmpty(name)) {
                                    name = name.substring(0, name.length() - 1);
                                }
                                goods.name = bean.food_name + "(" + name + ")";
                                goods.nature = JSON.toJSONString(natureList);
                                goods.is_weight = "0";
                                goodsList.add(goods);

                            }
                        }
                    }
                    ((FoundingActivity) getActivity()).goodsSelectList = goodsList;
                    ((FoundingActivity) getActivity()).initialized = goodsList.size() > 1 ? false : true;

                    // More than two confirmations shows only the first two, one or two shows all
                    // of them, and none hides both the section and its list. Each case builds a
                    // new adapter over confirmList2.
                    confirmList2.clear();
                    needConfirmArray.clear();
                    needConfirmArray.addAll(orderDetail.data.need_confirm_array);
                    if (needConfirmArray.size() > 2) {
                        ll_handler.setVisibility(View.VISIBLE);
                        confirmList2.add(orderDetail.data.need_confirm_array.get(0));
                        confirmList2.add(orderDetail.data.need_confirm_array.get(1));
                        confirmAdapter = new ConfirmListAdapter(confirmList2);
                        lv_handler.setAdapter(confirmAdapter);
                        confirmAdapter.notifyDataSetChanged();
                    } else if (needConfirmArray.size() <= 2 && needConfirmArray.size() > 0) {
                        ll_handler.setVisibility(View.VISIBLE);
                        confirmList2.addAll(orderDetail.data.need_confirm_array);
                        confirmAdapter = new ConfirmListAdapter(confirmList2);
                        lv_handler.setAdapter(confirmAdapter);
                        confirmAdapter.notifyDataSetChanged();
                    } else if (needConfirmArray.size() == 0) {
                        ll_handler.setVisibility(View.GONE);
                        lv_handler.setVisibility(View.GONE);
                    }
                    // Service calls follow the same rule as confirmations: first two when there
                    // are more than two, all when one or two, hidden when none.
                    serverRows.clear();
                    serverRows2.clear();
                    //-----------服务呼叫列表------------
                    serverRows.addAll(orderDetail.data.table_server);
                    if (serverRows.size() > 2) {
                        ll_call.setVisibility(View.VISIBLE);
                        serverRows2.add(orderDetail.data.table_server.get(0));
                        serverRows2.add(orderDetail.data.table_server.get(1));
                        serverAdapter = new ServerListAdapter(serverRows2);
                        lv_call_service.setAdapter(serverAdapter);
                        serverAdapter.notifyDataSetChanged();
                    } else if (serverRows.size() <= 2 && serverRows.size() > 0) {
                        ll_call.setVisibility(View.VISIBLE);
                        serverRows2.addAll(orderDetail.data.table_server);
                        serverAdapter = new ServerListAdapter(serverRows2);
                        lv_call_service.setAdapter(serverAdapter);
                        serverAdapter.notifyDataSetChanged();
                    } else if (serverRows.size() == 0) {
                        ll_call.setVisibility(View.GONE);
                        lv_call_service.setVisibility(View.GONE);
                    }

                    // Each header field is revealed only when the reply carries a non-empty value;
                    // an empty value leaves the view's earlier visibility and text as they were.
                    if (!TextUtils.isEmpty(orderDetail.data.order_info.order_status)) {
                        tv_order_statu.setVisibility(View.VISIBLE);
                        tv_order_statu.setText("订单状态：" + orderDetail.data.order_info.order_status);
                    }
                    if (!TextUtils.isEmpty(orderDetail.data.order_info.show_trade_no)) {
                        ll_orderlist.setVisibility(View.VISIBLE);
                        tv_order_num.setVisibility(View.VISIBLE);
                        tv_order_num.setText("订单编号：" + orderDetail.data.order_info.show_trade_no);
                    }
                    if (!TextUtils.isEmpty(orderDetail.data.order_info.kaitai_time)) {
                        tv_kaitai_time.setVisibility(View.VISIBLE);
                        tv_kaitai_time.setText("开台时间：" + orderDetail.data.order_info.kaitai_time);
                    }
                    if (!TextUtils.isEmpty(orderDetail.data.order_info.from_type)) {
                        tv_from_type.setVisibility(View.VISIBLE);
                        tv_from_type.setText("订单来源：" + orderDetail.data.order_info.from_type);
                    }

                    // The ordered-dishes section is shown whenever the rebuilt list has at least
                    // one row, header rows included.
                    if (goodsList.size() > 0) {
                        ll_yixiadan.setVisibility(View.VISIBLE);
                    } else {
                        ll_yixiadan.setVisibility(View.GONE);
                    }
                    goodsAdapter.notifyDataSetChanged();

                    break;
                case 3:
                    // A service call was handled: after the success tip has shown for 1500 ms, the
                    // order detail is reloaded and the tip is closed.
                    PublicFormatBean2 tip = new com.google.gson.Gson().fromJson(t.toString(), PublicFormatBean2.class);
                    if (tip.errmsg.equals("ok")) {
                        handleSuccessDialog = new AlertDialog.Builder(context).create();
                        handleSuccessDialog.show();
                        Window wind = handleSuccessDialog.getWindow();
                        wind.setContentView(R.layout.dialog_public4);
                        TextView tv_tips = (TextView) wind.findViewById(R.id.tv_tips);
                        tv_tips.setText("处理成功");
                        Handler han = new Handler();
                        han.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadOrderInfo();
                                handleSuccessDialog.dismiss();
                            }
                        }, 1500);
                    }
                    break;
                case 4:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    //退菜后直接修改列表数据，不重新载入
                    UIUtils.showToastSafe("退菜成功");
                    // selectedPosition must still hold the row chosen from the swipe menu.
                    // Comparison is exact float equality: returning 1 of 3 leaves the row at 2 and
                    // moves selectedPosition down one so the returned copy is inserted just below
                    // it, while returning 1 of 1 removes the row and the copy takes its place.
                    GoodsSelectList goods = goodsList.get(selectedPosition);
                    if (goods.num == returnQuantity) {
                        goodsList.remove(selectedPosition);
                    } else {
                        goods.setNum(goods.num - returnQuantity);
                        selectedPosition++;
                    }
                    // The returned copy carries the original row's fields but with type "2", so it
                    // is drawn with the returned style, and with num set to the returned quantity
                    // rather than the remaining one.
                    GoodsSelectList returnedGoods = new GoodsSelectList();
                    returnedGoods.order_tag = goods.order_tag;
                    returnedGoods.id = goods.id;
                    returnedGoods.old_name = goods.old_name;
                    returnedGoods.name = goods.name;
                    returnedGoods.formerprice = goods.formerprice;
                    returnedGoods.single_price = goods.single_price;
                    returnedGoods.type_id = goods.type_id;
                    returnedGoods.num = returnQuantity;
                    returnedGoods.type = "2";
                    returnedGoods.nature = goods.nature;
                    returnedGoods.is_nature = goods.is_nature;
                    returnedGoods.is_dabao = goods.is_dabao;
                    returnedGoods.dabao_money = goods.dabao_money;
                    returnedGoods.open_dabao = goods.open_dabao;
                    returnedGoods.isOpenVip = goods.isOpenVip;
                    returnedGoods.vipPrice = goods.vipPrice;
                    returnedGoods.is_foodpackage = goods.is_foodpackage;
                    returnedGoods.foodpackage_id = goods.foodpackage_id;
                    returnedGoods.jiacai_no = goods.jiacai_no;
                    returnedGoods.order_id = goods.order_id;
                    returnedGoods.is_weight = goods.is_weight;

                    returnedGoods.member_price_json = goods.member_price_json;

                    goodsList.add(selectedPosition, returnedGoods);
                    goodsAdapter.notifyDataSetChanged();

                    //打印退菜
                    returnList.add(returnedGoods);
                    printReturnedGoods(returnList);

                    selectedPosition = -1;
                    returnQuantity = 1;
                    returnList.clear();
                    break;
                case 5:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 beanpay = new com.google.gson.Gson().fromJson(t.toString(), PublicFormatBean2.class);
                    // Shop details and discount settings go straight into the activity; the
                    // discount_value field is stored both as shopDiscount and as discountRate.
                    if (beanpay.errmsg.equals("ok")) {
                        ((FoundingActivity) getActivity()).shopName = beanpay.data.shopname;
                        ((FoundingActivity) getActivity()).shopAddress = beanpay.data.shopaddress;
                        ((FoundingActivity) getActivity()).orderPhone = beanpay.data.orderphone;
                        ((FoundingActivity) getActivity()).shopDiscount = beanpay.data.discount_value;
                        ((FoundingActivity) getActivity()).discountRate = beanpay.data.discount_value;
                        ((FoundingActivity) getActivity()).isDiscount = beanpay.data.is_discount;
                        ((FoundingActivity) getActivity()).isEqCardDiscount = beanpay.data.is_eq_card_discount;
                        ((FoundingActivity) getActivity()).promotions = beanpay.data.promotion_arr;
                        ((FoundingActivity) getActivity()).discountInfos = beanpay.data.discount_info;
                    }
                    break;
                case 6:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The new diner count appears only after the server accepts it, and the order
                    // is reloaded only when one already exists.
                    tv_person_num.setText(personNumInput);
                    ((FoundingActivity) getActivity()).personNum = personNumInput;
                    if (!orderId.equals("0")) {
                        loadOrderInfo();
                    }
                    break;
                case 7:  //已撤台后关闭当前页面
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ((FoundingActivity) context).finish();
                    break;
            }
        }

        // Object-level failures only close the loading dialog; the screen keeps its current data.
        @Override
        public void onObjectFailure(Object t, int taskType, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Requests payment and shop information (task 5) with the stored credentials only, without a
     * loading dialog; reply 5 copies the result into the activity.
     */
    private void loadPayInfo() {
        Map<String, String> infoMap = new HashMap<String, String>();//存放订单所需参数的键值对
        infoMap.put("username", username);
        infoMap.put("password", password);
        infoMap.put("url", HttpUrl.getpayinfo);
        paramsMap.putAll(infoMap);
        HashMap<String, String> encryptParams = GetRequest2.old(infoMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, encryptParams, HttpUrl.getpayinfo, httpCallback, 5, context);
    }

    private void changePersonNum(String id, String number) {
        // The loading dialog is created on first use and reused afterwards; show is skipped if it
        // is already visible.
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在修改...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> infoMap = new HashMap<String, String>();//存放订单所需参数的键值对
        infoMap.put("username", username);
        infoMap.put("password", password);
        infoMap.put("person", number);
        infoMap.put("table_id", id);
        infoMap.put("url", HttpUrl.changeRenshu);
        paramsMap.putAll(infoMap);
        HashMap<String, String> encryptParams = GetRequest2.old(infoMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, encryptParams, HttpUrl.changeRenshu, httpCallback, 6, context);
    }

    //撤台
    private void revokeTable(String id) {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在修改...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> infoMap = new HashMap<String, String>();//存放订单所需参数的键值对
        infoMap.put("username", username);
        infoMap.put("password", password);
        infoMap.put("table_id", id);
        infoMap.put("url", HttpUrl.cheTai);
        paramsMap.putAll(infoMap);
        HashMap<String, String> encryptParams = GetRequest2.old(infoMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, encryptParams, HttpUrl.cheTai, httpCallback, 7, context);
    }

    /**
     * Converts density-independent pixels with the current display metrics and truncates, e.g. 80
     * dp at density 2.0 gives 160 px and at 1.5 gives 120 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Each call creates and shows a new loading dialog, replacing the field's reference, and sends
     * task 2 for orderId; reply 2 rebuilds the lists.
     */
    private void loadOrderInfo() {
        loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载...");
        loadingDialog.show();
        Map<String, String> orderMap = new HashMap<String, String>();//存放订单所需参数的键值对
        orderMap.put("username", username);
        orderMap.put("password", password);
        orderMap.put("order_id", orderId);
        orderMap.put("url", HttpUrl.getorderinfo);
        paramsMap.putAll(orderMap);
        HashMap<String, String> encryptParams = GetRequest2.old(orderMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, encryptParams, HttpUrl.getorderinfo, httpCallback, 2, context);
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        goodsList = ((FoundingActivity) getActivity()).goodsSelectList;
        orderTags = ((FoundingActivity) getActivity()).selectedNames;
        tableId = ((FoundingActivity) getActivity()).tableId;
        tableType = ((FoundingActivity) getActivity()).typeId;
        shopId = ((FoundingActivity) getActivity()).shopId;
        orderId = ((FoundingActivity) getActivity()).orderId;
        tableName = ((FoundingActivity) getActivity()).tableName;
        personNum = ((FoundingActivity) getActivity()).personNum;

        // Payment info is requested whether or not an order exists; with orderId "0" the activity
        // is marked initialized straight away.
        loadPayInfo();
        if (orderId.equals("0")) {
            ((FoundingActivity) getActivity()).initialized = true;
        }

        updateReceiver = new UpdateInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_info");
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_tableinfo, null);
        unbinder = ButterKnife.bind(this, rootView);
        //设置条目可选
        lv_edit_list.setItemsCanFocus(true);
        //设置条目选中
        lv_edit_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        lv_edit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        goodsList = new ArrayList<GoodsSelectList>();
        orderTags = new ArrayList<String>();
        returnList = new ArrayList<GoodsSelectList>();
        goodsAdapter = new GoodsSelectAdapter(goodsList, orderTags);
        lv_edit_list.setAdapter(goodsAdapter);


        // Swipe menus depend on getItemViewType: view type 0 (rows of type "1") gets a delete
        // item, and view type 1 (rows of type "0") gets a return item; view type 2, which covers
        // returned rows, header rows and rows without a type, gets no menu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            private void createReturnItem(SwipeMenu menu) {
                SwipeMenuItem returnItem = new SwipeMenuItem(context);
                returnItem.setIcon(R.drawable.selector_change_table);


                returnItem.setWidth(dpToPx(80));
                returnItem.setTitle("退菜");

                returnItem.setTitleColor(Color.WHITE);
                returnItem.setTitleSize(18);
                menu.addMenuItem(returnItem);
            }

            private void createDeleteItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setIcon(R.drawable.shape_delete);
                // set item width
                deleteItem.setWidth(dpToPx(80));
                deleteItem.setTitle("删除");

                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                // add to menu
                menu.addMenuItem(deleteItem);
            }

            @Override
            public void create(SwipeMenu menu) {
                // Create different menus depending on the view type
                switch (menu.getViewType()) {
                    case 0:
                        createDeleteItem(menu);
                        break;
                    case 1:
                        createReturnItem(menu);
                        break;
                }
            }


        };
        // set creator
        lv_edit_list.setMenuCreator(creator);
        // The handler looks only at the first menu item's title, so only the return item starts an
        // action; the delete item is ignored here. Returning false lets the list close the menu
        // itself.
        lv_edit_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                String title = menu.getMenuItem(0).getTitle();
                switch (title) {
                    case "退菜":
                        selectedPosition = position;
                        // A failure while building the return dialog is logged and does not reach
                        // the list.
                        try {
                            showReturnDialog(selectedPosition);
                        } catch (Exception e) {
                            Log.e("table", "onReceiveClientId -> 测试打开退菜" + e.toString());
                        }

                        Log.e("table", "onReceiveClientId -> 测试打开退菜");
                        break;
                }
                return false;
            }
        });
        // With an order, the button text is changed and a new listener replaces the one
        // ButterKnife set in bind, so taps reload the order instead of opening the table; without
        // an order, the button is hidden.
        if (!orderId.equals("0")) {
            loadOrderInfo();
            tv_kaitai.setText("刷新");
            tv_kaitai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadOrderInfo();
                }
            });
        } else {
            tv_kaitai.setVisibility(View.GONE);
        }
        tv_person_num.setText(personNum);
        tv_table_name.setText("桌号：" + tableName);

        return rootView;
    }


    @Override
    @OnClick({R.id.ll_note, R.id.ll_person, R.id.tv_find_all, R.id.tv_find_allserives, R.id.tv_kaitai, R.id.tv_chetai, R.id.ll_change_table})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_find_allserives: //展开或收起呼叫服务
                // serverRows2 is emptied first because both branches refill it. When collapsing
                // with more than two calls, the first two are shown again and the method returns
                // early; every other path shows the full list through a new adapter.
                serverRows2.clear();
                if (isExpanded2) {
                    isExpanded2 = false;

                    if (serverRows.size() > 2) {
                        ll_call.setVisibility(View.VISIBLE);
                        serverRows2.add(orderDetail.data.table_server.get(0));
                        serverRows2.add(orderDetail.data.table_server.get(1));
                        serverAdapter = new ServerListAdapter(serverRows2);
                        lv_call_service.setAdapter(serverAdapter);
                        serverAdapter.notifyDataSetChanged();
                        return;
                    } else if (serverRows.size() > 2) {
                        return;
                    }

                    serverRows2.addAll(serverRows);
                    serverAdapter = new ServerListAdapter(serverRows2);
                } else {
                    isExpanded2 = true;
                    serverRows2.addAll(serverRows);
                    serverAdapter = new ServerListAdapter(serverRows2);
                }
                lv_call_service.setAdapter(serverAdapter);
                break;
            case R.id.tv_find_all:
                // Opens HandlerActivity with the full confirmation list, not just the two rows
                // shown here, together with the order id and sub-order tags.
                intent = new Intent(context, HandlerActivity.class);
                intent.putExtra("tableName", tableName);
                intent.putExtra("delete_id", deleteId);
                intent.putExtra("needList", needConfirmArray);
                intent.putExtra("handler_orderId", orderId);
                intent.putExtra("handler_orderTag", orderTags);
                intent.putExtra("personNum", personNum);
                intent.putExtra("note", note);
                intent.putExtra("shopName", ((FoundingActivity) getActivity()).shopName);
                intent.putExtra("shopId", ((FoundingActivity) getActivity()).shopId);
                startActivity(intent);
                break;

            case R.id.tv_chetai:
                revokeTable(tableId);//撤台
                break;
            case R.id.tv_kaitai:
                // The loading dialog is shown before the diner count is checked. A blank count
                // sets personNum to "1" and leaves the switch without sending the request;
                // otherwise task 1 is sent with the count, the trimmed note and the table fields.
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在开台中...");
                loadingDialog.show();
                if (!TextUtils.isEmpty(tv_person_num.getText().toString().trim())) {
                    personNum = tv_person_num.getText().toString().trim();
                } else {
                    personNum = "1";
                    break;
                }
                Map<String, String> openMap = new HashMap<String, String>();//存放订单所需参数的键值对
                openMap.put("username", username);
                openMap.put("password", password);
                openMap.put("person", tv_person_num.getText().toString());
                openMap.put("note", tv_note.getText().toString().trim());
                openMap.put("shop_id", shopId);
                openMap.put("table_id", tableId);
                openMap.put("table_type", tableType);
                openMap.put("table_name", tableName);
                openMap.put("url", HttpUrl.opentable);
                paramsMap.putAll(openMap);
                HashMap<String, String> encryptParams = GetRequest2.old(openMap);
                OkhttpUtils.getInstance().excuteOnUiThread(10, encryptParams, HttpUrl.opentable, httpCallback, 1, context);
                break;
            case R.id.ll_note:
                showNoteDialog();
                break;
            case R.id.ll_person:
                // The diner count can be edited here only before an order exists; afterwards a
                // toast is shown instead.
                if (orderId.equals("0")) {
                    showPersonDialog();
                } else {
                    UIUtils.showToastSafe("只有在下单、结账页面才能修改用餐人数");
                }

                break;
            case R.id.ll_change_table:
                intent = new Intent(context, ChangeTableActivity.class);
                intent.putExtra("old_table_id", tableId);
                intent.putExtra("change_orderid", orderId);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(updateReceiver);
        unbinder.unbind();
    }

    /**
     * Lists service calls from the list it was given. The handle listener is set again on every
     * bind, so a recycled row sends task 3 with the id of the call it now shows.
     */
    private class ServerListAdapter extends BaseListAdapter {

        private ArrayList<ZCOrderDetailResponse.ServerRows> serverRows2;

        public ServerListAdapter(ArrayList<ZCOrderDetailResponse.ServerRows> serverRows2) {
            super(serverRows2);
            this.serverRows2 = serverRows2;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View view;
            final ServerViewHolder holder;
            final ZCOrderDetailResponse.ServerRows rows = serverRows2.get(i);
            if (convertView == null) {
                holder = new ServerViewHolder();
                view = View.inflate(context, R.layout.item_serverlist, null);
                holder.handleView = (TextView) view.findViewById(R.id.tv_handle_server);
                holder.timeView = (TextView) view.findViewById(R.id.tv_server_time);
                holder.nameView = (TextView) view.findViewById(R.id.tv_server_name);
                holder.typeView = (TextView) view.findViewById(R.id.tv_server_type);
                view.setTag(holder);
            } else {
                holder = (ServerViewHolder) convertView.getTag();
                view = convertView;
            }
            holder.nameView.setText(rows.table_name);
            holder.typeView.setText(rows.type);
            holder.timeView.setText("呼叫时间：" + rows.init_time);
            holder.handleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> handlerMap = new HashMap<String, String>();//存放订单所需参数的键值对
                    handlerMap.put("username", username);
                    handlerMap.put("password", password);
                    handlerMap.put("id", rows.id);
                    handlerMap.put("url", HttpUrl.handleserver);
                    paramsMap.putAll(handlerMap);
                    HashMap<String, String> encryptParams = GetRequest2.old(handlerMap);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, encryptParams, HttpUrl.handleserver, httpCallback, 3, context);
                }
            });

            return view;
        }

        class ServerViewHolder {
            private TextView handleView;
            private TextView timeView;
            private TextView typeView;
            private TextView nameView;
        }
    }

    /**
     * Lists pending confirmations. Text is read from needConfirmArray by position, while the click
     * reads the adapter's own list; both start with the same entries in the same order, so a
     * position refers to the same confirmation in each.
     */
    private class ConfirmListAdapter extends BaseListAdapter {
        private ArrayList<ZCOrderDetailResponse.NeedConfirm> confirms;

        public ConfirmListAdapter(ArrayList<ZCOrderDetailResponse.NeedConfirm> confirms) {
            super(confirms);
            this.confirms = confirms;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ConfirmViewHolder holder;
            final ZCOrderDetailResponse.NeedConfirm needConfirm = needConfirmArray.get(position);
            if (convertView == null) {
                holder = new ConfirmViewHolder();
                view = View.inflate(context, R.layout.item_handler, null);
                holder.customerView = (TextView) view.findViewById(R.id.tv_customer_info);
                holder.foodNameView = (TextView) view.findViewById(R.id.tv_foodname);
                holder.timeView = (TextView) view.findViewById(R.id.tv_handle_time);
                holder.tableView = (TextView) view.findViewById(R.id.tv_tabelname);
                holder.clickLayout = (LinearLayout) view.findViewById(R.id.ll_click);
                view.setTag(holder);
            } else {
                holder = (ConfirmViewHolder) convertView.getTag();
                view = convertView;
            }
            holder.customerView.setText("微信：" + needConfirm.partake_customer_name);
            holder.foodNameView.setText(needConfirm.food_name);
            holder.timeView.setText(needConfirm.init_time);
            // jiacai_no "0" shows the first-order label and the table name; any other value, e.g.
            // "2", shows the add-dish label followed by that number.
            holder.tableView.setText(needConfirm.jiacai_no.equals("0") ? "首单" + " | " + needConfirm.table_name :
                    "加菜" + needConfirm.jiacai_no + " | " + needConfirm.table_name);
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the confirmation's customer, dish lists and order fields, plus the
                    // diner count and shop from this screen, to HandleDetailActivity.
                    Intent intent = new Intent(context, HandleDetailActivity.class);//跳转到确认详情页面
                    intent.putExtra("customer_name", confirms.get(position).partake_customer_name);
                    intent.putExtra("customer_id", confirms.get(position).partake_customer_id);
                    intent.putExtra("jiacai_no", confirms.get(position).jiacai_no);
                    intent.putExtra("init_time", confirms.get(position).init_time);
                    intent.putExtra("table_name", confirms.get(position).table_name);
                    intent.putExtra("note", confirms.get(position).note);
                    intent.putExtra("personNum", personNum);
                    intent.putExtra("personNum", personNum);
                    intent.putExtra("shopName", ((FoundingActivity) getActivity()).shopName);
                    intent.putExtra("shopId", ((FoundingActivity) getActivity()).shopId);

                    intent.putExtra("nullify_id", confirms.get(position).order_id);
                    intent.putExtra("order_item_food_list", confirms.get(position).item.food_list);
                    intent.putExtra("order_item_foodpackage_array", confirms.get(position).item.foodpackage_array);
                    intent.putExtra("order_field", confirms.get(position).order_field);
                    startActivity(intent);
                }
            });
            return view;
        }

        class ConfirmViewHolder {
            TextView foodNameView;
            TextView customerView;
            TextView timeView;
            TextView tableView;
            LinearLayout clickLayout;
        }
    }

    /**
     * Reacts to the app's "update_info" broadcast by taking the new order id. The null check skips
     * the view work while the views are not bound, but orderId is still updated.
     */
    class UpdateInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_info")) {
                orderId = intent.getStringExtra("order_id");
                if (tv_kaitai != null) {
                    // A real order id reloads the order and turns the button into a refresh button
                    // with its own listener; "0" hides it again.
                    if (!orderId.equals("0")) {
                        loadOrderInfo();
                        tv_kaitai.setVisibility(View.VISIBLE);
                        tv_kaitai.setText("刷新");
                        tv_kaitai.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadOrderInfo();
                            }
                        });
                    } else {
                        tv_kaitai.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows goodsList as header rows and dish rows using three view types. orderTags is the same
     * list the fragment fills, so header detection follows each reload.
     */
    public class GoodsSelectAdapter extends BaseListAdapter {

        private ArrayList<GoodsSelectList> goods;
        private ArrayList<String> orderTags;

        public GoodsSelectAdapter(ArrayList<GoodsSelectList> goods, ArrayList<String> orderTags) {
            super(goods);
            this.goods = goods;
            this.orderTags = orderTags;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Header rows, whose tag is in orderTags, are disabled. Any other row is enabled only when
         * its type is "1"; every other type is disabled.
         */
        @Override
        public boolean isEnabled(int position) {
            if (TextUtils.isEmpty(goods.get(position).order_tag) || !orderTags.contains(goods.get(position).order_tag)) {
                if (goods.get(position).type.equalsIgnoreCase("1")) {
                    return super.isEnabled(position);
                }
                return false;
            } else {
                return false;
            }
        }

        /**
         * Empty or unknown types map to 2, "1" maps to 0 and "0" maps to 1; the swipe menu creator
         * keys its menus on these numbers.
         */
        @Override
        public int getItemViewType(int position) {
            if (TextUtils.isEmpty(goods.get(position).type)) {
                return 2;
            } else if (goods.get(position).type.equalsIgnoreCase("1")) {
                return 0;
            } else if (goods.get(position).type.equalsIgnoreCase("0")) {
                return 1;
            }
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the row's order_tag string rather than the row itself; the header branch of
         * getView relies on this to read the tag.
         */
        @Override
        public Object getItem(int position) {
            return goods.get(position).order_tag;
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            GoodsViewHolder holder = null;
            // A position past the end of the list gets back the recycled view unchanged.
            if (position < goods.size()) {
                final GoodsSelectList goodsSelectList = goods.get(position);
                if (convertView == null) {
                    holder = new GoodsViewHolder();
                    view = View.inflate(context, R.layout.item_goods_select_list, null);
                    holder.titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
                    holder.backgroundLayout = (LinearLayout) view.findViewById(R.id.ll_bg);
                    holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                    holder.numView = (TextView) view.findViewById(R.id.tv_num);
                    holder.priceView = (TextView) view.findViewById(R.id.tv_price);
                    holder.natureView = (TextView) view.findViewById(R.id.tv_nature);
                    holder.orderTagView = (TextView) view.findViewById(R.id.tv_order_tag);
                    holder.iconView = (ImageView) view.findViewById(R.id.iv_tag);

                    view.setTag(holder);

                } else {
                    holder = (GoodsViewHolder) convertView.getTag();
                    view = convertView;
                }

                // Dish rows have no tag: the header part is hidden and the colours follow the
                // type, with "0" for added dishes, "1" for the selector style and "2" for returned
                // dishes.
                if (TextUtils.isEmpty(goodsSelectList.order_tag)) {
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.backgroundLayout.setVisibility(View.VISIBLE);

                    switch (goodsSelectList.type) {
                        case "0":
                            holder.backgroundLayout.setBackgroundResource(R.drawable.selector_select_list);
                            holder.nameView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_normal));
                            holder.numView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_normal));
                            holder.priceView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_normal));
                            break;
                        case "1":
                            holder.backgroundLayout.setBackgroundResource(R.drawable.selector_select_list2);
                            holder.nameView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_selector));
                            holder.numView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_selector));
                            holder.priceView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_selector));
                            break;
                        case "2":
                            holder.backgroundLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
                            holder.nameView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_tuikuan));
                            holder.numView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_tuikuan));
                            holder.priceView.setTextColor(getResources().getColorStateList(R.color.item_goods_select_tuikuan));
                            break;
                    }

                    // Package rows rebuild their contents line from the nature JSON, listing only
                    // the selected entries between 【】, and take their label from old_name instead
                    // of the combined name.
                    if ("taocan".equals(goodsSelectList.getType_id())) {
                        ArrayList<Nature> natureList = JSON.parseObject(goodsSelectList.nature, new TypeReference<ArrayList<Nature>>() {
                        });
                        String old_name = goodsSelectList.getOld_name();
                        String name = "";
                        for (int k = 0; k < natureList.size(); k++) {

                            for (int m = 0; m < natureList.get(k).value.size(); m++) {
                                if (natureList.get(k).value.get(m).is_select) {
                                    name += natureList.get(k).value.get(m).name + "、";
                                }
                            }
                        }
                        holder.natureView.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(name)) {
                            holder.natureView.setText("【" + name.substring(0, name.length() - 1) + "】");
                        } else {
                            holder.natureView.setVisibility(View.GONE);
                        }

                        // Labels are built from two flags: open_dabao adds the packing tag, and
                        // type "2" also puts the returned tag in front, e.g. a returned packed
                        // dish reads 【退菜】【打包】 followed by its name.
                        if (goodsSelectList.getOpen_dabao()) {
                            if (goodsSelectList.type.equals("1")) {
                                holder.nameView.setText("【打包】" + old_name);
                            } else if (goodsSelectList.type.equals("2")) {
                                holder.nameView.setText("【退菜】【打包】" + old_name);
                            } else {
                                holder.nameView.setText("【打包】" + old_name);
                            }
                        } else {
                            if (goodsSelectList.type.equals("1")) {
                                holder.nameView.setText(old_name);
                            } else if (goodsSelectList.type.equals("2")) {
                                holder.nameView.setText("【退菜】" + old_name);
                            } else {
                                holder.nameView.setText(old_name);
                            }
                        }

                    } else {
                        holder.natureView.setVisibility(View.GONE);
                        if (goodsSelectList.getOpen_dabao()) {
                            if (goodsSelectList.type.equals("1")) {
                                holder.nameView.setText("【打包】" + goodsSelectList.getName());
                            } else if (goodsSelectList.type.equals("2")) {
                                holder.nameView.setText("【退菜】【打包】" + goodsSelectList.getName());
                            } else {
                                holder.nameView.setText("【打包】" + goodsSelectList.getName());
                            }
                        } else {
                            if (goodsSelectList.type.equals("1")) {
                                holder.nameView.setText(goodsSelectList.getName());
                            } else if (goodsSelectList.type.equals("2")) {
                                holder.nameView.setText("【退菜】" + goodsSelectList.getName());
                            } else {
                                holder.nameView.setText(goodsSelectList.getName());
                            }
                        }

                    }
                    holder.numView.setText("x " + goodsSelectList.getNum());
                    // The line total is the parsed getPrice value times num, e.g. "12.5" with num
                    // 2 shows ￥25.00.
                    float price = Float.parseFloat(goodsSelectList.getPrice()) * goodsSelectList.getNum();
                    holder.priceView.setText("￥" + priceFormat.format(price));

                } else {
                    // Header rows: tag "00" shows the first-order title and icon. Any other tag is
                    // read back through getItem; "0" shows the add-dish title, and anything else
                    // shows the add-order label followed by the tag, e.g. "01".
                    if (orderTags.contains(goodsSelectList.order_tag)) {
                        if ("00".equals(goodsSelectList.order_tag)) {
                            holder.titleLayout.setVisibility(View.VISIBLE);
                            holder.backgroundLayout.setVisibility(View.GONE);
                            holder.orderTagView.setText("首单");
                            holder.iconView.setBackgroundResource(R.mipmap.kaitai_shoudan);
                        } else {
                            if ("0".equals(getItem(position))) {
                                holder.titleLayout.setVisibility(View.VISIBLE);
                                holder.backgroundLayout.setVisibility(View.GONE);
                                holder.orderTagView.setText("加菜");
                            } else {
                                holder.titleLayout.setVisibility(View.VISIBLE);
                                holder.backgroundLayout.setVisibility(View.GONE);
                                holder.orderTagView.setText("加单" + getItem(position));
                            }
                            holder.iconView.setBackgroundResource(R.mipmap.kaitai_jiadan);
                        }
                    }
                }
            } else {
                view = convertView;
            }
            return view;
        }

        private class GoodsViewHolder {
            private LinearLayout titleLayout;
            private LinearLayout backgroundLayout;
            private TextView nameView;
            private TextView numView;
            private TextView priceView;
            private TextView orderTagView;
            private TextView natureView;
            private ImageView iconView;
        }

    }

    /**
     * Hands the returned rows to KitchenPrintService with the print-return action, together with
     * the table name, shop, user, note and diner count, which falls back to "1" when the field is
     * blank.
     */
    private void printReturnedGoods(ArrayList<GoodsSelectList> printList) {
        Intent it = new Intent(context, KitchenPrintService.class);
        it.putExtra("people_num",
                TextUtils.isEmpty(tv_person_num.getText().toString().trim()) ? "1" : tv_person_num.getText().toString().trim());
        it.putExtra("memo", tv_note.getText().toString().trim());
        it.putExtra("shopname", ((FoundingActivity) getActivity()).shopName);
        it.putExtra("shopId", ((FoundingActivity) getActivity()).shopId);
        it.putExtra("user_name", username);
        //正餐打印的桌号
        it.putExtra("zctablename", tableName);
        it.putExtra("zcorderInfo", printList);//需要打印的退菜数据
        it.setAction("ACTION_PRINT_zhengcan_tuicai");
        context.startService(it);
    }

    /**
     * Sends the "update_table" broadcast once a table has been opened.
     */
    private void sendUpdateTableBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_table");
        context.sendBroadcast(intent);
    }

    /**
     * Edits the note only on this screen and in the activity, without any request; an empty note
     * is accepted, and the tip is shown while the input is blank.
     */
    private void showNoteDialog() {
        final View noteView = UIUtils.inflate(R.layout.dialog_note);
        final Dialog noteDialog = DialogUtils.centerDialog(context, noteView);
        final Button cancel = (Button) noteView.findViewById(R.id.bt_cancel);
        final Button confirm = (Button) noteView.findViewById(R.id.bt_confirm);
        final EditText memoInput = (EditText) noteView.findViewById(R.id.et_memo);
        final TextView tipsView = (TextView) noteView.findViewById(R.id.tv_tips);

        memoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(memoInput.getText().toString().trim())) {
                    tipsView.setVisibility(View.VISIBLE);
                } else {
                    tipsView.setVisibility(View.GONE);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text replaces the note field, the note view and the activity's note
                // together, so the open table request and later screens all read the same value.
                String newNote = memoInput.getText().toString().trim();
                note = newNote;
                tv_note.setText(note);
                ((FoundingActivity) context).note = note;
                noteDialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteDialog.cancel();
            }
        });

        noteDialog.show();
    }

    /**
     * Diner-count dialog: the tip is visible while the input is blank, and confirm checks the
     * input before sending task 6.
     */
    private void showPersonDialog() {
        final View personView = UIUtils.inflate(R.layout.dialog_person);
        final Dialog personDialog = DialogUtils.centerDialog(context, personView);
        final Button cancel = (Button) personView.findViewById(R.id.bt_cancel);
        final Button confirm = (Button) personView.findViewById(R.id.bt_confirm);
        final EditText personInput = (EditText) personView.findViewById(R.id.et_person);
        final TextView tipsView = (TextView) personView.findViewById(R.id.tv_tips);

        personInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(personInput.getText().toString().trim())) {
                    tipsView.setVisibility(View.VISIBLE);
                } else {
                    tipsView.setVisibility(View.GONE);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPerson = personInput.getText().toString().trim();
                // Rejects blank input, a leading "00", a trailing ".", exactly "0", and dotted
                // input that splits into fewer than two parts. For example "3" and "0.5" pass,
                // while "007", "2." and "0" are refused.
                if (TextUtils.isEmpty(newPerson)) {
                    UIUtils.showToastSafe("请输入就餐人数！");
                    return;
                }
                if (newPerson.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if (newPerson.endsWith(".")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if ("0".equals(newPerson)) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                }
                if (newPerson.indexOf(".") != -1) {
                    String[] split = newPerson.split("\\.");
                    if (split.length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                // The value is kept in personNumInput so reply 6 can show it, and the dialog
                // closes without waiting for that reply.
                personNumInput = newPerson;
                changePersonNum(tableId, personNumInput);
                personDialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消Dialog
                personDialog.cancel();
            }
        });
        personDialog.show();
    }

    /**
     * Return dialog for the row at position. A blank entry means one portion, and an entry above
     * the row's num, e.g. "3" on a row of 2, is refused with a toast.
     */
    private void showReturnDialog(final int position) {
        final View view = UIUtils.inflate(R.layout.dialog_premium);
        final Dialog returnDialog = DialogUtils.centerDialog(context, view);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) view.findViewById(R.id.dialog_confirm);
        final EditText inputNum = (EditText) view.findViewById(R.id.et_input_num);
        final TextView tipView = (TextView) view.findViewById(R.id.tv_tips);
        final TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView moneyView = (TextView) view.findViewById(R.id.tv_unit);
        titleView.setText("退菜");
        moneyView.setText("份");
        final GoodsSelectList selected = goodsList.get(position);
        inputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(inputNum.getText().toString().trim())) {
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView.setVisibility(View.GONE);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String retNumStr = inputNum.getText().toString();
                ArrayList<ReturnGood> goods = new ArrayList<ReturnGood>();
                if (!TextUtils.isEmpty(retNumStr) && Float.parseFloat(retNumStr) > selected.num) {
                    UIUtils.showToastSafe("所退份数不能超过下单的份数");
                    return;
                }

                //---多规格参数相关---
                if (!selected.type_id.equalsIgnoreCase("taocan")) {
                    ReturnGood bean = new ReturnGood();
                    bean.id = selected.tag_id;
                    bean.quantity = TextUtils.isEmpty(retNumStr) ? 1 : Float.parseFloat(retNumStr);
                    goods.add(bean);
                } else {
                    ReturnGood bean = new ReturnGood();
                    bean.id = selected.tag_id;
                    bean.quantity = TextUtils.isEmpty(retNumStr) ? 1 : Float.parseFloat(retNumStr);
                    goods.add(bean);
                    //套餐内选中的单品也一起退
                    ArrayList<Nature> natureArrayList = JSON.parseObject(selected.nature, new TypeReference<ArrayList<Nature>>() {
                    });
                    for (int y = 0; y < natureArrayList.size(); y++) {
                        for (int z = 0; z < natureArrayList.get(y).value.size(); z++) {
                            if (natureArrayList.get(y).value.get(z).is_select) {
                                ReturnGood beanNature = new ReturnGood();
                                beanNature.id = natureArrayList.get(y).value.get(z).id;
                                beanNature.quantity = TextUtils.isEmpty(retNumStr) ? 1 : Float.parseFloat(retNumStr);
                                goods.add(beanNature);

                            }
                        }
                    }
                }

                String item = JSON.toJSONString(goods);
                // returnQuantity changes only when a number was typed; a blank entry keeps the
                // default 1, which matches the quantity sent.
                if (!TextUtils.isEmpty(retNumStr)) {
                    returnQuantity = Float.parseFloat(retNumStr);
                }

                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在退菜...");
                loadingDialog.show();

                Map<String, String> returnMap = new HashMap<String, String>();
                returnMap.put("username", username);
                returnMap.put("password", password);
                returnMap.put("order_id", orderId);
                returnMap.put("item", item);
                returnMap.put("memo", "");
                returnMap.put("url", HttpUrl.returnOrder);

                paramsMap.putAll(returnMap);
                // Sends task 4 with the item JSON and an empty memo, then closes the dialog at
                // once; reply 4 edits the list and prints the returned row.
                HashMap<String, String> encryptParams = GetRequest2.old(returnMap);
                OkhttpUtils.getInstance().excuteOnUiThread(10, encryptParams, HttpUrl.returnOrder, httpCallback, 4, context);
                returnDialog.cancel();
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消Dialog
                returnDialog.cancel();
            }
        });
        returnDialog.show();
    }

}

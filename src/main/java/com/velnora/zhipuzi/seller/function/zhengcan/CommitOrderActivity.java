/*
 * Shows a table's cart for review, lets staff set the number of people, a note and packing for all
 * rows, and then either submits the order or sends a preview to a printer service. initData
 * unpacks the cart and table details from the launching Intent, and initView binds the views and
 * fills the list from them. refreshTotals recomputes the fee rows and the totals whenever the
 * person count or the packing changes. The row list holds the cart's own GoodsInfo objects, so
 * packing and merging edit both. Submitting posts JSON lists of single dishes and set meals with
 * request code 1; that response shows a success dialog, starts kitchen printing, and after three
 * seconds broadcasts the new order id and finishes.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsNatureBean;
import com.velnora.zhipuzi.seller.bean.GoodsNatureData;
import com.velnora.zhipuzi.seller.bean.PackageNature;
import com.velnora.zhipuzi.seller.bean.PackageNatureValue;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ZhengCanGoodsInfo;
import com.velnora.zhipuzi.seller.bean.ZhengCanPackageCommit;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.FormatUtil;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ScrollListView;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * initData has to run before initView, because initView reads tableName, personNum, note and
 * goodsList, and refreshTotals needs shopCart and the fee strings that initData sets.
 */
public class CommitOrderActivity extends BaseActivity {
    /**
     * Cart decoded from the "shopCart" Intent extra. Its item list and total price feed the
     * printouts, the totals and the line amount of each row in the adapter.
     */
    private ShopCart shopCart;
    private CartAdapter goodsAdapter;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.lv_goods_list)
    ScrollListView lv_goods_list;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_goodstotal_price)
    TextView tv_goodstotal_price;
    @BindView(R.id.tv_kaitai_fee)
    TextView tv_kaitai_fee;
    @BindView(R.id.tv_chawei_fee)
    TextView tv_chawei_fee;
    @BindView(R.id.tv_dabao_fee)
    TextView tv_dabao_fee;
    @BindView(R.id.tv_yuji)
    TextView tv_yuji;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_table_name)
    TextView tv_table_name;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_print)
    TextView tv_print;
    @BindView(R.id.ll_person)
    LinearLayout ll_person;
    @BindView(R.id.ll_note)
    LinearLayout ll_note;
    @BindView(R.id.tv_all_dabao)
    TextView tv_all_dabao;
    @BindView(R.id.ll_dabaofee)
    LinearLayout ll_dabaofee;
    @BindView(R.id.ll_kaitaifee)
    LinearLayout ll_kaitaifee;
    @BindView(R.id.ll_chaweifee)
    LinearLayout ll_chaweifee;
    /**
     * Rows shown in the list. initData fills it with the same GoodsInfo objects as the cart's
     * list, but it is a separate list, so removing a row has to be done in both lists.
     */
    private ArrayList<GoodsInfo> goodsList = new ArrayList<>();
    /**
     * Order and table details from the Intent. chaweiFee is a per-person fee string and kaitaiFee
     * a fixed fee string; both become "0.00" when blank so they can be parsed and sent.
     */
    private String orderId, note, initTime, chaweiFee, kaitaiFee, tableName, tableId, personNum, shopId, shopName;
    protected SharedPreferences prefs;
    private String userName;
    private String password;
    /**
     * Running packing fee total, raised only by the pack-all button. It is shown unformatted, so
     * 3.0 appears as "￥3.0" rather than "￥3.00".
     */
    private float dabaoFee;
    /**
     * Always two decimals with at least one integer digit, so 0.5 prints as "0.50"; DecimalFormat
     * rounds half-even unless told otherwise.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private MessageDialog loadingDialog;
    /**
     * Each callback closes the loading dialog when it is showing. Only onJsonResponse with request
     * code 1, the code the submit call uses, does anything further.
     */
    private HttpCallback orderCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, final int requestCode) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry request sends the user to the login screen after the dialog is closed.
            Intent intent = new Intent(CommitOrderActivity.this, LoginActivity.class);
            CommitOrderActivity.this.startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, final int requestCode) {

            if (requestCode == 1) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Parses the body with Gson so that result.data.id is available when the delayed
                // task below runs.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                final PublicFormatBean2 result = gson.fromJson(jsonObject.toString(), PublicFormatBean2.class);

                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The dialog is shown before its window content is replaced, so the custom
                // dialog_public6 layout stays in place instead of the builder's own content.
                resultDialog = new AlertDialog.Builder(CommitOrderActivity.this).create();
                resultDialog.show();
                Window window = resultDialog.getWindow();
                window.setContentView(R.layout.dialog_public6);

                ImageView iv_img = (ImageView) window.findViewById(R.id.iv_img);
                TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);

                tv_tips.setText("下单成功");
                iv_img.setImageResource(R.mipmap.diandan_icon_yes);

                // Three seconds after the success dialog appears, it is closed, the "update_info"
                // broadcast carries the new order id, and the activity finishes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        resultDialog.dismiss();
                        sendOrderUpdateBroadcast(result.data.id);
                        finish();
                    }
                }, 3000);

                // Kitchen printing starts at once, not after the three-second delay, so it reads
                // the labels and the cart while they are still on screen.
                startKitchenPrint(shopCart);
            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Handles only message 3, which the pack-all button posts after editing goodsList, to redraw
     * the rows, the packing fee label and the totals.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    goodsAdapter.notifyDataSetChanged();
                    tv_dabao_fee.setText("￥" + dabaoFee + "");
                    refreshTotals();
                    break;
            }
        }

        ;
    };
    /**
     * Read from the "isOrNot" extra, default true. When true, refreshTotals shows the activation
     * and cover-charge rows; both print paths pass it on as "panduan".
     */
    private boolean isOrNot;

    /**
     * Sends the order to KitchenPrintService with the preview action. Unlike startPrintService,
     * the order info is the JSON of the cart's item list alone, and shopId is included. Any
     * exception is caught and printed to stdout.
     */
    private void startKitchenPrint(ShopCart shopCart) {
        try {
            Intent intent = new Intent(this, KitchenPrintService.class);
            // A blank person count is sent as "1".
            intent.putExtra("people_num", TextUtils.isEmpty(tv_person_num.getText().toString().trim()) ?
                    "1" : tv_person_num.getText().toString().trim());
            intent.putExtra("memo", tv_note.getText().toString().trim());
            intent.putExtra("zcorder_init_time", initTime);
            intent.putExtra("shopname", shopName);
            intent.putExtra("shopId", shopId);
            intent.putExtra("dabaomoney", dabaoFee + "");
            intent.putExtra("user_name", userName);
            intent.putExtra("zcactivation_fee", kaitaiFee);
            intent.putExtra("zcccover_charge", chaweiFee);
            intent.putExtra("zctablename", tableName);
            intent.putExtra("zctablename", tableName);
            // The total is the label text as displayed, including its "预估消费 ￥" prefix, not a bare
            // number.
            intent.putExtra("zctotalprice", tv_yuji.getText().toString().trim());
            intent.putExtra("zcorderInfo", JSON.toJSONString(shopCart.getShoppingSingleMap()));
            intent.putExtra("panduan", isOrNot);
            intent.setAction("action_print_zhengcan_yulan_order");
            startService(intent);
        } catch (Exception e) {
            System.out.println("测试e:" + e.toString());
        }
    }

    /**
     * Broadcasts "update_info" with the order id returned by the server; only the delayed success
     * task calls it.
     */
    private void sendOrderUpdateBroadcast(String order_id) {
        Intent intent = new Intent();
        intent.putExtra("order_id", order_id);
        intent.setAction("update_info");
        sendBroadcast(intent);
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        userName = prefs.getString("username", "");
        password = prefs.getString("password", "");
        System.out.println("测试：" + getIntent().getStringExtra("shopCart"));
        // fastjson's TypeReference carries the ShopCart type into the parse of the JSON extra.
        shopCart = JSON.parseObject(getIntent().getStringExtra("shopCart"), new TypeReference<ShopCart>() {
        });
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

        // Defaults to true when the extra is missing.
        isOrNot = getIntent().getBooleanExtra("isOrNot", true);

        // Clearing first means a repeated call does not duplicate rows. The list gets the cart's
        // own objects, so a flag change made through either list shows in both.
        goodsList.clear();
        goodsList.addAll(shopCart.getShoppingSingleMap());
        // Blank fees become "0.00" so that Double.parseDouble in refreshTotals, and the request
        // and print extras, get a number.
        if (TextUtils.isEmpty(chaweiFee)) {
            chaweiFee = "0.00";
        }
        if (TextUtils.isEmpty(kaitaiFee)) {
            kaitaiFee = "0.00";
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_commit_order);
        ButterKnife.bind(this);

        toolbar.setTitleText(tableName);
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // If personNum is null or blank, the label is empty and refreshTotals counts one person.
        tv_person_num.setText(personNum);
        tv_table_name.setText("桌号：" + tableName);
        goodsAdapter = new CartAdapter(goodsList);
        lv_goods_list.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(note)) {
            tv_note.setText(note);
        }
        // Fills the fee rows and totals now that the views exist.
        refreshTotals();
    }

    @OnClick({R.id.ll_person, R.id.ll_note, R.id.tv_commit, R.id.tv_all_dabao, R.id.tv_print})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Packs every unpacked row. Each row's packing fee is charged once, before any merge,
            // as dabao_money × count when is_dabao is not "0"; for example, "1.5" × 2 adds 3.0.
            // Rows that are already packed are skipped, so pressing the button again adds no fee.
            case R.id.tv_all_dabao:
                int a = goodsList.size();
                for (int i = 0; i < a; i++) {
                    if (!goodsList.get(i).open_dabao) {
                        if (!goodsList.get(i).is_dabao.equals("0")) {
                            dabaoFee += Float.parseFloat(goodsList.get(i).dabao_money) * goodsList.get(i).count;
                        }
                        // look for an already packed entry of the same goods to merge into
                        int listY = -1;
                        // A value of -1 means no match. A match needs the same id and name (case
                        // ignored), the same type_id, and a row already packed. Set meals must
                        // also have equal packageNature lists; other dishes must have identical
                        // fastjson text for their nature lists, so the same options in another
                        // order do not match.
                        for (int j = 0; j < a; j++) {
                            if (goodsList.get(i).id.equalsIgnoreCase(goodsList.get(j).id) && goodsList.get(i).name.equalsIgnoreCase(goodsList.get(j).name) && goodsList.get(j).open_dabao
                                    && goodsList.get(i).type_id.equals(goodsList.get(j).type_id)) {
                                if (goodsList.get(i).type_id.equals("taocan") ?
                                        goodsList.get(i).packageNature.equals(goodsList.get(j).packageNature) : JSON.toJSONString(goodsList.get(i).nature).equals(JSON.toJSONString(goodsList.get(j).nature))) {
                                    listY = j;
                                    break;
                                }
                            }
                        }
                        // On a match, the unpacked row's count moves into the packed row. The
                        // unpacked row is then removed from the cart's list, found by object
                        // identity, and from goodsList. Lowering a and stepping i back keeps the
                        // element that shifts into slot i from being skipped. For example,
                        // unpacked rice ×2 plus packed rice ×1 leaves one packed rice row ×3.
                        if (listY != -1) {
                            goodsList.get(listY).count += goodsList.get(i).count;
                            for (int k = 0; k < shopCart.getShoppingSingleMap().size(); k++) {
                                if (shopCart.getShoppingSingleMap().get(k) == goodsList.get(i)) {
                                    shopCart.getShoppingSingleMap().remove(k);
                                    break;
                                }
                            }
                            goodsList.remove(i);
                            a--;
                            i--;
                        } else {
                            goodsList.get(i).open_dabao = true;
                        }
                    }
                }
                // The redraw goes through uiHandler message 3 rather than direct calls.
                Message message = new Message();
                message.what = 3;
                uiHandler.sendMessage(message);


                break;
            case R.id.tv_print:
                // Prints a preview of the current cart and labels without submitting anything.
                startPrintService(shopCart);
                break;
            case R.id.ll_person:
                showPersonDialog();
                break;
            case R.id.ll_note:
                showNoteDialog();
                break;
            case R.id.tv_commit:
                // Works on a copy of the rows. An empty list stops here with a toast and sends no
                // request.
                ArrayList<GoodsInfo> tempOrder = new ArrayList<>();
                tempOrder.addAll(goodsList);
                if (tempOrder.size() == 0) {
                    UIUtils.showToastSafe("请选择商品");
                    break;
                }

                ArrayList<ZhengCanGoodsInfo> foodList = new ArrayList<>();
                ArrayList<ZhengCanPackageCommit> foodPackageList = new ArrayList<>();

                // Rows whose type_id is not "taocan" become entries in food_list. Set meals become
                // entries in foodpackage_array, with their chosen dishes as items.
                for (GoodsInfo askedGoodsInfo : tempOrder) {
                    if (!"taocan".equals(askedGoodsInfo.type_id)) {
                        ZhengCanGoodsInfo zhengCanGoodsInfo = new ZhengCanGoodsInfo();
                        zhengCanGoodsInfo.food_id = askedGoodsInfo.id;
                        // The unit price starts at the dish price; the prices of selected options
                        // are added in the loop below.
                        float addedPrice = Float.parseFloat(askedGoodsInfo.price);
                        zhengCanGoodsInfo.formerprice = askedGoodsInfo.formerprice;
                        zhengCanGoodsInfo.quantity = askedGoodsInfo.count + "";
                        zhengCanGoodsInfo.isOpenVip = askedGoodsInfo.member_price_used;
                        zhengCanGoodsInfo.vipPrice = askedGoodsInfo.member_price;
                        zhengCanGoodsInfo.member_price_json = askedGoodsInfo.member_price_json;
                        // The request's is_dabao says whether the row was packed on this screen,
                        // while its open_dabao field takes the dish's own is_dabao flag.
                        if (askedGoodsInfo.open_dabao) {
                            zhengCanGoodsInfo.is_dabao = "1";

                        } else {
                            zhengCanGoodsInfo.is_dabao = "0";
                        }

                        zhengCanGoodsInfo.open_dabao = askedGoodsInfo.is_dabao;
                        zhengCanGoodsInfo.dabao_money = askedGoodsInfo.dabao_money;
                        zhengCanGoodsInfo.type_id = askedGoodsInfo.type_id;
                        // Type "1" sets is_jiacai to "1", and type "2" sets is_tuicai to "1"; any
                        // other type sends both as "0".
                        if (askedGoodsInfo.type.equals("1")) {
                            zhengCanGoodsInfo.is_jiacai = "1";
                            zhengCanGoodsInfo.is_tuicai = "0";
                        } else {
                            if (askedGoodsInfo.type.equals("2")) {
                                zhengCanGoodsInfo.is_tuicai = "1";
                            } else {
                                zhengCanGoodsInfo.is_tuicai = "0";
                            }
                            zhengCanGoodsInfo.is_jiacai = "0";
                        }

                        zhengCanGoodsInfo.foodpackage_id = "0";//套餐id，单品为0
                        // Each selected option adds its price and its naturevalue followed by "、".
                        // For example, price "12" with selected options costing "2" and "1" sends
                        // food_price "15.00" and a name like "Noodles(Large、Spicy)".
                        ArrayList<GoodsNatureBean> natureBeanList = askedGoodsInfo.nature;
                        String foodNatureValue = "";
                        if (natureBeanList.size() > 0) {
                            for (int j = 0; j < natureBeanList.size(); j++) {
                                for (int k = 0; k < natureBeanList.get(j).data.size(); k++) {
                                    if (natureBeanList.get(j).data.get(k).is_selected) {
                                        addedPrice += Float.parseFloat(natureBeanList.get(j).data.get(k).price);
                                        foodNatureValue += natureBeanList.get(j).data.get(k).naturevalue + "、";
                                    }
                                }
                            }
                        }

                        // 算上属性的总价格
                        zhengCanGoodsInfo.food_price = priceFormat.format(addedPrice);

                        if (!TextUtils.isEmpty(foodNatureValue)) {
                            foodNatureValue = foodNatureValue.substring(0, foodNatureValue.length() - 1);//去掉最后多余的顿号
                        }
                        // A dish that has option groups but no selection still gets the
                        // parentheses, for example "Noodles()".
                        zhengCanGoodsInfo.food_name = natureBeanList.size() > 0 ? askedGoodsInfo.name + "(" + foodNatureValue + ")" : askedGoodsInfo.name;
                        foodList.add(zhengCanGoodsInfo);//套餐时food_list参数不用传
                    } else {
                        // The set-meal id is the part of the row id before the first ":"; "12:3"
                        // sends "12", and an id with no ":" is sent whole.
                        ZhengCanPackageCommit ZhengCanPackageCommit = new ZhengCanPackageCommit();
                        String foodPackageId = askedGoodsInfo.id;
                        String foodPackageIds[] = foodPackageId.split(":");
                        ZhengCanPackageCommit.foodpackage_id = foodPackageIds[0];
                        ZhengCanPackageCommit.food_name = askedGoodsInfo.name;
                        // The set-meal price is sent as stored, with no option prices added, and
                        // member pricing is switched off with "0".
                        ZhengCanPackageCommit.food_price = askedGoodsInfo.price;
                        ZhengCanPackageCommit.isOpenVip = "0";
                        ZhengCanPackageCommit.vipPrice = "0";

                        if ("1".equals(askedGoodsInfo.type)) {
                            ZhengCanPackageCommit.is_jiacai = 1;
                            ZhengCanPackageCommit.is_tuicai = 0;
                        } else if ("2".equals(askedGoodsInfo.type)) {
                            ZhengCanPackageCommit.is_tuicai = 1;
                            ZhengCanPackageCommit.is_jiacai = 0;
                        } else {
                            ZhengCanPackageCommit.is_jiacai = 0;
                            ZhengCanPackageCommit.is_tuicai = 0;
                        }
                        if (askedGoodsInfo.open_dabao) {
                            ZhengCanPackageCommit.is_dabao = "1";
                        } else {
                            ZhengCanPackageCommit.is_dabao = "0";
                        }
                        ZhengCanPackageCommit.open_dabao = askedGoodsInfo.is_dabao;
                        ZhengCanPackageCommit.dabao_money = askedGoodsInfo.dabao_money;
                        ZhengCanPackageCommit.quantity = askedGoodsInfo.count + "";
                        // Each selected dish inside the set becomes one item that carries the
                        // set's quantity, type flags and id. Its dabao_money ends as "0", and its
                        // is_dabao follows the set's own is_dabao flag rather than whether the set
                        // was packed here.
                        ArrayList<ZhengCanGoodsInfo> subFoodZhengCan = new ArrayList<>();
                        ArrayList<PackageNature> packageNaturesList = askedGoodsInfo.packageNature;
                        for (int j = 0; j < packageNaturesList.size(); j++) {
                            for (int k = 0; k < packageNaturesList.get(j).value.size(); k++) {
                                if (packageNaturesList.get(j).value.get(k).is_selected) {
                                    ZhengCanGoodsInfo goodsPackageInfo = new ZhengCanGoodsInfo();
                                    goodsPackageInfo.food_id = packageNaturesList.get(j).value.get(k).id;
                                    goodsPackageInfo.food_name = packageNaturesList.get(j).value.get(k).name;
                                    goodsPackageInfo.food_price = packageNaturesList.get(j).value.get(k).price;
                                    goodsPackageInfo.formerprice = packageNaturesList.get(j).value.get(k).price;
                                    goodsPackageInfo.type_id = packageNaturesList.get(j).value.get(k).type_id;
                                    goodsPackageInfo.dabao_money = askedGoodsInfo.dabao_money;
                                    goodsPackageInfo.is_dabao = "0";
                                    goodsPackageInfo.dabao_money = "0";
                                    goodsPackageInfo.isOpenVip = "0";
                                    goodsPackageInfo.vipPrice = "0";
                                    if ("1".equals(askedGoodsInfo.type)) {
                                        goodsPackageInfo.is_jiacai = "1";
                                        goodsPackageInfo.is_tuicai = "0";
                                    } else {
                                        if ("2".equals(askedGoodsInfo.type)) {
                                            goodsPackageInfo.is_tuicai = "1";
                                        } else {
                                            goodsPackageInfo.is_tuicai = "0";
                                        }
                                        goodsPackageInfo.is_jiacai = "0";
                                    }
                                    if (askedGoodsInfo.is_dabao.equals("1")) {
                                        goodsPackageInfo.is_dabao = "1";
                                    } else {
                                        goodsPackageInfo.is_dabao = "0";
                                    }
                                    goodsPackageInfo.quantity = askedGoodsInfo.count + "";
                                    goodsPackageInfo.foodpackage_id = foodPackageIds[0];
                                    subFoodZhengCan.add(goodsPackageInfo);
                                }
                            }
                        }
                        ZhengCanPackageCommit.item = subFoodZhengCan;
                        foodPackageList.add(ZhengCanPackageCommit);
                    }
                }

                // Both lists are serialised with fastjson; a list with no entries is still sent,
                // as "[]".
                String foodCommit = JSON.toJSONString(foodList);
                String foodPackageCommit = JSON.toJSONString(foodPackageList);
                // The order number is the current time in milliseconds followed by 11 random
                // digits; a 13-digit time gives a 24-character number.
                Random random = new Random();
                String orderNoEnd = "";
                for (int m = 0; m < 11; m++) {
                    orderNoEnd += String.valueOf(random.nextInt(10));
                }
                orderNo = new Date().getTime() + orderNoEnd;

                // The loading dialog is kept in a field so that every orderCallback path can close
                // it.
                loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                // Calling refreshTotals here brings coverCharge up to date with the current person
                // count before it goes into cover_charge; for example, "5.00" per person and 3
                // people sends "15.00".
                refreshTotals();

                Map<String, String> orderMap = new HashMap<String, String>();
                orderMap.put("username", userName);
                orderMap.put("password", password);
                orderMap.put("order_id", orderId);
                orderMap.put("order_no", orderNo);
                orderMap.put("food_list", foodCommit);
                orderMap.put("foodpackage_array", foodPackageCommit);
                orderMap.put("person_num", tv_person_num.getText().toString().trim());
                orderMap.put("table_name", tableName);
                // The note field is sent empty; the text from the note dialog goes in admin_note.
                orderMap.put("note", "");
                orderMap.put("admin_note", tv_note.getText().toString().trim());
                orderMap.put("cover_charge", priceFormat.format(coverCharge));
                orderMap.put("activation_fee", kaitaiFee);
                orderMap.put("table_type", "");
                orderMap.put("table_id", tableId);
                orderMap.put("shop_id", shopId);
                // The URL goes into the parameters as well as being passed to the request.
                // sentParams keeps a copy of these fields before they pass through
                // GetRequest2.old.
                orderMap.put("url", HttpUrl.zcsendorderUrl);
                sentParams.putAll(orderMap);
                HashMap<String, String> orderParams = GetRequest2.old(orderMap);
                // Request code 1 is the code that orderCallback.onJsonResponse checks before
                // showing success.
                OkhttpUtils.getInstance().excuteOnUiThread(30, orderParams,
                        HttpUrl.zcsendorderUrl, orderCallback, 1, this);

                break;

        }
    }

    private double coverCharge;
    private String orderNo;
    private Map<String, String> sentParams = new HashMap<>();
    private AlertDialog resultDialog;

    /**
     * List adapter over the same goodsList that the activity edits. Each row shows a prefixed
     * name, the selected options in 【】, a count and a line amount.
     */
    private class CartAdapter extends BaseListAdapter {
        ArrayList<GoodsInfo> goodsList;

        public CartAdapter(ArrayList<GoodsInfo> goodsList) {
            super(goodsList);
            this.goodsList = goodsList;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            GoodsInfo goodsInfo = goodsList.get(position);
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = UIUtils.inflate(R.layout.item_settle_cart);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                holder.countView = (TextView) convertView.findViewById(R.id.tvCount);
                holder.natureView = (TextView) convertView.findViewById(R.id.tvNature);
                holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The unit price is the stored price; for dishes, the prices of selected options are
            // added below, while set-meal choices add nothing.
            float itemPrice = Float.parseFloat(goodsInfo.price);
            if (goodsInfo.type_id.equals("taocan")) {
                // Selected dish names are joined with "、" and the last separator is cut off; when
                // nothing is selected, the options line is hidden.
                if (goodsInfo.packageNature.size() > 0) {
                    String packageNatureValue = "";
                    Iterator<PackageNature> iterator = goodsInfo.packageNature.iterator();
                    while (iterator.hasNext()) {
                        PackageNature subFood = iterator.next();
                        for (PackageNatureValue natureValueBean : subFood.value) {
                            if (natureValueBean.is_selected) {
                                packageNatureValue += natureValueBean.name + "、";
                            }
                        }
                    }

                    holder.natureView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(packageNatureValue)) {
                        holder.natureView.setText("【" + packageNatureValue.substring(0, packageNatureValue.length() - 1) + "】");
                    } else {
                        holder.natureView.setVisibility(View.GONE);
                    }
                } else {
                    holder.natureView.setVisibility(View.GONE);
                }
                // A packed row gets the 【打包】 prefix and a type "2" row gets 【退菜】, combined as
                // 【退菜】【打包】; type "1" displays like any other type.
                if (goodsInfo.open_dabao) {
                    if (goodsInfo.type.equals("1")) {
                        holder.nameView.setText("【打包】" + goodsInfo.name);
                    } else {
                        if (goodsInfo.type.equals("2")) {
                            holder.nameView.setText("【退菜】【打包】" + goodsInfo.name);
                        } else {
                            holder.nameView.setText("【打包】" + goodsInfo.name);
                        }
                    }
                } else {
                    if (goodsInfo.type.equals("1")) {
                        holder.nameView.setText(goodsInfo.name);
                    } else {
                        if (goodsInfo.type.equals("2")) {
                            holder.nameView.setText("【退菜】" + goodsInfo.name);
                        } else {
                            holder.nameView.setText(goodsInfo.name);
                        }
                    }
                }
            } else {
                // Selected option names are joined with "、" and their prices are added to the unit
                // price, for example 12.0 + 2.0 = 14.0.
                if (goodsInfo.nature.size() > 0) {
                    String natureValue = "";
                    Iterator<GoodsNatureBean> iterator = goodsInfo.nature.iterator();
                    while (iterator.hasNext()) {
                        GoodsNatureBean goodsNatureBean = iterator.next();
                        for (GoodsNatureData natureValueBean : goodsNatureBean.data) {
                            if (natureValueBean.is_selected) {
                                natureValue += natureValueBean.naturevalue + "、";
                                itemPrice += Float.parseFloat(natureValueBean.price);
                            }
                        }
                    }
                    holder.natureView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(natureValue)) {
                        holder.natureView.setText("【" + natureValue.substring(0, natureValue.length() - 1) + "】");
                    } else {
                        holder.natureView.setVisibility(View.GONE);
                    }
                } else {
                    holder.natureView.setVisibility(View.GONE);
                }
                if (goodsInfo.open_dabao) {
                    if (goodsInfo.type.equals("1")) {
                        holder.nameView.setText("【打包】" + goodsInfo.name);
                    } else {
                        if (goodsInfo.type.equals("2")) {
                            holder.nameView.setText("【退菜】" + "【打包】" + goodsInfo.name);
                        } else {
                            holder.nameView.setText("【打包】" + goodsInfo.name);
                        }
                    }
                } else {
                    if (goodsInfo.type.equals("1")) {
                        holder.nameView.setText(goodsInfo.name);
                    } else {
                        if (goodsInfo.type.equals("2")) {
                            holder.nameView.setText("【退菜】" + goodsInfo.name);
                        } else {
                            holder.nameView.setText(goodsInfo.name);
                        }
                    }
                }
            }
            float fontPrice;
            fontPrice = itemPrice;
            // The amount uses the count of the matching cart entry found by shopContains and
            // getNowPosition, or 0 when there is none, while the "x n" label uses the row's own
            // count. For example, a unit price of 14.0 and a cart count of 3 gives 42 through
            // FormatUtil.numFormat.
            int count = shopCart.shopContains(goodsInfo) ? shopCart.getShoppingSingleMap().get(shopCart.getNowPosition(goodsInfo)).count : 0;
            holder.countView.setText("x " + goodsInfo.count);
            holder.priceView.setText("￥" + FormatUtil.numFormat(count * fontPrice + ""));

            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView natureView;
            TextView countView;
            TextView priceView;
        }
    }

    /**
     * Picks a printer service by device, then sends the same extras as kitchen printing, except
     * shopId, with the whole cart serialised. When HardwareUtils.DeviceType() returns 5,
     * USBGpService is used.
     */
    private void startPrintService(ShopCart shopCart) {
        Intent intent;

        int def = HardwareUtils.DeviceType();
        if (def == 5) {
            intent = new Intent(this, USBGpService.class);
            if (!TextUtils.isEmpty(tv_person_num.getText().toString().trim())) {
                intent.putExtra("people_num", tv_person_num.getText().toString().trim());
            } else {
                intent.putExtra("people_num", "1");
            }
        } else if (Build.MODEL.toLowerCase().contains("V7".toLowerCase())
                && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
            // On a SIMCOM V7, NineSiPrintService is used unless the is_use_ninesi_print preference
            // is false (it defaults to true); otherwise PrinterService is used.
            if (!prefs.getBoolean("is_use_ninesi_print", true)) {
                intent = new Intent(this, PrinterService.class);
                if (TextUtils.isEmpty(tv_person_num.getText().toString().trim())) {
                    intent.putExtra("people_num", "1");
                } else {
                    intent.putExtra("people_num", tv_person_num.getText().toString().trim());
                }
            } else {
                intent = new Intent(this, NineSiPrintService.class);
                if (!TextUtils.isEmpty(tv_person_num.getText().toString().trim())) {
                    intent.putExtra("people_num", tv_person_num.getText().toString().trim());
                } else {
                    intent.putExtra("people_num", "1");
                }
            }
        } else if (HardwareUtils.IsHDX()) {
            // On an HDX device, USBGpService is used unless is_use_usb_print is false (it defaults
            // to true); otherwise PrinterService. All other devices get PrinterService.
            if (!prefs.getBoolean("is_use_usb_print", true)) {
                intent = new Intent(this, PrinterService.class);
                if (TextUtils.isEmpty(tv_person_num.getText().toString().trim())) {
                    intent.putExtra("people_num", "1");
                } else {
                    intent.putExtra("people_num", tv_person_num.getText().toString().trim());
                }
            } else {
                intent = new Intent(this, USBGpService.class);
                if (!TextUtils.isEmpty(tv_person_num.getText().toString().trim())) {
                    intent.putExtra("people_num", tv_person_num.getText().toString().trim());
                } else {
                    intent.putExtra("people_num", "1");
                }
            }
        } else {
            intent = new Intent(this, PrinterService.class);
            if (TextUtils.isEmpty(tv_person_num.getText().toString().trim())) {
                intent.putExtra("people_num", "1");
            } else {
                intent.putExtra("people_num", tv_person_num.getText().toString().trim());
            }
        }
        // Every branch above has already sent a blank person count as "1". The memo and the total
        // come from the labels as displayed, so zctotalprice includes the "预估消费 ￥" prefix.
        intent.putExtra("memo", tv_note.getText().toString().trim());
        intent.putExtra("zcorder_init_time", initTime);
        intent.putExtra("shopname", shopName);
        intent.putExtra("dabaomoney", dabaoFee + "");
        intent.putExtra("user_name", userName);
        intent.putExtra("zcactivation_fee", kaitaiFee);
        intent.putExtra("zcccover_charge", chaweiFee);
        intent.putExtra("zctablename", tableName);
        intent.putExtra("zctablename", tableName);
        intent.putExtra("zctotalprice", tv_yuji.getText().toString().trim());
        intent.putExtra("zcorderInfo", JSON.toJSONString(shopCart));
        intent.putExtra("panduan", isOrNot);
        intent.setAction("action_print_zhengcan_yulan_order");
        startService(intent);
    }

    /**
     * Edits the person count; the tips hint shows only while the field is blank.
     */
    private void showPersonDialog() {
        View view = UIUtils.inflate(R.layout.dialog_person);
        final Dialog dialog = DialogUtils.centerDialog(CommitOrderActivity.this, view);
        Button cancel, confirm;
        cancel = (Button) view.findViewById(R.id.bt_cancel);
        confirm = (Button) view.findViewById(R.id.bt_confirm);
        final EditText personEdit = (EditText) view.findViewById(R.id.et_person);
        final TextView tips = (TextView) view.findViewById(R.id.tv_tips);

        personEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(personEdit.getText().toString().trim())) {
                    tips.setVisibility(View.VISIBLE);
                } else {
                    tips.setVisibility(View.GONE);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String num = personEdit.getText().toString().trim();
                // Rejects input that starts with "00", ends with ".", or is exactly "0". "05" and
                // "2.5" pass and go into the label as typed, and refreshTotals then parses them as
                // doubles.
                if (num.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if (num.endsWith(".")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if ("0".equals(num)) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                }
                if (num.indexOf(".") != -1) {
                    if (num.split("\\.").length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                // A blank entry is stored as "1".
                if (TextUtils.isEmpty(num)) {
                    tv_person_num.setText("1");
                } else {
                    tv_person_num.setText(num);
                }
                // Recomputes the cover charge from the new count before the dialog closes.
                refreshTotals();
                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Edits the order note. The dialog opens with the current note; confirming trims the text and
     * stores it in note and tv_note, which the submit and print paths read.
     */
    private void showNoteDialog() {
        View view = UIUtils.inflate(R.layout.dialog_note);
        final Dialog dialog = DialogUtils.centerDialog(CommitOrderActivity.this, view);
        Button cancel, confirm;
        cancel = (Button) view.findViewById(R.id.bt_cancel);
        confirm = (Button) view.findViewById(R.id.bt_confirm);
        final EditText memoEdit = (EditText) view.findViewById(R.id.et_memo);
        final TextView tips = (TextView) view.findViewById(R.id.tv_tips);

        if (!TextUtils.isEmpty(tv_note.getText().toString())) {
            memoEdit.setText(tv_note.getText().toString());
            tips.setVisibility(View.GONE);
        }
        memoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(memoEdit.getText().toString().trim())) {
                    tips.setVisibility(View.VISIBLE);
                } else {
                    tips.setVisibility(View.GONE);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                note = memoEdit.getText().toString().trim();
                tv_note.setText(note);
                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * The person count must parse as a number, and blank counts as 1. The cover charge is the
     * per-person fee times the number of people, e.g. "5.00" × 3 = 15.0, shown as "15.00". The
     * estimate and the total are the cart total plus the packing fee in both branches; neither the
     * cover charge nor the activation fee is added. For example, 86.5 + 3.0 shows "89.50".
     */
    private void refreshTotals() {
        double personNum = !TextUtils.isEmpty(tv_person_num.getText().toString().trim()) ? Double.parseDouble(tv_person_num.getText().toString().trim()) : 1;
        // chaweiFee must parse as a number; "0.00" gives a cover charge of 0 for any count.
        coverCharge = Double.parseDouble(chaweiFee) * personNum;
        if (isOrNot) {
            ll_dabaofee.setVisibility(View.VISIBLE);
            tv_dabao_fee.setText("￥" + dabaoFee + "");
            ll_kaitaifee.setVisibility(View.VISIBLE);
            // The activation fee is shown as its raw string, for example "0.00".
            tv_kaitai_fee.setText("￥" + kaitaiFee);
            ll_chaweifee.setVisibility(View.VISIBLE);
            tv_chawei_fee.setText("￥" + priceFormat.format(coverCharge));
            // new BigDecimal(double) keeps the exact binary value, so a float such as 0.1 becomes
            // a long expansion; the two-decimal format rounds it back for display.
            BigDecimal shopCartTotal = new BigDecimal(shopCart.getShoppingTotalPrice());
            BigDecimal dabaoTotal = new BigDecimal(dabaoFee);
            tv_yuji.setText("预估消费 ￥" + priceFormat.format((shopCartTotal.add(dabaoTotal))));
            tv_total_price.setText("总价：￥" + priceFormat.format(shopCartTotal.add(dabaoTotal)));
        } else {
            ll_kaitaifee.setVisibility(View.GONE);
            ll_chaweifee.setVisibility(View.GONE);
            ll_dabaofee.setVisibility(View.VISIBLE);
            tv_dabao_fee.setText("￥" + dabaoFee + "");
            BigDecimal shopCartTotal = new BigDecimal(shopCart.getShoppingTotalPrice());
            BigDecimal dabaoTotal = new BigDecimal(dabaoFee);
            tv_yuji.setText("预估消费 ￥" + priceFormat.format((shopCartTotal.add(dabaoTotal))));
            tv_total_price.setText("总价：￥" + priceFormat.format(shopCartTotal.add(dabaoTotal)));
        }
        // The goods subtotal shows the cart total alone, without the packing fee.
        tv_goodstotal_price.setText("￥" + priceFormat.format(shopCart.getShoppingTotalPrice()));
    }
}

/*
 * Runs the checkout screen for a fast-food order. It shows the cart lines and lets the cashier
 * pack lines, set a shop discount, add or subtract amounts, and apply scanned coupons, times
 * cards, equity cards and member prices. The cashier then picks rounding and a payment method and
 * submits. Every change goes through refreshPrices, which recomputes the goods amount, runs the
 * discount chain in calcPayable, stores each step in the couponDetails array and clears any chosen
 * payment. Lookups return through httpCallback, sorted by request type, and results from other
 * screens return through onActivityResult, sorted by request code. Submitting either calls the pay
 * endpoint and opens FastPaySuccessActivity on success, or opens that screen directly for other
 * payment types.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.KCPayRequest;
import com.velnora.zhipuzi.seller.bean.KuaiCanGoodsInfo;
import com.velnora.zhipuzi.seller.bean.KuaiCanPackageCommit;
import com.velnora.zhipuzi.seller.bean.PayArray;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.function.zhengcan.DiscountActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.VerifyVipActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenu;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuCreator;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuItem;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * cartGoods and shopCart.getGoods() must keep the same lines in the same order. Packing merges
 * remove a line from both lists by the same index, and goodsCouponPosition and secondGoodsPosition
 * are indexes into cartGoods. Code that adds, removes or reorders lines in one list must do the
 * same in the other and move those two positions.
 */
public class FastSettlementActivity extends BaseActivity {

    /**
     * ButterKnife.bind in initView fills every view field below, so they stay null until that
     * call. refreshPrices, the receivers and the dialogs all write to them.
     */
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.ll_addmoney)
    LinearLayout ll_addmoney;
    @BindView(R.id.ll_addmoney2)
    LinearLayout ll_addmoney2;
    @BindView(R.id.ll_cika)
    LinearLayout ll_cika;
    @BindView(R.id.ll_cika_discount)
    LinearLayout ll_cika_discount;
    @BindView(R.id.ll_cika_promotion)
    LinearLayout ll_cika_promotion;
    @BindView(R.id.ll_click)
    LinearLayout ll_click;
    @BindView(R.id.ll_commodity_stock)
    LinearLayout ll_commodity_stock;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_coupon2)
    LinearLayout ll_coupon2;
    @BindView(R.id.ll_coupon_value)
    LinearLayout ll_coupon_value;
    @BindView(R.id.ll_coupon_value2)
    LinearLayout ll_coupon_value2;
    @BindView(R.id.ll_dabaofee)
    LinearLayout ll_dabaofee;
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount;
    @BindView(R.id.ll_discount2)
    LinearLayout ll_discount2;
    @BindView(R.id.ll_equity_card)
    LinearLayout ll_equity_card;
    @BindView(R.id.ll_equity_discount)
    LinearLayout ll_equity_discount;
    @BindView(R.id.ll_goods_coupon)
    LinearLayout ll_goods_coupon;
    @BindView(R.id.ll_guazhang)
    LinearLayout ll_guazhang;
    @BindView(R.id.ll_merberdelete)
    LinearLayout ll_merberdelete;
    @BindView(R.id.ll_moling)
    LinearLayout ll_moling;
    @BindView(R.id.ll_moling2)
    LinearLayout ll_moling2;
    @BindView(R.id.ll_note)
    LinearLayout ll_note;
    @BindView(R.id.ll_open)
    LinearLayout ll_open;
    @BindView(R.id.ll_paihao)
    LinearLayout ll_paihao;
    @BindView(R.id.ll_paytype)
    LinearLayout ll_paytype;
    @BindView(R.id.ll_person)
    LinearLayout ll_person;
    @BindView(R.id.ll_shop_promotion)
    LinearLayout ll_shop_promotion;
    @BindView(R.id.ll_time_card)
    LinearLayout ll_time_card;
    @BindView(R.id.ll_verifyvip)
    LinearLayout ll_verifyvip;
    @BindView(R.id.ll_vip_discount)
    LinearLayout ll_vip_discount;
    @BindView(R.id.lv_goods_list)
    SwipeMenuListView lv_goods_list;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tv_addmoney)
    TextView tv_addmoney;
    @BindView(R.id.tv_addmoney2)
    TextView tv_addmoney2;
    @BindView(R.id.tv_all_dabao)
    TextView tv_all_dabao;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_cika)
    TextView tv_cika;
    @BindView(R.id.tv_cika_discount)
    TextView tv_cika_discount;
    @BindView(R.id.tv_cika_promotion)
    TextView tv_cika_promotion;
    @BindView(R.id.tv_commodity_stock)
    TextView tv_commodity_stock;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_coupon2)
    TextView tv_coupon2;
    @BindView(R.id.tv_coupon_value)
    TextView tv_coupon_value;
    @BindView(R.id.tv_coupon_value2)
    TextView tv_coupon_value2;
    @BindView(R.id.tv_dabao_fee)
    TextView tv_dabao_fee;
    @BindView(R.id.tv_daizhifu)
    TextView tv_daizhifu;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_discount2)
    TextView tv_discount2;
    @BindView(R.id.tv_eqiuty_discount)
    TextView tv_eqiuty_discount;
    @BindView(R.id.tv_equity_card)
    TextView tv_equity_card;
    @BindView(R.id.tv_goods_coupon)
    TextView tv_goods_coupon;
    @BindView(R.id.tv_goodstotal_price)
    TextView tv_goodstotal_price;
    @BindView(R.id.tv_guazhang)
    TextView tv_guazhang;
    @BindView(R.id.tv_merber_delete)
    TextView tv_merber_delete;
    @BindView(R.id.tv_moling)
    TextView tv_moling;
    @BindView(R.id.tv_moling2)
    TextView tv_moling2;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_paihao)
    TextView tv_paihao;
    @BindView(R.id.tv_paytype)
    TextView tv_paytype;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.tv_shop_promotion)
    TextView tv_shop_promotion;
    @BindView(R.id.tv_shouldpay)
    TextView tv_shouldpay;
    @BindView(R.id.tv_time_card)
    TextView tv_time_card;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_verify_vip)
    TextView tv_verify_vip;
    @BindView(R.id.tv_vip_discount)
    TextView tv_vip_discount;
    @BindView(R.id.tv_yiyouhui)
    TextView tv_yiyouhui;
    @BindView(R.id.tv_youhui)
    TextView tv_youhui;
    /**
     * The cart passed in under "fshopCart". Packing merges edit its goods list in place, and it is
     * passed as an extra to the coupon, member and success screens.
     */
    private ShoppingCart shopCart;
    /**
     * The lines shown in the list and used by every price calculation. It is filled from shopCart
     * in initData, and refilled after member verification and when the choose_pop broadcast
     * arrives.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> cartGoods = new ArrayList<>();
    /**
     * Read once from shopCart.getTotalPrice() and never recomputed here. It feeds the total-price
     * label and the order totals. The payable chain does not use it: it sums cartGoods itself
     * through calcGoodsAmount.
     */
    private double goodsTotal;
    /**
     * Amount typed into the coupon dialog. calcPayable subtracts it and stores it, formatted, in
     * couponDetails[11].
     */
    private double couponMoney;
    /**
     * Amount typed into the add-money dialog. calcPayable adds it and stores it negated in
     * couponDetails[10], so it lowers the total discount. For example, 2 yuan added gives "-2.00".
     */
    private double addMoney;
    /**
     * Running packing fee. addPacking and packAllGoods add dabao_money times count, and
     * cancelPacking subtracts the same. For example, 1.50 per unit on a line of 2 adds 3.00.
     * calcPayable adds the total after all discounts.
     */
    private double packingFee;
    /**
     * Savings from member prices: the list price minus the level price, per counted unit.
     * refreshPrices recomputes it, and it is 0 when no member is verified.
     */
    private double memberDiscount = 0;
    /**
     * Signed rounding adjustment added to payable. It is negative when rounding down, for example
     * -0.47 turns 23.47 into 23.00, and positive when rounding up.
     */
    private double roundingAmount = 0;
    /**
     * Amount still to pay after all discounts, add-ons, packing and rounding. refreshPrices rounds
     * it to two places and never lets it go below 0.01 before rounding is applied.
     */
    private double payable;
    /**
     * Passed to DiscountActivity and replaced by the value that screen returns. Nothing else here
     * reads it.
     */
    private int discountType = 1;
    /**
     * Shop discount as a percent string. "100" means no discount. calcPayable divides it by 100,
     * so "90" becomes 0.9, which takes 10% off the goods amount.
     */
    private String shopDiscount;
    private String note;
    private String tableNo;
    private String shopId, shopName, memberId;
    /**
     * Face value of a coupon confirmed by FVerifyCouponActivity (request code 4). calcPayable
     * subtracts it at the end and stores it in couponDetails[9].
     */
    private double couponValue;
    private String couponId;
    private String memberLevel;
    private String isDiscount;
    private String isGuazhang;
    private String couponIdText;
    private String noteText, bandFoodText, offerValueText, timesDiscountValueText;
    private String personNum, tableNoValue, roundingText, shouldPayText;
    private String customerIdValue;
    /**
     * Set by getCouponArray to the same array object as couponDetails, not a copy. Reads through
     * couponValues therefore see every write made to couponDetails during calcPayable.
     */
    private String couponValues[];
    private FinishReceiver finishReceiver;
    private ChoosePopReceiver chooseReceiver;
    private Map<String, String> requestParams = new HashMap<>();
    private boolean isVip = false;
    /**
     * Times-card state. index holds the deduct type from the lookup; scale, translation, angle and
     * label hold that type's data. parseDeductInfo replaces the whole object on each lookup. It is
     * serialised into the success bundle as "mSecondCardCouponInfo".
     */
    public ViewState secondCardInfo = new ViewState();
    private String loginUsername, loginPassword;
    private String timesCouponId = "", goodsCouponId = "", goodsCouponBindFoodId;
    private String timesCardCustomerId = "", goodsCouponCustomerId = "";
    /**
     * Member level rate as a fraction, 1 meaning no discount. getLevelDiscount overwrites it and
     * returns the last value found, so a lookup that finds no matching level keeps the previous
     * rate.
     */
    public double levelDiscount = 1;
    private double totalDiscount;
    /**
     * deduct_type from the times-card lookup. It is sent with the order and the success bundle as
     * a string.
     */
    private int deductType;
    public float secondBandValue = 0;//次卡绑定的菜品的实际价格
    private JSONObject deductInfo;
    public float goodsCouponBandValue = 0;//商品券绑定的菜品的实际价格
    /**
     * One slot per discount step, all summed by sumCouponDetails. The slots are: 0 goods-coupon
     * unit price; 1 times-card offer or bound unit price; 2 member-price savings; 3 shop discount;
     * 4 level discount; 5 equity-card discount; 6 times-card percentage discount; 7 promotion
     * full-reduce; 8 times-card full-reduce; 9 scanned coupon; 10 add-on (negated); 11 manual
     * coupon; 12 rounding (negated).
     */
    private String[] couponDetails = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * US symbols keep "." as the decimal separator whatever the device locale. Formatted amounts
     * are parsed back with Double.parseDouble and sent to the server, so a "," separator would
     * break them.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    private MessageDialog loadingDialog;
    private Dialog roundDialog, permissionDialog;
    /**
     * Rounding mode chosen in showRoundingDialog: 1 none, 2 floor to yuan, 3 floor to jiao, 4
     * round to yuan, 5 round to jiao. 0 means no choice made yet, and refreshPrices then leaves
     * the rounding text and amount untouched.
     */
    private int clearZeroType;
    /**
     * Read from the launch Intent and sent unchanged as a request parameter. eqCardUsed, not this
     * flag, decides "is_eq_card_discount" in the success bundle.
     */
    private String eqCardFlag = "0";
    /**
     * Equity-card rate as a fraction in (0, 1]; 1 means no equity discount. setCardDiscount
     * converts the lookup value, for example "8" to 0.8.
     */
    public float cardDiscount = 1;
    /**
     * payArrays is the list shown in the payment dialog. payArraysRaw holds the server list minus
     * any entries folded into the combined entry. Both are rebuilt only when the request-type 77
     * response arrives.
     */
    private ArrayList<PayArray> payArrays = new ArrayList<>();
    private ArrayList<PayArray> payArraysRaw = new ArrayList<>();
    /**
     * Indexes into cartGoods of the line holding the goods coupon and the times card, or -1 if
     * none. calcGoodsAmount and the member loop leave one unit of a bound line out of the amount,
     * or two units when both point at the same line.
     */
    private int goodsCouponPosition = -1, secondGoodsPosition = -1;
    private double fullReduces;
    private float discountMoney;
    /**
     * Amount after every percentage and full-reduce discount but before the scanned coupon,
     * add-ons, manual coupon and packing. calcPayable sets it, and it is sent to coupon
     * verification as "fgoodsprice".
     */
    double couponGoodsPrice = 0;
    /**
     * Shared handler for the payment-method list (77), equity card (22), times card (33) and goods
     * coupon (44) lookups. Failures and retries are ignored, so a failed lookup leaves the screen
     * unchanged.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int type, Exception e) {

        }

        @Override
        public void onRetry(int type) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int type) {
            switch (type) {
                case 77:
                    PublicFormatBean info = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean.class);
                    // The raw list is rebuilt from scratch on each response, so a repeated
                    // response does not duplicate entries.
                    payArraysRaw.clear();
                    payArraysRaw.addAll(info.data.pay_array);
                    payArrays.clear();
                    // The flag is set if any entry with one of the three names checked below has
                    // an empty channel_id.
                    boolean is_friend_pay = false;
                    for (PayArray payArray : payArraysRaw) {
                        if ((payArray.name.equals("云闪付") && TextUtils.isEmpty(payArray.channel_id))) {
                            is_friend_pay = true;
                            break;
                        }
                    }
                    for (PayArray payArray : payArraysRaw) {
                        if ((payArray.name.equals("微信支付") || payArray.name.equals("支付宝支付")) && TextUtils.isEmpty(payArray.channel_id)) {
                            is_friend_pay = true;
                            break;
                        }
                    }
                    // When the flag is set, the first entry of each zhifu_type "1", "2" and "9" is
                    // removed. A single combined entry of zhifu_type "7" is put at the head of the
                    // list. Each labelled block stops after its first removal, so any later
                    // duplicates of those types stay.
                    if (is_friend_pay) {
                        breakPoint:
                        {
                            for (int i = 0; i < payArraysRaw.size(); i++) {
                                if (payArraysRaw.get(i).zhifu_type.equals("1")) {
                                    payArraysRaw.remove(i);
                                    break breakPoint;
                                }
                            }
                        }
                        breakPoint1:
                        {
                            for (int i = 0; i < payArraysRaw.size(); i++) {
                                if (payArraysRaw.get(i).zhifu_type.equals("2")) {
                                    payArraysRaw.remove(i);
                                    break breakPoint1;
                                }
                            }
                        }
                        breakPoint2:
                        {
                            for (int i = 0; i < payArraysRaw.size(); i++) {
                                if (payArraysRaw.get(i).zhifu_type.equals("9")) {
                                    payArraysRaw.remove(i);
                                    break breakPoint2;
                                }
                            }
                        }
                        PayArray payArray = new PayArray();
                        payArray.name = "微信/支付宝/云闪付";
                        payArray.zhifu_type = "7";
                        payArray.isChecked = false;
                        payArrays.add(payArray);
                    }
                    // Entries left in the raw list follow the combined entry in server order.
                    // Entries with a channel_id are later treated as on-account channels by the
                    // payment dialog.
                    payArrays.addAll(payArraysRaw);
                    break;
                case 22:
                    // The equity card's discount arrives as a string on a ten scale.
                    // setCardDiscount keeps it only if it maps into (0, 1].
                    String discountValue = json.optJSONObject("data").optString("discount");
                    setCardDiscount(discountValue);
                    int discountInt1 = 0;
                    try {
                        // Prices refresh only for values strictly between 0 and 10. For example,
                        // "8.5" becomes 85 and triggers a refresh, while "10" becomes 100 and does
                        // not. eqCardUsed is set either way.
                        discountInt1 = (int) (Double.parseDouble(discountValue) * 10);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (discountInt1 > 0 && discountInt1 < 100)
                        refreshPrices();
                    eqCardUsed = true;
                    tv_equity_card.setText("已验证");
                    break;
                case 33://次卡券码
                    // parseDeductInfo replaces secondCardInfo and, for type 3, binds a cart line.
                    // It returns false only when that binding fails, and then the coupon id and
                    // label stay unset.
                    deductInfo = json.optJSONObject("data");
                    if (!parseDeductInfo(deductInfo))
                        return;
                    // Both ids are filled only after the deduction parsed. timesCouponId being
                    // non-empty is what blocks a second times-card scan.
                    timesCardCustomerId = deductInfo.optString("lewaimai_customer_id");
                    timesCouponId = deductInfo.optString("timescoupon_id");
                    tv_time_card.setText(deductInfo.optString("timescoupon_name"));
                    refreshPrices();
                    break;
                case 44://商品券券码
                    PublicFormatBean2 info2 = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean2.class);
                    // bindGoodsCoupon picks the cart line. If it fails (coupon already bound or no
                    // line with that food id), nothing is stored and a toast is shown.
                    if (!bindGoodsCoupon(info2.data.info.bind_foods_id)) {
                        UIUtils.showToastSafe("商品券不可用！");
                        return;
                    }
                    tv_commodity_stock.setText(info2.data.info.goods_coupon_name);
                    goodsCouponId = info2.data.info.goodscoupon_id;
                    goodsCouponBindFoodId = info2.data.info.bind_foods_id;
                    goodsCouponCustomerId = info2.data.info.lewaimai_customer_id;
                    refreshPrices();
                    break;
            }

        }

        @Override
        public void onJsonSuccess(JSONObject json, int type) {

        }

        @Override
        public void onObjectFailure(Object o, int type, Exception e) {

        }
    };
    /**
     * Set once an equity-card lookup succeeds, even if the discount was out of range. It decides
     * "is_eq_card_discount" in the success bundle.
     */
    private boolean eqCardUsed = false;
    /**
     * Runs on the main looper. Message 3 tells the list and the packing-fee label to redraw after
     * a packing change, whatever thread sent it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 3 is handled; other message codes are ignored.
                case 3:
                    goodsAdapter.notifyDataSetChanged();
                    tv_dabao_fee.setText(priceFormat.format(packingFee));
                    break;
            }
        }
    };
    private boolean isExpanded = false;
    public ArrayList<PublicFormatBean2.Promotion> promotions;
    public ArrayList<PublicFormatBean2.DiscountInfo> discountInfos;
    private Dialog payTypeDialog;
    /**
     * Index in payArrays picked in the payment dialog, -1 until the first pick. refreshPrices does
     * not reset it, so confirming the dialog after a price change reuses the last pick.
     */
    private int payPositionValue = -1;
    /**
     * On-account (挂账) state: the channel id, the amount typed in the on-account dialog and the
     * channel name. Empty strings mean no on-account payment. refreshPrices and the cancel button
     * clear all three.
     */
    private String guazhangId = "";
    private String guazhangAmount = "";
    private String payTypeName;
    /**
     * zhifu_type of the chosen payment, or "5" when the whole payable is put on account. An empty
     * value blocks submission. refreshPrices clears it, so every price change forces a new choice.
     */
    private String payType = "";
    private String guazhangName = "";
    private int reservedIndex = 0;
    private int roundType = 0;
    private QrConfig qrConfig;
    /**
     * Copy of cartGoods taken by buildOrderParams when the order is built.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> settleGoods = new ArrayList<>();
    private String orderNo;
    private String goodsJson, packageJson;
    private AlertDialog vipDialog;
    private AlertDialog failDialog;
    private GoodsAdapter2 goodsAdapter;
    /**
     * Handles the pay request (types 20 and 21). Every callback first closes the loading dialog
     * that submitPayment opened.
     */
    private HttpCallback payCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onJsonResponse(JSONObject json, int type) {
            // The body is parsed before the type is checked, so any JSON response, including an
            // error body, goes through PublicFormatBean2.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            PublicFormatBean2 info = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean2.class);
            switch (type) {
                case 20:
                case 21:
                    // Success needs both errmsg "ok" and data.status "success", compared ignoring
                    // case. Any other result shows data.message in a failure toast.
                    if (info.errmsg.equalsIgnoreCase("ok")) {
                        if (info.data.status.equalsIgnoreCase("success")) {
                            String takefood_code = info.data.take_food_code;
                            String show_trade_no = info.data.show_trade_no;
                            UIUtils.showToastSafe("收银成功！");
                            Intent intent = new Intent(FastSettlementActivity.this, FastPaySuccessActivity.class);
                            Bundle bundle = new Bundle();
                            // This bundle must carry the same keys as the one built in onClick for
                            // payment types opened directly. A key added to one should be added to
                            // the other.
                            bundle.putSerializable("fshopCart", shopCart);
                            bundle.putString("no_trade_no", show_trade_no);
                            bundle.putString("take_food_code", takefood_code);
                            bundle.putString("fshopid", shopId);
                            bundle.putString("fperson_num", tv_person_num.getText().toString());
                            bundle.putString("fnote", note);
                            bundle.putString("fdabaofee", priceFormat.format(packingFee));
                            bundle.putString("goodstotalprice", priceFormat.format(goodsTotal));
                            bundle.putString("ftotal_price", priceFormat.format(goodsTotal + packingFee));
                            bundle.putString("fdiscount", shopDiscount);
                            bundle.putString("fcoupon", priceFormat.format(couponMoney));
                            bundle.putString("fadd_money", priceFormat.format(addMoney));
                            // An empty rounding label is sent as "0" so the next screen always
                            // gets a number.
                            bundle.putString("fmoling", TextUtils.isEmpty(tv_moling2.getText().toString().trim()) ? "0" : tv_moling2.getText().toString().trim());
                            bundle.putString("fpaytype", payType);
                            System.out.println("测试：" + payType);
                            // submitPayment has already replaced an empty memberId with "0", so
                            // non-members arrive as "0" here.
                            bundle.putString("fmember_id", memberId);
                            bundle.putString("fcoupon_value", couponValues[9]);
                            bundle.putString("fcoupon_id", couponId);
                            bundle.putString("fshopname", shopName);
                            bundle.putString("fpaihao", tableNo);
                            bundle.putString("fdaizhifu", priceFormat.format(payable));
                            bundle.putBoolean("isVIP", isVip);
                            bundle.putString("fmerber_delete", priceFormat.format(memberDiscount));
                            bundle.putString("member_level", memberLevel);
                            bundle.putString("timescoupon_id", timesCouponId);
                            bundle.putString("timescoupon_bind_id", secondCardInfo.label);
                            bundle.putString("goodscoupon_id", goodsCouponId);
                            bundle.putString("goods_coupon_bind_id", goodsCouponBindFoodId);
                            if (eqCardUsed) {
                                bundle.putString("is_eq_card_discount", "1");
                            } else {
                                bundle.putString("is_eq_card_discount", "0");
                            }
                            bundle.putFloat("eq_card_discount", cardDiscount);
                            bundle.putString("eq_card_discount_value", cardDiscount + "");
                            bundle.putString("member_level_value", getLevelDiscount() + "");
                            bundle.putString("time_coupon_type", deductType + "");
                            bundle.putString("full_reduces", priceFormat.format(fullReduces));
                            bundle.putString("discount_money", priceFormat.format(discountMoney));
                            bundle.putString("time_coupon_discount_value", couponValues[6]);
                            bundle.putDouble("time_coupon_discount", secondCardInfo.scale);
                            bundle.putString("time_coupon_full_reduce_value", couponValues[8]);
                            if (secondCardInfo.index == 2) {
                                bundle.putString("time_coupon_offer_value", couponValues[1]);
                            } else {
                                bundle.putString("time_coupon_offer_value", "0");
                            }
                            if (secondCardInfo.index == 3) {
                                bundle.putString("time_coupon_band_food_value", couponValues[1]);
                            } else {
                                bundle.putString("time_coupon_band_food_value", "0");
                            }
                            bundle.putString("goods_coupon_band_food_value", priceFormat.format(goodsCouponBandValue));
                            bundle.putString("promotion_value", couponValues[7]);
                            bundle.putString("member_discount_money", couponValues[4]);
                            bundle.putString("shop_discount_money", couponValues[3]);
                            bundle.putString("timescoupon_discount_money", couponValues[6]);
                            bundle.putString("eq_card_discount_money", couponValues[5]);
                            bundle.putString("total_delete_money", priceFormat.format(totalDiscount));
                            bundle.putInt("clear_zero_type_temp", clearZeroType);
                            bundle.putSerializable("discount_info", discountInfos);
                            bundle.putSerializable("promotion", promotions);
                            bundle.putSerializable("mSecondCardCouponInfo", secondCardInfo);
                            // A goods-coupon customer id wins over a times-card one when both are
                            // present.
                            bundle.putString("lewaimai_customer_id", !TextUtils.isEmpty(goodsCouponCustomerId) ? goodsCouponCustomerId : timesCardCustomerId);
                            bundle.putInt("second_goods_position", secondGoodsPosition);
                            bundle.putInt("goods_coupon_position", goodsCouponPosition);
                            bundle.putString("guazhang", guazhangAmount);
                            bundle.putString("guazhang_id", guazhangId);
                            bundle.putString("guazhang_name", guazhangName);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            UIUtils.showToastSafe("收银失败！" + info.data.message);
                        }
                    } else {
                        UIUtils.showToastSafe("收银失败！" + info.data.message);
                    }
                    break;

            }

        }

        @Override
        public void onJsonSuccess(JSONObject json, int type) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onObjectFailure(Object o, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    };

    /**
     * Packs every unpacked line. For each such line it adds the packing fee, then either merges
     * the line into the first already-packed line with the same id, name and type_id, or marks the
     * line itself packed. The line being checked can never match itself, because it is still
     * unpacked.
     */
    private void packAllGoods() {
        // size is lowered by hand after each removal so the inner search matches the shrunk list.
        // The outer loop reads cartGoods.size() directly.
        int size = cartGoods.size();
        for (int i = 0; i < cartGoods.size(); i++) {
            if (!cartGoods.get(i).open_dabao) {
                if (!cartGoods.get(i).is_dabao.equals("0")) {
                    // A line whose is_dabao is "0" adds no fee, but it is still merged or marked
                    // packed below.
                    packingFee += Double.parseDouble(cartGoods.get(i).dabao_money) * cartGoods.get(i).count;
                }
                // refreshPrices runs once per unpacked line. It sees the list before that line is
                // merged, and it clears any chosen payment each time.
                refreshPrices();
                int j;
                // 只比较第一条同名同类且已打包的商品，规格不同则不合并
                for (j = 0; j < size; j++) {
                    if (cartGoods.get(i).id.equalsIgnoreCase(cartGoods.get(j).id) && cartGoods.get(i).name.equalsIgnoreCase(cartGoods.get(j).name) && cartGoods.get(j).open_dabao && cartGoods.get(i).type_id.equals(cartGoods.get(j).type_id)) {
                        // Packages compare their packageNature with equals. Other goods compare
                        // their option lists through their fastjson text, so two lines match only
                        // if their options serialise identically, order included.
                        if (cartGoods.get(i).type_id.equals("taocan")) {
                            if (!cartGoods.get(i).packageNature.equals(cartGoods.get(j).packageNature)) {
                                // -1 means "found a candidate but its options differ". The break
                                // below then stops the search, so later matching lines are not
                                // tried.
                                j = -1;
                            }
                        } else {
                            if (!JSON.toJSONString(cartGoods.get(i).nature).equals(JSON.toJSONString(cartGoods.get(j).nature))) {
                                j = -1;
                            }
                        }
                        break;
                    }
                }
                // j == size means no candidate was found. j == -1 means the first candidate had a
                // different spec. In both cases the line stays separate and is marked packed.
                // Otherwise its quantity moves to the candidate and the line is removed, from
                // shopCart's list as well, which holds the same lines in the same order.
                if (j != -1 && j != size) {
                    cartGoods.get(j).count = cartGoods.get(j).count + cartGoods.get(i).count;
                    cartGoods.remove(i);
                    shopCart.getGoods().remove(i);
                    // Bound positions follow the merge. For example, with a line removed at 2 and
                    // merged into 0, a coupon at 4 moves to 3 and a coupon at 2 moves to 0.
                    goodsCouponPosition = shiftBoundPosition(goodsCouponPosition, i, j);
                    secondGoodsPosition = shiftBoundPosition(secondGoodsPosition, i, j);
                    // Lowering size and i makes the next pass look at index i again, which now
                    // holds the line that followed the removed one.
                    --size;
                    --i;
                } else {
                    cartGoods.get(i).open_dabao = true;
                }
            }
        }
        // A fresh Message is posted even when nothing changed; the handler just redraws the list
        // and the fee label.
        Message message = new Message();
        message.what = 3;
        uiHandler.sendMessage(message);
    }

    /**
     * Packs one line picked from the swipe menu. It adds its fee, then merges it into a packed
     * line with the same id, name, type_id and options, or marks it packed. Unlike packAllGoods,
     * this search keeps going past candidates whose options differ.
     */
    private void addPacking(int position) {
        int size = cartGoods.size();
        if (cartGoods != null && cartGoods.size() > 0) {
            if (!cartGoods.get(position).open_dabao) {
                if (!cartGoods.get(position).is_dabao.equals("0")) {
                    packingFee += Double.parseDouble(cartGoods.get(position).dabao_money) * cartGoods.get(position).count;
                }
                refreshPrices();
                System.out.println("测试：" + cartGoods.get(position).nature);
                int j;
                // The loop breaks only on a full match. When no packed line matches, j ends equal
                // to size.
                for (j = 0; j < size; j++) {
                    if (cartGoods.get(position).id.equalsIgnoreCase(cartGoods.get(j).id) && cartGoods.get(position).name.equalsIgnoreCase(cartGoods.get(j).name) && cartGoods.get(j).open_dabao && cartGoods.get(position).type_id.equals(cartGoods.get(j).type_id)) {
                        if (cartGoods.get(position).type_id.equals("taocan")) {
                            if (cartGoods.get(position).packageNature.equals(cartGoods.get(j).packageNature)) {
                                break;
                            }
                        } else {
                            if (JSON.toJSONString(cartGoods.get(position).nature).equals(JSON.toJSONString(cartGoods.get(j).nature))) {
                                break;
                            }
                        }
                    }
                }
                // j == size means no packed twin was found. Otherwise the quantity is merged and
                // this line is removed here and from shopCart's list, so the adapter positions
                // after it shift down by one.
                if (j != size) {
                    cartGoods.get(j).count = cartGoods.get(j).count + cartGoods.get(position).count;
                    cartGoods.remove(position);
                    shopCart.getGoods().remove(position);
                    goodsCouponPosition = shiftBoundPosition(goodsCouponPosition, position, j);
                    secondGoodsPosition = shiftBoundPosition(secondGoodsPosition, position, j);
                } else {
                    cartGoods.get(position).open_dabao = true;
                }
            }
        }
        Message message = new Message();
        message.what = 3;
        uiHandler.sendMessage(message);
    }

    /**
     * Adjusts a bound line index after the line at removed was merged into target. A bound on the
     * removed line moves to target, then any index above removed drops by one. For example, bound
     * 2, removed 2, target 5 gives 5 and then 4; -1 stays -1.
     */
    private int shiftBoundPosition(int bound, int removed, int target) {
        if (bound == removed) {
            bound = target;
        }
        return bound > removed ? bound - 1 : bound;
    }

    /**
     * Un-packs one line and subtracts its fee for the current count, so a line that absorbed
     * merged units gives back the fee for all of them. For example, 1.50 times 3 gives back 4.50.
     * Merged lines are not split again.
     */
    private void cancelPacking(int position) {
        if (cartGoods != null && cartGoods.size() > 0) {
            if (cartGoods.get(position).open_dabao && !cartGoods.get(position).is_dabao.equals("0")) {
                packingFee -= Double.parseDouble(cartGoods.get(position).dabao_money) * cartGoods.get(position).count;
            }
            cartGoods.get(position).open_dabao = false;
            refreshPrices();
        }

        Message message = new Message();
        message.what = 3;
        uiHandler.sendMessage(message);
    }

    /**
     * Reloads the list when "choose_pop" is broadcast. getIntent() is this screen's launch Intent,
     * not the broadcast, so shopCart and cartGoods are rebuilt from the cart extra the screen
     * opened with. goodsTotal keeps its old value.
     */
    class ChoosePopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("choose_pop")) {
                cartGoods.clear();
                shopCart = (ShoppingCart) getIntent().getSerializableExtra("fshopCart");
                cartGoods.addAll(shopCart.getGoods());
                goodsAdapter.notifyDataSetChanged();
                tv_goodstotal_price.setText(priceFormat.format(goodsTotal));
                refreshPrices();
            }
        }
    }

    /**
     * Closes the screen when "finish_fast_settlement" is broadcast; it is registered only for that
     * action.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Draws each cart line with its count, selected options and unit price, prefixing the name
     * with 【打包】 when packed and 【退菜】 when type is "2". Views are recycled through the tag holder.
     */
    private class GoodsAdapter2 extends BaseListAdapter {
        ArrayList<ShoppingCartResponse.GoodsInfo> goods;

        public GoodsAdapter2(ArrayList<ShoppingCartResponse.GoodsInfo> goods) {
            super(goods);
            this.goods = goods;
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsViewHolder viewHolder;
            ShoppingCartResponse.GoodsInfo goods = this.goods.get(position);
            if (convertView == null) {
                viewHolder = new GoodsViewHolder();
                convertView = UIUtils.inflate(R.layout.item_settle_cart);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                viewHolder.countView = (TextView) convertView.findViewById(R.id.tvCount);
                viewHolder.natureView = (TextView) convertView.findViewById(R.id.tvNature);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GoodsViewHolder) convertView.getTag();
            }
            viewHolder.countView.setText("x" + String.valueOf(goods.count));
            // For normal goods the shown unit price is the base price plus every selected option's
            // price. For example, "12" with a "+2" option shows ￥14.00. For packages the option
            // loop only builds the label, so the base price is shown.
            float unitPrice = Float.parseFloat(goods.price);
            if ("taocan".equals(goods.type_id)) {
                if (goods.packageNature.size() > 0) {
                    String natureStr = "";
                    for (ShoppingCartResponse.PackageNature nature : goods.packageNature) {
                        for (ShoppingCartResponse.PackageNatureValue info : nature.value) {
                            if (info.is_selected) {
                                natureStr += info.name + "、";
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(natureStr)) {
                        viewHolder.natureView.setVisibility(View.VISIBLE);
                        viewHolder.natureView.setText("【" + natureStr.substring(0, natureStr.length() - 1) + "】");
                    }
                } else {
                    viewHolder.natureView.setVisibility(View.GONE);
                }
                if (goods.open_dabao) {
                    if ("1".equals(goods.type)) {
                        viewHolder.nameView.setText("【打包】" + goods.name);
                    } else if ("2".equals(goods.type)) {
                        viewHolder.nameView.setText("【退菜】【打包】" + goods.name);
                    } else {
                        viewHolder.nameView.setText("【打包】" + goods.name);
                    }
                } else {
                    if ("1".equals(goods.type)) {
                        viewHolder.nameView.setText(goods.name);
                    } else if ("2".equals(goods.type)) {
                        viewHolder.nameView.setText("【退菜】" + goods.name);
                    } else {
                        viewHolder.nameView.setText(goods.name);
                    }
                }


            } else {
                if (goods.nature.size() > 0) {
                    String natureStr = "";
                    for (ShoppingCartResponse.GoodsNature nature : goods.nature) {
                        for (ShoppingCartResponse.GoodsNatureData info : nature.data) {
                            if (info.is_selected) {
                                natureStr += info.naturevalue + "、";
                                unitPrice += Float.parseFloat(info.price);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(natureStr)) {
                        viewHolder.natureView.setVisibility(View.VISIBLE);
                        viewHolder.natureView.setText("【" + natureStr.substring(0, natureStr.length() - 1) + "】");
                    }
                } else {
                    viewHolder.natureView.setVisibility(View.GONE);
                }
                if (goods.open_dabao) {
                    if ("1".equals(goods.type)) {
                        viewHolder.nameView.setText("【打包】" + goods.name);
                    } else if ("2".equals(goods.type)) {
                        viewHolder.nameView.setText("【退菜】【打包】" + goods.name);
                    } else {
                        viewHolder.nameView.setText("【打包】" + goods.name);
                    }
                } else {
                    if ("1".equals(goods.type)) {
                        viewHolder.nameView.setText(goods.name);
                    } else if ("2".equals(goods.type)) {
                        viewHolder.nameView.setText("【退菜】" + goods.name);
                    } else {
                        viewHolder.nameView.setText(goods.name);
                    }
                }
            }
            // The price is the per-unit figure; the count is shown separately as "x" plus the
            // count.
            viewHolder.priceView.setText("￥" + priceFormat.format(unitPrice));

            return convertView;
        }

        class GoodsViewHolder {
            TextView nameView;
            TextView countView;
            TextView natureView;
            TextView priceView;
        }
    }

    public class PayTypeHolder {
        TextView nameText;
        CheckBox checkBox;
    }

    /**
     * Lists payment methods with a check box driven by each entry's isChecked. The dialog's click
     * listener sets those flags and then calls notifyDataSetChanged.
     */
    public class PayTypeAdapter extends BaseListAdapter {
        private ArrayList<PayArray> payArrays;

        public PayTypeAdapter(ArrayList<PayArray> payArray) {
            super(payArray);
            payArrays = payArray;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayTypeHolder holder;
            PayArray payArray = payArrays.get(position);
            if (convertView == null) {
                holder = new PayTypeHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(),
                        R.layout.item_check_box_select, null);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_check_box_text);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_border);
                convertView.setTag(holder);
            } else {
                holder = (PayTypeHolder) convertView.getTag();
            }
            holder.nameText.setText(payArray.getName());
            // The check state comes only from the PayArray, so a recycled row always shows the
            // state of the entry now bound to it.
            holder.checkBox.setChecked(payArray.isChecked() ? true : false);

            return convertView;
        }
    }

    /**
     * Reads the launch extras, starts the payment-method request, copies the cart into cartGoods
     * and registers the two receivers. onDestroy unregisters both receivers.
     */
    @Override
    public void initData() {
        promotions = (ArrayList) getIntent().getSerializableExtra("promotion");
        discountInfos = (ArrayList) getIntent().getSerializableExtra("discount_info");
        shopCart = (ShoppingCart) getIntent().getSerializableExtra("fshopCart");
        shopId = getIntent().getStringExtra("fshopid");
        shopName = getIntent().getStringExtra("fshopname");
        isDiscount = getIntent().getStringExtra("is_discount");
        eqCardFlag = getIntent().getStringExtra("is_eq_card_discount");
        // The shop discount applies only when is_discount is "1". Otherwise it is fixed at "100",
        // which calcPayable turns into a factor of 1.
        if ("1".equals(isDiscount)) {
            shopDiscount = getIntent().getStringExtra("shopDiscount");
        } else {
            shopDiscount = "100";
        }
        // The request runs asynchronously. Until its response fills payArrays, tapping the payment
        // row does nothing.
        requestPayment();
        cartGoods.clear();
        cartGoods.addAll(shopCart.getGoods());
        // goodsTotal is taken from the cart object, not summed from cartGoods.
        goodsTotal = shopCart.getTotalPrice();
        chooseReceiver = new ChoosePopReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("choose_pop");
        registerReceiver(chooseReceiver, intentFilter);
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("finish_fast_settlement");
        registerReceiver(finishReceiver, intentFilter2);
    }

    /**
     * Inflates and binds the layout, sets the title, attaches the list adapter and a two-item
     * swipe menu, then computes the first set of prices.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        if ("2".equals(getVersionType())) {
            mToolbar.setTitleText("商品收银");
        } else {
            mToolbar.setTitleText("点单收银");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        goodsAdapter = new GoodsAdapter2(cartGoods);
        lv_goods_list.setAdapter(goodsAdapter);
        tv_goodstotal_price.setText(priceFormat.format(goodsTotal));

        // The order in which items are added gives their index in the click listener: 0 is 打包
        // (pack) and 1 is 取消打包 (unpack).
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // "打包" item
                SwipeMenuItem attrItem = new SwipeMenuItem(
                        FastSettlementActivity.this);
                attrItem.setBackground(new ColorDrawable(Color.rgb(0x66, 0xBF,
                        0xBA)));
                attrItem.setWidth(dpToPx(66));
                attrItem.setTitle("打包");
                attrItem.setTitleSize(16);
                attrItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(attrItem);

                // "取消打包" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        FastSettlementActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff5d5d")));
                deleteItem.setWidth(dpToPx(66));
                deleteItem.setTitle("取消\r\n打包");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lv_goods_list.setMenuCreator(creator);

        lv_goods_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the menu item position and position is the list row, which is also the
                // cartGoods index.
                switch (index) {
                    case 0://打包
                        addPacking(position);
                        break;
                    case 1://取消打包
                        cancelPacking(position);
                        break;
                }
                return false;
            }
        });
        // First calculation. No rounding mode is chosen yet, so the rounding label keeps whatever
        // the layout shows.
        refreshPrices();
    }

    /**
     * Converts density-independent pixels to whole pixels for the menu width. For example, 66 dp
     * at density 3.0 gives 198 px, with the fraction cut off.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when the child screen finished with RESULT_OK, so a cancelled
        // screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The discount screen returns a percent string. For example, "85" shows as 85%
                    // and takes 15% off in calcPayable once refreshPrices runs below.
                    discountType = data.getIntExtra("discountType", 1);
                    shopDiscount = data.getStringExtra("discountpop");
                    tv_discount.setText(shopDiscount + "%");
                    break;
                case 2:
                    // A non-empty member id marks the order as a member order, and member pricing
                    // starts in the next refresh. memberLevel picks the level rate in
                    // getLevelDiscount.
                    memberId = data.getStringExtra("merber_id");
                    memberLevel = data.getStringExtra("member_level");
                    if (!TextUtils.isEmpty(memberId)) {
                        isVip = true;
                        tv_verify_vip.setText("已验证");
                        vipDialog = new AlertDialog.Builder(this).create();
                        vipDialog.show();
                        Window dialog_window = vipDialog.getWindow();
                        dialog_window.setContentView(R.layout.dialog_public6);
                        ImageView imageView = (ImageView) dialog_window.findViewById(R.id.iv_img);
                        TextView textView = (TextView) dialog_window.findViewById(R.id.tv_tips);
                        textView.setText("验证会员成功");
                        imageView.setImageResource(R.mipmap.diandan_icon_yes);
                        // The Handler is created on the thread running onActivityResult (the main
                        // thread) and closes the result dialog after 1500 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                vipDialog.dismiss();
                            }
                        }, 1500);
                    } else {
                        failDialog = new AlertDialog.Builder(this).create();
                        failDialog.show();
                        Window dialog_window = failDialog.getWindow();
                        dialog_window.setContentView(R.layout.dialog_public6);
                        ImageView imageView = (ImageView) dialog_window.findViewById(R.id.iv_img);
                        TextView textView = (TextView) dialog_window.findViewById(R.id.tv_tips);
                        textView.setText("验证失败，会员不存在");
                        imageView.setImageResource(R.mipmap.pay_icon_failure);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                failDialog.dismiss();
                            }
                        }, 1500);
                    }
                    // The cart list is reloaded from shopCart after member verification. Packing
                    // merges were made in shopCart's list too, so they are kept.
                    cartGoods.clear();
                    cartGoods.addAll(shopCart.getGoods());
                    break;
                case 4:
                    // The coupon value arrives as a string and is parsed here. The stored couponId
                    // then blocks another coupon scan.
                    couponValue = Double.parseDouble(data.getExtras().getString("coupon_value"));
                    couponId = data.getExtras().getString("coupon_id");
                    if (TextUtils.isEmpty(couponValue + "")) {
                        couponValue = 0;
                        tv_coupon_value.setText("");
                        tv_coupon_value2.setText("");
                    } else {
                        tv_coupon_value.setText(couponValue + "元优惠券");
                        tv_coupon_value2.setText(couponValue + "元优惠券");
                    }
                    break;
                // Unknown request codes return early and skip the refresh below.
                default:
                    return;
            }
            refreshPrices();
        }
    }

    /**
     * Handles every bound click. Submission checks permission and payment type; the scan buttons
     * open the QR scanner; the remaining rows open dialogs or child screens, whose results feed
     * refreshPrices.
     */
    @OnClick({R.id.tvSubmit, R.id.ll_person, R.id.ll_addmoney, R.id.ll_note, R.id.ll_moling, R.id.ll_coupon_value, R.id.ll_verifyvip, R.id.ll_coupon, R.id.ll_paytype, R.id.ll_paihao, R.id.ll_discount, R.id.ll_time_card, R.id.ll_commodity_stock,
            R.id.ll_equity_card, R.id.ll_click, R.id.tv_cancel, R.id.tv_all_dabao})
    @Override
    public void onClick(View view) {
        QrManager manager;
        switch (view.getId()) {
            case R.id.tvSubmit://提交订单
                // Only the stored value "false" (any case) blocks checkout; a missing key reads as
                // "" and is allowed.
                if (BaseApplication.getPrefs().getString("is_diandan_shouyin", "").equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有扫码收款的权限！");
                    return;
                }
                if (TextUtils.isEmpty(payType)) {
                    UIUtils.showToastSafe("请选择支付方式");
                    return;
                }
                // payCode becomes the request type for submitPayment and comes back in
                // payCallback's switch. Type "5" is set by showGuazhangDialog when the whole
                // payable is put on account.
                int payCode = 0;
                if (payType.equals("0")) {
                    payCode = 20;
                } else if (payType.equals("5")) {
                    payCode = 21;
                } else {
                    // Any other payment type skips the pay request and opens the success screen at
                    // once with the full price breakdown.
                    Intent intent2 = new Intent(this, FastPaySuccessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("fshopCart", shopCart);
                    bundle.putString("fshopid", shopId);
                    bundle.putString("fperson_num", tv_person_num.getText().toString());
                    bundle.putString("fnote", note);
                    bundle.putString("fdabaofee", priceFormat.format(packingFee));
                    bundle.putString("goodstotalprice", priceFormat.format(goodsTotal));
                    bundle.putString("ftotal_price", priceFormat.format(goodsTotal + packingFee));
                    bundle.putString("fdiscount", shopDiscount);
                    bundle.putString("fcoupon", priceFormat.format(couponMoney));
                    bundle.putString("fadd_money", priceFormat.format(addMoney));
                    bundle.putString("fmoling", tv_moling2.getText().toString().trim());
                    bundle.putString("fpaytype", payType);
                    System.out.println("测试：" + payType);
                    bundle.putString("fmember_id", memberId);
                    bundle.putString("fcoupon_value", couponValues[9]);
                    bundle.putString("fcoupon_id", couponId);
                    bundle.putString("fshopname", shopName);
                    bundle.putString("fpaihao", tableNo);
                    bundle.putString("fdaizhifu", priceFormat.format(payable));
                    bundle.putBoolean("isVIP", isVip);
                    bundle.putString("fmerber_delete", priceFormat.format(memberDiscount));
                    bundle.putString("member_level", memberLevel);
                    bundle.putString("timescoupon_id", timesCouponId);
                    bundle.putString("timescoupon_bind_id", secondCardInfo.label);
                    bundle.putString("goodscoupon_id", goodsCouponId);
                    bundle.putString("goods_coupon_bind_id", goodsCouponBindFoodId);
                    if (eqCardUsed) {
                        bundle.putString("is_eq_card_discount", "1");
                    } else {
                        bundle.putString("is_eq_card_discount", "0");
                    }
                    bundle.putFloat("eq_card_discount", cardDiscount);
                    bundle.putString("eq_card_discount_value", cardDiscount + "");
                    bundle.putString("member_level_value", getLevelDiscount() + "");
                    bundle.putString("time_coupon_type", deductType + "");
                    bundle.putString("full_reduces", priceFormat.format(fullReduces));
                    bundle.putString("discount_money", priceFormat.format(discountMoney));
                    bundle.putString("time_coupon_discount_value", couponValues[6]);
                    bundle.putDouble("time_coupon_discount", secondCardInfo.scale);
                    bundle.putString("time_coupon_full_reduce_value", couponValues[8]);
                    if (secondCardInfo.index == 2) {
                        bundle.putString("time_coupon_offer_value", couponValues[1]);
                    } else {
                        bundle.putString("time_coupon_offer_value", "0");
                    }
                    if (secondCardInfo.index == 3) {
                        bundle.putString("time_coupon_band_food_value", couponValues[1]);
                    } else {
                        bundle.putString("time_coupon_band_food_value", "0");
                    }
                    bundle.putString("goods_coupon_band_food_value", priceFormat.format(goodsCouponBandValue));
                    bundle.putString("promotion_value", couponValues[7]);
                    bundle.putString("member_discount_money", couponValues[4]);
                    bundle.putString("shop_discount_money", couponValues[3]);
                    bundle.putString("timescoupon_discount_money", couponValues[6]);
                    bundle.putString("eq_card_discount_money", couponValues[5]);
                    bundle.putString("total_delete_money", priceFormat.format(totalDiscount));
                    bundle.putInt("clear_zero_type_temp", clearZeroType);
                    bundle.putSerializable("discount_info", discountInfos);
                    bundle.putSerializable("promotion", promotions);
                    bundle.putSerializable("mSecondCardCouponInfo", secondCardInfo);
                    bundle.putString("lewaimai_customer_id", !TextUtils.isEmpty(goodsCouponCustomerId) ? goodsCouponCustomerId : timesCardCustomerId);
                    bundle.putInt("second_goods_position", secondGoodsPosition);
                    bundle.putInt("goods_coupon_position", goodsCouponPosition);
                    bundle.putString("guazhang", guazhangAmount);
                    bundle.putString("guazhang_id", guazhangId);
                    bundle.putString("guazhang_name", guazhangName);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                    System.out.println("-------eq_card_discount_money-------" + couponValues[5]);
                    System.out.println("-------timescoupon_discount_money-------" + couponValues[6]);
                    System.out.println("-------shop_discount_money-------" + couponValues[3]);
                    System.out.println("-------member_discount_money-------" + couponValues[4]);
                    System.out.println("-------goods_coupon_band_food_value-------" + priceFormat.format(goodsCouponBandValue));
                    System.out.println("-------time_coupon_band_food_value-------" + priceFormat.format(1));
                    System.out.println("-------time_coupon_offer_value-------" + priceFormat.format(1));
                    System.out.println("-------time_coupon_full_reduce_value-------" + priceFormat.format(8));
                    return;
                }
                // Only the "0" and "5" types reach here; the loading dialog and request are set up
                // in submitPayment.
                submitPayment(payCode);
                break;
            case R.id.ll_coupon_value://优惠券
                // Only one scanned coupon per order: couponId is set when verification returns,
                // and this check stops a second scan.
                if (!TextUtils.isEmpty(couponId)) {
                    UIUtils.showToastSafe("已使用优惠券！");
                    return;
                }
                // checkCameraPermission only shows an explanation dialog. The scanner's permission
                // callbacks below close it, whether permission is granted or denied.
                checkCameraPermission();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onScanSuccess(String code) {
                        Intent intent = new Intent(FastSettlementActivity.this, FVerifyCouponActivity.class);
                        intent.putExtra("fcouponcode", code);
                        intent.putExtra("fpaihao", tableNo);
                        intent.putExtra("fshopid", shopId);
                        intent.putExtra("fshopCart", shopCart);
                        // Sends the amount from the last refresh so the coupon screen can judge
                        // the coupon against the discounted goods amount.
                        intent.putExtra("fgoodsprice", priceFormat.format(couponGoodsPrice));
                        startActivityForResult(intent, 4);
                    }
                });
                break;
            case R.id.ll_verifyvip:
                String is_storemember_permission = BaseApplication.getPrefs().getString("is_member_fun_module", "");
                if ("0".equalsIgnoreCase(is_storemember_permission)) {//0禁用
                    UIUtils.showToastSafe("尚未开通此功能");
                    return;
                }
                Intent vipIntent = new Intent(this, VerifyVipActivity.class);
                vipIntent.putExtra("zctablename", tableNo);
                vipIntent.putExtra("zcshopCart", shopCart);
                startActivityForResult(vipIntent, 2);
                return;
            case R.id.ll_person:
                showPersonDialog();
                return;
            case R.id.ll_note:
                showNoteDialog();
                return;
            case R.id.ll_coupon:
                showCouponDialog();
                return;
            case R.id.ll_addmoney:
                showAddMoneyDialog();
                return;
            case R.id.ll_paytype:
                // The dialog opens only after the payment-method response has filled payArrays.
                if (payArrays != null && payArrays.size() > 0)
                    showPayTypeDialog();
                return;
            case R.id.ll_paihao:
                showTableNoDialog();
                return;
            case R.id.ll_discount:
                Intent discountIntent = new Intent(this, DiscountActivity.class);
                discountIntent.putExtra("zcdiscount", shopDiscount);
                discountIntent.putExtra("zctablename", tableNo);
                discountIntent.putExtra("shopDiscount", shopDiscount);
                discountIntent.putExtra("discountType", discountType);
                startActivityForResult(discountIntent, 1);
                return;
            case R.id.ll_moling:
                showRoundingDialog();
                return;
            case R.id.ll_time_card://次卡
                // timesCouponId is set only after a lookup succeeds, so a failed binding leaves
                // rescanning possible.
                if (!TextUtils.isEmpty(timesCouponId)) {
                    UIUtils.showToastSafe("已使用次卡！");
                    return;
                }
                checkCameraPermission();
                initQrConfig();
                manager = QrManager.getInstance().init(qrConfig);
                manager.startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onScanSuccess(String code) {
                        requestCikaDetail(code);
                    }
                });
                break;
            case R.id.ll_commodity_stock://商品券
                // This guard checks the bound food id, which bindGoodsCoupon sets when it
                // succeeds.
                if (!TextUtils.isEmpty(goodsCouponBindFoodId)) {
                    UIUtils.showToastSafe("已使用商品券！");
                    return;
                }
                checkCameraPermission();
                initQrConfig();
                manager = QrManager.getInstance().init(qrConfig);
                manager.startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onScanSuccess(String code) {
                        requestCouponsByRand(code);
                    }
                });
                break;
            case R.id.ll_equity_card://权益券
                // Equity cards have no guard: a new scan repeats the lookup, and the response
                // replaces the previous card discount.
                checkCameraPermission();
                initQrConfig();
                manager = QrManager.getInstance().init(qrConfig);
                manager.startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onScanSuccess(String code) {
                        requestInfoByCode(code);
                    }
                });
                break;
            case R.id.ll_click:
                // Shows or hides the detail section and swaps the arrow icon to match.
                if (isExpanded) {
                    isExpanded = false;
                    ll_open.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrowup);
                } else {
                    isExpanded = true;
                    ll_open.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow);
                }
                break;
            // Clears the on-account payment and the chosen payment type, the same reset
            // refreshPrices does, and re-enables the payment row.
            case R.id.tv_cancel:
                ll_guazhang.setVisibility(View.GONE);
                guazhangId = "";
                guazhangAmount = "";
                payType = "";
                guazhangName = "";
                tv_paytype.setText("");
                ll_paytype.setEnabled(true);
                break;
            case R.id.tv_all_dabao:
                packAllGoods();
                break;
        }
    }

    /**
     * Rebuilt before every scan; each scan uses a fresh configuration with the same settings.
     */
    private void initQrConfig() {
        qrConfig = new QrConfig.Builder()
                .setShowDes(false)//是否显示下方描述
                .setShowLight(true)//是否显示闪光灯开关
                .setShowTitle(true)//是否展示title
                .setShowAlbum(true)//是否显示相册
                .setCornerColor(0xff33b55f)//扫描框四角颜色
                .setLineColor(0xff33b55f)//扫描线颜色
                .setLineSpeed(3000)//扫描线动画时间
                .setScanType(3)//扫码类型
                .setScanViewType(1)//扫描框类型
                .setTitleText("扫描二维码")//这是title显示的文字
                .setTitleBackgroudColor(0xffffffff)//title的背景颜色
                .setTitleTextColor(0xff484848)//title显示的文字颜色
                .create();
    }

    public void showPayTypeDialog() {
        // Returning while the dialog is open stops a second copy stacking on top.
        if (payTypeDialog != null && payTypeDialog.isShowing())
            return;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exitView = (TextView) view.findViewById(R.id.tv_exit);
        TextView titleText = (TextView) view.findViewById(R.id.tv_dialog_name);
        titleText.setText("选择支付方式");
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypeDialog.cancel();
            }
        });
        TextView confirmText = (TextView) view.findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payPositionValue == -1) {
                    UIUtils.showToastSafe("请选择支付方式");
                    return;
                }
                if (TextUtils.isEmpty(guazhangId)) {
                    // The label shows payable as a raw double, for example "23.47元（…）". With an
                    // on-account amount it shows the remainder, for example 50.0 minus 20 giving
                    // "30.0元".
                    payType = payArrays.get(payPositionValue).zhifu_type;
                    tv_paytype.setText(payable + "元（" + payTypeName + "）");
                } else {
                    payType = payArrays.get(payPositionValue).zhifu_type;
                    tv_paytype.setText((payable - Double.parseDouble(guazhangAmount)) + "元（" + payTypeName + "）");
                }
                payTypeDialog.cancel();
            }
        });
        PayTypeAdapter adapter = new PayTypeAdapter(payArrays);

        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries with a channel_id open the on-account dialog instead of being checked. A
                // second, different channel is refused while one is already set.
                if (!TextUtils.isEmpty(payArrays.get(position).channel_id)) {
                    if (TextUtils.isEmpty(guazhangId) || guazhangId.equals(payArrays.get(position).channel_id)) {
                        showGuazhangDialog(payArrays.get(position).channel_id, payArrays.get(position).name);
                        payTypeDialog.cancel();
                    } else {
                        UIUtils.showToastSafe("只能选择一种挂帐方式！");
                    }
                } else {
                    // Unchecks every entry, then checks the tapped one and records its name and
                    // position. The confirm button reads those values.
                    for (PayArray payArray : payArrays) {
                        payArray.setChecked(false);
                    }
                    if (payPositionValue != -1) {
                        for (PayArray payArray : payArrays) {
                            payArray.setChecked(false);
                        }
                    }
                    payArrays.get(position).setChecked(true);
                    payTypeName = payArrays.get(position).getName();
                    payPositionValue = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        shopListView.setAdapter(adapter);

        payTypeDialog = DialogUtils.BottonDialog(FastSettlementActivity.this, view);

        payTypeDialog.show();
    }

    /**
     * Lets the cashier put part or all of payable on one account channel. The whole amount sets
     * payType "5" and disables the payment row. A partial amount clears payType, so another method
     * must be chosen for the rest.
     */
    public void showGuazhangDialog(String channelId, String payName) {
        View v = View.inflate(this, R.layout.dialog_guazhang, null);
        Dialog dialog = DialogUtils.centerDialog(this, v);
        ImageView cancel = v.findViewById(R.id.iv_close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditText priceText = v.findViewById(R.id.et_price);
        TextView sureText = v.findViewById(R.id.tv_sure);
        TextView allText = v.findViewById(R.id.tv_all);
        // Opens with the amount already entered, if any, so reopening the same channel edits it.
        priceText.setText(guazhangAmount);
        priceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts input to two decimals, for example "12.345" to "12.34". setText runs this
                // watcher again, and the second pass finds nothing to cut.
                if (s.toString().contains(".")) {   //判断是否已经输入小数点
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        priceText.setText(s);
                        priceText.setSelection(s.length());
                    }
                }
                //以小数点开头时前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0.", with the cursor after the point.
                    s = "0" + s;
                    priceText.setText(s);
                    priceText.setSelection(2);
                }

                // A leading zero followed by a digit collapses to "0", for example "05" to "0".
                // "0.5" is kept because its second character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        priceText.setText(s.subSequence(0, 1));
                        priceText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The label and the fill button both use payable's raw string, so the filled amount
        // compares equal to payable below.
        allText.setText("全部挂账（" + payable + "元）");
        allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceText.setText(payable + "");
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount must not exceed payable. Both sides are parsed doubles, so "23.47"
                // matches a payable of 23.47.
                if (!TextUtils.isEmpty(priceText.getText().toString())) {
                    if (!(Double.parseDouble(priceText.getText().toString().trim()) > payable)) {
                        //全部挂账调用支付接口
                        if (Double.parseDouble(priceText.getText().toString().trim()) == payable) {
                            tv_paytype.setText("已全部挂账");
                            payType = "5";
                            ll_paytype.setEnabled(false);
                        } else {
                            // For a partial amount, buildOrderParams later sends payable minus
                            // this amount as the sum still to pay.
                            payType = "";
                            tv_paytype.setText("");
                        }
                        ll_guazhang.setVisibility(View.VISIBLE);
                        tv_guazhang.setText(priceText.getText().toString() + "元（" + payName + "）");
                        guazhangName = payName;
                        guazhangId = channelId;
                        guazhangAmount = priceText.getText().toString();
                        dialog.dismiss();
                        // The checked payment entry is cleared so the cashier picks the method for
                        // the remainder again.
                        for (PayArray payArray : payArrays) {
                            payArray.setChecked(false);
                        }
                    } else {
                        UIUtils.showToastSafe("挂账金额不能大于应付金额！");
                    }
                } else {
                    UIUtils.showToastSafe("请输入挂账金额！");
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows an explanation dialog that cannot be dismissed when camera permission is missing. It
     * does not request the permission itself; it waits for the scanner's permission callbacks to
     * close it.
     */
    private void checkCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            View layout = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tipsText = (TextView) layout.findViewById(R.id.tv_info);
            tipsText.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView desText = (TextView) layout.findViewById(R.id.tv_des);
            desText.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, layout);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing())
            permissionDialog.dismiss();
    }

    /**
     * Pairs with the two registerReceiver calls in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(chooseReceiver);
        unregisterReceiver(finishReceiver);
    }

    /**
     * 显示备注对话框
     */
    private void showNoteDialog() {
        // Edits the free-text note. Confirming stores the trimmed text in note and shows it in the
        // row; an empty note is sent as "".
        View v = UIUtils.inflate(R.layout.dialog_note);
        final Dialog dialog = DialogUtils.centerDialog(BaseActivity.getCurrentActivity(), v);
        Button bt_cancel = (Button) v.findViewById(R.id.bt_cancel);
        Button bt_confirm = (Button) v.findViewById(R.id.bt_confirm);
        final EditText et_memo = (EditText) v.findViewById(R.id.et_memo);
        final TextView tv_tips = (TextView) v.findViewById(R.id.tv_tips);

        // Prefills the last note and hides the hint when one exists.
        if (!TextUtils.isEmpty(tv_note.getText().toString())) {
            et_memo.setText(tv_note.getText().toString());
            tv_tips.setVisibility(View.GONE);
        }
        et_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before storing, so a note of spaces only becomes empty.
                note = et_memo.getText().toString().trim();
                tv_note.setText(note);
                dialog.cancel();

            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 排号
     */
    private void showTableNoDialog() {
        View v = UIUtils.inflate(R.layout.dialog_paihao);
        final Dialog dialog = DialogUtils.centerDialog(BaseActivity.getCurrentActivity(), v);
        Button bt_cancel = (Button) v.findViewById(R.id.bt_cancel);
        Button bt_confirm = (Button) v.findViewById(R.id.bt_confirm);
        final EditText et_memo = (EditText) v.findViewById(R.id.et_paihao);
        final TextView tv_tips = (TextView) v.findViewById(R.id.tv_tips);
        et_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty value is stored as typed; buildOrderParams later sends "1" in its
                // place.
                tableNo = et_memo.getText().toString().trim();
                tv_paihao.setText(tableNo);
                dialog.cancel();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 用餐人数
     */
    private void showPersonDialog() {
        View v = UIUtils.inflate(R.layout.dialog_person);
        final Dialog dialog = DialogUtils.centerDialog(BaseActivity.getCurrentActivity(), v);
        Button bt_cancel = (Button) v.findViewById(R.id.bt_cancel);
        Button bt_confirm = (Button) v.findViewById(R.id.bt_confirm);
        final EditText et_memo = (EditText) v.findViewById(R.id.et_person);
        final TextView tv_tips = (TextView) v.findViewById(R.id.tv_tips);
        et_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects inputs such as "00…", "3." and "0". Anything else is shown as typed, and
                // an empty entry shows "1".
                String personNum = et_memo.getText().toString().trim();
                if (personNum.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if (personNum.endsWith(".")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if ("0".equals(personNum)) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                }
                if (et_memo.getText().toString().trim().indexOf(".") != -1) {
                    if (et_memo.getText().toString().trim().split("\\.").length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                if (TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    tv_person_num.setText("1");
                } else {
                    tv_person_num.setText(et_memo.getText().toString().trim());
                }
                // The count does not enter the price, but this refresh still clears the chosen
                // payment method.
                refreshPrices();
                dialog.cancel();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();


    }

    /**
     * 使用优惠券
     */
    private void showCouponDialog() {
        View v = UIUtils.inflate(R.layout.dialog_couponmoney);
        final Dialog dialog = DialogUtils.centerDialog(BaseActivity.getCurrentActivity(), v);
        Button bt_cancel = (Button) v.findViewById(R.id.dialog_cancel);
        Button bt_confirm = (Button) v.findViewById(R.id.dialog_confirm);
        final EditText et_memo = (EditText) v.findViewById(R.id.et_input_num);
        final TextView tv_tips = (TextView) v.findViewById(R.id.tv_tips);

        et_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same two-decimal and leading-zero filter as the on-account dialog.
                if (s.toString().contains(".")) {   //判断是否已经输入小数点
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        et_memo.setText(s);
                        et_memo.setSelection(s.length());
                    }
                }
                //以小数点开头时前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_memo.setText(s);
                    et_memo.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_memo.setText(s.subSequence(0, 1));
                        et_memo.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }

            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    tv_coupon.setText("￥" + et_memo.getText().toString().trim());
                    tv_coupon2.setText(et_memo.getText().toString().trim());
                    // An empty entry resets the amount to 0 and restores the placeholder text.
                    couponMoney = Double.parseDouble(et_memo.getText().toString().trim());
                } else {
                    tv_coupon.setText(R.string.choose_youhui);
                    tv_coupon2.setText("0");
                    couponMoney = 0;
                }
                refreshPrices();
                dialog.cancel();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Returns the couponDetails array itself, which is why couponValues always reflects the latest
     * discount steps.
     */
    private String[] getCouponArray() {
        String couponArr[] = couponDetails;
        return couponArr;
    }

    /**
     * 使用加加
     */
    private void showAddMoneyDialog() {
        View v = UIUtils.inflate(R.layout.dialog_premium);
        final Dialog dialog = DialogUtils.centerDialog(BaseActivity.getCurrentActivity(), v);
        Button bt_cancel = (Button) v.findViewById(R.id.dialog_cancel);
        Button bt_confirm = (Button) v.findViewById(R.id.dialog_confirm);
        final EditText et_memo = (EditText) v.findViewById(R.id.et_input_num);
        final TextView tv_tips = (TextView) v.findViewById(R.id.tv_tips);
        et_memo.addTextChangedListener(new TextWatcher() {
            //设置存放小数点后位数的变量
            private int decimalPlaces = 2;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {   //判断是否已经输入小数点
                    // decimalPlaces fixes the cut at two digits after the point.
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + decimalPlaces + 1);
                        et_memo.setText(s);
                        et_memo.setSelection(s.length());
                    }
                }
                //以小数点开头时前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_memo.setText(s);
                    et_memo.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_memo.setText(s.subSequence(0, 1));
                        et_memo.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    tv_addmoney.setText("￥" + et_memo.getText().toString().trim());
                    tv_addmoney2.setText(et_memo.getText().toString().trim());
                    // An empty entry resets the add-on to 0; calcPayable adds it back after
                    // discounts.
                    addMoney = Double.parseDouble(et_memo.getText().toString().trim());
                } else {
                    tv_addmoney.setText(R.string.choose_jiajia);
                    tv_addmoney2.setText("0");
                    addMoney = 0;
                }
                refreshPrices();
                dialog.cancel();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Builds the rounding picker once and keeps it in roundDialog. Each option sets clearZeroType,
     * updates the label and refreshes prices; later calls just show the cached dialog.
     */
    private void showRoundingDialog() {
        // Any showing instance is closed first, then the same dialog is shown again.
        if (roundDialog != null) {
            roundDialog.dismiss();
        }
        if (roundDialog == null) {
            View v = View.inflate(this, R.layout.dialog_select_box, null);
            View firstIndex = v.findViewById(R.id.ll_select_1);
            View secondIndex = v.findViewById(R.id.ll_select_2);
            View thirdIndex = v.findViewById(R.id.ll_select_3);
            View fourIndex = v.findViewById(R.id.ll_select_4);
            View fiveIndex = v.findViewById(R.id.ll_select_5);
            ImageView firstCheckImg = v.findViewById(R.id.img_select_1);
            ImageView secondCheckImg = v.findViewById(R.id.img_select_2);
            ImageView thirdCheckImg = v.findViewById(R.id.img_3);
            ImageView fourCheckImg = v.findViewById(R.id.img_4);
            ImageView fiveCheckImg = v.findViewById(R.id.img_5);
            TextView two = v.findViewById(R.id.tv_two);
            TextView one = v.findViewById(R.id.tv_one);
            TextView header = v.findViewById(R.id.tv_header);
            TextView three = v.findViewById(R.id.tv_three);
            TextView four = v.findViewById(R.id.tv_four);
            TextView five = v.findViewById(R.id.tv_five);
            header.setText("选择抹零方式");
            one.setText("不抹零");
            two.setText("抹零到元");
            three.setText("抹零到角");
            four.setText("四舍五入到元");
            five.setText("四舍五入到角");
            v.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            v.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            v.findViewById(R.id.ll_select_5).setVisibility(View.VISIBLE);
            firstIndex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reservedIndex = 1;
                    firstCheckImg.setVisibility(View.VISIBLE);
                    secondCheckImg.setVisibility(View.INVISIBLE);
                    thirdCheckImg.setVisibility(View.INVISIBLE);
                    fourCheckImg.setVisibility(View.INVISIBLE);
                    fiveCheckImg.setVisibility(View.INVISIBLE);
                    tv_moling.setText("不抹零");
                    // Each option sets its own clearZeroType, 1 to 5 in row order, which the
                    // rounding switch in refreshPrices reads.
                    clearZeroType = 1;
                    refreshPrices();
                    roundDialog.dismiss();
                }
            });

            secondIndex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reservedIndex = 2;
                    firstCheckImg.setVisibility(View.INVISIBLE);
                    secondCheckImg.setVisibility(View.VISIBLE);
                    thirdCheckImg.setVisibility(View.INVISIBLE);
                    fourCheckImg.setVisibility(View.INVISIBLE);
                    fiveCheckImg.setVisibility(View.INVISIBLE);
                    tv_moling.setText("抹零到元");
                    clearZeroType = 2;
                    refreshPrices();
                    roundDialog.dismiss();
                }
            });
            thirdIndex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reservedIndex = 3;
                    firstCheckImg.setVisibility(View.INVISIBLE);
                    secondCheckImg.setVisibility(View.INVISIBLE);
                    thirdCheckImg.setVisibility(View.VISIBLE);
                    fourCheckImg.setVisibility(View.INVISIBLE);
                    fiveCheckImg.setVisibility(View.INVISIBLE);
                    tv_moling.setText("抹零到角");
                    clearZeroType = 3;
                    refreshPrices();
                    roundDialog.dismiss();
                }
            });
            fourIndex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reservedIndex = 4;
                    firstCheckImg.setVisibility(View.INVISIBLE);
                    secondCheckImg.setVisibility(View.INVISIBLE);
                    thirdCheckImg.setVisibility(View.INVISIBLE);
                    fourCheckImg.setVisibility(View.VISIBLE);
                    fiveCheckImg.setVisibility(View.INVISIBLE);
                    tv_moling.setText("四舍五入到元");
                    clearZeroType = 4;
                    refreshPrices();
                    roundDialog.dismiss();
                }
            });
            fiveIndex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reservedIndex = 5;
                    firstCheckImg.setVisibility(View.INVISIBLE);
                    secondCheckImg.setVisibility(View.INVISIBLE);
                    thirdCheckImg.setVisibility(View.INVISIBLE);
                    fiveCheckImg.setVisibility(View.VISIBLE);
                    fourCheckImg.setVisibility(View.INVISIBLE);
                    tv_moling.setText("四舍五入到角");
                    clearZeroType = 5;
                    refreshPrices();
                    roundDialog.dismiss();
                }
            });

            // Created only on the first call; the check marks set by earlier taps stay in the
            // cached view.
            roundDialog = DialogUtils.BottonDialog(this, v);
        }
        roundDialog.show();
    }

    /**
     * Recomputes every amount and row. The order is: goods amount, member savings, the discount
     * chain in calcPayable, the 0.01 floor, rounding, total discount, labels, then clearing the
     * payment choice. Any edit that affects price must call this so couponDetails and payable stay
     * in step.
     */
    private void refreshPrices() {
        // Only makes couponValues point at couponDetails; the slots are filled during the rest of
        // this method.
        couponValues = getCouponArray();
        // The goods amount already uses member level prices and leaves out coupon-bound units, so
        // the later steps discount what is actually charged.
        discountMoney = calcGoodsAmount();
        // Member savings follow the same unit rules as calcGoodsAmount. One unit is left out of a
        // line bound to a coupon or a times card, two when both point at the same line. For
        // example, a line priced 20 with a level price of 18 and count 3 bound to one card saves
        // (20 - 18) times 2 = 4.
        if (isVip) {//算会员
            float memberAmount = 0;
            for (int i = 0; i < cartGoods.size(); i++) {
                if (secondGoodsPosition == -1 && goodsCouponPosition == -1) {
                    if ("1".equals(cartGoods.get(i).member_price_used) && !TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                        memberAmount += (Float.parseFloat(cartGoods.get(i).price) - cartGoods.get(i).getVipLevelPrice(memberLevel)) * cartGoods.get(i).count;
                    }
                } else if (secondGoodsPosition == goodsCouponPosition) {
                    if (secondGoodsPosition == i) {
                        if (cartGoods.get(i).count != 2) {
                            if ("1".equals(cartGoods.get(i).member_price_used) && !TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                                memberAmount += (Float.parseFloat(cartGoods.get(i).price) - cartGoods.get(i).getVipLevelPrice(memberLevel)) * (cartGoods.get(i).count - 2);
                            }
                        }
                    } else {
                        if ("1".equals(cartGoods.get(i).member_price_used) && !TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                            memberAmount += (Float.parseFloat(cartGoods.get(i).price) - cartGoods.get(i).getVipLevelPrice(memberLevel)) * cartGoods.get(i).count;
                        }
                    }
                } else if (secondGoodsPosition == i) {//次卡绑定的那个商品
                    if (cartGoods.get(i).count != 1) {
                        if ("1".equals(cartGoods.get(i).member_price_used) && !TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                            memberAmount += (Float.parseFloat(cartGoods.get(i).price) - cartGoods.get(i).getVipLevelPrice(memberLevel)) * (cartGoods.get(i).count - 1);
                        }
                    }
                } else if (goodsCouponPosition == i) {//商品券绑定的那个商品
                    if (cartGoods.get(i).count != 1) {
                        if ("1".equals(cartGoods.get(i).member_price_used) && !TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                            memberAmount += (Float.parseFloat(cartGoods.get(i).price) - cartGoods.get(i).getVipLevelPrice(memberLevel)) * (cartGoods.get(i).count - 1);
                        }
                    }
                } else {
                    if ("1".equals(cartGoods.get(i).member_price_used) && !TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                        memberAmount += (Float.parseFloat(cartGoods.get(i).price) - cartGoods.get(i).getVipLevelPrice(memberLevel)) * cartGoods.get(i).count;
                    }
                }
            }
            // Rounded half-up to two places, then stored as text in couponDetails[2].
            memberDiscount = roundMoney(memberAmount);
        } else {
            memberDiscount = 0;
        }
        if (TextUtils.isEmpty(memberDiscount + "") || memberDiscount == 0) {
            ll_merberdelete.setVisibility(View.GONE);
        } else {
            ll_merberdelete.setVisibility(View.VISIBLE);
            tv_merber_delete.setText(memberDiscount + "");
        }
        couponDetails[2] = memberDiscount + "";
        // shopDiscount is a percent string, so "90" passes 0.9. The result comes back as a float.
        payable = calcPayable(discountMoney, Double.parseDouble(shopDiscount) * 1.0 / 100, addMoney, couponMoney, packingFee);

        // A payable of zero or less becomes 0.01 before rounding runs.
        if (payable <= 0) {
            payable = 0.01;
        }

        // Each mode writes rounded minus unrounded into the label. For mode 2, 23.47 floors to 23
        // and shows "-0.47". For mode 4, 23.57 rounds to 24 and shows "0.43".
        switch (clearZeroType) {
            case 1:
                roundingAmount = 0;
                tv_moling2.setText(priceFormat.format(0));
                break;
            case 2:
                roundingAmount = Math.floor(payable);
                tv_moling2.setText(priceFormat.format(roundingAmount - payable));
                break;
            case 3:
                // Floors at one decimal: 23.47 times 10 is 234.7, floored to 234, giving 23.4 and
                // a label of "-0.07".
                roundingAmount = Math.floor(payable * 10) / 10.0;
                tv_moling2.setText(priceFormat.format(roundingAmount - payable));
                break;
            case 4:
                roundingAmount = Math.round(payable);
                tv_moling2.setText(priceFormat.format(roundingAmount - payable));
                break;
            case 5:
                roundingAmount = Math.round(payable * 10) / 10.0;
                tv_moling2.setText(priceFormat.format(roundingAmount - payable));
                break;
        }

        // The applied adjustment is read back from the two-decimal label, so what is added to
        // payable is exactly what is shown.
        if (TextUtils.isEmpty(tv_moling2.getText().toString().trim()) || "0".equalsIgnoreCase(tv_moling2.getText().toString().trim())) {
            ll_moling2.setVisibility(View.GONE);
        } else {
            ll_moling2.setVisibility(View.VISIBLE);
            roundingAmount = Double.parseDouble(tv_moling2.getText().toString().trim());
        }
        // Adding a negative adjustment rounds down; adding a positive one rounds up.
        payable += roundingAmount;
        payable = roundMoney(payable);
        // Stored negated, so rounding down by 0.47 counts as 0.47 of discount and rounding up
        // counts against it.
        couponDetails[12] = "" + (-roundingAmount);
        // The sum of all thirteen slots. Add-ons and rounding up lower it because they are stored
        // negated. For example, shop 10, level 4.5 and an add-on of 2 give 12.50.
        totalDiscount = roundMoney(Double.parseDouble(sumCouponDetails()));
        if (totalDiscount == 0) {
            tv_youhui.setVisibility(View.GONE);
            tv_yiyouhui.setVisibility(View.INVISIBLE);
            tv_total_price.setText("总价￥" + roundMoney(goodsTotal + packingFee));
            tv_yiyouhui.setText("已优惠：￥" + roundMoney(totalDiscount));
        } else {
            tv_youhui.setVisibility(View.VISIBLE);
            tv_yiyouhui.setVisibility(View.VISIBLE);
            tv_total_price.setText("总价￥" + roundMoney(goodsTotal + packingFee));
            tv_youhui.setText("  |  优惠 -￥" + roundMoney(totalDiscount));
            tv_yiyouhui.setText("已优惠：￥" + roundMoney(totalDiscount));
        }
        tv_daizhifu.setText("  待支付 ￥" + roundMoney(payable));
        tv_shouldpay.setText("待支付：￥" + roundMoney(payable));
        tv_discount.setText(shopDiscount + "%");
        //包装费
        if (packingFee <= 0) {
            ll_dabaofee.setVisibility(View.GONE);
        } else {
            ll_dabaofee.setVisibility(View.VISIBLE);
            tv_dabao_fee.setText(priceFormat.format(packingFee));
        }
        // Each discount row is shown only when its slot is non-empty and not zero. The slots hold
        // the latest values from calcPayable and bindTimesCard.
        if (TextUtils.isEmpty(couponValues[0]) || Double.parseDouble(couponValues[0]) == 0) {
            ll_goods_coupon.setVisibility(View.GONE);
        } else {
            ll_goods_coupon.setVisibility(View.VISIBLE);
            tv_goods_coupon.setText(couponValues[0]);
        }
        if (TextUtils.isEmpty(couponValues[1]) || Double.parseDouble(couponValues[1]) == 0) {
            ll_cika.setVisibility(View.GONE);
        } else {
            ll_cika.setVisibility(View.VISIBLE);
            tv_cika.setText(couponValues[1]);
        }
        if (TextUtils.isEmpty(couponValues[2]) || Double.parseDouble(couponValues[2]) == 0) {
            ll_merberdelete.setVisibility(View.GONE);
        } else {
            ll_merberdelete.setVisibility(View.VISIBLE);
            tv_merber_delete.setText(couponDetails[2]);
        }
        if (TextUtils.isEmpty(couponValues[3]) || Double.parseDouble(couponValues[3]) == 0) {
            ll_discount2.setVisibility(View.GONE);
        } else {
            ll_discount2.setVisibility(View.VISIBLE);
            tv_discount2.setText(couponValues[3]);
        }
        if (TextUtils.isEmpty(couponValues[4]) || Double.parseDouble(couponValues[4]) == 0) {
            ll_vip_discount.setVisibility(View.GONE);
        } else {
            ll_vip_discount.setVisibility(View.VISIBLE);
            tv_vip_discount.setText(couponValues[4]);
        }
        if (TextUtils.isEmpty(couponValues[5]) || Double.parseDouble(couponValues[5]) == 0) {
            ll_equity_discount.setVisibility(View.GONE);
        } else {
            ll_equity_discount.setVisibility(View.VISIBLE);
            tv_eqiuty_discount.setText(couponValues[5]);
        }
        if (TextUtils.isEmpty(couponValues[6]) || Double.parseDouble(couponValues[6]) == 0) {
            ll_cika_discount.setVisibility(View.GONE);
        } else {
            ll_cika_discount.setVisibility(View.VISIBLE);
            tv_cika_discount.setText(couponValues[6]);
        }
        if (TextUtils.isEmpty(couponValues[7]) || Double.parseDouble(couponValues[7]) == 0) {
            ll_shop_promotion.setVisibility(View.GONE);
        } else {
            ll_shop_promotion.setVisibility(View.VISIBLE);
            tv_shop_promotion.setText(couponValues[7]);
        }
        if (TextUtils.isEmpty(couponValues[8]) || Double.parseDouble(couponValues[8]) == 0) {
            ll_cika_promotion.setVisibility(View.GONE);
        } else {
            ll_cika_promotion.setVisibility(View.VISIBLE);
            tv_cika_promotion.setText(couponValues[8]);
        }
        if (TextUtils.isEmpty(couponValues[9]) || Double.parseDouble(couponValues[9]) == 0) {
            ll_coupon_value2.setVisibility(View.GONE);
        } else {
            ll_coupon_value2.setVisibility(View.VISIBLE);
            tv_coupon_value2.setText(couponValues[9]);
        }

        if (TextUtils.isEmpty(couponValues[10]) || Double.parseDouble(couponValues[10]) == 0) {
            ll_addmoney2.setVisibility(View.GONE);
        } else {
            ll_addmoney2.setVisibility(View.VISIBLE);
            tv_addmoney2.setText(priceFormat.format(addMoney));
        }

        if (TextUtils.isEmpty(couponValues[11]) || Double.parseDouble(couponValues[11]) == 0) {
            ll_coupon2.setVisibility(View.GONE);
        } else {
            ll_coupon2.setVisibility(View.VISIBLE);
            tv_coupon2.setText(couponValues[11]);
        }

        // Any price change cancels the on-account payment and the chosen payment type, so the
        // cashier must choose again against the new payable.
        ll_guazhang.setVisibility(View.GONE);
        guazhangId = "";
        guazhangAmount = "";
        payType = "";
        guazhangName = "";
        tv_paytype.setText("");
        ll_paytype.setEnabled(true);

    }

    /**
     * Applies the discounts in a fixed order: times-card offer, shop rate, level rate, equity
     * rate, times-card percentage, promotion full-reduce, times-card full-reduce. Then it
     * subtracts the scanned coupon, adds the add-on, subtracts the manual coupon and adds packing.
     * Each step's amount goes into couponDetails. For example, 100 at shop 0.9 and level 0.95
     * gives 10, then 4.5, leaving 85.5.
     */
    private float calcPayable(double disSegment, double shopDiscount, double addPrice, double counponPrice, double dabaoMoney) {
        couponDetails[10] = priceFormat.format(roundMoney(-addPrice));
        couponDetails[11] = priceFormat.format(roundMoney(counponPrice));

        // This local shadows the field of the same name; getLevelDiscount may update the field as
        // it looks up the rate.
        double levelDiscount = roundMoney(getLevelDiscount());
        double couponValue2 = 0;
        if (!TextUtils.isEmpty(couponValue + "")) {
            couponValue2 = roundMoney(couponValue);
        }
        double second_deduction = 0;//次卡减免
        // Type 2 subtracts its offer amount before the shop discount. Type 3 keeps the slot set by
        // bindTimesCard, because its bound unit is already left out of the goods amount. Other
        // types clear the slot.
        if (secondCardInfo.index == 2 || secondCardInfo.index == 3) {
            if (secondCardInfo.index == 2) {
                second_deduction = roundMoney(secondCardInfo.angle);
                couponDetails[1] = priceFormat.format(second_deduction);
            }
        } else {
            couponDetails[1] = "0";
        }
        System.out.println("测试disSegment：" + disSegment);
        System.out.println("测试second_deduction：" + second_deduction);
        // The shop discount applies to the amount after the times-card offer. For example, (100 -
        // 0) times (1 - 0.9) = 10.
        double shop_discount = roundMoney((roundMoney(disSegment) - second_deduction) * (1 - shopDiscount));//商家折扣
        couponDetails[3] = "" + shop_discount;
        double dis_result1 = roundMoney(roundMoney(disSegment) - second_deduction - shop_discount);
        System.out.println("测试shop_discount：" + shopDiscount);
        System.out.println("测试dis_result1：" + dis_result1);
        // The level rate applies to what the shop discount left. For example, (1 - 0.95) times 90
        // = 4.5.
        double level_discount = roundMoney((1 - levelDiscount) * dis_result1);//会员折扣，等级折扣
        couponDetails[4] = "" + level_discount;
        double dis_result2 = dis_result1 - level_discount;
        System.out.println("测试level_discount：" + levelDiscount);
        System.out.println("测试dis_result2：" + dis_result2);
        // The equity rate applies after the level discount. A rate of 1 gives zero.
        double eq_card_discount = roundMoney((1.0F - cardDiscount) * dis_result2);//权益券折扣
        couponDetails[5] = "" + eq_card_discount;
        double dis_result3 = dis_result2 - eq_card_discount;
        couponDetails[9] = priceFormat.format(roundMoney(couponValue2));
        couponDetails[0] = priceFormat.format(roundMoney(goodsCouponBandValue));
        System.out.println("测试card_discount：" + cardDiscount);
        System.out.println("测试dis_result3：" + dis_result3);
        // A type-0 times card takes its percentage last among the rate discounts. For example, a
        // scale of 0.8 on 85.5 takes 17.1.
        if (secondCardInfo.index == 0) {//次卡折扣
            double timescoupon_discount = roundMoney(dis_result3 * (1 - secondCardInfo.scale));
            couponDetails[6] = "" + timescoupon_discount;
            dis_result3 = dis_result3 - timescoupon_discount;
            System.out.println("测试mSecondCardCouponInfo.discount：" + secondCardInfo.scale);
            System.out.println("测试dis_result4：" + dis_result3);
        } else {
            couponDetails[6] = "0";
        }
        // Promotions are checked in list order and the first one whose threshold is met wins, even
        // if a later one gives more.
        fullReduces = roundMoney(getFullReduce(dis_result3));//满减
        couponDetails[7] = "" + fullReduces;
        double dis_result5 = roundMoney(dis_result3 - fullReduces);
        System.out.println("测试full_reduces：" + fullReduces);
        System.out.println("测试dis_result5：" + dis_result5);
        // A type-1 times card subtracts its fixed amount once the remainder reaches its threshold.
        double secondReducePrice = roundMoney(getSecondReduce(dis_result5));//次卡满减
        couponDetails[8] = "" + secondReducePrice;
        double dis_result6 = dis_result5 - secondReducePrice;
        // Saved before coupons, add-ons and packing so the coupon screen receives the discounted
        // goods amount.
        couponGoodsPrice = roundMoney(dis_result6);
        // For example, 80.5 minus a 0 coupon, plus a 0 add-on, minus a 0 manual coupon, plus 2
        // packing gives 82.50.
        double result = roundMoney(dis_result6 - couponValue2 + addPrice - counponPrice + dabaoMoney);
        System.out.println("测试second_reducePrice：" + secondReducePrice);
        System.out.println("测试counpon：" + couponValue2);
        System.out.println("测试add_price：" + addPrice);
        System.out.println("测试counpon_price：" + counponPrice);
        System.out.println("测试dabaomoney：" + dabaoMoney);
        System.out.println("测试dis_result6：" + result);
        System.out.println("测试coupon_arr_detail：" + JSON.toJSONString(couponDetails));
        // Returned as a float, so payable holds the float's double value (23.47 becomes about
        // 23.4699993). refreshPrices brings it back to two places with roundMoney.
        return roundToFloat(result);
    }

    /**
     * Adds all slots as floats; a slot that does not parse is skipped. The result is formatted to
     * two decimals.
     */
    private String sumCouponDetails() {
        String[] old = couponDetails;
        float total = 0;
        for (String str : old) {
            try {
                total += Float.parseFloat(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        return priceFormat.format(total);
    }

    /**
     * Sums unit price times count over cartGoods. With a verified member and a member-priced line,
     * the level price replaces the base price while option prices are kept. One unit of a
     * coupon-bound or times-card line is left out, two when both point at the same line.
     */
    private float calcGoodsAmount() {
        float amount = 0;
        System.out.println("测试second_goods_position：" + secondGoodsPosition);
        System.out.println("测试goods_coupon_position：" + goodsCouponPosition);
        for (int i = 0; i < cartGoods.size(); i++) {
            // No bound lines: every line counts in full.
            if (secondGoodsPosition == -1 && goodsCouponPosition == -1) {
                if ("1".equals(cartGoods.get(i).member_price_used) && isVip) {//使用会员价了
                    if (!TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                        // Base price 12 with a +2 option and a level price of 10 gives 14 - 12 +
                        // 10 = 12 per unit.
                        amount += (getGoodsPrice(cartGoods.get(i)) - Float.parseFloat(cartGoods.get(i).price) + cartGoods.get(i).getVipLevelPrice(memberLevel)) * cartGoods.get(i).count;
                    }
                } else {
                    amount += getGoodsPrice(cartGoods.get(i)) * cartGoods.get(i).count;
                }
            } else if (secondGoodsPosition == goodsCouponPosition) {
                if (secondGoodsPosition == i) {
                    if (cartGoods.get(i).count != 2) {
                        System.out.println("测试走2:" + i);
                        if ("1".equals(cartGoods.get(i).member_price_used) && isVip) {//使用会员价了
                            if (!TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                                amount += (getGoodsPrice(cartGoods.get(i)) - Float.parseFloat(cartGoods.get(i).price) + cartGoods.get(i).getVipLevelPrice(memberLevel)) * ((cartGoods.get(i).count - 2));
                            }
                        } else {
                            amount += getGoodsPrice(cartGoods.get(i)) * (cartGoods.get(i).count - 2);
                        }
                    } else {
                        System.out.println("测试走1:" + i);
                    }
                } else {
                    if ("1".equals(cartGoods.get(i).member_price_used) && isVip) {//使用会员价了
                        if (!TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                            amount += (getGoodsPrice(cartGoods.get(i)) - Float.parseFloat(cartGoods.get(i).price) + cartGoods.get(i).getVipLevelPrice(memberLevel)) * cartGoods.get(i).count;
                        }
                    } else {
                        amount += getGoodsPrice(cartGoods.get(i)) * cartGoods.get(i).count;
                    }
                }
            } else if (secondGoodsPosition == i) {
                if (cartGoods.get(i).count == 1) {
                    System.out.println("测试走3:" + i);
                } else {
                    if ("1".equals(cartGoods.get(i).member_price_used) && isVip) {//使用会员价了
                        if (!TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                            amount += (getGoodsPrice(cartGoods.get(i)) - Float.parseFloat(cartGoods.get(i).price) + cartGoods.get(i).getVipLevelPrice(memberLevel)) * (cartGoods.get(i).count - 1);
                        }
                    } else {
                        amount += getGoodsPrice(cartGoods.get(i)) * (cartGoods.get(i).count - 1);
                    }
                    System.out.println("测试走4:" + i);
                }
            } else if (goodsCouponPosition == i) {
                if (cartGoods.get(i).count == 1) {
                    System.out.println("测试走5:" + i);
                } else {
                    if ("1".equals(cartGoods.get(i).member_price_used) && isVip) {//使用会员价了
                        if (!TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                            amount += (getGoodsPrice(cartGoods.get(i)) - Float.parseFloat(cartGoods.get(i).price) + cartGoods.get(i).getVipLevelPrice(memberLevel)) * (cartGoods.get(i).count - 1);
                        }
                    } else {
                        amount += getGoodsPrice(cartGoods.get(i)) * (cartGoods.get(i).count - 1);
                    }
                    System.out.println("测试走6:" + i);
                }
            } else {
                if ("1".equals(cartGoods.get(i).member_price_used) && isVip) {//使用会员价了
                    if (!TextUtils.isEmpty(cartGoods.get(i).member_price_json)) {
                        amount += (getGoodsPrice(cartGoods.get(i)) - Float.parseFloat(cartGoods.get(i).price) + cartGoods.get(i).getVipLevelPrice(memberLevel)) * cartGoods.get(i).count;
                    }
                } else {
                    amount += getGoodsPrice(cartGoods.get(i)) * cartGoods.get(i).count;
                }
            }
        }
        // Rounded half-up to two places on the float's exact value.
        amount = roundFloat(amount);
        return amount;
    }

    /**
     * BigDecimal(double) takes the exact binary value before rounding half-up. 0.125 becomes 0.13,
     * but 1.005, stored slightly below, becomes 1.0.
     */
    private double roundMoney(double number) {
        return new BigDecimal(number).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private float roundFloat(float number) {
        return new BigDecimal(number).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Same rounding as roundMoney, but narrowed to float for calcPayable's return.
     */
    private float roundToFloat(double number) {
        return new BigDecimal(number).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Asks for the shop's payment methods. The response comes back as type 77 in httpCallback,
     * which builds payArrays.
     */
    private void requestPayment() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("shop_id", shopId);
        requestParams.putAll(parameters);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(parameters);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.payment, httpCallback, 77, FastSettlementActivity.this);
    }

    /**
     * Fills the order text fields with defaults for empty inputs, works out the amount still to
     * pay, makes a new order number and serialises the cart into goodsJson and packageJson.
     * submitPayment must call it before reading those fields.
     */
    private void buildOrderParams() {
        //用餐人数
        personNum = tv_person_num.getText().toString();
        // An empty person count is sent as "1".
        if (TextUtils.isEmpty(personNum)) {
            personNum = "1";
        }
        tableNoValue = tableNo;
        if (TextUtils.isEmpty(tableNoValue)) {
            tableNoValue = "1";
        }
        //抹零
        roundingText = tv_moling2.getText().toString().trim();
        if (TextUtils.isEmpty(roundingText)) {
            roundingText = "0";
        }
        couponIdText = couponId;
        if (TextUtils.isEmpty(couponIdText)) {
            couponIdText = "0";
        }
        noteText = note;
        if (TextUtils.isEmpty(noteText)) {
            noteText = "";
        }
        //餐厅id
        if (TextUtils.isEmpty(shopId)) {
            shopId = "0";
        }
        // With an on-account amount, the payment amount sent is payable minus that amount. For
        // example, 50.00 minus 20 gives "30.00", and isGuazhang becomes "1".
        if (TextUtils.isEmpty(guazhangId)) {
            shouldPayText = priceFormat.format(payable);
            isGuazhang = "0";
        } else {
            shouldPayText = priceFormat.format(Double.parseDouble(priceFormat.format(payable)) - Double.parseDouble(guazhangAmount));
            isGuazhang = "1";
        }

        // The order number is the current time in milliseconds followed by 11 random digits, for
        // example a 13-digit time giving 24 characters. A new number is made on every submission.
        String validCode = "";
        Random random = new Random();
        for (int i = 0; i < 11; i++) {
            validCode += String.valueOf(random.nextInt(10));
        }
        validCode = new Date().getTime() + validCode;
        orderNo = validCode;

        // Order lines are built from the cartGoods list shown on screen.
        settleGoods.clear();
        // The order lines come from cartGoods, so packing merges already applied are what get
        // sent.
        settleGoods.addAll(cartGoods);
        //订单商品 转为 快餐的goods格式
        ArrayList<ShoppingCartResponse.GoodsInfo> goodsArray = new ArrayList<>();
        goodsArray.addAll(settleGoods);
        ArrayList<KuaiCanGoodsInfo> goodsCommitArrays = new ArrayList<>();
        ArrayList<KuaiCanPackageCommit> packageCommitArrays = new ArrayList<>();

        for (ShoppingCartResponse.GoodsInfo goodsInfo : goodsArray) {
            // Packages are split off into their own list; every other line becomes one goods
            // entry.
            if (!goodsInfo.type_id.equalsIgnoreCase("taocan")) {//非套餐
                KuaiCanGoodsInfo goodsCommit = new KuaiCanGoodsInfo();
                goodsCommit.food_id = goodsInfo.id;
                goodsCommit.formerprice = goodsInfo.formerprice;
                goodsCommit.quantity = goodsInfo.count;
                goodsCommit.isOpenVip = goodsInfo.member_price_used;
                goodsCommit.vipPrice = goodsInfo.vipPrice;
                // The commit's is_dabao holds whether the line is packed, while its open_dabao
                // holds the line's own is_dabao setting.
                if (goodsInfo.open_dabao) {
                    goodsCommit.is_dabao = "1";
                } else {
                    goodsCommit.is_dabao = "0";
                }
                goodsCommit.open_dabao = goodsInfo.is_dabao;
                goodsCommit.dabao_money = goodsInfo.dabao_money;
                goodsCommit.type_id = goodsInfo.type_id;
                goodsCommit.foodpackage_id = "0";
                // The unit price sent is the base price plus the selected options, formatted to
                // two decimals, the same figure the list shows.
                float foodPrice = Float.parseFloat(goodsInfo.price);
                //有规格
                ArrayList<ShoppingCartResponse.GoodsNature> goodsNatures = goodsInfo.nature;
                String natureStr = "";
                if (goodsNatures.size() > 0) {
                    for (int i = 0; i < goodsNatures.size(); i++) {
                        for (int j = 0; j < goodsNatures.get(i).data.size(); j++) {
                            if (goodsNatures.get(i).data.get(j).is_selected) {
                                foodPrice += Float.parseFloat(goodsNatures.get(i).data.get(j).price);
                                natureStr = natureStr + goodsNatures.get(i).data.get(j).naturevalue + "、";
                            }
                        }
                    }
                }
                goodsCommit.food_price = priceFormat.format(foodPrice);
                if (!TextUtils.isEmpty(natureStr)) {
                    natureStr = natureStr.substring(0, natureStr.length() - 1);
                }
                // When the line has an option list, the selected option names are added in
                // parentheses, for example "name(大、辣)".
                goodsCommit.food_name = goodsNatures.size() > 0 ? goodsInfo.name + "(" + natureStr + ")" : goodsInfo.name;
                goodsCommitArrays.add(goodsCommit);
            } else {//套餐
                KuaiCanPackageCommit goodsCommit = new KuaiCanPackageCommit();
                // The package id is the text before the first ":" in the line id, for example
                // "15:3" gives "15".
                String[] attrStrs = goodsInfo.id.split(":");
                goodsCommit.foodpackage_id = attrStrs[0];
                goodsCommit.food_name = goodsInfo.name;
                goodsCommit.food_price = goodsInfo.price;
                goodsCommit.isOpenVip = "0";
                goodsCommit.vipPrice = "0";
                // type "1" sets is_jiacai and type "2" sets is_tuicai; any other type sends both
                // as "0".
                if ("1".equals(goodsInfo.type)) {
                    goodsCommit.is_jiacai = "1";
                    goodsCommit.is_tuicai = "0";
                } else if ("2".equals(goodsInfo.type)) {
                    goodsCommit.is_tuicai = "1";
                    goodsCommit.is_jiacai = "0";
                } else {
                    goodsCommit.is_jiacai = "0";
                    goodsCommit.is_tuicai = "0";
                }
                if (goodsInfo.open_dabao) {

                    goodsCommit.is_dabao = "1";
                } else {
                    goodsCommit.is_dabao = "0";
                }
                goodsCommit.open_dabao = goodsInfo.is_dabao;
                goodsCommit.dabao_money = goodsInfo.dabao_money;
                goodsCommit.quantity = goodsInfo.count;
                ArrayList<KuaiCanGoodsInfo> package_goods_array = new ArrayList<>();
                ArrayList<ShoppingCartResponse.PackageNature> packageNatures = goodsInfo.packageNature;
                // Each selected option in the package becomes an item with the package's count and
                // id. Packing money on items ends up "0" because the package line carries the fee.
                for (int i = 0; i < packageNatures.size(); i++) {
                    for (int j = 0; j < packageNatures.get(i).value.size(); j++) {
                        if (packageNatures.get(i).value.get(j).is_selected) {
                            KuaiCanGoodsInfo itemGoodsCommit = new KuaiCanGoodsInfo();
                            itemGoodsCommit.food_id = packageNatures.get(i).value.get(j).id;
                            itemGoodsCommit.food_name = packageNatures.get(i).value.get(j).name;
                            itemGoodsCommit.food_price = packageNatures.get(i).value.get(j).price;
                            itemGoodsCommit.formerprice = packageNatures.get(i).value.get(j).price;
                            itemGoodsCommit.type_id = packageNatures.get(i).value.get(j).type_id;
                            itemGoodsCommit.dabao_money = goodsInfo.dabao_money;
                            itemGoodsCommit.is_dabao = "0";
                            itemGoodsCommit.dabao_money = "0";
                            itemGoodsCommit.isOpenVip = "0";
                            itemGoodsCommit.vipPrice = "0";
                            if (goodsInfo.open_dabao) {

                                itemGoodsCommit.is_dabao = "1";
                            } else {
                                itemGoodsCommit.is_dabao = "0";
                            }
                            itemGoodsCommit.quantity = goodsInfo.count;
                            itemGoodsCommit.foodpackage_id = attrStrs[0];
                            package_goods_array.add(itemGoodsCommit);
                        }
                    }
                }
                goodsCommit.item = package_goods_array;
                packageCommitArrays.add(goodsCommit);
            }
            // Both strings are serialised again after each line, so they end up covering all
            // lines. With an empty cart the loop never runs and they keep their earlier values.
            goodsJson = JSON.toJSONString(goodsCommitArrays);
            packageJson = JSON.toJSONString(packageCommitArrays);
        }
    }

    /**
     * Binds a scanned goods coupon to the highest-priced cart line with the given food id; on
     * equal prices a later line wins. If that line already holds the times card with fewer than
     * two units, the next best line is used. Returns false when a coupon is already bound or no
     * line fits.
     */
    private boolean bindGoodsCoupon(String foodId) {
        if (goodsCouponPosition != -1) {//已经使用商品券了
            return false;
        }

        int positionS = -1;
        float price = 0;
        // The search starts at price 0 with "<=", so the first matching line is always taken and
        // later equal or higher prices replace it.
        for (int i = 0; i < cartGoods.size(); i++) {
            if (cartGoods.get(i).id.equals(foodId)) {
                if (price <= getGoodsPrice(cartGoods.get(i))) {
                    price = getGoodsPrice(cartGoods.get(i));
                    positionS = i;
                }
            }
        }
        //根据id找到那道菜
        if (positionS != -1) {
            // Lines [A id 7, price 10, count 1, holding the times card] and [B id 7, price 8] bind
            // to B with a value of 8.
            if (positionS == secondGoodsPosition && cartGoods.get(positionS).count < 2) {
                positionS = -1;
                float price2 = 0;
                for (int i = 0; i < cartGoods.size(); i++) {
                    if (i != secondGoodsPosition)
                        if (cartGoods.get(i).id.equals(foodId)) {
                            if (price2 <= getGoodsPrice(cartGoods.get(i))) {
                                price2 = getGoodsPrice(cartGoods.get(i));
                                positionS = i;
                            }
                        }
                }
                if (positionS == -1) {
                    return false;
                }
                goodsCouponBindFoodId = foodId;
                goodsCouponBandValue = price2;
            } else {
                goodsCouponBindFoodId = foodId;
                goodsCouponBandValue = price;
            }
            goodsCouponPosition = positionS;
            return true;
        }
        return false;
    }

    /**
     * Binds a type-3 times card the same way bindGoodsCoupon binds a coupon, avoiding a line that
     * already holds the goods coupon with fewer than two units. It stores the bound price in
     * couponDetails[1] as a plain float string, for example "12.0".
     */
    private boolean bindTimesCard(String bindId) {
        if (secondGoodsPosition != -1) {//已经使用次卡了
            return false;
        }

        int positionS = -1;
        float price = 0;
        for (int i = 0; i < cartGoods.size(); i++) {
            if (cartGoods.get(i).id.equals(bindId)) {
                if (price <= getGoodsPrice(cartGoods.get(i))) {
                    price = getGoodsPrice(cartGoods.get(i));
                    positionS = i;
                }
            }
        }

        //根据id找到使用次卡的那道菜
        if (positionS != -1) {
            if (positionS == goodsCouponPosition) {
                if (cartGoods.get(positionS).count < 2) {
                    positionS = -1;
                    float price2 = 0;
                    for (int i = 0; i < cartGoods.size(); i++) {
                        if (i != goodsCouponPosition)
                            if (cartGoods.get(i).id.equals(bindId)) {
                                if (price2 <= getGoodsPrice(cartGoods.get(i))) {
                                    price2 = getGoodsPrice(cartGoods.get(i));
                                    positionS = i;
                                }
                            }
                    }
                    if (positionS == -1) {
                        return false;
                    }
                    secondCardInfo.label = bindId;
                    secondBandValue = price2;
                    // The bound unit price becomes the times-card deduction shown and counted in
                    // the total discount.
                    couponDetails[1] = secondBandValue + "";
                } else {
                    secondCardInfo.label = bindId;
                    secondBandValue = price;
                    couponDetails[1] = secondBandValue + "";
                }
            } else {
                secondCardInfo.label = bindId;
                secondBandValue = price;
                couponDetails[1] = secondBandValue + "";
            }

            secondGoodsPosition = positionS;
            return true;
        }
        return false;
    }


    /**
     * Unit price of a line: the base price, plus each selected option's price for non-package
     * lines.
     */
    private float getGoodsPrice(ShoppingCartResponse.GoodsInfo cartGood) {
        float price = Float.parseFloat(cartGood.price);
        if ("taocan".equals(cartGood.type_id)) {
        } else {
            if (cartGood.nature != null && cartGood.nature.size() > 0)
                for (ShoppingCartResponse.GoodsNature itemStandard : cartGood.nature) {
                    for (ShoppingCartResponse.GoodsNatureData itemOption : itemStandard.data) {
                        if (itemOption.is_selected) {
                            price += Float.parseFloat(itemOption.price);
                        }
                    }
                }
        }
        return price;
    }

    /**
     * Only a type-1 card applies. translation[0] is the threshold and translation[1] the amount
     * taken off, for example 10 off once the amount reaches 50.
     */
    private double getSecondReduce(double price) {
        if (secondCardInfo.index == 1) {
            if (price >= secondCardInfo.translation[0]) {
                return secondCardInfo.translation[1];
            }
        }
        return 0;
    }

    /**
     * Scans promotions in order and returns the first positive discount whose amount threshold the
     * price reaches. A missing list or a value that does not parse gives 0.
     */
    private double getFullReduce(double price) {
        try {
            for (int i = 0; i < promotions.size(); i++) {
                double priority = Double.parseDouble(promotions.get(i).amount);
                double reducePrice = Double.parseDouble(promotions.get(i).discount);
                if (price >= (priority)) {
                    if (0 < reducePrice) {
                        return reducePrice;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Reads deduct_type and fills a new secondCardInfo for it. Type 0 sets a rate, type 1 a
     * threshold and amount, type 2 a fixed offer, and type 3 binds a cart line. Only a failed
     * type-3 binding returns false. Null data returns true without changing anything.
     */
    private boolean parseDeductInfo(JSONObject data) {
        if (data != null) {
            deductType = data.optInt("deduct_type");
            // The old card state is replaced before the type is checked, so a failed binding still
            // leaves the new object with its index set.
            secondCardInfo = new ViewState();
            secondCardInfo.index = deductType;
            switch (deductType) {
                case 0:
                    double discountOne = data.optDouble("discount_value");
                    // The value is on a ten scale, so 8.5 becomes 0.85, which takes 15% off in
                    // calcPayable.
                    secondCardInfo.scale = discountOne / 10;
                    break;
                case 1:
                    String fullReduceValue = data.optString("full_reduce_value");
                    // Expects "threshold,amount", for example "50,10". Any other shape becomes {0,
                    // 0}, a zero threshold taking off nothing.
                    String[] arr = fullReduceValue.split(",");
                    if (arr.length != 2) {
                        arr = new String[]{"0", "0"};
                    }
                    float first = Float.parseFloat(arr[0]);
                    float second = Float.parseFloat(arr[1]);
                    secondCardInfo.translation = new float[]{first, second};
                    break;
                case 2:
                    double offer = data.optDouble("offer_value");
                    secondCardInfo.angle = offer;
                    break;
                case 3:
                    String bindId = data.optString("bind_foods_id");
                    if (!bindTimesCard(bindId)) {
                        UIUtils.showToastSafe("次卡不可用！");
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Converts a ten-scale string to a fraction and keeps it only if it is above 0 and at most 1.
     * For example, "8" becomes 0.8, while "0" or "12" leave cardDiscount unchanged; text that does
     * not parse is ignored.
     */
    private void setCardDiscount(String discountStr) {
        try {
            float temp = Float.parseFloat(discountStr) / 10;
            if (temp > 0 && temp <= 1) {
                cardDiscount = temp;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up an equity card by its scanned code; the answer arrives as type 22.
     */
    private void requestInfoByCode(String code) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("code", code);
        requestParams.putAll(parameters);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(parameters);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getinfobycode, httpCallback, 22, FastSettlementActivity.this);
    }

    /**
     * Looks up a times card by the scanned number for this shop; the answer arrives as type 33.
     */
    private void requestCikaDetail(String code) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("rand_number", code);
        parameters.put("shop_id", shopId);
        requestParams.putAll(parameters);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(parameters);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.cikadetail, httpCallback, 33, FastSettlementActivity.this);
    }

    /**
     * Looks up a goods coupon by the scanned number for this shop; the answer arrives as type 44.
     */
    private void requestCouponsByRand(String code) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("rand_number", code);
        parameters.put("shop_id", shopId);
        requestParams.putAll(parameters);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(parameters);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getcouponsinfo, httpCallback, 44, FastSettlementActivity.this);
    }

    /**
     * Walks down from the member's level to the first entry marked "1" with a value, and uses that
     * value divided by 10. For example, level 3 with entries ("9.5", off, "9") gives 0.9, while
     * level 2 falls back to 0.95. Levels above the list size are clamped to it. Errors keep the
     * previous rate.
     */
    private double getLevelDiscount() {
        if (TextUtils.isEmpty(memberLevel)) {
            return levelDiscount;
        }
        try {
            if (discountInfos.size() == 0) return levelDiscount;
            int level_temp = Integer.parseInt(memberLevel);
            // Clamping lets a level beyond the configured list use the top entry.
            if (level_temp >= discountInfos.size()) {
                level_temp = discountInfos.size();
            }
            for (int i = level_temp - 1; i >= 0; i--) {
                if (discountInfos.get(i).is_discount.equals("1") && !TextUtils.isEmpty(discountInfos.get(i).discount_value)) {
                    levelDiscount = Double.parseDouble(discountInfos.get(i).discount_value) / 10.0;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return levelDiscount;
    }

    /**
     * Builds the order fields, shows the loading dialog, fills the times-card and customer values,
     * then sends the pay request. requestCode (20 or 21) comes back in payCallback.
     */
    private void submitPayment(int requestCode) {
        SharedPreferences preferences = BaseApplication.getPrefs();
        loginUsername = preferences.getString("username", "");
        loginPassword = preferences.getString("password", "");
        // This must run first: it sets orderNo, goodsJson, packageJson and the text fields read
        // below.
        buildOrderParams();
        loadingDialog = new MessageDialog(FastSettlementActivity.this, R.style.transparentDialog2, "正在支付中...");
        loadingDialog.show();

        // couponValues[6] is the times-card percentage discount amount. When it is empty or zero,
        // "10" is sent instead.
        if (TextUtils.isEmpty(timesDiscountValueText = couponValues[6]) || Float.parseFloat(timesDiscountValueText) == 0) {
            timesDiscountValueText = "10";
        }
        if (secondCardInfo.index == 2) {
            offerValueText = couponValues[1];
        } else {
            offerValueText = "0";
        }
        if (secondCardInfo.index == 3) {
            bandFoodText = couponValues[1];
        } else {
            bandFoodText = "0";
        }
        // A goods-coupon customer id wins over a times-card one.
        customerIdValue = !TextUtils.isEmpty(goodsCouponCustomerId) ? goodsCouponCustomerId : timesCardCustomerId;
        // The stored member id is changed here, so the success bundle later also carries "0".
        if (TextUtils.isEmpty(memberId)) {
            memberId = "0";
        }
        // The equity and level rates go back to the ten scale as float strings, for example 0.9
        // becomes "9.0". The discount slot values are sent as stored.
        HashMap<String, String> parameters1 = KCPayRequest.KCPayRequest(loginUsername, loginPassword,
                HttpUrl.kuaicanpayUrl, shopId, orderNo, goodsJson, personNum, tableNoValue, noteText, priceFormat.format(packingFee),
                priceFormat.format(goodsTotal), priceFormat.format(goodsTotal + packingFee), shopDiscount,
                priceFormat.format(couponMoney), priceFormat.format(addMoney), roundingText, priceFormat.format(payable), shouldPayText, "0",
                payType, "", "", memberId,
                "", "", "", guazhangName, guazhangId, isGuazhang, guazhangAmount, packageJson, "", couponValues[9], couponIdText,
                priceFormat.format(memberDiscount), "", "", timesCouponId, goodsCouponId, eqCardFlag, Float.parseFloat("" + cardDiscount) * 10.0F + "",
                Float.parseFloat("" + getLevelDiscount()) * 10.0F + "", deductType + "", timesDiscountValueText, couponValues[8], offerValueText, bandFoodText, priceFormat.format(goodsCouponBandValue), customerIdValue,
                couponValues[7], couponValues[4], couponValues[3], couponValues[6], couponValues[5], priceFormat.format(totalDiscount));//请求参数
        // The result is handled in payCallback, which closes the loading dialog and opens the
        // success screen only on an "ok" response with status "success".
        OkhttpUtils.getInstance().excuteOnUiThread(30, parameters1, HttpUrl.kuaicanpayUrl, payCallback, requestCode, FastSettlementActivity.this);
    }

}

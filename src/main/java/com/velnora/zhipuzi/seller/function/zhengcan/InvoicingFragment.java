/*
 * Shows the checkout screen for a table order and works out what the customer still owes. Item
 * rows and order data come from the hosting FoundingActivity. initData and createView total those
 * rows, and refreshPriceDisplay recomputes every deduction through calcPayableAmount, writing each
 * one into the shared payAmounts array that getPayTotal sums. Dialogs, scanner lookups and
 * activity results change fields and then call refreshPriceDisplay, which also clears any chosen
 * guazhang and pay type. Submitting either posts a payment request answered in payCallback or
 * opens PaySuccessActivity directly, and in edit mode a swipe action returns items to the server
 * and reloads the order.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.Nature;
import com.velnora.zhipuzi.seller.bean.NatureValue;
import com.velnora.zhipuzi.seller.bean.PayArray;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ReturnGood;
import com.velnora.zhipuzi.seller.bean.ZCOrderDetailResponse;
import com.velnora.zhipuzi.seller.bean.ZCPayRequest;
import com.velnora.zhipuzi.seller.function.fastfood.ViewState;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenu;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuCreator;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuItem;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * All checkout state lives in fields because the network callbacks, the dialogs and
 * onActivityResult all update the same totals. Any handler that changes a price input ends by
 * calling refreshPriceDisplay so that the labels, couponValues and shouldPay stay consistent with
 * each other.
 */
public class InvoicingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes passed to OkhttpUtils together with httpCallback; onJsonResponse switches on
     * them to choose how the reply is parsed. The payment request uses its own codes, 20 and 21,
     * with payCallback instead.
     */
    private static final int ACTION_GET_EQUITYCARD_INFO = 22;
    private static final int ACTION_GET_TIMESCOUPON_INFO = 33;
    private static final int ACTION_GET_GOODSCOUPON_INFO = 44;
    private static final int ACTION_RETURN_ORDER = 66;
    private static final int ACTION_GET_ORDERINFO = 78;
    private static final int ACTION_GET_PAYMENT = 77;

    /**
     * The views below are injected by ButterKnife.bind in createView and released in
     * onDestroyView, so no method may touch them before createView has run or after the view is
     * destroyed.
     */
    @BindView(R.id.ll_open)
    LinearLayout ll_open;
    @BindView(R.id.ll_person)
    LinearLayout ll_person;
    @BindView(R.id.ll_note)
    LinearLayout ll_note;
    @BindView(R.id.ll_paytype)
    LinearLayout ll_paytype;
    @BindView(R.id.ll_click)
    LinearLayout ll_click;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_paytype)
    TextView tv_paytype;
    @BindView(R.id.tv_chawei_fee)
    TextView tv_chawei_fee;
    @BindView(R.id.bottom)
    LinearLayout mBottom;
    @BindView(R.id.ll_kaitaifee)
    LinearLayout ll_kaitaifee;
    @BindView(R.id.tv_kaitai_fee)
    TextView tv_kaitai_fee;
    @BindView(R.id.ll_merberdelete)
    LinearLayout ll_merberdelete;
    @BindView(R.id.tv_merber_delete)
    TextView tv_merber_delete;
    @BindView(R.id.ll_goods_coupon)
    LinearLayout ll_goods_coupon;
    @BindView(R.id.tv_goods_coupon)
    TextView tv_goods_coupon;
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount;
    @BindView(R.id.ll_discount2)
    LinearLayout ll_discount2;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_discount2)
    TextView tv_discount2;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.ll_coupon_value)
    LinearLayout ll_coupon_value;
    @BindView(R.id.tv_coupon_value)
    TextView tv_coupon_value;
    @BindView(R.id.ll_coupon_value2)
    LinearLayout ll_coupon_value2;
    @BindView(R.id.tv_coupon_value2)
    TextView tv_coupon_value2;
    @BindView(R.id.ll_coupon2)
    LinearLayout ll_coupon2;
    @BindView(R.id.tv_coupon2)
    TextView tv_coupon2;
    @BindView(R.id.ll_addmoney)
    LinearLayout ll_addmoney;
    @BindView(R.id.ll_addmoney2)
    LinearLayout ll_addmoney2;
    @BindView(R.id.ll_moling)
    LinearLayout ll_moling;
    @BindView(R.id.ll_moling2)
    LinearLayout ll_moling2;
    @BindView(R.id.tv_addmoney)
    TextView tv_addmoney;
    @BindView(R.id.tv_addmoney2)
    TextView tv_addmoney2;
    @BindView(R.id.tv_moling)
    TextView tv_moling;
    @BindView(R.id.tv_moling2)
    TextView tv_moling2;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_daizhifu)
    TextView tv_daizhifu;
    @BindView(R.id.ll_cika)
    LinearLayout ll_cika;
    @BindView(R.id.tv_cika)
    TextView tv_cika;
    @BindView(R.id.ll_commodity_stock)
    LinearLayout ll_commodity_stock;
    @BindView(R.id.tv_commodity_stock)
    TextView tv_commodity_stock;
    @BindView(R.id.ll_equity_card)
    LinearLayout ll_equity_card;
    @BindView(R.id.tv_equity_card)
    TextView tv_equity_card;
    @BindView(R.id.ll_equity_discount)
    LinearLayout ll_equity_discount;
    @BindView(R.id.tv_eqiuty_discount)
    TextView tv_eqiuty_discount;
    @BindView(R.id.ll_time_card)
    LinearLayout ll_time_card;
    @BindView(R.id.tv_time_card)
    TextView tv_time_card;
    @BindView(R.id.ll_vip_discount)
    LinearLayout ll_vip_discount;
    @BindView(R.id.tv_vip_discount)
    TextView tv_vip_discount;
    @BindView(R.id.ll_shop_promotion)
    LinearLayout ll_shop_promotion;
    @BindView(R.id.tv_shop_promotion)
    TextView tv_shop_promotion;
    @BindView(R.id.ll_cika_discount)
    LinearLayout ll_cika_discount;
    @BindView(R.id.tv_cika_discount)
    TextView tv_cika_discount;
    @BindView(R.id.ll_cika_promotion)
    LinearLayout ll_cika_promotion;
    @BindView(R.id.tv_cika_promotion)
    TextView tv_cika_promotion;
    @BindView(R.id.ll_verifyvip)
    LinearLayout ll_verifyvip;
    @BindView(R.id.tv_verify_vip)
    TextView tv_verify_vip;
    @BindView(R.id.ll_guazhang)
    LinearLayout ll_guazhang;
    @BindView(R.id.tv_guazhang)
    TextView tv_guazhang;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_youhui)
    TextView tv_youhui;
    @BindView(R.id.tv_shouldpay)
    TextView tv_shouldpay;
    @BindView(R.id.tv_yiyouhui)
    TextView tv_yiyouhui;
    @BindView(R.id.tv_dabao_fee)
    TextView tv_dabao_fee;
    @BindView(R.id.ll_dabaofee)
    LinearLayout ll_dabaofee;
    @BindView(R.id.ll_chaweifee)
    LinearLayout ll_chaweifee;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.lv_edit_list)
    SwipeMenuListView lv_edit_list;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.ll_goodsprice)
    LinearLayout ll_goodsprice;
    @BindView(R.id.tv_goodstotal_price)
    TextView tv_goodstotal_price;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to drop the view references.
     */
    Unbinder unbinder;
    private String shopName;
    private String tableId;
    private String tableName;
    private String orderId;
    private String shopAddress;
    private String orderPhone;
    /**
     * Shop discount as a percentage string such as "90"; refreshPriceDisplay divides it by 100,
     * and submitPayment sends "100" when it is empty.
     */
    private String discountRate;
    private String shopId;
    private String payTypeName;
    /**
     * The activity's own cart list, not a copy. Header rows carry a non-empty order_tag and item
     * rows an empty one, and the row indexes in goodsCouponPosition, secondCardPosition and
     * goodsPosition all point into this list.
     */
    private ArrayList<GoodsSelectList> goodsList;
    /**
     * Header tags of the loaded order, shared with the activity's selectedNames; the adapter shows
     * a header title only for tags found in this list.
     */
    private ArrayList<String> orderTags;
    private String note;
    private String personNum;
    private GoodsAdapter2 goodsAdapter;
    /**
     * Per-person charge parsed from the activity's chaWeiFee; refreshPriceDisplay multiplies it by
     * the person count, so 3.00 for 4 people gives a chaweiFee of 12.00.
     */
    private double perPersonFee;
    /**
     * Flat charge added once to both the payable amount and the displayed total; its row is hidden
     * when the value is zero or less.
     */
    private double kaitaiFee;

    /**
     * Sum of single_price times num over the counted rows, rebuilt by initData and initOrderData.
     * Together with dabaoFee, chaweiFee and kaitaiFee it forms the total that is shown and sent as
     * total_price.
     */
    private double goodsTotal;
    private double dabaoFee;
    /**
     * Per-person charge times the person count, recomputed and rounded to two places on every
     * refresh.
     */
    private double chaweiFee;
    /**
     * Manual amount entered in showCouponDialog; it lowers the payable amount and is also recorded
     * in slot 11 of payAmounts.
     */
    private double couponMoney;
    /**
     * Manual surcharge from showAddMoneyDialog. It raises the payable amount and is stored negated
     * in slot 10, so the total saving shrinks by the same sum.
     */
    private double addMoney;
    /**
     * Amount still owed after all deductions, the 0.01 floor and the clear-zero step. The pay-type
     * label, the guazhang dialog and the payment request all read this value.
     */
    private double shouldPay;
    String timeCouponOfferValue;
    String timeCouponBandValue;
    /**
     * Signed clear-zero adjustment added to shouldPay. refreshPriceDisplay first stores the
     * rounded target here and then replaces it with the difference read back from tv_moling2.
     */
    private double moLingAmount = 0.0;
    String customerId = "";
    private String totalPriceText;
    private String daizhifuText;
    private String molingText;
    private String outTradeNo;
    /**
     * Sent with the payment. submitPayment sets the flag to "1" once a guazhang channel is chosen
     * and puts into the deduct the part of shouldPay not covered by the guazhang amount.
     */
    String guazhangFlag = "0";
    String guazhangDeduct = "0";
    /**
     * Value of the scanned coupon returned by VerifyCouponActivity; calcPayableAmount subtracts it
     * and records it in slot 9.
     */
    private double couponValue;
    private String couponId;
    /**
     * Formats money with exactly two decimals, so 7.5 becomes "7.50" and 7.456 becomes "7.46".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private int dialogIndex = 0;
    private int moLingChoice = 0;
    /**
     * Promotion amount found by calcDiscountForAmount during the last calcPayableAmount call; it
     * is sent as full_reduces.
     */
    double fullReduces;
    /**
     * Sum of all payAmounts slots after the last refresh, shown as the total saving and sent as
     * total_delete_money.
     */
    private double totalDelete;

    /**
     * Set once a member check returns a member id; member prices and the member savings only apply
     * while it is true.
     */
    private boolean isVip = false;
    /**
     * Multiplier from a scanned equity card, where 1.0 means no discount; setCardDiscount only
     * accepts values above 0 and up to 1.
     */
    public float equityCardDiscountValue = 1.0F;

    /**
     * Cached member-level multiplier. getLevelDiscount overwrites it when it finds a matching
     * level and otherwise returns the last value, which starts at 1.0.
     */
    public double levelDiscountRatio = 1.0;
    private int timeCouponType; //次卡类型
    private JSONObject timeCouponJson;
    /**
     * Goods amount from calcMemberDiscount, with member prices applied and the units held by a
     * coupon or card left out; it is the base of the discount chain.
     */
    private float discountMoney;
    /**
     * Last discount type chosen in DiscountActivity, passed back to that screen so it reopens on
     * the same choice.
     */
    private int discountTypeIndex = 1;
    /**
     * True when the activity flag is "edit_order". Rows of type "2" are then left out of the
     * totals and the swipe list for returning items is shown.
     */
    private boolean isEditOrder = false;
    private boolean isExpanded;
    private String memberErrCode;
    private View rootView;
    private AlertDialog verifyVipSuccessDialog;
    private AlertDialog verifyVipFailDialog;
    private Dialog moLingDialog;
    private MessageDialog loadingDialog;
    private String actionType;
    private QrConfig qrConfig;
    private Dialog permissionDialog;
    /**
     * Collects every parameter map sent by the query methods; a later put with the same key
     * replaces the earlier value.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Customer ids reported by the times-coupon and goods-coupon lookups; the goods-coupon id is
     * used whenever it is non-empty.
     */
    private String lewaimaiCustomerId = "";
    private String goodsLewaimaiCustomerId = "";
    /**
     * Id of the scanned goods coupon and the food id it is bound to; a non-empty bind id blocks
     * scanning a second goods coupon.
     */
    private String goodsCouponId = "", goodsCouponBindFoodsId = "";
    /**
     * Id of the scanned times coupon; while it is non-empty the time-card row refuses another
     * scan.
     */
    private String timesCouponId = "";
    private String isEqCardDiscount = "0";
    /**
     * Price of the single unit the goods coupon covers, set by bindGoodsCoupon and shown through
     * slot 0.
     */
    public float goodsCouponBandValue = 0.0F;
    String timeCouponDiscountValue;
    /**
     * Clear-zero mode from 1 to 5, picked in showClearZeroDialog; 0, the start value, matches no
     * case in refreshPriceDisplay's switch.
     */
    private int clearZeroType;
    /**
     * Times-coupon rule filled by applyDeductInfo: index holds the deduct type, scale the discount
     * multiplier, translation the threshold and reduction pair, angle the fixed offer and label
     * the bound food id.
     */
    public ViewState secondCardInfo = new ViewState();
    /**
     * Price of the unit bound to a type-3 times coupon, kept as text and also written into slot 1.
     */
    public String secondCardValue = "0";
    private String username;
    private String password;
    /**
     * Refers to the same array object as payAmounts, because getCouponArray returns that
     * reference, so writing couponValues[2] also changes payAmounts[2].
     */
    private String[] couponValues;
    /**
     * Thirteen text slots, each holding one deduction: 0 goods coupon, 1 times-coupon offer or
     * bound item, 2 member price savings, 3 shop discount, 4 member level, 5 equity card, 6
     * times-coupon discount, 7 promotion, 8 times-coupon threshold reduction, 9 scanned coupon, 10
     * negated surcharge, 11 manual coupon. getPayTotal adds them all and skips any slot that does
     * not parse.
     */
    private String[] payAmounts = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String memberId;
    private String memberLevel;

    /**
     * Savings from member prices, summed by refreshPriceDisplay; it stays zero while isVip is
     * false.
     */
    private double memberDelete = 0.0;
    /**
     * Row index of the item being returned, set from the swipe menu. The return reply uses it to
     * split the row and then resets it to -1.
     */
    private int goodsPosition = -1;
    private boolean equityCardApplied = false; //已使用
    /**
     * payTypesRaw keeps the server list; payTypes is what the dialog shows, possibly headed by one
     * combined entry with zhifu_type "7".
     */
    private ArrayList<PayArray> payTypes = new ArrayList<>();
    private ArrayList<PayArray> payTypesRaw = new ArrayList<>();
    private Dialog payTypeDialog;
    /**
     * Index into payTypes of the checked entry, -1 until one is picked; it keeps its value between
     * openings of the dialog.
     */
    private int selectedPayIndex = -1;
    /**
     * Chosen guazhang channel id, its amount as typed, the selected pay method's zhifu_type and
     * the channel name. Empty strings mean nothing is chosen, and refreshPriceDisplay and the
     * cancel button reset all four.
     */
    private String guazhangId = "", guazhangAmount = "", payType = "", guazhangName = "";
    /**
     * Shared handler for every request except the payment. Replies arrive with the request code
     * given to excuteOnUiThread, and each case updates fields and then the screen.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            // A failure only closes the loading dialog; no field is reset, so a failed lookup
            // leaves the earlier coupon or card state in place.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int reqCode) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int reqCode) {
            PublicFormatBean bean;
            String discount;
            switch (reqCode) {
                case ACTION_GET_EQUITYCARD_INFO:
                    // The card reply carries its discount in tenths, so "8.5" means 85 percent and
                    // setCardDiscount turns it into 0.85.
                    discount = json.optJSONObject("data").optString("discount");
                    setCardDiscount(discount);
                    // Multiplying by ten and truncating gives 85 for "8.5" and 100 for "10", so
                    // only a discount below full price triggers the refresh here.
                    int dis = (int) (Double.parseDouble(discount) * 10);
                    if (dis > 0 && dis < 100) {
                        refreshPriceDisplay();
                    }
                    // The card counts as applied even when no refresh ran, and is then reported
                    // with is_eq_card_discount "1".
                    equityCardApplied = true;
                    tv_equity_card.setText("已验证");
                    break;
                case ACTION_GET_PAYMENT:
                    // The reply is parsed with Gson into PublicFormatBean, and both lists are
                    // rebuilt from scratch on each load.
                    bean = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean.class);
                    payTypesRaw.clear();
                    payTypesRaw.addAll(bean.data.pay_array);
                    payTypes.clear();
                    // The two flags record whether one of the named scan methods is configured
                    // without its own channel_id; if so those methods are folded into one combined
                    // choice.
                    boolean fuYunshan = false;
                    boolean yunshan = false;
                    for (PayArray pay : payTypesRaw) {
                        if (pay.name.equals("云闪付") && TextUtils.isEmpty(pay.channel_id)) {
                            fuYunshan = true;
                            break;
                        }
                        if (pay.name.equals("微信支付") || pay.name.equals("支付宝支付")) {
                            if (TextUtils.isEmpty(pay.channel_id)) {
                                yunshan = true;
                            }
                        }
                    }
                    // Each loop removes only the first entry with zhifu_type "1", "2" and "9"
                    // respectively; the combined entry is then added first, so it heads the list
                    // shown in the dialog.
                    if (fuYunshan || yunshan) {
                        for (int i = 0; i < payTypesRaw.size(); i++) {
                            if (payTypesRaw.get(i).zhifu_type.equals("1")) {
                                payTypesRaw.remove(i);
                                break;
                            }
                        }
                        for (int j = 0; j < payTypesRaw.size(); j++) {
                            if (payTypesRaw.get(j).zhifu_type.equals("2")) {
                                payTypesRaw.remove(j);
                                break;
                            }
                        }
                        for (int k = 0; k < payTypesRaw.size(); k++) {
                            if (payTypesRaw.get(k).zhifu_type.equals("9")) {
                                payTypesRaw.remove(k);
                                break;
                            }
                        }
                        PayArray array = new PayArray();
                        array.name = "微信/支付宝/云闪付";
                        array.zhifu_type = "7";
                        array.isChecked = false;
                        payTypes.add(array);
                    }
                    payTypes.addAll(payTypesRaw);
                    break;
                case ACTION_GET_ORDERINFO:
                    // Rebuilds the whole item list from the server order: one header row per order
                    // item, followed by that item's foods and packages. Because goodsList is the
                    // activity's own list, clearing it also clears the activity's cart.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ZCOrderDetailResponse bean1 = new com.google.gson.Gson().fromJson(json.toString(), ZCOrderDetailResponse.class);
                    goodsList.clear();
                    orderTags.clear();
                    ((FoundingActivity) getActivity()).note = bean1.data.order_info.note;
                    personNum = ((FoundingActivity) getActivity()).personNum = bean1.data.order_info.person_num;
                    int itemIndex = 0;
                    // Header tags count down while order items are read forward: with three order
                    // items the first gets "02", the second "01" and the last "00", the tag the
                    // adapter treats specially.
                    int i = bean1.data.order_item.size() - 1;
                    for (; i > -1 && itemIndex < bean1.data.order_item.size(); i--, itemIndex++) {
                        GoodsSelectList list = new GoodsSelectList();
                        list.order_tag = i < 9 ? ("0" + i) : ("" + i);
                        // Header rows get type "4", which the adapter maps to view type 2; the
                        // totals skip them because their order_tag is non-empty.
                        list.type = "4";
                        goodsList.add(list);
                        orderTags.add(list.order_tag);
                        ((FoundingActivity) getActivity()).selectedNames = orderTags;
                        // Order items are read from index 0 upward, in step with the tag counter
                        // above.
                        ZCOrderDetailResponse.OrderItem orderItem = bean1.data.order_item.get(itemIndex);
                        if (orderItem.food_list.size() > 0) {
                            for (ZCOrderDetailResponse.GoodItem good : orderItem.food_list) {
                                GoodsSelectList list1 = new GoodsSelectList();
                                // id holds the food id used when binding coupons, while tag_id
                                // holds the order line id that a return request sends back.
                                list1.id = good.food_id;
                                list1.tag_id = good.id;
                                list1.name = good.food_name;
                                list1.formerprice = good.formerprice;
                                list1.single_price = good.single_price;
                                list1.type_id = good.type_id;
                                list1.dabao_money = good.dabao_money;
                                // The server's open_dabao and is_dabao are stored crosswise here:
                                // is_dabao takes open_dabao's text, and open_dabao becomes true
                                // only for is_dabao "1". The totals test both before adding a
                                // dabao charge.
                                list1.is_dabao = good.open_dabao;
                                if ("1".equals(good.is_dabao)) {
                                    list1.open_dabao = true;
                                } else {
                                    list1.open_dabao = false;
                                }
                                // Member price data is copied as is; calcMemberDiscount and the
                                // member savings loop read isOpenVip and member_price_json from
                                // it.
                                list1.isOpenVip = good.isOpenVip;
                                list1.vipPrice = good.vipPrice;
                                // The returned flag is checked after the added flag, so a line
                                // marked both ends as type "2"; with neither flag set, type keeps
                                // the GoodsSelectList default.
                                if ("1".equals(good.is_jiacai)) {
                                    list1.type = "0";
                                }
                                if ("1".equals(good.is_tuicai)) {
                                    list1.type = "2";
                                }
                                list1.is_nature = "0";
                                list1.foodpackage_id = good.foodpackage_id;
                                list1.is_foodpackage = good.is_foodpackage;
                                list1.unit = good.unit;
                                list1.member_price_json = good.member_price_json;
                                // Weighed items parse quantity directly, so a non-numeric value
                                // throws there; other items fall back to one unit marked as
                                // weighed when quantity does not parse.
                                if (!TextUtils.isEmpty(good.is_weight)) {
                                    if (good.is_weight.equalsIgnoreCase("1")) {
                                        list1.num = Float.parseFloat(good.quantity);
                                    } else {
                                        try {
                                            list1.num = Float.parseFloat(good.quantity);
                                        } catch (Exception e1) {
                                            list1.num = 1;
                                            list1.is_weight = "1";
                                        }
                                    }
                                } else {
                                    list1.is_weight = "0";
                                    try {
                                        list1.num = Float.parseFloat(good.quantity);
                                    } catch (Exception e1) {
                                        list1.num = 1;
                                        list1.is_weight = "1";
                                    }
                                }
                                goodsList.add(list1);
                            }
                        }
                        if (orderItem.foodpackage_array.size() > 0) {
                            for (ZCOrderDetailResponse.PackageItem bag : orderItem.foodpackage_array) {
                                // Package lines get type_id "taocan", which the return dialog and
                                // the adapter use to treat them as packages, and their
                                // foodpackage_id gets ":taocan" appended.
                                GoodsSelectList list1 = new GoodsSelectList();
                                list1.id = bag.foodpackage_id;
                                list1.old_name = bag.food_name;
                                list1.type_id = "taocan";
                                list1.tag_id = bag.id;
                                list1.single_price = bag.single_price;
                                list1.formerprice = bag.formerprice;
                                list1.is_dabao = bag.open_dabao;
                                if ("1".equals(bag.is_dabao)) {
                                    list1.open_dabao = true;
                                } else {
                                    list1.open_dabao = false;
                                }
                                list1.dabao_money = bag.dabao_money;
                                list1.isOpenVip = bag.isOpenVip;
                                list1.vipPrice = bag.vipPrice;
                                if ("1".equals(bag.is_jiacai)) {
                                    list1.type = "0";
                                }
                                if ("1".equals(bag.is_tuicai)) {
                                    list1.type = "2";
                                }
                                // Package quantities are read as numbers, so "2.00" gives 2.
                                list1.num = Float.parseFloat(bag.quantity);
                                list1.is_foodpackage = bag.is_foodpackage;
                                list1.foodpackage_id = bag.foodpackage_id + ":taocan";
                                list1.is_nature = "1";
                                list1.is_weight = "0";
                                list1.member_price_json = bag.member_price_json;
                                ArrayList<NatureValue> valueList0 = new ArrayList<>();
                                String subName = "";

                                // Each sub-food becomes a selected NatureValue, and its name is
                                // joined with "、", so two sub-foods A and B give "A、B、" before the
                                // trailing separator is cut.
                                for (int k = 0; k < bag.food_item.size(); k++) {
                                    NatureValue value = new NatureValue();
                                    value.name = bag.food_item.get(k).food_name;
                                    subName += bag.food_item.get(k).food_name + "、";
                                    value.value = bag.food_item.get(k).single_price;
                                    value.id = bag.food_item.get(k).id;
                                    value.price = bag.food_item.get(k).single_price;
                                    value.type_id = bag.food_item.get(k).type_id;
                                    value.is_select = true;
                                    valueList0.add(value);
                                }
                                // Every sub-food is wrapped in its own Nature holding one value,
                                // which lets the return dialog send each selected sub-food with
                                // the package quantity.
                                ArrayList<Nature> nature0 = new ArrayList<>();
                                for (NatureValue value0 : valueList0) {
                                    Nature nature1 = new Nature();
                                    ArrayList<NatureValue> valueList1 = new ArrayList<>();
                                    valueList1.add(value0);
                                    nature1.value = valueList1;
                                    nature0.add(nature1);
                                }
                                // The last separator is removed only when at least one sub-food
                                // was added, so an empty package gives "()" after the name.
                                if (!TextUtils.isEmpty(subName)) {
                                    subName = subName.substring(0, subName.length() - 1);
                                }
                                // The display name becomes the package name followed by the
                                // sub-foods in parentheses, while old_name keeps the bare package
                                // name that the adapter shows as the title.
                                list1.name = bag.food_name + "(" + subName + ")";
                                list1.nature = JSON.toJSONString(nature0);
                                list1.is_weight = "0";
                                goodsList.add(list1);
                            }
                        }
                    }
                    // Bound positions refer to the old list, so the bindings are made again on
                    // the rebuilt one.
                    int oldGoodsCouponPosition = goodsCouponPosition;
                    int oldSecondCardPosition = secondCardPosition;
                    goodsCouponPosition = -1;
                    secondCardPosition = -1;
                    // The times coupon is rebound before the goods coupon, so when both point at
                    // one food with a single unit, it is the goods coupon that moves to another
                    // matching row.
                    if (oldSecondCardPosition != -1) {
                        bindSecondCard(secondCardInfo.label);
                    }
                    if (oldGoodsCouponPosition != -1) {
                        bindGoodsCoupon(goodsCouponBindFoodsId);
                    }
                    ((FoundingActivity) getActivity()).goodsSelectList = goodsList;
                    if (goodsList.size() <= 1) {
                        ((FoundingActivity) getActivity()).initialized = true;
                    } else {
                        ((FoundingActivity) getActivity()).initialized = false;
                    }
                    // initOrderData then rereads the activity fields, recomputes the totals and
                    // attaches a new adapter to the rebuilt list.
                    initOrderData();
                    break;
                case ACTION_GET_GOODSCOUPON_INFO:
                    // The coupon is accepted only if bindGoodsCoupon finds an eligible row; on
                    // failure a toast is shown and none of the coupon fields change.
                    PublicFormatBean2 bean2 = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean2.class);
                    if (!bindGoodsCoupon(bean2.data.info.bind_foods_id)) {
                        UIUtils.showToastSafe("商品券不可用！");
                        return;
                    }
                    // Only after a successful bind are the coupon's name, id, bind id and customer
                    // id stored, followed by a price refresh.
                    tv_commodity_stock.setText(bean2.data.info.goods_coupon_name);
                    goodsCouponId = bean2.data.info.goodscoupon_id;
                    goodsCouponBindFoodsId = bean2.data.info.bind_foods_id;
                    goodsLewaimaiCustomerId = bean2.data.info.lewaimai_customer_id;
                    refreshPriceDisplay();
                    break;
                case ACTION_GET_TIMESCOUPON_INFO:
                    // timeCouponJson keeps the whole data object; applyDeductInfo reads the deduct
                    // type and its rule from it and rejects a type-3 card whose food cannot be
                    // bound.
                    timeCouponJson = json.optJSONObject("data");
                    if (!applyDeductInfo(timeCouponJson)) {
                        return;
                    }
                    // The id and name are stored only after the rule was accepted, so a rejected
                    // card leaves the time-card row open for another scan.
                    lewaimaiCustomerId = timeCouponJson.optString("lewaimai_customer_id");
                    tv_time_card.setText(timeCouponJson.optString("timescoupon_name"));
                    timesCouponId = timeCouponJson.optString("timescoupon_id");
                    refreshPriceDisplay();
                    break;
                case ACTION_RETURN_ORDER:
                    // The return reply edits the local list first so the kitchen ticket can be
                    // printed, then reloads the order from the server.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIUtils.showToastSafe("退菜成功");
                    // If every unit was returned the row is removed and the returned copy takes
                    // its index; otherwise the row keeps the rest and the index moves down one so
                    // the copy lands just below. Returning 1 of 3 leaves a row of 2 followed by a
                    // type "2" row of 1.
                    GoodsSelectList returned = goodsList.get(goodsPosition);
                    if (returned.num == returnNum) {
                        goodsList.remove(goodsPosition);
                    } else {
                        returned.setNum(returned.num - returnNum);
                        goodsPosition++;
                    }
                    // The copy carries the row's fields, with num set to the returned amount and
                    // type "2" so that it renders and totals as returned.
                    GoodsSelectList gs = new GoodsSelectList();
                    gs.order_tag = returned.order_tag;
                    gs.id = returned.id;
                    gs.old_name = returned.old_name;
                    gs.name = returned.name;
                    gs.formerprice = returned.formerprice;
                    gs.single_price = returned.single_price;
                    gs.type_id = returned.type_id;
                    gs.num = returnNum;
                    gs.type = "2";
                    gs.nature = returned.nature;
                    gs.is_nature = returned.is_nature;
                    gs.is_dabao = returned.is_dabao;
                    gs.dabao_money = returned.dabao_money;
                    gs.open_dabao = returned.open_dabao;
                    gs.isOpenVip = returned.isOpenVip;
                    gs.vipPrice = returned.vipPrice;
                    gs.is_foodpackage = returned.is_foodpackage;
                    gs.foodpackage_id = returned.foodpackage_id;
                    gs.jiacai_no = returned.jiacai_no;
                    gs.order_id = returned.order_id;
                    gs.is_weight = returned.is_weight;
                    gs.member_price_json = returned.member_price_json;
                    // The copy is inserted at goodsPosition, which is either the freed index or
                    // the slot right after the reduced row.
                    goodsList.add(goodsPosition, gs);
                    goodsAdapter.notifyDataSetChanged();
                    // Only this copy is sent to the kitchen printer; returnedGoods is then emptied
                    // and the return state reset before the reload.
                    returnedGoods.add(gs);
                    printReturnedGoods(returnedGoods);

                    // Resetting goodsPosition and returnNum means the next return starts from a
                    // clean state, with one unit as the default quantity.
                    goodsPosition = -1;
                    returnNum = 1;
                    returnedGoods.clear();
                    System.out.println("测试到这里没");
                    // The reload's reply replaces the local list with the server's version, so the
                    // local edit above is shown only until that reply arrives.
                    loadOrderDetail();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRetry(int reqCode) {

        }

        @Override
        public void onObjectFailure(Object o, int reqCode, Exception e) {

        }
    };
    private ArrayList<GoodsSelectList> returnedGoods = new ArrayList<>();

    private int goodsCouponPosition = -1;
    private int secondCardPosition = -1;
    double goodsPriceAfterDiscount = 0d;
    /**
     * Handles replies to the payment request. Only request codes 20 and 21, the ones onClick uses,
     * are acted on, and each path closes the loading dialog.
     */
    private HttpCallback payCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int reqCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int reqCode) {
            // The reply is parsed with Gson into PublicFormatBean2 before the request code is
            // checked.
            PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean2.class);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Success needs errmsg "ok" and data.status "success"; any other reply shows
            // data.message after the failure text.
            if (reqCode == 20 || reqCode == 21) {
                if (bean.errmsg.equalsIgnoreCase("ok")) {
                    if (bean.data.status.equalsIgnoreCase("success")) {
                        // The show_trade_no from the server, not the local outTradeNo, is passed
                        // on as no_trade_no.
                        String realOutTradeNo = bean.data.show_trade_no;
                        // PaySuccessActivity receives the full breakdown: fees formatted to two
                        // decimals, raw payAmounts slots, member and coupon state, and the coupon
                        // and card bindings with their row positions.
                        Intent intent = new Intent(context, PaySuccessActivity.class);
                        intent.putExtra("tableName", tableName);
                        intent.putExtra("shopName", shopName);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("goods", goodsList);
                        intent.putExtra("chaweifee", tv_chawei_fee.getText().toString().trim());
                        intent.putExtra("kaitaifee", priceFormat.format(kaitaiFee));
                        intent.putExtra("tableId", tableId);
                        intent.putExtra("coupon", priceFormat.format(couponMoney));
                        intent.putExtra("add_money", priceFormat.format(addMoney));
                        intent.putExtra("dabaofee", priceFormat.format(dabaoFee));
                        intent.putExtra("discount", discountRate);
                        intent.putExtra("paytype", payType);
                        intent.putExtra("personNum", personNum);
                        intent.putExtra("note", note);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("orderPhone", orderPhone);
                        intent.putExtra("shopAddress", shopAddress);
                        intent.putExtra("initTime", ((FoundingActivity) getActivity()).initTime);
                        // An empty clear-zero label is sent as "0".
                        intent.putExtra("moling", TextUtils.isEmpty(tv_moling2.getText().toString().trim()) ? "0" : tv_moling2.getText().toString().trim());
                        intent.putExtra("daizhifu", priceFormat.format(shouldPay));
                        intent.putExtra("coupon_id", couponId);
                        intent.putExtra("merber_delete", priceFormat.format(memberDelete)); //会员抵扣
                        intent.putExtra("coupon_value", priceFormat.format(couponValue));
                        intent.putExtra("merber_id", memberId);
                        intent.putExtra("member_level", memberLevel);
                        intent.putExtra("goodstotalprice", priceFormat.format(goodsTotal));
                        intent.putExtra("total_price", priceFormat.format(goodsTotal + dabaoFee + chaweiFee + kaitaiFee));
                        intent.putExtra("orderTag", orderTags);
                        intent.putExtra("isVIP", isVip);
                        intent.putExtra("timescoupon_id", timesCouponId);
                        intent.putExtra("timescoupon_bind_id", secondCardInfo.label);
                        intent.putExtra("goodscoupon_id", goodsCouponId);
                        intent.putExtra("goods_coupon_bind_id", goodsCouponBindFoodsId);
                        // The equity-card flag is derived from equityCardApplied rather than from
                        // isEqCardDiscount, so it matches the request just sent.
                        if (equityCardApplied) {
                            intent.putExtra("is_eq_card_discount", "1");
                        } else {
                            intent.putExtra("is_eq_card_discount", "0");
                        }
                        intent.putExtra("eq_card_discount", priceFormat.format(equityCardDiscountValue));
                        intent.putExtra("eq_card_discount_value", equityCardDiscountValue);
                        // member_level_value is the multiplier itself, such as "0.85", while the
                        // payment request sends it times ten.
                        intent.putExtra("member_level_value", "" + getLevelDiscount());
                        intent.putExtra("time_coupon_type", "" + timeCouponType);
                        intent.putExtra("full_reduces", priceFormat.format(fullReduces));
                        intent.putExtra("discount_money", priceFormat.format(discountMoney));
                        intent.putExtra("time_coupon_discount_value", couponValues[6]);
                        intent.putExtra("time_coupon_discount", priceFormat.format(secondCardInfo.scale));
                        intent.putExtra("time_coupon_full_reduce_value", couponValues[8]);
                        // Slot 1 is reported as an offer value only for times-coupon type 2 and as
                        // a bound-food value only for type 3; the other key gets "0".
                        if (secondCardInfo.index == 2) {
                            intent.putExtra("time_coupon_offer_value", couponValues[1]);
                        } else {
                            intent.putExtra("time_coupon_offer_value", "0");
                        }
                        if (secondCardInfo.index == 3) {
                            intent.putExtra("time_coupon_band_food_value", couponValues[1]);
                        } else {
                            intent.putExtra("time_coupon_band_food_value", "0");
                        }
                        intent.putExtra("goods_coupon_band_food_value", priceFormat.format(goodsCouponBandValue));
                        intent.putExtra("promotion_value", couponValues[7]);
                        intent.putExtra("member_discount_money", couponValues[4]);
                        intent.putExtra("shop_discount_money", couponValues[3]);
                        intent.putExtra("timescoupon_discount_money", couponValues[6]);
                        intent.putExtra("eq_card_discount_money", couponValues[5]);
                        intent.putExtra("total_delete_money", priceFormat.format(totalDelete));
                        intent.putExtra("clear_zero_type_temp", clearZeroType);
                        intent.putExtra("discountInfos", ((FoundingActivity) getActivity()).discountInfos);
                        intent.putExtra("promotions", ((FoundingActivity) getActivity()).promotions);
                        intent.putExtra("mSecondCardCouponInfo", secondCardInfo);
                        intent.putExtra("second_goods_position", secondCardPosition);
                        intent.putExtra("goods_coupon_position", goodsCouponPosition);
                        // The goods-coupon customer id is preferred over the times-coupon one, as
                        // in submitPayment.
                        intent.putExtra("lewaimai_customer_id", !TextUtils.isEmpty(goodsLewaimaiCustomerId) ? goodsLewaimaiCustomerId : lewaimaiCustomerId);
                        intent.putExtra("guazhang", guazhangAmount);
                        intent.putExtra("guazhang_id", guazhangId);
                        intent.putExtra("guazhang_name", guazhangName);
                        intent.putExtra("isEdit", isEditOrder);
                        intent.putExtra("no_trade_no", realOutTradeNo);
                        startActivity(intent);
                        UIUtils.showToastSafe("收银成功！");
                    } else {
                        String message = bean.data.message;
                        UIUtils.showToastSafe("收银失败！" + message);
                    }
                } else {
                    String message = bean.data.message;
                    UIUtils.showToastSafe("收银失败！" + message);
                }
            }
        }

        // A retry signal for the payment closes the loading dialog and sends the user to
        // LoginActivity.
        @Override
        public void onRetry(int reqCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object o, int reqCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Quantity sent in the last return request; the return reply uses it to split the row and then
     * resets it to 1.
     */
    private float returnNum = 1.0F;

    /**
     * Looks up a scanned times coupon by its code and the shop id; the reply is handled by the
     * ACTION_GET_TIMESCOUPON_INFO case.
     */
    private void queryTimesCoupon(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("rand_number", code);
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        HashMap<String, String> bodyParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, bodyParams, HttpUrl.cikadetail, httpCallback, ACTION_GET_TIMESCOUPON_INFO, context);
    }

    /**
     * Picks the row the goods coupon covers: among rows whose id equals bindFoodsId, skipping
     * header rows and returned rows in edit mode, it takes the highest single_price, with later
     * rows winning ties. While a coupon is already bound it changes nothing and returns false.
     */
    private boolean bindGoodsCoupon(String bindFoodsId) {
        boolean success = false;
        if (goodsCouponPosition == -1) {
            int selectedIndex = -1;
            float maxPrice = 0;
            float bindPrice = 0;
            // First pass over every row; maxPrice starts at 0, so a matching row priced 0 can
            // still be chosen.
            for (int j = 0; j < goodsList.size(); j++) {
                if (!TextUtils.isEmpty(goodsList.get(j).order_tag)
                        || (isEditOrder && goodsList.get(j).type.equalsIgnoreCase("2"))) {
                    continue;
                }
                if (goodsList.get(j).id.equals(bindFoodsId) && maxPrice <= Float.parseFloat(goodsList.get(j).single_price)) {
                    maxPrice = Float.parseFloat(goodsList.get(j).single_price);
                    selectedIndex = j;
                }
            }
            if (selectedIndex != -1) {
                // If that row already holds the times coupon and has fewer than two units, the
                // search runs again without it. Example: matching rows at 12.00 and 15.00 with one
                // unit each and the card on the 15.00 row give the coupon to the 12.00 row with a
                // value of 12.
                if (selectedIndex == secondCardPosition) {
                    if (goodsList.get(selectedIndex).num < 2) {
                        selectedIndex = -1;
                        for (int j = 0; j < goodsList.size(); j++) {
                            if (!TextUtils.isEmpty(goodsList.get(j).order_tag)
                                    || (isEditOrder && goodsList.get(j).type.equalsIgnoreCase("2"))) {
                                continue;
                            }
                            if (j == secondCardPosition) {
                                continue;
                            }
                            if (goodsList.get(j).id.equals(bindFoodsId) && bindPrice <= Float.parseFloat(goodsList.get(j).single_price)) {
                                bindPrice = Float.parseFloat(goodsList.get(j).single_price);
                                selectedIndex = j;
                            }
                        }
                    } else {
                        bindPrice = maxPrice;
                    }
                } else {
                    bindPrice = maxPrice;
                }
                // On success the row index, the food id and the covered unit's price are stored;
                // calcPayableAmount later copies the price into slot 0.
                if (selectedIndex != -1) {
                    success = true;
                    goodsCouponPosition = selectedIndex;
                    goodsCouponBindFoodsId = bindFoodsId;
                    goodsCouponBandValue = bindPrice;
                }
            }
        }
        return success;
    }

    /**
     * Mirror of bindGoodsCoupon for a type-3 times coupon: it picks the highest-priced matching
     * row, avoiding the goods coupon's row when that row has a single unit, and records the food
     * id and unit price in secondCardInfo.label, secondCardValue and slot 1.
     */
    private boolean bindSecondCard(String bindFoodsId) {
        boolean success = false;
        if (secondCardPosition == -1) {
            int selectedIndex = -1;
            float maxPrice = 0;
            float bindPrice = 0;
            for (int j = 0; j < goodsList.size(); j++) {
                if (!TextUtils.isEmpty(goodsList.get(j).order_tag)
                        || (isEditOrder && goodsList.get(j).type.equalsIgnoreCase("2"))) {
                    continue;
                }
                if (goodsList.get(j).id.equals(bindFoodsId) && maxPrice <= Float.parseFloat(goodsList.get(j).single_price)) {
                    maxPrice = Float.parseFloat(goodsList.get(j).single_price);
                    selectedIndex = j;
                }
            }
            if (selectedIndex != -1) {
                // Sharing a row with the goods coupon is allowed only when the row has two units
                // or more, one for each.
                if (selectedIndex == goodsCouponPosition) {
                    if (goodsList.get(selectedIndex).num < 2) {
                        selectedIndex = -1;
                        for (int j = 0; j < goodsList.size(); j++) {
                            if (!TextUtils.isEmpty(goodsList.get(j).order_tag)
                                    || (isEditOrder && goodsList.get(j).type.equalsIgnoreCase("2"))) {
                                continue;
                            }
                            if (j == goodsCouponPosition) {
                                continue;
                            }
                            if (goodsList.get(j).id.equals(bindFoodsId) && bindPrice <= Float.parseFloat(goodsList.get(j).single_price)) {
                                bindPrice = Float.parseFloat(goodsList.get(j).single_price);
                                selectedIndex = j;
                            }
                        }
                        // On the retry path the label and value are written only if another row
                        // was found, so a failed bind leaves them as they were.
                        if (selectedIndex != -1) {
                            secondCardInfo.label = bindFoodsId;
                            secondCardValue = "" + bindPrice;
                            payAmounts[1] = secondCardValue;
                        }
                    } else {
                        bindPrice = maxPrice;
                        secondCardInfo.label = bindFoodsId;
                        secondCardValue = "" + bindPrice;
                        payAmounts[1] = secondCardValue;
                    }
                } else {
                    bindPrice = maxPrice;
                    secondCardInfo.label = bindFoodsId;
                    secondCardValue = "" + bindPrice;
                    payAmounts[1] = secondCardValue;
                }
                // The position is stored only for a found row; calcMemberDiscount then leaves one
                // unit of that row out of the goods base.
                if (selectedIndex != -1) {
                    success = true;
                    secondCardPosition = selectedIndex;
                }
            }
        }
        return success;
    }

    /**
     * Starts KitchenPrintService with the returned rows plus the table, shop and user data the
     * ticket needs.
     */
    private void printReturnedGoods(ArrayList<GoodsSelectList> goods) {
        Intent intent = new Intent(context, KitchenPrintService.class);
        // An empty person label is sent as "1".
        intent.putExtra("people_num", TextUtils.isEmpty(tv_person_num.getText().toString().trim()) ? "1" : tv_person_num.getText().toString().trim());
        intent.putExtra("memo", tv_note.getText().toString().trim());
        intent.putExtra("shopname", ((FoundingActivity) getActivity()).shopName);
        intent.putExtra("shopId", ((FoundingActivity) getActivity()).shopId);
        intent.putExtra("user_name", username);
        intent.putExtra("zctablename", tableName);
        intent.putExtra("zcorderInfo", goods);
        intent.setAction("ACTION_PRINT_zhengcan_tuicai");
        context.startService(intent);
    }

    /**
     * Builds a fresh scanner configuration before every scan; the color arguments are ARGB values.
     */
    private void initQrConfig() {
        qrConfig = new QrConfig.Builder()
                .setShowDes(false)
                .setShowLight(true)
                .setShowTitle(true)
                .setShowAlbum(true)
                .setCornerColor(0xff33b55f)
                .setLineColor(0xff33b55f)
                .setLineSpeed(3000)
                .setScanType(3)
                .setScanViewType(1)
                .setTitleText("扫描二维码")
                .setTitleBackgroudColor(0xffffffff)
                .setTitleTextColor(0xff484848)
                .create();
    }

    /**
     * Lets the cashier type a surcharge; the watcher keeps the text a valid money amount and
     * confirm stores it in addMoney before refreshing prices.
     */
    private void showAddMoneyDialog() {
        View view = UIUtils.inflate(R.layout.dialog_premium);
        final Dialog dialog = DialogUtils.centerDialog(context, view);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) view.findViewById(R.id.dialog_confirm);
        final EditText et_input_num = (EditText) view.findViewById(R.id.et_input_num);
        final TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        et_input_num.addTextChangedListener(new TextWatcher() {
            private int MAX = 2;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is cut to two decimals, so "3.456" becomes "3.45"; the caret is moved to
                // the end after each rewrite.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > MAX) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + MAX + 1);
                        et_input_num.setText(s);
                        et_input_num.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the caret after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_input_num.setText(s);
                    et_input_num.setSelection(2);
                }

                // A leading zero followed by a digit is cut back to "0", so "07" becomes "0" while
                // "0.7" stays.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_input_num.setText(s.subSequence(0, 1));
                        et_input_num.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // tv_tips is the hint that shows while the field is empty.
                if (TextUtils.isEmpty(et_input_num.getText().toString().trim())) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });
        // An empty field resets the labels and clears addMoney.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_input_num.getText().toString().trim())) {
                    tv_addmoney.setText("￥" + et_input_num.getText().toString().trim());
                    tv_addmoney2.setText(et_input_num.getText().toString().trim());
                    addMoney = Double.parseDouble(et_input_num.getText().toString().trim());
                } else {
                    addMoney = 0;
                    tv_addmoney.setText(R.string.choose_jiajia);
                    tv_addmoney2.setText("0");
                }
                refreshPriceDisplay();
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
     * Same input rules as the surcharge dialog, but the amount goes to couponMoney and lowers the
     * payable amount; an empty field resets it to zero.
     */
    private void showCouponDialog() {
        View view = UIUtils.inflate(R.layout.dialog_couponmoney);
        final Dialog dialog = DialogUtils.centerDialog(context, view);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) view.findViewById(R.id.dialog_confirm);
        final EditText et_input_num = (EditText) view.findViewById(R.id.et_input_num);
        final TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        et_input_num.addTextChangedListener(new TextWatcher() {
            private int MAX = 2;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > MAX) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + MAX + 1);
                        et_input_num.setText(s);
                        et_input_num.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_input_num.setText(s);
                    et_input_num.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_input_num.setText(s.subSequence(0, 1));
                        et_input_num.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_input_num.getText().toString().trim())) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });
        // The label gets a currency sign, while tv_coupon2 keeps the plain number for the summary
        // row.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_input_num.getText().toString().trim())) {
                    tv_coupon.setText("￥" + et_input_num.getText().toString().trim());
                    tv_coupon2.setText(et_input_num.getText().toString().trim());
                    couponMoney = Double.parseDouble(et_input_num.getText().toString().trim());
                } else {
                    couponMoney = 0;
                    tv_coupon.setText(R.string.choose_youhui);
                    tv_coupon2.setText("0");
                }
                refreshPriceDisplay();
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
     * The dialog is built once and kept in moLingDialog, so the check images keep the last
     * selection between openings; an open instance is dismissed before it is shown again.
     */
    private void showClearZeroDialog() {
        if (moLingDialog != null) {
            moLingDialog.dismiss();
        }
        // Listeners are attached only when the dialog is first built; later calls reuse them.
        if (moLingDialog == null) {
            View view = View.inflate(context, R.layout.dialog_select_box, null);
            final ImageView img_select_1 = (ImageView) view.findViewById(R.id.img_select_1);
            final ImageView img_select_2 = (ImageView) view.findViewById(R.id.img_select_2);
            final ImageView img_select_3 = (ImageView) view.findViewById(R.id.img_3);
            final ImageView img_select_4 = (ImageView) view.findViewById(R.id.img_4);
            final ImageView img_select_5 = (ImageView) view.findViewById(R.id.img_5);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) view.findViewById(R.id.tv_header);
            TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
            TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
            TextView tv_five = (TextView) view.findViewById(R.id.tv_five);
            tv_header.setText("选择抹零方式");
            tv_one.setText("不抹零");
            tv_two.setText("抹零到元");
            tv_three.setText("抹零到角");
            tv_four.setText("四舍五入到元");
            tv_five.setText("四舍五入到角");
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_5).setVisibility(View.VISIBLE);
            // Each option stores its mode in clearZeroType, updates the label and reruns
            // refreshPriceDisplay, which applies it: 1 no rounding, 2 down to a whole unit, 3 down
            // to a tenth, 4 nearest whole unit, 5 nearest tenth.
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moLingChoice = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_select_3.setVisibility(View.INVISIBLE);
                    img_select_4.setVisibility(View.INVISIBLE);
                    img_select_5.setVisibility(View.INVISIBLE);
                    tv_moling.setText("不抹零");
                    clearZeroType = 1;
                    refreshPriceDisplay();
                    moLingDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moLingChoice = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    img_select_3.setVisibility(View.INVISIBLE);
                    img_select_4.setVisibility(View.INVISIBLE);
                    img_select_5.setVisibility(View.INVISIBLE);
                    tv_moling.setText("抹零到元");
                    clearZeroType = 2;
                    refreshPriceDisplay();
                    moLingDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moLingChoice = 3;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_select_3.setVisibility(View.VISIBLE);
                    img_select_4.setVisibility(View.INVISIBLE);
                    img_select_5.setVisibility(View.INVISIBLE);
                    tv_moling.setText("抹零到角");
                    clearZeroType = 3;
                    refreshPriceDisplay();
                    moLingDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moLingChoice = 4;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_select_3.setVisibility(View.INVISIBLE);
                    img_select_4.setVisibility(View.VISIBLE);
                    img_select_5.setVisibility(View.INVISIBLE);
                    tv_moling.setText("四舍五入到元");
                    clearZeroType = 4;
                    refreshPriceDisplay();
                    moLingDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moLingChoice = 5;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    img_select_3.setVisibility(View.INVISIBLE);
                    img_select_5.setVisibility(View.VISIBLE);
                    img_select_4.setVisibility(View.INVISIBLE);
                    tv_moling.setText("四舍五入到角");
                    clearZeroType = 5;
                    refreshPriceDisplay();
                    moLingDialog.dismiss();
                }
            });

            moLingDialog = DialogUtils.BottonDialog(context, view);
        }

        moLingDialog.show();
    }

    /**
     * Edits the order note; the value is trimmed on confirm and later sent with the payment.
     */
    private void showNoteDialog() {
        View view = UIUtils.inflate(R.layout.dialog_note);
        final Dialog dialog = DialogUtils.centerDialog(context, view);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button confirm = (Button) view.findViewById(R.id.bt_confirm);
        final EditText et_memo = (EditText) view.findViewById(R.id.et_memo);
        final TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        // The field starts from the current label, with the empty hint hidden.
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
        // Only the label and the note field change; no price refresh is needed because the note
        // does not affect any amount.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                note = et_memo.getText().toString().trim();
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
     * Sets the person count that multiplies perPersonFee into chaweiFee.
     */
    private void showPersonNumDialog() {
        View view = UIUtils.inflate(R.layout.dialog_person);
        final Dialog dialog = DialogUtils.centerDialog(context, view);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button confirm = (Button) view.findViewById(R.id.bt_confirm);
        final EditText et_person = (EditText) view.findViewById(R.id.et_person);
        final TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        et_person.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_person.getText().toString().trim())) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries starting with "00", ending with "." or equal to "0" are refused. A
                // decimal such as "2.5" is accepted and used as the multiplier as it stands.
                String pn = et_person.getText().toString().trim();
                if (pn.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if (pn.endsWith(".")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if ("0".equals(pn)) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                }
                // A value containing a point must split into two parts around it.
                if (pn.indexOf(".") != -1) {
                    if (pn.split("\\.").length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                // An empty entry is shown as 1 person.
                if (TextUtils.isEmpty(pn)) {
                    tv_person_num.setText("1");
                } else {
                    tv_person_num.setText(pn);
                }
                refreshPriceDisplay();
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
     * Asks how many units of the row at position to return and sends the return request with a
     * loading dialog.
     */
    private void showReturnDialog(final int position) {
        View view = UIUtils.inflate(R.layout.dialog_premium);
        final Dialog dialog = DialogUtils.centerDialog(context, view);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) view.findViewById(R.id.dialog_confirm);
        final EditText et_input_num = (EditText) view.findViewById(R.id.et_input_num);
        final TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        tv_title.setText("退菜");
        tv_unit.setText("份");
        // The row is read once when the dialog opens, so the limit check uses the quantity it had
        // then.
        final GoodsSelectList list = goodsList.get(position);
        et_input_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_input_num.getText().toString().trim())) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = et_input_num.getText().toString();
                ArrayList<ReturnGood> rg = new ArrayList<>();
                if (!TextUtils.isEmpty(num)) {
                    // A count above the row's quantity is refused; an empty field means one unit.
                    if (Float.parseFloat(num) > list.num) {
                        UIUtils.showToastSafe("所退份数不能超过下单的份数");
                        return;
                    }
                }
                // Plain items send one entry with the row's tag_id; package rows also send every
                // selected sub-food from the nature JSON with the same quantity.
                if (!list.type_id.equalsIgnoreCase("taocan")) {
                    ReturnGood good = new ReturnGood();
                    good.id = list.tag_id;
                    good.quantity = !TextUtils.isEmpty(num) ? Float.parseFloat(num) : 1;
                    rg.add(good);
                } else {
                    ReturnGood good = new ReturnGood();
                    good.id = list.tag_id;
                    if (TextUtils.isEmpty(num)) {
                        good.quantity = 1;
                    } else {
                        good.quantity = Float.parseFloat(num);
                    }
                    rg.add(good);
                    // The nature JSON built when the order was loaded holds one selected value per
                    // sub-food, so each sub-food gets its own entry.
                    ArrayList<Nature> natures = JSON.parseObject(list.nature, new TypeReference<ArrayList<Nature>>() {
                    });
                    for (int j = 0; j < natures.size(); j++) {
                        for (int k = 0; k < natures.get(j).value.size(); k++) {
                            if (natures.get(j).value.get(k).is_select) {
                                ReturnGood g = new ReturnGood();
                                g.id = natures.get(j).value.get(k).id;
                                if (TextUtils.isEmpty(num)) {
                                    g.quantity = 1;
                                } else {
                                    g.quantity = Float.parseFloat(num);
                                }
                                rg.add(g);
                            }
                        }
                    }
                }
                // The return lines are sent as a JSON array of id and quantity pairs.
                String item = JSON.toJSONString(rg);
                // returnNum is kept for the reply handler; with an empty field it keeps its
                // current value, which the handler resets to 1 after each return.
                if (!TextUtils.isEmpty(num)) {
                    returnNum = Float.parseFloat(num);
                }
                // The loading dialog is closed by the reply handler or by onFailure.
                loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在退菜...");
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("order_id", orderId);
                params.put("item", item);
                params.put("memo", "");
                params.put("url", HttpUrl.returnOrder);
                requestParams.putAll(params);
                // Unlike the coupon lookups, this request carries the stored login name and
                // password and is built by GetRequest2.old.
                HashMap<String, String> bodyParams = GetRequest2.old(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, bodyParams, HttpUrl.returnOrder, httpCallback, ACTION_RETURN_ORDER, context);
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
     * Only shows an explanation dialog when the camera permission is missing; it does not request
     * the permission itself. The dialog cannot be cancelled by the user and is closed by the
     * scanner's permission callbacks through dismissPermissionDialog.
     */
    private void checkCameraPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
            tvInfo.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
            tvDes.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(context, view);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }

    }

    /**
     * Closes the explanation dialog if it is showing; both permission callbacks call it.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Looks up a scanned goods coupon by its code and the shop id; the reply is handled by the
     * ACTION_GET_GOODSCOUPON_INFO case.
     */
    private void queryGoodsCoupon(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("rand_number", code);
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        HashMap<String, String> bodyParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, bodyParams, HttpUrl.getcouponsinfo, httpCallback, ACTION_GET_GOODSCOUPON_INFO, context);
    }

    /**
     * Runs before createView: it copies order and shop data from FoundingActivity, starts loading
     * pay types and sums the goods and dabao charges into the fields.
     */
    @Override
    public void initData() {
        // Login name and password are read from the shared preferences; the return, reload and
        // payment requests send them.
        SharedPreferences sp = BaseApplication.getPrefs();
        username = sp.getString("username", "");
        password = sp.getString("password", "");
        note = ((FoundingActivity) getActivity()).note;
        shopId = ((FoundingActivity) getActivity()).shopId;
        tableId = ((FoundingActivity) getActivity()).tableId;
        orderId = ((FoundingActivity) getActivity()).orderId;
        tableName = ((FoundingActivity) getActivity()).tableName;
        personNum = ((FoundingActivity) getActivity()).personNum;
        // chaWeiFee and kaitaiFee must hold numbers, since an empty or non-numeric value throws
        // here.
        perPersonFee = Double.parseDouble(((FoundingActivity) getActivity()).chaWeiFee);
        kaitaiFee = Double.parseDouble(((FoundingActivity) getActivity()).kaitaiFee);
        shopName = ((FoundingActivity) getActivity()).shopName;
        shopAddress = ((FoundingActivity) getActivity()).shopAddress;
        orderPhone = ((FoundingActivity) getActivity()).orderPhone;
        discountRate = ((FoundingActivity) getActivity()).discountRate;
        // goodsList and orderTags are the activity's own lists, so later edits here are visible to
        // the activity.
        goodsList = ((FoundingActivity) getActivity()).goodsSelectList;
        orderTags = ((FoundingActivity) getActivity()).selectedNames;
        actionType = ((FoundingActivity) getActivity()).flag;
        // Pay types are requested before the totals are computed; the reply arrives later on
        // httpCallback.
        loadPaymentTypes();
        if ("edit_order".equals(actionType)) {
            isEditOrder = true;
        }
        if (isEditOrder) {
            // In edit mode header rows and returned rows are left out. Two units at 12.50 with
            // dabao enabled at 1.00 each add 25.00 to goodsTotal and 2.00 to dabaoFee.
            for (GoodsSelectList good : goodsList) {
                if (TextUtils.isEmpty(good.order_tag) && !"2".equals(good.type)) {
                    if (good.getOpen_dabao()) {
                        if (good.getIs_dabao().equalsIgnoreCase("1")) {
                            dabaoFee += Double.parseDouble(good.dabao_money) * good.num;
                        }
                    }
                    goodsTotal = goodsTotal + Double.parseDouble(good.single_price) * good.num;
                }
            }
        } else {
            // Outside edit mode every row in the list is counted.
            for (GoodsSelectList good : goodsList) {
                if (good.getOpen_dabao()) {
                    if (good.getIs_dabao().equalsIgnoreCase("1")) {
                        dabaoFee += Double.parseDouble(good.dabao_money) * good.num;
                    }
                }
                goodsTotal = goodsTotal + Double.parseDouble(good.single_price) * good.num;
            }
        }
    }

    /**
     * Inflates and binds the layout, then shows the item section only when goodsList has rows, and
     * in edit mode sets up the swipe list.
     */
    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_invoicing, null);
        unbinder = ButterKnife.bind(this, rootView);
        // An empty cart hides both the item list and the goods subtotal.
        if (goodsList.size() > 0) {
            ll_menu.setVisibility(View.VISIBLE);
            ll_goodsprice.setVisibility(View.VISIBLE);
            if (isEditOrder) {
                lv_edit_list.setVisibility(View.VISIBLE);
                lv_edit_list.setItemsCanFocus(true);
                lv_edit_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                goodsAdapter = new GoodsAdapter2(goodsList, orderTags);
                lv_edit_list.setAdapter(goodsAdapter);
                // Swipe menus follow the adapter's view type: type "1" rows (view type 0) get a
                // delete action, type "0" rows (view type 1) get a return action, and other rows
                // get none.
                SwipeMenuCreator creator = new SwipeMenuCreator() {
                    @Override
                    public void create(SwipeMenu menu) {
                        switch (menu.getViewType()) {
                            case 0:
                                createDeleteItem(menu);
                                break;
                            case 1:
                                createReturnItem(menu);
                                break;
                            default:
                                break;
                        }
                    }

                    private void createReturnItem(SwipeMenu menu) {
                        SwipeMenuItem item = new SwipeMenuItem(context);
                        item.setBackground(R.drawable.selector_change_table);
                        item.setWidth(UIUtils.dip2px(80));
                        item.setTitle("退菜");
                        item.setTitleColor(Color.WHITE);
                        item.setTitleSize(18);
                        menu.addMenuItem(item);
                    }

                    private void createDeleteItem(SwipeMenu menu) {
                        SwipeMenuItem item = new SwipeMenuItem(context);
                        item.setBackground(R.drawable.shape_delete);
                        item.setWidth(UIUtils.dip2px(80));
                        item.setTitle("删除");
                        item.setTitleColor(Color.WHITE);
                        item.setTitleSize(18);
                        menu.addMenuItem(item);
                    }
                };
                lv_edit_list.setMenuCreator(creator);
                lv_edit_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // The action is chosen by the first menu item's title; the delete action
                        // does nothing here, and the return action records the row and opens
                        // showReturnDialog.
                        switch (menu.getMenuItem(0).getTitle()) {
                            case "删除":
                                break;
                            case "退菜":
                                goodsPosition = position;
                                try {
                                    showReturnDialog(goodsPosition);
                                } catch (Exception e1) {
                                    Log.e("table", "onReceiveClientId -> 测试打开退菜" + e1.toString());
                                }
                                Log.e("table", "onReceiveClientId -> 测试打开退菜");
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }
            tv_goodstotal_price.setText(priceFormat.format(goodsTotal));
        } else {
            ll_menu.setVisibility(View.GONE);
            ll_goodsprice.setVisibility(View.GONE);
        }
        // An empty person count is shown and kept as "1", so the fee calculation has a number to
        // use.
        if (TextUtils.isEmpty(personNum)) {
            personNum = "1";
            tv_person_num.setText("1");
        } else {
            tv_person_num.setText(personNum);
        }
        // A missing note is stored as an empty string.
        if (TextUtils.isEmpty(note)) {
            note = "";
            tv_note.setText("");
        } else {
            tv_note.setText(note);
        }
        // The first price refresh runs only after the views are bound.
        refreshPriceDisplay();
        return rootView;
    }

    /**
     * Only RESULT_OK replies are handled: code 1 brings a discount rate, code 2 a member check and
     * code 4 a coupon. Known codes end with a price refresh, and other codes return without one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The discount screen returns its type and a new percentage, which becomes the
                    // shop discount in the next refresh.
                    discountTypeIndex = data.getIntExtra("discountType", 1);
                    discountRate = data.getStringExtra("discountpop");
                    tv_discount.setText(discountRate + "%");
                    break;
                case 2:
                    // A non-empty member id makes the customer a VIP and shows a success dialog
                    // that closes itself after 3000 ms.
                    memberId = data.getStringExtra("merber_id");
                    memberErrCode = data.getStringExtra("merber_errcode");
                    memberLevel = data.getStringExtra("member_level");
                    if (!TextUtils.isEmpty(memberId)) {
                        isVip = true;
                        tv_verify_vip.setText("已验证");
                        verifyVipSuccessDialog = new AlertDialog.Builder(context).create();
                        verifyVipSuccessDialog.show();
                        Window window = verifyVipSuccessDialog.getWindow();
                        window.setContentView(R.layout.dialog_public6);
                        ImageView iv_img = (ImageView) window.findViewById(R.id.iv_img);
                        TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
                        tv_tips.setText("验证会员成功");
                        iv_img.setImageResource(R.mipmap.diandan_icon_yes);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                verifyVipSuccessDialog.dismiss();
                            }
                        }, 3000);

                    } else {
                        // With an empty member id, error code "10004" shows a failure dialog that
                        // also closes after 3000 ms; isVip is left unchanged.
                        if (memberErrCode.equalsIgnoreCase("10004")) {
                            verifyVipFailDialog = new AlertDialog.Builder(context).create();
                            verifyVipFailDialog.show();
                            Window window = verifyVipFailDialog.getWindow();
                            window.setContentView(R.layout.dialog_public6);
                            ImageView iv_img = (ImageView) window.findViewById(R.id.iv_img);
                            TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
                            tv_tips.setText("验证失败，会员不存在");
                            iv_img.setImageResource(R.mipmap.pay_icon_failure);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    verifyVipFailDialog.dismiss();
                                }
                            }, 3000);
                        }
                    }
                    break;
                case 4:
                    // The coupon value arrives as text and is parsed to a double; the labels print
                    // it the way Java prints doubles, such as 5.0.
                    couponValue = Double.parseDouble(data.getExtras().getString("coupon_value"));
                    couponId = data.getExtras().getString("coupon_id");
                    if (TextUtils.isEmpty("" + couponValue)) {
                        couponValue = 0;
                        tv_coupon_value.setText("");
                        tv_coupon_value2.setText("");
                    } else {
                        tv_coupon_value.setText(couponValue + "元优惠券");
                        tv_coupon_value2.setText(couponValue + "元优惠券");
                    }
                    break;
                default:
                    return;
            }
            refreshPriceDisplay();
        }
    }

    /**
     * Rounds half up to two decimals through the exact binary value of the float, so values stored
     * just under a half step round down.
     */
    private float roundFloat(float d) {
        BigDecimal b = new BigDecimal(d);
        return b.setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Repeats the setup of initData and createView after the order is reloaded, rereading all
     * activity fields and rebinding the list; unlike initData it does not reload pay types.
     */
    private void initOrderData() {
        note = ((FoundingActivity) getActivity()).note;
        shopId = ((FoundingActivity) getActivity()).shopId;
        tableId = ((FoundingActivity) getActivity()).tableId;
        orderId = ((FoundingActivity) getActivity()).orderId;
        tableName = ((FoundingActivity) getActivity()).tableName;
        personNum = ((FoundingActivity) getActivity()).personNum;
        perPersonFee = Double.parseDouble(((FoundingActivity) getActivity()).chaWeiFee);
        kaitaiFee = Double.parseDouble(((FoundingActivity) getActivity()).kaitaiFee);
        shopName = ((FoundingActivity) getActivity()).shopName;
        shopAddress = ((FoundingActivity) getActivity()).shopAddress;
        orderPhone = ((FoundingActivity) getActivity()).orderPhone;
        discountRate = ((FoundingActivity) getActivity()).discountRate;
        goodsList = ((FoundingActivity) getActivity()).goodsSelectList;
        orderTags = ((FoundingActivity) getActivity()).selectedNames;
        actionType = ((FoundingActivity) getActivity()).flag;
        if ("edit_order".equals(actionType)) {
            isEditOrder = true;
        }
        // totals are recomputed from the reloaded list
        dabaoFee = 0;
        goodsTotal = 0;
        if (isEditOrder) {
            for (GoodsSelectList good : goodsList) {
                if (TextUtils.isEmpty(good.order_tag) && !"2".equals(good.type)) {
                    if (good.getOpen_dabao()) {
                        if (good.getIs_dabao().equalsIgnoreCase("1")) {
                            dabaoFee += Double.parseDouble(good.dabao_money) * good.num;
                        }
                    }
                    goodsTotal = goodsTotal + Double.parseDouble(good.single_price) * good.num;
                }
            }
        } else {
            for (GoodsSelectList good : goodsList) {
                if (good.getOpen_dabao()) {
                    if (good.getIs_dabao().equalsIgnoreCase("1")) {
                        dabaoFee += Double.parseDouble(good.dabao_money) * good.num;
                    }
                }
                goodsTotal = goodsTotal + Double.parseDouble(good.single_price) * good.num;
            }
        }

        // A new adapter is attached so that the list shows the rebuilt goodsList and tag list.
        if (goodsList.size() > 0) {
            ll_menu.setVisibility(View.VISIBLE);
            ll_goodsprice.setVisibility(View.VISIBLE);
            if (isEditOrder) {
                lv_edit_list.setVisibility(View.VISIBLE);
                lv_edit_list.setItemsCanFocus(true);
                lv_edit_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                goodsAdapter = new GoodsAdapter2(goodsList, orderTags);
                lv_edit_list.setAdapter(goodsAdapter);
                SwipeMenuCreator creator = new SwipeMenuCreator() {
                    @Override
                    public void create(SwipeMenu menu) {
                        switch (menu.getViewType()) {
                            case 0:
                                createDeleteItem(menu);
                                break;
                            case 1:
                                createReturnItem(menu);
                                break;
                            default:
                                break;
                        }
                    }

                    private void createReturnItem(SwipeMenu menu) {
                        SwipeMenuItem item = new SwipeMenuItem(context);
                        item.setBackground(R.drawable.selector_change_table);
                        item.setWidth(UIUtils.dip2px(80));
                        item.setTitle("退菜");
                        item.setTitleColor(Color.WHITE);
                        item.setTitleSize(18);
                        menu.addMenuItem(item);
                    }

                    private void createDeleteItem(SwipeMenu menu) {
                        SwipeMenuItem item = new SwipeMenuItem(context);
                        item.setBackground(R.drawable.shape_delete);
                        item.setWidth(UIUtils.dip2px(80));
                        item.setTitle("删除");
                        item.setTitleColor(Color.WHITE);
                        item.setTitleSize(18);
                        menu.addMenuItem(item);
                    }
                };
                lv_edit_list.setMenuCreator(creator);
                lv_edit_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        switch (menu.getMenuItem(0).getTitle()) {
                            case "删除":
                                break;
                            case "退菜":
                                goodsPosition = position;
                                try {
                                    showReturnDialog(goodsPosition);
                                } catch (Exception e1) {
                                    Log.e("table", "onReceiveClientId -> 测试打开退菜" + e1.toString());
                                }
                                Log.e("table", "onReceiveClientId -> 测试打开退菜");
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }

            tv_goodstotal_price.setText(priceFormat.format(goodsTotal));
        } else {
            ll_menu.setVisibility(View.GONE);
            ll_goodsprice.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(personNum)) {
            personNum = "1";
            tv_person_num.setText("1");
        } else {
            tv_person_num.setText(personNum);
        }
        if (TextUtils.isEmpty(note)) {
            note = "";
            tv_note.setText("");
        } else {
            tv_note.setText(note);
        }
        // The refresh runs the discount chain against the new rows and the rebound coupon
        // positions.
        refreshPriceDisplay();
    }

    /**
     * Builds the payment request from the current totals and sends it with payCallback under the
     * given request code. It relies on refreshPriceDisplay having run, so that couponValues and
     * shouldPay hold current values.
     */
    private void submitPayment(int reqCode) {
        // Credentials are reread from the shared preferences before each payment.
        SharedPreferences sp = BaseApplication.getPrefs();
        username = sp.getString("username", "");
        password = sp.getString("password", "");
        if (equityCardApplied) {
            isEqCardDiscount = "1";
        } else {
            isEqCardDiscount = "0";
        }
        // Slot 1 is sent as an offer value only for times-coupon type 2 and as a bound-food value
        // only for type 3.
        if (secondCardInfo.index == 2) {
            timeCouponOfferValue = couponValues[1];
        } else {
            timeCouponOfferValue = "0";
        }
        if (secondCardInfo.index == 3) {
            timeCouponBandValue = couponValues[1];
        } else {
            timeCouponBandValue = "0";
        }
        // The goods-coupon customer id is used whenever it is non-empty.
        customerId = !TextUtils.isEmpty(goodsLewaimaiCustomerId) ? goodsLewaimaiCustomerId : lewaimaiCustomerId;
        totalPriceText = priceFormat.format(goodsTotal + dabaoFee + chaweiFee + kaitaiFee);
        // Empty values get defaults before sending: discount "100", table and order "0", coupon
        // "0" and a single space for the note.
        if (TextUtils.isEmpty(totalPriceText)) {
            totalPriceText = "0";
        }
        if (TextUtils.isEmpty(discountRate)) {
            discountRate = "100";
        }
        if (TextUtils.isEmpty(tableId)) {
            tableId = "0";
        }
        molingText = tv_moling2.getText().toString().trim();
        if (TextUtils.isEmpty(molingText)) {
            molingText = "0";
        }
        daizhifuText = priceFormat.format(shouldPay);
        if (TextUtils.isEmpty(note)) {
            note = " ";
        }
        if (TextUtils.isEmpty(couponId)) {
            couponId = "0";
        }
        if (TextUtils.isEmpty(orderId)) {
            orderId = "0";
        }
        // The trade number is the current time in milliseconds followed by eleven random digits,
        // so a 13-digit time gives a 24-character string.
        Random random = new Random();
        String randomDigits = "";
        for (int i = 0; i < 11; i++) {
            randomDigits = randomDigits + String.valueOf(random.nextInt(10));
        }
        outTradeNo = new Date().getTime() + randomDigits;
        // Both lists stay empty and are serialized as "[]".
        ArrayList<Object> list = new ArrayList<>();
        ArrayList<Object> extraList = new ArrayList<>();
        loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在支付...");
        loadingDialog.show();
        // Slot 6 holds the times-coupon discount amount from the last refresh.
        timeCouponDiscountValue = couponValues[6];
        // A missing or zero times-coupon discount is sent as "10".
        if (TextUtils.isEmpty(timeCouponDiscountValue) || Float.parseFloat(timeCouponDiscountValue) == 0) {
            timeCouponDiscountValue = "10";
        }
        // Choosing a guazhang channel marks the payment with flag "1".
        if (!TextUtils.isEmpty(guazhangId)) {
            guazhangFlag = "1";
        }
        // guazhangDeduct is the part not covered by the guazhang amount, so shouldPay 50.00 with
        // 20 on account gives "30.00"; with no guazhang amount both fields keep their earlier
        // values.
        if (!TextUtils.isEmpty(guazhangAmount)) {
            guazhangDeduct = priceFormat.format(shouldPay - Double.parseDouble(guazhangAmount));
        }
        // Equity and level multipliers are sent times ten, so 0.85 becomes "8.5"; the positional
        // order of the arguments must match ZCPayRequest's parameters.
        HashMap<String, String> params = ZCPayRequest.ZCPayRequest(username, password, HttpUrl.zcpayUrl, outTradeNo, orderId,
                JSON.toJSONString(list), guazhangName, guazhangId, priceFormat.format(chaweiFee), priceFormat.format(kaitaiFee), "",
                priceFormat.format(memberDelete), priceFormat.format(dabaoFee), priceFormat.format(goodsTotal), totalPriceText,
                discountRate, priceFormat.format(couponMoney), priceFormat.format(addMoney), molingText, daizhifuText,
                guazhangDeduct, "", payType, guazhangFlag, guazhangAmount, "", "", note, personNum, tableName, "", "", "", "",
                tableId, "", "", JSON.toJSONString(extraList), shopId, "0", priceFormat.format(couponValue), couponId, "",
                timesCouponId, goodsCouponId, isEqCardDiscount, "" + equityCardDiscountValue * 10.0F,
                "" + getLevelDiscount() * 10.0, "" + timeCouponType, timeCouponDiscountValue, couponValues[8],
                timeCouponOfferValue, timeCouponBandValue, priceFormat.format(goodsCouponBandValue), customerId,
                couponValues[7], couponValues[4], couponValues[3], couponValues[6], couponValues[5],
                priceFormat.format(totalDelete));
        // The request uses a 30-second setting and payCallback, while the lookups use 10 with
        // httpCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(30, params, HttpUrl.zcpayUrl, payCallback, reqCode, context);
    }

    /**
     * Recomputes every price field and label from the current state: it runs the discount chain,
     * adds the fees, applies the clear-zero mode, sums the deductions and shows or hides each row.
     * It ends by clearing any guazhang and pay type, so a price change means the pay method has to
     * be picked again.
     */
    private void refreshPriceDisplay() {
        couponValues = getCouponArray();
        discountMoney = calcMemberDiscount();
        if (isVip) {
            float deduct = 0;
            // Member savings count the gap between formerprice and the member price per unit,
            // leaving out header rows and the units held by the coupon or card: one per held role,
            // two when both sit on one row. Formerprice 20, member price 16 and three units with
            // the coupon on the row give (20 - 16) x 2 = 8.
            for (int i = 0; i < goodsList.size(); i++) {
                if (!TextUtils.isEmpty(goodsList.get(i).order_tag)) {
                    continue;
                }
                GoodsSelectList good = goodsList.get(i);
                float count;
                if (secondCardPosition != goodsCouponPosition && (secondCardPosition == i || goodsCouponPosition == i)) {
                    if (good.num == 1) {
                        continue;
                    }
                    count = good.num - 1;
                } else if (secondCardPosition == goodsCouponPosition && secondCardPosition == i) {
                    if (good.num == 2) {
                        continue;
                    }
                    count = good.num - 2;
                } else {
                    count = good.num;
                }
                // Rows without member pricing, or without member_price_json, add nothing to the
                // savings.
                if (!"1".equals(good.isOpenVip) || TextUtils.isEmpty(good.member_price_json)) {
                    continue;
                }
                deduct += (Float.parseFloat(good.formerprice) - good.getVipLevelPrice(memberLevel)) * count;
            }
            // The float sum is rounded half up to two places before it is stored.
            memberDelete = roundDouble(deduct);
        } else {
            memberDelete = 0;
        }
        // The person label may hold a decimal; 4 people at 3.00 each give a chaweiFee of 12.00,
        // and the row hides at zero.
        double persons = !TextUtils.isEmpty(tv_person_num.getText().toString().trim())
                ? Double.parseDouble(tv_person_num.getText().toString().trim()) : 1;
        chaweiFee = roundDouble(perPersonFee * persons);
        if (chaweiFee <= 0) {
            ll_chaweifee.setVisibility(View.GONE);
        } else {
            ll_chaweifee.setVisibility(View.VISIBLE);
            tv_chawei_fee.setText("" + priceFormat.format(chaweiFee));
        }
        System.out.println("测试：merber_delete" + memberDelete);
        // This write reaches payAmounts[2] through the shared array.
        couponValues[2] = "" + memberDelete;
        System.out.println("测试：discount_money:" + discountMoney);
        // discountRate is a percentage string, so "90" becomes the factor 0.9.
        shouldPay = calcPayableAmount(discountMoney, Double.parseDouble(discountRate) * 1.0 / 100.0, addMoney, couponMoney, dabaoFee, kaitaiFee, chaweiFee);
        // Before the clear-zero step the payable amount is raised to 0.01 whenever the deductions
        // bring it to zero or below.
        if (shouldPay <= 0) {
            shouldPay = 0.01;
        }
        // Each mode computes a target and shows its difference from shouldPay. For 23.47, mode 2
        // targets 23 and shows -0.47, mode 3 targets 23.4 and shows -0.07, mode 4 targets 23, and
        // mode 5 targets 23.5 and shows 0.03.
        switch (clearZeroType) {
            case 1:
                moLingAmount = 0;
                tv_moling2.setText(priceFormat.format(0.0));
                break;
            case 2:
                moLingAmount = Math.floor(shouldPay);
                tv_moling2.setText(priceFormat.format(moLingAmount - shouldPay));
                break;
            case 3:
                moLingAmount = Math.floor(shouldPay * 10.0) / 10.0;
                tv_moling2.setText(priceFormat.format(moLingAmount - shouldPay));
                break;
            case 4:
                moLingAmount = Math.round(shouldPay);
                tv_moling2.setText(priceFormat.format(moLingAmount - shouldPay));
                break;
            case 5:
                moLingAmount = Math.round(shouldPay * 10.0) / 10.0;
                tv_moling2.setText(priceFormat.format(moLingAmount - shouldPay));
                break;
            default:
                break;
        }
        // The difference is read back from the label and becomes moLingAmount, so 23.47 with -0.47
        // becomes 23.00. Mode 1 writes "0.00", which differs from "0", so its row stays visible
        // with a zero amount.
        if (!TextUtils.isEmpty(tv_moling2.getText().toString().trim())
                && !"0".equalsIgnoreCase(tv_moling2.getText().toString().trim())) {
            ll_moling2.setVisibility(View.VISIBLE);
            moLingAmount = Double.parseDouble(tv_moling2.getText().toString().trim());
        } else {
            ll_moling2.setVisibility(View.GONE);
        }
        // The clear-zero difference is applied only after the 0.01 floor.
        shouldPay = roundDouble(shouldPay + moLingAmount);
        // totalDelete sums all payAmounts slots; a surcharge lowers it because slot 10 holds its
        // negative.
        totalDelete = roundDouble(Double.parseDouble(getPayTotal()));
        if (totalDelete == 0) {
            tv_youhui.setVisibility(View.GONE);
            tv_yiyouhui.setVisibility(View.INVISIBLE);
            // The total before deductions is the same in both branches; only the saving labels
            // differ.
            tv_total_price.setText("总价￥" + priceFormat.format(goodsTotal + dabaoFee + chaweiFee + kaitaiFee));
        } else {
            tv_youhui.setVisibility(View.VISIBLE);
            tv_yiyouhui.setVisibility(View.VISIBLE);
            tv_total_price.setText("总价￥" + priceFormat.format(goodsTotal + dabaoFee + chaweiFee + kaitaiFee));
            tv_youhui.setText("  |  优惠 -￥" + priceFormat.format(totalDelete));
            tv_yiyouhui.setText("已优惠：￥" + priceFormat.format(totalDelete));
        }
        tv_daizhifu.setText("  待支付 ￥" + priceFormat.format(shouldPay));
        tv_shouldpay.setText("待支付：￥" + priceFormat.format(shouldPay));
        tv_discount.setText(discountRate + "%");
        if (kaitaiFee <= 0) {
            ll_kaitaifee.setVisibility(View.GONE);
        } else {
            ll_kaitaifee.setVisibility(View.VISIBLE);
            tv_kaitai_fee.setText(priceFormat.format(kaitaiFee));
        }
        if (dabaoFee <= 0) {
            ll_dabaofee.setVisibility(View.GONE);
        } else {
            ll_dabaofee.setVisibility(View.VISIBLE);
            tv_dabao_fee.setText(priceFormat.format(dabaoFee));
        }
        // Each deduction row is shown only when its slot parses to a non-zero number.
        if (!TextUtils.isEmpty(couponValues[0]) && Double.parseDouble(couponValues[0]) != 0) {
            ll_goods_coupon.setVisibility(View.VISIBLE);
            tv_goods_coupon.setText(couponValues[0]);
        } else {
            ll_goods_coupon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[1]) && Double.parseDouble(couponValues[1]) != 0) {
            ll_cika.setVisibility(View.VISIBLE);
            tv_cika.setText(couponValues[1]);
        } else {
            ll_cika.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[2]) && Double.parseDouble(couponValues[2]) != 0) {
            ll_merberdelete.setVisibility(View.VISIBLE);
            // The member savings row shows payAmounts[2], the same slot as couponValues[2].
            tv_merber_delete.setText(payAmounts[2]);
        } else {
            ll_merberdelete.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[3]) && Double.parseDouble(couponValues[3]) != 0) {
            ll_discount2.setVisibility(View.VISIBLE);
            tv_discount2.setText(couponValues[3]);
        } else {
            ll_discount2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[4]) && Double.parseDouble(couponValues[4]) != 0) {
            ll_vip_discount.setVisibility(View.VISIBLE);
            tv_vip_discount.setText(couponValues[4]);
        } else {
            ll_vip_discount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[5]) && Double.parseDouble(couponValues[5]) != 0) {
            ll_equity_discount.setVisibility(View.VISIBLE);
            tv_eqiuty_discount.setText(couponValues[5]);
        } else {
            ll_equity_discount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[6]) && Double.parseDouble(couponValues[6]) != 0) {
            ll_cika_discount.setVisibility(View.VISIBLE);
            tv_cika_discount.setText(couponValues[6]);
        } else {
            ll_cika_discount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[7]) && Double.parseDouble(couponValues[7]) != 0) {
            ll_shop_promotion.setVisibility(View.VISIBLE);
            tv_shop_promotion.setText(couponValues[7]);
        } else {
            ll_shop_promotion.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[8]) && Double.parseDouble(couponValues[8]) != 0) {
            ll_cika_promotion.setVisibility(View.VISIBLE);
            tv_cika_promotion.setText(couponValues[8]);
        } else {
            ll_cika_promotion.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[9]) && Double.parseDouble(couponValues[9]) != 0) {
            ll_coupon_value2.setVisibility(View.VISIBLE);
            tv_coupon_value2.setText(couponValues[9]);
        } else {
            ll_coupon_value2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[10]) && Double.parseDouble(couponValues[10]) != 0) {
            ll_addmoney2.setVisibility(View.VISIBLE);
            // The surcharge row shows the positive addMoney, while its slot holds the negated
            // value.
            tv_addmoney2.setText(priceFormat.format(addMoney));
        } else {
            ll_addmoney2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponValues[11]) && Double.parseDouble(couponValues[11]) != 0) {
            ll_coupon2.setVisibility(View.VISIBLE);
            tv_coupon2.setText(couponValues[11]);
        } else {
            ll_coupon2.setVisibility(View.GONE);
        }
        // Clearing the guazhang and pay type here means any earlier choice, made against an older
        // shouldPay, has to be repeated.
        ll_guazhang.setVisibility(View.GONE);
        guazhangId = "";
        guazhangAmount = "";
        payType = "";
        guazhangName = "";
        tv_paytype.setText("");
        ll_paytype.setEnabled(true);
    }

    /**
     * Single click entry for every tappable row of the screen, wired by ButterKnife's OnClick
     * list.
     */
    @Override
    @OnClick({R.id.ll_coupon, R.id.ll_moling, R.id.tvSubmit, R.id.ll_verifyvip, R.id.ll_coupon_value, R.id.ll_discount, R.id.ll_note,
            R.id.ll_person, R.id.ll_addmoney, R.id.ll_paytype, R.id.ll_equity_card, R.id.ll_commodity_stock, R.id.ll_time_card,
            R.id.ll_click, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_click:
                // Toggles the detail section and swaps the arrow icon.
                if (isExpanded == true) {
                    isExpanded = false;
                    ll_open.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrowup);
                } else {
                    isExpanded = true;
                    ll_open.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow);
                }
                break;
            case R.id.ll_paytype:
                // The pay-type dialog opens only once the pay list has loaded with at least one
                // entry.
                if (payTypes != null) {
                    if (payTypes.size() > 0) {
                        showPayTypeDialog();
                    }
                }

                break;
            case R.id.ll_person:
                showPersonNumDialog();
                break;
            case R.id.ll_note:
                showNoteDialog();
                break;
            case R.id.ll_discount:
                // The discount, member check and coupon screens answer through onActivityResult
                // with request codes 1, 2 and 4.
                Intent intent = new Intent(context, DiscountActivity.class);
                intent.putExtra("shopDiscount", ((FoundingActivity) getActivity()).shopDiscount);
                intent.putExtra("zcdiscount", discountRate);
                intent.putExtra("zctablename", tableName);
                intent.putExtra("discountType", discountTypeIndex);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_verifyvip:
                String mFund = BaseApplication.getPrefs().getString("is_member_fun_module", "");
                // The member check is blocked only when the stored flag is exactly "0"; an empty
                // flag lets it through.
                if ("0".equalsIgnoreCase(mFund)) {
                    UIUtils.showToastSafe("尚未开通此功能");
                    break;
                }
                Intent verifyVip = new Intent(context, VerifyVipActivity.class);
                verifyVip.putExtra("zctablename", tableName);
                startActivityForResult(verifyVip, 2);
                break;
            case R.id.ll_equity_card:
                // Each scan shows the permission explanation if needed, rebuilds the scanner
                // config and sends the scanned code to the matching lookup.
                checkCameraPermission();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String code) {
                        queryEquityCard(code);
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.ll_commodity_stock:
                // A goods coupon can be used once per checkout; a stored bind id blocks another
                // scan.
                if (!TextUtils.isEmpty(goodsCouponBindFoodsId)) {
                    UIUtils.showToastSafe("已使用商品券！");
                    return;
                }
                checkCameraPermission();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String code) {
                        queryGoodsCoupon(code);
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.ll_time_card:
                // A stored times-coupon id blocks another times-coupon scan.
                if (!TextUtils.isEmpty(timesCouponId)) {
                    UIUtils.showToastSafe("已使用次卡！");
                    return;
                }
                checkCameraPermission();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan(BaseActivity.getCurrentActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String code) {
                        queryTimesCoupon(code);
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.ll_coupon_value:
                // A stored coupon id from VerifyCouponActivity blocks another coupon scan.
                if (!TextUtils.isEmpty(couponId)) {
                    UIUtils.showToastSafe("已使用优惠券！");
                    return;
                }
                checkCameraPermission();
                initQrConfig();
                QrManager.getInstance().init(qrConfig).startScan((FoundingActivity) getActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String code) {
                        // This scan does not call the server here; VerifyCouponActivity gets the
                        // code, the goods and the amount left after discounts, and answers with
                        // request code 4.
                        Intent intent = new Intent(context, VerifyCouponActivity.class);
                        intent.putExtra("couponcode", code);
                        intent.putExtra("zctablename", tableName);
                        intent.putExtra("zcshopId", shopId);
                        intent.putExtra("zcgoodslist", goodsList);
                        intent.putExtra("zcgoodsprice", priceFormat.format(goodsPriceAfterDiscount));
                        startActivityForResult(intent, 4);
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.ll_moling:
                showClearZeroDialog();
                break;
            case R.id.ll_coupon:
                showCouponDialog();
                break;
            case R.id.ll_addmoney:
                showAddMoneyDialog();
                break;
            case R.id.tvSubmit:
                // Checkout is refused when the stored flag equals "false" ignoring case.
                String isCanSY = BaseApplication.getPrefs().getString("is_zhengcan_shouyin_jiesuan", "");
                if (isCanSY.equalsIgnoreCase("false")) {
                    UIUtils.showToastSafe("您没有扫码收款的权限！");
                    return;
                }
                // A pay type and at least one row are both required.
                if (TextUtils.isEmpty(payType) || goodsList.size() <= 0) {
                    UIUtils.showToastSafe("支付方式不能为空且购物车不能为空");
                    return;
                }
                int reqCode;
                // Pay types "0" and "5", the latter set by full guazhang, go to the server with
                // request codes 20 and 21; every other pay type opens PaySuccessActivity directly
                // with the same breakdown the payment reply sends.
                if (payType.equals("0")) {
                    reqCode = 20;
                    submitPayment(reqCode);
                    return;
                }
                if (payType.equals("5")) {
                    reqCode = 21;
                    submitPayment(reqCode);
                    return;
                }
                // For this direct path no payment request is sent from this screen, and no
                // no_trade_no extra is added.
                Intent intent3 = new Intent(context, PaySuccessActivity.class);
                intent3.putExtra("tableName", tableName);
                intent3.putExtra("shopName", shopName);
                intent3.putExtra("orderId", orderId);
                intent3.putExtra("goods", goodsList);
                intent3.putExtra("chaweifee", tv_chawei_fee.getText().toString().trim());
                intent3.putExtra("kaitaifee", priceFormat.format(kaitaiFee));
                intent3.putExtra("tableId", tableId);
                intent3.putExtra("coupon", priceFormat.format(couponMoney));
                intent3.putExtra("add_money", priceFormat.format(addMoney));
                intent3.putExtra("dabaofee", priceFormat.format(dabaoFee));
                intent3.putExtra("discount", discountRate);
                intent3.putExtra("paytype", payType);
                intent3.putExtra("personNum", personNum);
                intent3.putExtra("note", note);
                intent3.putExtra("shopId", shopId);
                intent3.putExtra("orderPhone", orderPhone);
                intent3.putExtra("shopAddress", shopAddress);
                intent3.putExtra("initTime", ((FoundingActivity) getActivity()).initTime);
                // Here the clear-zero label is passed as it stands, without the "0" default used
                // after a server payment.
                intent3.putExtra("moling", tv_moling2.getText().toString().trim());
                intent3.putExtra("daizhifu", priceFormat.format(shouldPay));
                intent3.putExtra("coupon_id", couponId);
                intent3.putExtra("merber_delete", priceFormat.format(memberDelete));
                intent3.putExtra("coupon_value", priceFormat.format(couponValue));
                intent3.putExtra("merber_id", memberId);
                intent3.putExtra("member_level", memberLevel);
                intent3.putExtra("goodstotalprice", priceFormat.format(goodsTotal));
                intent3.putExtra("total_price", priceFormat.format(goodsTotal + dabaoFee + chaweiFee + kaitaiFee));
                intent3.putExtra("orderTag", orderTags);
                intent3.putExtra("isVIP", isVip);
                intent3.putExtra("timescoupon_id", timesCouponId);
                intent3.putExtra("timescoupon_bind_id", secondCardInfo.label);
                intent3.putExtra("goodscoupon_id", goodsCouponId);
                intent3.putExtra("goods_coupon_bind_id", goodsCouponBindFoodsId);
                if (equityCardApplied) {
                    intent3.putExtra("is_eq_card_discount", "1");
                } else {
                    intent3.putExtra("is_eq_card_discount", "0");
                }
                intent3.putExtra("eq_card_discount", priceFormat.format(equityCardDiscountValue));
                intent3.putExtra("eq_card_discount_value", equityCardDiscountValue);
                intent3.putExtra("member_level_value", "" + getLevelDiscount());
                intent3.putExtra("time_coupon_type", "" + timeCouponType);
                intent3.putExtra("full_reduces", priceFormat.format(fullReduces));
                intent3.putExtra("discount_money", priceFormat.format(discountMoney));
                intent3.putExtra("time_coupon_discount_value", couponValues[6]);
                intent3.putExtra("time_coupon_discount", priceFormat.format(secondCardInfo.scale));
                intent3.putExtra("time_coupon_full_reduce_value", couponValues[8]);
                if (secondCardInfo.index == 2) {
                    intent3.putExtra("time_coupon_offer_value", couponValues[1]);
                } else {
                    intent3.putExtra("time_coupon_offer_value", "0");
                }
                if (secondCardInfo.index == 3) {
                    intent3.putExtra("time_coupon_band_food_value", couponValues[1]);
                } else {
                    intent3.putExtra("time_coupon_band_food_value", "0");
                }
                intent3.putExtra("goods_coupon_band_food_value", priceFormat.format(goodsCouponBandValue));
                intent3.putExtra("promotion_value", couponValues[7]);
                intent3.putExtra("member_discount_money", couponValues[4]);
                intent3.putExtra("shop_discount_money", couponValues[3]);
                intent3.putExtra("timescoupon_discount_money", couponValues[6]);
                intent3.putExtra("eq_card_discount_money", couponValues[5]);
                intent3.putExtra("total_delete_money", priceFormat.format(totalDelete));
                intent3.putExtra("clear_zero_type_temp", clearZeroType);
                intent3.putExtra("discountInfos", ((FoundingActivity) getActivity()).discountInfos);
                intent3.putExtra("promotions", ((FoundingActivity) getActivity()).promotions);
                intent3.putExtra("mSecondCardCouponInfo", secondCardInfo);
                intent3.putExtra("second_goods_position", secondCardPosition);
                intent3.putExtra("goods_coupon_position", goodsCouponPosition);
                intent3.putExtra("lewaimai_customer_id", !TextUtils.isEmpty(goodsLewaimaiCustomerId) ? goodsLewaimaiCustomerId : lewaimaiCustomerId);
                intent3.putExtra("guazhang", guazhangAmount);
                intent3.putExtra("guazhang_id", guazhangId);
                intent3.putExtra("guazhang_name", guazhangName);
                intent3.putExtra("isEdit", isEditOrder);
                startActivity(intent3);
                break;
            case R.id.tv_cancel:
                // Cancels the guazhang choice and the pay type, and enables the pay-type row again
                // after full guazhang had disabled it.
                ll_guazhang.setVisibility(View.GONE);
                guazhangId = "";
                guazhangAmount = "";
                payType = "";
                guazhangName = "";
                tv_paytype.setText("");
                ll_paytype.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Rounds half up to two places using the exact binary value of the double, so 2.675, which is
     * stored just below that value, becomes 2.67.
     */
    private double roundDouble(double d) {
        BigDecimal b = new BigDecimal(d);
        return b.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Returns the live payAmounts array, not a copy, so callers that write into it change the
     * slots that getPayTotal sums.
     */
    public String[] getCouponArray() {
        return payAmounts;
    }

    /**
     * Releases the ButterKnife bindings; no bound view may be used after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Runs the discount chain in a fixed order on the goods base disSegment: times-coupon offer,
     * shop rate, member level, equity card, times-coupon discount, promotion, times-coupon
     * threshold, then scanned coupon, surcharge, manual coupon and fees. Each step records its
     * deduction in a payAmounts slot and passes the rest on, so reordering the steps changes both
     * the result and the breakdown.
     */
    public float calcPayableAmount(double disSegment, double discount, double add_price, double counpon_price, double dabao_fee, double kaitai_fee, double chawei_fee) {  //计算待支付金额
        // Slot 10 holds the negated surcharge and slot 11 the manual coupon, both formatted to two
        // decimals.
        payAmounts[10] = priceFormat.format(roundDouble(-add_price));
        payAmounts[11] = priceFormat.format(roundDouble(counpon_price));
        double level_discount = roundDouble(getLevelDiscount());
        System.out.println("测试level_discount：" + level_discount);
        double counpon = 0;
        if (!TextUtils.isEmpty("" + couponValue)) {
            counpon = Float.parseFloat("" + couponValue);
        }

        double second_deduction = 0;
        // Only type 2 takes a fixed offer off the base. Type 3 keeps the slot 1 value set by
        // bindSecondCard without lowering the base here, since its unit is already left out of
        // disSegment; other types clear slot 1.
        if (secondCardInfo.index == 2 || secondCardInfo.index == 3) {
            if (secondCardInfo.index == 2) {
                second_deduction = roundDouble(secondCardInfo.angle);
                payAmounts[1] = priceFormat.format(second_deduction);
            }
        } else {
            second_deduction = 0;
            payAmounts[1] = "0";
        }
        System.out.println("测试disSegment：" + disSegment);
        System.out.println("测试second_deduction：" + second_deduction);

        // With a base of 100.00, no times-coupon offer and rate 90, the shop discount is 10.00 and
        // 90.00 goes on to the next step.
        double dis_result1 = roundDouble(disSegment) - second_deduction;
        double shop_discount = (roundDouble(dis_result1 * (1 - discount)));
        payAmounts[3] = "" + shop_discount;
        // The carried amount is the base minus the offer and the rounded shop discount, so the
        // slot and the remainder add back up to the base.
        dis_result1 = roundDouble(disSegment - second_deduction - shop_discount);
        System.out.println("测试shop_discount：" + discount);
        System.out.println("测试dis_result1：" + dis_result1);

        // A level multiplier of 0.9 on 90.00 records 9.00 in slot 4 and leaves 81.00; the default
        // 1.0 records 0.
        double dis_result2 = roundDouble(dis_result1 * (1 - level_discount));//等级
        payAmounts[4] = "" + dis_result2;
        dis_result2 = roundDouble(dis_result1 - dis_result2);
        System.out.println("测试level_discount：" + level_discount);
        System.out.println("测试dis_result2：" + dis_result2);

        // The equity-card step works the same way; with the default 1.0 nothing is taken and the
        // amount passes through.
        double dis_result3 = roundDouble(dis_result2 * (1 - equityCardDiscountValue));
        payAmounts[5] = "" + dis_result3;
        dis_result3 = roundDouble(dis_result2 - dis_result3);
        System.out.println("测试card_discount：" + equityCardDiscountValue);
        System.out.println("测试dis_result3：" + dis_result3);

        // The scanned coupon is only recorded here; it is subtracted in the final step.
        double coupon = roundDouble(counpon);
        payAmounts[9] = priceFormat.format(coupon);

        // Slot 0 shows the goods coupon's covered price, but that unit is already left out of
        // disSegment, so nothing is subtracted here.
        payAmounts[0] = priceFormat.format(roundDouble(goodsCouponBandValue));

        double dis_result4 = dis_result3;
        // A type-0 times coupon applies its own rate, so scale 0.8 on 81.00 records 16.20 in slot
        // 6 and leaves 64.80.
        if (secondCardInfo.index == 0) {
            dis_result4 = roundDouble(dis_result3 * (1 - secondCardInfo.scale));
            payAmounts[6] = "" + dis_result4;

            dis_result4 = roundDouble(dis_result3 - dis_result4);
        } else {
            payAmounts[6] = "0";
        }
        // Promotions are tested on the amount after the card discounts, and the times-coupon
        // threshold on the amount after the promotion.
        double full_reduces = roundDouble(calcDiscountForAmount(dis_result4));
        fullReduces = full_reduces;
        payAmounts[7] = priceFormat.format(full_reduces);
        double dis_result5 = roundDouble(dis_result4 - full_reduces);
        System.out.println("测试full_reduces：" + full_reduces);
        System.out.println("测试dis_result5：" + dis_result5);
        // The threshold reduction of a type-1 times coupon goes into slot 8.
        double second_reducePrice = roundDouble(calcGoodsFullReduce(dis_result5));
        payAmounts[8] = priceFormat.format(second_reducePrice);
        double dis_result6 = dis_result5 - second_reducePrice;
        // goodsPriceAfterDiscount keeps the goods amount before coupons and fees; it is what the
        // coupon scan sends to VerifyCouponActivity.
        goodsPriceAfterDiscount = roundDouble(dis_result6);
        // The final amount subtracts the scanned and manual coupons and adds the surcharge and the
        // three fees.
        dis_result6 = roundDouble(dis_result6 - counpon + add_price - counpon_price + dabao_fee + kaitai_fee + chawei_fee);

        System.out.println("测试second_reducePrice：" + second_reducePrice);
        System.out.println("测试counpon：" + counpon);
        System.out.println("测试add_price：" + add_price);
        System.out.println("测试counpon_price：" + counpon_price);
        System.out.println("测试dabaomoney：" + dabao_fee);
        System.out.println("测试dis_result6：" + dis_result6);
        System.out.println("测试coupon_arr_detail：" + JSON.toJSONString(payAmounts));
        // The result is narrowed to a float at two decimals; refreshPriceDisplay stores it back
        // into the double shouldPay.
        return roundDoubleToFloat(dis_result6);
    }

    /**
     * Same half-up rounding as roundDouble, returning a float.
     */
    private float roundDoubleToFloat(double dis_result6) {
        BigDecimal b = new BigDecimal(dis_result6);
        return b.setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Looks up a scanned equity card by its code alone; the reply is handled by the
     * ACTION_GET_EQUITYCARD_INFO case.
     */
    private void queryEquityCard(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        requestParams.putAll(params);
        HashMap<String, String> bodyParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, bodyParams, HttpUrl.getinfobycode, httpCallback, ACTION_GET_EQUITYCARD_INFO, context);
    }

    /**
     * Sums what each row adds to the goods amount after member pricing, leaving out header rows,
     * returned rows in edit mode and the units held by the goods coupon or times coupon. A row
     * holding one of them counts num - 1 units and is skipped at one unit; a row holding both
     * counts num - 2 and is skipped at two.
     */
    private float calcMemberDiscount() {
        float money = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            if (!TextUtils.isEmpty(goodsList.get(i).order_tag)
                    || (isEditOrder && goodsList.get(i).type.equalsIgnoreCase("2"))) {
                continue;
            }
            float count = 0;
            float combineValue = 0;
            // With neither coupon bound, both positions are -1 and the last branch counts every
            // unit.
            if (secondCardPosition != -1 || goodsCouponPosition != -1) {
                if (secondCardPosition != goodsCouponPosition) {
                    if (secondCardPosition == i) {
                        if (goodsList.get(i).num == 1) {
                            continue;
                        }
                        if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                            if (TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                continue;
                            }
                            count = goodsList.get(i).num - 1;
                            // For VIP rows the unit value is single_price minus formerprice plus
                            // getVipLevelPrice, so any markup over formerprice is kept:
                            // single_price 22, formerprice 20 and member price 16 give 18 per
                            // unit.
                            combineValue = Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(memberLevel);
                        } else {
                            count = goodsList.get(i).num - 1;
                            combineValue = Float.parseFloat(goodsList.get(i).single_price);
                        }
                    } else if (goodsCouponPosition == i) {
                        if (goodsList.get(i).num == 1) {
                            continue;
                        }
                        if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                            if (TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                continue;
                            }
                            count = goodsList.get(i).num - 1;
                            combineValue = Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(memberLevel);
                        } else {
                            count = goodsList.get(i).num - 1;
                            combineValue = Float.parseFloat(goodsList.get(i).single_price);
                        }
                    } else {
                        if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                            if (TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                continue;
                            }
                            count = goodsList.get(i).num;
                            combineValue = Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(memberLevel);
                        } else {
                            count = goodsList.get(i).num;
                            combineValue = Float.parseFloat(goodsList.get(i).single_price);
                        }
                    }
                } else {
                    // Both positions point at this row, so two units are held back.
                    if (secondCardPosition == i) {
                        if (goodsList.get(i).num == 2) {
                            continue;
                        }
                        if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                            if (TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                continue;
                            }
                            count = goodsList.get(i).num - 2;
                            combineValue = Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(memberLevel);
                        } else {
                            count = goodsList.get(i).num - 2;
                            combineValue = Float.parseFloat(goodsList.get(i).single_price);
                        }
                    } else {
                        if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                            if (TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                continue;
                            }
                            count = goodsList.get(i).num;
                            combineValue = Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(memberLevel);
                        } else {
                            count = goodsList.get(i).num;
                            combineValue = Float.parseFloat(goodsList.get(i).single_price);
                        }
                    }
                }
            } else {
                // Plain case: all units count, at the member-adjusted value for VIP rows and at
                // single_price otherwise.
                if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                    if (TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                        continue;
                    }
                    count = goodsList.get(i).num;
                    combineValue = Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(memberLevel);
                } else {
                    count = goodsList.get(i).num;
                    combineValue = Float.parseFloat(goodsList.get(i).single_price);
                }
            }
            money += count * combineValue;
        }
        // The float total is rounded half up to two places.
        return roundFloat(money);
    }

    /**
     * Applies a type-1 times coupon: translation holds the threshold and the reduction, so [50, 5]
     * takes 5 off any amount of 50 or more. A rule parsed as [0, 0] reduces nothing.
     */
    private double calcGoodsFullReduce(double money) {
        if (secondCardInfo.index == 1) {
            if (money >= secondCardInfo.translation[0]) {
                return secondCardInfo.translation[1];
            }
        }
        return 0;
    }

    /**
     * Returns the discount of the first promotion, in list order, whose amount the money reaches
     * and whose discount is positive. With 120.00 and rules of 100 off 10 then 50 off 5 it returns
     * 10; listed the other way round it returns 5. Any parse error yields 0.
     */
    private double calcDiscountForAmount(double money) {
        try {
            for (int i = 0; i < ((FoundingActivity) getActivity()).promotions.size(); i++) {
                double amount = Double.parseDouble(((FoundingActivity) getActivity()).promotions.get(i).amount);
                double discount = Double.parseDouble(((FoundingActivity) getActivity()).promotions.get(i).discount);
                if (money >= amount && 0 < discount) {
                    return discount;
                }
            }
        } catch (Exception e) {
            System.out.println("测试：" + e.toString());
        }
        return 0;
    }

    /**
     * Maps the member level to a multiplier taken from the activity's discountInfos, whose values
     * are in tenths. Starting at the level's entry and moving down, it takes the first entry with
     * is_discount "1" and a value, so level 3 with the entry at index 2 valued "8.5" gives 0.85.
     */
    private double getLevelDiscount() {
        if (TextUtils.isEmpty(memberLevel)) {
            return levelDiscountRatio;
        } else {
            try {
                if (((FoundingActivity) getActivity()).discountInfos.size() == 0) {
                    return levelDiscountRatio;
                }
                // The level must be an integer string; a level above the list size is clamped to
                // the last entry.
                int mLevel = Integer.parseInt(memberLevel);
                if (mLevel >= ((FoundingActivity) getActivity()).discountInfos.size()) {
                    mLevel = ((FoundingActivity) getActivity()).discountInfos.size();
                }
                // The search walks down from index mLevel - 1, so a lower level's rate is used
                // when the member's own entry gives none.
                for (int i = mLevel - 1; i >= 0; i--) {
                    if (((FoundingActivity) getActivity()).discountInfos.get(i).is_discount.equals("1") && !TextUtils.isEmpty(((FoundingActivity) getActivity()).discountInfos.get(i).discount_value)) {
                        levelDiscountRatio = Double.parseDouble(((FoundingActivity) getActivity()).discountInfos.get(i).discount_value) / 10;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        // When nothing matches, or an error such as a non-numeric level is caught, the previously
        // cached ratio is returned.
        return levelDiscountRatio;
    }

    /**
     * Reloads the full order from the server; the ACTION_GET_ORDERINFO case rebuilds the list and
     * closes the loading dialog.
     */
    private void loadOrderDetail() {
        System.out.println("测试到这里没1");
        // Each call creates a new loading dialog and keeps it in loadingDialog, replacing the
        // reference to any earlier one.
        loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", orderId);
        params.put("url", HttpUrl.getorderinfo);
        requestParams.putAll(params);
        HashMap<String, String> bodyParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, bodyParams, HttpUrl.getorderinfo, httpCallback, ACTION_GET_ORDERINFO, context);
        System.out.println("测试到这里没2");
    }

    /**
     * Fetches the shop's pay methods; the ACTION_GET_PAYMENT case fills payTypesRaw and payTypes.
     */
    private void loadPaymentTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        HashMap<String, String> bodyParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, bodyParams, HttpUrl.payment, httpCallback, ACTION_GET_PAYMENT, context);
    }

    /**
     * Copies a times-coupon rule into secondCardInfo according to deduct_type. It returns false
     * only when a type-3 coupon cannot bind to a row, and a null object changes nothing and
     * returns true.
     */
    private boolean applyDeductInfo(JSONObject json) {
        if (json != null) {
            // The type is stored before the rule is read, so calcPayableAmount picks the matching
            // branch on the next refresh.
            timeCouponType = json.optInt("deduct_type");
            secondCardInfo.index = timeCouponType;
            switch (timeCouponType) {
                case 0:
                    double d = json.optDouble("discount_value");
                    // discount_value is in tenths, so 8 becomes 0.8.
                    double s = d / 10;
                    secondCardInfo.scale = s;
                    break;
                case 1:
                    // full_reduce_value has the form "threshold,reduction", such as "50,5";
                    // anything not split into two parts becomes [0, 0].
                    String[] tran = json.optString("full_reduce_value").split(",");
                    if (tran.length != 2) {
                        tran = new String[]{"0", "0"};
                    }
                    float t1 = Float.parseFloat(tran[0]);
                    float t2 = Float.parseFloat(tran[1]);
                    secondCardInfo.translation = new float[]{t1, t2};
                    break;
                case 2:
                    // The fixed offer amount is stored in angle, and calcPayableAmount subtracts
                    // it for type 2.
                    double offer = json.optDouble("offer_value");
                    secondCardInfo.angle = offer;
                    break;
                case 3:
                    String id = json.optString("bind_foods_id");
                    // A type-3 coupon covers one unit of the matching food chosen by
                    // bindSecondCard.
                    if (!bindSecondCard(id)) {
                        UIUtils.showToastSafe("次卡不可用！");
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Adds every slot as a float and formats the sum with two decimals, skipping any slot that
     * does not parse. Slots "10.0", "9.0" and "-5.00" with the rest "0" give "14.00".
     */
    public String getPayTotal() {
        float sum = 0;
        String[] vs = payAmounts;
        for (int i = 0; i < vs.length; i++) {
            try {
                sum += Float.parseFloat(vs[i]);
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        }
        return priceFormat.format(sum);
    }

    /**
     * Converts a card discount in tenths to a multiplier, so "9" gives 0.9; a result not above 0
     * or above 1, or text that does not parse, leaves the current value.
     */
    public void setCardDiscount(String card) {
        try {
            float f = Float.parseFloat(card) / 10;
            if (f > 0 && f <= 1) {
                equityCardDiscountValue = f;
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Shows the pay methods for single selection and returns early while the dialog is already
     * open. Confirm stores the chosen zhifu_type in payType and shows the amount due, less any
     * guazhang amount.
     */
    public void showPayTypeDialog() {
        if (payTypeDialog != null && payTypeDialog.isShowing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_select_shop, null);
        ListView lv_shop = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tv_dialog_name = (TextView) view.findViewById(R.id.tv_dialog_name);
        tv_dialog_name.setText("选择支付方式");
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypeDialog.cancel();
            }
        });
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a pick made in this or an earlier opening of the dialog.
                if (selectedPayIndex == -1) {
                    UIUtils.showToastSafe("请选择支付方式");
                    return;
                }
                // Without a guazhang the label shows the full shouldPay; with one it shows
                // shouldPay minus the guazhang amount.
                if (TextUtils.isEmpty(guazhangId)) {
                    payType = payTypes.get(selectedPayIndex).zhifu_type;
                    // The amount is printed as a raw double, such as 30.0, not through
                    // priceFormat.
                    tv_paytype.setText(shouldPay + "元（" + payTypeName + "）");
                } else {
                    payType = payTypes.get(selectedPayIndex).zhifu_type;
                    tv_paytype.setText((shouldPay - Double.parseDouble(guazhangAmount)) + "元（" + payTypeName + "）");
                }
                payTypeDialog.cancel();
            }
        });
        // The adapter reads payTypes directly, so the checked flags set below show after
        // notifyDataSetChanged.
        final PayTypeAdapter payTypeAdapter = new PayTypeAdapter(payTypes);
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries with a channel_id are guazhang channels: they open showGuazhangDialog
                // instead of being checked, and a different channel is refused once one is chosen.
                if (!TextUtils.isEmpty(payTypes.get(position).channel_id)) {
                    if (TextUtils.isEmpty(guazhangId) || guazhangId.equals(payTypes.get(position).channel_id)) {
                        showGuazhangDialog(payTypes.get(position).channel_id, payTypes.get(position).name);
                        payTypeDialog.cancel();
                    } else {
                        UIUtils.showToastSafe("只能选择一种挂帐方式！");
                    }
                    return;
                }
                //上次选择的项
                for (PayArray payArray : payTypes) {
                    payArray.setChecked(false);
                }
                if (selectedPayIndex != -1) {
                    for (PayArray payArray : payTypes) {
                        payArray.setChecked(false);
                    }
                }
                payTypes.get(position).setChecked(true);//这次选择的项
                // The name is kept for the pay-type label and the index for confirm.
                payTypeName = payTypes.get(position).getName();
                selectedPayIndex = position;
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        lv_shop.setAdapter(payTypeAdapter);
        payTypeDialog = DialogUtils.BottonDialog(context, view);
        payTypeDialog.show();
    }

    /**
     * Renders the order rows: header rows with an order_tag become section titles, and item rows
     * show name, count and price styled by their type.
     */
    public class GoodsAdapter2 extends BaseListAdapter {
        private ArrayList<GoodsSelectList> goods;
        private ArrayList<String> tags;

        public GoodsAdapter2(ArrayList<GoodsSelectList> goods, ArrayList<String> tags) {
            super(goods);
            this.goods = goods;
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the row's order_tag rather than the row itself; getView compares
            // this tag when building header labels.
            return goods.get(position).order_tag;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Type "1" rows map to view type 0 and type "0" rows to view type 1, which decides the
         * swipe menu; all other rows, headers included, are view type 2.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 2;
            if (!TextUtils.isEmpty(goods.get(position).type)) {
                if (goods.get(position).type.equalsIgnoreCase("1")) {
                    viewType = 0;
                } else if (goods.get(position).type.equalsIgnoreCase("0")) {
                    viewType = 1;
                }
            }
            return viewType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A position past the list end returns the given view unchanged.
            if (position >= goods.size()) {
                return convertView;
            }
            GoodsSelectList good = goods.get(position);
            GoodsHolder holder;
            if (convertView == null) {
                holder = new GoodsHolder();
                convertView = View.inflate(InvoicingFragment.this.context, R.layout.item_goods_select_list, null);
                holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
                holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_nature = (TextView) convertView.findViewById(R.id.tv_nature);
                holder.tv_order_tag = (TextView) convertView.findViewById(R.id.tv_order_tag);
                holder.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
                convertView.setTag(holder);
            } else {
                holder = (GoodsHolder) convertView.getTag();
            }
            // Header rows show a title only when their tag is in tags; the "00" header gets its
            // own label and icon, and other headers get a label with the tag appended.
            if (!TextUtils.isEmpty(good.order_tag)) {
                if (tags.contains(good.order_tag)) {
                    holder.ll_title.setVisibility(View.VISIBLE);
                    holder.ll_bg.setVisibility(View.GONE);
                    if ("00".equals(good.order_tag)) {
                        holder.tv_order_tag.setText("首单");
                        holder.iv_tag.setBackgroundResource(R.mipmap.kaitai_shoudan);
                    } else {
                        // getItem returns the order_tag here, so this compares the tag text with
                        // "0".
                        if ("0".equals(getItem(position))) {
                            holder.tv_order_tag.setText("加菜");
                        } else {
                            holder.tv_order_tag.setText("加单" + getItem(position));
                        }
                        holder.iv_tag.setBackgroundResource(R.mipmap.kaitai_jiadan);
                    }
                }
            } else {
                holder.ll_title.setVisibility(View.GONE);
                holder.ll_bg.setVisibility(View.VISIBLE);
                // The type selects the row colors: "0", "1" and "2" each have their own, and other
                // types keep whatever the reused view had.
                switch (good.type) {
                    case "0":
                        holder.ll_bg.setBackgroundResource(R.drawable.selector_select_list);
                        holder.tv_name.setTextColor(InvoicingFragment.this.getResources().getColorStateList(R.color.item_goods_select_normal));
                        holder.tv_num.setTextColor(InvoicingFragment.this.getResources().getColorStateList(R.color.item_goods_select_normal));
                        holder.tv_price.setTextColor(InvoicingFragment.this.getResources().getColorStateList(R.color.item_goods_select_normal));
                        break;
                    case "1":
                        holder.ll_bg.setBackgroundResource(R.drawable.selector_select_list2);
                        holder.tv_name.setTextColor(InvoicingFragment.this.getResources().getColorStateList(R.color.item_goods_select_selector));
                        holder.tv_num.setTextColor(InvoicingFragment.this.getResources().getColorStateList(R.color.item_goods_select_selector));
                        holder.tv_price.setTextColor(InvoicingFragment.this.getResources().getColorStateList(R.color.item_goods_select_selector));
                        break;
                    case "2":
                        holder.ll_bg.setBackgroundColor(Color.parseColor("#f6f6f6"));
                        holder.tv_name.setTextColor(InvoicingFragment.this.getResources().getColorStateList(R.color.item_goods_select_tuikuan));
                        holder.tv_num.setTextColor(InvoicingFragment.this.getResources().getColorStateList(R.color.item_goods_select_tuikuan));
                        holder.tv_price.setTextColor(InvoicingFragment.this.getResources().getColorStateList(R.color.item_goods_select_tuikuan));
                        break;
                    default:
                        break;
                }
                String name;
                // Package rows show old_name as the title and list the selected sub-foods in
                // brackets, joined with "、".
                if ("taocan".equals(good.getType_id())) {
                    ArrayList<Nature> natures = JSON.parseObject(good.nature, new TypeReference<ArrayList<Nature>>() {
                    });
                    String oldName = good.getOld_name();
                    String selected = "";
                    for (int j = 0; j < natures.size(); j++) {
                        for (int k = 0; k < natures.get(j).value.size(); k++) {
                            if (natures.get(j).value.get(k).is_select) {
                                selected = selected + natures.get(j).value.get(k).name + "、";
                            }
                        }
                    }
                    holder.tv_nature.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(selected)) {
                        holder.tv_nature.setText("【" + selected.substring(0, selected.length() - 1) + "】");
                    } else {
                        holder.tv_nature.setVisibility(View.GONE);
                    }
                    name = oldName;
                } else {
                    holder.tv_nature.setVisibility(View.GONE);
                    name = good.getName();
                }
                // Rows with open_dabao get a prefix before the name, and type "2" rows get an
                // extra prefix for the returned state.
                if (good.getOpen_dabao()) {
                    if (good.type.equals("2")) {
                        holder.tv_name.setText("【退菜】【打包】" + name);
                    } else {
                        holder.tv_name.setText("【打包】" + name);
                    }
                } else if (!good.type.equals("2")) {
                    holder.tv_name.setText(name);
                } else {
                    holder.tv_name.setText("【退菜】" + name);
                }
                holder.tv_num.setText("x " + good.getNum());
                // The price shown is the unit price times the count, formatted to two decimals.
                holder.tv_price.setText("￥" + priceFormat.format(Float.parseFloat(good.getPrice()) * good.getNum()));
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Header rows and every row whose type is not "1" cannot be selected.
         */
        @Override
        public boolean isEnabled(int position) {
            if (!TextUtils.isEmpty(goods.get(position).order_tag) && tags.contains(goods.get(position).order_tag)) {
                return false;
            }
            if (!goods.get(position).type.equalsIgnoreCase("1")) {
                return false;
            }
            return super.isEnabled(position);
        }

        private class GoodsHolder {
            private LinearLayout ll_title;
            private LinearLayout ll_bg;
            private TextView tv_name;
            private TextView tv_num;
            private TextView tv_price;
            private TextView tv_nature;
            private TextView tv_order_tag;
            private ImageView iv_tag;
        }
    }

    /**
     * Lists pay methods with a checkbox that mirrors each entry's checked flag.
     */
    public class PayTypeAdapter extends BaseListAdapter {
        private ArrayList<PayArray> payArrays;

        public PayTypeAdapter(ArrayList<PayArray> list) {
            super(list);
            this.payArrays = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PayArray bean = payArrays.get(position);
            PayTypeHolder holder;
            if (convertView == null) {
                holder = new PayTypeHolder();
                // Rows are inflated from the current activity rather than the fragment's context.
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_check_box_select, null);
                holder.tvText = (TextView) convertView.findViewById(R.id.tv_check_box_text);
                holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select_border);
                convertView.setTag(holder);
            } else {
                holder = (PayTypeHolder) convertView.getTag();
            }

            holder.tvText.setText(bean.getName());
            // The checkbox is set on every bind, so a reused row never keeps another entry's
            // state.
            if (bean.isChecked()) {
                holder.cbSelect.setChecked(true);
            } else {
                holder.cbSelect.setChecked(false);
            }
            return convertView;
        }
    }

    /**
     * Holds the two views of one pay-method row for reuse through setTag.
     */
    public class PayTypeHolder {
        TextView tvText;
        CheckBox cbSelect;
    }


    /**
     * Lets the cashier put part or all of shouldPay on the guazhang channel channel_id. The amount
     * field starts at the current guazhang amount.
     */
    public void showGuazhangDialog(final String channel_id, final String name) {
        View view = View.inflate(context, R.layout.dialog_guazhang, null);
        final Dialog dialog = DialogUtils.centerDialog(context, view);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText et_price = (EditText) view.findViewById(R.id.et_price);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_all = (TextView) view.findViewById(R.id.tv_all);
        // An earlier guazhang amount is shown again so that it can be edited.
        et_price.setText(guazhangAmount);
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same input rules as the surcharge dialog: at most two decimals, a lone "."
                // becomes "0." and a leading zero before a digit is cut to "0".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_price.setText(s);
                        et_price.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_price.setText(s);
                    et_price.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_price.setText(s.subSequence(0, 1));
                        et_price.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // The all button fills in shouldPay as Java prints a double, such as 45.5.
        tv_all.setText("全部挂账（" + shouldPay + "元）");
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_price.setText(shouldPay + "");
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An amount above shouldPay is refused, and an empty field shows a prompt instead.
                if (!TextUtils.isEmpty(et_price.getText().toString())) {
                    if (Double.parseDouble(et_price.getText().toString().trim()) > shouldPay) {
                        UIUtils.showToastSafe("挂账金额不能大于应付金额！");
                        return;
                    } else {
                        // An exact match sets payType "5", shows the row as fully on account and
                        // disables the pay-type row, so checkout then goes to the server with
                        // request code 21.
                        if (Double.parseDouble(et_price.getText().toString().trim()) == shouldPay) {
                            tv_paytype.setText("已全部挂账");
                            ll_paytype.setEnabled(false);
                            payType = "5";
                        } else {
                            // A smaller amount clears payType so that another method has to be
                            // picked for the rest.
                            tv_paytype.setText("");
                            payType = "";
                        }
                        ll_guazhang.setVisibility(View.VISIBLE);
                        tv_guazhang.setText(et_price.getText().toString() + "元（" + name + "）");
                        guazhangName = name;
                        guazhangId = channel_id;
                        guazhangAmount = et_price.getText().toString();
                        dialog.dismiss();
                        // Checked pay entries are cleared, while selectedPayIndex keeps its value.
                        for (PayArray payArray : payTypes) {
                            payArray.setChecked(false);
                        }
                    }
                } else {
                    UIUtils.showToastSafe("请输入挂账金额！");
                    return;
                }
            }
        });
        dialog.show();
    }

}

package com.velnora.zhipuzi.seller.function.zhengcan;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.fastjson.JSON;
import com.tencent.bugly.crashreport.CrashReport;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ZCPayRequest;
import com.velnora.zhipuzi.seller.function.fastfood.ViewState;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.btn_scan)
    Button mBtnScan;

    @BindView(R.id.merchant_name)
    TextView merchant_name;

    @BindView(R.id.merchant_name2)
    TextView merchant_name2;

    @BindView(R.id.table_name)
    TextView table_name;

    @BindView(R.id.table_name2)
    TextView table_name2;

    @BindView(R.id.pay_name)
    TextView pay_name;

    @BindView(R.id.zhifu_money)
    TextView zhifu_money;

    @BindView(R.id.zhifumoney2)
    TextView zhifu_money2;

    @BindView(R.id.tv_worker)
    TextView tv_worker;

    @BindView(R.id.tv_vip_tips)
    TextView tv_vip_tips;

    @BindView(R.id.tv_rading_hours)
    TextView tv_rading_hours;

    /**
     * Shows the locally generated orderNo while a payment is being sent; success paths replace it
     * with the server's show_trade_no, and cash or custom payments show noTradeNo.
     */
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;

    /**
     * Holds the discount line: most success paths write totalDeleteMoney into it, while the
     * poll-success path writes the member level and merberDelete, and does so only when
     * memberLevel is set.
     */
    @BindView(R.id.tv_merber_discount)
    TextView tv_merber_discount;

    /**
     * Filled with waitPayAmount times the pointnum preference, formatted by pointFormat, in
     * showTestPrint and on the payCallback TAG 6, 20 and 21 success paths, when open_foodpoint is
     * "1".
     */
    @BindView(R.id.tv_point)
    TextView tv_point;

    /**
     * Instruction text replaced in initView for payTypeCode 7 and 4; other codes keep the layout's
     * own text.
     */
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;

    /**
     * Its click listener is attached by the success paths and sends the clear-table request with
     * the Intent's orderId.
     */
    @BindView(R.id.btn_clear)
    Button btn_clear;

    @BindView(R.id.btn_not_clear)
    Button btn_not_clear;

    /**
     * ll_pay and ll_scan_pay swap visibility: success paths show ll_pay and hide ll_scan_pay, and
     * the failure branches of payCallback do the reverse so the cashier can scan again.
     */
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;

    @BindView(R.id.ll_scan_pay)
    LinearLayout ll_scan_pay;

    /**
     * Made visible together with the tv_point figure, under the same open_foodpoint condition.
     */
    @BindView(R.id.ll_point)
    LinearLayout ll_point;

    /**
     * The String fields below come from the Intent in initData and travel as text into the pay
     * request and the print Intent; submitPay swaps empty amounts for "0" before any of them are
     * parsed.
     */
    private String personNum;
    private String note;
    private String tableName;
    private String shopId;
    private String shopName;
    private String shopAddress;
    private String orderPhone;
    private String initTime;
    private String addMoney;
    /**
     * Starts as the Intent's moling; the member-balance recompute in submitPay overwrites it with
     * the clear-zero adjustment, which is negative when the amount is rounded down.
     */
    private String moling;
    /**
     * Bill total shown on screen and sent as the amount to pay; the member-balance recompute
     * replaces it with realPrice, otherwise it keeps the Intent's daizhifu value.
     */
    private String waitPayAmount;
    private String couponValue;
    private String coupon;
    /**
     * Member saving sent with the order; the member-balance recompute sets it to the rounded sum
     * of per-unit VIP savings, or to "0" when isVip is false.
     */
    private String merberDelete;
    private String kaitaiFee;
    private String chaweiFee;
    private String tableId;
    /**
     * Display text built in initData from payTypeCode and the guazhang fields and shown in
     * tv_pay_type; printReceipt uses its own local label rather than this field.
     */
    private String payType;
    /**
     * Receipt type for the route of the last pay request, copied from its TAG by payCallback's
     * onJsonSuccess, onFailure and onObjectFailure (4→0, 5→1, 6→2, 18→3, 20→4, 21→5). The TAG 8
     * handler in orderCallback reads it to choose the receipt and to decide whether a "password"
     * reply starts polling. It stays 0 until one of those callbacks runs.
     */
    private int payStatus = 0;
    /**
     * Two decimals with at least one integer digit: 5.5 gives "5.50" and 0.456 gives "0.46", using
     * DecimalFormat's default HALF_EVEN rounding.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    /**
     * No decimals: 47.5 gives "48" and 46.5 gives "46" under DecimalFormat's default HALF_EVEN
     * rounding.
     */
    private DecimalFormat pointFormat = new DecimalFormat("#0");
    /**
     * From the isEdit extra; when true, calculateGoodsTotal leaves out lines whose type is "2".
     */
    private boolean isEdit = false;
    /**
     * Multiplier for the card step in calculateFinalAmount: the initData default of 1 takes
     * nothing off, while 0.9 takes 10% off the amount left after the member discount.
     */
    private float eqCardDiscountValue;
    /**
     * −1 means no second-card goods line (secondGoodsPosition) or goods-coupon line
     * (secondGoodsIndex). calculateGoodsTotal shows how units are dropped.
     */
    private int secondGoodsPosition = -1;
    private int secondGoodsIndex = -1;
    /**
     * calculateFinalAmount parses it and writes it back with two decimals, so it must hold a
     * number before that method runs.
     */
    private String goodsCouponBandFoodValue;
    /**
     * calculateFinalAmount overwrites it with the amount from getSecondCardReduce; the pay request
     * and the receipt then carry that amount under this name.
     */
    private String timeCouponFullReduceValue;

    /**
     * Subtracted ahead of the shop discount, but only when timeCouponType is "2", and then it must
     * parse as a number.
     */
    private String timeCouponOfferValue;
    /**
     * Total saving shown on success in tv_merber_discount; the member-balance recompute sets it to
     * the goods total plus dabaoFee, kaitaiFee and chaweiFee, minus realPrice.
     */
    private String totalDeleteMoney;

    private String promotionValue;
    /**
     * These discount amounts arrive from the Intent as text; calculateFinalAmount rewrites them
     * when it runs, and they reach the pay request and the print Intent either way.
     */
    private String memberDiscountMoney;
    private String shopDiscountMoney;
    private String timesCouponDiscountMoney;
    private String eqCardDiscountMoney;
    private String timeCouponBandFoodValue;

    private String goodsTotalPrice;
    private String totalPrice;
    private String couponId;
    private String dabaoFee;
    /**
     * "1" when the guazhang_id extra is non-empty, else "0"; with "1", guazhang is taken off the
     * amount the customer pays and the payType text names both parts.
     */
    private String isGuazhang = "0";
    private String guazhangName;
    private String guazhang;
    private String guazhangId;
    private String lewaimaiCustomerId = "";
    /**
     * Order number from the no_trade_no extra, shown and printed for cash and custom payments,
     * which complete in showTestPrint without a pay request from this screen.
     */
    private String noTradeNo;
    /**
     * Regenerated by submitPay for each attempt; checkOrderStatus sends this field, so a status
     * check concerns the latest attempt.
     */
    private String orderNo;
    /**
     * Server trade_no from a pay or status reply with status "password"; it is stored before
     * pollRunnable is posted because each poll run and the cancel request read it.
     */
    private String tradeNo;
    private String cardNo;
    private String memberId;
    /**
     * Order lines from the goods extra; the positions in secondGoodsPosition and secondGoodsIndex
     * index into this list, and printReceipt passes it whole as zcorderInfo.
     */
    private ArrayList<GoodsSelectList> goodsList;

    /**
     * Replaced in initData by the mSecondCardCouponInfo extra; getSecondCardReduce reads its index
     * and translation.
     */
    public ViewState secondCardCouponInfo = new ViewState();

    private SharedPreferences prefs;
    /**
     * Member-level discount table from the Intent; getDiscountRate scans it downward from entry
     * level − 1.
     */
    public ArrayList<PublicFormatBean2.DiscountInfo> discountInfos;
    /**
     * Starts from the discount_money extra; the member-balance recompute replaces it with
     * calculateGoodsTotal and passes it to calculateFinalAmount as the starting total.
     */
    private double discountMoney;
    /**
     * Parsed from full_reduces in initData; calculateFinalAmount stores the full-reduce amount it
     * applied here.
     */
    private double fullReduces;
    /**
     * Spend thresholds that calculateFullReduce scans in list order, so the first match wins over
     * any later, larger one.
     */
    public ArrayList<PublicFormatBean2.Promotion> promotions;
    private String username;
    /**
     * Login read from preferences in initData and put into the request maps built here and the
     * ZCPayRequest calls.
     */
    private String password;

    /**
     * Parsed from the paytype extra, 0 when empty: 0 and 5 complete at once through showTestPrint,
     * 7 waits for a payment-code scan and 4 for a member-code scan.
     */
    private int payTypeCode = 0;

    private ArrayList<String> orderTags = new ArrayList<>();

    /**
     * Reassigned by each request that shows progress; callbacks dismiss whichever instance the
     * field holds when they run.
     */
    private MessageDialog loadingDialog;
    private String pointNum;
    /**
     * open_foodpoint "1" turns on the points line, and pointNum must then parse as a number.
     */
    private String openFoodPoint;
    /**
     * Starts from the member_level extra and is replaced by the member check on a member-code
     * scan; getDiscountRate, calculateGoodsTotal and the poll-success text read it.
     */
    private String memberLevel;
    private String memberLevelValue;
    /**
     * From the isVIP extra and set true once a member code is found; it turns on VIP unit prices
     * in calculateGoodsTotal and the merberDelete loop.
     */
    private boolean isVip;
    /**
     * Shop discount as a percentage string: "90" becomes ×0.9 in calculateFinalAmount, and
     * submitPay uses "100" when it is empty.
     */
    private String discount;
    /**
     * Cached member rate: 1 until getDiscountRate finds a matching level entry and stores it;
     * later calls that find none return the last stored rate.
     */
    public double discountRate = 1;
    /**
     * From the merber_id extra. For a member-balance payment a non-empty value sends the Intent's
     * amounts unchanged, and an empty one makes submitPay recompute them.
     */
    private String merberId;
    /**
     * Last scanned code; pollHandler classifies it again to choose the receipt, so it must still
     * hold the code that started the payment when polling succeeds.
     */
    private String scanCode;
    /**
     * Order id from the Intent, sent as order_id by the clear-table requests; callback locals
     * named orderId hold show_trade_no instead and hide this field.
     */
    private String orderId;
    private String timeCouponType;
    /**
     * submitPay sends "10" in its place when it is empty or parses to zero.
     */
    private String timeCouponDiscountValue;
    /**
     * Selects the rounding in the member-balance recompute; initData defaults it to 1, which
     * leaves the amount as calculated.
     */
    private int clearZeroType;//转型清零方式

    private String goodsCouponId;
    private String timesCouponId;
    private String isEqCardDiscount;
    /**
     * Sent multiplied by ten, as is memberLevelValue; both must parse as floats before submitPay
     * can build any request.
     */
    private String eqCardDiscount;

    /**
     * Multiplier for the time-coupon step of calculateFinalAmount; the initData default of 1
     * removes nothing.
     */
    private double timeCouponDiscount;

    private String timesCouponBindId;
    /**
     * Shown by checkCameraPermission ahead of the scanner and closed by the scanner's permission
     * callbacks through dismissPermissionDialog.
     */
    private Dialog permissionDialog;
    private String goodsCouponBindId;
    /**
     * Open while pollRunnable waits for the customer; closed by pollHandler on success, by the
     * cancel flow, or by its left button, which leaves polling running.
     */
    Dialog payingDialog;
    Dialog cancelOrderDialog;
    /**
     * True from each submitPay until the TAG 8 status reply arrives; while true, payCallback's
     * non-response callbacks call checkOrderStatus, and after that they do not.
     */
    private boolean active = true;

    /**
     * Built on the main thread with the activity, so pollRunnable runs there; removing
     * pollRunnable from it stops the loop.
     */
    Handler handler = new Handler();

    /**
     * Merges the parameters of the requests sent here into one map, so a shared key such as
     * username holds the value from the latest request.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Tolerates a missing dialog, since both permission callbacks call it whether or not
     * checkCameraPermission created one.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Adds up line totals for the goods that discounts apply to. Lines with an order_tag are left
     * out, and in edit mode so are type "2" lines. Second-card and goods-coupon goods are left out
     * by units. If secondGoodsPosition and secondGoodsIndex point at the same line, 2 units of it
     * are dropped; otherwise 1 unit each from the two lines. A line whose num equals the dropped
     * units is skipped. Both at −1 means nothing is dropped. The sum is rounded to two places.
     */
    private float calculateGoodsTotal() {
        float sum = 0;
        System.out.println("测试：" + JSON.toJSONString(goodsList));
        for (int i = 0; i < goodsList.size(); i++) {
            // Lines that carry an order_tag add nothing to the discountable base.
            if (TextUtils.isEmpty(goodsList.get(i).order_tag)) {
                if (isEdit && goodsList.get(i).type.equalsIgnoreCase("2")) {
                    continue;
                }
                // With both markers at −1, the final branch adds num × unit value for each counted
                // line.
                if (secondGoodsPosition != -1 || secondGoodsIndex != -1) {
                    // Both markers on one line: num 3 at single_price 10 adds (3 − 2) × 10 = 10,
                    // and num 2 adds nothing.
                    if (secondGoodsPosition == secondGoodsIndex) {
                        if (secondGoodsPosition == i) {
                            if (goodsList.get(i).num == 2) {
                                continue;
                            } else {
                                // For an open-VIP line with a member, the unit value is
                                // single_price − formerprice + getVipLevelPrice(memberLevel), e.g.
                                // 30 − 30 + 25 = 25; such a line with empty member_price_json adds
                                // nothing.
                                if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                    //开放会员折扣而且还是会员
                                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                        sum += (goodsList.get(i).num - 2) * (Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(this.memberLevel));
                                    }
                                } else {
                                    sum += (goodsList.get(i).num - 2) * Float.parseFloat(goodsList.get(i).single_price);
                                }
                            }
                        } else {
                            if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {

                                if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                    sum += goodsList.get(i).num * (Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(this.memberLevel));
                                }
                            } else {
                                sum += goodsList.get(i).num * Float.parseFloat(goodsList.get(i).single_price);
                            }

                        }
                    } else {
                        // Different markers: when only one is set, the other is −1 and matches no
                        // index, so only that line drops one unit, e.g. num 4 at 12 adds 3 × 12 =
                        // 36.
                        if (secondGoodsPosition == i) {
                            if (goodsList.get(i).num == 1) {
                                continue;
                            } else {
                                if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                        sum += (goodsList.get(i).num - 1) * (Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(this.memberLevel));
                                    }
                                } else {
                                    sum += (goodsList.get(i).num - 1) * Float.parseFloat(goodsList.get(i).single_price);
                                }
                            }
                        } else if (secondGoodsIndex == i) {
                            // secondGoodsIndex on its own line drops one unit the same way; with
                            // num 1 the line adds nothing.
                            if (goodsList.get(i).num == 1) {
                                continue;
                            } else {
                                if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                        sum += (goodsList.get(i).num - 1) * (Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(this.memberLevel));
                                    }
                                } else {
                                    sum += (goodsList.get(i).num - 1) * Float.parseFloat(goodsList.get(i).single_price);
                                }
                            }
                        } else {
                            if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                    sum += goodsList.get(i).num * (Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(this.memberLevel));
                                }
                            } else {
                                sum += goodsList.get(i).num * Float.parseFloat(goodsList.get(i).single_price);
                            }

                        }
                    }
                } else {
                    // No markers set: num 2 at single_price 8.5 adds 17.0.
                    if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                        if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                            sum += goodsList.get(i).num * (Float.parseFloat(goodsList.get(i).single_price) - Float.parseFloat(goodsList.get(i).formerprice) + goodsList.get(i).getVipLevelPrice(this.memberLevel));
                        }
                    } else {
                        sum += goodsList.get(i).num * Float.parseFloat(goodsList.get(i).single_price);
                    }

                }
            }
        }

        // HALF_UP on the float's exact binary value, so a sum such as 19.999998 comes back as
        // 20.0.
        sum = roundFloat(sum);
        return sum;
    }

    /**
     * 获取折扣
     */
    private double getDiscountRate() {
        //没有会员直接正常折扣
        if (TextUtils.isEmpty(memberLevel)) {
            // Returns the cached field, which is 1 unless an earlier call stored a level rate.
            return this.discountRate;
        } else {
            try {
                // A null discountInfos or a non-numeric memberLevel throws inside this try and
                // ends in the empty catch, which also returns the cached rate.
                if (discountInfos.size() == 0) {
                    return this.discountRate;
                } else {
                    // Member level "5" with three entries clamps to 3, so the scan starts at index
                    // 2 and moves to lower levels; level "0" starts at −1 and finds nothing.
                    int level = Integer.parseInt(memberLevel);
                    if (level >= discountInfos.size()) {
                        level = discountInfos.size();

                    }

                    //有折扣，直接返回折扣
                    for (int i = level - 1; i >= 0; i--) {
                        // discount_value is in tenths: "8.5" gives 0.85, which is also cached in
                        // discountRate for later calls.
                        if (discountInfos.get(i).is_discount.equals("1") && !TextUtils.isEmpty(discountInfos.get(i).discount_value)) {
                            this.discountRate = Double.parseDouble(discountInfos.get(i).discount_value) / 10;
                            return this.discountRate;

                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return discountRate;
    }

    /**
     * Returns translation[1] when the card info has index 1 and the price reaches translation[0]:
     * with {50, 5} a price of 60 gives 5 and 49.99 gives 0. Any other index gives 0.
     */
    private double getSecondCardReduce(final double jiesuan_price) {
        final ViewState s = this.secondCardCouponInfo;
        if (s.index == 1) {
            final float[] translation = s.translation;
            if (jiesuan_price >= translation[0]) {
                return translation[1];
            }
        }

        return 0d;
    }

    /**
     * Asks the server to cancel the pending trade; the reply reaches orderCallback TAG 7, which
     * stops polling and closes the waiting dialogs on success. The loading dialog shown here is
     * closed there or by the failure callbacks.
     */
    private void cancelOrder(String tradeNo) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在取消订单，请稍等……");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("trade_no", tradeNo);
        params.put("url", HttpUrl.cancelzhengcanorder);
        requestParams.putAll(params);
        HashMap<String, String> signParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cancelzhengcanorder, orderCallback, 7, this);
    }

    /**
     * 满减计算
     */
    private double calculateFullReduce(double static_delete_val) {
        // Takes the first promotion in list order whose amount the price reaches with a positive
        // discount, not the largest: [{100, 10}, {50, 5}] gives 10 for 120 and 5 for 60, but [{50,
        // 5}, {100, 10}] gives 5 for 120. A null list or a field that does not parse ends in the
        // catch and gives 0.
        try {
            for (int i = 0; i < promotions.size(); i++) {
                double full_money = Double.parseDouble(promotions.get(i).amount);
                double delete_money = Double.parseDouble(promotions.get(i).discount);
                // 0没有满减
                if (static_delete_val >= full_money && 0 < delete_money) {
                    return delete_money;
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * HALF_UP to two places on the exact binary value of the double: 10.125, exact in binary,
     * gives 10.13, while 1.005, stored slightly lower, gives 1.0.
     */
    private double round2(final double val) {

        return new BigDecimal(val).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Sends an update_table broadcast after payment or clearing; this class registers no receiver
     * for it.
     */
    private void sendUpdateTableBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_table");
        sendBroadcast(intent);
    }

    /**
     * Same rounding as round2, then narrowed to float for calculateFinalAmount's return value.
     */
    private float roundToFloat(final double val) {
        return new BigDecimal(val).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Sends a finish_zong broadcast on payment success; this class registers no receiver for it.
     */
    private void sendFinishZongBroadcast() {
        Intent intent = new Intent();
        intent.setAction("finish_zong");
        sendBroadcast(intent);
    }

    /**
     * The float widens to double exactly, so rounding sees its binary value: 0.1f is about
     * 0.1000000015 and gives 0.1.
     */
    private float roundFloat(final float val) {
        return new BigDecimal(val).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Waiting dialog for a "password" reply while pollRunnable runs; the left button only closes
     * it, and the right one opens showCancelConfirm for the same tradeNo.
     */
    private void showPayingDialog(String tradeNo) {
        View view = UIUtils.inflate(R.layout.dialog_template);
        payingDialog = DialogUtils.centerDialog2(this, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_right.setText("取消支付");
        tv_title.setText("温馨提示");
        tv_content.setText("用户正在支付中");
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payingDialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelConfirm(tradeNo);
            }
        });
        payingDialog.show();
    }

    /**
     * Starts a print service for the checkout receipt with the order's fields as extras. type
     * picks the payment label as in the switch, and a value outside 0 to 5 leaves the label empty.
     * orderNo becomes zcshowno, and payableAmount becomes zcyingfu.
     */
    private void printReceipt(int type, String orderNo) {
        // This local hides the payType field, so zctype carries the label for type, not the text
        // built in initData.
        String payType = "";
        switch (type) {

            case 0:
                payType = "支付宝支付";
                break;
            case 1:
                payType = "微信支付";
                break;
            case 2:
                payType = "会员余额支付";
                break;
            case 3:
                payType = "云闪付";
                break;
            case 4:
                payType = "现金支付";
                break;
            case 5:
                payType = "自定义支付";
                break;
        }
        Intent intent;
                // Service choice: a device reporting TYPE_USB_PRINTER uses USBGpService; the model
                // and manufacturer match below uses NineSiPrintService unless is_use_ninesi_print
                // is false; an IsHDX() device uses USBGpService unless is_use_usb_print is false;
                // the rest use PrinterService. Both preferences default to true.
                if (HardwareUtils.DeviceType()==HardwareUtils.TYPE_USB_PRINTER){
                    intent = new Intent(this, USBGpService.class);
                    intent.putExtra("zcpersonnum", personNum);
                    intent.putExtra("zcnote", note);
                    intent.putExtra("zctablename", tableName);
                    intent.putExtra("zcinittime", initTime);
                    intent.putExtra("zcshopname", shopName);
                    intent.putExtra("zcshopaddress", shopAddress);
                    intent.putExtra("zcshopphone", orderPhone);
                    intent.putExtra("zcusername", username);
                    intent.putExtra("zctotalprice", totalPrice);
                    intent.putExtra("zcchaweifee", chaweiFee);
                    intent.putExtra("zckaitaifee", kaitaiFee);
                    intent.putExtra("zcmerberdelete", merberDelete);
                    intent.putExtra("zcorderInfo", goodsList);
                    intent.putExtra("zcdiscount", discount);
                    intent.putExtra("zcadd_money", addMoney);
                    intent.putExtra("zcmoling", moling);
                    intent.putExtra("zcyingfu", payableAmount);
                    intent.putExtra("zcshowno", orderNo);
                    intent.putExtra("zctype", payType);
                    intent.putExtra("zccoupon", coupon);
                    intent.putExtra("zccoupon_value", couponValue);
                    intent.putExtra("goods_coupon_band_food_value", goodsCouponBandFoodValue);
                    intent.putExtra("time_coupon_band_food_value", timeCouponBandFoodValue);
                    intent.putExtra("shop_discount_money", shopDiscountMoney);
                    intent.putExtra("member_discount_money", memberDiscountMoney);
                    intent.putExtra("eq_card_discount_money", eqCardDiscountMoney);
                    intent.putExtra("timescoupon_discount_money", timesCouponDiscountMoney);
                    intent.putExtra("promotion_value", promotionValue);
                    intent.putExtra("time_coupon_full_reduce_value", timeCouponFullReduceValue);


        }else if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
            if (prefs.getBoolean("is_use_ninesi_print", true)) {
                // 如果用的是9丝打印

                intent = new Intent(this,
                        NineSiPrintService.class);
                intent.putExtra("zcpersonnum", personNum);
                intent.putExtra("zcnote", note);
                intent.putExtra("zctablename", tableName);
                intent.putExtra("zcinittime", initTime);
                intent.putExtra("zcshopname", shopName);
                intent.putExtra("zcshopaddress", shopAddress);
                intent.putExtra("zcshopphone", orderPhone);
                intent.putExtra("zcusername", username);
                intent.putExtra("zctotalprice", totalPrice);
                intent.putExtra("zcchaweifee", chaweiFee);
                intent.putExtra("zckaitaifee", kaitaiFee);
                intent.putExtra("zcmerberdelete", merberDelete);
                intent.putExtra("zcorderInfo", goodsList);
                intent.putExtra("zcdiscount", discount);
                intent.putExtra("zcadd_money", addMoney);
                intent.putExtra("zcmoling", moling);
                intent.putExtra("zcyingfu", payableAmount);
                intent.putExtra("zcshowno", orderNo);
                intent.putExtra("zctype", payType);
                intent.putExtra("zccoupon", coupon);
                intent.putExtra("zccoupon_value", couponValue);
                intent.putExtra("goods_coupon_band_food_value", goodsCouponBandFoodValue);
                intent.putExtra("time_coupon_band_food_value", timeCouponBandFoodValue);
                intent.putExtra("shop_discount_money", shopDiscountMoney);
                intent.putExtra("member_discount_money", memberDiscountMoney);
                intent.putExtra("eq_card_discount_money", eqCardDiscountMoney);
                intent.putExtra("timescoupon_discount_money", timesCouponDiscountMoney);
                intent.putExtra("promotion_value", promotionValue);
                intent.putExtra("time_coupon_full_reduce_value", timeCouponFullReduceValue);
            } else {
                // 用的是内置打印机
                intent = new Intent(this, PrinterService.class);
                intent.putExtra("zcpersonnum", personNum);
                intent.putExtra("zcnote", note);
                intent.putExtra("zctablename", tableName);
                intent.putExtra("zcinittime", initTime);
                intent.putExtra("zcshopname", shopName);
                intent.putExtra("zcshopaddress", shopAddress);
                intent.putExtra("zcshopphone", orderPhone);
                intent.putExtra("zcusername", username);
                intent.putExtra("zctotalprice", totalPrice);
                intent.putExtra("zcchaweifee", chaweiFee);
                intent.putExtra("zckaitaifee", kaitaiFee);
                intent.putExtra("zcmerberdelete", merberDelete);
                intent.putExtra("zcorderInfo", goodsList);
                intent.putExtra("zcdiscount", discount);
                intent.putExtra("zcadd_money", addMoney);
                intent.putExtra("zcmoling", moling);
                intent.putExtra("zcyingfu", payableAmount);
                intent.putExtra("zcshowno", orderNo);
                intent.putExtra("zctype", payType);
                intent.putExtra("zccoupon", coupon);
                intent.putExtra("zccoupon_value", couponValue);
                intent.putExtra("goods_coupon_band_food_value", goodsCouponBandFoodValue);
                intent.putExtra("time_coupon_band_food_value", timeCouponBandFoodValue);
                intent.putExtra("shop_discount_money", shopDiscountMoney);
                intent.putExtra("member_discount_money", memberDiscountMoney);
                intent.putExtra("eq_card_discount_money", eqCardDiscountMoney);
                intent.putExtra("timescoupon_discount_money", timesCouponDiscountMoney);
                intent.putExtra("promotion_value", promotionValue);
                intent.putExtra("time_coupon_full_reduce_value", timeCouponFullReduceValue);
            }
        } else if (HardwareUtils.IsHDX()) {
            // These IsHDX branches set no time-coupon or discount-money extras themselves; the
            // shared puts after the branches supply them.
            if (prefs.getBoolean("is_use_usb_print", true)) {
                // 如果用的是USB打印机
                intent = new Intent(this,
                        USBGpService.class);
                intent.putExtra("zcpersonnum", personNum);
                intent.putExtra("zcnote", note);
                intent.putExtra("zctablename", tableName);
                intent.putExtra("zcinittime", initTime);
                intent.putExtra("zcshopname", shopName);
                intent.putExtra("zcshopaddress", shopAddress);
                intent.putExtra("zcshopphone", orderPhone);
                intent.putExtra("zcusername", username);
                intent.putExtra("zctotalprice", totalPrice);
                intent.putExtra("zcchaweifee", chaweiFee);
                intent.putExtra("zckaitaifee", kaitaiFee);
                intent.putExtra("zcmerberdelete", merberDelete);
                intent.putExtra("zcorderInfo", goodsList);
                intent.putExtra("zcdiscount", discount);
                intent.putExtra("zcadd_money", addMoney);
                intent.putExtra("zcmoling", moling);
                intent.putExtra("zcyingfu", payableAmount);
                intent.putExtra("zcshowno", orderNo);
                intent.putExtra("zctype", payType);
                intent.putExtra("zccoupon", coupon);
                intent.putExtra("zccoupon_value", couponValue);
                intent.putExtra("goods_coupon_band_food_value", goodsCouponBandFoodValue);
            } else {
                System.out.println("测试打印");
                // 用的是内置打印机
                intent = new Intent(this, PrinterService.class);
                intent.putExtra("zcpersonnum", personNum);
                intent.putExtra("zcnote", note);
                intent.putExtra("zctablename", tableName);
                intent.putExtra("zcinittime", initTime);
                intent.putExtra("zcshopname", shopName);
                intent.putExtra("zcshopaddress", shopAddress);
                intent.putExtra("zcshopphone", orderPhone);
                intent.putExtra("zcusername", username);
                intent.putExtra("zctotalprice", totalPrice);
                intent.putExtra("zcchaweifee", chaweiFee);
                intent.putExtra("zckaitaifee", kaitaiFee);
                intent.putExtra("zcmerberdelete", merberDelete);
                intent.putExtra("zcorderInfo", goodsList);
                intent.putExtra("zcdiscount", discount);
                intent.putExtra("zcadd_money", addMoney);
                intent.putExtra("zcmoling", moling);
                intent.putExtra("zcyingfu", payableAmount);
                intent.putExtra("zcshowno", orderNo);
                intent.putExtra("zctype", payType);
                intent.putExtra("zccoupon", coupon);
                intent.putExtra("zccoupon_value", couponValue);
                intent.putExtra("goods_coupon_band_food_value", goodsCouponBandFoodValue);
            }
        } else {
            // 用的是内置打印机
            intent = new Intent(this, PrinterService.class);
            intent.putExtra("zcpersonnum", personNum);
            intent.putExtra("zcnote", note);
            intent.putExtra("zctablename", tableName);
            intent.putExtra("zcinittime", initTime);
            intent.putExtra("zcshopname", shopName);
            intent.putExtra("zcshopaddress", shopAddress);
            intent.putExtra("zcshopphone", orderPhone);
            intent.putExtra("zcusername", username);
            intent.putExtra("zctotalprice", totalPrice);
            intent.putExtra("zcchaweifee", chaweiFee);
            intent.putExtra("zckaitaifee", kaitaiFee);
            intent.putExtra("zcmerberdelete", merberDelete);
            intent.putExtra("zcorderInfo", goodsList);
            intent.putExtra("zcdiscount", discount);
            intent.putExtra("zcadd_money", addMoney);
            intent.putExtra("zcmoling", moling);
            intent.putExtra("zcyingfu", payableAmount);
            intent.putExtra("zcshowno", orderNo);
            intent.putExtra("zctype", payType);
            intent.putExtra("zccoupon", coupon);
            intent.putExtra("zccoupon_value", couponValue);
            intent.putExtra("goods_coupon_band_food_value", goodsCouponBandFoodValue);
        }
        // Shared by all branches; keys already set in a branch are put again with the same fields.
        intent.putExtra("goods_coupon_band_food_value", goodsCouponBandFoodValue);
        intent.putExtra("time_coupon_band_food_value", timeCouponBandFoodValue);
        intent.putExtra("shop_discount_money", shopDiscountMoney);
        intent.putExtra("member_discount_money", memberDiscountMoney);
        intent.putExtra("eq_card_discount_money", eqCardDiscountMoney);
        intent.putExtra("timescoupon_discount_money", timesCouponDiscountMoney);
        intent.putExtra("promotion_value", promotionValue);
        intent.putExtra("time_coupon_full_reduce_value", timeCouponFullReduceValue);

        // The isGuazhang, guazhang and guazhangName extras are added only here, for whichever
        // service was chosen.
        intent.putExtra("is_guazhang", isGuazhang);
        intent.putExtra("guazhang", guazhang);
        intent.putExtra("guazhang_name", guazhangName);

        // The Intent names the service class, so startService delivers this action to that service
        // alone.
        intent.setAction("action_print_zhengcan_jiesuanorder");
        startService(intent);
    }

    /**
     * Second step of cancelling: the left button sends cancelOrder and closes both dialogs before
     * the server answers, and the right one closes only this dialog. Its sole caller is
     * showPayingDialog, so payingDialog is set when the left button runs.
     */
    private void showCancelConfirm(String tradeNo) {
        View view = UIUtils.inflate(R.layout.dialog_template);
        cancelOrderDialog = DialogUtils.centerDialog2(PaySuccessActivity.this, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_left.setText("是，确认取消");
        tv_right.setText("否，等待顾客支付");
        tv_title.setText("温馨提示");
        tv_content.setText("请确认顾客已停止支付后再取消订单");

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(tradeNo);
                cancelOrderDialog.cancel();
                payingDialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderDialog.cancel();
            }
        });
        cancelOrderDialog.show();
    }

    /**
     * Completes cash and custom payments without a pay request here: it shows the paid panel with
     * waitPayAmount and totalDeleteMoney, prints receipt type 4 for payTypeCode 0 and type 5
     * otherwise, sends both broadcasts and wires the two buttons. orderNo is the no_trade_no
     * extra.
     */
    private void showTestPrint(String orderNo) {
        ll_scan_pay.setVisibility(View.GONE);
        ll_pay.setVisibility(View.VISIBLE);
        zhifu_money2.setText("￥" + waitPayAmount);
        zhifu_money.setText("￥" + waitPayAmount);
        tv_merber_discount.setVisibility(View.VISIBLE);


        tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");


        if ("1".equals(openFoodPoint)) {
            ll_point.setVisibility(View.VISIBLE);
            // Points are waitPayAmount × pointNum through BigDecimal: 23.50 × 2 is 47.00, shown as
            // "47".
            double money = Double.parseDouble(pointNum);
            double num = Double.parseDouble(waitPayAmount);
            BigDecimal bigDecimal1 = new BigDecimal(money);
            BigDecimal bigDecimal2 = new BigDecimal(num);
            tv_point.setText(pointFormat.format(bigDecimal2.multiply(bigDecimal1)));
        }
        tv_pay_type.setText(payType);

        if (payTypeCode == 0) {
            printReceipt(4, orderNo);
            System.out.println("测试打印4：" + orderNo);
        } else {
            printReceipt(5, orderNo);
            System.out.println("测试打印5：" + orderNo);
        }
        tv_order_num.setText(orderNo);

        sendFinishZongBroadcast();
        sendUpdateTableBroadcast();
        // Clearing sends the Intent's orderId with TAG 11; orderCallback then toasts, sends
        // update_table and finishes without reading the reply.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("order_id", orderId);
                params.put("url", HttpUrl.cleartableUrl);
                requestParams.putAll(params);
                HashMap<String, String> signParams = GetRequest2.old(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);
            }
        });


        // Not clearing only closes this screen; the status-check and poll paths open
        // ZhengCanActivity first.
        btn_not_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Shows an explanation dialog when the camera is not granted and requests nothing itself; the
     * QrManager scan started right after handles the request, and its callbacks close the dialog.
     */
    private void checkCameraPermission() {

        // Any result but PERMISSION_GRANTED shows the dialog.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tv_info = view.findViewById(R.id.tv_info);
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");

            TextView tv_des = view.findViewById(R.id.tv_des);
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(PaySuccessActivity.this, view);
            // Back and outside touches cannot close it, so it stays until dismissPermissionDialog
            // runs.
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();

        }
    }

    /**
     * Sends one payment attempt. zfType picks the route: "4" member balance, "1", "2" and "7"
     * scanned codes, "0" and "5" cash and custom, and type is the TAG that payCallback later
     * switches on. card_num, paypwd, preauth_code, memberDiscountRate, member_id and
     * weixinpassword go straight into ZCPayRequest. Any other zfType shows the loading dialog and
     * sends nothing. Fields defaulted here stay changed for later attempts and for the receipt.
     */
    private void submitPay(String zfType, String typecode, String card_num, String paypwd, String preauth_code, String memberDiscountRate, String member_id, String weixinpassword, int type) {
        // Empty amounts become "0" so the parses below and the request get numbers; discount
        // becomes "100", which calculateFinalAmount turns into ×1.0, and note becomes a single
        // space.
        if (TextUtils.isEmpty(goodsTotalPrice)) {
            goodsTotalPrice = "0";
        }
        if (TextUtils.isEmpty(totalPrice)) {
            totalPrice = "0";
        }
        if (TextUtils.isEmpty(merberDelete)) {
            merberDelete = "0";
        }
        if (TextUtils.isEmpty(discount)) {
            discount = "100";
        }
        if (TextUtils.isEmpty(dabaoFee)) {
            dabaoFee = "0";
        }
        if (TextUtils.isEmpty(tableId)) {
            tableId = "0";
        }
        if (TextUtils.isEmpty(moling)) {
            moling = "0";
        }
        if (TextUtils.isEmpty(note)) {
            note = " ";
        }
        if (TextUtils.isEmpty(coupon)) {
            coupon = "0";
        }
        if (TextUtils.isEmpty(couponId)) {
            couponId = "0";
        }
        if (TextUtils.isEmpty(addMoney)) {
            addMoney = "0";
        }
        if (TextUtils.isEmpty(orderId)) {
            orderId = "0";
        }
        if (TextUtils.isEmpty(couponValue)) {
            couponValue = "0";
        }
        if (TextUtils.isEmpty(kaitaiFee)) {
            kaitaiFee = "0";
        }
        if (TextUtils.isEmpty(chaweiFee)) {
            chaweiFee = "0";
        }
        if (TextUtils.isEmpty(dabaoFee)) {
            dabaoFee = "0";
        }
        // Re-arms the status-check fallback in payCallback for this attempt; the TAG 8 reply
        // clears it again.
        active = true;


        // orderNo is the millisecond clock followed by 11 random digits 0 to 9, made anew for each
        // attempt, shown at once and later sent by checkOrderStatus.
        StringBuilder chars = new StringBuilder();
        Random random = new Random();
        // 需要几位就加几
        for (int i = 0; i < 11; i++) {
            chars.append(String.valueOf(random.nextInt(10)));
        }
        orderNo = System.currentTimeMillis() + chars.toString();
        tv_order_num.setText(orderNo);
        // Both lists stay empty, so the request carries "[]" for the goods and cleared-goods JSON.
        ArrayList<Object> goodsInfos = new ArrayList<>();
        ArrayList<Object> clearedInfoArrayList = new ArrayList<>();
        if (TextUtils.isEmpty(member_id)) {
            member_id = "0";
        }
        // Dismissed by payCallback, or by the guazhang check below when it returns early.
        loadingDialog = new MessageDialog(PaySuccessActivity.this, R.style.transparentDialog2, "正在支付...");
        loadingDialog.show();


        // Member balance. With a merberId from the Intent the amounts go as received. Without one,
        // waitPayAmount, moling, merberDelete, totalDeleteMoney and payableAmount are recomputed
        // from goodsList, memberLevel and isVip, which a member-code scan has just set through
        // orderCallback TAG 2.
        if ("4".equalsIgnoreCase(zfType)) {
            if (!TextUtils.isEmpty(merberId)) {
                // An empty or zero time-coupon rate is sent as "10"; the other branches apply the
                // same default.
                if (TextUtils.isEmpty(timeCouponDiscountValue) || Float.parseFloat(timeCouponDiscountValue) == 0) {
                    timeCouponDiscountValue = "10";
                }
                // eqCardDiscount and memberLevelValue go multiplied by ten; a null or non-numeric
                // value throws here before anything is sent.
                HashMap<String, String> signParams = ZCPayRequest.ZCPayRequest(username, password, HttpUrl.zcpayUrl, orderNo, orderId, JSON.toJSONString(goodsInfos), guazhangName, guazhangId, chaweiFee, kaitaiFee, "", merberDelete, dabaoFee, goodsTotalPrice, totalPrice, discount, coupon, addMoney, moling, waitPayAmount, payableAmount, "", zfType, isGuazhang, guazhang, typecode, "", note, personNum, tableName, card_num, member_id, "", "", tableId, paypwd, preauth_code, JSON.toJSONString(clearedInfoArrayList), shopId, memberDiscountRate, couponValue, couponId, weixinpassword, timesCouponId, goodsCouponId,
                        isEqCardDiscount,
                        "" + Float.parseFloat(eqCardDiscount) * 10,
                        "" + Float.parseFloat(memberLevelValue) * 10,
                        timeCouponType,
                        timeCouponDiscountValue,
                        timeCouponFullReduceValue,
                        timeCouponOfferValue,
                        timeCouponBandFoodValue,
                        goodsCouponBandFoodValue,
                        lewaimaiCustomerId,
                        promotionValue,
                        memberDiscountMoney,
                        shopDiscountMoney, timesCouponDiscountMoney,
                        eqCardDiscountMoney, totalDeleteMoney
                        );
                OkhttpUtils.getInstance().excuteOnUiThread(30, signParams, HttpUrl.zcpayUrl, payCallback, type, PaySuccessActivity.this);
            } else {
                // 会员余额支付
                    discountMoney = calculateGoodsTotal();
                    // discountMoney, just set from calculateGoodsTotal, replaces the
                    // discount_money extra as the base. For a VIP, merberDelete then sums
                    // (formerprice − level price) per counted unit under the same order_tag and
                    // marker rules; lines not open to VIP or with empty member_price_json add
                    // nothing. E.g. formerprice 30, level price 25, num 2 adds 10.
                    if (isVip) {
                        float sum = 0;
                        for (int i = 0; i < goodsList.size(); i++) {
                            if (TextUtils.isEmpty(goodsList.get(i).order_tag)) {
                                if (secondGoodsPosition != -1 || secondGoodsIndex != -1) {
                                    if (secondGoodsPosition == secondGoodsIndex) {
                                        if (secondGoodsPosition == i) {
                                            if (goodsList.get(i).num == 2) {
                                                continue;
                                            } else {
                                                if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                                    //开放会员折扣而且还是会员
                                                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                                        float price = Float.parseFloat(goodsList.get(i).formerprice) - goodsList.get(i).getVipLevelPrice(this.memberLevel);
                                                        sum += price * (goodsList.get(i).num - 2);
                                                    }
                                                } else {
                                                    continue;
                                                }
                                            }
                                        } else {
                                            if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                                //开放会员折扣而且还是会员
                                                if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                                    float price = Float.parseFloat(goodsList.get(i).formerprice) - goodsList.get(i).getVipLevelPrice(this.memberLevel);
                                                    sum += price * goodsList.get(i).num;
                                                }

                                            } else {
                                                continue;
                                            }

                                        }
                                    } else {
                                        if (secondGoodsPosition == i) {
                                            if (goodsList.get(i).num == 1) {
                                                continue;
                                            } else {
                                                if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                                    //开放会员折扣而且还是会员
                                                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                                        float price = Float.parseFloat(goodsList.get(i).formerprice) - goodsList.get(i).getVipLevelPrice(this.memberLevel);
                                                        sum += price * (goodsList.get(i).num - 1);
                                                    }
                                                } else {
                                                    continue;
                                                }
                                            }
                                        } else if (secondGoodsIndex == i) {
                                            if (goodsList.get(i).num == 1) {
                                                continue;
                                            } else {
                                                if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                                    //开放会员折扣而且还是会员
                                                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                                        float price = Float.parseFloat(goodsList.get(i).formerprice) - goodsList.get(i).getVipLevelPrice(this.memberLevel);
                                                        sum += price * (goodsList.get(i).num - 1);
                                                    }
                                                } else {
                                                    continue;
                                                }
                                            }
                                        } else {
                                            if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                                //开放会员折扣而且还是会员
                                                if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                                    float price = Float.parseFloat(goodsList.get(i).formerprice) - goodsList.get(i).getVipLevelPrice(this.memberLevel);
                                                    sum += price * goodsList.get(i).num;
                                                }
                                            } else {
                                                continue;
                                            }
                                        }
                                    }
                                } else {
                                    if ("1".equals(goodsList.get(i).isOpenVip) && isVip) {
                                        //开放会员折扣而且还是会员
                                        if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                            float price = Float.parseFloat(goodsList.get(i).formerprice) - goodsList.get(i).getVipLevelPrice(this.memberLevel);
                                            sum += price * goodsList.get(i).num;
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                        merberDelete = roundFloat(sum) + "";
                    } else {
                        merberDelete = "0";
                    }
                    // Runs the discount chain, which also rewrites the discount-money, coupon and
                    // second-card fields sent below, so it has to come before ZCPayRequest;
                    // discount "90" is passed as 0.9.
                    double daizhifuprice = calculateFinalAmount(discountMoney, (Double.parseDouble(discount) * 1.0 / 100), Double.parseDouble(addMoney), Double.parseDouble(coupon), Double.parseDouble(dabaoFee), Double.parseDouble(kaitaiFee), Double.parseDouble(chaweiFee));

                    // A chain result at or below zero is charged as 0.01 before the clear-zero
                    // step.
                    if (daizhifuprice <= 0) {
                        daizhifuprice = 0.01;
                    }
                    double shouldPrice = daizhifuprice;
                    double clearVal = 0;
                    // clearVal by clearZeroType, for 23.47: 2 gives -0.47, 3 gives -0.07, 4 gives
                    // -0.47, 5 gives +0.03. Type 1 or any other value leaves 0.
                    switch (clearZeroType) {
                        case 1://不清零
                            break;
                        case 2://转型清零
                            clearVal = (Math.floor(shouldPrice)) - shouldPrice;
                            break;
                        case 3://小数点第一位清零
                            clearVal = (Math.floor(shouldPrice * 10) / 10) - shouldPrice;
                            break;
                        case 4://四舍五入
                            clearVal = (Math.round(shouldPrice)) - shouldPrice;
                            break;
                        case 5://四舍五入到小数点第一位
                            clearVal = (Math.round(shouldPrice * 10) / 10d) - shouldPrice;
                            break;
                    }
                    // With 23.47 and clearZeroType 3: clearVal is −0.07, realPrice 23.40,
                    // waitPayAmount "23.40" and moling "-0.07".
                    double realPrice = round2(shouldPrice + clearVal);
                    waitPayAmount = moneyFormat.format(realPrice);
                    moling = moneyFormat.format(clearVal);
                    // Goods total plus the three fees minus realPrice: 100 + 2 + 0 + 3 − 80 gives
                    // "25.00".
                    double mm= Double.parseDouble(goodsTotalPrice)+Double.parseDouble(dabaoFee)+Double.parseDouble(kaitaiFee)+Double.parseDouble(chaweiFee)-realPrice;
                    totalDeleteMoney=moneyFormat.format(round2(mm));

                    if (TextUtils.isEmpty(timeCouponDiscountValue) || Float.parseFloat(timeCouponDiscountValue) == 0) {
                        timeCouponDiscountValue = "10";
                    }
                    // With isGuazhang "1" the customer pays realPrice − guazhang: 80 − 30 gives
                    // "50.00". A guazhang above realPrice shows a toast, closes the loading dialog
                    // and returns with no request, after orderNo and the recomputed fields have
                    // already changed.
                    if (isGuazhang.equals("1")) {
                        daizhifuprice = realPrice - Double.parseDouble(guazhang);
                        if (daizhifuprice < 0) {
                            // 金额为负数
                            UIUtils.showToastSafe("挂账金额不能大于待支付金额！");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            return;
                        } else {
                            payableAmount = moneyFormat.format(daizhifuprice);
                        }
                    } else {
                        payableAmount = waitPayAmount;
                    }
                    HashMap<String, String> signParams = ZCPayRequest.ZCPayRequest(username, password, HttpUrl.zcpayUrl, orderNo, orderId, JSON.toJSONString(goodsInfos), guazhangName, guazhangId, chaweiFee, kaitaiFee, "", merberDelete, dabaoFee, goodsTotalPrice, totalPrice, discount, coupon, addMoney, (moling + ""), waitPayAmount, payableAmount, "", zfType, isGuazhang, guazhang, typecode, "", note, personNum, tableName, card_num, member_id, "", "", tableId, paypwd, preauth_code, JSON.toJSONString(clearedInfoArrayList), shopId, memberDiscountRate, couponValue, couponId, weixinpassword, timesCouponId, goodsCouponId,
                            isEqCardDiscount,
                            "" + Float.parseFloat(eqCardDiscount) * 10,
                            "" + Float.parseFloat(memberLevelValue) * 10,
                            timeCouponType,
                            timeCouponDiscountValue,
                            timeCouponFullReduceValue,
                            timeCouponOfferValue,
                            timeCouponBandFoodValue,
                            goodsCouponBandFoodValue,
                            lewaimaiCustomerId,
                            promotionValue,
                            memberDiscountMoney,
                            shopDiscountMoney, timesCouponDiscountMoney,
                            eqCardDiscountMoney, totalDeleteMoney);
                    OkhttpUtils.getInstance().excuteOnUiThread(30, signParams, HttpUrl.zcpayUrl, payCallback, type, PaySuccessActivity.this);

            }
        } else {
            // Scanned codes: classification 1 arrives as "1" with TAG 5, 2 as "2" with TAG 4 and 3
            // as "7" with TAG 18, all sent with the Intent's amounts.
            if (zfType.equals("1") || zfType.equals("2") || zfType.equals("7")) {
                if (TextUtils.isEmpty(timeCouponDiscountValue) || Float.parseFloat(timeCouponDiscountValue) == 0) {
                    timeCouponDiscountValue = "10";
                }

                HashMap<String, String> signParams = ZCPayRequest.ZCPayRequest(username, password, HttpUrl.zcpayUrl, orderNo, orderId, JSON.toJSONString(goodsInfos), guazhangName, guazhangId, chaweiFee, kaitaiFee, "", merberDelete, dabaoFee, goodsTotalPrice, totalPrice, discount, coupon, addMoney, moling, waitPayAmount, payableAmount, "", zfType, isGuazhang, guazhang, typecode, "", note, personNum, tableName, card_num, member_id, "", "", tableId, paypwd, preauth_code, JSON.toJSONString(clearedInfoArrayList), shopId, memberDiscountRate, couponValue, couponId, weixinpassword, timesCouponId, goodsCouponId,
                        isEqCardDiscount,
                        "" + Float.parseFloat(eqCardDiscount) * 10,
                        "" + Float.parseFloat(memberLevelValue) * 10,
                        timeCouponType,
                        timeCouponDiscountValue,
                        timeCouponFullReduceValue,
                        timeCouponOfferValue,
                        timeCouponBandFoodValue,
                        goodsCouponBandFoodValue,
                        lewaimaiCustomerId,
                        promotionValue,
                        memberDiscountMoney,
                        shopDiscountMoney, timesCouponDiscountMoney,
                        eqCardDiscountMoney, totalDeleteMoney);
                OkhttpUtils.getInstance().excuteOnUiThread(30, signParams, HttpUrl.zcpayUrl, payCallback, type, PaySuccessActivity.this);
            } else if (zfType.equals("5") || zfType.equals("0")) {
                // 自定义或现金支付
                if (TextUtils.isEmpty(timeCouponDiscountValue) || Float.parseFloat(timeCouponDiscountValue) == 0) {
                    timeCouponDiscountValue = "10";
                }
                // Same request as the scan branch; payCallback switches on the type the caller
                // passed.
                HashMap<String, String> signParams = ZCPayRequest.ZCPayRequest(username, password, HttpUrl.zcpayUrl, orderNo, orderId, JSON.toJSONString(goodsInfos), guazhangName, guazhangId, chaweiFee, kaitaiFee, "", merberDelete, dabaoFee, goodsTotalPrice, totalPrice, discount, coupon, addMoney, moling, waitPayAmount, payableAmount, "", zfType, isGuazhang, guazhang, typecode, "", note, personNum, tableName, card_num, member_id, "", "", tableId, paypwd, preauth_code, JSON.toJSONString(clearedInfoArrayList), shopId, memberDiscountRate, couponValue, couponId, weixinpassword, timesCouponId, goodsCouponId,
                        isEqCardDiscount,
                        "" + Float.parseFloat(eqCardDiscount) * 10,
                        "" + Float.parseFloat(memberLevelValue) * 10,
                        timeCouponType,
                        timeCouponDiscountValue,
                        timeCouponFullReduceValue,
                        timeCouponOfferValue,
                        timeCouponBandFoodValue,
                        goodsCouponBandFoodValue,
                        lewaimaiCustomerId,
                        promotionValue,
                        memberDiscountMoney,
                        shopDiscountMoney, timesCouponDiscountMoney,
                        eqCardDiscountMoney, totalDeleteMoney);
                OkhttpUtils.getInstance().excuteOnUiThread(30, signParams, HttpUrl.zcpayUrl, payCallback, type, PaySuccessActivity.this);
            }
        }

    }

    /**
     * Copies the order from the launching Intent and the login and points settings from
     * preferences into fields; nothing is sent. discount_money and full_reduces must be numeric
     * strings or parseDouble throws.
     */
    @Override
    public void initData() {
        promotions = (ArrayList<PublicFormatBean2.Promotion>) getIntent().getSerializableExtra("promotions");
        discountInfos = (ArrayList<PublicFormatBean2.DiscountInfo>) getIntent().getSerializableExtra("discountInfos");

        // Replaces the default ViewState with the Intent's; getSerializableExtra gives null when
        // the extra is absent.
        secondCardCouponInfo = (ViewState) getIntent().getSerializableExtra("mSecondCardCouponInfo");

        lewaimaiCustomerId = getIntent().getStringExtra("lewaimai_customer_id");
        promotionValue = getIntent().getStringExtra("promotion_value");
        memberDiscountMoney = (getIntent().getStringExtra("member_discount_money"));
        shopDiscountMoney = (getIntent().getStringExtra("shop_discount_money"));
        timesCouponDiscountMoney = (getIntent().getStringExtra("timescoupon_discount_money"));
        eqCardDiscountMoney = (getIntent().getStringExtra("eq_card_discount_money"));
        totalDeleteMoney = (getIntent().getStringExtra("total_delete_money"));
        fullReduces = (Double.parseDouble(getIntent().getStringExtra("full_reduces")));
        discountMoney = (Double.parseDouble(getIntent().getStringExtra("discount_money")));

        goodsCouponBandFoodValue = (getIntent().getStringExtra("goods_coupon_band_food_value"));
        timeCouponFullReduceValue = getIntent().getStringExtra("time_coupon_full_reduce_value");
        timeCouponOfferValue = getIntent().getStringExtra("time_coupon_offer_value");
        timeCouponBandFoodValue = getIntent().getStringExtra("time_coupon_band_food_value");
        timesCouponId = getIntent().getStringExtra("timescoupon_id");
        goodsCouponId = getIntent().getStringExtra("goodscoupon_id");
        isEqCardDiscount = getIntent().getStringExtra("is_eq_card_discount");
        eqCardDiscount = (getIntent().getStringExtra("eq_card_discount"));
        memberLevelValue = (getIntent().getStringExtra("member_level_value"));
        timeCouponType = (getIntent().getStringExtra("time_coupon_type"));
        timeCouponDiscountValue = (getIntent().getStringExtra("time_coupon_discount_value"));
        timesCouponBindId = getIntent().getStringExtra("timescoupon_bind_id");
        goodsCouponBindId = getIntent().getStringExtra("goods_coupon_bind_id");
        // Defaults of 1: clearZeroType 1 leaves amounts unrounded, and time-coupon or card
        // multipliers of 1 take nothing off in calculateFinalAmount.
        clearZeroType = getIntent().getIntExtra("clear_zero_type_temp", 1);
        timeCouponDiscount = getIntent().getDoubleExtra("time_coupon_discount", 1);
        eqCardDiscountValue = getIntent().getFloatExtra("eq_card_discount_value", 1);
        if (TextUtils.isEmpty(timesCouponBindId)) {
            timesCouponBindId = "";

        }
        if (TextUtils.isEmpty(goodsCouponBindId)) {
            goodsCouponBindId = "";
        }
        // −1 when absent, which calculateGoodsTotal treats as no dropped unit.
        secondGoodsPosition = getIntent().getIntExtra("second_goods_position", -1);
        secondGoodsIndex = getIntent().getIntExtra("goods_coupon_position", -1);

        // Missing preference keys give empty strings.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        openFoodPoint = prefs.getString("open_foodpoint", "");
        pointNum = prefs.getString("pointnum", "");
        memberLevel = getIntent().getStringExtra("member_level");
        merberId = getIntent().getStringExtra("merber_id");
        orderId = getIntent().getStringExtra("orderId");
        shopName = getIntent().getStringExtra("shopName");
        tableName = getIntent().getStringExtra("tableName");
        chaweiFee = getIntent().getStringExtra("chaweifee");
        kaitaiFee = getIntent().getStringExtra("kaitaifee");
        tableId = getIntent().getStringExtra("tableId");
        coupon = getIntent().getStringExtra("coupon");
        addMoney = getIntent().getStringExtra("add_money");
        dabaoFee = getIntent().getStringExtra("dabaofee");
        discount = getIntent().getStringExtra("discount");
        guazhang = getIntent().getStringExtra("guazhang");
        guazhangId = getIntent().getStringExtra("guazhang_id");
        guazhangName = getIntent().getStringExtra("guazhang_name");
        String paytype = getIntent().getStringExtra("paytype");
        noTradeNo = getIntent().getStringExtra("no_trade_no");

        // paytype must be empty or an integer string; Integer.parseInt throws on anything else.
        if (TextUtils.isEmpty(paytype)) {
            payTypeCode = 0;
        } else {
            payTypeCode = Integer.parseInt(paytype);
        }

        waitPayAmount = getIntent().getStringExtra("daizhifu");
        // Customer's share after guazhang: daizhifu "100.00" with guazhang "30" gives "70.00".
        // guazhang is parsed here before the "0" default below, so a non-empty guazhang_id needs a
        // numeric guazhang.
        if (TextUtils.isEmpty(guazhangId)) {
            payableAmount = waitPayAmount;
            isGuazhang = "0";
        } else {
            payableAmount = (moneyFormat.format(Double.parseDouble(waitPayAmount) - Double.parseDouble(guazhang)));
            isGuazhang = "1";

        }
        if (TextUtils.isEmpty(guazhang)) {
            guazhang = "0";
        }
        // Codes 0, 7 and 4 name the method and, with a guazhang_id, append payableAmount,
        // guazhangName and guazhang; code 5 shows guazhangName; any other code leaves payType
        // null.
        if (payTypeCode == 0) {
            if (TextUtils.isEmpty(guazhangId)) {
                payType = ("现金支付");
            } else {
                payType = ("现金支付（" + payableAmount + "元） " + guazhangName + "（" + guazhang + "元）");
            }
        } else if (payTypeCode == 7) {
            if (TextUtils.isEmpty(guazhangId)) {
                payType = ("微信/支付宝/云闪付");
            } else {
                payType = ("微信/支付宝/云闪付（" + payableAmount + "元） " + guazhangName + "（" + guazhang + "元）");
            }
        } else if (payTypeCode == 4) {
            if (TextUtils.isEmpty(guazhangId)) {
                payType = ("会员余额支付");
            } else {
                payType = ("会员余额支付（" + payableAmount + "元） " + guazhangName + "（" + guazhang + "元）");
            }
        } else if (payTypeCode == 5) {
            payType = guazhangName;
        }

        personNum = getIntent().getStringExtra("personNum");
        note = getIntent().getStringExtra("note");
        shopId = getIntent().getStringExtra("shopId");
        orderPhone = getIntent().getStringExtra("orderPhone");
        shopAddress = getIntent().getStringExtra("shopAddress");
        initTime = getIntent().getStringExtra("initTime");
        moling = getIntent().getStringExtra("moling");
        couponId = getIntent().getStringExtra("coupon_id");
        merberDelete = getIntent().getStringExtra("merber_delete");
        couponValue = (getIntent().getStringExtra("coupon_value"));
        totalPrice = (getIntent().getStringExtra("total_price"));
        goodsTotalPrice = (getIntent().getStringExtra("goodstotalprice"));

        goodsList = (ArrayList<GoodsSelectList>) getIntent().getSerializableExtra("goods");
        orderTags = getIntent().getStringArrayListExtra("orderTag");
        // isVIP and isEdit default to false when absent.
        isVip = getIntent().getBooleanExtra("isVIP", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);


    }

    /**
     * Binds the layout, fills the header from initData's fields and wires the scan button. For
     * payTypeCode 0 and 5 it finishes the payment at once through showTestPrint with noTradeNo, so
     * those screens open already paid.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_paysuccess);
        ButterKnife.bind(this);

        mToolbar.setTitleText(tableName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Stops polling as well; onDestroy repeats this and also cancels the in-flight
                // poll request.
                finish();
                handler.removeCallbacks(pollRunnable);
            }

            @Override
            public void onMenuClick() {

            }
        });

        // 扫码
        mBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrConfig qrConfig = new QrConfig.Builder()
                        .setShowDes(false)//是否显示扫码框描述
                        .setShowLight(true)//显示手电筒按钮
                        .setShowTitle(true)//显示Title
                        .setShowAlbum(true)//显示从相册选择按钮
                        .setCornerColor(0xff33b55f)//设置扫描框颜色
                        .setLineColor(0xff33b55f)//设置扫描线颜色
                        .setLineSpeed(3 * 1000)//设置扫描线速度
                        .setScanType(3)//设置扫码类型
                        .setScanViewType(1)//设置扫描框类型
                        .setTitleText("扫描二维码")
                        .setTitleBackgroudColor(Color.WHITE)
                        .setTitleTextColor(0xff484848)
                        .create();
                // The explanation dialog goes up before the scanner starts so it shows during the
                // permission prompt; the permission callbacks below close it.
                checkCameraPermission();
                QrManager.getInstance().init(qrConfig).startScan(PaySuccessActivity.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onScanSuccess(String result) {
                        PaySuccessActivity.this.scanCode = result;
                        // For payTypeCode 7 the classification picks zfType and TAG; a
                        // classification other than 1, 2 or 3 sends nothing.
                        if (payTypeCode == 7) {
                            if (StringUtils.IsWeixinOrAlipay(scanCode) == 1) {
                                submitPay("1", scanCode, "", "", "", "0", "", "", 5);
                            } else if (StringUtils.IsWeixinOrAlipay(scanCode) == 2) {
                                submitPay("2", scanCode, "", "", "", "0", "", "", 4);
                            } else if (StringUtils.IsWeixinOrAlipay(scanCode) == 3) {
                                submitPay("7", scanCode, "", "", "", "0", "", "", 18);
                            }
                        } else if (payTypeCode == 4) {
                            // For payTypeCode 4 the code is looked up as a member with type "3";
                            // orderCallback TAG 2 then calls submitPay with the card and member id
                            // found.
                            loadingDialog = new MessageDialog(PaySuccessActivity.this, R.style.transparentDialog2, "正在加载中...");
                            loadingDialog.show();
                            Map<String, String> params = new HashMap<>();
                            params.put("username", username);
                            params.put("password", password);
                            params.put("keyword", scanCode);
                            params.put("type", "3");
                            params.put("url", HttpUrl.membercheckUrl);
                            requestParams.putAll(params);
                            HashMap<String, String> signParams = GetRequest2.old(params);
                            OkhttpUtils.getInstance().excuteOnUiThread(30, signParams, HttpUrl.membercheckUrl, orderCallback, 2, PaySuccessActivity.this);

                        }
                    }
                });

            }

        });
        if (payTypeCode == 7) {
            tv_tip.setText("确认后，请扫描顾客的支付宝/微信/云闪付付款码，如果没有进入扫描页面，请确定您的手机授予了“示例收银APP”扫码权限");
        } else if (payTypeCode == 4) {
            tv_tip.setText("确认后，请扫描顾客的会员余额付款码,如果没有进入扫描页面，请确定您的手机授予了“示例收银APP”扫码权限");
            tv_vip_tips.setText("备注：尚未验证会员使用会员余额支付，会发生会员价商品优惠没结算而出现结算金额和实际收款金额不一致的情况");
        }
        merchant_name2.setText(shopName);
        merchant_name.setText(shopName);
        table_name2.setText(tableName);
        table_name.setText(tableName);
        pay_name.setText(payType);
        tv_worker.setText(username);
        zhifu_money2.setText("￥" + waitPayAmount);
        zhifu_money.setText("￥" + waitPayAmount);
        // Trade time is the device clock when the screen opens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String d = format.format(new Date());
        tv_rading_hours.setText(d);

        if (payTypeCode == 0 || payTypeCode == 5) {
            showTestPrint(noTradeNo);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Stops the poll loop and cancels requests tagged by pollRunnable; the tag matches because
     * pollRunnable builds it from this + ":waitrunnable", where this is the same Runnable.
     * Exceptions from either call are dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            handler.removeCallbacks(pollRunnable);
            OkhttpUtils.getInstance().cancelTag(pollRunnable + ":waitrunnable");
        } catch (Exception e) {

        }
    }
///////////////////////////////////////下面是结算完微信支付成功的代码

    private Handler pollHandler = new Handler(Looper.getMainLooper()) {
        // Receives what 26 from pollRunnable's OkHttp callback, which runs off the main thread,
        // and does the UI work on the main looper.
        @Override
        public void handleMessage(Message msg) {
            // pollRunnable is the sole sender of code 26; other codes fall through with no effect.
            if (msg.what == 26) {
                // This local orderId is the server's show_trade_no for the receipt; the clear
                // button below sends the field's order id.
                String orderId = msg.getData().getString("show_trade_no");
                if (payingDialog != null && payingDialog.isShowing()) {
                    payingDialog.dismiss();
                }
                if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
                    cancelOrderDialog.cancel();
                }

                // The scanned code's type picks the receipt: Alipay 0, WeChat 1, UnionPay 3.
                if (StringUtils.IsWeixinOrAlipay(scanCode) == 2) {
                    printReceipt(0, orderId);
                }
                if (StringUtils.IsWeixinOrAlipay(scanCode) == 1) {
                    printReceipt(1, orderId);
                }
                if (StringUtils.IsWeixinOrAlipay(scanCode) == 3) {
                    printReceipt(3, orderId);
                }

                // When the classification is not 1, 2 or 3 no receipt is printed, yet the toast
                // and both broadcasts still go out.
                UIUtils.showToastSafe("收银成功！");
                sendUpdateTableBroadcast();
                sendFinishZongBroadcast();
                ll_scan_pay.setVisibility(View.GONE);
                ll_pay.setVisibility(View.VISIBLE);
                // Only sets the member text, and only when memberLevel is set; this path neither
                // makes tv_merber_discount visible nor sets tv_order_num.
                if (!TextUtils.isEmpty(memberLevel)) {

                    tv_merber_discount.setText("VIP" + memberLevel + "会员优惠：" + merberDelete + "元");
                }

                tv_pay_type.setText(payType);

                btn_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> params = new HashMap<>();
                        params.put("username", username);
                        params.put("password", password);
                        params.put("order_id", PaySuccessActivity.this.orderId);
                        params.put("url", HttpUrl.cleartableUrl);
                        requestParams.putAll(params);
                        HashMap<String, String> signParams = GetRequest2.old(params);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);
                    }
                });


                btn_not_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Not clearing here opens ZhengCanActivity before finishing.
                        Intent intent = new Intent(PaySuccessActivity.this, ZhengCanActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }

    };

    // 每5秒轮询一次订单支付状态
    Runnable pollRunnable = new Runnable() {
        // Sends one status query for tradeNo with is_clear "0", tagged so a success or onDestroy
        // can cancel it, then schedules the next run 5 seconds later. Failures, non-zero errcode
        // and statuses other than success are ignored, so the loop continues until success, the
        // cancel reply, the back button or onDestroy removes it.
        @Override
        public void run() {

            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("trade_no", tradeNo);
            params.put("is_clear", "0");
            params.put("url", HttpUrl.queryZhangCanOrderStatus);
            requestParams.putAll(params);
            HashMap<String, String> signParams = GetRequest2.old(params);
            OkhttpUtils.getInstance().getTimeRequestCall(5, signParams, HttpUrl.queryZhangCanOrderStatus, this + ":waitrunnable").enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // OkHttp calls this off the main thread, so the success UI goes through
                    // pollHandler.
                    try {
                        String responseData = response.body().string();
                        MyLogUtils.printf(1, "SendRequestToServicer", responseData);
                        JSONObject jsonObject = new JSONObject(responseData);
                        if (jsonObject.getInt("errcode") == 0) {
                            PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);

                            String order_state = bean.data.status;
                            if (order_state.equalsIgnoreCase("success")) {
                                // Cancelling the tag and removing the callback drops the pending
                                // 5-second repost from the main handler.
                                OkhttpUtils.getInstance().cancelTag(pollRunnable + ":waitrunnable");
                                handler.removeCallbacks(pollRunnable);
                                String orderId = bean.data.show_trade_no;
                                Message msg = new Message();
                                msg.what = 26;
                                Bundle data = new Bundle();
                                data.putString("show_trade_no", orderId);
                                msg.setData(data);
                                pollHandler.sendMessage(msg);
                            } else if (order_state.equalsIgnoreCase("fail")) {
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });

            // Posted right after the enqueue, not after the reply, so queries keep a 5-second
            // spacing even when replies are slow or missing.
            handler.postDelayed(this, 5 * 1000);
        }
    };

    /**
     * Asks the server about the locally generated orderNo; orderCallback TAG 8 handles the reply
     * using payStatus.
     */
    public void checkOrderStatus(String orderNo) {
        loadingDialog = new MessageDialog(PaySuccessActivity.this, R.style.transparentDialog2, "正在加载...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_no", orderNo);
        params.put("url", HttpUrl.checkZhengcanOrderStatus);
        requestParams.putAll(params);
        HashMap<String, String> signParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.checkZhengcanOrderStatus, orderCallback, 8, this);
    }

    /**
     * Handles pay-request replies by TAG. 4, 5 and 18 are scanned codes and may answer "password",
     * which starts polling; 6, 20 and 21 treat any status but success as failure. The non-response
     * callbacks record payStatus and fall back to checkOrderStatus.
     */
    private HttpCallback payCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onJsonResponse(JSONObject response, int TAG) {
            PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // TAG 4 prints receipt type 0 and clears with TAG 10; TAG 18 prints 3 and TAG 5 prints
            // 1, both clearing with TAG 9. orderCallback handles 9, 10 and 11 alike.
            if (TAG == 4) {
                if (bean.errmsg.equalsIgnoreCase("ok")) {
                    if (bean.data.status.equalsIgnoreCase("success")) {
                        ll_scan_pay.setVisibility(View.GONE);
                        ll_pay.setVisibility(View.VISIBLE);

                        tv_pay_type.setText(payType);
                        zhifu_money2.setText("￥" + waitPayAmount);
                        zhifu_money.setText("￥" + waitPayAmount);
                        tv_merber_discount.setVisibility(View.VISIBLE);
                        tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                        String orderId = bean.data.show_trade_no;
                        printReceipt(0, orderId);
                        tv_order_num.setText(orderId);
                        sendFinishZongBroadcast();
                        sendUpdateTableBroadcast();
                        btn_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> params = new HashMap<>();
                                params.put("username", username);
                                params.put("password", password);
                                params.put("order_id", PaySuccessActivity.this.orderId);
                                params.put("url", HttpUrl.cleartableUrl);
                                requestParams.putAll(params);
                                HashMap<String, String> signParams = GetRequest2.old(params);
                                OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 10, PaySuccessActivity.this);

                            }
                        });


                        btn_not_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        UIUtils.showToastSafe("收银成功！");
                    } else if (bean.data.status.equalsIgnoreCase("password")) {
                        // tradeNo must be stored before pollRunnable is posted, because each run
                        // and the cancel flow read it.
                        tradeNo = bean.data.trade_no;
                        showPayingDialog(tradeNo);
                        handler.post(pollRunnable); // 开始Timer
                    } else if (bean.data.status.equalsIgnoreCase("fail")) {
                        String msg = bean.data.message;
                        UIUtils.showToastSafe("收银失败！" + msg);
                        // Failure brings back the scan panel so the cashier can scan again.
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                } else {
                    String msg = bean.data.message;
                    UIUtils.showToastSafe("收银失败！" + msg);
                    ll_scan_pay.setVisibility(View.VISIBLE);
                    ll_pay.setVisibility(View.GONE);
                }
            } else if (TAG == 18) {
                if (bean.errmsg.equalsIgnoreCase("ok")) {
                    if (bean.data.status.equalsIgnoreCase("success")) {
                        ll_scan_pay.setVisibility(View.GONE);
                        ll_pay.setVisibility(View.VISIBLE);

                        tv_pay_type.setText(payType);
                        zhifu_money2.setText("￥" + waitPayAmount);
                        zhifu_money.setText("￥" + waitPayAmount);
                        tv_merber_discount.setVisibility(View.VISIBLE);
                        tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");

                        String orderId = bean.data.show_trade_no;
                        printReceipt(3, orderId);
                        tv_order_num.setText(orderId);
                        sendFinishZongBroadcast();
                        sendUpdateTableBroadcast();
                        btn_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> params = new HashMap<>();
                                params.put("username", username);
                                params.put("password", password);
                                params.put("order_id", PaySuccessActivity.this.orderId);
                                params.put("url", HttpUrl.cleartableUrl);
                                requestParams.putAll(params);
                                HashMap<String, String> signParams = GetRequest2.old(params);
                                OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 9, PaySuccessActivity.this);

                            }
                        });

                        btn_not_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        UIUtils.showToastSafe("收银成功！");
                    } else if (bean.data.status.equalsIgnoreCase("password")) {
                        tradeNo = bean.data.trade_no;
                        showPayingDialog(tradeNo);
                        handler.post(pollRunnable); // 开始Timer
                    } else if (bean.data.status.equalsIgnoreCase("fail")) {
                        String msg = bean.data.message;
                        UIUtils.showToastSafe("收银失败！" + msg);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                } else {
                    String msg = bean.data.message;
                    UIUtils.showToastSafe("收银失败！" + msg);
                    ll_scan_pay.setVisibility(View.VISIBLE);
                    ll_pay.setVisibility(View.GONE);
                }

            } else if (TAG == 5) {
                if (bean.errmsg.equalsIgnoreCase("ok")) {
                    if (bean.data.status.equalsIgnoreCase("success")) {
                        ll_scan_pay.setVisibility(View.GONE);
                        ll_pay.setVisibility(View.VISIBLE);

                        tv_pay_type.setText(payType);
                        zhifu_money2.setText("￥" + waitPayAmount);
                        zhifu_money.setText("￥" + waitPayAmount);
                        tv_merber_discount.setVisibility(View.VISIBLE);
                        tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                        String orderId = bean.data.show_trade_no;
                        tv_order_num.setText(orderId);
                        printReceipt(1, orderId);
                        sendFinishZongBroadcast();
                        sendUpdateTableBroadcast();
                        btn_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> params = new HashMap<>();
                                params.put("username", username);
                                params.put("password", password);
                                params.put("order_id", PaySuccessActivity.this.orderId);
                                params.put("url", HttpUrl.cleartableUrl);
                                requestParams.putAll(params);
                                HashMap<String, String> signParams = GetRequest2.old(params);
                                OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 9, PaySuccessActivity.this);

                            }
                        });


                        btn_not_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        UIUtils.showToastSafe("收银成功！");
                    } else if (bean.data.status.equalsIgnoreCase("password")) {
                        tradeNo = bean.data.trade_no;
                        showPayingDialog(tradeNo);
                        handler.post(pollRunnable); // 开始Timer
                    } else if (bean.data.status.equalsIgnoreCase("fail")) {
                        String msg = bean.data.message;
                        UIUtils.showToastSafe("收银失败！" + msg);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                } else {
                    String msg = bean.data.message;
                    UIUtils.showToastSafe("收银失败！" + msg);
                    ll_scan_pay.setVisibility(View.VISIBLE);
                    ll_pay.setVisibility(View.GONE);
                }

            } else if (TAG == 6) {
                // Member-balance reply; 20 and 21 below match it except for receipt types 4 and 5.
                // Success also shows points when open_foodpoint is "1".
                if (bean.errmsg.equalsIgnoreCase("ok")) {
                    if (bean.data.status.equalsIgnoreCase("success")) {
                        ll_scan_pay.setVisibility(View.GONE);
                        ll_pay.setVisibility(View.VISIBLE);
                        zhifu_money2.setText("￥" + waitPayAmount);
                        zhifu_money.setText("￥" + waitPayAmount);
                        tv_merber_discount.setVisibility(View.VISIBLE);
                        tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                        if ("1".equals(openFoodPoint)) {
                            ll_point.setVisibility(View.VISIBLE);
                            double money = Double.parseDouble(pointNum);
                            double num = Double.parseDouble(waitPayAmount);
                            BigDecimal bigDecimal1 = new BigDecimal(money);
                            BigDecimal bigDecimal2 = new BigDecimal(num);
                            tv_point.setText(pointFormat.format(bigDecimal2.multiply(bigDecimal1)));
                        }

                        tv_pay_type.setText(payType);
                        String orderId = bean.data.show_trade_no;
                        printReceipt(2, orderId);
                        tv_order_num.setText(orderId);
                        sendFinishZongBroadcast();
                        sendUpdateTableBroadcast();
                        btn_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> params = new HashMap<>();
                                params.put("username", username);
                                params.put("password", password);
                                params.put("order_id", PaySuccessActivity.this.orderId);
                                params.put("url", HttpUrl.cleartableUrl);
                                requestParams.putAll(params);
                                HashMap<String, String> signParams = GetRequest2.old(params);
                                OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);

                            }
                        });

                        btn_not_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        UIUtils.showToastSafe("收银成功！");
                    } else {
                        String msg = bean.data.message;
                        UIUtils.showToastSafe("收银失败！" + msg);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                } else {
                    String msg = bean.data.message;
                    UIUtils.showToastSafe("收银失败！" + msg);
                    ll_scan_pay.setVisibility(View.VISIBLE);
                    ll_pay.setVisibility(View.GONE);
                }
            } else if (TAG == 20) {
                if (bean.errmsg.equalsIgnoreCase("ok")) {
                    if (bean.data.status.equalsIgnoreCase("success")) {
                        ll_scan_pay.setVisibility(View.GONE);
                        ll_pay.setVisibility(View.VISIBLE);
                        zhifu_money2.setText("￥" + waitPayAmount);
                        zhifu_money.setText("￥" + waitPayAmount);
                        tv_merber_discount.setVisibility(View.VISIBLE);
                        tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                        if ("1".equals(openFoodPoint)) {
                            ll_point.setVisibility(View.VISIBLE);
                            double money = Double.parseDouble(pointNum);
                            double num = Double.parseDouble(waitPayAmount);
                            BigDecimal bigDecimal1 = new BigDecimal(money);
                            BigDecimal bigDecimal2 = new BigDecimal(num);
                            tv_point.setText(pointFormat.format(bigDecimal2.multiply(bigDecimal1)));
                        }

                        tv_pay_type.setText(payType);
                        String orderId = bean.data.show_trade_no;
                        printReceipt(4, orderId);
                        tv_order_num.setText(orderId);
                        sendFinishZongBroadcast();
                        sendUpdateTableBroadcast();
                        btn_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> params = new HashMap<>();
                                params.put("username", username);
                                params.put("password", password);
                                params.put("order_id", PaySuccessActivity.this.orderId);
                                params.put("url", HttpUrl.cleartableUrl);
                                requestParams.putAll(params);
                                HashMap<String, String> signParams = GetRequest2.old(params);
                                OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);

                            }
                        });

                        btn_not_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        UIUtils.showToastSafe("收银成功！");
                    } else {
                        String msg = bean.data.message;
                        UIUtils.showToastSafe("收银失败！" + msg);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                } else {
                    String msg = bean.data.message;
                    UIUtils.showToastSafe("收银失败！" + msg);
                    ll_scan_pay.setVisibility(View.VISIBLE);
                    ll_pay.setVisibility(View.GONE);
                }
            } else if (TAG == 21) {
                if (bean.errmsg.equalsIgnoreCase("ok")) {
                    if (bean.data.status.equalsIgnoreCase("success")) {
                        ll_scan_pay.setVisibility(View.GONE);
                        ll_pay.setVisibility(View.VISIBLE);
                        zhifu_money2.setText("￥" + waitPayAmount);
                        zhifu_money.setText("￥" + waitPayAmount);
                        tv_merber_discount.setVisibility(View.VISIBLE);
                        tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                        if ("1".equals(openFoodPoint)) {
                            ll_point.setVisibility(View.VISIBLE);
                            double money = Double.parseDouble(pointNum);
                            double num = Double.parseDouble(waitPayAmount);
                            BigDecimal bigDecimal1 = new BigDecimal(money);
                            BigDecimal bigDecimal2 = new BigDecimal(num);
                            tv_point.setText(pointFormat.format(bigDecimal2.multiply(bigDecimal1)));
                        }

                        tv_pay_type.setText(payType);
                        String orderId = bean.data.show_trade_no;
                        printReceipt(5, orderId);
                        tv_order_num.setText(orderId);
                        sendFinishZongBroadcast();
                        sendUpdateTableBroadcast();
                        btn_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> params = new HashMap<>();
                                params.put("username", username);
                                params.put("password", password);
                                params.put("order_id", PaySuccessActivity.this.orderId);
                                params.put("url", HttpUrl.cleartableUrl);
                                requestParams.putAll(params);
                                HashMap<String, String> signParams = GetRequest2.old(params);
                                OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);

                            }
                        });

                        btn_not_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        UIUtils.showToastSafe("收银成功！");
                    } else {
                        String msg = bean.data.message;
                        UIUtils.showToastSafe("收银失败！" + msg);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                } else {
                    String msg = bean.data.message;
                    UIUtils.showToastSafe("收银失败！" + msg);
                    ll_scan_pay.setVisibility(View.VISIBLE);
                    ll_pay.setVisibility(View.GONE);
                }
            }

        }

        // payStatus takes the receipt type that onJsonResponse would print for this TAG, so the
        // TAG 8 handler prints the same receipt; checkOrderStatus then asks about orderNo. Once
        // the TAG 8 reply clears active, later calls skip this.
        @Override
        public void onJsonSuccess(JSONObject response, int TAG) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (active) {
                if (TAG == 4) {
                    payStatus = 0;
                } else if (TAG == 5) {
                    payStatus = 1;
                } else if (TAG == 6) {
                    payStatus = 2;
                } else if (TAG == 18) {
                    payStatus = 3;
                } else if (TAG == 20) {
                    payStatus = 4;
                } else if (TAG == 21) {
                    payStatus = 5;
                }
                checkOrderStatus(orderNo);
            }
        }

        // Same fallback as onJsonSuccess when the pay request fails.
        @Override
        public void onFailure(Call call, int TAG, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (active) {
                if (TAG == 4) {
                    payStatus = 0;
                } else if (TAG == 5) {
                    payStatus = 1;
                } else if (TAG == 6) {
                    payStatus = 2;
                } else if (TAG == 18) {
                    payStatus = 3;
                } else if (TAG == 20) {
                    payStatus = 4;
                } else if (TAG == 21) {
                    payStatus = 5;
                }
                checkOrderStatus(orderNo);
            }
        }

        // Same fallback for this failure callback.
        @Override
        public void onObjectFailure(Object object, int TAG, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (active) {
                if (TAG == 4) {
                    payStatus = 0;
                } else if (TAG == 5) {
                    payStatus = 1;
                } else if (TAG == 6) {
                    payStatus = 2;
                } else if (TAG == 18) {
                    payStatus = 3;
                } else if (TAG == 20) {
                    payStatus = 4;
                } else if (TAG == 21) {
                    payStatus = 5;
                }
                checkOrderStatus(orderNo);
            }
        }

        // Closes the loading dialog and opens LoginActivity; this screen is not finished.
        @Override
        public void onRetry(int TAG) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(PaySuccessActivity.this, LoginActivity.class));
        }
    };
    /**
     * Handles the other requests by TAG: 2 member check, 7 cancel, 8 status check, 9 to 11 clear
     * table. Its remaining callbacks only close the loading dialog.
     */
    private HttpCallback orderCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int TAG) {
            // A found member turns on VIP pricing and sends the member-balance payment with TAG 6;
            // the memberLevel set here feeds the recompute when merberId is empty.
            if (TAG == 2) {
                {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    cardNo = bean.data.card_no;
                    memberId = bean.data.id;
                    memberLevel = bean.data.member_level;
                    isVip = true;
                    String weixin_password = bean.data.weixin_password;
                    submitPay("4", "", cardNo, "", "", "0", memberId, weixin_password, 6);
                }


            } else if (TAG == 7) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    String status = jsonObject.getString("status");
                    // Polling stops once the reply parses, whether or not the cancel succeeded.
                    handler.removeCallbacks(pollRunnable);
                    String msg = "";
                    if (status.equalsIgnoreCase("success")) {
                        if (payingDialog != null && payingDialog.isShowing()) {
                            payingDialog.cancel();
                        }
                        if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
                            cancelOrderDialog.cancel();
                        }
                        msg = "已取消下单！";

                    } else {
                        msg = "取消失败，请重试！";
                    }
                    UIUtils.showToastSafe(msg);
                } catch (Exception e) {
                    // A reply without data.status is reported to Bugly along with the username,
                    // the raw reply and the machinecode preference.
                    UIUtils.showToastSafe("服务器返回错误！");
                    CrashReport.putUserData(PaySuccessActivity.this, "location", "正餐收银取消订单SUCESS");
                    CrashReport.putUserData(PaySuccessActivity.this, "username", BaseApplication.getPrefs().getString("username", ""));
                    CrashReport.putUserData(PaySuccessActivity.this, "data", response.toString());
                    CrashReport.putUserData(PaySuccessActivity.this, "machinecode", BaseApplication.getPrefs().getString("machinecode", ""));
                    CrashReport.postCatchedException(e);
                }

            } else if (TAG == 9 || TAG == 10 || TAG == 11) {
                // Clearing is reported as done without reading the reply; tables are refreshed and
                // the screen closes.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIUtils.showToastSafe("清台成功");
                sendUpdateTableBroadcast();
                finish();
            } else if (TAG == 8) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // The first status reply disarms payCallback's fallback until the next submitPay.
                active = false;
                PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);

                // notfound is shown as a failed payment with no message.
                if (bean.data.status.equalsIgnoreCase("notfound")) {
                    UIUtils.showToastSafe("收银失败！");
                } else if (bean.data.status.equalsIgnoreCase("success")) {

                    // Cases differ only in the receipt type, which equals payStatus; not clearing
                    // returns to ZhengCanActivity.
                    switch (payStatus) {
                        case 0:
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            tv_pay_type.setText(payType);
                            tv_merber_discount.setVisibility(View.VISIBLE);

                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            String orderId = bean.data.show_trade_no;
                            UIUtils.showToastSafe("收银成功！");
                            printReceipt(0, orderId);
                            tv_order_num.setText(orderId);
                            sendUpdateTableBroadcast();
                            sendFinishZongBroadcast();
                            btn_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("username", username);
                                    params.put("password", password);
                                    params.put("order_id", PaySuccessActivity.this.orderId);
                                    params.put("url", HttpUrl.cleartableUrl);
                                    requestParams.putAll(params);
                                    HashMap<String, String> signParams = GetRequest2.old(params);
                                    OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);

                                }
                            });

                            btn_not_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PaySuccessActivity.this, ZhengCanActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            break;
                        case 1:
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            tv_pay_type.setText(payType);
                            tv_merber_discount.setVisibility(View.VISIBLE);

                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            String orderId2 = bean.data.show_trade_no;
                            UIUtils.showToastSafe("收银成功！");
                            printReceipt(1, orderId2);
                            tv_order_num.setText(orderId2);
                            sendUpdateTableBroadcast();
                            sendFinishZongBroadcast();
                            btn_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("username", username);
                                    params.put("password", password);
                                    params.put("order_id", PaySuccessActivity.this.orderId);
                                    params.put("url", HttpUrl.cleartableUrl);
                                    requestParams.putAll(params);
                                    HashMap<String, String> signParams = GetRequest2.old(params);
                                    OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);

                                }
                            });

                            btn_not_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PaySuccessActivity.this, ZhengCanActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            break;
                        case 2:
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            tv_merber_discount.setVisibility(View.VISIBLE);

                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            tv_pay_type.setText(payType);
                            String orderId1 = bean.data.show_trade_no;
                            UIUtils.showToastSafe("收银成功！");
                            printReceipt(2, orderId1);
                            tv_order_num.setText(orderId1);
                            sendUpdateTableBroadcast();
                            sendFinishZongBroadcast();
                            btn_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("username", username);
                                    params.put("password", password);
                                    params.put("order_id", PaySuccessActivity.this.orderId);
                                    params.put("url", HttpUrl.cleartableUrl);
                                    requestParams.putAll(params);
                                    HashMap<String, String> signParams = GetRequest2.old(params);
                                    OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);

                                }
                            });

                            btn_not_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PaySuccessActivity.this, ZhengCanActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            break;
                        case 3:
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            tv_pay_type.setText(payType);
                            tv_merber_discount.setVisibility(View.VISIBLE);

                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            String orderId3 = bean.data.show_trade_no;
                            UIUtils.showToastSafe("收银成功！");
                            printReceipt(3, orderId3);
                            tv_order_num.setText(orderId3);
                            sendUpdateTableBroadcast();
                            sendFinishZongBroadcast();
                            btn_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("username", username);
                                    params.put("password", password);
                                    params.put("order_id", PaySuccessActivity.this.orderId);
                                    params.put("url", HttpUrl.cleartableUrl);
                                    requestParams.putAll(params);
                                    HashMap<String, String> signParams = GetRequest2.old(params);
                                    OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);

                                }
                            });

                            btn_not_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PaySuccessActivity.this, ZhengCanActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            break;
                        case 4:
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            tv_pay_type.setText(payType);
                            tv_merber_discount.setVisibility(View.VISIBLE);

                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            String orderId4 = bean.data.show_trade_no;
                            UIUtils.showToastSafe("收银成功！");
                            printReceipt(4, orderId4);
                            tv_order_num.setText(orderId4);
                            sendUpdateTableBroadcast();
                            sendFinishZongBroadcast();
                            btn_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("username", username);
                                    params.put("password", password);
                                    params.put("order_id", PaySuccessActivity.this.orderId);
                                    params.put("url", HttpUrl.cleartableUrl);
                                    requestParams.putAll(params);
                                    HashMap<String, String> signParams = GetRequest2.old(params);
                                    OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);

                                }
                            });

                            btn_not_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PaySuccessActivity.this, ZhengCanActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            break;
                        case 5:
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            tv_pay_type.setText(payType);
                            tv_merber_discount.setVisibility(View.VISIBLE);

                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            String orderId5 = bean.data.show_trade_no;
                            UIUtils.showToastSafe("收银成功！");
                            printReceipt(5, orderId5);
                            tv_order_num.setText(orderId5);
                            sendUpdateTableBroadcast();
                            sendFinishZongBroadcast();
                            btn_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("username", username);
                                    params.put("password", password);
                                    params.put("order_id", PaySuccessActivity.this.orderId);
                                    params.put("url", HttpUrl.cleartableUrl);
                                    requestParams.putAll(params);
                                    HashMap<String, String> signParams = GetRequest2.old(params);
                                    OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.cleartableUrl, orderCallback, 11, PaySuccessActivity.this);

                                }
                            });

                            btn_not_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PaySuccessActivity.this, ZhengCanActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            break;
                    }

                } else if (bean.data.status.equalsIgnoreCase("password")) {
                    // Polling starts only for payStatus 0, 1, 2 and 3. For the other values a
                    // "password" status shows nothing.
                    if (payStatus == 0 || payStatus == 1 || payStatus == 2 || payStatus == 3) {
                        tradeNo = bean.data.trade_no;
                        showPayingDialog(tradeNo);
                        handler.post(pollRunnable); // 开始Timer
                    }
                } else if (bean.data.status.equalsIgnoreCase("fail")) {
                    String msg = "";
                    // Without a message the toast shows only the failure text.
                    if (!TextUtils.isEmpty(bean.data.message)) {
                        msg = bean.data.message;
                    }
                    UIUtils.showToastSafe("收银失败！" + msg);
                }
            }


        }

        @Override
        public void onJsonSuccess(JSONObject response, int TAG) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int TAG, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object object, int TAG, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int TAG) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(PaySuccessActivity.this, LoginActivity.class));
        }
    };
    /**
     * Customer's share after guazhang, set in initData and by the member-balance recompute; passed
     * to ZCPayRequest and printed as zcyingfu.
     */
    private String payableAmount;

    /**
     * 依次扣除店铺折扣、会员折扣、二卡折扣、限时折扣、满减和第二张卡优惠，计算应付金额，并记录各项优惠金额
     */
    public float calculateFinalAmount(final double originalTotal, final double shopDiscount, final double addAmount, final double Mareduce, final double pkgFee, final double startFee, final double foodFee) {

        // Member rate from getDiscountRate, e.g. 0.95, rounded to two places.
        double MemberDiscount = round2(getDiscountRate());

        double couponValue_;
        if (!TextUtils.isEmpty(couponValue)) {
            couponValue_ = round2(Double.parseDouble(couponValue));
        } else {
            couponValue_ = 0.0d;
        }

        // The time-coupon offer comes off before the shop discount, and only for timeCouponType
        // "2".
        double timeCouponOffer = 0;
        if ("2".equals(timeCouponType)) {
            timeCouponOffer = round2(Double.parseDouble(timeCouponOfferValue));
        }

        // 店铺折扣
        final double originalTotal_ = round2(originalTotal);
        // Worked chain for total 100, shop 0.9, member 0.95, multipliers 1, promotion {80, 8} and
        // second card {50, 5}: shop 10 leaves 90, member 4.5 leaves 85.5, card and time steps 0,
        // full reduce 8 leaves 77.5, second card 5 leaves 72.5.
        final double shopDiscountMoney_ = round2((originalTotal_ - timeCouponOffer) * (1.0d - shopDiscount));
        shopDiscountMoney = shopDiscountMoney_ + "";

        final double reallyMony1 = round2(originalTotal_ - timeCouponOffer - shopDiscountMoney_);

        // 会员折扣
        final double memberDiscountMoney_ = round2(reallyMony1 * (1.0d - MemberDiscount));
        memberDiscountMoney = memberDiscountMoney_ + "";

        final double reallyMony2 = round2(reallyMony1 - memberDiscountMoney_);
        // 二卡
        double eqCardDiscountMoney_ = round2((1.0f - eqCardDiscountValue) * reallyMony2);
        eqCardDiscountMoney = eqCardDiscountMoney_ + "";

        final double reallyMony3 = round2(reallyMony2 - eqCardDiscountMoney_);


        // 限时折扣
        final double timesCouponDiscountMoney_ = round2(reallyMony3 * (1.0d - timeCouponDiscount));

        timesCouponDiscountMoney = timesCouponDiscountMoney_ + "";


        final double reallyMony5 = round2(reallyMony3 - timesCouponDiscountMoney_);


        // couponValue is written back with two decimals; goodsCouponBandFoodValue is only
        // reformatted and takes no part in the sum.
        couponValue = moneyFormat.format(round2(couponValue_));

        goodsCouponBandFoodValue = moneyFormat.format(round2(Double.parseDouble(goodsCouponBandFoodValue)));


        // The full reduce is picked on the amount after the rate steps and stored in fullReduces;
        // the second-card threshold is then checked on what remains.
        final double reallyMony7 = round2(reallyMony5 - (fullReduces = round2(calculateFullReduce(reallyMony5))));
        final double secondCardReduce = round2(getSecondCardReduce(reallyMony7));

        // timeCouponFullReduceValue now holds the second-card reduce.
        timeCouponFullReduceValue = moneyFormat.format(secondCardReduce);

        // couponValue_ and Mareduce, the coupon argument, are both subtracted, and addAmount and
        // the three fees added: 72.5 − 0 + 0 − 0 + 2 + 0 + 3 gives 77.5.
        final double totalFee = round2(reallyMony7 - secondCardReduce - couponValue_ + addAmount - Mareduce + pkgFee + startFee + foodFee);


        // Returned as float; submitPay widens it to double, floors it at 0.01 and applies
        // clearZeroType.
        return roundToFloat(totalFee);

    }

}

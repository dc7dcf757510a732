/*
 * Final cashier screen for a fast-food order. It copies the settled cart, the discount breakdown
 * and the payment mode from the launching Intent, then shows the amount due. Cash and custom
 * payments finish at once; for wallet and member-balance modes it scans a customer code and
 * charges it. initData must run before initView, because initView reads payMode, payTypeName and
 * tableNo from fields that initData fills. Scanned payments go through startPayment, which builds
 * a fresh order number and item JSON in prepareOrderData and posts one request answered in
 * payCallback. Network failures fall back to checkOrderStatus, a "password" status starts
 * pollRunnable until resultHandler reports success, and success paths print and broadcast finish
 * actions.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.velnora.zhipuzi.seller.bean.KCPayRequest;
import com.velnora.zhipuzi.seller.bean.KuaiCanGoodsInfo;
import com.velnora.zhipuzi.seller.bean.KuaiCanPackageCommit;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Keeps the whole checkout state in fields. initData copies it from the Intent, startPayment and
 * computeFinalPrice rewrite the money fields, and startPrintService reads them back into the print
 * Intents. A field changed in one place therefore also changes what the receipt and kitchen ticket
 * show.
 */
public class FastPaySuccessActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    com.velnora.zhipuzi.seller.widget.CustomToolbar mToolbar;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.zhifu_money)
    TextView zhifu_money;
    @BindView(R.id.pay_name)
    TextView pay_name;
    @BindView(R.id.table_name)
    TextView table_name;
    @BindView(R.id.tv_rading_hours)
    TextView tv_rading_hours;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.merchant_name)
    TextView merchant_name;
    @BindView(R.id.zhifumoney2)
    TextView zhifu_money2;
    @BindView(R.id.table_name2)
    TextView table_name2;
    @BindView(R.id.merchant_name2)
    TextView merchant_name2;
    /**
     * Result panel. Success paths show it and hide ll_scan_pay, and failure paths do the reverse,
     * so the two layouts are kept in opposite visibility states.
     */
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.ll_scan_pay)
    LinearLayout ll_scan_pay;
    /**
     * Shown only when a take-food code is known. Each result path sets it visible or gone
     * explicitly, so a stale code from an earlier attempt is not left on screen.
     */
    @BindView(R.id.ll_take_food_code)
    LinearLayout ll_take_food_code;
    @BindView(R.id.tv_vip_tips)
    TextView tv_vip_tips;
    /**
     * showPaySuccess, payCallback and the status check fill this with totalDeleteMoney.
     * resultHandler instead writes memberDiscount with the VIP level, and only when memberLevel is
     * set.
     */
    @BindView(R.id.tv_merber_discount)
    TextView tv_merber_discount;//会员折扣
    @BindView(R.id.btn_scan)
    Button mBtnScan;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Shows the locally generated orderNo as soon as prepareOrderData runs, and is later replaced
     * by the server's show_trade_no when a payment succeeds.
     */
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;//订单号
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;//支付类型
    /**
     * Shared by every request this screen makes. Each new request replaces it with a fresh dialog,
     * and each callback dismisses whichever instance is current, so only the latest one is
     * tracked.
     */
    private MessageDialog loadingDialog;

    /**
     * Copy of the cart goods made in initData. It drives calcGoodsPayable, the member-discount sum
     * and the order JSON, and it is passed whole to both print services as "finfo".
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> goodsList = new ArrayList<>();

    private String addMoney;//补加的金额
    private String couponId;//优惠券Id
    private String couponMoney;//优惠券金额
    private String discountRate;//折扣
    private String dabaoFee;//打包费用
    private String goodsTotalPrice;//商品总价
    private String shopId;//店铺id
    private String personNum;//就餐人数
    private String tableNo;//桌号
    private String note;//备注
    private ShoppingCart shopCart;//购物车
    /**
     * Amount shown as due. Starts as the "fdaizhifu" extra, and startPayment recomputes it only
     * for member-balance payments that have no sourceMemberId.
     */
    private String payableMoney;//待支付金额
    /**
     * Equals payableMoney when no guazhang id is present. Otherwise it is payableMoney minus
     * guazhangAmount, formatted with priceFormat. For example, 50.00 and 20 give "30.00". This
     * value is sent as "fdaizhifu" to the printers.
     */
    private String unpaidMoney;//扣除挂账后的待支付金额
    private String username, password;//用户名，密码
    private String couponValue;//优惠券面值
    private String memberDiscount;//会员优惠
    private String shopName;//店铺名称
    /**
     * Signed rounding change as a string. startPayment overwrites it with the computed change
     * before sending, for example "-0.47" for a 23.47 total under clear-zero type 2.
     */
    private String clearZeroMoney;//抹零金额
    private String totalPrice;//订单金额
    private String memberCardId;//会员的Id
    private String cardNo;//会员卡号
    private String memberLevel;//会员级别
    private String takeFoodCode;//取餐码
    /**
     * Parsed from the "full_reduces" extra and then overwritten by computeFinalPrice with the tier
     * that getFullReduceDiscount picks.
     */
    private double fullReduceAmount; // 整个订单的满减金额
    /**
     * Gate for the fallback status query in payCallback. prepareOrderData sets it true for each
     * new payment attempt, and the order-status result (request code 6) sets it false. That stops
     * later failure callbacks of the same attempt from querying again.
     */
    private boolean allowStatusUpdate = true;//是否向服务器查询订单结果
    /**
     * Set from the request code in payCallback's failure branches (3→2, 4→0, 5→1, 9→3, 20→4,
     * 21→5). statusCallback reads it to choose the screen update and print label after the status
     * query.
     */
    private int payType = 0;// 0：支付宝  1：微信   2：会员余额   3：云闪付
    /**
     * Values other than 0, 4, 5 and 7 leave payTypeName null. Modes 0 and 5 complete inside
     * initView without scanning.
     */
    private int payMode = 0;//0：现金 4：会员余额 5：自定义支付 7：微信/支付宝/云闪付
    /**
     * Used as the order number for cash and custom payments, because those paths reach
     * showPaySuccess without any server response carrying a trade number.
     */
    private String noTradeNo;//现金支付时展示的订单号
    private double discountMoney;
    private String eqCardDiscountValue;//权益卡折扣
    private String timesFullReduceValue;//次卡满减金额
    private String timesOfferValue;//次卡抵扣金额
    private boolean isVip;
    /**
     * Fixed two-decimal format. For example, 30 becomes "30.00" and 3.456 becomes "3.46".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private String lewaimaiCustomerIdValue = "";
    /**
     * Starts at 1.0, meaning no member discount. getMemberDiscountRate overwrites it with the tier
     * it finds and returns it, so the field keeps the last rate found.
     */
    public double baseDiscount = 1.0;
    /**
     * Per-level discount tiers read by getMemberDiscountRate. An index is treated as a member
     * level bound.
     */
    public ArrayList<PublicFormatBean2.DiscountInfo> discountList;//折扣
    /**
     * Full-reduction tiers scanned in list order by getFullReduceDiscount. The first qualifying
     * entry wins.
     */
    public ArrayList<PublicFormatBean2.Promotion> promotionList;//满减优惠
    /**
     * Defaults to 1 when the extra is missing. In startPayment's switch, 1 means no rounding
     * change.
     */
    private int clearZeroType;
    /**
     * Multiplier used by computeFinalPrice's times-card discount step. The default 1.0 leaves the
     * amount unchanged.
     */
    private double timesDiscountRatio;
    /**
     * Multiplier used by the equity-card step of computeFinalPrice. The default 1 gives a zero
     * discount amount.
     */
    private float eqCardDiscount;//权益卡折扣值
    private String promotionValue;//订单满减优惠金额
    private String timesDiscountValue;//次卡打折的折扣
    private String isEqCardDiscount;//是否启用权益卡折扣
    private String eqCardDiscountMoney;//权益卡折扣金额
    private String memberLevelValue;//会员打折的折扣
    private String memberDiscountMoney;//会员折扣金额
    private String timesType;//次卡折扣类型
    private String shopDiscountMoney;//店铺折扣金额
    private String timesDiscountMoney;//次卡打折金额
    /**
     * Total discount shown on success. For member-balance payments without sourceMemberId,
     * startPayment recomputes it as goods total plus packing fee minus the payable amount.
     */
    private String totalDeleteMoney;//总的订单优惠
    /**
     * Index into goodsList of the unit covered by the goods coupon, or -1. calcGoodsPayable and
     * the member-discount loop drop one unit from the goods at this position.
     */
    private int discountGoodsPos = -1;
    /**
     * Second excluded position, handled the same way. When both positions point to the same goods,
     * two units are dropped from it.
     */
    private int secondGoodsPos = -1;
    /**
     * Read by getSecondCardReduce. index 1 enables the threshold reduction held in translation[0]
     * and translation[1].
     */
    public ViewState cardCouponInfo = new ViewState();
    /**
     * Both JSON strings are produced by prepareOrderData and passed to KCPayRequest by
     * startPayment. They stay null until the first payment attempt serializes a non-empty cart.
     */
    private String foodJson;//商品项
    private String packageJson;//套餐项
    private String timesCouponId;//次卡id
    private String goodsCouponId;//商品抵金券的Id

    private String goodsBandFoodValue;//商品抵金券绑定商品金额
    private String timesBandFoodValue;//次卡绑定商品金额
    /**
     * Regenerated on every payment attempt by prepareOrderData. checkOrderStatus queries by this
     * value, so a status check refers to the latest attempt.
     */
    private String orderNo;//订单号
    private String guazhangAmount;//挂账金额
    private String guazhangId;//挂账Id
    private String guazhangName;//挂账名称
    private SharedPreferences prefs;
    private String sourceMemberId;//点单结算的时候，会员支付的id
    /**
     * Becomes "1" in initData when a guazhang id is present. startPayment then subtracts
     * guazhangAmount from the payable amount.
     */
    private String isGuazhang = "0"; // 默认没有挂账
    private String timesBindId;
    private String goodsBindId;
    /**
     * Label shown on the result panel. initData composes it from payMode and the guazhang split.
     */
    private String payTypeName;//支付方式名称

    /**
     * Puts the screen into its success state without any server call. initView uses it for cash
     * and custom modes, passing noTradeNo as the number shown.
     */
    private void showPaySuccess(String orderNo) {
        ll_scan_pay.setVisibility(View.GONE);
        ll_pay.setVisibility(View.VISIBLE);
        // The take-food code is shown here only when BaseApplication.versionType is 1. The
        // server-response paths below show any non-empty code regardless.
        if (!TextUtils.isEmpty(takeFoodCode) && BaseApplication.versionType == 1) {
            ll_take_food_code.setVisibility(View.VISIBLE);
            tv_number.setText(takeFoodCode);
        } else {
            ll_take_food_code.setVisibility(View.GONE);
        }

        //显示优惠
        tv_merber_discount.setVisibility(View.VISIBLE);
        tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
        zhifu_money2.setText("￥" + payableMoney);
        zhifu_money.setText("￥" + payableMoney);
        tv_pay_type.setText(payTypeName);
        tv_order_num.setText(orderNo);
        UIUtils.showToastSafe("收银成功！");
        // Only modes 0 and 5 reach this method from initView, so mode 0 prints with the cash label
        // (4) and anything else with the custom label (5).
        if (payMode == 0) {
            startPrintService(4, orderNo);
            System.out.println("测试打印4：" + orderNo);
        } else {
            startPrintService(5, orderNo);
            System.out.println("测试打印5：" + orderNo);
        }
        // Both finish broadcasts go out after printing starts, so any receiver of these actions
        // learns of the completed checkout.
        sendFinishFastFoodBroadcast();
        sendFinishSettlementBroadcast();

    }

    /**
     * Shown when the server reports the customer is still confirming payment ("password" status).
     * The left button only closes this dialog, and the right one asks for a second confirmation
     * before cancelling.
     */
    private void showCancelPayDialog(final String trade_no) {
        View view = UIUtils.inflate(R.layout.dialog_template);
        // Stored in a field so that resultHandler and the cancel result can close it. Calling this
        // method again replaces the reference with a new dialog.
        cancelOrderDialog = DialogUtils.centerDialog2(FastPaySuccessActivity.this, view);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_right.setText("取消支付");
        tv_title.setText("温馨提示");
        tv_content.setText("用户正在支付中");

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderDialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmCancelDialog(trade_no);
            }
        });
        cancelOrderDialog.show();
    }

    /**
     * Second step of cancelling. It is opened only from showCancelPayDialog, so cancelOrderDialog
     * is already set when the left button closes it.
     */
    private void showConfirmCancelDialog(final String trade_no) {
        View view = UIUtils.inflate(R.layout.dialog_template);
        confirmCancelDialog = DialogUtils.centerDialog2(FastPaySuccessActivity.this, view);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_left.setText("是，确认取消");
        tv_right.setText("否，等待顾客支付");
        tv_title.setText("温馨提示");
        tv_content.setText("请确认顾客已停止支付后再取消订单");

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is sent before both dialogs close. Its result arrives in
                // statusCallback under request code 7, which also stops polling.
                cancelOrder(trade_no);
                confirmCancelDialog.cancel();
                cancelOrderDialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancelDialog.cancel();
            }
        });
        confirmCancelDialog.show();
    }

    /**
     * Asks the server to cancel the pending trade by its trade_no. The response goes to
     * statusCallback with request code 7.
     */
    private void cancelOrder(String trade_no) {
        loadingDialog = new MessageDialog(FastPaySuccessActivity.this, R.style.transparentDialog2, "正在取消订单，请稍等……");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("trade_no", trade_no);
        params.put("url", HttpUrl.cancelKuaicanorder);
        // requestParams accumulates the parameters of every request made on this screen. Later
        // requests overwrite earlier values under the same keys.
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.cancelKuaicanorder, statusCallback, 7, this);
    }

    /**
     * Fills all checkout fields from stored credentials and Intent extras. It has to run before
     * initView, which reads payMode, payTypeName and tableNo.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // These casts trust the extras' runtime types. A missing extra simply leaves the field
        // null, and getMemberDiscountRate and getFullReduceDiscount catch the resulting
        // exceptions.
        discountList = (ArrayList<PublicFormatBean2.DiscountInfo>) getIntent().getSerializableExtra("discount_info");//折扣信息
        promotionList = (ArrayList<PublicFormatBean2.Promotion>) getIntent().getSerializableExtra("promotion");//满减优惠信息
        cardCouponInfo = (ViewState) getIntent().getSerializableExtra("mSecondCardCouponInfo");

        isVip = getIntent().getBooleanExtra("isVIP", false);
        promotionValue = getIntent().getStringExtra("promotion_value");
        memberDiscountMoney = getIntent().getStringExtra("member_discount_money");
        shopDiscountMoney = getIntent().getStringExtra("shop_discount_money");
        timesDiscountMoney = getIntent().getStringExtra("timescoupon_discount_money");
        eqCardDiscountMoney = getIntent().getStringExtra("eq_card_discount_money");
        totalDeleteMoney = getIntent().getStringExtra("total_delete_money");
        lewaimaiCustomerIdValue = getIntent().getStringExtra("lewaimai_customer_id");
        // Double.parseDouble throws on a missing extra, so "full_reduces" and "discount_money"
        // must both be supplied by the caller.
        fullReduceAmount = Double.parseDouble(getIntent().getStringExtra("full_reduces"));
        discountMoney = Double.parseDouble(getIntent().getStringExtra("discount_money"));
        goodsBandFoodValue = getIntent().getStringExtra("goods_coupon_band_food_value");
        timesFullReduceValue = getIntent().getStringExtra("time_coupon_full_reduce_value");
        timesOfferValue = getIntent().getStringExtra("time_coupon_offer_value");
        timesBandFoodValue = getIntent().getStringExtra("time_coupon_band_food_value");
        timesCouponId = getIntent().getStringExtra("timescoupon_id");
        goodsCouponId = getIntent().getStringExtra("goodscoupon_id");
        isEqCardDiscount = getIntent().getStringExtra("is_eq_card_discount");
        eqCardDiscountValue = getIntent().getStringExtra("eq_card_discount_value");
        memberLevelValue = getIntent().getStringExtra("member_level_value");
        timesType = getIntent().getStringExtra("time_coupon_type");
        timesDiscountValue = getIntent().getStringExtra("time_coupon_discount_value");
        shopId = getIntent().getStringExtra("fshopid");

        memberLevel = getIntent().getStringExtra("member_level");//会员的级别
        personNum = getIntent().getStringExtra("fperson_num");
        note = getIntent().getStringExtra("fnote");
        // Required: its goods are copied into goodsList further down, so a missing "fshopCart"
        // extra fails here.
        shopCart = (ShoppingCart) getIntent().getSerializableExtra("fshopCart");
        dabaoFee = getIntent().getStringExtra("fdabaofee");
        goodsTotalPrice = getIntent().getStringExtra("goodstotalprice");
        totalPrice = getIntent().getStringExtra("ftotal_price");
        discountRate = getIntent().getStringExtra("fdiscount");
        couponMoney = getIntent().getStringExtra("fcoupon");
        addMoney = getIntent().getStringExtra("fadd_money");
        clearZeroMoney = getIntent().getStringExtra("fmoling");
        noTradeNo = getIntent().getStringExtra("no_trade_no");
        takeFoodCode = getIntent().getStringExtra("take_food_code");

        guazhangAmount = getIntent().getStringExtra("guazhang");
        guazhangId = getIntent().getStringExtra("guazhang_id");
        guazhangName = getIntent().getStringExtra("guazhang_name");

        // An empty or missing value means cash (0). Any other value must be numeric, or
        // Integer.parseInt throws.
        String payType = getIntent().getStringExtra("fpaytype");
        if (TextUtils.isEmpty(payType)) {
            payMode = 0;
        } else {
            payMode = Integer.parseInt(payType);
        }

        payableMoney = getIntent().getStringExtra("fdaizhifu");//待支付金额
        // When a guazhang id is present, guazhangAmount must also parse. For example, payable
        // "50.00" with guazhang "20" gives unpaid "30.00" and isGuazhang "1".
        if (TextUtils.isEmpty(guazhangId)) {
            unpaidMoney = payableMoney;
            isGuazhang = "0";
        } else {
            unpaidMoney = priceFormat.format(Double.parseDouble(payableMoney) - Double.parseDouble(guazhangAmount));
            isGuazhang = "1";
        }
        // This defaulting runs after the subtraction above on purpose. It only fills the value
        // that is sent and printed when no amount was given.
        if (TextUtils.isEmpty(guazhangAmount)) {
            guazhangAmount = "0";
        }
        // For a split payment, the label lists both parts. Cash with a guazhang of 20 out of 50.00
        // reads "现金支付（30.00元） <guazhangName>（20元）".
        if (payMode == 0) {
            if (TextUtils.isEmpty(guazhangId)) {
                payTypeName = "现金支付";
            } else {
                payTypeName = "现金支付（" + unpaidMoney + "元） " + guazhangName + "（" + guazhangAmount + "元）";
            }
        } else if (payMode == 7) {
            if (TextUtils.isEmpty(guazhangId)) {
                payTypeName = "微信/支付宝/云闪付";
            } else {
                payTypeName = "微信/支付宝/云闪付（" + unpaidMoney + "元） " + guazhangName + "（" + guazhangAmount + "元）";
            }
        } else if (payMode == 4) {
            if (TextUtils.isEmpty(guazhangId)) {
                payTypeName = "会员余额支付";
            } else {
                payTypeName = "会员余额支付（" + unpaidMoney + "元） " + guazhangName + "（" + guazhangAmount + "元）";
            }
        } else if (payMode == 5) {
            // For custom mode, the guazhang name itself serves as the payment label.
            payTypeName = guazhangName;
        }
        couponValue = getIntent().getStringExtra("fcoupon_value");
        couponId = getIntent().getStringExtra("fcoupon_id");
        shopName = getIntent().getStringExtra("fshopname");
        tableNo = getIntent().getStringExtra("fpaihao");
        memberDiscount = getIntent().getStringExtra("fmerber_delete");//会员的优惠
        sourceMemberId = getIntent().getStringExtra("fmember_id");//会员的id
        timesBindId = getIntent().getStringExtra("timescoupon_bind_id");//次卡券的绑定id
        goodsBindId = getIntent().getStringExtra("goods_coupon_bind_id");//商品抵金券绑定id
        // The defaults below mean "no effect": clear-zero type 1 adds no change, and both ratios
        // of 1 give zero discount in computeFinalPrice.
        clearZeroType = getIntent().getIntExtra("clear_zero_type_temp", 1);
        timesDiscountRatio = getIntent().getDoubleExtra("time_coupon_discount", 1.0);
        eqCardDiscount = getIntent().getFloatExtra("eq_card_discount", 1);
        if (TextUtils.isEmpty(timesBindId)) {
            timesBindId = "";
        }
        if (TextUtils.isEmpty(goodsBindId)) {
            goodsBindId = "";
        }

        // The list is cleared first, so running initData again does not duplicate the cart goods.
        goodsList.clear();
        goodsList.addAll(shopCart.getGoods());
        // -1 means no excluded position. See calcGoodsPayable for how a real position removes
        // units.
        discountGoodsPos = getIntent().getIntExtra("goods_coupon_position", -1);
        secondGoodsPos = getIntent().getIntExtra("second_goods_position", -1);
        // Debug output of the discount breakdown exactly as received, before startPayment or
        // computeFinalPrice rewrite any of it.
        System.out.println("------get---满减金额---promotion_value-------" + promotionValue);
        System.out.println("-----get--会员折扣--member_discount_money--------" + memberDiscountMoney);
        System.out.println("----get-次卡折扣-timescoupon_discount_money----" + timesDiscountMoney);
        System.out.println("----get-权益卡折扣金额--eq_card_discount_money---" + eqCardDiscountMoney);
        System.out.println("----get-总的订单优惠--total_delete_money---" + totalDeleteMoney);
        System.out.println("----get-次卡抵扣--time_coupon_offer_value---" + timesOfferValue);
        System.out.println("----get--次卡满减-time_coupon_full_reduce_value---" + timesFullReduceValue);
        System.out.println("----get--次卡绑定商品价格-time_coupon_band_food_value---" + timesBandFoodValue);
        System.out.println("----get-商品券绑定商品价格--goods_coupon_band_food_value---" + goodsBandFoodValue);
        System.out.println("----get--店铺折扣-shop_discount_money---" + shopDiscountMoney);

    }


    /**
     * Binds the views and wires the back, confirm and scan buttons, then renders the pending
     * amount. It ends by completing cash and custom modes immediately.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_fastpaysuccess);
        ButterKnife.bind(this);
        // The title falls back to a version-dependent label when no table number was passed.
        // getVersionType() returning "2" selects the first label.
        mToolbar.setTitleText(!TextUtils.isEmpty(tableNo) ? tableNo : ("2".equals(getVersionType()) ? "商品收银" : "点单收银"));
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Polling is removed after finish() as well. Without that, pollRunnable would keep
                // rescheduling itself against a closed screen until onDestroy.
                finish();
                pollHandler.removeCallbacks(pollRunnable);
            }

            @Override
            public void onMenuClick() {
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for the ordering screen and finishes, so pressing Back does not return to
                // a completed checkout.
                startActivity(new Intent(BaseActivity.getCurrentActivity(), FastChooseActivity.class));
                finish();
            }
        });
        mBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrConfig options = new QrConfig.Builder()
                        .setShowDes(false)// 是否显示扫码描述
                        .setShowLight(true)       // 显示手电筒按钮
                        .setShowTitle(true)       // 显示Title
                        .setShowAlbum(true)        // 显示从相册选择按钮
                        .setCornerColor(0xff33b55f)    // 设置扫描框颜色
                        .setLineColor(0xff33b55f)      // 设置扫描线颜色
                        .setLineSpeed(3000)        // 设置扫描线速度
                        .setScanType(3)     // 设置扫码类型
                        .setScanViewType(1)  // 设置扫描框类型
                        .setTitleText("扫描二维码")        // 设置Tilte的文字
                        .setTitleBackgroudColor(0xffffffff) // 设置状态栏颜色
                        .setTitleTextColor(0xff484848)     // 设置Title文字颜色
                        .create();
                // Only shows an explanatory dialog when CAMERA is not granted. The scan callbacks
                // below close that dialog once permission is granted or denied.
                requestCameraPermission();
                QrManager.getInstance().init(options).startScan(FastPaySuccessActivity.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onScanSuccess(final String result) {
                        // Kept in a field because resultHandler classifies it again later to pick
                        // the receipt label after polling succeeds.
                        scanResult = result;
                        // The wallet mode branches on the code type from
                        // StringUtils.IsWeixinOrAlipay. Type 1 sends paytype "1" with request 5,
                        // type 2 sends "2" with request 4, and type 3 sends "7" with request 9.
                        // Any other result sends nothing.
                        if (payMode == 7) {
                            if (StringUtils.IsWeixinOrAlipay(scanResult) == 1) {
                                startPayment("1", scanResult, "", "", "", "", "", 5);
                            } else if (StringUtils.IsWeixinOrAlipay(scanResult) == 2) {
                                startPayment("2", scanResult, "", "", "", "", "", 4);
                            } else if (StringUtils.IsWeixinOrAlipay(scanResult) == 3) {
                                startPayment("7", scanResult, "", "", "", "", "", 9);

                            }
                        } else if (payMode == 4) {
                            loadingDialog = new MessageDialog(FastPaySuccessActivity.this, R.style.transparentDialog2, "正在加载中...");
                            loadingDialog.show();
                            Map<String, String> params = new HashMap<>();
                            params.put("username", username);
                            params.put("password", password);
                            params.put("keyword", scanResult);
                            params.put("type", "3");
                            params.put("url", HttpUrl.membercheckUrl);
                            requestParams.putAll(params);
                            HashMap<String, String> map = GetRequest2.old(params);
                            OkhttpUtils.getInstance().excuteOnUiThread(30, map, HttpUrl.membercheckUrl, statusCallback, 2, FastPaySuccessActivity.this);
                        }
                    }
                });
            }
        });

        if (payMode == 7) {
            tv_tip.setText("确认后，请扫描顾客的支付宝/微信/云闪付付款码，如果没有进入扫描页面，请确定您的手机授予了“示例收银助手”扫码权限");
        } else if (payMode == 4) {
            tv_tip.setText("确认后，请扫描顾客的会员余额付款码,如果没有进入扫描页面，请确定您的手机授予了“示例收银助手”扫码权限");
            tv_vip_tips.setText("备注：尚未验证会员使用会员余额支付，会发生会员价商品优惠没结算而出现结算金额和实际收款金额不一致的情况");
        }
        merchant_name2.setText(shopName);
        merchant_name.setText(shopName);
        table_name2.setText(tableNo);
        table_name.setText(tableNo);
        pay_name.setText(payTypeName);
        zhifu_money2.setText("￥" + payableMoney);
        zhifu_money.setText("￥" + payableMoney);
        // The trade time shown is the device clock at screen creation, not a time returned by the
        // server.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tv_rading_hours.setText(date.format(new Date()));

        // Cash and custom modes need no scan, so the success state and printing happen as soon as
        // the view is built.
        if (payMode == 0 || payMode == 5) {
            showPaySuccess(noTradeNo);
        }
    }

    /**
     * Required by BaseActivity. Every clickable view on this screen sets its own listener instead.
     */
    @Override
    public void onClick(View view) {

    }

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Sums price × counted units over goodsList, rounded to cents. Member-priced goods for a VIP
     * use getGoodsUnitPrice minus the base price plus the level price, so spec surcharges are
     * kept. For example, base 10, spec +2 and VIP price 8 give 10 per unit. A goods item loses one
     * unit for each coupon position that points at it.
     */
    private float calcGoodsPayable() {
        float sum = 0f;
        for (int i = 0; i < goodsList.size(); i++) {
            float price;
            int count;
            // When both positions are equal and are not this index, nothing is excluded for this
            // goods item. This includes the case where both are -1, which sends every item through
            // this branch at full count.
            if (discountGoodsPos == secondGoodsPos && discountGoodsPos != i) {
                if ("1".equals(goodsList.get(i).member_price_used) && isVip) {
                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                        price = getGoodsUnitPrice(goodsList.get(i)) - Float.parseFloat(goodsList.get(i).price) + goodsList.get(i).getVipLevelPrice(memberLevel);
                        count = goodsList.get(i).count;
                    } else {
                        continue;
                    }
                } else {
                    price = getGoodsUnitPrice(goodsList.get(i));
                    count = goodsList.get(i).count;
                }

            } else if (discountGoodsPos == secondGoodsPos) {  //两个位置指向同一商品
                if (goodsList.get(i).count == 2) {
                    continue;
                }
                if ("1".equals(goodsList.get(i).member_price_used) && isVip) {
                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {//设置会员价钱
                        price = getGoodsUnitPrice(goodsList.get(i)) - Float.parseFloat(goodsList.get(i).price) + goodsList.get(i).getVipLevelPrice(memberLevel);
                        count = goodsList.get(i).count - 2;
                    } else {
                        continue;
                    }
                } else {
                    price = getGoodsUnitPrice(goodsList.get(i));
                    count = goodsList.get(i).count - 2;
                }
            } else if (discountGoodsPos == i || secondGoodsPos == i) {
                if (goodsList.get(i).count == 1) {  //如果只有一份，则不计入
                    continue;
                }
                if ("1".equals(goodsList.get(i).member_price_used) && isVip) {
                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {//设置会员价钱
                        price = getGoodsUnitPrice(goodsList.get(i)) - Float.parseFloat(goodsList.get(i).price) + goodsList.get(i).getVipLevelPrice(memberLevel);
                        count = goodsList.get(i).count - 1;
                    } else {
                        continue;
                    }
                } else {
                    price = getGoodsUnitPrice(goodsList.get(i));
                    count = goodsList.get(i).count - 1;
                }
            } else {
                if ("1".equals(goodsList.get(i).member_price_used) && isVip) {
                    if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                        price = getGoodsUnitPrice(goodsList.get(i)) - Float.parseFloat(goodsList.get(i).price) + goodsList.get(i).getVipLevelPrice(memberLevel);
                        count = goodsList.get(i).count;
                    } else {
                        continue;
                    }
                } else {
                    price = getGoodsUnitPrice(goodsList.get(i));
                    count = goodsList.get(i).count;
                }
            }
            // float arithmetic accumulates here, and the final roundFloat brings the sum back to
            // two decimals.
            float sumPrice = price * count;
            sum += sumPrice;
        }

        return roundFloat(sum);
    }

    /**
     * Picks a multiplier from discountList for memberLevel. It scans downward from index
     * min(level, size) − 1 and takes the first entry with is_discount "1" and a value. That value
     * is divided by 10. For example, level 3 with an enabled "8.5" at index 2 gives 0.85.
     */
    private double getMemberDiscountRate() {
        if (TextUtils.isEmpty(memberLevel)) {
            return baseDiscount;
        }

        try {
            if (discountList.size() == 0) {
                return baseDiscount;
            } else {
                int temp = Integer.parseInt(memberLevel);
                int size;

                // A level at or beyond the list length starts the scan from the last entry, so
                // high levels fall back to the highest tier that is defined.
                if (temp < discountList.size()) {
                    size = temp;
                } else {
                    size = discountList.size();
                }
                for (int i = size - 1; i >= 0; i--) {
                    if (discountList.get(i).is_discount.equals("1") && !TextUtils.isEmpty(discountList.get(i).discount_value)) {
                        baseDiscount = Double.parseDouble(discountList.get(i).discount_value) / 10.0;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return baseDiscount;
    }


    /**
     * Receives the payment request under the responseRequest code passed by startPayment (3
     * member, 4, 5 and 9 wallet, 20 cash, 21 custom). Failures fall back to an order-status query,
     * and parsed responses drive the screen.
     */
    private HttpCallback payCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onObjectFailure(Object error, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Request-failure and object-failure paths both translate the request code into
            // payType, then ask the server for the status of orderNo. The status answer then
            // decides success or failure.
            if (allowStatusUpdate) {
                switch (requestCode) {
                    case 3:
                        payType = 2;
                        break;
                    case 4:
                        payType = 0;
                        break;
                    case 5:
                        payType = 1;
                        break;
                    case 9:
                        payType = 3;
                        break;
                    case 20:
                        payType = 4;
                        break;
                    case 21:
                        payType = 5;
                        break;
                }
                checkOrderStatus(orderNo);
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception systemException) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (allowStatusUpdate) {
                switch (requestCode) {
                    case 3:
                        payType = 2;
                        break;
                    case 4:
                        payType = 0;
                        break;
                    case 5:
                        payType = 1;
                        break;
                    case 9:
                        payType = 3;
                        break;
                    case 20:
                        payType = 4;
                        break;
                    case 21:
                        payType = 5;
                        break;
                }
                checkOrderStatus(orderNo);
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // onRetry sends the user to the login screen without finishing this one.
            startActivity(new Intent(FastPaySuccessActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(org.json.JSONObject jsonObject, int requestCode) {

            // The response is parsed once into PublicFormatBean2. Each case below reads errmsg,
            // then data.status, data.message, data.take_food_code and data.show_trade_no.
            final PublicFormatBean2 isusccess = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (requestCode) {
                // For member balance, any status other than "success" is treated as failure. The
                // scan panel comes back so the cashier can scan again.
                case 3://会员余额支付
                    if (isusccess.errmsg.equalsIgnoreCase("ok")) {
                        if (isusccess.data.status.equalsIgnoreCase("success")) {
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            takeFoodCode = isusccess.data.take_food_code;
                            if (!TextUtils.isEmpty(isusccess.data.take_food_code)) {
                                ll_take_food_code.setVisibility(View.VISIBLE);
                                tv_number.setText(isusccess.data.take_food_code);
                            } else {
                                ll_take_food_code.setVisibility(View.GONE);
                            }
                            //显示优惠
                            tv_merber_discount.setVisibility(View.VISIBLE);
                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            zhifu_money2.setText("￥" + payableMoney);
                            zhifu_money.setText("￥" + payableMoney);
                            tv_pay_type.setText(payTypeName);

                            String show_trade_no = isusccess.data.show_trade_no;
                            tv_order_num.setText(show_trade_no);
                            UIUtils.showToastSafe("收银成功！");
                            startPrintService(2, show_trade_no);
                            sendFinishFastFoodBroadcast();
                            sendFinishSettlementBroadcast();
                        } else {
                            UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                            ll_scan_pay.setVisibility(View.VISIBLE);
                            ll_pay.setVisibility(View.GONE);
                        }
                    } else {
                        UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                    break;
                // The wallet cases (4, 5, 9) share one shape. On "success" they show the result
                // and print with labels 0, 1 and 3 respectively. On "password" they keep trade_no,
                // show the cancel prompt and start polling. On "fail" they return to scanning.
                case 4://支付宝
                    if (isusccess.errmsg.equalsIgnoreCase("ok")) {
                        if (isusccess.data.status.equalsIgnoreCase("success")) {
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            takeFoodCode = isusccess.data.take_food_code;
                            if (!TextUtils.isEmpty(isusccess.data.take_food_code)) {
                                ll_take_food_code.setVisibility(View.VISIBLE);
                                tv_number.setText(isusccess.data.take_food_code);
                            } else {
                                ll_take_food_code.setVisibility(View.GONE);
                            }
                            tv_pay_type.setText(payTypeName);
                            zhifu_money2.setText("￥" + payableMoney);
                            zhifu_money.setText("￥" + payableMoney);
                            //显示优惠
                            tv_merber_discount.setVisibility(View.VISIBLE);
                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            String show_trade_no = isusccess.data.show_trade_no;
                            tv_order_num.setText(show_trade_no);
                            UIUtils.showToastSafe("收银成功！");
                            startPrintService(0, show_trade_no);
                            sendFinishFastFoodBroadcast();
                            sendFinishSettlementBroadcast();
                        } else if (isusccess.data.status.equalsIgnoreCase("password")) {
                            // tradeNo must be set before polling starts, because pollRunnable
                            // queries by this field.
                            tradeNo = isusccess.data.trade_no;
                            showCancelPayDialog(tradeNo);
                            // Starts polling at once. pollRunnable reschedules itself every 5
                            // seconds until a success response removes it, or until back, cancel
                            // or onDestroy removes it.
                            pollHandler.post(pollRunnable);
                        } else if (isusccess.data.status.equalsIgnoreCase("fail")) {
                            ll_scan_pay.setVisibility(View.VISIBLE);
                            ll_pay.setVisibility(View.GONE);
                            UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                        }
                    } else {
                        UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                    break;
                case 5://微信
                    if (isusccess.errmsg.equalsIgnoreCase("ok")) {
                        if (isusccess.data.status.equalsIgnoreCase("success")) {
                            takeFoodCode = isusccess.data.take_food_code;
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(takeFoodCode)) {
                                ll_take_food_code.setVisibility(View.VISIBLE);
                                tv_number.setText(isusccess.data.take_food_code);
                            } else {
                                ll_take_food_code.setVisibility(View.GONE);
                            }
                            //显示优惠
                            tv_merber_discount.setVisibility(View.VISIBLE);
                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            zhifu_money2.setText("￥" + payableMoney);
                            zhifu_money.setText("￥" + payableMoney);
                            tv_pay_type.setText(payTypeName);
                            String show_trade_no = isusccess.data.show_trade_no;
                            tv_order_num.setText(show_trade_no);
                            UIUtils.showToastSafe("收银成功！");
                            startPrintService(1, show_trade_no);
                            sendFinishFastFoodBroadcast();
                            sendFinishSettlementBroadcast();
                        } else if (isusccess.data.status.equalsIgnoreCase("password")) {
                            tradeNo = isusccess.data.trade_no;
                            showCancelPayDialog(tradeNo);
                            pollHandler.post(pollRunnable);
                        } else if (isusccess.data.status.equalsIgnoreCase("fail")) {
                            ll_scan_pay.setVisibility(View.VISIBLE);
                            ll_pay.setVisibility(View.GONE);
                            UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                        }
                    } else {
                        UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                    break;
                case 9://云闪付
                    if (isusccess.errmsg.equalsIgnoreCase("ok")) {
                        if (isusccess.data.status.equalsIgnoreCase("success")) {
                            takeFoodCode = isusccess.data.take_food_code;
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(takeFoodCode)) {
                                ll_take_food_code.setVisibility(View.VISIBLE);
                                tv_number.setText(isusccess.data.take_food_code);
                            } else {
                                ll_take_food_code.setVisibility(View.GONE);
                            }
                            //显示优惠
                            tv_merber_discount.setVisibility(View.VISIBLE);
                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            zhifu_money2.setText("￥" + payableMoney);
                            zhifu_money.setText("￥" + payableMoney);
                            tv_pay_type.setText(payTypeName);
                            String show_trade_no = isusccess.data.show_trade_no;
                            tv_order_num.setText(show_trade_no);
                            UIUtils.showToastSafe("收银成功！");
                            startPrintService(3, show_trade_no);
                            sendFinishFastFoodBroadcast();
                            sendFinishSettlementBroadcast();
                        } else if (isusccess.data.status.equalsIgnoreCase("password")) {
                            tradeNo = isusccess.data.trade_no;
                            showCancelPayDialog(tradeNo);
                            pollHandler.post(pollRunnable);
                        } else if (isusccess.data.status.equalsIgnoreCase("fail")) {
                            ll_scan_pay.setVisibility(View.VISIBLE);
                            ll_pay.setVisibility(View.GONE);
                            UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                        }
                    } else {
                        UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                    break;
                // Cash (20) and custom (21) mirror the member case and print with labels 4 and 5.
                // Any status other than "success" counts as failure.
                case 20://现金支付
                    if (isusccess.errmsg.equalsIgnoreCase("ok")) {
                        if (isusccess.data.status.equalsIgnoreCase("success")) {
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            takeFoodCode = isusccess.data.take_food_code;
                            if (!TextUtils.isEmpty(isusccess.data.take_food_code)) {
                                ll_take_food_code.setVisibility(View.VISIBLE);
                                tv_number.setText(isusccess.data.take_food_code);
                            } else {
                                ll_take_food_code.setVisibility(View.GONE);
                            }
                            //显示优惠
                            tv_merber_discount.setVisibility(View.VISIBLE);
                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            zhifu_money2.setText("￥" + payableMoney);
                            zhifu_money.setText("￥" + payableMoney);
                            tv_pay_type.setText(payTypeName);
                            String show_trade_no = isusccess.data.show_trade_no;
                            tv_order_num.setText(show_trade_no);
                            UIUtils.showToastSafe("收银成功！");
                            startPrintService(4, show_trade_no);
                            sendFinishFastFoodBroadcast();
                            sendFinishSettlementBroadcast();
                        } else {
                            UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                            ll_scan_pay.setVisibility(View.VISIBLE);
                            ll_pay.setVisibility(View.GONE);
                        }
                    } else {
                        UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                    break;
                case 21://自定义支付
                    if (isusccess.errmsg.equalsIgnoreCase("ok")) {
                        if (isusccess.data.status.equalsIgnoreCase("success")) {
                            ll_scan_pay.setVisibility(View.GONE);
                            ll_pay.setVisibility(View.VISIBLE);
                            takeFoodCode = isusccess.data.take_food_code;
                            if (!TextUtils.isEmpty(isusccess.data.take_food_code)) {
                                ll_take_food_code.setVisibility(View.VISIBLE);
                                tv_number.setText(isusccess.data.take_food_code);
                            } else {
                                ll_take_food_code.setVisibility(View.GONE);
                            }
                            //显示优惠
                            tv_merber_discount.setVisibility(View.VISIBLE);
                            tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                            zhifu_money2.setText("￥" + payableMoney);
                            zhifu_money.setText("￥" + payableMoney);
                            tv_pay_type.setText(payTypeName);
                            String show_trade_no = isusccess.data.show_trade_no;
                            tv_order_num.setText(show_trade_no);
                            UIUtils.showToastSafe("收银成功！");
                            startPrintService(5, show_trade_no);
                            sendFinishFastFoodBroadcast();
                            sendFinishSettlementBroadcast();
                        } else {
                            UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                            ll_scan_pay.setVisibility(View.VISIBLE);
                            ll_pay.setVisibility(View.GONE);
                        }
                    } else {
                        UIUtils.showToastSafe("收银失败！" + isusccess.data.message);
                        ll_scan_pay.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                    }
                    break;
            }

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // This callback also falls back to the status query, using the same
            // request-code-to-payType mapping as the failure callbacks.
            if (allowStatusUpdate) {
                switch (requestCode) {
                    case 3:
                        payType = 2;
                        break;
                    case 4:
                        payType = 0;
                        break;
                    case 5:
                        payType = 1;
                        break;
                    case 9:
                        payType = 3;
                        break;
                    case 20:
                        payType = 4;
                        break;
                    case 21:
                        payType = 5;
                        break;
                }
                checkOrderStatus(orderNo);
            }
        }
    };

    /**
     * Prepares one payment attempt. It fills default values for blank fields, creates a new
     * orderNo, and serializes goodsList into foodJson (single goods) and packageJson (package
     * goods with their chosen items). startPayment calls it first, so each attempt uses its own
     * order number.
     */
    private void prepareOrderData() {
        if (TextUtils.isEmpty(personNum)) {
            personNum = "1";
        }

        if (TextUtils.isEmpty(tableNo)) {
            tableNo = "1";
        }

        if (TextUtils.isEmpty(couponValue)) {
            couponValue = "0";
        }

        if (TextUtils.isEmpty(memberDiscount)) {
            memberDiscount = "0";
        }

        if (TextUtils.isEmpty(discountRate)) {
            discountRate = "100";
        }

        if (TextUtils.isEmpty(dabaoFee)) {
            dabaoFee = "0";
        }

        if (TextUtils.isEmpty(clearZeroMoney)) {
            clearZeroMoney = "0";
        }

        // A blank note becomes a single space here. startPrintService only replaces an empty note,
        // so this space stays in the printed note.
        if (TextUtils.isEmpty(note)) {
            note = " ";
        }

        if (TextUtils.isEmpty(couponMoney)) {
            couponMoney = "0";
        }

        if (TextUtils.isEmpty(couponId)) {
            couponId = "0";
        }

        if (TextUtils.isEmpty(addMoney)) {
            addMoney = "0";
        }

        if (TextUtils.isEmpty(shopId)) {
            shopId = "0";
        }

        if (TextUtils.isEmpty(goodsTotalPrice)) {
            goodsTotalPrice = "0";
        }
        // Re-enables the status fallback for the new attempt, after an earlier status result may
        // have turned it off.
        allowStatusUpdate = true;
        String randomNumbers = "";
        Random random = new Random();
        for (int i = 0; i < 11; i++) { // 随机生成11位数
            int randomNumber = random.nextInt(10);
            randomNumbers += String.valueOf(randomNumber);
        }
        // Millisecond timestamp followed by 11 random digits. A 13-digit timestamp gives a
        // 24-digit order number.
        orderNo = (new Date().getTime()) + randomNumbers; //生成订单号
        tv_order_num.setText(orderNo);
        ArrayList<ShoppingCartResponse.GoodsInfo> goodsListTemp = new ArrayList<>();
        goodsListTemp.addAll(goodsList);
        ArrayList<KuaiCanGoodsInfo> goodsInfoList = new ArrayList<KuaiCanGoodsInfo>();
        ArrayList<KuaiCanPackageCommit> packageCommitList = new ArrayList<KuaiCanPackageCommit>();
        for (ShoppingCartResponse.GoodsInfo goodsInfo : goodsListTemp) {

            // Anything whose type_id is not "taocan" (case-insensitive) is sent as a single goods
            // line. Package goods go to the else branch.
            if (!goodsInfo.type_id.equalsIgnoreCase("taocan")) {
                KuaiCanGoodsInfo kuaiCanGoodsInfo = new KuaiCanGoodsInfo();
                kuaiCanGoodsInfo.food_id = goodsInfo.id;
                kuaiCanGoodsInfo.formerprice = goodsInfo.formerprice;
                kuaiCanGoodsInfo.quantity = goodsInfo.count;
                kuaiCanGoodsInfo.isOpenVip = goodsInfo.member_price_used;
                kuaiCanGoodsInfo.vipPrice = goodsInfo.vipPrice;
                if (goodsInfo.open_dabao) {
                    kuaiCanGoodsInfo.is_dabao = "1";
                } else {
                    kuaiCanGoodsInfo.is_dabao = "0";
                }
                kuaiCanGoodsInfo.open_dabao = goodsInfo.is_dabao;
                kuaiCanGoodsInfo.dabao_money = goodsInfo.dabao_money;
                kuaiCanGoodsInfo.type_id = goodsInfo.type_id;
                kuaiCanGoodsInfo.foodpackage_id = "0";
                // The sent price is the base price plus every selected spec price. For example, 12
                // + 2 + 1 gives "15.00".
                float finalPrice = Float.parseFloat(goodsInfo.price);//商品的最终价格
                ArrayList<ShoppingCartResponse.GoodsNature> natureList = goodsInfo.nature;
                //计算商品最终的价格
                String nature = "";
                if (natureList.size() > 0) {
                    for (int i = 0; i < natureList.size(); i++) {
                        for (int j = 0; j < natureList.get(i).data.size(); j++) {
                            if (natureList.get(i).data.get(j).is_selected) {
                                //最终选中的产品价格
                                float price = Float.parseFloat(natureList.get(i).data.get(j).price);
                                finalPrice = finalPrice + price;
                                nature = nature + natureList.get(i).data.get(j).naturevalue + "、";
                            }
                        }
                    }
                }
                kuaiCanGoodsInfo.food_price = priceFormat.format(finalPrice);
                if (!TextUtils.isEmpty(nature)) {
                    // Drops the trailing "、" left by the loop. "A、B、" becomes "A、B", and the name
                    // is then sent as "name(A、B)".
                    nature = nature.substring(0, nature.length() - 1);
                }
                kuaiCanGoodsInfo.food_name = (natureList.size() > 0 ? (goodsInfo.name + "(" + nature + ")") : goodsInfo.name);
                goodsInfoList.add(kuaiCanGoodsInfo);
            } else {
                //套餐
                KuaiCanPackageCommit kuaiCanPackageCommit = new KuaiCanPackageCommit();
                // The package id is the part of the goods id before the first ":". That same value
                // is also written into each chosen item's foodpackage_id.
                String[] split = goodsInfo.id.split(":");
                kuaiCanPackageCommit.foodpackage_id = split[0];
                kuaiCanPackageCommit.food_name = goodsInfo.name;
                kuaiCanPackageCommit.food_price = goodsInfo.price;//套餐价格
                kuaiCanPackageCommit.isOpenVip = "0";
                kuaiCanPackageCommit.vipPrice = "0";
                // type "1" and "2" set one of is_jiacai or is_tuicai. Any other type sends both as
                // "0".
                if ("1".equals(goodsInfo.type)) {
                    kuaiCanPackageCommit.is_jiacai = "1";
                    kuaiCanPackageCommit.is_tuicai = "0";
                } else if ("2".equals(goodsInfo.type)) {
                    kuaiCanPackageCommit.is_tuicai = "1";
                    kuaiCanPackageCommit.is_jiacai = "0";
                } else {
                    kuaiCanPackageCommit.is_jiacai = "0";
                    kuaiCanPackageCommit.is_tuicai = "0";
                }
                if (goodsInfo.open_dabao) {
                    kuaiCanPackageCommit.is_dabao = "1";
                } else {
                    kuaiCanPackageCommit.is_dabao = "0";
                }
                kuaiCanPackageCommit.open_dabao = goodsInfo.is_dabao;
                kuaiCanPackageCommit.dabao_money = goodsInfo.dabao_money;
                kuaiCanPackageCommit.quantity = goodsInfo.count;
                ArrayList<KuaiCanGoodsInfo> kuaiCanGoodsInfos = new ArrayList<>();
                ArrayList<ShoppingCartResponse.PackageNature> packageNatureList = goodsInfo.packageNature;
                // Each selected option in each package group becomes one item line. It carries the
                // package's quantity, and its own price is sent as both food_price and
                // formerprice.
                for (int i = 0; i < packageNatureList.size(); i++) {
                    for (int j = 0; j < packageNatureList.get(i).value.size(); j++) {
                        if (packageNatureList.get(i).value.get(j).is_selected) {
                            KuaiCanGoodsInfo kuaiCanGoodsInfo = new KuaiCanGoodsInfo();
                            kuaiCanGoodsInfo.food_id = packageNatureList.get(i).value.get(j).id;
                            kuaiCanGoodsInfo.food_name = packageNatureList.get(i).value.get(j).name;
                            kuaiCanGoodsInfo.food_price = packageNatureList.get(i).value.get(j).price;
                            kuaiCanGoodsInfo.formerprice = packageNatureList.get(i).value.get(j).price;
                            kuaiCanGoodsInfo.type_id = packageNatureList.get(i).value.get(j).type_id;
                            kuaiCanGoodsInfo.dabao_money = goodsInfo.dabao_money;
                            kuaiCanGoodsInfo.is_dabao = "0";
                            kuaiCanGoodsInfo.dabao_money = "0";
                            kuaiCanGoodsInfo.isOpenVip = "0";
                            kuaiCanGoodsInfo.vipPrice = "0";
                            if (goodsInfo.open_dabao) {
                                kuaiCanGoodsInfo.is_dabao = "1";
                            } else {
                                kuaiCanGoodsInfo.is_dabao = "0";
                            }

                            kuaiCanGoodsInfo.quantity = goodsInfo.count;
                            kuaiCanGoodsInfo.foodpackage_id = split[0];
                            kuaiCanGoodsInfos.add(kuaiCanGoodsInfo);
                        }
                    }
                }
                kuaiCanPackageCommit.item = kuaiCanGoodsInfos;

                packageCommitList.add(kuaiCanPackageCommit);

            }

            // Serialization runs inside the loop, so the strings hold the full lists only after
            // the last item. An empty cart leaves foodJson and packageJson unchanged.
            foodJson = JSON.toJSONString(goodsInfoList);
            packageJson = JSON.toJSONString(packageCommitList);

        }
    }

    /**
     * 支付
     *
     * @param paytype         1-微信 2-支付宝 7-云闪付 4-会员余额支付
     * @param coupon_code     扫描到的付款码
     * @param band_card_no    会员卡号
     * @param memberCardId    会员的id
     * @param weixinPassword  返回过来的weixin_password
     * @param responseRequest 请求码
     */
    private void startPayment(String paytype, String coupon_code, String band_card_no, String past_card_no, String summer_card_no,
                              String memberCardId, String weixinPassword, final int responseRequest) {
        // Must run before the request is built, since it creates orderNo and the JSON strings that
        // KCPayRequest sends.
        prepareOrderData();
        // A sourceMemberId from the settlement screen overrides the scanned member id. A blank
        // value without an override is sent as "0".
        if (TextUtils.isEmpty(memberCardId)) {
            memberCardId = "0";
        }
        if (!TextUtils.isEmpty(sourceMemberId)) {
            memberCardId = sourceMemberId;
        }
        this.loadingDialog = new MessageDialog(FastPaySuccessActivity.this, R.style.transparentDialog2, "正在支付中...");
        this.loadingDialog.show();
        HashMap<String, String> map;
        double clearZeroMoneyNumber;
        // Member balance recomputes the amounts only when there is no sourceMemberId. With one,
        // the amounts computed by the settlement screen are sent unchanged.
        if ("4".equalsIgnoreCase(paytype)) {
            if (!TextUtils.isEmpty(sourceMemberId)) { //点单结算时的会员余额支付
                // An empty or zero times-card discount is sent as "10". Each branch normalizes it
                // the same way before building the request.
                if (TextUtils.isEmpty(timesDiscountValue) || Float.parseFloat(timesDiscountValue) == 0) {
                    timesDiscountValue = "10";
                }
                // The equity-card and member-level rates are sent multiplied by 10. For example,
                // "0.9" becomes "9.0". Both extras must parse, or Float.parseFloat throws before
                // any request is sent.
                map = KCPayRequest.KCPayRequest(username, password, HttpUrl.kuaicanpayUrl, shopId, orderNo, foodJson, personNum, tableNo, note,
                        dabaoFee, goodsTotalPrice, totalPrice, discountRate, couponMoney, addMoney, clearZeroMoney, payableMoney, unpaidMoney, "0", paytype, coupon_code,
                        band_card_no, memberCardId, "", past_card_no, summer_card_no, guazhangName, guazhangId, isGuazhang, guazhangAmount, packageJson, "", couponValue, couponId, memberDiscount, "", weixinPassword,
                        timesCouponId, goodsCouponId, isEqCardDiscount, "" + Float.parseFloat(eqCardDiscountValue) * 10.0F, "" + Float.parseFloat(memberLevelValue) * 10.0F, timesType, timesDiscountValue,
                        timesFullReduceValue, timesOfferValue, timesBandFoodValue, goodsBandFoodValue, lewaimaiCustomerIdValue,
                        promotionValue, memberDiscountMoney, shopDiscountMoney, timesDiscountMoney, eqCardDiscountMoney, totalDeleteMoney);


            } else {

                // discountMoney is replaced by the goods sum from calcGoodsPayable. That sum is
                // the starting amount for computeFinalPrice.
                discountMoney = calcGoodsPayable();
                // Member discount = Σ (base price − VIP level price) × counted units, using the
                // same position rules as calcGoodsPayable but only for member-priced goods. For
                // example, base 10, VIP 8 and 3 units give 6.0.
                if (isVip) {
                    float sum_member_delete = 0f;
                    for (int i = 0; i < goodsList.size(); i++) {
                        float price;
                        int count;
                        if (discountGoodsPos == secondGoodsPos && discountGoodsPos != i) {
                            if ("1".equals(goodsList.get(i).member_price_used) && isVip) {
                                if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                    price = goodsList.get(i).getVipLevelPrice(memberLevel);
                                    count = goodsList.get(i).count;
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }

                        } else if (discountGoodsPos == secondGoodsPos) {  //两个位置指向同一商品
                            if (goodsList.get(i).count == 2) {
                                continue;
                            }
                            if ("1".equals(goodsList.get(i).member_price_used) && isVip) {
                                if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {//设置会员价钱
                                    price = goodsList.get(i).getVipLevelPrice(memberLevel);
                                    count = goodsList.get(i).count - 2;
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        } else if (discountGoodsPos == i || secondGoodsPos == i) {
                            if (goodsList.get(i).count == 1) {  //如果只有一份，则不计入
                                continue;
                            }
                            if ("1".equals(goodsList.get(i).member_price_used) && isVip) {
                                if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {//设置会员价钱
                                    price = goodsList.get(i).getVipLevelPrice(memberLevel);
                                    count = goodsList.get(i).count - 1;
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        } else {
                            if ("1".equals(goodsList.get(i).member_price_used) && isVip) {
                                if (!TextUtils.isEmpty(goodsList.get(i).member_price_json)) {
                                    price = goodsList.get(i).getVipLevelPrice(memberLevel);
                                    count = goodsList.get(i).count;
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }
                        float sumPrice = (Float.parseFloat(goodsList.get(i).price) - price) * count;
                        sum_member_delete += sumPrice;
                    }
                    memberDiscount = roundToCents(sum_member_delete) + "";
                } else {
                    memberDiscount = "0";
                }
                // discountRate is a percentage here. "90" becomes 0.9 before being passed on.
                // computeFinalPrice also rewrites several discount fields that the request below
                // sends.
                double totalPriceTemp = computeFinalPrice(discountMoney, Double.parseDouble(discountRate) * 1.0D / 100.0D, Double.parseDouble(addMoney), Double.parseDouble(couponMoney), Double.parseDouble(dabaoFee));
                // A non-positive result is raised to 0.01, so the payable amount sent is at least
                // one cent.
                if (totalPriceTemp <= 0) {
                    totalPriceTemp = 0.01D;
                }
                // Zero-clearing mode, as the signed change (rounded minus total) that settlement
                // sends. For a total of 23.47: type 2 gives -0.47, type 3 -0.07, type 4 -0.47,
                // type 5 0.03. Type 1 and unknown types give 0.
                switch (clearZeroType) {
                    case 1:
                        clearZeroMoneyNumber = 0;
                        break;
                    case 2:
                        clearZeroMoneyNumber = roundToCents(Math.floor(totalPriceTemp) - totalPriceTemp);
                        break;
                    case 3:
                        clearZeroMoneyNumber = roundToCents(Math.floor(10 * totalPriceTemp) / 10 - totalPriceTemp);
                        break;
                    case 4:
                        clearZeroMoneyNumber = roundToCents(Math.round(totalPriceTemp) - totalPriceTemp);
                        break;
                    case 5:
                        clearZeroMoneyNumber = roundToCents(Math.round(10 * totalPriceTemp) / 10.0D - totalPriceTemp);
                        break;
                    default:
                        clearZeroMoneyNumber = 0;
                }
                // Applies the signed change. For example, 23.47 with change −0.47 gives payable
                // 23.0. clearZeroMoney records the change itself.
                double totalPriceTemp2 = totalPriceTemp + clearZeroMoneyNumber;
                totalPriceTemp2 = roundToCents(totalPriceTemp2);
                payableMoney = totalPriceTemp2 + "";
                clearZeroMoney = clearZeroMoneyNumber + "";
                double doublePayableMoney = Double.parseDouble(payableMoney);
                // Total discount = goods total + packing fee − payable. For example, 30 + 2 − 23
                // gives "9.0". roundToCents returns a double, so the text has no fixed two
                // decimals.
                totalDeleteMoney = roundToCents(Double.parseDouble(goodsTotalPrice) + Double.parseDouble(dabaoFee) - doublePayableMoney) + "";

                if (TextUtils.isEmpty(timesDiscountValue) || Float.parseFloat(timesDiscountValue) == 0) {
                    timesDiscountValue = "10";
                }

                // With a guazhang split, the remaining amount must not go negative. For example,
                // payable 23 minus guazhang 20 leaves "3.00". A negative result shows a toast,
                // closes the loading dialog and sends nothing.
                if (isGuazhang.equals("1")) { // 挂账金额算法
                    doublePayableMoney = doublePayableMoney - Double.parseDouble(guazhangAmount);
                    if (doublePayableMoney < 0) {
                        UIUtils.showToastSafe("挂账金额不能大于待支付金额！");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return;
                    } else {
                        unpaidMoney = priceFormat.format(doublePayableMoney).toString();
                    }
                } else { // 没挂账
                    unpaidMoney = payableMoney;
                }

                map = KCPayRequest.KCPayRequest(username, password, HttpUrl.kuaicanpayUrl, shopId, orderNo, foodJson, personNum, tableNo, note,
                        dabaoFee, goodsTotalPrice, totalPrice, discountRate, couponMoney, addMoney, clearZeroMoney, payableMoney, unpaidMoney, "0", paytype, coupon_code,
                        band_card_no, memberCardId, "", past_card_no, summer_card_no, guazhangName, guazhangId, isGuazhang, guazhangAmount, packageJson, "", couponValue, couponId, memberDiscount, "", weixinPassword,
                        timesCouponId, goodsCouponId, isEqCardDiscount, "" + Float.parseFloat(eqCardDiscountValue) * 10.0F, "" + Float.parseFloat(memberLevelValue) * 10.0F, timesType, timesDiscountValue,
                        timesFullReduceValue, timesOfferValue, timesBandFoodValue, goodsBandFoodValue, lewaimaiCustomerIdValue,
                        promotionValue, memberDiscountMoney, shopDiscountMoney, timesDiscountMoney, eqCardDiscountMoney, totalDeleteMoney);


            }

        } else if (paytype.equals("1") || paytype.equals("2") || paytype.equals("7")) {
            if (TextUtils.isEmpty(timesDiscountValue) || Float.parseFloat(timesDiscountValue) == 0) {
                timesDiscountValue = "10";
            }
            map = KCPayRequest.KCPayRequest(username, password, HttpUrl.kuaicanpayUrl, shopId, orderNo, foodJson, personNum, tableNo, note,
                    dabaoFee, goodsTotalPrice, totalPrice, discountRate, couponMoney, addMoney, clearZeroMoney, payableMoney, unpaidMoney, "0", paytype, coupon_code,
                    band_card_no, memberCardId, "", past_card_no, summer_card_no, guazhangName, guazhangId, isGuazhang, guazhangAmount, packageJson, "", couponValue, couponId, memberDiscount, "", weixinPassword,
                    timesCouponId, goodsCouponId, isEqCardDiscount, "" + Float.parseFloat(eqCardDiscountValue) * 10.0F, "" + Float.parseFloat(memberLevelValue) * 10.0F, timesType, timesDiscountValue,
                    timesFullReduceValue, timesOfferValue, timesBandFoodValue, goodsBandFoodValue, lewaimaiCustomerIdValue,
                    promotionValue, memberDiscountMoney, shopDiscountMoney, timesDiscountMoney, eqCardDiscountMoney, totalDeleteMoney);


        } else if (paytype.equals("0") || paytype.equals("5")) {
            if (TextUtils.isEmpty(timesDiscountValue) || Float.parseFloat(timesDiscountValue) == 0) {
                timesDiscountValue = "10";
            }
            map = KCPayRequest.KCPayRequest(username, password, HttpUrl.kuaicanpayUrl, shopId, orderNo, foodJson, personNum, tableNo, note,
                    dabaoFee, goodsTotalPrice, totalPrice, discountRate, couponMoney, addMoney, clearZeroMoney, payableMoney, unpaidMoney, "0", paytype, coupon_code,
                    band_card_no, memberCardId, "", past_card_no, summer_card_no, guazhangName, guazhangId, isGuazhang, guazhangAmount, packageJson, "", couponValue, couponId, memberDiscount, "", weixinPassword,
                    timesCouponId, goodsCouponId, isEqCardDiscount, "" + Float.parseFloat(eqCardDiscountValue) * 10.0F, "" + Float.parseFloat(memberLevelValue) * 10.0F, timesType, timesDiscountValue,
                    timesFullReduceValue, timesOfferValue, timesBandFoodValue, goodsBandFoodValue, lewaimaiCustomerIdValue,
                    promotionValue, memberDiscountMoney, shopDiscountMoney, timesDiscountMoney, eqCardDiscountMoney, totalDeleteMoney);


        } else {
            // 未知的支付方式不发起请求
            System.out.println("-----/次卡满减-time_coupon_full_reduce_value-----" + timesFullReduceValue);
            return;
        }



        // responseRequest becomes the request code in payCallback, which is how that callback
        // tells member, wallet, cash and custom payments apart.
        OkhttpUtils.getInstance().excuteOnUiThread(30, map, HttpUrl.kuaicanpayUrl, payCallback, responseRequest, FastPaySuccessActivity.this);
        System.out.println("-----/次卡满减-time_coupon_full_reduce_value-----" + timesFullReduceValue);
    }

    /**
     * Threshold reduction from cardCouponInfo, applied only when index is 1. For example,
     * translation [50, 5] with an amount of 60 gives 5, and 40 gives 0.
     */
    private double getSecondCardReduce(double couponPrice) {
        float fullPrice = 0;
        float reduce = 0;
        if (cardCouponInfo.index == 1) {
            fullPrice = cardCouponInfo.translation[0];
            reduce = cardCouponInfo.translation[1];
            if (couponPrice >= fullPrice) {
                return reduce;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取满减优惠的金额
     * 解析出错时返回0
     */
    private double getFullReduceDiscount(double sum) {
        // Returns the discount of the first tier, in list order, whose amount the sum reaches and
        // whose discount is positive. With tiers (100, 20) then (50, 5), a sum of 120 gives 20.
        // Listed the other way round, it gives 5.
        try {
            for (int i = 0; i < promotionList.size(); i++) {
                double amount = Double.parseDouble(promotionList.get(i).amount);
                double discount = Double.parseDouble(promotionList.get(i).discount);
                if (sum >= amount && 0 < discount) {
                    return discount;
                }
            }
        } catch (Exception e) {
            // A null list or an unparsable tier gives 0, so computeFinalPrice continues without a
            // full reduction.
            return 0;
        }

        return 0;
    }

    //四舍五入保留两位小数
    private float roundToFloat(double price) {
        // new BigDecimal(double) takes the exact binary value. For example, 2.675 is stored as
        // 2.67499…, so it rounds to 2.67 rather than 2.68.
        BigDecimal temp = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        return temp.floatValue();
    }

    /**
     * 判断商品的单价，如果是非套餐，自动加上规格的加价属性
     */
    private float getGoodsUnitPrice(ShoppingCartResponse.GoodsInfo food) {
        float price = Float.parseFloat(food.price);

        if (!"taocan".equals(food.type_id) && food.nature != null && food.nature.size() > 0) {
            for (ShoppingCartResponse.GoodsNature nature : food.nature) {
                for (ShoppingCartResponse.GoodsNatureData data : nature.data) {
                    if (data.is_selected) {
                        price += Float.parseFloat(data.price);
                    }
                }
            }
        }

        return price;
    }


    // 轮询
    Handler pollHandler = new Handler();
    /**
     * Each run sends one asynchronous status query for tradeNo, then schedules itself again 5
     * seconds later whatever the answer. Failures, non-zero errcode and non-success statuses are
     * ignored, and the next tick retries.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("username", username);//用户名
            parameters.put("password", password);//密码
            parameters.put("trade_no", tradeNo);
            parameters.put("is_clear", "0");
            parameters.put("url", HttpUrl.queryKuaiCanOrderStatus); //点单轮询
            requestParams.putAll(parameters);
            HashMap<String, String> map = GetRequest2.old(parameters);

            // Inside the anonymous Runnable, this is pollRunnable itself. The tag therefore
            // matches the one that cancelTag uses below and in onDestroy.
            OkhttpUtils.getInstance().getTimeRequestCall(5, map, HttpUrl.queryKuaiCanOrderStatus, String.valueOf(this) + ":waitrunnable").enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    // onResponse runs on an OkHttp worker thread. This is why success is passed to
                    // resultHandler on the main looper instead of touching views here.
                    try {
                        String result = response.body().string();
                        MyLogUtils.printf(1, "SendRequestToServicer", result);
                        org.json.JSONObject jsonObject2 = new org.json.JSONObject(result);
                        int errcode = jsonObject2.getInt("errcode");
                        //轮询结果返回
                        if (errcode == 0) {
                            PublicFormatBean2 isusccess = new com.google.gson.Gson().fromJson(jsonObject2.toString(), PublicFormatBean2.class);
                            String status = isusccess.data.status;
                            //支付成功
                            if (status.equalsIgnoreCase("success")) {
                                // Success cancels any in-flight tagged queries and removes the
                                // pending rerun before handing the show number and take-food code
                                // to the UI.
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(pollRunnable) + ":waitrunnable");
                                pollHandler.removeCallbacks(pollRunnable);
                                String show_tradeNo = isusccess.data.show_trade_no;
                                String take_food_code = isusccess.data.take_food_code;
                                Message msg = new Message();
                                // 26 is the only message code resultHandler acts on. Both values
                                // travel in the Bundle.
                                msg.what = 26;
                                Bundle bundle = new Bundle();
                                bundle.putString("show_trade_no", show_tradeNo);
                                bundle.putString("take_food_code", take_food_code);
                                msg.setData(bundle);
                                resultHandler.sendMessage(msg);
                            } else if (status.equalsIgnoreCase("fail")) {
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            pollHandler.postDelayed(pollRunnable, 5000);
        }
    };


    /**
     * Runs on the main looper and finishes the polled payment. It closes both cancel dialogs,
     * prints, shows the result, broadcasts, and after 5 seconds returns to FastChooseActivity.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 26) {
                //轮询结束返回支付结果
                String show_trade_no = msg.getData().getString("show_trade_no");
                takeFoodCode = msg.getData().getString("take_food_code");
                if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
                    cancelOrderDialog.dismiss();
                }
                if (confirmCancelDialog != null && confirmCancelDialog.isShowing()) {
                    confirmCancelDialog.cancel();
                }
                // The receipt label comes from classifying scanResult again. Code type 2 prints
                // label 0, type 1 prints label 1, and type 3 prints label 3. Any other type prints
                // nothing.
                if (StringUtils.IsWeixinOrAlipay(scanResult) == 2) {
                    startPrintService(0, show_trade_no);
                }
                if (StringUtils.IsWeixinOrAlipay(scanResult) == 1) {
                    startPrintService(1, show_trade_no);
                }

                if (StringUtils.IsWeixinOrAlipay(scanResult) == 3) {
                    startPrintService(3, show_trade_no);
                }
                UIUtils.showToastSafe("收银成功！");
                ll_scan_pay.setVisibility(View.GONE);
                ll_pay.setVisibility(View.VISIBLE);
                // Only the text is updated here. The visibility of ll_take_food_code stays as it
                // was.
                tv_number.setText(takeFoodCode);
                if (!TextUtils.isEmpty(memberLevel)) {
                    tv_merber_discount.setText("VIP" + memberLevel + "会员优惠：" + memberDiscount + "元");
                }
                tv_pay_type.setText(payTypeName);
                sendFinishFastFoodBroadcast();
                sendFinishSettlementBroadcast();
                // A delayed runnable leaves the success screen visible for 5 seconds before moving
                // on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(FastPaySuccessActivity.this, FastChooseActivity.class));
                        finish();
                    }
                }, 5000);

            }

        }
    };
    private Dialog cancelOrderDialog;
    private Dialog confirmCancelDialog;
    private String tradeNo;
    private String scanResult;


    /**
     * Starts two services for one payment: a receipt printer chosen by device, and
     * KitchenPrintService. Both get the same order extras and action, and the kitchen one also
     * gets shopId. The payType parameter hides the field: 0–5 map to labels, and any other value
     * prints an empty label.
     */
    private void startPrintService(int payType, String showTradeNo) {

        String payName = "";
        switch (payType) {
            case 0:
                payName = "支付宝支付";
                break;
            case 1:
                payName = "微信支付";
                break;
            case 2:
                payName = "会员余额支付";
                break;
            case 3:
                payName = "云闪付";
                break;
            case 4:
                payName = "现金支付";
                break;
            case 5:
                payName = "自定义支付";
                break;
        }

        Intent intent;


        // The printer service is chosen in this order. A USB printer device type uses
        // USBGpService. One specific model and manufacturer pair uses NineSiPrintService unless
        // the "is_use_ninesi_print" preference is false. HDX devices use USBGpService unless
        // "is_use_usb_print" is false. Everything else uses PrinterService.
        int deviceType = HardwareUtils.DeviceType();

        if (deviceType == HardwareUtils.TYPE_USB_PRINTER) {
            intent = new Intent(this, USBGpService.class);
            // Blank tableNo and note become "" and a blank personNum becomes "1". These are field
            // writes, so later uses on this screen see the normalized values.
            if (TextUtils.isEmpty(tableNo)) {
                tableNo = "";
            }
            if (TextUtils.isEmpty(note)) {
                note = "";
            }
            if (TextUtils.isEmpty(personNum)) {
                personNum = "1";
            }
        } else {
            if ((Build.MODEL.toLowerCase().contains("V7".toLowerCase())) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                if (prefs.getBoolean("is_use_ninesi_print", true)) {
                    intent = new Intent(this, NineSiPrintService.class);
                    if (TextUtils.isEmpty(tableNo)) {
                        tableNo = "";
                    }
                    if (TextUtils.isEmpty(note)) {
                        note = "";
                    }

                    if (TextUtils.isEmpty(personNum)) {
                        personNum = "1";
                    }
                } else {
                    intent = new Intent(this, PrinterService.class);
                    if (TextUtils.isEmpty(tableNo)) {
                        tableNo = "";
                    }
                    if (TextUtils.isEmpty(note)) {
                        note = "";
                    }

                    if (TextUtils.isEmpty(personNum)) {
                        personNum = "1";
                    }
                }
            } else if (HardwareUtils.IsHDX()) {//判断HDX设备
                if (prefs.getBoolean("is_use_usb_print", true)) {
                    intent = new Intent(this, USBGpService.class);
                    if (TextUtils.isEmpty(tableNo)) {
                        tableNo = "";
                    }
                    if (TextUtils.isEmpty(note)) {
                        note = "";
                    }

                    if (TextUtils.isEmpty(personNum)) {
                        personNum = "1";
                    }
                } else {
                    intent = new Intent(this, PrinterService.class);
                    if (TextUtils.isEmpty(tableNo)) {
                        tableNo = "";
                    }
                    if (TextUtils.isEmpty(note)) {
                        note = "";
                    }

                    if (TextUtils.isEmpty(personNum)) {
                        personNum = "1";
                    }
                }
            } else {
                intent = new Intent(this, PrinterService.class);
                System.out.println("测试打印：：：：");
                if (TextUtils.isEmpty(tableNo)) {
                    tableNo = "";
                }
                if (TextUtils.isEmpty(note)) {
                    note = "";
                }

                if (TextUtils.isEmpty(personNum)) {
                    personNum = "1";
                }
            }
        }

        intent.putExtra("fshowno", showTradeNo);
        intent.putExtra("fusername", username);
        intent.putExtra("fpersonnum", personNum);
        intent.putExtra("fpaihao", tableNo);
        intent.putExtra("fnote", note);
        // The cart is passed whole as one extra. Receipt lines and totals come from goodsList and
        // the money fields as they stand at this call.
        intent.putExtra("finfo", goodsList);
        intent.putExtra("fcoupon", couponMoney);
        intent.putExtra("fdiscount", discountRate);
        intent.putExtra("faddmoney", addMoney);
        intent.putExtra("fmoling", clearZeroMoney);
        intent.putExtra("ftotalprice", totalPrice);
        intent.putExtra("ftype", payName);
        intent.putExtra("fshopname", shopName);
        intent.putExtra("fmerberdelete", memberDiscount);
        intent.putExtra("fcoupon_value", couponValue);
        // unpaidMoney is the part not covered by the guazhang. The guazhang amount and name are
        // sent separately below.
        intent.putExtra("fdaizhifu", unpaidMoney);
        intent.putExtra("ftake_food_code", takeFoodCode);
        intent.putExtra("goods_coupon_band_food_value", goodsBandFoodValue);
        intent.putExtra("time_coupon_band_food_value", timesBandFoodValue);
        intent.putExtra("shop_discount_money", shopDiscountMoney);
        intent.putExtra("member_discount_money", memberDiscountMoney);
        intent.putExtra("eq_card_discount_money", eqCardDiscountMoney);
        intent.putExtra("timescoupon_discount_money", timesDiscountMoney);
        intent.putExtra("promotion_value", promotionValue);
        intent.putExtra("time_coupon_full_reduce_value", timesFullReduceValue);
        intent.putExtra("is_guazhang", isGuazhang);
        intent.putExtra("guazhang", guazhangAmount);
        intent.putExtra("guazhang_name", guazhangName);
        intent.setAction("action_print_kuaican_jiesuanorder");
        startService(intent);

        Intent intent2 = new Intent(this, KitchenPrintService.class);
        if (TextUtils.isEmpty(tableNo)) {
            tableNo = "";
        }
        if (TextUtils.isEmpty(note)) {
            note = "";
        }

        if (TextUtils.isEmpty(personNum)) {
            personNum = "1";
        }
        intent2.putExtra("fshowno", showTradeNo);
        intent2.putExtra("fusername", username);
        intent2.putExtra("fpersonnum", personNum);
        intent2.putExtra("fpaihao", tableNo);
        intent2.putExtra("fnote", note);
        intent2.putExtra("finfo", goodsList);
        intent2.putExtra("fcoupon", couponMoney);
        intent2.putExtra("fdiscount", discountRate);
        intent2.putExtra("faddmoney", addMoney);
        intent2.putExtra("fmoling", clearZeroMoney);
        intent2.putExtra("ftotalprice", totalPrice);
        intent2.putExtra("ftype", payName);
        intent2.putExtra("fshopname", shopName);
        intent2.putExtra("fmerberdelete", memberDiscount);
        intent2.putExtra("fcoupon_value", couponValue);
        intent2.putExtra("fdaizhifu", unpaidMoney);
        intent2.putExtra("ftake_food_code", takeFoodCode);
        intent2.putExtra("goods_coupon_band_food_value", goodsBandFoodValue);
        intent2.putExtra("time_coupon_band_food_value", timesBandFoodValue);
        intent2.putExtra("shop_discount_money", shopDiscountMoney);
        intent2.putExtra("member_discount_money", memberDiscountMoney);
        intent2.putExtra("eq_card_discount_money", eqCardDiscountMoney);
        intent2.putExtra("timescoupon_discount_money", timesDiscountMoney);
        intent2.putExtra("promotion_value", promotionValue);
        intent2.putExtra("time_coupon_full_reduce_value", timesFullReduceValue);
        intent2.putExtra("shopId", shopId);
        intent2.putExtra("is_guazhang", isGuazhang);
        intent2.putExtra("guazhang", guazhangAmount);
        intent2.putExtra("guazhang_name", guazhangName);
        intent2.setAction("action_print_kuaican_jiesuanorder");
        startService(intent2);
    }

    /**
     * Sent without a target component, so any receiver registered for "finish_fast_settlement"
     * gets it.
     */
    private void sendFinishSettlementBroadcast() {
        Intent intent = new Intent();
        intent.setAction("finish_fast_settlement");
        sendBroadcast(intent);
    }

    /**
     * Same as above for "finish_fast_food". Success paths send both.
     */
    private void sendFinishFastFoodBroadcast() {
        Intent intent = new Intent();
        intent.setAction("finish_fast_food");
        sendBroadcast(intent);
    }

    /**
     * Removes the pending poll and cancels tagged in-flight queries, so no status callback reaches
     * a destroyed screen. Any exception during cleanup is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            pollHandler.removeCallbacks(pollRunnable);
            OkhttpUtils.getInstance().cancelTag(String.valueOf(pollRunnable) + ":waitrunnable");
        } catch (Exception e) {
            // 不做任何处理
        }

    }


    /**
     * Asks the server for the status of the locally generated order number. The answer reaches
     * statusCallback with request code 6.
     */
    public void checkOrderStatus(String order_code) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("username", username);
        parameters.put("password", password);
        parameters.put("order_no", order_code);
        parameters.put("url", HttpUrl.checkKuaicanOrderStatus);
        requestParams.putAll(parameters);
        HashMap<String, String> map = GetRequest2.old(parameters);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.checkKuaicanOrderStatus, statusCallback, 6, this);
    }
    /**
     * Shared by the member lookup (2), the order-status query (6) and the cancel request (7).
     * Failures only close the loading dialog, and onRetry opens the login screen.
     */
    private HttpCallback statusCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception systemException) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onObjectFailure(Object error, int requestCode, Exception systemException) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(FastPaySuccessActivity.this, LoginActivity.class));

        }

        @Override
        public void onJsonResponse(org.json.JSONObject jsonObject, final int requestCode) {
            switch (requestCode) {
                // A successful member lookup stores the card number, id and level and marks the
                // buyer as VIP. It then starts the member-balance payment with request code 3,
                // passing the server's weixin_password through.
                case 2://验证会员号码
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 isusccess = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    cardNo = isusccess.data.card_no;
                    memberCardId = isusccess.data.id;
                    memberLevel = isusccess.data.member_level;
                    isVip = true;
                    String weixinPassword = isusccess.data.weixin_password;
                    startPayment("4", "", cardNo, "", "", memberCardId, weixinPassword, 3);
                    break;
                case 6://订单的状态
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Turned off before the status is read, so a later failure callback for this
                    // attempt does not trigger another status query.
                    allowStatusUpdate = false;
                    PublicFormatBean2 responseData = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    if (responseData.data.status.equalsIgnoreCase("notfound")) {
                        UIUtils.showToastSafe("收银失败！");
                    } else if (responseData.data.status.equalsIgnoreCase("success")) {
                        // payType selects the label. 0, 1, 2 and 3 show the result and print with
                        // the same label number. Any other value, such as the cash and custom
                        // types 4 and 5, returns without UI or broadcasts.
                        switch (payType) {
                            case 0:
                                ll_scan_pay.setVisibility(View.GONE);
                                ll_pay.setVisibility(View.VISIBLE);
                                // Visibility depends on the takeFoodCode field from earlier, while
                                // the text comes from this response. The code shows only if one
                                // was already known.
                                if (!TextUtils.isEmpty(takeFoodCode)) {
                                    ll_take_food_code.setVisibility(View.VISIBLE);
                                    tv_number.setText(responseData.data.take_food_code);
                                } else {
                                    ll_take_food_code.setVisibility(View.GONE);
                                }
                                tv_pay_type.setText(payTypeName);
                                tv_merber_discount.setVisibility(View.VISIBLE);
                                tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                                String show_trade_no = responseData.data.show_trade_no;
                                tv_order_num.setText(show_trade_no);
                                startPrintService(0, show_trade_no);
                                UIUtils.showToastSafe("收银成功！");
                                break;
                            case 1:
                                ll_scan_pay.setVisibility(View.GONE);
                                ll_pay.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(takeFoodCode)) {
                                    ll_take_food_code.setVisibility(View.VISIBLE);
                                    tv_number.setText(responseData.data.take_food_code);
                                } else {
                                    ll_take_food_code.setVisibility(View.GONE);

                                }
                                tv_pay_type.setText(payTypeName);
                                tv_merber_discount.setVisibility(View.VISIBLE);
                                tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                                String show_trade_no1 = responseData.data.show_trade_no;
                                tv_order_num.setText(show_trade_no1);
                                UIUtils.showToastSafe("收银成功！");
                                startPrintService(1, show_trade_no1);
                                break;
                            case 2:
                                ll_scan_pay.setVisibility(View.GONE);
                                ll_pay.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(takeFoodCode)) {
                                    ll_take_food_code.setVisibility(View.VISIBLE);
                                    tv_number.setText(responseData.data.take_food_code);
                                } else {
                                    ll_take_food_code.setVisibility(View.GONE);
                                }
                                tv_merber_discount.setVisibility(View.VISIBLE);
                                tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                                tv_pay_type.setText(payTypeName);
                                String show_trade_no2 = responseData.data.show_trade_no;
                                tv_order_num.setText(show_trade_no2);
                                startPrintService(2, show_trade_no2);
                                UIUtils.showToastSafe("收银成功！");
                                break;
                            case 3:
                                ll_scan_pay.setVisibility(View.GONE);
                                ll_pay.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(takeFoodCode)) {
                                    ll_take_food_code.setVisibility(View.VISIBLE);
                                    tv_number.setText(responseData.data.take_food_code);
                                } else {
                                    ll_take_food_code.setVisibility(View.GONE);
                                }
                                tv_pay_type.setText(payTypeName);
                                tv_merber_discount.setVisibility(View.VISIBLE);
                                tv_merber_discount.setText("优惠：" + totalDeleteMoney + "元");
                                String show_trade_no4 = responseData.data.show_trade_no;
                                tv_order_num.setText(show_trade_no4);
                                UIUtils.showToastSafe("收银成功！");
                                startPrintService(3, show_trade_no4);
                                break;
                            default:
                                return;
                        }
                        sendFinishFastFoodBroadcast();
                        sendFinishSettlementBroadcast();
                    } else if (responseData.data.status.equalsIgnoreCase("password")) {//等待用户支付
                        // Polling restarts only for payType 1, 2 or 3. A "password" status for
                        // payType 0 or other types shows nothing.
                        if (payType == 1 || payType == 2 || payType == 3) {
                            tradeNo = responseData.data.trade_no;
                            showCancelPayDialog(tradeNo);
                            pollHandler.post(pollRunnable);
                        }
                    } else if (responseData.data.status.equalsIgnoreCase("fail")) {//支付失败的情况
                        String message1 = "";
                        if (!TextUtils.isEmpty(responseData.data.message)) {
                            message1 = responseData.data.message;
                        }
                        UIUtils.showToastSafe("收银失败！" + message1);
                    }
                    break;
                // Result of cancelOrder. Polling stops whatever the outcome. Dialogs close only
                // when the server reports "success", so the cashier can retry otherwise.
                case 7:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    try {

                        JSONObject data = jsonObject.getJSONObject("data");
                        String status = data.getString("status"); // 获取status字段的值
                        //取消轮询
                        pollHandler.removeCallbacks(pollRunnable);
                        if (status.equalsIgnoreCase("success")) {
                            if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
                                cancelOrderDialog.cancel();
                            }
                            if (confirmCancelDialog != null && confirmCancelDialog.isShowing()) {
                                confirmCancelDialog.cancel();
                            }
                            UIUtils.showToastSafe("已取消下单！");
                        } else {
                            UIUtils.showToastSafe("取消失败，请重试！");

                        }
                    } catch (Exception e) {
                        // A malformed cancel response is reported to the crash reporter with the
                        // location, username, raw response and machine code attached.
                        UIUtils.showToastSafe("服务器返回错误！");
                        CrashReport.putUserData(FastPaySuccessActivity.this, "location", "点单收银取消订单SUCESS");
                        CrashReport.putUserData(FastPaySuccessActivity.this, "username", BaseApplication.getPrefs().getString("username", ""));
                        CrashReport.putUserData(FastPaySuccessActivity.this, "data", jsonObject.toString());
                        CrashReport.putUserData(FastPaySuccessActivity.this, "machinecode", BaseApplication.getPrefs().getString("machinecode", ""));
                        CrashReport.postCatchedException(e);
                    }

                    break;
            }
        }

        // Only closes the loading dialog. No state changes here.
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    // 结算算法
    public float computeFinalPrice(double totalPrice, double discountRate, double addPrice, double couponPrice, double dabaoPrice) {

        double level_discount = roundToCents(getMemberDiscountRate());
        double coupon;
        if (!TextUtils.isEmpty(couponValue)) {
            coupon = roundToCents(Double.parseDouble(couponValue));
        } else {
            coupon = 0;
        }
        double second_deduction = 0;
        // The fixed times-card deduction applies only for timesType "2", and then timesOfferValue
        // must parse.
        if ("2".equals(timesType)) {
            second_deduction = roundToCents(Double.parseDouble(timesOfferValue));
        } else {
            second_deduction = 0;
        }
        System.out.println("测试--pay-disSegment：" + totalPrice);
        System.out.println("测试--pay--second_deduction：" + second_deduction);


        // The shop discount amount is stored in shopDiscountMoney for the request and receipt. For
        // example, (33.33 − 0) × 0.1 = 3.333, which rounds to 3.33.
        double shop_discount_real = roundToCents((roundToCents(totalPrice) - second_deduction) * (1 - discountRate)); // 按照折扣率计算折扣金额，保留2位小数，四舍五入
        shopDiscountMoney = shop_discount_real + "";
        double dis_result1 = roundToCents(roundToCents(totalPrice) - second_deduction - shop_discount_real); // 在总菜价的基础上，除去次卡抵扣和店铺折扣
        System.out.println("测试--pay--shop_discount：" + discountRate);
        System.out.println("测试--pay--dis_result1：" + dis_result1);


        // The member rate is applied to what is left after the shop discount, not to the original
        // total. For example, 90 × (1 − 0.95) gives 4.5.
        double member_discount_money = roundToCents(dis_result1 * (1 - level_discount)); // 会员折扣金额，保留2位小数，四舍五入
        memberDiscountMoney = member_discount_money + "";
        double dis_result2 = roundToCents(dis_result1 - member_discount_money);  // 除去会员折扣后的金额
        System.out.println("测试--pay---level_discount：" + level_discount);
        System.out.println("测试--pay---dis_result2：" + dis_result2);

        double eq_card_discount_money = roundToCents(dis_result2 * (1 - eqCardDiscount)); // 权益卡折扣金额
        eqCardDiscountMoney = eq_card_discount_money + "";
        double dis_result3 = roundToCents(dis_result2 - eq_card_discount_money);  //  减去权益卡折扣之后的金额
        System.out.println("测试---pay---eq_card_discount：" + eqCardDiscount);
        System.out.println("测试--pay--dis_result3：" + dis_result3);

        double times_coupon_discount_money = roundToCents(dis_result3 * (1 - timesDiscountRatio)); // 次卡打折金额
        timesDiscountMoney = times_coupon_discount_money + "";
        double dis_result4 = roundToCents(dis_result3 - times_coupon_discount_money);  // 除去次卡打折后的金额
        couponValue = roundToCents(coupon) + "";
        // goodsBandFoodValue must parse here. This line only rounds it for sending and does not
        // subtract it from the total.
        goodsBandFoodValue = roundToCents(Double.parseDouble(goodsBandFoodValue)) + "";
        System.out.println("测试---pay----time_coupon_discount：" + timesDiscountRatio);
        System.out.println("测试---pay--dis_result4：" + dis_result4);

        // The full-reduction tier is chosen from the amount after all rate discounts, so earlier
        // discounts can drop the order below a tier's threshold.
        fullReduceAmount = roundToCents(getFullReduceDiscount(dis_result4));
        double dis_result5 = roundToCents(dis_result4 - fullReduceAmount);  //除去满减优惠后的金额
        System.out.println("测试---pay----full_reduces：" + fullReduceAmount);
        System.out.println("测试---pay----dis_result5：" + dis_result5);

        double second_reducePrice = roundToCents(getSecondCardReduce(dis_result5)); // 次卡满减的优惠
        timesFullReduceValue = second_reducePrice + "";
        // Both coupon amounts are subtracted: coupon (from couponValue) and couponPrice (the
        // couponMoney argument). addPrice and the packing fee are added.
        double dis_result6 = roundToCents(dis_result5 - second_reducePrice - coupon + addPrice - couponPrice + dabaoPrice);
        System.out.println("测试----pay--second_reducePrice：" + second_reducePrice);
        System.out.println("测试---pay----counpon：" + coupon);
        System.out.println("测试---pay------add_price：" + addPrice);
        System.out.println("测试---pay-----counpon_price：" + couponPrice);
        System.out.println("测试---pay------dabaomoney：" + dabaoPrice);
        System.out.println("测试---pay----dis_result6：" + dis_result6);

        return roundToFloat(dis_result6);
    }

    /**
     * Half-up rounding to two decimals on the exact binary value of the double. Results such as
     * 3.0 keep one decimal when turned into text.
     */
    private double roundToCents(double value) {
        BigDecimal temp = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        return temp.doubleValue();
    }

    /**
     * The float is widened exactly first. For example, 0.1f becomes 0.100000001490116…, which
     * rounds to 0.10.
     */
    private float roundFloat(float value) {
        BigDecimal temp = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        return temp.floatValue();
    }

    private Dialog permissionDialog;


    /**
     * Shows a non-cancellable explanatory dialog at the top when CAMERA is not granted
     * (checkSelfPermission returns 0 for granted). The scan callbacks close it through
     * dismissPermissionDialog.
     */
    private void requestCameraPermission() {

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tv_info = ((TextView) view.findViewById(R.id.tv_info));
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tv_des = ((TextView) view.findViewById(R.id.tv_des));
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(FastPaySuccessActivity.this, view);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }
    /**
     * Does nothing when no dialog was created or it is already hidden, so the scan callbacks can
     * call it whether or not the dialog appeared.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }
}

/*
 * Shows the details of one weighed cash-register order and lets the user print it. initData takes
 * the order id from the launching Intent and starts one HTTP request. responseCallback parses the
 * JSON reply with Gson into orderInfo, fills the header text views and calls fillOrderDetails,
 * which rebuilds the item rows and amount rows. orderInfo is the state the screen shares:
 * printWeightOrder later hands it to whichever print service the device type and stored
 * preferences select. A small ad image replaces ll_add_view only when preferences hold an ad image
 * URL and list position "1"; tapping the image opens a WeChat mini program.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every BindView field below stays null until ButterKnife.bind runs in initView, so no method may
 * touch them before that call.
 */
public class WeightDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_ordernum)
    TextView mTvOrdernum;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.tv_renshu)
    TextView mTvRenshu;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    /**
     * The six generic slots carry fixed meanings once a reply arrives: mTvOne is the member yes/no
     * line, mTvTwo the card number, mTvThree the phone, mTvFour the order time, mTvFive the
     * cashier and mTvSix the payment status.
     */
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    /**
     * mLlNew receives one inflated row per order item and mLlClientMenu the amount rows;
     * fillOrderDetails empties both before refilling them.
     */
    @BindView(R.id.ll_new)
    LinearLayout mLlNew;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.ll_client_menu)
    LinearLayout mLlClientMenu;
    /**
     * Becomes visible only after a reply with request code 1 has been parsed.
     */
    @BindView(R.id.ll_order_body)
    LinearLayout mLlOrderBody;

    /**
     * Assigned only in onJsonResponse and null until then; fillOrderDetails reads it, and
     * printWeightOrder attaches whatever it holds to the print Intent.
     */
    private PublicDetailsResponse.DataInfo orderInfo;  //订单返回数据
    /**
     * Two fixed decimals, no grouping, default HALF_EVEN rounding: 0.5 gives "0.50" and 1234.5
     * gives "1234.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    /**
     * Created just before the request is sent and null before that, which is why every callback
     * checks it for null before dismissing it.
     */
    private MessageDialog loadingDialog;
    /**
     * Receives the order_id entry before the common parameters are merged in; the map actually
     * sent is the one returned by getCommonRequestParams.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Comes from the Intent extra in initData or from the saved bundle in onCreate; while it is
     * null, requestWeightDetail sends nothing.
     */
    private String orderId;   //订单id
    /**
     * Shown only when the reply carries a non-empty member_number.
     */
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    /**
     * Made visible only for REFUND status and hidden for every other known status.
     */
    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.tv_refound_type)
    TextView tv_refound_type;
    @BindView(R.id.tv_refound_money)
    TextView tv_refound_money;
    @BindView(R.id.tv_refound_way)
    TextView tv_refound_way;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_refound_time)
    TextView tv_refound_time;
    @BindView(R.id.tv_refound_cao)
    TextView tv_refound_cao;
    @BindView(R.id.tv_refound_fu)
    TextView tv_refound_fu;
    /**
     * Visible when no ad is shown and hidden when iv_ad takes its place.
     */
    @BindView(R.id.ll_add_view)
    View ll_add_view;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    /**
     * The next fields come from shared preferences; showAd is computed in initData and read in
     * initView.
     */
    private String adPositions;
    private String adImageUrl;
    private boolean showAd;
    private String adJumpUrl;

    /**
     * Reads the order id, fires the detail request, then works out showAd from the stored ad
     * preferences.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, and that null replaces any
            // value already in orderId, so the request below is then skipped.
            orderId = getIntent().getStringExtra("orderId");
        }
        // Returns at once when orderId is null; otherwise the reply arrives later through
        // responseCallback.
        requestWeightDetail();

        //小图的广告
        adPositions = BaseApplication.getPrefs().getString("small_image_position", "");
        adJumpUrl = BaseApplication.getPrefs().getString("small_image_jump_url", "");
        // showAd can become true only when both the image URL and the position list are non-empty;
        // otherwise it keeps its default of false.
        adImageUrl = BaseApplication.getPrefs().getString("smalladurl", "");
        if (!TextUtils.isEmpty(adImageUrl)) {
            if (!TextUtils.isEmpty(adPositions)) {
                // Example: "3,1" splits into ["3","1"] and the match at j = 1 sets showAd. Entries
                // must equal "1" exactly, so " 1" or "11" never counts.
                String[] positoins = adPositions.split(",");
                // Reset before the scan so that a repeat run of initData cannot keep an earlier
                // true.
                showAd = false;
                for (int j = 0; j < positoins.length; j++) {
                    if (positoins[j].equalsIgnoreCase("1")) {
                        showAd = true;
                        break;
                    }
                }

            }
        }
    }

    /**
     * Installs the layout, binds the views, then sets up the toolbar and the ad area.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_dinnerweight_detail);
        // Must follow setContentView, because the binding looks each id up in the layout that call
        // installs.
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单详情");
        mToolbar.setMenuText("打印订单");
        // Back closes the screen; the menu item prints the order currently held in orderInfo.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                printWeightOrder();
            }
        });

        // showAd is set only in initData, so the ad appears only if initData has run before this
        // check.
        if (showAd) {
            iv_ad.setVisibility(View.VISIBLE);
            // The activity itself is the listener; onClick at the end of the class handles the
            // iv_ad id.
            iv_ad.setOnClickListener(this);
            ll_add_view.setVisibility(View.GONE);
            Glide.with(this).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(iv_ad);
        } else {
            ll_add_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Every path below dismisses loadingDialog if it is showing. Only onJsonResponse reads the
     * body, and onRetry also sends the user to the login screen.
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }


        @Override
        public void onRetry(int requestType) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // Starts LoginActivity on top of this screen without finishing it.
            startActivity(new Intent(WeightDetailActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObjectPOST, int requestCode) {
            // Code 1 is the one requestWeightDetail passes, so only replies to the detail request
            // are parsed; other codes are ignored.
            if (requestCode == 1) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                Gson gson = new Gson();
                // Gson maps JSON field names onto PublicDetailsResponse; the org.json object is
                // turned into a string first because Gson parses text, not JSONObject.
                PublicDetailsResponse orderDetailsByIdResponse = gson.fromJson(jsonObjectPOST.toString(), PublicDetailsResponse.class);
                // Must come before fillOrderDetails, which reads orderInfo and not the local
                // response.
                orderInfo = orderDetailsByIdResponse.data;
                mLlOrderBody.setVisibility(View.VISIBLE);
                fillOrderDetails();
                mTvOrdernum.setText("订单编号：" + orderDetailsByIdResponse.data.show_trade_no);
                mTvShop.setText("店铺：" + orderDetailsByIdResponse.data.shop_name);
                mTvRenshu.setText("人数：" + orderDetailsByIdResponse.data.person_num);
                mTvFromType.setText("订单来源：收银机称重收银下单");
                // Membership depends only on member_number being non-empty; the phone line is
                // filled only in that case.
                if (!TextUtils.isEmpty(orderDetailsByIdResponse.data.member_number)) {
                    mTvOne.setText("是否会员：是");
                    ll_vip.setVisibility(View.VISIBLE);
                    mTvTwo.setText("会员卡号：" + orderDetailsByIdResponse.data.member_number);
                    mTvThree.setText("会员手机号：" + orderDetailsByIdResponse.data.member_phone);
                } else {
                    mTvOne.setText("是否会员：否");
                    ll_vip.setVisibility(View.GONE);
                }
                // Values go straight into the text, so a missing field shows as "null".
                mTvFour.setText("下单时间：" + orderDetailsByIdResponse.data.init_time);
                mTvFive.setText("收银员：" + orderDetailsByIdResponse.data.employee_name);
                // Each known status string maps to a Chinese label followed by zhifu_type in
                // brackets; for example SUCCESS with 微信支付 gives "付款状态：成功订单(微信支付)". A status
                // matching none of these leaves mTvSix and ll_refund as they were.
                if ("OPEN".equals(orderDetailsByIdResponse.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    mTvSix.setText("付款状态：未支付(" + orderDetailsByIdResponse.data.zhifu_type + ")");
                } else if ("SUCCESS".equals(orderDetailsByIdResponse.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    mTvSix.setText("付款状态：成功订单(" + orderDetailsByIdResponse.data.zhifu_type + ")");
                } else if ("CLOSE".equals(orderDetailsByIdResponse.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    mTvSix.setText("付款状态：已关闭(" + orderDetailsByIdResponse.data.zhifu_type + ")");
                } else if ("PASSWORD".equals(orderDetailsByIdResponse.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    mTvSix.setText("付款状态：在输入密码(" + orderDetailsByIdResponse.data.zhifu_type + ")");
                } else if ("FAILED".equals(orderDetailsByIdResponse.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    mTvSix.setText("付款状态：失败订单(" + orderDetailsByIdResponse.data.zhifu_type + ")");
                } else if ("TIMEOUT".equals(orderDetailsByIdResponse.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    mTvSix.setText("付款状态：支付超时(" + orderDetailsByIdResponse.data.zhifu_type + ")");
                } else if ("REFUND".equals(orderDetailsByIdResponse.data.status)) {
                    // REFUND is treated as a whole-order refund: both the refund amount and the
                    // refund-way line use yingshou_price.
                    mTvSix.setText("付款状态：已退款(" + orderDetailsByIdResponse.data.zhifu_type + ")");
                    ll_refund.setVisibility(View.VISIBLE);
                    tv_refound_type.setText("退款类型：整单退款");
                    tv_refound_money.setText("退款金额：" + orderDetailsByIdResponse.data.yingshou_price);
                    tv_refound_way.setText("退款方式：" + orderDetailsByIdResponse.data.zhifu_type + "：退回" + orderDetailsByIdResponse.data.yingshou_price + "元");
                    // Shows total_point as the points deducted by the refund.
                    tv_jifen.setText("扣除积分：" + orderDetailsByIdResponse.data.total_point);
                    tv_refound_time.setText("退款时间：" + orderDetailsByIdResponse.data.refund_time);
                    tv_refound_cao.setText("退款操作人：" + orderDetailsByIdResponse.data.refund_name);
                    // The responsible-person line reuses employee_name, the same value shown as
                    // cashier.
                    tv_refound_fu.setText("退款负责人：" + orderDetailsByIdResponse.data.employee_name);
                }
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    };


    /**
     * Restores orderId from the bundle key written in onSaveInstanceState, so a recreated activity
     * can request the same order again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putString("orderId", orderId);
    }

    /**
     * 填充订单详情
     */
    private void fillOrderDetails() {
        // Clearing first keeps a second reply from duplicating rows.
        mLlNew.removeAllViews();
        mLlClientMenu.removeAllViews();
/*  商品*/
        if (orderInfo.order_item != null && orderInfo.order_item.size() > 0) {
            // One row per item, in list order; an empty or null list adds none.
            for (int i = 0; i < orderInfo.order_item.size(); i++) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_four, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
                TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
                PublicDetailsResponse.DataInfo.FoodItem foodItem = orderInfo.order_item.get(i);
                tv_one.setText(foodItem.food_name);
                // The weight goes into the quantity column with an "x" prefix.
                tv_two.setText("x" + foodItem.weight);
                tv_three.setText("￥" + foodItem.single_price);
                // Line total = single_price × weight through multiplyDoubles; for example "12.5"
                // and "0.4" give 5.0, shown as "￥5.00". A non-numeric value throws
                // NumberFormatException and a null one NullPointerException.
                tv_four.setText("￥" + moneyFormat.format(multiplyDoubles(Double.parseDouble(foodItem.single_price), Double.parseDouble(foodItem.weight))));
                mLlNew.addView(view);
            }
        }
        /*小计*/
        if (!TextUtils.isEmpty(orderInfo.food_price) && Double.parseDouble(orderInfo.food_price) != 0) {
            // Each amount row below uses the same two-column layout. It is added only when its
            // string is non-empty and parses to a non-zero value, so "0" or "0.00" hides the row.
            View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("商品总额");
            tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.food_price)));
            mLlClientMenu.addView(view);
        }
        /*商品券*/
        if (!TextUtils.isEmpty(orderInfo.goods_coupon_band_food_value) && Double.parseDouble(orderInfo.goods_coupon_band_food_value) != 0) {
            // The discount rows from here on show their value after a "-￥" prefix.
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("商品券");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.goods_coupon_band_food_value)));
            mLlClientMenu.addView(view);
        }
        /*次卡*/
        if (!TextUtils.isEmpty(orderInfo.time_coupon_band_food_value) && Double.parseDouble(orderInfo.time_coupon_band_food_value) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("次卡");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.time_coupon_band_food_value)));
            mLlClientMenu.addView(view);
        }

        /*会员商品优惠*/
        if (!TextUtils.isEmpty(orderInfo.member_delete) && Double.parseDouble(orderInfo.member_delete) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("会员商品优惠");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.member_delete)));
            mLlClientMenu.addView(view);
        }


        /*店铺折扣*/
        if (!TextUtils.isEmpty(orderInfo.shop_discount_money) && Double.parseDouble(orderInfo.shop_discount_money) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("店铺折扣");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.shop_discount_money)));
            mLlClientMenu.addView(view);
        }

        /*会员折扣*/
        if (!TextUtils.isEmpty(orderInfo.member_discount_money) && Double.parseDouble(orderInfo.member_discount_money) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("会员折扣");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.member_discount_money)));
            mLlClientMenu.addView(view);
        }
        /*权益卡折扣*/
        if (!TextUtils.isEmpty(orderInfo.eq_card_discount_money) && Double.parseDouble(orderInfo.eq_card_discount_money) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("权益卡折扣");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.eq_card_discount_money)));
            mLlClientMenu.addView(view);
        }
        /*次卡折扣*/
        if (!TextUtils.isEmpty(orderInfo.timescoupon_discount_money) && Double.parseDouble(orderInfo.timescoupon_discount_money) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("次卡折扣");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.timescoupon_discount_money)));
            mLlClientMenu.addView(view);
        }
        /*店铺满减*/
        if (!TextUtils.isEmpty(orderInfo.promotion_value) && Double.parseDouble(orderInfo.promotion_value) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("店铺满减");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.promotion_value)));
            mLlClientMenu.addView(view);
        }

        /*次卡满减*/
        if (!TextUtils.isEmpty(orderInfo.time_coupon_full_reduce_value) && Double.parseDouble(orderInfo.time_coupon_full_reduce_value) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("次卡满减");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.time_coupon_full_reduce_value)));
            mLlClientMenu.addView(view);
        }

        /*优惠券*/
        if (!TextUtils.isEmpty(orderInfo.coupon_value) && Double.parseDouble(orderInfo.coupon_value) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("优惠券");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.coupon_value)));
            mLlClientMenu.addView(view);
        }

        /*加价*/
        if (!TextUtils.isEmpty(orderInfo.price_plus) && Double.parseDouble(orderInfo.price_plus) != 0) {
            // The only row in this group without a minus sign, since it adds to the amount.
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("加价");
            tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.price_plus)));
            mLlClientMenu.addView(view);
        }
        /*优惠*/
        if (!TextUtils.isEmpty(orderInfo.coupon) && Double.parseDouble(orderInfo.coupon) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("优惠");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.coupon)));
            mLlClientMenu.addView(view);
        }
        /*抹零*/
        if (!TextUtils.isEmpty(orderInfo.price_moling) && Double.parseDouble(orderInfo.price_moling) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("抹零");
            tv_two.setText("-￥" + moneyFormat.format(Double.parseDouble(orderInfo.price_moling)));
            mLlClientMenu.addView(view);
        }
        /* 应收 */
        if (!TextUtils.isEmpty(orderInfo.yingshou_price)) {
            // Shown whenever yingshou_price is non-empty, even when it is zero, and its amount is
            // drawn in red.
            View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("应收");
            tv_two.setTextColor(Color.RED);
            tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.yingshou_price)));
            mLlClientMenu.addView(view);
        }


        // The payment section is chosen by the exact text of zhifu_type; each payment row hides
        // its ll_line divider.
        if ("会员余额".equals(orderInfo.zhifu_type)) {


            if (!TextUtils.isEmpty(orderInfo.shishou_value) && Double.parseDouble(orderInfo.shishou_value) != 0) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("会员余额支付");
                // The main payment row shows shishou_value − guazhang. For example, 100 and 30
                // give "￥70.00", and when is_guazhang is "1" a second row labelled zhifu_name
                // shows "￥30.00". guazhang must parse here even when is_guazhang is not "1".
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.shishou_value) - Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }

            // The comparison is on the constant, so a null is_guazhang just skips this row.
            if ("1".equalsIgnoreCase(orderInfo.is_guazhang)) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderInfo.zhifu_name);
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }

        } else if ("微信支付".equals(orderInfo.zhifu_type)) {
            if (!TextUtils.isEmpty(orderInfo.shishou_value) && Double.parseDouble(orderInfo.shishou_value) != 0) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("微信支付");
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.shishou_value) - Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(orderInfo.is_guazhang)) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderInfo.zhifu_name);
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("支付宝".equals(orderInfo.zhifu_type)) {
            if (!TextUtils.isEmpty(orderInfo.shishou_value) && Double.parseDouble(orderInfo.shishou_value) != 0) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("支付宝");
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.shishou_value) - Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(orderInfo.is_guazhang)) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderInfo.zhifu_name);
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("刷卡".equals(orderInfo.zhifu_type)) {
            if (!TextUtils.isEmpty(orderInfo.shishou_value) && Double.parseDouble(orderInfo.shishou_value) != 0) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("刷卡");
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.shishou_value) - Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(orderInfo.is_guazhang)) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderInfo.zhifu_name);
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("自定义支付".equals(orderInfo.zhifu_type)) {
            // This type gets a single row labelled zhifu_name with the whole shishou_value: there
            // is no subtraction and no guazhang row. Both branches return, and nothing follows
            // them.
            if (TextUtils.isEmpty(orderInfo.shishou_value) || Double.parseDouble(orderInfo.shishou_value) == 0) {
                return;
            } else {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderInfo.zhifu_name);
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.shishou_value)));
                mLlClientMenu.addView(view);
                return;
            }
        } else {
            // Fallback for every other zhifu_type, labelled 现金; it is the only section that can
            // add a 找零 row.
            if (!TextUtils.isEmpty(orderInfo.shishou_value) && Double.parseDouble(orderInfo.shishou_value) != 0) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("现金");
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.shishou_value) - Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(orderInfo.is_guazhang)) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderInfo.zhifu_name);
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
            // Shown only when zhaoling_value is non-empty and non-zero.
            if (!TextUtils.isEmpty(orderInfo.zhaoling_value) && Double.parseDouble(orderInfo.zhaoling_value) != 0) {
                View view = View.inflate(WeightDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("找零");
                tv_two.setText("￥" + moneyFormat.format(Double.parseDouble(orderInfo.zhaoling_value)));
                mLlClientMenu.addView(view);
            }
        }


    }

    /**
     * 提供精确的乘法运算。
     */
    public static double multiplyDoubles(double v1, double v2) {
        // Double.toString yields the shortest decimal form, so BigDecimal multiplies exact
        // decimals. For example, 0.1 × 3 becomes "0.1" × "3.0" = 0.30, which returns as 0.3,
        // whereas plain double arithmetic gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The exact product is rounded back to the nearest double only once, here.
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Sends the detail request for orderId; the reply is handled in responseCallback.
     */
    private void requestWeightDetail() {
        if (orderId == null)
            return;
        // Shown before sending, so the user sees progress until a callback dismisses it.
        loadingDialog = new MessageDialog(WeightDetailActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        requestParams.putAll(params);
        // The common parameters are merged in, and the returned map replaces params as the one
        // sent.
        params = GetRequest.getCommonRequestParams(params);
        // Request code 1 ties the reply to the parsing branch in onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.weightdetail, responseCallback, 1, WeightDetailActivity.this);

    }

    /**
     * Picks a print route from the hardware and preferences. Every route that starts a service
     * uses action "ACTION_PRINT_Weight" and puts orderInfo under "orderRowInfo".
     */
    private void printWeightOrder() {

        Intent orderPrintIntent = null;
        // A USB printer device takes this route regardless of any preference.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            Intent intent = new Intent(this, USBGpService.class);
            intent.setAction("ACTION_PRINT_Weight");
            // This putExtra overload only compiles if DataInfo is Serializable or Parcelable.
            intent.putExtra("orderRowInfo", orderInfo);
            startService(intent);

        } else {
            // Both sides are lowercased, so the model and manufacturer checks are case-insensitive
            // substring tests.
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase())
                    && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                //判断是否使用九思打印
                    boolean isUseNineSiPrint = BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true);
                    // The preference defaults to true, so NineSiPrintService is used unless that
                    // preference is stored as false.
                    if (isUseNineSiPrint) {
                        Intent localIntent = new Intent(this, NineSiPrintService.class);//九思打印模式启动服务
                        localIntent.putExtra("orderRowInfo", orderInfo);
                        localIntent.setAction("ACTION_PRINT_Weight");//Weight 模块
                        startService(localIntent);
                    } else {

                        try {
                            // Defaults to true. When set, a confirmation dialog is shown and the
                            // method returns without starting PrinterService; both of its buttons
                            // only dismiss it.
                            boolean usegran = BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true);
                            if (usegran) {
                                View inflate = UIUtils.inflate(R.layout.dialog_template);
                                final Dialog confirmDialog = DialogUtils.centerDialog2(this, inflate);
                                TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                                TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
                                tv_title.setText("小店助手提示您");
                                tv_content.setText("您确定打印吗？");
                                inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                });
                                inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                });
                                confirmDialog.show();
                                return;
                            }
                            // Reached only when the GPRS preference is false.
                            Intent intent = new Intent(this, PrinterService.class);
                            intent.setAction("ACTION_PRINT_Weight");
                            intent.putExtra("orderRowInfo", orderInfo);
                            startService(intent);

                        } catch (Exception e) {

                        }
                    }
                // Ends this device branch so that none of the later branches run.
                return;
            } else if (HardwareUtils.IsHDX()) {
                // Defaults to true, so these devices print through USBGpService unless the
                // preference is stored as false.
                boolean isUseUSBPrint = BaseApplication.getPrefs().getBoolean("is_use_usb_print", true);
                if (isUseUSBPrint) {
                    orderPrintIntent = new Intent(WeightDetailActivity.this, USBGpService.class);
                    orderPrintIntent.setAction("ACTION_PRINT_Weight");
                    orderPrintIntent.putExtra("orderRowInfo", orderInfo);
                    startService(orderPrintIntent);
                    return;
                } else {
                    // Same GPRS-dialog or PrinterService choice as in the branch above.
                    try {
                        boolean usegran = BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true);
                        if (usegran) {
                            View inflate = UIUtils.inflate(R.layout.dialog_template);
                            final Dialog confirmDialog = DialogUtils.centerDialog2(this, inflate);
                            TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                            TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
                            tv_title.setText("小店助手提示您");
                            tv_content.setText("您确定打印吗？");
                            inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                            inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                            return;
                        }
                        Intent intent = new Intent(this, PrinterService.class);
                        intent.setAction("ACTION_PRINT_Weight");
                        intent.putExtra("orderRowInfo", orderInfo);
                        startService(intent);
                    } catch (Exception e) {

                    }
                }
            } else {
                // Every other device gets the same GPRS-dialog or PrinterService choice.
                try {
                    boolean usegran = BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true);
                    if (usegran) {
                        View inflate = UIUtils.inflate(R.layout.dialog_template);
                        final Dialog confirmDialog = DialogUtils.centerDialog2(this, inflate);
                        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
                        tv_title.setText("小店助手提示您");
                        tv_content.setText("您确定打印吗？");
                        inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                        return;
                    }
                    Intent intent = new Intent(this, PrinterService.class);
                    intent.setAction("ACTION_PRINT_Weight");
                    intent.putExtra("orderRowInfo", orderInfo);
                    startService(intent);
                } catch (Exception e) {

                }
            }

        }

    }


    /**
     * Only the ad image id is handled; clicks on any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                // Builds a WeChat request to open the release build of a mini program and sends it
                // through the application's shared WeChat API object.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; // 填小程序原始id
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

                BaseApplication.getWxApi().sendReq(req);
                break;
        }
    }
}

/*
 * Shows the details of one scan-to-pay cashier order and lets the cashier print it. The order id
 * comes from the launching intent, or from saved state after the activity is recreated.
 * requestOrderDetail sends a request tagged with type 1. When the response arrives,
 * requestCallback parses it into orderData, fills the header and refund views, and calls
 * showOrderDetail to rebuild the item rows and the price-breakdown rows. The toolbar menu calls
 * printOrder, which picks a print service from the device model and stored preferences and hands
 * it orderData. initData reads advertisement preferences into showSmallAd, and initView uses that
 * flag to choose between the ad image and the default footer.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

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

public class SaomaDetailActivity extends BaseActivity {
    /**
     * Every view field annotated with BindView is injected by ButterKnife.bind in initView and
     * stays null until then, so the response callback and showOrderDetail both need initView to
     * have run first.
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_ordernum)
    TextView mTvOrdernum;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    @BindView(R.id.tv_init_time)
    TextView mTvInitTime;
    @BindView(R.id.tv_cashier)
    TextView mTvCashier;
    /**
     * The refund fields from here down to mTvRefundRen2 are filled only when the response marks
     * the order as a refund, that is when is_refund is "1".
     */
    @BindView(R.id.tv_refound_money)
    TextView mTvRefoundMoney;
    @BindView(R.id.tv_refund_type)
    TextView mTvRefundType;
    @BindView(R.id.tv_refund_way)
    TextView mTvRefundWay;
    @BindView(R.id.tv_refund_jifen)
    TextView mTvRefundJifen;
    @BindView(R.id.tv_refund_time)
    TextView mTvRefundTime;
    @BindView(R.id.tv_refund_ren1)
    TextView mTvRefundRen1;
    @BindView(R.id.tv_refund_ren2)
    TextView mTvRefundRen2;
    /**
     * Made visible when the first type 1 response is handled, just before the rows are built.
     */
    @BindView(R.id.ll_order_body)
    LinearLayout mLlOrderBody;
    /**
     * Always hidden in initView, so this screen never shows a refund action.
     */
    @BindView(R.id.tv_refund)
    TextView mTvRefund;
    /**
     * Set from the order status, and then replaced with a plain refunded label when is_refund is
     * "1".
     */
    @BindView(R.id.tv_order_statu)
    TextView mTvOrderStatu;
    /**
     * Shown when is_refund is "1" and hidden when it is "0". Any other value leaves its visibility
     * as it already was.
     */
    @BindView(R.id.ll_refund)
    LinearLayout mLlRefund;
    /**
     * Holds one four-column row per order item. showOrderDetail empties it before adding rows.
     */
    @BindView(R.id.ll_new)
    LinearLayout mLlNew;
    /**
     * Holds the two-column breakdown rows: totals, discounts, surcharge, grand total and payment
     * lines. showOrderDetail empties it before adding rows.
     */
    @BindView(R.id.ll_client_menu)
    LinearLayout mLlClientMenu;
    /**
     * Shown when no ad is displayed and hidden when iv_ad is shown, so only one of the two appears
     * at a time.
     */
    @BindView(R.id.ll_add_view)
    View ll_add_view;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    /**
     * requestOrderDetail does nothing while this is null. It is set from saved state in onCreate
     * and from the intent extra in initData.
     */
    private String orderId;
    //判断是否开启小程序广告位
    private String smallAdUrl;
    /**
     * Read from preferences in initData. Nothing else in this class uses it.
     */
    private String smallImageJumpUrl;
    /**
     * Comma-separated list of slot codes read from preferences. The ad shows only if one of the
     * entries equals "1".
     */
    private String smallImagePosition;
    /**
     * Defaults to false. It becomes true only in initData, and only when both smalladurl and
     * small_image_position are non-empty and the position list contains "1".
     */
    private boolean showSmallAd;
    /**
     * A new dialog is created on each call to requestOrderDetail. Every callback path dismisses
     * it, but only if it is still showing.
     */
    private MessageDialog loadingDialog;
    /**
     * Always prints at least one integer digit and exactly two decimals. For example, 12 becomes
     * "12.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    /**
     * Collects the order_id sent by each request. Because putAll overwrites the same key, it holds
     * only the latest id.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Null until the first type 1 response is parsed. showOrderDetail and every print intent read
     * it.
     */
    private PublicDetailsResponse.DataInfo orderData;
    /**
     * The type argument tells requests apart: 1 is the order-detail load and 2 is a refund result.
     * The failure callbacks and onJsonSuccess only dismiss the loading dialog and never touch the
     * views.
     */
    private HttpCallback requestCallback = new HttpCallback() {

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
        public void onObjectFailure(Object result, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Parsing and view updates happen here, not in onJsonSuccess. Only the type 1 branch
        // dismisses the loading dialog.
        @Override
        public void onJsonResponse(JSONObject json, int type) {
            if (type == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The raw JSON is turned back into a string and mapped onto PublicDetailsResponse,
                // and its data object becomes the shared orderData.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicDetailsResponse response = gson.fromJson(json.toString(), PublicDetailsResponse.class);
                orderData = response.data;
                // showOrderDetail only rebuilds mLlNew and mLlClientMenu, so calling it before the
                // header texts below are set does not change them.
                mLlOrderBody.setVisibility(View.VISIBLE);
                showOrderDetail();
                mTvOrdernum.setText("订单编号：" + response.data.show_trade_no);
                mTvShop.setText("店铺：" + response.data.shop_name);
                mTvFromType.setText("订单来源：收银机扫码收银下单");
                mTvInitTime.setText("下单时间：" + response.data.init_time);
                mTvCashier.setText("收银员：" + response.data.employee_name);
                // Maps the status code to a label plus the payment type in brackets. A status
                // outside these seven leaves mTvOrderStatu showing whatever text it had before.
                if ("OPEN".equals(response.data.status)) {
                    mTvOrderStatu.setText("订单状态：未支付(" + response.data.zhifu_type + ")");
                } else if ("SUCCESS".equals(response.data.status)) {
                    mTvOrderStatu.setText("订单状态：成功订单(" + response.data.zhifu_type + ")");
                } else if ("CLOSE".equals(response.data.status)) {
                    mTvOrderStatu.setText("订单状态：已关闭(" + response.data.zhifu_type + ")");
                } else if ("PASSWORD".equals(response.data.status)) {
                    mTvOrderStatu.setText("订单状态：在输入密码(" + response.data.zhifu_type + ")");
                } else if ("FAILED".equals(response.data.status)) {
                    mTvOrderStatu.setText("订单状态：失败订单(" + response.data.zhifu_type + ")");
                } else if ("TIMEOUT".equals(response.data.status)) {
                    mTvOrderStatu.setText("订单状态：支付超时(" + response.data.zhifu_type + ")");
                } else if ("REFUND".equals(response.data.status)) {
                    mTvOrderStatu.setText("订单状态：已退款(" + response.data.zhifu_type + ")");
                }

                // This check runs after the status mapping on purpose, so that a refund order
                // overwrites the status with a plain label that has no payment-type suffix.
                if ("1".equals(response.data.is_refund)) {//是退款单
                    mLlRefund.setVisibility(View.VISIBLE);
                    mTvOrderStatu.setText("订单状态：已退款");
                    mTvRefundType.setText("退款类型：整单退款");
                    // The refunded amount is total_price, while the way line below reports
                    // yingshou_price as the money returned. The two values can differ.
                    mTvRefoundMoney.setText("退款金额：" + response.data.total_price);
                    mTvRefundWay.setText("退款方式：" + response.data.zhifu_type + "：退回" + response.data.yingshou_price + "元");
                    mTvRefundJifen.setText("扣除积分：" + response.data.total_point);
                    mTvRefundTime.setText("退款时间：" + response.data.refund_time);
                    mTvRefundRen1.setText("退款操作人：" + response.data.refund_apply_name);
                    mTvRefundRen2.setText("退款负责人：" + response.data.refund_name);
                } else if ("0".equals(response.data.is_refund)) {//不是退款单
                    mLlRefund.setVisibility(View.GONE);
                }
            } else if (type == 2) {//退款成功
                UIUtils.showToastSafe("退款成功");
                requestOrderDetail();
            }
        }

        // Used when the request asks for a retry. The dialog is dismissed and LoginActivity is
        // started, and this activity is not finished, so it stays on the back stack.
        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(SaomaDetailActivity.this, LoginActivity.class));
        }
    };

    /**
     * 展示订单详情
     */
    private void showOrderDetail() {
        //先清空
        mLlNew.removeAllViews();
        // Clearing both containers first lets this method run again, for example after the reload
        // that follows a refund, without duplicating rows.
        mLlClientMenu.removeAllViews();

        // One row per order item. Both single_price and quantity must be numeric strings, because
        // Double.parseDouble throws on anything else, including an empty string.
        for (int i = 0; i < orderData.order_item.size(); i++) {
            View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_four, null);
            TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
            TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
            TextView mTvThree = (TextView) newView.findViewById(R.id.tv_three);
            TextView mTvFour = (TextView) newView.findViewById(R.id.tv_four);

            PublicDetailsResponse.DataInfo.FoodItem foodItem = orderData.order_item.get(i);

            mTvOne.setText(foodItem.food_name);
            mTvTwo.setText("x" + foodItem.quantity);
            mTvThree.setText("￥" + foodItem.single_price);
            // The line total is computed through multiplyPrices. For example, single_price "2.30"
            // and quantity "3" give 6.9, which is shown as "￥6.90".
            mTvFour.setText("￥" + moneyFormat.format(multiplyPrices(Double.parseDouble(foodItem.single_price), Double.parseDouble(foodItem.quantity))));

            mLlNew.addView(newView);
        }

        //商品总额
        if (!TextUtils.isEmpty(orderData.food_price) && Double.parseDouble(orderData.food_price) != 0) {
            // Each block from here to price_moling works the same way: it is skipped when its
            // field is empty or parses to 0, and otherwise adds one label/amount row. The order of
            // these blocks is the order of the rows on screen.
            View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("商品总额");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("￥" + moneyFormat.format(Double.parseDouble(orderData.food_price)));
            mLlClientMenu.addView(newView);
        }
        //商品券
        if (!TextUtils.isEmpty(orderData.goods_coupon_band_food_value) && Double.parseDouble(orderData.goods_coupon_band_food_value) != 0) {
            // From here to the price_moling block, rows are inflated with
            // BaseActivity.getCurrentActivity() as the context instead of this activity.
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("商品券");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.goods_coupon_band_food_value)));
            mLlClientMenu.addView(newView);
        }
        //次卡
        if (!TextUtils.isEmpty(orderData.time_coupon_band_food_value) && Double.parseDouble(orderData.time_coupon_band_food_value) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("次卡");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.time_coupon_band_food_value)));
            mLlClientMenu.addView(newView);
        }
        //会员商品优惠
        if (!TextUtils.isEmpty(orderData.member_delete) && Double.parseDouble(orderData.member_delete) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("会员商品优惠");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.member_delete)));
            mLlClientMenu.addView(newView);
        }
        //店铺折扣
        if (!TextUtils.isEmpty(orderData.shop_discount_money) && Double.parseDouble(orderData.shop_discount_money) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("店铺折扣");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.shop_discount_money)));
            mLlClientMenu.addView(newView);
        }
        //会员折扣
        if (!TextUtils.isEmpty(orderData.member_discount_money) && Double.parseDouble(orderData.member_discount_money) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("会员折扣");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.member_discount_money)));
            mLlClientMenu.addView(newView);
        }
        //权益卡折扣
        if (!TextUtils.isEmpty(orderData.eq_card_discount_money) && Double.parseDouble(orderData.eq_card_discount_money) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("权益卡折扣");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.eq_card_discount_money)));
            mLlClientMenu.addView(newView);
        }
        //次卡折扣
        if (!TextUtils.isEmpty(orderData.timescoupon_discount_money) && Double.parseDouble(orderData.timescoupon_discount_money) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("次卡折扣");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.timescoupon_discount_money)));
            mLlClientMenu.addView(newView);
        }
        //店铺满减
        if (!TextUtils.isEmpty(orderData.promotion_value) && Double.parseDouble(orderData.promotion_value) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("店铺满减");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.promotion_value)));
            mLlClientMenu.addView(newView);
        }
        //次卡满减
        if (!TextUtils.isEmpty(orderData.time_coupon_full_reduce_value) && Double.parseDouble(orderData.time_coupon_full_reduce_value) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("次卡满减");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.time_coupon_full_reduce_value)));
            mLlClientMenu.addView(newView);
        }
        //优惠券
        if (!TextUtils.isEmpty(orderData.coupon_value) && Double.parseDouble(orderData.coupon_value) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("优惠券");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.coupon_value)));
            mLlClientMenu.addView(newView);
        }
        //加价
        if (!TextUtils.isEmpty(orderData.price_plus) && Double.parseDouble(orderData.price_plus) != 0) {
            // This is a surcharge, so it has no minus sign, unlike the deduction rows around it.
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("加价");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("￥" + moneyFormat.format(Double.parseDouble(orderData.price_plus)));
            mLlClientMenu.addView(newView);
        }
        //优惠
        if (!TextUtils.isEmpty(orderData.coupon) && Double.parseDouble(orderData.coupon) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("优惠");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.coupon)));
            mLlClientMenu.addView(newView);
        }
        //抹零
        if (!TextUtils.isEmpty(orderData.price_moling) && Double.parseDouble(orderData.price_moling) != 0) {
            View newView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("抹零");
            ((TextView) newView.findViewById(R.id.tv_two)).setText("-￥" + moneyFormat.format(Double.parseDouble(orderData.price_moling)));
            mLlClientMenu.addView(newView);
        }
        //合计
        if (!TextUtils.isEmpty(orderData.total_price)) {
            // Unlike the rows above, the grand total appears whenever total_price is non-empty,
            // even when it is 0, and its amount is drawn in red.
            View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
            ((TextView) newView.findViewById(R.id.tv_one)).setText("合计");
            ((TextView) newView.findViewById(R.id.tv_two)).setTextColor(Color.RED);
            ((TextView) newView.findViewById(R.id.tv_two)).setText("￥" + moneyFormat.format(Double.parseDouble(orderData.total_price)));
            mLlClientMenu.addView(newView);
        }

        // The payment section depends on zhifu_type. For balance, WeChat, Alipay, card and cash,
        // the paid row shows shishou_value minus guazhang. For example, shishou 100 with guazhang
        // 30 gives "￥70.00", and if is_guazhang is "1" a second row labelled zhifu_name shows
        // "￥30.00". guazhang must parse whenever shishou_value is non-zero, even when is_guazhang
        // is not "1".
        if ("会员余额".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine1 = newView.findViewById(R.id.ll_line);
                // Payment rows hide their separator line, unlike the breakdown rows above.
                mLine1.setVisibility(View.GONE);
                mTvOne.setText("会员余额支付");
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);
            }
            // The credit row is added whenever is_guazhang is "1", whether or not the paid row
            // above was shown.
            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {//挂账
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine2 = newView.findViewById(R.id.ll_line);
                mLine2.setVisibility(View.GONE);
                mTvOne.setText(orderData.zhifu_name);
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);
            }
        } else if ("微信支付".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine1 = newView.findViewById(R.id.ll_line);
                mLine1.setVisibility(View.GONE);
                mTvOne.setText("微信支付");
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);

            }
            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {//挂账
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine2 = newView.findViewById(R.id.ll_line);
                mLine2.setVisibility(View.GONE);
                mTvOne.setText(orderData.zhifu_name);
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);
            }
        } else if ("支付宝".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine1 = newView.findViewById(R.id.ll_line);
                mLine1.setVisibility(View.GONE);
                mTvOne.setText("支付宝");
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);
            }
            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {//挂账
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine2 = newView.findViewById(R.id.ll_line);
                mLine2.setVisibility(View.GONE);
                mTvOne.setText(orderData.zhifu_name);
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);
            }
        } else if ("刷卡".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine1 = newView.findViewById(R.id.ll_line);
                mLine1.setVisibility(View.GONE);
                mTvOne.setText("刷卡");
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);
            }
            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {//挂账
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine2 = newView.findViewById(R.id.ll_line);
                mLine2.setVisibility(View.GONE);
                mTvOne.setText(orderData.zhifu_name);
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);
            }
        } else if ("自定义支付".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine1 = newView.findViewById(R.id.ll_line);
                mLine1.setVisibility(View.GONE);
                mTvOne.setText(orderData.zhifu_name);
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.shishou_value)));
                mLlClientMenu.addView(newView);
            }
        } else {//都是现金支付
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine1 = newView.findViewById(R.id.ll_line);
                mLine1.setVisibility(View.GONE);
                mTvOne.setText("现金");
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);
            }

            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {//挂账
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine2 = newView.findViewById(R.id.ll_line);
                mLine2.setVisibility(View.GONE);
                mTvOne.setText(orderData.zhifu_name);
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(newView);

            }

            // Change is listed last, after the cash and credit rows, and only when zhaoling_value
            // is non-empty and non-zero.
            if (!TextUtils.isEmpty(orderData.zhaoling_value) && Double.parseDouble(orderData.zhaoling_value) != 0) {
                View newView = View.inflate(SaomaDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView mTvOne = (TextView) newView.findViewById(R.id.tv_one);
                TextView mTvTwo = (TextView) newView.findViewById(R.id.tv_two);
                View mLine1 = newView.findViewById(R.id.ll_line);
                mLine1.setVisibility(View.GONE);
                mTvOne.setText("找零");
                mTvTwo.setText("￥" + moneyFormat.format(Double.parseDouble(orderData.zhaoling_value)));
                mLlClientMenu.addView(newView);
            }
        }
    }

    /**
     * 订单详情
     */
    private void requestOrderDetail() {
        // Does nothing when orderId is null, so no dialog appears and no request is sent.
        if (orderId != null) {
            loadingDialog = new MessageDialog(SaomaDetailActivity.this, R.style.transparentDialog2, "正在加载中...");
            loadingDialog.show();
            Map<String, String> params = new HashMap<String, String>();
            params.put("order_id", orderId);
            requestParams.putAll(params);
            // The order_id map is passed through GetRequest.getCommonRequestParams, and the map it
            // returns is what gets sent.
            HashMap<String, String> newParams = GetRequest.getCommonRequestParams(params);
            // The type tag 1 sends the response into the parsing branch of
            // requestCallback.onJsonResponse.
            OkhttpUtils.getInstance().excuteOnUiThread(10, newParams, HttpUrl.saomadetail, requestCallback, 1, this);
        }
    }

    /**
     * 金额相乘
     */
    public static double multiplyPrices(double price, double quantity) {
        // Double.toString produces the shortest decimal form of each factor, so BigDecimal
        // multiplies the intended digits. For example, 0.1 × 3 gives exactly 0.3 here, while plain
        // double multiplication gives 0.30000000000000004. The product is then converted back to
        // double.
        BigDecimal decimalPrice = new BigDecimal(Double.toString(price));
        BigDecimal decimalQuantity = new BigDecimal(Double.toString(quantity));
        BigDecimal decimalResult = decimalPrice.multiply(decimalQuantity);
        return decimalResult.doubleValue();
    }

    /**
     * 打印订单
     */
    private void printOrder() {
        // Print routing checks in this order: a USB printer device type, then the V7/SIMCOM device
        // check, then HDX with USB printing enabled, then the GPRS preference. Each branch that
        // starts a service returns immediately afterwards.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            Intent mIntent = new Intent(this, USBGpService.class);
            mIntent.setAction("ACTION_PRINT_saoma");
            mIntent.putExtra("orderRowInfo", orderData);
            startService(mIntent);
            return;
        }

        // The model and manufacturer are compared case-insensitively by lower-casing both sides.
        if ((Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase()))) {
            // The preference defaults to true, so on this device the NineSi service is used unless
            // the setting has been turned off.
            boolean isusenewland = BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true);
            if (isusenewland) {
                Intent mIntent = new Intent(this, NineSiPrintService.class);
                mIntent.putExtra("orderRowInfo", orderData);
                mIntent.setAction("ACTION_PRINT_saoma");
                startService(mIntent);
                return;
            }

            try {
                // When is_use_gprs_print is true, which is the default, a confirmation dialog is
                // shown. Otherwise printService starts PrinterService.
                if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    //gprs打印
                    View cvv = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog promptDialog = DialogUtils.centerDialog2(this, cvv);
                    ((TextView) cvv.findViewById(R.id.tv_title)).setText("掌柜通提示您");
                    ((TextView) cvv.findViewById(R.id.tv_content)).setText("您确定打印吗？");
                    cvv.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    cvv.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();

                } else {
                    printService();
                }
            } catch (Exception e) {
            }
        } else {
            // On other devices, HDX hardware with is_use_usb_print enabled (the default) goes to
            // USBGpService.
            if (HardwareUtils.IsHDX() && BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                Intent mIntent = new Intent(this, USBGpService.class);
                mIntent.setAction("ACTION_PRINT_saoma");
                mIntent.putExtra("orderRowInfo", orderData);
                startService(mIntent);
                return;
            }

            try {
                // Same GPRS-or-PrinterService choice as in the V7 branch, with the dialog built on
                // this activity.
                if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    //gprs打印
                    View cvv = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog promptDialog = DialogUtils.centerDialog2(SaomaDetailActivity.this, cvv);
                    ((TextView) cvv.findViewById(R.id.tv_title)).setText("掌柜通提示您");
                    ((TextView) cvv.findViewById(R.id.tv_content)).setText("您确定打印吗？");
                    cvv.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    cvv.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                } else {
                    printService();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 打印服务
     */
    private void printService() {
        try {
            // Every print path starts its service with the action "ACTION_PRINT_saoma" and puts
            // orderData under the key "orderRowInfo". If no response has arrived yet, that extra
            // is null.
            Intent mIntent = new Intent(SaomaDetailActivity.this, PrinterService.class);
            mIntent.setAction("ACTION_PRINT_saoma");
            mIntent.putExtra("orderRowInfo", orderData);
            startService(mIntent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores orderId after recreation. If initData runs later, its getStringExtra result
        // replaces this value, and that result is null when the extra is absent.
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            orderId = savedInstanceState.getString("orderId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving orderId lets a recreated activity request the same order again.
        super.onSaveInstanceState(outState);
        //保存数据
        outState.putString("orderId", orderId);
    }

    @Override
    public void initView() {
        // setContentView must come before ButterKnife.bind, and the bind must come before any
        // bound field is used below.
        setContentView(R.layout.activity_saoma_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单详情");
        mToolbar.setMenuText("打印订单");
        // Back finishes the activity, and the menu item ("打印订单") starts printOrder.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                printOrder();
            }
        });
        mTvRefund.setVisibility(View.GONE);

        // showSmallAd is assigned only in initData, so the ad appears here only if initData has
        // already run.
        if (showSmallAd) {
            //显示广告
            iv_ad.setVisibility(View.VISIBLE);
            // Clicks on the ad go to this activity's onClick, which handles the iv_ad id.
            iv_ad.setOnClickListener(this);
            ll_add_view.setVisibility(View.GONE);
            // The ad image is loaded by Glide from a file bundled in the app assets, not from
            // smallAdUrl.
            com.bumptech.glide.Glide.with(SaomaDetailActivity.this).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(iv_ad);
        } else {
            ll_add_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {
        // Reads the order id and starts the detail request before handling the ad settings, so the
        // early return below cannot skip the request.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        //订单详情
        requestOrderDetail();

        //小程序广告位
        smallImagePosition = BaseApplication.getPrefs().getString("small_image_position", "");
        smallImageJumpUrl = BaseApplication.getPrefs().getString("small_image_jump_url", "");
        smallAdUrl = BaseApplication.getPrefs().getString("smalladurl", "");
        // If either preference is empty, the method returns before showSmallAd is changed, so it
        // keeps its earlier value, false by default.
        if (TextUtils.isEmpty(smallAdUrl) || TextUtils.isEmpty(smallImagePosition)) {
            return;
        }
        String[] smallImagePositions = smallImagePosition.split(",");
        // The flag is reset before the scan. For example, "2,1,3" splits into three entries, and
        // the second one sets it to true.
        showSmallAd = false;
        for (int i = 0; i < smallImagePositions.length; i++) {
            if (smallImagePositions[i].equalsIgnoreCase("1")) {
                showSmallAd = true;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the iv_ad click is handled. It builds a WeChat mini-program launch request and
        // sends it through the shared API from BaseApplication.
        switch (v.getId()) {
            case R.id.iv_ad:
                //打开小程序
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "gh_xxxxxxxxxxxx"; // 填小程序原始id
                req.path = "";
                req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
                BaseApplication.getWxApi().sendReq(req);
                break;
        }
    }
}

/*
 * Shows the details of one dine-in order and lets the user print it. initData reads the order id
 * from the launching intent and sends one detail request tagged with request code 1. The callback
 * parses the JSON reply with Gson into orderData, fills the header, status and refund text, and
 * calls fillOrderItems to build item rows and price rows in two LinearLayouts. Three stored
 * preference strings decide whether an ad image is shown, and tapping that image opens a WeChat
 * mini program. The toolbar menu calls printOrder, which hands orderData to a printing service or
 * shows a confirmation dialog, depending on device checks and stored flags.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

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
import com.velnora.zhipuzi.seller.bean.DinnerDetail;
import com.velnora.zhipuzi.seller.bean.GetRequest;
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
 * The layout is set in initView and the views are bound there with ButterKnife, so the bound
 * fields below are null until initView has run. orderData is shared between the response handler,
 * fillOrderItems and printOrder.
 */
public class DinnerDetailActivity extends BaseActivity {


    /**
     * iv_ad and ll_add_view are shown alternately by initView, according to showAd.
     */
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.ll_add_view)
    View ll_add_view;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_renshu)
    TextView mTvRenshu;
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
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.tv_seven)
    TextView mTvSeven;
    @BindView(R.id.tv_eight)
    TextView mTvEight;
    @BindView(R.id.tv_nine)
    TextView mTvNine;
    @BindView(R.id.ll_new)
    LinearLayout mLlNew;
    @BindView(R.id.ll_client_menu)
    LinearLayout mLlClientMenu;
    @BindView(R.id.ll_order_body)
    LinearLayout mLlOrderBody;
    @BindView(R.id.tv_ordernum)
    TextView mTvOrdernum;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    /**
     * tv_ten shows the order status, followed by the payment type in parentheses. It is made
     * visible on every detail response, but its text is only set when the status is one of the
     * seven values the handler checks.
     */
    @BindView(R.id.tv_ten)
    TextView tv_ten;
    /**
     * The refund panel is made visible only when the status is REFUND. Every other known status
     * hides it explicitly.
     */
    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.tv_refound_money)
    TextView tv_refound_money;
    @BindView(R.id.tv_refound_way)
    TextView tv_refound_way;
    @BindView(R.id.tv_refound_time)
    TextView tv_refound_time;
    @BindView(R.id.tv_refound_cao)
    TextView tv_refound_cao;
    @BindView(R.id.tv_refound_fu)
    TextView tv_refound_fu;
    @BindView(R.id.tv_refound_type)
    TextView tv_refound_type;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;

    /**
     * "#0.00" always gives two decimals and at least one integer digit, with no grouping
     * separators. For example 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");


    /**
     * The id of the order to show. It comes from the "orderId" intent extra or from saved instance
     * state. When it is null, no detail request is sent.
     */
    private String orderId;
    /**
     * This loading dialog is created and shown by loadOrderDetail. Every callback path dismisses
     * it if it is still showing.
     */
    private MessageDialog loadingDialog;
    /**
     * Collects the order_id sent with the detail request. Entries are added with putAll, so a
     * later call overwrites the same key instead of adding a second one.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * A comma-separated list read from preferences. If one of its tokens is "1", the ad image is
     * shown on this screen.
     */
    private String smallImagePosition;
    /**
     * Stays false unless initData finds a "1" token and a non-empty ad url. initView reads it to
     * choose between the ad image and ll_add_view.
     */
    private boolean showAd;
    private String smallAdUrl;
    private String smallImageJumpUrl;

    /**
     * Starts the detail request first, then works out showAd from preferences. The early return
     * below only skips the ad setup; the request has already been sent by then.
     */
    @Override
    public void initData() {
        // Without an intent orderId stays as it is, possibly null, and loadOrderDetail then sends
        // nothing.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        loadOrderDetail();

        // Each key defaults to an empty string. A missing key therefore behaves like an empty
        // value and triggers the early return below.
        smallImagePosition = BaseApplication.getPrefs().getString("small_image_position", "");
        smallImageJumpUrl = BaseApplication.getPrefs().getString("small_image_jump_url", "");
        smallAdUrl = BaseApplication.getPrefs().getString("smalladurl", "");// 获取广告url
        // If either the ad url or the position list is empty, showAd keeps its default false.
        if (TextUtils.isEmpty(smallAdUrl) || TextUtils.isEmpty(smallImagePosition)) {
            return;
        }

        // For example, "2,1,3" splits into "2", "1" and "3". The second token matches, so showAd
        // becomes true.
        String[] smallImagePositions = smallImagePosition.split(",");// 通过逗号分割字符串
        showAd = false;
        for (int i = 0; i < smallImagePositions.length; i++) {
            // Tokens are compared whole. A token with a surrounding space, such as " 1", does not
            // match, because nothing is trimmed.
            if (smallImagePositions[i].equalsIgnoreCase("1")) {
                showAd = true;
                break;
            }
        }

    }

    /**
     * Inflates the layout, binds the views and wires up the toolbar. The back button finishes the
     * activity and the menu item prints the current order.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_dinnerweight_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单详情");
        mToolbar.setMenuText("打印订单");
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

        // When the ad is shown, the ad image is made clickable through this activity's onClick,
        // and ll_add_view is removed from the layout with GONE.
        if (showAd) {
            iv_ad.setVisibility(View.VISIBLE);
            iv_ad.setOnClickListener(this);
            ll_add_view.setVisibility(View.GONE);
            // Glide loads the picture from the app's assets folder. smallAdUrl only takes part in
            // deciding, in initData, whether the ad appears.
            com.bumptech.glide.Glide.with(this).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(iv_ad);
        } else {
            ll_add_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a click on the ad image is handled. Any other view id falls to the default case and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                //点击进入微信小程序
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "";//拉起小程序页面的可带参路径
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                // The request goes through the app-wide WeChat API object held by BaseApplication.
                // A miniprogramType of 0 selects the release build of the mini program in the
                // WeChat open SDK.
                BaseApplication.getWxApi().sendReq(req);
                break;
            default:
                break;
        }
    }

    /**
     * Null until the first requestCode 1 response arrives; printOrder sends whatever it holds at that
     * moment.
     */
    private DinnerDetail.DataInfo orderData;

    /**
     * One shared callback for this screen's requests. Every failure and success path dismisses the
     * loading dialog, but only onJsonResponse with request code 1 updates the screen.
     */
    private HttpCallback callback = new HttpCallback() {

        // On a generic success this only closes the dialog. Rendering happens in onJsonResponse.
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call request, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object data, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Besides closing the dialog, this opens LoginActivity. The current activity is not
        // finished, so returning from login lands back on this screen.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            Intent intent = new Intent(DinnerDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        // The whole response is re-serialized and parsed with Gson into DinnerDetail.
        // detailInfo.data must be present, because every line below reads from it.
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Only requestCode 1 is handled, matching the id passed in loadOrderDetail; any other id is
            // ignored.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                DinnerDetail detailInfo = new com.google.gson.Gson().fromJson(response.toString(), DinnerDetail.class);
                // orderData must be assigned before fillOrderItems is called, because that method
                // reads the field rather than taking a parameter.
                orderData = detailInfo.data;
                // The order body and the four time and status lines stay hidden until the first
                // successful detail response.
                mLlOrderBody.setVisibility(View.VISIBLE);

                mTvSeven.setVisibility(View.VISIBLE);
                mTvEight.setVisibility(View.VISIBLE);
                mTvNine.setVisibility(View.VISIBLE);
                tv_ten.setVisibility(View.VISIBLE);

                // The item and price rows are built before the header text is set. Either order
                // gives the same screen.
                fillOrderItems();
                // Each value is joined with + and not checked, so a null field is shown as the
                // text "null" after its label.
                mTvOrdernum.setText("订单编号：" + detailInfo.data.show_trade_no);
                mTvShop.setText("店铺：" + detailInfo.data.shop_name);
                mTvRenshu.setText("桌号：" + detailInfo.data.table_name);
                mTvOne.setText("人数：" + detailInfo.data.person_num);
                mTvTwo.setText("顾客备注：" + detailInfo.data.note);
                mTvThree.setText("商家备注：" + detailInfo.data.admin_note);

                mTvFour.setText("会员ID：" + detailInfo.data.member_id);
                mTvFive.setText("订单总积分：" + detailInfo.data.total_point);
                mTvSix.setText("开台时间：" + detailInfo.data.kaitai_time);
                mTvSeven.setText("下单时间：" + detailInfo.data.init_time);
                mTvEight.setText("结算时间：" + detailInfo.data.pay_time);
                mTvNine.setText("清台时间：" + detailInfo.data.qingtai_time);

                // Each known status sets the status text and hides the refund panel. REFUND
                // instead shows the panel. Any other status leaves tv_ten's text and the panel as
                // the layout defines them.
                if ("OPEN".equals(detailInfo.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    tv_ten.setText("订单状态：未支付(" + detailInfo.data.zhifu_type + ")");
                } else if ("SUCCESS".equals(detailInfo.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    tv_ten.setText("订单状态：成功订单(" + detailInfo.data.zhifu_type + ")");
                } else if ("CLOSE".equals(detailInfo.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    tv_ten.setText("订单状态：已关闭(" + detailInfo.data.zhifu_type + ")");
                } else if ("PASSWORD".equals(detailInfo.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    tv_ten.setText("订单状态：在输入密码(" + detailInfo.data.zhifu_type + ")");
                } else if ("FAILED".equals(detailInfo.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    tv_ten.setText("订单状态：失败订单(" + detailInfo.data.zhifu_type + ")");
                } else if ("TIMEOUT".equals(detailInfo.data.status)) {
                    tv_ten.setText("订单状态：支付超时(" + detailInfo.data.zhifu_type + ")");
                    ll_refund.setVisibility(View.GONE);
                } else if ("REFUND".equals(detailInfo.data.status)) {
                    tv_ten.setText("订单状态：已退款(" + detailInfo.data.zhifu_type + ")");
                    ll_refund.setVisibility(View.VISIBLE);
                    tv_refound_type.setText("退款类型：整单退款");
                    tv_refound_money.setText("退款金额：" + detailInfo.data.yingshou_price);
                    tv_refound_way.setText("退款方式：" + detailInfo.data.zhifu_type + "：退回" + detailInfo.data.yingshou_price + "元");
                    tv_jifen.setText("扣除积分：" + detailInfo.data.total_point);
                    tv_refound_time.setText("退款时间：" + detailInfo.data.refund_time);
                    tv_refound_cao.setText("退款操作人：" + detailInfo.data.refund_name);
                    tv_refound_fu.setText("退款负责人：" + detailInfo.data.employee_name);
                }

                // from_type codes 1 to 4 map to the four source labels. Any other value leaves
                // mTvFromType's layout text unchanged.
                if ("1".equals(detailInfo.data.from_type)) {
                    mTvFromType.setText("订单来源：收银机下单");
                } else if ("2".equals(detailInfo.data.from_type)) {
                    mTvFromType.setText("订单来源：微信下单");
                } else if ("3".equals(detailInfo.data.from_type)) {
                    mTvFromType.setText("订单来源：支付宝下单");
                } else if ("4".equals(detailInfo.data.from_type)) {
                    mTvFromType.setText("订单来源：APP下单");
                }
            }
        }
    };

    /**
     * Builds two lists from orderData. mLlNew gets one row for each single dish and each set meal.
     * mLlClientMenu gets the price breakdown: optional fee and discount rows, the amount
     * receivable, then the payment rows for the payment type.
     */
    private void fillOrderItems() {
        // Both containers are cleared first, so a repeated requestCode 1 response rebuilds the rows
        // instead of appending a second copy.
        mLlNew.removeAllViews();
        mLlClientMenu.removeAllViews();

        // orderData.item holds groups. For each group, its single dishes are added first and its
        // set meals after, so rows follow group order and not one global ordering.
        for (int i = 0; i < orderData.item.size(); i++) {
            for (int j = 0; j < orderData.item.get(i).food_list.size(); j++) {
                View view = View.inflate(this, R.layout.item_order_detail_four, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
                TextView tv_four = (TextView) view.findViewById(R.id.tv_four);

                DinnerDetail.DataInfo.FoodList2 foodList = orderData.item.get(i).food_list.get(j);
                // The quantity is shown exactly as received, with an "x" prefix. It is parsed only
                // below, when the line total is computed.
                tv_two.setText("x" + foodList.quantity);
                // The takeaway tag comes first. After it, the added-dish tag wins over the
                // returned-dish tag when both flags are "1". For example, is_dabao "1", is_jiacai
                // "0" and is_tuicai "1" give the takeaway tag plus the returned-dish tag.
                if (foodList.is_dabao.equals("1")) {
                    if (foodList.is_jiacai.equals("1")) {
                        tv_one.setText("【打包】【加菜】" + foodList.food_name);
                    } else if (foodList.is_tuicai.equals("1")) {
                        tv_one.setText("【打包】【退菜】" + foodList.food_name);
                    } else if (foodList.is_tuicai.equals("0") || foodList.is_jiacai.equals("0")) {
                        tv_one.setText("【打包】" + foodList.food_name);
                    }
                } else {
                    if (foodList.is_jiacai.equals("1")) {
                        tv_one.setText("【加菜】" + foodList.food_name);
                    } else if (foodList.is_tuicai.equals("1")) {
                        tv_one.setText("【退菜】" + foodList.food_name);
                    } else if (foodList.is_tuicai.equals("0") || foodList.is_jiacai.equals("0")) {
                        tv_one.setText(foodList.food_name);
                    }
                }
                tv_three.setText("￥" + foodList.single_price);
                // The line total is the unit price times the quantity, computed in BigDecimal, and
                // the scale of the product is the sum of the two scales. For example, "12.50"
                // times "3" gives "37.50", and "12.5" times "2" gives "25.0". Both strings must be
                // valid decimal numbers, or the constructor throws NumberFormatException.
                BigDecimal foodprice = new BigDecimal(foodList.single_price);
                String foodTotal = foodprice.multiply(new BigDecimal(foodList.quantity)) + "";
                tv_four.setText("￥" + foodTotal);
                mLlNew.addView(view);
            }
            // Set meals use a layout that has an extra tvNature line. That line lists the dishes
            // inside the meal.
            for (int j = 0; j < orderData.item.get(i).foodpackage_array.size(); j++) {
                View view = View.inflate(this, R.layout.item_order_detail_four_nature, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
                TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
                TextView tvNature = (TextView) view.findViewById(R.id.tvNature);

                DinnerDetail.DataInfo.FoodPackage foodPackage = orderData.item.get(i).foodpackage_array.get(j);
                tv_two.setText("x" + foodPackage.quantity);
                // Dish names are joined with a trailing "、" after each one. For example, dishes A
                // and B give "A、B、", and the trim below turns that into "A、B".
                String packageName = "";
                for (int k = 0; k < foodPackage.food_item.size(); k++) {
                    // 拼接套餐内菜品名称
                    packageName += foodPackage.food_item.get(k).food_name + "、";
                }
                // The trim is skipped when the meal lists no dishes, so the empty string is never
                // cut. tvNature then shows an empty pair of brackets.
                if (!TextUtils.isEmpty(packageName)) {
                    packageName = packageName.substring(0, packageName.length() - 1);
                }
                // The tag rules are the same as for single dishes. Every branch that sets tv_one
                // also sets tvNature to the bracketed list of dishes.
                if (foodPackage.is_dabao.equals("1")) {
                    if (foodPackage.is_jiacai.equals("1")) {
                        tv_one.setText("【打包】【加菜】" + foodPackage.food_name);
                        tvNature.setText("【" + packageName + "】");
                    } else if (foodPackage.is_tuicai.equals("1")) {
                        tv_one.setText("【打包】【退菜】" + foodPackage.food_name);
                        tvNature.setText("【" + packageName + "】");
                    } else if (foodPackage.is_tuicai.equals("0") || foodPackage.is_jiacai.equals("0")) {
                        tv_one.setText("【打包】" + foodPackage.food_name);
                        tvNature.setText("【" + packageName + "】");
                    }
                } else {
                    if (foodPackage.is_jiacai.equals("1")) {
                        tv_one.setText("【加菜】" + foodPackage.food_name);
                        tvNature.setText("【" + packageName + "】");
                    } else if (foodPackage.is_tuicai.equals("1")) {
                        tv_one.setText("【退菜】" + foodPackage.food_name);
                        tvNature.setText("【" + packageName + "】");
                    } else if (foodPackage.is_tuicai.equals("0") || foodPackage.is_jiacai.equals("0")) {
                        tv_one.setText(foodPackage.food_name);
                        tvNature.setText("【" + packageName + "】");
                    }
                }
                tv_three.setText("￥" + foodPackage.single_price);
                // Same BigDecimal line total as for single dishes, using the meal's unit price and
                // quantity.
                BigDecimal foodprice = new BigDecimal(foodPackage.single_price);
                String foodTotal = foodprice.multiply(new BigDecimal(foodPackage.quantity)) + "";
                tv_four.setText("￥" + foodTotal);
                mLlNew.addView(view);
            }
        }

        // Each optional price row appears only when its value is non-empty and does not parse to
        // zero. The rows are always added in this fixed order: goods total, then fees, then
        // discounts, then surcharge, rounding-off and the amount receivable.
        if (!TextUtils.isEmpty(orderData.food_price) && Double.parseDouble(orderData.food_price) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("商品总额");
            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.food_price)));
            mLlClientMenu.addView(view);
        }
        // Takeaway fee row. It follows the same empty-or-zero rule and shows a plain "￥" amount.
        if (!TextUtils.isEmpty(orderData.dabao_price) && Double.parseDouble(orderData.dabao_price) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("打包费");
            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.dabao_price)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.activation_fee) && Double.parseDouble(orderData.activation_fee) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("开台费");
            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.activation_fee)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.cover_charge) && Double.parseDouble(orderData.cover_charge) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("茶位费");
            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.cover_charge)));
            mLlClientMenu.addView(view);
        }
        // Discount rows put "-￥" in front of the amount. The stored value is shown as it is, so a
        // value that is already negative would appear with two minus signs.
        if (!TextUtils.isEmpty(orderData.goods_coupon_band_food_value) && Double.parseDouble(orderData.goods_coupon_band_food_value) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("商品券");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.goods_coupon_band_food_value)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.time_coupon_band_food_value) && Double.parseDouble(orderData.time_coupon_band_food_value) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("次卡");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.time_coupon_band_food_value)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.member_delete) && Double.parseDouble(orderData.member_delete) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("会员商品优惠");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.member_delete)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.shop_discount_money) && Double.parseDouble(orderData.shop_discount_money) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("店铺折扣");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.shop_discount_money)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.member_discount_money) && Double.parseDouble(orderData.member_discount_money) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("会员折扣");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.member_discount_money)));
            mLlClientMenu.addView(view);
        }

        if (!TextUtils.isEmpty(orderData.eq_card_discount_money) && Double.parseDouble(orderData.eq_card_discount_money) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("权益卡折扣");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.eq_card_discount_money)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.timescoupon_discount_money) && Double.parseDouble(orderData.timescoupon_discount_money) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("次卡折扣");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.timescoupon_discount_money)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.promotion_value) && Double.parseDouble(orderData.promotion_value) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("店铺满减");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.promotion_value)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.time_coupon_full_reduce_value) && Double.parseDouble(orderData.time_coupon_full_reduce_value) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("次卡满减");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.time_coupon_full_reduce_value)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.coupon_value) && Double.parseDouble(orderData.coupon_value) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("优惠券");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.coupon_value)));
            mLlClientMenu.addView(view);
        }
        // The surcharge is the only adjustment after the fees that is shown without a minus sign,
        // because it adds to the bill.
        if (!TextUtils.isEmpty(orderData.price_plus) && Double.parseDouble(orderData.price_plus) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("加价");
            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.price_plus)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(orderData.coupon) && Double.parseDouble(orderData.coupon) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("优惠");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.coupon)));
            mLlClientMenu.addView(view);
        }
        // The rounding-off amount is shown as a deduction, like the discounts above it.
        if (!TextUtils.isEmpty(orderData.price_moling) && Double.parseDouble(orderData.price_moling) != 0) {
            View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("抹零");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(orderData.price_moling)));
            mLlClientMenu.addView(view);
        }


        // The amount receivable is shown whenever it is non-empty, even if it is zero, and it is
        // highlighted in red.
        if (!TextUtils.isEmpty(orderData.yingshou_price)) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("应收");
            tv_two.setTextColor(Color.RED);
            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.yingshou_price)));
            mLlClientMenu.addView(view);
        }


        // The payment type chooses the rows below. The four named types share one pattern: a row
        // for the amount paid, minus any on-account amount, and a separate on-account row when
        // is_guazhang is "1". Custom payment and the final fallback differ.
        if ("会员余额".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                // Payment rows hide the ll_line divider of the shared two-column layout, so they
                // read as one block under the amount receivable.
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("会员余额支付");
                // The member-balance part is the amount paid minus the on-account amount. For
                // example, shishou_value "100" and guazhang "30" give "70.00" here and "30.00" in
                // the on-account row below. guazhang must parse as a number on this path.
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
            // The on-account row is labelled with zhifu_name. It appears independently of the
            // paid-amount row, so it still shows when shishou_value is zero.
            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderData.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("微信支付".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("微信支付");

                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderData.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("支付宝".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("支付宝");

                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderData.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("刷卡".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("刷卡");

                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderData.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("自定义支付".equals(orderData.zhifu_type)) {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderData.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.shishou_value)));
                mLlClientMenu.addView(view);
            }
        } else {
            if (!TextUtils.isEmpty(orderData.shishou_value) && Double.parseDouble(orderData.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("现金");

                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.shishou_value) - Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(orderData.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText(orderData.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.guazhang)));
                mLlClientMenu.addView(view);
            }
            // The change row follows the same empty-or-zero rule as the adjustment rows.
            if (!TextUtils.isEmpty(orderData.zhaoling_value) && Double.parseDouble(orderData.zhaoling_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                view.findViewById(R.id.ll_line).setVisibility(View.GONE);
                tv_one.setText("找零");
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(orderData.zhaoling_value)));
                mLlClientMenu.addView(view);
            }
        }

    }

    // 加载订单详情
    private void loadOrderDetail() {
        // With a null orderId there is no loading dialog and no request, and the order body stays
        // hidden.
        if (orderId != null) {
            // A new dialog replaces any earlier reference, so only the most recent one can be
            // dismissed by the callbacks.
            loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");

            loadingDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("order_id", orderId);
            requestParams.putAll(params);
            // The order_id map is passed through GetRequest.getCommonRequestParams, whose result
            // is what is actually sent.
            HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
            // Request code 1 is the value onJsonResponse checks for. Passing a different code here
            // would leave the screen empty after a successful reply.
            OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.dinnerdetail, callback, 1, this);
        }
    }

    /**
     * Restores the order id saved in onSaveInstanceState, overwriting the value initData read from
     * the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a first launch savedInstanceState is null, so only the intent extra supplies the id.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
    }

    /**
     * 打印订单
     */
    private void printOrder() {
        // Chooses a print route. A USB-printer device type takes priority over every other check.
        // Every service start uses the action "ACTION_PRINT_Dinner" and passes orderData in the
        // "orderRowInfo" extra.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            Intent intentUSB = new Intent(this, USBGpService.class);
            intentUSB.setAction("ACTION_PRINT_Dinner");
            intentUSB.putExtra("orderRowInfo", orderData);
            startService(intentUSB);

            // Returns right away, so the model and stored-flag checks below never run on a
            // USB-printer device.
            return;
        }

        // Both the model and the manufacturer strings are lower-cased and matched with contains,
        // so partial matches in either string count.
        if (Build.MODEL.toLowerCase().contains(("V7".toLowerCase())) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
            // This flag defaults to true, so on matching devices the NineSi service is used unless
            // the preference is explicitly false.
            boolean is_use_ninesi_print = BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true);
            if (is_use_ninesi_print) {
                Intent intent1 = new Intent(this, NineSiPrintService.class);
                intent1.putExtra("orderRowInfo", orderData);
                intent1.setAction("ACTION_PRINT_Dinner");
                startService(intent1);
            } else {
                try {
                    // This flag also defaults to true. When it is true, a confirmation dialog is
                    // shown and no service is started here. When it is false, PrinterService
                    // receives the order.
                    boolean flag = BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true);
                    if (flag) {
                        View contentView = UIUtils.inflate(R.layout.dialog_template);
                        // The dialog is created through DialogUtils.centerDialog2 with this
                        // activity as its context. Both buttons dismiss it.
                        final Dialog dialog = DialogUtils.centerDialog2(DinnerDetailActivity.this, contentView);
                        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
                        tv_title.setText("示例助手提示您");
                        tv_content.setText("您确定打印吗？");
                        contentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        contentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // PrinterService is started only when the flag is explicitly set to false.
                        Intent intentPrint = new Intent(this, PrinterService.class);
                        intentPrint.setAction("ACTION_PRINT_Dinner");
                        intentPrint.putExtra("orderRowInfo", orderData);
                        startService(intentPrint);
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // A second device check is made only when the model and manufacturer do not match. On
            // a HardwareUtils.IsHDX() device, is_use_usb_print defaults to true and sends the
            // order to USBGpService.
            if (HardwareUtils.IsHDX()) {
                boolean is_use_usb_print = BaseApplication.getPrefs().getBoolean("is_use_usb_print", true);
                if (is_use_usb_print) {
                    Intent intentUSB = new Intent(this, USBGpService.class);
                    intentUSB.setAction("ACTION_PRINT_Dinner");
                    intentUSB.putExtra("orderRowInfo", orderData);
                    startService(intentUSB);
                } else {
                    try {
                        // When USB printing is turned off, this branch uses the same flag and
                        // dialog-or-PrinterService choice as the matching-model branch.
                        boolean flag = BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true);
                        if (flag) {
                            View contentView = UIUtils.inflate(R.layout.dialog_template);
                            final Dialog dialog = DialogUtils.centerDialog2(DinnerDetailActivity.this, contentView);
                            TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                            TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
                            tv_title.setText("示例助手提示您");
                            tv_content.setText("您确定打印吗？");
                            contentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            contentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            Intent intentPrint = new Intent(this, PrinterService.class);
                            intentPrint.setAction("ACTION_PRINT_Dinner");
                            intentPrint.putExtra("orderRowInfo", orderData);
                            startService(intentPrint);
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                // Any other device goes straight to the flag check, with the same
                // dialog-or-PrinterService choice as the other branches.
                try {
                    boolean flag = BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true);
                    if (flag) {
                        View contentView = UIUtils.inflate(R.layout.dialog_template);
                        final Dialog dialog = DialogUtils.centerDialog2(DinnerDetailActivity.this, contentView);
                        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
                        tv_title.setText("示例助手提示您");
                        tv_content.setText("您确定打印吗？");
                        contentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        contentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intentPrint = new Intent(this, PrinterService.class);
                        intentPrint.setAction("ACTION_PRINT_Dinner");
                        intentPrint.putExtra("orderRowInfo", orderData);
                        startService(intentPrint);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

}

/*
 * Shows one dine-in order fetched from the server and lets the merchant change its status, request
 * a refund and print it. initData reads the stored credentials and the order id, then
 * loadOrderDetail sends a request whose reply arrives in requestCallback under ORDERINFOCODE. That
 * branch parses the JSON into orderDetail, fills the header views, picks the action buttons by
 * order_status and calls fillOrderViews for the item and price rows. Every request shares
 * requestCallback and is told apart by its request code. Replies to status changes set refresh
 * flags in shared preferences and close the screen.
 */
package com.velnora.zhipuzi.seller.function.tangshi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单详情
 */

public class EatInOrderDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_ordernum)
    TextView mTvOrdernum;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.tv_xiadantime)
    TextView mTvXiadantime;
    @BindView(R.id.tv_tablenum)
    TextView mTvTablenum;
    @BindView(R.id.tv_renshu)
    TextView mTvRenshu;
    @BindView(R.id.tv_paytype)
    TextView mTvPaytype;
    /**
     * Left action button; its label and click handler are set again on every load, according to
     * order_status.
     */
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    /**
     * Right action button, set up together with mTvLeft on every load.
     */
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Holds the two action buttons; visible only for OPEN and CONFIRMED orders.
     */
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    /**
     * Receives one row per ordered item, rebuilt by fillOrderViews.
     */
    @BindView(R.id.ll_new)
    LinearLayout ll_new;
    /**
     * Receives the price summary rows: subtotal, discounts, fees, extra services and, last, the
     * total.
     */
    @BindView(R.id.ll_client_menu)
    LinearLayout ll_client_menu;
    /**
     * Take-food code row, shown only when the order has a non-empty code.
     */
    @BindView(R.id.ll_take_num)
    LinearLayout ll_take_num;
    @BindView(R.id.tv_number)
    TextView tv_number;
    /**
     * Shows the confirmation time for CONFIRMED orders and the completion time for any other
     * status except OPEN, where it is hidden.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_refund_time)
    TextView tv_refund_time;
    @BindView(R.id.tv_refund_reason)
    TextView tv_refund_reason;
    @BindView(R.id.tv_refund_statu)
    TextView tv_refund_statu;
    /**
     * Refund button, made visible only for FAILED orders whose is_refund is "1", and hidden when
     * is_refund is "2".
     */
    @BindView(R.id.tv_refund)
    TextView tv_refund;

    /**
     * Always prints two decimals and at least one integer digit: 5 becomes "5.00" and 0.456
     * becomes "0.46".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Each request's map is merged in with putAll, so "username", "password" and "url" hold the
     * latest call's values while "id", "ids" and "order_id" pile up side by side.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Rebuilt on each loadOrderDetail call; the callbacks dismiss it only when it is showing.
     */
    private MessageDialog loadingDialog;
    /**
     * Goes through Double.toString so the product is computed on the decimal strings: as doubles
     * 0.1 × 3 gives 0.30000000000000004, here "0.1" × "3" gives 0.3.
     */
    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
    /**
     * Sends the print request to the server, always starts the kitchen print service, then starts
     * at most one local printer service chosen by device. Does nothing until the order detail
     * has been loaded.
     */
    private void printOrder() {
        // The server request and both intents need the loaded order, so a menu click before the
        // ORDERINFOCODE reply arrives is ignored.
        if (orderDetail == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("ids", orderDetail.id);
        map.put("url", HttpUrl.printTangshiOrder);
        requestParams.putAll(map);
        // The parameter map is passed through GetRequest2.old and the result is what gets sent;
        // the reply comes back under PRINTNOWORDERCODE, which only shows a toast.
        HashMap<String, String> map1 = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map1, HttpUrl.printTangshiOrder, requestCallback, PRINTNOWORDERCODE, this);

        //打印厨打
        Intent intent=new Intent(this, KitchenPrintService.class);
        // The kitchen print intent goes out before the device checks below, so it is sent even
        // when a branch returns early and skips local printing.
        intent.setAction("action_print_Eat_In_Now");
        intent.putExtra("orderRowInfo", orderDetail);
        startService(intent);

        Intent printIntent;
        // Branch order decides the printer: a USB printer device type wins first, then a V7 model
        // from SIMCOM, then an HDX device, then every other device.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            printIntent = new Intent(this, USBGpService.class);
        } else if ((android.os.Build.MODEL.toLowerCase().contains("V7".toLowerCase())) && (android.os.Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase()))) {
            // The key defaults to true, so a V7 device with no stored setting uses the NineSi
            // service.
            if (preferences.getBoolean("is_use_ninesi_print", true)) {

                printIntent = new Intent(this, NineSiPrintService.class);

            } else if (preferences.getBoolean("is_use_gprs_print", true)) {
                // Returning here skips only local printing; the server request and the kitchen
                // intent have already been sent.
                return;
            } else {
                printIntent = new Intent(this, PrinterService.class);
            }
        } else if (HardwareUtils.IsHDX()) {
            // Defaults to true, so an HDX device with no stored setting prints through
            // USBGpService.
            if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                printIntent = new Intent(this, USBGpService.class);
            } else if (preferences.getBoolean("is_use_gprs_print", true)) {
                return;
            } else {
                printIntent = new Intent(this, PrinterService.class);
            }
        } else {
            // With the default of true, a generic device with no stored setting prints nothing
            // locally; PrinterService runs only when is_use_gprs_print is stored as false.
            if (preferences.getBoolean("is_use_gprs_print", true)) {
                return;
            }
            printIntent = new Intent(this, PrinterService.class);
        }
        // Every branch that reaches this point has assigned printIntent; it carries the same
        // action and extra as the kitchen intent.
        printIntent.setAction("action_print_Eat_In_Now");
        printIntent.putExtra("orderRowInfo", orderDetail);
        startService(printIntent);
    }

    /**
     * Read from preferences in initData and sent with every request this screen makes.
     */
    private String username;
    private String password;
    private SharedPreferences preferences;

    @Override
    public void initData() {
        // preferences must be set here before printOrder reads print settings or a reply branch
        // writes refresh flags through it.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");

        if (getIntent() != null) {
            // Read from the "eat_in_orderId" extra, the same key onSaveInstanceState writes.
            orderId = getIntent().getStringExtra("eat_in_orderId");
        }

        // With no id, no request is sent and orderDetail stays null, so printing and the detail
        // rows never appear.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderDetail();
        }

        smallImagePosition = BaseApplication.getPrefs().getString("small_image_position", "");
        smallImageJumpUrl = BaseApplication.getPrefs().getString("small_image_jump_url", "");
        smallAdUrl = BaseApplication.getPrefs().getString("smalladurl", "");
        // Returning early leaves hasSmallAd at its current value, false on a fresh instance.
        if (TextUtils.isEmpty(smallAdUrl) || TextUtils.isEmpty(smallImagePosition)) {
            return;
        }
        // hasSmallAd becomes true only if one comma-separated element equals "1" exactly: "2,1"
        // gives true, while "12" or " 1" give false.
        String[] split = smallImagePosition.split(",");
        hasSmallAd = false;
        for (int i = 0; i < split.length; i++) {
            if (split[i].equalsIgnoreCase("1")) {
                hasSmallAd = true;
                break;
            }
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_eat_in_order_detail);
        // Binding must follow setContentView so each @BindView field finds its view in the
        // inflated layout.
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
        // hasSmallAd is set in initData, so this choice reflects the stored ad settings only if
        // initData ran before this.
        if (hasSmallAd) {
            // The image ad becomes visible and routes clicks to onClick, and the other ad
            // container is hidden; without the ad only that container is shown.
            iv_ad.setVisibility(View.VISIBLE);
            iv_ad.setOnClickListener(this);
            ll_add_view.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(this).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(iv_ad);
        } else {
            ll_add_view.setVisibility(View.VISIBLE);
        }
    }

    public String orderId;
    /**
     * Request codes that tell replies apart in requestCallback: 1 loadOrderDetail, 2 rejectOrder,
     * 3 confirmOrder, 4 acceptOrder, 5 printOrder, 6 refundOrder.
     */
    private static final int ORDERINFOCODE = 1;
    private static final int FAILEDORDERCODE = 2;
    private static final int SUCCEEDORDERCODE = 3;
    private static final int CALCELORDERCODE = 4;
    private static final int PRINTNOWORDERCODE = 5;
    private static final int REFUNDORDERCODE = 6;
    /**
     * Null until the first ORDERINFOCODE reply and replaced on each reload; printOrder, the action
     * methods and fillOrderViews all read it.
     */
    private PublicDetailsResponse.DataInfo orderDetail;

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onRetry(int requestCode) {
            // On onRetry the dialog is dismissed and the login screen is started; this activity
            // stays open beneath it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(EatInOrderDetailActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject obj, int requestCode) {
            switch (requestCode) {
                case ORDERINFOCODE:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The whole reply is parsed with Gson and only its data object is kept as
                    // orderDetail.
                    PublicDetailsResponse bean = new com.google.gson.Gson().fromJson(obj.toString(), PublicDetailsResponse.class);
                    orderDetail = bean.data;
                    if (!TextUtils.isEmpty(orderDetail.take_food_code)) {
                        ll_take_num.setVisibility(View.VISIBLE);
                        tv_number.setText("取餐号：" + orderDetail.take_food_code);

                    } else {

                        ll_take_num.setVisibility(View.GONE);
                    }
                    mTvOrdernum.setText("订单编号：" + orderDetail.order_num);
                    mTvShop.setText("店铺：" + orderDetail.shopname);
                    mTvXiadantime.setText("下单时间：" + orderDetail.init_date);
                    // table_value is appended after the name when present: table_name "A3" and
                    // table_value "2" display as "桌号：A3：2".
                    if (TextUtils.isEmpty(orderDetail.table_value)) {
                        mTvTablenum.setText("桌号：" + orderDetail.table_name);
                    } else {
                        mTvTablenum.setText("桌号：" + orderDetail.table_name + "：" + orderDetail.table_value);
                    }
                    mTvRenshu.setText("人数：" + orderDetail.tangshi_renshu);
                    // pay_type and order_status must be non-null here, since equalsIgnoreCase is
                    // called on them; whatever the status, 货到付款 displays as 现金支付 in red.
                    if (orderDetail.pay_type.equalsIgnoreCase("货到付款")) {
                        if (orderDetail.order_status.equalsIgnoreCase("SUCCEEDED")) {
                            mTvPaytype.setText("付款方式：现金支付");
                        } else {
                            mTvPaytype.setText("付款方式：现金支付");
                        }
                        mTvPaytype.setTextColor(Color.RED);
                    } else if (orderDetail.pay_type.equalsIgnoreCase("现金支付")) {
                        if (orderDetail.order_status.equalsIgnoreCase("SUCCEEDED")) {
                            mTvPaytype.setText("付款方式：" + orderDetail.pay_type);
                        } else {
                            mTvPaytype.setText("付款方式：" + orderDetail.pay_type);
                        }
                        mTvPaytype.setTextColor(Color.RED);
                    } else {
                        // Any other payment type is shown as is, in the default text color.
                        mTvPaytype.setText("付款方式：" + orderDetail.pay_type);
                    }
                    // For OPEN, the left button rejects (reply FAILEDORDERCODE) and the right
                    // button confirms (reply SUCCEEDORDERCODE).
                    if ("OPEN".equals(orderDetail.order_status)) {
                        tv_time.setVisibility(View.GONE);
                        ll_btn.setVisibility(View.VISIBLE);
                        mTvLeft.setText("确认无效");
                        mTvRight.setText("确认有效");
                        mTvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rejectOrder();
                            }
                        });
                        mTvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOrder();
                            }
                        });
                    } else if ("CONFIRMED".equals(orderDetail.order_status)) {

                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText("确认时间：" + orderDetail.confirme_date);
                        ll_btn.setVisibility(View.VISIBLE);
                        // For CONFIRMED, the left button also calls rejectOrder, while the right
                        // calls acceptOrder, whose reply comes back as CALCELORDERCODE.
                        mTvLeft.setText("确认失败");
                        mTvRight.setText("确认成功");
                        mTvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rejectOrder();
                            }
                        });
                        mTvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                acceptOrder();
                            }
                        });

                    } else {

                        // Any other status has no actions and shows the completion time instead.
                        ll_btn.setVisibility(View.GONE);
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText("完成时间：" + orderDetail.complete_date);

                    }
                    // The refund section is checked only for FAILED orders, which the block above
                    // has already left with the buttons hidden.
                    if ("FAILED".equals(orderDetail.order_status)) {

                        // is_refund "1" offers a refund; the button sends the current orderId.
                        if ("1".equals(orderDetail.is_refund)) {

                            tv_refund.setVisibility(View.VISIBLE);

                            tv_refund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    refundOrder(orderId);
                                }
                            });

                        } else if ("2".equals(orderDetail.is_refund)) {


                            // is_refund "2" hides the button and shows refund time, failure reason
                            // and status, each only when its field is non-empty.
                            tv_refund.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(orderDetail.refund_time)) {
                                tv_refund_time.setVisibility(View.VISIBLE);
                                tv_refund_time.setText("退款时间：" + orderDetail.refund_time);

                            } else {

                                tv_refund_time.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(orderDetail.refund_failed_reason)) {
                                tv_refund_reason.setVisibility(View.VISIBLE);
                                tv_refund_reason.setText("退款失败原因：" + orderDetail.refund_failed_reason);

                            } else {

                                tv_refund_reason.setVisibility(View.GONE);
                            }
                            String refund_result = orderDetail.refund_result;

                            if (!TextUtils.isEmpty(refund_result)) {
                                // A refund_result other than "0", "1" or "2" leaves this view
                                // visible with whatever text it already had.
                                tv_refund_statu.setVisibility(View.VISIBLE);
                                // refund_result是0 表示 退款处理中；refund_result是1 表示 退款成功；refund_result是2 表示 退款失败；

                                if (refund_result.equals("0")) {
                                    tv_refund_statu.setText("退款状态：退款处理中");
                                } else if (refund_result.equals("1")) {
                                    tv_refund_statu.setText("退款状态：退款成功");

                                } else if (refund_result.equals("2")) {
                                    tv_refund_statu.setText("退款状态：退款失败");

                                }

                            } else {
                                tv_refund_statu.setVisibility(View.GONE);

                            }
                        }


                    }
                    // The rows are rebuilt and only then is the order body made visible.
                    fillOrderViews();
                    ll_order_body.setVisibility(View.VISIBLE);
                    break;
                case FAILEDORDERCODE:
                    Toast.makeText(EatInOrderDetailActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                    // The choice uses the status loaded before the reject request: OPEN sets the
                    // RB and FA flags, CONFIRMED sets HB and FA, any other status sets none, and
                    // the screen closes either way.
                    if (orderDetail.order_status.equalsIgnoreCase("OPEN")) {
                        preferences.edit().putBoolean("tangshiorderRBrefresh", true).apply();
                        preferences.edit().putBoolean("tangshiorderFArefresh", true).apply();
                    } else if (orderDetail.order_status.equalsIgnoreCase("CONFIRMED")) {
                        preferences.edit().putBoolean("tangshiorderHBrefresh", true).apply();
                        preferences.edit().putBoolean("tangshiorderFArefresh", true).apply();
                    }
                    finish();
                    break;
                case SUCCEEDORDERCODE:
                    Toast.makeText(EatInOrderDetailActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                    // Reply to confirmOrder: sets the RB and HB refresh flags and closes the
                    // screen.
                    preferences.edit().putBoolean("tangshiorderRBrefresh", true).apply();
                    preferences.edit().putBoolean("tangshiorderHBrefresh", true).apply();
                    finish();
                    break;
                case CALCELORDERCODE:
                    Toast.makeText(EatInOrderDetailActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                    // Reply to acceptOrder: sets the HB and SU refresh flags and closes the
                    // screen.
                    preferences.edit().putBoolean("tangshiorderHBrefresh", true).apply();
                    preferences.edit().putBoolean("tangshiorderSUrefresh", true).apply();
                    finish();
                    break;
                case PRINTNOWORDERCODE:
                    UIUtils.showToastSafe("打印成功！");
                    break;
                case REFUNDORDERCODE:
                    // After a refund the detail is requested again so the refund fields show the
                    // server's new state.
                    UIUtils.showToastSafe("退款成功");
                    loadOrderDetail();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject obj, int requestCode) {
            // onJsonSuccess only dismisses the dialog; the view updates happen in onJsonResponse.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception paramException) {
            // A failed request only dismisses the dialog; no message is shown.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object msg, int requestCode, Exception paramException) {
        }
    };

    /**
     * The guard tests the field orderId while the request sends the parameter id; the only shown
     * caller passes orderId, so both are the same value.
     */
    private void refundOrder(String id) {


        if (orderId == null) {
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // This endpoint takes the order under "order_id", unlike the "id" and "ids" keys used by
        // the other requests.
        map.put("order_id", id);
        map.put("url", HttpUrl.orderRefund);
        requestParams.putAll(map);
        HashMap<String, String> map1 = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map1, HttpUrl.orderRefund, requestCallback, REFUNDORDERCODE, this);


    }

    /**
     * Needs a non-null orderDetail; it is called only from the ORDERINFOCODE branch, after
     * orderDetail is assigned.
     */
    private void fillOrderViews() {
        // All containers are cleared first so a reload does not duplicate rows.
        ll_client_menu.removeAllViews();
        // Clearing all three containers means a reload after a refund rebuilds the rows instead of
        // appending to them.
        ll_new.removeAllViews();
        ll_else_info.removeAllViews();
        if (orderDetail.item_info != null && orderDetail.item_info.size() > 0) {
            // Each item row shows name, "x" plus quantity, unit price and line total.
            for (int i = 0; i < orderDetail.item_info.size(); i++) {
                View view2 = View.inflate(this, R.layout.item_order_detail_four, null);
                TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);
                TextView tv_three = (TextView) view2.findViewById(R.id.tv_three);
                TextView tv_four = (TextView) view2.findViewById(R.id.tv_four);
                PublicDetailsResponse.DataInfo.OrderItem orderItem = orderDetail.item_info.get(i);
                tv_one.setText(orderItem.name);
                tv_two.setText("x" + orderItem.quantity);
                tv_three.setText("￥" + orderItem.price);
                // quantity must parse as an int, or parseInt throws; price 12.5 with quantity "3"
                // gives 37.5, shown as "￥37.50", while the unit price is concatenated raw as
                // "￥12.5".
                tv_four.setText("￥" + priceFormat.format(multiply2(orderItem.price, Integer.parseInt(orderItem.quantity))));


                ll_new.addView(view2);

            }
        }

        //商品总额
        if (!TextUtils.isEmpty(orderDetail.food_total_price)) {

            // The subtotal row appears only when food_total_price is non-empty, and it must then
            // parse as a double.
            View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);

            tv_one.setText("商品总额");
            tv_two.setText("￥" + priceFormat.format(Double.parseDouble(orderDetail.food_total_price)));

            ll_client_menu.addView(view2);
        }
        //会员优惠

        if (TextUtils.equals(orderDetail.is_member_delete, "1") && (Double.parseDouble(orderDetail.member_delete) != 0)) {

            // Shown only when is_member_delete is "1" and the amount is nonzero; the && means
            // member_delete is parsed only when the flag matches.
            View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);

            tv_one.setText("会员优惠");
            tv_two.setTextColor(Color.RED);
            tv_two.setText("-￥" + priceFormat.format(Double.parseDouble(orderDetail.member_delete)));
            ll_client_menu.addView(view2);
        }


        //折扣
        if (!TextUtils.equals(orderDetail.is_discount, "0") && Double.parseDouble(orderDetail.discount_value) != 100) {
            // Shown unless is_discount is "0" or the value is 100; discount_value is parsed
            // whenever is_discount is not "0", including when it is null, and is printed raw, so
            // "85" becomes "85折".
            View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);
            tv_one.setText("折扣");
            tv_two.setText(orderDetail.discount_value + "折");


            ll_client_menu.addView(view2);

        }

        //满减优惠
        if (!TextUtils.isEmpty(orderDetail.promotion)) {
            // promotion holds threshold and amount split by a colon, so "100:20" becomes
            // "满100减20"; without a colon split[1] does not exist and the line below throws.
            String[] split = orderDetail.promotion.split(":");
            View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);

            tv_one.setText("满减优惠");
            tv_two.setTextColor(Color.RED);
            tv_two.setText("满" + split[0] + "减" + split[1]);
            ll_client_menu.addView(view2);
        }

        //优惠券
        if (TextUtils.equals(orderDetail.is_coupon, "1") && Double.parseDouble(orderDetail.coupon_value) != 0) {
            // Coupon row: is_coupon must be "1" and coupon_value nonzero, and it is shown as a red
            // deduction.
            View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);

            tv_one.setText("优惠券");
            tv_two.setTextColor(Color.RED);
            tv_two.setText("-￥" + priceFormat.format(Double.parseDouble(orderDetail.coupon_value)));
            ll_client_menu.addView(view2);
        }

        //商品券
        if (!TextUtils.isEmpty(orderDetail.goods_coupon_value) && Double.parseDouble(orderDetail.goods_coupon_value) != 0) {
            // The emptiness check comes before parsing, so an empty goods_coupon_value just hides
            // the row.
            View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);
            tv_one.setText("商品券");
            tv_two.setTextColor(Color.RED);
            tv_two.setText("-￥" + priceFormat.format(Double.parseDouble(orderDetail.goods_coupon_value)));
            ll_client_menu.addView(view2);

        }
        //开台费 is_kaitai
        if (TextUtils.equals(orderDetail.is_kaitai, "1") && Double.parseDouble(orderDetail.kaitai_value) != 0) {
            // The table fee is a charge rather than a deduction, so it has no minus sign and keeps
            // the default color; the tea fee below follows the same rule.
            View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);

            tv_one.setText("开台费");
            tv_two.setText("￥" + priceFormat.format(Double.parseDouble(orderDetail.kaitai_value)));
            ll_client_menu.addView(view2);

        }
        //茶位费   is_chawei
        if (TextUtils.equals(orderDetail.is_chawei, "1") && Double.parseDouble(orderDetail.chawei_value) != 0) {

            View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);
            tv_one.setText("茶位费");
            tv_two.setText("￥" + priceFormat.format(Double.parseDouble(orderDetail.chawei_value)));
            ll_client_menu.addView(view2);
        }


        //附加服务
        if (orderDetail.addservice != null && orderDetail.addservice.size() > 0) {
            // Each extra service row shows its name and value text as received, with no price
            // formatting.
            for (int i = 0; i < orderDetail.addservice.size(); i++) {
                View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);
                PublicDetailsResponse.DataInfo.AddService addService = orderDetail.addservice.get(i);
                tv_one.setText(addService.name);
                tv_two.setText(addService.value);
                ll_client_menu.addView(view2);
            }
        }

        //订单自定义字段
        if (orderDetail.order_field != null && orderDetail.order_field.size() > 0) {


            // Custom order fields go to ll_else_info as one-text rows of the form "name：content".
            for (int i = 0; i < orderDetail.order_field.size(); i++) {

                PublicDetailsResponse.DataInfo.Field orderCustomField = orderDetail.order_field.get(i);
                View view2 = View.inflate(this, R.layout.item_order_detail_two2, null);
                TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
                tv_one.setText(orderCustomField.name + "：" + orderCustomField.content);

                ll_else_info.addView(view2);

            }


        }


        //合计
        View view2 = View.inflate(this, R.layout.item_order_detail_two, null);
        // The total row is always added last, so it ends the summary; total_price must parse as a
        // double, and its divider line is hidden.
        TextView tv_one = (TextView) view2.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) view2.findViewById(R.id.tv_two);
        View ll_line = view2.findViewById(R.id.ll_line);
        ll_line.setVisibility(View.GONE);
        tv_one.setText("合计");
        tv_two.setTextColor(Color.RED);
        tv_two.setText("￥" + priceFormat.format(Double.parseDouble(orderDetail.total_price)));
        ll_client_menu.addView(view2);


    }

    /**
     * Does nothing when orderId is null; an empty id is stopped earlier, in initData. The reply
     * arrives under ORDERINFOCODE.
     */
    private void loadOrderDetail() {
        if (orderId == null) {
            return;
        }
        // Each load creates a fresh dialog and replaces the previous reference.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog,"正在加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("id", orderId);
        map.put("url", HttpUrl.orderinfoUrl);
        requestParams.putAll(map);
        HashMap<String, String> map1 = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map1, HttpUrl.orderinfoUrl, requestCallback, ORDERINFOCODE, this);


    }

    @BindView(R.id.ll_order_body)
    LinearLayout ll_order_body;
    @BindView(R.id.ll_else_info)
    LinearLayout ll_else_info;


    /**
     * Reachable only from the OPEN right button, set after the detail loaded, so orderDetail is
     * non-null here; the reply comes back as SUCCEEDORDERCODE.
     */
    public void confirmOrder() {

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("id", orderDetail.id);
        map.put("url", HttpUrl.confirmOrderUrl);
        requestParams.putAll(map);
        HashMap<String, String> map1 = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map1, HttpUrl.confirmOrderUrl, requestCallback, SUCCEEDORDERCODE, this);


    }

    /**
     * Wired to the left button for both OPEN and CONFIRMED orders; the reply FAILEDORDERCODE
     * decides its flags by the status loaded before this call.
     */
    public void rejectOrder() {

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("id", orderDetail.id);
        map.put("url", HttpUrl.failedorderUrl);
        requestParams.putAll(map);
        HashMap<String, String> map1 = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map1, HttpUrl.failedorderUrl, requestCallback, FAILEDORDERCODE, this);



    }

    /**
     * Wired to the CONFIRMED right button; its reply comes back under CALCELORDERCODE.
     */
    public void acceptOrder() {

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("id", orderDetail.id);
        map.put("url", HttpUrl.succeedorderUrl);
        requestParams.putAll(map);
        HashMap<String, String> map1 = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map1, HttpUrl.succeedorderUrl, requestCallback, CALCELORDERCODE, this);


    }

    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.ll_add_view)
    View ll_add_view;
    private String smallImageJumpUrl;
    private String smallImagePosition;
    private boolean hasSmallAd;
    private String smallAdUrl;

    @Override
    public void onClick(View v) {
        // Only the image ad is handled: it asks the app-wide WeChat API to open a release-type
        // mini program; clicks on other views are ignored.
        switch (v.getId()) {
            case R.id.iv_ad:
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINIPROGRAM_USERNAME";
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                BaseApplication.getWxApi().sendReq(req);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the saved id replaces whatever orderId held after
        // super.onCreate returned.
        if(savedInstanceState!=null){
            orderId = savedInstanceState.getString("eat_in_orderId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the launching intent's extra, so both paths read it
        // identically.
        outState.putString("eat_in_orderId",orderId);
    }
}

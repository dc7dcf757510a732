/*
 * Shows one fast-food order fetched from the server by its id, lets staff reprint or refund it,
 * and can show a banner that opens a WeChat mini program. initData reads the order id and the
 * stored login values, starts the detail request and decides whether the banner shows; initView
 * builds the toolbar and the banner from that decision. Every network call uses the single
 * requestCallback, and the request code tells the answers apart: 1 for the detail, 2 for the
 * print, 3 for the refund. The detail answer is stored in dataInfo, which renderOrder turns into
 * item and amount rows and which printOrder hands to a local print service. A successful refund
 * triggers a new detail request, so the screen is redrawn from fresh data.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FastDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.sv_content)
    ScrollView mSvContent;
    @BindView(R.id.tv_ordernum)
    TextView mTvOrdernum;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.tv_renshu)
    TextView mTvRenshu;
    @BindView(R.id.tv_paihao)
    TextView mTvPaihao;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.tv_xiadantime)
    TextView mTvXiadantime;
    @BindView(R.id.tv_cashier)
    TextView mTvCashier;
    @BindView(R.id.tv_paystatu)
    TextView mTvPaystatu;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    @BindView(R.id.ll_order_body)
    LinearLayout mLlOrderBody;
    @BindView(R.id.ll_new)
    LinearLayout mLlNew;
    @BindView(R.id.ll_client_menu)
    LinearLayout mLlClientMenu;
    @BindView(R.id.tv_kitchen)
    TextView mTvKitchen;
    /**
     * Id of the order to show. It comes from the intent extra "orderId" in initData, or from saved
     * state in onCreate, and is sent as order_id in the detail, print and refund requests.
     */
    private String orderId;
    /**
     * Holds the data of the last detail answer. It is null until the first code-1 answer arrives,
     * so renderOrder and the print intents only see real data after that.
     */
    private PublicDetailsResponse.DataInfo dataInfo;
    private SharedPreferences prefs;
    /**
     * Login values read from preferences in initData, with empty-string defaults. They are sent
     * only with the print request.
     */
    private String username;
    private String password;
    /**
     * Loading dialog of the latest detail request. Each requestOrderDetail call replaces it with a
     * new one, and the callbacks dismiss it only while it is showing.
     */
    private MessageDialog loadingDialog;
    /**
     * Formats every amount with two fixed decimals, e.g. 37.5 becomes "37.50" and 0.5 becomes
     * "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    @BindView(R.id.ll_take_food_code)
    LinearLayout ll_take_food_code;
    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.tv_refund)
    TextView tv_refund;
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
     * Set by initData when an ad url is stored and the position list holds a "1". initView reads
     * it to choose between the ad image and ll_add_view.
     */
    private boolean showSmallAd;
    private String smallImagePosition;
    private String smallAdUrl;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.ll_add_view)
    View ll_add_view;
    private String smallImageJumpUrl;
    /**
     * Collects the parameters of every request made here. putAll lets a later request overwrite a
     * key such as order_id with its own value.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Shared by the detail, print and refund requests. The int code passed to each call comes back
     * here, so onJsonResponse can tell which request answered.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        // Every failure path only closes the loading dialog; the user sees no message.
        @Override
        public void onFailure(okhttp3.Call call, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Only closes the loading dialog; the data are read in onJsonResponse.
        @Override
        public void onJsonSuccess(JSONObject result, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Closes the loading dialog and opens the login screen on top of this one. This activity
        // is not finished and stays in the back stack.
        @Override
        public void onRetry(int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(FastDetailActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject result, int code) {
            // The codes match the last argument given to excuteOnUiThread: 1 from
            // requestOrderDetail, 2 from printOrder, 3 from the refund confirmation.
            switch (code) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Gson gson = new Gson();
                    // Gson maps the whole JSON body onto PublicDetailsResponse; every field read
                    // below comes from its data object.
                    PublicDetailsResponse response = gson.fromJson(result.toString(), PublicDetailsResponse.class);
                    dataInfo = response.data;
                    mLlOrderBody.setVisibility(View.VISIBLE);
                    // The rows are built before the header texts. renderOrder clears its two
                    // containers first, so a repeat answer after a refund does not duplicate rows.
                    renderOrder();

                    // The pickup-code block shows only when the code is non-empty. Otherwise it is
                    // hidden, so a value from an earlier answer cannot linger.
                    if (!TextUtils.isEmpty(dataInfo.take_food_code)) {
                        ll_take_food_code.setVisibility(View.VISIBLE);
                        tv_number.setText(dataInfo.take_food_code);
                    } else {
                        ll_take_food_code.setVisibility(View.GONE);
                    }
                    // Each header is the label joined with the raw field; a null field shows as
                    // the text "null".
                    mTvOrdernum.setText("订单编号：" + response.data.show_trade_no);
                    mTvShop.setText("店铺：" + response.data.shop_name);
                    mTvRenshu.setText("人数：" + response.data.person_num);
                    mTvPaihao.setText("牌号：" + response.data.table_name);
                    mTvNote.setText("备注：" + response.data.note);
                    mTvXiadantime.setText("下单时间：" + response.data.init_time);
                    mTvCashier.setText("收银员：" + response.data.employee_name);

                    tv_refund.setVisibility(View.GONE);//默认隐藏退款

                    // Each known status sets a label with the payment type in brackets. Only
                    // SUCCESS reveals the refund button, and only REFUND shows the refund panel.
                    // An unknown status leaves the previous label and panel visibility as they
                    // were.
                    if ("OPEN".equals(response.data.status)) {
                        mTvPaystatu.setText("订单状态：未支付" + "(" + response.data.zhifu_type + ")");
                        ll_refund.setVisibility(View.GONE);
                    } else if ("SUCCESS".equals(response.data.status)) {
                        ll_refund.setVisibility(View.GONE);
                        tv_refund.setVisibility(View.VISIBLE);
                        mTvPaystatu.setText("订单状态：成功订单" + "(" + response.data.zhifu_type + ")");
                    } else if ("CLOSE".equals(response.data.status)) {
                        ll_refund.setVisibility(View.GONE);
                        mTvPaystatu.setText("订单状态：已关闭" + "(" + response.data.zhifu_type + ")");
                    } else if ("PASSWORD".equals(response.data.status)) {
                        ll_refund.setVisibility(View.GONE);
                        mTvPaystatu.setText("订单状态：在输入密码" + "(" + response.data.zhifu_type + ")");
                    } else if ("FAILED".equals(response.data.status)) {
                        ll_refund.setVisibility(View.GONE);
                        mTvPaystatu.setText("订单状态：失败订单" + "(" + response.data.zhifu_type + ")");
                    } else if ("TIMEOUT".equals(response.data.status)) {
                        ll_refund.setVisibility(View.GONE);
                        mTvPaystatu.setText("订单状态：支付超时" + "(" + response.data.zhifu_type + ")");
                    } else if ("REFUND".equals(response.data.status)) {
                        mTvPaystatu.setText("订单状态：已退款" + "(" + response.data.zhifu_type + ")");
                        ll_refund.setVisibility(View.VISIBLE);
                        tv_refound_type.setText("退款类型：整单退款");
                        // A refund is always shown as a whole-order refund. The refunded amount is
                        // the receivable total yingshou_price, and the deducted points are
                        // total_point.
                        tv_refound_money.setText("退款金额：" + response.data.yingshou_price);
                        tv_refound_way.setText("退款方式：" + response.data.zhifu_type + "：退回" + response.data.yingshou_price + "元");
                        tv_jifen.setText("扣除积分：" + response.data.total_point);
                        tv_refound_time.setText("退款时间：" + response.data.refund_time);
                        tv_refound_cao.setText("退款操作人：" + response.data.refund_apply_name);
                        tv_refound_fu.setText("退款负责人：" + response.data.employee_name);
                    }
                    // from_type is a string code from "1" to "4"; any other value leaves the
                    // source label unchanged.
                    if ("1".equals(response.data.from_type)) {
                        mTvFromType.setText("订单来源：收银机下单");
                    } else if ("2".equals(response.data.from_type)) {
                        mTvFromType.setText("订单来源：微信下单");
                    } else if ("3".equals(response.data.from_type)) {
                        mTvFromType.setText("订单来源：支付宝下单");
                    } else if ("4".equals(response.data.from_type)) {
                        mTvFromType.setText("订单来源：商家版app下单");
                    }
                    break;
                case 2:
                    UIUtils.showToastSafe("打印成功！");
                    break;
                // On success the detail is fetched again, so the new status and the refund details
                // are read back from the server.
                case 3:
                    UIUtils.showToastSafe("退款成功！");
                    requestOrderDetail();//刷新退款详情数据
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object result, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Shows a loading dialog and asks for the order detail with request code 1. Nothing happens
     * while orderId is null. The answer arrives in requestCallback, which dismisses the dialog and
     * renders the order.
     */
    private void requestOrderDetail() {

        if (orderId != null) {
            loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
            loadingDialog.show();
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("order_id", orderId);
            requestParams.putAll(maps);
            // The common parameters are built from this one-key map only, not from the accumulated
            // requestParams.
            HashMap<String, String> querys = GetRequest.getCommonRequestParams(maps);
            OkhttpUtils.getInstance().excuteOnUiThread(10, querys, HttpUrl.kuaicandetail, requestCallback, 1, this);
        }
    }

    /**
     * Reads all inputs before any request: the order id from the intent, and the login values and
     * ad settings from the shared preferences.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        // An empty or missing id skips the detail request, so the order body is never made
        // visible.
        if (!TextUtils.isEmpty(orderId)) {
            requestOrderDetail();
        }
        smallImagePosition = BaseApplication.getPrefs().getString("small_image_position", "");
        smallAdUrl = BaseApplication.getPrefs().getString("smalladurl", "");
        smallImageJumpUrl = BaseApplication.getPrefs().getString("small_image_jump_url", "");
        // The ad shows only if an image url and a position list are both stored and one
        // comma-separated entry is exactly "1". For example, "2,1" gives true, while "2, 1" gives
        // false because the space stays in " 1".
        if (!TextUtils.isEmpty(smallAdUrl) && !TextUtils.isEmpty(smallImagePosition)) {
            final String[] split = smallImagePosition.split(",");
            showSmallAd = false;
            for (int i = 0; i < split.length; i++) {
                if (split[i].equalsIgnoreCase("1")) {
                    showSmallAd = true;
                    break;
                }
            }
        }
    }

    /**
     * Depends on showSmallAd, so initData must have run first for the ad to appear. Otherwise the
     * field keeps its false default and ll_add_view is shown instead.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_fastfood_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单详情");
        mToolbar.setMenuText("补打订单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The toolbar menu item reprints the order through printOrder.
            @Override
            public void onMenuClick() {
                printOrder();
            }
        });
        if (showSmallAd) {
            iv_ad.setVisibility(View.VISIBLE);
            iv_ad.setOnClickListener(this);
            ll_add_view.setVisibility(View.GONE);
            // The image shown is a bundled asset, not smallAdUrl; smallAdUrl only decides whether
            // the ad shows at all.
            com.bumptech.glide.Glide.with(this).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(iv_ad);
        } else {
            ll_add_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always sends the server print request with code 2 first, then starts at most one local print
     * service, chosen by hardware and preferences. Each service gets dataInfo as "orderRowInfo"
     * with action ACTION_PRINT_Fast_Food; if the detail has not loaded yet, that extra is null.
     */
    private void printOrder() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("username", username);
        maps.put("password", password);
        maps.put("order_id", orderId);
        maps.put("url", HttpUrl.print_kuaican);
        requestParams.putAll(maps);
        // The print request carries the login values and the print url among its parameters, and
        // is built by GetRequest2.old rather than by the common builder.
        HashMap<String, String> querys = GetRequest2.old(maps);
        OkhttpUtils.getInstance().excuteOnUiThread(10, querys, HttpUrl.print_kuaican, requestCallback,
                2, this);

        // A USB-printer device goes straight to USBGpService, with no preference check.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            Intent intent = new Intent(this, USBGpService.class);

            intent.setAction("ACTION_PRINT_Fast_Food");
            intent.putExtra("orderRowInfo", dataInfo);
            startService(intent);
        } else {
            // Case-insensitive match on a model containing "v7" from a manufacturer containing
            // "simcom". Such devices use NineSiPrintService unless is_use_ninesi_print has been
            // set to false.
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                if (BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)) {
                    Intent service = new Intent(this, NineSiPrintService.class);
                    service.putExtra("orderRowInfo", dataInfo);
                    service.setAction("ACTION_PRINT_Fast_Food");
                    startService(service);
                } else {
                    // is_use_gprs_print defaults to true, so unless it was stored as false no
                    // local service starts and only the server request above was sent.
                    try {
                        if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {// 如果要GPRS打印方式
                            return;
                        }
                        Intent intent = new Intent(this, PrinterService.class);
                        intent.setAction("ACTION_PRINT_Fast_Food");
                        intent.putExtra("orderRowInfo", dataInfo);
                        startService(intent);
                    } catch (Exception e) {
                        // printing errors are ignored
                    }
                }
            } else {
                // On an HDX machine the USB service is used unless is_use_usb_print is false. In
                // that case it falls back to the same GPRS check before PrinterService.
                if (HardwareUtils.IsHDX()) {// 是HDX收银机
                    if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                        Intent intent = new Intent(this, USBGpService.class);
                        intent.setAction("ACTION_PRINT_Fast_Food");
                        intent.putExtra("orderRowInfo", dataInfo);
                        startService(intent);
                    } else {
                        try {
                            if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {// 如果要GPRS打印方式
                                return;
                            }
                            Intent intent = new Intent(this, PrinterService.class);
                            intent.setAction("ACTION_PRINT_Fast_Food");
                            intent.putExtra("orderRowInfo", dataInfo);
                            startService(intent);
                        } catch (Exception e) {
                            // printing errors are ignored
                        }
                    }
                } else {
                    // On any other device, PrinterService starts only when is_use_gprs_print is
                    // explicitly false.
                    try {
                        if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {// 如果要GPRS打印方式
                            return;
                        }
                        Intent intent = new Intent(this, PrinterService.class);
                        intent.setAction("ACTION_PRINT_Fast_Food");
                        intent.putExtra("orderRowInfo", dataInfo);
                        startService(intent);
                    } catch (Exception e) {
                        // printing errors are ignored
                    }
                }
            }
        }

    }

    /**
     * Rebuilds the item list in mLlNew and the amount summary in mLlClientMenu from dataInfo.
     * Every amount string that is present must parse as a double, since Double.parseDouble throws
     * NumberFormatException on other text.
     */
    private void renderOrder() {
        mLlNew.removeAllViews();
        mLlClientMenu.removeAllViews();

        // Each item row shows name, quantity, unit price and line total. For example, unit price
        // "12.5" and quantity "3" give 37.5, shown as "￥37.50".
        if (dataInfo.order_item != null && dataInfo.order_item.size() > 0) {
            for (int i = 0; i < dataInfo.order_item.size(); i++) {
                View view = View.inflate(this, R.layout.item_order_detail_four, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
                TextView tv_four = (TextView) view.findViewById(R.id.tv_four);

                PublicDetailsResponse.DataInfo.FoodItem foodItem = dataInfo.order_item.get(i);
                tv_one.setText(foodItem.food_name);
                tv_two.setTextColor(Color.parseColor("#596368"));
                tv_two.setText("x" + foodItem.quantity);
                tv_three.setText("￥" + foodItem.single_price);
                tv_four.setText("￥" + decimalFormat.format(multiply(Double.parseDouble(foodItem.single_price), Double.parseDouble(foodItem.quantity))));

                mLlNew.addView(view);
            }
        }
        // Packages use the same row layout and the same line-total rule as single items.
        if (dataInfo.foodpackage_array != null && dataInfo.foodpackage_array.size() > 0) {
            for (int i = 0; i < dataInfo.foodpackage_array.size(); i++) {
                View view = View.inflate(this, R.layout.item_order_detail_four, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
                TextView tv_four = (TextView) view.findViewById(R.id.tv_four);
                PublicDetailsResponse.DataInfo.FoodPackage foodPackage = dataInfo.foodpackage_array.get(i);
                // Joins the names of a package's items with "、" and drops the final separator.
                // Items A and B give "A、B、", then "A、B", shown as "Package【A、B】". With no items
                // the brackets stay empty.
                String foodNames = "";
                for (int j = 0; j < dataInfo.foodpackage_array.get(i).food_item.size(); j++) {
                    foodNames = foodNames + dataInfo.foodpackage_array.get(i).food_item.get(j).food_name + "、";
                }
                if (!TextUtils.isEmpty(foodNames)) {
                    foodNames = foodNames.substring(0, foodNames.length() - 1);
                }
                tv_one.setText(foodPackage.food_name + "【" + foodNames + "】");
                tv_two.setTextColor(Color.parseColor("#596368"));
                tv_two.setText("x" + foodPackage.quantity);
                tv_three.setText("￥" + foodPackage.single_price);
                tv_four.setText("￥" + decimalFormat.format(multiply(Double.parseDouble(foodPackage.single_price), Double.parseDouble(foodPackage.quantity))));

                mLlNew.addView(view);

            }
        }

        // Each summary row appears only when its value is non-empty and not zero. Discounts get a
        // "-￥" prefix, while the goods total, packing fee and price_plus are shown as positive.
        if (!TextUtils.isEmpty(dataInfo.food_price) && Double.parseDouble(dataInfo.food_price) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("商品总额");
            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.food_price)));
            mLlClientMenu.addView(view);
        }

        if (!TextUtils.isEmpty(dataInfo.dabao_price) && Double.parseDouble(dataInfo.dabao_price) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("打包费");
            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.dabao_price)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(dataInfo.goods_coupon_band_food_value) && Double.parseDouble(dataInfo.goods_coupon_band_food_value) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("商品券");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.goods_coupon_band_food_value)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(dataInfo.time_coupon_band_food_value) && Double.parseDouble(dataInfo.time_coupon_band_food_value) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("次卡");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.time_coupon_band_food_value)));
            mLlClientMenu.addView(view);
        }

        if (!TextUtils.isEmpty(dataInfo.member_delete) && Double.parseDouble(dataInfo.member_delete) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("会员商品优惠");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.member_delete)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(dataInfo.shop_discount_money) && Double.parseDouble(dataInfo.shop_discount_money) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("店铺折扣");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.shop_discount_money)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(dataInfo.member_discount_money) && Double.parseDouble(dataInfo.member_discount_money) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("会员折扣");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.member_discount_money)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(dataInfo.eq_card_discount_money) && Double.parseDouble(dataInfo.eq_card_discount_money) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("权益卡折扣");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.eq_card_discount_money)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(dataInfo.timescoupon_discount_money) && Double.parseDouble(dataInfo.timescoupon_discount_money) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("次卡折扣");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.timescoupon_discount_money)));
            mLlClientMenu.addView(view);
        }

        if (!TextUtils.isEmpty(dataInfo.promotion_value) && Double.parseDouble(dataInfo.promotion_value) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("店铺满减");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.promotion_value)));
            mLlClientMenu.addView(view);
        }

        if (!TextUtils.isEmpty(dataInfo.time_coupon_full_reduce_value) && Double.parseDouble(dataInfo.time_coupon_full_reduce_value) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("次卡满减");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.time_coupon_full_reduce_value)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(dataInfo.coupon_value) && Double.parseDouble(dataInfo.coupon_value) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("优惠券");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.coupon_value)));
            mLlClientMenu.addView(view);
        }

        if (!TextUtils.isEmpty(dataInfo.price_plus) && Double.parseDouble(dataInfo.price_plus) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("加价");
            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.price_plus)));
            mLlClientMenu.addView(view);
        }

        if (!TextUtils.isEmpty(dataInfo.coupon) && Double.parseDouble(dataInfo.coupon) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("优惠");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.coupon)));
            mLlClientMenu.addView(view);
        }

        if (!TextUtils.isEmpty(dataInfo.price_moling) && Double.parseDouble(dataInfo.price_moling) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("抹零");
            tv_two.setText("-￥" + decimalFormat.format(Double.parseDouble(dataInfo.price_moling)));
            mLlClientMenu.addView(view);
        }
        if (!TextUtils.isEmpty(dataInfo.yingshou_price) && Double.parseDouble(dataInfo.yingshou_price) != 0) {
            View view = View.inflate(this, R.layout.item_order_detail_two, null);
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setText("应收金额");
            // The receivable total is the only amount drawn in red.
            tv_two.setTextColor(Color.RED);

            tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.yingshou_price)));
            mLlClientMenu.addView(view);
        }

        // The payment rows depend on zhifu_type. Most branches show the paid amount as
        // shishou_value minus guazhang. When is_guazhang is "1", they add a second row labelled
        // zhifu_name with the guazhang amount. For example, shishou 50 and guazhang 20 show 30.00
        // and 20.00. guazhang must therefore be numeric whenever the first row is drawn.
        if ("会员余额".equals(dataInfo.zhifu_type)) {
            if (!TextUtils.isEmpty(dataInfo.shishou_value) && Double.parseDouble(dataInfo.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                // Payment rows hide their divider line, unlike the summary rows above.
                ll_line.setVisibility(View.GONE);
                tv_one.setText("会员余额支付");
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }

            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText(dataInfo.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("微信支付".equals(dataInfo.zhifu_type)) {
            if (!TextUtils.isEmpty(dataInfo.shishou_value) && Double.parseDouble(dataInfo.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText("微信支付");
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }

            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText(dataInfo.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("支付宝".equals(dataInfo.zhifu_type)) {
            if (!TextUtils.isEmpty(dataInfo.shishou_value) && Double.parseDouble(dataInfo.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText("支付宝");
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }

            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText(dataInfo.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("刷卡".equals(dataInfo.zhifu_type)) {
            if (!TextUtils.isEmpty(dataInfo.shishou_value) && Double.parseDouble(dataInfo.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText("刷卡");
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }

            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText(dataInfo.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else if ("自定义支付".equals(dataInfo.zhifu_type)) {
            if (!TextUtils.isEmpty(dataInfo.shishou_value) && Double.parseDouble(dataInfo.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText(dataInfo.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value)));
                mLlClientMenu.addView(view);
            }
        } else if ("购物卡支付".equals(dataInfo.zhifu_type)) {
            if (!TextUtils.isEmpty(dataInfo.shishou_value) && Double.parseDouble(dataInfo.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                // Shopping-card payment labels its row with zhifu_type itself.
                tv_one.setText(dataInfo.zhifu_type);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText(dataInfo.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
        } else {
            // Any other payment type is labelled as cash, and only this case can add a change row
            // from zhaoling_value.
            if (!TextUtils.isEmpty(dataInfo.shishou_value) && Double.parseDouble(dataInfo.shishou_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText("现金");
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }
            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText(dataInfo.zhifu_name);
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.guazhang)));
                mLlClientMenu.addView(view);
            }

            if (!TextUtils.isEmpty(dataInfo.zhaoling_value) && Double.parseDouble(dataInfo.zhaoling_value) != 0) {
                View view = View.inflate(this, R.layout.item_order_detail_two, null);
                TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
                TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
                View ll_line = view.findViewById(R.id.ll_line);
                ll_line.setVisibility(View.GONE);
                tv_one.setText("找零");
                tv_two.setText("￥" + decimalFormat.format(Double.parseDouble(dataInfo.zhaoling_value)));
                mLlClientMenu.addView(view);
            }

        }

    }

    /**
     * Multiplies through BigDecimal values built from the decimal text of each double, so the
     * product avoids binary rounding noise. Here 0.1 times 3 gives 0.3, while plain double
     * multiplication gives 0.30000000000000004.
     */
    public static double multiply(double arg1, double arg2) {
        BigDecimal b1 = new BigDecimal(Double.toString(arg1));
        BigDecimal b2 = new BigDecimal(Double.toString(arg2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Handles the refund button and the ad image, both bound by Butter Knife. initView also gives
     * iv_ad this listener when the ad shows.
     */
    @Override
    @OnClick({R.id.tv_refund, R.id.iv_ad})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refund:
                // Asks for confirmation first; the left button only closes the dialog.
                final View view = UIUtils.inflate(R.layout.dialog_template);
                final Dialog dialog = DialogUtils.centerDialog2(FastDetailActivity.this, view);
                final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_title.setText("智铺子提示您");
                tv_content.setText("您确定退款吗？");
                view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the refund with request code 3.
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("order_id", orderId);
                        requestParams.putAll(maps);
                        HashMap<String, String> querys = GetRequest.getCommonRequestParams(maps);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, querys, HttpUrl.kuaican_refund, requestCallback, 3, FastDetailActivity.this);
                        // The dialog closes as soon as the request is sent, without waiting for
                        // the answer. Success is reported by the code-3 branch of requestCallback.
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.iv_ad://跳转小程序
                // Opens the released version of a WeChat mini program through the app-wide WeChat
                // API, with no page path given.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                BaseApplication.getWxApi().sendReq(req);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the order id comes back from saved state. It is assigned
        // after super.onCreate has returned.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the order id across recreation so that onCreate can restore it.
        outState.putString("orderId", orderId);
    }
}

/*
 * Shows the details of one quick-cash order and lets the cashier print it. initData takes the
 * order id from the launching intent, requests the order from the fast-detail endpoint, and reads
 * the small-ad settings from shared preferences. initView binds the layout, wires the toolbar, and
 * shows either the ad image or the alternate view depending on showSmallAd. The HTTP callback
 * dismisses the loading dialog on every outcome; for request id 1 it parses the JSON into
 * orderInfo and fills the labels. printOrder hands orderInfo to a print service chosen by device
 * type and preferences, and the order id survives recreation through the saved-instance bundle.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RapidCashDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_ordernum)
    TextView mTvOrdernum;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.tv_paytype)
    TextView mTvPaytype;
    @BindView(R.id.mTvGuazhang)
    TextView mTvGuazhang;
    @BindView(R.id.tv_paymoney)
    TextView mTvPaymoney;
    @BindView(R.id.tv_jifen)
    TextView mTvJifen;
    @BindView(R.id.tv_isvip)
    TextView mTvIsvip;
    @BindView(R.id.tv_vipnum)
    TextView mTvVipnum;
    @BindView(R.id.tv_viphone)
    TextView mTvViphone;
    @BindView(R.id.tv_cashier)
    TextView mTvCashier;
    @BindView(R.id.tv_checktype)
    TextView mTvChecktype;
    @BindView(R.id.tv_checktime)
    TextView mTvChecktime;
    @BindView(R.id.tv_orderstatu)
    TextView mTvOrderstatu;
    @BindView(R.id.ll_order_body)
    LinearLayout ll_order_body;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.ll_guazhang)
    LinearLayout ll_guazhang;
    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.tv_refound_way)
    TextView tv_refound_way;
    @BindView(R.id.tv_refound_time)
    TextView tv_refound_time;
    @BindView(R.id.tv_refound_cao)
    TextView tv_refound_cao;
    @BindView(R.id.tv_refound_fu)
    TextView tv_refound_fu;//退款负责人
    /**
     * A new dialog is created for each request. Every callback dismisses it only when it is
     * showing, so a dialog that was never shown is left untouched.
     */
    private MessageDialog loadingDialog;
    /**
     * Stays null until a request-1 response is parsed. printOrder passes it to the print services
     * as it stands at the moment of the tap.
     */
    private PublicDetailsResponse.DataInfo orderInfo;
    /**
     * Collects the order_id of each request. putAll overwrites the same key, so it holds only the
     * latest id.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Comes from the "orderId" intent extra or the saved bundle. When it is null,
     * requestOrderDetail sends nothing and the order body stays as the layout defines it.
     */
    private String orderId;

    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.ll_add_view)
    View ll_add_view;
    /**
     * True only when both the ad URL and the position list are non-empty and the comma-separated
     * list contains the entry "1", compared case-insensitively.
     */
    private boolean showSmallAd;
    private String smallImageJumpUrl;
    private String smallImagePosition;
    private String smallAdUrl;

    /**
     * Builds the body from order_id alone and wraps it with GetRequest's common parameters. It
     * then issues the call through OkhttpUtils, which reports back to requestCallback.
     */
    private void requestOrderDetail() {
        if (orderId != null) {
            loadingDialog = new MessageDialog(this, R.style.transparentDialog, "正在加载中...");
            Map<String, String> body = new HashMap<>();
            body.put("order_id", orderId);
            requestParams.putAll(body);
            HashMap<String, String> params = GetRequest.getCommonRequestParams(body);
            // The 1 passed here is the request id that onJsonResponse checks before it parses
            // anything.
            OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.fastdetail, requestCallback, 1, this);
        }
    }

    /**
     * Every path ends by dismissing the loading dialog if it is showing. Only onJsonResponse with
     * id 1 touches the order views.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int requestId, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestId) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestId, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestId) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry signal sends the user to the login screen. This activity stays on the back
            // stack.
            startActivity(new Intent(RapidCashDetailActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject object, int requestId) {
            // Responses carrying any other request id are ignored entirely, including the dialog
            // dismissal.
            if (requestId == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Gson gson = new Gson();
                // Gson maps the raw JSON onto PublicDetailsResponse. The fields below read from
                // response.data, which is the same object stored in orderInfo.
                PublicDetailsResponse response = gson.fromJson(object.toString(), PublicDetailsResponse.class);
                orderInfo = response.data;
                ll_order_body.setVisibility(View.VISIBLE);
                mTvOrdernum.setText("订单编号：" + response.data.out_trade_no);
                mTvShop.setText("店铺：" + response.data.shop_name);
                mTvPaytype.setText("支付方式：" + response.data.zhifu_type);
                // The on-account row appears only when is_guazhang equals "1", ignoring case. It
                // shows the payment name followed by the on-account amount.
                if ("1".equalsIgnoreCase(orderInfo.is_guazhang)) {
                    ll_guazhang.setVisibility(View.VISIBLE);
                    mTvGuazhang.setText(response.data.zhifu_name + "：" + response.data.guazhang);
                } else {
                    ll_guazhang.setVisibility(View.GONE);
                }
                // The amount shown is the received value minus the on-account part, both parsed as
                // doubles. For example, shishou_value "100" and guazhang "30" give 70.0, which
                // formats as "70.00".
                mTvPaymoney.setText("支付金额：" + amountFormat.format(Double.parseDouble(orderInfo.shishou_value) - (Double.parseDouble(orderInfo.guazhang))));
                mTvJifen.setText("积分：" + response.data.total_point);
                // A non-empty member_number marks the order as a member order and reveals the card
                // number and phone. An empty or null number shows "否" and hides the member block.
                if (!TextUtils.isEmpty(response.data.member_number)) {
                    ll_vip.setVisibility(View.VISIBLE);
                    mTvIsvip.setText("是否会员：是");
                    mTvVipnum.setText("会员卡号：" + response.data.member_number);
                    mTvViphone.setText("会员手机号：" + response.data.member_phone);
                } else {
                    mTvIsvip.setText("是否会员：否");
                    ll_vip.setVisibility(View.GONE);
                }
                mTvCashier.setText("收银员：" + response.data.employee_name);
                mTvChecktime.setText("付款时间：" + response.data.complete_time);
                mTvChecktype.setText("收款方式：" + response.data.from_type);
                // Each known status sets the status text with the payment type in brackets. An
                // unlisted status leaves the status label and the refund block as they were.
                if ("OPEN".equals(response.data.status)) {
                    ll_refund.setVisibility(View.GONE);

                    mTvOrderstatu.setText("订单状态：未支付(" + response.data.zhifu_type + ")");
                } else if ("SUCCESS".equals(response.data.status)) {
                    ll_refund.setVisibility(View.GONE);

                    mTvOrderstatu.setText("订单状态：成功订单(" + response.data.zhifu_type + ")");
                } else if ("CLOSE".equals(response.data.status)) {
                    mTvOrderstatu.setText("订单状态：已关闭(" + response.data.zhifu_type + ")");
                } else if ("PASSWORD".equals(response.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    mTvOrderstatu.setText("订单状态：在输入密码(" + response.data.zhifu_type + ")");
                } else if ("FAILED".equals(response.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    mTvOrderstatu.setText("订单状态：失败订单(" + response.data.zhifu_type + ")");
                } else if ("TIMEOUT".equals(response.data.status)) {
                    ll_refund.setVisibility(View.GONE);
                    mTvOrderstatu.setText("订单状态：支付超时(" + response.data.zhifu_type + ")");
                } else if ("REFUND".equals(response.data.status)) {
                    mTvOrderstatu.setText("订单状态：已退款(" + response.data.zhifu_type + ")");
                    // Only REFUND reveals the refund block. It fills the block with the amount
                    // returned (yingshou_value), the refund time, the operator and the employee
                    // name.
                    ll_refund.setVisibility(View.VISIBLE);
                    tv_refound_way.setText("退款方式：" + response.data.zhifu_type + "：退回" + response.data.yingshou_value + "元");
                    tv_refound_time.setText("退款时间：" + response.data.refund_time);
                    tv_refound_cao.setText("退款操作人：" + response.data.refund_name);
                    tv_refound_fu.setText("退款负责人：" + response.data.employee_name);
                }
            }
        }
    };

    /**
     * "#0.00" always prints at least one integer digit and exactly two decimals. For example, 0.5
     * becomes "0.50" and 1234.567 becomes "1234.57".
     */
    private DecimalFormat amountFormat = new DecimalFormat("#0.00");

    @Override
    public void initData() {
        // The id is read from the intent here, so an intent extra replaces any id restored in
        // onCreate. That includes a null extra.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        // The request starts before the ad preferences are read. Those preference reads do not
        // depend on the response.
        requestOrderDetail();
        smallImagePosition = BaseApplication.getPrefs().getString("small_image_position", "");
        smallImageJumpUrl = BaseApplication.getPrefs().getString("small_image_jump_url", "");
        smallAdUrl = BaseApplication.getPrefs().getString("smalladurl", "");
        // showSmallAd is reset to false and then scanned for the entry "1". For example, the
        // positions "2,1,3" set it true, while "11" does not.
        if (!TextUtils.isEmpty(smallAdUrl) && !TextUtils.isEmpty(smallImagePosition)) {
            showSmallAd = false;
            String[] split = smallImagePosition.split(",");
            for (int i = 0; i < split.length; i++) {
                if (split[i].equalsIgnoreCase("1")) {
                    showSmallAd = true;
                    break;
                }
            }

        }
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, or the bindings have no views to find.
        setContentView(R.layout.activity_rapidcash);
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

        // initView reads showSmallAd, which initData sets. With the ad shown, the image routes
        // taps to this activity's onClick and the alternate view is hidden; otherwise only the
        // alternate view is made visible.
        if (showSmallAd) {
            iv_ad.setVisibility(View.VISIBLE);
            iv_ad.setOnClickListener(this);
            ll_add_view.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(this).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(iv_ad);
        } else {
            ll_add_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打印订单
     */
    private void printOrder() {
        Intent intent;
        // The print path is chosen in order: a USB printer device type first, then a SIMCOM V7
        // model, then an HDX device, then any other device. Each branch that starts a service
        // sends action "ACTION_PRINT_Rapid_Cash" with orderInfo under "orderRowInfo".
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            intent = new Intent(RapidCashDetailActivity.this, USBGpService.class);
            intent.setAction("ACTION_PRINT_Rapid_Cash");
            intent.putExtra("orderRowInfo", orderInfo);
            startService(intent);
            return;
        }
        // Model and manufacturer are matched case-insensitively as substrings. For example, a
        // model "SC-V7-Pro" from "SimCom Ltd" takes this branch.
        if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
            //九思打印
            boolean is_use_ninesi_print = BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true);
            // The preference defaults to true, so this service is used unless the preference was
            // explicitly turned off.
            if (is_use_ninesi_print) {
                intent = new Intent(RapidCashDetailActivity.this, NineSiPrintService.class);
                intent.putExtra("orderRowInfo", orderInfo);
                intent.setAction("ACTION_PRINT_Rapid_Cash");
                startService(intent);
                return;
            }
            // The try catches any exception from the preference read, the dialog setup or the
            // service start, and the method simply returns.
            try {
                boolean isUseGprsPrint = BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true);
                // When the preference is on, which is its default, a confirmation dialog is shown
                // and the method returns without starting a service.
                if (isUseGprsPrint) {
                    View inflate = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog dialog = DialogUtils.centerDialog2(this, inflate);
                    TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
                    tv_title.setText("云店宝提示您");
                    tv_content.setText("确定打印吗？");
                    // Both dialog buttons close the dialog and do nothing else.
                    inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                // The PrinterService path is reached only when the preference above is false.
                intent = new Intent(RapidCashDetailActivity.this, PrinterService.class);
                intent.setAction("ACTION_PRINT_Rapid_Cash");
                intent.putExtra("orderRowInfo", orderInfo);
                startService(intent);
                return;
            } catch (Exception e) {
                return;
            }
        }

        // HDX devices default to the USB service. The same dialog-or-PrinterService fallback
        // follows when the USB preference is off.
        if (HardwareUtils.IsHDX()) {
            boolean isUseUSBPrint = BaseApplication.getPrefs().getBoolean("is_use_usb_print", true);
            if (isUseUSBPrint) {
                intent = new Intent(RapidCashDetailActivity.this, USBGpService.class);
                intent.setAction("ACTION_PRINT_Rapid_Cash");
                intent.putExtra("orderRowInfo", orderInfo);
                startService(intent);
                return;
            }
            try {
                boolean isUseGprsPrint = BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true);
                if (isUseGprsPrint) {
                    View inflate = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog dialog = DialogUtils.centerDialog2(this, inflate);
                    TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
                    tv_title.setText("云店宝提示您");
                    tv_content.setText("确定打印吗？");
                    inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                intent = new Intent(RapidCashDetailActivity.this, PrinterService.class);
                intent.setAction("ACTION_PRINT_Rapid_Cash");
                intent.putExtra("orderRowInfo", orderInfo);
                startService(intent);
                return;
            } catch (Exception e) {
                return;
            }
        }

        // The default path for other devices follows the same rule: the dialog is shown when the
        // preference is on, and PrinterService is started otherwise.
        try {
            boolean isUseGprsPrint = BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true);
            if (isUseGprsPrint) {
                View inflate = UIUtils.inflate(R.layout.dialog_template);
                final Dialog dialog = DialogUtils.centerDialog2(this, inflate);
                TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
                tv_title.setText("云店宝提示您");
                tv_content.setText("确定打印吗？");
                inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
            intent = new Intent(RapidCashDetailActivity.this, PrinterService.class);
            intent.setAction("ACTION_PRINT_Rapid_Cash");
            intent.putExtra("orderRowInfo", orderInfo);
            startService(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the ad image is registered with this listener, in initView. Taps on it launch
            // the mini program whose user name is set below.
            case R.id.iv_ad:
                //启动微信小程序
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_USERNAME";
                req.path = "";
                // The release type opens the published build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // The request goes through the WeChat API object held by BaseApplication.
                BaseApplication.getWxApi().sendReq(req);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the activity is recreated. In that case it carries the
        // id written in onSaveInstanceState.
        if (savedInstanceState != null) {
            //如果被系统杀死，可以在保存的bundle中得到之前保存的值，省略之前先判断bundle是否为空
            orderId = savedInstanceState.getString("orderId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current id, which may be null, so a recreated activity can request the same
        // order.
        outState.putString("orderId", orderId);
    }
}

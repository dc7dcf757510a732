/*
 * Shows one points-exchange order fetched from the server by its id, and lets the user confirm it
 * or print it. Every request goes through OkhttpUtils with the shared requestCallback and an
 * integer type that onJsonResponse switches on: 1 loads, 2 prints on the server, 3 confirms. The
 * load reply fills the header text, adds one row per item, and wires the confirm button unless the
 * order is already confirmed; the confirm reply sets refresh flags and closes the screen.
 * printOrder picks a local print service from the device and preferences, or asks for confirmation
 * and sends a print request instead.
 */
package com.velnora.zhipuzi.seller.function.integral;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.velnora.zhipuzi.seller.bean.GetIntegralDetailResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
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

public class IntegralDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_client_menu)
    LinearLayout mLlClientMenu;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_client_name)
    TextView mTvClientName;
    @BindView(R.id.tv_client_phone)
    TextView mTvClientPhone;
    @BindView(R.id.tv_client_address)
    TextView mTvClientAddress;
    @BindView(R.id.tv_exchange_time)
    TextView mTvExchangeTime;
    @BindView(R.id.tv_order_state)
    TextView mTvOrderState;
    @BindView(R.id.tv_xiaohao)
    TextView mTvXiaohao;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.ll_add_view)
    View ll_add_view;
    /**
     * Id of the order shown; it is read from the launching intent and kept across instance-state
     * saves.
     */
    private String orderId;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private MessageDialog loadingDialog;
    /**
     * Parsed order from the type-1 reply. It is null until that reply arrives, and it is read
     * later by case 3 and by printOrder.
     */
    private com.velnora.zhipuzi.seller.bean.GetIntegralDetailResponse.GetIntegralDetailsData orderDetail;
    /**
     * Two fixed decimals with at least one integer digit, e.g. 37.5 becomes "37.50" and 0.3
     * becomes "0.30".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    
    private String smallImagePosition;
    private String smallImageJumpUrl;
    private String smallAdUrl;
    /**
     * Stays false unless both ad preferences are non-empty and the position check below finds a
     * match.
     */
    private boolean showSmallAd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start; initData also reads orderId from the intent.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
    }
    
    @Override
    public void initData() {
        
        orderId = getIntent().getStringExtra("orderId");
        prefs = BaseApplication.getPrefs();
        // Username and password are read with empty defaults and sent with every request made
        // here.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The reply is handled later in requestCallback case 1, which writes into the bound views.
        loadOrderDetail();
        
        smallImagePosition = BaseApplication.getPrefs().getString("small_image_position", "");
        smallImageJumpUrl = BaseApplication.getPrefs().getString("small_image_jump_url", "");
        
        smallAdUrl = BaseApplication.getPrefs().getString("smalladurl", "");
        // the ad is shown only when position "1" is among the configured positions
        if (!TextUtils.isEmpty(smallAdUrl) && !TextUtils.isEmpty(smallImagePosition)) {
            // e.g. the position string "2,1,3" splits into three entries and the "1" sets the
            // flag, while " 1" with a leading space would not match.
            String[] positions = smallImagePosition.split(",");
            showSmallAd = false;
            for (int i = 0; i < positions.length; i++) {
                if (positions[i].equalsIgnoreCase("1")) {
                    showSmallAd = true;
                    break;
                }
            }
        }
    }
    
    @Override
    public void initView() {
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        
        mToolbar.setTitleText("订单详情");
        mToolbar.setMenuText("打印清单");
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
        // The ad image and ll_add_view are shown one at a time: showing the ad hides ll_add_view,
        // and without the ad ll_add_view is shown.
        if (showSmallAd) {
            iv_ad.setVisibility(View.VISIBLE);
            // Taps go to this activity's onClick, which reacts only to iv_ad.
            iv_ad.setOnClickListener(this);
            ll_add_view.setVisibility(View.GONE);
            
            // Loads a bundled asset image into the ad view, not the image at smallAdUrl.
            com.bumptech.glide.Glide.with(this).load("file:///android_asset/8Rw3CUYehTtgJJwQSPjZMnGofjjIdJl1.jpg").into(iv_ad);
        } else {
            ll_add_view.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ad) {
            // Builds a launch request for the release build of a WeChat mini program with an empty
            // path, and sends it through the app-wide WeChat API.
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "MINI_PROGRAM_ORIGINAL_ID";
            req.path = "";
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            BaseApplication.getWxApi().sendReq(req);
        }
    }
    
    private void loadOrderDetail() {
        // Shown before the request starts and dismissed by whichever callback answers it.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog, "正在加载中...");
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", password);
        map.put("id", orderId);
        map.put("url", HttpUrl.getJiFenDetailUrl);
        // Copies the unsigned parameters into requestParams before GetRequest2.old replaces map
        // with its result.
        requestParams.putAll(map);
        map = GetRequest2.old(map);
        
        // Request type 1 routes the reply to case 1 of onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getJiFenDetailUrl, requestCallback, 1, this);
    }
    
    /**
     * One callback serves all three request types. Each failure path dismisses the loading dialog
     * if it is still showing, and onRetry also opens LoginActivity.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        
        @Override
        public void onFailure(Call call, int requestType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        
        @Override
        public void onJsonSuccess(JSONObject rootJson, int requestType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        
        @Override
        public void onRetry(int requestType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens the login screen on top of this one without finishing it.
            startActivity(new Intent(IntegralDetailActivity.this, LoginActivity.class));
        }
        
        @Override
        public void onJsonResponse(JSONObject rootJson, int requestType) {
            switch (requestType) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Gson maps the whole reply onto GetIntegralDetailResponse, and its data field
                    // becomes orderDetail, which the rest of this case and the later requests
                    // depend on.
                    GetIntegralDetailResponse response = new com.google.gson.Gson().fromJson(rootJson.toString(), GetIntegralDetailResponse.class);
                    orderDetail = response.data;
                    
                    // ll_body is made visible only once the data has arrived.
                    ll_body.setVisibility(View.VISIBLE);
                    mTvRemark.setText("备注  " + orderDetail.memo);
                    mTvClientName.setText("姓名：" + orderDetail.name);
                    mTvClientPhone.setText("联系电话：" + orderDetail.phone);
                    mTvClientAddress.setText("配送地址：" + orderDetail.address);
                    mTvExchangeTime.setText("兑换时间：" + orderDetail.init_time);
                    
                    mTvOrderState.setText("订单状态：" + orderDetail.status);
                    
                    mTvXiaohao.setText("消耗的总积分：" + orderDetail.total_point);
                    
                    // Must run after orderDetail is set, because it reads order_item from it.
                    addOrderItemViews();
                    
                    // A status equal to the confirmed label hides the save button; any other
                    // status shows the button and wires the confirm request. A null status throws
                    // here.
                    if (orderDetail.status.equals("已确认")) {
                        tv_save.setVisibility(View.GONE);
                    } else {
                        tv_save.setVisibility(View.VISIBLE);//显示保存按钮
                        
                        // The listener is set again on each load reply, replacing any earlier one.
                        tv_save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("username", username);
                                map.put("password", password);
                                map.put("id", orderId);
                                map.put("url", HttpUrl.getJiFenConfirmUrl);
                                requestParams.putAll(map);
                                map = GetRequest2.old(map);
                                // Type 3 sends the reply to case 3.
                                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getJiFenConfirmUrl, requestCallback, 3, IntegralDetailActivity.this);
                                
                            }
                        });
                    }

                    break;
                case 2:
                    UIUtils.showToastSafe("打印成功！");
                    break;
                case 3:
                    // Reuses the status text stored by case 1. This case is reachable only after
                    // case 1 has run, because the save button is wired there.
                    mTvOrderState.setText("订单状态：" + orderDetail.status);
                    tv_save.setVisibility(View.GONE);
                    UIUtils.showToastSafe("确认成功！");
                    // Each flag is written and applied separately, and then finish closes this
                    // screen.
                    prefs.edit().putBoolean("IntegralNotOrderRefresh", true).apply();
                    prefs.edit().putBoolean("IntegralConfirmOrderRefresh", true).apply();
                    finish();

                    break;

            }
        }
        
        @Override
        public void onObjectFailure(Object errorObj, int requestType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Collects the raw parameters of each request made here. putAll overwrites repeated keys and
     * nothing clears the map, so a print request keeps the "url" left by an earlier load or
     * confirm.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    
    private void addOrderItemViews() {
        View v;
        // Appends one row per order item to mLlClientMenu; an empty list adds nothing, and
        // existing rows are not removed first.
        for (int i = 0; i < orderDetail.order_item.size(); i++) {
            v = View.inflate(this, R.layout.item_three_jifen, null);
            TextView tv_one = (TextView) v.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) v.findViewById(R.id.tv_two);
            TextView tv_three = (TextView) v.findViewById(R.id.tv_three);
            GetIntegralDetailResponse.GetIntegralDetailsData.OrderItem item = orderDetail.order_item.get(i);
            tv_one.setText(item.prize_name);
            tv_two.setText("x" + item.quantity);
            // Each row's points are prize_point times the parsed quantity, e.g. 12.5 and "3" give
            // 37.5, shown as "37.50". A quantity that is not an integer string throws
            // NumberFormatException.
            tv_three.setText(decimalFormat.format(multiplyPrice(item.prize_point, Integer.parseInt(item.quantity))));
            mLlClientMenu.addView(v);
        }
    }
    
    public static double multiplyPrice(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form: 0.1 times 3 gives exactly
        // 0.3 here, where plain double multiplication gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
    
    private void printOrder() {
        
        Intent intent;
        
        // USB printer hardware always uses USBGpService, before any model or preference check.
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            intent = new Intent(IntegralDetailActivity.this, USBGpService.class);
        } else {
            // Both tests are case-insensitive substring matches, so a model such as "XY-v7" whose
            // manufacturer contains "simcom" matches.
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                // The preference defaults to true, so with no stored value this device uses
                // NineSiPrintService.
                if (prefs.getBoolean("is_use_ninesi_print", true)) {
                    intent = new Intent(IntegralDetailActivity.this, NineSiPrintService.class);
                } else {
                    intent = new Intent(IntegralDetailActivity.this, PrinterService.class);
                }
            } else if (HardwareUtils.IsHDX()) {
                // Where HardwareUtils.IsHDX() is true, the USB service is used unless
                // is_use_usb_print is stored as false.
                if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                    intent = new Intent(IntegralDetailActivity.this, USBGpService.class);
                } else {
                    // When the prompt preference is true or missing, printing goes through a
                    // confirm dialog and a server print request instead of a local service, and
                    // the method returns before reaching the intent code.
                    if (prefs.getBoolean("is_use_gprs_print", true)) {//是否提示打印确认默认提示
                        View contentView = UIUtils.inflate(R.layout.dialog_template);
                        final Dialog dialog = DialogUtils.centerDialog2(IntegralDetailActivity.this, contentView);
                        
                        final TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                        final TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
                        tv_title.setText("小店管家提示您");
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
                                // Unlike the load and confirm requests, this map has no "url"
                                // entry; the URL is passed as a separate argument.
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("username", username);
                                map.put("password", password);
                                map.put("id", orderId);
                                requestParams.putAll(map);
                                map = GetRequest2.old(map);
                                // Reply type 2 only shows the success toast.
                                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.printJiFenUrl, requestCallback, 2, IntegralDetailActivity.this);
                                
                                dialog.dismiss();
                                
                            }
                        });
                        dialog.show();
                        
                        return;
                    }
                    intent = new Intent(IntegralDetailActivity.this, PrinterService.class);
                }
                
            } else {
                // Same confirm-dialog path as the HardwareUtils.IsHDX() branch, for devices that
                // match none of the earlier checks.
                if (prefs.getBoolean("is_use_gprs_print", true)) {//是否提示打印确认默认提示
                    View contentView = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog dialog = DialogUtils.centerDialog2(IntegralDetailActivity.this, contentView);
                    
                    final TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                    final TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
                    tv_title.setText("小店管家提示您");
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
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("username", username);
                            map.put("password", password);
                            map.put("id", orderId);
                            requestParams.putAll(map);
                            map = GetRequest2.old(map);
                            OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.printJiFenUrl, requestCallback, 2, IntegralDetailActivity.this);
                            
                            dialog.dismiss();
                            
                        }
                    });
                    dialog.show();
                    
                    return;
                }
                // Reached only when the prompt preference is stored as false.
                intent = new Intent(IntegralDetailActivity.this, PrinterService.class);
            }
        }
        
        // Every branch that reaches this line has set intent. The service receives the
        // integral-print action and the order from case 1, which is still null if the load reply
        // has not arrived.
        intent.setAction("action_print_Integral");
        
        intent.putExtra("orderRowInfo", orderDetail);
        startService(intent);
    }
    
}

/*
 * Shows a single takeaway order to the merchant and runs the actions on it. It loads the order
 * from the server, then renders the customer, courier, refund, invoice and price sections. It also
 * sends confirm, fail, success, refund, print, call-number and courier-dispatch requests. Each
 * server request made here goes through OkhttpUtils.excuteOnUiThread with a numeric request code
 * and the shared httpCallback, whose onJsonResponse switch chooses the follow-up by that code. The
 * order parsed under code 1 is kept in orderInfo, which most click handlers read. Status changes
 * set boolean refresh flags in SharedPreferences and close the screen, while dispatch successes
 * and the "refresh_vertiy" broadcast reload the detail in place.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.DataArrayResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.function.deliveryManager.AllDeliveryLocationActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.CircleTransform;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.SpeechUtil;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.checkImg.PhotoPreviewIntent;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.MyViewGroup;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 外卖订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Request code for the merchant-note editor opened from tv_merchant_note. 0x25 is 37, which
     * differs from the 0x09 used for the call permission, so onActivityResult can tell the note
     * result apart.
     */
    private static final int REQUEST_NOTE_CODE = 0x25;

    /**
     * Last parsed server response. The detail load (code 1) overwrites it, and so do the
     * courier-platform lookups (codes 33 and 38), so order data should be read from orderInfo and
     * not from here.
     */
    private PublicDetailsResponse detailsResponse;
    /**
     * The order on screen, assigned only in the code-1 branch of httpCallback. Click handlers and
     * the confirm, fail and success requests dereference it, so they depend on a detail response
     * having arrived first.
     */
    private PublicDetailsResponse.DataInfo orderInfo;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_new)
    LinearLayout mLlNew;
    @BindView(R.id.ll_select_diliveryman)
    LinearLayout mLlSelectDiliveryman;
    @BindView(R.id.ll_select_invite)
    LinearLayout mLlSelectInvite;
    @BindView(R.id.ll_btn)
    LinearLayout mLlBtn;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_call_number)
    TextView tv_call_number;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_ordernum)
    TextView mTvOrdernum;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    @BindView(R.id.tv_xiadantime)
    TextView mTvXiadantime;
    @BindView(R.id.tv_liushuinum)
    TextView mTvLiushuinum;
    @BindView(R.id.tv_paytype)
    TextView mTvPaytype;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.tv_peitype)
    TextView mTvPeitype;
    @BindView(R.id.tv_label)
    MyViewGroup mTvLabel;
    @BindView(R.id.tv_takenum_des)
    TextView tv_takenum_des;
    @BindView(R.id.iv_client_phone)
    ImageView iv_client_phone;
    @BindView(R.id.iv_self_img)
    ImageView iv_self_img;
    @BindView(R.id.bt_agree)
    Button bt_agree;
    @BindView(R.id.bt_agree2)
    Button bt_agree2;
    @BindView(R.id.bt_unagree)
    Button bt_unagree;
    @BindView(R.id.ll_diliveryman_img)
    LinearLayout ll_diliveryman_img;
    @BindView(R.id.iv_goods_image1)
    ImageView iv_goods_image1;
    @BindView(R.id.iv_goods_image2)
    ImageView iv_goods_image2;
    @BindView(R.id.iv_goods_image3)
    ImageView iv_goods_image3;
    @BindView(R.id.iv_goods_image4)
    ImageView iv_goods_image4;
    @BindView(R.id.iv_goods_image5)
    ImageView iv_goods_image5;
    @BindView(R.id.ll_add_view)
    View ll_add_view;

    /**
     * Server id of the order, taken from the "orderId" extra or restored in onCreate. It is sent
     * as "id", "order_id" or "ids" depending on the endpoint. When the extra is absent,
     * getStringExtra returns null, and initData then skips the load.
     */
    private String orderId = "";

    /**
     * Preferences from BaseApplication. initData reads credentials, permission flags and ad
     * settings from it, and the handlers write refresh flags and the two delivery-screen flags
     * back to it.
     */
    private SharedPreferences preferences;
    /**
     * Stored login name and password, copied into each request map built in this class.
     */
    private String username;
    private String password;
    /**
     * Permission flags stored as strings. An action is blocked only when its flag equals "false";
     * a missing key falls back to the default, which is not "false", so the action goes ahead.
     */
    private String confirmPermission;
    private String failPermission;
    private String succeedPermission;
    private String distributePermission;
    /**
     * Pickup number sent as "order_no" with the detail and call-number requests and passed on to
     * the delivery screen. initData sets it to "" when the extra is empty, so it is not null after
     * initData.
     */
    private String takeOrderNo = "";
    /**
     * Simple class name of the launching list. When it equals TakeOutOrderListFragment2's simple
     * name, the status row reads success instead of showing the pickup state.
     */
    private String className;

    /**
     * Formats money with at least one integer digit and exactly two decimals, e.g. 5 becomes
     * "5.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    @BindView(R.id.tv_third)
    TextView tv_third;
    @BindView(R.id.tv_abnormal_reason)
    TextView tv_abnormal_reason;

    @BindView(R.id.img_vip)
    ImageView img_vip;

    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    private String smallImagePosition;
    private String smallImageJumpUrl;
    private String smallAdUrl;

    @BindView(R.id.iv_deliveryman_photo)
    ImageView mIvDeliverymanPhoto;
    @BindView(R.id.tv_dileveryman_name)
    TextView mTvDileverymanName;
    @BindView(R.id.tv_dileveryman_phone)
    TextView mTvDileverymanPhone;
    @BindView(R.id.tv_shipment_status)
    TextView tv_shipment_status;
    @BindView(R.id.iv_deliveryman_phone)
    ImageView mIvDeliverymanPhone;
    @BindView(R.id.ll_diliveryman_info)
    LinearLayout mLlDiliverymanInfo;
    @BindView(R.id.bt_cancel)
    Button mBtCancel;

    @BindView(R.id.bt_location)
    Button mBtLocation;
    @BindView(R.id.fl_button)
    ImageView mFlButton;
    @BindView(R.id.tv_merchant_note)
    TextView mTvMerchantNote;

    @BindView(R.id.sv_content)
    ScrollView sv_content;
    /**
     * Bottom sheet shared by the dispatch picker and the reassign picker. The isShowing guard at
     * the top of both show methods stops a second sheet from opening over the first.
     */
    private Dialog thirdPartyDialog;
    /**
     * Bottom sheet shown by onJsonSuccess when the server returns errcode 21110; its confirm
     * button only closes it.
     */
    private Dialog tipDialog;

    @BindView(R.id.ll_client_menu)
    LinearLayout ll_client_menu;
    @BindView(R.id.ll_else_info)
    LinearLayout ll_else_info;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.ll_refund2)
    LinearLayout ll_refund2;
    @BindView(R.id.ll_copy)
    LinearLayout ll_copy;
    @BindView(R.id.ll_statu)
    LinearLayout ll_statu;
    @BindView(R.id.ll_cy_takenum)
    LinearLayout ll_cy_takenum;
    @BindView(R.id.ll_third)
    LinearLayout ll_third;
    @BindView(R.id.ll_invite)
    LinearLayout ll_invite;
    @BindView(R.id.ll_invoice)
    LinearLayout ll_invoice;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.ll_order_body)
    LinearLayout ll_order_body;

    /**
     * Permission explanation dialogs. They are created only when a permission is asked for, so
     * both dismiss helpers check for null before closing them.
     */
    private Dialog phonePermissionDialog;
    private Dialog cameraPermissionDialog;

    @BindView(R.id.tv_refund_memo1)
    TextView tv_refund_memo1;

    @BindView(R.id.tv_refund_memo2)
    TextView tv_refund_memo2;

    @BindView(R.id.tv_refund_time)
    TextView tv_refund_time;
    @BindView(R.id.tv_refund_statu)
    TextView tv_refund_status;
    @BindView(R.id.tv_refund_reason)
    TextView tv_refund_reason;


    /**
     * A new instance is created for each detail load. It is dismissed by the code-1 response and
     * by onFailure, onJsonSuccess and onRetry.
     */
    private MessageDialog loadingDialog;
    /**
     * Prefix joined as-is to each relative path from courier_note_pic, for both the thumbnail load
     * and the full-screen preview.
     */
    private String imageBaseUrl = "http://img.storefront.example";

    /**
     * Relative picture paths from the latest detail. The thumbnail listeners index it by their
     * captured position when tapped, so after a reload they read the new array.
     */
    private String[] picUrl;

    /**
     * The five thumbnail views, filled in initView in order 1 to 5; index i displays picUrl[i].
     */
    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * Registered at the end of initData and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    private RefreshReceiver refreshReceiver;

    /**
     * Reads credentials, permission flags and ad settings from preferences, then the intent
     * extras. It then starts the detail load when an id is present, and finally registers the
     * refresh receiver.
     */
    @Override
    public void initData() {

        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        confirmPermission = preferences.getString("is_waimaiorder_confirm", "");
        failPermission = preferences.getString("is_waimaiorder_fail", "");
        succeedPermission = preferences.getString("is_waimaiorder_succeeded", "");
        distributePermission = preferences.getString("is_waimaiorder_distribute", "");
        smallImagePosition = preferences.getString("small_image_position", "");
        smallImageJumpUrl = preferences.getString("small_image_jump_url", "");
        smallAdUrl = preferences.getString("smalladurl", "");
        // The extras identify which order to load; className only changes how the status row is
        // labelled later.
        if (getIntent() != null) {
            this.orderId = getIntent().getStringExtra("orderId");
            // An empty or missing take number is stored as "" rather than null, so it can go into
            // the request map as a plain value.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("take_orderNo"))) {
                this.takeOrderNo = getIntent().getStringExtra("take_orderNo");
            } else {
                this.takeOrderNo = "";
            }
            className = getIntent().getStringExtra("className");

        }


        // Without an id no request is sent and orderInfo stays null, so handlers that read
        // orderInfo cannot work on this screen.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderDetail();
        }

        // Each "refresh_vertiy" broadcast reloads the order and hides the scan-to-verify row.
        // Unregistering in onDestroy without this registration would throw
        // IllegalArgumentException, so the two calls must be changed together.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_vertiy");
        registerReceiver(refreshReceiver,filter);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_waimai_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单详情");
        mToolbar.setMenuText("补打订单");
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

        // The order of these adds fixes the mapping used when thumbnails are filled: picUrl[0]
        // goes to iv_goods_image1, and so on up to the fifth view.
        imageViews.add(iv_goods_image1);
        imageViews.add(iv_goods_image2);
        imageViews.add(iv_goods_image3);
        imageViews.add(iv_goods_image4);
        imageViews.add(iv_goods_image5);

        ll_add_view.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the "确认无效" (confirm invalid) button on unprocessed orders and the "失败" (fail)
     * button on confirmed ones. A non-blank reason goes to markOrderFailed (request code 2) and
     * the dialog is cancelled. A blank reason keeps the dialog open and shows a toast. The dialog
     * is kept in refundReasonDialog so the button listeners can reach it.
     */
    public void showFailReasonDialog() {
        View view = UIUtils.inflate(R.layout.dialog_show_reason);

        refundReasonDialog = DialogUtils.centerDialog2(this, view);

        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        EditText et_reason = view.findViewById(R.id.et_reason);
        title.setText("云商家提醒您");
        content.setText("请填写订单无效的原因");

        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes input made only of spaces count as blank, so "   " takes the
                // toast branch and sends nothing.
                String reason = et_reason.getText().toString().trim();
                if (!TextUtils.isEmpty(reason)) {
                    markOrderFailed(reason);
                    refundReasonDialog.cancel();
                } else {
                    UIUtils.showToastSafe("请填写订单无效的原因！");
                }
            }
        });

        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundReasonDialog.dismiss();
            }
        });

        refundReasonDialog.show();
    }

    /**
     * Copies the note returned by the editor into mTvMerchantNote. confirmOrder and
     * markOrderFailed send that view's text as "configmemo", so the edited note goes out with the
     * next status change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks are needed: a cancelled editor returns a non-OK result and leaves the loaded
        // note untouched, and other request codes are not this editor's.
        if (resultCode == RESULT_OK && requestCode == REQUEST_NOTE_CODE) {
            String content = data.getStringExtra("beizhu");
            mTvMerchantNote.setText(content);
        }
    }

    /**
     * Routes the ButterKnife-bound clicks by view id. Most branches read orderInfo, which exists
     * only after a code-1 response. The refund branches send requests whose replies httpCallback
     * handles by request code.
     */
    @Override
    @OnClick({R.id.tv_third, R.id.ll_select_diliveryman, R.id.bt_cancel, R.id.bt_location, R.id.fl_button, R.id.iv_ad, R.id.tv_call_number, R.id.tv_merchant_note, R.id.iv_deliveryman_phone, R.id.iv_deliveryman_photo, R.id.bt_agree, R.id.bt_unagree, R.id.iv_client_phone, R.id.bt_agree2, R.id.ll_select_invite})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_select_invite:
                // The corner and the scan line share the same colour, and setLineSpeed receives 3
                // * 1000 = 3000.
                QrConfig config = new QrConfig.Builder()
                        .setShowDes(false)
                        .setShowLight(true)
                        .setShowTitle(true)
                        .setShowAlbum(true)
                        .setCornerColor(0xff33b55f)
                        .setLineColor(0xff33b55f)
                        .setLineSpeed(3 * 1000)
                        .setScanType(3)
                        .setScanViewType(1)
                        .setTitleText("扫描二维码")
                        .setTitleBackgroudColor(0xffffffff)
                        .setTitleTextColor(0xff484848)
                        .create();

                // When the camera permission is missing, the explanation dialog is shown before
                // startScan. Both onPermissionDenied and onPermissionGranted dismiss it.
                requestCameraPermission();
                QrManager.getInstance().init(config).startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onPermissionDenied() {
                        dismissCameraDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissCameraDialog();
                    }

                    // The scanned text is passed unchanged as "veritycode" to OrderVerityActivity;
                    // this screen does not check it.
                    @Override
                    public void onScanSuccess(String result) {
                        Intent intent = new Intent(OrderDetailActivity.this, OrderVerityActivity.class);
                        intent.putExtra("veritycode", result);
                        startActivity(intent);
                    }
                });


                break;
            // For a failed order this calls the refund endpoint for failed orders (code 11: toast,
            // FA refresh flag, finish). For an order being refunded it calls agree-refund (code
            // 9). Any other status sends nothing.
            case R.id.bt_agree2:

                if (orderInfo.order_status.equalsIgnoreCase("交易失败")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", password);
                    params.put("order_id", orderId);
                    params.put("url", HttpUrl.lewaimaiOrderRefund);
                    requestParams.putAll(params);
                    HashMap<String, String> request = GetRequest2.old(params);

                    OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.lewaimaiOrderRefund, httpCallback, 11, this);
                } else if (orderInfo.order_status.equalsIgnoreCase("退款中")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", password);
                    params.put("order_id", orderId);
                    params.put("url", HttpUrl.agreerefundUrl);
                    requestParams.putAll(params);
                    HashMap<String, String> request = GetRequest2.old(params);

                    OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.agreerefundUrl, httpCallback, 9, this);
                }
                break;
            // Direct agree-refund with code 9. On success it sets both the RF and FA refresh flags
            // and closes the screen.
            case R.id.bt_agree:
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("order_id", orderId);
                params.put("url", HttpUrl.agreerefundUrl);
                requestParams.putAll(params);
                HashMap<String, String> request = GetRequest2.old(params);

                OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.agreerefundUrl, httpCallback, 9, this);
                break;
            // Refuse-refund with code 10. On success the screen stays open, the refused memo is
            // shown and both refund buttons are hidden, with no reload.
            case R.id.bt_unagree:
                Map<String, String> unagreeparams2 = new HashMap<>();
                unagreeparams2.put("username", username);
                unagreeparams2.put("password", password);
                unagreeparams2.put("order_id", orderId);
                unagreeparams2.put("url", HttpUrl.disagreerefundUrl);
                requestParams.putAll(unagreeparams2);
                HashMap<String, String> requestquee2 = GetRequest2.old(unagreeparams2);

                OkhttpUtils.getInstance().excuteOnUiThread(10, requestquee2, HttpUrl.disagreerefundUrl, httpCallback, 10, this);
                break;
            // For one particular from_type value, the call dialog opens only when the order is
            // more than two days old: 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, so an order placed
            // 47 hours ago gives no dialog and no message. Any other source dials orderInfo.phone
            // directly.
            case R.id.iv_client_phone:
                if (orderInfo.from_type.equals("美团")) {
                    try {
                        // order_date must match yyyy-MM-dd HH:mm:ss. A parse failure, or a phone
                        // shorter than 11 characters failing in substring, lands in the outer
                        // catch and shows the same time-format toast.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = format.parse(orderInfo.order_date);
                        long timediff = System.currentTimeMillis() - date1.getTime();
                        if (timediff > 2 * 24 * 60 * 60 * 1000L) {
                            // Only the first 11 characters of the phone field are dialled in this
                            // branch; anything after them is dropped.
                            String phone = orderInfo.phone.substring(0, 11);
                            try {
                                showCallDialog(phone);
                            } catch (Exception e) {
                                UIUtils.showToastSafe("后台返回时间格式有误");
                            }
                        }

                    } catch (Exception e) {


                        UIUtils.showToastSafe("后台返回时间格式有误");

                    }
                } else {
                    String phone = orderInfo.phone;
                    showCallDialog(phone);
                }
                break;
            // The courier name is read back from the text view, so it carries the "姓名：" prefix and
            // any platform suffix set during rendering. Courier id, order id and courier type come
            // from orderInfo.
            case R.id.bt_location:
                Intent intent = new Intent(this, CourierLocationActivity.class);
                intent.putExtra("name", mTvDileverymanName.getText().toString().trim());
                intent.putExtra("id", orderInfo.courier_id);
                intent.putExtra("orderId", orderId);
                intent.putExtra("courier_type", orderInfo.courier_type);
                startActivity(intent);
                break;
            // Courier types "3", "5" and "7" are the three third-party courier types. For them,
            // the cancel button fetches the platform list with code 38 and opens the reassign
            // picker instead of the own-courier screen.
            case R.id.bt_cancel:
                if ("3".equals(orderInfo.courier_type) || "5".equals(orderInfo.courier_type) || "7".equals(orderInfo.courier_type)) {
                    loadReassignPlatforms(orderId);

                    return;
                }

                // The delivery screen needs the shop's coordinates, so a missing latitude or
                // longitude stops here with a toast.
                if (TextUtils.isEmpty(orderInfo.latitude) || TextUtils.isEmpty(orderInfo.longitude)) {
                    UIUtils.showToastSafe("请设置该店铺的经纬度，才能分配配送员！");
                    return;
                }
                // Stores false for both flags. fl_button and ll_select_diliveryman store
                // isDestribute as true instead, and of the three paths only this one passes
                // courier_id.
                preferences.edit().putBoolean("isDeliveryGroupClick", false).apply();
                preferences.edit().putBoolean("isDestribute", false).apply();


                Intent intent1 = new Intent(this, AllDeliveryLocationActivity.class);
                intent1.putExtra("shop_id", orderInfo.shop_id);
                intent1.putExtra("orderId", orderId);
                intent1.putExtra("take_orderNo", takeOrderNo);
                intent1.putExtra("courier_id", orderInfo.courier_id);
                intent1.putExtra("latitude", orderInfo.latitude);
                intent1.putExtra("longitude", orderInfo.longitude);
                intent1.putExtra("shop_name", orderInfo.shop_name);
                startActivity(intent1);
                // This screen closes right after launching the delivery screen, so coming back
                // means opening the order again and reloading it.
                finish();
                break;
            // Checks run in this order: an assigned courier only scrolls down to the courier info;
            // a third-party courier type shows a wait toast; a missing permission or missing
            // coordinates stops with a toast; otherwise the delivery picker opens.
            case R.id.fl_button:
                if (!TextUtils.isEmpty(orderInfo.courier_id) && !orderInfo.courier_id.equals("0")) {
                    // An assigned courier is a non-empty courier_id other than "0". Scrolling to
                    // the bottom brings the courier info block into view.
                    sv_content.fullScroll(View.FOCUS_DOWN);
                    return;
                }
                if ("3".equals(orderInfo.courier_type) || "5".equals(orderInfo.courier_type) || "7".equals(orderInfo.courier_type)) {

                    UIUtils.showToastSafe("您已分配第三方配送，请耐心等待");

                    return;
                }

                // Blocks only when the flag is the literal string "false".
                if (distributePermission.equals("false")) {
                    String msg = "没有分配配送员的权限";
                    UIUtils.showToastSafe(msg);
                    return;
                }

                if (TextUtils.isEmpty(orderInfo.latitude) || TextUtils.isEmpty(orderInfo.longitude)) {
                    UIUtils.showToastSafe("请设置该店铺的经纬度，才能分配配送员！");
                    return;
                }
                preferences.edit().putBoolean("isDeliveryGroupClick", false).apply();
                preferences.edit().putBoolean("isDestribute", true).apply();
                Intent intent2 = new Intent(this, AllDeliveryLocationActivity.class);
                intent2.putExtra("shop_id", orderInfo.shop_id);
                intent2.putExtra("orderId", orderId);
                intent2.putExtra("latitude", orderInfo.latitude);
                intent2.putExtra("longitude", orderInfo.longitude);
                intent2.putExtra("shop_name", orderInfo.shop_name);

                startActivity(intent2);
                finish();

                break;

            // Builds a launch request for the release build of a mini program and sends it through
            // the app-wide WeChat API from BaseApplication.
            case R.id.iv_ad:
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                BaseApplication.getWxApi().sendReq(req);
                break;

            // An empty courier phone stops here, so showCallDialog is never given an empty number
            // from this button.
            case R.id.iv_deliveryman_phone:
                if (TextUtils.isEmpty(orderInfo.courier_phone)) {
                    UIUtils.showToastSafe("配送员电话为空，无法拨打！");
                    return;
                }
                String courier_phone = orderInfo.courier_phone;
                showCallDialog(courier_phone);
                break;
            // With version type "1", this sends the call request (code 15) and speaks a "请取餐"
            // (please collect your meal) announcement. Code 15 has no case in the response switch,
            // so its success changes nothing on screen. Other versions only speak a "请取单" (please
            // collect your order) line. The spoken prefix depends on from_type; e.g.
            // take_food_code "12" from an unlisted source gives "12号顾客，请取餐".
            case R.id.tv_call_number:
                if ("1".equals(getVersionType())) {
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("username", username);
                    params1.put("password", password);
                    params1.put("id", orderId);
                    params1.put("order_no", takeOrderNo);
                    params1.put("url", HttpUrl.calltakefood);
                    requestParams.putAll(params1);
                    HashMap<String, String> requestCall = GetRequest2.old(params1);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, requestCall, HttpUrl.calltakefood, httpCallback, 15, this);
                    if (orderInfo.from_type.equals("美团")) {
                        // Speech starts right after the request is queued, so the announcement
                        // plays whether or not the server call succeeds.
                        SpeechUtil.getInstance(BaseActivity.getCurrentActivity()).speak("美团外卖" + orderInfo.take_food_code + "号顾客，请取餐");
                    } else {
                        if (orderInfo.from_type.equals("饿了么")) {
                            SpeechUtil.getInstance(BaseActivity.getCurrentActivity()).speak("饿了么" + orderInfo.take_food_code + "号顾客，请取餐");
                        } else {
                            SpeechUtil.getInstance(BaseActivity.getCurrentActivity()).speak(orderInfo.take_food_code + "号顾客，请取餐");
                        }
                    }


                } else {
                    if (orderInfo.from_type.equals("美团")) {
                        SpeechUtil.getInstance(BaseActivity.getCurrentActivity()).speak("美团外卖" + orderInfo.take_food_code + "号顾客，请取单");
                    } else {
                        if (orderInfo.from_type.equals("饿了么")) {
                            SpeechUtil.getInstance(BaseActivity.getCurrentActivity()).speak("饿了么" + orderInfo.take_food_code + "号顾客，请取单");
                        } else {
                            SpeechUtil.getInstance(BaseActivity.getCurrentActivity()).speak(orderInfo.take_food_code + "号顾客，请取单");
                        }
                    }

                }
                break;
            // Same two-day rule as iv_client_phone, but it dials orderInfo.phone uncut. The
            // courier's own number is dialled from iv_deliveryman_phone.
            case R.id.iv_deliveryman_photo:
                if (orderInfo.from_type.equals("美团")) {
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = format.parse(orderInfo.order_date);
                        long timediff = System.currentTimeMillis() - date1.getTime();
                        if (timediff > 2 * 24 * 60 * 60 * 1000L) {

                            String phone = orderInfo.phone;
                            try {
                                showCallDialog(phone);
                            } catch (Exception e) {
                                UIUtils.showToastSafe("后台返回时间格式有误");
                            }
                        }

                    } catch (Exception e) {


                        UIUtils.showToastSafe("后台返回时间格式有误");

                    }
                } else {
                    String phone = orderInfo.phone;
                    showCallDialog(phone);
                }
                break;

            // Same permission and coordinate checks as fl_button. This path also passes
            // take_orderNo and finishes the screen after starting the delivery picker.
            case R.id.ll_select_diliveryman:
                if (distributePermission.equals("false")) {
                    String msg = "没有分配配送员的权限";
                    UIUtils.showToastSafe(msg);
                    return;
                }

                if (TextUtils.isEmpty(orderInfo.latitude) || TextUtils.isEmpty(orderInfo.longitude)) {
                    UIUtils.showToastSafe("请设置该店铺的经纬度，才能分配配送员！");
                    return;
                }

                preferences.edit().putBoolean("isDeliveryGroupClick", false).apply();
                preferences.edit().putBoolean("isDestribute", true).apply();
                Intent intent3 = new Intent(this, AllDeliveryLocationActivity.class);
                intent3.putExtra("shop_id", orderInfo.shop_id);
                intent3.putExtra("orderId", orderId);
                intent3.putExtra("take_orderNo", takeOrderNo);
                intent3.putExtra("latitude", orderInfo.latitude);
                intent3.putExtra("longitude", orderInfo.longitude);
                intent3.putExtra("shop_name", orderInfo.shop_name);
                startActivity(intent3);
                finish();
                break;
            // The editor receives the note as currently shown; its result comes back through
            // onActivityResult with REQUEST_NOTE_CODE.
            case R.id.tv_merchant_note:
                Intent intent4 = new Intent(this, MerChanNoteActivity.class);
                intent4.putExtra("orderId", orderId);
                intent4.putExtra("configmemo", mTvMerchantNote.getText().toString());
                startActivityForResult(intent4, REQUEST_NOTE_CODE);


                break;
            // Fetches which courier platforms are open (code 33); the reply opens the dispatch
            // picker through showThirdPartyDialog.
            case R.id.tv_third:
                loadThirdPartyPlatforms(orderId);

                break;
        }
    }


    /**
     * Option picked in a platform sheet: 1, 2 or 3 for rows ll_select_1, ll_select_2 and
     * ll_select_3. It is set when a row is tapped and read when the confirm dialog's left button
     * is pressed. dispatchThirdParty then maps it to an endpoint, and reassignThirdCourier passes
     * it as "type".
     */
    private int selectedPlatform = 1;

    /**
     * Reason dialog built by showFailReasonDialog; it is replaced each time that method runs.
     */
    private Dialog refundReasonDialog;

    /**
     * super.onDestroy runs first, then the receiver registered in initData is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 确认订单
     */
    public void confirmOrder() {
        // Sends orderInfo.id as "ids" together with the trimmed merchant note. Code 3 success sets
        // the RB and HB refresh flags when the order was unprocessed, then finishes.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("ids", orderInfo.id);
        params.put("configmemo", mTvMerchantNote.getText().toString().trim());
        params.put("url", HttpUrl.orderConfirmUrl);
        requestParams.putAll(params);
        HashMap<String, String> request = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.orderConfirmUrl, httpCallback, 3, this);
    }

    /**
     * 标记订单无效
     */
    public void markOrderFailed(String reason) {
        // Sends the reason as "failed_reason" plus the current note. Code 2 success picks the
        // refresh flags from the status the order had when it was loaded.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("ids", orderInfo.id);
        params.put("failed_reason", reason);
        params.put("configmemo", mTvMerchantNote.getText().toString().trim());
        params.put("url", HttpUrl.orderFailUrl);
        requestParams.putAll(params);
        HashMap<String, String> request = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.orderFailUrl, httpCallback, 2, this);
    }

    /**
     * 标记订单成功
     */
    public void markOrderSuccess() {
        // Sends only the order id. Code 4 success sets the HB or DE flag and the SU flag for
        // confirmed orders, then finishes.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("ids", orderInfo.id);
        params.put("url", HttpUrl.orderSuccessUrl);
        requestParams.putAll(params);
        HashMap<String, String> request = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.orderSuccessUrl, httpCallback, 4, this);
    }

    /**
     * Both explanation dialogs are closed first, whatever the request code, because either may
     * still be on screen. For 0x09 (call) a denial shows a toast; the call dialog stays open, so
     * pressing confirm checks the permission again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dismissCameraDialog();
        dismissPhoneDialog();
        switch (requestCode) {
            case 0x09:
                // grantResults may be empty when the request is interrupted, so its length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    UIUtils.showToastSafe("请允许使用电话权限！");
                }
                break;
        }
    }

    /**
     * The one callback passed to every excuteOnUiThread call here; the int passed with the call
     * comes back as requestCode. Codes: 1 detail, 2 fail, 3 confirm, 4 success, 5 print, 9 and 11
     * refund, 10 refuse, 33 and 38 platform lookups, 34, 36 and 39 dispatch, 35 reassign. Code 15
     * falls to default.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            switch (requestCode) {
                // Reassign lookup. It stops only when all three open flags equal "0"; the sheet
                // then shows a row only for flags equal to "1". E.g. flags "1", "0", "0" give a
                // sheet with just the ll_select_2 row.
                case 38:
                    detailsResponse = new Gson().fromJson(response.toString(), PublicDetailsResponse.class);
                    if (detailsResponse.data.open_dada.equalsIgnoreCase("0") && detailsResponse.data.open_kuaifuwu.equalsIgnoreCase("0")
                            && detailsResponse.data.open_shunfeng.equalsIgnoreCase("0")) {
                        UIUtils.showToastSafe("请先到后台设置第三方配送");
                        return;
                    }
                    showReassignDialog(detailsResponse);
                    break;
                // Successful dispatch or reassign, codes 39, 36, 35 and 34: reload the order and
                // hide the third-party row. The reload is asynchronous, so the row is hidden
                // before the new detail arrives.
                case 39:
                    UIUtils.showToastSafe("发单成功，请耐心等待第三方配送员接单");
                    loadOrderDetail();
                    ll_third.setVisibility(View.GONE);
                    break;
                case 36:
                    UIUtils.showToastSafe("发单成功，请耐心等待第三方配送员接单");
                    loadOrderDetail();
                    ll_third.setVisibility(View.GONE);
                    break;
                case 35:
                case 34:
                    UIUtils.showToastSafe("发单成功，请耐心等待第三方配送员接单");
                    loadOrderDetail();
                    ll_third.setVisibility(View.GONE);
                    break;
                // Dispatch lookup, checked the same way as code 38 but opening
                // showThirdPartyDialog, whose confirm sends a new dispatch instead of a
                // reassignment.
                case 33:
                    detailsResponse = new Gson().fromJson(response.toString(), PublicDetailsResponse.class);
                    if (detailsResponse.data.open_dada.equalsIgnoreCase("0") && detailsResponse.data.open_kuaifuwu.equalsIgnoreCase("0")
                            && detailsResponse.data.open_shunfeng.equalsIgnoreCase("0")) {
                        UIUtils.showToastSafe("请先到后台设置第三方配送");
                        return;
                    }
                    showThirdPartyDialog(detailsResponse);
                    break;
                // Refund of a failed order succeeded; the FA refresh flag is set and the screen
                // closes.
                case 11:
                    UIUtils.showToastSafe("退款成功");
                    preferences.edit().putBoolean("waimaiorderFArefresh", true).apply();
                    finish();
                    break;
                case 10:
                    UIUtils.showToastSafe("已拒绝顾客退款申请!");
                    ll_refund.setVisibility(View.VISIBLE);
                    tv_refund_memo1.setVisibility(View.VISIBLE);
                    bt_agree.setVisibility(View.GONE);
                    bt_unagree.setVisibility(View.GONE);
                    break;
                // Agreed refund succeeded; both the RF and FA flags are set because the order is
                // affected in both lists, then the screen closes.
                case 9:
                    UIUtils.showToastSafe("退款成功!");
                    preferences.edit().putBoolean("waimaiorderRFrefresh", true).apply();
                    preferences.edit().putBoolean("waimaiorderFArefresh", true).apply();
                    finish();
                    break;
                case 5:
                    UIUtils.showToastSafe("打印成功！");
                    break;
                // The branch is chosen from orderInfo as loaded before the request, not from the
                // reply. For a confirmed order, HB is set when no courier is assigned (empty or
                // "0") and DE otherwise, plus SU in both cases.
                case 4:
                    UIUtils.showToastSafe("设置成功！");

                    if (orderInfo.order_status.equalsIgnoreCase("已确认")) {

                        if (TextUtils.isEmpty(orderInfo.courier_id) || orderInfo.courier_id.equals("0")) {
                            preferences.edit().putBoolean("waimaiorderHBrefresh", true).apply();
                        } else {
                            preferences.edit().putBoolean("waimaiorderDErefresh", true).apply();
                        }

                        preferences.edit().putBoolean("waimaiorderSUrefresh", true).apply();
                    }
                    finish();
                    break;
                case 3:
                    UIUtils.showToastSafe("设置成功！");


                    if (orderInfo.order_status.equalsIgnoreCase("未处理")) {
                        preferences.edit().putBoolean("waimaiorderRBrefresh", true).apply();
                        preferences.edit().putBoolean("waimaiorderHBrefresh", true).apply();
                    }
                    finish();

                    break;
                case 2:
                    UIUtils.showToastSafe("设置成功！");

                    // An unprocessed order sets RB and FA. A confirmed one sets HB or DE by
                    // courier assignment, then FA. Other statuses set no flags, but the screen
                    // still closes.
                    if (orderInfo.order_status.equalsIgnoreCase("未处理")) {
                        preferences.edit().putBoolean("waimaiorderRBrefresh", true).apply();
                        preferences.edit().putBoolean("waimaiorderFArefresh", true).apply();
                    } else if (orderInfo.order_status.equalsIgnoreCase("已确认")) {
                        if (TextUtils.isEmpty(orderInfo.courier_id) || orderInfo.courier_id.equals("0")) {
                            preferences.edit().putBoolean("waimaiorderHBrefresh", true).apply();
                        } else {
                            preferences.edit().putBoolean("waimaiorderDErefresh", true).apply();
                        }
                        preferences.edit().putBoolean("waimaiorderFArefresh", true).apply();
                    }
                    finish();
                    break;
                // Main render of the order: close the loading dialog, parse, show the body and set
                // orderInfo. It then fills the sections in order and ends with renderOrderDetail
                // for the goods and price rows.
                case 1:

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }


                    detailsResponse = new Gson().fromJson(response.toString(), PublicDetailsResponse.class);

                    ll_order_body.setVisibility(View.VISIBLE);
                    orderInfo = detailsResponse.data;

                    // courier_note_pic holds paths separated by ";". E.g. "a.jpg;b.jpg" gives two
                    // paths, so views 1 and 2 show with click-to-preview and views 3 to 5 are
                    // hidden below. An empty value hides the whole picture row. A failed load
                    // shows pic_goods_image.
                    if (TextUtils.isEmpty(orderInfo.courier_note_pic)) {
                        ll_diliveryman_img.setVisibility(View.GONE);
                    } else {
                        picUrl = orderInfo.courier_note_pic.split(";");
                        ll_diliveryman_img.setVisibility(View.VISIBLE);
                        for (int i = 0; i < picUrl.length; i++) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            Picasso.with(BaseActivity.getCurrentActivity()).load(imageBaseUrl + picUrl[i]).error(R.mipmap.pic_goods_image).into(imageViews.get(i));

                            // A final copy of i is captured for the listener; the listener reads
                            // picUrl when tapped, not when it is created.
                            final int position = i;

                            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The preview receives a one-element list containing only the
                                    // tapped picture.
                                    PhotoPreviewIntent intent = new PhotoPreviewIntent(BaseActivity.getCurrentActivity());
                                    intent.setCurrentItem(1);
                                    List<String> list = new ArrayList<String>();
                                    list.add(imageBaseUrl + picUrl[position]);
                                    intent.setPhotoPaths(list);
                                    startActivity(intent);
                                }
                            });
                        }

                        // Hides the slots left unused by this response. With 2 paths, indexes 2, 3
                        // and 4 are hidden; with exactly 5 there is nothing to hide. Because this
                        // runs on every load, leftovers from an earlier, longer list are hidden
                        // too.
                        if (picUrl.length < 5) {
                            for (int i = picUrl.length; i < imageViews.size(); i++) {
                                imageViews.get(i).setVisibility(View.GONE);
                            }
                        }
                    }

                    // Version "1" and the other versions differ only in their labels: "取餐号" (meal
                    // number) versus "取单号" (order number). In both, ll_cy_takenum is shown for
                    // self-pickup orders only while confirmed and is left untouched for delivered
                    // ones. The call button shows when the order is confirmed or is_pickup is "0".
                    if ("1".equals(getVersionType())) {

                        tv_number.setText(orderInfo.take_food_code);
                        if (orderInfo.is_selftake.equals("1")) {
                            if (orderInfo.order_status.equals("已确认")) {
                                ll_cy_takenum.setVisibility(View.VISIBLE);
                            } else {
                                ll_cy_takenum.setVisibility(View.GONE);
                            }
                        }
                        if (orderInfo.order_status.equals("已确认") || orderInfo.is_pickup.equals("0")) {
                            tv_call_number.setVisibility(View.VISIBLE);
                        } else {
                            tv_call_number.setVisibility(View.GONE);
                        }

                        tv_takenum_des.setText("取餐号");
                        tv_call_number.setText("呼叫取餐");
                    } else {
                        tv_number.setText(orderInfo.take_food_code);
                        if (orderInfo.is_selftake.equals("1")) {
                            if (orderInfo.order_status.equals("已确认")) {
                                ll_cy_takenum.setVisibility(View.VISIBLE);
                            } else {
                                ll_cy_takenum.setVisibility(View.GONE);
                            }
                        }
                        tv_takenum_des.setText("取单号");
                        tv_call_number.setText("呼叫取单");

                        if (orderInfo.order_status.equals("已确认") || orderInfo.is_pickup.equals("0")) {
                            tv_call_number.setVisibility(View.VISIBLE);
                        } else {
                            tv_call_number.setVisibility(View.GONE);
                        }
                    }

                    // Values "1", "2" and "3" all show the same abnormal delivery status with the
                    // cancel reason. Any other value leaves both views as they were, from the
                    // layout or an earlier load.
                    if ("1".equals(orderInfo.third_courier_is_cancel)) {

                        tv_shipment_status.setVisibility(View.VISIBLE);
                        tv_abnormal_reason.setVisibility(View.VISIBLE);
                        tv_shipment_status.setText("配送状态：异常");
                        tv_abnormal_reason.setText("异常原因：" + orderInfo.third_courier_cancel_reason);
                    } else if ("2".equals(orderInfo.third_courier_is_cancel)) {

                        tv_shipment_status.setVisibility(View.VISIBLE);
                        tv_abnormal_reason.setVisibility(View.VISIBLE);
                        tv_shipment_status.setText("配送状态：异常");
                        tv_abnormal_reason.setText("异常原因：" + orderInfo.third_courier_cancel_reason);
                    } else if ("3".equals(orderInfo.third_courier_is_cancel)) {

                        tv_shipment_status.setVisibility(View.VISIBLE);
                        tv_abnormal_reason.setVisibility(View.VISIBLE);
                        tv_shipment_status.setText("配送状态：异常");
                        tv_abnormal_reason.setText("异常原因：" + orderInfo.third_courier_cancel_reason);
                    }

                    // The "备注：" (note) prefix is shown even when memo is empty.
                    mTvNote.setText("备注：" + orderInfo.memo);
                    // Invoice type "0" hides the row, "1" shows a personal title, and "2" shows a
                    // company title with the tax id. Missing parts become "". An empty or unknown
                    // type leaves the row as it was.
                    if (!TextUtils.isEmpty(orderInfo.invoice_type)) {
                        if (orderInfo.invoice_type.equals("0")) {
                            ll_invoice.setVisibility(View.GONE);
                        } else if (orderInfo.invoice_type.equals("1")) {
                            ll_invoice.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(orderInfo.invoice)) {
                                tv_invoice.setText("发票信息：类型：个人，抬头：" + orderInfo.invoice);
                            } else {
                                tv_invoice.setText("发票信息：类型：个人，抬头：");
                            }
                        } else if (orderInfo.invoice_type.equals("2")) {
                            ll_invoice.setVisibility(View.VISIBLE);
                            String headStr = "";
                            String dutyStr = "";
                            if (!TextUtils.isEmpty(orderInfo.invoice)) {
                                headStr = orderInfo.invoice;
                            }
                            if (!TextUtils.isEmpty(orderInfo.tax_payer_id)) {
                                dutyStr = orderInfo.tax_payer_id;
                            }
                            tv_invoice.setText("发票信息：类型：公司，抬头：" + headStr + "，税号：" + dutyStr);
                        }
                    }

                    mTvMerchantNote.setText(orderInfo.configmemo);
                    // Shows the name with the customer's order count, e.g. customer_order_total
                    // "3" renders "(第3次下单)", meaning third order.
                    mTvName.setText("姓名：" + orderInfo.customer_name + "(第" + orderInfo.customer_order_total + "次下单)");
                    mTvPhone.setText(orderInfo.phone);
                    mTvAddress.setText("配送地址：" + orderInfo.address);
                    mTvOrdernum.setText("订单编号：" + orderInfo.order_num);
                    mTvShop.setText("店铺：" + orderInfo.shop_name);


                    mTvFromType.setText("订单来源：" + orderInfo.from_type);


                    mTvXiadantime.setText("下单时间：" + orderInfo.order_date);

                    // Clears the dynamic rows so that a reload, after a dispatch or a broadcast,
                    // does not stack duplicate rows.
                    ll_copy.removeAllViews();
                    ll_statu.removeAllViews();

                    // Dispatch time row. courier_id must differ from "0" and courier_time must be
                    // non-empty; an empty courier_id passes the first test, so courier_time alone
                    // decides then.
                    if (!"0".equals(orderInfo.courier_id) && !TextUtils.isEmpty(orderInfo.courier_time)) {
                        View inflate3 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                        TextView tv_one3 = (TextView) inflate3.findViewById(R.id.tv_one);
                        tv_one3.setText("派单时间：" + orderInfo.courier_time);
                        ll_copy.addView(inflate3);
                    }
                    if (!TextUtils.isEmpty(orderInfo.complete_date)) {
                        View inflate2 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                        TextView tv_one2 = (TextView) inflate2.findViewById(R.id.tv_one);
                        tv_one2.setText("完成时间：" + orderInfo.complete_date);
                        ll_copy.addView(inflate2);
                    }

                    // The pickup time row appears once is_pickup is anything but "0".
                    if (!orderInfo.is_pickup.equals("0")) {
                        View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                        TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                        tv_one1.setText("取货时间：" + orderInfo.pickup_time);
                        ll_copy.addView(inflate1);
                    }


                    // Finished orders, succeeded or failed, list their courier. "配送员：未设置" (courier
                    // not set) appears only when both name and phone are empty; otherwise it shows
                    // "name：phone".
                    if (orderInfo.order_status.equals("交易成功") || "交易失败".equals(orderInfo.order_status)) {

                        if (TextUtils.isEmpty(orderInfo.courier_phone) && TextUtils.isEmpty(orderInfo.courier_name)) {
                            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                            tv_one1.setText("配送员：未设置");
                            ll_copy.addView(inflate1);
                        } else {
                            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                            tv_one1.setText("配送员：" + orderInfo.courier_name + "：" + orderInfo.courier_phone);
                            ll_copy.addView(inflate1);
                        }

                    }

                    // Opened from TakeOutOrderListFragment2, the status row reads success.
                    // Otherwise it shows not picked up or picked up according to is_pickup.
                    if (!TextUtils.isEmpty(className) && className.equals(TakeOutOrderListFragment2.class.getSimpleName())) {
                        View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                        TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                        View ll_line = inflate1.findViewById(R.id.ll_line);
                        ll_line.setVisibility(View.GONE);
                        tv_one1.setText("订单状态：成功");
                        ll_statu.addView(inflate1);

                    } else {
                        if (orderInfo.is_pickup.equals("0")) {
                            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                            View ll_line = inflate1.findViewById(R.id.ll_line);
                            ll_line.setVisibility(View.GONE);
                            tv_one1.setText("订单状态：未取货");
                            ll_statu.addView(inflate1);
                        } else {
                            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                            View ll_line = inflate1.findViewById(R.id.ll_line);
                            ll_line.setVisibility(View.GONE);
                            tv_one1.setText("订单状态：已取货");
                            ll_statu.addView(inflate1);
                        }
                    }

                    // The serial number is hidden when empty or "0". Three groups of known
                    // from_type labels get fixed prefixes. Any other source uses its own label,
                    // e.g. source "X" with number "15" shows "X流水号：15".
                    if (!TextUtils.isEmpty(orderInfo.restaurant_number) && !"0".equals(orderInfo.restaurant_number)) {
                        mTvLiushuinum.setVisibility(View.VISIBLE);

                        if (orderInfo.from_type.equals("美团")) {
                            mTvLiushuinum.setText("美团外卖流水号：" + (orderInfo.restaurant_number));
                        } else if (orderInfo.from_type.equals("饿了么")) {
                            mTvLiushuinum.setText("饿了么流水号：" + (orderInfo.restaurant_number));
                        } else {
                            if (orderInfo.from_type.equals("智铺子") || orderInfo.from_type.equals("收银机") || orderInfo.from_type.equals("智铺子H5")) {
                                mTvLiushuinum.setText("云商家流水号：" + (orderInfo.restaurant_number));
                            } else if (orderInfo.from_type.equals("乐外卖")) {
                                mTvLiushuinum.setText("乐外卖平台流水号：" + (orderInfo.restaurant_number));
                            } else {
                                mTvLiushuinum.setText(orderInfo.from_type + "流水号：" + (orderInfo.restaurant_number));
                            }

                        }
                    } else {
                        mTvLiushuinum.setVisibility(View.GONE);
                    }

                    mTvPaytype.setText("付款方式：" + orderInfo.pay_type);

                    // Tags are rebuilt on each load: empty remark entries are skipped, and the
                    // rest become centred white-on-green chips with 10 px side padding.
                    mTvLabel.removeAllViews();

                    for (int i = 0; i < orderInfo.remark.size(); i++) {
                        if (!TextUtils.isEmpty(orderInfo.remark.get(i))) {
                            TextView textView = new TextView(OrderDetailActivity.this);
                            textView.setPadding(10, 2, 10, 2);
                            textView.setGravity(Gravity.CENTER);
                            textView.setText(orderInfo.remark.get(i));
                            textView.setTextSize(13);
                            textView.setBackgroundResource(R.drawable.shape_green);
                            textView.setTextColor(Color.parseColor("#ffffff"));
                            mTvLabel.addView(textView);
                        }
                    }

                    if (orderInfo.is_member.equals("1")) {
                        img_vip.setVisibility(View.VISIBLE);
                    } else {
                        img_vip.setVisibility(View.GONE);
                    }


                    // Self-pickup hides the address and courier controls and adds a "自取时间" (pickup
                    // time) row. Its scan-to-verify row shows only while the order is confirmed.
                    // Delivery shows the address, a booking badge when is_book is "1", and a
                    // "配送时间" (delivery time) row, and hides the scan row.
                    if (orderInfo.is_selftake.equalsIgnoreCase("1")) {
                        iv_self_img.setImageResource(R.mipmap.self_take);
                        mTvPeitype.setText("配送方式：到店自取");
                        mLlSelectDiliveryman.setVisibility(View.GONE);
                        mFlButton.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(orderInfo.delivery_date)) {
                            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                            tv_one1.setText("自取时间：" + orderInfo.delivery_date);
                            ll_copy.addView(inflate1);
                        }

                        mTvAddress.setVisibility(View.GONE);

                        if (orderInfo.order_status.equals("已确认")) {
                            ll_invite.setVisibility(View.VISIBLE);
                        } else {
                            ll_invite.setVisibility(View.GONE);
                        }

                    } else {

                        mTvAddress.setVisibility(View.VISIBLE);
                        mTvPeitype.setText("配送方式：商家配送");

                        if (orderInfo.is_book.equalsIgnoreCase("1")) {
                            iv_self_img.setVisibility(View.VISIBLE);
                            iv_self_img.setImageResource(R.mipmap.yuyue);
                        } else {
                            iv_self_img.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(orderInfo.delivery_date)) {
                            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                            tv_one1.setText("配送时间：" + orderInfo.delivery_date);
                            ll_copy.addView(inflate1);
                        }

                        ll_invite.setVisibility(View.GONE);
                    }

                    // Shows the third-party dispatch row unless a third-party courier type is
                    // already set; later statements in this branch and renderOrderDetail can hide
                    // it again.
                    if ("3".equals(orderInfo.courier_type) || "5".equals(orderInfo.courier_type) || "7".equals(orderInfo.courier_type)) {
                        ll_third.setVisibility(View.GONE);
                    } else {
                        ll_third.setVisibility(View.VISIBLE);
                    }


                    // Only confirmed orders show courier controls. Whether a courier is assigned
                    // picks the icon on mFlButton and decides whether mLlDiliverymanInfo is shown.
                    if (orderInfo.order_status.equalsIgnoreCase("已确认")) {

                        if (TextUtils.isEmpty(orderInfo.courier_id) || orderInfo.courier_id.equals("0")) {
                            mLlSelectDiliveryman.setVisibility(View.GONE);

                            if (orderInfo.is_selftake.equals("1")) {
                                mFlButton.setVisibility(View.GONE);

                                ll_third.setVisibility(View.GONE);

                            } else {
                                mFlButton.setVisibility(View.VISIBLE);

                            }

                            // Loads a local drawable through Picasso so CircleTransform can crop
                            // it round; the icon differs between the unassigned and the assigned
                            // state.
                            Picasso.with(OrderDetailActivity.this).load(R.mipmap.not_deliveryed).transform(new CircleTransform()).into(mFlButton);
                            mLlDiliverymanInfo.setVisibility(View.GONE);
                        } else {
                            ll_third.setVisibility(View.GONE);
                            mLlSelectDiliveryman.setVisibility(View.GONE);

                            if (orderInfo.is_selftake.equals("1")) {
                                mFlButton.setVisibility(View.GONE);
                                ll_third.setVisibility(View.GONE);

                            } else {
                                mFlButton.setVisibility(View.VISIBLE);

                            }


                            Picasso.with(OrderDetailActivity.this).load(R.mipmap.deliveryed).transform(new CircleTransform()).into(mFlButton);

                            mLlDiliverymanInfo.setVisibility(View.VISIBLE);

                        }

                        // For an assigned courier, the name gets a suffix naming the platform for
                        // courier types "3", "5" and "7" and no suffix otherwise. The phone line
                        // is filled the same way for all types.
                        if (!TextUtils.isEmpty(orderInfo.courier_id) && !orderInfo.courier_id.equals("0")) {
                            if ("3".equals(orderInfo.courier_type)) {
                                mTvDileverymanName.setText("姓名：" + orderInfo.courier_name + "(快服务)");
                            } else if ("5".equals(orderInfo.courier_type)) {
                                mTvDileverymanName.setText("姓名：" + orderInfo.courier_name + "(达达)");
                            } else if ("7".equals(orderInfo.courier_type)) {
                                mTvDileverymanName.setText("姓名：" + orderInfo.courier_name + "(顺丰同城)");
                            } else {
                                mTvDileverymanName.setText("姓名：" + orderInfo.courier_name);
                            }

                            mTvDileverymanPhone.setText("联系电话：" + orderInfo.courier_phone);

                            // With an image URL, Picasso loads it and falls back to a
                            // type-specific icon on error. Without one, the fallback icon is set
                            // directly as the background. For non-platform couriers, platformIcon
                            // picks the icon from from_type.
                            if (!TextUtils.isEmpty(orderInfo.courier_image)) {
                                if ("3".equals(orderInfo.courier_type)) {
                                    Picasso.with(OrderDetailActivity.this).load(orderInfo.courier_image).error(R.mipmap.kuaifuwu).into(mIvDeliverymanPhoto);

                                } else if ("5".equals(orderInfo.courier_type)) {
                                    Picasso.with(OrderDetailActivity.this).load(orderInfo.courier_image).error(R.mipmap.dada).into(mIvDeliverymanPhoto);

                                } else if ("7".equals(orderInfo.courier_type)) {
                                    Picasso.with(OrderDetailActivity.this).load(orderInfo.courier_image).error(R.mipmap.sf).into(mIvDeliverymanPhoto);

                                } else {
                                    Picasso.with(OrderDetailActivity.this).load(orderInfo.courier_image).error(platformIcon(orderInfo.from_type)).into(mIvDeliverymanPhoto);
                                }

                            } else {
                                if ("3".equals(orderInfo.courier_type)) {
                                    mIvDeliverymanPhoto.setBackgroundResource(R.mipmap.kuaifuwu);
                                } else if ("5".equals(orderInfo.courier_type)) {
                                    mIvDeliverymanPhoto.setBackgroundResource(R.mipmap.dada);
                                } else if ("7".equals(orderInfo.courier_type)) {
                                    mIvDeliverymanPhoto.setBackgroundResource(R.mipmap.sf);
                                } else {
                                    mIvDeliverymanPhoto.setBackgroundResource(platformIcon(orderInfo.from_type));
                                }


                            }

                        }

                    } else {
                        // Any status other than confirmed hides the scan row, the dispatch row,
                        // the courier selector, the floating button and the courier info.
                        ll_invite.setVisibility(View.GONE);

                        ll_third.setVisibility(View.GONE);

                        mLlSelectDiliveryman.setVisibility(View.GONE);
                        mFlButton.setVisibility(View.GONE);
                        mLlDiliverymanInfo.setVisibility(View.GONE);

                    }

                    // Unprocessed orders get "确认无效" (confirm invalid, via the fail-reason dialog)
                    // and "确认有效" (confirm valid, via confirmOrder). Confirmed orders get "失败"
                    // (fail, via the fail-reason dialog) and "成功" (success, via markOrderSuccess).
                    // Other statuses hide the button bar. The listeners are replaced on each load.
                    if (orderInfo.order_status.equalsIgnoreCase("未处理"))

                    {
                        mLlBtn.setVisibility(View.VISIBLE);
                        mTvLeft.setText("确认无效");
                        mTvRight.setText("确认有效");
                        mTvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (confirmPermission.equals("false")) {
                                    String msg = "您没有确认无效的权限";
                                    UIUtils.showToastSafe(msg);
                                    return;
                                }

                                showFailReasonDialog();
                            }
                        });

                        mTvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmOrder();
                            }
                        });
                    } else if (orderInfo.order_status.equals("已确认")) {
                        mLlBtn.setVisibility(View.VISIBLE);
                        mTvLeft.setText("失败");
                        mTvRight.setText("成功");

                        mTvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (failPermission.equals("false")) {
                                    String msg = "您没有设置失败的权限";
                                    UIUtils.showToastSafe(msg);
                                    return;
                                }

                                showFailReasonDialog();
                            }
                        });

                        mTvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (succeedPermission.equals("false")) {
                                    String msg = "您没有设置成功的权限";
                                    UIUtils.showToastSafe(msg);
                                    return;
                                }
                                markOrderSuccess();
                            }
                        });
                    } else {
                        mLlBtn.setVisibility(View.GONE);

                    }

                    // A failed order adds its failure reason row and then sets up the refund
                    // controls that go with it.
                    if (orderInfo.order_status.equalsIgnoreCase("交易失败")) {
                        View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                        TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                        tv_one1.setText("失败原因：" + orderInfo.failed_reason);
                        ll_copy.addView(inflate1);

                        // need_to_refund "1" shows the bt_agree2 refund button; is_refund "1"
                        // shows the section without it; otherwise the section is hidden.
                        if (orderInfo.need_to_refund.equalsIgnoreCase("1")) {
                            ll_refund2.setVisibility(View.VISIBLE);
                            tv_refund_memo2.setVisibility(View.GONE);
                            bt_agree2.setVisibility(View.VISIBLE);
                        } else if (orderInfo.is_refund.equalsIgnoreCase("1")) {
                            ll_refund2.setVisibility(View.VISIBLE);
                            tv_refund_memo2.setText("(已成功退款)");
                            tv_refund_memo2.setVisibility(View.GONE);
                            bt_agree2.setVisibility(View.GONE);
                        } else {
                            ll_refund2.setVisibility(View.GONE);
                        }


                        // Repeats the is_refund test so it takes precedence: with need_to_refund
                        // "1" and is_refund "1", the button ends up hidden.
                        if (orderInfo.is_refund.equalsIgnoreCase("1")) {
                            ll_refund2.setVisibility(View.VISIBLE);
                            tv_refund_memo2.setText("(已成功退款)");
                            tv_refund_memo2.setVisibility(View.GONE);
                            bt_agree2.setVisibility(View.GONE);
                        }

                        // Refund time, refund failure reason and refund status lines appear only
                        // for the two pay types named here, and only once is_refund is "1".
                        if (("余额支付".equals(orderInfo.pay_type) || "在线支付".equals(orderInfo.pay_type)) && "1".equals(orderInfo.is_refund)) {
                            if (!StringUtils.isEmpty(orderInfo.refund_time)) {
                                // 退款时间
                                tv_refund_time.setVisibility(View.VISIBLE);
                                tv_refund_time.setText("退款时间：" + orderInfo.refund_time);
                            } else {
                                tv_refund_time.setVisibility(View.GONE);
                            }

                            if (!StringUtils.isEmpty(orderInfo.refund_failed_reason)) {
                                tv_refund_reason.setVisibility(View.VISIBLE);
                                tv_refund_reason.setText("退款失败原因：" + orderInfo.refund_failed_reason);
                            } else {
                                tv_refund_reason.setVisibility(View.GONE);
                            }

                            // Refund status codes: 1 applied, 2 succeeded, 3 refused by the
                            // restaurant, 4 failed, 5 under platform arbitration, 10 processing,
                            // 11 succeeded, 12 failed. Any other code hides the line.
                            if (!StringUtils.isEmpty(orderInfo.refund_status)) {
                                String status = orderInfo.refund_status;
                                tv_refund_status.setVisibility(View.VISIBLE);
                                if (status.equals("1")) {
                                    tv_refund_status.setText("顾客提交申请退款");
                                } else if (status.equals("2")) {
                                    tv_refund_status.setText("退款已成功");
                                } else if (status.equals("3")) {
                                    tv_refund_status.setText("餐厅拒绝退款");
                                } else if (status.equals("4")) {
                                    tv_refund_status.setText("退款失败");
                                } else if (status.equals("5")) {
                                    tv_refund_status.setText("退款仲裁中，平台客服处理");
                                } else if (status.equals("10")) {// 退款处理中
                                    tv_refund_status.setText("退款处理中");
                                } else if (status.equals("11")) {
                                    tv_refund_status.setText("退款成功");
                                } else if (status.equals("12")) {
                                    tv_refund_status.setText("退款失败");
                                } else {
                                    tv_refund_status.setVisibility(View.GONE);
                                }
                            } else {
                                tv_refund_status.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Orders being refunded: status "1" shows agree and refuse buttons; "3" shows
                    // the refused memo without buttons; "5" shows the arbitration memo with the
                    // bt_agree2 button; anything else hides both refund sections.
                    if (orderInfo.order_status.equalsIgnoreCase("退款中")) {
                        if (orderInfo.refund_status.equals("1")) {
                            ll_refund.setVisibility(View.VISIBLE);
                            tv_refund_memo1.setVisibility(View.GONE);
                            ll_refund2.setVisibility(View.GONE);
                        } else if (orderInfo.refund_status.equalsIgnoreCase("3")) {
                            ll_refund.setVisibility(View.VISIBLE);
                            tv_refund_memo1.setVisibility(View.VISIBLE);
                            bt_agree.setVisibility(View.GONE);
                            bt_unagree.setVisibility(View.GONE);
                            ll_refund2.setVisibility(View.GONE);
                        } else if (orderInfo.refund_status.equalsIgnoreCase("5")) {
                            ll_refund.setVisibility(View.GONE);
                            ll_refund2.setVisibility(View.VISIBLE);
                            tv_refund_memo2.setVisibility(View.VISIBLE);
                            tv_refund_memo2.setText("(客户退款申诉，\n等待客服仲裁中)");
                            bt_agree2.setVisibility(View.VISIBLE);
                        } else {
                            ll_refund.setVisibility(View.GONE);
                            ll_refund2.setVisibility(View.GONE);
                        }
                    }

                    // Runs last, so the visibility it sets for the delivery controls overrides the
                    // choices made above.
                    renderOrderDetail();
                    break;
                default:
                    break;
            }
        }

        // A transport failure only closes the loading dialog; no message is shown here.
        @Override
        public void onFailure(okhttp3.Call request, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Parses the reply as DataArrayResponse. errcode "99999" shows the server's errmsg as a
        // toast, and "21110" opens the tip sheet. Other codes only close the loading dialog.
        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            DataArrayResponse dataArrayResponse = new Gson().fromJson(response.toString(), DataArrayResponse.class);
            if ("99999".equals(dataArrayResponse.errcode)) {

                UIUtils.showToastSafe(dataArrayResponse.errmsg);
            } else if ("21110".equals(dataArrayResponse.errcode)) {
                View inflate = View.inflate(BaseActivity.getCurrentActivity(), R.layout.dialog_select_third3, null);
                tipDialog = DialogUtils.BottonDialog(BaseActivity.getCurrentActivity(), inflate);
                tipDialog.show();

                inflate.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();

                    }
                });
            }
        }


        // Opens LoginActivity without finishing this screen, after closing the loading dialog.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {

        }

        // The two contains checks run before the exact matches, so a from_type that contains one
        // of those labels gets that icon even when it would also match a later test. Unmatched
        // sources get circle_logo.
        private int platformIcon(String from_type) {
            if (from_type.contains("美团")) {
                return R.mipmap.meituan;
            } else if (from_type.contains("饿了么")) {
                return R.mipmap.eleme;
            } else if (from_type.equals("乐外卖小程序订单")) {
                return R.mipmap.small_program;
            } else if (from_type.equalsIgnoreCase("消费者APP外卖订单")) {
                return R.mipmap.consumer;
            } else if (from_type.equalsIgnoreCase("乐外卖平台")) {
                return R.mipmap.lewaimai;
            } else {
                return R.mipmap.circle_logo;
            }
        }

    };

    /**
     * Each request method merges its map into this field with putAll. Keys therefore accumulate
     * across requests, and a later value replaces an earlier one with the same key: after
     * loadOrderDetail and then confirmOrder it holds both "id" and "ids".
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Rebuilds the goods lines, the fee and discount rows, the extra order fields and the total,
     * then hides the delivery controls. Numeric fields are parsed with Double.parseDouble, so each
     * one it reads must hold a number when it is non-empty.
     */
    private void renderOrderDetail() {

        //商品信息
        ll_client_menu.removeAllViews();
        // These containers are cleared so that a reload replaces the rows instead of adding a
        // second copy.
        ll_else_info.removeAllViews();
        ll_price.removeAllViews();

        mLlNew.removeAllViews();
        // One row per item. Quantity "1" is grey and larger quantities are red. The line total
        // uses multiplyPrice, e.g. price 12.5 with quantity "2" gives 25.0, shown as "25.00".
        ArrayList<PublicDetailsResponse.DataInfo.FoodItem> foodItems = orderInfo.order_item;
        if (foodItems != null && foodItems.size() > 0) {
            for (int i = 0; i < orderInfo.order_item.size(); i++) {
                View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_four, null);
                TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
                TextView tv_three1 = (TextView) inflate1.findViewById(R.id.tv_three);
                TextView tv_four1 = (TextView) inflate1.findViewById(R.id.tv_four);
                PublicDetailsResponse.DataInfo.FoodItem foodItem = orderInfo.order_item.get(i);
                tv_one1.setText(foodItem.food_name);
                tv_two1.setTextColor(Color.parseColor("1".equals(foodItem.quantity) ? "#596368" : "#FF0808"));
                tv_two1.setText("x" + foodItem.quantity);
                tv_three1.setText("￥" + foodItem.item_price);
                // The quantity goes through Integer.parseInt, so it must be a whole-number string.
                tv_four1.setText("￥" + priceFormat.format(multiplyPrice(foodItem.item_price, Integer.parseInt(foodItem.quantity))));
                mLlNew.addView(inflate1);
            }
        }

        if (!TextUtils.isEmpty(orderInfo.food_price)) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("商品总额");
            tv_two1.setText("￥" + priceFormat.format(Double.parseDouble(orderInfo.food_price)));
            ll_client_menu.addView(inflate1);
        }

        // The member discount is shown as the raw string after "-￥", without priceFormat, so the
        // server's own decimals are kept.
        if (!TextUtils.isEmpty(orderInfo.member_discount) && Double.parseDouble(orderInfo.member_discount) != 0) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("会员优惠");
            tv_two1.setText("-￥" + (orderInfo.member_discount));
            tv_two1.setTextColor(Color.RED);
            ll_client_menu.addView(inflate1);
        }

        // Discounts use the 折 scale, where 10 is full price, so 10.0 is skipped and "8.5" shows as
        // "8.5折".
        if (!TextUtils.isEmpty(orderInfo.discount) && Double.parseDouble(orderInfo.discount) != 10.0) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("折扣");
            tv_two1.setText(orderInfo.discount + "折");
            ll_client_menu.addView(inflate1);
        }

        // promotion holds "threshold:amount", e.g. "30:5" renders "满30减5" (spend 30, save 5).
        // Without a colon, split[1] does not exist.
        if (!TextUtils.isEmpty(orderInfo.promotion)) {
            String[] split = orderInfo.promotion.split(":");
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("满减优惠");
            tv_two1.setTextColor(Color.RED);
            tv_two1.setText("满" + split[0] + "减" + split[1]);
            ll_client_menu.addView(inflate1);
        }

        if (!TextUtils.isEmpty(orderInfo.dabao_money) && Double.parseDouble(orderInfo.dabao_money) != 0) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("打包费");
            tv_two1.setText("￥" + priceFormat.format(Double.parseDouble(orderInfo.dabao_money)));
            ll_client_menu.addView(inflate1);
        }

        // When is_firstcut is "1", firstcut_value is parsed without an empty check, so it must
        // then hold a number.
        if (orderInfo.is_firstcut.equalsIgnoreCase("1") && Double.parseDouble(orderInfo.firstcut_value) != 0) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("首单减免");
            tv_two1.setText("-￥" + priceFormat.format(Double.parseDouble(orderInfo.firstcut_value)));
            tv_two1.setTextColor(Color.RED);
            ll_client_menu.addView(inflate1);
        }

        // Coupon, general discount, surcharge, rounding-off ("抹零") and delivery fee rows each
        // appear only when their value is non-empty and non-zero. Reductions are printed red with
        // a minus sign.
        if (!TextUtils.isEmpty(orderInfo.coupon) && Double.parseDouble(orderInfo.coupon) != 0) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("优惠券");
            tv_two1.setText("-￥" + priceFormat.format(Double.parseDouble(orderInfo.coupon)));
            tv_two1.setTextColor(Color.RED);
            ll_client_menu.addView(inflate1);
        }

        if (!TextUtils.isEmpty(orderInfo.reduction_value) && Double.parseDouble(orderInfo.reduction_value) != 0) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("优惠");
            tv_two1.setText("-￥" + priceFormat.format(Double.parseDouble(orderInfo.reduction_value)));
            tv_two1.setTextColor(Color.RED);
            ll_client_menu.addView(inflate1);
        }

        if (!TextUtils.isEmpty(orderInfo.price_plus) && Double.parseDouble(orderInfo.price_plus) != 0) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("加价");
            tv_two1.setText("￥" + priceFormat.format(Double.parseDouble(orderInfo.price_plus)));
            ll_client_menu.addView(inflate1);
        }

        if (!TextUtils.isEmpty(orderInfo.price_moling) && Double.parseDouble(orderInfo.price_moling) != 0) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("抹零");
            tv_two1.setText("￥" + priceFormat.format(Double.parseDouble(orderInfo.price_moling)));
            ll_client_menu.addView(inflate1);
        }

        if (!TextUtils.isEmpty(orderInfo.delivery) && Double.parseDouble(orderInfo.delivery) != 0) {
            View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
            TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
            TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
            tv_one1.setText("配送费");
            tv_two1.setText("￥" + priceFormat.format(Double.parseDouble(orderInfo.delivery)));
            ll_client_menu.addView(inflate1);
        }


        // Add-on services are listed with their name and value exactly as the server sends them.
        ArrayList<PublicDetailsResponse.DataInfo.AddService> addservice = orderInfo.addservice;
        if (addservice != null && addservice.size() > 0) {
            for (int i = 0; i < orderInfo.addservice.size(); i++) {
                View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
                TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
                PublicDetailsResponse.DataInfo.AddService addService = orderInfo.addservice.get(i);
                tv_one1.setText(addService.name);
                tv_two1.setText(addService.value);
                ll_client_menu.addView(inflate1);
            }
        }


        // Extra order fields go to ll_else_info as "name：value" rows, separate from the price
        // rows.
        ArrayList<PublicDetailsResponse.DataInfo.Field> order_field = orderInfo.order_field;
        if (order_field != null && order_field.size() > 0) {
            if (orderInfo.order_field.size() > 0) {
                for (int i = 0; i < orderInfo.order_field.size(); i++) {
                    PublicDetailsResponse.DataInfo.Field field = orderInfo.order_field.get(i);
                    View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two2, null);
                    TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
                    tv_one1.setText(field.name + "：" + field.value);
                    ll_else_info.addView(inflate1);
                }
            }

        }


        // The total row has its divider hidden and is always added. price is parsed without an
        // empty check, so it must hold a number.
        View inflate1 = View.inflate(OrderDetailActivity.this, R.layout.item_order_detail_two, null);
        TextView tv_one1 = (TextView) inflate1.findViewById(R.id.tv_one);
        TextView tv_two1 = (TextView) inflate1.findViewById(R.id.tv_two);
        View ll_line = inflate1.findViewById(R.id.ll_line);
        ll_line.setVisibility(View.GONE);
        tv_one1.setText("合计");
        tv_two1.setText("￥" + priceFormat.format(Double.parseDouble(orderInfo.price)));
        tv_two1.setTextColor(Color.RED);
        ll_price.addView(inflate1);


        // These five controls end up hidden after every render; showing one of them needs a change
        // here as well as in the code-1 branch.
        findViewById(R.id.ll_select_diliveryman).setVisibility(View.GONE);
        mBtLocation.setVisibility(View.GONE);
        mBtCancel.setVisibility(View.GONE);
        ll_third.setVisibility(View.GONE);
        mFlButton.setVisibility(View.GONE);
    }

    /**
     * Platform 1, 2 and 3 each post to their own dispatch endpoint, with codes 34, 36 and 39. Any
     * other value sends nothing. All three success cases reload the order.
     */
    private void dispatchThirdParty(int platform, String orderId) {
        HashMap<String, String> request;

        if (platform == 1) {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("order_id", orderId);
            params.put("url", HttpUrl.sendtofast);
            requestParams.putAll(params);
            request = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.sendtofast, httpCallback, 34, this);
        } else if (platform == 2) {

            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("order_id", orderId);
            params.put("url", HttpUrl.sendtodada);
            requestParams.putAll(params);
            request = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.sendtodada, httpCallback, 36, this);
        } else if (platform == 3) {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("order_id", orderId);
            params.put("url", HttpUrl.sendtoshufeng);
            requestParams.putAll(params);
            request = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.sendtoshufeng, httpCallback, 39, this);
        }
    }

    /**
     * The three platforms share one reassign endpoint and are told apart by "type" ("1", "2" or
     * "3"). All use code 35, so the reply is handled the same way as a dispatch success.
     */
    private void reassignThirdCourier(int platform, String orderId) {
        if (platform == 1) {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("order_id", orderId);
            params.put("type", "1");
            params.put("url", HttpUrl.orderthirdcourierreassign);
            requestParams.putAll(params);
            HashMap<String, String> request = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.orderthirdcourierreassign, httpCallback, 35, this);
        } else if (platform == 2) {

            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("order_id", orderId);
            params.put("type", "2");
            params.put("url", HttpUrl.orderthirdcourierreassign);
            requestParams.putAll(params);
            HashMap<String, String> request = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.orderthirdcourierreassign, httpCallback, 35, this);
        } else if (platform == 3) {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("order_id", orderId);
            params.put("type", "3");
            params.put("url", HttpUrl.orderthirdcourierreassign);
            requestParams.putAll(params);
            HashMap<String, String> request = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.orderthirdcourierreassign, httpCallback, 35, this);
        }
    }

    private void dismissCameraDialog() {
        if (cameraPermissionDialog != null && cameraPermissionDialog.isShowing()) {
            cameraPermissionDialog.dismiss();
        }
    }

    private void dismissPhoneDialog() {
        if (phonePermissionDialog != null && phonePermissionDialog.isShowing()) {
            phonePermissionDialog.dismiss();
        }
    }

    /**
     * Creates a new loading dialog for each call and asks for the order with code 1, sending the
     * take number as "order_no".
     */
    private void loadOrderDetail() {
        if (orderId != null) {
            loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
            loadingDialog.show();

            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("id", orderId);
            params.put("order_no", takeOrderNo);
            params.put("url", HttpUrl.getOrderRowUrl);
            requestParams.putAll(params);
            HashMap<String, String> request = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.getOrderRowUrl, httpCallback, 1, this);
        }
    }


    /**
     * 获取第三方配送平台的开通情况，用于发单
     */
    private void loadThirdPartyPlatforms(String orderId) {
        // Same endpoint as loadReassignPlatforms; code 33 routes the reply to the dispatch picker
        // instead of the reassign picker.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", orderId);
        params.put("url", HttpUrl.getthirdid);

        requestParams.putAll(params);

        HashMap<String, String> request = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.getthirdid, httpCallback, 33, this);
    }

    /**
     * 获取第三方配送平台的开通情况，用于重新分配
     */
    private void loadReassignPlatforms(String orderId) {
        // Code 38 makes httpCallback open showReassignDialog, whose confirm calls
        // reassignThirdCourier instead of dispatchThirdParty.
        Map<String, String> reassignParams = new HashMap<>();
        reassignParams.put("username", username);
        reassignParams.put("password", password);
        reassignParams.put("order_id", orderId);
        reassignParams.put("url", HttpUrl.getthirdid);
        requestParams.putAll(reassignParams);
        HashMap<String, String> request = GetRequest2.old(reassignParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.getthirdid, httpCallback, 38, this);
    }


    /**
     * 获得精确乘法的结果
     */
    public static double multiplyPrice(double v1, double v2) {
        // Building each BigDecimal from Double.toString keeps the short decimal form. E.g. v1 =
        // 0.1 and v2 = 3 multiply as 0.1 × 3.0 = 0.30, giving 0.3 instead of the
        // 0.30000000000000004 that plain double multiplication yields.
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(v1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(v2));
        return bigDecimal1.multiply(bigDecimal2).doubleValue();
    }

    /**
     * 打印订单
     */
    private void printOrder() {
        // Queues the server-side print (code 5, which toasts on success), then starts the local
        // print services with the loaded order object, so orderInfo must already be set.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("ids", orderId);
        params.put("url", HttpUrl.printOrderUrl);
        requestParams.putAll(params);
        HashMap<String, String> request = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.printOrderUrl, httpCallback, 5, this);

        // The kitchen print service is started on every reprint, independently of the device
        // branches below.
        Intent intent = new Intent(this, KitchenPrintService.class);
        intent.setAction("action_print_Take_Out_Now");
        intent.putExtra("orderRowInfo", orderInfo);
        startService(intent);

        // 设备类型为5时使用USB打印
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            // Device choice: a USB printer device type uses USBGpService. Otherwise a device
            // matching one model and manufacturer uses NineSiPrintService or PrinterService; an
            // HDX device with USB printing enabled uses USBGpService; anything else falls back to
            // PrinterService.
            Intent intent1 = new Intent(this, USBGpService.class);
            intent1.setAction("action_print_Take_Out_Now");
            intent1.putExtra("orderRowInfo", orderInfo);
            startService(intent1);
        } else {
            // Both Build strings and the literals are lowercased, so the match ignores case. The
            // NineSi flag defaults to true, so a matching device with no saved setting prints
            // through NineSiPrintService.
            if (Build.MODEL.toLowerCase().contains(("V7").toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains(("SIMCOM").toLowerCase())) {
                if (preferences.getBoolean("is_use_ninesi_print", true)) {
                    Intent intent2 = new Intent(this, NineSiPrintService.class);
                    intent2.putExtra("orderRowInfo", orderInfo);
                    intent2.setAction("action_print_Take_Out_Now");
                    startService(intent2);
                } else {
                    // 未开启GPRS打印时使用本机打印服务
                    try {
                        // is_use_gprs_print defaults to true, so PrinterService runs only after
                        // that flag has been saved as false.
                        if (!preferences.getBoolean("is_use_gprs_print", true)) {
                            Intent intent2 = new Intent(this, PrinterService.class);
                            intent2.setAction("action_print_Take_Out_Now");
                            intent2.putExtra("orderRowInfo", orderInfo);
                            startService(intent2);
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // is_use_usb_print defaults to true, so an HDX device with no saved setting prints
                // over USB.
                if (HardwareUtils.IsHDX() && BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                    Intent intent1 = new Intent(this, USBGpService.class);
                    intent1.setAction("action_print_Take_Out_Now");
                    intent1.putExtra("orderRowInfo", orderInfo);
                    startService(intent1);
                } else {
                    // 未开启GPRS打印时使用本机打印服务
                    try {
                        if (!preferences.getBoolean("is_use_gprs_print", true)) {
                            Intent intent2 = new Intent(this, PrinterService.class);
                            intent2.setAction("action_print_Take_Out_Now");
                            intent2.putExtra("orderRowInfo", orderInfo);
                            startService(intent2);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }


    }

    /**
     * The AlertDialog is shown before setContentView, so the custom layout replaces the window
     * content once the window exists; the views are then looked up through that window.
     */
    private void showCallDialog(final String phone) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_call_phone);
        Button dialog_cancel = (Button) window.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) window.findViewById(R.id.dialog_confirm);
        TextView tv_call_user_phone = (TextView) window.findViewById(R.id.tv_call_user_phone);
        tv_call_user_phone.setText(phone);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionCheck = ContextCompat.checkSelfPermission(OrderDetailActivity.this,
                        Manifest.permission.CALL_PHONE);
                // Without the CALL_PHONE permission, this shows the explanation dialog and
                // requests the permission with 0x09. The call dialog stays open for another try
                // after the user answers.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    requestCallPermission();
                    ActivityCompat.requestPermissions(OrderDetailActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 0x09);
                } else {
                    dialog.cancel();
                    // A number like "A_B" dials "tel:A,B"; the comma makes the dialler pause
                    // before sending the extension digits. Text after a second underscore is
                    // dropped.
                    if (phone.contains("_")) {
                        String[] split = phone.split("_");
                        String substring = split[0];
                        String xiafen = split[1];
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (substring + "," + xiafen)));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Dispatch picker. Each platform row appears only when its open flag equals "1". Tapping a row
     * stores selectedPlatform, closes the sheet and asks for confirmation in a centred dialog
     * whose tv_left sends the dispatch and whose tv_right cancels.
     */
    private void showThirdPartyDialog(final PublicDetailsResponse detailsResponse) {
        if (thirdPartyDialog != null && thirdPartyDialog.isShowing()) {
            return;
        }

        final View inflate = View.inflate(this, R.layout.dialog_select_third, null);
        thirdPartyDialog = DialogUtils.BottonDialog(this, inflate);

        thirdPartyDialog.show();


        inflate.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdPartyDialog.dismiss();
            }
        });

        if (detailsResponse.data.open_dada.equals("1")) {
            inflate.findViewById(R.id.ll_select_2).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // selectedPlatform is a field, so the confirm button reads whatever row was
                    // tapped last before it is pressed.
                    selectedPlatform = 2;
                    thirdPartyDialog.dismiss();

                    View show = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog = DialogUtils.centerDialog2(OrderDetailActivity.this, show);
                    TextView content = (TextView) show.findViewById(R.id.tv_content);
                    dialog.show();
                    content.setText("达达?");


                    show.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dispatchThirdParty(selectedPlatform, orderId);

                            dialog.dismiss();
                        }
                    });

                    show.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            inflate.findViewById(R.id.ll_select_2).setVisibility(View.GONE);
        }


        if (detailsResponse.data.open_kuaifuwu.equals("1")) {
            inflate.findViewById(R.id.ll_select_1).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdPartyDialog.dismiss();

                    selectedPlatform = 1;

                    View show = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog = DialogUtils.centerDialog2(OrderDetailActivity.this, show);
                    dialog.show();

                    TextView tv_content = (TextView) show.findViewById(R.id.tv_content);
                    tv_content.setText("快服务?");


                    show.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dispatchThirdParty(selectedPlatform, orderId);

                            dialog.dismiss();
                        }
                    });

                    show.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            inflate.findViewById(R.id.ll_select_1).setVisibility(View.GONE);
        }

        if (detailsResponse.data.open_shunfeng.equals("1")) {
            inflate.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdPartyDialog.dismiss();

                    selectedPlatform = 3;

                    View show = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog = DialogUtils.centerDialog2(OrderDetailActivity.this, show);
                    dialog.show();

                    TextView tv_content = (TextView) show.findViewById(R.id.tv_content);
                    tv_content.setText("顺丰同城?");

                    show.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dispatchThirdParty(selectedPlatform, orderId);

                            dialog.dismiss();
                        }
                    });

                    show.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            inflate.findViewById(R.id.ll_select_3).setVisibility(View.GONE);
        }
    }

    /**
     * Same sheet layout, rows and confirmation flow as showThirdPartyDialog. Here tv_left calls
     * reassignThirdCourier, which moves an existing third-party order to the chosen platform.
     */
    private void showReassignDialog(final PublicDetailsResponse detailsResponse) {
        if (thirdPartyDialog != null && thirdPartyDialog.isShowing()) {
            return;
        }

        final View inflate = View.inflate(this, R.layout.dialog_select_third, null);
        thirdPartyDialog = DialogUtils.BottonDialog(this, inflate);

        thirdPartyDialog.show();


        inflate.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdPartyDialog.dismiss();
            }
        });

        if (detailsResponse.data.open_dada.equals("1")) {
            inflate.findViewById(R.id.ll_select_2).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedPlatform = 2;
                    thirdPartyDialog.dismiss();

                    View show = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog = DialogUtils.centerDialog2(OrderDetailActivity.this, show);
                    TextView content = (TextView) show.findViewById(R.id.tv_content);
                    dialog.show();

                    content.setText("达达?");

                    show.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reassignThirdCourier(selectedPlatform, orderId);

                            dialog.dismiss();
                        }
                    });

                    show.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            inflate.findViewById(R.id.ll_select_2).setVisibility(View.GONE);
        }


        if (detailsResponse.data.open_kuaifuwu.equals("1")) {
            inflate.findViewById(R.id.ll_select_1).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdPartyDialog.dismiss();

                    selectedPlatform = 1;

                    View show = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog = DialogUtils.centerDialog2(OrderDetailActivity.this, show);
                    dialog.show();

                    TextView tv_content = (TextView) show.findViewById(R.id.tv_content);
                    tv_content.setText("快服务?");

                    show.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reassignThirdCourier(selectedPlatform, orderId);

                            dialog.dismiss();
                        }
                    });

                    show.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            inflate.findViewById(R.id.ll_select_1).setVisibility(View.GONE);
        }

        if (detailsResponse.data.open_shunfeng.equals("1")) {
            inflate.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdPartyDialog.dismiss();

                    selectedPlatform = 3;

                    View show = UIUtils.inflate(R.layout.dialog_select_third2);
                    final Dialog dialog = DialogUtils.centerDialog2(OrderDetailActivity.this, show);
                    dialog.show();

                    TextView tv_content = (TextView) show.findViewById(R.id.tv_content);
                    tv_content.setText("顺丰同城?");

                    show.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reassignThirdCourier(selectedPlatform, orderId);

                            dialog.dismiss();
                        }
                    });

                    show.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            inflate.findViewById(R.id.ll_select_3).setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the order when the verify broadcast arrives and hides the scan-to-verify row
     * straight away, before the new detail is rendered.
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadOrderDetail();
            ll_invite.setVisibility(View.GONE);
        }
    }

    /**
     * Saves only the order id; takeOrderNo and className are not saved, so after a restore they
     * come only from the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
    }

    /**
     * Reads back the id written by onSaveInstanceState, replacing the value currently held in
     * orderId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
        }
    }

    /**
     * 显示电话权限说明弹框
     */
    private void requestCallPermission() {
        // Explanation shown before the CALL_PHONE request. It cannot be cancelled by back or an
        // outside touch, so it stays until onRequestPermissionsResult dismisses it.
        View inflate2 = UIUtils.inflate(R.layout.layout_show_tips);
        // 设置请求权限的信息
        TextView tv_info = inflate2.findViewById(R.id.tv_info);
        tv_info.setText("请允许" + getString(R.string.app_name) + "使用“电话”权限");

        TextView tv_des = inflate2.findViewById(R.id.tv_des);
        tv_des.setText("为了拨打电话，我们需要您授权电话权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用拨打电话功能，但不影响您正常使用APP其他功能。");

        phonePermissionDialog = DialogUtils.topDialog(this, inflate2);
        phonePermissionDialog.setCancelable(false);
        phonePermissionDialog.setCanceledOnTouchOutside(false);
        phonePermissionDialog.show();
    }

    /**
     * 未授予相机权限时显示权限说明弹框
     */
    private void requestCameraPermission() {
        // The explanation appears only when the camera permission is missing. It is not
        // cancellable, and the scanner's permission callbacks or onRequestPermissionsResult close
        // it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 自定义申请权限弹出框
            View inflate2 = UIUtils.inflate(R.layout.layout_show_tips);
            // 设置请求相机权限的信息
            TextView tv_info = inflate2.findViewById(R.id.tv_info);
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");

            TextView tv_des = inflate2.findViewById(R.id.tv_des);
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");

            cameraPermissionDialog = DialogUtils.topDialog(this, inflate2);
            cameraPermissionDialog.setCancelable(false);
            cameraPermissionDialog.setCanceledOnTouchOutside(false);
            cameraPermissionDialog.show();
        }
    }
}

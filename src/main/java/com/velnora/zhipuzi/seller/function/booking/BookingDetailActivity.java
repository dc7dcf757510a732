package com.velnora.zhipuzi.seller.function.booking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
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

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookingDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_order_body)
    LinearLayout llOrderBody;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_yuanyin)
    LinearLayout llYuanyin;
    @BindView(R.id.iv_client_phone)
    ImageView ivClientPhone;
    @BindView(R.id.tv_kehu)
    TextView tvKehu;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_table)
    TextView tvTable;
    @BindView(R.id.tv_jiucan)
    TextView tvJiucan;
    @BindView(R.id.tv_jiucan_time)
    TextView tvJiucanTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_from_type)
    TextView tvFromType;
    @BindView(R.id.t_first_time)
    TextView tFirstTime;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_caozuo)
    TextView tvCaozuo;
    @BindView(R.id.ll_fenpei)
    LinearLayout llFenpei;
    @BindView(R.id.tv_choose_table)
    TextView tvChooseTable;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sh_note)
    TextView tvShNote;
    @BindView(R.id.tv_yuanyin)
    TextView tvYuanyin;
    @BindView(R.id.ll_shnote)
    LinearLayout ll_shnote;
    private String orderId = "";//  订单id
    private Map<String, String> requestParams = new HashMap<>();//  接口的请求参数
    private RefreshReceiver refreshReceiver;

    private String customerName;//  客户姓名
    private String customerPhone;//  客户电话
    private String guestNum;//  就餐人数
    private String bookingTime;//  预订的就餐时间
    private String remark;//  顾客的备注信息
    private String adminRemark;//    商家的备注信息
    private String orderNum;//  预定的订单号
    private String shopName;//  预定店铺的名称
    private String fromType;//  预定的订单的来源
    private String createTime;//  订单创建的时间
    private String lastUpdateTime;//  最后一次更新的时间
    private String operator;//  操作的人员的名字
    private String orderType;//  订单的状态  0：待受理 1：已受理 2：已取消 3：已拒绝
    private String cancelReason;//  订单取消的原因
    private String refuseReason;//  拒绝订单的原因
    private String shopId;//  预定的店铺的id
    private String tableName;//  选择的桌台的名称
    private String bookingId;//  预定的id
    private Dialog tipsDialog;
    /**
     * 请求回调
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            switch (requestCode) {
                case 1:
                    llOrderBody.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = json.optJSONObject("data");
                    customerName = jsonObject.optString("name");
                    customerPhone = jsonObject.optString("phone");
                    guestNum = jsonObject.optString("num");
                    bookingTime = jsonObject.optString("booking_time");
                    remark = jsonObject.optString("remark");
                    adminRemark = jsonObject.optString("admin_remark");
                    orderNum = jsonObject.optString("order_num");
                    shopName = jsonObject.optString("shopname");
                    fromType = jsonObject.optString("from_type");
                    createTime = jsonObject.optString("create_time");
                    lastUpdateTime = jsonObject.optString("lastupdate_time");
                    operator = jsonObject.optString("operator");
                    orderType = jsonObject.optString("order_type");
                    cancelReason = jsonObject.optString("cancel_reason");
                    refuseReason = jsonObject.optString("refuse_reason");
                    shopId = jsonObject.optString("shop_id");
                    bookingId = jsonObject.optString("id");
                    tableName = jsonObject.optString("table");
                    tvKehu.setText(customerName);
                    tvPhone.setText(customerPhone);
                    tvJiucan.setText(guestNum + "人");
                    tvJiucanTime.setText(bookingTime);
                    tvTable.setText(tableName);
                    tvNote.setText(remark);
                    tvShNote.setText(adminRemark);
                    tvOrderNum.setText("订单编号：" + orderNum);
                    tvShopName.setText("店铺：" + shopName);
                    if ("智铺子H5".equals(fromType)) {
                        tvFromType.setText("订单来源：智铺子H5");
                    } else if ("智铺子小程序".equals(fromType)) {
                        tvFromType.setText("订单来源：智铺子小程序");
                    }
                    tFirstTime.setText("预订创建时间：" + createTime);
                    tvLastTime.setText("最后更新时间：" + lastUpdateTime);
                    tvCaozuo.setText("操作人：" + operator);
                    if ("0".equalsIgnoreCase(orderType)) {
                        llBtn.setVisibility(View.VISIBLE);
                        llCancel.setVisibility(View.GONE);
                        llFenpei.setVisibility(View.GONE);
                        llYuanyin.setVisibility(View.GONE);
                        tvLeft.setText("拒绝预订");
                        tvRight.setText("接受预订");
                    } else if ("1".equalsIgnoreCase(orderType)) {
                        llCancel.setVisibility(View.VISIBLE);
                        llBtn.setVisibility(View.GONE);
                        llYuanyin.setVisibility(View.GONE);
                        llFenpei.setVisibility(View.VISIBLE);
                        tvChooseTable.setText(tableName);
                    } else if ("2".equalsIgnoreCase(orderType)) {
                        llCancel.setVisibility(View.GONE);
                        llBtn.setVisibility(View.GONE);
                        llFenpei.setVisibility(View.GONE);
                        llYuanyin.setVisibility(View.VISIBLE);
                        tvYuanyin.setText("取消订单原因：" + cancelReason);
                    } else if ("3".equalsIgnoreCase(orderType)) {
                        llCancel.setVisibility(View.GONE);
                        llBtn.setVisibility(View.GONE);
                        llFenpei.setVisibility(View.GONE);
                        llYuanyin.setVisibility(View.VISIBLE);
                        tvYuanyin.setText("拒绝预订原因：" + refuseReason);
                    }
                    break;
                case 2:
                    UIUtils.showToastSafe("接受预订成功！");
                    finish();
                    break;
                case 3:
                    UIUtils.showToastSafe("拒绝预订成功！");
                    finish();
                    break;
                case 4:
                    UIUtils.showToastSafe("取消预订成功！");
                    finish();
                    break;

            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // 重新请求
            startActivity(new Intent(getCurrentActivity(), BookingDetailActivity.class));
        }

    };


    @Override
    public void initView() {
        setContentView(R.layout.activity_booking_detail);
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
                printBookingOrder();
            }
        });

        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_choose_table");
        registerReceiver(refreshReceiver, intentFilter);
    }


    @Override
    public void initData() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                loadBookingDetail();
            }
        }
    }

    /**
     * 加载预订信息的详情
     */
    private void loadBookingDetail() {
        if (orderId != null) {
            Map<String, String> map = new HashMap<>();
            map.put("order_id", orderId);
            requestParams.putAll(map);
            HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
            OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.yudingDetail,
                    requestCallback, 1, this);
        }
    }

    /**
     * 打印预订详情
     */
    private void printBookingOrder() {
        Intent intent;
        if (HardwareUtils.DeviceType() == HardwareUtils.TYPE_USB_PRINTER) {
            intent = new Intent(getCurrentActivity(), USBGpService.class);
            intent.setAction("action_print_booking_order");
            intent.putExtra("from_type", fromType);
            intent.putExtra("order_num", orderNum);
            intent.putExtra("kehu", customerName);
            intent.putExtra("phone", customerPhone);
            intent.putExtra("num", guestNum);
            intent.putExtra("create_time", createTime);
            intent.putExtra("admin_remark", adminRemark);
            intent.putExtra("remark", remark);
            intent.putExtra("booking_time", bookingTime);
            intent.putExtra("operator", operator);
            intent.putExtra("lastupdate_time", lastUpdateTime);
            intent.putExtra("cancel_reason", cancelReason);
            intent.putExtra("refuse_reason", refuseReason);
        } else {
            if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                boolean isUserNineSiPrint = BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true);
                if (isUserNineSiPrint) {
                    intent = new Intent(getCurrentActivity(), NineSiPrintService.class);
                } else {
                    intent = new Intent(getCurrentActivity(), PrinterService.class);
                }
            } else if (HardwareUtils.IsHDX()) {
                boolean isUseUsbPrint = BaseApplication.getPrefs().getBoolean("is_use_usb_print", true);
                if (isUseUsbPrint) {
                    intent = new Intent(getCurrentActivity(), USBGpService.class);
                } else {
                    intent = new Intent(getCurrentActivity(), PrinterService.class);
                }
            } else {
                intent = new Intent(getCurrentActivity(), PrinterService.class);
            }
            intent.setAction("action_print_booking_order");
            intent.putExtra("from_type", fromType);
            intent.putExtra("order_num", orderNum);
            intent.putExtra("kehu", customerName);
            intent.putExtra("phone", customerPhone);
            intent.putExtra("num", guestNum);
            intent.putExtra("create_time", createTime);
            intent.putExtra("admin_remark", adminRemark);
            intent.putExtra("remark", remark);
            intent.putExtra("booking_time", bookingTime);
            intent.putExtra("operator", operator);
            intent.putExtra("lastupdate_time", lastUpdateTime);
            intent.putExtra("cancel_reason", cancelReason);
            intent.putExtra("refuse_reason", refuseReason);
        }
        intent.putExtra("order_type", orderType);
        intent.putExtra("shopname", shopName);
        intent.putExtra("table", tableName);
        startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 33) {//填写商家备注
                adminRemark = data.getStringExtra("beizhu");
                tvShNote.setText(adminRemark);
            }
        }
    }

    @OnClick({R.id.ll_shnote, R.id.tv_cancel, R.id.tv_left, R.id.tv_right, R.id.ll_choose, R.id.iv_client_phone})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_shnote://   填写商家备注
                Intent intent1 = new Intent(getCurrentActivity(), BookSetNoteActivity.class);
                intent1.putExtra("admin_remark", adminRemark);
                intent1.putExtra("order_id", bookingId);
                startActivityForResult(intent1, 33);
                break;
            case R.id.tv_cancel://    取消订单
                showCancelReasonDialog();
                break;
            case R.id.tv_left://  拒绝预订
                showRefuseReasonDialog();
                break;
            case R.id.tv_right://  接受预订
                acceptOrder();
                break;
            case R.id.ll_choose:
                Intent intent = new Intent(getCurrentActivity(), ChooseTableActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("id", bookingId);
                startActivity(intent);
                break;
            case R.id.iv_client_phone://打电话
                if (!TextUtils.isEmpty(customerPhone)) {
                    showCallPhoneDialog(customerPhone);
                } else {
                    UIUtils.showToastSafe("电话号码为空，不能拨打！");
                }
                break;
        }
    }

    int selectedReason = 0;

    /**
     * 拒绝原因
     */
    private void showRefuseReasonDialog() {
        selectedReason = 0;
        View dailog = UIUtils.inflate(R.layout.dialog_reserve_refuse_order);
        final Dialog dialog = DialogUtils.centerDialog2(this, dailog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final LinearLayout reasonLayout = dailog.findViewById(R.id.ll_reason);
        for (int i = 0; i < reasonLayout.getChildCount(); i++) {
            final int reasonIndex = i;
            ((LinearLayout) reasonLayout.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedReason != reasonIndex) {
                        selectedReason = reasonIndex;
                        for (int j = 0; j < reasonLayout.getChildCount(); j++) {
                            if (j == selectedReason) {
                                ((ImageView) (((LinearLayout) reasonLayout.getChildAt(j)).getChildAt(1))).setBackgroundResource(R.mipmap.icon_selected2);
                            } else {
                                ((ImageView) (((LinearLayout) reasonLayout.getChildAt(j)).getChildAt(1))).setBackgroundResource(R.mipmap.item_not_select);
                            }
                        }
                    }
                }
            });
        }
        dailog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dailog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseOrder(selectedReason + "");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 取消原因
     */
    private void showCancelReasonDialog() {
        selectedReason = 0;

        View dailog = UIUtils.inflate(R.layout.dialog_rederve_cancel_order);
        final Dialog dialog = DialogUtils.centerDialog2(this, dailog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final LinearLayout reasonLayout = dailog.findViewById(R.id.ll_reason);
        for (int i = 0; i < reasonLayout.getChildCount(); i++) {
            final int reasonIndex = i;
            ((LinearLayout) reasonLayout.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedReason != reasonIndex) {
                        selectedReason = reasonIndex;
                        for (int j = 0; j < reasonLayout.getChildCount(); j++) {
                            if (j == selectedReason) {
                                ((ImageView) (((LinearLayout) reasonLayout.getChildAt(j)).getChildAt(1))).setBackgroundResource(R.mipmap.icon_selected2);
                            } else {
                                ((ImageView) (((LinearLayout) reasonLayout.getChildAt(j)).getChildAt(1))).setBackgroundResource(R.mipmap.item_not_select);
                            }
                        }
                    }
                }
            });
        }
        dailog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dailog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(selectedReason + "");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", bookingId);
        map.put("cancel_type", reason);
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.cancelOrder,
                requestCallback, 4, this);

    }

    /**
     * 拒绝订单
     */
    private void refuseOrder(String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", bookingId);
        map.put("refuse_reason_type", reason);
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.refuseOrder,
                requestCallback, 3, this);

    }

    /**
     * 接受订单
     */
    private void acceptOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", bookingId);
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.acceptOrder,
                requestCallback, 2, this);

    }

    /**
     * 显示拨打电话的dialog
     *
     * @param phone 电话号码
     */
    private void showCallPhoneDialog(final String phone) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_call_phone);
        Button dialogCancel = (Button) window.findViewById(R.id.dialog_cancel);
        Button dialogConfirm = (Button) window.findViewById(R.id.dialog_confirm);
        TextView tvCallPhone = (TextView) window.findViewById(R.id.tv_call_user_phone);
        tvCallPhone.setText(phone);
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkPermission = ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.CALL_PHONE);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    showCallPermissionTips();
                    ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.CALL_PHONE}, 9);
                } else {
                    alertDialog.cancel();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dismissDialog();
        if (requestCode == 9) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIUtils.showToastSafe("请允许使用电话权限！");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadBookingDetail();
        }
    }

    /**
     * 显示打电话的权限提示
     */
    private void showCallPermissionTips() {
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“电话”权限");
        ((TextView) view.findViewById(R.id.tv_des)).setText("为了拨打电话，我们需要您授权电话权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用拨打电话功能，但不影响您正常使用APP其他功能。");
        tipsDialog = DialogUtils.topDialog(this, view);
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    /**
     * 关闭弹窗
     */
    private void dismissDialog() {
        if (tipsDialog != null) {
            if (tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        }
    }

}

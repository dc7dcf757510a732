/*
 * Runs a four-tab takeout order screen, where a RadioGroup and a ViewPager keep each other in step
 * and currentTab records the page being shown. The "more" icon opens a dropdown menu picked by
 * currentTab. Its items open other screens, start a QR scan to verify pickup orders, or ask for
 * confirmation before sending one of two bulk requests. Both requests report to one shared
 * HttpCallback, which tells them apart by request code 1 or 2. On an "ok" reply it shows a count
 * dialog for 2 seconds, then sends a broadcast asking listeners to refresh.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 外卖订单（待处理、已确认、配送中、退款中）
 */
public class CyWaimaiActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{

    /**
     * ButterKnife writes these view fields directly from the generated binding class, so they keep
     * package access and are only usable after ButterKnife.bind runs in initView.
     */
    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.rb_three)
    RadioButton mRbThree;
    @BindView(R.id.rb_four)
    RadioButton mRbFour;
    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;
    @BindView(R.id.vp_order)
    ViewPager mVpOrder;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.order_more)
    ImageView order_more;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Page order here fixes the tab index: 0 pending, 1 confirmed, 2 delivering, 3 refunding; the
     * adapter reads pages by that position.
     */
    private List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
    private OrderPagerAdapter pagerAdapter;
    /**
     * Index of the shown page, 0 to 3; only onCheckedChanged writes it, and a swipe reaches it too
     * because onPageSelected checks the matching radio button.
     */
    private int currentTab = 0;
    /**
     * Each menu field is replaced by a new PopupWindow whenever its menu opens; the item listener
     * dismisses whatever the field holds then.
     */
    private PopupWindow pendingPopup;
    private PopupWindow confirmedPopup;
    private SharedPreferences prefs;
    private PopupWindow refundPopup;
    /**
     * Replaced for every bulk request; the callback paths dismiss whichever instance is current.
     */
    private MessageDialog loadingDialog;
    /**
     * Read from preferences in initData (empty string when absent) and sent with both bulk
     * requests.
     */
    private String username;
    private String password;
    /**
     * Set only when the camera permission is missing at scan time, so it can still hold a dialog
     * from an earlier scan.
     */
    private Dialog permissionDialog;
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // Pages are added only while the list is empty, so running initData again does not add a
        // second set of four pages.
        if(fragments.size() == 0) {
            // 待处理
            fragments.add(new TakeOutOrderListFragment3());
            // 已确认
            fragments.add(new TakeOutOrderFragment());
            // 配送中
            fragments.add(new WaimaiOrderListFragment2());
            // 退款中
            fragments.add(new WaimaiOrderListFragment3());
        }
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks the bound views up inside
        // it.
        setContentView(R.layout.activity_tab_four2);
        ButterKnife.bind(this);
        tv_tip.setText("外卖订单");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        order_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu follows the shown tab: tabs 1 and 2 share one menu, and any other value
                // opens nothing.
                switch (currentTab) {
                    case 0: // 待处理
                        showPendingMenu();
                        break;
                    case 1: // 已确认
                    case 2: // 配送中
                        showConfirmedMenu();
                        break;
                    case 3: // 退款中
                        showRefundMenu();
                        break;
                }
            }
        });

        mRbOne.setText("待处理");
        mRbTwo.setText("已确认");
        mRbThree.setText("配送中");
        mRbFour.setText("退款中");
        // This runs before the group listener is attached below, so it fires no callback; it
        // matches the initial currentTab of 0 and the pager's first page.
        mRbOne.setChecked(true);

        mRgTab.setOnCheckedChangeListener(this);

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mVpOrder.setAdapter(pagerAdapter);
        mVpOrder.setOnPageChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == mRbOne.getId()) {
            currentTab = 0;
        } else if (checkedId == mRbTwo.getId()) {
            currentTab = 1;
        }else if (checkedId == mRbThree.getId()) {
            currentTab = 2;
        }else if (checkedId == mRbFour.getId()) {
            currentTab = 3;
        }
        mVpOrder.setCurrentItem(currentTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem())).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onClick(View v) {}
    //切换
    private class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            // Returns the instances built in initData; FragmentPagerAdapter calls this only for a
            // position whose fragment it does not already hold.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Equals 4 once initData has filled the list.
            return fragments.size();
        }
    }

    /**
     * 显示退款中弹窗
     */
    private void showRefundMenu() {
        // The layout is inflated fresh on every call, so no item starts checked and the first tap
        // on any item fires the listener.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_label3, null);
        RadioGroup rg_tab = (RadioGroup) contentView.findViewById(R.id.rg_tab);
        RadioButton rb_one = (RadioButton) contentView.findViewById(R.id.rb_one);
        RadioButton rb_two = (RadioButton) contentView.findViewById(R.id.rb_two);
        RadioButton rb_three = (RadioButton) contentView.findViewById(R.id.rb_three);
        rb_one.setText("查看更多订单");
        rb_two.setText("搜索订单");
        rb_three.setText("核销自取单");
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each handled item starts its action and then falls through to dismiss the popup;
                // an id matching no item returns and leaves the popup open.
                if (checkedId == rb_one.getId()) {
                    startActivity(new Intent(CyWaimaiActivity.this, WaimaiMoreActivity.class));
                } else if (checkedId == rb_two.getId()) {
                    startActivity(new Intent(CyWaimaiActivity.this, OrderSearchActivity.class));
                } else if (checkedId == rb_three.getId()) {
                    //核销自取单
                    startQrScan();
                } else {
                    return;
                }
                refundPopup.dismiss();
            }
        });

        // The field is assigned here, after the listener is built but before the popup is shown,
        // so it is set by the time any click reaches the dismiss call.
        refundPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        refundPopup.setTouchable(true);
        refundPopup.setOutsideTouchable(false);
        refundPopup.setFocusable(true);
        refundPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        refundPopup.showAsDropDown(order_more);
    }

    /**
     * 显示待处理弹窗
     */
    private void showPendingMenu() {
        // Same build-then-show pattern as the refund menu, with four items; the second item asks
        // before confirming orders in bulk.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_label4, null);
        RadioGroup rg_tab = (RadioGroup) contentView.findViewById(R.id.rg_tab);
        RadioButton rb_one = (RadioButton) contentView.findViewById(R.id.rb_one);
        RadioButton rb_two = (RadioButton) contentView.findViewById(R.id.rb_two);
        RadioButton rb_three = (RadioButton) contentView.findViewById(R.id.rb_three);
        RadioButton rb_four = (RadioButton) contentView.findViewById(R.id.rb_four);
        rb_one.setText("查看更多订单");
        rb_two.setText("一键确认订单");
        rb_three.setText("搜索订单");
        rb_four.setText("核销自取单");
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each handled item starts its action and then reaches the dismiss below; only an
                // unmatched id leaves the menu open.
                if (checkedId == rb_one.getId()) {
                    startActivity(new Intent(CyWaimaiActivity.this, WaimaiMoreActivity.class));
                } else if (checkedId == rb_two.getId()) {
                    showConfirmOrderDialog();
                }else if (checkedId == rb_three.getId()) {
                    startActivity(new Intent(CyWaimaiActivity.this, OrderSearchActivity.class));
                } else if (checkedId == rb_four.getId()) {
                    //核销自取单
                    startQrScan();
                } else {
                    return;
                }
                pendingPopup.dismiss();
            }
        });

        pendingPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pendingPopup.setTouchable(true);
        pendingPopup.setOutsideTouchable(false);
        pendingPopup.setFocusable(true);
        pendingPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        pendingPopup.showAsDropDown(order_more);
    }

    /**
     * 显示确认弹框
     */
    private void showConfirmOrderDialog() {
        // 加载布局
        View inflate = UIUtils.inflate(R.layout.dialog_template);
        // 创建对话框
        final Dialog dialog = DialogUtils.centerDialog2(this, inflate);
        // 获取
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_title.setText("是否一键确认订单？");
        tv_content.setText("只能设置一个月内的订单，订单确认有效后无法再恢复哦");
        // The right button starts the bulk confirm: it shows the loading dialog, sends username,
        // password and the target url through the map GetRequest2.old builds, and tags the call
        // with request code 1 so onJsonResponse takes case 1. The question dialog closes right
        // away, and the loading dialog stays open until a callback path dismisses it.
        inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog = new MessageDialog(CyWaimaiActivity.this, R.style.transparentDialog2, "正在加载中…");
                loadingDialog.show();

                HashMap<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("url", HttpUrl.yijianqueren);
                // Merges this request's values into the shared map, overwriting keys of the same
                // name from earlier requests.
                requestParams.putAll(params);
                HashMap<String, String> hashmap = GetRequest2.old(params);

                OkhttpUtils.getInstance().excuteOnUiThread(10, hashmap, HttpUrl.yijianqueren, requestCallback, 1, CyWaimaiActivity.this);

                dialog.cancel();
            }
        });
        // The left button only closes the dialog; nothing is sent.
        inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * 启动二维码扫描
     */
    private void startQrScan() {
        QrConfig options = new QrConfig.Builder()
                .setShowDes(false) //是否显示扫码描述文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true) //显示Title
                .setShowAlbum(true) //是否显示从相册选择图片按钮
                .setCornerColor(0xFF33B55F)//设置扫描框颜色
                .setLineColor(0xFF33B55F)//设置扫描线颜色
                .setLineSpeed(3 * 1000)//设置扫描线速度
                .setScanType(3)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setTitleBackgroudColor(Color.WHITE) //设置状态栏颜色
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleTextColor(0xFF484848) //设置Title文字颜色
                .create();
        // The tips dialog is shown before startScan, and the permission-denied and
        // permission-granted callbacks below close it.
        showCameraPermissionTips();
        //在当前的activity中注册
        QrManager.getInstance().init(options).startScan(BaseActivity.getCurrentActivity(),
                new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // The scanned text goes to OrderVerityActivity as the "veritycode" extra;
                        // the scan success callback is the only path that opens it.
                        Intent intent = new Intent(BaseActivity.getCurrentActivity(), OrderVerityActivity.class);
                        intent.putExtra("veritycode", result);
                        startActivity(intent);
                    }

            @Override
            public void onPermissionDenied() {
                dismissPermissionDialog();
            }

            @Override
            public void onPermissionGranted() {
                dismissPermissionDialog();
            }
        });
    }

    /**
     *显示相机权限申请弹框
     */
    private void showCameraPermissionTips() {
        // The explanation appears only while the camera permission is not granted. It cannot be
        // cancelled by the user, so it closes only through dismissPermissionDialog.
        int permission = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 加载布局
            View inflate = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) inflate.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tv_des = (TextView) inflate.findViewById(R.id.tv_des);
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            // 创建对话框
            permissionDialog = DialogUtils.topDialog(this, inflate);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * 隐藏相机权限申请中的弹框
     */
    private void dismissPermissionDialog() {
        // The dialog may never have been created, because the permission was already granted, or
        // may already be closed, so both checks guard the dismiss.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * 显示已确认、配送中弹窗
     */
    private void showConfirmedMenu() {
        // Used for tabs 1 and 2; it reuses the four-item layout of the pending menu, with the
        // second item setting orders as successful instead of confirming them.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_label4, null);
        RadioGroup rg_tab = (RadioGroup) contentView.findViewById(R.id.rg_tab);
        RadioButton rb_one = (RadioButton) contentView.findViewById(R.id.rb_one);
        RadioButton rb_two = (RadioButton) contentView.findViewById(R.id.rb_two);
        RadioButton rb_three = (RadioButton) contentView.findViewById(R.id.rb_three);
        RadioButton rb_four = (RadioButton) contentView.findViewById(R.id.rb_four);
        rb_one.setText("查看更多订单");
        rb_two.setText("一键设为成功订单");
        rb_three.setText("搜索订单");
        rb_four.setText("核销自取单");
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // As in the other menus, handled items continue to the dismiss, and an unmatched
                // id returns with the menu still open.
                if (checkedId == rb_one.getId()) {
                    startActivity(new Intent(CyWaimaiActivity.this, WaimaiMoreActivity.class));
                } else if (checkedId == rb_two.getId()) {
                    showSetSuccessDialog();
                }else if (checkedId == rb_three.getId()) {
                    startActivity(new Intent(CyWaimaiActivity.this, OrderSearchActivity.class));
                } else if (checkedId == rb_four.getId()) {
                    //核销自取单
                    startQrScan();
                } else {
                    return;
                }
                confirmedPopup.dismiss();
            }
        });
        // Assigned before the popup is shown, so the listener's dismiss call finds it set.
        confirmedPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        confirmedPopup.setTouchable(true);
        confirmedPopup.setOutsideTouchable(false);
        confirmedPopup.setFocusable(true);
        confirmedPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        confirmedPopup.showAsDropDown(order_more);
    }


    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            // Every failure path only closes the loading dialog; no message is shown.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject object, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            // After closing the loading dialog, this callback sends the user to the login screen.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(CyWaimaiActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Request code 1 is the bulk confirm and 2 the bulk set-success; any other code is
            // ignored. Each case parses the reply with Gson and stops silently unless errmsg
            // equals "ok". For example, an "ok" reply whose data.count is 5 shows "5单设置成功" for
            // 2000 ms, then sends that case's broadcast and closes the dialog.
            switch (requestCode) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 bean2 = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    if (!bean2.errmsg.equals("ok")) {
                        return;
                    }
                    final AlertDialog dialog = new AlertDialog.Builder(CyWaimaiActivity.this).create();
                    // show() comes before setContentView because AlertDialog installs its own
                    // layout when it is first shown, which would replace a view set earlier.
                    dialog.show();
                    Window window = dialog.getWindow();
                    // 设置窗口的布局
                    window.setContentView(R.layout.dialog_public4);
                    TextView tips = (TextView) window.findViewById(R.id.tv_tips);
                    tips.setText(bean2.data.count + "单设置成功");

                    // After 2000 ms the broadcast is sent first, and the dialog is closed
                    // afterwards.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 发送广播刷新已确认
                            broadcastConfirmUpdate();
                            dialog.dismiss();
                        }
                    }, 2000);
                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    if (!bean.errmsg.equals("ok")) {
                        return;
                    }

                    final AlertDialog dialog2 = new AlertDialog.Builder(CyWaimaiActivity.this).create();
                    dialog2.show();
                    Window window2 = dialog2.getWindow();
                    // 设置窗口的布局
                    window2.setContentView(R.layout.dialog_public4);
                    TextView tips2 = (TextView) window2.findViewById(R.id.tv_tips);
                    tips2.setText(bean.data.count + "单设置成功");

                    // Same timing as case 1, but the broadcast asks listeners to refresh
                    // successful orders.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 发送广播刷新成功订单
                            broadcastSuccessUpdate();
                            dialog2.dismiss();
                        }
                    }, 2000);
                    break;
            }
        }

    };

    /**
     * 广播刷新已确认
     */
    private void broadcastConfirmUpdate() {
        // Sends an intent that carries only the action name, so it reaches any receiver registered
        // for "update_yijianqueren".
        Intent intent = new Intent();
        intent.setAction("update_yijianqueren");
        sendBroadcast(intent);
    }

    /**
     * 广播刷新成功订单
     */
    private void broadcastSuccessUpdate() {
        // Works like broadcastConfirmUpdate but uses the action "update_yijiansuccess".
        Intent intent = new Intent();
        intent.setAction("update_yijiansuccess");
        sendBroadcast(intent);
    }

    /**
     * 设为成功订单
     */
    private void showSetSuccessDialog() {
        // 加载布局
        View inflate = UIUtils.inflate(R.layout.dialog_template);
        // 创建对话框
        final Dialog dialog = DialogUtils.centerDialog2(this, inflate);
        // 获取
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_title.setText("是否一键设为成功订单？");
        tv_content.setText("只能设置一个月内的订单，订单设为成功后无法再恢复哦");
        // The right button sends the bulk set-success request with is_delivery "0" added and
        // request code 2, so the reply is handled by case 2 of onJsonResponse.
        inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog = new MessageDialog(CyWaimaiActivity.this, R.style.transparentDialog2, "正在加载中…");
                loadingDialog.show();

                HashMap<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("is_delivery", 0 + "");
                params.put("url", HttpUrl.yijiansuccess);
                requestParams.putAll(params);
                HashMap<String, String> hashmap = GetRequest2.old(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, hashmap, HttpUrl.yijiansuccess, requestCallback, 2, CyWaimaiActivity.this);

                dialog.cancel();
            }
        });
        // Closing with the left button sends nothing.
        inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

}

/*
 * Shows the seller's delivery orders in four swipeable pages, keeping a radio-button tab row and a
 * ViewPager in step: checking a tab moves the pager, and selecting a page checks the matching tab,
 * with currentTab holding the index. The menu icon opens a popup whose options depend on
 * currentTab. Each popup can open WaimaiMoreActivity or OrderSearchActivity, and two of them can
 * also ask for confirmation before a bulk request. Both bulk requests share one HttpCallback, are
 * told apart by request code 1 or 2, and send the username and password read from shared
 * preferences in initData. A successful reply shows a count dialog, then after two seconds sends a
 * broadcast and closes the dialog.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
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

public class WaimaiActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Index of the selected tab and page, from 0 to 3. It is set only in onCheckedChanged and read
     * by the menu click to pick which popup to show.
     */
    private int currentTab = 0;

    /**
     * Pages in tab order. The adapter serves these same instances, so element i is pager page i
     * and belongs to the i-th tab button.
     */
    private List<Fragment> fragments = new ArrayList<>();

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
    private WaimaiPagerAdapter pagerAdapter;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.order_more)
    ImageView order_more;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private MessageDialog loadingDialog;
    /**
     * Read in initData and empty when nothing was stored under the key. Both bulk requests send
     * these values as parameters.
     */
    private String username;
    private String password;
    private SharedPreferences prefs;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The empty check stops the four pages from being added a second time if initData runs
        // again on this instance.
        if (fragments.size() == 0) {
            fragments.add(new TakeOutOrderListFragment3());
            fragments.add(new WaimaiOrderFragment());
            fragments.add(new WaimaiOrderListFragment2());
            fragments.add(new WaimaiOrderListFragment3());
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_tab_four2);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        tv_tip.setText("外卖订单");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        order_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tabs 1 and 2 share one menu. Any other index shows nothing.
                switch (currentTab) {
                    case 0:
                        showPendingTabPopup();
                        break;
                    case 1:
                    case 2:
                        showActiveTabPopup();
                        break;
                    case 3:
                        showRefundTabPopup();
                        break;
                }

            }
        });
        mRbOne.setText("待处理");
        mRbTwo.setText("已确认");
        mRbThree.setText("配送中");
        mRbFour.setText("退款中");

        // The button is checked before the listener is attached, so onCheckedChanged does not run
        // here. currentTab is already 0 and the pager starts on page 0, so they still agree.
        mRbOne.setChecked(true);
        mRgTab.setOnCheckedChangeListener(this);
        pagerAdapter = new WaimaiPagerAdapter(getSupportFragmentManager());
        mVpOrder.setAdapter(pagerAdapter);
        mVpOrder.setOnPageChangeListener(this);

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A checked id that matches none of the four buttons leaves currentTab unchanged, so the
        // pager is re-set to the page it is already on.
        if (checkedId == (mRbOne.getId())) {
            currentTab = 0;
        } else if (checkedId == (mRbTwo.getId())) {
            currentTab = 1;
        } else if (checkedId == (mRbThree.getId())) {
            currentTab = 2;
        } else if (checkedId == (mRbFour.getId())) {
            currentTab = 3;
        }

        mVpOrder.setCurrentItem(currentTab);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // This reads the pager's current item rather than arg0. It assumes the four buttons are
        // the RadioGroup's first children, in page order. Checking the button fires
        // onCheckedChanged, which sets currentTab and calls setCurrentItem with the same index.
        // Re-checking a button that is already checked fires nothing, so the two listeners do not
        // loop.
        RadioButton rb = (RadioButton) mRgTab.getChildAt(mVpOrder.getCurrentItem());
        rb.setChecked(true);
    }

    private class WaimaiPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public WaimaiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // returns the fragment for the given page
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance for that position instead of building a new fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Each field holds the latest popup of its kind and is replaced on every menu tap, so an
     * option listener dismisses the popup that is on screen.
     */
    private PopupWindow activePopup;
    private PopupWindow pendingPopup;
    private PopupWindow refundPopup;

    //显示已确认的弹框
    private void showActiveTabPopup() {
        // A fresh layout is inflated on each tap, so no option starts checked and the first tap on
        // any option fires the check listener.
        View popupMenu = LayoutInflater.from(this).inflate(R.layout.item_label3, null);
        RadioGroup tab = (RadioGroup) popupMenu.findViewById(R.id.rg_tab);
        RadioButton rb_one = (RadioButton) popupMenu.findViewById(R.id.rb_one);
        RadioButton rb_two = (RadioButton) popupMenu.findViewById(R.id.rb_two);
        RadioButton rb_three = (RadioButton) popupMenu.findViewById(R.id.rb_three);
        rb_one.setText("查看更多订单");
        rb_two.setText("一键设为成功订单");
        rb_three.setText("搜索订单");
        tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == (rb_one.getId())) {
                    //查看更多
                    startActivity(new Intent(WaimaiActivity.this, WaimaiMoreActivity.class));
                } else if (checkedId == (rb_two.getId())) {
                    //一键设置为成功订单
                    showSetSuccessDialog();
                } else if (checkedId == (rb_three.getId())) {
                    //搜索订单
                    startActivity(new Intent(WaimaiActivity.this, OrderSearchActivity.class));
                } else {
                    // An id that matches no option leaves the popup open.
                    return;
                }
                activePopup.dismiss();
            }
        });
        // The final true makes the popup focusable, so it takes touch and back-key events until
        // dismissed. It is shown anchored below the menu icon.
        activePopup = new PopupWindow(popupMenu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        activePopup.setTouchable(true);
        activePopup.setOutsideTouchable(false);
        activePopup.setFocusable(true);
        activePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        activePopup.showAsDropDown(order_more);
    }

    //显示待确认的弹框
    private void showPendingTabPopup() {
        // Built the same way as showActiveTabPopup. Only the second option differs: it leads to
        // the bulk confirm dialog instead of the bulk success dialog.
        View popupMenu = LayoutInflater.from(this).inflate(R.layout.item_label3, null);
        RadioGroup tab = (RadioGroup) popupMenu.findViewById(R.id.rg_tab);

        RadioButton rb_one = (RadioButton) popupMenu.findViewById(R.id.rb_one);
        RadioButton rb_two = (RadioButton) popupMenu.findViewById(R.id.rb_two);
        RadioButton rb_three = (RadioButton) popupMenu.findViewById(R.id.rb_three);

        rb_one.setText("查看更多订单");
        rb_two.setText("一键确认订单");
        rb_three.setText("搜索订单");

        tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == (rb_one.getId())) {
                    //查看更多
                    startActivity(new Intent(WaimaiActivity.this, WaimaiMoreActivity.class));
                } else if (checkedId == (rb_two.getId())) {
                    //一键确认订单
                    showConfirmOrderDialog();
                } else if (checkedId == (rb_three.getId())) {
                    //搜索订单
                    startActivity(new Intent(WaimaiActivity.this, OrderSearchActivity.class));
                } else {
                    return;
                }
                pendingPopup.dismiss();
            }
        });
        pendingPopup = new PopupWindow(popupMenu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pendingPopup.setTouchable(true);
        pendingPopup.setOutsideTouchable(false);
        pendingPopup.setFocusable(true);
        pendingPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        pendingPopup.showAsDropDown(order_more);
    }

    //确认订单
    private void showConfirmOrderDialog() {
        final View view = UIUtils.inflate(R.layout.dialog_template);
        // Nothing is sent until the right-hand button is tapped. The left-hand button only cancels
        // the dialog.
        final Dialog dialog = DialogUtils.centerDialog2(WaimaiActivity.this, view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_title.setText("是否一键确认订单？");
        tv_content.setText("只能设置一个月内的订单，订单确认有效后无法再恢复哦");

        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is kept in a field so that every requestCallback path can
                // close it.
                loadingDialog = new MessageDialog(WaimaiActivity.this, R.style.transparentDialog2, "正在加载中…");
                loadingDialog.show();

                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("url", HttpUrl.yijianqueren);

                // The local map shadows the field named params, so the qualified name is needed to
                // copy into the field. The request itself is built from the local map.
                WaimaiActivity.this.params.putAll(params);
                HashMap<String, String> requestdata = GetRequest2.old(params);
                // Request code 1 routes the reply to case 1 of requestCallback.onJsonResponse.
                OkhttpUtils.getInstance().excuteOnUiThread(10, requestdata, HttpUrl.yijianqueren, requestCallback, 1, WaimaiActivity.this);
                dialog.cancel();
            }
        });
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    //退款的弹框
    private void showRefundTabPopup() {
        // Uses the two-option layout. Only viewing more orders and searching are offered here,
        // with no bulk action.
        View popupMenu = LayoutInflater.from(this).inflate(R.layout.item_label2, null);
        RadioGroup tab = (RadioGroup) popupMenu.findViewById(R.id.rg_tab);
        RadioButton rb_one = (RadioButton) popupMenu.findViewById(R.id.rb_one);
        RadioButton rb_two = (RadioButton) popupMenu.findViewById(R.id.rb_two);
        rb_one.setText("查看更多订单");
        rb_two.setText("搜索订单");
        tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == (rb_one.getId())) {
                    //查看更多
                    startActivity(new Intent(WaimaiActivity.this, WaimaiMoreActivity.class));
                } else if (checkedId == (rb_two.getId())) {
                    //搜索订单
                    startActivity(new Intent(WaimaiActivity.this, OrderSearchActivity.class));
                } else {
                    return;
                }
                refundPopup.dismiss();
            }
        });
        refundPopup = new PopupWindow(popupMenu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        refundPopup.setTouchable(true);
        refundPopup.setOutsideTouchable(false);
        refundPopup.setFocusable(true);
        refundPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        refundPopup.showAsDropDown(order_more);
    }

    /**
     * Shared by both bulk requests. Every path closes the loading dialog behind a null and
     * isShowing check, so closing it from more than one callback does no harm.
     */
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
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After the loading dialog closes, the login screen is opened on top. This activity is
            // not finished and stays below it.
            startActivity(new Intent(WaimaiActivity.this, LoginActivity.class));

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            switch (requestCode) {
                case 1: //一键确认
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Any errmsg other than ok ends the handling here: no result dialog and no
                    // broadcast.
                    PublicFormatBean2 bean = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    if (!bean.errmsg.equals("ok")) {
                        return;
                    }
                    AlertDialog dialog1 = new AlertDialog.Builder(WaimaiActivity.this).create();
                    // show() comes before setContentView, so the custom layout replaces the
                    // content that AlertDialog installs when it is first shown.
                    dialog1.show();
                    Window window = dialog1.getWindow();
                    window.setContentView(R.layout.dialog_public4);
                    TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
                    // For example, a count of 3 displays 3 followed by the success text.
                    tv_tips.setText(bean.data.count + "单设置成功");
                    final AlertDialog finalDialog = dialog1;
                    // The result dialog stays up for 2000 ms. Then the confirm broadcast is sent
                    // and the dialog is closed. The Handler posts to the looper of the thread
                    // running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendConfirmUpdateBroadcast();
                            finalDialog.dismiss();
                        }
                    }, 2000);
                    break;
                // Same steps as case 1, for the success request, except that the success broadcast
                // is sent.
                case 2: //一键成功
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean2 bean1 = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    if (!bean1.errmsg.equals("ok")) {
                        return;
                    }
                    AlertDialog dialog2 = new AlertDialog.Builder(WaimaiActivity.this).create();
                    dialog2.show();
                    Window window1 = dialog2.getWindow();
                    window1.setContentView(R.layout.dialog_public4);
                    TextView tv_tips1 = (TextView) window1.findViewById(R.id.tv_tips);
                    tv_tips1.setText(bean1.data.count + "单设置成功");
                    final AlertDialog finalDialog2 = dialog2;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendSuccessUpdateBroadcast();
                            finalDialog2.dismiss();
                        }
                    }, 2000);
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestcode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Collects a copy of each bulk request's parameters across requests. Later puts overwrite
     * equal keys, and is_delivery remains once the success request has run.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Sends an implicit broadcast with this action after a successful bulk confirm, for any
     * receiver registered for it.
     */
    private void sendConfirmUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_yijianqueren");
        sendBroadcast(intent);
    }

    /**
     * Same as sendConfirmUpdateBroadcast, but sent after a successful bulk success request and
     * with its own action.
     */
    private void sendSuccessUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_yijiansuccess");
        sendBroadcast(intent);
    }

    //一键设为成功订单
    private void showSetSuccessDialog() {
        final View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_title.setText("是否一键设为成功订单？");
        tv_content.setText("只能设置一个月内的订单，订单设为成功后无法再恢复哦");

        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog = new MessageDialog(WaimaiActivity.this, R.style.transparentDialog2, "正在加载中…");
                loadingDialog.show();

                // Same parameters as the confirm request, plus is_delivery fixed at 0. Request
                // code 2 routes the reply to case 2 of onJsonResponse.
                Map<String, String> params1 = new HashMap<>();
                params1.put("username", username);
                params1.put("password", password);
                params1.put("is_delivery", "0");
                params1.put("url", HttpUrl.yijiansuccess);

                params.putAll(params1);
                HashMap<String, String> requestdata1 = GetRequest2.old(params1);
                OkhttpUtils.getInstance().excuteOnUiThread(10, requestdata1, HttpUrl.yijiansuccess, requestCallback, 2, WaimaiActivity.this);
                dialog.cancel();
            }
        });
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}

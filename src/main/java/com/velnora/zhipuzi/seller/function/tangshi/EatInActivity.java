/*
 * Shows a four-tab order screen in which a RadioGroup and a ViewPager of four fragments are kept
 * in step, each switching the other. The selected tab, stored in tabIndex, decides which popup
 * menu the top-right icon opens. Every menu can open the order search screen, and the first two
 * tabs' menus also offer a bulk action. A bulk action asks for confirmation, then sends the
 * username and password read from shared preferences to a server URL, tagged with request type 1
 * or 2. On an "ok" reply it shows the returned count for two seconds, then sends a broadcast named
 * for that action.
 */
package com.velnora.zhipuzi.seller.function.tangshi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles its own tab clicks and page swipes, so onCheckedChanged and onPageSelected each update
 * the other widget. Each ends up calling the other once before the state settles.
 */
public class EatInActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener {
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
    /**
     * Page i of the pager is fragments.get(i), and it must line up with the i-th child of mRgTab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private OrderPagerAdapter pagerAdapter;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.order_more)
    ImageView order_more;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Checks the radio button whose index equals the pager's current item. This assumes every
     * child of rg_tab is a RadioButton in page order; any other child type at that index throws
     * ClassCastException. Checking it then fires onCheckedChanged, which sets tabIndex and calls
     * setCurrentItem on the page already shown.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton)mRgTab.getChildAt(mVpOrder.getCurrentItem())).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Reads the saved username and password once, with an empty string when a key is absent. Both
     * are later sent with each bulk request.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // Builds the fragments only while the list is empty, so a second call does not add four
        // more pages. A list that grew would break the tab-to-page index mapping.
        if (fragments.size() == 0) {
            fragments.add(new TangshiOrderRbListFragment());
            fragments.add(new EatInConfirmedOrderFragment());
            fragments.add(new TangshiOrderSuListFragment());
            fragments.add(new EatInFailedOrderFragment());
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_tab_four2);
        ButterKnife.bind(this);
        tv_tip.setText("快餐扫码订单");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens a different popup for each tab. For example, tabIndex 1 opens the menu with the
        // "set as success" action, and tabIndex 3 opens the search-only menu.
        order_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value outside 0 to 3 matches no case, so no menu opens.
                switch (tabIndex) {
                    case 0:
                        showConfirmMenu();
                        break;
                    case 1:
                        showSuccessMenu();
                        break;
                    case 2:
                    case 3:
                        showSearchMenu();
                        break;
                }
            }
        });
        mRbOne.setText("待处理");
        mRbTwo.setText("已处理");
        mRbThree.setText("成功");
        mRbFour.setText("失败");
        // The first tab is checked before this activity is registered as the group's listener.
        // That keeps the start-up check from reaching onCheckedChanged, and tabIndex already
        // starts at 0 to match.
        mRbOne.setChecked(true);
        mRgTab.setOnCheckedChangeListener(this);
        // The adapter reads the fragments list on demand, so initData must have filled it before
        // the pager asks for pages.
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mVpOrder.setAdapter(pagerAdapter);
        mVpOrder.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Holds the selected tab from 0 to 3, written only by onCheckedChanged and read by the menu
     * icon's listener.
     */
    private int tabIndex=0;

    /**
     * Maps the checked button id to a page index. An id that matches none of the four buttons,
     * such as -1 when the group is cleared, leaves tabIndex unchanged, but the pager is still
     * moved to it.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == mRbOne.getId()) {
            tabIndex = 0;
        } else if (checkedId == mRbTwo.getId()) {
            tabIndex = 1;
        } else if (checkedId == mRbThree.getId()) {
            tabIndex = 2;
        } else if (checkedId == mRbFour.getId()) {
            tabIndex = 3;
        }
        mVpOrder.setCurrentItem(tabIndex);
    }
    /**
     * Serves pages straight from the activity's fragments list, so the page count is always
     * fragments.size().
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {


        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    /**
     * Builds a fresh popup on every call and stores it in confirmPopup, so the click listener
     * inside always dismisses the latest one.
     */
    private void showConfirmMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_label2, null);
        RadioGroup group = (RadioGroup) contentView.findViewById(R.id.rg_tab);
        final RadioButton searchButton = (RadioButton) contentView.findViewById(R.id.rb_one);
        final RadioButton confirmButton = (RadioButton) contentView.findViewById(R.id.rb_two);
        searchButton.setText("搜索订单");
        confirmButton.setText("一键确认订单");
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == searchButton.getId()) {  //搜索订单
                    startActivity(new Intent(EatInActivity.this, EatInOrderSearchActivity.class));
                } else if (checkedId == confirmButton.getId()) {
                    showConfirmDialog();
                } else {
                    return;
                }
                confirmPopup.dismiss();
            }
        });
        // The last argument makes the popup focusable. Together with setOutsideTouchable(false),
        // this keeps taps outside the popup from reaching the screen behind it while it is shown.
        confirmPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        confirmPopup.setTouchable(true);
        confirmPopup.setOutsideTouchable(false);
        confirmPopup.setFocusable(true);
        confirmPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        confirmPopup.showAsDropDown(order_more);
    }
    private void showSuccessMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_label2, null);
        RadioGroup group = (RadioGroup) contentView.findViewById(R.id.rg_tab);
        final RadioButton searchButton = (RadioButton) contentView.findViewById(R.id.rb_one);
        final RadioButton successButton = (RadioButton) contentView.findViewById(R.id.rb_two);
        searchButton.setText("搜索订单");
        successButton.setText("一键设为成功订单");
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == searchButton.getId()) {  //搜索订单
                    startActivity(new Intent(EatInActivity.this, EatInOrderSearchActivity.class));
                } else if (checkedId == successButton.getId()) {
                    showSetSuccessDialog();
                } else {
                    return;
                }
                successPopup.dismiss();
            }
        });
        successPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        successPopup.setTouchable(true);
        successPopup.setOutsideTouchable(false);
        successPopup.setFocusable(true);
        successPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        successPopup.showAsDropDown(order_more);
    }
    private PopupWindow searchPopup;
    private PopupWindow confirmPopup;
    private PopupWindow successPopup;
    /**
     * Used for tabs 2 and 3. It has a single item, and the popup is dismissed only when that item
     * is chosen.
     */
    private void showSearchMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_lable, null);
        RadioGroup group = (RadioGroup) contentView.findViewById(R.id.rg_tab);
        final RadioButton searchButton = (RadioButton) contentView.findViewById(R.id.rb_one);
        searchButton.setText("搜索订单");
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == searchButton.getId()) {  //搜索订单
                    startActivity(new Intent(EatInActivity.this, EatInOrderSearchActivity.class));
                    searchPopup.dismiss();
                }
            }
        });
        searchPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchPopup.setTouchable(true);
        searchPopup.setOutsideTouchable(false);
        searchPopup.setFocusable(true);
        searchPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        searchPopup.showAsDropDown(order_more);
    }

    /**
     * The right button sends the bulk confirm request with type 1, and the left button only closes
     * the dialog. Either way the dialog is cancelled without waiting for the reply.
     */
    private void showConfirmDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText("是否一键确认订单?");
        tv_content.setText("只能设置一个月内的订单，订单确认有效后无法再恢复哦");
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("url", HttpUrl.eatinconfirm);
                // putAll overwrites the same three keys, so requestParams only ever holds the
                // latest request's username, password and url.
                requestParams.putAll(params);
                // The request body is the map returned by GetRequest2.old from these parameters,
                // not the raw params map.
                HashMap<String, String> map = GetRequest2.old(params);
                // The type argument 1 comes back as the type in onJsonResponse and chooses the
                // confirm branch there.
                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.eatinconfirm, requestCallback, 1, EatInActivity.this);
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

    /**
     * Same flow as showConfirmDialog, but it calls the eatinsuccess URL with type 2, and the reply
     * leads to the success broadcast.
     */
    private void showSetSuccessDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_title.setText("是否一键设为成功订单?");
        tv_content.setText("只能设置一个月内的订单，订单设为成功后无法再恢复哦");
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("url", HttpUrl.eatinsuccess);
                requestParams.putAll(params);
                HashMap<String, String> map = GetRequest2.old(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.eatinsuccess, requestCallback, 2, EatInActivity.this);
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

    private Map<String, String> requestParams = new HashMap<>();
    /**
     * One callback is shared by both bulk requests, and the request type passed to
     * excuteOnUiThread tells their replies apart.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int code, Exception e) {

        }

        @Override
        public void onObjectFailure(Object object, int code, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int code) {
        }

        // Both branches parse the reply with Gson into PublicFormatBean2 and stop silently unless
        // errmsg is exactly "ok". For example, a reply whose data.count is 5 shows the count
        // followed by the "orders set" text, and after 2000 ms the dialog closes and the matching
        // broadcast is sent.
        @Override
        public void onJsonResponse(JSONObject jsonObject, int type) {
            switch (type) {
                case 1: { //一键确认
                    PublicFormatBean2 publicFormatBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    if (!publicFormatBean.errmsg.equals("ok")) {
                        return;
                    }
                    final AlertDialog dialog = new AlertDialog.Builder(EatInActivity.this).create();
                    // The content view is set after show(), because AlertDialog installs its own
                    // layout when it is first shown, and that would replace a view set earlier.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dialog_public4);
                    TextView textView = window.findViewById(R.id.tv_tips);
                    textView.setText(publicFormatBean.data.count + "单设置成功");
                    // new Handler() binds to the Looper of the thread running this callback, so
                    // the delayed task runs back on that same thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendConfirmBroadcast();
                            dialog.dismiss();
                        }
                    }, 2000);
                    break;
                }
                case 2: {
                    PublicFormatBean2 publicFormatBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    if (!publicFormatBean.errmsg.equals("ok")) {
                        return;
                    }
                    final AlertDialog dialog = new AlertDialog.Builder(EatInActivity.this).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dialog_public4);
                    TextView textView = window.findViewById(R.id.tv_tips);
                    textView.setText(publicFormatBean.data.count + "单设置成功");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendSuccessBroadcast();
                            dialog.dismiss();
                        }
                    }, 2000);
                    break;
                }
            }
        }

        // Opens the login screen. No request is retried here.
        @Override
        public void onRetry(int type) {
            startActivity(new Intent(EatInActivity.this, LoginActivity.class));
        }
    };

    private SharedPreferences prefs;
    private String username;
    private String password;

    /**
     * Sends an implicit broadcast with only an action set. Any receiver registered for
     * "update_eatinqueren" gets it, and it carries no extras.
     */
    private void sendConfirmBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_eatinqueren");
        sendBroadcast(intent);
    }

    /**
     * Same as sendConfirmBroadcast, but with the "update_eatinsuccess" action.
     */
    private void sendSuccessBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_eatinsuccess");
        sendBroadcast(intent);
    }
}

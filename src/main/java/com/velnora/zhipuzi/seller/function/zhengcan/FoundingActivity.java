/*
 * Hosts a three-tab screen for one table's order: table info, ordering and checkout, each a
 * fragment inside fl_content. initData copies table and order values from the launching intent
 * into public fields and builds the three fragments once. initView binds the views, makes each
 * checked tab pick a fragment by index, and registers a receiver. Switching tabs hides the current
 * fragment and adds or shows the target, so each fragment is created once and keeps its state. A
 * broadcast with action finish_zong closes the screen, and the toolbar back button broadcasts
 * update_table before closing.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class FoundingActivity extends BaseActivity {
    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.rb_three)
    RadioButton mRbThree;
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Of these state fields, only tableName, personNum, shopId, typeId, tableId, orderId,
     * kaitaiFee, chaWeiFee, initTime, note and flag are set in this class, all from intent extras
     * in initData.
     */
    public boolean initialized;
    public String tableName;
    public String personNum;
    public String shopId;
    public String typeId;
    public String tableId;
    public ArrayList<GoodsSelectList> goodsSelectList = new ArrayList<>();
    public ArrayList<PublicFormatBean2.Promotion> promotions;
    public ArrayList<PublicFormatBean2.DiscountInfo> discountInfos;
    public String isEqCardDiscount;
    public String orderId;
    public String kaitaiFee;
    public String chaWeiFee;
    public String shopName;
    public String shopAddress;
    public String orderPhone;
    public String discountRate;
    public String note;
    public String shopDiscount;
    public String initTime;
    public ArrayList<String> selectedNames = new ArrayList<>();
    public String flag;
    public String isDiscount;
    /**
     * Created with the activity, so the cart's contents last only as long as this screen instance.
     */
    public ShopCart shopCart = new ShopCart();
    /**
     * Registered in initView and unregistered in onDestroy; both steps must stay paired.
     */
    private FinishReceiver finishReceiver;

    /**
     * Indexes 0, 1 and 2 line up with tabs rb_one, rb_two and rb_three in selectTab.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * The fragment now visible; switchFragment hides it before showing another, so it must not be
     * null when a tab is first checked.
     */
    private BaseFragment currentFragment;

    @Override
    public void initData() {
        if(getIntent() != null){
            tableName = getIntent().getStringExtra("tableName");
            personNum = getIntent().getStringExtra("personNum");
            shopId = getIntent().getStringExtra("shopId");
            typeId = getIntent().getStringExtra("typeId");
            tableId = getIntent().getStringExtra("tableId");
            orderId = getIntent().getStringExtra("orderId");
            // The extra keys are lower case ("kaitaifee", "chaweifee") while the fields are camel
            // case.
            kaitaiFee = getIntent().getStringExtra("kaitaifee");
            chaWeiFee = getIntent().getStringExtra("chaweifee");
            initTime = getIntent().getStringExtra("initTime");
            note = getIntent().getStringExtra("note");
            flag = getIntent().getStringExtra("flag");
        }
        // The empty-list guard keeps exactly three fragments if initData runs again on the same
        // instance.
        if(fragments.size()==0){
            fragments.add(new TableInfoFragment());
            fragments.add(new ChooseBuyFragment());
            fragments.add(new InvoicingFragment());
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_three_tab);
        ButterKnife.bind(this);
        // The title comes from the tableName extra read in initData; without that extra it is
        // null.
        mToolbar.setTitleText(tableName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Tells listeners that table state may have changed before this screen closes.
                sendUpdateTableBroadcast();
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The three tabs read "table info", "place order" and "checkout".
        mRbOne.setText("桌位信息");
        mRbTwo.setText("下单");
        mRbThree.setText("结账");
        //设置监听
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectTab(checkedId);
            }
        });
        //默认选择首页
        initTableFragment();
        // Checking rb_one fires the listener, which calls selectTab and adds fragments.get(0);
        // initTableFragment must run first so currentFragment is non-null when switchFragment
        // hides it.
        rg_tab.check(R.id.rb_one);

        // Any broadcast with action finish_zong closes this activity through FinishReceiver.
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_zong");
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Maps the checked radio id to a fragment index, e.g. rb_three gives fragments.get(2), the
     * checkout fragment.
     */
    private void selectTab(int checkedId) {
        BaseFragment fragment = null;
        switch (checkedId) {
            case R.id.rb_one:
                fragment = fragments.get(0);
                break;
            case R.id.rb_two:
                fragment = fragments.get(1);
                break;
            case R.id.rb_three:
                fragment = fragments.get(2);
                break;
        }
        switchFragment(fragment);
    }

    private void switchFragment(BaseFragment to) {
        // Re-checking the visible tab makes no transaction.
        if (currentFragment != to) {
            FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
            // The first visit adds the fragment to fl_content; later visits only show it, so its
            // views and data survive tab changes.
            if (!to.isAdded()) {
                manager.hide(currentFragment).add(R.id.fl_content, to);
            } else {
                manager.hide(currentFragment).show(to);
            }
            manager.commit();
            currentFragment = to;
        }
    }

    /**
     * Removes any fragment already sitting in fl_content, such as ones the FragmentManager
     * restored, so they do not overlap the new tabs.
     */
    private void initTableFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_content) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
        // This fresh TableInfoFragment is never added; it only gives the first switchFragment a
        // non-null fragment to hide.
        currentFragment = new TableInfoFragment();
    }

    /**
     * The update_table action is the signal sent on toolbar back; the hardware back key does not
     * send it.
     */
    private void sendUpdateTableBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_table");
        sendBroadcast(intent);
    }

    /**
     * Needs no data from the intent; receiving the action alone finishes the activity.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes directly without the update_table broadcast that the
        // toolbar back sends.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Checking rb_two fires the radio listener, so the ordering fragment is shown through the same
     * selectTab path as a user tap.
     */
    public void showOrderTab() {
        rg_tab.check(R.id.rb_two);
    }
}

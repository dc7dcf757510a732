/*
 * Collects a time range, a shop and a cash-machine account, then opens RefundOrderResultActivity
 * with them as Intent extras. initData reads the stored username and password, computes default
 * times and sends two requests (types 1 and 2). requestCallback turns their JSON into shopList and
 * accountList, each headed by an "all" entry whose id is "0". Each of the two bottom dialogs edits
 * a pending index while it is open. Its confirm row copies that into the selected index, and
 * onClick reads the selected indexes when it builds the Intent. initView uses the lists and
 * default times that initData creates, so initData must run first.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fills the initData and initView hooks of StatcisAbsCommonActivity and routes its own dialog rows
 * through onClick as well as the bound views.
 */
public class RefundOrderActivity extends StatcisAbsCommonActivity {

    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Index 0 is the synthetic "全部店铺" entry with shop_id "0", put there by initView and again by
     * requestCallback. ShopAdapter holds this same list object.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private Dialog shopDialog;
    private Boolean enabled = true;
    private String defaultStartTime;
    private String defaultEndTime;
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    /**
     * Index 0 is the synthetic "全部账号" entry with id "0". AccountAdapter holds this same list
     * object.
     */
    private ArrayList<PublicFormatBean.PublicRows> accountList;
    private Dialog accountDialog;
    /**
     * The committed choices that onClick reads for the result Intent. Both start at 0, the "all"
     * entry.
     */
    private int selectedShopIndex = 0;
    private int selectedAccountIndex= 0;
    /**
     * The row highlighted while a dialog is open. It is reseeded from the selected index on each
     * open and copied back only on confirm, so closing with exit discards it.
     */
    private int pendingShopIndex = 0;
    private int pendingAccountIndex = 0;
    private Map<String, String> requestParams = new HashMap<>();
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_from_type)
    LinearLayout mLlFromType;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    public void showShopSelectDialog() {
        // A second tap while the dialog is up returns here instead of stacking another dialog.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Resets the highlight to the committed shop, so a choice abandoned with exit does not
        // reappear.
        pendingShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        // Clicks on the exit and confirm rows go to this activity's onClick, which matches them by
        // tv_exit and tv_confirm.
        tv_exit.setOnClickListener(this);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        // The adapter wraps shopList itself, so after requestCallback refills the list,
        // notifyDataSetChanged is enough to show the new rows.
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingShopIndex = position;
                //修改UI
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopItemHolder shopItemHolder = (ShopItemHolder) listView.getChildAt(i).getTag();
                    shopItemHolder.checkView.setBackgroundResource(i == pendingShopIndex ? (R.mipmap.selected) : (R.mipmap.select));
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        // Kept in a field so that onClick can cancel the dialog and requestCallback can find its
        // list while it is showing.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    public void showAccountSelectDialog() {
        if (accountDialog != null && accountDialog.isShowing()) {
            return;
        }
        // Same flow as the shop dialog, but driven by pendingAccountIndex and the _acount ids that
        // onClick matches.
        pendingAccountIndex = selectedAccountIndex;
        View view = View.inflate(this, R.layout.dialog_select_acount, null);
        // The account layout reuses the lv_shop id, and requestCallback looks the list up by that
        // id.
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit_acount);
        tv_exit.setOnClickListener(this);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm_acount);
        tv_confirm.setOnClickListener(this);

        final AccountAdapter accountAdapter = new AccountAdapter(accountList);
        listView.setAdapter(accountAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingAccountIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    View view1 = listView.getChildAt(i);
                    // Finds the icon by id in each child instead of through the holder tag.
                    ImageView imageView = (ImageView) view1.findViewById(R.id.iv_select_state);
                    imageView.setBackgroundResource(i == pendingAccountIndex ? (R.mipmap.selected) : (R.mipmap.select));
                }
                accountAdapter.notifyDataSetChanged();
            }
        });
        accountDialog = DialogUtils.BottonDialog(this, view);
        accountDialog.show();
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // A missing key gives "", which is then sent as-is in both requests.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        accountList= new ArrayList<>();

        //设置默认起始时间。结束时间为当前时间，起始为当天0:0
        defaultEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        defaultStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))+" 00:00";

        //初始化店铺列表
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        HashMap<String, String> params2 = GetRequest2.old(params);
        // The trailing 1 is the request type, and requestCallback uses it to parse this reply as
        // the shop list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params2, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);

        //初始化收银机账号列表
        Map<String, String> params3 = new HashMap<>();
        params3.put("username", username);
        params3.put("password", password);
        params3.put("url", HttpUrl.getcashuserid);
        requestParams.putAll(params3);
        HashMap<String, String> params4 = GetRequest2.old(params3);
        // Request type 2 makes requestCallback parse this reply as the cash-machine account list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params4, HttpUrl.getcashuserid, requestCallback, 2, this);
    }

    @Override
    public void initView() {
        // Depends on initData having run: shopList, accountList and the default times are created
        // there.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("退款订单统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The row is hidden by default in this shared layout. Here it is shown and relabelled as
        // the cash-machine account picker.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择收银机账号");
        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(defaultEndTime);

        // Seeds the "all shops" entry so that index 0 is valid and the shop field has text before
        // the network reply arrives.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo allShops = new GetShopNameListResponse().new ShopNameInfo();
        allShops.shop_id = "0";
        allShops.shop_name = "全部店铺";
        shopList.add(allShops);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);

        // Same seeding for accounts, so mTvFromType shows "全部账号" before the account list is
        // loaded.
        accountList.clear();
        PublicFormatBean.PublicRows selectedAcountInfo = new PublicFormatBean().new PublicRows();
        selectedAcountInfo.id= "0";
        selectedAcountInfo.true_name= "全部账号";
        accountList.add(selectedAcountInfo);
        mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_statistics:
                // The checks run in order and only the first failing one sets errInfo. The Intent
                // is built only when errInfo stays empty.
                String errInfo = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    errInfo = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    errInfo = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    errInfo = "请选择店铺";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    errInfo = "请选择账号";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    errInfo = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    errInfo = "统计周期不能超过31天！";
                }

                if (!TextUtils.isEmpty(errInfo)) {
                    UIUtils.showToastSafe(errInfo);
                } else {
                    //转跳到统计结果页
                    Intent intent = new Intent(RefundOrderActivity.this, RefundOrderResultActivity.class);
                    // The pickers show "yyyy-MM-dd HH:mm", so seconds are added. A start of 09:30
                    // becomes 09:30:00 and an end of 18:45 becomes 18:45:59, which covers the
                    // whole end minute.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    // When the "all" entries are chosen, "0" is sent as both shop_id and
                    // machine_account_id.
                    intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("machine_account_id", accountList.get(selectedAccountIndex).id);
                    startActivity(intent);
                }
                break;
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // The dialog opens only when the list has at least one entry.
                if (shopList != null && shopList.size() > 0) {
                    showShopSelectDialog();
                }
                break;
            case R.id.ll_from_type:  //选择收银机账号
                if (accountList != null) {
                    // An empty list gives a toast saying there is no cash-machine account instead
                    // of an empty dialog.
                    if (accountList.size() > 0)
                        showAccountSelectDialog();
                    else UIUtils.showToastSafe("您还没有收银机账号");
                }
                break;
            // Confirm closes the dialog, then commits the highlighted row and shows its name in
            // the shop field.
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            // Exit only closes the dialog, and selectedShopIndex keeps its old value.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            // The account confirm commits pendingAccountIndex in the same way as the shop confirm.
            case R.id.tv_confirm_acount:
                accountDialog.cancel();
                if (pendingAccountIndex!= -1) {
                    selectedAccountIndex= pendingAccountIndex;
                    mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
                }
                break;
            case R.id.tv_exit_acount:
                accountDialog.cancel();
                break;
        }
    }

    /**
     * Parses only onJsonResponse. The switch on requstType matches the 1 and 2 passed in initData.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int requstType) {
            com.google.gson.Gson response_gson = new com.google.gson.Gson();
            switch (requstType) {
                case 1:
                    // Rebuilds the list with a fresh "all shops" entry first, then the server
                    // rows. selectedShopIndex itself is not reset.
                    GetShopNameListResponse shopResponse = response_gson.fromJson(response.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    GetShopNameListResponse.ShopNameInfo firstShop = new GetShopNameListResponse().new ShopNameInfo();
                    firstShop.shop_id = "0";
                    firstShop.shop_name = "全部店铺";
                    selectedShop = firstShop;
                    shopList.add(selectedShop);
                    shopList.addAll(shopResponse.data.rows);
                    // Since the open dialog's adapter shares shopList, notifying it is enough to
                    // show the rows that just arrived.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 2:
                    PublicFormatBean accountResponse= response_gson.fromJson(response.toString(), PublicFormatBean.class);
                    accountList.clear();
                    PublicFormatBean.PublicRows firstAccount= new PublicFormatBean().new PublicRows();
                    firstAccount.id= "0";
                    firstAccount.true_name= "全部账号";
                    accountList.add(firstAccount);
                    // The server rows follow the "all accounts" entry, so row positions in the
                    // dialog stay equal to indexes in accountList.
                    accountList.addAll(accountResponse.data.rows);
                    if (accountDialog != null && accountDialog.isShowing()) {
                        // Looks up lv_shop because the account dialog layout reuses that id.
                        ListView accountListView = (ListView) accountDialog.findViewById(R.id.lv_shop);
                        ((AccountAdapter) accountListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requstType, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject response, int requstType) {

        }

        @Override
        public void onObjectFailure(Object response, int requstType, Exception e) {

        }

        @Override
        public void onRetry(int requstType) {
            // On a retry signal the login screen is opened on top of this one.
            Intent intent = new Intent(RefundOrderActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };


    /**
     * List adapter for the shop dialog. It renders shopList rows with a check icon that follows
     * pendingShopIndex.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            shops = list;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo shop = shops.get(position);
            ShopItemHolder viewHolder = null;
            // A new row view is created only when the ListView offers none to recycle. Its holder
            // is then stored as the tag.
            if (view == null) {
                viewHolder = new ShopItemHolder();
                view = View.inflate(RefundOrderActivity.this, R.layout.item_select_shop, null);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_shop_name);
                viewHolder.checkView = (ImageView) view.findViewById(R.id.iv_select_state);
                // The item-click loop in showShopSelectDialog reads this tag back as a
                // ShopItemHolder.
                view.setTag(viewHolder);
            } else {
                viewHolder = (ShopItemHolder) view.getTag();
            }
            viewHolder.nameView.setText(shop.shop_name);
            // Compares against pendingShopIndex, not selectedShopIndex, so the icon shows the
            // uncommitted choice in the dialog.
            viewHolder.checkView.setBackgroundResource(position == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

    /**
     * Caches the name and icon views of one shop row so recycled rows skip findViewById.
     */
    public class ShopItemHolder {
        TextView nameView;
        ImageView checkView;
    }


    /**
     * List adapter for the account dialog. It mirrors ShopAdapter, using accountList and
     * pendingAccountIndex.
     */
    public class AccountAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> accounts;

        public AccountAdapter(ArrayList<PublicFormatBean.PublicRows> data) {
            super(data);
            accounts = data;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            PublicFormatBean.PublicRows account = accounts.get(position);
            AccountItemHolder viewHolder = null;
            if (view == null) {
                viewHolder = new AccountItemHolder();
                view = View.inflate(RefundOrderActivity.this, R.layout.item_select_acount, null);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_acount);
                viewHolder.checkView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(viewHolder);
            } else {
                viewHolder = (AccountItemHolder) view.getTag();
            }
            viewHolder.nameView.setText(account.true_name);
            // The icon follows the in-dialog choice, as in ShopAdapter.
            viewHolder.checkView.setBackgroundResource(position == pendingAccountIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

    /**
     * Caches the name and icon views of one account row.
     */
    public class AccountItemHolder {
        public TextView nameView;
        public ImageView checkView;
    }
}

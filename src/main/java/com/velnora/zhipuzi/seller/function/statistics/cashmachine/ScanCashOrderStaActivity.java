/*
 * Collects the inputs for a scan-cash statistics query (a time range, a shop and a cash-machine
 * account), checks them and opens a result screen with them. initData fills the default range and
 * sends two requests whose replies, told apart by request codes 1 and 2, rebuild the shop and
 * account lists. initView seeds each list with an "all" entry at index 0. The selection dialogs
 * share onClick with the form: a pending index changes as rows are tapped and is copied into the
 * selected index only on confirm, and the submit branch reads the selected indexes into the
 * intent.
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
 * The time pickers and both range checks are inherited; this class supplies the form's lists,
 * dialogs and submit step.
 */
public class ScanCashOrderStaActivity extends StatcisAbsCommonActivity {
    /**
     * Kept so onClick can close the dialog on confirm or cancel, and so a second open while one is
     * already showing is ignored.
     */
    private Dialog shopDialog;
    private Dialog accountDialog;

    @Override
    public void initData() {
        // Credentials come from the app's shared preferences; a missing key yields an empty
        // string, and both requests are sent with whatever is stored.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        accountList = new ArrayList<>();
        // End defaults to the current minute and start to midnight of the same day, both in the
        // minute-precision form that the submit step later extends with seconds.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        HashMap<String, String> map = new HashMap();
        map.put("username", username);
        map.put("password", password);
        // The target url goes into the map too, and the map is copied into requestParams before it
        // is passed through GetRequest2.old, so requestParams keeps the plain parameters.
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        map = GetRequest2.old(map);
        // Request code 1 routes this reply to the shop branch of responseCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getshopnamelistUrl, responseCallback, 1, this);

        HashMap<String, String> map1 = new HashMap();
        map1.put("username", username);
        map1.put("password", password);
        map1.put("url", HttpUrl.getcashuserid);
        requestParams.putAll(map1);
        map1 = GetRequest2.old(map1);
        // Request code 2 routes this reply to the account branch of responseCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map1, HttpUrl.getcashuserid, responseCallback, 2, this);
    }

    @Override
    public void initView() {
        // Binding must follow setContentView, since ButterKnife looks the annotated views up in
        // the layout just set.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("扫码收银订单统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // Makes the account row visible and labels it for choosing a cash-machine account.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择收银机账号");
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        // Seeds the shop list with only the "all shops" entry, id "0", so index 0 and the label
        // are valid before the shop reply arrives; the reply rebuilds the list with the same entry
        // first.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo allShopsInfo = new GetShopNameListResponse().new ShopNameInfo();
        allShopsInfo.shop_id = "0";
        allShopsInfo.shop_name = "全部店铺";
        shopList.add(allShopsInfo);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);

        accountList.clear();
        // Same seeding for accounts: an "all accounts" entry with id "0" at index 0.
        PublicFormatBean.PublicRows selectedAccountInfo = new PublicFormatBean().new PublicRows();
        selectedAccountInfo.id = "0";
        selectedAccountInfo.true_name = "全部账号";
        accountList.add(selectedAccountInfo);
        mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
    }

    /**
     * Handles both the form rows, bound through ButterKnife, and the dialog buttons, which the
     * show methods wire to this activity, so every case is chosen by view id.
     */
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type,
            R.id.bt_statistics})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime,true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime,true);
                break;
            case R.id.ll_select_shop://选择店铺
                // Opens the dialog only when there is at least one shop to pick; the seeded entry
                // already satisfies this.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_from_type://选择收银机账号
                if (accountList != null) {
                    if (accountList.size() > 0) {
                        showAccountDialog();
                    } else {
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }
                }
                break;
            case R.id.bt_statistics://确定统计
                // Checks run in order and stop at the first failure, each with its own toast; both
                // range checks take end first and start second.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择账号");
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                } else if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    Intent intent;
                    // A select_type extra of 0, or no extra at all, opens the order result screen;
                    // any other value opens the goods result screen.
                    if (getIntent().getIntExtra("select_type", 0) == 0) {
                        intent = new Intent(ScanCashOrderStaActivity.this, ScanCashOrderStaResultActivity.class);
                    } else {
                        intent = new Intent(ScanCashOrderStaActivity.this, ScanCashGoodsStaResultActivity.class);

                    }

                    // Seconds are added to the minute-precision fields so the range covers whole
                    // minutes: a start of 09:05 becomes 09:05:00 and an end of 18:30 becomes
                    // 18:30:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // shop_id and machine_account_id are "0" when the seeded "all" entries are
                    // selected.
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("machine_account_id", accountList.get(selectedAccountIndex).id);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                }
                break;
            // Confirm copies the pending index into the selected one and updates the label; cancel
            // only closes, and the pending choice is dropped because the next open resets it from
            // the selected index.
            case R.id.tv_confirm://确定选择店铺
                shopDialog.cancel();
                if (tempShopIndex != -1) {
                    selectedShopIndex = tempShopIndex;
                    mTvShopInfo.setText(shopList.get(tempShopIndex).shop_name);
                }
                break;
            case R.id.tv_exit://取消选择店铺
                shopDialog.cancel();
                break;
            case R.id.tv_confirm_acount://确定选择账号
                accountDialog.cancel();
                if (tempAccountIndex != -1) {
                    selectedAccountIndex = tempAccountIndex;
                    mTvFromType.setText(accountList.get(tempAccountIndex).true_name);
                }
                break;
            case R.id.tv_exit_acount://取消选择账号
                accountDialog.cancel();
                break;

        }

    }

    //选择店铺
    public void showShopDialog() {
        // Returns early while the dialog is already showing, so repeated taps do not stack
        // dialogs; otherwise a new view and adapter are built on each open.
        if (shopDialog != null && shopDialog.isShowing())
            return;
        // The pending index starts from the current choice, so the tick lands on it when the
        // dialog opens.
        tempShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        view.findViewById(R.id.tv_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // The adapter reads shopList itself, so the reply handler's in-place rebuild of that list
        // shows up here after notifyDataSetChanged.
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempShopIndex = position;
                // Icons on the rows currently attached are set at once through their
                // ShopViewHolder tags, then the adapter refresh rebinds rows through getView,
                // which ticks the row whose position equals tempShopIndex.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ScanCashOrderStaActivity.ShopViewHolder childHolder = (ScanCashOrderStaActivity.ShopViewHolder) listView.getChildAt(i).getTag();
                    childHolder.selectIcon.setBackgroundResource(i == tempShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        // The dialog is built from the inflated view by DialogUtils; its buttons reach onClick
        // through the listeners set above.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    //选择账号
    public void showAccountDialog() {
        if (accountDialog != null && accountDialog.isShowing())
            return;
        // Same flow as the shop dialog, using tempAccountIndex and the account dialog.
        tempAccountIndex = selectedAccountIndex;
        View view = View.inflate(this, R.layout.dialog_select_acount, null);
        // The account layout uses the lv_shop id for its list, which the account reply handler
        // also uses to find this list.
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        view.findViewById(R.id.tv_exit_acount).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm_acount).setOnClickListener(this);
        final AccountAdapter accountAdapter = new AccountAdapter(accountList);
        listView.setAdapter(accountAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempAccountIndex = position;
                // Here the icon is found by id in each row instead of through the row's holder
                // tag.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ((ImageView) listView.getChildAt(i).findViewById(R.id.iv_select_state)).setBackgroundResource(i == tempAccountIndex ? R.mipmap.selected : R.mipmap.select);
                }
                accountAdapter.notifyDataSetChanged();
            }
        });
        accountDialog = DialogUtils.BottonDialog(this, view);
        accountDialog.show();
    }

    private SharedPreferences prefs;
    private String startTime;
    private String endTime;
    /**
     * Indexes into shopList and accountList that the submit step and the labels read; 0 is the
     * seeded "all" entry.
     */
    private int selectedShopIndex = 0;
    private int selectedAccountIndex = 0;
    /**
     * Pending indexes for the open dialogs. They move into the selected ones only on confirm, and
     * the adapters read them to decide which row to tick.
     */
    private int tempShopIndex = 0;
    private int tempAccountIndex = 0;

    private String username;
    private String password;

    /**
     * Both lists keep the "all" entry at index 0, added in initView and again by each reply ahead
     * of the server rows.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private ArrayList<PublicFormatBean.PublicRows> accountList;
    private GetShopNameListResponse.ShopNameInfo selectedShopInfo;
    private Boolean flag = true;
    /**
     * Receives a copy of each request's parameters before they are passed through GetRequest2.old.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Replies land in onJsonResponse and are told apart by the request code given when sending: 1
     * for the shop list, 2 for the accounts.
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            switch (requestCode) {
                case 1:// 获得店铺名字列表
                    // The reply is parsed with Gson, and the server rows are read from data.rows.
                    GetShopNameListResponse getShopNameListResponse = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                    // 在列表最前面加一个默认的“全部店铺”
                    shopList.clear();
                    // The list is cleared and refilled in place rather than replaced, so adapters
                    // holding this same list object see the new rows.
                    selectedShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                    selectedShopInfo.shop_id = "0";
                    selectedShopInfo.shop_name = "全部店铺";
                    shopList.add(selectedShopInfo);
                    shopList.addAll(getShopNameListResponse.data.rows);
                    // If the shop dialog is open, its adapter is refreshed so the new shops appear
                    // without reopening it.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }


                    break;
                case 2://获取收银机的账号
                    PublicFormatBean getpersonnames = gson.fromJson(response.toString(), PublicFormatBean.class);
                    accountList.clear();
                    PublicFormatBean.PublicRows pub = new PublicFormatBean().new PublicRows();

                    //在列表最前面加一个默认的“全部账号”
                    pub.id = "0";
                    pub.true_name = "全部账号";
                    accountList.add(pub);
                    // Server accounts follow the "all accounts" entry, so a selected index of 0
                    // keeps meaning all accounts.
                    accountList.addAll(getpersonnames.data.rows);
                    if (accountDialog != null && accountDialog.isShowing()) {
                        ListView accountListView = (ListView) accountDialog.findViewById(R.id.lv_shop);
                        ((AccountAdapter) accountListView.getAdapter()).notifyDataSetChanged();
                    }


                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            // A retry request is answered by opening the login screen rather than by resending.
            startActivity(new Intent(ScanCashOrderStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception exception) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception exception) {

        }
    };


    /**
     * Holds a shop row's views in the row's tag, so recycled rows and the item-click loop can
     * reach them without lookups.
     */
    public class ShopViewHolder {
        TextView shopName;
        ImageView selectIcon;
    }


    /**
     * Renders shops with a tick on the row at tempShopIndex and a plain icon on every other row.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScanCashOrderStaActivity.ShopViewHolder holder;
            GetShopNameListResponse.ShopNameInfo shopInfo = shops.get(position);
            // A new row is inflated only when no recycled view is given; a recycled view already
            // carries its holder.
            if (convertView == null) {
                holder = new ScanCashOrderStaActivity.ShopViewHolder();
                convertView = View.inflate(ScanCashOrderStaActivity.this, R.layout.item_select_shop, null);
                holder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ScanCashOrderStaActivity.ShopViewHolder) convertView.getTag();
            }

            holder.shopName.setText(shopInfo.shop_name);
            // The tick follows the pending index, not the selected one, so it shows the choice
            // being made in the open dialog.
            holder.selectIcon.setBackgroundResource(position == tempShopIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Account row views, held in each row's tag like ShopViewHolder.
     */
    public class AccountViewHolder {
        public TextView accountName;
        public ImageView selectIcon;


    }

    /**
     * Same pattern as ShopAdapter for accounts, showing true_name and ticking the row at
     * tempAccountIndex.
     */
    public class AccountAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> accounts;

        public AccountAdapter(ArrayList<PublicFormatBean.PublicRows> accounts) {
            super(accounts);
            this.accounts = accounts;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScanCashOrderStaActivity.AccountViewHolder holder;
            PublicFormatBean.PublicRows account = accounts.get(position);
            if (convertView == null) {
                holder = new ScanCashOrderStaActivity.AccountViewHolder();
                convertView = View.inflate(ScanCashOrderStaActivity.this, R.layout.item_select_acount, null);
                holder.accountName = (TextView) convertView.findViewById(R.id.tv_acount);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ScanCashOrderStaActivity.AccountViewHolder) convertView.getTag();
            }

            holder.accountName.setText(account.true_name);
            holder.selectIcon.setBackgroundResource(position == tempAccountIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }


    /**
     * These views are assigned by the ViewBinding class, and the five row and button containers
     * also route their clicks to onClick.
     */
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

}

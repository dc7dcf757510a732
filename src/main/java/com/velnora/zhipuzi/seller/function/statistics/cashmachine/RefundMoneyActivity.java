/*
 * Collects a time range, a shop and a cash-register account for refund-amount statistics, then
 * opens RefundMoneyResultActivity with them. initData reads stored credentials, sets the default
 * range from today's midnight to the current minute, and sends two requests whose answers reach
 * callback under request codes 1 (shops) and 2 (accounts). initView must run after initData,
 * because it reads startTime, endTime and both lists. Both lists keep an "all" placeholder with id
 * "0" at index 0, so index 0 means no filter. The dialogs edit a pending index that onClick
 * commits on confirm.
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

import com.google.gson.Gson;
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

import okhttp3.Call;

import org.json.JSONObject;

//退款金额统计
public class RefundMoneyActivity extends StatcisAbsCommonActivity {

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
    /**
     * Default range bounds in yyyy-MM-dd HH:mm form, which initView copies into the two time
     * fields.
     */
    private String startTime;
    private String endTime;
    private SharedPreferences sharedPrefs;
    /**
     * Credentials read from shared preferences in initData and sent with both requests; each is an
     * empty string if nothing was stored.
     */
    private String username;
    private String password;
    /**
     * Shop choices: index 0 is the "all shops" placeholder with shop_id "0", followed by the rows
     * of the latest shop-list response.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    /**
     * Account choices: index 0 is the "all accounts" placeholder with id "0", followed by the rows
     * of the latest account response.
     */
    private ArrayList<PublicFormatBean.PublicRows> accountList;
    private Dialog shopDialog;
    private Dialog accountDialog;
    private Boolean enabled = Boolean.TRUE;
    /**
     * Holds the placeholder built by the latest shop response; the selection itself is tracked by
     * selectedShopIndex.
     */
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    /**
     * Committed selections as positions in shopList and accountList; 0 picks the placeholder, so
     * id "0" is sent until the user confirms another row.
     */
    private int selectedShopIndex = 0;
    private int selectedAccountIndex = 0;
    @Override
    public void initData() {
        sharedPrefs = BaseApplication.getPrefs();
        username = sharedPrefs.getString("username", "");
        password = sharedPrefs.getString("password", "");
        shopList = new ArrayList<>();
        accountList = new ArrayList<>();
        // endTime is the current time truncated to the minute and startTime is midnight of the
        // same day, so opening the screen at 14:05 gives a range of 00:00 to 14:05 today.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        String currentDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        startTime = currentDay + " 00:00";
        // The shop request carries the credentials plus its own URL; GetRequest2.old builds the
        // sent parameters from this map, and request code 1 routes the answer to the shop branch
        // of callback.
        Map<String, String> shopParams = new HashMap<>();
        shopParams.put("username", username);
        shopParams.put("password", password);
        shopParams.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(shopParams);
        HashMap<String, String> params = GetRequest2.old(shopParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getshopnamelistUrl, callback, 1, this);
        // The account request uses code 2 and runs independently of the shop request, so either
        // answer may arrive first.
        Map<String, String> accountParams = new HashMap<>();
        accountParams.put("username", username);
        accountParams.put("password", password);
        accountParams.put("url", HttpUrl.getcashuserid);
        requestParams.putAll(accountParams);
        HashMap<String, String> account = GetRequest2.old(accountParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, account, HttpUrl.getcashuserid, callback, 2, this);
    }

    /**
     * Routes JSON answers by request code to rebuild shopList or accountList; the failure hooks
     * are empty, so on failure the lists keep what initView put in them, just the placeholder.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            Gson gson = new Gson();
            switch (requestCode) {
                case 1:
                    GetShopNameListResponse shopNameListResponse = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                    // The list is cleared and the placeholder added first, so index 0 stays the
                    // "all shops" entry and a repeated response doesn't duplicate rows.
                    shopList.clear();
                    selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                    selectedShop.shop_id = "0";
                    selectedShop.shop_name = "全部店铺";
                    shopList.add(selectedShop);
                    shopList.addAll(shopNameListResponse.data.rows);
                    // The open dialog's adapter holds this same shopList, so notifying it is
                    // enough to show the new rows.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 2:
                    PublicFormatBean publicFormatBean = gson.fromJson(response.toString(), PublicFormatBean.class);
                    // Same rebuild for accounts: clear, placeholder with id "0" first, then the
                    // response rows.
                    accountList.clear();
                    PublicFormatBean.PublicRows accountId = new PublicFormatBean().new PublicRows();
                    accountId.id = "0";
                    accountId.true_name = "全部账号";
                    accountList.add(accountId);
                    accountList.addAll(publicFormatBean.data.rows);
                    if (accountDialog != null && accountDialog.isShowing()) {
                        // The account dialog layout reuses the lv_shop id for its list.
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
        public void onFailure(Call call, int requestCode, Exception exception) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
        }

        // Opens LoginActivity without finishing this screen, so it stays on the back stack.
        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(RefundMoneyActivity.this, LoginActivity.class));
        }
    };
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initView() {
        // Binding must follow setContentView so ButterKnife can find the views of
        // activity_public_time_shop.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("退款金额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The fourth row is shown and relabelled so it can be used to pick a cash-register
        // account.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择收银机账号");
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        // Seeds each list with only its placeholder, so the labels read "all" before the network
        // answers; the selected indexes are 0 at this point, so get reads the placeholder.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo allShops = new GetShopNameListResponse().new ShopNameInfo();
        allShops.shop_id = "0";
        allShops.shop_name = "全部店铺";
        shopList.add(allShops);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
        accountList.clear();
        PublicFormatBean.PublicRows accountId = new PublicFormatBean().new PublicRows();
        accountId.id = "0";
        accountId.true_name = "全部账号";
        accountList.add(accountId);
        mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type, R.id.bt_statistics})
    public void onClick(View view) {
        // Handles both the bound rows and the dialog buttons, because showShopDialog and
        // showAccountDialog register this activity as the click listener for their exit and
        // confirm views.
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // The placeholder keeps the shop list non-empty, so the shop dialog can open
                // before the network answers. The account row shows a toast only if its list is
                // empty.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_from_type:
                if (accountList != null) {
                    if (accountList.size() > 0) {
                        showAccountDialog();
                    } else {
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }
                }
                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            // Confirm closes the dialog and commits the pending index chosen by tapping rows. Exit
            // discards it, because the next opening restarts from selectedShopIndex.
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (tempShopIndex != -1) {
                    selectedShopIndex = tempShopIndex;
                    mTvShopInfo.setText(shopList.get(tempShopIndex).shop_name);
                }
                break;
            case R.id.tv_exit_acount:
                accountDialog.cancel();
                break;
            case R.id.tv_confirm_acount:
                accountDialog.cancel();
                if (tempAccountIndex != -1) {
                    selectedAccountIndex = tempAccountIndex;
                    mTvFromType.setText(accountList.get(tempAccountIndex).true_name);
                }
                break;
            // Checks run in order and stop at the first failure: the four fields must be
            // non-empty, then the inherited date checks run with the end time first. Their toasts
            // state the end-after-start rule and the 31-day limit.
            case R.id.bt_statistics:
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
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                } else {
                    Intent intent = new Intent(this, RefundMoneyResultActivity.class);
                    // Seconds are appended so whole minutes are covered: a start of 08:30 becomes
                    // 08:30:00 and an end of 17:45 becomes 17:45:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Shop and account are read through the committed indexes, so id "0" goes out
                    // when a placeholder is selected.
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("machine_account_id", accountList.get(selectedAccountIndex).id);
                    startActivity(intent);
                }
                break;

        }

    }

    /**
     * Pending shop position while the dialog is open; ShopAdapter compares each row's position
     * with it to choose the selected icon.
     */
    private int tempShopIndex = 0;

    /**
     * A second call is ignored while the dialog is showing. Each new opening inflates a fresh view
     * and copies the committed index into the pending one.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing())
            return;
        tempShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = view.findViewById(R.id.lv_shop);
        TextView exit = view.findViewById(R.id.tv_exit);
        exit.setOnClickListener(this);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempShopIndex = position;
                // The icons on the visible rows change at once. notifyDataSetChanged then redraws
                // the rows through getView, which compares each position with tempShopIndex.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    holder.stateView.setBackgroundResource(i == tempShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * 选择收银机账号
     */
    private int tempAccountIndex = 0;

    /**
     * Works like showShopDialog for accounts; its exit and confirm views use the acount-suffixed
     * ids, which onClick tells apart from the shop dialog's.
     */
    public void showAccountDialog() {
        if (accountDialog != null && accountDialog.isShowing())
            return;
        tempAccountIndex = selectedAccountIndex;
        View view = View.inflate(this, R.layout.dialog_select_acount, null);
        final ListView listView = view.findViewById(R.id.lv_shop);
        TextView exit = view.findViewById(R.id.tv_exit_acount);
        exit.setOnClickListener(this);
        TextView confirm = view.findViewById(R.id.tv_confirm_acount);
        confirm.setOnClickListener(this);
        final AccountAdapter accountAdapter = new AccountAdapter(accountList);
        listView.setAdapter(accountAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempAccountIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    // Here the icon is looked up by id on each row rather than through the view
                    // holder.
                    ImageView stateView = listView.getChildAt(i).findViewById(R.id.iv_select_state);
                    stateView.setBackgroundResource(i == tempAccountIndex ? R.mipmap.selected : R.mipmap.select);
                }
                accountAdapter.notifyDataSetChanged();
            }
        });
        accountDialog = DialogUtils.BottonDialog(this, view);
        accountDialog.show();
    }


    /**
     * Caches the name and icon views of an item_select_shop row; the holder is stored as the row's
     * tag.
     */
    public class ShopViewHolder {

        TextView nameView;
        ImageView stateView;

    }

    /**
     * Keeps the list reference it is given, so rows that callback adds to shopList appear after
     * notifyDataSetChanged.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;


        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> data) {
            super(data);
            this.shops = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final GetShopNameListResponse.ShopNameInfo item = shops.get(position);
            View view = null;
            ShopViewHolder holder = null;
            // A row is inflated only when the ListView offers no recycled view; a recycled row
            // already carries its holder as its tag.
            if (convertView == null) {
                holder = new ShopViewHolder();
                view = View.inflate(RefundMoneyActivity.this, R.layout.item_select_shop, null);
                holder.nameView = view.findViewById(R.id.tv_shop_name);
                holder.stateView = view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShopViewHolder) view.getTag();
            }
            holder.nameView.setText(item.shop_name);
            // The icon is set on every bind, because a recycled row may still show the state of
            // the row it last displayed.
            holder.stateView.setBackgroundResource(position == tempShopIndex ? R.mipmap.selected : R.mipmap.select);


            return view;
        }

    }


    public class AccountViewHolder {

        public TextView nameView;
        public ImageView stateView;

    }

    /**
     * Same view-holder pattern as ShopAdapter, over accountList: each row shows the account's
     * true_name, and its position is compared with tempAccountIndex.
     */
    public class AccountAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> accounts;


        public AccountAdapter(ArrayList<PublicFormatBean.PublicRows> data) {
            super(data);
            this.accounts = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final PublicFormatBean.PublicRows item = accounts.get(position);
            View view = null;
            AccountViewHolder holder = null;
            if (convertView == null) {
                holder = new AccountViewHolder();
                view = View.inflate(RefundMoneyActivity.this, R.layout.item_select_acount, null);
                holder.nameView = view.findViewById(R.id.tv_acount);
                holder.stateView = view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (AccountViewHolder) view.getTag();
            }
            holder.nameView.setText(item.true_name);
            holder.stateView.setBackgroundResource(position == tempAccountIndex ? R.mipmap.selected : R.mipmap.select);


            return view;
        }

    }
}

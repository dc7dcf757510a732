/*
 * Collects the conditions for a weighing-checkout statistics query (a start and end time, a shop
 * and a cash-register account) and then opens the matching result screen. initData reads the
 * stored credentials, works out the default time range and sends two requests whose replies,
 * tagged 1 and 2, arrive in responseCallback and refill the shop and account lists. initView needs
 * initData to have run first, since it uses the lists and time strings that initData creates.
 * initView also seeds each list with an "all" entry at index 0, so the labels have a value before
 * any reply arrives. Each selection dialog records clicks in a pending index, which is copied to
 * the committed index only on confirm, and the statistics button checks every field before
 * forwarding the committed choices.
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
 * 称重收银统计条件：统计时间，店铺，收银机账号
 */
public class WeighCashOrderStaActivity extends StatcisAbsCommonActivity {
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
    @BindView(R.id.ll_from_type)
    LinearLayout mLlFromType;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.tv_four)
    TextView mTvFour;

    /**
     * Kept after being shown so that onClick can cancel them and a late reply can refresh the list
     * inside a dialog that is open.
     */
    private Dialog shopDialog;
    private Dialog accountDialog;
    private Boolean loaded = true;
    private String username;
    private String password;
    private SharedPreferences prefs;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private ArrayList<PublicFormatBean.PublicRows> accountList;
    /**
     * Committed choices, read by the labels and by the statistics intent; index 0 is always the
     * "all" entry.
     */
    private int shopIndex = 0;
    private int accountIndex = 0;
    /**
     * Choices made while a dialog is open; they reach shopIndex or accountIndex only through the
     * confirm branch in onClick, so cancelling keeps the earlier choice.
     */
    private int pendingShopIndex = 0;
    private int pendingAccountIndex = 0;
    /**
     * Rebuilt on every shop-list reply, so it always sits at index 0 ahead of the server rows.
     */
    private GetShopNameListResponse.ShopNameInfo allShopInfo;
    private String nowTime;
    private String todayStart;
    //统计类型  :  0:称重收银订单统计   1:称重收银商品销量统计
    private int selectType;
    /**
     * Holds the parameters of both requests; because the second putAll reuses the same keys, the
     * "url" key ends up holding the account-list address.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Both default to an empty string when nothing is stored.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // An intent without "select_type" gets 0, which means order statistics.
        selectType = getIntent().getIntExtra("select_type", 0);
        shopList = new ArrayList<>();
        accountList = new ArrayList<>();

        // One timestamp feeds both strings so that they describe the same instant; if the clock
        // reads 14:37, nowTime ends in " 14:37" and todayStart is the same day followed by "
        // 00:00".
        long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        nowTime = simpleDateFormat.format(new Date(time));

        SimpleDateFormat startSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //格式化的时间是当天的时间“yyyy-mm-dd”

        todayStart = startSimpleDateFormat.format(new Date(time)) + " 00:00";

        /**
         * 拿到商铺列表信息
         */
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        // What gets sent is the map returned by GetRequest2.old, not params itself.
        HashMap<String, String> getPublicParams = GetRequest2.old(params);
        // Request code 1 routes the reply to the shop branch of onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, getPublicParams, HttpUrl.getshopnamelistUrl, responseCallback, 1, this);

        /**
         * 获取收银机账号数据
         */
        params = new HashMap<>();
        // A new map is used so that this request carries only its own url.
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getcashuserid);
        requestParams.putAll(params);
        getPublicParams = GetRequest2.old(params);
        // Request code 2 routes the reply to the account branch.
        OkhttpUtils.getInstance().excuteOnUiThread(10, getPublicParams, HttpUrl.getcashuserid, responseCallback, 2, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        // Only 1 selects the goods-sales title; every other value gets the order title.
        if (selectType == 1) {
            mToolbar.setTitleText("称重收银商品销量统计");
        } else {
            mToolbar.setTitleText("称重收银订单统计");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shared layout's fourth row is shown here and relabelled to choose a cash-register
        // account.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择收银机账号");

        /**
         * 显示开始结束时间
         */
        mTvOrderStartTime.setText(todayStart);
        mTvOrderEndTime.setText(nowTime);

        /**
         * 显示商铺信息
         */
        shopList.clear();
        // Placeholder "all shops" entry with id "0", so that shopIndex 0 is valid before the reply
        // comes back.
        GetShopNameListResponse.ShopNameInfo shopInfo = new GetShopNameListResponse().new ShopNameInfo();
        shopInfo.shop_id = "0";
        shopInfo.shop_name = "全部店铺";
        shopList.add(shopInfo);
        mTvShopInfo.setText(shopList.get(shopIndex).shop_name);

        /**
         * 显示收银机账号信息
         */
        accountList.clear();
        // Same placeholder for accounts: id "0" stands for every account.
        PublicFormatBean.PublicRows allAccountInfo = new PublicFormatBean().new PublicRows();
        allAccountInfo.id = "0";
        allAccountInfo.true_name = "全部账号";
        accountList.add(allAccountInfo);
        mTvFromType.setText(accountList.get(accountIndex).true_name);
    }

    /**
     * Serves the bound rows and also the dialog buttons, which the show methods register with this
     * listener.
     */
    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time,
            R.id.ll_select_shop, R.id.ll_from_type, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_from_type:
                // The dialog opens whenever the list holds an entry; the toast covers an empty
                // list.
                if (accountList != null) {
                    if (accountList.size() > 0) {
                        showAccountDialog();
                    } else {
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }
                }
                break;
            // Closes the shop dialog first, then commits the pending shop and updates its label.
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    shopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(shopIndex).shop_name);
                }
                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            // Same commit step as for shops, applied to the account dialog.
            case R.id.tv_confirm_acount:
                accountDialog.cancel();
                if (pendingAccountIndex != -1) {
                    accountIndex = pendingAccountIndex;
                    mTvFromType.setText(accountList.get(accountIndex).true_name);
                }
                break;
            case R.id.tv_exit_acount:
                accountDialog.cancel();
                break;
            case R.id.bt_statistics:
                // An empty report means every check passed; the checks run in order and only the
                // first failure is shown.
                String report = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    report = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    report = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    report = "请选择店铺";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    report = "请选择账号";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(),
                        mTvOrderStartTime.getText().toString().trim())) {
                    report = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(),
                        mTvOrderStartTime.getText().toString().trim())) {
                    report = "统计周期不能超过31天！";
                } else {
                    Intent intent;
                    if (selectType == 0) {
                        intent = new Intent(this, WeighCashOrderStaResultActivity.class);
                    } else {
                        intent = new Intent(this, WeighGoodsStaResultActivity.class);
                    }
                    // Seconds are appended so that whole minutes are covered: a start of "… 00:00"
                    // becomes "… 00:00:00" and an end of "… 14:37" becomes "… 14:37:59", which
                    // includes the last chosen minute.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    intent.putExtra("shop_name", shopList.get(shopIndex).shop_name);
                    // Sends "0" for shop_id when "all shops" is chosen, and likewise "0" for the
                    // account.
                    intent.putExtra("shop_id", shopList.get(shopIndex).shop_id);
                    intent.putExtra("machine_account_id", accountList.get(accountIndex).id);
                    startActivity(intent);
                }
                if (!report.equals("")) {
                    UIUtils.showToastSafe(report);
                }
                break;

        }
    }

    public void showShopDialog() {
        // Returns early when the dialog is already showing, so repeated taps do not stack dialogs.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // The pending index starts from the committed one, so the list marks the current choice.
        pendingShopIndex = shopIndex;
        View contentView = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_shop);
        TextView tv_no = (TextView) contentView.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tv_no.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // The adapter shares the shopList instance, so a reply that refills the list shows up once
        // notifyDataSetChanged is called.
        final ShopAdapter adapter = new ShopAdapter(shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                pendingShopIndex = position;
                // Repaints the rows now on screen right away; notifyDataSetChanged then runs
                // getView again, which marks each row by pendingShopIndex.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView
                            .getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, contentView);
        shopDialog.show();
    }

    /**
     * Mirrors showShopDialog for accounts and uses the same pending/commit handling.
     */
    public void showAccountDialog() {
        if (accountDialog != null && accountDialog.isShowing()) {
            return;
        }
        pendingAccountIndex = accountIndex;
        View contentView = View.inflate(this, R.layout.dialog_select_acount, null);
        // The account layout reuses the id lv_shop, which onJsonResponse also relies on.
        ListView listView = (ListView) contentView.findViewById(R.id.lv_shop);
        TextView tv_no = (TextView) contentView.findViewById(R.id.tv_exit_acount);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm_acount);
        tv_no.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        final AccountAdapter adapter = new AccountAdapter(accountList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                pendingAccountIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    View v = listView.getChildAt(i);
                    // Finds the icon by id instead of through the row's holder.
                    ImageView selectIcon = (ImageView) v.findViewById(R.id.iv_select_state);
                    selectIcon.setBackgroundResource(i == pendingAccountIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        accountDialog = DialogUtils.BottonDialog(this, contentView);
        accountDialog.show();
    }

    /**
     * Both requests share this callback; the request code passed as id tells their replies apart.
     */
    private HttpCallback responseCallback = new HttpCallback() {

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {
        }

        @Override
        public void onRetry(int requestCode) {
            // A retry signal opens the login screen.
            startActivity(new Intent(WeighCashOrderStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject json, int id) {
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
        }

        // Each branch parses with Gson, clears the list, puts the "all" entry back at index 0 and
        // then appends the server rows, so the first server row is at index 1.
        @Override
        public void onJsonResponse(JSONObject json, int id) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            switch (id) {
                case 1:
                    GetShopNameListResponse shopResponse = gson.fromJson(json.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                    allShopInfo.shop_id = "0";
                    allShopInfo.shop_name = "全部店铺";
                    shopList.add(allShopInfo);
                    shopList.addAll(shopResponse.data.rows);
                    // Refreshes the list only while its dialog is visible; otherwise the next
                    // showShopDialog builds a new adapter over the refilled list.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 2:
                    PublicFormatBean publicFormatBean = gson.fromJson(json.toString(), PublicFormatBean.class);
                    accountList.clear();
                    PublicFormatBean.PublicRows allAccountInfo = new PublicFormatBean().new PublicRows();
                    allAccountInfo.id = "0";
                    allAccountInfo.true_name = "全部账号";
                    accountList.add(allAccountInfo);
                    accountList.addAll(publicFormatBean.data.rows);
                    if (accountDialog != null && accountDialog.isShowing()) {
                        // Looks up lv_shop because the account dialog layout uses that id as well.
                        ListView accountListView = (ListView) accountDialog.findViewById(R.id.lv_shop);
                        ((AccountAdapter) accountListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

    };

    /**
     * Draws each shop row and shows the selected icon on the row whose position equals
     * pendingShopIndex.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            shops = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo shop = shops.get(position);
            ShopViewHolder holder = null;
            // Inflates a row only when there is no view to reuse; a reused view keeps its holder
            // in its tag.
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = View.inflate(WeighCashOrderStaActivity.this, R.layout.item_select_shop, null);
                holder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            holder.shopName.setText(shop.shop_name);
            holder.selectIcon.setBackgroundResource(position == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }


    /**
     * Same row logic as ShopAdapter, applied to account rows and pendingAccountIndex.
     */
    public class AccountAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public AccountAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
            super(list);
            rows = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows shop = rows.get(position);
            AccountViewHolder holder = null;
            if (convertView == null) {
                holder = new AccountViewHolder();
                convertView = View.inflate(WeighCashOrderStaActivity.this, R.layout.item_select_acount, null);
                holder.accountName = (TextView) convertView.findViewById(R.id.tv_acount);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }
            holder.accountName.setText(shop.true_name);
            holder.selectIcon.setBackgroundResource(position == pendingAccountIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Caches a row's views in the row's tag, which the item-click loop in showShopDialog reads
     * back.
     */
    public class ShopViewHolder {
        TextView shopName;
        ImageView selectIcon;
    }

    public class AccountViewHolder {
        public TextView accountName;
        public ImageView selectIcon;
    }
}

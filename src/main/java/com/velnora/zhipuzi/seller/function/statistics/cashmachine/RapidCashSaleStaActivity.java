/*
 * Lets the user pick the filters for a quick-cash turnover report (shop, time range, and account
 * type with an optional cash-machine or merchant App account) and passes them to
 * RapidCashSaleResultActivity. initData reads the stored credentials and sets the default range
 * from today's midnight to now. It then fires three list requests whose replies reach one shared
 * callback, keyed by request codes 1, 17 and 18. Each reply rebuilds its list with a synthetic
 * "all" entry at index 0. Pickers edit a temp index that only their confirm copies into the
 * committed index, and the statistics button checks the labels and reads the committed indices to
 * fill the Intent.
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
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse.ShopNameInfo;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Overrides initData, initView and onClick from StatcisAbsCommonActivity. showTimePicker,
 * isNotEarlierDateTime and isWithinOneMonth are not declared here, so they come from that base
 * class.
 */
public class RapidCashSaleStaActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    private SharedPreferences preferences;
    private String username;
    private String startTime;
    private String endTime;
    private String password;
    private Boolean enabled = true;

    /**
     * Backing lists for the three pickers. Each starts empty in initData and, once its reply is
     * parsed, holds an "all" entry at index 0 followed by the server rows. The adapters keep these
     * same list objects, so clearing and adding in place is what they display.
     */
    private ArrayList<ShopNameInfo> shopList;
    private ArrayList<ShopNameInfo> machineList;
    private ArrayList<ShopNameInfo> appList;
    /**
     * Synthetic "all" entries. Shop uses shop_id "0", machine uses id "0" and App uses account_id
     * "0", so choosing index 0 in any picker sends "0" as that filter's id.
     */
    private ShopNameInfo allShopInfo;
    private ShopNameInfo allAppInfo;
    private ShopNameInfo allMachineInfo;
    /**
     * Each pair has a committed index, read by the statistics button, and a temp index that a
     * picker dialog edits while open. The temp value is seeded from the committed one on opening,
     * so the current choice shows ticked.
     */
    private int shopIndex = 0;
    private int tempShopIndex = 0;
    private int appIndex = 0;
    private int tempAppIndex = 0;
    private int machineIndex = 0;
    private int tempMachineIndex = 0;
    private Dialog shopDialog, appDialog, machineDialog, accountTypeDialog;
    /**
     * Filled in initData with the same entries as the shop-list request parameters.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * One callback serves all three list requests. onJsonResponse switches on the request code
     * passed to excuteOnUiThread: 1 for shops, 17 for cash-machine accounts, 18 for merchant App
     * accounts.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject arg0, int requestCode) {
            switch (requestCode) {
                case 1:
                    // The reply is parsed before the list is cleared, then the list is rebuilt as
                    // "全部店铺" plus the returned rows. For example, three rows give a list of four,
                    // and shopIndex 0 still means all shops.
                    GetShopNameListResponse getshopnamelist = new com.google.gson.Gson().fromJson(arg0.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                    allShopInfo.shop_id = "0";
                    allShopInfo.shop_name = "全部店铺";
                    shopList.add(allShopInfo);
                    shopList.addAll(getshopnamelist.data.rows);
                    // The open picker's adapter holds shopList itself, so a notify is enough to
                    // show the new rows. The machine and App cases do no such refresh of an open
                    // dialog.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 17://获取收银机账号列表
                    // Exceptions here are caught and dropped. Because fromJson runs before clear,
                    // a reply that Gson cannot parse leaves the previous machineList untouched.
                    try {
                        GetShopNameListResponse getShopNameListResponse = new com.google.gson.Gson().fromJson(arg0.toString(), GetShopNameListResponse.class);
                        machineList.clear();
                        allMachineInfo = new GetShopNameListResponse().new ShopNameInfo();
                        // The machine picker labels rows with true_name and the statistics button
                        // sends id, so the "all" entry fills exactly those two fields.
                        allMachineInfo.id = "0";
                        allMachineInfo.true_name = "全部";
                        machineList.add(allMachineInfo);
                        machineList.addAll(getShopNameListResponse.data.rows);
                    } catch (Exception e) {

                    }

                    break;
                case 18://获取商家App账号列表
                    try {
                        GetShopNameListResponse getShopNameListResponse = new com.google.gson.Gson().fromJson(arg0.toString(), GetShopNameListResponse.class);
                        appList.clear();
                        allAppInfo = new GetShopNameListResponse().new ShopNameInfo();
                        // App rows are labelled by name and sent by account_id, so the "all" entry
                        // fills those two fields instead.
                        allAppInfo.account_id = "0";
                        allAppInfo.name = "全部";
                        appList.add(allAppInfo);
                        appList.addAll(getShopNameListResponse.data.rows);
                    } catch (Exception e) {

                    }
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception arg2) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Opens LoginActivity; this screen is not finished here, so it stays on the back
            // stack.
            startActivity(new Intent(RapidCashSaleStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject arg0, int requestCode) {

        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception arg2) {

        }
    };
    /**
     * Set to 1, 2 or 3 by the account-type dialog. The statistics button chooses its account
     * branch from mTvAccountType's text, not from this field.
     */
    private int accountType = 0;//账号类型 1 全部 2收银机  3 商家APP

    @Override
    public void initData() {
        // Credentials come from the app's shared preferences and default to empty strings. The
        // same pair goes into all three list requests.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        shopList = new ArrayList<>();
        machineList = new ArrayList<>();
        appList = new ArrayList<>();
        // Default range runs from midnight today to the current minute, both as "yyyy-MM-dd
        // HH:mm". This is the form the statistics button later extends with seconds.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> posParams = new HashMap<String, String>();
        posParams.put("username", username);
        posParams.put("password", password);
        posParams.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(posParams);
        HashMap<String, String> signMap = GetRequest2.old(posParams);
        // Request code 1 routes this reply to the shop case of the callback. The App and machine
        // requests follow with codes 18 and 17.
        OkhttpUtils.getInstance().excuteOnUiThread(10, signMap, HttpUrl.getshopnamelistUrl, callback, 1, this);
        loadAppList();
        loadMachineList();
    }

    @Override
    public void initView() {
        // initView reads startTime, endTime and shopList, so it depends on initData having run
        // first.
        setContentView(R.layout.activity_statics_speed_cash_order);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快速收银营业额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        // Seeds the shop list with only the "all shops" entry, so the label has text and the
        // picker can open before the shop reply arrives. The reply later replaces it with a fresh
        // "all" entry plus the rows.
        shopList.clear();
        ShopNameInfo allInfo2 = new GetShopNameListResponse().new ShopNameInfo();
        allInfo2.shop_id = "0";
        allInfo2.shop_name = "全部店铺";
        shopList.add(allInfo2);
        mTvShopInfo.setText(shopList.get(shopIndex).shop_name);
    }

    /**
     * Handles taps from the six bound rows and the statistics button. The App and machine pickers
     * open only once their list has an entry, which happens after their reply has been parsed.
     */
    @OnClick({R.id.ll_select_shop, R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics, R.id.ll_account_type,R.id.ll_app,R.id.ll_machine})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_account_type:
                showAccountTypeDialog();
                //选择账号类型
                break;
            case R.id.ll_app:
                if (null != appList && appList.size() > 0) showAppDialog();
                break;
            case R.id.ll_machine:
                if (null != machineList && machineList.size() > 0) showMachineDialog();
                break;
            case R.id.ll_select_shop:
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.bt_statistics:
                // Checks run in order: start time, end time, shop label, end not earlier than
                // start, then span (the toast says 31 days). The first failing check shows its
                // toast and no screen opens.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                } else {
                    // An empty account-type label means the account-type dialog was never used to
                    // pick an option, so the user is asked to choose one.
                    if (!TextUtils.isEmpty(mTvAccountType.getText().toString())) {
                        Intent intent = new Intent(this, RapidCashSaleResultActivity.class);
                        // The branch is picked by the exact label the account-type dialog writes.
                        // All accounts send machineId and appid "0" with all="0". Cash-machine
                        // sends the committed id with all="1". App sends the committed account_id
                        // with all="2".
                        if ("全部账号".equalsIgnoreCase(mTvAccountType.getText().toString().trim())) {
                            intent.putExtra("machineId", "0");
                            intent.putExtra("appid", "0");
                            intent.putExtra("all","0");
                        } else if ("收银机账号".equalsIgnoreCase(mTvAccountType.getText().toString().trim())) {
                            // mTvMachineId gets text only when the machine picker is confirmed, so
                            // an empty label means no machine was chosen. Confirming the "all" row
                            // sends id "0".
                            if (TextUtils.isEmpty(mTvMachineId.getText().toString())) {
                                UIUtils.showToastSafe("请选择收银机账号!");
                                return;
                            } else {
                                intent.putExtra("machineId", machineList.get(machineIndex).id);
                                intent.putExtra("all","1");
                            }
                        } else if ("商家App账号".equalsIgnoreCase(mTvAccountType.getText().toString().trim())) {
                            if (TextUtils.isEmpty(mTvAppId.getText().toString())) {
                                UIUtils.showToastSafe("请选择商家App账号!");
                                return;
                            } else {
                                intent.putExtra("appid", appList.get(appIndex).account_id);
                                intent.putExtra("all","2");
                            }
                        }
                        // Minutes are extended to full timestamps. Start gets ":00" and end gets
                        // ":59", so an end of 18:45 becomes 18:45:59 and covers the whole last
                        // minute.
                        intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                        intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                        // Shop id and name come from the committed shopIndex, so index 0 sends
                        // shop_id "0" with the name "全部店铺".
                        intent.putExtra("shop_info", shopList.get(shopIndex).shop_id);
                        intent.putExtra("shop_name", shopList.get(shopIndex).shop_name);
                        startActivity(intent);
                    }else {
                        UIUtils.showToastSafe("请选择账号类型！");
                    }
                }
                break;
        }
    }

    /**
     * Returns early while the dialog is showing, so only one is open at a time. Otherwise a new
     * view, adapter and dialog are built on every opening.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Seeding from shopIndex shows the committed shop ticked, and exiting without taps leaves
        // the choice unchanged.
        tempShopIndex = shopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exitTv = (TextView) view.findViewById(R.id.tv_exit);
        TextView confirmTv = (TextView) view.findViewById(R.id.tv_confirm);
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopDialog.cancel();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the temp choice into shopIndex and the label. Exit only cancels,
                // so taps made before exiting are discarded and the temp index is reseeded on the
                // next opening.
                shopDialog.cancel();
                if (tempShopIndex != -1) {
                    shopIndex = tempShopIndex;
                    mTvShopInfo.setText(shopList.get(shopIndex).shop_name);
                }
            }
        });
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempShopIndex = position;
                // Visible rows are re-ticked at once through their view holders. The notify then
                // rebinds all rows through getView, which compares each position with
                // tempShopIndex.
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    RapidCashSaleStaActivity.ShopViewHolder shopViewHolder = (RapidCashSaleStaActivity.ShopViewHolder) shopListView.getChildAt(i).getTag();
                    if (i == tempShopIndex) {
                        shopViewHolder.iconView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        shopViewHolder.iconView.setBackgroundResource(R.mipmap.select);
                    }
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        // Kept in the field so the exit and confirm listeners and the shop case of the callback
        // can reach it.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();

    }

    /**
     * Requests merchant App accounts with the stored credentials. Request code 18 routes the reply
     * into appList.
     */
    private void loadAppList() {
        Map<String, String> posParams = new HashMap<String, String>();
        posParams.put("username", username);
        posParams.put("password", password);
        posParams.put("url", HttpUrl.get_statics_applist);
        HashMap<String, String> signMap = GetRequest2.old(posParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signMap, HttpUrl.get_statics_applist, callback, 18, this);
    }

    /**
     * Requests cash-machine accounts with the stored credentials. Request code 17 routes the reply
     * into machineList.
     */
    private void loadMachineList() {
        Map<String, String> posParams = new HashMap<String, String>();
        posParams.put("username", username);
        posParams.put("password", password);
        posParams.put("url", HttpUrl.get_statics_machinelist);
        HashMap<String, String> signMap = GetRequest2.old(posParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, signMap, HttpUrl.get_statics_machinelist, callback, 17, this);
    }

    /**
     * Holds the name and icon views of one item_select_shop row. It is stored as the row's tag so
     * recycled rows and the tap handler can reach them.
     */
    public class ShopViewHolder {
        TextView nameView;
        ImageView iconView;
    }

    /**
     * Renders shop rows by shop_name with a ticked or plain icon. It keeps the same list object
     * the callback rebuilds, so notifyDataSetChanged shows new rows without a new adapter.
     */
    public class ShopAdapter extends BaseListAdapter {


        /**
         * Holds the holder of the row bound last; reassigned on every getView call.
         */
        private ShopViewHolder holder;

        private ArrayList<ShopNameInfo> items;

        public ShopAdapter(
                ArrayList<ShopNameInfo> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ShopNameInfo item = items.get(i);
            // A null view means a new row is inflated and its holder is attached as its tag.
            // Otherwise the recycled row's holder is reused.
            if (null == view) {
                holder = new ShopViewHolder();
                view = View.inflate(RapidCashSaleStaActivity.this,
                        R.layout.item_select_shop, null);
                holder.nameView = (TextView) view
                        .findViewById(R.id.tv_shop_name);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                holder = (ShopViewHolder) view.getTag();
            }
            holder.nameView.setText(item.shop_name);
            // Ticks against tempShopIndex, not shopIndex, so the icon follows unconfirmed taps
            // while the dialog is open.
            if (i == tempShopIndex) {
                holder.iconView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.iconView.setBackgroundResource(R.mipmap.select);
            }
            return view;
        }
    }
    /**
     * Opens the cash-machine picker. As in the shop picker, a row tap writes tempMachineIndex,
     * and only confirm copies it to machineIndex and updates the label.
     */
    public void showMachineDialog() {
        // Returns early while showing. The picker reuses the shop dialog layout and its lv_shop
        // list, filled here by MachineAdapter.
        if (machineDialog != null && machineDialog.isShowing()) {
            return;
        }
        tempMachineIndex = machineIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exitTv = (TextView) view.findViewById(R.id.tv_exit);
        TextView confirmTv = (TextView) view.findViewById(R.id.tv_confirm);
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                machineDialog.cancel();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                machineDialog.cancel();
                if (tempMachineIndex != -1) {
                    machineIndex = tempMachineIndex;
                    // The label shows true_name. The statistics button only checks that this label
                    // is not empty, then sends machineList.get(machineIndex).id.
                    mTvMachineId.setText(machineList.get(machineIndex).true_name);
                }
            }
        });
        final MachineAdapter machineAdapter = new MachineAdapter(machineList);
        shopListView.setAdapter(machineAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap writes tempMachineIndex. Only confirm commits it to machineIndex, so a
                // cancelled tap does not change which id the statistics button sends.
                tempMachineIndex = position;
                // Visible rows get their icon at once from their MachineViewHolder tags. The
                // notify then rebinds every row through MachineAdapter.
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    MachineViewHolder shopViewHolder = (MachineViewHolder) shopListView.getChildAt(i).getTag();
                    if (i == tempMachineIndex) {
                        shopViewHolder.iconView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        shopViewHolder.iconView.setBackgroundResource(R.mipmap.select);
                    }
                }
                machineAdapter.notifyDataSetChanged();
            }
        });
        machineDialog = DialogUtils.BottonDialog(this, view);
        machineDialog.show();
    }
    /**
     * Row views for the machine list. MachineAdapter sets it as each row's tag and the tap loop
     * reads it back.
     */
    public class MachineViewHolder {
        TextView nameView;
        ImageView iconView;
    }

    /**
     * Same row layout as ShopAdapter, but it shows true_name and ticks the row matching
     * tempMachineIndex.
     */
    public class MachineAdapter extends BaseListAdapter {

        private MachineViewHolder holder;
        private ArrayList<ShopNameInfo> items;

        public MachineAdapter(
                ArrayList<ShopNameInfo> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ShopNameInfo item = items.get(i);
            // New rows are inflated with a fresh holder; recycled rows reuse the holder from their
            // tag.
            if (null == view) {
                holder = new MachineViewHolder();
                view = View.inflate(RapidCashSaleStaActivity.this,
                        R.layout.item_select_shop, null);
                holder.nameView = (TextView) view
                        .findViewById(R.id.tv_shop_name);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                holder = (MachineViewHolder) view.getTag();
            }
            holder.nameView.setText(item.true_name);
            if (i == tempMachineIndex) {
                holder.iconView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.iconView.setBackgroundResource(R.mipmap.select);
            }
            return view;
        }
    }
    /**
     * Row views for the App list. AppAdapter sets it as each row's tag and the tap loop in
     * showAppDialog casts it back.
     */
    public  class AppViewHolder {
        TextView nameView;
        ImageView iconView;
    }

    /**
     * Same row layout as ShopAdapter, but it shows name and ticks the row matching tempAppIndex.
     */
    public class AppAdapter extends BaseListAdapter {


        private AppViewHolder holder;
        private ArrayList<ShopNameInfo> items;

        public AppAdapter(
                ArrayList<ShopNameInfo> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ShopNameInfo item = items.get(i);
            // New rows are inflated with a fresh holder; recycled rows reuse the holder stored as
            // their tag.
            if (null == view) {
                holder = new AppViewHolder();
                view = View.inflate(RapidCashSaleStaActivity.this,
                        R.layout.item_select_shop, null);
                holder.nameView = (TextView) view
                        .findViewById(R.id.tv_shop_name);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                holder = (AppViewHolder) view.getTag();
            }
            holder.nameView.setText(item.name);
            if (i == tempAppIndex) {
                holder.iconView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.iconView.setBackgroundResource(R.mipmap.select);
            }
            return view;
        }
    }

    /**
     * Opens the merchant App picker. A row tap writes tempAppIndex, and only confirm copies it to
     * appIndex and updates the label.
     */
    public void showAppDialog() {
        if (appDialog != null && appDialog.isShowing()) {
            return;
        }
        // Seeding from appIndex shows the committed account ticked, and exiting with no taps
        // leaves it unchanged.
        tempAppIndex = appIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exitTv = (TextView) view.findViewById(R.id.tv_exit);
        TextView confirmTv = (TextView) view.findViewById(R.id.tv_confirm);
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.cancel();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.cancel();
                if (tempAppIndex != -1) {
                    appIndex = tempAppIndex;
                    // Confirm writes the name into mTvAppId. The statistics button checks that
                    // label is not empty before sending appList.get(appIndex).account_id.
                    mTvAppId.setText(appList.get(appIndex).name);
                }
            }
        });
        final AppAdapter appAdapter = new AppAdapter(appList);
        shopListView.setAdapter(appAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap writes tempAppIndex. Only confirm commits it to appIndex, so a cancelled
                // tap does not change which account_id the statistics button sends.
                tempAppIndex = position;
                // Visible rows get their icon at once from their AppViewHolder tags. The notify
                // then rebinds every row through AppAdapter against tempAppIndex.
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    AppViewHolder shopViewHolder = (AppViewHolder) shopListView.getChildAt(i).getTag();
                    if (i == tempAppIndex) {
                        shopViewHolder.iconView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        shopViewHolder.iconView.setBackgroundResource(R.mipmap.select);
                    }
                }
                appAdapter.notifyDataSetChanged();
            }
        });
        appDialog = DialogUtils.BottonDialog(this, view);
        appDialog.show();
    }

    /**
     * Bound by ButterKnife.bind in initView like the fields above. The account-type dialog toggles
     * mLlApp and mLlMachine, and the statistics button reads the three labels.
     */
    @BindView(R.id.ll_account_type)
    LinearLayout mLlAccountType;
    @BindView(R.id.tv_app_id)
    TextView mTvAppId;
    @BindView(R.id.ll_app)
    LinearLayout mLlApp;
    @BindView(R.id.tv_machine_id)
    TextView mTvMachineId;
    @BindView(R.id.ll_machine)
    LinearLayout mLlMachine;
    @BindView(R.id.tv_account_type)
    TextView mTvAccountType;
    /**
     * Any existing dialog is dismissed first. The view is built only on the first call and the
     * same dialog is reused after, so the tick icons keep their last state between openings.
     */
    private void showAccountTypeDialog() {
        if(null!=accountTypeDialog) accountTypeDialog.dismiss();
         if(null==accountTypeDialog){
             View view = View.inflate(this, R.layout.dialog_select_box, null);
             final ImageView selectIcon1 = (ImageView) view.findViewById(R.id.img_select_1);
             final ImageView selectIcon2 = (ImageView) view.findViewById(R.id.img_select_2);
             final ImageView selectIcon3 = (ImageView) view.findViewById(R.id.img_3);
             TextView tv2 = (TextView) view.findViewById(R.id.tv_two);
             TextView tv1 = (TextView) view.findViewById(R.id.tv_one);
             TextView tv3 = (TextView) view.findViewById(R.id.tv_three);
             TextView header = (TextView) view.findViewById(R.id.tv_header);
             header.setText("选择账号类型");
             tv1.setText("全部账号");
             tv2.setText("收银机账号");
             tv3.setText("商家App账号");
             view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // All accounts hides both account pickers. The label text set here is what
                     // the statistics button matches to send all="0".
                     accountType=1;
                     selectIcon1.setVisibility(View.VISIBLE);
                     selectIcon2.setVisibility(View.INVISIBLE);
                     selectIcon3.setVisibility(View.INVISIBLE);
                     mTvAccountType.setText("全部账号");
                     mLlApp.setVisibility(View.GONE);
                     mLlMachine.setVisibility(View.GONE);
                     accountTypeDialog.dismiss();
                 }
             });
             view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // Cash-machine type shows only the machine row. Its label selects the branch
                     // that requires mTvMachineId to be filled.
                     accountType=2;
                     selectIcon1.setVisibility(View.INVISIBLE);
                     selectIcon2.setVisibility(View.VISIBLE);
                     selectIcon3.setVisibility(View.INVISIBLE);
                     mTvAccountType.setText("收银机账号");
                     mLlApp.setVisibility(View.GONE);
                     mLlMachine.setVisibility(View.VISIBLE);
                     accountTypeDialog.dismiss();
                 }
             });
             // The third option row is made visible explicitly; the other two rows get no such
             // call.
             view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
             view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // App type shows only the App row. Its label selects the branch that sends
                     // appid with all="2".
                     accountType=3;
                     selectIcon1.setVisibility(View.INVISIBLE);
                     selectIcon2.setVisibility(View.INVISIBLE);
                     selectIcon3.setVisibility(View.VISIBLE);
                     mTvAccountType.setText("商家App账号");
                     mLlApp.setVisibility(View.VISIBLE);
                     mLlMachine.setVisibility(View.GONE);
                     accountTypeDialog.dismiss();
                 }
             });
             // Kept in the field so the row listeners can dismiss it and later calls reuse the
             // built dialog.
             accountTypeDialog = DialogUtils.BottonDialog(this, view);
         }
        accountTypeDialog.show();
    }

}

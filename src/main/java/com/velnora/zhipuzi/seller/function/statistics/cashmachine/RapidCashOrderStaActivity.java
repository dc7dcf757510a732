/*
 * Collects the filters for a quick-cashier order statistics query and starts
 * RapidCashOrderStaResultActivity with them as Intent extras. initData reads the stored login,
 * sets default times and sends three list requests. httpCallback routes their replies by request
 * code (1, 409 and 512) into shopList, machineList and appList, each headed by an "all" entry
 * whose id is "0". Each picker dialog edits a temporary index, and only its confirm copies that
 * index into shopIndex, machineIndex or appIndex and updates the matching label. The statistics
 * button checks the labels in a fixed order before building the Intent. initData must run before
 * initView, which clears shopList and shows the default times.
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
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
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
 * 快速收银点单统计
 */
public class RapidCashOrderStaActivity extends StatcisAbsCommonActivity {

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
    @BindView(R.id.tv_account_type)
    TextView mTvAccountType;
    @BindView(R.id.ll_account_type)
    LinearLayout mLlAccountType;
    @BindView(R.id.tv_machine_id)
    TextView mTvMachineId;
    @BindView(R.id.ll_machine)
    LinearLayout mLlMachine;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.tv_app_id)
    TextView mTvAppId;
    @BindView(R.id.ll_app)
    LinearLayout mLlApp;
    /**
     * Login credentials read from preferences in initData, with "" when absent, and sent with each
     * of the three list requests.
     */
    private String username;
    private String password;
    private Boolean enabled = true;
    private SharedPreferences prefs;
    /**
     * Both hold "yyyy-MM-dd HH:mm" text and only seed the two time labels; the statistics button
     * reads the labels, not these fields.
     */
    private String orderEndTime;
    private String orderStartTime;
    /**
     * Each list is passed by reference to the adapter built on it, so the callback's clear and add
     * show up once that adapter rebinds.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> machineList;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> appList;
    private Dialog shopDialog;
    /**
     * shopIndex is the committed choice in shopList and tempShopIndex the one being picked in an
     * open dialog; both start at 0, the all-shops entry.
     */
    private int shopIndex = 0;
    private int tempShopIndex = 0;
    /**
     * Holds a copy of the shop-list request params, filled in initData.
     */
    private Map<String, String> extraParams = new HashMap<>();
    private Dialog accountTypeDialog;
    /**
     * Replies are told apart by the request code passed when sending: 1 for shops, 409 for cashier
     * accounts, 512 for app accounts. Failure callbacks do nothing, so a list keeps what it held;
     * onRetry opens LoginActivity.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object response, int requestType, Exception e) {
        }

        @Override
        public void onFailure(Call call, int requestType, Exception e) {
        }

        @Override
        public void onRetry(int requestType) {
            startActivity(new Intent(RapidCashOrderStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestType) {
            GetShopNameListResponse shopInfoResponse = null;
            switch (requestType) {
                case 1:
                    // The shop reply rebuilds shopList from scratch, putting the all-shops entry
                    // first and then the server rows, so shopIndex 0 keeps meaning all shops.
                    // Unlike codes 409 and 512, this parse and rebuild run outside any try.
                    shopInfoResponse = new Gson().fromJson(response.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    allShopItem = new GetShopNameListResponse().new ShopNameInfo();
                    allShopItem.shop_id = "0";
                    allShopItem.shop_name = "全部店铺";
                    shopList.add(allShopItem);
                    shopList.addAll(shopInfoResponse.data.rows);
                    // Only an open shop dialog needs a refresh here; a dialog opened later builds
                    // a fresh adapter over the same list.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopSelectAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 409:
                    try {
                        shopInfoResponse = new Gson().fromJson(response.toString(), GetShopNameListResponse.class);
                        // Any exception from the parse or the adds is swallowed. Because the clear
                        // runs after the parse, a parse failure leaves the old list; a failure at
                        // addAll leaves only the all entry.
                        machineList.clear();
                        allMachineItem = new GetShopNameListResponse().new ShopNameInfo();
                        // The all-cashiers entry puts "0" in id, the field later sent as
                        // machineId, and its label in true_name, the field the cashier picker
                        // shows.
                        allMachineItem.id = "0";
                        allMachineItem.true_name = "全部";
                        machineList.add(allMachineItem);
                        machineList.addAll(shopInfoResponse.data.rows);
                    } catch (Exception e) {
                    }
                    break;
                case 512:
                    try {
                        shopInfoResponse = new Gson().fromJson(response.toString(), GetShopNameListResponse.class);
                        appList.clear();
                        allAppItem = new GetShopNameListResponse().new ShopNameInfo();
                        // For app accounts the all entry fills account_id and name, the two fields
                        // the app picker and the statistics button read.
                        allAppItem.account_id = "0";
                        allAppItem.name = "全部";
                        appList.add(allAppItem);
                        appList.addAll(shopInfoResponse.data.rows);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestType) {
        }
    };
    private GetShopNameListResponse.ShopNameInfo allShopItem;
    private GetShopNameListResponse.ShopNameInfo allMachineItem;
    private GetShopNameListResponse.ShopNameInfo allAppItem;
    /**
     * Same committed and temporary index pair as for shops, here for appList; the pair below does
     * the same for machineList.
     */
    private int appIndex = 0;
    private int tempAppIndex = 0;
    private Dialog appDialog;
    private int machineIndex = 0;
    private int tempMachineIndex = 0;
    private Dialog machineDialog;
    /**
     * Written by the account-type dialog. The statistics button decides by the text of
     * mTvAccountType, not by this field.
     */
    private int accountType = 0;//0代表未选择账号类型，1代表全部账号，2代表收银机账号，3代表商家App账号

    /**
     * 加载商家App账号
     */
    private void loadAppList() {
        // Posts with request code 512, so the reply fills appList in httpCallback; the url also
        // travels inside the params.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.get_statics_applist);
        HashMap<String, String> paramsData = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsData, HttpUrl.get_statics_applist, httpCallback, 512, this);
    }

    /**
     * 加载收银机账号
     */
    private void loadMachineList() {
        // Same as loadAppList, but with code 409 so the reply lands in machineList.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.get_statics_machinelist);
        HashMap<String, String> paramsData = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsData, HttpUrl.get_statics_machinelist, httpCallback, 409, this);

    }

    /**
     * 选择账号类型
     */
    private void showAccountTypeDialog() {
        // A live dialog is dismissed before it is shown again. The dialog is built only once, so
        // its check marks keep the last choice between openings.
        if (accountTypeDialog != null) {
            accountTypeDialog.dismiss();
        }
        if (accountTypeDialog == null) {
            View view = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView selectOne = (ImageView) view.findViewById(R.id.img_select_1);
            final ImageView selectTwo = (ImageView) view.findViewById(R.id.img_select_2);
            final ImageView selectThree = (ImageView) view.findViewById(R.id.img_3);
            final TextView tvTwo = (TextView) view.findViewById(R.id.tv_two);
            final TextView tvOne = (TextView) view.findViewById(R.id.tv_one);
            final TextView tvThree = (TextView) view.findViewById(R.id.tv_three);
            final TextView tvHeader = (TextView) view.findViewById(R.id.tv_header);
            tvHeader.setText("选择账号类型");
            tvOne.setText("全部账号");
            tvTwo.setText("收银机账号");
            tvThree.setText("商家App账号");
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing all accounts hides both the cashier and the app pickers, since the
                    // button sends "0" for both ids with this type.
                    accountType = 1;
                    selectOne.setVisibility(View.VISIBLE);
                    selectTwo.setVisibility(View.INVISIBLE);
                    selectThree.setVisibility(View.INVISIBLE);
                    mTvAccountType.setText("全部账号");
                    mLlApp.setVisibility(View.GONE);
                    mLlMachine.setVisibility(View.GONE);
                    accountTypeDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the cashier picker stays visible for this type; an earlier app pick
                    // stays in appIndex but is not sent.
                    accountType = 2;
                    selectOne.setVisibility(View.INVISIBLE);
                    selectTwo.setVisibility(View.VISIBLE);
                    selectThree.setVisibility(View.INVISIBLE);
                    mTvAccountType.setText("收银机账号");
                    mLlApp.setVisibility(View.GONE);
                    mLlMachine.setVisibility(View.VISIBLE);
                    accountTypeDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the cashier case: only the app picker is shown, and the button
                    // sends appid.
                    accountType = 3;
                    selectOne.setVisibility(View.INVISIBLE);
                    selectTwo.setVisibility(View.INVISIBLE);
                    selectThree.setVisibility(View.VISIBLE);
                    mTvAccountType.setText("商家App账号");
                    mLlApp.setVisibility(View.VISIBLE);
                    mLlMachine.setVisibility(View.GONE);
                    accountTypeDialog.dismiss();
                }
            });
            accountTypeDialog = DialogUtils.BottonDialog(this, view);
        }
        accountTypeDialog.show();
    }

    /**
     * 选择商家App账号
     */
    public void showAppDialog() {
        // A tap while the picker is already open does nothing, so the listeners below keep
        // referring to the one dialog on screen.
        if (appDialog != null && appDialog.isShowing()) {
            return;
        }
        // The picker starts from the committed choice, so closing it with exit leaves appIndex as
        // it was.
        tempAppIndex = appIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog and then commits. For example, tapping row 2 and
                // confirming sets appIndex to 2 and shows appList.get(2).name.
                appDialog.cancel();
                if (tempAppIndex != -1) {
                    appIndex = tempAppIndex;
                    mTvAppId.setText(appList.get(appIndex).name);
                }
            }
        });
        final AppSelectAdapter adapter = new AppSelectAdapter(appList);
        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // As in the shop dialog, a tap writes tempAppIndex. Only confirm commits it to
                // appIndex.
                tempAppIndex = position;
                // Rows on screen are repainted at once; the notify call then rebinds rows through
                // getView, which reads tempAppIndex.
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    AppSelectHolder holder = (AppSelectHolder) shopListView.getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == tempAppIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // A new dialog and adapter are built on each opening, so the list shows appList as it is
        // at that moment.
        appDialog = DialogUtils.BottonDialog(this, view);
        appDialog.show();
    }

    /**
     * 选择收银机账号
     */
    public void showMachineDialog() {
        if (machineDialog != null && machineDialog.isShowing()) {
            return;
        }
        // Reset to the committed value so a pick that was not confirmed last time is dropped.
        tempMachineIndex = machineIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                machineDialog.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the pick and writes true_name to the label. The statistics button
                // refuses the cashier type while this label is still empty.
                machineDialog.cancel();
                if (tempMachineIndex != -1) {
                    machineIndex = tempMachineIndex;
                    mTvMachineId.setText(machineList.get(machineIndex).true_name);
                }
            }
        });
        final MachineSelectAdapter adapter = new MachineSelectAdapter(machineList);
        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A tap writes tempMachineIndex. Only confirm commits it to machineIndex and
                // updates the label.
                tempMachineIndex = position;
                // Same immediate repaint as in the app picker, here keyed on tempMachineIndex.
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    MachineSelectHolder holder = (MachineSelectHolder) shopListView.getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == tempMachineIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        machineDialog = DialogUtils.BottonDialog(this, view);
        machineDialog.show();
    }

    @Override
    public void initData() {
        // Preferences come from the application object; the login read here is reused by every
        // request this screen sends.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        machineList = new ArrayList<>();
        appList = new ArrayList<>();
        // The end defaults to the current minute and the start to midnight of the same day; at
        // 14:37 the range runs from today 00:00 to today 14:37.
        orderEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis()));
        orderStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis())) + " 00:00";
        // Shop-list request, sent with code 1; the app and cashier requests follow right after,
        // and each reply fills only its own list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        extraParams.putAll(params);
        HashMap<String, String> paramsData = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsData, HttpUrl.getshopnamelistUrl, httpCallback, 1, this);
        //加载商家App账号
        loadAppList();
        //加载收银机账号
        loadMachineList();
    }

    @Override
    public void initView() {
        // The layout must be set and bound before any of the @BindView fields below are used.
        setContentView(R.layout.activity_statics_speed_cash_order);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快速收银订单统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                RapidCashOrderStaActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(orderStartTime);
        mTvOrderEndTime.setText(orderEndTime);
        // Seeds shopList with only the all-shops entry so the shop label and picker work before
        // the reply arrives; the reply later rebuilds the list with the same first entry.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
        allShopInfo.shop_id = "0";
        allShopInfo.shop_name = "全部店铺";
        shopList.add(allShopInfo);
        // shopIndex is still 0 here, so the label reads 全部店铺.
        mTvShopInfo.setText(shopList.get(shopIndex).shop_name);

    }

    /**
     * The shop picker's exit and confirm buttons reach this method through
     * setOnClickListener(this) in showShopDialog, not through this annotation; the app and cashier
     * pickers handle their own buttons.
     */
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_account_type, R.id.ll_machine, R.id.ll_app, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        String toastMsg = "";
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // After initView shopList always holds at least the all-shops entry, and the shop
                // reply keeps that entry first, so this check passes.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();

                }
                break;
            case R.id.tv_confirm:
                // Reached from the shop dialog's confirm: closes it, commits tempShopIndex and
                // shows that entry's shop_name.
                shopDialog.cancel();
                if (tempShopIndex != -1) {
                    shopIndex = tempShopIndex;
                    mTvShopInfo.setText(shopList.get(shopIndex).shop_name);
                }
                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.ll_account_type:
                //选择账号类型
                showAccountTypeDialog();
                break;
            // machineList and appList stay empty until replies 409 and 512 arrive, so until then a
            // tap on these rows does nothing.
            case R.id.ll_machine:
                //选择收银机账号
                if (machineList != null && machineList.size() > 0) {
                    showMachineDialog();
                }
                break;
            case R.id.ll_app:
                //选择商家App账号
                if (appList != null && appList.size() > 0) {
                    showAppDialog();
                }
                break;
            case R.id.bt_statistics:
                // Checks run in order, and the first failure sets toastMsg, which is shown once at
                // the end; for example, an empty start label gives 请选择开始时间 even when the end label
                // is empty too.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    toastMsg = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    toastMsg = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    toastMsg = "请选择店铺";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    toastMsg = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    toastMsg = "统计周期不能超过31天！";
                } else if (!TextUtils.isEmpty(mTvAccountType.getText().toString())) {
                    Intent intent = new Intent(RapidCashOrderStaActivity.this, RapidCashOrderStaResultActivity.class);
                    // The all extra encodes the type: "0" for all accounts with machineId and
                    // appid both "0", "1" with a single cashier id, "2" with a single app
                    // account_id.
                    if ("全部账号".equalsIgnoreCase(mTvAccountType.getText().toString().trim())) {
                        intent.putExtra("machineId", "0");
                        intent.putExtra("appid", "0");
                        intent.putExtra("all", "0");
                    } else if ("收银机账号".equalsIgnoreCase(mTvAccountType.getText().toString().trim())) {
                        // This break leaves the switch after its own toast, so the common toast
                        // below and startActivity are both skipped.
                        if (TextUtils.isEmpty(mTvMachineId.getText().toString())) {
                            toastMsg = "请选择收银机账号!";
                            UIUtils.showToastSafe(toastMsg);
                            break;
                        }
                        // machineIndex 0 is the all-cashiers entry, so confirming without moving
                        // the pick sends id "0".
                        intent.putExtra("machineId", machineList.get(machineIndex).id);
                        intent.putExtra("all", "1");
                    } else if ("商家App账号".equalsIgnoreCase(mTvAccountType.getText().toString().trim())) {
                        if (TextUtils.isEmpty(mTvAppId.getText().toString())) {
                            toastMsg = "请选择商家App账号!";
                            UIUtils.showToastSafe(toastMsg);
                            break;
                        }
                        intent.putExtra("appid", appList.get(appIndex).account_id);
                        intent.putExtra("all", "2");
                    }
                    // The labels hold minutes only, so seconds are added to cover whole minutes: a
                    // start of 00:00 is sent as 00:00:00, and an end of 14:37 as 14:37:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Choosing the all-shops entry sends shop id "0" with the name 全部店铺.
                    intent.putExtra("shop_info", shopList.get(shopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(shopIndex).shop_name);
                    startActivity(intent);
                } else {
                    toastMsg = "请选择账号类型！";
                }
                if (!TextUtils.isEmpty(toastMsg)) {
                    UIUtils.showToastSafe(toastMsg);
                }
                break;
        }
    }

    /**
     * Holder kept in each row's tag so recycled rows and the dialog's tap handler can reach the
     * row's views without looking them up again.
     */
    public class AppSelectHolder {
        TextView title;
        ImageView selectIcon;
    }

    /**
     * Binds appList rows by name and marks the row whose position equals tempAppIndex; it reads
     * the same list that httpCallback rebuilds.
     */
    public class AppSelectAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> areaGoods;

        public AppSelectAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shopList) {
            super(shopList);
            this.areaGoods = shopList;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View view;
            AppSelectHolder holder = null;
            final GetShopNameListResponse.ShopNameInfo shopInfo = areaGoods.get(position);
            // A row view is inflated once and reused when the ListView passes it back. The tag set
            // here is what the app dialog's tap handler casts to AppSelectHolder.
            if (v == null) {
                holder = new AppSelectHolder();
                view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_select_shop, null);
                holder.title = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = v;
                holder = (AppSelectHolder) view.getTag();
            }
            holder.title.setText(shopInfo.name);
            holder.selectIcon.setBackgroundResource(position == tempAppIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

    /**
     * Same holder shape as AppSelectHolder, cast from row tags in the cashier picker's tap
     * handler.
     */
    public class MachineSelectHolder {
        TextView title;
        ImageView selectIcon;
    }

    /**
     * This adapter shares machineList with the activity. Rows show true_name, and the highlight
     * follows tempMachineIndex.
     */
    public class MachineSelectAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> areaGoods;

        public MachineSelectAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shopList) {
            super(shopList);
            this.areaGoods = shopList;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View view;
            MachineSelectHolder holder = null;
            final GetShopNameListResponse.ShopNameInfo shopInfo = areaGoods.get(position);
            if (v == null) {
                holder = new MachineSelectHolder();
                view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_select_shop, null);
                holder.title = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = v;
                holder = (MachineSelectHolder) view.getTag();
            }
            holder.title.setText(shopInfo.true_name);
            holder.selectIcon.setBackgroundResource(position == tempMachineIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

    /**
     * Holder for shop rows; showShopDialog's tap handler casts each row tag to this type, so
     * getView must set it.
     */
    public class ShopSelectHolder {
        TextView title;
        ImageView selectIcon;
    }

    /**
     * Binds shop rows by shop_name over shopList itself, so the notify in httpCallback shows a
     * rebuilt list in an open dialog.
     */
    public class ShopSelectAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> areaGoods;

        public ShopSelectAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shopList) {
            super(shopList);
            this.areaGoods = shopList;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View view;
            ShopSelectHolder holder = null;
            final GetShopNameListResponse.ShopNameInfo shopInfo = areaGoods.get(position);
            if (v == null) {
                holder = new ShopSelectHolder();
                // Inflates with this activity as context, where the other two adapters use
                // BaseActivity.getCurrentActivity().
                view = View.inflate(RapidCashOrderStaActivity.this, R.layout.item_select_shop, null);
                holder.title = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = v;
                holder = (ShopSelectHolder) view.getTag();
            }
            holder.title.setText(shopInfo.shop_name);
            holder.selectIcon.setBackgroundResource(position == tempShopIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

    /**
     * 选择店铺
     */
    public void showShopDialog() {
        // Ignores a repeat tap while the picker is open, so shopDialog keeps pointing at the
        // dialog on screen.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Starting from the committed index drops any pick left unconfirmed when the dialog last
        // closed.
        tempShopIndex = shopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        // Exit and confirm go to this activity's onClick, which cancels shopDialog and, on
        // confirm, commits tempShopIndex.
        tvExit.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        final ShopSelectAdapter adapter = new ShopSelectAdapter(shopList);
        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap only changes tempShopIndex; shopIndex changes only on confirm.
                tempShopIndex = position;
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    ShopSelectHolder holder = (ShopSelectHolder) shopListView.getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == tempShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // shopDialog is reassigned on each opening, and both httpCallback and onClick reach the
        // current dialog through this field.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }
}

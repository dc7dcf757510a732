/*
 * Collects a time range, a shop and a cash-register account, then opens
 * FastFoodOrderStaResultActivity with them. initData reads the stored login from preferences, sets
 * the default range from today 00:00 to now, and sends two requests whose answers reach
 * requestCallback, tagged 1 for shops and 2 for accounts. initView reads the preferences and lists
 * that initData creates, so initData has to run first. initView seeds each list with an "all"
 * entry whose id is "0", so a choice exists before any answer arrives. Every click goes through
 * onClick, and choices made in a dialog stay pending until confirm commits them.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;

import okhttp3.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点单收银商品统计的时间，店铺选择
 */

public class FastFoodOrderStaActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_from_type)
    LinearLayout mLlFromType;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;

    /**
     * Filled in initData from BaseApplication's preferences; also read again in initView for
     * "version_type".
     */
    private SharedPreferences preferences;
    private String username, password;
    /**
     * Both use the "yyyy-MM-dd HH:mm" shape, which the time-picker branches of onClick split
     * apart; defaultStartTime is today's date with " 00:00" appended.
     */
    private String currentDateTime, defaultStartTime;     // 当前的日期，时间
    private Dialog shopDialog;
    /**
     * The same list object is handed to ShopAdapter, so clearing and refilling it here followed by
     * notifyDataSetChanged updates an open dialog; index 0 holds the "全部店铺" entry with shop_id
     * "0".
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopNameList;
    private Dialog accountDialog;
    private ArrayList<PublicFormatBean.PublicRows> accountList;
    /**
     * Written only in the tag 1 branch, where it holds the "all shops" entry just added at index
     * 0.
     */
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    /**
     * 是否显示时间
     */
    private Boolean showTime = true;
    /**
     * Committed indexes into shopNameList and accountList; they drive the labels and the extras
     * sent to the result screen, and 0 means the "all" entry.
     */
    private int selectedShopIndex = 0;
    private int selectedAccountIndex = 0;
    /**
     * 负责选取商铺的临时序号
     */
    private int pendingShopIndex = 0;
    /**
     * 负责选取账号的临时序号
     */
    private int pendingAccountIndex = 0;
    /**
     * 网络请求回调处理，通过tag来区别请求
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject json, int tag) {

        }

        @Override
        public void onJsonResponse(JSONObject json, int tag) {
            com.google.gson.Gson gson = new com.google.gson.Gson();

            switch (tag) {
                // 请求获取下拉列表中商铺信息的请求
                case 1:
                    // The parsed rows are appended after a fresh "all" entry, so index 0 keeps
                    // meaning every shop.
                    GetShopNameListResponse mResponse = gson.fromJson(json.toString(), GetShopNameListResponse.class);
                    // Clearing first drops the placeholder from initView and any earlier answer,
                    // so a repeated answer does not stack duplicates.
                    shopNameList.clear();
                    //先添加全部店铺
                    selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                    selectedShop.shop_id = "0";
                    selectedShop.shop_name = "全部店铺";
                    shopNameList.add(selectedShop);
                    shopNameList.addAll(mResponse.data.rows);
                    // Only an open dialog needs a refresh; a closed one gets a new ShopAdapter
                    // over this same list the next time showShopDialog runs.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                // 请求获取下拉列表中收银机账号的请求
                case 2:
                    // Same pattern as tag 1: an "all" row with id "0" comes first, then the server
                    // rows.
                    PublicFormatBean bean = gson.fromJson(json.toString(), PublicFormatBean.class);
                    accountList.clear();
                    PublicFormatBean mformatBean = new PublicFormatBean();
                    PublicFormatBean.PublicRows model=mformatBean.new PublicRows();
                    model.id="0";
                    model.true_name="全部账号";
                    accountList.add(model);
                    accountList.addAll(bean.data.rows);
                    // The account dialog layout reuses the lv_shop id for its list, so this lookup
                    // finds the account list.
                    if (accountDialog != null && accountDialog.isShowing()) {
                        ListView accountListView = (ListView) accountDialog.findViewById(R.id.lv_shop);
                        ((AccountAdapter) accountListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }

        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {

        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception error) {

        }

        // A retry request sends the user to the login screen.
        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(FastFoodOrderStaActivity.this, LoginActivity.class));
        }
    };

    /**
     * Gets both request maps merged in initData; since both use the same keys, the second putAll
     * leaves the account list url under "url".
     */
    private Map<String, String> requestParams = new HashMap<>();


    /**
     * 显示选择商铺的Dialog
     */
    public void showShopDialog() {
        // Stops a second dialog from stacking on one that is already showing.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Starting from the committed index makes the tick show the current choice when the dialog
        // is reopened.
        pendingShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView lv_shop = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // Exit and confirm are routed to the activity's onClick, which tells them apart by the ids
        // tv_exit and tv_confirm.
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopNameList);
        lv_shop.setAdapter(shopAdapter);
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Ticks are updated on the visible rows through their ShopHolder tags, and then
                // notifyDataSetChanged makes getView redraw each row from its adapter position
                // against pendingShopIndex.
                pendingShopIndex = position;
                for (int i = 0; i < lv_shop.getChildCount(); i++) {
                    ShopHolder holder = (ShopHolder) lv_shop.getChildAt(i)
                            .getTag();
                    holder.stateView
                            .setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected
                                    : R.mipmap.select);
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        // Kept in a field so onClick can cancel it and the callback can check isShowing.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * 显示选择账号的Dialog
     */
    public void showAccountDialog() {
        if (accountDialog != null && accountDialog.isShowing()) {
            return;
        }
        // Same flow as showShopDialog, but with the account layout and the *_acount button ids.
        pendingAccountIndex = selectedAccountIndex;
        View view = View.inflate(this, R.layout.dialog_select_acount, null);
        final ListView lv_shop = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit_acount);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm_acount);
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        final AccountAdapter accountAdapter = new AccountAdapter(accountList);
        lv_shop.setAdapter(accountAdapter);
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                pendingAccountIndex = position;
                for (int i = 0; i < lv_shop.getChildCount(); i++) {


                    // Rows are reached by id here, not through their AccountHolder tag; the notify
                    // call then redraws every row from pendingAccountIndex.
                    ImageView stateView = (ImageView) lv_shop.getChildAt(i).findViewById(R.id.iv_select_state);
                    stateView.setBackgroundResource(i == pendingAccountIndex ? R.mipmap.selected
                            : R.mipmap.select);
                }
                accountAdapter.notifyDataSetChanged();
            }
        });
        // Stored so the tv_exit_acount and tv_confirm_acount cases and the tag 2 branch can reach
        // it.
        accountDialog = DialogUtils.BottonDialog(this, view);
        accountDialog.show();
    }


    @Override
    public void initData() {
        // The stored username and password go into both requests, and default to empty strings if
        // they are absent.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");

        shopNameList = new ArrayList<GetShopNameListResponse.ShopNameInfo>();
        accountList = new ArrayList<PublicFormatBean.PublicRows>();
        // Both strings are built from the same clock reading, so the default range runs from
        // midnight to the current minute.
        currentDateTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date(System.currentTimeMillis()));
        defaultStartTime = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(System.currentTimeMillis())) + " 00:00";

        // 请求获取下拉列表中商铺信息的请求
        Map<String, String> mParams = new HashMap<>();
        // Shop list request: its answer comes back with tag 1.
        mParams.put("username", username);
        mParams.put("password", password);
        mParams.put("url", HttpUrl.getshopnamelistUrl);

        requestParams.putAll(mParams);
        // GetRequest2.old turns the parameter map into the body that is sent to
        // getshopnamelistUrl.
        HashMap<String, String> body = GetRequest2.old(mParams);

        OkhttpUtils.getInstance().excuteOnUiThread(10, body, HttpUrl.getshopnamelistUrl,
                requestCallback, 1, FastFoodOrderStaActivity.this);
        // 请求获取下拉列表中收银机账号的请求
        Map<String, String> mParams1 = new HashMap<>();
        // Account list request: its answer comes back with tag 2.
        mParams1.put("username", username);
        mParams1.put("password", password);
        mParams1.put("url", HttpUrl.getcashuserid);
        requestParams.putAll(mParams1);
        HashMap<String, String> body1 = GetRequest2.old(mParams1);
        OkhttpUtils.getInstance().excuteOnUiThread(10, body1,
                HttpUrl.getcashuserid, requestCallback, 2, FastFoodOrderStaActivity.this);

    }

    @Override
    public void initView() {
        // The layout is shared; the account row is made visible below and its caption is replaced.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        // A "version_type" of "1" picks the order-desk title, and any other value, or none, picks
        // the goods title.
        if ("1".equals(preferences.getString("version_type", ""))) {
            mToolbar.setTitleText("点单收银订单统计");
        } else {
            mToolbar.setTitleText("商品收银订单统计");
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
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择收银机账号");
        // 初始化时间
        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(currentDateTime);

        // A placeholder "all shops" entry lets the label show text and lets the dialog open before
        // the shop list arrives.
        shopNameList.clear();
        //先添加全部店铺
        GetShopNameListResponse.ShopNameInfo allShop = new GetShopNameListResponse().new ShopNameInfo();
        allShop.shop_id = "0";
        allShop.shop_name = "全部店铺";
        shopNameList.add(allShop);

        // selectedShopIndex is still 0 here, so the label reads the placeholder's name.
        mTvShopInfo.setText(shopNameList.get(selectedShopIndex).shop_name);

        // Same placeholder for accounts, so mTvFromType shows "全部账号" from the start.
        accountList.clear();
        PublicFormatBean mformatBean = new PublicFormatBean();
        PublicFormatBean.PublicRows model=mformatBean.new PublicRows();
        model.id="0";
        model.true_name="全部账号";
        accountList.add(model);
        mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
    }

    /**
     * ButterKnife binds the five layout views listed here; the dialog buttons reach this same
     * method through setOnClickListener.
     */
    @OnClick({R.id.ll_select_shop, R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics,R.id.ll_from_type})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                // Exit closes the dialog and leaves the committed index unchanged.
                shopDialog.cancel();
                break;
            case R.id.tv_exit_acount:
                accountDialog.cancel();
                break;
            case R.id.tv_confirm_acount:
                // Confirm closes the dialog, then commits the pending choice and updates the label
                // from the list.
                accountDialog.cancel();
                if (pendingAccountIndex != -1) {
                    selectedAccountIndex = pendingAccountIndex;
                    mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
                }
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {

                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopNameList.get(selectedShopIndex).shop_name);
                }
                break;

            // 选择店铺
            case R.id.ll_select_shop:
                // After initView the list holds at least the "all" entry, so the dialog can open
                // before the network answers.
                if (shopNameList != null && shopNameList.size()>0) {
                    showShopDialog();
                }
                break;
            // 选择账号
            case R.id.ll_from_type:
                // The toast branch is only reached while accountList is empty.
                if (accountList != null) {
                    if (accountList.size() > 0) {
                        showAccountDialog();
                    } else {
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }
                }
                break;
            // 选择开始时间
            case R.id.ll_order_start_time:

                // Builds a date-time picker dialog seeded from the text currently shown as the
                // start time.
                View outerView = LayoutInflater.from(this).inflate(
                        R.layout.timepicker, null);
                TimePickerBuilder builder = new TimePickerBuilder(this);
                final DateTimeWheel wheelMain = new DateTimeWheel(outerView,showTime);
                wheelMain.textSize = builder.getTextSize();//具体的Textsize
                int year, month, day, hour, min;//初始化时间,如果传过来的为空就显示当前时间
                String startdateTimeStr = mTvOrderStartTime.getText().toString();
                // The empty branch falls back to the current clock; Calendar months are already
                // 0-11 there.
                if (TextUtils.isEmpty(startdateTimeStr)) {
                    Calendar cal = Calendar.getInstance();
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);//注意月份是0-11
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    hour = cal.get(Calendar.HOUR_OF_DAY);
                    min = cal.get(Calendar.MINUTE);
                } else {
                    // The text is split on the space into date and time, the date on '-' and the
                    // time on ':'. A month of "07" becomes 6, matching Calendar, and "09:30" gives
                    // hour 9 and minute 30.
                    year = Integer.parseInt(startdateTimeStr.split(" ")[0].split("-")[0]);
                    month = Integer.parseInt(startdateTimeStr.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(startdateTimeStr.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(startdateTimeStr.split(" ")[1].split(":")[0]);
                    min = Integer.parseInt(startdateTimeStr.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    wheelMain.setDateTime(year, month, day, hour, min);
                } else {
                    wheelMain.setDate(year, month, day);
                }
                final AlertDialog dialog = new AlertDialog.Builder(FastFoodOrderStaActivity.this)
                        .create();

                // The window content is replaced after show(), because an AlertDialog installs its
                // own layout when first shown; the buttons are then looked up in that window.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(outerView);
                // 设置取消控件
                Button time_cancel = (Button) window
                        .findViewById(R.id.time_cancel);
                time_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                // 设置确认控件
                Button ensureBtn = (Button) window.findViewById(R.id.time_ensure);
                ensureBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The next opening parses this text back, so it has to keep the shape of a
                        // date, a space, then hour:minute.
                        mTvOrderStartTime.setText(wheelMain.getFormattedTime());
                        dialog.cancel();
                    }
                });

                break;
            // 选择结束时间
            case R.id.ll_order_end_time:

                // Mirror of the start-time picker, seeded from and writing back to the end-time
                // text.
                View outerView2 = LayoutInflater.from(this).inflate(
                        R.layout.timepicker, null);
                TimePickerBuilder builder2 = new TimePickerBuilder(this);
                final DateTimeWheel wheelMain2 = new DateTimeWheel(outerView2,showTime);
                wheelMain2.textSize = builder2.getTextSize();//具体的Textsize
                int year2, month2, day2, hour2, min2;//初始化时间,如果传过来的为空就显示当前时间
                String enddateTimeStr = mTvOrderEndTime.getText().toString();
                // If no end time is shown, the picker starts at the current clock; months are
                // 0-11.
                if (TextUtils.isEmpty(enddateTimeStr)) {
                    Calendar cal = Calendar.getInstance();
                    year2 = cal.get(Calendar.YEAR);
                    month2 = cal.get(Calendar.MONTH);//注意月份是0-11
                    day2 = cal.get(Calendar.DAY_OF_MONTH);
                    hour2 = cal.get(Calendar.HOUR_OF_DAY);
                    min2 = cal.get(Calendar.MINUTE);
                } else {
                    // Same split as the start branch: "yyyy-MM-dd HH:mm" into five ints, with the
                    // month lowered by one.
                    year2 = Integer.parseInt(enddateTimeStr.split(" ")[0].split("-")[0]);
                    month2 = Integer.parseInt(enddateTimeStr.split(" ")[0].split("-")[1]) - 1;
                    day2 = Integer.parseInt(enddateTimeStr.split(" ")[0].split("-")[2]);
                    hour2 = Integer.parseInt(enddateTimeStr.split(" ")[1].split(":")[0]);
                    min2 = Integer.parseInt(enddateTimeStr.split(" ")[1].split(":")[1]);
                }
                if (showTime) {
                    wheelMain2.setDateTime(year2, month2, day2, hour2, min2);
                } else {
                    wheelMain2.setDate(year2, month2, day2);
                }
                final AlertDialog dialog2 = new AlertDialog.Builder(FastFoodOrderStaActivity.this)
                        .create();
                dialog2.show();
                Window window2 = dialog2.getWindow();
                window2.setContentView(outerView2);
                // 设置取消控件
                Button time_cancel2 = (Button) window2
                        .findViewById(R.id.time_cancel);
                time_cancel2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog2.cancel();
                    }
                });
                // 设置确认控件
                Button ensureBtn2 = (Button) window2.findViewById(R.id.time_ensure);
                ensureBtn2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirming overwrites the end label; cancel leaves it as it was.
                        mTvOrderEndTime.setText(wheelMain2.getFormattedTime());
                        dialog2.cancel();
                    }
                });

                break;
            // 点击统计按钮
            case R.id.bt_statistics:
                // Checks run in order and only the first failure's message is shown.
                String err_msg = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    err_msg = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    err_msg = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    err_msg = "请选择店铺";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    err_msg = "请选择账号";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    err_msg = "结束时间需要大于开始时间！";
                } else if(!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())){
                    err_msg = "统计周期不能超过31天！";
                }else {
                    Intent intent;
                    intent = new Intent(FastFoodOrderStaActivity.this, FastFoodOrderStaResultActivity.class);

                    // Seconds are appended so the whole end minute is included: a start of "09:30"
                    // becomes "09:30:00" and an end of "18:45" becomes "18:45:59".
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim()+":59");
                    // Extras come from the committed indexes; an id of "0" stands for all shops or
                    // all accounts.
                    intent.putExtra("shop_name", shopNameList.get(selectedShopIndex).shop_name);
                    intent.putExtra("shop_id", shopNameList.get(selectedShopIndex).shop_id);
                    intent.putExtra("machine_account_id", accountList.get(selectedAccountIndex).id);
                    startActivity(intent);
                    // Returning skips the toast below, which on this path would have an empty
                    // message.
                    return;
                }
                UIUtils.showToastSafe(err_msg);
                break;
        }
    }



    /**
     * 店铺选择适配器
     *
     */
    public class ShopAdapter extends BaseListAdapter {
        /**
         * The same list as shopNameList, also given to BaseListAdapter, so edits made in the
         * callback show up after a notify.
         */
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Rows are recycled: a new row builds a ShopHolder and stores it as the view tag, and
            // reused rows read it back.
            GetShopNameListResponse.ShopNameInfo mInfo = shops.get(position);
            ShopHolder mHolder;
            if (convertView == null) {
                mHolder = new ShopHolder();
                convertView = View.inflate(FastFoodOrderStaActivity.this, R.layout.item_select_shop, null);
                mHolder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                mHolder.stateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ShopHolder) convertView.getTag();
            }
            mHolder.nameView.setText(mInfo.shop_name);
            // The tick follows pendingShopIndex, not selectedShopIndex, so it shows the
            // uncommitted choice while the dialog is open.
            mHolder.stateView.setBackgroundResource(position == pendingShopIndex ? R.mipmap.selected: R.mipmap.select);
            return convertView;
        }
    }

    /**
     * 店铺适配器的对应Holder
     */
    public class ShopHolder {
        /**
         * Stored as each shop row's tag; onItemClick also reads stateView through it.
         */
        TextView nameView;
        ImageView stateView;
    }


    /**
     * 选择账号适配器的对应Holder
     */
    public class AccountHolder {
        /**
         * Stored as each account row's tag so recycled rows skip findViewById.
         */
        public TextView nameView;//姓名
        public ImageView stateView;//状态
    }

    /**
     * 账号选择适配器
     *
     */
    public class AccountAdapter extends BaseListAdapter {
        /**
         * The same list object as accountList, so the tag 2 refill shows up after
         * notifyDataSetChanged.
         */
        private ArrayList<PublicFormatBean.PublicRows> accounts;

        public AccountAdapter(ArrayList<PublicFormatBean.PublicRows> accounts) {
            super(accounts);
            this.accounts = accounts;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Same recycling pattern as ShopAdapter, using the account row layout.
            PublicFormatBean.PublicRows mInfo = accounts.get(position);
            AccountHolder mHolder;
            if (convertView == null) {
                mHolder = new AccountHolder();
                convertView = View.inflate(FastFoodOrderStaActivity.this, R.layout.item_select_acount, null);
                mHolder.nameView = (TextView) convertView.findViewById(R.id.tv_acount);
                mHolder.stateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(mHolder);
            } else {
                mHolder = (AccountHolder) convertView.getTag();
            }
            mHolder.nameView.setText(mInfo.true_name);
            // The tick follows pendingAccountIndex, the uncommitted choice made in the open
            // dialog.
            mHolder.stateView.setBackgroundResource(position == pendingAccountIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }


}

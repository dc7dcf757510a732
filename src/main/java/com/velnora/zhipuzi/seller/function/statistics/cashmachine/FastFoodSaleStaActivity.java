/*
 * Lets the user pick a time range, a shop and a cash-register account, then opens
 * FastFoodSaleStaResultActivity with those choices as Intent extras. initData reads the saved
 * credentials and sets the default range from midnight today to now. It then fires two requests;
 * their request codes, 1 and 2, route each reply in requestCallback to the shop list or the
 * account list. initView must run after initData because it reads sharedPreferences and the lists
 * that initData creates. Both lists keep a placeholder at index 0 with id "0", and both bottom
 * dialogs stage a choice in a pending index that is copied to the selected index only on confirm.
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
import com.velnora.zhipuzi.seller.base.MyBaseAdapter;
import com.velnora.zhipuzi.seller.base.RequestCallback;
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
 * Description:点单商品收银营业额统计
 */

public class FastFoodSaleStaActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.ll_from_type)
    LinearLayout mLlFromType;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    /**
     * Passed to both time wheels. While true, the pickers include hour and minute, so the time
     * texts have the "yyyy-MM-dd HH:mm" shape that the parsing in onClick splits on.
     */
    private Boolean showHourMinute = true;
    private String name;
    private String password;
    private SharedPreferences sharedPreferences;
    private String startTime;
    private String endTime;
    /**
     * Shop choices in display order. Index 0 is the "全部店铺" placeholder with shop_id "0", and the
     * server rows follow it.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    /**
     * Account choices in display order. Index 0 is the "全部账号" placeholder with id "0".
     */
    private ArrayList<PublicFormatBean.PublicRows> accountList;
    private GetShopNameListResponse.ShopNameInfo allShopInfo;
    /**
     * Committed positions into shopList and accountList. They start at 0, the placeholder, and
     * change only when a dialog is confirmed.
     */
    private int selectedIndex = 0;
    private int selectedAccountIndex = 0;

    @Override
    public void initData() {
        // Credentials saved earlier under "username" and "password". A missing key gives an empty
        // string, which is still sent.
        sharedPreferences = BaseApplication.getPrefs();
        name = sharedPreferences.getString("username", "");  //用户名
        password = sharedPreferences.getString("password", "");  //密码

        shopList = new ArrayList<>();
        accountList = new ArrayList<>();
        // End defaults to the current minute and start to midnight of the same day, e.g.
        // "yyyy-MM-dd 00:00" up to "yyyy-MM-dd HH:mm".
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        startTime = date + " 00:00";

        // Builds the parameters for the shop-name list. The same keys are merged into
        // requestParams, and the map returned by GetRequest2.old is what gets sent.
        Map<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("username", name);
        hashMap1.put("password", password);
        hashMap1.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(hashMap1);
        HashMap<String, String> finalMap1 = GetRequest2.old(hashMap1);
        // Request code 1 is the value onSuccess switches on to parse a shop list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap1, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);

        Map<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("username", name);
        hashMap2.put("password", password);
        hashMap2.put("url", HttpUrl.getcashuserid);
        requestParams.putAll(hashMap2);
        HashMap<String, String> finalMap2 = GetRequest2.old(hashMap2);
        // Request code 2 marks the cash-register account reply in onSuccess.
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalMap2, HttpUrl.getcashuserid, requestCallback, 2, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        // A "version_type" of "1" picks the 点单 title; any other value, including a missing key,
        // picks the 商品 title.
        if ("1".equals(sharedPreferences.getString("version_type", ""))) {
            mToolbar.setTitleText("点单收银营业额统计");
        } else {
            mToolbar.setTitleText("商品收银营业额统计");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                FastFoodSaleStaActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The shared layout's extra row is shown and relabelled here so it serves as the account
        // picker.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择收银机账号");
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        shopList.clear();
        // Seeds the placeholder so the shop text has a value before the network reply arrives. It
        // also keeps selectedIndex 0 valid when the shop request fails.
        GetShopNameListResponse.ShopNameInfo info = new GetShopNameListResponse().new ShopNameInfo();
        info.shop_id = "0";
        info.shop_name = "全部店铺";
        shopList.add(info);
        mTvShopInfo.setText(shopList.get(selectedIndex).shop_name);

        accountList.clear();
        // Same placeholder seeding for accounts, so selectedAccountIndex 0 always points at a row
        // even if the account request never succeeds.
        PublicFormatBean.PublicRows account = new PublicFormatBean().new PublicRows();
        account.id = "0";
        account.true_name = "全部账号";
        accountList.add(account);
        mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
    }

    /**
     * Field initializers run while the object is built, so this map is already non-null when
     * initData merges into it, even though it is declared further down.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Handles both startup requests, telling them apart by the request code given to
     * excuteOnUiThread.
     */
    private RequestCallback requestCallback = new RequestCallback() {

        @Override
        public void onFailure(JSONObject jsonObject, int requestCode) {

        }

        @Override
        public void onSuccess(JSONObject json, int code) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            switch (code) {
                case 1:
                    // The list is rebuilt in place with the placeholder first and the server rows
                    // after it, so row i in the dialog is always shopList entry i.
                    GetShopNameListResponse shopNameListResponse = gson.fromJson(
                            json.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                    allShopInfo.shop_id = "0";
                    allShopInfo.shop_name = "全部店铺";
                    shopList.add(allShopInfo);
                    shopList.addAll(shopNameListResponse.data.rows);
                    // An open dialog's adapter wraps this same list, so it only needs a refresh. A
                    // closed dialog gets a fresh adapter on its next showShopDialog.
                    if (dialog1 != null && dialog1.isShowing()) {
                        ListView shopListView = (ListView) dialog1.findViewById(R.id.lv_shop);
                        ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // Same rebuild for accounts. The placeholder is re-added before the server
                    // rows so index 0 keeps meaning all accounts.
                    PublicFormatBean accountResponse = gson.fromJson(json.toString(), PublicFormatBean.class);
                    accountList.clear();
                    PublicFormatBean.PublicRows account = new PublicFormatBean().new PublicRows();
                    account.id = "0";
                    account.true_name = "全部账号";
                    accountList.add(account);
                    accountList.addAll(accountResponse.data.rows);
                    // Both dialogs inflate a ListView with the id lv_shop, which is why the
                    // account list is looked up by that id.
                    if (dialog2 != null && dialog2.isShowing()) {
                        ListView accountListView = (ListView) dialog2.findViewById(R.id.lv_shop);
                        ((AccountListAdapter) accountListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoginInvalid(int code) {
            // An invalid login sends the user to LoginActivity. This screen is not finished.
            startActivity(new Intent(FastFoodSaleStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onError(Call httpCall, int code, Exception e) {

        }

        @Override
        public void onException(Object obj, int code, Exception e) {

        }
    };
    /**
     * The shop and account bottom dialogs. They are kept so onClick can close them and onSuccess
     * can refresh a list that is showing.
     */
    private Dialog dialog1;
    private Dialog dialog2;

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time,
            R.id.ll_select_shop, R.id.bt_statistics, R.id.ll_from_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:  //开始时间
                // Builds a wheel picker seeded from the current start text and shows it in a plain
                // AlertDialog.
                View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder builder = new TimePickerBuilder(this);
                final DateTimeWheel wheel = new DateTimeWheel(timepickerview, showHourMinute);
                wheel.textSize = builder.getTextSize();
                String time = mTvOrderStartTime.getText().toString();
                int year;
                int month;
                int day;
                int hour;
                int minute;
                // With no text, the picker opens at the current time. Otherwise the text is split
                // on the space, then on "-" and ":".
                if (TextUtils.isEmpty(time)) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                } else {
                    year = Integer.parseInt(time.split(" ")[0].split("-")[0]);
                    // Calendar months are zero-based, so the text month is reduced by one. For
                    // example, "03" gives 2, and an hour of "09" parses to 9.
                    month = Integer.parseInt(time.split(" ")[0].split("-")[1]) - 1;
                    day = Integer.parseInt(time.split(" ")[0].split("-")[2]);
                    hour = Integer.parseInt(time.split(" ")[1].split(":")[0]);
                    minute = Integer.parseInt(time.split(" ")[1].split(":")[1]);
                }
                if (showHourMinute) {
                    wheel.setDateTime(year, month, day, hour, minute);
                } else {
                    wheel.setDate(year, month, day);
                }
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // The dialog is shown first, and then its window content is replaced with the
                // picker view. The cancel and ensure buttons are looked up from that window.
                dialog.show();
                final Window window = dialog.getWindow();
                window.setContentView(timepickerview);
                Button cancel = (Button) window.findViewById(R.id.time_cancel);
                Button ensure = (Button) window.findViewById(R.id.time_ensure);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the TextView is updated. The statistics check reads this text, not
                        // the startTime field.
                        mTvOrderStartTime.setText(wheel.getFormattedTime());
                        dialog.cancel();
                    }
                });
                break;
            case R.id.ll_order_end_time: //结束时间
                // Mirrors the start-time picker for the end time. The local dialog1 declared below
                // stays in scope for the rest of the switch block.
                View timepickerview1 = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                TimePickerBuilder builder1 = new TimePickerBuilder(this);
                final DateTimeWheel wheel1 = new DateTimeWheel(timepickerview1, showHourMinute);
                wheel1.textSize = builder1.getTextSize();
                String time1 = mTvOrderEndTime.getText().toString();
                int year1;
                int month1;
                int day1;
                int hour1;
                int minute1;
                if (TextUtils.isEmpty(time1)) {
                    Calendar calendar = Calendar.getInstance();
                    year1 = calendar.get(Calendar.YEAR);
                    month1 = calendar.get(Calendar.MONTH);
                    day1 = calendar.get(Calendar.DAY_OF_MONTH);
                    hour1 = calendar.get(Calendar.HOUR_OF_DAY);
                    minute1 = calendar.get(Calendar.MINUTE);
                } else {
                    year1 = Integer.parseInt(time1.split(" ")[0].split("-")[0]);
                    month1 = Integer.parseInt(time1.split(" ")[0].split("-")[1]) - 1;
                    day1 = Integer.parseInt(time1.split(" ")[0].split("-")[2]);
                    hour1 = Integer.parseInt(time1.split(" ")[1].split(":")[0]);
                    minute1 = Integer.parseInt(time1.split(" ")[1].split(":")[1]);
                }
                if (showHourMinute) {
                    wheel1.setDateTime(year1, month1, day1, hour1, minute1);
                } else {
                    wheel1.setDate(year1, month1, day1);
                }
                final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
                dialog1.show();
                final Window window1 = dialog1.getWindow();
                window1.setContentView(timepickerview1);
                Button cancel1 = (Button) window1.findViewById(R.id.time_cancel);
                Button ensure1 = (Button) window1.findViewById(R.id.time_ensure);
                cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                ensure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTvOrderEndTime.setText(wheel1.getFormattedTime());
                        dialog1.cancel();
                    }
                });
                break;
            case R.id.ll_select_shop:
                //点击选择店铺
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                //跳转统计结果页
                String message;
                // The checks run in order, and the first one that fails supplies the toast
                // message.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    message = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    message = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    message = "请选择店铺";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    message = "请选择账号";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    message = "结束时间需要大于开始时间！";
                } else {
                    // Passes the same end-then-start order. A false result shows the 31-day
                    // message.
                    boolean withinOneMonth = isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim());
                    if (withinOneMonth) {
                        Intent intent = new Intent(FastFoodSaleStaActivity.this, FastFoodSaleStaResultActivity.class);
                        // Seconds are appended so the range covers whole minutes. A start of
                        // "HH:mm" becomes "HH:mm:00", and an end becomes "HH:mm:59", so the end
                        // minute is included.
                        intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                        intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                        intent.putExtra("shop_name", shopList.get(selectedIndex).shop_name);
                        intent.putExtra("shop_id", shopList.get(selectedIndex).shop_id);
                        // The placeholder gives id "0", and shop_id is "0" for the all-shops
                        // entry.
                        intent.putExtra("machine_account_id",accountList.get(selectedAccountIndex).id);
                        startActivity(intent);
                        // Returning here skips the toast shared by the failure branches.
                        return;
                    } else {
                        message = "统计周期不能超过31天！";
                    }
                }
                UIUtils.showToastSafe(message);
                break;
            case R.id.ll_from_type:   //选择账号
                // An empty list shows a toast instead of an empty dialog.
                if (accountList != null) {
                    if (accountList.size() > 0) {
                        showAccountDialog();
                    } else {
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }
                }
                break;
            case R.id.tv_exit:
                // "this." is needed because the local dialog1 from the end-time case is still in
                // scope here. A plain dialog1 would name that unassigned local and not the shop
                // dialog field.
                this.dialog1.cancel();
                break;
            case R.id.tv_exit_acount:
                dialog2.cancel();
                break;
            // Confirm closes the dialog and commits the staged row to selectedIndex and the shop
            // text. Exit closes it without committing.
            case R.id.tv_confirm:
                this.dialog1.cancel();
                if (pendingShopIndex != -1) {
                    selectedIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedIndex).shop_name);
                }
                break;
            // Account counterpart of confirm. It commits pendingAccountIndex to
            // selectedAccountIndex and the account text.
            case R.id.tv_confirm_acount:
                dialog2.cancel();
                if (pendingAccountIndex != -1) {
                    selectedAccountIndex = pendingAccountIndex;
                    mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
                }
                break;
        }
    }

    /**
     * Row staged in the shop dialog. The adapter reads it to draw the check icon.
     */
    private int pendingShopIndex = 0;
    /**
     * Returns early when the shop dialog is already showing, so repeated taps do not stack
     * dialogs.
     */
    public void showShopDialog() {

        if (dialog1 != null && dialog1.isShowing()) {
            return;
        }
        // Staging starts from the committed row, so reopening the dialog shows the current choice
        // checked.
        pendingShopIndex = selectedIndex;
        View view1 = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view1.findViewById(R.id.lv_shop);
        TextView exit = (TextView) view1.findViewById(R.id.tv_exit);
        exit.setOnClickListener(this);
        TextView confirm = (TextView) view1.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        // The adapter wraps shopList itself, so the in-place rebuild in onSuccess appears after
        // notifyDataSetChanged.
        ShopListAdapter adapter = new ShopListAdapter(shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the icons of the rows on screen straight away, then notifies the adapter
                // so getView redraws every row from pendingShopIndex.
                pendingShopIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    holder.stateView.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The dialog is kept in the field so the confirm and exit handlers and onSuccess can reach
        // it.
        dialog1 = DialogUtils.BottonDialog(this, view1);
        dialog1.show();
    }

    private int pendingAccountIndex = 0;
    /**
     * Account counterpart of showShopDialog, with the same early return, staging and confirm flow.
     */
    public void showAccountDialog() {
        if (dialog2 != null && dialog2.isShowing()) {
            return;
        }
        pendingAccountIndex = selectedAccountIndex;
        View view2 = View.inflate(this, R.layout.dialog_select_acount, null);
        final ListView listView1 = (ListView) view2.findViewById(R.id.lv_shop);
        TextView exit = (TextView) view2.findViewById(R.id.tv_exit_acount);
        exit.setOnClickListener(this);
        TextView confirm = (TextView) view2.findViewById(R.id.tv_confirm_acount);
        confirm.setOnClickListener(this);
        AccountListAdapter adapter1 = new AccountListAdapter(accountList);
        listView1.setAdapter(adapter1);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingAccountIndex = position;
                for (int i = 0; i < listView1.getChildCount(); i++) {
                    View itemView = listView1.getChildAt(i);
                    // Finds each on-screen row's icon by id rather than through its
                    // AccountViewHolder tag.
                    ImageView stateView = (ImageView) itemView.findViewById(R.id.iv_select_state);
                    stateView.setBackgroundResource(i == pendingAccountIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter1.notifyDataSetChanged();
            }
        });
        dialog2 = DialogUtils.BottonDialog(this, view2);
        dialog2.show();
    }

    /**
     * Shop list adapter that marks the row at pendingShopIndex with the selected icon.
     */
    public class ShopListAdapter extends MyBaseAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> datas) {
            super(datas);
            shops = datas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            GetShopNameListResponse.ShopNameInfo info = shops.get(position);
            ShopViewHolder holder;
            // Reuses a recycled row and its ShopViewHolder when one is given. Otherwise it
            // inflates a new row and stores the holder as its tag, which the shop dialog's item
            // click reads.
            if (convertView == null) {
                holder = new ShopViewHolder();
                view = View.inflate(FastFoodSaleStaActivity.this, R.layout.item_select_shop, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.stateView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShopViewHolder) view.getTag();
            }
            holder.nameView.setText(info.shop_name);
            // The icon follows the staged row, not the committed selectedIndex, so it shows the
            // choice that confirm would apply.
            holder.stateView.setBackgroundResource(position == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

    /**
     * Account counterpart of ShopListAdapter. It draws true_name and checks the row at
     * pendingAccountIndex.
     */
    public class AccountListAdapter extends MyBaseAdapter {

        private ArrayList<PublicFormatBean.PublicRows> accounts;

        public AccountListAdapter(ArrayList<PublicFormatBean.PublicRows> datas) {
            super(datas);
            accounts = datas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            PublicFormatBean.PublicRows publicRows = accounts.get(position);
            AccountViewHolder holder;
            if (convertView == null) {
                holder = new AccountViewHolder();
                view = View.inflate(FastFoodSaleStaActivity.this, R.layout.item_select_acount, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_acount);
                holder.stateView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (AccountViewHolder) view.getTag();
            }
            holder.nameView.setText(publicRows.true_name);

            // Every bind sets one icon or the other, so a recycled row never keeps a stale check
            // mark.
            if (position == pendingAccountIndex) {
                holder.stateView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.stateView.setBackgroundResource(R.mipmap.select);
            }
            return view;
        }
    }

    /**
     * Cached views of a shop row, stored as the row's tag so they are found once per inflated
     * view.
     */
    public class ShopViewHolder {
        TextView nameView;
        ImageView stateView;
    }

    public class AccountViewHolder {
        public TextView nameView;
        public ImageView stateView;
    }
}

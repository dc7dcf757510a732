/*
 * Sets up a QR-code cash register statistics query: the user picks a start time, an end time, a
 * shop and a cash register, then opens a result screen with those values. initData reads the
 * statistics type and stored credentials and requests the shop and register lists; resultCallback
 * fills shopList and accountList and labels the first entries. The two selection dialogs and their
 * adapters share those lists and the selected/confirmed index fields, and onClick routes taps from
 * the page rows and from the dialog buttons. The statistics button validates the inputs and passes
 * the confirmed ids to one of two result activities.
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

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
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

/*!
 * QrCodeCashSetActivity.java
 * function : 二维码收银台设置 - 选择店铺或收银台
 */

public class QrCodeCashSetActivity extends StatcisAbsCommonActivity {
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
    /**
     * Shows the name of the chosen cash register; the statistics button refuses to continue while
     * it is empty.
     */
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    /**
     * Label of the fourth row, set in initView.
     */
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_from_type)
    LinearLayout mLlFromType;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    private SharedPreferences prefs;
    /**
     * Read from preferences in initData and sent with the shop-list request.
     */
    private String username;
    private String password;
    /**
     * Set in initData to midnight of today and to the current minute, then written to the two time
     * labels in initView.
     */
    private String defaultStartTime;
    private String defaultEndTime;
    /**
     * Kept so a second tap cannot open another copy, and so the exit and confirm buttons in
     * onClick can close it.
     */
    private Dialog shopDialog;
    private Dialog accountDialog;// 收银台
    /**
     * Both lists are filled by the shop-list response and handed directly to the adapters, so the
     * dialogs always show the latest response.
     */
    private ArrayList<PublicFormatBean.StatisticsScanShop> shopList = new ArrayList<>();
    private ArrayList<PublicFormatBean.StatisticsScanAccount> accountList = new ArrayList<>();
    /**
     * Replaced in initData by the intent extra; "0" selects the order-statistics title and result
     * screen, and any other value, null included, selects turnover.
     */
    private String statisticsType = "0"; // 统计类型

    /**
     * Receives the shop-list request started in initData; only onJsonResponse and onRetry do
     * anything.
     */
    private HttpCallback resultCallback = new HttpCallback() {

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen.
            startActivity(new Intent(QrCodeCashSetActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject result, int flag) {

        }

        @Override
        public void onJsonResponse(JSONObject result, int flag) {
            // 店铺及收银台列表
            if (flag == 123) {
                Gson gson = new Gson();
                PublicFormatBean publicFormatBean = gson.fromJson(result.toString(), PublicFormatBean.class);
                ArrayList<PublicFormatBean.StatisticsScanShop> shop = publicFormatBean.data.shop;
                // A null or empty shop array leaves the previous lists and labels as they were.
                if (shop != null && shop.size() > 0) {
                    shopList.clear();
                    accountList.clear();
                    shopList.addAll(publicFormatBean.data.shop);
                    // When the response has no cash register array, accountList stays empty and
                    // the register label is not set, so the statistics check then asks for a
                    // register.
                    if (publicFormatBean.data.shop != null && publicFormatBean.data.shouyintai != null) {
                        accountList.addAll(publicFormatBean.data.shouyintai);
                    }
                    if (!accountList.isEmpty()) {
                        // Both indexes are still 0 on the first response, so the labels show the
                        // first shop and the first register.
                        mTvFromType.setText(accountList.get(selectedAccountIndex).name);// 收银台
                    }
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).name);
                }
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {

        }
    };
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * True makes the picker offer hour and minute as well as the date; it is not changed in this
     * class.
     */
    private boolean useTimeMode = true;
    /**
     * Both indexes are adapter positions in shopList and accountList. They change as soon as a row
     * in a dialog is tapped, before confirm; only confirm copies them to the confirmed positions,
     * which the statistics request sends, and each opening starts from those.
     */
    private int selectedShopIndex = 0;
    private int selectedAccountIndex = 0;
    private int confirmedShopIndex = 0;
    private int confirmedAccountIndex = 0;

    /**
     * Opens a wheel picker seeded from the label's current text. It falls back to the current time
     * when the label is empty, and ensure writes the wheel's formatted time back into that label.
     */
    private void showTimePicker(final TextView textView) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        TimePickerBuilder builder = new TimePickerBuilder(this);
        final DateTimeWheel wheelMain = new DateTimeWheel(timepickerview, useTimeMode);
        wheelMain.textSize = builder.getTextSize();

        String time = textView.getText().toString();
        int year;
        int month;
        int day;
        int hour;
        int minute;
        if (TextUtils.isEmpty(time)) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } else {
            // The text is read as "yyyy-MM-dd HH:mm": split on the space, then on "-" and ":". A
            // text not in this shape throws here.
            year = Integer.parseInt(time.split(" ")[0].split("-")[0]);
            // Calendar months count from zero, so "03" becomes 2, which matches what the
            // empty-label branch gets from Calendar.MONTH.
            month = Integer.parseInt(time.split(" ")[0].split("-")[1]) - 1;
            day = Integer.parseInt(time.split(" ")[0].split("-")[2]);

            hour = Integer.parseInt(time.split(" ")[1].split(":")[0]);
            minute = Integer.parseInt(time.split(" ")[1].split(":")[1]);
        }

        if (useTimeMode) {
            wheelMain.setDateTime(year, month, day, hour, minute);
        } else {
            wheelMain.setDate(year, month, day);
        }

        // The dialog is shown first so its window exists; the custom picker layout then replaces
        // the window's default content.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(timepickerview);
        Button cancel = (Button) window.findViewById(R.id.time_cancel);
        Button ensure = (Button) window.findViewById(R.id.time_ensure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without touching the label; only ensure changes it.
                textView.setText(wheelMain.getFormattedTime());
                dialog.cancel();
            }
        });
    }

    /**
     * 展示选择店铺对话款
     */
    public void showShopDialog() {
        // Returns early while the dialog is open, so repeated taps do not stack dialogs.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Unconfirmed taps from an earlier opening are dropped; the dialog starts from the last
        // confirmed shop.
        selectedShopIndex = confirmedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);

        final ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // The activity is the listener, so these buttons reach the tv_exit and tv_confirm cases of
        // onClick.
        exit.setOnClickListener(this);
        confirm.setOnClickListener(this);

        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is recorded at once. The visible rows' icons are repainted,
                // and notifyDataSetChanged makes getView mark the row whose position equals
                // selectedShopIndex.
                selectedShopIndex = i;
                for (int index = 0; index < shopListView.getChildCount(); index++) {
                    ShopViewHolder holder = (ShopViewHolder) shopListView.getChildAt(index).getTag();
                    holder.stateView.setBackgroundResource(index == selectedShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        // BottonDialog builds the dialog around the inflated view; the reference is kept for the
        // guard above and for onClick.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * 展示选择收银台对话款
     */
    public void showAccountDialog() {
        if (accountDialog != null && accountDialog.isShowing()) {
            return;
        }
        // As in the shop dialog, the dialog starts from the confirmed register.
        selectedAccountIndex = confirmedAccountIndex;
        View view = View.inflate(this, R.layout.dialog_select_acount, null);

        final ListView accountListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exit = (TextView) view.findViewById(R.id.tv_exit_acount);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm_acount);
        // These ids reach the tv_exit_acount and tv_confirm_acount cases of onClick.
        exit.setOnClickListener(this);
        confirm.setOnClickListener(this);

        final AccountAdapter accountAdapter = new AccountAdapter(accountList);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                selectedAccountIndex = pos;
                for (int index = 0; index < accountListView.getChildCount(); index++) {
                    View convertView = accountListView.getChildAt(index);
                    // The icon is looked up by id here, not through the row's holder.
                    ImageView accountSelect = (ImageView) convertView.findViewById(R.id.iv_select_state);
                    accountSelect.setBackgroundResource(index == selectedAccountIndex ? R.mipmap.selected : R.mipmap.select);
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
        Intent intent = getIntent();
        statisticsType = intent.getStringExtra("statistics_type");// 统计类型
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // At 14:05, for example, the end label shows today at 14:05 and the start label shows
        // today at 00:00.
        defaultEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        defaultStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        paramsMap.put("url", HttpUrl.STATISTICS_SHOUYIN_SHOP_LIST);
        requestParams.putAll(paramsMap);
        HashMap<String, String> params = GetRequest2.old(paramsMap);//get请求参数
        // The response reaches resultCallback with flag 123.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.STATISTICS_SHOUYIN_SHOP_LIST,
                resultCallback, 123, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        // The title depends on the type from the intent: "0" gives the order title and anything
        // else the turnover title.
        mToolbar.setTitleText(("0".equals(statisticsType) ? "二维码收银台订单统计" : "二维码收银台营业额统计"));
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // This row is shown here so the same page layout can be used to pick a cash register.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择收银台");
        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(defaultEndTime);
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type, R.id.bt_statistics})
    @Override
    public void onClick(View view) {
        // Handles the five page views bound by ButterKnife and also the exit and confirm buttons
        // of both dialogs, which register this activity as their listener.
        switch (view.getId()) {
            case R.id.ll_order_start_time:// 开始时间
                showTimePicker(mTvOrderStartTime);
                break;
            case R.id.ll_order_end_time:// 结束时间
                showTimePicker(mTvOrderEndTime);
                break;
            case R.id.ll_select_shop:// 选择店铺
                // The dialogs open only after a response has filled the lists; before that, taps
                // on these rows do nothing.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_from_type:// 选择收银台
                if (accountList != null && accountList.size() > 0) {
                    showAccountDialog();
                }
                break;
            case R.id.tv_confirm:// 选择店铺
                // Confirm closes the dialog and makes the tapped shop the confirmed one, which is
                // what the statistics request sends.
                shopDialog.cancel();
                if (selectedShopIndex != -1) {
                    confirmedShopIndex = selectedShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).name);
                }
                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_exit_acount:
                accountDialog.cancel();
                break;
            case R.id.tv_confirm_acount:
                // Confirming a register sets both the confirmed index and the label, so the id and
                // name sent later describe the same register.
                accountDialog.cancel();
                if (selectedAccountIndex != -1) {
                    confirmedAccountIndex = selectedAccountIndex;
                    mTvFromType.setText(accountList.get(selectedAccountIndex).name);
                }
                break;
            case R.id.bt_statistics:
                // 判断输入结果
                String toast = null;
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    toast = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    toast = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    toast = "请选择店铺";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    toast = "请选择收银台";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(),
                        mTvOrderStartTime.getText().toString().trim())) {
                    toast = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(),
                        mTvOrderStartTime.getText().toString().trim())) {
                    toast = "统计周期不能超过31天！";
                }
                // A toast means no screen is opened.
                if (!TextUtils.isEmpty(toast)) {
                    UIUtils.showToastSafe(toast);
                } else {
                    Intent intent;
                    if ("0".equals(statisticsType)) {
                        intent = new Intent(QrCodeCashSetActivity.this, QrCodeCashOrderResultActivity.class);
                    } else {
                        intent = new Intent(QrCodeCashSetActivity.this, QrCodeCashTurnOverResultActivity.class);
                    }
                    // Seconds are added so the range covers whole minutes: an end of "HH:mm" is
                    // sent as "HH:mm:59".
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // The id comes from the confirmed index, the name from the label it set.
                    intent.putExtra("shouyintai_id", accountList.get(confirmedAccountIndex).shouyintai_id);
                    intent.putExtra("shouyintai_name", mTvFromType.getText().toString().trim());
                    // The shop id comes from the confirmed index, not from the index set by taps
                    // since the last confirm.
                    intent.putExtra("shop_id", shopList.get(confirmedShopIndex).shop_id);
                    startActivity(intent);
                }
                break;
            default:
        }
    }

    /**
     * 选择店铺的适配器
     */
    public class ShopAdapter extends BaseListAdapter {
        /**
         * Same list object as shopList, so changes made by the response appear on the next notify.
         */
        private ArrayList<PublicFormatBean.StatisticsScanShop> shops;

        public ShopAdapter(ArrayList<PublicFormatBean.StatisticsScanShop> list) {
            super(list);
            shops = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.StatisticsScanShop entity = shops.get(position);
            ShopViewHolder holder;
            View rowView = convertView;
            // A new row gets a holder stored as its tag; a recycled row reuses its holder.
            if (convertView == null) {
                holder = new ShopViewHolder();

                rowView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_select_shop, null);
                holder.nameView = (TextView) rowView.findViewById(R.id.tv_shop_name);
                holder.stateView = (ImageView) rowView.findViewById(R.id.iv_select_state);
                rowView.setTag(holder);
            } else {
                holder = (ShopViewHolder) rowView.getTag();
            }
            holder.nameView.setText(entity.name);
            // The selection mark follows the activity's selectedShopIndex, so the adapter depends
            // on that field.
            holder.stateView.setBackgroundResource(position == selectedShopIndex ? R.mipmap.selected : R.mipmap.select);
            return rowView;
        }
    }

    /**
     * Stored as each shop row's tag; the shop dialog's click handler reads it back to repaint the
     * icons.
     */
    public class ShopViewHolder {
        TextView nameView;
        ImageView stateView;
    }

    /**
     * 选择收银台的适配器
     */
    public class AccountAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.StatisticsScanAccount> accounts;

        public AccountAdapter(ArrayList<PublicFormatBean.StatisticsScanAccount> list) {
            super(list);
            accounts = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.StatisticsScanAccount entity = accounts.get(position);
            AccountViewHolder holder;
            View rowView = convertView;
            if (convertView == null) {
                holder = new AccountViewHolder();

                // The register rows use the shop row layout and the same view ids.
                rowView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_select_shop, null);
                holder.nameView = (TextView) rowView.findViewById(R.id.tv_shop_name);
                holder.stateView = (ImageView) rowView.findViewById(R.id.iv_select_state);
                rowView.setTag(holder);
            } else {
                holder = (AccountViewHolder) rowView.getTag();
            }
            holder.nameView.setText(entity.name);
            // The mark follows selectedAccountIndex in the same way as the shop rows.
            holder.stateView.setBackgroundResource(position == selectedAccountIndex ? R.mipmap.selected : R.mipmap.select);
            return rowView;
        }
    }

    public class AccountViewHolder {
        public TextView nameView;
        public ImageView stateView;
    }
}

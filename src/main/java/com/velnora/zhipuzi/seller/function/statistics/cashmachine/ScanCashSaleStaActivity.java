/*
 * Lets the user choose a time range, a shop and a scan cash register account, then opens
 * ScanCashSaleStaResultActivity with those choices as intent extras. initData reads the stored
 * login, sets the default range (today from 00:00 up to the current minute) and sends two requests
 * whose answers fill shopList and accountList through requestCallback. initView seeds each list
 * with an "all" entry at index 0, so both selectors have a default before any answer arrives. The
 * shop and account pickers are bottom dialogs. A tap in a dialog only changes a pending index, and
 * the confirm button copies it into the committed index that the statistics button reads.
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

public class ScanCashSaleStaActivity extends StatcisAbsCommonActivity {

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
     * Login name and password read from the shared preferences in initData and sent with both list
     * requests; each is an empty string when nothing is stored.
     */
    private String password;
    private String userName;
    private SharedPreferences prefs;
    /**
     * These same list objects are handed to ShopAdapter and AccountAdapter, so clearing and
     * refilling them here changes what an open dialog shows once notifyDataSetChanged is called.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private ArrayList<PublicFormatBean.PublicRows> accountList;
    private GetShopNameListResponse.ShopNameInfo allShopInfo;

    private Dialog shopDialog;
    private Boolean enabled = true;
    /**
     * Committed selections, as positions in shopList and accountList; 0 is the "all" entry, so the
     * defaults are all shops and all accounts.
     */
    private int shopIndex = 0;
    private int accountIndex = 0;
    /**
     * Selections inside an open dialog; the adapters draw the checked icon from these, and only
     * the confirm buttons copy them into shopIndex and accountIndex.
     */
    private int pendingShopIndex = 0;
    private int pendingAccountIndex = 0;
    private Dialog accountDialog;
    /**
     * Default range texts in "yyyy-MM-dd HH:mm" form, built in initData and shown in initView.
     */
    private String endTimeText;
    private String startTimeText;
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Sends the user to LoginActivity when a request asks for a retry.
            startActivity(new Intent(ScanCashSaleStaActivity.this, LoginActivity.class));

        }

        // requestCode is the tag passed to excuteOnUiThread in initData: 1 for the shop list, 2 for the
        // cash register accounts. These tags must stay in step with those calls.
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            switch (requestCode) {
                case 1:
                    GetShopNameListResponse getShopNameListResponse = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                    // The list is cleared and the "all shops" entry with shop_id "0" is put back
                    // in front, so index 0 keeps meaning all shops and a repeated answer adds no
                    // duplicate rows.
                    shopList.clear();
                    allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                    allShopInfo.shop_id = "0";
                    allShopInfo.shop_name = "全部店铺";
                    shopList.add(allShopInfo);
                    shopList.addAll(getShopNameListResponse.data.rows);
                    // An open shop dialog already holds an adapter over shopList, so it only needs
                    // notifying to show the new rows.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 2:
                    PublicFormatBean publicFormatBean = gson.fromJson(response.toString(), PublicFormatBean.class);
                    accountList.clear();
                    PublicFormatBean.PublicRows item = new PublicFormatBean().new PublicRows();
                    item.id = "0";
                    item.true_name = "全部账号";
                    accountList.add(item);
                    accountList.addAll(publicFormatBean.data.rows);
                    if (accountDialog != null && accountDialog.isShowing()) {
                        // The account dialog layout also names its list R.id.lv_shop, so the same
                        // id lookup works for both dialogs.
                        ListView accountListView = (ListView) accountDialog.findViewById(R.id.lv_shop);
                        ((AccountAdapter) accountListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int code, Exception e) {

        }

        @Override
        public void onObjectFailure(Object o, int code, Exception e) {

        }
    };
    /**
     * Holds the parameters of both requests merged together; because the second putAll uses the
     * same keys, "url" ends up holding HttpUrl.getcashuserid.
     */
    private Map<String, String> requestParams = new HashMap<>();


    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        userName = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        accountList = new ArrayList<>();
        // Example: at 14:37 the end time becomes today's date with " 14:37", and the start time
        // becomes today's date with " 00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        endTimeText = sdf.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat sdftime = new SimpleDateFormat("yyyy-MM-dd");
        startTimeText = sdftime.format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        HashMap<String, String> request = GetRequest2.old(map);
        // The 1 passed here is the requestCode that onJsonResponse uses to treat the answer as the
        // shop list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);
        Map<String, String> map2 = new HashMap<>();
        map2.put("username", userName);
        map2.put("password", password);
        map2.put("url", HttpUrl.getcashuserid);
        requestParams.putAll(map2);
        HashMap<String, String> request2 = GetRequest2.old(map2);
        // The 2 passed here marks the answer as the cash register account list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, request2, HttpUrl.getcashuserid, requestCallback, 2, this);

    }

    @Override
    public void initView() {
        // Uses shopList, accountList and the time texts created in initData, so initData must run
        // before this method or these fields are still null.
        setContentView(R.layout.activity_public_time_shop);//代码中引入布局控件
        ButterKnife.bind(this);
        mToolbar.setTitleText("扫码收银营业额统计");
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

        mTvOrderStartTime.setText(startTimeText);
        mTvOrderEndTime.setText(endTimeText);

        // Until the shop list answer arrives, the only entry is "all shops", so the selector has a
        // valid entry at shopIndex 0.
        shopList.clear();
        GetShopNameListResponse beanInfo = new GetShopNameListResponse();
        GetShopNameListResponse.ShopNameInfo info = beanInfo.new ShopNameInfo();
        info.shop_id = "0";
        info.shop_name = "全部店铺";
        shopList.add(info);
        mTvShopInfo.setText(shopList.get(shopIndex).shop_name);

        //账号
        accountList.clear();
        PublicFormatBean publicFormatBean = new PublicFormatBean();
        PublicFormatBean.PublicRows item = publicFormatBean.new PublicRows();
        item.id = "0";
        item.true_name = "全部账号";
        accountList.add(item);
        mTvFromType.setText(accountList.get(accountIndex).true_name);

    }


    @Override
    @OnClick({ R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                // Both time rows pass true to showTimePicker from the base class, and the picker
                // writes into the given TextView.
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // The shop dialog opens only when there is at least one entry; after initView the
                // list holds at least the "all shops" entry.
                if (shopList != null){
                    if (shopList.size() > 0) {
                        showShopDialog();
                    }
                }
                break;
            case R.id.ll_from_type:
                if (accountList != null){
                    if (accountList.size() > 0) {
                        showAccountDialog();
                    } else {
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }
                }
                break;
            case R.id.bt_statistics:
                String message = "";
                // The checks run in order and stop at the first failure; its message is shown by
                // the toast after the chain.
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

                } else if(!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())){
                    message = "统计周期不能超过31天！";
                }else {
                    Intent intent = new Intent(this, ScanCashSaleStaResultActivity.class);
                    // The pickers give minute precision, so ":00" and ":59" widen the range to
                    // whole minutes: a start of 00:00 becomes 00:00:00 and an end of 14:37 becomes
                    // 14:37:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Reads the committed indices, not the pending ones, so a choice made in a
                    // dialog and then cancelled does not reach the result screen.
                    intent.putExtra("shop_name", shopList.get(shopIndex).shop_name);
                    intent.putExtra("shop_id", shopList.get(shopIndex).shop_id);
                    intent.putExtra("machine_account_id", accountList.get(accountIndex).id);
                    startActivity(intent);
                    return;
                }
                UIUtils.showToastSafe(message);
                break;
            // The next four cases come from the dialog buttons, which showShopDialog and
            // showAccountDialog wire to this same listener.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Confirm commits the pending position and updates the label, for example tapping
                // row 2 and confirming shows the name at shopList index 2.
                if (pendingShopIndex != -1) {
                    shopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(shopIndex).shop_name);
                }
                break;
            case R.id.tv_exit_acount:
                accountDialog.cancel();
                break;
            case R.id.tv_confirm_acount:
                accountDialog.cancel();
                if (pendingAccountIndex != -1) {
                    accountIndex = pendingAccountIndex;
                    mTvFromType.setText(accountList.get(accountIndex).true_name);

                }
                break;
        }
    }

    public void showShopDialog() {
        // A second tap while the dialog is open does nothing, so only one shop dialog exists at a
        // time.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        pendingShopIndex = shopIndex;//每次打开dialog都刷新pendingShopIndex的值
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exit = (TextView) view.findViewById(R.id.tv_exit);
        exit.setOnClickListener(this);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);

        final ShopAdapter adapter = new ShopAdapter(shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Records the tapped position, repaints the icons of the row views on screen at
                // once, then notifies the adapter so getView redraws every row from
                // pendingShopIndex.
                pendingShopIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    if (i == pendingShopIndex) {
                        holder.stateView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        holder.stateView.setBackgroundResource(R.mipmap.select);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        // A new dialog is built on each open and replaces the previous reference, which the
        // confirm and exit cases and the response handler then use.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();

    }

    public void showAccountDialog() {
        if (accountDialog != null && accountDialog.isShowing()) {
            return;
        }
        // Reset to the committed account on each open, so a choice left unconfirmed last time does
        // not appear checked.
        pendingAccountIndex = accountIndex;
        View view = View.inflate(this, R.layout.dialog_select_acount, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exit = (TextView) view.findViewById(R.id.tv_exit_acount);
        exit.setOnClickListener(this);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm_acount);
        confirm.setOnClickListener(this);

        final AccountAdapter adapter = new AccountAdapter(accountList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same flow as the shop dialog, but each row's icon is found by id instead of
                // through its holder.
                pendingAccountIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ImageView stateView = listView.getChildAt(i).findViewById(R.id.iv_select_state);
                    if (i == pendingAccountIndex) {
                        stateView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        stateView.setBackgroundResource(R.mipmap.select);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        accountDialog = DialogUtils.BottonDialog(this, view);
        accountDialog.show();

    }


    /**
     * 对话框列表适配器
     */
    public class ShopAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> shopRows;

        /**
         * Keeps the list it was given, not a copy, so later changes to shopList show after
         * notifyDataSetChanged.
         */
        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            shopRows = list;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ShopViewHolder holder;
            View v;
            final GetShopNameListResponse.ShopNameInfo shopInfo = shopRows.get(i);
            // Recycled row views already carry a ShopViewHolder in their tag, so views are looked
            // up only when a row is inflated.
            if (view == null) {
                holder = new ShopViewHolder();
                v = View.inflate(ScanCashSaleStaActivity.this, R.layout.item_select_shop, null);
                holder.nameView = (TextView) v.findViewById(R.id.tv_shop_name);
                holder.stateView = (ImageView) v.findViewById(R.id.iv_select_state);
                v.setTag(holder);
            } else {
                v = view;
                holder = (ShopViewHolder) v.getTag();
            }
            holder.nameView.setText(shopInfo.shop_name);

            // The check state is set on every bind, because a recycled view may still show the
            // icon of the row it held before.
            if (i == pendingShopIndex) {
                holder.stateView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.stateView.setBackgroundResource(R.mipmap.select);
            }


            return v;
        }
    }

    /**
     * Caches a shop row's name text and check icon, stored as the row view's tag.
     */
    public class ShopViewHolder {
        TextView nameView;
        ImageView stateView;
    }

    /**
     * -----------------账号筛选对话框-----------------
     */

    /**
     * 对话框列表适配器
     */
    public class AccountAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> accountRows;

        /**
         * Keeps the list it was given, so refilling accountList shows in the open dialog after
         * notifyDataSetChanged.
         */
        public AccountAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
            super(list);
            accountRows = list;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AccountViewHolder holder;
            View v;
            final PublicFormatBean.PublicRows accountInfo = accountRows.get(i);
            if (view == null) {
                holder = new AccountViewHolder();
                v = View.inflate(ScanCashSaleStaActivity.this, R.layout.item_select_acount, null);
                holder.nameView = (TextView) v.findViewById(R.id.tv_acount);
                holder.stateView = (ImageView) v.findViewById(R.id.iv_select_state);
                v.setTag(holder);
            } else {
                v = view;
                holder = (AccountViewHolder) v.getTag();
            }
            holder.nameView.setText(accountInfo.true_name);

            // The icon is always reset from pendingAccountIndex, so recycled rows never keep a
            // stale checked state.
            if (i == pendingAccountIndex) {
                holder.stateView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.stateView.setBackgroundResource(R.mipmap.select);
            }


            return v;
        }
    }

    /**
     * Caches an account row's name text and check icon, stored as the row view's tag.
     */
    public class AccountViewHolder {
        public TextView nameView;
        public ImageView stateView;
    }

}

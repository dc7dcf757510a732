/*
 * Lets the user pick a time range and a shop, then opens BussnessTypeCouponResultActivity with
 * those choices. initData reads the stored login, defaults the range to midnight today through the
 * current minute, and requests the shop list. initView relies on initData having run first; it
 * shows that range and a lone all-shops entry until httpCallback replaces the list with that entry
 * followed by the server's rows. The shop dialog and its adapter share shopList and
 * pendingShopIndex, and onClick copies the pending choice into selectedShopIndex only on confirm.
 * The statistics button validates the inputs before starting the result screen.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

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
 * Relies on the base class for showTimePicker, getVersionType and the two date checks run before
 * the result screen is launched.
 */
public class BussnessTypeCouponActivity extends StatcisAbsCommonActivity {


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
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;

    /**
     * Login values read from preferences in initData; a missing key yields the empty string, which
     * is sent as is.
     */
    private String username;
    private String password;
    private Dialog shopDialog;
    /**
     * After initView, index 0 holds the all-shops entry with shop_id "0". Both initView and the
     * shop-list response rebuild the list with that entry first, so index 0 means no single shop.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private Map<String, String> requestParams = new HashMap<String, String>();
    private GetShopNameListResponse.ShopNameInfo allShopItem;
    /**
     * Index into shopList of the shop the statistics button sends; it changes only when the dialog
     * is confirmed.
     */
    private int selectedShopIndex = 0;
    private Boolean enabled = true;
    // Index picked in the shop dialog; applied to selectedShopIndex on confirm
    private int pendingShopIndex = 0;
    private SharedPreferences sharedPreferences;
    /**
     * Both use the format yyyy-MM-dd HH:mm. They only seed the two time fields and are not updated
     * when the user picks new times; the button reads those back from the TextViews.
     */
    private String startTime, endTime;

    /**
     * Opens a bottom dialog listing shopList. Returning early while a dialog is showing avoids
     * stacking a second one. Each opening restarts the pending choice from the confirmed one, so a
     * choice left behind by a previous exit is discarded. The confirm and exit views route to this
     * activity's onClick.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) return;
        pendingShopIndex = selectedShopIndex;

        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(this);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        // The adapter wraps the same list object, so the shop-list response can refresh an open
        // dialog simply by notifying it.
        final ShopListAdapter listAdapter = new ShopListAdapter(this.shopList);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the pending index changes here; the shop shown on the screen stays as it
                // was until confirm.
                pendingShopIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                // getView redraws every bound row from pendingShopIndex, so all icons end up
                // matching the new choice.
                listAdapter.notifyDataSetChanged();
            }
        });

        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    @Override
    public void initData() {
        sharedPreferences = BaseApplication.getPrefs();
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        shopList = new ArrayList<>();

        // Both formatters use the device's default time zone. With the clock at 14:35, endTime is
        // today's date with 14:35 and startTime is today's date with 00:00.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        endTime = formatter.format(curDate);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        startTime = formatter2.format(curDate) + " 00:00";


        // p carries the login and the url entry; GetRequest2.old builds the parameters actually
        // sent from it.
        HashMap<String, String> p = new HashMap<String, String>();

        p.put("username", username);
        p.put("password", password);
        p.put("url", HttpUrl.getshopnamelistUrl);
        this.requestParams.putAll(p);

        HashMap<String, String> params = GetRequest2.old(p);
        // The 1 is the request id that httpCallback receives back and matches in its switch.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getshopnamelistUrl, httpCallback, 1, this);

    }

    /**
     * Must run after initData, because it calls shopList.clear() and shows startTime and endTime,
     * all of which initData sets.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        this.mToolbar.setTitleText("业务类型优惠统计");
        this.mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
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
        shopList.clear();
        // "All shops" entry shown until the shop list is loaded
        GetShopNameListResponse.ShopNameInfo allShop = new GetShopNameListResponse().new ShopNameInfo();
        allShop.shop_id = "0";
        allShop.shop_name = "全部店铺";
        shopList.add(allShop);
        // selectedShopIndex is still 0 here, so the field shows the all-shops name.
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);

        // Putting the constant first in equals sends a null version type to the else branch;
        // version "1" shows the four-part tip, any other value the three-part one.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }

    }

    /**
     * Handles replies by request id; only id 1, the shop-list request, is acted on. On failure the
     * list stays as the single seeded entry.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onRetry(int id) {
            // Opens the login screen without finishing this one.
            startActivity(new Intent(BussnessTypeCouponActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int id) {
            switch (id) {
                case 1:


                    Gson gson = new Gson();
                    String result = json.toString();
                    GetShopNameListResponse res = gson.fromJson(result, GetShopNameListResponse.class);

                    // Rebuilding from scratch keeps the all-shops entry at index 0 and avoids
                    // duplicate rows if the response arrives more than once.
                    shopList.clear();
                    allShopItem = new GetShopNameListResponse().new ShopNameInfo();
                    allShopItem.shop_id = "0";
                    allShopItem.shop_name = "全部店铺";
                    shopList.add(allShopItem);

                    // Server rows occupy index 1 onward, so a shop's row position in the dialog
                    // equals its index here.
                    shopList.addAll(res.data.rows);
                    // An open dialog holds an adapter over this same list, so notifying it is
                    // enough to show the new rows.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }

                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int id) {

        }


        @Override
        public void onFailure(Call call, int id, Exception e) {
        }

        @Override
        public void onObjectFailure(Object resultInfo, int id, Exception e) {

        }
    };


    /**
     * Per-row view cache stored as the row's tag, so a reused row skips findViewById.
     */
    public class ShopViewHolder {
        TextView shopNameView;
        ImageView selectIcon;
    }

    /**
     * Draws shop rows for the dialog; the list passed in is kept as shops for getView.
     */
    public class ShopListAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        /**
         * Reuses convertView when one is given; otherwise it inflates a row and attaches a holder.
         * The icon is chosen from pendingShopIndex rather than selectedShopIndex, so rows reflect
         * the unconfirmed choice.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ShopViewHolder holder;
            GetShopNameListResponse.ShopNameInfo item = this.shops.get(position);
            if (convertView == null) {
                holder = new ShopViewHolder();
                view = View.inflate(BussnessTypeCouponActivity.this, R.layout.item_select_shop, null);
                holder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ShopViewHolder) view.getTag();

            }
            holder.shopNameView.setText(item.shop_name);
            holder.selectIcon.setBackgroundResource(position == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }


    /**
     * ButterKnife binds the four annotated IDs. tv_confirm and tv_exit reach this method through
     * setOnClickListener(this) in showShopDialog, so those two cases only run once a dialog
     * exists.
     */
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime,true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime,true);
                break;
            case R.id.ll_select_shop:
                // After initView the list holds at least the all-shops entry, so this check only
                // matters if the list is missing or has been emptied.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // Checks run in this order, and only the first one that fails shows its toast;
                // nothing is started unless all of them pass.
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
                    Intent intent = new Intent(BussnessTypeCouponActivity.this, BussnessTypeCouponResultActivity.class);
                    // The fields hold minutes only, so seconds are appended to cover whole
                    // minutes: a start of 00:00 is sent as 00:00:00 and an end of 14:35 as
                    // 14:35:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // With the all-shops entry selected, the shop id sent is "0".
                    intent.putExtra("shop_info", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                }
                break;
            case R.id.tv_confirm:
                // Cancel first, then apply; the confirmed index is also what the statistics button
                // sends.
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            case R.id.tv_exit:
                // Exit discards the pending choice, since the next showShopDialog resets it from
                // selectedShopIndex.
                shopDialog.cancel();
                break;
        }
    }
}

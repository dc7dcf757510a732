/*
 * Collects a start time, an end time and a shop, checks them, and opens
 * VipTopUpMoneyResultActivity with the chosen values. initData sets the default range from today
 * 00:00 to now and requests the shop list with flag 1. initView displays those times, so it
 * depends on initData having set them. Both initView and the response handler put an all-shops
 * entry with id "0" at index 0 of shopList. In the shop dialog, a tap changes only
 * pendingShopIndex; the confirm button copies it into selectedShopIndex, while exit discards it.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 会员充值额统计
 */
public class VipTopUpMoneyActivity extends StatcisAbsCommonActivity {

    /**
     * These fields are filled by VipTopUpMoneyActivity_ViewBinding when ButterKnife.bind runs in
     * initView.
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
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    /**
     * Holds a copy of the credentials and the url sent; the shown code only writes it.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Both times use the form "yyyy-MM-dd HH:mm"; the start always ends in "00:00".
     */
    private String startTime;
    private String endTime;

    /**
     * Shared with ShopAdapter by reference, so rebuilding it and calling notifyDataSetChanged
     * updates an open dialog.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList = new ArrayList<>();
    /**
     * Kept so that onClick can cancel it and the callback can find its list view.
     */
    private Dialog shopDialog;
    private GetShopNameListResponse.ShopNameInfo allShopInfo;
    private Boolean firstLoad = true;

    /**
     * This is the confirmed shop, used for the label and the result intent.
     */
    private int selectedShopIndex = 0;
    /**
     * This is the choice being made while the dialog is open; getView draws the check mark from
     * it.
     */
    private int pendingShopIndex = 0;

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onRetry(int flag) {
            startActivity(new Intent(VipTopUpMoneyActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            if (flag == 1) {
                GetShopNameListResponse responseInfo = new Gson().fromJson(response.toString(), GetShopNameListResponse.class);

                shopList.clear();
                // ShopNameInfo is an inner class, so it needs an outer GetShopNameListResponse
                // instance to be created.
                allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                allShopInfo.shop_id = "0";
                allShopInfo.shop_name = "全部店铺";
                shopList.add(allShopInfo);
                // The server rows follow the all-shops entry, so server row k ends up at index
                // k+1.
                shopList.addAll(responseInfo.data.rows);
                // Refreshes only a dialog that is currently open; otherwise the next
                // showShopDialog builds a fresh adapter over the updated list.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }

            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject result, int flag) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {

        }
    };

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // For example, at 14:35 this gives "yyyy-MM-dd 14:35" and the start below "yyyy-MM-dd
        // 00:00".
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        // The 1 is the flag that onJsonResponse checks.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getshopnamelistUrl, callback, 1, VipTopUpMoneyActivity.this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);

        mToolbar.setTitleText("会员充值额统计");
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


        // Seeds the list before any response, so the label and the dialog work right away; with
        // selectedShopIndex 0 the label shows "全部店铺".
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo shopInfo = new GetShopNameListResponse().new ShopNameInfo();
        shopInfo.shop_id = "0";
        shopInfo.shop_name = "全部店铺";
        shopList.add(shopInfo);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);


    }

    /**
     * tv_confirm and tv_exit are absent here because showShopDialog attaches this activity to them
     * directly.
     */
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                // showTimePicker comes from StatcisAbsCommonActivity and writes the picked time
                // into the given TextView.
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            // Commits the tentative choice and updates the label; the list stays unchanged.
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            // Closes the dialog without committing, and the next opening resets pendingShopIndex
            // from selectedShopIndex.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;

            case R.id.ll_select_shop:
                // initView always leaves at least the all-shops entry, so in practice the dialog
                // can open.
                if (shopList != null && shopList.size() > 0)
                    showShopDialog();
                break;

            case R.id.bt_statistics:
                // The checks run in order, and only the first one that fails shows its toast.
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
                    Intent intent = new Intent(VipTopUpMoneyActivity.this, VipTopUpMoneyResultActivity.class);
                    // The seconds are appended so the whole end minute is included; for example,
                    // "… 14:35" is sent as "… 14:35:59".
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Sends "0" when the all-shops entry is selected.
                    intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                }

                break;

            default:
                break;
        }
    }


    public void showShopDialog() {
        // Prevents a second dialog from stacking on top of an open one.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Starts the check mark on the confirmed shop.
        pendingShopIndex = selectedShopIndex;
        View contentView = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) contentView.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tv_exit.setOnClickListener(VipTopUpMoneyActivity.this);
        tv_confirm.setOnClickListener(VipTopUpMoneyActivity.this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                pendingShopIndex = position;
                // Repaints the visible rows at once, then notifyDataSetChanged redraws them
                // through getView from pendingShopIndex.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder shopViewHolder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    if (i == pendingShopIndex) {
                        shopViewHolder.checkView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        shopViewHolder.checkView.setBackgroundResource(R.mipmap.select);
                    }
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, contentView);
        shopDialog.show();
    }

    /**
     * Draws each shop row with a check mark on pendingShopIndex.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            shopList = list;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Recycled rows keep their holder as the view tag, so findViewById runs only when a
            // row is first inflated.
            ShopViewHolder holder = null;
            GetShopNameListResponse.ShopNameInfo shopInfo = shopList.get(position);
            if (view == null) {
                holder = new ShopViewHolder();
                view = View.inflate(VipTopUpMoneyActivity.this, R.layout.item_select_shop, null);
                holder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.checkView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                holder = (ShopViewHolder) view.getTag();
            }

            holder.shopNameView.setText(shopInfo.shop_name);
            if (position == pendingShopIndex) {
                holder.checkView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.checkView.setBackgroundResource(R.mipmap.select);
            }
            return view;
        }
    }

    /**
     * Stored as each row's tag; onItemClick reads it back from the list's child views.
     */
    public class ShopViewHolder {
        TextView shopNameView;
        ImageView checkView;
    }
}

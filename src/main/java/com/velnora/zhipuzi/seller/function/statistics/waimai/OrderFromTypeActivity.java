/*
 * Lets the user pick a time range and a shop, then opens OrderFromTypeResultActivity with those
 * choices. initData sets a default range running from midnight today to now and requests the shop
 * list using the username and password kept in shared preferences. The list always starts with a
 * "全部店铺" entry with shop_id "0", followed by the server rows. Shop choice is two-stage: clicks in
 * the bottom dialog change tempShopIndex, and only the dialog's confirm button copies it into
 * shopIndex. initView reads startTime, endTime and shopList, so initData must have run first.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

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

public class OrderFromTypeActivity extends StatcisAbsCommonActivity {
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
     * Bottom shop-selection dialog; onJsonResponse also uses it to refresh an open list.
     */
    private Dialog dialog2;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String startTime, endTime;
    private Boolean enabled = true;
    /**
     * Single list instance shared by the label, the dialog adapter and the response handler, so
     * refilling it in place updates an open dialog.
     */
    private ArrayList<ShopNameInfo> shopList;
    /**
     * shopIndex is the confirmed selection; tempShopIndex is the choice in progress while the
     * dialog is open.
     */
    private int shopIndex = 0;
    private int tempShopIndex = 0;
    private ShopNameInfo shopNameInfo;
    private Map<String, String> paramsMap = new HashMap<>();
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call httpCall, int code, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(OrderFromTypeActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            if (requestCode == 1) {
                GetShopNameListResponse bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), GetShopNameListResponse.class);
                // The list is rebuilt as the "全部店铺" entry followed by the server rows, so list
                // index 0 is that entry and server row k sits at index k + 1.
                shopList.clear();
                shopNameInfo = new GetShopNameListResponse().new ShopNameInfo();
                shopNameInfo.shop_id = "0";
                shopNameInfo.shop_name = "全部店铺";
                shopList.add(shopNameInfo);
                shopList.addAll(bean.data.rows);
                if (dialog2 != null && dialog2.isShowing()) {
                    ListView shopListView = (ListView) dialog2.findViewById(R.id.lv_shop);
                    ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onObjectFailure(Object t, int requestCode, Exception exception) {
        }
    };

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();

        // Defaults use minute precision; with the current time at 14:30, endTime is "<today>
        // 14:30" and startTime is "<today> 00:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        startTime = simpleDateFormat.format(new Date(System.currentTimeMillis())) + " 00:00";

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("username", username);
        infoMap.put("password", password);
        infoMap.put("url", HttpUrl.getshopnamelistUrl);
        paramsMap.putAll(infoMap);
        // GetRequest2.old builds the request map from the stored credentials and the target url.
        HashMap<String, String> json = GetRequest2.old(infoMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, json, HttpUrl.getshopnamelistUrl, requestCallback, 1, OrderFromTypeActivity.this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单来源");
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
        // Seeds the "全部店铺" entry so the shop label has text before the shop list arrives; this
        // local object is separate from the shopNameInfo field.
        shopList.clear();
        ShopNameInfo shopNameInfo = new GetShopNameListResponse().new ShopNameInfo();
        shopNameInfo.shop_id = "0";
        shopNameInfo.shop_name = "全部店铺";
        shopList.add(shopNameInfo);
        mTvShopInfo.setText(shopList.get(shopIndex).shop_name);
    }

    /**
     * tv_exit and tv_confirm are not bound here; showShopDialog registers this activity as their
     * click listener, so their cases below only run through that path.
     */
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        String tips = "";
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
            case R.id.tv_exit:
                dialog2.cancel();
                break;
            case R.id.tv_confirm:
                // Confirm commits the staged choice; exit cancels the dialog and leaves shopIndex
                // unchanged.
                dialog2.cancel();
                if (tempShopIndex != -1) {
                    shopIndex = tempShopIndex;
                    mTvShopInfo.setText(shopList.get(shopIndex).shop_name);
                }
                break;
            case R.id.bt_statistics:
                // Checks run in order and stop at the first failure: empty start, empty end, empty
                // shop, end before start, then the one-month limit, which launches the result
                // screen only if it passes.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    tips = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    tips = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    tips = "请选择店铺";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    tips = "结束时间需要大于开始时间！";
                } else if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    Intent intent = new Intent(OrderFromTypeActivity.this, OrderFromTypeResultActivity.class);
                    // Seconds are appended to the minute-precision text, so "… 00:00" becomes "…
                    // 00:00:00" and an end of "… 14:30" becomes "… 14:30:59", covering the whole
                    // last minute.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    intent.putExtra("shop_id", shopList.get(shopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(shopIndex).shop_name);
                    startActivity(intent);
                } else {
                    tips = "统计周期不能超过31天！";
                }

                // tips stays empty only when the result screen was launched.
                if (!TextUtils.isEmpty(tips)) {
                    UIUtils.showToastSafe(tips);
                }
                break;
        }
    }

    public void showShopDialog() {
        // Opening again while the dialog is showing is ignored, so there is never more than one
        // dialog.
        if (dialog2 != null && dialog2.isShowing()) {
            return;
        }
        // The staged choice starts from the confirmed one, so the dialog opens with the current
        // shop marked.
        tempShopIndex = shopIndex;
        View inflate = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView lv_shop = (ListView) inflate.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) inflate.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        ShopAdapter adapter = new ShopAdapter(shopList);
        lv_shop.setAdapter(adapter);
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempShopIndex = position;

                // Visible rows are repainted directly from their ShopViewHolder tags, then
                // notifyDataSetChanged redraws through getView, which marks the row whose index
                // equals tempShopIndex.
                for (int i = 0; i < lv_shop.getChildCount(); i++) {
                    ShopViewHolder tag = (OrderFromTypeActivity.ShopViewHolder) lv_shop.getChildAt(i).getTag();
                    tag.selectIcon.setBackgroundResource(
                            i == tempShopIndex ? R.mipmap.selected
                                    : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog2 = DialogUtils.BottonDialog(OrderFromTypeActivity.this, inflate);
        dialog2.show();
    }

    /**
     * Row holder stored as each shop row's tag; the item-click handler reads it back to change the
     * icon.
     */
    public class ShopViewHolder {
        TextView shopNameView;
        ImageView selectIcon;
    }

    /**
     * Lists shopList in the dialog and marks the row whose index equals tempShopIndex as selected.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<ShopNameInfo> shops;

        public ShopAdapter(ArrayList<ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ShopNameInfo shopNameInfo = shops.get(i);
            ShopViewHolder holder;
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = View.inflate(OrderFromTypeActivity.this, R.layout.item_select_shop, null);
                holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            holder.shopNameView.setText(shopNameInfo.shop_name);
            holder.selectIcon.setBackgroundResource(
                    i == tempShopIndex ? R.mipmap.selected
                            : R.mipmap.select);
            return convertView;
        }
    }
}

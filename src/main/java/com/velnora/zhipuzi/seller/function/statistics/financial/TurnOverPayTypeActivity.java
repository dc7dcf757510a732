/*
 * Collects a time range and a shop, checks them, and opens TurnOverPayTypeResultActivity with the
 * chosen values. initData reads the stored credentials, sets the default range from today 00:00 to
 * the current minute, and requests the shop name list. initView then shows those defaults and
 * seeds shopList with an "all shops" entry whose shop_id is "0". It uses the shopList and time
 * strings that initData creates, so initData has to run first. The shop-list reply rebuilds
 * shopList with that entry first and refreshes an open picker dialog. The picker edits a
 * provisional dialogSelectedIndex, which becomes selectedShopIndex only on confirm.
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

import okhttp3.Call;

/**
 * 营业额支付方式统计
 */

public class TurnOverPayTypeActivity extends StatcisAbsCommonActivity {


    /**
     * Caches the name and check-state views of one shop row; it is stored as the row's tag so
     * getView and the item-click handler reach them without another findViewById.
     */
    public class ShopViewHolder{
        TextView shopNameView;
        ImageView stateView;
    }

@BindView(R.id.toolbar)
    CustomToolbar mToolbar;
@BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;

@BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;

@BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
@BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;

@BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;

@BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;

@BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;

@BindView(R.id.bt_statistics)
    Button mBtStatistics;
    /**
     * Both credentials come from shared preferences in initData, default to "" when absent, and
     * are sent as shop-list request parameters.
     */
    private String username;
    private String password;
    private SharedPreferences preferences;
    /**
     * Strings in "yyyy-MM-dd HH:mm" form; start is today's date plus " 00:00", end is the current
     * minute.
     */
    private String startTime, endTime;
    private Boolean firstLoad = true;
    /**
     * Index 0 is always the "all shops" entry; the dialog's ShopAdapter holds this same list
     * instance, so clear/addAll here show up after notifyDataSetChanged.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    /**
     * Committed shop choice that the statistics button reads; 0 selects the "all shops" entry.
     */
    private int selectedShopIndex = 0; // 全部店铺
    /**
     * Provisional choice while the dialog is open; copied from selectedShopIndex when it opens,
     * copied back only on confirm.
     */
    private int dialogSelectedIndex = 0;
    private Dialog shopDialog;

    private GetShopNameListResponse.ShopNameInfo selectedShop;

    /**
     * Of the callbacks, only onJsonResponse and onRetry do any work; failures are silently
     * ignored.
     */
    private HttpCallback shopNameListener = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(TurnOverPayTypeActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject josnObject, int requestCode) {
            // requestCode 1 matches the shop-list request issued in initData.
            if (requestCode == 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GetShopNameListResponse response = gson.fromJson(josnObject.toString(), GetShopNameListResponse.class);
                // Clearing and re-adding the "all shops" entry keeps it at index 0, ahead of the
                // server rows appended in their received order.
                shopList.clear();
                selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                selectedShop.shop_id = "0";
                selectedShop.shop_name = "全部店铺";
                shopList.add(selectedShop);
                shopList.addAll(response.data.rows);
                // Only a visible dialog needs refreshing; its adapter wraps shopList, so notifying
                // it redraws the new rows.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }
        @Override
        public void onObjectFailure(Object data, int requestCode, Exception e) {

        }


    };
    /**
     * Filled in initData with a copy of the credentials and the shop-list URL.
     */
    private Map<String, String> requestParams = new HashMap<>();


    public void showShopDialog() {
        // Guards against stacking a second dialog on one already showing.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Starting from the committed index means cancelling leaves selectedShopIndex untouched
        // and reopening shows the last confirmed shop.
        dialogSelectedIndex = selectedShopIndex;
        View dialogView = View.inflate(TurnOverPayTypeActivity.this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) dialogView.findViewById(R.id.lv_shop);
        TextView exitView = (TextView) dialogView.findViewById(R.id.tv_exit);
        // Both dialog buttons route to this activity's onClick, handled by its tv_exit and
        // tv_confirm cases.
        exitView.setOnClickListener(this);
        TextView confirmView = (TextView) dialogView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        final ShopAdapter adapter = new ShopAdapter(shopList);
        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialogSelectedIndex = i;
                // 修改子View的状态
                for (int j = 0; j < shopListView.getChildCount(); j++) {
                    ShopViewHolder viewHolder = (ShopViewHolder) shopListView.getChildAt(j).getTag();
                    viewHolder.stateView.setBackgroundResource(j == dialogSelectedIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Kept in a field so onClick and the shop-list callback can find and close or refresh it.
        shopDialog = DialogUtils.BottonDialog(this, dialogView);
        shopDialog.show();
    }
    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        shopList = new ArrayList<>();
        // Example: at 14:05 endTime is "<today> 14:05" and startTime "<today> 00:00".
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) +" 00:00";
        Map<String, String> shopNameParams = new HashMap<>();
        shopNameParams.put("username", username);
        shopNameParams.put("password", password);
        shopNameParams.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(shopNameParams);
        // The request map is derived from shopNameParams by GetRequest2.old; requestCode 1 routes
        // the reply to the branch in shopNameListener.
        HashMap<String, String> requestMap = GetRequest2.old(shopNameParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.getshopnamelistUrl, shopNameListener,1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("营业额支付方式统计");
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
        // Seeding the "all shops" entry gives the label and picker a valid index 0 before the
        // network reply arrives.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo allShops = new GetShopNameListResponse().new ShopNameInfo();
        allShops.shop_id = "0";
        allShops.shop_name = "全部店铺";
        shopList.add(allShops);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
        // The tip varies with getVersionType(): "1" lists four counted sources, any other value
        // three.
        mTvBottomTips.setText("1".equals(getVersionType()) ? "注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。" : "注：此处只统计外卖、收银机、二维码收款三部分。");
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        // Handles both the ButterKnife-bound views and the dialog's exit and confirm buttons.
        switch (v.getId()) {
            case R.id.ll_select_shop:
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // The checks run in order and the first failure sets message; the result screen
                // opens only when every check passes.
                String message = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    message = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    message = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    message = "请选择店铺";

                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    message = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    message = "统计周期不能超过31天！";

                } else {
                    Intent intent = new Intent(this, TurnOverPayTypeResultActivity.class);
                    // Seconds are appended so the range covers whole minutes: start "… 00:00"
                    // becomes "… 00:00:00", end "… 14:05" becomes "… 14:05:59".
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Sends the shop_id, which is "0" for the "all shops" entry.
                    intent.putExtra("shop_info", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                }
                if (!TextUtils.isEmpty(message)) {
                    UIUtils.showToastSafe(message);
                }
                break;
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.tv_exit:
                // Discarding is implicit: dialogSelectedIndex is reset from selectedShopIndex the
                // next time the dialog opens.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Commits the provisional row and updates the label with its name.
                if (dialogSelectedIndex!=-1) {
                    selectedShopIndex = dialogSelectedIndex;
                    mTvShopInfo.setText(shopList.get(dialogSelectedIndex).shop_name);
                }
                break;
        }
    }

    /**
     * Wraps the activity's shopList reference, so changes to that list appear after
     * notifyDataSetChanged.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            shops = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ShopViewHolder holder;
            GetShopNameListResponse.ShopNameInfo shopInfo = shops.get(position);
            // Inflates and tags a new row only when no recycled view is offered; otherwise reuses
            // the holder from the recycled view's tag.
            if (convertView == null) {
                holder = new ShopViewHolder();
                view = View.inflate(TurnOverPayTypeActivity.this, R.layout.item_select_shop, null);
                holder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.stateView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShopViewHolder) view.getTag();
            }
            holder.shopNameView.setText(shopInfo.shop_name);
            // Shows the checked icon only on the row matching dialogSelectedIndex, so the
            // highlight follows the provisional choice, not the committed one.
            holder.stateView.setBackgroundResource(position == dialogSelectedIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

}

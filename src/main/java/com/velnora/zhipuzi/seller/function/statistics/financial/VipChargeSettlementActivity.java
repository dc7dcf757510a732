/*
 * Lets the user pick a time range and a shop, then opens VipChargeSettlementResultActivity with
 * them for the member charge settlement statistics. initData reads stored credentials, sets the
 * default times (midnight today to the current minute) and requests the shop list. initView reads
 * those fields, so it has to run after initData. Once filled, the shop list starts with an
 * all-shops entry whose shop_id is "0". The network callback appends the fetched shops to the same
 * list instance that the dialog adapter holds. The dialog edits pendingIndex, and only confirm
 * copies it into selectedIndex, which the statistics button reads.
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

/**
 * 会员充值结算统计筛选页
 */
public class VipChargeSettlementActivity extends StatcisAbsCommonActivity {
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
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String currentTime;
    private String startTime;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private Dialog shopDialog;
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    private Boolean enabled = true;
    /**
     * Index into shopList of the committed shop. Index 0 is the all-shops entry, and both the shop
     * label and the statistics button read this value.
     */
    private int selectedIndex = 0;
    /**
     * Row highlighted in the open dialog. It differs from selectedIndex until confirm is tapped,
     * and tapping exit throws it away.
     */
    private int pendingIndex = 0;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * True when the caller passed VipFinancialActivity's simple name as the className extra. When
     * true, initView blanks the bottom tip.
     */
    private boolean fromVipFinancial = false;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Missing keys give empty strings, and these are sent as they are with the shop-list
        // request.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        // End time defaults to now cut to the minute and start time to midnight of the same day.
        // Both use the yyyy-MM-dd HH:mm form, so the :00 and :59 suffixes added in onClick produce
        // full timestamps.
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Intent intent = getIntent();
        if (intent != null) {
            String intentCLassName = intent.getStringExtra("className");
            if (VipFinancialActivity.class.getSimpleName().equals(intentCLassName)) {
                fromVipFinancial = true;
            } else {
                fromVipFinancial = false;
            }
        }
        // Credentials and target URL go through GetRequest2.old, whose result is passed to the
        // request. The request code 1 is what the what == 1 branch in requestCallback matches.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);

        requestParams.putAll(params);
        HashMap<String, String> requestParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("门店会员结算统计");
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
        mTvOrderEndTime.setText(currentTime);

        // Seeds the list with only the all-shops entry, so the label has text before the network
        // reply arrives. The reply rebuilds the list and keeps this entry at index 0.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo shopNameInfo0 = new GetShopNameListResponse().new ShopNameInfo();
        shopNameInfo0.shop_id = "0";
        shopNameInfo0.shop_name = "全部店铺";
        shopList.add(shopNameInfo0);
        mTvShopInfo.setText(shopList.get(selectedIndex).shop_name);
        // When getVersionType returns "1" the tip names four order sources, otherwise three.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }

        // This must stay after the branch above, because it overrides whichever tip was set there.
        if (fromVipFinancial) {
            mTvBottomTips.setText("");
        }
    }

    /**
     * Returns early if the dialog is already up, so taps cannot stack a second one. The exit and
     * confirm labels route back into this activity's onClick. The adapter is given shopList
     * itself, so later changes to the list reach it through notifyDataSetChanged.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Each opening starts the highlight on the committed shop, so a choice abandoned in an
        // earlier dialog does not linger.
        pendingIndex = selectedIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exit = (TextView) view.findViewById(R.id.tv_exit);
        exit.setOnClickListener(this);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped row without committing it. The loop repaints the rows
                // currently attached to the list at once, and notifyDataSetChanged then has
                // getView redraw them from pendingIndex.
                pendingIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    holder.stateView.setBackgroundResource(i == pendingIndex ? R.mipmap.selected : R.mipmap.select);
                }
                shopAdapter.notifyDataSetChanged();
            }
        });

        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_start_time:// 选择开始时间
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:// 选择结束时间
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop: // 选择门店
                if (shopList == null || shopList.size() <= 0) return;
                showShopDialog();
                break;
            case R.id.bt_statistics: // 统计
                // Checks run in this order, and the first failure shows a toast and stops: empty
                // start, empty end, empty shop, end not later than start, then a range over 31
                // days.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                    return;
                }

                if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                    return;
                }
                if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                    return;
                }
                boolean isNotEarlier = isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim());
                if (!isNotEarlier) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                    return;
                }

                boolean isWithinOne = isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim());
                if (!isWithinOne) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                    return;
                }
                // 数据验证后跳转
                Intent intent = new Intent(this, VipChargeSettlementResultActivity.class);
                // Seconds are appended so the range covers whole minutes. For example, start 08:00
                // becomes 08:00:00 and end 17:30 becomes 17:30:59.
                intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                // Reads selectedIndex, not pendingIndex, so a dialog choice that was not confirmed
                // is ignored. Index 0 sends shop_id "0".
                intent.putExtra("shop_info", shopList.get(selectedIndex).shop_id);
                intent.putExtra("shop_name", shopList.get(selectedIndex).shop_name);
                startActivity(intent);
                break;
            // Exit dismisses the dialog without touching selectedIndex, dropping the pending
            // choice.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Confirm commits the highlighted row and updates the shop label to match.
                if (pendingIndex != -1) {
                    selectedIndex = pendingIndex;
                    mTvShopInfo.setText(shopList.get(selectedIndex).shop_name);
                }
                break;
        }
    }

    /**
     * Rows are recycled through a ShopViewHolder stored as the view tag. Each bind sets the shop
     * name and picks the selected or unselected icon by comparing the row position with the
     * activity's pendingIndex.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            this.shops = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo shopInfo = shops.get(position);
            ShopViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ShopViewHolder();

                convertView = View.inflate(VipChargeSettlementActivity.this, R.layout.item_select_shop, null);
                viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.stateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }

            viewHolder.shopNameView.setText(shopInfo.shop_name);

            viewHolder.stateView.setBackgroundResource(position == pendingIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Holds a row's views so recycled rows skip findViewById. The dialog's item click handler also
     * reads it from each child's tag.
     */
    public class ShopViewHolder {
        TextView shopNameView;
        ImageView stateView;
    }

    /**
     * Handles replies to this screen's request. Only request code 1, the shop list, is acted on,
     * and onRetry sends the user to LoginActivity.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int what) {
            if (what == 1) {  //请求店铺名称列表

                GetShopNameListResponse getShopNameListResponse = new com.google.gson.Gson().fromJson(response.toString(), GetShopNameListResponse.class);
                // Rebuilds the shared list in place, all-shops entry first, so the adapter sees
                // the new rows. selectedIndex is kept as a position, so after this it points into
                // the new list.
                shopList.clear();
                selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                selectedShop.shop_id = "0";
                selectedShop.shop_name = "全部店铺";
                shopList.add(selectedShop);
                shopList.addAll(getShopNameListResponse.data.rows);
                // Only an open dialog needs a refresh, because a dialog opened later builds its
                // adapter from the current list.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int what) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int what, Exception e) {

        }

        @Override
        public void onObjectFailure(Object response, int what, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(VipChargeSettlementActivity.this, LoginActivity.class));
        }
    };
}

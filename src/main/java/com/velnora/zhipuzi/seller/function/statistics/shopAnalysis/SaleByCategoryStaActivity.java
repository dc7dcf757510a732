/*
 * Collects a start time, an end time and one shop, then opens SaleByCategoryStaResultActivity with
 * them as extras. initData sets the default times and requests the shop list; shopCallback fills
 * the shared shops list that ShopAdapter also reads. initView shows startTime and endTime, so
 * initData must run before it. In the shop dialog, a tapped row only sets pendingShopIndex;
 * confirm copies it into selectedShopIndex, which the statistics button reads after its checks
 * pass.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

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

public class SaleByCategoryStaActivity extends StatcisAbsCommonActivity {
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
    /**
     * Filled with a copy of the shop-list request parameters in initData.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    private Dialog shopDialog;
    private String startTime, endTime;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;
    /**
     * Committed shop choice: it sets the shop label and supplies the shop_id and shop_name extras.
     */
    private int selectedShopIndex = 0;
    /**
     * Row highlighted in the open dialog; it is reset to selectedShopIndex each time the dialog
     * opens, so a cancelled choice is dropped.
     */
    private int pendingShopIndex = 0;

    /**
     * Only onRetry and onJsonResponse act; the other outcomes do nothing.
     */
    private HttpCallback shopCallback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception e) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject json_object, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            // A retry sends the user to the login screen.
            startActivity(new Intent(SaleByCategoryStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json_object, int requestCode) {
            switch (requestCode) {
                // Code 1 is the request code that initData passes with the shop-list call.
                case 1:
                    GetShopNameListResponse response = new Gson().fromJson(json_object.toString(), GetShopNameListResponse.class);
                    // The list is cleared and refilled in place because ShopAdapter holds this
                    // same list object.
                    shops.clear();
                    shops.addAll(response.data.rows);
                    // Keeps the label unchanged when the new list is too short, e.g. an empty list
                    // with index 0.
                    if (selectedShopIndex < shops.size()) {
                        mTvShopInfo.setText(shops.get(selectedShopIndex).shop_name);
                    }
                    break;
            }
        }
    };


    /**
     * Builds the bottom shop picker from the loaded shops, with its own exit and confirm buttons.
     */
    public void showShopDialog() {
        // Prevents a second dialog stacking on one already showing.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        pendingShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopList = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        // Exit and confirm clicks go to this activity's onClick, which handles tv_exit and
        // tv_confirm.
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        final ShopAdapter adapter = new ShopAdapter(shops);
        shopList.setAdapter(adapter);

        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingShopIndex = position;
                for (int i = 0; i < shopList.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) shopList.getChildAt(i).getTag();
                    // Updates the visible rows' markers at once; notifyDataSetChanged then rebinds
                    // rows through getView, which also reads pendingShopIndex.
                    holder.stateView.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }


    /**
     * Reads stored credentials, sets the default range from midnight today to now, and starts the
     * shop-list request.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shops = new ArrayList<GetShopNameListResponse.ShopNameInfo>();
        // Both strings use minute precision, e.g. at 14:35 the end is today's date with 14:35 and
        // the start is the same date with 00:00.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        //获取店铺列表
        Map<String, String> param = new HashMap<String, String>();
        param.put("username", username);
        param.put("password", password);
        param.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(param);
        HashMap<String, String> params = GetRequest2.old(param);
        // The response returns through shopCallback with request code 1.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params,
                HttpUrl.getshopnamelistUrl, shopCallback, 1, this);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品分类销量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Depends on startTime and endTime having been set by initData.
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机三部分。");
    }

    /**
     * Also receives clicks from the dialog's tv_exit and tv_confirm, which showShopDialog
     * registers by hand.
     */
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // The dialog opens only after the shop list has loaded with at least one shop.
                if (shops != null && shops.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // Checks run in order and only the first failure shows a toast: start empty, end
                // empty, shop empty, then the order of the two times, then the 31-day limit.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim()))
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim()))
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                else {
                    Intent intent = new Intent(this, SaleByCategoryStaResultActivity.class);
                    // Seconds are added so the range covers whole minutes, e.g. 00:00 becomes
                    // 00:00:00 and 14:35 becomes 14:35:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Uses the committed index, not the one still pending in the dialog.
                    intent.putExtra("shop_id", shops.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shops.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                }
                break;
            case R.id.tv_exit:
                // Closing by exit leaves selectedShopIndex and the label unchanged.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                // Confirm commits the pending row and updates the shop label.
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shops.get(selectedShopIndex).shop_name);
                }
                break;
        }
    }

    /**
     * Caches one row's views and is stored as the row's tag; getView and the dialog's item-click
     * loop both read it.
     */
    public class ShopViewHolder {
        TextView nameView;
        ImageView stateView;
    }

    /**
     * Keeps the activity's shops list itself, so in-place refills show after a notify.
     */
    public class ShopAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            this.shops = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GetShopNameListResponse.ShopNameInfo item = shops.get(position);
            ShopViewHolder viewHolder;
            View view = convertView;
            // Inflates and tags a row only when no recycled view is offered.
            if (convertView == null) {
                viewHolder = new ShopViewHolder();
                view = View.inflate(SaleByCategoryStaActivity.this, R.layout.item_select_shop, null);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_shop_name);
                viewHolder.stateView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(item.shop_name);
            // The marker follows pendingShopIndex, so the dialog shows the tapped row rather than
            // the committed shop.
            viewHolder.stateView.setBackgroundResource(position == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);

            return view;
        }
    }
}

/*
 * Lets the user pick a time window and a shop, then opens the custom payment-method statistics
 * screen for member top-ups at stores. initData reads the saved login, computes default times and
 * asks the server for the shop list. initView then builds the screen and seeds the list with an
 * all-shops entry. shopListCallback rebuilds that list when the reply arrives. A bottom dialog
 * keeps a pending choice until confirmed, and the statistics button checks the inputs before
 * starting VipCustomizePayWaysActivity.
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
 * 门店会员充值自定义支付统计  选择时间  选择门店
 */
public class VipCustomizeSelectTimeActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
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
     * Read from the app's shared preferences in initData and sent as parameters of the shop list
     * request.
     */
    private String username;
    private String password;
    private String defaultEndTime;
    private String defaultStartTime;
    /**
     * Created on the first shop click and reused; the callback refreshes it while it is showing,
     * and the confirm and exit handlers cancel it.
     */
    private Dialog shopDialog;
    private GetShopNameListResponse.ShopNameInfo selectedShopInfo;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private Boolean firstLoad = true;
    /**
     * Index into shopList of the confirmed shop; 0 is the synthetic "全部店铺" entry, so the default
     * selection is all shops.
     */
    private int selectedShopIndex = 0;
    private int pendingShopIndex = 0;//弹窗在选择时，保存临时被选中的 不一定会被保存,防止序号错乱
    private SharedPreferences preferences;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Receives the shop list reply; only onJsonResponse and onRetry do anything.
     */
    private HttpCallback shopListCallback = new HttpCallback() {

        @Override
        public void onJsonResponse(JSONObject result, int RequestCode) {
            // Only request code 1 is handled, which is the code passed with the shop list request
            // in initData.
            switch (RequestCode) {
                case 1:
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    GetShopNameListResponse response = gson.fromJson(result.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    // Rebuilds the list with an all-shops entry whose shop_id is "0" at index 0,
                    // so server rows start at index 1 and selectedShopIndex 0 still means all
                    // shops.
                    selectedShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                    selectedShopInfo.shop_id = "0";
                    selectedShopInfo.shop_name = "全部店铺";
                    shopList.add(selectedShopInfo);
                    shopList.addAll(response.data.rows);
                    // Refreshes an open dialog so the rows that just arrived appear without
                    // reopening it.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object reasonObj, int RequestCode, Exception e) {
        }

        @Override
        public void onFailure(okhttp3.Call request, int RequestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject result, int RequestCode) {
        }

        @Override
        public void onRetry(int RequestCode) {
            // On retry the user is sent to the login screen.
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }
    };

    /**
     * 弹出选择门店的对话框
     */
    public void showShopSelectDialog() {
        // Returns early so that a second tap cannot stack a second dialog.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Starts the pending choice from the confirmed one, so a choice left unconfirmed in a
        // previous opening is dropped.
        pendingShopIndex = selectedShopIndex;
        View dialogView = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) dialogView.findViewById(R.id.lv_shop);
        TextView tvExit = (TextView) dialogView.findViewById(R.id.tv_exit);
        // Both dialog buttons report to this activity's onClick, which handles tv_exit and
        // tv_confirm.
        tvExit.setOnClickListener(this);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the pending index changes here; nothing is kept until the confirm button
                // copies it into selectedShopIndex.
                pendingShopIndex = position;
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) shopListView.getChildAt(i).getTag();
                    holder.selectIconView.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                // getView sets each row's icon again from pendingShopIndex, so recycled rows show
                // the right state.
                shopAdapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, dialogView);
        shopDialog.show();

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        shopList = new ArrayList<>();
        // Defaults cover today up to now: at 14:30 the start is today's date plus " 00:00" and the
        // end is today's date plus " 14:30", both without seconds.
        defaultEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        defaultStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        HashMap<String, String> templist = GetRequest2.old(params);
        // The request carries request code 1, which is how shopListCallback recognizes this reply.
        OkhttpUtils.getInstance().excuteOnUiThread(10, templist, HttpUrl.getshopnamelistUrl, shopListCallback, 1, this);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // Uses shopList and the default times created in initData, so initData has to run first or
        // these lines fail.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("门店会员充值自定义支付统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(defaultEndTime);
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo allShopsInfo = new GetShopNameListResponse().new ShopNameInfo();
        allShopsInfo.shop_id = "0";
        allShopsInfo.shop_name = "全部店铺";
        shopList.add(allShopsInfo);
        // Shows "全部店铺", because index 0 is the only entry until the server reply arrives.
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // The shop dialog only opens when the list has at least one entry.
                if (shopList != null && shopList.size() > 0)
                    showShopSelectDialog();
                break;
            case R.id.bt_statistics:
                String message;
                // The checks run in order, and the first one that fails sets the toast message;
                // only when all of them pass does the next screen start, and the method returns
                // before the toast.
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
                    Intent intent = new Intent(this, VipCustomizePayWaysActivity.class);
                    // Seconds are added so the window covers whole minutes: a start of "… 00:00"
                    // becomes "… 00:00:00" and an end of "… 14:30" becomes "… 14:30:59".
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Sends the shop_id of the chosen entry, which is "0" for the all-shops entry.
                    intent.putExtra("shop_info", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                    return;
                }
                UIUtils.showToastSafe(message);


                break;
            case R.id.tv_confirm:
                // Closes the dialog and then commits the pending choice to both the index and the
                // shop label.
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(pendingShopIndex).shop_name);
                }
                break;
            case R.id.tv_exit:
                // Closes the dialog without touching selectedShopIndex, so the pending choice is
                // dropped.
                shopDialog.cancel();
                break;
        }
    }

    /**
     * Held in each row view's tag, so the dialog's item-click loop and getView can reach the row's
     * widgets.
     */
    public class ShopViewHolder {
        TextView shopNameView;
        ImageView selectIconView;
    }

    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder viewHolder;
            GetShopNameListResponse.ShopNameInfo shopInfo = shops.get(position);
            if (convertView == null) {
                convertView = View.inflate(getCurrentActivity(), R.layout.item_select_shop, null);
                viewHolder = new ShopViewHolder();
                viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.selectIconView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }
            viewHolder.shopNameView.setText(shopInfo.shop_name);
            viewHolder.selectIconView.setBackgroundResource(position == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }
}

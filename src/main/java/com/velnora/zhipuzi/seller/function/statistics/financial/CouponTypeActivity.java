/*
 * Lets the user choose a start time, an end time and a shop, then opens CouponTypeResultActivity
 * with those choices for the coupon-type statistics. initData reads the stored credentials, sets
 * default times from the current clock and requests the shop list. initView then shows the
 * defaults and seeds the list with a single all-shops entry; the network response later replaces
 * it with that entry plus the server's shops. Choosing a shop goes through a bottom dialog that
 * edits pendingShopIndex and commits it to selectedShopIndex only on confirm. The statistics
 * button validates the fields in a fixed order and forwards the range with seconds appended.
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
 * 优惠类型统计页面选择时间
 */

public class CouponTypeActivity extends StatcisAbsCommonActivity {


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
    private SharedPreferences sharedPreferences;
    private String username;
    private String password;
    /**
     * The open dialog's ShopAdapter holds this same list, so clearing and refilling it in place
     * lets notifyDataSetChanged show new rows; position 0 is the all-shops entry with shop_id "0"
     * in both places that fill it.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private Boolean defaultFlag = true;
    private GetShopNameListResponse.ShopNameInfo allShopInfo;
    private String defaultEndTime;
    private String defaultStartTime;
    private Dialog shopDialog;

    /**
     * The committed shop, used for the label and the result screen; pendingShopIndex is the row
     * highlighted inside the dialog before confirm.
     */
    private int selectedShopIndex = 0;
    private int pendingShopIndex = 0;


    private HttpCallback shopListCallback = new HttpCallback() {

        @Override
        public void onFailure(okhttp3.Call call, int code, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject json, int code) {

        }

        @Override
        public void onRetry(int requestCode) {
            // A retry request sends the user to the login screen.
            startActivity(new Intent(CouponTypeActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int code) {
            // Only a response code of 1 is parsed as a shop list; any other code leaves the
            // current list untouched.
            if (code == 1) {
                GetShopNameListResponse shopNameList = new com.google.gson.Gson().fromJson(json.toString(), GetShopNameListResponse.class);
                shopList.clear();
                // The all-shops entry is re-added first so index 0 still means every shop after a
                // reload, and a selectedShopIndex of 0 keeps pointing at it.
                allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                allShopInfo.shop_id = "0";
                allShopInfo.shop_name = "全部店铺";
                shopList.add(allShopInfo);
                shopList.addAll(shopNameList.data.rows);
                // The adapter of an open dialog reads shopList directly, so a refresh is enough to
                // show the loaded shops.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onObjectFailure(Object object, int tag, Exception e) {

        }
    };


    private Map<String, String> requestParams = new HashMap<>();

    public class ShopViewHolder {
        TextView shopNameView;
        ImageView stateIconView;
    }

    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shopInfos;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shopInfos) {
            super(shopInfos);
            this.shopInfos = shopInfos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through the holder stored in the view's tag, so only a freshly
            // inflated row needs the findViewById lookups.
            final GetShopNameListResponse.ShopNameInfo mData = shopInfos.get(position);
            View v;
            ShopViewHolder holder;
            if (convertView == null) {
                holder = new ShopViewHolder();
                v = View.inflate(CouponTypeActivity.this, R.layout.item_select_shop, null);
                holder.shopNameView = (TextView) v.findViewById(R.id.tv_shop_name);
                holder.stateIconView = (ImageView) v.findViewById(R.id.iv_select_state);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ShopViewHolder) convertView.getTag();
            }
            holder.shopNameView.setText(mData.shop_name);
            // The checked icon follows pendingShopIndex rather than selectedShopIndex, so the
            // dialog shows the choice not yet confirmed.
            if (position == pendingShopIndex) {
                holder.stateIconView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.stateIconView.setBackgroundResource(R.mipmap.select);
            }
            return v;
        }
    }

    public void showShopDialog() {
        // Ignores a second open while a dialog is already visible.
        if (shopDialog != null && shopDialog.isShowing()) return;
        // Starting from the committed index means a pick left unconfirmed in an earlier dialog is
        // not carried over.
        pendingShopIndex = selectedShopIndex;

        View dialog = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) dialog.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) dialog.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        // Exit and confirm are handled by the activity's onClick under the tv_exit and tv_confirm
        // cases.
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        final ShopAdapter adapter = new ShopAdapter(shopList);
        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the icons of the rows on screen at once, then notifyDataSetChanged has
                // getView redraw every row against the new pending index.
                pendingShopIndex = position;
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) shopListView.getChildAt(i).getTag();
                    if (i == pendingShopIndex) {
                        holder.stateIconView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        holder.stateIconView.setBackgroundResource(R.mipmap.select);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, dialog);
        shopDialog.show();
    }

    @Override
    public void initData() {
        sharedPreferences = BaseApplication.getPrefs();
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        // initView reads shopList and the default times set below, so this method has to run
        // before it.
        shopList = new ArrayList<>();
        // The defaults cover today so far: at 14:35 the start is today at 00:00 and the end is
        // today at 14:35, both without seconds.
        defaultEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis()));
        defaultStartTime = (new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis())) + " 00:00");
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        HashMap<String, String> requstParam = GetRequest2.old(params);
        // The result is delivered to shopListCallback, which fills shopList.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requstParam, HttpUrl.getshopnamelistUrl, shopListCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("优惠类型优惠统计");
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
        /////填充店铺
        shopList.clear();
        GetShopNameListResponse shopNameList = new GetShopNameListResponse();
        GetShopNameListResponse.ShopNameInfo shopNameInfo = shopNameList.new ShopNameInfo();
        shopNameInfo.shop_id = "0";
        shopNameInfo.shop_name = "全部店铺";
        shopList.add(shopNameInfo);
        // With selectedShopIndex at 0, the label starts as the all-shops name.
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
        // Version type "1" counts one extra channel, so the tip lists four sources instead of
        // three.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }

    }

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
                // After initView the list holds at least the all-shops entry, so this guard passes
                // once the views are set up.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // The checks run in order and only the first failing one is shown; for example, an
                // empty start time is reported before any other problem.
                String err = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    err = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    err = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    err = "请选择店铺";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    err = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    err = "统计周期不能超过31天！";
                } else {
                    Intent intent = new Intent(this, CouponTypeResultActivity.class);
                    // Seconds are appended so the range covers whole minutes: a start of 14:00
                    // becomes 14:00:00 and an end of 14:35 becomes 14:35:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // A shop_id of "0" is the all-shops entry added at index 0.
                    intent.putExtra("shop_info", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                }
                if (!TextUtils.isEmpty(err)) {
                    UIUtils.showToastSafe(err);
                }
                break;
            case R.id.tv_exit:
                // Exit discards the highlighted row; selectedShopIndex and the label stay as they
                // were.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    // Confirm commits the highlighted row and updates the shop label.
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Lets the seller pick a start time, end time and shop for a turnover detail report, checks the
 * choice, and opens TurnOverDetailsResultActivity with it. initData reads the stored username and
 * password, sets default times (midnight today to now) and requests the shop list. initView then
 * shows those defaults and seeds shopList with an "all shops" entry whose shop_id is "0". The
 * request's reply replaces shopList with that entry followed by the returned shops. onClick serves
 * both the form and the shop dialog: a choice made in the dialog stays in dialogShopIndex until
 * confirm copies it to selectedShopIndex.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 营业额明细
 */
public class TurnOverDetailsActivity extends StatcisAbsCommonActivity {
    /**
     * Built anew by showShopDialog on each opening; the shop-list reply and the dialog's exit and
     * confirm buttons reach the dialog through this field.
     */
    private Dialog shopDialog;
    private String endTime;
    private String startTime;
    private Boolean reloadFlag = true;
    private int selectedShopIndex = 0;//查询条件中的选中店铺索引
    /**
     * Set from selectedShopIndex each time the dialog opens, so cancelling leaves the form's
     * choice unchanged.
     */
    private int dialogShopIndex = 0;    //dialog中的选中店铺索引
    /**
     * Created in initData and shared by reference with each ShopListAdapter, so clearing and
     * refilling it changes what an open dialog shows once the adapter is notified.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private SharedPreferences preferences;
    private String username;
    private String password;
    /**
     * Holds a copy of the shop-list request parameters, including the url entry.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Points at the "all shops" entry built by the last shop-list reply; the dialog does not
     * update it.
     */
    private GetShopNameListResponse.ShopNameInfo selectedShop;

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
     * Handles the shop-list request sent by initData with tag 1; the failure callbacks do nothing,
     * so after a failure shopList keeps only the entry seeded in initView.
     */
    private HttpCallback shopListCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject response, int tag) {
        }

        @Override
        public void onRetry(int tag) {
            //跳转到登录页面
            Intent intent = new Intent(TurnOverDetailsActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject response, int tag) {
            // Only tag 1, the shop-list request, is parsed.
            if (tag == 1) {
                Gson gson = new Gson();
                GetShopNameListResponse getShopNameListResponse = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                // The "all shops" entry is re-added first so it stays at index 0;
                // selectedShopIndex 0 keeps meaning all shops, while any other saved index now
                // points at whatever shop the reply puts there.
                shopList.clear();
                selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                selectedShop.shop_id = "0";
                selectedShop.shop_name = "全部店铺";
                shopList.add(selectedShop);
                shopList.addAll(getShopNameListResponse.data.rows);
                // The adapter holds this same list, so an open dialog only needs a redraw.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onObjectFailure(Object data, int tag, Exception e) {
        }
    };

    /**
     * Shared by the four form views wired in the view binding and by the dialog's exit and confirm
     * buttons, which showShopDialog registers with this activity.
     */
    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View view) {
        TextView textView;
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                textView = mTvOrderStartTime;
                showTimePicker(textView, true);
                break;

            case R.id.ll_order_end_time:
                textView = mTvOrderEndTime;
                showTimePicker(textView, true);
                break;

            case R.id.ll_select_shop:
                // The dialog opens only when the list has entries; after initView it holds at
                // least the all-shops entry.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;

            case R.id.bt_statistics:
                // Checks run in order and only the first failing one sets msg; an empty msg at the
                // end means the result screen was opened.
                String msg = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    msg = "请选择开始时间";
                } else {
                    if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                        msg = "请选择结束时间";
                    } else {
                        if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                            msg = "请选择店铺";
                        } else {
                            // Both helpers take the end time first, then the start time.
                            if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                                msg = "结束时间需要大于开始时间！";
                            } else {
                                if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                                    msg = "统计周期不能超过31天！";
                                } else {
                                    Intent intent = new Intent(this, TurnOverDetailsResultActivity.class);
                                    // The fields hold minute-precision text, so start "08:00" is
                                    // sent as "08:00:00" and end "10:30" as "10:30:59", which
                                    // covers the whole end minute.
                                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                                    // The shop comes from selectedShopIndex, not from the label
                                    // text, so the label and the index must change together, as
                                    // the confirm branch does.
                                    intent.putExtra("shop_info", shopList.get(selectedShopIndex).shop_id);
                                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(msg)) {
                    UIUtils.showToastSafe(msg);
                }
                break;

            // Dialog buttons: exit drops the pending choice in dialogShopIndex, confirm applies it
            // to the label and to selectedShopIndex.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (dialogShopIndex != -1) {
                    selectedShopIndex = dialogShopIndex;
                    mTvShopInfo.setText(shopList.get(dialogShopIndex).shop_name);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 设置弹出对话框
     */
    public void showShopDialog() {
        if (shopDialog != null) {
            if (shopDialog.isShowing()) {
                return;//显示状态下不再弹出对话框
            }
        }
        dialogShopIndex = selectedShopIndex; //初始化选中索引
        // A fresh view and adapter are built per opening, bound to the current shopList.
        View dialogView = View.inflate(this, R.layout.dialog_select_shop, null);

        final ListView listView = (ListView) dialogView.findViewById(R.id.lv_shop);
        TextView tvExit = (TextView) dialogView.findViewById(R.id.tv_exit);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        tvExit.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        final ShopListAdapter adapter = new ShopListAdapter(shopList);
        listView.setAdapter(adapter);

        //listview设置点击事件，改变选中index，通知view改变刷新
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialogShopIndex = position;

                // Visible rows are repainted at once, and notifyDataSetChanged makes getView
                // redraw them from dialogShopIndex as well.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder viewHolder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    viewHolder.selectStateView.setBackgroundResource(i == dialogShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });

        shopDialog = DialogUtils.BottonDialog(TurnOverDetailsActivity.this, dialogView);
        shopDialog.show();
    }

    /**
     * 适配器
     */
    public class ShopListAdapter extends BaseListAdapter {
        /**
         * The same list object the activity mutates, also handed to BaseListAdapter.
         */
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shopList) {
            super(shopList);
            shops = shopList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo orderShop = shops.get(position);

            ShopViewHolder viewHolder = null;
            // Rows are recycled: a new row inflates its layout and stores a ShopViewHolder in its
            // tag, and a reused row reads that holder back.
            if (convertView == null) {
                viewHolder = new ShopViewHolder();
                convertView = View.inflate(TurnOverDetailsActivity.this, R.layout.item_select_shop, null);
                viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.selectStateView = (ImageView) convertView.findViewById(R.id.iv_select_state);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }

            viewHolder.shopNameView.setText(orderShop.shop_name);
            // The tick shows the dialog's pending choice, not the committed selectedShopIndex.
            viewHolder.selectStateView.setBackgroundResource(position == dialogShopIndex ? R.mipmap.selected : R.mipmap.select);

            return convertView;
        }

    }

    /**
     * Row views kept in each row's tag; the item click listener reads them back to repaint the
     * tick.
     */
    public class ShopViewHolder {
        ImageView selectStateView;
        TextView shopNameView;
    }

    /**
     * Needs initData to have run first, since it uses shopList and the default times set there.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);

        mToolbar.setTitleText("营业额明细统计");

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                TurnOverDetailsActivity.this.finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        //默认全部店铺
        shopList.clear();
        // Seeds the same all-shops entry that the shop-list reply builds, so a shop can be shown
        // and submitted before that reply arrives.
        GetShopNameListResponse.ShopNameInfo allShopsInfo = new GetShopNameListResponse().new ShopNameInfo();
        allShopsInfo.shop_id = "0";
        allShopsInfo.shop_name = "全部店铺";
        shopList.add(allShopsInfo);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);

        // The note lists which sale channels are counted; version type "1" adds quick-meal scan
        // orders to the list.
        mTvBottomTips.setText("1".equals(getVersionType()) ? "注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。" : "注：此处只统计外卖、收银机、二维码收款三部分。");
    }

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        // Missing values become empty strings and are sent as they are.
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        shopList = new ArrayList<>();

        //起始时间和结束时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        endTime = df.format(new java.util.Date(System.currentTimeMillis()));
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        startTime = df2.format(new java.util.Date(System.currentTimeMillis())) + " 00:00";

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);

        HashMap<String, String> paramsMap = GetRequest2.old(params);
        // Tag 1 matches the check in shopListCallback.onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.getshopnamelistUrl, shopListCallback, 1, this);
    }
}

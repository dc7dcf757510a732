/*
 * Collects a start time, end time and shop, checks them, and opens
 * ClassifiedTurnoverResultActivity with the chosen range and shop. initData reads the stored login
 * values, sets today's default range and requests the shop list. The reply, handled in
 * shopCallback, fills shopList and shows the selected shop's name. onClick handles the form rows,
 * the statistics button, and the shop dialog's cancel and confirm buttons, because showShopDialog
 * makes this activity their click listener. selectedShopIndex is the committed shop, and
 * pendingShopIndex is the one highlighted in the open dialog.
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

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClassifiedTurnoverActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private Dialog shopDialog;
    private String currentTimeText;
    private String startTimeText;
    /**
     * Both indices start at 0, so once the list arrives the first shop is the default choice.
     */
    private int selectedShopIndex = 0;
    private int pendingShopIndex = 0;
    private Map<String, String> requestParams = new HashMap<>();
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        //获取当前日期，包括时分
        currentTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis()));
        startTimeText = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        HashMap<String, String> getshopnamelistParams = GetRequest2.old(params);
        // The 1 matches the flag that shopCallback checks. The reply arrives later, so shopList
        // stays empty until then and the shop row ignores taps.
        OkhttpUtils.getInstance().excuteOnUiThread(10, getshopnamelistParams, HttpUrl.getshopnamelistUrl, shopCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品分类营业额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // These labels use the defaults computed in initData, so initData must run before this.
        mTvOrderStartTime.setText(startTimeText);
        mTvOrderEndTime.setText(currentTimeText);
        mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机三部分。");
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
                // The dialog opens only after a non-empty shop list has arrived.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                String tips = null;
                // Checks run in order and only the first failure is shown: empty start, empty end,
                // no shop, end before start, then a span longer than a month. Both date checks
                // take the end text first, then the start.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    tips = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    tips = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    tips = "请选择店铺";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    tips = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    tips = "统计周期不能超过31天！";
                }
                if (!TextUtils.isEmpty(tips)) {
                    UIUtils.showToastSafe(tips);
                    return;
                }
                Intent intent = new Intent(ClassifiedTurnoverActivity.this, ClassifiedTurnoverResultActivity.class);
                // The pickers give minutes only. Adding :00 and :59 makes the range cover whole
                // minutes: 08:00 becomes 08:00:00 and 17:30 becomes 17:30:59.
                intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                // The shop label is non-empty only after the list has loaded, so the index here
                // points into a filled shopList.
                intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                startActivity(intent);
                break;
            // tv_exit and tv_confirm belong to the dialog layout, not to @OnClick. They reach this
            // method because showShopDialog registers this activity as their listener.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            // Confirm closes the dialog and commits the highlighted shop to the label and to
            // selectedShopIndex. Cancel only closes it.
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(pendingShopIndex).shop_name);
                }
                break;
        }

    }

    /**
     * Returns early if the dialog is already showing. Otherwise it builds a new view and adapter
     * each time. pendingShopIndex starts at the committed index, so a cancelled dialog discards
     * any highlight change.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        pendingShopIndex = selectedShopIndex;
        /** 使用布局文件初始化弹出框视图 */
        View selectView = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView lvShop = (ListView) selectView.findViewById(R.id.lv_shop);
        TextView tvExit = (TextView) selectView.findViewById(R.id.tv_exit);
        TextView tvConfirm = (TextView) selectView.findViewById(R.id.tv_confirm);
        tvExit.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        ShopSelectAdapter shopSelectAdapter = new ShopSelectAdapter(shopList);
        lvShop.setAdapter(shopSelectAdapter);
        lvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The icons of the visible children are swapped at once, then notifyDataSetChanged
                // redraws every row from pendingShopIndex through the adapter.
                pendingShopIndex = i;
                for (int j = 0; j < lvShop.getChildCount(); j++) {
                    ShopItemHolder shopItemHolder = (ShopItemHolder) lvShop.getChildAt(j).getTag();
                    if (j != pendingShopIndex) {
                        shopItemHolder.selectStateIcon.setBackgroundResource(R.mipmap.select);
                    } else {
                        shopItemHolder.selectStateIcon.setBackgroundResource(R.mipmap.selected);
                    }
                }
                shopSelectAdapter.notifyDataSetChanged();
            }
        });

        shopDialog = DialogUtils.BottonDialog(this, selectView);
        shopDialog.show();

    }

    /**
     * Draws the shop names in the dialog. Which row shows the selected icon depends only on
     * pendingShopIndex.
     */
    public class ShopSelectAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopSelectAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> allshops) {
            super(allshops);
            this.shops = allshops;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ShopItemHolder holder;
            View inflate;
            GetShopNameListResponse.ShopNameInfo shopNameInfo = shops.get(i);
            if (view == null) {
                holder = new ShopItemHolder();
                inflate = View.inflate(ClassifiedTurnoverActivity.this, R.layout.item_select_shop, null);
                holder.shopNameView = (TextView) inflate.findViewById(R.id.tv_shop_name);
                holder.selectStateIcon = (ImageView) inflate.findViewById(R.id.iv_select_state);
                inflate.setTag(holder);
            } else {
                inflate = view;
                holder = (ShopItemHolder) inflate.getTag();

            }
            holder.shopNameView.setText(shopNameInfo.shop_name);
            // The icon is recomputed on every bind, so recycled rows never keep a stale highlight.
            if (i != pendingShopIndex) {
                holder.selectStateIcon.setBackgroundResource(R.mipmap.select);
            } else {
                holder.selectStateIcon.setBackgroundResource(R.mipmap.selected);
            }
            return inflate;
        }
    }

    /**
     * Stored as each row's tag. Both getView and the dialog's item-click listener read it.
     */
    public class ShopItemHolder {
        TextView shopNameView;
        ImageView selectStateIcon;
    }

    /**
     * Only onJsonResponse and onRetry act. On the other paths shopList stays empty and the shop
     * row stays inert.
     */
    private HttpCallback shopCallback = new HttpCallback() {

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen without closing this activity.
            startActivity(new Intent(ClassifiedTurnoverActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int flag) {
            if (flag == 1) {
                GetShopNameListResponse response = new Gson().fromJson(jsonObject.toString(),
                        GetShopNameListResponse.class);
                shopList.clear();
                shopList.addAll(response.data.rows);
                // The bound check stops index 0 from failing on an empty list. With rows, the
                // first shop's name fills the label and so passes the shop check.
                if (selectedShopIndex < shopList.size()) {
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
            }
        }
    };
}

/*
 * Lets the user pick a start time, end time and shop, then opens the coupon-money result screen
 * with those values. initData reads the saved credentials, sets default times and requests the
 * shop list. initView shows these defaults with a single all-shops entry. The shop-list callback
 * rebuilds shopList with the all-shops entry first. The bottom dialog picks from that list through
 * pendingShopIndex, which becomes selectedShopIndex only on confirm. onClick serves both the bound
 * views and the dialog's exit and confirm buttons, and validates the input before launching the
 * result screen.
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
 * 优惠金额统计
 */
public class CouponMoneyActivity extends StatcisAbsCommonActivity
{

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
    private Boolean enabled = true;
    private String endTimeText;
    private String startTimeText;
    /**
     * Shop choices in display order; index 0 is the all-shops entry with shop_id "0", added before
     * any server rows, so a selectedShopIndex of 0 means all shops.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private GetShopNameListResponse.ShopNameInfo allShopInfo;
    /**
     * Index into shopList of the confirmed shop; starts at 0, the all-shops entry, and changes
     * only when the dialog's confirm button is pressed.
     */
    private int selectedShopIndex = 0;
    /**
     * Index highlighted inside the open dialog; it is reset to selectedShopIndex each time the
     * dialog opens, so closing with exit discards the in-progress pick.
     */
    private int pendingShopIndex = 0;
    /**
     * Kept so that exit and confirm can cancel the dialog and the list callback can refresh it
     * while it is showing.
     */
    private Dialog shopDialog;

    /**
     * Returns early when a dialog is already showing, so repeated taps on the shop row don't stack
     * dialogs. The adapter wraps shopList itself, so rows added later by the callback appear after
     * a notifyDataSetChanged.
     */
    public void showSelectShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        pendingShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = view.findViewById(R.id.lv_shop);
        TextView tvExit = view.findViewById(R.id.tv_exit);
        // Exit and confirm both route to this activity's onClick, which tells them apart by view
        // id.
        tvExit.setOnClickListener(this);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        final ShopListAdapter adapter = new ShopListAdapter(shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only the pending index changes here; the shop text on screen is updated on
                // confirm.
                pendingShopIndex = position;
                // Repaints the check icons of the rows currently attached, then
                // notifyDataSetChanged rebinds every row through getView, which compares each
                // position with pendingShopIndex.
                for (int i = 0; i < listView.getChildCount(); i++)
                {
                    ShopViewHolder tag = (ShopViewHolder) listView.getChildAt(i).getTag();
                    tag.selectStateIcon.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The returned dialog is stored in shopDialog so that later clicks and the list callback
        // can reach it.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            // Confirm commits the pending index and shows that shop's name; exit only closes the
            // dialog and keeps the earlier choice.
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            case R.id.ll_select_shop:
                if (shopList != null && shopList.size() > 0) {
                    showSelectShopDialog();
                }
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            // Checks run in order and only the first failure is toasted: no start time, no end
            // time, no shop, end earlier than start (isNotEarlierDateTime takes the end first),
            // then a span beyond the limit whose message says 31 days.
            case R.id.bt_statistics:
                String error = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    error = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    error = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    error = "请选择店铺";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    error = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    error = "统计周期不能超过31天！";
                } else {
                    Intent intent = new Intent(this, CouponMoneyResultActivity.class);
                    // The time text holds minutes only, so seconds are appended: a start of
                    // "08:00" becomes "08:00:00" and an end of "18:30" becomes "18:30:59", which
                    // makes the whole last minute count.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // shop_info carries the shop_id rather than the name, so choosing all shops
                    // sends "0"; shop_name goes along for display.
                    intent.putExtra("shop_info", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                }
                if (error.length() > 0) {
                    UIUtils.showToastSafe(error);
                }
                break;
        }
    }

    /**
     * Handles the shop-list reply; only requestCode 1, the code passed in initData, is parsed. The
     * failure hooks are empty, so a failed request leaves shopList holding just the all-shops
     * entry set up in initView.
     */
    private HttpCallback shopListCallback = new HttpCallback()
    {

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode)
        {

            if (requestCode == 1)
            {
                Gson gson = new Gson();
                GetShopNameListResponse getShopNameListResponse = gson.fromJson(jsonObject.toString(), GetShopNameListResponse.class);
                // The list is rebuilt from scratch so repeated replies don't duplicate entries,
                // and the all-shops entry is re-created first so that index 0 keeps meaning all
                // shops.
                shopList.clear();
                // ShopNameInfo is an inner class, so a throwaway GetShopNameListResponse is built
                // only to construct it.
                allShopInfo = ((new GetShopNameListResponse()).new ShopNameInfo());
                allShopInfo.shop_id = "0";
                allShopInfo.shop_name = "全部店铺";
                shopList.add(allShopInfo);
                shopList.addAll(getShopNameListResponse.data.rows);
                // If the dialog is open when the reply arrives, its adapter already holds this
                // same list object, so a notify is enough to show the new rows.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e)
        {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode)
        {

        }

        // A retry signal is answered by opening the login screen instead of repeating the request.
        @Override
        public void onRetry(int requestCode)
        {
            startActivity(new Intent(CouponMoneyActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e)
        {

        }
    };
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Must run before initView, which reads shopList and the two time strings set here.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Missing preferences fall back to empty strings, and those are still sent with the
        // request.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();


        // The defaults run from midnight today to the current minute, in the same yyyy-MM-dd HH:mm
        // form that the result extras later extend with seconds.
        endTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTimeText = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        // The plain map passes through GetRequest2.old to build the request parameters. The
        // requestCode of 1 ties the reply to the branch in shopListCallback.
        HashMap<String, String> params = GetRequest2.old(map);

        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getshopnamelistUrl, shopListCallback, 1, CouponMoneyActivity.this);
    }

    /**
     * Shows the default time range and preselects the all-shops entry, so statistics can be
     * requested before the shop list arrives.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("优惠金额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener()
        {
            @Override
            public void onBackClick()
            {
                finish();
            }

            @Override
            public void onMenuClick()
            {

            }
        });
        mTvOrderStartTime.setText(startTimeText);
        mTvOrderEndTime.setText(endTimeText);
        // Seeds the list with only the all-shops entry; the callback later replaces it with the
        // all-shops entry followed by the server rows.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo info = ((new GetShopNameListResponse()).new ShopNameInfo());
        info.shop_id = "0";
        info.shop_name = "全部店铺";
        shopList.add(info);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);

        mTvBottomTips.setText(
                "注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
    }

    /**
     * Adapter over the shared shopList. Its check icon follows pendingShopIndex rather than the
     * confirmed index, so the dialog shows the pick in progress.
     */
    public class ShopListAdapter extends BaseListAdapter
    {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;


        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops)
        {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            GetShopNameListResponse.ShopNameInfo shopnameinfo = shops.get(position);
            ShopViewHolder shopViewHolder;
            // Recycled rows reuse the ShopViewHolder stored in the view tag, which avoids repeated
            // findViewById calls; onItemClick reads the same tags.
            if (convertView == null)
            {
                shopViewHolder = new ShopViewHolder();
                convertView = View.inflate(CouponMoneyActivity.this, R.layout.item_select_shop, null);
                shopViewHolder.shopNameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
                shopViewHolder.selectStateIcon = convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(shopViewHolder);
            }
            else
            {
                shopViewHolder = (ShopViewHolder) convertView.getTag();
            }
            shopViewHolder.shopNameText.setText(shopnameinfo.shop_name);
            // Both branches set the icon because a recycled row may still show the other state.
            if (position == pendingShopIndex)
            {
                shopViewHolder.selectStateIcon.setBackgroundResource(R.mipmap.selected);
            }
            else
            {
                shopViewHolder.selectStateIcon.setBackgroundResource(R.mipmap.select);
            }
            return convertView;
        }
    }

    /**
     * Holds the row view references cached in each row's tag.
     */
    public class ShopViewHolder
    {
        TextView shopNameText;
        ImageView selectStateIcon;
    }
}

/*
 * Lets the user choose a start time, an end time and a shop, then opens the custom pay-type
 * turnover result screen with those choices. initData sets the default range (today 00:00 to now)
 * and requests the shop list with the stored username and password. initView reads shopList,
 * startTime and endTime created in initData, so initData has to run first; it seeds the list with
 * an "all shops" entry whose shop_id is "0". The callback rebuilds the list as that entry plus the
 * fetched rows. A dialog pick stays in tempShopIndex until confirm copies it into
 * selectedShopIndex, which the statistics button reads.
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
 * @describe 营业额自定义支付方式统计界面
 */

public class TurnOverCustomPayTypeActivity extends StatcisAbsCommonActivity {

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
     * Both times use the "yyyy-MM-dd HH:mm" form and only seed the two time labels; later edits
     * live in the TextViews, not here.
     */
    private String endTime;
    private String startTime;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private Dialog shopDialog;
    private Boolean isFirstLoad = true;
    /**
     * Committed choice; 0 is the "all shops" entry, which is always first in shopList.
     */
    private int selectedShopIndex = 0;// 当前选择的店铺index
    /**
     * Pending choice inside the open dialog; it only reaches selectedShopIndex when tv_confirm is
     * clicked.
     */
    private int tempShopIndex = 0;
    /**
     * Holds the "all shops" entry rebuilt on each shop-list response.
     */
    private GetShopNameListResponse.ShopNameInfo allShopInfo;

    @Override
    public void initData() {
        // Missing keys give empty strings, so the request is still sent without saved credentials.
        prefs = BaseApplication.getPrefs();    // 获取基础信息
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        shopList = new ArrayList<GetShopNameListResponse.ShopNameInfo>();

        // Example: at 14:35 the end label shows today's date with "14:35" and the start label
        // shows the same date with "00:00".
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        // requestParams is created by its field initializer when the object is built, so it is
        // already non-null here even though it is declared further down.
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        // Request code 1 is the only code onJsonResponse parses, so the two values must stay in
        // step.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getshopnamelistUrl, requestListener, 1, TurnOverCustomPayTypeActivity.this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);

        mToolbar.setTitleText("营业额自定义支付方式统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The toolbar menu action does nothing on this screen.
            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);

        // Version type "1" gets the tip that lists four order sources; every other value,
        // including null, gets the three-source tip.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }

        // Seeding "all shops" lets the shop label show a name before the network reply arrives,
        // and keeps index 0 valid for selectedShopIndex.
        shopList.clear();

        GetShopNameListResponse getShopNameListResponse = new GetShopNameListResponse();
        GetShopNameListResponse.ShopNameInfo shopNameListResponse = getShopNameListResponse.new ShopNameInfo();
        shopNameListResponse.shop_id = "0";
        shopNameListResponse.shop_name = "全部店铺";
        shopList.add(shopNameListResponse);

        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);

    }

    HttpCallback requestListener = new HttpCallback() {

        @Override
        public void onRetry(int requestCode) {
            // A retry sends the user to the login screen instead of repeating the request.
            startActivity(new Intent(TurnOverCustomPayTypeActivity.this, LoginActivity.class));
        }

        // Failures are ignored, so shopList keeps only the "all shops" placeholder.
        @Override
        public void onObjectFailure(Object s, int requestCode, Exception e) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Only a requestCode of 1 is parsed. Any other value leaves the list as it was.
            if (1 == requestCode) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GetShopNameListResponse getShopNameListResponse = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                // Clearing before adding stops repeated responses from duplicating rows, and
                // re-adding "all shops" first keeps index 0 meaning all shops.
                shopList.clear();
                allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                allShopInfo.shop_id = "0";
                allShopInfo.shop_name = "全部店铺";
                shopList.add(allShopInfo);
                shopList.addAll(getShopNameListResponse.data.rows);
                // The dialog's adapter holds this same list object, so an open dialog only needs a
                // redraw to show the new rows.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopSelectAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int flag) {

        }
    };

    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * 显示店铺列表
     */
    public void showShopDialog() {

        // Returning early stops a second dialog from stacking on a visible one.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Starting from the committed index makes the dialog show the current shop as ticked, and
        // cancelling leaves the selection unchanged.
        tempShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shop_list = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        // Both buttons go to onClick, where tv_confirm commits the pending index and tv_exit
        // discards it.
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        final ShopSelectAdapter adapter = new ShopSelectAdapter(shopList);
        shop_list.setAdapter(adapter);

        shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the pending index changes; the rows get their icons again from getView
                // through notifyDataSetChanged.
                tempShopIndex = position;
                for (int i = 0; i < shop_list.getChildCount(); i++) {
                    ShopItemViewHolder viewHolder = (ShopItemViewHolder) shop_list.getChildAt(i).getTag();

                    if (i == tempShopIndex) {
                        viewHolder.selectStateView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        viewHolder.selectStateView.setBackgroundResource(R.mipmap.select);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        // The dialog is kept in shopDialog so onClick can cancel it and the network callback can
        // find its list view.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * 店铺选择适配器
     */
    public class ShopSelectAdapter extends BaseListAdapter {
        /**
         * Same list object as the activity's shopList, so changes there are seen on the next
         * redraw.
         */
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;

        public ShopSelectAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> adapterList) {
            super(adapterList);
            this.shopList = adapterList;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopItemViewHolder viewHolder;
            GetShopNameListResponse.ShopNameInfo shopNameListResponse = shopList.get(position);

            if (convertView == null) {
                viewHolder = new ShopItemViewHolder();
                convertView = View.inflate(TurnOverCustomPayTypeActivity.this, R.layout.item_select_shop, null);
                viewHolder.shopNameView = ((TextView) convertView.findViewById(R.id.tv_shop_name));
                viewHolder.selectStateView = ((ImageView) convertView.findViewById(R.id.iv_select_state));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopItemViewHolder) convertView.getTag();
            }
            viewHolder.shopNameView.setText(shopNameListResponse.shop_name);
            // The tick compares against tempShopIndex, the pending choice, not the committed one.
            if (position == tempShopIndex) {
                viewHolder.selectStateView.setBackgroundResource(R.mipmap.selected);
            } else {
                viewHolder.selectStateView.setBackgroundResource(R.mipmap.select);
            }
            return convertView;
        }

    }

    /**
     * Cached row views stored in each row's tag so getView and the click handler avoid repeated
     * lookups.
     */
    public class ShopItemViewHolder {
        TextView shopNameView;
        ImageView selectStateView;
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
                // After initView the list always holds at least the "all shops" entry, so this
                // check passes once the screen is set up.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // Checks run in order and the first failure picks the toast text; only when all
                // pass is the result screen opened, and its break skips the toast.
                String tip = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    tip = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    tip = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    tip = "请选择店铺";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    tip = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    tip = "统计周期不能超过31天！";
                } else {
                    Intent intent = new Intent(this, TurnOverCustomPayTypeResultActivity.class);
                    // Seconds are appended so the whole end minute counts: a range of 00:00 to
                    // 14:35 is sent as 00:00:00 to 14:35:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Choosing "all shops" sends shop_id "0".
                    intent.putExtra("shop_info", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                    break;
                }
                UIUtils.showToastSafe(tip);
                break;
            case R.id.tv_confirm:
                // The dialog closes first, then the pending index becomes the committed one and
                // the shop label is updated.
                shopDialog.cancel();
                if (tempShopIndex != -1) {
                    selectedShopIndex = tempShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            case R.id.tv_exit:
                // Cancelling discards tempShopIndex; the next showShopDialog resets it from
                // selectedShopIndex.
                shopDialog.cancel();
                break;
        }
    }
}

/*
 * Lets a user pick a start time, end time and shop, then opens VipTopUpResultActivity with those
 * values as a statistics query. initData reads stored credentials, computes default times and
 * requests the shop list. initView relies on the list and times from initData, shows the defaults
 * and seeds the list with an all-shops entry at index 0. The shop response, the bottom selection
 * dialog and its adapter all share one ArrayList, so in-place updates reach an open dialog. Clicks
 * on the four bound views and the dialog's two buttons all arrive at onClick, which dispatches by
 * view id.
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

public class VipTopUpActivity extends StatcisAbsCommonActivity {

    /**
     * Read from shared preferences in initData and sent with the shop-list request.
     */
    private String username, password;
    private SharedPreferences prefs;
    // 区分点入口
    private boolean tag = false;
    /**
     * Only assigned while rebuilding the list in the response handler, where it becomes the
     * all-shops entry at index 0.
     */
    private GetShopNameListResponse.ShopNameInfo  selectShop;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shoplist;
    /**
     * shopIndex is the committed choice used for the label and the result intent; tempShopIndex
     * tracks the row picked inside the open dialog and replaces shopIndex only on confirm.
     * Example: shopIndex 0, user taps row 2 then exit, shopIndex stays 0 and the next open resets
     * tempShopIndex to 0.
     */
    private int shopIndex = 0;
    private int tempShopIndex = 0;
    /**
     * The current bottom dialog; a new one is built on each open, and the confirm and exit cases
     * cancel whichever this points to.
     */
    private Dialog dialog;
    /**
     * Default range: end_time is the current minute as yyyy-MM-dd HH:mm, start_time the same day
     * at 00:00, both set in initData.
     */
    private String end_time;
    private String start_time;
    private Boolean flag=true;

    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;

    /**
     * onFailure and onObjectFailure ignore errors, so a failed request leaves only the all-shops
     * entry; onRetry sends the user to LoginActivity.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {
        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(VipTopUpActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Only requestCode 1 changes the list. Any other code leaves shoplist holding just the
            // "全部店铺" entry added in initView.
            if (requestCode == 1) {
                // Rows from data.rows are appended after a freshly built all-shops entry, keeping
                // index 0 as all shops.
                GetShopNameListResponse response = new com.google.gson.Gson().fromJson(jsonObject.toString(), GetShopNameListResponse.class);
                // The list is cleared and refilled in place rather than replaced, because an open
                // dialog's adapter holds this same ArrayList.
                shoplist.clear();
                selectShop = new GetShopNameListResponse().new ShopNameInfo();
                selectShop.shop_id = "0";
                selectShop.shop_name = "全部店铺";
                shoplist.add(selectShop);
                shoplist.addAll(response.data.rows);
                // An open dialog is refreshed at once; otherwise the next dialog picks up the new
                // entries when it builds its adapter.
                if (dialog != null && dialog.isShowing()) {
                    ListView shopListView = (ListView) dialog.findViewById(R.id.lv_shop);
                    ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

        }
    };

    private Map<String, String> mRequestParams = new HashMap<>();

    /**
     * Returns early while a dialog is already showing so a repeated tap does not open a second
     * one.
     */
    public void showSelectShopDialog() {

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        tempShopIndex = shopIndex;   //初始化打开该dialog的临时shopIndex

        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exit = (TextView) view.findViewById(R.id.tv_exit);
        // Both buttons use the activity as listener, so they land in onClick under tv_exit and
        // tv_confirm.
        exit.setOnClickListener(this);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        final ShopListAdapter adapter = new ShopListAdapter(shoplist);
        listView.setAdapter(adapter);
        // Only tempShopIndex changes here; shopIndex and the label wait for confirm.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                tempShopIndex = position;   //获取选择的位置

                // The loop recolours the row views currently attached to the list, then
                // notifyDataSetChanged rebinds rows through getView, which marks the row whose
                // position equals tempShopIndex.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopItemHolder shopItemHolder = (ShopItemHolder) listView.getChildAt(i).getTag();
                    shopItemHolder.selectIconView.setBackgroundResource(i == tempShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog = DialogUtils.BottonDialog(this, view);
        dialog.show();
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Missing preferences fall back to empty strings, which are still sent.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        shoplist = new ArrayList<>();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        end_time = formatter.format(curDate);

        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate1 = new Date(System.currentTimeMillis());//获取当前时间
        start_time = formatter1.format(curDate1);
        start_time = start_time + " 00:00";


        Intent intent = getIntent();
        if (intent != null) {
            // tag is true only when the launching intent's className extra equals
            // VipFinancialActivity's simple name; initView then blanks the bottom tip.
            tag = VipFinancialActivity.class.getSimpleName().equals(intent.getStringExtra("className")) ? true : false;
        }
        Map<String, String> typeParams = new HashMap<>();
        typeParams.put("username", username);
        typeParams.put("password", password);
        typeParams.put("url", HttpUrl.getshopnamelistUrl);
        mRequestParams.putAll(typeParams);
        // The request sends the map returned by GetRequest2.old for these values; requestCode 1 is
        // the code onJsonResponse acts on.
        HashMap<String, String> mapPublic = GetRequest2.old(typeParams);
        OkhttpUtils.getInstance().excuteOnUiThread(10, mapPublic, HttpUrl.getshopnamelistUrl, callback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("门店会员充值金额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(start_time);
        mTvOrderEndTime.setText(end_time);


        //初始化全部门店
        shoplist.clear();
        // Both this path and the response handler put the all-shops entry, with shop_id "0", at
        // index 0; clearing here also drops any entries a response added earlier.
        GetShopNameListResponse.ShopNameInfo allShop = new GetShopNameListResponse().new ShopNameInfo();
        allShop.shop_id = "0";
        allShop.shop_name = "全部店铺";
        shoplist.add(allShop);

        // shopIndex is 0 at this point, so the label starts as the all-shops name.
        mTvShopInfo.setText(shoplist.get(shopIndex).shop_name);
        // Version type "1" gets the tip naming four counted channels, any other value the
        // three-channel tip; tag then overrides both with empty text.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }

        if (tag) {
            mTvBottomTips.setText("");
        }

    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View v) {
        String endtime;
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // After initView shoplist holds at least the all-shops entry, so this guard only
                // fails before then.
                if (shoplist != null && shoplist.size() > 0) {
                    showSelectShopDialog();
                }
                break;
            case R.id.tv_confirm:
                dialog.cancel();
                // Commits the dialog choice; the label and the later intent both read shoplist at
                // shopIndex.
                if (tempShopIndex != -1) {
                    shopIndex = tempShopIndex;
                    mTvShopInfo.setText(shoplist.get(tempShopIndex).shop_name);
                }
                break;
            case R.id.tv_exit:
                // Exit discards the dialog choice; tempShopIndex is reset from shopIndex on the
                // next open.
                dialog.cancel();
                break;

            // Checks run in order (start text, end text, shop label, end not earlier than start,
            // then the range limit) and the first failure shows its toast and stops.
            case R.id.bt_statistics:
                String timeStart = mTvOrderStartTime.getText().toString().trim();
                if (TextUtils.isEmpty(timeStart)) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else {
                    endtime = mTvOrderEndTime.getText().toString().trim();
                    if (TextUtils.isEmpty(endtime)) {
                        UIUtils.showToastSafe("请选择结束时间");
                    } else {
                        String shopName = mTvShopInfo.getText().toString().trim();
                        if (TextUtils.isEmpty(shopName)) {
                            UIUtils.showToastSafe("请选择店铺");
                        } else {
                            endtime = mTvOrderEndTime.getText().toString().trim();
                            timeStart = mTvOrderStartTime.getText().toString().trim();
                            boolean notEarlier = isNotEarlierDateTime(endtime, timeStart);
                            if (!notEarlier) {
                                UIUtils.showToastSafe("结束时间需要大于开始时间！");
                            } else {
                                // Both checks use inherited helpers on the yyyy-MM-dd HH:mm texts;
                                // a failed range check shows the 31-day limit message.
                                if (isWithinOneMonth(endtime,timeStart)) {
                                    Intent intent = new Intent(VipTopUpActivity.this, VipTopUpResultActivity.class);
                                    // Seconds are appended so the range covers whole minutes: a
                                    // start of 08:15 becomes 08:15:00 and an end of 18:30 becomes
                                    // 18:30:59.
                                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                                    // shop_info carries the shop id, "0" for all shops, while
                                    // shop_name carries the display name.
                                    intent.putExtra("shop_info", shoplist.get(shopIndex).shop_id);
                                    intent.putExtra("shop_name", shoplist.get(shopIndex).shop_name);
                                    startActivity(intent);
                                } else {
                                    UIUtils.showToastSafe("统计周期不能超过31天！");
                                }
                            }


                        }
                    }
                }
                break;
        }
    }

    /**
     * Keeps the same ArrayList it was given, so changes the response handler makes show up after
     * notifyDataSetChanged.
     */
    public class ShopListAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> shoplist;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            this.shoplist = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo shopInfo = shoplist.get(position);
            ShopItemHolder shopItemHolder;
            // Rows are recycled: a new view and holder are inflated only when convertView is null,
            // otherwise the holder comes back from the view's tag.
            if (convertView == null) {
                shopItemHolder = new ShopItemHolder();
                convertView = View.inflate(VipTopUpActivity.this, R.layout.item_select_shop, null);
                shopItemHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                shopItemHolder.selectIconView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(shopItemHolder);
            } else {
                shopItemHolder = (ShopItemHolder) convertView.getTag();
            }
            shopItemHolder.shopNameView.setText(shopInfo.shop_name);
            // The selected icon follows tempShopIndex, the in-dialog choice, not the committed
            // shopIndex.
            shopItemHolder.selectIconView.setBackgroundResource(position == tempShopIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Stored as each row's tag so getView and the item click handler reach the row's views without
     * looking them up again.
     */
    public class ShopItemHolder {
        TextView shopNameView;
        ImageView selectIconView;
    }

}

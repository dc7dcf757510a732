/*
 * Lets the user pick a start time, an end time and a shop for member consumption statistics, then
 * opens the result screen with them. initData loads saved credentials, sets the default range from
 * today's midnight to now, and requests the shop list with request code 1. initView shows the
 * defaults and a one-entry list holding the all-shops option, and the callback later replaces that
 * list with the all-shops entry plus the server's shops. One onClick handles both the screen's
 * controls and the shop dialog's cancel and confirm. pendingIndex holds the dialog choice until
 * confirm copies it into selectedIndex.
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

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipConsumptionActivity extends StatcisAbsCommonActivity {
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
    private SharedPreferences prefs;
    private String username;
    private String password;
    private Dialog shopDialog;
    /**
     * Entry 0 is always the all-shops option with id "0"; the dialog adapter reads this same list.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private Boolean enabled = true;
    private Map<String, String> requestParams = new HashMap<>();
    private String startTimeText;
    private String endTimeText;
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    /**
     * The committed shop choice, used for the label and the result intent; the default 0 selects
     * all shops.
     */
    private int selectedIndex = 0;
    /**
     * The row highlighted in the open dialog; it becomes the committed choice only when confirm is
     * pressed.
     */
    private int pendingIndex = 0;
    /**
     * Set when the launching intent names VipFinancialActivity in its className extra; when set,
     * it blanks the bottom tip.
     */
    private boolean fromFinancial = false;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        // The end defaults to the current minute and the start to midnight of the same day, both
        // in yyyy-MM-dd HH:mm form; these formatters use the default locale.
        endTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTimeText = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Intent intent = getIntent();
        if (intent != null) {
            String className = intent.getStringExtra("className");
            // A missing className extra leaves the flag false, since equals with a null argument
            // returns false.
            fromFinancial = VipFinancialActivity.class.getSimpleName().equals(className);
        }

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        // The credentials and URL pass through GetRequest2.old to build the map that is sent; the
        // response reaches the callback with type 1.
        HashMap<String, String> map = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getshopnamelistUrl, callback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员消费统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(startTimeText);
        mTvOrderEndTime.setText(endTimeText);

        // Seeds the list with only the all-shops entry, so the label has an entry to show and the
        // dialog has a row even before any response replaces the list.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo info = new GetShopNameListResponse().new ShopNameInfo();
        info.shop_id = "0";
        info.shop_name = "全部店铺";
        shopList.add(info);

        mTvShopInfo.setText(shopList.get(selectedIndex).shop_name);
        // Version type "1" gets the tip that lists four counted order sources; any other value
        // gets the three-source tip.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");
        }
        if (fromFinancial) {
            mTvBottomTips.setText("");
        }
    }

    /**
     * The dialog's tv_exit and tv_confirm views also route here, because showShopDialog sets this
     * activity as their click listener.
     */
    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View view) {
        String msg;
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // The checks run in this order: start, end, shop, then the order of the two times,
                // then the span. The first failure sets the toast message, and nothing is
                // launched.
                msg = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    msg = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    msg = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    msg = "请选择店铺";
                } else {
                    // Both helpers take the end time first. When they fail, the messages below
                    // require the end time to be later than the start and the span to be no more
                    // than 31 days.
                    if (isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                        if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                            Intent intent = new Intent(this, VipConsumptionResultActivity2.class);
                            // The labels carry minutes only, so seconds are appended: a start of
                            // 00:00 becomes 00:00:00, and an end of HH:mm becomes HH:mm:59, which
                            // covers the whole final minute.
                            intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                            intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                            // Choosing entry 0 sends shop id "0" together with the all-shops name.
                            intent.putExtra("shop_info", shopList.get(selectedIndex).shop_id);
                            intent.putExtra("shop_name", shopList.get(selectedIndex).shop_name);
                            startActivity(intent);
                        } else {
                            msg = "统计周期不能超过31天！";
                        }
                    } else {
                        msg = "结束时间需要大于开始时间！";
                    }
                }

                if (!msg.isEmpty()) {
                    UIUtils.showToastSafe(msg);
                }
                break;
            case R.id.tv_exit:
                // Cancel closes the dialog and discards pendingIndex; selectedIndex keeps its old
                // value.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Confirm commits the highlighted row to selectedIndex and to the label.
                if (pendingIndex != -1) {
                    selectedIndex = pendingIndex;
                    mTvShopInfo.setText(shopList.get(pendingIndex).shop_name);
                }
                break;
        }
    }

    public void showShopDialog() {
        // A second tap while the dialog is open is ignored.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // The dialog opens with the committed shop highlighted.
        pendingIndex = selectedIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exitTv = (TextView) view.findViewById(R.id.tv_exit);
        TextView confirmTv = (TextView) view.findViewById(R.id.tv_confirm);
        exitTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        // The adapter wraps shopList itself, so the callback can refill that list and notify this
        // adapter.
        final ShopListAdapter adapter = new ShopListAdapter(shopList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                pendingIndex = position;
                // Visible rows get their icons updated at once; notifyDataSetChanged then redraws
                // the rows, so getView sets each icon from pendingIndex.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder viewHolder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    viewHolder.stateIcon.setBackgroundResource(i == pendingIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // DialogUtils.BottonDialog builds the dialog around the inflated view; it is kept in
        // shopDialog for the cancel, confirm and refresh paths.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject json, int type) {
        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen but leaves this one open.
            startActivity(new Intent(VipConsumptionActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int type) {

            if (type == 1) {
                Gson gson = new Gson();
                GetShopNameListResponse temp = gson.fromJson(json.toString(), GetShopNameListResponse.class);
                // The list is rebuilt as the all-shops entry followed by the server's rows, so
                // index 0 keeps its meaning and a selectedIndex of 0 stays valid.
                shopList.clear();
                selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                selectedShop.shop_id = "0";
                selectedShop.shop_name = "全部店铺";
                shopList.add(selectedShop);
                shopList.addAll(temp.data.rows);
                // If the dialog is open, its adapter, which shares this list, is told to redraw.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onObjectFailure(Object errorResponse, int type, Exception e) {

        }
    };

    public class ShopViewHolder {
        TextView shopNameView;
        ImageView stateIcon;
    }

    /**
     * Draws each shop name with a selected or unselected icon chosen by comparing the row position
     * with pendingIndex, reusing rows through the holder in the view tag.
     */
    public class ShopListAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GetShopNameListResponse.ShopNameInfo shop = shops.get(position);
            ShopViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ShopViewHolder();
                convertView = View.inflate(VipConsumptionActivity.this, R.layout.item_select_shop, null);
                viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }

            viewHolder.shopNameView.setText(shop.shop_name);
            viewHolder.stateIcon.setBackgroundResource(position == pendingIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }

    }
}

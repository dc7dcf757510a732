/*
 * Lets the user choose a start time, an end time and a shop, then opens
 * VipConsumptionResultActivity with those choices as extras. initData sets the default range, from
 * midnight today to the current minute, and requests the shop name list. initView shows those
 * defaults and seeds shopList with one all-shops entry, so the shop picker works before the reply
 * arrives. shopListCallback rebuilds shopList when the reply comes. The shop dialog edits
 * pendingShopIndex, which becomes selectedShopIndex only on confirm, and the statistics button
 * checks the fields and the range before starting the result screen.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Both defaults use minute precision ("yyyy-MM-dd HH:mm"), which is the form the time labels
     * and the statistics checks expect.
     */
    private String endTime;
    private String startTime;
    /**
     * Index 0 is always the all-shops entry, because initView and shopListCallback both clear the
     * list and add that entry first. selectedShopIndex and pendingShopIndex are positions in this
     * list.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList = new ArrayList<>();

    private Dialog shopDialog;
    /**
     * The committed choice, which drives the shop label and the extras sent to the result screen.
     * It starts at 0, the all-shops entry.
     */
    private int selectedShopIndex = 0;
    /**
     * The row highlighted in the open dialog. It is copied from selectedShopIndex when the dialog
     * opens and copied back only on confirm, so closing with exit discards it.
     */
    private int pendingShopIndex = 0;
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    private Boolean enabled = true;

    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Handles the shop list request that initData sends with tag 1.
     */
    private HttpCallback shopListCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject result, int tag) {
            if (tag == 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GetShopNameListResponse getShopNameListResponse = gson.fromJson(result.toString(), GetShopNameListResponse.class);
                // 1.填充选择店铺列表
                shopList.clear();
                // 需要一个 "全部店铺" 选项
                selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                selectedShop.shop_id = "0";
                selectedShop.shop_name = "全部店铺";
                shopList.add(selectedShop);
                // The server rows follow the all-shops entry, so the row at position k in
                // data.rows ends up at index k+1 here.
                shopList.addAll(getShopNameListResponse.data.rows);
                // An open dialog's adapter already wraps this same shopList, so a notify is enough
                // to show the new rows. A closed dialog gets a new adapter over the list the next
                // time it opens.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int tag) {

        }

        @Override
        public void onRetry(int flag) {
            // The login screen is started on top; this activity is not finished.
            Intent loginIntent = new Intent(VipConsumptionActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        }

        @Override
        public void onFailure(okhttp3.Call call, int tag, Exception e) {

        }

        @Override
        public void onObjectFailure(Object response, int httpTag, Exception e) {

        }
    };

    /**
     * Builds a new bottom dialog only when none is showing, so repeated taps on the shop row do
     * not stack dialogs.
     */
    public void showShopDialog() {
        if (shopDialog == null || !shopDialog.isShowing()) {
            // Starts the highlight at the committed shop, so a dialog closed without confirming
            // leaves the selection as it was.
            pendingShopIndex = selectedShopIndex;
            View shopView = View.inflate(this, R.layout.dialog_select_shop, null);
            final ListView listView = (ListView) shopView.findViewById(R.id.lv_shop);
            TextView tvExit = (TextView) shopView.findViewById(R.id.tv_exit);
            // Exit and confirm go to this activity's onClick, which handles them as the tv_exit
            // and tv_confirm cases.
            tvExit.setOnClickListener(this);
            TextView tvConfirm = (TextView) shopView.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(this);
            // The adapter reads shopList directly, so rows added later by shopListCallback appear
            // without building a new adapter.
            ShopListAdapter shopListAdapter = new ShopListAdapter(shopList);
            listView.setAdapter(shopListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    pendingShopIndex = i;
                    // Repaints the markers on the rows currently attached to the list at once. The
                    // notify after the loop rebinds every row through getView, which reads
                    // pendingShopIndex as well.
                    for (int j = 0; j < listView.getChildCount(); j++) {
                        ShopItemHolder childHolder = (ShopItemHolder) listView.getChildAt(j).getTag();
                        if (j == pendingShopIndex) {
                            childHolder.selectStateView.setBackgroundResource(R.mipmap.selected);
                        } else {
                            childHolder.selectStateView.setBackgroundResource(R.mipmap.select);
                        }

                    }
                    shopListAdapter.notifyDataSetChanged();
                }
            });
            shopDialog = DialogUtils.BottonDialog(this, shopView);
            shopDialog.show();
        }
    }

    @Override
    public void initData() {

        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // For example, at 14:37 endTime ends in "14:37" and startTime ends in "00:00", both on
        // today's date.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        // Keeps the raw parameters before GetRequest2.old turns them into the map that is actually
        // sent.
        requestParams.putAll(params);
        HashMap<String, String> commifyParams = GetRequest2.old(params);
        // Tag 1 is the value shopListCallback checks, so the parsed reply arrives in its
        // onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commifyParams, HttpUrl.getshopnamelistUrl, shopListCallback, 1, VipConsumptionActivity.this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);

        ButterKnife.bind(this);
        mToolbar.setTitleText("会员消费额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        // startTime and endTime are read here, so initData must already have set them.
        mTvOrderStartTime.setText(startTime);

        mTvOrderEndTime.setText(endTime);

        // Seeds the all-shops entry so the label has text and the dialog can open before the
        // network reply.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo allShops = new GetShopNameListResponse().new ShopNameInfo();
        allShops.shop_id = "0";
        allShops.shop_name = "全部店铺";
        shopList.add(allShops);
        // selectedShopIndex is still 0 at this point, so the label shows the all-shops name.
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
    }

    /**
     * Caches a row's two child views on the row's tag, so recycled rows skip the view lookups.
     */
    public class ShopItemHolder {
        ImageView selectStateView;
        TextView shopNameView;
    }

    /**
     * Each row shows a shop name and a marker. The marker uses the selected image only for the row
     * at pendingShopIndex.
     */
    public class ShopListAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo selectShop = shops.get(position);

            View rowView = convertView;
            ShopItemHolder holder = null;
            // A null convertView means a new row is inflated. Otherwise the recycled row's holder
            // is read back from its tag.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater.from(VipConsumptionActivity.this));
                holder = new ShopItemHolder();
                rowView = inflater.inflate(R.layout.item_select_shop, null);
                holder.shopNameView = (TextView) rowView.findViewById(R.id.tv_shop_name);

                holder.selectStateView = (ImageView) rowView.findViewById(R.id.iv_select_state);

                rowView.setTag(holder);
            } else {
                holder = (ShopItemHolder) convertView.getTag();
            }

            holder.shopNameView.setText(selectShop.shop_name);
            // The marker follows pendingShopIndex rather than selectedShopIndex, so the dialog
            // shows the pick the user has not yet confirmed.
            if (position == pendingShopIndex) {
                holder.selectStateView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.selectStateView.setBackgroundResource(R.mipmap.select);
            }

            return rowView;
        }
    }

    /**
     * Besides the four bound views, this also receives taps from the dialog's tv_exit and
     * tv_confirm, which showShopDialog registers.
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
                // 显示选择店铺列表
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.tv_exit:
                // Cancelling drops pendingShopIndex. The next showShopDialog resets it from
                // selectedShopIndex anyway.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Commits the dialog's pick and shows that shop's name on the row.
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            case R.id.bt_statistics:
                String msg;
                // The checks run in order: start set, end set, shop set, end not earlier than
                // start, range within the limit. The first one that fails shows a toast and stops.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    msg = "请选择开始时间";
                    UIUtils.showToastSafe(msg);
                    return;
                }
                if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    msg = "请选择结束时间";
                    UIUtils.showToastSafe(msg);
                    return;
                }
                if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    msg = "请选择店铺";
                    UIUtils.showToastSafe(msg);
                    return;
                }
                if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    msg = "结束时间需要大于开始时间！";
                    UIUtils.showToastSafe(msg);
                    return;
                }
                if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    Intent intent = new Intent(this, VipConsumptionResultActivity.class);
                    // Pads minute precision out to seconds so the range covers the whole end
                    // minute. For example, "…08:00" becomes "…08:00:00" and an end of "…18:45"
                    // becomes "…18:45:59".
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Sends the shop id, which is "0" when the all-shops entry is chosen, together
                    // with its name for display.
                    intent.putExtra("shop_info", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                } else {
                    msg = "统计周期不能超过31天！";
                    UIUtils.showToastSafe(msg);
                }
                break;
        }
    }
}

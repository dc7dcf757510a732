/*
 * Lets a seller pick a start time, an end time and a shop, checks the choices, and opens
 * OrderTypeStaResultActivity2 with them. initData must run before initView, because initView reads
 * startTime, endTime and shopList, which initData sets. initData also requests the shop list, and
 * the callback for flag 1 rebuilds shopList with a "全部店铺" entry whose shop_id is "0" at index 0,
 * followed by the server rows. The shop dialog edits pendingShopIndex while it is open, and only
 * its confirm button copies that value into selectedShopIndex, which drives the label and the
 * extras sent on.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class OrderTypeStaActivity extends StatcisAbsCommonActivity {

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
    private String startTime;
    private String endTime;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private GetShopNameListResponse.ShopNameInfo allShopInfo;
    private Dialog shopDialog;
    private String versionType;
    private Boolean enabled = true;
    /**
     * Index into shopList of the committed shop. It defaults to 0, the all-shops entry, and is not
     * reset when the callback replaces the list.
     */
    private int selectedShopIndex = 0;//选中店铺的下标，默认全部店铺
    /**
     * Dialog-local selection that is committed only on confirm. A -1 check guards the commit,
     * though nothing shown assigns -1.
     */
    private int pendingShopIndex = 0;
    /**
     * Keeps a copy of the raw shop-list parameters, including the url entry. The request itself
     * sends the map returned by GetRequest2.old.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        versionType = prefs.getString("version_type", "");
        // Created here so that initView and the callback can both clear and fill the same list.
        shopList = new ArrayList();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
        // The end time defaults to the current minute in "yyyy-MM-dd HH:mm" form, matching the
        // text later compared and sent.
        endTime = dateFormat.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间，也可使用当前时间戳
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        // The start time defaults to midnight of the same day, so the default range covers today
        // up to now.
        startTime = dateFormat.format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        HashMap<String, String> getParams = GetRequest2.old(map);
        // The flag 1 passed here is the value that onJsonResponse switches on to parse the shop
        // list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, HttpUrl.getshopnamelistUrl, httpCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单类型统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        // Seeds the list with only the all-shops entry, so the label and the dialog have a valid
        // index 0 before the server list arrives.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo shopInfo = new GetShopNameListResponse().new ShopNameInfo();
        shopInfo.shop_id = "0";
        shopInfo.shop_name = "全部店铺";
        shopList.add(shopInfo);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
        // A version_type of "1" shows the note listing four counted channels; any other value,
        // including the "" default, shows the three-channel note.
        mTvBottomTips.setText("1".equals(versionType) ?
                "注：此处只统计外卖、快餐扫码下单、收银机、二维码收银台四部分。" : "注：此处只统计外卖、收银机、二维码收银台三部分。");
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // After initView the list holds at least the all-shops entry, so this check passes
                // unless shopList was never created.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // The checks run in order, and the first failure shows its toast and stops. Both
                // times are passed to the inherited helpers with the end time first.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                } else {
                    Intent intent = new Intent(OrderTypeStaActivity.this, OrderTypeStaResultActivity2.class);
                    // The displayed times have minute precision, so ":00" and ":59" are added to
                    // cover the whole start minute and the whole end minute.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim()+":59");
                    intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                }
                break;
            // tv_exit and tv_confirm are wired to this method by showShopDialog, not by the view
            // binding. Cancel leaves selectedShopIndex as it was.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            default:
                break;
        }
    }

    public void showShopDialog() {
        // Returns early while the dialog is showing, so a repeated tap cannot stack a second
        // dialog.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }

        // Starts the dialog from the committed choice, so the current shop appears checked and an
        // abandoned edit is thrown away on the next open.
        pendingShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // The adapter holds the same list object as shopList, so a later callback refill shows up
        // after notifyDataSetChanged.
        final ShopAdapter adapter = new ShopAdapter(shopList);
        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pendingShopIndex = position;
                //点击后改变选中的状态图标
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    ViewHolder holderOpen = (ViewHolder) shopListView.getChildAt(i).getTag();
                    holderOpen.selectStateView.setBackgroundResource((i == pendingShopIndex) ? R.mipmap.selected : R.mipmap.select);
                }
                // Rebinds the rows through getView, which sets each icon from pendingShopIndex.
                adapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * Renders each shop row with a name and a checked or unchecked icon, reading the activity's
     * pendingShopIndex for the check state.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            shops = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo shopInfo = shops.get(position);
            View view;
            ViewHolder holderOpen;
            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                holderOpen = new ViewHolder();
                view = View.inflate(OrderTypeStaActivity.this, R.layout.item_select_shop, null);
                holderOpen.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holderOpen.selectStateView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holderOpen);
            } else {
                view = convertView;
                holderOpen = (ViewHolder) view.getTag();
            }
            holderOpen.shopNameView.setText(shopInfo.shop_name);
            holderOpen.selectStateView.setBackgroundResource((position == pendingShopIndex) ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

    /**
     * Caches a row's two child views. The click handler also reads it back from each visible
     * child's tag.
     */
    public class ViewHolder {
        TextView shopNameView;
        ImageView selectStateView;
    }

    /**
     * 接口回调
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject response, int flag) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            // Only flag 1, the shop-list request, is handled; other flags are ignored.
            switch (flag) {
                case 1:
                    Gson gson = new Gson();
                    GetShopNameListResponse getShopNameListResponse = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                    // Clears and rebuilds the list in place, so the adapter's reference stays
                    // valid and index 0 is again the all-shops entry.
                    shopList.clear();
                    allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                    allShopInfo.shop_id = "0";
                    allShopInfo.shop_name = "全部店铺";
                    shopList.add(allShopInfo);
                    shopList.addAll(getShopNameListResponse.data.rows);
                    // If the dialog is open when the data arrives, its adapter is refreshed so the
                    // new rows appear at once.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int flag, Exception e) {

        }

        @Override
        public void onRetry(int flag) {
            // A retry signal sends the user to LoginActivity.
            startActivity(new Intent(OrderTypeStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object response, int flag, Exception e) {

        }
    };

}

/*
 * Collects a start time, an end time and a shop for a scan-order turnover statistic, then opens
 * FastScanTurnOverResultActivity with them. initData sets the default range (today 00:00 up to the
 * current minute) and requests the shop list using stored credentials. initView shows that range,
 * so it relies on initData having run first. Until the response arrives, the list holds only the
 * synthetic "全部店铺" entry; shopListCallback then rebuilds it from the returned rows. The shop
 * dialog moves a tentative pendingShopIndex, and only the confirm button copies it into
 * selectedShopIndex, which the statistics button reads after validating the fields.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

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
 * 快餐扫码下单营业额统计
 */

public class FastScanTurnOverActivity extends StatcisAbsCommonActivity {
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

    private SharedPreferences sharedPreferences;

    private String username;
    private String password;

    private String startTimeText;
    private String endTimeText;

    private Dialog shopDialog;
    /**
     * Both code paths that fill this list put the synthetic "全部店铺" entry (shop_id "0") at index 0.
     * The dialog adapter wraps this same instance, so rebuilding the list in place and calling
     * notifyDataSetChanged is enough to update an open dialog.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList=new ArrayList<>();
    private GetShopNameListResponse.ShopNameInfo allShopInfo;

    /**
     * selectedShopIndex is the committed shop used for the statistics request. pendingShopIndex is
     * the row highlighted while the dialog is open, and it is reset to the committed value each
     * time the dialog opens.
     */
    private int selectedShopIndex=0;
    private int pendingShopIndex=0;

    private Boolean enabled = true;

    private Map<String, String> requestParams = new HashMap<String, String>();

    /**
     * Only the response tagged 1 (the shop list request) is handled. The failure callbacks do
     * nothing, so after a failed request the list keeps just the "全部店铺" entry that initView added.
     */
    private HttpCallback shopListCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int method) {
            if (method==1) {
                GetShopNameListResponse shopNameListResponse = new com.google.gson.Gson().fromJson(response.toString(),GetShopNameListResponse.class);
                shopList.clear();
                // The list is cleared and rebuilt rather than appended to, so a repeated response
                // does not duplicate rows. Re-adding the "全部店铺" entry first keeps it at index 0.
                allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                allShopInfo.shop_id = "0";
                allShopInfo.shop_name = "全部店铺";
                shopList.add(allShopInfo);

                shopList.addAll(shopNameListResponse.data.rows);
                // If the dialog is closed, nothing needs refreshing, because the next
                // showShopDialog builds a new adapter over this updated list.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject responsen, int method) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int method, Exception e) {

        }

        @Override
        public void onObjectFailure(Object response, int method, Exception e) {

        }

        // A retry is answered by opening the login screen instead of repeating the request.
        @Override
        public void onRetry(int method) {
            startActivity(new Intent(FastScanTurnOverActivity.this, LoginActivity.class));
        }
    };

    @Override
    public void initData() {
        sharedPreferences = BaseApplication.getPrefs();
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        // Both values have minute precision. For example, at 14:05 the end becomes "<today> 14:05"
        // and the start becomes "<today> 00:00"; seconds are appended only when the result screen
        // is launched.
        endTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTimeText = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        Map<String, String> params = new HashMap<String ,String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        HashMap<String, String> eninfo2 = GetRequest2.old(params);
        // The trailing 1 is the method tag that shopListCallback checks to recognise this
        // response.
        OkhttpUtils.getInstance().excuteOnUiThread(10, eninfo2, HttpUrl.getshopnamelistUrl, shopListCallback, 1, this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快餐扫码下单营业额统计");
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
        // Seeds the list with the "全部店铺" entry so the shop label at index 0 has text before the
        // network reply arrives.
        shopList.clear();
        GetShopNameListResponse shopNameListResponse = new GetShopNameListResponse();
        GetShopNameListResponse.ShopNameInfo shopNameInfo = shopNameListResponse.new ShopNameInfo();
        shopNameInfo.shop_id = "0";
        shopNameInfo.shop_name = "全部店铺";
        shopList.add(shopNameInfo);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View v) {
        // tv_exit and tv_confirm are not bound by ButterKnife; they live in the dialog layout and
        // reach this method through the listeners set in showShopDialog.
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                if (shopList!=null && shopList.size()>0) {
                    showShopDialog();
                }
                break;
            // Cancelling only closes the dialog, so selectedShopIndex and the label stay
            // unchanged.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex!=-1) {
                    selectedShopIndex=pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            case R.id.bt_statistics:
                // The checks run in order and only the first failure is reported; an empty
                // alertText means every check passed.
                String alertText="";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    alertText="请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    alertText="请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    alertText="请选择店铺";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim())) {
                    alertText="结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim())) {
                    alertText="统计周期不能超过31天！";
                }
                if (TextUtils.isEmpty(alertText)) {
                    Intent intent=new Intent(this, FastScanTurnOverResultActivity.class);
                    // Appending ":00" to the start and ":59" to the end makes the whole end minute
                    // inclusive. For example, "… 00:00" to "… 14:05" is sent as "… 00:00:00" to "…
                    // 14:05:59".
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim()+":59");
                    intent.putExtra("shopId",shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shopName",shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);

                } else {
                    UIUtils.showToastSafe(alertText);
                }
                break;
            default:
                break;
        }
    }

    public void showShopDialog() {
        // Prevents a second dialog being stacked over one that is already showing.
        if (shopDialog!=null && shopDialog.isShowing()) {
            return;
        }
        // Starts the highlight on the committed shop, so opening the dialog and then cancelling
        // changes nothing.
        pendingShopIndex=selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);

        TextView exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);

        exit.setOnClickListener(this);
        confirm.setOnClickListener(this);

        final ShopAdapter dialogShopAdapter = new ShopAdapter(shopList);
        listView.setAdapter(dialogShopAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingShopIndex = position;//选中的shop
                //更新页面
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder viewHolder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    viewHolder.selectStateView.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                dialogShopAdapter.notifyDataSetChanged();
            }
        });

        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * Cached in each row's tag so that recycled rows skip repeated findViewById lookups.
     */
    public class ShopViewHolder {
        TextView shopNameView;
        ImageView selectStateView;
    }

    /**
     * Renders the shop rows and marks the row whose position equals pendingShopIndex, not the
     * committed selection.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo shopNameInfo = shops.get(position);
            ShopViewHolder viewHolder;

            if (view == null) {
                viewHolder = new ShopViewHolder();
                view = View.inflate(FastScanTurnOverActivity.this, R.layout.item_select_shop, null);
                viewHolder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
                viewHolder.selectStateView = (ImageView) view.findViewById(R.id.iv_select_state);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) view.getTag();
            }

            viewHolder.shopNameView.setText(shopNameInfo.shop_name);
            // Recycled rows are reset here for both states, so a reused view never keeps a stale
            // highlight.
            viewHolder.selectStateView.setBackgroundResource(position==pendingShopIndex? R.mipmap.selected:R.mipmap.select);
            return view;
        }
    }
}

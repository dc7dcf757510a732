/*
 * Lets a seller pick a start time and a shop (or all shops), then opens an order-by-time-slot
 * result screen with those choices. initData reads stored credentials and sends an asynchronous
 * shop-list request with id 1. initView binds the views and seeds shopList with an "all shops"
 * entry, so a choice exists before the reply arrives. The reply handler rebuilds shopList in
 * place, and the dialog adapter shares that same list. Choosing a shop takes two steps: taps set
 * pendingShopIndex, confirm copies it into selectedShopIndex, and the statistics button reads
 * selectedShopIndex to fill the Intent it launches.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单按时段统计（时间与店铺的切换，没有对比时间）
 */
public class OrderStaOnTimeActivity extends StatcisAbsCommonActivity {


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
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.tv_down)
    TextView mTvDown;
    @BindView(R.id.tv_up)
    TextView mTvUp;


    private Map<String, String> requestParams = new HashMap<>();
    private SharedPreferences prefs;
    private String username;
    private String password, versionType;
    private String defaultStartTime;
    private Boolean allShopSelected = true;
    /**
     * Index 0 is the all-shops placeholder with shop_id "0"; fetched shops follow from index 1, so
     * dialog row positions equal indices into this list.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    private int selectedShopIndex = 0;//展示出来的选中项
    private int pendingShopIndex = 0;//刚刚点击选中，但是没有确定。默认为0，表示选中“全部店铺”

    private Dialog shopDialog;

    /**
     * Must run before initView, which dereferences shopList and defaultStartTime created here.
     * When nothing is stored the credentials default to empty strings, and the request is still
     * sent.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        versionType = prefs.getString("version_type", "");
        shopList = new ArrayList<>();
        // Midnight of the current day in the form yyyy-MM-dd 00:00, shown as the initial start
        // time.
        defaultStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        // Request id 1 is the value shopNameCallback checks before it parses the reply.
        HashMap<String, String> getparams = GetRequest2.old(params);
        //获取店铺列表的名字和id
        OkhttpUtils
                .getInstance()
                .excuteOnUiThread(10, getparams, HttpUrl.getshopnamelistUrl,
                        shopNameCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单按时段统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // The separate shop row is hidden, and the second picker row is relabelled as the shop
        // chooser, so mTvOrderEndTime shows a shop name rather than an end time.
        mLlSelectShop.setVisibility(View.GONE);
        mTvUp.setText("统计时间段");
        mTvDown.setText("选择店铺");
        mTvOrderStartTime.setText(defaultStartTime);

        shopList.clear();
        // Seeding the placeholder here lets the user open the dialog, or start statistics for all
        // shops, before the network reply arrives.
        GetShopNameListResponse.ShopNameInfo allShopsInfo = new GetShopNameListResponse().new ShopNameInfo();
        allShopsInfo.shop_id = "0";
        allShopsInfo.shop_name = "全部店铺";

        shopList.add(allShopsInfo);
        mTvOrderEndTime.setText(shopList.get(selectedShopIndex).shop_name);
        // versionType "1" also selects OrderStaOnTimeResultActivity in onClick; any other value
        // uses OrderStaOnTimeResultActivity2 and the shorter tip.
        if ("1".equals(versionType)) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机三部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机二部分。");
        }
    }


    /**
     * Serves both the bound layout views and the dialog's tv_exit and tv_confirm, which
     * showShopDialog registers with this activity as their listener.
     */
    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time: {
                showTimePicker(mTvOrderStartTime, true);
                break;
            }
            case R.id.ll_order_end_time: {
                if (shopList != null && shopList.size() > 0) {
                    //show dialog
                    showShopDialog();
                }

                break;
            }
            case R.id.bt_statistics: {
                // Validation reads the displayed labels rather than the fields behind them.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                    return;
                }
                Intent intent;
                if ("1".equals(versionType)) {
                    intent = new Intent(OrderStaOnTimeActivity.this, OrderStaOnTimeResultActivity.class);
                } else {
                    intent = new Intent(OrderStaOnTimeActivity.this, OrderStaOnTimeResultActivity2.class);
                }
                intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim());
                // For the all-shops choice this sends shopId "0"; after the user taps row 2 and
                // confirms, it sends shopList.get(2).shop_id and its name.
                intent.putExtra("shopId", shopList.get(selectedShopIndex).shop_id);
                intent.putExtra("shopName", shopList.get(selectedShopIndex).shop_name);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            }
            // Cancel discards the pending tap; selectedShopIndex and the label stay unchanged.
            case R.id.tv_exit: {
                shopDialog.cancel();
                break;
            }
            case R.id.tv_confirm: {
                // Confirm commits the pending tap and shows the chosen shop's name in the label.
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvOrderEndTime.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            }
        }
    }

    /**
     * Returns early while a dialog is already showing, so a second copy is not stacked. Each call
     * inflates a new view and adapter over the shared shopList, and resets pendingShopIndex to the
     * committed choice so an earlier cancelled tap is not shown.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        pendingShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);

        ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        final ShopNameAdapter adapter = new ShopNameAdapter(shopList);
        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the pending index changes here; the label and selectedShopIndex wait for
                // confirm.
                pendingShopIndex = i;
                // Updates the icons of the rows that currently exist right away;
                // notifyDataSetChanged then has getView redraw every row from pendingShopIndex.
                for (int j = 0; j < shopListView.getChildCount(); j++) {
                    ShopViewHolder viewHolder = (ShopViewHolder) shopListView.getChildAt(j).getTag();
                    viewHolder.selectStateView.setBackgroundResource((j == pendingShopIndex) ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();


            }
        });
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();

    }

    /**
     * Holds a reference to the activity's shopList itself, so after the callback rebuilds that
     * list, notifyDataSetChanged shows the new rows.
     */
    public class ShopNameAdapter extends BaseListAdapter {
        public ShopNameAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shopDataArrayList) {
            super(shopDataArrayList);
            mshopNameInfoList = shopDataArrayList;
        }

        private ArrayList<GetShopNameListResponse.ShopNameInfo> mshopNameInfoList;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GetShopNameListResponse.ShopNameInfo shopNameInfo = mshopNameInfoList.get(i);
            ShopViewHolder holder;
            // Recycles row views: a new row stores its child views in a ShopViewHolder tag, and a
            // reused row reads them back from the tag.
            if (view == null) {
                holder = new ShopViewHolder();
                view = View.inflate(OrderStaOnTimeActivity.this, R.layout.item_select_shop, null);
                holder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.selectStateView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                holder = (ShopViewHolder) view.getTag();
            }

            holder.shopNameView.setText(shopNameInfo.shop_name);
            // Highlights the tapped but unconfirmed row, not the committed one.
            holder.selectStateView.setBackgroundResource((i == pendingShopIndex) ? R.mipmap.selected : R.mipmap.select);

            return view;
        }
    }

    public class ShopViewHolder {
        TextView shopNameView;
        ImageView selectStateView;
    }

    private HttpCallback shopNameCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject response, int id) {
        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Only request id 1 is handled; the JSON is parsed with Gson, and its data.rows are
            // appended after the placeholder.
            if (id == 1) {
                GetShopNameListResponse data = new com.google.gson.Gson().fromJson(response.toString(),
                        GetShopNameListResponse.class);

                // Clearing the list and re-adding the placeholder keeps it at index 0, so a
                // selectedShopIndex of 0 still means all shops. A nonzero index now points at
                // whatever shop sits at that position in the new list.
                shopList.clear();
                selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                selectedShop.shop_id = "0";
                selectedShop.shop_name = "全部店铺";

                shopList.add(selectedShop);
                shopList.addAll(data.data.rows);
                // When the dialog is open during the reply, its adapter is told to redraw so the
                // fetched shops appear without reopening it.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopNameAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onObjectFailure(Object o, int id, Exception e) {

        }

        // Opens the login screen on top of this one; this activity is not finished.
        @Override
        public void onRetry(int id) {
            startActivity(new Intent(OrderStaOnTimeActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(okhttp3.Call call, int id, Exception e) {

        }


    };
}

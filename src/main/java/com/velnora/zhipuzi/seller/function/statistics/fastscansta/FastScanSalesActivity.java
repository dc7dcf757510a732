/*
 * Lets the user choose a start time, an end time and a shop, then opens FastSalesResultActivity
 * for that window. On creation the window defaults to today from 00:00 up to the current minute,
 * and the shop list holds only an "all shops" entry until the shop-name request (request code 1)
 * returns and shopListCallback rebuilds it with the server's shops appended. The shop dialog
 * tracks a pending index that becomes the selected index only on confirm. The statistics button
 * checks the fields and the period in a fixed order, and it either starts the result screen or
 * shows a tip.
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

public class FastScanSalesActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    private String username;
    private String password;
    private SharedPreferences prefs;
    /**
     * Entry 0 is the "全部店铺" placeholder with shop_id "0", both after initView and after each
     * shop-list response; ShopAdapter is given this same list object.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shops = new ArrayList<>();
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    private String endTime;
    private String startTime;
    // 切换店铺弹框
    private Dialog shopDialog;
    private Boolean firstLoad = true;
    /**
     * The confirmed choice; it drives the shop label and the shopId and shopName extras sent to
     * the result screen.
     */
    private int selectedShopIndex = 0;
    /**
     * Copied from selectedShopIndex each time the dialog opens, and written back only by the
     * confirm button, so cancelling leaves the selection unchanged.
     */
    private int pendingShopIndex = 0; // 弹框中用户当前选中的下标


    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // Default window: the end is the current minute as "yyyy-MM-dd HH:mm", and the start is
        // today's date with " 00:00" appended, so both share one format.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> maps = new HashMap<>();
        maps.put("username", username);
        maps.put("password", password);
        maps.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(maps);
        HashMap<String, String> params = GetRequest2.old(maps);
        // Request code 1 must match the case in shopListCallback.onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getshopnamelistUrl,
                shopListCallback, 1, this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快餐扫码下单商品销量统计");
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
        //初始化默认店铺数据
        shops.clear();
        // The placeholder lets the shop label and dialog work before the shop-list response
        // arrives; that response clears and rebuilds the list.
        GetShopNameListResponse.ShopNameInfo info = new GetShopNameListResponse().new ShopNameInfo();
        info.shop_id = "0";
        info.shop_name = "全部店铺";
        shops.add(info);
        mTvShopInfo.setText(shops.get(selectedShopIndex).shop_name);
    }

    @Override
    @OnClick({R.id.ll_order_end_time, R.id.ll_order_start_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View v) {
        TextView tvOrderEndTime;
        // The tv_exit and tv_confirm cases are reached because showShopDialog registers this
        // activity as the click listener of those dialog buttons.
        switch (v.getId()) {
            case R.id.ll_order_end_time:
                //订单（查看）结束时间
                tvOrderEndTime = mTvOrderEndTime;
                showTimePicker(tvOrderEndTime, true);
                break;
            case R.id.ll_order_start_time:
                //订单（查看）开始时间
                tvOrderEndTime = mTvOrderStartTime;
                showTimePicker(tvOrderEndTime, true);
                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Committing here, and not on item click, is what makes a dialog choice take
                // effect only after confirm.
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shops.get(selectedShopIndex).shop_name);
                }
                break;
            case R.id.ll_select_shop:
                // The dialog opens only if the list has at least one entry, which the placeholder
                // always provides.
                if (shops != null && shops.size() > 0)
                    showShopDialog();
                break;
            case R.id.bt_statistics:
                // Checks run in order: start text, end text, shop label, then time order, then
                // period length; the first failure decides the tip.
                String tip = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    tip = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    tip = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    tip = "请选择店铺";
                } else {
                    // Both helpers take the end time first and the start time second; if the order
                    // check fails, the tip asks for an end later than the start.
                    if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                        tip = "结束时间需要大于开始时间！";
                    } else if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                        Intent intent = new Intent(FastScanSalesActivity.this, FastSalesResultActivity.class);
                        // The picker texts are in minutes, so ":00" and ":59" turn "... 08:00"
                        // into "... 08:00:00" and "... 18:30" into "... 18:30:59", which puts the
                        // whole end minute inside the window.
                        intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                        intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                        intent.putExtra("shopId", shops.get(selectedShopIndex).shop_id);
                        intent.putExtra("shopName",shops.get(selectedShopIndex).shop_name);
                        startActivity(intent);
                        // Returning here skips the toast below, which is otherwise shown with
                        // whichever tip was set.
                        return;
                    }else {
                        tip = "统计周期不能超过31天！";
                    }
                }
                UIUtils.showToastSafe(tip);
                break;
        }
    }

    /**
     * 显示店铺选择Dialog
     */
    public void showShopDialog() {
        // Prevents stacking a second dialog while one is already open.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        pendingShopIndex = selectedShopIndex; // 初始为当前已选中状态
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView shop_lv = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // The adapter wraps the activity's shops list itself, so the shop-list callback can
        // refresh an open dialog just by notifying it.
        final ShopAdapter adapter = new ShopAdapter(shops);
        shop_lv.setAdapter(adapter);
        shop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //单选模式
                pendingShopIndex = position;
                // Each visible child's icon is set at once from its child index, and then
                // notifyDataSetChanged redraws the rows through getView, which compares adapter
                // positions with pendingShopIndex.
                for (int i = 0; i < shop_lv.getChildCount(); i++) {
                    ShopViewHolder vh = (ShopViewHolder) shop_lv.getChildAt(i).getTag();
                    vh.selectIconView.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The dialog is kept in shopDialog so the confirm and exit clicks and the shop-list
        // callback can reach it.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    public class ShopViewHolder {

        TextView shopNameView;
        ImageView selectIconView;
    }

    public class ShopAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            // The same list reference is kept, so clear and addAll on the activity's shops show up
            // here without a new adapter.
            this.shops = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder vh = null;
            GetShopNameListResponse.ShopNameInfo shop = shops.get(position);
            if (convertView == null) {
                vh = new ShopViewHolder();
                convertView = View.inflate(FastScanSalesActivity.this, R.layout.item_select_shop, null);
                vh.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                vh.selectIconView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(vh);
            } else {
                vh = (ShopViewHolder) convertView.getTag();
            }
            vh.shopNameView.setText(shop.shop_name);
            // Exactly one row shows the selected icon: the one whose position equals the dialog's
            // pending index.
            vh.selectIconView.setBackgroundResource(position == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }


    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Only onJsonResponse and onRetry act; the other callbacks leave the shop list as it is.
     */
    private HttpCallback shopListCallback = new HttpCallback() {

        @Override
        public void onJsonSuccess(JSONObject object, int reqType) {
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {
        }

        @Override
        public void onRetry(int requestCode) {
            // LoginActivity is started over this screen; this activity is not finished.
            Intent intent = new Intent(FastScanSalesActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject object, int reqType) {
            switch (reqType) {
                case 1:
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    GetShopNameListResponse response = gson.fromJson(object.toString(), GetShopNameListResponse.class);
                    // The list is rebuilt in place with the "all shops" entry first, so index 0
                    // keeps its meaning and server shops start at index 1.
                    shops.clear();
                    selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                    selectedShop.shop_id = "0";
                    selectedShop.shop_name = "全部店铺";
                    shops.add(selectedShop);
                    shops.addAll(response.data.rows);
                    // If the dialog is open when the shops arrive, its list is refreshed through
                    // the adapter found on the dialog's lv_shop view.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object msg, int requestCode, Exception error) {
        }
    };
}

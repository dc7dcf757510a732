/*
 * Shows a form for takeaway turnover statistics with a start time, an end time and a shop, and
 * opens WaimaiTurnoverResultActivity with them once the inputs pass validation. initData reads the
 * stored username and password, starts the shop-name request and sets the default range from
 * today's midnight to now. initView then binds the views and shows those defaults, so it relies on
 * initData having run first. Once filled, the shop list starts with a synthetic entry whose
 * shop_id is "0", followed by shops from the server response. A bottom dialog picks the shop: taps
 * change pendingShopIndex, and only the confirm button copies it into selectedShopIndex.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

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

public class WaimaiTurnoverActivity extends StatcisAbsCommonActivity {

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
    //店铺列表选择
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    private String endTime;

    private String startTime;
    private Dialog shopDialog;
    private Boolean isFirstLoad = true;
    //当前选中的店铺
    private int selectedShopIndex = 0;
    /**
     * Index ticked in the open shop dialog; it is copied from selectedShopIndex each time the
     * dialog opens and copied back only on confirm, so cancelling leaves the choice unchanged.
     */
    private int pendingShopIndex = 0;

    @Override
    public void initData() {
        // Missing credentials default to empty strings; they are sent as stored in the shop-list
        // request.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        // The list must exist before requestShopNameList, because the response handler fills it in
        // place.
        shopList=new ArrayList<>();
        requestShopNameList();
        // Default range: at 14:05, endTime ends in "14:05" and startTime is the same day with
        // "00:00", both at minute precision to match the text views.
        endTime=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime=new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))+" 00:00";

    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("外卖营业额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });


        //设置当前时间
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        //设置店铺列表默认数据
        shopList.clear();
        // Index 0 is a synthetic all-shops entry with shop_id "0"; clear() first leaves exactly
        // this one entry, and selectedShopIndex is still 0, so its name is shown.
        GetShopNameListResponse.ShopNameInfo info = new GetShopNameListResponse().new ShopNameInfo();
        info.shop_id = "0";
        info.shop_name = "全部店铺";
        shopList.add(info);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    public void onClick(View view) {
        // Handles the layout's bound clicks and also the exit and confirm buttons of the shop
        // dialog, which showShopDialog attaches with this activity as their listener.
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // While the list is empty, before initView adds the default entry, the tap does
                // nothing.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // The checks run in order and the first failure sets msg, so at most one toast is
                // shown; with no failure msg stays null and the result screen opens instead.
                String msg = null;
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    msg = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    msg = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    msg = "请选择店铺";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    msg = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    msg = "统计周期不能超过31天！";
                } else {
                    Intent intent = new Intent(this, WaimaiTurnoverResultActivity.class);
                    // Seconds are appended to the minute values: a start of "00:00" becomes
                    // "00:00:00" and an end of "14:05" becomes "14:05:59", so the last minute
                    // counts in full.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim()+":59");
                    // For the synthetic first entry this sends shop_id "0".
                    intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    startActivity(intent);
                }
                if (!TextUtils.isEmpty(msg)) {
                    UIUtils.showToastSafe(msg);
                }
                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            // Confirm commits the dialog choice to selectedShopIndex and the label; exit only
            // closes the dialog, leaving the earlier choice in place.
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
     * Holds the plain parameters, copied before GetRequest2.old replaces map with the request
     * form.
     */
    private Map<String, String> requestParams = new HashMap<>();
    public void requestShopNameList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        map = GetRequest2.old(map);

        // Request code 1 is the value onJsonResponse checks to recognise this reply.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getshopnamelistUrl,
                requestCallback, 1, this);
    }
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject object, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Sends the user to LoginActivity without finishing this screen.
            startActivity(new Intent(WaimaiTurnoverActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject object, int requestCode) {
            // Rebuilds the list in place, with the all-shops entry first and then the server rows,
            // so dialog positions line up with shopList indices.
            if (requestCode == 1) {
                GetShopNameListResponse getShopNameListResponse = new com.google.gson.Gson().fromJson(object.toString(), GetShopNameListResponse.class);
                shopList.clear();
                selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                selectedShop.shop_id = "0";
                selectedShop.shop_name = "全部店铺";
                shopList.add(selectedShop);
                shopList.addAll(getShopNameListResponse.data.rows);
                // An open dialog's adapter wraps this same list, so notifying it redraws the new
                // rows; a closed dialog builds a fresh adapter the next time it opens.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }

            }

        }
    };

    /**
     * Adapter over the list it is given; showShopDialog passes shopList itself, so later changes
     * to shopList appear after notifyDataSetChanged.
     */
    public class ShopListAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> list;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            this.list = list;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            ShopItemHolder holder;
            GetShopNameListResponse.ShopNameInfo shopData = list.get(i);

            // Inflates a row only when there is no view to recycle; each row carries its
            // ShopItemHolder in the tag, which onItemClick also reads.
            if (convertView == null) {
                holder = new ShopItemHolder();
                convertView = View.inflate(WaimaiTurnoverActivity.this, R.layout.item_select_shop, null);
                holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectStateView = (ImageView) convertView.findViewById(R.id.iv_select_state);

                convertView.setTag(holder);
            } else {
                holder = (ShopItemHolder) convertView.getTag();
            }

            holder.shopNameView.setText(shopData.shop_name);

            // The tick follows pendingShopIndex, the uncommitted choice, not selectedShopIndex.
            if(i == pendingShopIndex){
                holder.selectStateView.setBackgroundResource(R.mipmap.selected);
            }else{
                holder.selectStateView.setBackgroundResource(R.mipmap.select);
            }

            return convertView;
        }
    }

    public class ShopItemHolder {
        ImageView selectStateView;
        TextView shopNameView;
    }


    public void showShopDialog() {

        // A second tap while the dialog is showing does nothing, so only one dialog is shown at a
        // time.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Starting from the committed index makes the dialog open with the current shop ticked.
        pendingShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        ((TextView) view.findViewById(R.id.tv_exit)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_confirm)).setOnClickListener(this);

        final ShopListAdapter adapter = new ShopListAdapter(shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Updates the visible rows' images at once, then notifyDataSetChanged rebinds
                // every row through getView from pendingShopIndex.
                pendingShopIndex = i;
                for (int j = 0; j < listView.getChildCount(); j++) {
                    ShopItemHolder itemHolder = (ShopItemHolder) listView.getChildAt(j).getTag();
                    if (j == pendingShopIndex) {
                        itemHolder.selectStateView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        itemHolder.selectStateView.setBackgroundResource(R.mipmap.select);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Kept in shopDialog so the confirm and exit cases in onClick and the response handler can
        // reach the dialog.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }


}

/*
 * Lets the user pick a start time, an end time and a shop, then opens a statistics result screen
 * for that range. initData reads the stored login and version type, builds default times from the
 * clock and requests the shop list; initView needs the list and time strings it creates, so it
 * must run after it. Index 0 of shopList is always a local "全部店铺" entry with shop_id "0", and
 * server shops follow it. The dialog edits a pending index, tmpid, which only becomes selectid on
 * confirm. The statistics button checks the inputs, then starts one of two result activities
 * depending on versionType.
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

import okhttp3.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
订单按天统计
* */
public class OrderStaOnDayActivity extends StatcisAbsCommonActivity {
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

    /**
     * Read from preferences in initData and sent with the shop list request.
     */
    private String username;
    private String password;
    /**
     * Shared by the dialog adapter, the response callback and the intent extras; selectid and
     * tmpid are indexes into it.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private GetShopNameListResponse.ShopNameInfo shopName;
    private SharedPreferences prefs;
    private String currentTime;
    private String defaultStartTime;
    private Boolean isFirstLoad = true;
    /**
     * "1" picks OrderStaOnTimeResultActivity and the three-source tip; any other value, including
     * the empty default, picks the second result activity.
     */
    private String versionType;//版本类型
    /**
     * Committed index into shopList that drives the shop label and the extras; 0 is the all-shops
     * entry.
     */
    private int selectid = 0;//记录选中的店铺
    /**
     * Pending index while the dialog is open; getView highlights the row whose position equals it.
     */
    private int tmpid = 0;//代表最后记录的选中id
    public class ShopViewHolder {
        TextView tvShopName;
        ImageView ivSelectState;
    }

    /**
     * Keeps the same list object it is given, so rows added to shopList later show up after
     * notifyDataSetChanged.
     */
    public class ShopListAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> listName;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            listName = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GetShopNameListResponse.ShopNameInfo shopNameInfo = listName.get(position);
            ShopViewHolder holder = null;
            // Inflates and stores a holder in the tag only when no recycled view is offered;
            // onItemClick relies on each visible child carrying a ShopViewHolder tag.
            if (convertView == null) {
                convertView = View.inflate(OrderStaOnDayActivity.this, R.layout.item_select_shop, null);
                holder = new ShopViewHolder();
                holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.ivSelectState = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            holder.tvShopName.setText(shopNameInfo.shop_name);
            if (position == tmpid) {
                holder.ivSelectState.setBackgroundResource(R.mipmap.selected);//选中位置的图片
            } else {
                holder.ivSelectState.setBackgroundResource(R.mipmap.select);
            }
            return convertView;
        }
    }


    private Dialog selectShopDailog;

    /**
     * Returns at once if the dialog is already showing, so repeated taps never stack dialogs.
     * Copying selectid into tmpid discards any pick made in an earlier cancelled dialog. The exit
     * and confirm views are routed to this activity's onClick.
     */
    public void showShopDialog() {
        if (selectShopDailog != null && selectShopDailog.isShowing()) {
            return;
        }
        tmpid = selectid;
        View view = View.inflate(OrderStaOnDayActivity.this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(this);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        final ShopListAdapter adapter = new ShopListAdapter(shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tmpid = position;
                // Sets the icons of the visible child rows at once; the following
                // notifyDataSetChanged then rebinds through getView, which compares each position
                // with tmpid.
                for (int j = 0; j < listView.getChildCount(); j++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(j).getTag();
                    //根据选中实现选中的背景
                    int temid = tmpid;
                    holder.ivSelectState.setBackgroundResource(j == temid ? R.mipmap.selected : R.mipmap.select);
                }
                //刷新adapter里面的数据--viewholder
                adapter.notifyDataSetChanged();
            }
        });
        // Kept in a field so onClick can cancel it and the shop list callback can reach its list.
        selectShopDailog = DialogUtils.BottonDialog(OrderStaOnDayActivity.this, view);
        selectShopDailog.show();
    }
    /**
     * Only onJsonResponse acts; onRetry sends the user to LoginActivity.
     */
    private HttpCallback shopListCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int code, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(OrderStaOnDayActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Request code 1 matches the code passed with the request in initData.
            if (requestCode == 1) {
                GetShopNameListResponse getShopNameListResponse = new Gson().fromJson(
                        response.toString(), GetShopNameListResponse.class);
                // Clearing first and re-adding the all-shops entry keeps only one such entry. For
                // example, 3 server rows give a list of 4, where index 1 is the first server shop.
                shopList.clear();
                //首项为“全部店铺”
                GetShopNameListResponse getShopNameListResponse1 = new GetShopNameListResponse();
                shopName = getShopNameListResponse1.new ShopNameInfo();
                shopName.shop_id = "0";
                shopName.shop_name = "全部店铺";
                shopList.add(shopName);
                shopList.addAll(getShopNameListResponse.data.rows);
                // If the dialog is open, refreshes its adapter so the new rows appear without
                // reopening it.
                if (selectShopDailog != null && selectShopDailog.isShowing()) {
                    ListView shopListView = (ListView) selectShopDailog.findViewById(R.id.lv_shop);
                    ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

        @Override
        public void onObjectFailure(Object data, int requestCode, Exception e) {

        }
    };

    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        versionType = prefs.getString("version_type", "");

        shopList = new ArrayList<>();
        // End time defaults to now at minute precision, such as "HH:mm" = "14:35". Start time
        // defaults to today's date plus " 00:00", so the default range runs from midnight to now.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        currentTime = formatter.format(curDate);


        formatter = new SimpleDateFormat("yyyy-MM-dd");
        curDate = new Date(System.currentTimeMillis());
        defaultStartTime = formatter.format(curDate);
        defaultStartTime += " 00:00";
        Map<String, String> data = new HashMap<>();
        data.put("username", username);
        data.put("password", password);
        // The url entry goes into the map that GetRequest2.old turns into the actual request
        // parameters.
        data.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(data);
        HashMap<String, String> requestParams = GetRequest2.old(data);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getshopnamelistUrl, shopListCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单按天统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                OrderStaOnDayActivity.this.finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(currentTime);
        // Seeds the all-shops entry so that the label for selectid 0 can be shown before the
        // server response arrives.
        shopList.clear();
        GetShopNameListResponse getShopNameListResponse1 = new GetShopNameListResponse();
        GetShopNameListResponse.ShopNameInfo allShops = getShopNameListResponse1.new ShopNameInfo();
        allShops.shop_id = "0";
        allShops.shop_name = "全部店铺";
        shopList.add(allShops);

        mTvShopInfo.setText(shopList.get(selectid).shop_name);
        if ("1".equals(versionType)) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机三部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机二部分。");
        }
    }


    /**
     * Handles the four ButterKnife-bound views and also tv_exit and tv_confirm, which
     * showShopDialog registers with this activity as listener.
     */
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
                // Opens the dialog only when the list has at least one entry.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.tv_exit:
                selectShopDailog.cancel();
                break;
            // Closes the dialog and commits the pending index, so the label and later extras use
            // the confirmed shop.
            case R.id.tv_confirm://确认店铺
                selectShopDailog.cancel();
                if (tmpid != -1) {
                    selectid = tmpid;
                    mTvShopInfo.setText(shopList.get(tmpid).shop_name);
                }
                break;
            case R.id.bt_statistics://开始统计
                // Each failed check shows a toast and returns before any activity is launched.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                    return;
                }

                if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                    return;
                }

                // Inherited check called with the end time first and the start time second.
                if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                    return;
                }


                // Inherited range check; the toast states a limit of 31 days.
                if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                    return;
                }
                // Both branches send the same extras. Appending ":00" and ":59" adds seconds, so
                // "08:00" to "14:35" becomes "08:00:00" to "14:35:59" and covers the whole end
                // minute.
                if("1".equals(versionType)) {
                    Intent intent = new Intent(this, OrderStaOnTimeResultActivity.class);
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    intent.putExtra("shopId", shopList.get(selectid).shop_id);
                    intent.putExtra("shopName", shopList.get(selectid).shop_name);
                    intent.putExtra("type","2");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, OrderStaOnTimeResultActivity2.class);
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    intent.putExtra("shopId", shopList.get(selectid).shop_id);
                    intent.putExtra("shopName", shopList.get(selectid).shop_name);
                    intent.putExtra("type","2");
                    startActivity(intent);
                }
                break;
        }
    }
}

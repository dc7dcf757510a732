/*
 * Lets the user pick a start time, an end time and a shop for marketing-activity statistics, then
 * opens MarkingActiveResultActivity with those choices. initData reads the stored credentials,
 * builds a default range from today's midnight to now, and requests the shop list. initView shows
 * those defaults and seeds shopList with a single all-shops entry. The network callback rebuilds
 * the list as that entry followed by the fetched shops, and refreshes the picker dialog if it is
 * open. Choosing a shop has two stages: taps in the dialog change pendingIndex, and only the
 * confirm button copies it into selectedIndex, which the statistics button reads.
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

public class MarkingActiveActivity extends StatcisAbsCommonActivity {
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
    /**
     * Both places that fill this list put the all-shops entry with shop_id "0" at index 0, so an
     * index of 0 means all shops.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;

    private GetShopNameListResponse.ShopNameInfo allShopInfo;
    private String currentTime;
    private String todayStart;
    private Dialog shopDialog;
    private Boolean enabled = true;
    /**
     * selectedIndex is the confirmed choice used by the label and the launched intent.
     * pendingIndex is the dialog's tentative choice, reset to selectedIndex each time the dialog
     * opens.
     */
    private int selectedIndex = 0;
    private int pendingIndex = 0;
    /**
     * Holds a copy of the shop-list request's username, password and url entries.
     */
    private Map<String, String> requestParams = new HashMap<>();
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("营销活动统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // todayStart, currentTime and shopList are all assigned in initData, so this method relies
        // on initData having run first.
        mTvOrderStartTime.setText(todayStart);
        mTvOrderEndTime.setText(currentTime);
        shopList.clear();
        // ShopNameInfo is an inner class, so creating one needs an enclosing
        // GetShopNameListResponse instance.
        GetShopNameListResponse.ShopNameInfo info = new GetShopNameListResponse().new ShopNameInfo();
        info.shop_id = "0";
        info.shop_name = "全部店铺";
        shopList.add(info);
        // selectedIndex is still 0 at this point, so the label starts as the all-shops name.
        mTvShopInfo.setText(shopList.get(selectedIndex).shop_name);

        // The tip lists four counted sources when getVersionType returns "1" and three for any
        // other value.
        if ("1".equals( getVersionType())){
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");

        }else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收款三部分。");

        }
    }



    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        // Both strings share the "yyyy-MM-dd HH:mm" shape: at 14:07 the default range is today's
        // date with 00:00 through today's date with 14:07.
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        String temp = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        todayStart = temp + " 00:00";
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        // The request is sent with the map as converted by GetRequest2.old. Action code 1 tags the
        // response so netCallback can recognise it.
        HashMap<String, String> finalParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, finalParams, HttpUrl.getshopnamelistUrl, netCallback, 1, this);
    }

    private HttpCallback netCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject result, int action) {
            if (action == 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                GetShopNameListResponse response = gson.fromJson(result.toString(), GetShopNameListResponse.class);
                // The list is rebuilt rather than appended to, so the all-shops entry stays at
                // index 0 and is not duplicated if a response arrives more than once. Fetched rows
                // follow it in the order the server sent them.
                shopList.clear();
                allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                allShopInfo.shop_id = "0";
                allShopInfo.shop_name = "全部店铺";
                shopList.add(allShopInfo);
                shopList.addAll(response.data.rows);
                // An open dialog's adapter holds this same list object, so notifying it is enough
                // to show the new rows.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int code, Exception error) {

        }

        @Override
        public void onJsonSuccess(JSONObject t, int action) {

        }

        // A retry signal sends the user to LoginActivity.
        @Override
        public void onRetry(int action) {
            startActivity(new Intent(MarkingActiveActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object t, int action, Exception e) {

        }
    };

    public void showShopDialog(){
        // A second open while the dialog is showing is ignored, so only one dialog and adapter
        // exist at a time.
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Starting the tentative pick from the confirmed one puts the tick on the current shop and
        // means cancelling leaves the selection unchanged.
        pendingIndex = selectedIndex;

        View inflate = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView listView= (ListView) inflate.findViewById(R.id.lv_shop);
        TextView cancelshow = (TextView) inflate.findViewById(R.id.tv_exit);
        // Exit and confirm are routed to this activity's onClick, which handles tv_exit and
        // tv_confirm by id.
        cancelshow.setOnClickListener(this);
        TextView confirmshow = (TextView) inflate.findViewById(R.id.tv_confirm);
        confirmshow.setOnClickListener(this);

        ShopAdapter adapter = new ShopAdapter(shopList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The loop updates the icons of the visible rows at once. notifyDataSetChanged
                // then rebinds every row, and getView sets each icon from pendingIndex.
                pendingIndex = position;
                for (int i=0;i<listView.getChildCount();i++){
                    ShopViewHolder viewHolder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    viewHolder.selectIconView.setBackgroundResource(i == pendingIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The dialog is kept in shopDialog so that onClick and netCallback can reach it later.
        shopDialog = DialogUtils.BottonDialog(this, inflate);
        shopDialog.show();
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
                // The dialog opens only when the list holds at least one entry.
                if (shopList !=null && shopList.size()>0){
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:

                // Checks run in order and the first failure sets the toast text: empty start,
                // empty end, empty shop label, end earlier than start (isNotEarlierDateTime takes
                // end first), then the range length via isWithinOneMonth. Only when all pass does
                // it open the result screen and return without a toast.
                String tips = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    tips = "请选择开始时间";
                }else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    tips = "请选择结束时间";
                }else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    tips = "请选择店铺";
                }else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    tips = "结束时间需要大于开始时间！";
                }else if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    Intent intent = new Intent(this, MarkingActiveResultActivity.class);
                    // Seconds are appended so the range covers whole minutes: a start of 08:30
                    // becomes 08:30:00 and an end of 17:45 becomes 17:45:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // The shop sent is the confirmed selectedIndex, not any tentative pick;
                    // choosing all shops sends id "0".
                    intent.putExtra("shop_info", shopList.get(selectedIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedIndex).shop_name);
                    startActivity(intent);
                    return;
                } else {
                    tips = "统计周期不能超过31天！";
                }
                UIUtils.showToastSafe(tips);
                break;
            case R.id.tv_exit:
                // tv_exit and tv_confirm are wired only inside showShopDialog, so shopDialog is
                // already set when these cases run.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Confirm closes the dialog first, then commits the tentative index and shows that
                // shop's name on the label.
                if (pendingIndex!=-1){
                    selectedIndex = pendingIndex;
                    mTvShopInfo.setText(shopList.get(selectedIndex).shop_name);
                }
                break;
        }
    }

    /**
     * Keeps the same list reference that is passed to the base class, so rows added to shopList
     * later appear after notifyDataSetChanged.
     */
    public class ShopAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> data) {
            super(data);
            this.shops = data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View mView = convertView;
            GetShopNameListResponse.ShopNameInfo shopInfo = shops.get(position);
            final ShopViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag. A new row is inflated and its
            // child views are looked up once, then cached in the tag.
            if (mView == null) {
                viewHolder = new ShopViewHolder();
                mView = View.inflate(MarkingActiveActivity.this, R.layout.item_select_shop, null);

                viewHolder.shopNameView =  mView.findViewById(R.id.tv_shop_name);
                viewHolder.selectIconView = mView.findViewById(R.id.iv_select_state);
                mView.setTag(viewHolder);

            } else {
                viewHolder = (ShopViewHolder) mView.getTag();
            }


            viewHolder.shopNameView.setText(shopInfo.shop_name);

            // The icon follows pendingIndex, the tentative choice, not selectedIndex, so it
            // previews the pick before confirm.
            viewHolder.selectIconView.setBackgroundResource(position==pendingIndex? R.mipmap.selected:R.mipmap.select);

            return mView;
        }
    }
    public class ShopViewHolder {
        TextView shopNameView;
        ImageView selectIconView;
    }
}

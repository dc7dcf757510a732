/*
 * Collects the time range and shop for a takeaway product sales report, then opens
 * WaimaiGoodSaleResultActivity with them. initData sets a default range from midnight today to the
 * current minute and fetches the shop list using the stored login. initView shows those defaults
 * with only an all-shops entry to choose from. The response rebuilds shopNames with the all-shops
 * entry (shop_id 0) first. The shop dialog tracks a highlighted row in pendingIndex and commits it
 * to selectedIndex only on confirm, and the statistics button validates the inputs before
 * launching the result screen.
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

public class WaimaiGoodSaleActivity extends StatcisAbsCommonActivity {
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
    /**
     * Read from shared preferences and sent with the shop-list request; both default to empty
     * strings.
     */
    private String username;
    private String password;
    private SharedPreferences prefs;
    private String defaultStartTime;
    private String defaultEndTime;
    /**
     * Shop choices shown by the dialog. Index 0 is always the all-shops entry with shop_id 0,
     * followed by the server's rows once they arrive.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopNames;
    private Dialog shopDialog;
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    private Boolean isEnabled = true;
    /**
     * selectedIndex is the committed choice, used for the label and for the launched query.
     * pendingIndex is the row highlighted in the open dialog and is copied from selectedIndex each
     * time the dialog opens.
     */
    private int selectedIndex = 0;
    private int pendingIndex = 0;
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopNames = new ArrayList<>();
        // The end defaults to the current minute and the start to midnight of the same day, both
        // as yyyy-MM-dd HH:mm text; at 14:05 the fields read today 00:00 and today 14:05.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        defaultEndTime = sdf1.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf2.format(new Date(System.currentTimeMillis()));
        defaultStartTime = date + " 00:00";
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        // The target url is sent as a parameter as well as being used as the request address.
        params.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(params);
        HashMap<String, String> maps = GetRequest2.old(params);
        // The shop list loads asynchronously; flag 1 tags this request for onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.getshopnamelistUrl, responseCallback, 1, this);
    }

    private HttpCallback responseCallback = new HttpCallback() {
        // Failures are ignored and leave shopNames as it was, so the dialog offers only the
        // entries it already had.
        @Override
        public void onFailure(Call call, int code, Exception e) {

        }

        @Override
        public void onObjectFailure(Object object, int code, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject response, int code) {

        }

        @Override
        public void onRetry(int code) {
            startActivity(new Intent(WaimaiGoodSaleActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            if (flag == 1) {
                Gson gson = new Gson();
                GetShopNameListResponse data = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                // Rebuilt from scratch: the all-shops entry goes first so its position stays 0,
                // followed by the server's rows in their original order.
                shopNames.clear();
                selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                selectedShop.shop_id = "0";
                selectedShop.shop_name = "全部店铺";
                shopNames.add(selectedShop);
                shopNames.addAll(data.data.rows);
                // If the dialog is open when the list arrives, its adapter is told to redraw,
                // because it shares the shopNames list.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Does nothing while the dialog is already showing. Each opening inflates a new view and
     * adapter over the shared shopNames, and the highlight starts at the committed selection.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        pendingIndex = selectedIndex;
        View shopSelectView = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView shopListView = (ListView) shopSelectView.findViewById(R.id.lv_shop);
        TextView exitText = (TextView) shopSelectView.findViewById(R.id.tv_exit);
        // Exit and confirm are routed to this activity's onClick, where tv_exit and tv_confirm are
        // handled.
        exitText.setOnClickListener(WaimaiGoodSaleActivity.this);
        TextView confirmText = (TextView) shopSelectView.findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(WaimaiGoodSaleActivity.this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopNames);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the highlight: the visible rows are restyled at once, and
                // notifyDataSetChanged makes getView redraw every row against the new
                // pendingIndex.
                pendingIndex = position;
                for (int i = 0; i < shopListView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) shopListView.getChildAt(i).getTag();
                    if (i == pendingIndex) {
                        holder.stateIcon.setBackgroundResource(R.mipmap.selected);
                    } else {
                        holder.stateIcon.setBackgroundResource(R.mipmap.select);
                    }
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, shopSelectView);
        shopDialog.show();
    }

    /**
     * Shows the default times and resets shopNames to the single all-shops entry, so the label
     * shows that entry's name at selectedIndex 0.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("外卖商品销量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(defaultEndTime);
        shopNames.clear();
        GetShopNameListResponse.ShopNameInfo allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
        allShopInfo.shop_id = "0";
        allShopInfo.shop_name = "全部店铺";
        shopNames.add(allShopInfo);
        mTvShopInfo.setText(shopNames.get(selectedIndex).shop_name);
    }

    /**
     * Handles the four bound views, plus the dialog's exit and confirm texts, which are attached
     * as listeners when the dialog opens.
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
            case R.id.ll_select_shop:   //选择店铺
                if (shopNames != null) {
                    if (shopNames.size() > 0) {
                        showShopDialog();
                    }
                }
                break;
            // Closes the dialog without committing; the pending choice is overwritten the next
            // time the dialog opens.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                // Commits the highlighted row and updates the label; the next launch uses this
                // index.
                if (pendingIndex != -1) {
                    selectedIndex = pendingIndex;
                    mTvShopInfo.setText(shopNames.get(selectedIndex).shop_name);
                }
                break;
            case R.id.bt_statistics:   //确定统计：根据条件跳转指定页面显示结果
                // An empty message means every check passed; otherwise the text from the first
                // failing check is shown as a toast.
                String message = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    message = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    message = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    message = "请选择店铺";
                } else {
                    // The end/start ordering and the 31-day limit are decided by inherited helpers
                    // that take the end time first, then the start time; each failure sets its own
                    // message.
                    if (isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {    //起始时间小于结束时间
                        if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                            Intent intent = new Intent(this, WaimaiGoodSaleResultActivity.class);
                            // Seconds are appended so the range covers whole minutes: a start of
                            // 08:00 becomes 08:00:00, and an end of 18:30 becomes 18:30:59.
                            intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                            intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                            // shop_id 0 is sent when the all-shops entry is selected.
                            intent.putExtra("shop_id", shopNames.get(selectedIndex).shop_id);
                            intent.putExtra("shop_name", shopNames.get(selectedIndex).shop_name);
                            startActivity(intent);
                        } else {
                            message = "统计周期不能超过31天！";
                        }
                    } else {
                        message = "结束时间需要大于开始时间！";
                    }
                }
                if (!TextUtils.isEmpty(message)) {
                    UIUtils.showToastSafe(message);
                }
                break;
        }
    }

    /**
     * Holds the name and selection icon of one dialog row; the item click handler reads it from
     * each visible row's tag.
     */
    public class ShopViewHolder {
        TextView nameText;
        ImageView stateIcon;
    }

    /**
     * Lists shopNames in the dialog and marks the row at pendingIndex as selected.
     */
    public class ShopAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> shopNames;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> list) {
            super(list);
            shopNames = list;
        }

        /**
         * Sets the icon on every call, whether the row is selected or not, so a recycled row does
         * not keep a stale highlight.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ShopViewHolder holder;
            GetShopNameListResponse.ShopNameInfo shopInfo = shopNames.get(position);
            if (convertView == null) {
                holder = new ShopViewHolder();
                view = View.inflate(WaimaiGoodSaleActivity.this, R.layout.item_select_shop, null);
                holder.nameText = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.stateIcon = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShopViewHolder) view.getTag();
            }
            holder.nameText.setText(shopInfo.shop_name);
            if (position == pendingIndex) {
                holder.stateIcon.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.stateIcon.setBackgroundResource(R.mipmap.select);
            }
            return view;
        }
    }
}

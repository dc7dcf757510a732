/*
 * Collects a time range, a shop and an order source for per-day delivery order statistics, then
 * starts WaimaiOnDayResultActivity with them as extras. initView shows startTime and endTime,
 * which initData sets, so initData has to run first for the default range to show. Both choice
 * lists start with a single "all" entry and are refilled from two HTTP requests, whose replies
 * responseCallback tells apart by the what code 1 or 2. Each picker dialog marks rows from a
 * pending index, and only its confirm button copies that index into the selected index that the
 * labels and the final intent read.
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
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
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

//外卖:订单按天统计
public class WaimaiOnDayActivity extends StatcisAbsCommonActivity {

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
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    @BindView(R.id.ll_from_type)
    LinearLayout mLlFromType;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    /**
     * Kept so that a second tap does not open another dialog while one is showing, and so the
     * response callback can refresh an open dialog's list.
     */
    private Dialog shopDialog;
    private Dialog fromTypeDialog;
    /**
     * Index 0 is the "全部店铺" entry with shop_id "0", added both in initView and when the shop list
     * reply arrives; server rows follow it.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList = new ArrayList<>();
    /**
     * Only ever holds the "all shops" entry built in response case 1; the chosen shop is read by
     * index instead.
     */
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    private Boolean enabled = true;
    private String username;
    private SharedPreferences prefs;
    private String password;
    private String startTime;
    private String endTime;
    /**
     * selectedShopIndex is the committed choice used for the label and the intent;
     * pendingShopIndex is the row marked inside the open dialog. Tapping row 2 and then cancelling
     * leaves selectedShopIndex unchanged.
     */
    private int selectedShopIndex = 0;
    private int pendingShopIndex = 0;
    /**
     * what 1 is the shop-name list request and what 2 is the order-source request, both sent from
     * initData.
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject result, int what) {
            switch (what) {
                case 1:
                    GetShopNameListResponse getShopNameListResponse = new com.google.gson.Gson().fromJson(result.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    // After the clear the "all" entry has to be rebuilt so that index 0 keeps
                    // meaning all shops.
                    selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                    selectedShop.shop_id = "0";
                    selectedShop.shop_name = "全部店铺";
                    shopList.add(selectedShop);
                    shopList.addAll(getShopNameListResponse.data.rows);
                    // The adapter holds the same list object, so an open dialog only needs a
                    // redraw to show the new rows.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }

                    break;
                case 2:
                    PublicFormatBean bean = new com.google.gson.Gson().fromJson(result.toString(), PublicFormatBean.class);
                    // Unlike the shop list, this replaces the "全部来源" entry seeded in initView with
                    // the server's list as it stands.
                    fromTypeList.clear();
                    fromTypeList.addAll(bean.data.originList);
                    if (fromTypeDialog != null && fromTypeDialog.isShowing()) {
                        ListView fromTypeListView = (ListView) fromTypeDialog.findViewById(R.id.lv_shop);
                        ((FromTypeAdapter) fromTypeListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onRetry(int what) {
            // A retry request from the HTTP layer sends the user to the login screen.
            startActivity(new Intent(WaimaiOnDayActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(okhttp3.Call call, int what, Exception ex) {

        }

        @Override
        public void onObjectFailure(Object response, int what, Exception ex) {

        }

        @Override
        public void onJsonSuccess(JSONObject res, int what) {

        }
    };
    private Map<String, String> requestParams = new HashMap<>();
    private int pendingFromTypeIndex = 0;
    private ArrayList<PublicFormatBean.OriginList> fromTypeList = new ArrayList<>();
    private int selectedFromTypeIndex = 0;

    /**
     * Opens the shop picker unless it is already showing. The pending index starts at the current
     * choice so that row shows as selected. The exit and confirm buttons report to this activity's
     * onClick.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing())
            return;
        pendingShopIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        view.findViewById(R.id.tv_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingShopIndex = position;
                // Repaints the icons of the rows now on screen right away; notifyDataSetChanged
                // then redraws all rows through getView, which reads pendingShopIndex.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    holder.stateIcon.setBackgroundResource((i == pendingShopIndex) ? R.mipmap.selected : R.mipmap.select);
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * Same flow as showShopDialog, but with the account-style dialog layout, whose buttons have
     * their own ids (tv_exit_acount, tv_confirm_acount) so onClick can tell the two dialogs apart.
     */
    public void showFromTypeDialog() {
        if (fromTypeDialog != null && fromTypeDialog.isShowing())
            return;
        pendingFromTypeIndex = selectedFromTypeIndex;
        View view = View.inflate(this, R.layout.dialog_select_acount, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        view.findViewById(R.id.tv_exit_acount).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm_acount).setOnClickListener(this);
        final FromTypeAdapter fromTypeAdapter = new FromTypeAdapter(fromTypeList);
        listView.setAdapter(fromTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingFromTypeIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    // Finds the icon by id rather than through a holder tag.
                    ImageView stateIcon = (ImageView) listView.getChildAt(i).findViewById(R.id.iv_select_state);
                    stateIcon.setBackgroundResource((i == pendingFromTypeIndex) ? R.mipmap.selected : R.mipmap.select);
                }
                fromTypeAdapter.notifyDataSetChanged();
            }
        });
        fromTypeDialog = DialogUtils.BottonDialog(this, view);
        fromTypeDialog.show();
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The default range runs from midnight today to now: at 14:35, endTime is today's date
        // plus "14:35" and startTime is the same date plus "00:00". Both use the minute-precision
        // text the validation and the intent extras expect.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // Credentials and the target url go into the parameter map that GetRequest2.old turns into
        // the shop list request.
        map.put("url", HttpUrl.getshopnamelistUrl);

        requestParams.putAll(map);
        HashMap<String, String> json = GetRequest2.old(map);
        // Its reply comes back to responseCallback as what 1.
        OkhttpUtils.getInstance().excuteOnUiThread(10, json, HttpUrl.getshopnamelistUrl, responseCallback, 1, this);

        HashMap<String, String> commonParams = new HashMap<>();
        requestParams.putAll(map);
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(commonParams);
        // The source request uses the common parameters only, and its reply comes back as what 2.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.getwaimaifromtypes, responseCallback, 2, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单按天统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The source row is made visible on this screen.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        // Seeds the "all shops" entry so that selectedShopIndex 0 and the label are valid before
        // the shop list reply arrives.
        shopList.clear();
        GetShopNameListResponse getShopNameListResponse = new GetShopNameListResponse();
        GetShopNameListResponse.ShopNameInfo nameInfo = getShopNameListResponse.new ShopNameInfo();
        nameInfo.shop_id = "0";
        nameInfo.shop_name = "全部店铺";
        shopList.add(nameInfo);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);

        // Seeds "全部来源" with id "0" for the same reason; the what 2 reply replaces it.
        fromTypeList.clear();
        PublicFormatBean po = new PublicFormatBean();
        PublicFormatBean.OriginList orginList = po.new OriginList();
        orginList.id = "0";
        orginList.name = "全部来源";
        fromTypeList.add(orginList);
        mTvFromType.setText(fromTypeList.get(selectedFromTypeIndex).name);
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type, R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                // The time picker is provided by the base class and writes into the text view
                // passed to it.
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // The list always holds at least the seeded entry after initView, so this check
                // only stops an empty picker.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_from_type:
                if (fromTypeList != null && fromTypeList.size() > 0) {
                    showFromTypeDialog();
                }
                break;
            // The checks run in order and the first failure sets the toast text. The comparisons
            // take the end time first and the start time second. Only when all checks pass does
            // the result screen open, and the early return skips the toast.
            case R.id.bt_statistics: {
                String error = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    error = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    error = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    error = "请选择店铺";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    error = "请选择订单来源";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    error = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    error = "统计周期不能超过31天！";
                } else {
                    Intent intent = new Intent(WaimaiOnDayActivity.this, WaimaiOnDayResultActivity.class);
                    // Adds seconds so that the range covers whole minutes: a start of "00:00"
                    // becomes "00:00:00" and an end of "14:35" becomes "14:35:59".
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // The shop id and name are read by the committed index, so choosing "全部店铺"
                    // sends shop_id "0".
                    intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    intent.putExtra("from_type", fromTypeList.get(selectedFromTypeIndex).id);
                    startActivity(intent);
                    return;
                }
                UIUtils.showToastSafe(error);
            }
            break;
            // Cancelling leaves the committed index alone; the next show resets the pending index
            // from it.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            // Confirm closes the dialog, then commits the marked row and updates the label.
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            case R.id.tv_exit_acount:
                fromTypeDialog.cancel();
                break;
            // Commits the marked source row; its id is what the statistics button sends as
            // from_type.
            case R.id.tv_confirm_acount:
                fromTypeDialog.cancel();
                if (pendingFromTypeIndex != -1) {
                    selectedFromTypeIndex = pendingFromTypeIndex;
                    mTvFromType.setText(fromTypeList.get(selectedFromTypeIndex).name);
                }
                break;
        }
    }

    /**
     * Stored as the row view's tag so a recycled row skips its findViewById calls; the item-click
     * handler also reads it to repaint icons.
     */
    public class ShopViewHolder {
        TextView nameView;
        ImageView stateIcon = null;
    }


    /**
     * Keeps the same list object as shopList, so the callback's clear and addAll followed by
     * notifyDataSetChanged refresh an open dialog.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> items;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ShopViewHolder holder = null;
            GetShopNameListResponse.ShopNameInfo myOrder = null;
            myOrder = items.get(position);
            if (convertView == null) {
                holder = new ShopViewHolder();
                view = View.inflate(WaimaiOnDayActivity.this, R.layout.item_select_shop, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.stateIcon = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShopViewHolder) view.getTag();
            }
            holder.nameView.setText(myOrder.shop_name);
            // The icon comes from pendingShopIndex, not from the committed index, so it shows the
            // in-dialog choice before confirm.
            holder.stateIcon.setBackgroundResource((pendingShopIndex == position) ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

    public class FromTypeViewHolder {
        public TextView nameView;
        public ImageView stateIcon;
    }

    /**
     * Reuses the shop row layout and its view ids for order sources, with each row showing the
     * source's name.
     */
    public class FromTypeAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.OriginList> items;

        public FromTypeAdapter(ArrayList<PublicFormatBean.OriginList> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            FromTypeViewHolder holder = null;
            PublicFormatBean.OriginList myOrder = null;
            myOrder = items.get(position);
            if (convertView == null) {
                holder = new FromTypeViewHolder();
                view = View.inflate(WaimaiOnDayActivity.this, R.layout.item_select_shop, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.stateIcon = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (FromTypeViewHolder) view.getTag();
            }

            holder.nameView.setText(myOrder.name);
            // Marks the row equal to pendingFromTypeIndex, which the dialog's item click sets.
            holder.stateIcon.setBackgroundResource((pendingFromTypeIndex == position) ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }
}

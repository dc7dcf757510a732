/*
 * Collects a time range, a shop, a courier and a minimum and maximum timeout, checks them, and
 * opens TimeOutResultActivity with them as extras. initData reads the stored credentials, sets
 * default times and sends two requests. requestCallback tells the replies apart by the ids 1 and 2
 * and refills shopList and courierList, each with a leading "all" entry whose id is "0". initView
 * shows startTime and endTime, so those must already be set. It also seeds each list with just the
 * "all" entry. Each picker dialog edits a pending index that is copied to the selected index only
 * on confirm, and both adapters draw their highlight from the pending index.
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
import android.widget.EditText;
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

import okhttp3.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TimeOutActivity extends StatcisAbsCommonActivity{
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
    @BindView(R.id.et_start)
    EditText mEtStart;
    @BindView(R.id.et_end)
    EditText mEtEnd;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    private SharedPreferences prefs;
    private String username, password, startTime, endTime;
    private Dialog shopDialog, courierDialog;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList = new ArrayList<>();
    private Boolean enabled = true;
    /**
     * Confirmed position in shopList, read when labelling the shop row and when building the
     * result intent. 0 is the "all" entry.
     */
    private int selectedShopIndex = 0;
    /**
     * Copied from selectedShopIndex each time the dialog opens and changed by row taps. It is
     * committed only by tv_confirm, so cancelling keeps the earlier choice.
     */
    private int pendingShopIndex = 0;//正在选择的
    /**
     * Courier counterpart of pendingShopIndex, committed to selectedCourierIndex only by
     * tv_confirm_acount.
     */
    private int pendingCourierIndex = 0;
    /**
     * Only onJsonResponse and onRetry have bodies. The id passed to excuteOnUiThread chooses the
     * branch: 1 for the shop list and 2 for the courier list.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonObj, int id) {

        }

        @Override
        public void onObjectFailure(Object failMsg, int id, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            switch (id) {
                case 1:
                    // Rebuilds shopList as the "all" entry followed by the server rows, so server
                    // row i ends up at index i+1 and index 0 keeps meaning every shop.
                    GetShopNameListResponse shopNameListResponse = new Gson().fromJson(response.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    //添加一个全部的选项
                    GetShopNameListResponse shopNameListAllResponse = new GetShopNameListResponse();
                    GetShopNameListResponse.ShopNameInfo shopNameAll = shopNameListAllResponse.new ShopNameInfo();
                    shopNameAll.shop_id = "0";
                    shopNameAll.shop_name = "全部店铺";
                    shopList.add(shopNameAll);
                    shopList.addAll(shopNameListResponse.data.rows);
                    // An open shop dialog's adapter holds this same list object, so notifying it
                    // shows the new rows without rebuilding the dialog.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // Same rebuild for couriers: the "all" entry with id "0" first, then
                    // publicFormatBean.data.courierList.
                    PublicFormatBean publicFormatBean = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                    courierList.clear();
                    PublicFormatBean courierallBean = new PublicFormatBean();
                    PublicFormatBean.CourierList courierList1 = courierallBean.new CourierList();
                    courierList1.id = "0";
                    courierList1.name = "全部配送员";
                    courierList.add(courierList1);
                    courierList.addAll(publicFormatBean.data.courierList);
                    // The courier dialog's ListView also uses the id lv_shop, because both dialog
                    // layouts name their list that way.
                    if (courierDialog != null && courierDialog.isShowing()) {
                        ListView courierListView = (ListView) courierDialog.findViewById(R.id.lv_shop);
                        ((CourierAdapter) courierListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailure(Call call, int id, Exception e) {

        }

        @Override
        public void onRetry(int id) {
            // A retry on either request sends the user to LoginActivity.
            startActivity(new Intent(TimeOutActivity.this, LoginActivity.class));
        }
    };
    private Map<String, String> requestParams = new HashMap<>();


    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Missing credentials come back as empty strings and are sent as they are.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // Default range runs from midnight today to the current minute. For example, at 14:37
        // startTime ends in "00:00" and endTime ends in "14:37", both on today's date.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", password);
        // The request map carries the credentials and the URL and passes through GetRequest2.old
        // before it is sent. Id 1 routes the reply to case 1 of onJsonResponse.
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        map = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);
        map = new HashMap<>();
        requestParams.putAll(map);
        // The courier request starts from an empty map filled by
        // GetRequest.getCommonRequestParams, and id 2 routes its reply to case 2.
        map = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getwaimaicourier, requestCallback, 2, this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_timeout);
        // Binding has to follow setContentView because TimeOutActivity_ViewBinding looks the views
        // up in the inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        mToolbar.setTitleText("超时统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                TimeOutActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        /**设置默认的开始时间与结束时间*/
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        // Seeds shopList with the "all" entry alone, so index 0 can be labelled and the picker can
        // open before the shop reply arrives.
        shopList.clear();
        //添加一个全部的选项
        GetShopNameListResponse shopNameListAllResponse = new GetShopNameListResponse();
        GetShopNameListResponse.ShopNameInfo shopNameAll = shopNameListAllResponse.new ShopNameInfo();
        shopNameAll.shop_id = "0";
        shopNameAll.shop_name = "全部店铺";
        shopList.add(shopNameAll);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
        courierList.clear();
        PublicFormatBean courierallBean = new PublicFormatBean();
        PublicFormatBean.CourierList courierList1 = courierallBean.new CourierList();
        courierList1.id = "0";
        courierList1.name = "全部配送员";
        courierList.add(courierList1);
        // selectedCourierIndex is still 0 here, so the row shows the all-couriers name.
        mTvFromType.setText(courierList.get(selectedCourierIndex).name);
    }

    /**
     * Returns early when the dialog is already showing, so repeated taps do not stack dialogs.
     * Otherwise it resets the pending choice, inflates a fresh view and routes tv_exit and
     * tv_confirm to onClick.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        pendingShopIndex = selectedShopIndex;
        View shopView = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView shopListView = (ListView) shopView.findViewById(R.id.lv_shop);
        TextView exitTxt = (TextView) shopView.findViewById(R.id.tv_exit);
        exitTxt.setOnClickListener(this);
        TextView confirmTxt = (TextView) shopView.findViewById(R.id.tv_confirm);
        confirmTxt.setOnClickListener(this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recolours the visible rows right away. notifyDataSetChanged then redraws every
                // row through getView, which compares each position with pendingShopIndex.
                pendingShopIndex = position;
                for (int i = 0; i < shopListView.getChildCount(); i++) {

                    // The tag is the ShopViewHolder that ShopAdapter.getView attached to the row.
                    ShopViewHolder holder = (ShopViewHolder) shopListView.getChildAt(i).getTag();
                    if (i == pendingShopIndex) {
                        (holder.selectIcon).setBackgroundResource(R.mipmap.selected);
                    } else {
                        (holder.selectIcon).setBackgroundResource(R.mipmap.select);
                    }
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, shopView);
        shopDialog.show();

    }

    private ArrayList<PublicFormatBean.CourierList> courierList = new ArrayList<>();
    private int selectedCourierIndex = 0;//已确认选择的配送员

    /**
     * Mirrors showShopDialog but uses dialog_select_acount with its tv_exit_acount and
     * tv_confirm_acount buttons, while the rows reuse the item_select_shop layout.
     */
    public void showCourierDialog() {
        if (courierDialog != null && courierDialog.isShowing()) {
            return;
        }
        pendingCourierIndex = selectedCourierIndex;
        View accountView = View.inflate(this, R.layout.dialog_select_acount, null);
        ListView accountListView = (ListView) accountView.findViewById(R.id.lv_shop);
        TextView exit = (TextView) accountView.findViewById(R.id.tv_exit_acount);
        exit.setOnClickListener(this);
        TextView confirm = (TextView) accountView.findViewById(R.id.tv_confirm_acount);
        confirm.setOnClickListener(this);

        final CourierAdapter courierAdapter = new CourierAdapter(courierList);
        accountListView.setAdapter(courierAdapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingCourierIndex = position;
                for (int i = 0; i < accountListView.getChildCount(); i++) {

                    // Reads the icon by id instead of through the tag, so it does not depend on
                    // the holder type.
                    ImageView imageView = (ImageView) accountListView.getChildAt(i).findViewById(R.id.iv_select_state);
                    if (i == pendingCourierIndex) {
                        imageView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        imageView.setBackgroundResource(R.mipmap.select);
                    }
                }
                courierAdapter.notifyDataSetChanged();
            }
        });
        courierDialog = DialogUtils.BottonDialog(TimeOutActivity.this, accountView);
        courierDialog.show();
    }

    @Override
    @OnClick({R.id.ll_order_start_time,
            R.id.ll_order_end_time,
            R.id.ll_select_shop,
            R.id.ll_from_type,
            R.id.bt_statistics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // After initView the list holds at least the "all" entry, so the picker can open
                // even before the server reply arrives.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.tv_exit:
                // Exit only closes the dialog, and pendingShopIndex is reset from
                // selectedShopIndex the next time it opens.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    // The visible label is updated together with the index, and the statistics
                    // check reads this label.
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }

                break;
            case R.id.ll_from_type:
                if (courierList != null && courierList.size() > 0) {
                    showCourierDialog();
                }
                break;
            case R.id.tv_exit_acount:
                courierDialog.cancel();
                break;
            case R.id.tv_confirm_acount:
                courierDialog.cancel();
                if (pendingCourierIndex != -1) {
                    selectedCourierIndex = pendingCourierIndex;
                    mTvFromType.setText(courierList.get(selectedCourierIndex).name);
                }
                break;
            case R.id.bt_statistics:
                String message = "";
                // Checks run in order and the first empty field wins: a toast names it and no
                // screen is opened.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    message = "请选择开始时间";
                    UIUtils.showToastSafe(message);
                    return;
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    message = "请选择结束时间";
                    UIUtils.showToastSafe(message);
                    return;
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    message = "请选择店铺";
                    UIUtils.showToastSafe(message);
                    return;
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    message = "请选择配送员";
                    UIUtils.showToastSafe(message);
                    return;
                } else if (TextUtils.isEmpty(mEtStart.getText().toString().trim())) {
                    message = "请输入订单超时最小时间";
                    UIUtils.showToastSafe(message);
                    return;
                } else if (TextUtils.isEmpty(mEtEnd.getText().toString().trim())) {
                    message = "请输入订单超时最大时间";
                    UIUtils.showToastSafe(message);
                    return;
                }

                // The end time is passed first, then the start time, and a failure shows the
                // message that the end must be later than the start.
                if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    message = "结束时间需要大于开始时间！";
                    UIUtils.showToastSafe(message);
                    return;
                }
                // A range that fails isWithinOneMonth ends in the else branch with the 31-day
                // toast.
                if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    //跳转到结果页面
                    Intent toTimeOutResultIntent = new Intent(TimeOutActivity.this, TimeOutResultActivity.class);
                    // With the default range, 00:00 is sent as 00:00:00 and 14:37 as 14:37:59, so
                    // the whole last minute is included.
                    toTimeOutResultIntent.putExtra("begin_time", mTvOrderStartTime.getText().toString().trim() + ":00");//选的时间是精确到分的需要补上秒为00
                    toTimeOutResultIntent.putExtra("end_time", mTvOrderEndTime.getText().toString().trim() + ":59");//选的时间是精确到分的需要补上秒为59
                    // When the "all" entry is selected, shop_id is "0".
                    toTimeOutResultIntent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                    toTimeOutResultIntent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    // courier_id is "0" when the all-couriers entry is selected.
                    toTimeOutResultIntent.putExtra("courier_id", courierList.get(selectedCourierIndex).id);//当前选中的配送员
                    // Both timeout bounds are sent as the trimmed text of their fields.
                    toTimeOutResultIntent.putExtra("order_timeout_max", mEtEnd.getText().toString().trim());//超时最大值
                    toTimeOutResultIntent.putExtra("order_timeout_min", mEtStart.getText().toString().trim());//超时最小值
                    startActivity(toTimeOutResultIntent);
                } else {
                    message = "统计周期不能超过31天！";
                    UIUtils.showToastSafe(message);
                    return;
                }
                break;
        }
    }

    /**
     * Caches the name and icon views of one item_select_shop row. It is stored as the row's tag so
     * recycled rows skip findViewById.
     */
    public class ShopViewHolder {
        TextView nameView;
        ImageView selectIcon;
    }

    /**
     * Keeps the list reference it was given, which is the activity's shopList, so clearing and
     * refilling that list and then notifying updates the dialog.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GetShopNameListResponse.ShopNameInfo shop = shops.get(position);
            ShopViewHolder viewHolder;
            // A new row is inflated and given a holder, while a recycled row reuses the holder in
            // its tag.
            if (convertView == null) {
                viewHolder = new ShopViewHolder();
                convertView = View.inflate(TimeOutActivity.this, R.layout.item_select_shop, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.selectIcon = (ImageView) convertView
                        .findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(shop.shop_name);
            // The highlight follows pendingShopIndex, not selectedShopIndex, so it tracks taps
            // before they are confirmed.
            if (position == pendingShopIndex) {
                (viewHolder.selectIcon)
                        .setBackgroundResource(R.mipmap.selected);
            } else {
                (viewHolder.selectIcon)
                        .setBackgroundResource(R.mipmap.select);
            }
            return convertView;
        }

    }

    /**
     * Row holder for the courier list, with the same two views as ShopViewHolder.
     */
    public class CourierViewHolder {
        public TextView nameView;
        public ImageView selectIcon;
    }

    /**
     * Shares courierList by reference the same way ShopAdapter shares shopList.
     */
    public class CourierAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.CourierList> couriers;

        public CourierAdapter(ArrayList<PublicFormatBean.CourierList> couriers) {
            super(couriers);
            this.couriers = couriers;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PublicFormatBean.CourierList account_info = couriers.get(position);
            CourierViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new CourierViewHolder();
                convertView = View.inflate(TimeOutActivity.this, R.layout.item_select_shop, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CourierViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(account_info.name);
            // Highlights the row at pendingCourierIndex and clears the icon on every other row,
            // including recycled ones.
            if (position == pendingCourierIndex) {
                (viewHolder.selectIcon).setBackgroundResource(R.mipmap.selected);
            } else {
                (viewHolder.selectIcon).setBackgroundResource(R.mipmap.select);
            }

            return convertView;
        }


    }
}

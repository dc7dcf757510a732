/*
 * Lets a seller pick a time range and a shop, then opens BranchReconciliationResultActivity with
 * those choices. initData reads the stored credentials, sets the range to today from 00:00 up to
 * the current minute, and requests the shop list. mShopCallback then rebuilds mShopList with an
 * "all shops" entry (shop_id "0") at index 0, followed by the returned rows. initView relies on
 * initData having created mShopList and the time strings, and adds that same entry so the shop
 * label has text before the response arrives. The shop dialog edits mPendingShopIndex, which
 * becomes mSelectedShopIndex only on confirm, and onClick checks the inputs before building the
 * result Intent.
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

import org.json.JSONObject;

public class BranchReconciliationActivity extends StatcisAbsCommonActivity {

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
    private SharedPreferences mPrefs;
    private String mUsername;
    private String mPassword;
    /**
     * Backs both the dialog adapter and the final shop_id/shop_name lookup; after each clear,
     * initView and the callback put the all-shops entry at index 0.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> mShopList;
    private GetShopNameListResponse.ShopNameInfo mAllShopsInfo;
    private String mEndTime;
    private String mStartTime;
    private Dialog mShopDialog;
    /**
     * Index into mShopList that is committed and sent with the Intent; it starts at 0, the
     * all-shops entry.
     */
    private int mSelectedShopIndex = 0;
    /**
     * Row highlighted in the open dialog; it is copied from mSelectedShopIndex when the dialog
     * opens and written back only by the confirm button, so cancelling discards the change.
     */
    private int mPendingShopIndex = 0;

    private Map<String, String> mRequestParams = new HashMap<>();

    /**
     * Builds a new dialog and adapter on each opening, but over the shared mShopList, so a later
     * refresh from the callback shows up through notifyDataSetChanged.
     */
    public void showShopDialog() {
        // Stops a second dialog from stacking on top when the shop row is tapped while one is
        // already open.
        if (mShopDialog != null && mShopDialog.isShowing()) {
            return;
        }
        mPendingShopIndex = mSelectedShopIndex;
        View optionsView = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) optionsView.findViewById(R.id.lv_shop);
        TextView exitTextView = (TextView) optionsView.findViewById(R.id.tv_exit);
        // Exit and confirm clicks go to this activity's onClick, which handles tv_exit and
        // tv_confirm even though they are not in the @OnClick list.
        exitTextView.setOnClickListener(this);
        TextView confirmTextView = (TextView) optionsView.findViewById(R.id.tv_confirm);
        confirmTextView.setOnClickListener(this);
        final ShopListAdapter adapter = new ShopListAdapter(mShopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {

                mPendingShopIndex = position;

                // Repaints the rows that are attached right now; each child's tag is the
                // ShopViewHolder set in getView.
                int count = listView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = listView.getChildAt(i);
                    ShopViewHolder viewHolder = (ShopViewHolder) v.getTag();
                    viewHolder.selectStateImage.setBackgroundResource(i == mPendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                }
                // Also redraws rows through getView, which compares each position with
                // mPendingShopIndex.
                adapter.notifyDataSetChanged();
            }
        });
        // Kept in a field so onClick can cancel it and the callback can find its ListView.
        mShopDialog = DialogUtils.BottonDialog(this, optionsView);
        mShopDialog.show();
    }

    @Override
    public void initData() {
        mPrefs = BaseApplication.getPrefs();
        // Empty strings are used when nothing is stored, and they are still sent with the
        // shop-list request.
        mUsername = mPrefs.getString("username", "");
        mPassword = mPrefs.getString("password", "");
        mShopList = new ArrayList<GetShopNameListResponse.ShopNameInfo>();
        // Example: at 14:37 the end becomes "<today> 14:37" and the start "<today> 00:00", both in
        // the minute-precision shape that the result Intent later extends with seconds.
        mEndTime = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        mStartTime = new SimpleDateFormat(
                "yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";


        Map<String, String> params = new HashMap<String, String>();
        params.put("username", mUsername);
        params.put("password", mPassword);
        params.put("url", HttpUrl.getshopnamelistUrl);
        mRequestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);

        // The response reaches mShopCallback tagged with method 1, the only case its
        // onJsonResponse handles.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getshopnamelistUrl, mShopCallback, 1, this);
    }

    private HttpCallback mShopCallback = new HttpCallback() {
        @Override
        public void onRetry(int method) {
            // onRetry sends the user to the login screen.
            startActivity(new Intent(BranchReconciliationActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int method) {
            switch (method) {
                case 1:
                    Gson gson = new Gson();
                    GetShopNameListResponse shopNameListResponse = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                    mShopList.clear();
                    // Rebuilt on every response so the all-shops entry stays at index 0 ahead of
                    // the server rows; mSelectedShopIndex is not reset, so it keeps the same
                    // position in the new list.
                    mAllShopsInfo = new GetShopNameListResponse().new ShopNameInfo();
                    mAllShopsInfo.shop_id = "0";
                    mAllShopsInfo.shop_name = "全部店铺";
                    mShopList.add(mAllShopsInfo);
                    mShopList.addAll(shopNameListResponse.data.rows);
                    // Refreshes an open dialog in place; its adapter holds this same mShopList
                    // instance, so notifying is enough.
                    if (mShopDialog != null && mShopDialog.isShowing()) {
                        ListView shopListView = (ListView) mShopDialog.findViewById(R.id.lv_shop);
                        ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int method) {

        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int method, Exception error) {

        }

        @Override
        public void onObjectFailure(Object object, int method, Exception exception) {

        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("分店对账");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        //设置开始时间
        mTvOrderStartTime.setText(mStartTime);
        //设置结束时间
        mTvOrderEndTime.setText(mEndTime);

        //设置默认为全部店铺
        mShopList.clear();
        // Placeholder entry so the shop label has text before the list arrives; the callback
        // clears the list and adds the entry again.
        GetShopNameListResponse.ShopNameInfo shopNameInfo = new GetShopNameListResponse().new ShopNameInfo();
        shopNameInfo.shop_id = "0";
        shopNameInfo.shop_name = "全部店铺";
        mShopList.add(shopNameInfo);
        mTvShopInfo.setText(mShopList.get(mSelectedShopIndex).shop_name);
        // The bottom note names four counted channels when getVersionType() returns "1" and three
        // otherwise.
        if ("1".equals(getVersionType())) {
            mTvBottomTips.setText("注：此处只统计外卖、快餐扫码下单、收银机、二维码收银台四部分。");
        } else {
            mTvBottomTips.setText("注：此处只统计外卖、收银机、二维码收银台三部分。");
        }
    }

    @OnClick({R.id.bt_statistics, R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                //选择统计时间
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                //选择统计时间
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // After initView the list holds at least the all-shops entry, so this check guards
                // only against an empty or missing list.
                if (mShopList != null && mShopList.size() > 0) {
                    //选择店铺
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // The checks run in order and only the first failure's message is shown in the
                // toast; no request is sent from here.
                boolean check = true;
                String toastText = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    check = false;
                    toastText = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    check = false;
                    toastText = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    check = false;
                    toastText = "请选择店铺";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    check = false;
                    toastText = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    check = false;
                    toastText = "统计周期不能超过31天！";
                }
                if (check) {
                    //分店对账明细
                    Intent i = new Intent(this, BranchReconciliationResultActivity.class);
                    // Adds seconds to the minute-precision times: "… 00:00" to "… 14:37" becomes
                    // "… 00:00:00" to "… 14:37:59", so the whole last minute is counted.
                    i.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    i.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // shop_id "0" is sent when the all-shops entry is selected.
                    i.putExtra("shop_id", mShopList.get(mSelectedShopIndex).shop_id);
                    i.putExtra("shop_name", mShopList.get(mSelectedShopIndex).shop_name);
                    startActivity(i);
                } else {
                    UIUtils.showToastSafe(toastText);
                }
                break;
            case R.id.tv_exit:
                // tv_exit closes the dialog without touching mSelectedShopIndex, so the next
                // opening shows the committed row again.
                mShopDialog.cancel();
                break;
            case R.id.tv_confirm:
                // Confirm commits the pending row to mSelectedShopIndex and updates the label that
                // the statistics button later checks and reads.
                mShopDialog.cancel();
                if (mPendingShopIndex != -1) {
                    mSelectedShopIndex = mPendingShopIndex;
                    mTvShopInfo.setText(mShopList.get(mPendingShopIndex).shop_name);
                }
                break;
        }
    }

    /**
     * Adapter over the list passed in, which is mShopList, so changes to that list appear after
     * notifyDataSetChanged.
     */
    public class ShopListAdapter extends BaseListAdapter {

        private ArrayList<GetShopNameListResponse.ShopNameInfo> mShops;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.mShops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder viewHolder;
            GetShopNameListResponse.ShopNameInfo shopInfo = mShops.get(position);
            // Inflates a row only when no recycled view is given; otherwise it reuses the holder
            // stored in the view's tag.
            if (convertView == null) {
                viewHolder = new ShopViewHolder();
                convertView = View.inflate(BranchReconciliationActivity.this, R.layout.item_select_shop, null);
                viewHolder.shopNameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.selectStateImage = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }
            viewHolder.shopNameText.setText(shopInfo.shop_name);
            // The highlight follows mPendingShopIndex, not the committed index, so the dialog
            // shows the unconfirmed choice.
            viewHolder.selectStateImage.setBackgroundResource(position == mPendingShopIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Caches a row's views; it is stored as the row's tag and read back both in getView and in the
     * item-click loop.
     */
    public class ShopViewHolder {
        TextView shopNameText;
        ImageView selectStateImage;
    }
}

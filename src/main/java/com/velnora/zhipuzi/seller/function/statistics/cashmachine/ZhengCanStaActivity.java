/*
 * Collects a time range, a shop and a cash-register account for dine-in cashier statistics, then
 * opens one of three result screens chosen by the statistics_type extra. initData reads the stored
 * credentials, sets the default range from today's midnight to now, and sends two signed requests
 * whose replies land in requestCallback under request codes 1 (shops) and 2 (accounts). initView
 * seeds each list with an "all" row whose id is "0", so index 0 is valid before any reply arrives,
 * and each reply rebuilds its list with that row kept first. Each bottom dialog keeps a pending
 * index until its confirm button copies it into the selected index that the statistics button
 * sends on.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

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

/**
 * @description:正餐收银统计
 */

public class ZhengCanStaActivity extends StatcisAbsCommonActivity {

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
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_from_type)
    LinearLayout mLlFromType;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    /**
     * Credentials read from SharedPreferences in initData and put into both list requests; an
     * absent key gives an empty string.
     */
    private String username;
    private String password;
    /**
     * Picks both the toolbar title and the result screen: "0" means orders, "1" means turnover,
     * and any other value, null included, means goods sales.
     */
    private String statisticsType;
    private SharedPreferences prefs;
    private String startTimeText;
    private String endTimeText;
    /**
     * Index 0 always holds the "全部账号" row with id "0", both after initView and after each account
     * reply.
     */
    private ArrayList<PublicFormatBean.PublicRows> accountList;
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    /**
     * Each dialog is built again every time it is shown; these references are kept so onClick can
     * cancel it and the show methods and the callback can test isShowing.
     */
    private Dialog shopDialog;
    private Dialog accountDialog;
    private Boolean initialFlag = true;
    /**
     * Holds only the "全部店铺" row created by the most recent shop reply.
     */
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Both indices point into the current lists and start at 0, the "all" row; they change only
     * when a dialog's confirm button is pressed.
     */
    private int selectedShopIndex = 0; //选中的店铺下标
    private int selectedAccountIndex = 0; //选中的账号下标


    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();             // 获取SharedPreferences
        username = prefs.getString("username", "");      // 获取用户名
        password = prefs.getString("password", "");
        statisticsType = getIntent().getStringExtra("statistics_type"); //统计类型
        shopList = new ArrayList<>();
        accountList = new ArrayList<>();
        //默认从今天零点到当前时间
        endTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        // Reads the clock again and keeps only the date, then appends midnight; at 14:35 the range
        // shows today 00:00 to today 14:35, both in the yyyy-MM-dd HH:mm shape that the launch
        // step later extends with seconds.
        startTimeText = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        //获取店铺名列表
        Map<String, String> map = new HashMap<String, String>();
        // The target url travels inside the map alongside the credentials; GetRequest2.old turns
        // the map into sign_map, which is what is actually sent.
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        HashMap<String, String> sign_map = GetRequest2.old(map);
        // Request code 1 routes the reply to the shop branch of requestCallback; both requests run
        // together, so their replies may arrive in either order and after initView.
        OkhttpUtils.getInstance().excuteOnUiThread(10, sign_map, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);

        //获取账号列表
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("username", username);
        map2.put("password", password);
        map2.put("url", HttpUrl.getcashuserid);
        requestParams.putAll(map2);
        HashMap<String, String> sign_map2 = GetRequest2.old(map2);
        // Request code 2 routes the reply to the account branch.
        OkhttpUtils.getInstance().excuteOnUiThread(10, sign_map2, HttpUrl.getcashuserid, requestCallback, 2, this);
    }

    @Override
    public void initView() {
        // Relies on initData having run first, because statisticsType, shopList and accountList
        // are all read here.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        if ("0".equals(statisticsType)) {
            mToolbar.setTitleText("正餐收银订单统计");
        } else if ("1".equals(statisticsType)) {
            mToolbar.setTitleText("正餐收银营业额统计");
        } else {
            mToolbar.setTitleText("正餐收银商品销量统计");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {


            }
        });
        // The shared layout is reused, so the fourth selector row is made visible and relabelled
        // for cash-register accounts.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择收银机账号");
        mTvOrderStartTime.setText(startTimeText);
        mTvOrderEndTime.setText(endTimeText);
        //开始店铺为全部店铺
        shopList.clear();
        // A shop_id of "0" is what the result screen receives when no single shop is chosen.
        GetShopNameListResponse.ShopNameInfo allShop = new GetShopNameListResponse().new ShopNameInfo();
        allShop.shop_id = "0";
        allShop.shop_name = "全部店铺";
        shopList.add(allShop);
        // selectedShopIndex is 0 at this point, so the label shows the "全部店铺" row just added.
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);

        //开始账号为全部账号
        accountList.clear();
        PublicFormatBean ff = new PublicFormatBean();
        PublicFormatBean.PublicRows publicRows = ff.new PublicRows();
        publicRows.id = "0";
        publicRows.true_name = "全部账号";
        accountList.add(publicRows);
        mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        // Handles both the five bound views and the confirm and exit buttons that the show*Dialog
        // methods register with this activity as listener.
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;

            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;

            case R.id.ll_select_shop:
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;

            case R.id.ll_from_type:
                if (accountList != null) {
                    if (accountList.size() > 0) {
                        showAccountDialog();
                    } else {
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }
                }
                break;

            // Cancels the dialog first, then commits the pending row and updates the label; the
            // exit buttons below only cancel, so the confirmed index stays and the next opening
            // starts from it.
            case R.id.tv_confirm://确定选中的店铺
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    selectedShopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;

            case R.id.tv_exit: //退出弹窗
                shopDialog.cancel();
                break;

            case R.id.tv_confirm_acount:
                accountDialog.cancel();
                if (pendingAccountIndex != -1) {
                    selectedAccountIndex = pendingAccountIndex;
                    mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
                }
                break;

            case R.id.tv_exit_acount: //退出弹窗
                accountDialog.cancel();
                break;

            case R.id.bt_statistics:
                // Checks run in order and only the first failing one shows a toast.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择开始时间");
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择结束时间");
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择店铺");
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择账号");
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    UIUtils.showToastSafe("结束时间需要大于开始时间！");
                } else if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    Intent intent;
                    if ("0".equals(statisticsType)) {
                        intent = new Intent(this, ZhengCanOrderStaResultActivity.class);
                    } else if ("1".equals(statisticsType)) {
                        intent = new Intent(this, ZhengCanSaleStaResultActivity.class);
                    } else {
                        intent = new Intent(this, ZhengCanGoodsStaResultActivity.class);
                    }
                    // Seconds are appended so the whole end minute is covered: a range of 10:00 to
                    // 14:35 is sent as 10:00:00 to 14:35:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // Shop and account are read by their confirmed indices at launch time, so an
                    // id of "0" is sent whenever an "all" row is selected.
                    intent.putExtra("shop_name",shopList.get(selectedShopIndex).shop_name);
                    intent.putExtra("shop_id",shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("machine_account_id",accountList.get(selectedAccountIndex).id);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("统计周期不能超过31天！");
                }
                break;
        }
    }

    /**
     * 选择店铺的弹窗
     */

    private int pendingShopIndex = 0;

    /**
     * Returns early if this dialog is already open; otherwise it resets the pending index to the
     * confirmed one and builds a new view and adapter over the shared shopList.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) return;
        pendingShopIndex = selectedShopIndex;  // 记录已有的选择
        View outerView = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) outerView.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) outerView.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) outerView.findViewById(R.id.tv_confirm);
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        final ShopAdapter shopAdapter = new ShopAdapter(shopList);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repaints each child row i whose index equals the clicked position via its cached
                // ShopViewHolder, then notifies the adapter so getView redraws every row against
                // pendingShopIndex.
                pendingShopIndex = position;  // 只保存“待确认”的选中位置
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    holder.ivShopState.setBackgroundResource(
                            i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select
                    );
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        // The dialog is stored so onClick can cancel it and the shop reply can find its list while
        // it is showing.
        shopDialog = DialogUtils.BottonDialog(this, outerView);
        shopDialog.show();
    }

    /**
     * 选择账号的弹窗
     */
    private int pendingAccountIndex = 0;

    /**
     * Same flow as showShopDialog over accountList; the account layout also uses the id lv_shop,
     * which the account reply relies on to find this list.
     */
    public void showAccountDialog() {
        if (accountDialog != null && accountDialog.isShowing()) return;
        pendingAccountIndex = selectedAccountIndex;  // 记录已有的选择
        View outerView = View.inflate(this, R.layout.dialog_select_acount, null);
        final ListView listView = (ListView) outerView.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) outerView.findViewById(R.id.tv_exit_acount);
        TextView tv_confirm = (TextView) outerView.findViewById(R.id.tv_confirm_acount);
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        final AccountAdapter acountAdapter = new AccountAdapter(accountList);
        listView.setAdapter(acountAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingAccountIndex = position;  // 只保存“待确认”的选中位置
                for (int i = 0; i < listView.getChildCount(); i++) {
                    // Reads the state icon by id instead of through AccountViewHolder, so it works
                    // from any row view built by AccountAdapter.
                    ImageView iv = (ImageView) listView.getChildAt(i).findViewById(R.id.iv_select_state);
                    iv.setBackgroundResource(
                            i == pendingAccountIndex ? R.mipmap.selected : R.mipmap.select
                    );
                }
                acountAdapter.notifyDataSetChanged();
            }
        });
        accountDialog = DialogUtils.BottonDialog(this, outerView);
        accountDialog.show();
    }

    /**
     * Shared by both list requests and dispatched on requestCode; only onJsonResponse changes
     * state, so a failed request leaves a list holding just its "all" row.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            switch (requestCode) {
                case 1:
                    // The list is cleared and refilled in place, and selectedShopIndex is not
                    // reset, so a confirmed index now points at whatever sits at that position in
                    // the new list.
                    GetShopNameListResponse getShopNameListResponse = gson.fromJson(response.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    GetShopNameListResponse gg = new GetShopNameListResponse();
                    selectedShop = gg.new ShopNameInfo();
                    selectedShop.shop_id = "0";
                    selectedShop.shop_name = "全部店铺";
                    shopList.add(selectedShop);
                    shopList.addAll(getShopNameListResponse.data.rows);
                    // An open dialog's adapter holds this same shopList, so notifying it is enough
                    // to show the new rows.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;

                case 2:
                    // Same rebuild as the shop branch: the "全部账号" row first, then the server rows.
                    PublicFormatBean accountResponse = gson.fromJson(response.toString(), PublicFormatBean.class);
                    accountList.clear();
                    PublicFormatBean f2 = new PublicFormatBean();
                    PublicFormatBean.PublicRows publicRows = f2.new PublicRows();
                    publicRows.id = "0";
                    publicRows.true_name = "全部账号";
                    accountList.add(publicRows);
                    accountList.addAll(accountResponse.data.rows);
                    if (accountDialog != null && accountDialog.isShowing()) {
                        ListView accountListView = (ListView) accountDialog.findViewById(R.id.lv_shop);
                        ((AccountAdapter) accountListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {

        }


        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen without finishing this activity.
            startActivity(new Intent(ZhengCanStaActivity.this, LoginActivity.class));
        }
    };

    /**
     * 店铺列表的adapter
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        /**
         * Keeps the list reference it is given, so in-place changes to shopList show up after
         * notifyDataSetChanged.
         */
        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> objects) {
            super(objects);
            this.shops = objects;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder holder;
            GetShopNameListResponse.ShopNameInfo data = shops.get(position);
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = View.inflate(ZhengCanStaActivity.this, R.layout.item_select_shop, null);
                holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.ivShopState = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            holder.tvShopName.setText(data.shop_name);
            // Marks a row by comparing its position with the outer pendingShopIndex, so redraws
            // follow the dialog's unconfirmed choice.
            holder.ivShopState.setBackgroundResource(
                    position == pendingShopIndex ? R.mipmap.selected : R.mipmap.select
            );
            return convertView;
        }

    }

    /**
     * 店铺列表的ViewHolder
     */
    public class ShopViewHolder {
        /**
         * Stored as each row's tag by ShopAdapter and read back both on view reuse and by the
         * item-click repaint loop.
         */
        TextView tvShopName;
        ImageView ivShopState;

    }

    /**
     * 账号的adapter
     */
    public class AccountAdapter extends BaseListAdapter {
        /**
         * Despite its name, holds the account rows passed in, the same accountList the activity
         * refills.
         */
        private ArrayList<PublicFormatBean.PublicRows> shops;

        public AccountAdapter(ArrayList<PublicFormatBean.PublicRows> objects) {
            super(objects);
            this.shops = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountViewHolder holder;
            PublicFormatBean.PublicRows data = shops.get(position);
            if (convertView == null) {
                holder = new AccountViewHolder();
                convertView = View.inflate(ZhengCanStaActivity.this, R.layout.item_select_acount, null);
                holder.tvAccount = (TextView) convertView.findViewById(R.id.tv_acount);
                holder.ivAccountState = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }
            holder.tvAccount.setText(data.true_name);
            // Marks a row by comparing its position with the outer pendingAccountIndex.
            holder.ivAccountState.setBackgroundResource(
                    position == pendingAccountIndex ? R.mipmap.selected : R.mipmap.select
            );
            return convertView;
        }

    }

    /**
     * 账号列表的ViewHolder
     */
    public class AccountViewHolder {
        /**
         * Stored as each row's tag by AccountAdapter for view reuse.
         */
        public TextView tvAccount;
        public ImageView ivAccountState;
    }
}

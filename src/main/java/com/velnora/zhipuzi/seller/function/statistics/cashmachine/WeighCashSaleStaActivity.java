/*
 * Lets the user pick a time range, a shop and a cash-machine account for the "称重收银营业额统计" report,
 * then opens WeighCashSaleStaResultActivity with those choices as extras. initData reads the
 * stored credentials, sets the default range and sends two requests whose responses come back
 * through callback tagged 1 (shops) or 2 (accounts). initView then puts a placeholder row with id
 * "0" at the head of each list. The two bottom dialogs work the same way: a temporary index tracks
 * the highlighted row and is copied to the committed index only on confirm. onClick handles every
 * tap, whether it comes through the generated binding or from the dialog buttons.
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

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean.PublicRows;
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

public class WeighCashSaleStaActivity extends StatcisAbsCommonActivity {

    /**
     * Default range strings in "yyyy-MM-dd HH:mm" form, computed once in initData and written into
     * the two time fields by initView.
     */
    private String startTime;
    private String endTime;
    private SharedPreferences prefs;
    /**
     * Read from preferences with "" as the fallback and sent with both list requests.
     */
    private String username;
    private String password;
    /**
     * Assigned only by the shop-list response, to the placeholder row it creates.
     */
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    private Dialog shopDialog;
    private Dialog accountDialog;

    /**
     * Backs ShopAdapter directly. Every refill clears it and puts a placeholder with shop_id "0"
     * at index 0 before any server rows.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private ArrayList<PublicFormatBean.PublicRows> accountList;
    private Boolean isEnabled = true;
    /**
     * Committed selections, read when building the result Intent. They start at 0, which is the
     * placeholder row.
     */
    private int selectedShopIndex = 0;
    private int selectedAccountIndex = 0;
    /**
     * Highlight indices while a dialog is open. Each open resets them from the committed index,
     * and the adapters' getView reads them.
     */
    private int tempSelectedIndex = 0;
    private int tempSelectedAcountIndex = 0;

    /**
     * Receives both startup requests. The int tag passed to excuteOnUiThread picks the branch, so
     * 1 must stay the shop list and 2 the account list.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject rez, int type) {
            Gson gson = new Gson();
            switch (type) {
                case 1:
                    GetShopNameListResponse getShopNameListResponse = gson.fromJson(rez.toString(), GetShopNameListResponse.class);
                    // Refills the list in place rather than replacing it, because ShopAdapter
                    // holds this same ArrayList.
                    shopList.clear();
                    selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                    selectedShop.shop_id = "0";
                    selectedShop.shop_name = "全部店铺";
                    shopList.add(selectedShop);
                    shopList.addAll(getShopNameListResponse.data.rows);
                    // If the dialog is open when the response arrives, its adapter must be told to
                    // redraw. A closed dialog picks up the new rows when it is next built.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                // Same refill for accounts, with a placeholder whose id is "0" at index 0.
                case 2:
                    PublicFormatBean publicFormatBean = gson.fromJson(rez.toString(), PublicFormatBean.class);
                    accountList.clear();
                    PublicRows publicRows = new PublicFormatBean().new PublicRows();
                    publicRows.id = "0";
                    publicRows.true_name = "全部账号";
                    accountList.add(publicRows);

                    accountList.addAll(publicFormatBean.data.rows);
                    if (accountDialog != null && accountDialog.isShowing()) {
                        // The account dialog layout also names its list R.id.lv_shop.
                        ListView accountListView = (ListView) accountDialog.findViewById(R.id.lv_shop);
                        ((AccountAdapter) accountListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject rez, int code) {
        }

        @Override
        public void onRetry(int action) {
            // Sends the user to the login screen without finishing this activity.
            startActivity(new Intent(WeighCashSaleStaActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int action, Exception exception) {
        }

        @Override
        public void onObjectFailure(Object object, int type, Exception e) {

        }
    };
    /**
     * Collects both request maps. Because they share keys, the later putAll leaves the account
     * request's values, including its url.
     */
    private Map<String, String> params = new HashMap<>();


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
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    @BindView(R.id.ll_from_type)
    LinearLayout mLlFromType;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;

    /**
     * Opens the shop picker as a bottom dialog. A tap while it is showing is ignored; otherwise a
     * fresh view and adapter are built and the shopDialog reference is replaced.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        // Starting from the committed index means a cancelled dialog leaves the choice unchanged.
        tempSelectedIndex = selectedShopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        // Both buttons route to this activity's onClick, where R.id.tv_exit and R.id.tv_confirm
        // have their own branches.
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        ShopAdapter shopAdapter = new ShopAdapter(shopList);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempSelectedIndex = position;
                // Recolors the rows currently laid out using each row's ShopViewHolder tag. The
                // notifyDataSetChanged that follows lets getView redraw every row from
                // tempSelectedIndex.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    if (i == tempSelectedIndex) {
                        holder.stateView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        holder.stateView.setBackgroundResource(R.mipmap.select);
                    }
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * Same flow as showShopDialog for cash-machine accounts. It uses the _acount button ids and
     * finds each state icon by id instead of through a holder tag.
     */
    public void showAccountDialog() {
        if (accountDialog != null && accountDialog.isShowing()) {
            return;
        }
        tempSelectedAcountIndex = selectedAccountIndex;
        View view = View.inflate(this, R.layout.dialog_select_acount, null);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit_acount);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm_acount);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        AccountAdapter accountAdapter = new AccountAdapter(accountList);
        listView.setAdapter(accountAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempSelectedAcountIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ImageView iv_select_state = (ImageView) listView.getChildAt(i).findViewById(R.id.iv_select_state);
                    if (i == tempSelectedAcountIndex) {
                        iv_select_state.setBackgroundResource(R.mipmap.selected);
                    } else {
                        iv_select_state.setBackgroundResource(R.mipmap.select);
                    }
                }
                accountAdapter.notifyDataSetChanged();
            }
        });
        accountDialog = DialogUtils.BottonDialog(this, view);
        accountDialog.show();
    }

    /**
     * Must run before initView, which clears the two lists created here.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopList = new ArrayList<>();
        accountList = new ArrayList<>();
        // The default range runs from today at midnight to now, at minute precision: at 14:35 it
        // is today 00:00 to today 14:35.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshopnamelistUrl);
        params.putAll(map);
        HashMap<String, String> params = GetRequest2.old(map);
        // Tag 1 routes the response to the shop branch of callback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getshopnamelistUrl, callback, 1, WeighCashSaleStaActivity.this);
        Map<String, String> account = new HashMap<>();
        account.put("username", username);
        account.put("password", password);
        account.put("url", HttpUrl.getcashuserid);
        this.params.putAll(account);
        HashMap<String, String> paramsAccount = GetRequest2.old(account);
        // Tag 2 routes the response to the account branch of callback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsAccount, HttpUrl.getcashuserid, callback, 2, WeighCashSaleStaActivity.this);
    }

    /**
     * Binds the layout through ButterKnife, then fills the form with the default range and the
     * placeholder choices.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("称重收银营业额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                WeighCashSaleStaActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Shows the account row of this layout and gives it the cash-machine account label.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择收银机账号");
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
        // Seeds each list with its placeholder so both labels show the all-items choice before any
        // response arrives. Index 0 matches the initial selected indices.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo shopNameInfo = new GetShopNameListResponse().new ShopNameInfo();
        shopNameInfo.shop_id = "0";
        shopNameInfo.shop_name = "全部店铺";
        shopList.add(shopNameInfo);
        mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
        accountList.clear();
        PublicRows publicRows = new PublicFormatBean().new PublicRows();
        publicRows.id = "0";
        publicRows.true_name = "全部账号";
        accountList.add(publicRows);
        mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
    }

    /**
     * Handles taps on the form views bound by ButterKnife and on the dialog buttons registered in
     * the show methods.
     */
    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.bt_statistics,R.id.ll_select_shop,R.id.ll_from_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                // Both pickers call the inherited showTimePicker with the same flag.
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.bt_statistics:
                String string = "";
                // The checks run in field order, and only the first empty field is reported.
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    string = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    string = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    string = "请选择店铺";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    string = "请选择账号";
                } else {
                    // isNotEarlierDateTime and isWithinOneMonth come from StatcisAbsCommonActivity
                    // and take the end time first. Each failure shows a toast and returns at once.
                    if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                        string = "结束时间需要大于开始时间！";
                        UIUtils.showToastSafe(string);
                        return;
                    }
                    if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                        string = "统计周期不能超过31天！";
                        UIUtils.showToastSafe(string);
                        return;
                    }
                    Intent intent = new Intent(WeighCashSaleStaActivity.this, WeighCashSaleStaResultActivity.class);
                    // Seconds are appended so the final minute is included: 00:00 becomes 00:00:00
                    // and 14:35 becomes 14:35:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
                    // The placeholders send "0" as shop_id and machine_account_id.
                    intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
                    intent.putExtra("machine_account_id", accountList.get(selectedAccountIndex).id);
                    startActivity(intent);
                    return;
                }
                UIUtils.showToastSafe(string);
                break;
            case R.id.ll_select_shop:
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_from_type:
                // A null list is ignored silently; an empty one shows a toast.
                if(accountList!=null){
                    if(accountList.size()>0){
                        showAccountDialog();
                    }else{
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }
                }
                break;
            // Exit drops tempSelectedIndex; the next open resets it from the committed index.
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            // Confirm commits the highlighted row and updates the label on the form.
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (tempSelectedIndex != -1) {
                    selectedShopIndex = tempSelectedIndex;
                    mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
                }
                break;
            // Exit drops tempSelectedAcountIndex the same way.
            case R.id.tv_exit_acount:
                accountDialog.cancel();
                break;
            // Confirm commits the highlighted account and updates its label.
            case R.id.tv_confirm_acount:
                accountDialog.cancel();
                if (tempSelectedAcountIndex != -1) {
                    selectedAccountIndex = tempSelectedAcountIndex;
                    mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
                }
                break;
        }
    }
    /**
     * 定义一个ListView的适配器
     */
    public class ShopAdapter extends BaseListAdapter {
        /**
         * Same ArrayList as shopList, so in-place refills show up after notifyDataSetChanged.
         */
        private ArrayList<GetShopNameListResponse.ShopNameInfo> items;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> datas) {
            super(datas);
            this.items = datas;
        }

        /**
         * Reuses convertView through its ShopViewHolder tag when one is given, otherwise inflates
         * item_select_shop. The icon follows tempSelectedIndex rather than the committed index, so
         * the dialog shows the pending choice.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShopViewHolder holder = null;
            final GetShopNameListResponse.ShopNameInfo shopNameInfo = items.get(position);
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = View.inflate(WeighCashSaleStaActivity.this, R.layout.item_select_shop, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.stateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            holder.nameView.setText(shopNameInfo.shop_name);
            if (position == tempSelectedIndex) {
                holder.stateView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.stateView.setBackgroundResource(R.mipmap.select);
            }
            return convertView;
        }
    }

    /**
     * Stored as each shop row's tag. The shop item-click handler also reads it to recolor rows.
     */
    public class ShopViewHolder {
        TextView nameView;
        ImageView stateView;
    }

    /**
     * Counterpart of ShopAdapter for accountList rows: it shows true_name and highlights
     * tempSelectedAcountIndex.
     */
    public class AccountAdapter extends BaseListAdapter {
        private ArrayList<PublicRows> items;

        public AccountAdapter(ArrayList<PublicRows> datas) {
            super(datas);
            this.items = datas;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AccountViewHolder holder = null;
            final PublicRows shopNameInfo = items.get(position);
            if (convertView == null) {
                holder = new AccountViewHolder();
                convertView = View.inflate(WeighCashSaleStaActivity.this, R.layout.item_select_acount, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_acount);
                holder.stateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }
            holder.nameView.setText(shopNameInfo.true_name);
            if (position == tempSelectedAcountIndex) {
                holder.stateView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.stateView.setBackgroundResource(R.mipmap.select);
            }
            return convertView;
        }
    }

    /**
     * Tag for account rows. The account item-click handler finds the icon by id instead.
     */
    public class AccountViewHolder {
        public TextView nameView;
        public ImageView stateView;
    }

}

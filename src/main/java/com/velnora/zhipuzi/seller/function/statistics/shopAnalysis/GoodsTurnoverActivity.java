/*
 * Collects a time range, a shop and a goods category, then opens GoodsTurnoverResultActivity with
 * them. initData sets the default range (today 00:00 until now) and requests the shop list as
 * request type 1. That handler fills shopList, shows the shop at shopIndex and requests that
 * shop's categories as type 2, which fill typeList. The shop and category pickers are bottom
 * dialogs whose pending choice lives in tempShopIndex or tempTypeIndex, the index the adapters
 * read to draw the selected icon. The choice is copied into shopIndex or typeIndex only when the
 * dialog's confirm button is clicked.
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
import com.velnora.zhipuzi.seller.base.BaseActivity;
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

public class GoodsTurnoverActivity extends StatcisAbsCommonActivity {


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
     * Default range in "yyyy-MM-dd HH:mm" form, used only for the first display; after that the
     * two TextViews hold the range and onClick reads them.
     */
    private String startTime;
    private String endTime;

    /**
     * Read from the app preferences and sent with the shop-list request; missing keys become empty
     * strings.
     */
    private String username;
    private String password;
    /**
     * Holds a copy of the shop-list request map, including its url entry.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private SharedPreferences preferences;

    /**
     * Created once in initData and refilled in place with clear/addAll, so an adapter built on the
     * same list object sees new rows.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private ArrayList<PublicFormatBean.PublicRows> typeList;

    private Dialog shopDialog;
    private Dialog typeDialog;
    /**
     * shopIndex and typeIndex are the confirmed choices used when submitting; the temp pair is the
     * highlighted row while a dialog is open and is reset from the confirmed value each time a
     * dialog opens.
     */
    private int shopIndex = 0;
    private int typeIndex = 0;
    private int tempShopIndex = 0;
    private int tempTypeIndex = 0;
    /**
     * Request type 1 is the shop list and type 2 is the goods categories. Type 2 is sent from the
     * type 1 handler and again when a different shop is confirmed, so categories belong to that shop.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject t, int type) {

        }

        // Opens the login screen when the request layer asks for a retry.
        @Override
        public void onRetry(int requestType) {
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject t, int requestType) {
            Gson json = new Gson();
            switch (requestType) {
                // Shop list arrived: replace the list contents, then chain the category request
                // for the shop at shopIndex.
                case 1:
                    GetShopNameListResponse getShopNameListResponse = json.fromJson(t.toString(), GetShopNameListResponse.class);
                    shopList.clear();
                    shopList.addAll(getShopNameListResponse.data.rows);
                    // With no shops, no category request is sent, so typeList stays empty and
                    // tapping the category row shows a toast instead of a dialog.
                    if (shopList.isEmpty()) {
                        break;
                    }
                    // shopIndex is 0 on the first load, so the first shop returned is preselected.
                    mTvShopInfo.setText(shopList.get(shopIndex).shop_name);

                    Map<String, String> map = new HashMap<>();
                    map.put("shop_id", shopList.get(shopIndex).shop_id);
                    HashMap<String, String> commParams = GetRequest.getCommonRequestParams(map);
                    // Sends request type 2, which lands in the case below with this shop's
                    // categories.
                    OkhttpUtils.getInstance().excuteOnUiThread(10, commParams, HttpUrl.getallfoodkinds, requestCallback, 2, GoodsTurnoverActivity.this);
                    break;
                case 2:
                    PublicFormatBean bean = json.fromJson(t.toString(), PublicFormatBean.class);
                    typeList.clear();
                    typeList.addAll(bean.data.rows);
                    // The category label is filled only when rows exist; an empty label later
                    // blocks submission.
                    if (!typeList.isEmpty()) {
                        mTvFromType.setText(typeList.get(typeIndex).name);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestType, Exception e) {

        }

        @Override
        public void onObjectFailure(Object t, int requestType, Exception e) {

        }
    };

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        shopList = new ArrayList<>();
        typeList = new ArrayList<>();

        // Both values come from the current clock: at 14:35 the end shows today's date with 14:35
        // and the start shows the same date with 00:00.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // The url is also put into the map itself before GetRequest2.old builds the sent
        // parameters from it.
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest2.old(map);
        // Request type 1; its response drives the rest of the loading chain in requestCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);
    }

    @Override
    public void initView() {
        // Binds the layout through ButterKnife, which fills the @BindView fields and routes the
        // @OnClick ids to onClick.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);

        mToolbar.setTitleText("商品营业额统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Shows the category row and sets its label to the category prompt text.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择商品分类");

        // Displays the defaults computed in initData.
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);
    }

    /**
     * Also serves the dialog buttons, which showShopDialog and showTypeDialog register with
     * setOnClickListener(this), so the tv_exit, tv_confirm, tv_exit_acount and tv_confirm_acount
     * cases only occur while a dialog exists.
     */
    @OnClick({R.id.bt_statistics, R.id.ll_from_type, R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_statistics:
                // Checks run in order and only the first failing one is reported: start, end,
                // shop, category, end not earlier than start, then at most 31 days.
                String msg = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    msg = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    msg = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    msg = "请选择店铺";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    msg = "请选择商品分类";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    msg = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    msg = "统计周期不能超过31天！";
                }
                if (!TextUtils.isEmpty(msg)) {
                    UIUtils.showToastSafe(msg);
                    return;
                }

                Intent intent = new Intent(this, GoodsTurnoverResultActivity.class);
                // Seconds are appended so the whole last minute counts: a 00:00 start becomes
                // 00:00:00 and a 14:35 end becomes 14:35:59.
                intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                // A non-empty shop label means shopList was loaded, and the category label is
                // cleared together with typeList on a shop change, so a non-empty category label
                // means typeList has rows when these lookups run.
                intent.putExtra("shop_name", shopList.get(shopIndex).shop_name);
                intent.putExtra("shop_id", shopList.get(shopIndex).shop_id);
                intent.putExtra("type_id", typeList.get(typeIndex).id);
                startActivity(intent);
                break;
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // Before the shop list has loaded, tapping the shop row does nothing.
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_from_type:
                // The toast text says there is no cashier account.
                if (typeList != null) {
                    if (typeList.size() > 0) {
                        showTypeDialog();
                    } else {
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }
                }
                break;
            case R.id.tv_exit:
                // Cancelling keeps shopIndex; the pending tempShopIndex is discarded because the
                // next dialog reseeds it.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (tempShopIndex != -1) {
                    // Compared before shopIndex is overwritten; a changed shop invalidates its
                    // categories.
                    boolean shopChanged = tempShopIndex != shopIndex;
                    shopIndex = tempShopIndex;
                    mTvShopInfo.setText(shopList.get(tempShopIndex).shop_name);
                    if (shopChanged) {
                        // The old categories and label are cleared before the reload, so until the
                        // type-2 response arrives the category check blocks submission; the
                        // response then shows the row at index 0.
                        typeIndex = 0;
                        typeList.clear();
                        mTvFromType.setText("");
                        Map<String, String> map = new HashMap<>();
                        map.put("shop_id", shopList.get(shopIndex).shop_id);
                        HashMap<String, String> commParams = GetRequest.getCommonRequestParams(map);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, commParams, HttpUrl.getallfoodkinds, requestCallback, 2, this);
                    }
                }
                break;
            case R.id.tv_exit_acount:
                typeDialog.cancel();
                break;
            case R.id.tv_confirm_acount:
                // Commits the highlighted category; the list itself is unchanged.
                typeDialog.cancel();
                if (tempTypeIndex != -1) {
                    typeIndex = tempTypeIndex;
                    mTvFromType.setText(typeList.get(typeIndex).name);
                }
                break;
        }
    }

    /**
     * Returns early if the dialog is already showing; otherwise builds a new dialog view each time
     * and seeds the pending choice from the confirmed shop. A row tap sets tempShopIndex, repaints
     * the icons of the rows on screen, then notifyDataSetChanged has getView redraw every row from
     * tempShopIndex.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing())
            return;
        tempShopIndex = shopIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exitBtn = (TextView) view.findViewById(R.id.tv_exit);
        exitBtn.setOnClickListener(this);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_confirm);
        confirmBtn.setOnClickListener(this);
        final ShopAdapter adapter = new ShopAdapter(shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tempShopIndex = position;
            for (int i = 0; i < listView.getChildCount(); i++) {
                // Rows carry a ShopViewHolder in their tag, set by ShopAdapter.getView.
                ShopViewHolder viewHolder = (ShopViewHolder) listView.getChildAt(i).getTag();
                if (i == tempShopIndex) {
                    viewHolder.stateIcon.setBackgroundResource(R.mipmap.selected);
                } else {
                    viewHolder.stateIcon.setBackgroundResource(R.mipmap.select);
                }
            }
            adapter.notifyDataSetChanged();
            }
        });
        // The dialog is stored so the exit and confirm cases in onClick can cancel it.
        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }

    /**
     * Same flow as showShopDialog for categories, using tempTypeIndex and the account-style dialog
     * layout, with its title set to the category prompt.
     */
    public void showTypeDialog() {
        if (typeDialog != null && typeDialog.isShowing())
            return;
        tempTypeIndex = typeIndex;
        View view = View.inflate(this, R.layout.dialog_select_acount, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_dialog_name);
        tvName.setText("选择商品分类");
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView exitBtn = (TextView) view.findViewById(R.id.tv_exit_acount);
        exitBtn.setOnClickListener(this);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_confirm_acount);
        confirmBtn.setOnClickListener(this);
        final AccountAdapter adapter = new AccountAdapter(typeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tempTypeIndex = position;
            for (int i = 0; i < listView.getChildCount(); i++) {
                // Finds each row's icon by id rather than through the view holder.
                ImageView stateIcon = (ImageView) listView.getChildAt(i).findViewById(R.id.iv_select_state);
                if (i == tempTypeIndex) {
                    stateIcon.setBackgroundResource(R.mipmap.selected);
                } else {
                    stateIcon.setBackgroundResource(R.mipmap.select);
                }
            }
            adapter.notifyDataSetChanged();
            }
        });
        typeDialog = DialogUtils.BottonDialog(this, view);
        typeDialog.show();
    }

    /**
     * Cached row views stored in the row's tag so recycled rows skip findViewById.
     */
    public class ShopViewHolder {
        TextView nameText;
        ImageView stateIcon;
    }

    public class AccountViewHolder {
        public TextView nameText;
        public ImageView stateIcon;
    }

    /**
     * Lists the shops in the shop dialog, marking the row at tempShopIndex as selected and every
     * other row as unselected.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo shopName = shops.get(position);
            ShopViewHolder viewHolder;
            // A null convertView means a new row: inflate it and cache its views; otherwise reuse
            // the holder from the tag.
            if (convertView == null) {
                viewHolder = new ShopViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(),
                        R.layout.item_select_shop, null);
                viewHolder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_shop_name);
                viewHolder.stateIcon = (ImageView) convertView
                        .findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }

            viewHolder.nameText.setText(shopName.shop_name);
            // The icon is set on every bind because recycled rows keep the previous row's icon.
            if (position == tempShopIndex) {
                viewHolder.stateIcon.setBackgroundResource(R.mipmap.selected);
            } else {
                viewHolder.stateIcon.setBackgroundResource(R.mipmap.select);
            }
            return convertView;
        }
    }

    /**
     * Lists the goods categories in the category dialog, with the same holder reuse as ShopAdapter
     * and the selection taken from tempTypeIndex.
     */
    public class AccountAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public AccountAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows account = rows.get(position);
            AccountViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AccountViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(),
                        R.layout.item_select_acount, null);
                viewHolder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_acount);
                viewHolder.stateIcon = (ImageView) convertView
                        .findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AccountViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(account.name);
            if (position == tempTypeIndex) {
                viewHolder.stateIcon.setBackgroundResource(R.mipmap.selected);
            } else {
                viewHolder.stateIcon.setBackgroundResource(R.mipmap.select);
            }
            return convertView;
        }
    }
}

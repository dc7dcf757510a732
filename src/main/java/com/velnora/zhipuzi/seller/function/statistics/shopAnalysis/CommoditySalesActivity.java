/*
 * Builds a sales-statistics query screen: the user chooses a start and end time, a shop and a
 * goods category, and the choices are passed as extras to CommoditySalesResultActivity. initData
 * fills in the default time range and sends the shop-name request under code 1. A successful code
 * 1 response fills shopNames and sends the category request for the current shop under code 2,
 * which fills categoryRows. Confirming a different shop in the shop dialog clears the categories
 * and sends code 2 again. Each dialog keeps its choice in a pending index until its confirm button
 * copies it into shopIndex or categoryIndex.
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

/**
 * Sales-statistics query screen. The user picks a time range, a shop and a goods category, then
 * opens CommoditySalesResultActivity. Shop names come from request code 1 and categories from
 * request code 2, which is sent after code 1 succeeds and again when another shop is confirmed.
 */
public class CommoditySalesActivity extends StatcisAbsCommonActivity{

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
     * Read in initData. The stored username and password are sent with the shop-name request.
     */
    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * These lists are created once and only refilled with clear and addAll. The adapters get these
     * same instances, so a refill changes what an open dialog lists.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopNames;
    private ArrayList<PublicFormatBean.PublicRows> categoryRows;
    /**
     * Committed positions into shopNames and categoryRows. The statistics button and the response
     * handler read them, and both start at 0, the first entry.
     */
    private int shopIndex = 0;
    private int categoryIndex = 0;

    private Dialog shopDialog;
    /**
     * Tentative choice while a dialog is open. getView compares rows against it to draw the
     * selected mark, and confirm copies it into the committed index.
     */
    private int pendingShopIndex = 0;
    private Dialog categoryDialog;
    private int pendingCategoryIndex = 0;

    /**
     * Default end time, the current minute as "yyyy-MM-dd HH:mm". startTime is the same day with
     * "00:00", so the default range runs from midnight to now.
     */
    private String currentTime;
    private String startTime;

    @Override
    public void initData() {
        // Missing credentials come back as empty strings and are sent as they are.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopNames = new ArrayList<>();
        categoryRows = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        currentTime = sdf.format(new Date(System.currentTimeMillis()));
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Only the date part is formatted and then midnight is appended, giving "yyyy-MM-dd 00:00"
        // for today.
        startTime = sdf.format(new Date(System.currentTimeMillis())) + " 00:00";
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        // requestParams is set by its field initializer, which runs when the object is
        // constructed. It is therefore ready here even though it is declared further down.
        requestParams.putAll(params);
        HashMap<String, String> requestParameter = GetRequest2.old(params);
        // Request code 1 sends the response to case 1 of onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParameter, HttpUrl.getshopnamelistUrl, responseCallback, 1, this);
    }

    @Override
    public void initView() {
        // The time labels below use startTime and currentTime, so initData must have run before
        // this method.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品销量统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shared layout's fourth row is shown here and relabeled for category choice.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvFour.setText("选择商品分类");
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(currentTime);
    }


    /**
     * Handles the five views bound through the annotation, and also the exit and confirm buttons
     * of both dialogs, which register this activity as their click listener when the dialog is
     * built.
     */
    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_select_shop:
                // Until the code 1 response arrives with at least one shop, a tap does nothing.
                if (shopNames != null && shopNames.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.ll_from_type:
                // categoryRows is created in initData, so after that point it is never null. An
                // empty list, before or without a code 2 response, shows a toast instead of the
                // dialog.
                if (categoryRows != null) {
                    if(categoryRows.size()>0){
                        showCategoryDialog();
                    }else{
                        UIUtils.showToastSafe("您还没有收银机账号");
                    }

                }
                break;
            case R.id.bt_statistics:
                // The checks run in order and the first failure sets the toast text. Empty fields
                // are checked first, then the two range checks from the superclass, called with
                // the end time first.
                String msg = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    msg = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    msg = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                    msg = "请选择店铺";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    msg = "请选择商品分类";
                } else if(!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim())) {
                    //结束时间不能小于开始时间
                    msg="结束时间需要大于开始时间！";

                }else if(!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim())) {
                    msg="统计周期不能超过31天！";
                }else{
                    // When every check passes, the method returns before the toast line.
                    Intent intent = new Intent(this, CommoditySalesResultActivity.class);
                    // The labels hold minutes only, so seconds are appended. For example, "HH:mm"
                    // becomes "HH:mm:00" for the start and "HH:mm:59" for the end, which takes in
                    // the whole final minute.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim()+":59");
                    // A non-empty shop label means case 1 found shops. The label and the indices
                    // therefore point into filled lists.
                    intent.putExtra("shop_name", shopNames.get(shopIndex).shop_name);
                    intent.putExtra("shop_id", shopNames.get(shopIndex).shop_id);
                    intent.putExtra("type_id", categoryRows.get(categoryIndex).id);
                    startActivity(intent);
                    return;
                }
                UIUtils.showToastSafe(msg);
                break;
            case R.id.tv_exit:
                // Closing without confirming discards the pending choice, because showShopDialog
                // resets it from shopIndex the next time it opens.
                shopDialog.cancel();
                break;
            case R.id.tv_confirm:
                shopDialog.cancel();
                if (pendingShopIndex != -1) {
                    // The change is detected before shopIndex is overwritten. Confirming the shop
                    // that is already selected sends no request.
                    boolean shopChanged = pendingShopIndex != shopIndex;
                    shopIndex = pendingShopIndex;
                    mTvShopInfo.setText(shopNames.get(shopIndex).shop_name);
                    // Another shop has its own categories, so they are asked for again under code 2.
                    if (shopChanged) {
                        // The old category label is cleared, so the statistics button stops at the
                        // category check until the new code 2 response fills the list. The index
                        // goes back to 0, the first row of the new list.
                        categoryIndex = 0;
                        categoryRows.clear();
                        mTvFromType.setText("");
                        Map<String, String> param = new HashMap<>();
                        param.put("shop_id", shopNames.get(shopIndex).shop_id);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, GetRequest.getCommonRequestParams(param), HttpUrl.getallfoodkinds, responseCallback, 2, this);
                    }
                }
                break;
            case R.id.tv_exit_acount:
                categoryDialog.cancel();
                break;
            case R.id.tv_confirm_acount:
                // Only the confirm button copies the pending row into categoryIndex and the label.
                categoryDialog.cancel();
                if (pendingCategoryIndex != -1) {
                    categoryIndex = pendingCategoryIndex;
                    mTvFromType.setText(categoryRows.get(categoryIndex).name);
                }
                break;
        }
    }

    /**
     * Opens the shop picker as a bottom dialog. A second call while it is showing returns at once,
     * so two dialogs never stack.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        } else {
            // Begins the selection at the committed shop, so that row is marked first.
            pendingShopIndex = shopIndex;
            View v = View.inflate(this, R.layout.dialog_select_shop, null);
            final ListView listView = (ListView) v.findViewById(R.id.lv_shop);
            TextView tv_exit = (TextView) v.findViewById(R.id.tv_exit);
            tv_exit.setOnClickListener(this);
            TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
            tv_confirm.setOnClickListener(this);
            final ShopAdapter adapter = new ShopAdapter(shopNames);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position becomes pending only. The marks on the visible rows are
                    // redrawn directly, then notifyDataSetChanged makes getView draw them again
                    // from pendingShopIndex.
                    pendingShopIndex = position;
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        // The cast depends on ShopAdapter tagging every row with a ShopViewHolder.
                        ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                        holder.ivState.setBackgroundResource(i == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // The dialog is kept in a field so the exit and confirm cases in onClick can cancel
            // it.
            shopDialog = DialogUtils.BottonDialog(this, v);
            shopDialog.show();
        }
    }

    /**
     * Works like showShopDialog, but for categoryRows, with its own layout and button ids.
     */
    public void showCategoryDialog() {
        if (categoryDialog != null && categoryDialog.isShowing()) {
            return;
        } else {
            pendingCategoryIndex = categoryIndex;
            View v = View.inflate(this, R.layout.dialog_select_acount, null);
            final ListView listView = (ListView) v.findViewById(R.id.lv_shop);
            TextView tv_dialog_name = (TextView) v.findViewById(R.id.tv_dialog_name);
            tv_dialog_name.setText("选择商品分类");
            TextView tv_exit = (TextView) v.findViewById(R.id.tv_exit_acount);
            tv_exit.setOnClickListener(this);
            TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm_acount);
            tv_confirm.setOnClickListener(this);
            final CategoryAdapter adapter = new CategoryAdapter(categoryRows);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pendingCategoryIndex = position;
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        // These rows are CategoryAdapter views, so the icon is found by id rather
                        // than through the tag.
                        ImageView imageView = (ImageView) listView.getChildAt(i).findViewById(R.id.iv_select_state);
                        imageView.setBackgroundResource(i == pendingCategoryIndex ? R.mipmap.selected : R.mipmap.select);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            categoryDialog = DialogUtils.BottonDialog(this, v);
            categoryDialog.show();
        }
    }


    /**
     * Lists the shop names, reusing recycled rows through the ShopViewHolder stored as each view's
     * tag.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shops;

        public ShopAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
            super(shops);
            this.shops = shops;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo getShops = shops.get(position);
            ShopViewHolder holder = null;
            if (convertView == null) {
                holder = new ShopViewHolder();
                // Rows are inflated with the activity returned by
                // BaseActivity.getCurrentActivity() as the context.
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_select_shop, null);
                holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.ivState = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            holder.tvShopName.setText(getShops.shop_name);
            // The mark is set for every row, reused ones included, so a recycled row never keeps
            // the previous row's state.
            holder.ivState.setBackgroundResource(position == pendingShopIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * One callback serves both requests, and reqCode picks the branch in onJsonResponse. The
     * failure callbacks are empty, so a failed request leaves both lists as they were.
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject json, int reqCode) {

        }

        @Override
        public void onObjectFailure(Object result, int reqCode, Exception e) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int reqCode, Exception e) {

        }

        @Override
        public void onRetry(int reqCode) {
            // When the HTTP layer reports onRetry, the login screen is opened.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int reqCode) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            switch (reqCode) {
                case 1:
                    // Case 1 replaces the whole shop list with the response's data.rows.
                    GetShopNameListResponse shopNameListResponse = gson.fromJson(json.toString(), GetShopNameListResponse.class);
                    shopNames.clear();
                    shopNames.addAll(shopNameListResponse.data.rows);
                    // With no shops, no category request is sent and the shop label stays empty.
                    // The statistics button then stops at the shop check.
                    if (shopNames.isEmpty()) {
                        break;
                    }
                    // shopIndex is 0 on the first load, so the first shop is shown and its
                    // categories are requested under code 2.
                    mTvShopInfo.setText(shopNames.get(shopIndex).shop_name);
                    Map<String, String> param = new HashMap<>();
                    param.put("shop_id", shopNames.get(shopIndex).shop_id);
                    HashMap<String, String> map = GetRequest.getCommonRequestParams(param);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getallfoodkinds, responseCallback, 2, CommoditySalesActivity.this);
                    break;
                case 2:
                    // Case 2 replaces categoryRows for whichever shop the request named.
                    // categoryIndex is either still at its first value or was reset to 0 when the
                    // shop changed.
                    PublicFormatBean bean = gson.fromJson(json.toString(), PublicFormatBean.class);
                    categoryRows.clear();
                    categoryRows.addAll(bean.data.rows);
                    if (categoryRows.size() > 0) {
                        mTvFromType.setText(categoryRows.get(categoryIndex).name);
                    }

                    break;
            }

        }
    };
    /**
     * Filled in initData with the same username, password and url that the shop-name request uses.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Row cache for ShopAdapter. Both the adapter and the dialog's item click listener read it
     * from the row's tag.
     */
    public class ShopViewHolder {
        TextView tvShopName;
        ImageView ivState;
    }


    /**
     * Same recycling scheme as ShopAdapter, for category names, using the shared row layout for
     * choices.
     */
    public class CategoryAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> rows;

        public CategoryAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows row = rows.get(position);
            CategoryViewHolder holder = null;
            if (convertView == null) {
                holder = new CategoryViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_select_acount, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_acount);
                holder.ivState = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }
            holder.tvName.setText(row.name);
            // The mark follows pendingCategoryIndex, the same field that the category dialog's
            // item click listener changes.
            holder.ivState.setBackgroundResource(position == pendingCategoryIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    public class CategoryViewHolder {
        public TextView tvName;
        public ImageView ivState;
    }
}

/*
 * Shows shops ranked by turnover for a time range, with a total row at the end. The range comes
 * from the intent extras, or is reset to one whole day when a date is picked in the toolbar's
 * calendar popup. loadStatistics sends begin_time and end_time through OkhttpUtils, and
 * httpCallback refills staList from the JSON reply. The adapter reads that same list, so each
 * update is a clear and refill followed by notifyDataSetChanged.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.StaBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店铺营业额排行统计结果页
 */
public class ShopTurnoverResultActivity extends StatcisAbsCommonActivity {


    /**
     * A new dialog is made on every load, and the callback dismisses whichever dialog this field
     * holds at that moment.
     */
    private MessageDialog loadingDialog;
    /**
     * The adapter holds this same object, so the list must be changed in place and never
     * reassigned, or the screen stops updating.
     */
    private ArrayList<StaBean> staList = new ArrayList<>();
    private ShopTurnoverAdapter adapter;
    private String beginTime;
    private String endTime;
    private String shopFilter = null;
    /**
     * The same two keys are overwritten on every load, so this keeps only the latest range.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If there is no intent, no request is sent and the list stays empty.
        if (intent != null) {
            beginTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            // A missing or empty end time shrinks the range to the start value, so passing only
            // order_start_time sends the same string as begin_time and end_time.
            if (TextUtils.isEmpty(endTime)) {
                endTime = beginTime;
            }
            loadStatistics();
        }
    }

    private void loadStatistics() {
        loadingDialog = new MessageDialog(ShopTurnoverResultActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("begin_time", beginTime);
        map.put("end_time", endTime);
        requestParams.putAll(map);//将数据保留一下
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(map);

        // The reply is handled by httpCallback, which dismisses loadingDialog and refreshes
        // staList.
        OkhttpUtils
                .getInstance()
                .excuteOnUiThread(
                        10,
                        requestMap,
                        HttpUrl.shopsavesort,
                        httpCallback,
                        1, ShopTurnoverResultActivity.this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_two_sta);
        // This must come before any use of the annotated fields below, which stay null until they
        // are bound.
        ButterKnife.bind(ShopTurnoverResultActivity.this);
        mToolbar.setTitleText("店铺营业额排行统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                ShopTurnoverResultActivity.this.finish();
            }

            @Override
            public void onMenuClick() {
                // A picked date replaces any range from the intent with that single day. For
                // example, date {Y, M, D} shows "Y年M月D日" and sends begin_time "Y-M-D 00:00:00" and
                // end_time "Y-M-D 23:59:59".
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] date) {
                        mTvStatisTime.setText(date[0] + "年" + date[1] + "月" + date[2] + "日");
                        beginTime = date[0] + "-" + date[1] + "-" + date[2] + " 00:00:00";
                        endTime = date[0] + "-" + date[1] + "-" + date[2] + " 23:59:59";
                        loadStatistics();
                    }
                });
            }
        });
        // Shows the raw begin and end strings joined by a hyphen, and a calendar pick later
        // replaces this with the single-day label.
        mTvStatisTime.setText(beginTime + "-" + endTime);
        mTvShopName.setVisibility(View.GONE);
        mTvLeft.setText("店铺名称");
        mTvRight.setText("店铺营业额");
        // staList is passed by reference, so the callback's clear and add calls are what the list
        // shows after notifyDataSetChanged.
        adapter = new ShopTurnoverAdapter(staList);
        mLvList.setAdapter(adapter);
    }

    /**
     * Every path dismisses the loading dialog, except onJsonResponse, which does so only when
     * requestCode is 1.
     */
    private HttpCallback httpCallback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int requestCode,
                              Exception failureException) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Clearing on failure keeps the previous query's rows from appearing as the result of
            // this query.
            staList.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens the login screen while this activity stays on the back stack.
            Intent intent = new Intent(ShopTurnoverResultActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Only requestCode 1 refreshes the list. Any other code leaves the previous rows in
            // place.
            if (requestCode == 1) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Gson maps the whole reply onto PublicFormatBean, with the rows taken from
                // data.arrayShow and the sum from data.all_sales_total.
                PublicFormatBean bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                // The rows are replaced, not appended: with three shops in arrayShow the list ends
                // with four entries, the last one being the total row built below.
                staList.clear();
                staList.addAll(bean.data.arrayShow);
                //添加总计
                StaBean bean2 = new StaBean();
                bean2.shopName = "总计";
                bean2.salesTotal = bean.data.all_sales_total;
                staList.add(bean2);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode,
                                    Exception failureException) {
            // Unlike onFailure, this keeps the current rows on screen.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };


    private class ShopTurnoverAdapter extends BaseListAdapter {

        private ArrayList<StaBean> items;

        public ShopTurnoverAdapter(ArrayList<StaBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row pairs a shop name with its turnover, and the trailing total row shows 总计 in
            // the name column.
            StaBean bean = items.get(position);
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, which skips inflation and
            // findViewById.
            if (convertView == null) {
                convertView = View.inflate(ShopTurnoverResultActivity.this, R.layout.item_two, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.totalView = (TextView) convertView.findViewById(R.id.tv_two);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(bean.shopName);
            holder.totalView.setText(bean.salesTotal);
            return convertView;
        }

        /**
         * Caches the two cells of one row layout.
         */
        class ViewHolder {
            TextView nameView;
            TextView totalView;
        }
    }
}

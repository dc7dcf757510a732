/*
 * Shows a timeout statistics table for one shop over a time range. initData reads the range, shop,
 * courier and timeout bounds from the launching Intent and calls requestData, which shows a
 * loading dialog and posts the query. responseCallback dismisses that dialog and, for a flag-1
 * JSON response, refills staBeans with the daily rows plus an appended totals row. staBeans is the
 * same list TimeOutAdapter renders, so each refill only needs notifyDataSetChanged. Picking a day
 * from the toolbar calendar replaces the range with that whole day and queries again.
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

import com.google.gson.Gson;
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

public class TimeOutResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Replaced by a new dialog on every requestData call; the callbacks dismiss whichever dialog
     * this field holds at the time they run.
     */
    private MessageDialog loadingDialog;

    /**
     * Range sent as begin_time and end_time: it comes from the Intent at start, and becomes a
     * single calendar day after the menu is used.
     */
    private String beginTime;
    private String endTime;
    private String shopName;
    private String shopId;
    /**
     * Courier and timeout bounds come only from the Intent and are passed through to every query
     * unchanged, including the queries made after a calendar pick.
     */
    private String courierId;
    private String orderTimeoutMin;
    private String orderTimeoutMax;

    /**
     * Collects the parameters of each query; every call writes the same keys, so the map holds the
     * values of the latest one.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Backs the list view with the server's rows followed by one totals row. It is cleared and
     * refilled in place, never replaced, because TimeOutAdapter holds this same instance.
     */
    private ArrayList<StaBean> staBeans = new ArrayList<StaBean>();
    private TimeOutAdapter resultAdapter;

    /**
     * Builds the query from the current field values and sends it; a null field goes into the map
     * as a null value. The 1 passed after the callback is the flag that onJsonResponse checks.
     */
    private void requestData() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("order_timeout_min", orderTimeoutMin);
        params.put("order_timeout_max", orderTimeoutMax);
        params.put("courier_id", courierId);
        requestParams.putAll(params);
        HashMap<String, String> maps = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.ordertimeout, responseCallback, 1, this);
    }

    /**
     * Each branch dismisses the loading dialog if it is still showing, so a failed or retried
     * request does not leave it on screen; onJsonSuccess does nothing else.
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int code, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // A network failure empties the table instead of keeping the previous query's rows.
            // resultAdapter must already exist here, so initView has to have run.
            staBeans.clear();
            resultAdapter.notifyDataSetChanged();
        }

        @Override
        public void onObjectFailure(Object object, int code, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int code) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onRetry(int code) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // After closing the dialog, the login screen is started on top; this activity is not
            // finished and stays on the back stack.
            startActivity(new Intent(TimeOutResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int flag) {
            // Only flag 1, the value requestData passes, is handled; any other flag leaves both
            // the dialog and the list as they are.
            if (flag == 1) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                Gson gson = new Gson();
                PublicFormatBean bean = gson.fromJson(response.toString(), PublicFormatBean.class);
                // Set visible on each parsed response, before the rows are filled.
                ll_body.setVisibility(View.VISIBLE);
                staBeans.clear();
                staBeans.addAll(bean.data.arrayShow);
                // Appends a summary row labelled 总计 whose columns come from the all_* totals. For
                // example, three daily rows in arrayShow give four list rows, and the last one is
                // the totals.
                StaBean totalBean = new StaBean();
                totalBean.day = "总计";
                totalBean.timeoutTotal = bean.data.all_timeout_total;
                totalBean.timeoutAmountTotal = bean.data.all_timeout_amount_total;
                totalBean.succeededOrderTotal = bean.data.all_succeeded_order_total;
                totalBean.failedOrderTotal = bean.data.all_failed_order_total;
                staBeans.add(totalBean);
                resultAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Reads all query inputs from the Intent and starts the first request; with no Intent, nothing
     * is read and nothing is requested.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            beginTime = intent.getStringExtra("begin_time");
            endTime = intent.getStringExtra("end_time");
            shopName = intent.getStringExtra("shop_name");
            shopId = intent.getStringExtra("shop_id");
            courierId = intent.getStringExtra("courier_id");
            orderTimeoutMin = intent.getStringExtra("order_timeout_min");
            orderTimeoutMax = intent.getStringExtra("order_timeout_max");
            // When no end_time is given, endTime falls back to beginTime so both bounds carry the
            // same value.
            if (TextUtils.isEmpty(endTime)) {
                endTime = beginTime;
            }
            requestData();
        }
    }

    /**
     * Binds the views, wires the toolbar and builds the adapter over staBeans. The response
     * callbacks call resultAdapter, so this must run before any response is handled.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_public_five_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("超时统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] time) {
                        // time holds year, month and day as strings. The label reads Y年M月D日, while
                        // the query covers that day from 00:00:00 to 23:59:59 and is sent at once.
                        mTvStatisTime.setText(time[0] + "年" + time[1] + "月" + time[2] + "日");
                        beginTime = time[0] + "-" + time[1] + "-" + time[2] + " 00:00:00";
                        endTime = time[0] + "-" + time[1] + "-" + time[2] + " 23:59:59";
                        requestData();
                    }
                });
            }
        });
        // Shows the range as begin--end, using whatever the fields hold when this runs.
        mTvStatisTime.setText(beginTime + "--" + endTime);
        mTvShopName.setText(shopName);
        // Headers for the five columns, in the same order as the row cells that getView fills.
        mTvOne.setText("时间");
        mTvTwo.setText("超时订单数");
        mTvThree.setText("超时订单总金额");
        mTvFour.setText("成功订单数");
        mTvFive.setText("失败订单数");
        resultAdapter = new TimeOutAdapter(staBeans);
        mLvList.setAdapter(resultAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Renders staBeans with one row per entry, using the five-column item layout.
     */
    private class TimeOutAdapter extends BaseListAdapter {

        private ArrayList<StaBean> beans;

        /**
         * Keeps its own reference to the list given to the base class, so it sees every change
         * made to staBeans.
         */
        public TimeOutAdapter(ArrayList<StaBean> list) {
            super(list);
            beans = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            StaBean bean = beans.get(position);
            // Inflates a row and caches its five cells only when there is no view to reuse; a
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(TimeOutResultActivity.this, R.layout.item_five, null);
                holder = new ViewHolder();
                holder.dayText = (TextView) convertView.findViewById(R.id.tv_one);
                holder.timeoutTotalText = (TextView) convertView.findViewById(R.id.tv_two);
                holder.timeoutAmountText = (TextView) convertView.findViewById(R.id.tv_three);
                holder.succeededText = (TextView) convertView.findViewById(R.id.tv_four);
                holder.failedText = (TextView) convertView.findViewById(R.id.tv_five);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every cell is set on every call, so a recycled row never shows data left over from
            // its previous position.
            holder.dayText.setText(bean.day);
            holder.timeoutTotalText.setText(bean.timeoutTotal);
            holder.timeoutAmountText.setText(bean.timeoutAmountTotal);
            holder.succeededText.setText(bean.succeededOrderTotal);
            holder.failedText.setText(bean.failedOrderTotal);
            return convertView;
        }

        /**
         * Caches the five TextViews of one row so that findViewById runs only once for each
         * inflated view.
         */
        class ViewHolder {
            TextView dayText;
            TextView timeoutTotalText;
            TextView timeoutAmountText;
            TextView succeededText;
            TextView failedText;
        }
    }

}

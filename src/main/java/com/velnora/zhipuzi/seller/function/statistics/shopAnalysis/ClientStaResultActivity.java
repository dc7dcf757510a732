/*
 * Shows customer-count statistics for a date range in a pull-to-refresh list, one row per day,
 * with a running total. initData reads the stored username, password and permission flag plus the
 * start and end times from the intent, then asks for page 1. loadPage sends the request through
 * OkhttpUtils with requestListener and tag 1. onJsonResponse parses the JSON with Gson and either
 * replaces or extends the rows, depending on pageMode. It then advances pageIndex, enables or
 * disables pull-up, and adds the response's total to the shown sum. Pulling down calls onRefresh
 * and pulling up calls onLoadMore.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClientStaResultActivity extends BaseActivity {
    /**
     * 2 makes the next response replace the list and 3 makes it append; being static, the value is
     * shared by every instance of this activity and starts at 2.
     */
    private static int pageMode = 2;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_tip)
    LinearLayout mLlTip;
    @BindView(R.id.xlv_statistics_result)
    PullToRefreshListView xlv_statistics_result;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    private PublicFormatBean.PublicInfo info;
    private ArrayList<PublicFormatBean.PublicRows> results;
    private String username, password, orderStartTime, orderStopTime, hasPermission;
    /**
     * Next page number a pull-up will request; it advances only when a response contains at least
     * one row.
     */
    private int pageIndex = 1;
    /**
     * Running sum of each response's total field, reset to 0 only by onRefresh.
     */
    private int totalSum;
    private SharedPreferences prefs;
    private ResultAdapter adapter;
    private MessageDialog loadingDialog;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        Intent intents = getIntent();
        orderStartTime = intents.getStringExtra("order_start_time");
        orderStopTime = intents.getStringExtra("order_stop_time");
        results = new ArrayList<>();
        if(getIntent()!=null) {
            // Only the exact string "true" lets loadPage send requests; the empty default counts
            // as no permission.
            hasPermission=prefs.getString("is_statistics_chartcustomercount", "");
            loadPage("1");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_operatingresult);
        ButterKnife.bind(this);

        mToolbar.setTitleText("顾客统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Both directions start enabled; onJsonResponse narrows this to pull-down only once a page
        // comes back with fewer than 20 rows.
        xlv_statistics_result.setMode(PullToRefreshBase.Mode.BOTH);
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        xlv_statistics_result.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        xlv_statistics_result.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        xlv_statistics_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Requests pageIndex, which already points one past the last page that returned rows; mode 3
     * keeps the rows already loaded.
     */
    public void onLoadMore() {

        pageMode = 3;
        loadPage(pageIndex + "");
    }

    /**
     * Resets the page counter and running total before requesting page 1, and mode 2 makes the
     * response replace the list.
     */
    public void onRefresh() {
        pageMode = 2;
        pageIndex = 1;
        totalSum = 0;
        loadPage("1");
    }


    /**
     * Handles every response to the requests sent by loadPage; only tag 1, the one loadPage
     * passes, updates the list.
     */
    private HttpCallback requestListener = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Ends the pull-to-refresh spinner for both pull directions.
            xlv_statistics_result.onRefreshComplete();

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject object, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Hides the dialog and sends the user to the login screen.
            startActivity(new Intent(ClientStaResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject object, int type) {
            if (type == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A refresh drops the old rows before the new page is added, so repeated
                // pull-downs do not duplicate days.
                if (pageMode == 2) {
                    results.clear();
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean result = gson.fromJson(object.toString(), PublicFormatBean.class);
                ll_body.setVisibility(View.VISIBLE);
                info = result.data;
                // Example: a first page of 20 rows moves pageIndex from 1 to 2 and keeps pull-up
                // on; a next page of 5 rows moves it to 3 and leaves only pull-down; an empty page
                // leaves pageIndex unchanged.
                if (info.rows.size() > 0) {
                    pageIndex++;
                }
                if (info.rows.size() >= 20) {
                    xlv_statistics_result.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    xlv_statistics_result.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                results.addAll(info.rows);
                //增加提示
                if (results.size() > 0) {
                    mLlTip.setVisibility(View.GONE);
                } else {
                    mLlTip.setVisibility(View.VISIBLE);
                }

                // The adapter is created on the first response and only notified afterwards,
                // because it shows the same results list that later pages are added to.
                if (adapter == null) {
                    adapter = new ResultAdapter(results);
                    xlv_statistics_result.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                //累加总数
                totalSum = totalSum + Integer.parseInt(info.total);
                mTvTotal.setText(totalSum + "");
            }

        }


    };


    public class ResultAdapter extends BaseListAdapter {

        public ResultAdapter(Collection<?> data) {
            super(data);

        }

        /**
         * Reuses convertView and its ViewHolder when one is given, inflating a new row only
         * otherwise, and reads the day and count straight from the activity's results list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(ClientStaResultActivity.this, R.layout.item_client_sta_result, null);
                viewHolder.dateText = (TextView) view.findViewById(R.id.tv_result_date);
                viewHolder.totalNumText = (TextView) view.findViewById(R.id.tv_total_num);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            viewHolder.dateText.setText(results.get(position).day);
            viewHolder.totalNumText.setText(results.get(position).num);
            return view;
        }
    }

    public class ViewHolder {
        TextView dateText, totalNumText;
    }

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Needs hasPermission to have been set by initData, and the list view to be bound, because the
     * else branch touches it. The request sends the given page and the date range with the stored
     * credentials, tagged 1.
     */
    private void loadPage(String page) {
        if(hasPermission.equals("true")) {
            loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
            loadingDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("start_time", orderStartTime);
            params.put("end_time", orderStopTime);
            params.put("page", page);
            params.put("url", HttpUrl.chartcustomercountUrl);
            // Every set of parameters sent is also merged into requestParams, with later calls
            // overwriting the same keys.
            requestParams.putAll(params);
            HashMap<String, String> paramsMap = GetRequest2.old(params);
            OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.chartcustomercountUrl, requestListener, 1, this);
        }else {
            // No request is sent without permission, so the spinner started by a pull is stopped
            // here instead.
            UIUtils.showToastSafe("没有查看顾客统计的权限");
            xlv_statistics_result.onRefreshComplete();
        }
    }
}

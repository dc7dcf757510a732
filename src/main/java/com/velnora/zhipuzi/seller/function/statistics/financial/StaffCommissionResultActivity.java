/*
 * Shows one staff commission report. initData reads the shop, employee, account label and a
 * yyyy-MM-dd date range from the launching Intent. initView binds the layout, fills the header
 * labels, attaches the adapter and then calls requestStatistics. The request sends those four
 * filters through OkhttpUtils with request code 1, and requestCallback turns the JSON reply into
 * rows in statBeans, adds a total row and refreshes the list. The toolbar's calendar icon lets the
 * user pick one day, which replaces both range bounds and sends the same request again.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class StaffCommissionResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView     tv_shop_name;
    @BindView(R.id.tv_emp)
    TextView     tv_emp;
    @BindView(R.id.tv_right)
    TextView     tv_right;
    @BindView(R.id.tv_statis_time)
    TextView     tv_statis_time;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.xlv_statistics_result)
    ListView     listView;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Display pattern for the header's date range. The Intent dates are parsed as yyyy-MM-dd and
     * then reformatted with this pattern.
     */
    private String            dateFormat = "yyyy年MM月dd日";
    /**
     * A new dialog is created for each request. Every callback path dismisses it only if it is
     * still showing, so a second dismiss does no harm.
     */
    private MessageDialog     loadingDialog;
    private BalanceAdapter    adapter;
    /**
     * The one list shared by the response callback, which refills it, and BalanceAdapter, which
     * reads it row by row.
     */
    private List<StaBean>     statBeans  = new ArrayList<>();
    private String            shopId;
    private String            beginTime;
    private String            endTime;
    private String            account;
    private String            shopName;
    private String            employeeId;
    private HttpCallback      requestCallback                           = new HttpCallback() {

        @Override
        public void onStart() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On a network failure the whole result body is hidden, so rows from an earlier
            // request are not left on screen.
            ll_body.setVisibility(View.GONE);
        }


        @Override
        public void onJsonResponse(JSONObject object, int what) {
            // Only request code 1, which requestStatistics sends, is handled. Replies with any
            // other code are ignored.
            switch (what) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    ll_body.setVisibility(View.VISIBLE);

                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // The JSONObject is turned back into a string so that Gson can map it onto
                    // PublicFormatBean.
                    PublicFormatBean detailsBean = gson.fromJson(object.toString(), PublicFormatBean.class);


                    // Builds the extra summary row: the total label goes in the time column and
                    // all_balance in the amount column. For example, three entries in arrayShow
                    // give four rows, and the last one is this total.
                    StaBean total = new StaBean();
                    total.time = "总计";
                    total.balance = detailsBean.data.all_balance;

                    // Clearing the list first makes each new request, such as one after a date
                    // pick, replace the rows instead of adding to them.
                    statBeans.clear();
                    statBeans.addAll(detailsBean.data.arrayShow);
                    statBeans.add(total);
                    adapter.notifyDataSetChanged();

                    // When arrayShow is empty the tip is shown, while the list still holds the
                    // single total row.
                    if (detailsBean.data.arrayShow.size() == 0) {
                        ll_tip.setVisibility(View.VISIBLE);
                    } else {
                        ll_tip.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }


        // onRetry sends the user to LoginActivity and closes this screen, so the report is not
        // retried in place.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Shows the loading dialog, collects the four filters, adds the common request parameters and
     * sends the request. Code 1 is what onJsonResponse matches to handle the reply.
     */
    private void requestStatistics() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("employee_id", employeeId);

        // The filter map goes through GetRequest's common parameters before it is sent. Its keys
        // are the parameter names the endpoint reads.
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, getStatisticsUrl(), requestCallback, 1, this);
    }

    /**
     * Protected, so a subclass can send the same filters to another endpoint and reuse this
     * screen.
     */
    protected String getStatisticsUrl() {
        return HttpUrl.employeecommissionstatics;
    }

    /**
     * Left empty: this screen binds no clickable views, and the toolbar uses its own listener.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        // Any extra the Intent lacks stays null and is passed on as null to the header text and
        // the request map.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shop_id");
            shopName = getIntent().getStringExtra("shop_name");
            beginTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            employeeId = getIntent().getStringExtra("employee_id");
            account = getIntent().getStringExtra("account");
        }
    }

    @Override
    public void initView() {
        // The order matters. The layout is set before binding, the bound fields are used only
        // after bind, and the request goes last because its callback needs adapter, ll_body and
        // ll_tip.
        setContentView(R.layout.activity_statics_fin_bus_bus);
        unbinder = ButterKnife.bind(this);

        mToolbar.setTitleText("员工提成统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showDatePicker();
            }
        });


        tv_right.setText("提成金额（元）");
        tv_emp.setVisibility(View.VISIBLE);


        // The all-employees label is shown as it is. Any other account gets the employee suffix;
        // for example, account "A01" is shown as "A01员工".
        if ("全部员工".equalsIgnoreCase(account)) {
            tv_emp.setText("全部员工");
        } else {
            tv_emp.setText(account + "员工");
        }

        // The shop label works the same way: the all-shops label is kept as it is, and any other
        // shop name gets the shop suffix.
        if ("全部店铺".equalsIgnoreCase(shopName)) {
            tv_shop_name.setText("全部店铺");
        } else {
            tv_shop_name.setText(shopName + "店铺");
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // If either date fails to parse, the stack trace is printed and the header keeps its
        // layout text. The request below is still sent.
        try {
            Date begin_date = sdf.parse(beginTime);
            Date end_date = sdf.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormat, Locale.CANADA).format(begin_date) + " - " + new SimpleDateFormat(dateFormat, Locale.CANADA).format(end_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The adapter is built on statBeans, the same list the callback clears and refills, so
        // notifyDataSetChanged is enough to show new data.
        adapter = new BalanceAdapter(statBeans);
        listView.setAdapter(adapter);

        requestStatistics();

    }


    /**
     * Shows each StaBean as one row with its time and its balance. The total row is rendered the
     * same way.
     */
    private class BalanceAdapter extends BaseListAdapter {

        public BalanceAdapter(List<StaBean> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Uses the standard recycling pattern: a new row is inflated with a ViewHolder only
            // when there is no recycled view, and otherwise the holder stored in the tag is
            // reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_bus_bus, null);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.totalView = (TextView) convertView.findViewById(R.id.tv_total);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reads the outer statBeans field directly. It is the same list that was passed to the
            // constructor.
            holder.timeView.setText(statBeans.get(position).time);
            holder.totalView.setText(statBeans.get(position).balance);

            return convertView;
        }

        class ViewHolder {
            TextView timeView;
            TextView totalView;
        }

    }

    /**
     * The popup returns year, month and day as three strings. That single day becomes both
     * beginTime and endTime, so the new report covers exactly that one day.
     */
    private void showDatePicker() {
        showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
            @Override
            public void onResult(String[] result) {
                beginTime = result[0] + "-" + result[1] + "-" + result[2];


                endTime = result[0] + "-" + result[1] + "-" + result[2];

                // After a pick, the header shows the single day joined with the year, month and
                // day characters, not in the dateFormat range style.
                tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");

                requestStatistics();
            }
        });
    }
}

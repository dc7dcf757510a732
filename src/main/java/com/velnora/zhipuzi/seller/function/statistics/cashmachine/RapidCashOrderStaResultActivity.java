/*
 * Shows quick-cash order statistics for one shop and period: the order count per payment type,
 * drawn as a pie chart with a list below it. initData must run before initView, because initView
 * reads the shop name and time strings that initData takes from the launching Intent, along with
 * credentials read from shared preferences. initView sets up the toolbar, list adapter and chart,
 * then calls loadStatistics. The query's response returns to callback with request code 1. Picking
 * a day from the toolbar calendar replaces both times with that day's bounds and queries again.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PayModel;
import com.velnora.zhipuzi.seller.function.statistics.PayTagAdapter;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RapidCashOrderStaResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.pieChart)
    PieChart mPieChart;

    /**
     * Held as yyyy-MM-dd HH:mm:ss strings: initView parses them with that pattern, and the
     * calendar pick writes them in the same form.
     */
    private String startTime;
    private String endTime;
    private String shopInfo;
    private String shopName;
    private String machineId;
    private String appId;
    /**
     * Read from the extra "all". The values "0", "1" and "2" pick what goes out as
     * machine_account_id; any other value sends neither account field.
     */
    private String accountType;
    private String username;
    private String password;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    private String dateFormatPattern = "yyyy年MM月dd日";
    @BindView(R.id.lv_tag)
    ListView lv_tag;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Cleared and refilled in place rather than reassigned; it is the same list the adapter was
     * built with.
     */
    private List<PayModel> payList = new ArrayList<>();
    private PayTagAdapter adapter;
    /**
     * The LinkedHashMap keeps the insertion order from initData, so the chart and list follow the
     * codes 0, 1, 2, 4, 6, 8, 5 rather than the order of rows in the response.
     */
    private Map<String, String> payTypeNames = new LinkedHashMap<>();
    private MessageDialog loadingDialog;

    /**
     * Shows a loading dialog, then sends the query; the callback methods dismiss the dialog when a
     * result or a failure arrives.
     */
    private void loadStatistics() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> data = new HashMap<>();
        data.put("username", username);
        data.put("password", password);
        data.put("type", "4");
        data.put("start_time", startTime);//开始时间
        data.put("end_time", endTime);//结束时间
        data.put("shop_id", shopInfo);
        data.put("url", HttpUrl.getcasherordersta);
        // For example, account type "1" sends account_type 1 with the machine id, and "2" sends
        // account_type 2 with the app id, while "0" sends zero for both.
        if ("0".equals(accountType)) {
            data.put("account_type", "0");
            data.put("machine_account_id", "0");
        } else if ("1".equals(accountType)) {
            data.put("account_type", "1");
            data.put("machine_account_id", machineId);
        } else if ("2".equals(accountType)) {
            data.put("account_type", "2");
            data.put("machine_account_id", appId);
        }
        HashMap<String, String> map = GetRequest2.old(data);
        // The trailing 1 is the request code that onJsonResponse requires before it parses
        // anything.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getcasherordersta, callback, 1, this);
    }

    @Override
    public void initData() {
        // Extras that are missing from the Intent leave the matching fields null.
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopInfo = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
            machineId = intent.getStringExtra("machineId");
            appId = intent.getStringExtra("appid");
            accountType = intent.getStringExtra("all");
        }
        // Both values go out with every request; they are empty strings when nothing is stored.
        SharedPreferences prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // These are display labels for the zhifu_type codes. Only codes listed here can appear in
        // the chart or list.
        payTypeNames.put("0", "现金支付");
        payTypeNames.put("1", "微信支付");
        payTypeNames.put("2", "支付宝支付");
        payTypeNames.put("4", "会员余额支付");
        payTypeNames.put("6", "购物卡支付");
        payTypeNames.put("8", "美食城临时卡");
        payTypeNames.put("5", "自定义支付");
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_statics_mach_speed_order);
        // Binding must follow setContentView because it looks up views in that layout; the result
        // is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("快速收银订单统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        tv_shop_name.setText(shopName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(final String[] s) {
                        // With s holding year, month and day strings, the range becomes that
                        // single day from 00:00:00 to 23:59:59, and the label shows the same day.
                        tv_statis_time.setText(s[0] + "年" + s[1] + "月" + s[2] + "日");
                        startTime = s[0] + "-" + s[1] + "-" + s[2] + " " + "00:00:00";
                        endTime = s[0] + "-" + s[1] + "-" + s[2] + " " + "23:59:59";
                        loadStatistics();
                    }
                });
            }
        });


        // The adapter is attached before the first load, so the response refill has a bound list
        // to notify.
        adapter = new PayTagAdapter(payList, this);
        lv_tag.setAdapter(adapter);
        // The Intent times are parsed only to redisplay them in the display pattern; a
        // ParseException leaves the label as it was, and the load still proceeds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date start = dateFormat.parse(startTime);
            Date end = dateFormat.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(start) + " - " + new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The chart is configured before loadStatistics, because the response handler draws into
        // it.
        setupPieChart(mPieChart);
        loadStatistics();
    }


    /**
     * Left empty: no click on this screen is handled here.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Each path dismisses the loading dialog if it is showing. Only onJsonResponse with code 1
     * fills the chart and list, and only onRetry leaves the screen.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int code, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Hiding the body on failure keeps an earlier chart from showing as if it matched the
            // new query.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject result, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens the login screen and closes this one.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            // Responses carrying another request code are ignored entirely, including the dialog
            // dismissal.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ll_body.setVisibility(View.VISIBLE);
                List<PayModel> list = new ArrayList<>();
                //结果的解析
                List<Integer> colors = new ArrayList<>();
                // Seven colours, one per response row position up to seven.
                colors.add(Color.parseColor("#ff7f52"));
                colors.add(Color.parseColor("#56e378"));
                colors.add(Color.parseColor("#33b8f4"));
                colors.add(Color.parseColor("#fadf5f"));
                colors.add(Color.parseColor("#1bfffc"));
                colors.add(Color.parseColor("#1bf4d4"));
                colors.add(Color.parseColor("#ff33e8"));

                JSONObject data = result.optJSONObject("data");
                JSONArray jsonArray = data == null ? null : data.optJSONArray("rows");
                // Missing data or rows becomes an empty array, so the chart and list are emptied
                // rather than left stale.
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }

               try {
                   // The outer loop walks the payment types in map order, and the inner loop stops
                   // at the first row whose zhifu_type matches. A type with no row is left out,
                   // and a later row for the same type is ignored.
                   for (Map.Entry<String, String> paytype : payTypeNames.entrySet()) {
                       String type = paytype.getKey();
                       String name = paytype.getValue();
                       for (int i = 0; i < jsonArray.length(); i++) {
                           JSONObject object = jsonArray.optJSONObject(i);
                           String payType = object.optString("zhifu_type");
                           if (type.equals(payType)) {
                               // If total_number is missing or not numeric, optDouble yields NaN.
                               double totalNum = object.optDouble("total_number");
                               // The colour depends on the matching row's position in the
                               // response: a match at index 2 gets the third colour, and one at
                               // index 7 or later falls back to the first.
                               if (i >= colors.size()) {
                                   list.add(new PayModel(name, totalNum, colors.get(0), "单"));
                               } else {
                                   list.add(new PayModel(name, totalNum, colors.get(i), "单"));
                               }
                               break;
                           } else {
                               continue;
                           }

                       }
                   }
               }catch (Exception e){

               }
                // The chart is drawn from the new list first; payList is then replaced in place
                // and the adapter refreshed from it.
                showPieChartWithUnit(mPieChart, list, "快速收银总订单数", "单");
                payList.clear();
                payList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
            // Only the dialog is dismissed here; the body keeps whatever visibility it had.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
}

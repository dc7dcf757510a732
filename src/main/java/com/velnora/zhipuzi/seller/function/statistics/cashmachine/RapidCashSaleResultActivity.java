/*
 * Shows quick-cashier turnover for a chosen time range as a pie chart and a matching list, with
 * one entry for each payment method. initData reads the range, shop and account scope from the
 * launching intent, loads the stored credentials and fills the payment-type name table. initView
 * reads those fields, so initData must run first; it then wires the toolbar, labels the range and
 * calls requestData. requestData posts the query and hands the reply to resultCallback, which
 * turns the rows into PayModel entries and redraws both views. The calendar menu narrows the range
 * to a single day and requests again.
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

public class RapidCashSaleResultActivity extends StatcisAbsCommonActivity {


    private String startTime;
    private String endTime;
    private String shopInfo;
    private String shopName;
    private String username;
    private String password;
    private String machineId;
    private String appId;
    private String accountType;
    /**
     * Display pattern for both ends of the range shown in tv_statis_time when the screen opens.
     */
    private String datePattern = "yyyy年MM月dd日";

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.pieChart)
    PieChart mPieChart;
    @BindView(R.id.lv_tag)
    ListView lv_tag;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private PayTagAdapter payAdapter;

    /**
     * The adapter holds this same list, so each reply clears and refills it in place rather than
     * replacing it.
     */
    private List<PayModel> payList=new ArrayList<>();
    //key为返回数据中的zhifu_type，value为支付方式名称
    private Map<String, String> payNameMap = new LinkedHashMap<>();
    /**
     * Replaced on each requestData call; every callback path dismisses whichever dialog was
     * created last.
     */
    private MessageDialog loadingDialog;

    /**
     * No click handling on this screen; toolbar actions go through the CustomToolbar listener
     * instead.
     */
    @Override
    public void onClick(View view) {}

    @Override
    public void initData() {
        // When there is no intent, every extra-derived field stays null.
        Intent intent = getIntent();
        if (null != intent) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopInfo = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
            machineId = intent.getStringExtra("machineId");
            appId = intent.getStringExtra("appid");
            // The "all" extra picks which id requestData sends: "0", "1" and "2" are recognised,
            // and anything else sends neither account key.
            accountType = intent.getStringExtra("all");
        }
        // Missing credentials default to empty strings and are still sent.
        SharedPreferences prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // The LinkedHashMap keeps insertion order, and that order decides the order of chart
        // slices and list rows. Keys are compared with each row's zhifu_type, so "5" is listed
        // last even though it was inserted after "8".
        payNameMap.put("0", "现金支付");
        payNameMap.put("1", "微信支付");
        payNameMap.put("2", "支付宝支付");
        payNameMap.put("4", "会员余额支付");
        payNameMap.put("6", "购物卡支付");
        payNameMap.put("8", "美食城临时卡");
        payNameMap.put("5", "自定义支付");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_mach_speed_order);
        // Binding must follow setContentView so the required views exist; the returned unbinder is
        // stored for later release.
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("快速收银营业额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        tv_shop_name.setText(shopName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The picked date arrives as year, month and day strings in result[0..2]. The
                // range becomes that whole day, from 00:00:00 to 23:59:59, in the same format the
                // intent extras use.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0]+"年"+result[1]+"月"+result[2]+"日");
                        startTime=result[0]+"-"+result[1]+"-"+result[2]+" 00:00:00";
                        endTime=result[0]+"-"+result[1]+"-"+result[2]+" 23:59:59";
                        requestData();
                    }
                });
            }
        });
        payAdapter = new PayTagAdapter(payList,this);
        lv_tag.setAdapter(payAdapter);

        // Both extras must match "yyyy-MM-dd HH:mm:ss". On a ParseException the time label is left
        // unset and loading continues.
        SimpleDateFormat simpleF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date stard_date=simpleF.parse(startTime);
            Date end_date=simpleF.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(datePattern,Locale.CANADA).format(stard_date)+" - "+new SimpleDateFormat(datePattern,Locale.CANADA).format(end_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The chart is configured before the first request, so the reply only has to supply its
        // data.
        setupPieChart(mPieChart);

        requestData();
    }


    /**
     * 请求快速收银营业额统计
     */
    private void requestData() {
        // The dialog is attached to the activity BaseActivity reports as current.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "4");
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopInfo);
        // The endpoint is sent inside the parameters as well as passed to the HTTP call.
        params.put("url", HttpUrl.getcashersalesta);
        // account_type and machine_account_id set the scope of the query. For "0" the id is the
        // literal "0", for "1" it is machineId and for "2" it is appId.
        if ("0".equals(accountType)) {
            params.put("account_type", "0");
            params.put("machine_account_id", "0");
        }else if ("1".equals(accountType)){
            params.put("account_type", "1");
            params.put("machine_account_id", machineId);
        }else if ("2".equals(accountType)){
            params.put("account_type", "2");
            params.put("machine_account_id", appId);
        }
        // The map that is sent is the one returned by GetRequest2.old, not the raw params.
        HashMap<String, String> encryptParams = GetRequest2.old(params);
        // The request tag 1 passed here is the value onJsonResponse checks before it handles a
        // reply.
        OkhttpUtils.getInstance().excuteOnUiThread(10, encryptParams, HttpUrl.getcashersalesta, resultCallback, 1, this);
    }

    private HttpCallback resultCallback = new HttpCallback() {
        @Override
        public void onRetry(int whatRequest) {
            // In this path the screen is abandoned: after the dialog closes, the login screen
            // opens and this activity finishes.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onFailure(Call call, int whatRequest, Exception e) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On a network failure the whole result area is hidden, not left showing stale data.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject object, int whatRequest) {
            // Only closes the dialog; the chart and list are filled in onJsonResponse.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject object, int whatRequest) {
            // Replies with any other request tag are ignored.
            if (whatRequest == 1) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ll_body.setVisibility(View.VISIBLE);
                List<PayModel> modelList=new ArrayList<>();
                // Seven fixed slice colours, picked by the row's position in the server array.
                List<Integer> mColors = new ArrayList<Integer>();
                mColors.add(Color.parseColor("#ff7f52"));
                mColors.add(Color.parseColor("#56e378"));
                mColors.add(Color.parseColor("#33b8f4"));
                mColors.add(Color.parseColor("#fadf5f"));
                mColors.add(Color.parseColor("#1bfffc"));
                mColors.add(Color.parseColor("#1bf4d4"));
                mColors.add(Color.parseColor("#ff33e8"));
                // A response without data or data.rows is treated as an empty result.
                JSONObject data = object.optJSONObject("data");
                JSONArray rows = data == null ? null : data.optJSONArray("rows");//按支付方式统计
                if (rows == null) {
                    rows = new JSONArray();
                }
                // The outer loop runs over payNameMap, so output follows the table order and not
                // the server order. Each type yields at most one entry, because the loop breaks on
                // the first match, and a type with no row is left out. Example: rows
                // [{zhifu_type:"1", total_price:12.5}, {zhifu_type:"0", total_price:30}] give
                // "现金支付" 30 with colour #56e378 (row 1), then "微信支付" 12.5 with colour #ff7f52 (row
                // 0).
                for(Map.Entry<String, String> entry:payNameMap.entrySet()){
                    String key = entry.getKey();
                    String payName = entry.getValue();
                    for(int i=0;i<rows.length();i++){
                        JSONObject item=rows.optJSONObject(i);
                        // A missing zhifu_type comes back as an empty string, which matches no
                        // key.
                        String zhifu_type=item.optString("zhifu_type");
                        if(zhifu_type.equals(key)){
                            // optDouble yields NaN when total_price is absent or not numeric.
                            double total_price = item.optDouble("total_price");
                            int color;
                            // Rows at position 7 or later fall back to the first colour.
                            if(i>=mColors.size()){
                                color=mColors.get(0);
                            }else{
                                color=mColors.get(i);
                            }
                            modelList.add(new PayModel(payName,total_price,color));
                            break;
                        }
                    }
                }

                // The chart and the list are drawn from the same modelList, so slices and rows
                // correspond one to one.
                showPieChart(mPieChart,modelList,"快速收银总营业额");
                payList.clear();
                payList.addAll(modelList);
                payAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object o, int whatRequest, Exception e) {
            // Only closes the dialog; the body keeps whatever visibility it had.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
}

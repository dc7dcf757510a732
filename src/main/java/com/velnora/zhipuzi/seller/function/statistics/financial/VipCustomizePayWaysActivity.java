/*
 * Shows a per-shop table of VIP recharge amounts, split by custom pay method, for a time range.
 * The range comes either from the launching Intent or from a single day picked in the toolbar
 * calendar. initData reads the range, shop id and shop name; initView binds the views, shows the
 * range and sends the first request. Each later calendar pick resets startTime and endTime and
 * requests again. requestPayWays shows a shared loading dialog and posts the range with flag 1,
 * and payWaysCallback rebuilds the header row in ll_title and the data and total rows in ll_list
 * from the JSON reply.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * VIP会员充值自定义支付统计
 */

public class VipCustomizePayWaysActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;

    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.pieChart)
    MyCustomPieCharts mPieChart;

    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;

    @BindView(R.id.ll_pie)
    LinearLayout ll_pie;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Display pattern for the range label; it drops the seconds that startTime and endTime carry.
     */
    private String dateTimePattern = "yyyy-MM-dd HH:mm";
    /**
     * Parsed in initView as "yyyy-MM-dd HH:mm:ss" text and sent unchanged as begin_time; a
     * calendar pick overwrites it with midnight of the chosen day.
     */
    private String startTime;
    /**
     * Sent as end_time; a calendar pick sets it to 23:59:59 of the same day, so the range covers
     * that whole day.
     */
    private String endTime;
    private String shopId;
    /**
     * Created on the first request and reused afterwards, so repeated calendar picks show the same
     * dialog instead of stacking new ones.
     */
    private MessageDialog loadingDialog;
    private String shopName;
    @Override
    public void initData() {
        // A null Intent leaves all four fields null.
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_finance_vipcustomize_payways);
        // Binding must follow setContentView, because the generated binding looks up every
        // @BindView id in the inflated layout; the bound views are null until this line.
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("门店会员充值自定义支付统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        tv_shop_name.setText(shopName);
        // The table area stays hidden until a reply with at least one row arrives.
        ll_body.setVisibility(View.INVISIBLE);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // mResult holds the picked year, month and day as text. The label shows them with
                // Chinese unit suffixes, and the range becomes that single day from 00:00:00 to
                // 23:59:59 before a new request is sent.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] mResult) {
                        tv_statis_time.setText(mResult[0] + "年"
                                + mResult[1] + "月" + mResult[2] + "日");
                        startTime = mResult[0] + "-" + mResult[1] + "-" + mResult[2] + " " + "00:00:00";
                        endTime = mResult[0] + "-" + mResult[1] + "-" + mResult[2] + " " + "23:59:59";
                        requestPayWays();
                    }
                });
            }
        });

        // The incoming times are parsed with seconds and reformatted without them, so a start of
        // 08:30:15 shows as 08:30. If either time fails to parse, the label keeps its layout text
        // and the request below still goes out.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date beginDate = simpleDateFormat1.parse(startTime);
            Date endDate = simpleDateFormat1.parse(endTime);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(dateTimePattern, Locale.CANADA);
            tv_statis_time.setText(simpleDateFormat2.format(beginDate)
                    + " - " + simpleDateFormat2.format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The first load uses the range from the Intent, before any calendar pick.
        requestPayWays();
    }

    private void requestPayWays() {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        }
        // The dialog is only shown if it is not already visible, so a pick made while it is open
        // does not call show again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("begin_time", startTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        // The range and shop values are merged into the shared common parameters before sending.
        HashMap<String, String> mRequest = GetRequest.getCommonRequestParams(map);
        // Flag 1 comes back in onJsonResponse, which only builds the table for that flag.
        OkhttpUtils.getInstance().excuteOnUiThread(10, mRequest, HttpUrl.get_vip_customize_payways, payWaysCallback, 1, this);
    }

    /**
     * Builds the table from each reply. Every helper below creates its view with the current
     * activity as context and fixed sizes: rows are 50dp high, cells 80dp wide and dividers 1dp.
     */
    private HttpCallback payWaysCallback = new HttpCallback() {
        private LinearLayout createRow() {
            LinearLayout mLayout = new LinearLayout(BaseActivity.getCurrentActivity());
            mLayout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50));
            mLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLayout.setLayoutParams(mParams);
            return mLayout;
        }

        private TextView createDivider() {
            TextView mView = new TextView(BaseActivity.getCurrentActivity());
            mView.setBackgroundColor(Color.parseColor("#e7e7e7"));
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(1));
            mView.setLayoutParams(mParams);
            return mView;
        }

        private TextView createTitleCell(String title) {
            TextView mTitle = new TextView(BaseActivity.getCurrentActivity());
            mTitle.setText(title);
            mTitle.setTextSize(14);
            mTitle.setBackgroundColor(Color.parseColor("#D9D9D9"));
            mTitle.setTextColor(getResources().getColor(R.color.color_33));
            mTitle.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    UIUtils.dip2px(80), ViewGroup.LayoutParams.MATCH_PARENT);
            mTitle.setLayoutParams(mParams);
            return mTitle;
        }

        // Unlike the header cell, a data cell has no gray background, only the given text color.
        private TextView createCell(String buy_name, int buy_color) {
            TextView mCell = new TextView(BaseActivity.getCurrentActivity());
            mCell.setText(buy_name);
            mCell.setTextSize(14);
            mCell.setTextColor(buy_color);
            mCell.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    UIUtils.dip2px(80), ViewGroup.LayoutParams.MATCH_PARENT);
            mCell.setLayoutParams(mParams);
            return mCell;
        }

        // Separates columns. With N pay methods a row holds N+2 cells, each followed by one of
        // these, so three methods give 5 × (80 + 1) = 405dp of width.
        private TextView createVerticalDivider() {
            TextView mColumn = new TextView(BaseActivity.getCurrentActivity());
            mColumn.setBackgroundColor(Color.parseColor("#e7e7e7"));
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(UIUtils.dip2px(1),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mColumn.setLayoutParams(mParams);
            return mColumn;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Closes the loading dialog opened by requestPayWays; the shown code dismisses the
            // dialog only here.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject mJsonObject, int flag) {
            if (flag == 1) {
                // Both values come from the reply's data object: arrayShow holds one entry per
                // shop, and total holds the summed row.
                JSONArray arrayShow = mJsonObject.optJSONObject("data").optJSONArray("arrayShow");
                JSONObject total = mJsonObject.optJSONObject("data").optJSONObject("total");
                // Both containers are cleared first, so each new reply replaces the table instead
                // of appending to the one from an earlier range.
                ll_title.removeAllViews();
                ll_list.removeAllViews();
                // With an empty arrayShow, the table stays cleared and ll_body is made
                // INVISIBLE again, as it is before the first result.
                if (arrayShow.length() > 0) {
                    ll_body.setVisibility(View.VISIBLE);
                    // 第一个分列标题
                    TextView mShopName = createTitleCell("店铺名称");
                    ll_title.addView(mShopName);
                    ll_title.addView(createVerticalDivider());
                    TextView mTotalPrice = createTitleCell("总金额");
                    ll_title.addView(mTotalPrice);
                    ll_title.addView(createVerticalDivider());
                    // Header columns come only from the first shop's payWayArray. Cells in later
                    // rows and in the total row line up under them only if every payWayArray lists
                    // the same pay methods in the same order.
                    JSONObject firstPayWays = arrayShow.optJSONObject(0);
                    JSONArray payWayArray = firstPayWays.optJSONArray("payWayArray");
                    for (int j = 0; j < payWayArray.length(); j++) {
                        JSONObject obj = payWayArray.optJSONObject(j);
                        String pay_name = obj.optString("pay_name");
                        TextView mPayName = createTitleCell(pay_name);
                        ll_title.addView(mPayName);
                        ll_title.addView(createVerticalDivider());
                    }
                    // 每行的数据
                    for (int i = 0; i < arrayShow.length(); i++) {
                        // Each shop row reads shop_name and total_price as text, then one
                        // pay_value per payWayArray entry, and is followed by a 1dp horizontal
                        // divider.
                        LinearLayout mLinearRow = createRow();
                        JSONObject mObject = arrayShow.optJSONObject(i);
                        String shop_name = mObject.optString("shop_name");
                        String total_price = mObject.optString("total_price");
                        TextView mShopNameValue = createCell(shop_name, getResources().getColor(R.color.color_33));
                        mLinearRow.addView(mShopNameValue);
                        mLinearRow.addView(createVerticalDivider());
                        TextView mTotalPriceValue = createCell(total_price, getResources().getColor(R.color.color_33));
                        mLinearRow.addView(mTotalPriceValue);
                        mLinearRow.addView(createVerticalDivider());
                        JSONArray payWayArrays = mObject.optJSONArray("payWayArray");
                        for (int k = 0; k < payWayArrays.length(); k++) {
                            JSONObject payObject = payWayArrays.optJSONObject(k);
                            TextView mOtherPayValue = createCell(payObject.optString("pay_value"), getResources().getColor(R.color.color_33));
                            mLinearRow.addView(mOtherPayValue);
                            mLinearRow.addView(createVerticalDivider());
                        }
                        ll_list.addView(mLinearRow);
                        ll_list.addView(createDivider());
                    }

                    // 总计行
                    String total2_total_price = total.optString("total_price");
                    LinearLayout mLinearRow2 = createRow();
                    TextView mShopNameValue2 = createCell("总计", getResources().getColor(R.color.color_33));
                    mLinearRow2.addView(mShopNameValue2);
                    mLinearRow2.addView(createVerticalDivider());
                    TextView mTotalPriceValue2 = createCell(total2_total_price, getResources().getColor(R.color.color_33));
                    mLinearRow2.addView(mTotalPriceValue2);
                    mLinearRow2.addView(createVerticalDivider());
                    JSONArray payWays2 = total.optJSONArray("payWayArray");
                    for (int l = 0; l < payWays2.length(); l++) {
                        JSONObject object2 = payWays2.optJSONObject(l);
                        TextView mTextView2 = createCell(object2.optString("pay_value"), getResources().getColor(R.color.color_33));
                        mLinearRow2.addView(mTextView2);
                        mLinearRow2.addView(createVerticalDivider());
                    }
                    ll_list.addView(mLinearRow2);
                } else {
                    ll_body.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject mJsonObject, int flag) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception exception) {
            // A failed request hides the table area but leaves the previous rows inside ll_title
            // and ll_list.
            ll_body.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception exception) {

        }

        @Override
        public void onRetry(int requestCode) {
            // A retry opens the login screen and closes this activity instead of resending the
            // request.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }
    };

    @Override
    public void onClick(View v) {

    }
}

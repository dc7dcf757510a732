/*
 * Shows order-type statistics for one shop over a time range. The range and shop come from the
 * launching Intent and are shown in the header, then the range is posted to the order-type chart
 * endpoint. The JSON reply fills a table of per-period rows ending in a total row, and a
 * three-slice pie chart with its legend list. The calendar menu narrows the range to a single day
 * and reloads. initView reads the fields initData sets, so initData has to run first.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PayModel;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.StaBean;
import com.velnora.zhipuzi.seller.function.statistics.PayTagAdapter;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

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

/**
 * The calendar popup, pie setup and pie drawing helpers called below are inherited from the
 * superclass, since this class does not define them.
 */
public class OrderTypeStaResultActivity extends StatcisAbsCommonActivity {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_four)
    TextView tv_four;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.lv_list)
    ListViewForScrollView mLvList;
    @BindView(R.id.btn_check)
    Button mBtnCheck;
    @BindView(R.id.pieChart)
    MyCustomPieCharts mPieChart;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_fast)
    TextView tv_fast;
    @BindView(R.id.ll_pie)
    LinearLayout mLlPie;
    @BindView(R.id.lv_tag)
    ListViewForScrollView mLvTag;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Pattern for the header only: year, month and day, each followed by its Chinese unit
     * character.
     */
    private String datePattern = "yyyy年MM月dd日";
    /**
     * Backs the table adapter; each response clears it and refills it with the server rows
     * followed by one total row.
     */
    private List<StaBean> staList = new ArrayList<>();
    /**
     * Backs the legend adapter and mirrors the pie slices drawn from the same response.
     */
    private List<PayModel> payList = new ArrayList<>();
    private OrderTypeStaResultActivity.StaListAdapter staListAdapter;
    /**
     * Held in "yyyy-MM-dd HH:mm:ss" form, since initView parses it with that pattern and loadData
     * sends it as begin_time.
     */
    private String beginTime;
    private String endTime;
    private String shopId;
    private String shopName;
    private PayTagAdapter payTagAdapter;

    @Override
    public void initData() {
        // The Intent supplies the range and the shop under these extra keys; the fields stay null
        // when an extra is absent.
        if (getIntent() != null) {
            beginTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shop_id");
            shopName = getIntent().getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_type);
        ButterKnife.bind(this);
        mToolbar.setTitleText("订单类型统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The callback receives year, month and day strings. The header shows that day,
                // and the range becomes the whole day, "Y-M-D 00:00:00" to "Y-M-D 23:59:59",
                // before the data reloads.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] date) {
                        tv_statis_time.setText(date[0] + "年" + date[1] + "月" + date[2] + "日");
                        OrderTypeStaResultActivity.this.beginTime = date[0] + "-" + date[1] + "-" + date[2] + " 00:00:00";
                        OrderTypeStaResultActivity.this.endTime = date[0] + "-" + date[1] + "-" + date[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });
        tv_four.setText("到店");
        mTvShopName.setText(shopName);
        tv_fast.setVisibility(View.VISIBLE);

        // Parses both bounds with the same pattern the calendar writes. On ParseException the
        // header keeps its layout text and loading still goes ahead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date startTime = format.parse(beginTime);
            Date endTime = format.parse(this.endTime);
            tv_statis_time.setText(new SimpleDateFormat(datePattern, Locale.CANADA).format(startTime) + " - " + new SimpleDateFormat(datePattern, Locale.CANADA).format(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both adapters wrap the same list objects the callback clears and refills, so
        // notifyDataSetChanged is enough to redraw them.
        staListAdapter = new StaListAdapter(staList);
        mLvList.setAdapter(staListAdapter);
        setupPieChart(mPieChart);
        payTagAdapter = new PayTagAdapter(payList,this);
        mLvTag.setAdapter(payTagAdapter);
        // The first load comes last, after both adapters exist, because the response handler calls
        // notifyDataSetChanged on them.
        loadData();
    }

    /**
     * Replaced on every loadData call. Each callback dismisses the current instance if it is still
     * showing.
     */
    private MessageDialog messageDialog;

    private void loadData() {
        // Shows a transparent "loading" dialog on the current activity until a callback dismisses
        // it.
        messageDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        messageDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("begin_time", beginTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        // Action code 1 tags this request; onJsonResponse only processes that action.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.chartordertype,
                httpCallback, 1, this);
    }

    /**
     * 请求回调
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object obj, int action, Exception error) {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
        }

        // Rebuilds the table and the pie chart from one reply; any action other than 1 is ignored
        // here.
        @Override
        public void onJsonResponse(JSONObject response, int action) {
            if (action == 1) {
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
                // The reply is parsed again with Gson; data.arrayShow holds the per-period rows
                // and the all_* fields hold the totals.
                PublicFormatBean formatBean = new com.google.gson.Gson().fromJson(response.toString(),PublicFormatBean.class);
                // The body is made visible once data has arrived.
                ll_body.setVisibility(View.VISIBLE);
                staList.clear();
                staList.addAll(formatBean.data.arrayShow);
                // A synthetic "总计" row built from the all_* totals is appended, so it always shows
                // as the last table row.
                StaBean staBean = new StaBean();
                staBean.time = "总计";
                staBean.todaynum = formatBean.data.all_today_num;
                staBean.waimai = formatBean.data.all_waimai;
                staBean.diannei = formatBean.data.all_diannei;
                staBean.shouyinji = formatBean.data.all_shouyinji;
                staList.add(staBean);
                staListAdapter.notifyDataSetChanged();
                // Three slices in a fixed order: delivery, fast-food scan ordering and cash
                // register. Each takes the colour at the same index.
                List<PayModel> list = new ArrayList<>();
                List<Integer> colors = new ArrayList<>();
                colors.add(Color.parseColor("#45a73a"));
                colors.add(Color.parseColor("#FEE074"));
                colors.add(Color.parseColor("#2091CF"));
                // Totals arrive as strings. An empty or missing delivery total is drawn as 0; another
                // null or non-numeric value makes Double.parseDouble throw here.
                list.add(new PayModel("外卖", TextUtils.isEmpty(formatBean.data.all_waimai) ? 0d : Double.parseDouble(formatBean.data.all_waimai), colors.get(0), "单"));
                list.add(new PayModel("快餐扫码下单", Double.parseDouble(formatBean.data.all_diannei), colors.get(1), "单"));
                list.add(new PayModel("收银机", Double.parseDouble(formatBean.data.all_shouyinji), colors.get(2), "单"));
                // Draws the slices titled "订单类型" with the unit "单", then copies the same models
                // into the legend list.
                showPieChartWithUnit(mPieChart, list, "订单类型", "单");
                payList.clear();
                payList.addAll(list);
                payTagAdapter.notifyDataSetChanged();
            }
        }

        // Only dismisses the loading dialog; no data is read here.
        @Override
        public void onJsonSuccess(JSONObject data, int action) {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
        }

        // A network failure dismisses the dialog and leaves the previous table and chart as they
        // were.
        @Override
        public void onFailure(Call call, int action, Exception error) {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
        }

        // Goes to the login screen and closes this activity after dismissing the dialog.
        @Override
        public void onRetry(int action) {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }
    };

    /**
     * Switches to a pie-only view by hiding the button, the top section and the table. Nothing in
     * this class shows them again.
     */
    @OnClick({R.id.btn_check})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                mBtnCheck.setVisibility(View.GONE);
                ll_top.setVisibility(View.GONE);
                mLvList.setVisibility(View.GONE);
                mLlPie.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Renders each StaBean as one five-column row: time, today count, delivery, in-store and cash
     * register.
     */
    private class StaListAdapter extends BaseListAdapter {
        private List<StaBean> items;

        public StaListAdapter(List<StaBean> list) {
            super(list);
            this.items = list;
        }

        /**
         * Reuses a recycled row through the ViewHolder in its tag, so the five findViewById
         * lookups happen only when a row is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reads from the shared staList, so the last position is the appended total row.
            final StaBean item = items.get(position);
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_five, null);
                holder.tvOne = (TextView) convertView.findViewById(R.id.tv_one);
                holder.tvTwo = (TextView) convertView.findViewById(R.id.tv_two);
                holder.tvThree = (TextView) convertView.findViewById(R.id.tv_three);
                holder.tvFour = (TextView) convertView.findViewById(R.id.tv_four);
                holder.tvFive = (TextView) convertView.findViewById(R.id.tv_five);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // All five values are strings set directly as text; a null field shows as empty text.
            holder.tvOne.setText(item.time);
            holder.tvTwo.setText(item.todaynum);
            holder.tvThree.setText(item.waimai);
            holder.tvFour.setText(item.diannei);
            holder.tvFive.setText(item.shouyinji);
            return convertView;
        }

        /**
         * Caches the five column views of an inflated item_five row.
         */
        class ViewHolder {
            TextView tvOne;
            TextView tvTwo;
            TextView tvThree;
            TextView tvFour;
            TextView tvFive;
        }
    }
}

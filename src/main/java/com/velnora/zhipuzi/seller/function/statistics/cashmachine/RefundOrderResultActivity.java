/*
 * Shows refund order counts for one shop and cash-register account over a time range, both as a
 * table and as a pie chart with a colour legend. initData reads the range, shop and account from
 * the launch intent, and initView builds the screen, formats the range heading and starts the
 * first load. loadRefundOrders shows a loading dialog and posts the request as request code 1.
 * httpCallback dismisses that dialog on each outcome and, on a JSON response, refills nodeList and
 * payList, which the two list adapters share. Picking a day from the toolbar calendar narrows the
 * range to that whole day and reloads.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.MachineType;
import com.velnora.zhipuzi.seller.bean.PayModel;
import com.velnora.zhipuzi.seller.function.statistics.PayTagAdapter;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import com.google.gson.Gson;

import java.text.DateFormat;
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
 * Builds on the shared statistics screen, which supplies showCalendarPopup, setupPieChart,
 * showPieChartWithUnit, getVersionType and the unbinder field assigned below.
 */
public class RefundOrderResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_title5)
    TextView tv_title5;
    @BindView(R.id.listview)
    ListViewForScrollView listView;
    @BindView(R.id.btn_check)
    Button btn_check;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.pieChart)
    PieChart mPieChart;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;
    @BindView(R.id.ll_pie)
    LinearLayout ll_pie;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    private String shopId;
    private String machineAccountId;
    private String shopName;
    private RefundNodeAdapter nodeAdapter;
    private PayTagAdapter payAdapter;
    /**
     * Range bounds held as text in "yyyy-MM-dd HH:mm:ss" form; initView parses them with that
     * pattern, and loadRefundOrders sends them unchanged as begin_time and end_time.
     */
    private String startTime;
    private String endTime;
    /**
     * Each load creates a new dialog here, and every callback path dismisses whichever dialog is
     * current.
     */
    private MessageDialog loadingDialog;
    private String datePattern = "yyyy年MM月dd日";
    /**
     * Backing list handed to nodeAdapter: the response rows followed by one totals row. It is
     * changed in place so the adapter's reference stays valid.
     */
    private List<MachineType.OrderResponse.Data.Node> nodeList = new ArrayList<>();
    /**
     * Backing list handed to payAdapter; it holds the same models that are drawn as pie slices, so
     * the legend matches the chart.
     */
    private List<PayModel> payList = new ArrayList<>();

    @Override
    public void initData() {
        // When there is no intent, the range, shop and account all stay null.
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
            machineAccountId = intent.getStringExtra("machine_account_id");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_mach_backmoney_order);
        // Binding has to happen before any @BindView field is used below; the returned Unbinder is
        // kept in the inherited field.
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("退款订单统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        tv_shop_name.setText(shopName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new StatcisAbsCommonActivity.ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] data) {
                        // data holds the year, month and day strings in that order. They are used
                        // as given, so the new range runs from 00:00:00 to 23:59:59 of that one
                        // day and replaces the old range before reloading.
                        tv_statis_time.setText(data[0] + "年" + data[1] + "月" + data[2] + "日");
                        startTime = data[0] + "-" + data[1] + "-" + data[2] + " 00:00:00";
                        endTime = data[0] + "-" + data[1] + "-" + data[2] + " 23:59:59";
                        loadRefundOrders();
                    }
                });
            }
        });
        // The adapters get the same list instances that the response handler clears and refills
        // later.
        nodeAdapter = new RefundNodeAdapter(nodeList);
        listView.setAdapter(nodeAdapter);
        payAdapter = new PayTagAdapter(payList, this, true);
        lv_tag.setAdapter(payAdapter);
        //时间格式化
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date parseStart = df.parse(startTime);
            Date parseEnd = df.parse(endTime);
            DateFormat dff = new SimpleDateFormat(datePattern, Locale.CANADA);
            tv_statis_time.setText(dff.format(parseStart) + " - " + dff.format(parseEnd));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Version type "1" is the only one that shows the snack column; the row adapter and the
        // pie slices apply the same check.
        if (!"1".equals(getVersionType())) {
            tv_title5.setVisibility(View.GONE);
        }
        // Chart styling is applied once, before any data arrives.
        setupPieChart(mPieChart);
        loadRefundOrders();
    }

    /**
     * Posts begin_time, end_time, shop_id and shouyinji_id, merged with the common request fields
     * by GetRequest. The result arrives in httpCallback under request code 1, which is the only
     * code onJsonResponse handles.
     */
    private void loadRefundOrders() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("begin_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("shouyinji_id", machineAccountId);
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.get_statics_backmoney_order, httpCallback, 1, this);
    }

    @Override
    @OnClick({R.id.btn_check})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                btn_check.setVisibility(View.GONE);
                ll_list.setVisibility(View.GONE);
                ll_menu.setVisibility(View.GONE);
                ll_pie.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Draws one row per node, including the totals row appended last. It keeps the list it is
     * given, which is nodeList, so clearing and refilling that list and then calling
     * notifyDataSetChanged redraws the table.
     */
    private class RefundNodeAdapter extends BaseListAdapter {
        private List<MachineType.OrderResponse.Data.Node> nodes;

        public RefundNodeAdapter(List<MachineType.OrderResponse.Data.Node> datas) {
            super(datas);
            nodes = datas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MachineType.OrderResponse.Data.Node node = nodes.get(position);
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to recycle; a recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_mach_backmoney_order, null);
                holder.shopNameView = convertView.findViewById(R.id.tv_shop_name);
                holder.waimaiView = convertView.findViewById(R.id.tv_waimai);
                holder.totalView = convertView.findViewById(R.id.tv_total);
                holder.machineView = convertView.findViewById(R.id.tv_machine);
                holder.snackView = convertView.findViewById(R.id.tv_snack);
                holder.backTotalView = convertView.findViewById(R.id.tv_back_total);
                holder.percentView = convertView.findViewById(R.id.tv_percent);
                // The snack column is hidden only when a row is inflated. A recycled view keeps
                // that visibility, and the version check gives the same answer for every row.
                if (!"1".equals(getVersionType())) {
                    holder.snackView.setVisibility(View.GONE);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Node fields are strings and go straight into the TextViews with no formatting.
            holder.shopNameView.setText(node.name);
            holder.totalView.setText(node.todaynum);
            holder.waimaiView.setText(node.waimai);
            holder.snackView.setText(node.diannei);
            holder.machineView.setText(node.shouyinji);
            holder.percentView.setText(node.percent);
            holder.backTotalView.setText(node.todayrefundnum);
            return convertView;
        }

        class ViewHolder {
            TextView shopNameView, totalView, waimaiView, machineView, snackView, percentView, backTotalView;
        }
    }

    /**
     * Every callback path dismisses the loading dialog if it is showing. A network failure also
     * hides the body, and onRetry sends the user to LoginActivity and closes this screen.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        // Created on the first JSON response and reused after that.
        Gson gson;

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonSuccess(JSONObject jo, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jo, int requestCode) {
            if (gson == null) {
                gson = new Gson();
            }
            switch (requestCode) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The JSONObject is turned back into text and parsed into the typed model.
                    // data.arrayShow gives the rows, and the all_* fields give the totals.
                    MachineType.OrderResponse dataBean = gson.fromJson(jo.toString(), MachineType.OrderResponse.class);
                    // The body is shown again here because a previous network failure may have
                    // hidden it.
                    ll_body.setVisibility(View.VISIBLE);
                    // Clearing before addAll replaces the rows of the previous range instead of
                    // appending to them.
                    nodeList.clear();
                    nodeList.addAll(dataBean.data.arrayShow);
                    // The nested creation syntax is needed because Node is an inner class of Data,
                    // which is an inner class of OrderResponse. Adding this row last keeps the
                    // totals at the bottom of the table.
                    MachineType.OrderResponse.Data.Node sumNode = dataBean.new Data().new Node();
                    sumNode.name = "总计";
                    sumNode.todaynum = dataBean.data.all_today_num;
                    sumNode.waimai = dataBean.data.all_waimai;
                    sumNode.diannei = dataBean.data.all_diannei;
                    sumNode.shouyinji = dataBean.data.all_shouyinji;
                    sumNode.todayrefundnum = dataBean.data.all_today_refund_num;
                    sumNode.percent = dataBean.data.all_percent;
                    nodeList.add(sumNode);
                    nodeAdapter.notifyDataSetChanged();

                    List<PayModel> list = new ArrayList<>();
                    // Each slice takes a fixed index (0 delivery, 1 snack, 2 register), so a
                    // business type keeps its colour whether or not the snack slice is present.
                    List<Integer> colorList = new ArrayList<Integer>();
                    colorList.add(Color.parseColor("#ff7f52"));
                    colorList.add(Color.parseColor("#56e378"));
                    colorList.add(Color.parseColor("#33b8f4"));
                    colorList.add(Color.parseColor("#fadf5f"));
                    colorList.add(Color.parseColor("#1bfffc"));
                    colorList.add(Color.parseColor("#1bf4d4"));

                    // The response carries the totals as strings; they are converted to doubles so
                    // they can be used as slice values.
                    PayModel levelModel0 = new PayModel("外卖退款订单数", Double.parseDouble(dataBean.data.all_waimai), colorList.get(0), "单");
                    list.add(levelModel0);
                    if ("1".equals(getVersionType())) {
                        PayModel levelModel1 = new PayModel("快餐扫码下单退款订单数", Double.parseDouble(dataBean.data.all_diannei), colorList.get(1), "单");
                        list.add(levelModel1);
                    }
                    PayModel levelModel2 = new PayModel("收银机退款订单数", Double.parseDouble(dataBean.data.all_shouyinji), colorList.get(2), "单");
                    list.add(levelModel2);

                    // The chart and the legend below are both built from this one list.
                    showPieChartWithUnit(mPieChart, list, "业务类型总订单", "单");

                    // payList gets the same models as the chart, so each legend entry lines up
                    // with its slice.
                    payList.clear();
                    payList.addAll(list);
                    payAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}

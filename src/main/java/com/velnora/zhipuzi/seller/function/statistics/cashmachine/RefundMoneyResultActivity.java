/*
 * Shows refund-amount statistics for one shop and cash-machine account over a time range. initData
 * reads the range and ids from the intent, and initView builds the screen and calls loadData.
 * loadData posts those values to the refund statistics endpoint, and the shared callback fills the
 * row list, adds a totals row, and draws the pie chart with its legend. The row list and legend
 * lists are held by reference by their adapters, so each response changes them in place and then
 * notifies. Picking a day from the toolbar calendar narrows the range to that whole day and
 * reloads.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class RefundMoneyResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_title3)
    TextView tv_title3;
    @BindView(R.id.tv_title4)
    TextView tv_title4;
    @BindView(R.id.tv_title5)
    TextView tv_title5;
    @BindView(R.id.tv_title6)
    TextView tv_title6;
    @BindView(R.id.listview)
    ListViewForScrollView listView;
    /**
     * Display pattern for the range label: four-digit year, two-digit month and two-digit day,
     * each followed by its Chinese unit character.
     */
    private String dateFormat = "yyyy年MM月dd日";
    private MoneyNodeAdapter listAdapter;
    @BindView(R.id.btn_check)
    Button btn_check;
    /**
     * The same list object is handed to listAdapter, so it must be cleared and refilled in place,
     * never reassigned; after each load the totals row is last.
     */
    private List<MachineType.MoneyResponse.Data.Node> nodes = new ArrayList<MachineType.MoneyResponse.Data.Node>();
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.pieChart)
    PieChart mPieChart;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;
    private PayTagAdapter tagAdapter;
    /**
     * Shared by reference with tagAdapter as the pie legend; it holds the same entries as the
     * slices last drawn.
     */
    private List<PayModel> payModels = new ArrayList<PayModel>();
    @BindView(R.id.ll_pie)
    LinearLayout ll_pie;
    /**
     * A new dialog is made on every loadData call; the callbacks dismiss whichever one is current.
     */
    private MessageDialog loadingDialog;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Held as "yyyy-MM-dd HH:mm:ss" strings, which is both what initView parses and what loadData
     * sends as begin_time and end_time.
     */
    private String beginTime;
    private String endTime;

    private String shopId;
    private String shopName;
    /**
     * Sent to the server as shouyinji_id.
     */
    private String machineAccountId;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @Override
    public void initData() {
        // initView reads shopName, beginTime and endTime, so this must run first; with no intent
        // every field stays null.
        Intent intent = getIntent();
        if (intent != null) {
            beginTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
            machineAccountId = intent.getStringExtra("machine_account_id");
        }
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it
        // and fails on a missing id.
        setContentView(R.layout.activity_statics_mach_backmoney_order);
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("退款金额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        tv_shop_name.setText(shopName);
        tv_title1.setText("总营业额");
        tv_title2.setText("退款总金额");
        tv_title3.setText("外卖退款金额");
        tv_title4.setText("快餐扫码下单退款金额");
        tv_title5.setText("收银机退款金额");
        // Five amount headers cover the five amount cells of a row, so the sixth header goes
        // unused.
        tv_title6.setVisibility(View.GONE);
        // Only version type "1" keeps the scan-order (快餐扫码下单) header, as its rows keep that cell.
        if (!"1".equals(getVersionType())) {
            tv_title4.setVisibility(View.GONE);
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The picker result is read as year, month and day strings; for Y, M, D the range
                // becomes "Y-M-D 00:00:00" to "Y-M-D 23:59:59", and the label switches to that
                // single day.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        beginTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });
        listAdapter = new MoneyNodeAdapter(nodes);
        listView.setAdapter(listAdapter);
        tagAdapter = new PayTagAdapter(payModels, this);
        lv_tag.setAdapter(tagAdapter);
        // Parses with the same pattern loadData sends; on ParseException the label keeps its
        // layout text and loading still goes ahead.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date start = df.parse(beginTime);
            Date end = df.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormat, Locale.CANADA).format(start) + " - "
                    + new SimpleDateFormat(dateFormat, Locale.CANADA).format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The chart is configured before the first load so the response only supplies slice data.
        setupPieChart(mPieChart);
        loadData();
    }

    /**
     * One callback serves every request from this screen; type 1 marks the statistics request sent
     * by loadData. Gson is created on the first response and reused.
     */
    private HttpCallback callback = new HttpCallback() {
        Gson gson;

        @Override
        public void onJsonResponse(JSONObject response, int type) {
            if (gson == null) {
                gson = new Gson();
            }
            if (type == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The whole body maps to MoneyResponse; data.arrayShow supplies the per-shop rows
                // and the all_* fields supply the totals.
                MachineType.MoneyResponse moneyResponse = gson.fromJson(response.toString(), MachineType.MoneyResponse.class);
                ll_body.setVisibility(View.VISIBLE);
                nodes.clear();
                nodes.addAll(moneyResponse.data.arrayShow);
                // Totals row shown after the per-shop rows
                MachineType.MoneyResponse.Data.Node node = moneyResponse.new Data().new Node();
                node.name = "总计";
                node.todaymoney = moneyResponse.data.all_today_money;
                node.waimai = moneyResponse.data.all_waimai;
                node.diannei = moneyResponse.data.all_diannei;
                node.shouyinji = moneyResponse.data.all_shouyinji;
                node.todayrefundmoney = moneyResponse.data.all_today_refund_money;
                nodes.add(node);
                // Must follow the in-place change to nodes, since the adapter holds that list.
                listAdapter.notifyDataSetChanged();
                List<PayModel> pays = new ArrayList<>();
                // Slices take colors by fixed index (takeaway 0, scan-order 1, cash machine 2), so
                // each type keeps its color when the scan-order slice is left out.
                List<Integer> color = new ArrayList<Integer>();
                color.add(Color.parseColor("#ff7f52"));
                color.add(Color.parseColor("#56e378"));
                color.add(Color.parseColor("#33b8f4"));
                color.add(Color.parseColor("#fadf5f"));
                color.add(Color.parseColor("#1bfffc"));
                color.add(Color.parseColor("#1bf4d4"));
                // Totals arrive as strings and are parsed to doubles for the chart.
                pays.add(new PayModel("外卖退款金额", Double.parseDouble(moneyResponse.data.all_waimai), color.get(0)));
                if ("1".equals(getVersionType())) {
                    pays.add(new PayModel("快餐扫码下单退款金额", Double.parseDouble(moneyResponse.data.all_diannei), color.get(1)));
                }
                pays.add(new PayModel("收银机退款金额", Double.parseDouble(moneyResponse.data.all_shouyinji), color.get(2)));
                showPieChart(mPieChart, pays, "业务类型总金额");
                // The legend gets the same entries as the slices, so the two stay in step.
                payModels.clear();
                payModels.addAll(pays);
                tagAdapter.notifyDataSetChanged();
            }
        }

        // Dismisses the dialog, then opens LoginActivity and closes this screen.
        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        // Hides the body so figures from an earlier load are not left on screen after a failed
        // request.
        @Override
        public void onFailure(okhttp3.Call call, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ll_body.setVisibility(View.GONE);
        }

        // Only the dialog is dismissed here; the body keeps whatever it showed before.
        @Override
        public void onObjectFailure(Object object, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Each call shows a fresh loading dialog. The map returned by getCommonRequestParams, not
     * params itself, is what gets sent.
     */
    private void loadData() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("shouyinji_id", machineAccountId);
        HashMap<String, String> paramsAll = GetRequest.getCommonRequestParams(params);
        // Type 1 is passed so the response reaches the type 1 branch of the callback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsAll, HttpUrl.get_statics_back_money, callback, 1, this);
    }

    /**
     * Switches from the table to the pie view by hiding the button, list and menu and showing the
     * pie section.
     */
    @OnClick(R.id.btn_check)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_check) {
            btn_check.setVisibility(View.GONE);
            ll_list.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
            ll_pie.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Gets the same list object as the activity's nodes field, so whatever the callback puts there
     * is what the rows show.
     */
    private class MoneyNodeAdapter extends BaseListAdapter {
        private List<MachineType.MoneyResponse.Data.Node> nodes;

        public MoneyNodeAdapter(List<MachineType.MoneyResponse.Data.Node> nodes) {
            super(nodes);
            this.nodes = nodes;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when none is recycled, and its cells are cached in a
            // ViewHolder kept as the view's tag. The scan-order cell is hidden at inflation unless
            // the version type is "1", matching the hidden header.
            ViewHolder holder = null;
            View view = null;
            MachineType.MoneyResponse.Data.Node node = nodes.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_mach_backmoney_mon, null);
                holder.shopNameView = ((TextView) view.findViewById(R.id.tv_shop_name));
                holder.waimaiView = (TextView) view.findViewById(R.id.tv_waimai);
                holder.totalView = (TextView) view.findViewById(R.id.tv_total);
                holder.machineView = (TextView) view.findViewById(R.id.tv_machine);
                holder.snackView = (TextView) view.findViewById(R.id.tv_snack);
                holder.backTotalView = (TextView) view.findViewById(R.id.tv_back_total);
                if (!"1".equals(getVersionType())) {
                    holder.snackView.setVisibility(View.GONE);
                }
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Every cell is set on every call, including a hidden one, because a recycled view
            // still holds the previous row's text.
            holder.shopNameView.setText(node.name);
            holder.totalView.setText(node.todaymoney);
            holder.waimaiView.setText(node.waimai);
            holder.snackView.setText(node.diannei);
            holder.machineView.setText(node.shouyinji);
            holder.backTotalView.setText(node.todayrefundmoney);
            return view;
        }

        class ViewHolder {
            TextView shopNameView, waimaiView, totalView, machineView, snackView, backTotalView;
        }
    }

}

/*
 * Shows member recharge totals split by payment method for a time range. The range comes from the
 * launching Intent, and the server's statistics fill two views: a per-day table with a total row
 * added at the end, and a pie chart with its legend. initView parses startTime and endTime, which
 * initData fills in. Picking a day in the toolbar calendar resets the range to that whole day and
 * reloads. The activity owns the nodes and payModels lists and hands them to their adapters, so
 * every refresh changes them in place and then calls notifyDataSetChanged.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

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

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.FinanceType;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PayModel;
import com.velnora.zhipuzi.seller.function.statistics.PayTagAdapter;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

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

/**
 * 会员充值支付方式统计
 */
public class VipChargePayMentResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.listview)
    ListViewForScrollView listView;
    @BindView(R.id.btn_check)
    Button btn_check;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.pieChart)
    MyCustomPieCharts mPieChart;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;
    @BindView(R.id.ll_pie)
    LinearLayout ll_pie;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private String startTime;
    private String endTime;
    /**
     * Display pattern for the range label; the letter fields are filled from the parsed dates and
     * the Chinese characters are kept literally.
     */
    private String dateFormatPattern = "yyyy年MM月dd日";
    /**
     * Backing list shared with NodeAdapter; each response clears and refills it, and its last
     * entry is always the synthetic total row.
     */
    private List<FinanceType.VipPayResponse.Data.Node> nodes = new ArrayList<>();
    /**
     * Backing list shared with the pie legend adapter, holding one entry per payment method after
     * a response.
     */
    private List<PayModel> payModels = new ArrayList<>();
    private NodeAdapter nodeAdapter;
    private PayTagAdapter payModelAdapter;
    /**
     * A new dialog is stored on every loadData call, so the callbacks dismiss only the most recent
     * one.
     */
    private MessageDialog loadingDialog;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_fin_vip_rec_paytype);
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("会员充值支付方式统计");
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
                    public void onResult(String[] result) {
                        // result holds year, month and day in that order, and the range becomes
                        // that one day from 00:00:00 to 23:59:59.
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });
        nodeAdapter = new NodeAdapter(nodes);
        listView.setAdapter(nodeAdapter);
        payModelAdapter = new PayTagAdapter(payModels, this);
        lv_tag.setAdapter(payModelAdapter);
        // Both bounds must match "yyyy-MM-dd HH:mm:ss"; if parsing fails the label keeps its
        // layout text and only a stack trace is logged, and loading still goes ahead below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date sDate = sdf.parse(startTime);
            Date eDate = sdf.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(sDate) + " - " + new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(eDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 图表初始化
        setupPieChart(mPieChart);
        loadData();
    }

    private void loadData() {
        // The loading dialog is shown before the request and dismissed by whichever callback runs.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> param = new HashMap();
        param.put("begin_time", startTime);
        param.put("end_time", endTime);
        // The two time bounds are merged into the common request parameters before sending.
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(param);
        // Request id 1 here is the value onJsonResponse checks before it parses the body; a
        // response with any other id is ignored there.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.get_statics_fin_vip_rec_paytype, requestCallback, 1, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        // Created lazily on the first JSON response and reused for later ones.
        private Gson gson;

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On a transport failure the whole statistics body is hidden and nothing from an
            // earlier result stays visible.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // onRetry sends the user to the login screen and closes this one.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestId) {
            if (gson == null) {
                gson = new Gson();
            }
            if (requestId == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The totals in data are strings and are shown as text as they are; only the pie
                // chart step below converts them to numbers.
                FinanceType.VipPayResponse vipPayResponse = gson.fromJson(jsonObject.toString(), FinanceType.VipPayResponse.class);
                ll_body.setVisibility(View.VISIBLE);
                nodes.clear();
                nodes.addAll(vipPayResponse.data.arrayShow);
                // The Node inner classes need an enclosing instance, so the total row is built
                // through vipPayResponse. It gets the day label "总计", copies the all_* totals
                // field by field, and is appended after the daily rows so it shows last.
                FinanceType.VipPayResponse.Data.Node node = vipPayResponse.new Data().new Node();
                node.day = "总计";
                FinanceType.VipPayResponse.Data data = vipPayResponse.data;
                node.rechargeMoneyTotal = data.all_recharge_money_total;
                node.wechatRechargeTotal = data.all_wechat_recharge_total;
                node.zhifubaoRechargeTotal = data.all_zhifubao_recharge_total;
                node.moneyRechargeTotal = data.all_money_recharge_total;
                node.selfRechargeTotal = data.all_self_recharge_total;
                node.cardRechargeTotal = data.all_card_recharge_total;
                node.shuakaRechargeTotal = data.all_shuaka_recharge_total;
                node.yunshanfuRechargeTotal = data.all_yunshanfu_recharge_total;
                nodes.add(node);
                nodeAdapter.notifyDataSetChanged();

                // Seven pie slices, one per payment method, each paired with a colour by index.
                // The indices do not follow list order (云闪付 uses 6, 银行卡 uses 5). A null total
                // throws NullPointerException and a non-numeric one NumberFormatException, and
                // neither is caught here.
                List<PayModel> payModels1 = new ArrayList<>();
                List<Integer> colors = new ArrayList<>();
                colors.add(Color.parseColor("#ff7f52"));
                colors.add(Color.parseColor("#56e378"));
                colors.add(Color.parseColor("#33b8f4"));
                colors.add(Color.parseColor("#fadf5f"));
                colors.add(Color.parseColor("#1bfffc"));
                colors.add(Color.parseColor("#1bf4d4"));
                colors.add(Color.parseColor("#EE1111"));
                payModels1.add(new PayModel("微信支付", Double.parseDouble(vipPayResponse.data.all_wechat_recharge_total), colors.get(0)));
                payModels1.add(new PayModel("支付宝支付", Double.parseDouble(vipPayResponse.data.all_zhifubao_recharge_total), colors.get(1)));
                payModels1.add(new PayModel("云闪付支付", Double.parseDouble(vipPayResponse.data.all_yunshanfu_recharge_total), colors.get(6)));
                payModels1.add(new PayModel("银行卡支付", Double.parseDouble(vipPayResponse.data.all_shuaka_recharge_total), colors.get(5)));
                payModels1.add(new PayModel("现金支付", Double.parseDouble(vipPayResponse.data.all_money_recharge_total), colors.get(2)));
                payModels1.add(new PayModel("自定义支付", Double.parseDouble(vipPayResponse.data.all_self_recharge_total), colors.get(3)));
                payModels1.add(new PayModel("充值卡支付", Double.parseDouble(vipPayResponse.data.all_card_recharge_total), colors.get(4)));
                showPieChart(mPieChart, payModels1, "支付方式总金额");

                // The legend adapter holds this same list object, so it is refilled in place
                // rather than reassigned.
                payModels.clear();
                payModels.addAll(payModels1);
                payModelAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestId) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onObjectFailure(Object object, int requestId, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

    };

    /**
     * The check button hides itself, the menu and the table and shows the pie section; nothing in
     * this class switches back.
     */
    @Override
    @OnClick({R.id.btn_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check: {
                btn_check.setVisibility(View.GONE);
                ll_menu.setVisibility(View.GONE);
                ll_list.setVisibility(View.GONE);
                ll_pie.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Keeps its own reference to the same list passed to super, so getView reads the activity's
     * nodes directly and sees every refresh.
     */
    private class NodeAdapter extends BaseListAdapter {
        private List<FinanceType.VipPayResponse.Data.Node> nodes;

        public NodeAdapter(List<FinanceType.VipPayResponse.Data.Node> list) {
            super(list);
            this.nodes = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NodeViewHolder viewHolder;
            FinanceType.VipPayResponse.Data.Node node = nodes.get(position);
            // Child views are looked up only once, when a row is first inflated, and the holder is
            // stored as the row's tag so recycled rows can reuse them.
            if (convertView == null) {
                viewHolder = new NodeViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_vip_rec_paytype, null);
                viewHolder.timeText = convertView.findViewById(R.id.tv_time);
                viewHolder.totalText = convertView.findViewById(R.id.tv_total_money);
                viewHolder.wechatText = convertView.findViewById(R.id.tv_weixin_pay);
                viewHolder.zhifubaoText = convertView.findViewById(R.id.tv_zhifubao_pay);
                viewHolder.cashText = convertView.findViewById(R.id.tv_cash_pay);
                viewHolder.selfText = convertView.findViewById(R.id.tv_self_pay);
                viewHolder.cardText = convertView.findViewById(R.id.tv_card_pay);
                viewHolder.unionText = convertView.findViewById(R.id.tv_union_pay);
                viewHolder.cloudText = convertView.findViewById(R.id.tv_cloud);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (NodeViewHolder) convertView.getTag();
            }
            viewHolder.timeText.setText(node.day);
            viewHolder.totalText.setText(node.rechargeMoneyTotal);
            viewHolder.wechatText.setText(node.wechatRechargeTotal);
            viewHolder.zhifubaoText.setText(node.zhifubaoRechargeTotal);
            viewHolder.cashText.setText(node.moneyRechargeTotal);
            viewHolder.selfText.setText(node.selfRechargeTotal);
            viewHolder.cardText.setText(node.cardRechargeTotal);
            // The shuaka total goes into the union view and the yunshanfu total into the cloud
            // view.
            viewHolder.unionText.setText(node.shuakaRechargeTotal);
            viewHolder.cloudText.setText(node.yunshanfuRechargeTotal);

            return convertView;
        }

        class NodeViewHolder {
            TextView timeText;
            TextView totalText;
            TextView wechatText;
            TextView zhifubaoText;
            TextView cashText;
            TextView selfText;

            TextView cardText;
            TextView unionText;
            TextView cloudText;
        }
    }
}

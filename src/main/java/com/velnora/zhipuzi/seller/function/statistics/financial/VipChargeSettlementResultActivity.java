/*
 * Shows member settlement statistics for one shop over a time range, as a list that ends with a
 * totals row. initData reads the range, shop id and shop name from the launching intent. initView
 * builds the toolbar and list, shows the range and calls loadSettlement, which sends the range and
 * shop id with request code 1. The shared callback parses a type-1 response into the structs list
 * that the adapter reads, appends a totals row and refreshes the list. Picking a day from the
 * toolbar calendar narrows the range to that day and reloads.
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
import com.velnora.zhipuzi.seller.bean.FinanceType;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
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

public class VipChargeSettlementResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Recreated by each loadSettlement call; every callback branch dismisses it if it is still
     * showing.
     */
    private MessageDialog loadingDialog;
    @BindView(R.id.listview)
    ListView listView;
    private SettlementAdapter adapter;
    /**
     * Shared by reference with the adapter, so refilling this list in place and notifying the
     * adapter updates the rows.
     */
    private List<FinanceType.VipShopCalcResponse.Data.Struct> structs = new ArrayList<>();
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Held as "yyyy-MM-dd HH:mm:ss" text: initView parses them with that pattern, and a calendar
     * pick rewrites them in the same shape.
     */
    private String beginTime;
    private String endTime;
    private String shopId;
    private String shopName;

    /**
     * Each call shows a new loading dialog and sends the current beginTime, endTime and shopId;
     * request code 1 is what onJsonResponse checks before parsing.
     */
    private void loadSettlement() {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        // The three query fields go through GetRequest.getCommonRequestParams to build the map
        // that is actually sent.
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.get_statics_fin_shopcalc, callback, 1, this);
    }


    @Override
    public void initData() {
        // Extras stay null when absent; initView later parses beginTime and endTime and shows
        // shopName, so this has to run before it.
        Intent intent = getIntent();
        if (intent != null) {
            beginTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            // The shop id arrives under the "shop_info" key.
            shopId = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_fin_vip_shop_balance);
        unbinder = ButterKnife.bind(this);
        mToolbar.setTitleText("门店会员结算统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        // The adapter is built over the same structs list that the callback fills.
        adapter = new SettlementAdapter(structs);
        listView.setAdapter(adapter);
        tv_shop_name.setText(shopName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The calendar returns year, month and day as three strings; the range becomes
                // that whole day, from 00:00:00 to 23:59:59, before reloading.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] str) {
                        tv_statis_time.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                        beginTime = str[0] + "-" + str[1] + "-" + str[2] + " 00:00:00";
                        endTime = str[0] + "-" + str[1] + "-" + str[2] + " 23:59:59";
                        loadSettlement();
                    }
                });
            }
        });
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // If either value does not match the pattern, the time label is left unchanged but
        // loadSettlement still runs with the raw strings.
        try {
            // 解析两个日期字符串
            Date date1 = sdf.parse(beginTime);
            Date date2 = sdf.parse(endTime);
            // Both ends are reformatted into the year-month-day pattern, which drops the time of
            // day, and are joined with a dash.
            SimpleDateFormat sdf2 = new SimpleDateFormat(datePattern, Locale.CANADA);
            tv_statis_time.setText(sdf2.format(date1) + " - " + sdf2.format(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        loadSettlement();
    }

    /**
     * Field initializers run at construction, so this pattern is already set when initView uses
     * it, even though it is declared after that method.
     */
    private String datePattern = "yyyy年MM月dd日";


    /**
     * The Gson instance is created on first response and kept for later ones.
     */
    private HttpCallback callback = new HttpCallback() {

        Gson gson;

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On a transport failure the whole result body is hidden, so rows from an earlier load
            // are not left on screen.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject json, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Sends the user to the login screen and closes this one.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject json, int type) {
            if (gson == null) {
                gson = new Gson();
            }

            // Only request code 1, the code loadSettlement sends, is handled here.
            if (type == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                FinanceType.VipShopCalcResponse vipShopCalcResponse = gson.fromJson(json.toString(), FinanceType.VipShopCalcResponse.class);
                ll_body.setVisibility(View.VISIBLE);
                // Clearing before adding keeps each reload from stacking its rows on the previous
                // range's rows.
                structs.clear();
                structs.addAll(vipShopCalcResponse.data.arrayShow);
                // 追加总计行
                FinanceType.VipShopCalcResponse.Data.Struct all_data = vipShopCalcResponse.new Data().new Struct();
                all_data.name = "总计";
                all_data.member_recharge_money = vipShopCalcResponse.data.all_member_recharge_money;
                all_data.cost_money = vipShopCalcResponse.data.all_cost_money;
                all_data.member_gift_money = vipShopCalcResponse.data.all_member_gift_money;
                all_data.total_balance_money = vipShopCalcResponse.data.all_total_balance_money;
                // Added after the server rows, so the totals row always shows last.
                structs.add(all_data);
                adapter.notifyDataSetChanged();

            }

        }

        @Override
        public void onObjectFailure(Object errorResponse, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };


    /**
     * Renders each Struct as one row with a name and four money columns, reusing row views through
     * a holder stored in the view tag.
     */
    private class SettlementAdapter extends BaseListAdapter {

        private List<FinanceType.VipShopCalcResponse.Data.Struct> structs;

        public SettlementAdapter(List<FinanceType.VipShopCalcResponse.Data.Struct> structs) {
            super(structs);
            this.structs = structs;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FinanceType.VipShopCalcResponse.Data.Struct stat = structs.get(position);
            SettlementViewHolder viewHolder;
            // A new row is inflated and its five text views are looked up once; recycled rows get
            // the holder back from the tag.
            if (convertView == null) {
                viewHolder = new SettlementViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_vip_shop_calc, null);
                viewHolder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.rechargeMoney = (TextView) convertView.findViewById(R.id.tv_rec_money);
                viewHolder.consumeMoney = (TextView) convertView.findViewById(R.id.tv_consume_money);
                viewHolder.giftMoney = (TextView) convertView.findViewById(R.id.tv_give);
                viewHolder.balanceMoney = (TextView) convertView.findViewById(R.id.tv_calc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SettlementViewHolder) convertView.getTag();
            }

            viewHolder.shopName.setText(stat.name);
            viewHolder.rechargeMoney.setText(stat.member_recharge_money);
            viewHolder.consumeMoney.setText(stat.cost_money);
            viewHolder.giftMoney.setText(stat.member_gift_money);
            viewHolder.balanceMoney.setText(stat.total_balance_money);

            return convertView;
        }

        class SettlementViewHolder {
            TextView shopName, rechargeMoney, consumeMoney, giftMoney, balanceMoney;
        }
    }
}

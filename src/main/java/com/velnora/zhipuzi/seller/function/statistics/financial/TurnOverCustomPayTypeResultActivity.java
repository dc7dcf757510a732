/*
 * Shows turnover split by custom pay type for one shop or all shops over a time range. initData
 * reads the range and shop from the launching Intent. initView binds views, shows the range and
 * calls loadStatistics, which sends the request. requestCallback parses the reply, rebuilds the
 * header row with one column per pay way, and refills payStructs, the same list PayTypeAdapter
 * holds, with the shop rows and a final total row. Picking a day from the toolbar calendar
 * replaces the range with that whole day and reloads.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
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
import com.velnora.zhipuzi.seller.util.UIUtils;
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

/**
 * 营业额统计
 */

public class TurnOverCustomPayTypeResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.titleLayout)
    LinearLayout ll_titel;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * Range bounds in "yyyy-MM-dd HH:mm:ss" form; they are sent as begin_time and end_time, and
     * initView parses them with that pattern.
     */
    private String beginTime;
    private String endTime;
    private String shopInfo;
    private String shopName;
    /**
     * Used only to format the first range label; later calendar picks set the label directly.
     */
    private String timePattern = "yyyy年MM月dd日 HH:mm";
    /**
     * Shared with the adapter: shop rows come first, and the total row is always appended last.
     */
    private List<FinanceType.SelfPayResponse.Data.Struct> payStructs = new ArrayList<>();
    /**
     * A new dialog is created on each load, so the callbacks dismiss whichever one was created
     * most recently, and only if it is still showing.
     */
    private MessageDialog loadingDialog;
    private PayTypeAdapter adapter;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // When the Intent has no extra, these fields stay null and are sent that way.
        if (intent != null) {
            beginTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopInfo = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_statics_self_pay);
        ButterKnife.bind(this);
        mToolbar.setTitleText("营业额自定义支付方式统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        // The adapter keeps a reference to payStructs itself, so the later clear and addAll on
        // this list are what the list view shows after notifyDataSetChanged.
        adapter = new PayTypeAdapter(payStructs);
        listView.setAdapter(adapter);
        // Only the exact all-shops name is shown bare; any other name gets a prefix.
        if ("全部店铺".equals(shopName)) {
            tv_shop_name.setText("全部店铺");
        } else {
            tv_shop_name.setText("店铺: " + shopName);
        }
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
                        // The result holds year, month and day strings in that order; y, m, d
                        // become the range "y-m-d 00:00:00" to "y-m-d 23:59:59".
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        beginTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadStatistics();
                    }
                });
            }
        });
        // Parses with the request format, then reformats for display; if parsing fails, the label
        // is left as it was but the load still runs.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date startDate = df.parse(beginTime);
            Date endDate = df.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(timePattern, Locale.CANADA).format(startDate) + " - " + new SimpleDateFormat(timePattern, Locale.CANADA).format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        loadStatistics();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads beginTime, endTime and shopInfo at call time, so it must run after they are set.
     */
    private void loadStatistics() {
        loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("begin_time", beginTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopInfo);
        // GetRequest merges the common request parameters into these three fields.
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        // Request code 1 is matched in onJsonResponse, and replies with any other code are ignored
        // there.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.get_statics_fin_bus_self_pay, requestCallback, 1, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {

        // Created lazily on the first response and reused for later ones.
        Gson jsonParser;

        @Override
        public void onRetry(int requestCode) {
            // A retry signal closes the dialog, opens LoginActivity and finishes this screen.
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            // A network failure also hides the table body, so stale rows are not left visible.
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            if (jsonParser == null) jsonParser = new Gson();
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                try {
                    FinanceType.SelfPayResponse response = jsonParser.fromJson(result.toString(), FinanceType.SelfPayResponse.class);
                    //动态添加表头
                    ll_body.setVisibility(View.VISIBLE);
                    // The header is cleared before rebuilding, so repeated loads do not stack
                    // columns.
                    ll_titel.removeAllViews();
                    // Header columns come only from the first row's pay ways; with no rows, the
                    // header stays empty.
                    if (response.data.arrayShow.size() > 0) {
                        FinanceType.SelfPayResponse.Data.Struct struct = response.data.arrayShow.get(0);
                        // Shop name and total come first; for example, 3 pay ways give 5 text
                        // columns and 4 dividers.
                        int payTypeNum = struct.payWayArray.size() + 2;
                        for (int i = 0; i < payTypeNum; i++) {
                            TextView textView = new TextView(getCurrentActivity());
                            textView.setBackgroundColor(Color.parseColor("#D9D9D9"));
                            textView.setTextSize(14);
                            textView.setGravity(Gravity.CENTER);
                            String text;
                            if (i == 0) text = "店铺名称";
                            else if (i == 1) {
                                text = "自定义支付总营业额";
                            } else {
                                text = struct.payWayArray.get(i - 2).pay_name;
                            }
                            textView.setText(text);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(70), ViewGroup.LayoutParams.MATCH_PARENT);
                            ll_titel.addView(textView, params);
                            // Dividers go between columns only, never after the last one.
                            if (i < payTypeNum - 1) {
                                View view = new View(getCurrentActivity());
                                view.setBackgroundColor(Color.parseColor("#e7e7e7"));
                                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(UIUtils.dip2px(1), ViewGroup.LayoutParams.MATCH_PARENT);
                                ll_titel.addView(view, vp);
                            }
                        }
                    }
                    //将实体数据展示
                    response.data.total.shop_name = "总计";
                    payStructs.clear();
                    payStructs.addAll(response.data.arrayShow);
                    payStructs.add(response.data.total);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    ll_body.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Each row is a horizontal strip of cells that line up with the header built in
     * requestCallback.
     */
    private class PayTypeAdapter extends BaseListAdapter {

        private List<FinanceType.SelfPayResponse.Data.Struct> items;


        public PayTypeAdapter(List<FinanceType.SelfPayResponse.Data.Struct> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FinanceType.SelfPayResponse.Data.Struct item = items.get(position);
            ItemHolder holder = null;
            // Cells are built once per new row view, from that item's pay-way count; a recycled
            // view keeps the cells it was built with.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = View.inflate(getCurrentActivity(), R.layout.item_statics_fin_bus_self_pay, null);
                holder.contentLayout = convertView.findViewById(R.id.ll_content);
                holder.contentLayout.removeAllViews();
                int payTypeNum = item.payWayArray.size() + 2;
                for (int i = 0; i < payTypeNum; i++) {
                    TextView textView = new TextView(getCurrentActivity());
                    textView.setBackgroundColor(Color.WHITE);
                    textView.setTextSize(14);
                    textView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(70), ViewGroup.LayoutParams.MATCH_PARENT);
                    holder.contentLayout.addView(textView, params);

                    if (i < payTypeNum - 1) {
                        View view = new View(getCurrentActivity());
                        view.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(UIUtils.dip2px(1), ViewGroup.LayoutParams.MATCH_PARENT);
                        holder.contentLayout.addView(view, vp);
                    }
                }
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // Collects only the TextViews and skips the dividers, so index 0 is the shop name, 1
            // is the total and 2 onward are the pay ways.
            List<TextView> tvList = new ArrayList<>();
            int childNum = holder.contentLayout.getChildCount();
            for (int i = 0; i < childNum; i++) {
                View child = holder.contentLayout.getChildAt(i);
                if (child instanceof TextView) {
                    tvList.add((TextView) child);
                }
            }
            //填充单元格数据
            int size = item.payWayArray.size();
            // The first two cells are filled only when the row has text cells.
            if (tvList.size() > 0) {
                tvList.get(0).setText(item.shop_name);
                tvList.get(1).setText(item.total_price);
            }
            // Pay-way values are written in list order, starting at cell index 2.
            for (int i = 0; i < size; i++) {
                tvList.get(i + 2).setText(item.payWayArray.get(i).pay_value);
            }

            return convertView;
        }

        class ItemHolder {
            LinearLayout contentLayout;
        }
    }
}

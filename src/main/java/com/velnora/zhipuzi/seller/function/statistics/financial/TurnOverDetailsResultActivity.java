/*
 * Shows one shop's turnover for a time range as a table of rows plus a totals row, and as a pie
 * chart of the totals by channel. initData reads the range, shop id and shop name from the
 * launching intent. initView binds the views, shows the range, attaches the adapters and calls
 * loadData. loadData sends the range and shop id under request code 1, and requestCallback turns
 * the JSON reply into pie entries, tag rows and table rows, refreshing the adapters that share
 * payList and structList. Choosing a day in the toolbar calendar replaces the range and reloads,
 * while btn_check swaps the table for the pie view.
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

import com.github.mikephil.charting.charts.PieChart;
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

public class TurnOverDetailsResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.listview)
    ListViewForScrollView listView;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.btn_check)
    Button btn_check;
    @BindView(R.id.ll_pie)
    LinearLayout ll_pie;
    @BindView(R.id.pieChart)
    PieChart mPieChart;
    @BindView(R.id.tv_fast)
    TextView tv_fast;
    @BindView(R.id.lv_tag)
    ListViewForScrollView lv_tag;
    /**
     * Display pattern used only for the first range label; the calendar callback writes its own
     * year/month/day label instead.
     */
    private String datePattern = "yyyy年MM月dd日 HH:mm";
    /**
     * Kept in "yyyy-MM-dd HH:mm:ss" form, because initView parses it with that pattern and
     * loadData sends it as the begin_time parameter.
     */
    private String beginTime;
    private String endTime;
    private String shopId;
    private String shopName;
    /**
     * A new dialog is created on each loadData call, and the callback paths dismiss whichever one
     * is current.
     */
    private MessageDialog loadingDialog;
    private TurnOverAdapter detailAdapter;
    /**
     * The same list object is handed to detailAdapter, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private List<FinanceType.BusDetailResponse.Data.Struct> structList = new ArrayList<>();
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private PayTagAdapter tagAdapter;
    /**
     * Shared with tagAdapter in the same way as structList, so it is refilled in place.
     */
    private List<PayModel> payList = new ArrayList<>();

    @Override
    public void initData() {
        // Fills the range, shop id and shop name that initView reads, so it has to run before
        // initView.
        Intent intent = getIntent();
        if (intent != null) {
            beginTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            shopId = intent.getStringExtra("shop_info");
            shopName = intent.getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        setContentView(R.layout.activity_statics_fin_bus_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("营业额明细统计");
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
                    public void onResult(String[] result) {
                        // result holds the year, month and day strings of the chosen date, in that
                        // order.
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        // The new range covers the whole chosen day. A result of {y, m, d} gives
                        // "y-m-d 00:00:00" to "y-m-d 23:59:59".
                        beginTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });
        // Parses both intent times and rewrites them in datePattern. If either fails to parse, the
        // label keeps its layout text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date beginDate = sdf.parse(beginTime);
            Date endDate = sdf.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(datePattern, Locale.CANADA).format(beginDate) + " - " + new SimpleDateFormat(datePattern, Locale.CANADA).format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        detailAdapter = new TurnOverAdapter(structList);
        listView.setAdapter(detailAdapter);
        setupPieChart(mPieChart);
        tagAdapter = new PayTagAdapter(payList, this);
        lv_tag.setAdapter(tagAdapter);
        // The fast-order header is shown only for version type "1", matching the pie entry and the
        // per-row cell added under the same test.
        if (!"1".equals(getVersionType())) {
            tv_fast.setVisibility(View.GONE);
        }
        // First load uses the range from the intent.
        loadData();
    }

    /**
     * Every branch that gets a reply dismisses the loading dialog if it is still showing.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A transport failure hides the whole body, while onObjectFailure below only dismisses
            // the dialog.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onObjectFailure(Object info, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The retry path sends the user to LoginActivity and closes this screen.
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Only request code 1 is handled, which is the code loadData passes.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                FinanceType.BusDetailResponse bean = gson.fromJson(response.toString(), FinanceType.BusDetailResponse.class);
                ll_body.setVisibility(View.VISIBLE);
                List<PayModel> list = new ArrayList<>();
                List<Integer> colors = new ArrayList<>();
                colors.add(Color.parseColor("#ff7f52"));
                colors.add(Color.parseColor("#56e378"));
                colors.add(Color.parseColor("#33b8f4"));
                colors.add(Color.parseColor("#fadf5f"));
                colors.add(Color.parseColor("#1bfffc"));
                colors.add(Color.parseColor("#1bf4d4"));
                // Entries take colours by fixed index, so without version type "1" index 1 is
                // skipped and the pie gets three slices instead of four.
                list.add(new PayModel("外卖", Double.parseDouble(bean.data.all_waimai), colors.get(0)));
                if ("1".equals(getVersionType())) {
                    list.add(new PayModel("快餐扫码下单", Double.parseDouble(bean.data.all_diannei), colors.get(1)));
                }
                list.add(new PayModel("收银机", Double.parseDouble(bean.data.all_shouyinji), colors.get(2)));
                list.add(new PayModel("二维码收款", Double.parseDouble(bean.data.all_erweima), colors.get(3)));
                // Each slice value is a channel total from the reply, parsed with
                // Double.parseDouble.
                showPieChart(mPieChart, list, "总营业额");
                // The pie entries are also copied into payList so the tag list shows the same
                // names, values and colours.
                payList.clear();
                payList.addAll(list);
                tagAdapter.notifyDataSetChanged();
                structList.clear();
                structList.addAll(bean.data.arrayShow);
                // Append a totals row after the per-shop rows
                FinanceType.BusDetailResponse.Data.Struct head = bean.new Data().new Struct();
                head.name = "总计";
                head.total_price = bean.data.all_total_price;
                head.waimai = bean.data.all_waimai;
                head.diannei = bean.data.all_diannei;
                head.shouyinji = bean.data.all_shouyinji;
                head.erweima = bean.data.all_erweima;
                structList.add(head);
                // The table now holds the server rows followed by the totals row. For example, 3
                // shops produce 4 rows.
                detailAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Switches the screen one way, from the table to the pie chart. Nothing in this class shows
     * the table again.
     */
    @Override
    @OnClick(R.id.btn_check)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check) {
            btn_check.setVisibility(View.GONE);
            ll_list.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
            ll_pie.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call shows a fresh dialog before the request, and requestCallback dismisses it when the
     * reply arrives.
     */
    private void loadData() {
        loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);

        // The three query values are merged with the common request parameters before the call.
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.get_statics_fin_detail, requestCallback, 1, this);
    }

    /**
     * Renders one table row per Struct, reusing recycled row views through ViewHolder.
     */
    private class TurnOverAdapter extends BaseListAdapter {

        private List<FinanceType.BusDetailResponse.Data.Struct> items;

        public TurnOverAdapter(List<FinanceType.BusDetailResponse.Data.Struct> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder viewHolder;
            // Reads from the same list object as structList, so the totals row appears last.
            final FinanceType.BusDetailResponse.Data.Struct item = items.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getCurrentActivity(), R.layout.item_statics_fin_bus_detail, null);
                viewHolder.shopName = (TextView) view.findViewById(R.id.tv_shop_name);
                viewHolder.total = (TextView) view.findViewById(R.id.tv_total);
                viewHolder.waimai = (TextView) view.findViewById(R.id.tv_waimai);
                viewHolder.fast = (TextView) view.findViewById(R.id.tv_fast);
                viewHolder.machine = (TextView) view.findViewById(R.id.tv_machine);
                viewHolder.qr = (TextView) view.findViewById(R.id.tv_qr);
                // The fast cell's visibility is set only when a row is first inflated, and
                // recycled rows keep it.
                if (!"1".equals(getVersionType())) {
                    viewHolder.fast.setVisibility(View.GONE);
                }
                // Storing the holder on the view lets the convertView branch skip the findViewById
                // lookups.
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.shopName.setText(item.name);
            viewHolder.total.setText(item.total_price);
            viewHolder.waimai.setText(item.waimai);
            viewHolder.fast.setText(item.diannei);
            viewHolder.machine.setText(item.shouyinji);
            viewHolder.qr.setText(item.erweima);
            return view;
        }

        class ViewHolder {
            TextView shopName;
            TextView total;
            TextView waimai;
            TextView fast;
            TextView machine;
            TextView qr;
        }
    }
}
